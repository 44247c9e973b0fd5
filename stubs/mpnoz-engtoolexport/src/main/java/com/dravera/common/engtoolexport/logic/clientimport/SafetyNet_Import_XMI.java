/*
 * Stand-in for the engineering tool export library: reads the exports the network tool writes into the
 * output folder of the exchange folder, one XMI file per project of the network.
 */
package com.dravera.common.engtoolexport.logic.clientimport;

import com.dravera.common.engtoolexport.logic.ResourceUtils;
import com.dravera.common.engtoolexport.pneexport.PneExport;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.TreeMap;

import org.eclipse.emf.ecore.EObject;

public class SafetyNet_Import_XMI {

	static final String OUTPUT_FOLDER = "PNOZmulti Network Editor Output";

	/** The exports of the network's projects by project name (the file's name). */
	public Map<String, PneExport> getXMIImports(String exchangeFolder) throws MappingInterfaceException {
		String extension = "." + ResourceUtils.INSTANCE.XMI;
		File[] files = new File(exchangeFolder, OUTPUT_FOLDER).listFiles((dir, name) -> name.endsWith(extension));
		if (files == null || files.length == 0) {
			throw new MappingInterfaceException(MAPPING_INTERFACE_ERROR.ERROR_6_FILES_MISSING,
					"no exports in " + new File(exchangeFolder, OUTPUT_FOLDER));
		}
		Map<String, PneExport> exports = new TreeMap<>();
		for (File file : files) {
			EObject root;
			try {
				root = ResourceUtils.INSTANCE.load(file.getPath());
			} catch (IOException | RuntimeException e) {
				root = null;
			}
			if (!(root instanceof PneExport) || ((PneExport) root).getPneProject() == null) {
				throw new MappingInterfaceException(MAPPING_INTERFACE_ERROR.ERROR_7_MAPPINGS_CORRUPT, file.getPath());
			}
			String name = file.getName();
			exports.put(name.substring(0, name.length() - extension.length()), (PneExport) root);
		}
		return exports;
	}
}
