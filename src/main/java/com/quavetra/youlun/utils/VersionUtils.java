/*
 * Declares an empty class with no members.
 */
package com.quavetra.youlun.utils;

public class VersionUtils {
}
