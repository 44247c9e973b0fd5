/*
 * Restores or removes again one comment or label on a single composite of the current code block
 * frame. Which one is chosen by the stored operation code (0 comment, 1 label), and where by the
 * stored composite index. Undo asks the code manager to add the field back, writes the saved text
 * into its document at offset 0, updates the middletier and focuses the new text area. Redo looks
 * the composite up again and deletes the field. The composite is fetched by index on every call,
 * so that index must still name the same composite when undo or redo runs.
 */
package com.dravera.ie.iec.gui.undo;

import com.dravera.ie.iec.gui.common.pgcomponents.ITextArea;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockUtils;
import com.dravera.ie.iec.gui.editor.codeblock.EditorComposite;
import com.dravera.ie.iec.gui.editor.codeblock.IEditorComponent;
import com.dravera.ie.iec.gui.editor.codeblock.commentandlabel.CompositeCommentDocument;
import com.dravera.ie.iec.gui.editor.codeblock.commentandlabel.CompositeLabelDocument;
import com.dravera.ie.iec.gui.editor.codeblock.commentandlabel.CompositeLabelTextArea;

import javax.swing.undo.AbstractUndoableEdit;

/**
 * Edit object for the undoing/redoing of the deletion of
 * comments and labels.
 */
public class UndoDeleteCommentOrLabel extends AbstractUndoableEdit
{

   /**
    * 0 selects the comment path and 1 the label path; any other value makes both undo and redo
    * fall through to the error report.
    */
   short _commentOrLabelOp = -1;
   short _compositeIndex = 0;
   /**
    * Text the comment or label held before it was deleted; undo inserts it at offset 0 of the
    * recreated field's document.
    */
   String _beforeOpString = ""; 
                  
   public UndoDeleteCommentOrLabel( short commentOrLabelOp, 
                                    short compositeIndex, 
                                    String beforeOpString )
   {
      _commentOrLabelOp = commentOrLabelOp;            
      _compositeIndex = compositeIndex;
      _beforeOpString = beforeOpString;
   }
   
      
   public void undo()
   {
      super.undo();
      
      // Stays true unless a branch finds a document and restores the text, so an unknown operation
      // code or a null document both end in the error report below.
      boolean commentLabelInsertError = true;
      
      // comment operation, insert the comment with
      // the old information from this operation
      IEditorComponent comp = 
          CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().
            getIEditorComponent(_compositeIndex);
      // 0 = comment
      if(_commentOrLabelOp == 0)
      {        
          // The field is inserted before its document is read, so the document fetched next
          // belongs to the newly added comment.
          CodeBlockUtils.getCurrentCodeBlockFrame().
            getCodeManager().insertCommentToComposite(comp);
          CompositeCommentDocument compDoc = 
            ((CompositeCommentDocument)comp.getCommentField().getDocument());
          if(compDoc != null)
          {
            compDoc.insertString(_beforeOpString, 0);
            // Pushes the restored text to the middletier; the label path below passes the text
            // explicitly, while this call takes no argument.
            compDoc.updateMiddletier();
            // focus the comment text area rather than the composite
            focusCommentTextArea();
            commentLabelInsertError = false;
         }
      }
      // 1 = label
      else if(_commentOrLabelOp == 1)
      {
          CodeBlockUtils.getCurrentCodeBlockFrame().
            getCodeManager().insertLabelToComposite(comp);
          CompositeLabelDocument labelDoc = 
            (CompositeLabelDocument)comp.getLabelField().getDocument();   
                                                                                    
          if(labelDoc != null)
          {
            labelDoc.insertString(_beforeOpString, 0);
            labelDoc.updateMiddletier(_beforeOpString);
            // focus the label text area rather than the composite
            focusLabelTextArea();
            commentLabelInsertError = false;
         }
      }

      if(commentLabelInsertError)
        UndoUtils.handleError("UNDO");
   }
   
   
   // gets rid of a newly created comment or label    
   public void redo()
   {
       super.redo();

       boolean commentLabelDeleteError = true;

       IEditorComponent comp = 
           CodeBlockUtils.getCurrentCodeBlockFrame().
             getCodeManager().getIEditorComponent(_compositeIndex);

       // safety check to see if this object still exists
       if(comp != null)
       {        
           // With a null component neither branch runs, so the flag stays true and redo reports an
           // error.
           if(_commentOrLabelOp == 0)
           {
               comp.deleteComment();
               commentLabelDeleteError = false;
           }
           else if(_commentOrLabelOp == 1)
           {
               comp.deleteLabel();
               commentLabelDeleteError = false;
           }
       }

       if(commentLabelDeleteError)
         UndoUtils.handleError("REDO");
   }


   
    private void focusCommentTextArea()
    {
      EditorComposite comp = (EditorComposite)
        CodeBlockUtils.getCurrentCodeBlockFrame().
          getCodeManager().getIEditorComponent(_compositeIndex);
      // Takes the text area at index 0 for this composite from UndoUtils and requests focus only
      // when one is returned.
      ITextArea textArea = UndoUtils.getTextAreaForCompAt(comp, 0);
      if(textArea != null)
        textArea.requestFocusOnTextArea();
    }

    /**
     * Focuses the first label text area of the composite.
     */
    private void focusLabelTextArea()
    {
      EditorComposite comp = (EditorComposite)
        CodeBlockUtils.getCurrentCodeBlockFrame().
          getCodeManager().getIEditorComponent(_compositeIndex);
      ITextArea[] textAreas = comp.getTextAreas();
      CompositeLabelTextArea cLabelTa = null;
      // Stops at the first CompositeLabelTextArea, so focus goes to the first label area; if there
      // is none, focus is left unchanged.
      for(int ctr = 0; ctr < textAreas.length; ctr++)
      {
         if(textAreas[ctr] instanceof CompositeLabelTextArea)
         {
            cLabelTa = (CompositeLabelTextArea)textAreas[ctr];
            break;
         }
      }
      if(cLabelTa != null)
        cLabelTa.requestFocus();
    } 

}
