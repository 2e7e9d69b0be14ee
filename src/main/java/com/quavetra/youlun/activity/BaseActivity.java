/*
 * Base for the app's activities. On resume, if the app is in the foreground, it stops a
 * home-button service when one of its tracked popups is showing and starts it otherwise. On stop,
 * once the app's process is no longer foreground, it broadcasts a hide-all intent and stops that
 * service. It also stores the application context in shared static storage, sends the back key to
 * previousPage, and reports pause and resume to Umeng analytics.
 */
package com.quavetra.youlun.activity;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.widget.PopupWindow;

import com.quavetra.youlun.common.data.MemoryStorage;
import com.quavetra.youlun.service.HomeButtonService;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * BaseActivity for all activities
 */
public abstract class BaseActivity extends FragmentActivity {
	/**
	 * Subclasses add their popups here; isShow reads them to decide whether the service should
	 * run.
	 */
	ArrayList<PopupWindow> popups = new ArrayList<PopupWindow>();

	@Override
	protected void onStop() {
		super.onStop();
		if (!isAppOnForeground()) {
			sendBroadcast(new Intent(
					"con.quavetra.youlun.hideall"));
			stopService(new Intent(this,
					HomeButtonService.class));
		}
	}
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MemoryStorage.applicationContext = this.getApplicationContext();
	}
	
	public abstract void previousPage();
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key still falls through to super, so the default back handling runs after
		// previousPage.
		if (keyCode == KeyEvent.KEYCODE_BACK){
			previousPage();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (isAppOnForeground()) {
			if (isShow()) {
				stopService(new Intent(this,
						HomeButtonService.class));
			} else {
				startService(new Intent(this,
						HomeButtonService.class));
			}
		}
		MobclickAgent.onResume(this);
	}

	/**
	 * Returns true as soon as any non-null popup is showing; null entries are skipped and an empty
	 * list gives false.
	 */
	public boolean isShow() {
		boolean showing = false;
		for (PopupWindow popup : popups) {
			if (popup != null) {
				showing = popup.isShowing();
			}
			if (showing) {
				break;
			}
		}
		return showing;
	}

	public boolean isAppOnForeground() {
		boolean isForeground = false;
		ActivityManager activityManager = (ActivityManager) getApplicationContext()
				.getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = getApplicationContext().getPackageName();
		// Returns a list of application processes that are running on the
		// device
		List<RunningAppProcessInfo> appProcesses = activityManager
				.getRunningAppProcesses();
		// A null process list is treated as not foreground.
		if (appProcesses == null) {
			return isForeground;
		}
		// Only a process whose name equals the package name and whose importance is foreground
		// counts.
		for (RunningAppProcessInfo appProcess : appProcesses) {
			// The name of the process that this object is associated with.
			if (appProcess.processName.equals(packageName)
					&& appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				isForeground = true;

				break;
			}
		}
		return isForeground;
	}

}
