/*
 * Writes a list of files into one zip archive, either all at once or in batches so a caller can
 * track progress between calls. Each constructor opens the output file right away and pairs each
 * source path with an entry name at the same index. zip(step) copies up to step files, starting
 * from the shared _index, and closes the archive after the last file. getNumFileLeft reports how
 * many files remain between batches.
 */
package com.dravera.ie.external.tools.resourcepack.gui.util;

import com.dravera.ie.external.tools.resourcepack.utils.ResourcePackImportExportLogger;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtil {

    ZipOutputStream _zipOutputStream;
    List<String> _filenames;
    /**
     * Entry names in the archive, read at the same index as _filenames, so the array must be at
     * least as long as that list.
     */
    String _archFilenames [];  // array of file names in the zip

    /**
	 *  Arguments:
     *  pZipFilename - zip filename
     * 	pFilenames - list of file names
     *  pArchFilenames - list of file names in the zip
	 */
    public ZipUtil(String pZipFilename, List<String> pFilenames, String[] pArchFilenames)
    throws FileNotFoundException
    {

    	 // FileOutputStream throws FileNotFoundException if the zip path cannot be opened, so a
    	 // failed construction leaves no object.
    	 _zipOutputStream = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(pZipFilename)));       
    	 _filenames = pFilenames;
    	 _archFilenames = pArchFilenames;
    }
    
    /**
	 *  Arguments:
     *  pZipFilename - zip filename
     * 	pFilenames - list of file names including full path
	 */
    public ZipUtil(String pZipFilename, List<String> pFilenames)
    throws FileNotFoundException
    {

    	 _zipOutputStream = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(pZipFilename)));       
    	 _filenames = pFilenames;
    	 
    	 // generate archive name
    	 _archFilenames = _filenames.stream().map( path -> new File(path).getName() )
    			 .collect( Collectors.toList()) 
    			 .toArray((new String[0]));
    }    	 
    
    
    
    
    public int getSize() {
    	return _filenames.size();
    }
    
    public int getNumFileLeft() {
    	return _filenames.size() - _index;
    }

    /**
     * Position of the next file to archive; it persists across zip(step) calls and is never reset.
     */
    int _index = 0;
    public void zip() throws IOException
    {
    	zip( _filenames.size() );
    }
    

    public void zip(int step) throws IOException
    {
    	int num = 0;
    	try
        {


    		// With 5 files and step 2, successive calls write files 0-1, then 2-3, then 4. A step
    		// of 0 writes nothing, and a negative step writes every remaining file.
    		while( num!=step && _index < _filenames.size() )
    		{
    			num = writeToZipOutputStream(_filenames.get(_index), _archFilenames[_index], num);
    			_index++;
    		}
			
        	// The stream is closed only once every file is written; if a write throws first, it
        	// stays open until closeZipStream is called.
        	if( _index == _filenames.size() ) {
        		closeZipStream();
        	}
        	
        } catch (Exception e) {
            // Exceptions are logged here and rethrown to the caller of zip.
            ResourcePackImportExportLogger.addErrorMessage("Exception at end of Zip: " + e.getMessage());
            throw e;
        }
    }

	/**
	 * Adds one entry per file, copies it through a 512-byte buffer, and returns num plus one.
	 */
	private int writeToZipOutputStream(String fileName, String archFilename, int num) throws IOException {
		int bufferSize = 512;

		byte data[] = new byte[ bufferSize ];
		try (BufferedInputStream fin = new BufferedInputStream(new FileInputStream(fileName))) {
			num++;
			ZipEntry entry = new ZipEntry( archFilename );
			_zipOutputStream.putNextEntry(entry);
			int bc;
			while ((bc = fin.read(data, 0, bufferSize)) != -1) {

				_zipOutputStream.write(data, 0, bc);
			}
			_zipOutputStream.flush();
		} catch (IOException e) {
        	ResourcePackImportExportLogger.addErrorMessage("IOException " + e.getMessage());
        	throw e;
		}
		return num;
	}
    	
    /**
     * Close errors are logged and not rethrown.
     */
    public void closeZipStream() {
    	
    	if( _zipOutputStream != null ) {
    		try {
				_zipOutputStream.close();
			} catch (Exception e) {
	            ResourcePackImportExportLogger.addErrorMessage("Exception at end of closeZipStream: " + e.getMessage());
			}    		
    	}
    }    	
    
}
