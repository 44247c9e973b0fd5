package com.dravera.ie.mpnoz.project;

import com.dravera.ie.mpnoz.exceptions.BaseException;
import com.dravera.ie.mpnoz.common.languages.LanguageUtilities;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.blocks.MacroBlockManager2;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.ProjectLanguageManager;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 *         The TableRegistry class is responsible for managing the table versions used in the PNOZ multi project.
 *         <p>
 *         Each table version represents a specific format or structure of data
 *         that the PNOZ multi project software can work with. The registry stores these
 *         versions and allows other parts of the code to access and manipulate the
 *         data according to the specified format.
 *         <p>
 *         Clients can interact with this registry to determine which format of data
 *         they are working with and take the necessary steps to serialize,
 *         deserialize, or modify the data accordingly.
 */

public class TableRegistry {
    /**
     * Logger for the TableRegistry class.
     */
    private static final Logger logger = LoggerFactory.getLogger(TableRegistry.class);

    /**
     * Table versions for different project formats.
     */
    // Table Version 0
    private static ProgramTableManager tableVersion0 = new ProgramTableManager(0);

    // Table Version 1
    private static ProgramTableManager tableVersion1 = new ProjectFileCodec(1);

    // Table Version 2
    private static ProgramTableManager tableVersion2 = new ProjectFileV2(2);

    // Table Version 3
    private static ProgramTableManager tableVersion3 = new ProjectFile(3);

    // Table Version 4
    private static ProgramTableManager tableVersion4 = new ProgramFormatV2(4);

    // Table Version 7
    private static ProgramTableManager tableVersion7 = new ProjectFile2(7);

    // Table Version 10
    private static ProgramTableManager tableVersion10 = new ProjectByteStreamTable(10);

    // Table Version 13
    private static ProgramTableManager tableVersion13 = new Project14(13);

    // Table Version 16
    private static ProgramTableManager tableVersion16 = new Project17(16);

    // Table Version 19
    private static ProgramTableManager tableVersion19 = new ProjectFileByteStreams(19);

    // Table Version 22
    private static ProgramTableManager tableVersion22 = new Project23(22);

    // Table Version 25
    private static ProgramTableManager tableVersion25 = new ModularProject(25);

    // Table Version 29
    private static ProgramTableManager tableVersion29 = new CompactProject(29);

    // Table Version 30
    private static ProgramTableManager tableVersion30 = new ProjectFileSerializer(30);

    // Table Version 35
    private static ProgramTableManager tableVersion35 = new ProjectFile3(35);

    // Table Version 35 (Alternative)
    private static ProgramTableManager tableVersion35Alt = new ProjectFile4(35);

    // Table Version 48
    private static ProgramTableManager tableVersion48 = new ReconfigurableIOProject(48);

    // Table Version 49
    private static ProgramTableManager tableVersion49 = new PvisProject(49);

    // Table Version 50
    private static ProgramTableManager tableVersion50 = new BaseModuleTableV5(50);

    // Table Version 58
    private static ProgramTableManager tableVersion58 = new BaseModuleTableV58(58);

    // Table Version 60
    private static ProgramTableManager tableVersion60 = new ProjectFileTable(60);

    // Table Version 61
    private static ProgramTableManager tableVersion61 = new ProjectBinaryFile(61);

    // Table Version 72
    private static ProgramTableManager tableVersion72 = new ProjectBinaryFile2(72);

    // Table Version 81
    private static ProgramTableManager tableVersion81 = new ProjectFile5(81);

    // Table Version 83
    private static ProgramTableManager tableVersion83 = new BaseModuleFile(83);

    // Table Version 84
    private static ProgramTableManager tableVersion84 = new MbxBaseModuleTable(84);

    // Table Version 85
    private static ProgramTableManager tableVersion85 = new BaseModuleTableV85(85);

    // Table Version 86
    private static ProgramTableManager tableVersion86 = new BaseModuleTableV87(86);

    // Table Version 94
    private static ProgramTableManager tableVersion94 = new ProjectFileTable2(94);

    // Table Version 98
    private static ProgramTableManager tableVersion98 = new BaseModuleTableV94(98);

    // Table Version 99
    private static ProgramTableManager tableVersion99 = new ProjectBinaryFile3(99);

    // Table Version 100
    private static ProgramTableManager tableVersion100 = new ProjectFile6(100);

    // Table Version 101
    private static ProgramTableManager tableVersion101 = new ProgramTable(101);

    // Table Version 103
    private static ProgramTableManager tableVersion103 = new DefaultBaseModuleProgram(103);

    // Table Version 102
    private static ProgramTableManager tableVersion102 = new ProjectProgramMB1(102);

    // Table Version 104
    private static ProgramTableManager tableVersion104 = new BaseModule(104);

    // Table Version 105
    private static ProgramTableManager tableVersion105 = new FieldbusBaseModule(105);

    // Table Version 106
    private static ProgramTableManager tableVersion106 = new FieldbusCopyBaseModule(106);

    /**
     * Never assigned; always null.
     */
    private static ProgramTableManager tableVersionUnset;

    // Table Version 107
    private static ProgramTableManager tableVersion107 = new MbxBaseModule2(107);

    // Table Version 108
    private static ProgramTableManager tableVersion108 = new ModuleIoBaseModule(108);

    // Table Version 109
    private static ProgramTableManager tableVersion109 = new StandardBaseModule(109);

    // Table Version 110
    private static ProgramTableManager tableVersion110 = new LegacyBaseModule(110);

    // Table Version 111
    private static ProgramTableManager tableVersion111 = new ConfigurableBaseModule(111);

    // Table Version 112
    private static ProgramTableManager tableVersion112 = new BurnerBaseModule(112);

    // Table Version 113
    private static ProgramTableManager tableVersion113 = new BurnerBaseModule(113);

    // Table Version 115
    private static ProgramTableManager tableVersion115 = new MbxBaseModule(115);

    // Table Version 116
    private static ProgramTableManager tableVersion116 = new ExtendedBaseModule(116);

    // Table Version 117
    private static ProgramTableManager tableVersion117 = new ExtendedBaseModule(117);

    // Table Version 133
    private static ProgramTableManager tableVersion133 = new LegacyVersionProjectProgram(133);

    /**
     * Static instances of device program tables for various program types.
     */
    private static final DeviceProgramTable gearingDeviceProgramTable = new GearingDeviceProgramTable(1);

    /**
     * These device program tables are constructed once, when the class is loaded, with versions 1
     * to 5. getStaticTable hands them out as shared instances. An exception in any constructor
     * here fails class initialisation, and every static method of this class becomes unusable.
     */
    private static final DeviceProgramTable standardProgram = new StandardProgram(2);

    private static final DeviceProgram2 deviceProgram2 = new DeviceProgram2(3);

    private static final DeviceProgramTable scalableProgramModule = new ScalableProgramModule(4);

    private static final DeviceProgramTable motionMonitoringProgramTable = new MotionMonitoringProgramTable(5);



    /**
     * Returns an instance of ProgramTableManager for version 1 of the project file codec.
     *
     * @return ProgramTableManager for project file codec version 1.
     */
    public static ProgramTableManager getTableVersion1() {
        // This is the same shared instance that getTableForVersion returns and restamps for
        // version 2. A version set there is visible through this getter.
        return tableVersion1;
    }

    /**
     * Returns an instance of ProgramTableManager for version 2 of the project file V2.
     *
     * @return ProgramTableManager for project file V2 version 2.
     */
    public static ProgramTableManager getTableVersion2() {
        // getTableForVersion never selects this instance; version 2 there goes to the one built
        // with 1.
        return tableVersion2;
    }

    /**
     * Attempts to read and create a ProjectFileCodec instance from a given byte stream starting from a specified offset.
     *
     * @param byteStream The byte stream containing the serialized ProjectFileCodec data.
     * @param offset     The offset in the byte stream where the deserialization should start.
     * @return A new ProjectFileCodec instance, or null if deserialization fails.
     */
    public static ProjectFileCodec readProjectFileCodec(byte[] byteStream, int offset) {
        // This and the readers that follow up to readProjectFileSerializer catch every Exception,
        // runtime ones included, log it under the PILZ_FATAL marker and return null. Callers must
        // check for null.
        try {
            return new ProjectFileCodec(byteStream, offset);
        } catch (Exception e) {
            logger.error(MarkerFactory.getMarker("PILZ_FATAL"), ByteStreamUtils.stackTraceToString(e));
            return null;
        }
    }

    /**
     * Attempts to read and create a ProjectFileV2 instance from a given byte stream starting from a specified offset.
     *
     * @param byteStream The byte stream containing the serialized ProjectFileV2 data.
     * @param offset     The offset in the byte stream where the deserialization should start.
     * @return A new ProjectFileV2 instance, or null if deserialization fails.
     */
    public static ProjectFileV2 readProjectFileV2(byte[] byteStream, int offset) {
        try {
            return new ProjectFileV2(byteStream, offset);
        } catch (Exception e) {
            logger.error(MarkerFactory.getMarker("PILZ_FATAL"), ByteStreamUtils.stackTraceToString(e));
            return null;
        }
    }

    /**
     * Attempts to read and create a ProjectFile instance from a given byte stream starting from a specified offset.
     *
     * @param byteStream The byte stream containing the serialized ProjectFile data.
     * @param offset     The offset in the byte stream where the deserialization should start.
     * @return A new ProjectFile instance, or null if deserialization fails.
     */
    public static ProjectFile readProjectFile(byte[] byteStream, int offset) {
        try {
            return new ProjectFile(byteStream, offset);
        } catch (Exception e) {
            logger.error(MarkerFactory.getMarker("PILZ_FATAL"), ByteStreamUtils.stackTraceToString(e));
            return null;
        }
    }

    /**
     * Attempts to read and create a ProgramFormatV2 instance from a given byte stream starting from a specified offset.
     *
     * @param byteStream The byte stream containing the serialized ProgramFormatV2 data.
     * @param offset     The offset in the byte stream where the deserialization should start.
     * @return A new ProgramFormatV2 instance, or null if deserialization fails.
     */
    public static ProgramFormatV2 readProgramFormatV2(byte[] byteStream, int offset) {
        try {
            return new ProgramFormatV2(byteStream, offset);
        } catch (Exception e) {
            logger.error(MarkerFactory.getMarker("PILZ_FATAL"), ByteStreamUtils.stackTraceToString(e));
            return null;
        }
    }

    /**
     * Attempts to read and create a ProjectFile2 instance from a given byte stream starting from a specified offset.
     *
     * @param byteStream The byte stream containing the serialized ProjectFile2 data.
     * @param offset     The offset in the byte stream where the deserialization should start.
     * @return A new ProjectFile2 instance, or null if deserialization fails.
     */
    public static ProjectFile2 readProjectFile2(byte[] byteStream, int offset) {
        try {
            return new ProjectFile2(byteStream, offset);
        } catch (Exception e) {
            logger.error(MarkerFactory.getMarker("PILZ_FATAL"), ByteStreamUtils.stackTraceToString(e));
            return null;
        }
    }

    /**
     * Attempts to read and create a ProjectByteStreamTable instance from a given byte stream starting from a specified offset.
     *
     * @param byteStream The byte stream containing the serialized ProjectByteStreamTable data.
     * @param offset     The offset in the byte stream where the deserialization should start.
     * @return A new ProjectByteStreamTable instance, or null if deserialization fails.
     */
    public static ProjectByteStreamTable readProjectByteStreamTable(byte[] byteStream, int offset) {
        try {
            return new ProjectByteStreamTable(byteStream, offset);
        } catch (Exception e) {
            logger.error(MarkerFactory.getMarker("PILZ_FATAL"), ByteStreamUtils.stackTraceToString(e));
            return null;
        }
    }

    /**
     * Attempts to read and create a Project14 instance from a given byte stream starting from a specified offset.
     *
     * @param byteStream The byte stream containing the serialized Project14 data.
     * @param offset     The offset in the byte stream where the deserialization should start.
     * @return A new Project14 instance, or null if deserialization fails.
     */
    public static Project14 readProject14(byte[] byteStream, int offset) {
        try {
            return new Project14(byteStream, offset);
        } catch (Exception e) {
            logger.error(MarkerFactory.getMarker("PILZ_FATAL"), ByteStreamUtils.stackTraceToString(e));
            return null;
        }
    }

    /**
     * Attempts to read and create a Project17 instance from a given byte stream starting from a specified offset.
     *
     * @param byteStream The byte stream containing the serialized Project17 data.
     * @param offset     The offset in the byte stream where the deserialization should start.
     * @return A new Project17 instance, or null if deserialization fails.
     */
    public static Project17 readProject17(byte[] byteStream, int offset) {
        try {
            return new Project17(byteStream, offset);
        } catch (Exception e) {
            logger.error(MarkerFactory.getMarker("PILZ_FATAL"), ByteStreamUtils.stackTraceToString(e));
            return null;
        }
    }

    /**
     * Attempts to read and create a ProjectFileByteStreams instance from a given byte stream starting from a specified offset.
     *
     * @param byteStream The byte stream containing the serialized ProjectFileByteStreams data.
     * @param offset     The offset in the byte stream where the deserialization should start.
     * @return A new ProjectFileByteStreams instance, or null if deserialization fails.
     */
    public static ProjectFileByteStreams readProjectFileByteStreams(byte[] byteStream, int offset) {
        try {
            return new ProjectFileByteStreams(byteStream, offset);
        } catch (Exception e) {
            logger.error(MarkerFactory.getMarker("PILZ_FATAL"), ByteStreamUtils.stackTraceToString(e));
            return null;
        }
    }

    /**
     * Attempts to read and create a Project23 instance from a given byte stream starting from a specified offset.
     *
     * @param byteStream The byte stream containing the serialized Project23 data.
     * @param offset     The offset in the byte stream where the deserialization should start.
     * @return A new Project23 instance, or null if deserialization fails.
     */
    public static Project23 readProject23(byte[] byteStream, int offset) {
        try {
            return new Project23(byteStream, offset);
        } catch (Exception e) {
            logger.error(MarkerFactory.getMarker("PILZ_FATAL"), ByteStreamUtils.stackTraceToString(e));
            return null;
        }
    }

    /**
     * Attempts to read and create a ModularProject instance from a given byte stream starting from a specified offset.
     *
     * @param byteStream The byte stream containing the serialized ModularProject data.
     * @param offset     The offset in the byte stream where the deserialization should start.
     * @return A new ModularProject instance, or null if deserialization fails.
     */
    public static ModularProject readModularProject(byte[] byteStream, int offset) {
        try {
            return new ModularProject(byteStream, offset);
        } catch (Exception e) {
            logger.error(MarkerFactory.getMarker("PILZ_FATAL"), ByteStreamUtils.stackTraceToString(e));
            return null;
        }
    }

    /**
     * Attempts to read and create a CompactProject instance from a given byte stream starting from a specified offset.
     *
     * @param byteStream The byte stream containing the serialized CompactProject data.
     * @param offset     The offset in the byte stream where the deserialization should start.
     * @return A new CompactProject instance, or null if deserialization fails.
     */
    public static CompactProject readCompactProject(byte[] byteStream, int offset) {
        try {
            return new CompactProject(byteStream, offset);
        } catch (Exception e) {
            logger.error(MarkerFactory.getMarker("PILZ_FATAL"), ByteStreamUtils.stackTraceToString(e));
            return null;
        }
    }

    /**
     * Attempts to read and create a ProjectFileSerializer instance from a given byte stream starting from a specified offset.
     *
     * @param byteStream The byte stream containing the serialized ProjectFileSerializer data.
     * @param offset     The offset in the byte stream where the deserialization should start.
     * @return A new ProjectFileSerializer instance, or null if deserialization fails.
     */
    public static ProjectFileSerializer readProjectFileSerializer(byte[] byteStream, int offset) {
        try {
            return new ProjectFileSerializer(byteStream, offset);
        } catch (Exception e) {
            logger.error(MarkerFactory.getMarker("PILZ_FATAL"), ByteStreamUtils.stackTraceToString(e));
            return null;
        }

    }
    /**
     * Attempts to read and create a ProjectFile3 instance from a given byte stream starting from a specified offset.
     *
     * @param byteStream The byte stream containing the serialized ProjectFile3 data.
     * @param offset     The offset in the byte stream where the deserialization should start.
     * @return A new ProjectFile3 instance, or null if deserialization fails.
     */
    public static ProjectFile3 readProjectFile3(byte[] byteStream, int offset) {
        // From here on the readers catch only BaseException. Runtime exceptions thrown while
        // parsing, such as an index past the end of the stream, reach the caller instead of
        // turning into null.
        try {
            return new ProjectFile3(byteStream, offset);
        } catch (RuntimeException e) { throw e; } catch (Exception e) { // the BaseException of a table that cannot be parsed
            logger.error(MarkerFactory.getMarker("PILZ_FATAL"), ByteStreamUtils.stackTraceToString(e));
            return null;
        }
    }

    /**
     * Attempts to read and create a ProjectFile4 instance from a given byte stream starting from a specified offset.
     *
     * @param byteStream The byte stream containing the serialized ProjectFile4 data.
     * @param offset     The offset in the byte stream where the deserialization should start.
     * @return A new ProjectFile4 instance, or null if deserialization fails.
     */
    public static ProjectFile4 readProjectFile4(byte[] byteStream, int offset) {
        try {
            return new ProjectFile4(byteStream, offset);
        } catch (RuntimeException e) { throw e; } catch (Exception e) { // the BaseException of a table that cannot be parsed
            logger.error(MarkerFactory.getMarker("PILZ_FATAL"), ByteStreamUtils.stackTraceToString(e));
            return null;
        }
    }

    /**
     * Attempts to read and create a ReconfigurableIOProject instance from a given byte stream starting from a specified offset.
     *
     * @param byteStream The byte stream containing the serialized ReconfigurableIOProject data.
     * @param offset     The offset in the byte stream where the deserialization should start.
     * @return A new ReconfigurableIOProject instance, or null if deserialization fails.
     */
    public static ReconfigurableIOProject readReconfigurableIOProject(byte[] byteStream, int offset) {
        try {
            return new ReconfigurableIOProject(byteStream, offset);
        } catch (RuntimeException e) { throw e; } catch (Exception e) { // the BaseException of a table that cannot be parsed
            logger.error(MarkerFactory.getMarker("PILZ_FATAL"), ByteStreamUtils.stackTraceToString(e));
            return null;
        }
    }

    /**
     * Attempts to read and create a PvisProject instance from a given byte stream starting from a specified offset.
     *
     * @param byteStream The byte stream containing the serialized PvisProject data.
     * @param offset     The offset in the byte stream where the deserialization should start.
     * @return A new PvisProject instance, or null if deserialization fails.
     */
    public static PvisProject readPvisProject(byte[] byteStream, int offset) {
        try {
            return new PvisProject(byteStream, offset);
        } catch (RuntimeException e) { throw e; } catch (Exception e) { // the BaseException of a table that cannot be parsed
            logger.error(MarkerFactory.getMarker("PILZ_FATAL"), ByteStreamUtils.stackTraceToString(e));
            return null;
        }
    }

    /**
     * Attempts to read and create a BaseModuleTableV5 instance from a given byte stream starting from a specified offset.
     *
     * @param byteStream The byte stream containing the serialized BaseModuleTableV5 data.
     * @param offset     The offset in the byte stream where the deserialization should start.
     * @return A new BaseModuleTableV5 instance, or null if deserialization fails.
     */
    public static BaseModuleTableV5 readBaseModuleTableV5(byte[] byteStream, int offset) {
        try {
            return new BaseModuleTableV5(byteStream, offset);
        } catch (RuntimeException e) { throw e; } catch (Exception e) { // the BaseException of a table that cannot be parsed
            logger.error(MarkerFactory.getMarker("PILZ_FATAL"), ByteStreamUtils.stackTraceToString(e));
            return null;
        }
    }

    /**
     * Attempts to read and create a BaseModuleTableV58 instance from a given byte stream starting from a specified offset.
     *
     * @param byteStream The byte stream containing the serialized BaseModuleTableV58 data.
     * @param offset     The offset in the byte stream where the deserialization should start.
     * @return A new BaseModuleTableV58 instance, or null if deserialization fails.
     */
    public static BaseModuleTableV58 readBaseModuleTableV58(byte[] byteStream, int offset) {
        try {
            return new BaseModuleTableV58(byteStream, offset);
        } catch (RuntimeException e) { throw e; } catch (Exception e) { // the BaseException of a table that cannot be parsed
            logger.error(MarkerFactory.getMarker("PILZ_FATAL"), ByteStreamUtils.stackTraceToString(e));
            return null;
        }
    }

    /**
     * Attempts to read and create a ProjectFileTable instance from a given byte stream starting from a specified offset.
     *
     * @param byteStream The byte stream containing the serialized ProjectFileTable data.
     * @param offset     The offset in the byte stream where the deserialization should start.
     * @return A new ProjectFileTable instance, or null if deserialization fails.
     */
    public static ProjectFileTable readProjectFileTable(byte[] byteStream, int offset) {
        try {
            return new ProjectFileTable(byteStream, offset);
        } catch (RuntimeException e) { throw e; } catch (Exception e) { // the BaseException of a table that cannot be parsed
            logger.error(MarkerFactory.getMarker("PILZ_FATAL"), ByteStreamUtils.stackTraceToString(e));
            return null;
        }
    }

    /**
     * Attempts to read and create a ProjectBinaryFile instance from a given byte stream starting from a specified offset.
     *
     * @param byteStream The byte stream containing the serialized ProjectBinaryFile data.
     * @param offset     The offset in the byte stream where the deserialization should start.
     * @return A new ProjectBinaryFile instance, or null if deserialization fails.
     */
    public static ProjectBinaryFile readProjectBinaryFile(byte[] byteStream, int offset) {
        try {
            return new ProjectBinaryFile(byteStream, offset);
        } catch (RuntimeException e) { throw e; } catch (Exception e) { // the BaseException of a table that cannot be parsed
            logger.error(MarkerFactory.getMarker("PILZ_FATAL"), ByteStreamUtils.stackTraceToString(e));
            return null;
        }
    }



    /**
     * Attempts to read and create a ProjectBinaryFile2 instance from a given byte stream starting from a specified offset.
     *
     * @param byteStream The byte stream containing the serialized ProjectBinaryFile2 data.
     * @param offset     The offset in the byte stream where the deserialization should start.
     * @return A new ProjectBinaryFile2 instance, or null if deserialization fails.
     */
    public static ProjectBinaryFile2 readProjectBinaryFile2(byte[] byteStream, int offset) {
        try {
            return new ProjectBinaryFile2(byteStream, offset);
        } catch (RuntimeException e) { throw e; } catch (Exception e) { // the BaseException of a table that cannot be parsed
            logger.error(MarkerFactory.getMarker("PILZ_FATAL"), ByteStreamUtils.stackTraceToString(e));
            return null;
        }
    }


    /**
     * Attempts to read and create a ProjectFile5 instance from a given byte stream starting from a specified offset.
     *
     * @param byteStream The byte stream containing the serialized ProjectFile5 data.
     * @param offset     The offset in the byte stream where the deserialization should start.
     * @return A new ProjectFile5 instance, or null if deserialization fails.
     */
    public static ProjectFile5 readProjectFile5(byte[] byteStream, int offset) {
        try {
            return new ProjectFile5(byteStream, offset);
        } catch (RuntimeException e) { throw e; } catch (Exception e) { // the BaseException of a table that cannot be parsed
            logger.error(MarkerFactory.getMarker("PILZ_FATAL"), ByteStreamUtils.stackTraceToString(e));
            return null;
        }
    }

    /**
     * Attempts to read and create a BaseModuleFile instance from a given byte stream starting from a specified offset.
     *
     * @param byteStream The byte stream containing the serialized BaseModuleFile data.
     * @param offset     The offset in the byte stream where the deserialization should start.
     * @return A new BaseModuleFile instance, or null if deserialization fails.
     */
    public static BaseModuleFile readBaseModuleFile(byte[] byteStream, int offset) {
        try {
            return new BaseModuleFile(byteStream, offset);
        } catch (RuntimeException e) { throw e; } catch (Exception e) { // the BaseException of a table that cannot be parsed
            logger.error(MarkerFactory.getMarker("PILZ_FATAL"), ByteStreamUtils.stackTraceToString(e));
            return null;
        }
    }

    /**
     * Attempts to read and create a MbxBaseModuleTable instance from a given byte stream starting from a specified offset.
     *
     * @param byteStream The byte stream containing the serialized MbxBaseModuleTable data.
     * @param offset     The offset in the byte stream where the deserialization should start.
     * @return A new MbxBaseModuleTable instance, or null if deserialization fails.
     */
    public static MbxBaseModuleTable readMbxBaseModuleTable(byte[] byteStream, int offset) {
        try {
            return new MbxBaseModuleTable(byteStream, offset);
        } catch (RuntimeException e) { throw e; } catch (Exception e) { // the BaseException of a table that cannot be parsed
            logger.error(MarkerFactory.getMarker("PILZ_FATAL"), ByteStreamUtils.stackTraceToString(e));
            return null;
        }
    }

    /**
     * Attempts to read and create a BaseModuleTableV85 instance from a given byte stream starting from a specified offset.
     *
     * @param byteStream The byte stream containing the serialized BaseModuleTableV85 data.
     * @param offset     The offset in the byte stream where the deserialization should start.
     * @return A new BaseModuleTableV85 instance, or null if deserialization fails.
     */
    public static BaseModuleTableV85 readBaseModuleTableV85(byte[] byteStream, int offset) {
        try {
            return new BaseModuleTableV85(byteStream, offset);
        } catch (RuntimeException e) { throw e; } catch (Exception e) { // the BaseException of a table that cannot be parsed
            logger.error(MarkerFactory.getMarker("PILZ_FATAL"), ByteStreamUtils.stackTraceToString(e));
            return null;
        }
    }

    /**
     * Attempts to read and create a BaseModuleTableV87 instance from a given byte stream starting from a specified offset.
     *
     * @param byteStream The byte stream containing the serialized BaseModuleTableV87 data.
     * @param offset     The offset in the byte stream where the deserialization should start.
     * @return A new BaseModuleTableV87 instance, or null if deserialization fails.
     */
    public static BaseModuleTableV87 readBaseModuleTableV87(byte[] byteStream, int offset) {
        try {
            return new BaseModuleTableV87(byteStream, offset);
        } catch (RuntimeException e) { throw e; } catch (Exception e) { // the BaseException of a table that cannot be parsed
            logger.error(MarkerFactory.getMarker("PILZ_FATAL"), ByteStreamUtils.stackTraceToString(e));
            return null;
        }
    }

    /**
     * Attempts to read and create a ProjectFileTable2 instance from a given byte stream starting from a specified offset.
     *
     * @param byteStream The byte stream containing the serialized ProjectFileTable2 data.
     * @param offset     The offset in the byte stream where the deserialization should start.
     * @return A new ProjectFileTable2 instance, or null if deserialization fails.
     */
    public static ProjectFileTable2 readProjectFileTable2(byte[] byteStream, int offset) {
        try {
            return new ProjectFileTable2(byteStream, offset);
        } catch (RuntimeException e) { throw e; } catch (Exception e) { // the BaseException of a table that cannot be parsed
            logger.error(MarkerFactory.getMarker("PILZ_FATAL"), ByteStreamUtils.stackTraceToString(e));
            return null;
        }
    }

    /**
     * Attempts to read and create a BaseModuleTableV94 instance from a given byte stream starting from a specified offset.
     *
     * @param byteStream The byte stream containing the serialized BaseModuleTableV94 data.
     * @param offset     The offset in the byte stream where the deserialization should start.
     * @return A new BaseModuleTableV94 instance, or null if deserialization fails.
     */
    public static BaseModuleTableV94 readBaseModuleTableV94(byte[] byteStream, int offset) {
        try {
            return new BaseModuleTableV94(byteStream, offset);
        } catch (RuntimeException e) { throw e; } catch (Exception e) { // the BaseException of a table that cannot be parsed
            logger.error(MarkerFactory.getMarker("PILZ_FATAL"), ByteStreamUtils.stackTraceToString(e));
            return null;
        }
    }

    /**
     * Attempts to read and create a ProjectBinaryFile3 instance from a given byte stream starting from a specified offset.
     *
     * @param byteStream The byte stream containing the serialized ProjectBinaryFile3 data.
     * @param offset     The offset in the byte stream where the deserialization should start.
     * @return A new ProjectBinaryFile3 instance, or null if deserialization fails.
     */
    public static ProjectBinaryFile3 readProjectBinaryFile3(byte[] byteStream, int offset) {
        try {
            return new ProjectBinaryFile3(byteStream, offset);
        } catch (RuntimeException e) { throw e; } catch (Exception e) { // the BaseException of a table that cannot be parsed
            logger.error(MarkerFactory.getMarker("PILZ_FATAL"), ByteStreamUtils.stackTraceToString(e));
            return null;
        }

    }

    /**
     * Attempts to read and create a ProjectFile6 instance from a given byte stream starting from a specified offset.
     *
     * @param byteStream The byte stream containing the serialized ProjectFile6 data.
     * @param offset     The offset in the byte stream where the deserialization should start.
     * @return A new ProjectFile6 instance, or null if deserialization fails.
     */
    public static ProjectFile6 readProjectFile6(byte[] byteStream, int offset) {
        try {
            return new ProjectFile6(byteStream, offset);
        } catch (RuntimeException e) { throw e; } catch (Exception e) { // the BaseException of a table that cannot be parsed
            logger.error(MarkerFactory.getMarker("PILZ_FATAL"), ByteStreamUtils.stackTraceToString(e));
            return null;
        }

    }

    /**
     * Attempts to read and create a ProgramTable instance from a given byte stream starting from a specified offset.
     *
     * @param byteStream The byte stream containing the serialized ProgramTable data.
     * @param offset     The offset in the byte stream where the deserialization should start.
     * @return A new ProgramTable instance, or null if deserialization fails.
     */
    public static ProgramTable readProgramTable(byte[] byteStream, int offset) {
        try {
            return new ProgramTable(byteStream, offset);
        } catch (RuntimeException e) { throw e; } catch (Exception e) { // the BaseException of a table that cannot be parsed
            logger.error(MarkerFactory.getMarker("PILZ_FATAL"), ByteStreamUtils.stackTraceToString(e));
            return null;
        }

    }

    /**
     * Attempts to read and create a DefaultBaseModuleProgram instance from a given byte stream starting from a specified offset.
     *
     * @param byteStream The byte stream containing the serialized DefaultBaseModuleProgram data.
     * @param offset     The offset in the byte stream where the deserialization should start.
     * @return A new DefaultBaseModuleProgram instance, or null if deserialization fails.
     */
    public static DefaultBaseModuleProgram readDefaultBaseModuleProgram(byte[] byteStream, int offset) {
        try {
            return new DefaultBaseModuleProgram(byteStream, offset);
        } catch (RuntimeException e) { throw e; } catch (Exception e) { // the BaseException of a table that cannot be parsed
            logger.error(MarkerFactory.getMarker("PILZ_FATAL"), ByteStreamUtils.stackTraceToString(e));
            return null;
        }

    }

    /**
     * Attempts to read and create a ProjectProgramMB1 instance from a given byte stream starting from a specified offset.
     *
     * @param byteStream The byte stream containing the serialized ProjectProgramMB1 data.
     * @param offset     The offset in the byte stream where the deserialization should start.
     * @return A new ProjectProgramMB1 instance, or null if deserialization fails.
     */
    public static ProjectProgramMB1 readProjectProgramMB1(byte[] byteStream, int offset) {
        try {
            return new ProjectProgramMB1(byteStream, offset);
        } catch (RuntimeException e) { throw e; } catch (Exception e) { // the BaseException of a table that cannot be parsed
            logger.error(MarkerFactory.getMarker("PILZ_FATAL"), ByteStreamUtils.stackTraceToString(e));
            return null;
        }

    }

    /**
     * Attempts to read and create a BaseModule instance from a given byte stream starting from a specified offset.
     *
     * @param byteStream The byte stream containing the serialized BaseModule data.
     * @param offset     The offset in the byte stream where the deserialization should start.
     * @return A new BaseModule instance, or null if deserialization fails.
     */
    public static BaseModule readBaseModule(byte[] byteStream, int offset) {
        try {
            return new BaseModule(byteStream, offset);
        } catch (RuntimeException e) { throw e; } catch (Exception e) { // the BaseException of a table that cannot be parsed
            logger.error(MarkerFactory.getMarker("PILZ_FATAL"), ByteStreamUtils.stackTraceToString(e));
            return null;
        }

    }

    /**
     * Attempts to read and create a FieldbusBaseModule instance from a given byte stream starting from a specified offset.
     *
     * @param byteStream The byte stream containing the serialized FieldbusBaseModule data.
     * @param offset     The offset in the byte stream where the deserialization should start.
     * @return A new FieldbusBaseModule instance, or null if deserialization fails.
     */
    public static FieldbusBaseModule readFieldbusBaseModule(byte[] byteStream, int offset) {
        try {
            return new FieldbusBaseModule(byteStream, offset);
        } catch (RuntimeException e) { throw e; } catch (Exception e) { // the BaseException of a table that cannot be parsed
            logger.error(MarkerFactory.getMarker("PILZ_FATAL"), ByteStreamUtils.stackTraceToString(e));
            return null;
        }

    }

    /**
     * Attempts to read and create a FieldbusCopyBaseModule instance from a given byte stream starting from a specified offset.
     *
     * @param byteStream The byte stream containing the serialized FieldbusCopyBaseModule data.
     * @param offset     The offset in the byte stream where the deserialization should start.
     * @return A new FieldbusCopyBaseModule instance, or null if deserialization fails.
     */
    public static FieldbusCopyBaseModule readFieldbusCopyBaseModule(byte[] byteStream, int offset) {
        try {
            return new FieldbusCopyBaseModule(byteStream, offset);
        } catch (RuntimeException e) { throw e; } catch (Exception e) { // the BaseException of a table that cannot be parsed
            logger.error(MarkerFactory.getMarker("PILZ_FATAL"), ByteStreamUtils.stackTraceToString(e));
            return null;
        }

    }

    /**
     * Attempts to read and create a MbxBaseModule2 instance from a given byte stream starting from a specified offset.
     *
     * @param byteStream The byte stream containing the serialized MbxBaseModule2 data.
     * @param offset     The offset in the byte stream where the deserialization should start.
     * @return A new MbxBaseModule2 instance, or null if deserialization fails.
     */
    public static MbxBaseModule2 readMbxBaseModule2(byte[] byteStream, int offset) {
        try {
            return new MbxBaseModule2(byteStream, offset);
        } catch (RuntimeException e) { throw e; } catch (Exception e) { // the BaseException of a table that cannot be parsed
            logger.error(MarkerFactory.getMarker("PILZ_FATAL"), ByteStreamUtils.stackTraceToString(e));
            return null;
        }

    }

    /**
     * Attempts to read and create a ModuleIoBaseModule instance from a given byte stream starting from a specified offset.
     *
     * @param byteStream The byte stream containing the serialized ModuleIoBaseModule data.
     * @param offset     The offset in the byte stream where the deserialization should start.
     * @return A new ModuleIoBaseModule instance, or null if deserialization fails.
     */
    public static ModuleIoBaseModule readModuleIoBaseModule(byte[] byteStream, int offset) {
        try {
            return new ModuleIoBaseModule(byteStream, offset);
        } catch (RuntimeException e) { throw e; } catch (Exception e) { // the BaseException of a table that cannot be parsed
            logger.error(MarkerFactory.getMarker("PILZ_FATAL"), ByteStreamUtils.stackTraceToString(e));
            return null;
        }

    }

    /**
     * Attempts to read and create a StandardBaseModule instance from a given byte stream starting from a specified offset.
     *
     * @param byteStream The byte stream containing the serialized StandardBaseModule data.
     * @param offset     The offset in the byte stream where the deserialization should start.
     * @return A new StandardBaseModule instance, or null if deserialization fails.
     */
    public static StandardBaseModule readStandardBaseModule(byte[] byteStream, int offset) {
        try {
            return new StandardBaseModule(byteStream, offset);
        } catch (RuntimeException e) { throw e; } catch (Exception e) { // the BaseException of a table that cannot be parsed
            logger.error(MarkerFactory.getMarker("PILZ_FATAL"), ByteStreamUtils.stackTraceToString(e));
            return null;
        }

    }

    /**
     * The create methods construct directly with no try block, so any exception from the
     * constructor goes to the caller.
     */
    public static StandardBaseModule createStandardBaseModule(int eProjectTableVersion) {
        return new StandardBaseModule(eProjectTableVersion);
    }

    /**
     * Attempts to read and create a LegacyBaseModule instance from a given byte stream starting from a specified offset.
     *
     * @param byteStream The byte stream containing the serialized LegacyBaseModule data.
     * @param offset     The offset in the byte stream where the deserialization should start.
     * @return A new LegacyBaseModule instance, or null if deserialization fails.
     */
    public static LegacyBaseModule readLegacyBaseModule(byte[] byteStream, int offset) {
        try {
            return new LegacyBaseModule(byteStream, offset);
        } catch (RuntimeException e) { throw e; } catch (Exception e) { // the BaseException of a table that cannot be parsed
            logger.error(MarkerFactory.getMarker("PILZ_FATAL"), ByteStreamUtils.stackTraceToString(e));
            return null;
        }

    }

    public static LegacyBaseModule createLegacyBaseModule(int eProjectTableVersion) {
        return new LegacyBaseModule(eProjectTableVersion);
    }

    /**
     * Attempts to read and create a ConfigurableBaseModule instance from a given byte stream starting from a specified offset.
     *
     * @param byteStream The byte stream containing the serialized ConfigurableBaseModule data.
     * @param offset     The offset in the byte stream where the deserialization should start.
     * @return A new ConfigurableBaseModule instance, or null if deserialization fails.
     */
    public static ConfigurableBaseModule readConfigurableBaseModule(byte[] byteStream, int offset) {
        try {
            return new ConfigurableBaseModule(byteStream, offset);
        } catch (RuntimeException e) { throw e; } catch (Exception e) { // the BaseException of a table that cannot be parsed
            logger.error(MarkerFactory.getMarker("PILZ_FATAL"), ByteStreamUtils.stackTraceToString(e));
            return null;
        }

    }

    public static ConfigurableBaseModule createConfigurableBaseModule(int eProjectTableVersion) {
        return new ConfigurableBaseModule(eProjectTableVersion);
    }

    /**
     * Attempts to read and create a BurnerBaseModule instance from a given byte stream starting from a specified offset.
     *
     * @param byteStream The byte stream containing the serialized BurnerBaseModule data.
     * @param offset     The offset in the byte stream where the deserialization should start.
     * @return A new BurnerBaseModule instance, or null if deserialization fails.
     */
    public static BurnerBaseModule readBurnerBaseModule(byte[] byteStream, int offset) {
        try {
            return new BurnerBaseModule(byteStream, offset);
        } catch (RuntimeException e) { throw e; } catch (Exception e) { // the BaseException of a table that cannot be parsed
            logger.error(MarkerFactory.getMarker("PILZ_FATAL"), ByteStreamUtils.stackTraceToString(e));
            return null;
        }

    }

    public static BurnerBaseModule createBurnerBaseModule(int eProjectTableVersion) {
        return new BurnerBaseModule(eProjectTableVersion);
    }

    /**
     * Attempts to read and create a MbxBaseModule instance from a given byte stream starting from a specified offset.
     *
     * @param byteStream The byte stream containing the serialized MbxBaseModule data.
     * @param offset     The offset in the byte stream where the deserialization should start.
     * @return A new MbxBaseModule instance, or null if deserialization fails.
     */
    public static MbxBaseModule readMbxBaseModule(byte[] byteStream, int offset) {
        try {
            return new MbxBaseModule(byteStream, offset);
        } catch (RuntimeException e) { throw e; } catch (Exception e) { // the BaseException of a table that cannot be parsed
            logger.error(MarkerFactory.getMarker("PILZ_FATAL"), ByteStreamUtils.stackTraceToString(e));
            return null;
        }

    }

    public static MbxBaseModule createMbxBaseModule(int eProjectTableVersion) {
        return new MbxBaseModule(eProjectTableVersion);
    }

    /**
     * Attempts to read and create a ExtendedBaseModule instance from a given byte stream starting from a specified offset.
     *
     * @param byteStream The byte stream containing the serialized ExtendedBaseModule data.
     * @param offset     The offset in the byte stream where the deserialization should start.
     * @return A new ExtendedBaseModule instance, or null if deserialization fails.
     */
    public static ExtendedBaseModule readExtendedBaseModule(byte[] byteStream, int offset) {
        try {
            return new ExtendedBaseModule(byteStream, offset);
        } catch (RuntimeException e) { throw e; } catch (Exception e) { // the BaseException of a table that cannot be parsed
            logger.error(MarkerFactory.getMarker("PILZ_FATAL"), ByteStreamUtils.stackTraceToString(e));
            return null;
        }

    }

    /**
     * This builds a fresh instance of the type that getTableForVersion shares for versions 130 to
     * 133.
     */
    public static LegacyVersionProjectProgram createLegacyVersionProjectProgram(int eProjectTableVersion) {
        return new LegacyVersionProjectProgram(eProjectTableVersion);
    }

    /**
     * This follows the other BaseException readers: a logged PILZ_FATAL error and a null result on
     * failure.
     */
    public static LegacyVersionProjectProgram readLegacyVersionProjectProgram(byte[] byteStream, int offset) {
        try {
            return new LegacyVersionProjectProgram(byteStream, offset);
        } catch (RuntimeException e) { throw e; } catch (Exception e) { // the BaseException of a table that cannot be parsed
            logger.error(MarkerFactory.getMarker("PILZ_FATAL"), ByteStreamUtils.stackTraceToString(e));
            return null;
        }

    }

    public static ExtendedBaseModule createExtendedBaseModule(int eProjectTableVersion) {
        return new ExtendedBaseModule(eProjectTableVersion);
    }

    /**
     * Creates a new project table based on the provided version.
     *
     * @param eProjectTableVersion The version of the project table to be created.
     * @return A new ProjectFileV2 instance representing the project table.
     */
    public static ProjectFileV2 createProjectFileV2(int eProjectTableVersion) {
        // This builds a new, unshared instance, unlike the static field of the same type used by
        // getTableForVersion.
        return new ProjectFileV2(eProjectTableVersion);
    }

    /**
     * Creates a new project codec based on the provided version.
     *
     * @param eProjectTableVersion The version of the project codec to be created.
     * @return A new ProjectFileCodec instance representing the project codec.
     */
    public static ProjectFileCodec createProjectFileCodec(int eProjectTableVersion) {
        return new ProjectFileCodec(eProjectTableVersion);
    }

    /**
     * Creates a new project file based on the provided version.
     *
     * @param eProjectTableVersion The version of the project file to be created.
     * @return A new ProjectFile instance representing the project file.
     */
    public static ProjectFile createProjectFile(int eProjectTableVersion) {
        return new ProjectFile(eProjectTableVersion);
    }

    /**
     * Creates a new ProgramTableManager instance based on the provided version.
     *
     * @param eProjectTableVersion The version of the ProgramTableManager to be created.
     * @return A new ProgramTableManager instance representing the ProgramTableManager.
     */
    public static ProgramTableManager createProgramTableManager(int eProjectTableVersion) {
        // This builds a new, unshared instance of the type used for versions 0 and 1 in
        // getTableForVersion.
        return new ProgramTableManager(eProjectTableVersion);
    }

    /**
     * Creates a new ProgramFormatV2 instance based on the provided version.
     *
     * @param eProjectTableVersion The version of the ProgramFormatV2 to be created.
     * @return A new ProgramFormatV2 instance representing the ProgramFormatV2.
     */
    public static ProgramFormatV2 createProgramFormatV2(int eProjectTableVersion) {
        return new ProgramFormatV2(eProjectTableVersion);
    }

    /**
     * Creates a new ProjectFile2 instance based on the provided version.
     *
     * @param eProjectTableVersion The version of the ProjectFile2 to be created.
     * @return A new ProjectFile2 instance representing the ProjectFile2.
     */
    public static ProjectFile2 createProjectFile2(int eProjectTableVersion) {
        return new ProjectFile2(eProjectTableVersion);
    }

    /**
     * Creates a new ProjectByteStreamTable instance based on the provided version.
     *
     * @param eProjectTableVersion The version of the ProjectByteStreamTable to be created.
     * @return A new ProjectByteStreamTable instance representing the ProjectByteStreamTable.
     */
    public static ProjectByteStreamTable createProjectByteStreamTable(int eProjectTableVersion) {
        return new ProjectByteStreamTable(eProjectTableVersion);
    }

    /**
     * Creates a new Project14 instance based on the provided version.
     *
     * @param eProjectTableVersion The version of the Project14 to be created.
     * @return A new Project14 instance representing the Project14.
     */
    public static Project14 createProject14(int eProjectTableVersion) {
        return new Project14(eProjectTableVersion);
    }

    /**
     * Creates a new Project17 instance based on the provided version.
     *
     * @param eProjectTableVersion The version of the Project17 to be created.
     * @return A new Project17 instance representing the Project17.
     */
    public static Project17 createProject17(int eProjectTableVersion) {
        return new Project17(eProjectTableVersion);
    }

    /**
     * Creates a new ProjectFileByteStreams instance based on the provided version.
     *
     * @param eProjectTableVersion The version of the ProjectFileByteStreams to be created.
     * @return A new ProjectFileByteStreams instance representing the ProjectFileByteStreams.
     */
    public static ProjectFileByteStreams createProjectFileByteStreams(int eProjectTableVersion) {
        return new ProjectFileByteStreams(eProjectTableVersion);
    }

    /**
     * Creates a new Project23 instance based on the provided version.
     *
     * @param eProjectTableVersion The version of the Project23 to be created.
     * @return A new Project23 instance representing the Project23.
     */
    public static Project23 createProject23(int eProjectTableVersion) {
        return new Project23(eProjectTableVersion);
    }

    /**
     * Creates a new ModularProject instance based on the provided version.
     *
     * @param eProjectTableVersion The version of the ModularProject to be created.
     * @return A new ModularProject instance representing the ModularProject.
     */
    public static ModularProject createModularProject(int eProjectTableVersion) {
        return new ModularProject(eProjectTableVersion);
    }

    /**
     * Creates a new CompactProject instance based on the provided version.
     *
     * @param eProjectTableVersion The version of the CompactProject to be created.
     * @return A new CompactProject instance representing the CompactProject.
     */
    public static CompactProject createCompactProject(int eProjectTableVersion) {
        return new CompactProject(eProjectTableVersion);
    }

    /**
     * Creates a new ProjectFileSerializer instance based on the provided version.
     *
     * @param eProjectTableVersion The version of the ProjectFileSerializer to be created.
     * @return A new ProjectFileSerializer instance representing the ProjectFileSerializer.
     */
    public static ProjectFileSerializer createProjectFileSerializer(int eProjectTableVersion) {
        return new ProjectFileSerializer(eProjectTableVersion);
    }

    /**
     * Creates a new ProjectFile3 instance based on the provided version.
     *
     * @param eProjectTableVersion The version of the ProjectFile3 to be created.
     * @return A new ProjectFile3 instance representing the ProjectFile3.
     */
    public static ProjectFile3 createProjectFile3(int eProjectTableVersion) {
        return new ProjectFile3(eProjectTableVersion);
    }

    /**
     * Creates a new ProjectFile4 instance based on the provided version.
     *
     * @param eProjectTableVersion The version of the ProjectFile4 to be created.
     * @return A new ProjectFile4 instance representing the ProjectFile4.
     */
    public static ProjectFile4 createProjectFile4(int eProjectTableVersion) {
        return new ProjectFile4(eProjectTableVersion);
    }

    /**
     * Creates a new ReconfigurableIOProject instance based on the provided version.
     *
     * @param eProjectTableVersion The version of the ReconfigurableIOProject to be created.
     * @return A new ReconfigurableIOProject instance representing the ReconfigurableIOProject.
     */
    public static ReconfigurableIOProject createReconfigurableIOProject(int eProjectTableVersion) {
        return new ReconfigurableIOProject(eProjectTableVersion);
    }

    /**
     * Creates a new PvisProject instance based on the provided version.
     *
     * @param eProjectTableVersion The version of the PvisProject to be created.
     * @return A new PvisProject instance representing the PvisProject.
     */
    public static PvisProject createPvisProject(int eProjectTableVersion) {
        return new PvisProject(eProjectTableVersion);
    }

    /**
     * Creates a new BaseModuleTableV5 instance based on the provided version.
     *
     * @param eProjectTableVersion The version of the BaseModuleTableV5 to be created.
     * @return A new BaseModuleTableV5 instance representing the BaseModuleTableV5.
     */
    public static BaseModuleTableV5 createBaseModuleTableV5(int eProjectTableVersion) {
        return new BaseModuleTableV5(eProjectTableVersion);
    }

    /**
     * Creates a new BaseModuleTableV58 instance based on the provided version.
     *
     * @param eProjectTableVersion The version of the BaseModuleTableV58 to be created.
     * @return A new BaseModuleTableV58 instance representing the BaseModuleTableV58.
     */
    public static BaseModuleTableV58 createBaseModuleTableV58(int eProjectTableVersion) {
        return new BaseModuleTableV58(eProjectTableVersion);
    }

    /**
     * Creates a new ProjectFileTable instance based on the provided version.
     *
     * @param eProjectTableVersion The version of the ProjectFileTable to be created.
     * @return A new ProjectFileTable instance representing the ProjectFileTable.
     */
    public static ProjectFileTable createProjectFileTable(int eProjectTableVersion) {
        return new ProjectFileTable(eProjectTableVersion);
    }

    /**
     * Creates a new ProjectBinaryFile instance based on the provided version.
     *
     * @param eProjectTableVersion The version of the ProjectBinaryFile to be created.
     * @return A new ProjectBinaryFile instance representing the ProjectBinaryFile.
     */
    public static ProjectBinaryFile createProjectBinaryFile(int eProjectTableVersion) {
        return new ProjectBinaryFile(eProjectTableVersion);
    }

    /**
     * Creates a new ProjectBinaryFile2 instance based on the provided version.
     *
     * @param eProjectTableVersion The version of the ProjectBinaryFile2 to be created.
     * @return A new ProjectBinaryFile2 instance representing the ProjectBinaryFile2.
     */
    public static ProjectBinaryFile2 createProjectBinaryFile2(int eProjectTableVersion) {
        return new ProjectBinaryFile2(eProjectTableVersion);
    }

    /**
     * Creates a new ProjectFile5 instance based on the provided version.
     *
     * @param eProjectTableVersion The version of the ProjectFile5 to be created.
     * @return A new ProjectFile5 instance representing the ProjectFile5.
     */
    public static ProjectFile5 createProjectFile5(int eProjectTableVersion) {
        return new ProjectFile5(eProjectTableVersion);
    }

    /**
     * Creates a new BaseModuleFile instance based on the provided version.
     *
     * @param eProjectTableVersion The version of the BaseModuleFile to be created.
     * @return A new BaseModuleFile instance representing the BaseModuleFile.
     */
    public static BaseModuleFile createBaseModuleFile(int eProjectTableVersion) {
        return new BaseModuleFile(eProjectTableVersion);
    }

    /**
     * Creates a new MbxBaseModuleTable instance based on the provided version.
     *
     * @param eProjectTableVersion The version of the MbxBaseModuleTable to be created.
     * @return A new MbxBaseModuleTable instance representing the MbxBaseModuleTable.
     */
    public static MbxBaseModuleTable createMbxBaseModuleTable(int eProjectTableVersion) {
        return new MbxBaseModuleTable(eProjectTableVersion);
    }

    /**
     * Creates a new BaseModuleTableV85 instance based on the provided version.
     *
     * @param eProjectTableVersion The version of the BaseModuleTableV85 to be created.
     * @return A new BaseModuleTableV85 instance representing the BaseModuleTableV85.
     */
    public static BaseModuleTableV85 createBaseModuleTableV85(int eProjectTableVersion) {
        return new BaseModuleTableV85(eProjectTableVersion);
    }

    /**
     * Creates a new BaseModuleTableV87 instance based on the provided version.
     *
     * @param eProjectTableVersion The version of the BaseModuleTableV87 to be created.
     * @return A new BaseModuleTableV87 instance representing the BaseModuleTableV87.
     */
    public static BaseModuleTableV87 createBaseModuleTableV87(int eProjectTableVersion) {
        return new BaseModuleTableV87(eProjectTableVersion);
    }

    /**
     * Creates a new ProjectFileTable2 instance based on the provided version.
     *
     * @param eProjectTableVersion The version of the ProjectFileTable2 to be created.
     * @return A new ProjectFileTable2 instance representing the ProjectFileTable2.
     */
    public static ProjectFileTable2 createProjectFileTable2(int eProjectTableVersion) {
        return new ProjectFileTable2(eProjectTableVersion);
    }

    /**
     * Creates a new BaseModuleTableV94 instance based on the provided version.
     *
     * @param eProjectTableVersion The version of the BaseModuleTableV94 to be created.
     * @return A new BaseModuleTableV94 instance representing the BaseModuleTableV94.
     */
    public static BaseModuleTableV94 createBaseModuleTableV94(int eProjectTableVersion) {
        return new BaseModuleTableV94(eProjectTableVersion);
    }

    /**
     * Creates a new ProjectBinaryFile3 instance based on the provided version.
     *
     * @param eProjectTableVersion The version of the ProjectBinaryFile3 to be created.
     * @return A new ProjectBinaryFile3 instance representing the ProjectBinaryFile3.
     */
    public static ProjectBinaryFile3 createProjectBinaryFile3(int eProjectTableVersion) {
        return new ProjectBinaryFile3(eProjectTableVersion);
    }

    /**
     * Creates a new ProjectFile6 instance based on the provided version.
     *
     * @param eProjectTableVersion The version of the ProjectFile6 to be created.
     * @return A new ProjectFile6 instance representing the ProjectFile6.
     */
    public static ProjectFile6 createProjectFile6(int eProjectTableVersion) {
        return new ProjectFile6(eProjectTableVersion);
    }

    /**
     * Creates a new ProgramTable instance based on the provided version.
     *
     * @param eProjectTableVersion The version of the ProgramTable to be created.
     * @return A new ProgramTable instance representing the ProgramTable.
     */
    public static ProgramTable createProgramTable(int eProjectTableVersion) {
        return new ProgramTable(eProjectTableVersion);
    }

    /**
     * Creates a new DefaultBaseModuleProgram instance based on the provided version.
     *
     * @param eProjectTableVersion The version of the DefaultBaseModuleProgram to be created.
     * @return A new DefaultBaseModuleProgram instance representing the DefaultBaseModuleProgram.
     */
    public static DefaultBaseModuleProgram createDefaultBaseModuleProgram(int eProjectTableVersion) {
        return new DefaultBaseModuleProgram(eProjectTableVersion);
    }

    /**
     * Creates a new ProjectProgramMB1 instance based on the provided version.
     *
     * @param eProjectTableVersion The version of the ProjectProgramMB1 to be created.
     * @return A new ProjectProgramMB1 instance representing the ProjectProgramMB1.
     */
    public static ProjectProgramMB1 createProjectProgramMB1(int eProjectTableVersion) {
        return new ProjectProgramMB1(eProjectTableVersion);
    }

    /**
     * Creates a new BaseModule instance based on the provided version.
     *
     * @param eProjectTableVersion The version of the BaseModule to be created.
     * @return A new BaseModule instance representing the BaseModule.
     */
    public static BaseModule createBaseModule(int eProjectTableVersion) {
        return new BaseModule(eProjectTableVersion);
    }

    /**
     * Creates a new FieldbusBaseModule instance based on the provided version.
     *
     * @param eProjectTableVersion The version of the FieldbusBaseModule to be created.
     * @return A new FieldbusBaseModule instance representing the FieldbusBaseModule.
     */
    public static FieldbusBaseModule createFieldbusBaseModule(int eProjectTableVersion) {
        return new FieldbusBaseModule(eProjectTableVersion);
    }

    /**
     * Creates a new FieldbusCopyBaseModule instance based on the provided version.
     *
     * @param eProjectTableVersion The version of the FieldbusCopyBaseModule to be created.
     * @return A new FieldbusCopyBaseModule instance representing the FieldbusCopyBaseModule.
     */
    public static FieldbusCopyBaseModule createFieldbusCopyBaseModule(int eProjectTableVersion) {
        return new FieldbusCopyBaseModule(eProjectTableVersion);
    }

    /**
     * Creates a new ModuleIoBaseModule instance based on the provided version.
     *
     * @param eProjectTableVersion The version of the ModuleIoBaseModule to be created.
     * @return A new ModuleIoBaseModule instance representing the ModuleIoBaseModule.
     */
    public static ModuleIoBaseModule createModuleIoBaseModule(int eProjectTableVersion) {
        return new ModuleIoBaseModule(eProjectTableVersion);
    }

    /**
     * Creates a new MbxBaseModule2 instance based on the provided version.
     *
     * @param eProjectTableVersion The version of the MbxBaseModule2 to be created.
     * @return A new MbxBaseModule2 instance representing the MbxBaseModule2.
     */
    public static MbxBaseModule2 createMbxBaseModule2(int eProjectTableVersion) {
        return new MbxBaseModule2(eProjectTableVersion);
    }

    /**
     * Creates a new StandardBaseModule instance based on the provided version.
     *
     * @param eProjectTableVersion The version of the StandardBaseModule to be created.
     * @return A new StandardBaseModule instance representing the StandardBaseModule.
     */
    public static StandardBaseModule createStandardBaseModule2(int eProjectTableVersion) {
        // This builds a StandardBaseModule exactly as createStandardBaseModule does.
        return new StandardBaseModule(eProjectTableVersion);
    }

    /**
     * Creates a new device program table based on the provided version.
     *
     * @param tableVersion The version of the device program table to be created.
     * @return A new DeviceProgramTable instance, or null for an unknown version.
     */
    public static DeviceProgramTable createTableByVersion(int tableVersion) {
        // Each call builds a new instance, unlike getStaticTable, which hands out the shared ones.
        // Versions outside 1 to 5 give null.
        switch (tableVersion) {
            case 1:
                return new GearingDeviceProgramTable(tableVersion);
            case 2:
                return new StandardProgram(tableVersion);
            case 3:
                return new DeviceProgram2(tableVersion);
            case 4:
                return new ScalableProgramModule(tableVersion);
            case 5:
                return new MotionMonitoringProgramTable(tableVersion);
            default:
                return null;
        }
    }

    /**
     * Deserializes table data based on the provided table version.
     *
     * @param byteStream The byte stream containing the serialized table data to deserialize.
     * @param tableVersion The version of the table to determine the deserialization strategy.
     * @return A DeviceProgramTable instance representing the deserialized table, or null if
     *         unable to get due to error.
     */
    public static DeviceProgramTable deserializeTableByVersion(byte[] byteStream, int tableVersion) {
        try {
            // Versions 1 to 5 are the only ones with a reader. Any other value drops out of the
            // switch and returns null at the end without logging.
            switch (tableVersion) {
                case 1:
                    return new GearingDeviceProgramTable(byteStream, tableVersion);

                case 2:
                    // Version 2 goes through its own helper, which catches and logs BaseException
                    // itself. A failure there returns null from the helper rather than reaching
                    // the catch below.
                    return deserializeTableVersion2(byteStream, tableVersion);

                case 3:
                    return new DeviceProgram2(byteStream, tableVersion);

                case 4:
                    return new ScalableProgramModule(byteStream, tableVersion);

                case 5:
                    return new MotionMonitoringProgramTable(byteStream, tableVersion);
            }
        } catch (RuntimeException e) { throw e; } catch (Exception e) { // the BaseException of a table that cannot be parsed
            logger.error(MarkerFactory.getMarker("PILZ_FATAL"), ByteStreamUtils.stackTraceToString(e));
            return null;
        }

        // This null is reached only for versions outside 1 to 5.
        return null;
    }

    /**
     * Deserializes the version 2 of DeviceProgramTable from the given byte stream.
     *
     * @param byteStream   The byte stream containing the serialized data.
     * @param tableVersion The version of the table.
     * @return DeviceProgramTable instance representing version 2, or null if not successful.
     */
    public static DeviceProgramTable deserializeTableVersion2(byte[] byteStream, int tableVersion) {
        // Failures are logged under the PILZ_FATAL marker and reported to the caller as null, the
        // same as in the other readers.
        try {
            return new StandardProgram(byteStream, tableVersion);
        } catch (RuntimeException e) { throw e; } catch (Exception e) { // the BaseException of a table that cannot be parsed
            logger.error(MarkerFactory.getMarker("PILZ_FATAL"), ByteStreamUtils.stackTraceToString(e));
            return null;
        }
    }

    /**
     * Loads a specified table by version number.
     *
     * @param tableVersion The version number of the table to load.
     * @return The loaded ProgramTableManager instance.
     */
    public static ProgramTableManager createLoadedTable(int tableVersion) {
        // The progTable reference is replaced once by the load and stays the same object for every
        // step after it.
        ProgramTableManager progTable;
        String currentLanguage;


        // This takes a copy because the live set is cleared further down. Holding a reference to
        // it would empty this snapshot before the languages are re-added to the new table.
        Set<String> projectLangSet = new HashSet<>(LanguageDataManager.getInstance().getProjectLanguageSet());
        String currentTag = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();
        // The active language is read and formatted before the load, so the load cannot change it.
        // The Locale constructor throws NullPointerException if the tag is null.
        String temp = LanguageUtilities.getInstance().formatLocaleForDisplay(new Locale(currentTag));
        currentLanguage = temp;
        // The backup is taken before the load and restored right after it. Whatever the load does
        // to the translation maps is undone, so the global maps look as they did before this call.
        LanguageDataManager.getInstance().setupBackUpForAllTranslationMaps();
        // The version must be one getTableForVersion maps. An unmapped value such as 114 or 120
        // gives null here, and the first dereference below then throws NullPointerException.
        progTable = getTableForVersion(tableVersion, true);
        LanguageDataManager.getInstance().restoreBackUpOfTranslationMaps();
        // The global project language set is refilled from the snapshot. It ends up with the same
        // languages it had before the load, whatever the load added or removed.
        LanguageDataManager.getInstance().getProjectLanguageSet().clear();
        LanguageDataManager.getInstance().getProjectLanguageSet().addAll(projectLangSet);
        // Both language sets of the loaded table are emptied. The loop below then leaves them
        // holding only the snapshot languages, not what came from the byte stream.
        progTable.getLanguageManager().getProjectLanguageSet().clear();
        progTable.getLanguageManager().getProjectAndDiagnosticLanguageSet().clear();

        // This is the project language interface of the currently held project, not the table
        // being built. It supplies the diagnostic language name paired with each project language.
        ProjectLanguageManager langManager = MiddlewareHolder.getMiddleware().getProject().getLanguageInterface();
        // The snapshot is a HashSet, so the order in which languages are added to the table is not
        // fixed.
        for(String languageTag : projectLangSet) {
            String localeName = LanguageUtilities.getInstance().formatLocaleForDisplay(new Locale(languageTag));
            progTable.addProjectLanguage(localeName);
            // A null diagnostic name means the language is added only to the project language set.
            // It is not paired in the project-and-diagnostic set.
            String diagLanguageName = langManager.getPilzDiagnosticLanguage(localeName);
            if(diagLanguageName != null)
                progTable.updateProjectAndDiagnosticLanguageSet(localeName, diagLanguageName);
        }

        // This runs after the language sets are rebuilt. It restores the language that was active
        // before the load, formatted the same way as the names added in the loop.
        progTable.setActiveProjectLanguage(currentLanguage);
        // The block manager is attached last and is given the table only after its languages are
        // fully configured.
        progTable.setBlockManager(new MacroBlockManager2(progTable));
        return progTable;
    }


    /**
     * Retrieves the ProgramTableManager for a specified version.
     *
     * @param tableVersion The version number of the table to retrieve.
     * @param performSaveLoadOperation Indicates whether save and load operations should be performed.
     * @return The ProgramTableManager instance corresponding to the specified version.
     */
    public static ProgramTableManager getTableForVersion(int tableVersion, boolean performSaveLoadOperation) {
        ProgramTableManager table;
        // Each shared instance covers a range of versions, starting at the version it was
        // constructed with. Versions with no case return null without any side effect: 114, 118 to
        // 129, above 133, and negative values.
        switch (tableVersion) {
            // Versions 0 and 1 both use the plain ProgramTableManager built with version 0.
            case 0:
            case 1:
                table = tableVersion0;
                break;
            // Version 2 is served by the ProjectFileCodec instance held in tableVersion1, not by
            // tableVersion2.
            case 2:
                table = tableVersion1;
                break;
            case 3:
                table = tableVersion3;
                break;
            case 4:
            case 5:
            case 6:
                table = tableVersion4;
                break;
            case 7:
            case 8:
            case 9:
                table = tableVersion7;
                break;
            case 10:
            case 11:
            case 12:
                table = tableVersion10;
                break;
            case 13:
            case 14:
            case 15:
                table = tableVersion13;
                break;
            case 16:
            case 17:
            case 18:
                table = tableVersion16;
                break;
            case 19:
            case 20:
            case 21:
                table = tableVersion19;
                break;
            case 22:
            case 23:
            case 24:
                table = tableVersion22;
                break;
            case 25:
            case 26:
            case 27:
            case 28:
                table = tableVersion25;
                break;
            case 29:
                table = tableVersion29;
                break;
            case 30:
            case 31:
            case 32:
            case 33:
            case 34:
                table = tableVersion30;
                break;
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
                table = tableVersion35;
                break;
            // Versions 40 to 47 use a second instance that was also constructed with 35. It is a
            // different object from the one serving 35 to 39.
            case 40:
            case 41:
            case 42:
            case 43:
            case 44:
            case 45:
            case 46:
            case 47:
                table = tableVersion35Alt;
                break;
            // Only version 48 maps to this instance, so a request for 48 always restamps it with
            // 48.
            case 48:
                table = tableVersion48;
                break;
            case 49:
                table = tableVersion49;
                break;
            case 50:
            case 51:
            case 52:
            case 53:
            case 54:
            case 55:
            case 56:
            case 57:
                table = tableVersion50;
                break;
            case 58:
            case 59:
                table = tableVersion58;
                break;
            case 60:
                table = tableVersion60;
                break;
            case 61:
            case 62:
            case 63:
            case 64:
            case 65:
            case 66:
            case 67:
            case 68:
            case 69:
            case 70:
            case 71:
                table = tableVersion61;
                break;
            case 72:
            case 73:
            case 74:
            case 75:
            case 76:
            case 77:
            case 78:
            case 79:
            case 80:
                table = tableVersion72;
                break;
            case 81:
            case 82:
                table = tableVersion81;
                break;
            case 83:
                table = tableVersion83;
                break;
            case 84:
                table = tableVersion84;
                break;
            case 85:
                table = tableVersion85;
                break;
            case 86:
            case 87:
            case 88:
            case 89:
            case 90:
            case 91:
            case 92:
            case 93:
                table = tableVersion86;
                break;
            case 94:
            case 95:
            case 96:
            case 97:
                table = tableVersion94;
                break;
            case 98:
                table = tableVersion98;
                break;
            case 99:
                table = tableVersion99;
                break;
            case 100:
                table = tableVersion100;
                break;
            case 101:
                table = tableVersion101;
                break;
            case 102:
                table = tableVersion102;
                break;
            case 103:
                table = tableVersion103;
                break;
            case 104:
                table = tableVersion104;
                break;
            case 105:
                table = tableVersion105;
                break;
            case 106:
                table = tableVersion106;
                break;
            case 107:
                table = tableVersion107;
                break;
            case 108:
                table = tableVersion108;
                break;
            case 109:
                table = tableVersion109;
                break;
            case 110:
                table = tableVersion110;
                break;
            case 111:
                table = tableVersion111;
                break;
            case 112:
                table = tableVersion112;
                break;
            case 113:
                table = tableVersion113;
                break;
            case 115:
                table = tableVersion115;
                break;
            case 116:
                table = tableVersion116;
                break;
            case 117:
                table = tableVersion117;
                break;
            // 130 to 132 share the instance constructed with 133, so the stored version can differ
            // from the constructor version.
            case 130:
            case 131:
            case 132:
            case 133:
                table = tableVersion133;
                break;
            // The early return skips setBaseModuleVersionForThisTable and initialiseFileManager,
            // so an unknown version changes no shared table.
            default:
                return null;
        }
        // The table picked above is one shared static instance per version range, so this
        // overwrites whatever version an earlier call stored on it. For example, asking for 90
        // selects the instance built with 86 and then stamps it with 90. A later call for 93
        // restamps that same object.
        table.setBaseModuleVersionForThisTable(tableVersion);
        // The file manager is re-initialised on every call, on the shared instance, after the
        // version has been stamped.
        table.initialiseFileManager();

        // With the flag set, the shared table is written out and read back. The caller then gets
        // the table produced by ByteStreamUtils.readProject instead of the static field. With the
        // flag clear, every caller for the same range gets the same object, including
        // getTableForBaseType.
        if (performSaveLoadOperation) {
            byte[] byteStream = table.getTotalByteStream(false);
            table = ByteStreamUtils.readProject(byteStream);
        }

        return table;
    }

    /**
     * Retrieves the shared DeviceProgramTable for a specified version.
     *
     * @param tableVersion The version number of the table to retrieve.
     * @return The DeviceProgramTable instance corresponding to the specified version, or null for an unknown version.
     */
    public static ProgramTableManager getStaticTable(int tableVersion) {
        // The same five instances created at class load are returned on every call, so changes
        // made through one caller are seen by all others. Versions outside 1 to 5 give null.
        switch (tableVersion) {
            case 1:
                return gearingDeviceProgramTable;
            case 2:
                return standardProgram;
            case 3:
                return deviceProgram2;
            case 4:
                return scalableProgramModule;
            case 5:
                return motionMonitoringProgramTable;
            default:
                return null;
        }
    }

    /**
     * Retrieves the ProgramTableManager for a specified base module type.
     *
     * @param baseModuleType The type of the base module.
     * @return The ProgramTableManager corresponding to the specified base module type.
     */
    public static ProgramTableManager getTableForBaseType(BaseModuleType baseModuleType) {
        int tableVersion;
        // Each base module type maps to a fixed table version, and that version then goes through
        // getTableForVersion. For example, M2P_BASE_TYPE gives 88, which selects the instance
        // built with 86 and stamps it with 88. MM0P_BASE_TYPE gives 80, which selects the instance
        // built with 72. Switching on a null type throws NullPointerException.
        switch (baseModuleType) {
            case M1P_BASE_TYPE:
                tableVersion = 86;
                break;
            case M2P_BASE_TYPE:
                tableVersion = 88;
                break;
            case M3P_BASE_TYPE:
                tableVersion = 89;
                break;
            case M0P_BASE_TYPE:
                tableVersion = 87;
                break;
            case M1P_ETH_BASE_TYPE:
                tableVersion = 94;
                break;
            case M0P_ETH_BASE_TYPE:
                tableVersion = 95;
                break;
            case M2P_ETH_BASE_TYPE:
                tableVersion = 96;
                break;
            case M3P_ETH_BASE_TYPE:
                tableVersion = 97;
                break;
            // The three MM0 variants use 80, 81 and 82, which fall into two instances. 80 goes to
            // the one built with 72, and 81 and 82 go to the one built with 81.
            case MM0P_BASE_TYPE:
                tableVersion = 80;
                break;
            case MM0_1P_BASE_TYPE:
                tableVersion = 81;
                break;
            case MM0_2P_BASE_TYPE:
                tableVersion = 82;
                break;
            case MM0P_T_BASE_TYPE:
                tableVersion = 85;
                break;
            case M_B0_BASE_TYPE:
                tableVersion = 115;
                break;
            case M_B1_BASE_TYPE:
                tableVersion = 116;
                break;
            case M_B1_BURNER_BASE_TYPE:
                tableVersion = 117;
                break;
            // Types not listed here return null without touching any shared table.
            default:
                return null;
        }
        // The flag is false, so the shared static instance is returned directly without the write
        // and read round trip. Its version stays stamped with the value chosen above until another
        // call changes it.
        return getTableForVersion(tableVersion, false);
    }
}
