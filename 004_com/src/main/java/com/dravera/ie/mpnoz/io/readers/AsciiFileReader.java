package com.dravera.ie.mpnoz.io.readers;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * This file reader class handles ASCII format files.
 * 
 */
public class AsciiFileReader extends FileBasedReader {

	private static final Logger logger = LoggerFactory.getLogger(AsciiFileReader.class);

	String asciiFileName;
	FileReader fileInput;

	/**
	 * Constructor
	 * 
	 * @param fileName
	 *            name of file to be opened for reading
	 */
	public AsciiFileReader(String fileName) {
		asciiFileName = fileName;
		try {
			// The file is opened here. On failure fileInput stays null and an error dialog
			// is shown, but the object is still built.
			fileInput = new FileReader(asciiFileName);
		} catch (FileNotFoundException e) {
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
			AppController.getInstance().openErrorDialog(MPNOZResourceManager.instance().getResourceString("Cannot_open_file_Filename_invalid"));
		}
	}

	@Override
	public void setFileName(String fileName) {
		// The stored name changes and the previous reader is replaced by one for the new file.
		asciiFileName = fileName;
		if (fileInput != null) {
			try {
				fileInput.close();
			} catch (IOException e) {
				logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
			}
		}
		fileInput = null;
		try {
			fileInput = new FileReader(asciiFileName);
		} catch (FileNotFoundException e) {
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
			AppController.getInstance().openErrorDialog(MPNOZResourceManager.instance().getResourceString("Cannot_open_file_Filename_invalid"));
		}
	}

	@Override
	public int read(String fileName) {
		if (fileInput == null) {
			return 0;
		}
		try {
			// The fileName argument is not used. One character is read and the stream is closed,
			// so a later call goes to the IOException branch. Both paths return 0.
			fileInput.read();
		} catch (IOException e) {
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
			AppController.getInstance().openErrorDialog(MPNOZResourceManager.instance().getResourceString("Cannot_read_from_file"));
		} finally {
			try {
				fileInput.close();
			} catch (IOException e) {
				logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
			}
		}
		return 0;
	}

	@Override
	public int validate(byte[] cardData) {
		return 1;
	}

	@Override
	public int read(byte[] cardData, String fileName) {
		return 1;
	}

}
