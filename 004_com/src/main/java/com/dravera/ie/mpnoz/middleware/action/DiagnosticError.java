/*
 * Describes the error of a diagnostic: its texts per language and an override byte. When the
 * override is 1, the error adds device name, equipment id and location description texts, each
 * referenced by a translation key. DiagnosticByteStreams.parseError fills an error in stream
 * order: error text key, override value, then the three override keys.
 */
package com.dravera.ie.mpnoz.middleware.action;

import com.dravera.ie.mpnoz.util.ByteStreamCodec;

import java.util.Map;

public interface DiagnosticError {
	
	
	public DiagnosticError cloneError(boolean withTexts);

	public String getErrorText(String language);
	
	public Map<String, String> getErrorTexts();

	public String getErrorTextTranslationKey();

	/**
	 * parseError keeps "-1" when the stream holds network translation keys.
	 */
	public void setErrorTextTranslationKey(String key);

	public Map<String, String> getLocationDescriptions();
	
	public String getLocationDescription(String language);

	public void setLocationDescTranslationKey(String key);

	public String getLocationDescTranslationKey();

	public Map<String, String> getEquipmentIds();
	
	public String getEquipmentId(String language);

	public void setEquipmentIdTranslationKey(String key);

	public String getEquipmentIdTranslationKey();

	public Map<String, String> getDeviceNames();
	
	public String getDeviceName(String language);

	public void setDeviceNameTranslationKey(String key);

	public String getDeviceNameTranslationkey();

	public byte getOverrideValue();

	/**
	 * Only the value 1 makes parseError read the device name, equipment id and location
	 * description text blocks.
	 */
	public void setOverrideValue(byte overrideValue);

	public byte[] generateErrorByteStream(ByteStreamCodec byteStreamGenerator,
			DiagnosticError errorToCompare, boolean isClone, String networkLanguage);

	public void print();

	public boolean equals(DiagnosticError safetyError);

	public byte[] generateErrorByteStreamTextOnly(
			ByteStreamCodec byteStreamGenerator,
			DiagnosticError errorToCompare, String networkLanguage);
	
}
