/*
 * Builds a concrete digital decoder block for BS generation from a generic double block. The base
 * module type decides the class through DecoderBlockFactory. The outputs-enabled bit set and the
 * input set are then copied, and the inherited setIOs fills the inputs and outputs. mB1 plus
 * blocks on the mB1 base also receive their diagnostic module ID and unique ID. The two overridden
 * hooks define how each input and output slot is copied from the source or filled with a fixed
 * code pair.
 */
package com.dravera.ie.mpnoz.j.a.a.b.decoder;

import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.analog.blocks.BlockCodes;
import com.dravera.ie.mpnoz.analog.blocks.DigitalDecoderBlock2;
import com.dravera.ie.mpnoz.blocks.GenericDoubleBlock;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
import com.dravera.ie.mpnoz.j.a.a.block.BlockGenerator;
import com.dravera.ie.mpnoz.j.a.a.block.IoFlagPopulator;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import java.util.BitSet;

public class DecoderBlockGenerator<T extends GenericDoubleBlock, L extends DigitalDecoderBlock2 > extends IoFlagPopulator<T,L>  implements BlockGenerator<T,L> {

    @Override
    public L generateBlockForBS(T genericDigitalDecoderBlock) throws BlockCreationException {
        ProgramTableManager tableManager = genericDigitalDecoderBlock.getBlockManager().getTableManager();

        // Create a blocks factory instance
        DecoderBlockFactory blockFactory = new DecoderBlockFactory();
        // Create the block for a given base type
        BaseModuleType baseModuleType = BaseModuleType.M_B1_BASE_TYPE ;
        // M_B0 is chosen only for an mBX family that does not support mB1 or device programs;
        // every other case, including a non-mBX family, keeps M_B1.
        if(tableManager.is_mBXBaseModuleFamily()) {
            if(tableManager.supportsmB1OrDevicePrograms()) {
                baseModuleType = BaseModuleType.M_B1_BASE_TYPE;
            } else {
                baseModuleType = BaseModuleType.M_B0_BASE_TYPE;
            }
        }

        L block = (L) blockFactory.createBlockForBSGeneration(baseModuleType, genericDigitalDecoderBlock.getBlockType(), genericDigitalDecoderBlock.getX(), genericDigitalDecoderBlock.getY());


        block.setBlockManager(genericDigitalDecoderBlock.getBlockManager());
        block.setOutputsEnabledConfig(genericDigitalDecoderBlock.getOutputsEnabledBitSet());

        block.setInputSetConfig(genericDigitalDecoderBlock.getInputSet());

        block = setIOs(genericDigitalDecoderBlock, block);

        // Only mB1 plus blocks on the M_B1 base type also carry the diagnostic module ID and the unique ID
        if(baseModuleType == BaseModuleType.M_B1_BASE_TYPE && genericDigitalDecoderBlock.isMB1PlusBlock()) {
            block.setmB1PlusDiagnosticID(genericDigitalDecoderBlock.getDiagnosticModuleID());
            block.setUniqueId(genericDigitalDecoderBlock.getUniqueId());
        }

        return block;
    }

    @Override
    protected void populateFlagInputs(T logicBlock, L targetBlock) {
        final int inputsCount = logicBlock.getNumInputs();
        // Inputs run up to the source's own input count. An available input copies both its byte
        // pair and its int pair; a missing one gets the CODE_ARRAY_0M1 byte and int constants.
        for(byte inIndx = 0; inIndx < inputsCount; inIndx++ ) {
            if(logicBlock.isInputAvailable(inIndx)) {
                final byte[] fatherAttributes = logicBlock.getByteInput(inIndx);
                targetBlock.setByteInput(inIndx, fatherAttributes[0], fatherAttributes[1]);
                final int[] integerAttributes = logicBlock.getIntInput(inIndx);
                targetBlock.setIntInput(inIndx,integerAttributes[0],integerAttributes[1]);
            } else {
                targetBlock.setByteInput(inIndx, BlockCodes.CODE_ARRAY_0M1[0], BlockCodes.CODE_ARRAY_0M1[1]);
                targetBlock.setIntInput(inIndx, BlockCodes.CODE_ARRAY_0M1_INT[0], BlockCodes.CODE_ARRAY_0M1_INT[1]);
            }
        }
    }

    @Override
    protected void populateFlagOutputs(T logicBlock, L targetBlock) {
        final BitSet outputsActive =  logicBlock.getOutputsEnabledBitSet();
        // Outputs always cover eight slots, chosen by the source's outputs-enabled bits rather
        // than by availability. Only byte pairs are written here, and disabled slots get the
        // CODE_ARRAY_01 pair.
        for(byte outIndx = 0; outIndx < 8; outIndx++ ) {
            if(outputsActive.get(outIndx)) {
                final byte[] fatherAttributes = logicBlock.getByteOutput(outIndx);
                targetBlock.setByteOutput(outIndx, fatherAttributes[0], fatherAttributes[1]);
            } else {
                targetBlock.setByteOutput(outIndx, BlockCodes.CODE_ARRAY_01[0], BlockCodes.CODE_ARRAY_01[1]);
            }
        }
    }

}
