/*
 * Keeps this instance's settings in step with Pilz.xml, which another instance may rewrite.
 * Construction records the file's current modification time and registers a shell listener on the
 * frame's shell. That listener compares timestamps and calls applyChangesToWorkspace with freshly
 * loaded options. _settingsLastModified is state that both classes read and write.
 */
package com.dravera.ie.mpnoz.gui.framework;

import com.dravera.ie.mpnoz.MPNOZApp;
import com.dravera.ie.mpnoz.gui.actions.MenuActions;
import com.dravera.ie.mpnoz.gui.actions.PNOZActionManager;
import com.dravera.ie.mpnoz.gui.framework.zooming.ZoomManager;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.swt.gui.framework.actions.SwtAction;

import java.io.File;

import org.eclipse.swt.widgets.Display;

/**
 * Checks whether Pilz.xml has been changed by another PNOZ multi instance when the main
 * shell is activated or deiconified.
 * Reapplies all settings from this file that are not yet in effect.
 *
 */
public class MultipleAppPrefChecker
{
	final MPNOZFrame _frame;

	long _paletteLastModified;

	long _settingsLastModified;

	public MultipleAppPrefChecker(MPNOZFrame frame)
	{
		this._frame = frame;
		setup();
	}

	public void updateCustomPaletteTime()
	{
		Display.getDefault().syncExec(new MultipleAppPrefChecker$PaletteTimeUpdater(this));
	}

	private void setup()
	{
		File f = new File(MPNOZApp.getPNOZmultiAppDataDir() + File.separator
				+ "Pilz.xml");
		if (f.exists())
		{
			// If the file is absent, the timestamp stays 0, so a file created later counts as
			// newer on the next activation.
			_settingsLastModified = f.lastModified();
		}
		_frame.getShell().addShellListener(new MultipleAppPrefChecker$MainShellListener(this));
	}

	final void applyChangesToWorkspace(PNOZOptions opts)
	{
		// Boolean.valueOf yields false for a missing value or any value other than "true",
		// ignoring case.
		this.setViewGrid(Boolean.valueOf(opts
				.getPreferenceValue("viewGrid")));
		this.setZoomScale(Double.parseDouble(opts
				.getPreferenceValue("zoomscale")));
		setIconStyle(opts
				.getPreferenceValue("iconstyle"));
	}

	private void setViewGrid(boolean on)
	{
		SwtAction viewActn = PNOZActionManager.instance().getAction("VIEW_GRID");
		// Acts only on a mismatch, so an unchanged setting triggers no viewGrid call.
		if (viewActn.getSelection() != on)
		{
			viewActn.setSelection(on);
			MenuActions.viewGrid();
		}
	}

	private void setZoomScale(double desired)
	{
		ZoomManager.getInstance().setZoom(desired);
	}

	private void setIconStyle(String val)
	{
		SwtAction action1 = PNOZActionManager.instance().getAction("ICON_STYLE_USA");
		SwtAction action2 = PNOZActionManager.instance().getAction("ICON_STYLE_EUR");
		// Any value other than the localized American label selects the European style.
		boolean usa = val.equals(MPNOZResourceManager.instance().getResourceString(
				"ICON_STYLE_AMERICAN", false));
		if(usa)
		{
			// Both actions are checked, so an inconsistent pair, with both on or both off, is also
			// repaired before viewIconStyle runs.
			if (!action1.getSelection() || action2.getSelection())
			{
				// current: european menu - req: american menu
				action1.setSelection(true);
				action2.setSelection(false);
				MenuActions.viewIconStyle();
			}
		}
		else
		{
			if (action1.getSelection() || !action2.getSelection())
			{
				// current : american menu - req : european menu
				action1.setSelection(false);
				action2.setSelection(true);
				MenuActions.viewIconStyle();
			}
		}
	}
}
