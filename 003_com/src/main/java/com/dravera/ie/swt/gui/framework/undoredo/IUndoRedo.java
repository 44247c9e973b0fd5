package com.dravera.ie.swt.gui.framework.undoredo;

/**
 * An action that the UndoRedoController can undo and redo.
 */
public interface IUndoRedo {
	public void undo();

	public void redo();
}
