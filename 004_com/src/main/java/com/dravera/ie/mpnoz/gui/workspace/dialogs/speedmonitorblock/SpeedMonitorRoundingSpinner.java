package com.dravera.ie.mpnoz.gui.workspace.dialogs.speedmonitorblock;

import com.dravera.ie.common.gui.ColorFactory;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;

import org.eclipse.swt.SWT;
import org.eclipse.swt.SWTError;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.TypedListener;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Spinner for a frequency that steps in coarser units as the value grows. The text field is read
 * only, so the value changes only through the arrow buttons, the arrow keys or setSelection. Each
 * step is clamped to the minimum and maximum and then fires SWT.Selection.
 */
public class SpeedMonitorRoundingSpinner extends Composite {
	// ----------------------------------------------------------------------------------------------
	// Static variables
	// ----------------------------------------------------------------------------------------------
	private static final Logger logger = LoggerFactory.getLogger(SpeedMonitorRoundingSpinner.class);

	static final int BUTTON_WIDTH = 20;
	// ----------------------------------------------------------------------------------------------
	// Members
	// ----------------------------------------------------------------------------------------------
	private final Text _text;
	private final Button _up, _down;

	private double _minimum;
	private int _maximum;
	/**
	 * Stays 0 until versionHandling is called, so steps at or below the thresholds leave the value
	 * unchanged before then.
	 */
	private double _increment;
	/**
	 * True if a version 2 device is selected: values below 10 are shown with one decimal place and stepped by 0.1. <br>
	 * Otherwise only whole numbers are used and the step is 1.
	 **/
	private boolean _isVersionTwo;
	/**
	 * Above this value the increment is a power of ten based on the number of digits before the decimal point. <br>
	 * 
	 * For e.g. if value is 150, increment by 10 to 160 <br>
	 **/
	private final double _incrementDecimalMax;
	/**
	 * Above this value the decrement is a power of ten based on the number of digits before the decimal point. <br>
	 * e.g. if value is 200, it will decrement to 190; exact powers of ten such as 100 step down by a tenth of the usual step, i.e. 100 to 99.
	 **/
	private final int _decrementDecimalMax;
	private DecimalFormat _frequencyFormat;

	public SpeedMonitorRoundingSpinner(Composite parent, int style)
	{
		super(parent, style);

		_isVersionTwo = false;
		// With the decrement threshold of 10, version two steps 10 up by 1 to 11 but down by 0.1
		// to 9.9.
		_incrementDecimalMax = 9.9;
		_decrementDecimalMax = 10;

		// Create the components
		_text = new Text(this, SWT.SINGLE | SWT.READ_ONLY);

		// set up the buttons
		_up = new Button(this, style | SWT.ARROW | SWT.UP);
		_down = new Button(this, style | SWT.ARROW | SWT.DOWN);

		// add the listeners
		_text.addListener(SWT.Traverse, new Listener() {

			@Override
			public void handleEvent(Event event) {
				doTraverse(event);
			}

		});

		_up.addListener(SWT.Selection, new Listener() {
			@Override
			public void handleEvent(Event event) {
				up();
			}
		});

		_down.addListener(SWT.Selection, new Listener() {
			@Override
			public void handleEvent(Event event) {
				down();
			}
		});

		addListener(SWT.Resize, new Listener() {
			@Override
			public void handleEvent(Event event) {
				resize();
			}
		});

		addListener(SWT.FocusIn, new Listener() {
			@Override
			public void handleEvent(Event event) {
				focusIn();
			}
		});

		_text.setFont(this.getFont());
	}

	void doTraverse(Event event) {
		switch (event.detail) {
		case SWT.TRAVERSE_ARROW_PREVIOUS:
			// Setting detail to TRAVERSE_NONE stops the arrow key from moving focus to another
			// control, so it steps the value instead.
			if (event.keyCode == SWT.ARROW_UP) {
				event.doit = true;
				event.detail = SWT.TRAVERSE_NONE;
				up();
			}
			break;
		case SWT.TRAVERSE_ARROW_NEXT:
			if (event.keyCode == SWT.ARROW_DOWN) {
				event.doit = true;
				event.detail = SWT.TRAVERSE_NONE;
				down();
			}
			break;
		default:
			break;
		}
	}

	final void up() {
		double temp = this.getSelection();
		this.setSelection(temp + this.getIncrement(temp));
		Event event = new Event();
		notifyListeners(SWT.Selection, event);
	}

	/**
	 * Sort out incrementation based on number of digits before decimal point. <br>
	 * 
	 * @param incrementVal the current value
	 * @return double The configured increment up to 9.9, otherwise a power of ten based on the number of digits before the decimal point.
	 **/
	private double getIncrement(double incrementVal) {
		double convertedReturn = 0;

		if (incrementVal > this._incrementDecimalMax) {
			// The step is ten to the power of the integer part's digit count minus two. 150 has
			// three digits and gives 10 (150 to 160), 45 gives 1, and 9.95 truncates to 9 and
			// gives 0.1.
			convertedReturn = Math.pow(10, Integer.toString((int) incrementVal).length() - 2);
		}

		else {
			convertedReturn = this._increment;
		}
		return convertedReturn;
	}

	/**
	 * Sort out decrementation based on number of digits before decimal point. <br>
	 * 
	 * @param decrementVal the current value
	 * @return double The configured increment up to 10, otherwise a power of ten based on the number of digits before the decimal point.
	 **/
	private double getDecrement(double decrementVal) {
		double convertedReturn = 0;
		int valxx;
		int length;
		int val;

		if (decrementVal > this._decrementDecimalMax) {
			val = -1;
			valxx = (int) decrementVal;
			length = Integer.toString(valxx).length();

			// For these four exact powers of ten the step matches the one used just below them.
			// 1000 goes down by 10 to 990, and 990 steps up by 10. Values such as 1000.5 truncate
			// to 1000 and take this branch too.
			if (valxx == 100 || valxx == 1000 || valxx == 10000 || valxx == 100000) {
				val = length - 3;
			}

			else {
				// 200 gives 10 (to 190). 10.5 truncates to 10, gives 1 and steps to 9.5.
				val = length - 2;
			}

			convertedReturn = Math.pow(10, val);
		}

		else {
			convertedReturn = this._increment;
		}
		return convertedReturn;
	}

	/**
	 * Decreases the value by the calculated decrement and notifies the selection listeners.
	 **/
	final void down() {
		double temp = this.getSelection();
		this.setSelection(temp - this.getDecrement(temp));
		Event event = new Event();
		notifyListeners(SWT.Selection, event);
	}

	void focusIn() {
		_text.setFocus();
	}

	public Text getText() {
		return _text;
	}

	@Override
	public void setFont(Font font) {
		super.setFont(font);
		_text.setFont(font);
	}

	public void setSelection(double value) {
		// Clamping happens before formatting, so a step past either bound lands exactly on that
		// bound.
		if (value < _minimum) {
			value = _minimum;
		}

		else if (value > _maximum) {
			value = _maximum;
		}

		String formatedNumber = formattedValue(value);

		_text.setText(String.valueOf(formatedNumber));
		_text.selectAll();
		_text.setFocus();
	}

	public double getSelection() {
		double numberAfterParsing = 0.0;

		// Parses with the default-locale format, so the decimal separator matches the one
		// formatValues writes.
		DecimalFormat nf = (DecimalFormat) NumberFormat.getInstance();
		String numberTobeDisplayed = _text.getText();
		// An empty field reads as 0, and the next step is then clamped up to the minimum.
		if (numberTobeDisplayed.equals("")) {
			return numberAfterParsing;
		}

		Number number = null;

		try {
			number = nf.parse(numberTobeDisplayed);
		} catch (ParseException e) {
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
		}

		numberAfterParsing = number.doubleValue();
		return numberAfterParsing;
	}

	public void setMaximum(int value) {
		checkWidget();
		this._maximum = value;
		resize();
	}

	/**
	 * @return the maximum value
	 */
	public int getMaximum() {
		return _maximum;
	}

	/**
	 * Set the minimum value.
	 * 
	 * @param value
	 *            - the minimum allowed for the selected version.
	 */
	public void setMinimum(double value) {
		this._minimum = value;
	}

	/**
	 * @return the minimum allowed for the selected version.
	 */
	private double getMinimum() {
		return _minimum;
	}

	void resize() {
		int width = 130;

		// The layout is fixed: a 130-pixel text field with the up and down buttons stacked beside
		// it, 7 pixels each. It does not depend on _maximum.
		_text.setBounds(0, 0, width, 14);
		_up.setBounds(width, 0, 20, 7);
		_down.setBounds(width, 7, BUTTON_WIDTH, 7);
	}

	@Override
	public Point computeSize(int wHint, int hHint, boolean changed) {
		// Text Field
		GC gc = new GC(_text);
		// The preferred width fits the maximum's digits plus the buttons. Explicit hints replace
		// the computed width or height.
		Point te = gc.textExtent(String.valueOf(this._maximum));
		gc.dispose();
		Point te2 = this._text.computeSize(te.x, te.y);

		int width = te2.x + BUTTON_WIDTH;
		int height = te2.y;

		if (wHint != SWT.DEFAULT) {
			width = wHint;
		}
		if (hHint != SWT.DEFAULT) {
			height = hHint;
		}

		return new Point(width, height);

	}

	public void addSelectionListener(SelectionListener listener) {
		if (listener == null) {
			throw new SWTError(SWT.ERROR_NULL_ARGUMENT);
		}
		TypedListener typedListener = new TypedListener(listener);
		addListener(SWT.Selection, typedListener);
	}

	/**
	 * Configures the key listener and the increment for the selected device version. <br>
	 * 
	 * A value of true selects version two, which accepts one decimal place and steps by 0.1; otherwise only whole numbers
	 * are accepted and the step is 1.
	 * 
	 * @param versionTwo true if a version 2 device is selected
	 **/
	public void versionHandling(boolean versionTwo) {
		this._isVersionTwo = versionTwo;

		// Each call adds another key listener to the text field, and listeners from earlier calls
		// stay attached.
		if (versionTwo) {
			NumberRangeListener numRangeListener = new NumberRangeListener(false, true, getFrequenciesFormatter());
			_text.addKeyListener(numRangeListener);
			this._increment = 0.1;
		} else {
			NumberOnlyListener numOnlyListener = new NumberOnlyListener(false, false);
			_text.addKeyListener(numOnlyListener);
			this._increment = 1;

		}
	}

	public void createFrequenciesFormat() {
		_frequencyFormat = (DecimalFormat) NumberFormat.getInstance();
		_frequencyFormat.applyPattern("#.#");
		_frequencyFormat.setMaximumFractionDigits(1);
		_frequencyFormat.setGroupingUsed(false);
	}

	public DecimalFormat getFrequenciesFormatter() {
		// A new format is built on every call and replaces the stored one.
		createFrequenciesFormat();
		return this.getFrequencyFormat();
	}

	public DecimalFormat getFrequencyFormat() {
		return _frequencyFormat;
	}

	private String formatValues(Double value) {
		String formattedNumber = "";
		// if version 2
		DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance();
		formatter.applyPattern("##.#");
		formatter.setMaximumFractionDigits(1);
		formattedNumber = formatter.format(value);

		return formattedNumber;
	}

	private String formatValuesToInts(Double value) {
		// -1 is shown as the minimum. Any other value is truncated toward zero, so 12.7 shows as
		// 12.
		return (null == value || value == -1) ? String.valueOf(getMinimum()) : String.valueOf(value.intValue());
	}

	@Override
	public void setEnabled(boolean editable) {
		// The text field and both arrow buttons follow the flag. True also sets a white background.
		if (editable) {
			_text.setEnabled(editable);
			_text.setBackground(ColorFactory.WHITE());
		} else {
			this._text.setEnabled(editable);
		}
		_up.setEnabled(editable);
		_down.setEnabled(editable);
	}

	private String formattedValue(double initialValue) {
		String formattedNumber = "";

		// Only version two values below 10 keep a decimal place. 9.5 shows as 9.5, but 15.5 shows
		// as 15.
		if (_isVersionTwo && initialValue < 10) {
			formattedNumber = formatValues(initialValue);
		}

		else {
			formattedNumber = formatValuesToInts(initialValue);
		}

		return formattedNumber;

	}
}
