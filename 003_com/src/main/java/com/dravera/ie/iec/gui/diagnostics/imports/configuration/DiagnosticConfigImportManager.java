/*
 * Imports a diagnostics mapping file from another project into the opened one. execute asks the
 * user for a project file and checks it through testPreConditions. It then derives the source
 * mapping.xml under the chosen project's directory and the target under the opened project's
 * directory, and copies source over target. The single instance is created on the first call to
 * instance().
 */
package com.dravera.ie.iec.gui.diagnostics.imports.configuration;

import com.dravera.ie.iec.gui.diagnostics.imports.DiagnosticImportErrorReporter;
import com.dravera.ie.iec.gui.diagnostics.imports.DiagnosticImportFileChooserHelper;
import com.dravera.ie.iec.gui.diagnostics.imports.DiagnosticImportHelper;
import com.dravera.ie.iec.gui.diagnostics.imports.ImportDiagnosticException;
import com.dravera.ie.iec.gui.facade.Application;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

public class DiagnosticConfigImportManager implements IDiagnosticConfigImportManager{
	private static IDiagnosticConfigImportManager _instance;
	/**
	 * Starts with a separator so it can be appended straight to a directory path; a project
	 * directory /work/p gives /work/p/pmiMicro/diagnostics/tool/mapping.xml on Unix.
	 */
	private static final String XML_PATH = File.separator+"pmiMicro"+File.separator+"diagnostics"+File.separator+"tool"+File.separator+"mapping.xml";

	private DiagnosticConfigImportManager() {
		
	}

	public static IDiagnosticConfigImportManager instance() {
		if (_instance == null) {
			_instance = new DiagnosticConfigImportManager();
		}
		return _instance;
	}
	
	/**
	 * A null selection, or an ImportDiagnosticException from either check, yields false, and
	 * execute then stops without copying.
	 */
	protected boolean testPreConditions(File file) {
		if (file == null) {
			return false;
		}
		try {
			DiagnosticImportErrorReporter.ensureNotTheSameProject(file);
			DiagnosticImportErrorReporter.ensureMappingsFileExist(file);
			return true;
		} catch (ImportDiagnosticException e) {
			return false;
		}
	}

	public void execute() {
		File file = DiagnosticImportFileChooserHelper.getUserSelection(IMPORT_CONFIG);

		if (!testPreConditions(file)) {
			return;
		}
		String mappingPath = DiagnosticImportHelper.removeProjectFileGivenPath(file);

		StringBuffer strFileSB = new StringBuffer(mappingPath);
		strFileSB.append(XML_PATH);
		File mappingFile = new File(strFileSB.toString());

		String repositoryPath = Application.instance().getOpenedProject().getDirectoryPath();

		StringBuffer strTargetFileSB = new StringBuffer(repositoryPath);
		strTargetFileSB.append(XML_PATH);
		File targetMappingFile = new File(strTargetFileSB.toString());

		try {
			DiagnosticConfigImportHelper.copyFile(mappingFile, targetMappingFile);
		} catch (FileNotFoundException e) {
		} catch (IOException e) {
		}
	}
}
