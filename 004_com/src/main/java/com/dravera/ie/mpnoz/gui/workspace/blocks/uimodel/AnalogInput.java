package com.dravera.ie.mpnoz.gui.workspace.blocks.uimodel;

/**
 * An analog input offered to an analog function block: the input's name and the equipment ID of
 * its module. Inputs sort by name, then by equipment ID.
 */
public class AnalogInput implements Comparable<AnalogInput> {

	private String inputValue = "";

	private String equipIDValue = "";

	public String getInputValue() {
		return inputValue;
	}

	public void setInputValue(String inputValue) {
		this.inputValue = inputValue == null ? "" : inputValue;
	}

	public String getEquipIDValue() {
		return equipIDValue;
	}

	public void setEquipIDValue(String equipIDValue) {
		this.equipIDValue = equipIDValue == null ? "" : equipIDValue;
	}

	@Override
	public int compareTo(AnalogInput other) {
		int byInput = inputValue.compareTo(other.inputValue);
		return byInput != 0 ? byInput : equipIDValue.compareTo(other.equipIDValue);
	}
}
