/*
 * Lets a UI model read and set one input's equipment ID, input and test pulse choices, its enabled
 * flags and display texts, and dispose of it; no call order is fixed here.
 */
package com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel;

/**
 * A configurable input of a block's user interface model.
 */
public interface IConfigurableInput {

	String getEquipIDSelection();

	void setEquipIDSelection(String equipID);

	String getInputSelection();

	void setInputSelection(String input);

	String getTestPulseSelection();

	void setTestPulseSelection(String testPulseSelection);

	int getTestPulseValue();

	void setTestPulseValue(int testPulseValue);

	String getInputString();

	void setInputString(String ioString, String userText, boolean appendAsterisk);

	void setEnabled(boolean enabled);

	boolean isEnabled();

	boolean isTestPulseEnabled();

	void setTestPulseEnabled(boolean testPulseEnabled);

	/**
	 * Redeclaring toString adds no requirement, since every object inherits one from Object.
	 */
	String toString();

	boolean isDecentralised();

	void dispose();

	String getDisplayString();
}
