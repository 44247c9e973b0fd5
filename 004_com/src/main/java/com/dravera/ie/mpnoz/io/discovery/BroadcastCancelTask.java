package com.dravera.ie.mpnoz.io.discovery;

import org.slf4j.MarkerFactory;

/**
 * Cancels the broadcast scan once it is no longer processing.
 */
class BroadcastCancelTask implements Runnable {
    final BroadcastScanner scanner;

    BroadcastCancelTask(final BroadcastScanner broadcastScanner) {
        this.scanner = broadcastScanner;
    }


    /**
     * @see Runnable#run().
     */
    @Override
    public void run() {
        // Waits in 500 ms steps while the scan is processing, at most the scan timeout, then
        // cancels it. An interrupt also cancels, so the sockets are closed either way.
        try {
            int elapsedTime = 0;
            while (elapsedTime < scanner._timeout && scanner.isProcessing()) {
                Thread.sleep(500L);
                elapsedTime += 500;
            }

            if (scanner.isProcessing()) {
                // The time is up while devices still reply: the scan ends as a receiver's timeout
                // ends it, so the listeners learn of it.
                scanner.timeout();
            } else {
                scanner.cancelScan();
            }

        } catch (InterruptedException iex) {
            BroadcastScanner.log.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), iex.getMessage(), iex);
            scanner.cancelScan();
        }

    }
}
