package com.dravera.ie.pascal.common.util;

import com.dravera.ie.pascal.common.PilzCommonPlugin;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Helper class for compressing files into one zip-file.
 * 
 *
 */
public class ZipUtil {
	
	/**
	 * Stays null if the output file cannot be created; later zip calls then throw
	 * NullPointerException.
	 */
	ZipOutputStream zout;
	String[] filenames;
	/**
	 * Must be at least as long as filenames; each index pairs a source file with its name in the
	 * archive.
	 */
	String[] archFilenames;
	int index = 0;
	
	/**
	 * The constructor.
	 * 
	 * @param zipFilename Zip file write to.
	 * @param filenames Files that will be zipped.
	 * @param archFilenames Filenames that will be used in the zip file (relative).
	 */
    public ZipUtil(String zipFilename, String[] filenames, String[] archFilenames) {
        try {
            zout = new ZipOutputStream(new BufferedOutputStream(new FileOutputStream(zipFilename)));
            this.filenames = filenames;
            this.archFilenames = archFilenames;
        } catch (Exception e) {
			e.printStackTrace();
			PilzCommonPlugin.getDefault().log(e) ;
			if (zout != null) {
			    try{
					zout.close();
			    } catch (Exception e2) {
			        e2.printStackTrace();
					PilzCommonPlugin.getDefault().log(e2) ;
			    }
			} 
        }
    }
    
	/**
	 * Returns the count of files that will be zipped.
	 */
    public int getSize() {
    	return filenames.length;
    }
    
    /**
     * Returns the count of file that have not been zipped. 
     */
    public int getNumFileLeft() {
    	return filenames.length - index;
    }
    
    /**
     * Zip some entries. How much entries will be zipped is 
     * defined by the count parameter.
     * 
     * @param count Count of entries the will processed. 
     * @throws java.io.IOException
     */
    public void zip(int count) throws IOException {
    	int entryCount = 0;
    	byte[] buf = new byte[512];
		// A count of zero or below zips all remaining files in one call.
		while (entryCount != count && index < filenames.length) {
    		entryCount++;
    		InputStream in = null;
            try {
            in = new BufferedInputStream(new FileInputStream(filenames[index]));
            ZipEntry entry = new ZipEntry(archFilenames[index]);
            zout.putNextEntry(entry);
            int len;
            while((len = in.read(buf, 0, 512)) != -1) {
            	zout.write(buf, 0, len);
            }
            zout.flush();
            } catch (IOException e) {
                try {
                    zout.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
                throw e;
            } finally {
                if (in != null) {
                    in.close();
                }
            }
    		index++;
    	}
		// The archive is closed automatically once the last file is written; there is no separate
		// close method, so stopping early leaves it unfinished.
		if (index == filenames.length) {
		    if(zout != null){
			    try{
			    	zout.close();
			    } catch (Exception e){
			    	e.printStackTrace();
			    }
		    }
		}
    }    
}
