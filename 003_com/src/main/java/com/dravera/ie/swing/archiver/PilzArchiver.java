package com.dravera.ie.swing.archiver;

import com.dravera.ie.common.util.FileUtil;
import com.dravera.ie.common.util.PilzFileUtilException;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class PilzArchiver
{
	private String											_zipFilePath;
	private IPilzArchiverListener							_listener;
	private String											_project;
	private Vector											_filePaths;
	private Thread											_zipFileThread;
	private boolean											_zipFileThreadAlive;
	private String											_workingDir;
	private String											_removeDirPath;
	private Vector											_removeDirPaths;
	private static final int								BUFFER = 2048;
	public static final String								SEP = File.separator;
	private boolean											_zipByExt;
	private Vector											_zipSettings;
	
	public PilzArchiver( String zipFilePath, IPilzArchiverListener listener, String project )
	{
		_zipFilePath = null;
		_listener = null;
		_project = null;
		_filePaths = new Vector();
		_zipFileThread = null;
		_zipFileThreadAlive = false;
		_workingDir = null;
		_removeDirPath = null;
		_removeDirPaths = new Vector();
		_zipByExt = false;
		_zipFilePath = zipFilePath;
		_listener = listener;
		_project = project;
		_zipSettings = new Vector();
		_workingDir = System.getProperty( "user.dir" );
	}
	
	public void addFileToZip( String filePath )
	{
		try
		{
			_filePaths.add( filePath );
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
				System.out.println( "Error: _listener not set." );
			}
		}
	}
	
	/* This method is for adding files by an extension filter.
	 * If the extension filter is set to "" all files will be added.
	 * If you only want files of one extension filter in one zip file
	 * use the addFilesToZipByName() method.
	 */
	public void addFilesToZipByExt( String dir, String ext, boolean recursive )
	{
		_zipByExt = true;
		_zipSettings.add( new ZipSettings( dir, ext, recursive ) );
	}
	
	/* This method is for adding files by an extension filter and is
	 * to be called by the zip thread.
	 */
	protected void addFilesToZipByExtOnZipThread( String dir, String ext, boolean recursive )
	{
		try
		{
			_removeDirPath = dir;
			if( _removeDirPath.charAt( _removeDirPath.length() - 1 ) != '\\' )
			{
				_removeDirPath = _removeDirPath + "\\";
			}
			FileUtil.scanForFilesByExt( dir, ext, recursive, _filePaths );
			keepRemoveDirPath();
		}
		catch( PilzFileUtilException e )
		{
			e.printStackTrace();
			if( _listener != null )
			{
				_listener.displayErrorString( e.getLocalizedMessage() );
			}
			else
			{
				System.out.println( "Error: _listener not set." );
			}
		}
	}
	
	public void addFilesToZipByName( String dir, String name, boolean recursive )
	{
		try
		{
			char colon = dir.charAt( 1 );
			if( colon == ':' )
			{
				_removeDirPath = dir;
			}
			else
			{
				_removeDirPath = _workingDir + SEP + dir;
			}
			FileUtil.scanForFilesByName( dir, name, recursive, _filePaths );
			keepRemoveDirPath();
		}
		catch( PilzFileUtilException e )
		{
			e.printStackTrace();
			if( _listener != null )
			{
				_listener.displayErrorString( e.getLocalizedMessage() );
			}
			else
			{
				System.out.println( "Error: _listener not set." );
			}
		}
	}
	
	public void startZipFileThread()
	{
		_zipFileThread = new Thread( new ZipFile() );
		_zipFileThread.start();
		_zipFileThreadAlive = true;
	}
	
	public void stopZipFileThread()
	{
		if( _zipFileThreadAlive )
		{
			_zipFileThread.interrupt();
		}
		else
		{
			System.out.println( "_zipFileThread has'nt been created yet." );
		}
	}
	
	/* Keeps the prefix to strip for each file just scanned, at the file's index. A file added
	 * after the last scan has none kept and takes the last scan's prefix.
	 */
	private void keepRemoveDirPath()
	{
		while( _removeDirPaths.size() < _filePaths.size() )
		{
			_removeDirPaths.add( _removeDirPath );
		}
	}
	
	private String entryDirPath( String filePath, int index )
	{
		String removeDirPath = index < _removeDirPaths.size() ? (String)_removeDirPaths.get( index ) : _removeDirPath;
		int len = removeDirPath.length();
		return filePath.substring( len - 1 );
	}
	
	private void delete( String zipFileName ) 
	{
		File f = new File( zipFileName );
		System.out.println();
		f.delete();
	}
	
	private class ZipFile implements Runnable
	{
		private final int					SLEEP = 500;
		public ZipFile(){}
		public void run()
		{
			try
			{
				if( _zipByExt )
				{
					ZipSettings settings = null;
					int len = _zipSettings.size();
					for( int i = 0; i < len; i++ )
					{
						settings = (ZipSettings)_zipSettings.get( i );
						addFilesToZipByExtOnZipThread( settings.getDir(), settings.getExt(), settings.isRecursive() );
					}
				}
				zipFiles();
			}
			catch( InterruptedException e )
			{
				e.printStackTrace();
			}
		}
		
		/* Zips the files and writes the names of the read-only files
		 * into the validation file, which is zipped as well.
		 */
		private void zipFiles() throws InterruptedException
		{
			FileOutputStream dest = null;
			ZipOutputStream out = null;
			FileInputStream fi = null;
			BufferedInputStream origin = null;
			ZipEntry entry = null;
			String file_str = null;
			long bytesToBeZipped = 0;
			long bytesZipped = 0;
			FileOutputStream valTxtFile = null;
			String valTxtFileName = null;
			String valTxtFilePath = null;
			try
			{
				File outputFile = new File( _zipFilePath );
				dest = new FileOutputStream( outputFile );
				out = new ZipOutputStream( new BufferedOutputStream( dest ) );
				valTxtFileName = createTxtFileName( outputFile.getName() );
				valTxtFilePath = _workingDir + SEP + valTxtFileName;
				valTxtFile = new FileOutputStream( valTxtFilePath );
				addFileToZip( valTxtFilePath );
				
				/* Compression is best at the highest level, but the write time
				 * is the longest of all the levels. The lower the level the
				 * poorer the compression and quicker the write time. To change
				 * the level:
				 * 		out.setLevel( Deflater.BEST_COMPRESSION );
				 * 		out.setLevel( Deflater.BEST_SPEED );
				 * 		out.setLevel( Deflater.DEFAULT_COMPRESSION );
				 * The default is DEFAULT_COMPRESSION.
				 * To change the method:
				 * 		out.setMethod( ZipOutputStream.DEFLATED );
				 * 		out.setMethod( ZipOutputStream.STORED );
				 * The default is DEFLATED.
				 */
				out.setMethod( ZipOutputStream.DEFLATED );
				
				byte data[] = new byte[BUFFER];
				for( int i = 0; i < _filePaths.size(); i++ )
				{
					file_str = (String)_filePaths.elementAt( i );
					
					System.out.println( "start of for" + file_str );
					if( _listener != null )
					{
						_listener.setFilePath( file_str );
					}
					else
					{
						System.out.println( "Error: _listener not set." );
					}
					bytesToBeZipped = 0;
					File inputFile = new File( file_str );
					
					// Read-only files are listed in the validation file so the
					// extractor can set them read-only again.
					if( !inputFile.canWrite() && !file_str.equals( valTxtFilePath ) )
					{
						String fileName = inputFile.getName();
						valTxtFile.write( fileName.getBytes() );
						valTxtFile.write( (int)'\n' );
					}
					bytesToBeZipped = inputFile.length();
					
					fi = new FileInputStream( inputFile );
					origin = new BufferedInputStream( fi, BUFFER );
					
					// The validation file goes to the root of the zip file, all other
					// files keep their path relative to the scanned directory.
					if( inputFile.getName().equals( valTxtFileName ) )
					{
						entry = new ZipEntry( inputFile.getName() );
					}
					else
					{
						entry = new ZipEntry( entryDirPath( file_str, i ) );
					}
					
					out.putNextEntry( entry );
					int count = 0;
					bytesZipped = 0;
					while( ( count = origin.read( data, 0, BUFFER ) )
							!= -1 )
					{
						out.write( data, 0, count );
						bytesZipped += count;
						if( _listener != null )
						{
							_listener.updateProgressBar( bytesZipped, bytesToBeZipped );
						}
						else
						{
							System.out.println( "Error: _listener not set." );
						}
					}
					origin.close();
					try
					{
						Thread.sleep( SLEEP );
					}
					catch( InterruptedException e )
					{
						// Close stream, delete zip file and validation file and rethrow exception.
						dest.close();
						delete( _zipFilePath );
						File val_delete = new File( valTxtFilePath );
						val_delete.delete();
						throw e;
					}
				}
				if( _listener != null )
				{
					_listener.ZipFileComplete();
				}
				else
				{
					System.out.println( "Error: _listener not set." );
				}
				valTxtFile.close();
				
				out.close();
				
				// Delete the validation file, it's already being zipped with the zip file.
				File val_delete = new File( valTxtFilePath );
				val_delete.delete();
				
				System.out.println( "end of for" );
			}
			catch( Exception e )
			{
				e.printStackTrace();
				try
				{
					dest.close();
					delete( _zipFilePath );
					File val_delete = new File( valTxtFilePath );
					val_delete.delete();
				}
				catch( Exception ex )
				{
					ex.printStackTrace();
				}
				if( _listener != null )
				{
					_listener.displayErrorString( e.getLocalizedMessage() );
				}
				else
				{
					System.out.println( "Error: _listener not set." );
				}
			}
		}
		
		private String createTxtFileName( String zipFileName )
		{
			return zipFileName.replaceAll( ".zip", "" ) +
				"_" + _project + ".txt";
		}
		
	} // end of ZipFile
	
	
	public static void main( String[] args )
	{
		PilzArchiver archiver = new PilzArchiver( "e:\\temp\\d_archiver.zip",
			null, "" );
		archiver.addFilesToZipByExt( "", "", true );
		archiver.startZipFileThread();
	}
	
	class ZipSettings
	{
		private String _dir;
		private String _ext;
		private boolean _recursive;
		public ZipSettings( String dir, String ext, boolean recursive )
		{
			_dir = dir;
			_ext = ext;
			_recursive = recursive;
		}
		public String getDir(){ return _dir; }
		public String getExt(){ return _ext; }
		public boolean isRecursive(){ return _recursive; }
	}
}
