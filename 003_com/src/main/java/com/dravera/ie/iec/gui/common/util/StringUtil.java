package com.dravera.ie.iec.gui.common.util;

import java.util.StringTokenizer;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** 
 * String utility
 * 
 */
public class StringUtil
{

    /**
     * @param str
     *            : the string to tokenize on whitespace
     * @return String[] : the tokens
     */
    public static String[] tokenize(String str)
    {
        Vector vec1 = new Vector();
        // Splits on the default delimiters (space, tab, newline, carriage return, form feed); runs
        // of them yield no empty tokens. A null str throws.
        StringTokenizer parse = new StringTokenizer(str);

        while (parse.hasMoreTokens())
        {
            vec1.addElement(parse.nextToken());
        }

        String[] fcs = new String[vec1.size()];

        for (int i = 0; i < fcs.length; i++)
            fcs[i] = (String) vec1.elementAt(i);

        return fcs;

    }
    
    /**
     * Method getFirstDigit.
     * 
     * @param str
     *            the string to search
     * @return the index of the first digit, or -1 if there is none
     */
    public static int getFirstDigit(String str)
    {   
        int first = -1;
        if (str!=null)
        {
            if (str.length()>0) 
            {
                // The loop stops at the first digit; for example, "ab3c4" returns 2.
                for ( int i = 0; first == -1 && i < str.length(); ++i )
                {
                    if ( Character.isDigit(str.charAt(i)) )
                    {
                        first = i;
                    }
                }
            }       
        }
        return first;
    }
    
    /**
     * Method to left-pad the string passed with the character passed
     * up to the given length.
     * @param inS
     *   
     * @param pad
     *   
     * @param maxLen
     *   
     * @return String
     */
    public static String padString(String inS, char pad, int maxLen)
    {
        // A null inS throws. Strings that are already maxLen or longer come back unchanged, never
        // truncated. For example, ("7", '0', 3) gives "007".
        if (inS.length() < maxLen)
        {
            char outS[] = null;
            
            int iter = 0;
            char[] inCh = inS.toCharArray();
            outS = new char[maxLen];
            
            for (iter = 0; iter < (maxLen-inCh.length); iter++)
            {
                outS[iter] = pad;
            }
            System.arraycopy(inCh, 0, outS, maxLen-inCh.length, inCh.length);
            
            return new String(outS);
        }
        else
        {
            return inS;
        }
        
    }
    
    /**
     * Search and replace method using regular expressions.
     * See java.util.regex.Pattern for supported expressions.
     * @param pattern 
     * This is a regular expression, for example a { would be replaced
     * by \{ because {} are supported regular expressions 
     * @param replacement
     *   A string to replace the pattern with.
     * @param inputString
     *   The string on which to perform the search and replace.
     * @return String
     *   The resultant string with replacements.
     */
    public static String searchAndReplace(String pattern, String replacement, String inputString)
    {
        // The pattern is compiled on every call. In replacement, $ and \ keep their Matcher
        // meaning as group references and escapes.
        Pattern p = Pattern.compile(pattern);
        Matcher m = p.matcher(inputString); // get a matcher object
        return m.replaceAll(replacement);
    }
}
