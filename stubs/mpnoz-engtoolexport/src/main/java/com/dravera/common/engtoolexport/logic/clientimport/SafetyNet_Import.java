/*
 * Stand-in for the engineering tool export library: imports a project's SafetyNET mappings: the network
 * tool's exports, checked to belong to one network project with SIDs 1 to n, and to be built on
 * the interfaces the projects export now.
 */
package com.dravera.common.engtoolexport.logic.clientimport;

import com.dravera.common.engtoolexport.logic.ResourceUtils;
import com.dravera.common.engtoolexport.pneexport.PneExport;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.xml.parsers.ParserConfigurationException;

import org.xml.sax.SAXException;

public class SafetyNet_Import extends SafetyNet_Import_XMI {

	public Map<String, PneExport> getSafetyNetImportData(String exchangeFolder, String projectName)
			throws MappingInterfaceException {
		Map<String, PneExport> exports = getXMIImports(exchangeFolder);
		if (!exports.containsKey(projectName)) {
			throw new MappingInterfaceException(MAPPING_INTERFACE_ERROR.ERROR_2_NO_CONFIGURATION_FOUND, projectName);
		}
		if (exports.values().stream().map(e -> e.getPneProject().getName()).distinct().count() > 1) {
			throw new MappingInterfaceException(MAPPING_INTERFACE_ERROR.ERROR_3_MULTIPLE_PNE_PROJECTS, exchangeFolder);
		}
		List<Integer> sids = exports.values().stream().map(PneExport::getSid).sorted().collect(Collectors.toList());
		if (sids.stream().distinct().count() < sids.size()) {
			throw new MappingInterfaceException(MAPPING_INTERFACE_ERROR.ERROR_8_DUPLICATE_SIDS, sids.toString());
		}
		if (!sids.contains(1)) {
			throw new MappingInterfaceException(MAPPING_INTERFACE_ERROR.ERROR_15_NO_SID_EQUALS_ONE, sids.toString());
		}
		if (sids.get(sids.size() - 1) != sids.size()) {
			throw new MappingInterfaceException(MAPPING_INTERFACE_ERROR.ERROR_16_GAPS_IN_SID_LIST, sids.toString());
		}
		for (Map.Entry<String, PneExport> export : exports.entrySet()) {
			if (!export.getValue().getOriginalToolInfo().getProjectInterfaceCrc()
					.equals(readInterfaceCrc(exchangeFolder, export.getKey()))) {
				throw new MappingInterfaceException(export.getKey().equals(projectName)
						? MAPPING_INTERFACE_ERROR.ERROR_5_LOCAL_VARIABLE_INCONSISTENCY
						: MAPPING_INTERFACE_ERROR.ERROR_14_REMOTE_VARIABLE_INCONSISTENCY, export.getKey());
			}
		}
		return exports;
	}

	/** The interface CRC of the project's own export in the exchange folder, null without one. */
	private static String readInterfaceCrc(String exchangeFolder, String projectName) {
		File file = new File(exchangeFolder, projectName + "." + ResourceUtils.INSTANCE.XMI);
		try {
			return ResourceUtils.INSTANCE.loadEngToolExportModel(file.getPath()).getEngToolProject()
					.getProjectInterfaceCrc();
		} catch (IOException | SAXException | ParserConfigurationException | RuntimeException e) {
			return null;
		}
	}
}
