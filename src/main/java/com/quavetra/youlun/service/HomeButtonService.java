/*
 * Keeps a small floating panel of two image buttons on screen over other apps while the service
 * runs. onCreate builds the panel once, adds it to the WindowManager and registers four broadcast
 * receivers, and onDestroy removes the panel and unregisters them. The home button hides the
 * second button and opens SelectorActivity. The second button broadcasts a toup action and then
 * hides itself. Other components control what is shown only through the four actions: two toggle
 * the second button and two toggle the whole panel.
 */
package com.quavetra.youlun.service;

import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quavetra.youlun.R;
import com.quavetra.youlun.activity.SelectorActivity;

public class HomeButtonService extends Service {
    WindowManager.LayoutParams wmParams;
    WindowManager mWindowManager;
    ImageView iv_mainbutton_home;
    RelativeLayout mFloatLayout;
    /**
     * Each action is matched exactly by its receiver's filter, so senders must use these strings
     * character for character.
     */
    public static final String SHOW_BUTTON_INTENT="com.quavetra.youlun.showbtn";
    public static final String HIDE_BUTTON_INTENT="con.quavetra.youlun.hidebtn";
    public static final String SHOW_ALL_INTENT="com.quavetra.youlun.showall";
    public static final String HIDE_ALL_INTENT="con.quavetra.youlun.hideall";
    private static final  String TAG="FxService";
    ImageView iv_mainbutton_my;
    BroadcastReceiver showButtonReceiver, hideButtonReceiver, hideAllReceiver, showAllReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "oncreat");

        createFloatView();

    }

    /**
     * Returning null offers no binding interface; the panel is built in onCreate however the
     * service is started.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void createFloatView() {
        wmParams = new WindowManager.LayoutParams();
        mWindowManager = (WindowManager) getApplication().getSystemService(
                Context.WINDOW_SERVICE);
        // The window type set next places the panel above other apps, which needs the app to hold
        // the system alert window permission.
        Log.i(TAG, "mWindowManager--->" + mWindowManager);
        //设置window type
        wmParams.type = LayoutParams.TYPE_PHONE;
        //设置图片格式，效果为背景透明
        wmParams.format = PixelFormat.RGBA_8888;
        //设置浮动窗口不可聚焦（实现操作除浮动窗口外的其他可见窗口的操作）
        //设置浮动窗口不会自动获取焦点（处理点击home按钮等）
        wmParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE;

        // With BOTTOM|RIGHT gravity, x and y count leftward and upward from the bottom-right
        // corner, so the panel starts 60 px from the right edge and 180 px above the bottom.
        wmParams.gravity = Gravity.BOTTOM| Gravity.RIGHT;
        // 以屏幕右下角为原点，设置x、y初始值
        wmParams.x = 60;
        wmParams.y = 180;

        //设置悬浮窗口长宽数据
        wmParams.width = LayoutParams.WRAP_CONTENT;
        wmParams.height = LayoutParams.WRAP_CONTENT;

        // Inflating with a null parent drops the root's own layout params, so the wmParams given
        // to addView decide the window size.
        mFloatLayout = (RelativeLayout) LayoutInflater.from(getApplication())
                .inflate(R.layout.float_button, null);
        //添加mFloatLayout
        mWindowManager.addView(mFloatLayout, wmParams);

        // The listeners and receivers below dereference these two fields, so they are looked up
        // before any of them is set up.
        iv_mainbutton_home=(ImageView) mFloatLayout.findViewById(R.id.iv_mainbutton_home);
        iv_mainbutton_my=(ImageView) mFloatLayout.findViewById(R.id.iv_mainbutton_my);

        //浮动窗口按钮
        mFloatLayout.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        iv_mainbutton_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iv_mainbutton_my.setVisibility(View.GONE);
                Intent intent = new Intent(getApplicationContext(), SelectorActivity.class);
                // Required because a Service context has no task to start an activity into;
                // without it startActivity throws.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

            }
        });
        // No Handler is passed, so each onReceive runs on the main thread and can change view
        // visibility directly. Assigning the receivers inside the calls keeps them for
        // unregistering in onDestroy.
        IntentFilter showButtonFilter=new IntentFilter();
        showButtonFilter.addAction(SHOW_BUTTON_INTENT);
        registerReceiver(showButtonReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                iv_mainbutton_my.setVisibility(View.VISIBLE);
            }
        },showButtonFilter);

        IntentFilter hideButtonFilter=new IntentFilter();
        hideButtonFilter.addAction(HIDE_BUTTON_INTENT);
        registerReceiver(hideButtonReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                iv_mainbutton_my.setVisibility(View.GONE);
            }
        },hideButtonFilter);

        // Hiding the whole panel leaves the window attached, so showing it again needs no new
        // addView.
        IntentFilter hideAllFilter=new IntentFilter();
        hideAllFilter.addAction(HIDE_ALL_INTENT);
        registerReceiver(hideAllReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                mFloatLayout.setVisibility(View.GONE);
            }
        },hideAllFilter);
        IntentFilter showAllFilter=new IntentFilter();
        showAllFilter.addAction(SHOW_ALL_INTENT);
        registerReceiver(showAllReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                mFloatLayout.setVisibility(View.VISIBLE);
            }
        },showAllFilter);
        iv_mainbutton_my.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toup action goes out with no extras. The button then hides itself until a
                // SHOW_BUTTON_INTENT broadcast makes it visible again.
                Intent toUpLayoutIntent=new Intent();
                toUpLayoutIntent.setAction("com.quavetra.youlun.toup");
                sendBroadcast(toUpLayoutIntent);
                iv_mainbutton_my.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // The layout and the receivers are only added in createFloatView, so this check covers a
        // destroy that runs before it.
        if (mFloatLayout != null) {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered, so these four calls rely on createFloatView having registered each one.
            mWindowManager.removeView(mFloatLayout);
            unregisterReceiver(showButtonReceiver);
            unregisterReceiver(hideButtonReceiver);
            unregisterReceiver(hideAllReceiver);
            unregisterReceiver(showAllReceiver);
        }
    }

}
