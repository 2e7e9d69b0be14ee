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
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.quavetra.youlun.R;
import com.quavetra.youlun.common.data.MemoryStorage;
import com.quavetra.youlun.common.data.SailingsSerializable;
import com.quavetra.youlun.common.vo.SelectedCabin;
import com.quavetra.youlun.domain.Cruises;
import com.quavetra.youlun.domain.SingleTicketDetail;
import com.quavetra.youlun.fragment.SingeTicketDetailFragment;
import com.quavetra.youlun.fragment.SingleTicketCalenderFragment;
import com.quavetra.youlun.net.JsonRequestWithAuth;
import com.quavetra.youlun.service.HomeButtonService;
import com.quavetra.youlun.utils.ActivityStackControlUtils;
import com.quavetra.youlun.utils.CommitButtonUtils;
import com.quavetra.youlun.utils.ShareUtils;
import com.quavetra.youlun.utils.StringUtils;
import com.quavetra.youlun.view.AnimatedExpandableListView;
import com.quavetra.youlun.view.ObservableScrollView;
import com.quavetra.youlun.view.ScrollUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.Observable;
import java.util.Observer;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Observer so MemoryStorage.selectedCabin can notify it; registration happens in
 * onCreate and removal in onDestroy.
 */
public class SingleTicketDetailActivity extends BaseActivity implements
        Observer {

    Resources res;
    private TextView tv_commit;
    /**
     * Price and sailing last shown in a toast; update() compares each new selection against these
     * by reference to avoid repeating the same booking message.
     */
    SingleTicketDetail.Sailing.Price currentSelectedPrice;
    SailingsSerializable.SailingInfo currentSelectedSailingInfo;
    private StringUtils stringUtils;
    private CommitButtonUtils commitButtonUtils;
    private Toast toast;
    LayoutInflater inflater;
    private FragmentManager fragmentManager;
    private SingeTicketDetailFragment singeTicketDetailFragment;
    private SingleTicketCalenderFragment singleTicketCalenderFragment;
    boolean detailIsAdded = false;
    boolean calenderIsAdded = false;
    AnimatedExpandableListView.AnimatedExpandableListAdapter adapter;
    AnimatedExpandableListView lv_calender;
    private EditText et_name;
    private EditText et_phonenum;
    private EditText et_email;
    /**
     * Latest validity results from the phone and email watchers; each watcher reads the other's
     * flag, so the commit button stays active while either field is valid.
     */
    boolean phoneMatch = false;
    boolean nameInput = false;
    boolean emailMatch = false;
    private ShareUtils shareUtils;
    private RequestQueue queue;
    private BroadcastReceiver toUpReceiver;
    private Cruises cruises;
    private SingleTicketDetail singleTicketDetail;
    private int mParallaxImageHeight;
    private View mToolbarView;
    private ObservableScrollView mScrollView;
    private ScrollView scrollView;
    private View mImageView;
    private View reservationView;
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        intent.setAction("con.quavetra.youlun.hidebtn");
        SingleTicketDetailActivity.this.sendBroadcast(intent);
        super.onBackPressed();
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_ticket_detail);
        // Records an analytics event on entry; the other MobclickAgent calls below do the same for
        // individual buttons.
        MobclickAgent.onEvent(this,"singleticketDetail_enter");
        // Added to the shared activity stack here and removed again in onDestroy.
        ActivityStackControlUtils.add(this);
        res = getResources();
        inflater = LayoutInflater.from(this);
        queue = Volley.newRequestQueue(this);
        shareUtils = new ShareUtils(this);
        stringUtils = new StringUtils();
        // Both extras are read as Serializable: cruises is handed back to the list screen in
        // previousPage, and singleTicketDetail feeds every share text, which dereferences it
        // without a null check.
        cruises = (Cruises) this.getIntent().getSerializableExtra("cruises");
        singleTicketDetail = (SingleTicketDetail) this.getIntent()
                .getSerializableExtra("detail");
        mToolbarView = findViewById(R.id.toolbar);
        // The toolbar starts with fraction 0 over the blue strip colour; parallaxEffect later
        // replaces it with other fractions.
        mToolbarView.setBackgroundColor(ScrollUtils.getColorWithAlpha(0,
                getResources().getColor(R.color.blue_strip)));
        mParallaxImageHeight = (int) res
                .getDimension(R.dimen.listitem_singleticket_bgheight);
        final ImageView iv_confirm = (ImageView) this
                .findViewById(R.id.iv_singleticketdetail_button_confirm);
        reservationView = inflater.inflate(
                R.layout.reservation_menu, null);
        // The last argument true makes the popup focusable from creation, which the EditTexts
        // inside need in order to receive keyboard input.
        final PopupWindow reservation_menu = new PopupWindow(reservationView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                res.getDimensionPixelOffset(R.dimen.reservation_menu_height),
                true);
        reservation_menu.setTouchable(true);
        reservation_menu.setFocusable(true);
        // ADJUST_RESIZE lets the popup resize for the soft keyboard instead of the keyboard
        // covering the form fields.
        reservation_menu.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // A popup needs a background drawable for outside touches and the back key to dismiss it;
        // an empty BitmapDrawable supplies one without drawing anything.
        reservation_menu.setBackgroundDrawable(new BitmapDrawable());
        reservation_menu.setAnimationStyle(R.style.popwindow_below_anim_style);
        // Kept in the inherited popups list, as are the call and share menus below.
        popups.add(reservation_menu);
        tv_commit = (TextView) reservationView
                .findViewById(R.id.tv_reservation_commit_button);
        TextView tv_cancel = (TextView) reservationView
                .findViewById(R.id.tv_reservation_cancel_button);
        // Wraps tv_commit so both watchers and the confirm click can toggle its activated state.
        commitButtonUtils = new CommitButtonUtils(res, tv_commit);
        et_name = (EditText) reservationView
                .findViewById(R.id.et_reservation_name);
        et_phonenum = (EditText) reservationView
                .findViewById(R.id.et_reservation_phonenum);
        et_email = (EditText) reservationView
                .findViewById(R.id.et_reservation_email);
        et_email.addTextChangedListener(new EmailWathcer());
        et_phonenum.addTextChangedListener(new PhoneNumWathcer());
        tv_commit.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The body carries the three fields exactly as typed plus a source tag: "android"
                // followed by the app's versionName, e.g. versionName 2.0 gives "android2.0". No
                // validation runs here, so the commit button's state is the only check.
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("name", et_name.getText().toString());
                    jsonObject.put("phone", et_phonenum.getText()
                            .toString());
                    jsonObject.put("email", et_email.getText()
                            .toString());
                    jsonObject.put("source", "android"
                            + getPackageManager().getPackageInfo(
                            getPackageName(), 0).versionName);
                } catch (JSONException e) {
                    // A failure only prints the trace; the request is still sent with whatever
                    // keys were put before the exception.
                    e.printStackTrace();
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                // Posted to server_location plus "online-bookings/", with this activity passed as
                // JsonRequestWithAuth's last argument.
                JsonRequestWithAuth reservationRequest = new JsonRequestWithAuth(
                        res.getString(R.string.server_location)
                                + "online-bookings/",
                        jsonObject,
                        new Response.Listener<JSONObject>() {

                            @Override
                            public void onResponse(JSONObject response) {
                                Toast.makeText(
                                        SingleTicketDetailActivity.this,
                                        SingleTicketDetailActivity.this
                                                .getString(R.string.reservation_success),
                                        Toast.LENGTH_SHORT).show();
                                // Success and failure alike close the popup, so retrying means
                                // reopening it from the confirm button.
                                reservation_menu.dismiss();
                            }
                        }, new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // A 201 status arriving at the error listener is reported as a successful
                        // booking; any other status, or no network response at all, is reported as
                        // failure.
                        if (volleyError.networkResponse != null
                                && volleyError.networkResponse.statusCode == 201) {
                            Toast.makeText(
                                    SingleTicketDetailActivity.this,
                                    SingleTicketDetailActivity.this
                                            .getString(R.string.reservation_success),
                                    Toast.LENGTH_SHORT).show();
                            reservation_menu.dismiss();
                        } else {
                            Toast.makeText(
                                    SingleTicketDetailActivity.this,
                                    SingleTicketDetailActivity.this
                                            .getString(R.string.reservation_fail),
                                    Toast.LENGTH_SHORT).show();
                            reservation_menu.dismiss();
                        }
                    }

                }, SingleTicketDetailActivity.this);
                // The queue is created in onCreate and stopped in onDestroy.
                queue.add(reservationRequest);
            }
        });
        tv_cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                reservation_menu.dismiss();
            }
        });
        // All three popups route dismissal through showServiceBt, so the floating controls return
        // however a popup closes, including after a booking response.
        reservation_menu.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                showServiceBt();
            }
        });
        iv_confirm.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(SingleTicketDetailActivity.this,"singleTicketBook_click");
                // When both contact fields are empty the button is forced inactive before the
                // popup opens; otherwise it keeps whatever state the watchers last set.
                if (et_phonenum.getText().toString().equals("")
                        && et_email.getText().toString().equals("")) {
                    commitButtonUtils.buttonInactivated();
                }
                // Stopping the service and broadcasting hideall clear the floating controls while
                // the popup is open; the popup's dismiss listener reverses both.
                stopService(new Intent(SingleTicketDetailActivity.this, HomeButtonService.class));
                sendBroadcast(new Intent("con.quavetra.youlun.hideall"));
                // Anchored to iv_confirm at the bottom of the window; the share and call menus use
                // the same anchor.
                reservation_menu.showAtLocation(iv_confirm, Gravity.BOTTOM, 0, 0);


            }

        });
        final View callView = inflater.inflate(R.layout.call_menu, null);
        final View shareView = inflater.inflate(R.layout.share_menu,
                null);
        ImageView iv_btn_wechat = (ImageView) shareView
                .findViewById(R.id.sharebtn_wechat);
        ImageView iv_btn_weibo = (ImageView) shareView
                .findViewById(R.id.sharebtn_weibo);
        ImageView iv_btn_moments = (ImageView) shareView
                .findViewById(R.id.sharebtn_moments);
        ImageView iv_btn_qq = (ImageView) shareView.findViewById(R.id.sharebtn_qq);
        // Built like the reservation popup but with its own height; it holds the dial and cancel
        // buttons.
        final PopupWindow call_menu = new PopupWindow(callView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                res.getDimensionPixelOffset(R.dimen.call_menu_height), true);
        call_menu.setTouchable(true);
        call_menu.setFocusable(true);
        call_menu.setBackgroundDrawable(new BitmapDrawable());
        call_menu.setAnimationStyle(R.style.popwindow_below_anim_style);
        call_menu.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Holds the four share targets; each target's click dismisses this menu after handing off
        // to ShareUtils.
        final PopupWindow share_menu = new PopupWindow(shareView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                res.getDimensionPixelOffset(R.dimen.share_menu_height), true);
        share_menu.setTouchable(true);
        share_menu.setFocusable(true);
        share_menu.setBackgroundDrawable(new BitmapDrawable());
        share_menu.setAnimationStyle(R.style.popwindow_below_anim_style);
        share_menu.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popups.add(call_menu);
        popups.add(share_menu);
        iv_btn_moments.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Share text is the ticket name, "-￥" and the price, e.g. name "A" with price 3999
                // gives "A-￥3999"; the argument order differs between the ShareUtils methods.
                shareUtils.shareToMoments(singleTicketDetail.getPage_url(),singleTicketDetail.getImage(),singleTicketDetail.getName()+"-￥"+singleTicketDetail.getPrice());
                share_menu.dismiss();
            }
        });
        iv_btn_qq.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                shareUtils.shareToQQ(singleTicketDetail.getImage(),singleTicketDetail.getPage_url(),singleTicketDetail.getName()+"-￥"+singleTicketDetail.getPrice());
                share_menu.dismiss();
            }
        });
        iv_btn_wechat.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                shareUtils.shareToWechat(singleTicketDetail.getPage_url(),singleTicketDetail.getName()+"-￥"+singleTicketDetail.getPrice(),singleTicketDetail.getImage());
                share_menu.dismiss();
            }
        });
        iv_btn_weibo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // This target takes no separate URL argument, so the page URL is appended straight
                // after the price with no separator.
                shareUtils.shareToWeibo(singleTicketDetail.getName()+"-￥"+singleTicketDetail.getPrice()+singleTicketDetail.getPage_url(),singleTicketDetail.getImage());
                share_menu.dismiss();
            }
        });


        final ImageView iv_share = (ImageView) this.findViewById(R.id.iv_activity_single_ticket_share);
        ImageView iv_call = (ImageView) this.findViewById(R.id.iv_activity_single_ticket_call);
        iv_share.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                MobclickAgent.onEvent(SingleTicketDetailActivity.this, "singleTicketShare_click");
                // Same hide sequence as the booking button, but here the popup is shown before the
                // service is stopped.
                share_menu.showAtLocation(iv_confirm, Gravity.BOTTOM, 0, 0);
                stopService(new Intent(SingleTicketDetailActivity.this, HomeButtonService.class));
                sendBroadcast(new Intent("con.quavetra.youlun.hideall"));
            }
        });
        share_menu.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                showServiceBt();
            }
        });
        TextView tv_share_cancel = (TextView) shareView.findViewById(R.id.cancel_button);
        tv_share_cancel.setOnClickListener(new OnClickListener() {


            @Override
            public void onClick(View v) {
                share_menu.dismiss();
            }
        });

        iv_call.setOnClickListener(new OnClickListener() {


            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(SingleTicketDetailActivity.this, "singleTicketPhone_click");
                call_menu.showAtLocation(iv_confirm,
                        Gravity.BOTTOM, 0, 0);
                stopService(new Intent(SingleTicketDetailActivity.this, HomeButtonService.class));
                sendBroadcast(new Intent("con.quavetra.youlun.hideall"));
            }
        });
        call_menu.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                showServiceBt();
            }
        });

        TextView tv_call = (TextView) callView
                .findViewById(R.id.tv_call_button);
        tv_call.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_CALL places the call directly without the dialer screen and needs the
                // CALL_PHONE permission; the call menu is not dismissed here.
                Intent intent = new Intent(
                        Intent.ACTION_CALL,
                        Uri.parse("tel:" + "4001234567"));
                startActivity(intent);
            }
        });
        TextView tv_cancel_call = (TextView) callView
                .findViewById(R.id.tv_call_cancel_button);
        tv_cancel_call.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                call_menu.dismiss();
            }
        });
        // 增加FragmentManager
        fragmentManager = this.getFragmentManager();
        // 加入Fragment
        singeTicketDetailFragment = new SingeTicketDetailFragment();
        singleTicketCalenderFragment = new SingleTicketCalenderFragment();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        fragmentTransaction
                .add(R.id.ll_singleticket_fragment_container,
                        singeTicketDetailFragment).show(singeTicketDetailFragment)
                .commit();
        detailIsAdded = true;
        // 监听单船票中需要用到的全局变量
        registerCabinSelectedObserver();
        //接收跳转回详情界面的广播
        IntentFilter tuUpFilter = new IntentFilter();
        tuUpFilter.addAction("com.quavetra.youlun.toup");
        // Other screens return to the detail view by broadcasting "com.quavetra.youlun.toup".
        this.registerReceiver(toUpReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                toUpLayout();
            }
        }, tuUpFilter);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // isShow() comes from BaseActivity; when it is true the service stays stopped, otherwise
        // showServiceBt restarts it and sends the show broadcasts.
        if (isShow()) {
            stopService(new Intent(SingleTicketDetailActivity.this, HomeButtonService.class));
        } else {
            showServiceBt();
        }
    }

    /**
     * Starts HomeButtonService and broadcasts showall every time; only while the detail fragment
     * is hidden, meaning the calendar is in front, does it also broadcast showbtn, 300 ms later
     * through a Handler on the main thread.
     */
    private void showServiceBt() {
        startService(new Intent(SingleTicketDetailActivity.this, HomeButtonService.class));
        if (singeTicketDetailFragment.isHidden()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    //通知显示按钮
                    SingleTicketDetailActivity.this.sendBroadcast(new Intent("com.quavetra.youlun.showbtn"));
                }
            }, 300);

        }
        sendBroadcast(new Intent("com.quavetra.youlun.showall"));
    }

    @Override
    protected void onStart() {
        super.onStart();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Mirrors the setup in onCreate; the receiver must be unregistered here because onCreate
        // registered it on this activity.
        unRegisterCabinSelectedObserver();
        unregisterReceiver(toUpReceiver);
        queue.stop();
        ActivityStackControlUtils.remove(this);

    }


    /**
     * 监听一个全局变量，获取选择的船期，以及需要拨打电话的时候，提醒拨打电话
     */
    private void registerCabinSelectedObserver() {
        MemoryStorage.selectedCabin.addObserver(this);
    }

    /**
     * Besides detaching, it replaces the shared selectedCabin with a fresh SelectedCabin, so the
     * next observer starts with no selection and with none of the observers added to the old
     * object.
     */
    private void unRegisterCabinSelectedObserver() {
        MemoryStorage.selectedCabin.deleteObserver(this);
        MemoryStorage.selectedCabin = new SelectedCabin();
    }

    /**
     * Shown by update() when the selected sailing needs a phone call instead of online booking.
     */
    public void showCallToast() {//提示拨打热线电话
        Toast.makeText(this, "请拨打热线电话4001234567查询", Toast.LENGTH_SHORT)
                .show();
    }

    public void showBookingToast() {//提示选择了什么舱位

        MobclickAgent.onEvent(this, "singleTicketCalenderCabin_click");
        // One Toast is created lazily and reused, so quick successive selections replace its text
        // instead of queuing separate toasts.
        if (toast == null) {
            toast = Toast.makeText(this, "",
                    Toast.LENGTH_SHORT);
        }
        // Reads the two fields update() assigns just before calling this, combining the departure
        // day with the price's formatted type.
        toast.setText("您选择的是：" + currentSelectedSailingInfo.getDepartureDay().toString()
                + "出发--" + currentSelectedPrice.getType_formatted());
        toast.show();
    }

    private class GroupViewHolder {
        TextView tv_calender_1;
        TextView tv_calender_2;
    }

    private class ChildViewHolder {
        TextView tv_ticket;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void update(Observable observable, Object data) {
        SailingsSerializable.SailingInfo sailingInfo = MemoryStorage.selectedCabin
                .getSailingInfo();//获取选择的船期
        SingleTicketDetail.Sailing.Price priceInfo = MemoryStorage.selectedCabin.getPriceInfo();//获取选择的价格
        if (sailingInfo.isNeedCall()) {//是否需要打电话的判断
            this.currentSelectedPrice = priceInfo;
            this.currentSelectedSailingInfo = sailingInfo;
            showCallToast();
        } else if (currentSelectedPrice != priceInfo||sailingInfo!=currentSelectedSailingInfo) {//判断当前是否已经显示过了
            this.currentSelectedPrice = priceInfo;
            this.currentSelectedSailingInfo = sailingInfo;
            showBookingToast();
        }
    }


    /**
     * Brings the detail fragment to the front and hides the calendar in one transaction; it also
     * runs when the toup broadcast arrives.
     */
    public void toUpLayout() {
        // 实现Fragment切换效果
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        if (detailIsAdded) {
            fragmentTransaction.hide(singleTicketCalenderFragment)
                    .show(singeTicketDetailFragment).commit();
        } else {
            fragmentTransaction
                    .hide(singleTicketCalenderFragment)
                    .add(R.id.ll_singleticket_fragment_container,
                            singeTicketDetailFragment).show(singeTicketDetailFragment).commit();
            detailIsAdded = true;
        }

    }

    /**
     * Mirror of toUpLayout for the calendar: the first call adds the calendar fragment to the same
     * container, later calls only swap visibility, so neither fragment is recreated.
     */
    public void toDownLayout() {
        MobclickAgent.onEvent(this, "singleTicketToCalender");
        // 实现Fragment切换效果
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        if (calenderIsAdded) {
            fragmentTransaction.hide(singeTicketDetailFragment)
                    .show(singleTicketCalenderFragment).commit();

        } else {
            fragmentTransaction
                    .hide(singeTicketDetailFragment)
                    .add(R.id.ll_singleticket_fragment_container,
                            singleTicketCalenderFragment).show(singleTicketCalenderFragment).commit();
            calenderIsAdded = true;
        }
    }

    /**
     * fraction goes straight to ScrollUtils.getColorWithAlpha together with color, the same call
     * onCreate makes with 0 for the initial toolbar.
     */
    public void parallaxEffect(float fraction, int color) {
        mToolbarView.setBackgroundColor(ScrollUtils.getColorWithAlpha(fraction,
                color));

    }

    /**
     * Only onTextChanged does work; it reruns the phone check on every change to the field.
     */
    public class PhoneNumWathcer implements TextWatcher {

        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // A valid phone number activates the button at once; an invalid one inactivates it
            // only when the email is invalid too. E.g. with a valid email entered, typing a
            // partial phone number leaves the button active.
            phoneMatch = stringUtils.isPhoneNumber(s.toString());
            if (phoneMatch) {
                commitButtonUtils.buttonAcivated();
            } else if (!phoneMatch && !emailMatch) {
                commitButtonUtils.buttonInactivated();
            }

        }
    }

    /**
     * Email counterpart of PhoneNumWathcer, likewise doing its work in onTextChanged.
     */
    public class EmailWathcer implements TextWatcher {

        @Override
        public void afterTextChanged(Editable s) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Same rule as the phone watcher with the roles swapped; emailMatch is also the flag
            // PhoneNumWathcer checks before inactivating.
            emailMatch = stringUtils.isEmail(s.toString());
            if (emailMatch) {
                commitButtonUtils.buttonAcivated();
            } else if (!phoneMatch && !emailMatch) {
                commitButtonUtils.buttonInactivated();
            }

        }

    }

    /**
     * Takes a View so it can serve as a click handler; it leaves through previousPage rather than
     * onBackPressed.
     */
    public void back(View v) {
        previousPage();
    }

    @Override
    public void previousPage() {
        this.finish();
        Intent intent = new Intent();
        intent.setAction("con.quavetra.youlun.hidebtn");
        SingleTicketDetailActivity.this.sendBroadcast(intent);
        Intent activityIntent = new Intent(
                SingleTicketDetailActivity.this,
                SingleticketListActivity.class);
        activityIntent
                .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activityIntent.putExtra("type", "singleticket");
        activityIntent.putExtra("cruises", cruises);
        startActivity(activityIntent);
    }
}
