/*
 * Uploads the file at a given path through tableUpload, with the chip card flag false, and passes
 * the outcome to registered observers. run() ends by notifying each observer once, so observers
 * must be added before the thread runs. Failure text builds up in errorMessage, which tableUpload
 * and the exception handler both append to.
 */
package com.dravera.ie.mpnoz.gui.framework;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

public class ProcessUploadThreadMB1 implements ProcessUploadThreadMB1Observable, Runnable {
	private static final Logger logger = LoggerFactory.getLogger(ProcessUploadThreadMB1.class);
	private String _uploadStatusMsg;
	/**
	 * Stays false unless tableUpload returns true; an exception leaves it false.
	 */
	private boolean _uploadSuccessful = false;
	private String pathFileToUpload;
	/**
	 * tableUpload may append its failure text here; observers receive the final contents.
	 */
	private StringBuilder errorMessage = new StringBuilder("");
	private List<ProcessUploadThreadMB1Observer> observers;

	public ProcessUploadThreadMB1(String pathOfFileToUpload) {
		this.pathFileToUpload = pathOfFileToUpload;
		
		observers = new ArrayList<ProcessUploadThreadMB1Observer>();
		
		System.out.println("uploading file :" + pathOfFileToUpload);
	}

	@Override
	public void run() {
		

		try {
			_uploadSuccessful = MPNOZFrame.getInstance().getMiddleInterface().getPersistInterface().tableUpload(false, true, errorMessage, pathFileToUpload);
		} catch (Exception e) {
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
			
			if (e.getMessage() != null) {
				_uploadStatusMsg = e.getMessage();
				// Only errorMessage reaches observers; _uploadStatusMsg is not passed to them.
				errorMessage.append(e.getMessage());
			}
		}
		
		// Runs after both success and exception, so observers are always told.
		notifyUploadCompleted();

	}

	@Override
	public void addObserver(ProcessUploadThreadMB1Observer observerToAdd) {
		// Null observers are ignored.
		if(observerToAdd != null) {
			observers.add(observerToAdd);		
		}
	}

	@Override
	public void notifyUploadCompleted() {

		for(ProcessUploadThreadMB1Observer currentObserver : observers) {
			if(currentObserver != null) {
				// The text is empty when nothing was appended, for example after a successful
				// upload.
				currentObserver.updateUploadFromUSBFinnished(_uploadSuccessful, errorMessage.toString());
			}
		}
		
		
	}


}
