package com.dravera.ie.pssup.firmware.views;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.firmware.Controller.UpgradeFilter;
import com.dravera.ie.pssup.firmware.ModelData.ConnectionDataItem;
import com.dravera.ie.pssup.firmware.ModelData.GuiModuleDataItem;
import com.dravera.ie.pssup.model.project.Module;
import com.google.common.io.Closeables;

import images.ImageGetter;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;

import org.eclipse.jface.resource.ImageRegistry;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;

/**
 * The <code>UpgradeFilterManager</code> class provides functionality
 * to store new filtration for the upgrade view.
 * <p>
 *
 */
public class UpgradeFilterManager extends Observable{

	private UpgradeFilter _upgradeFilter = new UpgradeFilter();
	private Map<String, ModuleTreeNode> moduleFilterDataModel = new LinkedHashMap<String, ModuleTreeNode>();

	Collection<ModuleTreeNode> _selectedObjects;

	//reference to the parent ImageRegister
	private ImageRegistry imageRegistry;

	//list of all modules that are available in the device.
	private Hashtable<String, Module> _filterModules = null;

	/**
	 * Builds the filter model from the passed modules and registers
	 * the filter tree images in the <code>ImageRegistry</code>.
	 * All nodes are initially selected.
	 * <p>
	 * @param imageRegistry The image registry that stores data for the upgrade view.
	 * @param filterModules The modules that are available in the device.
	 */
	public UpgradeFilterManager(ImageRegistry imageRegistry, Hashtable<String, Module> filterModules){
		this.imageRegistry = imageRegistry;
		this._filterModules = filterModules;

		//Gets the newly created mappings for the modules that are in the upgrade device.
		createModuleFilterDataModel();
		_selectedObjects = new ArrayList <ModuleTreeNode>();

		List <ModuleTypeEnum> initCPUs = new ArrayList <ModuleTypeEnum>(3);
		List <Integer> initModules = new ArrayList <Integer>(30);

		for (ModuleCategory category : ModuleCategory.values()){
			// Only the two CPU categories hold type-only nodes without a module; every other leaf
			// must carry a module or getDeviceId fails.
			if (category != ModuleCategory.FAILSAFE_CPUS && category != ModuleCategory.STANDARD_CPUS){
				Map<String, ModuleTreeNode> moduleNodes = moduleFilterDataModel.get(category.toString()).getItems();
				for (ModuleTreeNode moduleNode : moduleNodes.values()){
					_selectedObjects.add(moduleNode);
					initModules.add(new Integer(moduleNode.get_module().getDeviceId()));
				}
			}else{
				Map<String, ModuleTreeNode> cpuNodes = moduleFilterDataModel.get(category.toString()).getItems();
				for (ModuleTreeNode cpuNode : cpuNodes.values()){
					_selectedObjects.add(cpuNode);
					initCPUs.add(cpuNode.get_ModuleTypeEnum());
				}
			}
		}
		// Starting with every CPU type and device id in the filter makes all modules pass
		// isSelected until the user narrows the choice.
		_upgradeFilter.setCPUS(initCPUs);
		_upgradeFilter.setEMods(initModules);
	}

	/**
	 * Returns the previously created filter <code>ModuleTreeNode</code> model.
	 * <p>
	 * @return model filter model.
	 */
	public Map<String, ModuleTreeNode> getModuleFilterDataModel() {
		return moduleFilterDataModel;
	}

	/**
	 * Determines if the passed <code>GuiModuleDataItem</code> is selected.
	 * <p>
	 * @param moduleItem    The module data model item to be used in the check.
	 * @return boolean      true if selected, otherwise false.
	 */
	public boolean isSelected(GuiModuleDataItem moduleItem){
		// Modules under an unchecked connection are hidden whatever the filter holds.
		if(!moduleItem.getParent().is_checked()){
			//Defaulting to false, since the parent was not checked for display.
			System.out.println("[UpgradeFilterManager::isSelected] Module model item: (" + moduleItem.getParent().get_connection().getIpAddress() + ", " 
					+  moduleItem.getSlot() + ") Parent is not checked...");
			return false;
		}

		boolean selected = true;
		if (ModuleTypeEnum.EMOD == getModuleTypeEnum(moduleItem)){
			// The EMOD filter holds device ids, so two modules with the same id are selected or
			// deselected together.
			selected = _upgradeFilter.getEMods().contains(moduleItem.getModuleDescriptor().getModuleID());
		}else{
			selected = _upgradeFilter.getCPUs().contains(getModuleTypeEnum(moduleItem));
		}
		return selected;
	}

	/**
	 * Returns the collection of objects used to display the filter
	 * in the user interface. This collection is implicitly updated
	 * by the setSelected method.
	 * <p>
	 * @return collection of selected objects
	 */
	public Collection<ModuleTreeNode> getFilteredSelection(){
		return this._selectedObjects;
	}


	/**
	 * Sets the remaining objects for filtration within the upgrade view.
	 * Updates the upgrade filter with the selected objects
	 * and notifies the observers. 
	 * <p>
	 * @param selection   Collection of <code>ModuleTreeNodes</code> to populate the filter
	 */
	public void setSelected(Collection<ModuleTreeNode> selection){
		_selectedObjects = selection;

		//maintains the list of selected EMOD device ids
		ArrayList<Integer> EMODList = new ArrayList<Integer>();
		//maintains the list of selected cpu types
		ArrayList<ModuleTypeEnum> CPUList = new ArrayList<ModuleTypeEnum>();

		//iterate through the list of selected objects; category nodes have no parent and are skipped
		for(ModuleTreeNode node : _selectedObjects){
			// Category roots have no parent and are skipped; only leaves feed the filter.
			if (node.getParent() != null){
				if (node.get_ModuleTypeEnum() == ModuleTypeEnum.EMOD){
					EMODList.add(new Integer(node.get_module().getDeviceId()));
				}else{
					CPUList.add(node.get_ModuleTypeEnum());					
				}
			}
		}

		//setting the collection of "selected" cpu and EMOD modules in the filter
		_upgradeFilter.setCPUS(CPUList);
		_upgradeFilter.setEMods(EMODList);

		//notifies all interested parties
		setChanged();
		// The manager passes itself as the argument so observers can read the new filter state.
		notifyObservers(this);
	}

	/**
	 * Returns the module type enumeration for the model data.
	 * <p>
	 * @param moduleItem    The module to be converted.
	 * 
	 * @return ModuleTypeEnum      Module type enumeration.
	 */
	private ModuleTypeEnum getModuleTypeEnum(GuiModuleDataItem moduleItem){
		ModuleTypeEnum enumVal;

		ConnectionDataItem parent = moduleItem.getParent();
		//If slot is higher than the number of CPUs that is an emod
		if (moduleItem.getSlotNumber() >= parent.getNumberOfCPU()){
			return ModuleTypeEnum.EMOD;
		}else{
			switch(moduleItem.getSlotNumber()){
			case 0:
			case 1:
				enumVal = ModuleTypeEnum.CPUAB;
				break;
			case 2:
				enumVal = ModuleTypeEnum.CPUC;
				break;
			case 3:
				enumVal = ModuleTypeEnum.CPUD;
				break;
			// Reached only for slot numbers below the CPU count but outside 0 to 3, such as a
			// negative slot.
			default:
				enumVal = ModuleTypeEnum.CPUAB;
			}
			return enumVal;
		}
	}

	/**
	 * Creates a hierarchy map for all the modules that are detected
	 * in the connected device.
	 */
	@SuppressWarnings("unchecked")
	private void createModuleFilterDataModel(){

		// Images are registered before any node names their keys, so the tree can resolve them.
		createFilterTreeImages();

		//create the specific filterTree category nodes
		for (ModuleCategory category : ModuleCategory.values()){
			//create the root ModuleTreeNode for this module category
			ModuleTreeNode categoryNode = new ModuleTreeNode(category.get_name());
			categoryNode.set_imageKey(category.get_imagekey());

			//add the category node into the main upgrade Filter map
			moduleFilterDataModel.put(category.toString(), categoryNode);
		}
		//insert the cpu type for failsafe
		ModuleTreeNode cpuNode = new ModuleTreeNode(PilzResourceManager.instance().getResourceString("ETHERNET_FILTER_SAFETY_CPUS"));
		cpuNode.set_imageKey(ModuleCategory.FAILSAFE_CPUS.get_imagekey());
		cpuNode.set_ModuleTypeEnum(ModuleTypeEnum.CPUAB);
		moduleFilterDataModel.get(ModuleCategory.FAILSAFE_CPUS.toString()).put(cpuNode);

		//insert the cpu type for standard
		cpuNode = new ModuleTreeNode(PilzResourceManager.instance().getResourceString("ETHERNET_FILTER_STANDARD_CPU"));
		cpuNode.set_imageKey(ModuleCategory.STANDARD_CPUS.get_imagekey());
		cpuNode.set_ModuleTypeEnum(ModuleTypeEnum.CPUC);

		moduleFilterDataModel.get(ModuleCategory.STANDARD_CPUS.toString()).put(cpuNode);
		//insert the cpu type for standard cpu D
		cpuNode = new ModuleTreeNode(PilzResourceManager.instance().getResourceString("ETHERNET_FILTER_STANDARD_CPU_D"));
		cpuNode.set_imageKey(ModuleCategory.STANDARD_CPUS.get_imagekey());
		cpuNode.set_ModuleTypeEnum(ModuleTypeEnum.CPUD);

		moduleFilterDataModel.get(ModuleCategory.STANDARD_CPUS.toString()).put(cpuNode);
		
		//iterates through the available modules that are in the connected device
		Enumeration<String> keys = _filterModules.keys();
		while(keys.hasMoreElements()){
			String key = keys.nextElement();
			Module module = _filterModules.get(key);
			// The Hashtable key becomes the node name and child key, so it must be unique within a
			// category.
			ModuleTreeNode item = new ModuleTreeNode(key,module);
			item.set_ModuleTypeEnum(ModuleTypeEnum.EMOD);

			//if failsafe, put it into the failsafe category
			if( module.getType().equals(IPSSUP.FAILSAFE) && module.getDeviceId() != 3074){
				item.set_imageKey(ModuleCategory.FAILSAFE_NODE.get_imagekey());
				moduleFilterDataModel.get(ModuleCategory.FAILSAFE_NODE.toString()).put(item);
			}
			//ST Power supply
			else if (module.getDeviceId() == 10){
				item.set_imageKey(ModuleCategory.ST_POWER_SUPPLY_NODE.get_imagekey());
				moduleFilterDataModel.get(ModuleCategory.ST_POWER_SUPPLY_NODE.toString()).put(item);
			}
			//if standard, do further analysis
			else if( module.getType().equals(IPSSUP.STANDARD) ){
				if (module.getDeviceId() == 1824 || module.getDeviceId() == 1825){
					item.set_imageKey(ModuleCategory.STANDARD_COMMUNICATION_NODE.get_imagekey());
					moduleFilterDataModel.get(ModuleCategory.STANDARD_COMMUNICATION_NODE.toString()).put(item);
				}
				//if io type number is not "0", put it into "standard digital"
				else if (module.getModuleChoice().getIo().getType().getType() != 0){
					item.set_imageKey(ModuleCategory.STANDARD_DIGITAL_NODE.get_imagekey());
					moduleFilterDataModel.get(ModuleCategory.STANDARD_DIGITAL_NODE.toString()).put(item);
				}else{

					if (module.getDeviceId() == 800 || module.getDeviceId() == 801 || module.getDeviceId() == 802 ){
						item.set_imageKey(ModuleCategory.STANDARD_COUNTER_NODE.get_imagekey());
						moduleFilterDataModel.get(ModuleCategory.STANDARD_COUNTER_NODE.toString()).put(item);
					}else{
						item.set_imageKey(ModuleCategory.STANDARD_ANALOG_NODE.get_imagekey());
						moduleFilterDataModel.get(ModuleCategory.STANDARD_ANALOG_NODE.toString()).put(item);
					}
				}
			}else if( module.getType().equals(IPSSUP.POWER_SUPPLY) || module.getDeviceId() == 3074){
				//device id 3074 is also treated as a power supply
				item.set_imageKey(ModuleCategory.FS_POWER_SUPPLY_NODE.get_imagekey());
				moduleFilterDataModel.get(ModuleCategory.FS_POWER_SUPPLY_NODE.toString()).put(item);
			}
			//if link, add an icon that is displayed as the associated type
			else if(module.getType().equals(IPSSUP.WIRELESS_BASE) ||
					module.getType().equals(IPSSUP.WIRELESS_REMOTE)||
					module.getType().equals(IPSSUP.WIRELESS_REMOTE_IP67)){
				//device ids 6, 5 and 11 get the standard icon
				if (module.getDeviceId() == 6 || module.getDeviceId() == 5 || module.getDeviceId() == 11){
					item.set_imageKey(ModuleCategory.STANDARD_DIGITAL_NODE.get_imagekey());
				}else{
					item.set_imageKey(ModuleCategory.FAILSAFE_NODE.get_imagekey());
				}

				// Link modules all go under one category; only their icon differs by device id.
				moduleFilterDataModel.get(ModuleCategory.LINK_NODE.toString()).put(item);
			}else if(module.getType().equals(IPSSUP.OTHER)){
				//if OTHER, set as an other type of module
				item.set_imageKey(ModuleCategory.OTHER_NODE.get_imagekey());
				// Modules matching no branch are never added to the tree and so are left out of
				// the initial filter.
				moduleFilterDataModel.get(ModuleCategory.OTHER_NODE.toString()).put(item);
			}
		}//end of while loop
	}

	/**
	 * Creates the image representations for the filter tree view.
	 */
	private void createFilterTreeImages(){

		//standard Module_st.png
		InputStream stream = ImageGetter.class.getResourceAsStream("Module_st.png");
		// Display.getCurrent() is non-null only on the UI thread, so this manager must be built
		// there; a missing resource gives a null stream and the Image constructor fails.
		Image standardImage = new Image(Display.getCurrent(),stream);
		Closeables.closeQuietly(stream);
		imageRegistry.put(FilterModuleImageKeyEnum.STANDARD_IMAGE_KEY.toString(), standardImage);

		//failsafe Module.gif 
		stream = ImageGetter.class.getResourceAsStream("Module.gif");
		Image failsafeImage = new Image(Display.getCurrent(), stream);
		Closeables.closeQuietly(stream);
		imageRegistry.put(FilterModuleImageKeyEnum.FAILSAFE_IMAGE_KEY.toString(), failsafeImage);

		//OTHER Module_ot.gif
		stream = ImageGetter.class.getResourceAsStream("Module_ot.gif");
		Image otherImage = new Image(Display.getCurrent(),stream);
		Closeables.closeQuietly(stream);
		imageRegistry.put(FilterModuleImageKeyEnum.OTHER_IMAGE_KEY.toString(), otherImage);

		//Link Module_link.png
		stream = ImageGetter.class.getResourceAsStream("Module_link.png");
		Image linkImage = new Image(Display.getCurrent(),stream);
		Closeables.closeQuietly(stream);
		imageRegistry.put(FilterModuleImageKeyEnum.LINK_IMAGE_KEY.toString(), linkImage);
	}
}
