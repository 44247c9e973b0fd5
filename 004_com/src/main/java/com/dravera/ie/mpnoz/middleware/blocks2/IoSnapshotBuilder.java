/*
 * Builds a snapshot of which program blocks, IOs and flags are currently on, from readings that
 * the controller jobs return. buildSnapshot has loadIoData fill a set of shared static job
 * objects, checks the counter result job, and only when its result is 40 continues. It then has
 * loadOutputFlags turn the job data into lists of IOs and flags that are on, asks the controller
 * for the active blocks, and extends that list through markActiveFlags, markActiveIndexes and
 * markPowerSupplyBlocks. markActiveFlags matches against flagEntries, which stays empty until
 * refreshIoImage has run buildFlagEntries. All state is static, so a field that a call does not
 * reassign keeps its value from an earlier call.
 */
package com.dravera.ie.mpnoz.middleware.blocks2;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Lists;
import com.google.common.collect.Multimap;
import com.dravera.ie.mpnoz.io.jobs2.ControllerStatusJob;
import com.dravera.ie.mpnoz.io.jobs2.DriverJob;
import com.dravera.ie.mpnoz.io.jobs2.JobFactory;
import com.dravera.ie.mpnoz.io.jobs.proxy.FieldbusIOJob;
import com.dravera.ie.mpnoz.io.jobs.proxy.GetExtendedLHSIOsJob;
import com.dravera.ie.mpnoz.io.jobs.proxy.ReadDiagnosticStatusJob;
import com.dravera.ie.mpnoz.io.jobs.proxy.ReadLHSInputsJob;
import com.dravera.ie.mpnoz.io.jobs.proxy.ReadLHSOutputsJob;
import com.dravera.ie.mpnoz.io.jobs.proxy.ReadMBXRHSInputsJob;
import com.dravera.ie.mpnoz.io.jobs.proxy.ReadMBXRHSOutputsJob;
import com.dravera.ie.mpnoz.io.jobs.pobject.ConnectedDevicesPRequest;
import com.dravera.ie.mpnoz.io.jobs.pobject.CycleTimePRequest;
import com.dravera.ie.mpnoz.io.jobs.pobject.FSFlagsPRequest;
import com.dravera.ie.mpnoz.io.jobs.pobject.FieldbusIOsPRequest;
import com.dravera.ie.mpnoz.io.jobs.pobject.STBusInputsPRequest;
import com.dravera.ie.mpnoz.io.jobs.pobject.STBusOutputsPRequest;
import com.dravera.ie.mpnoz.io.jobs.pobject.STFlagsPRequest;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.diagnostics.DiagnosticStatusHelper;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.modulefilters.BlockPredicates;
import com.dravera.ie.mpnoz.modulefilters.ModuleFilters;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.project.ProgramView;
import com.dravera.ie.mpnoz.blocks.AbstractCopyBlock;
import com.dravera.ie.mpnoz.blocks.AbstractIOBlock2;
import com.dravera.ie.mpnoz.blocks.AbstractLabelBlock;
import com.dravera.ie.mpnoz.blocks.DestinationConnectionBlock;
import com.dravera.ie.mpnoz.blocks.RLoBlock;
import com.dravera.ie.mpnoz.blocks.InputLabelBlock;
import com.dravera.ie.mpnoz.blocks.LoopInputBlock;
import com.dravera.ie.mpnoz.blocks.LoopOutputBlock;
import com.dravera.ie.mpnoz.blocks.PitModeBlock2;
import com.dravera.ie.mpnoz.blocks.PitReaderConfig;
import com.dravera.ie.mpnoz.blocks.RloType;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.blocks.VirtualConnection;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

import org.slf4j.LoggerFactory;

/**
 * Determines which blocks are active, based on the IOs and flags that are on.
 */
public class IoSnapshotBuilder {
    private static final org.slf4j.Logger LOG = LoggerFactory.getLogger(IoSnapshotBuilder.class);

    /**
     * Each job object below is created once and reused: loadIoData passes it to a
     * JobFactory.INSTANCE request that fills it, and loadOutputFlags later reads from it which IOs
     * or flags are on.
     */
    static FieldbusIOJob fieldbusData = new FieldbusIOJob();
    static ReadLHSInputsJob lhsInputsData = new ReadLHSInputsJob();
    static ReadLHSOutputsJob lhsOutputsData = new ReadLHSOutputsJob();

    static ReadMBXRHSInputsJob mbxRhsInputsData = new ReadMBXRHSInputsJob();
    static ReadMBXRHSOutputsJob mbxRhsOutputsData = new ReadMBXRHSOutputsJob();

    static STBusOutputsPRequest stOutputsData = new STBusOutputsPRequest();
    static STBusInputsPRequest stInputsData = new STBusInputsPRequest();

    /**
     * Assigned only by buildSnapshot, when the extended LHS IO proxy reports 40. It is null until
     * that first happens, and after that it keeps the last such job.
     */
    private static GetExtendedLHSIOsJob safetyNetData;

    static STFlagsPRequest mb1FlagsData = new STFlagsPRequest();
    static FieldbusIOsPRequest mb1FieldbusIosData = new FieldbusIOsPRequest();
    static CycleTimePRequest mb1CycleTimeData = new CycleTimePRequest();
    static ConnectedDevicesPRequest connectedDevicesData = new ConnectedDevicesPRequest();
    /**
     * Set at the start of every buildSnapshot, before loadIoData. Both the LHS requests in
     * loadIoData and the LHS reads in loadOutputFlags depend on it.
     */
    static boolean usingLhsModule;
    static List<byte[]> inputFlagsOn = null;
    static List<byte[]> outputFlagsOn = null;
    /**
     * Starts as an empty list so that the clear and addAll in loadOutputFlags have a list to work
     * on. loadOutputFlags may replace it with the list that the MB1 fieldbus job returns.
     */
    static List<byte[]> fieldbusIosOn = Lists.newArrayList();
    /**
     * These arrays are reassigned only inside loadOutputFlags. The RHS pair changes only when RHS
     * expansion modules are present, so otherwise it keeps its previous value, which is null at
     * first.
     */
    static byte[][] rhsInputsOn = null;
    static byte[][] rhsOutputsOn = null;
    static byte[][] lhsInputsOn = null;
    static byte[][] lhsOutputsOn = null;

    /**
     * Keyed by the first diagnostic ID of each BMS block that has a non-zero status word. It is
     * replaced with a new map only when the controller supports burner management, so otherwise it
     * keeps its previous value.
     */
    static Map<Byte, List<Byte>> bmsDiagnostics = null;
    /**
     * Rebuilt on every loadIoData call, with one status word per counter block diagnostic ID.
     */
    static Map<Byte, Short> counterDiagnostics = null;
    /**
     * Updated only when a monitor module is among the right-hand side modules. Until then both
     * lists are null.
     */
    static List<byte[]> stInputsOn;
    static List<byte[]> stOutputsOn;
    /**
     * Updated only when a safety net module is present and safetyNetData has been stored.
     */
    static byte[][] extendedInputs = null;
    static byte[][] extendedOutputs = null;

    public static FieldbusIOJob getFieldbusData() {
        return fieldbusData;
    }

    /**
     * Replaces a shared job object. The next loadIoData fills the new object in place, and
     * loadOutputFlags reads from it.
     */
    public static void setFieldbusData(FieldbusIOJob fieldbusData) {
        IoSnapshotBuilder.fieldbusData = fieldbusData;
    }

    public static void setLhsInputsData(ReadLHSInputsJob lhsInputsData) {
        IoSnapshotBuilder.lhsInputsData = lhsInputsData;
    }

    public static void setLhsOutputsData(ReadLHSOutputsJob lhsOutputsData) {
        IoSnapshotBuilder.lhsOutputsData = lhsOutputsData;
    }

    public static void setMb1FlagsData(STFlagsPRequest mb1FlagsData) {
        IoSnapshotBuilder.mb1FlagsData = mb1FlagsData;
    }

    public static void setMb1FieldbusIosData(FieldbusIOsPRequest mb1FieldbusIosData) {
        IoSnapshotBuilder.mb1FieldbusIosData = mb1FieldbusIosData;
    }

    /**
     * A single instance returned by every buildSnapshot call. Callers therefore receive the same
     * object each time, and setters that a call skips leave the values from earlier calls in
     * place.
     */
    static PowerflowDataImpl snapshotResult = new PowerflowDataImpl();
    /**
     * Filled by refreshIoImage through buildFlagEntries. Each entry pairs a two-byte output value
     * with the GUI indices to turn on when a flag with that value is on. markActiveFlags reads it.
     */
    static final List<FlagEntry> flagEntries = new ArrayList<FlagEntry>();

    /**
     * Reads the controller state and returns the shared snapshot. loadIoData always runs, but the
     * active blocks, LED status, device status, cycle time and diagnostics are filled in only when
     * the counter result job reports 40. For any other value, only the result code changes and
     * every other field keeps its earlier value. The order of the steps matters: loadOutputFlags
     * must set the on-lists before getActiveBlocksAndIOs reads them. The connected device status
     * must be stored before markActiveIndexes reads it back from snapshotResult.
     */
    public static PowerflowData2 buildSnapshot(final ProgramTableManager aController, int firmwareVersion) {

        // Must be set before loadIoData, because that method and loadOutputFlags both branch on
        // it.
        usingLhsModule = aController.getHardwareModuleManager().isUsingLHSOrIntegratedLinkModule();

        // The result of this job is read only after loadIoData, which passes
        // JobFactory.getCounterResultJob() to the FS flags request.
        final DriverJob counterResultJob = JobFactory.getCounterResultJob();
        DriverJob abJob = JobFactory.getExtendedLhsIOsProxy();

        // The extended LHS IO job is kept only when its result equals 40, the same value that
        // gates the rest of this method. Otherwise a job stored by an earlier call stays in
        // safetyNetData.
        if (abJob.getResult() == 40) {
            safetyNetData = (GetExtendedLHSIOsJob) abJob;
        }

        loadIoData(aController, firmwareVersion);

        final int result = counterResultJob.getResult();
        // The result is stored even when it is not 40, so that the caller can tell that the
        // remaining fields were not refreshed.
        snapshotResult.setResult(result);

        if (result == 40) {

            // Get the LED status from the NewStatusJob.
            ControllerStatusJob statusJob = JobFactory.getNewStatusJob();
            LedStatus2 ledStatus = new LedStatus2(statusJob.getRunFSLEDStatus(), statusJob.getDiagLEDStatus(),
                    statusJob.getFaultLEDStatus(), statusJob.getIFaultLEDStatus(), statusJob.getOFaultLEDStatus());

            snapshotResult.setLEDStatus(ledStatus);
            // Sets the on-lists and arrays that are passed to getActiveBlocksAndIOs just below and
            // to markActiveFlags after it.
            loadOutputFlags(aController);

            // The active blocks are computed by the controller from ControllerHolder, not by
            // aController. One argument is an empty byte array and another is null.
            List<ActiveBlock> activeBlocksAndIOs = ((ProgramTableManager) ControllerHolder.getController())
                    .getActiveBlocksAndIOs(new byte[0], lhsInputsOn, lhsOutputsOn, rhsInputsOn, rhsOutputsOn, null,
                            fieldbusIosOn, stInputsOn, stOutputsOn, extendedInputs, extendedOutputs);

            // Adds the blocks that are driven by flags which are on, using flagEntries. If
            // refreshIoImage has not run, flagEntries is empty and nothing is added here.
            markActiveFlags(activeBlocksAndIOs, inputFlagsOn, outputFlagsOn);

            int connectedDevicesCount = aController.getHardwareModuleManager().getPitModeConnectedDevices().size();

            // The device status is requested only when pit mode devices are configured. With none
            // configured, an empty list is stored, and markActiveIndexes then lights no pit reader
            // or touch inputs.
            List<Byte> connectedDevicesStatus = new ArrayList<>(connectedDevicesCount);
            if (connectedDevicesCount > 0) {
                connectedDevicesStatus.addAll(connectedDevicesData.getStatusForAllPitModeDevices(connectedDevicesCount));
            }
            snapshotResult.setConnectedDevicesStatusBytes(connectedDevicesStatus);
            // Runs after the status list is stored, because it reads that list back from
            // snapshotResult for each pit reader block.
            markActiveIndexes(aController, activeBlocksAndIOs, inputFlagsOn, outputFlagsOn);

            // If power supply interface blocks (Copy Block Module Interface
            // module) are configured, light up the power supply interface
            // output blocks
            boolean thereAreBlocksWithTheInterfacePowerSupplyFormat = BlockPredicates.anyMatch(
                    ControllerHolder.controller.getBlockManager().getInterfacePowerSupplyOutputBlocks(),
                    BlockPredicates.isPowerSupplyInterface);

            // The power supply output blocks are lit only when at least one power supply interface
            // output block matches the predicate.
            if (thereAreBlocksWithTheInterfacePowerSupplyFormat) {
                markPowerSupplyBlocks(activeBlocksAndIOs);
            }

            snapshotResult.setActiveBlocksAndIOs(activeBlocksAndIOs);
            // The length comes from BlockRegistry, not from the size of the list.
            snapshotResult.setActiveBlocksAndIOsLength(BlockRegistry.getInstance().getActiveBlocksLength());
            // The maximum cycle time is always reported as 0. The actual cycle time comes from the
            // MB1 cycle time job that loadIoData filled.
            snapshotResult.setMaxCycleTime(0);
            snapshotResult.setActualCycleTime(mb1CycleTimeData.getCycleTime());
            snapshotResult.setBmsDiagnosticData(bmsDiagnostics);
            snapshotResult.setCounterDiagnosticJobData(counterDiagnostics);
        }

        return snapshotResult;
    }

    /**
     * Issues every controller request for one snapshot, filling the shared jobs in place. Several
     * requests run only when the firmware version, the supported features or the configured
     * modules call for them. A job that is skipped keeps its previous data, which loadOutputFlags
     * may still read.
     */
    private static void loadIoData(final ProgramTableManager aController, int firmwareVersion) {
        // The fieldbus request needs a firmware version of at least 0x400, in addition to the
        // presence of fieldbus or virtual IOs.
        if (firmwareVersion >= 0x400 && aController.getHardwareModuleManager().areFieldbusOrVirtualIOsAvailable()) {
            // Only read fieldbus data when fieldbus or virtual IOs are available
            com.dravera.ie.mpnoz.io.jobs.JobFactory.INSTANCE.getFieldbusData(fieldbusData);
        }

        // The LHS requests need a firmware version of at least 0x503. loadOutputFlags reads the
        // LHS jobs whenever usingLhsModule is true, so below that version it reads whatever those
        // jobs last held.
        if (firmwareVersion >= 0x503 && usingLhsModule) {
            com.dravera.ie.mpnoz.io.jobs.JobFactory.INSTANCE.getLHSInputsData(lhsInputsData);
            com.dravera.ie.mpnoz.io.jobs.JobFactory.INSTANCE.getLHSOutputsData(lhsOutputsData);

        }

        // When the feature is not supported, bmsDiagnostics is not replaced and keeps its previous
        // map or null.
        if (aController.isFeatureSupported(FeatureId.BURNER_MANAGEMENT_FEATURE)) {
            // only get bms diagnostic status if the controller supports the
            // burner management feature
            bmsDiagnostics = new HashMap<>();
            // Each BMS block reads three consecutive diagnostic IDs. For example, ID 12 reads 12,
            // 13 and 14 and is stored under key 12. Each job constructor receives the ID cast to
            // byte, while the request receives the int value.
            for (Integer bmsBlockNumber : aController.getBlockManager().getDiagnosticIDsForBMSBlocks()) {
                ReadDiagnosticStatusJob readDiagnosticStatusData1 = new ReadDiagnosticStatusJob(
                        (byte) bmsBlockNumber.intValue());
                ReadDiagnosticStatusJob readDiagnosticStatusData2 = new ReadDiagnosticStatusJob(
                        (byte) (bmsBlockNumber + 1));
                ReadDiagnosticStatusJob readDiagnosticStatusData3 = new ReadDiagnosticStatusJob(
                        (byte) (bmsBlockNumber + 2));
                com.dravera.ie.mpnoz.io.jobs.JobFactory.INSTANCE.getReadDiagnosticStatusDataP(bmsBlockNumber, readDiagnosticStatusData1);
                // There are three corresponding diagnostic status for each BMS
                // block
                com.dravera.ie.mpnoz.io.jobs.JobFactory.INSTANCE.getReadDiagnosticStatusDataP(bmsBlockNumber + 1, readDiagnosticStatusData2);
                com.dravera.ie.mpnoz.io.jobs.JobFactory.INSTANCE.getReadDiagnosticStatusDataP(bmsBlockNumber + 2, readDiagnosticStatusData3);
                // A block is stored only when at least one of its three status words is non-zero.
                // Blocks whose words are all zero are absent from the map rather than mapped to
                // zeros.
                if (readDiagnosticStatusData1.getStatusWord() != 0 || readDiagnosticStatusData2.getStatusWord() != 0
                        || readDiagnosticStatusData3.getStatusWord() != 0) {
                    List<Byte> statusWords = DiagnosticStatusHelper.packStatusWords(readDiagnosticStatusData1,
                            readDiagnosticStatusData2, readDiagnosticStatusData3);
                    bmsDiagnostics.put(bmsBlockNumber.byteValue(), statusWords);
                }
            }
        }

        if (aController.getHardwareModuleManager().containsRHSExpansionModules()) {
            com.dravera.ie.mpnoz.io.jobs.JobFactory.INSTANCE.getMBX_RHSInputsData(mbxRhsInputsData);
            com.dravera.ie.mpnoz.io.jobs.JobFactory.INSTANCE.getMBX_RHSOutputsData(mbxRhsOutputsData);
        }

        // Unlike the BMS map, every counter diagnostic ID gets an entry, zero words included. A
        // repeated ID overwrites the earlier entry.
        counterDiagnostics = new HashMap<>();
        for (final byte counterBlockNumber : aController.getBlockManager().getDiagnosticIDsForCounterBlocks()) {
            ReadDiagnosticStatusJob readDiagnosticStatusData = new ReadDiagnosticStatusJob(counterBlockNumber);
            com.dravera.ie.mpnoz.io.jobs.JobFactory.INSTANCE.getReadDiagnosticStatusDataP(counterBlockNumber, readDiagnosticStatusData);
            counterDiagnostics.put(counterBlockNumber, readDiagnosticStatusData.getStatusWord());
        }

        // The FS flags are written into the counter result job, which loadOutputFlags later casts
        // to FSFlagsPRequest to get the input flags that are on.
        com.dravera.ie.mpnoz.io.jobs.JobFactory.INSTANCE.getMB1PowerflowFSFlagsData(JobFactory.getCounterResultJob());
        com.dravera.ie.mpnoz.io.jobs.JobFactory.INSTANCE.getMB1PowerflowSTFlagsData(mb1FlagsData);

        // The same hardware bus module check gates the read of mb1FieldbusIosData in
        // loadOutputFlags.
        if (ModuleFilters.anyMatch3(aController.getFieldbusCommsModules(), ModuleFilters.isHardwareBusModule)) {
            com.dravera.ie.mpnoz.io.jobs.JobFactory.INSTANCE.getMB1FieldbusIOsData(mb1FieldbusIosData);
        }

        com.dravera.ie.mpnoz.io.jobs.JobFactory.INSTANCE.getMB1CycleTimeData(mb1CycleTimeData);

        // Fills the new status job, from which buildSnapshot later reads the five LED statuses.
        com.dravera.ie.mpnoz.io.jobs.JobFactory.INSTANCE.getCurrentModeDataP(JobFactory.getNewStatusJob());

        // The same monitor module check gates the ST bus reads in loadOutputFlags.
        if (ModuleFilters.anyMatch3(aController.getRightHandSideModules(), ModuleFilters.isMonitorModule)) {
            com.dravera.ie.mpnoz.io.jobs.JobFactory.INSTANCE.getMPNOZMB1GetSTBusInputsData(stInputsData);
            com.dravera.ie.mpnoz.io.jobs.JobFactory.INSTANCE.getMPNOZMB1GetSTBusOutputsData(stOutputsData);
        }

        if (ModuleFilters.anyMatch3(aController.getCompleteModulesList(), ModuleFilters.isRemoteModule)) {
            // This request runs only when a remote module is present, but buildSnapshot asks
            // connectedDevicesData for statuses whenever pit mode devices exist.
            com.dravera.ie.mpnoz.io.jobs.JobFactory.INSTANCE.getMB1ConnectedDevices(connectedDevicesData);
        }
    }

    /**
     * Converts the filled jobs into the on-lists and on-arrays held in the static fields. It must
     * run after loadIoData and before getActiveBlocksAndIOs in buildSnapshot.
     */
    private static void loadOutputFlags(final ProgramTableManager aController) {
        // Whether hardware is connected for configurator support 7.2 onwards
        boolean needToEnableHardwareForConfiguratorSupport72 = MiddlewareHolder.getMiddleware().getOnlineInterface()
                .hardwareConnectedForConfiguratorSupport7Dot2Onwards();

        if (aController.getHardwareModuleManager().containsRHSExpansionModules()) {
            rhsInputsOn = mbxRhsInputsData.getRHS_MBXHWIOsOfInputsThatAreOn(aController);
            rhsOutputsOn = mbxRhsOutputsData.getRHS_MBXHWIOsOfOutputsThatAreOn(aController);
        }
        // When no LHS or integrated link module is used, both LHS arrays are set to null rather
        // than left at their old values.
        lhsInputsOn = usingLhsModule ? lhsInputsData.getLHSHWIOsOfInputsThatAreOn(aController, needToEnableHardwareForConfiguratorSupport72) : null;
        lhsOutputsOn = usingLhsModule ? lhsOutputsData.getLHSHWIOsOfOutputsThatAreOn(aController,
                needToEnableHardwareForConfiguratorSupport72) : null;

        if (fieldbusIosOn != null) {
            // Cleared on each call, so fieldbus IOs from an earlier snapshot do not remain when
            // neither module check below matches.
            fieldbusIosOn.clear();
        }

        if (ModuleFilters.anyMatch3(aController.getFieldbusCommsModules(), ModuleFilters.isHardwareBusModule)) {
            // With a hardware bus module, the list is replaced by the one the MB1 fieldbus job
            // returns.
            fieldbusIosOn = mb1FieldbusIosData.getFieldbusIOsThatAreOn();
        }

        if (ModuleFilters.anyMatch3(aController.getFieldbusCommsModules(),ModuleFilters.isMotorModule)) {
            // With a motor module, the IOs from fieldbusData are appended. If both module types
            // are present, the list holds the MB1 fieldbus IOs followed by these.
            fieldbusIosOn.addAll(fieldbusData.getFieldbusIOsThatAreOn());
        }

        final DriverJob fsFlagsJob = JobFactory.getCounterResultJob();
        // The cast needs the counter result job to be an FSFlagsPRequest. Any other job type
        // throws ClassCastException here.
        inputFlagsOn = ((FSFlagsPRequest) fsFlagsJob).getFlagsThatAreOn();
        outputFlagsOn = mb1FlagsData.getFlagsThatAreOn();

        if (ModuleFilters.anyMatch3(aController.getRightHandSideModules(), ModuleFilters.isMonitorModule)) {
            // Without a monitor module, both ST lists keep their previous values.
            stOutputsOn = stOutputsData.getSTOutputsThatAreOn();
            stInputsOn = stInputsData.getInputsThatAreOn();
        }

        // Both the module and a stored job are required. Otherwise the extended arrays keep their
        // previous values.
        if (aController.getHardwareModuleManager().hasSafetyNetModule() && safetyNetData != null) {
            extendedInputs = safetyNetData.getExtendedInputs();
            extendedOutputs = safetyNetData.getExtendedOutputs();
        }
    }

    /**
     * Joins the input and output flags that are on. For each of them, every non-null flag entry
     * whose two bytes match turns on the listed output index of each GUI block, adding the block
     * to the list once. Both lists must be non-null, because ArrayList.addAll throws on null. Each
     * array must hold at least two bytes, and each GuiIndex must name a block in BlockRegistry.
     */
    static void markActiveFlags(List<ActiveBlock> activeBlocksAndIOs, List<byte[]> flagsInputsOn,
            List<byte[]> flagsOutputsOn) {
        // HIGH and LOW are the byte positions 1 and 0 of a two-byte flag.
        final int HIGH = 1;
        final int LOW = 0;

        List<byte[]> activeFlags = new ArrayList<byte[]>();
        activeFlags.addAll(flagsInputsOn);
        activeFlags.addAll(flagsOutputsOn);

        for (int i = 0, j = activeFlags.size(); i < j; i++) // This loop turns on blocks that output a flag
        {
            byte[] inputFlags = activeFlags.get(i);

            for (FlagEntry flagEntry : flagEntries) {
                // Both bytes must match. For example, flag {0x05, 0x40} matches only an entry
                // whose getFlag() is {0x05, 0x40}.
                if (flagEntry != null && flagEntry.getFlag()[HIGH] == inputFlags[HIGH]
                        && flagEntry.getFlag()[LOW] == inputFlags[LOW]) {
                    List<GuiIndex> indexesToTurnOn = flagEntry.getGUIIndicesToTurnOn();
                    if (indexesToTurnOn != null && indexesToTurnOn.size() > 0) {
                        for (GuiIndex guiIndex : indexesToTurnOn) {
                            ActiveBlock activeBlock = BlockRegistry.getInstance().get(guiIndex.getTheBlockIndex());
                            // The output index from the GuiIndex is recorded as an active flag
                            // index of that block.
                            activeBlock.addActiveFlagIndex(guiIndex.getOutputIndex());
                            // The contains check keeps each registry entry in the list only once,
                            // even when several flags or entries point at the same block.
                            if (!activeBlocksAndIOs.contains(activeBlock)) {
                                activeBlocksAndIOs
                                        .add(BlockRegistry.getInstance().get(guiIndex.getTheBlockIndex()));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Scans every block in the controller's block list for the power supply interface type. The
     * position of a block in that list is used as its BlockRegistry index, and IO index 0 and flag
     * index 0 are lit on each block found.
     */
    private static void markPowerSupplyBlocks(List<ActiveBlock> activeBlocksAndIOs) {
        // Light up every power supply interface output block (Copy Block
        // Module Interface module)

        List<TableBlock2> blocks = ((ProgramTableManager) ControllerHolder.controller).getBlockManager().getBlocks();
        ActiveBlock powerSupplyInterfaceOutputBlock = null;

        for (int i = 0, j = blocks.size(); i < j; i++) {
            if (blocks.get(i).getBlockType() == SafetyBlockType.COPY_MODULE_INTERFACE_POWER_SUPPLY_BLOCK) {
                powerSupplyInterfaceOutputBlock = BlockRegistry.getInstance().get(i);
                // Blocks without a registry entry are skipped.
                if (powerSupplyInterfaceOutputBlock != null) {
                    powerSupplyInterfaceOutputBlock.addActiveIOIndex((byte) 0);
                    powerSupplyInterfaceOutputBlock.addActiveFlagIndex((byte) 0);
                    if (!activeBlocksAndIOs.contains(powerSupplyInterfaceOutputBlock)) {
                        activeBlocksAndIOs.add(powerSupplyInterfaceOutputBlock);
                    }
                }

            }
        }
    }

    /**
     * Rebuilds the flag entries. For each output of every block that is neither an output block
     * nor an output tag element, targets are collected from two places. The first is the
     * destination connection blocks reached through input labels on that output's connector, each
     * at index 0. The second is the block itself at that output, unless the output is negated
     * without real negation. An entry keyed by the output's byte value is added only when at least
     * one target exists. Targets are located in programView by X and Y, so their indices refer to
     * its block list.
     */
    public static void buildFlagEntries(List<FlagEntry> flagEntries, ProgramTableManager gui,
            final ProgramView programView) {
        // The list is cleared first, so repeated calls replace the entries instead of adding to
        // them.
        flagEntries.clear();
        List<TableBlock2> guiBlocks = gui.getBlockManager().getBlocks();
        List<TableBlock2> pvBlocks = ((ProgramTableManager) programView).getBlockManager().getBlocks();

        for (TableBlock2 guiBlock : guiBlocks) {
            // Output block elements and output tag elements are skipped
            if (guiBlock.isOutputBlockElement() || guiBlock.isOutputTagElement()) {
                continue;
            }

            int numOut = guiBlock.getNumOutputs();

            for (byte o = 0; o < numOut; o++) {
                // Track to which block you link the output
                List<GuiIndex> linkedBlocksToOutputFlagEntry = new ArrayList<>();
                // Labels are looked at only when the output is connected.
                if (guiBlock.isOutputConnected(o)) {
                    @SuppressWarnings("unchecked")
                    List<VirtualConnection> virtualConnections = guiBlock.getVirtualConnectedBlocks();

                    if (virtualConnections != null) {
                        // It could be that an output is not linked to an output label
                        for (VirtualConnection vc : virtualConnections) {
                            AbstractLabelBlock powerflowLabelBlock = (AbstractLabelBlock) vc.getVirtualBlock();

                            // Only input labels attached to this same connector count. For
                            // example, while handling output 2, a label connected to connector 1
                            // is ignored.
                            if (powerflowLabelBlock instanceof InputLabelBlock
                                    && ((InputLabelBlock) powerflowLabelBlock).getVirtualConnectedBlock()
                                            .getConnectorNumber() == o) {
                                List<DestinationConnectionBlock> linkedConnectedBlocks = ((InputLabelBlock) vc
                                        .getVirtualBlock()).getConnectionPointOutputElements();

                                // The input label could be linked to no output blocks
                                if (linkedConnectedBlocks != null) {
                                    for (DestinationConnectionBlock linkedToDestBlock : linkedConnectedBlocks) {
                                        // The destination block is found in programView by its X
                                        // and Y and recorded with output index 0. If findBlock
                                        // returns a block that is not in pvBlocks, indexOf gives
                                        // -1.
                                        linkedBlocksToOutputFlagEntry.add(
                                                new GuiIndex(pvBlocks.indexOf(((ProgramTableManager) programView)
                                                        .getBlockManager().findBlock(linkedToDestBlock.getX(),
                                                                linkedToDestBlock.getY())), (byte) 0));
                                    }
                                }
                            }
                        }
                    }

                }

                // A non-negated output 1 adds GuiIndex(own index, 1). A negated output adds itself
                // only when the block has real negation.
                if (!guiBlock.isOutputNegated(o) || guiBlock.isBlockWithRealNegation()) {
                    linkedBlocksToOutputFlagEntry.add(new GuiIndex(
                            pvBlocks.indexOf(((ProgramTableManager) programView).getBlockManager()
                                    .findBlock(guiBlock.getX(), guiBlock.getY())),
                            o));
                }
                // Only register a flag entry when something is linked to this output

                if (linkedBlocksToOutputFlagEntry != null && linkedBlocksToOutputFlagEntry.size() > 0) {
                    // The key is the two-byte output value, which markActiveFlags compares with
                    // the flags that are on.
                    flagEntries.add(new FlagEntry(guiBlock.getByteOutput(o), linkedBlocksToOutputFlagEntry));
                }
            }
        }
    }

    /**
     * Rebuilds flagEntries with aTableManager as the source blocks and the controller as the view
     * used for indices. It then regenerates the IO byte arrays of both. Until this has run,
     * markActiveFlags finds no entries to match.
     */
    public static void refreshIoImage(ProgramTableManager aTableManager) {
        buildFlagEntries(flagEntries, aTableManager, ControllerHolder.getController());
        aTableManager.generateByteArrayOfAllIOBytes();
        ((ProgramTableManager) ControllerHolder.getController()).generateByteArrayOfAllIOBytes();
    }

    /**
     * Finds the input label blocks of the view whose inputs match the first output of aBlock and marks the
     * destination connection blocks with the same connection point id as active.
     *
     * @param aBlock the block whose first output is followed
     * @param pv the view whose blocks are searched
     */
    private static void linkFlagOutputs(TableBlock2 aBlock, final ProgramView pv) {
        List<TableBlock2> pvBlocks = pv.getBlocks();

        List<InputLabelBlock> digitalInputLabelBlocks = new ArrayList<>();
        List<DestinationConnectionBlock> digitalOutputLabelBlocks = new ArrayList<>();

        // Several destination blocks can share one connection point ID, so the multimap keeps all
        // of them under that ID.
        Multimap<Integer, DestinationConnectionBlock> labelIdToOutputLabelBlockMapping = ArrayListMultimap.create();

        for (TableBlock2 pvBlock : pvBlocks) {
            if (pvBlock instanceof InputLabelBlock) {
                digitalInputLabelBlocks.add((InputLabelBlock) pvBlock);
            } else if (pvBlock instanceof DestinationConnectionBlock) {
                digitalOutputLabelBlocks.add((DestinationConnectionBlock) pvBlock);
                labelIdToOutputLabelBlockMapping.put(((DestinationConnectionBlock) pvBlock).getConnnectionPointId(),
                        (DestinationConnectionBlock) pvBlock);
            }
        }

        for (InputLabelBlock inputLabelBlock : digitalInputLabelBlocks) {
            for (int j = 0; j < inputLabelBlock.getNumInputs(); j++) {
                // Both values of each label input must equal the first output of aBlock. A label
                // with several inputs is handled once for each matching input.
                if (inputLabelBlock.getIntInput((byte) j)[0] == aBlock.getIntOutput((byte) 0)[0]
                        && inputLabelBlock.getIntInput((byte) j)[1] == aBlock.getIntOutput((byte) 0)[1]) {

                    for (DestinationConnectionBlock destBlock : labelIdToOutputLabelBlockMapping
                            .get(inputLabelBlock.getConnnectionPointId())) {
                        // The position of the destination in pv.getBlocks() serves as its
                        // BlockRegistry index, and flag index 0 is lit on it.
                        BlockRegistry.getInstance().get(pvBlocks.indexOf(destBlock)).addActiveFlagIndex((byte) 0);
                    }

                }

            }
        }
    }

    /**
     * Marks the blocks whose referenced IOs or flags are on as active, then marks the inputs of IO config blocks
     * that are driven by active loop outputs as well as the pit mode device states.
     *
     * @param aTableManager the table manager of the hardware configuration
     * @param activeblocks the list of active blocks to extend
     * @param aFlagsThatAreOn the input flags that are on
     * @param activeFlags the output flags that are on
     */
    private static void markActiveIndexes(ProgramTableManager aTableManager,
            List<ActiveBlock> activeblocks, List<byte[]> aFlagsThatAreOn,
            List<byte[]> activeFlags) {
        // Blocks come from the controller from ControllerHolder, and the position of each block in
        // this list is its BlockRegistry index.
        List<TableBlock2> blocks = ((ProgramTableManager) ControllerHolder.getController()).getBlockManager()
                .getBlocks();
        // Filled in the first pass and read in the second, so the second pass must follow the
        // first.
        List<LoopOutputBlock> loopOutputBlocks = Lists.newArrayList();
        TableBlock2 block2;

        int sBlocksSize = blocks.size();

        final int HIGH = 1;

        final int M = 0; // first byte of input or output
        final int N = 1; // second byte of input or output

        byte[] OutputFlagsUniqueValHighByte = new byte[activeFlags.size()];

        for (int i = 0; i < activeFlags.size(); i++) {
            OutputFlagsUniqueValHighByte[i] = activeFlags.get(i)[HIGH];
        }

        Arrays.sort(OutputFlagsUniqueValHighByte);

        // Get the maximum number of FS RHS modules configured.
        int maxNumberFSRHSModuleConfigs =
                aTableManager.getHardwareModuleManager().getMaxNumberOfFailSafeRHSModulesAllowed();

        // Input range: for example, a maximum of 4 gives first bytes 0x31 to 0x34.
        final int iHighByteMin = 0x31;
        final int iHighByteMax = iHighByteMin + maxNumberFSRHSModuleConfigs;

        // Output range: with a maximum of 4, it covers first bytes 0x61 to 0x64.
        final int oHighByteMin = 0x60 + 1;
        final int oHighByteMax = oHighByteMin + maxNumberFSRHSModuleConfigs;

        // The branches are tried in this order and only the first match counts. An RLoBlock
        // with RLO_1 is handled before the range checks, and a block whose first input high byte
        // is in the input range never reaches the LoopInputBlock or LoopOutputBlock branches.
        for (int i = 0; i < sBlocksSize; i++) {
            block2 = blocks.get(i);

            // Both arrays are read at positions 0 and 1, so each block must return at least two
            // bytes for its first input and first output.
            byte[] input = block2.getByteInput((byte)0); // First input of the block
            byte[] output = block2.getByteOutput((byte)0); // First output of the block

            if (block2 instanceof RLoBlock && ((RLoBlock) block2).getRLOType() == RloType.RLO_1) {
                // Java bytes are signed, so (byte) 0x81 is -127. The second input byte must be
                // exactly 1 or that value.
                if (input[HIGH] == 1 || input[HIGH] == (byte) 0x81) {
                    linkFlagOutputs(block2, ControllerHolder.getController());
                    markActiveBlock(activeblocks, i, (AbstractCopyBlock) block2);
                }

            } else if (input[M] >= iHighByteMin && input[M] < iHighByteMax) {
                // Because the byte is signed, the range 0 to 31 leaves out every value from 0x80
                // upward.
                if (input[N] >= 0 && input[N] <= 31) {
                    // A first output byte of 0 is never matched against the flags.
                    if (output[M] != 0) {
                        // Every matching flag calls markActiveBlock again, but markActiveBlock
                        // adds a block to the list only once.
                        for (final byte[] flag1 : aFlagsThatAreOn) {
                            if (flag1[M] == output[M] && flag1[N] == output[N]) { // Compare both bytes of the flag with the output
                                linkFlagOutputs(block2, ControllerHolder.getController());
                                markActiveBlock(activeblocks, i, (AbstractCopyBlock) block2);
                            }
                        }
                    }
                }
            } else if (block2 instanceof LoopInputBlock) { 
                if (output[M] != 0) {
                    for (final byte[] flag1 : aFlagsThatAreOn) {
                        if (flag1[M] == output[M] && flag1[N] == output[N]) { // Compare both bytes of the flag with the output
                            linkFlagOutputs(block2, ControllerHolder.getController());
                            markActiveBlock(activeblocks, i, (AbstractCopyBlock) block2);
                        }
                    }
                }

            } else if (output[M] >= iHighByteMin && output[M] < iHighByteMax) {
                // As signed bytes, this range is -128 to -97, which covers the raw values 0x80 to
                // 0x9F.
                if (output[N] >= (byte) 0x80 && output[N] <= (byte) 0x9F) {
                    byte[] inputOfBlock = input;
                    // In this branch, the block's first input is compared with the input flags
                    // that are on.
                    for (final byte[] OFlagThatIsOn : aFlagsThatAreOn) {
                        if (OFlagThatIsOn[M] == inputOfBlock[M] && OFlagThatIsOn[N] == inputOfBlock[N]) {
                            linkFlagOutputs(block2, ControllerHolder.getController());
                            markActiveBlock(activeblocks, i, (AbstractCopyBlock) block2);
                        }
                    }
                }

            } else if (output[M] >= oHighByteMin && output[M] < oHighByteMax) {  
                if (output[N] >= (byte) 0x80 && output[N] <= (byte) 0x9F) {
                    byte[] inputOfBlock = input;
                    // In the output range branch, the block's first input is compared with the
                    // output flags (activeFlags) instead of the input flags.
                    for (final byte[] OFlagThatIsOn : activeFlags) {
                        if (OFlagThatIsOn[M] == inputOfBlock[M] && OFlagThatIsOn[N] == inputOfBlock[N]) {
                            linkFlagOutputs(block2, ControllerHolder.getController());
                            markActiveBlock(activeblocks, i, (AbstractCopyBlock) block2);
                        }
                    }
                }
            } else if (block2 instanceof LoopOutputBlock) {
                byte[] inputOfBlock = input;
                if (inputOfBlock[M] != 0) {
                    for (final byte[] OFlagThatIsOn : aFlagsThatAreOn) {
                        if (OFlagThatIsOn[M] == inputOfBlock[M] && OFlagThatIsOn[N] == inputOfBlock[N]) {
                            linkFlagOutputs(block2, ControllerHolder.getController());
                            markActiveBlock(activeblocks, i, (AbstractCopyBlock) block2);
                            // Each matched loop output block is kept for the second pass, which
                            // lights the IO inputs that it drives.
                            loopOutputBlocks.add((LoopOutputBlock) block2);
                        }
                    }
                }
            }
        }

        // Mark the inputs of IO config blocks that are driven by active loop outputs, and the state of the
        // connected pit mode devices.

        BlockRegistry iTBR = BlockRegistry.getInstance();
        // The second pass handles only AbstractIOBlock2 blocks. For these it uses the loop output
        // blocks found in the first pass and the device statuses stored by buildSnapshot.
        for (int i = 0; i < sBlocksSize; i++) {
            block2 = blocks.get(i);
            if (block2 instanceof AbstractIOBlock2) {
                // reset input as input entry string
                String resetInput = ((AbstractIOBlock2) block2).getResetInput();
                // fall back to the deactivation input
                if (resetInput == null || resetInput.isEmpty()) {
                    // An empty or null reset input falls back to the deactivation input.
                    resetInput = ((AbstractIOBlock2) block2).getDeactivationInput();
                }
                // The last input of the block

                final byte deactivationInputIndex = (byte) (block2.getNumInputs() - 1);

                // isLOOPIO must accept the string before it is parsed as a number.
                if (resetInput != null && !resetInput.isEmpty()
                        && block2.getBlockManager().getTableManager().getHardwareModuleManager().isLOOPIO(resetInput)) {
                    // The text after the first dot is parsed. For example, "X.12" gives 12.
                    // Without a dot, indexOf returns -1 and the whole string is parsed. A
                    // non-numeric value throws NumberFormatException.
                    int loopOuputNumber = Integer
                            .parseInt(resetInput.substring(resetInput.indexOf(".") + 1, resetInput.length()));

                    for (final LoopOutputBlock loopOutputBlock : loopOutputBlocks) {
                        if (loopOuputNumber == loopOutputBlock.getLOOPOutputNumber()) {
                            // The last input is lit. For example, a block with 8 inputs gets IO
                            // index 7.
                            iTBR.get(i).addActiveIOIndex(deactivationInputIndex);

                        }
                    }
                }

                // Handle the case of the pit mode reader and the touch

                if (block2 instanceof PitReaderConfig) {
                    PitReaderConfig pitModeReaderBlock = ((PitReaderConfig) block2);
                    List<HardwareModule2> modules = aTableManager.getHardwareModuleManager()
                            .getPitModeConnectedDevices();

                    int connectedDevicesCount = modules.size();

                    // This is the position of the first connected device whose equipment ID equals
                    // the reader name, or -1 if none has it.
                    int index = IntStream.range(0, modules.size())
                        .filter(moduleIndex ->modules.get(moduleIndex).getEquipmentId().equals(pitModeReaderBlock.getPitReaderName()))
                        .findFirst().orElse(-1);
                    
                    // buildSnapshot stores this list just before calling this method.
                    List<Byte> connectedDevicesStatus = snapshotResult.getConnectedDevicesStatusBytes();

                    ActiveBlock activeBlock = iTBR.get(i);
                    // With an empty or missing status list, neither the reader input nor the touch
                    // input is lit.
                    if(connectedDevicesStatus != null && connectedDevicesStatus.size() > 0) {

                        // An index of -1, or one past the end of the list, gives the default 5.
                        byte pitModeReaderStatus = index >= 0 && index < connectedDevicesStatus.size()
                                ? connectedDevicesStatus.get(index)
                                : (byte) 5;

                        // IO index 0 is lit for any status other than 5 and 0. For example, status
                        // 3 lights it.
                        if (pitModeReaderStatus != 5 && 
                                pitModeReaderStatus != 0) {
                            activeBlock.addActiveIOIndex((byte) 0);
                        }
    
                        if (block2 instanceof PitModeBlock2) {
                            // The touch active configuration is input index 1 of the block.
                            final int pitTouchModuleActiveConfigurationIndex = 1;
                            PitModeBlock2 pitModeBlock2 = (PitModeBlock2) block2;
    
                            int indexOfConnectedPitTouch = -1;
                            // This stays -1 when no connected device has the touch equipment id.
                            indexOfConnectedPitTouch = IntStream.range(0, connectedDevicesCount)
                                    .filter(i1 -> modules.get(i1).getEquipmentId()
                                            .equals(pitModeBlock2.getPitTouchName()))
                                    .findFirst().orElse(-1);
    
                            // When the touch index is -1 or lies beyond the status list, 5 is used.
                            // Only status 1 lights the active configuration input, so this default
                            // leaves it unlit.
                            byte pitModeTouchStatus = indexOfConnectedPitTouch >= 0
                                    && indexOfConnectedPitTouch < connectedDevicesStatus.size()
                                    ? connectedDevicesStatus.get(indexOfConnectedPitTouch)
                                    : (byte) 5;
    
                            if (pitModeTouchStatus == 1) {
                                activeBlock.addActiveIOIndex((byte) pitTouchModuleActiveConfigurationIndex);
                            }
    
                        }
                    }

                    // Check the ack input of the pit mode reader block
                    if (pitModeReaderBlock.isAckEnabled()) {
                        // The resetInput variable is reused to hold the ack input string. The LOOP
                        // test and the parse work as they do for the reset input.
                        resetInput = pitModeReaderBlock.getAckInput();
                        if (resetInput != null && !resetInput.isEmpty()
                                && block2.getBlockManager().getTableManager().getHardwareModuleManager()
                                        .isLOOPIO(resetInput)) {
                            int loopOutputNumber = Integer.parseInt(
                                    resetInput.substring(resetInput.indexOf(".") + 1, resetInput.length()));

                            for (final LoopOutputBlock loopOutputBlock : loopOutputBlocks) {
                                if (loopOutputNumber == loopOutputBlock.getLOOPOutputNumber()) {
                                    iTBR.get(i).addActiveIOIndex((byte) 9); // The Ack input is the 10th input into the
                                                                            // block
                                }
                            }
                        }
                    }

                    // Check the lock input of the pit mode reader block

                    if (pitModeReaderBlock.isLockEnabled()) {
                        // The lock input goes through the same LOOP check and parse as the ack
                        // input.
                        resetInput = pitModeReaderBlock.getLockInput();
                        if (resetInput != null && !resetInput.isEmpty()
                                && block2.getBlockManager().getTableManager().getHardwareModuleManager()
                                        .isLOOPIO(resetInput)) {
                            int loopOutputNumber = Integer.parseInt(
                                    resetInput.substring(resetInput.indexOf(".") + 1, resetInput.length()));

                            for (final LoopOutputBlock loopOutputBlock : loopOutputBlocks) {
                                if (loopOutputNumber == loopOutputBlock.getLOOPOutputNumber()) {
                                    // The lock input is lit at index 10, the input after the ack
                                    // input at index 9.
                                    iTBR.get(i).addActiveIOIndex((byte) 10);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Mark an active block with respect to the non-negated output of the block.
     */
    private static void markActiveBlock(List<ActiveBlock> blocks, int i, AbstractCopyBlock aBlock) {
        // Index i is the block's position in the controller's block list, and it is used directly
        // as the BlockRegistry index.
        ActiveBlock activeBlock = BlockRegistry.getInstance().get(i);
        // A block with no registry entry is left unmarked and is not added to the list.
        if (activeBlock != null) {
            // IO index 0 is lit whether or not the block is negated. Flag index 0 is lit only for
            // a non-negated block.
            activeBlock.addActiveIOIndex((byte) 0);
            if (!aBlock.isNegated()) {
                activeBlock.addActiveFlagIndex((byte) 0);
            }

            // The contains check keeps each block in the list only once when several flags match
            // it.
            if (!blocks.contains(activeBlock)) {
                blocks.add(activeBlock);
            }
        }
    }

}
