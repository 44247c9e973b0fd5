/*
 * Stand-in for the engineering tool export library: the configurator export that the network tool built
 * a project's mappings from (its tool and interface CRC).
 */
package com.dravera.common.engtoolexport.pneexport;

import com.dravera.common.engtoolexport.common.FileSource;
import com.dravera.common.engtoolexport.engtoolexport.ModelObject;

public class OriginalToolInfo extends ModelObject {

	public OriginalToolInfo() {
		super("OriginalToolInfo");
	}

	public String getProjectInterfaceCrc() {
		return (String) get("projectInterfaceCrc");
	}

	public FileSource getFileSource() {
		return (FileSource) get("fileSource");
	}
}
