package com.dravera.ie.iec.gui.pg2002guiapp.userPreferences;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Class For Recent Replace List Consists ArrarList Inside The List The recent
 * replace strings are stored It Is Used To Retrieve And Store Them.
 * 
 * 
 */
public class RecentReplaceList {

	private WriteRead out = new WriteRead();

	public RecentReplaceList() {

	}

	/**
	 * Method For Writing Recent Replace List
	 * 
	 * @param path
	 *            , Replace List
	 */
	public void addReplaces(ArrayList path) {
		String key = "recentReplaceList.pg";

		int size = path.size();
		String temp = "";
		for (int i = 0; i < size; i++) {
			temp += path.get(i).toString() + "\n";
			// An empty list leaves the earlier stored replaces untouched.
			out.write(temp, key);
		}
	}

	/**
	 * Method For Going Recent Replace List
	 * 
	 * @return list ,Replace List
	 */
	public ArrayList getreplaces() {
		String key = "recentReplaceList.pg";
		ArrayList list = null;
		String str = out.read(key);
		// Empty entries are dropped, so the list read back can be shorter than the one written.
		StringTokenizer st = new StringTokenizer(str, "\n");
		list = new ArrayList();
		int i = 0;
		while (st.hasMoreElements()) {
			list.add(i, st.nextToken());
			i++;
		}

		return list;
	}
}
