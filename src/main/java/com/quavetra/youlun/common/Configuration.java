package com.quavetra.youlun.common;

public class Configuration {
	/**
	 * download apk file name when user clicks update button
	 */
	public static String DOWNLOAD_APK_NAME = "quavetra_youlun.apk";
	/**
	 * sd card's path
	 */
	public static String SD_CARD_DOWNLOAD_PATH = "mnt/sdcard/Download/";
	/**
	 * package download path
	 */
	public static String PACKAGE_PATH = "quavetra";

	public static String SEARCH_RESULT_STORAGE_NAME = "search_result.txt";

	/**
	 * testing environment
	 */
	public static boolean testing = false;

	/**
	 * is in testing analysis environment
	 */
	public static boolean testing_analysis = false;
}
