package com.quavetra.youlun.common.data;

import android.content.Context;

import com.quavetra.youlun.common.vo.SelectedCabin;

/**
 * to store information in the memory for user interface use
 */
public class MemoryStorage {
	public static Context applicationContext;

	public static SelectedCabin selectedCabin = new SelectedCabin();
}
