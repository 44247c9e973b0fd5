package com.dravera.ie.iec.gui.pg2002guiapp.userPreferences;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Class For Recent Find List Consists ArrarList Inside The List The recent
 * find strings are stored It Is Used To Retrieve And Store Them.
 * 
 * 
 */
public class RecentFindList {

	private WriteRead out = new WriteRead();

	public RecentFindList() {

	}

	/**
	 * Method For Writing Recent Find List
	 * 
	 * @param path
	 *            , Find List
	 */
	public void addfinds(ArrayList path) {
		String key = "recentFindList.pg";

		int size = path.size();
		String temp = "";
		for (int i = 0; i < size; i++) {
			// Entries must not contain newlines, or one entry reads back as several.
			temp += path.get(i).toString() + "\n";
			// An empty list leaves the earlier stored finds untouched.
			out.write(temp, key);
		}
	}

	/**
	 * Method For Going Recent Find List
	 * 
	 * @return list ,Find List
	 */
	public ArrayList getfinds() {
		String key = "recentFindList.pg";
		ArrayList list = null;
		String str = out.read(key);
		// A missing key reads as an empty string, which gives an empty list.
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
