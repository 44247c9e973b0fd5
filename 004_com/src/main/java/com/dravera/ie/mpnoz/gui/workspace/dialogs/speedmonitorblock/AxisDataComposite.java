package com.dravera.ie.mpnoz.gui.workspace.dialogs.speedmonitorblock;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.util.DecimalNumberListener;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.motioncontrolblock.MotionControlDataValidator;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.motioncontrolblock.ValidationError;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.hardware.module.SpeedMonitorModule;
import com.dravera.ie.mpnoz.middleware.Middleware;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.ProgramInterface;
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
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * The Class AxisDataComposite is the Main UI widgets for the Axis data composite.
 */
public class AxisDataComposite extends Composite
{

    /** The logger. */
    private static final Logger logger = LoggerFactory.getLogger(AxisDataComposite.class);

    /** The UI Resource Manager. */
    private final IPilzResourceManager _resMgr = MPNOZResourceManager.instance();

    /** Static String to define which dropdown item is the Linear */
    public static final String LINEAR_AXIS = MPNOZResourceManager.instance().getResourceString("LINEAR_AXIS_DESC");

    /** Static String to define which dropdown item is the Rotational */
    public static final String ROTATIONAL_AXIS = MPNOZResourceManager.instance().getResourceString("SPIN_AXIS_DESC");

    /** Static String to define which dropdown item is the Free Axis */
    public static final String FREELY_DEFINED_AXIS = MPNOZResourceManager.instance().getResourceString("FREE_AXIS_DESC");

    /** user limit on gear ratio text */
    private static final int GEAR_TEXT_LIMIT = 8;

    /** maximum number of whole number digits. */
    private static final int MAX_WHOLE_NUM_LEN = 4;

    /** user limit on pulses text */
    private static final int PULSES_TEXT_LIMIT = 6;

    /** user limit on tolerance and hysteresis text. */
    private static final int TOLERANCE_HYSTERSIS_TEXT_LIMIT = 2;

    /** user limit on lead screw text. */
    private static final int LEAD_SCREW_TEXT_LIMIT = 9;

    /**
     * Programmers model of the behaviour of the speed monitor block that the block composite relies upon to
     * obtain information about how its controls are to function.
     */
    final SpeedMonitorMediator _mediator;

    /** The axis type combo. */
    private Combo _axisTypeCombo;

    /** The gear format. */
    private DecimalFormat _gearFieldFormat;

    /** The format for representing screw pitch numbers */
    private DecimalFormat _screwPitchFormat;

    /** The gear label. */
    private Label _gearLabel;

    /** The gear ratio value. */
    Text _gearRatioValue;

    /** The lead screw label. */
    private Label _leadScrewLabel;

    /** The lead screw value. */
    Text _leadScrewValue;

    /** The pulses per rev label. */
    private Label _pulsesPerRevLabel;

    /** The pulses per rev value. */
    Text _pulsesPerRevValue;

    /** The tolerance value. */
    Text _toleranceValue;

    /** The tolerance label. */
    private Label _toleranceLabel;

    /** The hysteresis label. */
    private Label _hysteresisLabel;

    /** The hysteresis value. */
    Text _hysteresisValue;

    /** The formula composite. */
    private FormulaComposite _formulaComp;

    /** The lead screw units label. */
    private Label _leadScrewMMLabel;

    /** The tolerance units label. */
    private Label _toleranceUnitsLabel;

    /** The hysteresis units label. */
    private Label _hysteresisUnitsLabel;

    /** The axis type label. */
    private Label _axisTypeLabel;

    /** The index of the Axis data tab. */
    private static final int _axisTabIndex = 1;

    /** Resource key of free axis text */
    private String _speedMonitorFreeAxisUserTextTranslationKey = "-1";

    /**
     * Instantiates a new axis data composite.
     * 
     * @param parent
     *            The parent widget on which we are building the composite.
     * @param mediator
     *            programmers model of the Dialog.
     */
    public AxisDataComposite(final Composite parent, final SpeedMonitorMediator mediator)
    {
        super(parent, SWT.NONE);
        _mediator = mediator;
        // Sets the two-column grid that the widgets created by addComponents are arranged in.
        layoutComposite();
        addComponents();
    }

    /**
     * Adds the ui widetgs to this composite.
     */
    private void addComponents()
    {
        final String axisTypeStr = PNOZGUIUtil.formatSWTMnemonic(
                MPNOZResourceManager.instance().getResourceString("AXIS_TYPE_LBL"),
                MPNOZResourceManager.instance().getResourceChar("AXIS_TYPE_MNEM"));

        _axisTypeLabel = new Label(this, SWT.NONE);
        _axisTypeLabel.setText(axisTypeStr);

        _axisTypeCombo = new Combo(this, SWT.READ_ONLY);
        // Other code relies on the item order. setAxisType selects by index, and isDataValid
        // treats axis type 0 as linear and 2 as freely defined. So index 0 must stay linear, 1
        // rotational and 2 freely defined.
        _axisTypeCombo.setItems(new String[]
        { LINEAR_AXIS, ROTATIONAL_AXIS, FREELY_DEFINED_AXIS });
        _axisTypeCombo.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        // The listener forwards the item text, not the index, to the mediator.
        _axisTypeCombo.addSelectionListener(new AxisTypeSelectionListener(this));
        _axisTypeCombo.setData("name", "SPEED_MONITOR_AXIS_TYPE_COMBO");

        final Group gearLeadScrewPulsesToleranceHysteresisGroup = new Group(this, SWT.NONE);
        final GridLayout gearLeadScrewLayout = new GridLayout();
        // The three columns are label, field and units label. Rows without units, gear ratio and
        // pulses, let the field span two columns so the row is still full.
        gearLeadScrewLayout.numColumns = 3;
        gearLeadScrewPulsesToleranceHysteresisGroup.setLayout(gearLeadScrewLayout);
        final GridData gearLeadScrewGridData = new GridData(GridData.FILL_HORIZONTAL);
        // Spans both columns of this composite's grid, so the group sits below the axis type label
        // and combo.
        gearLeadScrewGridData.horizontalSpan = 2;
        gearLeadScrewPulsesToleranceHysteresisGroup.setLayoutData(gearLeadScrewGridData);

        /*
         * Gear ratio/Lead screw row
         */
        _gearFieldFormat = _mediator.getGearRatioFormatter();
        final GridData fieldData = new GridData();
        fieldData.horizontalSpan = 2;
        fieldData.widthHint = 120;
        // formatGearRangeLabel formats its bounds with _gearFieldFormat, so the formatter
        // assignment just above must come first.
        final String gearLabelStr = PNOZGUIUtil.formatSWTMnemonic(formatGearRangeLabel(),
                MPNOZResourceManager.instance().getResourceChar("GEAR_MNEM"));
        _gearLabel = new Label(gearLeadScrewPulsesToleranceHysteresisGroup, SWT.NONE);
        _gearLabel.setText(gearLabelStr);
        _gearLabel.setLayoutData(new GridData());

        _gearRatioValue = new Text(gearLeadScrewPulsesToleranceHysteresisGroup, SWT.BORDER | SWT.RIGHT);
        _gearRatioValue.addKeyListener(new NumberOnlyListener(false, true, _gearFieldFormat, MAX_WHOLE_NUM_LEN, true));
        _gearRatioValue.addModifyListener(new FormulaModifiedListener(this));
        _gearRatioValue.setTextLimit(GEAR_TEXT_LIMIT);
        _gearRatioValue.addVerifyListener(new DecimalNumberListener(_mediator.getGearRatioFormatter()));
        _gearRatioValue.setLayoutData(fieldData);
        _gearRatioValue.setData("name", "SPEED_MONITOR_AXIS_GEAR_RATIO");

        // formatSpindleRangeLabel is what first assigns _screwPitchFormat, and only when the lead
        // screw pitch precision is above zero. The key listener added below is handed that field,
        // so this call has to stay ahead of it.
        final String leadScrewLabelStr = PNOZGUIUtil.formatSWTMnemonic(formatSpindleRangeLabel(),
                MPNOZResourceManager.instance().getResourceChar("SPINDLE_MNEM"));
        GridData leadData = new GridData();
        leadData.widthHint = 120;
        _leadScrewLabel = new Label(gearLeadScrewPulsesToleranceHysteresisGroup, SWT.NONE);
        _leadScrewLabel.setText(leadScrewLabelStr);
        _leadScrewLabel.setLayoutData(new GridData());

        _leadScrewValue = new Text(gearLeadScrewPulsesToleranceHysteresisGroup, SWT.BORDER | SWT.RIGHT);
        _leadScrewValue.addKeyListener(new NumberOnlyListener(false, true, _screwPitchFormat, MAX_WHOLE_NUM_LEN, true));
        _leadScrewValue.addVerifyListener(new DecimalNumberListener(_mediator.getLeadScrewPitchFormatter()));
        _leadScrewValue.addModifyListener(new FormulaModifiedListener(this));
        _leadScrewValue.setTextLimit(LEAD_SCREW_TEXT_LIMIT);
        _leadScrewValue.setLayoutData(leadData);
        _leadScrewValue.setData("name", "SPEED_MONITOR_AXIS_LEAD_SCREW");

        _leadScrewMMLabel = new Label(gearLeadScrewPulsesToleranceHysteresisGroup, SWT.NONE);
        _leadScrewMMLabel.setText(_resMgr.getResourceString("SPINDLE_UNITS_LBL"));

        // The shown range ends at 100000, which has exactly six digits and so fits
        // PULSES_TEXT_LIMIT.
        final String pulsesPerRevLabelStr = PNOZGUIUtil.formatSWTMnemonic(
                formatRangeLabel(1, 100000, _resMgr.getResourceString("PULSES_LBL")),
                MPNOZResourceManager.instance().getResourceChar("PULSES_MNEM"));
        GridData pulsesData = new GridData();
        pulsesData.horizontalSpan = 2;
        pulsesData.widthHint = 120;
        _pulsesPerRevLabel = new Label(gearLeadScrewPulsesToleranceHysteresisGroup, SWT.NONE);
        _pulsesPerRevLabel.setText(pulsesPerRevLabelStr);
        _pulsesPerRevLabel.setLayoutData(new GridData());

        _pulsesPerRevValue = new Text(gearLeadScrewPulsesToleranceHysteresisGroup, SWT.BORDER | SWT.RIGHT);
        _pulsesPerRevValue.addKeyListener(new NumberOnlyListener(0));
        _pulsesPerRevValue.addModifyListener(new FormulaModifiedListener(this));
        _pulsesPerRevValue.setTextLimit(PULSES_TEXT_LIMIT);
        _pulsesPerRevValue.setLayoutData(pulsesData);
        _pulsesPerRevValue.setData("name", "SPEED_MONITOR_AXIS_NO_OF_PULSES");

        /** Tolerance row */
        final String toleranceLabelStr = PNOZGUIUtil.formatSWTMnemonic(formatRangeLabel(0,
                25, _resMgr.getResourceString("TOLERANCE_LBL")),
                MPNOZResourceManager.instance().getResourceChar("TOLERACE_MNEM"));
        GridData toleranceData = new GridData();
        toleranceData.widthHint = 120;
        _toleranceLabel = new Label(gearLeadScrewPulsesToleranceHysteresisGroup, SWT.NONE);
        _toleranceLabel.setText(toleranceLabelStr);
        _toleranceLabel.setLayoutData(new GridData());

        _toleranceValue = new Text(gearLeadScrewPulsesToleranceHysteresisGroup, SWT.BORDER | SWT.RIGHT);
        _toleranceValue.addKeyListener(new NumberOnlyListener(0));
        _toleranceValue.addModifyListener(new FormulaModifiedListener(this));
        _toleranceValue.setTextLimit(TOLERANCE_HYSTERSIS_TEXT_LIMIT);
        _toleranceValue.setLayoutData(toleranceData);
        _toleranceValue.setData("name", "SPEED_MONITOR_AXIS_TOLERENCE");

        _toleranceUnitsLabel = new Label(gearLeadScrewPulsesToleranceHysteresisGroup, SWT.NONE);
        _toleranceUnitsLabel.setText("%");

        /** Hysteresis row */
        final String hysteresisLabelStr = PNOZGUIUtil.formatSWTMnemonic(formatRangeLabel(0,
                50, _resMgr.getResourceString("HYSTERESIS_LBL")),
                MPNOZResourceManager.instance().getResourceChar("HYSTERESIS_MNEM"));
        GridData hysteriesisData = new GridData();
        hysteriesisData.widthHint = 120;
        _hysteresisLabel = new Label(gearLeadScrewPulsesToleranceHysteresisGroup, SWT.NONE);
        _hysteresisLabel.setText(hysteresisLabelStr);
        _hysteresisLabel.setLayoutData(new GridData());

        _hysteresisValue = new Text(gearLeadScrewPulsesToleranceHysteresisGroup, SWT.BORDER | SWT.RIGHT);
        _hysteresisValue.addKeyListener(new NumberOnlyListener(0));
        _hysteresisValue.addModifyListener(new FormulaModifiedListener(this));
        _hysteresisValue.setTextLimit(TOLERANCE_HYSTERSIS_TEXT_LIMIT);
        _hysteresisValue.setLayoutData(hysteriesisData);
        _hysteresisValue.setData("name", "SPEED_MONITOR_AXIS_HYSTERESIS");

        _hysteresisUnitsLabel = new Label(gearLeadScrewPulsesToleranceHysteresisGroup, SWT.NONE);
        _hysteresisUnitsLabel.setText("%");

        final GridLayout formulaFieldPanelLayout = new GridLayout();

        final GridData formulaCompositeGridData = new GridData(GridData.FILL_HORIZONTAL | GridData.VERTICAL_ALIGN_BEGINNING);
        // The formula group also spans both columns, below the value group.
        formulaCompositeGridData.horizontalSpan = 2;
        final Group formulaGroup = new Group(this, SWT.NONE);
        formulaGroup.setLayout(formulaFieldPanelLayout);
        formulaGroup.setLayoutData(formulaCompositeGridData);

        /**
         * Formulea panel.
         */
        final GridData gridData = new GridData(GridData.FILL_HORIZONTAL);
        gridData.heightHint = 70;
        _formulaComp = new FormulaComposite(formulaGroup, _mediator);
        _formulaComp.setLayoutData(gridData);
    }

    /**
     * Lays out this composite.
     */
    public void layoutComposite()
    {
        // GridData here requires the parent to lay out with a GridLayout. FILL_BOTH lets the
        // composite take all the space it is given.
        final GridData compData = new GridData(GridData.FILL_BOTH);
        setLayoutData(compData);

        // Two columns: the axis type label and combo share the first row, and the groups below
        // span both.
        final GridLayout compLayout = new GridLayout();
        compLayout.numColumns = 2;
        setLayout(compLayout);
    }

    /**
     * Formats the range label for the gear ration value.
     * 
     * @return the range label for the gear ration value.
     */
    private String formatGearRangeLabel()
    {
        // The pattern's first argument gets the formatted lower bound 0.001 and its second the
        // upper bound 1000.0.
        return new MessageFormat(_resMgr.getResourceString("GEAR_LBL")).format(new String[]
        { _gearFieldFormat.format(0.001), _gearFieldFormat.format(1000.0) });
    }

    /**
     * Format the range label for the spindle value
     * 
     * @return the constructed text
     */
    private String formatSpindleRangeLabel()
    {

        // Requires a project with a current program, since the pitch limits are read from its
        // block interface.
        final Middleware mw = MiddlewareHolder.getMiddleware();
        final double minSpindleValue = 1;
        final ProgramInterface prog = mw.getProject().getCurrentProgram();
        final short maxSpindle = prog.getBlockInterface().getMaximumLeadScrewPitch();
        final short maxSpindlePrecision = prog.getBlockInterface().getLeadScrewPitchPrecision();

        MessageFormat formatter;
        formatter = new MessageFormat(_resMgr.getResourceString("SPINDLE_LBL"));

        String[] args;
        if (maxSpindlePrecision > 0)
        {
            // The minimum is 1 divided by ten once per digit of precision. For example, precision
            // 2 gives 0.01, shown through the lead screw format. The maximum is always shown as a
            // whole number.
            double minValDoub = minSpindleValue;
            for (int i = 0; i < maxSpindlePrecision; i++)
            {
                minValDoub = minValDoub / 10;
            }
            if (_screwPitchFormat == null)
            {
                _screwPitchFormat = _mediator.getLeadScrewPitchFormatter();
            }
            args = new String[]
            { _screwPitchFormat.format(minValDoub), Integer.toString(maxSpindle) };
        }
        else
        {
            // With precision 0, the range is shown as whole numbers from 1 to the maximum.
            args = new String[]
            { Integer.toString((int) minSpindleValue), Integer.toString(maxSpindle) };
        }
        return formatter.format(args);

    }

    /**
     * Formats the range label.
     * 
     * @param minValue
     *            the min value
     * @param maxValue
     *            the max value
     * @param patternToMessageFormat
     *            the message pattern of the label
     * @return the string
     */
    private String formatRangeLabel(int minValue, int maxValue, String patternToMessageFormat)
    {
        // The pattern gets the minimum as argument 0 and the maximum as argument 1, both as plain
        // integers.
        return new MessageFormat(patternToMessageFormat).format(new String[]
        { Integer.toString(minValue), Integer.toString(maxValue) });
    }

    /**
     * Sets the gear ratio value.
     * 
     * @param gearRatio
     *            The new gear ratio value.
     */
    protected void setGearRatioValue(final double gearRatio)
    {
        // The formatter is fetched if not yet set, so this setter does not depend on construction
        // having reached the gear row.
        if (_gearFieldFormat == null)
        {
            _gearFieldFormat = _mediator.getGearRatioFormatter();
        }
        final String gearRatioStr = _gearFieldFormat.format(gearRatio);
        _gearRatioValue.setText(gearRatioStr);
    }

    /**
     * Sets the hysteresis value.
     * 
     * @param hysteresis
     *            the new hysteresis value.
     */
    protected void setHysteresisValue(final byte hysteresis)
    {
        _hysteresisValue.setText("" + hysteresis);
    }

    /**
     * Sets the lead screw value.
     * 
     * @param leadScrew
     *            the new lead screw value.
     */
    protected void setLeadScrewValue(final double leadScrew)
    {
        // _screwPitchFormat is still null after construction when the pitch precision was 0, so it
        // is fetched here on first use.
        if (_screwPitchFormat == null)
        {
            _screwPitchFormat = _mediator.getLeadScrewPitchFormatter();
        }
        final String screwPitchStr = _screwPitchFormat.format(leadScrew);
        _leadScrewValue.setText(screwPitchStr);
    }

    /**
     * Sets the pulses per rev value.
     * 
     * @param pulsesPerRev
     *            the new pulses per rev value.
     */
    protected void setPulsesPerRevValue(final int pulsesPerRev)
    {
        _pulsesPerRevValue.setText("" + pulsesPerRev);
    }

    /**
     * Sets the tolerance value.
     * 
     * @param tolerance
     *            the new tolerance value.
     */
    protected void setToleranceValue(final byte tolerance)
    {
        _toleranceValue.setText("" + tolerance);
    }

    /**
     * Selects the given axis type in the axis type combo.
     * 
     * @param axisType
     *            the axis type
     */
    public void setAxisType(final byte axisType)
    {
        // The axis type byte is used directly as the combo index. SWT ignores an index outside 0
        // to 2, and select() sends no selection event, so the mediator is not told about this
        // change.
        _axisTypeCombo.select(axisType);
    }

    /**
     * Sets the gear ratio row enabled.
     * 
     * @param enabledFlag
     *            the new gear ratio row enabled.
     */
    protected void setGearRatioRowEnabled(boolean enabledFlag)
    {
        _gearLabel.setEnabled(enabledFlag);
        _gearRatioValue.setEnabled(enabledFlag);
        if (!enabledFlag)
        {
            // Clearing fires the modify listener with empty text. That does not pass a gear ratio
            // on, but validity is still recomputed.
            _gearRatioValue.setText("");
        }
    }

    /**
     * Sets the lead screw pitch row enabled.
     * 
     * @param enabledFlag
     *            the new lead screw pitch row enabled.
     */
    protected void setLeadScrewPitchRowEnabled(boolean enabledFlag)
    {
        _leadScrewLabel.setEnabled(enabledFlag);
        _leadScrewMMLabel.setEnabled(enabledFlag);
        _leadScrewValue.setEnabled(enabledFlag);
        if (!enabledFlag)
        {
            // As for the gear row, the cleared pitch is not passed on, but validity is recomputed.
            _leadScrewValue.setText("");
        }
    }

    /**
     * Sets the num pulses per rev row enabled.
     * 
     * @param enabledFlag
     *            the new num pulses per rev row enabled.
     */
    protected void setNumPulsesPerRevRowEnabled(boolean enabledFlag)
    {
        _pulsesPerRevLabel.setEnabled(enabledFlag);
        _pulsesPerRevValue.setEnabled(enabledFlag);
        if (!enabledFlag)
        {
            _pulsesPerRevValue.setText("");
        }
    }

    /**
     * Sets the tolerance row enabled.
     * 
     * @param enabledFlag
     *            the new tolerance row enabled.
     */
    protected void setToleranceRowEnabled(boolean enabledFlag)
    {
        _toleranceLabel.setEnabled(enabledFlag);
        _toleranceUnitsLabel.setEnabled(enabledFlag);
        _toleranceValue.setEnabled(enabledFlag);
        if (!enabledFlag)
        {
            _toleranceValue.setText("");
        }
    }

    /**
     * Verify formula fields are valid.
     * 
     * @param validateGoingToFreeAxis
     *            the validate going to free axis
     * @return the validation error
     */
    public ValidationError verifyFormulaFieldsAreValid(boolean validateGoingToFreeAxis)
    {
        final double gearRatioValue = getGearValue();
        final double leadScrewValue = getLeadScrewPitchValue();
        final int pulsesPerRevValue = getPulsesPerRevValue();
        final int toleranceValue = getToleranceValue();
        final byte hysteresisValue = getHysteresisValue();
        // Empty fields reach the mediator as 0. A null result means all values are in range, which
        // FormulaModifiedListener takes as the valid state.
        return _mediator.isFormulaFieldsInRange(gearRatioValue, leadScrewValue, pulsesPerRevValue, toleranceValue,
                hysteresisValue, validateGoingToFreeAxis);
    }

    /**
     * Returns the hysteresis value entered into the hysteresis text field.
     * 
     * @return The hysteresis value as an <b>byte</b>.
     */
    private byte getHysteresisValue()
    {
        final NumberFormat hysteresisFormat = NumberFormat.getInstance();
        final String hysteresisStr = _hysteresisValue.getText();

        // An empty field counts as 0 rather than being parsed.
        if (hysteresisStr.equals(""))
        {
            return 0;
        }

        Number hysteresisNumber = null;
        try
        {
            // Parsing uses the default locale and stops at the first character it cannot use, so
            // "12a" gives 12.
            hysteresisNumber = hysteresisFormat.parse(hysteresisStr);
        }
        catch (ParseException e)
        {
            logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
            return 0;
        }
        // The two-character limit keeps the entry at 99 or less, which fits in a byte.
        return hysteresisNumber.byteValue();
    }

    /**
     * Returns the tolerance value entered into the tolerance text field.
     * 
     * @return The tolerance value as an <b>int</b>.
     */
    private int getToleranceValue()
    {
        final NumberFormat toleranceFormat = NumberFormat.getInstance();
        final String toleranceStr = _toleranceValue.getText();

        if (toleranceStr.equals(""))
        {
            return 0;
        }

        Number toleranceNumber = null;
        try
        {
            toleranceNumber = toleranceFormat.parse(toleranceStr);
        }
        catch (ParseException e)
        {
            logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
            return 0;
        }
        return toleranceNumber.intValue();
    }

    /**
     * Returns the pulses value entered into the pulses text field.
     * 
     * @return The pulses value as an <b>int</b>.
     */
    private int getPulsesPerRevValue()
    {
        final NumberFormat pulsesFormat = NumberFormat.getInstance();
        final String pulsesStr = _pulsesPerRevValue.getText();

        if (pulsesStr.equals(""))
        {
            return 0;
        }

        Number pulsesNumber = null;
        try
        {
            pulsesNumber = pulsesFormat.parse(pulsesStr);
        }
        catch (ParseException e)
        {
            logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
            return 0;
        }
        // Six characters allow at most 999999, which fits an int and covers the labelled maximum
        // of 100000.
        return pulsesNumber.intValue();
    }

    /**
     * Returns the lead screw value entered into the lead screw text field.
     * 
     * @return The lead screw value as an <b>double</b>.
     */
    private double getLeadScrewPitchValue()
    {
        final DecimalFormat leadScrewPitchFormat = (DecimalFormat) NumberFormat.getInstance();
        final String leadScrewPitchStr = _leadScrewValue.getText();
        boolean isDigit = isFirstCharDigit(leadScrewPitchStr);

        // Besides empty text, text with no digit at either end, such as ".", yields 0.0 without
        // being parsed.
        if (leadScrewPitchStr.equals("") || !isDigit)
        {
            return 0.0;

        }

        Number leadScrewPitchNumber = null;
        try
        {
            // Parsing follows the default locale, so the text must use that locale's decimal
            // separator. Where "." is the grouping separator, "1.5" reads as 15.
            leadScrewPitchNumber = leadScrewPitchFormat.parse(leadScrewPitchStr);
        }
        catch (ParseException e)
        {
            logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
            return 0.0;
        }
        return leadScrewPitchNumber.doubleValue();
    }

    /**
     * Returns the gear value entered into the gear text field.
     * 
     * @return The gear value as an <b>double</b>.
     */
    private double getGearValue()
    {
        final DecimalFormat gearFormat = (DecimalFormat) NumberFormat.getInstance();
        final String gearValueStr = _gearRatioValue.getText();
        boolean isDigit = isFirstCharDigit(gearValueStr);

        // As for the lead screw pitch, empty text or text with no digit at either end reads as
        // 0.0.
        if (gearValueStr.equals("") || !isDigit)
        {
            return 0.0;
        }

        Number gearNumber = null;
        try
        {
            gearNumber = gearFormat.parse(gearValueStr);
        }
        catch (ParseException e)
        {
            logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
            return 0.0;
        }
        return gearNumber.doubleValue();

    }

    /**
     * Returns if this String is empty or its first or last char is a digit.
     * 
     * @param string
     *            the string
     * @return <code>true</code>, if first char digit
     */
    static boolean isFirstCharDigit(String string)
    {
        // Only the first and last characters are looked at. For example, "" gives true, "12" true,
        // ".5" true, "5." true and "1x2" true, while "." and "-" give false.
        if (string.equals("") || Character.isDigit(string.charAt(0))
                || Character.isDigit(string.charAt(string.length() - 1)))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /**
     * Update formula composite.
     * 
     * @param axisType
     *            the axis type
     */
    public void updateFormulaComposite(byte axisType)
    {
        _formulaComp.setAxisType(axisType);
    }

    /**
     * Checks if is data valid.
     * 
     * @return true, if is data valid
     */
    public boolean isDataValid()
    {
        // The checks run in a fixed order and stop at the first failure. That field gets focus,
        // tab _axisTabIndex is opened and an error dialog is shown, so only one error is reported
        // at a time.
        final byte axisType = _mediator.getAxisType();
        final MotionControlDataValidator validator = MotionControlDataValidator.instance();

        final ValidationError emptyGearErr = null;
        final double gear = getGearValue();
        final double leadScrew = getLeadScrewPitchValue();
        final int pulses = getPulsesPerRevValue();
        // Two characters allow at most 99, so narrowing to a byte keeps the value.
        final byte tolerance = (byte) getToleranceValue();
        ValidationError err;

        // Check the hysteresis value
        err = validator.validateHystereis(getHysteresisValue());
        // Hysteresis is checked for every axis type, before the freely defined axis returns early.
        if (err != null)
        {
            _hysteresisValue.forceFocus();
            _mediator.openTab(_axisTabIndex);

            // build error message
            final String errorMsg = err.getErrorMsg();
            AppController.getInstance().openErrorDialog(errorMsg);
            return false;
        }

        // we don't need to validate the fields if Free axis
        if (axisType == 2)
        {
            // Axis type 2 is the third combo item, the freely defined axis; none of its other
            // fields are checked.
            return true;
        }

        // Presence is checked on the raw text because an empty field reads back as 0.0. Without
        // this, an empty field could not be told apart from an entered zero.
        err = validator.checkGearValueEntered(_gearRatioValue.getText());
        if (err != null)
        {
            _gearRatioValue.forceFocus();
            _mediator.openTab(_axisTabIndex);

            // build error message
            final String errorMsg = err.getErrorMsg();
            AppController.getInstance().openErrorDialog(errorMsg);
            return false;
        }

        // check pulses has a value if entered
        err = validator.checkPulsesValueEntered(_pulsesPerRevValue.getText());
        if (err != null)
        {
            _pulsesPerRevValue.forceFocus();
            _mediator.openTab(_axisTabIndex);

            // build error message
            final String errorMsg = err.getErrorMsg();
            AppController.getInstance().openErrorDialog(errorMsg);
            return false;
        }

        err = validator.validateGearValue(gear);
        if (err != null)
        {
            _gearRatioValue.forceFocus();
            _mediator.openTab(_axisTabIndex);

            // build error message
            final String errorMsg = err.getErrorMsg();
            AppController.getInstance().openErrorDialog(errorMsg);
            return false;
        }

        // only a linear axis has a lead screw pitch
        if (axisType == 0)
        {
            err = validator.validateSpindleValue(leadScrew);
            if (err != null)
            {
                _leadScrewValue.forceFocus();
                _mediator.openTab(_axisTabIndex);
                // build error message
                final String errorMsg = err.getErrorMsg();
                AppController.getInstance().openErrorDialog(errorMsg);
                return false;
            }

        }

        err = validator.validatePulsesPerRevolution(pulses);
        if (err != null)
        {
            _pulsesPerRevValue.forceFocus();
            _mediator.openTab(_axisTabIndex);
            // build error message
            final String errorMsg = err.getErrorMsg();
            AppController.getInstance().openErrorDialog(errorMsg);
            return false;
        }

        err = validator.validateTolerance(tolerance);
        if (err != null)
        {
            _toleranceValue.forceFocus();
            _mediator.openTab(_axisTabIndex);
            // build error message
            final String errorMsg = err.getErrorMsg();
            AppController.getInstance().openErrorDialog(errorMsg);
            return false;
        }

        return true;
    }

    /**
     * Enables or disables the UI objects according to the level 3 availability of the block's properties.
     * 
     * @param block
     *            The speed monitor block
     */
    protected void handleLevel3Access(SpeedMonitorBlockController block)
    {
        // Without level 3 data, or with an empty property list, no widget is changed and all keep
        // their current state.
        AxisProperties lev3 = block.getLevel3Availability();
        if (lev3 == null)
        {
            return;
        }

        // read the properties list, then dissable what is needed.
        List propertyList = lev3.getPropertyList();

        if (propertyList == null || propertyList.size() <= 0)
        {
            return;
        }

        // Properties are looked up by these literal names, so each name must be kept exactly as
        // written, spelling included. Each lookup is expected to return an entry, since
        // isAvailable() is called on it directly.
        PropertyAvailability availability = lev3.getProperty("Axis type");
        this.setAxisTypeEnabled(availability.isAvailable());

        availability = lev3.getProperty("Gear ration");
        this.setGearRatioRowEnabled(availability.isAvailable());

        availability = lev3.getProperty("Lead screw pitch");
        this.setLeadScrewPitchRowEnabled(availability.isAvailable());

        availability = lev3.getProperty("Pulses per rev");
        this.setNumPulsesPerRevRowEnabled(availability.isAvailable());

        // the hysteresis row is only handled if the mediator supports hysteresis
        boolean version = _mediator.isHysteresisSupported();
        // When the module has no hysteresis support, the hysteresis row is left as
        // handleVersioning set it.
        if (version)
        {
            availability = lev3.getProperty("Hysteresis");
            this.setHysteresisEnabled(availability.isAvailable());
        }

        availability = lev3.getProperty("Tolerance");
        this.setToleranceRowEnabled(availability.isAvailable());

        availability = lev3.getProperty("Free axis text");
        _formulaComp.setFreeAxisTextEnabled(availability.isAvailable());

    }

    /**
     * Enables or dissables the Hysteresis fields
     * param flag.
     * 
     * @param flag
     *            true to enable
     */
    public void setHysteresisEnabled(boolean flag)
    {
        // Unlike the other rows, disabling the hysteresis row keeps its text.
        _hysteresisLabel.setEnabled(flag);
        _hysteresisValue.setEnabled(flag);
        _hysteresisUnitsLabel.setEnabled(flag);
    }

    /**
     * Enables or disables the axis type label and combo.
     * 
     * @param flag
     *            true to enable
     */
    private void setAxisTypeEnabled(boolean flag)
    {
        _axisTypeLabel.setEnabled(flag);
        _axisTypeCombo.setEnabled(flag);
    }

    /**
     * Returns the freely defined user defined text.
     * 
     * @return The user defined text.
     */
    public String getFreelyDefinedUserText()
    {
        return _formulaComp.getFreelyDefinedUserText();
    }

    /**
     * Sets the freely defined user defined text.
     * 
     * @param freePattenString
     *            the freely defined user defined text.
     */
    public void setFreelyDefinedUserText(final String freePattenString)
    {
        _formulaComp.setFreelyDefinedUserText(freePattenString);
    }

    /**
     * Sets the resource key for free axis text.
     * 
     * @param speedMonitorFreeAxisUserTextTranslationKey
     *            the new speed monitor free axis user text translation key
     */
    public void setSpeedMonitorFreeAxisUserTextTranslationKey(String speedMonitorFreeAxisUserTextTranslationKey)
    {
        _speedMonitorFreeAxisUserTextTranslationKey = speedMonitorFreeAxisUserTextTranslationKey;
    }

    /**
     * Returns the resource key for free axis text.
     * 
     * @return speedMonitorFreeAxisUserTextTranslationKey the speed monitor free axis user text translation key
     */

    public String getSpeedMonitorFreeAxisUserTextTranslationKey()
    {
        return _speedMonitorFreeAxisUserTextTranslationKey;

    }

    /**
     * Handle any components that need dissabling due to versioning.
     */
    public void handleVersioning()
    {

        boolean versioning = isHysteresisSupported();
        // The hysteresis row is enabled only when the module at this block's position supports it,
        // and disabled otherwise.
        setHysteresisEnabled(versioning);
    }

    /**
     * Return true or false to state if the hysteresis is supported.
     * 
     * @return true, if checks if is hysteresis supported
     */
    protected boolean isHysteresisSupported()
    {
        // Looks up the module at the mediator's position among the right-hand-side modules. No
        // module there, or one that is not a SpeedMonitorModule, counts as unsupported.
        final Middleware mw = MiddlewareHolder.getMiddleware();
        final byte position = _mediator.getHardwarePosition();
        final ModulePosition hwmp = new ModulePosition(position, ModuleCategory.RIGHT_HAND_SIDE);
        final HardwareModule2 hwmod = mw.getProject().getHardwareInterface().getHardwareModuleFromPosition(hwmp);
        if (hwmod == null || !(hwmod instanceof SpeedMonitorModule))
        {
            return false;
        }
        final SpeedMonitorModule speedMonitorModule = (SpeedMonitorModule) hwmod;
        boolean versioning = speedMonitorModule.isHystereisSupported();
        return versioning;
    }

    /**
     * Gets the axis name.
     * 
     * @return the axis name
     */
    public String getAxisName()
    {
        return _axisTypeCombo.getText();
    }

    /**
     * Gets the formula composite.
     * 
     * @return The formula composite for this component.
     */
    public FormulaComposite getFormulaComposite()
    {
        return _formulaComp;
    }

    /**
     * Passes a change of the selected axis type on to the mediator.
     */
    public class AxisTypeSelectionListener implements SelectionListener
    {

        /**
         * The owner.
         */
        final AxisDataComposite owner;

        /**
         * Instantiates a new axis type selection listener.
         * 
         * @param dataComp
         *            the data comp
         */
        public AxisTypeSelectionListener(final AxisDataComposite dataComp)
        {
            owner = dataComp;
        }

        /**
         * Listens for the Axis type being changed.
         * 
         * @param e
         *            the e
         */
        public void widgetSelected(final SelectionEvent e)
        {
            // Because the combo is read-only, the text is always one of the three item strings
            // LINEAR_AXIS, ROTATIONAL_AXIS or FREELY_DEFINED_AXIS.
            final Combo source = (Combo) e.getSource();
            final String selection = source.getText();
            owner._mediator.axisTypeChanged(selection);
        }

        /**
         * Listens for the Axis type being default selected.
         * 
         * @param e
         *            the e
         */
        public void widgetDefaultSelected(final SelectionEvent e)
        {
            // Default selection is handled the same way as a normal selection.
            final Combo source = (Combo) e.getSource();
            final String selection = source.getText();
            owner._mediator.axisTypeChanged(selection);
        }

    }

    /**
     * Passes changes of the formula text fields on to the mediator.
     */
    public class FormulaModifiedListener implements ModifyListener
    {

        /** The owning axis data composite */
        final AxisDataComposite owner;

        /**
         * Instantiates a new formula modified listener.
         * 
         * @param dataComp
         *            the data comp
         */
        protected FormulaModifiedListener(final AxisDataComposite dataComp)
        {
            owner = dataComp;
        }

        /**
         * Listens for any of the formula text types being modified.
         * 
         * @param e
         *            the e
         */
        public void modifyText(final ModifyEvent e)
        {
            // This runs for typing and also for every setText on these fields. That includes the
            // setters of this class and the clearing done when a row is disabled, so loaded values
            // are fed straight back into the mediator.
            final Text source = (Text) e.getSource();
            String currentText = ((Text) e.getSource()).getText();
            boolean currentTextEmpty = currentText.equals("");

            // the value must be empty or start or end with a digit to be taken as valid
            boolean isDigit = isFirstCharDigit(currentText);
            if (currentText.equals(null))
            {
                currentText = "";
            }

            // only go further if the value entered is acceptable
            if (!isDigit)
            {
                // Text that neither starts nor ends with a digit, such as "." or "-", returns
                // here. The mediator value and the validity flag are not updated, so both keep
                // their previous state.
                return;
            }

            // Which field changed is found by comparing the event source with each of the five
            // fields; a source matching none of them only has validity recomputed.
            if (source.equals(owner._gearRatioValue))
            {
                // an empty gear ratio is not passed on
                if (!currentTextEmpty)
                {
                    owner._mediator.setGear(currentText);
                }
            }
            else if (source.equals(owner._leadScrewValue))
            {
                // an empty lead screw pitch is not passed on
                if (!currentTextEmpty)
                {
                    owner._mediator.setLeadScrewPitch(currentText);
                }

            }
            else if (source.equals(owner._pulsesPerRevValue))
            {
                // an empty pulses value is not passed on
                if (!currentTextEmpty)
                {
                    owner._mediator.setPulsesPerRev(currentText);
                }
            }
            else if (source.equals(owner._toleranceValue))
            {
                // Unlike the fields above, an empty tolerance or hysteresis is still passed on to
                // the mediator.
                owner._mediator.setTolerance(currentText);
            }
            else if (source.equals(owner._hysteresisValue))
            {
                owner._mediator.setHysteresis(currentText);
            }

            // Tell the mediator whether the formula fields are now valid
            ValidationError err = owner.verifyFormulaFieldsAreValid(true);
            // Validity is recomputed after every accepted change, with empty fields counting as 0.
            boolean isValid = false;
            if (err == null)
            {
                isValid = true;
            }
            owner._mediator.formulaFieldsChanged(isValid);
        }
    }

}
