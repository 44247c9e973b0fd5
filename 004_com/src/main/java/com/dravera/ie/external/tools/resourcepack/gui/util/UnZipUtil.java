package com.dravera.ie.external.tools.resourcepack.gui.util;

import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.external.tools.resourcepack.utils.ResourcePackImportExportLogger;
import com.dravera.ie.mpnoz.MPNOZApp;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Extracts a zip archive into _outdir in batches. The entry enumeration is kept between calls, so
 * each unzip(step) call continues where the previous one stopped.
 */
public class UnZipUtil {

	ZipFile _zipFile;
    String _outdir;
    Enumeration <?> _entries;
    int _numFilesUnzipped;
    
    private static IPilzResourceManager _resMgr = MPNOZResourceManager.instance();
    
    static final int BUFFER = 1024;
	/**
	 * 100 * 0x100000 = 104,857,600 bytes. total starts at zero on every unzip call, so this limit
	 * applies per call and not per archive.
	 */
	static final long TOOBIG = 100L * 0x100000;    //  100MB Max size of unzipped data per call
	static final int TOOMANY = 5000;   // Max number of files

	
    public UnZipUtil(String zipFilename, String pOutdir) throws IOException
    {
		_zipFile = new ZipFile( zipFilename );
		_entries = _zipFile.entries();
		_outdir = pOutdir;
		_numFilesUnzipped = 0;
    }
    
    public int getSize() {
    	return _zipFile.size();
    }
    
    public int getNumFileLeft() {
    	return _zipFile.size() - _numFilesUnzipped;
    }

    public void unzip(int step) throws IOException
    {

        // Variable to count the number of steps
        int num=0;
        // Process each entry in zip file
        long total = 0;

        try {

            // A step of 0 extracts nothing. A negative step never equals num, so it extracts all
            // remaining entries.
            while ( _entries.hasMoreElements() && num!=step )
            {

                /* Get the next ZipEntry */
                ZipEntry zipEntry = (ZipEntry) _entries.nextElement();

                /* Create a buffer for reading the file data */
                byte[] data = new byte [BUFFER];

                num++;
                // Counted before extraction, so an entry that then fails still lowers
                // getNumFileLeft.
                _numFilesUnzipped++;
                
                /* Get the file name */
                String fileName = zipEntry.getName();

                /* Strip leading slashes and reject names outside the output directory */
                while (fileName.startsWith("/") ) {
                    fileName = fileName.substring(1);
                }
                
                String path = _outdir + File.separator + fileName;
                try {
				    // Runs before any directory or file is created for the entry. A name that
				    // resolves outside _outdir, for example through "..", ends the call with
				    // IllegalStateException.
				    validateFilename(path, _outdir + File.separator );
    		    } catch (IllegalStateException e) {
                    throw e;
                }
                
                File f = new File(path);


                /* Process the zip entry */
                if ( zipEntry.isDirectory() ) {
                	
                	/* Create the directory and all necessary subdirectories */
                	f.mkdirs();
                }
                else
				{
					InputStream zipin = null;
					FileOutputStream fos = null;
					BufferedOutputStream fileout = null;
					try
					{
						/* Get an InputStream for reading the data from the zip entry */
						zipin = _zipFile.getInputStream(zipEntry);

						
						/* Make the parent directories */
						File dir = new File(f.getParent() );
						dir.mkdirs();

						/* Open and output file and set up a buffer for it unzipped data stream */
						fos = new FileOutputStream(f);
						fileout = new BufferedOutputStream(fos, BUFFER);

						/* Read the entry from the zip file and extract it */
						int len = 0;

						// Reading stops once one more full buffer could reach past TOOBIG. The
						// check after the loop then raises an error, and the bytes already written
						// stay in the file.
						while( total+BUFFER <= TOOBIG && (len = zipin.read(data, 0, BUFFER)) != -1 ) {
							fileout.write(data, 0, len);
							total += len;
						};

						fos.flush();
						fileout.flush();

						// Checked only after this entry's data has been written, so entry number
						// TOOMANY + 1 is on disk when the error is raised.
						if( _numFilesUnzipped > TOOMANY)
						{
							String errMsg = _resMgr.getResourceString("GRP_MISC_ZIP_ERROR_TOO_MANY_FILES");
							throw new IllegalStateException( errMsg );
						}

						if( total+BUFFER > TOOBIG)
						{
							String errMsg = _resMgr.getResourceString("GRP_MISC_ZIP_ERROR_FILE_TOO_BIG");
							throw new IllegalStateException( errMsg );
						}

					}
					/* Catch and log the exceptions related to opening and writing the files */
					catch (java.io.IOException e)
					{
						ResourcePackImportExportLogger.addErrorMessage(e.getMessage());
						throw e;
					}
					/* Close the file operations objects */
					finally
					{
						try
						{
							if (fos != null)
							{
								fos.close();
							}
							if (zipin != null)
							{
								zipin.close();
							}
							if (fileout != null)
							{
								fileout.close();
							}
						}
						catch(IOException ioe)
						{
							ResourcePackImportExportLogger.addErrorMessage(ioe.getMessage());
						}

					}
				}
            }
        }
        catch (Exception e)
        {

			ResourcePackImportExportLogger.addErrorMessage(e.getMessage());
			throw e;
        }
    }


	private static String validateFilename(String filename, String intendedDir ) throws java.io.IOException {
		File f = new File(filename);
		String canonicalPath = f.getCanonicalPath();

		File iD = new File(intendedDir );
		String intendedDirCanonicalPath = iD.getCanonicalPath();
		// The trailing separator makes an output directory "out" not match a sibling such as
		// "out2".
		if (!intendedDirCanonicalPath.endsWith(File.separator)) {
			intendedDirCanonicalPath = intendedDirCanonicalPath + File.separator;
		}

		// Both sides are canonical, so ".." segments and symbolic links are resolved before
		// comparing. The second test accepts a name that resolves to the output directory itself.
		if (canonicalPath.startsWith(intendedDirCanonicalPath)
				|| (canonicalPath + File.separator).equals(intendedDirCanonicalPath)) {
			return filename;
		} else {
            String errMsg = _resMgr.getResourceString("GRP_MISC_ZIP_ERROR_FILE_OUTSIDE_EXTRA_TARGET");
			throw new IllegalStateException( errMsg );
		}
	}
	   
	
	/**
	 * close the source resource bundle.
	 */
	public void closeZipFile()
	{
		if( _zipFile != null )
		{
			try {
				_zipFile.close();
			} catch (IOException e) {
				ResourcePackImportExportLogger.addErrorMessage(e.getMessage());
			}
		}
	}


}
