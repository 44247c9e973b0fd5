/*
 * DriverJob that returns an Ethernet configuration as an EthernetConnection.
 */
package com.dravera.ie.mpnoz.io.jobs2;

import com.dravera.ie.mpnoz.model.connection.EthernetConnection;

public interface EthernetConfigJob extends DriverJob {

    public EthernetConnection getEthernetConfiguration();

}
