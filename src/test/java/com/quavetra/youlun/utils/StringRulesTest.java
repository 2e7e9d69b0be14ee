/*
 * Checks StringUtils' phone and e-mail matchers against one valid input and several near misses
 * each. It also checks DateUtils' conversion of integers to Chinese numerals and of day counts to
 * a locale-dependent day label.
 */
package com.quavetra.youlun.utils;

import org.junit.Test;

import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The booking form's phone and e-mail rules, and the Chinese day numbers of the schedules. */
public class StringRulesTest {

    @Test
    public void phoneIsElevenDigitsAfterAMobilePrefix() {
        assertTrue(StringUtils.isPhoneNumber("13812345678"));
        // Numbers starting 16 fail, so not every second digit after 1 is accepted.
        assertFalse("second digit 6", StringUtils.isPhoneNumber("16812345678"));
        assertFalse("not 1 first", StringUtils.isPhoneNumber("23812345678"));
        assertFalse("ten digits", StringUtils.isPhoneNumber("1381234567"));
        assertFalse("twelve digits", StringUtils.isPhoneNumber("138123456789"));
        assertFalse("a letter", StringUtils.isPhoneNumber("1381234567a"));
    }

    @Test
    public void emailNeedsNameAtDomainWithALetterEnding() {
        // Plus, dot and underscore in the name and a hyphen in the domain are all accepted.
        assertTrue(StringUtils.isEmail("li+trip.ming_1@mail-2.example.com"));
        assertFalse("no @", StringUtils.isEmail("li.ming.example.com"));
        assertFalse("no dot in the domain", StringUtils.isEmail("li@localhost"));
        assertFalse("one-letter ending", StringUtils.isEmail("li@mail.c"));
        assertFalse("digit in the ending", StringUtils.isEmail("li@mail.c0m"));
        assertFalse("empty name part", StringUtils.isEmail("li..ming@mail.com"));
        assertFalse("space", StringUtils.isEmail("li ming@mail.com"));
    }

    @Test
    public void chineseNumbersWithinTenThousand() {
        assertEquals("七", DateUtils.chineseNumber(7));
        assertEquals("leading 一十 drops 一", "十二", DateUtils.chineseNumber(12));
        assertEquals("trailing zero drops", "二十", DateUtils.chineseNumber(20));
        assertEquals("inner 一十 stays", "一百一十", DateUtils.chineseNumber(110));
        assertEquals("zero before a unit", "一百零五", DateUtils.chineseNumber(105));
        assertEquals("run of zeros", "一千零一", DateUtils.chineseNumber(1001));
    }

    @Test
    public void chineseNumbersOfTenThousandsAndMore() {
        // 1000200 splits into 一百 for the 万 group and 0200 below it, which reads 零二百.
        assertEquals("no zero before 万", "一百万零二百", DateUtils.chineseNumber(1000200));
        assertEquals("二万零三百零五", DateUtils.chineseNumber(20305));
        assertEquals("亿 swallows 万", "一亿", DateUtils.chineseNumber(100000000));
    }

    @Test
    public void dayNumberFollowsTheLocale() {
        Locale before = Locale.getDefault();
        // Locale.setDefault changes the whole JVM, so the old default is restored in finally for
        // later tests.
        try {
            Locale.setDefault(Locale.CHINA);
            // dateNumber reads the default locale at each call, as the switch between the two
            // asserts shows.
            assertEquals("第十一天", DateUtils.dateNumber(11));
            Locale.setDefault(Locale.US);
            assertEquals("Day 11", DateUtils.dateNumber(11));
        } finally {
            Locale.setDefault(before);
        }
    }
}
