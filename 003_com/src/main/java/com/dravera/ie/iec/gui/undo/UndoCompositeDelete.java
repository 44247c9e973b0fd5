package com.dravera.ie.iec.gui.undo;

import com.dravera.ie.iec.gui.common.text.ModelCoord;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockUtils;
import com.dravera.ie.iec.gui.editor.codeblock.CompositeActionHandler;
import com.dravera.ie.iec.gui.editor.codeblock.IEditorComponent;
import com.dravera.ie.iec.gui.editor.codeblock.il.ILTextArea;
import com.dravera.ie.iec.gui.middletiermodel.IClipboard;
import com.dravera.ie.iec.gui.middletiermodel.IFBLPosition;
import com.dravera.ie.iec.gui.middletiermodel.IPosition;
import com.dravera.ie.iec.gui.middletiermodel.IPositionList;
import com.dravera.ie.iec.gui.middletiermodel.IXYPosition;

import java.awt.Point;
import java.util.ArrayList;

import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.undo.AbstractUndoableEdit;

/**
 * Edit object for undoing/redoing delete of full composites
 */
public final class UndoCompositeDelete extends AbstractUndoableEdit
{
    
    private IPositionList _compositeDescBeforeOperation;
    
    
    /**
     * Same frames as the pre-operation descriptor but with the composite kinds that undo restores;
     * the restore loop walks it from the end, and its first entry supplies the frame that a
     * partial undo re-selects.
     */
    private IPositionList _revisedCompDescBeforeOp;
    /**
     * One clipboard per restored frame, consumed from the end in step with the descriptor walk;
     * entries of comp type 2 have no clipboard entry, so the two counts differ by the number of
     * comment or label entries.
     */
    private ArrayList _clipboardComposites;
    private IPositionList _insertionPosList;
   
    /**
     * Line index inside the composite before the deleted range; zero or less means no IL insertion
     * point is rebuilt and no blank line is removed.
     */
    private int _compMinusOneLines;
    /**
     * Zero means whole composites were deleted; above zero means part of an IL text was cut and
     * must be merged back before frames are restored.
     */
    private short _containsPartial;
    
    private Point  _topLeftOfViewport;
    
    
    /**
     * Constructor
     * @param compositeDescBeforeOperation
     * @param revisedCompDescBeforeOp
     * @param clipboardComposites
     * @param insertionPosList
     * @param compMinusOneMark
     * @param containsPartial
     * @param topLeftOfViewport
     */
    public UndoCompositeDelete( IPositionList compositeDescBeforeOperation,
                                IPositionList revisedCompDescBeforeOp, 
                                ArrayList clipboardComposites, 
                                IPositionList insertionPosList,
                                int compMinusOneMark, 
                                short containsPartial,
                                Point topLeftOfViewport )
    {
        _compositeDescBeforeOperation= compositeDescBeforeOperation;
        _revisedCompDescBeforeOp = revisedCompDescBeforeOp;

        _clipboardComposites = clipboardComposites;
        _insertionPosList = insertionPosList;
        
        _compMinusOneLines = compMinusOneMark;
        _containsPartial = containsPartial;
        
        _topLeftOfViewport = topLeftOfViewport;
    }
    
    
    /**
     * Undo operation
     */ 
    public void undo()
    {
        super.undo();
        
        CompositeActionHandler compositeActionHandler = 
          CodeBlockUtils.getCurrentCodeBlockFrame().
          getCodeManager().getCompositeActionHandler();

        boolean error = false;
        boolean lastLineUsed = false;

        // Runs before any frame is restored, so the composite before the deleted range is still
        // found at the first deleted index minus one.
        checkDelLineFromPrevious();                  

        if(_containsPartial > 0)
        {
         // The restore composite method will not accept a chunck
         // of text to insert, but we need to replace some text
         // that has been partially deleted.  So we select the
         // entire text block, and add the text that was cut in
         // front of it in the clipboard.  The selection is then
         // deleted (removed), but the remains of the selection are
         // inserted because the caret position is inside of 
         // inserted text.
         IPositionList frameSel = new IPositionList();
         // Only the first revised entry is selected, so the partial text is replaced inside that
         // single frame.
         frameSel.addPosition(_revisedCompDescBeforeOp.getPositionAt(0));
         compositeActionHandler.addCalToILSelectionIfNecessary(frameSel);
         compositeActionHandler.getDeleteCommand().changeLastILFrameToContentSelect(frameSel);                
                                           
         // do deletion
         compositeActionHandler.removeComposite(frameSel);
        }
                                    
        // begin loop to generate new frames
        int clipCtr = _clipboardComposites.size();
        IPositionList insertionPosList = _insertionPosList;
        // Walks backwards so each frame goes in at the same insertion point ahead of the previous
        // one, leaving the original order; a descriptor of size zero restores nothing.
        for(int ctr = _revisedCompDescBeforeOp.getPositionListSize(); ctr > 0; ctr--)
        {              
            // get language number type
            short newFrameCompType = 
              _revisedCompDescBeforeOp.getPositionAt(ctr - 1).getCompType();
            // comment or label entries are not restored as frames
            if(newFrameCompType == 2)
                continue;
            
            // Clipboard entries are consumed only for non-comment, non-label entries, so clipCtr
            // reaches zero exactly when every restorable frame has been taken.
            short newFrameLangType = 
                  UndoUtils.getLanguageTypeFromCompType(newFrameCompType);          

            // grab composite to be restored from the clipboard
            IClipboard clipboard = 
              ((IClipboard)_clipboardComposites.get(--clipCtr));
                  
            // handle new frame insertion
            if(compositeActionHandler.
                 restoreComposite(newFrameLangType, insertionPosList, 
                                  clipboard)==null)
            {               
                // A failed restore is reported but the loop goes on, so later frames are still
                // restored and the final selection is skipped.
                UndoUtils.handleError("UNDO");
                error = true;
                continue;
            }

            // After the first restore the insertion point is rebuilt from the stored descriptor
            // instead of the live document positions.
            insertionPosList = 
              resetActualInsertionPoint(newFrameCompType, insertionPosList);
            int docCompositeCount = CodeBlockUtils.getCurrentCodeBlockFrame().
                                      getCodeBlock().getNumberOfComposites();                
            // Landing on the last composite means a trailing blank line was used as the insertion
            // point and is removed after the loop.
            if(insertionPosList.getPositionAt(0).getCompositeIndex() == 
                 (docCompositeCount - 1))
            {
                lastLineUsed = true;
            }
        }                    
        
        //check to see if we need to remove blank line
        if(lastLineUsed)
        {
            UndoUtils.delLastLine();
        }                    
        
        if(!error)
        {
            // The selection is restored only when every frame came back; otherwise the stored
            // positions could point at the wrong frames.
            doUndoSelection();
        }
    }
    
        
    /**
     * Redo operation
     */ 
    public void redo()
    {
        super.redo();
        CompositeActionHandler compositeActionHandler = 
                                   CodeBlockUtils.getCurrentCodeBlockFrame().
                                   getCodeManager().getCompositeActionHandler();
        
        // Redo repeats the delete with the original descriptor, not the revised one.
        compositeActionHandler.removeComposite(_compositeDescBeforeOperation); 
        compositeActionHandler.positionCaretIfRequired(_compositeDescBeforeOperation); 
        
        // grabs focus
        int frameIndex = _compositeDescBeforeOperation.getPositionListSize() - 1;              
        // Example: three entries whose last index is 7 give 7 - 2 = 5, the first deleted index,
        // which now holds the composite that followed the deleted range.
        frameIndex = _compositeDescBeforeOperation.getPositionAt(frameIndex).getCompositeIndex() - frameIndex;
        
        IEditorComponent comp = CodeBlockUtils.getCurrentCodeBlockFrame().
                                    getCodeManager().getIEditorComponent(frameIndex);
        // Focus is deferred to the event queue so it runs after the removal's own updates.
        SwingUtilities.invokeLater(new LastFocuser(comp));
    }
    
 
    
    /** 
     * Resets the insertion point so that we aren't using pointers
     * to the current document.
     * @param compType
     * @param insertionPos
     * @return newInsertionPos
     */
    IPositionList resetActualInsertionPoint(short compType, 
                                            IPositionList insertionPos)
    {
        IPositionList newInsertionPos = new IPositionList();
        IPosition pos = null;
        
        if(insertionPos.getPositionAt(0) instanceof IXYPosition)
        {
         
         int currentProgLang = compType;
         switch(currentProgLang)
         {
             // LD
             case 3:
     
             IXYPosition ldNewPos = new IXYPosition();
             ldNewPos.setCompType(compType);
             // Selection type 2 marks a whole-composite selection at the first deleted index.
             ldNewPos.setSelType((short)2);
             ldNewPos.setCompositeIndex
               (_compositeDescBeforeOperation.
                 getPositionAt(0).getCompositeIndex());
             pos = ldNewPos;
             break;
             
           
             // FB
             case 4:
           
            IFBLPosition fbNewPos = new IFBLPosition();
            fbNewPos.setCompType(compType);
            fbNewPos.setSelType((short)2);
            fbNewPos.setCompositeIndex
              (_compositeDescBeforeOperation.
                getPositionAt(0).getCompositeIndex());
            pos = fbNewPos;           
            break;
               
            default:
            break;
         }        
        }      
        
        // IL Case
        else if(compType == 1)
        {
            if(_compMinusOneLines > 0)
            {
              // we check the type to make sure this is an IL program
              // section, since it could be mistaken as one when it
              // isn't
              int frameIndex = _compositeDescBeforeOperation
                                 .getPositionAt(0).getCompositeIndex() - 1;
              // The composite before the range must really be IL, since only then is a line index
              // in it meaningful.
              if(CodeBlockUtils.
                    getCurrentCodeBlockFrame().
                      getCodeManager().
                        getIEditorComponent(frameIndex).
                          getCompType() == 1)
              {
                  IXYPosition ilInsPos = new IXYPosition();
                  ilInsPos.setCompType((short)1);
                  // Selection type 1 puts the insertion at column 0 of the stored line in the
                  // preceding IL composite.
                  ilInsPos.setSelType((short)1);
                  ilInsPos.setCompositeIndex((short)frameIndex); 
                  ilInsPos.setYCoord(_compMinusOneLines);
                  ilInsPos.setXCoord(0);
                  pos = ilInsPos;
              }
            }
        }
        
        if(pos != null)
        {
            newInsertionPos.addPosition(pos);
        }
        else
        {
            newInsertionPos = insertionPos;          
        }
        
        return newInsertionPos;
    }
    
    
    
    /* 
     * Re-adjusts the selection after a performUndo.  Also determines
     * the editor component focus as part of the method.
     */
    private final void doUndoSelection()
    {       
      // clear current selection
      CodeBlockUtils.getCurrentCodeBlockFrame().
        getCodeManager().getSelectionManager().clearSelection();
      
      JViewport viewPort = 
        CodeBlockUtils.getCurrentCodeBlockFrame().
          getCodeManager().getCodeScrollPane().getViewport();
      
      // restore the scroll position from before the operation
      if(viewPort != null)
      {
        // Scroll position is restored before selecting, so the selection may scroll the view again
        // if needed.
        viewPort.setViewPosition(_topLeftOfViewport);
      }
      
      // either selects un-selects the daisy chain
      // depending on the contents of pos
      if(_containsPartial == 0)
      {
        IEditorComponent comp = 
          UndoUtils.selectFrameRange(_compositeDescBeforeOperation);
        if(comp != null)
        {
          SwingUtilities.invokeLater(new LastFocuser(comp));
        }
      }
      // IL selection
      else
      {
        UndoUtils.selectPartialILSelections(_compositeDescBeforeOperation);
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
        UndoMgr undoMngr = UndoUtils.getUndoMngr();
        // New undo transactions are blocked while focusing so focus and select calls do not record
        // edits of their own; the unblock at the end is skipped if focusing throws.
        undoMngr.blockNewTransactions();     
        _comp.focusFirstLanguagePrimitive();          
        // somehow the highlight after focused is grabbed passively instead of a 
        // focus gained, so we fix it with this call:
        if(_comp.getCompType() == 3)
        {
          _comp.getSelMan().selectAll();
        }          
        undoMngr.unblockNewTransactions();          
      }
    }
    
    
    
    /**
     * Removes the empty line left in the preceding IL composite
     * when an IL content selection was deleted.
     */
    private void checkDelLineFromPrevious()
    {
      boolean illFollows = false;
      for(int ctr = 0; ctr < _compositeDescBeforeOperation.
                               getPositionListSize(); ctr++)
      {
        if(_compositeDescBeforeOperation.getPositionAt(ctr).getCompType() == 1 &&
             _compositeDescBeforeOperation.getPositionAt(ctr).getSelType() == 1)
          illFollows = true;
      }
    
      if(illFollows == true && _compMinusOneLines > 0)
      {
        int prevCompositeIndex = _compositeDescBeforeOperation.
                                   getPositionAt(0).getCompositeIndex() - 1;
        // for composite indexes of 0 back up to zero
        if(prevCompositeIndex < 0)
          prevCompositeIndex = 0;
        
        IEditorComponent comp = 
          CodeBlockUtils.getCurrentCodeBlockFrame().
            getCodeManager().getIEditorComponent(prevCompositeIndex);
        
          // check to see if this guy is an IL composite, or a blank line
        if((comp != null) && 
             (comp.getCompType() == 1) && 
               (UndoUtils.getILCompositeLineCount(prevCompositeIndex) > 
                  _compMinusOneLines))
        {
          ILTextArea ilta = (ILTextArea)comp;
          int lineIndexToRem = _compMinusOneLines;
          ModelCoord startCoord = new ModelCoord(0, lineIndexToRem, ilta.getDocument());
          ModelCoord endCoord   = new ModelCoord(0, lineIndexToRem + 1, ilta.getDocument());
          
          // Don't remove a line if it has data.
          String line = ilta.getLineText(lineIndexToRem);
          // Only an empty line is removed, from column 0 of that line to column 0 of the next.
          if(line.length() == 0)
          {
            ilta.getDocument().removeChars(startCoord, endCoord);                    
          }
        }
      }
    }
    
    
}
