/*
 * Stand-in for the engineering tool export library: what the network tool hands back for one project of
 * the network: the project's SafetyNET ID (SID), the checksums of this file and of the network
 * tool's project, the tool that wrote it, what it was built from and the network project.
 */
package com.dravera.common.engtoolexport.pneexport;

import com.dravera.common.engtoolexport.common.FileSource;
import com.dravera.common.engtoolexport.engtoolexport.ModelObject;

public class PneExport extends ModelObject {

	public PneExport() {
		super("PneExport");
	}

	public int getSid() {
		return (Integer) get("sid");
	}

	public String getFileChecksum() {
		return (String) get("fileChecksum");
	}

	public String getPmneFileChecksum() {
		return (String) get("pmneFileChecksum");
	}

	public FileSource getFileSource() {
		return (FileSource) get("fileSource");
	}

	public OriginalToolInfo getOriginalToolInfo() {
		return (OriginalToolInfo) get("originalToolInfo");
	}

	public PneProject getPneProject() {
		return (PneProject) get("pneProject");
	}
}
