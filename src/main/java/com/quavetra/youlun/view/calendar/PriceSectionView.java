/*
 * Inflates a price range bar with a low and a high price label, each paired with a dot and an
 * arrow. setLowestPrice and setHighestPrice only set the label text. Positioning happens later:
 * each measure pass posts a task that moves each arrow and label so its horizontal center lines up
 * with the center of its dot.
 */
package com.quavetra.youlun.view.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavetra.youlun.R;

public class PriceSectionView extends RelativeLayout{
    ImageView lowArrowImageView;
    ImageView highArrowImageView;

    ImageView lowDotImageView;
    ImageView highDotImageView;

    TextView lowPriceTextView;
    TextView highPriceTextView;

    LayoutInflater inflater;

    public PriceSectionView(Context context) {
        super(context);
        init();
    }

    public PriceSectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PriceSectionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.calendar_price_section,this);
        lowArrowImageView = (ImageView)findViewById(R.id.lowArrow);
        highArrowImageView = (ImageView)findViewById(R.id.highArrow);

        lowDotImageView = (ImageView)findViewById(R.id.lowPriceDot);
        highDotImageView = (ImageView)findViewById(R.id.highPriceDot);

        lowPriceTextView = (TextView) findViewById(R.id.lowPrice);
        highPriceTextView= (TextView)findViewById(R.id.highPrice);
    }

    public void setLowestPrice(String price) {
        // A text change that alters the label's width is re-centred only by the task that a later
        // measure pass posts.
        lowPriceTextView.setText(price);

    }

    public void setHighestPrice(String price) {
        highPriceTextView.setText(price);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // center arrows and price labels over their dots once the layout has widths
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // Example: dot at x 100 and 20 wide, arrow 10 wide gives 100 + 10 - 5 = 105; the
                // widths are ints, so halves round down, and 11 halves to 5.
                float lowArrowLeft = lowDotImageView.getX() + lowDotImageView.getWidth()/2 - lowArrowImageView.getWidth()/2;
                float highArrowLeft = highDotImageView.getX() + highDotImageView.getWidth()/2 - highArrowImageView.getWidth()/2;

                float lowPriceLeft = lowDotImageView.getX() + lowDotImageView.getWidth()/2 - lowPriceTextView.getWidth()/2;
                float highPriceLeft = highDotImageView.getX() + highDotImageView.getWidth()/2 - highPriceTextView.getWidth()/2;

                lowArrowImageView.setX(lowArrowLeft);
                highArrowImageView.setX(highArrowLeft);

                // setX sets translation, not layout bounds, so the dots stay put and each later
                // run recomputes from their unchanged x.
                lowPriceTextView.setX(lowPriceLeft);
                highPriceTextView.setX(highPriceLeft);
            }
        },10);
    }
}
