/*
 * Drives an ExpandableListView of calendar rows. Each group is a CalendarItem showing the months
 * from dates.monthsAtIndex, and the single child of an expanded group is one shared SailingsView
 * listing the sailings of the chosen month. setTicketDetail builds the sailing data, the price
 * grouper and the date range, and it must run before rows are drawn because the row and child
 * views read all three. A month click in a row goes through the row's listener into
 * monthViewClicked. That method updates the expansion state, redraws the rows and expands or
 * collapses the matching group. currentExpandPosition, isLeftExpand and currentExpandDateComponent
 * are the state that both row and child views read.
 */
package com.quavetra.youlun.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import com.quavetra.youlun.common.NumberGrouper;
import com.quavetra.youlun.common.data.CalendarDate;
import com.quavetra.youlun.common.data.SailingsSerializable;
import com.quavetra.youlun.domain.SingleTicketDetail;
import com.quavetra.youlun.view.calendar.CalendarItem;
import com.quavetra.youlun.view.calendar.SailingsView;

import java.util.Date;
import java.util.List;

public class CalendarAdapter extends BaseExpandableListAdapter {

    Context context;
    /**
     * Group index of the expanded row, or -1 when no row is expanded; the constructor starts it at
     * -1.
     */
    int currentExpandPosition;
    CalendarDate.DateComponent currentExpandDateComponent;

    boolean isLeftExpand;
    SailingsSerializable serializable;
    CalendarDate dates;
    ExpandableListView parentListView;
    SailingsView normalSailingsView;

    /**
     * Sailings currently loaded into normalSailingsView; null means the view still has to be
     * filled, and monthViewClicked resets it on every click.
     */
    List<SailingsSerializable.SailingInfo> currentSelectedSailings;
    NumberGrouper numberGrouper;
    SingleTicketDetail ticketDetail;



    public CalendarAdapter(Context context, ExpandableListView parent) {
        this.context = context;
        currentExpandPosition = -1;
        parentListView = parent;
    }

    /**
     * Show Calendar from today until endDate
     */
    public void setEndDate(Date endDate){
        // The start is the current moment, so months before now are not shown.
        setDateBetween(new Date(), endDate);
    }

    /**
     * Show Calendar through given period time
     */
    public void setDateBetween(Date startDate, Date endDate){
        dates = new CalendarDate(startDate, endDate);
        notifyDataSetChanged();
    }

    public SingleTicketDetail getTicketDetail(){
        return ticketDetail;
    }

    public void setTicketDetail(SingleTicketDetail detail){
        ticketDetail = detail;
        // Order matters: the serializable is built first because both the price grouper and the
        // date range are read from it, and setDateBetween then refreshes the list.
        serializable =  new SailingsSerializable(detail);
        numberGrouper = new NumberGrouper(serializable.prices());
        setDateBetween(serializable.getStartDate(), serializable.getEndDate());
    }

    public NumberGrouper numberGrouper(){
        return numberGrouper;
    }

    /**
     * Creates the shared child view lazily and fills it only while currentSelectedSailings is
     * null, so repeated child requests for one selection reuse the loaded list; it needs
     * setTicketDetail and a selected month, since it reads serializable and
     * currentExpandDateComponent.
     */
    public SailingsView getNormalSailingsView(){
        if(normalSailingsView == null){
            normalSailingsView = new SailingsView(context);
        }
        if(currentSelectedSailings == null){
             currentSelectedSailings = serializable.sailingInfo(currentExpandDateComponent.getYear(), currentExpandDateComponent.getMonth());
             normalSailingsView.addSailings(currentSelectedSailings, numberGrouper);
        }
        return normalSailingsView;
    }

    @Override
    public int getGroupCount() {
        // No rows until a date range is set.
        return dates == null ? 0 : dates.count();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Every row has exactly one child, the sailings panel.
        return 1;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return "" + groupPosition;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return "" + groupPosition + childPosition;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return groupPosition + childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        // Only a CalendarItem can be reused; the click listener is attached once, when the item is
        // created, and forwards every month click to monthViewClicked.
        if (convertView == null || !(convertView instanceof CalendarItem)) {
            convertView = new CalendarItem(context);
            CalendarItem item = (CalendarItem) convertView;
            item.setOnMonthSelectedListener(new CalendarItem.OnMonthSelectedListener() {
                @Override
                public void onMonthClicked(boolean isLeft, CalendarDate.DateComponent dateComponent, int position) {
                    monthViewClicked(isLeft, dateComponent, position);
                }
            });
        }
        CalendarItem item = (CalendarItem) convertView;
        item.setInfo(dates.monthsAtIndex(groupPosition), serializable, numberGrouper);
        // The year label appears only on rows that dates marks as the start of a year.
        item.setNeedYearAreaShow(dates.isYearStartIndex(groupPosition));
        item.setIsFirstLine(groupPosition == 0);
        item.setPosition(groupPosition);
        // Lets the row mark which side is open when it is the expanded row.
        item.shouldExpand(currentExpandPosition, isLeftExpand);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return getNormalSailingsView();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }


    private void monthViewClicked(boolean isLeft, CalendarDate.DateComponent dateComponent, int position){

        // Clearing this makes the next child view request load sailings for the newly clicked
        // month.
        currentSelectedSailings = null;

        // Collapse the currently expanded group first
        parentListView.collapseGroup(currentExpandPosition);

        // Clicking the same side of the expanded row closes it: with row 3 left open, another
        // click on row 3 left resets the position to -1, while a click on row 3 right reopens row
        // 3 for the right-hand month.
        if(isLeft == isLeftExpand && position == currentExpandPosition){
            isLeftExpand = false;
            currentExpandPosition = -1;
            currentExpandDateComponent = null;
        }else{
            isLeftExpand = isLeft;
            currentExpandDateComponent = dateComponent;
            currentExpandPosition = position;

            // Rows are redrawn before expanding so that each CalendarItem's shouldExpand sees the
            // new position and side.
            notifyDataSetChanged();
            expandGroup(position);
        }
    }

    private void expandGroup(int position){
        parentListView.expandGroup(position);
        // Brings the newly expanded group into view.
        parentListView.setSelectedGroup(position);
    }
}
