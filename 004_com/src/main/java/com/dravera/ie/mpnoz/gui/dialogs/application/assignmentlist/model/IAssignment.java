/*
 * Declares the per-row data that the assignment list dialogs, filters and sorters read and set: IO
 * and display texts, user text and location description with their translation keys, module
 * placement, kind flags, and the updated and valid flags.
 */
package com.dravera.ie.mpnoz.gui.dialogs.application.assignmentlist.model;

/**
 * An entry of the assignment list: an IO of a module and what it is assigned to.
 */
public interface IAssignment {

	String getIO();

	String getUserText();

	String toString();

	String getLocationDescription();

	/**
	 * The dialog's editing columns call this and updateUserText with trimmed text, and only when
	 * it differs from the current getter value.
	 */
	void updateLocationDescription(String locationDescription);

	void updateUserText(String userText);

	void updateHardwareFilterTime(String filterTime);

	String getBitInformation();

	String getTestPulse();

	void setTestPulse(String testPulse);

	boolean isUpdatedAssignment();

	void setUpdatedAssignment(boolean isUpdated);

	/**
	 * Text of the dialog's IO column and the key AssignmentIOComparator sorts by.
	 */
	String getDisplayIOString();

	void setIOString(String ioName);

	boolean isUsed();

	boolean isReusable();

	void setUsed(boolean isUsed);

	void setReusable(boolean canBeReUsed);

	boolean isStandardIO();

	void setStandardIO(boolean isStandard);

	boolean isStandardVirtualIO();

	void setStandardVirtualIO(boolean isVirtual);

	void setHardwareEquipmentID(String hardwareEquipmentID);

	/**
	 * The dialog's equipment ID filter accepts a row when this or getParentID matches.
	 */
	String getHardwareEquipmentID();

	void setInputSide(boolean inputSide);

	boolean isInputSide();

	void setHardwareByteIndex(byte posInHardwareConfig);

	byte getHardwareByteIndex();

	/**
	 * Together with isProgramConnector, decides which IO list filter entry a row falls under.
	 */
	boolean isConnectionPoint();

	boolean isTestPulseIO();

	void setTestPulseIO(boolean testPulseIO);

	String getParentID();

	String getUserTextTranslationKey();

	String getLocDescTranslationKey();

	void setUserTextTranslationKey(String userText);

	void setLocDescTranslationKey(String locDesc);

	void setParentID(String parentID);

	String getProgramName();

	void setProgramName(String programName);

	boolean isProgramConnector();

	void setIsUserProgramConnector(boolean isUserProgramConnector);

	boolean isUserProgramConnector();

	String getIOPart();

	String getSafetyNetMapping();

	String getHardwareFilterTime();

	void setSafetyNetMapping(String safetyNetMapping);

	int getHardwareFilterTimeInt();

	boolean isValid();

	void setValidAssignment(boolean isValid);

	String getWirebreak();
}
