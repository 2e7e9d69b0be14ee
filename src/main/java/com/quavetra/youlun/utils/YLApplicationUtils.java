/*
 * Starts phone calls with ACTION_CALL, either to a given number or to the number in the
 * server_location string resource, and tells whether the default locale is Chinese.
 */
package com.quavetra.youlun.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.quavetra.youlun.R;

import java.util.Locale;

public class YLApplicationUtils {
    public static void markPhoneCall(String number,Context context){
        String url="tel:"+number;
        // ACTION_CALL dials without asking the user and needs the CALL_PHONE permission; without
        // it startActivity throws SecurityException.
        Intent intent=new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

    public static void markPhoneCall(Context context){
        String url="tel:"+context.getResources().getString(R.string.server_location);
        Intent intent=new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse(url));
        context.startActivity(intent);
    }

    public static boolean isChineseLocale(){
        Locale l = Locale.getDefault();
        // Language codes are lowercase, so zh matches both zh_CN and zh_TW.
        return l.getLanguage().contains("zh");
    }
}
