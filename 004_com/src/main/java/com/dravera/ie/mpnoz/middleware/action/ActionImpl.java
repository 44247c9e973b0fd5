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
 * Holds one action as three raw bytes plus four translation keys. The texts themselves live in the
 * LanguageDataManager tables and are looked up by key on every read. The key "-1" means no table
 * entry was registered, and every text getter then returns an empty string or an empty map.
 */
public class ActionImpl implements Action2,Serializable{

    /** Constructors
     * 
     */
    
    public ActionImpl() {
        _actiontextTranslationKey = "-1";
        _deviceNameTranslationKey = "-1";
        _equipmentIdTranslationKey = "-1";
        _locationDescTranslationKey = "-1";
    }

    /**
     * Constructor which creates action object with all the parameters.
     * 
     * @param skipTranslationMapLoading checks whether to skip loading of translation data in map or not.
     * @param scopeValue the scope value of the action.
     * @param respValue the responsibility value of the action.
     * @param actionTextMap the action text map.
     * @param overrideValue the override value of the action.
     * @param deviceNameMap the device name map.
     * @param equipmentIdMap the equipment id map
     * @param locationDescMap the location description map
     */
    public ActionImpl(boolean skipTranslationMapLoading, byte scopeValue, byte respValue, 
    		Map<String, String> actionTextMap, byte overrideValue, Map<String,String> deviceNameMap,
    		Map<String, String> equipmentIdMap, Map<String, String> locationDescMap){

        _scopeValue = scopeValue;
        _responsibilityValue = respValue;
        _overrideValue = overrideValue;
        _actiontextTranslationKey = "-1";
        _equipmentIdTranslationKey = "-1";
        _deviceNameTranslationKey = "-1";
        _locationDescTranslationKey = "-1";
        // With skipTranslationMapLoading set, all four keys stay "-1", so the object carries no
        // texts until keys are set later, as cloneAction does when it copies keys.
        if(!skipTranslationMapLoading){
            setActionTextTranslationKey(LanguageDataManager.getInstance().addMapToTranslationTable(actionTextMap, "B"));
            setDeviceNameTranslationKey(LanguageDataManager.getInstance().addMapToTranslationTable(deviceNameMap, "B"));
            setEquipmentIdTranslationKey(LanguageDataManager.getInstance().addMapToTranslationTable(equipmentIdMap, "B"));
            // Location descriptions are registered under a different table tag from the other
            // three texts. Keep the tags as they are.
            setLocationDescTranslationKey(LanguageDataManager.getInstance().addMapToTranslationTable(locationDescMap, "D"));
        }
    }

    /**
     * Generates and returns the action section input data stream for constructing
     * the action entries on the multiNOZZLE.
     * 
     * @param byteStreamCodec the text converter instance.
     * @param defaultActionText default language used, if required not to upload the text
     *                           to MPNOZ for the same.
     * @param withTexts for deciding whether to generate byte array with or without texts.
     * @param lang the configured language so as to identify the texts which need to be uploaded.
     * @return returns the byte array containing the section data input as bytes for constructing
     *         the action parameters on the multiNOZZLE.
     */
    @Override
    public byte[] generateActionByteStream(ByteStreamCodec byteStreamCodec, Action2 defaultActionText, boolean withTexts, String lang) {       
    
        // This must be assigned before the text helpers run, because getActionTextBytes and the
        // stream builders read the field rather than the parameter.
        this._textConverter = byteStreamCodec;
        int sizeToAllocate = 0;
        byte[] actionTextBytes = null;
        byte[] deviceNameBytes = null;
        byte[] equipmentIdBytes = null;
        byte[] locationDescBytes = null;        

        // For scope, responsibility and override values.
        sizeToAllocate += 3;

        actionTextBytes = this.getActionTextBytes(getTexts(), defaultActionText, withTexts, lang);
        sizeToAllocate += actionTextBytes.length;

        // If override value is one, then allocate and assign appropriate values as well.
        if(this._overrideValue == 1){

            deviceNameBytes = DiagnosticByteStreams.buildLanguageTextBytes(this.getDeviceNames(), withTexts, this._textConverter, lang);
            equipmentIdBytes = DiagnosticByteStreams.buildLanguageTextBytes(this.getEquipmentIds(), withTexts, this._textConverter, lang);
            locationDescBytes = DiagnosticByteStreams.buildLanguageTextBytes(this.getLocationDescriptions(), withTexts, this._textConverter, lang);

            sizeToAllocate += deviceNameBytes.length + equipmentIdBytes.length + locationDescBytes.length;
        }

        // + 2 is for the two trailing end bytes.
        sizeToAllocate += 2;

        byte[] theStream = new byte[sizeToAllocate];

        int counter = 0;
        theStream[counter++] = this._scopeValue;        
        theStream[counter++] = this._responsibilityValue;

        for(int i = 0; i < actionTextBytes.length; i++){
            theStream[counter++] = actionTextBytes[i];
        }

        theStream[counter++] = this._overrideValue;

        if(this._overrideValue == 1){

            for(int i = 0; i < deviceNameBytes.length; i++){
                theStream[counter++] = deviceNameBytes[i];
            }

            for(int i = 0; i < equipmentIdBytes.length; i++){
                theStream[counter++] = equipmentIdBytes[i];
            }

            for(int i = 0; i < locationDescBytes.length; i++){
                theStream[counter++] = locationDescBytes[i];
            }
        }        

        // two trailing end bytes.
        theStream[counter++] = -2;
        theStream[counter++] = -2;

        return theStream;
    }
    
    /**
     * Generates and returns the action section input data stream for constructing
     * the action entries on the multiNOZZLE, in case only translation texts need to be
     * uploaded.
     * 
     * @param byteStreamCodec the text converter instance.
     * @param defaultActionText default language used, if required not to upload the text
     *                           to MPNOZ for the same.
     * @param lang the configured language so as to identify the texts which need to be uploaded.
     * @return returns the byte array containing the section data input as bytes for constructing
     *         the action parameters on the multiNOZZLE.
     */
    
    @Override
    public byte[] generateActionByteStreamTextOnly(ByteStreamCodec byteStreamCodec, Action2 defaultActionText, String lang) {       
    
        this._textConverter = byteStreamCodec;
        int sizeToAllocate = 0;
        byte[] actionTextBytes = null;
        byte[] deviceNameBytes = null;
        byte[] equipmentIdBytes = null;
        byte[] locationDescBytes = null;
        
        // Unlike the full stream, this one has no scope, responsibility or override bytes and no
        // -2 -2 ending, only the concatenated text entries. An action with nothing to upload
        // yields an empty array.
        actionTextBytes = this.getActionTextBytesTextOnly(getTexts(), defaultActionText, lang);
        sizeToAllocate += actionTextBytes.length;

        // If override value is one, then allocate and assign appropriate values as well.
        if(this._overrideValue == 1){

            deviceNameBytes = DiagnosticByteStreams.buildTextEntryBytes(this.getDeviceNames(), this._textConverter, lang);
            equipmentIdBytes = DiagnosticByteStreams.buildTextEntryBytes(this.getEquipmentIds(), this._textConverter, lang);
            locationDescBytes = DiagnosticByteStreams.buildTextEntryBytes(this.getLocationDescriptions(), this._textConverter, lang);

            sizeToAllocate += deviceNameBytes.length + equipmentIdBytes.length + locationDescBytes.length;
        }

        byte[] theStream = new byte[sizeToAllocate];

        int counter = 0;        

        for(int i = 0; i < actionTextBytes.length; i++){
            theStream[counter++] = actionTextBytes[i];
        }

        if(this._overrideValue == 1){

            for(int i = 0; i < deviceNameBytes.length; i++){
                theStream[counter++] = deviceNameBytes[i];
            }

            for(int i = 0; i < equipmentIdBytes.length; i++){
                theStream[counter++] = equipmentIdBytes[i];
            }

            for(int i = 0; i < locationDescBytes.length; i++){
                theStream[counter++] = locationDescBytes[i];
            }
        }

        return theStream;
    }
    
    /**
     * Builds the action text block for the full stream. Sizing assumes the codec yields two bytes
     * per character, with each string followed by a two-byte -1 marker. For language "de" and text
     * "Stop", the block is (2*2+2) + (4*2+2) + 2 = 18 bytes. When no entry is written, only the
     * two row-ending bytes remain.
     */
    private byte[] getActionTextBytes(Map<String, String> actionTextMap, Action2 defaultActionText, boolean withTexts, String configuredLang){

        int byteCount = 0;
        byte[] actionTextBytes = null;
        byte[] currentLanguageBytes = null;
        byte[] currentTextBytes = null;
        boolean sameText = false;

        // Check whether the action text parameters are same as defined system default.
        if(withTexts){
        	if(defaultActionText != null){
        		// While the project upload flag is on, a default action always suppresses the text
        		// entry, whatever the texts are.
        		if(LanguageDataManager.getInstance().isProjectUploadFlagOn()){
        			sameText = true;
        		}else{
        			sameText = this.checkIfTextIsSameAsDefaultText(configuredLang, defaultActionText);
        		}        		
        	}

        	if(actionTextMap != null && actionTextMap.size() != 0){
        		String actionText = actionTextMap.get(configuredLang);
        		if(actionText == null){
        			// A missing translation is sent as an empty string, so the entry is still
        			// written with just its end marker.
        			actionText = "";
        		}

        		if(defaultActionText == null || !sameText){
        			// must have atleast default language & action text. Only the English language
        			// code is written, so it is the one counted.
        			byteCount += ("EN".length() * 2 + 2);

        			byteCount += (actionText.length() * 2 + 2);
        		}
        	}

        	// Row ending two bytes.
        	byteCount += 2;

        	actionTextBytes = new byte[byteCount];
        	int position = 0;

        	if(actionTextMap != null && actionTextMap.size() != 0){
        		String actionText = actionTextMap.get(configuredLang);
        		if(actionText == null){
        			actionText = "";
        		}

        		if(defaultActionText == null || !sameText){
        			// this is not default text. add the entry.
        			currentLanguageBytes = this._textConverter.convertStringToBytes("EN");
        			for(byte aByte : currentLanguageBytes){
        				actionTextBytes[position++] = aByte;
        			}
        			// end of language text.
        			actionTextBytes[position++] = -1;
        			actionTextBytes[position++] = -1;

        			currentTextBytes = this._textConverter.convertStringToBytes(actionText);
        			for(byte aByte : currentTextBytes){
        				actionTextBytes[position++] = aByte;
        			}

        			// end of text.
        			actionTextBytes[position++] = -1;
        			actionTextBytes[position++] = -1;
        		}
        	}

        	// add ending two bytes for the row.
        	actionTextBytes[position++] = -1;
        	actionTextBytes[position++] = -1;		
        }else{        	
        	// send filler bytes instead of texts.
        	actionTextBytes = ByteStreamUtils.FILLER_BYTES;
        }

        return actionTextBytes; 
    }
    
    /**
     * Builds the text entry for the text-only stream. The entry is written only when a text exists
     * for the configured language and differs from the default, otherwise the array is empty.
     * There is no row ending here. The map is not null-checked, and getTexts never returns null.
     */
    private byte[] getActionTextBytesTextOnly(Map<String, String> actionTextMap, Action2 defaultActionText, String configuredLang){

        int byteCount = 0;
        byte[] actionTextBytes = null;
        byte[] currentLanguageBytes = null;
        byte[] currentTextBytes = null;
        boolean sameText = false;
        String actionText = null;
        
        // Check whether the action text parameters are same as defined system default.
        if(defaultActionText != null){
            sameText = this.checkIfTextIsSameAsDefaultText(configuredLang, defaultActionText);
        }
        
        if(actionTextMap.size() != 0){
            actionText = actionTextMap.get(configuredLang);
            if(actionText != null && (defaultActionText == null || !sameText)){
                // This is not default text. Add the entry.
                // + 2 is for the ending of each entity.
                byteCount += (configuredLang.length() * 2 + 2);

                byteCount += (actionText.length() * 2 + 2);
            }
        }       
        
        actionTextBytes = new byte[byteCount];
        int position = 0;
        
        // This repeats the sizing condition so that the writes exactly fill the array sized above.
        if(actionText != null && actionTextMap.size() != 0 && (defaultActionText == null || !sameText)){
            // This is not default text. Add the entry.
            currentLanguageBytes = this._textConverter.convertStringToBytes(configuredLang);
            for(byte aByte : currentLanguageBytes){
                actionTextBytes[position++] = aByte;
            }
            // end of language text.
            actionTextBytes[position++] = -1;
            actionTextBytes[position++] = -1;

            currentTextBytes = this._textConverter.convertStringToBytes(actionText);
            for(byte aByte : currentTextBytes){
                actionTextBytes[position++] = aByte;
            }

            // end of text.
            actionTextBytes[position++] = -1;
            actionTextBytes[position++] = -1;
        }

        return actionTextBytes; 
    }
    
    /**
     * Creates and returns a copy of this object, either sharing the translation keys
     * or registering copies of the texts.
     */
    @Override
    public Action2 cloneAction(boolean copyKeys) {
    	
        ActionImpl theNewObject = null;
        
        // With copyKeys set, both objects point to the same translation entries, so a change to
        // the texts through one key is seen by the other. Otherwise the constructor registers the
        // current texts again under new keys. The codec is not copied either way, and the copy
        // gets one on its next generate call.
        if(copyKeys){
        	theNewObject = new ActionImpl();
        	theNewObject.setScopeValue(_scopeValue);
        	theNewObject.setResponsibilityValue(_responsibilityValue);
        	theNewObject.setActionTextTranslationKey(this.getActionTextTranslationKey());
        	theNewObject.setDeviceNameTranslationKey(this.getDeviceNameTranslationKey());
        	theNewObject.setEquipmentIdTranslationKey(this.getEquipmentIdTranslationKey());
        	theNewObject.setLocationDescTranslationKey(this.getLocationDescTranslationKey());
        	theNewObject.setOverrideValue(this._overrideValue);
        	
        }else{
        	theNewObject = new ActionImpl(false, _scopeValue, _responsibilityValue, this.getTexts(), 
    				this._overrideValue, this.getDeviceNames(), this.getEquipmentIds(), this.getLocationDescriptions());
        }

        return theNewObject;
    }

    /**
     * This compares content rather than keys, so two actions registered under different keys with
     * equal texts are equal. It overloads the interface method and is not Object.equals.
     */
    @Override
    public boolean equals(Action2 otherAction){

        if(otherAction.getScopeValue() == this.getScopeValue()
                && otherAction.getResponsibilityValue() == this.getResponsibilityValue() &&
                MPNOZUtil.areMapsEqual(otherAction.getTexts(), this.getTexts())){

            if(MPNOZUtil.areMapsEqual(otherAction.getDeviceNames(), this.getDeviceNames()) &&
                    MPNOZUtil.areMapsEqual(otherAction.getEquipmentIds(), this.getEquipmentIds()) &&
                    MPNOZUtil.areMapsEqual(otherAction.getLocationDescriptions(), this.getLocationDescriptions())
                    && otherAction.getOverrideValue() == this.getOverrideValue()){
                return true;
            }
        }        

        return false;
    }  

    /**
     * Returns an empty string, never null, when there is no key, no table entry, or no text in the
     * given language.
     */
    @Override
    public String getText(String language) {
    	
    	if(!this._actiontextTranslationKey.equals("-1")){
    		
    		Map<String, Map<String, String>> translationMap = 
    				LanguageDataManager.getInstance().getTranslationMap();
    		
    		Map<String, String> theMap = translationMap.get(this._actiontextTranslationKey);
    		if(theMap != null && theMap.get(language) != null){
    			return theMap.get(language);
    		}else{
    			return "";
    		}
    	}else{
    		return "";
    	}
    }

    @Override
    public Map<String, String> getTexts() {
        	
           	// Unlike the location, device and equipment getters, this never returns null, because
           	// a missing table entry becomes a new empty map.
           	if(!this._actiontextTranslationKey.equals("-1")){
        		
        		Map<String, String> theMap = 
        				LanguageDataManager.getInstance().getTextMapForTranslationKey(this._actiontextTranslationKey);
        		
        		if(theMap != null){
        			return theMap;
        		}else{
        			return new HashMap<String, String>();
        		}
        	}else{
        		return new HashMap<String, String>();
        	}
        }

    @Override
    public void setScopeValue(byte scopeValue) {
        this._scopeValue = scopeValue;
    };

    @Override
    public void setResponsibilityValue(byte responsibilityValue) {
        this._responsibilityValue = responsibilityValue;
    }

    @Override
    public String getLocationDescription(String language) {
    	
    	if(!this._locationDescTranslationKey.equals("-1")){
    		
    		Map<String, Map<String, String>> translationMap = 
    				LanguageDataManager.getInstance().getTranslationMap();
    		
    		Map<String, String> theMap = translationMap.get(this._locationDescTranslationKey);
    		
    		if(theMap != null && theMap.get(language) != null){
    			return theMap.get(language);
    		}else{
    			return "";
    		}
    	}else{
    		return "";
    	}
    	
    }

    @Override
    public void setActionTextTranslationKey(String actionTextTranslationKey) {

        this._actiontextTranslationKey =  actionTextTranslationKey;
    }

    @Override
    public void setDeviceNameTranslationKey(String deviceNameTranslationKey){

        this._deviceNameTranslationKey = deviceNameTranslationKey;
    }

    @Override
    public void setEquipmentIdTranslationKey(String equipmentIdTranslationKey){

        this._equipmentIdTranslationKey = equipmentIdTranslationKey;
    }

    @Override
    public void setLocationDescTranslationKey(String locationDescTranslationKey){

        this._locationDescTranslationKey = locationDescTranslationKey;        
    }
    
    @Override
    public Map<String, String> getLocationDescriptions() {
    	
    	// The map comes straight from getTextMapForTranslationKey with no null substitution,
    	// unlike getTexts.
    	if(!this._locationDescTranslationKey.equals("-1")){
    		
    		Map<String, String> theMap = 
    				LanguageDataManager.getInstance().getTextMapForTranslationKey(this._locationDescTranslationKey);
    		
    		return theMap;
    	}else{    		
    		return new HashMap<String, String>();
    	}
    }

    /**
     * Compares this action's text in the configured language with the default action's text under
     * the lowercase key "en". If the default has no "en" text, the result is true, and the entry
     * is then left out of the stream. If this action has no text in the configured language, the
     * result is false.
     */
    private boolean checkIfTextIsSameAsDefaultText(String configuredLang, Action2 defaultAction){

        boolean isSameText = false;
        String defaultConfiguredLang = "EN".toLowerCase();
        Map<String, String> currentMap = this.getTexts();
        Map<String, String> defaultMap = defaultAction.getTexts();

        if(defaultMap.containsKey(defaultConfiguredLang)){
            String currentLanguageText = currentMap.get(configuredLang);    
            if(currentLanguageText != null){ 
                String defLangText = defaultMap.get(defaultConfiguredLang);
                // The default map contains the key here, but its value is not null-checked before
                // equals is called.
                if(defLangText.equals(currentLanguageText)){
                    isSameText = true;
                }
            }else{
                isSameText = false;
            }
        }else{
            isSameText = true;
        }        

        return isSameText;

    }

    @Override
    public void setOverrideValue(byte value) {

        this._overrideValue = value;
    }

    @Override
    public byte getOverrideValue() {
        return _overrideValue;
    }

    @Override
    public void print() {

        System.out.println("ScopeValue: " + this._scopeValue);
        System.out.println("responsibilityValue: " + this._responsibilityValue);
        System.out.println( "text: " + getTexts());
        System.out.println( "locationDescription: " + getLocationDescriptions()); 
        System.out.println("override: " + this._overrideValue);
        System.out.println( "deviceName: " + getDeviceNames());
        System.out.println( "equipmentId: " + getEquipmentIds());        
    }

    @Override
    public String toString(){
    	StringWriter sw = new StringWriter();
        sw.write("ScopeValue: " + this._scopeValue + "\n");
        sw.write("responsibilityValue: " + this._responsibilityValue + "\n");
        sw.write( "text: " + getTexts() + "\n");
        sw.write( "location: " + getLocationDescriptions() + "\n");
        // No line break follows the override value, so the device names are appended on the same
        // line.
        sw.write("override: " + this._overrideValue);
        sw.write( "deviceName: " + getDeviceNames());
        sw.write( "equipmentId: " + getEquipmentIds()); 
        return sw.toString();        
    }

    private static final long serialVersionUID = 8676656334617925302L;  

    private byte _scopeValue;
    private byte _responsibilityValue;
    private byte _overrideValue;    
    private ByteStreamCodec _textConverter;
    private String _actiontextTranslationKey;
    private String _equipmentIdTranslationKey;
    private String _deviceNameTranslationKey;
    private String _locationDescTranslationKey;    
    
	@Override
	public Map<String, String> getDeviceNames() {
		
		// A "-1" key yields a new empty map on each call. Writes to it are not stored anywhere.
		if(!this._deviceNameTranslationKey.equals("-1")){
    		
    		Map<String, String> theMap = 
    				LanguageDataManager.getInstance().getTextMapForTranslationKey(this._deviceNameTranslationKey);
    		
    		return theMap;
    	}else{
    		return new HashMap<String, String>();
    	}
	}

	@Override
	public Map<String, String> getEquipmentIds() {
		
		if(!this._equipmentIdTranslationKey.equals("-1")){
    		
    		Map<String, String> theMap = 
    				LanguageDataManager.getInstance().getTextMapForTranslationKey(this._equipmentIdTranslationKey);
    		
    		return theMap;
    	}else{
    		return new HashMap<String, String>();
    	}
	}

	@Override
	public byte getScopeValue() {
		return _scopeValue;
	}

	@Override
	public byte getResponsibilityValue() {
		return _responsibilityValue;
	}

	@Override
	public String getActionTextTranslationKey() {
		return _actiontextTranslationKey;
	}

	@Override
	public String getDeviceNameTranslationKey() {
		return _deviceNameTranslationKey;
	}

	@Override
	public String getEquipmentIdTranslationKey() {
		return _equipmentIdTranslationKey;
	}

	@Override
	public String getLocationDescTranslationKey() {
		return this._locationDescTranslationKey;
	}

	@Override
	public String getDeviceName(String language) {
		
		// Follows the same rules as getText: an empty string, never null, when there is no key, no
		// entry or no text for the language.
		if(!this._deviceNameTranslationKey.equals("-1")){
    		
    		Map<String, Map<String, String>> translationMap = 
    				LanguageDataManager.getInstance().getTranslationMap();
    		
    		Map<String, String> theMap = translationMap.get(this._deviceNameTranslationKey);
    		
    		if(theMap != null && theMap.get(language) != null){
    			return theMap.get(language);
    		}else{
    			return "";
    		}
    	}else{
    		return "";
    	}
	}

	@Override
	public String getEquipmentId(String language) {
		
		if(!this._equipmentIdTranslationKey.equals("-1")){
    		
    		Map<String, Map<String, String>> translationMap = 
    				LanguageDataManager.getInstance().getTranslationMap();
    		
    		Map<String, String> theMap = translationMap.get(this._equipmentIdTranslationKey);
    		
    		if(theMap != null && theMap.get(language) != null){
    			return theMap.get(language);
    		}else{
    			return "";
    		}
    	}else{
    		return "";
    	}
	}
}
