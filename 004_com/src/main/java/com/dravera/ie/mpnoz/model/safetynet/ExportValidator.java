/*
 * Checks an engineering-tool export against the current project before it is accepted, and stops
 * at the first check that fails. The checks run in this order: the interface CRC recomputed from
 * the export, the file source tool type and version, the project name, exactly one device, and
 * then the device's variables against the used inputs and outputs of the project's SafetyNet
 * module. Each failure first records a stage on SafetyNetProjectController and then throws
 * ExportException, so callers see both where and why validation stopped.
 */
package com.dravera.ie.mpnoz.model.safetynet;

import com.dravera.common.engtoolexport.common.DataDirection;
import com.dravera.common.engtoolexport.common.DataType;
import com.dravera.common.engtoolexport.common.FileSource;
import com.dravera.common.engtoolexport.common.SafetyType;
import com.dravera.common.engtoolexport.common.Variable;
import com.dravera.common.engtoolexport.engtoolexport.Device;
import com.dravera.common.engtoolexport.engtoolexport.EngToolExport;
import com.dravera.common.engtoolexport.logic.ResourceUtils;
import com.dravera.common.engtoolexport.logic.crc.CrcAccessorFactory;
import com.dravera.ie.mpnoz.hardware.module.SafetyNetModule;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.middleware.SafetyNetProjectController;
import com.dravera.ie.mpnoz.middleware.SafetyNetStage;

import java.util.List;

import lombok.SneakyThrows;

import org.eclipse.emf.common.util.EList;

public class ExportValidator {

	@SneakyThrows
	public void validateExport(EngToolExport export, ProjectInterface projectInterface) {
		String newProjectInterfaceCrc = export.getEngToolProject().getProjectInterfaceCrc();
		// An empty stored CRC fails at once; otherwise the stored value must equal a CRC generated
		// freshly from the same export, so an export whose interface content no longer matches its
		// recorded CRC is rejected.
		if (export.getEngToolProject().getProjectInterfaceCrc().isEmpty()
				|| !newProjectInterfaceCrc.equals(CrcAccessorFactory.INSTANCE.getCrcAccessor().generateProjectInterfaceCrc(export))) {
			// Only this failure sets the interface stage; every later check sets the
			// transformation stage.
			SafetyNetProjectController.setStage(SafetyNetStage.SafetyNet_Interface_for_Export);
			throw new ExportException("Interface CRC Incorrect");
		}
		SafetyNetModule safetyNetDevice = (SafetyNetModule) projectInterface.getMainProgram().getTableManager()
				.getHardwareModuleManager().getSafetyNetDevice();
		FileSource source = export.getFileSource();
		// The tool version must equal this literal string exactly; a different build string fails
		// even if the tool type is valid.
		if (!ResourceUtils.isValidPMNEToolType(source.getToolType())
				|| !source.getToolVersion().equals("v10.14.5 build 8237")) {
			SafetyNetProjectController.setStage(SafetyNetStage.HardwareModuleManager_SafetyNetModule_Transformation);
			throw new ExportException("File Source Incorrect");
		}

		if (!export.getEngToolProject().getName().equals(projectInterface.getShortProjectName())) {
			SafetyNetProjectController.setStage(SafetyNetStage.HardwareModuleManager_SafetyNetModule_Transformation);
			throw new ExportException("Project Name Incorrect");
		}

		// The IO checks below read only the first device, so an export with no device or with
		// several devices is rejected here.
		if (export.getEngToolProject().getDeviceList().size() != 1) {
			SafetyNetProjectController.setStage(SafetyNetStage.HardwareModuleManager_SafetyNetModule_Transformation);
			throw new ExportException("Incorrect number of devices in the export file");
		}

		Device pneG9Device = export.getEngToolProject().getDeviceList().get(0);
		EList<Variable> variableList = pneG9Device.getVariableList();

		List<String> usedSafetyNetModuleInputs = safetyNetDevice.getUsedSafetyNetModuleInputs();
		List<String> usedSafetyNetModuleOutputs = safetyNetDevice.getUsedSafetyNetModuleOutputs();

		// The loops below only look up used names in the export and would not notice extra
		// variables on their own, so the totals must also agree. Example: 3 used inputs and 2 used
		// outputs need exactly 5 variables.
		if (variableList.size() != (usedSafetyNetModuleInputs.size() + usedSafetyNetModuleOutputs.size())) {
			SafetyNetProjectController.setStage(SafetyNetStage.HardwareModuleManager_SafetyNetModule_Transformation);
			throw new ExportException("Incorrect number of IO's in the export file");
		}

		for (String itemName : usedSafetyNetModuleInputs) {
			boolean found = false;
			for (Variable var : variableList) {
				// A used name matches a variable when it ends with the variable's name, so a name
				// carrying a prefix before the variable name is accepted; the first matching
				// variable decides the outcome.
				if (itemName.endsWith(var.getName())) {
					found = true;
					// A matched input must be INPUT, fail-safe (FS) and SAFEBOOL; any mismatch
					// counts as corruption instead of moving on to another candidate.
					if (var.getDataDirection() != DataDirection.INPUT || var.getSafetyType() != SafetyType.FS
							|| var.getDataType() != DataType.SAFEBOOL) {
						SafetyNetProjectController
								.setStage(SafetyNetStage.HardwareModuleManager_SafetyNetModule_Transformation);
						throw new ExportException("Found corrupt Input");
					} else {
						break;
					}
				}
			}
			// No variable name was a suffix of this used input, so the export lacks it.
			if (!found) {
				SafetyNetProjectController.setStage(SafetyNetStage.HardwareModuleManager_SafetyNetModule_Transformation);
				throw new ExportException("Found unmodeled IO " + itemName);
			}
		}

		for (String itemName : usedSafetyNetModuleOutputs) {
			boolean found = false;
			for (Variable var : variableList) {
				// Outputs use the same suffix match and checks as inputs, except that the
				// direction must be OUTPUT.
				if (itemName.endsWith(var.getName())) {
					found = true;
					if (var.getDataDirection() != DataDirection.OUTPUT || var.getSafetyType() != SafetyType.FS
							|| var.getDataType() != DataType.SAFEBOOL) {
						SafetyNetProjectController
								.setStage(SafetyNetStage.HardwareModuleManager_SafetyNetModule_Transformation);
						throw new ExportException("Found corrupt Output");
					} else {
						break;
					}
				}
			}
			if (!found) {
				SafetyNetProjectController.setStage(SafetyNetStage.HardwareModuleManager_SafetyNetModule_Transformation);
				throw new ExportException("Found unmodeled IO " + itemName);
			}
		}
	}
}
