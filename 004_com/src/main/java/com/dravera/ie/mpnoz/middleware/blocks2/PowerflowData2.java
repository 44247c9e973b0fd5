/*
 * Read-only contract for one powerflow update: active blocks and their separately reported count,
 * analog and diagnostic data, LED status, on-flag lists, result code, cycle times and analog
 * status data. No setters are declared; filling is left to implementations.
 */
package com.dravera.ie.mpnoz.middleware.blocks2;

import com.dravera.ie.mpnoz.io.jobs2.AnalogStatusData;

import java.util.List;
import java.util.Map;

/**
 * a contract for the data of a single powerflow update
 *
 */
public interface PowerflowData2 {
    List<ActiveBlock> getActiveBlocksAndIOsVector();
    byte[][] getMxpAnalogPowerFlowData();
    int getActiveBlocksAndIOsLength();
    Map<Byte, List<Byte>> getBmsDiagnosticData();
    Map<Byte, Short> getCounterDiagnosticJobData();
    LedStatus2 getLEDStatus();
    List<byte[]> getFSFlagsThatAreOn();
    List<byte[]> getSTFlagsThatAreOn();
    int getResult();
    int getMaxCycleTime();
    long getActualCycleTime();
    AnalogStatusData getDPAnalogNumericHoverdata();
    List<AnalogStatusData> getDPAnalogWatchListData();
}
