/*
 * Stand-in for the Nebula PGroup widget, which no registry serves: a group
 * with a title bar above its content; a click on the title bar folds the
 * content away or shows it again.
 */
package org.eclipse.nebula.widgets.pgroup;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ExpandEvent;
import org.eclipse.swt.events.ExpandListener;
import org.eclipse.swt.events.MouseAdapter;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Event;

public class PGroup extends Composite {

	private static final int MARGIN = 4;

	private String text = ""; //$NON-NLS-1$

	private boolean expanded = true;

	private final List<ExpandListener> expandListeners = new ArrayList<ExpandListener>();

	private ChevronsToggleRenderer toggleRenderer;

	RectangleGroupStrategy strategy;

	public PGroup(Composite parent, int style) {
		super(parent, style);
		addPaintListener(new PaintListener() {
			@Override
			public void paintControl(PaintEvent e) {
				int height = titleHeight();
				Rectangle size = PGroup.super.getClientArea();
				e.gc.setBackground(getDisplay().getSystemColor(SWT.COLOR_WIDGET_LIGHT_SHADOW));
				e.gc.fillRectangle(0, 0, size.width, height);
				e.gc.setForeground(getDisplay().getSystemColor(SWT.COLOR_WIDGET_FOREGROUND));
				// In this stub the toggle is a text prefix before the title, a chevron character
				// from the renderer or "- "/"+ " without one, and the title bar is a flat filled
				// strip, unlike Nebula, whose toggle renderer and group strategy paint their own
				// figures.
				String toggle = toggleRenderer != null ? toggleRenderer.toggleText(expanded) : (expanded ? "- " : "+ "); //$NON-NLS-1$ //$NON-NLS-2$
				e.gc.drawText(toggle + text, MARGIN, MARGIN, true);
				if (strategy != null && strategy.getBorderColor() != null) {
					e.gc.setForeground(strategy.getBorderColor());
					e.gc.drawRectangle(0, 0, size.width - 1, size.height - 1);
				}
			}
		});
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseUp(MouseEvent e) {
				if (e.y < titleHeight()) {
					setExpanded(!expanded);
				}
			}
		});
	}

	private int titleHeight() {
		GC gc = new GC(this);
		try {
			return gc.getFontMetrics().getHeight() + 2 * MARGIN;
		} finally {
			gc.dispose();
		}
	}

	public void setText(String text) {
		checkWidget();
		this.text = text == null ? "" : text; //$NON-NLS-1$
		redraw();
	}

	public String getText() {
		checkWidget();
		return text;
	}

	public void setToggleRenderer(ChevronsToggleRenderer renderer) {
		checkWidget();
		this.toggleRenderer = renderer;
		redraw();
	}

	/** The listeners hear of each fold (itemCollapsed) and unfold (itemExpanded) by the title bar. */
	public void addExpandListener(ExpandListener listener) {
		checkWidget();
		expandListeners.add(listener);
	}

	public void setExpanded(boolean expanded) {
		checkWidget();
		boolean changed = this.expanded != expanded;
		this.expanded = expanded;
		for (Control child : getChildren()) {
			child.setVisible(expanded);
		}
		getParent().layout(true);
		redraw();
		if (changed) {
			Event event = new Event();
			event.widget = this;
			ExpandEvent expandEvent = new ExpandEvent(event);
			for (ExpandListener listener : new ArrayList<ExpandListener>(expandListeners)) {
				if (expanded) {
					listener.itemExpanded(expandEvent);
				} else {
					listener.itemCollapsed(expandEvent);
				}
			}
		}
	}

	public boolean getExpanded() {
		checkWidget();
		return expanded;
	}

	/** The content is laid out below the title bar. */
	@Override
	public Rectangle getClientArea() {
		Rectangle area = super.getClientArea();
		int height = titleHeight();
		return new Rectangle(area.x, area.y + height, area.width, Math.max(0, area.height - height));
	}

	@Override
	public Rectangle computeTrim(int x, int y, int width, int height) {
		Rectangle trim = super.computeTrim(x, y, width, height);
		int title = titleHeight();
		return new Rectangle(trim.x, trim.y - title, trim.width, trim.height + title);
	}

	@Override
	public Point computeSize(int wHint, int hHint, boolean changed) {
		if (expanded) {
			return super.computeSize(wHint, hHint, changed);
		}
		GC gc = new GC(this);
		try {
			int width = gc.textExtent("+ " + text).x + 2 * MARGIN; //$NON-NLS-1$
			return new Point(wHint == SWT.DEFAULT ? width : wHint, titleHeight());
		} finally {
			gc.dispose();
		}
	}
}
