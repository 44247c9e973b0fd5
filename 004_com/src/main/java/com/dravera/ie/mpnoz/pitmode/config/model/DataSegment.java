/*
 * Holds one polled data segment as a value object that is created only through DataSegmentBuilder.
 * builder() takes the six fixed fields, the builder's chained calls add the unit ID and both
 * sizes, and build() hands the builder to the package-private constructor. Equality and hashing
 * cover all nine fields, so copy() yields a separate but equal segment. The local destination is
 * the only field with a setter, and changing it changes equals and hashCode. For that reason a
 * segment should not be changed while it is a key in a hash-based collection.
 */
package com.dravera.ie.mpnoz.pitmode.config.model;

import java.util.Objects;

/**
 * One data segment that a PIT mode reader's Modbus master connection polls: the function code,
 * unit ID and polling interval, the local and remote source and destination registers and the
 * write and read sizes.
 */
public class DataSegment {
    private final FunctionCode functionCode;
    /**
     * Not final, but it has no setter, so after construction it keeps the value the builder gave
     * it.
     */
    private int unitID;
    private final int pollingInterval;
    private final int localSource;
    private int localDestination;
    private final int remoteSource;
    private final int remoteDestination;
    private int writeSize;
    private int readSize;

    /**
     * Package-private, so segments come only from DataSegmentBuilder.build(). The fields are
     * copied as primitives, so later calls on the same builder leave this segment unchanged.
     */
    DataSegment(DataSegmentBuilder builder) {
        functionCode = builder.functionCode;
        unitID = builder.unitID;
        pollingInterval = builder.pollingInterval;
        localSource = builder.localSource;
        localDestination = builder.localDestination;
        remoteSource = builder.remoteSource;
        remoteDestination = builder.remoteDestination;
        writeSize = builder.writeSize;
        readSize = builder.readSize;
    }

    public static DataSegmentBuilder builder(FunctionCode functionCode, int pollingInterval, int localSource,
            int localDestination, int remoteSource, int remoteDestination) {
        return new DataSegmentBuilder(functionCode, pollingInterval, localSource, localDestination, remoteSource,
                remoteDestination);
    }

    /**
     * Passes all nine fields through a new builder, the three optional ones included, so the
     * result equals this segment; MasterConnection's copy constructor relies on this to copy its
     * segments.
     */
    DataSegment copy() {
        return builder(functionCode, pollingInterval, localSource, localDestination, remoteSource, remoteDestination)
                .unitID(unitID).writeSize(writeSize).readSize(readSize).build();
    }

    public FunctionCode getFunctionCode() {
        return functionCode;
    }

    public int getUnitID() {
        return unitID;
    }

    public int getPollingInterval() {
        return pollingInterval;
    }

    public int getLocalSource() {
        return localSource;
    }

    public int getLocalDestination() {
        return localDestination;
    }

    /**
     * Alters a field that equals and hashCode read, so the segment's hash changes too.
     */
    public void setLocalDestination(int localDestination) {
        this.localDestination = localDestination;
    }

    public int getRemoteSource() {
        return remoteSource;
    }

    public int getRemoteDestination() {
        return remoteDestination;
    }

    public int getWriteSize() {
        return writeSize;
    }

    public int getReadSize() {
        return readSize;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof DataSegment)) {
            return false;
        }
        DataSegment other = (DataSegment) obj;
        // Function codes are enum constants, so == compares them correctly; instanceof also gives
        // false for a null argument.
        return functionCode == other.functionCode && unitID == other.unitID && pollingInterval == other.pollingInterval
                && localSource == other.localSource && localDestination == other.localDestination
                && remoteSource == other.remoteSource && remoteDestination == other.remoteDestination
                && writeSize == other.writeSize && readSize == other.readSize;
    }

    @Override
    public int hashCode() {
        return Objects.hash(functionCode, unitID, pollingInterval, localSource, localDestination, remoteSource,
                remoteDestination, writeSize, readSize);
    }

    @Override
    public String toString() {
        return "DataSegment [" + functionCode + ", unit " + unitID + ", every " + pollingInterval + " ms, local "
                + localSource + "->" + localDestination + ", remote " + remoteSource + "->" + remoteDestination
                + ", write " + writeSize + ", read " + readSize + "]";
    }
}
