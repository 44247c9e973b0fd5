package com.dravera.ie.mpnoz.paste;

import static org.junit.Assert.assertTrue;

import com.dravera.ie.mpnoz.blocks.TableBlock2;
import com.dravera.ie.mpnoz.common.Result;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import java.util.Collections;
import java.util.List;

import org.junit.Test;

/**
 * A check that finds nothing wrong leaves its result as it was handed over: the insert validators,
 * like the error stack parser, only report a failure.
 */
public class BlockMoverImplTest {

    @Test
    public void aMoveThatTheInsertCheckPassesIsAllowed() {
        BlockMoverImpl mover = new BlockMoverImpl();
        mover._insertBlockManager = new InsertBlocksValidator() {
            @Override
            public void canInsertBlocks(BlockWorkspace blockManager, List<TableBlock2> blocks, int newPositionX,
                    int insertPageIndex, int newPositionY, boolean log, boolean showAlert, Result result) {
            }

            @Override
            public String[] getMessages() {
                return new String[0];
            }

            @Override
            public int getMessageCount() {
                return 0;
            }
        };
        assertTrue(mover.moveBlocks(null, Collections.<TableBlock2>emptyList(), 1, 0, 0));
    }
}
