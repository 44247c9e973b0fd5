package com.dravera.ie.mpnoz.middleware;

/**
 * Registered with a DownloadProgressNotifier.
 */
public interface DownloadProgressObserver { 
	
	/** 
	 * Update method called when download is finished.
	 */
	void updateDownloadToMB1finnished(double progress);
}
