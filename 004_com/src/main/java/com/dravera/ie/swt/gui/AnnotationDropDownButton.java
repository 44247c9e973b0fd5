/*
 * Builds an SWT drop-down tool item that opens a popup menu with one push item per action, hide
 * first and then show. The tool item itself shows the show action's image and tooltip, and
 * selecting it places the menu just below the item. setEnabled and isDispose act only on the tool
 * item, not on the menu.
 */
package com.dravera.ie.swt.gui;

import com.dravera.ie.swt.gui.framework.actions.SwtAction;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.swt.widgets.MenuItem;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

/**
 * Drop-down tool item of the annotations: its menu offers to hide and to show all annotations.
 */
public class AnnotationDropDownButton {

	private final ToolItem _toolItem;

	private final Menu _menu;

	public AnnotationDropDownButton(final ToolBar toolBar, final SwtAction hideAction, final SwtAction showAction) {
		_toolItem = new ToolItem(toolBar, SWT.DROP_DOWN);
		_toolItem.setImage(showAction.getImage());
		_toolItem.setToolTipText(showAction.getShortDesc());
		// The menu must exist before addMenuItem runs, because each item is created inside _menu.
		_menu = new Menu(toolBar.getShell(), SWT.POP_UP);
		addMenuItem(hideAction);
		addMenuItem(showAction);
		// The event detail is not checked, so clicking the arrow or the button body both open the
		// menu, and neither runs an action directly.
		_toolItem.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent event) {
				final Rectangle bounds = _toolItem.getBounds();
				// Item bounds are relative to the toolbar, so they are converted to display
				// coordinates. For example, bounds x=40, y=0, height=22 give toolbar point (40,
				// 22), the item's bottom-left corner.
				final Point location = toolBar.toDisplay(bounds.x, bounds.y + bounds.height);
				_menu.setLocation(location);
				_menu.setVisible(true);
			}
		});
	}

	private void addMenuItem(final SwtAction action) {
		final MenuItem item = new MenuItem(_menu, SWT.PUSH);
		item.setText(action.getName());
		item.setImage(action.getImage());
		item.addSelectionListener(new SelectionAdapter() {
			@Override
			public void widgetSelected(final SelectionEvent event) {
				// Each menu item runs only the action it was built with.
				action.run();
			}
		});
	}

	public void setEnabled(final boolean enabled) {
		// Disabling the tool item also keeps its menu from opening, because the menu is shown only
		// from the item's selection listener.
		_toolItem.setEnabled(enabled);
	}

	public boolean isDispose() {
		return _toolItem.isDisposed();
	}
}
