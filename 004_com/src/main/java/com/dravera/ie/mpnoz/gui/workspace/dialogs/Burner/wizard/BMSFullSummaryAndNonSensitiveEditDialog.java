/*
 * Shows a burner's configuration in a modal dialog and lets the user edit only the five failure
 * reactions and four time values. In level-3 mode every editing widget is disabled. The
 * constructor builds three page groups from the BurnerConfiguration and controller obtained
 * through the mediator, then copies the editable values into a separate working object. Every
 * widget listener writes into that working object, never into the live configuration. Only
 * processOKAction pushes edits back, after the automatic restart time passes an inclusive range
 * check in milliseconds; most values go through the BurnerBlockController and the restart time
 * goes straight into the configuration.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.Burner.wizard;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.gui.LocalisationManager;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.common.PNOZSWTBaseDialog;
import com.dravera.ie.mpnoz.gui.util.NumericRangeVerifier;
import com.dravera.ie.mpnoz.gui.util.PNOZNumericUnitConversionUtil;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.Burner.wizard.listeners.BMSCompoundControlTimeModifyListener;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.Burner.wizard.listeners.BMSRunDownCombustionAirFanTimeModifyListener;
import com.dravera.ie.mpnoz.middleware.burnerModel.BurnerConfiguration;
import com.dravera.ie.mpnoz.middleware.burnerModel.BurnerType;
import com.dravera.ie.mpnoz.model.blocks.BurnerBlockController;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/** This dialog displays the full burner configuration summary,
but allows only non-sensitive editing operations that will not cause inconsistent configuration. If Level 3 access has been granted, only
the summary is displayed, and no changes can be made to the configuration data. */
public class BMSFullSummaryAndNonSensitiveEditDialog extends PNOZSWTBaseDialog
{
    /**
     * Used only to log text in the restart time field that cannot be parsed.
     */
    private final static Logger logger = LoggerFactory.getLogger(BMSFullSummaryAndNonSensitiveEditDialog.class);
	/**
	 * Live configuration taken from the mediator. It supplies the initial widget values and the
	 * restart time limits, and it is written directly only for the restart time.
	 */
	private final BurnerConfiguration _config;
	/**
	 * Supplies the default settings that bound three of the time fields, tells whether the burner
	 * is a master, and receives eight of the nine edited values on OK.
	 */
	private final BurnerBlockController _controller;
	/**
	 * Assigned in createInputPane; all label and message lookups in this class go through it.
	 */
	protected IPilzResourceManager _resMgr;
	/**
	 * Created in createInputPane; each add method puts its page group here, so it must exist
	 * before addSummaryData runs.
	 */
	private Composite _summaryGroup;
	/**
	 * Working copy changed by the widgets; nothing reaches _config or the controller until
	 * processOKAction writes it back.
	 */
	final NonSequentialSensitiveBurnerConfigData _editedBurnerConfig;
	/**
	 * True when editing is allowed. It enables or disables the radio buttons in each failure
	 * reaction row and the time text fields.
	 */
	private boolean _enableIfNotLevel3 = false;
	/**
	 * Read only in the constructor, to fetch the configuration and the controller.
	 */
	private BMSWizardMediator _mediator = null;
	
	/** Constructor. If 'level3' is true, then the dialog will not allow editing the (non-sensitive) configuration parameters. 
	Otherwise, the dialog is in EDIT mode, and allows certain editing of configuration parameters.*/
	public BMSFullSummaryAndNonSensitiveEditDialog(Shell shell, BMSWizardMediator mediator, boolean level3)
	{
		// Modal, resizable dialog with a close box. The title given here is replaced by the burner
		// type text in addSummaryData.
		super(shell, SWT.APPLICATION_MODAL | SWT.BORDER | SWT.CLOSE | SWT.TITLE | SWT.RESIZE, 
		      MPNOZResourceManager.instance().getResourceString( "BMS_NON_SENSITIVE_DIALOG_DLG_TITLE" ), 
				(short) 0, true, 
				"DIA_burner_mgmt_dlg", null );
		_mediator = mediator;
		_config = _mediator.getBurnerConfiguration();
		_controller = _mediator.getController();
		// The OK button is handed to the working copy, so the base constructor must already have
		// created it.
		_editedBurnerConfig = new NonSequentialSensitiveBurnerConfigData( _btnOK );
		// Must be set before addSummaryData, because each editable widget reads it once, when
		// created, to decide whether it is enabled.
		_enableIfNotLevel3 = !level3;
		// OK starts disabled; apart from this line, this class only passes _btnOK to the working
		// copy and never enables it itself.
		_btnOK.getControl().setEnabled( false );
		// Needs _resMgr and _summaryGroup, which are assigned only in createInputPane, so that
		// method must have run by this point.
		addSummaryData();
		// Runs after the widgets exist. The text fields got their values through setText before
		// their modify listeners were attached, so building them did not touch the working copy,
		// and this call then seeds it from _config.
		initNonSensitiveEditData();
		// Opened only once all widgets and the working copy are ready.
		this.open();
	}
	/** Initialize the non-sensitive edit data with the current configuration values.*/
	private void initNonSensitiveEditData()
	{
		// Copies exactly the nine values that writeNonSensitiveDataToConfiguration writes back, so
		// a value the user never touches is written back as it was.
		_editedBurnerConfig.setSafetyShutdownForSafetyChain1( _config.isSafetyShutdownForSafetyChain1() );
		_editedBurnerConfig.setSafetyShutdownForSafetyChain2( _config.isSafetyShutdownForSafetyChain2() );
		_editedBurnerConfig.setSafetyShutdownForSafetyChain3( _config.isSafetyShutdownForSafetyChain3() );
		_editedBurnerConfig.setSafetyShutdownIfFlameFailure( _config.isSafetyShutdownIfFlameFailure() );
		_editedBurnerConfig.setSafetyShutdownIfNoAirPressure( _config.isSafetyShutdownIfNoAirPressure() );
		
		_editedBurnerConfig.setStep11CompoundControlInputCompoundInPositionIgnitionTime( _config.getStep11CompoundControlInputCompoundInPositionIgnitionTime() );
		_editedBurnerConfig.setStep23CombustionAirRunDownCombustionAirFanTime( _config.getStep23CombustionAirRunDownCombustionAirFanTime() );
		_editedBurnerConfig.setStep30SafetyShutdownAutomaticRestartTime( _config.getStep30SafetyShutdownAutomaticRestartTime() );
		_editedBurnerConfig.setStep4CompoundControlInputCompoundInPositionPrepurgingTime( _config.getStep4CompoundControlInputCompoundInPositionPrepurgingTime() );
		
		// Cleared after all nine setters so that the seeded starting state is marked unchanged.
		_editedBurnerConfig.setChangesMade( false );
	}
	@Override
	public Composite createInputPane()
	{
		// _resMgr is assigned here, so any code that reads it must run after this method.
		_resMgr = MPNOZResourceManager.instance();
		//Main composite
		Composite container = new Composite( getShell(), SWT.NONE);
		container.setLayout( new GridLayout());

		//Summary group - every group of summary data will be inserted into this Composite
		_summaryGroup = new Composite(container, SWT.NONE);
		// One column with no margins: each page group spans the full width, and the groups stack
		// top to bottom in the order the add methods create them.
		final GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.marginBottom = 0;
		gridLayout.marginTop = 0;
		gridLayout.marginLeft = 0;
		gridLayout.marginRight = 0;
		gridLayout.makeColumnsEqualWidth = true;
		_summaryGroup.setLayout( gridLayout );
		// Fills and grabs spare space in both directions, so the groups grow when the dialog is
		// resized.
		_summaryGroup.setLayoutData( new GridData( SWT.FILL, SWT.FILL, true, true ));
		
		return container;
	}
	/** Set the layout manager and layout data of given composite to be a GridLayout with 3 columns, and with given 'equal-width columns' parameter.*/
	private void set3ColumnGridLayoutAndData(Composite composite, boolean equalWidthColumns)
	{
		final GridLayout gridLayout = new GridLayout();
		// Three columns match each failure reaction row: a label and two radio buttons.
		gridLayout.numColumns = 3;
		// No vertical margin keeps consecutive reaction rows close together.
		gridLayout.marginHeight = 0;
		if (equalWidthColumns)
		{
			// With equal widths the label column is as wide as each button column, so buttons line
			// up across rows.
			gridLayout.makeColumnsEqualWidth = true;
		}
		composite.setLayout( gridLayout);
		final GridData compositeGridData = new GridData( SWT.FILL, SWT.FILL, true, true );
		composite.setLayoutData( compositeGridData );	
	}
	/** Set the layout manager and layout data of given composite to be a GridLayout with 1 column. Fill the space horizontally, but not vertically.*/
	private void set1ColumnGridLayoutAndData(Composite composite)
	{
		final GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		composite.setLayout( gridLayout);
		// Fills its cell in both directions and grabs spare vertical space, but not spare
		// horizontal space.
		final GridData compositeGridData = new GridData( SWT.FILL, SWT.FILL, false, true );
		composite.setLayoutData( compositeGridData );	
	}
	
	/** Adds the data for all the pages to the group. */
	private void addSummaryData()
	{
		// Replaces the title set in the constructor. A burner type not listed in the switch gives
		// an empty title.
		getShell().setText(getBurnerTypeText( _config.getBurnerType()));
		// Page groups appear top to bottom in this call order.
		addCompoundControl();
		addCombustionAir();
		addFailureReactionPage();
	}
	private String getBurnerTypeText(final BurnerType type)
	{
		// Maps each of the six listed burner types to its resource string; any other value takes
		// the default branch. A null type would throw a NullPointerException from the switch
		// itself.
		switch (type)
		{
			case MASTER_BURNER_DIRECT_IGNITION:
				return _resMgr.getResourceString( "BMS_MASTER_DIRECT_IGNITION" );
			case MASTER_BURNER_COMMON_FLAME_MONITORING:
				return _resMgr.getResourceString( "BMS_MASTER_COMMON_FLAME_MONITORING" );	
			case MASTER_BURNER_SEPERATE_FLAME_MONITORING:
				return _resMgr.getResourceString( "BMS_MASTER_SEPERATE_FLAME_MONITORING" );	
			case SLAVE_BURNER_DIRECT_IGNITION:
				return _resMgr.getResourceString( "BMS_SLAVE_DIRECT_IGNITION" );	
			case SLAVE_BURNER_COMMON_FLAME_MONITORING:
				return _resMgr.getResourceString( "BMS_SLAVE_COMMON_FLAME_MONITORING" );	
			case SLAVE_BURNER_SEPERATE_FLAME_MONITORING:
				return _resMgr.getResourceString( "BMS_SLAVE_SEPERATE_FLAME_MONITORING" );	
			default:
				return "";
		}
	}
	/** Adds the compound controller, together with the ignition time and inputs in position / prepurging time. */
	private void addCompoundControl()
	{
		final Group compundControl = new Group(_summaryGroup, SWT.SHADOW_ETCHED_IN);
		compundControl.setText(_resMgr.getResourceString( "BMS_COMPOUND_CONTROL_PAGE_NAME" ));
		set1ColumnGridLayoutAndData(compundControl);
		final Label withControlorLabel = new Label(compundControl, SWT.NONE);
		
		// Without compound control only the 'without' label is shown and no time fields are built,
		// so the working copy keeps both compound control times from _config.
		if (_config.isWithCompoundControl() == true)
		{
			withControlorLabel.setText(_resMgr.getResourceString( "BMS_COMPOUND_CONTROLLER_WITH" ));
			createCompoundControlTimesGroup( compundControl );
		}
		else
		{
			withControlorLabel.setText(_resMgr.getResourceString( "BMS_COMPOUND_CONTROLLER_WITHOUT" ));
		}
	}
	/** A group for the compound control time values. */
	private void createCompoundControlTimesGroup(Group group)
	{
		Group gro = new Group(group, SWT.NONE);
		// Four columns per row: description, allowed-range label, input field and unit label.
		gro.setLayout(new GridLayout(4, false));
		gro.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		gro.setText( _resMgr.getResourceString( "BMS_WIZARD_COMPOUND_CONTROL_TIMES" ));
	
		// One right-aligned GridData with a 60-pixel width hint is set on both text fields of this
		// group.
		final GridData gridData = new GridData( GridData.HORIZONTAL_ALIGN_END | GridData.GRAB_HORIZONTAL );
		gridData.widthHint = 60;
		// The range pattern is filled with two string arguments. Turning the numbers into strings
		// first with ""+ stops MessageFormat from applying locale number formatting, so a maximum
		// of 5000 appears as 5000 rather than with a grouping separator.
		MessageFormat form = new MessageFormat(_resMgr.getResourceString( "BMS_STEP_RANGE_LABEL" ));
		String[] array = new String[2];
		Label tempLabel;

		tempLabel = new Label(gro, SWT.NONE);
		tempLabel.setText(_resMgr.getResourceString( "BMS_DEBOUNCE_COMPOUND_CONTROLLER_IN_POSITION_PRE_PURGING" ));
		tempLabel = new Label(gro, SWT.NONE);
		// Both the range shown and the range given to the verifier come from the controller's
		// default burner settings, not from _config.
		array[0] = ""+_controller.getDefaultBurnerSettings().getStep4CompoundControlInputCompoundInPositionPrepurgingMinTime();
		array[1] = ""+_controller.getDefaultBurnerSettings().getStep4CompoundControlInputCompoundInPositionPrepurgingMaxTime();
		tempLabel.setText( form.format( array ));
		
		
		// The verifier is registered as both a verify and a focus listener and is given the same
		// minimum and maximum that the label shows.
		final NumericRangeVerifier prepurgingVerifier = new NumericRangeVerifier("", false, 0, 
				_controller.getDefaultBurnerSettings().getStep4CompoundControlInputCompoundInPositionPrepurgingMinTime(), 
				_controller.getDefaultBurnerSettings().getStep4CompoundControlInputCompoundInPositionPrepurgingMaxTime());
		Text tempText = new Text(gro, SWT.RIGHT | SWT.BORDER);

		tempText.setLayoutData(gridData);
		// setText runs before the modify listener is added, so showing the current value does not
		// count as an edit.
		tempText.setText(""+_config.getStep4CompoundControlInputCompoundInPositionPrepurgingTime());
		tempText.addVerifyListener(prepurgingVerifier);
		tempText.addFocusListener(prepurgingVerifier);
		// At most four characters, so the largest value that can be typed is 9999 milliseconds.
		tempText.setTextLimit(4);
		// The first argument is 2 here and 1 for the ignition field; both listeners receive the
		// same working copy.
		tempText.addModifyListener(new BMSCompoundControlTimeModifyListener(2,null, _editedBurnerConfig));
		// In level-3 mode the field stays visible, showing the current value, but cannot be
		// edited.
		tempText.setEnabled( _enableIfNotLevel3 );
		tempLabel = new Label(gro, SWT.NONE);
		tempLabel.setText(_resMgr.getResourceString( "BMS_MILLISECONDS") );
		
		tempLabel = new Label(gro, SWT.NONE);
		tempLabel.setText(_resMgr.getResourceString( "BMS_DEBOUNCE_COMPOUND_CONTROLLER_IN_POSITION_IGNITION" ));
		tempLabel = new Label(gro, SWT.NONE);
		array[0] = ""+_controller.getDefaultBurnerSettings().getStep11CompoundControlInputCompoundInPositionIgnitionMinTime();
		array[1] = ""+_controller.getDefaultBurnerSettings().getStep11CompoundControlInputCompoundInPositionIgnitionMaxTime();
		tempLabel.setText( form.format( array ));
		
		
		final NumericRangeVerifier ignitionVerifier = new NumericRangeVerifier("", false, 0, 
				_controller.getDefaultBurnerSettings().getStep11CompoundControlInputCompoundInPositionIgnitionMinTime(), 
				_controller.getDefaultBurnerSettings().getStep11CompoundControlInputCompoundInPositionIgnitionMaxTime());
		tempText = new Text(gro, SWT.RIGHT | SWT.BORDER);

		tempText.setLayoutData(gridData);
		// Same setup as the prepurging field above, using the step 11 limits and value.
		tempText.setText(""+_config.getStep11CompoundControlInputCompoundInPositionIgnitionTime());
		tempText.addVerifyListener(ignitionVerifier);
		tempText.addFocusListener(ignitionVerifier);
		tempText.setTextLimit(4);
		tempText.addModifyListener(new BMSCompoundControlTimeModifyListener(1,null, _editedBurnerConfig));
		tempText.setEnabled( _enableIfNotLevel3 );
		tempLabel = new Label(gro, SWT.NONE);
		tempLabel.setText(_resMgr.getResourceString( "BMS_MILLISECONDS") );
 
	}
	/** Adds the combustion air page. */
	private void addCombustionAir()
	{
		final Group combustionAir = new Group(_summaryGroup, SWT.SHADOW_ETCHED_IN);
		combustionAir.setText(_resMgr.getResourceString( "BMS_COMBUSTION_AIR_PAGE_NAME" ));
		set1ColumnGridLayoutAndData(combustionAir);
		Label temp;

		// The run-down fan time exists only for a master burner. Otherwise this group holds
		// nothing but its title, and the working copy keeps the value from _config.
		if (_controller.isMasterBurner())
		{
			final Group debounceTimeGroup = new Group(combustionAir, SWT.NONE);
			debounceTimeGroup.setLayout(new GridLayout(4, false));
			debounceTimeGroup.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
			debounceTimeGroup.setText( _resMgr.getResourceString( "BMS_COMBUSTION_AIR_DEBOUNCE_TIMES" ));
			temp = new Label(debounceTimeGroup, SWT.NONE);
			temp.setText(_resMgr.getResourceString( "BMS_COMBUSTION_AIR_RUN_DOWN_COMBUSTION_AIR_FAN" ));

			final GridData gridData = new GridData( GridData.HORIZONTAL_ALIGN_END | GridData.GRAB_HORIZONTAL );
			gridData.widthHint = 60;

			MessageFormat form = new MessageFormat(MPNOZResourceManager.instance().getResourceString("BMS_STEP_RANGE_LABEL"));
			String[] array = new String[2];
			array[0] = ""+_controller.getDefaultBurnerSettings().getStep23CombustionAirRunDownCombustionAirFanMinTime();
			array[1] = ""+_controller.getDefaultBurnerSettings().getStep23CombustionAirRunDownCombustionAirFanMaxTime();

			temp = new Label(debounceTimeGroup, SWT.NONE);
			temp.setText(form.format( array ));


			// Limits come from the controller's default settings, the same ones shown in the range
			// label.
			NumericRangeVerifier verifier = new NumericRangeVerifier("", false, 0, 
					_controller.getDefaultBurnerSettings().getStep23CombustionAirRunDownCombustionAirFanMinTime(), 
					_controller.getDefaultBurnerSettings().getStep23CombustionAirRunDownCombustionAirFanMaxTime());

			final Text betweenComponentsText = new Text(debounceTimeGroup, SWT.RIGHT | SWT.BORDER);
			betweenComponentsText.setText(""+_config.getStep23CombustionAirRunDownCombustionAirFanTime());
			betweenComponentsText.addVerifyListener(verifier);
			betweenComponentsText.addFocusListener(verifier);
			// Three characters, so the largest value that can be typed is 999 milliseconds.
			betweenComponentsText.setTextLimit(3);
			betweenComponentsText.setLayoutData(gridData);
			betweenComponentsText.addModifyListener(new BMSRunDownCombustionAirFanTimeModifyListener(null, _editedBurnerConfig));
			// Stores an identifying string under the key "name" on the widget; the radio buttons
			// and the restart field are tagged in the same way.
			betweenComponentsText.setData( "name", "BURNER_DEBOUNCE_TIME_TEXT_VALUE" );
			betweenComponentsText.setEnabled( _enableIfNotLevel3 );

			temp = new Label(debounceTimeGroup, SWT.NONE);
			temp.setText(_resMgr.getResourceString( "BMS_MILLISECONDS" ));
		}
	}
	/** Adds the failure reaction page. */
	private void addFailureReactionPage()
	{
		final Group failureReaction = new Group(_summaryGroup, SWT.SHADOW_ETCHED_IN);
		failureReaction.setText(_resMgr.getResourceString( "BMS_FAILURE_REACTION_PAGE_NAME" ));
		set1ColumnGridLayoutAndData(failureReaction);

		// Each row is its own Composite, so SWT keeps each pair of radio buttons mutually
		// exclusive within its row only.
		addFailureReactionSafetyChain1Row(failureReaction);
		addFailureReactionSafetyChain2Row(failureReaction);
		addFailureReactionSafetyChain3Row(failureReaction);
		addFailureReactionIfNoAirPressureRow(failureReaction);
		addFailureReactionIfFlameFailureRow(failureReaction);
		// Added last, below the five reaction rows.
		createSafetyShutdownGroup(failureReaction);
	}
	/** Failure reaction group for the time to automatic restart. */
	private void createSafetyShutdownGroup(Composite failureReaction)
	{
		Group gro = new Group(failureReaction, SWT.NONE);
		// Same four-column row as the compound control times: description, range, input, unit.
		gro.setLayout(new GridLayout(4, false));
		gro.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		gro.setText(_resMgr.getResourceString( "BMS_FAILURE_REACTION_SAFETY_SHUTDOWN_GROUP" ));
		final GridData gridData = new GridData( GridData.HORIZONTAL_ALIGN_END | GridData.GRAB_HORIZONTAL );
		gridData.widthHint = 60;

		Label tempLabel = new Label(gro, SWT.NONE);
		tempLabel.setText(_resMgr.getResourceString( "BMS_FAILURE_REACTION_AUTOMATIC_RESTART_AFTER" ));
		// Created before the text field so that it takes the second column; its text is set only
		// after the range strings are built.
		tempLabel = new Label(gro, SWT.NONE);
		
		final Text restartText = new Text(gro, SWT.RIGHT | SWT.BORDER);
		MessageFormat form = new MessageFormat(MPNOZResourceManager.instance().getResourceString("BMS_STEP_RANGE_LABEL"));
		String[] array = new String[2];
		// The limits come from _config, not from the controller's defaults, and are divided by
		// 1000 to show seconds; a limit of 5000 ms is shown as 5.
		array[0] = ""+_config.getStep30SafetyShutdownAutomaticRestartMinTime()/1000;
		array[1] = ""+_config.getStep30SafetyShutdownAutomaticRestartMaxTime()/1000;
		tempLabel.setText(form.format( array ));
		// Shows the stored milliseconds converted to seconds and formatted by the
		// LocalisationManager.
		restartText.setText("" + LocalisationManager.getInstance().formatValueWithDecimalPlaces(Double.valueOf(PNOZNumericUnitConversionUtil.convertToSeconds(_config.getStep30SafetyShutdownAutomaticRestartTime())), 3, 0));
		restartText.setLayoutData(gridData);
		restartText.setTextLimit(6);
		restartText.setEnabled( _enableIfNotLevel3 );
		// Each keystroke re-parses the whole field into the working copy. This field has no
		// NumericRangeVerifier, so an out-of-range value is caught only by the range check when OK
		// is pressed.
		restartText.addModifyListener(new ModifyListener() 
		{
			@Override
			public void modifyText(ModifyEvent event) 
			{
				updateConfigWithAutomaticRestartTime(((Text)(event.widget)).getText());
			}
		});
		restartText.setData( "name", "BURNER_AUTOMATIC_RESTART_TEXT_VALUE" );

		tempLabel = new Label(gro, SWT.NONE);
		tempLabel.setText(_resMgr.getResourceString( "BMS_SECONDS"));

	}
	/** Set the automatic restart time in the burner configuration data object.*/
	final void updateConfigWithAutomaticRestartTime(String text)
	{
		// Stays 0 when parsing fails, and that 0 is then stored.
		int time = 0;
		try
		{
			// Converts the seconds typed by the user into milliseconds. "2.5" gives 2500. The cast
			// truncates, so "0.0015" gives 1. A comma is read as the decimal separator.
			time = (int) (Double.parseDouble(text.replace(',', '.'))*1000);
		}
		catch (NumberFormatException e)
		{
			// Unparsable text is only logged; the method goes on to store 0.
			logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),e.getMessage(),e);
		}
		// Each call overwrites the working copy's restart time, so the latest text in the field
		// wins.
		_editedBurnerConfig.setStep30SafetyShutdownAutomaticRestartTime(time);
	}
	/** Adds one row for safety chain 1.
	 * @param failureReaction - the failure reaction page. */
	private void addFailureReactionSafetyChain1Row(Composite failureReaction)
	{
		// The row gets exactly three children in creation order: label at index 0, safety shutdown
		// radio at 1, fault lockout radio at 2. The getChildren indexes at the end of this method
		// depend on that order.
		final Composite reaction = new Composite(failureReaction, SWT.NONE);
		set3ColumnGridLayoutAndData(reaction, true);
		Label temp;
		Button button;

		temp = new Label(reaction, SWT.NONE);
		temp.setText(_resMgr.getResourceString( "BMS_WIZARD_SAFETY_CHAIN_1" ));
		setLabelGridData(temp);
		button = new Button(reaction, SWT.RADIO);
		button.setText(_resMgr.getResourceString( "BMS_SAFETY_SHUTDOWN" ));
		setButtonRightAlignGridData(button);
		// The two buttons start as complements: true selects safety shutdown, false selects fault
		// lockout.
		button.setSelection(_config.isSafetyShutdownForSafetyChain1());
		// When the choice changes, SWT sends a selection event to both radio buttons, the newly
		// selected one and the deselected one, and both listeners write the same value. Choosing
		// fault lockout: this button reports false and writes false, and the other reports true
		// and writes !true, also false.
		button.addListener(SWT.Selection, new Listener()
		{
			@Override
			public void handleEvent(Event event)
			{
				_editedBurnerConfig.setSafetyShutdownForSafetyChain1( ((Button) event.widget).getSelection() );
			}
		});
		button.setData("name", "BURNER_SAFETY_SHUTDOWN_CHAIN1_OPEN_RADIO_BTN");
		button = new Button(reaction, SWT.RADIO);
		button.setText(_resMgr.getResourceString( "BMS_FAULT_LOCKOUT" ));
		setButtonRightAlignGridData(button);
		button.setSelection( ! _config.isSafetyShutdownForSafetyChain1());
		button.addListener(SWT.Selection, new Listener()
		{
			@Override
			public void handleEvent(Event event)
			{
				_editedBurnerConfig.setSafetyShutdownForSafetyChain1( ! ((Button) event.widget).getSelection() );
			}
		});
		button.setData("name", "BURNER_FAULT_LOCKOUT_CHAIN1_OPEN_RADIO_BTN");
		// Only the two radio buttons follow the level-3 setting; the label at index 0 stays
		// enabled.
		reaction.getChildren()[1].setEnabled( _enableIfNotLevel3 );
		reaction.getChildren()[2].setEnabled( _enableIfNotLevel3 );
	}
	/** Adds one row for safety chain 2.
	 * @param failureReaction - the failure reaction page. */
	private void addFailureReactionSafetyChain2Row(Composite failureReaction)
	{
		// Same three-child layout and listener pair as the safety chain 1 row, bound to safety
		// chain 2.
		final Composite reaction = new Composite(failureReaction, SWT.NONE);
		set3ColumnGridLayoutAndData(reaction, true);
		Label temp;
		Button button;

		temp = new Label(reaction, SWT.NONE);
		temp.setText(_resMgr.getResourceString( "BMS_WIZARD_SAFETY_CHAIN_2" ));
		setLabelGridData(temp);
		button = new Button(reaction, SWT.RADIO);
		button.setText(_resMgr.getResourceString( "BMS_SAFETY_SHUTDOWN" ));
		setButtonRightAlignGridData(button);
		button.setSelection(_config.isSafetyShutdownForSafetyChain2());
		button.addListener(SWT.Selection, new Listener()
		{
			@Override
			public void handleEvent(Event event)
			{
				_editedBurnerConfig.setSafetyShutdownForSafetyChain2( ((Button) event.widget).getSelection() );
			}
		});
		button.setData("name", "BURNER_SAFETY_SHUTDOWN_CHAIN2_OPEN_RADIO_BTN");
		button = new Button(reaction, SWT.RADIO);
		button.setText(_resMgr.getResourceString( "BMS_FAULT_LOCKOUT" ));
		setButtonRightAlignGridData(button);
		button.setSelection( ! _config.isSafetyShutdownForSafetyChain2());
		button.addListener(SWT.Selection, new Listener()
		{
			@Override
			public void handleEvent(Event event)
			{
				_editedBurnerConfig.setSafetyShutdownForSafetyChain2( ! ((Button) event.widget).getSelection() );
			}
		});
		button.setData("name", "BURNER_FAULT_LOCKOUT_CHAIN2_OPEN_RADIO_BTN");
		reaction.getChildren()[1].setEnabled( _enableIfNotLevel3 );
		reaction.getChildren()[2].setEnabled( _enableIfNotLevel3 );
	}
	/** Adds one row for safety chain 3.
	 * @param failureReaction - the failure reaction page. */
	private void addFailureReactionSafetyChain3Row(Composite failureReaction)
	{
		// Same three-child layout and listener pair as the safety chain 1 row, bound to safety
		// chain 3.
		final Composite reaction = new Composite(failureReaction, SWT.NONE);
		set3ColumnGridLayoutAndData(reaction, true);
		Label temp;
		Button button;

		temp = new Label(reaction, SWT.NONE);
		temp.setText(_resMgr.getResourceString( "BMS_WIZARD_SAFETY_CHAIN_3" ));
		setLabelGridData(temp);
		button = new Button(reaction, SWT.RADIO);
		button.setText(_resMgr.getResourceString( "BMS_SAFETY_SHUTDOWN" ));
		setButtonRightAlignGridData(button);
		button.setSelection(_config.isSafetyShutdownForSafetyChain3());
		button.addListener(SWT.Selection, new Listener()
		{
			@Override
			public void handleEvent(Event event)
			{
				_editedBurnerConfig.setSafetyShutdownForSafetyChain3( ((Button) event.widget).getSelection() );
			}
		});
		button.setData("name", "BURNER_SAFETY_SHUTDOWN_CHAIN3_OPEN_RADIO_BTN");
		button = new Button(reaction, SWT.RADIO); 
		button.setText(_resMgr.getResourceString( "BMS_FAULT_LOCKOUT" ));
		setButtonRightAlignGridData(button);
		button.setSelection( ! _config.isSafetyShutdownForSafetyChain3());
		button.addListener(SWT.Selection, new Listener()
		{
			@Override
			public void handleEvent(Event event)
			{
				_editedBurnerConfig.setSafetyShutdownForSafetyChain3( ! ((Button) event.widget).getSelection() );
			}
		});
		button.setData("name", "BURNER_FAULT_LOCKOUT_CHAIN3_OPEN_RADIO_BTN");
		reaction.getChildren()[1].setEnabled( _enableIfNotLevel3 );
		reaction.getChildren()[2].setEnabled( _enableIfNotLevel3 );
	}
	/** Adds the 'failure reaction if no air pressure' row.
	 * @param failureReaction - the failure reaction page. */
	private void addFailureReactionIfNoAirPressureRow(Composite failureReaction)
	{
	    // Same three-child layout and listener pair, bound to the reaction when no air pressure is
	    // present.
	    final Composite reaction = new Composite(failureReaction, SWT.NONE);
		set3ColumnGridLayoutAndData(reaction, true);
		Label temp;
		Button button;

		temp = new Label(reaction, SWT.NONE);
		temp.setText(_resMgr.getResourceString( "BMS_WIZARD_NO_AIR_PRESSURE_DURING_OPERATION" ));
		setLabelGridData(temp);
		button = new Button(reaction, SWT.RADIO);
		button.setText(_resMgr.getResourceString( "BMS_SAFETY_SHUTDOWN" ));
		setButtonRightAlignGridData(button);
		button.setSelection(_config.isSafetyShutdownIfNoAirPressure());
		button.addListener(SWT.Selection, new Listener()
		{
			@Override
			public void handleEvent(Event event)
			{
				_editedBurnerConfig.setSafetyShutdownIfNoAirPressure( ((Button) event.widget).getSelection() );
			}
		});
		button.setData("name", "BURNER_SAFETY_SHUTDOWN_NO_AIR_PRESSURE_RADIO_BTN");
		button = new Button(reaction, SWT.RADIO); 
		button.setText(_resMgr.getResourceString( "BMS_FAULT_LOCKOUT" ));
		setButtonRightAlignGridData(button);
		button.setSelection( ! _config.isSafetyShutdownIfNoAirPressure());
		button.addListener(SWT.Selection, new Listener()
		{
			@Override
			public void handleEvent(Event event)
			{
				_editedBurnerConfig.setSafetyShutdownIfNoAirPressure( ! ((Button) event.widget).getSelection() );
			}
		});
		button.setData("name", "BURNER_FAULT_LOCKOUT_NO_AIR_PRESSURE_RADIO_BTN");
		reaction.getChildren()[1].setEnabled( _enableIfNotLevel3 );
		reaction.getChildren()[2].setEnabled( _enableIfNotLevel3 );
	}
	/** Adds the 'failure reaction if flame failure during operation' row.
	 * @param failureReaction - the failure reaction page. */
	private void addFailureReactionIfFlameFailureRow(Composite failureReaction)
	{
		// Same three-child layout and listener pair, bound to the reaction to a flame failure.
		final Composite reaction = new Composite(failureReaction, SWT.NONE);
		set3ColumnGridLayoutAndData(reaction, true);
		Button button;

		Label temp = new Label(reaction, SWT.NONE);
		temp.setText(_resMgr.getResourceString( "BMS_WIZARD_FLAME_FAILURE_DURING_OPERATION" ));
		setLabelGridData(temp);
		button = new Button(reaction, SWT.RADIO);
		button.setText(_resMgr.getResourceString( "BMS_SAFETY_SHUTDOWN" ));
		setButtonRightAlignGridData(button);
		button.setSelection(_config.isSafetyShutdownIfFlameFailure());
		button.addListener(SWT.Selection, new Listener()
		{
			@Override
			public void handleEvent(Event event)
			{
				_editedBurnerConfig.setSafetyShutdownIfFlameFailure( ((Button) event.widget).getSelection() );
			}
		});
		button.setData("name", "BURNER_SAFETY_SHUTDOWN_FAULTY_FLAMER_RADIO_BTN");
		button = new Button(reaction, SWT.RADIO);
		button.setText(_resMgr.getResourceString( "BMS_FAULT_LOCKOUT" ));
		setButtonRightAlignGridData(button);
		button.setSelection( ! _config.isSafetyShutdownIfFlameFailure());
		button.addListener(SWT.Selection, new Listener()
		{
			@Override
			public void handleEvent(Event event)
			{
				_editedBurnerConfig.setSafetyShutdownIfFlameFailure( ! ((Button) event.widget).getSelection() );
			}
		});
		button.setData("name", "BURNER_FAULT_LOCKOUT_FAULTY_FLAME_RADIO_BTN");
		reaction.getChildren()[1].setEnabled( _enableIfNotLevel3 );
		reaction.getChildren()[2].setEnabled( _enableIfNotLevel3 );
	}
	/** Set the horizontal alignment of the grid data of the label to fill, grabbing all available horizontal space.*/
	private void setLabelGridData(Label label)
	{
		// The label fills its column and grabs spare width, which pushes the radio buttons to the
		// right.
		final GridData gridData = new GridData( GridData.FILL_HORIZONTAL );
		label.setLayoutData( gridData );
	}
	/** Set the horizontal alignment of the grid data of the button to be at right.*/
	private void setButtonRightAlignGridData(Button button)
	{
		final GridData gridData = new GridData( GridData.FILL_HORIZONTAL );
		// FILL_HORIZONTAL also grabs spare width; the alignment is then changed to END so the
		// button sits at the right edge of its cell.
		gridData.horizontalAlignment = SWT.END;
		button.setLayoutData( gridData );
	}
	/** Check whether the automatic restart time is within range. Display warning message if it is not. */
	private boolean isFailureReactTimeWithinRange()
	{
		// Converting to seconds and casting to int drops the fraction, so these values are whole
		// seconds and are used only for the message. The range check compares milliseconds.
		int time = (int) PNOZNumericUnitConversionUtil.convertToSeconds(_editedBurnerConfig.getStep30SafetyShutdownAutomaticRestartTime());
		// Both limits are read from _config, the same source as the range label in
		// createSafetyShutdownGroup.
		int minTime = (int) PNOZNumericUnitConversionUtil.convertToSeconds(_config.getStep30SafetyShutdownAutomaticRestartMinTime());
		int maxTime = (int) PNOZNumericUnitConversionUtil.convertToSeconds(_config.getStep30SafetyShutdownAutomaticRestartMaxTime());
		// Bounds are inclusive and compared in milliseconds: with a minimum of 1000 and a maximum
		// of 60000, 60000 passes and 60001 fails.
		if (_editedBurnerConfig.getStep30SafetyShutdownAutomaticRestartTime() > _config.getStep30SafetyShutdownAutomaticRestartMaxTime()
				|| _editedBurnerConfig.getStep30SafetyShutdownAutomaticRestartTime() < _config.getStep30SafetyShutdownAutomaticRestartMinTime())
		{
			MessageFormat form = new MessageFormat(_resMgr.getResourceString( "BMS_FAILURE_REACTION_TIME_WITHIN_RANGE_WARNING"));
			String[] array = new String[2];
			array[0] = ""+minTime;
			array[1] = ""+maxTime;
			// Shows the warning with the whole-second limits and returns false, which keeps the
			// dialog open.
			AppController.getInstance().openInfoDialog(form.format(array));
			return false;
		}
		return true;
	}
	/** Write the edited, non-sensitive data from the temporary burner configuration object 'editedBurnerConfig' to the configuration. */
	private void writeNonSensitiveDataToConfiguration()
	{
			// Eight values go through the controller's setters; only the restart time, below, is
			// set directly on _config.
			_controller.setSafetyShutdownForSafetyChain1( _editedBurnerConfig.isSafetyShutdownForSafetyChain1() );
			_controller.setSafetyShutdownForSafetyChain2( _editedBurnerConfig.isSafetyShutdownForSafetyChain2() );
			_controller.setSafetyShutdownForSafetyChain3( _editedBurnerConfig.isSafetyShutdownForSafetyChain3() );
			_controller.setSafetyShutdownIfFlameFailure( _editedBurnerConfig.isSafetyShutdownIfFlameFailure() );
			_controller.setSafetyShutdownIfNoAirPressure( _editedBurnerConfig.isSafetyShutdownIfNoAirPressure() );
			 
			_controller.setStep11CompoundControlInputCompoundInPositionIgnitionTime( _editedBurnerConfig.getStep11CompoundControlInputCompoundInPositionIgnitionTime() );
			_controller.setStep23CombustionAirRunDownCombustionAirFanTime( _editedBurnerConfig.getStep23CombustionAirRunDownCombustionAirFanTime() );
			_config.setStep30SafetyShutdownAutomaticRestartTime( _editedBurnerConfig.getStep30SafetyShutdownAutomaticRestartTime() );
			_controller.setStep4CompoundControlInputCompoundInPositionPrepurgingTime( _editedBurnerConfig.getStep4CompoundControlInputCompoundInPositionPrepurgingTime() );
	}
	/**
	 * If the automatic restart time is within range, write changed data to the configuration and close the dialog.
	 */
	@Override
	public void processOKAction()
	{
		// An out-of-range restart time writes nothing and leaves the dialog open for correction.
		if (isFailureReactTimeWithinRange())
		{
			// Writes back only when the working copy reports a change; otherwise OK just closes
			// the dialog.
			if (_editedBurnerConfig.isConfigurationChanged())
				writeNonSensitiveDataToConfiguration();
			// Reached in both the changed and the unchanged case once the range check has passed.
			getShell().close();
		}
	}
}
