package com.dravera.ie.mpnoz.gui.framework;

import com.dravera.ie.mpnoz.ApplicationHandle;

import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import org.eclipse.swt.widgets.Menu;

/**
 * Fills the window menu of a perspective, each time it opens, with the running configurators
 * and PASconnect instances; choosing one brings its window to the front.
 */
public class WindowsMenuManager
{
	final MPNOZFrame _frame;

	final Menu _windowsMenu;

	public WindowsMenuManager(MPNOZFrame frame, Menu windowsMenu)
	{
		_frame = frame;
		_windowsMenu = windowsMenu;
	}

	public void init()
	{
		_windowsMenu.addMenuListener(new WindowsMenuListener(this));
	}

	/** The applications sorted by their window titles. */
	ApplicationHandle[] sortAppList(List<ApplicationHandle> appList)
	{
		ApplicationHandle[] sorted = appList.toArray(new ApplicationHandle[appList.size()]);
		Arrays.sort(sorted, Comparator.comparing(ApplicationHandle::getApplicationName, String.CASE_INSENSITIVE_ORDER));
		return sorted;
	}
}
