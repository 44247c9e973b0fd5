/*
 * Holds the text of one field of a ladder group element, identified to its holder by an index.
 * Edits go to the holder and are recorded as undo edits. The shown text, attribute sets and
 * listener notifications change only when updateText receives a calculated IAttributedString.
 * storeValue takes a snapshot so Escape can restore it, and Tab or Shift-Tab move focus and
 * request field info when the text differs from that snapshot. An inner handler, registered in the
 * constructor, routes key events to these actions.
 */
package com.dravera.ie.iec.gui.editor.codeblock.ld;

import com.dravera.ie.iec.gui.common.pgcomponents.PGDocument;
import com.dravera.ie.iec.gui.common.pgcomponents.PGTextArea;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockUtils;
import com.dravera.ie.iec.gui.editor.codeblock.IEditorComponent;
import com.dravera.ie.iec.gui.editor.codeblock.common.CommonTextDocument;
import com.dravera.ie.iec.gui.editor.codeblock.common.ITextEventHandler;
import com.dravera.ie.iec.gui.middletiermodel.IAttributedString;
import com.dravera.ie.iec.gui.middletiermodel.ICompositeLD;
import com.dravera.ie.iec.gui.undo.UndoFieldEdit;
import com.dravera.ie.iec.gui.undo.UndoMgr;
import com.dravera.ie.iec.gui.undo.UndoUtils;

import java.text.AttributedString;
import java.util.Vector;

/**
 * Text document used by the fields of Group4 Elements in Ladder Diagram
 */
public class GroupDocument extends CommonTextDocument implements ILadderDocument{

	private Group4DocumentHolder _holder;

	/**
	 * Position of this field within the holder, passed in insertText, removeText and
	 * doGetFieldInfo calls.
	 */
	private int _index;
	
	protected String			_text = "";
	protected IAttributedString	_lastAttributedString;	// latest IAttributedString returned from calculation
	protected AttributedString	_attString = new AttributedString(_text);
	protected PGDocument.AttributeTextSet[] _currentSet = new PGDocument.AttributeTextSet[0];
	/**
	 * Null until getAttString first runs, so the first call always builds the AttributedString.
	 */
	protected PGDocument.AttributeTextSet[] _oldSet;
	protected ICompositeLD		_compo;
	protected int				_logX;
	protected int				_logY;

	private boolean				_readOnly = false;
	private IAttributedString	_storedValue;
	private String				_storedText;
	
	Vector _docListeners = new Vector(); 
	
	public GroupDocument(int index, Group4DocumentHolder holder, ICompositeLD compo, int x, int y, IEditorComponent owner){
		super(null, owner);
		
		//Install CommonTextDocument Key Handler
		super.registerTextEventHandler(new GroupEventHandler());
		_index = index;
		_holder = holder;
		_compo = compo;
		_logX = x;
		_logY = y;
	}
	
	public Group4DocumentHolder getHolderDoc(){
		return _holder;
	}
	
	public int insertString(String value, int offset){
		if(_readOnly)
			return offset;
		// Insertion is allowed only if the result fits the holder's limit: with a limit of 8 and 6
		// existing characters, inserting "abc" gives 9, so nothing changes and the cursor stays at
		// offset.
		if((getText().length() + value.length()) <= _holder.getLimit(this)){
			// Character code 9 is a tab; a value containing one is not inserted and moves focus to
			// the next field instead.
			if(value.indexOf(9) == -1){
				// The text is captured before the holder call so the undo edit holds both the
				// previous and resulting text.
				String old_text = getText();
				_holder.insertString(_index, value, offset);
				UndoFieldEdit edit = new UndoFieldEdit(CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().getIndex(getIEditorComponent()
						), UndoUtils.getTextAreaIndex(this), old_text, getText(), offset);
				UndoMgr undo = UndoUtils.getUndoMngr();
				if(undo != null){
					// An open transaction absorbs the edit; otherwise the edit is registered as
					// its own atomic undo step.
					if(undo.hasTransactionStarted()){
						undo.addEdit(edit);
					}
					else{
						undo.addAtomicEdit("Field Edit LD Group Char Insert", edit);
					}
				}
				// The cursor moves past the inserted value but never beyond the text length:
				// offset 2 with "ab" gives 4, or 3 if the text is then only 3 characters long.
				return Math.min(getText().length(), offset + value.length());
			}
			else{
				_holder.transferFocus(this);
				return offset;
			}
		}
		else{
			return offset;
		}
	}
	
	/**
	 * Removes text for the Group Element element
	 * @param offset
	 * @param length
	 * @return cursor offset
	 */
	public int removeText(int offset, int length){
		if(_readOnly){
			return offset;
		}
		String old_text = getText();
		// Unlike insertion, removal has no length check and always records an undo edit unless
		// read-only.
		_holder.removeText(_index, offset, length);
		UndoFieldEdit edit = new UndoFieldEdit(CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().getIndex(getIEditorComponent()
				), UndoUtils.getTextAreaIndex(this), old_text, getText(), offset);
		UndoMgr undo = UndoUtils.getUndoMngr();
		if(undo != null){
			if(undo.hasTransactionStarted()){
				undo.addEdit(edit);
			}
			else{
				undo.addAtomicEdit("Field Edit LD Group Char Remove", edit);
			}
		}
		// The cursor stays where the removal began.
		return offset;
	}
	
	public AttributedString getAttString() {
		// A reference comparison: the cached string is rebuilt only after updateText has replaced
		// _currentSet.
		if(_currentSet != _oldSet){
			_attString = CodeBlockUtils.createAttStringFromAttTextSet(getAttributes());
			_oldSet = _currentSet;
		}
		return _attString;
	}
	
	public String getText(){
		return _text;
	}
	
	public PGDocument.AttributeTextSet[] getAttributes(){
		return _currentSet;
	}
	
	protected void updateText(IAttributedString attString){
		_text = attString.getString();
		_lastAttributedString = attString;
		byte[] _attributes = attString.getAttributes();
		// The attribute bytes from the calculation are combined with the text into the sets used
		// for display.
		_currentSet = CodeBlockUtils.createAttrTextSets(_text, _attributes);
		// Every registered listener is told of the change after text and attributes are both
		// updated.
		int size = _docListeners.size();
		for(int i = 0; i < size; i++){
			PGDocument.PGDocumentListener listen = (PGDocument.PGDocumentListener) _docListeners.get(i);
			listen.textChanged();
		}
	}

	public void addDocumentListener(PGDocument.PGDocumentListener list){
		_docListeners.add(list);
	}

	public void removeDocumentListener(PGDocument.PGDocumentListener list){
		_docListeners.remove(list);
	}

	/**
	 * Before any calculation result exists, the stored text is "" and the stored value is null. In
	 * that state, Escape does not call updateText.
	 */
	public void storeValue(){
		// Snapshots the latest calculated value so doEscapeAction can restore it and Tab can
		// detect changes.
		_storedValue = _lastAttributedString;
		if(_lastAttributedString != null)
			_storedText = _lastAttributedString.getString();
		else
			_storedText = "";
	}

	public String getOldText(){
		return _storedText;
	}

	public String getOldString(){
		return getOldText();
	}

	public void updateOldValue(){
		// With no snapshot taken from a calculation, Escape leaves the current text as it is.
		if(_storedValue != null)
			updateText(_storedValue);
	}

	public void doEscapeAction(){
		updateOldValue();
		_holder.focusOwnerElement();
	}
	
	public void doEnterAction(){
		_holder.focusNextPair(this);
	}
	
	public void doTabAction(){
		_holder.transferFocus(this);
		// Field info is requested only when the text differs from the snapshot text from
		// storeValue.
		if(!_text.equals(getOldText()))
			_holder.doGetFieldInfo(_index, _text);
	}
	
	public void doShiftTabAction(){
		_holder.transferFocusBackward(this);
		if(!_text.equals(getOldText()))
			_holder.doGetFieldInfo(_index, _text);
	}

	/**
	 * Updates the fields of the holder and the field owner.
	 */
	public void manualUpdate(){
		_holder.doManualUpdate(this);
		// The holder refreshes its fields first, then the shared field owner updates its document.
		PGTextArea.getFieldOwner().doDocumentUpdate();
	}
	
	public void setReadOnly(boolean flag){
		_readOnly = flag;
	}

	public boolean isReadOnly(){
		return _readOnly;
	}

	//Key handler forwarding Enter, Escape and Tab to the document; arrow keys are ignored
	private class GroupEventHandler implements ITextEventHandler{
		public GroupEventHandler(){
			super();
		}
		public void processEnterEvent(){
			doEnterAction();
		};
		public void processEscapeEvent(){
			doEscapeAction();
		};
		public void processTabEvent(){
			doTabAction();
		};
		public void processShiftTabEvent(){
			doShiftTabAction();
		};
		public void processDownArrowEvent(){};
		public void processShiftDownArrowEvent(){};
		public void processShiftUpArrowEvent(){};
		public void processUpArrowEvent(){};
	}

}
