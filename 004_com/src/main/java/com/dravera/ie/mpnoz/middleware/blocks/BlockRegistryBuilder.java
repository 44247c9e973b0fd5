/*
 * Sorts every block of the current program into the roles of a fresh BlockRegistry and records the
 * wires feeding each block's inputs. build() points the shared static registry at a new instance,
 * then collectBlocks walks the table blocks plus the non-table blocks, puts each into one map by a
 * chain of type tests and calls collectConnections for it. Both helpers write into that static
 * field, so they only work after build() has set it.
 */
package com.dravera.ie.mpnoz.middleware.blocks;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.util.BlockConnection;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.blocks.AbstractIOBlock;
import com.dravera.ie.mpnoz.blocks.AbstractBlock4;
import com.dravera.ie.mpnoz.blocks.AbstractStatusBlock;
import com.dravera.ie.mpnoz.blocks.AbstractTimeBlock;
import com.dravera.ie.mpnoz.blocks.CascadingInputBlock;
import com.dravera.ie.mpnoz.blocks.CascadingOutputBlock;
import com.dravera.ie.mpnoz.blocks.CrossRefBlock;
import com.dravera.ie.mpnoz.blocks.FieldbusCopyBlock2;
import com.dravera.ie.mpnoz.blocks.FunctionBlockBase;
import com.dravera.ie.mpnoz.blocks.InputBlock2;
import com.dravera.ie.mpnoz.blocks.LogicBlockElement;
import com.dravera.ie.mpnoz.blocks.MacroBlock;
import com.dravera.ie.mpnoz.blocks.NegationBlock;
import com.dravera.ie.mpnoz.blocks.NegationType;
import com.dravera.ie.mpnoz.blocks.PitReaderConfig;
import com.dravera.ie.mpnoz.blocks.PressValveOutputBlock;
import com.dravera.ie.mpnoz.blocks.SafetyBlockType;
import com.dravera.ie.mpnoz.blocks.SafetyMatBlock;
import com.dravera.ie.mpnoz.blocks.UserMessageBlock;
import com.dravera.ie.mpnoz.blocks2.AbstractIoBlock;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class BlockRegistryBuilder {

  private static BlockRegistry registry;

  private static final Logger log = LoggerFactory.getLogger(BlockRegistryBuilder.class);

  public static BlockRegistry build() {
    registry = new BlockRegistry();
    collectBlocks();
    return registry;
  }

  /**
   * Row-major position: for x 2, y 3 and 10 columns it gives 10*3+2 = 32.
   */
  public static int linearIndex(int x, int y, int columnsCount) {
    return columnsCount * y + x;
  }

  // the column count is not part of the key
  public static int blockKey(int x, int y, int columnsCount) {
    // x is narrowed to a byte and moved to the upper 16 bits with y added below, so x 3, y 5 gives
    // 3*65536+5 = 196613; the page number is not part of the key either.
    int blockKey = ((byte) x << 16) + y;
    return blockKey;
  }

  private static void collectBlocks() {

    // Blocks come from the program currently open in the middleware's project; each page's column
    // count is looked up only to pass to blockKey.
    final ProgramTableManager tableManager = MiddlewareHolder.getMiddleware().getProject().getCurrentProgram().getTableManager();
    // get all the blocks
    List<TableBlock2> allBlocks = Lists.newArrayList(tableManager.getBlocks());

    // and add some non-table blocks
    allBlocks.addAll(tableManager.getBlockManager().getNonTableBlocks());

    // loop over all of them
    for (TableBlock2 block : allBlocks) {
      log.debug(block.toString());
      // The tests run in order and the first match wins, so a block that satisfies several
      // branches lands only in the first one.
      if ((block instanceof FunctionBlockBase) || (block instanceof CascadingInputBlock) || (block instanceof AbstractStatusBlock)
              || (block instanceof SafetyMatBlock) || (block instanceof PitReaderConfig)) {

        registry.getInputBlocks().put(
                blockKey(block.getX(), block.getY(), tableManager.getColumnCountOfPage(block.getPageNumber())), block);

      } else if (block instanceof LogicBlockElement) {

        // Negations marked as output negations are left out of every map; all other negations
        // count as logic blocks.
        if (block instanceof NegationBlock) {
          if (((NegationBlock) block).getHiddenNegationBlockType() == NegationType.OUTPUT_NEGATION) {
            // output negation blocks are ignored
          } else {
            registry.getLogicBlocks()
                    .put(blockKey(block.getX(), block.getY(), tableManager.getColumnCountOfPage(block.getPageNumber())), block);
          }
        } else {
          registry.getLogicBlocks().put(
                  blockKey(block.getX(), block.getY(), tableManager.getColumnCountOfPage(block.getPageNumber())),
                  block);

        }
      } else if ((block instanceof InputBlock2)
              && (block.getBlockType() != SafetyBlockType.COPY_MODULE_OUTPUT_BLOCK_ON_INPUT_SIDE)) {
        // InputBlock2 instances of type COPY_MODULE_OUTPUT_BLOCK_ON_INPUT_SIDE skip this branch
        // and, unless an output-block test matches first, land in the outputs map below.
        registry.getInputs().put(
                blockKey(block.getX(), block.getY(), tableManager.getColumnCountOfPage(block.getPageNumber())), block);
      } else if ((block instanceof AbstractBlock4) 
          || (block instanceof CascadingOutputBlock) 
          || (block instanceof PressValveOutputBlock)
          || (block instanceof CrossRefBlock)) {
        
        registry.getOutputBlocks().put(
                blockKey(block.getX(), block.getY(), tableManager.getColumnCountOfPage(block.getPageNumber())), block);

      } else if ((block instanceof AbstractIOBlock)
              || (block.getBlockType() == SafetyBlockType.COPY_MODULE_OUTPUT_BLOCK_ON_INPUT_SIDE)
              || (block instanceof FieldbusCopyBlock2)) {

        registry.getOutputs().put(
                blockKey(block.getX(), block.getY(), tableManager.getColumnCountOfPage(block.getPageNumber())), block);

      } else if ((block instanceof AbstractTimeBlock)
              || (block instanceof AbstractIoBlock
                      && !(block instanceof PressValveOutputBlock))
              || (block instanceof UserMessageBlock)) {
        
          // Time blocks, user message blocks and AbstractIoBlock instances other than press-valve
          // outputs are also stored as logic blocks.
          registry.getLogicBlocks().put(
                  blockKey(block.getX(), block.getY(), tableManager.getColumnCountOfPage(block.getPageNumber())), block);
      } else {
        // Unmatched blocks are reported on standard output and stored in no map.
        System.out.println(
                "Found a block that isn't a logic, function or output block..." + block.getPhysicalBlockName() + "\t" + block.toString());
      }
      // Runs for every block, including skipped output negations and unmatched ones, so
      // connections can name blocks found in none of the maps.
      collectConnections(block,tableManager);
    }

  }
  
  /**
   * Adds one Connection2 per input pin, from 0 to getNumInputs()-1, that has a source block; a
   * block with zero inputs adds nothing.
   */
  private static void collectConnections(TableBlock2 block, ProgramTableManager tableManager) {
    if (block instanceof MacroBlock) {
      log.trace("Export: Processing connections for block: " + block);
    }
    int numberOfInputs = block.getNumInputs();
    for (int numeratedInput = 0; numeratedInput < numberOfInputs; numeratedInput++) {
      int inputNumber = numeratedInput;

      //block connected to the current input
      BlockConnection inputConnectedBlock = block.getPreviousBlockConnected((byte) numeratedInput);

      // Pins with no connection, a connection without a target block, or a source at the same x, y
      // and page as this block are skipped.
      if (inputConnectedBlock != null) {
        TableBlock2 sourceBlock = inputConnectedBlock.getTargetBlock();
        if ((sourceBlock != null) && !((sourceBlock.getX() == block.getX()) && (sourceBlock.getY() == block.getY())
                        && (sourceBlock.getPageNumber() == block.getPageNumber()))) {
          if (block instanceof NegationBlock) {
            // For an input negation the recorded input number becomes the connector position of
            // the first block wired to the negation's output pin 0, so the connection names the
            // pin the negation feeds; if that list is null the pin index stays.
            if ((((NegationBlock) block).getHiddenNegationBlockType() == NegationType.INPUT_NEGATION)) {
              // take the input pin number from the block connected to the negation's output
              List<BlockConnection> nextBlocksList = block.getNextBlockConnected((byte) 0);
              if (nextBlocksList != null) {
                inputNumber = nextBlocksList.get(0).getTargetBlockConnectorPos();
              }
            }
          }
          // The source output number is the connector position stored on the incoming connection,
          // meaning the pin on the source block.
          Connection2 connection = new Connection2(sourceBlock, block, inputConnectedBlock.getTargetBlockConnectorPos(), inputNumber,
                  tableManager);
          registry.getConnections().add(connection);
        }
      }
    }
    
  }

}
