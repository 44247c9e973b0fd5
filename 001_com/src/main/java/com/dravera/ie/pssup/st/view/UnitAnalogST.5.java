package com.dravera.ie.pssup.st.view;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.app.MainController;
import com.dravera.ie.pssup.controller.AnalogPropsController;
import com.dravera.ie.pssup.controller.TableTreeController;
import com.dravera.ie.pssup.model.project.InputSTParams;
import com.dravera.ie.pssup.model.project.Io;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.model.project.types.ModuleType;
import com.dravera.ie.pssup.model.project.types.OperatingModeType;
import com.dravera.ie.pssup.model.project.types.OutputFormatType;
import com.dravera.ie.pssup.model.project.types.OutputSequenceType;
import com.dravera.ie.pssup.st.StConstants;
import com.dravera.ie.pssup.workspace.view.WorkspaceController;
import com.dravera.ie.swt.gui.BaseDialog;

import java.util.ArrayList;
import java.util.Hashtable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Text;

/**
 * Analog ST unit dialog. Reads the dialog's analog input, output and
 * diagnostics controls and stores them into the modules of the selected unit.
 */
public class UnitAnalogST extends BaseDialog {

	private ArrayList<Button>	_circuitButtons;
	
	private ArrayList<CCombo>	_modModeCombos;
	
	private ArrayList<CCombo>	_filterConstInpCombos;
	private ArrayList<Text>		_manuOffsetInpTexts;
	private ArrayList<Text>		_manuGainInpTexts;
	private ArrayList<Text>		_overrangeInpTexts;
	private ArrayList<Text>		_underrangeInpTexts;
	private ArrayList<Text>		_adcInpTexts;
	private ArrayList<Text>		_userOffsetInpTexts;
	private ArrayList<Text>		_userGainInpTexts;
	private ArrayList<Text>		_limit1InpTexts;
	private ArrayList<Text>		_limit2InpTexts;
	
	private ArrayList<Button>	_signInpButtons;
	private ArrayList<Button>	_adcRawInpButtons;		
	
	private ArrayList<CCombo>	_switchOnOutCombos;
	private ArrayList<Text>		_manuOffsetOutTexts;
	private ArrayList<Text>		_manuGainOutTexts;
	private ArrayList<Text>		_userOffsetOutTexts;
	private ArrayList<Text>		_userGainOutTexts;
	private ArrayList<Text>		_manuSwitchOnOutTexts;
	private ArrayList<Text>		_userSwitchOnOutTexts;
	
	private ArrayList<Button>	_signOutButtons;
	private ArrayList<Button>	_absoluteOutButtons;
	private ArrayList<Button>	_dacOutButtons;

	private ArrayList<Button>	_manuOutButtons;
	private ArrayList<Button>	_userOutButtons;
	private ArrayList<Button>	_manuInpButtons;
	private ArrayList<Button>	_userInpButtons;
	private ArrayList<Button>	_overrangeInpButtons;
	private ArrayList<Button>	_limit1InpButtons;
	private ArrayList<Button>	_limit2InpButtons;

	private ArrayList<Button>	_incCounterModeButtons;
	
	private ArrayList<Button>	_incCounterBlkButtons;
	private ArrayList<CCombo>	_incPeriodMeasureButtons;
	private ArrayList<CCombo>	_incQuadEvalButtons;
	private ArrayList<CCombo>	_incStatusImpButtons;
	
	private ArrayList<CCombo>	_absBaudRateButtons;
	private ArrayList<Button>	_absGrayBinaryNumButtons;	
	private ArrayList<Button>	_absDataFrameFaultButtons;

	private ArrayList<Text>	_absDataLenButtons;

	private CCombo	_format;
	private CCombo	_sequence;
	
	private ArrayList<Button>	_filterInpButtons;
	
	private Hashtable<String,OperatingModeType> _modetable = null;
	private Hashtable<String,String> _filterTable = null;
				
	private ArrayList<Button[]> _enableDiagnosticsButtons;
	private Button _lowVoltageDiagnosticsSuppressForSupplyModule;
	private ArrayList<Button> _lowVoltageDiagnosticsSuppression;

	private boolean _multiSelect;
				
	/**
	 * Walks the selected unit's modules and writes the dialog's control values into them. Returns
	 * false at the first invalid entry, after an error box has been shown and the offending field
	 * focused and selected. Modules already handled before that point keep what was written, so a
	 * failed save can leave the unit partly updated.
	 */
	private boolean saveSTModuleData() {
		
		Io io = null;
		int analogOIndex = 0;
		int analogIIndex = 0;
		int analogIncIndex = 0;
		int analogRTDIndex = 0;
		int analogTCIndex = 0;
		int analogAbsIndex = 0;
		
		int analog232SerialIndex = 0;
		int analog485SerialIndex = 0;		
		
		int numInputs = 0;
		
		int circuitIndex = 0;
		int moduleIndex = 0;
		
		int inputModuleIndex = 0;
		int diagnosticsIndex = 0;
		
		// Each control list is read through its own running index, which advances only for modules
		// of the matching kind. The lists must therefore hold their controls in the same module
		// order as this array, skipping nothing that is counted here, or values land on the wrong
		// module.
		Module[] modules = TableTreeController.getSelectedUnit().getUnit().getModule();
			
		// Unit-wide settings (output format, sequence and supply low-voltage suppression) are
		// written only when a single unit is being edited. With multiple selection they are left
		// untouched.
		if (_multiSelect == false) {
			if (_format != null) {
				OutputFormatType format;
				// The format is matched against the localized combo text. Any text other than the
				// Intel entry is stored as MOTOROLA.
				if (_format.getText().equals(PilzResourceManager.instance().getResourceString("ANALOG_INTEL_COMBO")))
					format = OutputFormatType.INTEL;
				else
					format = OutputFormatType.MOTOROLA;						
				TableTreeController.getSelectedUnit().getUnit().getHeadModule().setOutputFormat(format);					
				
				OutputSequenceType sequence;
				String seq = _sequence.getText();
				// Any sequence text that matches neither the slot nor the words-first entry falls
				// through to RESERVED2.
				if (seq.equals(PilzResourceManager.instance().getResourceString("ANALOG_SLOT_COMBO")))
					sequence = OutputSequenceType.SLOTORIENTED;
				else if (seq.equals(PilzResourceManager.instance().getResourceString("ANALOG_WORDSFIRST_COMBO")))
					sequence = OutputSequenceType.RESERVED1;
				else
					sequence = OutputSequenceType.RESERVED2;				
				TableTreeController.getSelectedUnit().getUnit().getHeadModule().setOutputSequence(sequence);
			}
			
										
			// Module 0 receives the supply-module checkbox. The loop below starts at 1 so it never
			// visits that module.
			if (_lowVoltageDiagnosticsSuppressForSupplyModule != null)
				TableTreeController.getSelectedUnit().getUnit().getModule(0).setSuppressLowVoltageDiagnostics(_lowVoltageDiagnosticsSuppressForSupplyModule.getSelection());			
		}
		
		int lowVoltageDiagSuppressionIndex = 0;
		for (int i = 1; i < modules.length; ++i) {
			// With multiple selection, a module is processed only if its workspace entry is
			// selected. The workspace is indexed by position minus one, so positions are taken to
			// be 1-based. Control indices advance only for processed modules.
			if (!_multiSelect || WorkspaceController.getInstance().getCurrentWorkspace().getModule(modules[i].getPosition()-1).isSelected()) {
				int deviceId = modules[i].getDeviceId();
				if (modules[i].getType().equals("FS")) {
					// Only FS modules with this device id own an open-circuit checkbox, and only
					// those advance circuitIndex.
					if (deviceId == 0x0e00) {					
						io = modules[i].getModuleChoice().getIo();
						Button circuit = _circuitButtons.get(circuitIndex);
						io.getModuleSTConfig().setOpenCircuit(circuit.getSelection());
						circuitIndex++;
					}
				}
				else if ((modules[i].getDeviceId() == 0x801) | (modules[i].getDeviceId() == 0x800) | (modules[i].getDeviceId() == 0x802)) {
					// When the suppression list is empty these modules are skipped without
					// advancing the index. When it is present, each such module consumes one entry
					// even if the button has been disposed.
					if (_lowVoltageDiagnosticsSuppression != null && _lowVoltageDiagnosticsSuppression.isEmpty() == false) {					
						Button button = _lowVoltageDiagnosticsSuppression.get(lowVoltageDiagSuppressionIndex++);
						if (!button.isDisposed())
							modules[i].setSuppressLowVoltageDiagnostics(button.getSelection());
					}
				}									
				else if (modules[i].getType().equals(ModuleType.ST.toString())
						&& modules[i].getModuleChoice().getIo().getType().getType() == 0) {
						io = modules[i].getModuleChoice().getIo();
						//Operating Mode combo
						CCombo modMode = _modModeCombos.get(moduleIndex);
						// The combo text is looked up in _modetable. Text not present in the table
						// stores null as the mode.
						modules[i].setSTModuleOperatingMode(_modetable.get(modMode.getText()));

						moduleIndex++;
						
						//outputs
						int numOutputs = 0;
						if (io.getOutput() != null) {
							numOutputs = io.getOutput().getNumOutputs();
							// One set of output controls per output, shared across all modules
							// through analogOIndex.
							for (int j = 0; j < numOutputs; j++) {							
								//Mfg Offset
								Text manuOffset = _manuOffsetOutTexts.get(analogOIndex);
								// Format is checked before blankness, so a blank field is reported
								// by whichever message the validator produces first. The blank
								// checks only fire if the validator accepts empty text.
								if (!AnalogPropsController.getInstance().isValidAnalogSignedNumber(manuOffset.getText())) {
									MessageBox msgDialog = new MessageBox(getShell(), SWT.ICON_ERROR | SWT.OK);
									msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_ANALOG_INVALID_MANUOFFSET"));
									msgDialog.setText(MainController.getDialogTitle());
									msgDialog.open();
									manuOffset.setFocus();
									manuOffset.selectAll();
									return false;
								}
								
								//Mfg Gain
								Text manuGain = _manuGainOutTexts.get(analogOIndex);
								if (!AnalogPropsController.getInstance().isValidAnalogUnsignedNumber(manuGain.getText())) {
									MessageBox msgDialog = new MessageBox(getShell(), SWT.ICON_ERROR | SWT.OK);
									msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_ANALOG_INVALID_MANUGAIN"));
									msgDialog.setText(MainController.getDialogTitle());
									msgDialog.open();
									manuGain.setFocus();
									manuGain.selectAll();
									return false;
								}
													
								if (manuOffset.getText().trim().equals("")) {
									MessageBox msgDialog = new MessageBox(getShell(), SWT.ICON_ERROR | SWT.OK);
									msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_ANALOG_INVALID_MANUOFFSET_BLANK"));
									msgDialog.setText(MainController.getDialogTitle());
									msgDialog.open();
									manuOffset.setFocus();
									manuOffset.selectAll();
									return false;
								}
	
								if (manuGain.getText().trim().equals("")) {
									MessageBox msgDialog = new MessageBox(getShell(), SWT.ICON_ERROR | SWT.OK);
									msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_ANALOG_INVALID_MANUGAIN_BLANK"));
									msgDialog.setText(MainController.getDialogTitle());
									msgDialog.open();
									manuGain.setFocus();
									manuGain.selectAll();
									return false;
								}
									
								Button manuCheck = _manuOutButtons.get(analogOIndex);
								io.getOutput().getOutputSTParams(j).setManufacturerScaling(manuCheck.getSelection());
								// parseInt runs only after both the validity and blank checks have
								// passed. Any text those checks let through that is not a plain
								// int throws NumberFormatException here.
								io.getOutput().getOutputSTParams(j).setManufacturerScalingGain(Integer.parseInt(manuGain.getText()));
								io.getOutput().getOutputSTParams(j).setManufacturerScalingOffset(Integer.parseInt(manuOffset.getText()));
	
								//User offset
								Text userOffset = _userOffsetOutTexts.get(analogOIndex);
								if (!AnalogPropsController.getInstance().isValidAnalogSignedNumber(userOffset.getText())) {
									MessageBox msgDialog = new MessageBox(getShell(), SWT.ICON_ERROR | SWT.OK);
									msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_ANALOG_INVALID_USEROFFSET"));
									msgDialog.setText(MainController.getDialogTitle());
									msgDialog.open();
									userOffset.setFocus();
									userOffset.selectAll();
									return false;
								}
							
								//User Gain
								Text userGain = _userGainOutTexts.get(analogOIndex);
								if (!AnalogPropsController.getInstance().isValidAnalogUnsignedNumber(userGain.getText())) {
									MessageBox msgDialog = new MessageBox(getShell(), SWT.ICON_ERROR | SWT.OK);
									msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_ANALOG_INVALID_USERGAIN"));
									msgDialog.setText(MainController.getDialogTitle());
									msgDialog.open();
									userGain.setFocus();
									userGain.selectAll();
									return false;
								}
										
								if (userOffset.getText().trim().equals("")) {
									MessageBox msgDialog = new MessageBox(getShell(), SWT.ICON_ERROR | SWT.OK);
									msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_ANALOG_INVALID_USEROFFSET_BLANK"));
									msgDialog.setText(MainController.getDialogTitle());
									msgDialog.open();
									userOffset.setFocus();
									userOffset.selectAll();
									return false;
								}
	
								if (userGain.getText().trim().equals("")) {
									MessageBox msgDialog = new MessageBox(getShell(), SWT.ICON_ERROR | SWT.OK);
									msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_ANALOG_INVALID_USERGAIN_BLANK"));
									msgDialog.setText(MainController.getDialogTitle());
									msgDialog.open();
									userGain.setFocus();
									userGain.selectAll();
									return false;
								}
															
								Button userCheck = _userOutButtons.get(analogOIndex);
								io.getOutput().getOutputSTParams(j).setUserScaling(userCheck.getSelection());
								io.getOutput().getOutputSTParams(j).setUserScalingOffset(Integer.parseInt(userOffset.getText()));
								io.getOutput().getOutputSTParams(j).setUserScalingGain(Integer.parseInt(userGain.getText()));
	
								//mfg Switch On Value
								Text manuSwitchOn = _manuSwitchOnOutTexts.get(analogOIndex);
								if (!AnalogPropsController.getInstance().isValidAnalogSignedNumber(manuSwitchOn.getText())) {
									MessageBox msgDialog = new MessageBox(getShell(), SWT.ICON_ERROR | SWT.OK);
									msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_ANALOG_INVALID_MANUSWITCHON"));
									msgDialog.setText(MainController.getDialogTitle());
									msgDialog.open();
									manuSwitchOn.setFocus();
									manuSwitchOn.selectAll();
									return false;
								}
								// The switch-on values are checked for format only, with no blank
								// check, so an empty field relies on the validator rejecting it
								// before parseInt.
								io.getOutput().getOutputSTParams(j).setManufacturerSwitchOnValue(Integer.parseInt(manuSwitchOn.getText()));
	
								//user Switch On Value
								Text userSwitchOn = _userSwitchOnOutTexts.get(analogOIndex);
								if (!AnalogPropsController.getInstance().isValidAnalogSignedNumber(userSwitchOn.getText())) {
									MessageBox msgDialog = new MessageBox(getShell(), SWT.ICON_ERROR | SWT.OK);
									msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_ANALOG_INVALID_USERSWITCHON"));
									msgDialog.setText(MainController.getDialogTitle());
									msgDialog.open();
									userSwitchOn.setFocus();
									userSwitchOn.selectAll();
									return false;
								}
								io.getOutput().getOutputSTParams(j).setUserSwitchOnValue(Integer.parseInt(userSwitchOn.getText()));
								
								//switch on
								CCombo switchOn = _switchOnOutCombos.get(analogOIndex);
								String switchOnName;
								// Only the first combo entry selects manufacturer switch-on. Every
								// other text, including empty, selects user switch-on.
								if (switchOn.getText().equals(PilzResourceManager.instance().getResourceString("ANALOG_SWITCHON_COMBO1"))){//mfg
									switchOnName = StConstants.SWITCH_ON_MANU;
								}
								else{
									switchOnName = StConstants.SWITCH_ON_USER;
								}
								io.getOutput().getOutputSTParams(j).setSwitchOn(switchOnName);																
								
								Button sign = _signOutButtons.get(analogOIndex);
								io.getOutput().getOutputSTParams(j).setSign(sign.getSelection());
	
								Button abs = _absoluteOutButtons.get(analogOIndex);
								io.getOutput().getOutputSTParams(j).setAbsoluteValue(abs.getSelection());
								
								Button adc = _dacOutButtons.get(analogOIndex);
								io.getOutput().getOutputSTParams(j).setDACRawValueOnly(adc.getSelection());
								
								analogOIndex++;

							}
						}

						numInputs = 0;
						if (io.getInput() != null) {
							// Counts modules that have inputs. The count is not read later in this
							// method.
							inputModuleIndex++;
							// These three device ids share one InputSTParams at index 0, which is
							// created and added when the input has none yet.
							if (deviceId == 0x0320 || deviceId == 0x0321 || deviceId == 0x0322) {
								InputSTParams iParams;
								if (io.getInput().getInputSTParamsCount() == 0) {
									iParams = new InputSTParams();
									modules[i].getModuleChoice().getIo().getInput().addInputSTParams(0,iParams);
								}
								else
									iParams = io.getInput().getInputSTParams(0);
									
								// 0x0320 uses the absolute-encoder controls and advances
								// analogAbsIndex. The other two ids use the incremental controls
								// and analogIncIndex.
								if (deviceId == 0x0320) {
									Text dataLenText = _absDataLenButtons.get(analogAbsIndex);
									int dataLen;
									try {
										// Non-numeric text lands in the catch below with its own
										// message. Numeric text outside 0..32 gets the range
										// message. For example, 33 is rejected and 32 is accepted.
										dataLen = new Integer(dataLenText.getText()).intValue();
										System.out.println("dataLen: " + dataLen);
										if ((dataLen < 0) || (dataLen > 32)) {
											MessageBox msgDialog = new MessageBox(getShell(), SWT.ICON_ERROR | SWT.OK);
											msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_ANALOG_INVALID_DATA_LEN"));
											msgDialog.setText(MainController.getDialogTitle());
											msgDialog.open();
											dataLenText.setFocus();
											dataLenText.selectAll();
											return false;
										}						
									}
									catch (NumberFormatException nfe) {
										MessageBox msgDialog = new MessageBox(getShell(), SWT.ICON_ERROR | SWT.OK);
										msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_ANALOG_INVALID_WHOLE_NUMBER_DATA_LEN"));
										msgDialog.setText(MainController.getDialogTitle());
										msgDialog.open();
										dataLenText.setFocus();
										dataLenText.selectAll();
										return false;
									}
									
									// The baud rate is stored as the combo's selection index, not
									// its text. It is -1 when nothing is selected.
									iParams.setBaudRateInt(_absBaudRateButtons.get(analogAbsIndex).getSelectionIndex());
									
									Button binaryButton = _absGrayBinaryNumButtons.get(analogAbsIndex);
									iParams.setGrayBinaryNumbers(binaryButton.getSelection());									
									
									Button dataFrameButton = _absDataFrameFaultButtons.get(analogAbsIndex);
									iParams.setDataFrameFaultDetection(dataFrameButton.getSelection());

									iParams.setDataLength(dataLen);
									analogAbsIndex++;
								}
								else {
									Button counterButton = _incCounterModeButtons.get(analogIncIndex);
									iParams.setCounterMode(counterButton.getSelection());

									Button counterBlkButton = _incCounterBlkButtons.get(analogIncIndex);
									iParams.setCounterBlockLow(counterBlkButton.getSelection());

									// The period measuring, quadruple evaluation and status import
									// settings are also stored as selection indices.
									iParams.setPeriodMeasuring(_incPeriodMeasureButtons.get(analogIncIndex).getSelectionIndex());									
									
									iParams.setQuadrupleEvaluation(_incQuadEvalButtons.get(analogIncIndex).getSelectionIndex());
	
									iParams.setStatusImport(_incStatusImpButtons.get(analogIncIndex).getSelectionIndex());

									analogIncIndex++;									
								}
							}																					
							else
								if (deviceId == 0x0303) {
									System.out.println("modules[" + i + "]: " + modules[i].getName() + " - " + modules[i].getSlot());
									// RTD and TC modules use two control slots each, so their
									// index steps by 2 after a successful save. On failure the
									// method returns at once and the index is not advanced.
									boolean ok = setTheRTDControls(modules[i].getModuleChoice().getIo(), analogRTDIndex);
									if (ok == false)
										return ok;
									else
										analogRTDIndex += 2;
								}
							else
								if (deviceId == 0x0304) {
									System.out.println("modules[" + i + "]: " + modules[i].getName() + " - " + modules[i].getSlot());
									boolean ok = setTheTCControls(modules[i].getModuleChoice().getIo(), analogTCIndex);
									if (ok == false)
										return ok;
									else
										analogTCIndex += 2;
								}
							else
								if ((modules[i].getDeviceId() == 0x720) | (modules[i].getDeviceId() == 0x721)) {
									System.out.println("modules[" + i + "]: " + modules[i].getName() + " - " + modules[i].getSlot());
									boolean ok = false;
									if (modules[i].getDeviceId() == 0x720) {
										ok = setTheSerialControls(modules[i].getModuleChoice().getIo(),analog232SerialIndex, modules[i].getDeviceId());
										analog232SerialIndex++;
									}
									else {
										ok = setTheSerialControls(modules[i].getModuleChoice().getIo(),analog485SerialIndex, modules[i].getDeviceId());										
										analog485SerialIndex++;
									}									
									if (ok == false)
										return ok;
									
								}									
							else {
								//inputs
								numInputs = io.getInput().getNumInputs();
								for (int j = 0; j < numInputs; j++) {							
									//Mfg Offset
									Text manuOffset = _manuOffsetInpTexts.get(analogIIndex);
									if (!AnalogPropsController.getInstance().isValidAnalogSignedNumber(manuOffset.getText())) {
										MessageBox msgDialog = new MessageBox(getShell(), SWT.ICON_ERROR | SWT.OK);
										msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_ANALOG_INVALID_MANUOFFSET"));
										msgDialog.setText(MainController.getDialogTitle());
										msgDialog.open();
										manuOffset.setFocus();
										manuOffset.selectAll();
										return false;
									}
									
									//Mfg Gain
									Text manuGain = _manuGainInpTexts.get(analogIIndex);
									if (!AnalogPropsController.getInstance().isValidAnalogUnsignedNumber(manuGain.getText())) {
										MessageBox msgDialog = new MessageBox(getShell(), SWT.ICON_ERROR | SWT.OK);
										msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_ANALOG_INVALID_MANUGAIN"));
										msgDialog.setText(MainController.getDialogTitle());
										msgDialog.open();
										manuGain.setFocus();
										manuGain.selectAll();
										return false;
									}
														
									if (manuOffset.getText().trim().equals("")) {
										MessageBox msgDialog = new MessageBox(getShell(), SWT.ICON_ERROR | SWT.OK);
										msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_ANALOG_INVALID_MANUOFFSET_BLANK"));
										msgDialog.setText(MainController.getDialogTitle());
										msgDialog.open();
										manuOffset.setFocus();
										manuOffset.selectAll();
										return false;
									}
		 
									if (manuGain.getText().trim().equals("")) {
										MessageBox msgDialog = new MessageBox(getShell(), SWT.ICON_ERROR | SWT.OK);
										msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_ANALOG_INVALID_MANUGAIN_BLANK"));
										msgDialog.setText(MainController.getDialogTitle());
										msgDialog.open();
										manuGain.setFocus();
										manuGain.selectAll();
										return false;
									}
										
									Button manuCheck = _manuInpButtons.get(analogIIndex);
									io.getInput().getInputSTParams(j).setManufacturerScaling(manuCheck.getSelection());
									io.getInput().getInputSTParams(j).setManufacturerScalingGain(Integer.parseInt(manuGain.getText()));
									io.getInput().getInputSTParams(j).setManufacturerScalingOffset(Integer.parseInt(manuOffset.getText()));
		
									//User offset
									Text userOffset = _userOffsetInpTexts.get(analogIIndex);
									if (!AnalogPropsController.getInstance().isValidAnalogSignedNumber(userOffset.getText())) {
										MessageBox msgDialog = new MessageBox(getShell(), SWT.ICON_ERROR | SWT.OK);
										msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_ANALOG_INVALID_USEROFFSET"));
										msgDialog.setText(MainController.getDialogTitle());
										msgDialog.open();
										userOffset.setFocus();
										userOffset.selectAll();
										return false;
									}
								
									//User Gain
									Text userGain = _userGainInpTexts.get(analogIIndex);
									if (!AnalogPropsController.getInstance().isValidAnalogUnsignedNumber(userGain.getText())) {
										MessageBox msgDialog = new MessageBox(getShell(), SWT.ICON_ERROR | SWT.OK);
										msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_ANALOG_INVALID_USERGAIN"));
										msgDialog.setText(MainController.getDialogTitle());
										msgDialog.open();
										userGain.setFocus();
										userGain.selectAll();
										return false;
									}
											
									if (userOffset.getText().trim().equals("")) {
										MessageBox msgDialog = new MessageBox(getShell(), SWT.ICON_ERROR | SWT.OK);
										msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_ANALOG_INVALID_USEROFFSET_BLANK"));
										msgDialog.setText(MainController.getDialogTitle());
										msgDialog.open();
										userOffset.setFocus();
										userOffset.selectAll();
										return false;
									}
		 
									if (userGain.getText().trim().equals("")) {
										MessageBox msgDialog = new MessageBox(getShell(), SWT.ICON_ERROR | SWT.OK);
										msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_ANALOG_INVALID_USERGAIN_BLANK"));
										msgDialog.setText(MainController.getDialogTitle());
										msgDialog.open();
										userGain.setFocus();
										userGain.selectAll();
										return false;
									}
																
									Button userCheck = _userInpButtons.get(analogIIndex);
									io.getInput().getInputSTParams(j).setUserScaling(userCheck.getSelection());
									io.getInput().getInputSTParams(j).setUserScalingOffset(Integer.parseInt(userOffset.getText()));
									io.getInput().getInputSTParams(j).setUserScalingGain(Integer.parseInt(userGain.getText()));
		
		
									//overrange
									Text overrange = _overrangeInpTexts.get(analogIIndex);
									// Over- and under-range use the range validator rather than
									// the plain signed one. Both are validated before either blank
									// check runs.
									if (!AnalogPropsController.getInstance().isValidAnalogRangeSignedNumber(overrange.getText())) {
										MessageBox msgDialog = new MessageBox(getShell(), SWT.ICON_ERROR | SWT.OK);
										msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_ANALOG_INVALID_OVERRANGE"));
										msgDialog.setText(MainController.getDialogTitle());
										msgDialog.open();
										overrange.setFocus();
										overrange.selectAll();
										return false;
									}
									Text underrange = _underrangeInpTexts.get(analogIIndex);
									if (!AnalogPropsController.getInstance().isValidAnalogRangeSignedNumber(underrange.getText())) {
										MessageBox msgDialog = new MessageBox(getShell(), SWT.ICON_ERROR | SWT.OK);
										msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_ANALOG_INVALID_UNDERRANGE"));
										msgDialog.setText(MainController.getDialogTitle());
										msgDialog.open();
										underrange.setFocus();
										underrange.selectAll();
										return false;
									}
		
									if (overrange.getText().trim().equals("")) {
										MessageBox msgDialog = new MessageBox(getShell(), SWT.ICON_ERROR | SWT.OK);
										msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_ANALOG_INVALID_OVERRANGE_BLANK"));
										msgDialog.setText(MainController.getDialogTitle());
										msgDialog.open();
										overrange.setFocus();
										overrange.selectAll();
										return false;
									}
		 
									if (underrange.getText().trim().equals("")) {
										MessageBox msgDialog = new MessageBox(getShell(), SWT.ICON_ERROR | SWT.OK);
										msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_ANALOG_INVALID_UNDERRANGE_BLANK"));
										msgDialog.setText(MainController.getDialogTitle());
										msgDialog.open();
										underrange.setFocus();
										underrange.selectAll();
										return false;
									}
									
									Button overrangeCheck = _overrangeInpButtons.get(analogIIndex);
									io.getInput().getInputSTParams(j).setOverrangeProtection(overrangeCheck.getSelection());
									io.getInput().getInputSTParams(j).setOverrangeLimit(Integer.parseInt(overrange.getText()));
									io.getInput().getInputSTParams(j).setUnderrangeLimit(Integer.parseInt(underrange.getText()));
		
									//limit 1
									Text limit1 = _limit1InpTexts.get(analogIIndex);
									
									// The limit fields have no separate blank check, so empty text
									// depends on the validator rejecting it before parseInt.
									if (!AnalogPropsController.getInstance().isValidAnalogSignedNumber(limit1.getText())) {
										MessageBox msgDialog = new MessageBox(getShell(), SWT.ICON_ERROR | SWT.OK);
										msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_ANALOG_INVALID_LIMIT1"));
										msgDialog.setText(MainController.getDialogTitle());
										msgDialog.open();
										limit1.setFocus();
										limit1.selectAll();
										return false;
									}
		
									Button limit1Check = _limit1InpButtons.get(analogIIndex);
									io.getInput().getInputSTParams(j).setLimitValue1Enabled(limit1Check.getSelection());
									io.getInput().getInputSTParams(j).setLimitValue1(Integer.parseInt(limit1.getText()));
		
									//limit 2
									Text limit2 = _limit2InpTexts.get(analogIIndex);
									if (!AnalogPropsController.getInstance().isValidAnalogSignedNumber(limit2.getText())) {
										MessageBox msgDialog = new MessageBox(getShell(), SWT.ICON_ERROR | SWT.OK);
										msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_ANALOG_INVALID_LIMIT2"));
										msgDialog.setText(MainController.getDialogTitle());
										msgDialog.open();
										limit2.setFocus();
										limit2.selectAll();
										return false;
									}
		
									Button limit2Check = _limit2InpButtons.get(analogIIndex);
									io.getInput().getInputSTParams(j).setLimitValue2Enabled(limit2Check.getSelection());
									io.getInput().getInputSTParams(j).setLimitValue2(Integer.parseInt(limit2.getText()));
		
									//ADC
									Text adc = _adcInpTexts.get(analogIIndex);
									// The ADC preset uses the range validator. It has no blank
									// check.
									if (!AnalogPropsController.getInstance().isValidAnalogRangeSignedNumber(adc.getText())) {
										MessageBox msgDialog = new MessageBox(getShell(), SWT.ICON_ERROR | SWT.OK);
										msgDialog.setMessage(PilzResourceManager.instance().getResourceString("MESSAGE_ANALOG_INVALID_ADC"));
										msgDialog.setText(MainController.getDialogTitle());
										msgDialog.open();
										adc.setFocus();
										adc.selectAll();
										return false;
									}
									io.getInput().getInputSTParams(j).setADCHardwarePreset(Integer.parseInt(adc.getText()));
		
									// Device 0x0301 has no filter controls, and its filter
									// settings are left unchanged. The filter lists are still
									// indexed by analogIIndex, so they must hold an entry at the
									// same position for every input, including 0x0301 inputs, for
									// later indices to line up.
									if (deviceId != 0x0301) {
										Button filter = _filterInpButtons.get(analogIIndex);
										io.getInput().getInputSTParams(j).setFilter(filter.getSelection());
										
										
										CCombo filterConst = _filterConstInpCombos.get(analogIIndex);
										// The constant is looked up by combo text in _filterTable.
										// Unknown text stores null.
										io.getInput().getInputSTParams(j).setFilterConstant(_filterTable.get(filterConst.getText()));
										
									}
									
									Button sign = _signInpButtons.get(analogIIndex);
									io.getInput().getInputSTParams(j).setSign(sign.getSelection());
		
									Button adcRaw = _adcRawInpButtons.get(analogIIndex);
									io.getInput().getInputSTParams(j).setADCRawValueOnly(adcRaw.getSelection());
									
									analogIIndex++;
		
								}							
							}
						}				
				}	
				else if (modules[i].getDeviceId() == 0x410 || modules[i].getDeviceId() == 0x411 || modules[i].getDeviceId() == 0xa) {
					// Each diagnostics module uses one button array. 0x410 uses buttons 0 and 1.
					// The other ids also use buttons 2 and 3. The last element is always the
					// temperature-monitoring button, so a 0x410 array needs at least 3 buttons and
					// the others at least 5.
					Button[] buttons = _enableDiagnosticsButtons.get(diagnosticsIndex);
					io = modules[i].getModuleChoice().getIo();
					io.getModuleSTConfig().setEnabledDiagnosticsOutput0(buttons[0].getSelection());
					io.getModuleSTConfig().setEnabledDiagnosticsOutput1(buttons[1].getSelection());
					if (modules[i].getDeviceId() != 0x410) {
						io.getModuleSTConfig().setEnabledDiagnosticsOutput2(buttons[2].getSelection());
						io.getModuleSTConfig().setEnabledDiagnosticsOutput3(buttons[3].getSelection());
					}
					io.getModuleSTConfig().setTemperatureMonitoring(buttons[buttons.length - 1].getSelection());
					diagnosticsIndex++;
				}					
			}
		}
		return true;
	}					

}
