/*
 * Turns a configured PitModeBlock2 into the PitModeTouchBlock used for generation.
 * generateBlockForBS creates the target through PitTouchBlockFactory and wires inputs and outputs
 * right away. When a connected reader matches the block's reader name, it also links the touch
 * module and working area. It then copies operating modes, the packed option byte, timing values
 * and ids. Level3 ids still at zero are registered on the fail-safe table and written back to the
 * source block, so later generations reuse them.
 */
package com.dravera.ie.mpnoz.j.a.a.b.pittouch;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;

import com.dravera.ie.mpnoz.analog.blocks.BlockCodes;
import com.dravera.ie.mpnoz.analog.blocks.PitModeTouchBlock;
import com.dravera.ie.mpnoz.blocks.PitModeBlock2;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
import com.dravera.ie.mpnoz.hardware.module.PitModeReader;
import com.dravera.ie.mpnoz.hardware.module.PitModeTouchModule;
import com.dravera.ie.mpnoz.j.a.a.block.BlockGenerator;
import com.dravera.ie.mpnoz.j.a.a.block.IoFlagPopulator;
import com.dravera.ie.mpnoz.j.a.n.level3.Level3FixValueAccess;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.records.WorkingArea;

import java.util.List;
import java.util.OptionalInt;
import java.util.stream.IntStream;

public class PitTouchBlockGenerator<T extends PitModeBlock2, L extends PitModeTouchBlock> extends IoFlagPopulator<T, L>
        implements BlockGenerator<T, L> {

    @Override
    public L generateBlockForBS(T pitModeBlock) throws BlockCreationException {

        ProgramTableManager programTableMgr = pitModeBlock.getBlockManager().getTableManager();

        Level3FixValueAccess l3Values = programTableMgr.getFailSafeL3FixValueTableMgr();

        PitTouchBlockFactory pitTouchBlockFactory = new PitTouchBlockFactory();

        BaseModuleType baseModuleType = BaseModuleType.M_B1_BASE_TYPE;

        if (programTableMgr.is_mBXBaseModuleFamily() && programTableMgr.supportsmB1OrDevicePrograms()) {
            baseModuleType = BaseModuleType.M_B1_BASE_TYPE;
        }

        PitModeTouchBlock block = pitTouchBlockFactory.createBlockForBSGeneration(baseModuleType,
                pitModeBlock.getBlockType(), pitModeBlock.getX(), pitModeBlock.getY(),
                pitModeBlock.getInputs());

        block.setBlockManager(pitModeBlock.getBlockManager());
        // IO wiring here runs whether or not the reader is found below.
        block = setIOs(pitModeBlock, (L) block);

        List<HardwareModule2> modules = programTableMgr.getHardwareModuleManager()
                .getPitModeConnectedDevices();

        // Finds the first connected device whose equipment id equals the reader name; its position
        // in the list becomes the reader connection index.
        OptionalInt moduleIndex = IntStream.range(0, modules.size())
                .filter(indx -> modules.get(indx).getEquipmentId().equals(pitModeBlock.getPitReaderName()))
                .findFirst();

        if (moduleIndex.isPresent()) {

            // The matched device must be a PitModeReader, or the cast throws ClassCastException.
            PitModeReader module = (PitModeReader)modules.get(moduleIndex.getAsInt());
            block.setConnectionPitReaderIndex(moduleIndex.getAsInt());
            block.setComMemoryAddressReader(module.getComMemoryAddress());

            // The touch module is searched in the same device list, and only when a reader
            // matched; a missing touch module stops generation with IllegalArgumentException.
            int pitModeTouchModuleIndex = IntStream.range(0, modules.size())
                    .filter(indx -> modules.get(indx).getEquipmentId().equals(pitModeBlock.getPitTouchName()))
                    .findFirst()
                    .orElseThrow(() -> new IllegalArgumentException(String.format("No PitMode Touch Module with equipment id: %s", pitModeBlock.getPitTouchName())));
            block.setConnectionPitTouchIndex(pitModeTouchModuleIndex);

            // The touch device must be a PitModeTouchModule. The first working area whose number
            // equals the configured one is used; otherwise WorkingArea.DEFAULT supplies the number
            // and both memory addresses.
            WorkingArea workingArea =  ((PitModeTouchModule)modules.get(pitModeTouchModuleIndex))
                    .getWorkingAreas().stream()
                    .filter(area -> area.getNumber() == pitModeBlock.getWorkingArea())
                    .findFirst()
                    .orElse(WorkingArea.DEFAULT);
            block.setWorkingArea(workingArea.getNumber());
            block.setINWorkingAreadComMemoryAddress(workingArea.getInAddress());
            block.setOUTWorkingAreadComMemoryAddress(workingArea.getOutAddress());
        }

        block.setOperatingModes(pitModeBlock.getOperatingModes());
        // Ack, lock and service mode are packed into one byte; with all three enabled, bits 0, 1
        // and 2 are set, which is 7.
        block.setConfigOptions(new PitTouchOptions(pitModeBlock.isAckEnabled(), pitModeBlock.isLockEnabled(), pitModeBlock.isServiceModeEnabled()).toByteValue());

        int configKeyRemoveActionL3Id = pitModeBlock.getConfigKeyRemoveActionL3Id();
        // Zero marks an unassigned id. A new Level3 fix value is registered and stored on the
        // source block before the target gets it, and the two ids below follow the same pattern.
        if ( configKeyRemoveActionL3Id == 0 ) {
            configKeyRemoveActionL3Id = l3Values.registerLevel3FixValue();
            pitModeBlock.setConfigKeyRemoveActionL3Id(configKeyRemoveActionL3Id);
        }
        block.setConfigKeyRemoveActionL3Id(configKeyRemoveActionL3Id);

        block.setConfigKeyRemoveAction(pitModeBlock.getConfigKeyRemoveAction().getAction());

        int serviceModeL3Id = pitModeBlock.getServiceModeL3Id();
        if ( serviceModeL3Id == 0 ) {
            serviceModeL3Id = l3Values.registerLevel3FixValue();
            pitModeBlock.setServiceModeL3Id(serviceModeL3Id);
        }
        block.setServiceModeL3Id(serviceModeL3Id);

        block.setServiceMode(pitModeBlock.getServiceMode());

        int configKeyRemoveFallbackDelayL3Id = pitModeBlock.getConfigKeyRemoveFallbackDelayL3Id();
        if ( configKeyRemoveFallbackDelayL3Id == 0 ) {
            configKeyRemoveFallbackDelayL3Id = l3Values.registerLevel3FixValue();
            pitModeBlock.setConfigKeyRemoveFallbackDelayL3Id(configKeyRemoveFallbackDelayL3Id);
        }
        block.setConfigKeyRemoveFallbackDelayL3Id(configKeyRemoveFallbackDelayL3Id);

        // The delay is scaled by 1000 before it reaches the block, so 3 becomes 3000.
        block.setConfigKeyRemoveDelay(pitModeBlock.getConfigKeyRemoveDelay() * 1000);

        block.setBounceDuration(pitModeBlock.getBounceDuration());
        block.setmB1PlusDiagnosticID(pitModeBlock.getDiagnosticModuleID());
        block.setUniqueId(pitModeBlock.getUniqueId());

        return (L) block;

    }

    /**
     * Outputs are filled first. Slot 0 takes the ack input and slot 1 the lock input, each only
     * when enabled and the name is neither null nor empty; otherwise the slot gets CODE_ARRAY_0M1.
     */
    @Override
    public L setIOs(T pitModeBlock, L pmReqFbBlock) {

        populateFlagOutputs(pitModeBlock, pmReqFbBlock);

        {
            String ackInput = pitModeBlock.getAckInput();
            if (pitModeBlock.isAckEnabled() && ackInput != null
                    && !ackInput.isEmpty()) {
                byte[] inExVal = pitModeBlock.getBlockManager().getTableManager()
                        .ioToByte(ackInput);
                pmReqFbBlock.setByteInputMb1((byte)0, inExVal[0], inExVal[1]);
            } else {
                pmReqFbBlock.setByteInputMb1((byte)0, BlockCodes.CODE_ARRAY_0M1[0], BlockCodes.CODE_ARRAY_0M1[1]);
            }

        }
        {
            String lockInput = pitModeBlock.getLockInput();
            if (pitModeBlock.isLockEnabled() && lockInput != null
                    && !lockInput.isEmpty()) {
                byte[] inExVal = pitModeBlock.getBlockManager().getTableManager()
                        .ioToByte(lockInput);
                pmReqFbBlock.setByteInputMb1((byte)1, inExVal[0], inExVal[1]);
            } else {
                pmReqFbBlock.setByteInputMb1((byte)1, BlockCodes.CODE_ARRAY_0M1[0], BlockCodes.CODE_ARRAY_0M1[1]);
            }

        }

        return pmReqFbBlock;
    }

    /**
     * For each output index below the source's output count, copies the byte and int code pairs of
     * an available output, or else writes the CODE_ARRAY_01 defaults.
     */
    @Override
    protected void populateFlagOutputs(T block,
                                       L collPVISBlock) {

        int mb1NumOutputs = block.getNumOutputs();
        for (byte i = 0; i < mb1NumOutputs; i++) {
            if (block.isOutputAvailable(i)) {
                byte[] mb1OutToByte = block.getByteOutput(i);
                collPVISBlock.setByteOutput(i, mb1OutToByte[0], mb1OutToByte[1]);
                int[] mb1OutToInt = block.getIntOutput(i);
                collPVISBlock.setIntOutput(i, mb1OutToInt[0], mb1OutToInt[1]);
            } else {
                collPVISBlock.setByteOutput(i, BlockCodes.CODE_ARRAY_01[0], BlockCodes.CODE_ARRAY_01[1]);
                collPVISBlock.setIntOutput(i, BlockCodes.CODE_ARRAY_01_INT[0], BlockCodes.CODE_ARRAY_01_INT[1]);
            }
        }

    }
}
