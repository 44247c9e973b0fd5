package com.dravera.ie.mpnoz.paste;

import com.dravera.ie.mpnoz.core.editor.blocks.Block;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import java.util.List;

/**
 * Copies blocks to the clipboard; isCutOnly marks a cut rather than a copy.
 */
public interface BlockCopyService {
  boolean copyBlocks(BlockWorkspace blockManager, List<Block> blocksToBeCopied, boolean isCutOnly);
  
  boolean clearClipboardContents();

}
