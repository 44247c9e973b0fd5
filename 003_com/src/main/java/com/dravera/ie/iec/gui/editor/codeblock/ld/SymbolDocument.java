package com.dravera.ie.iec.gui.editor.codeblock.ld;

import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockUtils;
import com.dravera.ie.iec.gui.middletiermodel.IAttributedString;
import com.dravera.ie.iec.gui.middletiermodel.IAttributedStringList;
import com.dravera.ie.iec.gui.middletiermodel.ICompositeLD;
import com.dravera.ie.iec.gui.middletiermodel.IElementLD;
import com.dravera.ie.iec.gui.undo.UndoFieldEdit;
import com.dravera.ie.iec.gui.undo.UndoMgr;
import com.dravera.ie.iec.gui.undo.UndoUtils;

import java.util.Iterator;

/**
 * A document for the symbol field
 */
public class SymbolDocument extends LdDocument
{
	/**
	 * Element whose symbol field this document edits; used to move focus and to refresh the symbol
	 * and address fields after a lookup.
	 */
	private BinaryElement _binaryElem;
	
	/**
	 * Constructor.
	 *
	 * @param binaryElem the element this document belongs to
	 */
	public SymbolDocument(ICompositeLD compo, int x, int y, BinaryElement binaryElem, IElementLD element)
	{
		// The editor component comes from the element's parent, so the parent must already be an
		// LDContainer when this document is built.
		super(compo, x, y, element,
			  ((LDContainer) binaryElem.getParent()).getIEditorComponent());
		
		_binaryElem = binaryElem;
	}
	
	public BinaryElement getElement()
	{
		return _binaryElem;
	}
	/**
	 * the method for doing something with the (attributed) model Strings the first
	 * time the Document is loaded
	 */
	protected void doFirstLoad(IAttributedStringList attributedStringList)
	{
		Iterator iter = null;
		Object obj = null;

		// The list holds the address entry first and the symbol line second; the first entry is
		// skipped here.
		iter = attributedStringList.getAttributedStringList().iterator();
		if(iter.hasNext())
		{
			obj = iter.next();		//the Address part
			// A list with only the address entry makes this second next() throw
			// NoSuchElementException.
			obj = iter.next();		//the first line, there should be only one line
			if(obj instanceof IAttributedString)
			{
				//This is the Symbol name Attributed String
				IAttributedString attributedString = (IAttributedString) obj;

				//update our text
				updateText(attributedString);

				// Stores the loaded symbol as the value an escape returns to.
				setOldText(attributedString);
			}
		}
	}
        
        /**
         * Inserts str at dot and returns the new caret position; read-only mode, tabs and
         * multi-line text leave the text unchanged and return dot.
         */
        public int insertString(String str, int dot)
        {
		if (_readOnly)
		{
			return dot;
		}
		  
		// Tabs are not allowed
		if(str.indexOf('\t') != -1)
		{
			return dot;
		}
		  
		String oldValue = getText();

		// only insert single line.
		if(str.indexOf('\n') == -1)
		{
			String sValue = "";
			//Watch length out
			if((_text.length() + str.length()) > 32)
			{
				if(_text.length() == 32)
				{
					return dot;
				}
			 
				// dot must lie within 0.._text.length(), or substring throws.
				sValue = str.substring(0, 32 - _text.length());
			}
			else
			{
				sValue = str;
			}

			// The local text changes first so the model lookup sees the edited symbol.
			_text = _text.substring(0, dot) + sValue + _text.substring(dot);

			// Attention this string list can be empty if no Map yet exist.
			IAttributedStringList attribs = 
				_compo.InsertFieldInformation(_logX, _logY, 1, _text);

			Iterator iter = null;
			Object obj = null;

			// important - else no support for multiple lines
			 
			iter = attribs.getAttributedStringList().iterator();
			if(iter.hasNext())
			{
				obj = iter.next();		//the Address part, in this case this object will be an instance of 
				//IAddressBlock, but for address fields its an attributed string
				obj = iter.next();		//the first line of the symbol, there should only be one line
				if(obj instanceof IAttributedString)
				{
					//This is the Symbol name Attributed String
					IAttributedString attributedString = (IAttributedString) obj;

					//update our text
					updateText(attributedString);
				}
			}

			//To get prompted on save
			CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().setModified();
			// Marks this document dirty in addition to the code manager.
			this.setModified(true);

			// Old and new text plus the caret let undo restore the field.
			UndoFieldEdit u = new UndoFieldEdit(CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().getIndex(getIEditorComponent()),
												UndoUtils.getTextAreaIndex(this),
												oldValue,
												getText(),
												dot);
			  
			UndoMgr undoMngr = UndoUtils.getUndoMngr();

			if (undoMngr != null)
			{
				// Inside a running transaction the edit joins it; otherwise it is recorded as its
				// own atomic undo step.
				if (undoMngr.hasTransactionStarted())
				{
					undoMngr.addEdit(u);
				}
				else
				{
					undoMngr.addAtomicEdit("Field Edit LD Char Insert", u);
				}
			}
                        // The caret moves past the inserted part, but never beyond the text the
                        // model returned, which may be shorter than the local edit.
                        return Math.min(getText().length(), dot + sValue.length());
		}
		return dot;
	}

	/**
	 * Removes some content from the document.
	 *
	 * @param dot The position in the document at wich the removal starts.
	 * @param len The length of the text to be removed.
	 * @return the position at which the removal started
	 */
	public int removeText(int dot, int len) 
	{
		if (_readOnly)
		{
			return dot;
		}
        
		String oldValue = getText();
		// The local text changes first so the model lookup sees the shortened symbol.
		_text = _text.substring(0, dot) + _text.substring(dot + len);

		// Attention this string list can be empty if no Map yet exist.
		IAttributedStringList attribs = 
			_compo.InsertFieldInformation(_logX, _logY, 1, _text);

		Iterator iter = null;
		Object obj = null;

		// important - else no support for multiple lines
		iter = attribs.getAttributedStringList().iterator();
		if(iter.hasNext())
		{
			// In this case this object will be an instance of 
			//IAddressBlock, but for address fields its an attributed string
			obj = iter.next();

			// the first line of the symbol, there should only be one line
			obj = iter.next();
			if(obj instanceof IAttributedString)
			{
				//This is the Symbol name Attributed String
				IAttributedString attributedString = (IAttributedString) obj;

				//update our text
				updateText(attributedString);
			}
		}
                
		//To get prompted on save
		CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().setModified();
		this.setModified(true);
		  
		UndoFieldEdit u = new UndoFieldEdit(CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().getIndex(getIEditorComponent()),
											UndoUtils.getTextAreaIndex(this),
											oldValue,
											getText(),
											dot);
		  
		UndoMgr undoMngr = UndoUtils.getUndoMngr();
		  
		if (undoMngr != null)
		{
			if (undoMngr.hasTransactionStarted())
			{
				undoMngr.addEdit(u);
			}
			else
			{
				undoMngr.addAtomicEdit("Field Edit LD Symbol Char Remove", u);
			}
		}

		return dot;
	}


	/**
	 * doGetFieldInfo 
	 *
	 */ 
	public void doGetFieldInfo()
	{
		// Asks the model for the full field information of this cell; the first entry is the
		// address, the second the symbol.
		IAttributedStringList newValues = _compo.GetFieldInformation(_logX, _logY,
				1, getText());

		Iterator iter = null;
		Object obj = null;

		// important - else no support for multiple lines

		iter = newValues.getAttributedStringList().iterator();
		if(iter.hasNext())
		{
			//This is the address part
			obj = iter.next();

			if(obj instanceof IAttributedString)
			{
				IAttributedString attributedString = (IAttributedString) obj;

				// just for the case some one wants to check if someone inserted something even
				// directly into the Maps
				attributedString.getAttributes();

				try
				{
					// The address result goes to the paired address document so both fields show
					// the validated values; any exception there is ignored so the symbol update
					// still runs.
					LdDocument oppositeDoc = getOppositeDocument();

					if (oppositeDoc != null)
					{
						oppositeDoc.setAlreadyValidatedText(attributedString);
						oppositeDoc.setOldText(attributedString);
					}
				}
				catch (Exception e) {}
			}
				
			//This should be the symbol
			obj = iter.next();
			if(obj instanceof IAttributedString)
			{
				// symbol
				IAttributedString attributedString = (IAttributedString) obj;

				// just for the case some one wants to check if someone inserted something even
				// directly into the Maps
				attributedString.getAttributes();


				//update our text
				updateText(attributedString);

				setOldText(attributedString);
			}
		}
          
		// The symbol field may be absent; the address field is assumed present.
		if (_binaryElem.getSymbolField() != null)
		{
			_binaryElem.getSymbolField().calcStrings();
		}
          
		_binaryElem.getAddressField().calcStrings();
	}


	/**
	 * doEscapeAction() resets Text to old Value
	 */
	protected void doEscapeAction()
	{
		// Discards edits by restoring the last stored text, then returns focus to the element
		// itself.
		updateText(getOldText());
		_binaryElem.focusSingleElement();
	}

	/**
	 * If the enter event has been processed, the parent is triggered to move focus
	 * to the element itself
	 */
	public void processEnterEvent()
	{
		super.processEnterEvent();
		_binaryElem.focusSingleElement();
	}

	/**
	 * If the tab event has been processed, the parent is triggered to move focus
	 * to the element itself
	 */
	public void processTabEvent()
	{
		super.processTabEvent();
		_binaryElem.focusSingleElement();
	}

	/*
	 * If the shift tab event has been processed, the parent is triggered to move focus
	 * to the Address
	 */
	public void processShiftTabEvent()
	{
		super.processShiftTabEvent();
                
		// Validates only when the text differs from the stored value, avoiding a model round trip
		// for unchanged text.
		if (!(getText().equals(getOldText().getString())))
                {
                    doGetFieldInfo();
                }

		// Shift-tab moves backward from the symbol to its address field.
		_binaryElem.focusAddress();
	}
}
