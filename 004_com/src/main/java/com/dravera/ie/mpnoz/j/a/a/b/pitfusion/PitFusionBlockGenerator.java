/*
 * Turns a configured PitModeBlock into the PitModeFlexBlock used for generation.
 * generateBlockForBS creates the target through PitFusionBlockFactory and links it to the
 * connected reader whose equipment id matches the block's reader name. Only after that link does
 * it wire inputs and outputs through setIOs. It then copies the MSO input mask, the packed option
 * byte, timing values and ids. Level3 ids still at zero are registered on the fail-safe table and
 * written back to the source block, so later generations reuse the same ids.
 */
package com.dravera.ie.mpnoz.j.a.a.b.pitfusion;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;

import com.dravera.ie.mpnoz.analog.blocks.BlockCodes;
import com.dravera.ie.mpnoz.analog.blocks.PitModeFlexBlock;
import com.dravera.ie.mpnoz.blocks.PitModeBlock;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
import com.dravera.ie.mpnoz.hardware.module.PitModeReader;
import com.dravera.ie.mpnoz.j.a.a.block.BlockGenerator;
import com.dravera.ie.mpnoz.j.a.a.block.IoFlagPopulator;
import com.dravera.ie.mpnoz.j.a.n.level3.Level3FixValueAccess;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import java.util.BitSet;
import java.util.List;
import java.util.OptionalInt;
import java.util.stream.IntStream;

public class PitFusionBlockGenerator<T extends PitModeBlock, L extends PitModeFlexBlock> extends IoFlagPopulator<T, L>
        implements BlockGenerator<T, L> {

    @Override
    public L generateBlockForBS(T pitModeBlock) throws BlockCreationException {

        ProgramTableManager programTableMgr = pitModeBlock.getBlockManager().getTableManager();

        Level3FixValueAccess l3Values = programTableMgr.getFailSafeL3FixValueTableMgr();

        PitFusionBlockFactory pitFusionBlockFactory = new PitFusionBlockFactory();

        BaseModuleType baseModuleType = BaseModuleType.M_B1_BASE_TYPE;

        if (programTableMgr.is_mBXBaseModuleFamily() && programTableMgr.supportsmB1OrDevicePrograms()) {
            baseModuleType = BaseModuleType.M_B1_BASE_TYPE;
        }

        // Reflection failures surface here as BlockCreationException; position and input names
        // come straight from the source block.
        PitModeFlexBlock block = pitFusionBlockFactory.createBlockForBSGeneration(baseModuleType,
                pitModeBlock.getBlockType(), pitModeBlock.getX(), pitModeBlock.getY(),
                pitModeBlock.getInputs());

        block.setBlockManager(pitModeBlock.getBlockManager());

        List<HardwareModule2> modules = programTableMgr.getHardwareModuleManager()
                .getPitModeConnectedDevices();

        // Finds the first connected device whose equipment id equals the reader name; its position
        // in the device list becomes the reader connection index.
        OptionalInt moduleIndex = IntStream.range(0, modules.size())
                .filter(indx -> modules.get(indx).getEquipmentId().equals(pitModeBlock.getPitReaderName()))
                .findFirst();

        if (moduleIndex.isPresent()) {

            // The matched device must be a PitModeReader, otherwise the cast throws
            // ClassCastException.
            PitModeReader module = (PitModeReader)modules.get(moduleIndex.getAsInt());

            block.setConnectionPitReaderIndex (moduleIndex.getAsInt());
            block.setComMemoryAddressReader(module.getComMemoryAddress());

            // Inputs and outputs are wired only when the reader was found; without a match this
            // step sets no connection index, memory address or IO codes.
            block = setIOs(pitModeBlock, (L) block);
        }

        block.setMSOInputsBitSet(pitModeBlock.getMSOInputsBitSet());
        // Ack, lock and service mode are packed into one byte; ack and lock with ServiceFromMSO
        // set bits 0, 1 and 2, which is 7.
        block.setConfigOptions(new PitFusionOptions(pitModeBlock.isAckEnabled(), pitModeBlock.isLockEnabled(), pitModeBlock.getServiceModeOption()).toByteValue());

        int configKeyRemoveActionL3Id = pitModeBlock.getConfigKeyRemoveActionL3Id();
        // Zero marks an id not yet assigned. A new Level3 fix value is registered and saved on the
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
     * Outputs are filled first. Then input slots 0 to 7 follow the MSO mask, slot 8 takes the lock
     * input and slot 9 the ack input, and any unused slot gets CODE_ARRAY_0M1.
     */
    @Override
    public L setIOs(T pitModeBlock, L pmReqFbBlock) {

        populateFlagOutputs(pitModeBlock, pmReqFbBlock);

        BitSet msoInputs = pitModeBlock.getMSOInputsBitSet();

        // Counts set mask bits, so the n-th set bit takes the n-th source input. With bits 1 and 4
        // set, slot 1 gets input 0, slot 4 gets input 1, and the other six slots get the unused
        // code.
        byte msoInputsCounter = 0;

        for (int i = 0; i < 8; i++) {

            if (msoInputs.get(i)) {
                byte[] inExVal = pitModeBlock.getBlockManager().getTableManager()
                        .ioToByte(pitModeBlock.getInput(msoInputsCounter));
                // Only the first two bytes of the ioToByte result are written.
                pmReqFbBlock.setByteInputMb1((byte)i, inExVal[0], inExVal[1]);
                msoInputsCounter++;
            } else {
                pmReqFbBlock.setByteInputMb1((byte)i, BlockCodes.CODE_ARRAY_0M1[0], BlockCodes.CODE_ARRAY_0M1[1]);
            }
        }

        // Lock and acknowledge inputs follow the eight MSO inputs
        int inputIndex = 8;
        int linkIndex  = inputIndex + 1;
        {
            String lockInput = pitModeBlock.getLockInput();
            // A lock input counts only when locking is enabled and the name is neither null nor
            // empty.
            if (pitModeBlock.isLockEnabled() && lockInput != null
                    && !lockInput.isEmpty()) {
                byte[] inExVal = pitModeBlock.getBlockManager().getTableManager()
                        .ioToByte(lockInput);
                pmReqFbBlock.setByteInputMb1((byte)inputIndex, inExVal[0], inExVal[1]);
            } else {
                pmReqFbBlock.setByteInputMb1((byte)inputIndex, BlockCodes.CODE_ARRAY_0M1[0], BlockCodes.CODE_ARRAY_0M1[1]);
            }

        }
        {
            String ackInput = pitModeBlock.getAckInput();
            if (pitModeBlock.isAckEnabled() && ackInput != null
                    && !ackInput.isEmpty()) {
                byte[] inExVal = pitModeBlock.getBlockManager().getTableManager()
                        .ioToByte(ackInput);
                pmReqFbBlock.setByteInputMb1((byte)linkIndex, inExVal[0], inExVal[1]);
            } else {
                pmReqFbBlock.setByteInputMb1((byte)linkIndex, BlockCodes.CODE_ARRAY_0M1[0], BlockCodes.CODE_ARRAY_0M1[1]);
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
