/*
 * Lays out every month from the start date's month to the end date's month as rows of at most two
 * months. A new row starts whenever the year changes. The constructor counts the months, builds
 * one DateComponent per month, then groups them. count and monthsAtIndex expose the rows, and
 * isYearStartIndex tells which rows open a new year.
 */
package com.quavetra.youlun.common.data;

import com.quavetra.youlun.utils.DateUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class CalendarDate {
	List<List<DateComponent>> resultMonths;
	Date startDate;
	Date endDate;
	int numberOfMonths;
	List<DateComponent> months;
	List<Integer> yearStartIndexes;

	public CalendarDate(Date startDate, Date endDate) {
		this.startDate = startDate;
		this.endDate = endDate;

		numberOfMonths = numberOfMonths();
		months = monthsBetweenDates();

		yearStartIndexes = new ArrayList<Integer>();
		// Row 0 always opens the first year, so it is recorded before calculate runs.
		yearStartIndexes.add(0);
		calculate();
	}

	private void calculate() {
		resultMonths = new ArrayList<List<DateComponent>>();

		List<DateComponent> dates = new ArrayList<DateComponent>();
		resultMonths.add(dates);

		int year = 0;
		for (int i = 0; i < months.size(); i++) {
			int currentYear = months.get(i).year;
			// A year of 0 marks the first month, which always goes into the already-added first
			// row. Example: November to March of the next year gives the rows [Nov, Dec], [Jan,
			// Feb] and [Mar], with year starts at rows 0 and 1.
			if (year == 0) {
				dates.add(months.get(i));
				year = months.get(i).year;
			} else if (currentYear != year) {
				dates = new ArrayList<DateComponent>();
				dates.add(months.get(i));

				resultMonths.add(dates);
				year = months.get(i).year;
				yearStartIndexes.add(resultMonths.indexOf(dates));
			} else if (dates.size() == 2) {
				dates = new ArrayList<CalendarDate.DateComponent>();
				dates.add(months.get(i));
				resultMonths.add(dates);
				year = months.get(i).year;
			} else {
				dates.add(months.get(i));
				year = months.get(i).year;
			}
		}
	}

	public boolean isYearStartIndex(int section) {
		// The int is boxed, so indexOf compares by value.
		return yearStartIndexes.indexOf(section) != -1;
	}

	public int count() {
		return resultMonths.size();
	}

	public List<DateComponent> monthsAtIndex(int index) {
		// Indexes past the last row return null.
		if (index > resultMonths.size() - 1) {
			return null;
		} else {
			return resultMonths.get(index);
		}
	}

	private int numberOfMonths() {
		Calendar cal1 = Calendar.getInstance();
		cal1.setTime(startDate);

		Calendar cal2 = Calendar.getInstance();
		cal2.setTime(endDate);
		int diffYear = cal2.get(Calendar.YEAR) - cal1.get(Calendar.YEAR);
		// Calendar.MONTH is zero-based, but only the difference matters. For November (10) to
		// March (2) of the next year: 1 * 12 + 2 - 10 = 4, plus 1 to count both ends, giving 5
		// months.
		int difInMonths = diffYear * 12 + cal2.get(Calendar.MONTH) - cal1.get(Calendar.MONTH);
		return difInMonths + 1;
	}

	private List<DateComponent> monthsBetweenDates() {
		List<DateComponent> components = new ArrayList<CalendarDate.DateComponent>();

		Date firstOfMonth = DateUtils.startOfMonth(startDate);
		components.add(new DateComponent(firstOfMonth));

		Calendar cal = Calendar.getInstance();
		cal.setTime(firstOfMonth);
		// Starts at 1 because the start month is already added. If the end precedes the start,
		// numberOfMonths is 0 or less and only the start month is returned.
		for (int i = 1; i < numberOfMonths; i++) {
			cal.add(Calendar.MONTH, 1);
			components.add(new DateComponent(cal.getTime()));
		}

		return components;
	}

	public class DateComponent {
		int year;

		@Override
		public String toString() {
			return "" + year + '-' + month + '-' + day;
		}

		int month;
		int day;
		int startIndex;
		int numberOfDays;

		public DateComponent(Date date) {
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			setYear(cal.get(Calendar.YEAR));
			setDay(cal.get(Calendar.DAY_OF_MONTH));
			// Stored one-based, so month - 1 is passed below to index the zero-based month arrays
			// of CalendarLocalDateManager.
			setMonth(cal.get(Calendar.MONTH) + 1);

			setStartIndex(CalendarLocalDateManager.getInstance().startIndex(year, month - 1));
			setNumberOfDays(CalendarLocalDateManager.getInstance().numberOfDays(year, month - 1));
		}

		public int getYear() {
			return year;
		}

		public void setYear(int year) {
			this.year = year;
		}

		public int getMonth() {
			return month;
		}

		public void setMonth(int month) {
			this.month = month;
		}

		public int getDay() {
			return day;
		}

		public void setDay(int day) {
			this.day = day;
		}

		public int getStartIndex() {
			return startIndex;
		}

		public void setStartIndex(int startIndex) {
			this.startIndex = startIndex;
		}

		public int getNumberOfDays() {
			return numberOfDays;
		}

		public void setNumberOfDays(int numberOfDays) {
			this.numberOfDays = numberOfDays;
		}

	}
}
