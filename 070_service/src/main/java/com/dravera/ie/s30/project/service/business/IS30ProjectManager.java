/*
 * Contract for project persistence and device exchange: lookup by id or name, listing, validated
 * save, file export and import, duplication under a new name, configuration download to and upload
 * from a named device, deletion, bulk save, report generation and saving error-stack data.
 */
package com.dravera.ie.s30.project.service.business;

import com.dravera.ie.s30.server.common.json.S30Response;
import com.dravera.ie.s30.server.common.json.S30UploadResponse;
import com.dravera.ie.s30.server.common.project.model.S30Project;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public interface IS30ProjectManager {

	public S30Response getProject(Long projectId);

	public S30Response getByName(String name);

	public S30Response findAll();

	public S30Response getAllProjectSummary();

	public S30Response save(S30Project projectToSave);

	public S30Response exportProject(Long projectId, String path);

	public S30Response importProjectFromPath(String importPath);

	public S30Response duplicate(long projectId, String newProjectName);

	public S30Response downloadConfiguration(S30Project toDownload, String portName);

	/**
	 * Upload answers with the richer S30UploadResponse, which can also carry a stored project that
	 * has the same name as the uploaded one.
	 */
	public S30UploadResponse uploadConfiguration(String portName);

	public S30Response delete(long projectId);

	public S30Response saveList(List<S30Project> projects);

	public S30Response generateReport(Long projectId, Map<String, String> intlMessagesMap);

	public S30Response saveErrorStackData(String errorStackDataSavePath, ArrayList<ArrayList<String>> errorStackData);

}
