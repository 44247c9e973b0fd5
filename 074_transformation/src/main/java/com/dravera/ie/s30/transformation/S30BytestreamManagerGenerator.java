/*
 * Turns an S30Project into a fixed-size device parameter byte image, and compares two projects
 * section by section. writeBytes first rebuilds lookup structures from the project: outputs by
 * channel index, functions in a grid, and global, unit and general settings by enum index. It then
 * walks every property name from the injected S30BytestreamProperties, asks
 * getBytestreamForPropertyFromProject for that property's bytes and copies them into the buffer at
 * the property's address. That method picks one of the injected byte generators by property name
 * and reads the lookup structures, so initialiseGenerators must run first within the same call.
 * performSafetyCheck uses none of that shared state and builds its own unit maps.
 */
package com.dravera.ie.s30.transformation;

import com.dravera.ie.s30.server.common.project.model.S30Project;
import com.dravera.ie.s30.server.common.project.model.functions.S30EnumGlobalFuncTypes;
import com.dravera.ie.s30.server.common.project.model.functions.S30Function;
import com.dravera.ie.s30.server.common.project.model.functions.S30Output;
import com.dravera.ie.s30.server.common.project.model.functions.S30ParameterSet;
import com.dravera.ie.s30.server.common.project.model.settings.S30EnumGeneralDevSettings;
import com.dravera.ie.s30.server.common.project.model.settings.S30EnumUnitsDeviceSettings;
import com.dravera.ie.s30.server.common.project.model.settings.S30GeneralDeviceSettings;
import com.dravera.ie.s30.server.common.project.model.settings.S30GlobalFuncSettings;
import com.dravera.ie.s30.server.common.project.model.settings.S30UnitsDeviceSettings;
import com.dravera.ie.s30.server.common.util.S30ServerCommonUtilities;
import com.dravera.ie.s30.server.common.validation.S30ValidationConstants;
import com.dravera.ie.s30.transformation.bytegenerators.S30EncoderSettingsGenerator;
import com.dravera.ie.s30.transformation.bytegenerators.S30FunctionsBytesGenerator;
import com.dravera.ie.s30.transformation.bytegenerators.S30GeneralSettingsGenerator;
import com.dravera.ie.s30.transformation.bytegenerators.S30OutputsBytesGenerator;
import com.dravera.ie.s30.transformation.bytegenerators.S30ProjectDataBytesGenerator;
import com.dravera.ie.s30.transformation.bytegenerators.S30UnitSettingsGenerator;
import com.dravera.ie.s30.transformation.bytestreamconstants.OutputChannel;
import com.dravera.ie.s30.transformation.crc.CRCManager;
import com.dravera.ie.s30.transformation.crc.meta.S30BytestreamProperties;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class S30BytestreamManagerGenerator {

    private static final Logger _logger = LoggerFactory.getLogger(S30BytestreamManagerGenerator.class);

    @Autowired
    S30BytestreamManagerParser s30BytestreamManagerParser;
    @Autowired
    S30OutputsBytesGenerator outputsGenerator;
    @Autowired
    S30FunctionsBytesGenerator functionsGenerator;
    @Autowired
    S30EncoderSettingsGenerator encoderSettingsGenerator;
    @Autowired
    S30ProjectDataBytesGenerator projectsGenerator;
    @Autowired
    S30GeneralSettingsGenerator generalSettingsGenerator;
    @Autowired
    S30UnitSettingsGenerator unitSettingsGenerator;
    /**
     * Supplies the property names that writeBytes iterates and the start address of each name in
     * the buffer. A name that getBytestreamForPropertyFromProject does not recognise yields no
     * bytes and so is never written.
     */
    @Autowired
    S30BytestreamProperties bytestreamProperties;
    @Autowired
    CRCManager crcManager;

    File theFile;

    /**
     * Working state rebuilt by initialiseGenerators on every writeBytes call. Because these are
     * instance fields on a singleton component, writeBytes is synchronized so that concurrent calls
     * do not overwrite each other's maps.
     */
    S30Function[][] _sortedFunctionGrid;
    /**
     * Outputs keyed by getoIndex, the same index the OutputChannel constants return, so REL1 to
     * REL4 and OUT1 to OUT4 lookups find them. A channel with no output maps to null.
     */
    Map<Integer, S30Output> _sortedOutputs;
    /**
     * Global function settings keyed by S30EnumGlobalFuncTypes index, which is how the standstill,
     * position, direction and hysteresis cases look them up.
     */
    Map<Integer, S30GlobalFuncSettings> _gfsMap;
    /**
     * Unit settings keyed by S30EnumUnitsDeviceSettings index. The map is also handed to the
     * functions generator along with the grid and the global frequency and distance values.
     */
    Map<Integer, S30UnitsDeviceSettings> _unitsMap;
    /**
     * General device settings keyed by S30EnumGeneralDevSettings index, read by the display,
     * language, start delay and password cases.
     */
    Map<Integer, S30GeneralDeviceSettings> _generalSettings;

    /**
     * Replaces every working field from the given project rather than merging, so nothing from a
     * previous writeBytes call survives. It must run before any
     * getBytestreamForPropertyFromProject call that reads those fields.
     */
    private void initialiseGenerators(S30Project project) {

        this._sortedOutputs = new HashMap<>(project.getOutputs().size());
        // Map converted outputs to int keys representing output channel (OUT1) etc.
        for (S30Output output : project.getOutputs()) {
            // HashMap.put replaces on a repeated key, so if two outputs share an oIndex, only the
            // later one in the list is kept and encoded.
            _sortedOutputs.put(output.getoIndex(), output);
        }

        // Grid indexed by function index and parameter set index
        this._sortedFunctionGrid = new S30Function[9][16];
        for (S30ParameterSet ps : project.getParameterList()) {
            for (S30Function function : ps.getFunctionList()) {
                // Functions with no fIndex are left out of the grid. If two functions share the
                // same fIndex and pIndex, the later one stays in the cell: two functions at [2][5]
                // from different parameter sets leave whichever was visited last.
                if (function.getfIndex() != null) {
                    _sortedFunctionGrid[function.getfIndex()][function.getpIndex()] = function;
                }
            }
        }

        // buildUnitsSettingsMap is the same helper performSafetyCheck uses, so both paths key unit
        // settings the same way.
        this._gfsMap = S30ServerCommonUtilities.buildGlobalSettingsMap(project.getGlobalFuncSettings());
        this._unitsMap = S30ServerCommonUtilities.buildUnitsSettingsMap(project.getUnitsDeviceSettings());
        this._generalSettings = S30ServerCommonUtilities.buildGeneralDeviceSettingsMap(project.getGeneralDeviceSettings());
    }

    /**
     * Compares the shadow project with the project section by section, stopping at the first mismatch.
     *
     * @param theShadowProject
     * @param theProject
     * @return true if every section matches
     */
    protected boolean performSafetyCheck(S30Project theShadowProject, S30Project theProject) {
        // Each project's unit map is built once and passed along with that same project's
        // parameter list and global settings into the function comparisons. This method reads no
        // working fields, only the injected generators, so it does not depend on writeBytes having
        // run.
        Map<Integer, S30UnitsDeviceSettings> udsMap = S30ServerCommonUtilities.buildUnitsSettingsMap(theProject.getUnitsDeviceSettings());
        Map<Integer, S30UnitsDeviceSettings> shadowUdsMap = S30ServerCommonUtilities.buildUnitsSettingsMap(theShadowProject.getUnitsDeviceSettings());
        // Each later comparison runs only if all earlier ones matched. The order is units,
        // encoder, functions, global function settings, outputs, general device settings, input
        // settings, project data. For example, if the outputs differ, the general settings, input
        // settings and project data comparisons never run and false is returned.
        boolean isSafeCheckOK = unitSettingsGenerator.unitSettingsMatch(shadowUdsMap, udsMap);
        if (isSafeCheckOK) {
            isSafeCheckOK = encoderSettingsGenerator.matchesSettings(theShadowProject.getEncoderSettings(), theProject.getEncoderSettings());
            if (isSafeCheckOK) {
                isSafeCheckOK = functionsGenerator.functionsMatch(theShadowProject.getParameterList(), shadowUdsMap, theProject.getParameterList(), udsMap);
                if (isSafeCheckOK) {
                    isSafeCheckOK = functionsGenerator.globalSettingsMatch(theShadowProject.getGlobalFuncSettings(), shadowUdsMap, theProject.getGlobalFuncSettings(), udsMap);
                    if (isSafeCheckOK) {
                        isSafeCheckOK = outputsGenerator.outputsMatch(theShadowProject.getOutputs(), theProject.getOutputs());
                        if (isSafeCheckOK) {
                            isSafeCheckOK = generalSettingsGenerator.globalSettingsMatch(theShadowProject.getGeneralDeviceSettings(), theProject.getGeneralDeviceSettings());
                            if (isSafeCheckOK) {
                                isSafeCheckOK = generalSettingsGenerator.inputSettingsMatch(theShadowProject.getInputSettings(), theProject.getInputSettings());
                                if (isSafeCheckOK) {
                                    // projectMatch is static and takes the whole projects, whereas
                                    // every earlier comparison receives one section from each.
                                    isSafeCheckOK = S30ProjectDataBytesGenerator.projectMatch(theShadowProject, theProject);
                                }
                            }
                        }
                    }
                }
            }

        }
        return isSafeCheckOK;
    }

    /**
     * The buffer is returned without a flip or rewind, so its position is wherever the final put
     * ended, and the property set's iteration order decides which put that is. Read it through its
     * backing array or reposition it first. The same instance may be called again with any
     * project, since all working state is rebuilt at the start.
     */
    public synchronized ByteBuffer writeBytes(S30Project project) {
        // Create a byte buffer and put all properties into the right place
        ByteBuffer byteBuffer = S30ByteStreamUtilities.allocateByteBufferLE(841);
        try {
            initialiseGenerators(project);

            // Every write sets an absolute position, so properties may be visited in any order.
            // The result depends on order only where two properties' byte ranges overlap.
            for (String property : bytestreamProperties.stringPropertyNames()) {
                // Get the address for this property
                Integer address = bytestreamProperties.getAddress(property);
                // Get bytes from model object
                byte[] outputBytes = getBytestreamForPropertyFromProject(property, project);
                // Only write things that have a length
                if (outputBytes.length > 0) {
                    // An unknown property, or a generator that returns no bytes, is skipped here
                    // and leaves its address range untouched.
                    try {
                        // write bytes into random access byte buffer.
                        byteBuffer.position(address);
                        byteBuffer.put(outputBytes, 0, outputBytes.length);
                    } catch (IndexOutOfBoundsException e) {
                        // Logs the array size, target address and buffer length before rethrowing,
                        // so the failing property can be traced from its address.
                        _logger.error("IOOBException writing array of size " + outputBytes.length + " at index:" + address + " length is" + byteBuffer.array().length);
                        _logger.error(e.getMessage(), e);
                        throw e;
                    }
                }
            }
        } catch (Exception e) {
            // Catches any exception from initialisation, dispatch or writing, including a position
            // or put beyond the 841 bytes. It logs the buffer length and rethrows the same
            // exception, so a failure never returns a partly written buffer.
            _logger.error("Generic Exception writing array. Length is" + byteBuffer.array().length );
            _logger.error(e.getMessage(), e);
            throw e;
        }

        return byteBuffer;
    }

    /**
     *
     * @param property
     * @param project
     * @return the bytes for the property, or an empty array for an unknown property
     */
    private byte[] getBytestreamForPropertyFromProject(String property, S30Project project) {
        byte[] returnValue = new byte[0]; // return a zero length array that can be copied safely without IOOBEx.
        // Evaluated on every call, that is once per property. getHardwareVersion must not be null,
        // or equals throws a NullPointerException, which writeBytes logs and rethrows.
        boolean useAutoStart = project.getHardwareVersion().equals(S30ValidationConstants.v2_2_VERSION_STRING);
        // A fresh one-byte zero array for each call. It is written in place of the position
        // autostart and direction autoreset flags when useAutoStart is true.
        byte[] setToZero = new byte[]{0x00};
        // Names must match those in bytestreamProperties exactly, including case. A name added to
        // the properties without a case here falls to default and is not written.
        switch (property) {
            // Relay channels REL1 to REL4 and the HL channels, which map to OUT1 to OUT4, share
            // this pattern: the function, delay-effect and reset-type generators take the channel
            // index together with the whole output map.
            case "u8PARA_OUT_REL1":
                returnValue = outputsGenerator.functionBytes(OutputChannel.REL1.getIndex(), _sortedOutputs);
                break;
            case "u8PARA_OUT_REL2":
                returnValue = outputsGenerator.functionBytes(OutputChannel.REL2.getIndex(), _sortedOutputs);
                break;
            case "u8PARA_OUT_REL3":
                returnValue = outputsGenerator.functionBytes(OutputChannel.REL3.getIndex(), _sortedOutputs);
                break;
            case "u8PARA_OUT_REL4":
                returnValue = outputsGenerator.functionBytes(OutputChannel.REL4.getIndex(), _sortedOutputs);
                break;
            //This is the channel type hl
            case "u8PARA_OUT_HL_1":
                returnValue = outputsGenerator.functionBytes(OutputChannel.OUT1.getIndex(), _sortedOutputs);
                break;
            case "u8PARA_OUT_HL_2":
                returnValue = outputsGenerator.functionBytes(OutputChannel.OUT2.getIndex(), _sortedOutputs);
                break;
            case "u8PARA_OUT_HL_3":
                returnValue = outputsGenerator.functionBytes(OutputChannel.OUT3.getIndex(), _sortedOutputs);
                break;
            case "u8PARA_OUT_HL_4":
                returnValue = outputsGenerator.functionBytes(OutputChannel.OUT4.getIndex(), _sortedOutputs);
                break;
            case "u8PARA_OUT_REL1_TD_DIR":
                returnValue = outputsGenerator.delayEffectBytes(OutputChannel.REL1.getIndex(), _sortedOutputs);
                break;
            case "u8PARA_OUT_REL2_TD_DIR":
                returnValue = outputsGenerator.delayEffectBytes(OutputChannel.REL2.getIndex(), _sortedOutputs);
                break;
            case "u8PARA_OUT_REL3_TD_DIR":
                returnValue = outputsGenerator.delayEffectBytes(OutputChannel.REL3.getIndex(), _sortedOutputs);
                break;
            case "u8PARA_OUT_REL4_TD_DIR":
                returnValue = outputsGenerator.delayEffectBytes(OutputChannel.REL4.getIndex(), _sortedOutputs);
                break;
            case "u8PARA_OUT_HL1_TD_DIR":
                returnValue = outputsGenerator.delayEffectBytes(OutputChannel.OUT1.getIndex(), _sortedOutputs);
                break;
            case "u8PARA_OUT_HL2_TD_DIR":
                returnValue = outputsGenerator.delayEffectBytes(OutputChannel.OUT2.getIndex(), _sortedOutputs);
                break;
            case "u8PARA_OUT_HL3_TD_DIR":
                returnValue = outputsGenerator.delayEffectBytes(OutputChannel.OUT3.getIndex(), _sortedOutputs);
                break;
            case "u8PARA_OUT_HL4_TD_DIR":
                returnValue = outputsGenerator.delayEffectBytes(OutputChannel.OUT4.getIndex(), _sortedOutputs);
                break;
            case "u8PARA_START_REL1":
                returnValue = outputsGenerator.resetTypeBytes(OutputChannel.REL1.getIndex(),_sortedOutputs);
                break;
            case "u8PARA_START_REL2":
                returnValue = outputsGenerator.resetTypeBytes(OutputChannel.REL2.getIndex(), _sortedOutputs);
                break;
            case "u8PARA_START_REL3":
                returnValue = outputsGenerator.resetTypeBytes(OutputChannel.REL3.getIndex(), _sortedOutputs);
                break;
            case "u8PARA_START_REL4":
                returnValue = outputsGenerator.resetTypeBytes(OutputChannel.REL4.getIndex(), _sortedOutputs);
                break;
            case "u8PARA_START_HL1":
                returnValue = outputsGenerator.resetTypeBytes(OutputChannel.OUT1.getIndex(), _sortedOutputs);
                break;
            case "u8PARA_START_HL2":
                returnValue = outputsGenerator.resetTypeBytes(OutputChannel.OUT2.getIndex(), _sortedOutputs);
                break;
            case "u8PARA_START_HL3":
                returnValue = outputsGenerator.resetTypeBytes(OutputChannel.OUT3.getIndex(), _sortedOutputs);
                break;
            case "u8PARA_START_HL4":
                returnValue = outputsGenerator.resetTypeBytes(OutputChannel.OUT4.getIndex(), _sortedOutputs);
                break;
            case "u8PARA_SYNC_START":
                // Reads the whole output map rather than a single channel.
                returnValue = outputsGenerator.synchronousStartBytes(_sortedOutputs);
                break;
            case "u16PARA_OUT_REL1_TD":
                // From here the output cases look up the channel first and pass the S30Output
                // itself, which is null when the project has no output with that index.
                returnValue = outputsGenerator.delayTimeBytes(_sortedOutputs.get(OutputChannel.REL1.getIndex()));
                break;
            case "u16PARA_OUT_REL2_TD":
                returnValue = outputsGenerator.delayTimeBytes(_sortedOutputs.get(OutputChannel.REL2.getIndex()));
                break;
            case "u16PARA_OUT_REL3_TD":
                returnValue = outputsGenerator.delayTimeBytes(_sortedOutputs.get(OutputChannel.REL3.getIndex()));
                break;
            case "u16PARA_OUT_REL4_TD":
                returnValue = outputsGenerator.delayTimeBytes(_sortedOutputs.get(OutputChannel.REL4.getIndex()));
                break;
            case "u16PARA_OUT_HL1_TD":
                returnValue = outputsGenerator.delayTimeBytes(_sortedOutputs.get(OutputChannel.OUT1.getIndex()));
                break;
            case "u16PARA_OUT_HL2_TD":
                returnValue = outputsGenerator.delayTimeBytes(_sortedOutputs.get(OutputChannel.OUT2.getIndex()));
                break;
            case "u16PARA_OUT_HL3_TD":
                returnValue = outputsGenerator.delayTimeBytes(_sortedOutputs.get(OutputChannel.OUT3.getIndex()));
                break;
            case "u16PARA_OUT_HL4_TD":
                returnValue = outputsGenerator.delayTimeBytes(_sortedOutputs.get(OutputChannel.OUT4.getIndex()));
                break;
            case "u8PARA_HL1_DIR":
                returnValue = outputsGenerator.directionBytes(_sortedOutputs.get(OutputChannel.OUT1.getIndex()));
                break;
            case "u8PARA_HL2_DIR":
                returnValue = outputsGenerator.directionBytes(_sortedOutputs.get(OutputChannel.OUT2.getIndex()));
                break;
            case "u8PARA_HL3_DIR":
                returnValue = outputsGenerator.directionBytes(_sortedOutputs.get(OutputChannel.OUT3.getIndex()));
                break;
            case "u8PARA_HL4_DIR":
                returnValue = outputsGenerator.directionBytes(_sortedOutputs.get(OutputChannel.OUT4.getIndex()));
                break;
            case "AuParaFunctions_F1":
                // The whole function grid, covering every parameter set, goes out as one array at
                // this single address, encoded together with the unit map.
                returnValue = functionsGenerator.getFunctionsBytes(_sortedFunctionGrid, _unitsMap);
                break;
            case "PA8_PAR_SET_NAME":
                returnValue = projectsGenerator.projectNameBytes(project.getProjectName());
                break;
            case "u16PARA_HL4_ANALOG_0_4MA_F":
                // Only OUT4 has the two analog frequency properties, and both read the same OUT4
                // output.
                returnValue = outputsGenerator.frequency0_20Bytes(_sortedOutputs.get(OutputChannel.OUT4.getIndex()));
                break;
            case "u16PARA_HL4_ANALOG_20MA_F":
                returnValue = outputsGenerator.frequency4_20Bytes(_sortedOutputs.get(OutputChannel.OUT4.getIndex()));
                break;
            case "u8PARA_ENCODER":
                // Each encoder case passes the whole encoder settings object and leaves the
                // generator to read the relevant field.
                returnValue = encoderSettingsGenerator.getEncoderTypeBytes(project.getEncoderSettings());
                break;
            case "u8PARA_TRACK_S":
                returnValue = encoderSettingsGenerator.getSTrackEnabledBytes(project.getEncoderSettings());
                break;
            case "u16PARA_S_UMAX":
                returnValue = encoderSettingsGenerator.getSTrackUMaxBytes(project.getEncoderSettings());
                break;
            case "u16PARA_S_UMIN":
                returnValue = encoderSettingsGenerator.getSTrackUMinBytes(project.getEncoderSettings());
                break;
            case "u8PARA_DIRECTION":
                returnValue = encoderSettingsGenerator.getEncoderABDirectionInvertedBytes(project.getEncoderSettings());
                break;
            case "u16PARA_AB_GEBER_FMAX":
                returnValue = encoderSettingsGenerator.getEncoderABMaxFrequencyBytes(project.getEncoderSettings());
                break;
            case "u16PARA_Z_GEBER_FMAX":
                returnValue = encoderSettingsGenerator.getEncoderZMaxFrequencyBytes(project.getEncoderSettings());
                break;
            case "u32PARA_FAB_FZ":
                returnValue = encoderSettingsGenerator.getEncoderABtoZRatioBytes(project.getEncoderSettings());
                break;
            case "u16PARA_STILLSTAND":
                // Frequency and distance values also take the unit map, while the automatic-flag
                // and hysteresis cases read only the global settings map.
                returnValue = functionsGenerator.getGlobalFrequencyBytes(S30EnumGlobalFuncTypes.STANDSTILL.getIndex(), _gfsMap, _unitsMap);
                break;
            case "u32PARA_POS1_WIN":
                returnValue = functionsGenerator.getGlobalDistanceBytes(S30EnumGlobalFuncTypes.POSITION_1.getIndex(), _gfsMap, _unitsMap);
                break;
            case "u32PARA_POS2_WIN":
                returnValue = functionsGenerator.getGlobalDistanceBytes(S30EnumGlobalFuncTypes.POSITION_2.getIndex(), _gfsMap, _unitsMap);
                break;
            case "u32PARA_POS3_WIN":
                returnValue = functionsGenerator.getGlobalDistanceBytes(S30EnumGlobalFuncTypes.POSITION_3.getIndex(), _gfsMap, _unitsMap);
                break;
            case "u32PARA_POS4_WIN":
                returnValue = functionsGenerator.getGlobalDistanceBytes(S30EnumGlobalFuncTypes.POSITION_4.getIndex(), _gfsMap, _unitsMap);
                break;
            case "u8PARA_POS_STARTART":
                // When useAutoStart is true, this flag is forced to a single zero byte and the
                // project's stored setting is ignored. Otherwise it comes from the POS_AUTOSTART
                // entry.
                returnValue = useAutoStart ? setToZero : functionsGenerator.getGlobalAutomaticFlagBytes(S30EnumGlobalFuncTypes.POS_AUTOSTART.getIndex(), _gfsMap);
                break;
            case "u32PARA_FALSCHLAUF_LINKS":
                returnValue = functionsGenerator.getGlobalDistanceBytes(S30EnumGlobalFuncTypes.DIR_LEFT.getIndex(), _gfsMap, _unitsMap);
                break;
            case "u32PARA_FALSCHLAUF_RECHTS":
                returnValue = functionsGenerator.getGlobalDistanceBytes(S30EnumGlobalFuncTypes.DIR_RIGHT.getIndex(), _gfsMap, _unitsMap);
                break;
            case "u8PARA_DIR_AUTORESET":
                // Same override as the position start flag, here for the DIR_AUTORESET entry.
                returnValue = useAutoStart ? setToZero : functionsGenerator.getGlobalAutomaticFlagBytes(S30EnumGlobalFuncTypes.DIR_AUTORESET.getIndex(), _gfsMap);
                break;
            case "u8PARA_HYST_F1":
                // Nine hysteresis properties, F1 to F9, each read their own HYSTERESIS entry from
                // the global settings map.
                returnValue = functionsGenerator.getGlobalHysteresisBytes(S30EnumGlobalFuncTypes.HYSTERESIS1.getIndex(), _gfsMap);
                break;
            case "u8PARA_HYST_F2":
                returnValue = functionsGenerator.getGlobalHysteresisBytes(S30EnumGlobalFuncTypes.HYSTERESIS2.getIndex(), _gfsMap);
                break;
            case "u8PARA_HYST_F3":
                returnValue = functionsGenerator.getGlobalHysteresisBytes(S30EnumGlobalFuncTypes.HYSTERESIS3.getIndex(), _gfsMap);
                break;
            case "u8PARA_HYST_F4":
                returnValue = functionsGenerator.getGlobalHysteresisBytes(S30EnumGlobalFuncTypes.HYSTERESIS4.getIndex(), _gfsMap);
                break;
            case "u8PARA_HYST_F5":
                returnValue = functionsGenerator.getGlobalHysteresisBytes(S30EnumGlobalFuncTypes.HYSTERESIS5.getIndex(), _gfsMap);
                break;
            case "u8PARA_HYST_F6":
                returnValue = functionsGenerator.getGlobalHysteresisBytes(S30EnumGlobalFuncTypes.HYSTERESIS6.getIndex(), _gfsMap);
                break;
            case "u8PARA_HYST_F7":
                returnValue = functionsGenerator.getGlobalHysteresisBytes(S30EnumGlobalFuncTypes.HYSTERESIS7.getIndex(), _gfsMap);
                break;
            case "u8PARA_HYST_F8":
                returnValue = functionsGenerator.getGlobalHysteresisBytes(S30EnumGlobalFuncTypes.HYSTERESIS8.getIndex(), _gfsMap);
                break;
            case "u8PARA_HYST_F9":
                returnValue = functionsGenerator.getGlobalHysteresisBytes(S30EnumGlobalFuncTypes.HYSTERESIS9.getIndex(), _gfsMap);
                break;
            case "u8PARA_DISPLAY":
                // General settings cases pass the map entry, which is null if the project lacks
                // that setting.
                returnValue = generalSettingsGenerator.timeVabPosBytes(_generalSettings.get(S30EnumGeneralDevSettings.PERM_DISPLAY.getIndex()));
                break;
            case "u8PARA_LANGUAGE":
                // The language entry is encoded together with the project's input settings.
                returnValue = generalSettingsGenerator.combinedFlagsBytes(_generalSettings.get(S30EnumGeneralDevSettings.DEVICE_LANGUAGE.getIndex()), project.getInputSettings());
                break;
            case "u16PARA_STARTDELAY":
                returnValue = generalSettingsGenerator.valueBytes(_generalSettings.get(S30EnumGeneralDevSettings.DELAY_STARTUP.getIndex()));
                break;
            case "u16PARA_PW_MASTER":
                returnValue = generalSettingsGenerator.bcdBytes(_generalSettings.get(S30EnumGeneralDevSettings.MASTER_PASSWORD.getIndex()));
                break;
            case "u16PARA_PW_CUSTOMER":
                returnValue = generalSettingsGenerator.bcdBytesCopy(_generalSettings.get(S30EnumGeneralDevSettings.CUSTOMER_PASSWORD.getIndex()));
                break;
            case "u8PARA_UNIT":
                // Unit cases read _unitsMap, the same map that is passed to the function and
                // global value generators above.
                returnValue = unitSettingsGenerator.unitBytes(_unitsMap.get(S30EnumUnitsDeviceSettings.DISPLAY_UNIT.getIndex()));
                break;
            case "u32PARA_CONVERSION":
                returnValue = unitSettingsGenerator.valueBytes(_unitsMap.get(S30EnumUnitsDeviceSettings.CONVERSION_VALUE.getIndex()));
                break;
            case "u16PARA_SELECT_TD":
                // Reads the input settings straight from the project rather than from a working
                // map.
                returnValue = generalSettingsGenerator.delayBytes(project.getInputSettings());
                break;
            default:
                // Logged at info level only. The empty array returned makes writeBytes skip the
                // property rather than fail.
                _logger.info("unknown property " + property);
        }
        return returnValue;
    }
}
