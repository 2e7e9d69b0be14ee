/*
 * Answers per-month calendar layout questions from a JSON string resource. The single instance is
 * built when the class is first used and reads the resource through
 * MemoryStorage.applicationContext, so that field must be set before then.
 */
package com.quavetra.youlun.common.data;

import android.content.Context;

import com.quavetra.youlun.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class CalendarLocalDateManager {
	private static CalendarLocalDateManager ourInstance = new CalendarLocalDateManager();

	public static CalendarLocalDateManager getInstance() {
		return ourInstance;
	}

	JsonObject jsonObject;

	private CalendarLocalDateManager() {
		Context context = MemoryStorage.applicationContext;
		String years = context.getResources().getString(R.string.calendar_years);
		JsonParser jsonParser = new JsonParser();
		jsonObject = (JsonObject) jsonParser.parse(years);
	}

	public int startIndex(int year, int month) {
		JsonArray months = jsonObject.getAsJsonArray(String.valueOf(year));
		// The JSON maps each year, as a string key, to an array of month objects indexed from 0. A
		// year missing from the resource leaves months null, and the lookup throws.
		String startIndex = ((JsonObject) months.get(month)).getAsJsonPrimitive("startIndex").getAsString();
		return Integer.valueOf(startIndex);
	}

	public int numberOfDays(int year, int month) {
		JsonArray months = jsonObject.getAsJsonArray(String.valueOf(year));
		String numberOfDays = ((JsonObject) months.get(month)).getAsJsonPrimitive("numberOfDays").getAsString();
		return Integer.valueOf(numberOfDays);
	}
}
