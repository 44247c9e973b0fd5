/*
 * Extracts a zip archive into a directory on a worker thread, then restores read-only flags listed
 * in a validation text file that PilzArchiver put inside the archive. validateZipFile builds the
 * validation file name from the zip name and a project string and checks that an entry with that
 * name exists. That name is only set there, so validateZipFile must run before
 * startInflaterThread. extract writes every entry, checks that it stays inside the extract
 * location, and records its path; readValidationFile then uses those paths to set read-only flags
 * and deletes the validation file. Progress and errors go to the listener, or to stdout when it is
 * null.
 */
package com.dravera.ie.swing.archiver;

import com.dravera.ie.common.resources.PCFResourceManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class PilzExtractor
{
	/** Extracts a zip file created by the PilzArchiver class.
	 * 
	 * validateZipFile() checks that the zip file contains the validation file
	 * created for it by the PilzArchiver class. Only if it returns true should
	 * startInflaterThread() be called to extract the files.
	 * 
	 * Since the PilzArchiver puts a list of the read-only files in the validation
	 * file, this class writes all files to the extract location first, then reads
	 * the validation file, marks the listed files as 'read-only' and finally
	 * deletes the validation file.
	 */
	private String											_zipFilePath;
	private String											_extractLocationPath;
	private IPilzExtractorListener							_listener;
	/**
	 * Filled by extract with one output path per entry, in archive order, and read by
	 * readValidationFile; nothing clears it, so a second extraction on the same instance appends
	 * to it.
	 */
	private Vector											_filePaths;
	private String											_validationFileName;
	private Thread											_zipInflaterThread;
	/**
	 * Set once the thread starts and never reset, so stopInflaterThread still interrupts a thread
	 * that has already finished, which has no effect.
	 */
	private boolean											_zipInflaterThreadAlive;
	private static final int								BUFFER = 2048;
	public static final String								SEP = File.separator;
	
	public PilzExtractor( String zipFilePath, String extractLocationPath,
		IPilzExtractorListener listener )
	{
		_zipFilePath = null;
		_extractLocationPath = null;
		_listener = null;
		_filePaths = new Vector();
		_validationFileName = null;
		_zipInflaterThread = null;
		_zipInflaterThreadAlive = false;
		_zipFilePath = zipFilePath;
		_extractLocationPath = extractLocationPath;
		_listener = listener;
	}
	
	public void startInflaterThread()
	{
		_zipInflaterThread = new Thread( new InflateFiles() );
		_zipInflaterThread.start();
		_zipInflaterThreadAlive = true;
	}
	
	/**
	 * Extraction only sees the interrupt at the Thread.sleep in extract; a pending interrupt makes
	 * the next sleep throw at once, so extraction stops before copying the next entry.
	 */
	public void stopInflaterThread()
	{
		if( _zipInflaterThreadAlive )
		{
			_zipInflaterThread.interrupt();
		}
		else
		{
			System.out.println( "_zipInflaterThread has'nt been created yet." );
		}
	}
	
	/** Checks that the validation file name created in the zip file
	 * by the PilzArchiver class is in the zipped file.
	 */
	public boolean validateZipFile( String project )
	{
		boolean validated = false;
		FileInputStream fis = null;
		ZipInputStream zis = null;
		ZipEntry entry = null;
		// The expected name must be set first; e.g. "backup.zip" with project "p1" gives
		// "backup_p1.txt".
		setValidationFileName( project );
		try
		{
			fis = new FileInputStream( _zipFilePath );
			zis = new ZipInputStream( new BufferedInputStream( fis ) );
			// Only exact entry names are compared, so the validation file must be a root entry;
			// PilzArchiver stores it without a directory.
			while( ( entry = zis.getNextEntry() ) != null )
			{
				if( entry.getName().equals( _validationFileName ) )
				{
					validated = true;
					break;
				}
			}
			fis.close();
			return validated;
		}
		catch( Exception e )
		{
			e.printStackTrace();
			if( _listener != null )
			{
				_listener.displayErrorString( e.getLocalizedMessage() );
			}
			else
			{
				System.out.println( "Error: Listener not set." );
			}
		}
		// On any exception the error is reported and the flag found so far is returned, which is
		// normally false.
		return validated;
	}
	
	/**
	 * Runs only after all entries are written, because an existing read-only file cannot be opened
	 * for writing. One file name is read per line. Any extracted file whose last path component
	 * equals a listed name is set read-only, so a line "a.ini" marks both extract\x\a.ini and
	 * extract\y\a.ini. The validation file is deleted even if reading fails, but a missing file is
	 * only reported.
	 */
	private void readValidationFile()
	{
		File valFile = new File( getValidationFilePath() );
		String fileName_str = null;
		Vector fileNamesVec = new Vector();
		String[] fileNames = null;
		if( valFile.exists() )
		{
			try
			{
				BufferedReader in = new BufferedReader( new FileReader( valFile ) );
				while( ( fileName_str = in.readLine() ) != null )
				{
					System.out.println( fileName_str );
					fileNamesVec.add( fileName_str );
				}
				in.close();
				
				fileNames = new String[fileNamesVec.size()];
				for( int i = 0; i < fileNamesVec.size(); i ++ )
				{
					fileNames[i] = (String)fileNamesVec.elementAt( i );
				}
				
				for( int j = 0; j < _filePaths.size(); j ++ )
				{
					File file = new File( (String)_filePaths.elementAt( j ) );
					String str = file.getName();
					for( int k = 0; k < fileNames.length; k++ )
					{
						if( str.equals( fileNames[k] ) )
						{
							file.setReadOnly();
						}
					}
				}
			}
			catch( Exception e )
			{
				e.printStackTrace();
				if( _listener != null )
				{
					_listener.displayErrorString( e.getLocalizedMessage() );
				}
				else
				{
					System.out.println( "Error: Listener not set." );
				}
			}
			valFile.delete();
		}
		else
		{
			if( _listener != null )
			{
				_listener.displayErrorString( "Validation file does not exist." );
			}
			else
			{
				System.out.println( "Error: Listener not set." );
			}
		}
	}
	
	/**
	 * Uses the same rule as the archiver's createTxtFileName, so both sides agree on the entry
	 * name.
	 */
	private void setValidationFileName( String project )
	{
		String validationFileName = null;
		File temp = new File( _zipFilePath );
		validationFileName = temp.getName().replaceAll( ".zip", "" ) + "_" + project + ".txt";
		_validationFileName = validationFileName;
	}
	
	/**
	 * Canonical paths resolve ".." and links, so an entry "../x.txt" under e:\temp\extract becomes
	 * e:\temp\x.txt and is rejected. The thrown IOException reaches extract's general catch and
	 * ends the extraction.
	 */
	private void checkInsideExtractLocation( File file ) throws IOException
	{
		String base = new File( _extractLocationPath + SEP ).getCanonicalPath();
		// The base needs a trailing separator so that a sibling such as "extract2" does not match
		// "extract". A root such as "C:\" already ends with one.
		if( !base.endsWith( SEP ) )
		{
			base = base + SEP;
		}
		if( !file.getCanonicalPath().startsWith( base ) )
		{
			throw new IOException( "Zip entry is outside of the extract location: " + file.getPath() );
		}
	}
	
	private String getValidationFilePath()
	{
		String validationFilePath = null;
		validationFilePath = _extractLocationPath + SEP + _validationFileName;
		return validationFilePath;
	}
	
	private class InflateFiles implements Runnable
	{
		private final int					SLEEP = 500;
		public InflateFiles(){}
		public void run()
		{
			try
			{
				extract();
			}
			catch( InterruptedException e )
			{
				e.printStackTrace();
			}
		}
		
		public void extract() throws InterruptedException
		{
			String filePath = null;
			File zipFile = null;
			try
			{
				BufferedOutputStream dest = null;
				
				zipFile = new File( _zipFilePath );
				FileInputStream fis = new FileInputStream( zipFile );
				ZipInputStream zis = new ZipInputStream( new BufferedInputStream( fis ) );
				ZipEntry entry = null;
				while( ( entry = zis.getNextEntry() ) != null )
				{
					int count = 0;
					byte data[] = new byte[BUFFER];
					
					/* Remember the path of every extracted file, so that
					 * readValidationFile() can mark the listed ones as read-only.
					 */
					filePath = _extractLocationPath + SEP + entry.getName();
					File f1 = new File( _extractLocationPath + SEP + entry.getName() );
					// The check runs before the path is recorded or any directory is made, so a
					// rejected entry leaves nothing on disk.
					checkInsideExtractLocation( f1 );
					_filePaths.add( filePath );
					File f2 = new File( f1.getParent() );
					f2.mkdirs();
					
					if( _listener != null )
					{
						String str = f1.getName();
						_listener.setFileName( str );
					}
					else
					{
						System.out.println( "Error: Listener not set." );
					}
					// Opening truncates an existing file; an existing read-only file makes this
					// throw FileNotFoundException, handled below.
					FileOutputStream fos = new FileOutputStream( _extractLocationPath + SEP + entry.getName() );
					dest = new BufferedOutputStream( fos, BUFFER );
					
					try
					{
						// Paces extraction at 500 ms per entry. On interrupt, the output file just
						// created is closed empty and left on disk, and readValidationFile is not
						// run.
						Thread.sleep( SLEEP );
					}
					catch( InterruptedException e )
					{
						dest.flush();
						dest.close();
						zis.close();
						throw e;
					}
					
					while( ( count = zis.read( data, 0, BUFFER ) ) != -1 )
					{
						dest.write( data, 0, count );
					}
					dest.flush();
					dest.close();
				}
				// Read-only flags are applied only after every entry is written; extractComplete
				// is only reached on this path.
				zis.close();
				readValidationFile();
				if( _listener != null )
				{
					_listener.extractComplete();
				}
				else
				{
					System.out.println( "Error: Listener not set." );
				}
			}
			catch( FileNotFoundException e )
			{
				e.printStackTrace();
				if( _listener != null )
				{
					_listener.displayErrorString( e.getLocalizedMessage() + "\n" +
						PCFResourceManager.instance().getResourceString( "EXTRACTOR_OVERWRITE_FILE" ) );
				}
				else
				{
					System.out.println( "Error: Listener not set." );
				}
			}
			catch( Exception e )
			{
				e.printStackTrace();
				if( _listener != null )
				{
					_listener.displayErrorString( e.getLocalizedMessage() );
				}
				else
				{
					System.out.println( "Error: Listener not set." );
				}
			}
		}
	}
	
	
	public static void main( String[] args )
	{
		PilzExtractor pe = new PilzExtractor( "e:\\temp\\d_archiver.zip",
			"e:\\temp\\extract", null );
		if( pe.validateZipFile( "" ) )
		{
			System.out.println( "Validation successful" );
			pe.startInflaterThread();
		}
		else
		{
			System.out.println( "Validation failed" );
		}
	}
}
