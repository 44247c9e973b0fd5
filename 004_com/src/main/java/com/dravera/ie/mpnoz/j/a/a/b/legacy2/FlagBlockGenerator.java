/*
 * Builds a concrete digital coder block for BS generation from a generic digital block, following
 * the same steps as the decoder generator. It picks the base module type from the table manager,
 * creates the block with LegacyBlockFactory, and copies the inputs-enabled bit set and the
 * error-output flag. It then runs the inherited setIOs and adds IDs on the mB1 base. Its hooks
 * mirror the decoder's: inputs span eight fixed slots keyed by the enabled bits, while outputs
 * follow the source's own count and availability.
 */
package com.dravera.ie.mpnoz.j.a.a.b.legacy2;

import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.blocks.AbstractDigitalCoderBlock;
import com.dravera.ie.mpnoz.analog.blocks.BlockCodes;
import com.dravera.ie.mpnoz.blocks.GenericDigitalBlock;
import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
import com.dravera.ie.mpnoz.j.a.a.block.BlockGenerator;
import com.dravera.ie.mpnoz.j.a.a.block.IoFlagPopulator;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import java.util.BitSet;

public class FlagBlockGenerator<T extends GenericDigitalBlock, L extends AbstractDigitalCoderBlock> extends IoFlagPopulator<T,L> implements BlockGenerator<T,L> {

    public FlagBlockGenerator() {
    }

    @Override
    public L generateBlockForBS(T genericDigitalBlock) throws BlockCreationException {
        ProgramTableManager tableManager = genericDigitalBlock.getBlockManager().getTableManager();

        // Create a blocks factory instance
        LegacyBlockFactory blockFactory = new LegacyBlockFactory();
        // Create the block for a given base type
        BaseModuleType baseModuleType = BaseModuleType.M_B1_BASE_TYPE ;
        // As in the decoder generator, M_B0 results only for an mBX family without mB1 or device
        // program support.
        if(tableManager.is_mBXBaseModuleFamily()) {
            if(tableManager.supportsmB1OrDevicePrograms()) {
                baseModuleType = BaseModuleType.M_B1_BASE_TYPE;
            } else {
                baseModuleType = BaseModuleType.M_B0_BASE_TYPE;
            }
        }

        AbstractDigitalCoderBlock block = (AbstractDigitalCoderBlock) blockFactory.createBlockForBSGeneration(baseModuleType, genericDigitalBlock.getBlockType(), genericDigitalBlock.getX(), genericDigitalBlock.getY());

        block.setBlockManager(genericDigitalBlock.getBlockManager());
        block.setInputsEnabledConfig(genericDigitalBlock.getInputsEnabledBitSet());

        // The boolean error output is stored as a byte: 1 for true, 0 for false.
        block.setErrorOutputConfig(genericDigitalBlock.getErrorOutput()?(byte)1:(byte)0);

        block = setIOs(genericDigitalBlock, (L) (block));

        // Only the M_B1 base type also carries the diagnostic module ID and the unique ID
        if(baseModuleType == BaseModuleType.M_B1_BASE_TYPE) {
            block.setmB1PlusDiagnosticID(genericDigitalBlock.getDiagnosticModuleID());
            block.setUniqueId(genericDigitalBlock.getUniqueId());
        }

        return (L) block;
    }

    @Override
    protected void populateFlagInputs(T blockDef, L targetBlock) {
        final BitSet inputsActive =  blockDef.getInputsEnabledBitSet();
        // All eight input slots are written. A disabled slot gets the CODE_ARRAY_0M1 pair, and no
        // int values are set for inputs.
        for(byte inIndx = 0; inIndx < 8; inIndx++ ) {
            if(inputsActive.get(inIndx)) {
                final byte[] fatherAttributes = blockDef.getByteInput(inIndx);
                targetBlock.setByteInput(inIndx, fatherAttributes[0], fatherAttributes[1]);
            } else {
                targetBlock.setByteInput(inIndx, BlockCodes.CODE_ARRAY_0M1[0], BlockCodes.CODE_ARRAY_0M1[1]);
            }
        }
    }

    @Override
    protected void populateFlagOutputs(T blockDef, L targetBlock) {
        final int outputCount = blockDef.getNumOutputs();
        // Each available output copies both its byte and int pairs, and an unavailable one gets
        // the CODE_ARRAY_01 byte and int constants.
        for(byte outIndx = 0; outIndx < outputCount; outIndx++ ) {
            if(blockDef.isOutputAvailable(outIndx)) {
                final byte[] byteAtt = blockDef.getByteOutput(outIndx);
                targetBlock.setByteOutput(outIndx, byteAtt[0], byteAtt[1]);
                final int[] intAtt = blockDef.getIntOutput(outIndx);
                targetBlock.setIntOutput(outIndx, intAtt[0], intAtt[1]);
            } else {
                targetBlock.setByteOutput( outIndx, BlockCodes.CODE_ARRAY_01[0], BlockCodes.CODE_ARRAY_01[1]);
                targetBlock.setIntOutput(outIndx, BlockCodes.CODE_ARRAY_01_INT[0],  BlockCodes.CODE_ARRAY_01_INT[1]);
            }
        }
    }

}
