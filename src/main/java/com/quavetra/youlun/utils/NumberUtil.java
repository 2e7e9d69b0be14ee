/*
 * Unboxes and parses doubles without throwing; null or unparsable input becomes a fixed value.
 */
package com.quavetra.youlun.utils;

public class NumberUtil {
    /**
     * Null gives Double.MAX_VALUE, not 0.
     */
    public static double convertDouble(Double o){
        if (o==null){
            return Double.MAX_VALUE;
        }else {
            return o.doubleValue();
        }
    }

    public static double convertDouble(Double o,double defaultValue){
        if (o==null){
            return defaultValue;
        }else{
            return o.doubleValue();
        }
    }

    /**
     * Double.valueOf throws NullPointerException on null and NumberFormatException on bad text,
     * and both are caught.
     */
    public static double valueOf(String o){
        Double value=0.0d;
        try{
            value=Double.valueOf(o);
        }catch (Exception e){
            // unparsable input falls back to 0
        }
        return value;
    }
}
