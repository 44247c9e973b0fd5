/*
 * Builds one scan thread for each address in the scanner's address list, then starts them in a
 * second pass. UnicastScanner.sendMessage calls run() directly, so this work happens on the
 * caller's thread rather than on a new one.
 */
package com.dravera.ie.mpnoz.io.discovery;

import java.net.InetAddress;

/**
 * Simple class to launch scan threads via a thread.
 *
 */
class UnicastScanLauncher extends Thread
{

    final UnicastScanner scanner;

    UnicastScanLauncher( final UnicastScanner unicastScanner )
    {
        super();
        this.scanner = unicastScanner;
    }

    @Override
    public void run()
    {
        UnicastScanThread[] launched = new UnicastScanThread[scanner._addresses.size()];
        for ( int i = 0; i < scanner._addresses.size(); i++ )
        {
            InetAddress ipAddress = scanner._addresses.get( i );
            if ( !scanner.isProcessing() )
            {
                continue;
            }
            UnicastScanThread scanThread = new UnicastScanThread( scanner, ipAddress );
            // A thread whose socket could not be opened is neither stored nor started, so its slot
            // stays null and does not hold up the end-of-scan check in threadFinished.
            if ( scanThread.getSocket() != null )
            {
                scanner._scans[i] = scanThread;
                launched[i] = scanThread;
            }
        }
        // All threads are stored before any is started.
        for ( UnicastScanThread scanThread : launched )
        {
            if ( scanThread != null )
            {
                scanThread.start();
            }
        }
    }
}
