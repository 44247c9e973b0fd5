/*
 * Collects a segment's fields in two parts. The six required ones are fixed by the constructor
 * that DataSegment.builder calls. The three optional ones are set by chained calls, each of which
 * returns the builder itself.
 */
package com.dravera.ie.mpnoz.pitmode.config.model;

/**
 * Builds a {@link DataSegment}; unit ID, write and read size are 0 unless set.
 */
public class DataSegmentBuilder {
    final FunctionCode functionCode;
    final int pollingInterval;
    final int localSource;
    final int localDestination;
    final int remoteSource;
    final int remoteDestination;
    int unitID;
    int writeSize;
    int readSize;

    /**
     * Package-private; reached only through DataSegment.builder.
     */
    DataSegmentBuilder(FunctionCode functionCode, int pollingInterval, int localSource, int localDestination,
            int remoteSource, int remoteDestination) {
        this.functionCode = functionCode;
        this.pollingInterval = pollingInterval;
        this.localSource = localSource;
        this.localDestination = localDestination;
        this.remoteSource = remoteSource;
        this.remoteDestination = remoteDestination;
    }

    public DataSegmentBuilder unitID(int unitID) {
        this.unitID = unitID;
        return this;
    }

    public DataSegmentBuilder writeSize(int writeSize) {
        this.writeSize = writeSize;
        return this;
    }

    public DataSegmentBuilder readSize(int readSize) {
        this.readSize = readSize;
        return this;
    }

    /**
     * Can be called more than once, and each call makes a new segment from the current fields:
     * build(), then readSize(4), then build() gives two segments that differ only in read size.
     */
    public DataSegment build() {
        return new DataSegment(this);
    }
}
