/*
 * Holds a diagnostic error whose four texts (error text, device name, equipment id, location
 * description) live in the shared translation table of the LanguageDataManager singleton, while
 * the instance keeps only the string keys into that table, with "-1" for no key. The
 * single-language getters resolve a key to one string and the plural getters resolve it to the
 * per-language map, giving empty results when the key is unset or the entry is missing. The two
 * generate methods serialize the error with a ByteStreamCodec: they size the array first, then
 * copy the blocks in. The override byte decides whether the device name, equipment id and location
 * blocks follow, and the error text may be left out when it matches the previous error's English
 * text. The codec passed to a generate method is stored in a field that the private helpers read,
 * so those helpers work only inside such a call.
 */
package com.dravera.ie.mpnoz.middleware.action;

import com.dravera.ie.mpnoz.common.MPNOZUtil;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.util.ByteStreamCodec;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

import java.io.Serializable;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

/**
 * Represents a diagnostic error.
 */
public class ErrorDefinitionImpl implements DiagnosticError, Serializable {

	private static final long serialVersionUID = -8539831510359608566L;

	/** States whether the error is a default error or not. */
	private boolean _isDefaultError;
	/** The overwrite byte for this error. */
	private byte _overrideValue;

	/**
	 * Assigned at the start of each generate method and read by the private error-text helpers; it
	 * stays null until the first generate call.
	 */
	private ByteStreamCodec _textConverter;

	/* Keys of the texts in the language translation table; "-1" means no key is set. */
	private String _errorTextTranslationKey;
	private String _equipmentIdTranslationKey;
	private String _deviceNameTranslationKey;
	private String _locationDescTranslationKey;
	
	/**
	 * Default constructor.
	 */
	public ErrorDefinitionImpl() {
		// All keys start at "-1", so every getter returns an empty string or an empty map until a
		// key setter assigns a real key; cloneError builds on this before copying keys over.
		_isDefaultError = false;
		_overrideValue = 0;
		_errorTextTranslationKey = "-1";
		_deviceNameTranslationKey = "-1";
		_equipmentIdTranslationKey = "-1";
		_locationDescTranslationKey = "-1";
	}

	/**
	 * For a non-default error each map is registered in the translation table and the returned key
	 * is stored; the location description uses category "D" and the other three use "B". For a
	 * default error the maps are ignored and all keys stay "-1", but the override value is stored
	 * in both cases.
	 */
	public ErrorDefinitionImpl(boolean isDefaultError,
			Map<String, String> errorTexts,
			byte overrideValue,
			Map<String, String> baseStationName, Map<String, String> equipmentId,
			Map<String, String> locationDesc) {

		_isDefaultError = isDefaultError;
		_errorTextTranslationKey = "-1";
		_deviceNameTranslationKey = "-1";
		_equipmentIdTranslationKey = "-1";
		_locationDescTranslationKey = "-1";
		
		if (!this._isDefaultError){
			this.setErrorTextTranslationKey(LanguageDataManager.getInstance().addMapToTranslationTable(errorTexts, "B"));
			this.setDeviceNameTranslationKey(LanguageDataManager.getInstance().addMapToTranslationTable(baseStationName, "B"));
			this.setEquipmentIdTranslationKey(LanguageDataManager.getInstance().addMapToTranslationTable(equipmentId, "B"));
			this.setLocationDescTranslationKey(LanguageDataManager.getInstance().addMapToTranslationTable(locationDesc, "D")); 
		}
		
		_overrideValue = overrideValue; 
	}
	
	
	
	@Override
	public void print() {
		System.out.println("error text: " + getErrorTexts());
		System.out.println("locationDescription: " + getLocationDescriptions());
		System.out.println("override: " + _overrideValue);
		System.out.println("deviceName: " + getDeviceNames());
		System.out.println("equipmentId: " + getEquipmentIds());
	}

	@Override
	public String toString() {
		// Uses the plural getters, so each line shows the texts for every language rather than a
		// single one.
		StringWriter w = new StringWriter();

		w.write("error text: " + getErrorTexts() + "\n");
		w.write("location: " + getLocationDescriptions() + "\n");
		w.write("override: " + _overrideValue + "\n");
		w.write("deviceName: " + getDeviceNames() + "\n");
		w.write("equipmentId: " + getEquipmentIds() + "\n");

		return w.toString();
	}

	@Override
	public String getErrorText(String language) {		
		// Returns "" in three cases: no key is set, the table has no entry for the key, or the
		// entry lacks the language. For example, key "12" mapped to {en=Fault} gives "" when asked
		// for "de".
		if (!this._errorTextTranslationKey.equals("-1")){			
			Map<String, String> errorTextHashMap = LanguageDataManager.getInstance().getTranslationMap().get(this._errorTextTranslationKey);			
			if (errorTextHashMap != null){
				String result = errorTextHashMap.get(language);
				if (result != null){
					return result;					
				}
				return "";
			}			
		}
		return "";
	}

	@Override
	public Map<String, String> getErrorTexts() {
		if (!this._errorTextTranslationKey.equals("-1")){			
			// Only this plural getter swaps a null result from the manager for an empty map; the
			// other three pass the manager's result straight through.
			Map<String, String> errorTextHashMap = LanguageDataManager.getInstance().getTextMapForTranslationKey(this._errorTextTranslationKey);
			if (errorTextHashMap == null){
				errorTextHashMap = new HashMap<String, String>();
			}
			return errorTextHashMap;			
		}
		return new HashMap<String, String>();
	}

	@Override
	public String getLocationDescription(String language) {	
		if (!this._locationDescTranslationKey.equals("-1")){			
			Map<String, String> locationDescMap = LanguageDataManager.getInstance().getTranslationMap().get(this._locationDescTranslationKey);
			if (locationDescMap != null){
				String result = locationDescMap.get(language);
				if (result != null){
					return result;					
				}
				return "";
			}
		}
		return ""; 
	}

	@Override
	public Map<String, String> getLocationDescriptions() {
		if (!this._locationDescTranslationKey.equals("-1")){
			// Unlike getErrorTexts, whatever the manager returns is passed through, null included.
			Map<String, String> locationDescHashMap = LanguageDataManager.getInstance().getTextMapForTranslationKey(this._locationDescTranslationKey);
			return locationDescHashMap;
		}
		return new HashMap<String, String>();
	}

	@Override
	public String getDeviceName(String language) {
		if (!this._deviceNameTranslationKey.equals("-1")){			
			Map<String, String> deviceNameMap = LanguageDataManager.getInstance().getTranslationMap().get(this._deviceNameTranslationKey);
			if (deviceNameMap != null){
				String result = deviceNameMap.get(language);
				if (result != null){
					return result;					
				}
				return "";
			}
		}
		return "";
	}

	@Override
	public Map<String, String> getDeviceNames() {
		if (!this._deviceNameTranslationKey.equals("-1")){
			Map<String, String> deviceNameHashMap = LanguageDataManager.getInstance().getTextMapForTranslationKey(this._deviceNameTranslationKey);
			return deviceNameHashMap;
		}
		return new HashMap<String, String>();
	}

	@Override
	public String getEquipmentId(String language) {
		if (!this._equipmentIdTranslationKey.equals("-1")){
			Map<String, String> equipmentIdMap = LanguageDataManager.getInstance().getTranslationMap().get(this._equipmentIdTranslationKey);
			if (equipmentIdMap != null){
				String result = equipmentIdMap.get(language);
				if (result != null){
					return result;					
				}
				return "";
			}				
		}
		return "";
	}

	@Override
	public Map<String, String> getEquipmentIds() {
		if (!this._equipmentIdTranslationKey.equals("-1")){				
			Map<String, String> equipmentIdHashMap = LanguageDataManager.getInstance().getTextMapForTranslationKey(this._equipmentIdTranslationKey);
			return equipmentIdHashMap;
		}
		return new HashMap<String, String>();
	}

	@Override
	public void setOverrideValue(byte value) {
		_overrideValue = value;
	}

	@Override
	public byte getOverrideValue() {
		return _overrideValue;
	}
	
	/**
	 * The result is the error text block, then the override byte, then, only when the override is
	 * 1, the device name, equipment id and location blocks in that order. The override byte is
	 * counted first but written after the text block.
	 */
	@Override
	public byte[] generateErrorByteStream(ByteStreamCodec textConverter, 
			DiagnosticError previousError, boolean isUpload, String languageToBeConverted) {
		
		this._textConverter = textConverter;
		byte[] errorTextBytes = null;
		byte[] equipmentIdBytes = null;
		byte[] deviceNameBytes = null;
		byte[] locationDescBytes = null;
		
		int bytesCount = 0;
		
		//the size of the override value member
		bytesCount++;
		
		//get the error text stream
		errorTextBytes = this.getErrorTextBytes(this.getErrorTexts(), previousError, isUpload, languageToBeConverted);
		// Outside upload the text block is ByteStreamUtils.FILLER_BYTES, so its length still
		// enters the total.
		bytesCount += errorTextBytes.length;
		
		// Only the value 1 adds the three extra blocks; any other value writes the override byte
		// alone.
		if (_overrideValue == 1){
			
			deviceNameBytes =  DiagnosticByteStreams.buildLanguageTextBytes(this.getDeviceNames(),
					isUpload, this._textConverter, languageToBeConverted);
			equipmentIdBytes =  DiagnosticByteStreams.buildLanguageTextBytes(this.getEquipmentIds(),
					isUpload, this._textConverter, languageToBeConverted);
			locationDescBytes =  DiagnosticByteStreams.buildLanguageTextBytes(this.getLocationDescriptions(),
					isUpload, this._textConverter, languageToBeConverted);
			
			bytesCount += deviceNameBytes.length;
			bytesCount += equipmentIdBytes.length;
			bytesCount += locationDescBytes.length;
					
		}		
		
		 
		// The total is fixed before copying, and the copy loops below fill the array exactly,
		// ending with codeIndex equal to bytesCount.
		byte[] bytes = new byte[bytesCount];
		int codeIndex = 0;
		
		for (int i = 0; i < errorTextBytes.length; i++) {
			bytes[codeIndex++] = errorTextBytes[i];
		}
				
		bytes[codeIndex++] = this._overrideValue;
		
		if (_overrideValue == 1){
			for (int i = 0; i < deviceNameBytes.length; i++) {
				bytes[codeIndex++] = deviceNameBytes[i];
			}
			
			for (int i = 0; i < equipmentIdBytes.length; i++) {
				bytes[codeIndex++] = equipmentIdBytes[i];
			}
			
			for (int i = 0; i < locationDescBytes.length; i++) {
				bytes[codeIndex++] = locationDescBytes[i];
			}
		}
		
		return bytes;
	}

	/**
	 * Same structure as generateErrorByteStream, except that no override byte is written and the
	 * helpers used are getErrorTextBytesOnly and buildTextEntryBytes.
	 */
	@Override
	public byte[] generateErrorByteStreamTextOnly(ByteStreamCodec textConverter, DiagnosticError previousError, String languageToBeConverted) {
		
		this._textConverter = textConverter;
		byte[] errorTextBytes = null; 
		byte[] equipmentIdBytes = null;
		byte[] deviceNameBytes = null;
		byte[] locationDescBytes = null;
		
		int bytesCount = 0;		
		
		//get the error text stream
		errorTextBytes = this.getErrorTextBytesOnly(this.getErrorTexts(), previousError, languageToBeConverted);
		bytesCount += errorTextBytes.length;
		
		if (_overrideValue == 1){
			//get the device name byte stream
			deviceNameBytes = DiagnosticByteStreams.buildTextEntryBytes(this.getDeviceNames(), this._textConverter, languageToBeConverted);
			
			equipmentIdBytes = DiagnosticByteStreams.buildTextEntryBytes(this.getEquipmentIds(), this._textConverter, languageToBeConverted);
			
			locationDescBytes = DiagnosticByteStreams.buildTextEntryBytes(this.getLocationDescriptions(), this._textConverter, languageToBeConverted);
			
			bytesCount += deviceNameBytes.length;
			bytesCount += equipmentIdBytes.length;
			bytesCount += locationDescBytes.length;			
		}
		
		byte[] bytes = new byte[bytesCount];
		int codeIndex = 0;
		
		for (int i = 0; i < errorTextBytes.length; i++) {
			bytes[codeIndex++] = errorTextBytes[i];
		}		
		
		if (_overrideValue == 1){			
			for (int i = 0; i < deviceNameBytes.length; i++) {
				bytes[codeIndex++] = deviceNameBytes[i];
			}			
			for (int i = 0; i < equipmentIdBytes.length; i++) {
				bytes[codeIndex++] = equipmentIdBytes[i];
			}			
			for (int i = 0; i < locationDescBytes.length; i++) {
				bytes[codeIndex++] = locationDescBytes[i];
			}		
		}
		
		return bytes;

	}

	/**
	 * On upload the block is the codec bytes of "EN", 0xFF 0xFF, the codec bytes of the text, 0xFF
	 * 0xFF, and then a closing 0xFF 0xFF. When the text is skipped, only the closing pair is
	 * written. The sizing counts two bytes per character, so "Fault" sizes to (4+2)+(10+2)+2 = 20
	 * bytes.
	 */
	private byte[] getErrorTextBytes(Map<String, String> textMap, DiagnosticError previousError, boolean isUpload, String languageToBeConverted) {
		
		int bytesCount = 0;
		byte[] errorTextBytes = null;
		boolean errorTextIsEqual = false;
		
		if (isUpload){
			
			if (previousError != null){
				// With a previous error and the project upload flag on, the text counts as equal
				// and is left out without any comparison.
				if (LanguageDataManager.getInstance().isProjectUploadFlagOn()){
					errorTextIsEqual = true;
				}
				else{
					//check if the error text is equal 
					errorTextIsEqual = this.checkIfTextIsSameAsDefaultText(languageToBeConverted, previousError);
				}
			}
			
			if (textMap != null && textMap.size() != 0){
				
				// The text is looked up in languageToBeConverted but tagged in the stream with the
				// code "EN" whatever that language is; a missing entry becomes an empty text that
				// is still written.
				String errorText = textMap.get(languageToBeConverted);
				if (errorText == null){
					errorText = "";
				}
				
				// With no previous error there is nothing to compare against, so the text block is
				// always written.
				if (previousError == null || errorTextIsEqual == false){
					//the English language code and the text string, each followed by the end characters 0xFF 0xFF
					bytesCount += (2 * "EN".length() + 2) + (2 * errorText.length() + 2);
				}
			}
			
			//the end characters 0xFF 0xFF of the stream
			bytesCount += 2;
					
			//allocate the memory for the strings
			errorTextBytes = new byte[bytesCount];
			int errorTextIndex = 0;
			
			// This repeats the sizing conditions exactly so that the bytes written match the array
			// allocated above.
			if (textMap != null && textMap.size() != 0){
				
				String errorText = textMap.get(languageToBeConverted);
				if (errorText == null){
					errorText = "";
				}
				
				if (previousError == null || errorTextIsEqual == false){			
					
					//only the English language code is written into the stream
					byte[] langBytes = this._textConverter.convertStringToBytes("EN");				
					
					for (int i = 0; i < langBytes.length; i++){
						errorTextBytes[errorTextIndex++] = langBytes[i];
					}							
					errorTextBytes[errorTextIndex++] = (byte) 0xFF;
					errorTextBytes[errorTextIndex++] = (byte) 0xFF;
					
					byte[] errorTextBytesTemp = this._textConverter.convertStringToBytes(errorText);	
					
					for (int i = 0; i < errorTextBytesTemp.length; i++){
						errorTextBytes[errorTextIndex++] = errorTextBytesTemp[i];
					}						
					errorTextBytes[errorTextIndex++] = (byte) 0xFF;
					errorTextBytes[errorTextIndex++] = (byte) 0xFF;
				}
			}		
			
			errorTextBytes[errorTextIndex++] = (byte) 0xFF;
			errorTextBytes[errorTextIndex++] = (byte) 0xFF;
			
			return errorTextBytes;
		}
		
		return ByteStreamUtils.FILLER_BYTES;
	}
	
	/**
	 * Unlike getErrorTextBytes, the language code written is languageToBeConverted, no closing
	 * 0xFF 0xFF is added, and an error without text in that language produces an empty array
	 * instead of an empty text. For example, "de" with "Fehler" sizes to (4+2)+(12+2) = 20 bytes.
	 */
	private byte[] getErrorTextBytesOnly(Map<String, String> textMap, DiagnosticError previousError, String languageToBeConverted) {
		
		int bytesCount = 0;
		byte[] errorTextBytes = null;
		boolean errorTextIsEqual = false;
		
		if (previousError != null){
			//check if the error text is equal 
			errorTextIsEqual = this.checkIfTextIsSameAsDefaultText(languageToBeConverted, previousError);
		}
		
		String errorText = null;
		// textMap comes from getErrorTexts, which returns an empty map rather than null, so size()
		// is safe here.
		if (textMap.size() != 0){
			
			errorText = textMap.get(languageToBeConverted);
				
			if (errorText != null){
				if (previousError == null || errorTextIsEqual == false){
					//the language and the text string, each followed by the end characters 0xFF 0xFF
					bytesCount += (2 * languageToBeConverted.length() + 2) + (2 * errorText.length() + 2);
				}
			}
		}
				
		//allocate the memory for the strings
		errorTextBytes = new byte[bytesCount];
		int errorTextIndex = 0;
		
		
		// Checking errorText again keeps the writes in step with the sizing, which counted nothing
		// when the language was missing.
		if (textMap.size() != 0 && errorText != null){
		
			if (previousError == null || errorTextIsEqual == false){			
									
				byte[] langBytes = this._textConverter.convertStringToBytes(languageToBeConverted);												
				
				for (int i = 0; i < langBytes.length; i++){
					errorTextBytes[errorTextIndex++] = langBytes[i];
				}							
				errorTextBytes[errorTextIndex++] = (byte) 0xFF;
				errorTextBytes[errorTextIndex++] = (byte) 0xFF;
				
				byte[] errorTextBytesTemp = this._textConverter.convertStringToBytes(errorText);	
				
				for (int i = 0; i < errorTextBytesTemp.length; i++){
					errorTextBytes[errorTextIndex++] = errorTextBytesTemp[i];
				}						
				errorTextBytes[errorTextIndex++] = (byte) 0xFF;
				errorTextBytes[errorTextIndex++] = (byte) 0xFF;
								
			}
		}		
		
		return errorTextBytes;
	}
	
	
	/**
	 * Compares this error's text in languageToBeConverted with the previous error's text under the
	 * key "en". It returns true when the previous error has no "en" entry, so the text is then
	 * left out. It returns false when this error has no text in that language or the two texts
	 * differ.
	 */
	private boolean checkIfTextIsSameAsDefaultText(String languageToBeConverted, DiagnosticError previousError) {
		
		boolean textIsEqual = false;
		//make the comparison with lower case letters to assign the correct text bytes fields
		String languageKey = "EN".toLowerCase();
		Map<String, String> errorTextHashMap = this.getErrorTexts();
		Map<String, String> prevErrorTextHashMap = previousError.getErrorTexts();
		
		if (prevErrorTextHashMap.containsKey(languageKey)){
		
			String errorText = errorTextHashMap.get(languageToBeConverted);
			if (errorText == null){
				//text not defined
				textIsEqual = false;
			}
			else if (prevErrorTextHashMap.get(languageKey).equals(errorText)){
				//the text fields are identical
				textIsEqual = true;
			}			
		}
		else{
			//language key for English or default text does not exist
			textIsEqual = true;
		}
		return textIsEqual;
	}

	/**
	 * A default clone reuses the same translation keys, so it shares the table entries. A
	 * non-default clone passes the resolved maps to the constructor, which registers them again
	 * under new keys.
	 */
	@Override
	public DiagnosticError cloneError(boolean isDefaultError) {

		if (isDefaultError) {
			ErrorDefinitionImpl error = new ErrorDefinitionImpl();
			error.setIsDefaultError(true);
			error.setErrorTextTranslationKey(this.getErrorTextTranslationKey());
			error.setErrorTextTranslationKey(this.getErrorTextTranslationKey());
			// The override value is copied after the keys, while the default flag was set before
			// them.
			error.setOverrideValue(this._overrideValue);
			error.setDeviceNameTranslationKey(this.getDeviceNameTranslationkey());			
			error.setEquipmentIdTranslationKey(this.getEquipmentIdTranslationKey());
			error.setLocationDescTranslationKey(this.getLocationDescTranslationKey());			
			return error;
		}
		else{
			return new ErrorDefinitionImpl(false, this.getErrorTexts(), this._overrideValue,(this.getDeviceNames()),
					(this.getEquipmentIds()), (this.getLocationDescriptions()));
		}
	}

	/**
	 * Compares the resolved text maps, not the keys, so two errors with different keys but
	 * identical texts in every language count as equal.
	 */
	@Override
	public boolean equals(DiagnosticError diagErr) {		
		
		boolean nameErrorTextsEqual =  MPNOZUtil.areMapsEqual(diagErr.getErrorTexts(), this.getErrorTexts());
		boolean nameDeviceNamesEqual =  MPNOZUtil.areMapsEqual(diagErr.getDeviceNames(), this.getDeviceNames());
		boolean nameEquipmentIdsEqual =  MPNOZUtil.areMapsEqual(diagErr.getEquipmentIds(), this.getEquipmentIds());
		boolean nameLocationDescEqual =  MPNOZUtil.areMapsEqual(diagErr.getLocationDescriptions(), this.getLocationDescriptions());
		// The override values are compared as raw bytes.
		boolean overrideValueEqual = diagErr.getOverrideValue() == this.getOverrideValue();
		
		return nameErrorTextsEqual && nameDeviceNamesEqual && nameEquipmentIdsEqual && nameLocationDescEqual && overrideValueEqual;
	}

	/**
	 * The key setters store the key exactly as given; setting "-1" returns that text to the empty
	 * state that the getters report.
	 */
	@Override
	public void setErrorTextTranslationKey(String errTxtKey) {
		this._errorTextTranslationKey = errTxtKey;
	}

	@Override
	public String getErrorTextTranslationKey() {
		return this._errorTextTranslationKey;
	}

	@Override
	public void setEquipmentIdTranslationKey(String eqTxtKey){
		this._equipmentIdTranslationKey = eqTxtKey;
	}
	
	@Override
	public String getDeviceNameTranslationkey() {
		return this._deviceNameTranslationKey;
	}

	@Override
	public void setDeviceNameTranslationKey(String dTxtKey) {
		this._deviceNameTranslationKey = dTxtKey;		
	}

	@Override
	public String getEquipmentIdTranslationKey() {
		return this._equipmentIdTranslationKey;
	}

	@Override
	public void setLocationDescTranslationKey(String locDesTxtKey) {
		this._locationDescTranslationKey = locDesTxtKey;
	}

	@Override
	public String getLocationDescTranslationKey() {
		return this._locationDescTranslationKey;
	}

	/**
	 * Only the constructor reads the default flag, so changing it after construction has no effect
	 * on the getters or the generated bytes.
	 */
	public void setIsDefaultError(boolean b) {
		this._isDefaultError = b;
	}
	
}
