package com.dravera.ie.iec.gui.pg2002guiapp.userPreferences;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Class For Path List Consists ArrarList Inside The List The path of project is
 * stored It Is Used To Retrieve And Store Paths.
 * 
 * 
 */
public class PathList {

	private WriteRead out = new WriteRead();

	public PathList() {

	}

	/**
	 * Method For Writing Path List
	 * 
	 * @param path
	 *            , Path List
	 */
	public void addPath(ArrayList path) {
		String key = "paths.pg";

		int size = path.size();
		String temp = "";
		for (int i = 0; i < size; i++) {
			// Each entry ends with a newline, so a stored value of "a\nb\n" reads back as [a, b].
			temp += path.get(i).toString() + "\n";
			// Writing inside the loop stores the growing prefix each time; an empty list stores
			// nothing and keeps the old value.
			out.write(temp, key);
		}
	}

	/**
	 * Method For Going Path List
	 * 
	 * @return list ,Path List
	 */
	public ArrayList getPath() {
		String key = "paths.pg";
		ArrayList list = null;
		String str = out.read(key);
		// Empty entries vanish on reading, because consecutive newlines form no token.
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
