package com.quavetra.youlun.domain;

import java.io.Serializable;

/**
 * One choice of a list filter: the name is shown on the wheel, the id goes into the search URL.
 */
public class FilterOption implements Serializable {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
