package com.brivolin.util;

import java.util.regex.Pattern;

/**
 * Tells whether a text holds HTML tags.
 */
public class HTMLTagValidator {

    /**
     * An opening, closing or self-closing tag: '<', an optional '/', a letter, then anything up to
     * '>'. A lone '<' as in "a < b" does not count.
     */
    private static final Pattern HTML_TAG_PATTERN = Pattern.compile("</?[a-zA-Z][^<>]*>");

    /**
     * Returns true when the text contains at least one tag.
     */
    public static boolean validate(String text) {
        return HTML_TAG_PATTERN.matcher(text).find();
    }
}
