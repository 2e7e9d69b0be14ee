/*
 * Implements press-back-twice-to-exit for an activity. The first call shows a toast and sets a
 * flag. A second call within two seconds finishes the activity; otherwise a timer clears the flag.
 */
package com.quavetra.youlun.common;

import android.app.Activity;
import android.widget.Toast;

import com.quavetra.youlun.R;

import java.util.Timer;
import java.util.TimerTask;

public class BackExitHandler {
	Activity context;
	/**
	 * Static, so every handler instance shares the armed state. Two seconds after the first press,
	 * the timer thread resets it.
	 */
	private static Boolean isExit = false;

	public BackExitHandler(Activity context) {
		this.context = context;
	}

	public void handle() {
		if (BackExitHandler.isExit == false) {
			BackExitHandler.isExit = true;
			Toast.makeText(context, context.getString(R.string.abc_search_hint), Toast.LENGTH_SHORT).show();

			final Timer tExit = new Timer();
			tExit.schedule(new TimerTask() {
				@Override
				public void run() {
					BackExitHandler.isExit = false; // 取消退出
					tExit.cancel();
				}
			}, 2000); // 如果2秒钟内没有按下返回键，则启动定时器取消掉刚才执行的任务

		} else {
			context.finish();
		}
	}
}
