/*
 * Routes editing operations on a function block diagram to the composite model, refreshes the
 * view, and for executeOperation also records an undo entry. executeOperation snapshots the
 * current selection, a clipboard copy and the viewport position before anything changes. It then
 * either deletes or dispatches insert, replace, invert or add to the composite model; after a
 * change it selects the block selection the model returns and pairs the before and after snapshots
 * in an UndoFBOperation. deleteSelection and negate change the model without recording undo
 * themselves, and all three share checkStructuralChangeResult to mark the code modified and
 * redraw.
 */
package com.dravera.ie.iec.gui.editor.codeblock.fb;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.iec.gui.common.pgcomponents.PGToolTipManager;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockUtils;
import com.dravera.ie.iec.gui.editor.codeblock.IEditorComponent;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.IClipboard;
import com.dravera.ie.iec.gui.middletiermodel.ICompositeFB;
import com.dravera.ie.iec.gui.middletiermodel.IFBLPosition;
import com.dravera.ie.iec.gui.middletiermodel.IFBOpResult;
import com.dravera.ie.iec.gui.middletiermodel.IFBSelection;
import com.dravera.ie.iec.gui.middletiermodel.IFBSelectionList;
import com.dravera.ie.iec.gui.middletiermodel.IPositionList;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.iec.gui.undo.UndoFBOperation;
import com.dravera.ie.iec.gui.undo.UndoMgr;
import com.dravera.ie.iec.gui.undo.UndoUtils;
import com.dravera.ie.swing.util.WaitCursor;

import java.awt.Point;
import java.util.List;

/**
 * Keeps no state besides the provider; the model, the selection manager and the view are fetched
 * through it on every call.
 */
class FBOperationActionHandler implements IFBOperationActionHandler
{
    //~ Instance fields ------------------------------------------------------------------------------------------------

    private IFBComponentProvider _componentProvider;

    //~ Constructors ---------------------------------------------------------------------------------------------------

    public FBOperationActionHandler(IFBComponentProvider componentProvider)
    {
        _componentProvider = componentProvider;
    }

    //~ Methods --------------------------------------------------------------------------------------------------------

    @Override
    public boolean executeOperation(short op, short param1, short param2)
    {
        // Every return path below stops this wait-cursor timer again, so a new early return must
        // do the same.
        PGToolTipManager.getToolTipManager().hideTooltip();
        WaitCursor.get().startTimer(PGMainFrame.instance());

        boolean structuralChange = false; // indicates that a redraw is necessary

        // The same selection list drives the operation and is also stored in the before-snapshot
        // below.
        IFBSelectionList selectionList     = getSelMan().getJNISelection(op);
        // The before-snapshot must be taken here, ahead of any model change, or undo would capture
        // the already edited state.
        IPositionList    replSelectionList = UndoUtils.replicateCompositeSelectionInList(getIEditorComp());

        // correct the FBBlockSelection for undo-redo processing
        CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().getCompositeActionHandler()
                .addCalFrameToSelectionIfNecessary(replSelectionList);

        ((IFBLPosition) replSelectionList.getPositionAt(0)).setSelectionList(selectionList);

        // The copy is made from the unchanged selection so that the undo entry holds the content
        // as it was before the operation.
        IClipboard clipboard = UndoUtils.copyReplicatedCompositeSelection(replSelectionList);
        UndoMgr    undoMngr  = UndoUtils.getUndoMngr();

        Point pTopLeftOfViewPort = UndoUtils.getTopLeftOfViewPort();

        // op 4: delete
        if (op == 4)
        {
            // deleteSelection fetches its own op 4 selection and does the refresh; it returns true
            // only when the model did not refuse the delete.
            boolean result = deleteSelection(); // -> o.k.

            //returns a marked selection list

            selectionList = getSelMan().getJNISelection((short) 4);

            // undo: replicate new selection
            if (result)
            {
                // The after-snapshot is taken once the delete has been applied and is paired with
                // the selection read again with op 4.
                IPositionList replicatedSelectionList = UndoUtils.replicateCompositeSelectionInList(getIEditorComp());

                ((IFBLPosition) replicatedSelectionList.getPositionAt(0)).setSelectionList(selectionList);

                // add to undo list
                UndoFBOperation undoOp = new UndoFBOperation(replSelectionList, clipboard, replicatedSelectionList,
                        pTopLeftOfViewPort);

                // With no undo manager the edit is still applied, only without an undo entry.
                if (undoMngr != null)
                {
                    undoMngr.addAtomicEdit("FB Delete Operation", undoOp);
                }
            }

            WaitCursor.get().stopTimer();

            return result;
        }
        else
        {
            // Stays null for any op the switch below does not handle (for example 1 or 2), so such
            // calls return false.
            IFBOpResult result = null;

            // only delete (4), add request (5) and replace (3) accept a multiple selection
            if ((selectionList.getSelectioListSize() > 1) && (op != 4)
                            && (op != 5) && (op != 3))
            {
                // Reached for ops 0, 6, 7 or any other op besides 3 and 5 with two or more
                // selected items; the model is not touched and false is returned.
                ILogger.Singleton.getInstance().logp(1, "FBComponent", "executeOperation",
                        "Adding / inserting / replacing is only allowed with a single selection!");
                Application.instance().getLogger(FBOperationActionHandler.class.getName())
                        .debug("Adding / inserting / replacing is only allowed with a single selection!");
                WaitCursor.get().stopTimer();

                return false;
            }
            else if (selectionList != null)
            {
                // An empty selection performs nothing and the method returns false.
                if (selectionList.getSelectioListSize() > 0)
                {
                    // Ops 5 and 7 both call addBlock with the same arguments; their only
                    // difference lies in the selection fetched for each op.
                    switch (op)
                    {
                       /*------------------------------------------------------------------
                        * Insert block: Initial single selection triggers insertion of
                        * blocks.
                        *------------------------------------------------------------------ */
                        case 0:
                        {
                            // param1 and param2 are passed through unchanged; their meaning is
                            // defined by the composite model.
                            result = getComposite().insertBlock(selectionList, param1, param2);

                            break;
                        }

                        /*------------------------------------------------------------------
                         * Replace block: Initial single selection indicates the block to
                         * replace; after replacing block, new block(node) is selected.
                         * Better: Return a selection where the new block is selected and not
                         * the old block. ??????
                         *------------------------------------------------------------------ */
                        case 3:
                        {
                            // Only param1 is used here; param2 is ignored for a replace.
                            result = getComposite().replaceBlock(selectionList, param1);

                            break;
                        }

                        /*------------------------------------------------------------------
                         * Invert selection: FBBlockSelection on block and block-component
                         * level may be mixed in the JNI selection.
                         *------------------------------------------------------------------ */
                        case 6:
                        {
                            result = getComposite().invertSelection(selectionList);

                            break;
                        }

                       /*------------------------------------------------------------------
                        *  Add operation request: Initial selection represents the former
                        *  block selected in the menu.
                        *------------------------------------------------------------------ */
                        case 5:
                        {
                            result = getComposite().addBlock(selectionList, param1, param2);

                            break;
                        }

                        // Add operation
                        case 7:
                        {
                            result = getComposite().addBlock(selectionList, param1, param2);

                            break;
                        }
                    }

                    // A refused result or one that needs no update skips the refresh, the new
                    // selection and the undo entry.
                    if ((result != null) && result.isUpdateNeeded() &&!result.isOpRefused())
                    {
                        // isOpRefused is false inside this branch, so checkStructuralChangeResult
                        // returns true here and the undo block below is always reached.
                        structuralChange = checkStructuralChangeResult(result);

                        IFBSelectionList resultList = result.getNewBlockSelection();

                        // The new selection is applied before the after-snapshot is replicated, so
                        // the snapshot records the blocks the operation produced.
                        getSelMan().selectFromSelectionList(resultList);

                        // undo: replicate new selection
                        if (structuralChange)
                        {
                            IPositionList replicatedSelectionList = UndoUtils
                                    .replicateCompositeSelectionInList(getIEditorComp());

                            ((IFBLPosition) replicatedSelectionList.getPositionAt(0)).setSelectionList(resultList);

                            // add to undo list
                            UndoFBOperation undoOp = new UndoFBOperation(replSelectionList, clipboard,
                                                                         replicatedSelectionList, pTopLeftOfViewPort);

                            if (undoMngr != null)
                            {
                                undoMngr.addAtomicEdit("FB Edit Operation", undoOp);
                            }
                        }
                    }
                }
            }
        }

        WaitCursor.get().stopTimer();

        // True only when the model accepted an update from one of the switch cases.
        return structuralChange;
    }

    @Override
    public boolean deleteSelection()
    {
        PGToolTipManager.getToolTipManager().hideTooltip();

        boolean result = false;

        WaitCursor.get().startTimer(PGMainFrame.instance());

        // The fallback block is computed before the delete, because it looks up blocks that the
        // delete may remove.
        IFBSelectionList selectionList = getSelMan().getJNISelection((short) 4);
        IFBSelection     blockSelectionOfStartPoint = getPreviousBlockSelectionOfSingleSelection(selectionList);

        if ((selectionList != null) && (selectionList.getSelectioListSize() > 0))
        {
            IFBOpResult opResult = getComposite().deleteSelection(selectionList);

            // Modified flag, status bar and refresh are applied even when the model refuses; only
            // the return value reflects the refusal.
            result = checkStructuralChangeResult(opResult);

            // A computed fallback block wins; otherwise the selection suggested by the model is
            // used, and if neither exists the selection is left untouched.
            if (result && (blockSelectionOfStartPoint != null))
            {
                IFBSelectionList newBlockSelection = new IFBSelectionList();

                newBlockSelection.addFBSelection(blockSelectionOfStartPoint);
                getSelMan().selectFromSelectionList(newBlockSelection);
            }
            else if (result && (blockSelectionOfStartPoint == null) && (opResult.getNewBlockSelection() != null))
            {
                IFBSelectionList newBlockSelection = opResult.getNewBlockSelection();

                getSelMan().selectFromSelectionList(newBlockSelection);
            }
        }

        WaitCursor.get().stopTimer();

        return result;
    }

    /**
     * Returns null unless the list holds exactly one IFBSelection item; other item types are
     * ignored. Otherwise builds a type 0 selection with block ID 1, replaced by the item's own ID
     * for type 3, or for type 0 by the block's top operation input, else its top operation output,
     * else its first input, else its first output. Example: a single type 3 selection of block 12
     * yields a type 0 selection of block 12.
     */
    private IFBSelection getPreviousBlockSelectionOfSingleSelection(final IFBSelectionList selectionList)
    {
        IFBSelection result        = null;
        List         selectionVec  = selectionList.getSelectionList();
        int          nCount        = 0;
        IFBSelection curSelection  = null;
        Object       selectionItem = null;

        if ((selectionVec != null) &&!selectionVec.isEmpty())
        {
            for (int i = 0; i < selectionVec.size(); i++)
            {
                selectionItem = selectionVec.get(i);

                if (selectionItem instanceof IFBSelection)
                {
                    // After the loop curSelection is the last IFBSelection found, which is the
                    // only one when nCount is 1.
                    nCount++;
                    curSelection = (IFBSelection) selectionItem;
                }
            }

            if ((curSelection != null) && (nCount == 1))
            {
                result = new IFBSelection();
                result.setSelType((short) 0);
                // ID 1 remains when the selection type is neither 3 nor 0, or when no related
                // block is found.
                result.setBlockID(1);
                if (curSelection.getSelType() == 3)
                {
                    result.setBlockID(curSelection.getBlockID());
                }
                else if (curSelection.getSelType() == 0)
                {
                    // get operations input
                    FBBlockModel selectedBlock = _componentProvider.getBlock(curSelection.getBlockID());

                    if (selectedBlock != null)
                    {
                        FBBlockModel block = FBBlockUtils.getTopOperationInputBlock(selectedBlock);

                        if (block == null)
                        {
                            block = FBBlockUtils.getTopOperationOutputBlock(selectedBlock);
                        }

                        if (block == null)
                        {
                            block = FBBlockUtils.getFirstInput(selectedBlock);
                        }

                        if (block == null)
                        {
                            block = FBBlockUtils.getFirstOutput(selectedBlock);
                        }

                        if (block != null)
                        {
                            result.setBlockID(block.getID());
                        }
                    }
                }
            }
        }

        return result;
    }

    /**
     * The modified flag, status bar and full refresh happen for every result, including refused
     * ones; only the returned flag depends on refusal.
     */
    private boolean checkStructuralChangeResult(IFBOpResult opResult)
    {
        // set modify flag
        CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().setModified();

        // write information (dimension, instruction-points free) to status bar
        CodeBlockUtils.writeFreeInstructionsToStatusBar();

        // full refresh
        FBComponent view = (FBComponent) _componentProvider.getMainContainer();

        // The main container must be an FBComponent, otherwise the cast above throws
        // ClassCastException.
        view.fullRefresh();

        // structural change if op not refused
        return !opResult.isOpRefused();
    }

    private FBSelectionManager getSelMan()
    {
        // The cast requires the container's selection manager to be an FBSelectionManager.
        return (FBSelectionManager) _componentProvider.getMainContainer().getSelMan();
    }

    private ICompositeFB getComposite()
    {
        return _componentProvider.getComposite();
    }

    private FBLayoutManager getLayoutManager()
    {
        return (FBLayoutManager) _componentProvider.getMainContainer().getPGLayoutManager();
    }

    private IEditorComponent getIEditorComp()
    {
        return _componentProvider.getMainContainer().getIEditorComponent();
    }

    /**
     * Swaps type 0 with 1 and type 7 with 55 by replacing the block in the model, e.g. a block of
     * type 7 is replaced by type 55. Any other type does nothing and returns false. No undo entry
     * is recorded here.
     */
    @Override
    public boolean negate(int block_id)
    {
        WaitCursor.get().startTimer(PGMainFrame.instance());

        int       block_type   = 0;
        int       new_type     = 0;
        IFBOpResult opResult     = null;
        boolean   do_it        = true;
        boolean   structChange = false;
        FBBlockModel block        = _componentProvider.getBlock(block_id);

        // The assert only runs with assertions enabled; otherwise a missing block throws
        // NullPointerException on getType.
        assert(block != null);
        block_type = block.getType();

        // swap the block type with its negated counterpart
        switch (block_type)
        {
            case 0 :
            {
                new_type = 1;

                break;
            }

            case 1 :
            {
                new_type = 0;

                break;
            }

            case 7 :
            {
                new_type = 55;

                break;
            }

            case 55 :
            {
                new_type = 7;

                break;
            }

            default :
            {
                // Unsupported types skip the model call, so no refresh happens and false is
                // returned.
                do_it = false;

                break;
            }
        }

        if (do_it)
        {
            // The selection is built from the block ID alone, independent of what the user
            // currently has selected.
            IFBSelectionList selList = FBSelectionUtils.getSelListFromBlock(block_id);

            opResult = getComposite().replaceBlock(selList, (short) new_type);

            // A null result leaves structChange false and skips the refresh.
            if (opResult != null)
            {
                structChange = checkStructuralChangeResult(opResult);
            }
        }

        // The timer started on entry is stopped on the single exit path.
        WaitCursor.get().stopTimer();

        return structChange;
    }
}
