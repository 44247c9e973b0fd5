/*
 * Stand-in for the visualisation model library (not available): a plain bean with the members that the
 * mpnoz configurator calls.
 */
package com.dravera.ie.visu.model;

public abstract class AbstractNode {
	private String _name;
	private String _equipmentId;

	public String getName() {
		return _name;
	}

	public void setName(String name) {
		_name = name;
	}

	public String getEquipmentId() {
		return _equipmentId;
	}

	public void setEquipmentId(String equipmentId) {
		_equipmentId = equipmentId;
	}
}
