/*
 * Makes the first score entries of the array visible; stars past score keep their current
 * visibility.
 */
package com.quavetra.youlun.utils;

import android.view.View;
import android.widget.ImageView;

public class StarRateUtils {

    //设置星星显示状态
    public  void setStars(ImageView[] stars, int score) {
        // A score above stars.length throws ArrayIndexOutOfBoundsException; zero or negative
        // changes nothing.
        for (int i = 0; i < score; i++) {
            stars[i].setVisibility(View.VISIBLE);

        }
    }
}
