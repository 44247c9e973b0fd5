package com.dravera.ie.iec.gui.pg2002guiapp.userPreferences;

import java.util.ArrayList;
import java.util.StringTokenizer;

/**
 * Class For ReWire-Log Paths Consists ArrarList Inside The List The Path Of The
 * ReWire-Log File Is Stored It Is Used To Retrieve And Store Paths.
 * 
 * 
 */
public class RewireLogPath {
	/**
	 * These two constants are not mutable-safe, because they are public non-final statics.
	 */
	public static String RELATIVE = "RELATIVE";
	public static String NOT_RELATIVE = "NOT_RELATIVE";

	private WriteRead out = new WriteRead();
	private static String key = "rewirelog.pg";

	public RewireLogPath() {

	}

	/**
	 * Method For Writing ReWire-Log Paths List
	 * 
	 * @param path
	 *            , Path List
	 */
	public void addPath(ArrayList path) {
		int size = path.size();
		String temp = "";
		for (int i = 0; i < size; i++) {
			temp += path.get(i).toString() + "\n";
			// An empty first entry is stored as a leading newline, which getPath() uses to recover
			// its position.
			out.write(temp, key);
		}
	}

	/**
	 * Method For Going ReWire-Log Paths List
	 * 
	 * @return list ,Path List
	 */
	public ArrayList getPath() {
		ArrayList list = null;
		String str = out.read(key);
		StringTokenizer st = new StringTokenizer(str, "\n");
		list = new ArrayList();
		int i = 0;
		while (st.hasMoreElements()) {
			list.add(i, st.nextToken());
			i++;
		}

		// Always return two entries; a leading newline means the first one was empty.
		if (list.size() == 0) {
			list.add("");
			list.add("");
		} else if (list.size() == 1) {
			// str cannot be empty here, because one token exists. The value "\nx\n" becomes ["",
			// "x"], while "x\n" becomes ["x", ""].
			if (str.charAt(0) == '\n') {
				String temp1 = (String) list.get(0);
				list.clear();
				list.add("");
				list.add(temp1);
			} else
				list.add("");
		}

		return list;
	}
}
