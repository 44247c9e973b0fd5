/*
 * Contract for putting a list of blocks on the clipboard, as a cut or a copy, and for clearing the
 * clipboard.
 */
package com.dravera.ie.mpnoz.paste;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import java.util.List;

public interface BlockCopyService {
  boolean copyBlocks(BlockWorkspace blockManager, List<TableBlock2> blocksToBeCopied, boolean isCutOnly);
  
  boolean clearClipboardContents();

}
