package com.dravera.ie.iec.gui.undo;

import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockUtils;
import com.dravera.ie.iec.gui.editor.codeblock.IEditorComponent;
import com.dravera.ie.iec.gui.editor.codeblock.fb.FBSelectionManager;
import com.dravera.ie.iec.gui.editor.codeblock.il.ILTextArea;
import com.dravera.ie.iec.gui.editor.codeblock.ld.CompositeSelectionManager;
import com.dravera.ie.iec.gui.middletiermodel.IClipboard;
import com.dravera.ie.iec.gui.middletiermodel.IFBLPosition;
import com.dravera.ie.iec.gui.middletiermodel.IPositionList;
import com.dravera.ie.iec.gui.middletiermodel.IRectangle;
import com.dravera.ie.iec.gui.middletiermodel.IXYPosition;

import java.awt.Rectangle;

import javax.swing.SwingUtilities;
import javax.swing.undo.AbstractUndoableEdit;

/**
 * Edit object for undoing/redoing insert of full composites.
 */
public final class UndoCompositeInsert extends AbstractUndoableEdit
{
    private IPositionList _compositeDescBeforeOperation;
    /**
     * LD selection rectangle and focused element are only used when the first entry is LD (3).
     */
    private IRectangle    _ldSelectionRectBeforeOp;
    private Rectangle     _ldFocusedElementBeforeOp;
    
    private IPositionList _compositeNewFrameDesc;    
    private IClipboard  _binNewComposite;
    
    private short _progLanguage;   
    
    
    /**
     * no args necessary because after is set in post
     */
    public UndoCompositeInsert()
    {
    
    }
    
    /**
     * Saves the necessary info before the undoable operation
     * @param compositeDescBeforeOperation
     * @param ldSelectionRect
     * @param ldFocusedElementBeforeOp
     * @param progLanguageIn
     */
    public void storeBeforeOpSel( IPositionList compositeDescBeforeOperation, 
                                  IRectangle ldSelectionRect,
                                  Rectangle ldFocusedElementBeforeOp,
                                  short progLanguageIn )
    {
        _compositeDescBeforeOperation = compositeDescBeforeOperation;
        _ldSelectionRectBeforeOp = ldSelectionRect;
        _ldFocusedElementBeforeOp = ldFocusedElementBeforeOp;
        _progLanguage = progLanguageIn;
    }
    
    
    /**
     * Saves the necessary info after the undoable operation
     * @param compositeDescAfterOperation
     * @param binNewComposite
     */
    public void storeAfterOpData( IPositionList compositeDescAfterOperation,
                                  IClipboard binNewComposite )
    {
        _compositeNewFrameDesc = compositeDescAfterOperation;
        _binNewComposite = binNewComposite;
    }
    
    
    
    /**
     * Undo operation
     */       
    public void undo()
    {
      super.undo();
      
      if(CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().
           getCompositeActionHandler().removeFullComposite(_compositeNewFrameDesc) == true)
      {          
        // applies the selections
        if(_compositeDescBeforeOperation.getPositionAt(0).
             getSelType() == 2)
        {
          IEditorComponent comp = 
            UndoUtils.selectFrameRange(_compositeDescBeforeOperation);          
          if(comp != null)
          {
            SwingUtilities.invokeLater(new LastFocuser(comp));
          }
        }
        // everything else beside a content selection
        else
        {             
          applySelection(_compositeDescBeforeOperation.
                           getPositionAt(0).getCompType());
        }         
      }
      else
        UndoUtils.handleError("UNDO");
    }
    
  
    /**
     * Redo operation
     */
    public void redo()
    {
      super.redo();

      // grabs the component descriptor
      short compositeIndex = 
        _compositeDescBeforeOperation.getPositionAt(0).getCompositeIndex();
      IEditorComponent comp = 
        CodeBlockUtils.getCurrentCodeBlockFrame().
          getCodeManager().getIEditorComponent(compositeIndex);

      // does the insert
      CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().
        getSelectionManager().setCurrentFocusedComponent(comp);
      IEditorComponent newClipboard = 
        CodeBlockUtils.getCurrentCodeBlockFrame().
          getCodeManager().insertNewFrame(_progLanguage); 

      if(newClipboard == null)
      {
        // A null clipboard from the insert means redo failed; the edit stays in the redone state
        // anyway.
        UndoUtils.handleError("REDO");
      }
    }
    
 
    
    
    /**
     * Applies the selections and focus after the undo.  
     * NOTE: A content selection has already been handled
     *       at this point and should not be handled here.
     * @param positionType
     * @return true if an FB selection manager handled the selection
     */
    private boolean applySelection(int positionType)
    {
      boolean retVal = false;

      switch(positionType)
      {
       // LD
       case 3:
       {             
         CompositeSelectionManager ldsm = 
           UndoUtils.getLDSelManagerFromCompDescriptor(_compositeDescBeforeOperation); 

         if(ldsm != null)
         {                
           ldsm.selectAfterUndoRedo
             (_ldSelectionRectBeforeOp, _ldFocusedElementBeforeOp, false);                
         }
       }
       break;

       // FB
       case 4:
       {               
         IFBLPosition pos = _compositeDescBeforeOperation.getFBLPositionAt(0);
         FBSelectionManager fbsm = 
           UndoUtils.getFBSelManagerFromCompDescriptor(_compositeDescBeforeOperation);

         if(fbsm != null)
         {               
           // An empty or absent FB selection falls back to clearing selection and focusing the
           // original composite.
           if((pos == null) || (pos.getSelectionList().getSelectioListSize() == 0))
           { 
             IEditorComponent origComp = getOrigComp();
             origComp.getSelMan().clearSelection();
             origComp.focusFirstLanguagePrimitive();
           }
           else //ok to select the position      
             fbsm.selectAfterUndoRedo(pos);
           // True whenever an FB selection manager was found, whether or not a position was
           // selected.
           retVal = true;
         }
       }
       break;

       // IL
       case 1:
       {               
         IXYPosition pos = (IXYPosition)_compositeDescBeforeOperation.getPositionAt(0);

         short compositeIndex = pos.getCompositeIndex();
         ILTextArea tempf = (ILTextArea)
           CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().
             getIEditorComponent(compositeIndex);

         tempf.setCaretPosition
                 ((int)pos.getXCoord(), (int)pos.getAdditionalYCoord());
         tempf.requestFocusInWindow();
       }
       break;

       default:
       break;
      }
      
      return retVal;
    }
    
    
    /**
     * Grabs the original component using the composite index
     * at element 0 of the descriptor.
     * @return the editor component at that index
     */
    private IEditorComponent getOrigComp()
    {
      IEditorComponent retComp = null;
      
      // grabs the component descriptor
      short compositeIndex = 
        _compositeDescBeforeOperation.getPositionAt(0).getCompositeIndex();
      retComp = 
        CodeBlockUtils.getCurrentCodeBlockFrame().
                            getCodeManager().getIEditorComponent(compositeIndex);
      
      return retComp;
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
        // somehow the highlight after focused is grabbed passively instead of a 
        // focus gained, so we fix it with this call:
        if(_comp.getCompType() == 3)
           _comp.getSelMan().selectAll();
      }
    }
    
    
}
