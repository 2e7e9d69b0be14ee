package com.quavetra.youlun.domain;

import java.io.Serializable;
import java.util.List;

/**
 * One page of a cruise or package list: {count, next, previous, results}. next is the absolute
 * URL of the following page, null on the last one.
 */
public class Cruises implements Serializable {
    private int count;
    private String next;
    private List<Cruise> results;

    public int getCount() {
        return count;
    }

    public String getNext() {
        return next;
    }

    public void setNext(String next) {
        this.next = next;
    }

    public List<Cruise> getResults() {
        return results;
    }

    /**
     * One row of a list. The cruise list reads image and pk (or id); the package list reads
     * images, url and package_type_value_formatted.
     */
    public static class Cruise implements Serializable {
        private String url;
        private List<String> images;
        private String image;
        private String name;
        private String price;
        private String package_type_value_formatted;
        private String pk;
        private String id;
        private CruiseLine cruise_line;

        public String getUrl() {
            return url;
        }

        public List<String> getImages() {
            return images;
        }

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getPackage_type_value_formatted() {
            return package_type_value_formatted;
        }

        public String getPk() {
            return pk;
        }

        public String getId() {
            return id;
        }

        public CruiseLine getCruise_line() {
            return cruise_line;
        }

        public static class CruiseLine implements Serializable {
            private String name;
            private String alternate_name;
            private String logo_url;

            public String getName() {
                return name;
            }

            public String getAlternate_name() {
                return alternate_name;
            }

            public String getLogo_url() {
                return logo_url;
            }
        }
    }
}
