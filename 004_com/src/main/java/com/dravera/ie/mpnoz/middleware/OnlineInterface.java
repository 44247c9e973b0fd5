/*
 * Declares the middleware contract for talking to connected hardware. It covers entering and
 * leaving online, run, stop and power-flow modes, and reading status, diagnostic, error-stack,
 * CRC, log and system-time data. It also drives identify and session state. Every member is
 * abstract except the static helper getSafetyNetCrcPair. That helper gets the middleware singleton
 * as a MiddleStub and picks a hardware table by card flag, base-module family and live connection.
 * It then pairs the safety-net configuration CRC read from that table with the one stored in the
 * current program.
 */
package com.dravera.ie.mpnoz.middleware;

import com.dravera.ie.mpnoz.common.IPowerflowSync;
import com.dravera.ie.mpnoz.gui.online.powerflow.MacroId;
import com.dravera.ie.mpnoz.gui.online.powerflow.analog.IWatchListOutputController;
import com.dravera.ie.mpnoz.io.ConnectionType2;
import com.dravera.ie.mpnoz.io.jobs2.ErrorStackJob;
import com.dravera.ie.mpnoz.io.errorstack.ErrorStackLine;
import com.dravera.ie.mpnoz.io.jobs2.ControllerStatusJob;
import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.jobs2.SafeFSCRCJob;
import com.dravera.ie.mpnoz.io.jobs4.MB1SystemTimeData;
import com.dravera.ie.mpnoz.hardware.module.SafetyNetModule;
import com.dravera.ie.mpnoz.middleware.blocks2.ActiveBlocksResult;
import com.dravera.ie.mpnoz.middleware.blocks2.PowerflowData2;
import com.dravera.ie.mpnoz.middleware.blocks2.StateSnapshot;
import com.dravera.ie.mpnoz.hardware.HardwareConfigManager;
import com.dravera.ie.mpnoz.hardware.DeviceConfigurationData;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import java.io.File;
import java.io.IOException;

//==============================================================================
public interface OnlineInterface {

    //--------------------------------------------------------------------------
    public boolean enterPowerFlowMode(IPowerflowSync powerFlowSync,
                                      String watchListMD5,
                                      String programMD5);
    //--------------------------------------------------------------------------
    public boolean exitPowerFlowMode(boolean resume, byte cpuId, byte moduleId);

    /**
     * Takes only the watch-list MD5 that enterPowerFlowMode also receives, not the program MD5.
     */
    public PowerflowData2 getPowerFlowData(String watchListMD5);

    /**
     * Gets the macro powerflow data.
     *
     * @param cpuId    the cpu id
     * @param moduleId the module id
     * @return the macro powerflow data
     */
    ActiveBlocksResult getMacroPowerFlowData(byte cpuId, byte moduleId);

    public ErrorStackJob getErrorStackData();

    public SafeFSCRCJob getMPNOZCRC();

    /**
     * Go into the on-line mode
     */
    public DriverJob enterOnLineMode(boolean check4SequenceNumber);

    public void exitOnLineMode();

    public ControllerStatusJob getContinuousHardwareCommunicationData();

    public int getSafeCRCIncludingLevel3();

    public int getDiagnosticsTextsCRC();

    public DriverJob enterRunMode();

    public DriverJob enterStopMode();

    public int getPNOZMultiChipCardSize();

    public boolean isInRunMode();

    public boolean isInStopMode();

    public DriverJob getStatus4Job();

    public DriverJob getDiagnosticJob(byte cpuId);

    public com.dravera.ie.mpnoz.gui.output.logfile.ILogData[] getLogfileList();

    public void cancelDownloadJob();

    void cancelUploadJob();

    public ErrorStackLine[] loadStackData(boolean oneTimeJob);

    /**
     * The valid entry count is passed apart from the array, and a failed file write reaches the
     * caller as IOException.
     */
    public void writeErrStackToFile(File writeFile, String programID, ErrorStackLine[] exportData, int validErrStackCount) throws IOException;

    public DriverJob getEthernetSessionDataFromHardware();

    public boolean getEthernetDataFromHardwareAndSetToSessionManager();

    public boolean setMPNOZControlDiagLEDOnEthernetBaseModule(byte cpuId);

    public boolean startCheckingIdentifyStatus();

    public boolean stopCheckingIdentifyStatus();

    public com.dravera.ie.mpnoz.middleware.device.DeviceDetailsHolder getSessionMgr();

    public void resetSessionMgr();

    public boolean getIsIdentifyOn();

    boolean isConnectedToBaseModuleVersion6OrHigher();

    boolean hardwareConnectedForConfiguratorSupport7Dot1Onwards();

    boolean isConnectedToLiteLicenseSupportedBaseModule();

    boolean hardwareConnectedForConfiguratorSupport7Dot2Onwards();

    boolean isConnectedToMB1();

    //for identification of MB0 in case of MB1-L
    boolean isConnectedToMB0();
    boolean enterMacroPowerFlowMode(final byte activeMacroCpu, final byte activeMacroModuleId);

    boolean exitMacroPowerflowResumeProjectPowerflow(final byte cpuId, final byte moduleId);

    public boolean isUsingNewMB1Commands();

    public MB1SystemTimeData getMB1SystemTimeData();

    public void setMB1SystemTimeData(MB1SystemTimeData able1SystemTimeData);

    //Backup and restore data for Diagnostics, for going offline to Online mode.
    public void storeDiagnosticsBackupData(ProgramTableManager tableManager);
    public void restoreDiagnosticsData(ProgramTableManager tableManager);

    IWatchListOutputController getWatchListOutputController();

    /**
     * Overload keyed by an int CPU and a MacroId instead of byte CPU and module ids; it returns a
     * StateSnapshot rather than an ActiveBlocksResult.
     */
    StateSnapshot getMacroPowerFlowData(final int activeMacroCpu,
                                        final MacroId activeMacroBlock);

    boolean enterMacroPowerFlowMode(final int activeMacroCpu,
                                    final MacroId activeMacroBlock);

    public static SafetyNetCrcPair getSafetyNetCrcPair(boolean cardCrc) {
        // The cast throws ClassCastException unless the middleware singleton is a MiddleStub; the
        // helper needs MiddleStub-only members such as _ioStub.
        final MiddleStub stub = (MiddleStub) MiddlewareHolder.getMiddleware();
        // With no safety-net module in the project, both CRCs come back empty and no hardware
        // table is fetched.
        if (!stub.currentProjectHasSafetyNetModule()) {
            return new SafetyNetCrcPair("", "");
        }

        final ProgramTableManager hardwareTable;
        // Source order is a chip card when cardCrc is set, then MPNOZ for a connected MB0, then
        // HTTP with the active project path for a connected MB1. The static family check runs
        // first, so isConnectedToMB0 or isConnectedToMB1 is asked only for the matching family.
        if (cardCrc) {
            hardwareTable = stub._ioStub.getTableManager(ConnectionType2.CARD, "");
        } else if (MiddleStub.isMb0BaseModuleFamily() && stub.getOnlineInterface().isConnectedToMB0()) {
            hardwareTable = stub._ioStub.getTableManager(ConnectionType2.MPNOZ, "");
        } else if (MiddleStub.isMb1BaseModuleFamily() && stub.getOnlineInterface().isConnectedToMB1()) {
            hardwareTable = stub._ioStub.getTableManager(ConnectionType2.HTTP, stub.getPersistInterface().getActiveProjectPath());
        } else {
            return new SafetyNetCrcPair("", "");
        }

        String hardwareCrc = "";
        String programCrc = "";

        // A null table manager leaves both strings empty; the program CRC is read only when a
        // hardware table exists.
        if (hardwareTable != null) {
            final ProgramTableManager programTable = stub.getProject().getCurrentProgram().getTableManager();
            programCrc = ((DeviceConfigurationData) ((SafetyNetModule) programTable.getHardwareModuleManager().getSafetyNetDevice()).getConfigData()).getCRC();
            final HardwareConfigManager hardwareMgr = hardwareTable.getHardwareModuleManager();
            // If the hardware table has no safety-net module, hardwareCrc stays empty while
            // programCrc is filled in.
            if (hardwareMgr.hasSafetyNetModule()) {
                final SafetyNetModule safetyNetModule = (SafetyNetModule) hardwareMgr.getSafetyNetDevice();
                hardwareCrc = ((DeviceConfigurationData) safetyNetModule.getConfigData()).getCRC();
            }
        }

        // Hardware CRC goes first in the pair and program CRC second.
        return new SafetyNetCrcPair(hardwareCrc, programCrc);
    }
}
//==============================================================================
