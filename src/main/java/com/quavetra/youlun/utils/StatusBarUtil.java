/*
 * Only stores the Context given to its constructor.
 */
package com.quavetra.youlun.utils;

import android.content.Context;

public class StatusBarUtil {
    Context context;

    public StatusBarUtil(Context context){
        this.context=context;
    }
}
