/*
 * Wraps the project repository with the reads, writes, imports, exports, duplication and device
 * transfers of projects, and reports each outcome in an S30Response whose status is 1 on success.
 * getProject, getByName and exportProject pass the loaded project through the safety checker; a
 * failed check puts the DB corruption error in the response and flags the stored row as corrupted.
 * save is the central write path: name uniqueness, a validator chosen by hardware version, an
 * engineering-model CRC check, then both CRCs recomputed before persisting. Import and duplicate
 * build a fresh copy, regenerate its model CRC and route it through save. A device download stores
 * the returned value with updateCRC, or flags corruption when the failure carries a transformation
 * error code.
 */
package com.dravera.ie.s30.project.service.business;

import com.dravera.ie.s30.project.service.dao.ProjectRepository;
import com.dravera.ie.s30.report.service.business.IS30ReportManager;
import com.dravera.ie.s30.server.common.crc.eng.IS30CRCAccessor;
import com.dravera.ie.s30.server.common.crc.eng.S30CRCAccessorFactory;
import com.dravera.ie.s30.server.common.exception.S30SafetyLoopException;
import com.dravera.ie.s30.server.common.json.JsonUtil;
import com.dravera.ie.s30.server.common.json.S30Response;
import com.dravera.ie.s30.server.common.json.S30UploadResponse;
import com.dravera.ie.s30.server.common.project.model.S30Project;
import com.dravera.ie.s30.server.common.project.model.summary.S30ProjectSummary;
import com.dravera.ie.s30.server.common.util.S30ServerCommonUtilities;
import com.dravera.ie.s30.server.common.validation.IS30ProjectValidator;
import com.dravera.ie.s30.server.common.validation.S30EnumErrorCodes;
import com.dravera.ie.s30.server.common.validation.S30ValidatorFactory;
import com.dravera.ie.s30.transformation.S30BytestreamManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class S30ProjectManager implements IS30ProjectManager {

	private static final Logger _logger = LoggerFactory.getLogger(S30ProjectManager.class);

	@Autowired
	public ProjectRepository projectRepository;

	@Autowired
	S30BytestreamManager s30BytestreamManager;

	@Autowired
	S30CRCAccessorFactory factory;

	@Autowired
	IS30ProjectValidator s30ProjectValidator;
	
	@Autowired
	S30ProjectSafetyChecker projectSafetyChecker;

	@Autowired
	IS30ReportManager reportManager;

	@Override
	public S30Response findAll() {
		S30Response response = new S30Response();
		try {
			List<S30Project> allProjects = (List<S30Project>) projectRepository.findAll();
			String serializedList = JsonUtil.serializePojo(allProjects);
			response.setStatus(1);
			response.setResult(serializedList);
		} catch (Exception e) {
			String errorString = "Error while  fetching summay list [" + e.getMessage() + "]";
			S30ServerCommonUtilities.handleException(response, S30EnumErrorCodes.PROJECT_GET_ALL, e);
		}
		return response;
	}

	@Override
	public S30Response getAllProjectSummary() {
		S30Response response = new S30Response();
		try {
			List<S30ProjectSummary> projectSummaryList = projectRepository.getAllProjectSummary();
			String serializedList = JsonUtil.serializePojo(projectSummaryList);
			response.setStatus(1);
			response.setResult(serializedList);
		} catch (Exception e) {
			S30ServerCommonUtilities.handleException(response, S30EnumErrorCodes.PROJECT_SUMMARY_LIST, e);
		}
		return response;
	}

	@Override
	public S30Response getProject(Long projectId) {
		S30Response response = new S30Response();
		try {
			// An unknown id hands null to the safety checker, and its verdict alone decides
			// between the corruption path and serializing null.
			S30Project s30Project = projectRepository.findById(projectId).orElse(null);
			if (!projectSafetyChecker.performSafetyCheckOnProjectRetrieval(s30Project)) {
				// DB CORRUPTION
				handleDbProjectCorruption(projectId, response);
			}else {
				String serialized = JsonUtil.serializePojo(s30Project);
				response.setResult(serialized);
				response.setStatus(1);
			}
			return response;
		} catch (Exception e) {
			S30ServerCommonUtilities.handleException(response, S30EnumErrorCodes.PROJECT_GET, e);
			return response;
		}
	}

	/**
	 * The error code is set before the row is flagged; if the flag update throws, the caller's
	 * catch also runs handleException on the same response.
	 */
	private void handleDbProjectCorruption(Long projectId, S30Response response) {
		S30ServerCommonUtilities.handleResponseError(response, S30EnumErrorCodes.CRC_ENG_MODEL_DB_CORRUPTION);
		projectRepository.updateDBProjectCorruptionById(S30Project.DB_PROJECT_CORRUPTED, projectId);
	}
	
	private void handleDbProjectCorruption(String projectName, S30Response response) {
		S30ServerCommonUtilities.handleResponseError(response, S30EnumErrorCodes.CRC_ENG_MODEL_DB_CORRUPTION);
		projectRepository.updateDBProjectCorruptionByName(S30Project.DB_PROJECT_CORRUPTED, projectName);
	}
	
	/**
	 * Used after a failed download: the first fault code classed as a transformation error flags
	 * the project as corrupted and ends the scan. A null list means there is nothing to check.
	 */
	private void checkDbCorruptionTransformationErrorCode(Long projectId, S30Response response) {
		List<Integer> faultCodes = response.getFaultCodes();
		if (faultCodes == null) {
			return;
		}
		for (int faultCode:faultCodes) {
			if (S30EnumErrorCodes.isTransformationErrorCode(faultCode)) {
				projectRepository.updateDBProjectCorruptionById(S30Project.DB_PROJECT_CORRUPTED, projectId);
				return;
			}
		}	
	}

	@Override
	public S30Response getByName(String name) {
		S30Response response = new S30Response();
		try {
			S30Project s30Project = projectRepository.findByProjectName(name);
			if (!projectSafetyChecker.performSafetyCheckOnProjectRetrieval(s30Project)) {
				// DB CORRUPTION
				handleDbProjectCorruption(name, response);
			}else {
				response.setResult(JsonUtil.serializePojo(s30Project));
				response.setStatus(1);
			}
			return response;
		} catch (Exception e) {
			S30ServerCommonUtilities.handleException(response, S30EnumErrorCodes.PROJECT_GET, e);
			return response;
		}
	}

	@Override
	public S30Response save(S30Project projectToSave) {

		S30Response response = new S30Response();
		String projectName = projectToSave.getProjectName();
		// check if exists another project with same name and a different id
		boolean isOkToSave = checkProjectSave(projectToSave);
		if (!isOkToSave) {
			_logger.error("Project  already EXISTS [" + projectName + "], can't be saved");
			S30ServerCommonUtilities.handleResponseError(response, S30EnumErrorCodes.PROJECT_ALREADY_EXISTS);
			return response;
		}
		_logger.info("Validating project [" + projectName + "]");
		try {
			// instantiate correct project validator
			IS30ProjectValidator s30ProjectValidator = S30ValidatorFactory.getValidatorForHwVersion(projectToSave.getHardwareVersion());
			Set<Integer> validationResultList = s30ProjectValidator.validateS30Project(projectToSave);

			// Any non-empty set of codes becomes the response's error list and nothing is saved;
			// control then falls through to the final return.
			if (validationResultList != null && validationResultList.size() > 0) {
				// save can't be done, validation failed
				S30ServerCommonUtilities.handleResponseError(response, validationResultList);

			} else {
				// in this point save should be done, validation perfomed without errors
				_logger.info("Start saving project [" + projectName + "]");
				_logger.info("No validation errors, proceed to save [" + projectName + "]");
				IS30CRCAccessor accessor = factory.getProjectCRCAccessor();
				// The CRC check runs on the incoming project before decorateProjectBeforeSave
				// overwrites both CRC values; a mismatch leaves the repository untouched.
				boolean crcCheckBeforeSave = accessor.generateAndCheckEngineeringModelCRC(projectToSave);
				if (crcCheckBeforeSave) {
					decorateProjectBeforeSave(projectToSave);
					S30Project savedProject = projectRepository.save(projectToSave);
					response.setResult(JsonUtil.serializePojo(savedProject));
					response.setStatus(1);
					_logger.info("Project [" + projectName + "]  successfully saved");
				} else {
					// CRC engineering model consistency check error on save
					S30ServerCommonUtilities.handleResponseError(response, S30EnumErrorCodes.CRC_ENG_MODEL_MISMATCH_ON_SAVE);
				}
				return response;
			}
		} catch (S30SafetyLoopException s) {
			_logger.error("Project [" + projectName + "] has safety validation exception: can't be saved");
			S30ServerCommonUtilities.handleResponseError(response, s.getErrorCode());
			return response;
		} catch (Exception e) {
			// generic exception
			_logger.error("Generic exception while saving Project [" + projectName + "] : it can't be saved");
			S30ServerCommonUtilities.handleException(response, S30EnumErrorCodes.PROJECT_SAVE, e);
			return response;
		}
		return response;
	}


	@Override
	public S30Response exportProject(Long projectId, String exportPath) {
		S30Response response = new S30Response();
		try {
			S30Project projectToExport = projectRepository.findById(projectId).orElse(null);
			if (!projectSafetyChecker.performSafetyCheckOnProjectRetrieval(projectToExport)) {
				// DB CORRUPTION
				handleDbProjectCorruption(projectId, response);
			}else {
				JsonUtil.writeToFile(projectToExport, exportPath);
				response.setStatus(1);
			}
		} catch (Exception e) {
			S30ServerCommonUtilities.handleException(response, S30EnumErrorCodes.PROJECT_EXPORT, e);
		}
		return response;
	}

	@Override
	public S30Response importProjectFromPath(String importPath) {
		S30Response response = new S30Response();
		try {
			// The safety check runs on the file's contents, so an unreadable or inconsistent
			// export is rejected before any repository access.
			S30Project projectToImport = (S30Project) JsonUtil.readFromFile(importPath, S30Project.class);
			boolean safetyCheckPassed = projectSafetyChecker.performSafetyCheckOnProjectRetrieval(projectToImport);
			_logger.info("importing project "+importPath+". safety check passed: "+safetyCheckPassed);
			// A failed check on an imported file reports the corruption error without touching
			// any stored project.
			if (!safetyCheckPassed) {
				// DB CORRUPTION
				S30ServerCommonUtilities.handleResponseError(response, S30EnumErrorCodes.CRC_ENG_MODEL_DB_CORRUPTION);
			}else {
				// Builds a fresh instance from a JSON copy that names id and both CRC fields; the
				// engineering-model CRC is then regenerated on it before the name check.
				String projectWithoutIdsString =  JsonUtil.duplicateJSONString(projectToImport, new String[] {"id", "configurationCRC", "engineeringModelCRC"});
				S30Project projectWithoutIds = (S30Project) JsonUtil.deserializePojo(projectWithoutIdsString, S30Project.class);
				factory.getProjectCRCAccessor().generateAndSetEngineeringModelCRC(projectWithoutIds);
				// Checked here so that a name clash reports the import-specific
				// PROJECT_IMPORT_ALREADY_EXISTS; save repeats the same check.
				boolean isOkToSave = checkProjectSave(projectWithoutIds);
				if (isOkToSave) {
					// The whole response is replaced by save's, including its validation or CRC
					// errors.
					response = save(projectWithoutIds);
				} else {
					String projectName = projectWithoutIds.getProjectName();
					_logger.error("Project [" + projectName + "] already EXISTS, can't be imported");
					S30ServerCommonUtilities.handleResponseError(response, S30EnumErrorCodes.PROJECT_IMPORT_ALREADY_EXISTS);
				}
			}
		} catch (Exception e) {
			S30ServerCommonUtilities.handleException(response, S30EnumErrorCodes.PROJECT_IMPORT, e);
		}
		return response;
	}

	@Override
	public S30Response duplicate(long projectId, String newProjectName) {

		// Loading through getProject applies the safety check, so a corrupted original is flagged
		// and its error response is returned unchanged. This method has no catch, so exceptions
		// from the copy or deserialization reach the caller.
		S30Response originalProjectResponse = getProject(projectId);

		if(1!=originalProjectResponse.getStatus()){
			return originalProjectResponse;
		}
		String originalProjectSerialized = originalProjectResponse.getResult();

		String duplicatedProjectSerialized = JsonUtil.duplicateJSONString(originalProjectSerialized, new String[]{"id","configurationCRC", "creationDate","engineeringModelCRC","lastModifiedDate","uuid"});
		S30Project duplicatedProject = (S30Project) JsonUtil.deserializePojo(duplicatedProjectSerialized,S30Project.class);

		// The new name is set after copying, so save's uniqueness check rejects a name already in
		// use by another project.
		duplicatedProject.setProjectName(newProjectName);
		factory.getProjectCRCAccessor().generateAndSetEngineeringModelCRC(duplicatedProject);

		return save(duplicatedProject);
	}

	@Override
	public S30Response generateReport(Long projectId, Map<String, String> intlMessagesMap) {
		// Unlike getProject, no safety check runs here; an unknown id passes null to the report
		// manager.
		S30Project projectToPrint = projectRepository.findById(projectId).orElse(null);
		return reportManager.generateReport(projectToPrint, intlMessagesMap);
	}


	@Override
	public S30Response saveErrorStackData(String errorStackDataSavePath, ArrayList<ArrayList<String>> errorStackData) {
		return s30BytestreamManager.saveErrorStackData(errorStackDataSavePath,errorStackData);
	}
	
	@Override
	public S30Response downloadConfiguration(S30Project project, String onlineDeviceName) {
		// On success the result string is stored with updateCRC for the project's id. If that
		// update fails, handleException adds CRC_UPDATE_CONF_CRC_ERROR to the same response even
		// though the device transfer itself succeeded.
		S30Response response = s30BytestreamManager.safeDownloadProject(project, onlineDeviceName);
		if (1 == response.getStatus()) {
			// successfully download of configuration
			try {
				projectRepository.updateCRC(response.getResult(), project.getId());
			} catch (Exception e) {
				S30ServerCommonUtilities.handleException(response, S30EnumErrorCodes.CRC_UPDATE_CONF_CRC_ERROR, e);
			}
		} else {
			//examine if the result has DB corruption transformation error, in that case updated the DB CORRUPTED field on DB
			checkDbCorruptionTransformationErrorCode(project.getId(),response);
		}

		return response;

	}
	@Override
	public S30UploadResponse uploadConfiguration(String onlineDeviceName) {

		S30UploadResponse response = s30BytestreamManager.safeUploadProject(onlineDeviceName);

		// Nothing is stored here; a stored project with the uploaded name is only attached so the
		// caller can compare the two. A deserialization or lookup failure is reported as
		// PROJECT_GET.
		if (1 == response.getStatus()) {
			try {
				String uploadedProjectString = response.getResult();
				S30Project uploadedProject = (S30Project) JsonUtil.deserializePojo(uploadedProjectString,
						S30Project.class);
				String uploadedProjectName = uploadedProject.getProjectName();
				S30Project existingProject = projectRepository.findByProjectName(uploadedProjectName);
				if (existingProject != null) {
					String existingProjectSerialized = JsonUtil.serializePojo(existingProject);
					response.setExistingProject(existingProjectSerialized);
				}
			} catch (Exception e) {
				S30ServerCommonUtilities.handleException(response, S30EnumErrorCodes.PROJECT_GET, e);
			}

		}
		return response;
	}

	@Override
	public S30Response delete(long projectId) {
		S30Response response = new S30Response();
		try {
			projectRepository.deleteById(projectId);
			response.setStatus(1);
			// The result is the deleted id as a decimal string.
			response.setResult("" + projectId);// return the deleted id
		} catch (Exception e) {
			S30ServerCommonUtilities.handleException(response, S30EnumErrorCodes.PROJECT_DELETE, e);
		}
		return response;
	}

	@Override
	public S30Response saveList(List<S30Project> projects) {
		S30Response response = new S30Response();
		try {
			// Persists the list as given, without the name, validation or CRC steps that save
			// applies.
			projectRepository.saveAll(projects);
			response.setStatus(1);
		} catch (Exception e) {
			S30ServerCommonUtilities.handleException(response, S30EnumErrorCodes.PROJECT_SAVE_ALL, e);
		}
		return response;
	}

	/**
	 * The engineering-model CRC is generated first, then the configuration CRC is computed from
	 * the bytestream manager and stored as a decimal string.
	 */
	public void decorateProjectBeforeSave(S30Project project) {
		updateEngineeringModelCRC(project);
		updateConfigurationCRC(project);
	}

	public void updateConfigurationCRC(S30Project project) {
		int configurationCRC = s30BytestreamManager.calculateCRCValue(project);
		project.setConfigurationCRC("" + configurationCRC);
	}

	public void updateEngineeringModelCRC(S30Project project) {

		IS30CRCAccessor crcAccessor = factory.getProjectCRCAccessor();
		crcAccessor.generateAndSetEngineeringModelCRC(project);
	}

	/**
	 * For a new project (null id), a stored project with exactly the same name blocks the save.
	 * For an existing id, the save is allowed only when the stored project with that name has the
	 * same id: saving id 5 named "A" passes when "A" is stored as id 5 and fails when it is stored
	 * as id 7.
	 */
	private boolean checkProjectSave(S30Project projectToSave) {
		boolean checkSave = true;
		String projectName = projectToSave.getProjectName();
		S30Project existingProject = projectRepository.findByProjectName(projectName);
		if (existingProject != null) {
			if (projectToSave.getId() == null) {
				if (existingProject.getProjectName().equals(projectName)) {
					checkSave = false;
				}
			} else {

				if (existingProject.getId().compareTo(projectToSave.getId()) != 0) {
					checkSave = false;
				}
			}
		}
		return checkSave;
	}
}
