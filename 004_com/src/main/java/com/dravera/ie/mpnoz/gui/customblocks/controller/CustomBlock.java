package com.dravera.ie.mpnoz.gui.customblocks.controller;

import com.dravera.ie.mpnoz.blocks.MonitorMode;

import java.io.Serializable;

/**
 * An entity class that represents a Custom Block
 */
public class CustomBlock implements Serializable {
	/**
	 * Declaration of serial version id
	 */
	private static final long serialVersionUID = 7254185559571076504L;

	/**
	 * The custom blocks name represents the name of the block that will be shown to
	 * the end user once dragged into the application configuration.
	 */
	private String _blockName;

	/**
	 * The user text of the custom block is also shown to the end user once it is
	 * dragged into the application configuration
	 */
	private String _userText;

	/**
	 * The long user text
	 */
	private String _longUserText;

	/**
	 * Determines if the PVIS API should be activated in the block
	 */
	private boolean _isPVISActivated;

	/**
	 * boolean value representing if this block is supposed to support
	 * diagnostic information (defaulted to false)
	 */
	private boolean _isDiagnosticsActivated;

	/**
	 * Input short detection of the block
	 */
	private boolean _inputShortDetection;

	/**
	 * Reset signal short detection of the block
	 */
	private boolean _resetShortDetection;

	/**
	 * The switch type of the block (-1 if not set)
	 */
	private byte _switchType;

	/**
	 * The reset type of the block (defaulted to MonitorMode.NONE)
	 */
	private MonitorMode _resetType;

	/**
	 * True if the block has a status
	 */
	private boolean _hasStatus;

	/**
	 * True if the block supports having startup test
	 */
	private boolean _hasStartUpTest;

	/**
	 * The block ID of Custom blocks
	 */
	private int _blockID;

	/**
	 * Indicates whether the custom block is used with simultaneity
	 */
	private boolean _withSimultaneity;

	/**
	 * The constructor of the custom block entity, sets the default values
	 */
	public CustomBlock() {
		// PVIS and diagnostics are not set here and start as false, the Java default for boolean
		// fields. Fields of this Serializable class form its stored form. Adding, removing or
		// retyping them, or changing serialVersionUID, affects reading blocks that were serialized
		// earlier.
		_blockName = "";//$NON-NLS-1$
		_userText = "";//$NON-NLS-1$
		_longUserText = "";//$NON-NLS-1$
		_inputShortDetection = false;
		_resetShortDetection = false;
		// -1 is the value meaning no switch type has been set.
		_switchType = -1;
		_resetType = MonitorMode.NONE;
		_hasStatus = false;
		_hasStartUpTest = false;
		// -1 marks a block that has no block ID assigned yet.
		_blockID = -1;
		_withSimultaneity = false;
	}

	/**
	 * Setting the name of the block
	 * 
	 * @param blockName
	 */
	public void setBlockName(String blockName) {
		// No check is made here, so null replaces the empty-string default and callers must allow
		// for it.
		_blockName = blockName;
	}

	/**
	 * Get the name of the block
	 * 
	 * @return _blockName
	 */
	public String getBlockName() {
		return _blockName;
	}

	/**
	 * Set the user text of the block
	 * 
	 * @param userText
	 */
	public void setUserText(String userText) {
		_userText = userText;
	}

	/**
	 * Get the user text of the block
	 * 
	 * @return _userText
	 */
	public String getUserText() {
		return _userText;
	}

	/**
	 * Set the long user text of the block
	 * 
	 * @param longUserText
	 */
	public void setLongUserText(String longUserText) {
		_longUserText = longUserText;
	}

	/**
	 * Get the long user text of the block
	 * 
	 * @return _longUserText
	 */
	public String getLongUserText() {
		return _longUserText;
	}

	/**
	 * Set the status if PVIS is activated for the block
	 * 
	 * @param isPVISActivated
	 */
	public void setPVISActivated(boolean isPVISActivated) {
		_isPVISActivated = isPVISActivated;
	}

	/**
	 * Get the status if PVIS is activated for this block
	 * 
	 * @return _isPVISActivated
	 */
	public boolean isPVISActivated() {
		return _isPVISActivated;
	}

	/**
	 * Get whether the custom block diagnostic is enabled
	 * 
	 * @return _isDiagnosticsActivated
	 */
	public boolean isDiagnosticsActivated() {
		return this._isDiagnosticsActivated;
	}

	/**
	 * @param isDiagnosticsActivated the _isDiagnosticsActivated to set
	 */
	public void setDiagnosticsActivated(boolean isDiagnosticsActivated) {
		this._isDiagnosticsActivated = isDiagnosticsActivated;
	}

	/**
	 * Setting the input short detection property
	 * 
	 * @param inputShortDetection
	 */
	public void setInputShortDetection(boolean inputShortDetection) {
		_inputShortDetection = inputShortDetection;
	}

	/**
	 * Get the input short detection property
	 * 
	 * @return _inputShortDetection
	 */
	public boolean getInputShortDetection() {
		return _inputShortDetection;
	}

	/**
	 * Setting the reset short detection property
	 * 
	 * @param resetShortDetection
	 */
	public void setResetShortDetection(boolean resetShortDetection) {
		_resetShortDetection = resetShortDetection;
	}

	/**
	 * Get the reset short detection property
	 * 
	 * @return _resetShortDetection
	 */
	public boolean getResetShortDetection() {
		return _resetShortDetection;
	}

	/**
	 * Setting the switch type property
	 * 
	 * @param switchType
	 */
	public void setSwitchType(byte switchType) {
		// Switch type is a byte, so only values from -128 to 127 can be stored. -1 is kept to mean
		// not set.
		_switchType = switchType;
	}

	/**
	 * Get the switch type of the block
	 * 
	 * @return _switchType
	 */
	public byte getSwitchType() {
		return _switchType;
	}

	/**
	 * Set the reset type of the block
	 * 
	 * @param resetType
	 */
	public void setResetType(MonitorMode resetType) {
		// Null is accepted and replaces the MonitorMode.NONE default.
		_resetType = resetType;
	}

	/**
	 * Get the reset type of the block
	 * 
	 * @return _resetType
	 */
	public MonitorMode getResetType() {
		return _resetType;
	}

	/**
	 * Set whether the block should have status or not
	 * 
	 * @param hasStatus
	 */
	public void setHasStatus(boolean hasStatus) {
		_hasStatus = hasStatus;
	}

	/**
	 * gets whether the block should have status or not
	 * 
	 * @return _hasStatus
	 */
	public boolean getHasStatus() {
		return _hasStatus;
	}

	/**
	 * Set whether the block should have startup test or not
	 * 
	 * @param hasStartUpTest
	 */
	public void setHasStartUpTest(boolean hasStartUpTest) {
		_hasStartUpTest = hasStartUpTest;
	}

	/**
	 * gets whether the block should have startup test or not
	 * 
	 * @return _hasStartUpTest
	 */
	public boolean getHasStartUpTest() {
		return _hasStartUpTest;
	}

	/**
	 * Set block ID of the particular custom block
	 * 
	 * @param blockID
	 */
	public void setBlockID(int blockID) {
		// Any int is accepted, including -1, which makes the block read as unassigned again.
		_blockID = blockID;
	}

	/**
	 * Get the block ID of the particular custom block
	 * 
	 * @return _blockID
	 */
	public int getBlockID() {
		return _blockID;
	}

	/**
	 * @param withSimultaneity
	 */
	public void setWithSimultaneity(boolean withSimultaneity) {
		_withSimultaneity = withSimultaneity;
	}

	/**
	 * @return _withSimultaneity
	 */
	public boolean withSimultaneity() {
		// The getter has no "get" or "is" prefix, unlike the other accessors here.
		return _withSimultaneity;

	}

}
