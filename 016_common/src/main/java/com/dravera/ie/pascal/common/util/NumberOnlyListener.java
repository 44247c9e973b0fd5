/*
 * Filters edits to an SWT Text widget so that only numeric input is accepted. The text is checked
 * one inserted character at a time through checkCharacter, each against the widget text with the
 * replaced range removed and the characters accepted so far put back in. Constructor flags decide
 * whether a minus sign and the locale's decimal separator may be typed, and they cap the digits on
 * each side of the separator. Whole inserted strings listed as exceptions skip every check.
 */
package com.dravera.ie.pascal.common.util;

import java.text.DecimalFormatSymbols;
import java.util.Locale;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.widgets.Text;

/**
 * Verify listener that only lets numeric input into a text widget.
 */
public class NumberOnlyListener implements VerifyListener
{

    private final boolean _allowNegative;
    private final boolean _allowDecimal;
    /**
     * Maximum digits after the decimal separator, 2 unless a constructor sets it.
     */
    private int _numDecimals = 2;
    /**
     * Maximum digits before the separator; -1 turns the integer-part check in checkCharacter off.
     */
    private int _numIntegers = -1;
    /**
     * Inserted strings accepted unchecked when equal to the whole event text; null means none.
     */
    private String[] _exceptions;

    public NumberOnlyListener()
    {
        super();
        this._allowNegative = false;
        this._allowDecimal = true;
    }

    public NumberOnlyListener(final boolean allowNegative)
    {
        super();
        this._allowNegative = allowNegative;
        this._allowDecimal = true;
    }

    public NumberOnlyListener(final boolean allowNegative, final boolean allowDecimal)
    {
        super();
        this._allowNegative = allowNegative;
        this._allowDecimal = allowDecimal;
    }

    public NumberOnlyListener(final boolean allowNegative, final boolean allowDecimal, final int numDecimals)
    {
        super();
        this._allowNegative = allowNegative;
        this._allowDecimal = allowDecimal;
        this._numDecimals = numDecimals;
    }

    public NumberOnlyListener(boolean allowNegative, boolean allowDecimal, int numDecimals, String[] exceptions)
    {
        super();
        this._allowNegative = allowNegative;
        this._allowDecimal = allowDecimal;
        this._numDecimals = numDecimals;
        this._exceptions = exceptions;
    }

    public NumberOnlyListener(final boolean allowNegative, final boolean allowDecimal, final int numDecimals, final int maxIntegers)
    {
        super();
        this._allowNegative = allowNegative;
        this._allowDecimal = allowDecimal;
        this._numDecimals = numDecimals;
        this._numIntegers = maxIntegers;
    }

    /**
     * Returns whether c may go in at index start of text, which already lacks the replaced range;
     * length is the size of that range.
     */
    private boolean checkCharacter(final char c, final VerifyEvent e, final char decSep, final String text,
                                   final boolean checkCaretPosition, final int start, final int length)
    {
        final Text textWidget = (Text) e.widget;
        final int decPos = text.indexOf(decSep);
        boolean decimalsOK = true;
        boolean integersOK = true;

        // Example: with 2 decimals, text "12.34" gives decPos 2 and "34" of length 2, so no more
        // decimal digits fit.
        if ((decPos != -1) && (text.substring(decPos + 1).length() >= this._numDecimals))
        {
            decimalsOK = false;
        }

        if (this._numIntegers != -1)
        {
            String integersText = "";
            if (decPos != -1)
            {
                integersText = text.substring(0, decPos).trim();
            }
            else
            {
                integersText = text.trim();
            }

            // Drops a leading sign so that "-12" counts as two integer digits.
            if ((integersText.length() > 0) && !Character.isDigit(integersText.charAt(0)))
            {
                integersText = integersText.substring(1);
            }

            // Example: limit 3 and text "-123.4" give "123", length 3, so the integer part is
            // full.
            if (integersText.length() >= this._numIntegers)
            {
                integersOK = false;
            }
        }

        // Editing and navigation keys, and Ctrl combinations when the caret check is off, pass
        // unchecked.
        if ((e.keyCode != SWT.BS) && (e.keyCode != SWT.DEL) && (e.keyCode != SWT.HOME) && (e.keyCode != SWT.END)
                && (e.keyCode != SWT.ARROW_LEFT) && (e.keyCode != SWT.ARROW_RIGHT)
                && ((e.stateMask != SWT.CTRL) || checkCaretPosition))
        {
            if (!this._allowDecimal && (c == decSep))
            {
                return false;
            }
            else if (!this._allowNegative && (c == '-'))
            {
                return false;
            }
            else if (!Character.isDigit(c) && ((c != decSep) && (c != '-')))
            {
                return false;
            }
            else if (c == '-')
            {
                // A minus is only allowed at index 0, and only when the text has none yet.
                if ((start != 0))
                {
                    return false;
                }
                else if ((length == 0) && (text.indexOf(c) != -1))
                {
                    return false;
                }
                else
                {
                    return true;
                }
            }
            else if (c == decSep)
            {
                // Only one separator may exist in the text.
                if ((text.indexOf(decSep)) != -1)
                {
                    if (length > 0)
                    {
                        if ((decPos >= start) && (decPos < (start + length)))
                        {
                            return true;
                        }
                        else
                        {
                            return false;
                        }
                    }
                    else
                    {
                        return false;
                    }
                }
                else
                {
                    return true;
                }
            }
            else if ((decPos != -1) && (start > decPos))
            {
                // A digit after the separator is refused once the decimal places are full.
                if (!decimalsOK)
                {
                    if (length > 0)
                    {
                        return true;
                    }
                    else
                    {
                        return false;
                    }
                }
                else
                {
                    return true;
                }
            }
            else if ((start == 0) && (text.indexOf('-') != -1))
            {
                // A digit at index 0 would sit before an existing minus sign.
                if (length > 0)
                {
                    return true;
                }
                else
                {
                    return false;
                }
            }
            else if (!integersOK)
            {
                // A digit before the separator or with no separator, refused when the integer part
                // is full.
                return false;
            }
            else
                return true;

        }
        // Keys excluded above are always accepted.
        return true;
    }

    public void verifyText(final VerifyEvent e)
    {
        // Another listener has already refused this edit.
        if (!e.doit)
        {
            return;
        }
        // The separator comes from the default locale on each event.
        final DecimalFormatSymbols syms = new DecimalFormatSymbols(Locale.getDefault());
        final char decSep = syms.getDecimalSeparator();
        final String text = ((Text) e.widget).getText();
        int start = e.start;
        final int length = e.end - e.start;
        if (_exceptions != null)
        {
            for (int i = 0; i < _exceptions.length; i++)
            {
                // An exact match accepts the whole edit without any character checks.
                if (_exceptions[i].equals(e.text))
                {
                    return;
                }
            }
        }

        final char[] chars = e.text.toCharArray();
        // text as it will be once the replaced range is removed
        String tempString = text.substring(0, start) + text.substring(start + length);

        for (int i = 0; i < chars.length; i++)
        {
            final boolean checkText = true;

            // Passes length 0 because tempString already has the replaced range removed.
            if (!checkCharacter(chars[i], e, decSep, tempString, checkText, start, 0))
            {
                // One refused character cancels the whole edit; the loop still runs but leaves it
                // out of tempString.
                e.doit = false;
            }
            else
            {
                String textStart = tempString.substring(0, start);
                String textEnd = tempString.substring(start);
                // Puts the accepted character into the working text so later characters are
                // checked against it; pasting "1-" into an empty field accepts '1' and then
                // refuses '-' at index 1.
                tempString = textStart + chars[i] + textEnd;
                start += 1;
            }
        }
    }
}
