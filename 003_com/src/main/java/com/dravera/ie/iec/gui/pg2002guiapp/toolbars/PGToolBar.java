package com.dravera.ie.iec.gui.pg2002guiapp.toolbars;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.applicationmodel.AppOperationMode;
import com.dravera.ie.iec.gui.pg2002guiapp.actions.PGAction;
import com.dravera.ie.swing.gui.BasePopupMenu;
import com.dravera.ie.swing.gui.BaseToolBar;
import com.dravera.ie.swing.gui.framework.actions.PilzActionManager;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JButton;

import dsx.JDockFloatPro.DockFloatFrame;

import java.awt.Point;
import java.awt.event.ActionEvent;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JMenuItem;

/**
 * PGToolBar class extends BaseToolBar
 * 
 * 
 *
 */
public class PGToolBar extends BaseToolBar {

	private static final long serialVersionUID = 1L;

	private String _label;

	/**
	 * PGToolBar constructor
	 * 
	 * @param frame
	 *            window listener type
	 * @param label
	 *            label
	 * @param toolbarLocation
	 *            toolbar location
	 */
	public PGToolBar(DockFloatFrame frame, String label, String toolbarLocation) {
		super(frame, label, toolbarLocation);
		// The toolbar location, not the label, is kept as _label, and hidden() and shown() compare
		// against location names.
		_label = toolbarLocation;
	}
	
	/**
	 * Adds toggle button
	 * 
	 * @param toolbarButtonName
	 *            toolbar button name
	 */
	@Override
	public void addToggleButton(String toolbarButtonName) {
		// The first four characters of the button name are a prefix; the rest is the action name.
		// A name shorter than four characters throws.
		String nameOfAction = toolbarButtonName.substring(4);

		// The cast requires every toggle action to be a PGAction; a null action reaches
		// configureButton and fails there.
		PGAction action = (PGAction)PilzActionManager.instance().getAction(nameOfAction);
		PGToggleButton button = new PGToggleButton(action, "", ""); //$NON-NLS-1$
		
		// Only actions whose name starts with "INTEL" have their selection tied to a shared state
		// of the same name.
		if (nameOfAction.startsWith("INTEL")){ //$NON-NLS-1$
			PilzStateManager.getSoleInstance().getState(nameOfAction).attach(button);
		}
		configureButton(button, action);
		getToolBar().add(button);
	}

	
	/**
	 * Makes "Toolbar Toggle menu item" to unchecked state if its corresponding toolbar has been closed with close button of the toolbar.
	 */
	@Override
	public void hidden() {
		
		// An unknown location leaves every toolbar state as it was.
		if(_label.equals("MAIN_TOOLBAR")){ //$NON-NLS-1$	
			AppOperationMode.mainToolbarShown.setState(false);
		}else if (_label.equals("BLOCK_TOOLBAR")){ //$NON-NLS-1$
			AppOperationMode.blockToolbarShown.setState(false);
		}else if (_label.equals("TOOLS_TOOLBAR")){ //$NON-NLS-1$
			AppOperationMode.toolsToolbarShown.setState(false);
		}else if (_label.equals("LD_ELEMENTS_TOOLBAR")){ //$NON-NLS-1$
			AppOperationMode.ldToolbar.setState(false);
		}else if(_label.equals("FB_ELEMENTS_TOOLBAR")){ //$NON-NLS-1$
			AppOperationMode.fbToolbar.setState(false);
		}else if(_label.equals("FBBRANCH_ELEMENTS_TOOLBAR")){ //$NON-NLS-1$
			AppOperationMode.fbbranchToolbar.setState(false);
		}else if(_label.equals("DIAGNOSTIC_TOOLBAR")){ //$NON-NLS-1$
			AppOperationMode.diagnosticToolbar.setState(false);
		}
	}

	/**
	 * Restores the state of "Toolbar Toggle menu item" to checked or unchecked according to its corresponding toolbar visibility.
	 */
	@Override
	public void shown() {
		// Must list the same locations as hidden() so that the menu check marks are set back the
		// same way they were cleared.
		if(_label.equals("MAIN_TOOLBAR")){ //$NON-NLS-1$	
			AppOperationMode.mainToolbarShown.setState(true);
		}else if (_label.equals("BLOCK_TOOLBAR")){ //$NON-NLS-1$
			AppOperationMode.blockToolbarShown.setState(true);
		}else if (_label.equals("TOOLS_TOOLBAR")){ //$NON-NLS-1$
			AppOperationMode.toolsToolbarShown.setState(true);
		}else if (_label.equals("LD_ELEMENTS_TOOLBAR")){ //$NON-NLS-1$
			AppOperationMode.ldToolbar.setState(true);
		}else if(_label.equals("FB_ELEMENTS_TOOLBAR")){ //$NON-NLS-1$
			AppOperationMode.fbToolbar.setState(true);
		}else if(_label.equals("FBBRANCH_ELEMENTS_TOOLBAR")){ //$NON-NLS-1$
			AppOperationMode.fbbranchToolbar.setState(true);
		}else if(_label.equals("DIAGNOSTIC_TOOLBAR")){ //$NON-NLS-1$
			AppOperationMode.diagnosticToolbar.setState(true);
		}	
	}

	
	
	/**
	 * Returns the toolbar label
	 * 
	 * @return label
	 */
	public String getLabel() {
		return _label;
	}
	
	/**
	 * Requests a configured button for the specified Action, to be placed in a
	 * toolbar.
	 * 
	 * @param button
	 *            the button
	 * @param action
	 *            the action to use to configure button
	 */
	@Override
	public void configureButton(AbstractButton button, Action action) {
		super.configureButton(button, action);
		((PGAction) action).setToolbarButton(button);
		// A toolbar button that cannot take focus leaves keyboard focus on the editor.
		button.setFocusable(false);
	}

	/**
	 * Creates and displays the popup menu when the appropriate button is
	 * pressed on the toolbar
	 * 
	 * @param event
	 *            the event that has been fired
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		// Only Pilz_JButton sources are handled; any other event source throws ClassCastException.
		Pilz_JButton toolBarButton = (Pilz_JButton) event.getSource();
		String menuName = getMenuName(toolBarButton.getName());
		ToolBarPopupMenu popup = new ToolBarPopupMenu(toolBarButton.getName(), menuName);

		// For dock side 3, position the menu above the button.
		if (this.getDockSide() == 3) {
			// The menu is shown first so that it has a height, then it is moved so that its bottom
			// edge meets the top of the button.
			popup.show(toolBarButton, 0, 0);
			Point popupLocation = toolBarButton.getLocationOnScreen();
			popup.setLocation(popupLocation.x, popupLocation.y
					- popup.getHeight());
		} else {
			popup.show(toolBarButton, 0, toolBarButton.getMaximumSize().height);
		}
	}

	/**
	 * Toolbar popup menu. Sets the shortcut for the popup menu item to null to
	 * ensure that when the main menu is selected the shortcuts are not
	 * displayed.
	 * 
	 * 
	 */
	class ToolBarPopupMenu extends BasePopupMenu {
		
		private static final long serialVersionUID = 1L;

		public ToolBarPopupMenu(String toolBarButtonName, String menuName) {
			super(toolBarButtonName, menuName);
		}

		@Override
		public void configureMenuItem(JMenuItem menuItem, Action action) {
			// The accelerator and mnemonic are cleared so that popup items show no shortcuts.
			menuItem.setAccelerator(null);
			menuItem.setMnemonic(' ');
			// The item name is taken from the action name, so an action without a NAME gives the
			// item a null name.
			menuItem.setName((String) action.getValue(Action.NAME));
		}
	}
}
