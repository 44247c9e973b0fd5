/*
 * Describes one diagnostic action: scope and responsibility bytes, texts per language, and an
 * override byte. When the override is 1, the action also carries device name, equipment id and
 * location description texts. DiagnosticByteStreams writes each action through
 * generateActionByteStream and, when parsing, sets the scope, responsibility, override and
 * translation keys on a new action.
 */
package com.dravera.ie.mpnoz.middleware.action;

import com.dravera.ie.mpnoz.util.ByteStreamCodec;

import java.util.Map;

public interface Action2 {

	
	public Action2 cloneAction(boolean withAllTexts);
	
	public byte getScopeValue();

	public void setScopeValue(byte scopeValue);
	
	public String getText(String language); 
	
	public Map<String, String> getTexts();		//action texts keyed by language
	
	public byte getResponsibilityValue();

	public void setResponsibilityValue(byte responsibilityValue);
	
	public Map<String, String> getLocationDescriptions();
	
	public String getLocationDescription(String language);
	
	public Map<String, String> getEquipmentIds();
	
	public String getEquipmentId(String language);
	
	public Map<String, String> getDeviceNames();
	
	public String getDeviceName(String language);
	
	public byte getOverrideValue();
	
	public void setOverrideValue(byte overrideValue);
	
	/**
	 * parentAction is the parent diagnostic's action at the same list index, or null when the
	 * parent has fewer actions. The returned bytes follow the one-byte position (index plus one)
	 * in the actions stream.
	 */
	public byte[] generateActionByteStream(ByteStreamCodec byteStreamGenerator, Action2 parentAction, boolean selectedForCopy, String networkLanguage);
	
	public void print();
	
	public boolean equals(Action2 action);
	
	public byte[] generateActionByteStreamTextOnly(ByteStreamCodec byteStreamGenerator, Action2 parentAction, String networkLanguage);
	
	/**
	 * parseActions passes "-1" when the stream carries network translation keys, since nothing is
	 * registered with the language manager then.
	 */
	public void setActionTextTranslationKey(String key);

	public void setDeviceNameTranslationKey(String key);

	public void setEquipmentIdTranslationKey(String key);

	public void setLocationDescTranslationKey(String key);
	
	public String getActionTextTranslationKey();

	public String getDeviceNameTranslationKey();

	public String getEquipmentIdTranslationKey();

	public String getLocationDescTranslationKey();
	
}
