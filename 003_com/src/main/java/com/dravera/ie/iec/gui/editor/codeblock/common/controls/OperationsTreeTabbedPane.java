/*
 * Tabbed pane at the bottom of a ControlsTreeDialog that holds one operations tree per language
 * and keeps the dialog told which tree is shown. Language codes map to fixed tab indices in both
 * directions, and each tab change passes the new language to the dialog and picks a context help
 * tag for that tab. A focus listener reports permanent focus changes to the dialog and registers
 * the dialog as a key event dispatcher while this pane holds focus.
 */
package com.dravera.ie.iec.gui.editor.codeblock.common.controls;

import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.common.PGTabbedPane;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.facade.Application;

import java.awt.Component;
import java.awt.DefaultKeyboardFocusManager;
import java.awt.KeyboardFocusManager;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.border.BevelBorder;
import javax.swing.border.CompoundBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class OperationsTreeTabbedPane extends PGTabbedPane {

	private ControlsTreeDialog _dialog;
	/**
	 * Tab indices used by both language mappings and by the help tag choice; the trees must be
	 * inserted at these positions for the mappings to match.
	 */
	int LLTABPOSITION = 0;
	int ILTABPOSITION = 1;
	int FBTABPOSITION = 2;

	OperationsTreeTabbedPane(ControlsTreeDialog dialog) {
		super("","");
		_dialog = dialog;
		this.setTabPlacement(JTabbedPane.BOTTOM);
		this.addFocusListener(new TabFocusListener());
		this.addChangeListener(new Listener());
		this.setHelpTag(getHelpTag());
	}

	/**
	 * Wraps the component in a lowered bevel with inner padding of 5 top, 11 left, 5 bottom and 1
	 * right, puts it in a non-focusable scroll pane, and inserts that scroll pane as a tab at
	 * aPosition.
	 */
	void addTabbedPane(JComponent aComp, String aName, int aPosition) {
		aComp.setBorder(new CompoundBorder(
				new BevelBorder(BevelBorder.LOWERED), new EmptyBorder(5, 11, 5,
						1)));
		insertTab(aName, null, new OperationsTreeScrollPane(aComp), null,
				aPosition);
	}
	
	void showTreeForLanguage(short language)
	{
		setSelectedIndex(getTabIndexForLanguage(language));
	}
	
	
	// Language codes: 1 = IL, 2 = LD, 3 = function blocks
	private int getTabIndexForLanguage(short language)
	{
		// An unknown code leaves -1, which setSelectedIndex treats as clearing the selection; for
		// example, code 3 gives FBTABPOSITION, which is 2.
		int index = -1;
		
		if (language == 2)
		{
			index = LLTABPOSITION;
		}
		else
		{
			if (language == 1)
			{
				index = ILTABPOSITION;
			}
		}
		
		if (language == 3)
		{
			index = FBTABPOSITION;
		}
		return index;
	}
	private short getLanugageForTabIndex(int index)
	{
		// Inverse of getTabIndexForLanguage: index 0 gives 2, index 1 gives 1 and index 2 gives 3,
		// while anything else, such as -1 when no tab is selected, gives -1.
		int language = -1;
		
		if (index == LLTABPOSITION)
		{
			language = 2;
		}
		else
		{
			if (index == ILTABPOSITION)
			{
				language = 1;
			}
		}
		
		if (index == FBTABPOSITION)
		{
			language = 3;
		}
		return (short)language;
	}
	
	
	private class TabFocusListener extends FocusAdapter{
		/**
		 * {@inheritDoc}
		 * @see java.awt.event.FocusListener#focusGained(java.awt.event.FocusEvent)
		 */
		@Override
		public void focusGained(FocusEvent aFocusEvent){
			if(!aFocusEvent.isTemporary()){
				Component oppComp=aFocusEvent.getOppositeComponent();
				_dialog.setOppositeComponent(oppComp);
				_dialog.dialogContainsFocus();
				KeyboardFocusManager focusManager =
					DefaultKeyboardFocusManager.
					getCurrentKeyboardFocusManager();
				
				focusManager.addKeyEventDispatcher(_dialog);
			}
		}
		
		/**
		 * {@inheritDoc}
		 * @see java.awt.event.FocusListener#focusLost(java.awt.event.FocusEvent)
		 */
		
		@Override
		public void focusLost(FocusEvent aFocusEvent){
			if(!aFocusEvent.isTemporary()){
				Component oppComp=aFocusEvent.getOppositeComponent();
				_dialog.setOppositeComponent(oppComp);
				_dialog.dialogLostFocus();
			}
			KeyboardFocusManager focusManager = 
							    DefaultKeyboardFocusManager
									.getCurrentKeyboardFocusManager();

			// The dispatcher is removed on every focus loss, temporary ones included, while it is
			// added only on a permanent gain.
			focusManager.removeKeyEventDispatcher(_dialog);
		}
	}
	/**
	 * should handle the stateChanged event of this tabbed pane
	 */
	private class Listener implements ChangeListener {

		public void stateChanged(ChangeEvent evt) {
			short aNewLanguage=getLanugageForTabIndex(getSelectedIndex());
			_dialog.setFocusedTree(aNewLanguage);
			if(getSelectedIndex()==LLTABPOSITION){
				setHelpTag(ResUtils.getNonResStr("HELPTAG_TAB_OPERATION_LIST_LD_OFFLINE"));
			}else if(getSelectedIndex()==ILTABPOSITION){
				setHelpTag(ResUtils.getNonResStr("HELPTAG_TAB_OPERATION_LIST_IL_OFFLINE"));
			}else{
				setHelpTag(ResUtils.getNonResStr("HELPTAG_TAB_OPERATION_LIST_FB_OFFLINE"));
			}
		}
	}
	
	/**
	 * @see com.dravera.ie.iec.gui.common.PGTabbedPane#getHelpTag()
	 */
	@Override
	public String getHelpTag() {
		String helpTag = "";
		Application.instance().getAppOperationMode();
		if (AppOperationMode.online.getState()) {
			helpTag = ResUtils.getNonResStr(
					"HELPTAG_DIA_OPERATION_LIST_ONLINE");
		} else {
			helpTag = ResUtils.getNonResStr(
					"HELPTAG_DIA_OPERATION_LIST_OFFLINE");
		}

		return helpTag;
	}
}
