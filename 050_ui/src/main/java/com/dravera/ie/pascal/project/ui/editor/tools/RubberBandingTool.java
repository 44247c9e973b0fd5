package com.dravera.ie.pascal.project.ui.editor.tools;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.common.util.ColorFactory;
import com.dravera.ie.pascal.common.util.SWTResourceManager;
import com.dravera.ie.pascal.project.ui.editor.pages.impl.SRFWorkSheet;
import com.dravera.ie.pascal.srf.editor.PAScalPaintHandler;
import com.dravera.ie.pascal.srf.editor.widgets.SRPWiget;

import java.util.HashSet;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.ScrolledComposite;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.LineAttributes;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.RGB;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Shell;

/**
 * IMouseTool to allow draw of selection area.
 * 
 */
public class RubberBandingTool implements IMouseTool {

    private final ApplicationLogger logger = ApplicationLogger.getLogger(RubberBandingTool.class);

    private Point startPoint = null;
    private Point endPoint = null;

    private SRFWorkSheet workSheet = null;
    
    /**
     * Constructor.
     * @param workSheet
     *            the active work sheet.
     */
    public RubberBandingTool(SRFWorkSheet workSheet) {

        this.workSheet = workSheet;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void mouseDown(MouseEvent e) {
        // Start and end begin at the same zoom-adjusted point, so a click without movement gives a
        // zero-size selection rectangle.
        this.startPoint = this.workSheet.adjustForZoom(new Point(e.x, e.y));
        this.endPoint = this.workSheet.adjustForZoom(new Point(e.x, e.y));
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void mouseUp(MouseEvent e) {
        // The final end point must be set before selecting, otherwise the selection would use the
        // last mouse-move position.
        this.endPoint = this.workSheet.adjustForZoom(new Point(e.x, e.y));
        selectWidgets();
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void mouseDoubleClick(MouseEvent e) {
        // ignore double mouse clicks
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void mouseMove(MouseEvent e) {
        this.workSheet.getCanvas().setCursor(
                SWTResourceManager.getCursor(SWT.CURSOR_CROSS));

        this.endPoint = this.workSheet.adjustForZoom(new Point(e.x, e.y));

        // A zero-size rectangle at the raw mouse position, so scrolling triggers only when the
        // pointer itself nears the edge.
        checkForScroll(new Rectangle(e.x, e.y, 0, 0));

    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void paint(GC gc) {
        // do the painting if we have points
        if (startPoint!=null && endPoint!=null) {
            // get macro boundary
            Rectangle selection_bounds = getSelectionBounds();

            // set the Macro boundary draw color
            Color selColor = ColorFactory.getColor(new RGB(15, 150, 30));
            // Selection box and widget outlines share one color; only the line attributes are
            // reapplied for the outlines.
            gc.setForeground(selColor);

            // Create the line attributes for Macros. This should be dashed , 2
            // pixel wide
            LineAttributes macro_line_attribs = new LineAttributes(2f,
                    SWT.CAP_FLAT, SWT.JOIN_BEVEL, SWT.LINE_DASH, null, 0f,
                    1f);
            gc.setLineAttributes(macro_line_attribs);

            // draw the macros boundary
            gc.drawRectangle(selection_bounds);

            // Create the line attributes for Modules. This should be dashed , 2
            // pixel wide
            LineAttributes sel_line_attribs = new LineAttributes(2f,
                    SWT.CAP_FLAT, SWT.JOIN_BEVEL, SWT.LINE_DASH, null, 0f,
                    1f);

            // set the drawing color and attributes
            gc.setLineAttributes(sel_line_attribs);
            gc.setForeground(selColor);

            // Loop through all the widgets and draw boundaries of those that
            // fall within the
            // selected area
            for (SRPWiget widget : getWidgetsWithinBounds(getSelectionBounds())) {
                // get the widget boundary
                Rectangle srp_boundary = widget.getSRPBounds();

                // Extend the boundary by the border margin
                int margin = PAScalPaintHandler.SUBSYSTEM_BORDER_THICKNESS - 1;
                // Worked example: if the border thickness is 3, the margin is 2 and a 40x20 widget
                // at (10,10) is outlined at (8,8) with size 44x24.
                srp_boundary = new Rectangle(srp_boundary.x - margin,
                        srp_boundary.y - margin,
                        srp_boundary.width + 2 * margin,
                        srp_boundary.height + 2 * margin);

                // draw the widget boundary
                gc.drawRectangle(srp_boundary);
            }
        }else {
            // Reached when painting happens before any mouse down or after deactive cleared the
            // points.
            logger.logDebug("RubberBandingTool.paint() : can't paint - NO POINTS [" + startPoint + "," + endPoint + "]");
        }
    }

    /**
     * Reset on every call; shared by the horizontal and vertical branches to merge both scroll
     * directions into one origin.
     */
    private boolean triedToMoveScroll;

    /**
     * Cleared after a scroll and set again by DelayTask about 100 ms later, which throttles
     * auto-scrolling while the mouse keeps moving.
     */
    private volatile boolean move = true;
    
    /**
     * A single Timer thread per tool instance; DelayTask runs on it rather than on the SWT thread
     * and only flips the flag.
     */
    private final Timer timer = new Timer(true);

    /**
     * This method checks if a scroll is necessary.
     * @param bounds widget bounds
     * @return returns the new possible widget movement location
     */
    public Point checkForScroll(final Rectangle bounds) {
        triedToMoveScroll = false;
        Point loc;

        // Get the scrolled composite; scrolling is paused shortly after each scroll
        final ScrolledComposite compo = this.workSheet.getScrolledComposite();
        // While throttled, return no movement and leave the origin untouched.
        if (!move) return new Point(0,0);

        // Get the location of the event in the client area
        loc = new Point(bounds.x - compo.getOrigin().x, bounds.y
                - compo.getOrigin().y);

        // Get the client area
        Rectangle cliArea = compo.getClientArea();

        // Get the bounds of the content
        Rectangle rect = compo.getContent().getBounds();

        // These flags only decide whether any scroll is possible at the current origin; the
        // direction branches below test the edges again without the origin limits.
        boolean moveUp = false;
        boolean moveDown = false;
        boolean moveLeft = false;
        boolean moveRight = false;

        // Calculate where we should scroll
        if (loc.y < 10 && compo.getOrigin().y > 0) {
            moveUp = true;

        }
        if (loc.x < 10 && compo.getOrigin().x > 0) {
            moveLeft = true;
        }
        // Near the right edge if the pointer is closer than 10 pixels, or than the bounds width if
        // that is wider.
        if (cliArea.width - loc.x < Math.max(10, bounds.width)
                && compo.getOrigin().x + cliArea.width < rect.width) {
            moveRight = true;
        }
        if (cliArea.height - loc.y < Math.max(10, bounds.height)
                && compo.getOrigin().y + cliArea.height < rect.height) {
            moveDown = true;
        }

        // No scroll is possible, for example when already at the origin or at the far content
        // edge.
        if (!(moveUp || moveDown || moveLeft || moveRight))
            return new Point(0, 0);

        Point newLoc = new Point(0, 0);

        // Scroll in the appropriate direction.
        if (cliArea.width - loc.x < Math.max(10, bounds.width)) {
            Point org1 = compo.getOrigin();
            // Worked example: with client width 500, loc.x 495 and width 0, the origin moves right
            // by 15 pixels.
            org1.x += loc.x + 20 + bounds.width - cliArea.width;
            newLoc = org1;
            triedToMoveScroll = true;
        } else if (loc.x < 10) {
            Point org1 = compo.getOrigin();
            // Moves left by 20 pixels minus the distance to the edge; with loc.x 4 the origin
            // moves by -16.
            org1.x += loc.x - 20;
            newLoc = org1;

            triedToMoveScroll = true;
        }
        if (cliArea.height - loc.y < Math.max(10, bounds.height)) {
            Point org1 = compo.getOrigin();
            org1.y += loc.y + 20 + bounds.height - cliArea.height;
            // Keep the x already chosen and only replace y; otherwise start from the current
            // origin.
            if (triedToMoveScroll) {
                newLoc.y = org1.y;
            } else {
                newLoc = org1;
            }

            triedToMoveScroll = true;
        } else if (loc.y < 10) {
            Point org1 = compo.getOrigin();
            org1.y += loc.y - 20;

            if (triedToMoveScroll) {
                newLoc.y = org1.y;
            } else {
                newLoc = org1;
            }

            triedToMoveScroll = true;
        }

        if (triedToMoveScroll) {
            // The ScrolledComposite clamps an origin beyond the content, so overshooting is
            // tolerated.
            compo.setOrigin(newLoc);
            Rectangle rbounds = compo.getBounds();

            compo.redraw(0, 0, rbounds.width, rbounds.height, true);
            // Blocks further scrolling until the delay task runs.
            move = false;
            timer.schedule(new DelayTask(), 100L);


        }

        // Calculate and return the adjustment that was made based on the amount
        // that the
        // scrolled composite scrolled

        Rectangle newRect = compo.getContent().getBounds();
        // The movement is taken from the content bounds before and after, so it reflects the real
        // scroll and is (0,0) when none took place.
        return new Point(rect.x - newRect.x, rect.y - newRect.y);

    }


    private class DelayTask extends TimerTask {

        @Override
        public void run() {
           move = true;
            
        }
        
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void activate(Shell shell) {
        // Clears the existing selection each time the tool is activated, that is, each time a
        // rubber band drag starts.
        workSheet.cleanSelection(true);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void deactive() {
        this.startPoint = null;
        this.endPoint = null;

        // set the cursor back to the default cursor
        this.workSheet.getCanvas().setCursor(
                SWTResourceManager.getCursor(SWT.CURSOR_ARROW));
    }

    /**
     * This method is called on mouse up to select any widgets that may have
     * been selected during the rubber band operation.
     */
    private void selectWidgets() {

        // get the current selection bounds
        Rectangle bounds = getSelectionBounds();

        // Bounds are null when either point is missing, for example a mouse up with no prior mouse
        // down.
        if (bounds != null) {
            // make sure we got bounds
            Set<SRPWiget> widgets = getWidgetsWithinBounds(bounds);

            // Call the external widget selector to select the given widgets ,
            // the widget selector
            // should take care of removing the others
            this.workSheet.setselectedSRPWiget(widgets, true);
        }
    }

    /**
     * This method does the actual calculation to see if any modules exist
     * within the given boundary
     * 
     * @param bounds
     * 
     * @return The list of SRP widgets that fall within the give boundary. If no
     *         SRPs are found then an empty (not null) set is returned
     */
    private Set<SRPWiget> getWidgetsWithinBounds(Rectangle bounds) {
        // Triggers a repaint each time it is called, so paint calling this method requests further
        // repaints.
        workSheet.getCanvas().redraw();
        Set<SRPWiget> result = new HashSet<SRPWiget>();

        // Loop through all the module widget elements and check if their bounds
        // fall within the selection area
        for (SRPWiget widget : this.workSheet.getSRPWigets()) {

            // If the widget falls within the bounds then add it to the list
            if (widget.getSRPBounds().intersects(bounds)) {
                result.add(widget);
            }
        }

        // return the widgets found
        return result;
    }

    /**
     * Gets the selection boundary based on the current start and end points
     * 
     * @return The selection boundary as a {@link Rectangle}
     */
    private Rectangle getSelectionBounds() {

        Rectangle result;

        if (startPoint != null && endPoint != null) {
            int minX = startPoint.x;
            int minY = startPoint.y;

            int maxX = endPoint.x;
            int maxY = endPoint.y;

            // check if the end points are greater than the start points. If so
            // we will swap
            // these values to make sure that max points are always
            // bigger than the min points
            if (maxX < minX) {
                // Normalizes dragging up or left so width and height are never negative.
                int temp = maxX;
                maxX = minX;
                minX = temp;
            }
            if (maxY < minY) {
                int temp = maxY;
                maxY = minY;
                minY = temp;

            }

            // construct the result that will be returned back
            result = new Rectangle(minX, minY, maxX - minX, maxY - minY);
        } else {
            result = null;
        }
        return result;
    }

}
