/*
 * Holds one cruise: its name, price, page link, image and cruise line, then its ship, its sailings
 * each with a price per cabin type, and a day-by-day itinerary whose days can point to a shore
 * stop. Nothing here computes values. Each getter returns its field as it is stored, and all
 * nested types are static and Serializable, so the whole tree serializes together with the outer
 * object.
 */
package com.quavetra.youlun.domain;

import java.io.Serializable;
import java.util.List;

/**
 * One cruise with its ship, its sailings and their cabin prices, and its day-by-day itinerary.
 */
public class SingleTicketDetail implements Serializable {
    private String name;
    /**
     * Prices here and in Sailing.Price are Strings, so any arithmetic on them must parse them
     * first.
     */
    private String price;
    private String page_url;
    private String image;
    /**
     * Shares the type of a list row's cruise line, so any change to that type's fields also
     * changes what this detail holds.
     */
    private Cruises.Cruise.CruiseLine cruise_line;
    private Ship ship;
    private List<Sailing> sailings;
    private List<Itinerary> itinerary;

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public String getPage_url() {
        return page_url;
    }

    public String getImage() {
        return image;
    }

    public Cruises.Cruise.CruiseLine getCruise_line() {
        return cruise_line;
    }

    public Ship getShip() {
        return ship;
    }

    public List<Sailing> getSailings() {
        return sailings;
    }

    public List<Itinerary> getItinerary() {
        return itinerary;
    }

    /**
     * rating, year, weight and capacity may be null; the screens show "无" for a missing one.
     */
    public static class Ship implements Serializable {
        private String name;
        private String rating;
        private String year;
        private String weight;
        private String capacity;
        /**
         * These images are what SingleticketHeaderViewpagerAdapter shows in the cruise's header
         * pager, one image per page.
         */
        private List<String> images;

        public String getName() {
            return name;
        }

        public String getRating() {
            return rating;
        }

        public String getYear() {
            return year;
        }

        public String getWeight() {
            return weight;
        }

        public String getCapacity() {
            return capacity;
        }

        public List<String> getImages() {
            return images;
        }
    }

    /**
     * departure and arrival are "yyyy-MM-dd".
     */
    public static class Sailing implements Serializable {
        /**
         * Because these are zero-padded "yyyy-MM-dd" strings, comparing them as plain text also
         * orders them by date.
         */
        private String departure;
        private String arrival;
        private List<Price> prices;

        public String getDeparture() {
            return departure;
        }

        public String getArrival() {
            return arrival;
        }

        public List<Price> getPrices() {
            return prices;
        }

        /**
         * status "call" is sold by phone only, "sold" is sold out, anything else can be booked.
         */
        public static class Price implements Serializable {
            private String status;
            private String value;
            private String type_formatted;
            private String value_formatted;

            public String getStatus() {
                return status;
            }

            public String getValue() {
                return value;
            }

            public String getType_formatted() {
                return type_formatted;
            }

            public String getValue_formatted() {
                return value_formatted;
            }
        }
    }

    public static class Itinerary implements Serializable {
        /**
         * day_number is a String, so sorting days by it as text would put "10" before "2".
         */
        private String day_number;
        private String arrival;
        private String departure;
        private Shore shore;

        public String getDay_number() {
            return day_number;
        }

        public String getArrival() {
            return arrival;
        }

        public String getDeparture() {
            return departure;
        }

        public Shore getShore() {
            return shore;
        }
    }

    public static class Shore implements Serializable {
        private String name;
        private String description;

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }
    }
}
