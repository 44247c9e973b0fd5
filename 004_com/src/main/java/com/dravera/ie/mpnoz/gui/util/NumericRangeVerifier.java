package com.dravera.ie.mpnoz.gui.util;

import java.text.DecimalFormatSymbols;

import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.widgets.Text;

/**
 * Keeps a text field to a number within a range. While typing, only edits that leave a number
 * with at most the given decimal places and not above the maximum are accepted (an empty field
 * too, so that it can be cleared); when the field loses the focus, an empty field or a value below
 * the minimum is replaced by the default value.
 */
public class NumericRangeVerifier implements VerifyListener, FocusListener
{
	private final String _defaultValue;

	private final boolean _signed;

	private final int _decimalPlaces;

	private final double _minimum;

	private final double _maximum;

	/**
	 * @param defaultValue the text that replaces an empty or too small value
	 * @param signed whether a negative number may be entered
	 * @param decimalPlaces the number of digits allowed after the decimal separator
	 * @param minimum the smallest value
	 * @param maximum the largest value
	 */
	public NumericRangeVerifier(String defaultValue, boolean signed, int decimalPlaces, double minimum, double maximum)
	{
		_defaultValue = defaultValue;
		_signed = signed;
		_decimalPlaces = decimalPlaces;
		_minimum = minimum;
		_maximum = maximum;
	}

	@Override
	public void verifyText(VerifyEvent e)
	{
		String oldText = ((Text) e.widget).getText();
		String newText = oldText.substring(0, e.start) + e.text + oldText.substring(e.end);
		e.doit = isAcceptedWhileTyping(newText);
	}

	@Override
	public void focusGained(FocusEvent e)
	{
		/* nothing to check */
	}

	@Override
	public void focusLost(FocusEvent e)
	{
		Text text = (Text) e.widget;
		Double value = parse(text.getText());
		if (value == null || value.doubleValue() < _minimum || value.doubleValue() > _maximum)
		{
			text.setText(_defaultValue);
		}
	}

	/** An empty text, a lone minus sign of a signed field, or a number not above the maximum. */
	boolean isAcceptedWhileTyping(String text)
	{
		if (text.isEmpty() || (_signed && text.equals("-")))
		{
			return true;
		}
		Double value = parse(text);
		return value != null && value.doubleValue() <= _maximum;
	}

	/** The value of the text, or null where it is no number of the allowed form. */
	private Double parse(String text)
	{
		char separator = DecimalFormatSymbols.getInstance().getDecimalSeparator();
		String fraction = _decimalPlaces > 0 ? "([" + separator + ".]\\d{0," + _decimalPlaces + "})?" : "";
		String pattern = (_signed ? "-?" : "") + "\\d+" + fraction;
		if (!text.matches(pattern))
		{
			return null;
		}
		return Double.valueOf(text.replace(separator, '.'));
	}
}
