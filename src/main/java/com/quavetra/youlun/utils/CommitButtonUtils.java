/*
 * Switches one submit TextView between an active blue state labelled 提交 and an inactive grey state
 * with hint text, using the Resources passed in for the font colours.
 */
package com.quavetra.youlun.utils;

import android.content.res.Resources;
import android.widget.TextView;

import com.quavetra.youlun.R;

public class CommitButtonUtils {
    Resources res;
    TextView button;

    public CommitButtonUtils(Resources res, TextView button) {
        this.res = res;
        this.button = button;
    }

    public void buttonAcivated(){
        button.setClickable(true);
        button.setBackgroundResource(R.drawable.commit_button_blue);
        button.setTextColor(res.getColor(R.color.white_font));
        button.setText("提交");
    }
    public void buttonInactivated(){
        // setOnClickListener makes a view clickable again, so attaching a listener after this call
        // re-enables clicks.
        button.setClickable(false);
        button.setTextColor(res.getColor(R.color.grey_button_font));
        button.setBackgroundResource(R.drawable.commit_button_grey);
        button.setText("填写正确的信息后才可以提交哦");
    }
}
