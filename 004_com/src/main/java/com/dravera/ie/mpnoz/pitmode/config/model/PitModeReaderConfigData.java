package com.dravera.ie.mpnoz.pitmode.config.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The PIT mode reader configuration of a project: its format and the Modbus master connection of
 * each PIT mode reader, in the readers' order (a reader's client index is its index here).
 */
public class PitModeReaderConfigData {
    private final int format;
    private final List<MasterConnection> masterConnections;

    PitModeReaderConfigData(PitModeConfigBuilder builder) {
        format = builder.format;
        masterConnections = new ArrayList<>(builder.masterConnections);
    }

    public static PitModeConfigBuilder builder() {
        return new PitModeConfigBuilder();
    }

    public static PitModeConfigBuilder newBuilder() {
        return new PitModeConfigBuilder();
    }

    public int getFormat() {
        return format;
    }

    public int getCountMasterConnections() {
        return masterConnections.size();
    }

    public List<MasterConnection> getMasterConnections() {
        return masterConnections;
    }

    @Override
    public String toString() {
        return "PitModeReaderConfigData [format " + format + ", " + masterConnections + "]";
    }
}
