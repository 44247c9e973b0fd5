package com.dravera.ie.iec.gui.editor.codeblock.il;

import com.dravera.ie.iec.gui.pg2002guiapp.PGApplicationDefaults;

import java.awt.Component;
import java.awt.FontMetrics;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * This class parses single IL lines into operator, operand and symbol parts.
 */
public class ILLineParser
{

    /**
     * One parser is shared by all callers; it is created lazily and only rebound to a new
     * component by instance(Component).
     */
    private static ILLineParser _instance = null;

    /** Types of the parts of a line. */
    public static short UNKNOWN = 0,
            OPERAND = 1,
            OPERATOR = 2,
            COMMENT = 3,
            BLANK = 4,
            SYMBOL = 5;

    /**
     * Font metrics and the width of a space are static, so every caller sees the metrics of the
     * component passed last to instance().
     */
    private static FontMetrics _metrics;

    /**
     * Pixel-to-column divisor for getTypeAtPoint; it stays 0 until metrics are read, and a
     * division by it then throws ArithmeticException.
     */
    private static int _charWidth;

    private static Component _pane = null;

    /** Stores an operand */
    private String _storedOperand;

    /** Stores an operator */
    private String _storedOperator;

    /** Stores a symbol */
    private String _storedSymbol;

    private ILLineParser()
    {
        initFont();
    }

    /**
     * Does nothing while no component is known, so the metrics keep their previous values.
     */
    static void initFont()
    {
        if (_pane != null)
        {
            _metrics = _pane.getFontMetrics(PGApplicationDefaults.getSoleInstance().getDefaultCodeFont());
            _charWidth = _metrics.charWidth(' ');
        }
    }

    /**
     * Returns the single instance of this class for the given component.
     * <p>
     * The returned instance is either newly created or the already created
     * instance, whose font metrics are reinitialized if the component has
     * changed.
     * </p>
     *
     * @param pane
     *            the component providing access to font metrics
     * @return the parser instance
     */
    public static ILLineParser instance(Component pane)
    {
        // A cached instance is reused only while the same component is passed; the same component
        // passed twice never re-reads the metrics.
        if (pane == _pane && _instance != null)
        {
            return _instance;
        }
        // The component must be stored before construction, because the constructor's initFont
        // reads it.
        _pane = pane;

        if (_instance == null)
        {
            _instance = new ILLineParser();
        }
        else
        {
            // On a component change the metrics come from the component's own font, not the
            // default code font that initFont uses.
            _metrics = _pane.getFontMetrics(pane.getFont());
            _charWidth = _metrics.charWidth(' ');
        }
        return _instance;
    }

    /**
     * Extracts the operand(s) following the operator of the given line.
     * 
     * @param line
     *            String
     * @return the operand(s), null if there is none or the line holds a comment
     */
    public String getOperand(String line)
    {
        String temp;

        try
        {
            // An empty line is rejected first; a null line throws NullPointerException, which the
            // catch below does not handle.
            if (line.length() < 1)
            {
                return null;
            }

            // Only spaces separate tokens, so tabs and newlines stay inside tokens and are trimmed
            // by hand below.
            StringTokenizer st = new StringTokenizer(line, " ");

            // read in the operator (i.e. LD PW213)
            String operatorText = st.nextToken();

            // read in the operand
            temp = st.nextToken();

            // read in the optional operand
            String temp2 = "";
            // A newline inside the first operand ends the operand part, so a second token is then
            // never read.
            if (temp.indexOf('\n') != -1)
            {
                temp = temp.substring(0, temp.indexOf('\n'));
            }
            else
            {
                if (st.hasMoreTokens())
                {
                    temp2 = st.nextToken();
                }
                // look for \n
                if (temp2.indexOf('\n') != -1)
                {
                    temp2 = temp2.substring(0, temp2.indexOf('\n'));
                }
            }

            // A "//" in any of the first three tokens makes the whole result null, even when it
            // sits after the operands.
            if (operatorText.indexOf("//") != -1 || temp.indexOf("//") != -1 || temp2.indexOf("//") != -1)
            {
                return null;
            }

            // A line with only one operand still yields a trailing space, e.g. "LD PW213" gives
            // "PW213 ".
            return temp + " " + temp2;
        }
        catch (NoSuchElementException e)
        {
            // Fewer than two tokens, i.e. an operator without an operand, lands here.
            return null;
        }
    }

    /**
     * Extracts the operator of the given line.
     * 
     * @param line
     *            String
     * @return the operator, null if there is none or it is a comment
     */
    public String getOperator(String line)
    {
        String temp;

        try
        {
            if (line.length() < 1)
            {
                return null;
            }

            StringTokenizer st = new StringTokenizer(line, " ");

            // read in the operator (i.e. LD PW213)
            temp = st.nextToken();

            if (temp == null)
            {
                return null;
            }
            // if nextToken does not return "//"
            if (temp.indexOf("//") == -1)
            {
                return temp;
            }
            return null;
        }
        catch (NoSuchElementException e)
        {
            return null;
        }
    }

    /**
     * Gets the type of the text area at position <b> p </b>.
     * 
     * @param line
     *            the line in which is to be looked for the type
     * @param p
     *            to be tested position in pixels
     * @return the type of the text area at position <b> p </b>
     */
    public short getTypeAtPoint(String line, int p)
    {
        // Column is p divided by the width of a space, so this holds only for fixed-width fonts;
        // e.g. p = 37 with width 8 gives column 4.
        return getTypeAtChar(line, p / _charWidth);
    }

    /**
     * Gets the type of the text area at character position <b> c </b>.
     * 
     * @param line
     *            the line in which is to be looked for the type
     * @param c
     *            to be tested position in characters
     * @return the type of the text area at character position <b> c </b>
     */
    public short getTypeAtChar(String line, int c)
    {
        // === inits
        _storedOperand = null;
        // Stored results are cleared first, so after any early return they are null rather than
        // left over from an earlier call.
        _storedOperator = null;
        _storedSymbol = null;

        // === tries to handle the given line and returns the appropriate type
        try
        {
            // first hide everything which is commented out by //
            // (some chars could still be hidden and visible)
            String temp = line.substring(0, c);
            // Any "//" before column c marks the position as comment, wherever the tokens fall.
            if (temp.indexOf("//") != -1)
            {
                return COMMENT;
            }

            StringTokenizer st = new StringTokenizer(line, " ");

            // read in the operator (i.e. LD PW213)
            temp = st.nextToken();
            // The first occurrence of the token text is its start, because nothing but spaces can
            // come before the first token.
            int operatorStart = line.indexOf(temp, 0);

            // before the operator => BLANK
            if (c < operatorStart)
            {
                return BLANK;
            }

            // over the operator => OPERATOR
            if (c < operatorStart + temp.length())
            {
                _storedOperator = temp;
                return OPERATOR;
            }
            // Only reached when c lies at or after the operator end, so later searches begin
            // behind the operator.
            int operatorEnd = operatorStart + temp.length();

            // read in the first operand
            temp = st.nextToken();

            // there is a '\n' at the end of the operand => chop it off!
            if (temp.indexOf('\n') != -1)
            {
                temp = temp.substring(0, temp.indexOf('\n'));
            }

            String temp2 = "";
            String temp3 = "";
            String commentStart = "";
            // search for the operand start
            int operandStart = line.indexOf(temp, operatorEnd);
            int symbolStart = 0;
            // search for the operand end
            int operandEnd;
            int symbolEnd;

            // there is at least an other operand
            if (st.hasMoreTokens())
            {
                temp2 = st.nextToken();
                // there is a '\n' at the end of the operand => chop it off!
                if (temp2.indexOf('\n') != -1)
                {
                    temp2 = temp2.substring(0, temp2.indexOf('\n'));
                }
                // search for the operand end
                operandEnd = line.indexOf(temp2, operandStart + temp.length()) + temp2.length() - 1;

                symbolEnd = line.indexOf(temp2, operandStart + temp.length()) + temp2.length() - 1;
            }
            else
            {
                // Without a second operand the operand runs to the last character of the line.
                symbolEnd = operandEnd = line.length() - 1;
            }

            // there is something left, may be a symbol
            if (st.hasMoreTokens())
            {
                temp3 = st.nextToken();
                int x;
                // only a token with a '.' not preceded by a comment is a symbol
                if ((x = temp3.indexOf('.')) != -1)
                {
                    commentStart = temp3.substring(0, x);
                    if (commentStart.indexOf("//") == -1)
                    {
                        // Keeps the part behind the '.'; the stored symbol is then found again by
                        // text search below.
                        temp3 = temp3.substring(x + 1);
                        _storedSymbol = temp3;
                        // With a symbol present, columns after the operands up to the line end are
                        // checked for SYMBOL instead of UNKNOWN.
                        symbolEnd = line.length() - 1;
                    }
                }
            }

            // not over the operand => blank!
            if (c < operandStart)
            {
                return BLANK;
            }

            // over the operand => return
            if (c <= operandEnd)
            {
                // Same space-joined form as getOperand, so a single operand carries a trailing
                // space.
                _storedOperand = temp + " " + temp2;
                return OPERAND;
            }

            if (c <= symbolEnd)
            {
                // check for the symbol
                if (c >= line.indexOf(_storedSymbol) && c < line.indexOf(_storedSymbol) + _storedSymbol.length())
                {
                    return SYMBOL;
                }
                else
                {
                    return BLANK;
                }
            }

            return UNKNOWN;
        }
        catch (Exception e)
        {
            // Also covers c beyond the line length (substring) and a line with fewer than two
            // tokens.
            return UNKNOWN;
        }
    }

    /**
     * Gets the stored operand.
     * 
     * @return the stored operand
     */
    public String getStoredOperand()
    {
        return _storedOperand;
    }

    /**
     * Gets the stored operator.
     * 
     * @return the stored operator
     */
    public String getStoredOperator()
    {
        return _storedOperator;
    }

    /**
     * Gets the stored symbol.
     * 
     * @return the stored symbol
     */
    public String getStoredSymbol()
    {
        return _storedSymbol;
    }

    /**
     * Gets the operand limits, i.e. where the operand starts and ends in the
     * line.
     * 
     * @param line
     *            the line to be looked for the operand limits
     * @return the LimitObject, null if there is no operand
     */
    public LimitObject getOperandLimits(String line)
    {
        String temp;

        try
        {
            if (line.length() < 1)
            {
                return null;
            }

            StringTokenizer st = new StringTokenizer(line, " ");

            // read in the operator (i.e. LD PW213)
            String operatorText = st.nextToken();

            // read in the operand
            temp = st.nextToken();

            // read in the optional operand
            String temp2 = "";
            if (st.hasMoreTokens())
            {
                temp2 = st.nextToken();
            }

            if (operatorText.indexOf("//") != -1 || temp.indexOf("//") != -1 || temp2.indexOf("//") != -1)
            {
                return null;
            }

            // find the starting point for operand 1
            int operator = line.indexOf(operatorText, 0);
            // Ends from here on are exclusive indices, so getLength equals end minus start.
            int operandStart = line.indexOf(temp, operator + operatorText.length());
            if (temp2.length() < 1)
            {
                int operandEnd = operandStart + temp.length();
                // A newline caps the end, so a trailing newline is never part of the selection.
                if (line.indexOf('\n') != -1 && operandEnd > line.indexOf('\n'))
                {
                    operandEnd = line.indexOf('\n');
                }
                return new LimitObject(operandStart, operandEnd);
            }
            else
            {
                // try to find a second limit
                int slash = -1;

                int operandEnd = -1;
                // If temp2 is not found, indexOf gives -1 and slash equals temp2.length() - 1,
                // which is still positive for tokens of two or more characters.
                slash = line.indexOf(temp2, operandStart + temp.length()) + temp2.length();
                if (slash > 0)
                {
                    operandEnd = slash;
                }
                else
                {
                    operandEnd = line.indexOf(temp2, operandStart + temp.length()) + temp2.length();
                }

                if (line.indexOf('\n') != -1 && operandEnd > line.indexOf('\n'))
                {
                    operandEnd = line.indexOf('\n');
                }
                return new LimitObject(operandStart, operandEnd);
            }
        }
        catch (NoSuchElementException e)
        {
            return null;
        }
    }

    /**
     * Gets the operator limits, i.e. where the operator starts and ends in the
     * given line.
     * 
     * @param line
     *            the line which is to be searched
     * @return the operator limits as a LimitObject, null if there is no
     *         operator at the beginning of the line
     */
    public LimitObject getOperatorLimits(String line)
    {
        try
        {
            StringTokenizer st = new StringTokenizer(line, " ");
            int operatorStart;
            int operatorEnd;
            String temp;

            // read in the operator (i.e. LD PW213)
            temp = st.nextToken();

            // The start is looked up before the comment check, but a "//" token still gives null.
            operatorStart = line.indexOf(temp, 0);

            if (temp.indexOf("//") != -1)
            {
                return null;
            }

            operatorEnd = operatorStart + temp.length();

            return new LimitObject(operatorStart, operatorEnd);
        }
        catch (Exception e)
        {
            // no limits available
            return null;
        }
    }

    /**
     * Gets the symbol limits, i.e. where the symbol starts and ends in the
     * given line.
     * 
     * @param line
     *            the line which is to be searched
     * @return the symbol limits as a LimitObject, null if there is no
     *         symbol
     */
    public LimitObject getSymbolLimits(String line)
    {
        String temp;

        try
        {
            if (line.length() < 1)
            {
                return null;
            }

            StringTokenizer st = new StringTokenizer(line, " ");

            // read in the operator (i.e. LD PW213)
            String operatorText = st.nextToken();

            // read in the operand
            temp = st.nextToken();

            // read in the optional operand
            String temp2 = "";
            String temp3 = "";
            // A symbol needs at least four tokens: operator, two operands and the symbol token.
            if (st.hasMoreTokens())
            {
                temp2 = st.nextToken();
            }
            else
            {
                // no second operand available
                return null;
            }

            // find the starting point for operand 1
            int operator = line.indexOf(operatorText, 0);
            int operandStart = line.indexOf(temp, operator + operatorText.length());

            int operand2 = -1;
            // Search start for the symbol token, just behind the second operand.
            int start = line.indexOf(temp2, operandStart + temp.length()) + temp2.length();

            if (st.hasMoreTokens())
            {
                temp3 = st.nextToken();
            }
            else
            {
                // no third operand available
                return null;
            }

            if (operatorText.indexOf("//") != -1 || temp.indexOf("//") != -1 || temp2.indexOf("//") != -1
                    || temp3.indexOf("//") != -1)
            {
                return null;
            }

            int symbolStart = line.indexOf(temp3, start);
            // the symbol is the part behind the '.'
            String tempTemp3 = temp3;
            int x = -1;
            if ((x = tempTemp3.indexOf('.')) != -1)
            {
                tempTemp3 = tempTemp3.substring(x + 1);
                // search for the symbol part inside of the token
                operand2 = line.indexOf(tempTemp3, symbolStart) - 1;

                // nothing is returned if the symbol part is not found
                if (operand2 <= 0)
                {
                    return null;
                }

                int operandEnd = symbolStart + temp3.length();

                // Back to the first character after the '.', e.g. "x.Sym" at 10 gives start 12.
                operand2 += 1;

                if (line.indexOf('\n') != -1 && operandEnd > line.indexOf('\n'))
                {
                    operandEnd = line.indexOf('\n');
                }

                return new LimitObject(operand2, operandEnd);
            }
            return null;

        }
        catch (NoSuchElementException e)
        {
            return null;
        }
    }

    // =========================================================
    /**
     * LimitObject
     */
    // =========================================================
    public class LimitObject
    {

        private int _start;

        private int _end;

        private int _length;

        // ===== initialisation method
        /**
         * Instantiates the limit with start or end point in characters. The
         * start point does hold the beginning of an operand, an operator, a
         * symbol or anything which shall be marked.
         * 
         * @param start
         *            the start point in characters
         * @param end
         *            the end point in characters
         */
        public LimitObject(int start, int end)
        {
            _start = start;
            _end = end;
            // Length is computed once; end is exclusive, e.g. start 3 and end 8 give length 5.
            _length = end - start;
        }

        /**
         * Gets the start point in characters.
         * 
         * @return the start point in characters
         */
        public int getStart()
        {
            return _start;
        }

        /**
         * Gets the end point in characters.
         * 
         * @return the end point in characters
         */
        public int getEnd()
        {
            return _end;
        }

        /**
         * Gets the length of the limit in characters.
         * 
         * @return the length of the limit in characters
         */
        public int getLength()
        {
            return _length;
        }
    }

}
