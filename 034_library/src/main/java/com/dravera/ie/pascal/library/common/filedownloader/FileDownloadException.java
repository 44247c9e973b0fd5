package com.dravera.ie.pascal.library.common.filedownloader;

public class FileDownloadException extends Exception {

	private static final long serialVersionUID = -791655114043698481L;

	private String fileName;

	/**
	 * @param message
	 */
	public FileDownloadException(String message) {
		super(message);
	}

	/**
	 * @param message
	 * @param fileName
	 * @param throwable
	 */
	public FileDownloadException(String message, String fileName, Throwable throwable) {
		super(message, throwable);
		this.fileName = fileName;
	}

	/**
	 * @param throwable
	 */
	public FileDownloadException(Throwable throwable) {
		super(throwable);
	}

	/**
	 * @param message
	 * @param throwable
	 */
	public FileDownloadException(String message, Throwable throwable) {
		super(message, throwable);
	}

	/**
	 * @return the name of the file, if given
	 */
	public String getFileName() {
		return this.fileName;
	}

}
