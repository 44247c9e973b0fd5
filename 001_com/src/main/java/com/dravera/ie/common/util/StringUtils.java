package com.dravera.ie.common.util;

import java.util.StringTokenizer;

/**
 * Text layout helpers for printing.
 */
public class StringUtils {

    /**
     * Breaks the text into lines of at most width characters at the spaces between words (a word
     * longer than width gets a line of its own), left aligned and joined by "\n".
     */
    public static String justifyLeft(int width, String text) {
        if (text == null) {
            return null;
        }
        StringBuilder result = new StringBuilder();
        StringBuilder line = new StringBuilder();
        StringTokenizer words = new StringTokenizer(text, " ");
        while (words.hasMoreTokens()) {
            String word = words.nextToken();
            if (line.length() > 0 && line.length() + 1 + word.length() > width) {
                result.append(line).append('\n');
                line.setLength(0);
            }
            if (line.length() > 0) {
                line.append(' ');
            }
            line.append(word);
        }
        return result.append(line).toString();
    }
}
