/*
 * Accepts a file name when any configured entry matches it. Without extension mode an entry
 * matches the whole name, ignoring case. In extension mode handleExtensions decides: it accepts
 * only when FileExtension types the entry as XML and the name ends with it, so other types never
 * match.
 */
package com.dravera.ie.pascal.common.util;

import com.dravera.ie.application.log.ApplicationLogger;

import java.io.File;
import java.io.FilenameFilter;

public class FilesFilter
        implements FilenameFilter
{
    /**
     * Entries are tried in order by accept; the varargs constructor keeps a reference to the
     * caller's array.
     */
    private final String names[]; 
    private final ApplicationLogger logger = ApplicationLogger.getLogger(FilesFilter.class);
    private final boolean isExtension;

	public FilesFilter(boolean isExtension, String str)
    {
    	this.isExtension = isExtension;
        names = new String[1];
        names[0] = str;
    }

    public FilesFilter(boolean isExtension, String... nameArr)
    {
        names = nameArr;
		this.isExtension = isExtension;
    }

    /**
     * With extensions, any matching name accepts. Otherwise any name equal to the file name,
     * ignoring case, accepts.
     */
    @Override
    public boolean accept(File dir, String s)
    {
        boolean result = false;
        for (String name : names)
        {
        	if(isExtension)
        	{
        		// Returns at the first match; with no entries the result is false.
        		result  = handleExtensions(name, s, dir);
	        	if (result == true)
	            {
	                return result;
	            }
        	}
        	else
        	{
            	result = s.toLowerCase().equalsIgnoreCase(name);
            	if (result == true)
            	{
            	    return result;
            	}
        	}
        }
        return result;
    }

	public boolean handleExtensions(String name, String fileName, File dir)
	{
		boolean result = false;
		FileExtension extension = FileExtension.type(name);
    	try
    	{
	    	// An exception inside the switch is logged and the name is rejected.
	    	switch (extension)
			{
			case XML:
				// endsWith is case-sensitive, so with the entry ".xml" a file named "a.XML" is
				// rejected.
				result = (fileName.endsWith(name));
				break;

			default:
    			break;
			}
    	}
    	catch (Exception e)
    	{
    		logger.logError("Error while validating/listing the files in the filter", e);
    	}
		return result;
	}
}
