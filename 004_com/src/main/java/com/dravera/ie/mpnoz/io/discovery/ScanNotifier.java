package com.dravera.ie.mpnoz.io.discovery;

import com.dravera.ie.mpnoz.model.scan.ScanMessageHandler;

/**
 * Interface used between the Scan MessageHandlers and Scanners.
 */
public interface ScanNotifier {
    /**
     * Notifies listeners of any response messages that are received.
     */
    void notifyListenersofResponse(final byte[] data);

    /**
     * Notifies the listeners that the Scan has Finished.
     */
    void notifyListenersOfScanTimeout();

    /**
     * registers an Listener.
     */
    void registerListener(final ScanMessageHandler handler);

    /**
     * unregisters an Listener.
     */

    void unregisterListener(final ScanMessageHandler handler);
}
