package com.dravera.ie.mpnoz.io.discovery;

import com.dravera.ie.mpnoz.model.scan.ModuleMessage;
import com.dravera.ie.mpnoz.model.scan.ScanConfig;

import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Uni cast connection Scanner.
 */
public class UnicastScanner extends AbstractScanner {
    static final Logger log = LoggerFactory.getLogger(UnicastScanner.class);

    UnicastScanThread[] _scans;

    /**
     * The IP address to unicast to.
     */
    private String _ipAddress;

    /**
     * Set of IP addresses that will be used for unicasting to.
     */
    List<InetAddress> _addresses;

    /**
     * The message being sent in the form of a byte array.
     */
    byte[] _messageData;

    /**
     * ModuleMessage object to send. This is then stored as a byte array.
     */
    ModuleMessage _message;

    @Override
    public void init(final ScanConfig config) {
        super.init(config);

        // get the IP address to unicast to.
        _ipAddress = config.getIPAddress();

        // get a list of IP addresses or local address.
        if (config.getFilterRange() > 0) {
            // get a list of IP addresses to unicast to
            _addresses = config.getAddressesToUnicastTo();
        } else {
            // only unicast to specified address
            _addresses = new ArrayList<>();

            try {
                _addresses.add(InetAddress.getByName(_ipAddress));
            } catch (UnknownHostException ex) {
                log.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
            }
        }
    }

    @Override
    /**
     * Create UDP socket thread for each IP address in the _addresses set
     * and start it.
     */
    public boolean sendMessage(final ModuleMessage message, final List<InterfaceAddress> interfaces) {
        this._message = message;
        // serialise the message to bytes
        _messageData = message.createMessageData();
        setProcessing(true);

        // create thread for each address
        _scans = new UnicastScanThread[_addresses.size()];

        // the launcher creates and starts the scan threads before the check below looks at them
        UnicastScanLauncher launchThread = new UnicastScanLauncher(this);
        launchThread.run();

        // return true if any scan thread has been started
        if (isProcessing()) {
            for (UnicastScanThread scan : _scans) {
                if (scan != null) {
                    return true;
                }
            }
        }
        // return false
        return false;
    }

    /**
     * get the number of individual UDP scans required to scan the module range
     * required by the user
     */
    public int getScanCount() {
        // Counts slots, including those for addresses whose thread was never started.
        return _scans == null ? 0 : _scans.length;
    }

    /**
     * Cancel scan.
     */
    @Override
    public synchronized void cancelScan() {
        // stop processing
        setProcessing(false);
        // clear listeners
        _listeners = new ArrayList<>();
        // Listeners were already replaced, so threadFinished calls from the stopped threads notify
        // an empty list.
        if (_scans == null) {
            // get out
            return;
        }
        // clear threads
        for (int i = 0; i < _scans.length; i++) {
            if (_scans[i] != null) {
                _scans[i].timeout();
                _scans[i] = null;
            }
        }

        _scans = null;
    }

    /**
     * One of the _scanThreads has finished.  If all threads are now finished,
     * then notify the ScanMessageHandler that the scan finished.
     *
     * @param ipAddress InetAddress
     */
    public synchronized void threadFinished(final InetAddress ipAddress) {
        // get index for address
        int i = _addresses.indexOf(ipAddress);
        // only check the threads if the scan was not cancelled
        if (_scans != null) {
            // check thread and null it
            if (_scans[i] != null) {
                // indexOf gives the first match, so duplicate addresses share one slot.
                _scans[i] = null;
            }
            // check for true end
            for (UnicastScanThread scan : _scans) {
                if (scan != null) {
                    return;
                }
            }
        }
        // notify listeners if here
        notifyListenersOfScanTimeout();
        // Replacing the list after notifying means later calls from other threads reach no
        // handler.
        _listeners = new ArrayList<>();
    }
}
