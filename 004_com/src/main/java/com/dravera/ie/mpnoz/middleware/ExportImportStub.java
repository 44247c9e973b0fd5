package com.dravera.ie.mpnoz.middleware;

import com.dravera.ie.mpnoz.project.ProgramTableManager;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Exports the symbolic data (the key=text pairs that ProjectExporter builds from the main
 * program) through the IO stub, and reads and imports them through ProjectTextImporter.
 */
public class ExportImportStub extends MiddleStubHolder implements SymbolDataIO {
	private static final Logger logger = LoggerFactory.getLogger(ExportImportStub.class);

	public ExportImportStub(MiddleStub middle) {
		super(middle);
	}

	private ProgramTableManager getTableManager() {
		return _lnkMiddle.currentProject.getMainProgram().getTableManager();
	}

	@Override
	public boolean exportSymbData(String filename) {
		try {
			return _lnkMiddle._ioStub.exportSymbData(ProjectExporter.getInstance().getExportDataLists(getTableManager()), new FileWriter(filename));
		} catch (IOException e) {
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
			return false;
		}
	}

	@Override
	public boolean exportSymbData(StringWriter symbDataToBeWritten) {
		return _lnkMiddle._ioStub.exportSymbData(ProjectExporter.getInstance().getExportDataLists(getTableManager()), symbDataToBeWritten);
	}

	@Override
	public List<String> getImportedData(Reader fileReader) {
		return _lnkMiddle._ioStub.importSymbData(fileReader);
	}

	/**
	 * Returns ProjectTextImporter's code: 0 imported, 1 to 6 the reason it was not.
	 */
	@Override
	public byte importSymbData(String filePath) {
		try {
			return importTexts(getTokens(getImportedData(new FileReader(filePath))));
		} catch (FileNotFoundException e) {
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
			return 1;
		}
	}

	@Override
	public byte doVerification(String[] symbolAndLabel) {
		return importTexts(symbolAndLabel);
	}

	/**
	 * Imports the texts between the project's pre- and postprocessing, as the other table writers
	 * change the table, so that the validation CRC takes the new texts; 1 when pre- or
	 * postprocessing refuses the table.
	 */
	private byte importTexts(String[] tokens) {
		ProjectManager project = _lnkMiddle.currentProject;
		if (!project.performPreprocessing()) {
			return 1;
		}
		byte result = ProjectTextImporter.checkAndImport(tokens, getTableManager());
		if (!project.performPostprocessing(true, true)) {
			return 1;
		}
		return result;
	}

	@Override
	public String[] getTokens(List<String> inputList) {
		return ProjectTextImporter.toTokenArray(inputList);
	}
}
