/*
 * Builds and manages the limit tab of the analog block dialog. The tab has a scale group, which
 * maps a raw min/max to a physical min/max with a unit, and eight output rows, each with a set
 * rule, set value, reset rule, reset value and comment. Widget events go to the
 * AnalogBlockMediator, which reports the scaled/unscaled and current/voltage state; this composite
 * reads that state back to choose defaults, unit labels and key listeners. A rule change in one
 * column is mirrored into the other column. Validation goes through the AnalogDataValidator
 * singleton, whose physical limits this class sets before the range checks run. setLimitData loads
 * a configuration into the widgets, and the getters convert the entered values back, turning
 * physical values into raw ones when the block is scaled.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.AnalogBlock;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.gui.LocalisationManager;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.customcontrols.AutoText;
import com.dravera.ie.mpnoz.gui.customcontrols.AutoTextId;
import com.dravera.ie.mpnoz.gui.util.DecimalNumberListener;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.motioncontrolblock.ValidationError;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.speedmonitorblock.NumberOnlyListener;
import com.dravera.ie.mpnoz.hardware.AnalogInputConfig;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.model.properties.InputModuleProperties;
import com.dravera.ie.mpnoz.model.properties.PropertyAvailability;
import com.dravera.ie.mpnoz.model.blocks.AnalogBlockModel;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.DecimalFormat;
import java.text.MessageFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyListener;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Composite displaying the 'Scale' and 'Output Signals' group boxes on the limit tab of the analog block dialog.
 */
public class LimitComposite extends Composite {

    private static final Logger logger = LoggerFactory.getLogger(LimitComposite.class);
    /**
     * Mediator for the whole analog block dialog. Every scale field change, rule change and
     * scaled-type switch is reported to it, and it supplies the values formatter, the raw units
     * and the raw/physical conversions.
     */
    final AnalogBlockMediator _mediator;
    /**
     * Number of output rows. Every per-row array and every row loop is sized by it, and
     * getLimitAutotextId and resetLimitCommentTranslationKey handle exactly the indexes 0 to 7.
     */
    public static final int NUM_OUTPUTS = 8;
    /**
     * Static resource manager from which every label, mnemonic and message text in this class is
     * looked up by key.
     */
    private static IPilzResourceManager _resMgr
            = MPNOZResourceManager.instance();

    /**
     * The 'Scale' group box.
     */
    private Group _scaleGroup;

    /**
     * The 'Output Signals' group box.
     */
    private Group _outputSignalsGroup;

    /*
     * 'Output Signals' group box controls.
     */
    @SuppressWarnings("unused")
    private Label _outputSignalSetLbl;

    @SuppressWarnings("unused")
    private Label _outputSignalResetLbl;

    @SuppressWarnings("unused")
    private Label _input1Lbl;

    @SuppressWarnings("unused")
    private Label _input2Lbl;

    /**
     * Captions above the set and reset value columns; formatValueLabel writes the same unit
     * caption into both.
     */
    private Label _value1Lbl;

    private Label _value2Lbl;

    /**
     * Caption of the comment column; handleLevel3Access enables or disables it together with the
     * comment fields.
     */
    private Label _commentLbl;

    /*
     * 'Scale' group box controls.
     */
    private Button _scaled;

    /**
     * Shares scaleTypeComp with _scaled, so the two act as one radio set for the user. Each has
     * its own TypeChangedSelectionListener.
     */
    private Button _unscaled;

    /**
     * Caption of the raw row. setLimitUnitsLbl sets it to the current or voltage caption with its
     * mnemonic.
     */
    private Label _rawDataLbl;

    private Label _physicalDataLbl;

    private Label _minLbl;

    private Label _maxLbl;

    private Label _unitLbl;

    /**
     * The raw and physical scale fields are package-visible. ScaleFieldChanged finds the field
     * that fired by comparing references against them, and isDataValid passes them to the
     * validator.
     */
    Text _rawMinText;

    Text _rawMaxText;

    Text _physicalMinText;

    Text _physicalMaxText;

    Text _physicalUnitsText;

    /**
     * Read-only text beside the raw fields that shows the current or voltage unit, set in
     * setLimitUnitsLbl.
     */
    private Text _rawUnitLbl;

    /**
     * Captions cached by setLimitUnitsLbl: the mnemonic-formatted raw row label here, and the raw
     * unit string in the next field.
     */
    private String _rawLblUnits;

    private String _rawLblString;

    /**
     * Heading that spans all six output columns; formatOutputSignalHeadingLabel writes the value
     * range and unit into it.
     */
    private Label _headingUnitLbl;
    /**
     * Per-row widget arrays. Index i of every array belongs to output row i+1. The combo arrays
     * are package-visible and are passed whole to the validator checks.
     */
    private final Label[] _numberingLbl = new Label[NUM_OUTPUTS];
    final Combo[] _rules1Combo = new Combo[NUM_OUTPUTS];
    private final Text[] _value1Text = new Text[NUM_OUTPUTS];
    final Combo[] _rules2Combo = new Combo[NUM_OUTPUTS];
    private final Text[] _value2Text = new Text[NUM_OUTPUTS];
    private final AutoText[] _commentText = new AutoText[NUM_OUTPUTS];

    /**
     * Row captions built at the start of addComponents, before the row labels that display them
     * are created.
     */
    private final String[] _numberingLabels
            = new String[NUM_OUTPUTS];
    /**
     * Units last written into the heading and value captions. setLabelUnitStrings sets both to the
     * physical unit text when scaled and to the mediator's raw units otherwise.
     */
    private String _rawUnitLabel;
    private String _physicalUnitLabel;

    /**
     * The DecimalFormat used by the number only key listeners.
     */
    private DecimalFormat _decimalFormatter;

    /**
     * The range listeners currently added to the raw min and max fields.
     */
    private KeyListener _rawMinRangeListener;
    private KeyListener _rawMaxRangeListener;

    /**
     * The key listeners currently added to the set and reset value fields of each row.
     */
    private final KeyListener[] _value1KeyListener = new KeyListener[NUM_OUTPUTS];
    private final KeyListener[] _value2KeyListener = new KeyListener[NUM_OUTPUTS];

    /**
     * The index of the tab that the limit control is located on
     */
    private static final int _limitTabIndex = 2;

    /**
     * Singleton validator. setValidatorPhysicalMinAndMax writes the physical limits into it, and
     * formatOutputSignalHeadingLabel reads its min and max range back.
     */
    private final AnalogDataValidator _validator = AnalogDataValidator.instance();
    /**
     * Default-locale number format that parses every scale and value field, so the decimal
     * separator follows the platform locale. Under a comma locale, for example, "2,5" parses to
     * 2.5.
     */
    private final DecimalFormat _formatter = (DecimalFormat) DecimalFormat.getInstance();
    /**
     * Static, so it holds the parent of the most recently constructed LimitComposite, and
     * getComposite returns that parent no matter which instance created it.
     */
    private static Composite _composite; // the composite that contains this
    /**
     * Error numbers that the validator's scale check returns through ValidationError.getErrNo;
     * isDataValid maps each one to the field that receives focus.
     */
    public static final int RAW_MIN_ERR = 1;
    public static final int PHYSICAL_MIN_ERR = 2;
    public static final int RAW_MAX_ERR = 3;
    public static final int PHYSICAL_MAX_ERR = 4;
    /**
     * Marker string that valuesToBeRounded returns when both values of a row round to zero.
     * isDataValid then returns false without showing a further dialog.
     */
    private final String ZERO_FLAG = "zero";
    /**
     * The block model given to the constructor. The comment AutoTexts are bound to it, and the
     * limit comment translation keys are reset through it.
     */
    private final AnalogBlockModel _controller;

    /**
     * The Constructor
     * @param parent the parent Composite
     * @param controller the mediator
     * @param model the analog block model
     */
    public LimitComposite(final Composite parent, final AnalogBlockMediator controller, final AnalogBlockModel model) {
        // The fields are assigned before layoutComposite and addComponents because the
        // widget-building code reads _mediator for the values formatter and _controller for the
        // comment AutoTexts.
        super(parent, SWT.NONE);
        _mediator = controller;
        _composite = parent;
        _controller = model;
        layoutComposite();
        addComponents();

    }

    /**
     * Adds the components.
     */
    private void addComponents() //NOSONAR
    {
        // Each caption is ANALOG_LIMIT_NUM_N formatted with the row number, and the first
        // character of that number is the mnemonic. Index 0 gets number 1 and mnemonic '1'; index
        // 7 gets '8'.
        for (int i = 0; i < _numberingLabels.length; i++) {
            _numberingLabels[i]
                    = PNOZGUIUtil.formatSWTMnemonic(
                            new MessageFormat(MPNOZResourceManager.instance()
                                    .getResourceString("ANALOG_LIMIT_NUM_N")).
                            format(new Object[]{i + 1}).
                            toString(),
                            Integer.toString(i + 1).charAt(0));
        }
        // create the scale group and controls
        final GridLayout rawDataLayout = new GridLayout();
        // Five columns. The radio composite takes column 1 across three rows, and the heading, raw
        // and physical rows each fill columns 2 to 5 with a caption, min, max and unit.
        rawDataLayout.numColumns = 5;
        rawDataLayout.verticalSpacing = 5;
        rawDataLayout.horizontalSpacing = 15;
        rawDataLayout.marginTop = 0;
        rawDataLayout.marginBottom = 0;

        this._scaleGroup = new Group(this, SWT.NONE);
        this._scaleGroup.setText(_resMgr.getResourceString("ANALOG_LIMIT_SCALE_LBL"));
        this._scaleGroup.setLayout(rawDataLayout);
        this._scaleGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));

        final GridLayout scaleCompLayout = new GridLayout();
        scaleCompLayout.marginTop = 17;
        scaleCompLayout.verticalSpacing = 6;
        final GridData compData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
        // Spanning three rows keeps the radio buttons beside the heading, raw and physical rows
        // instead of pushing those rows below them.
        compData.verticalSpan = 3;
        final Composite scaleTypeComp = new Composite(this._scaleGroup, SWT.NONE);
        scaleTypeComp.setLayout(scaleCompLayout);
        scaleTypeComp.setLayoutData(compData);

        final GridData buttonData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
        buttonData.widthHint = 120;
        this._scaled = new Button(scaleTypeComp, SWT.RADIO);
        this._scaled.setLayoutData(buttonData);
        this._scaled.setText(PNOZGUIUtil.formatSWTMnemonic(_resMgr.getResourceString("ANALOG_LIMIT_TYPE_SCALED_LBL"), _resMgr.getResourceChar("ANALOG_LIMIT_TYPE_SCALED_MNEM")));
        // Both radios route their selection events to doSelection, which ignores the button being
        // deselected.
        _scaled.addListener(SWT.Selection, new TypeChangedSelectionListener(this));
        this._scaled.setData("name", "ANALOG_DIALOG_THRESHOLD_SCALED_BUTTON");

        this._unscaled = new Button(scaleTypeComp, SWT.RADIO);
        this._unscaled.setLayoutData(buttonData);
        this._unscaled.setText(_resMgr.getResourceString("ANALOG_LIMIT_TYPE_UNSCALED_LBL"));
        _unscaled.addListener(SWT.Selection, new TypeChangedSelectionListener(this));
        this._unscaled.setData("name", "ANALOG_DIALOG_THRESHOLD_UNSCALED_BUTTON");

        // the column headings row
        final Label columnHeading = new Label(this._scaleGroup, SWT.NONE);
        // Empty placeholder in the caption column of the heading row, so that Min, Max and Unit
        // sit above their fields.
        final GridData colLblGrid = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
        colLblGrid.widthHint = 25;
        columnHeading.setLayoutData(colLblGrid);

        final GridData columnGrid = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.HORIZONTAL_ALIGN_BEGINNING);
        columnGrid.widthHint = 30;
        this._minLbl = new Label(this._scaleGroup, SWT.NONE);
        this._minLbl.setText(_resMgr.getResourceString("ANALOG_LIMIT_SCALE_MIN_LBL"));
        this._minLbl.setLayoutData(columnGrid);

        final GridData columnGrid1 = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.HORIZONTAL_ALIGN_BEGINNING);
        columnGrid1.widthHint = 30;
        this._maxLbl = new Label(this._scaleGroup, SWT.NONE);
        this._maxLbl.setText(_resMgr.getResourceString("ANALOG_LIMIT_SCALE_MAX_LBL"));
        this._maxLbl.setLayoutData(columnGrid1);

        final GridData columnGrid2 = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.HORIZONTAL_ALIGN_BEGINNING);
        columnGrid2.horizontalIndent = 5;
        columnGrid2.widthHint = 30;
        this._unitLbl = new Label(this._scaleGroup, SWT.NONE);
        this._unitLbl.setText(_resMgr.getResourceString("ANALOG_LIMIT_SCALE_UNIT_LBL"));
        this._unitLbl.setLayoutData(columnGrid2);

        // the raw data row
        final GridData rowLblGrid = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.HORIZONTAL_ALIGN_BEGINNING);
        this._rawDataLbl = new Label(this._scaleGroup, SWT.NONE);
        this._rawDataLbl.setLayoutData(rowLblGrid);

        final GridData rowFieldGrid = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.HORIZONTAL_ALIGN_BEGINNING);
        rowFieldGrid.widthHint = 100;
        // The raw min and max fields take at most six characters and get a verify listener built
        // from the mediator's values formatter. setLimitUnitsLbl adds their range key listeners
        // later.
        this._rawMinText = new Text(this._scaleGroup, SWT.BORDER | SWT.LEFT);
        this._rawMinText.setLayoutData(rowFieldGrid);
        // All five scale fields share ScaleFieldChanged, which passes their text to the mediator
        // while the block is scaled.
        this._rawMinText.addModifyListener(new ScaleFieldChanged());
        this._rawMinText.addVerifyListener(new DecimalNumberListener(_mediator.getValuesFormatter()));
        this._rawMinText.setTextLimit(6);
        this._rawMinText.setData("name", "ANALOG_DIALOG_THRESHOLD_VOLTAGE_MIN_TEXT");

        this._rawMaxText = new Text(this._scaleGroup, SWT.BORDER | SWT.LEFT);
        this._rawMaxText.setLayoutData(rowFieldGrid);
        this._rawMaxText.addModifyListener(new ScaleFieldChanged());
        this._rawMaxText.addVerifyListener(new DecimalNumberListener(_mediator.getValuesFormatter()));
        this._rawMaxText.setTextLimit(6);
        this._rawMaxText.setData("name", "ANALOG_DIALOG_THRESHOLD_VOLTAGE_MAX_TEXT");

        final GridData rowUnitGrid = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
        rowUnitGrid.widthHint = 110;
        // Read-only, because the raw unit follows from the input type and is set only by
        // setLimitUnitsLbl.
        this._rawUnitLbl = new Text(this._scaleGroup, SWT.BORDER | SWT.LEFT | SWT.READ_ONLY);
        this._rawUnitLbl.setLayoutData(rowUnitGrid);
        this._rawUnitLbl.setData("name", "ANALOG_DIALOG_THRESHOLD_VOLTAGE_UNIT_TEXT");

        // the physical row
        final GridData col100Grid = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
        this._physicalDataLbl = new Label(this._scaleGroup, SWT.NONE);
        this._physicalDataLbl.setText(PNOZGUIUtil.formatSWTMnemonic(_resMgr.getResourceString("ANALOG_LIMIT_SCALE_PHYSICAL_LBL"), _resMgr.getResourceChar("ANALOG_LIMIT_SCALE_PHYSICAL_LBL_MNEM")));
        this._physicalDataLbl.setLayoutData(col100Grid);

        final GridData physicalFieldGrid = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.HORIZONTAL_ALIGN_BEGINNING);
        physicalFieldGrid.widthHint = 100;
        this._physicalMinText = new Text(this._scaleGroup, SWT.BORDER | SWT.LEFT);
        this._physicalMinText.setLayoutData(physicalFieldGrid);
        this._physicalMinText.addModifyListener(new ScaleFieldChanged());
        this._physicalMinText.addVerifyListener(new DecimalNumberListener(_mediator.getValuesFormatter()));
        this._physicalMinText.addKeyListener(new NumberOnlyListener(true, true, _decimalFormatter, 8, true));
        this._physicalMinText.setData("name", "ANALOG_DIALOG_THRESHOLD_PHYSICAL_MIN_TEXT");

        this._physicalMaxText = new Text(this._scaleGroup, SWT.BORDER | SWT.LEFT);
        this._physicalMaxText.setLayoutData(physicalFieldGrid);
        this._physicalMaxText.addModifyListener(new ScaleFieldChanged());
        this._physicalMaxText.addVerifyListener(new DecimalNumberListener(_mediator.getValuesFormatter()));
        this._physicalMaxText.addKeyListener(new NumberOnlyListener(true, true, _decimalFormatter, 8, true));
        this._physicalMaxText.setData("name", "ANALOG_DIALOG_THRESHOLD_PHYSICAL_MAX_TEXT");

        final GridData rowUnits2Grid = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
        rowUnits2Grid.widthHint = 110;
        // The physical unit field takes at most eight characters and has no numeric verify
        // listener, since it holds unit text.
        this._physicalUnitsText = new Text(this._scaleGroup, SWT.BORDER | SWT.LEFT);
        this._physicalUnitsText.setTextLimit(8);
        this._physicalUnitsText.addModifyListener(new ScaleFieldChanged());
        this._physicalUnitsText.setLayoutData(rowUnits2Grid);
        this._physicalUnitsText.setData("name", "ANALOG_DIALOG_THRESHOLD_PHYSICAL_UNITS_TEXT");
        final GridLayout layout = new GridLayout();
        // Six columns: row number, set rule, set value, reset rule, reset value and comment. The
        // heading and spacer labels span all six.
        layout.numColumns = 6;
        layout.verticalSpacing = 4;
        layout.marginTop = 0;
        layout.horizontalSpacing = 10;
        final GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
        this._outputSignalsGroup = new Group(this, SWT.NONE);
        this._outputSignalsGroup.setText(_resMgr.getResourceString("ANALOG_LIMIT_OUTPUT_SIGNALS_LBL"));
        this._outputSignalsGroup.setLayout(layout);
        this._outputSignalsGroup.setLayoutData(gridData);

        final GridData headerLayout = new GridData(GridData.FILL_HORIZONTAL);
        headerLayout.horizontalSpan = 6;
        this._headingUnitLbl = new Label(this._outputSignalsGroup, SWT.NONE);
        this._headingUnitLbl.setLayoutData(headerLayout);

        // Empty two-pixel-high label that separates the range heading from the column captions.
        final Label emptyLabel = new Label(this._outputSignalsGroup, SWT.NONE);
        final GridData horizontalLine = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
        horizontalLine.horizontalSpan = 6;
        horizontalLine.heightHint = 2;
        emptyLabel.setLayoutData(horizontalLine);

        final Label emptyLabel2 = new Label(this._outputSignalsGroup, SWT.NONE);
        final GridData outputNumGrid = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
        outputNumGrid.widthHint = 20;
        emptyLabel2.setLayoutData(outputNumGrid);

        // The set caption spans the set rule and value columns (2), and the reset caption spans
        // reset rule, reset value and comment (3). With the leading blank cell the row totals six.
        final GridData boolean1Grid = new GridData(GridData.GRAB_HORIZONTAL | GridData.HORIZONTAL_ALIGN_BEGINNING);
        boolean1Grid.horizontalSpan = 2;
        this._outputSignalSetLbl = new Label(this._outputSignalsGroup, SWT.NONE);
        this._outputSignalSetLbl.setText(_resMgr.getResourceString("ANALOG_LIMIT_OUTPUT_SIGNALS_SET_LBL"));
        this._outputSignalSetLbl.setLayoutData(boolean1Grid);

        final GridData boolean2Grid = new GridData(GridData.GRAB_HORIZONTAL | GridData.HORIZONTAL_ALIGN_BEGINNING);
        boolean2Grid.horizontalSpan = 3;
        this._outputSignalResetLbl = new Label(this._outputSignalsGroup, SWT.NONE);
        this._outputSignalResetLbl.setText(_resMgr.getResourceString("ANALOG_LIMIT_OUTPUT_SIGNALS_RESET_LBL"));
        this._outputSignalResetLbl.setLayoutData(boolean2Grid);

        // Second caption row: blank, condition, value caption, condition, value caption, comment.
        final Label emptyLabel3 = new Label(this._outputSignalsGroup, SWT.NONE);
        final GridData outputNumGrid2 = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
        outputNumGrid2.widthHint = 20;
        emptyLabel3.setLayoutData(outputNumGrid2);

        final GridData sameGrid = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
        sameGrid.widthHint = 60;
        this._input1Lbl = new Label(this._outputSignalsGroup, SWT.NONE);
        this._input1Lbl.setText(_resMgr.getResourceString("ANALOG_LIMIT_OUTPUT_SIGNALS_CONDITION"));
        this._input1Lbl.setLayoutData(sameGrid);

        final GridData valueGrid = new GridData(GridData.GRAB_HORIZONTAL | GridData.HORIZONTAL_ALIGN_BEGINNING);
        valueGrid.widthHint = 100;
        this._value1Lbl = new Label(this._outputSignalsGroup, SWT.NONE);
        this._value1Lbl.setLayoutData(valueGrid);

        final GridData sameGrid2 = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
        sameGrid2.widthHint = 60;
        this._input2Lbl = new Label(this._outputSignalsGroup, SWT.NONE);
        this._input2Lbl.setText(_resMgr.getResourceString("ANALOG_LIMIT_OUTPUT_SIGNALS_CONDITION"));
        this._input2Lbl.setLayoutData(sameGrid2);

        final GridData valueGrid2 = new GridData(GridData.GRAB_HORIZONTAL | GridData.HORIZONTAL_ALIGN_BEGINNING);
        valueGrid2.widthHint = 100;
        this._value2Lbl = new Label(this._outputSignalsGroup, SWT.NONE);
        this._value2Lbl.setLayoutData(valueGrid2);

        final GridData commentGrid = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
        this._commentLbl = new Label(this._outputSignalsGroup, SWT.NONE);
        this._commentLbl.setText(_resMgr.getResourceString("ANALOG_COMMENT_LBL"));
        this._commentLbl.setLayoutData(commentGrid);
        // New grid data objects are created for each row; within a row, rulesGrid and valuesGrid
        // are each shared by the set and reset widgets.
        GridData numberingGrid = null;
        GridData rulesGrid = null;
        GridData valuesGrid = null;
        // add each limit row
        for (int i = 0; i < NUM_OUTPUTS; i++) {
            numberingGrid = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
            numberingGrid.widthHint = 30;
            this._numberingLbl[i] = new Label(this._outputSignalsGroup, SWT.NONE);
            this._numberingLbl[i].setText(_numberingLabels[i]);
            this._numberingLbl[i].setLayoutData(numberingGrid);

            rulesGrid = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
            rulesGrid.widthHint = 50;
            // The combos are read-only, so only listed rules can be chosen. Set combos get
            // RulesComboChanged(true) and reset combos get RulesComboChanged(false); the flag
            // tells the listener which column array to read.
            this._rules1Combo[i] = new Combo(this._outputSignalsGroup, SWT.READ_ONLY);
            this._rules1Combo[i].setLayoutData(rulesGrid);
            this._rules1Combo[i].addSelectionListener(new RulesComboChanged(true));
            // The name data carries the row index, so every widget has a distinct identifier, for
            // example ANALOG_CBO_LIMIT_SET_INDEX_0 for row 1.
            this._rules1Combo[i].setData("name", "ANALOG_CBO_LIMIT_SET_INDEX_" + i);

            valuesGrid = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
            valuesGrid.widthHint = 100;
            this._value1Text[i] = new Text(this._outputSignalsGroup, SWT.BORDER | SWT.LEFT);
            this._value1Text[i].setLayoutData(valuesGrid);
            // Value fields get only a verify listener here. Their key listeners are attached later
            // by setLabelUnitStrings, according to scaled or unscaled mode.
            this._value1Text[i].addModifyListener(new ValueFieldChanged());
            this._value1Text[i].addVerifyListener(new DecimalNumberListener(_mediator.getValuesFormatter()));
            this._value1Text[i].setData("name", "ANALOG_LIMIT_SET_TEXT_VALUE_INDEX_" + i);

            this._rules2Combo[i] = new Combo(this._outputSignalsGroup, SWT.READ_ONLY);
            this._rules2Combo[i].setLayoutData(rulesGrid);
            this._rules2Combo[i].addSelectionListener(new RulesComboChanged(false));
            this._rules2Combo[i].setData("name", "ANALOG_CBO_LIMIT_RESET_INDEX_" + i);

            this._value2Text[i] = new Text(this._outputSignalsGroup, SWT.BORDER | SWT.LEFT);
            this._value2Text[i].setLayoutData(valuesGrid);
            this._value2Text[i].addModifyListener(new ValueFieldChanged());
            this._value2Text[i].addVerifyListener(new DecimalNumberListener(_mediator.getValuesFormatter()));
            this._value2Text[i].setData("name", "ANALOG_LIMIT_RESET_TEXT_VALUE_INDEX_" + i);

            // Each comment is an AutoText tied to the block model with its row's AutoTextId, and
            // is limited to 32 characters.
            this._commentText[i] = new AutoText(this._outputSignalsGroup, "C", getLimitAutotextId(i));
            this._commentText[i].setModel(_controller);

            final GridData commTextGrid = new GridData(GridData.HORIZONTAL_ALIGN_BEGINNING);
            commTextGrid.widthHint = 200;
            this._commentText[i].setLayoutData(commTextGrid);
            this._commentText[i].setTextLimit(32);
        }
    }

    /**
     * Gets the autotext id for a particular limit.
     * @param limit the index of the limit
     * @return the autotext id
     */
    private AutoTextId getLimitAutotextId(final int limit) {
        // Maps row index 0..7 to ANALOG_LIMIT_1..8; any other index yields null. The loop in
        // addComponents only passes indexes below NUM_OUTPUTS.
        switch (limit) {
            case 0:
                return AutoTextId.ANALOG_LIMIT_1;
            case 1:
                return AutoTextId.ANALOG_LIMIT_2;
            case 2:
                return AutoTextId.ANALOG_LIMIT_3;
            case 3:
                return AutoTextId.ANALOG_LIMIT_4;
            case 4:
                return AutoTextId.ANALOG_LIMIT_5;
            case 5:
                return AutoTextId.ANALOG_LIMIT_6;
            case 6:
                return AutoTextId.ANALOG_LIMIT_7;
            case 7:
                return AutoTextId.ANALOG_LIMIT_8;
            default:
                return null;
        }
    }

    /**
     * Lays out the composite.
     */
    public void layoutComposite() {
        // Fills both directions, with a height hint and minimum of 400 pixels. The single-column
        // layout stacks the scale group above the output group in creation order.
        final GridData gridData = new GridData(GridData.FILL_BOTH);
        gridData.minimumHeight = 400;
        gridData.heightHint = 400;

        this.setLayoutData(gridData);

        final GridLayout layout = new GridLayout();

        layout.numColumns = 1;
        layout.verticalSpacing = 4;
        layout.marginTop = 0;
        layout.marginBottom = 4;
        this.setLayout(layout);
    }

    /**
     * Sets the selection of the Scaled and Unscaled buttons.
     *
     * @param isScaled whether the scaled button is selected
     */
    public void setScaleType(final boolean isScaled) {
        // Both radios are set explicitly because setting a radio button from code does not
        // deselect its sibling in SWT. No selection event is sent, so doSelection and the
        // scaled-change warning do not run.
        if (isScaled) {
            _scaled.setSelection(true);
            _unscaled.setSelection(false);
        } else {
            _scaled.setSelection(false);
            _unscaled.setSelection(true);
        }
    }

    /**
     * Clears the text in the scale fields
     */
    public void clearScaleFields() {
        // Empties all five scale fields; each setText raises a modify event that ScaleFieldChanged
        // handles.
        _rawMinText.setText("");
        _physicalMinText.setText("");
        _physicalUnitsText.setText("");
        _rawMaxText.setText("");
        _physicalMaxText.setText("");
    }

    /**
     * Sets the default values for the scale fields.
     */
    public void setDefaultScaleFieldValues() {
        // Defaults are built with formatValues. A current input gets raw 4 to 20 and a voltage
        // input raw 2 to 10, both with physical 0 to 100 and unit "%". For current the fields read
        // "4", "20", "0", "100" and "%".
        final String Phy_Max_dft, Phy_Min_dft;
        String Raw_Min = "", Raw_Max = "", Phy_Units_dft = "";
        Phy_Max_dft = formatValues(100.0);
        Phy_Units_dft = String.valueOf('%');
        if (_mediator.isCurrentType()) {
            Raw_Min = formatValues(4.0);
            Raw_Max = formatValues(20.0);
            Phy_Min_dft = formatValues(0.0);
        } else {
            Raw_Min = formatValues(2.0);
            Raw_Max = formatValues(10.0);
            Phy_Min_dft = formatValues(0.0);

        }
        // The fields are written first. The mediator is then told to take the scale group values,
        // and the formatted texts are read back and passed to it one by one, so it receives
        // exactly what is shown.
        _rawMinText.setText(Raw_Min);
        _physicalMinText.setText(Phy_Min_dft);
        _physicalUnitsText.setText(Phy_Units_dft);
        _rawMaxText.setText(Raw_Max);
        _physicalMaxText.setText(Phy_Max_dft);
        _mediator.setScaleGroupValues();
        _mediator.setRawMaxText(_rawMaxText.getText());
        _mediator.setPhysicalMinText(_physicalMinText.getText());
        _mediator.setPhysicalMaxText(_physicalMaxText.getText());
        _mediator.setPhysicalUnitsText(_physicalUnitsText.getText());
    }

    /**
     * Clears the output signals fields.
     */
    public void clearOutputSignalsFields() {
        // Every row returns to rule index 0 with empty values and comment, and its comment
        // translation key is released through resetLimitCommentTranslationKey.
        for (int i = 0; i < NUM_OUTPUTS; i++) {
            this._rules1Combo[i].select(0);
            this._rules2Combo[i].select(0);
            this._value1Text[i].setText("");
            this._value2Text[i].setText("");
            this._commentText[i].setText("");
            resetLimitCommentTranslationKey(i);
        }
    }

    /**
     * Sets the raw data labels and the input ranges of the raw fields for a current or voltage input.
     * @param current whether the input is a current input
     */
    public void setLimitUnitsLbl(final boolean current) {

        // Caches the mediator's values formatter. This is the only place _decimalFormatter is
        // assigned, and setLabelUnitStrings hands it to the NumberOnlyListeners it creates.
        _decimalFormatter = _mediator.getValuesFormatter();

        // set the scaled raw data labels
        if (current) {
            // Current input: caption and unit come from the current resources, and both raw fields
            // get an InputRangeListener for 0.0 to 25.59 with the bipolar flag false, the same
            // range setLabelUnitStrings uses for current.
            _rawLblUnits = PNOZGUIUtil.formatSWTMnemonic(_resMgr.
                    getResourceString("ANALOG_LIMIT_SCALE_CURRENT_LBL"), _resMgr.getResourceChar("ANALOG_LIMIT_SCALE_CURRENT_LBL_MNEM"));
            _rawLblString = _resMgr.getResourceString("ANALOG_CURRENT_UNIT");

            // Old range listeners are removed before new ones are added, so each call after a type
            // switch leaves exactly one range listener per raw field instead of stacking the old
            // and new ranges.
            if (_rawMinRangeListener != null) {
                _rawMinText.removeKeyListener(_rawMinRangeListener);
                _rawMaxText.removeKeyListener(_rawMaxRangeListener);
            }
            _rawMinRangeListener = new InputRangeListener(false, _limitTabIndex, 0.0, 25.59);
            _rawMaxRangeListener = new InputRangeListener(false, _limitTabIndex, 0.0, 25.59);
            _rawMinText.addKeyListener(_rawMinRangeListener);
            _rawMaxText.addKeyListener(_rawMaxRangeListener);

        } else {
            // Voltage input: the voltage caption and unit, and range listeners for -10.24 to 10.23
            // with the bipolar flag true.
            _rawLblUnits = PNOZGUIUtil.formatSWTMnemonic(_resMgr.
                    getResourceString("ANALOG_LIMIT_SCALE_VOLTAGE_LBL"), _resMgr.getResourceChar("ANALOG_LIMIT_SCALE_VOLTAGE_LBL_MNEM"));
            _rawLblString = _resMgr.getResourceString("ANALOG_VOLTAGE_UNIT");
            if (_rawMinRangeListener != null) {
                _rawMinText.removeKeyListener(_rawMinRangeListener);
                _rawMaxText.removeKeyListener(_rawMaxRangeListener);
            }
            _rawMinRangeListener = new InputRangeListener(true, _limitTabIndex, -10.24, 10.23);
            _rawMaxRangeListener = new InputRangeListener(true, _limitTabIndex, -10.24, 10.23);
            _rawMinText.addKeyListener(_rawMinRangeListener);
            _rawMaxText.addKeyListener(_rawMaxRangeListener);

        }
        _rawDataLbl.setText(_rawLblUnits);
        _rawUnitLbl.setText(_rawLblString);

    }

    /**
     * Sets the label unit strings for the output rows and swaps the key
     * listeners of the value fields.
     * @param isInputValid1 whether the values are shown as scaled physical values
     */
    public void setLabelUnitStrings(final boolean isInputValid1) {
        // A voltage input, meaning not current, counts as bipolar with the range -10.24 to 10.23.
        // A current input uses 0.0 to 25.59. These are the same ranges that setLimitUnitsLbl
        // applies to the raw fields.
        final double startRange, endRange;
        final boolean isInputBipolar = !_mediator.isCurrentType();
        final boolean isInputCurrent = _mediator.isCurrentType();
        if (isInputBipolar) {
            startRange = -10.24;
            endRange = 10.23;
        } else {
            startRange = 0.0;
            endRange = 25.59;
        }
        // Scaled mode. When the physical unit field is enabled, its text becomes both unit
        // captions and the heading range is read from the physical min and max fields; a disabled
        // unit field leaves the captions as they were. Each row's value fields get
        // NumberOnlyListeners, which take no range arguments.
        if (isInputValid1) {
            if (_physicalUnitsText.isEnabled()) {
                _physicalUnitLabel = _physicalUnitsText.getText();
                _rawUnitLabel = _physicalUnitLabel;
                formatOutputSignalHeadingLabel(_rawUnitLabel, false, isInputCurrent);
                formatValueLabel(_physicalUnitLabel);
            }

            for (int i = 0; i < NUM_OUTPUTS; i++) {
                replaceValueKeyListeners(i, new NumberOnlyListener(true, true, _decimalFormatter, 8, true),
                        new NumberOnlyListener(true, true, _decimalFormatter, 8, true));
            }

        } else {
            // Unscaled mode. The mediator's raw units label the heading and value columns, the
            // heading range comes from the validator, and each value field gets an
            // InputRangeListener with the input type's range.
            _rawUnitLabel = _mediator.getRawUnits();
            formatOutputSignalHeadingLabel(_rawUnitLabel, true, isInputCurrent);
            formatValueLabel(_rawUnitLabel);
            _physicalUnitLabel = _mediator.getRawUnits();

            for (int i = 0; i < NUM_OUTPUTS; i++) {
                replaceValueKeyListeners(i, new InputRangeListener(isInputBipolar, _limitTabIndex, startRange, endRange),
                        new InputRangeListener(isInputBipolar, _limitTabIndex, startRange, endRange));
            }
        }
    }

    /**
     * Swaps the key listeners of one row's set and reset fields. Both slots are always assigned
     * together, so checking the set slot is enough to know old listeners exist. Removing them
     * first keeps exactly one listener per field over repeated calls.
     */
    private void replaceValueKeyListeners(final int row, final KeyListener setListener, final KeyListener resetListener) {
        if (_value1KeyListener[row] != null) {
            _value1Text[row].removeKeyListener(_value1KeyListener[row]);
            _value2Text[row].removeKeyListener(_value2KeyListener[row]);
        }
        _value1KeyListener[row] = setListener;
        _value2KeyListener[row] = resetListener;
        _value1Text[row].addKeyListener(setListener);
        _value2Text[row].addKeyListener(resetListener);
    }

    /**
     * Formats the heading label (above the value columns in the output section)
     * @param units The units to display
     * @param isInputValid1 The configuration setting to base the maxs and mins on
     * @param isInputCurrent whether the input is a current input
     */
    private void formatOutputSignalHeadingLabel(final String units, final boolean isInputValid1, final boolean isInputCurrent) {
        // The heading format gets start, end and unit as arguments 0, 1 and 2. Numbers always show
        // the decimal separator and at least one fraction digit, so 0 becomes "0.0" and 25.59
        // stays "25.59" in a dot locale.
        final String currUnit = units;
        String startMessage = "";
        String endMessage = "";
        double start = 0;
        double end = 0;
        final DecimalFormat df = (DecimalFormat) NumberFormat.getInstance();
        df.setDecimalSeparatorAlwaysShown(true);
        df.setMinimumFractionDigits(1);

        // With the flag set, the range comes from the validator. If its maximum is 0, the end
        // falls back to 25.59 for current or 10.23 for voltage. For example, unscaled current with
        // no range set shows "0.0" to "25.59".
        if (isInputValid1) {
            start = _validator.getMinRange();
            end = _validator.getMaxRange();
            startMessage = String.valueOf(start);
            if (end == 0) {
                if (isInputCurrent) {
                    end = 25.59;
                } else {
                    end = 10.23;
                }
            } else {
                endMessage = String.valueOf(_validator.getMaxRange());
            }
        } else { // get the min and max values from the scale fields for the heading

            // Otherwise the range comes from the physical scale fields. An empty field leaves 0,
            // and a parse failure is logged and keeps any value parsed before it.
            try {
                if (!_physicalMinText.getText().equals("")) {
                    start = _formatter.parse(_physicalMinText.getText()).doubleValue();
                }
                if (!_physicalMaxText.getText().equals("")) {
                    end = _formatter.parse(_physicalMaxText.getText()).doubleValue();
                }
            } catch (final Exception e) {
                logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),
                        e.getMessage(), e);
            }
        }
        startMessage = df.format(start);
        endMessage = df.format(end);
        final String[] messages = new String[3];
        messages[0] = startMessage;
        messages[1] = endMessage;
        messages[2] = currUnit;
        final MessageFormat format = new MessageFormat(_resMgr.getResourceString("ANALOG_LIMIT_OUTPUT_SIGNALS_HEADER"));
        this._headingUnitLbl.setText(format.format(messages));
    }

    /**
     * Formats the value label (the label above the columns of value text boxes)
     * @param units The units of the inputs
     */
    private void formatValueLabel(final String units) {

        // The same formatted unit caption is placed above both the set and the reset value column.
        final MessageFormat format = new MessageFormat(_resMgr.getResourceString("ANALOG_LIMIT_OUTPUT_SIGNALS_VALUE_LBL"));
        final String[] messages = new String[1];

        messages[0] = units;
        this._value1Lbl.setText(format.format(messages));
        this._value2Lbl.setText(format.format(messages));
    }

    /**
     * Selection listener implementation.
     */
    final void doSelection(final Button button) {
        // SWT sends a selection event both to the radio turning on and to the one turning off, so
        // only the newly selected button is handled. The warning is raised only when the radio
        // state differs from the mediator's scaled type.
        if (button.getSelection()) {
            if (_scaled.getSelection() != _mediator.isScaledType()) {
                _mediator.scaledChangeWarning(_scaled.getSelection());
            }

        }
    }

    /**
     * Validates the limit tab data. On the first failed check the limit tab is
     * opened, an error dialog is shown and false is returned.
     * @param analogblockmodel the analog block model
     * @return isValid
     */
    public boolean isDataValid(final AnalogBlockModel analogblockmodel)//NOSONAR
    {
        // Checks run in a fixed order and stop at the first failure. Each failure opens the limit
        // tab (index 2) and shows the error text. Output removal is checked first against the set
        // rule combos.
        ValidationError currentError = null;
        currentError = this._validator.validateOutputRemoval(analogblockmodel, _rules1Combo);
        if (currentError != null) {
            this._mediator.openTab(_limitTabIndex);
            AppController.getInstance().openErrorDialog(currentError.getErrorMsg());
            return false;
        }
        // The current-input flag is taken from the model passed in, not from the mediator, and is
        // reused by the scale check and both range checks.
        final boolean isInputConfigAbs = analogblockmodel.isCurrentInputType();
        // if scaled, check the scale
        if (this._scaled.getSelection()) {
            // The scale values are checked only when the Scaled radio is selected.
            currentError = _validator.checkScaleValues(isInputConfigAbs, _rawMinText, _rawMaxText, _physicalMinText, _physicalMaxText, _physicalUnitsText);
            if (currentError != null) {
                this._mediator.openTab(_limitTabIndex);

                AppController.getInstance().openErrorDialog(currentError.getErrorMsg());
                // A blank physical unit is recognised by comparing the message with its two
                // resource lines joined by a newline, and focus then moves to the unit field. The
                // switch below then focuses the field named by the error number, if any.
                if (currentError.getErrorMsg().equals(_resMgr.getResourceString("ANALOG_LIMIT_SCALE_PHYSICAL_UNIT_BLANK_1")
                        + "\n" + _resMgr.getResourceString(
                                "ANALOG_LIMIT_SCALE_PHYSICAL_UNIT_BLANK_2"))) {
                    _physicalUnitsText.setFocus();
                }
                switch (currentError.getErrNo()) {
                    case RAW_MIN_ERR:
                        _rawMinText.setFocus();
                        break;
                    case PHYSICAL_MIN_ERR:
                        _physicalMinText.setFocus();
                        break;
                    case RAW_MAX_ERR:
                        _rawMaxText.setFocus();
                        break;
                    case PHYSICAL_MAX_ERR:
                        _physicalMaxText.setFocus();
                        break;
                    default:
                        break;
                }
                return false;
            }
            // After the scale check passes, the physical min and max are stored in the validator
            // before the row checks that follow.
            setValidatorPhysicalMinAndMax();
        }
        // check both fields are filled
        currentError = this._validator.checkBothFieldsFilled(
                _rules1Combo, _value1Text, _rules2Combo, _value2Text, true, getComments());
        if (currentError != null) {
            this._mediator.openTab(_limitTabIndex);
            AppController.getInstance().openErrorDialog(currentError.getErrorMsg());
            return false;
        }

        // check the set and reset values are not both zero
        currentError = this._validator.checkValuesNotBothZero(_rules1Combo, _value1Text, _value2Text);
        if (currentError != null) {
            this._mediator.openTab(_limitTabIndex);
            AppController.getInstance().openErrorDialog(currentError.getErrorMsg());
            return false;
        }

        // check the values of the fields are valid
        currentError = this._validator.checkValueOfFieldsValid(_rules1Combo, _value1Text, _rules2Combo, _value2Text, true);
        if (currentError != null) {
            this._mediator.openTab(_limitTabIndex);
            AppController.getInstance().openErrorDialog(currentError.getErrorMsg());
            return false;
        }

        // checks  the range of the fields validity based on the current configuration
        final boolean isUnscaled = !this._scaled.getSelection();
        // The range check runs separately for the set column and then the reset column, each with
        // the unscaled flag taken from the radio state.
        currentError = this._validator.checkRangeOfFieldsValid(isInputConfigAbs, isUnscaled, _value1Text, true, analogblockmodel);
        if (currentError != null) {
            this._mediator.openTab(_limitTabIndex);
            AppController.getInstance().openErrorDialog(currentError.getErrorMsg());
            return false;
        }

        currentError = this._validator.checkRangeOfFieldsValid(isInputConfigAbs, isUnscaled, _value2Text, true, analogblockmodel);
        if (currentError != null) {
            this._mediator.openTab(_limitTabIndex);
            AppController.getInstance().openErrorDialog(currentError.getErrorMsg());
            return false;
        }

        if (_scaled.getSelection()) {
            // In scaled mode each value is converted to raw, rounded to two decimals and converted
            // back. If any value changes, the user is shown the differences. YES runs the
            // overloaded value check, which also receives this composite, the mediator and the
            // model, and returns its outcome; NO returns false.
            final String valuesRoundToSame2Decimals = valuesToBeRounded();
            if (!valuesRoundToSame2Decimals.equals("") && !valuesRoundToSame2Decimals.equals(this.ZERO_FLAG)) {
                this._mediator.openTab(_limitTabIndex);
                final String roundWarningDialog = valuesRoundToSame2Decimals;
                if (this._validator.showChangeWarningMessage(roundWarningDialog, "dispAnalogGenericWarningMsg") == SWT.YES) {

                    currentError = this._validator.checkValueOfFieldsValid(_rules1Combo, _value1Text, _rules2Combo, _value2Text, !_scaled.getSelection(), true, this, _mediator, analogblockmodel);

                    if (currentError != null) {
                        this._mediator.openTab(_limitTabIndex);
                        AppController.getInstance().openErrorDialog(currentError.getErrorMsg());
                        return false;
                    }
                    return true;
                } else {
                    return false;
                }
            } else {
                // ZERO_FLAG means valuesToBeRounded has already shown the round-to-zero error, so
                // only false is returned here.
                if (valuesRoundToSame2Decimals.equals(this.ZERO_FLAG)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Builds the rounding warning for the scaled limit values. Returns the zero
     * flag when both values of a row round to zero, and an empty string when no
     * value is rounded.
     */
    private String valuesToBeRounded() {

        // Rows with an empty set or reset value are skipped. The values are parsed with a new
        // default-locale format and passed through calculateRoundedPhysicalVal.
        final DecimalFormat df = (DecimalFormat) NumberFormat.getInstance();
        final StringBuilder roundingValues = new StringBuilder();
        String roundingWarningDialog = "";
        for (int i = 0; i < NUM_OUTPUTS; i++) {

            try {
                if (_value1Text[i].getText().equals("") || _value2Text[i].getText().equals("")) {
                    continue; // loops to the next iteration of the loop
                }
                final double firstInputPhysicalVal = df.parse(_value1Text[i].getText()).doubleValue();
                final double secondInputPhysicalVal = df.parse(_value2Text[i].getText()).doubleValue();
                // calculateRawVal & calculatePhysicalVal
                final double firstPhysicalVal = calculateRoundedPhysicalVal(firstInputPhysicalVal);
                final double secondPhysicalVal = calculateRoundedPhysicalVal(secondInputPhysicalVal);

                // A row whose two values both round to exactly 0 ends the scan: the error dialog
                // is shown here and ZERO_FLAG is returned, so later rows are not looked at.
                if (firstPhysicalVal == 0 && secondPhysicalVal == 0) {
                    final String message = new MessageFormat(_resMgr.getResourceString("LIMIT_ROW_NUM_N")).format(new Object[]{String.valueOf(i
                        + 1)}).toString();
                    roundingWarningDialog = new MessageFormat(_resMgr.getResourceString("ANALOG_LIMIT_VALUES_ROUND_TO_ZERO_1")).format(new String[]{message})
                            + "\n"
                            + _resMgr.getResourceString("ANALOG_LIMIT_VALUES_ROUND_TO_ZERO_2")
                            + "\n"
                            + _resMgr.getResourceString("ANALOG_LIMIT_VALUES_ROUND_TO_ZERO_3");
                    AppController.getInstance().openErrorDialog(
                            roundingWarningDialog);
                    return this.ZERO_FLAG;
                }

                String[] dialogValues = null;
                final MessageFormat dialogRows = new MessageFormat(_resMgr
                        .getResourceString(
                                "ANALOG_LIMIT_ROUNDING_DIALOG_ROW"));
                MessageFormat smallRoundingWarningDialog = null;
                String messageVal = "";
                //check firstPhysicalVal against firstInputPhysicalVal
                if (firstInputPhysicalVal != firstPhysicalVal) {
                    // Each changed value adds its original and rounded numbers, localised by
                    // LocalisationManager. The row caption is written once per row: by the set
                    // value if it changed, otherwise by the reset value.
                    messageVal = new MessageFormat(_resMgr.getResourceString("LIMIT_ROW_NUM_N")).format(new Object[]{String.valueOf(i + 1)}).toString();
                    roundingValues.append(dialogRows.format(new String[]{messageVal}));

                    dialogValues = new String[]{
                        String.valueOf(firstInputPhysicalVal),
                        String.valueOf(firstPhysicalVal)
                    };

                    dialogValues = LocalisationManager.getInstance().formatAnalogRoundingValues(dialogValues);

                    smallRoundingWarningDialog
                            = new MessageFormat(_resMgr.
                                    getResourceString("ANALOG_LIMIT_ROUNDING_DIALOG_VALUES"));

                    roundingValues.append(smallRoundingWarningDialog.format(dialogValues));
                    // When the reset value of the same row also changed, the two entries share one
                    // line joined by ", "; otherwise the line ends here.
                    if (secondInputPhysicalVal != secondPhysicalVal) {
                        roundingValues.append(", ");
                    } else {
                        roundingValues.append("\n");
                    }
                }
                //check secondPhysicalVal against secondInputPhysicalVal
                if (secondInputPhysicalVal != secondPhysicalVal) {
                    // The row caption is added here only if the set value did not already add it.
                    if (firstInputPhysicalVal == firstPhysicalVal) {
                        messageVal = new MessageFormat(_resMgr.getResourceString("LIMIT_ROW_NUM_N")).format(new Object[]{String.valueOf(i + 1)}).toString();
                        roundingValues.append(dialogRows.format(new String[]{messageVal}));

                    }
                    dialogValues = new String[]{
                        String.valueOf(secondInputPhysicalVal),
                        String.valueOf(secondPhysicalVal)
                    };

                    dialogValues = LocalisationManager.getInstance().formatAnalogRoundingValues(dialogValues);

                    smallRoundingWarningDialog
                            = new MessageFormat(_resMgr.
                                    getResourceString("ANALOG_LIMIT_ROUNDING_DIALOG_VALUES"));
                    roundingValues.append(smallRoundingWarningDialog.format(dialogValues));

                    roundingValues.append("\n");
                }
            } catch (final ParseException e) {
                // A row that fails to parse is logged and skipped, and the lines collected so far
                // are kept.
                logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
            }
            // The full warning is rebuilt after every row from all lines collected so far, so the
            // returned text covers every changed row. If no value changed, the text stays empty.
            if (!String.valueOf(roundingValues).equals("")) {
                roundingWarningDialog = _resMgr.getResourceString("ANALOG_LIMIT_ROUNDING_DIALOG_LBL_1")
                        + "\n\n"
                        + String.valueOf(roundingValues)
                        + "\n"
                        + _resMgr.getResourceString("ANALOG_LIMIT_ROUNDING_DIALOG_LBL_2");

            }
        }
        return roundingWarningDialog;
    }

    /**
     * Calculates the physical value after rounding its raw value to two decimal places.
     * @param inputPhysicalVal The physical value to round
     * @return the rounded physical value
     */
    protected double calculateRoundedPhysicalVal(final double inputPhysicalVal) {
        // Converts physical to raw with the mediator, rounds the raw value to two decimals with
        // the validator, and converts back. For example, with a mapping of raw 4..20 to physical
        // 0..100, 33.33 gives raw 9.3328, which rounds to 9.33 and maps back to 33.3125, a
        // difference valuesToBeRounded reports.
        final double rawVal = _mediator.calculateRawValue(inputPhysicalVal);
        final double roundedVal = _validator.roundDouble(rawVal, 2);
        final double personalVal = _mediator.calculatePhysicalValue(roundedVal);
        return personalVal;
    }

    /**
     * Handles level3 access for this composite
     */
    void handleLevel3Access(final AnalogBlockModel model) {
        // Without module properties nothing changes; with a null or empty property list the
        // controls also keep their state.
        final InputModuleProperties moduleProperties = model.getLevel3Availability();
        if (moduleProperties == null) {
            return;
        }
        final List propList = moduleProperties.getPropertyList();
        if (propList != null && propList.size() > 0) {
            PropertyAvailability property;
            // Each named property switches its controls. Labels and radios use setEnabled; text
            // fields use setEditable, so they stay enabled but become read-only.
            property = moduleProperties.getProperty("Scale type");
            _scaled.setEnabled(property.isAvailable());
            _unscaled.setEnabled(property.isAvailable());

            property = moduleProperties.getProperty("Min raw");
            _rawDataLbl.setEnabled(property.isAvailable());
            _minLbl.setEnabled(property.isAvailable());

            _rawMinText.setEditable(property.isAvailable());
            property = moduleProperties.getProperty("Max raw");
            _maxLbl.setEnabled(property.isAvailable());
            _rawMaxText.setEditable(property.isAvailable());
            property = moduleProperties.getProperty("Min physical");
            _physicalDataLbl.setEnabled(property.isAvailable());
            _physicalMinText.setEditable(property.isAvailable());
            property = moduleProperties.getProperty("Max physical");
            _physicalMaxText.setEditable(property.isAvailable());
            property = moduleProperties.getProperty("Physical unit");
            _physicalUnitsText.setEditable(property.isAvailable());
            _rawUnitLbl.setEnabled(property.isAvailable());
            property = moduleProperties.getProperty("Output1");
            // The properties Output1 to Output8 map to row indexes 0 to 7.
            setRowEnabled(0, property.isAvailable());
            property = moduleProperties.getProperty("Output2");
            setRowEnabled(1, property.isAvailable());
            property = moduleProperties.getProperty("Output3");
            setRowEnabled(2, property.isAvailable());
            property = moduleProperties.getProperty("Output4");
            setRowEnabled(3, property.isAvailable());
            property = moduleProperties.getProperty("Output5");
            setRowEnabled(4, property.isAvailable());
            property = moduleProperties.getProperty("Output6");
            setRowEnabled(5, property.isAvailable());
            property = moduleProperties.getProperty("Output7");
            setRowEnabled(6, property.isAvailable());
            property = moduleProperties.getProperty("Output8");
            setRowEnabled(7, property.isAvailable());

            // One Output Comments property applies to every row's comment field and to the shared
            // comment caption.
            for (int i = 0; i < NUM_OUTPUTS; i++) {
                property = moduleProperties.getProperty("Output Comments");
                _commentText[i].setEditable(property.isAvailable());
                _commentLbl.setEnabled(property.isAvailable());

            }

        }
    }

    /**
     * Switches the row's number label, both rule combos and both value fields; the row's comment
     * is controlled only by the Output Comments property.
     */
    private void setRowEnabled(final int row, final boolean enabled) {
        _numberingLbl[row].setEnabled(enabled);
        _rules1Combo[row].setEnabled(enabled);
        _value1Text[row].setEditable(enabled);
        _rules2Combo[row].setEnabled(enabled);
        _value2Text[row].setEditable(enabled);
    }

    /**
     * Enables or disables every scale control together, but not the radios. setLabelUnitStrings
     * reads the enabled state of the unit field to decide whether to copy its text into the
     * captions.
     */
    public void setScaleGroupEnabled(final boolean enabled) {
        _rawDataLbl.setEnabled(enabled);
        _physicalDataLbl.setEnabled(enabled);
        _minLbl.setEnabled(enabled);
        _rawMinText.setEnabled(enabled);
        _physicalMinText.setEnabled(enabled);
        _physicalUnitsText.setEnabled(enabled);
        _maxLbl.setEnabled(enabled);
        _rawMaxText.setEnabled(enabled);
        _physicalMaxText.setEnabled(enabled);
        _rawUnitLbl.setEnabled(enabled);
        _unitLbl.setEnabled(enabled);
    }

// ***********************************************************
// private listener classes
// ***********************************************************
    /**
     * A modify listener for the value fields; it takes no action.
     *
     */
    class ValueFieldChanged implements ModifyListener {

        /**
         * Default constructor
         *
         */
        ValueFieldChanged() {
        }

        /*
         * Called when a field has been changed.
         *
         * @see
         * org.eclipse.swt.events.ModifyListener#modifyText(org.eclipse.swt.events
         * .ModifyEvent)
         */
        public void modifyText(final ModifyEvent event) {
        }
    }

    /**
     * Shows the warning dialog when a condition is set to blank
     *
     * @param index the row index
     * @param isLeft whether the 'Set' combo was changed
     * @param comboLimit the combo that was changed
     * @return false if the user declined clearing the row
     */
    public boolean conditionChangedToBlankWarning(final int index, final boolean isLeft, final Combo comboLimit) {
        // Asks only when the row has a value or a comment; isOutputConfigured ignores the rules.
        // YES clears the whole row. NO restores the mediator's previous selection for that row and
        // column, unless that was index 0, and returns false so the caller skips the rule update.
        if (isOutputConfigured(index)) {
            final String messageToDisplay = new MessageFormat(_resMgr
                    .getResourceString("ANALOG_OUTPUT_CLEAR_ROW_1"))
                    .format(
                            new String[]{String.valueOf(index + 1)}) // the row selected
                    + "\n"
                    + _resMgr.getResourceString("ANALOG_OUTPUT_CLEAR_ROW_2");
            // Preference key passed together with the message to the validator's warning dialog.
            final String dispProbAnalogOutputPref = "OPTIONS_dispProblemsAnalogClear";
            if (_validator.showChangeWarningMessage(messageToDisplay, dispProbAnalogOutputPref) == SWT.YES) {
                clearOutputRowData(index);
            } else // if NO is selected,select the previous index
            {
                // if it was left rules
                if (isLeft) {
                    // Both branches ask the mediator with the same arguments; isLeft tells it
                    // which column's previous selection to return.
                    final int prevIndex = _mediator.getPreviousSelectedIndex(index, isLeft);
                    if (prevIndex != 0) {
                        comboLimit.select(prevIndex);
                    }
                } else //its the right rules
                {
                    final int prevIndex = _mediator.getPreviousSelectedIndex(index, isLeft);
                    if (prevIndex != 0) {
                        comboLimit.select(prevIndex);
                    }
                }
                return false;
            }
        }
        return true;
    }

    /**
     * Sets the rules for the other combo box.
     * @param left the left combo contents
     * @param isLeft whether it is the 'Set' combobox
     */
    public void setRulesInOtherCombo(final byte[] left, final boolean isLeft) {

        // Derives the opposite column row by row. Blank (0) or no selection (-1) gives blank,
        // index 2 gives 1, and every other index gives 2. For example, left {0, -1, 1, 2, 3}
        // yields {0, 0, 2, 1, 2}.
        final byte[] right = new byte[NUM_OUTPUTS];
        for (int i = 0; i < NUM_OUTPUTS; i++) {
            // for each value combo, set the opposite default of left
            final byte currLeft = left[i];
            if (currLeft == 0 || currLeft == -1) {
                right[i] = 0;
            } else if (currLeft == 2) {
                right[i] = 1;
            } else {
                right[i] = 2;
            }
        }
        // The mediator receives the derived rules for the opposite column before the combos are
        // updated. isLeft true writes the reset column; false writes the set column.
        _mediator.limitRulesChanged(right, !isLeft);

        if (isLeft) {
            setRulesResetCombo(right);
        } else {
            setRulesSetCombo(right);
        }
    }

    /**
     * Updates the Rules combos based on the current configuration.
     *
     * @param leftSelected the rule names
     */
    protected void setRules(final java.util.List<String> leftSelected) {
        // The same rule names become the items of both combos in every row, so the set and reset
        // columns offer identical lists with matching indexes.
        final String[] rules1 = new String[leftSelected.size()];
        for (int i = 0; i < leftSelected.size(); i++) {
            rules1[i] = leftSelected.get(i);

        }
        // set the value also for the right combo box
        for (int i = 0; i < _rules1Combo.length; i++) {
            this._rules1Combo[i].setItems(rules1);
            this._rules2Combo[i].setItems(rules1);
        }

    }

    /**
     * @return the rulesSet
     */
    public byte[] getRulesSetCombo() {
        final byte[] rulesSet = new byte[NUM_OUTPUTS];
        for (int i = 0; i < _rules1Combo.length; i++) {
            // Selection indexes are cast to byte, and no selection (-1) is stored as 0, the blank
            // rule.
            byte index = (byte) _rules1Combo[i].getSelectionIndex();
            index = index == -1 ? 0 : index; // if -1 return 0 = Blank
            rulesSet[i] = index;
        }
        return rulesSet;
    }

    /**
     * @param rulesSet the rulesSet to set
     */
    public void setRulesSetCombo(final byte[] rulesSet) {
        for (int i = 0; i < rulesSet.length; i++) {
            // Each byte is used directly as the combo index, and the array length decides how many
            // rows are written.
            this._rules1Combo[i].select(rulesSet[i]);
        }
    }

    /**
     * @return the rulesReset
     */
    public byte[] getRulesResetCombo() {
        final byte[] rulesReset = new byte[NUM_OUTPUTS];
        for (int i = 0; i < this._rules2Combo.length; i++) {
            // Same conversion as getRulesSetCombo, applied to the reset column.
            byte index = (byte) _rules2Combo[i].getSelectionIndex();
            index = index == -1 ? 0 : index; // if -1 return 0 = Blank
            rulesReset[i] = index;
        }
        return rulesReset;
    }

    /**
     * @param rulesReset the rulesReset to set
     */
    public void setRulesResetCombo(final byte[] rulesReset) {
        for (int i = 0; i < rulesReset.length; i++) {
            this._rules2Combo[i].select(rulesReset[i]);
        }
    }

    /**
     * @return the setValues
     */
    public double[] getSetValues() {
        // Blank fields give 0.0. In scaled mode the typed physical value is converted to raw
        // through the mediator; unscaled values are returned as typed. A parse failure is logged
        // and leaves that row at 0.0, the array default.
        final double[] setValues = new double[NUM_OUTPUTS];
        for (int i = 0; i < _value1Text.length; i++) {
            try {
                final String val = _value1Text[i].getText();
                if (!val.equals("")) {
                    final double number = _formatter.parse(val).doubleValue();
                    if (_mediator.isScaledType()) {
                        setValues[i] = _mediator.calculateRawValue(number);
                    } else {
                        setValues[i] = number;
                    }
                } else {
                    setValues[i] = 0.0;
                }
            } catch (final ParseException e) {
                logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),
                        e.getMessage(), e);
            }
        }

        return setValues;
    }

    /**
     * @return the resetValues
     */
    public double[] getResetValues() {
        // Same conversion as getSetValues, applied to the reset column.
        final double[] resetValues = new double[NUM_OUTPUTS];
        for (int i = 0; i < _value2Text.length; i++) {
            try {
                final String val = _value2Text[i].getText();
                if (!val.equals("")) {
                    final double number = _formatter.parse(val).doubleValue();
                    if (_mediator.isScaledType()) {
                        resetValues[i] = _mediator.calculateRawValue(number);
                    } else {
                        resetValues[i] = number;
                    }
                } else {
                    resetValues[i] = 0.0;
                }
            } catch (final ParseException e) {
                logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),
                        e.getMessage(), e);
            }
        }

        return resetValues;
    }

    /**
     * Gets the comments.
     *
     * @return the comments
     */
    public String[] getComments() {
        // Returns the displayed comment text of each row, in row order.
        final String[] comments = new String[NUM_OUTPUTS];
        for (int i = 0; i < _commentText.length; i++) {
            comments[i] = this._commentText[i].getText();

        }
        return comments;
    }

    /**
     * Loads one stored configuration into the widgets. Input type 1 selects the config's input-one
     * arrays; any other type selects the input-zero arrays.
     */
    protected void setLimitData(final AnalogInputConfig thresholdDef, final AnalogBlockModel analogBlockModel) {

        double[] setPhysical = new double[NUM_OUTPUTS];
        double[] resetPhysical = new double[NUM_OUTPUTS];
        double[] setRaw = new double[NUM_OUTPUTS];
        byte[] rulesRaw = new byte[NUM_OUTPUTS];
        double[] resetRaw = new double[NUM_OUTPUTS];

        final boolean isScaled = analogBlockModel.isScaledType();
        final boolean isInputOne = (analogBlockModel.getInputType() == 1 ? true : false);
        if (isInputOne) {
            setRaw = thresholdDef.getInputOneSetValues();
            rulesRaw = thresholdDef.getInputOneLimitRules();
            resetRaw = thresholdDef.getInputOneResetValues();

        } else {
            setRaw = thresholdDef.getInputZeroSetValues();
            rulesRaw = thresholdDef.getInputZeroLimitRules();
            resetRaw = thresholdDef.getInputZeroResetValues();
        }

        // Scaled blocks also fill the scale fields from the model. The stored raw set and reset
        // values are converted to physical through the mediator for display.
        if (isScaled) {
            //set the scale group fields
            final double minRaw = analogBlockModel.getMinRaw();
            final double maxRaw = analogBlockModel.getMaxRaw();
            final double minPhysical = analogBlockModel.getMinPhysical();
            final double maxPhysical = analogBlockModel.getMaxPhysical();
            // For each of the four limits below, a model value of 1.0E8 is shown as an empty
            // field; any other value is formatted by the validator. Each setText raises a modify
            // event for ScaleFieldChanged.
            final String units = analogBlockModel.getPhysicalUnit();

            // display the min and maxes
            if (minRaw != 1.0E8) {
                _rawMinText.setText(
                        AnalogDataValidator.instance().formatValues(minRaw));
            } else if (minRaw == 1.0E8) {
                _rawMinText.setText("");
            }
            if (maxRaw != 1.0E8) {
                _rawMaxText.setText(
                        AnalogDataValidator.instance().formatValues(maxRaw));
            } else if (maxRaw == 1.0E8) {
                _rawMaxText.setText("");
            }
            if (minPhysical != 1.0E8) {
                _physicalMinText.setText(
                        AnalogDataValidator.instance().formatValues(minPhysical));
            } else if (minPhysical == 1.0E8) {
                _physicalMinText.setText("");
            }
            if (maxPhysical != 1.0E8) {
                _physicalMaxText.setText(
                        _validator.formatValues(maxPhysical));
            } else if (maxPhysical == 1.0E8) {
                _physicalMaxText.setText("");
            }

            _physicalUnitsText.setText(units);

            // calculate the scaled values and set min max
            for (int i = 0; i < NUM_OUTPUTS; i++) {
                setPhysical[i] = _mediator.calculatePhysicalValue(setRaw[i]);
                resetPhysical[i] = _mediator.calculatePhysicalValue(resetRaw[i]);

            }
        } else {
            // Unscaled values are displayed as stored.
            for (int i = 0; i < NUM_OUTPUTS; i++) {
                setPhysical[i] = setRaw[i];
                resetPhysical[i] = resetRaw[i];

            }
        }

        // set fields
        for (int i = 0; i < NUM_OUTPUTS; i++) {
            // Only the set combo is selected from the stored rules. Combo.select ignores an index
            // outside its items, so the items from setRules need to be in place first. A row with
            // rule 0 shows empty values even if numbers are stored.
            final byte index = rulesRaw[i];
            this._rules1Combo[i].select(index);
            final double setValue = setPhysical[i];
            if (index != 0) {
                final String setValueString = _validator.formatValues(setValue);
                _value1Text[i].setText(setValueString);
            } else {
                _value1Text[i].setText("");
            }
            final double resetValue = resetPhysical[i];
            if (index != 0) {
                final String resetValueString = _validator.formatValues(resetValue);
                _value2Text[i].setText(resetValueString);
            } else {
                _value2Text[i].setText("");
            }
            // A null model comment is shown as empty text.
            String comment = analogBlockModel.getLimitComment()[i];

            if (comment == null) {
                comment = "";
            }
            _commentText[i].setText(comment);
        }
        // Derives the reset column from the stored set rules, writes it into the reset combos and
        // reports it to the mediator.
        setRulesInOtherCombo(rulesRaw, true);
    }

    /*
     * returns false if limit is unconfigured i.e., default, if true then the
     * limit is configured
     */
    public boolean isLimitTabConfigured(final boolean isCurrent) {
        // The tab counts as configured when any non-empty scale field differs from the formatted
        // defaults chosen below, or when any output row is configured; empty fields never count.
        // With isCurrent true, the fields "2", "10", "0", "100", "%" and no output data give
        // false, while a raw max of "12" gives true.
        boolean isLimitConfigured = false;
        final String Phy_Max_dft, Phy_Min_dft;
        String Raw_Min = "", Raw_Max = "", Phy_Units_dft = "";
        Phy_Max_dft = formatValues(100.0);
        Phy_Units_dft = String.valueOf('%');
        // isCurrent is the newly chosen type, so the fields still hold the other type's defaults.
        if (!isCurrent) {
            Raw_Min = formatValues(4.0);
            Raw_Max = formatValues(20.0);
            Phy_Min_dft = formatValues(0.0);
        } else {
            Raw_Min = formatValues(2.0);
            Raw_Max = formatValues(10.0);
            Phy_Min_dft = formatValues(0.0);
        }
        if ((!_rawMinText.getText().equals("") && !_rawMinText.getText().equals(Raw_Min))
                || (!_rawMaxText.getText().equals("") && !_rawMaxText.getText().equals(Raw_Max))
                || (!_physicalMinText.getText().equals("") &&
                !_physicalMinText.getText().equals(Phy_Min_dft))
                || (!_physicalMaxText.getText().equals("")
                && !_physicalMaxText.getText().equals(Phy_Max_dft))
                || (!_physicalUnitsText.getText().equals("")
                && !_physicalUnitsText.getText().equals(Phy_Units_dft))
                || (areOutputsConfigured())) {
            isLimitConfigured = true;
        }
        return isLimitConfigured;
    }

    /*
     * returns true if any output has a rule, a value or a comment
     *
     */
    public boolean areOutputsConfigured() {
        // A row counts when either rule is other than blank (0) or unselected (-1), or when any
        // value or comment has text. Every row is checked; the loop does not stop early.
        boolean areOutputsConfigured = false;

        for (int i = 0; i < NUM_OUTPUTS; i++) {
            final int index1 = this._rules1Combo[i].getSelectionIndex();
            final int index2 = this._rules2Combo[i].getSelectionIndex();
            if ((index1 != 0 && index1 != -1)
                    || (index2 != 0 && index2 != -1)
                    || (!_value1Text[i].getText().equals(""))
                    || (!_value2Text[i].getText().equals(""))
                    || (!_commentText[i].getText().equals(""))) {
                areOutputsConfigured = true;
            }
        }
        return areOutputsConfigured;
    }

    /*
     * returns true if the output row has a value or a comment
     *
     */
    public boolean isOutputConfigured(final int i) {
        // Unlike areOutputsConfigured, the rules are not considered here, only the row's two
        // values and its comment.
        boolean areOutputsConfigured = false;

        if ((!_value1Text[i].getText().equals(""))
                || (!_value2Text[i].getText().equals(""))
                || (!_commentText[i].getText().equals(""))) {
            areOutputsConfigured = true;
        }
        return areOutputsConfigured;
    }

    /*
     * clears the data in the row index
     */
    public void clearOutputRowData(final int index) {
        // The rules return to index 0, and the comment translation key is released before the
        // comment text is cleared.
        this._rules1Combo[index].select(0);
        this._rules2Combo[index].select(0);
        this._value1Text[index].setText("");
        this._value2Text[index].setText("");
        resetLimitCommentTranslationKey(index);
        this._commentText[index].setText("");
    }

    /**
     * Releases the comment translation key of the given limit row and resets it to "-1".
     * @param rowIndex the row index
     */
    private void resetLimitCommentTranslationKey(final int rowIndex) {
        // For the given row, the model's current comment translation key has its usage count
        // lowered in LanguageDataManager and is then replaced by "-1". Rows outside 0..7 are
        // ignored.
        final LanguageDataManager langDataManager = LanguageDataManager.getInstance();
        switch (rowIndex) {
            case 0:
                langDataManager.reduceNoOfTimesStringIsUsed(_controller.getLimitOutputComment1TranslationKey());
                _controller.setLimitOutputComment1TranslationKey("-1");
                break;
            case 1:
                langDataManager.reduceNoOfTimesStringIsUsed(_controller.getLimitOutputComment2TranslationKey());
                _controller.setLimitOutputComment2TranslationKey("-1");
                break;
            case 2:
                langDataManager.reduceNoOfTimesStringIsUsed(_controller.getLimitOutputComment3TranslationKey());
                _controller.setLimitOutputComment3TranslationKey("-1");
                break;
            case 3:
                langDataManager.reduceNoOfTimesStringIsUsed(_controller.getLimitOutputComment4TranslationKey());
                _controller.setLimitOutputComment4TranslationKey("-1");
                break;
            case 4:
                langDataManager.reduceNoOfTimesStringIsUsed(_controller.getLimitOutputComment5TranslationKey());
                _controller.setLimitOutputComment5TranslationKey("-1");
                break;
            case 5:
                langDataManager.reduceNoOfTimesStringIsUsed(_controller.getLimitOutputComment6TranslationKey());
                _controller.setLimitOutputComment6TranslationKey("-1");
                break;
            case 6:
                langDataManager.reduceNoOfTimesStringIsUsed(_controller.getLimitOutputComment7TranslationKey());
                _controller.setLimitOutputComment7TranslationKey("-1");
                break;
            case 7:
                langDataManager.reduceNoOfTimesStringIsUsed(_controller.getLimitOutputComment8TranslationKey());
                _controller.setLimitOutputComment8TranslationKey("-1");
                break;
            default:
                break;
        }

    }

    /**
     *
     * sets the max and min physical value in the analog data validator.
     */
    public void setValidatorPhysicalMinAndMax() {
        // Text that begins with a digit is parsed with the default-locale formatter and stored.
        // Otherwise the validator gets -99999999.99 as the minimum or 99999999.99 as the maximum.
        // If the min fails to parse, the failure is logged and the max is not set.
        try {
            if (!this._physicalMinText.equals("")) {
                final String physicalMinString = this._physicalMinText.getText();

                if (AnalogDataValidator.isFirstCharDigit(physicalMinString)) {
                    final double physicalMin = _formatter.parse(physicalMinString).doubleValue();
                    this._validator.setMinPhysical(physicalMin);

                } else {
                    this._validator.setMinPhysical(-99999999.99);
                }
            } else {
                this._validator.setMinPhysical(-99999999.99);
            }
            if (!this._physicalMaxText.equals("")) {
                final String physicalMaxString = this._physicalMaxText.getText();

                if (AnalogDataValidator.isFirstCharDigit(physicalMaxString)) {
                    final double physicalMax = _formatter.parse(physicalMaxString).doubleValue();
                    this._validator.setMaxPhysical(physicalMax);

                } else {
                    this._validator.setMaxPhysical(99999999.99);
                }
            } else {
                this._validator.setMaxPhysical(99999999.99);
            }
        } catch (final ParseException e) {
            logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
        }
    }

    /**
     * Formats with pattern ##.## using the default locale's symbols: at most two fraction digits,
     * no trailing zeros and no grouping. 4.0 gives "4", 100.0 gives "100", and 2.5 gives "2.5" or
     * "2,5" by locale. These strings are the defaults that isLimitTabConfigured compares against.
     */
    private String formatValues(final Double value) {
        final String formattedValue = "";
        final DecimalFormat df = (DecimalFormat) NumberFormat.getInstance();
        df.applyPattern("##.##");
        df.setMaximumFractionDigits(2);
        return df.format(value);
    }

    /**
     * Gets the physical maximum value.
     * @return the physical maximum value
     */
    public double getPhysicalMaxText() {
        // Returns 100.0, the default physical max, when the field is empty or does not start with
        // a digit. A parse failure is logged and also yields 100.0.
        double value = 100.0;

        final String cmpString = _physicalMaxText.getText();
        if (!cmpString.equals("") && AnalogDataValidator.isFirstCharDigit(cmpString)) {
            try {
                value = _formatter.parse(cmpString).doubleValue();
            } catch (final ParseException e) {
                logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
            }
        }

        return value;
    }

    /**
     * @return the physical minimum value
     */
    public double getPhysicalMinText() {
        // Falls back to 0.0 for both input types, in the same cases as getPhysicalMaxText.
        final double defaultValue = (_mediator.isCurrentType()) ? 0.0
                : 0.0;

        double value = defaultValue;

        final String cmpString = _physicalMinText.getText();
        if (!cmpString.equals("") && AnalogDataValidator.isFirstCharDigit(cmpString)) {
            try {
                value = _formatter.parse(cmpString).doubleValue();
            } catch (final ParseException e) {
                logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
            }
        }
        return value;
    }

    /**
     * @return the _physicalUnitsText
     */
    public String getPhysicalUnitsText() {
        // An empty unit field reports "%", the default unit.
        final String value = _physicalUnitsText.getText();
        if (value.equals("")) {
            return String.valueOf('%');
        } else {
            return value;
        }
    }

    /**
     * @return the raw maximum value
     */
    public double getRawMaxText() {
        // The default raw max is 20.0 for current and 10.0 for voltage, the same values
        // setDefaultScaleFieldValues writes.
        final double defaultValue = (_mediator.isCurrentType()) ? 20.0
                : 10.0;

        double value = defaultValue;
        final String cmpString = _rawMaxText.getText();
        if (!cmpString.equals("") && AnalogDataValidator.isFirstCharDigit(cmpString)) {
            try {
                value = _formatter.parse(cmpString).doubleValue();
            } catch (final ParseException e) {
                logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
            }
        }
        return value;
    }

    /**
     * @return the raw minimum value
     */
    public double getRawMinText() {
        // The default raw min is 4.0 for current and 2.0 for voltage.
        final double defaultValue = (_mediator.isCurrentType()) ? 4.0
                : 2.0;

        double value = defaultValue;
        final String cmpString = _rawMinText.getText();
        if (!cmpString.equals("") && AnalogDataValidator.isFirstCharDigit(cmpString)) {
            try {
                value = _formatter.parse(cmpString).doubleValue();
            } catch (final ParseException e) {
                logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
            }
        }
        return value;
    }

    /**
     * @return the Composite
     */
    public static Composite getComposite() {
        // Returns the static parent recorded by the most recent constructor call.
        return _composite;
    }

    /**
     * @return the limitTabIndex
     */
    public static int getLimitTabIndex() {
        return _limitTabIndex;
    }

    /**
     * Gets the comment texts for the limits.
     * @return the comment texts
     */
    public AutoText[] getCommentTexts() {
        // Returns the internal array itself, so callers reach each row's comment widget directly.
        return this._commentText;
    }

// ***********************************************************
// private inner classes
// ***********************************************************
    /**
     * Listener for when the rules comboboxes are modified.
     */
    class RulesComboChanged implements SelectionListener {

        /**
         * True when this listener serves the set column. The constructor then points rulesCombo at
         * the matching outer array, so a change in any row is read together with the whole column.
         */
        boolean comboOne = false;
        Combo[] rulesCombo = new Combo[NUM_OUTPUTS];

        /**
         * Default Constructor
         *
         */
        public RulesComboChanged(final boolean comboOne) {
            this.comboOne = comboOne;
            if (this.comboOne) {
                this.rulesCombo = _rules1Combo;
            } else {
                this.rulesCombo = _rules2Combo;
            }
        }

        /*
         * Called when the selection is changed. When a condition is set to
         * blank, asks before clearing a configured row, then updates the rules.
         *
         * @see
         * org.eclipse.swt.events.SelectionListener#widgetSelected(org.eclipse
         * .swt.events.SelectionEvent)
         */
        @Override
        public void widgetSelected(final SelectionEvent event) {
            // Captures the selection index of every combo in this column as bytes, with -1 for no
            // selection.
            final byte[] left = new byte[NUM_OUTPUTS];
            for (int i = 0; i < rulesCombo.length; i++) {
                left[i] = (byte) rulesCombo[i].getSelectionIndex(); // blank = -1
            }
            // Only a change to blank (index 0) needs confirmation. The mediator compares the
            // column with its earlier state to find the changed row; -1 means no row is found and
            // the change goes ahead. If the user declines to clear the row, the method returns
            // before the mediator is told.
            if (((Combo) event.getSource()).getSelectionIndex() == 0) { // if changed to Blank
                final int row = _mediator.getlimitRuleRowChanged(left, comboOne);
                if (row != -1) {
                    final boolean isValidconditionChanged = conditionChangedToBlankWarning(row, comboOne, ((Combo) event.getSource()));
                    if (!isValidconditionChanged) {
                        return;
                    }
                }
            }
            // The mediator is updated with this column first; setRulesInOtherCombo then derives
            // and writes the opposite column.
            _mediator.limitRulesChanged(left, comboOne);
            setRulesInOtherCombo(left, comboOne);
        }

        /*
         * Called when default is selected.
         *
         * @see
         * org.eclipse.swt.events.SelectionListener#widgetDefaultSelected(org
         * .eclipse.swt.events.SelectionEvent)
         */
        @Override
        public void widgetDefaultSelected(final SelectionEvent event) {
            // Same handling as widgetSelected, for default-selection events.
            final byte[] left = new byte[NUM_OUTPUTS];
            for (int i = 0; i < rulesCombo.length; i++) {
                left[i] = (byte) rulesCombo[i].getSelectionIndex(); // blank = -1
            }
            if (((Combo) event.getSource()).getSelectionIndex() == 0) { // if changed to Blank
                final int row = _mediator.getlimitRuleRowChanged(left, comboOne);
                if (row != -1) {
                    final boolean isValidconditionChanged = conditionChangedToBlankWarning(row, comboOne, ((Combo) event.getSource()));
                    if (!isValidconditionChanged) {
                        return;
                    }
                }
            }
            _mediator.limitRulesChanged(left, comboOne);
            setRulesInOtherCombo(left, comboOne);
        }
    }

    /**
     * Listener for the scale fields that passes their values to the mediator.
     */
    class ScaleFieldChanged implements ModifyListener {

        /**
         * Default Constructor
         *
         */
        ScaleFieldChanged() {
        }

        /*
         * Called when field changed and tells the controller to perform update.
         *
         * @see
         * org.eclipse.swt.events.ModifyListener#modifyText(org.eclipse.swt.events
         * .ModifyEvent)
         */
        public void modifyText(final ModifyEvent event) {
            // Changes are forwarded only while the mediator reports a scaled type; in unscaled
            // mode edits to the scale fields are ignored.
            if (_mediator.isScaledType()) {
                final Text text = (Text) event.getSource();
                final String value = text.getText();
                final boolean isFirstCharDigit = AnalogDataValidator.isFirstCharDigit(value);

                String newString = null;
                // Empty text is forwarded as "0".
                if (value.equals(null) || value.equals("")) {
                    newString = "0";
                } else {
                    newString = value;
                }

                // The unit field is always forwarded. The numeric fields stop here when their text
                // does not start with a digit, so that input leaves the mediator and the captions
                // unchanged.
                if (text.equals(LimitComposite.this._physicalUnitsText)) {
                    _mediator.setPhysicalUnitsText(newString);
                } else if (!isFirstCharDigit) {
                    return;
                }

                // The source widget is matched by reference to choose the mediator setter.
                if (text.equals(LimitComposite.this._rawMinText)) {
                    _mediator.setRawMinText(newString);
                } else if (text.equals(LimitComposite.this._rawMaxText)) {
                    _mediator.setRawMaxText(newString);
                } else if (text.equals(LimitComposite.this._physicalMinText)) {
                    _mediator.setPhysicalMinText(newString);
                } else if (text.equals(LimitComposite.this._physicalMaxText)) {
                    _mediator.setPhysicalMaxText(newString);
                }
                // After each accepted change, the heading, value captions and value key listeners
                // are rebuilt for scaled mode.
                setLabelUnitStrings(_mediator.isScaledType());
            }

        }
    }

    /**
     * Routes each radio selection event to the outer instance's doSelection, passing the button
     * that fired.
     */
    private class TypeChangedSelectionListener implements Listener {

        final LimitComposite comp;

        /**
         * Default Constructor
         *
         */
        TypeChangedSelectionListener(final LimitComposite comp) {
            this.comp = comp;
        }

        /*
         * Called when selection is made. Implements the interface method.
         *
         * @see
         * org.eclipse.swt.widgets.Listener#handleEvent(org.eclipse.swt.widgets
         * .Event)
         */
        public void handleEvent(final Event event) {
            doSelection((Button) event.widget);
        }
    }

}
