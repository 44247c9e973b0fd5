package com.dravera.ie.mpnoz.model.inputblock;

import static org.junit.Assert.assertEquals;

import com.dravera.ie.mpnoz.UserSettingsFolder;
import com.dravera.ie.mpnoz.blocks.PitModeBlock;
import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.gui.workspace.blocks.BlockFactory;
import com.dravera.ie.mpnoz.hardware.MacroByteStreamSerializerTest;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.project.TableRegistry;

import java.util.Arrays;
import java.util.BitSet;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The PIT mode flex block's dialog (OK): the saved block holds the MSO inputs the user chose.
 */
public class PitModeFlexBlockTest {

    @BeforeClass
    public static void userSettingsFolder() throws Exception {
        UserSettingsFolder.make();
        ProgramTableManager.setMultiLiteActive(true);
        ProgramTableManager table = TableRegistry.getTableForVersion(100, false);
        ProgramTableManager.setMultiLiteActive(false);
        // the current program's table gives the blocks their block manager
        MacroByteStreamSerializerTest.setMiddlewareWithTable(table);
    }

    @Test
    public void anInputOnceChosenForTheDisabledAcknowledgeStaysAnMsoInput() {
        final PitModeBlock placed = BlockFactory.createPITmodeFlexBlock();
        final TableBlock2[] saved = new TableBlock2[1];
        PitModeFlexBlock controller = new PitModeFlexBlock(null) {
            @Override public TableBlock2 getBlock() { return placed; }
            @Override public void saveBlock(TableBlock2 newBlock) { saved[0] = newBlock; }
        };
        controller.setAcknowledgeEnabled(true);
        controller.setAckInput("a1.i2");
        controller.setAcknowledgeEnabled(false);
        BitSet mso = new BitSet();
        mso.set(0, 2);
        controller.setMSOInputBitSet(mso);
        controller.setConfiguredInputs(Arrays.asList("a1.i1", "a1.i2"));

        controller.processBlock();

        assertEquals(Arrays.asList("a1.i1", "a1.i2"), ((PitModeBlock) saved[0]).getAllInputs());
    }
}
