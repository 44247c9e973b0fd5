/*
 * Builds a project's PDF report. It loads a new document, the project and the message map into the
 * shared report context, then adds the front page and the four generated pages in a fixed order.
 * If building the pages fails, the error goes into the response and nothing is saved. Otherwise
 * the document is saved in the temp folder as the project name plus ".pdf", but only if that path
 * resolves inside the folder. The response then carries a file URL and status 1.
 */
package com.dravera.ie.s30.report.service.business;

import com.dravera.ie.s30.report.service.business.generator.ProjectDetails.S30ReportProjectDetailsGenerator;
import com.dravera.ie.s30.report.service.business.generator.deviceSettings.S30ReportDeviceSettingsGenerator;
import com.dravera.ie.s30.report.service.business.generator.grid.S30ReportFunctionGridGenerator;
import com.dravera.ie.s30.report.service.business.generator.outputSettings.S30ReportOutputSettingsGenerator;
import com.dravera.ie.s30.report.service.util.IS30ReportPDFUtil;
import com.dravera.ie.s30.server.common.json.S30Response;
import com.dravera.ie.s30.server.common.project.model.S30Project;
import com.dravera.ie.s30.server.common.util.S30ServerCommonUtilities;
import com.dravera.ie.s30.server.common.validation.S30EnumErrorCodes;

import java.io.File;
import java.io.IOException;
import java.nio.file.Path;
import java.util.Map;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * The S30 Report Manager business class.
 *
 */
@Service
public class S30ReportManager implements IS30ReportManager {

	private static final Logger logger = LoggerFactory.getLogger(S30ReportManager.class);

	/**
	 * The system temp path with backslashes turned into forward slashes, plus "/s30". For example,
	 * "C:\Temp" becomes "C:/Temp/s30".
	 */
	public static final String TEMP_DIRECTORY = System.getProperty("java.io.tmpdir").replace("\\", "/") + "/s30";

	@Autowired
	private IS30ReportPDFUtil pdfUtil; 
	
	@Autowired
	private S30ReportProjectDetailsGenerator projectDetailsPage;
	
	@Autowired
	private S30ReportDeviceSettingsGenerator deviceSettingsGenerator;
	
	@Autowired
	private S30ReportFunctionGridGenerator functionGridGenerator;
	
	@Autowired
	private S30ReportOutputSettingsGenerator outputSettingsGenerator;
	
	@Autowired 
	private S30ReportContext s30ReportContext;
	
	@Override
	public synchronized S30Response generateReport(S30Project project, Map<String, String> intlMessagesMap) {

		S30Response response = new S30Response();

		// The document is created before both try blocks so that every exit path can close it.
		PDDocument document = new PDDocument(); //Create a PDF Document

		try {
			// The context is a shared singleton bean, so reports are generated one at a time to
			// keep each report's project, fonts and units apart.
			s30ReportContext.initialiseContext(document, project, intlMessagesMap);

			// Create front page
			pdfUtil.addFrontPageToDocumentHorizontal(document);

			// Create Project Details Page
			projectDetailsPage.addPageToDocument(document);
			
			// Create Device Settings Page
			deviceSettingsGenerator.addPageToDocument(document);
			
			// Create Function Grid Pages
			functionGridGenerator.addPageToDocument(document);
			
			// Create Output settings page
			outputSettingsGenerator.addPageToDocument(document);

		} catch (Exception ex) {
			// A failure while building pages is recorded in the response and no report is saved.
			logger.error("Error while creating PDF report");
			// Failures while building pages get REPORT_GENERATION_ERROR and failures while saving
			// get REPORT_PERSISTENCE_ERROR, so the two stages can be told apart in the response.
			S30ServerCommonUtilities.handleException(response, S30EnumErrorCodes.REPORT_GENERATION_ERROR, ex);
			pdfUtil.close(document);
			return response;
		}

		try {
			// Make output directory
			File tmpFile = new File(TEMP_DIRECTORY);
			if (!tmpFile.exists()) {
				tmpFile.mkdir();
			}

			// Generate pdf file retrieve its file URL
			File reportFile = new File(tmpFile.getAbsolutePath() + File.separator + project.getProjectName() + ".pdf");
			// A project name such as "../x" resolves outside the temp folder and is rejected here
			// before anything is written.
			if (!isInsideDirectory(tmpFile, reportFile)) {
				throw new IOException("Invalid report file name [" + project.getProjectName() + "]");
			}
			document.save(reportFile);
			String fileUrl = convertFileToFileUrl(reportFile);
			
			response.setResult(fileUrl); 
			// Status 1 is set only on this path, after the save and the URL conversion have both
			// finished.
			response.setStatus(1);
		} catch (IOException e) {
			logger.error("Error while persisting PDF report for project [" + project.getProjectName() + "]");
			S30ServerCommonUtilities.handleException(response, S30EnumErrorCodes.REPORT_PERSISTENCE_ERROR, e);
			// The return still runs the finally block, so the document is closed on both the
			// success path and the failure path.
			return response;
		} finally {
			/* Close the document */
			pdfUtil.close(document);
		}

		return response;
	}
	

	/**
	 * Canonical paths resolve ".." and links. Path.startsWith compares whole name elements, so
	 * "/tmp/s30x/a.pdf" does not count as inside "/tmp/s30". A target that resolves to the folder
	 * itself also fails.
	 */
	private static boolean isInsideDirectory(File directory, File file) throws IOException {
		Path base = directory.getCanonicalFile().toPath();
		Path target = file.getCanonicalFile().toPath();
		return target.startsWith(base) && !target.equals(base);
	}

	public static String convertFileToFileUrl(File tmpFile) {
		StringBuffer fileUrl = new StringBuffer("file:///");
		try {
			fileUrl.append(tmpFile.getCanonicalPath().replace('\\', '/'));
		} catch (IOException e) {
			logger.error(e.getMessage(), e);
		}
		return fileUrl.toString();
	}
}
