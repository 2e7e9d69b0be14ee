package com.quavetra.youlun.domain;

import java.io.Serializable;
import java.util.List;

/**
 * Choices of the cruise filter: destinations, cruise lines and months.
 */
public class SingleTicketFilterOptions implements Serializable {
    private List<Destination> destinations;
    private List<Line> lines;
    private List<MonthDate> month;

    public List<Destination> getDestinations() {
        return destinations;
    }

    public List<Line> getLines() {
        return lines;
    }

    public List<MonthDate> getMonth() {
        return month;
    }

    public static class Destination implements Serializable {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }

    public static class Line implements Serializable {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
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
