/*
 * Stand-in for the Nebula PShelf widget, which no registry serves: a stack of
 * titled sections (PShelfItem); a click on a section's title bar opens that
 * section's body and closes the one that was open, and tells the selection
 * listeners.
 */
package org.eclipse.nebula.widgets.pshelf;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Layout;
import org.eclipse.swt.widgets.TypedListener;

public class PShelf extends Composite {

	final List<PShelfItem> items = new ArrayList<PShelfItem>();

	private PShelfItem selection;

	RedmondShelfRenderer renderer = new RedmondShelfRenderer();

	public PShelf(Composite parent, int style) {
		super(parent, style);
		super.setLayout(new ShelfLayout());
	}

	public void setRenderer(RedmondShelfRenderer renderer) {
		checkWidget();
		this.renderer = renderer;
		for (PShelfItem item : items) {
			renderer.paintHeader(item.header);
		}
	}

	public void addSelectionListener(SelectionListener listener) {
		checkWidget();
		TypedListener typed = new TypedListener(listener);
		addListener(SWT.Selection, typed);
		addListener(SWT.DefaultSelection, typed);
	}

	void add(PShelfItem item) {
		items.add(item);
		renderer.paintHeader(item.header);
		if (selection == null) {
			selection = item;
		}
		showSelection();
	}

	/** Opens the item's body; the listeners are told when a click changed it. */
	void select(PShelfItem item, boolean notify) {
		if (item == selection) {
			return;
		}
		selection = item;
		showSelection();
		layout(true);
		if (notify) {
			Event event = new Event();
			event.item = item;
			notifyListeners(SWT.Selection, event);
		}
	}

	private void showSelection() {
		for (PShelfItem item : items) {
			item.body.setVisible(item == selection);
		}
	}

	/** Title bars one under the other; the open item's body takes the room left under its title. */
	private class ShelfLayout extends Layout {

		@Override
		protected Point computeSize(Composite composite, int wHint, int hHint, boolean flushCache) {
			int width = 0;
			int height = 0;
			for (PShelfItem item : items) {
				Point header = item.header.computeSize(wHint, SWT.DEFAULT, flushCache);
				width = Math.max(width, header.x);
				height += header.y;
				if (item == selection) {
					Point body = item.body.computeSize(wHint, SWT.DEFAULT, flushCache);
					width = Math.max(width, body.x);
					height += body.y;
				}
			}
			return new Point(wHint == SWT.DEFAULT ? width : wHint, hHint == SWT.DEFAULT ? height : hHint);
		}

		@Override
		protected void layout(Composite composite, boolean flushCache) {
			Rectangle area = composite.getClientArea();
			int headers = 0;
			for (PShelfItem item : items) {
				headers += item.header.computeSize(area.width, SWT.DEFAULT, flushCache).y;
			}
			int y = area.y;
			for (PShelfItem item : items) {
				int height = item.header.computeSize(area.width, SWT.DEFAULT, flushCache).y;
				item.header.setBounds(area.x, y, area.width, height);
				y += height;
				if (item == selection) {
					int bodyHeight = Math.max(0, area.height - headers);
					item.body.setBounds(area.x, y, area.width, bodyHeight);
					y += bodyHeight;
				}
			}
		}
	}
}
