/*
 * Inflates a fixed panel whose text is a string resource parsed as HTML, so any tags in it render
 * as styled text; it has no setters, and its content is set once at construction.
 */
package com.quavetra.youlun.view.calendar;

import android.content.Context;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavetra.youlun.R;

public class EmptyPriceSectionView extends RelativeLayout {
    TextView textView;
    LayoutInflater inflater;

    public EmptyPriceSectionView(Context context) {
        super(context);
        init();

    }

    public EmptyPriceSectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EmptyPriceSectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.calendar_price_section_empty,this);

        textView = (TextView)findViewById(R.id.textView);

        String text = getResources().getString(R.string.call_to_book_price_section);
        // Html.fromHtml converts any HTML tags in the raw resource text into styled spans before
        // the text is shown.
        textView.setText(Html.fromHtml(text));
    }
}
