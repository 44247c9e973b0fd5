package com.dravera.ie.s30.hwinterface.io.chipcard;

import com.dravera.ie.mpnoz.io.readers.USBCardReader;

import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class S30ChipCardConnectionManager
{

    @Autowired
    private USBCardReader cardReader;
    private static final Logger _logger= LoggerFactory.getLogger(S30ChipCardConnectionManager.class);

    /**
     * retrieves the list of chip card readers reported by the USB card reader
     * @return the list of connected usb chip card devices
     */
    public List<String> discoverConnectedChipcardDevices()
    {
        _logger.info("Reading chipcard reader list");
        String[] cards = cardReader.getTheCardReaderList();
        // Arrays.asList returns a fixed-size list backed by the reader's array, so callers cannot
        // add or remove entries.
        List<String> availableCards = Arrays.asList(cards);
        _logger.info("Found " + availableCards.size() + " chipcards connected.");
        return availableCards;
    }
}
