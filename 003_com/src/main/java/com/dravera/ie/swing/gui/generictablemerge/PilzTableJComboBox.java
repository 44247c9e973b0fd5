/*
 * A combo box used as a table cell editor that adds type-ahead selection: typing a printable
 * character jumps to the next item whose text starts with it, cycling through matches on repeated
 * presses. processKeyEvent tracks the last key event and a repeat count, selectElementFromChar
 * turns them into a pending item and index, and getSelectedIndex reports that index while an item
 * is pending. Escape, Enter and Tab clear this state. It also records the index held before each
 * setSelectedIndex call.
 */
package com.dravera.ie.swing.gui.generictablemerge;

import com.dravera.ie.swing.gui.generictablemerge.editors.PilzStringCellEditor;

import java.awt.Component;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.plaf.ComboBoxUI;

public class PilzTableJComboBox extends JComboBox {

	/**
	 * Pending type-ahead match; while it is non-null, getSelectedIndex returns selectedIndex
	 * instead of the model's selection.
	 */
	public Object selectedItem = null;
	public Object intialSelectedItem = null;
	public KeyEvent lastKeyEvent = null;
	/**
	 * How many times in a row the same character was typed; 1-based, so it picks the n-th matching
	 * item.
	 */
	public int sameLetterOccurance = 1;
	
	private int selectedIndex = -1;
	private JTable jtable;
	private PilzTableJComboBoxUI myUI = new PilzTableJComboBoxUI();
	
	private boolean isIntialised = false;
	private StringBuffer validChars = new StringBuffer();
	private int previousIndex;


	public PilzTableJComboBox(Vector objs) {
		super(objs);
		// Collects the first character of each non-empty String item in upper and lower case, so
		// items "Apple" and "pear" give "AaPp".
		for (int i = 0; i < objs.size(); i++) {
			if (objs.get(i) instanceof String && ((String) objs.get(i)).length() > 0) {

				validChars.append(((String) objs.get(i)).toUpperCase().charAt(0));
				validChars.append(((String) objs.get(i)).toLowerCase().charAt(0));

			}
		}
		setUI(myUI);
		setBorder(BorderFactory.createCompoundBorder(PilzStringCellEditor.cellBorder, PilzStringCellEditor.innerBorder));
		setFont(PilzGenericTable.NORMAL_TABLE_FONT);
	}

	/**
	 * Field initializers run after the super constructor's own setUI call, so the flag is false
	 * again when the constructor installs myUI. Any later call must pass a PilzTableJComboBoxUI,
	 * which replaces myUI.
	 */
	public void setUI(ComboBoxUI ui) {
		if (isIntialised) {
			if (!(ui instanceof PilzTableJComboBoxUI)) {
				throw new IllegalArgumentException("Combo box UI must extend PilzTableJComboBoxUI");
			}
			this.myUI = (PilzTableJComboBoxUI) ui;
			this.isIntialised = true;
		} else {
			isIntialised = true;
		}
		super.setUI(ui);
	}

	protected void processComponentKeyEvent(KeyEvent e) {
		// Escape with the popup open clears the type-ahead state and drops the table's editor
		// before closing the popup.
		if (isPopupVisible()) {
			if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
				sameLetterOccurance = 1;
				selectedItem = null;
				lastKeyEvent = null;
				if (jtable != null) {
					jtable.removeEditor();
				}
				hidePopup();
			}
		}

		if ((e.getKeyCode() == KeyEvent.VK_ENTER) || (e.getKeyCode() == KeyEvent.VK_TAB)) {
			lastKeyEvent = null;
			selectedItem = null;
			sameLetterOccurance = 1;
		}

		super.processComponentKeyEvent(e);
	}

	public void setAssociateJTable(JTable jtable) {
		this.jtable = jtable;
	}

	public void processKeyEvent(java.awt.event.KeyEvent keyevent) {

		// printable keys select the next item that starts with the typed character
		if (keyevent.getKeyChar() >= 0x21 && keyevent.getKeyChar() <= 0x7e) {
			// Typed events carry VK_UNDEFINED, so this drops only pressed and released events
			// while the popup is open.
			if (keyevent.getKeyCode() != KeyEvent.VK_UNDEFINED && isPopupVisible()) {
				return;
			}

			// Maps 'A'..'Z' to lower case by adding 0x20, so 'A' becomes 'a'.
			if (keyevent.getKeyChar() >= 0x41 && keyevent.getKeyChar() <= 0x5a) keyevent.setKeyChar((char) (keyevent.getKeyChar() + 0x20));

			char letter = keyevent.getKeyChar();
			// A repeat counts only when the previous event differs from this one, has the same
			// event id and carries the same character; anything else restarts at 1.
			if ((lastKeyEvent != null) && (lastKeyEvent != keyevent) && (lastKeyEvent.getID() == keyevent.getID())) {
				if (lastKeyEvent.getKeyChar() == letter) {
					sameLetterOccurance++;
				} else {
					sameLetterOccurance = 1;
				}
			} else {
				sameLetterOccurance = 1;
			}
			selectedItem = selectElementFromChar(letter);
			if (!isPopupVisible()) {
				showPopup();
			}
			if (selectedItem != null) {
				myUI.setSelectedElement(selectedIndex);
			}
			lastKeyEvent = keyevent;
		} else {
			super.processKeyEvent(keyevent);
		}
	}

	/**
	 * Reports the type-ahead index while a match is pending, even though the model's selection has
	 * not changed.
	 */
	public int getSelectedIndex() {
		if(selectedItem!= null){
			return selectedIndex;	
		}else{
			return super.getSelectedIndex();
		}
	}

	private String selectElementFromChar(char singleChar) {
		Map map = new HashMap();
		List matchingItems = new ArrayList();
		List matchingIndices = new ArrayList();
		char keyChars[] = { singleChar };
		for (int i = 0; i < getModel().getSize(); i++) {
			String item = getModel().getElementAt(i).toString();
			if ((item == null) || (item.length() == 0)) {
				continue;
			}
			String lowerItem = item.toLowerCase();
			char firstChar = lowerItem.charAt(0);
			char typedChar = keyChars[0];
			if (lowerItem.charAt(0) == keyChars[0]) {
				matchingItems.add(item);
				matchingIndices.add(new Integer(i));
			}
		}

		if (matchingIndices.size() > 0) {
			int count = matchingIndices.size();
			String items[] = new String[count];
			Integer indices[] = new Integer[count];
			matchingItems.toArray(items);
			matchingIndices.toArray(indices);
			this.validate();
			if (map.size() >= sameLetterOccurance) {
				selectedIndex = indices[sameLetterOccurance - 1].intValue();
				return items[sameLetterOccurance - 1];
			}

			// Wraps past the last match: with "apple" and "avocado", typing 'a' three times gives
			// (3 - 1) % 2 = 0, so "apple".
			int index = (sameLetterOccurance - 1) % indices.length;
			selectedIndex = indices[index].intValue();
			return items[index];
		}

		return null;
	}


	public String toString() {
		return "PilzTableJComboBox";
	}

	public String getValidChars() {
		return validChars.toString();
	}

	public Component getEditingComponener() {
		return getEditor().getEditorComponent();
	}

	
	public void setSelectedIndex(int index) {
		// Goes through the overridden getSelectedIndex, so a pending type-ahead index is what gets
		// recorded.
		previousIndex = getSelectedIndex();
		super.setSelectedIndex(index);
	}

	public int getPreviousIndex() {
		return previousIndex;
	}
}
