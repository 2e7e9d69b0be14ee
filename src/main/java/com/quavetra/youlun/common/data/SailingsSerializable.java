/*
 * Turns a ticket detail's sailings into SailingInfo records for display and date lookup. The
 * constructor builds one record per sailing, attaches its price list and collects each nonzero
 * lowest price. It then fixes the date range, from now until the later of the last sailing's
 * departure and one year from now. The year, month and day lookups scan the records linearly.
 */
package com.quavetra.youlun.common.data;

import com.quavetra.youlun.domain.SingleTicketDetail;
import com.quavetra.youlun.domain.SingleTicketDetail.Sailing;
import com.quavetra.youlun.domain.SingleTicketDetail.Sailing.Price;
import com.quavetra.youlun.utils.DateUtils;
import com.quavetra.youlun.utils.NumberUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class SailingsSerializable {
	List<SailingInfo> sailingInfos = new ArrayList<>();
	/**
	 * Holds one entry per sailing whose lowest price is nonzero, in sailing order; repeated prices
	 * are kept.
	 */
	List<Double> prices = new ArrayList<Double>();
	Date startDate;
	Date endDate;

	public SailingInfo sailingInfo(int year, int month, int day) {
		SailingInfo result = null;
		for (SailingInfo info : sailingInfos) {
			// Returns the first record on that day, or null if there is none. The month is
			// one-based, as set in getDateComponents.
			if (info.year == year && info.month == month && info.day == day) {
				result = info;
				break;
			}
		}

		return result;
	}

	public List<SailingInfo> sailingInfo(int year, int month) {
		List<SailingInfo> result = new ArrayList<SailingInfo>();
		for (SailingInfo info : sailingInfos) {
			if (info.year == year && info.month == month)
				result.add(info);
		}

		return result;
	}

	public List<Double> prices() {
		return prices;
	}

	public SailingsSerializable(SingleTicketDetail singleTicketDetail) {
		for (Sailing sailing : singleTicketDetail.getSailings()) {
			SailingInfo info = new SailingInfo(sailing, singleTicketDetail);
			// Set only after construction, so getSailingPrices returns null until this line runs.
			info.sailingPrices = sailing.getPrices();
			sailingInfos.add(info);

			// A lowest price of 0 means the sailing had no nonzero price, so it is left out of the
			// list. The second call returns the cached value.
			if (info.lowestPrice() != 0)
				prices.add(info.lowestPrice());
		}

		getDates();
	}

	private void getDates() {
		startDate = new Date();

		if (sailingInfos.size() > 0)
			endDate = sailingInfos.get(sailingInfos.size() - 1).departureDate;

		Calendar cal = Calendar.getInstance(); // Get the Calendar instance
		cal.setTime(startDate); // Set the calendar to start date
		cal.add(Calendar.YEAR, 1); // Add one year
		Date date = cal.getTime();

		// Date.compareTo returns 1 when date is later, so the end becomes one year from now
		// whenever the last departure in list order is earlier or there are no sailings.
		if (endDate == null || date.compareTo(endDate) == 1) {
			endDate = date;
		}
	}

	public Date getStartDate() {
		return startDate;
	}

	public Date getEndDate() {
		return endDate;
	}

	public class SailingInfo {
		Date departureDate;
		Date arrivalDate;
		String departureDay;
		String departureYearWeek;
		String departurePort;
		String arrivalDay;
		String arrivalYearWeek;
		String arrivalPort;
		boolean sold;
		boolean needCall;

		int year;
		int month;
		int day;

		double lowestPrice = -1;

		Sailing sailing;

		public SailingInfo(Sailing sailing, SingleTicketDetail singleTicketDetail) {
			this.sailing = sailing;

			departureDate = DateUtils.stringToDate(sailing.getDeparture(), "yyyy-MM-dd");
			arrivalDate = DateUtils.stringToDate(sailing.getArrival(), "yyyy-MM-dd");

			departureDay = DateUtils.dateToString(departureDate, "MM月dd日");
			departureYearWeek = DateUtils.dateToString(departureDate, "yyyy年 EEE");
			arrivalDay = DateUtils.dateToString(arrivalDate, "MM月dd日");
			arrivalYearWeek = DateUtils.dateToString(arrivalDate, "yyyy年 EEE");
			// The first price must exist; an empty price list makes get(0) throw.
			Sailing.Price price0 = sailing.getPrices().get(0);

			// needCall depends only on the first price's status.
			needCall = price0.getStatus().equals("call");
			generateSold(sailing);
			generatePorts(singleTicketDetail);
			getDateComponents(departureDate);
		}

		public boolean isPriceSold(Price price) {
			boolean soldout = false;
			if (price.getStatus().equals("sold"))
				soldout = true;

			return soldout;
		}

		List<Price> sailingPrices;

		private void getDateComponents(Date departureDate) {
			Calendar cal = Calendar.getInstance(); // Get the Calendar instance
			cal.setTime(departureDate); // Set the calendar to departure date
			year = cal.get(Calendar.YEAR);
			month = cal.get(Calendar.MONTH) + 1;
			day = cal.get(Calendar.DAY_OF_MONTH);
		}

		private void generatePorts(SingleTicketDetail singleTicketDetail) {
			try {
				SingleTicketDetail.Itinerary departureItinerary = singleTicketDetail.getItinerary().get(0);
				// The ports come from the first and last itinerary entries. Any exception, such as
				// one from an empty itinerary, stops the assignment and leaves the remaining ports
				// null.
				SingleTicketDetail.Itinerary arrivalItinerary = singleTicketDetail.getItinerary().get(
				        singleTicketDetail.getItinerary().size() - 1);
				departurePort = departureItinerary.getShore().getName();
				arrivalPort = arrivalItinerary.getShore().getName();
			} catch (Exception e) {
			}
		}

		private void generateSold(Sailing sailing) {
			// A sailing counts as sold only when every price has the status sold; an empty price
			// list also counts as sold.
			boolean soldout = true;
			for (Price price : sailing.getPrices()) {
				if (!price.getStatus().equals("sold")) {
					soldout = false;
					break;
				}
			}
			sold = soldout;
		}

		public double lowestPrice() {
			// -1 marks the value as not yet computed. Once computed, even a result of 0 is cached.
			if (lowestPrice != -1) {
				return lowestPrice;
			}

			lowestPrice = Double.MAX_VALUE;
			for (Price price : sailing.getPrices()) {
				double pricevalue = NumberUtil.valueOf(price.getValue());
				// Zero values are skipped. Example: values converting to 0, 2999 and 1999 give
				// 1999. If every value is 0, MAX_VALUE remains and the result becomes 0.
				if (lowestPrice > pricevalue && pricevalue != 0)
					lowestPrice = pricevalue;
			}

			if (lowestPrice == Double.MAX_VALUE)
				lowestPrice = 0;

			return lowestPrice;
		}

		public boolean isSold() {
			return sold;
		}

		public boolean isNeedCall() {
			return needCall;
		}

		public String getDeparturePort() {
			return departurePort;
		}

		public String getDepartureDay() {
			return departureDay;
		}

		public String getDepartureYearWeek() {
			return departureYearWeek;
		}

		public String getArrivalPort() {
			return arrivalPort;
		}

		public String getArrivalDay() {
			return arrivalDay;
		}

		public String getArrivalYearWeek() {
			return arrivalYearWeek;
		}

		public List<Price> getSailingPrices() {
			return sailingPrices;
		}
	}
}
