/*
 * Manages the four text fields of one group element in a ladder diagram: two address fields and
 * two symbol fields. Each field is backed by a GroupDocument with index 0 to 3, and that index
 * also picks the matching position in the attributed string lists the composite model returns.
 * Typed edits come back here through insertString and removeText and go to the model through
 * InsertFieldInformation, which refreshes only the edited field. Focus loss, Tab and explicit
 * updates call GetFieldInformation instead, which refreshes every field the model returns. Focus
 * moves in the order address1, symbol2, address3, symbol4, then the owner element.
 */
package com.dravera.ie.iec.gui.editor.codeblock.ld;

import com.dravera.ie.iec.gui.common.pgcomponents.FocusChangeListener;
import com.dravera.ie.iec.gui.common.pgcomponents.FocusChangedEvent;
import com.dravera.ie.iec.gui.common.pgcomponents.PGDocument;
import com.dravera.ie.iec.gui.editor.codeblock.CodeBlockUtils;
import com.dravera.ie.iec.gui.editor.codeblock.IEditorComponent;
import com.dravera.ie.iec.gui.editor.codeblock.common.AddressField;
import com.dravera.ie.iec.gui.editor.codeblock.common.SymbolField;
import com.dravera.ie.iec.gui.middletiermodel.IAttributedString;
import com.dravera.ie.iec.gui.middletiermodel.ICompositeLD;
import com.dravera.ie.iec.gui.middletiermodel.IElementLD;
import com.dravera.ie.iec.gui.undo.UndoFieldEdit;
import com.dravera.ie.iec.gui.undo.UndoMgr;
import com.dravera.ie.iec.gui.undo.UndoUtils;

import java.util.Iterator;

/**
 * Data class for Group4 Elements
 */
public class Group4DocumentHolder{

	/**
	 * Declaration order matches the document index 0 to 3 that is passed to the model.
	 */
	private GroupDocument 		_addressDocument1;
	private GroupDocument 		_symbolDocument2;
	private GroupDocument 		_addressDocument3;
	private GroupDocument 		_symbolDocument4;

	private CompositeElement	_owner;
	private AddressField		_address1;
	private AddressField		_address3;
	private SymbolField			_symbol2;
	private SymbolField			_symbol4;

	private ICompositeLD		_compo;
	private IElementLD			_element;
	/**
	 * Logical grid position of the element, sent with every model call together with the field
	 * index.
	 */
	private int					_logX;
	private int					_logY;
	
	/**
	 * When false, doGetFieldInfo returns at once, and focus loss makes no update.
	 */
	private boolean				_valid = true;
	
	/**
	 * getLimit returns these values, and GroupDocument.insertString rejects an insertion that
	 * would make the text longer than the limit.
	 */
	private static int 			ADDRESS_LIMIT = 20;
	private static int 			SYMBOL_LIMIT = 32;

	public Group4DocumentHolder(CompositeElement owner
									, AddressField address1
									, SymbolField symbol2
									, AddressField address3
									, SymbolField symbol4
									, ICompositeLD compo
									, IElementLD element
									, int x
									, int y){
		_owner = owner;
		_address1 = address1;
		_symbol2 = symbol2;
		_address3 = address3;
		_symbol4 = symbol4;
		_compo = compo;
		_element = element;
		_logX = x;
		_logY = y;
		// All four documents share this holder, the composite, the position and the owner's real
		// owner; that owner must be an IEditorComponent or the cast throws.
		_addressDocument1 = new GroupDocument(0, this, _compo, _logX, _logY, (IEditorComponent)_owner.getRealOwner());
		_symbolDocument2 = new GroupDocument(1, this, _compo, _logX, _logY, (IEditorComponent)_owner.getRealOwner());
		_addressDocument3 = new GroupDocument(2, this, _compo, _logX, _logY, (IEditorComponent)_owner.getRealOwner());
		_symbolDocument4 = new GroupDocument(3, this, _compo, _logX, _logY, (IEditorComponent)_owner.getRealOwner());

		_address1.setDocument(_addressDocument1);
		_symbol2.setDocument(_symbolDocument2);
		_address3.setDocument(_addressDocument3);
		_symbol4.setDocument(_symbolDocument4);
		// One listener serves all four fields and tells them apart by the component in the event.
		FocusListener listen = new FocusListener();
		_address1.addFocusChangeListener(listen);
		_symbol2.addFocusChangeListener(listen);
		_address3.addFocusChangeListener(listen);
		_symbol4.addFocusChangeListener(listen);
		// Runs after the documents are attached so that the fields show the model's text as soon
		// as they are built.
		doFirstLoad();
	}
	
	public TextHolderElement getElement(){
		// The owner must be a TextHolderElement or the cast throws.
		return (TextHolderElement) _owner;
	}

	/**
	 * Load initial value from composite
	 */
	public void doFirstLoad(){
		IAttributedString attString;
		// The element's list is read by position: the first entry goes to address1, the second to
		// symbol2, and so on. With a shorter list, the remaining documents keep their text. An
		// entry that is not an IAttributedString is skipped but still uses up its position.
		Iterator iter = _element.get_lstData().getAttributedStringList().iterator();
		//addr1
		if(iter.hasNext()) {
			Object element = iter.next();
			if(element instanceof IAttributedString){
				attString = (IAttributedString) element;
				_addressDocument1.updateText(attString);
			}
		}
		//sym2
		if(iter.hasNext()) {
			Object element = iter.next();
			if(element instanceof IAttributedString){
				attString = (IAttributedString) element;
				_symbolDocument2.updateText(attString);
			}
		}
		//addr3
		if(iter.hasNext()) {
			Object element = iter.next();
			if(element instanceof IAttributedString){
				attString = (IAttributedString) element;
				_addressDocument3.updateText(attString);
			}
		}
		//sym4
		if(iter.hasNext()) {
			Object element = iter.next();
			if(element instanceof IAttributedString){
				attString = (IAttributedString) element;
				_symbolDocument4.updateText(attString);
			}
		}
	}

	public PGDocument getAddressDocument1(){
		return _addressDocument1;
	}

	public PGDocument getAddressDocument3(){
		return _addressDocument3;
	}

	public PGDocument getSymbolDocument2(){
		return _symbolDocument2;
	}

	public PGDocument getSymbolDocument4(){
		return _symbolDocument4;
	}

	/**
	 * Forward order is address1, symbol2, address3, symbol4, then the owner element. A null source
	 * starts at address1, and a document from outside this group does nothing.
	 */
	public void transferFocus(PGDocument source){
		if(source == null){
			_address1.requestFocus();
		}
		else if(source == _addressDocument1){
			_symbol2.requestFocus();
		}
		else if(source == _symbolDocument2){
			_address3.requestFocus();
		}
		else if(source == _addressDocument3){
			_symbol4.requestFocus();
		}
		else if(source == _symbolDocument4){
			_owner.focusSingleElement();
		}
	}

	/**
	 * This is the reverse of transferFocus: null starts at symbol4, and address1 leaves the group
	 * to the owner element.
	 */
	public void transferFocusBackward(PGDocument source){
		if(source == null){
			_symbol4.requestFocus();
		}
		else if(source == _addressDocument1){
			_owner.focusSingleElement();
		}
		else if(source == _symbolDocument2){
			_address1.requestFocus();
		}
		else if(source == _addressDocument3){
			_symbol2.requestFocus();
		}
		else if(source == _symbolDocument4){
			_address3.requestFocus();
		}
	}
	
	public void focusOwnerElement(){
		_owner.focusSingleElement();
	}
	
	/**
	 * Enter moves by pair: from address1 or symbol2 to address3, and from any other source to the
	 * owner element.
	 */
	public void focusNextPair(PGDocument source){
		if(source == null){
			_address1.requestFocus();
		}
		else if(source == _addressDocument1 || source == _symbolDocument2){
			_address3.requestFocus();
		}
		else{
			_owner.focusSingleElement();
		}
	}
	
	public void insertString(int docIndex, String txt, int index){
		String [] strings = new String[4];
		strings[0] = _addressDocument1.getText();
		strings[1] = _symbolDocument2.getText();
		strings[2] = _addressDocument3.getText();
		strings[3] = _symbolDocument4.getText();
		// index must lie between 0 and the text length or substring throws. Example: "I0.1" with
		// "2" at index 4 gives "I0.12".
		String resultText = strings[docIndex];
		// Text that contains a newline (char 10) is not inserted, but the unchanged text is still
		// sent to the model.
		if(txt.indexOf(10) == -1)
			resultText = resultText.substring(0, index) + txt + resultText.substring(index);
		strings[docIndex] = resultText;
		doUpdate(docIndex, resultText);
	}

	public void removeText(int docIndex, int offset, int len){
		String [] strings = new String[4];
		strings[0] = _addressDocument1.getText();
		strings[1] = _symbolDocument2.getText();
		strings[2] = _addressDocument3.getText();
		strings[3] = _symbolDocument4.getText();
		String resultText = strings[docIndex];
		// Example: "AB123" with offset 2 and len 2 gives "AB3". offset + len must not be beyond
		// the text length.
		resultText = resultText.substring(0, offset) + resultText.substring(offset + len);
		strings[docIndex] = resultText;
		doUpdate(docIndex, resultText);
	}

	/**
	 * Sends one field to the model and refreshes only the document at doc_index, even though the
	 * model returns all four entries. Once the list is non-empty, it must hold at least four
	 * entries, because next() is called three more times without checking.
	 */
	private void doUpdate(int doc_index, String str){
		IAttributedString attString;
		Iterator iter = _compo.InsertFieldInformation(_logX, _logY, doc_index, str).getAttributedStringList().iterator();
		if(iter.hasNext()) {
			//addr1
			Object element = iter.next();
			if(element instanceof IAttributedString && doc_index == 0){
				attString = (IAttributedString) element;
				_addressDocument1.updateText(attString);
			}
			//sym2
			element = iter.next();
			if(element instanceof IAttributedString && doc_index == 1){
				attString = (IAttributedString) element;
				_symbolDocument2.updateText(attString);
			}
			//addr3
			element = iter.next();
			if(element instanceof IAttributedString && doc_index == 2){
				attString = (IAttributedString) element;
				_addressDocument3.updateText(attString);
			}
			//sym4
			element = iter.next();
			if(element instanceof IAttributedString && doc_index == 3){
				attString = (IAttributedString) element;
				_symbolDocument4.updateText(attString);
			}
		}
		// The code block is marked modified even when the model returns an empty list.
		CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().setModified();
	}

	public void setValid(boolean valid){
		_valid = valid;
	}

	/**
	 * 
	 * @return _valid
	 */
	public boolean isValid(){
		return _valid;
	}
	
	/**
	 * Unlike doUpdate, this refreshes every document whose position is present in the returned
	 * list. It then recalculates all four fields' strings, even for an empty list, so the displays
	 * follow the new text.
	 */
	public void doGetFieldInfo(int doc_index, String str){
		if(!_valid){
			return;
		}
		IAttributedString attString;
		Iterator iter = _compo.GetFieldInformation(_logX, _logY, doc_index, str).getAttributedStringList().iterator();
		//addr1
		if(iter.hasNext()) {
			Object element = iter.next();
			if(element instanceof IAttributedString){
				attString = (IAttributedString) element;
				_addressDocument1.updateText(attString);
			}
			//sym2
			if(iter.hasNext()) {
				element = iter.next();
				if(element instanceof IAttributedString){
					attString = (IAttributedString) element;
					_symbolDocument2.updateText(attString);
				}
			}
			//addr3
			if(iter.hasNext()) {
				element = iter.next();
				if(element instanceof IAttributedString){
					attString = (IAttributedString) element;
					_addressDocument3.updateText(attString);
				}
			}
			//sym4
			if(iter.hasNext()) {
				element = iter.next();
				if(element instanceof IAttributedString){
					attString = (IAttributedString) element;
					_symbolDocument4.updateText(attString);
				}
			}
		}
		_address1.calcStrings();
		_symbol2.calcStrings();
		_address3.calcStrings();
		_symbol4.calcStrings();
	}

	/**
	 * Makes at most one query per pair: address1 wins over symbol2, and address3 wins over
	 * symbol4. Example: with address1 "" and symbol2 "Start", it calls doGetFieldInfo(1, "Start"),
	 * and a pair whose fields are both empty is not queried.
	 */
	public void update(){
		if(_addressDocument1.getText() != null && _addressDocument1.getText().length() > 0){
			doGetFieldInfo(0, _addressDocument1.getText());
		}
		else if(_symbolDocument2.getText() != null && _symbolDocument2.getText().length() > 0){
			doGetFieldInfo(1, _symbolDocument2.getText());
		}
		if(_addressDocument3.getText() != null && _addressDocument3.getText().length() > 0){
			doGetFieldInfo(2, _addressDocument3.getText());
		}
		else if(_symbolDocument4.getText() != null && _symbolDocument4.getText().length() > 0){
			doGetFieldInfo(3, _symbolDocument4.getText());
		}
	}

	/**
	 * The parent must be an LDContainer; it passes the first pair on to other word elements.
	 */
	private void updateOthers(String address, String symbol){
		((LDContainer)_owner.getParent()).updateWordElements(address, symbol);
	}
	
	public int getLimit(PGDocument doc){
		if(doc == _addressDocument1 || doc == _addressDocument3){
			return ADDRESS_LIMIT;
		}
		else if(doc == _symbolDocument2 || doc == _symbolDocument4){
			return SYMBOL_LIMIT;
		}
		// GroupDocument compares length against this value with <=, so -1 blocks every insertion
		// into a document that is not from this group.
		return -1;
	}

	/**
	 * Only the first pair is passed on to other elements. The texts are read after doGetFieldInfo,
	 * so they are the values the model computed.
	 */
	public void doManualUpdate(GroupDocument doc){
		if(doc == _addressDocument1){
			doGetFieldInfo(0, _addressDocument1.getText());
			updateOthers(_addressDocument1.getText(), _symbolDocument2.getText());
		}
		else if(doc == _symbolDocument2){
			doGetFieldInfo(1, _symbolDocument2.getText());
			updateOthers(_addressDocument1.getText(), _symbolDocument2.getText());
		}
		else if(doc == _addressDocument3){
			doGetFieldInfo(2, _addressDocument3.getText());
		}
		else if(doc == _symbolDocument4){
			doGetFieldInfo(3, _symbolDocument4.getText());
		}
	}

	/**
	 * Applies a value passed on from another element to the first pair. A non-empty address wins,
	 * then a symbol, and otherwise an empty address is queried.
	 */
	public void doWordValueUpdate(String address, String symbol){
		if(address != null && address.length() > 0){
			doGetFieldInfo(0, address);
		}
		else if(symbol != null && symbol.length() > 0){
			doGetFieldInfo(1, symbol);
		}
		else{
			doGetFieldInfo(0, "");
		}
	}

	void debugFocus(String msg, FocusChangedEvent e){
		System.out.println(msg + (e.isTemporary() ? " (temporary):" : ":") + " Focus lost from " + e.getFocusLostComponent().getClass().getName() + "; Gained component: " 
				+ ((e.getFocusGainedComponent() != null) ? e.getFocusGainedComponent().getClass().getName() : "null"));
	}
	
	private void updateField(FocusChangedEvent e, GroupDocument doc, int doc_index){
		// Taken before the model query, so the undo edit holds the text as typed and the text as
		// the model returned it.
		String oldValue = doc.getText();
		doGetFieldInfo(doc_index, doc.getText());
		// Undo is recorded only when focus moves permanently to a different component.
		if(!(e.getFocusGainedComponent() == e.getFocusLostComponent()) && !e.isTemporary()){
			boolean _owns_transaction = false;
			UndoMgr undo = CodeBlockUtils.getCurrentCodeBlockFrame().getFrameUndoManager();
			if(undo != null){
				//If no transaction started, will create one
				if(!undo.hasTransactionStarted()){
					undo.beginTransaction("");
					_owns_transaction = true;
				}
				// An edit is added only when the model's result differs from the typed text.
				if(!doc.getText().equals(oldValue)){
					// The component index is taken from address3's document; all four documents
					// were built with the same editor component.
					undo.addEdit(new UndoFieldEdit(CodeBlockUtils.getCurrentCodeBlockFrame().getCodeManager().getIndex((_addressDocument3.getIEditorComponent()))
							, UndoUtils.getTextAreaIndex(doc), oldValue, doc.getText(), -1));
				}
				//End transaction if we opened it.
				if(_owns_transaction){
					undo.endTransaction();
				}
			}
		}
	}
	
	/**
	 * On focus loss, a field is queried only if its text differs from the value stored when it
	 * gained focus and the holder is valid. The field gaining focus then stores its value. The
	 * loss is handled before the gain, so when focus moves between two fields the first is updated
	 * before the second takes its snapshot.
	 */
	protected class FocusListener implements FocusChangeListener{
		public FocusListener(){
			super();
		}
		public void FocusChanged(FocusChangedEvent e){
			// getOldText is null until storeValue has run, and equals(null) is false, so a field
			// that never gained focus counts as changed.
			if(e.getFocusLostComponent() == _address1 && !_addressDocument1.getText().equals(_addressDocument1.getOldText())
					&& isValid()){
				updateField(e, _addressDocument1, 0);
			}
			else if(e.getFocusLostComponent() == _symbol2 && !_symbolDocument2.getText().equals(_symbolDocument2.getOldText())
					&& isValid()){
				updateField(e, _symbolDocument2, 1);
			}
			else if(e.getFocusLostComponent() == _address3 && !_addressDocument3.getText().equals(_addressDocument3.getOldText())
					&& isValid()){
				updateField(e, _addressDocument3, 2);
			}
			else if(e.getFocusLostComponent() == _symbol4 && !_symbolDocument4.getText().equals(_symbolDocument4.getOldText())
					&& isValid()){
				updateField(e, _symbolDocument4, 3);
			}
			if(e.getFocusGainedComponent() == _address1){
				_addressDocument1.storeValue();
			}
			else if(e.getFocusGainedComponent() == _symbol2){
				_symbolDocument2.storeValue();
			}
			else if(e.getFocusGainedComponent() == _address3){
				_addressDocument3.storeValue();
			}
			else if(e.getFocusGainedComponent() == _symbol4){
				_symbolDocument4.storeValue();
			}
		}
	}
}
