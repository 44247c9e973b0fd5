package com.dravera.ie.iec.gui.diagnostics.diagnosticeditor.tree;

import com.dravera.ie.iec.gui.common.resources.ResUtils;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Maps popup menu commands to controller calls; every handler only forwards to the controller.
 */
public final class DiagnosticTreeNodeActionManager implements ActionListener {

	private DiagnosticBrowserTreeController _treeController = null;

	public DiagnosticTreeNodeActionManager(DiagnosticBrowserTreeController treeContoller){

		this._treeController = treeContoller;

	}


	/**
	 * Handles the copy as a new diagnostic type.
	 */
	private void handleCopyAsNewDiagnosticType(){
		_treeController.handleCopyAsNewDiagnosticType();
	}

	/**
	 * Handles the create a new diagnostic instance from the given diagnostic.
	 */
	private void handleCreateNewDiagnosticInstance(){
		_treeController.handleCreateNewDiagnosticInstance();
	}

	/**
	 * Handles the renaming of the diagnostic.
	 */
	private void handleRenameDiagnostic(){
		_treeController.handleRenameDiagnostic();
	}

	/**
	 * Handles the adding of the action into the given diagnostic.
	 */
	private void handleAddAction(){
		_treeController.handleAddAction();
	}

	/**
	 * Handles the deletion of the diagnostic.
	 */
	private void handleDelete(){
		_treeController.handleDelete();
	}



	/**
	 * Handles the creation of the new word diagnostic.
	 */
	private void handleCreateNewWordDiagnostic(){
		_treeController.handleCreateNewWordDiagnostic();
	}

	
	/**
	 * Handles the creation of the new user MBS diagnostic.
	 */
	private void handleCreateNewUserMbsDiagnostic(){
		_treeController.handleCreateNewUserMbsDiagnostic();
	}

	
	/**
	 * Handles the creation of the new bit diagnostic.
	 */
	private void handleCreateNewBitDiagnostic(){
		_treeController.handleCreateNewBitDiagnostic();
	}

	
	private void handleAddEventToDiagnostic(){
		_treeController.handleAddEventToDiagnostic();
	}

	
	
	
	private void handleMoveActionUp(){
		_treeController.handleMoveActionUp();
	}

	
	private void handleMoveActionDown(){
		_treeController.handleMoveActionDown();
	}

	
	
	
	
	
	/**
	 * The action performed by the user.
	 *
	 * @param e
	 */
	public void actionPerformed(ActionEvent e) {

		// Commands are compared with localized resource strings, so a menu item's action command
		// has to be exactly the text the same resource key gives. Two keys that resolve to the
		// same text would always run the earlier branch.
		if(e.getActionCommand().equals(ResUtils.getResString("COPY_AS_NEW_DIAGNOSTIC_TYPE_POPUP_MENU_ITEM"))){

			handleCopyAsNewDiagnosticType();
			return;

		} else
		if(e.getActionCommand().equals(ResUtils.getResString("CREATE_NEW_DIAGNOSTIC_INSTANCE_POPUP_MENU_ITEM"))){

			handleCreateNewDiagnosticInstance();
			return;

		} else
		if(e.getActionCommand().equals(ResUtils.getResString("RENAME_DIAGNOSTIC_POPUP_MENU_ITEM"))){

			handleRenameDiagnostic();
			return;

		} else
		if(e.getActionCommand().equals(ResUtils.getResString("DIAGNOSTIC_ADD_ACTION_MENU_ITEM"))){

			handleAddAction();
			return;

		} else
		if(e.getActionCommand().equals(ResUtils.getResString("DIAGNOSTIC_DELETE_POPUP_MENU_ITEM"))){

			handleDelete();
			return;

		} else
		if(e.getActionCommand().equals(ResUtils.getResString("CREATE_NEW_WORD_DIAGNOSTIC"))){

			handleCreateNewWordDiagnostic();
			return;

		} else
		if(e.getActionCommand().equals(ResUtils.getResString("CREATE_NEW_MBS_DIAGNOSTIC"))){

			handleCreateNewUserMbsDiagnostic();
			return;

		} else
		if(e.getActionCommand().equals(ResUtils.getResString("CREATE_NEW_BIT_DIAGNOSTIC"))){

			handleCreateNewBitDiagnostic();
			return;

		} else
		if(e.getActionCommand().equals(ResUtils.getResString("DIAGNOSTIC_ADD_EVENT_MENU_ITEM"))){

			handleAddEventToDiagnostic();
			return;

		} else
		if(e.getActionCommand().equals(ResUtils.getResString("MOVE_ACTION_UP"))){

			handleMoveActionUp();
			return;
			
		} else
		if(e.getActionCommand().equals(ResUtils.getResString("MOVE_ACTION_DOWN"))){
				
			handleMoveActionDown();
			// A command matching none of the keys is ignored without any effect.
			return;
		}

	}
}
