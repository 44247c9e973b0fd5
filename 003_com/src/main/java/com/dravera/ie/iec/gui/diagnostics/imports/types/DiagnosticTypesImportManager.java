/*
 * Runs the import of diagnostic types from another project. execute takes a project file from the
 * chooser and checks it. It stores the URI path of that project's pvis folder in _xmlFile, then
 * builds and shows an ImportTypesDialog, with an hourglass shown during construction. The stored
 * path lasts only for the duration of execute, because the finally block disposes the dialog and
 * resets the path to null.
 */
package com.dravera.ie.iec.gui.diagnostics.imports.types;

import com.dravera.ie.iec.gui.diagnostics.DiagnosticException;
import com.dravera.ie.iec.gui.diagnostics.imports.DiagnosticImportErrorReporter;
import com.dravera.ie.iec.gui.diagnostics.imports.DiagnosticImportFileChooserHelper;
import com.dravera.ie.iec.gui.diagnostics.imports.DiagnosticImportHelper;
import com.dravera.ie.iec.gui.diagnostics.imports.ImportDiagnosticException;

import java.io.File;

class DiagnosticTypesImportManager implements IDiagnosticTypesImportManager {
	private String _xmlFile = null;

	private static IDiagnosticTypesImportManager _instance;

	private static final String XML_PATH = File.separator+"pmiMicro"+File.separator+"diagnostics"+File.separator+"pvis"+File.separator+"pvis"+File.separator;

	private DiagnosticTypesImportManager() {
	}

	public static IDiagnosticTypesImportManager instance() {
		if (_instance == null) {
			_instance = new DiagnosticTypesImportManager();
		}
		return _instance;
	}

	public String getXMLFile() {
		return _xmlFile;
	}

	protected void setXMLFile(String xmlFile) {
		_xmlFile = xmlFile;
	}

	/**
	 * Builds the folder path as a URI raw path, so characters such as spaces come out
	 * percent-encoded, then appends a slash. A null directory leaves the buffer empty, and
	 * File.toURI then resolves that empty path against the current working directory.
	 */
	protected String mapProjectFileToXMLFile(File file) {

		String path = DiagnosticImportHelper.removeProjectFileGivenPath(file);
		StringBuffer sBuffer = new StringBuffer();
		if(path != null) {
			sBuffer.append(path).append(XML_PATH);
		}
	
		File xmlFile = new File(sBuffer.toString());
		return new StringBuffer(xmlFile.toURI().getRawPath()).append("/").toString();
	}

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
		File file = DiagnosticImportFileChooserHelper.getUserSelection(IMPORT_TYPES);
		if (!testPreConditions(file)) {
			return;
		}
		this.setXMLFile(this.mapProjectFileToXMLFile(file));

		ImportTypesDialog importTypes = null;
		try {

			DiagnosticImportHelper.showHourGlass();
			importTypes = new ImportTypesDialog();
			DiagnosticImportHelper.hideHourGlass();
			
			importTypes.show();
		} catch (DiagnosticException ex) {
			DiagnosticImportHelper.hideHourGlass();
			DiagnosticImportErrorReporter.dealWithInvalidData();
		}finally {
			if (importTypes != null) {
				importTypes.dispose();
			}

			this.setXMLFile(null);
			importTypes = null;
		}
	}
}
