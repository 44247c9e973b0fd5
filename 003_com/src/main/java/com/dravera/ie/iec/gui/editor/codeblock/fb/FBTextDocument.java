package com.dravera.ie.iec.gui.editor.codeblock.fb;

import com.dravera.ie.iec.gui.common.pgcomponents.PGDocument;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockUtils;
import com.dravera.ie.iec.gui.editor.codeblock.IEditorComponent;
import com.dravera.ie.iec.gui.middletiermodel.IClipboard;
import com.dravera.ie.iec.gui.middletiermodel.IFBJNIData;
import com.dravera.ie.iec.gui.middletiermodel.IPositionList;
import com.dravera.ie.iec.gui.undo.UndoFieldEdit;
import com.dravera.ie.iec.gui.undo.UndoFieldEditWithCal;
import com.dravera.ie.iec.gui.undo.UndoMgr;
import com.dravera.ie.iec.gui.undo.UndoUtils;

import java.awt.event.KeyEvent;
import java.text.AttributedString;
import java.util.Vector;

/**
 * Represents the text of a function block text field. When the text changes
 * the change is fired to the listeners given via addDocumentListener().
 */
public class FBTextDocument implements PGDocument {
	/**
	 * Indicates whether this box was modified. 
	 */
	private boolean _isModified = false;
	
	/**
	 * The text of this text.
	 */
	private String _text = "";
	
	/**
	 * Specifies the attributes of each character in the text.
	 */
	private byte[] _attribs;
	
	/**
	 * Specifies the type of this text document.
	 */
	private byte _textType;
	
	/**
	 * The listener that is notified about key-strokes. If is null, no 
	 * listeners will be notified.
	 */
	private ITextfieldKeyListener _keyListener;
	
	/**
	 * The listener that is notified about text document changes. If is null, 
	 * no listeners will be notified.
	 */
	private ITextDocumentListener _docListener;
	
	/**
	 * The block this text belongs to.
	 */
	private FBBlockModel _block;
	
	/**
	 * The attributed string which represents this document.
	 */
	private AttributedString _attString;
	
	/**
	 * The current set of text with attributes.
	 */
	private PGDocument.AttributeTextSet[] _currentSet;
	
	/**
	 * The set of text with attributes from which _attString was created
	 * the last time.
	 */
	private PGDocument.AttributeTextSet[] _oldSet;
	
	/**
	 * The string as it was when 'saveTextData()' was called the last time.
	 */
	private String _origString = "";
	
	/**
	 * The attributes as they were when 'saveTextData()' was called the last 
	 * time.
	 */
	private byte[] _origAttribs;
	
	/**
	 * Collection of PGDocumentListeners which have to be notified when the text
	 * changes.
	 */
	private Vector _pgDocListeners = new Vector();
	
	
	/**
	 * Contains value of readOnly state of this text document
	 */
	private boolean _readOnly = false;
	
	/**
	 * The editor component this document belongs to.
	 */
	private final IEditorComponent _composite;
	
	/** Maximum lengths of the text types */
	private static final int MAX_SYMBOL_CHARS = 32;
    /**
     * Length limits per text type: type 2 uses the address limit, type 3 the symbol limit, and
     * type 4 the block limit. Any other type gets a limit of 0.
     */
    private static final int MAX_ADDRESS_CHARS = 30;
    private static final int MAX_BLOCK1_CHARS = 2;	
    
	/**
	 * Constructor which instantiates a new Text object and sets a new text 
	 * string for this textbox.
	 * @param data The new text data.
	 * @param block The block this string belongs to.
	 * @param type The type of this text document.
	 * @param comp The editor component this document belongs to.
	 */
	public FBTextDocument(IFBJNIData data, FBBlockModel block, byte type,IEditorComponent comp) {
		_block = block;
		_textType = type;

		_composite = comp;
		
		// setNewTextData() notifies document listeners, but none can be registered yet at
		// construction time.
		setNewTextData(data);
	}

	/**
	 * Constructor which instantiates a new Text object and sets a new text 
	 * string for this textbox.
	 * @param text The new text as a string.
	 * @param block The block this string belongs to.
	 * @param type The type of this text document.
	 * @param comp The editor component this document belongs to.
	 */
	public FBTextDocument(String text, FBBlockModel block, byte type, IEditorComponent comp) {
		_block = block;
		_textType = type;
		_composite = comp;
		setNewTextData(text);
	}
	
	/**
	 * Returns the IEditorComponent to which this textfield is associated to.
	 * @return The textfields editor component.
	 */
	@Override
	public IEditorComponent getIEditorComponent() {
		return _composite;
	}
	
	/**
	 * This checks the modified state of this flowobject. 
	 * @return Indicates whether this flowobject is dirty.
	 */
	public final boolean isModified() {
		return _isModified;
	}

	/**
	 * Sets the key-listener which is notified of all key-strokes. Set it to 
	 * null to stop notification.
	 * @param listener The new key-listener.
	 */
	public final void setKeyListener(ITextfieldKeyListener listener) {
		_keyListener = listener;
	}
	
	/**
	 * Sets the document-listener which is notified of all textual changes. Set
	 * it to null to stop notification.
	 * @param listener The new document-listener.
	 */
	public final void setDocumentListener(ITextDocumentListener listener) {
		_docListener = listener;
	}
	
	/**
	 * The document-listener which is notified of all textual changes. If is 
	 * null, no document-listener will be notified.
	 * @return The document-listener which is notified of all textual changes. 
	 * If is null, no document-listener will be notified.
	 */
	public final ITextDocumentListener getDocumentListener() {
		return _docListener;
	}
	
	/**
	 * The block this text belongs to.
	 * @return The block this text belongs to.
	 */
	public final FBBlockModel getBlock() {
		return _block;
	}
	
	/**
	 * Sets a new text string for this textbox.
	 * @param data The new text data.
	 */
	public void setNewTextData(IFBJNIData data) {
		_text = data.getString();
		byte[] data2set = data.getStringAttr();
		// The attributes are copied so later changes to the data object's array do not affect this
		// document.
		_attribs = new byte[data2set.length];
		System.arraycopy(data2set, 0, _attribs, 0, _attribs.length);
		
		_currentSet = CodeBlockUtils.createAttrTextSets(_text, _attribs);
		notifyPGDocumentListeners();
	}
	
	/**
	 * Sets a new text string for this textbox. All attributes will be set to 
	 * 'standard'.
	 * ToDo: Check, if this method may be removed from this class.
	 * @param text The new text.
	 */
	public void setNewTextData(String text) {
		_text = text;
		_attribs = new byte[text.length()];
		for (int i = 0; i < _attribs.length; i++) {
			// standard display attribute
			_attribs[i] = 1;
		}
		_currentSet = CodeBlockUtils.createAttrTextSets(_text, _attribs);
		notifyPGDocumentListeners();
	}
	
	/**
	 * This method may be called before a call to setNewTextData() is called. 
	 * Via recoverLastTextData() the text may be recovered as it was when 
	 * saveTextData() was called the last time.
	 */
	public void saveTextData() {
		_origString = _text;
		// A copy is stored, so later edits to _attribs do not change the saved state.
		_origAttribs = new byte[_attribs.length];
		System.arraycopy(_attribs, 0, _origAttribs, 0, _origAttribs.length);
	}
	
	/**
	 * The text will be recovered to the status at the time when saveTextData()
	 * was called the last time.
	 * ToDo: Check, if this method may be removed from this class.
	 */
	public void recoverLastTextData() {
		// saveTextData() must have been called first; otherwise _origAttribs is null and this
		// throws.
		_text = _origString;
		_attribs = new byte[_origAttribs.length];
		System.arraycopy(_origAttribs, 0, _attribs, 0, _attribs.length);
		
		_currentSet = CodeBlockUtils.createAttrTextSets(_text, _attribs);
		if (_docListener != null) {
			// Unlike setNewTextData(), this notifies only the document listener, not the
			// PGDocument listeners.
			_docListener.textDocumentUpdate(_block, _textType, _text);
		}
	}
	
	/**
	 * Returns the type of this text document.
	 * @return  The type of this text document.
	 */
	public byte getTextType() {
		return _textType;
	}
	
	/**
	 * Clears the modify-flag of the document. This has to be done if all 
	 * textual modifications are reported to the model and this happened
	 * succesfully.
	 */
	public void clearModifiedFlag() {
		_isModified = false;
	}
	
	/**
	 * Returns the string as it was when saveTextData() was called. The 
	 * return value is not affected by performed text modifications.
	 * @return The 'original' string.
	 */
	public String getOrigString() {
		return _origString;
	}
	
	/**
	 * The attributed string which represents this document.
	 * @return The attributed string which represents this document.
	 */
	@Override
	public AttributedString getAttString() {
		/* The attributed string is only rebuilt if the attribute sets have
		 * changed and contain any text.
		 */
		if (_currentSet != _oldSet) {
			String str = "";
			for (int i = 0; i < _currentSet.length; i++) {
				str += _currentSet[i].getText();
			}
			// With empty text, _oldSet is not updated, so the check runs again on the next call
			// and the previous _attString is returned.
			if (str.length() > 0) {
				_attString = CodeBlockUtils.createAttStringFromAttTextSet(getAttributes());
			    _oldSet = _currentSet;
			}
		}
		return _attString;
	}
	
	/**
	 * Returns the separate attribute text sets this document is divided to.
	 * @return attribute text sets
	 */
	@Override
	public PGDocument.AttributeTextSet[] getAttributes(){
		return _currentSet;
	}
		
	/**
	 * This method inserts a string into the current string at the specified 
	 * position. If this will result in a text that is longer than the maximum
	 * length of the text type, it will be cropped.
	 * @param insStr Specifies the string to insert.
	 * @param insPos Specifies, into which position the string shall be inserted
	 * @return Returns the new 'cursor position': the position behind the
	 * inserted string, at most the length of the resulting text.
	 */
	@Override
	public int insertString(String insStr, int insPos) {
	    
		// Only _readOnly is checked here, not the block's read-only state that isReadOnly() also
		// takes into account.
		if(_readOnly)
		{
			return insPos;
		}
		
		/* perform some tests...
		 */
		
		if (insStr.indexOf('\n') >= 0) {
		    /* Inserted string contains a new line.
		     */
		    
		    // we need not to do anything
		    return insPos;
		}
		
		// Strings containing a tab or newline are rejected as a whole; no part of them is
		// inserted.
		if (insStr.indexOf('\t') >= 0) {
		    /* Inserted string contains a tab.
		     */
		    
		    // we need not to do anything
		    return insPos;
		}
		
		// Types other than 2, 3 or 4 keep a maximum length of 0, so any insert into them gets cut
		// to an empty string.
		int maxLength = 0;
		switch (getTextType()) {
			case 2 :	
				maxLength = MAX_ADDRESS_CHARS;
				break;
			case 3 :
				maxLength = MAX_SYMBOL_CHARS;
				break;
			case 4 :	
				maxLength = MAX_BLOCK1_CHARS;
				break;
			default :
				break;
		}
		
		// This only stops inserts into a text that is exactly full. A shorter text can still grow
		// and is then cut below.
		if (_text.length() == maxLength) {
		    /* String cannot be extended anymore.
		     */
		    
		    // we need not to do anything
		    return insPos;
		}
		    
		/*
		 * modifications will be done...
		 */
		
		// get old text before we begin changes,
		// since we need it when sending the update to the fb model
		String undoSourceText = getText();
		
		// The snapshot must be taken before the model is updated, so undo can bring back the
		// earlier selection.
		UndoFieldEditWithCal ufeWithCal = createUndoWithCalObjIfNecessary(undoSourceText);

		/* Simply insert the passed string.
		 */
		String newStringToSet = _text.substring(0, insPos) + insStr;  
		if (_text.length() > insPos) {  
		    // insPos lies within the text, so we really 
		    // have to add the text behind this 
		    // position to the new string.
		    newStringToSet += _text.substring(insPos);
		}
		
	
		/* If the text is longer than the maximum length of the text type,
		 * crop the text-string.
		 */
		if (newStringToSet.length() > maxLength) {
			// Example with address type (limit 30): inserting "abcd" into a 28-character text
			// gives 32 characters, cut to 30.
			newStringToSet = newStringToSet.substring(0, maxLength);
		}

		/* notify the document listener
		 */
		if (_docListener != null) {
			// _text itself is not changed here; the listener writes the model's result back
			// through the block. If the model refuses the change, the text stays the same.
			_docListener.textDocumentUpdate(_block, _textType, newStringToSet);
		}
		
		// getText() is read after the listener call, so the undo step records the text as the
		// model accepted it.
		UndoFieldEdit undo = new UndoFieldEdit(
			CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().
				getIndex(_composite), 
			UndoUtils.getTextAreaIndex(this), 
			undoSourceText, 
			getText(),
			insPos);
		
		UndoMgr um = UndoUtils.getUndoMngr();
		if(um != null) 
		{
			// Inside a running transaction the edits join it; otherwise they get their own
			// transaction so they undo as one step.
			if(um.hasTransactionStarted()) 
			{
				um.addEdit(undo);
				if(ufeWithCal != null) {
					um.addEdit(ufeWithCal);
				}		
			} else {
				um.beginTransaction("Field Edit FBD Char Insert");
				um.addEdit(undo);
				if(ufeWithCal != null) {
					um.addEdit(ufeWithCal);
				}					
				um.endTransaction();
			}
		}
		
		setModified();
		notifyPGDocumentListeners();

		// Example: inserting "xyz" at position 28 into a 29-character text with limit 30 leaves 30
		// characters, and the cursor is set to 30, not 31.
		return Math.min(getText().length(), insPos+insStr.length());
	}
	
	/**
	 * In some cases, before changing the textfield, a snapshot of current
	 * block selection is needed to make undo/redo possible. This Method
	 * creates the needed structure to allow this.
	 * 
	 * @param undoSourceText
	 * @return the object which is needed for undo/redo utilities
	 */
	private UndoFieldEditWithCal createUndoWithCalObjIfNecessary(
			String undoSourceText)
	{
		UndoMgr um = UndoUtils.getUndoMngr();
		UndoFieldEditWithCal ufeWithCal = null;
		
		// A selection snapshot is taken only for block types 43 and 51, and only when the undo
		// manager is not blocking transactions.
		if(um != null 
				&& (_block.getType() == 43
				|| _block.getType() == 51)
		   && !um.areTransactionsBlocked()
		   && UndoUtils.isValidLDFBCal(undoSourceText,getIEditorComponent())) {
			IPositionList pList = 
				UndoUtils.replicateCompositeSelectionInList(
					getIEditorComponent());
			
			CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().
				getCompositeActionHandler().addCalFrameToSelectionIfNecessary(pList);
			
			IClipboard cp = UndoUtils.copyReplicatedCompositeSelection(pList);
			ufeWithCal = new UndoFieldEditWithCal(pList,cp, 
				UndoUtils.getTextAreaIndex(this)); 
		}
		
		return ufeWithCal;
	}
	
	/**
	 * This method removes a number of characters from the current string.
	 * @param pos  Specifies the start of the block to be removed.
	 * @param numChars Specifies the number of chars to be removed.
	 * @return The new 'cursor position'. This is the same as the passed
	 * position.
	 */
	@Override
	public int removeText(int pos, int numChars) {
	    
		// Like insertString(), this ignores the block's read-only state.
		if(_readOnly)
		{
			return pos;
		}
		
		// get old text before we begin changes,
		// since we need it when sending the update to the fb model
		String undoSourceText = getText();
	
		UndoFieldEditWithCal ufeWithCal = createUndoWithCalObjIfNecessary(undoSourceText);
		
		// pos and pos+numChars must be within the text; numChars 0 leaves the text unchanged but
		// still marks the document modified.
		String newStringToSet = _text.substring(0, pos) + 
			_text.substring(pos + numChars);
		
		// Here listeners are notified before the model update, so they still see the old _text;
		// insertString() does this the other way round.
		setModified();
		notifyPGDocumentListeners();

		/* notify the document listener
		 */
		if (_docListener != null) {
			_docListener.textDocumentUpdate(_block, _textType, newStringToSet);
		}
		
		UndoMgr um = UndoUtils.getUndoMngr();
		
		UndoFieldEdit undo = new UndoFieldEdit(
			CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().
				getIndex(_composite), 
			UndoUtils.getTextAreaIndex(this), 
			undoSourceText, 
			getText(),
			pos);
		
		if(um != null) {
			if(um.hasTransactionStarted()) {
				um.addEdit(undo);
				if(ufeWithCal != null) {
					um.addEdit(ufeWithCal);
				}	
			} else {
				um.beginTransaction("Field Edit FB Char Remove");
				um.addEdit(undo);
				if(ufeWithCal != null) {
					um.addEdit(ufeWithCal);
				}				
				um.endTransaction();
			}
		}

		return pos;
	}

	/**
	 * This method returns the text to the caller of the method.
	 * @return the text of the document.
	 */
	@Override
	public String getText() {
		return _text;
	}
	
	/**
	 * Performs a notification of the key-listener.
	 * @param kEvent The key-event that occurred.
	 */
	@Override
	public void keyPressed(KeyEvent kEvent) {
		if (_keyListener != null) {
			_keyListener.keyPressed(kEvent, _block, this);
		}
	}
	
	/**
	 * Key releases are not handled by this document.
	 * @param kEvent The key-event that occurred.
	 */
	@Override
	public void keyReleased(KeyEvent kEvent) {
	    // we do nothing here
	}
	
	/**
	 * Typed keys are not handled by this document.
	 * @param kEvent The key-event that occurred.
	 */
	@Override
	public void keyTyped(KeyEvent kEvent) {
	    // we do nothing here
	}
	
	private final void setModified() {
		_isModified = true;
	}
	
	/**
	 * method to add a PGDocumentListener
	 */
	@Override
	public void addDocumentListener(PGDocumentListener pgDocListener){
		_pgDocListeners.add(pgDocListener);
	} 
	
	/**
	 * method to remove a PGDocumentListener
	 */
	@Override
	public void removeDocumentListener(PGDocumentListener pgDocListener){
		_pgDocListeners.remove(pgDocListener);
	}
	
	/**
	 * notifies all added PGDocumentListeners
	 */
	private void notifyPGDocumentListeners(){
		int size = _pgDocListeners.size();
		// The size is read once, so a listener added during notification is not called in this
		// pass.
		for (int i = 0; i < size; i++)		{
			((PGDocumentListener)_pgDocListeners.get(i)).textChanged();
		}
	}

	/* (non-Javadoc)
	 * @see com.dravera.ie.iec.gui.common.pgcomponents.PGDocument#isReadOnly()
	 */
	@Override
	public boolean isReadOnly() {
		// The document is read-only if either its own flag or its block's flag says so.
		return _readOnly || _block.isReadOnly();
	}

	/* (non-Javadoc)
	 * @see com.dravera.ie.iec.gui.common.pgcomponents.PGDocument#setReadOnly(boolean)
	 */
	@Override
	public void setReadOnly(boolean readOnly) {
		_readOnly = readOnly;
	}

	/* (non-Javadoc)
	 * @see com.dravera.ie.iec.gui.common.pgcomponents.PGDocument#manualUpdate()
	 */
	@Override
	public void manualUpdate() {
		// Throws NullPointerException if no document listener has been set.
		getDocumentListener().textDocumentValidate(_block, getTextType());
	}

}
