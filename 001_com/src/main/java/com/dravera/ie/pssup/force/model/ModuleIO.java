/*
 * Holds the settings and forcing state of one I/O channel of a forcing module. The stored values
 * cover identifiers, force values, scaling, encoder, serial and temperature options, plus the SWT
 * slider that shows the channel. Most fields are plain get/set pairs. The parent module supplies
 * the device ID, name, physical range and base LSB that the computing methods read.
 * getPhysicalValue turns the force value into a physical value by way of ForceMonitorAnalogUtils
 * and getLSB. getToolTipTextForSlider builds a multi-line description that depends on the device
 * ID and the display state, writes it onto the slider, and is also what toString returns for
 * analog parents.
 */
package com.dravera.ie.pssup.force.model;

import com.dravera.ie.common.resources.PCFResourceManager;
import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.pssup.app.MainController;
import com.dravera.ie.pssup.force.analog.ForceMonitorAnalogUtils;

import java.util.Vector;

import org.eclipse.swt.widgets.Slider;

public class ModuleIO {
	/**
	 * Kept as a double so setStatus can take fractional values; the five-argument constructor
	 * widens its int status into it, and the other constructors leave it at 0.0.
	 */
	private double _status;
	
	/**
	 * _force starts at -1 and only the four-argument constructor or setForce changes it.
	 * _forceValue is the value getPhysicalValue converts, while _decimalDigitalValue is only
	 * stored and returned here.
	 */
	private int _force = -1, _sliderSelection = 0, _userScalingGain = 0, _userScalingOffset = 0, 
				_manufacturerScalingGain = 0, _manufacturerScalingOffset = 0,
				_decimalDigitalValue = 0, _forceValue = 0;
	
	/**
	 * The first three are shown as raw numbers in the tooltip for devices 0x321/0x322.
	 * _baudRateInt becomes the suffix of a resource key and _dataLength is printed as is for
	 * device 0x320.
	 */
	private int _periodMeasuring, _quadrupleEvaluation, _statusImport, _baudRateInt, _dataLength;
	
	/**
	 * The scaled min/max appear in the tooltip as decimal or hex depending on the display state.
	 * The metering range values feed the 0x303 and 0x304 tooltip lines, and _meteringRange also
	 * selects the LSB in getLSB.
	 */
	private int _scaledMaxDecimal, _scaledMinDecimal, _minMeteringRange, _maxMeteringRange, _meteringRange;
	
	private int _transmissionRate, _dataFrame, _stopBits, _rxBufferThreshold;
	/**
	 * _connectionType is used as the suffix of the RTD connection-type resource key in the
	 * tooltip.
	 */
	private int _duplex, _connectionType;
	
	/**
	 * _measurement is the unit appended directly after the RTD metering range; the physical range
	 * line uses the parent module's measurement instead.
	 */
	private String _ioNumber, _clamp, _measurement;
	
	private boolean _counterMode, _counterBlockLow, _grayBinaryNumbers, _dataFrameFaultDetection;
	private boolean _continuousSending, _txXonXoff, _rxXonXoff, _RTSandCTSenabled;
	
	/**
	 * The two scaling flags turn true on any call to the matching gain or offset setter, even with
	 * 0, and nothing in this class resets them to false.
	 */
	private boolean _output, _showInput, _isUserScalingSet, _isManufacturerScalingSet;
	private boolean _isSignAndMagnitudeRep;
	
	/**
	 * The tooltip of this slider is overwritten every time getToolTipTextForSlider runs for this
	 * I/O, as long as the slider is not disposed.
	 */
	private Slider _sliderReference;
	
	/**
	 * toString, getPhysicalValue, getLSB and the tooltip builder all dereference this without a
	 * null check, so a parent must be set before any of them is called.
	 */
	private ForcingModule _parentModule;
	/**
	 * Starts as null in every constructor and is only stored and returned.
	 */
	private String _bytesInfo;


	/**
	 * Leaves the parent, I/O number and clamp null and _force at its -1 initializer, so
	 * setParentModule must be called before anything that reads the parent.
	 */
	public ModuleIO(){
		this._showInput = true;
		this._sliderSelection = 0;
		this._userScalingGain= 0;
		this._userScalingOffset = 0;
		this._manufacturerScalingGain = 0;
		this._manufacturerScalingOffset = 0;
		this._decimalDigitalValue = 0;
		this._forceValue = 0;
		this._isUserScalingSet = false;
		this._isManufacturerScalingSet = false;
		this._isSignAndMagnitudeRep = false;
		this._bytesInfo = null;
	}
	
	/**
	 * Status stays 0.0 and _output stays false, because only the five-argument constructor sets
	 * them.
	 */
	public ModuleIO(ForcingModule owner, String ioNumber, String clamp, int force){
		this._ioNumber = ioNumber;
		this._parentModule = owner;
		this._force = force;
		this._clamp = clamp;
		this._showInput = true;
		this._sliderSelection = 0;
		this._userScalingGain= 0;
		this._userScalingOffset = 0;
		this._manufacturerScalingGain = 0;
		this._manufacturerScalingOffset = 0;
		this._decimalDigitalValue = 0;
		this._forceValue = 0;
		this._isUserScalingSet = false;
		this._isManufacturerScalingSet = false;
		this._isSignAndMagnitudeRep = false;
		this._bytesInfo = null;

	}
	
	/**
	 * This constructor stores status as a double and sets _output from the output parameter.
	 */
	public ModuleIO(ForcingModule owner, String ioNumber, String clamp, int status, boolean output){
		// This constructor does not touch _force, so it keeps its -1 initializer.
		this._parentModule = owner;
		this._ioNumber = ioNumber;
		this._status = status;
		this._output = output;
		this._clamp = clamp;
		this._showInput = true;
		this._sliderSelection = 0;
		this._userScalingGain= 0;
		this._userScalingOffset = 0;
		this._manufacturerScalingGain = 0;
		this._manufacturerScalingOffset = 0;
		this._decimalDigitalValue = 0;
		this._forceValue = 0;
		this._isUserScalingSet = false;
		this._isManufacturerScalingSet = false;
		this._isSignAndMagnitudeRep = false;
		this._bytesInfo = null;
	}
	
	public String getBytesInfo() {
		return _bytesInfo;
	}

	public void setBytesInfo(String bytesInfo) {
		this._bytesInfo = bytesInfo;
	}
	
	public String getClamp() {
		return _clamp;
	}
	
	public void setClamp(String clamp) {
		this._clamp = clamp;
	}
	
	public String getIoNumber() {
		return _ioNumber;
	}
	
	public void setIoNumber(String io_number) {
		this._ioNumber = io_number;
	}
	
	public int getForce() {
		return _force;
	}

	public void setForce(int force) {
		this._force = force;
	}

	public double getStatus() {
		return _status;
	}
	
	public void setStatus(double status){
		this._status = status;
	}

	public ForcingModule getParentModule() {
		return _parentModule;
	}

	public void setParentModule(ForcingModule owner) {
		this._parentModule = owner;
	}
	
	/**
	 * Computes forceValue → raw DAC value → raw times LSB, then adds the physical min only when
	 * that min is not negative, and finally clamps to the parent's range. Example: a TC module
	 * with metering range 9 and a raw value of 200 gives 200 × 0.002 = 0.4. A physical min of 0
	 * adds nothing, and a range of 0 to 10 leaves 0.4.
	 */
	public double getPhysicalValue(){
		double value = (double)getForceValue();
		//At first convert the current ForceValue into the raw DAC value.
		value = ForceMonitorAnalogUtils.calculateOutputDACRawValue((int)value, this);
		//Then convert this value into the current Physical Value by multiplying with the LSB of the current range
		value *= ModuleIO.getLSB(this);
		
		//If physical min >= 0 then add the Physical Min to the value.
		if(this.getParentModule().getPhysicalMin() >= 0)
			value += this.getParentModule().getPhysicalMin();
		//Keep the Physical Value within the range of the module
		if((this.getParentModule().getPhysicalMax() < value))
			value = this.getParentModule().getPhysicalMax();
		// With a negative physical min no offset is added, so the product stays relative to zero
		// and is only raised to the min here. The check against the min runs after the check
		// against the max, so if min exceeded max the result would be min.
		if(value < this.getParentModule().getPhysicalMin())
			value = this.getParentModule().getPhysicalMin();
			
		return value;
	}
	
	public boolean isSignAndMagnitudeRepresentation() {
		return _isSignAndMagnitudeRep;
	}
	
	public void setSignAndMagnitudeRepresentation(boolean value) {
		this._isSignAndMagnitudeRep = value;
	}
	
	public void setSliderSelection(int i){
		this._sliderSelection = i;
	}
	
	public int getUserScalingGain() {
		return _userScalingGain;
	}

	public void setUserScalingGain(int scaling) {
		this._isUserScalingSet = true;
		this._userScalingGain = scaling;
	}

	public int getUserScalingOffset() {
		return _userScalingOffset;
	}

	public void setUserScalingOffset(int scalingOffset) {
		this._isUserScalingSet = true;
		this._userScalingOffset = scalingOffset;
	}

	public int getSliderSelection(){
		return this._sliderSelection;
	}

	public boolean isOutput() {
		return _output;
	}

	public void setOutput(boolean _output) {
		this._output = _output;
	}

	public boolean isShowInput() {
		return _showInput;
	}

	public void setShowInput(boolean input) {
		this._showInput = input;
	}
	
	public void setDecimalDigitalValue(int decimalDigitalValue) {
		this._decimalDigitalValue = decimalDigitalValue;
	}
	
	public int getDecimalDigitalValue(){
		return this._decimalDigitalValue;
	}

	public void setManufacturerScalingGain(int scaling){
		this._isManufacturerScalingSet = true;
		this._manufacturerScalingGain = scaling;
	}
	
	public int getManufacturerScalingGain() {
		return _manufacturerScalingGain;
	}

	public void setManufacturerScalingOffset(int scalingOffset){
		this._isManufacturerScalingSet = true;
		this._manufacturerScalingOffset = scalingOffset;
	}
	
	public int getManufacturerScalingOffset() {
		return _manufacturerScalingOffset;
	}
	
	public boolean isUserScalingSet(){
		return this._isUserScalingSet;
	}
	
	public boolean isManufacturerScalingSet(){
		return this._isManufacturerScalingSet;
	}
	
	public void setForceValue(int force) {
		this._forceValue = force;
	}
	
	public int getForceValue() {
		return this._forceValue;
	}
	
	@Override
	public String toString() {
		// Analog parents get the full tooltip text, which also refreshes the slider tooltip as a
		// side effect. Other parents return just the module name, and any exception while building
		// the text is printed before falling back to the name.
		try {
			if (this._parentModule.isAnalog())
				return getToolTipTextForSlider(this);
			else
				return this._parentModule.getName();
		} catch (Exception e) {
			e.printStackTrace();
			return this._parentModule.getName();
		}
	}
	
	/**
	 * The result starts with a localized heading line. Each collected property is then appended on
	 * its own line, indented by three spaces. Devices 0x720 and 0x721 return only the name and
	 * leave the slider tooltip untouched.
	 */
	public static String getToolTipTextForSlider(ModuleIO modIO) {
		// these devices only show the module name
		if ((modIO.getParentModule().getDeviceID() == 0x720) || (modIO.getParentModule().getDeviceID() == 0x721))
			return modIO.getParentModule().getName();
		
		
		// Collects the property lines in order so they can be appended after the heading in one
		// pass.
		Vector<String> analogProperties = new Vector<String>();
		
		String toolTipText = PCFResourceManager.getArgString("FORCE_TABLE_ANALOG_PARAMETERS_TOOLTIP_LABEL", new Object[] { modIO.getIoNumber() }) + " ("
				+ modIO.getParentModule().getName() + ")";
		
		String colon = ": ";
		
		// For a French locale the separator becomes " : ", with a space before the colon.
		if (MainController.getInstance().getCurrentLocale().getLanguage().equals("fr")) {
			colon = " " + colon;
		}
		
		// Encoder 
		if (modIO.getParentModule().getDeviceID() == 0x321 
		 | modIO.getParentModule().getDeviceID() == 0x322) {
			// Encoder branch: the counter mode and counter block flags are shown as localized
			// activated/deactivated text, while period measuring, quadruple evaluation and status
			// import are printed as raw integers.
			analogProperties.add(PilzResourceManager.instance().getResourceString("ANALOG_PROPS_COUNTER_MODE_BUTTON") + colon + isActivated(modIO.isCounterMode()));
			analogProperties.add(PilzResourceManager.instance().getResourceString("ANALOG_PROPS_COUNTER_BLOCK_BUTTON") + colon + isActivated(modIO.isCounterBlockLow()));
			analogProperties.add(PilzResourceManager.instance().getResourceString("ANALOG_PROPS_PERIOD_MEASURING_BUTTON") + colon + modIO.getPeriodMeasuring());
			analogProperties.add(PilzResourceManager.instance().getResourceString("ANALOG_PROPS_QUAD_EVAL_BUTTON") + colon + modIO.getQuadrupleEvaluation());
			analogProperties.add(PilzResourceManager.instance().getResourceString("ANALOG_PROPS_STATUS_IMPORT_BUTTON") + colon + modIO.getStatusImport());
		} else if (modIO.getParentModule().getDeviceID() == 0x320) {
			// The stored baud rate index becomes the suffix of the combo key, so an index of 3
			// looks up "ANALOG_BAUD_RATE_COMBO_3".
			analogProperties.add(PilzResourceManager.instance().getResourceString("ANALOG_PROPS_BAUD_RATE_BUTTON") 
					+ colon + PilzResourceManager.instance().getResourceString("ANALOG_BAUD_RATE_COMBO_" + modIO.getBaudRateInt()));
			analogProperties.add(PilzResourceManager.instance().getResourceString("ANALOG_PROPS_GRAY_BIN_NUMBERS_BUTTON") + colon + isActivated(modIO.isGrayBinaryNumbers()));
			analogProperties.add(PilzResourceManager.instance().getResourceString("ANALOG_PROPS_DATA_FAULT_DETECTION_BUTTON") + colon + isActivated(modIO.isDataFrameFaultDetection()));
			analogProperties.add(PilzResourceManager.instance().getResourceString("ANALOG_PROPS_DATA_LEN_LABEL") + colon + modIO.getDataLength());
		} else {
			// When the parent has a range, the physical range line is always added. The scaled
			// range is added only when decimal or hex display is on. Decimal is checked first, so
			// it wins if both states are set. The unit is appended right after the max, with no
			// space between them.
			if(modIO.getParentModule().getRange() != null){
				if(PilzStateManager.getSoleInstance().getState("DISPLAY_PROCESS_IMAGE_VALUES_IN_DECIMAL").getState()){
					analogProperties.add(PilzResourceManager.instance().getResourceString("FORCE_TABLE_ANALOG_PARAMETERS_TOOLTIP_PHYSICAL_RANGE") + colon
											+ modIO.getParentModule().getPhysicalMin() + " ... " 
											+ modIO.getParentModule().getPhysicalMax() 
											+ modIO.getParentModule().getMeasurement());
					analogProperties.add(PilzResourceManager.instance().getResourceString("FORCE_TABLE_ANALOG_PARAMETERS_TOOLTIP_SCALED_RANGE") + colon
							+ modIO.getScaledMinDecimal() + " ... " 
							+ modIO.getScaledMaxDecimal());
				}else if(PilzStateManager.getSoleInstance().getState("DISPLAY_PROCESS_IMAGE_VALUES_IN_HEX").getState()){
					analogProperties.add(PilzResourceManager.instance().getResourceString("FORCE_TABLE_ANALOG_PARAMETERS_TOOLTIP_PHYSICAL_RANGE") + colon
							+ modIO.getParentModule().getPhysicalMin() + " ... " 
							+ modIO.getParentModule().getPhysicalMax() 
							+ modIO.getParentModule().getMeasurement());
					// In hex mode the scaled bounds go through getHexValue, which also receives
					// the sign-and-magnitude flag.
					analogProperties.add(PilzResourceManager.instance().getResourceString("FORCE_TABLE_ANALOG_PARAMETERS_TOOLTIP_SCALED_RANGE") + colon
							+ ForceMonitorAnalogUtils.getHexValue(modIO.getScaledMinDecimal(),modIO.isSignAndMagnitudeRepresentation()) + " ... " 
							+ ForceMonitorAnalogUtils.getHexValue(modIO.getScaledMaxDecimal(),modIO.isSignAndMagnitudeRepresentation()));
				}else{
					analogProperties.add(PilzResourceManager.instance().getResourceString("FORCE_TABLE_ANALOG_PARAMETERS_TOOLTIP_PHYSICAL_RANGE") + colon
							+ modIO.getParentModule().getPhysicalMin() + " ... " 
							+ modIO.getParentModule().getPhysicalMax() 
							+ modIO.getParentModule().getMeasurement());
				}
				
			}
			else if (modIO.getParentModule().getDeviceID() == 0x303) { // RTD
				// Metering range 7 gets no name in brackets. Any other value appends its combo
				// name, so range 2 adds " (" plus the text for
				// "ANALOG_PROPS_TEMP_METERING_RANGE_COMBO_2" plus ")".
				analogProperties.add(PilzResourceManager.instance().getResourceString("ANALOG_PROPS_TEMP_METERING_RANGE") + colon + 
						modIO.getMinMeteringRange() + " ... " + modIO.getMaxMeteringRange() + modIO.getMeasurement() + 
						(modIO.getMeteringRange()!=7? " (" + PilzResourceManager.instance().getResourceString("ANALOG_PROPS_TEMP_METERING_RANGE_COMBO_" + modIO.getMeteringRange()) + ")" :""));
				analogProperties.add(PilzResourceManager.instance().getResourceString("ANALOG_PROPS_TEMP_CONNECTION_TYPE") + colon
						+ PilzResourceManager.instance().getResourceString("ANALOG_PROPS_TEMP_CONNECTION_TYPE_COMBO_" + modIO.getRTDConnectionType()));
			
			} else if (modIO.getParentModule().getDeviceID() == 0x304) { // TC
				// TC modules show only the named metering range. The same _meteringRange value
				// also chooses the LSB in getLSB.
				analogProperties.add(PilzResourceManager.instance().getResourceString("ANALOG_PROPS_TEMP_METERING_RANGE") + colon + 
						PilzResourceManager.instance().getResourceString("ANALOG_PROPS_TEMP_METERING_RANGE_TC_COMBO_" + modIO.getMeteringRange()));
			}
			
			// Each device that reaches this else block gets both scaling sections. A section shows
			// offset and gain once either of its setters has been called, and a single "no
			// scaling" line otherwise.
			if(modIO.isManufacturerScalingSet()){
				analogProperties.add(PilzResourceManager.instance().getResourceString("ANALOG_PROPS_MANU_OFFSET_LABEL") + colon + modIO.getManufacturerScalingOffset());
				analogProperties.add(PilzResourceManager.instance().getResourceString("ANALOG_PROPS_MANU_GAIN_LABEL") + colon + modIO.getManufacturerScalingGain());
			}else{
				analogProperties.add(PilzResourceManager.instance().getResourceString("FORCE_TABLE_ANALOG_PARAMETERS_TOOLTIP_NO_MANUFACTURER_SCALING"));
			}
			
			if(modIO.isUserScalingSet()){
				analogProperties.add(PilzResourceManager.instance().getResourceString("ANALOG_PROPS_USER_OFFSET_LABEL") + colon + modIO.getUserScalingOffset());
				analogProperties.add(PilzResourceManager.instance().getResourceString("ANALOG_PROPS_USER_GAIN_LABEL") + colon + modIO.getUserScalingGain());
			}else{
				analogProperties.add(PilzResourceManager.instance().getResourceString("FORCE_TABLE_ANALOG_PARAMETERS_TOOLTIP_NO_USER_SCALING"));
			}
			
			// The conditions use the non-short-circuit &, so every comparison is evaluated. When
			// the condition holds, the sign-and-magnitude flag is shown as activated or
			// deactivated text.
			if (modIO.getParentModule().getDeviceID() != 0x320
					 & modIO.getParentModule().getDeviceID() != 0x321 
					 & modIO.getParentModule().getDeviceID() != 0x322
					 & modIO.getParentModule().getDeviceID() != 0x720
					 & modIO.getParentModule().getDeviceID() != 0x721)
				analogProperties.add(PilzResourceManager.instance().getResourceString("ANALOG_PROPS_SIGN_BUTTON") + colon + isActivated(modIO.isSignAndMagnitudeRepresentation()));
		}
		
		// Entries are checked for null before they are appended, and each one adds a newline plus
		// three spaces.
		for(int l = 0; l < analogProperties.size(); l++){
			if(analogProperties.get(l) != null)
				toolTipText += "\n   " + analogProperties.get(l);
		}
		
		analogProperties.removeAllElements();
		analogProperties = null;
		
		// keep the tool-tip of the slider in sync with the generated text
		Slider slider = modIO.getSliderReference();
		// Only a slider that exists and is not disposed is updated, because calling setToolTipText
		// on a disposed SWT widget throws.
		if(slider != null && !slider.isDisposed()){
			slider.setToolTipText(toolTipText);
		}
		
		return toolTipText;
	}
	
	/*
	 * isActivated() returns the string for all deactivated and activated boolean Button for the GUI
	 */
	public static String isActivated(boolean activated){
		// Maps a flag to the localized activated or deactivated text that the tooltip lines use.
		if(activated)
			return PilzResourceManager.instance().getResourceString("FORCE_TABLE_ANALOG_PARAMETERS_TOOLTIP_ACTIVATED");
		else
			return PilzResourceManager.instance().getResourceString("FORCE_TABLE_ANALOG_PARAMETERS_TOOLTIP_DEACTIVATED");	
		
	}

	public void setCounterMode(boolean counterMode) {
		this._counterMode = counterMode;
	}
	
	public boolean isCounterMode() {
		return this._counterMode;
	}

	public void setPeriodMeasuring(int periodMeasuring) {
		this._periodMeasuring = periodMeasuring;
	}

	public void setCounterBlockLow(boolean counterBlockLow) {
		this._counterBlockLow = counterBlockLow;
	}

	public void setQuadrupleEvaluation(int quadrupleEvaluation) {
		this._quadrupleEvaluation = quadrupleEvaluation;
	}
	
	public void setStatusImport(int statusImport) {
		this._statusImport = statusImport;
	}

	public int getPeriodMeasuring() {
		return this._periodMeasuring;
	}

	public boolean isCounterBlockLow() {
		return this._counterBlockLow;
	}

	public int getQuadrupleEvaluation() {
		return this._quadrupleEvaluation;
	}
	
	public int getStatusImport() {
		return this._statusImport;
	}

	public void setBaudRateInt (int baudRateInt) {
		this._baudRateInt = baudRateInt;
	}

	public void setGrayBinaryNumbers (boolean grayBinaryNumbers) {
		this._grayBinaryNumbers = grayBinaryNumbers;
	}

	public int getBaudRateInt() {
		return this._baudRateInt;
	}

	public boolean isGrayBinaryNumbers() {
		return this._grayBinaryNumbers;
	}

	public boolean isDataFrameFaultDetection() {
		return this._dataFrameFaultDetection;
	}

	public int getDataLength() {
		return this._dataLength;
	}

	public void setDataFrameFaultDetection(boolean dataFrameFaultDetection) {
		this._dataFrameFaultDetection = dataFrameFaultDetection;
	}

	public void setDataLength(int dataLength) {
		this._dataLength = dataLength;
	}

	public void setScaledMinDecimal(int value){
		this._scaledMinDecimal = value;
	}
	
	public void setScaledMaxDecimal(int value){
		this._scaledMaxDecimal = value;
	}
	
	public int getScaledMinDecimal(){
		return this._scaledMinDecimal;
	}
	
	public int getScaledMaxDecimal(){
		return this._scaledMaxDecimal;
	}
	
	public void setSliderReference(Slider slider){
		this._sliderReference = slider;
	}
	
	public Slider getSliderReference(){
		return this._sliderReference;
	}

	public int getMinMeteringRange() {
		return this._minMeteringRange;
	}

	public int getMaxMeteringRange() {
		return this._maxMeteringRange;
	}

	public void setMinMeteringRange(int minMeteringRange) {
		this._minMeteringRange = minMeteringRange;
	}

	public void setMaxMeteringRange(int maxMeteringRange) {
		this._maxMeteringRange= maxMeteringRange;
	}

	public void setMeteringRange(int meteringRange) {
		this._meteringRange = meteringRange;
	}
	
	public int getMeteringRange() {
		return this._meteringRange;
	}
	
	public void setMeasurement(String measurement) {
		this._measurement = measurement;
	}

	public String getMeasurement() {
		return this._measurement;
	}
	
	public void setTransmissionRate (int rate) {
		this._transmissionRate = rate;
	}

	public int getTransmissionRate() {
		return this._transmissionRate;
	}

	public void setDataFrame (int dataFrame) {
		this._dataFrame = dataFrame;
	}

	public int getDataFrame() {
		return this._dataFrame;
	}

	public void setStopBits (int stopBits) {
		this._stopBits = stopBits;
	}

	public int getStopBits() {
		return this._stopBits;
	}
	
	public void setRxBufferThreshold (int rxBufferThreshold) {
		this._rxBufferThreshold = rxBufferThreshold;
	}

	public int getRxBufferThreshold() {
		return this._rxBufferThreshold;
	}
	
	public void setContinuousSending (boolean continuousSending) {
		this._continuousSending = continuousSending;
	}

	public boolean getContinuousSending() {
		return this._continuousSending;
	}

	public void setTxXonXoff (boolean txXonXoff) {
		this._txXonXoff = txXonXoff;
	}

	public boolean getTxXonXoff() {
		return this._txXonXoff;
	}

	public void setRxXonXoff (boolean rxXonXoff) {
		this._rxXonXoff = rxXonXoff;
	}

	public boolean getRxXonXoff() {
		return this._rxXonXoff;
	}

	
	public void setRTSandCTSenabled (boolean RTSandCTSenabled) {
		this._RTSandCTSenabled = RTSandCTSenabled;
	}

	public boolean getRTSandCTSenabled() {
		return this._RTSandCTSenabled;
	}

	public void setDuplex (int duplex) {
		this._duplex = duplex;
	}

	public int getDuplex() {
		return this._duplex;
	}	
	
	public void setRTDConnectionType (int connectionType) {
		this._connectionType = connectionType;
	}

	public int getRTDConnectionType() {
		return this._connectionType;
	}	

	/**
	 * The get-method for the LSB-value relies in some modules on the actual setting of the metering range.
	 * This method implements this calculation in a consistent way.
	 * 
	 * @param moduleIO Module-IO for that the LSB-value shall be calculated from the actual settings
	 * @return the LSB-value for the actual settings
	 */
	public static double getLSB(ModuleIO moduleIO) {
		double result = moduleIO.getParentModule().getLSB();
		
		// TC Module
		if (moduleIO.getParentModule().getDeviceID() == 0x304) {
			// Only TC modules override the parent's LSB here. Ranges 0–7 use 0.0625, 8 uses 0.001,
			// 9 uses 0.002 and 10 uses 0.004. For example, with range 10 a raw value of 500
			// becomes 500 × 0.004 = 2.0 in getPhysicalValue.
			int meteringRange = moduleIO.getMeteringRange();
			switch (meteringRange) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
				result = 0.0625; 
				break;
			case 8:
				result = 0.001; 
				break;
			case 9: 
				result = 0.002; 
				break;
			case 10:
				result = 0.004; 
				break;
			// Any other metering range, including negative values, keeps the parent module's LSB.
			default: 
				break; 
			}
		}
		return result;
	}	
}
