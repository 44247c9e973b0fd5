package com.dravera.ie.mpnoz.gui.framework;

/**
 * A download to the mB1 chip card or USB memory that reports its end to its observers.
 */
public interface ProcessDownloadThreadMB1Observable {

	void addObserver(ProcessDownloadThreadMB1Observer observer);

	void notifyDownloadCompleted(double returnVal);

	void notifyDownloadAborted(String message);
}
