package com.dravera.ie.mpnoz.gui.workspace.dialogs.controllers;

import com.dravera.ie.mpnoz.model.blocks.CopyModuleBlockModel;

import org.eclipse.swt.graphics.Font;

/**
 * Interface to abstract a dialog controller for the FilteredIODialogs. The controller decides which elements in the combo are
 * enabled or not by a string comparison on the IO.
 */
public interface IFilteredIOController {	
	/** @return true if the combo is a centralised combo.
	 */
	boolean isCentralisedController();
	
	/** @return	true if the given IO can not be assigned to this block because it's not enabled.
	 */
	boolean isLinkModuleIO(String ioString);

	/** @return	true if the current IO can be assigned to this block because the current controller is for the block that already owns the IO.
	 */
	boolean isRLOIO(String ioString);
	
	/** @return	true if the IO has already been assigned to be used as the LOOP IO of the Squelching block
	 */
	boolean isLOOPIO(String ioString);
	
	/** @return	true if the given IO is assigned to a fieldbus.
	 */
	boolean isFieldBusIO(String ioString);
	
	/** @return	true if the given IO is an input on the base module.
	 */
	boolean isInterfaceInput(String ioString);
	
	/** @return	true if the given IO is an output on the base module.
	 */
	boolean isInterfaceOutput(String ioString);
	
	/** @return	true if the given IO is a standard input.
	 */
	boolean isStandardInput(String ioString);
	
	/** @return	true if the given IO is a standard output.
	 */
	boolean isStandardOutput(String ioString);
	
	/**
	 * @param ioString
	 * @return true if the input is a cascading CIOIN
	 */
	default boolean isCascadingCIOINInput(String ioString) { return false; }

	/** @return The name of the first IO involved in the conversion or null if either a new block is being created or a block is being converted to use a new type.
	 */
	String getOriginalIOForExistingBlock();
	
	/** @return The block associated with this controller.
	 */
	CopyModuleBlockModel getController();

	/** @return Array of names of modules in existence to copy from.
	 */
	String[] getDecentralisedModuleNames();

	/** @return The test pulse list forming the values in the test combo.
	 */
	public String[] setupTestPulseList();

	/** @return GUI Dependent value used to control the width of the dropdown combo lists.
	 */
	int getMaxBMKLengthForDisplay(Font font);
	
	/** Is the given IO an interface module IO? This uses the IO to check the decentralised module.
	 * @param ioString - The IO to check.
	 * @return True if the IO is an interface module input/output. 
	 */
	boolean isInterfaceModuleIO(String ioString);
	
	/** Update the block output type if able.
	 * @param ioString - Current IO selected.
	 * @param combo - Test pulse text selected in the combo.
	 * @param changedModuleType - True if the module type has been changed.
	 * @return True if output type was updated.
	 */
	boolean saveTestPulseData(String ioString, String combo, boolean changedModuleType);
	
	/** @return True if the current module is an output at the decentralised interface.
	 */
	boolean isInterfaceModuleOutput();
}
