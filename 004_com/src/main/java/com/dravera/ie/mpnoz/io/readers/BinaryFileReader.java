package com.dravera.ie.mpnoz.io.readers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * This class reads binary file
 * 
 */
public class BinaryFileReader extends FileBasedReader {

	private static final Logger logger = LoggerFactory.getLogger(BinaryFileReader.class);

	String binaryFileName;
	FileInputStream fileInput;

	/**
	 * Constructor
	 * 
	 * @param fileName
	 *            name of file to be opened for reading
	 */
	public BinaryFileReader(String fileName) {
		binaryFileName = fileName;
		try {
			// open the file by its absolute path
			File f = new File(binaryFileName);
			// On failure the error is only logged and fileInput stays null.
			fileInput = new FileInputStream(f.getAbsolutePath());
		} catch (FileNotFoundException e) {
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
		}
	}

	/*
	 * Not supported for binary files; always returns 1.
	 */
	@Override
	public int read(String fileName) {
		return 1;
	}

	@Override
	public int read(byte[] cardData, String fileName) {
		if (fileInput == null) {
			return 1;
		}
		try {
			// One read fills at most cardData.length bytes. The stream is then closed, so a second
			// call ends in IOException and returns 1.
			fileInput.read(cardData);
			fileInput.close();
		} catch (IOException e) {
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
			try {
				fileInput.close();
			} catch (IOException closeError) {
				logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), closeError.getMessage(), closeError);
			}
			return 1;
		}
		return 0;
	}

	/*
	 * Not supported for binary files; always returns 1.
	 */
	@Override
	public int validate(byte[] cardData) {
		return 1;
	}

	@Override
	public void setFileName(String fileName) {
		// The stored name changes and the stream is reopened on the new file.
		binaryFileName = fileName;
		try {
			if (fileInput != null) {
				fileInput.close();
			}
			fileInput = new FileInputStream(new File(binaryFileName).getAbsolutePath());
		} catch (IOException e) {
			fileInput = null;
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
		}
	}

	public String getFileName() {
		return binaryFileName;
	}
}
