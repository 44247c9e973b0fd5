/*
 * Contract for pasting blocks at a grid cell in a workspace, checking whether a paste may go
 * ahead, and collecting messages about it.
 */
package com.dravera.ie.mpnoz.paste;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.common.IPasteResult;
import com.dravera.ie.mpnoz.util.BlockConnection;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import java.util.List;

public interface BlockPasteService {

    IPasteResult pasteBlocks(int newGridX, int newGridY, BlockWorkspace blockManager);

    /**
     * This form takes the blocks, the copy data and the connections explicitly, as lists of the
     * same types that ClipboardCopier stores.
     */
    IPasteResult pasteBlocks(int newGridX, int newGridY, BlockWorkspace blockManager, List<TableBlock2> mPasteBlock,
                             List<Object> mCopyData, List<BlockConnection> mConnections,
                             boolean isLibraryBlock, boolean logMessages);

    boolean canPaste(BlockWorkspace blockManager, int insertPageIndex, int newPositionY);

    void addMessage(String newMessage);

    boolean isSameProject();

    String[] getMessages();

    int getMessageCount();

    List<TableBlock2> getPasteBlocksWithRelativeXY();
}
