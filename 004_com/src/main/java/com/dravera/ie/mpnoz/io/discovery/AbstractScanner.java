package com.dravera.ie.mpnoz.io.discovery;

import com.dravera.ie.mpnoz.model.scan.ModuleMessage;
import com.dravera.ie.mpnoz.model.scan.ScanConfig;
import com.dravera.ie.mpnoz.model.scan.ScanMessageHandler;

import java.net.InterfaceAddress;
import java.util.ArrayList;
import java.util.List;

/**
 * The Scanner abstract Class.
 */
public abstract class AbstractScanner implements Scanner {

    /**
     * A list of ScanMessage handlers that are registered.
     */
    protected List<ScanMessageHandler> _listeners = new ArrayList<>();

    /**
     * whether the scanner is currently processing.
     */
    protected boolean _processing;

    /**
     * The port to connect to.
     */
    protected int _port;

    /**
     * The amount of time to wait before timing out.
     */
    protected int _timeout;

    /**
     * {@inheritDoc}
     */
    @Override
    public void notifyListenersofResponse(final byte[] data) {

        // Called from receiver and scan threads, and every handler gets the same array.
        for (ScanMessageHandler listener : _listeners) {
            listener.parseResponseMessage(data);
        }
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public void registerListener(final ScanMessageHandler handler) {
        _listeners.add(handler);
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public void unregisterListener(final ScanMessageHandler handler) {
        _listeners.remove(handler);
    }

    /**
     * {@inheritDoc}.
     */
    @Override
    public void notifyListenersOfScanTimeout() {
        for (ScanMessageHandler listener : _listeners) {
            listener.scanFinished();
        }
    }

    /**
     * Initializes the Scanner.
     *
     * @param config ScanConfig, the scan configuration settings;
     */
    @Override
    public void init(final ScanConfig config) {
        // init replaces the listener list, so handlers must be registered after it. Any registered
        // earlier are dropped.
        _listeners = new ArrayList<>();
        setProcessing(false);
        _port = config.getScannerPort();
        // The timeout is in milliseconds and the subclasses use it as the socket receive timeout.
        _timeout = config.getTimeoutInMilliseconds();
    }

    /**
     * Sets whether a scan is currently processing.
     *
     * @param processing boolean;
     */
    protected synchronized void setProcessing(final boolean processing) {
        // Synchronized because the flag is written and read by the scanner, receiver, cancel and
        // launcher threads.
        _processing = processing;
    }

    /**
     * Returns whether a scan is currently processing.
     *
     * @return boolean true or false.
     */
    public synchronized boolean isProcessing() {
        return _processing;
    }

    @Override
    public abstract boolean sendMessage(final ModuleMessage message, final List<InterfaceAddress> interfaces);

    @Override
    public abstract void cancelScan();
}
