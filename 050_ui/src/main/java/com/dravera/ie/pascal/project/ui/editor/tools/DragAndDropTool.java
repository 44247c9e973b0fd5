package com.dravera.ie.pascal.project.ui.editor.tools;

import com.dravera.ie.pascal.common.util.SWTResourceManager;
import com.dravera.ie.pascal.project.ui.editor.pages.impl.SRFWorkSheet;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Shell;

/**
 * Tool that enables dragging on the work sheet and remembers where the mouse
 * was pressed down.
 */
public class DragAndDropTool implements IMouseTool {

    /**
     * Work sheet.
     */
    private final SRFWorkSheet workSheet;

    /**
     * Down point.
     */
    private Point downPoint;


    /**
     * Constructor.
     * @param workSheet
     *            the active work sheet.
     */
    public DragAndDropTool(SRFWorkSheet workSheet) {
        this.workSheet = workSheet;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void mouseDown(MouseEvent e) {
        // Raw widget coordinates are stored without zoom adjustment, unlike the rubber band
        // points, so callers must apply the zoom themselves if they need sheet coordinates.
        this.downPoint = new Point(e.x, e.y);
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void mouseUp(MouseEvent e) {
        // ignore
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void mouseDoubleClick(MouseEvent e) {
        // unused
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void mouseMove(MouseEvent e) {
        // ignore
    }


    /**
     * Retrieves the (x,y) coordinates of where the mouse was pressed down.
     * 
     * @return the down point within the work sheet, or <code>null</code>
     *         after the tool was deactivated.
     */
    public Point getDragAndDropDownPoint() {
        return this.downPoint;
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void activate(Shell shell) {

        // Every activation sets the hand cursor again; SRFTool calls activate repeatedly during a
        // drag, so this must stay cheap and idempotent.
        workSheet.getCanvas().setCursor(
                SWTResourceManager.getCursor(SWT.CURSOR_HAND));

        try {
            // A failure to enable the drag handler is printed and swallowed, so the cursor may
            // already show a hand even though dragging is not enabled.
            this.workSheet.enableDragHandler();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void paint(GC gc) {
        // ignore
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void deactive() {
        this.workSheet.disableDragHandler();
        // Cleared after disabling the handler; SRFTool.mouseUp treats a null point as "no drag in
        // progress" and skips reactivation.
        this.downPoint = null;
    }
}
