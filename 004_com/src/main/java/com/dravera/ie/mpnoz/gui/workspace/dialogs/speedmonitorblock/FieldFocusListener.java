/*
 * Scrolls the settings area of a SpeedsComposite toward a text field when that field gains focus.
 * The ScrolledComposite is found as the parent of the owner's scrolled content. When the field's
 * top edge lies below the visible window or above the origin, the origin moves 30 pixels that way.
 */
package com.dravera.ie.mpnoz.gui.workspace.dialogs.speedmonitorblock;

import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.ScrollBar;
import org.eclipse.swt.widgets.Text;

class FieldFocusListener implements FocusListener {

	final SpeedsComposite owner;

	public FieldFocusListener(SpeedsComposite owner) {
		this.owner = owner;
	}

	public void focusGained(FocusEvent e) {

		ScrollBar vert;
		Rectangle bounds;
		Point origin, viewSize;

		ScrolledComposite sc = (ScrolledComposite) owner._scrolledContent.getParent();
		vert = sc.getVerticalBar();

		if (vert != null) {

			// The scrollbar's height stands in for the visible height, and each focus event moves
			// at most 30 pixels.
			viewSize = vert.getSize();
			origin = sc.getOrigin();
			Text textBoxWithFocus = (Text) e.widget;
			bounds = textBoxWithFocus.getBounds();

			if (bounds.y > origin.y + viewSize.y) {
				origin.y += 30;
				sc.setOrigin(origin.x, origin.y);
			} else if (bounds.y < origin.y) {
				origin.y -= 30;
				sc.setOrigin(origin.x, origin.y);
			}
		}
	}

	public void focusLost(FocusEvent e) {
	}
}
