/*
 * Converts a program SpeedMonitorBlock into the matching AbstractSpeedMonitorBlock subclass. It
 * resolves the hardware module at the source's hardware position and lets LegacyBlockFactory
 * choose the class from the input device type, that module's hardware byte and the reset mode. It
 * then copies the manager, position, shaft break flag and axis settings before setIOs. The two
 * overrides replace IoFlagPopulator's copying: inputs are copied pair by pair for each index, and
 * outputs 0 to 3 go to dedicated setters.
 */
package com.dravera.ie.mpnoz.j.a.a.b.legacyinput;
import com.dravera.ie.mpnoz.j.a.a.block.BlockCreationException;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import com.dravera.ie.mpnoz.core.program.blocks.SpeedMonitorBlock;
import com.dravera.ie.mpnoz.j.a.a.block.BlockGenerator;
import com.dravera.ie.mpnoz.j.a.a.block.IoFlagPopulator;
import com.dravera.ie.mpnoz.blocks2.AbstractSpeedMonitorBlock;
import com.dravera.ie.mpnoz.hardware.module.HardwareModule2;

public class LegacyInputOutputBlockGenerator<T extends SpeedMonitorBlock, L extends AbstractSpeedMonitorBlock> extends IoFlagPopulator<T, L> implements BlockGenerator<T, L> {

    @Override
    public L generateBlockForBS(T sourceBlock) throws BlockCreationException {
        ProgramTableManager tableManager = sourceBlock.getBlockManager().getTableManager();
        AbstractSpeedMonitorBlock retBlock;
        
        LegacyBlockFactory legacyFactory = new LegacyBlockFactory(); 
        
        // The hardware byte of this module becomes the module ID key in LegacyBlockFactory. It
        // must therefore be one of the IDs listed there for the source's device type and mode.
        HardwareModule2 associatedHardware = tableManager.getHardwareModuleFromPosition(sourceBlock.getHWPositionWrappper());

        retBlock = legacyFactory.createBlockForBSGeneration(sourceBlock.getInputDeviceType(), associatedHardware.getHardwareByte(), sourceBlock.getResetType(), sourceBlock.getX(),
                sourceBlock.getY());
        // The legacy classes take only the position in their constructors, so these settings are
        // copied onto the new block after it is built.
        retBlock.setBlockManager(sourceBlock.getBlockManager());
        retBlock.setHardwarePosition(sourceBlock.getHWPositionWrappper().getPosition());
        retBlock.setShaftBreakMonitoringEnabled(sourceBlock.isShaftBreakMonitoringEnabled());
        retBlock.setAxis(sourceBlock.getAxis());
        retBlock.setAxisType(sourceBlock.getAxisType());
        return setIOs(sourceBlock, (L) retBlock);
    }

    @Override
    protected void populateFlagInputs(T sourceBlock, L targetBlock) {
        int numInputs = targetBlock.getNumInputs();

        // The number of inputs comes from the target. Input 0 is always copied, and other inputs
        // only when the source reports them as available. With three target inputs and input 1
        // unavailable, inputs 0 and 2 are copied.
        for(byte i = 0; i < numInputs; i++) {
            if(i == 0 || sourceBlock.isInputAvailable(i)) {
                byte[] byteFlagInput = sourceBlock.getByteInput(i);
                // Both elements of the byte pair and the int pair are moved, so the source arrays
                // must hold at least two entries.
                targetBlock.setByteInput(i, byteFlagInput[0], byteFlagInput[1]);
                int[] intFlagInput = sourceBlock.getIntInput(i);
                targetBlock.setIntInput(i, intFlagInput[0], intFlagInput[1]);
            }
        }
    }

    @Override
    protected void populateFlagOutputs(T sourceBlock, L targetBlock) {
        byte[] byteOutput;
        int[] intOutput;
        int numOutputs = targetBlock.getNumOutputs();

        // Both source arrays are read before the index check, so the source must answer for every
        // index below the target's output count, even though indexes from 4 upward are then
        // ignored.
        for(byte i = 0; i < numOutputs; i++) {
            byteOutput = sourceBlock.getByteOutput(i);
            intOutput = sourceBlock.getIntOutput(i);

            if(i == 0) {
                // Output 0 passes only byteOutput[1] to the standstill setter but gives both int
                // elements to setIntOutput. Outputs 1 to 3 use only element 1 of each array.
                targetBlock.setStandStillOutput(byteOutput[1]);
                targetBlock.setIntOutput((byte) 0, intOutput[0], intOutput[1]);
            } else if(i == 1) {
                targetBlock.setRotationExceedOutput(byteOutput[1]);
                targetBlock.setRotationExceedOutputForIntStream(intOutput[1]);
            } else if(i == 2) {
                targetBlock.setRightMotionOutput(byteOutput[1]);
                targetBlock.setRightMotionOutputForIntStream(intOutput[1]);
            } else if(i == 3) {
                targetBlock.setLeftMotionOutput(byteOutput[1]);
                targetBlock.setLeftMotionOutputForIntStream(intOutput[1]);
            }
        }
    }

}
