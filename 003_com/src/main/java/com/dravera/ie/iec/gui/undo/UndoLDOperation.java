package com.dravera.ie.iec.gui.undo;

import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockUtils;
import com.dravera.ie.iec.gui.editor.codeblock.CompositeActionHandler;
import com.dravera.ie.iec.gui.editor.codeblock.ld.CompositeSelectionManager;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.IClipboard;
import com.dravera.ie.iec.gui.middletiermodel.IPosition;
import com.dravera.ie.iec.gui.middletiermodel.IPositionList;
import com.dravera.ie.iec.gui.middletiermodel.IRectangle;

import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JViewport;
import javax.swing.undo.AbstractUndoableEdit;

/**
 *
 * <p>Title: UndoLDOperation undoable edit that records LD module changes inorder to undo/redo the changes</p>
 */

public final class UndoLDOperation extends AbstractUndoableEdit {


  private IPositionList _compositeDescBeforeOperation = null;
  private IPositionList _compositeDescAfterOperation = null;

  private IClipboard _binModelBeforeOperation = null;
  private IClipboard _binModelAfterOperation = null;

  private IRectangle _selectionRectBeforeOp = null;
  private IRectangle _selectionRectAfterOp = null;

  private Rectangle _focusedElementBeforeOp = null;
  private Rectangle _focusedElementAfterOp = null;
  private Point _topLeftOfViewport = null;
  private boolean _addressFocused = false;

 /**
  * c'tor that constructs the undoable edit
  * @param compositeDescBefore Described Composites before start of operation
  * @param binModelBefore Binary Model before start of operation
  * @param selectionRectBefore selection rect before start of operation
  * @param focusedElementBefore focused element before start of operation
  * @param compositeDescAfter Described Composites after the end of operation
  * @param selectionRectAfter selection rect after the end of operation
  * @param focusedElementAfter focused element after the end of operation
  * @param topLeftOfViewport Point indicating top left corner for restoring the viewport
  */
  public UndoLDOperation(IPositionList compositeDescBefore,
                         IClipboard binModelBefore,
                         IRectangle selectionRectBefore,
                         Rectangle focusedElementBefore,
                         IPositionList compositeDescAfter,
                         IRectangle selectionRectAfter,
                         Rectangle focusedElementAfter,
                         Point topLeftOfViewport,
                         boolean addressFocused) {
    _compositeDescBeforeOperation = compositeDescBefore;
    _compositeDescAfterOperation = compositeDescAfter;

    _binModelBeforeOperation = binModelBefore;

    // The after-state binary model is built here from the after descriptors, while the
    // before-state model is taken as passed in.
    _binModelAfterOperation = UndoUtils.copyReplicatedCompositeSelection(compositeDescAfter);

    _selectionRectBeforeOp = selectionRectBefore;
    _selectionRectAfterOp = selectionRectAfter;

    _focusedElementBeforeOp = focusedElementBefore;
    _focusedElementAfterOp = focusedElementAfter;
    _topLeftOfViewport = topLeftOfViewport;
    _addressFocused = addressFocused;
  }

 /**
  * undo the operation represented by this undoable
  */
  @Override
  public void undo() {
    super.undo();

    IPositionList firstInsPoint = null;
    /**
     * retrieve the binary model and composite descriptions after the operation,
     *
     * If there are no any composites, (for eg: Empty the binary model to restore
     * after the operation)  or if there are described and binary models, first
     * delete them
     */
    CompositeActionHandler compositeActionHandler = null;
    compositeActionHandler =
        CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().getCompositeActionHandler();
    firstInsPoint = UndoUtils.getFirstInsertionPoint(_compositeDescBeforeOperation);
    // Undo only proceeds when the after composites were removed; otherwise the error is reported
    // and nothing is restored.
    if ( compositeActionHandler.removeFullComposite(_compositeDescAfterOperation)) {
      IPosition firstRestoredComposAfterUndo = null;
      // The before model is inserted at the first insertion point of the before descriptors.
      firstRestoredComposAfterUndo = compositeActionHandler.restoreComposite((short) 2,
          firstInsPoint, _binModelBeforeOperation);
      if (firstRestoredComposAfterUndo != null) {
        CompositeSelectionManager selMgr = null;
        selMgr = UndoUtils.
            getLDSelManagerFromCompDescriptor(_compositeDescBeforeOperation);

        if (selMgr != null) {
          /*
           * We need to restore the selection rectangle
           */
          selMgr.selectAfterUndoRedo(_selectionRectBeforeOp,
                                     _focusedElementBeforeOp,false);
          restoreViewport();
        }
      } else {
        // Fallback when the before state cannot be restored: the after model is put back at the
        // before descriptors so the block is not left empty.
        firstRestoredComposAfterUndo = compositeActionHandler.restoreComposite(
            (short) 2,
            _compositeDescBeforeOperation, _binModelAfterOperation);
        if (firstRestoredComposAfterUndo != null) {
          CompositeSelectionManager selMgr = null;
          selMgr = UndoUtils.getLDSelManagerFromCompDescriptor(
              _compositeDescBeforeOperation);
          if (selMgr != null) {
             // The block now holds the after state, so the after selection and focus are restored.
             selMgr.selectAfterUndoRedo(_selectionRectAfterOp,
                                        _focusedElementAfterOp,false);
             restoreViewport();
            }
          } else {
            // Undo unable to restore:exit the IDE
            Application.instance().getApp().shutdown();
            new Exception("Undo Unable to recover").printStackTrace();
            System.exit(-1);
          }
      }

    }  else {
      UndoUtils.handleError("UNDO");
    }
  }

  /**
  * redo the operation represented by this undoable
  */
  @Override
  public void redo() {
    super.redo();

    IPositionList firstInsPoint = null;
    /**
     * retrieve the binary model and composite descriptions after the operation,
     *
     * If there are no any composites, (for eg: Empty the binary model to restore
     * after the operation)  or if there are described and binary models, first
     * delete them
     */
    CompositeActionHandler compositeActionHandler = null;
    compositeActionHandler =
        CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().getCompositeActionHandler();
    firstInsPoint = UndoUtils.getFirstInsertionPoint(_compositeDescBeforeOperation);
    // Redo removes the composites found at the before descriptors, which after an undo hold the
    // restored before state.
    if ( compositeActionHandler.removeFullComposite
               (_compositeDescBeforeOperation)) {
      IPosition firstRestoredComposAfterUndo =
          compositeActionHandler.restoreComposite
              ((short) 2, firstInsPoint,
               _binModelAfterOperation);
      if (firstRestoredComposAfterUndo != null) {
        CompositeSelectionManager selMgr =  null;
        selMgr = UndoUtils.
                 getLDSelManagerFromCompDescriptor(_compositeDescBeforeOperation);

        if (selMgr != null) {
          /*
           * We need to restore the selection rectangle
           */
            selMgr.selectAfterUndoRedo
                (_selectionRectAfterOp,_focusedElementAfterOp,_addressFocused);
            restoreViewport();
          }
      }
      else {
        // Fallback: the before model is put back so the block keeps valid content.
        firstRestoredComposAfterUndo = compositeActionHandler.restoreComposite
            ((short) 2, _compositeDescBeforeOperation,
             _binModelBeforeOperation);
        if (firstRestoredComposAfterUndo != null) {
          CompositeSelectionManager selMgr = null;
          selMgr = UndoUtils.getLDSelManagerFromCompDescriptor(
              _compositeDescBeforeOperation);
          if (selMgr != null) {
             selMgr.selectAfterUndoRedo(_selectionRectBeforeOp,
                                        _focusedElementBeforeOp, _addressFocused);
             restoreViewport();
            }
          } else {
            // Redo unable to restore:exit the IDE
            Application.instance().getApp().shutdown();
            new Exception("Undo Unable to recover").printStackTrace();
            System.exit(-1);
          }
      }

    }  else {
      UndoUtils.handleError("REDO");
    }
  }

  /**
   * Scrolls back to the position recorded at construction; the same point is used for undo and
   * redo.
   */
  private void restoreViewport() {
      JViewport vp = CodeBlockUtils.getCurrentCodeBlockFrame()
          .getCodeManager().getCodeScrollPane().getViewport();
      if (vp != null) {
          vp.setViewPosition(_topLeftOfViewport);
      }
    }
}
