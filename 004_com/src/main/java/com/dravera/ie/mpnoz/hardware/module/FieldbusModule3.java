/*
 * Describes the fieldbus communications module as a single hardware module. Its module type
 * follows the product family reported by the hardware config manager, and its input and output
 * counts come from the configured fieldbus IO count held there. On a language change, translated
 * texts pass from the translation manager through the project language manager's length limits.
 * They end up in this module's location description and in the IO user texts stored on the
 * hardware config manager. Converting IO strings to address bytes and classifying inputs is
 * delegated to the parent module, while IO strings are built here from address bytes, using a
 * nibble-based bit index for one high address byte.
 */
package com.dravera.ie.mpnoz.hardware.module;

import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.translation.ProjectLanguages;

import java.util.List;

public class FieldbusModule3 extends HardwareModuleBase implements ExtendedFieldbusModule{
	private static final long serialVersionUID = -220036594213316191L;
	/**
	 * Lazily created shared instance handed out by getInstance.
	 */
	private static FieldbusModule3 instance;
	
	/**
	 * Return a shared instance of the Fieldbus Module
	 * @return An instance of the Fieldbus Module
	 */
	public static EquipmentModule getInstance(){
		// Created on the first call with a null hardware config manager; every later call returns
		// that same object.
		if(instance == null){
			instance = new FieldbusModule3(null);
		}
		return instance;
	}

	public FieldbusModule3(HardwareConfigManager hwMgr) {
		this._hwMgr = hwMgr;
		// The module sits at position 0 of the fieldbus comms category.
		this.setParentPositionWrapper(new ModulePosition((byte)0, ModuleCategory.FIELDBUS_COMMS));
	}

	@Override
    public ModuleType getModuleType() {
	    // Family checks run in order: the mBX family is tested before the mini multi-base family,
	    // and any other family falls back to the MXP fieldbus type.
	    if(_hwMgr.is_mBXBaseModuleFamily()){
	        return ModuleType2.MBX_FIELDBUS;
	    } else if (_hwMgr.isMiniMultiBaseModuleFamily()){
	        return ModuleType2.MINI_FIELDBUS;
	    }
        return ModuleType2.MXP_FIELDBUS_MODULE;
    }
		
	@Override
	public List<String> getHardwareModuleIOsForUserText() {
		return this.getInputsForHardware();
	}
	
	@Override
	public void updateTextDataWithNewActiveLanguage(String translationFileKey,
			String translationFile) {
    
    ProjectLanguages langMgr = this._hwMgr.getTableManager().getLanguageManager();
	
		// The location description is translated into the new language and held to 32 characters
		// by the language manager before it is stored.
		String loc_desc_ta_statement = this.getLocDescTransKey();
		String descriptionFromStatement = this.translationManager.getTextStringForUniqueIdAndLanguage(loc_desc_ta_statement, translationFileKey);
		descriptionFromStatement = langMgr.manipulateStringIfNeeded(descriptionFromStatement, 32, translationFileKey, loc_desc_ta_statement, this.translationManager, "D");
		this.setLocationDesc(descriptionFromStatement);
		
		String equipmentID = this.getEquipmentId();
		
		// For each IO, the short (parent) text and the long (child) text are translated and stored
		// on the hardware config manager under 'equipmentId.io'.
		for(String io : this._ioUserTexthandler.getIOValues()) {
			String parentIOUIKey = this.getIOEquipmentIdTransKey(io);
			String parentText = this.translationManager.getTextStringForUniqueIdAndLanguage(parentIOUIKey, translationFileKey);
			// An empty short text skips the length handling; otherwise its limit comes from the
			// translation key's own maximum rather than a fixed size.
			if(parentText.equals("") == false) parentText = langMgr.manipulateStringIfNeeded(parentText, this.translationManager.getTranslationKeyMaxLimit(parentIOUIKey), translationFileKey, parentIOUIKey, this.translationManager, "C");
			
			String childIOUIKey = this.getIOLocDescTransKey(io);
			String childText = this.translationManager.getTextStringForUniqueIdAndLanguage(childIOUIKey, translationFileKey);
			// Long IO texts use a fixed limit of 256 characters.
			childText = langMgr.manipulateStringIfNeeded(childText, 256, translationFileKey, childIOUIKey, this.translationManager, "D");
			
			String ioID = equipmentID.concat(".").concat(io);
			
			this._hwMgr.addIOUserText(ioID, parentText, childText);
		}
	}
	
	@Override
	public void updateLocationDesc(String oldKey, String usedKey,
			String translatedStr, String englsihString) {
		
		// A new location description key is taken only when the translated text fits in 32
		// characters; otherwise the old key stays and its own usage count is increased instead.
		if(oldKey.equals(this.getLocDescTransKey())){
			if(32 >= translatedStr.length()){
				this.setLocDescTransKey(usedKey);
				this.translationManager.incrementNoOfTimesStringIsUsed(usedKey, false);
				
				this.setLocationDesc(translatedStr);
				
			}else{
				this.translationManager.incrementNoOfTimesStringIsUsed(oldKey, false);
			}
		}
		
		String equipmentID = this.getEquipmentId();
		
		// Each IO whose long-description key matches the old key switches to the new key; its
		// current short text is read back so that only the long text is replaced.
		for(String io : this._ioUserTexthandler.getIOValues()){
			if(oldKey.equals(this.getIOLocDescTransKey(io))){
				this.setIOLocDescTransKey(io, usedKey);
				this.translationManager.incrementNoOfTimesStringIsUsed(usedKey, false);
				
				String ioID = equipmentID.concat(".").concat(io);
				
				String parentText = this._hwMgr.getShortIOUserTextForIO(ioID);
				
				this._hwMgr.addIOUserText(ioID, parentText, translatedStr);
			}
		}
	}
	
	@Override
	public String getVersionString() {
		// getVersion in this class returns 1, so this yields "v1.0" unless a subclass overrides
		// getVersion.
		if(this.getVersion() == 1){
			return "v1.0";
		}else{
			return "Invalid module version";
		}
	}

	@Override
	public int getVersion() {
		return 1;
	}

	/**
	 * Inputs and outputs share the single configured fieldbus IO count, so these two totals are
	 * equal.
	 */
	@Override
	public int getTotalInputs() {
		//Using the configured value for fieldbus inputs.
		return this._hwMgr.getNumberOfFieldbusIOs();
	}

	@Override
	public int getTotalOutputs() {
		//Using the configured value for fieldbus outputs.
		return this._hwMgr.getNumberOfFieldbusIOs();
	}

	@Override
	public byte getUniqueType() {
		return 0x04;
	}

	@Override
	public byte getHardwareByte() {
		return (byte)0x30;
	}
	
	/**
     * @return ALWAYS return true for Fieldbus
     */
    @Override
    protected boolean isStandardVirtualIOModule(){
        return true;
    }
	
	@Override
	public List<String> getAvailableOutputsForOutputSide() {
		// Return all fieldbus outputs not yet in use
		return this._hwMgr.getUnusedFieldbusOutputs();
	}

	@Override
	public String getDefaultHardwareEquipmentId() {
		return FieldbusModule.DIAGNOSTIC;
	}

	/**
     * Delegates to the parent module.
     */
	@Override
	public byte[] getBytesFromIOString(String ioID, boolean isFixed) {
		// The isFixed argument is not passed on; the parent receives false.
		return this.getParentModule().getBytesFromIOString(ioID, false);
	}

	@Override
	public boolean isInput(byte addressByte, byte dataByte) {
		return this.getParentModule().isInput(addressByte, dataByte);
	}
	
	/**
	 * Build the IO string (equipment ID, i/o and bit index) for the given address.
	 * @param addressByte A byte containing the Address part (MSB) of the address of the IO bit.
	 * @param dataByte A byte containing the Data Byte part (LSB) of the address of the IO bit.
	 * @return The IO string
	 */
	@Override
	public String getIOStringFromBytes(byte addressByte, byte dataByte) {
		
		boolean isInput = this.isInput(addressByte, dataByte);
		
		// The result looks like '<equipmentId>.i<index>' or '<equipmentId>.o<index>', with the
		// direction decided by the parent's isInput.
		StringBuilder ioBuilder = new StringBuilder(this.getEquipmentId());
		ioBuilder.append(isInput ? ".i" : ".o");
	
		// For high byte 0xF0 the data byte holds a nibble pair: the high nibble minus 13 selects a
		// group of eight, and the low nibble is the bit within it. Example: 0xE3 gives high nibble
		// 14 and low nibble 3, so (14-5)-8 = 1 and the index is 1*8+3 = 11.
		if(addressByte == (byte)0xF0){
			// Convert the high nibble and the low nibble into a bit index
			byte highestUnusedNibble = (byte)(dataByte>>4);
			// Masking after the shift removes the sign extension of the signed byte, so 0xE3
			// yields 14 rather than a negative value.
			highestUnusedNibble =  ((byte)(highestUnusedNibble & 0xF)) ;
			byte remainder = (byte)(dataByte & 0xF);
			if(remainder < 0)remainder += 16;
			int dataStart = (byte)(highestUnusedNibble - 5) - 8;
			dataByte = (byte)( dataStart * 8 + remainder);
		}
		
		// For any other high byte the data byte is appended unchanged as a signed decimal.
		ioBuilder.append(dataByte);
		return ioBuilder.toString();
	}

	@Override
	public byte getAssociatedHighByte() {
		return (byte) 0xe0;
	}

}
