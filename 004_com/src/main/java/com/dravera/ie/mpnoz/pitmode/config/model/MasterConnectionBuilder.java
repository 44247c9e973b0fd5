/*
 * Collects a connection's fields. The address is fixed at creation through
 * MasterConnection.builder, the port, time-out and unit ID are set by chained calls, and segments
 * are appended in call order.
 */
package com.dravera.ie.mpnoz.pitmode.config.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a {@link MasterConnection}; port, time-out and unit ID are 0 unless set.
 */
public class MasterConnectionBuilder {
    final String ipAddress;
    int tcpPort;
    int timeOut;
    int unitID;
    /**
     * Segments keep the order in which they are added, and build() copies this list, so adding a
     * segment after build() does not change a connection already built.
     */
    final List<DataSegment> dataSegments = new ArrayList<>();

    MasterConnectionBuilder(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public MasterConnectionBuilder tcpPort(int tcpPort) {
        this.tcpPort = tcpPort;
        return this;
    }

    public MasterConnectionBuilder timeOut(int timeOut) {
        this.timeOut = timeOut;
        return this;
    }

    public MasterConnectionBuilder unitID(int unitID) {
        this.unitID = unitID;
        return this;
    }

    public MasterConnectionBuilder addDataSegment(DataSegment dataSegment) {
        dataSegments.add(dataSegment);
        return this;
    }

    public MasterConnection build() {
        return new MasterConnection(this);
    }
}
