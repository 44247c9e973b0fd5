/*
 * Supplies its parent class with the properties resource name, and reads named entries from those
 * properties as integers.
 */
package com.dravera.ie.s30.transformation.crc.meta;

import com.dravera.ie.s30.server.common.crc.meta.MetaCRCProperties;

import org.springframework.stereotype.Component;

/**
 * Class to manage all the parameters of the configuration parameters.
 *
 */
@Component
public class S30BytestreamProperties extends MetaCRCProperties {

    public static final String BYTESTREAM_ADDRESSES_NAME = "bytestreamAddressesV2.properties";

    @Override
    public String getResourceName() {
        return BYTESTREAM_ADDRESSES_NAME;
    }

    public int getAddress(String addressName) {
        String prop = props.getProperty(addressName);
        // Integer.decode accepts decimal, hex with a 0x or # prefix, and octal with a leading
        // zero, so "0x10" gives 16; text that is not numeric throws NumberFormatException.
        return Integer.decode(prop);
    }
}
