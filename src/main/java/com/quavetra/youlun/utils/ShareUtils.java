package com.quavetra.youlun.utils;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;

/**
 * Hands a title, a link and a picture link to WeChat, its Moments, QQ or Weibo through the
 * platform's share intent (ACTION_SEND, text/plain), aimed at the target app. Where that app is
 * missing, the same intent goes to the system's share chooser.
 */
public class ShareUtils {
    private Activity activity;

    public ShareUtils(Activity activity) {
        this.activity = activity;
    }

    public void shareToWechat(String url, String text, String image) {
        Intent intent = shareIntent(text, text + "\n" + url + "\n" + image);
        intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"));
        start(intent);
    }

    public void shareToMoments(String url, String image, String text) {
        Intent intent = shareIntent(text, text + "\n" + url + "\n" + image);
        intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareToTimeLineUI"));
        start(intent);
    }

    public void shareToQQ(String image, String url, String text) {
        Intent intent = shareIntent(text, text + "\n" + url + "\n" + image);
        intent.setComponent(new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity"));
        start(intent);
    }

    /**
     * The callers put the link at the end of text.
     */
    public void shareToWeibo(String text, String image) {
        Intent intent = shareIntent(text, text + "\n" + image);
        intent.setPackage("com.sina.weibo");
        start(intent);
    }

    private void start(Intent intent) {
        if (intent.resolveActivityInfo(activity.getPackageManager(), 0) == null) {
            intent = Intent.createChooser(intent.setComponent(null).setPackage(null),
                    intent.getStringExtra(Intent.EXTRA_SUBJECT));
        }
        activity.startActivity(intent);
    }

    private Intent shareIntent(String title, String content) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, content);
        return intent;
    }
}
