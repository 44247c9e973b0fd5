/*
 * Sends the scanner's message to one address over its own UDP socket and waits for a single reply.
 * Any reply is passed to the scanner's listeners. Whether a reply comes or the wait fails, the
 * thread closes its socket through timeout() and reports to threadFinished, which announces the
 * end of the scan once no stored threads remain.
 */
package com.dravera.ie.mpnoz.io.discovery;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;

import org.slf4j.MarkerFactory;

/**
 *  Each thread will scan one IP address
 */
class UnicastScanThread extends Thread
{

    /**
     * Null when the socket could not be opened or after timeout() has run; the launcher skips
     * threads whose socket is null here.
     */
    private DatagramSocket _socket;
    private DatagramPacket _packet;
    private InetAddress _unicastToIP;
    final UnicastScanner scanner;

    public UnicastScanThread( final UnicastScanner scanner, final InetAddress address )
    {
        this.scanner = scanner;
        _unicastToIP = address;
        try
        {
            _socket = new DatagramSocket();
        }
        catch ( SocketException exception )
        {
            UnicastScanner.log.warn( MarkerFactory.getMarker( "EXCEPTION_STACKTRACE" ), exception.getMessage(), exception );
            UnicastScanner.log.warn( exception.getMessage() );
            _socket = null;
            return;
        }
        // create packet with address and port
        scanner._messageData = scanner._message.createMessageData();
        _packet = new DatagramPacket( scanner._messageData, scanner._messageData.length, _unicastToIP, scanner._port );
    }

    final DatagramSocket getSocket()
    {
        return _socket;
    }

    @Override
    public void run()
    {
        // check socket, if null, get out
        if ( _socket == null )
        {
            // Even without a socket the thread reports that it has finished, so the scanner can
            // still reach its end-of-scan notice.
            timeout();
            scanner.threadFinished( _unicastToIP );
            return;
        }
        // send message and set timeout
        try
        {
            _socket.setSoTimeout( scanner._timeout );
            _socket.send( _packet );
            // check to see if we can get a response
            byte[] responseData;
            responseData = new byte[1024];
            DatagramPacket recvPacket = new DatagramPacket( responseData, responseData.length );
            // Blocks until one datagram arrives or the scanner's timeout in milliseconds passes. A
            // reply longer than 1024 bytes is cut to the buffer size.
            _socket.receive( recvPacket );
            // if we get here, we have a response
            scanner.notifyListenersofResponse( recvPacket.getData() );
            // close the socket
            _socket.close();
        }
        catch ( SocketException se )
        {
            UnicastScanner.log.warn( MarkerFactory.getMarker( "EXCEPTION_STACKTRACE" ), se.getMessage(), se );
            timeout();
        }
        catch ( SocketTimeoutException ste )
        {
            // No reply within the timeout is the usual result for an address with no device, and
            // it ends like any other error.
            UnicastScanner.log.warn( MarkerFactory.getMarker( "EXCEPTION_STACKTRACE" ), ste.getMessage(), ste );
            timeout();
        }
        catch ( IOException ioe )
        {
            UnicastScanner.log.warn( MarkerFactory.getMarker( "EXCEPTION_STACKTRACE" ), ioe.getMessage(), ioe );
            timeout();
        }

        // tell the scanner that this thread has finished
        scanner.threadFinished( _unicastToIP );
    }

    /*
     * Clear the socket
     */
    final void timeout()
    {
        // Can be run more than once and from cancelScan on another thread; the null checks make
        // each later call do nothing.
        if ( _socket != null )
        {
            if ( _socket.isConnected() )
            {
                _socket.disconnect();
            }
            if ( !_socket.isClosed() )
            {
                _socket.close();
            }
        }
        _socket = null;
    }
}
