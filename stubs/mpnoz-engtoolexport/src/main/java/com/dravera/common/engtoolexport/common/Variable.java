/*
 * Stand-in for the engineering tool export library: a variable a device offers to the network (one
 * SafetyNET input or output), named in the project's and the network's namespaces.
 */
package com.dravera.common.engtoolexport.common;

import com.dravera.common.engtoolexport.engtoolexport.ModelObject;

public class Variable extends ModelObject {

	public Variable() {
		super("Variable");
	}

	public String getName() {
		return (String) get("name");
	}

	public void setName(String name) {
		set("name", name);
	}

	public String getEquipId() {
		return (String) get("equipId");
	}

	public void setEquipId(String equipId) {
		set("equipId", equipId);
	}

	public String getExecNamespace() {
		return (String) get("execNamespace");
	}

	public void setExecNamespace(String execNamespace) {
		set("execNamespace", execNamespace);
	}

	public String getUserNamespace() {
		return (String) get("userNamespace");
	}

	public void setUserNamespace(String userNamespace) {
		set("userNamespace", userNamespace);
	}

	public DataDirection getDataDirection() {
		return (DataDirection) get("dataDirection");
	}

	public void setDataDirection(DataDirection dataDirection) {
		set("dataDirection", dataDirection);
	}

	public SafetyType getSafetyType() {
		return (SafetyType) get("safetyType");
	}

	public void setSafetyType(SafetyType safetyType) {
		set("safetyType", safetyType);
	}

	public DataType getDataType() {
		return (DataType) get("dataType");
	}

	public void setDataType(DataType dataType) {
		set("dataType", dataType);
	}

	public long getCycleTime() {
		return (Long) get("cycleTime");
	}

	public void setCycleTime(long cycleTime) {
		set("cycleTime", cycleTime);
	}
}
