package com.dravera.ie.mpnoz.blocks;

import static org.junit.Assert.assertEquals;

import com.dravera.ie.mpnoz.UserSettingsFolder;
import com.dravera.ie.mpnoz.model.blocks.CopyModuleBlockModel;
import com.dravera.ie.mpnoz.project.BaseModuleTableV87;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

import java.util.Collections;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A base module's feedback loop numbers, which the project file keeps by block position, are
 * given back to the loop blocks when the file is read again.
 */
public class LoopProgramTableTest {

    private static final String LOOP = CopyModuleBlockModel.LOOP_DOT;

    @BeforeClass
    public static void userSettingsFolder() throws Exception {
        UserSettingsFolder.make();
        // no serial ports
        ProgramTableManager.setMultiLiteActive(true);
    }

    @AfterClass
    public static void serialPortsAgain() {
        ProgramTableManager.setMultiLiteActive(false);
    }

    @Test
    public void everyLoopBlockGetsItsNumberBackWhateverTheOrderAndColumn() {
        LoopProgramTable table = (LoopProgramTable) new BaseModuleTableV87(87).getBlockManager();
        LoopOutputBlock farRight = output(table, 130, 2, 3);
        LoopOutputBlock left = output(table, 5, 3, 4);
        LoopInputBlock first = input(table, 7, 4, 3);
        LoopInputBlock second = input(table, 9, 5, 4);
        table.addBlockToVector(farRight);
        table.addBlockToVector(left);
        table.addBlockToVector(first);
        table.addBlockToVector(second);
        byte[] written = table.generateLOOPBlockIdAndPositionByteStream();

        farRight.setOutput(LOOP + 1);
        left.setOutput(LOOP + 1);
        first.setInput(LOOP + 1);
        second.setInput(LOOP + 1);

        // read into a block list that is ordered otherwise than the file's entries
        Collections.reverse(table._blocks);
        table.parseLOOPBlockIdsAndPositions(written);

        assertEquals(3, farRight.getLOOPOutputNumber());
        assertEquals(4, left.getLOOPOutputNumber());
        assertEquals(3, first.getLOOPOutputNumber());
        assertEquals(4, second.getLOOPOutputNumber());
    }

    @Test
    public void loopInputsWithoutLoopOutputsAreReadFromTheStart() {
        LoopProgramTable table = (LoopProgramTable) new BaseModuleTableV87(87).getBlockManager();
        LoopInputBlock input = input(table, 7, 4, 6);
        table.addBlockToVector(input);
        byte[] written = table.generateLOOPBlockIdAndPositionByteStream();
        input.setInput(LOOP + 1);

        table.parseLOOPBlockIdsAndPositions(written);

        assertEquals(6, input.getLOOPOutputNumber());
    }

    private static LoopOutputBlock output(LoopProgramTable table, int x, int y, int number) {
        LOOPOutputBlockBuilder builder = LoopOutputBlock.createOutputBuilder(
                SafetyBlockType.COPY_MODULE_FEEDBACK_LOOP_OUTPUT_BLOCK, x, y, LOOP + number);
        builder.blockManager(table);
        return builder.build();
    }

    private static LoopInputBlock input(LoopProgramTable table, int x, int y, int number) {
        LOOPInputBlockBuilder builder = LoopInputBlock.createInputBuilder(
                SafetyBlockType.COPY_MODULE_FEEDBACK_LOOP_INPUT_BLOCK, x, y, LOOP + number);
        builder.blockManager(table);
        return builder.build();
    }
}
