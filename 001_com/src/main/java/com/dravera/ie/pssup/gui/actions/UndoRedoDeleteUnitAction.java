/*
 * Makes unit deletion undoable: execute and redo call deleteUnit and undo calls addUnit on the
 * unit from the given TableTreeInfo.
 */
package com.dravera.ie.pssup.gui.actions;

import com.dravera.ie.pssup.gui.viewers.TableTreeInfo;
import com.dravera.ie.swt.gui.framework.undoredo.IUndoRedo;

public class UndoRedoDeleteUnitAction extends UnitAction implements
		IUndoRedo {

	public UndoRedoDeleteUnitAction(TableTreeInfo unit) {
		super(unit.getUnit());
	}

	@Override
	public void undo() {
		addUnit();
	}

	@Override
	public void redo() {
		deleteUnit();
	}

	public void execute() {
		deleteUnit();
	}
}
