/*
 * Sorts distinct prices into low, normal and high levels for lookup. The constructor drops
 * duplicates and sorts ascending. With three or fewer values it assigns levels by position;
 * otherwise it splits the list at its two widest gaps between neighbours. The result map, the
 * lowest and highest price, and their formatted strings are all fixed once the constructor
 * returns.
 */
package com.quavetra.youlun.common;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NumberGrouper {

	private List<Double> originalPrices;
	private List<Double> lowestList;
	private List<Double> normalList;
	private List<Double> highList;
	private static String kHighestEmptyString = "无";

	public static String kLowLevel = "kLowLevel";
	public static String kNormalLevel = "kNormalLevel";
	public static String kHighLevel = "kHighLevel";
	private List<DoubleVariance> variances;

	private Map<Double, String> resultMap;

	public NumberGrouper(List<Double> originalPrices) {
		// The HashSet removes repeated prices, so each value appears once as a map key and counts
		// once toward the three-value threshold.
		Set<Double> prices = new HashSet<Double>();
		prices.addAll(originalPrices);

		this.originalPrices = new ArrayList<Double>();
		this.originalPrices.addAll(prices);

		sortOriginal();

		if (this.originalPrices.size() <= 3) {
			generateInsufficientValues();
		} else {
			generateValues();
		}
	}

	private void sortOriginal() {
		Collections.sort(this.originalPrices);
	}

	private void sortVariance() {
		// Orders the largest gap first. When two gaps are equal, the pair with the larger upper
		// value comes first, so the higher of two tied splits wins.
		Collections.sort(variances, new Comparator<DoubleVariance>() {
			@Override
			public int compare(DoubleVariance lhs, DoubleVariance rhs) {
				int result = 0;
				if (lhs.variance > rhs.variance)
					result = -1;
				else if (lhs.variance < rhs.variance)
					result = 1;
				else {
					if (lhs.num2 > rhs.num2)
						result = -1;
					else if (lhs.num2 < rhs.num2)
						result = 1;
					else
						result = 0;
				}

				return result;
			}
		});
	}

	public double lowestPrice() {
		if (this.originalPrices.size() == 0) {
			return 0;
		} else {
			return this.originalPrices.get(0);
		}
	}

	public String lowestPriceFormatted() {
		return "￥" + doubleFormattedValue(lowestPrice());
	}

	public double highestPrice() {
		if (this.originalPrices.size() == 0 || this.originalPrices.size() == 1) {
			return -1; // when no price in table, or only one price, there will
						// be no highest price;
		} else {
			return this.originalPrices.get(this.originalPrices.size() - 1);
		}
	}

	public String highestPriceFormatted() {
		if (highestPrice() == -1) {
			return kHighestEmptyString;
		} else {
			return "￥" + doubleFormattedValue(highestPrice());
		}
	}

	/**
	 * Returns null for any number that was not among the constructor's prices, because the map
	 * holds only those keys.
	 */
	public String levelForNumber(double number) {
		return resultMap.get(number);
	}

	public Map<Double, String> getResultMap() {
		return resultMap;
	}

	private String doubleFormattedValue(double number) {
		// The cast truncates toward zero, so 1999.9 prints as 1999.
		return String.format("%d", (long) number);
	}

	/**
	 * generate result when values are less or equal to three
	 */
	private void generateInsufficientValues() {
		resultMap = new HashMap<Double, String>();
		int size = this.originalPrices.size();
		// With no prices the map stays empty but is still non-null.
		if (size == 0) {

		} else if (size == 1) {
			resultMap.put(this.originalPrices.get(0), kLowLevel); // if only one
																	// item, set
																	// to be
																	// lowest
																	// price
		} else if (size == 2) {
			resultMap.put(this.originalPrices.get(0), kLowLevel);
			resultMap.put(this.originalPrices.get(1), kHighLevel); // set the
																	// first to
																	// lowest
																	// price and
																	// last to
																	// be
																	// highest
																	// price
		} else if (size == 3) {
			resultMap.put(this.originalPrices.get(0), kLowLevel);
			resultMap.put(this.originalPrices.get(1), kNormalLevel);
			resultMap.put(this.originalPrices.get(2), kHighLevel); // set the
																	// first to
																	// lowest
																	// price,
																	// second to
																	// be normal,
																	// and third
																	// to
																	// highest
																	// price
		}
	}

	/**
	 * generate and calculate the result if values are more than three
	 */
	private void generateValues() {
		variances = new ArrayList<DoubleVariance>();
		// Builds one DoubleVariance per adjacent pair, so n prices give n - 1 gaps, each tagged
		// with the index of its lower element.
		for (int i = 0; i < originalPrices.size() - 1; i++) {
			double num1 = this.originalPrices.get(i);
			double num2 = this.originalPrices.get(i + 1);
			DoubleVariance variance = new DoubleVariance(num1, num2, i);
			variances.add(variance);
		}

		sortVariance();
		separateValues();
	}

	private void separateValues() {
		// The two largest gaps mark the split points. This path needs at least four prices, so
		// there are at least three gaps and both get calls succeed. Example: 100, 110, 300, 320,
		// 800 give gaps 5, 95, 10, 240 at indexes 0 to 3, so the top two are indexes 3 and 1.
		int index1 = variances.get(0).index;
		int index2 = variances.get(1).index;

		// Putting the indexes in order lets the loop treat index1 as the end of the low group and
		// index2 as the end of the normal group.
		if (index1 > index2) {
			// exchange
			int temp = index1;
			index1 = index2;
			index2 = temp;
		}

		lowestList = new ArrayList<Double>();
		normalList = new ArrayList<Double>();
		highList = new ArrayList<Double>();

		// Continuing the example with index1 = 1 and index2 = 3: 100 and 110 go low, 300 and 320
		// go normal, and 800 goes high. Every group is non-empty because index1 < index2 <= size -
		// 2.
		for (int i = 0; i < this.originalPrices.size(); i++) {
			if (i <= index1) {
				lowestList.add(this.originalPrices.get(i));
			} else if (i > index1 && i <= index2) {
				normalList.add(this.originalPrices.get(i));
			} else {
				highList.add(this.originalPrices.get(i));
			}
		}

		generateResultMap();
	}

	private void generateResultMap() {
		this.resultMap = new HashMap<Double, String>();
		for (double low : lowestList) {
			this.resultMap.put(low, kLowLevel);
		}

		for (double normal : normalList) {
			this.resultMap.put(normal, kNormalLevel);
		}

		for (double high : highList) {
			this.resultMap.put(high, kHighLevel);
		}
	}

	private class DoubleVariance {
		Double num1;
		Double num2;
		int index;

		double variance;

		public DoubleVariance(Double num1, Double num2, int index) {
			this.num1 = num1;
			this.num2 = num2;
			this.index = index;

			calculate();
		}

		private void calculate() {
			// For two values this reduces to half their difference. For 100 and 300 the average is
			// 200, each squared distance is 10000, and sqrt(20000 / 2) = 100.
			double average = (this.num1 + this.num2) / 2.0;
			double distance1 = Math.pow((this.num1 - average), 2.0);
			double distance2 = Math.pow((this.num2 - average), 2.0);
			double distance = distance1 + distance2;

			variance = Math.sqrt(distance / 2.0);
		}
	}
}
