/*
 * Checks input strings against fixed regular expressions. Pattern.matches and Matcher.matches
 * require the whole string to match. Except isEmpty, every check dereferences its argument and
 * throws NullPointerException on null.
 */
package com.quavetra.youlun.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
    private static final String Url_Check_Format         = "^(http://|https://)+[^//]*?\\.(com|cn|net|org|biz|info|cc|tv)";
    private static final String Chinese_Character_Format = "[\u4e00-\u9fa5]";
    private static final String ZipCode_Check_Format     = "^[1-9][0-9]{5}$";
    private static final String Password_Check_Format     = "^[a-zA-Z0-9]{0,3000}$";
    private static final String Name_Check_Format          = "^[a-zA-Z0-9]{2,20}$";
    private static final String Identity_Check_Format    = "(^\\d{15}$)|(^\\d{17}([0-9]|X|x)$)";
    private static final String Email_Check_Format       = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";
    private static final String Decimal_Number_Check_Format  = "^((0\\.[0-9]{1,2})|([1-9]+[0-9]*\\.[0-9]{1,2})|([1-9]+[0-9]*))$";
    private static final String Int_Number_Check_Format      = "^[1-9]\\d*$"	;            //判断是否是正整数
    private static final String Letter_Check_Format      = "^[a-zA-Z]*$";       //判断是否是字母串
    private static final String Number_Check_Format      = "^[0-9]\\d*$";
    private static final String Phone_Check_Format       = "^1[34578][0-9]{9}$";
    /**
     * 判断是否是Url
     * @param stringToCheck
     * @return
     */
    public static boolean isURL(String stringToCheck){
        return Pattern.matches(Url_Check_Format, stringToCheck);
    }
    /**
     * 判断输入字符串是否全部为汉字
     * @param stringToCheck 要验证的字符串
     * @return
     */
    public static boolean isChineseCharacter(String stringToCheck) {

        // Tests one char at a time against U+4E00 to U+9FA5. An empty string returns true, and
        // characters stored as surrogate pairs fail.
        int length = stringToCheck.length();
        for (int i = 0; i < length; i++) {
            String strIndexed = stringToCheck.substring(i, i + 1);
            if (!Pattern.matches(Chinese_Character_Format, strIndexed))
                return false;
        }
        return true;
    }
    /**
     * 判断是否是邮编
     * @param stringToCheck
     * @return
     */
    public static boolean isZipCode(String stringToCheck){
        // Six digits, the first not 0.
        return Pattern.matches(ZipCode_Check_Format, stringToCheck);
    }
    /**
     * 判断是否是精确的浮点数
     * @param stringToCheck
     * @return
     */
    public static boolean isDecimal(String stringToCheck){
        // Accepts 0.5, 0.00 and 10, with at most two decimals; 0 alone, 1.234 and -1 fail.
        return Pattern.matches(Decimal_Number_Check_Format, stringToCheck);
    }
    /**
     * 判断是否是正整数
     * @param stringToCheck
     * @return
     */
    public static boolean isInteger(String stringToCheck){
        // Positive integers without leading zeros; 0 fails.
        return Pattern.matches(Int_Number_Check_Format, stringToCheck);
    }
    /**
     * 判断是否是字母串
     * @param stringToCheck
     * @return
     */
    public static boolean isLetter(String stringToCheck){
        // ASCII letters only; the empty string matches.
        return Pattern.matches(Letter_Check_Format, stringToCheck);
    }
    /**
     * 判断是否是数字串
     * @param stringToCheck
     * @return
     */
    public static boolean isNumber(String stringToCheck){
        // One or more digits with leading zeros allowed, e.g. 007.
        return Pattern.matches(Number_Check_Format, stringToCheck);
    }
    /**
     * 判断是否是手机号码
     * @param stringToCheck
     * @return
     */
    public static boolean isPhoneNumber(String stringToCheck){
        // Eleven digits: a 1, then 3, 4, 5, 7 or 8, then nine more.
        return Pattern.matches(Phone_Check_Format, stringToCheck);
    }



    /**
     * 判断是否是密码
     * @param stringToCheck
     * @return
     */
    public static boolean isPassWord(String stringToCheck){
       // ASCII letters and digits only, up to 3000 of them; the empty string passes.
       return Pattern.matches(Password_Check_Format, stringToCheck);
    }
    /**
     * 判断是否是用户名
     * @param stringToCheck
     * @return
     */
    public static boolean isUserName(String stringToCheck){
        // Checks length alone, 2 to 20 chars, and accepts any characters.
        return stringToCheck.length()>=2&&stringToCheck.length()<=20;
    }

    /**
     * 是否是有效身份证ID
     * @param stringToCheck
     * @return
     */
    public static boolean isIdentityCard(String stringToCheck){
        // 15 digits, or 17 digits followed by a digit or X/x; the check digit itself is not
        // verified.
        return Pattern.matches(Identity_Check_Format, stringToCheck);
    }
    /**
     * 判断是否是有效的Email
     * @param email
     * @return
     */
    public static boolean isEmail(String email) {
        Pattern p = Pattern.compile(Email_Check_Format);
        Matcher m = p.matcher(email);
        return m.matches();
    }

    /**
     * 判断s是否为空
     * @param s
     * @return
     */
    public static boolean isEmpty(String s) {
        // Only null and the empty string count; whitespace such as a single space does not.
        if (s == null)
            return true;
        return s.equals("");
    }

}
