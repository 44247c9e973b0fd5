/*
 * Dockable toolbar that builds its buttons from a space-separated resource list and can hold a
 * combo box whose choices come from the COMBOBOX_ITEM_LIST resource. createToolBar reads the list
 * named by the label, and addComboBox stores the combo in a static field, so
 * getSelectedComboBoxItem reads the most recently created combo. The combo runs its action only
 * when its popup closes on a different selection.
 */
package com.dravera.ie.swing.gui.framework.toolbars;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.util.StringUtil;
import com.dravera.ie.swing.gui.BaseToolBar;
import com.dravera.ie.swing.gui.framework.actions.IPilzAction;
import com.dravera.ie.swing.gui.framework.actions.PilzActionManager;
import com.dravera.ie.swing.help.PilzHelpManager;

import dsx.JDockFloatPro.DockFloatFrame;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

public class PilzComboToolBar extends BaseToolBar {
	
	/**
	 * Static, so it holds the combo from the latest addComboBox call across all toolbar instances.
	 */
	public static PilzToolBarComboBox _combo = null;
	protected String _helpTag;
    protected String _helpLocation;
	
	public PilzComboToolBar(DockFloatFrame frame, String toolName, String label,
							boolean visible,
							String helpTag, String helpLocation) {

		super(frame,toolName,label,visible);
		_helpTag = helpTag;
		_helpLocation = helpLocation;
	}
	
	public PilzComboToolBar(DockFloatFrame frame,
				           String toolName, String label, 
				           String helpTag, String helpLocation) {

		super(frame,toolName,label);
		_helpTag = helpTag;
		_helpLocation = helpLocation;
	}
	

	
	/**
	 * Token prefixes are checked in order, so a key starting with MNU_, CHK_, COMBO or TBX_ gets
	 * that control and any other key becomes a plain button.
	 */
	public void createToolBar() {
		
		String[] toolKeys = StringUtil.tokenize(
	      PilzResourceManager.instance().getResourceString(_label,false));
		
		// build the toolBoxButtons
		for(int i=0;i<toolKeys.length;i++) {
			if(toolKeys[i].equals("-")) //its a separator
				_toolBar.addSeparator();
			else if (toolKeys[i].startsWith("MNU_")) 
				addDropDownButton(toolKeys[i]);
			else if (toolKeys[i].startsWith("CHK_")) 
					addToggleButton(toolKeys[i]); 
			else if(toolKeys[i].startsWith("COMBO"))
				addComboBox(toolKeys[i]);
			else if(toolKeys[i].startsWith("TBX_"))
				addToolBoxButton(toolKeys[i]);
			else addButton(toolKeys[i]);
		}
	}

	
	public void addComboBox(String key) {
		//     add the combo box to the toolbar
		IPilzAction action = PilzActionManager.instance().getAction(key);
		String itemList = PilzResourceManager.instance().getResourceString(
                "COMBOBOX_ITEM_LIST");
		// Items are split on ";", so "A;B;C" gives three entries; the help tag and location pass
		// through to the combo's help binding.
		_combo = new PilzToolBarComboBox(itemList.split(";"), action, 
                _helpTag, _helpLocation);
		_toolBar.add(_combo);
		
		JLabel spacer = new JLabel("");
		
		// A 2-pixel spacer as tall as a toolbar button keeps the combo off the next control.
		spacer.setPreferredSize(new Dimension(2, getButtonSize().height));
     
		_toolBar.add(spacer);
	}
	
	/**
	 * Fails with NullPointerException before any combo has been added, because _combo is still
	 * null.
	 */
	public static Object getSelectedComboBoxItem() {
            return _combo.getSelectedItem();
    }
    
    public void hidden() {
    }
    
    public void shown() {
    }
         
    class PilzToolBarComboBox extends JComboBox implements PopupMenuListener {

		/**
		 * Selection seen at the last popup close; null at first, so the first close with any item
		 * selected fires the action.
		 */
		Object oldValue;
		protected IPilzAction _action;
		
		public void setAction( IPilzAction action) {
			_action = action;
		}
		
		public PilzToolBarComboBox(
				ComboBoxModel aModel, IPilzAction action,
				String helpTag,
				String helpLocation) {
				
				super(aModel);
				setAction(action);
				// Every constructor caps the combo at 121x21 and registers itself for popup events
				// so selection changes reach the action.
				setMaximumSize(new Dimension(121,21));
				addPopupMenuListener(this);			
				PilzHelpManager hm = new PilzHelpManager(
						this, helpTag,helpLocation);
			}
			
			public PilzToolBarComboBox(
				Object[] items, IPilzAction action,
				String helpTag,
				String helpLocation) {
				
				super(items);
				setAction(action);
				setMaximumSize(new Dimension(121,21));
				addPopupMenuListener(this);
			
				PilzHelpManager hm = new PilzHelpManager(
					this, helpTag,helpLocation);
			}
			
			public PilzToolBarComboBox(
				Vector items, IPilzAction action,
				String helpTag,
				String helpLocation) {
				
				super(items);
				setAction(action);
				setMaximumSize(new Dimension(121,21));
				addPopupMenuListener(this);
			
				PilzHelpManager hm = new PilzHelpManager(
					this, helpTag,helpLocation);
			}
			
			public PilzToolBarComboBox(IPilzAction action,
				String helpTag,
				String helpLocation) {
				setAction(action);
				setMaximumSize(new Dimension(121,21));
				addPopupMenuListener(this);
				PilzHelpManager hm = new PilzHelpManager(
					this, helpTag,helpLocation);
			}
			
			public void popupMenuCanceled (PopupMenuEvent e) {
	        }
	 
	        public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
	            Object newValue = getSelectedItem();
	            // Compares by reference: choosing the same item object again does not fire the
	            // action, and an equal but distinct object does.
	            if (oldValue != newValue) {
	                ActionEvent evt = 
	                    new ActionEvent(
	                        this, ActionEvent.ACTION_FIRST, "Combo Selected"); 
	                _action.actionPerformed(evt);
	                // Updated only after the action runs, so a throwing action leaves oldValue
	                // unchanged and the next close fires again.
	                oldValue = newValue;
	            }
	        }
	 
	        public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
	        }
	}
    
}
