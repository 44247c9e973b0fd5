/*
 * Lays out the first two visible children other than the sash. They sit side by side, or one above
 * the other when the style has SWT.VERTICAL, with a 4-pixel sash between them. The control given
 * to maintainSize keeps _fixedSize pixels along the split, whether it comes first or second, and
 * the other pane takes the rest. Releasing the sash turns its position into a new fixed size,
 * which lays the children out again and notifies the fixed-size listeners. With fewer than two
 * visible panes the sash is hidden and a lone pane fills the client area.
 */
package ValriLor.util;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Layout;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Sash;

/**
 * Lays out two controls side by side (or one above the other): one of them keeps a fixed size,
 * which the user changes by dragging the sash between them; the other takes the rest. Listeners
 * are told when the fixed size changes.
 */
public class PublicSplitter extends Composite {

	private static final int SASH_WIDTH = 4;

	private final boolean _horizontal;
	private final Sash _sash;
	private final List _listeners = new ArrayList();
	private Control _fixed = null;
	private int _fixedSize = 150;

	public PublicSplitter(Composite parent, int style) {
		super(parent, SWT.NONE);
		// Side by side unless SWT.VERTICAL is set. The sash runs across the split, so its
		// orientation is the opposite of the layout's.
		_horizontal = (style & SWT.VERTICAL) == 0;
		_sash = new Sash(this, _horizontal ? SWT.VERTICAL : SWT.HORIZONTAL);
		_sash.addListener(SWT.Selection, new Listener() {
			public void handleEvent(Event e) {
				// Only the final selection resizes; drag feedback events are ignored, so the
				// layout happens once, when the sash is released.
				if (e.detail != SWT.DRAG) {
					Rectangle area = getClientArea();
					// The distance from the area's start to the sash becomes the size of the first
					// pane. When the fixed pane is second it is turned into that pane's size: with
					// a width of 400 and the sash released at x 250, the size is 400 - 250 - 4 =
					// 146.
					int size = _horizontal ? e.x - area.x : e.y - area.y;
					if (!isFixedFirst())
						size = (_horizontal ? area.width : area.height) - size - SASH_WIDTH;
					setFixedSize(size);
				}
			}
		});
		setLayout(new Layout() {
			protected org.eclipse.swt.graphics.Point computeSize(Composite composite, int wHint, int hHint, boolean flush) {
				// Without hints the preferred size is 400 by 300.
				return new org.eclipse.swt.graphics.Point(wHint == SWT.DEFAULT ? 400 : wHint, hHint == SWT.DEFAULT ? 300 : hHint);
			}

			protected void layout(Composite composite, boolean flush) {
				layoutChildren();
			}
		});
	}

	/** The control that keeps the fixed size. */
	public void maintainSize(Control control) {
		_fixed = control;
		layout();
	}

	public int getFixedSize() {
		return _fixedSize;
	}

	public void setFixedSize(int size) {
		int old = _fixedSize;
		// Negative sizes clamp to 0. Listeners hear of the change only when the clamped value
		// differs from the old one, with both values given as Integers.
		_fixedSize = Math.max(0, size);
		layout();
		if (old != _fixedSize) {
			PropertyChangeEvent evt = new PropertyChangeEvent(this, "fixedSize", Integer.valueOf(old), Integer.valueOf(_fixedSize));
			for (int i = 0; i < _listeners.size(); i++)
				((PropertyChangeListener) _listeners.get(i)).propertyChange(evt);
		}
	}

	public void addFixedSizeChangeListener(PropertyChangeListener listener) {
		_listeners.add(listener);
	}

	public void removeFixedSizeChangeListener(PropertyChangeListener listener) {
		_listeners.remove(listener);
	}

	/**
	 * Visible children other than the sash, in child order; hidden children take no space and are
	 * skipped.
	 */
	private Control[] panes() {
		List panes = new ArrayList();
		Control[] children = getChildren();
		for (int i = 0; i < children.length; i++)
			if (children[i] != _sash && children[i].getVisible())
				panes.add(children[i]);
		return (Control[]) panes.toArray(new Control[panes.size()]);
	}

	private boolean isFixedFirst() {
		Control[] panes = panes();
		// With no fixed control set, or no panes at all, the first pane is treated as the fixed
		// one.
		return panes.length == 0 || _fixed == null || panes[0] == _fixed;
	}

	private void layoutChildren() {
		Control[] panes = panes();
		Rectangle area = getClientArea();
		if (panes.length < 2) {
			if (panes.length == 1)
				panes[0].setBounds(area);
			_sash.setVisible(false);
			return;
		}
		_sash.setVisible(true);
		int total = _horizontal ? area.width : area.height;
		// The fixed size is capped so the sash still fits: with a total of 100 and _fixedSize 150,
		// fixed becomes 96 and the other pane gets 0.
		int fixed = Math.min(_fixedSize, Math.max(0, total - SASH_WIDTH));
		// With the fixed pane second, a total of 400 and a fixed size of 150: first = 400 - 150 -
		// 4 = 246 and second = 150.
		int first = isFixedFirst() ? fixed : total - fixed - SASH_WIDTH;
		int second = total - first - SASH_WIDTH;
		if (_horizontal) {
			panes[0].setBounds(area.x, area.y, first, area.height);
			_sash.setBounds(area.x + first, area.y, SASH_WIDTH, area.height);
			panes[1].setBounds(area.x + first + SASH_WIDTH, area.y, second, area.height);
		} else {
			panes[0].setBounds(area.x, area.y, area.width, first);
			_sash.setBounds(area.x, area.y + first, area.width, SASH_WIDTH);
			panes[1].setBounds(area.x, area.y + first + SASH_WIDTH, area.width, second);
		}
	}
}
