package com.dravera.ie.mpnoz.model.monitor;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.ObservableUIModel;
import com.dravera.ie.mpnoz.model.blocks.BlockContext;
import com.dravera.ie.mpnoz.model.units.ConversionSettings;

import java.util.List;

/**
 * This is the common contract for blocks tied to a hardware equipment ID and an axis byte.
 */
public interface HardwareBlock extends BlockContext {
	/**
	 * checks if current component has any children
	 * 
	 * @return
	 */
	public boolean hasChildren();

	public String getPhysicalHardwareModuleName(String hardwareEquipmentID);

	public String getHardwareEquipmentID();

	/**
	 * Returns the raw axis byte; getAxisTextForByte turns it into display text.
	 */
	public byte getAxis();

	public String getAxisTextForByte(byte axisByte);


	/**
	 * SafeSpeedMonitorBlock sets this to the module byte position minus one.
	 */
	public String getHardwareDisplayNumber();

	/**
	 * Get the hardware module positon for a given hardware equipment ID.
	 * 
	 * @param hardwareEquipmentID
	 * @return
	 */
	public byte getHardwareModuleBytePos(String hardwareEquipmentID);

	/**
	 * returns a list of all axis for a specific HWE id
	 * 
	 * @param hardwareEquipmentIDToBeChecked
	 * @return
	 */
	public List<String> getAxisListForEquipmentID(String hardwareEquipmentIDToBeChecked);


	public List<String> getAvailableHardwareEquipmentIDs();

	public String getHardwareParentPositionStr(String hardwareEquipmentIDToBeChecked);

	/**
	 * checks if the current Block is a TEMP block
	 * 
	 * @return
	 */
	public boolean isTempBlock();

	/**
	 * Whether the block is already in the program, rather than being placed.
	 */
	public boolean isExistingBlock();

	/**
	 * May return null; SafeSpeedMonitorBlock always does.
	 */
	public ConversionSettings getUserDefinedUnit();

	/**
	 * returns the UIModel which is associated with the block
	 * 
	 * @return
	 */
	public ObservableUIModel getUIModel();

	/**
	 * checks if the block may contain an axis of the type temp
	 * 
	 * @return
	 */
	public boolean hasTEMPAxis();

}
