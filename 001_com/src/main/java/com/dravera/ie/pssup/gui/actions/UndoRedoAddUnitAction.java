package com.dravera.ie.pssup.gui.actions;

import com.dravera.ie.pssup.model.project.Unit;
import com.dravera.ie.swt.gui.framework.undoredo.IUndoRedo;

/**
 * This class handles the undo redo add commands: undo deletes the unit
 * while redo adds it again.
 */
public class UndoRedoAddUnitAction extends UnitAction implements IUndoRedo {

	/**
	 * Undo deletes and redo re-adds the same unit passed here.
	 */
	public UndoRedoAddUnitAction(Unit unit) {
		super(unit);
	}

	@Override
	public void undo() {
		deleteUnit();
	}

	@Override
	public void redo() {
		addUnit();
	}

	public void execute() {
		addUnit();
	}

}
