package com.dravera.ie.mpnoz.gui.framework;

/**
 * Told by a {@link ProcessDownloadThreadMB1Observable} how its download ended, on the download's
 * worker thread.
 */
public interface ProcessDownloadThreadMB1Observer {

	void updateDownloadFromConfiguratorToUSBFinnished(double returnVal);

	void downloadFromConfiguratorToUSBFinnishedAbort(String message);
}
