/*
 * Declares the types importer's operations. The nested singleton lets code outside this package
 * reach the package-private implementation's single instance.
 */
package com.dravera.ie.iec.gui.diagnostics.imports.types;

public interface IDiagnosticTypesImportManager {
	public static final short IMPORT_TYPES = 1;
	
	public void execute();

	public String getXMLFile();

	public static class singleton {
		public static IDiagnosticTypesImportManager getManager() {
			return DiagnosticTypesImportManager.instance();
		}
	}
}
