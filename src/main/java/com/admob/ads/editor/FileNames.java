/*
 * Turns a title into a safe stem and then into a name that is not yet taken. stem escapes
 * characters and device names that file systems reject, and unique adds a numbered suffix.
 */
package com.admob.ads.editor;

import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Turns a user's title into a file name that file systems accept.
 */
final class FileNames
{
    /** The longest stem, in code points. */
    static final int MAX_CODE_POINTS = 60;

    /** The highest " (n)" suffix tried before falling back to a timestamp. */
    private static final int MAX_NUMBER = 999;
    /**
     * Matches backslash, slash, colon, asterisk, question mark, double quote, angle brackets, bar,
     * control characters and DEL. Each one becomes an underscore.
     */
    private static final Pattern FORBIDDEN =
            Pattern.compile("[\\\\/:*?\"<>|\\p{Cntrl}\\u007f]");

    /** Device names that Windows reserves, with or without an extension. */
    private static final Pattern RESERVED =
            Pattern.compile("(?i)(CON|PRN|AUX|NUL|COM[1-9]|LPT[1-9])(\\..*)?");

    private FileNames ()
    {
    }

    /**
     * The name without its extension: forbidden characters replaced, cut to
     * {@link #MAX_CODE_POINTS}, trailing dots and spaces removed, a leading dot and
     * reserved names escaped.
     *
     * @param fallback Returned when nothing of the input is left.
     */
    public static String stem (String input, String fallback)
    {
        // Trimmed before cutting, so leading spaces do not use up the code point limit.
        String cleaned = FORBIDDEN.matcher(input).replaceAll("_").trim();

        // The cut is made by code points, so a surrogate pair is never split. Trailing dots and
        // spaces are then removed, so "Clip. " becomes "Clip".
        String result = trimEnd(cleaned.codePointCount(0, cleaned.length()) > MAX_CODE_POINTS
                                      ? cleaned.substring(0, cleaned.offsetByCodePoints(0, MAX_CODE_POINTS))
                                      : cleaned);
        if (result.startsWith("."))
        {
            // ".hidden" becomes "_hidden", so the result is never a dot file.
            result = "_" + result.substring(1);
        }

        Matcher reserved = RESERVED.matcher(result);
        if (reserved.matches())
        {
            // "con" becomes "con_" and "COM1.txt" becomes "COM1_.txt".
            result = result.substring(0, reserved.end(1)) + "_" + result.substring(reserved.end(1));
        }

        // Only empty when nothing was left, for example "..." after trimEnd.
        if (result.isEmpty())
            return fallback;
        return result;
    }

    private static String trimEnd (String string)
    {
        int end = string.length();
        while (end > 0 && (string.charAt(end - 1) == '.' || Character.isWhitespace(string.charAt(end - 1))))
        {
            end--;
        }
        return string.substring(0, end);
    }

    /** The first name not taken: the stem, then " (2)" up to " (999)", then a timestamp. */
    public static String unique (String stem, String extension, Predicate<String> taken)
    {
        String candidate = stem + extension;

        // If "a.mp4" and "a (2).mp4" are taken, the result is "a (3).mp4". Once " (999)" is taken,
        // the timestamp name is returned without being tested.
        int number = 2;
        while (taken.test(candidate))
        {
            if (number > MAX_NUMBER)
                return stem + " (" + System.currentTimeMillis() + ")" + extension;
            candidate = stem + " (" + number + ")" + extension;
            number++;
        }
        return candidate;
    }
}
