package com.dravera.ie.mpnoz.gui.diagnostics;

import com.dravera.ie.mpnoz.gui.diagnostics.ImportDiagnosticTypes.DiagnosticImportManager;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticConfiguratorDialog;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.pvis.IPVISController;

/**
 * The diagnostic types commands of the Extras menu: edit (the diagnostic configurator), import
 * from another project, and link the diagnostics to the PVIS data.
 */
public final class DiagnosticMenuHandler
{
	private static DiagnosticMenuHandler _instance;

	private DiagnosticMenuHandler()
	{
	}

	public static DiagnosticMenuHandler getInstance()
	{
		if (_instance == null)
		{
			_instance = new DiagnosticMenuHandler();
		}
		return _instance;
	}

	/** Opens the diagnostic configurator; its constructor runs the dialog until it is closed. */
	public void launchDiagConfigurator()
	{
		new DiagnosticConfiguratorDialog(MPNOZFrame.getInstance().getShell());
	}

	/** Asks for the project to import diagnostic types from, and imports them. */
	public void importDiagnostics()
	{
		((DiagnosticImportManager) DiagnosticImportManager.instance()).getFileForImport();
	}

	/** Links the diagnostics when the user asks for it: not for a download, not while saving. */
	public void linkDiagnostics()
	{
		IPVISController.Singleton.getInstance().linkDiagnostics(new IPVISController.LinkDiagnosticsContext(false, false, false));
	}
}
