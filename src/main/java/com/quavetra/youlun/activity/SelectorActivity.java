/*
 * Shows a pull-to-refresh list of recommended package destinations fetched from the server, and
 * opens a ticket or package list for the row the user taps. onCreate loads the destinations once
 * through RequestWithAuth, builds a MainPageAdapter from them and, only on that first success,
 * attaches the row click handler. A pull-to-refresh fetches the same URL again after a one-second
 * delay and swaps in a new adapter. Each click fetches a Cruises result and hands it to the next
 * activity in an Intent. The activity registers with ActivityStackControlUtils on create and
 * unregisters on destroy, and Back needs two presses within two seconds to close the program.
 */
package com.quavetra.youlun.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.android.volley.AuthFailureError;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.quavetra.youlun.R;
import com.quavetra.youlun.adapter.MainPageAdapter;
import com.quavetra.youlun.domain.Cruises;
import com.quavetra.youlun.domain.PackageDestinations;
import com.quavetra.youlun.net.RequestWithAuth;
import com.quavetra.youlun.net.StringRequestWithAuth;
import com.quavetra.youlun.net.StringRequestWithoutProgressDialog;
import com.quavetra.youlun.service.HomeButtonService;
import com.quavetra.youlun.utils.ActivityStackControlUtils;
import com.quavetra.youlun.view.phoenix.PullToRefreshView;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class SelectorActivity extends Activity {
    private PullToRefreshView mPullToRefreshView;
    /**
     * One Volley queue for this screen, shared by the initial load, refreshes and click requests,
     * and stopped in onDestroy.
     */
    private RequestQueue queue;
    Resources res;
    /**
     * Latest loaded destinations; the click handler reads this field at click time to map a row
     * position to a destination id.
     */
    private PackageDestinations packageDestinations;
    private MainPageAdapter adapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selector);

        // Registered so ActivityStackControlUtils.finishProgram can close this screen along with
        // the others; onDestroy removes it again.
        ActivityStackControlUtils.add(this);
        res = getResources();
        // Volley.newRequestQueue starts the queue it returns, so requests added later are
        // dispatched without a separate start call.
        queue = Volley.newRequestQueue(this);

        MobclickAgent.onEvent(this, "homeActivity_enter");

        // recommended refresh
        mPullToRefreshView = (PullToRefreshView) findViewById(R.id.pulltoRefresh);

        mPullToRefreshView.setOnRefreshListener(new PullToRefreshView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh runs one second after the pull. The spinner is cleared before the
                // request is even queued, so it hides at that moment whether or not the fetch
                // later succeeds.
                mPullToRefreshView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mPullToRefreshView.setRefreshing(false);
                        // Same URL as the initial load in onCreate; limit=1000 asks for all
                        // recommended destinations in one page.
                        String url = res.getString(R.string.server_location) + "package-destinations/?recommended=True&limit=1000";
                        StringRequestWithoutProgressDialog<PackageDestinations> request = new StringRequestWithoutProgressDialog<PackageDestinations>(
                                url,
                                PackageDestinations.class,
                                new Response.Listener<PackageDestinations>() {
                                    @Override
                                    public void onResponse(PackageDestinations destinations) {
                                        MobclickAgent.onEvent(SelectorActivity.this, "dealRefresh_production");
                                        packageDestinations = destinations;
                                        // A new adapter replaces the old one. The click listener
                                        // set during the initial load stays on the same ListView
                                        // and reads packageDestinations when clicked, so clicks
                                        // use the refreshed data.
                                        adapter = new MainPageAdapter(packageDestinations, getLayoutInflater(), res, SelectorActivity.this);
                                        ((ListView) findViewById(R.id.lv_selector_activity)).setAdapter(adapter);
                                    }
                                },
                                new Response.ErrorListener() {

                                    // Errors are ignored, so a failed refresh leaves the previous
                                    // adapter and list on screen.
                                    @Override
                                    public void onErrorResponse(VolleyError arg0) {
                                    }

                                },
                                SelectorActivity.this
                        );
                        queue.add(request);
                    }
                }, 1000);
            }
        });

        // Declared final so the anonymous listeners below can capture the ListView and inflater.
        final ListView lv_mainpage = (ListView) findViewById(R.id.lv_selector_activity);

        final LayoutInflater inflater = LayoutInflater.from(this);

        // Initial load. Arguments go in the order: success listener, result class, error listener,
        // URL.
        new RequestWithAuth<PackageDestinations>(queue, this).sendRequest(new Response.Listener<PackageDestinations>() {

            @Override
            public void onResponse(PackageDestinations destinations) {
                packageDestinations = destinations;
                adapter = new MainPageAdapter(packageDestinations, inflater,res,SelectorActivity.this);
                lv_mainpage.setAdapter(adapter);

                // The click handler is attached only here, so it exists only once this first load
                // has succeeded.
                lv_mainpage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                        String url;

                        // Row positions are fixed. Position 0 opens the single-ticket list,
                        // position 1 the package search, and every later position a destination's
                        // packages.
                        if (position == 0) {
                            MobclickAgent.onEvent(SelectorActivity.this, "singleTicketList_click");
                            // Only the first 10 cruises are requested; the response becomes the
                            // "cruises" extra for SingleticketListActivity.
                            url = res.getString(R.string.server_location) + "cruises/?limit=10";

                            StringRequestWithAuth<Cruises> request = new StringRequestWithAuth<Cruises>(
                                    url,
                                    Cruises.class,
                                    new Response.Listener<Cruises>() {
                                        @Override
                                        public void onResponse(Cruises cruises) {
                                            Intent intent = new Intent(SelectorActivity.this, SingleticketListActivity.class);
                                            intent.putExtra("type", "singleticket");
                                            intent.putExtra("cruises", cruises);
                                            SelectorActivity.this.startActivity(intent);
                                        }
                                    },
                                    new Response.ErrorListener() {

                                        @Override
                                        public void onErrorResponse(VolleyError arg0) {

                                        }
                                    },
                                    SelectorActivity.this,
                                    true);

                            queue.add(request);
                            queue.start();
                        } else if (position == 1) {
                            MobclickAgent.onEvent(SelectorActivity.this, "packgeList_click");
                            // Package search limited to 10 visible packages. Its response is still
                            // parsed as Cruises and passed under the "cruises" extra.
                            url = res.getString(R.string.server_location) + "packages/search/?limit=10&visible=True";

                            StringRequestWithAuth<Cruises> request = new StringRequestWithAuth<Cruises>(
                                    url,
                                    Cruises.class,
                                    new Response.Listener<Cruises>() {
                                        @Override
                                        public void onResponse(Cruises cruises) {
                                            Intent intent = new Intent(SelectorActivity.this, PackageListActivity.class);
                                            intent.putExtra("type", "package");
                                            intent.putExtra("cruises", cruises);
                                            SelectorActivity.this.startActivity(intent);
                                        }
                                    },
                                    new Response.ErrorListener() {

                                        @Override
                                        public void onErrorResponse(VolleyError arg0) {

                                        }
                                    },
                                    SelectorActivity.this,
                                    true) {

                                // This request sends exactly two headers: Authorization, set from
                                // the token_default string resource, and a fixed Accept-Language
                                // preference list.
                                @Override
                                public Map<String, String> getHeaders() throws AuthFailureError {
                                    HashMap<String,String> headers = new HashMap<String, String>();
                                    headers.put("Authorization",SelectorActivity.this.getString(R.string.token_default));
                                    headers.put("Accept-Language",  "zh-CN,zh;q=0.8,en;q=0.6,zh-TW;q=0.4");
                                    return headers;
                                }
                            };
                            queue.add(request);
                            queue.start();
                        } else {
                            MobclickAgent.onEvent(SelectorActivity.this, "destinationList_click");
                            // Positions from 2 onward map to results index position-2, so tapping
                            // position 4 requests the packages of the destination at results index
                            // 2. This assumes the adapter shows two fixed rows ahead of the
                            // destinations.
                            url = res.getString(R.string.server_location) + "packages/?limit=10&visible=True&destination="+packageDestinations.getResults().get(position-2).getId();

                            StringRequestWithAuth<Cruises> request = new StringRequestWithAuth<Cruises>(
                                    url,
                                    Cruises.class,
                                    new Response.Listener<Cruises>() {
                                        @Override
                                        public void onResponse(Cruises cruises) {
                                            // Destination rows and the position-1 search both open
                                            // PackageListActivity with type "package"; only the
                                            // URL filter differs.
                                            Intent intent = new Intent(SelectorActivity.this, PackageListActivity.class);
                                            intent.putExtra("type", "package");
                                            intent.putExtra("cruises", cruises);
                                            SelectorActivity.this.startActivity(intent);
                                        }
                                    },
                                    new Response.ErrorListener() {

                                        @Override
                                        public void onErrorResponse(VolleyError arg0) {

                                        }
                                    },
                                    SelectorActivity.this,
                                    true);

                            queue.add(request);
                            queue.start();
                        }
                    }

                });
            }
        }, PackageDestinations.class, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError arg0) {

            }
        }, res.getString(R.string.server_location) + "package-destinations/?recommended=True&limit=1000");

    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stopping the queue halts dispatch, so responses for requests still pending are not
        // delivered to listeners of this destroyed activity.
        queue.stop();
        ActivityStackControlUtils.remove(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // HomeButtonService is stopped every time this screen comes back to the foreground.
        stopService(new Intent(this, HomeButtonService.class));
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super.onKeyDown is not called for Back, so the default finish never happens. exit()
        // decides whether to show the hint or close everything.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The settings item is consumed with no action.
        if (id == R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Time of the last Back press that showed the hint. Starting at 0 makes the first press always
     * show it.
     */
    private long exitTime = 0;

    public void exit() {

        // Example: a press at time t shows the hint and sets exitTime to t. A second press at
        // t+1500 ms gives 1500, not over 2000, and closes the program. A press at t+2500 shows the
        // hint again and restarts the window.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(getApplicationContext(), "再按一次退出程序",
                    Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            // Closes all activities registered with ActivityStackControlUtils, not just this one.
            ActivityStackControlUtils.finishProgram();
        }
    }
}
