/*
 * Supplies the macro editor's popup menu with a new action object on every request. The block
 * editing actions (cut, copy, paste, delete, IO properties, insert, activate and properties) are
 * built only from the stored project interface and, for paste, IO properties and insert, from the
 * given position or cell. The annotation actions are different: they read the macro workspace's
 * current selection when they are created. They must therefore be requested while a suitable cell
 * is selected.
 */
package com.dravera.ie.mpnoz.gui.actions.popup.macro;

import com.dravera.ie.mpnoz.gui.actions.popup.CreateCreateAnnotationAction;
import com.dravera.ie.mpnoz.gui.actions.popup.CreateDeleteAnnotationAction;
import com.dravera.ie.mpnoz.gui.actions.popup.CreateShowHideAnnotationAction;
import com.dravera.ie.mpnoz.gui.actions.popup.ICommonActionFactory;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.workspace.blocks.GUICell;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIBlock;
import com.dravera.ie.mpnoz.gui.workspace.blocks.guiblocks.GUIBlockType;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;

import org.eclipse.jface.action.IAction;

public class MacroActionFactory implements ICommonActionFactory {

	/**
	 * Project handle passed to the macro block actions this factory creates.
	 */
	ProjectInterface _projectInterface;

	public MacroActionFactory(ProjectInterface projectInterface) {
		_projectInterface = projectInterface;
	}

	@Override
	public IAction getCutAction() {
		return new MacroCutAction(_projectInterface);
	}

	@Override
	public IAction getCopyAction() {
		return new MacroCopyAction(_projectInterface);
	}

	@Override
	public IAction getPasteAction(int x, int y) {
		return new MacroPasteAction(x, y, _projectInterface);
	}

	@Override
	public IAction getDeleteAction() {
		return new MacroDeleteAction(_projectInterface);
	}

	@Override
	public IAction getIOPropertiesAction(int x, int y) {
		return new MacroIOPropertiesAction(x, y, _projectInterface);
	}

	@Override
	public IAction getInsertElementAction(GUICell supplied_cell) {
		return new MacroInsertElementAction(supplied_cell, _projectInterface);
	}

	@Override
	public IAction getActivateAction() {
		return new MacroActivateAction(_projectInterface);
	}

	@Override
	public IAction getPropertiesAction() {
		return new MacroBlockPropertiesAction(_projectInterface);
	}

	@Override
	public IAction getCreateAnnotationAction() {
		// The selected cell is cast to GUIBlock, so the selection must be a GUIBlock; a null
		// selection reaches the annotation action as null.
		GUIBlock cellToAnnotate = (GUIBlock) MPNOZFrame.getInstance()
				.getMacroWorkspaceManager().getSelectionController()
				.getSelectedCell();
		return new CreateCreateAnnotationAction(cellToAnnotate);

	}

	@Override
	public IAction getShowHideAnnotationAction() {
		// This call dereferences the selection, so a cell must be selected and its type must be a
		// GUIBlockType, otherwise it throws.
		GUIBlockType cellType = (GUIBlockType) MPNOZFrame.getInstance()
				.getMacroWorkspaceManager().getSelectionController()
				.getSelectedCell().getType();
		return new CreateShowHideAnnotationAction(cellType);

	}

	@Override
	public IAction getDeleteAnnotationAction() {
		// Same precondition as the show/hide case: a selected cell whose type is a GUIBlockType.
		GUIBlockType cellType = (GUIBlockType) MPNOZFrame.getInstance()
				.getMacroWorkspaceManager().getSelectionController()
				.getSelectedCell().getType();
		return new CreateDeleteAnnotationAction(cellType);

	}
}
