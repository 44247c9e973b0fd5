/*
 * Listens on the main shell and, on each activation or deiconify, reloads Pilz.xml from the app
 * data directory only when its modification time is newer than the one the owning checker last
 * recorded, then pushes the new options to the preferences, the workspace and the file history.
 */
package com.dravera.ie.mpnoz.gui.framework;

import com.dravera.ie.mpnoz.MPNOZApp;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;

import java.io.File;

import org.eclipse.swt.events.ShellAdapter;
import org.eclipse.swt.events.ShellEvent;
import org.eclipse.swt.widgets.Display;

class MultipleAppPrefChecker$MainShellListener extends ShellAdapter
{
	final MultipleAppPrefChecker owner;

	public MultipleAppPrefChecker$MainShellListener(MultipleAppPrefChecker checker)
	{
		this.owner = checker;
		Display.getDefault().syncExec(new MultipleAppPrefChecker$PaletteTimeUpdater(checker));
	}

	public void shellActivated(ShellEvent e)
	{
		doit();
	}

	public void shellDeiconified(ShellEvent e)
	{
		doit();
	}

	private void doit()
	{
		File f = new File(MPNOZApp.getPNOZmultiAppDataDir() + File.separator
				+ "Pilz.xml");
		if (f.exists())
		{
			// Strict greater-than, so a file unchanged since setup or the last reload is ignored
			// and repeated activations cost only a file check.
			if (f.lastModified() > owner._settingsLastModified)
			{
				PNOZOptions opts = PNOZOptions.createNewPNOZOptions();
				owner._settingsLastModified = f.lastModified();
				// apply changes to Preferences dialog
				owner._frame.setPNOZProperties(opts);
				// apply changes to workspace
				owner.applyChangesToWorkspace(opts);
				// apply changes to project history
				owner._frame.getMenuManager().reloadFileMenuHistory();
			}
		}
	}
}
