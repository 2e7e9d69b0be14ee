/*
 * Holds the cruise filter's choices as three lists. Destinations and lines reuse FilterOption's id
 * and name, and months reuse the package filter's title and value pair, so both filters read
 * months the same way.
 */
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

    public static class Destination extends FilterOption {
    }

    public static class Line extends FilterOption {
    }

    public static class MonthDate extends PackageFilterOptions.MonthDate {
    }
}
