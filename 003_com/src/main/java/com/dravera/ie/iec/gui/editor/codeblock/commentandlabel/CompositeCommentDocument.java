package com.dravera.ie.iec.gui.editor.codeblock.commentandlabel;

import com.dravera.ie.iec.gui.common.pgcomponents.FocusChangeListener;
import com.dravera.ie.iec.gui.common.pgcomponents.FocusChangedEvent;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockUtils;
import com.dravera.ie.iec.gui.editor.codeblock.CompositeContainer;
import com.dravera.ie.iec.gui.editor.codeblock.EditorComposite;
import com.dravera.ie.iec.gui.middletiermodel.IComposite;
import com.dravera.ie.iec.gui.middletiermodel.ICompositeFB;
import com.dravera.ie.iec.gui.middletiermodel.ICompositeLD;
import com.dravera.ie.iec.gui.pg2002guiapp.PGApplicationDefaults;
import com.dravera.ie.iec.gui.undo.UndoCommentCharsDel;
import com.dravera.ie.iec.gui.undo.UndoCommentCharsIns;
import com.dravera.ie.iec.gui.undo.UndoMgr;
import com.dravera.ie.iec.gui.undo.UndoUtils;

import java.awt.Color;
import java.awt.FontMetrics;
import java.util.LinkedList;

/**
 * This class is used to provide access to the Middletier
 * for the component's comments.
 */
public class CompositeCommentDocument extends SimpleNotifierHandlerDocument implements PGSimpleDocument, FocusChangeListener
{
 	private Color 						_color = PGApplicationDefaults.getSoleInstance().getFontColorForComments();
  private IComposite              	_mtcomposite;
  private String 						_theString = "";
  private PGSimpleTextArea 			_textArea;
  private EditorComposite 			_composite;
	private LinkedList  _indexesOfNewLine;
	/**
	 * Line feed character, used as the line separator when measuring the longest line.
	 */
	private static final char NEW_LINE=0x0A; 
	private static final int NO_CHARS_ON_LINE = 70;
	private static final int PADDING = 5;
	/**
	 * Upper limit on the comment length; insertString rejects any insertion that would exceed it.
	 */
	private static final int MAX_LEN = 16000;

  public CompositeCommentDocument(EditorComposite composite, IComposite mtcomposite)
  {
    init();

    _composite=composite;
    _mtcomposite=mtcomposite;

    // Reads the comment already stored in the middletier; a null result, or a composite that is
    // neither LD nor FB, leaves the empty string.
    String tempString=getMiddletierString();
    setColor(_color);
    
    if (tempString!=null)
      _theString=tempString;

  }

  private String getMiddletierString()
  {
    String mynewCommentString = null;

    IComposite mt = getComposite();

    if (mt instanceof ICompositeLD)
    {
      mynewCommentString = ((ICompositeLD)mt).GetCommentText();
    }
    else	
      if (mt instanceof ICompositeFB)
      {
	mynewCommentString = ((ICompositeFB)mt).getCommentText();
      }

    return (mynewCommentString);
  }

  private String replaceTabs (String theString)
   {
     char[] chars = theString.toCharArray();
     StringBuffer newString = new StringBuffer ();
     for (int i = 0; i < chars.length; i++)
       {
         if (chars[i] == '\t')
           {

           // Every tab is replaced by the configured replacement string, so the stored text never
           // contains tabs.
           newString.append (PGApplicationDefaults.getReplaceTabKey(0));

           }
         else
           {
             newString.append (chars[i]);
           }
         }
     return (newString.toString());
   }

  public EditorComposite getEditorComposite()
  {
    return  _composite;
  }

  public IComposite getComposite()
  {
    return _mtcomposite;
  }

  /**
   * Returns 0 when the composite is neither FB nor LD and nothing is written.
   */
  private long insertStringToMiddletier(String s)
  {
    long rv=0;

    IComposite mt = getComposite();

	
    if (mt instanceof ICompositeFB)
    {
	rv = ((ICompositeFB)mt).setComment(s);
    }
    else
      if (mt instanceof ICompositeLD)
      {
      	  rv = ((ICompositeLD)mt).SetComment(s);
      }

    return  rv;
  }

	public int insertString(String string, int offset)
	{
        int no = 0;
    
        // Don't change the properties of this component if this is a read-only application.	
        if (_composite.isReadOnly() == false)
        {
        	  // The check uses the raw length before tab replacement, so expanded tabs can push
        	  // the stored text past MAX_LEN. A rejected insert returns the unchanged offset, so
        	  // the caret does not move.
        	  if (string.length()+_theString.length()>MAX_LEN)
        	      return offset;
        	      
              String tempString=replaceTabs(string);
              no = tempString.length();
        	  // Offset must lie between 0 and the current length, otherwise substring throws.
        	  _theString = _theString.substring(0, offset) + tempString + _theString.substring(offset);
              informListeners();

              CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().
                                  setModified();
              
        	  // Record the insertion of the characters in the comment text field of a composite.
        	  int compIndex = CodeBlockUtils.getCurrentCodeBlockFrame().
        		    								getCodeManager().getIndex(getEditorComposite());

        	  // Determine the index of the comment text area from its document.
        	  int commentTextAreaIndex = UndoUtils.getCommentTextAreaIndex(compIndex, getEditorComposite().getCommentField().getDocument());

         	  // The new character in a comment text field needs to be added to the UndoManager object.
        	  UndoCommentCharsIns undoCommCharsIns = new UndoCommentCharsIns(compIndex, commentTextAreaIndex, string, offset);

        	  // Add the undo insert characters comment object to the current composite.
        	  UndoMgr undoManager = CodeBlockUtils.getCurrentCodeBlockFrame().getFrameUndoManager();
        	  if (undoManager!=null)
        	  {
        	      // Inside an open transaction the edit joins it; otherwise it becomes a single
        	      // undo step.
        	      if (undoManager.hasTransactionStarted())
        		  {
        		      undoManager.addEdit(undoCommCharsIns);
        		  }
        	      else
        		  {
        		      undoManager.addAtomicEdit("", undoCommCharsIns);
        		  }
        	  }
        }
    // On success the caret moves past the inserted text, measured after tab replacement; when
    // read-only, no is 0 and the offset is returned unchanged.
    return offset + no;
	}

  public void updateMiddletier()
  {
    // Don't change the properties of this composite if this is a read-only application.
    if (_composite.isReadOnly() == false)
    {
          // Write the current string to the Middletier.
          insertStringToMiddletier(_theString);
    }
  }

	public int removeText(int offset, int length)
	  {
		// Don't change the properties of this composite if this is a read-only application.
        if (_composite.isReadOnly() == false)
        {
        	if (length>0)
        	{
        	  // Record the deletion of characters in the comment text field of a composite.
        	  int compIndex = CodeBlockUtils.getCurrentCodeBlockFrame().
        		    								getCodeManager().getIndex(getEditorComposite());

        	  // Determine the index of the comment text area from its document.
        	  int commentTextAreaIndex = UndoUtils.getCommentTextAreaIndex(compIndex, getEditorComposite().getCommentField().getDocument());

        	  // The characters being deleted (from a comment text field) need to be added to the UndoManager object.
        	  UndoCommentCharsDel undoCommCharsDel = new UndoCommentCharsDel(compIndex, commentTextAreaIndex, 
        	  																_theString.substring(offset, (offset + length)), offset);

        	  // Add the undo delete characters comment object to the current composite.
        	  UndoMgr undoManager = CodeBlockUtils.getCurrentCodeBlockFrame().getFrameUndoManager();
        	  if (undoManager!=null)
        	  {
        	      if (undoManager.hasTransactionStarted())
        		  {
        		      undoManager.addEdit(undoCommCharsDel);
        		  }
        	      else
        		  {
        		      undoManager.addAtomicEdit("", undoCommCharsDel);
        		  }
        	  	}
			
        	  // offset + length must not exceed the text length, otherwise substring throws.
        	  _theString = _theString.substring(0, offset) + _theString.substring(offset + length);
        	  
        	  informListeners();
        	  CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().
                                  setModified();
        	}
        }
        // After a deletion the caret stays at the start of the removed range.
        return offset;				

	}
  
	public String getText()
	  {
	    return _theString;
	  }

	public void setReadOnly(boolean b)
		{
		}

	public boolean isReadOnly()
		{
		  return false;
		}

	public Color getColor () { return _color; }
	
	public void setColor (Color color)
	{
		_color = color;
	}
	
	public void processEnterEvent()
	{
	}

	public void processEscapeEvent()
	{
	}

    public void setPGTextArea(PGSimpleTextArea tA)
      {
      	_textArea=tA;
		 _textArea.addFocusChangeListener(this);
		 // An empty comment places the shared text area's caret at position 0.
		 if(_theString==null || _theString.length()==0)
		 	PGSimpleTextArea.getTextArea().setCaretPosition(0);
      }


    public PGSimpleTextArea getTextArea()
        {
          return _textArea;
        }


	public void processDownArrowEvent()
	{
		 if(next instanceof CompositeContainer)
              {
                ((CompositeContainer)next).
                  focusFirstElement(true);
              
			  }
        else
              next.requestFocus();

	}
	
    /**
     * Decides only from the total text length compared with 70; caretPos is ignored.
     */
    private boolean isNewLineAfter(int caretPos)
	{
			int length=getText().length();
			if (length>NO_CHARS_ON_LINE)
				return false;
			else
				return true;
	}
	
	private boolean isNewLineBefore(int caretPos)
	{

			int length=getText().length();
			if (length<NO_CHARS_ON_LINE)
				return false;
			else
				return true;
	}

	public void processShiftDownArrowEvent()
	{
	
	}

	public void processShiftUpArrowEvent()
	{
		
	}
	
	public void processUpArrowEvent()
	{
		boolean ok=false;
		int caretPos=PGSimpleTextArea.getTextArea().getCaretPosition();
		// Focus moves to the previous element only when the whole text is shorter than 70
		// characters; longer text keeps focus in this field.
		ok=isNewLineBefore(caretPos);
		if(!ok)
		{
		 if(prev instanceof CompositeContainer)
              {
                ((CompositeContainer)prev).
                  focusLastElement(true);
              }
          else
              prev.requestFocus();
		}
	}
	
	public void processShiftTabEvent()
	{
		
	}

		public void processTabEvent()
		{
			
		}
		
	public void manualUpdate()
	{
	}

	public void FocusChanged(FocusChangedEvent e)
	{
		// Losing focus is the point where the edited text is written back to the middletier and
		// the selection is cleared.
		if(e.getFocusLostComponent() == _textArea)
		{
			
			// Nothing to do if the composite is closing.
			if(_composite.isClosing())
				return; 
			
			_composite.getSelMan().clearSelection();
			updateMiddletier();

		}
		
	}
	
	/**
	 * Finds longest displaing entity in the Document
	 */
	private String findLongestLine()
	{
		String longest=new String("");
		int index=0;
		int counter=0;
		_indexesOfNewLine=locateNewLineCharacters();

		for(int i=0;i<_indexesOfNewLine.size();i++)
		{
			String temp=_theString.substring(index, (((Integer)_indexesOfNewLine.get(i))).intValue());
			// This simplifies to index = newline position, so the next slice starts at the newline
			// character itself. For "ab\ncd" the pieces are "ab" and "\ncd".
			index=index+(((Integer)_indexesOfNewLine.get(i))).intValue()-index;
			if (temp.length()>counter)
				{
					longest = temp;
					counter=temp.length();
				}
		}
		// Text after the last newline is the final candidate; with no newlines it is the whole
		// string.
		String last=_theString.substring(index,_theString.length());
		if(last.length()>counter)
			longest=_theString.substring(index,_theString.length());
		return longest;		
	}
	
	 /*
	 * Searches for the newlin character.
	 * @return LinkedList - a list of static Indexes of newLine characters
	 */
	private LinkedList locateNewLineCharacters()
	{

		char[] chars = _theString.toCharArray();
		LinkedList indexes = new LinkedList();
		for (int i = 0; i < chars.length; i++)
			 if (chars[i] == NEW_LINE)
			{
				indexes.addLast(new Integer(i));
			 }
			return indexes;
	}



	public int getAreaDimension()
	{
		FontMetrics  metrics  = getTextArea().getRealComponent().getFontMetrics(getTextArea().getFont());
		// Width in pixels of the longest line plus 5 pixels of padding.
		return metrics.stringWidth(findLongestLine())+PADDING;
	}



}
