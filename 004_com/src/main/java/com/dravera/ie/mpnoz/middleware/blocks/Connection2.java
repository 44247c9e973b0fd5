/*
 * Describes one wire from a source block's output pin to a target block's input pin, captured when
 * the builder walks a block's inputs. The constructor copies the blocks' page and x positions,
 * asks the block workspace for a virtual y position and derives block keys, so later readers need
 * not touch the blocks again; only the two pin numbers can change afterwards, through their
 * setters.
 */
package com.dravera.ie.mpnoz.middleware.blocks;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.blocks.AbstractIOBlock;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.InputBlock2;

public class Connection2 {

  private final TableBlock2   _sourceBlock;
  private final TableBlock2   _targetBlock;
  private int           _sourceOutputNumber;
  private int           _targetInputNumber;
  private final int     _sourceBlockXPos;
  private final int     _sourceBlockYPos;
  private final int     _sourceBlockPageNumber;
  private final int     _targetBlockXPos;
  private final int     _targetBlockYPos;
  private final int     _targetBlockPageNumber;
  private final int     _sourceBlockID;
  private final int     _targetBlockID;

  public Connection2(
          TableBlock2 sourceBlock,
          TableBlock2 targetBlock,
          int sourceOutputNumber,
          int targetInputNumber,
          ProgramTableManager programTableManager) {

    _sourceBlock = sourceBlock;
    _targetBlock = targetBlock;
    _sourceOutputNumber = sourceOutputNumber;
    _targetInputNumber = targetInputNumber;

    BlockWorkspace blockWorkspace = programTableManager.getBlockManager();
    // The workspace's virtual y is shifted down by one for every source that is not an
    // InputBlock2, e.g. virtual y 4 is stored as 5 for a logic block but stays 4 for an
    // InputBlock2.
    int sourceBlockYPos = blockWorkspace.getVirtualYPosition(sourceBlock.getX(), sourceBlock.getY());
    if (!(_sourceBlock instanceof InputBlock2)) {
      sourceBlockYPos++;
    }
    _sourceBlockXPos = sourceBlock.getX();
    _sourceBlockYPos = sourceBlockYPos;
    _sourceBlockPageNumber = sourceBlock.getPageNumber();

    int targetBlockYPos = blockWorkspace.getVirtualYPosition(targetBlock.getX(), targetBlock.getY());
    // Targets get the same one-row shift unless they are AbstractIOBlock instances.
    if (!(_targetBlock instanceof AbstractIOBlock)) {
      targetBlockYPos++;
    }
    _targetBlockXPos = targetBlock.getX();
    _targetBlockYPos = targetBlockYPos;
    _targetBlockPageNumber = targetBlock.getPageNumber();

    // Both keys use the source page's column count; blockKey ignores it, so the target key is the
    // same even when the pages differ.
    int columnsCount = blockWorkspace.getTableManager().getColumnCountOfPage(sourceBlock.getPageNumber());
    _sourceBlockID = BlockRegistryBuilder.blockKey(sourceBlock.getX(), sourceBlock.getY(), columnsCount);
    _targetBlockID = BlockRegistryBuilder.blockKey(targetBlock.getX(), targetBlock.getY(), columnsCount);
  }

  public int getSourceOutputNumber() {
    return _sourceOutputNumber;
  }

  public void setSourceOutputNumber(int outputNumber) {
    _sourceOutputNumber = outputNumber;
  }

  public int getTargetInputNumber() {
    return _targetInputNumber;
  }

  public void setTargetInputNumber(int inputNumber) {
    _targetInputNumber = inputNumber;
  }

  public int getSourceBlockXPos() {
    return _sourceBlockXPos;
  }

  public int getSourceBlockYPos() {
    return _sourceBlockYPos;
  }

  public int getSourceBlockPageNumber() {
    return _sourceBlockPageNumber;
  }

  public int getTargetBlockXPos() {
    return _targetBlockXPos;
  }

  public int getTargetBlockYPos() {
    return _targetBlockYPos;
  }

  public int getTargetBlockPageNumber() {
    return _targetBlockPageNumber;
  }

  public int getSourceBlockID() {
    return _sourceBlockID;
  }

  public int getTargetBlockID() {
    return _targetBlockID;
  }

  
}
