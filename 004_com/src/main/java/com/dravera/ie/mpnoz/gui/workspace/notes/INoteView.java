package com.dravera.ie.mpnoz.gui.workspace.notes;

import org.eclipse.jface.action.MenuManager;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Control;

/**
 * The on-screen view of a block's note (annotation), placed and sized by its NoteViewer.
 */
public interface INoteView {

	Control getControl();

	void addNoteViewObserver(INoteViewObserver observer);

	void setText(String text);

	/** Puts the text into edit mode and gives it the focus. */
	void edit();

	void scale(double scale);

	/** Sets the unscaled size, shown multiplied by the scale. */
	void setSize(int width, int height, double scale);

	boolean canPerformResizeFromThisPoint(Point point);

	boolean canPerformMoveFromThisPoint(Point point);

	MenuManager getPopUpMenuManager();
}
