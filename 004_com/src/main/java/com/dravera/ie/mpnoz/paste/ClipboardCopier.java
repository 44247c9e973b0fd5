/*
 * Copies blocks to the clipboard by cloning each one and carrying over the data a plain clone
 * lacks. The clones are stored with their per-block copy data and the connections between the
 * blocks. One four-slot list, built once in the constructor, holds the clones, the copy data, the
 * connections and a start-time slot. copyBlocks clears and refills the three inner lists and hands
 * that same outer list to the clipboard service. Connections are gathered from the source blocks
 * before any cloning starts.
 */
package com.dravera.ie.mpnoz.paste;
import com.dravera.ie.mpnoz.blocks.TableBlock2;

import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.util.BlockConnection;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.blocks.AbstractLabelBlock;
import com.dravera.ie.mpnoz.blocks.BlockWorkspace;
import com.dravera.ie.mpnoz.blocks.GuiNegation;
import com.dravera.ie.mpnoz.blocks.InputLabelBlock;
import com.dravera.ie.mpnoz.blocks.MotionControlDummyBlock;
import com.dravera.ie.mpnoz.j.clipboard.ClipboardApi;
import com.dravera.ie.mpnoz.j.clipboard.ClipboardProvider;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * An implementation of a BlockCopyService.  This implementation will package blocks and other needed info to be
 * copied into a list.  This list will be sent to the clipboard manager.
 */
class ClipboardCopier implements BlockCopyService, Serializable {

  private static final Logger LOG = LoggerFactory.getLogger(ClipboardCopier.class);
  private static final long serialVersionUID = -207172901101649884L;

  public ClipboardApi _clipboardManager = ClipboardProvider.getService();

  /**
   * Slot order is fixed by the constructor: 0 clones, 1 copy data, 2 connections, 3 start time.
   */
  List<Object> _clipboardDataToStore = new ArrayList<Object>();
  List<TableBlock2> blockList = new ArrayList<TableBlock2>();
  List<Object> copyData = new ArrayList<Object>();
  List<BlockConnection> connectionData = new ArrayList<BlockConnection>();
  /**
   * Reassigning this field does not change slot 3 of the stored list; only the set(3, ...) call in
   * copyBlocks does.
   */
  Long _projectIdData = 0L;

  ClipboardCopier()
  {
	  _clipboardDataToStore.add(blockList);
	  _clipboardDataToStore.add(copyData);
	  _clipboardDataToStore.add(connectionData);
	  _clipboardDataToStore.add(_projectIdData);
  }

  /**
   * Removes MotionControlDummyBlock entries from the caller's own list, so they are neither copied
   * nor considered for connections.
   */
  private static void removeUnsupportedBlocks(List<TableBlock2> blocksToBeCopied)
  {
    ListIterator<TableBlock2> it = blocksToBeCopied.listIterator();
    while (it.hasNext())
    {
      TableBlock2 block = it.next();
      if (block instanceof MotionControlDummyBlock) {
        it.remove();
      }
    }
  }

  /**
   * The actual copy method.  This will persist the block data to the clipboard, in a form that can then be pasted
   * by the paste manager.
   *
   * @param blocksToBeCopied blockList to copy and clone
   * @param isCutOnly indicates whether this is a cut or copy
   *
   * @return always true
   */
  @Override
  public boolean copyBlocks(BlockWorkspace blockManager, List<TableBlock2> blocksToBeCopied, boolean isCutOnly) {
    blockList.clear();
    copyData.clear();
    connectionData.clear();
    _projectIdData = 0L;
    // Runs before getInternalConnections, so no connection to an excluded block is recorded.
    removeUnsupportedBlocks(blocksToBeCopied); //UNSUPPORTED BLOCKS ARE EXCLUDED.
    // connectionData was just cleared, so only connections among this call's blocks end up stored.
    getInternalConnections(blocksToBeCopied);
    for (TableBlock2 block : blocksToBeCopied) {
    	TableBlock2 _originalSourceBlock = block;

		try {
			TableBlock2 _clonedTargetBlock = _originalSourceBlock.getCloneOfBlock(blockManager);

			//reset all blocks
			_clonedTargetBlock.setStandardBlock(false);

			// The GUI negation sets are applied to the clone's negation state, one index at a
			// time.
			if (_clonedTargetBlock instanceof GuiNegation) {
				Set<Integer> inputNegation = ((GuiNegation) _clonedTargetBlock).getGuiInputNegation();
				for (Integer index : inputNegation) {
					_clonedTargetBlock.setInputNegated(index.byteValue());
				}
				Set<Integer> outputNegation = ((GuiNegation) _clonedTargetBlock).getGuiOutputNegation();
				for (Integer index : outputNegation) {
					_clonedTargetBlock.setOutputNegated(index.byteValue());
				}
			}

			// The clone gets the source's connection point id, and an input label clone starts
			// with an empty list of output elements.
			if (_clonedTargetBlock instanceof AbstractLabelBlock) {
				((AbstractLabelBlock) _clonedTargetBlock)
						.setConnectionPointId(((AbstractLabelBlock) _originalSourceBlock).getConnnectionPointId());

				if (_clonedTargetBlock instanceof InputLabelBlock) {
					((InputLabelBlock) _clonedTargetBlock)
							.setConnectionPointOutputElements(Lists.newArrayList());
				}
			}

			//equipment, pvis data
			_clonedTargetBlock.setEquipmentIdAndTranslationKey(block.getEquipmentId(), block.getEquipmentIdTranslationKey());
			_clonedTargetBlock.setLocationDescTranslationKey(block.getLocationDescTranslationKey());
			_clonedTargetBlock.setLocationDescription(block.getLocationDescription());
			_clonedTargetBlock.setDiagnosticModuleID(block.getDiagnosticModuleID());
			_clonedTargetBlock.activatePVIS(block.isPVISActivated());
			_clonedTargetBlock.setDiagnosticInstanceIds(block.getDiagnosticInstanceIds());

			_clonedTargetBlock.clearFlagIOs();

			// Stores the workspace's relative coordinate for the clone's grid cell.
			_clonedTargetBlock.setRelativeCoordinatesForPaste(
					blockManager.getRelativeCoordinateFor(_clonedTargetBlock.getX(), _clonedTargetBlock.getY()));
			_clonedTargetBlock.setNoteModel(block.getNoteModel());
			// The clone is detached from the workspace before it goes to the clipboard.
			_clonedTargetBlock.setBlockManager(null);
			blockList.add(_clonedTargetBlock);
			// Copy data is produced by the source block, which is given its clone.
			copyData.add(block.getCopyData(_clonedTargetBlock));

			// Slot 3 is set again for every block that gets this far; if no block does, it keeps
			// whatever it held before.
			_clipboardDataToStore.set(3, MiddlewareHolder.getStartTime());
		} catch (Exception e) {
			LOG.error(MarkerFactory.getMarker("PILZ_FATAL"), ByteStreamUtils.stackTraceToString(e));
		}
    }
    // The whole four-slot list is handed over even when blockList is empty, and the return value
    // is true in every case.
    _clipboardManager.setClipboardContents(_clipboardDataToStore, isCutOnly);
    return true;
  }


  /**
   * Find block connections
   */
  public void getInternalConnections(List<TableBlock2> blockList) {

    List<BlockConnection> blockConnections;

    // For every output line of every block, each connection found among the given blocks is
    // recorded once, paired with the source block; a null result means no connection.
    for (TableBlock2 block : blockList) {

      int numOutputs = block.getNumOutputs();
      for (byte curLine = 0; curLine < numOutputs; curLine++) {
        blockConnections = TableBlock2.findGUIBlocksConnectedToOutput(block, curLine, blockList);
        if (blockConnections != null) {
          for (BlockConnection connections : blockConnections) {
        	  connectionData.add(new BlockConnection(block, connections));
          }
        }
      }
    }
  }

  @Override
  public boolean clearClipboardContents() {
	  return _clipboardManager.clearClipboardContents();
}
}
