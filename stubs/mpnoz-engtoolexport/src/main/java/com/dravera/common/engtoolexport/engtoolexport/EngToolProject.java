/*
 * Stand-in for the engineering tool export library: the exported project: its name, comment, interface
 * CRC and devices.
 */
package com.dravera.common.engtoolexport.engtoolexport;

import org.eclipse.emf.common.util.EList;

public class EngToolProject extends ModelObject {

	EngToolProject() {
		super("EngToolProject");
	}

	public String getName() {
		return (String) get("name");
	}

	public void setName(String name) {
		set("name", name);
	}

	public void setComment(String comment) {
		set("comment", comment);
	}

	public String getProjectInterfaceCrc() {
		return (String) get("projectInterfaceCrc");
	}

	public void setProjectInterfaceCrc(String projectInterfaceCrc) {
		set("projectInterfaceCrc", projectInterfaceCrc);
	}

	@SuppressWarnings("unchecked")
	public EList<Device> getDeviceList() {
		return (EList<Device>) get("deviceList");
	}
}
