/*
 * Builds and runs the Range group of the analog block dialog. The group has four rule rows, each
 * with a rule combo, a value field and a comment field, and a bar graph is painted on this
 * composite below the group. A rule change or a value field focus change calls setGraphData. It
 * parses the values, splits them by rule index 1 (lower bound) or 2 (upper bound), and stores them
 * in the shared colour and line fields, where 30.0 means unset. It then pushes min and max to the
 * shared validator and mediator and triggers a repaint, which draws the bar, the lines and the
 * hover tooltips from those fields. setRangeUnitsLbl must run before the first paint, because the
 * paint reads the length of the unit labels it sets.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.AnalogBlock;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.common.gui.LocalisationManager;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.hardware.AnalogInputConfig;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.gui.customcontrols.AutoText;
import com.dravera.ie.mpnoz.gui.customcontrols.AutoTextId;
import com.dravera.ie.mpnoz.gui.util.DecimalNumberListener;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.motioncontrolblock.ValidationError;
import com.dravera.ie.mpnoz.model.blocks.AnalogBlockModel;
import com.dravera.ie.mpnoz.model.properties.InputModuleProperties;
import com.dravera.ie.mpnoz.model.properties.PropertyAvailability;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackAdapter;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolTip;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Composite of the AnalogBlock dialog that displays the <i>Range</i> group: the range rules rows and the range graph.
 */
@SuppressWarnings("nls")
public class RangeComposite extends Composite {

	private static final Logger logger = LoggerFactory.getLogger(RangeComposite.class);

	/**
	 * Bounds of the enterable values for current and voltage signals. The paint also compares
	 * values against the UNIT bounds to detect a line at either end of the bar.
	 */
	private static final double ANALOG_RANGE_UNIT_CURRENT_LBL_MIN = 0.00;
	private static final double ANALOG_RANGE_UNIT_CURRENT_LBL_MAX = 25.59;
	private static final double ANALOG_RANGE_UNIT_VOLTAGE_LBL_MIN = -10.24;
	private static final double ANALOG_RANGE_UNIT_VOLTAGE_LBL_MAX = 10.23;
	private static final double ANALOG_RANGE_GRAPH_CURRENT_START_LBL_VAL = 0.00;
	private static final double ANALOG_RANGE_GRAPH_CURRENT_END_LBL_END = 25.59;
	private static final double ANALOG_RANGE_GRAPH_VOLTAGE_START_LBL_VAL = -10.24;
	private static final double ANALOG_RANGE_GRAPH_VOLTAGE_END_LBL_VAL = 10.23;

	final AnalogBlockMediator _mediator;
	/**
	 * Number of rule rows; every per-row widget array and the line arrays are sized by it.
	 */
	public static final int NUM_INPUTS = 4;
	static IPilzResourceManager _resMgr = MPNOZResourceManager.instance();

	private Label _rangeHeadingLabel;
	private Label _rulesLbl;
	/**
	 * Package-visible and replaceable through setRulesCombo; the listeners read this field on each
	 * event, so they see a replaced array.
	 */
	Combo[] _rulesCombo = new Combo[NUM_INPUTS];
	private final Label[] _numberingLbl = new Label[NUM_INPUTS];
	/**
	 * Both start empty and are filled by setRangeUnitsLbl; _lblString is what _valueLbl shows.
	 */
	private String _rangeStr = "";
	private String _lblString = "";
	private Label _valueLbl;
	private Text[] _valueText = new Text[NUM_INPUTS];
	private Label _commentLbl;
	private final AutoText[] _commentText = new AutoText[NUM_INPUTS];
	Group _rangeGroup;
	/**
	 * Null until setRangeUnitsLbl runs; drawn at the bar ends and used as tooltip text for lines
	 * lying exactly on an end.
	 */
	String _unitStartLbl;
	String _unitEndLbl;
	/**
	 * Shared validator instance; setLimitMinAndMax writes the graph's min and max into it for the
	 * signal limit tab.
	 */
	private final AnalogDataValidator _validator = AnalogDataValidator.instance();
	/**
	 * Sentinel for "no value": 30.0 lies outside both input ranges (current max 25.59).
	 * setLimitMinAndMax compares against the literal 30.0, so both must stay equal.
	 */
	private final double _defaultVal = 30.0;
	/**
	 * Highest lower-bound value, where the left red fill ends, and lowest upper-bound value, where
	 * the right red fill starts; both are set by setGraphData.
	 */
	double _leftSideColor = _defaultVal;
	double _rightSideColor = _defaultVal;
	/**
	 * Every lower- and upper-bound value in ascending order, with unused slots left at the
	 * sentinel; each non-sentinel entry is drawn as a vertical line.
	 */
	final double[] _leftSideLines = { _defaultVal, _defaultVal, _defaultVal, _defaultVal };
	final double[] _rightSideLines = { _defaultVal, _defaultVal, _defaultVal, _defaultVal };
	/**
	 * Bar rectangle of the last paint; reset to null by resetColorsAndLines and rebuilt on every
	 * paint.
	 */
	Rectangle _graphRec;
	/**
	 * Hover hit areas from the last paint; only the first NUM_INPUTS entries of the paint's list
	 * are kept, and unused slots are null.
	 */
	final GraphToolTipValues[] _rectArray = new GraphToolTipValues[NUM_INPUTS];
	/**
	 * Created on the first paint and reused after that.
	 */
	private ToolTip _tip;
	private final AnalogBlockModel _controller;
	/**
	 * Tab index that isDataValid opens when a range check fails.
	 */
	private static final int _rangeTabIndex = 1;

	public RangeComposite(final Composite parent, final AnalogBlockMediator mediator, final AnalogBlockModel controller) {
		super(parent, SWT.NONE);

		// Layout is set on this composite before the child widgets and the paint listener are
		// created.
		_mediator = mediator;
		_controller = controller;
		layoutComposite();
		addComponents();
	}

	/**
	 * create and add range widgets.
	 */
	private void addComponents() {

		// Four columns: numbering label, rule combo, value field and comment field. The header
		// rows fill them as heading (span 4), spacer (span 4), spacer plus rules label (span 3),
		// and then spacer, condition, value and comment labels.
		final GridLayout generalLayout = new GridLayout();
		generalLayout.numColumns = 4;
		generalLayout.verticalSpacing = 6;
		generalLayout.horizontalSpacing = 10;

		// Create the group box that will display range fields
		final GridData rangeGroupGridData = new GridData(GridData.FILL_HORIZONTAL | GridData.HORIZONTAL_ALIGN_BEGINNING);
		{
			_rangeGroup = new Group(this, SWT.NONE);
			_rangeGroup.setText(_resMgr.getResourceString("ANALOG_RANGE_LBL"));
			_rangeGroup.setLayout(generalLayout);
			_rangeGroup.setLayoutData(rangeGroupGridData);
		}

		// Add heading label.
		{
			final GridData rangeHeadingLabelGridData = new GridData(GridData.FILL_HORIZONTAL);
			rangeHeadingLabelGridData.horizontalSpan = 4;
			_rangeHeadingLabel = new Label(_rangeGroup, SWT.NONE);
			_rangeHeadingLabel.setText(_resMgr.getResourceString("ANALOG_RANGE_HEADING_LBL"));
			_rangeHeadingLabel.setLayoutData(rangeHeadingLabelGridData);
		}

		// add line spacer
		final GridData lineSpacerGridData = new GridData(GridData.FILL_HORIZONTAL);
		lineSpacerGridData.horizontalSpan = 4;
		lineSpacerGridData.heightHint = 0;
		final Label lineSpacerLabel = new Label(_rangeGroup, SWT.NONE);
		lineSpacerLabel.setLayoutData(lineSpacerGridData);

		// add line spacer
		final GridData spacerGridData = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
		spacerGridData.widthHint = 25;
		final Label spacerLbl = new Label(_rangeGroup, SWT.NONE);
		spacerLbl.setLayoutData(spacerGridData);

		// Add and format heading for the rules column
		final GridData rulesLblGridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.HORIZONTAL_ALIGN_BEGINNING);
		rulesLblGridData.horizontalSpan = 3;
		_rulesLbl = new Label(_rangeGroup, SWT.NONE);
		_rulesLbl.setText(_resMgr.getResourceString("ANALOG_RANGE_RULES_LBL"));
		_rulesLbl.setLayoutData(rulesLblGridData);

		// add a spacer between the Condition header ( above ) and the numbering column of the Conditions grid.
		final GridData spacerGridData2 = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
		spacerGridData2.widthHint = 25;
		final Label spacerLbl2 = new Label(_rangeGroup, SWT.NONE);
		spacerLbl2.setLayoutData(spacerGridData2);

		final GridData valueLblGridData2 = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.HORIZONTAL_ALIGN_BEGINNING);
		final Label valueLblCondition = new Label(_rangeGroup, SWT.NONE);
		valueLblCondition.setText(_resMgr.getResourceString("ANALOG_LIMIT_OUTPUT_SIGNALS_CONDITION"));
		valueLblCondition.setLayoutData(valueLblGridData2);

		final GridData valueLblGridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.HORIZONTAL_ALIGN_BEGINNING);
		valueLblGridData.widthHint = 200;
		_valueLbl = new Label(_rangeGroup, SWT.NONE);
		_valueLbl.setLayoutData(valueLblGridData);
		// At construction _lblString is still empty; setRangeUnitsLbl replaces the text later.
		_valueLbl.setText(_lblString);

		final GridData typeGridData = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
		_commentLbl = new Label(_rangeGroup, SWT.NONE);
		_commentLbl.setText(_resMgr.getResourceString("ANALOG_COMMENT_LBL"));
		_commentLbl.setLayoutData(typeGridData);

		Combo previousCombo = null;
		Text previousTxt = null;
		AutoText previousAutoTxt = null;
		Label previousNumberingLbl = null;
		// Loop through the display the Range lines based on the number of Inputs
		for (int i = 0; i < NUM_INPUTS; i++) {

			// Format the label used for Inputs' numbering
			final GridData numberingLblGridData = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
			numberingLblGridData.widthHint = 30;
			// Label text is ANALOG_RANGE_NUM_N formatted with the one-based row, and its first
			// digit is the mnemonic; for index 0 both use "1".
			_numberingLbl[i] = new Label(_rangeGroup, SWT.NONE);
			_numberingLbl[i].setText(PNOZGUIUtil.formatSWTMnemonic(
					new MessageFormat(_resMgr.getResourceString("ANALOG_RANGE_NUM_N")).format(new Object[] { Integer.valueOf(i + 1) }),
					String.valueOf(i + 1).charAt(0)));
			_numberingLbl[i].setLayoutData(numberingLblGridData);

			// Format the dropdowns for rules
			final GridData rulesGridData = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
			rulesGridData.widthHint = 30;
			_rulesCombo[i] = new Combo(_rangeGroup, SWT.READ_ONLY);
			_rulesCombo[i].setLayoutData(rulesGridData);
			// Gathers every row's selection index into a byte array. If this combo was set to
			// index 0 (blank) and the mediator reports a row that had contents, the warning dialog
			// runs. When the user keeps the row, the method returns before the mediator is told
			// and before the graph is rebuilt. Otherwise the mediator gets the new rules, the
			// graph data is recomputed and the composite is repainted.
			_rulesCombo[i].addSelectionListener(new SelectionListener() {
				@Override
				public void widgetSelected(final SelectionEvent e) {

					final byte[] rules = new byte[NUM_INPUTS];
					for (int j = 0; j < _rulesCombo.length; j++) {
						rules[j] = (byte) _rulesCombo[j].getSelectionIndex();
					}
					// See if the user has set a row to blank, or they have just set a value in an empty field.
					if (((Combo) e.getSource()).getSelectionIndex() == 0) {
						// This will return the row with contents in it, or -1 if no row was previously set.
						final int rowChanged = _mediator.getRangeRuleRowChanged(rules);
						if (rowChanged != -1) {
							if (!conditionChangedToBlankWarning(rowChanged, (Combo) e.getSource())) {
								return;
							}

						}
					}
					_mediator.rangeRulesChanged(rules);
					setGraphData();
					update();
					redraw();
				}

				// Same flow as widgetSelected, so a default selection also goes through the
				// blank-row warning.
				@Override
				public void widgetDefaultSelected(final SelectionEvent e) {
					final byte[] rules = new byte[NUM_INPUTS];
					for (int j = 0; j < _rulesCombo.length; j++) {
						rules[j] = (byte) _rulesCombo[j].getSelectionIndex();
					}
					// See if the user has set a row to blank, or they have just set a value in an empty field.
					if (((Combo) e.getSource()).getSelectionIndex() == 0) {
						// This will return the row with contents in it, or -1 if no row was previously set.
						final int rowChanged = _mediator.getRangeRuleRowChanged(rules);
						if (rowChanged != -1) {
							if (!conditionChangedToBlankWarning(rowChanged, (Combo) e.getSource())) {
								return;
							}

						}
					}

					_mediator.rangeRulesChanged(rules);
					setGraphData();
					update();
					redraw();
				}
			});
			_rulesCombo[i].setData("name", "RULES_ANALOG_CBO_RANGE_INDEX_" + String.valueOf(i));

			// Format the text fields for the values
			final GridData valueTextGridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.HORIZONTAL_ALIGN_BEGINNING);
			valueTextGridData.widthHint = 140;
			_valueText[i] = new Text(_rangeGroup, SWT.BORDER | SWT.LEFT);
			_valueText[i].setLayoutData(valueTextGridData);
			// The graph is recomputed both when a value field gains and when it loses focus, so a
			// typed value appears on the bar once the user leaves the field.
			_valueText[i].addFocusListener(new FocusListener() {
				@Override
				public void focusGained(final FocusEvent e) {
					setGraphData();
					update();
					redraw();
				}

				@Override
				public void focusLost(final FocusEvent e) {
					setGraphData();
					update();
					redraw();
				}

			});
			// Only allow decimal numbers to be entered into the value fields of the Tab
			_valueText[i].addVerifyListener(new DecimalNumberListener(_mediator.getValuesFormatter()));
			// Six characters are enough for the widest bound text, for example "-10.24".
			_valueText[i].setTextLimit(6);
			_valueText[i].setData("name", "RULES_ANALOG_TEXT_VALUE_RANGE_INDEX_" + String.valueOf(i));

			// Format the text fields for Comments
			final GridData typeTextGridData = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
			typeTextGridData.widthHint = 350;
			// Each row's comment field gets its own AutoText id from getRangeAutoTextId and is
			// bound to the block model.
			_commentText[i] = new AutoText(_rangeGroup, "C", getRangeAutoTextId(i));
			_commentText[i].setModel(_controller);
			_commentText[i].setLayoutData(typeTextGridData);
			_commentText[i].setTextLimit(32);
			_commentText[i].setData("name", "ANALOG_DIALOG_RANGE_USER_TEXT_PREFIX" + String.valueOf(i));

		}
		// Registers the graph's paint listener once, after all rows exist.
		drawRangeGraph();
	}

	private AutoTextId getRangeAutoTextId(final int i) {
		// Maps row 0 to 3 onto the four range comment ids; any other index yields null.
		switch (i) {
		case 0:
			return AutoTextId.ANALOG_RANGE_1;
		case 1:
			return AutoTextId.ANALOG_RANGE_2;
		case 2:
			return AutoTextId.ANALOG_RANGE_3;
		case 3:
			return AutoTextId.ANALOG_RANGE_4;
		default:
			return null;
		}
	}

	/**
	 * Set the range units label into the panel.
	 * 
	 * @param isCurrent
	 *            determines the label to draw.
	 */
	public void setRangeUnitsLbl(final boolean isCurrent) {
		// Formats the range text and the two bar end labels with two decimal places; only the
		// current start label uses zero decimals. It then adds a range key listener to each value
		// field, passing false for current and true for voltage along with the matching bounds.
		final String leadingTestString = _resMgr.getResourceString("ANALOG_RANGE_VALUES_LBL");
		int decimalPlaces = 2;

		if (isCurrent) {
			final MessageFormat messageForm = new MessageFormat(_resMgr.getResourceString("ANALOG_RANGE_UNIT_CURRENT_LBL"));
			_rangeStr = messageForm.format(new String[] { LocalisationManager.getInstance().formatValueWithDecimalPlaces(ANALOG_RANGE_UNIT_CURRENT_LBL_MIN, decimalPlaces, 0),
					LocalisationManager.getInstance().formatValueWithDecimalPlaces(ANALOG_RANGE_UNIT_CURRENT_LBL_MAX, decimalPlaces, 0) });

			final MessageFormat messageForm2 = new MessageFormat(_resMgr.getResourceString("ANALOG_RANGE_GRAPH_CURRENT_START_LBL"));
			_unitStartLbl = messageForm2.format(new String[] { LocalisationManager.getInstance().formatValueWithDecimalPlaces(ANALOG_RANGE_GRAPH_CURRENT_START_LBL_VAL, 0, 0) });

			final MessageFormat messageForm3 = new MessageFormat(_resMgr.getResourceString("ANALOG_RANGE_GRAPH_CURRENT_END_LBL"));
			_unitEndLbl = messageForm3.format(
					new String[] { LocalisationManager.getInstance().formatValueWithDecimalPlaces(ANALOG_RANGE_GRAPH_CURRENT_END_LBL_END, decimalPlaces, 0) });
			for (int i = 0; i < NUM_INPUTS; i++) {
				_valueText[i].addKeyListener(new InputRangeListener(false, decimalPlaces, ANALOG_RANGE_UNIT_CURRENT_LBL_MIN, ANALOG_RANGE_UNIT_CURRENT_LBL_MAX));
			}
		} else {
			final MessageFormat messageForm = new MessageFormat(_resMgr.getResourceString("ANALOG_RANGE_UNIT_VOLTAGE_LBL"));
			_rangeStr = messageForm.format(new String[] { LocalisationManager.getInstance().formatValueWithDecimalPlaces(ANALOG_RANGE_UNIT_VOLTAGE_LBL_MIN, decimalPlaces, 0),
					LocalisationManager.getInstance().formatValueWithDecimalPlaces(ANALOG_RANGE_UNIT_VOLTAGE_LBL_MAX, decimalPlaces, 0) });

			final MessageFormat messageForm2 = new MessageFormat(_resMgr.getResourceString("ANALOG_RANGE_GRAPH_VOLTAGE_START_LBL"));
			_unitStartLbl = messageForm2.format(new String[] { LocalisationManager.getInstance().formatValueWithDecimalPlaces(ANALOG_RANGE_GRAPH_VOLTAGE_START_LBL_VAL, decimalPlaces, 0) });

			final MessageFormat messageForm3 = new MessageFormat(_resMgr.getResourceString("ANALOG_RANGE_GRAPH_VOLTAGE_END_LBL"));
			_unitEndLbl = messageForm3.format(new String[] { LocalisationManager.getInstance().formatValueWithDecimalPlaces(ANALOG_RANGE_GRAPH_VOLTAGE_END_LBL_VAL, decimalPlaces, 0) });
			for (int i = 0; i < NUM_INPUTS; i++) {
				_valueText[i].addKeyListener(new InputRangeListener(true, decimalPlaces, ANALOG_RANGE_UNIT_VOLTAGE_LBL_MIN, ANALOG_RANGE_UNIT_VOLTAGE_LBL_MAX));
			}
		}
		// Final label reads as the values heading, a space, then the range text.
		_lblString = String.valueOf(new StringBuilder(leadingTestString).append(" ").append(_rangeStr));
		_valueLbl.setText(_lblString);
	}

	/**
	 * Clears all input fields.
	 */
	public void clearFields() {
		// Clears every row (blank rule, empty value, released comment key, empty comment) and then
		// resets the graph state. It does not repaint.
		for (int i = 0; i < NUM_INPUTS; i++) {
			clearOutputRowData(i);
		}
		resetColorsAndLines();
	}

	/**
	 * Draw the graph based on the range composite set method. Calculating coordinates, labels and the like.
	 */
	public void drawRangeGraph() {
		// The listener derives all geometry from the Range group's bounds on each paint. The bar
		// starts at a sixth of the group width and 25 px below the group's height, and it is two
		// thirds of the width wide and a third of the height tall. For a 600×300 group that gives
		// startX 100, startY 325, width 400 and height 100. The current scale is then 400/25.59 ≈
		// 15.63 px per unit and the voltage scale 400/21.47 ≈ 18.63.
		final String graphLabel = _resMgr.getResourceString("LIMIT_TAB_TITLE");
		addPaintListener(new PaintListener() {
			@Override
			public void paintControl(final PaintEvent e) {
				final ArrayList<GraphToolTipValues> list = new ArrayList<>();
				final boolean firstPaint = _tip == null;
				if (firstPaint) {
					_tip = new ToolTip(getShell(), SWT.BALLOON);
				}
				final ToolTip tip = _tip;
				_graphRec = null;
				final boolean isCurrent = _mediator.isCurrentType();

				final Rectangle rect = _rangeGroup.getBounds();
				double multiplier = -1;
				double scale;
				// Set the offset
				final int startX = 0 + (rect.width / 3) / 2;
				final int startY = rect.height + 25;
				// Remove the offset
				final int maxWidth = rect.width - ((rect.width / 3));
				final int maxHeight = rect.height / 3;
				if (isCurrent) {
					scale = maxWidth / 25.59;
				} else {
					// Voltage range
					scale = maxWidth / 21.47;
				}
				_graphRec = new Rectangle(startX, startY, maxWidth, maxHeight);
				
				e.gc.drawRectangle(_graphRec);
				
				final double min = isCurrent ? 0.00 : -10.24;
				final double max = isCurrent ? 25.59 : 10.23;
				// Current values map straight to pixels, while voltage values are first shifted by
				// valueToAdd. For example, voltage -5 becomes 5.24, and 5.24 × 18.63 gives x1 =
				// 98.
				final double absMin = Math.abs(isCurrent ? _leftSideColor : valueToAdd(_leftSideColor));
				final double absMax = Math.abs(isCurrent ? _rightSideColor : valueToAdd(_rightSideColor));
				final int x1 = Double.valueOf(Math.ceil(absMin * scale)).intValue();
				final int x2 = Double.valueOf(Math.ceil(absMax * scale)).intValue();

				// Title goes above the left red edge when a lower bound is set, at the bar start
				// when only an upper bound is set, and is not drawn when neither is set.
				if (_leftSideColor != _defaultVal) {
					e.gc.drawString(graphLabel, startX + x1, startY - 15, true);
				} else if (_leftSideColor == _defaultVal && _rightSideColor != _defaultVal) {
					e.gc.drawString(graphLabel, startX, startY - 15, true);
				}

				final double minVal = isCurrent ? ANALOG_RANGE_UNIT_CURRENT_LBL_MIN : ANALOG_RANGE_UNIT_VOLTAGE_LBL_MIN;
				final double maxVal = isCurrent ? ANALOG_RANGE_UNIT_CURRENT_LBL_MAX : ANALOG_RANGE_UNIT_VOLTAGE_LBL_MAX;

				// Draw the background of the bar
				e.gc.setBackground(ColorFactory.GREEN());
				e.gc.fillRectangle(startX + 1, startY + 1, maxWidth - 1, maxHeight - 1);
				e.gc.setBackground(ColorFactory.RED());

				// Left red fill is skipped when unset or when it sits exactly on either bar end.
				// For negative voltages the width gets 10 extra pixels (98 becomes 108 in the
				// example above), matching the left-line offset.
				if ((_leftSideColor != _defaultVal) && (_leftSideColor != minVal) && (_leftSideColor != maxVal)) {
					// Fill the left side up to the lowest monitored value in red
					int xx1;
					if (isCurrent) {
						xx1 = x1;
					} else {
						xx1 = _leftSideColor < 0 ? x1 + 10 : x1;
					}
						e.gc.fillRectangle(startX + 1, startY + 1, xx1, maxHeight - 1);
				}
				// Right red fill runs from the upper bound's position to the bar's right end.
				if ((_rightSideColor != _defaultVal) && (_rightSideColor != minVal) && (_rightSideColor != maxVal)) {
						e.gc.fillRectangle(startX + x2, startY + 1, maxWidth - x2, maxHeight - 1);
				}

				// Draw the lines of the left and right side
				e.gc.setForeground(ColorFactory.BLACK());
				e.gc.setLineWidth(1);
				// Each set lower bound becomes a 1 px line with a hover area. A value equal to the
				// range min sits on the left edge with the start label as tooltip, and one equal
				// to the max sits on the right edge with the end label. Any other value is placed
				// by scale, with +10 px for negative voltages, and its tooltip is String.valueOf
				// of the value, for example "2.0".
				for (final double left : _leftSideLines) {
					if (left != _defaultVal) {
						final double indivLineMin = Math.abs(isCurrent ? left : valueToAdd(left));
						if (left == minVal) {
							e.gc.drawRectangle(startX, startY + 1, 1, maxHeight - 1);
							final Rectangle lineRect = new Rectangle(startX, startY + 1, 1, maxHeight - 1);
							list.add(new GraphToolTipValues(lineRect, _unitStartLbl));
						} else if (left == maxVal) {
							e.gc.drawRectangle(startX + maxWidth, startY + 1, 1, maxHeight - 1);
							final Rectangle lineRect = new Rectangle(startX + maxWidth, startY + 1, 1, maxHeight - 1);
							list.add(new GraphToolTipValues(lineRect, _unitEndLbl));
						} else {
							int newXPos = Double.valueOf(Math.ceil(indivLineMin * scale)).intValue();
							if (isCurrent) {
							} else {
								if (left < 0.0) {
									// Add 10 to the coordinate
									newXPos += 10;
								}
							}
							e.gc.drawRectangle(startX + newXPos, startY + 1, 1, maxHeight - 1);
							final Rectangle lineRect = new Rectangle(startX + newXPos, startY + 1, 1, maxHeight - 1);
							list.add(new GraphToolTipValues(lineRect, String.valueOf(left)));
						}
					}
				}
				// Upper bounds are placed the same way, but without the +10 px shift for negative
				// voltages, and their hover area is 2 px wide.
				for (final double right : _rightSideLines) {

					if (right != _defaultVal) {
						final double indivLineMin = Math.abs((isCurrent ? right : valueToAdd(right)));
						if (right == minVal) {
							e.gc.drawRectangle(startX, startY + 1, 1, maxHeight - 1);
							final Rectangle lineRect = new Rectangle(startX, startY + 1, 1, maxHeight - 1);
							list.add(new GraphToolTipValues(lineRect, _unitStartLbl));
						} else if (right == maxVal) {
							e.gc.drawRectangle(startX + maxWidth, startY + 1, 1, maxHeight - 1);
							final Rectangle lineRect = new Rectangle(startX + maxWidth, startY + 1, 1, maxHeight - 1);
							list.add(new GraphToolTipValues(lineRect, _unitEndLbl));
						} else {
							final int newXPos = Double.valueOf(Math.ceil(indivLineMin * scale)).intValue();
							e.gc.drawRectangle(startX + newXPos, startY + 1, 1, maxHeight - 1);
							final Rectangle lineRect = new Rectangle(startX + newXPos, startY + 1, 2, maxHeight - 1);
							list.add(new GraphToolTipValues(lineRect, String.valueOf(right)));
						}
					}
				}

				// Lines beyond the first NUM_INPUTS in paint order get no hover area, and slots
				// left over from an earlier paint are cleared to null.
				final int listSize = list.size();
				for (int i = 0; i < _rectArray.length; i++) {
					_rectArray[i] = i < listSize ? list.get(i) : null;
				}
				e.gc.setBackground(ColorFactory.COLOUR_WIDGET_BACKGROUND());
				e.gc.setForeground(ColorFactory.BLACK());
				// Set the minrange label
				e.gc.setBackground(ColorFactory.COLOUR_WIDGET_BACKGROUND());
				e.gc.setForeground(ColorFactory.BLACK());
				// Start label is shifted left by five pixels per character plus five, so a
				// four-character label starts 25 px before the bar.
				final int labelLengthMultipier = _unitStartLbl.length() + 1;
				e.gc.drawString(_unitStartLbl, startX - (labelLengthMultipier * 5), startY + maxHeight + 20, true);
				e.gc.drawLine(startX, startY + 1, startX, startY + maxHeight + 20);
				// Tick marks every 2 units from ceil(min) up to below max. Current yields 2 to 24,
				// because 0 is skipped; voltage yields -10 to 10. Voltage ticks are placed
				// relative to the bar centre: with width 400, i = -10 gives ceil(-186.3 + 200) =
				// 14 px.
				for (int i = Double.valueOf(Math.ceil(min)).intValue(); i < max; i += 2) {
					String xLabel = String.valueOf(i);
					if (isCurrent && i <= Double.valueOf(Math.ceil(min)).intValue()) {
						continue;
					}
					final int label_pos;
					if (isCurrent) {
						label_pos = Double.valueOf(Math.ceil(i * scale)).intValue();
					} else {
						if (i < 0) {
							label_pos = Double.valueOf(Math.ceil(((i * scale) + (maxWidth / 2)))).intValue();
						} else if (i > 0) {
							label_pos = Double.valueOf(Math.ceil(((maxWidth / 2) + (i * scale)))).intValue();
						} else {
							label_pos = Double.valueOf(Math.ceil(((maxWidth / 2)))).intValue();
						}
					}

					e.gc.drawString(xLabel, startX + Math.abs(label_pos), startY + maxHeight + 10, true);
					e.gc.drawLine(startX + Math.abs(label_pos), startY + maxHeight, startX + Math.abs(label_pos), startY + maxHeight + 10);
				}
				e.gc.drawString(_unitEndLbl, startX + maxWidth + 2, startY + maxHeight + 20, true);
				e.gc.drawLine(startX + maxWidth, startY + 1, startX + maxWidth, startY + maxHeight + 20);

				// Set the max range label
				e.gc.drawString(_unitEndLbl, startX + maxWidth + 2, startY + maxHeight + 20, true);
				e.gc.drawLine(startX + maxWidth, startY + 1, startX + maxWidth, startY + maxHeight + 20);

				// Add the legend Left side
				e.gc.setBackground(ColorFactory.GREEN());
				e.gc.fillRectangle(startX, startY + maxHeight + 50, 10, 10);
				e.gc.drawRectangle(startX, startY + maxHeight + 50, 10, 10);
				e.gc.setBackground(ColorFactory.COLOUR_WIDGET_BACKGROUND());
				e.gc.drawString(_resMgr.getResourceString("GRAPH_LEGEND_MONITORED"), startX + 15, startY + maxHeight + 50, true);

				// Add the legend right side
				e.gc.setBackground(ColorFactory.RED());
				e.gc.fillRectangle(startX, startY + maxHeight + 65, 10, 10);
				e.gc.drawRectangle(startX, startY + maxHeight + 65, 10, 10);
				e.gc.setBackground(ColorFactory.GREEN());
				e.gc.fillRectangle(startX, startY + maxHeight + 50, 10, 10);
				e.gc.drawRectangle(startX, startY + maxHeight + 50, 10, 10);
				e.gc.setBackground(ColorFactory.COLOUR_WIDGET_BACKGROUND());
				e.gc.drawString(_resMgr.getResourceString("GRAPH_LEGEND_MONITORED"), startX + 15, startY + maxHeight + 50, true);

				e.gc.setBackground(ColorFactory.RED());
				e.gc.fillRectangle(startX, startY + maxHeight + 65, 10, 10);
				e.gc.drawRectangle(startX, startY + maxHeight + 65, 10, 10);
				e.gc.setBackground(ColorFactory.COLOUR_WIDGET_BACKGROUND());
				e.gc.drawString(_resMgr.getResourceString("GRAPH_LEGEND_UNMONITORED"), startX + 15, startY + maxHeight + 65, true);

				// The tooltip and its hover listener are made once, on the first paint.
				if (!firstPaint) {
					return;
				}
				// The hover listener is added only on the first paint and keeps that paint's
				// tooltip. On hover it shows the value of every stored hit area containing the
				// pointer, places the tooltip at the display cursor position, and shows an empty
				// message for a null value.
				addMouseTrackListener(new MouseTrackAdapter() {
					@Override
					public void mouseHover(final MouseEvent e) {
						final Point p = new Point(e.x, e.y);

						if (_rectArray != null) {
							for (final GraphToolTipValues selectRect : _rectArray) {
								if (selectRect != null && selectRect.getRectangle().contains(p)) {
									final String k = selectRect.getValue();
									tip.setMessage(k == null ? "" : k);
									getHoverLocation(getShell(), p);
									tip.setVisible(true);
								}
							}
						}
					}

					@Override
					public void mouseExit(final MouseEvent e) {
						// Leaving the composite hides a visible tooltip.
						if (tip.isVisible()) {
							tip.setVisible(false);
						}
					}

					/// __________________________________private methods

					private void getHoverLocation(final Shell shell, final Point p) {
						// Placement uses the display cursor location rather than the event point
						// p, because the tooltip needs display coordinates.
						final Point displayPoint = shell.getDisplay().getCursorLocation();
						tip.setLocation(displayPoint);

					}

				});
			}
		});
	}

	/**
	 * Turns a voltage value into its distance in units from the bar's left end. Negative values
	 * add 10.24, so -10.24 maps to 0 and -5 to 5.24; zero and positive values add 10.70, so 2 maps
	 * to 12.70.
	 */
	public double valueToAdd(final double leftSideColor) {
		double abs;
		if (leftSideColor < 0.00) {
			abs = leftSideColor + 10.24;
		} else {
			abs = leftSideColor + 10.70;
		}
		return abs;
	}

	/**
	 * Set the graph data based on the values being set in the input fields.
	 */
	public void setGraphData() {
		// Starts from the sentinel state, so an invalid set of rows leaves an empty graph. The
		// validator checks the rows against the signal type before any value is used.
		resetColorsAndLines();
		final boolean isValid = _validator.validRangeValues(_mediator.isCurrentType(), _rulesCombo, _valueText, _controller);
		try {
			if (isValid) {
				final ArrayList<RulesData> rulesList = new ArrayList<RulesData>();
				// Parsing uses the default locale's number format, matching the localised text
				// shown in the fields.
				final DecimalFormat dc = (DecimalFormat) NumberFormat.getInstance();
				final double[] _leftSideSet = new double[_valueText.length];
				Double val = null;
				// Values whose text is empty or fails isFirstCharDigit leave their slot at 0.0.
				for (int k = 0; k < _valueText.length; k++) {
					final String txtVal = _valueText[k].getText();

					if (!txtVal.equals("") && !txtVal.equals(null) && AnalogDataValidator.isFirstCharDigit(txtVal)) {
						val = dc.parse(txtVal).doubleValue();
						_leftSideSet[k] = val;
					}

				}

				// Every value parsed here is also parsed in the next loop, so the membership check
				// finds each of them and every qualifying row becomes a RulesData.
				Arrays.sort(_leftSideSet);
				for (int k = 0; k < _rulesCombo.length; k++) {
					final int rule = _rulesCombo[k].getSelectionIndex();
					final String txtVal = _valueText[k].getText();
					if (!txtVal.equals("") && AnalogDataValidator.isFirstCharDigit(txtVal)) {
						val = dc.parse(txtVal).doubleValue();
						for (final double data : _leftSideSet) {
							if (val.doubleValue() == data) {
								rulesList.add(new RulesData(rule, val.doubleValue()));
								break;
							}
						}
					}
				}
				final int size = rulesList.size();
				// Divide the left and right side of the rules
				final ArrayList<Double> leftSide = new ArrayList<Double>();
				final ArrayList<Double> rightSide = new ArrayList<Double>();
				for (int i = 0; i < size; i++) {
					final RulesData data = rulesList.get(i);
					// Rule index 1 goes to the left (lower) side and 2 to the right (upper) side;
					// any other index is not drawn.
					if (data.getRule() == 1) {
						leftSide.add(Double.valueOf(data.getValue()));
					}
					if (data.getRule() == 2) {
						rightSide.add(Double.valueOf(data.getValue()));
					}
				}

				// Sorted ascending, and the highest lower bound becomes the left colour edge. For
				// lower bounds 5 and 2 the lines become [2, 5, 30, 30] and the colour becomes 5.
				if (!leftSide.isEmpty()) {
					Collections.sort(leftSide);
					final int elementSize = leftSide.size();
					for (int i = elementSize - 1; i >= 0; i--) {
						if (i == elementSize - 1) {
							_leftSideColor = leftSide.get(i);
							_leftSideLines[i] = _leftSideColor;
						} else {
							_leftSideLines[i] = leftSide.get(i);
						}
					}
				} else {
					// Without a lower bound, the left colour is -10.24 when the model's input
					// signal type is 0 and 0.00 otherwise. Both equal a range minimum, which the
					// paint does not fill red.
					if (_controller.getInputSignalType() == 0) {
						_leftSideColor = -10.24;
					} else {
						_leftSideColor = 0.00;
					}
				}
				// Sorted ascending, and the lowest upper bound becomes the right colour edge; with
				// no upper bound the right side stays at the sentinel.
				if (!rightSide.isEmpty()) {
					Collections.sort(rightSide);
					final int elementSize = rightSide.size();
					for (int i = 0; i < elementSize; i++) {
						if (i == 0) {
							_rightSideColor = rightSide.get(i);
							_rightSideLines[i] = _rightSideColor;
						} else {
							_rightSideLines[i] = rightSide.get(i);
						}
					}
				}
			} else {
				resetColorsAndLines();
			}
			// Runs in both branches so the limit tab always sees the new range. A ParseException
			// skips this and the mediator call and is only logged, leaving the fields partly set.
			setLimitMinAndMax();
			_mediator.limitCompositeSetMinAndMaxLimits();
		} catch (final ParseException e) {
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
		}
	}

	/**
	 * Puts both colour edges and all eight line slots back to the sentinel and drops the bar
	 * rectangle. A redraw is still needed to show the change.
	 */
	public void resetColorsAndLines() {
		_graphRec = null;
		for (int i = 0; i < _rightSideLines.length; i++) {
			_rightSideLines[i] = _defaultVal;
			_leftSideLines[i] = _defaultVal;
		}
		_rightSideColor = _defaultVal;
		_leftSideColor = _defaultVal;

	}

	/**
	 * Sets the layout data and the layout of this composite.
	 */
	public void layoutComposite() {

		// Fills both directions with a fixed 410 px height hint, which leaves room for the graph
		// painted below the Range group.
		final GridData layoutCompositeGrid = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.FILL_HORIZONTAL | GridData.VERTICAL_ALIGN_FILL | GridData.FILL_VERTICAL);
		final GridLayout gridLayout = new GridLayout();

		layoutCompositeGrid.minimumHeight = 410;
		layoutCompositeGrid.heightHint = layoutCompositeGrid.minimumHeight;
		setLayoutData(layoutCompositeGrid);
		gridLayout.numColumns = 2;
		setLayout(gridLayout);
	}

	/**
	 * Returns whether the blanking of row may go ahead. If the row has a value or a comment, a
	 * warning with the one-based row number is shown (row 2 reads "3"). YES clears the row and
	 * returns true. Any other answer restores the mediator's previous rule index unless it is 0,
	 * and returns false so the caller aborts. An unconfigured row returns true at once.
	 */
	public boolean conditionChangedToBlankWarning(final int row, final Combo x) {
		if (isOutputConfigured(row)) {
			// Take the 'row' from the call, add '1' to make it one based ( rather than blank/zero based ), then
			// format it into the warning message.
			final MessageFormat messageform = new MessageFormat(_resMgr.getResourceString("ANALOG_OUTPUT_CLEAR_ROW_1"));
			final String messageStart = messageform.format(new String[] { String.valueOf(row + 1) });
			final String messageEnd = _resMgr.getResourceString("ANALOG_OUTPUT_CLEAR_ROW_2");
			final String message = messageStart + "\n" + messageEnd;
			if (_validator.showChangeWarningMessage(message, "OPTIONS_dispProblemsAnalogClear") == SWT.YES) {
				clearOutputRowData(row);
				return true;
			}
			final int firstRangeIndex = _mediator.getPreviousSelectedRangeIndex(row);
			if (firstRangeIndex != 0) {
				x.select(firstRangeIndex);
			}
			return false;
		}
		return true;
	}

	/**
	 * Only the value and comment texts count here; the selected rule is not checked.
	 */
	public boolean isOutputConfigured(final int row) {
		boolean result = false;
		if (!_valueText[row].getText().equals("") || !_commentText[row].getText().equals("")) {
			result = true;
		}
		return result;
	}

	/**
	 * The comment's translation key is released before its text is cleared.
	 */
	public void clearOutputRowData(final int row) {
		_rulesCombo[row].select(0);
		_valueText[row].setText("");
		resetRangeCommentTranslationKey(row);
		_commentText[row].setText("");
	}

	/**
	 * Reset the translation key for a particular control.
	 * 
	 * @param row
	 *            The row to reset.
	 */
	private void resetRangeCommentTranslationKey(final int row) {
		// Lowers the use count of the row's current comment key, then sets the key to "-1". A row
		// outside 0 to 3 changes nothing.
		final LanguageDataManager languageDataManager = LanguageDataManager.getInstance();

		switch (row) {
		case 0:
			languageDataManager.reduceNoOfTimesStringIsUsed(_controller.getRangeMonitoringComments1TranslationKey());
			_controller.setRangeMonitoringComments1TranslationKey("-1");
			break;
		case 1:
			languageDataManager.reduceNoOfTimesStringIsUsed(_controller.getRangeMonitoringComments2TranslationKey());
			_controller.setRangeMonitoringComments2TranslationKey("-1");
			break;
		case 2:
			languageDataManager.reduceNoOfTimesStringIsUsed(_controller.getRangeMonitoringComments3TranslationKey());
			_controller.setRangeMonitoringComments3TranslationKey("-1");
			break;
		case 3:
			languageDataManager.reduceNoOfTimesStringIsUsed(_controller.getRangeMonitoringComments4TranslationKey());
			_controller.setRangeMonitoringComments4TranslationKey("-1");
			break;
		default:
			break;
		}
	}

	protected void setRules(final List<String> rules) {
		// The same item array is set on every row's combo.
		final String[] t = new String[rules.size()];
		for (int x = 0; x < rules.size(); x++) {
			t[x] = rules.get(x);
		}
		for (final Combo curr : _rulesCombo) {
			curr.setItems(t);
		}
	}

	/**
	 * inputNum 1 loads input one's rules and values, and any other number loads input zero's. Both
	 * config arrays and comments need at least NUM_INPUTS entries. A value is shown, formatted by
	 * the validator, only when its rule index is nonzero; otherwise the field is emptied. The
	 * graph is rebuilt afterwards.
	 */
	protected void setRangeData(final AnalogInputConfig config, final int inputNum, final String[] comments) {
		final double[] values = new double[NUM_INPUTS];
		final byte[] rules = new byte[NUM_INPUTS];
		byte[] temps;
		double[] tempv;
		if (inputNum == 1) {
			temps = config.getInputOneRangeRules();
			tempv = config.getInputOneRangeValues();
		} else {
			temps = config.getInputZeroRangeRules();
			tempv = config.getInputZeroRangeValues();
		}
		final byte[] temp1 = temps;
		final double[] temp = tempv;
		byte rule;
		for (int x = 0; x < NUM_INPUTS; x++) {
			rule = temp1[x];
			_rulesCombo[x].select(rule);
			if (rule != 0) {
				final double aValue = temp[x];
				final String result = _validator.formatValues(aValue);
				_valueText[x].setText(result);
			} else {
				_valueText[x].setText("");
			}
			final String s = comments[x];
			_commentText[x].setText(s);
		}
		setGraphData();
		redraw();
		return;

	}

	/**
	 * Check if the data is Valid.
	 * 
	 * @return true if data is valid, false otherwise
	 */
	public boolean isDataValid(final AnalogBlockModel controller) {
		// Runs the checks in a fixed order and stops at the first failure, opening a tab and
		// returning false. On full success it pushes the current colour edges to the validator as
		// min and max.
		ValidationError validationError = null;
		final boolean isCurrentInput = controller.isCurrentInputType();
		if (isCurrentInput) {
			// For current input the min-two-rows check reports failure as SWT.NO, and only the tab
			// is opened here; no error dialog follows.
			if (_validator.rangeCurrentTypeHasMinOf2Rows(_rulesCombo, _valueText, _mediator) == SWT.NO) {
				_mediator.openTab(_rangeTabIndex);
				return false;
			}
		} else {
			// Check range panel rows are complete
			validationError = _validator.rangeVoltageTypeHasMinOf2Rows(_rulesCombo, _valueText, _mediator);
			if (validationError != null) {
				_mediator.openTab(_rangeTabIndex);
				AppController.getInstance().openErrorDialog(validationError.getErrorMsg());
				return false;
			}
		}

		// Check text field is completed based on preselected combobox
		validationError = _validator.checkBothFieldsFilled(_rulesCombo, _valueText, null, null, false, getCommentText());
		if (validationError != null) {
			_mediator.openTab(_rangeTabIndex);
			AppController.getInstance().openErrorDialog(validationError.getErrorMsg());
			return false;
		}

		// Check the value fields are valid
		validationError = _validator.checkValueOfFieldsValid(_rulesCombo, _valueText, null, null, false);
		if (validationError != null) {
			_mediator.openTab(_rangeTabIndex);
			AppController.getInstance().openErrorDialog(validationError.getErrorMsg());
			return false;
		}

		if (!isCurrentInput) {
			// Check zero is not within voltage start and end parameters
			validationError = _validator.checkZeroNotWithinTheRange(false, true, _valueText, false, controller);
			if (validationError != null) {
				_mediator.openTab(_rangeTabIndex);
				AppController.getInstance().openErrorDialog(validationError.getErrorMsg());
				return false;
			}

			// Check tolerance is less than half range size
			validationError = _validator.checkToleranceLessThanHalfMinRange(false, true, _valueText, false, controller);
			if (validationError != null) {
				_mediator.openTab(0);
				AppController.getInstance().openErrorDialog(validationError.getErrorMsg());
				return false;
			}
		}

		// Check voltage start or end value is correct
		validationError = _validator.checkRangeOfFieldsValid(isCurrentInput, true, _valueText, false, controller);
		if (validationError != null) {
			_mediator.openTab(_rangeTabIndex);
			AppController.getInstance().openErrorDialog(validationError.getErrorMsg());
			return false;
		}

		setLimitMinAndMax();
		return true;
	}

	/**
	 * Does nothing when availability data is null or its property list is empty. Otherwise each
	 * row is enabled from its "InputN Rule" property. The "Input Comments" property is applied
	 * afterwards, so it decides every comment field's editability and the comment label's state.
	 */
	protected void handleLevel3Access(final AnalogBlockModel controller) {
		final InputModuleProperties availList = controller.getLevel3Availability();

		if (availList == null) {
			// Nothing to do without availability data
			return;
		}
		if ((availList != null) && (availList.getPropertyList() != null) && (availList.getPropertyList().size() > 0)) {
			setRowEnabled(0, availList.getProperty("Input1 Rule").isAvailable());
			setRowEnabled(1, availList.getProperty("Input2 Rule").isAvailable());
			setRowEnabled(2, availList.getProperty("Input3 Rule").isAvailable());
			setRowEnabled(3, availList.getProperty("Input4 Rule").isAvailable());

			for (int i = 0; i < NUM_INPUTS; i++) {
				final PropertyAvailability comments = availList.getProperty("Input Comments");
				_commentText[i].setEditable(comments.isAvailable());
				_commentLbl.setEnabled(comments.isAvailable());
			}
		}
	}

	/**
	 * Combos and numbering labels are disabled, while text fields are only made non-editable.
	 */
	private void setRowEnabled(final int index, final boolean enabled) {
		_rulesCombo[index].setEnabled(enabled);
		_numberingLbl[index].setEnabled(enabled);
		_valueText[index].setEditable(enabled);
		_commentText[index].setEditable(enabled);
	}

	/**
	 * A combo with no selection (-1) is reported as rule 0.
	 */
	public byte[] getRules() {
		final byte[] rules = new byte[NUM_INPUTS];
		for (int i = 0; i < _rulesCombo.length; i++) {
			byte selectedIndex = (byte) _rulesCombo[i].getSelectionIndex();
			if (selectedIndex == -1) {
				selectedIndex = 0;
			}
			rules[i] = selectedIndex;
		}
		return rules;
	}

	public void setRulesCombo(final Combo[] rulesCombo) {
		_rulesCombo = rulesCombo;
	}

	/**
	 * Empty text, text failing isFirstCharDigit and text that fails to parse all give 0.0, and a
	 * parse failure is logged.
	 */
	public double[] getValues() {
		final double[] values = new double[NUM_INPUTS];
		for (int i = 0; i < _valueText.length; i++) {
			final String curr = _valueText[i].getText();
			if (curr.equals(null) || curr.equals("")) {
				values[i] = 0.0;
			} else {
				try {
					if (AnalogDataValidator.isFirstCharDigit(curr)) {
						final Number value = ((DecimalFormat) NumberFormat.getInstance()).parse(curr);
						values[i] = value.doubleValue();
					}
				} catch (final ParseException e) {
					logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
				}
			}
		}
		return values;
	}

	public void setValueText(final Text[] valueText) {
		_valueText = valueText;
	}

	/**
	 * Copies the current comment strings into a new array, one per row.
	 */
	public String[] getCommentText() {
		final String[] comments = new String[NUM_INPUTS];
		for (int i = 0; i < NUM_INPUTS; i++) {
			comments[i] = _commentText[i].getText();
		}
		return comments;
	}

	/**
	 * Return true if the range tab has been configured.
	 * 
	 * @return true if the range tab has been configured, false otherwise.
	 */
	public boolean isRangeTabConfigured() {
		// A row counts as configured when it has a rule other than blank, a value or a comment.
		for (int i = 0; i < NUM_INPUTS; i++) {
			final int selectedIndex = _rulesCombo[i].getSelectionIndex();
			if (((selectedIndex != 0) && (selectedIndex != -1)) || !_valueText[i].getText().equals("") || !_commentText[i].getText().equals("")) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Set the minimum and maximum range values for the Signal Limit Tab to use.
	 */
	public void setLimitMinAndMax() {
		// An unset side (the sentinel 30.0) reaches the validator as 0.0.
		if (getLeftSideColor() != 30.0) {
			_validator.setMinRange(getLeftSideColor());
		} else {
			_validator.setMinRange(0.0);
		}
		if (getRightSideColor() != 30.0) {
			_validator.setMaxRange(getRightSideColor());
		} else {
			_validator.setMaxRange(0.0);
		}

	}

	public double getLeftSideColor() {
		return _leftSideColor;
	}

	public double getRightSideColor() {
		return _rightSideColor;
	}

	/**
	 * Return the static value of the Tab Index that this Composite is added to.
	 * 
	 * @return This composite's Tab Index
	 */
	public static int getRangeTabIndex() {
		return _rangeTabIndex;
	}

	/**
	 * Set up default voltage values in the range settings.
	 */
	public void setupDefaultVoltageValues() {
		// Presets row 1 as lower bound 2 and row 2 as upper bound 10, tells the mediator, and
		// rebuilds the graph data. It does not repaint.
		_rulesCombo[0].select(1);
		_rulesCombo[1].select(2);

		_valueText[0].setText("2");
		_valueText[1].setText("10");

		final byte[] rules = new byte[NUM_INPUTS];
		for (int i = 0; i < _rulesCombo.length; i++) {
			rules[i] = (byte) _rulesCombo[i].getSelectionIndex();
		}
		_mediator.rangeRulesChanged(rules);
		setGraphData();
	}

	/**
	 * @return the _commentText
	 */
	public AutoText[] getCommentTexts() {
		// Returns the live widget array, not a copy.
		return _commentText;
	}


	/**
	 * A range rule of the graph: the index of its rule choice (1 a lower bound, 2 an upper bound)
	 * and its value.
	 */
	private static class RulesData {
		/**
		 * Rule index as chosen in the combo; setGraphData only draws 1 and 2.
		 */
		private final int rule;
		private final double value;

		RulesData(int rule, double value) {
			this.rule = rule;
			this.value = value;
		}

		int getRule() {
			return rule;
		}

		double getValue() {
			return value;
		}
	}
}
