package com.dravera.ie.mpnoz.io.readers;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * A Reader class for XML files.<br>
 * Currently just opens the file.<br>
 * It also checks for FileNotFound errors and similar.<br>
 * It does NOT do any conversion or checking.<br>
 */


public class XmlReader extends FileBasedReader
{
	private static final Logger logger = LoggerFactory.getLogger(XmlReader.class);
	
	String XMLFileName;
	
	/**
	 * FileInputStream is used for the file I/O operations in Java.
	 */
	FileInputStream fileInput;
	
	/**
	 * Constructor
	 * @param fileName   File name to access.
	 */
	public XmlReader( String fileName )
	{
		// The file is opened here, not in read. If it is missing, an error dialog is shown and
		// fileInput stays null.
		XMLFileName = fileName;
		
		try 
		{
			fileInput = new FileInputStream(XMLFileName);
		} 
		catch (FileNotFoundException e) 
		{
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),e.getMessage(),e);
			AppController.getInstance().openErrorDialog( MPNOZResourceManager.instance().getResourceString("Cannot_open_file_Filename_invalid"));
		}
	}
	
	/**
	 * Reads a single byte from the file and closes it
	 * @param nbrOfBytes not used
	 */
	public int read(String nbrOfBytes)
	{
		// Returns 0 even when reading fails; errors are reported only through the dialog. The
		// stream is closed after one byte.
		if (fileInput == null)
		{
			return 0;
		}
		try
		{
			fileInput.read();
		}
		 catch (IOException e)
		{
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),e.getMessage(),e);
			AppController.getInstance().openErrorDialog( MPNOZResourceManager.instance().getResourceString("Cannot_read_from_file"));
		}
		finally
		{
			try
			{
				fileInput.close();
			}
			catch (IOException e)
			{
				logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),e.getMessage(),e);
				AppController.getInstance().openErrorDialog( MPNOZResourceManager.instance().getResourceString("Cannot_read_from_file"));
			}
		}
		 return 0;
	}

    /**
     * Not supported
     * @param inputBuffer input for reading
     * @param param not used
     *  @return 1
     */
	@Override
	public int read(byte[] inputBuffer, String param) 
	{
		return 1;
	}

	/**
	 * Currently always returns 1
	 *  @return 1
	 */
	@Override
	public int validate(byte[] buffer) 
	{
		return 1;
	}

	/**
	 * Changes the stored name and reopens the stream on the new file.
	 */
	@Override
	public void setFileName(String fileName) 
	{
		XMLFileName = fileName;
		try 
		{
			if (fileInput != null)
			{
				fileInput.close();
			}
			fileInput = new FileInputStream(XMLFileName);
		} 
		catch (IOException e) 
		{
			fileInput = null;
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),e.getMessage(),e);
			AppController.getInstance().openErrorDialog( MPNOZResourceManager.instance().getResourceString("Cannot_open_file_Filename_invalid"));
		}
	}
}
