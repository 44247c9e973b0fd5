package com.dravera.ie.iec.gui.pg2002guiapp.userPreferences;

import com.dravera.ie.iec.gui.pg2002guiapp.ProjectsActionsManager;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Class For Project List Consists ArrarList Inside The List of the opened
 * projects Path Should Store So It Is Used To Retrieve And Store Paths
 * Information.
 * 
 */
public class ProjectList {
	private WriteRead out = new WriteRead();
	/**
	 * The versioned key separates this list from lists stored under other keys.
	 */
	private static String _name = "projectList_V_1.1.0";

	public ProjectList() {

	}

	/**
	 * Method For Write Absolute Path Of The Project
	 * 
	 * @param path
	 *            , Path List
	 */
	public void addProjects(ArrayList path) {
		String key = _name;

		int size = path.size();
		String temp = "";
		for (int i = 0; i < size; i++) {
			temp = temp + path.get(i).toString() + "\n";
			// An empty list writes nothing, so the previous projects stay stored; use
			// clearProjectPaths() to empty them.
			out.write(temp, key);
		}
		// The actions manager is initialised from the list passed in, even when nothing was
		// written.
		ProjectsActionsManager.instance().initialise(path);
	}

	/**
	 * Method To Retrieve Project Paths
	 * 
	 * @return list, List Of Project Paths
	 */
	public ArrayList getPath() {
		String key = _name;
		ArrayList list = null;
		String str = out.read(key);
		// Reading stops at newlines, so a path that contains a newline comes back split in two.
		StringTokenizer st = new StringTokenizer(str, "\n");
		list = new ArrayList();
		int i = 0;
		while (st.hasMoreElements()) {
			list.add(i, st.nextToken());
			i++;
		}

		return list;
	}

	/**
	 * Clears the path list information to an empty string
	 */
	public static void clearProjectPaths() {
		WriteRead out = new WriteRead();
		String key = _name;
		out.write("", key);
	}
}
