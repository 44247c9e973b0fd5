package com.dravera.ie.mpnoz.io.discovery;

import com.dravera.ie.mpnoz.model.scan.ModuleMessage;
import com.dravera.ie.mpnoz.model.scan.ScanConfig;

import java.net.InterfaceAddress;
import java.util.List;

/**
 * The Scanner Interface.
 */
public interface Scanner extends ScanNotifier {

    /**
     * Initializes the scanner.
     *
     * @param config ScanConfig
     */
    void init(final ScanConfig config);

    /**
     * Sends the message via the interface..
     *
     * @param interfaces the interface addresses to send on
     * @param message ModuleMessage
     * @return true if it succeeded in connecting an Interface and sending the message.
     */
    boolean sendMessage(final ModuleMessage message, final List<InterfaceAddress> interfaces);

    /**
     * Cancel's the current scans.
     */

    void cancelScan();
}
