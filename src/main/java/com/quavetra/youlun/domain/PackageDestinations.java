/*
 * Holds a results list of destinations, each with an id, a name, an alternate name and a mobile
 * image link. The fields have no setters or constructors, so they are filled only by
 * reflection-based parsing or by deserialization.
 */
package com.quavetra.youlun.domain;

import java.io.Serializable;
import java.util.List;

/**
 * The recommended destinations of the home screen.
 */
public class PackageDestinations implements Serializable {
    private List<Destination> results;

    public List<Destination> getResults() {
        return results;
    }

    public static class Destination implements Serializable {
        private String id;
        private String name;
        private String alternate_name;
        private String mobile_image;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getAlternate_name() {
            return alternate_name;
        }

        public String getMobile_image() {
            return mobile_image;
        }
    }
}
