package com.dravera.ie.mpnoz.middleware;

/**
 * Implementations hold the observers and pass the progress value on to each one when the download
 * finishes.
 */
public interface DownloadProgressNotifier {

	/**
	 * notify observers when download to MB1 process is finished
	 * 
	 * @param progress where we are with the progress
	 */
	void notityDownloadToMB1finnished(double progress);

	/**
	 * add observers for download to MB1 process
	 * 
	 * @param downloadProgressObserver the observer that is to be added
	 */
	void addObserversDownloadToMB1finnished(DownloadProgressObserver downloadProgressObserver);

	/**
	 * remove observers for download to MB1 process
	 * 
	 * @param downloadProgressObserver the observer that is to be removed
	 */
	void removeObserversDownloadToMB1finnished(DownloadProgressObserver downloadProgressObserver);

}
