/*
 * Maps flat list rows to sections so that a subclass only supplies per-section counts, items and
 * views. Each section takes getCountForSection(s) + 1 rows, and its header comes first. getCount,
 * getHeaderPosition and getSectionForPosition each walk the sections from 0 using that width.
 * getPositionInSection is derived from them and gives -1 on a header. getItem, getItemId, getView
 * and getItemViewType use these to send header rows and item rows to the matching abstract
 * methods.
 */
package com.quavetra.youlun.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * Flattens sections into list rows: each section's header row, then its items. Header view types
 * come first; all items share the one type after them.
 */
public abstract class SectionedBaseAdapter extends BaseAdapter {

    public abstract Object getItem(int section, int position);

    public abstract long getItemId(int section, int position);

    public abstract int getSectionCount();

    public abstract int getCountForSection(int section);

    public abstract View getItemView(int section, int position, View convertView, ViewGroup parent);

    public abstract View getSectionHeaderView(int section, View convertView, ViewGroup parent);

    public abstract int getSectionHeaderViewType(int section);

    public abstract int getSectionHeaderViewTypeCount();

    @Override
    public int getCount() {
        int count = 0;
        for (int s = 0; s < getSectionCount(); s++) {
            count += getCountForSection(s) + 1;
        }
        return count;
    }

    /**
     * The section that list row position belongs to.
     */
    public int getSectionForPosition(int position) {
        int s = 0;
        // Example with section counts 2 and 3 (rows 0..6): row 4 exceeds 2, so it becomes 4-3=1 in
        // section 1, and 1 does not exceed 3, giving section 1. getPositionInSection then gives
        // 4-3-1=0. Row 3 becomes 0 in section 1 and gives 3-3-1=-1, the header. Rows must be below
        // getCount().
        while (position > getCountForSection(s)) {
            position -= getCountForSection(s) + 1;
            s++;
        }
        return s;
    }

    /**
     * The row's index within its section: -1 for the section header, else the item position.
     */
    public int getPositionInSection(int position) {
        return position - getHeaderPosition(getSectionForPosition(position)) - 1;
    }

    /**
     * The list row of a section's header.
     */
    public int getHeaderPosition(int section) {
        int position = 0;
        for (int s = 0; s < section; s++) {
            position += getCountForSection(s) + 1;
        }
        return position;
    }

    public boolean isSectionHeader(int position) {
        return getPositionInSection(position) == -1;
    }

    @Override
    public Object getItem(int position) {
        // A header row carries no item, so it yields null here and id 0 in getItemId.
        return isSectionHeader(position) ? null
                : getItem(getSectionForPosition(position), getPositionInSection(position));
    }

    @Override
    public long getItemId(int position) {
        return isSectionHeader(position) ? 0
                : getItemId(getSectionForPosition(position), getPositionInSection(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int section = getSectionForPosition(position);
        if (isSectionHeader(position)) {
            return getSectionHeaderView(section, convertView, parent);
        }
        return getItemView(section, getPositionInSection(position), convertView, parent);
    }

    @Override
    public int getViewTypeCount() {
        // Header types must lie in 0 to getSectionHeaderViewTypeCount()-1, because getItemViewType
        // gives every item the count itself. For example, two header types means 0 and 1 for
        // headers and 2 for items.
        return getSectionHeaderViewTypeCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return isSectionHeader(position) ? getSectionHeaderViewType(getSectionForPosition(position))
                : getSectionHeaderViewTypeCount();
    }
}
