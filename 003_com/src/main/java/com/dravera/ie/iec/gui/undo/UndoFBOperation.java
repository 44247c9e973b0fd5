package com.dravera.ie.iec.gui.undo;

import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockUtils;
import com.dravera.ie.iec.gui.editor.codeblock.CompositeActionHandler;
import com.dravera.ie.iec.gui.editor.codeblock.IEditorComponent;
import com.dravera.ie.iec.gui.editor.codeblock.fb.FBSelectionManager;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.IClipboard;
import com.dravera.ie.iec.gui.middletiermodel.IFBLPosition;
import com.dravera.ie.iec.gui.middletiermodel.IPositionList;

import java.awt.Point;

import javax.swing.JViewport;
import javax.swing.undo.AbstractUndoableEdit;

/**
 * Undoable edit that swaps a whole function block composite between its state before and after an
 * operation. Undo and redo mirror each other: remove one composite, restore the other at the first
 * insertion point, and if that restore fails put the removed one back.
 */
public final class UndoFBOperation extends AbstractUndoableEdit
{
    ////////////////////////////////////////////////////////////////////////////
    /** Description of selection before the operation, needed
        when redoing the operation.
    *////////////////////////////////////////////////////////////////////////////
    private IPositionList _compositeDescBeforeOperation;

    ////////////////////////////////////////////////////////////////////////////
    /** Description of selection after the operation will be needed
        when undoing the operation
    *////////////////////////////////////////////////////////////////////////////
    private IPositionList _compositeDescAfterOperation;

    ////////////////////////////////////////////////////////////////////////////
    /** The binary code before the operation.
    *////////////////////////////////////////////////////////////////////////////
    private IClipboard _binModelBeforeOperation;
    ////////////////////////////////////////////////////////////////////////////
    /** The binary code after the operation.
    *////////////////////////////////////////////////////////////////////////////
    private IClipboard _binModelAfterOperation;
    ////////////////////////////////////////////////////////////////////////////
    /** The top left of the viewport so it can be restored with the undo.
    *////////////////////////////////////////////////////////////////////////////
    private Point _topLeftOfViewport;
  
    ////////////////////////////////////////////////////////////////////////////
    /**
     * Constructor
     * @param compositeDescBeforeOperation The selection before the operation
     * @param binModelBeforeOperation The binary code before the operation
     * @param compositeDescAfterOperation The components and field indices of the
     * selection *after* the operation. This will be used if any attempt is
     * made to undo the operation.
     * @param topLeftOfViewport Point indicating where the viewport should be
     * scrolled to on undo or redo
     */
    ////////////////////////////////////////////////////////////////////////////
    public UndoFBOperation(IPositionList     compositeDescBeforeOperation,
                           IClipboard    binModelBeforeOperation,
                           IPositionList     compositeDescAfterOperation,
                           Point                topLeftOfViewport)
    {
        _compositeDescBeforeOperation = compositeDescBeforeOperation;
        _compositeDescAfterOperation  = compositeDescAfterOperation;

        _binModelBeforeOperation = binModelBeforeOperation;
        // The after-state binary is copied here, at construction, from the selection after the
        // operation, so this edit must be created once the operation has been applied.
        _binModelAfterOperation = UndoUtils.copyReplicatedCompositeSelection(compositeDescAfterOperation);

        _topLeftOfViewport = topLeftOfViewport;
    }

    ////////////////////////////////////////////////////////////////////////////
    /**
     * Undo Function Block operation
     */
    ////////////////////////////////////////////////////////////////////////////
    @Override
    public void undo()
    {
        // The superclass call comes first so an edit in the wrong undo/redo state throws before
        // the model is touched.
        super.undo();

        // Get composite action handler (used for removing and recreating
        // the fb)
        CompositeActionHandler compositeActionHandler = CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().getCompositeActionHandler();

        // Get the first FB before and after so that the selection can be
        // restored afterwards
        IFBLPosition compositeFirstBefore = _compositeDescBeforeOperation.getFBLPositionAt(0);
        // Both first positions are read before anything is removed, because the position lists
        // describe the model as it was before removal.
        IFBLPosition compositeFirstAfter  = _compositeDescAfterOperation.getFBLPositionAt(0);

        // Get the first insertion point for restoration of operation
        IPositionList firstInsertionPoint = UndoUtils.getFirstInsertionPoint(_compositeDescBeforeOperation);

        // Remove the functions after
        if (compositeActionHandler.removeFullComposite(_compositeDescAfterOperation))
        {
            // Restore the function before
            if (compositeActionHandler.restoreComposite((short) 3, firstInsertionPoint, _binModelBeforeOperation) != null)
            {
                // Restore selection and scroll position
                restoreSelection(compositeFirstBefore);
            }
            else
            {
                // Restore the removed function in case of total failure
                if (compositeActionHandler.restoreComposite((short) 3, _compositeDescAfterOperation, _binModelAfterOperation) != null)
                {
                    // Restore selection and scroll position
                    restoreSelection(compositeFirstAfter);
                }
                else
                {
                    // Reached only when both the restore and the rollback have failed, which
                    // leaves the model without either version, so the application shuts down
                    // rather than go on with a broken model.
                    Application.instance().getApp().shutdown();
                    new Exception("Undo Failed and Unable to recover").printStackTrace();
                    System.exit(-1);
                }
            }
        }
        else
        {
            // If the removal fails, nothing has been changed, so the failure is only reported.
            UndoUtils.handleError("UNDO");
        }
    }

    ////////////////////////////////////////////////////////////////////////////
    /**
     * Redo Function Block operation
     */
    ////////////////////////////////////////////////////////////////////////////
    @Override
    public void redo()
    {
        // This is the mirror of undo(): the before-composite is removed and the after-binary
        // restored at the same first insertion point.
        super.redo();

        // Get composite action handler (used for removing and recreating
        // the fb)
        CompositeActionHandler compositeActionHandler = CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().getCompositeActionHandler();

        // Get the first FB before and after so that the selection can be
        // restored afterwards
        IFBLPosition compositeFirstBefore = _compositeDescBeforeOperation.getFBLPositionAt(0);
        // As in undo(), this is read before the removal changes the model.
        IFBLPosition compositeFirstAfter  = _compositeDescAfterOperation.getFBLPositionAt(0);

        // Get the first insertion point for restoration of operation
        IPositionList firstInsertionPoint = UndoUtils.getFirstInsertionPoint(_compositeDescBeforeOperation);

        // Remove the functions before
        if (compositeActionHandler.removeFullComposite(_compositeDescBeforeOperation))
        {
            // Restore the function after
            if (compositeActionHandler.restoreComposite((short) 3, firstInsertionPoint, _binModelAfterOperation) != null)
            {
                // Restore selection and scroll position
                restoreSelection(compositeFirstAfter);
            }
            else
            {
                // Restore the removed function in case of total failure
                if (compositeActionHandler.restoreComposite((short) 3, _compositeDescBeforeOperation, _binModelBeforeOperation) != null)
                {
                    // Restore selection and scroll position
                    restoreSelection(compositeFirstBefore);
                }
                else
                {
                    // Reached only when neither the redone state nor the original could be
                    // restored, so the application shuts down.
                    Application.instance().getApp().shutdown();
                    new Exception("Redo Unable to recover").printStackTrace();
                    System.exit(-1);
                }
            }
        }
        else
        {
            // The removal failed and the model is unchanged, so only the error is reported.
            UndoUtils.handleError("REDO");
        }
    }

    ////////////////////////////////////////////////////////////////////////////
    /**
     * Move selection point to expected point and scroll so that selection is
     * visible
     * @param positionToSelect The IFBLPosition describing the component to select
     */
    ////////////////////////////////////////////////////////////////////////////
    private void restoreSelection(IFBLPosition positionToSelect)
    {
        // Select position - first get selection manager and then get the
        // component represented by the selection entity
        IEditorComponent comp = CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().getIEditorComponent(positionToSelect.getCompositeIndex());
        // Selection and viewport are restored only for function block components, so for other
        // selection managers the selection and scroll position are left as they are.
        if ((comp.getSelMan()) instanceof FBSelectionManager)
        {
            FBSelectionManager selMan = (FBSelectionManager) comp.getSelMan();

            // Select component (and field)
            selMan.selectAfterUndoRedo(positionToSelect);

            // Move viewport so that it shows this area in the top left
            JViewport vp =  CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().getCodeScrollPane().getViewport();
            // The viewport is restored to the point saved at construction, the same point for undo
            // and for redo.
            if (vp != null)
            {
                vp.setViewPosition(_topLeftOfViewport);
            }
        }
    }
}
