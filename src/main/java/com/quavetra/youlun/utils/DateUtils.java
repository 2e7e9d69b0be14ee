/*
 * Parses and formats dates with SimpleDateFormat and renders day counters and Chinese numerals.
 * The string helpers parse with stringToDate and pass the Date on to dateToString or dateToWeek.
 * chineseNumber builds numerals from NUMS and UNITS and is used by dateNumber when the default
 * locale is Chinese.
 */
package com.quavetra.youlun.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public final class DateUtils {
    /**
     * 中文版
     * */
    final static String[] UNITS = {"", "十", "百", "千", "万", "十", "百", "千", "亿", "十", "百", "千"};
    /**
     * UNITS is indexed by digit position from the right (4 is 万, 8 is 亿) and NUMS by digit value;
     * twelve positions cover every int.
     */
    final static String[] NUMS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    /**
     *
     * 获取第几天的表达方式，这个是根据语言来判断的！！
     * @param dateNumber
     * @return
     */
    public static String dateNumber(int dateNumber){
        // Gives e.g. Day 3 outside Chinese locales and 第三天 in them.
        if (!YLApplicationUtils.isChineseLocale()){
            return "Day "+dateNumber;
        }else {
            return "第"+chineseNumber(dateNumber)+"天";
        }
    }

    /**
     * n must be non-negative, because a minus sign adds to the digit count and gives a negative
     * index into NUMS. Example 105: the digits build 一百零十五, and the first regex drops the unit
     * after 零, giving 一百零五. For 20, 二十零 loses its trailing 零; for 12, 一十二 becomes 十二; 0 stays 零.
     */
    public static String chineseNumber(int n) {
        String s = "";
        for (int unitIdx = String.valueOf(n).length() - 1; unitIdx >= 0; unitIdx--) {
            int num = (int) (n / Math.pow(10, unitIdx));
            s += NUMS[num % 10] + UNITS[unitIdx];
        }
        s = s.replaceAll("零[十, 百, 千]", "零").replaceAll("零+", "零").replaceAll("零([万, 亿])", "$1").replaceAll("亿万", "亿");
        if (s.startsWith("一十")) {
            s = s.substring(1);
        }
        if (s.endsWith("零") && n != 0) {
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }


    /**
     * string to date
     *
     * @param dateStr
     * @param format
     * @return
     */
    public static Date stringToDate(String dateStr, String format) {
        // Parses with Locale.CHINA symbols and returns null, after printing the stack trace, when
        // the text does not fit the format.
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
        Date result = null;
        try {
            result = sdf.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * @param dateStr
     * @param originalFormat
     * @param destinationFormat
     * @return
     */
    public static String exchangeDateFormat(String dateStr, String originalFormat, String destinationFormat) {
        Date originalDate = stringToDate(dateStr, originalFormat);
        return dateToString(originalDate, destinationFormat);
    }


    /**
     * date to Week format
     *
     * @param dateStr
     * @return
     */
    public static String dateToWeek(String dateStr, String originalFormat) {
        Date date = stringToDate(dateStr, originalFormat);
        return dateToWeek(date);
    }


    /**
     * get week of the date input
     *
     * @param datetime
     * @return
     */
    public static String getWeek(Date datetime) {

        // EEEE gives the full weekday name in the default locale.
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(datetime);
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE");
        return sdf.format(calendar.getTime());
    }


    public static String dateToString(Date date, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(date);
    }

    /**
     * week to string
     *
     * @param datetime
     * @return
     */
    public static String dateToWeek(Date datetime) {
        // Maps a getWeek result of 1 to 7 onto 星期日 to 星期六, following Calendar's numbering where
        // Sunday is 1; any other string is returned unchanged.
        String[] weekDays = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        String weekStr = getWeek(datetime);
        if("1".equals(weekStr))
            weekStr=weekDays[0];
        else if("2".equals(weekStr))
            weekStr=weekDays[1];
        else if("3".equals(weekStr))
            weekStr=weekDays[2];
        else if("4".equals(weekStr))
            weekStr=weekDays[3];
        else if("5".equals(weekStr))
            weekStr=weekDays[4];
        else if("6".equals(weekStr))
            weekStr=weekDays[5];
        else if("7".equals(weekStr))
            weekStr=weekDays[6];
        return weekStr;
    }

    /**
     * Moves to day 1 of the same month but keeps the time of day from d.
     */
    public static Date startOfMonth(Date d){
        Calendar c=Calendar.getInstance();
        c.setTime(d);
        c.set(Calendar.DAY_OF_MONTH,1);
        return c.getTime();
    }

}
