package com.dravera.ie.pascal.workflow.view;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.events.MouseTrackListener;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Cursor;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;

public class HyperLinkLabel {

    private Label _label;
    /**
     * Both cursors are static, so every HyperLinkLabel in the process shares one hand and one
     * arrow cursor; they are created once with no display and nothing here disposes them.
     */
    private static Cursor _hand = new Cursor(null, SWT.CURSOR_HAND);
    private static Cursor _arrow = new Cursor(null, SWT.CURSOR_ARROW);

    /**
     * Creates a new Label with a hyperlink style, i.e. with an underline and a hand cursor.
     *
     * @param parent The parent composite.
     * @param text The label text.
     * @param background The background colour of the label.
     */
    public HyperLinkLabel(Composite parent, String text, Color background) {
        // The underline and the link colour come from listeners and colours set on this one label,
        // so the wrapper adds no widget of its own to the parent.
        _label = new Label(parent, SWT.NONE);
        _label.setText(text);
        _label.addPaintListener(new LinePainter());
        _label.addMouseTrackListener(new HyperLinkCursorListener());
        _label.setForeground(Colours.linkColor);
        _label.setBackground(background);

    }

    /**
     * 
     * @return the internal SWT label.
     */
    public Label getLabel() {
        return _label;
    }

    /**
     * Add a mouse listener; the mouseDown or mouseUp events can be used for actions.
     *
     * @param listener The listener that implements the desired actions.
     */
    public void addMouseListener(MouseListener listener) {
        _label.addMouseListener(listener);
    }

    /**
     * Set label text
     *
     * @param text
     */
    public void setText(String text) {
        _label.setText(text);
    }

    /**
     * Set the color to be used for the text of the clicked hyperlink label.
     */
    public void setClickedColour() {
        // A new colour is allocated on every call and must be used on the UI thread, since
        // Display.getCurrent() returns the display of the calling thread only.
        final Color purple = new Color(Display.getCurrent(), 152, 42, 254);
        _label.setForeground(purple);
        // The redraw followed by update repaints the label right away; the new colour stays
        // allocated until the label is disposed.
        _label.redraw();
        _label.update();
        _label.addDisposeListener(new DisposeListener() {
            public void widgetDisposed(DisposeEvent e) {
                purple.dispose();
            }
        });
    }

    /**
     * A paint listener class.
     */
    class LinePainter implements PaintListener {

        /**
         * Paints a line under the label.
         */
        public void paintControl(PaintEvent paintEvent) {
            GC gc = paintEvent.gc;
            Label label = (Label) paintEvent.widget;
            // Decrement line length and pixel position to take the space taken by an end
            // straight into account, i.e. the line will end before the border of the label
            int pixelBorderSize = 1;
            // For a label 100 by 20 pixels this gives x 99 and y 19, so the line runs from (1,19)
            // to (99,19), one pixel inside each end of the bottom edge.
            int x = label.getSize().x - pixelBorderSize;
            int y = label.getSize().y - pixelBorderSize;

            gc.drawLine(pixelBorderSize, y, x, y);
        }
    }

    /**
     * A mouse track listener that switches between the hand and the arrow cursor.
     */
    class HyperLinkCursorListener implements MouseTrackListener {

        public void mouseEnter(MouseEvent e) {
            // Hover also sets the hand, so the hand cursor comes back if another listener has
            // switched the cursor while the pointer stays on the label.
            _label.setCursor(_hand);
        }

        public void mouseExit(MouseEvent e) {
            _label.setCursor(_arrow);
        }

        public void mouseHover(MouseEvent e) {
            _label.setCursor(_hand);
        }
    }
}
