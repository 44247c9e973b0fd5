/*
 * Collects a reader configuration's format and its master connections in order of addition.
 * build() passes this builder to PitModeReaderConfigData, which copies the list.
 */
package com.dravera.ie.mpnoz.pitmode.config.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a {@link PitModeReaderConfigData}; the format is 0 unless set.
 */
public class PitModeConfigBuilder {
    int format;
    final List<MasterConnection> masterConnections = new ArrayList<>();

    /**
     * Package-private; reached through PitModeReaderConfigData.builder or newBuilder.
     */
    PitModeConfigBuilder() {
    }

    public PitModeConfigBuilder format(int format) {
        this.format = format;
        return this;
    }

    public PitModeConfigBuilder addMasterConnection(MasterConnection masterConnection) {
        masterConnections.add(masterConnection);
        return this;
    }

    public PitModeReaderConfigData build() {
        return new PitModeReaderConfigData(this);
    }
}
