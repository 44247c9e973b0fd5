/*
 * Presents an IL code block's composite as an editable text document: reads are delegated to the
 * composite's line and character accessors, while inserts and removals change the composite,
 * record undo edits in the current code block frame's undo manager, and fire INSERT or REMOVE
 * document events. Once setClosing(true) is called, every read returns empty or zero and every
 * edit returns without effect. Inserting text that ends in a newline also reformats the lines
 * around the break and records that as a separate undoable edit.
 */
package com.dravera.ie.iec.gui.editor.codeblock.il;

import com.dravera.ie.iec.gui.common.text.AbstractTextDocument;
import com.dravera.ie.iec.gui.common.text.IAttributedString;
import com.dravera.ie.iec.gui.common.text.IDocumentEvent;
import com.dravera.ie.iec.gui.common.text.ModelCoord;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockFrame;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockManager;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockUtils;
import com.dravera.ie.iec.gui.middletiermodel.ICodeBlock;
import com.dravera.ie.iec.gui.middletiermodel.ICompositeIL;
import com.dravera.ie.iec.gui.middletiermodel.ILLineData;
import com.dravera.ie.iec.gui.middletiermodel.IXYPosition;
import com.dravera.ie.iec.gui.undo.UndoILCharsDel;
import com.dravera.ie.iec.gui.undo.UndoILCharsIns;
import com.dravera.ie.iec.gui.undo.UndoILFormatLine;
import com.dravera.ie.iec.gui.undo.UndoMgr;
import com.dravera.ie.iec.gui.undo.UndoUtils;

import java.awt.KeyboardFocusManager;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.text.Segment;

public class TextModel extends AbstractTextDocument
{
// ////////////////////////////////////////////////////////////////////////////
// Member Variable section

   /**
    * COMPOSITE
    */
   private ICompositeIL    _compo_p;
   /**
    * Kept from construction but not read by any method here.
    */
   private ICodeBlock      _block;
   private boolean         _closing = false;
   /**
    * Its owner is cast to CodeBlockFrame when a reformat undo edit is built.
    */
   private final CodeBlockManager _owner;
   /**
    * Passed to UndoILFormatLine to identify this composite within the frame.
    */
   private final int       _iCompInd;

// ////////////////////////////////////////////////////////////////////////////
// Constructor section

   public TextModel(ICompositeIL compo_p, ICodeBlock block, CodeBlockManager owner, int index)
   {
      _compo_p = compo_p;
      _block = block;
      _owner = owner;
      _iCompInd = index;
   }

// ////////////////////////////////////////////////////////////////////////////
// Method section

   @Override
   public String getText(ModelCoord start, ModelCoord end)
   {
      if(_closing)
         return "";
      IAttributedString str = _compo_p.GetChars(start.getY(), start.getX(), end.getY(), end.getX(), null, 0);
      return str.getLines();
   }

   /**
    * Builds one DocumentLine per composite line, holding the line text, its leading whitespace
    * count, the first position whose attribute is 2, and an in-line flag. The flag is never reset
    * between lines: attribute 4 or 3 turns it on, attribute 1 turns it off, and the state carries
    * into the next line.
    */
   public Enumeration getDocumentLines()
   {
      Segment seg = null;
      byte atts[] = null;
      boolean onLine = false;
      int x = -1;
      int count = 0;
      Vector lines = new Vector(500);
      char chars[] = null;
      int len = 0;
      for(int i = 0; i < getLineCount(); i++)
      {
         count = 0;
         x = -1;
         chars = getLineText(i).getLines().toCharArray();
         len = chars.length;
         seg = new Segment(chars, 0, len);
         atts = getLineText(i).getAttributes();
         // The scan stops as soon as an attribute 2 is found, so attributes after it do not change
         // the flag.
         for(int j = 0; x < 0 && j < len; j++)
         {
            if(atts[j] == 2)
            {
               x = j;
            }
            if(!onLine && (atts[j] == 4 || atts[j] == 3))
            {
               onLine = true;
            }
            if(atts[j] == 1)
            {
               onLine = false;
            }
         }
         // Single-character lines keep count 0. The loop stops before the last character, so "   "
         // (length 3) gives 2, and "\t  LD x" gives 3.
         if(seg.count > 1)
         {
            // skip leading tabs and blanks
            for(count = 0; (chars[count] == '\t' || chars[count] == ' ') &&
               count < chars.length - 1; count++)
               ;
         }
         if(count <= len)
         {
            lines.addElement(new DocumentLine(seg, count, x >= 0, x, 0, onLine, i));
         }
      }

      return lines.elements();
   }

   public ICompositeIL getComposite()
   {
      return _compo_p;
   }

   @Override
   public final IAttributedString getLineText(int line)
   {
      if(_closing)
         return new ILLineData();

      int len = _compo_p.GetLineLen(line);
      return _compo_p.GetChars(line, 0, line, len, null, 0);
   }

   /**
    * Same as insertChars, but a newline insert that does not add a line never moves keyboard
    * focus.
    */
   public void insertCharsNoFocus(ModelCoord mc, String content, boolean purgeUndo)
   {
      insertCharsFocusOption(mc, content, purgeUndo, false);
   }

   @Override
   public void insertChars(ModelCoord mc, String content, boolean purgeUndo)
   {
      insertCharsFocusOption(mc, content, purgeUndo, true);
   }

   /**
    * Inserts the given string at the given position by relation to the CompositeIL.
    *
    * @param mc
    *           the modelcoord of the start insertion point
    * @param content
    *           the text to be inserted
    * @param purgeUndo
    *           a flag passed on to the composite's insert
    * @param moveFocus
    *           if set to true, the focus may move on to the next component
    */
   private void insertCharsFocusOption(ModelCoord mc, String content,
      boolean purgeUndo, boolean moveFocus)
   {
      if(_closing == true)
      {
         return;
      }
      int x0 = 0, y0 = 0;
      if(content != null && content.length() > 0)
      {
         x0 = mc.getX();
         y0 = mc.getY();

         // Line count before the insert; comparing it with the count afterwards shows whether the
         // newline actually split a line.
         int len0 = getLineCount();

         _compo_p.InsertChars(x0, y0, content, purgeUndo);

         UndoMgr mgr = CodeBlockUtils.getCurrentCodeBlockFrame().getFrameUndoManager();
         // With no undo manager no undo entry is recorded, but the INSERT event is still fired.
         if(mgr == null)
         {
            UndoUtils.handleError("Undo IL Chars Ins: undo manager not found");
         }
         else if(!UndoUtils.isILUndoForbided())
         {
            // If no transaction is open, one is opened and closed around this single edit; if one
            // is already open, the edit joins it and it is left open.
            boolean isTX = true;
            if(!mgr.hasTransactionStarted())
            {
               mgr.beginTransaction("");
               isTX = false;
            }
            UndoILCharsIns chUndo = new UndoILCharsIns(mc, CodeBlockUtils.
               getCurrentCodeBlockFrame().getCodeManager()
               .getIndex(UndoUtils.getILTextArea(this)), content);
            mgr.addEdit(chUndo);
            if(isTX == false)
            {
               mgr.endTransaction();
            }
         }
         int len1 = getLineCount();

         ModelCoord end;
         boolean breaking = false;
         if(content.charAt(content.length() - 1) == '\n')
         {
            breaking = true;

            if(len0 < len1)
            {
               end = new ModelCoord(0, y0 + 1, this);
               int index = (y0 > 0) ? y0 - 1 : y0;
               String strBefore = getLineText(index).getLines();

               if( y0 > 0)
               _compo_p.ReformatLine(y0 - 1);
               _compo_p.ReformatLine(y0);

               String strAfter =  getLineText(index).getLines();
               // For the reformat-action
               if(!strBefore.equals(strAfter))
               {
                  if(mgr != null && !UndoUtils.isILUndoForbided())
                  {
                     // This reformat edit is added to the manager on its own, after the insert's
                     // transaction handling above.
                     mgr.addEdit(new UndoILFormatLine(index, strBefore, strAfter, _iCompInd,(CodeBlockFrame) _owner.getOwner()));
                  }
               }
            }
            else
            {
               // The composite did not gain a line, so the event ends at the document end and
               // focus may pass to the next component.
               end = mc.getEndPosition();

               if (moveFocus)
                  KeyboardFocusManager.getCurrentKeyboardFocusManager().focusNextComponent();
            }
         }
         else
         {
            end = mc.add(content.length());
         }
         // The breaking flag is true only when the inserted text ends with a newline.
         fireDocumentEvent(mc, end, breaking, IDocumentEvent.EventType.INSERT);
      }
   }

   /**
    * Method : TextModel.removeChars(ModelCoord start, ModelCoord end)
    *
    * @param start
    *           Beginning of section in the document.
    * @param end
    *           End of section in the document.
    */
   @Override
   public void removeChars(ModelCoord start, ModelCoord end)
   {
      if(_closing == true)
      {
         return;
      }
      boolean removingLine = false;
      // Text is read before removal so the undo entry can restore it.
      String removedChars = getText(start, end);
      if(removedChars.length() > 0)
      {
         UndoMgr mgr = UndoUtils.getUndoMngr();
         IXYPosition startPos = null;
         boolean isTX = true;
         ILTextArea textArea = (ILTextArea) UndoUtils.getILTextArea(this);
         if(mgr != null && !mgr.hasTransactionStarted())
         {
            mgr.beginTransaction("");
            isTX = false;
            // The selection position is captured only when this call opens the transaction.
            startPos = UndoUtils.buildPosObjFromILSelection(textArea);
         }

         _compo_p.RemoveChars(start.getX(), start.getY(), end.getX(), end.getY());
         removingLine = true;

         if(mgr != null)
         {
            // Undo / redo
            UndoILCharsDel tmpUndo = new UndoILCharsDel(start, CodeBlockUtils.
               getCurrentCodeBlockFrame().getCodeManager()
               .getIndex(textArea), removedChars, startPos);
            if(!UndoUtils.isILUndoForbided())
            {
               mgr.addEdit(tmpUndo);

            }
            if(isTX == false)
            {
               mgr.endTransaction();
            }
         }
      }
      else
      {
         // The user pressed delete at the end of a line
         if(end.getY() > start.getY())
         {
            _compo_p.RemoveChars(start.getX(), start.getY(), end.getX(), end.getY());
            removingLine = true;
         }
      }
      // Fired even when nothing was removed, with the line flag false in that case.
      fireDocumentEvent(start, end, removingLine,
         IDocumentEvent.EventType.REMOVE);
   }

   /**
    * Method : TextModel.getLineCount
    *
    * @return the number of lines in the composite.
    */
   @Override
   public int getLineCount()
   {
      if(_closing)
         return 0;
      return _compo_p.GetLineCount();
   }

   /**
    * Method : TextModel.getLineLen(int line)
    *
    * @return the length of a line.
    */
   @Override
   public int getLineLen(int line)
   {
      if(!_closing)
      {
         IAttributedString iastr = getLineText(line);
         if(iastr != null)
         {
            String str = iastr.getLines();
            if(str != null)
               return str.length();
         }
      }
      return 0;
   }

   /**
    * Method : TextModel.getLength
    *
    * @return the total length of the document.
    */
   @Override
   public int getLength()
   {
      if(_closing)
         return 0;
      int rc = 0;
      // Sums the composite's per-line lengths; no line separators are counted, so lines "LD a" and
      // "ST b" give 8.
      for(int i = 0; i < _compo_p.GetLineCount(); i++)
      {
        rc += _compo_p.GetLineLen(i);
      }
      return rc;
   }

   @Override
   public void removeAll()
   {
      if(_closing)
         return;
      ModelCoord start = new ModelCoord(0, 0, this);
      // Spans from the origin to the document end, so removeChars records one undo entry for the
      // whole text.
      ModelCoord end = start.getEndPosition();
      removeChars(start, end);
      // A second REMOVE event collapsed at (0, 0) with the line flag set follows the one fired by
      // removeChars.
      fireDocumentEvent(start, start, true, IDocumentEvent.EventType.REMOVE);
   }

   /**
    * Method : TextModel.getStart
    *
    * @return the start coordinates.
    */
   @Override
   public ModelCoord getStart()
   {
      return new ModelCoord(0, 0, this);
   }

   /**
    * Method : TextModel.getEnd
    *
    * @return the end coordinates.
    */
   @Override
   public ModelCoord getEnd()
   {
      // When closing, the line count is 0, so y is -1 and getLineLen returns 0 for it.
      int y = getLineCount() - 1;
      int x = getLineLen(y);

      return new ModelCoord(x, y, this);
   }

   /**
    * While true, getText returns "", line counts and lengths are 0, and insert, remove and
    * removeAll return at once.
    */
   public void setClosing(boolean closing)
   {
      _closing = closing;
   }

}
