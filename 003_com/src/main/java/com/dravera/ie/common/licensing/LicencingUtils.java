package com.dravera.ie.common.licensing;

import com.dravera.ie.common.util.Win32Utils;

import java.io.File;
import java.util.Enumeration;
import java.util.Properties;

/**
 * This class has common operations which are needed for the licensing system.
 *
 */

public class LicencingUtils {

	public static final String SHORTCUTS_PROPS = "Shortcuts.properties";
	
	
	public static void deleteAllShortCuts(Properties shortcutProps, String lnkFilePath, String demoModeLinkName, String serviceModeLinkName,  String fullModeLinkName){
		File f;
		// Every value in the map is taken as a file path and deleted, whatever its key; the link
		// name parameters play no part.
		Enumeration keys = shortcutProps.keys();
		while (keys.hasMoreElements()){
			Object key = keys.nextElement();
			f = new File(shortcutProps.get(key) + "");
			// The result of delete is ignored, so a missing or locked file does not stop the loop.
			f.delete();
			f = null;
		}
		
		// Refresh the desktop so the deleted shortcuts disappear
		Win32Utils.refreshDesktop();
	}

	// Removes the backslash of the first escaped colon ("\:"), keeping the colon
	public static String replaceAll(String original){
		String newString = "";
		int index = original.indexOf("\\:");
		if ( index >= 0 ){
			newString = original.substring(0, index);
			// This always holds because index is at least 0 and below the length, so the text
			// after the backslash is kept. "C\:x" gives "C:x"; only the first "\:" is changed.
			if ((index + 1) <= original.length()){
				newString += original.substring(index + 1);
			}
			return newString;
		}
		else{
			return original;
		}
	}	
	
}
