package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.translation.ProjectLanguages;

/**
 * Gives access to the fieldbus configuration data.
 */
public class EthernetCommsModule extends HardwareModuleBase{

	private static final long serialVersionUID = -260464025950515944L;

	/**
	 * The shared instance is built with a null manager, so only fixed properties such as version
	 * and type bytes can be read from it. Methods that go through _hwMgr need an instance made
	 * with a manager.
	 */
	private static EthernetCommsModule instance = null;
	
	/**
	 * Get method for the instance of this object. Builds the object if needed.
	 * @return The instance for the object.
	 */
	public static EquipmentModule getInstance(){
		// The first call creates the instance. Later calls return the same object.
		if (instance == null){
			instance = new EthernetCommsModule(null);
		}
		return instance;
	}
	
	/**
	 * Creates a temporary object for getting the fixed properties of the module if needed.
	 */
	public EthernetCommsModule(HardwareConfigManager hwMgr){
		_hwMgr=hwMgr;
		// Fixed at index 0 of the fieldbus comms category.
		setParentPositionWrapper(new ModulePosition((byte)0,ModuleCategory.FIELDBUS_COMMS));
	}
	
	/**
	 * Gets the module type information.
	 * @return The module type information.
	 */
	@Override
	public ModuleType getModuleType(){
		// Needs a non-null _hwMgr.
		if(_hwMgr.is_mBXBaseModuleFamily()){
			return ModuleType2.MBX_COMMS_ETHERNET ;
		}else{
			return ModuleType2.MINI_COMMS_ETHERNET;
		}
	}
	
	/**
	 * An ethernet module must have a unique fieldbus id.
	 * @return An ASCII fieldbus id.
	 */
	@Override
	public String getEquipmentId(){
		// This module keeps no id of its own. It reads the id of the module at FIELDBUS_COMMS_0,
		// which must be present.
		return _hwMgr.getHardwareModuleFromPosition(ModulePosition.FIELDBUS_COMMS_0).getEquipmentId();
	}
	
	@Override
	public int getTotalEquipmentIdBytesLengthForDownload() {
		HardwareModule2 mod = _hwMgr.getHardwareModuleFromPosition(ModulePosition.FIELDBUS_COMMS_0);
		String equipmentId = mod.getEquipmentId();
		String fieldbusId = mod.getDefaultHardwareEquipmentId();
		int ret = 0;
		// equals is called on equipmentId, so it must not be null. The result is zero bytes while
		// the id still equals the default. Otherwise it is characters times bytes per character:
		// for example, 10 characters at 2 bytes each gives 20.
		if (!equipmentId.equals(fieldbusId)){
			ret = equipmentId.length() * _hwMgr.getTableManager().getTextConverter().getNumBytesPerChar();
		}
		return ret;
	}
	
	/**
	 * Gets the location of the device (aids in translation).
	 * @return The device location/
	 */
	@Override
	public String getLocationDescription() {
		return _hwMgr.getHardwareModuleFromPosition(ModulePosition.FIELDBUS_COMMS_0).getLocationDescription();
	}
	
	/**
	 * Gives the text-data item a chance to update itself whenever the active language changes.
	 * @param currentActiveLang
	 * @param newActiveLang
	 */
	@Override
	public void updateTextDataWithNewActiveLanguage(String currentActiveLang,String newActiveLang) {
		ProjectLanguages languageManager = _hwMgr.getTableManager().getLanguageManager();
		// maximum length of the location description
		int maxLength = 32;
		
		// update the location description with the new active language
		String equipIdTransKey = getLocDescTransKey();
		// Text is read for currentActiveLang and written to the FIELDBUS_COMMS_0 module, not to
		// this one.
		String equipString = translationManager.getTextStringForUniqueIdAndLanguage(equipIdTransKey, currentActiveLang);
		String currActiveEquipmentId = languageManager.manipulateStringIfNeeded(equipString, maxLength, currentActiveLang, equipIdTransKey, translationManager,"D");
		_hwMgr.getHardwareModuleFromPosition(ModulePosition.FIELDBUS_COMMS_0).setLocationDescription(currActiveEquipmentId, false);
	}
	
	/**
	 *	Allows for a module to update its location description to the actual string value it needs to set based on the selected/displayed language.
	 */
	@Override
	public void updateLocationDesc(String oldStr,String newStr,String equipmentId,String lang){
		// Nothing happens unless oldStr is the current key.
		if(oldStr.equals(getLocDescTransKey())){
			// This is the same 32-character limit as maxLength above. A 33-character id leaves the
			// key and the description unchanged and counts another use of oldStr instead.
			if(32 >= equipmentId.length()){
				setLocDescTransKey(newStr);
				_hwMgr.getHardwareModuleFromPosition(ModulePosition.FIELDBUS_COMMS_0).setLocationDescription(equipmentId, false);
				translationManager.incrementNoOfTimesStringIsUsed(newStr,false);
			}else{
				translationManager.incrementNoOfTimesStringIsUsed(oldStr,false);
			}
		}
	}

	@Override
	public String getVersionString() {
		int version = getVersion();
		// Only version 1 maps to a name; any other value gives this text.
		String ret = "Invalid module version";
		if (version == 1){
			ret = "v1.0";
		}
		return ret;
	}

	@Override
	public int getVersion() {
		return 1;
	}
	
	/**
	 * Returns the Unique ID for this module type.
	 * @return The Unique ID for this module type.
	 */
	@Override
	public byte getUniqueType(){
		// Same unique type, 20, and the same module types as FieldbusCommsModule.
		return 20;
	}
	
	/**
	 * get the unique hardware type byte for a module.
	 * @return The unique hardware type byte for a module.
	 */
	@Override
	public byte getHardwareByte(){
		return 0x02;
	}

}
