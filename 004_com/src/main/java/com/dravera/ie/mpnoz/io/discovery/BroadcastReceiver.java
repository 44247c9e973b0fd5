package com.dravera.ie.mpnoz.io.discovery;

import com.google.common.base.MoreObjects;
import com.google.common.base.MoreObjects.ToStringHelper;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;

import org.slf4j.MarkerFactory;

/**
 * UDP Broadcast Receiver thread - waits on the UDP socket for the response from the device
 */
class BroadcastReceiver implements Runnable {

    DatagramSocket _udpSocket;
    final BroadcastScanner scanner;

    /**
     * A constructor specifying the BroadcastScanner which sent the message and the DatagramSocket which sent the Scan.
     */
    public BroadcastReceiver(final BroadcastScanner broadcastScanner, final DatagramSocket socket) {
        scanner = broadcastScanner;
        _udpSocket = socket;
    }

    /**
     * This method is called when the BroadcastReceiver is launched. It receives the DatagramSocket to connect to  and processes the input Stream which holds the response.
     */
    @Override
    public void run() {
        while (scanner.isProcessing()) {
            try {
                byte[] responseData;
                // A fresh buffer is used for each packet, so listeners may keep the array. getData
                // returns the whole 1024-byte buffer, not just the received length, and longer
                // datagrams are cut off.
                responseData = new byte[1024];
                DatagramPacket recvPacket = new DatagramPacket(responseData, responseData.length);
                _udpSocket.receive(recvPacket);
                scanner.notifyListenersofResponse(recvPacket.getData());

            } catch (SocketTimeoutException time) {

                ToStringHelper helper = MoreObjects.toStringHelper(_udpSocket);

                InetAddress inetAddress = _udpSocket.getInetAddress();

                if (inetAddress != null) {
                    helper.add("Inet", inetAddress.toString());
                    helper.add("port", _udpSocket.getPort());
                } else {
                    helper.add("Inet", "NULL");
                }
                BroadcastScanner.log.warn("" + _udpSocket);
                BroadcastScanner.log.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), "TimeOut for socket" + helper.toString(), time);
                // A timeout ends the whole scan, all sockets included, and clears processing,
                // which ends this loop.
                scanner.timeout();
            } catch (IOException ioex) {
                // Other I/O errors, such as a socket closed by cancelScan, are only logged. The
                // loop stops once processing is false.
                BroadcastScanner.log.warn("" + _udpSocket);
                BroadcastScanner.log.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), ioex.getMessage(), ioex);
            }
        }
    }
}
