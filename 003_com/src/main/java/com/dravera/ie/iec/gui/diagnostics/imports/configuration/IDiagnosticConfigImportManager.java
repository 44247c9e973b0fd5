/*
 * Declares the configuration importer's entry point and its import-kind code.
 */
package com.dravera.ie.iec.gui.diagnostics.imports.configuration;

public interface IDiagnosticConfigImportManager {
	public static final short IMPORT_CONFIG = 2;
	public void execute();
}
