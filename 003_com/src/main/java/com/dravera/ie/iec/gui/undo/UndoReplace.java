/*
 * Records and replays one text-replace edit in the current code block editor, by swapping a
 * composite's contents with a saved clipboard snapshot and then putting the selection, caret and
 * scroll position back. Callers fill the before-operation and after-operation state through the
 * setters or store methods before the edit is used. undo and redo both call undoWithinComposite,
 * which removes the composite's present contents and restores the snapshot for that direction at
 * the first insertion point. After a successful restore, restoreSelection either reselects an
 * instruction-list position, deferred with SwingUtilities.invokeLater, or focuses a text field and
 * sets its caret from a focus listener. Several fields are shared by both directions, so the
 * latest setter call decides them.
 */
package com.dravera.ie.iec.gui.undo;

import com.dravera.ie.iec.gui.common.pgcomponents.FocusChangeListener;
import com.dravera.ie.iec.gui.common.pgcomponents.FocusChangedEvent;
import com.dravera.ie.iec.gui.common.pgcomponents.ITextArea;
import com.dravera.ie.iec.gui.common.pgcomponents.PGTextArea;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockManager;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockUtils;
import com.dravera.ie.iec.gui.editor.codeblock.CompositeActionHandler;
import com.dravera.ie.iec.gui.editor.codeblock.EditorComposite;
import com.dravera.ie.iec.gui.editor.codeblock.IEditorComponent;
import com.dravera.ie.iec.gui.editor.codeblock.cal.BlockPanel;
import com.dravera.ie.iec.gui.editor.codeblock.commentandlabel.CompositeCommentTextArea;
import com.dravera.ie.iec.gui.editor.codeblock.il.ILTextArea;
import com.dravera.ie.iec.gui.middletiermodel.IClipboard;
import com.dravera.ie.iec.gui.middletiermodel.IPosition;
import com.dravera.ie.iec.gui.middletiermodel.IPositionList;

import java.awt.Point;

import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.undo.AbstractUndoableEdit;

/**
 * This class extends AbstractUndoableEdit to implement the functionality of the 
 * ReplaceAll dialog in the Edit menu
 * 
 */
public class UndoReplace extends  AbstractUndoableEdit
{

    /**
     * Position list taken before the replace; its first entry supplies the composite index and
     * component type that undo restores into.
     */
    private IPositionList _compositesDescListBeforeOp = null;

    /**
     * Snapshot of the composite contents before the replace, pasted back by undo.
     */
    private IClipboard _compositesClipboardBeforeOp = null;

    /**
     * Position list and clipboard for the after state, used by redo in the same way as the before
     * pair.
     */
    private IPositionList _compositesDescListAfterOp = null;

    private IClipboard _compositesClipboardAfterOp = null;

    /**
     * Instruction-list selection before the replace; when non-null, restoreSelection selects this
     * position instead of a text field.
     */
    private IPosition _ilSelectionBeforeOp = null;

    /**
     * Scroll position of the code pane before the replace; null leaves the viewport where it is.
     */
    private Point _topLeftOfViewportBeforeOp = null;

    private IPosition _ilSelectionAfterOp = null;

    private Point _topLeftOfViewportAfterOp = null;

    /**
     * Index of the text area in the composite to refocus. It is shared by both directions, and -1
     * means no field was recorded, which together with a null IL selection makes selectionRequired
     * skip restoring.
     */
    private int _iField = -1;

    /**
     * Caret offset inside the field before the replace; undo may shift it by _diffInLength.
     */
    private int _iClaretPosBeforeOp = -1;

    /**
     * Caret offset after the replace; redo replaces a negative value with the before offset.
     */
    private int _iClaretPosAfterOp = -1;

    /**
     * Editor component index of a block panel; only values above zero override _selCompIndex when
     * a field is reselected.
     */
    int _iBPSelectIndex = 0;

    /**
     * Component index shared by both directions; whichever setter ran last decides it.
     */
    int _selCompIndex;

    /**
     * Length change caused by the replace; only a positive value moves the undo caret.
     */
    int _diffInLength = -1;

    /**
     * Taken from the frame that is current when this edit is built, while some methods below look
     * up the current frame again at each call.
     */
    private CodeBlockManager _codeMngr = CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager();

    public UndoReplace()
    {

    }

    /**
     * Stores the position list and clipboard for the chosen direction; the other direction's pair
     * is left unchanged.
     */
    public void setCompositeData(final IPositionList compositesDescList,
            final IClipboard compositesClipboard,
            final boolean bBeforeOp)
    {
        if (bBeforeOp)
        {
            _compositesDescListBeforeOp = compositesDescList;
            _compositesClipboardBeforeOp = compositesClipboard;
        }
        else
        {
            _compositesDescListAfterOp = compositesDescList;
            _compositesClipboardAfterOp = compositesClipboard;
        }
    }

    /**
     * Records an instruction-list selection and viewport for one direction, while _selCompIndex is
     * overwritten whichever direction is given.
     */
    public void setILSelection(final int selCompIndex, final IPosition selPos,
            final Point topLeftOfViewport,
            final boolean bBeforeOp)
    {
        if (bBeforeOp)
        {
            _selCompIndex = selCompIndex;
            _ilSelectionBeforeOp = selPos;
            _topLeftOfViewportBeforeOp = topLeftOfViewport;
        }
        else
        {
            _selCompIndex = selCompIndex;
            _ilSelectionAfterOp = selPos;
            _topLeftOfViewportAfterOp = topLeftOfViewport;
        }
    }

    /**
     * Records a field selection for one direction; _iField and _selCompIndex are overwritten for
     * both directions, so only the caret and viewport stay direction-specific.
     */
    public void setFBLDSelection(final int selCompIndex, final int iField,
            final int iClaretPos, final Point topLeftOfViewport,
            final boolean bBeforeOp)
    {

        if (bBeforeOp)
        {
            _selCompIndex = selCompIndex;
            _iField = iField;
            _iClaretPosBeforeOp = iClaretPos;
            _topLeftOfViewportBeforeOp = topLeftOfViewport;
        }
        else
        {
            _selCompIndex = selCompIndex;
            _iField = iField;
            _iClaretPosAfterOp = iClaretPos;
            _topLeftOfViewportAfterOp = topLeftOfViewport;
        }
    }

    /**
     * Stores the block panel index that restoreSelection prefers over _selCompIndex when it is
     * greater than zero.
     */
    public void setBPSelectData(final int index)
    {
        _iBPSelectIndex = index;
    }

    /**
     * Restores the before-replace contents, then the before selection, and reports an error
     * through UndoUtils if the restore fails.
     */
    public void undo()
    {

        // AbstractUndoableEdit throws CannotUndoException here when the edit cannot be undone, so
        // nothing below runs in that case.
        super.undo();
        boolean bFailed = false;

        // With no recorded positions nothing is restored, bFailed stays false, and only the
        // selection step runs.
        if (_compositesDescListBeforeOp != null
                && _compositesDescListBeforeOp.getPositionListSize() > 0)
        {
            // The first position decides both the target composite and, through its component
            // type, the language passed to restoreComposite.
            short iCompositeIndex = _compositesDescListBeforeOp.getPositionAt(0).getCompositeIndex();

            short langType = UndoUtils.getLanguageTypeFromCompType(_compositesDescListBeforeOp.getPositionAt(0).getCompType());
            bFailed = undoWithinComposite(_compositesDescListBeforeOp,
                    _compositesClipboardBeforeOp, iCompositeIndex,
                    langType);
        }
        if (!bFailed)
        {

            if (selectionRequired())
            {
                // Adds a positive length change to the recorded caret, for example a caret at 10
                // with _diffInLength 4 is placed at 14; zero or negative changes keep 10.
                int iClaretPos = _iClaretPosBeforeOp;
                if (_diffInLength > 0)
                {
                    iClaretPos = _iClaretPosBeforeOp + _diffInLength;
                }
                restoreSelection(_ilSelectionBeforeOp,
                        _topLeftOfViewportBeforeOp,
                        _compositesDescListBeforeOp,
                        _selCompIndex,
                        iClaretPos, _iField);

            }
        }
        else
        {
            UndoUtils.handleError("UNDO");
        }

    }

    /**
     * Mirror of undo using the after-replace snapshot, selection and viewport.
     */
    public void redo()
    {
        super.redo();
        boolean bFailed = false;
        UndoUtils.getUndoMngr();
        if (_compositesDescListAfterOp != null
                && _compositesDescListAfterOp.getPositionListSize() > 0)
        {
            short iCompositeIndex = _compositesDescListAfterOp.getPositionAt(0).getCompositeIndex();

            short langType = UndoUtils.getLanguageTypeFromCompType(_compositesDescListAfterOp.getPositionAt(0).getCompType());

            bFailed = undoWithinComposite(_compositesDescListAfterOp,
                    _compositesClipboardAfterOp,
                    iCompositeIndex, langType);

        }
        if (!bFailed)
        {
            if (selectionRequired())
            {
                // A negative after caret is replaced by the before caret and kept in the field, so
                // later redos reuse it.
                if (_iClaretPosAfterOp < 0)
                {
                    _iClaretPosAfterOp = _iClaretPosBeforeOp;
                }
                restoreSelection(_ilSelectionAfterOp,
                        _topLeftOfViewportAfterOp,
                        _compositesDescListAfterOp, _selCompIndex, _iClaretPosAfterOp, _iField);
            }
        }
        else
        {
            UndoUtils.handleError("REDO");
        }
    }

    /**
     * Replaces the composite at iCompositeIndex with the clipboard contents and returns true only
     * when restoreComposite returns null.
     */
    private boolean undoWithinComposite(final IPositionList logicalPositions,
            final IClipboard clipboard,

            final int iCompositeIndex,
            final short sLanguageType)
    {
        boolean bFailed = false;

        final CompositeActionHandler compositeActionHandler = _codeMngr.getCompositeActionHandler();
        IPositionList selected = new IPositionList();

        // Component type 1 takes the IL and CAL IL composites from this index; any other type
        // takes the full selection list, which may also gain its CAL frame.
        IEditorComponent comp = CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().getIEditorComponent(iCompositeIndex);
        if (comp.getCompType() == 1)
        {
            UndoUtils.addILandCALILCompositesFromIndex(iCompositeIndex, selected);
        }
        else
        {

            selected = UndoUtils.getCompositeFullSelListFromIndex(iCompositeIndex);
            compositeActionHandler.addCalFrameToSelectionIfNecessary(selected);
        }
        // create insertion point
        IPositionList insertionPoint = UndoUtils.getFirstInsertionPoint(selected);
        final CompositeActionHandler.DeleteCommand undoDelete = compositeActionHandler.getDeleteCommand();
        // The delete command adjusts the last IL frame in the list to a content selection before
        // the whole selection is removed.
        undoDelete.changeLastILFrameToContentSelect(selected);

        // Removal happens first so that the composite count below is measured after removal and
        // before the snapshot is inserted again.
        compositeActionHandler.removeComposite(selected);
        int compCountBeforeInsert = CodeBlockUtils.getCurrentCodeBlockFrame().getCodeBlock().getNumberOfComposites();

        // The insertion point was computed before removal, so the restored contents go where the
        // removed ones started.
        if (compositeActionHandler.restoreComposite(sLanguageType, insertionPoint,
                clipboard) == null)
        {
            bFailed = true;

        }
        else
        {
            // When the insertion point equals the last composite index counted before insertion,
            // one trailing line is deleted after restoring; for example, with 5 composites left
            // and an insertion index of 4.
            if (insertionPoint.getPositionAt(0).getCompositeIndex() == compCountBeforeInsert - 1)
            {
                UndoUtils.delLastLine();
            }

        }
        return bFailed;
    }

    /**
     * Returns false and clears the current selection when neither an IL selection nor a field
     * index was ever recorded.
     */
    private boolean selectionRequired()
    {
        boolean required = true;
        if (_ilSelectionBeforeOp == null && _iField == -1)
        {
            // nothing to restore, so just clear the current selection
            CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().getSelectionManager().clearSelection();
            required = false;

        }
        return required;
    }

    /**
     * Builds a new single-entry list holding only the first position of the given list; a list
     * with no entries fails at getPositionAt(0).
     */
    private IPositionList getFirstPointInList(final IPositionList logicalPositions)
    {
        final IPositionList firstPointInList = new IPositionList();
        firstPointInList.addPosition(logicalPositions.getPositionAt(0));
        return firstPointInList;
    }

    /**
     * Scrolls the viewport back first, then selects IL content if a position is given, else
     * focuses a field in the composite.
     */
    private void restoreSelection(final IPosition selectedIL,
            final Point viewportPos,
            final IPositionList compositesDescList, final int compIndex, int iClaretPos, int iField)
    {

        JViewport viewport = _codeMngr.getCodeScrollPane().getViewport();
        if (viewport != null && viewportPos != null)
        {
            viewport.setViewPosition(viewportPos);
        }
        if (selectedIL != null)

        {
            selectILContent(selectedIL);
        }
        else
        {
            int index = compIndex;
            // A recorded block panel index above zero wins over compIndex, so index 0 is never
            // used from _iBPSelectIndex.
            if (_iBPSelectIndex > 0)
            {
                index = _iBPSelectIndex;
            }
            selectField(index, iField, iClaretPos);
        }

    }

    /**
     * Focuses text area iField of the composite at iCompIndex and places its caret once the field
     * actually gains focus; components that are not EditorComposites are ignored.
     */
    public void selectField(final int iCompIndex, final int iField,
            final int iClaretPos)
    {

        IEditorComponent comp = _codeMngr.getIEditorComponent(iCompIndex);
        UndoMgr undoMng = CodeBlockUtils.getCurrentCodeBlockFrame().getFrameUndoManager();

        if (comp instanceof EditorComposite)
        {
            final EditorComposite composite = (EditorComposite) comp;
            if (composite != null)
            { // get the text area which is to be selected

                // iField indexes the text-area array directly, so it must be a valid index into
                // getTextAreas().
                ITextArea field = composite.getTextAreas()[iField];
                // Comment areas are focused and have their document updated right away, without
                // the deferred caret step below.
                if (field instanceof CompositeCommentTextArea)
                {
                    ((CompositeCommentTextArea) field).requestFocus();
                    ((CompositeCommentTextArea) field).doDocumentUpdate();

                }

                // The caret cannot be set until the field has focus, so the work is moved into a
                // one-shot focus listener started by requestFocus below.
                if (field != null && field instanceof PGTextArea)
                {
                    CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().getSelectionManager().clearSelection();
                    final PGTextArea field_ = (PGTextArea) field;

                    // register a focus listener, wait...
                    FocusChangeListener fl = new FocusChangeListener()
                    {
                        // Only a focus gain by this exact field acts; other focus changes leave
                        // the listener registered.
                        public void FocusChanged(final FocusChangedEvent e)
                        {
                            if (e.getFocusGainedComponent() == field_)
                            {
                                // Clearing the selection and moving the caret happen between
                                // blockNewTransactions and unblockNewTransactions on the frame's
                                // undo manager.
                                undoMng.blockNewTransactions();
                                composite.getSelMan().clearSelection();
                                field_.initialiseRealComponent();
                                try
                                {
                                    // An offset outside the text, including -1 stored for comment
                                    // fields, makes setCaretPosition throw
                                    // IllegalArgumentException, which leaves the caret where it
                                    // is.
                                    field_.getTextPane().setCaretPosition(iClaretPos);
                                }
                                catch (IllegalArgumentException exc)
                                {
                                    // caret position outside the text is ignored
                                }
                                // Removing the listener after the first matching focus gain keeps
                                // later focus changes from moving the caret again.
                                field_.removeFocusChangeListener(this);
                                undoMng.unblockNewTransactions();
                            }
                        }
                    };
                    // end of focus listener code

                    field_.addFocusChangeListener(fl);
                    // ...  wait
                    field_.requestFocus();

                }

            }
        }

    }

    private void selectILContent(IPosition p)
    {

        _codeMngr.getSelectionManager().clearSelection();
        // A null result means no IL area matched the position, so nothing is focused.
        ILTextArea area = UndoUtils.selectILFromPosition(p, null);

        if (area != null)
        {
            // focus the area once pending events have been processed
            Runnable lastFocuser = new LastFocuser(area);
            // invokeLater queues the focusing behind events already pending on the Swing event
            // thread.
            SwingUtilities.invokeLater(lastFocuser);

        }
    }

    /**
     * store the selection in the current instruction list frame
     * 
     * @param iLFrame
     * @param isBeforeOp
     */
    public void storeILFrameSelection(ILTextArea iLFrame, boolean isBeforeOp)

    {
        // Captures the IL frame's selection and the viewport into the chosen direction under the
        // frame's composite index.
        IPosition pos = iLFrame.getPositionFromSelection();
        Point topLeftOfViewPort = UndoUtils.getTopLeftOfViewPort();
        setILSelection(iLFrame.getCompositeIndex(), pos,
                topLeftOfViewPort, isBeforeOp);
    }

    /**
     * store the selection in the current function block diagram frame
     * 
     * @param composite
     * @param isBeforeOp
     */
    public void storeFBLDFrameSelection(EditorComposite composite,
            boolean isBeforeOp)
    {

        // Defaults are field 0 and caret 0 when no text area has selected text.
        Point topLeftOfViewPort = UndoUtils.getTopLeftOfViewPort();
        ITextArea[] textAreas = composite.getTextAreas();
        int field_ = 0;
        int claretPos_ = 0;
        int index = _codeMngr.getIndex(composite);
        // special case for block panels

        if (composite instanceof BlockPanel)
        {
            // The block panel index is recorded for both directions, because setBPSelectData has
            // no direction.
            setBPSelectData(_codeMngr.getIndex(composite));
        }
        // Each PGTextArea with selected text overwrites the previous result, so the last such area
        // in the array is the one recorded.
        for (int field = 0; field < textAreas.length; field++)
        {
            if (textAreas[field].getSelectedText() != null)
            {
                ITextArea pgField = composite.getTextAreas()[field];
                if (pgField instanceof PGTextArea)
                {
                    PGTextArea pgTextArea = (PGTextArea) pgField;
                    int claretPos = pgTextArea.getTextPane().getCaretPosition();
                    claretPos_ = claretPos;
                    field_ = field;
                }
            }
        }

        setFBLDSelection(index, field_, claretPos_, topLeftOfViewPort,
                isBeforeOp);
    }

    /**
     * For the replace all action
     */
    public void storeCurrentILFrameSelReplaceAll()
    {

        // Scans components in order and stores the first IL text area that has a selection
        // position as both the before and after state, then stops; if none has one, nothing is
        // stored.
        int num = _codeMngr.getNumIEditorComponents();
        for (int i = 0; i < num; i++)
        {
            IEditorComponent comp = _codeMngr.getIEditorComponent(i);
            if (comp instanceof ILTextArea)
            {
                ILTextArea il = (ILTextArea) comp;
                IPosition pos = il.getPositionFromSelection();
                Point topLeftOfViewPort = UndoUtils.getTopLeftOfViewPort();
                if (pos != null)
                {
                    setILSelection(il.getCompositeIndex(),
                            pos, topLeftOfViewPort, true);
                    setILSelection(il.getCompositeIndex(),
                            pos, topLeftOfViewPort, false);
                    return;
                }
            }

        }
    }

    /**
     * For the replace all action
     */
    public void storeFBLDFrameSelectionBeforeReplaceAll(boolean isBeforeOp)
    {
        // Scans every component; because each setFBLDSelection call overwrites the shared fields,
        // the last composite with a selected field decides the stored state.
        Point topLeftOfViewPort = UndoUtils.getTopLeftOfViewPort();
        int num = _codeMngr.getNumIEditorComponents();
        // special case for block panels

        int indexToSetForUndoableEdit = -1;
        // indexToSetForUndoableEdit holds the latest block panel index seen, so it equals j only
        // when the current composite is a block panel.
        for (int j = 0; j < num; j++)
        {
            IEditorComponent comp = _codeMngr.getIEditorComponent(j);
            if (comp instanceof EditorComposite)
            {
                if (comp instanceof BlockPanel)
                {
                    indexToSetForUndoableEdit = j;
                }
                EditorComposite composite = (EditorComposite) comp;
                ITextArea[] textAreas = composite.getTextAreas();
                int field_ = 0;
                int claretPos_ = 0;
                int compIndex = 0;
                // Inside one composite the first PGTextArea with selected text is stored and ends
                // the scan, while comment areas are stored without ending it.
                for (int field = 0; field < textAreas.length; field++)
                {
                    if (textAreas[field].getSelectedText() != null)
                    {
                        ITextArea pgField = composite.getTextAreas()[field];
                        if (pgField instanceof PGTextArea)
                        {
                            PGTextArea pgTextArea = (PGTextArea) pgField;
                            int claretPos = pgTextArea.getTextPane().getCaretPosition();
                            compIndex = j;
                            claretPos_ = claretPos;
                            field_ = field;
                            setFBLDSelection(j,
                                    field_, claretPos_, topLeftOfViewPort,
                                    isBeforeOp);
                            // The block panel index is stored only when the composite that
                            // supplied the selection is itself a block panel.
                            if (indexToSetForUndoableEdit == compIndex)
                            {
                                setBPSelectData(indexToSetForUndoableEdit);

                            }
                            break;
                        }
                        else if (pgField instanceof CompositeCommentTextArea)
                        {

                            CompositeCommentTextArea pgTextArea = (CompositeCommentTextArea) pgField;

                            compIndex = j;
                            // Comment fields are stored with caret -1, which redo turns into the
                            // before caret and selectField's caret step ignores.
                            setFBLDSelection(j, field, -1, topLeftOfViewPort,
                                    isBeforeOp);

                        }
                    }

                }

            }

        }
    }

    /**
     * Sets the length change that undo adds to the before caret when it is positive.
     */
    public void setDiffInLength(int diffInLength)
    {
        _diffInLength = diffInLength;
    }

    // gives focus to the first language primitive of a component
    private class LastFocuser implements Runnable
    {
        /**
         * Component focused on the event thread, and also fully selected when its type is 3.
         */
        private IEditorComponent _comp;

        public LastFocuser(IEditorComponent comp)
        {
            _comp = comp;
        }

        /**
         * Runs the focusing between blockNewTransactions and unblockNewTransactions on the manager
         * returned by UndoUtils.
         */
        public void run()
        {
            UndoMgr undoMngr = UndoUtils.getUndoMngr();
            undoMngr.blockNewTransactions();
            _comp.focusFirstLanguagePrimitive();
            // For component type 3 the focused component's whole content is selected as well.
            if (_comp.getCompType() == 3)
            {
                _comp.getSelMan().selectAll();
            }

            undoMngr.unblockNewTransactions();
        }
    }
}
