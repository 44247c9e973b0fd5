/*
 * Rebuilds the windows menu each time it opens. It disposes every old item, then adds one check
 * item per opened application in the order returned by sortAppList, followed by the running
 * PASconnect instances. The entry whose handle equals that of the first unsorted entry is checked,
 * and each item gets a listener that brings its handle to the foreground.
 */
package com.dravera.ie.mpnoz.gui.framework;

import com.dravera.ie.mpnoz.ApplicationHandle;
import com.dravera.ie.mpnoz.gui.options.ProjectHistoryManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MenuEvent;
import org.eclipse.swt.events.MenuListener;
import org.eclipse.swt.widgets.MenuItem;

class WindowsMenuListener implements MenuListener
{
	final WindowsMenuManager manager;

	WindowsMenuListener(WindowsMenuManager windowsMenuManager)
	{
		manager = windowsMenuManager;
	}

	@Override
	public void menuHidden(MenuEvent e)
	{
		/* nothing to do here */
	}

	@SuppressWarnings("boxing")
	@Override
	public void menuShown(MenuEvent e)
	{
		MenuItem[] items = manager._windowsMenu.getItems();
		for (MenuItem item : items)
		{
			// Items are recreated on every show, so the old ones are disposed first to avoid
			// duplicates.
			item.dispose();
		}

		List<ApplicationHandle> appHandList = manager._frame.getMiddleInterface().getListOfMPNOZApplicationsOpened();
		// The first entry of the unsorted list counts as the current application; for an empty
		// list, -1 is used instead.
		int currentAppHandle = appHandList.size() > 0 ? appHandList.get(0).getAppHandle() : -1;

		List<ApplicationHandle> allhandles = new ArrayList<>();

		// sort the opened applications
		ApplicationHandle[] sorted = manager.sortAppList(appHandList);
		allhandles.addAll(Arrays.asList(sorted));

		// add running PASconnect instances to list
		allhandles.addAll(manager._frame.getMiddleInterface().getRunningPASConnectInstances());

		String workingName = null;
		for (ApplicationHandle s : allhandles)
		{
			workingName = s.getApplicationName().trim();
			// Copied into a final local so the listener keeps this item's handle.
			final int handle = s.getAppHandle();
			final MenuItem mitem = new MenuItem(manager._windowsMenu, SWT.CHECK);

			// only the current application is checked
			if (s.getAppHandle() == currentAppHandle)
			{
				mitem.setSelection(true);
			}
			else
			{
				mitem.setSelection(false);
			}

			mitem.setText(ProjectHistoryManager.replaceAllAmpersAnd(workingName));
			mitem.addSelectionListener(new WindowsMenuItemSelectionListener(manager, mitem, handle));
		}
	}
}
