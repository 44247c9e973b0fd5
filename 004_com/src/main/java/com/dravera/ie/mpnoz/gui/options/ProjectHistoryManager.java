package com.dravera.ie.mpnoz.gui.options;

import com.dravera.ie.common.states.IPilzStateManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Manages the history of recently opened projects shown in the file menus.
 * 
 */
public class ProjectHistoryManager
{
	private static final Logger logger = LoggerFactory.getLogger(ProjectHistoryManager.class);

	private static final int NO_OF_RECENT_FILES_TO_LIST = 5;
	private final MPNOZFrame _frame;
	private static PNOZOptions _properties;
	private final List<Menu> _projectMenuList;
	private int _numFileHistoryItems;

	private static final ArrayList<String> _itemnameHistory = new ArrayList<String>();
	static final ArrayList<String> _pathnameHistory = new ArrayList<String>();

	private static final Object COLON_WITH_SPACE = " : ";
	private static final String SINGLE_AMPERSAND = "&";
	private static final String DOUBLE_AMPERSAND = "&&";

	/**
	 * constructor
	 * 
	 * @param frame
	 *            main frame of the application
	 */
	public ProjectHistoryManager(MPNOZFrame frame)
	{
		this._frame = frame;
		// No reference is kept here; the states the listener attaches to hold it.
		new FileHistoryMenuListener(this);
		// The options object is static, so each new manager replaces the one all instances share.
		_properties = frame.getPNOZProperties();
		this._projectMenuList = new ArrayList<Menu>();
	}

	/**
	 * Builds the file history menu items of all registered menus from the
	 * preferences.
	 */
	public final void initFileMenuHistory()
	{
		try
		{
			/*
			 * If an item already exists from a previous call then we will get
			 * rid of these first.
			 */
			if (_numFileHistoryItems > 0)
				removeCurrentFileHistoryItems();

			/*
			 * now create the new list of recently opened projects frrom the
			 * preference file
			 */
			String[] fileHistoryNames = getFileHistoryNames();
			String[] fileHistoryPaths = getFileHistoryPaths();

			/* if there are recent files then list them */
			if (fileHistoryNames != null)
			{
				// Both lists are static and shared by every instance. They are refilled from the
				// preferences so that name and path stay paired by index.
				_itemnameHistory.clear();
				_pathnameHistory.clear();

				for (int i = 0; i < fileHistoryNames.length; i++)
				{
					_itemnameHistory.add(fileHistoryNames[i]);
					// Names and paths are paired by position, so the paths array is read at every
					// index of the names array.
					_pathnameHistory.add(fileHistoryPaths[i]);
				}

				/* now update the number of items */
				int actualListLength = fileHistoryNames.length;

				/* set a flag of how many are to be created */
				_numFileHistoryItems = actualListLength + 1;

				if (actualListLength > 0)
				{
					/* create all the menu items */
					for (Menu menu : this._projectMenuList)
					{
						new MenuItem(menu, SWT.SEPARATOR);
						// Only the menu itself is tagged; the separator and history items stay
						// untagged, which is how removal tells them apart.
						menu.setData("name", "RECENT_PROJECT_LIST");
						this.createFileHIstoryMenuItems(actualListLength, menu);
					}
				}
			}
		}
		catch (Exception e)
		{
			// Any failure while building is logged, and the menus are left as they were when it
			// happened.
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
		}
	}

	/**
	 * Provides the items (up to the number specified by actualListLength)
	 * 
	 * @param actualListLength
	 *            number of items to create
	 * @param menu
	 *            menu to add to
	 */
	private void createFileHIstoryMenuItems(int actualListLength, Menu menu)
	{
		MenuItem item;
		StringBuilder itemNameSB;
		for (int i = 0; i < actualListLength; i++)
		{
			item = new MenuItem(menu, SWT.CASCADE);
			itemNameSB = new StringBuilder();
			// Labels are numbered from 1, so index 0 shows as "1 : " followed by the name.
			itemNameSB.append(Integer.toString(i + 1)).append(COLON_WITH_SPACE);
			// SWT reads a single ampersand as a mnemonic marker, so project names are escaped to
			// show it literally.
			itemNameSB.append(replaceAllAmpersAnd(_itemnameHistory.get(i)));
			item.setText(itemNameSB.toString());
			// The listener keeps only the index and looks up the path when clicked, so the menu
			// order must match _pathnameHistory.
			item.addSelectionListener(new MenuSelectionListener(this, i));
		}
	}

	/**
	 * Doubles every ampersand of the given text for use as menu item text.
	 * 
	 * @param value
	 *            text to escape
	 * @return the text with each ampersand doubled
	 */
	public static String replaceAllAmpersAnd(String value)
	{
		// For example "A&B" becomes "A&&B". The value must not be null.
		final StringBuilder stringBuilder = new StringBuilder(value);
		final Matcher matcher = Pattern.compile(SINGLE_AMPERSAND).matcher(stringBuilder);
		return matcher.replaceAll(DOUBLE_AMPERSAND);
	}

	/**
	 * Reload the file menu history.
	 * 
	 */
	public final void reloadFileMenuHistory()
	{
		_properties = _frame.getPNOZProperties();
		try
		{
			// Once the items are removed the count is 0, so initFileMenuHistory does not remove
			// them a second time.
			removeCurrentFileHistoryItems();
			initFileMenuHistory();
			// Newly created items start enabled, so the current state decides again.
			this.enableDisableFileHistory();

		}
		catch (Exception e)
		{
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
		}
	}

	/**
	 * remove the current file history items from the menu
	 * 
	 */
	private void removeCurrentFileHistoryItems()
	{

		// if no items to delete return immediately to save time
		if (_numFileHistoryItems == 0)
			return;

		for (Menu menu : this._projectMenuList)
		{
			int menuItemCount = menu.getItemCount();

			// global data member for number of file history items
			// must be smaller than number of SWT items
			// if not we will destroy protected items
			for (int i = menuItemCount - 1; i >= (menuItemCount - _numFileHistoryItems); i--)
			{
				MenuItem mi = menu.getItem(i);

				// Items made by this class carry no "name" data. A tagged item marks the menu's
				// own entries, so removal stops there and the return also leaves every later menu
				// untouched.
				if (mi.getData("name") == null)
				{
					mi.dispose();
				}
				else
				{
					logger.info("Tried to delete main-menu items when reloading file-history");
					_numFileHistoryItems = 0;
					return;
				}
			}

		}

		_numFileHistoryItems = 0;

	}

	/*
	 * enable/disable file-history menu items according to powerflow state,
	 * online state & debugger state
	 */
	final void enableDisableFileHistory()
	{
		final IPilzStateManager stateMgr = PilzStateManager.getSoleInstance();
		final boolean powerflow = stateMgr.getState("POWERFLOW").getState();
		final boolean online = stateMgr.getState("ONLINE").getState();
		final boolean debugger = stateMgr.getState("DEBUG_MODE").getState();

		// History is enabled only while none of powerflow, online or debug mode is active.
		final boolean enableState = !(powerflow || online || debugger);
		MPNOZFrame.getInstance().getMenuManager().enableFileHistory(enableState);
	}

	/**
	 * get the file history paths from preferences
	 * 
	 * @return string representing the file history paths
	 */
	private String[] getFileHistoryPaths()
	{
		Vector<String> tmpVector = new Vector<String>();
		String tmpString = null;

		for (int i = 0; i < NO_OF_RECENT_FILES_TO_LIST; i++)
		{
			tmpString = _properties.getPreferenceValue("fileHistory".concat(Integer.toString(i + 1)));
			// A stored value equal to the text "null" marks an empty slot. Slots fileHistory1 to
			// fileHistory5 are read.
			if (!tmpString.equals("null"))
			{
				tmpVector.add(tmpString);
			}
		}

		if (tmpVector.size() > 0)
			return tmpVector.toArray(new String[tmpVector.size()]);

		// Returns null rather than an empty array when no slot is filled, and initFileMenuHistory
		// checks for that.
		return null;
	}

	/**
	 * get the file history names from preferences
	 * 
	 * @return string representing the file history names
	 */
	private String[] getFileHistoryNames()
	{
		Vector<String> tmpVector = new Vector<String>();
		String tmpString = null;

		for (int i = 0; i < NO_OF_RECENT_FILES_TO_LIST; i++)
		{
			tmpString = _properties.getPreferenceValue("fileHistoryName".concat(Integer.toString(i + 1)));
			if (!tmpString.equals("null"))
			{
				tmpVector.add(tmpString);
			}
		}
		if (tmpVector.size() > 0)
			return tmpVector.toArray(new String[tmpVector.size()]);

		return null;
	}

	/**
	 * Saves the files histroy
	 */
	public void saveHistoryEntries()
	{

		final int INITIAL_ARRAYLIST_INDEX = 0;

		// Ascending inner loop only for ArrayList
		for (int i = INITIAL_ARRAYLIST_INDEX, size = _itemnameHistory.size(); i < size; ++i)
		{
			// Writes one key per entry, numbered from 1. Only the first NO_OF_RECENT_FILES_TO_LIST
			// keys are read back.
			_properties.setPreferencesValue("fileHistoryName".concat(Integer.toString(i + 1)), _itemnameHistory.get(i));
		}

		// Ascending inner loop only for ArrayList
		for (int i = INITIAL_ARRAYLIST_INDEX, size = _pathnameHistory.size(); i < size; ++i)
		{
			_properties.setPreferencesValue("fileHistory".concat(Integer.toString(i + 1)), _pathnameHistory.get(i));
		}

	}

	/**
	 * Inserts or replaces the provided pathname into the files history, moves
	 * it on top and saves all files from history into the preferences
	 * 
	 * @param pathname
	 *            path of the file
	 */
	public final void insertPathname(final String pathname)
	{
		int historyEntry = 0;

		// Finds an equal path and removes the entries at the same index from both lists, so a
		// reopened project moves to the top instead of appearing twice.
		final Iterator<String> pathIterator = _pathnameHistory.iterator();
		while (pathIterator.hasNext())
		{
			final String pathnameFromList = pathIterator.next();

			if (pathnameFromList.equals(pathname))
			{
				_pathnameHistory.remove(historyEntry);
				_itemnameHistory.remove(historyEntry);
				_pathnameHistory.trimToSize();
				_itemnameHistory.trimToSize();
				// Leaving the loop right after the removal keeps the iterator from being advanced
				// over a list it did not change.
				break;
			}
			historyEntry++;
		}

		/* now insert the pathname on top of the stack */
		_itemnameHistory.add(0, this.getItemname(pathname));
		_pathnameHistory.add(0, pathname);

		/* save the file history list */
		this.saveHistoryEntries();
		/* update the file history menu */
		this.reloadFileMenuHistory();

	}

	public int getNumberOfHistoryMenuItems()
	{
		// Counts stored entries, not menu items, so the separator is not included.
		return _itemnameHistory.size();
	}

	protected String getItemname(String pathname)
	{
		return (ByteStreamUtils.shortenPath(pathname));
	}

	public void registerMenuForFileHistory(Menu mainMenu)
	{
		this._projectMenuList.add(mainMenu);
	}

	/**
	 * Enables/Disables the main menus file history if the argument is true.
	 * 
	 * @param enable
	 *            denotes whether the menus should be enabled or disabled
	 */
	public void enableFileHistory(boolean enable)
	{
		for (Menu mainMenu : this._projectMenuList)
		{
			// Same trailing window as the removal, stopping at the first tagged item.
			for (int menuItemIndex = mainMenu.getItemCount() - 1; menuItemIndex >= (mainMenu.getItemCount() - _numFileHistoryItems); menuItemIndex--)
			{
				MenuItem mi = mainMenu.getItem(menuItemIndex);
				if (mi.getData("name") == null)
				{
					mi.setEnabled(enable);
				}
				else
				{
					return;
				}

			}

		}
	}

}
