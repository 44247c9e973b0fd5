/*
 * Static helpers for copying, zipping, deleting and inspecting files and paths. The copy methods
 * recurse through directories and end in stream or channel copies that close what they open, while
 * the zip method walks a folder only one level deep. Every extension check goes through
 * getFileExtension and a case-insensitive regex. The local-disk check pairs a drive name taken
 * from the absolute path with the root descriptions that the static block gathers once, when the
 * class loads.
 */
package com.dravera.ie.pascal.common.util;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.swing.filechooser.FileSystemView;

public final class FileUtils
{

	public static final File CURRENT_DIR = new File(".");
	/**
	 * Passed to RandomAccessFile in isFileReadyForReading, so that check needs both read and write
	 * access.
	 */
	public static final String READ_WRITE_MODE = "rw" ;
	
	/**
	 * Each pattern is matched against the whole extension that getFileExtension returns, dot
	 * included, with each letter in either case; for example ".Slb" matches, while "" never
	 * matches.
	 */
	static final String SISTEMA_FILE_EXTENSION = ".*\\.[Ss][Ll][Bb]" ;
	static final String XML_FILE_EXTENSION = ".*\\.[Xx][Mm][Ll]" ;

	static final String PCLX_FILE_EXTENSION = ".*\\.[Pp][Cc][Ll][Xx]";
	static final String PCL_FILE_EXTENSION = ".*\\.[Pp][Cc][Ll]";
	
	static final String Zip_FILE_EXTENSION = ".*\\.[Zz][Ii][Pp]" ;
	/**
	 * Filled once by the static block and keyed by each root's toString, such as "C:\" on Windows
	 * or "/" on Unix; isFileExistOnLocalDisk looks drives up here.
	 */
	static Map<String,String> driveAndDescriptionMap=new HashMap<String,String>();
	/**
	 * Used by getFileNameFromURL regardless of the platform's File.separator.
	 */
	private final static char URL_SEPARATOR = '/';
	
	// Collects the drives and their descriptions as shown by the file system view
	static 
	{
		FileSystemView fsv = FileSystemView.getFileSystemView();
		for (File drive : File.listRoots())
		{
			String description = fsv.getSystemTypeDescription(drive);
			driveAndDescriptionMap.put(drive.toString(),description);
		}
	}
	
    
    public static void copy(final File source, final File destination) throws IOException
    {
        // Both arguments are checked before the file system is touched; a directory source is
        // copied as a subfolder of destination, and a file as copyFile describes.
        if(source == null)
        {
            throw new NullPointerException("NullSource");
        }
        if(destination == null)
        {
            throw new NullPointerException("NullDestination");
        }
        if(source.isDirectory())
        {
            copyDirectory(source, destination);
            return;
        } else
        {
            copyFile(source, destination);
            return;
        }
    } 

    public static void copyDirectory(final File source, final File destination) throws IOException
    {
        FileUtils.copyDirectory(source, destination, (FileFilter) null);
    }

    public static void copyDirectory(final File source, final File destination, final FileFilter filter)
        throws IOException
    {
        // The copy lands under destination with the source's own name, so copying /a/docs to /b
        // creates /b/docs; an existing target folder is reused and merged into.
        final File target = new File(destination, source.getName());
        if(!target.exists() && !target.mkdirs())
        {
            throw new IOException("DirCopyFailed");
        }
        final File files[] = source.listFiles();
        for(int i = 0; i < files.length; i++)
        {
            // The filter is applied at every level, and a rejected directory is skipped together
            // with all its content.
            if(filter != null && !filter.accept(files[i]))
            {
                continue;
            }
            if(files[i].isDirectory())
            {
                copyDirectory(files[i], target, filter);
            } else
            {
                // Passing the target directory lets copyFile append the file's own name.
                copyFile(files[i], target);
            }
        }
        
    } 

    public static void copyFile(final File source, File target) throws IOException
    {
        // A directory target means copy into it under the source's name; otherwise target is the
        // exact output path and an existing file there is overwritten.
        if(target.isDirectory())
        {
            target = new File(target, source.getName());
        }
        copyFile(new FileInputStream(source), target);
    }

    /**
     * Reads until read returns -1 and closes both streams afterwards, also when opening, read or
     * write throws.
     */
    public static void copyFile(final InputStream input, final File target) throws IOException
    {
        try
        {
            final OutputStream output = new FileOutputStream(target);
            try
            {
                byte buffer[] = new byte[1024];
                for(int length = input.read(buffer); length >= 0; length = input.read(buffer))
                {
                    output.write(buffer, 0, length);
                }
            }
            finally
            {
                output.close();
            }
        }
        finally
        {
            input.close();
        }
    }
    
    /**
     * Method to create zip archive of the files of a folder and its direct sub folders
     * @param zipFileLocation folder whose content is archived
     * @param createdZipFileLocation folder the archive is written to
     * @param zipFileName name of the archive without extension
     * @return true once the archive has been written
     * @throws Exception 
     */
    public static boolean createZipArchive(String zipFileLocation,
			String createdZipFileLocation, String zipFileName) throws Exception
	{

		// Stays true on every path that returns; any failure leaves the method by exception
		// instead.
		boolean result = true;
		BufferedInputStream origin = null;
		// The archive goes to createdZipFileLocation, a separator, zipFileName and the extension
		// from FileExtension.ZIP, and it is opened before the source folder is listed.
		FileOutputStream dest = new FileOutputStream(
				new File(createdZipFileLocation + java.io.File.separator
						+ zipFileName + FileExtension.ZIP.getFullExtension()));
		ZipOutputStream out = new ZipOutputStream(new BufferedOutputStream(dest));
		// buffer for read and write data to file
		byte data[] = new byte[2048];
		try
		{

			File f = new File(zipFileLocation);
			// Only the top folder and its direct subfolders are read: a top-level file becomes an
			// entry under its own name, and each item of a subfolder becomes "sub/name".
			String files[] = f.list();

			for (String fileName : files)
			{
				File folder = new File(zipFileLocation + java.io.File.separator
						+ fileName);
				if (folder.isDirectory())
				{

					String[] subfiles = folder.list();
					for (int i = 0; i < subfiles.length; i++)
					{
						FileInputStream fi = new FileInputStream(
								zipFileLocation + java.io.File.separator
										+ fileName + java.io.File.separator
										+ subfiles[i]);

						// Each stream is closed once its entry is written; the finally block
						// closes the one still open on failure.
						origin = new BufferedInputStream(fi,
								2048);
						// The entry name uses '/', as the zip format requires.
						out.putNextEntry(new ZipEntry(fileName + "/" + subfiles[i]));

						int count;

						// The one 2048-byte buffer is reused for every entry, and the count just
						// read decides how many bytes are written.
						while ((count = origin.read(data, 0, 2048)) != -1)
						{
							out.write(data, 0, count);
							out.flush();
						}
						origin.close();
					}
				} else
				{

					FileInputStream fi = new FileInputStream(folder);

					origin = new BufferedInputStream(fi, 2048);

					out.putNextEntry(new ZipEntry(fileName));

					int count;

					while ((count = origin.read(data, 0, 2048)) != -1)
					{
						out.write(data, 0, count);
						out.flush();
					}
					origin.close();

				}
			}
			result = true;
		} // try ends

		finally
		{
			if (origin != null)
			{
				origin.close();
			}
			// Closing the ZipOutputStream writes the archive's closing directory and also closes
			// the wrapped file stream.
			out.flush();
			out.close();
		}

		return result;
	}
    
	public static boolean isFileReadyForReading( File f )
	{
		RandomAccessFile rf = null;
		boolean result = false;
		try
		{
			if( f.exists() )
			{
				// Opening in read-write mode throws when the file can't be opened for writing, and
				// any such exception yields false.
				rf = new RandomAccessFile( f, READ_WRITE_MODE );
				result = true;
			}
		}
		catch( Exception e )
		{
			result = false;
		}
		finally
		{
			// The handle is only a probe and is closed at once; a failing close doesn't change the
			// result.
			if( rf != null )
			{
				try
				{
					rf.close();
				}
				catch( IOException exep )
				{
				}
			}
		}
		return result;
	}
	
	public static File createTempDir()
	{
	    final String baseTempPath = System.getProperty("java.io.tmpdir");

	    Random rand = new Random();
	    // The suffix is any int plus one, so it can be negative; for example, nextInt() returning
	    // 41 gives "tempDir42" under java.io.tmpdir.
	    int randomInt = 1 + rand.nextInt(); 

	    File tempDir = new File(baseTempPath + File.separator + "tempDir" + randomInt);
	    // An existing folder of that name is reused as it is, and if mkdir fails the File is still
	    // returned.
	    if (!tempDir.exists())
	    {
	        tempDir.mkdir();
	    }

	    // deleteOnExit removes the folder at JVM exit only if it is empty by then.
	    tempDir.deleteOnExit();

	    return tempDir;
	}
	
	public static boolean deleteDirectory(File dirToDelte)
	{  
	    boolean result = false;  
	    // Check if the directory exists.  
	    if (dirToDelte.exists() && dirToDelte.isDirectory()) 
	    {  
	        // Get list of the files.  
	        String[] files = dirToDelte.list();  
	        int filesCount = files.length;  
	        // Delete each file.  
	        for (int i = 0; i < filesCount; i++) 
	        {  
	            // Get the file name.  
	            File f = new File(dirToDelte, files[i]);  
	            // Check if it is a directory.  
	            if (f.isDirectory()) 
	            {  
	                // First delete sub-directory.  
	                deleteDirectory(f);  
	            } 
	            else 
	            {  
	                // Delete the file.  
	                f.delete();  
	            }  
	        } 
	        // Now the folder must be empty.  
	        result = dirToDelte.delete();  
	    }  
	    else
	    {  
	        // If file or folder does not exists indicate that.  
	        result = false;  
	    }  
	    // Failures on nested files are not reported on their own; they show up as false because a
	    // folder that isn't empty can't be deleted.
	    return result;  
	} 
	
	public static boolean deleteFile(File file)
	{
		boolean result = false;
		// A null or missing file gives false without touching the file system further.
		if(file != null && file.exists())
		{
			if(file.exists())
			{
				result = file.delete();
			}
		}
		return result;
	}
	
	public static boolean deleteFile(String filePath)
	{
		boolean result = false;
		// Null or empty paths give false; otherwise the rules of deleteFile(File) apply.
		if(filePath != null && !filePath.isEmpty())
		{
			File f = new File(filePath);
			result = FileUtils.deleteFile(f);
		}
		return result;
	}
	
    public static String getFileExtension(String strFileName) 
    {
		String strFileExtension = "";
		// The extension starts at the last dot and keeps it, so "report.final.XML" gives ".XML"; a
		// name without a dot gives "", which no extension pattern matches, and a null name throws.
		if (strFileName.contains(".")) 
		{
			strFileExtension = strFileName.substring(strFileName.lastIndexOf("."));
		}

		return strFileExtension;
	}    
    
    public static boolean isSistemaFile(File f)
    {
    	boolean result = false;
    	// The file must exist, so a name with the right extension that points nowhere gives false;
    	// the other is...File checks share this rule.
    	if(f != null && f.exists())
    	{
			String ext = FileUtils.getFileExtension(f.getName());
			if(ext.matches(SISTEMA_FILE_EXTENSION))
			{
				result = true;
			}
    	}
    	return result;
    }
    
    public static boolean isXMLFile(File f)
    {
    	boolean result = false;
    	if(f != null && f.exists())
    	{
			String ext = FileUtils.getFileExtension(f.getName());
			if(ext.matches(XML_FILE_EXTENSION))
			{
				result = true;
			}
    	}
    	return result;
    }
    
    public static boolean isPCLXFile(File f) {
    	boolean result = false;
    	if(f != null && f.exists())
    	{
			String ext = FileUtils.getFileExtension(f.getName());
			if(ext.matches(PCLX_FILE_EXTENSION)) {
				result = true;
			}
    	}
    	return result;
    }
    
    public static boolean isPCLFile(File f) {
    	boolean result = false;
    	if(f != null && f.exists()) {
			String ext = FileUtils.getFileExtension(f.getName());
			if(ext.matches(PCL_FILE_EXTENSION))
			{
				result = true;
			}
    	}
    	return result;
    }
    
    public static boolean isFileExist(String filePath)
    {
    	boolean result = false;
    	if(filePath != null && !filePath.isEmpty())
    	{
    		File f = new File(filePath);
    		if(f.exists())
    		{
    			result = true;
    		}
    	}
    	return result;
    }
    
    public static boolean isZipFile(File f) {
    	boolean result = false;
    	if(f != null && f.exists())
    	{
			String ext = FileUtils.getFileExtension(f.getName());
			if(ext.matches(Zip_FILE_EXTENSION)) {
				result = true;
			}
    	}
    	return result;
    }
    
    public static String getFileName(String filePath)
    {
    	String fileName = null;
    	if(filePath != null)
    	{
    		// Splits on the platform separator; when none is found lastIndexOf is -1 and the whole
    		// string is returned, so "a.txt" stays "a.txt".
    		fileName = filePath.substring(filePath.lastIndexOf(File.separator) + 1);
    	}
    	return fileName;
    }
    public static String getFileNameWithoutExtension(String filePath)
    {
    	String fileNameWithoutExtn = FileUtils.getFileName(filePath);
    	if(fileNameWithoutExtn != null && fileNameWithoutExtn.contains("."))
    	{
    		// Only the last extension is removed: "a.tar.gz" becomes "a.tar".
    		fileNameWithoutExtn = fileNameWithoutExtn.substring(0, fileNameWithoutExtn.lastIndexOf("."));
    	}
    	return fileNameWithoutExtn;
    }
    
	public static String getFileNameFromURL(String url)
	{
		String fileName = null;
		if (url != null)
		{
			// For example, "dir/sub/f.zip" gives "f.zip", and a trailing slash gives "".
			fileName = url.substring(url.lastIndexOf(URL_SEPARATOR) + 1);
		}
		return fileName;
	}
    
	public static String getParentFilePath(String sysmlFilePath)
	{
		String parentFilePath = null;
		if (sysmlFilePath != null)
		{
			File sysmlFile = new File(sysmlFilePath);
			// There are three outcomes: null for a null path, "" for a path that doesn't exist,
			// and otherwise File.getParent, which is null when the path has no parent part.
			if (sysmlFile.exists())
			{
				parentFilePath = sysmlFile.getParent();
			}
			else
			{
				parentFilePath = "";
			}
		}

		return parentFilePath;
	}
    
    
    public static File getParentFile(String filePath)
    {
    	File parentFile = null;
    	if(filePath != null)
    	{
    		File file = new File(filePath);
    		// Unlike getParentFilePath, a missing file gives null rather than an empty value.
    		if(file.exists())
    		{
    			parentFile = file.getParentFile();
    		}
    	}
    	return parentFile;
    }
    
    
    public static boolean isFileExistOnLocalDisk(File file)
    {
    	boolean result = false;
    	if(file != null && file.exists())
    	{
    		String driveName = getDriveNameOfFile(file);
    		if(driveName != null)
    		{
    			String driveDescription = driveAndDescriptionMap.get(driveName);
    			
    			// Only the three listed descriptions count as not local; a drive missing from the
    			// map, or with a null description, counts as local. Paths without a drive name
    			// give false.
    			if(driveDescription != null && 
    			  (driveDescription.equalsIgnoreCase("CD Drive") ||
    			   driveDescription.equalsIgnoreCase("Removable Disk") ||
    			   driveDescription.equalsIgnoreCase("Network Drive")))
    			{
    				result = false;
    			}
    			else
    			{
    				result = true;
    			}
    		}
    	}
    	return result;
    }

	private static String getDriveNameOfFile(File file)
	{
		String driveName= null;
		// Extract Name from file path
		if(file.exists())
		{
			String filePath = file.getAbsolutePath();
			// Looks for a Windows-style drive prefix: "C:\data\a.txt" has ":\" at index 1, so the
			// name is "C:\", the key used for that root in driveAndDescriptionMap. A path such as
			// /home/a gives null.
			int index = filePath.indexOf(":\\");
			if(index != -1 && filePath.length() >= (index+2))
			{
				driveName = filePath.substring(0, index+2);
			}
		}
		return driveName;
	}
    
	public static Set<String> getFilesBasedOnFilters(String fileLocation, FilenameFilter fileFilter)
	{
		// LinkedHashSet keeps the order in which names are added and drops duplicates;
		// ListFiles.listValidFiles decides what is added.
		Set<String> files = new LinkedHashSet<String>();
		
		// add the files accepted by the filter
		ListFiles.listValidFiles(new File(fileLocation),files,fileFilter);
		
		return files;
	}
	
	 /** Copies files and directories recursively, except the files which were
	  * mentioned in fullFilePathsToBeExcluded.
	    */
	public static void copyAllFilesExceptMentionedFiles(File src, File dest, String... fullFilePathsToBeExcluded) throws Exception
	{
		// Unlike copyDirectory, dest names the copy itself rather than the folder to put it in;
		// folders are created with mkdirs, and files are copied channel to channel, overwriting
		// dest.
		if (src.isDirectory())
		{
			dest.mkdirs();
			for (File child : src.listFiles())
			{
				// Exclusion works on bare names at every depth, so an excluded name skips matching
				// files or folders anywhere in the tree.
				if (!containsInExceptionList(child.getName(),
						fullFilePathsToBeExcluded))
				{
					copyAllFilesExceptMentionedFiles(child,
							new File(dest, child.getName()),
							fullFilePathsToBeExcluded);
				}
			}
		}
		else
		{
			FileChannel inChannel = null;
			FileChannel outChannel = null;
			try
			{
				inChannel = new FileInputStream(src).getChannel();
				outChannel = new FileOutputStream(dest).getChannel();
				// transferFrom copies inChannel.size() bytes, starting at position 0 of the
				// output.
				outChannel.transferFrom(inChannel, 0, inChannel.size());
			}
			finally
			{
				if (inChannel != null)
				{
					inChannel.close();
				}
				if (outChannel != null)
				{
					outChannel.close();
				}
			}
		}

	}

	private static boolean containsInExceptionList(String name, String[] fullFilePathsToBeExcluded)
	{
		for(String file : fullFilePathsToBeExcluded)
		{
			// An entry matches by its whole text or by its last segment after File.separator,
			// ignoring case; for example, on Unix the entry "x/skip.txt" excludes a child named
			// "SKIP.TXT".
			if(name.equalsIgnoreCase(file) || name.equalsIgnoreCase(getFileName(file)))
			{
				return true;
			}
		}
		return false;
	}
	
	public static boolean isRelativePath(String filePath)
	{
		// Whether a path counts as absolute follows the platform's rules for File.isAbsolute.
		File file = new File(filePath);
		return !file.isAbsolute();
	}

	
}
