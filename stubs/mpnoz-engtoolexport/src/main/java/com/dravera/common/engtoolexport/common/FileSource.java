/*
 * Stand-in for the engineering tool export library: the tool (type and version) that wrote an export.
 */
package com.dravera.common.engtoolexport.common;

import com.dravera.common.engtoolexport.engtoolexport.ModelObject;

public class FileSource extends ModelObject {

	public FileSource() {
		super("FileSource");
	}

	public ToolType getToolType() {
		return (ToolType) get("toolType");
	}

	public void setToolType(ToolType toolType) {
		set("toolType", toolType);
	}

	public String getToolVersion() {
		return (String) get("toolVersion");
	}

	public void setToolVersion(String toolVersion) {
		set("toolVersion", toolVersion);
	}
}
