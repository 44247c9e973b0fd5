/*
 * Checks whether blocks can be inserted by running two rule sets, modifier rules and then pattern
 * rules, and copying their messages into this validator's own capped array. Each canInsertBlocks
 * call first clears the previous messages. A failing rule set sets the shared Result to false and
 * appends its messages. Callers should read getMessages together with getMessageCount, since slots
 * past the count hold empty strings.
 */
package com.dravera.ie.mpnoz.paste;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.common.Result;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.List;

class BasicInsertValidator implements InsertBlocksValidator, Serializable {

  private static final long serialVersionUID = -1024565669175939205L;
  private static final int MAX_MESSAGES = 100;
  String[] messages = new String[MAX_MESSAGES];
  private int messageCounter = 0;

  /**
   * Both rule objects come from the factory once, when the validator is created, and are reused on
   * every call.
   */
  BlockPasteRules _blockModifierManager = BlockPasteRulesFactory.getBlockModifierRules();
  BlockPasteRules _blockPatternManager = BlockPasteRulesFactory.getPatternRules();

  BasicInsertValidator() {

    messages = new String[MAX_MESSAGES];
    messageCounter = 0;
  }


  @Override
  public void canInsertBlocks(BlockWorkspace blockManager, List<TableBlock2> blocks, int newPositionX, int insertPageIndex,
                              int newPositionY, boolean log, boolean showAlert, Result result) {


    clearMessages();
    // There is no early return, so pattern-rule messages are appended after modifier messages and
    // both failures show up in one pass.
    if (!_blockModifierManager.canProceed(newPositionX, blocks, blockManager, newPositionY,
                                          insertPageIndex, log, showAlert, result)) {
      result.setResult(false);
      int messageCount = _blockModifierManager.getMessageCount();
      String[] messages = _blockModifierManager.getMessages();
      // Only the first getMessageCount entries are copied, so unused slots are skipped.
      for (int i = 0; i < messageCount; i++) {
        addMessage(messages[i]);
      }
    }

    if (!_blockPatternManager.canProceed(newPositionX, blocks, blockManager, newPositionY,
                                         insertPageIndex, log, showAlert, result)) {
      result.setResult(false);
      int messageCount = _blockPatternManager.getMessageCount();
      String[] messages = _blockPatternManager.getMessages();
      for (int i = 0; i < messageCount; i++) {
        addMessage(messages[i]);
      }
    } else {
      // The workspace is sorted whenever the pattern rules pass, even if the modifier rules failed
      // above.
      blockManager.sort();
    }
  }


  @Override
  public String[] getMessages() {
    return messages;
  }

  void clearMessages() {
    messageCounter = 0;
    for (int i = 0; i < MAX_MESSAGES; i++) {
      messages[i] = "";
    }
  }

  /**
   * Messages 1 to 99 fill slots 0 to 98. After that, the last slot holds the overflow text with
   * the count beyond 99; the 105th message gives 6.
   */
  void addMessage(String newMessage) {
    ++messageCounter;

    if (messageCounter >= MAX_MESSAGES) {
      MessageFormat txt =
        new MessageFormat(MPNOZResourceManager.instance().getResourceString("GRP_PASTE-ERROR-MESSAGE_MORE_ERRORS"));
      Object[] operand = new Object[1];
      operand[0] = new Integer(messageCounter - (MAX_MESSAGES - 1)).toString();
      messages[MAX_MESSAGES - 1] = txt.format(operand).toString();
    } else {
      messages[messageCounter - 1] = newMessage;
    }
  }

  @Override
  public int getMessageCount() {
    // The count is capped at 100 so that loops over getMessages stay inside the array.
    if (messageCounter >= MAX_MESSAGES) {
      return MAX_MESSAGES;
    } else {
      return messageCounter;
    }
  }
}
