/*
 * Shows one cruise package's details and lets the user share it, phone a booking line, or send a
 * booking request. onCreate reads the Cruises and PackageDetail objects from the launching Intent,
 * builds three bottom popups (share, call, booking) and adds them to the inherited popups
 * collection, then adds the detail fragment and registers a receiver that switches the fragment
 * container back to it. Opening any popup broadcasts a hide-all action and stops
 * HomeButtonService; each popup's dismiss listener calls showServiceBt to restart the service and
 * broadcast the show actions. The two TextWatcher inner classes share the phoneMatch and
 * emailMatch flags to decide whether the commit button is active.
 */
package com.quavetra.youlun.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.quavetra.youlun.R;
import com.quavetra.youlun.domain.Cruises;
import com.quavetra.youlun.domain.PackageDetail;
import com.quavetra.youlun.fragment.PackageDetailFragment;
import com.quavetra.youlun.fragment.PackageListFragment;
import com.quavetra.youlun.net.JsonRequestWithAuth;
import com.quavetra.youlun.service.HomeButtonService;
import com.quavetra.youlun.utils.ActivityStackControlUtils;
import com.quavetra.youlun.utils.CommitButtonUtils;
import com.quavetra.youlun.utils.ShareUtils;
import com.quavetra.youlun.utils.StringUtils;
import com.quavetra.youlun.view.ScrollUtils;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 邮轮游套餐详情页面
 */
public class PackgeDetailActivity extends BaseActivity {
    /**
     * 切换到详情布局的广播 action
     */
    public static final String TO_UP_LAYOUT_INTENT = "com.quavetra.youlun.toup";

    /**
     * 切换到列表布局的广播 action
     */
    public static final String TO_DOWN_LAYOUT_INTENT = "com.quavetra.youlun.todown";


    /**
     * activity最顶部的View
     */
    private View mToolbarView;

    /**
     * 点击预定弹出的View
     */
    private View reservationView;


    /**
     * 点击拨打电话弹出的View
     */
    private View callView;

    /**
     * 点击分享按钮弹出的View
     */
    private View shareView;

    /**
     * Fragment 管理
     */
    private FragmentManager fragmentManager;

    /**
     * 详情页面
     */
    private PackageDetailFragment packageDetailFragment;

    /**
     * 列表页面
     */
    private PackageListFragment packageListFragment;

    /**
     * 套餐详情的对象
     */
    private PackageDetail packgeDetail;

    private RequestQueue queue;

    /**
     * 提交按钮
     */
    private TextView tv_commit;

    /**
     * The three booking form fields live inside reservationView; their text is read only when the
     * commit button is clicked and sent as the name, phone and email keys of the request body.
     */
    private EditText et_name;

    private EditText et_phonenum;

    private EditText et_email;

    /**
     * 记录详情 Fragment 是否已添加到 Fragment Transaction 中
     */
    private Boolean detailIsAdded = false;

    /**
     * 记录列表 Fragment 是否已添加到 Fragment Transaction 中
     */
    private Boolean listIsAdded = false;

    /**
     * 用来控制提交按钮
     */
    private CommitButtonUtils commitButtonUtils;

    /**
     * Result of the last phone check made by PhoneNumWathcer; EmailWathcer reads it so that an
     * invalid email only disables the commit button when the phone is invalid too.
     */
    boolean phoneMatch = false;

    boolean nameInput = false;

    /**
     * Result of the last email check made by EmailWathcer, read by PhoneNumWathcer in the same
     * way.
     */
    boolean emailMatch = false;

    private Resources res;

    /**
     * 控制所有和stirng相关的判断和内容
     */
    private StringUtils stringUtils;

    /**
     * 分享的事件控制
     */
    private ShareUtils shareUtils;

    /**
     * 邮轮的对象
     */
    private Cruises cruises;

    /**
     * Kept in a field so onDestroy can unregister the same receiver instance that onCreate
     * registered.
     */
    private BroadcastReceiver toUpReceiver;

    /**
     * The superclass handles the back press first, then the hide-button action is broadcast;
     * unlike previousPage this does not start PackageListActivity.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        Intent hideBtnIntent = new Intent();
        hideBtnIntent.setAction("con.quavetra.youlun.hidebtn");
        sendBroadcast(hideBtnIntent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_packge_detail);
        // Paired with ActivityStackControlUtils.remove in onDestroy.
        ActivityStackControlUtils.add(this);

        LayoutInflater inflater = LayoutInflater.from(this);
        res = getResources();
        // Each instance of this activity gets its own request queue for the booking request; it
        // is stopped in onDestroy.
        queue = Volley.newRequestQueue(this);

        // 从Intent中拿到cruises和packgeDetail的对象
        Intent intent = getIntent();
        // packgeDetail is dereferenced by every share handler and by the booking request, so the
        // launching Intent must carry it under the key "detail"; cruises is only passed on by
        // previousPage.
        cruises = (Cruises) intent.getSerializableExtra("cruises");
        packgeDetail = (PackageDetail) intent.getSerializableExtra("detail");

        stringUtils = new StringUtils();
        shareUtils = new ShareUtils(this);

        // 添加事件统计
        MobclickAgent.onEvent(this,"packageDetail_enter");



        mToolbarView = findViewById(R.id.toolbar);
        // The popup layouts are inflated with no parent because they become PopupWindow content;
        // their width and height come from the PopupWindow constructors below.
        reservationView = inflater.inflate(R.layout.reservation_menu,null);
        callView = inflater.inflate(R.layout.call_menu, null);
        shareView = inflater.inflate(R.layout.share_menu, null);

        ImageView iv_btn_wechat = (ImageView) shareView.findViewById(R.id.sharebtn_wechat);
        ImageView iv_btn_weibo = (ImageView) shareView.findViewById(R.id.sharebtn_weibo);
        ImageView iv_btn_moments = (ImageView) shareView.findViewById(R.id.sharebtn_moments);
        ImageView iv_btn_qq = (ImageView) shareView.findViewById(R.id.sharebtn_qq);

        // Declared final so the anonymous listeners can capture it; it is the view passed to
        // showAtLocation for all three popups.
        final ImageView iv_confirm = (ImageView) findViewById(R.id.iv_package_detail_button_confirm);

        // 拨打电话的弹出窗
        final PopupWindow call_menu = new PopupWindow(callView, ViewGroup.LayoutParams.MATCH_PARENT, res.getDimensionPixelOffset(R.dimen.call_menu_height), true);
        call_menu.setTouchable(true);
        call_menu.setFocusable(true);
        // A non-null background drawable is set so the popup dismisses on outside touches and the
        // back key.
        call_menu.setBackgroundDrawable(new BitmapDrawable());
        call_menu.setAnimationStyle(R.style.popwindow_below_anim_style);
        call_menu.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // 分享的弹出窗
        final PopupWindow share_menu = new PopupWindow(shareView, ViewGroup.LayoutParams.MATCH_PARENT, res.getDimensionPixelOffset(R.dimen.share_menu_height), true);
        share_menu.setTouchable(true);
        share_menu.setFocusable(true);
        share_menu.setBackgroundDrawable(new BitmapDrawable());
        share_menu.setAnimationStyle(R.style.popwindow_below_anim_style);
        share_menu.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);


        // reservation_menu is added to the same collection further down, after it is built.
        popups.add(call_menu);
        popups.add(share_menu);

        iv_btn_moments.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isAppUninstall returns true when the package lookup fails, so sharing proceeds
                // only if the package is found; dismissing share_menu afterwards triggers its
                // dismiss listener and thus showServiceBt.
                if (isAppUninstall("com.tencent.mm")) {
                    Toast.makeText(getApplicationContext(), "请先安装微信", Toast.LENGTH_LONG).show();
                } else {
                    // The share text is name + "-￥" + price, e.g. name "X" and price 999 give
                    // "X-￥999"; get(0) requires the package to have at least one image.
                    shareUtils.shareToMoments(packgeDetail.getPage_url(), packgeDetail.getImages().get(0),
                            packgeDetail.getName() + "-￥" + packgeDetail.getPrice());
                    share_menu.dismiss();
                }
            }
        });

        iv_btn_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (isAppUninstall("com.tencent.mobileqq")){
                    Toast.makeText(getApplicationContext(),"请先安装QQ",Toast.LENGTH_LONG).show();
                }
                else{
                    // shareToQQ takes the image first and the page URL second, the reverse of
                    // shareToMoments.
                    shareUtils.shareToQQ(packgeDetail.getImages().get(0), packgeDetail.getPage_url(),
                            packgeDetail.getName() + "-￥" + packgeDetail.getPrice());
                    share_menu.dismiss();
                }
            }
        });

        iv_btn_wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if ( isAppUninstall("com.tencent.mm")){
                    Toast.makeText(getApplicationContext(),"请先安装微信",Toast.LENGTH_LONG).show();
                }

                else{
                    // shareToWechat takes URL, text, then image, a third argument order.
                    shareUtils.shareToWechat(packgeDetail.getPage_url(),packgeDetail.getName() + "-￥" + packgeDetail.getPrice(),
                            packgeDetail.getImages().get(0));
                    share_menu.dismiss();
                }
            }
        });

        iv_btn_weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here the page URL is appended straight onto the price text with no separator,
                // forming one string, and the image is the second argument.
                shareUtils.shareToWeibo(packgeDetail.getName() + "-￥" + packgeDetail.getPrice()
                                +packgeDetail.getPage_url(),
                        packgeDetail.getImages().get(0));
                share_menu.dismiss();
            }
        });

        final ImageView iv_share = (ImageView) findViewById(R.id.iv_activity_package_share);
        final ImageView iv_call = (ImageView) findViewById(R.id.iv_activity_package_call);

        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(PackgeDetailActivity.this, "packageDetailShare_click");
                share_menu.showAtLocation(iv_confirm, Gravity.BOTTOM, 0, 0);
                // While the popup is visible the hide-all action is broadcast and
                // HomeButtonService stopped; showServiceBt in the dismiss listener reverses both.
                sendBroadcast(new Intent("con.quavetra.youlun.hideall"));
                stopService(new Intent(PackgeDetailActivity.this,HomeButtonService.class));

            }
        });

        // Runs on every dismissal path: the cancel button, a completed share and an outside touch.
        share_menu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                showServiceBt();
            }
        });

        TextView tv_share_cancel = (TextView) shareView.findViewById(R.id.cancel_button);
        tv_share_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                share_menu.dismiss();
            }
        });

        iv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(PackgeDetailActivity.this, "packageDetailPhone_click");
                call_menu.showAtLocation(iv_confirm, Gravity.BOTTOM, 0, 0);
                sendBroadcast(new Intent("con.quavetra.youlun.hideall"));
                stopService(new Intent(PackgeDetailActivity.this,HomeButtonService.class));
            }
        });

        call_menu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                showServiceBt();
            }
        });

        // 各种点击事件
        TextView tv_call = (TextView) callView.findViewById(R.id.tv_call_button);
        // Only records two analytics events and places the call; the call popup is not dismissed
        // here.
        tv_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(PackgeDetailActivity.this, "packageMakePhone");
                MobclickAgent.onEvent(PackgeDetailActivity.this,"doPhoneBooking_production");
                // ACTION_CALL dials directly rather than opening the dialer, which requires the
                // CALL_PHONE permission.
                Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:4000000000"));
                startActivity(intent);
            }
        });

        TextView tv_cancel_call = (TextView)callView.findViewById(R.id.tv_call_cancel_button);
        tv_cancel_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                call_menu.dismiss();
            }
        });

        // 新建弹出窗
        final PopupWindow reservation_menu = new PopupWindow(reservationView,ViewGroup.LayoutParams.MATCH_PARENT,
                res.getDimensionPixelOffset(R.dimen.reservation_menu_height),true);
        reservation_menu.setTouchable(true);
        reservation_menu.setFocusable(true);
        reservation_menu.setBackgroundDrawable(new BitmapDrawable());
        reservation_menu.setAnimationStyle(R.style.popwindow_below_anim_style);
        // SOFT_INPUT_ADJUST_RESIZE lets this form resize with the on-screen keyboard while its
        // fields are edited.
        reservation_menu.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popups.add(reservation_menu);

        // 定义预定框中的布局
        tv_commit = (TextView) reservationView.findViewById(R.id.tv_reservation_commit_button);
        TextView tv_cancel_reservation = (TextView) reservationView.findViewById(R.id.tv_reservation_cancel_button);

        et_name = (EditText) reservationView.findViewById(R.id.et_reservation_name);
        et_phonenum = (EditText) reservationView.findViewById(R.id.et_reservation_phonenum);
        et_email = (EditText) reservationView.findViewById(R.id.et_reservation_email);
        // Only the email and phone fields get watchers, so the commit button state never depends
        // on the name field.
        et_email.addTextChangedListener(new EmailWathcer());
        et_phonenum.addTextChangedListener(new PhoneNumWathcer());

        // All activation and deactivation of tv_commit goes through this helper.
        commitButtonUtils = new CommitButtonUtils(res, tv_commit);

        tv_commit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(PackgeDetailActivity.this, "packageSendBookingRequest");
                JSONObject jsonObject = new JSONObject();

                // If a put throws, the exception is only printed and the request is still sent
                // with the keys added so far.
                try {
                    jsonObject.put("name", et_name.getText().toString());
                    jsonObject.put("phone", et_phonenum.getText().toString());
                    jsonObject.put("email", et_email.getText().toString());
                    jsonObject.put("package", packgeDetail.getId());
                    // source is "android" followed directly by versionName; if the lookup throws
                    // NameNotFoundException this last key is simply missing.
                    jsonObject.put("source","android"+getPackageManager().getPackageInfo(getPackageName(),0).versionName);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }

                try {
                    // The endpoint is the server_location string resource with "online-bookings/"
                    // appended, and the body is the jsonObject built above.
                    JsonRequestWithAuth reservationRequest = new JsonRequestWithAuth(res.getString(R.string.server_location)+ "online-bookings/", jsonObject,
                            new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject jsonObject) {
                                }
                            }, new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError volleyError) {
                            // 服务器以 201 表示预订成功
                            if (volleyError.networkResponse != null && volleyError.networkResponse.statusCode == 201) {
                                Toast.makeText(PackgeDetailActivity.this,"预订成功，我们会在24小时之内联系您",Toast.LENGTH_SHORT).show();
                                reservation_menu.dismiss();
                            } else {
                                Toast.makeText(PackgeDetailActivity.this,"预定失败，请稍后重试",Toast.LENGTH_SHORT).show();
                                reservation_menu.dismiss();
                            }
                        }
                    },PackgeDetailActivity.this);
                    queue.add(reservationRequest);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        reservation_menu.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                showServiceBt();
            }
        });

        iv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(PackgeDetailActivity.this, "packageDetailBook_click");
                sendBroadcast(new Intent("con.quavetra.youlun.hideall"));
                stopService(new Intent(PackgeDetailActivity.this,HomeButtonService.class));
                // The hide broadcast and service stop happen before the popup appears, mirroring
                // the share and call buttons.
                reservation_menu.showAtLocation(iv_confirm, Gravity.BOTTOM, 0, 0);

                // The button is deactivated only when both fields are empty; if the popup is
                // reopened with leftover text, the state last set by the watchers is kept.
                if ( et_phonenum.getText().toString().equals("") && et_email.getText().toString().equals("")){
                    commitButtonUtils.buttonInactivated();
                }
            }
        });

        tv_cancel_reservation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reservation_menu.dismiss();
            }
        });

        // 分别获得详情页和列表页Fragment
        fragmentManager = getFragmentManager();
        packageDetailFragment = new PackageDetailFragment();
        packageListFragment = new PackageListFragment();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.ll_package_fragment_container, packageDetailFragment).show(packageDetailFragment).commit();
        detailIsAdded = true;

        // The toolbar starts fully transparent, alpha 0 over the blue_strip color; parallaxEffect
        // changes the alpha later.
        mToolbarView.setBackgroundColor(ScrollUtils.getColorWithAlpha(0, getResources().getColor(R.color.blue_strip)));

        IntentFilter tuUpFilter = new IntentFilter();
        tuUpFilter.addAction(TO_UP_LAYOUT_INTENT);
        // Only TO_UP_LAYOUT_INTENT is registered; any exception from registration is swallowed.
        try{
            registerReceiver(toUpReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    toUpLayout();
                }
            }, tuUpFilter);
        } catch (Exception e) {

        }
    }

    /**
     * Restarts HomeButtonService and broadcasts show-all each time; when the detail fragment is
     * hidden, a show-button broadcast follows 300 ms later via a Handler on the calling thread's
     * looper, so it arrives after show-all.
     */
    private void showServiceBt() {
        startService(new Intent(PackgeDetailActivity.this, HomeButtonService.class));

        if (packageDetailFragment.isHidden()) {
            // 延迟发送显示按钮的广播
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    sendBroadcast(new Intent("com.quavetra.youlun.showbtn"));
                }
            }, 300);
        }

        sendBroadcast(new Intent("com.quavetra.youlun.showall"));
    }

    /**
     * 判断应用是否未安装
     */
    private boolean isAppUninstall(String packageName) {
        PackageManager pm = this.getPackageManager();
        boolean uninstalled = false;
        try {
            // getPackageInfo throws NameNotFoundException when the package is not installed; any
            // successful lookup leaves the result false.
            pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
            uninstalled = false;
        } catch (PackageManager.NameNotFoundException e) {
            uninstalled = true;
        }
        return uninstalled;
    }

    @Override
    protected void onResume() {
        super.onResume();

        // When isShow returns true the service is stopped; otherwise showServiceBt restarts it and
        // sends the show broadcasts.
        if ( isShow()) {
            stopService(new Intent(this,HomeButtonService.class));
        } else {
            showServiceBt();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the queue halts its dispatchers, so queued booking requests are no longer
        // processed once the activity is gone.
        unregisterReceiver(toUpReceiver);
        queue.stop();
        ActivityStackControlUtils.remove(this);
    }

    /**
     * 用于改变头部背景的透明效果
     */
    public void parallaxEffect(float alpha, int baseColor) {
        // An alpha of 0 reproduces the transparent toolbar set in onCreate.
        mToolbarView.setBackgroundColor(ScrollUtils.getColorWithAlpha(alpha, baseColor));
    }

    /**
     * Takes a View so it can serve as a click handler; the view is ignored.
     */
    public void back(View v) {
        previousPage();
    }

    @Override
    public void previousPage() {
        finish();

        Intent hideBtnIntent = new Intent();
        hideBtnIntent.setAction("con.quavetra.youlun.hidebtn");
        sendBroadcast(hideBtnIntent);

        Intent intent = new Intent(this, PackageListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("type", "package");
        intent.putExtra("cruises", cruises);
        startActivity(intent);
    }

    /**
     * 切换到详情页面
     */
    public void toUpLayout() {
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        MobclickAgent.onEvent(PackgeDetailActivity.this, "packageDetailToDetail");
        // onCreate already set detailIsAdded, so here the list is hidden and the detail fragment
        // shown again in one transaction.
        if (detailIsAdded) {
            fragmentTransaction.hide(packageListFragment).show(packageDetailFragment).commit();
        } else {
            fragmentTransaction.hide(packageListFragment).add(R.id.ll_package_fragment_container, packageDetailFragment).show(packageDetailFragment).commit();
            detailIsAdded = true;
        }
    }

    /**
     * 切换到列表页面
     */
    public void toDownLayout() {
        MobclickAgent.onEvent(PackgeDetailActivity.this, "packageDetailToList");
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The first call adds the list fragment to the container and sets listIsAdded; later calls
        // only swap visibility with the detail fragment.
        if (listIsAdded) {
            fragmentTransaction.hide(packageDetailFragment).show(packageListFragment).commit();
        } else {
            fragmentTransaction.hide(packageDetailFragment).add(R.id.ll_package_fragment_container, packageListFragment).show(packageListFragment).commit();
            listIsAdded = true;
        }
    }

    public class EmailWathcer implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        /**
         * Runs on every edit of the email field: a valid email activates the button even if the
         * phone is invalid; e.g. with a valid phone, editing the email down to "a@" leaves the
         * button active.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            emailMatch = stringUtils.isEmail(s.toString());
            if ( emailMatch ) {
                commitButtonUtils.buttonAcivated();
            } else {
                // In this branch emailMatch is already false, so the test reduces to whether the
                // phone is also invalid.
                if ( !phoneMatch && !emailMatch ) {
                    commitButtonUtils.buttonInactivated();
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    public class PhoneNumWathcer implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Mirrors EmailWathcer: a valid phone activates the button, and an invalid one
            // deactivates it only when emailMatch is also false.
            phoneMatch = stringUtils.isPhoneNumber(s.toString());

            if ( phoneMatch ) {
                commitButtonUtils.buttonAcivated();
            } else {
                if ( !phoneMatch && !emailMatch ) {
                    commitButtonUtils.buttonInactivated();
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
