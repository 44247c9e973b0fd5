/*
 * Undoes and redoes adding a stand-alone FB equation. Undo removes the composite described by the
 * after-operation positions. Only if that succeeds does it rebuild the selection from the first
 * before-operation position, as an FB selection, a frame range or an IL caret. Redo makes the
 * composite at the stored before index the focused component and asks the code manager to add the
 * equation again with the saved operator type. Focus changes go through LastFocuser, queued with
 * SwingUtilities.invokeLater so that they run later on the event dispatch thread.
 */
package com.dravera.ie.iec.gui.undo;

import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockUtils;
import com.dravera.ie.iec.gui.editor.codeblock.IEditorComponent;
import com.dravera.ie.iec.gui.editor.codeblock.fb.FBSelectionManager;
import com.dravera.ie.iec.gui.editor.codeblock.il.ILTextArea;
import com.dravera.ie.iec.gui.middletiermodel.IFBLPosition;
import com.dravera.ie.iec.gui.middletiermodel.IPosition;
import com.dravera.ie.iec.gui.middletiermodel.IPositionList;

import javax.swing.SwingUtilities;
import javax.swing.undo.AbstractUndoableEdit;

/**
 * Edit object for undoing/redoing insert of stand alone expressions.
 */
public final class UndoFBInsertStandAloneEq extends AbstractUndoableEdit
{ 

  /**
   * Element 0 supplies both the composite index used by redo and the position from which undo
   * restores the selection.
   */
  private IPositionList _compositeDescBeforeOperation;
  /**
   * Describes the composite created by the insertion; undo removes exactly this composite.
   */
  private IPositionList _compositeDescAfterOperation;
  
  /**
   * Operator type passed back to addStandAloneFBEquation on redo, so the same kind of equation is
   * recreated.
   */
  private short _standAloneOperatorType;
  
  
  /**
   * Constructor
   * @param compositeDescBefore
   * @param compositeDescAfter
   * @param currentStandAloneOperator
   */
  public UndoFBInsertStandAloneEq( IPositionList compositeDescBefore, 
                                   IPositionList compositeDescAfter, 
                                   short currentStandAloneOperator )
  {
    _compositeDescBeforeOperation = compositeDescBefore;
    _compositeDescAfterOperation = compositeDescAfter;
    
    _standAloneOperatorType = currentStandAloneOperator;
  }

  
  
  /**
   * Undoes the insertion operation
   */
  public void undo()
  {
    super.undo();
           
    // When removal returns false, no selection is restored and only the error is reported.
    if(CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().
       getCompositeActionHandler().removeFullComposite(_compositeDescAfterOperation) == true)
    {
        
      // applies the selections
      IPosition pos = _compositeDescBeforeOperation.getPositionAt(0);
      if(pos != null)            
        applySelection(pos);
    }
    else
      UndoUtils.handleError("UNDO");    
  }

  
  /**
   * Redoes the operation.
   */
  public void redo()
  {    
    super.redo();
    
    // grabs the component descriptor
    short compositeIndex = 
      _compositeDescBeforeOperation.getPositionAt(0).getCompositeIndex();
    // The composite from the before state is set as the focused component ahead of the add call,
    // so redo starts from the same focus as the original insert.
    IEditorComponent comp = CodeBlockUtils.getCurrentCodeBlockFrame().
                                getCodeManager().getIEditorComponent(compositeIndex);

    // redoes insertion      
    CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().
      getSelectionManager().setCurrentFocusedComponent(comp);
    CodeBlockUtils.getCurrentCodeBlockFrame().
      getCodeManager().addStandAloneFBEquation(_standAloneOperatorType);
  }
  

  
  /** 
   * Applies the selection after an undo.
   * @param pos
   */
  private void applySelection(IPosition pos)
  {      
    // FB case
    if(pos.getCompType() == 4)
    {             
        IFBLPosition fblPos = _compositeDescBeforeOperation.getFBLPositionAt(0);
        FBSelectionManager fbsm = 
          UndoUtils.getFBSelManagerFromCompDescriptor(_compositeDescBeforeOperation);

        if(fbsm != null)
        {
          // A non-empty saved selection list is reselected as it was. An empty one selects
          // everything in the FB selection manager and queues focus on the composite at that
          // position's index.
          if(fblPos.getSelectionList().getSelectioListSize() != 0)
            fbsm.selectAfterUndoRedo(fblPos);  
          else
          {
              fbsm.selectAll();
              IEditorComponent origComp = 
                CodeBlockUtils.getCurrentCodeBlockFrame().
                  getCodeManager().getIEditorComponent(fblPos.getCompositeIndex());
              
              if(origComp != null)
              {
                  SwingUtilities.invokeLater(new LastFocuser(origComp));
              }
          }
        }
    }     
    
    // IL case
    else if(pos.getCompType() == 1)
    {
      // composite selected
      if(pos.getSelType() == 2)
      {
        IEditorComponent comp = 
          UndoUtils.selectFrameRange(_compositeDescBeforeOperation);
        if(comp != null)
        {
          SwingUtilities.invokeLater(new LastFocuser(comp));
        }
      }        
      // caret selection
      else
      {          
        CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().
          getSelectionManager().clearSelection();
        ILTextArea ilta = UndoUtils.selectILFromPosition(pos, null);
        if(ilta != null)
        {
          SwingUtilities.invokeLater(new LastFocuser(ilta));
        }
      }
    }
  }

  
  private class LastFocuser implements Runnable
  {
    private IEditorComponent _comp;
    
    public LastFocuser(IEditorComponent comp)
    {
      _comp = comp;
    }
    
    public void run()
    {
      // grabs focus
      _comp.focusFirstLanguagePrimitive();                          
      // For composite type 3, the whole component is also selected after it takes focus.
      if(_comp.getCompType() == 3)
      {
        _comp.getSelMan().selectAll();
      }          
    }
  }
  


}
