package com.dravera.ie.mpnoz.gui.dialogs.application.hardware;

import com.dravera.ie.mpnoz.common.HardwareModuleListComparator;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;
import com.dravera.ie.mpnoz.hardware.module.ModuleCategory;
import com.dravera.ie.mpnoz.hardware.module.ModulePosition;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;

import java.util.Collections;
import java.util.List;

public class HWConfigModel
{
	private final HardwareConfigList _configuredModulesList = new HardwareConfigList();


		private IConfiguredHardwareTreeNode _availablePeripheralModulesParent;
	
    private final HardwareEquipmentIDListManager _equipIDNamesManager = HardwareEquipmentIDListManager.getInstance();
	
	private boolean _virtualFieldbusConfigured;
	private boolean _pitModeReaderConfigured;
	private boolean _pitModeTouchConfigured;

	// attributes
    public static final int COLUMN_INDEX_MODULE_DISPLAY_POSITION = 0;
    public static final int COLUMN_INDEX_MODULE_NAME = 1;
    public static final int COLUMN_INDEX_VERSION = 2;
    public static final int COLUMN_INDEX_SYMBOLIC_NAME = 3;
    public static final int COLUMN_INDEX_LOCATION_DESC = 4;
    public static final int COLUMN_INDEX_INPUTS = 5;
    public static final int COLUMN_INDEX_OUTPUTS = 6;
    public static final int COLUMN_INDEX_IP_ADDRESS = 7;
    public static final int COLUMN_INDEX_MODULE_BYTE_POSITION = 8; // applies to configured rows only
    public static final int COLUMN_INDEX_ASSIGNMENT_LIST_IMPORT_FLAG = 9; // applies to imported rows only
    public static final int COLUMN_INDEX_PORT_NUMBER = 10; // applies only to ethernet connected devices
	/**
	 * Must stay one greater than the highest column index above, which is 10, since row arrays are
	 * sized from it.
	 */
	public static final int NUM_COLS_PER_MODULE_ROW = 11;
	
	private static final int MAX_NUM_OF_INTERFACE_MODULE_CHILD_PERIPHERALS = 4;



	public HWConfigModel()
	{

	}
	
	/**
	 * Resets the equip ID list, the module list and the flags, and skips null entries. It then
	 * sorts and notifies listeners.
	 */
	public void load()
	{
		//first get any modules contained in the hardware config
		List<HardwareModule2> hwInfoModules = MiddlewareHolder.getMiddleware().getProject().getHardwareInterface().getHardwareInfo();

		//Just incase this method is being called more than once clear the lists
		_equipIDNamesManager.clearList();
		_configuredModulesList.clear();
		
		_virtualFieldbusConfigured = false;
		_pitModeReaderConfigured = false;
		_pitModeTouchConfigured = false;

		for(HardwareModule2 hmb : hwInfoModules)
		{
			if(hmb != null){
				addConfiguredHWModule(hmb);
			}
		}

		//order the list according to the real hw positions
		getCurrentHWModel().sortForDisplay();

		//need to reflect the model for UI display changes.
		getCurrentHWModel().fireConfigurationChanged();
		
	}


	
	/**
	 * Unlike load(), this variant never calls fireConfigurationChanged, so listeners are not
	 * notified here.
	 */
	public void load(List<HardwareModule2> hwInfoModules){
		
		//Just incase this method is being called more than once clear the lists
		_equipIDNamesManager.clearList();
		_configuredModulesList.clear();
		
		
		_virtualFieldbusConfigured = false;
		_pitModeReaderConfigured = false;
		_pitModeTouchConfigured = false;
		
		for(HardwareModule2 hmb : hwInfoModules)
		{
			if(hmb != null)
				addConfiguredHWModule(hmb);
		}

			getCurrentHWModel().sortForDisplay();
	}

	private void addConfiguredHWModule(HardwareModule2 configuredHW)
	{
		//NB: NO NEED FOR A PARENT NODE HERE
		IConfiguredHardwareTreeNode configHWMod = new ConfiguredHardwareTreeNode(null, new HardwareModuleData(configuredHW));
		
		// Once true, the flag stays true. Later modules cannot clear it; only load resets it.
		if(!isVirtualFieldbusConfigured())
			_virtualFieldbusConfigured = configHWMod.getModuleData().isVirtualFieldBus();

		if (configHWMod.getModuleData().isPitModeReaderModule())
		{
			_pitModeReaderConfigured = true;
		}
		if (configHWMod.getModuleData().isPitModeTouchModule())
		{
			_pitModeTouchConfigured = true;
		}
		
		//make sure to add the equip/loc desc to list (its not guaranteed that it has already been added, take care of that here)
		getHardwareEquipIDListManager().addEquipID(configuredHW);
	
		//only add the node itself if it is displayed
		if(configHWMod.displayOnGUI())
			getCurrentHWModel().addHardwareConfig(configHWMod);
		//if node is not displayed, then add its displayed children instead
		else if(!configHWMod.displayOnGUI() && configHWMod.hasChildren())
		{
			for(IConfiguredHardwareTreeNode childNode : configHWMod.getChildren())
				if(childNode.displayOnGUI())
					getCurrentHWModel().addHardwareConfig(childNode);
		}
	}
	
	/**
	 * This method sets the parent of an interface module. This parent node is then used when adding a peripheral module to ensure that the correct interface module is being used.
	 * @param tentativeParentNode
	 */
	public void setAvailablePeripheralModulesParent(IConfiguredHardwareTreeNode tentativeParentNode){
		
		// Null is stored when the candidate is not an interface module or already holds the
		// maximum number of peripherals.
		if(tentativeParentNode == null || !tentativeParentNode.getModuleData().isInterfaceModule() || !hasInterfaceModuleFreeChildSpace(tentativeParentNode.getModuleData().getModulePositionWrapper()))
			_availablePeripheralModulesParent = null;
		else
		{
			_availablePeripheralModulesParent = tentativeParentNode;
		}
	}
	
	public IConfiguredHardwareTreeNode getPeripheralModuleParent(){
		return _availablePeripheralModulesParent;
	}
	
	/**
	 * Checks the module at the LHS position of the given position for free child space
	 * @param parentModPos
	 * @return true if fewer than the maximum number of child peripherals are configured
	 */
	protected boolean hasInterfaceModuleFreeChildSpace(ModulePosition parentModPos){
		// The lookup always uses the LHS category with the given position number. If no module is
		// there, it counts as zero children and reports free space.
		HardwareModule2 interfaceModule = MiddlewareHolder.getMiddleware().getProject().getHardwareInterface().getHardwareModuleFromPosition(new ModulePosition(parentModPos.getPosition(), ModuleCategory.LEFT_HAND_SIDE));
		int totalInterfaceModuleChild;
		totalInterfaceModuleChild = interfaceModule != null ? interfaceModule.getNumberOfChildModules(): 0;
		
		return totalInterfaceModuleChild < MAX_NUM_OF_INTERFACE_MODULE_CHILD_PERIPHERALS;
	}
	
	/**
	 * This is only used for display purposes. It returns the models list sorted from left to right.
	 * */
	public List<IConfiguredHardwareTreeNode> getModuleListSortedLeftToRight()
	{
			
		List<IConfiguredHardwareTreeNode> curList = getCurrentHWModel().getConfiguredModules();
		
		//sort the hw list for display
		Collections.sort(curList, new HardwareModuleListComparator());
		
		return curList;
	}
	
	public HardwareConfigList getCurrentHWModel()
	{
		return _configuredModulesList;

	}
	
	protected int getNextRHSPosition(){
		getCurrentHWModel().sortForDisplay();
		int listSize = getCurrentHWModel().getNumConfiguredModules();
		
		// Returns the real position (column 8) of the last row after sorting; for example, a last
		// row at 5 yields 5. An empty list makes the index -1.
		return Integer.valueOf(getCurrentHWModel().getModuleRowData(listSize-1)[COLUMN_INDEX_MODULE_BYTE_POSITION]);
	}
	
	protected int getPositionOfLastFSRightHandSideModule(){

		getCurrentHWModel().sortForDisplay();
		int listSize = getCurrentHWModel().getNumConfiguredNonStandardRHSModules();
		// Uses the count of non-standard RHS modules as a row index, so the result holds only if
		// sorting places those rows first.
		return Integer.valueOf(getCurrentHWModel().getModuleRowData(listSize-1)[COLUMN_INDEX_MODULE_BYTE_POSITION]);
	}
	
	protected HardwareEquipmentIDListManager getHardwareEquipIDListManager(){
		
		return _equipIDNamesManager;
	}

	public boolean isVirtualFieldbusConfigured()
	{
		return _virtualFieldbusConfigured;
	}
	
	public boolean isPitModeReaderConfigured()
	{
		return _pitModeReaderConfigured;
	}

	public boolean isPitModeTouchConfigured()
	{
		return _pitModeTouchConfigured;
	}

}
