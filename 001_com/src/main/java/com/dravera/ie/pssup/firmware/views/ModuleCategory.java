package com.dravera.ie.pssup.firmware.views;

import com.dravera.ie.common.resources.PilzResourceManager;

/**
 * Enumeration of the possible <code>Module</code>categories that are available in the filter.
 * 
 * 
 */
public enum ModuleCategory {
	/**
	 * Names are resolved once, when the enum class is first loaded, so a later change of resource
	 * locale is not reflected.
	 */
	FAILSAFE_CPUS(PilzResourceManager.instance().getResourceString("ETHERNET_FILTER_TREE_FAILSAFE_CPUS"), FilterModuleImageKeyEnum.FAILSAFE_IMAGE_KEY.toString()),
	STANDARD_CPUS(PilzResourceManager.instance().getResourceString("ETHERNET_FILTER_TREE_STANDARD_CPUS"), FilterModuleImageKeyEnum.STANDARD_IMAGE_KEY.toString()),
	
	ST_POWER_SUPPLY_NODE( PilzResourceManager.instance().getResourceString("ST_POWER_SUPPLY_NODE"), FilterModuleImageKeyEnum.STANDARD_IMAGE_KEY.toString()),
	FS_POWER_SUPPLY_NODE( PilzResourceManager.instance().getResourceString("FS_POWER_SUPPLY_NODE"), FilterModuleImageKeyEnum.FAILSAFE_IMAGE_KEY.toString()),
	
	STANDARD_DIGITAL_NODE(PilzResourceManager.instance().getResourceString("STANDARD_DIGITAL_NODE"), FilterModuleImageKeyEnum.STANDARD_IMAGE_KEY.toString()),
	FAILSAFE_NODE(PilzResourceManager.instance().getResourceString("FAILSAFE_NODE"), FilterModuleImageKeyEnum.FAILSAFE_IMAGE_KEY.toString()),
	
	STANDARD_ANALOG_NODE(PilzResourceManager.instance().getResourceString("STANDARD_ANALOG_NODE"), FilterModuleImageKeyEnum.STANDARD_IMAGE_KEY.toString()),
	STANDARD_COUNTER_NODE(PilzResourceManager.instance().getResourceString("STANDARD_COUNTER_NODE"), FilterModuleImageKeyEnum.STANDARD_IMAGE_KEY.toString()),
	
	STANDARD_COMMUNICATION_NODE(PilzResourceManager.instance().getResourceString("STANDARD_COMMUNICATION_NODE"), FilterModuleImageKeyEnum.STANDARD_IMAGE_KEY.toString()),
	LINK_NODE(PilzResourceManager.instance().getResourceString("LINK_NODE"), FilterModuleImageKeyEnum.LINK_IMAGE_KEY.toString()),
	/**
	 * The constant names double as map keys in UpgradeFilterManager; renaming one changes those
	 * keys.
	 */
	OTHER_NODE(PilzResourceManager.instance().getResourceString("OTHER_NODE"), FilterModuleImageKeyEnum.OTHER_IMAGE_KEY.toString()); 
	
	
	
	
	
	private final String _name;
	private final String _imagekey;

	
	/**
	 * Constructor to create an instance of the ModuleCategory enumerator.
	 * <p>
	 * @param name        The name of the <code>Module</code> category.
	 * @param imageKey    The image key associated with the <code>Module</code> category.
	 */
	private ModuleCategory(String name, String imageKey){
		this._name = name;
		this._imagekey = imageKey;
	}

	/**
	 * Returns the name of a <code>Module</code> category.
	 * <p>
	 * @return name<code>Module</code> category name.
	 */
	public String get_name() {
		return _name;
	}


	/**
	 * Returns the image key associated with the <code>Module</code> 
	 * category type.
	 * <p>
	 * @return image key for the <code>Module</code> category.
	 */
	public String get_imagekey() {
		return _imagekey;
	}
}
