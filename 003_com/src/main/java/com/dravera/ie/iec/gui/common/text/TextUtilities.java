package com.dravera.ie.iec.gui.common.text;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

public class TextUtilities {

    /**
     * Returns the offset of the bracket that pairs with the one at bracketPosition, or -1 if that
     * character is not one of ()[]{} or no partner exists. Nesting is counted only for the same
     * bracket kind, so "(]" style mixes are not checked.
     */
    public static int findMatchingBracket(Document doc, int bracketPosition) throws BadLocationException {
        // An empty document has no character to read at any position, so this returns before
        // getText would throw.
        if (doc.getLength() == 0)
            return -1;
        char cBracket = doc.getText(bracketPosition, 1).charAt(0);
        char cMatch;
        boolean direction; // false = down, true = up

        switch (cBracket) {
        case '(':
            cMatch = ')';
            direction = false;
            break;
        case ')':
            cMatch = '(';
            direction = true;
            break;
        case '[':
            cMatch = ']';
            direction = false;
            break;
        case ']':
            cMatch = '[';
            direction = true;
            break;
        case '{':
            cMatch = '}';
            direction = false;
            break;
        case '}':
            cMatch = '{';
            direction = true;
            break;
        default:
            return -1;
        }

        // Starts at 1 for the bracket at bracketPosition itself; each equal bracket met adds one
        // level and each partner removes one, so the match is where the count reaches 0. Example:
        // in "((a))" from offset 0 the count goes 2, then 1, then 0 at offset 4.
        int kCount;

        if (direction) {
            kCount = 1;
            // Only the text before the bracket is fetched, so index i in lineText equals the
            // document offset.
            String lineText = doc.getText(0, bracketPosition);
            char c;

            for (int i = bracketPosition - 1; i >= 0; i--) {
                c = lineText.charAt(i);
                if (c == cBracket)
                    kCount++;
                else if (c == cMatch) {
                    kCount--;
                    if (kCount == 0)
                        return i;
                }
            }
        } else {
            kCount = 1;
            int start = bracketPosition + 1;
            // The text after the bracket is fetched, so i is relative to start and must be shifted
            // back by start on return.
            String lineText = doc.getText(start, doc.getLength() - start);
            char c;

            int length = doc.getLength() - start;
            for (int i = 0; i < length; i++) {
                c = lineText.charAt(i);
                if (c == cBracket)
                    kCount++;
                else if (c == cMatch) {
                    kCount--;
                    if (kCount == 0)
                        return i + start;
                }
            }
        }

        return -1;
    }

    /**
     * Scans left from pos-1 until the character class changes, where the class is word characters
     * (letters, digits, or anything in noWordSep) versus the rest. pos must be at least 1. Returns
     * 0 when the run reaches the line start.
     */
    public static int findWordStart(String line, int pos, String noWordSep) {
        char ch = line.charAt(pos - 1);

        if (noWordSep == null)
            noWordSep = "";
        // True when the character before pos is a separator, so a run of separators is selected
        // instead of a word.
        boolean selectNoLetter = (!Character.isLetterOrDigit(ch)
                && noWordSep.indexOf(ch) == -1);

        int wordStart = 0;

        for (int i = pos - 1; i >= 0; i--) {
            ch = line.charAt(i);
            // XOR is true exactly when this character's class differs from the starting class,
            // which ends the run.
            if (selectNoLetter
                    ^ (!Character.isLetterOrDigit(ch) && noWordSep.indexOf(ch) == -1)) {
                wordStart = i + 1;
                break;
            }
        }

        return wordStart;
    }

    /**
     * Mirror of findWordStart scanning right from pos; pos must be a valid index. Returns
     * line.length() when the run reaches the line end.
     */
    public static int findWordEnd(String line, int pos, String noWordSep) {
        char ch = line.charAt(pos);

        if (noWordSep == null)
            noWordSep = "";
        boolean selectNoLetter = (!Character.isLetterOrDigit(ch)
                && noWordSep.indexOf(ch) == -1);

        int wordEnd = line.length();

        for (int i = pos; i < line.length(); i++) {
            ch = line.charAt(i);
            if (selectNoLetter
                    ^ (!Character.isLetterOrDigit(ch) && noWordSep.indexOf(ch) == -1)) {
                wordEnd = i;
                break;
            }
        }

        return wordEnd;
    }

    /**
     * Checks if the passed string is found within the specified string, and
     * returns true if so; false otherwise.Collaborates with
     * findStartAndEndIndex() to accomplish this task.
     *
     * @param hayStack
     *            A String instance.
     * @param needle
     *            A String instance.
     * @param ignoreSpaces
     *            A boolean, indicating whether or not to ignore white space on
     *            searches.
     * @param matchCase
     *            A boolean, indicating whether or not to ignore case on
     *            searches.
     * @param regExp
     *            A boolean indicating whether or not regular expressions are
     *            enabled.
     * @param searchPos
     *            A search's start position.
     * @return True if string is found within specified string; false otherwise.
     * @throws PatternSyntaxException
     */
    public static boolean matchesString(String hayStack, String needle,
            boolean ignoreSpaces, boolean matchCase, boolean regExp,
            int searchPos) throws PatternSyntaxException {
        int[] tempArray = null;
        try {
            tempArray = findStartAndEndIndex(hayStack, needle, ignoreSpaces,
                    matchCase, regExp, searchPos);
        } catch (PatternSyntaxException pse) {
            throw pse;
        }

        // Index 0 is -1 exactly when nothing was found.
        return (-1 != tempArray[0]);
    }

    /**
     * Finds the specified pattern within the passed string.If regular
     * expressions are enabled, and valid syntax was used, then the function
     * looks for patterns found; otherwise, it finds the first occurrence of the
     * specified needle.
     *
     * @param hayStack
     *            A String instance.
     * @param needle
     *            A String instance.
     * @param ignoreSpaces
     *            A boolean, indicating whether or not to ignore white space on
     *            searches.
     * @param matchCase
     *            A boolean, indicating whether or not to ignore case on
     *            searches.
     * @param regExp
     *            A boolean indicating whether or not regular expressions are
     *            enabled.
     * @return An array of 2 int's, identifying start and ending points for
     *         matches.
     * @throws PatternSyntaxException
     */
    public static int[] findStartAndEndIndex(String hayStack, String needle,
            boolean ignoreSpaces, boolean matchCase, boolean regExp)
            throws PatternSyntaxException {
        int[] tempArray = null;
        try {
            tempArray = findStartAndEndIndex(hayStack, needle, ignoreSpaces,
                    matchCase, regExp, 0);
        } catch (PatternSyntaxException pse) {
            throw pse;
        }

        return tempArray;
    }

    /**
     * Finds the specified pattern within the passed string.If regular
     * expressions are enabled, and valid syntax was used, then the function
     * looks for patterns found; otherwise, it finds the first occurrence of the
     * specified needle.
     *
     * @param hayStack
     *            A String instance.
     * @param needle
     *            A String instance.
     * @param ignoreSpaces
     *            A boolean, indicating whether or not to ignore white space on
     *            searches.
     * @param matchCase
     *            A boolean, indicating whether or not to ignore case on
     *            searches.
     * @param regExp
     *            A boolean indicating whether or not regular expressions are
     *            enabled.
     * @param searchPos
     *            A search's start position.
     * @return An array of 2 int's, identifying start and ending points for
     *         matches.
     * @throws PatternSyntaxException
     */
    public static int[] findStartAndEndIndex(String hayStack, String needle,
            boolean ignoreSpaces, boolean matchCase, boolean regExp,
            int searchPos) throws PatternSyntaxException {
        int[] startAndEndIndex = { -1, -1 };

        // A start at or beyond the end leaves nothing to search, so the result is {-1,-1}.
        if (hayStack.length() == 0 || hayStack.length() <= searchPos)
            return startAndEndIndex;

        // If the specified startPos is negative, then reset it to 0 and
        // search within entire string
        if (0 > searchPos)
            searchPos = 0;

        // Matching runs on the tail from searchPos, so every result index gets searchPos added
        // back. Example: with searchPos 5 and a hit at 2 in the tail, the result is 7.
        String strCopy = hayStack.substring(searchPos, hayStack.length());
        // Both sides are lower-cased so that indexOf compares without case. Under regExp the
        // pattern text is kept as is and compiled case-insensitively instead.
        if (!matchCase) {
            strCopy = strCopy.toLowerCase();
            if (!regExp)
                needle = needle.toLowerCase();
        }

        int nStart = -1;
        if (regExp) // RegEx format used
        {
            Pattern p = null;
            try {
                p = matchCase ? Pattern.compile(needle) : Pattern.compile(needle,
                        Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
            }

            catch (PatternSyntaxException pse) {
                throw pse;
            }

            Matcher m = p.matcher(strCopy);
            if (m.find()) {
                startAndEndIndex[0] = m.start() + searchPos;
                startAndEndIndex[1] = m.end() + searchPos;
            }
        } else if (ignoreSpaces) {
            int index[] = searchForwardsExcludingWhiteSpace(strCopy, needle);
            if (-1 != index[0]) {
                startAndEndIndex[0] = index[0] + searchPos;
                startAndEndIndex[1] = index[1] + searchPos;
            }
        } else {
            nStart = strCopy.indexOf(needle);
            if (-1 != nStart) {
                startAndEndIndex[0] = nStart + searchPos;
                startAndEndIndex[1] = nStart + needle.length() + searchPos;
            }
        }

        return startAndEndIndex;
    }

    /**
     * Finds the specified pattern backwards within the passed string.If regular
     * expressions are enabled, and valid syntax was used, then the function
     * looks for patterns found; otherwise, it finds the last occurrence of the
     * specified needle.
     *
     * @param hayStack
     *            A String instance.
     * @param needle
     *            A String instance.
     * @param ignoreSpaces
     *            A boolean, indicating whether or not to ignore white space on
     *            searches.
     * @param matchCase
     *            A boolean, indicating whether or not to ignore case on
     *            searches.
     * @param regExp
     *            A boolean indicating whether or not regular expressions are
     *            enabled.
     * @return An array of 2 int's, identifying start and ending points for
     *         matches.
     * @throws PatternSyntaxException
     */
    public static int[] findLastStartAndEndIndex(String hayStack,
            String needle, boolean ignoreSpaces, boolean matchCase,
            boolean regExp) throws PatternSyntaxException {
        int[] tempArray = null;
        try {
            // Passing length-1 makes the whole string searchable, since the callee adds 1 again.
            tempArray = findLastStartAndEndIndex(hayStack, needle,
                    ignoreSpaces, matchCase, regExp, hayStack.length() - 1);
        } catch (PatternSyntaxException pse) {
            throw pse;
        }

        return tempArray;
    }

    /**
     * Finds the specified pattern backwards within the passed string.If regular
     * expressions are enabled, and valid syntax was used, then the function
     * looks for patterns found; otherwise, it finds the last occurrence of the
     * specified needle.
     *
     * @param hayStack
     *            A String instance.
     * @param needle
     *            A String instance.
     * @param ignoreSpaces
     *            A boolean, indicating whether or not to ignore white space on
     *            searches.
     * @param matchCase
     *            A boolean, indicating whether or not to ignore case on
     *            searches.
     * @param regExp
     *            A boolean indicating whether or not regular expressions are
     *            enabled.
     * @param searchPos
     *            A search's start position.
     * @return An array of 2 int's, identifying start and ending points for
     *         matches.
     * @throws PatternSyntaxException
     */
    public static int[] findLastStartAndEndIndex(String hayStack,
            String needle, boolean ignoreSpaces, boolean matchCase,
            boolean regExp, int searchPos) throws PatternSyntaxException {
        int[] startAndEndIndex = { -1, -1 };

        // No substring is taken here, so indices need no shift; a negative position returns
        // {-1,-1} rather than being clamped.
        if (hayStack.length() == 0 || 0 > searchPos)
            return startAndEndIndex;

        searchPos++; // Increment by 1 so the character at the search
                     // position is included.
        // If the specified startPos is greater than the end of the line, then
        // reset it to line length and search entire line.
        if (searchPos > hayStack.length())
            searchPos = hayStack.length();

        String strCopy = hayStack.substring(0, searchPos);
        if (!matchCase) {
            strCopy = strCopy.toLowerCase();
            if (!regExp)
                needle = needle.toLowerCase();
        }

        int nIndex;
        if (regExp) // RegEx format used
        {
            Pattern p = null;
            try {
                p = matchCase ? Pattern.compile(needle) : Pattern.compile(needle,
                        Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
            }

            catch (PatternSyntaxException pse) {
                throw pse;
            }

            Matcher m = p.matcher(strCopy);
            // Tries find at every start offset until the matcher reports hitting the end of input;
            // the last success wins, which gives the last match starting before that point.
            int nPos = 0;
            while (!m.hitEnd()) {
                if (m.find(nPos++)) {
                    startAndEndIndex[0] = m.start();
                    startAndEndIndex[1] = m.end();
                }
            }
        } else if (ignoreSpaces) {
            int index[] = searchBackwardsExcludingWhiteSpace(strCopy, needle);
            if (-1 != index[0]) {
                startAndEndIndex[0] = index[0];
                startAndEndIndex[1] = index[1];
            }
        } else {
            nIndex = strCopy.lastIndexOf(needle);
            if (-1 != nIndex) {
                startAndEndIndex[0] = nIndex;
                startAndEndIndex[1] = nIndex + needle.length();
            }
        }

        return startAndEndIndex;
    }

    /**
     * Private method used for checking a string if a specified string pattern
     * exists, ignoring white spaces; which is used in text editor's forward
     * string search/replace function.
     *
     * @param hayStack
     *            String instance being searched for a pattern.
     * @param needle
     *            Pattern searched within passed string.
     * @return Returns an array holding start/end index of found pattern interms
     *         of passed string to search in;omitting any white spaces.
     */
    private static int[] searchForwardsExcludingWhiteSpace(String hayStack,
            String needle) {
        // Only the ASCII space is removed from the needle, and only spaces are skipped in
        // hayStack; tabs count as normal characters. The needle must not be empty after removal,
        // or charArrayS2[0] throws.
        needle = needle.replaceAll(" ", "");
        int[] startAndEndIndex = { -1, -1 };

        boolean found = false;
        int startPos = 0;
        int len = 0;
        int spaces = 0;
        int offset = 0;

        char[] charArrayS1 = hayStack.toCharArray();
        char[] charArrayS2 = needle.toCharArray();

        startPos = hayStack.indexOf(charArrayS2[0]);
        while (startPos < hayStack.length() && -1 != startPos && false == found
                && hayStack.length() >= needle.length()) {
            // len walks the hayStack while count walks the needle; offset counts needle characters
            // matched, starting with the first one at startPos.
            len = startPos + 1;
            offset = 1;

            for (int count = 1; count < needle.length()
                    && len <= (hayStack.length() - 1); len++, count++) {
                char ch = charArrayS1[len];
                while (ch == ' ') {
                    len++;
                    if (len >= hayStack.length())
                        break;
                    spaces++;
                    ch = charArrayS1[len];
                }

                if (charArrayS2[count] != ch) {
                    offset = 0;
                    spaces = 0;
                    break;
                }

                offset++;
            }

            if (offset == needle.length())
                found = true;
            else
                startPos = hayStack.indexOf(charArrayS2[0], startPos + 1);
        }

        if (found) {
            startAndEndIndex[0] = startPos;
            // The match length is the matched needle characters plus the spaces skipped inside it.
            // Example: needle "ab" against "a b" gives offset 2, spaces 1, so the end is
            // startPos+3.
            startAndEndIndex[1] = startPos + spaces + offset;
        }
        return startAndEndIndex;
    }

    /**
     * Private method used for searching backwards within a string, ignoring any
     * white spaces of passed strings; which is used in text editor's string
     * search/replace function.
     *
     * @param hayStack
     *            The string being searched for a specific pattern.
     * @param needle
     *            The needle pattern searched for.
     * @return Returns an array holding start and ending indexes of found
     *         pattern; omitting white spaces.
     */
    private static int[] searchBackwardsExcludingWhiteSpace(String hayStack,
            String needle) {
        needle = needle.replaceAll(" ", "");
        int[] startAndEndIndex = { -1, -1 };

        boolean found = false;
        int startPos = 0;
        int spaces = 0;
        int offset = 0;

        char[] charArrayS1 = hayStack.toCharArray();
        char[] charArrayS2 = needle.toCharArray();

        // The search anchors on the needle's last character and walks leftwards, so startPos ends
        // on the first character of the match.
        startPos = hayStack.lastIndexOf(charArrayS2[needle.length() - 1]);
        while (-1 != startPos && false == found) {
            offset = 1;
            int anchor = startPos;

            if (startPos >= 0) {
                // startPos moves back to the start of the candidate match
                for (int count = needle.length() - 1; count > 0
                        && 0 != startPos; startPos--, count--) {
                    char ch = charArrayS1[startPos - 1];
                    while (ch == ' ') {
                        startPos--;

                        if (startPos <= 0)
                            break;

                        spaces++;
                        ch = charArrayS1[startPos - 1];
                    }

                    if (charArrayS2[count - 1] != ch) {
                        offset = 0;
                        spaces = 0;
                        break;
                    }

                    offset++;
                }

                if (offset == needle.length())
                    found = true;
                else
                    startPos = hayStack.substring(0, anchor)
                            .lastIndexOf(needle.substring(needle.length() - 1,
                                    needle.length()));
            } else
                startPos = -1;
        }

        if (found) {
            startAndEndIndex[0] = startPos;
            startAndEndIndex[1] = startPos + spaces + offset;
        }
        return startAndEndIndex;
    }

}
