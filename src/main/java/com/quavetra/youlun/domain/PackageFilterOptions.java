package com.quavetra.youlun.domain;

import java.io.Serializable;
import java.util.List;

/**
 * Choices of the package filter: destinations, departure cities and departure months.
 */
public class PackageFilterOptions implements Serializable {
    private List<Destination> destinations;
    private List<City> cities;
    private List<MonthDate> months;

    public List<Destination> getDestinations() {
        return destinations;
    }

    public List<City> getCities() {
        return cities;
    }

    public List<MonthDate> getMonths() {
        return months;
    }

    public static class Destination extends FilterOption {
    }

    public static class City extends FilterOption {
    }

    /**
     * title is shown on the wheel, value goes into the search URL.
     */
    public static class MonthDate implements Serializable {
        private String title;
        private String value;

        public String getTitle() {
            return title;
        }

        public String getValue() {
            return value;
        }
    }
}
