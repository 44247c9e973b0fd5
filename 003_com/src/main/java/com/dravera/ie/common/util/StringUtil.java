package com.dravera.ie.common.util;

import java.util.StringTokenizer;

/**
 * String utility of the frameworks: the iec string utility plus tokenizing on given delimiters.
 */
public class StringUtil extends com.dravera.ie.iec.gui.common.util.StringUtil
{
    /**
     * @param str   the string to tokenize
     * @param delim the delimiter characters
     * @return the tokens; runs of delimiters yield no empty tokens
     */
    public static String[] tokenize(String str, String delim)
    {
        StringTokenizer parse = new StringTokenizer(str, delim);
        String[] tokens = new String[parse.countTokens()];
        for (int i = 0; i < tokens.length; i++)
            tokens[i] = parse.nextToken();
        return tokens;
    }

    /**
     * @param str the string
     * @return the string without one pair of surrounding double quotes
     */
    public static String trimQoutes(String str)
    {
        if (str != null && str.length() >= 2 && str.startsWith("\"") && str.endsWith("\""))
            return str.substring(1, str.length() - 1);
        return str;
    }
}
