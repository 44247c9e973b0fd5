/*
 * Builds and drives the speed and frequency grid of the speed monitor dialog. Each input row holds
 * a label, a speed text, a speed unit, a frequency text and a frequency unit; a proximity-switch
 * standstill field sits below, and MS3p/MS4p modules get radio buttons that inactivate or enable
 * the final row. The constructor creates every widget in one pass. A SpeedMonitorMediator supplies
 * the controller, the formatters and the speed/frequency conversions, and the listeners attached
 * here call back into this class. Setters load values from an AxisConfiguration, whose raw
 * frequencies are divided by 10 for display; most getters mark an empty row with -1. isDataValid
 * fills blank standstill and input-1 fields with defaults, then runs MotionControlDataValidator
 * checks in order and stops at the first error.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.speedmonitorblock;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.MPNOZApp;
import com.dravera.ie.mpnoz.gui.util.DecimalNumberListener;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.motioncontrolblock.MotionControlDataValidator;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.motioncontrolblock.ValidationError;
import com.dravera.ie.mpnoz.hardware.AxisConfiguration;
import com.dravera.ie.mpnoz.model.blocks.SpeedMonitorBlockController;
import com.dravera.ie.mpnoz.model.properties.AxisProperties;
import com.dravera.ie.mpnoz.model.properties.PropertyAvailability;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * The SpeedsComposite defines a custom control holding all the Speed fields and its related widgets.
 */
public class SpeedsComposite extends Composite {

	/** Logger. */
	private static final Logger logger = LoggerFactory.getLogger(SpeedsComposite.class);

	/**
	 * Shared resource lookup for the labels, mnemonics and message patterns used throughout the
	 * widgets.
	 */
	private static IPilzResourceManager _resMgr = MPNOZResourceManager.instance();

	/** Frequencies calculation constants. */
	private static final int SSFREQ_ZERO_HYSTERESIS_DEFAULT = 1;
	private static final int SSFREQ_NON_ZERO_HYSTERESIS_DEFAULT = 2;
	private static final int INPUT1_FREQ_ZERO_HYSTERESIS_DEFAULT = 2;
	private static final int INPUT1_FREQ_NON_ZERO_HYSTERESIS_DEFAULT = 3;
	/**
	 * Decimal counterparts of the integer defaults above; isDataValid picks these or the integer
	 * ones according to the configuration data version.
	 */
	private static final double SSFREQ_ZERO_HYSTERESIS_V2_DEFAULT = 0.1;
	private static final double SSFREQ_NON_ZERO_HYSTERESIS_V2_DEFAULT = 0.2;
	private static final double INPUT1_FREQ_ZERO_HYSTERESIS_V2_DEFAULT = 0.2;
	private static final double INPUT1_FREQ_NON_ZERO_HYSTERESIS_V2_DEFAULT = 0.3;
	/**
	 * AxisConfiguration holds frequencies in tenths, so a raw 25 is shown as 2.5 Hz and a raw 150
	 * as 15 Hz.
	 */
	private static final int FREQ_BACKEND_DIVISOR = 10;
	/**
	 * A displayed frequency above this value is cut to a whole number by an int cast; at or below
	 * it, formatValues keeps up to four decimals.
	 */
	private static final double FREQ_DECIMAL_LIMIT = 9.9;

	/**
	 * Filled by enableDecimalpointplaces from the mediator and passed to the key and verify
	 * listeners it attaches.
	 */
	private DecimalFormat _frequencyFieldFormat = null;
	private DecimalFormat _speedsFieldFormat = null;

	/**
	 * Row labels by input position: index 0 is standstill, then inputs 1 to 16, and only the first
	 * ten carry an SWT mnemonic. The constructor's row count must not exceed these 17 entries.
	 */
	public static final String[] INPUT_NAMES =
			{PNOZGUIUtil.formatSWTMnemonic(MPNOZResourceManager.instance().getResourceString("STANDSTILL_LBL"),
					MPNOZResourceManager.instance().getResourceChar("STANDSTILL_MNEM")),
					PNOZGUIUtil.formatSWTMnemonic(MPNOZResourceManager.instance().getResourceString("INPUT_1_LBL"),
							MPNOZResourceManager.instance().getResourceChar("INPUT_1_MNEM")),
					PNOZGUIUtil.formatSWTMnemonic(MPNOZResourceManager.instance().getResourceString("INPUT_2_LBL"),
							MPNOZResourceManager.instance().getResourceChar("INPUT_2_MNEM")),
					PNOZGUIUtil.formatSWTMnemonic(MPNOZResourceManager.instance().getResourceString("INPUT_3_LBL"),
							MPNOZResourceManager.instance().getResourceChar("INPUT_3_MNEM")),
					PNOZGUIUtil.formatSWTMnemonic(MPNOZResourceManager.instance().getResourceString("INPUT_4_LBL"),
							MPNOZResourceManager.instance().getResourceChar("INPUT_4_MNEM")),
					PNOZGUIUtil.formatSWTMnemonic(MPNOZResourceManager.instance().getResourceString("INPUT_5_LBL"),
							MPNOZResourceManager.instance().getResourceChar("INPUT_5_MNEM")),
					PNOZGUIUtil.formatSWTMnemonic(MPNOZResourceManager.instance().getResourceString("INPUT_6_LBL"),
							MPNOZResourceManager.instance().getResourceChar("INPUT_6_MNEM")),
					PNOZGUIUtil.formatSWTMnemonic(MPNOZResourceManager.instance().getResourceString("INPUT_7_LBL"),
							MPNOZResourceManager.instance().getResourceChar("INPUT_7_MNEM")),
					PNOZGUIUtil.formatSWTMnemonic(MPNOZResourceManager.instance().getResourceString("INPUT_8_LBL"),
							MPNOZResourceManager.instance().getResourceChar("INPUT_8_MNEM")),
					PNOZGUIUtil.formatSWTMnemonic(MPNOZResourceManager.instance().getResourceString("INPUT_9_LBL"),
							MPNOZResourceManager.instance().getResourceChar("INPUT_9_MNEM")),
					MPNOZResourceManager.instance().getResourceString("INPUT_10_LBL"),
					MPNOZResourceManager.instance().getResourceString("INPUT_11_LBL"),
					MPNOZResourceManager.instance().getResourceString("INPUT_12_LBL"),
					MPNOZResourceManager.instance().getResourceString("INPUT_13_LBL"),
					MPNOZResourceManager.instance().getResourceString("INPUT_14_LBL"),
					MPNOZResourceManager.instance().getResourceString("INPUT_15_LBL"),
					MPNOZResourceManager.instance().getResourceString("INPUT_16_LBL")};

	/** The Speed Mediator. */
	final SpeedMonitorMediator _mediator;

	/**
	 * Wrapping text above the settings group; setSpeedFieldsEnabled and setCorrectPromptLabel
	 * choose its message by axis type.
	 */
	private Label _promptLabel;

	/**
	 * Parallel per-row arrays of length numInputs. Index 0 is the standstill row; the last index
	 * is the final row, which for MS3p/MS4p modules sits in the inactivation composite instead of
	 * the scrolled grid.
	 */
	private final Label[] _inputsLabels;
	final Text[] _inputsSpeedText;
	private final Label[] _inputsSpeedUnitsLabel;
	private final Text[] _inputsfrequencyText;
	private final Label[] _frequencyUnitsLabel;

	private Group _settingsGroup;
	private Group _proximityStandstillGroup;
	private Label _proximityStandstillLbl;
	private Label _proximityStandstillRangeLbl;
	private Text _proximityStandstillText;
	/**
	 * Caps the proximity standstill entry at three characters, enough for values such as 9.9 or
	 * 50.
	 */
	private static final int PROXIMITY_SWITCH_TEXT_LIMIT = 3;
	private Label _proximityFrequencyLbl;

	/** The Inactivation radio button (for MS3p/MS4p only). */
	private Button _deactivationRadio;

	/** The "Enable n-8" / "Enable n-16" radio button. */
	private Button _N8orN16Radio;

	/** Separator line above the inactivation radio buttons. */
	private Label _horizontalRuleLbl;

	/** Constant denoting the tab with Speeds values is selected. */
	private static final int _speedsTabIndex = 2;

	/** The number of inputs. */
	private final int _numInputs;
	
	/** The content of the scrolled settings area. */
	Composite _scrolledContent;

	/**
	 * Holds the separator, the two radios and, for MS3p/MS4p modules, the final input row, placed
	 * below the scrolled area. It is hidden for other modules.
	 */
	private Composite _inactivationComp;

	/**
	 * Scrolls _scrolledContent; FieldFocusListener reaches it as that content's parent.
	 */
	private ScrolledComposite _sc;

	/**
	 * Creates the composite.
	 *
	 * @param parent the parent
	 * @param mediator the _mediator
	 * @param numberInputs the number inputs
	 */
	public SpeedsComposite(Composite parent, SpeedMonitorMediator mediator, int numberInputs) {
		super(parent, 0);
		this._mediator = mediator;

		// The arrays must exist before addComponents fills them, and _mediator must already be set
		// because addComponents queries its controller and formatters.
		_numInputs = numberInputs;
		_inputsLabels = new Label[_numInputs];
		_inputsSpeedText = new Text[_numInputs];
		_inputsSpeedUnitsLabel = new Label[_numInputs];
		_inputsfrequencyText = new Text[_numInputs];
		_frequencyUnitsLabel = new Label[_numInputs];

		// Sets this composite's own grid and fixed height before any child is added.
		layoutComposite();

		addComponents();
		layout();
	}

	/**
	 * Adds the all the components to this composite.
	 */
	private void addComponents() {
		// The fixed 500-pixel width gives the prompt label a width to wrap against.
		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
		data.widthHint = 500;

		_promptLabel = new Label(this, SWT.WRAP);
		_promptLabel.setText("");
		_promptLabel.setLayoutData(data);

		// Plain one-column grid for the settings group, stacking the scrolled area above the
		// inactivation composite.
		GridLayout scrollLaoyut = new GridLayout();

		data = new GridData(SWT.FILL, SWT.FILL, true, false);
		data.horizontalSpan = 1;
		data.heightHint = 230;
		GridLayout layout = new GridLayout();
		layout.numColumns = 5;

		// Modifying scrolling depending on screen resolution and revision
		// change in general layout
		GridData scrollData = new GridData(GridData.FILL_HORIZONTAL);
		// The heights below replace the 230 set above and depend on the module. Examples: MS3p
		// gets scroll 210 and group 290; MS4p with isVistaOperatingSystem true gets 170 and 250; a
		// non-MS existing block gets 240 and 250; the rest keep 250 and 270.
		scrollData.heightHint = 250;
		data.heightHint = 270;
		// Only MS4p gets SWT.V_SCROLL; without it getVerticalBar returns null, so the increment
		// below and FieldFocusListener's scrolling are skipped.
		int styleBits = 0;
		if (this._mediator.getController().isMs3pOrMs4pModule()) {
			scrollData.heightHint = 210;
			data.heightHint = 290;

			if (this._mediator.getController().isMs4pModule()) {
				styleBits = SWT.V_SCROLL;
				if (MPNOZApp.isVistaOperatingSystem()) {
					scrollData.heightHint = 170;
					data.heightHint = 250;
				}
			}
		} else {
			if (this._mediator.getController().isExistingBlock()) {
				scrollData.heightHint = 240;
				data.heightHint = 250;
			}
		}

		_settingsGroup = new Group(this, 0);
		_settingsGroup.setText(_resMgr.getResourceString("SETTINGS_HDR"));
		_settingsGroup.setLayout(scrollLaoyut);
		_settingsGroup.setLayoutData(data);

		_sc = new ScrolledComposite(_settingsGroup, styleBits);
		_scrolledContent = new Composite(_sc, 0);

		_sc.setContent(_scrolledContent);
		_scrolledContent.setLayout(layout);
		// With expandVertical, the content stretches to fill a tall viewport but scrolls once the
		// viewport is shorter than 420 pixels.
		_sc.setMinHeight(420);
		_sc.setExpandVertical(true);
		_sc.setLayoutData(scrollData);

		if (_sc.getVerticalBar() != null) {
			// Arrow clicks then move the content 5 pixels at a time.
			_sc.getVerticalBar().setIncrement(5);
		}

		GridData compositeData = new GridData(SWT.FILL, SWT.FILL, true, false);
		compositeData.heightHint = 60;

		GridData lineSeparatorData = new GridData(GridData.FILL_HORIZONTAL);
		lineSeparatorData.grabExcessHorizontalSpace = true;
		lineSeparatorData.horizontalSpan = 5;

		GridData speedTextGridData = new GridData();
		speedTextGridData.widthHint = 120;

		GridData speedUnitLabelGridData = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
		speedUnitLabelGridData.widthHint = 40;

		GridData frequencyTextGridData = new GridData();
		frequencyTextGridData.widthHint = 120;

		// Rows 0 to numInputs-2 go into the five-column scrolled grid; the last pass builds the
		// inactivation composite first and then the final row.
		for (int i = 0; i < _numInputs; i++) {
			if (i == _numInputs - 1) {
				_inactivationComp = new Composite(_settingsGroup, 0);
				_inactivationComp.setLayout(new GridLayout(5, false));
				_inactivationComp.setLayoutData(compositeData);

				if (this._mediator.getController().isMs3pOrMs4pModule()) {
					this._inactivationComp.setVisible(true);
				} else {
					this._inactivationComp.setVisible(false);
				}

				this._horizontalRuleLbl = new Label(_inactivationComp, SWT.SEPARATOR | SWT.HORIZONTAL);
				this._horizontalRuleLbl.setLayoutData(lineSeparatorData);

				GridLayout marginLessLayout = PNOZGUIUtil.getDefaultMarginLessGridLayout();
				marginLessLayout.numColumns = 2;
				marginLessLayout.makeColumnsEqualWidth = true;

				GridData deactivationData = new GridData(GridData.FILL_HORIZONTAL);
				deactivationData.horizontalSpan = 5;

				Composite _inactivationRadioComp = new Composite(_inactivationComp, 0);
				_inactivationRadioComp.setLayout(marginLessLayout);
				_inactivationRadioComp.setLayoutData(deactivationData);

				_deactivationRadio = new Button(_inactivationRadioComp, SWT.RADIO);
				_deactivationRadio.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
				_deactivationRadio
						.setText(PNOZGUIUtil.formatSWTMnemonic(_resMgr.getResourceString("INACTIVATION_BTN"),
								_resMgr.getResourceChar("INACTIVATION_BTN_MNEM")));
				_deactivationRadio.addSelectionListener(new InactivationListener(this));

				_deactivationRadio.setData("name", "SPEED_MONITOR_SPEED_DEACTIVATION_RADIO");

				_N8orN16Radio = new Button(_inactivationRadioComp, SWT.RADIO);
				_N8orN16Radio.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
				// The enable radio starts selected, so the final row is not blocked by
				// inactivation until the user picks it.
				_N8orN16Radio.setSelection(true);
				_N8orN16Radio.addSelectionListener(new EnableN8orN16Listener(this));
				_N8orN16Radio.setData("name", "SPEED_MONITOR_SPEED_ENABLE_N16_RADIO");
				

				// Adding the last row for the final input if MS3p. Changing the name for n-16
				if (i < 15) {
					// Here i equals numInputs-1, so 9 inputs (i = 8) get the n-8 text and 16
					// inputs (i = 15) the n-16 text. Both variants use the same mnemonic key.
					_N8orN16Radio.setText(PNOZGUIUtil.formatSWTMnemonic(_resMgr.getResourceString("ENABLE_N8_BTN"),
							_resMgr.getResourceChar("ENABLE_N16_BTN_MNEMONIC")));
				} else {
					_N8orN16Radio.setText(PNOZGUIUtil.formatSWTMnemonic(_resMgr.getResourceString("ENABLE_N16_BTN"),
							_resMgr.getResourceChar("ENABLE_N16_BTN_MNEMONIC")));
				}

				// For MS3p/MS4p the final row goes beside the radios in the inactivation
				// composite; otherwise it is appended to the scrolled grid like every other row.
				if (this._mediator != null && this._mediator.getController() != null
						&& this._mediator.getController().isMs3pOrMs4pModule()) {
					addFinalInputToComposite(_inactivationComp, i);
				} else {
					addFinalInputToComposite(_scrolledContent, i);
				}
			} else {
				_inputsLabels[i] = new Label(_scrolledContent, 0);
				_inputsLabels[i].setText(INPUT_NAMES[i]);
				_inputsLabels[i].setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_END));

				_inputsSpeedText[i] = new Text(_scrolledContent, SWT.BORDER | SWT.RIGHT);
				_inputsSpeedText[i].setLayoutData(speedTextGridData);
				_inputsSpeedText[i].addModifyListener(new SpeedFieldChanged(this));
				// Only these rows get FieldFocusListener; the final row gets none.
				// Number-filtering key listeners are attached later by enableDecimalpointplaces.
				_inputsSpeedText[i].addFocusListener(new FieldFocusListener(this));
				_inputsSpeedText[i].setTextLimit(9);

				_inputsSpeedText[i].setData("name", "SPEED_MONITOR_SPEED_nX_TEXT_PREFIX" + i);

				_inputsSpeedUnitsLabel[i] = new Label(_scrolledContent, 0);
				_inputsSpeedUnitsLabel[i].setLayoutData(speedUnitLabelGridData);

				// Frequency fields get no modify listener. They change through
				// speedTextValueChanged, the setters, or typing, which setSpeedFieldsEnabled
				// allows only on a free axis.
				_inputsfrequencyText[i] = new Text(_scrolledContent, SWT.BORDER | SWT.RIGHT);
				_inputsfrequencyText[i].addFocusListener(new FieldFocusListener(this));
				_inputsfrequencyText[i].setLayoutData(frequencyTextGridData);

				_frequencyUnitsLabel[i] = new Label(_scrolledContent, 0);
				_frequencyUnitsLabel[i].setText(_resMgr.getResourceString("FREQUENCY_UNITS_LBL"));
				_frequencyUnitsLabel[i].setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			}
		}
		// Sets the content size explicitly: the width is the shell's preferred width minus 80, the
		// height the content's preferred height.
		this._scrolledContent.setSize(getShell().computeSize(SWT.DEFAULT, SWT.DEFAULT).x - 80,
				this._scrolledContent.computeSize(SWT.DEFAULT, SWT.DEFAULT).y);

		// data still refers to the settings group's layout data, so this sets that group's span to
		// 2 before data is reassigned for the proximity group.
		data.horizontalSpan = 2;

		data = new GridData(SWT.FILL, SWT.FILL, true, false);
		data.heightHint = 30;

		_proximityStandstillGroup = new Group(this, 0);
		_proximityStandstillGroup.setText(_resMgr.getResourceString("PROXIMITY_SWITCH_HDR"));
		_proximityStandstillGroup.setLayout(new GridLayout(4, false));
		_proximityStandstillGroup.setLayoutData(data);

		// Add the new text field for the proximity standstill
		_proximityStandstillLbl = new Label(_proximityStandstillGroup, 0);
		_proximityStandstillLbl.setLayoutData(new GridData());
		_proximityStandstillLbl.setText(_resMgr.getResourceString("PROXIMITY_STANDSTILL_LBL"));
		_proximityStandstillLbl.setLayoutData(new GridData());

		speedTextGridData = new GridData();
		speedTextGridData.widthHint = 120;
		speedTextGridData.horizontalIndent = 5;

		_proximityStandstillText = new Text(_proximityStandstillGroup, SWT.BORDER | SWT.RIGHT);
		// Both listeners take the mediator's frequency formatter, so the formatter must be
		// available when the composite is built.
		_proximityStandstillText.addKeyListener(new NumberOnlyListener(false, true, this._mediator.getFrequenciesFormatter()));
		_proximityStandstillText.setTextLimit(PROXIMITY_SWITCH_TEXT_LIMIT);
		_proximityStandstillText.addVerifyListener(new DecimalNumberListener(this._mediator.getFrequenciesFormatter()));
		_proximityStandstillText.setLayoutData(speedTextGridData);

		_proximityFrequencyLbl = new Label(_proximityStandstillGroup, 0);
		_proximityFrequencyLbl.setText(_resMgr.getResourceString("FREQUENCY_UNITS_LBL"));
		_proximityStandstillRangeLbl = new Label(_proximityStandstillGroup, 0);
		_proximityStandstillRangeLbl.setLayoutData(new GridData(GridData.GRAB_HORIZONTAL | GridData.HORIZONTAL_ALIGN_BEGINNING));
		// The range text shows the bounds 0.1 and 50, built by
		// formatProximityStandstillRangeLabel.
		_proximityStandstillRangeLbl.setText(formatProximityStandstillRangeLabel());

		layout();
	}

	/**
	 * Adds the final row of inputs.
	 * 
	 * @param parent
	 *          the composite receiving the row
	 * @param i
	 *          the number of the input
	 */
	private void addFinalInputToComposite(Composite parent, int i) {
		// correctLastInputAlignment as the last input does not align correctly on
		// screen with the rest of the
		// inputs listed above
		if (this._mediator.getController().isMs3pOrMs4pModule()) {
			correctLastInputAlignment(parent);
		}

		// Same five cells as the other rows, but placed in parent, with no focus listener, and
		// both text fields start disabled; enableFinalInputRow later decides whether they become
		// usable.
		_inputsLabels[i] = new Label(parent, 0);
		_inputsLabels[i].setText(INPUT_NAMES[i]);
		_inputsLabels[i].setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_END));

		// Changing cell data for speed
		GridData speedTextGridData = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
		speedTextGridData.widthHint = 120;

		_inputsSpeedText[i] = new Text(parent, SWT.BORDER | SWT.RIGHT);
		_inputsSpeedText[i].setLayoutData(speedTextGridData);
		_inputsSpeedText[i].addModifyListener(new SpeedFieldChanged(this));
		_inputsSpeedText[i].setTextLimit(9);
		_inputsSpeedText[i].setEnabled(false);

		// Changing cell data for speed units
		GridData speedUnitLabelGridData = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
		speedUnitLabelGridData.widthHint = 40;

		_inputsSpeedUnitsLabel[i] = new Label(parent, 0);
		_inputsSpeedUnitsLabel[i].setLayoutData(speedUnitLabelGridData);

		// Changing cell data for frequency
		GridData frequencyTextGridData = new GridData();
		frequencyTextGridData.widthHint = 120;

		_inputsfrequencyText[i] = new Text(parent, SWT.BORDER | SWT.RIGHT);
		_inputsfrequencyText[i].setLayoutData(frequencyTextGridData);
		_inputsfrequencyText[i].setEnabled(false);

		_frequencyUnitsLabel[i] = new Label(parent, 0);
		_frequencyUnitsLabel[i].setText(_resMgr.getResourceString("FREQUENCY_UNITS_LBL"));
	}

	/**
	 * Corrects alignment problems for the final row of inputs in MS3p/MS4p mode.
	 */
	private void correctLastInputAlignment(Composite parent) {
		Label lbl = null;
		Label lbl2 = null;

		// Five hidden zero-height labels fill exactly one row of the five-column parent, so the
		// final row's cells begin in the first column beneath them.
		for (int i = 0; i < 5; i++) {
			GridData gridData = new GridData(GridData.HORIZONTAL_ALIGN_END);
			gridData.heightHint = 0;

			lbl2 = new Label(parent, 0);

			// First Label needs some text so it can be aligned with the input labels above
			if (i == 0) {
				lbl2.setText(INPUT_NAMES[0]);
			}
			lbl2.setLayoutData(gridData);
			lbl2.setVisible(false);
		}
	}

	/**
	 * Sets exclude as well as visibility so hidden widgets give up their grid space; the relayout
	 * of the radios' parent applies the change. The inactivation composite itself is left as it
	 * is.
	 */
	protected void setInactivationVisible(boolean show) {
		((GridData) _deactivationRadio.getLayoutData()).exclude = show ? false : true;
		_deactivationRadio.setVisible(show);

		((GridData) _N8orN16Radio.getLayoutData()).exclude = show ? false : true;
		_N8orN16Radio.setVisible(show);

		((GridData) _horizontalRuleLbl.getLayoutData()).exclude = show ? false : true;
		_horizontalRuleLbl.setVisible(show);
		_deactivationRadio.getParent().layout();
	}

	/**
	 * Fills the resource pattern's {0} with 0.1 formatted by formatPromptVals and its {1} with 50.
	 */
	private String formatProximityStandstillRangeLabel() {
		double prompt = 0.1;
		String[] vals = new String[]{formatPromptVals(prompt), String.valueOf(50)};
		MessageFormat mf = new MessageFormat(_resMgr.getResourceString("PROXIMITY_STANDSTILL_RANGE_LBL"));
		return mf.format(vals);
	}

	/**
	 * This composite fills its parent with a preferred and minimum height of 420 pixels, and
	 * stacks the prompt, settings group and proximity group in one column.
	 */
	private void layoutComposite() {
		setLayout(new GridLayout());
		GridData data = new GridData(GridData.FILL_BOTH);
		data.minimumHeight = 420;
		data.heightHint = 420;
		setLayoutData(data);
	}

	/**
	 * Writes frequency[i] to row i as given; the array needs at least numInputs entries.
	 */
	protected void setInputsfrequencyText(String[] frequency) {
		for (int i = 0; i < _numInputs; i++) {
			_inputsfrequencyText[i].setText(frequency[i]);
		}
	}

	/**
	 * Each row's frequency is cleared before its speed, and clearing the speed fires the speed
	 * field's modify listener.
	 */
	public void clearSpeedsFrequencyFields() {
		for (int i = 0; i < _numInputs; i++) {
			_inputsfrequencyText[i].setText("");
			_inputsSpeedText[i].setText("");
		}
	}

	/**
	 * With b true, speed fields get NumberOnlyListener set up with the speed formatter, and
	 * frequency fields get range and decimal filtering with the frequency formatter. With b false,
	 * both get plain NumberOnlyListener variants. Each call adds listeners without removing
	 * earlier ones, so a second call stacks another set.
	 */
	public void enableDecimalpointplaces(boolean b) {
		this._frequencyFieldFormat = this._mediator.getFrequenciesFormatter();
		this._speedsFieldFormat = this._mediator.getSpeedsFormatter();

		if (b) {
			for (int i = 0; i < _numInputs; i++) {
				_inputsSpeedText[i].addKeyListener(new NumberOnlyListener(false, true, this._speedsFieldFormat));
				_inputsfrequencyText[i].addKeyListener(new NumberRangeListener(false, true, this._frequencyFieldFormat));
				_inputsfrequencyText[i].addVerifyListener(new DecimalNumberListener(this._frequencyFieldFormat));
			}
		} else {
			for (int i = 0; i < _numInputs; i++) {
				_inputsSpeedText[i].addKeyListener(new NumberOnlyListener());
				_inputsfrequencyText[i].addKeyListener(new NumberOnlyListener(false, false));
			}
		}

	}

	/**
	 * With true, every row widget is disabled while the parent, settings group, scrolled composite
	 * and its content stay enabled. The radios and the proximity group are not touched, and false
	 * changes nothing.
	 */
	public void setOnlineEnablement(boolean enabled) {
		if (enabled) {
			for (Label lbl : _inputsLabels) {
				lbl.setEnabled(false);
			}

			for (Text txt : _inputsSpeedText) {
				txt.setEnabled(false);
			}

			for (Label lbl : _inputsSpeedUnitsLabel) {
				lbl.setEnabled(false);
			}

			for (Text txt : _inputsfrequencyText) {
				txt.setEnabled(false);
			}

			for (Label lbl : _frequencyUnitsLabel) {
				lbl.setEnabled(false);
			}

			getParent().setEnabled(true);
			_settingsGroup.setEnabled(true);

			_settingsGroup.getParent().setEnabled(true);
			_sc.setEnabled(true);
			_sc.getContent().setEnabled(true);
		}
	}

	public void setSpeedFieldsEnabled(boolean enabled, boolean isLinear, boolean isSpinAxis, boolean isFreeAxis, boolean unusedParam) {
		_settingsGroup.setEnabled(enabled);

		// Speed fields serve linear and spin axes; frequency fields can be typed into only for a
		// free axis.
		final boolean isLinearOrSpin = isLinear | isSpinAxis;

		for (int i = 0; i < _numInputs; i++) {
			// In standstill-only mode every row after standstill (index 0) is disabled, whatever
			// the other flags are.
			boolean standStillOnlyEnabled = (i > 0 && this._mediator.isStanstillOnly());
			
			_inputsLabels[i].setEnabled(enabled & !standStillOnlyEnabled);

			_inputsSpeedText[i].setEnabled(isLinearOrSpin & enabled & !standStillOnlyEnabled);

			// Speed fields are cleared when neither linear nor spin axis is selected
			if (!isLinearOrSpin & enabled) {
				_inputsSpeedText[i].setText("");
			}

			// The unit text is rev/min for a spin axis and m/min in every other case, free axes
			// included.
			if (isSpinAxis) {
				_inputsSpeedUnitsLabel[i].setText(_resMgr.getResourceString("REVS_MIN_UNITS_LBL"));
			} else {
				_inputsSpeedUnitsLabel[i].setText(_resMgr.getResourceString("METERS_MIN_UNITS_LBL"));
			}

			_inputsSpeedUnitsLabel[i].setEnabled(isLinearOrSpin & enabled & !standStillOnlyEnabled);

			_inputsfrequencyText[i].setEnabled(enabled & isFreeAxis & !standStillOnlyEnabled);

			// Disabling clears the frequency text, while speed text is cleared only when enabled
			// with neither linear nor spin selected.
			if (!enabled) {
				_inputsfrequencyText[i].setText("");
			}

			// The frequency unit label stays enabled for any axis kind as long as the row is
			// enabled.
			_frequencyUnitsLabel[i].setEnabled(enabled & (isLinearOrSpin | isFreeAxis) & !standStillOnlyEnabled);
		}

		// Reset the Outputs composite enablement
		_mediator.outputsSelectionChanged(_mediator.getController().isStandStillEnabled(), _mediator.getController()
				.isRotationExceedEnabled(), _mediator.getController().isRightMotionEnabled(), _mediator.getController()
				.isLeftMotionEnabled());

		// The first match among linear, spin and free picks the prompt. For example, enabled with
		// isLinear and isSpinAxis both true shows the linear prompt, and a disabled group always
		// shows the generic formula message.
		if (enabled & isLinear) {
			String msgSafetyLinear = _mediator.formatUserPromptForLinear();
			this._promptLabel.setText(msgSafetyLinear);
		} else if (enabled & isSpinAxis) {
			String msgSafetySpinAxis = _mediator.formatUserPromptForSpinAxis();
			this._promptLabel.setText(msgSafetySpinAxis);
		} else if (enabled & isFreeAxis) {
			String msgSafetyFreeAxis = _mediator.formatUserPromptForFreeAxis();
			this._promptLabel.setText(msgSafetyFreeAxis);
		} else {
			this._promptLabel.setText(_resMgr.getResourceString("ENTER_VALID_FORMULA_VARIABLES"));
		}

		// layout(true) forces a new size for the prompt, whose wrapped text length has just
		// changed.
		this._promptLabel.getParent().layout(true);

		// If it's MS3p/MS4p and the Inactivation radio button is selected,
		// the final row's speed input is disabled
		if (((this._mediator.isConfigurationDataMs3p() || this._mediator.isConfigurationDataMs4p())) && this._deactivationRadio.getSelection()) {
			_inputsSpeedText[_numInputs - 1].setEnabled(false);
		}
	}

	/**
	 * Axis codes 0, 1 and 2 pick the linear, spin and free-axis prompts; any other value leaves
	 * the label unchanged. Unlike setSpeedFieldsEnabled, this triggers no relayout.
	 */
	public void setCorrectPromptLabel(byte Axis) {
		if (Axis == 0) {
			String msgSafetyLinear = _mediator.formatUserPromptForLinear();
			this._promptLabel.setText(msgSafetyLinear);
		} else if (Axis == 1) {
			String msgSafetySpinAxis = _mediator.formatUserPromptForSpinAxis();
			this._promptLabel.setText(msgSafetySpinAxis);
		} else if (Axis == 2) {
			String msgSafetyFreeAxis = _mediator.formatUserPromptForFreeAxis();
			this._promptLabel.setText(msgSafetyFreeAxis);
		}
	}

	/**
	 * Disabling also clears the text, so a later getProximityStandstill returns 0.
	 */
	protected void enableProximityStandstillGroup(boolean canEnable) {
		_proximityStandstillGroup.setEnabled(canEnable);
		_proximityStandstillLbl.setEnabled(canEnable);
		_proximityStandstillText.setEnabled(canEnable);
		_proximityFrequencyLbl.setEnabled(canEnable);
		_proximityStandstillRangeLbl.setEnabled(canEnable);
		if (!canEnable) {
			_proximityStandstillText.setText("");
		}
	}

	public void setFrequencies(AxisConfiguration axisConfig) {
		// Axis 0 reads the axis-one values; any other axis reads axis two.
		boolean isAxisOne = (this._mediator.getController().getAxis() == 0) ? true : false;
		double standstillFreq = isAxisOne ? (double) axisConfig.getAxisOneStandstillFrequency() / (double) FREQ_BACKEND_DIVISOR : (double) axisConfig
				.getAxisTwoStandstillFrequency() / (double) FREQ_BACKEND_DIVISOR;

		int[] inputFreqs;
		if (isAxisOne) {
			inputFreqs = axisConfig.getAxisOneInputFrequencies();
		} else {
			inputFreqs = axisConfig.getAxisTwoInputFrequencies();
		}

		// Dealing with MS4p configuration
		if (_mediator.isConfigurationDataMs4p()) {
			// MS4p merges both axes into one array of numInputs entries. Axis-one values start at
			// index 0; axis-two values start at the index equal to the axis-two array's length.
			// Slots not filled stay 0 and are not displayed.
			inputFreqs = new int[_numInputs];
			for (int i = 0; i < axisConfig.getAxisOneInputFrequencies().length; i++) {
				inputFreqs[i] = axisConfig.getAxisOneInputFrequencies()[i];
			}
			for (int i = 0; i < axisConfig.getAxisTwoInputFrequencies().length; i++) {
				inputFreqs[i + axisConfig.getAxisTwoInputFrequencies().length] = axisConfig.getAxisTwoInputFrequencies()[i];
			}
		}

		// Row 0 shows standstill and row i shows inputFreqs[i-1], so the array needs numInputs-1
		// entries. A value of 0 or less leaves the field unchanged.
		for (int i = 0; i < _numInputs; i++) {
			if (i == 0) {
				if (standstillFreq > 0) {
					// Example: 15.0 is above 9.9 and shows as 15, with any fraction dropped by the
					// int cast; 2.5 shows as 2.5.
					if (standstillFreq > FREQ_DECIMAL_LIMIT) {
						_inputsfrequencyText[i].setText("" + (int) standstillFreq);
					} else {
						String frq = formatValues(Double.valueOf(standstillFreq));
						_inputsfrequencyText[i].setText(frq);
					}
				}
			} else {
				double inputFrequencyVal = (double) inputFreqs[i - 1] / (double) FREQ_BACKEND_DIVISOR;
				// From row 2 on, a value of exactly 65535.0 after division becomes -1 and fails
				// the positive check below. Row 1 has no such mapping.
				if ((inputFrequencyVal == 65535.0) && (i > 1)) {
					inputFrequencyVal = -1;
				}

				if (inputFrequencyVal > 0) {
					if (inputFrequencyVal > FREQ_DECIMAL_LIMIT) {
						_inputsfrequencyText[i].setText("" + (int) inputFrequencyVal);
					} else {
						String frq = formatValues(Double.valueOf(inputFrequencyVal));
						_inputsfrequencyText[i].setText(frq);
					}
				}
			}
		}
	}

	/**
	 * Same scaling and display rule as setFrequencies: a raw 3 shows 0.3, a raw 120 shows 12, and
	 * 0 or less leaves the field as it was.
	 */
	public void setProximityStandstill(AxisConfiguration axisConfig) {
		boolean isAxisOne = (this._mediator.getController().getAxis() == 0);
		double proximityStandstillFreq = isAxisOne ? (double) axisConfig.getAxisOneProximityStandstill() / (double) FREQ_BACKEND_DIVISOR : (double) axisConfig
				.getAxisTwoProximityStandstill() / (double) FREQ_BACKEND_DIVISOR;

		if (proximityStandstillFreq > 0) {
			if (proximityStandstillFreq > FREQ_DECIMAL_LIMIT) {
				_proximityStandstillText.setText("" + (int) proximityStandstillFreq);
			} else {
				_proximityStandstillText.setText(formatValues(Double.valueOf(proximityStandstillFreq)));
			}
		}
	}

	/**
	 * Writes the value through formatValues without tenths scaling, including 0 or negatives.
	 */
	public void setProximityStandstill(double freq) {
		_proximityStandstillText.setText(formatValues(Double.valueOf(freq)));
	}

	/**
	 * Turns each stored frequency into a speed through the mediator and writes it only when
	 * positive. Unlike setFrequencies, there is no MS4p merge and no special-value mapping.
	 */
	public void setSpeeds(AxisConfiguration axisConfig) {
		boolean isAxisOne = (this._mediator.getController().getAxis() == 0) ? true : false;

		double standstillFreq = isAxisOne ? (double) axisConfig.getAxisOneStandstillFrequency() / (double) FREQ_BACKEND_DIVISOR : (double) axisConfig
				.getAxisTwoStandstillFrequency() / (double) FREQ_BACKEND_DIVISOR;

		int[] inputFreqs;
		if (isAxisOne) {
			inputFreqs = axisConfig.getAxisOneInputFrequencies();
		} else {
			inputFreqs = axisConfig.getAxisTwoInputFrequencies();
		}
		for (int i = 0; i < _numInputs; i++) {

			if (i == 0) {
				double hysteresis = standstillFreq;
				double speed = _mediator.calculateSpeed(hysteresis);
				if (speed > 0) {
					String spd = formatValues(speed);
					_inputsSpeedText[i].setText(spd);
				}
			} else {
				double inputFrequencyVal = (double) inputFreqs[i - 1] / (double) FREQ_BACKEND_DIVISOR;
				double speed = _mediator.calculateSpeed(inputFrequencyVal);
				if (speed > 0 && inputFrequencyVal != -1) {
					String spd = formatValues(speed);
					_inputsSpeedText[i].setText(spd);
				}
			}
		}
	}

	/**
	 * Uses the default locale's number symbols, no grouping and at most four decimals. For
	 * example, 12.345678 becomes 12.3457 (12,3457 with a comma locale) and 3.0 becomes 3.
	 */
	private String formatValues(Double d) {
		String s = "";
		DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance();
		formatter.applyPattern("##.####");
		formatter.setMaximumFractionDigits(4);
		s = formatter.format(d);
		return s;
	}

	/**
	 * For non-V1 configuration data, values below 10 keep one decimal, so 3.7 stays 3.7; otherwise
	 * the value is rounded to a whole number, so 12.6 becomes 13. V1 data therefore always shows
	 * integers.
	 */
	private String formatValuesOne(Double d) {
		String s = "";
		DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance();
		if (this._mediator.isConfigurationDataNotV1() && d < 10) {
			formatter.applyPattern("##.#");
			formatter.setMaximumFractionDigits(1);
			s = formatter.format(d);
		} else {
			formatter.applyPattern("##");
			formatter.setMaximumFractionDigits(0);
			s = formatter.format(d);
		}
		return s;
	}

	/**
	 * Checks if supplied string contains only numerical characters.
	 * 
	 * @param i
	 *          the string to check
	 * @return true, if is char digit
	 */
	private static boolean isCharDigit(String i) {
		// An empty string counts as all digits; any '.', ',' or sign makes the result false, so
		// "0.1" fails.
		if (!i.equals("")) {
			for (int j = 0; j < i.length(); j++) {
				if (!Character.isDigit(i.charAt(j))) {
					return false;
				}
			}
		}
		return true;
	}

	final void speedTextValueChanged(Text text, int i) {
		String speed;
		speed = text.getText();

		// An empty field or a lone '.' clears the frequency without calling the mediator.
		if (speed.equals("") || speed.equals(".")) {
			_inputsfrequencyText[i].setText("");
			return;
		}

		// Starts at 0, so text the default-locale parser rejects is converted as speed 0.
		// NumberFormat.parse reads the leading number only, so "12x" converts as 12.
		Number Snum = Integer.valueOf(0);

		try {
			Snum = NumberFormat.getInstance().parse(speed);
		} catch (ParseException pe) {
			logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), pe.getMessage(), pe);
		}
		
		double freq = this._mediator.calculateFrequency(Snum.doubleValue());

		// -1 from calculateFrequency means there is no frequency to show; otherwise
		// formatValuesOne chooses whole-number or one-decimal display.
		if (freq == -1) {
			_inputsfrequencyText[i].setText("");
		} else {
			_inputsfrequencyText[i].setText("" + formatValuesOne(Double.valueOf(freq)));
		}

	}

	/**
	 * Recomputes every row's frequency from its speed text; a row with an empty speed has its
	 * frequency cleared.
	 */
	public void updateFrequencies() {
		for (int i = 0; i < _numInputs; i++) {
			speedTextValueChanged(_inputsSpeedText[i], i);
		}
	}

	/**
	 * All rows are cleared first, then only the first speeds.length rows are refilled, so
	 * frequencies must be at least that long. On a free axis (type 2) the speed fields stay empty.
	 * Within a row the frequency is written after the speed, so the given frequency remains even
	 * if the speed field's modify listener changes it.
	 */
	public void updateWithRoundedValues(double[] speeds, double[] frequencies) {
		boolean isFreeAxis = (this._mediator.getAxisType() == 2);
		String str;
		for (int i = 0; i < _numInputs; i++) {
			_inputsfrequencyText[i].setText("");
			_inputsSpeedText[i].setText("");
		}

		for (int i = 0; i < speeds.length; i++) {

			if (!isFreeAxis) {
				str = formatValues(speeds[i]);
				_inputsSpeedText[i].setText(str);
			}

			str = formatValues(frequencies[i]);
			_inputsfrequencyText[i].setText(str);
		}
	}

	/**
	 * formatValuesOne gives one decimal below 10 on non-V1 data and a whole number otherwise.
	 */
	public void updateProximityWithRoundedValues(double frequency) {
		_proximityStandstillText.setText("");
		_proximityStandstillText.setText("" + formatValuesOne(frequency));
	}

	/**
	 * One value per row: -1 for an empty field or for text whose first and last characters are
	 * both non-digits; otherwise the default-locale parse of the text.
	 */
	public double[] getSpeedsValuesAsDoubles() {
		double[] speeds = new double[_numInputs];

		String text;
		boolean isDigit;

		for (int i = 0; i < speeds.length; i++) {
			text = _inputsSpeedText[i].getText();
			isDigit = isFirstCharDigit(text);

			if (!text.equals("") && isDigit) {
				DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();

				Number num = null;
				try {
					num = df.parse(text);
				} catch (ParseException pe) {
					logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), pe.getMessage(), pe);
				}
				speeds[i] = num.doubleValue();
			} else {
				speeds[i] = -1;
			}
		}

		return speeds;
	}

	/**
	 * Same rules as getSpeedsValuesAsDoubles applied to the frequency fields, with a single
	 * formatter reused for every row.
	 */
	public double[] getFrequencyValues() {
		DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();
		double[] doubleFreqValues = new double[_numInputs];

		String text;
		boolean isDigit;

		for (int i = 0; i < doubleFreqValues.length; i++) {
			text = _inputsfrequencyText[i].getText();
			isDigit = isFirstCharDigit(text);

			if (!text.equals("") && isDigit) {
				Number num = null;
				try {
					num = df.parse(text);
				} catch (ParseException pe) {
					logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), pe.getMessage(), pe);
				}
				doubleFreqValues[i] = num.doubleValue();
			} else {
				doubleFreqValues[i] = -1;

			}
		}
		return doubleFreqValues;
	}

	/**
	 * Empty rows give -1; other text goes through Integer.parseInt, so only whole numbers such as
	 * 15 are accepted, and 2.5 throws NumberFormatException.
	 */
	public int[] getFrequenciesAsInts() {
		int[] intFreqValues = new int[_numInputs];
		String text;

		for (int i = 0; i < _numInputs; i++) {
			text = _inputsfrequencyText[i].getText();

			if (text.equals("")) {
				intFreqValues[i] = -1;
			} else {
				intFreqValues[i] = Integer.parseInt(text);
			}
		}

		return intFreqValues;
	}

	/**
	 * Only an empty field yields -1 up front; other text is parsed without the digit check, and a
	 * failed parse also gives -1.
	 */
	public double[] getFrequenciesAsDoubles() {
		double[] freqValues = new double[_numInputs];

		String text;

		for (int i = 0; i < freqValues.length; i++) {
			text = _inputsfrequencyText[i].getText();

			if (text.equals("")) {
				freqValues[i] = -1;
			} else {
				DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();
				Number num = null;
				try {
					num = df.parse(text);
				} catch (ParseException pe) {
					logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), pe.getMessage(), pe);
				}
				freqValues[i] = (num != null) ? num.doubleValue() : -1;

			}
		}
		return freqValues;
	}

	/**
	 * Returns 0, not -1, for an empty field or one with no digit at either end, which is also the
	 * result after a disabled group has cleared the field.
	 */
	public double getProximityStandstill() {
		Number num = null;
		String text = _proximityStandstillText.getText();
		DecimalFormat df = (DecimalFormat) DecimalFormat.getInstance();
		boolean isDigit = isFirstCharDigit(text);
		try {
			if (text.equals("") || !isDigit) {
				return 0;
			}
			num = df.parse(text);
		} catch (ParseException pe) {
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), pe.getMessage(), pe);
		}
		return num.doubleValue();
	}

	public boolean isSettingsGroupEnabled() {
		return _settingsGroup.isEnabled();
	}

	/**
	 * Validates the contents of the dialog, displays errors as needed.
	 *
	 * @param block the configuration data block
	 * @return true if the input data is valid
	 */
	public boolean isDataValid(SpeedMonitorBlockController block) {
		// if data invalid show error message box
		double minFreq = 0.0;
		// minFreq first holds a computed default speed; later it holds the block's minimum
		// frequency for the range checks.
		String text;
		boolean isHysteresisZero = block.isHysteresisZero();
		boolean isSTOEnabled = block.isStandstillOnlyEnabled();

		// if the standstill and input 1 fields are blank then pre-populate them with the default values taking into account
		// the hysteresis value
		text = _inputsSpeedText[0].getText();
		// On a non-free axis, a blank standstill speed is filled with the speed for the default
		// standstill frequency: 0.1 or 0.2 Hz for non-V1 data, 1 or 2 Hz for V1, the smaller value
		// when hysteresis is zero. For example, non-V1 data with zero hysteresis gets
		// calculateSpeed(0.1).
		if ((!block.isFreeAxis()) && (text == null || text.equals(""))) {
			if (_mediator.isConfigurationDataNotV1()) {
				double freqVal;

				if (isHysteresisZero) {
					freqVal = SSFREQ_ZERO_HYSTERESIS_V2_DEFAULT;
					minFreq = _mediator.calculateSpeed(freqVal);
				}

				else {
					freqVal = SSFREQ_NON_ZERO_HYSTERESIS_V2_DEFAULT;
					minFreq = _mediator.calculateSpeed(freqVal);
				}

				text = formatValues(minFreq);
				_inputsSpeedText[0].setText(text);

			} else {
				if (isHysteresisZero) {

					minFreq = _mediator.calculateSpeed(SSFREQ_ZERO_HYSTERESIS_DEFAULT); // zeroHysteresisHz
				} else {
					minFreq = _mediator.calculateSpeed(SSFREQ_NON_ZERO_HYSTERESIS_DEFAULT); // nonZeroHysteresisHz
				}
				text = formatValues(minFreq);
				_inputsSpeedText[0].setText(text);
			}
		}

		text = _inputsSpeedText[1].getText();
		// Input 1 is filled only when standstill-only is off. Its decimal defaults 0.2 or 0.3
		// apply to V2, MS3p and MS4p data, and the integers 2 or 3 to all other data.
		if ((!block.isFreeAxis()) && (text == null || text.equals("")) && !isSTOEnabled) {
			if (_mediator.isConfigurationDataV2() || _mediator.isConfigurationDataMs3p() || _mediator.isConfigurationDataMs4p()) {
				double freqVal;

				if (isHysteresisZero) {
					freqVal = INPUT1_FREQ_ZERO_HYSTERESIS_V2_DEFAULT;
					minFreq = _mediator.calculateSpeed(freqVal);
				} else {
					freqVal = INPUT1_FREQ_NON_ZERO_HYSTERESIS_V2_DEFAULT;
					minFreq = _mediator.calculateSpeed(freqVal);
				}

				text = formatValues(minFreq);
				_inputsSpeedText[1].setText(text);

			} else {
				if (isHysteresisZero) {
					minFreq = _mediator.calculateSpeed(INPUT1_FREQ_ZERO_HYSTERESIS_DEFAULT); // zeroHysteresisHz
				} else {
					minFreq = _mediator.calculateSpeed(INPUT1_FREQ_NON_ZERO_HYSTERESIS_DEFAULT); // nonZeroHysteresisHz
				}
				text = formatValues(minFreq);
				_inputsSpeedText[1].setText(text);
			}
		}

		// The standstill frequency is filled for every axis type, free axes included:
		// formatValuesOne of 0.1 or 0.2 for V2/MS3p/MS4p data, the integer 1 or 2 otherwise.
		text = _inputsfrequencyText[0].getText();
		if (text == null || text.equals("")) {
			if (isHysteresisZero) {
				if (_mediator.isConfigurationDataV2() || _mediator.isConfigurationDataMs3p() || _mediator.isConfigurationDataMs4p()) {
					_inputsfrequencyText[0].setText("" + formatValuesOne(Double.valueOf(SSFREQ_ZERO_HYSTERESIS_V2_DEFAULT)));

				} else {
					_inputsfrequencyText[0].setText("" + SSFREQ_ZERO_HYSTERESIS_DEFAULT);
				}
			} else {
				if (_mediator.isConfigurationDataV2() || _mediator.isConfigurationDataMs3p() || _mediator.isConfigurationDataMs4p()) {
					_inputsfrequencyText[0].setText("" + formatValuesOne(Double.valueOf(SSFREQ_NON_ZERO_HYSTERESIS_V2_DEFAULT)));
				} else {
					_inputsfrequencyText[0].setText("" + SSFREQ_NON_ZERO_HYSTERESIS_DEFAULT);
				}
			}
		}

		// Input 1's frequency follows the same pattern with 0.2/0.3 or 2/3, and is skipped in
		// standstill-only mode.
		text = _inputsfrequencyText[1].getText();
		if (!isSTOEnabled && (text == null || text.equals(""))) {
			if (isHysteresisZero) {
				if (_mediator.isConfigurationDataV2() || _mediator.isConfigurationDataMs3p() || _mediator.isConfigurationDataMs4p()) {
					_inputsfrequencyText[1].setText("" + formatValuesOne(Double.valueOf(INPUT1_FREQ_ZERO_HYSTERESIS_V2_DEFAULT)));
				} else {
					_inputsfrequencyText[1].setText("" + INPUT1_FREQ_ZERO_HYSTERESIS_DEFAULT);
				}
			} else {
				if (_mediator.isConfigurationDataV2() || _mediator.isConfigurationDataMs3p() || _mediator.isConfigurationDataMs4p()) {
					_inputsfrequencyText[1].setText("" + formatValuesOne(Double.valueOf(INPUT1_FREQ_NON_ZERO_HYSTERESIS_V2_DEFAULT)));
				} else {
					_inputsfrequencyText[1].setText("" + INPUT1_FREQ_NON_ZERO_HYSTERESIS_DEFAULT);
				}
			}
		}

		// Each check below runs in order; the first error switches to the speeds tab, shows its
		// message and returns false, so later checks never run.
		MotionControlDataValidator mcv = MotionControlDataValidator.instance();
		ValidationError err = null;

		byte axisType = block.getAxisType();
		byte sensorType = block.getSensorType();
		minFreq = block.getMinimumFrequency();

		// Non-free axes validate the speed texts for sequence, removal, standstill maximum and
		// per-input maximum; free axes validate the frequency texts for sequence and removal only.
		if (!block.isFreeAxis()) {

			err = mcv.checkInputsInSequence(_inputsSpeedText);
			if (err != null) {
				_mediator.openTab(_speedsTabIndex);
				AppController.getInstance().openErrorDialog(err.getErrorMsg());
				return false;
			}

			err = mcv.validateInputRemoval(_inputsSpeedText, block);
			if (err != null) {
				_mediator.openTab(_speedsTabIndex);
				AppController.getInstance().openErrorDialog(err.getErrorMsg());
				return false;
			}

			err = mcv.checkStandstillSpeedMaximum(_inputsSpeedText[0].getText(), axisType);
			if (err != null) {
				_mediator.openTab(_speedsTabIndex);
				AppController.getInstance().openErrorDialog(err.getErrorMsg());
				return false;
			}

			err = mcv.checkInputMaximumSpeedFields(_inputsSpeedText, axisType);

			if (err != null) {
				_mediator.openTab(_speedsTabIndex);
				AppController.getInstance().openErrorDialog(err.getErrorMsg());
				return false;
			}
		} else {

			err = mcv.checkInputsInSequence(_inputsfrequencyText);
			if (err != null) {
				_mediator.openTab(_speedsTabIndex);
				AppController.getInstance().openErrorDialog(err.getErrorMsg());
				return false;
			}

			err = mcv.validateInputRemoval(_inputsfrequencyText, block);
			if (err != null) {
				_mediator.openTab(_speedsTabIndex);
				AppController.getInstance().openErrorDialog(err.getErrorMsg());
				return false;
			}

		}

		// The frequency range checks apply to every axis type and use the block's minimum
		// frequency, the sensor type and the mediator's HTL flag.
		err = mcv.checkStandstillFrequencyRange(_inputsfrequencyText[0].getText(), minFreq, sensorType, axisType, _mediator.isHTL());
		if (err != null) {
			_mediator.openTab(_speedsTabIndex);
			AppController.getInstance().openErrorDialog(err.getErrorMsg());
			return false;
		}

		err = mcv.checkInputFrequencyRange(_inputsfrequencyText, minFreq, sensorType, axisType, _mediator.isHTL());
		if (err != null) {
			_mediator.openTab(_speedsTabIndex);
			AppController.getInstance().openErrorDialog(err.getErrorMsg());
			return false;
		}

		// If the proximity standstill box is enabled then validate it
		if (_proximityStandstillGroup.isEnabled()) {
			double freq = -1;
			// An empty or non-numeric proximity text reaches the validator as 0.
			err = mcv.validateProximityStandstillValue(getProximityStandstill());
			if (err != null) {
				_mediator.openTab(_speedsTabIndex);
				AppController.getInstance().openErrorDialog(err.getErrorMsg());
				return false;
			}
		}

		// If the module is an MS4p, ensure that input frequencies are increasing in value
		if (block.isMs4pModule()) {
			err = mcv.checkInputValuesAreInIncreasingOrder(this._inputsfrequencyText);
			if (err != null) {
				_mediator.openTab(_speedsTabIndex);
				AppController.getInstance().openErrorDialog(err.getErrorMsg());
				return false;
			}

			// If inactivation is not selected, check whether the inactivation connector may be disabled
			if (!_deactivationRadio.getSelection()) {
				err = mcv.validateDisablingOfInactivationConnector(block);

				if (err != null) {
					_mediator.openTab(_speedsTabIndex);
					AppController.getInstance().openErrorDialog(err.getErrorMsg());
					return false;
				}
			}

		}
		return true;
	}

	/**
	 * Handle level3 access.
	 *
	 * @param block the block
	 */
	public void handleLevel3Access(SpeedMonitorBlockController block) {
		// Missing availability data or an empty property list leaves editability unchanged.
		AxisProperties availProps = block.getLevel3Availability();
		if (availProps == null) {
			return;
		}
		List<?> list = availProps.getPropertyList();
		if (list == null || list.size() <= 0) {
			return;
		}
		// Only rows 0 to 8 are mapped, so at least nine rows must exist, and any rows above 8 keep
		// their editable state. setInputEnabled changes editability, not the enabled state.
		setInputEnabled(0, availProps.getProperty("Standstill").isAvailable());
		setInputEnabled(1, availProps.getProperty("Input1").isAvailable());
		setInputEnabled(2, availProps.getProperty("Input2").isAvailable());
		setInputEnabled(3, availProps.getProperty("Input3").isAvailable());
		setInputEnabled(4, availProps.getProperty("Input4").isAvailable());
		setInputEnabled(5, availProps.getProperty("Input5").isAvailable());
		setInputEnabled(6, availProps.getProperty("Input6").isAvailable());
		setInputEnabled(7, availProps.getProperty("Input7").isAvailable());
		setInputEnabled(8, availProps.getProperty("Input8").isAvailable());

		// The proximity field is switched only for sensor type 2, and through its enabled state
		// rather than its editability.
		if (block.getSensorType() == 2) {
			PropertyAvailability ps = availProps.getProperty("Proximity Switch Standstill");
			this._proximityStandstillText.setEnabled(ps.isAvailable());
		}
	}

	/**
	 * Sets the input enabled.
	 *
	 * @param index the index of the input field
	 * @param isEnabled the new input enabled state
	 */
	private void setInputEnabled(int index, boolean isEnabled) {
		_inputsSpeedText[index].setEditable(isEnabled);
		_inputsfrequencyText[index].setEditable(isEnabled);
	}

	/**
	 * The flag is inverted: true disables and clears rows 1 onward, false enables them, and the
	 * standstill row is never touched. Free axes (type 2) change the frequency field and its unit;
	 * other axes change the speed field and its unit.
	 */
	public void setInputsEnabled(boolean enableInputs) {
		if (this._mediator.getAxisType() == 2) {
			for (int i = 1; i < _numInputs; i++) {
				_inputsLabels[i].setEnabled(!enableInputs);
				if (enableInputs) {
					_inputsfrequencyText[i].setText("");
				}
				_inputsfrequencyText[i].setEnabled(!enableInputs);
				_frequencyUnitsLabel[i].setEnabled(!enableInputs);
			}
		} else {
			for (int i = 1; i < _numInputs; i++) {
				_inputsLabels[i].setEnabled(!enableInputs);
				if (enableInputs) {
					_inputsSpeedText[i].setText("");
				}
				_inputsSpeedText[i].setEnabled(!enableInputs);
				_inputsSpeedUnitsLabel[i].setEnabled(!enableInputs);
			}
		}
	}

	protected void setInactivationEnabled(boolean isEnabled) {
		// set inactivation enabled only if the Settings group is enabled too
		// and the module is MS3p or MS4p
		if (this.isSettingsGroupEnabled() && this._mediator.getController().isMs3pOrMs4pModule()) {
			_deactivationRadio.setEnabled(isEnabled);
			_N8orN16Radio.setEnabled(isEnabled);
		} else {
			_deactivationRadio.setEnabled(false);
			_N8orN16Radio.setEnabled(false);
		}
	}

	/**
	 * True exactly for MS3p/MS4p modules, whatever state the radios are in.
	 */
	protected boolean isInactivationCheckEnabled() {
		if ((this._mediator.getController().isMs3pOrMs4pModule())) {
			return true;
		}
		return false;
	}

	/**
	 * Whole-number format is chosen only when String.valueOf gives all digits; for 0.1 the text
	 * "0.1" contains '.', so one decimal is kept.
	 */
	private String formatPromptVals(Double d) {
		String s = "";
		DecimalFormat formatter = (DecimalFormat) NumberFormat.getInstance();
		if (!isCharDigit(String.valueOf(d))) {
			formatter.applyPattern("##.#");
			formatter.setMaximumFractionDigits(1);
			s = formatter.format(d);
		} else {
			formatter.applyPattern("##");
			formatter.setMaximumFractionDigits(0);
			s = formatter.format(d);
		}
		return s;
	}

	/**
	 * Returns true if the input string is empty or its first or last character is a digit.
	 * 
	 * @param i
	 *          the string to check
	 * @return true, if is first char digit
	 */
	private static boolean isFirstCharDigit(String i) {
		// Examples: "12" passes, "-1" passes through its last character, and "." and "abc" fail.
		if (!i.equals("")) {
			if (!Character.isDigit(i.charAt(0)) && !Character.isDigit(i.charAt(i.length() - 1))) {
				return false;
			}
		}
		return true;
	}

	protected boolean isInactivationCheckSelected() {
		return _deactivationRadio.getSelection();
	}

	/**
	 * Setting a radio's selection in code does not deselect its sibling, so both are set
	 * explicitly before the final row is refreshed.
	 */
	protected void setInactivationCheckSelection(boolean b) {
		this._deactivationRadio.setSelection(b);
		this._N8orN16Radio.setSelection(!b);
		enableFinalInputRow();
	}

	/**
	 * Selects inactivation of the final input.
	 */
	protected void handleInactivationChkPressed() {
		// The other radio is cleared first so the two are never both selected when
		// enableFinalInputRow reads them.
		this._N8orN16Radio.setSelection(false);
		this._deactivationRadio.setSelection(true);

		// Handle final row of inputs for MS3p/MS4p only
		enableFinalInputRow();
	}

	/**
	 * Selects use of the final input.
	 */
	protected void handleEnableN8orN16Pressed() {
		this._deactivationRadio.setSelection(false);
		this._N8orN16Radio.setSelection(true);

		enableFinalInputRow();
	}

	/**
	 * Unlike setFrequencies, this always writes the standstill field, including 0. Row i takes
	 * entry i-1 while both the row and the entry exist. A
	 * raw -1 marks an unset input.
	 */
	public void populateFrequenciesFromBlock(AxisConfiguration axisConfig) {
		boolean isAxisOne = (this._mediator.getController().getAxis() == 0) ? true : false;

		double standstillProximityTemp = isAxisOne ? (double) axisConfig.getAxisOneStandstillFrequency()
				/ (double) FREQ_BACKEND_DIVISOR : (double) axisConfig.getAxisTwoStandstillFrequency()
				/ (double) FREQ_BACKEND_DIVISOR;

		int[] inputFreqsTemp;

		if (isAxisOne) {
			inputFreqsTemp = axisConfig.getAxisOneInputFrequencies();
		} else {
			inputFreqsTemp = axisConfig.getAxisTwoInputFrequencies();
		}

		// fill in standstill field
		_inputsfrequencyText[0].setText(formatValuesOne(Double.valueOf(standstillProximityTemp)));

		// fill in remaining input fields if their frequency values are set
		for (int i = 1; i <= inputFreqsTemp.length && i < _numInputs; i++) {

			// Example: with 9 inputs and 8 raw entries, rows 1 to 8 are written; a raw 35 becomes
			// 3.5 and shows as 3.5 on non-V1 data, or as 4 on V1 after rounding.
			if (inputFreqsTemp[i - 1] != -1) {
			  double freqValue = 1.0 * inputFreqsTemp[i - 1] / (double) FREQ_BACKEND_DIVISOR;
				_inputsfrequencyText[i].setText("" + formatValuesOne(Double.valueOf(freqValue)));
			}

		}

	}

	/**
	 * Enables the final row's speed or frequency field for MS3p/MS4p modules when the n-8/n-16 radio button is
	 * selected and enabled, standstill only is off and the settings group is enabled; otherwise disables them.
	 */
	public void enableFinalInputRow() {
		// Non-MS3p/MS4p modules return at once, leaving the final row as setSpeedFieldsEnabled set
		// it.
		if (!this._mediator.getController().isMs3pOrMs4pModule()) {
			return;
		}
		boolean canEnableFinalInput;
		boolean handlingLinearOrSpinAxis, canEnableLinearOrSpinAxis;
		boolean handlingFreeAxis, canEnableFreeAxis;

		int finalInputPos;

		// A radio that is selected but disabled also blocks the row, so after
		// setInactivationEnabled(false) the row stays locked.
		if (_N8orN16Radio.isEnabled() && _N8orN16Radio.getSelection()) { // Checking the n-8/n-16 radio button
			canEnableFinalInput = true;
		} else {
			canEnableFinalInput = false;
		}

		if (_mediator.isStanstillOnly()) { // If the STO option is enabled
			canEnableFinalInput = false;
		}

		/* Getting whether speed/frequencies are being handled */
		handlingLinearOrSpinAxis = (_mediator.getAxisType() == 0
				| _mediator.getAxisType() == 1);

		// Axis types 0 and 1 allow the speed field and type 2 the frequency field; any other code
		// enables neither.
		handlingFreeAxis = (_mediator.getAxisType() == 2);

		finalInputPos = (_numInputs - 1);

		/* Obtaining status of axis and what type of fields can be used */
		canEnableFreeAxis = handlingFreeAxis;
		canEnableLinearOrSpinAxis = handlingLinearOrSpinAxis;

		/* Checking if settings group is enabled */
		boolean settingsGroupEnabled = _settingsGroup.isEnabled();

		if (settingsGroupEnabled == false) { // if settings is disabled then final row is too
			canEnableFinalInput = false;
		}

		/* Enabling or disabling according to canEnableFinalInput variable value */
		// Enabling final row depending of type of frequencies
		if (canEnableFinalInput) {
			// introducing speeds/frequencies
			if (canEnableLinearOrSpinAxis) {
				_inputsSpeedText[finalInputPos].setEnabled(true);
			} else {
				_inputsSpeedText[finalInputPos].setEnabled(false);
			}

			// Enabling final row depending of type of frequencies
			// introducing frequencies
			if (canEnableFreeAxis) {
				_inputsfrequencyText[finalInputPos].setEnabled(true);
			} else {
				_inputsfrequencyText[finalInputPos].setEnabled(false);
			}

		} else {
			_inputsSpeedText[finalInputPos].setEnabled(false);
			_inputsfrequencyText[finalInputPos].setEnabled(false);

		}

	}

}
