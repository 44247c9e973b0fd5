/*
 * Adds a third rule set, the shared paste rules, after the basic validator's two, and appends its
 * messages to the same buffer.
 */
package com.dravera.ie.mpnoz.paste;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.common.Result;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;

import java.util.List;

class PositionalInsertValidator extends BasicInsertValidator {

  private static final long serialVersionUID = -3954290652737997697L;
  BlockPasteRules _pasteRulesManager = BlockPasteRulesFactory.getPasteRules();

  public PositionalInsertValidator() {

  }

  @Override
  public void canInsertBlocks(BlockWorkspace blockManager, List<TableBlock2> blocks, int newPositionX, int insertPageIndex,
                              int newVirtualPositionY, boolean log, boolean showAlert, Result result) {
    super.canInsertBlocks(blockManager, blocks, newPositionX, insertPageIndex,
      newVirtualPositionY, log, showAlert, result);


    // The result must be a PasteResult, and the positional flag set here stays true only if the
    // paste rules below pass.
    if(!result.getResult()){
      ((PasteResult)result).setPositionalError(true);
    }

    // Runs even when the basic checks have already failed.
    if (!_pasteRulesManager.canProceed(newPositionX, blocks, blockManager, newVirtualPositionY,
                                       insertPageIndex, log, showAlert, result)) {
      // A failure of the paste rules clears the positional flag, so the flag ends true only when
      // the basic checks alone failed.
      result.setResult(false);
      //workspace cleaning
      for (TableBlock2 block : blocks) {
        block.freeDiagnosticModuleId();
      }
      ((PasteResult)result).setPositionalError(false);

      int messageCount = _pasteRulesManager.getMessageCount();
      String[] messages = _pasteRulesManager.getMessages();
      for (int i = 0; i < messageCount; i++) {
        addMessage(messages[i]);
      }

    }
  }
}
