package com.dravera.ie.iec.gui.undo;

import com.dravera.ie.iec.gui.common.text.ModelCoord;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockManager;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockUtils;
import com.dravera.ie.iec.gui.editor.codeblock.CompositeActionHandler;
import com.dravera.ie.iec.gui.editor.codeblock.IEditorComponent;
import com.dravera.ie.iec.gui.editor.codeblock.il.ILTextArea;
import com.dravera.ie.iec.gui.middletiermodel.IClipboard;
import com.dravera.ie.iec.gui.middletiermodel.IPosition;
import com.dravera.ie.iec.gui.middletiermodel.IPositionList;
import com.dravera.ie.iec.gui.middletiermodel.IXYPosition;

import java.awt.Point;

import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.undo.AbstractUndoableEdit;

/**
 * Undoable edit for a text edit inside an IL composite.
 */
public final class UndoILTextEditWithCal extends AbstractUndoableEdit {

    // operation information
    private IPositionList _compositeDescBeforeOperation;
    /**
     * The revised description is what undo restores from. The plain description before the
     * operation supplies the composite index, the fallback selection and the redo position.
     */
    private IPositionList _revisedCompDescBeforeOp;
    private IClipboard _clipboardComposites;
    /**
     * A null value means no character was typed. Redo then tells a backspace apart from a removal
     * by looking at the stored position.
     */
    private String _insertedChar = null;
    private Point _topLeftOfViewport;

    // manager reference
    private CodeBlockManager _codeMngr = CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager();

    /**
     * The manager field is read from the current code block frame when the edit is created, so
     * undo keeps working on the frame that was current at that moment.
     */
    public UndoILTextEditWithCal(final IPositionList compDescBeforeOperation,
            final IPositionList revisedCompDescBeforeOp,
            final IClipboard clipboardComposites,
            final String sInsertedChar,
            final Point topLeftOfViewport) {
        _compositeDescBeforeOperation = compDescBeforeOperation;
        _revisedCompDescBeforeOp = revisedCompDescBeforeOp;
        _clipboardComposites = clipboardComposites;
        _insertedChar = sInsertedChar;
        _topLeftOfViewport = topLeftOfViewport;
    }

    @Override
    public void undo() {
        super.undo();
        int iFraType = 0;
        int iCompIndex =
                _compositeDescBeforeOperation.getPositionAt(iFraType).getCompositeIndex();
        // do the undo within the composite
        final boolean bUndo =
            undoWithinComposite(_revisedCompDescBeforeOp,
                _clipboardComposites,
                iCompIndex,
                (short) 1);

        // The method returns true on error, so the stored selection is reselected only when the
        // restore failed.
        if (!bUndo) {
            // select from the position before the operation
            IPosition posBeforeOp =
                    _compositeDescBeforeOperation.getPositionAt(iFraType);
            selectILContent(posBeforeOp);
        }
    }

    @Override
    public void redo() {
        super.redo();

        CompositeActionHandler compAction =
                CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().getCompositeActionHandler();

        UndoMgr uMnr = UndoUtils.getUndoMngr();

        IXYPosition startXYPos = null;
        // Retyping relies on the caret that selectILContent leaves behind. If no IL component is
        // found, the cast result is null and the insert throws.
        if (_insertedChar != null) {
            // select the IL content at the stored position
            IPosition posAfterOp = _compositeDescBeforeOperation.getPositionAt(0);
            ILTextArea comp = selectILContent(posAfterOp);
            // insert the typed char again
            ModelCoord caret = comp.getCaretPosition();
            ModelCoord start = new ModelCoord(caret.getX(), caret.getY(), comp.getDocument());
            comp.getDocument().insertChars(start, _insertedChar, true);

        // Backspace pressed
        } else if (checkBackspaceChar() && _insertedChar == null) {

            // select the IL content at the stored position
            IPosition posAfterOp = _compositeDescBeforeOperation.getPositionAt(0);
            ILTextArea comp = selectILContent(posAfterOp);

            // delete backspace char
            ModelCoord caret = comp.getCaretPosition();
            // This removes the one character before the caret, matching what the backspace
            // deleted.
            ModelCoord start = caret.substract(1);
            comp.getDocument().removeChars(start, caret);

        } else {
            // Any other edit is redone by removing the described range. For an XY position, the
            // caret then goes back to its start.
            compAction.removeComposite(_compositeDescBeforeOperation);
            if (_compositeDescBeforeOperation.getPositionAt(0) instanceof IXYPosition) {
                startXYPos = (IXYPosition) _compositeDescBeforeOperation.getPositionAt(0);
                ILTextArea comp = (ILTextArea) CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().getIEditorComponent(startXYPos.getCompositeIndex());
                comp.setCaretPosition(new ModelCoord((int) startXYPos.getXCoord(), (int) startXYPos.getYCoord(), comp.getDocument()));
            }
        }
    }

    private boolean checkBackspaceChar() {
        boolean bBackspace = false;

        // initialize positions
        IPosition posBegin = _compositeDescBeforeOperation.getPositionAt(0);
        if (!(posBegin instanceof IXYPosition)) {
            return bBackspace;
        }
        IXYPosition xyPosBegin = (IXYPosition) posBegin;

        // Matching main and additional coordinates mean an empty range. A position that is not an
        // IXYPosition never counts as a backspace.
        if (xyPosBegin.getXCoord() == xyPosBegin.getAdditionalXCoord() &&
                xyPosBegin.getYCoord() == xyPosBegin.getAdditionalYCoord()) {
            bBackspace = true;
        }

        return bBackspace;
    }

    private ILTextArea selectILContent(final IPosition posAfterOp) {
        // clear the selection
        CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().getSelectionManager().clearSelection();

        // get viewport to the selected code block frame
        JViewport viewport = CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().getCodeScrollPane().getViewport();

        if (viewport != null) {
            // set the previously scrolled position of the viewport
            viewport.setViewPosition(_topLeftOfViewport);
        }
        
        ILTextArea comp = UndoUtils.selectILFromPosition(posAfterOp, null);
        if (comp != null) {
            // Focus is deferred to the event queue so it runs after the selection changes have
            // been processed.
            SwingUtilities.invokeLater(new LastFocuser(comp));
        }
        return comp;
    }

    /**
     * Undo for text edits within a composite: removes the current content
     * and restores the stored composites from the clipboard.
     * @param compDescBeforeOperation
     * @param clipboardComposites
     * @return true if restoring the composites failed, false otherwise
     */
    private boolean undoWithinComposite(final IPositionList compDescBeforeOperation,
            final IClipboard clipboardComposites,
            final int compIndex,
            final short restoreType) {
        // Only one removal-and-restore pass is made. Only a null result from the restore counts as
        // failure.
        boolean bError = false;

        // composite action handler
        CompositeActionHandler compAction = _codeMngr.getCompositeActionHandler();

        // get position at 0 position
        IPositionList firstPos = getFirstPointInList(compDescBeforeOperation);
        IPositionList theFirst = UndoUtils.replicateCompositeSelectionInList(firstPos);
        IPositionList firstInsertionPoint = UndoUtils.getFirstInsertionPoint(theFirst);

        IPositionList selDescription = new IPositionList();
        IEditorComponent comp =
                CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().getIEditorComponent(compIndex);
        // Type 1 collects the IL and CAL-IL composites from this index on. For other types the
        // removal list stays empty.
        if (comp.getCompType() == 1) {
            UndoUtils.addILandCALILCompositesFromIndex(compIndex, selDescription);
        }

        compAction.getDeleteCommand().changeLastILFrameToContentSelect(selDescription);
        compAction.removeComposite(selDescription);

        // check the index
        // if the index of the undo is the same with the number of composites
        // we handle an "NEW" operation
        // so we must remove the last space of the last line
        int iNumOfComposites =
                CodeBlockUtils.getCurrentCodeBlockFrame().getCodeBlock().getNumberOfComposites();

        // The composite count is taken after removal and before restore. This is how the last
        // index is compared below.
        IPosition selList =
                compAction.restoreComposite(restoreType, firstInsertionPoint, clipboardComposites);

        if (selList == null) {
            bError = true;
        } else if (firstInsertionPoint.getPositionAt(0).getCompositeIndex() == (iNumOfComposites - 1)) {
            // When restoring at the final index (count - 1), the trailing line added by a "NEW"
            // operation is dropped.
            UndoUtils.delLastLine();
        }
        return bError;
    }

    /**
     * Returns a new list holding only the first position of the given list.
     * 
     * @param compDescriptio The list that shall be cut down to the first
     *        coordinate in the list
     * @return list with the first point of the defined list
     */
    private IPositionList getFirstPointInList(final IPositionList compDescriptio) {
        IPositionList firstPoint = new IPositionList();

        // Only index 0 is copied, so an empty list fails here.
        firstPoint.addPosition(compDescriptio.getPositionAt(0));
        return firstPoint;
    }

    /**
     * Do the Undo selection.
     */
    private final void doUndoSelection() {
        CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().getSelectionManager().clearSelection();

        UndoUtils.selectPartialILSelections(_compositeDescBeforeOperation);
    }

    /**
     * This class is used to put the focus on the
     * first language primitive after selecting
     * the composite after un-/redoing.
     */
    private class LastFocuser implements Runnable {

        // the editor component affected
        private IEditorComponent _comp;

        /**
         * Ctor taking the editor component as arg.
         * 
         * @param comp the editor component affected
         */
        public LastFocuser(final IEditorComponent comp) {
            _comp = comp;
        }

        @Override
        public void run() {
            UndoMgr uMngr = UndoUtils.getUndoMngr();
            // New transactions are blocked while focusing and selecting, so these UI changes are
            // not recorded as fresh undoable edits. This relies on the calls below not throwing,
            // or the block is never released.
            uMngr.blockNewTransactions();
            _comp.focusFirstLanguagePrimitive();
            // Components of type 3 additionally get all of their content selected.
            if (_comp.getCompType() == 3) {
                _comp.getSelMan().selectAll();
            }
            uMngr.unblockNewTransactions();
        }
    }
}
