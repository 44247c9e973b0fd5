package com.dravera.ie.mpnoz.gui.workspace.dialogs;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.common.MPNOZUtil;
import com.dravera.ie.mpnoz.gui.framework.IFrameWorkAccessor;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.util.NumericRangeVerifier;
import com.dravera.ie.mpnoz.io.NaturalOrderComparator;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.swtcommon.AbstractTabbedBlockDialog;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.middleware.Middleware;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.model.blocks.ActuatorOutputBlock;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * This dialog is used to setup semiconductor safety outputs.
 */
// CHECKSTYLE:OFF
public class SemiconductorOutputDialog extends AbstractTabbedBlockDialog
// CHECKSTYLE:ON
{

	/** Provides help information for this dialog. */
	public static final String HELP_TAG = "DIA_output_config";

	/** Used to identify associated input socket. */
	private static final int IO_1 = 1;

	/** Used to identify associated input socket. */
	private static final int IO_2 = 2;

	/** Provides the externalized strings used inside this class. */
	private static IPilzResourceManager _resMgr = MPNOZResourceManager.instance();

	/** Safe output selection button. */
	Button _safeOutput;

	/** Non safe output selection button. */
	Button _standardOutput;

	/** Single pole selection button. */
	Button _singlePole;

	/** Double pole selection button. */
	Button _dualPole;

	/** Selection button for a single out. */
	Button _singleOutput;

	/** Selection button for double out. */
	Button _redundantOutput;

	/** Use feedback loop selection button. */
	Button _feedbackLoop;

	/** Active combo box for BMKs on tab 1. */
	private Combo _bmk1;

	/** Active combo box for BMKs on tab 1. */
	private Combo _bmk2;

	/** Active combo box for associated socket on tab 1. */
	private Combo _io1;

	/** Active combo box for associated socket on tab 1. */
	private Combo _io2;

	/** Flag holding if the selection of outputs is valid. */
	private boolean _validSetup = true;

	/** Block configuration controller. */
	ActuatorOutputBlock _controller;

	/** Dialog visual setup is complete flag. */
	boolean _setupComplete = false;

	/** List of available semiconductor outputs. */
	private List<String> _semiList;

	/** List of available bipolar outputs. */
	private List<String> _dualList;

	/** List of available standard outputs. */
	private List<String> _standardList;

	/** List currently in use. */
	private List<String> _currentList;

	/** BMK to socket map. */
	protected Map<String, List<String>> _bmkToIoMap;

	/** All equipment IDs. */
	protected String[] _bmks;

	/** Selection for single sil 3/ple kat 4. */
	Button _singleSil3PleKat4;

	/** Indicates whether the 'use feedback' checkbox was originally selected. */
	boolean _wasFeedBackOriginallySelected;

	/** Power up label. */
	private Label _powerUpLabel;

	/** Power up text box. */
	private Text _powerUpText;

	/** Switch off label. */
	private Label _switchOffLabel;

	/** Switch off text box. */
	private Text _switchOffText;

	/** Options group for single Sil 3/ Ple Kat 4 output. */
	private Group _singleSil3PleKat4Group;

	/** Group for dual pole wire break detection */
	private Group _dualPoleWireBreakGroup;

	/** Check box which allows activation of wire break detection. */
	Button _dualPoleWireBreakChk;

	/** Flag holding if the single advanced fault setting is available. */
	boolean _singleSil3PleKat4Available;

	/** Holds a comparator for sorting the socket map into numeric order. */
	private NaturalOrderComparator _naturalOrderComparator;

	/** Stores if the output was originally single advanced fault detection. */
	private boolean originallySingleAdvancedFaultDetection;

	/** Stores if the advanced fault 'single out' Radio button is changing. */
	boolean singleOutputDiagnosticsChangingToStandard;

	/** Stores if the advanced fault 'single out sil3' Radio button is changing. */
	boolean singleAdvancedFaultDiagnosticsChangingToStandard;

	/**
	 * Boolean used to stop original mechanism of trying to change advanced fault detection in 'restore' from gui
	 * confusing the diagnostic check
	 */
	private boolean singleAdvancedFaultChangeBackFromStandard = false;

	/**
	 * Creates the safety output dialog.
	 * 
	 * @param parent
	 *            the parent shell
	 * @param blockController
	 *            the object responsible for the associated block
	 */
	public SemiconductorOutputDialog(Shell parent, AbstractBlockController blockController)
	{
		super(parent, SWT.NONE, _resMgr.getResourceString("Configure_Semiconductor_Output_Dlg_Title"), true, HELP_TAG,
				null, blockController);
	}

	/**
	 * Adds the display components for tab one of the dialog.
	 * 
	 * @param parent
	 *            the parent container that will hold the new components
	 * 
	 */
	@Override
	public void createTab1SubPanels(Composite parent)
	{
		// The comparator must exist before any combo is filled, since populateInputCombos and
		// refreshIoCombo sort with it.
		_naturalOrderComparator = new NaturalOrderComparator();
		createSafetyLevelGroup(parent);
		createOutputTypeGroup(parent);
		createNumOutputsGroup(parent);
		createFeedbackCheckbox(parent);
		createConnectionsGroup(parent);

		createSingleSil3PleKat4SettingsGroup(parent);
		createDualPoleWireBreakGroup(parent);

		// Wire-break detection is offered only on MB1Plus blocks.
		if (!getController().getBlock().isMB1PlusBlock())
		{
			_dualPoleWireBreakGroup.setEnabled(false);
		}
	}

	/**
	 * This group contains all components, enabled when singleSil 3 PleKat4 detection is used.
	 * 
	 * @param parent
	 *            the parent composite
	 */
	private void createSingleSil3PleKat4SettingsGroup(Composite parent)
	{
		GridLayout gridLayout = new GridLayout(2, false);
		gridLayout.marginHeight = 6;
		gridLayout.verticalSpacing = 6;
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;

		_singleSil3PleKat4Group = new Group(parent, SWT.NONE);
		_singleSil3PleKat4Group.setText(_resMgr.getResourceString("OPTIONS_FOR_SINGLE_SIL3_OUTPUT"));
		_singleSil3PleKat4Group.setLayout(gridLayout);
		_singleSil3PleKat4Group.setLayoutData(gridData);
		_singleSil3PleKat4Group.setData("name", "OUTBLOCK_SEMICONDUCTOR_ADVANCED_FAULT_OPTIONS_GROUP");

		GridData tmpGrid = new GridData(GridData.HORIZONTAL_ALIGN_END | GridData.GRAB_HORIZONTAL);
		tmpGrid.widthHint = 30;

		String minVal = Integer.toString(50);
		String maxVal = Integer.toString(3000);
		String powerup = new MessageFormat(_resMgr.getResourceString("POWERUP_MONITORING_T_ON"))
				.format(new String[]
				{ minVal, maxVal });

		_powerUpLabel = new Label(_singleSil3PleKat4Group, SWT.NONE);
		_powerUpLabel.setText(PNOZGUIUtil.formatSWTMnemonic(powerup,
				_resMgr.getResourceChar("POWERUP_MONITORING_T_ON_MNEMONIC")));

		NumericRangeVerifier nrv1 = new NumericRangeVerifier(minVal, false, 0, 50.0, 3000.0);

		_powerUpText = new Text(_singleSil3PleKat4Group, SWT.BORDER | SWT.SINGLE);
		_powerUpText.setLayoutData(tmpGrid);
		// At most 5 characters, which is enough for the upper bound of 3000.
		_powerUpText.setTextLimit(5);
		_powerUpText.addVerifyListener(nrv1);
		_powerUpText.setData("name", "OUTBLOCK_SEMICONDUCTOR_POWER_UP_TEXT");

		String minValSw = Integer.toString(50);
		String maxValSw = Integer.toString(3000);
		String swOff = new MessageFormat(_resMgr.getResourceString("SWITCHOFF_MONITORING_T_OFF"))
				.format(new String[]
				{ minValSw, maxValSw });

		_switchOffLabel = new Label(_singleSil3PleKat4Group, SWT.NONE);
		_switchOffLabel.setText(PNOZGUIUtil.formatSWTMnemonic(swOff,
				_resMgr.getResourceChar("SWITCHOFF_MONITORING_T_OFF_MNEMONIC")));

		NumericRangeVerifier nrv2 = new NumericRangeVerifier(minValSw, false, 0, 50.0, 3000.0);

		_switchOffText = new Text(_singleSil3PleKat4Group, SWT.BORDER | SWT.SINGLE);
		_switchOffText.setLayoutData(tmpGrid);
		_switchOffText.setTextLimit(5);
		_switchOffText.addVerifyListener(nrv2);
		_switchOffText.setData("name", "OUTBLOCK_SEMICONDUCTOR_SWITCHOFF_TEXT");

		// Disabled until single SIL3 is chosen; updateEnabling switches them through
		// setSingleSil3PleKat4Enabled.
		_powerUpLabel.setEnabled(false);
		_powerUpText.setEnabled(false);
		_switchOffLabel.setEnabled(false);
		_switchOffText.setEnabled(false);
	}

	/**
	 * Creates the group containing all Widgets used for the configuration of the dual pole wire break detection.
	 * 
	 * @param parent
	 *            The parent <code>Composite<code>
	 */
	private void createDualPoleWireBreakGroup(Composite parent)
	{
		GridLayout gridLayout = new GridLayout(2, false);
		gridLayout.marginHeight = 6;
		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;

		_dualPoleWireBreakGroup = new Group(parent, SWT.NONE);
		_dualPoleWireBreakGroup.setText(_resMgr
				.getResourceString("GRP_DUAL-POLE-FEATURE_OUTPUT_BLOCK_DUAL_POLE_WIRE_BREAK_GROUP_LABEL"));
		_dualPoleWireBreakGroup.setLayout(gridLayout);
		_dualPoleWireBreakGroup.setLayoutData(gridData);
		_dualPoleWireBreakGroup.setData("name", "OUTBLOCK_SEMICONDUCTOR_WIRE_BREAK_DETECTION_GROUP");

		_dualPoleWireBreakChk = new Button(_dualPoleWireBreakGroup, SWT.CHECK);
		_dualPoleWireBreakChk.setText(PNOZGUIUtil.formatSWTMnemonic(
				_resMgr.getResourceString("GRP_DUAL-POLE-FEATURE_OUTPUT_BLOCK_DUAL_POLE_WIRE_BREAK_TEXT"), _resMgr
						.getResourceChar("GRP_DUAL-POLE-FEATURE_OUTPUT_BLOCK_DUAL_POLE_WIRE_BREAK_TEXT_MNEMONIC")));
		_dualPoleWireBreakChk.setData("name", "OUTBLOCK_SEMICONDUCTOR_WIRE_BREAK_DETECTION_CHECKBOX");
		_dualPoleWireBreakChk.setLayoutData(gridData);

		_dualPoleWireBreakChk.addSelectionListener(new SelectionAdapter()
		{

			@Override
			public void widgetSelected(SelectionEvent e)
			{
				// Unticking shows a warning but is still accepted. The choice goes to the
				// controller at once, and again in getDataFromSubPanels.
				if (!_dualPoleWireBreakChk.getSelection())
				{
					AppController.getInstance().openErrorDialog(
							MPNOZResourceManager.instance()
									.getResourceString("GRP_DUAL-POLE-FEATURE_WIRE_BREAK_DETECTION_OFF_WARNING"));
				}
				_dualPoleWireBreakChk.setFocus();
				_controller.setWireBreakDetectionChosen(_dualPoleWireBreakChk.getSelection());
			}

		});

	}

	/**
	 * Creates the safety level group.
	 * 
	 * @param parent
	 *            the parent container
	 */
	private void createSafetyLevelGroup(Composite parent)
	{
		Group group = new Group(parent, SWT.NONE);
		group.setText(_resMgr.getResourceString("OutputBlockSettingDialog_Safety_Level"));
		group.setData("name", "OUTBLOCK_SEMICONDUCTOR_SAFETY_LEVEL_GROUP");

		RowLayout rowLayout = new RowLayout(SWT.HORIZONTAL);
		rowLayout.spacing = 6;
		rowLayout.marginHeight = 6;
		group.setLayout(rowLayout);

		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		group.setLayoutData(gridData);

		_safeOutput = new Button(group, SWT.RADIO);
		_safeOutput.setText(PNOZGUIUtil.formatSWTMnemonic(_resMgr.getResourceString("OutputBlockSettingDialog_Safety_Output"), _resMgr.getResourceChar("OutputBlockSettingDialog_Safety_Output_MNEM")));
		_safeOutput.setData("name", "OUTBLOCK_SEMICONDUCTOR_SAFETY_RELATED_RADIO_BUTTON");
		_safeOutput.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				if (_standardOutput.getSelection())
				{
					// Records which output count was selected when the choice moves to standard
					// output, so updateStandardOutput can restore it if the change is refused.
					singleOutputDiagnosticsChangingToStandard = _singleOutput.getSelection();
					singleAdvancedFaultDiagnosticsChangingToStandard = _singleSil3PleKat4.getSelection();
				}

				// _controller is set only in updateSubPanels. Until that has finished, the update
				// calls are skipped.
				if (_setupComplete)
				{
					updateSafetyOutput();
					// Wire-break detection is offered and ticked only for safe dual-pole outputs
					// on MB1Plus blocks. Standard output and single pole untick and lock it.
					if (_safeOutput.getSelection() && _dualPole.getSelection()
							&& getController().getBlock().isMB1PlusBlock())
					{
						_dualPoleWireBreakChk.setEnabled(true);
						_dualPoleWireBreakChk.setSelection(true);
					}
				}
			}
		});

		_standardOutput = new Button(group, SWT.RADIO);
		_standardOutput.setText(PNOZGUIUtil.formatSWTMnemonic(_resMgr.getResourceString("OutputBlockSettingDialog_Non_Safe_Output"), _resMgr.getResourceChar("OutputBlockSettingDialog_Non_Safe_Output_MNEM")));
		_standardOutput.setData("name", "OUTBLOCK_SEMICONDUCTOR_STANDARD_RELATED_RADIO_BUTTON");
		_standardOutput.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				if (_setupComplete)
				{
					updateStandardOutput();
				}
				if (_standardOutput.getSelection()
						&& getController().getBlock().isMB1PlusBlock())
				{
					_dualPoleWireBreakChk.setEnabled(false);
					_dualPoleWireBreakChk.setSelection(false);
				}
			}
		});
	}

	/**
	 * Handles when the Standard radio button is selected.
	 */
	final void updateStandardOutput()
	{
		// If the standard output has become selected, but the module is in use
		// change the radio button's selection.
		if (_standardOutput.getSelection()
				&& getModuleNumberComposite().getBlockInterface().isModuleIdUsedByAnyDiagnosticElements(
						(byte) getModuleNumberComposite().getValue()))
		{

			// Standard output is refused while the module number is used by a diagnostic element.
			// The dialog then goes back to safe output with feedback, and to the output count held
			// in the two ...ChangingToStandard flags that the safe-output listener recorded.
			AppController.getInstance().openErrorDialog(
					MPNOZResourceManager.instance().getResourceString("DiagnosticBlockUsedWarning"));
			_standardOutput.setSelection(false);
			_safeOutput.setSelection(true);
			_feedbackLoop.setSelection(true);
			// Check to see if single sil 3/ple kat 4  or standard outputs
			if (singleAdvancedFaultDiagnosticsChangingToStandard)
			{
				// Setting this flag makes the updateDoubleOut call below skip its own
				// DiagnosticBlockUsedWarning, because the warning has just been shown.
				// updateDoubleOut clears the flag again.
				_singleSil3PleKat4.setSelection(true);
				// Block used flag for safety again
				singleAdvancedFaultChangeBackFromStandard = true;
				// Need this here else single advanced fault diagnostics block enabled will not be set to true.
				updateDoubleOut();
				updateSingleSil3PleKat4Output();
			}
			else
			{
				if (singleOutputDiagnosticsChangingToStandard)
				{
					_singleOutput.setSelection(true);
				}
				else
				{
					_redundantOutput.setSelection(true);
				}
				updateDoubleOut();
			}
		}
		// Runs whether the change was accepted or reverted, so the block type, the type and count
		// radios and feedback follow the final safety level.
		updateSafetyOutput();
	}

	/**
	 * Handles when the safe output radio button is selected or the changes need to be shown due to another change.
	 */
	final void updateSafetyOutput()
	{
		enableType(_controller);
		enableOutputNums(_controller);

		// Feedback is editable only for safe output without single SIL3. Standard output always
		// unticks it.
		_feedbackLoop.setEnabled(_safeOutput.getSelection() && !_singleSil3PleKat4.getSelection());
		if (_standardOutput.getSelection())
		{
			_feedbackLoop.setSelection(false);
		}

		// Standard gives AUXILIARY, safe with dual pole gives BIPOLAR, and any other case gives
		// SEMICONDUCTOR.
		SafetyBlockType type = SafetyBlockType.SEMICONDUCTOR;
		if (_standardOutput.getSelection())
		{
			type = SafetyBlockType.AUXILIARY;
		}
		else if (_safeOutput.getSelection())
		{
			if (_dualPole.getSelection())
			{
				type = SafetyBlockType.BIPOLAR;
			}
			else
			{
				type = SafetyBlockType.SEMICONDUCTOR;
			}
		}
		_controller.setBlockType(type);

		if (getPVISComponent() != null)
		{
			getPVISComponent().update();
		}

		// Runs after the enabling calls, so feedback stays ticked whenever single SIL3 is
		// selected.
		if (_singleSil3PleKat4.getSelection())
		{
			_feedbackLoop.setSelection(true);
		}
	}

	/**
	 * Adds single and double pole selection radio buttons to the given container.
	 * 
	 * @param parent
	 *            the parent container
	 */
	private void createOutputTypeGroup(Composite parent)
	{
		Group group = new Group(parent, SWT.NONE);
		group.setText(_resMgr.getResourceString("OutputType"));
		group.setData("name", "OUTBLOCK_SEMICONDUCTOR_OUTPUT_TYPE_GROUP");

		RowLayout rowLayout = new RowLayout(SWT.HORIZONTAL);
		rowLayout.spacing = 6;
		rowLayout.marginHeight = 6;
		group.setLayout(rowLayout);

		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		group.setLayoutData(gridData);

		_singlePole = new Button(group, SWT.RADIO);
		_singlePole.setText(PNOZGUIUtil.formatSWTMnemonic(_resMgr.getResourceString("OutputBlockSettingDialog_Single_Pole"), _resMgr.getResourceChar("OutputBlockSettingDialog_Single_Pole_MNEM")));
		_singlePole.setData("name", "OUTBLOCK_SEMICONDUCTOR_SINGLE_POLE_RADIO_BUTTON");
		_singlePole.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				if (_singlePole.getSelection())
				{
					_singleSil3PleKat4Available = true;
					_singleSil3PleKat4.setEnabled(true);
				}
				if (_setupComplete)
				{
					updateOutputType();
				}
				if (_singlePole.getSelection()
						&& getController().getBlock().isMB1PlusBlock())
				{
					_dualPoleWireBreakChk.setEnabled(false);
					_dualPoleWireBreakChk.setSelection(false);
				}
			}
		});

		_dualPole = new Button(group, SWT.RADIO);
		_dualPole.setText(PNOZGUIUtil.formatSWTMnemonic(_resMgr.getResourceString("OutputBlockSettingDialog_BiPolar"), _resMgr.getResourceChar("OutputBlockSettingDialog_BiPolar_MNEM")));
		_dualPole.setData("name", "OUTBLOCK_SEMICONDUCTOR_DUAL_POLE_RADIO_BUTTON");
		_dualPole.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				// Disable Single Sil 3/Ple Kat 4 button if double pole
				// is selected.
				if (_dualPole.getSelection())
				{
					// Dual pole withdraws the single SIL3 option, while single pole offers it
					// again.
					_singleSil3PleKat4Available = false;
					_singleSil3PleKat4.setEnabled(false);
				}
				if (_setupComplete)
				{
					updateOutputType();
				}
				// Check to see if the wire break detection check box should be enabled or disabled
				if (_safeOutput.getSelection() && _dualPole.getSelection()
						&& getController().getBlock().isMB1PlusBlock())
				{
					_dualPoleWireBreakChk.setEnabled(true);
					_dualPoleWireBreakChk.setSelection(true);
				}
			}
		});
	}

	/**
	 * Handles changing the output type.
	 */
	final void updateOutputType()
	{
		enableOutputNums(_controller);

		if (getPVISComponent() != null)
		{
			getPVISComponent().update();
		}
	}

	/**
	 * Adds single and double out selection radio buttons to the given container.
	 * 
	 * @param parent
	 *            the parent container
	 */
	private void createNumOutputsGroup(Composite parent)
	{
		Group group = new Group(parent, SWT.NONE);
		group.setText(_resMgr.getResourceString("OutputNumber"));
		group.setData("name", "OUTBLOCK_SEMICONDUCTOR_NUMBER_OF_OUTPUTS_GROUP");

		RowLayout rowLayout = new RowLayout(SWT.HORIZONTAL);
		rowLayout.spacing = 6;
		rowLayout.marginHeight = 6;
		group.setLayout(rowLayout);

		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		group.setLayoutData(gridData);

		_singleOutput = new Button(group, SWT.RADIO);
		_singleOutput.setText(PNOZGUIUtil.formatSWTMnemonic(_resMgr.getResourceString("Out"), _resMgr.getResourceChar("OUT_MNEMONIC")));
		_singleOutput.setData("name", "OUTBLOCK_SEMICONDUCTOR_SINGLE_OUTPUT_RADIO_BUTTON");
		_singleOutput.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				if (_setupComplete)
				{
					// Change feedback loop value when single out becomes selected
					if (_singleOutput.getSelection())
					{
						// Restores either the feedback state saved before single SIL3 forced it
						// on, or the one the user last set.
						_feedbackLoop.setSelection(_wasFeedBackOriginallySelected);
					}
					updateDoubleOut();
				}
			}
		});

		_redundantOutput = new Button(group, SWT.RADIO);
		_redundantOutput.setText(PNOZGUIUtil.formatSWTMnemonic(_resMgr.getResourceString("Double_Out"), _resMgr.getResourceChar("DOUBLE_OUT_MNEMONIC")));
		_redundantOutput.setData("name", "OUTBLOCK_SEMICONDUCTOR_DUAL_OUTPUT_RADIO_BUTTON");
		_redundantOutput.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				if (_setupComplete)
				{
					// Change feedback loop value when double out becomes selected
					if (_redundantOutput.getSelection())
					{
						_feedbackLoop.setSelection(_wasFeedBackOriginallySelected);
					}
					updateDoubleOut();
				}
			}
		});

		_singleSil3PleKat4 = new Button(group, SWT.RADIO);
		_singleSil3PleKat4.setText(PNOZGUIUtil.formatSWTMnemonic(_resMgr
				.getResourceString("SINGLE_SIL3_OUTPUT"), _resMgr.getResourceChar("SINGLE_SIL3_OUTPUT_MNEMONIC")));
		_singleSil3PleKat4.setData("name", "OUTBLOCK_SEMICONDUCTOR_SINGLE_ADV_FAULT_DETECTION_RADIO_BUTTON");
		_singleSil3PleKat4.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				if (_setupComplete)
				{
					// Change feedback loop value when single sil3 out become selected & enable 'monitoring t ON'
					// and 'monitoring t OFF' groups
					if (_singleSil3PleKat4.getSelection())
					{
						// Keeps the feedback state from before this option forces it on, so that
						// choosing single or double out later restores it.
						_wasFeedBackOriginallySelected = _feedbackLoop.getSelection();

						_feedbackLoop.setSelection(true);
					}
					updateSingleSil3PleKat4Output();
				}
			}
		});
		_singleSil3PleKat4.setEnabled(false);

		// Store the advanced fault type - will need to know if this is changing
		ActuatorOutputBlock output = (ActuatorOutputBlock) getController();

		// Taken when tab 1 is built, before any edit, so updateDoubleOut can tell whether the
		// block was opened with single SIL3.
		originallySingleAdvancedFaultDetection = output.isSingleSil3PleKat4();
	}

	/**
	 * Method called when single sil3 ple kat 4 output is changed
	 */
	protected void updateSingleSil3PleKat4Output()
	{
		_controller.setIsSingleSil3PleKat4(_singleSil3PleKat4.getSelection());

		updateEnabling();

		if (getPVISComponent() != null)
		{
			getPVISComponent().update();
		}
	}

	/**
	 * Method called when a double out check box is changed.
	 */
	final void updateDoubleOut()
	{

		_controller.setDoubleOut(_redundantOutput.getSelection());
		// This branch only acts when the module number is used by a diagnostic element and the
		// block was opened with single SIL3/PLe Kat 4. The choice is then forced back to that
		// option with feedback and the controller's stored times. If the number is used but the
		// block was opened otherwise, nothing more happens here.
		if (getModuleNumberComposite().getBlockInterface().isModuleIdUsedByAnyDiagnosticElements(
				(byte) getModuleNumberComposite().getValue()))
		{

			if (originallySingleAdvancedFaultDetection)
			{
				// Warns only when the change started here. A revert coming from
				// updateStandardOutput has already warned and set the flag, which is consumed
				// here.
				if (!singleAdvancedFaultChangeBackFromStandard)
				{
					AppController.getInstance().openErrorDialog(
							MPNOZResourceManager.instance().getResourceString("DiagnosticBlockUsedWarning"));
				}
				else
				{
					// Block used warning again
					singleAdvancedFaultChangeBackFromStandard = false;
				}
				_singleSil3PleKat4.setSelection(true);
				_singleOutput.setSelection(false);
				_redundantOutput.setSelection(false);
				_feedbackLoop.setSelection(true);
				// The times are reloaded from the controller because leaving the option cleared
				// both text fields in setSingleSil3PleKat4Enabled(false).
				_powerUpText.setText(Integer.toString(_controller.getPowerUpMonitoringTOn()));
				_switchOffText.setText(Integer.toString(_controller.getSwitchOffMonitoringTOff()));
				updateSingleSil3PleKat4Output();
			}
		}
		else
		{
			updateEnabling();

			if (getPVISComponent() != null)
			{
				getPVISComponent().update();
			}
		}
	}

	/**
	 * Adds feedback loop usage checkbox to the given container.
	 * 
	 * @param parent
	 *            the parent container
	 */
	private void createFeedbackCheckbox(Composite parent)
	{
		GridData gridData = new GridData();
		gridData.horizontalIndent = 6;

		_feedbackLoop = new Button(parent, SWT.CHECK);
		_feedbackLoop.setText(PNOZGUIUtil.formatSWTMnemonic(_resMgr.getResourceString("UseFeedback"), _resMgr.getResourceChar("USE_FEEDBACK_MNEMONIC")));
		_feedbackLoop.setData("name", "OUTBLOCK_SEMICONDUCTOR_FEEDBACK_LOOP_USED_CHECKBOX");
		_feedbackLoop.setLayoutData(gridData);
		_feedbackLoop.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				if (_setupComplete)
				{
					// Do not allow the feedback loop to be deselected while the module id is used by diagnostic
					// elements
					_wasFeedBackOriginallySelected = _feedbackLoop.getSelection();
					boolean blockUsed = getModuleNumberComposite().getBlockInterface()
							.isModuleIdUsedByAnyDiagnosticElements((byte) getModuleNumberComposite().getValue());

					// Unticking feedback is refused while the module number is used by a
					// diagnostic element. The box is ticked again and the controller keeps its
					// feedback setting.
					if ((!_feedbackLoop.getSelection()) && (blockUsed))
					{
						AppController.getInstance().openErrorDialog(
								MPNOZResourceManager.instance().getResourceString("DiagnosticBlockUsedWarning"));

						_feedbackLoop.setSelection(true);
						_wasFeedBackOriginallySelected = _feedbackLoop.getSelection();
						return;
					}

					_wasFeedBackOriginallySelected = _feedbackLoop.getSelection();
					_controller.setWithFeedback(_feedbackLoop.getSelection());

					updateEnabling();

					if (getPVISComponent() != null)
					{
						getPVISComponent().update();
					}
				}
			}

		});
	}

	/**
	 * Adds controls for specifying feeding input names to the given container.
	 * 
	 * @param parent
	 *            the parent container
	 */
	private void createConnectionsGroup(Composite parent)
	{
		String i1 = "1";
		String i2 = "2";

		Group group = new Group(parent, SWT.NONE);
		group.setText(_resMgr.getResourceString("OutputConnections"));
		group.setData("name", "OUTBLOCK_SEMICONDUCTOR_CONNECTIONS_GROUP");

		GridData gridData = new GridData();
		gridData.horizontalAlignment = GridData.FILL;
		gridData.grabExcessHorizontalSpace = true;
		group.setLayoutData(gridData);

		GridLayout ll = new GridLayout();
		ll.numColumns = 4;
		ll.horizontalSpacing = 6;
		ll.verticalSpacing = 6;
		group.setLayout(ll);

		String label1 = PNOZGUIUtil.formatSWTMnemonic(_resMgr.getResourceString("Output_1"), i1.charAt(0));
		Label tmp1 = new Label(group, SWT.NONE);
		tmp1.setText(label1 + " " + _resMgr.getResourceString("BMK"));

		gridData = new GridData();
		gridData.minimumWidth = 80;
		gridData.widthHint = 80;
		_bmk1 = new Combo(group, SWT.BORDER | SWT.READ_ONLY);
		_bmk1.setLayoutData(gridData);
		_bmk1.addSelectionListener(new BMKSelectionListener(IO_1));
		_bmk1.setData("name", "OUTBLOCK_SEMICONDUCTOR_OUTPUT_1_EQUIPMENTID_COMBO");

		Label label2a = new Label(group, SWT.NONE);
		label2a.setText(_resMgr.getResourceString("IO"));

		gridData = new GridData();
		gridData.minimumWidth = 50;
		gridData.widthHint = 50;
		_io1 = new Combo(group, SWT.DROP_DOWN | SWT.READ_ONLY);
		_io1.setLayoutData(gridData);
		_io1.setData("name", "OUTBLOCK_SEMICONDUCTOR_OUTPUT_1_IO_COMBO");

		String label2 = PNOZGUIUtil.formatSWTMnemonic(_resMgr.getResourceString("Output_2"), i2.charAt(0));
		Label tmp2 = new Label(group, SWT.NONE);
		tmp2.setText(label2 + " " + _resMgr.getResourceString("BMK"));

		gridData = new GridData();
		gridData.minimumWidth = 80;
		gridData.widthHint = 80;
		_bmk2 = new Combo(group, SWT.BORDER | SWT.READ_ONLY);
		_bmk2.setLayoutData(gridData);
		_bmk2.addSelectionListener(new BMKSelectionListener(IO_2));
		_bmk2.setData("name", "OUTBLOCK_SEMICONDUCTOR_OUTPUT_2_EQUIPMENTID_COMBO");

		Label label2b = new Label(group, SWT.NONE);
		label2b.setText(_resMgr.getResourceString("IO"));

		gridData = new GridData();
		gridData.minimumWidth = 50;
		gridData.widthHint = 50;
		_io2 = new Combo(group, SWT.DROP_DOWN | SWT.READ_ONLY);
		_io2.setLayoutData(gridData);
		_io2.setData("name", "OUTBLOCK_SEMICONDUCTOR_OUTPUT_2_IO_COMBO");

	}

	/**
	 * Tab 2 is not used by this dialog.
	 * 
	 * @return false, as this dialog does not use tab 2
	 */
	@Override
	public boolean usesSecondTab()
	{
		return false;
	}

	/**
	 * Gets the localized string for the tab.
	 * 
	 * @return the localized string for the tab title including the mnemonic
	 */
	@Override
	protected String getMainTabTitle()
	{
		return PNOZGUIUtil.formatSWTMnemonic(MPNOZResourceManager.instance().getResourceString("OUTPUT_TAB_TITLE"),
				MPNOZResourceManager.instance().getResourceChar("OUTPUT_TAB_TITLE_MNEMONIC"));
	}

	/**
	 * Gets the localized string for the hardware text.
	 * 
	 * @return the localized string for the hardware title
	 */
	@Override
	protected String getTitleType()
	{
		return MPNOZResourceManager.instance().getResourceString("Hardware_Type");
	}

	/**
	 * Gets the localized string for the hardware name.
	 * 
	 * @return the localized string for the physical title name
	 */
	@Override
	protected String getTitleDescription()
	{
		return ((ActuatorOutputBlock) getController()).getBlock().getPhysicalBlockName();
	}

	/**
	 * This method takes the data from the supplied controller and places it in the GUI elements to display to the user.
	 * 
	 */
	@Override
	public void updateSubPanels()
	{
		_validSetup = true;
		ActuatorOutputBlock controller = (ActuatorOutputBlock) getController();
		initialiseLists(controller);

		_feedbackLoop.setSelection(controller.withFeedback());
		_controller = controller;
		_singleSil3PleKat4Available = _controller.isSingleSil3PleKat4Available();
		// For an MBX dual-pole block, the wire-break choice comes from the back end and single
		// SIL3 is not offered. For other blocks, wire break is unticked and locked.
		if (_controller._isMBXDualPole())
		{
			// Keep the settings as per block defaults
			_dualPoleWireBreakChk.setSelection(controller.getWireBreakDetectionEnabledFromBackEnd());
			_singleSil3PleKat4Available = false;
		}
		else
		{
			_dualPoleWireBreakChk.setSelection(false);
			_dualPoleWireBreakChk.setEnabled(false);
		}

		// Initialize powerup and switchoff text with the controller's values
		if (_singleSil3PleKat4Available)
		{
			_powerUpText.setText(Integer.toString(_controller.getPowerUpMonitoringTOn()));
			_switchOffText.setText(Integer.toString(_controller.getSwitchOffMonitoringTOff()));
		}

		// _validSetup is false only when initialiseLists found no outputs. In that case the radios
		// are not initialised and _setupComplete stays false.
		if (_validSetup)
		{
			enableSafety(controller);
			enableType(controller);
			enableOutputNums(controller);
			updateSafetyOutput();
			// Reinitialize power up and switch off information if this is advanced fault detection.
			if (controller.isSingleSil3PleKat4())
			{
				_singleSil3PleKat4.setSelection(true);
				// Reloads the stored times for a saved block. The enabling pass above may have
				// cleared the fields through setSingleSil3PleKat4Enabled(false), or set them to
				// the default 50.
				if (controller.isExistingBlock())
				{
					_powerUpText.setText(Integer.toString(controller.getPowerUpMonitoringTOn()));
					_switchOffText.setText(Integer.toString(controller.getSwitchOffMonitoringTOff()));
				}
			}
			_setupComplete = true;
		}

		// Record whether block was originally using feedback
		if (!_singleSil3PleKat4.getSelection())
		{
			_wasFeedBackOriginallySelected = controller.withFeedback();
		}
		else
		{
			// When the block opens with single SIL3, feedback was forced on. The remembered state
			// is therefore false, so a later switch to single or double out unticks feedback.
			_wasFeedBackOriginallySelected = false;

		}
	}

	/**
	 * Collects the lists of available sockets so physical sockets of the PNOZ can be associated with this block.
	 * 
	 * @param controller
	 *            the object that manages this blocks configuration
	 */
	private void initialiseLists(ActuatorOutputBlock controller)
	{
		Middleware saw = MiddlewareHolder.getMiddleware();
		_semiList = saw.getProject().getHardwareInterface().getUnusedSemiconductorOutputs();
		_standardList = saw.getProject().getHardwareInterface().getUnusedAuxilaryOutputs();
		_dualList = saw.getProject().getHardwareInterface().getUnusedBipolarOutputs();

		// The saved block's own outputs are added back to the unused list of its type, so they can
		// be selected again.
		if (controller.isExistingBlock())
		{
			List<String> ioList = controller.getOutputs();
			int i = 0;
			int size = ioList.size();
			if (controller.getBlockType() == SafetyBlockType.SEMICONDUCTOR)
			{
				for (i = 0; i < size; i++)
				{
					_semiList.add(ioList.get(i));
				}
			}
			else if (controller.getBlockType() == SafetyBlockType.BIPOLAR)
			{
				for (i = 0; i < size; i++)
				{
					_dualList.add(ioList.get(i));
				}
			}
			else if (controller.getBlockType() == SafetyBlockType.AUXILIARY)
			{
				for (i = 0; i < size; i++)
				{
					_standardList.add(ioList.get(i));
				}
			}
		}

		// With no output of any kind, _validSetup becomes false, and isValidToDisplay stops the
		// dialog from opening.
		if (_semiList.size() == 0 && _dualList.size() == 0 && _standardList.size() == 0)
		{
			AppController.getInstance().openErrorDialog(
					_resMgr.getResourceString("There_are_not_enough_physical_outputs_available"));
			_validSetup = false;
		}
	}

	/**
	 * Initializes the safe output radio buttons according to the input block data and hardware hardware available for the current
	 * block.
	 * 
	 * @param controller
	 *            the block controller providing data about the selected hardware
	 */
	private void enableSafety(ActuatorOutputBlock controller)
	{
		// Safe output is possible only with semiconductor or bipolar outputs free, and the saved
		// safety level is then selected.
		if (_semiList.size() > 0 || _dualList.size() > 0)
		{
			_safeOutput.setEnabled(true);

			if (controller.isSafe())
			{
				_safeOutput.setSelection(true);
			}
			else
			{
				_standardOutput.setSelection(true);
			}
		}
		else
		{
			_safeOutput.setEnabled(false);
			_standardOutput.setEnabled(false);
			_standardOutput.setSelection(true);
		}

		// This check runs last and decides the result: without standard outputs, safe output is
		// selected and both radios are locked.
		if (_standardList.size() > 0)
		{

			_standardOutput.setEnabled(true);
		}
		else
		{
			_safeOutput.setEnabled(false);
			_safeOutput.setSelection(true);
			_standardOutput.setEnabled(false);
		}
	}

	/**
	 * Initializes the output type radio buttons according to the available hardware and selected blocks controller.
	 * 
	 * @param controller
	 *            object that controls the associated block
	 */
	private void enableType(ActuatorOutputBlock controller)
	{
		if (_safeOutput.getSelection())
		{
			// Without semiconductor outputs only dual pole is possible. Outside safe output,
			// single pole is selected and both pole radios are locked.
			if (_semiList.size() > 0)
			{
				_singlePole.setEnabled(true);
				if (_dualList.size() > 0)
				{
					_dualPole.setEnabled(true);
					if (controller.getBlockType() == SafetyBlockType.SEMICONDUCTOR)
					{
						_singlePole.setSelection(true);
						_dualPole.setSelection(false);
					}
					else
					{
						_singlePole.setSelection(false);
						_dualPole.setSelection(true);
					}
				}
				else
				{

					_singlePole.setSelection(true);
					_dualPole.setEnabled(false);
					_dualPole.setSelection(false);
				}
			}
			else
			{
				_singlePole.setSelection(false);
				_singlePole.setEnabled(false);
				_dualPole.setEnabled(false);
				_dualPole.setSelection(true);
			}
		}
		else
		{
			_singlePole.setEnabled(false);
			_singlePole.setSelection(true);
			_dualPole.setEnabled(false);
			_dualPole.setSelection(false);

		}
	}

	/**
	 * Makes choices for whether one or two ouputs may be chosen by the user.
	 * 
	 * @param controller
	 *            block configuration controller
	 */
	private void enableOutputNums(ActuatorOutputBlock controller)
	{
		_singleOutput.setEnabled(false);
		_redundantOutput.setEnabled(false);
		_singleSil3PleKat4.setEnabled(false);
		// Besides returning the list, this sets _currentList, which populateCombos reads inside
		// fillOutputCombos below. It must therefore run first.
		List<String> list = getSelectedList();

		// Standard output allows only a single out, with neither double out nor single SIL3, and
		// locks both choices.
		if (_standardOutput.getSelection())
		{
			_singleOutput.setEnabled(false);
			_singleOutput.setSelection(true);
			_redundantOutput.setEnabled(false);
			_redundantOutput.setSelection(false);

			_singleSil3PleKat4.setSelection(false);
			_singleSil3PleKat4.setEnabled(false);
		}
		else
		{
			_singleOutput.setEnabled(true);
			// Determine if the SingleSil3 button should be enabled
			if (_singleSil3PleKat4Available)
			{
				_singleSil3PleKat4.setEnabled(true);
			}
			// Double out needs at least two free outputs of the selected kind.
			if (list.size() > 1)
			{
				_redundantOutput.setEnabled(true);
			}

			if (controller.getDoubleOut())
			{
				// A saved double-out setting falls back to single out when fewer than two outputs
				// of the selected kind remain.
				if (list.size() < 2)
				{
					_singleOutput.setSelection(true);
					_redundantOutput.setSelection(false);

					_singleSil3PleKat4.setSelection(false);
				}
				else
				{
					_redundantOutput.setSelection(true);
					_singleOutput.setSelection(false);

					_singleSil3PleKat4.setSelection(false);
				}
			}
			else
			{
				if (controller.isSingleSil3PleKat4())
				{
					_singleSil3PleKat4.setSelection(true);
					_singleOutput.setSelection(false);
					_redundantOutput.setSelection(false);
				}
				else
				{
					_singleOutput.setSelection(true);
					_redundantOutput.setSelection(false);
					_singleSil3PleKat4.setSelection(false);
				}
			}
		}

		fillOutputCombos(controller);
		updateEnabling();
	}

	/**
	 * Returns the currently selected list of physical actuator outputs.
	 * 
	 * @return the currently active list of safety type inputs
	 */
	private List<String> getSelectedList()
	{
		if (_standardOutput.getSelection())
		{
			_currentList = _standardList;
			return _standardList;
		}
		else if (_singlePole.getSelection())
		{
			_currentList = _semiList;
			return _semiList;
		}
		else
		{
			_currentList = _dualList;
			return _dualList;
		}
	}

	/**
	 * Populates the input hardare combo boxes with the currently available sockets listed for selection. If socket is already
	 * used by a saved block, then it should also be listed first for then selected.
	 * 
	 * @param controller
	 *            block configuration controller
	 */
	private void fillOutputCombos(ActuatorOutputBlock controller)
	{
		// Order matters: fill the lists for _currentList, then select the saved BMKs (which
		// refills their IO lists), then select the saved IOs.
		populateCombos();
		updateBmkCombos();
		updateInputCombos();
	}

	/**
	 * gets the index of the output from the list.
	 * 
	 * @param output
	 *            the BMK to get position of
	 * @param outputList
	 *            the list of BMKs to search
	 * 
	 * @return the index of the output in the list
	 */
	public int getIndexOfOutput(String output, List<String> outputList)
	{

		// Returns -1 when absent. With duplicates, the first match wins.
		int position = -1;
		int size = outputList.size();
		for (int i = 0; i < size; i++)
		{
			if (outputList.get(i).equals(output))
			{
				position = i;
				break;
			}
		}

		return position;
	}

	/**
	 * Sets the selected data to the block controller, if it has been modified.
	 * 
	 * @return true if the data is selected. (gui specific)
	 */
	@Override
	public boolean getDataFromSubPanels()
	{
		ActuatorOutputBlock controller = (ActuatorOutputBlock) getController();
		// Feedback can't be turned off while the block has two inputs and input 1 is still
		// connected. Returning false keeps the dialog open.
		if (!_feedbackLoop.getSelection() && _controller.getNumInputs() == 2 && !_controller.isInputFree((byte) 1))
		{
			AppController.getInstance().openErrorDialog(_resMgr.getResourceString("disconnectFeedbackInput"));
			return false;
		}

		if (_standardOutput.getSelection())
		{
			controller.setBlockType(SafetyBlockType.AUXILIARY);
		}

		else if (_singlePole.getSelection())
		{
			controller.setBlockType(SafetyBlockType.SEMICONDUCTOR);
		}

		else if (_dualPole.getSelection())
		{
			controller.setBlockType(SafetyBlockType.BIPOLAR);
		}

		controller.setDoubleOut(_redundantOutput.getSelection());

		controller.setIsSingleSil3PleKat4(_singleSil3PleKat4.getSelection());

		controller.setWithFeedbackOnly(_feedbackLoop.getSelection());
		_wasFeedBackOriginallySelected = _feedbackLoop.getSelection();

		controller.setWireBreakDetectionChosen(_dualPoleWireBreakChk.getSelection());

		if (_singleSil3PleKat4.getSelection())
		{
			if (!isPowerUpTextValid())
			{
				openTab(0);
				// Display the warning message
				String minVal = Integer.toString(50);
				String maxVal = Integer.toString(3000);
				String powerup = new MessageFormat(_resMgr.getResourceString("POWERUP_TEXT_INVALID_ERROR"))
						.format(new String[]
						{ minVal, maxVal });
				AppController.getInstance().openErrorDialog(powerup);
				_powerUpText.setFocus();
				return false;
			}
			if (!isSwitchOffTextValid())
			{
				openTab(0);
				// Display the warning message
				String minVal = Integer.toString(50);
				String maxVal = Integer.toString(3000);
				String switchOff = new MessageFormat(_resMgr.getResourceString("SWITCHOFF_TEXT_INVALID_ERROR"))
						.format(new String[]
						{ minVal, maxVal });

				AppController.getInstance().openErrorDialog(switchOff);

				_switchOffText.setFocus();
				return false;
			}

			// Parsing happens only after both checks passed, so neither text is blank or outside
			// 50..3000 here.
			controller.setPowerUpMonitoringTOn(Integer.parseInt(_powerUpText.getText()));
			controller.setSwitchOffMonitoringTOff(Integer.parseInt(_switchOffText.getText()));
		}

		List<String> outputList = new ArrayList<String>();

		// Retrieve the selection from the GUI (even if one input is taken from the COMBO and the other from the LIST
		outputList.add(getSelectedBmkAndIoName(0));

		// The second output is read only for double out. Single out and single SIL3 store one
		// output.
		if (_redundantOutput.getSelection())
		{
			outputList.add(getSelectedBmkAndIoName(1));
		}

		// Check if two different inputs are chosen
		if (outputList.size() > 1 && outputList.get(0).equals(outputList.get(1)) && outputList.get(0) != "TEMP")
		{
			openTab(0);
			AppController.getInstance().openErrorDialog(
					_resMgr.getResourceString("Output_1_and_Output_2_must_be_different"));
			return false;
		}

		_controller.setOutputs(outputList);
		return true;
	}

	/**
	 * Returns whether the current fault monitoing turn of time is valid or not.
	 * 
	 * @return true if the entered switch off text is valid.
	 */
	private boolean isSwitchOffTextValid()
	{
		// Blank text is rejected before parsing, so parseInt is never given an empty string.
		if (_switchOffText.getText().trim().equals(""))
		{
			return false;
		}
		
		int switchOffVal = Integer.parseInt(_switchOffText.getText());

		// Accepted values are multiples of 10 from 50 to 3000, e.g. 50, 60 and 3000 pass, while 55
		// and 3010 fail.
		if (switchOffVal % 10 == 0 && (switchOffVal >= 50 ) && 
				(switchOffVal <= 3000))
		{
			return true;
		}
		return false;
	}

	/**
	 * Returns whether the current fault monitoring turn on of time is valid or not.
	 * 
	 * @return true if the entered power up text is valid.
	 */
	private boolean isPowerUpTextValid()
	{
		if (_powerUpText.getText().trim().equals(""))
		{
			return false;
		}
		
		int powerUpVal = Integer.parseInt(_powerUpText.getText());

		// Same rule as the switch-off time: a multiple of 10 from 50 to 3000.
		if (powerUpVal % 10 == 0 && (powerUpVal >= 50) && 
				(powerUpVal <= 3000))
		{
			return true;
		}
		return false;
	}

	/**
	 * Updates enabling of input socket combos.
	 */
	final void updateEnabling()
	{

		// True when at least one diagnostic module ID is still free.
		boolean unusedIds = (MPNOZFrame.getInstance().getMiddleInterface().getProject().getCurrentProgram()
				.getBlockInterface().getUnusedDiagnosticModuleIDs().size() != 0);
		boolean weAreEditingAnExistingBlock = _controller.isExistingBlock();
		boolean weAreEditingABlockWithADiagnosticId = weAreEditingAnExistingBlock
				&& _controller.getDiagnosticModuleID() != 0;

		boolean doubleOutputSelected = _redundantOutput.getSelection();
		boolean singleSil3PleKat4SelectedAndValid = _singleSil3PleKat4.getSelection();
		// The second BMK and IO combos are usable only with double out.
		_bmk2.setEnabled(doubleOutputSelected);
		_io2.setEnabled(doubleOutputSelected);

		// Single SIL3 forces single pole and feedback, both on the radios and in the controller,
		// and unlocks the time fields.
		if (singleSil3PleKat4SelectedAndValid)
		{
			// Default to single pole whenever adv. fault detection is ON
			_singlePole.setSelection(true);
			_dualPole.setSelection(false);
			_singlePole.setEnabled(false);
			_dualPole.setEnabled(false);

            // Force Use Feedback when advanced fault detection is activated.
            _feedbackLoop.setEnabled(false);
			if (!_controller.withFeedback())
			{
				_controller.setWithFeedback(true);
			}
			setSingleSil3PleKat4Enabled(true);

			// Empty time fields get 50, the lower bound of the accepted 50..3000 range, so the
			// option never starts with a value that the validation rejects.
			if (_powerUpText.getText().trim().length() == 0)
			{
				_powerUpText.setText(Integer.toString(50));
			}
			if (_switchOffText.getText().trim().length() == 0)
			{
				_switchOffText.setText(Integer.toString(50));
			}
		}
		else
		{
			setSingleSil3PleKat4Enabled(false);
			// Allows us to disconnect the feedback loop now advanced fault detection is disabled.
			_feedbackLoop.setEnabled(true);
			// Enable single pole option when advanced fault detection is deactivated.
			if (_safeOutput.getSelection())
			{
				if (_semiList.size() > 0)
				{
					if (_dualList.size() > 0)
					{
						_singlePole.setEnabled(true);
						_dualPole.setEnabled(true);
					}
					else
					{
						_singlePole.setEnabled(true);
						_dualPole.setEnabled(false);
					}

				}
				else
				{
					_singlePole.setEnabled(false);
					_dualPole.setEnabled(false);
				}
			}
			else
			{
				_singlePole.setEnabled(false);
				_dualPole.setEnabled(false);
			}
		}

		// If there are no unused ids, but we are editing an existing block with an id assigned, allow the
		// editing of its
		// existing id.
		boolean enableModuleId = (_feedbackLoop.getSelection() && (unusedIds || weAreEditingABlockWithADiagnosticId));
		// The module number is editable only when feedback is ticked and either a free diagnostic
		// ID exists or the saved block already holds a non-zero one. Otherwise the block's
		// diagnostic ID is reset to 0, so no ID stays on a block whose number can't be edited.
		if (!enableModuleId)
		{
			// Make sure that we don't keep a diagnostic id when there isn't a feedback chosen
			getController().setDiagnosticModuleID(0);
		}
		getModuleNumberComposite().setEnabled(enableModuleId);

		if (getPVISComponent() != null)
		{
			getPVISComponent().setEnabled(_feedbackLoop.getSelection());
		}
	}

	/**
	 * Enabled or disables the single sil 3 ple kat 4 group.
	 * 
	 * @param enable
	 *            true to enabled, false to disable
	 */
	private void setSingleSil3PleKat4Enabled(boolean enable)
	{
		// Disabling also clears both time fields. updateEnabling refills empty fields with 50 when
		// the option is turned on again.
		_singleSil3PleKat4Group.setEnabled(enable);
		_powerUpLabel.setEnabled(enable);
		_powerUpText.setEnabled(enable);
		_switchOffLabel.setEnabled(enable);
		_switchOffText.setEnabled(enable);

		// Clear Switch OFF and Power UP text when disabled.
		if (!enable)
		{
			_switchOffText.setText("");
			_powerUpText.setText("");
		}
	}

	/**
	 * Returns whether or not the dialog can be displayed, dependent on whether there are enough safety resources available.
	 * 
	 * @return true if it dialog is to be displayed, false if it will be cancelled before it is opened
	 */
	@Override
	public boolean isValidToDisplay()
	{
		return _validSetup;
	}

	/**
	 * Initialises the mapping so that the information is available to be added to the combo boxes.
	 * 
	 * @param list
	 *            the input list
	 */
	private void initBmkToIoMap(List<String> list)
	{
		_bmkToIoMap = new TreeMap<String, List<String>>();

		_bmkToIoMap = IFrameWorkAccessor.SingleTon.getFrameWorkAccessor().getMiddleInterface().getProject()
				.getHardwareInterface().convertIoListToBmkIoTreeMap(list);
	}

	/**
	 * Populates the input comboboxes, in preperation for selecting the used inputs.
	 */
	public void populateCombos()
	{
		initBmkToIoMap(_currentList);
		populateBmkCombos();
		populateInputCombos();
	}

	/**
	 * Initiates the combos on the tab when parameters are carried forward from a previous block.
	 * 
	 */
	public void initCombos()
	{
		updateBmkCombos();
		updateInputCombos();
	}

	/**
	 * Adds the available equipment IDs to be used by the associated block.
	 */
	private void populateBmkCombos()
	{
		Set<String> set = _bmkToIoMap.keySet();
		int size = set.size();
		// A temp entry is placed at index 0 so that select(0), and the index-0 choice for temp in
		// selectBmkInCombo, pick it. The remaining keys follow in the set's order. Without a temp
		// entry, all keys are taken in set order.
		if (set.contains(TableBlock2.TEMP_STRING))
		{
			_bmks = new String[size];
			_bmks[0] = TableBlock2.TEMP_STRING;

			// Now we want to add all the others to the list
			int index = 1;
			for (int i = 0; i < set.size(); i++)
			{
				if (!set.toArray()[i].equals(TableBlock2.TEMP_STRING))
				{
					_bmks[index] = (String) (set.toArray())[i];
					index++;
				}
			}
		}
		else
		{
			_bmks = set.toArray(new String[size]);
		}

		_bmk1.setItems(_bmks);
		_bmk1.select(0); // Select the first input.
		_bmk2.setItems(_bmks);
		_bmk2.select(0); // Select the first input.
	}

	/**
	 * Selects an input hardware item.
	 * 
	 * @param ioNumber
	 *            the socket number of the input
	 * @param bmkAndIo
	 *            the BMK and input port combination
	 */
	private void selectBmkInCombo(int ioNumber, String bmkAndIo)
	{
		String bmk;
		Combo bmksCombo = _bmk1;
		if (ioNumber == 0)
		{
			bmksCombo = _bmk1;
		}
		else
		{
			bmksCombo = _bmk2;
		}

		// need to find where the index of its equipmendId is
		if (bmkAndIo.equals(TableBlock2.TEMP_STRING)
				|| bmkAndIo.equals(TableBlock2.TEMP_STRING + "*"))
		{
			// Relies on populateBmkCombos having put the temp entry at index 0.
			bmksCombo.select(0);
		}
		else
		{
			// The BMK is the text before the last '.'. If no item matches, the combo keeps its
			// current selection.
			bmk = bmkAndIo.substring(0, bmkAndIo.lastIndexOf('.'));

			for (int i = 0; i < bmksCombo.getItemCount(); i++)
			{
				if (bmk.equals(bmksCombo.getItem(i)))
				{
					bmksCombo.select(i);
					break;
				}
			}
		}
	}

	/**
	 * Selects an input port item.
	 * 
	 * @param ioNumber
	 *            the socket number
	 * @param bmkAndIo
	 *            the name of the actuator input being replaced
	 */
	private void selectIoInCombo(int ioNumber, String bmkAndIo)
	{
		// Now we want to find where the Block.TEMP_STRING is.
		// Note there may be no temp items in the list and so it could be that
		// the item in position 0 is 4,5. Note, only scoop up temp plus the
		// currently selected one if it's a temp otherwise don't allow temp
		// selection.

		int index;
		if (bmkAndIo.equals(TableBlock2.TEMP_STRING)
				|| bmkAndIo.equals(TableBlock2.TEMP_STRING + "*"))
		{
			index = 0;
		}
		else
		{// look at the items associated with the bmkAndIo
			index = findIndexPositionOfIoForBmk(bmkAndIo);
		}

		// With no match, output 1 takes the first entry and output 2 takes the second when there
		// is one, so the two outputs start on different entries.
		if (index == -1)
		{
			if (ioNumber == 0)
			{
				_io1.select(0);
			}
			else
			{
				if (_io2.getItemCount() > 1)
				{
					_io2.select(1);
				}
				else
				// no io other than temp available
				{
					_io2.select(0);
				}
			}
		}
		else
		{
			if (ioNumber == 0)
			{
				_io1.select(index);
			}
			else
			{
				_io2.select(index);
			}
		}
	}

	/**
	 * Selects a value in the combo boxes.
	 * 
	 * @param ioNumber
	 *            the association to one of the inputbuilder sockets
	 * @param bmkAndIo
	 *            a bmk and io combination request
	 * @param controller
	 *            the associated block
	 */
	public void selectInput(int ioNumber, String bmkAndIo, ActuatorOutputBlock controller)
	{
		_controller = controller;

		// The BMK is selected first because refreshIoCombo fills the IO list from the selected
		// BMK, and the IO index is then looked up in that list.
		selectBmkInCombo(ioNumber, bmkAndIo);
		refreshIoCombo(ioNumber);
		selectIoInCombo(ioNumber, bmkAndIo);
	}

	/**
	 * Returns the index position of the requested BMK and IO combination.
	 * 
	 * @param bmkAndIo
	 *            the BMK and IO combination
	 * @return the index position of the entry in the combobox
	 */
	private int findIndexPositionOfIoForBmk(String bmkAndIo)
	{
		int position = -1;

		if (bmkAndIo.equals(TableBlock2.TEMP_STRING)
				|| bmkAndIo.equals(TableBlock2.TEMP_STRING + "*"))
		{
			position = 0;
		}
		else
		{
			// We are given the bmkAndIo and need ioName
			String bmk = bmkAndIo.substring(0, bmkAndIo.lastIndexOf('.'));
			// The BMK is everything before the last '.' and the IO name everything after it, e.g.
			// A.B.I3 gives BMK A.B and IO I3.
			boolean found = false;
			for (String bmksElement : _bmks)
			{
				if (bmk.equals(bmksElement))
				{
					found = true;
					break;
				}
			}

			if (found)
			{
				String ioName = bmkAndIo.substring(bmk.length() + 1, bmkAndIo.length());
				// Starts at 0, so a known BMK whose list has no matching entry yields index 0,
				// while an unknown BMK yields -1.
				position = 0;
				List<String> list = _bmkToIoMap.get(bmk);
				int size = list.size();
				for (int i = 0; i < size; i++)
				{
					String tmp = list.get(i);
					// Map entries are compared without the part after their first '.', or else
					// without a trailing '*', so both I1.3 and I1* match I1.
					int indexofperiod = tmp.indexOf('.');
					if (indexofperiod != -1)
					{
						tmp = tmp.substring(0, indexofperiod);
					}
					// Take any * off otherwise we won't find it as e.g. I1.3* won't
					// be equal to I1
					else if (tmp.endsWith("*"))
					{
						tmp = tmp.substring(0, tmp.length() - 1);
					}
					if (tmp.equals(ioName))
					{
						position = i;
						break;
					}
				}
			}
			else
			{
				position = -1;
			}

		}
		return position;
	}

	/**
	 * Selects the IO entries matching the outputs of an existing block.
	 */
	private void updateInputCombos()
	{
		if (_controller.isExistingBlock())
		{
			List<String> socketInIdList = _controller.getOutputs();
			for (int i = 0; i < socketInIdList.size(); i++)
			{
				selectIoInCombo(i, socketInIdList.get(i));
			}
		}
	}

	/**
	 * Populates the socket associations for input combo boxes.
	 */
	private void populateInputCombos()
	{
		String firstEquipmentId = _bmk1.getItem(_bmk1.getSelectionIndex());
		List<String> firstList = null;

		if (_bmkToIoMap.containsKey(firstEquipmentId))
		{
			if (_io1.getItemCount() > 0)
			{
				_io1.removeAll();
			}
			firstList = _bmkToIoMap.get(firstEquipmentId);
			// Sorts the list held in the map in place, so that findIndexPositionOfIoForBmk, which
			// indexes the map's list, sees the same order as the combo.
			Collections.sort(firstList, _naturalOrderComparator);
			_io1.setItems(firstList.toArray(new String[firstList.size()]));
			_io1.select(0);
		}

		String secondEquipmentId = _bmk2.getItem(_bmk2.getSelectionIndex());
		List<String> secondList = null;

		if (_bmkToIoMap.containsKey(secondEquipmentId))
		{
			if (_io2.getItemCount() > 0)
			{
				_io2.removeAll();
			}
			secondList = _bmkToIoMap.get(secondEquipmentId);
			Collections.sort(secondList, _naturalOrderComparator);
			_io2.setItems(secondList.toArray(new String[secondList.size()]));
			// Output 2 defaults to the second entry when there is one, so it doesn't start on the
			// same entry as output 1.
			if (_io2.getItemCount() > 1)
			{
				_io2.select(1);
			}
			else
			{
				_io2.select(0);
			}
		}
	}

	/**
	 * Refreshes a second combo box to reflect changes in a related combos selection.
	 * 
	 * @param ioNumber
	 *            identifier for the link between this combo and the UI
	 */
	public void refreshIoCombo(int ioNumber)
	{
		Combo bmksCombo = _bmk1;
		Combo ioCombo = _io1;
		// Only IO_2 addresses the second pair. Any other number addresses the first.
		if (ioNumber == IO_2)
		{
			bmksCombo = _bmk2;
			ioCombo = _io2;
		}

		String equipmentId = bmksCombo.getItem(bmksCombo.getSelectionIndex());
		List<String> list = null;

		if (_bmkToIoMap.containsKey(equipmentId))
		{
			if (ioCombo.getItemCount() > 0)
			{
				ioCombo.removeAll();
			}

			list = _bmkToIoMap.get(equipmentId);
			Collections.sort(list, _naturalOrderComparator);
			ioCombo.setItems(list.toArray(new String[list.size()]));
			ioCombo.select(0);

		}
	}

	/**
	 * Selects the equipment ids matching the outputs of an existing block.
	 */
	private void updateBmkCombos()
	{
		if (_controller.isExistingBlock())
		{
			List<String> socketInIdList = _controller.getOutputs();
			for (int i = 0; i < socketInIdList.size(); i++)
			{
				selectBmkInCombo(i, socketInIdList.get(i));
			}
			populateInputCombos();
		}
	}

	/**
	 * Returns the value in the combo box.
	 * 
	 * @param ioNumber
	 *            identifier for the link between this combo and the UI
	 * @return if it returns a value, it will return an input BMKid and IN name in the format 'XXXXX.INX'
	 */
	protected String getSelectedBmkAndIoName(int ioNumber)
	{
		Combo bmkCombo = _bmk1;
		Combo ioCombo = _io1;
		if (ioNumber == 0)
		{
			bmkCombo = _bmk1;
			ioCombo = _io1;
		}
		else
		{
			bmkCombo = _bmk2;
			ioCombo = _io2;
		}

		String bmk = bmkCombo.getItem(bmkCombo.getSelectionIndex());
		String io = ioCombo.getItem(ioCombo.getSelectionIndex());

		// Take any * off otherwise we won't find it as e.g. I1.3* won't be equal to I1
		if (io.contains("*") || io.contains("."))
		{
			// The IO name is cut at its first '.' only when it is longer than 3 characters, e.g.
			// I1.3 becomes I1 while I.3 is kept.
			io = MPNOZUtil.removeAsterixIfPresent(io);

			if ((io.length() > 3) && (io.contains(".")))
			{
				io = io.substring(0, io.indexOf("."));
			}

		}

		// When both the BMK name and the IO name are temp, return temp only
        StringBuffer tmpInputStringBuffer = new StringBuffer(bmk);
        tmpInputStringBuffer.append(".");
        tmpInputStringBuffer.append(io);
		// For example, BMK X1 with IO I2 gives X1.I2. A temp BMK with a temp IO gives just the
		// temp string, the form that selectBmkInCombo and selectIoInCombo test for.
		if(tmpInputStringBuffer.toString().equals(TableBlock2.TEMP_STRING + "." + TableBlock2.TEMP_STRING))
		{
			return TableBlock2.TEMP_STRING;
		}

        return tmpInputStringBuffer.toString();
	}

	/**
	 * Tracks a change to the equipment id selection and update corresponding socket selection combo.
	 * 
	 * @see org.eclipse.swt.events.SelectionListener#widgetSelected(org.eclipse.swt.events.SelectionEvent)
	 */
	private class BMKSelectionListener implements SelectionListener
	{
		/** Store local identifier for the link between this listener and the gui. */
		private final int outputNumber;

		/**
		 * Default constructor.
		 * 
		 * @param outputNum
		 *            a number that identifies which pairing of combo boxes it serves
		 */
		public BMKSelectionListener(int outputNum)
		{
			// IO_1 or IO_2, passed on to refreshIoCombo.
			outputNumber = outputNum;
		}

		/**
		 * Listens for and repopulates combo ids after a change to the equipment id selection.
		 * 
		 * {@inheritDoc}
		 */
		public void widgetSelected(SelectionEvent e)
		{
			refreshIoCombo(outputNumber);
		}

		/**
		 * Listens for and repopulates combo ids after a change to the equipment id selection.
		 * 
		 * {@inheritDoc}
		 */
		public void widgetDefaultSelected(SelectionEvent e)
		{
			// A default selection refreshes the IO list the same way as a normal selection.
			widgetSelected(e);
		}
	}
}
