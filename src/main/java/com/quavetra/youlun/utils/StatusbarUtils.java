/*
 * Changes the status bar on KitKat and later. One method only makes the bar translucent; the other
 * also paints the blue_statusbar colour behind it through SystemBarTintManager. On older versions
 * both methods do nothing.
 */
package com.quavetra.youlun.utils;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Build;
import android.view.WindowManager;

import com.quavetra.youlun.R;
import com.readystatesoftware.systembartint.SystemBarTintManager;

/**
 * 改变状态栏颜色
 */

public class StatusbarUtils {

    /**
     * The tint view sits behind the status bar, so the translucent flag is added first for the
     * colour to show through.
     */
    public  void changeStatusBarBgColor(Activity context) {
        Resources res=context.getResources();
        //设置状态栏背景颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            SystemBarTintManager tintManager = new SystemBarTintManager(context);
            // create our manager instance after the content view is set 确认你操作的是哪个窗口
            tintManager.setStatusBarTintEnabled(true);
            // enable status bar tint 使能够修改颜色
            tintManager.setTintColor(res.getColor(R.color.blue_statusbar));
        }
    }

    public void translucentStatusBar(Activity context){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
