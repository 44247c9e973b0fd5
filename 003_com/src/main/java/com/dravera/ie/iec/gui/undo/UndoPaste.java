package com.dravera.ie.iec.gui.undo;

import com.dravera.ie.iec.gui.common.text.ModelCoord;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockUtils;
import com.dravera.ie.iec.gui.editor.codeblock.CompositeActionHandler;
import com.dravera.ie.iec.gui.editor.codeblock.IEditorComponent;
import com.dravera.ie.iec.gui.editor.codeblock.fb.FBSelectionManager;
import com.dravera.ie.iec.gui.editor.codeblock.il.ILTextArea;
import com.dravera.ie.iec.gui.editor.codeblock.ld.CompositeSelectionManager;
import com.dravera.ie.iec.gui.middletiermodel.IClipboard;
import com.dravera.ie.iec.gui.middletiermodel.IPosition;
import com.dravera.ie.iec.gui.middletiermodel.IPositionList;
import com.dravera.ie.iec.gui.middletiermodel.IRectangle;
import com.dravera.ie.iec.gui.middletiermodel.IXYPosition;

import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.undo.AbstractUndoableEdit;

/**
 * Undoable edit for a paste into a code block; undo chooses its path from the change in composite
 * count (after minus before) recorded around the paste.
 */
public final class UndoPaste extends AbstractUndoableEdit {
  private IPositionList _pastePosSelList = null;
  private IPositionList _pastePosSelComposites = null;
  private IClipboard _origClipboard = null;
  private IClipboard _pastePosComposites = null;
  private IClipboard _prevILPosComposite = null;
  private int _compILLines = 0;
  private int _noOfCompsBeforeOp = 0;
  private int _noOfCompsAfterOp = 0;
  private IRectangle _selectionLDRectBeforeOp = null;
  private Rectangle _focusedLDElementBeforeOp = null;
  private String _plainTextPasted = null;
  private String _ilInsertPosText = null;
  private Point _topLeftOfViewport = null;

  /**
   * The composite count after the paste is not known here; setNoCompositesAfterOp must be called
   * before undo, or the difference is taken against zero and reads as negative.
   */
  public UndoPaste(IPositionList pastePosSelList, IPositionList pastePosSelComposites, IClipboard origClipboard, 
                IClipboard pastePosComposites, IClipboard prevILPosComposite, int compILLines, 
                int noOfCompsBeforeOp, String plainTextPasted, String ilInsertPosText, Point topLeft) {
    super();
    _pastePosSelList = pastePosSelList;
    _pastePosSelComposites = pastePosSelComposites;
    _origClipboard = origClipboard;
    _pastePosComposites = pastePosComposites;
    _prevILPosComposite = prevILPosComposite;
    _compILLines = compILLines;
    _noOfCompsBeforeOp = noOfCompsBeforeOp;
    _plainTextPasted = plainTextPasted;
    _ilInsertPosText = ilInsertPosText;
    _topLeftOfViewport = topLeft;
  }

  public void setNoCompositesAfterOp(int compositeCount) {
    _noOfCompsAfterOp = compositeCount;
  }

  /**
   * Used only when the selection restore lands on composite type 3; a null rectangle or element is
   * passed on unchanged.
   */
  public void setLDSelectionData(IRectangle selectionLDRect, Rectangle focusedLDElement) {
    _selectionLDRectBeforeOp = selectionLDRect;
    _focusedLDElementBeforeOp = focusedLDElement;
  }
  
  public void undo() {
    
    super.undo();
    boolean status = false;
    // Example: 5 composites before and 7 after give 2, so undo takes the frame insert or split
    // path; 7 before and 5 after give -2, the CAL block delete path.
    int compositeDifference = getNumCompositesVariant();
   
    // Each handler returns true on failure and false on success, the reverse of the usual boolean
    // sense.
    if (compositeDifference < 0) {
      status = handleInsertWithCALBlockDelete();
          
    } else if (compositeDifference == 0) {
      status = handleInsertAtContentOrFrameMerge();
   
    } else {
      status = handleInsertFramesAtFrameOrSplit();
    }
    
    // Restore text to pasted inline position
    reinsertUnformattedILTextAtPastePos();
    
    // The selection is restored only on success; on failure only the error is reported.
    if (!status) {
      restoreSelection(_pastePosSelList);
          
    } else {
      UndoUtils.handleError("UNDO");  
    }
    
  }
  
  public void redo() {
    super.redo();
    // Status starts at 1 (failed) and is cleared to 0 only when a paste or restore reports
    // success.
    int status = 1;
    UndoUtils.getUndoMngr();
    
    CompositeActionHandler compActionHandler =
      CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().getCompositeActionHandler();
    
    // First delete anything selected.
    compActionHandler.deleteILContentsIfSelected(_pastePosSelList);
    
    // A plain text paste and a composite restore are separate paths; a non-null text selects the
    // plain text path.
    if (_plainTextPasted!=null) {
      if (compActionHandler.pastePlainText(_plainTextPasted, _pastePosSelList)==true) {
        status = 0;
      }
      
    } else {
      IPosition posAfterState = compActionHandler.restoreComposite(CodeBlockUtils.getCurrentCodeBlockFrame().getCodeBlock().GetProgLang(),
                                                                   _pastePosSelList, _origClipboard);
      IEditorComponent compLink = null;
      if (posAfterState!=null) {
        compLink = CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().
                                  getIEditorComponent(posAfterState.getCompositeIndex());
      }
      
      // Reparse the line after undo/redo
      if (compLink!=null && compLink instanceof ILTextArea) {
        // Every line of the restored IL area is reparsed, not only the pasted lines, so the model
        // matches the text after the restore.
        for (int lineNum=0; lineNum<((ILTextArea)compLink).getLineCount(); lineNum++) {
          ((ILTextArea)compLink).updateLineInModel(lineNum);
        }
      }
      
      if (posAfterState!=null) {
        status = 0;
        // Selection type 1 restores an inline selection; any other type sends focus to the
        // restored composite.
        if (posAfterState.getSelType()==1) {
          IPositionList selection = new IPositionList();
          selection.addPosition(posAfterState);
          restoreSelection(selection);
          
        } else {
          IEditorComponent ilLink = CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().
          getIEditorComponent(posAfterState.getCompositeIndex());
          // Adjust to the ILComposite since there is an invisible CALComposite which will not work
          // Will send focus to the Content section
          if (ilLink.getCompType()==2) {
            ilLink = CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().
            getIEditorComponent(posAfterState.getCompositeIndex()+1);
          }
          // This invoke later stuff is needed to wait for the selection painting to be complete,
          // else another repaint will wipe out focus.
          SwingUtilities.invokeLater(new LastFocuser(ilLink));
        }
      }
    }
    
    if (status==1) {
      UndoUtils.handleError("REDO");
    }
  
  }
  

  /**
   * Handles a paste that reduced the composite count; returns the in-composite undo's result, and
   * true when the count was not negative.
   */
  private boolean handleInsertWithCALBlockDelete() {
    //Merge part only needed for selection restore
    IPosition pastePos = _pastePosSelList.getPositionAt(0);
    short compType = pastePos.getCompType();
    // The value is read but not used.
    pastePos.getSelType();
    short compositeIndex = pastePos.getCompositeIndex();
    
    short langType = UndoUtils.getLanguageTypeFromCompType(compType);
    boolean statusToReturn = true;
    
    // When the composite variant is -ve a delete of one or more composites has, this 
    // should only ever happen at top level.
    if (getNumCompositesVariant() < 0) {
      if (wasCALBlockRemoved()) {
        // Get selection that has been removed/created undoing a CAL Block insert, over to AR
        IPositionList comps = UndoUtils.getCompositeFullSelListFromIndex(compositeIndex+1);
        if (comps.getPositionListSize()>0) {
          IEditorComponent ilComp = CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().
                                      getIEditorComponent(compositeIndex+2);
          if (ilComp!=null && ilComp.getCompType()==1) {
            // Need to also include IL in selection
            comps.addPosition(UndoUtils.replicateCompositeSelection(ilComp));
          }
        
        
          CompositeActionHandler compActionHandler =
            CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().getCompositeActionHandler();
          // Set up a dummy delete to overcome the problem that a final IL Line only takes less than
          // full selection so this code prevents partial selection of a final IL line and also esures a deleted CAl/IL
          // pair of composites is reinserted together.
          compActionHandler.getDeleteCommand().changeLastILFrameToContentSelect(comps);
          compActionHandler.removeComposite(comps);
        }
      }
      
      // We are going to have to modify the dAR selection here as we go
      // The result of undoWithinComposite is returned as this path's status.
      statusToReturn = undoWithinComposite(_pastePosSelList, _pastePosComposites, compositeIndex, langType);
    }
    
    return statusToReturn;
  }
    
  /**
   * Special case when inserting 
   * a. when there is only one composite removed since this is the insert -ve removal
   * b. to remove the  block selected composite(s)
   * a. if not full selection use all pastePosSelList.getPositionAt(0) and use 
   *    restore new selection to coords using pastePosSelComposites IClipboard.
   * b. if full selection, delete backwards from top selected and 
   *    delete forwards from bottom selected,  
   *    (could also delete from top to bottom for speed if in middle of frame of same prog lang)
   *    Finally original selection ends up on the last frame remaining.
   * 
   */
  private boolean handleInsertAtContentOrFrameMerge() {
    //Merge part only needed for selection restore
    IPosition pastePos = _pastePosSelList.getPositionAt(0);
    short compType = pastePos.getCompType();
    short selType = pastePos.getSelType();
    short compositeIndex = pastePos.getCompositeIndex();

    short langType = UndoUtils.getLanguageTypeFromCompType(compType);
    boolean statusToReturn = false;

    CompositeActionHandler compActionHandler =
      CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().getCompositeActionHandler();

    if (getNumCompositesVariant() == 0) {

      // Selection type 1 is an inline insert; any other type is a full frame selection.
      if (selType==1) {
        // A single line inline insert
        
        if (wasCALBlockRemoved()) {
          // Note - If a CAL Block was deleted by the paste, need to restore it first
          // Get selection that has been removed creating undoing a CAl Block insert, over to AR
          IPositionList comps = UndoUtils.getCompositeFullSelListFromIndex(compositeIndex+1);
          if (comps.getPositionListSize()>0) {            
            IEditorComponent ilComp = CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().
                                        getIEditorComponent(compositeIndex+2);
            if (ilComp!=null && ilComp.getCompType()==1) {
              // Need to include the IL in the selection
              comps.addPosition(UndoUtils.replicateCompositeSelection(ilComp));
            }
            // Note that when the CAL Block was inserted the IL following as well, so for the delete 
            // to work with the selection manager.
            compActionHandler.getDeleteCommand().changeLastILFrameToContentSelect(comps);
            compActionHandler.removeComposite(comps);
          }
        }
        statusToReturn = undoWithinComposite(_pastePosSelList, _pastePosComposites, compositeIndex, langType);
      
      } else {
        // Was a full selection handled with deletes
        // Only one AR position
        
        IEditorComponent prevComp = CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().
                                      getIEditorComponent(compositeIndex-1);
        
        // A preceding IL composite means a graphical frame was merged into it, so the merged
        // result is deleted and the saved IL composite restored in its place.
        if (prevComp!=null && prevComp.getCompType()==1) {
          
          // Merge of a FBD with an IL Composite must have occurred previously
          // Frames are combined, so need to split
          IPositionList selectedCompsOfResult = UndoUtils.getCompositeFullSelListFromIndex(compositeIndex-1);
          // The insertion point is taken before the removal, while the indexes still match the
          // pasted layout.
          IPositionList resultPos = UndoUtils.getFirstInsertionPoint(getFirstPointInList(_pastePosSelList));
          
          // Delete current incorrect FBD Fragment
          compActionHandler.removeComposite(selectedCompsOfResult);

          // Restore FBD frame to correct position
          IPosition pos = compActionHandler.restoreComposite(UndoUtils.getLanguageTypeFromCompType(
                    selectedCompsOfResult.getPositionAt(0).getCompType()), resultPos, _prevILPosComposite);
          if (pos==null) {
            System.out.println("Undo paste(b) failed for frame insert with merge");
            statusToReturn = true;
          }
          
        } else {
          // Frame merge was with another FBD, so
          // Everything was inserted inline, so restore IL cursor at point before paste
          statusToReturn = undoWithinComposite(_pastePosSelList, _pastePosComposites, compositeIndex, langType);
        }
      }
    }

    return statusToReturn;
  }
  
  /**
   * Removes the composite at compositeIndex as it is after the paste and restores the clipboard
   * taken before it at the first insertion point; returns true when the restore fails.
   */
  private boolean undoWithinComposite(IPositionList positionsAfterPaste,
                                   IClipboard clipboardAfterPaste,
                                   int compositeIndex,
                                   short langType) {
    
    boolean statusToReturn = false;
    CompositeActionHandler compActionHandler =
      CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().getCompositeActionHandler();
    
    // The insertion point must be built before the removal below moves the composites.
    IPositionList selectBefore = UndoUtils.getFirstInsertionPoint(
            UndoUtils.replicateCompositeSelectionInList(getFirstPointInList(positionsAfterPaste)));
    
    IPositionList selectAfter = new IPositionList();
    
    IEditorComponent entryComp = CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().
          getIEditorComponent(compositeIndex);
              
    // Select source side composite contents first
    if (entryComp.getCompType() == 1) {
      UndoUtils.addILandCALILCompositesFromIndex(compositeIndex, selectAfter);
      
    } else {
      selectAfter = UndoUtils.getCompositeFullSelListFromIndex(compositeIndex);
      // Adding in Hidden CALComposite
      compActionHandler.addCalFrameToSelectionIfNecessary(selectAfter);
    }
    compActionHandler.getDeleteCommand().changeLastILFrameToContentSelect(selectAfter);
    compActionHandler.removeComposite(selectAfter);
      
    // The count is read after the removal, so compositeCount-1 is the last composite that is left.
    int compositeCount = CodeBlockUtils.getCurrentCodeBlockFrame().getCodeBlock().getNumberOfComposites();
    
    // Insert back the pastePosComposite
    IPosition posAfterUndoRedo = compActionHandler.restoreComposite(
                  langType, selectBefore, clipboardAfterPaste);
    
    // If the IL Composite Restored was the AR, and there was a sentinel,
    // need to delete this here if not part of paste.
    if (posAfterUndoRedo==null) {
      statusToReturn = true;
    } else if (selectBefore.getPositionAt(0).getCompositeIndex()==(compositeCount-1)) {
      UndoUtils.delLastLine();
    }

    return statusToReturn;
  }
  
  /**
   * Handles a paste that added composites by deleting as many composites as were added, counted
   * from the paste index, with adjustments for splits and CAL/IL pairs; returns true on failure.
   */
  private boolean handleInsertFramesAtFrameOrSplit() {
    int noOfCompChanges = getNumCompositesVariant();
    IPosition pastePos = _pastePosSelList.getPositionAt(0);
    short compType = pastePos.getCompType();
    short selType = pastePos.getSelType();
    short compositeIndex = pastePos.getCompositeIndex();
    boolean statusToReturn = false;
    
    CompositeActionHandler compActionHandler =
      CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().getCompositeActionHandler();
    
    // Note - If > 0 insert of one or more composites otherwise no. of composites same but with 
    // differences in contents between before and after paste operation.
    if (noOfCompChanges > 0) {
    	
      // have to double delete in case a split has been done to accomodate the insert
      boolean split = checkSplit(compType, selType);
      // After a split, the composite to delete starts one past the paste index, and one more past
      // any CAL (2) or IL (1) composite that follows it.
      if (split==true) {
        
        // get position of the result composite by first checking if a CAL composite should have been removed.
        compositeIndex++;
        IEditorComponent link = CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().
        getIEditorComponent(compositeIndex);
        
        if (link.getCompType()==2) {
          // put position on the split composite (+1), 
          compositeIndex++;
          link = CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().
          getIEditorComponent(compositeIndex);
          
          if (link.getCompType()==1) {
            // put position on the pastePosComposite (+1) result composite
            compositeIndex++;
          }
        } else if (wasCALBlock() && wasCALBlockRemoved()) {
          // A removed CAL block adds one more composite to delete; a composite not on the last
          // line deletes one fewer.
          noOfCompChanges++;
        } else if (!lastLineComposite()) {
          noOfCompChanges--;
        }
        
        // else now point at the unsplit composite result on the undo action
        
      } else if (compType==1 && 
                 ((IXYPosition)pastePos).getAdditionalYCoord()==0 &&
                 wasCALBlock() && wasCALBlockRemoved()) {
        // To delete both a CAL and IL Composite
        
        noOfCompChanges = noOfCompChanges + 2;
      }
      
      boolean wasCalCompDeletedInLoop = false;
      
      // The index is not advanced, since each removal moves the next composite into
      // compositeIndex.
      for (int loopCount=0; loopCount<noOfCompChanges; loopCount++) {

        IPositionList compsToDelete = UndoUtils.getCompositeFullSelListFromIndex(compositeIndex);
        wasCalCompDeletedInLoop = compActionHandler.addCalFrameToSelectionIfNecessary(compsToDelete);
        boolean wasCalILComposite = compActionHandler.addCalToILSelectionIfNecessary(compsToDelete);

        if (wasCalCompDeletedInLoop || wasCalILComposite) {
          // A CAL or CAL/IL pair removes two composites at once, so the extra one is counted here.
          loopCount++;
        }

        int linesBefore = UndoUtils.getILCompositeLineCount(compositeIndex - 1);
        
        if (compsToDelete.getPositionListSize()>0) {
          compActionHandler.removeComposite(compsToDelete);
          int linesAfter = UndoUtils.getILCompositeLineCount(compositeIndex - 1);
          
          if (linesAfter>linesBefore) {
            // In a special case the IL Composite before the deleted one can actually grow
            // because a nested composite was deleted - not expected in undo
            
            // Offset loop count by 1 to allow for newly created empty IL Composite 
            loopCount++;
          }
        }
      }
      
      // Fixes for special case of an IL Composite containing part of the orginially pasted but unpasted
      // selection.
      if (!split) {
        compositeIndex = pastePos.getCompositeIndex();
        // The previous IL composite having more lines than before the paste shows that it holds
        // pasted text, so it is replaced by the saved copy.
        if (UndoUtils.getILCompositeLineCount(compositeIndex -1) > _compILLines) {
          IPositionList compsToDelete = UndoUtils.getCompositeFullSelListFromIndex(compositeIndex - 1);
          compActionHandler.removeComposite(compsToDelete);
          
          // Restore IL Fragment before paste
          IPosition compositeRestored = compActionHandler.restoreComposite(
              UndoUtils.getLanguageTypeFromCompType(
                  compsToDelete.getPositionAt(0).getCompType()),
              UndoUtils.getCompositeFullSelListFromIndex(compositeIndex - 1),
              _prevILPosComposite);
          if (compositeRestored==null) {
            statusToReturn = true;
          }
        }
      }

      if (compType==1 && selType==1) {
        // Paste sequence took place inside an already existing composites
        compositeIndex = pastePos.getCompositeIndex();
        statusToReturn |= undoWithinComposite(_pastePosSelList, _pastePosComposites, compositeIndex, 
            (short)1);
      } else if (compType!=1 && selType==1
          && wasCalCompDeletedInLoop) {
        // handle special case of a graphical composite containing a hidden CAL composite 
        // When only one to be restored will be a null cal composite, which has already been by the 
        // inserts above
        if (getNumCompositesVariant()==1) {
          
          short langType = UndoUtils.getLanguageTypeFromCompType(compType);
          IPositionList selection = UndoUtils.getCompositeFullSelListFromIndex(compositeIndex);
          IPosition pos = compActionHandler.restoreComposite(langType, selection, _pastePosComposites);
          if (pos == null) {
            statusToReturn = true;
          }
        }
      }

    }
    return statusToReturn;
  }
  
  
  /**
   * Looks by way of confirmation to see if the composite was the last in the line
   * @return true if in last line
   */
  private boolean lastLineComposite() {
    boolean isLastLine = false;
    
    if (_pastePosSelList.getPositionAt(0).getCompType()==1) {
      int posCompositeIndex = _pastePosSelList.getPositionAt(0).getCompositeIndex();
      // The returned line count is not used.
      UndoUtils.getILCompositeLineCount(posCompositeIndex);
      IEditorComponent comp = CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().
                                getIEditorComponent(_pastePosSelList.getPositionAt(0).getCompositeIndex());
      
      if (comp!=null && comp instanceof ILTextArea) {
        ILTextArea ilComp = (ILTextArea)comp;
        IXYPosition position = (IXYPosition)_pastePosSelList.getPositionAt(0);
        
        char[] text = ilComp.getLineText((short)position.getAdditionalYCoord()).toCharArray();
        
        // Check to ensure nothing other than whitespace preceeds the composite
        int count = text.length;
        int sp;
        // After the loop sp is the index of the first non-whitespace character, or the line length
        // if the line is all whitespace.
        for (sp=0; sp<count; sp++) {
          if (!Character.isWhitespace(text[sp])) {
            break;
          }
        }
        
        if (sp<position.getAdditionalXCoord() && position.getYCoord()==position.getAdditionalYCoord()) {
          isLastLine = true;
        }
        
      }
      
    }
    
    return isLastLine;
  }
    
  /**
   * A split is assumed only for an inline IL composite paste, not plain text, below line 0, in a
   * block whose language is not 1.
   */
  private boolean checkSplit(short compType, short selType) {
    boolean forceSplit = false;
    
    getNumCompositesVariant();
    // Check for split
    //  if single insert of newSelAR.getCompType() and first line, regardless if not.
    if (compType == 1 && selType==1 && 
                      CodeBlockUtils.getCurrentCodeBlockFrame().getCodeBlock().GetProgLang() != 1 &&
                      _plainTextPasted == null &&
                      (((IXYPosition)_pastePosSelList.getPositionAt(0)).getYCoord()) > 0) {
      forceSplit = true;
    }
    return forceSplit;
  }
  
  private int getNumCompositesVariant() {
    return _noOfCompsAfterOp - _noOfCompsBeforeOp;
  }
  
  
  /**
   * When the last entry is a CAL composite (2) or a CAL block was removed, the IL composite right
   * after it is added so the pair is handled together.
   */
  private void addILToEndIfNecessary(IPositionList compositesToRestore) {
    
    int count = compositesToRestore.getPositionListSize();
    
    // The list must not be empty; count-1 would be -1.
    IPosition lastPosBefore = compositesToRestore.getPositionAt(count-1);
    
    if (lastPosBefore.getCompType()==2 ||
        wasCALBlockRemoved()) {
      // Includes the following IL if a CAL Composite is included.
      short compIndex = lastPosBefore.getCompositeIndex();
      IEditorComponent nextILComp = 
           CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().getIEditorComponent(compIndex+1);
      if (nextILComp!=null && nextILComp.getCompType()==1) {
        // Add in IL marker
        compositesToRestore.addPosition(UndoUtils.replicateCompositeSelection(nextILComp));
      }
    }
    
  }
  
  /**
   * Returns a new list holding only the first position of the given selection list.
   */
  private IPositionList getFirstPointInList(IPositionList sourceSelList) {
    IPositionList replacedSelList = new IPositionList();
    IPosition sourcePos = sourceSelList.getPositionAt(0);
    replacedSelList.addPosition(sourcePos);
    return replacedSelList;
  }
  
  /**
   * Tells whether a CAL Block of the pasted selection was removed, i.e. the pasted selection
   * contained a CAL composite but no CAL composite follows the IL paste position.
   */
  private boolean wasCALBlockRemoved() {
    boolean removed = false;
    boolean calBlockInSingleSource = wasCALBlock();
    boolean calBlockCladingIL = false;
  
    if (_pastePosSelList.getPositionAt(0).getCompType()==1) {
      int compositeIndex = _pastePosSelList.getPositionAt(0).getCompositeIndex();
      IEditorComponent aftcomp = CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().
                                    getIEditorComponent(compositeIndex+1);
      
      if (aftcomp!=null && aftcomp.getCompType()==2) {
        calBlockCladingIL = true;
      }
    }
    
    // If there was at least one CAL Composite in the source but none one after (i.e. not cladding IL)
    // then assume deleted.
    if (calBlockInSingleSource && !calBlockCladingIL) {
      removed = true;
    }
    
    return removed;
  }
  
  /**
   * Checks the pasted composite selection for CAL composites.
   * @return true if there is or was a CAL Block
   */
  private boolean wasCALBlock() {
    boolean foundCalBlock = false;
    // Scans the whole list without stopping at the first match; the result is the same.
    for (int cnt=0; cnt<_pastePosSelComposites.getPositionListSize(); cnt++) {
      if (_pastePosSelComposites.getPositionAt(cnt).getCompType()==2) {
        foundCalBlock = true;
      }
    }
   
    return foundCalBlock;
  }
 
  /**
   * This does the selection restore using the replicated position list to figure out how to do this
   * 
   */
  private void restoreSelection(IPositionList result) {

    // Determine how to handle this as a selection, no need to do any complex processing
    // if the number of positions in the list is greater than 1, as in this source and destination
    // equal in size all cases.
    // If the pasted selection was of content there may be an issue with if the source was mapped
    // to a different IL index on the same line.
    
    IPosition pos = result.getPositionAt(0);
    short compType = pos.getCompType();
    short selType = pos.getSelType();
    int compositeIndex = pos.getCompositeIndex();
    
    int posListSize = result.getPositionListSize();
    
    // If possible we want to make the selection on the damaged composite, but this will only be possible
    // will all positions are contained in that composite.
    if (posListSize==1 && selType==1) {
      IEditorComponent posComp = CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager()
                                 .getIEditorComponent(compositeIndex);
      
      switch (compType) {
        case 1:
          selectILContent(pos);
          break;
          
        case 3:
          
          CompositeSelectionManager cSelectMan =
            UndoUtils.getLDSelManagerFromCompDescriptor(result);
      
          if (cSelectMan!=null) {
            cSelectMan.selectAfterUndoRedo(_selectionLDRectBeforeOp, _focusedLDElementBeforeOp, false);
          }
          break;

        case 4:
          // The cast assumes that type 4 composites always have an FB selection manager.
          FBSelectionManager selMan = (FBSelectionManager)posComp.getSelMan();
          selMan.selectAfterUndoRedo(pos);
          break;
          
        default:
          break;
      }
      
      // Set the viewport back to where it was before the op
      JViewport vpitem = CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().getCodeScrollPane().
                                getViewport();
      if (vpitem!=null) {
        vpitem.setViewPosition(_topLeftOfViewport);
      }
        
    } else if (posListSize>1 || selType==2) {
      
      IEditorComponent compToFocus = null;
      
      // A range with no partial selection is selected as frames; otherwise only the first
      // position's IL content is selected.
      if (UndoUtils.checkPartial(result)==0) {
        compToFocus = UndoUtils.selectFrameRange(result);
        if (compToFocus!=null) {
          // This invoke later stuff is needed to wait for the selection painting to be complete,
          // else another repaint will wipe out focus.
          SwingUtilities.invokeLater(new LastFocuser(compToFocus));
        }
        
      } else {
        selectILContent(pos);
      }
    }
  }
  
  private void selectILContent(IPosition pos) {
    CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().getSelectionManager().clearSelection();
    ILTextArea ilComp = UndoUtils.selectILFromPosition(pos, null);
    if (ilComp!=null) {
      // This invoke later stuff is needed to wait for the selection painting to be complete,
      // else another repaint will wipe out focus.
      SwingUtilities.invokeLater(new LastFocuser(ilComp));
    }
  }
  
  /**
   * This will reinsert the text pasted without formatting that was reformatted due to other changes.
   * @return false if the line was replaced, true otherwise
   */
  private boolean reinsertUnformattedILTextAtPastePos() {
    
    boolean error = true;
    
    if (_ilInsertPosText!=null && _pastePosSelList.getPositionAt(0).getCompType()==1) {
      IEditorComponent comp = CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().
                                    getIEditorComponent(_pastePosSelList.getPositionAt(0).getCompositeIndex());
      
      if (comp!=null && comp instanceof ILTextArea) {
        ILTextArea ilComp = (ILTextArea)comp;
        IXYPosition position = (IXYPosition)_pastePosSelList.getPositionAt(0);
        int yValue = (int)position.getAdditionalYCoord();
        int lineLen = ilComp.getLineLen(yValue);
        
        ModelCoord lineStart = new ModelCoord(0, yValue, ilComp.getDocument());
        ModelCoord lineEnd = new ModelCoord(lineLen, yValue, ilComp.getDocument());
        
        // Check if the line has already been correctly restored
        if (ilComp.getLineText((short)yValue).equals(_ilInsertPosText)==false) {
          
          // Remove the current damaged line
          ilComp.getDocument().removeChars(lineStart, lineEnd);
          
          // Restore text without formatting to those positions
          ilComp.getDocument().insertChars(lineStart, _ilInsertPosText, false);
          error = false;
        }
      }
    }
    
    return error;
  }
  
  
  /**
   * Runs after the pending selection painting; the undo manager is blocked for the duration so the
   * focus and selection changes are not recorded as new undoable edits.
   */
  private class LastFocuser implements Runnable {
    
    private IEditorComponent _comp;
    
    public LastFocuser(IEditorComponent comp) {
      super();
      _comp = comp;
    }

    /**
     * Call the overridden function of the Editor Component, this will vary according to the component type
     * 
     */
    public void run() {
      UndoMgr undoMngr = UndoUtils.getUndoMngr();
      
      undoMngr.blockNewTransactions();
      _comp.focusFirstLanguagePrimitive();
      // Type 3 composites also have all of their contents selected.
      if (_comp.getCompType() == 3) {
        _comp.getSelMan().selectAll();
      }
      undoMngr.unblockNewTransactions();
    }
  }
}
