package com.dravera.ie.mpnoz.gui.workspace.dialogs.pressblocks;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.common.gui.LocalisationManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.gui.util.NumericRangeVerifier;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.gui.util.commondialog.PVISComposite;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.gui.workspace.dialogs.swtcommon.AbstractTabbedBlockDialog;
import com.dravera.ie.mpnoz.model.blocks.AbstractBlockController;
import com.dravera.ie.mpnoz.model.properties.PropertyAvailability;
import com.dravera.ie.mpnoz.model.properties.MonitorProperties;
import com.dravera.ie.mpnoz.model.pressblock.PressCamShaftBlock;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.swt.gui.framework.standard.PilzButton;

import java.text.MessageFormat;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.RowData;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Spinner;
import org.eclipse.swt.widgets.Text;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Class for the Cam Shaft Monitoring dialog.
 * 
 * The configuration of all data components is stored by this dialog in the
 * controller of the block.
 */
public class CamShaftMonitoringDialog extends AbstractTabbedBlockDialog {

	private static final Logger logger = LoggerFactory.getLogger( CamShaftMonitoringDialog.class);

	/**
	 * HELP_TAG of this dialog.
	 */
	public static final String HELP_TAG = "DIA_rotary_cam";

	/**
	 * Dynamic available checkbutton.
	 */
	private PilzButton _dynamicCamAvailable;

	private Label _strokesLabel;

	private Spinner _strokesSpinner;

	private Label _impulsesLabel;

	private Spinner _impulsesSpinner;

	/**
	 * Options for the dropdown list box on the dialog.
	 */
	private String[] _inputChoices, _normalChoices;

	/**
	 * _manualT1 option checkbutton
	 */
	PilzButton _manualT1;

	/**
	 * text field for entering the T1 value
	 */
	Text _t1Text;

	private boolean _validToDisplay;

	public CamShaftMonitoringDialog(final Shell parent, final AbstractBlockController controller) {

		super(parent, SWT.NONE, MPNOZResourceManager.instance().getResourceString(
						"CamShaftMonitoringDialog_Operating_Modes"), true, HELP_TAG,
				null, controller);
	}

	public Image getTitleImage() {

		return IconManager.getInstance().getImageIcon("images/newPalette_PressCamShaft_32.png");
	}

	public String getTitleType() {

		return MPNOZResourceManager.instance().getResourceString(
				"CamShaftMonitoringDialog_Press_Blocks");
	}

	public String getTitleDescription() {

		return MPNOZResourceManager.instance().getResourceString(
				"CamShaftMonitoringDialog_Cam_Shaft_Monitoring");
	}

	/**
	 * Method: createTab1SubPanels
	 * This method creates the subpanels for the main tab.
	 * 
	 * @param tab1Composite
	 *            the composite of the main tab
	 */
	public void createTab1SubPanels(Composite tab1Composite) {
		// General data composite //
		Group generalData = new Group(tab1Composite, SWT.NONE);
		generalData.setText(MPNOZResourceManager.instance().getResourceString(
				"CamShaftMonitoringDialog_Options"));
		GridData gdGeneralData = new GridData(GridData.FILL_HORIZONTAL);
		gdGeneralData.grabExcessHorizontalSpace = true;
		generalData.setLayoutData(gdGeneralData);

		RowLayout temp = new RowLayout(SWT.VERTICAL);
		generalData.setLayout(temp);

		_dynamicCamAvailable = new PilzButton(getShell(), generalData, SWT.CHECK, "", null);
		_dynamicCamAvailable.setText(PNOZGUIUtil.formatSWTMnemonic(
						getResMgr().getResourceString(
						"CamShaftMonitoringDialog_Dynamic_Cam_Available"),
				getResMgr().getResourceChar("CamShaftMonitoringDialog_Dynamic_Cam_Available_Mnem")));
		_dynamicCamAvailable
				.getControl()
				.setData(
						"name",
						"PRESS_BLOCK_ROTARY_DYNAMIC_CAM_AVAIL_CHECKBOX");

		Composite tactStrokeSelection = new Composite(generalData, SWT.NONE);
		RowLayout tsLayout = new RowLayout(SWT.HORIZONTAL);
		tactStrokeSelection.setLayout(tsLayout);

		_strokesLabel = new Label(tactStrokeSelection, SWT.NONE);
		_strokesLabel.setText(PNOZGUIUtil.formatSWTMnemonic(getResMgr().getResourceString(
						"CamShaftMonitoringDialog_Strokes_Per_Minute"),	getResMgr().getResourceChar("CamShaftMonitoringDialog_Strokes_Per_Minute_Mnem")));

		// create spinner control to select the strokes per minute
		_strokesSpinner = new Spinner(tactStrokeSelection, SWT.BORDER);
		_strokesSpinner.setBackground(ColorFactory.WHITE());
		_strokesSpinner.setData("name", "PRESS_BLOCK_ROTARY_DYNAMIC_CAM_STROKES_SPINNER");
		// This flag selects every range below: strokes 5..300 or 10..200, impulses 1..150 or
		// 1..99, and T1 up to 800 or 400.
		boolean isDualPole = getController().getLnkMiddle().getProject().getCurrentProgram()
				.getTableManager().getHardwareModuleManager().is_mBXBaseModuleFamily();
		int mixStrokes = isDualPole ? 5 : 10;
		int maxStrokes = isDualPole ? 300 : 200;
		// Three digits are enough for either maximum, 300 or 200.
		_strokesSpinner.setTextLimit(3);
		_strokesSpinner.setMaximum(maxStrokes);
		_strokesSpinner.setMinimum(mixStrokes);
		// This starts at the minimum; updateSubPanels later replaces it with the stored value.
		_strokesSpinner.setSelection(mixStrokes);

		Composite impulseCyclesSelection = new Composite(generalData, SWT.NONE);
		RowLayout icsLayout = new RowLayout(SWT.HORIZONTAL);
		impulseCyclesSelection.setLayout(icsLayout);

		_impulsesLabel = new Label(impulseCyclesSelection, SWT.NONE);
		_impulsesLabel.setText(PNOZGUIUtil.formatSWTMnemonic(getResMgr().getResourceString("CamShaftMonitoringDialog_Impulses_Per_Cycle"),
				getResMgr().getResourceChar("CamShaftMonitoringDialog_Impulses_Per_Cycle_Mnem")));

		// create spinner control to select the impulses per cycle
		_impulsesSpinner = new Spinner(impulseCyclesSelection, SWT.BORDER);
		_impulsesSpinner.setData("name", "PRESS_BLOCK_ROTARY_DYNAMIC_CAM_PULSES_SPINNER");
		_impulsesSpinner.setBackground(ColorFactory.WHITE());
		int maxPulsesCycle = isDualPole ? 150 : 99;
		_impulsesSpinner.setTextLimit(3);
		_impulsesSpinner.setMaximum(maxPulsesCycle);
		_impulsesSpinner.setMinimum(1);
		_impulsesSpinner.setSelection(1);
		_impulsesSpinner.setPageIncrement(1);

		// This is the upper T1 bound shown in the label; the lower bound of 50 is enforced in
		// getDataFromSubPanels.
		final int maxT1 = isDualPole ? 800 : 400;

		// start time label
		Object[] args = { LocalisationManager.getInstance().formatValueWithDecimalPlaces(
						50.0, 0, 0),
				LocalisationManager.getInstance().formatValueWithDecimalPlaces(maxT1, 0, 0) };
		// The placeholders get 50 and maxT1 formatted with no decimal places, for example "50" and
		// "800" on dual pole.
		MessageFormat mf = new MessageFormat(
				getResMgr().getResourceString(
						"CamShaftMonitoringDialog_Manually_enter_start_time"));
		String startTimeMsg = mf.format(args);
		Composite startTimeGroup = new Composite(generalData, SWT.NONE);
		RowLayout tdlLayout = new RowLayout(SWT.HORIZONTAL);
		startTimeGroup.setLayout(tdlLayout);
		_manualT1 = new PilzButton(getShell(), startTimeGroup, SWT.CHECK, "", null);
		_manualT1.setText(PNOZGUIUtil.formatSWTMnemonic(startTimeMsg,
				getResMgr()
						.getResourceChar(
								"CamShaftMonitoringDialog_Manually_enter_start_time_mnem")));
		_manualT1.getControl().setData("name",
				"PRESS_BLOCK_ROTARY_DYNAMIC_STARTUP_TIME_CHECKBOX");
		((Button) _manualT1.getControl()).addSelectionListener(new SelectionListener() {
			/**
			 * startTimeTextField will be enabled or disabled via the checkbox
			 * 
			 * @param e
			 *            SelectionEvent
			 */
			public void widgetDefaultSelected(SelectionEvent e) {

				// The text field follows the checkbox state, so unchecking it disables T1 entry
				// again.
				_t1Text.setEnabled(((Button) _manualT1.getControl()).getSelection());
			}

			/**
			 * startTimeTextField will be enabled or disabled via the checkbox
			 * 
			 * @param e
			 *            SelectionEvent
			 */
			public void widgetSelected(SelectionEvent e) {

				_t1Text.setEnabled(((Button) _manualT1.getControl()).getSelection());
			}
		});
		// The checkbox starts disabled; doSelection enables it only for motion control.
		_manualT1.getControl().setEnabled(false);

		_t1Text = new Text(startTimeGroup, SWT.BORDER | SWT.RIGHT);
		RowData trd = new RowData(25, SWT.DEFAULT);
		_t1Text.setLayoutData(trd);
		_t1Text.setEnabled(false);
		_t1Text.setData("name", "PRESS_BLOCK_ROTARY_DYNAMIC_STARTUP_TIME_TEXT");

		// Dual pole starts with 50, the lowest accepted value. Single pole starts empty, and
		// saving empty text with the box checked is rejected.
		if (isDualPole) {
			_t1Text.setText(String.valueOf(50));
		}
		_t1Text.addVerifyListener(new NumericRangeVerifier(
				String.valueOf(50), false, 0, 0,
				maxT1));

		// This must run after all controls exist, because it touches each of them, including
		// _t1Text.
		initSelection();

		// add listener for the dropdown list
		getChoicesCombo().addSelectionListener(new SelectionListener() {
			/**
			 * Updates the controls for the selected value of the combo box.
			 * 
			 * @param e
			 *            SelectionEvent
			 */
			public void widgetSelected(SelectionEvent e) {

				// Passing false writes a changed type to the controller as soon as the user picks
				// it.
				doSelection(false);
			}

			/**
			 * Updates the controls for the selected value of the combo box.
			 * 
			 * @param e
			 *            SelectionEvent
			 */
			public void widgetDefaultSelected(SelectionEvent e) {

				doSelection(false);
			}
		});
	}

	/**
	 * Method: initSelection
	 * This method initialises the selections in the modes subpanel
	 */
	private void initSelection() {

		// Mode-dependent fields stay disabled until doSelection applies the chosen monitor type.
		_dynamicCamAvailable.getControl().setEnabled(true);
		_strokesLabel.setEnabled(false);
		_strokesSpinner.setEnabled(false);
		_impulsesLabel.setEnabled(false);
		_impulsesSpinner.setEnabled(false);
		_t1Text.setEnabled(false);

	}

	/**
	 * Enables or disables the controls for the selected monitor type. Unless
	 * synchronise is set, a changed type is written to the controller.
	 * 
	 * @param synchronise
	 *            true if only the controls are updated
	 */
	final void doSelection(boolean synchronise) {

		PressCamShaftBlock controller = (PressCamShaftBlock) getController();
		// The type is read before the controls change so a real change can be detected below.
		int oldType = controller.getType();

		String sel = getChoicesCombo().getText();

		// The combo text is compared with the labels built in getChoices, so getChoices must run
		// first. An input block's combo holds only the pulse detection entry.
		if (sel.equals(_normalChoices[0])) {
			// cam shaft monitoring
			// enable functions "Dynamic cam available",
			_dynamicCamAvailable.getControl().setEnabled(true);
			// disable function "Strokes per minute"
			_strokesLabel.setEnabled(false);
			_strokesSpinner.setEnabled(false);
			// disable function "Impulses per cycle"
			_impulsesLabel.setEnabled(false);
			_impulsesSpinner.setEnabled(false);
			// enable ModuleId
			if (getModuleNumberComposite() != null) {
				getModuleNumberComposite().setEnabled(true);
			} else if (getPVISComponent() != null) {
				getPVISComponent().setEnabled(true);
			}
			// disable function "manual T1"
			_manualT1.getControl().setEnabled(false);
			((Button) _manualT1.getControl()).setSelection(false);
			// disable T1 value
			_t1Text.setEnabled(false);
		} else if (sel.equals(_inputChoices[0])) {
			// pulse detection
			// disable function "Dynamic cam available",
			_dynamicCamAvailable.getControl().setEnabled(false);
			// disable function "Strokes per minute"
			_strokesLabel.setEnabled(false);
			_strokesSpinner.setEnabled(false);
			// disable function "Impulses per cycle"
			_impulsesLabel.setEnabled(false);
			_impulsesSpinner.setEnabled(false);
			// disable ModuleId
			if (getModuleNumberComposite() != null) {
				getModuleNumberComposite().setEnabled(false);
			} else if (getPVISComponent() != null) {
				getPVISComponent().setEnabled(false);
			}
			// disable function "manual T1"
			_manualT1.getControl().setEnabled(false);
			((Button) _manualT1.getControl()).setSelection(false);
		} else if (sel.equals(_normalChoices[1])) {
			// Motion control
			// disable function "Dynamic cam available", but uncheck the
			// checkbox,
			_dynamicCamAvailable.getControl().setEnabled(false);
			((Button) _dynamicCamAvailable.getControl()).setSelection(false);
			// enable function "Strokes per minute"
			_strokesLabel.setEnabled(true);
			_strokesSpinner.setEnabled(true);
			// enable function "Pulses per cycle"
			_impulsesLabel.setEnabled(true);
			_impulsesSpinner.setEnabled(true);
			// enable ModuleId
			if (getModuleNumberComposite() != null) {
				getModuleNumberComposite().setEnabled(true);
			} else if (getPVISComponent() != null) {
				getPVISComponent().setEnabled(true);
			}
			// enable function "manual T1"
			_manualT1.getControl().setEnabled(true);
		}

		// In synchronise mode the controls only mirror the controller. Otherwise a changed type is
		// stored, and the PVIS component reprocesses its data for the new type.
		if (!synchronise && getType() != oldType) {
			controller.setType(getType());
			if (getPVISComponent() != null) {
				getPVISComponent().processData();
				getPVISComponent().update();
			}
		}
	}

	protected void init() {

		// The flag is reset before super.init(); setType and updateSubPanels clear it when a limit
		// is reached.
		_validToDisplay = true;
		super.init();
	}

	/**
	 * Meth: updateSubPanels
	 * 
	 * Method to update the values of the display components.
	 */
	public void updateSubPanels() {

		PressCamShaftBlock controller = (PressCamShaftBlock) getController();

		/*
		 * Get and restore current configuration of the dropdown box. Also
		 * select appropriate state of the checkbox for the dynamic cam
		 * available option
		 */
		setType(controller.getType());
		((Button) _dynamicCamAvailable.getControl()).setSelection(controller
				.isDynamicCamAvailable());

		/*
		 * For a new input block check if the demo limit of function modules
		 * has been reached.
		 */
		if (controller.getBlockX() == 1 && !controller.isExistingBlock()) {

			// For a new input block at the demo limit, this returns early. The remaining controls
			// keep their defaults and isValidToDisplay reports false.
			if (PilzStateManager.getSoleInstance()
					.getState("MAX_DEMO_FUNCTION_MODULES").getState()) {

				AppController.getInstance().openErrorDialog(
								MPNOZResourceManager.instance().getResourceString(
										"USER_PROGRAM_LIMITS_MSG"));
				_validToDisplay = false;
				return;
			}
		}

		/*
		 * Get and restore the properties of the controller
		 */
		int minMin = 5;
		// The minimum is 5 strokes on a dual pole program and 10 otherwise.
		if (!controller.getLnkMiddle().getProject().getCurrentProgram().isDualPoleDeviceProgram()) {
			minMin = 10;
		}
		// A stored value below the minimum is raised, for example 0 shows as 10 on single pole.
		_strokesSpinner.setSelection(Math.max(minMin, controller.getStrokesPerMinute()));
		_impulsesSpinner.setSelection(controller.getImpulsesPerCycle());
		// Passing true adjusts only the enable states; nothing is written back while the stored
		// values load.
		doSelection(true);

		if (controller.isExistingBlock()) {
			if (controller.isManualT1Available()) {
				// only for dual
				if (controller.getLnkMiddle().getProject()
						.getCurrentProgram()
						.isDualPoleDeviceProgram()) {
					// On dual pole, a stored T1 of exactly 50 leaves the checkbox unchecked,
					// because 50 is the prefilled default.
					if (controller.getManualT1() > 50) {
						((Button) _manualT1.getControl()).setSelection(true);
						_t1Text.setText(controller.getManualT1() + "");
						_t1Text.setEnabled(true);
					}
				} else { // single
					((Button) _manualT1.getControl()).setSelection(true);
					_t1Text.setText(controller.getManualT1() + "");
					_t1Text.setEnabled(true);
				}
			} else {
				((Button) _manualT1.getControl()).setSelection(false);
			}
		}
		// This runs last so level 3 availability overrides the enable states set by doSelection
		// and the T1 handling.
		handleLevel3Access(getController());
	}

	/**
	 * Checks whether the dynamic cam option of an existing block is being
	 * deselected while its input is still in use.
	 * 
	 * @return true if the input is still in use and the user was informed
	 */
	private boolean checkForRemoveInput() {

		// This applies only to an existing cam shaft monitoring block (type 0) whose stored
		// dynamic cam option is being unchecked.
		PressCamShaftBlock controller = (PressCamShaftBlock) getController();
		if (controller.isExistingBlock()
				&& controller.getType() == 0) {
			if (controller.isDynamicCamAvailable()
					&& !((Button) _dynamicCamAvailable.getControl()).getSelection()) {
				if (!controller
						.isInputFree((byte) 3)) {
					AppController
									.getInstance()
									.openInfoDialog(
											MPNOZResourceManager
													.instance()
													.getResourceString(
															"CamShaftMonitoringDialog_Disable_DynamicCam_Warning"));
					return true;
				}
			}
		}
		return false;
	}

	public boolean getDataFromSubPanels() {

		PressCamShaftBlock controller = (PressCamShaftBlock) getController();

		// the dynamic cam option must not be removed while its input is in use
		if (checkForRemoveInput()) {
			return false;
		}

		// These minimums mirror the ones used when loading in updateSubPanels.
		int minMin = 10;
		if (controller.getLnkMiddle().getProject().getCurrentProgram().isDualPoleDeviceProgram()) {
			minMin = 5;
		}

		if (_strokesSpinner.getSelection() < minMin) {
			AppController.getInstance().openErrorDialog(
							MPNOZResourceManager.instance().getResourceString(
									"CamShaftMonitoringDialog_Value_Error"));
			_strokesSpinner.setFocus();
			return false;
		}

		boolean doSaveT1 = false;
		short t1Value = 0;
		try {
			doSaveT1 = ((Button) _manualT1.getControl()).getSelection();
			if (doSaveT1) {
				// parseShort throws on empty text or out-of-range text such as "40000", which
				// leads to the error dialog.
				t1Value = Short.parseShort(_t1Text.getText());
			}
		} catch (NumberFormatException e) {
			logger.warn( MarkerFactory.getMarker( "EXCEPTION_STACKTRACE"), e.getMessage(), e);
			AppController.getInstance().openErrorDialog(
							MPNOZResourceManager.instance().getResourceString(
									"CamShaftMonitoringDialog_Please_enter_a_valid_start_time"));
			_t1Text.setFocus();
			_t1Text.selectAll();
			return false;
		}

		if (doSaveT1) {
			// A T1 below 50 is rejected here, even though the field prefills 50 only on dual pole.
			if (t1Value < 50) {
				AppController.getInstance().openErrorDialog(
								MPNOZResourceManager.instance().getResourceString(
										"CamShaftMonitoringDialog_T1_Minimum_Warning"));
				_t1Text.setFocus();
				_t1Text.selectAll();
				return false;
			}
		}

		// Every check above returns before this point, so a rejected dialog leaves the controller
		// unchanged.
		controller.setType(getType());

		// The checkbox state is written even when disabled; motion control unchecks it in
		// doSelection, so false is stored for that mode.
		controller.setDynamicCamAvailable(((Button) _dynamicCamAvailable.getControl())
				.getSelection());

		if (doSaveT1) {
			controller.setManualT1Available(true);
			controller.setManualT1(t1Value);
		} else {
			controller.setManualT1Available(false);
			// When manual entry is off, T1 is cleared to 0 together with the flag.
			controller.setManualT1((short) 0);
		}

		controller.setStrokesPerMinute(_strokesSpinner.getSelection());
		controller.setImpulsesPerCycle(_impulsesSpinner.getSelection());

		return true;
	}

	/**
	 * Method to return the type which represents the selection made in the
	 * choices dropdown combo.
	 * 
	 * @return Returns the type of the selected option in the choices dropdown
	 *         box, or -1 if it is unknown.
	 */
	public int getType() {

		// getChoices must run first, because it fills both arrays compared here.
		String sel = getChoicesCombo().getText();
		if (sel.equals(_normalChoices[0])) {
			return 0;
		} else if (sel.equals(_inputChoices[0])) {
			return 1;
		} else if (sel.equals(_normalChoices[1])) {
			return 2;
		}
		return -1;
	}

	/**
	 * setType
	 * 
	 * @param newType
	 *            (int) The value to set
	 */
	public void setType(int newType) {

		// Types 0 and 1 both map to index 0: an input block's combo lists only pulse detection,
		// and the other blocks list cam shaft monitoring first. Any unknown value also selects
		// index 0.
		int index = 0;
		switch (newType) {
			case 0:
			case 1:
				index = 0;
				break;
			case 2:
				index = 1;
				break;
		}
		getChoicesCombo().select(index);

		boolean existingBlock = getController().isExistingBlock();
		boolean isInput = getController().getBlockX() == 1;

		// For a new input block at the cascade limit, the dialog is marked not displayable, but
		// the selection is still made.
		if (!existingBlock && isInput) {
			if (PilzStateManager.getSoleInstance().getState(
					"MAX_INPUT_CASCADE_MODULES").getState()) {
				_validToDisplay = false;
				AppController.getInstance().openErrorDialog(
						getResMgr().getResourceString("MAX_CASCADING_INPUTS_MSG"));
			}
		}
	}

	/**
	 * Method: getChoices
	 * 
	 * This method returns a String array containing all the strings which will
	 * appear in the dropdown menu.
	 * 
	 * @return String[]
	 */
	public String[] getChoices() {

		// Both arrays are rebuilt on each call, so getType and doSelection compare against the
		// current resource strings.
		_inputChoices = new String[] {
				MPNOZResourceManager.instance().getResourceString(
						"CamShaftMonitoringDialog_Pulse_Detection") };

		_normalChoices = new String[] {
				MPNOZResourceManager.instance().getResourceString(
						"CamShaftMonitoringDialog_Cam_Shaft_Monitoring"),
				MPNOZResourceManager.instance().getResourceString(
						"CamShaftMonitoringDialog_Motion_Control") };

		if (getController().getBlockX() == 1) {
			return _inputChoices;
		}

		return _normalChoices;
	}

	/**
	 * Method: getChoiceLabel
	 * Method to return the label which appears before the dropdown box.
	 * 
	 * @return String
	 */
	public String getChoiceLabel() {

		return PNOZGUIUtil.formatSWTMnemonic(getResMgr().getResourceString(
				"CamShaftMonitoringDialog_Monitor_Type"), getResMgr().getResourceChar(
				"CamShaftMonitoringDialog_Monitor_Type_Mnem"));
	}

	/**
	 * Method: handleLevel3Access
	 * Method to enable/disable the components of the dialog, depending on the
	 * level 3 availability of the controller (block).
	 */
	private void handleLevel3Access(AbstractBlockController checkController) {

		PressCamShaftBlock controller = (PressCamShaftBlock) checkController;

		// Without level 3 data, the enable states from doSelection stay in place.
		MonitorProperties avail = controller.getLevel3Availability();
		if (avail == null) {
			return;
		}

		List list = avail.getPropertyList();
		if (list == null) {
			return;
		} else if (list.size() <= 0) {
			return;
		}

		// set availability of components
		PropertyAvailability prop;

		/*
		 * Method chooser dropdown list
		 */
		prop = avail.getProperty("Monitor type");
		// Each name must match a property key in MonitorProperties exactly.
		getChoicesCombo().setEnabled(prop.isAvailable());

		/*
		 * Dynamic cam available Checkbox
		 */
		prop = avail.getProperty("Dynamic available");
		_dynamicCamAvailable.getControl().setEnabled(prop.isAvailable());

		/*
		 * Strokes per minute
		 */
		prop = avail.getProperty("Strokes per min");
		_strokesLabel.setEnabled(prop.isAvailable());
		_strokesSpinner.setEnabled(prop.isAvailable());

		/*
		 * Impulses per cycle
		 */
		prop = avail.getProperty("Impulses per cycle");
		_impulsesLabel.setEnabled(prop.isAvailable());
		_impulsesSpinner.setEnabled(prop.isAvailable());

		/*
		 * User Text
		 */
		prop = avail.getProperty("User Text");
		getUserTextComposite().setEnabled(prop.isAvailable());

		/*
		 * Module ID
		 */
		prop = avail.getProperty("Module ID");
		if (getModuleNumberComposite() != null) {
			getModuleNumberComposite().setEnabled(prop.isAvailable());
		}
		// Module ID availability is applied both to the composite and to the dialog's module ID
		// flag.
		setModuleIDEnabled(prop.isAvailable());

		/*
		 * Long User Text
		 */
		prop = avail.getProperty("Long user text");
		getLongUserTextComposite().setEnabled(prop.isAvailable());
		// The diagnostic tab follows the same level 3 data through the PVIS composite.
		setDiagnosticTabEnabled((PressCamShaftBlock) getController());
	}

	public boolean isValidToDisplay() {

		return _validToDisplay;
	}

	protected String getMainTabTitle() {

		return MPNOZResourceManager.instance()
				.getResourceString("CamShaftMonitoringDialog_Settings");
	}

	/**
	 * Always returns false.
	 */
	public boolean usesSecondTab() {

		return false;
	}
	
	/**
	 * Always returns true: This dialog has the general tab.
	 */
	protected boolean hasGeneralTab() {
		
		return true;
	}
	
	/**
	 * Sets the Diagnostic Tab enabled/disabled depending on the 
	 * level 3 availability of the controller
	 * @param controller - the controller of the cam shaft block
	 */
	public void setDiagnosticTabEnabled(PressCamShaftBlock controller) {
		
			// Only a PVISComposite has handleLevel3Access; other PVIS components keep their state.
			if (getPVISComponent() instanceof PVISComposite) {
				((PVISComposite) getPVISComponent()).handleLevel3Access(controller);
			}
	}
}
