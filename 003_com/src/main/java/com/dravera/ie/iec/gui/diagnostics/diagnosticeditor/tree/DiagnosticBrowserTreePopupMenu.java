/*
 * Keeps a public reference to the diagnostic browser tree controller, which callers assign
 * directly.
 */
package com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.tree;

public class DiagnosticBrowserTreePopupMenu {

	public DiagnosticBrowserTreeController _diagnosticBrowserTreeController;

	public DiagnosticBrowserTreePopupMenu(){

	}

	public void finalize() throws Throwable {

	}

	public void copyAsNewDiagnosticType(){

	}

	public void copyAsNewInstance(){

	}

	public void deleteDiagnostic(){

	}

}
