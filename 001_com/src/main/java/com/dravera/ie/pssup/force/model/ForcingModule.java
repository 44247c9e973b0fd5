package com.dravera.ie.pssup.force.model;

/**
 * Holds the forcing model of one device: its IO arrays, its identifiers, and the physical scaling
 * data used for analog values.
 */
public class ForcingModule{
	
	private String _name;
	private ModuleIO[] _inputs;
	private ModuleIO[] _outputs;
	/**
	 * The value -1 means that no device ID has been assigned.
	 */
	private short _deviceID = -1;
	private int _moduleIndex;
	private boolean _hasInputs = false;
	private boolean _hasOutputs = false;
	private boolean _analog = false;
	private int _slot; 
	private int _profinetSlot; 
	private boolean _partOfPROFINETSystem = false;
	/**
	 * Devices are fail safe unless they are explicitly set otherwise.
	 */
	private boolean _failSafe = true;		// Determines whether a device is fail safe or standard. Default is true
	private boolean _selected = true;		// Determines whether a device is selected on the device table for forcing. Default is true
	/**
	 * physicalMin and physicalMax are the range in the unit given by measurement. The analog
	 * editor checks entered values against this range and converts them with the LSB.
	 */
	private int _physicalMin = 0; 
	private int _physicalMax = 0; 
	private String _measurement = null;
	private String _range = null;
	private double _lsb = 0;
	private int _wirelessRemoteID = 0 ;

	
	/**
	 * Get the name of a device
	 * 
	 * @return _name the name of the device
	 */
	public String getName(){
		return _name;
	}

	/**
	 * Set the name of a device
	 * 
	 * @param name the name of the device
	 */
	public void setName(String name){
		this._name = name;
	}

	public void setModuleIndex(int moduleIndex){
		this._moduleIndex = moduleIndex;
	}

	
	public int getModuleIndex(){
		return _moduleIndex;
	}
	
	/**
	 * Set the isAnalog flag of a device
	 * 
	 * @param analog flag indicating if the device is analog
	 */
	public void setIsAnalog(boolean analog){
		this._analog = analog;
	}

	/**
	 * Is the device analog?
	 * 
	 * @return _analog flag indicating if the device is analog
	 */
	public boolean isAnalog(){
		return _analog;
	}
	
	/**
	 * Set the array of inputs on a device.
	 * 
	 * @param inputs the array of inputs on the device
	 */
	public void setInputs(ModuleIO[] inputs){
		this._inputs = inputs;
	}

	/**
	 * Get the array of inputs on a device.
	 * 
	 * @return _inputs the array of inputs on the device
	 */
	public ModuleIO[] getInputs(){
		return _inputs;
	}

	/**
	 * Set the array of outputs on a device
	 * 
	 * @param outputs the array of outputs of the device
	 */
	public void setOutputs(ModuleIO[] outputs){
		this._outputs = outputs;
	}

	/**
	 * Get the array of outputs on a device.
	 * 
	 * @return _outputs the array of outputs of the device
	 */
	public ModuleIO[] getOutputs(){
		return _outputs;
	}
	
	/**
	 * Does the device have at least one input?
	 * 
	 * @return _hasInputs true if the device has at least one input, false otherwise
	 */
	public boolean hasInputs(){
		if(_inputs!=null && _inputs.length>0){
			setHasInputs(true);
		}
		return _hasInputs;
	}

	/**
	 * Sets a flag indicating if the device has any inputs
	 * 
	 * @param hasInputs true if the device has at least one input, false otherwise
	 */
	public void setHasInputs(boolean hasInputs){
		this._hasInputs = hasInputs;
	}
	
	/**
	 * Does the device have at least one output?
	 * 
	 * @return _hasOutputs true if the device has at least one output, false otherwise
	 */
	public boolean hasOutputs(){
		if(_outputs!=null && _outputs.length>0){
			setHasOutputs(true);
		}
		return _hasOutputs;
	}
	
	public void setHasOutputs(boolean hasOutputs){
		this._hasOutputs = hasOutputs;
	}

	/**
	 * Get the number of inputs on a device.
	 * 
	 * @return number of inputs
	 */
	public int getNumInputs(){
		return _inputs.length;
	}

	/**
	 * Get the number of outputs on a device.
	 * 
	 * @return number of outputs
	 */
	public int getNumOutputs(){
		return _outputs.length;
	}


	/**
	 * Is the module fail safe?
	 * 
	 * @return fail safe flag
	 */
	public boolean isFailSafe(){
		return _failSafe;
	}
	
	/**
	 * Set the fail safe flag for the module.
	 */
	public void setFailSafe(boolean failSafe){
		this._failSafe = failSafe;
	}

	/**
	 * Is the module selected on the device table?
	 * 
	 * @return selected flag
	 */
	public boolean isSelected(){
		return _selected;
	}
	
	/**
	 * Set the selection flag for the module.
	 */
	public void setSelected(boolean selected){
		this._selected = selected;
	}

	/**
	 * Return the Slot ID associated with the module.
	 * 
	 * @return _slot
	 */
	public int getSlot(){
		return _slot;
	}
	
	public void setSlot(int slot){
		this._slot = slot;
	}
	
	public void setDeviceID(short moduleID){
		this._deviceID = moduleID;
	}
	
	public short getDeviceID(){
		return _deviceID;
	}
	
	public double getLSB(){
		return _lsb;
	}

	public void setLSB(double lsb){
		this._lsb = lsb;
	}

	public int getPhysicalMin() {
		return _physicalMin;
	}

	public int getPhysicalMax() {
		return _physicalMax;
	}

	public void setPhysicalMax(int physicalMax) {
		_physicalMax = physicalMax;
	}


	public void setPhysicalMin(int physicalMin) {
		_physicalMin = physicalMin;
	}

	public String getRange() {
		return _range;
	}

	public void setRange(String range) {
		_range = range;
	}

	public String getMeasurement() {
		return _measurement;
	}

	public void setMeasurement(String measurement) {
		_measurement = measurement;
	}

	public void setPROFINETSlot(int profinetSlot){
		this._profinetSlot = profinetSlot;
	}
	
	public int getPROFINETSlot(){
		return _profinetSlot;
	}

	/**
	 * @return the _partOfPROFINETSystem
	 */
	public boolean isPartOfPROFINETSystem() {
		return _partOfPROFINETSystem;
	}

	/**
	 * @param partOfPROFINETSystem the _partOfPROFINETSystem to set
	 */
	public void setPartOfPROFINETSystem(boolean partOfPROFINETSystem) {
		this._partOfPROFINETSystem = partOfPROFINETSystem;
	}

	/**
	 * Sets the identifier of the wireless remote
	 * 
	 * @param id the remote id
	 */
	public void setWirelessRemoteID(int id) {
		
		this._wirelessRemoteID = id;
	}

	/**
	 * Returns the identifier of the wireless remote
	 * 
	 * @return remote id
	 */
	public int getWirelessRemoteID() {
		
		return this._wirelessRemoteID;
	}
}
