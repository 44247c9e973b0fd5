/*
 * Converts a source burner block into a logic-layer burner block. The target is a BmsBlock when
 * the table manager reports the mB1 family and supports the burner management feature, and the
 * plain burner block otherwise. Configuration, steps and block manager are copied first, then
 * setIOs fills the I/O data. The diagnostic and unique IDs move only when both blocks are mB1+
 * blocks. The two overrides copy two byte values and two int values per input and output, index by
 * index.
 */
package com.dravera.ie.mpnoz.core.project.blocks.block.burner;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.j.a.a.block.IoFlagPopulator;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.analog.blocks.BmsBlock;
import com.dravera.ie.mpnoz.blocks.BurnerBlock;
import com.dravera.ie.mpnoz.fileformat2.features.FeatureId;
import com.dravera.ie.mpnoz.j.a.a.block.BlockGenerator;
import com.dravera.ie.mpnoz.middleware.burnerModel.BurnerConfiguration;
import java.util.List;

public class BurnerBlockGenerator<T extends BurnerBlock, L extends com.dravera.ie.mpnoz.core.logic.blocks.burner.BurnerBlock> extends IoFlagPopulator<T, L>
    implements BlockGenerator<T, L> {

    @Override
    public L generateBlockForBS(T fromBlock) throws BlockCreationException {
        // Narrowing to a byte wraps any x outside -128..127.
        byte xPosition = (byte) fromBlock.getX();
        int yPosition = fromBlock.getY();
        BurnerConfiguration burnerData = fromBlock.getBurnerConfigurationData();

        // Burner steps
        List steps = fromBlock.getSteps();

        List<Integer> networkConnectionList = null;

        ProgramTableManager tableMgr = fromBlock.getBlockManager().getTableManager();
        L block = null;
        if (tableMgr.is_mB1BaseModuleFamily()) {
            // check mB1+ product profiles
            if (tableMgr.isFeatureSupported(FeatureId.BURNER_MANAGEMENT_FEATURE)) {
                // use BME Block
                block = (L) new BmsBlock(xPosition, yPosition);
            } else {
                // Use burner Block
                block = (L) new com.dravera.ie.mpnoz.core.logic.blocks.burner.BurnerBlock(xPosition, yPosition);
            }
        } else {
            // use Burner Block
            block = (L) new com.dravera.ie.mpnoz.core.logic.blocks.burner.BurnerBlock(xPosition, yPosition);
        }
        block.setBurnerConfigurationData(burnerData);
        // The second argument negates the configuration's tightness-control-during-pre-purge flag,
        // so true there passes false.
        block.setBurnerStepData(steps,!burnerData.isTightnessControlDuringPrePurge());
        block.setBlockManager(fromBlock.getBlockManager());
        L burnerBlock = setIOs(fromBlock,block);
 
        // Both the generated block and the source must report mB1+; otherwise the diagnostic and
        // unique IDs stay unset.
        if((burnerBlock.isMB1PlusBlock()) && (fromBlock.isMB1PlusBlock())){
            // Transfer Diagnostic ID
            burnerBlock.setmB1PlusDiagnosticID(fromBlock.getDiagnosticModuleID());
            burnerBlock.setUniqueId(fromBlock.getUniqueId());
        }
        
        
        return burnerBlock;
    }

    /**
     * Copies the byte and int data of every input to the generated block.
     */
    @Override
    protected void populateFlagInputs(T fromBlock, L storeTo) {
        int inputIteration = fromBlock.getNumInputs();
        for (byte i = 0; i < inputIteration; i++) {
            byte[] byteInput = fromBlock.getByteInput(i);
            // Only elements 0 and 1 of each array are copied, so each source array needs at least
            // two entries.
            storeTo.setByteInput(i, byteInput[0], byteInput[1]);
            int[] intInput = fromBlock.getIntInput(i);
            storeTo.setIntInput(i, intInput[0], intInput[1]);
        }
    }

    /**
     * Copies the byte and int data of every output to the generated block.
     */
    @Override
    protected void populateFlagOutputs(T fromBlock, L storeTo) {
        int outputsIteration = fromBlock.getNumOutputs();
        for (byte outputIndex = 0; outputIndex < outputsIteration; outputIndex++) {
            byte[] byteOutput = fromBlock.getByteOutput(outputIndex);
            // Same layout as the inputs: elements 0 and 1 of each byte and int array go to the
            // output at the same index.
            storeTo.setByteOutput(outputIndex, byteOutput[0], byteOutput[1]);
            int[] intOutput = fromBlock.getIntOutput(outputIndex);
            storeTo.setIntOutput(outputIndex, intOutput[0], intOutput[1]);
        }
    }

}
