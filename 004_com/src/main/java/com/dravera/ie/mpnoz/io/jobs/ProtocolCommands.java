/*
 * Keeps a shared registry of driver jobs for a device command protocol, indexed by command code,
 * along with the byte codes, response codes, payload sizes and firmware version thresholds that go
 * with it. Two static tables hold the jobs: statusDataTable takes jobs set with dynamic true and
 * is the only table the getters read, while requestDataTable takes jobs set with dynamic false.
 * The constructor fills both tables with default jobs, and the many named setters all pass through
 * one setData method that picks a table by that flag. selectVersionDependentTables later swaps in
 * new factory-built jobs and picks the header length from the connected module's software version.
 * Because all of this state is static, every instance and caller sees and overwrites the same
 * entries.
 */
package com.dravera.ie.mpnoz.io.jobs;

import com.dravera.ie.mpnoz.io.jobs2.ControllerStatusJob;
import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.jobs2.ErrorStackJob;
import com.dravera.ie.mpnoz.io.jobs2.JobFactory;
import com.dravera.ie.mpnoz.io.jobs2.ProjectLogFileListJob;
import com.dravera.ie.mpnoz.io.jobs2.SafeFSCRCJob;
import com.dravera.ie.mpnoz.io.jobs.proxy.ControlDiagLEDJob;
import com.dravera.ie.mpnoz.io.jobs.proxy.DeviceProgramPowerflowJob;
import com.dravera.ie.mpnoz.io.jobs.proxy.EthernetSendDataWithExtraBSJob;
import com.dravera.ie.mpnoz.io.jobs.proxy.MacroPowerflowJob;
import com.dravera.ie.mpnoz.io.jobs.proxy.PowerflowJobImpl;
import com.dravera.ie.mpnoz.io.jobs.proxy.ReadBaseModuleAndRHSDataJob;
import com.dravera.ie.mpnoz.io.jobs.proxy.ReadSECJob;
import com.dravera.ie.mpnoz.io.jobs.proxy.StatusJobExtended;
import com.dravera.ie.mpnoz.io.job.proxy.CycleTimeJob;
import com.dravera.ie.mpnoz.io.job.proxy.DiagLEDJob;
import com.dravera.ie.mpnoz.io.job.proxy.EthernetSendDataJob;
import com.dravera.ie.mpnoz.io.job.proxy.FieldbusIOJob;
import com.dravera.ie.mpnoz.io.job.proxy.FormatMemoryCardJob;
import com.dravera.ie.mpnoz.io.job.proxy.ReadBaseModuleJob;
import com.dravera.ie.mpnoz.io.job.proxy.ReadCardSizeJob;
import com.dravera.ie.mpnoz.io.job.proxy.ReadDiagnosticStatusJob;
import com.dravera.ie.mpnoz.io.job.proxy.ReadLHSInputsJob;
import com.dravera.ie.mpnoz.io.job.proxy.ReadLHSOutputsJob;
import com.dravera.ie.mpnoz.io.job.proxy.ReadMBXLHSDataJob;
import com.dravera.ie.mpnoz.io.job.proxy.ReadMBXRHSInputsJob;
import com.dravera.ie.mpnoz.io.job.proxy.ReadMBXRHSOutputsJob;
import com.dravera.ie.mpnoz.io.job.proxy.ReadTableJob;
import com.dravera.ie.mpnoz.io.job.proxy.ReadTestDataJob;
import com.dravera.ie.mpnoz.io.job.proxy.RequestEthernetSettingsJob;
import com.dravera.ie.mpnoz.io.job.proxy.SendDataJob;
import com.dravera.ie.mpnoz.io.job.proxy.SendExtraInfoBytestreamJob;
import com.dravera.ie.mpnoz.io.job.proxy.StatusJobCode4;
import com.dravera.ie.mpnoz.io.jobs.pobject.ConnectedDevicesPRequest;
import com.dravera.ie.mpnoz.io.jobs.pobject.CycleTimePRequest;
import com.dravera.ie.mpnoz.io.jobs.pobject.FSFlagsPRequest;
import com.dravera.ie.mpnoz.io.jobs.pobject.FieldbusIOsPRequest;
import com.dravera.ie.mpnoz.io.jobs.pobject.MacroPowerflowRequest;
import com.dravera.ie.mpnoz.io.jobs.pobject.STBusInputsPRequest;
import com.dravera.ie.mpnoz.io.jobs.pobject.STBusOutputsPRequest;
import com.dravera.ie.mpnoz.io.jobs.pobject.STFlagsPRequest;
import com.dravera.ie.mpnoz.io.jobs.pobject.SystemInformationPRequest;
import com.dravera.ie.mpnoz.io.jobs.tobject.STBusDeviceDataTRequest;
import com.dravera.ie.mpnoz.io.jobs.tobject.SystemInformationTRequest;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;

/**
 * Instances have no fields of their own; the constructor and the instance methods read and write
 * the static tables, so creating a second instance puts the constructor's jobs back over anything
 * set through the first.
 */
public class ProtocolCommands {

    protected static final byte CommandMarker = 0x2C;
    
    /**
     * Command codes double as the first index into both job tables, so each must stay between 0
     * and 43; a code of 44 or above makes setData and the getters throw
     * ArrayIndexOutOfBoundsException. Gaps such as 5 and 8 have no named command and no job in
     * either table.
     */
    protected static final byte NoOpCode = 0;
    protected static final byte HandshakeCode = 1;
    protected static final byte ConfigCode = 2;
    protected static final byte ProgramInfoCRCCode = 3;
    protected static final byte VerifyCommunicationCode = 4;
    protected static final byte ErrorStackCode = 6;
    protected static final byte TestCode = 7;
    protected static final byte SendTableCode = 9;
    protected static final byte ReadTableCode = 10;
    protected static final byte ChangeToStartModeCode = 11;
    protected static final byte ChangeToStopModeCode = 12;
    protected static final byte ProgramResetCode = 13;
    protected static final byte FormatMemoryCardCode = 14;
    protected static final byte CardSizeCode = 15;
    protected static final byte CurrentModeCode = 16;
    protected static final byte DiagnosticStatusCode = 17;
    protected static final byte FieldbusIOCode = 18;
    protected static final byte LHSInputsCode = 19;
    protected static final byte LHSOutputsCode = 20;
    protected static final byte ControlDiagLEDCode = 21;
    protected static final byte RequestEthernetConfigCode = 22;
    protected static final byte SendExtraInfoCode = 23;
    protected static final byte EthernetSendWithBSCode = 24;
    protected static final byte RequestEthernetSettingsCode = 25;
    protected static final byte ReadBaseModuleAndRHSCode = 26;
    protected static final byte MBXRHSInputsCode = 27;
    protected static final byte MBXRHSOutputsCode = 28;
    protected static final byte RequestCycleTimeCode = 29;
    protected static final byte SECIOsCode = 30;
    protected static final byte ReadMBXLHSCode = 31;
    protected static final byte MB1SystemInfoCode = 32;
    protected static final byte MB1FSFlagsCode = 33;
    protected static final byte MB1STFlagsCode = 34;
    protected static final byte MB1FieldbusIOsCode = 35;
    protected static final byte MB1CycleTimeCode = 36;
    protected static final byte DeviceProgramPowerflowCode = 37;
    protected static final byte MB1GetSystemTimeCode = 38;
    protected static final byte MB1SetSystemTimeCode = 39;
    protected static final byte MB1STBusInputsCode = 40;
    protected static final byte MB1STBusOutputsCode = 41;
    protected static final byte MB1STBusDeviceDataCode = 42;
    protected static final byte MB1ConnectedDevicesCode = 38;
    protected static final byte ExtendedLHSIOsCode = 43;
    
    /**
     * Unlike the command codes, response codes are public; most reuse the number of the matching
     * command, for example ReadTableResponseCode and ReadTableCode are both 10. StatusOkCode and
     * StatusErrorCode reuse 0 and 1. None of these values is used as a table index in this class.
     */
    public static final byte StatusOkCode = 0;
    public static final byte StatusErrorCode = 1;
    public static final byte VersionCode = 3;
    public static final byte ReadVersionCode = 4;
    public static final byte ReadTableResponseCode = 10;
    public static final byte StartModeResponseCode = 11;
    public static final byte StopModeResponseCode = 12;
    public static final byte ResetResponseCode = 13;
    public static final byte FormatResponseCode = 14;
    public static final byte CardSizeResponseCode = 15;
    public static final byte CurrentModeResponseCode = 16;
    public static final byte FieldbusResponseCode = 18;
    public static final byte OutputsResponseCode = 20;
    public static final byte LEDResponseCode = 21;
    public static final byte EthernetConfigResponseCode = 22;
    public static final byte ExtraInfoResponseCode = 23;
    public static final byte BaseModuleResponseCode = 26;
    public static final byte CycleTimeResponseCode = 29;
    public static final byte STFlagsResponseCode = 34;
    public static final byte PowerflowResponseCode = 37;
    public static final byte SystemTimeResponseCode = 38;
    public static final byte STBusDeviceResponseCode = 42;
    
    /**
     * At 50 this code lies past the 44 rows of the job tables, so it could not serve as a table
     * index.
     */
    public static final byte ExtendedResponseCode = 50;
    
    /**
     * Several sizes here are multiples of 34: 68, 102, 136 and 204 are 2, 3, 4 and 6 times 34.
     */
    public static final int ERRORSTACK_DATA_LENGTH = 1280;
    public static final int STATUS_DATA_LENGTH = 34;
    public static final int TEST_DATA_LENGTH = 34;
    public static final int SEND_DATA_LENGTH = 34;
    public static final int TABLE_DATA_LENGTH = 34;
    public static final int MAX_DATA_SIZE_IN_RESPONSE = 34;
    /**
     * Two less than MAX_DATA_SIZE_IN_RESPONSE (34 minus 2 gives 32).
     */
    public static final int MAX_DATA_SIZE_WITHOUT_BCC_AND_END_BYTES = 32;
    public static final int POWERFLOW_DATA_LENGTH = 68;
    public static final int MACRO_POWERFLOW_TOTAL_DATA_LENGTH = 102;
    /**
     * Defined in terms of POWERFLOW_DATA_LENGTH, so it is 68 and follows that constant if it
     * changes, unlike MACRO_POWERFLOW_TOTAL_DATA_LENGTH at 102.
     */
    public static final int MB1_MACRO_POWERFLOW_TOTAL_DATA_LENGTH = POWERFLOW_DATA_LENGTH;
    public static final int NUM_SEGMENTS_FOR_0x4C_COMMAND = 13;
    public static final int MB1_GET_POWERFLOW_FS_FLAGS_JOB_LENGTH = 136;
    public static final int MB1_GET_POWERFLOW_ST_FLAGS_JOB_LENGTH = 34;
    public static final int MB1_GET_POWERFLOW_FIELDBUS_IOS_JOB_LENGTH = 34;
    public static final int MB1_GET_CYCLE_TIME_JOB_LENGTH = 34;
    public static final int MBX_DEVICE_PROGRAM_POWERFLOW_LENGTH = 204;
    public static final int NUM_SEGMENTS_FOR_0x4D_COMMAND = 8;
    public static final int NUM_DATA_SECTIONS_PER_SEGMENT= 8;
    public static final int MBX_BASE_MODULE_AND_RHS_DATA_LENGTH = 442;
    public static final int MBX_LHS_DATA_LENGTH = 272;
    public static final int MBX_0x4D_NUM_DATA_BYTES = 32;
    public static final int LOGFILE_LIST_DATA_LENGTH = 680;
    public static final int LHS_IOS_DATA_LENGTH = 26;
    public static final int MBX_RHS_IOS_DATA_LENGTH = 68;
    public static final int LHS_IOS_WITH_INTEGRATED_LINK_DATA_LENGTH = 30;
    public static final int REQUEST_ETHERNET_SETTINGS_DATA_LENGTH = 16;
    public static final int READ_CARD_SIZE_LENGTH = 10;
    public static final int READ_CURRENT_MODE_LENGTH = 10;
    public static final int CHANGE_TO_START_MODE_PARAMETER_LENGTH = 10;
    public static final int INITIALISE_NEW_USER_PROGRAM_PARAMETER_LENGTH = 10;
    public static final int CHANGE_TO_STOP_MODE_PARAMETER_LENGTH = 10;
    public static final int FORMAT_MEMORY_CARD_PARAMETER_LENGTH = 10;
    public static final int CONTROL_DIAG_LED_ON_ETH_BASE_MODULE_DATA_LENGTH = 1;
    public static final int PVIS_FIELDBUS_IO_DATA_LENGTH = 6;
    public static final int PVIS_EXTENDED_FIELDBUS_IO_DATA_LENGTH = 32;
    public static final int READ_SEC_IOS_DATA_LENGTH = 32;
    public static final int MB1_STOP_SYSTEM_LENGTH = 15;
    public static final int MB1_START_SYSTEM_LENGTH = 15;
    public static final int MB1_PROG_INFO_AND_CRC_RESPONSE_LENGTH = 102;
    public static final int MB1_SYSTEM_STATE_RESPONSE_LENGTH = 10;
    public static final int MB1_SYSTEM_INFO_RESPONSE_LENGTH = 32;
    public static final int MB1_PROGRAM_RESET_RESPONSE_LENGTH = 22;
    public static final int MB1_EXTENDED_LOG_OF_PROGRAMS_RESPONSE_LENGTH = 2176;
    public static final int MB1_EXTENDED_ERROR_STACK_RESPONSE_LENGTH = 8704;
    public static final int MB1_GET_ETHERNET_CONFIG_RESPONSE_LENGTH = 32;
    public static final int MB1_GET_SYSTEM_TIME_RESPONSE_LENGTH = 32;
    public static final int MB1_SET_SYSTEM_TIME_RESPONSE_LENGTH = 10;
    
    public static final int DIAGNOSTIC_DATA_LENGTH = 4;
    /**
     * Underscores are digit separators; the value is one million.
     */
    public static final int PROJECT_DATA_LENGTH = 1_000_000;
    
    // Jobs indexed by command code; the row for code 17 holds one job per diagnostic slot
    static final DriverJob statusDataTable[][] = new DriverJob[44][1], requestDataTable[][] = new DriverJob[44][1];
    /**
     * The powerflow jobs live in their own static fields rather than in the tables, so their
     * setters take no dynamic flag and simply replace the shared reference. The defaults are
     * created once, when the class loads.
     */
    static DriverJob powerflowData = new PowerflowJobImpl(), macroPowerflowData = new MacroPowerflowJob(),
            deviceProgramPowerflowData = new DeviceProgramPowerflowJob(), mb1MacroPowerflowData = new MacroPowerflowRequest();
    /**
     * Created by the factory when the class loads, and created again by
     * selectVersionDependentTables, which discards any job set through setLogOfProgramsData.
     */
    static ProjectLogFileListJob logOfProgramsData = JobFactory.createMB1LogJob();
    /**
     * Shared by all instances. It starts at the short length of 7 and changes only through
     * setHeaderLength, which selectVersionDependentTables calls with 16 or 7.
     */
    static byte headerLength = 7;
    
    public static final byte HEADER_LENGTH_LONG = 16;
    public static final byte HEADER_LENGTH_SHORT = 7;
    /**
     * Written in binary; each equals the hex value in its name, e.g. 0b0000001000000000 is 0x0200
     * = 512 and 0b1011000000000000 is 0xB000 = 45056. They are compared as plain ints with the
     * module's software version, so their order is plain numeric order.
     */
    public static final int VERSION_0x0200 = 0b0000001000000000;
    public static final int VERSION_0x0400 = 0b0000010000000000;
    public static final int VERSION_0x0503 = 0b0000010100000011;
    public static final int VERSION_0x0508 = 0b0000010100001000;
    public static final int VERSION_0x0602 = 0b0000011000000010;
    public static final int VERSION_0x0603 = 0b0000011000000011;
    public static final int VERSION_0x0604 = 0b0000011000000100;
    public static final int VERSION_0x0605 = 0b0000011000000101;
    public static final int VERSION_0x0606 = 0b0000011000000110;
    public static final int VERSION_0x0609 = 0b0000011000001001;
    public static final int VERSION_0xB000 = 0b1011000000000000;
    public static final int VERSION_0xB001 = 0b1011000000000001;
    public static final int VERSION_0xB002 = 0b1011000000000010;
    public static final int VERSION_0xB003 = 0b1011000000000011;
    public static final int VERSION_0xB101 = 0b1011000100000001;
    public static final int VERSION_0xB102 = 0b1011000100000010;

    /**
     * Fills the static tables with default jobs and overwrites whatever an earlier instance or
     * setter left in those rows. Rows not assigned here keep their earlier content, which is null
     * on first construction. In statusDataTable, rows 0, 1, 2, 5, 8, 13, 30, 33 to 41 and 43
     * remain null afterwards, so the getters for them return null until a setter fills them.
     */
    public ProtocolCommands() {
        statusDataTable[3][0] = JobFactory.createMB1SafeFSJob();
        statusDataTable[4][0] = new StatusJobCode4();
        statusDataTable[6][0] = JobFactory.createMB1ErrorJob();
        statusDataTable[7][0] = new ReadTestDataJob();
        statusDataTable[9][0] = new SendDataJob();
        statusDataTable[10][0] = new ReadTableJob();
        statusDataTable[11][0] = JobFactory.createMB1DataJob();
        statusDataTable[12][0] = JobFactory.createMB1PlainJob();
        statusDataTable[14][0] = new FormatMemoryCardJob();
        statusDataTable[15][0] = new ReadCardSizeJob();
        statusDataTable[16][0] = JobFactory.createMB1ControlJob();
        statusDataTable[18][0] = new FieldbusIOJob();
        statusDataTable[19][0] = new ReadLHSInputsJob();
        statusDataTable[20][0] = new ReadLHSOutputsJob();
        statusDataTable[21][0] = new DiagLEDJob();
        statusDataTable[22][0] = JobFactory.createMB1EthernetJob();
        statusDataTable[23][0] = new SendExtraInfoBytestreamJob();
        statusDataTable[24][0] = new EthernetSendDataJob();
        statusDataTable[25][0] = new RequestEthernetSettingsJob();

        // The row becomes a 101-slot array typed ReadDiagnosticStatusJob[], holding diagnostic
        // slots 0 to 100. Java arrays are covariant, so a later setDiagnosticStatusData with some
        // other DriverJob type throws ArrayStoreException.
        statusDataTable[17] = new ReadDiagnosticStatusJob[101];
        // A byte counter is enough because it stops at 100, below the byte maximum of 127. Each
        // slot gets its own job, built with its slot number.
        for (byte diagByte = 0; diagByte < 101; ++diagByte) {
            statusDataTable[17][diagByte] = new ReadDiagnosticStatusJob(diagByte);
        }
        statusDataTable[26][0] = new ReadBaseModuleJob();
        statusDataTable[27][0] = new ReadMBXRHSInputsJob();
        statusDataTable[28][0] = new ReadMBXRHSOutputsJob();
        statusDataTable[29][0] = new CycleTimeJob();
        statusDataTable[31][0] = new ReadMBXLHSDataJob();
        // MB1 version specific
        statusDataTable[32][0] = new SystemInformationTRequest();
        statusDataTable[42][0] = new STBusDeviceDataTRequest();

        // Most request rows use job classes from the jobs.proxy package. These are written fully
        // qualified where the same simple name is already imported from job.proxy for the status
        // table.
        requestDataTable[4][0] = new StatusJobExtended();
        requestDataTable[7][0] = new com.dravera.ie.mpnoz.io.jobs.proxy.ReadTestDataJob();
        requestDataTable[9][0] = new com.dravera.ie.mpnoz.io.jobs.proxy.SendDataJob();
        requestDataTable[10][0] = new com.dravera.ie.mpnoz.io.jobs.proxy.ReadTableJob();
        requestDataTable[14][0] = new com.dravera.ie.mpnoz.io.jobs.proxy.FormatMemoryCardJob();
        requestDataTable[15][0] = new com.dravera.ie.mpnoz.io.jobs.proxy.ReadCardSizeJob();
        requestDataTable[16][0] = JobFactory.createMB1StatusJob();
        // The covariance rule of status row 17 applies here too: only the jobs.proxy
        // ReadDiagnosticStatusJob type can be stored in this row. Its 101 slots stay null until
        // the loop below fills them.
        requestDataTable[17] = new com.dravera.ie.mpnoz.io.jobs.proxy.ReadDiagnosticStatusJob[101];
        requestDataTable[18][0] = new com.dravera.ie.mpnoz.io.jobs.proxy.FieldbusIOJob();
        requestDataTable[19][0] = new com.dravera.ie.mpnoz.io.jobs.proxy.ReadLHSInputsJob();
        requestDataTable[20][0] = new com.dravera.ie.mpnoz.io.jobs.proxy.ReadLHSOutputsJob();
        requestDataTable[21][0] = new ControlDiagLEDJob();
        requestDataTable[24][0] = new EthernetSendDataWithExtraBSJob();
        requestDataTable[25][0] = new com.dravera.ie.mpnoz.io.jobs.proxy.RequestEthernetSettingsJob();

        for (byte diagByte = 0; diagByte < 101; ++diagByte) {
            requestDataTable[17][diagByte] = new com.dravera.ie.mpnoz.io.jobs.proxy.ReadDiagnosticStatusJob(diagByte);
        }
        requestDataTable[26][0] = new ReadBaseModuleAndRHSDataJob();
        requestDataTable[27][0] = new com.dravera.ie.mpnoz.io.jobs.proxy.ReadMBXRHSInputsJob();
        requestDataTable[28][0] = new com.dravera.ie.mpnoz.io.jobs.proxy.ReadMBXRHSOutputsJob();
        requestDataTable[29][0] = new com.dravera.ie.mpnoz.io.jobs.proxy.CycleTimeJob();
        requestDataTable[30][0] = new ReadSECJob();
        requestDataTable[31][0] = new com.dravera.ie.mpnoz.io.jobs.proxy.ReadMBXLHSDataJob();

        //MPNOZ 1 version specific
        requestDataTable[32][0] = new SystemInformationPRequest();
        requestDataTable[33][0] = new FSFlagsPRequest();
        requestDataTable[34][0] = new STFlagsPRequest();
        requestDataTable[35][0] = new FieldbusIOsPRequest();
        requestDataTable[36][0] = new CycleTimePRequest();
        requestDataTable[40][0] = new STBusInputsPRequest();
        requestDataTable[41][0] = new STBusOutputsPRequest();
        // Row 38 is filled only in the request table; statusDataTable row 38 stays null after
        // construction.
        requestDataTable[38][0] = new ConnectedDevicesPRequest();

    }

    public static void main(String args[]) {

    }

    /**
     * Stores any DriverJob in slot 0 of the row for code, and the named setters below are
     * fixed-code shorthands for this. A negative or out-of-range code throws
     * ArrayIndexOutOfBoundsException, and code 17 is also subject to that row's element type.
     */
    public void setStatusData(DriverJob data, byte code, boolean dynamic) {
        setData(data, code, dynamic);
    }

    public void setChangeToStopModeData(DriverJob data, boolean dynamic) {
        setData(data, ChangeToStopModeCode, dynamic);
    }

    public void setErrorStackData(DriverJob data, boolean dynamic) {
        setData(data, ErrorStackCode, dynamic);
    }


    public void setRequestMPNOZReadBaseModuleAndRHSData(DriverJob data, boolean dynamic) {
        setData(data, ReadBaseModuleAndRHSCode, dynamic);
    }

    public void setRequestMPNOZReadMBX_LHSData(DriverJob data, boolean dynamic) {
        setData(data, ReadMBXLHSCode, dynamic);
    }

    public void setMB1FSFlagsData(DriverJob data, boolean dynamic) {
        setData(data, MB1FSFlagsCode, dynamic);
    }

    public void setMB1STFlagsData(DriverJob data, boolean dynamic) {
        setData(data, MB1STFlagsCode, dynamic);
    }

    public void setMB1CycleTimeData(DriverJob data, boolean dynamic) {
        setData(data, MB1CycleTimeCode, dynamic);
    }

    public void setMB1FieldbusIOsData(DriverJob data, boolean dynamic) {
        setData(data, MB1FieldbusIOsCode, dynamic);
    }

    /**
     * Unlike the one-argument overload further down, this one stores into table row 37, not the
     * deviceProgramPowerflowData field, so the two overloads do not affect each other.
     */
    public void setDeviceProgramPowerflowData(DriverJob data, boolean dynamic) {
        setData(data, DeviceProgramPowerflowCode, dynamic);
    }

    public void setRequestCycleTimeData(DriverJob data, boolean dynamic) {
        setData(data, RequestCycleTimeCode, dynamic);
    }

    public void setChangeToStartModeData(DriverJob data, boolean dynamic) {
        setData(data, ChangeToStartModeCode, dynamic);
    }

    public void setProgramResetData(DriverJob data, boolean dynamic) {
        setData(data, ProgramResetCode, dynamic);
    }

    public void setFormatMemoryCardData(DriverJob data, boolean dynamic) {
        setData(data, FormatMemoryCardCode, dynamic);
    }

    public void setReadTableData(DriverJob data, boolean dynamic) {
        setData(data, ReadTableCode, dynamic);
    }

    public void setSendTableData(DriverJob data, boolean dynamic) {
        setData(data, SendTableCode, dynamic);
    }

    public void setControlDiagLEDOnEthernetBaseModuleData(DriverJob data, boolean dynamic) {
        setData(data, ControlDiagLEDCode, dynamic);
    }

    public void setMPNOZGetExtendedLHSIOsJobData(DriverJob data, boolean dynamic) {
        setData(data, ExtendedLHSIOsCode, dynamic);
    }

    public void setRequestEthernetConfigurationData(DriverJob data, boolean dynamic) {
        setData(data, RequestEthernetConfigCode, dynamic);
    }

    public void setSendExtraInformationBytestreamData(DriverJob data, boolean dynamic) {
        setData(data, SendExtraInfoCode, dynamic);
    }

    public void setMPNOZEthernetSendDataWithExtraBSData(DriverJob data, boolean dynamic) {
        setData(data, EthernetSendWithBSCode, dynamic);
    }

    public void setRequestEthernetSettingsData(DriverJob data, boolean dynamic) {
        setData(data, RequestEthernetSettingsCode, dynamic);
    }

    /**
     * Stores the reference as given, null included, and the change applies to all instances.
     */
    public void setPowerflowData(DriverJob data) {
        powerflowData = data;
    }

    public void setMacroPowerflowData(DriverJob data) {
        macroPowerflowData = data;
    }

    public void setMB1MacroPowerflowData(DriverJob data) {
        mb1MacroPowerflowData = data;
    }

    /**
     * Replaces only the static field; the job at table row 37, set by the two-argument overload,
     * is left as it was.
     */
    public void setDeviceProgramPowerflowData(DriverJob data) {
        deviceProgramPowerflowData = data;
    }

    public void setLogOfProgramsData(ProjectLogFileListJob data) {
        logOfProgramsData = data;
    }

    public void setTestData(DriverJob data, boolean dynamic) {
        setData(data, TestCode, dynamic);
    }

    public void setCardSizeData(DriverJob data, boolean dynamic) {
        setData(data, CardSizeCode, dynamic);
    }

    public void setLHSInputsData(DriverJob data, boolean dynamic) {
        setData(data, LHSInputsCode, dynamic);
    }

    public void setLHSOutputsData(DriverJob data, boolean dynamic) {
        setData(data, LHSOutputsCode, dynamic);
    }

    public void setCurrentModeData(DriverJob data, boolean dynamic) {
        setData(data, CurrentModeCode, dynamic);
    }

    /**
     * The diagnostic row is the only row with more than one slot. Slot must be 0 to 100, and data
     * must match that table's row 17 element type, otherwise ArrayIndexOutOfBoundsException or
     * ArrayStoreException follows. With dynamic false, the job goes to requestDataTable, whose row
     * 17 uses the jobs.proxy type.
     */
    public void setDiagnosticStatusData(int slot, DriverJob data, boolean dynamic) {
        setData(slot, data, DiagnosticStatusCode, dynamic);
    }

    public void setFieldbusIOData(DriverJob data, boolean dynamic) {
        setData(data, FieldbusIOCode, dynamic);
    }

    public void setMBX_RHSInputsData(DriverJob data, boolean dynamic) {
        setData(data, MBXRHSInputsCode, dynamic);
    }

    public void setMBX_RHSOutputsData(DriverJob data, boolean dynamic) {
        setData(data, MBXRHSOutputsCode, dynamic);
    }

    public void setSECIOsData(DriverJob data, boolean dynamic) {
        setData(data, SECIOsCode, dynamic);
    }

    public void setMB1SystemInformationData(DriverJob data, boolean dynamic) {
        setData(data, MB1SystemInfoCode, dynamic);
    }

    public void setMB1GetSystemTimeData(DriverJob data, boolean dynamic) {
        setData(data, MB1GetSystemTimeCode, dynamic);
    }

    public void setMB1SetSystemTimeData(DriverJob data, boolean dynamic) {
        setData(data, MB1SetSystemTimeCode, dynamic);
    }

    public void setMB1STBusInputsData(DriverJob data, boolean dynamic) {
        setData(data, MB1STBusInputsCode, dynamic);
    }

    public void setMB1STBusOutputsData(DriverJob data, boolean dynamic) {
        setData(data, MB1STBusOutputsCode, dynamic);
    }

    public void setMB1STBusDeviceDataInformation(DriverJob data, boolean dynamic) {
        setData(data, MB1STBusDeviceDataCode, dynamic);
    }

    public void setMB1ConnectedDevicesInformation(DriverJob data, boolean dynamic) {
        setData(data, MB1ConnectedDevicesCode, dynamic);
    }

    /**
     * Always targets slot 0, the only slot in every row except diagnostic row 17.
     */
    protected void setData(DriverJob data, byte code, boolean dynamic) {
        setData(0, data, code, dynamic);
    }

    /**
     * With dynamic true the job goes into statusDataTable, which every getter in this class reads;
     * with false it goes into requestDataTable, which none of them read. For example,
     * setCardSizeData(job, true) puts job at statusDataTable[15][0], where getCardSizeData returns
     * it, while setCardSizeData(job, false) leaves what getCardSizeData returns unchanged.
     */
    protected void setData(int slot, DriverJob data, byte code, boolean dynamic) {
        if (dynamic) {
            statusDataTable[code][slot] = data;
        } else {
            requestDataTable[code][slot] = data;
        }
    }

    /**
     * Returns slot 0 of the status row for driverJobCode. For row 17 that is the slot-0 diagnostic
     * job, and rows never filled return null.
     */
    public DriverJob getStatusData(int driverJobCode) {
        return statusDataTable[driverJobCode][0];
    }

    /**
     * The cast throws ClassCastException if row 3 holds a job that is not a SafeFSCRCJob, for
     * example after setStatusData with another job type for ProgramInfoCRCCode. A null entry
     * passes the cast and comes back as null.
     */
    public SafeFSCRCJob getProgramInfoCRCDataT() {
        return (SafeFSCRCJob) statusDataTable[ProgramInfoCRCCode][0];
    }

    /**
     * Throws ClassCastException if setErrorStackData with dynamic true stored a job that is not an
     * ErrorStackJob.
     */
    public ErrorStackJob getErrorStackData() {
        return (ErrorStackJob) statusDataTable[ErrorStackCode][0];
    }

    public DriverJob getMPNOZReadBaseModuleAndRHSData() {
        return statusDataTable[ReadBaseModuleAndRHSCode][0];
    }

    /**
     * Reads status row 38, which the constructor leaves null, so this returns null until a job is
     * set for code 38 with dynamic true.
     */
    public DriverJob getMPNOZMB1ConnectedDevicesData() {
        return statusDataTable[MB1ConnectedDevicesCode][0];
    }

    public DriverJob getMPNOZReadMBX_LHSData() {
        return statusDataTable[ReadMBXLHSCode][0];
    }

    public DriverJob getMPNOZCycleTimeData() {
        return statusDataTable[RequestCycleTimeCode][0];
    }

    public DriverJob getVerifyCommunicationWithHardwareData() {
        return statusDataTable[VerifyCommunicationCode][0];
    }

    public DriverJob getChangeToStopModeData() {
        return statusDataTable[ChangeToStopModeCode][0];
    }

    public DriverJob getChangeToStartModeData() {
        return statusDataTable[ChangeToStartModeCode][0];
    }

    public DriverJob getFormatMemoryCardData() {
        return statusDataTable[FormatMemoryCardCode][0];
    }

    public DriverJob getReadTableData() {
        return statusDataTable[ReadTableCode][0];
    }

    public DriverJob getSendTableData() {
        return statusDataTable[SendTableCode][0];
    }

    public DriverJob getCardSizeData() {
        return statusDataTable[CardSizeCode][0];
    }

    public DriverJob getLHSInputsData() {
        return statusDataTable[LHSInputsCode][0];
    }

    public DriverJob getLHSOutputsData() {
        return statusDataTable[LHSOutputsCode][0];
    }

    /**
     * Row 16 starts with the factory's MB1 control job and is replaced by
     * selectVersionDependentTables. A job of another type put there through setCurrentModeData
     * makes this cast throw.
     */
    public ControllerStatusJob getCurrentModeData() {
        return (ControllerStatusJob) statusDataTable[CurrentModeCode][0];
    }

    /**
     * Slot must be 0 to 100, the size of row 17 as built by the constructor; any other slot throws
     * ArrayIndexOutOfBoundsException.
     */
    public DriverJob getDiagnosticStatusData(int slot) {
        return statusDataTable[DiagnosticStatusCode][slot];
    }

    public DriverJob getRequestEthernetSettingsData() {
        return statusDataTable[RequestEthernetSettingsCode][0];
    }

    public DriverJob getSendDataIncludingExtraInformationBytestreamData(DriverJob data, boolean dynamic) {
        return statusDataTable[EthernetSendWithBSCode][0];
    }

    /**
     * Static, so the new length applies at once to every instance.
     */
    public static void setHeaderLength(byte commandHeaderLength) {
        headerLength = commandHeaderLength;
    }

    public DriverJob getMBX_RHSInputsData() {
        return statusDataTable[MBXRHSInputsCode][0];
    }

    public DriverJob getMBX_RHSOutputsData() {
        return statusDataTable[MBXRHSOutputsCode][0];
    }

    public DriverJob getMB1SystemInformationTData() {
        return statusDataTable[MB1SystemInfoCode][0];
    }
    
    /**
     * Must run after the middleware holds connected base module info; if the middleware or that
     * info is null, the first line throws NullPointerException. It then replaces several status
     * rows, request row 16 and logOfProgramsData with new factory jobs, which discards earlier
     * setter calls for those codes and leaves all other rows as they were.
     */
    public static void selectVersionDependentTables() {
        int version = MiddlewareHolder.getMiddleware().getConnectedBaseModuleInfo().getSoftwareVersionA();
        assert(MiddlewareHolder.getMiddleware().getConnectedBaseModuleInfo() != null && version > 0);
        // Example: version 0x0503 = 1283 is at least 512, so the header length becomes 16; version
        // 0x0150 = 336 falls below 512, so it becomes 7.
        if (version >= VERSION_0x0200) { // 0x0200 and above
            setHeaderLength(HEADER_LENGTH_LONG);
        } else {
            setHeaderLength(HEADER_LENGTH_SHORT);
        }
        
        // These replacements run the same way whatever the version. Each row gets the same factory
        // method the constructor uses for it (rows 12, 11, 6, 22, 16 and 3), so the net effect is
        // that these rows are reset to new instances.
        statusDataTable[ChangeToStopModeCode][0] = JobFactory.createMB1PlainJob();
        statusDataTable[ChangeToStartModeCode][0] = JobFactory.createMB1DataJob();
        statusDataTable[ErrorStackCode][0] = JobFactory.createMB1ErrorJob();
        statusDataTable[RequestEthernetConfigCode][0] = JobFactory.createMB1EthernetJob();
        // Row 16, the current mode row, is the only one changed in both tables here. The request
        // row gets the MB1 status job and the status row gets the MB1 control job, which
        // getCurrentModeData casts to ControllerStatusJob.
        requestDataTable[CurrentModeCode][0] = JobFactory.createMB1StatusJob();
        statusDataTable[CurrentModeCode][0] = JobFactory.createMB1ControlJob();
        statusDataTable[ProgramInfoCRCCode][0] = JobFactory.createMB1SafeFSJob();
        // Replaces the log job for all callers, as the static initializer did when the class
        // loaded.
        logOfProgramsData = JobFactory.createMB1LogJob();
    }

}
