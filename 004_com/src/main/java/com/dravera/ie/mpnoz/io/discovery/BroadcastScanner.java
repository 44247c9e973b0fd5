package com.dravera.ie.mpnoz.io.discovery;

import com.dravera.ie.mpnoz.model.scan.ModuleMessage;
import com.dravera.ie.mpnoz.model.scan.ScanConfig;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InterfaceAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Implementation of the Scanner interface that scans via UDP.
 */
public class BroadcastScanner extends AbstractScanner {
    /**
     * Shared with BroadcastReceiver and BroadcastCancelTask, which log through it.
     */
    static final Logger log = LoggerFactory.getLogger(BroadcastScanner.class);

    private List<DatagramSocket> _udpSockets = new ArrayList<>();


    /**
     * {@inheritDoc}
     */
    @Override
    public void init(final ScanConfig config) {
        super.init(config);
    }

    /**
     * Sends the message via the interface.
     *
     * @param interfaces A list of Network interfaces.
     * @param message ModuleMessage
     * @return true if it succeeded in connecting an Interface and sending the message.
     */
    @Override
    public boolean sendMessage(final ModuleMessage message, final List<InterfaceAddress> interfaces) {
        DatagramSocket socket = null;
        NetworkInterface network = null;

        try {
            DatagramPacket packet;

            // Each interface that is found and up gets its own socket, receiver thread and cancel
            // thread. Other interfaces are skipped.
            for (InterfaceAddress tmp : interfaces) {
                log.debug("" + tmp);
                network = NetworkInterface.getByInetAddress(tmp.getAddress());
                if (network != null && network.isUp()) {
                    log.debug(" " + network);
                    socket = null;
                    boolean bound = false;
                    // The search starts at 1025 because the increment comes before the first bind.
                    // If every port up to 65535 fails, the method returns false.
                    int port = 1024;
                    // bind to the first free local port above 1024
                    while (!bound && port < 65535) {
                        port++;

                        try {
                            socket = new DatagramSocket(port, tmp.getAddress());
                            log.debug(" new udp socket: " + socket + tmp.getAddress() + ":" + port);
                            bound = true;
                        } catch (SocketException ex) {
                            log.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ex.getMessage(), ex);
                        }
                    }
                    if (socket != null) {
                        // set the socket to be in broadcast mode.
                        socket.setBroadcast(true);
                        // set the amount of time to wait before timing out no matter what
                        socket.setSoTimeout(_timeout);
                        synchronized (this) {
                            _udpSockets.add(socket);
                        }
                    } else {

                        return false;
                    }

                    InetAddress broadcast = tmp.getBroadcast();

                    byte[] messagePackets = message.createMessageData();
                    packet = new DatagramPacket(messagePackets, messagePackets.length, broadcast, _port);

                    // This must be set before the receiver starts, since its loop ends at once
                    // while processing is false.
                    setProcessing(true);

                    // start consumer thread to wait for the Responses.
                    BroadcastReceiver receiver = new BroadcastReceiver(this, socket);
                    // Started before the send so that a reply is already being awaited.
                    Thread receiverThread = new Thread(receiver);
                    receiverThread.setName("UDP Scan Receiving Thread (id=" + receiverThread.getId() + ")");
                    receiverThread.start();

                    // send out the packets, which will now be received in the receiver thread.
                    socket.send(packet);
                    // start a cancel thread to time out any threads that are inactive.
                    BroadcastCancelTask cancelTask = new BroadcastCancelTask(this);
                    Thread cancelThread = new Thread(cancelTask);
                    cancelThread.setName("UDP BroadcastCancelThread (id=" + cancelThread.getId() + ")");
                    cancelThread.start();
                } else {
                    log.debug(" network is NULL");
                }
            }

        } catch (Exception e) {
            // socket errors are passed on to the caller undeclared
            throw sneakyThrow(e);
        }

        return true;
    }

    /**
     * Get UDP scan Broadcast sockets.
     *
     * @return List<DatagramSocket>
     */
    public List<DatagramSocket> getSockets() {
        // Returns the live list, which cancelScan replaces rather than clears.
        return _udpSockets;
    }

    /**
     * Cancel's the scan as soon as possible
     */
    @Override
    public synchronized void cancelScan() {
        // Processing is cleared first, so receiver loops end once their receive fails on the
        // closed socket.
        setProcessing(false);
        for (DatagramSocket socket : _udpSockets) {
            if (socket == null) {
                return;
            }
            if (socket.isConnected()) {
                socket.disconnect();
            }
            if (!socket.isClosed()) {
                socket.close();
            }
            socket = null;
        }

        // reset the list
        _udpSockets = new ArrayList<>();
    }

    /**
     * Cancels the scan and notifies the listeners that it has finished.
     */
    public void timeout() {
        cancelScan();
        notifyListenersOfScanTimeout();
        // Listeners are dropped after this one notification, so a second receiver timing out later
        // notifies nobody.
        this._listeners = new ArrayList<>();

    }

    /**
     * Rethrows checked exceptions unchanged without declaring them. The cast is unchecked and
     * erased, so nothing is converted.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
