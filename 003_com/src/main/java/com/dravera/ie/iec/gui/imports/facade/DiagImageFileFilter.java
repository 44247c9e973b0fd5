package com.dravera.ie.iec.gui.imports.facade;

import com.dravera.ie.iec.gui.common.resources.ResUtils;

import java.io.File;
import java.io.FilenameFilter;

/**
 * 
 * <p>
 * <u>Detailed Description</u><br>
 * Filefilter for selecting diagnostic images.
 *
 */
class DiagImageFileFilter implements FilenameFilter
{
	/**
	 * Used pattern
	 */
    protected String pattern;

    /**
     * Constructor
     */
    public DiagImageFileFilter()
    {
        
    }

    /**
     * Accepts supported diagnostic image file names
     */
    public boolean accept(File dir, String name)
    {
    	// The file name is upper-cased, so the comparison only matches when the extension
    	// resources are upper-case.
    	if(
    		name.toUpperCase().endsWith(ResUtils.getResString("FILEFILTER_EXT_JPEG")) ||
    		name.toUpperCase().endsWith(ResUtils.getResString("FILEFILTER_EXT_PNG")) ||
			name.toUpperCase().endsWith(ResUtils.getResString("FILEFILTER_EXT_BMP"))
		)
    	{
    		return true;
    	}
    	return false;
    }
}
