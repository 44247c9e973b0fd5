package com.dravera.ie.pssup.st.view;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.controller.TableTreeController;
import com.dravera.ie.pssup.model.project.BlockSwitching;
import com.dravera.ie.pssup.model.project.Input;
import com.dravera.ie.pssup.model.project.InputSTParams;
import com.dravera.ie.pssup.model.project.Io;
import com.dravera.ie.pssup.model.project.Module;
import com.dravera.ie.pssup.model.project.ModuleChoice;
import com.dravera.ie.pssup.model.project.ModuleSTConfig;
import com.dravera.ie.pssup.model.project.Output;
import com.dravera.ie.pssup.model.project.OutputSTParams;
import com.dravera.ie.pssup.model.project.Unit;
import com.dravera.ie.pssup.model.project.types.ModuleType;
import com.dravera.ie.pssup.model.project.types.OperatingModeType;
import com.dravera.ie.pssup.model.project.types.OutputFormatType;
import com.dravera.ie.pssup.model.project.types.OutputSequenceType;
import com.dravera.ie.pssup.st.StConstants;
import com.dravera.ie.pssup.st.view.listener.RS232RTSCTSXonXoffSelectionListener;
import com.dravera.ie.pssup.st.view.listener.SerialBlockSizeSelectionListener;
import com.dravera.ie.pssup.workspace.view.WorkspaceController;
import com.dravera.ie.swt.gui.BaseDialog;

import java.util.ArrayList;
import java.util.Hashtable;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.custom.TreeEditor;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.swt.widgets.TreeItem;

public class UnitAnalogST extends BaseDialog
{	
	
	private Tree          _tree;
	
	TreeItem  subItem   = null;
	TreeItem  item = null;
	TreeEditor editor    = null;
	
	TreeItem main;
	/**
	 * Running channel numbers across the whole unit; they are used in the "output N" / "input N"
	 * labels, so every module, shown or skipped, must add its channel count.
	 */
	private int _outputIndex      = 0;
	private int _inputIndex       = 0;
	private int _moduleIndex      = 0;
	
	private ArrayList<Button>    _circuitButtons;
	private TreeColumn           _column2;
	// Control for Analog input / output -> Parameter tab	
	// Operating mode
	private ArrayList<CCombo> _modModeCombos;	
	// Filter constant
	private ArrayList<CCombo> _filterConstInpCombos;
	// Manufacturer scaling - Offset and gain
	private ArrayList<Text>   _manuOffsetInpTexts;
	private ArrayList<Text>   _manuGainInpTexts;
	// Overrange or underrange
	private ArrayList<Text>   _overrangeInpTexts;
	private ArrayList<Text>   _underrangeInpTexts;
	// - ADC Hardware Preset
	private ArrayList<Text>   _adcInpTexts;
	// User scaling - Offset and gain
	private ArrayList<Text>   _userOffsetInpTexts;
	private ArrayList<Text>   _userGainInpTexts;
	// Limit value 
	private ArrayList<Text>   _limit1InpTexts;
	private ArrayList<Text>   _limit2InpTexts;
	// Buttons
	private ArrayList<Button> _signInpButtons;
	private ArrayList<Button> _adcRawInpButtons;

	// Control for Analog output -> Parameter tab
	// Switch on
	private ArrayList<CCombo> _switchOnOutCombos;
	// Manufacturer scaling - Offset and gain
	private ArrayList<Text>   _manuOffsetOutTexts;
	private ArrayList<Text>   _manuGainOutTexts;		
	// User scaling - Offset and gain
	private ArrayList<Text>   _userOffsetOutTexts;
	private ArrayList<Text>   _userGainOutTexts;
	// Switch on value
	private ArrayList<Text>   _manuSwitchOnOutTexts;
	private ArrayList<Text>   _userSwitchOnOutTexts;
	// Buttons
	private ArrayList<Button> _signOutButtons;	
	private ArrayList<Button> _absoluteOutButtons;
	private ArrayList<Button> _dacOutButtons;
	private ArrayList<Button> _manuOutButtons;
	private ArrayList<Button> _userOutButtons;	
	
	// input check boxes
	private ArrayList<Button> _manuInpButtons;
	private ArrayList<Button> _userInpButtons;
	private ArrayList<Button> _overrangeInpButtons;
	private ArrayList<Button> _limit1InpButtons;
	private ArrayList<Button> _limit2InpButtons;
	
	// for incremental counter interface
	private ArrayList<Button> _incCounterModeButtons;
	private ArrayList<Button> _incCounterBlkButtons;
	private ArrayList<CCombo> _incPeriodMeasureButtons;
	private ArrayList<CCombo> _incQuadEvalButtons;
	private ArrayList<CCombo> _incStatusImpButtons;
	
	// for incremental absolute interface
	private ArrayList<CCombo> _absBaudRateButtons;
	private ArrayList<Button> _absGrayBinaryNumButtons;
	private ArrayList<Button> _absDataFrameFaultButtons;
	private ArrayList<Text>   _absDataLenButtons;
	
	// Control for Analog slave unit -> Analog tab
	private CCombo        _format;
	
	private CCombo        _sequence;
	
	// filter check boxes
	private ArrayList<Button> _filterInpButtons;
	
	// for localization
	private  Hashtable<OperatingModeType, String> _modeStringTable   = null;
	private  Hashtable<String, String> _filterStringTable = null;
	
	// for serial I/O modules
	private ArrayList<CCombo> _serial232TransmissionRate;
	private ArrayList<CCombo> _serial232DataFrame;
	private ArrayList<CCombo> _serial232StopBits;
	private ArrayList<Button> _serial232ContinuousSending;
	private ArrayList<Button> _serial232TxXonXOff;
	private ArrayList<Button> _serial232RxXonXOff;
	private ArrayList<Button> _serial232RTSandCTSenabled;
	private ArrayList<Text>   _serial232RxBufferThreshold;
	private ArrayList<CCombo> _serial485TransmissionRate;
	private ArrayList<CCombo> _serial485DataFrame;
	private ArrayList<CCombo> _serial485StopBits;
	private ArrayList<Button> _serial485ContinuousSending;
	private ArrayList<Button> _serial485TxXonXOff;
	private ArrayList<Button> _serial485RxXonXOff;
	private ArrayList<CCombo> _serial485Duplex;
	private ArrayList<Text>   _serial485RxBufferThreshold;
	// for diagnostics enables
	private ArrayList<Button[]> _enableDiagnosticsButtons;
	
	private Button _lowVoltageDiagnosticsSuppressForSupplyModule;
	private ArrayList<Button> _lowVoltageDiagnosticsSuppression;
	///////////////////////////////////
	// Localized message keys
	///////////////////////////////////
	private String ANALOG_FORMAT_LABEL;
	
	private String ANALOG_INTEL_COMBO;
	
	private String ANALOG_MOTOROLA_COMBO;
	
	private String ANALOG_SLOT_COMBO;
	
	private String ANALOG_WORDSFIRST_COMBO;
	private String ANALOG_WORDSLAST_COMBO;
	private String ANALOG_PROPS_OP_MODE_LABEL;
	                                                                    
	private String UNIT_ST_OUTPUT;                                      
	private String ANALOG_PROPS_MANU_OFFSET_LABEL;                      
	private String ANALOG_PROPS_MANU_GAIN_LABEL;                        
	private String ANALOG_PROPS_USER_OFFSET_LABEL;                      
	private String ANALOG_PROPS_USER_GAIN_LABEL;                        
	private String ANALOG_PROPS_SWITCHON_LABEL;
	                                                                    
	private String ANALOG_SWITCHON_COMBO1;                              
	private String ANALOG_SWITCHON_COMBO2;                              
	
	// Builds the tree rows for the head module and for all modules of the current unit
	private void loadModuleSTData() {
		Io io = null;
		String clamp = null;
		ModuleSTConfig moduleConfig = null;
		Unit unit = TableTreeController.getCurrentUnit();
    Module[] modules = unit.getModule();
    boolean isPROFINETUnit = Unit.isPROFINETUnit(unit);
    // sets up localizations strings
    _modeStringTable = StConstants.setUpOperatingModeStringTable();
    _filterStringTable = StConstants.setUpFilterConstantStringTable();
	// add Analog label
	if(!_multiSelect)
	{
    	TreeItem power = new TreeItem(_tree, SWT.NONE);
    	int slot=0;
    	// PROFINET units number slots from 1, so the head module shows slot 1 there and slot 0
    	// otherwise.
    	if (isPROFINETUnit) {
    		slot=1;
    	}
    	power.setText(slot + " - " + modules[0].getName());
	
		subItem = new TreeItem(power, SWT.NONE);
		subItem.setText(new String[]{ANALOG_FORMAT_LABEL, ""});
		// add combo here
		editor = new TreeEditor(_tree);
		_format = new CCombo(_tree, SWT.READ_ONLY);
		_format.add(ANALOG_INTEL_COMBO);
		_format.add(ANALOG_MOTOROLA_COMBO);
		_format.pack();
		_format.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		editor.minimumWidth = _column2.getWidth();
		editor.horizontalAlignment = SWT.LEFT;
		editor.setEditor(_format, subItem, 1);
		subItem = new TreeItem(power, SWT.NONE);
		subItem.setText(new String[]{
				PilzResourceManager.instance().getResourceString("ANALOG_SEQUENCE_LABEL"), ""});
		// add combo here
		editor = new TreeEditor(_tree);		
		_sequence = new CCombo(_tree, SWT.READ_ONLY);	
		_sequence.add(ANALOG_SLOT_COMBO);		
		_sequence.pack();
		_sequence.setEnabled(false);
		_sequence.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
		editor.minimumWidth = _column2.getWidth();
		editor.horizontalAlignment = SWT.LEFT;
		editor.setEditor(_sequence, subItem, 1);	
		// A missing output sequence is set to slot-oriented in the model; the combo lists only
		// that entry and is disabled.
		if(TableTreeController.getSelectedUnit().getUnit().getHeadModule().getOutputSequence() == null)
		{
			TableTreeController.getSelectedUnit().getUnit().getHeadModule().setOutputSequence(OutputSequenceType.SLOTORIENTED);
			_sequence.select(0);
		}
		else
		{
					// Type 0 shows the slot-oriented text, 1 words-first, and anything else
					// words-last.
					int seq_type = TableTreeController.getSelectedUnit().getUnit().getHeadModule().getOutputSequence().getType();		    
					String sequence = seq_type == 0 ? ANALOG_SLOT_COMBO : 
					seq_type == 1 ? ANALOG_WORDSFIRST_COMBO:ANALOG_WORDSLAST_COMBO;
					_sequence.setText(sequence);
		}
		// A missing output format is set to Intel in the model; type 0 shows Intel and any other
		// value Motorola.
		if(TableTreeController.getSelectedUnit().getUnit().getHeadModule().getOutputFormat() == null)
		{
			TableTreeController.getSelectedUnit().getUnit().getHeadModule().setOutputFormat(OutputFormatType.INTEL);			
			_format.select(0);
		}
		else
		{
					String format = TableTreeController.getSelectedUnit().getUnit().getHeadModule().getOutputFormat().getType() == 0 ? ANALOG_INTEL_COMBO : 
						                             ANALOG_MOTOROLA_COMBO;
					_format.setText(format);											   
		}
		// Non-PROFINET units only: the head module's low-voltage suppression flag comes from
		// module 0.
		if (!isPROFINETUnit) {
			subItem = new TreeItem(power, SWT.NONE);
			subItem.setText(new String[]{
					PilzResourceManager.instance().getResourceString("UNIT_FS_SUPPRESS_DIAGNOSTIC_INFORMATION_TO_ST_FIELDBUS"), ""});
			editor = new TreeEditor(_tree);
			_lowVoltageDiagnosticsSuppressForSupplyModule = new Button(_tree, SWT.CHECK);
			_lowVoltageDiagnosticsSuppressForSupplyModule.pack();
			_lowVoltageDiagnosticsSuppressForSupplyModule.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
			boolean isSelected = TableTreeController.getSelectedUnit().getUnit().getModule(0).getSuppressLowVoltageDiagnostics();
			_lowVoltageDiagnosticsSuppressForSupplyModule.setSelection(isSelected);
			editor.minimumWidth = _lowVoltageDiagnosticsSuppressForSupplyModule.getSize().x;
			editor.horizontalAlignment = SWT.LEFT;
			editor.setEditor(_lowVoltageDiagnosticsSuppressForSupplyModule, subItem, 1);
		}
	}

	// Index 0 is the head module, set up above only when not multi-selecting; the loop starts at 1
	// so it is never treated as an I/O module.
	for(int i = 1; i< modules.length; i++)
		{
			// In multi-select mode an unselected module gets no tree row, but its input and output
			// counts still advance the running indices so later channel labels keep their
			// unit-wide numbers.
			if(_multiSelect && !(WorkspaceController.getInstance().getCurrentWorkspace().getModule(modules[i].getPosition()-1).isSelected()))
			{
				ModuleChoice modDetails = modules[i].getModuleChoice();
				if(modDetails!=null){
					Io ioObject = modDetails.getIo();
					if(ioObject!=null){
						Input inputs = ioObject.getInput();
						if(inputs != null)
						 _inputIndex+=inputs.getNumInputs();
						Output outputs = ioObject.getOutput();
						if(outputs != null)
						 _outputIndex+=outputs.getNumOutputs();						
					}
					else
					{
						if(modDetails.getBlockSwitching() !=null){
							BlockSwitching bsw = modDetails.getBlockSwitching();
							Io ioBSWObject = bsw.getIo();
							if(ioBSWObject != null){
								Input inputs = ioBSWObject.getInput();
								if(inputs != null)
								_inputIndex+=inputs.getNumInputs();
								Output outputs = ioBSWObject.getOutput();
								if(outputs != null)
									_outputIndex+=outputs.getNumOutputs();
							}
						}
					}
				}
			}
			else 
			{
			if((modules [i].getType().equals(ModuleType.FS.toString()))){						 
                int deviceId = modules[i].getDeviceId();				
				// Only this FS device id gets an open-circuit checkbox row; other FS modules only
				// advance the channel counters.
				if(deviceId == 3584) {
					io = modules[i].getModuleChoice().getIo();
					TreeItem moduleItem = new TreeItem(_tree, SWT.NONE);
					int slot = modules[i].getSlotNumber(unit.getModule(), isPROFINETUnit);
					moduleItem.setText(slot + " - " + modules[i].getName());
					Button circuit = addCheckboxButton("UNIT_ST_OPEN_CIRCUIT", io.getModuleSTConfig().getOpenCircuit(), moduleItem);
					_circuitButtons.add(circuit);
				}
				if(modules[i].getModuleChoice().getIo() != null){
					Output o1 = modules[i].getModuleChoice().getIo().getOutput();
					Input  in = modules[i].getModuleChoice().getIo().getInput();
					if(in != null){
						for(int j = 0; j < in.getNumInputs(); j++)
							_inputIndex++;
					}
					if(o1 != null){
						for(int j = 0; j < o1.getNumOutputs(); j++)
							_outputIndex++;
					}
				}
				// Block switching adds exactly one output to the count, whatever its output holds.
				if(modules[i].getModuleChoice().getBlockSwitching() !=null){
					Output bswOutput = modules[i].getModuleChoice().getBlockSwitching().getIo().getOutput();
					if(bswOutput != null)
					_outputIndex++;
				}
				_moduleIndex++;		
				}else if (!(modules[i].getType().equals(IPSSUP.POWER_SUPPLY) 		|| modules[i].getType().equals(IPSSUP.WIRELESS_BASE) ||
						  modules[i].getType().equals(IPSSUP.WIRELESS_REMOTE) || modules[i].getType().equals(IPSSUP.WIRELESS_REMOTE_IP67) ||
						  modules[i].getType().equals(IPSSUP.OTHER)        || modules[i].getType().equals(IPSSUP.LINK_BASE) ||
						  modules[i].getType().equals(IPSSUP.LINK_REMOTE))
						  ){			  
					// A non-zero Io type sends the module through the counter-only path with
					// optional diagnostics rows; type 0 is built with full analog parameter rows
					// below.
					if(modules[i].getModuleChoice().getIo().getType().getType() != 0){
						if(modules[i].getModuleChoice().getIo() != null){
							Output o1 = modules[i].getModuleChoice().getIo().getOutput();
							Input  in = modules[i].getModuleChoice().getIo().getInput();
							if(in != null){
								for(int j = 0; j < in.getNumInputs(); j++)
									_inputIndex++;
							}
							if(o1 != null){
								for(int j = 0; j < o1.getNumOutputs(); j++)
									_outputIndex++;
							}
						}
						// These three device ids get diagnostics enable checkboxes; the rest of
						// this branch only advances the counters.
						if((modules[i].getDeviceId() == 1040) || (modules[i].getDeviceId() == 1041) || (modules[i].getDeviceId() == 10)){							
							item = new TreeItem(_tree, SWT.NONE);
							int slot = modules[i].getSlotNumber(unit.getModule(), isPROFINETUnit);
							item.setText(slot + " - " + modules[i].getName());
							
							io = modules[i].getModuleChoice().getIo();							
							ModuleSTConfig config = null;							
							// A missing ModuleSTConfig is created and stored on the model, so
							// opening the dialog writes defaults into the project.
							if (io != null) {
								if (io.getModuleSTConfig() != null) {
									config = io.getModuleSTConfig();
								} 
								else {
									config = new ModuleSTConfig();
									io.setModuleSTConfig(config);
								}								
							}							
							
							// Device 1040 gets two output diagnostics plus temperature monitoring;
							// the others get four plus temperature, e.g. length 5 gives outputs 0
							// to 3 and temperature at index 4.
							Button [] diagnosticOptions = null;
							if (modules[i].getDeviceId() == 1040) {
								diagnosticOptions = new Button[3];
							} 
							else {
								diagnosticOptions = new Button[5];
							}														
							
							// the last option is always the module temperature monitoring
							for (int d = 0; d < diagnosticOptions.length; d++) {									
								if (d != diagnosticOptions.length - 1) {																								
									diagnosticOptions[d] = addCheckboxButton(
											"DIAGNOSTIC_OUTPUT" + d + "_ENABLED_DIAGNOSTICS_PARAM_STRING", 
											false, null);																										
									
									switch (d) {
										case 0: {
											diagnosticOptions[d].setSelection(config.getEnabledDiagnosticsOutput0()); 
											break;
										}
										case 1: {
											diagnosticOptions[d].setSelection(config.getEnabledDiagnosticsOutput1()); 
											break;
										}
										case 2: {
											diagnosticOptions[d].setSelection(config.getEnabledDiagnosticsOutput2()); 
											break;
										}
										case 3: {
											diagnosticOptions[d].setSelection(config.getEnabledDiagnosticsOutput3()); 
											break;
										}										
										default: {
											System.err.println("Error");
										}										
									}									
								} 
								else {
									diagnosticOptions[d] = addCheckboxButton("DIAGNOSTIC_MODULE_TEMPERATURE_MONITORING_PARAM_STRING", 
											config.getTemperatureMonitoring(), null);	
								}
							}							
							// One array per qualifying module, in module order; readers must rely
							// on that order to map arrays back to modules.
							this._enableDiagnosticsButtons.add(diagnosticOptions);														
						}						
					}
					else if ((modules[i].getDeviceId() != 1824) &&
							 (modules[i].getDeviceId() != 1825)) {
						if(modules[i].getModuleChoice().getIo().getType().getType() == 0) {
							main = new TreeItem(_tree, SWT.NONE);
							int slot = modules[i].getSlotNumber(unit.getModule(), isPROFINETUnit);
							main.setText(slot + " - " + modules[i].getName());
							io  = modules[i].getModuleChoice().getIo();	
							if (io != null) {
								if (io.getModuleSTConfig() != null) {
									moduleConfig = io.getModuleSTConfig();
								} 
								else {
									moduleConfig = new ModuleSTConfig();
									io.setModuleSTConfig(moduleConfig);
								}									
								
								subItem = new TreeItem(main, SWT.NONE);							
								subItem.setText(new String[]{ANALOG_PROPS_OP_MODE_LABEL, ""});
								editor = new TreeEditor(_tree);
								CCombo modMode = new CCombo(_tree, SWT.READ_ONLY);
								fillModeCombo(modules[i].getName(), modMode);
								modMode.pack();
								modMode.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
								editor.minimumWidth = _column2.getWidth();
								editor.horizontalAlignment = SWT.LEFT;
								editor.setEditor(modMode, subItem, 1);
								// With no stored operating mode the module's default mode is
								// shown, and only the display is set; the model stays unset.
								if (modules[i].getSTModuleOperatingMode() == null) {
									modMode.setText(_modeStringTable.get(OperatingModeType.valueOf(modules[i].getDefaultSTModuleOperatingMode())));									
								}
								else {
									modMode.setText(_modeStringTable.get(OperatingModeType.valueOf(modules[i].getSTModuleOperatingMode().toString())));									
								}	
								_modModeCombos.add(modMode);
								_moduleIndex++;
								Output o = io.getOutput();
								Input  inp = io.getInput();
								if(o != null){
									int numOuts = o.getNumOutputs();
									for(int j=0; j < numOuts; j++){
										// Clamp labels follow channel position: 11, 21, 14, 24,
										// and "3" for any channel from index 4 on.
										if(j == 0) clamp = "11";
										else if(j == 1) clamp="21";
										else if(j == 2) clamp="14";
										else if(j == 3) clamp="24";
										else clamp="3";
										OutputSTParams oParams = null;
										// Missing parameter sets are appended at index j, so after
										// this loop the model holds at least one OutputSTParams
										// per output.
										if(io.getOutput().getOutputSTParamsCount()>=j+1)
											oParams = io.getOutput().getOutputSTParams(j);
										else{
											oParams = new OutputSTParams();
											modules[i].getModuleChoice().getIo().getOutput().addOutputSTParams(j, oParams);
										}
										item = new TreeItem(main, SWT.NONE);
										item.setText(new String[]{UNIT_ST_OUTPUT + _outputIndex + " (" + clamp + ")", ""});
			
										// add controls for the output section
										// MANUFACTURER SCALING BUTTON
										Button manuCheck = addCheckboxButton(
												"ANALOG_PROPS_MANU_SCALING_BUTTON",
												oParams.getManufacturerScaling(),
												null);
										_manuOutButtons.add(manuCheck);								
										
										// PUT INTO TEXTBOXES
										subItem = new TreeItem(item, SWT.NONE);
										subItem.setText(new String[]{ANALOG_PROPS_MANU_OFFSET_LABEL, ""});
										editor = new TreeEditor(_tree);														
										Text manuOffset = new Text(_tree, SWT.NONE);
										manuOffset.pack();
										editor.minimumWidth = manuOffset.getSize().x;
										editor.horizontalAlignment = SWT.LEFT;
										editor.setEditor(manuOffset, subItem, 1);
										// Offsets take up to 6 characters and gains up to 5,
										// matching the other scaling fields below.
										manuOffset.setTextLimit(6);									
										manuOffset.setText(oParams.getManufacturerScalingOffset() + "");
										
										_manuOffsetOutTexts.add(manuOffset);							
										
										subItem = new TreeItem(item, SWT.NONE);
										subItem.setText(new String[]{ANALOG_PROPS_MANU_GAIN_LABEL, ""});
										editor = new TreeEditor(_tree);										
										Text manuGain = new Text(_tree, SWT.NONE);
										manuGain.pack();
										editor.minimumWidth = manuGain.getSize().x;
										editor.horizontalAlignment = SWT.LEFT;
										editor.setEditor(manuGain, subItem, 1);
										manuGain.setTextLimit(5);									
										manuGain.setText(oParams.getManufacturerScalingGain() + "");
										_manuGainOutTexts.add(manuGain);							
										
										// USER SCALING BUTTON
										Button userCheck = addCheckboxButton(
												"ANALOG_PROPS_USER_SCALING_BUTTON",
												oParams.getUserScaling(),
												null);
										_userOutButtons.add(userCheck);							
										
										// PUT INTO TEXTBOXES
										subItem = new TreeItem(item, SWT.NONE);
										subItem.setText(new String[]{ANALOG_PROPS_USER_OFFSET_LABEL, ""});
										editor = new TreeEditor(_tree);										
										Text userOffset = new Text(_tree, SWT.NONE);
										userOffset.pack();
										editor.minimumWidth = userOffset.getSize().x;
										editor.horizontalAlignment = SWT.LEFT;
										editor.setEditor(userOffset, subItem, 1);
										userOffset.setTextLimit(6);									
										userOffset.setText(oParams.getUserScalingOffset() + "");
										_userOffsetOutTexts.add(userOffset);							
										
										subItem = new TreeItem(item, SWT.NONE);
										subItem.setText(new String[]{ANALOG_PROPS_USER_GAIN_LABEL, ""});
										editor = new TreeEditor(_tree);										
										Text userGain = new Text(_tree, SWT.NONE);
										userGain.pack();
										editor.minimumWidth = userGain.getSize().x;
										editor.horizontalAlignment = SWT.LEFT;
										editor.setEditor(userGain, subItem, 1);
										userGain.setTextLimit(5);									
										userGain.setText(oParams.getUserScalingGain() + "");
										_userGainOutTexts.add(userGain);							
										// SWITCH ON
										subItem = new TreeItem(item, SWT.NONE);
										subItem.setText(new String[]{ANALOG_PROPS_SWITCHON_LABEL, ""});
										// add combo here
										editor = new TreeEditor(_tree);	
										CCombo switchOn = new CCombo(_tree, SWT.READ_ONLY);
										switchOn.add(ANALOG_SWITCHON_COMBO1);
										switchOn.add(ANALOG_SWITCHON_COMBO2);
										switchOn.pack();
										switchOn.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
										editor.minimumWidth = _column2.getWidth();
										editor.horizontalAlignment = SWT.LEFT;
										editor.setEditor(switchOn, subItem, 1);									
										
										// Any switch-on value other than the manufacturer constant
										// shows as the second entry.
										String switchOnName = oParams.getSwitchOn().equals(StConstants.SWITCH_ON_MANU) ? ANALOG_SWITCHON_COMBO1 : ANALOG_SWITCHON_COMBO2;
										switchOn.setText(switchOnName);
										_switchOnOutCombos.add(switchOn);
										
										// MANUFACTURER SWITCH ON
										subItem = new TreeItem(item, SWT.NONE);
										subItem.setText(new String[]{ANALOG_PROPS_MANU_SWITCHON_LABEL, ""});
										editor = new TreeEditor(_tree);
										Text manuSwitch = new Text(_tree, SWT.NONE);
										manuSwitch.pack();
										editor.minimumWidth = manuSwitch.getSize().x;
										editor.horizontalAlignment = SWT.LEFT;
										editor.setEditor(manuSwitch, subItem, 1);
										manuSwitch.setTextLimit(6);
										manuSwitch.setText(oParams.getManufacturerSwitchOnValue() + "");
										_manuSwitchOnOutTexts.add(manuSwitch);
										
										// USER SWITCH ON
										subItem = new TreeItem(item, SWT.NONE);
										subItem.setText(new String[]{ANALOG_PROPS_USER_SWITCHON_LABEL, ""});
										editor = new TreeEditor(_tree);
										Text userSwitch = new Text(_tree, SWT.NONE);
										userSwitch.pack();
										editor.minimumWidth = userSwitch.getSize().x;
										editor.horizontalAlignment = SWT.LEFT;
										editor.setEditor(userSwitch, subItem, 1);
										userSwitch.setTextLimit(6);
										userSwitch.setText(oParams.getUserSwitchOnValue() + "");
										_userSwitchOnOutTexts.add(userSwitch);

										// SIGN BUTTON
										Button sign = addCheckboxButton(
												"ANALOG_PROPS_SIGN_BUTTON",
												oParams.getSign(),
												null);
										_signOutButtons.add(sign);
										
										// ABSOLUTE BUTTON									
										Button absolute = addCheckboxButton(
												"ANALOG_PROPS_ABSOLUTE_BUTTON",
												oParams.getAbsoluteValue(),
												null);
										_absoluteOutButtons.add(absolute);

										// DAC BUTTON									
										Button dac = addCheckboxButton(
												"ANALOG_PROPS_DAC_BUTTON",
												oParams.getDACRawValueOnly(),
												null);
										_dacOutButtons.add(dac);
										
										// The output counter advances only after the label is
										// written, so the label shows this channel's own number.
										_outputIndex++;
										
									} // end of output list
								
								}
								if(inp != null){
									// Temperature devices 771 and 772 get their own controls, and
									// 800 to 802 use the encoder and counter layout below; every
									// other device gets the per-channel analog input rows.
									int deviceId = modules[i].getDeviceId();
									if  (deviceId == 771 
											|| deviceId == 772) {
										getTheTempControls(modules [i], deviceId == 771);
									}
									else if (deviceId != 800
											&& deviceId != 801
											&& deviceId != 802) {
										int numInps =  inp.getNumInputs();
										for(int j=0; j<numInps; j++){
											if(j == 0) clamp = "11";
											else if(j == 1) clamp="21";
											else if(j == 2) clamp="14";
											else if(j == 3) clamp="24";
											else clamp="3";
											InputSTParams iParams;
											// Same backfill rule as for outputs: a missing
											// InputSTParams is created and added at index j.
											if(io.getInput().getInputSTParamsCount()>=j+1)
												iParams = io.getInput().getInputSTParams(j);
											else{
												iParams = new InputSTParams();
												modules[i].getModuleChoice().getIo().getInput().addInputSTParams(j, iParams);
											}
											item = new TreeItem(main, SWT.NONE);
											item.setText(new String[]{UNIT_ST_INPUT + _inputIndex + " (" + clamp + ")", ""});
										
											
											// add controls for the input section
											// MANUFACTURER SCALING BUTTON
											Button manuCheck = addCheckboxButton(
												"ANALOG_PROPS_MANU_SCALING_BUTTON",
												iParams.getManufacturerScaling(),
												null);
											_manuInpButtons.add(manuCheck);
											
											// PUT INTO TEXTBOXES
											subItem = new TreeItem(item, SWT.NONE);
											subItem.setText(new String[]{ANALOG_PROPS_MANU_OFFSET_LABEL, ""});
											editor = new TreeEditor(_tree);
											
											Text manuOffset = new Text(_tree, SWT.NONE);
											manuOffset.pack();
											editor.minimumWidth = manuOffset.getSize().x;
											editor.horizontalAlignment = SWT.LEFT;
											editor.setEditor(manuOffset, subItem, 1);
											manuOffset.setTextLimit(6);									
											manuOffset.setText(iParams.getManufacturerScalingOffset() + "");
											_manuOffsetInpTexts.add(manuOffset);							
											
											subItem = new TreeItem(item, SWT.NONE);
											subItem.setText(new String[]{ANALOG_PROPS_MANU_GAIN_LABEL, ""});
											editor = new TreeEditor(_tree);										
											Text manuGain = new Text(_tree, SWT.NONE);
											manuGain.pack();
											editor.minimumWidth = manuGain.getSize().x;
											editor.horizontalAlignment = SWT.LEFT;
											editor.setEditor(manuGain, subItem, 1);									
											manuGain.setTextLimit(5);									
											manuGain.setText(iParams.getManufacturerScalingGain() + "");
											_manuGainInpTexts.add(manuGain);							
											
											// USER SCALING BUTTON
											// PUT INTO TEXTBOXES
											Button userCheck = addCheckboxButton(
													"ANALOG_PROPS_USER_SCALING_BUTTON",
													iParams.getUserScaling(),
													null);
											_userInpButtons.add(userCheck);
											
											subItem = new TreeItem(item, SWT.NONE);
											subItem.setText(new String[]{ANALOG_PROPS_USER_OFFSET_LABEL, ""});
											editor = new TreeEditor(_tree);											
											Text userOffset = new Text(_tree, SWT.NONE);
											userOffset.pack();
											editor.minimumWidth = userOffset.getSize().x;
											editor.horizontalAlignment = SWT.LEFT;
											editor.setEditor(userOffset, subItem, 1);									
											userOffset.setTextLimit(6);									
											userOffset.setText(iParams.getUserScalingOffset() + "");
											_userOffsetInpTexts.add(userOffset);							
											
											subItem = new TreeItem(item, SWT.NONE);
											subItem.setText(new String[]{ANALOG_PROPS_USER_GAIN_LABEL, ""});
											editor = new TreeEditor(_tree);											
											Text userGain = new Text(_tree, SWT.NONE);
											userGain.pack();
											editor.minimumWidth = userGain.getSize().x;
											editor.horizontalAlignment = SWT.LEFT;
											editor.setEditor(userGain, subItem, 1);									
											userGain.setTextLimit(5);									
											userGain.setText(iParams.getUserScalingGain() + "");
											_userGainInpTexts.add(userGain);							
											// OVERRANGE BUTTON 								
											Button overrangeCheck = addCheckboxButton(
													"ANALOG_PROPS_OVERRANGE_BUTTON",
													iParams.getOverrangeProtection(),
													null);
											_overrangeInpButtons.add(overrangeCheck);
											
											// PUT INTO TEXTBOXES
											subItem = new TreeItem(item, SWT.NONE);
											subItem.setText(new String[]{ANALOG_PROPS_OVERRANGE_LABEL, ""});
											editor = new TreeEditor(_tree);														
											Text overrange = new Text(_tree, SWT.NONE);
											overrange.pack();
											editor.minimumWidth = overrange.getSize().x;
											editor.horizontalAlignment = SWT.LEFT;
											editor.setEditor(overrange, subItem, 1);									
											overrange.setTextLimit(6);									
											overrange.setText(iParams.getOverrangeLimit() + "");
											
											_overrangeInpTexts.add(overrange);

											// UNDERRANGE
											subItem = new TreeItem(item, SWT.NONE);
											subItem.setText(new String[]{ANALOG_PROPS_UNDERRANGE_LABEL, ""});
											editor = new TreeEditor(_tree);														
											Text underrange = new Text(_tree, SWT.NONE);
											underrange.pack();
											editor.minimumWidth = underrange.getSize().x;
											editor.horizontalAlignment = SWT.LEFT;
											editor.setEditor(underrange, subItem, 1);									
											underrange.setTextLimit(6);									
											underrange.setText(iParams.getUnderrangeLimit() + "");
											_underrangeInpTexts.add(underrange);
											
											// LIMIT VALUE 1
											Button limit1Check = addCheckboxButton(
													"ANALOG_PROPS_LIMIT1_BUTTON",
													iParams.getLimitValue1Enabled(),
													null);
											_limit1InpButtons.add(limit1Check); 
											
											subItem = new TreeItem(item, SWT.NONE);
											subItem.setText(new String[]{ANALOG_PROPS_LIMIT1_LABEL, ""});
											editor = new TreeEditor(_tree);														
											Text limit1 = new Text(_tree, SWT.NONE);
											limit1.pack();
											editor.minimumWidth = limit1.getSize().x;
											editor.horizontalAlignment = SWT.LEFT;
											editor.setEditor(limit1, subItem, 1);									
											limit1.setTextLimit(6);									
											limit1.setText(iParams.getLimitValue1() + "");
											_limit1InpTexts.add(limit1);
											
											// LIMIT VALUE 2
											Button limit2Check = addCheckboxButton(
													"ANALOG_PROPS_LIMIT2_BUTTON",
													iParams.getLimitValue2Enabled(),
													null);
											_limit2InpButtons.add(limit2Check); 
											
											subItem = new TreeItem(item, SWT.NONE);
											subItem.setText(new String[]{ANALOG_PROPS_LIMIT2_LABEL, ""});
											editor = new TreeEditor(_tree);														
											Text limit2 = new Text(_tree, SWT.NONE);
											limit2.pack();
											editor.minimumWidth = limit2.getSize().x;
											editor.horizontalAlignment = SWT.LEFT;
											editor.setEditor(limit2, subItem, 1);									
											limit2.setTextLimit(6);									
											limit2.setText(iParams.getLimitValue2() + "");
											_limit2InpTexts.add(limit2);
											
											// ADC Hardware Preset
											subItem = new TreeItem(item, SWT.NONE);
											subItem.setText(new String[]{ANALOG_PROPS_ADC_LABEL, ""});
											editor = new TreeEditor(_tree);
											Text adc = new Text(_tree, SWT.NONE);
											adc.pack();
											editor.minimumWidth = adc.getSize().x;
											editor.horizontalAlignment = SWT.LEFT;
											editor.setEditor(adc, subItem, 1);									
											adc.setTextLimit(6);									
											adc.setText(iParams.getADCHardwarePreset() + "");
											_adcInpTexts.add(adc);

											// FILTERING
											// device 769 gets invisible placeholders so the lists stay index-aligned
											if(deviceId != 769){
												Button filterButton = addCheckboxButton(
												"ANALOG_PROPS_FILTER_BUTTON",
												iParams.getFilter(),
												null);
												_filterInpButtons.add(filterButton);
											
												subItem = new TreeItem(item, SWT.NONE);
												subItem.setText(new String[]{ANALOG_PROPS_FILTERCONST_LABEL, ""});
												// add combo here
												editor = new TreeEditor(_tree);										
												CCombo filterConst = new CCombo(_tree, SWT.READ_ONLY);									
												filterConst.add(ANALOG_FILTER_CONSTANT_COMBO1);																	
												filterConst.add(ANALOG_FILTER_CONSTANT_COMBO2);																	
												filterConst.add(ANALOG_FILTER_CONSTANT_COMBO3);																	
												filterConst.add(ANALOG_FILTER_CONSTANT_COMBO4);																	
												filterConst.add(ANALOG_FILTER_CONSTANT_COMBO5);																	
												// COMBO7 comes before COMBO6 here, so the entry
												// order differs from the key numbering; index-based
												// reads of this combo must follow the order shown.
												filterConst.add(ANALOG_FILTER_CONSTANT_COMBO7);																	
												filterConst.add(ANALOG_FILTER_CONSTANT_COMBO6);																	
												filterConst.add(ANALOG_FILTER_CONSTANT_COMBO8);																	
												filterConst.add(ANALOG_FILTER_CONSTANT_COMBO9);																	
												filterConst.add(ANALOG_FILTER_CONSTANT_COMBO10);										
												filterConst.pack();
												filterConst.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
												editor.minimumWidth = _column2.getWidth();
												editor.horizontalAlignment = SWT.LEFT;
												editor.setEditor(filterConst, subItem, 1);									
												// The stored filter constant is turned into display
												// text through the localization table.
												filterConst.setText(_filterStringTable.get(iParams.getFilterConstant()));	
												_filterConstInpCombos.add(filterConst);
											} 
											else{
												Button fb = new Button(_tree, SWT.PUSH);
												fb.setVisible(false);
												_filterInpButtons.add(fb);
												CCombo cc = new CCombo(_tree, SWT.READ_ONLY);	
												cc.setVisible(false);
												_filterConstInpCombos.add(cc);
											}
											
											// SIGN BUTTON
											Button sign = addCheckboxButton(
												"ANALOG_PROPS_SIGN_BUTTON",
												iParams.getSign(),
												null);
											_signInpButtons.add(sign);
											
											// ADC RAW...
											Button adcBtn = addCheckboxButton(
												"ANALOG_PROPS_ADC_BUTTON",
												iParams.getADCRawValueOnly(),
												null);
											
											_adcRawInpButtons.add(adcBtn);
											_inputIndex++;
										} // end inputs	
									}
									else {										
										// Devices 800 to 802 hold a single parameter set at index
										// 0 and a single input row, with no clamp label.
										clamp="";																	
										InputSTParams iParams;
										if(io.getInput().getInputSTParamsCount()==0) {
											iParams = new InputSTParams();
											modules[i].getModuleChoice().getIo().getInput().addInputSTParams(0, iParams);
										}
										else {
											iParams = io.getInput().getInputSTParams(0);
										}

										item = new TreeItem(main, SWT.NONE);										
										item.setText(new String[]{PilzResourceManager.instance().
												getResourceString("UNIT_ST_INPUT") + _inputIndex, ""});
										// Device 800 gets the absolute-encoder controls; 801 and
										// 802 get the incremental-counter controls.
										if (deviceId == 800) {											
											_absBaudRateButtons.add(
													addDropDownButton("ANALOG_PROPS_BAUD_RATE_BUTTON", 
																			  "ANALOG_BAUD_RATE_COMBO_", 
																			  7, 
																			  iParams.getBaudRateInt()));	
											_absGrayBinaryNumButtons.add(addCheckboxButton(
													"ANALOG_PROPS_GRAY_BIN_NUMBERS_BUTTON", 
													iParams.getGrayBinaryNumbers(), 
													null)); 
											_absDataFrameFaultButtons.add(addCheckboxButton(
													"ANALOG_PROPS_DATA_FAULT_DETECTION_BUTTON",
													iParams.getDataFrameFaultDetection(),
													null)); 
											_absDataLenButtons.add(addTextboxButton(
													"ANALOG_PROPS_DATA_LEN_LABEL",
													iParams.getDataLength()));
										}
										else {											
											_incCounterModeButtons.add(addCheckboxButton("ANALOG_PROPS_COUNTER_MODE_BUTTON", 
													  iParams.getCounterMode(), 
													  null));
											_incCounterBlkButtons.add(addCheckboxButton("ANALOG_PROPS_COUNTER_BLOCK_BUTTON", 
													  iParams.getCounterBlockLow(), 
													  null));	
											_incPeriodMeasureButtons.add(addDropDownButton("ANALOG_PROPS_PERIOD_MEASURING_BUTTON", 
											        									  "ANALOG_PERIOD_MEASURING_COMBO_", 
											        									  2, 
											        									  iParams.getPeriodMeasuring()));
											_incQuadEvalButtons.add(addDropDownButton("ANALOG_PROPS_QUAD_EVAL_BUTTON", 
											        								 "ANALOG_QUAD_EVAL_COMBO_", 
											        								 3, 
											        								 iParams.getQuadrupleEvaluation()));		
											_incStatusImpButtons.add(addDropDownButton("ANALOG_PROPS_STATUS_IMPORT_BUTTON",
											        								  "ANALOG_STATUS_IMPORT_COMBO_",
											        								  3,
											        								  iParams.getStatusImport()));										
										}										
										
										_inputIndex++;
									}
								}
							}
						}
					}
					// serial I/O modules
					else {
							item = new TreeItem(_tree, SWT.NONE);
							int slot = modules[i].getSlotNumber(unit.getModule(), isPROFINETUnit);
							item.setText(slot + " - " + modules[i].getName());
							io  = modules[i].getModuleChoice().getIo();	
							Input inp = io.getInput();
							if(inp != null) {
								InputSTParams iParams;
								if(io.getInput().getInputSTParamsCount() >= 1) {
									iParams = io.getInput().getInputSTParams(0);
								}
								else {
									iParams = new InputSTParams();
									modules[i].getModuleChoice().getIo().getInput().addInputSTParams(0, iParams);
								}
								subItem = new TreeItem(item, SWT.NONE);							
								subItem.setText(new String[]{ANALOG_PROPS_OP_MODE_LABEL, ""});
								editor = new TreeEditor(_tree);
								CCombo modMode = new CCombo(_tree, SWT.READ_ONLY);
								fillModeCombo(modules[i].getName(), modMode);
								modMode.pack();
								modMode.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
								editor.minimumWidth = _column2.getWidth();
								editor.horizontalAlignment = SWT.LEFT;
								editor.setEditor(modMode, subItem, 1);
								if (modules[i].getSTModuleOperatingMode() == null) {
									modMode.setText(_modeStringTable.get(OperatingModeType.valueOf(modules[i].getDefaultSTModuleOperatingMode())));									
								}
								else {
									modMode.setText(_modeStringTable.get(OperatingModeType.valueOf(modules[i].getSTModuleOperatingMode().toString())));									
								}	
								_modModeCombos.add(modMode);
								_moduleIndex++;		
								
								TreeItem inputItem = new TreeItem(item, SWT.NONE);								
								// The input index is used in the label and then incremented in the
								// same expression.
								inputItem.setText(new String[]{UNIT_ST_INPUT + _inputIndex++, ""});								
								TreeItem channelOperatingMode = new TreeItem(inputItem, SWT.NONE);								
								channelOperatingMode.setText(PilzResourceManager.instance().
										getResourceString("ANALOG_PROPS_CHANNEL_OPERATING_MODE"));	
								
								subItem = new TreeItem(channelOperatingMode, SWT.NONE);								
								subItem.setText(new String[]{PilzResourceManager.instance().
										getResourceString("ANALOG_PROPS_TRANSMISSION_RATE"), ""});
								editor = new TreeEditor(_tree);
								CCombo transmissionRate = new CCombo(_tree, SWT.READ_ONLY);
								transmissionRate.pack();
								// Combo keys are numbered 0 to 6, and the stored rate picks the
								// shown text by that number, so a stored value outside this range
								// finds no matching key.
								for (int t = 0; t < 7; t++) {
									transmissionRate.add(PilzResourceManager.instance(). 
											getResourceString("ANALOG_PROPS_TRANSMISSION_RATE_COMBO_" + t));  									
								}
								transmissionRate.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
								transmissionRate.setText(PilzResourceManager.instance(). 
								getResourceString("ANALOG_PROPS_TRANSMISSION_RATE_COMBO_" + iParams.getTransmissionRate()));
								editor.minimumWidth = _column2.getWidth();
								editor.horizontalAlignment = SWT.LEFT;
								editor.setEditor(transmissionRate, subItem, 1);		
								// Each control is added only to the list for its interface, 1824
								// or 1825, so the two sets of lists stay index-aligned per serial
								// module of that kind.
								if(modules[i].getDeviceId() == 1824){
									_serial232TransmissionRate.add(transmissionRate);
								}
								if(modules[i].getDeviceId() == 1825){
									_serial485TransmissionRate.add(transmissionRate);
								}
								
								subItem = new TreeItem(channelOperatingMode, SWT.NONE);								
								subItem.setText(new String[]{PilzResourceManager.instance().
										getResourceString("ANALOG_PROPS_DATA_FRAME"), ""});
								editor = new TreeEditor(_tree);
								CCombo dataFrame = new CCombo(_tree, SWT.READ_ONLY);
								dataFrame.pack();
								for (int t = 0; t < 5; t++) {
									dataFrame.add(PilzResourceManager.instance(). 
											getResourceString("ANALOG_PROPS_DATA_FRAME_COMBO_" + t));  									
								}
								dataFrame.pack();
								dataFrame.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
								editor.minimumWidth = _column2.getWidth();
								editor.horizontalAlignment = SWT.LEFT;
								editor.setEditor(dataFrame, subItem, 1);		
								
								dataFrame.setText(PilzResourceManager.instance(). 
										getResourceString("ANALOG_PROPS_DATA_FRAME_COMBO_" + iParams.getDataFrame())); 								
								if(modules[i].getDeviceId() == 1824){
									_serial232DataFrame.add(dataFrame);
								}
								if(modules[i].getDeviceId() == 1825){
									_serial485DataFrame.add(dataFrame);
								}
								
								subItem = new TreeItem(channelOperatingMode, SWT.NONE);								
								subItem.setText(new String[]{PilzResourceManager.instance().
										getResourceString("ANALOG_PROPS_STOP_BITS"), ""});
								editor = new TreeEditor(_tree);
								CCombo stopBits = new CCombo(_tree, SWT.READ_ONLY);
								stopBits.pack();
								for (int t = 0; t < 2; t++) {
									stopBits.add(PilzResourceManager.instance(). 
											getResourceString("ANALOG_PROPS_STOP_BITS_COMBO_" + t));  									
								}
								stopBits.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
								stopBits.setText(PilzResourceManager.instance(). 
										getResourceString("ANALOG_PROPS_STOP_BITS_COMBO_" + iParams.getStopBits()));
								editor.minimumWidth = _column2.getWidth();
								editor.horizontalAlignment = SWT.LEFT;
								editor.setEditor(stopBits, subItem, 1);										
								if(modules[i].getDeviceId() == 1824){
									_serial232StopBits.add(stopBits);
								}
								if(modules[i].getDeviceId() == 1825){
									_serial485StopBits.add(stopBits);
								}
								
								// stop bits are only editable for the third data frame entry
								dataFrame.addSelectionListener(
										new SerialBlockSizeSelectionListener(
										stopBits));									
								// The initial enabled state is set by hand here because the
								// listener only reacts to later selection changes.
								if (!dataFrame.getText().equals(PilzResourceManager.instance(). 
										getResourceString("ANALOG_PROPS_DATA_FRAME_COMBO_2"))) {
									stopBits.setEnabled(false);
								}															

								// ANALOG_PROPS_CONTINUOUS_SENDING
								Button button = addCheckboxButton("ANALOG_PROPS_CONTINUOUS_SENDING",
										  iParams.getContinuousSending(), 
										  channelOperatingMode);
								if(modules[i].getDeviceId() == 1824){
									_serial232ContinuousSending.add(button);
								}
								if(modules[i].getDeviceId() == 1825){
									_serial485ContinuousSending.add(button);
								}

								// ANALOG_PROPS_TX_XON_XOFF
								Button xonXoffTx = addCheckboxButton("ANALOG_PROPS_TX_XON_XOFF",
										  iParams.getTxXonXoff(), 
										  channelOperatingMode);
								if(modules[i].getDeviceId() == 1824){
									_serial232TxXonXOff.add(xonXoffTx);									
								}
								if(modules[i].getDeviceId() == 1825){
									_serial485TxXonXOff.add(xonXoffTx);									
								}
								
								// ANALOG_PROPS_RX_XON_XOFF
								Button xonXoffRx = addCheckboxButton("ANALOG_PROPS_RX_XON_XOFF",
										  iParams.getRxXonXoff(), 
										  channelOperatingMode);
								if(modules[i].getDeviceId() == 1824){
									_serial232RxXonXOff.add(xonXoffRx);									
								}
								if(modules[i].getDeviceId() == 1825){
									_serial485RxXonXOff.add(xonXoffRx);									
								}
								
								if(modules[i].getDeviceId() == 1824){
									// ANALOG_PROPS_RTS_AND_CTS_ENABLED
									Button rtsCTS = addCheckboxButton("ANALOG_PROPS_RTS_AND_CTS_ENABLED",
											iParams.getRTSCTSenabled(), 
											channelOperatingMode);
								
									_serial232RTSandCTSenabled.add(rtsCTS);
								
									// RTS/CTS and XON/XOFF exclude each other
									RS232RTSCTSXonXoffSelectionListener selectionListener =
										new RS232RTSCTSXonXoffSelectionListener(
												rtsCTS, 
												xonXoffTx, 
												xonXoffRx);
									
									xonXoffTx.addSelectionListener(selectionListener);
									xonXoffRx.addSelectionListener(selectionListener);
									rtsCTS.addSelectionListener(selectionListener);
								
									// Starting state follows the exclusion rule: XON/XOFF on
									// either direction wins over RTS/CTS, and RTS/CTS clears both
									// XON/XOFF boxes only when neither is set.
									if(iParams.getTxXonXoff() | iParams.getRxXonXoff()) {
										rtsCTS.setEnabled(false);
										rtsCTS.setSelection(false);
									}
									else if(iParams.getRTSCTSenabled()) {
										xonXoffTx.setEnabled(false);
										xonXoffTx.setSelection(false);
										xonXoffRx.setEnabled(false);
										xonXoffRx.setSelection(false);								
									}
								}
								
								// Only the RS-485 module has a duplex setting; RS-232 instead has
								// the RTS/CTS option above.
								if(modules[i].getDeviceId() == 1825){
									// RS - Duplex
									subItem = new TreeItem(channelOperatingMode, SWT.NONE);								
									subItem.setText(new String[]{PilzResourceManager.instance().
											getResourceString("ANALOG_PROPS_DUPLEX"), ""});
									editor = new TreeEditor(_tree);
									CCombo duplex = new CCombo(_tree, SWT.READ_ONLY);
									duplex.pack();
									for (int t = 0; t < 2; t++) {
										duplex.add(PilzResourceManager.instance(). 
												getResourceString("ANALOG_PROPS_DUPLEX_COMBO_" + t));  									
									}
									duplex.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
									duplex.setText(PilzResourceManager.instance(). 
											getResourceString("ANALOG_PROPS_DUPLEX_COMBO_" + iParams.getDuplex()));
									editor.minimumWidth = _column2.getWidth();
									editor.horizontalAlignment = SWT.LEFT;
									editor.setEditor(duplex, subItem, 1);																											
									_serial485Duplex.add(duplex);								
								}								
															
								// ANALOG_PROPS_RX_BUFFER_THRESHOLD
								subItem = new TreeItem(inputItem, SWT.NONE);								
								subItem.setText(new String[]{PilzResourceManager.instance().
										getResourceString("ANALOG_PROPS_RX_BUFFER_THRESHOLD"), ""});
								editor = new TreeEditor(_tree);
								Text text = new Text(_tree, SWT.NONE);
								text.pack();													
								// The threshold field sits under the input row, one tree level
								// deeper, so its editor is made 15 pixels narrower than the
								// column.
								editor.minimumWidth = _column2.getWidth()-15;								
								editor.horizontalAlignment = SWT.LEFT;
								editor.setEditor(text, subItem, 1);									
								// The threshold takes at most 4 characters.
								text.setTextLimit(4);									
								text.setText(iParams.getRxBufferThreshold() + "");
								if(modules[i].getDeviceId() == 1824){
									_serial232RxBufferThreshold.add(text);									
								}
								if(modules[i].getDeviceId() == 1825){
									_serial485RxBufferThreshold.add(text);									
								}
							}
					}
				}
				
				// Non-bitwise OR over booleans; all three comparisons are evaluated, with the same
				// result as ||.
				if (((modules[i].getDeviceId() == 2049) |
					(modules[i].getDeviceId() == 2048) |
					(modules[i].getDeviceId() == 2050)) && !isPROFINETUnit) 
				{
					this.main = new TreeItem(_tree, SWT.NONE);
					int slot = modules[i].getSlotNumber(unit.getModule(), isPROFINETUnit);
					this.main.setText(slot + " - " + modules[i].getName());
					
					subItem = new TreeItem(this.main, SWT.NONE);										
					subItem.setText(new String[]{
							PilzResourceManager.instance().getResourceString("UNIT_FS_SUPPRESS_DIAGNOSTIC_INFORMATION_TO_ST_FIELDBUS"), ""});
					editor = new TreeEditor(_tree);
					Button lowVoltageDiagnosticsSuppress = new Button(_tree, SWT.CHECK);
					lowVoltageDiagnosticsSuppress.pack();
					lowVoltageDiagnosticsSuppress.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
					lowVoltageDiagnosticsSuppress.setSelection(modules[i].getSuppressLowVoltageDiagnostics());
					// This list is created lazily, so it stays null when no unit has one of these
					// modules and readers must check for null.
					if (_lowVoltageDiagnosticsSuppression == null) {
						_lowVoltageDiagnosticsSuppression = new ArrayList<Button>();
					}
					_lowVoltageDiagnosticsSuppression.add(lowVoltageDiagnosticsSuppress);
					editor.minimumWidth = lowVoltageDiagnosticsSuppress.getSize().x;
					editor.horizontalAlignment = SWT.LEFT;
					editor.setEditor(lowVoltageDiagnosticsSuppress, subItem, 1);
				}				
				
			}// end else
		} // end module for loop
	}// end loadModuleSTData()
}
