/*
 * Reads the checksum stored in the project's export model file in the sync folder and shortens it
 * for display. The file path is the project name, with the "mpnoz2" and "mpnoz" substrings
 * removed, plus "XMI". A read or parse failure is logged and treated like a missing checksum. When
 * there is no checksum, the method returns a localized resource string instead.
 */
package com.dravera.ie.mpnoz.model.safetynet;

import com.dravera.common.engtoolexport.engtoolexport.EngToolExport;
import com.dravera.common.engtoolexport.logic.ResourceUtils;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.ProjectManager;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.io.File;
import java.io.IOException;

import javax.xml.parsers.ParserConfigurationException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.SAXException;

public class ExportCrcHelper {

	private Logger _logger = LoggerFactory.getLogger(ExportCrcHelper.class);

	public ExportCrcHelper() {
	}

	public String getExportCrc() {
		ProjectManager projectManager = (ProjectManager) MiddlewareHolder.getMiddleware().getProject();
		// "mpnoz2" is removed before "mpnoz"; the other order would leave a stray "2". For
		// example, "mpnoz2Plant" becomes "Plant", and the file read is "<syncFolder>/PlantXMI".
		String projectName = new String(projectManager.getProjectNameWithoutPath()).replace("mpnoz2", "")
				.replace("mpnoz", "");
		String crc = "";
		try {
			EngToolExport existingExport = ResourceUtils.INSTANCE
					.loadEngToolExportModel(projectManager.getSafetyNetInterface().getSafetyNetSyncFolder()
							.getAbsolutePath().toString() + File.separator + projectName + "XMI");
			crc = existingExport.getFileChecksum();
		} catch (IOException | SAXException | ParserConfigurationException e) {
			_logger.error("Error Reading Export File", e);
		}
		// Keeps the last 8 characters in upper case, so "0123456789abcdef" gives "89ABCDEF". A
		// null or empty checksum, including the "" left after a caught read error, yields the "no
		// export found" text.
		crc = ((crc != null) && (!crc.isEmpty()))
				? crc.substring(crc.length() - 8, (crc.length())).toUpperCase()
				: MPNOZResourceManager.instance().getResourceString("GRP_SAFETYNET_NO_EXPORT_FOUND");
		return crc;
	}

}
