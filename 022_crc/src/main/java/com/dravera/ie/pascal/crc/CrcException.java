package com.dravera.ie.pascal.crc;

/**
 * Checked exception for crc failures; raFileName is never assigned in this class, so getRAFileName
 * returns null.
 */
public class CrcException extends Exception {

	private static final long serialVersionUID = 5337246762671956678L;

	/**
	 * Name of the file being processed
	 */
	private String raFileName;

	/**
	 * Creates the exception with a message.
	 */
	public CrcException(String string) {
		super(string);

	}

	/**
	 * Creates the exception with a cause.
	 */
	public CrcException(Throwable cause) {
		super(cause);
	}

	/**
	 * Creates the exception with a message and a cause.
	 */
	public CrcException(String arg0, Throwable arg1) {
		super(arg0, arg1);
	}

	/**
	 * Gets project file name being processed
	 *
	 * @return project name
	 */
	public String getRAFileName() {
		// Always null here, since no constructor sets the field.
		return raFileName;
	}

}
