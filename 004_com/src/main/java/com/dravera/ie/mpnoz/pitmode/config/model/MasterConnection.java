/*
 * Holds one reader's connection as a value that is either built by MasterConnectionBuilder or
 * copied from another connection. When built, the builder's segment list is copied into a new
 * list, so later addDataSegment calls on the builder leave built connections unchanged.
 * getDataSegments, by contrast, hands out the live list, through which callers can add, remove or
 * edit segments. Equality and hashing include the address, port, time-out, unit ID and the segment
 * list in its order.
 */
package com.dravera.ie.mpnoz.pitmode.config.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The Modbus master connection of one PIT mode reader: the reader's IP address, TCP port, time-out
 * and unit ID, and the data segments it polls.
 */
public class MasterConnection {
    private String ipAddress;
    private int tcpPort;
    private final int timeOut;
    private final int unitID;
    private final List<DataSegment> dataSegments;

    MasterConnection(MasterConnectionBuilder builder) {
        ipAddress = builder.ipAddress;
        tcpPort = builder.tcpPort;
        timeOut = builder.timeOut;
        unitID = builder.unitID;
        // A new list, so the connection does not share the builder's list; the segment objects in
        // it are the same ones the builder holds.
        dataSegments = new ArrayList<>(builder.dataSegments);
    }

    /**
     * A copy of the connection, with copies of its data segments.
     */
    public MasterConnection(MasterConnection other) {
        ipAddress = other.ipAddress;
        tcpPort = other.tcpPort;
        timeOut = other.timeOut;
        unitID = other.unitID;
        dataSegments = new ArrayList<>();
        // Each segment is copied, so setting a segment's local destination in the copy leaves the
        // original connection's segment unchanged.
        for (DataSegment dataSegment : other.dataSegments) {
            dataSegments.add(dataSegment.copy());
        }
    }

    public static MasterConnectionBuilder builder(String ipAddress) {
        return new MasterConnectionBuilder(ipAddress);
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public int getTcpPort() {
        return tcpPort;
    }

    public void setTcpPort(int tcpPort) {
        this.tcpPort = tcpPort;
    }

    public int getTimeOut() {
        return timeOut;
    }

    public int getUnitID() {
        return unitID;
    }

    public int getCountDataSegments() {
        return dataSegments.size();
    }

    /**
     * Returns the internal list itself, so changes made through it change this connection and its
     * equality and hash code.
     */
    public List<DataSegment> getDataSegments() {
        return dataSegments;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof MasterConnection)) {
            return false;
        }
        MasterConnection other = (MasterConnection) obj;
        // Objects.equals accepts a null address on either side. List equality compares segments
        // pairwise in order, so the same segments in another order are not equal.
        return Objects.equals(ipAddress, other.ipAddress) && tcpPort == other.tcpPort && timeOut == other.timeOut
                && unitID == other.unitID && dataSegments.equals(other.dataSegments);
    }

    @Override
    public int hashCode() {
        return Objects.hash(ipAddress, tcpPort, timeOut, unitID, dataSegments);
    }

    @Override
    public String toString() {
        return "MasterConnection [" + ipAddress + ":" + tcpPort + ", time-out " + timeOut + ", unit " + unitID + ", "
                + dataSegments + "]";
    }
}
