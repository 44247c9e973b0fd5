/*
 * The workspace's rubber band, which the mpnoz workspace names in SWT's own package and SWT does not hold: while the
 * mouse button stays down it draws a line from a connector to the cursor, then tells where the line ends.
 * Written from its one caller, the connector of the mpnoz workspace.
 */
package org.eclipse.swt.widgets;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;

public class PilzPainter {

    private final Composite parent;

    /** The size of the square that marks the line's end. */
    private final int markSize;

    private Point lineStart = new Point(0, 0);

    private Point lineEnd = new Point(0, 0);

    private Rectangle drawn;

    private boolean done;

    private boolean cancelled;

    /**
     * @param parent the composite the line is drawn on; its coordinates are the line's
     * @param markSize the size of the mark at the line's end
     * @param owner the workspace the line is drawn in
     * @param source the connector the line starts at
     * @param origin where the source lies on the parent
     */
    public PilzPainter(Composite parent, int markSize, Object owner, Control source, Point origin) {
        this.parent = parent;
        this.markSize = markSize;
        this.lineStart = origin;
        this.lineEnd = origin;
    }

    public void setLine(Point start, Point end) {
        lineStart = start;
        lineEnd = end;
    }

    /** Follows the cursor until the mouse button is released (true) or escape is pressed (false). */
    public boolean open() {
        Display display = parent.getDisplay();
        done = false;
        cancelled = false;
        Listener listener = event -> {
            if (event.type == SWT.MouseMove) {
                lineEnd = parent.toControl(display.getCursorLocation());
                draw();
            } else if (event.type == SWT.MouseUp) {
                done = true;
            } else if (event.type == SWT.KeyDown && event.keyCode == SWT.ESC) {
                cancelled = true;
                done = true;
            }
        };
        display.addFilter(SWT.MouseMove, listener);
        display.addFilter(SWT.MouseUp, listener);
        display.addFilter(SWT.KeyDown, listener);
        try {
            draw();
            while (!done && !parent.isDisposed()) {
                if (!display.readAndDispatch()) {
                    display.sleep();
                }
            }
        } finally {
            display.removeFilter(SWT.MouseMove, listener);
            display.removeFilter(SWT.MouseUp, listener);
            display.removeFilter(SWT.KeyDown, listener);
        }
        if (!parent.isDisposed()) {
            lineEnd = parent.toControl(display.getCursorLocation());
        }
        return !cancelled && !parent.isDisposed();
    }

    /** The cursor, in display coordinates. */
    public Point getCursorPosition() {
        return parent.getDisplay().getCursorLocation();
    }

    /** Where the line ends, in the parent's coordinates. */
    public Point get_lineEnd() {
        return lineEnd;
    }

    /** Takes the line off the parent. */
    public void close() {
        erase();
    }

    private void draw() {
        if (parent.isDisposed()) {
            return;
        }
        erase();
        GC gc = new GC(parent);
        try {
            gc.setForeground(parent.getDisplay().getSystemColor(SWT.COLOR_DARK_GRAY));
            gc.setLineStyle(SWT.LINE_DOT);
            gc.drawLine(lineStart.x, lineStart.y, lineEnd.x, lineEnd.y);
            gc.drawRectangle(lineEnd.x - markSize / 2, lineEnd.y - markSize / 2, markSize, markSize);
        } finally {
            gc.dispose();
        }
        int x = Math.min(lineStart.x, lineEnd.x) - markSize;
        int y = Math.min(lineStart.y, lineEnd.y) - markSize;
        drawn = new Rectangle(x, y, Math.abs(lineEnd.x - lineStart.x) + 2 * markSize + 1,
                Math.abs(lineEnd.y - lineStart.y) + 2 * markSize + 1);
    }

    private void erase() {
        if (drawn != null && !parent.isDisposed()) {
            parent.redraw(drawn.x, drawn.y, drawn.width, drawn.height, true);
            parent.update();
        }
        drawn = null;
    }
}
