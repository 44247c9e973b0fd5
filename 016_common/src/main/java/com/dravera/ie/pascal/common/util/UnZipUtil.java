package com.dravera.ie.pascal.common.util;

import com.dravera.ie.pascal.common.PilzCommonPlugin;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * This object does uncompress a given file.
 * 
 *
 */
public class UnZipUtil {

    /**
     * Stays null when the constructor fails to open the archive, so every later call then throws
     * NullPointerException.
     */
    ZipFile zipFile;
    String outdir;
    /**
     * One enumeration per instance; successive unzip calls continue from where the last one
     * stopped and never rewind.
     */
    Enumeration<? extends ZipEntry> entries;
    int numFilesUnzipped;
    String zippedDirectoryName;
    
    /**
     * The constructor.
     * 
     * @param zipFilename Filename of the zip source.
     * @param outdir Path to the outdir. 
     */
    public UnZipUtil(String zipFilename, String outdir) {        
        try {
            zipFile = new ZipFile(zipFilename);
            entries = zipFile.entries();
            this.outdir = outdir;
        } catch (Exception e) {
			e.printStackTrace();
			PilzCommonPlugin.getDefault().log(e) ;
        }
    }    

    /**
     * Return the count of files that will be unzipped.
     */
    public int getSize() {    	
    	return zipFile.size();
    }
    
    /**
     * Return the count of files that are not unzipped.
     */
    public int getNumFileLeft() {
    	return zipFile.size() - numFilesUnzipped;
    }
    

    public String getZippedDirectoryName(){
    	return zippedDirectoryName;
    }
    
    /**
     * Unzip some entries. How much entries will be unzipped is 
     * defined by the count parameter.
     * 
     * @param count Count of entries the will processed. 
     * @throws java.io.IOException
     */
    public void unzip(int count) throws IOException {
    	int entryCount = 0;
    	// A count of zero or below never equals the running count, so every remaining entry is
    	// extracted.
    	while (entries.hasMoreElements() && entryCount != count) {
    		ZipEntry entry = (ZipEntry) entries.nextElement();
    		entryCount++;
    		// Counts directory entries too, matching zipFile.size() used by getNumFileLeft.
    		numFilesUnzipped++;
    		InputStream in;
    		// The separator is the platform's own, so entry directories become real directories.
    		String fullName = outdir + File.separator + entry.getName();
    		File f = new File(fullName);
    		// Runs before any directory or file is created, so an entry that resolves outside
    		// outdir throws before anything is written.
    		checkInside(new File(outdir), f, entry.getName());
    		if (entry.isDirectory()) {
    			f.mkdirs();
    			zippedDirectoryName = f.getName();
    		} else {
    			// For an entry "a\b.txt" this records "a"; the value reflects only the last entry
    			// processed.
    			zippedDirectoryName = f.getParentFile().getName(); 
    			in = zipFile.getInputStream(entry);
    			try {
    				File dir = new File(f.getParent());
    				dir.mkdirs();
    				BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(f));
    				try {
    					byte[] buffer = new byte[1024];
    					int s;
    					while ( (s = in.read(buffer)) >= 0) {
    						out.write(buffer, 0, s);
    					}
    					out.flush();
    				} finally {
    					out.close();
    				}
    			} finally {
    				in.close();
    			}
    		}
    	}
    }
    
    public void unzipWithNewname(int count, String newname) throws IOException {
    	int entryCount = 0;
    	while (entries.hasMoreElements() && entryCount != count) {
    		ZipEntry entry = (ZipEntry) entries.nextElement();
    		entryCount++;
    		numFilesUnzipped++;
    		InputStream in;
    		String fullName;
    		// The index is taken from the platform-normalised path but applied to the raw entry
    		// name, so both must use the same separator for the cut to line up.
    		int startIdx = new File(entry.getName()).getPath().indexOf(File.separator);
    		
    		String subentry = "";
    		if (startIdx != -1){
    			//skip first directory, newname replaces it
    			subentry = entry.getName().substring(startIdx, entry.getName().length());
    			String renamed = newname + subentry;
    			// For entry "proj/x.txt" with newname "new" this yields outdir + "new/x.txt";
    			// outdir must end with a separator itself.
    			fullName = outdir + renamed;
    		} else
    			continue;
    		
    		File f = new File(fullName);
    		// The containment root is the renamed directory, so entries may not escape newname
    		// either.
    		checkInside(new File(outdir + newname), f, entry.getName());
    		if (entry.isDirectory()) 
    			f.mkdirs(); 
    		else {
    			in = zipFile.getInputStream(entry);
    			try {
    				File dir = new File(f.getParent());
    				dir.mkdirs();
    				BufferedOutputStream out = new BufferedOutputStream(new FileOutputStream(f));
    				try {
    					byte[] buffer = new byte[1024];
    					int s;
    					while ( (s = in.read(buffer)) >= 0) {
    						out.write(buffer, 0, s);
    					}
    					out.flush();
    				} finally {
    					out.close();
    				}
    			} finally {
    				in.close();
    			}
    		}
    	}
    }
    /**
     * Canonical paths resolve ".." and links; the added separator stops "outdir2" matching base
     * "outdir".
     */
    private static void checkInside(File base, File target, String entryName) throws IOException {
    	String basePath = base.getCanonicalPath();
    	String targetPath = target.getCanonicalPath();
    	String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
    	if (!targetPath.equals(basePath) && !targetPath.startsWith(prefix)) {
    		throw new IOException("Zip entry is outside of the target directory: " + entryName);
    	}
    }

    /**
     * Closing the file zip file.
     * 
     * @throws java.io.IOException
     */
    public void close() throws IOException {
    	zipFile.close();
    }    
}
