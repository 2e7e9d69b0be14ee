/*
 * Downloads an update package through the system DownloadManager and opens the installer when that
 * download finishes. setContext must be called before execute, because it supplies the context
 * used to enqueue the request and registers the completion receiver. execute stores the enqueued
 * id. The receiver compares each completion broadcast with that id before installing from the same
 * path the request downloaded to.
 */
package com.quavetra.youlun.common;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Environment;

import com.quavetra.youlun.R;

import java.io.File;

public class UpdateApp {

	private Context context;

	/**
	 * Set by execute and read by the receiver so that completions of other downloads are ignored.
	 */
	long downloadId;

	private CompleteReceiver completeReceiver;

	public void setContext(Context context) {
		// Unregisters the earlier receiver from the context it was registered on, before that
		// context is replaced, so each call leaves a single receiver registered.
		if (completeReceiver != null) {
			this.context.unregisterReceiver(completeReceiver);
		}
		this.context = context;

		completeReceiver = new CompleteReceiver();
		context.registerReceiver(completeReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
	}

	public void execute(String downloadUrl) {

		DownloadManager downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));
		request.setDestinationInExternalPublicDir(Configuration.PACKAGE_PATH, Configuration.DOWNLOAD_APK_NAME);
		request.setTitle(context.getString(R.string.app_name));
		request.setDescription("YLLY");
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		request.setVisibleInDownloadsUi(false);
		request.setMimeType("application/com.quavetra.download.file");
		downloadId = downloadManager.enqueue(request);
	}

	public static boolean install(Context context, String fileName) {
		boolean result = false;
		Intent intent = new Intent(Intent.ACTION_VIEW);
		File file = new File(fileName);
		// Only an existing, non-empty regular file is handed to the installer; otherwise no
		// activity starts and false is returned.
		if (file != null && file.length() > 0 && file.exists() && file.isFile()) {
			intent.setDataAndType(Uri.parse("file://" + fileName), "application/vnd.android.package-archive");
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
			result = true;
		}
		return result;
	}

	class CompleteReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			long downloadIdTmp = intent.getLongExtra(
			        DownloadManager.EXTRA_DOWNLOAD_ID, -1);

			if (downloadIdTmp == downloadId) {
				// Rebuilds the path that setDestinationInExternalPublicDir wrote to: the external
				// storage root, then the package folder, then the file name.
				String fileName = new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath())
						.append(File.separator).append(Configuration.PACKAGE_PATH).append(File.separator)
						.append(Configuration.DOWNLOAD_APK_NAME).toString();
				UpdateApp.install(context, fileName);
			}
		}

	}
}
