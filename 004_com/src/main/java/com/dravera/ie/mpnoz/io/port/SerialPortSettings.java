/*
 * Holds fixed line settings together with a port name and alias, built once on the first
 * getInstance call. The job timeout is separate static state, defaulting to 50000, that
 * setJobTimeout can change at any time and that RS232Port reads on each getJobTimeout call.
 */
package com.dravera.ie.mpnoz.io.port;

import com.dravera.ie.mpnoz.middleware.connection.MultiConnectionManager;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

public class SerialPortSettings{
    private static SerialPortSettings instance;
    private final int baud = 19200;
    private final int dataBits = 8;
    private final int stopBits = 2;
    private final int parity = 2;
    private final String name;
    private final String alias;

    private SerialPortSettings(String name, String alias) {
        this.name = name;
        this.alias = alias;
    }

    public int getBaud() {
        return baud;
    }

    public int getDataBits() {
        return dataBits;
    }

    public int getParity() {
        return parity;
    }

    public int getStopBits() {
        return stopBits;
    }

    public String getName() {
        return name;
    }

    public String getAlias() {
        return alias;
    }

    private static int jobTimeout = 50000;

    static SerialPortSettings getInstance() {
        if (null== instance) {
            // The name comes from the connection manager's port preference and the alias from the
            // MPNOZ_Serial_Driver resource string; later changes to either are not picked up.
            instance = new  SerialPortSettings(MultiConnectionManager.getCommPortPreference(), MPNOZResourceManager.instance().getResourceString("MPNOZ_Serial_Driver"));
        }
        return instance;
    }

    public static void setJobTimeout(int timeout) {
        jobTimeout = timeout;
    }

    static int getJobTimeout() {
        return jobTimeout;
    }
}
