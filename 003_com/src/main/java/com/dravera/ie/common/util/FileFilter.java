package com.dravera.ie.common.util;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Filter for file names by name prefix and extension.
 */
public class FileFilter implements FilenameFilter {

    /** the name and extension of the files to see;
     * setting these member variables to null
     * means no name and extension check
     */
    private String _extension;
    private String _name;

	/** The Constructor of the class	
	 * @param extension the file extension of the files to display
     * @param name the beginning of the file name 
     */ 
    FileFilter(String name, String extension) {
        _name = name;
        _extension = extension;
    }

	/**
	 * Answer if a file name is allowed to be displayed 
	 * @param dir The directory
	 * @param name The name to ask for
	 * @return boolean <code>true</code> if the file name is allowed
	 */
    @Override
    public boolean accept(File dir, String name) {
        boolean fileOk = false;
        boolean foundExt  = false;
        boolean foundName = false;

        // Directories and null names are always rejected.
        if (name != null && !(new File(dir, name)).isDirectory()) {
            if (_extension != null) {
                foundExt = name.endsWith(_extension);
                // Prefix and extension are ANDed: a name must match each one that is set, and with
                // both null nothing is accepted.
                fileOk = foundExt;
            }
            if (_name != null) {
                foundName = name.startsWith(_name);
                fileOk = foundName && (_extension == null || foundExt);
            }
        }
        return fileOk;
    }
}
