/*
 * Rule set used while pasting or inserting blocks: a pass/fail check with its own message buffer,
 * plus two grid conversions that AbstractBlockPlacer implements.
 */
package com.dravera.ie.mpnoz.paste;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.common.GridPosition;
import com.dravera.ie.mpnoz.common.Result;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import java.util.List;

public interface BlockPasteRules {

    boolean canProceed(int posX, List<TableBlock2> blocks, BlockWorkspace blockManager, int insertPage,
                    int newVirtualY, boolean log, boolean showAlert, Result result);

    String[] getMessages();

    int getMessageCount();

    /**
     * In AbstractBlockPlacer the Y step is scaled by 6 between paste units and block units,
     * depending on isYUnit and on whether the block is an AbstractCopyBlock.
     */
    GridPosition getNewXYForBlock(TableBlock2 block, int posXInc, int posYInc, int insertPageIndex,
                    BlockWorkspace blockManager, boolean isYUnit, boolean isCopyYPosition);

    GridPosition getOffsetGridPosition(TableBlock2 block,int newAbsolutePosX, int newAbsolutePosY, final BlockWorkspace blockManager, boolean isCopyYPosition);
}
