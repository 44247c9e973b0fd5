/*
 * Undoes and redoes the insertion of a stand-alone LD equation. Undo removes the whole composite
 * described by the after-operation list and then rebuilds the earlier selection: rectangle-based
 * through the LD selection manager when a rectangle was stored, otherwise by focusing a
 * stand-alone frame or by selectOther, which branches on selection and composite type. Redo makes
 * the composite at the before-operation index the focused component and asks the code manager to
 * add the equation again with the stored operator type. Focus changes that must wait for a
 * selection are posted to the Swing event queue through LastFocuser.
 */
package com.dravera.ie.iec.gui.undo;

import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockUtils;
import com.dravera.ie.iec.gui.editor.codeblock.CompositeActionHandler;
import com.dravera.ie.iec.gui.editor.codeblock.IEditorComponent;
import com.dravera.ie.iec.gui.editor.codeblock.fb.FBSelectionManager;
import com.dravera.ie.iec.gui.editor.codeblock.il.ILTextArea;
import com.dravera.ie.iec.gui.editor.codeblock.ld.CompositeSelectionManager;
import com.dravera.ie.iec.gui.middletiermodel.IPosition;
import com.dravera.ie.iec.gui.middletiermodel.IPositionList;
import com.dravera.ie.iec.gui.middletiermodel.IRectangle;

import java.awt.Rectangle;

import javax.swing.SwingUtilities;
import javax.swing.undo.AbstractUndoableEdit;

public class UndoLDInsertStandAloneEq extends AbstractUndoableEdit {

    /**
     * Selection rectangle from before the insertion; null means there was no rectangle selection,
     * which sends undo down the focus or selectOther branch.
     */
    private IRectangle _selectionRectBeforeOp;
    private Rectangle _focusedElementBeforeOp;
    /**
     * Its first position supplies the composite index, selection type and composite type used to
     * restore selection on undo and to pick the focused component on redo.
     */
    private IPositionList _compositeDescBeforeOperation;
    /**
     * Describes the inserted composite, which is what undo removes.
     */
    private IPositionList _compositeDescAfterOperation;
    /**
     * Passed unchanged to addStandAloneLDEquation on redo.
     */
    private short _standAloneOperatorType;

    public UndoLDInsertStandAloneEq(final IRectangle selectionRect,
            final Rectangle focusedElement,
            final IPositionList compositeDescriptionBeforeOperation,
            final IPositionList compositeDescriptionAfterOperation,
            final short standAloneOperatorType) {
        _selectionRectBeforeOp = selectionRect;
        _focusedElementBeforeOp = focusedElement;
        _compositeDescBeforeOperation = compositeDescriptionBeforeOperation;
        _compositeDescAfterOperation = compositeDescriptionAfterOperation;
        _standAloneOperatorType = standAloneOperatorType;
    }

    @Override
    public void undo() {
        super.undo();

        CompositeActionHandler compAction =
                CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().getCompositeActionHandler();

        // When removal reports false, no selection is restored and only the error handler runs.
        if (compAction.removeFullComposite(_compositeDescAfterOperation)) {
            if (_selectionRectBeforeOp != null) {
                CompositeSelectionManager curSelManager =
                        UndoUtils.getLDSelManagerFromCompDescriptor(_compositeDescBeforeOperation);
                // A null selection manager silently skips restoring the rectangle selection.
                if (curSelManager != null) {
                    curSelManager.selectAfterUndoRedo(_selectionRectBeforeOp,
                            _focusedElementBeforeOp,
                            false);
                }
            } else {
                CompositeSelectionManager curSelManager =
                        UndoUtils.getLDSelManagerFromCompDescriptor(_compositeDescBeforeOperation);
                // A null manager or a frame that is not stand-alone falls through to selectOther.
                if (curSelManager != null && curSelManager.isStandAloneFrame()) {
                    IPosition posBeforeOp = _compositeDescBeforeOperation.getPositionAt(0);
                    short iIndex = posBeforeOp.getCompositeIndex();
                    IEditorComponent comp =
                            CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().getIEditorComponent(iIndex);
                    // The true flag is passed through to focusFirstElement unchanged.
                    comp.focusFirstElement(true);
                } else {
                    selectOther();
                }
            }
        } else {
            UndoUtils.handleError("UNDO");
        }
    }

    @Override
    public void redo() {
        super.redo();

        IPosition posBeforeOp = _compositeDescBeforeOperation.getPositionAt(0);
        short iIndex = posBeforeOp.getCompositeIndex();
        IEditorComponent comp =
                CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().getIEditorComponent(iIndex);
        // The equation call takes only the operator type, so the target composite is fixed
        // beforehand by making it the current focused component.
        CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().getSelectionManager().setCurrentFocusedComponent(comp);

        CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().addStandAloneLDEquation(_standAloneOperatorType);
    }

    /**
     * Does select from the selection described in <code>_compositeDescBeforeOperation</code>
     * and sets the correct selection plus focus if no
     * specialized selection (like block selections) are necessary.
     */
    private void selectOther() {
        IPosition posBeforeOp = _compositeDescBeforeOperation.getPositionAt(0);
        short iIndex = posBeforeOp.getCompositeIndex();
        // Frame selections are rebuilt from the whole before-operation list rather than from its
        // first position alone.
        if (posBeforeOp.getSelType() == 2) {
            // for FRAME selection we need
            // the specified composite to do
            // correct selection!
            IEditorComponent comp =
                    UndoUtils.selectFrameRange(_compositeDescBeforeOperation);
            if (comp != null) {
                // Deferring with invokeLater lets the frame selection settle before focus moves to
                // the first language primitive.
                SwingUtilities.invokeLater(new LastFocuser(comp));
            }
        } else {
            IEditorComponent iComp =
                    CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().getIEditorComponent(iIndex);
            ILTextArea ilComp = null;

            // handle selection creation
            // for different composite types
            switch (posBeforeOp.getCompType()) {
                case 1:
                    // Clearing first keeps an old selection elsewhere from surviving next to the
                    // restored IL selection.
                    CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().getSelectionManager().clearSelection();

                    ilComp = UndoUtils.selectILFromPosition(posBeforeOp, null);
                    if (ilComp != null) {
                        // Queued so the focus change runs after the IL selection has been applied.
                        SwingUtilities.invokeLater(new LastFocuser(ilComp));
                    }
                    break;
                case 4:
                    ((FBSelectionManager) iComp.getSelMan()).selectAfterUndoRedo(posBeforeOp);
                    break;
                // Any other composite type is left without a restored selection.
                default:
                // Other composite types are ignored
            }
        }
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
         * @param comp the editor component affected
         */
        public LastFocuser(final IEditorComponent comp) {
            _comp = comp;
        }

        @Override
        public void run() {
            // focus the first language primitive
            _comp.focusFirstLanguagePrimitive();
            // select all content for composites of type 3
            if (_comp.getCompType() == 3) {
                // Composites of type 3 get their whole content selected after focus is set.
                _comp.getSelMan().selectAll();
            }
        }
    }
}
