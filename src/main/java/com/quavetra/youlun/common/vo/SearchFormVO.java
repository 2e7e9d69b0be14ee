/*
 * Holds four int indexes for a search form's choices, each starting at 0 and changed only through
 * its setter; nothing here checks their range or sign.
 */
package com.quavetra.youlun.common.vo;

public class SearchFormVO extends ValueObject {
    
    /**
     * ValueObject.toString writes all four through these public getters via fastjson.
     */
    int destinationIndex = 0;
    int durationIndex = 0;
    int dateIndex = 0;
    int companyIndex = 0;
    
    public int getDestinationIndex(){ return destinationIndex; }
    public void setDestinationIndex( int i ){ this.destinationIndex = i; }
    public int getDurationIndex(){ return durationIndex; }
    public void setDurationIndex( int i ){ this.durationIndex = i; }
    public int getDateIndex(){ return dateIndex; }
    public void setDateIndex( int i ){ this.dateIndex = i; }
    public int getCompanyIndex(){ return companyIndex; }
    public void setCompanyIndex( int i ){ this.companyIndex = i; }
}
