/*
 * Stand-in for the engineering tool export library: the root of an export file (date, checksum of the file,
 * the tool that wrote it and the project it exports).
 */
package com.dravera.common.engtoolexport.engtoolexport;

import com.dravera.common.engtoolexport.common.FileSource;

public class EngToolExport extends ModelObject {

	EngToolExport() {
		super("EngToolExport");
	}

	public String getExportDate() {
		return (String) get("exportDate");
	}

	public void setExportDate(String exportDate) {
		set("exportDate", exportDate);
	}

	public String getFileChecksum() {
		return (String) get("fileChecksum");
	}

	public void setFileChecksum(String fileChecksum) {
		set("fileChecksum", fileChecksum);
	}

	public FileSource getFileSource() {
		return (FileSource) get("fileSource");
	}

	public void setFileSource(FileSource fileSource) {
		set("fileSource", fileSource);
	}

	public EngToolProject getEngToolProject() {
		return (EngToolProject) get("engToolProject");
	}

	public void setEngToolProject(EngToolProject engToolProject) {
		set("engToolProject", engToolProject);
	}
}
