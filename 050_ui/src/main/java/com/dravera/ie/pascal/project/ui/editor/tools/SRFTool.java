/*
 * Routes mouse events on the work sheet to three sub-tools: selection, drag-and-drop and rubber
 * band. Every press goes to the selection tool first and records the press point in the
 * drag-and-drop tool; if neither a component nor an SRP lies under the pointer, the press switches
 * to rubber-band mode instead. The flags isMouseDown, isRubberBandToolActive and
 * isDragNDropToolActive decide where later move events go and whether paint draws the band.
 * activate stores the shell that is later passed to the sub-tools, and each release resets the
 * cursor to the arrow.
 */
package com.dravera.ie.pascal.project.ui.editor.tools;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.common.util.SWTResourceManager;
import com.dravera.ie.pascal.project.ui.editor.pages.impl.SRFWorkSheet;
import com.dravera.ie.pascal.srf.editor.widgets.ComponentWiget;
import com.dravera.ie.pascal.srf.editor.widgets.SRPWiget;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Shell;

/**
 * This is a composite tool that includes the following:
 * 
 * <ul>
 * <li><code>SelectionTool</code> - handles left mouse down,up,&amp; move</li>
 * <li><code>RubberBandingTool</code> - handles drag on left mouse down&amp;
 * move</li>
 * <li><code>DragAndDropTool</code> - handles drag on left mouse down&amp; move
 * </li>
 * </ul>
 * 
 */
public class SRFTool implements IMouseTool {
    private final ApplicationLogger logger = ApplicationLogger.getLogger(SRFTool.class);
    private final SRFWorkSheet workSheet;
    private final RubberBandingTool rubberBandTool;
    private final DragAndDropTool dragAndDropTool;
    private boolean isMouseDown;
    private final SelectionTool selectionTool;
    private Shell activeShell;

    private boolean isRubberBandToolActive;

    private boolean isDragNDropToolActive;

    /**
     * Constructor.
     * 
     * @param workSheet
     *            work sheet.
     */
    public SRFTool(SRFWorkSheet workSheet) {
        this.workSheet = workSheet;
        this.selectionTool = new SelectionTool(workSheet);
        this.dragAndDropTool = new DragAndDropTool(workSheet);
        this.rubberBandTool = new RubberBandingTool(workSheet);
        this.isMouseDown = false;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void mouseDown(MouseEvent e) {
        // The selection tool runs before any mode is chosen, so the widget under the pointer is
        // already selected when dragging starts; drag-and-drop is assumed until the hit test below
        // finds empty space.
        isMouseDown = true;
        selectionTool.mouseDown(e);
        dragAndDropTool.activate(this.activeShell);
        dragAndDropTool.mouseDown(e);
        isDragNDropToolActive = true;
        ComponentWiget selectedComponentWidget = this.workSheet.getComponentAtPoint(e.x, e.y,false);
        SRPWiget selectedSRPWidget = this.workSheet.getSRPAtPoint(e.x, e.y,false);
        // Empty space: deactivating the drag tool clears its press point, the rubber band starts
        // at the same point (adjusted for zoom inside RubberBandingTool), and activating the band
        // clears the work sheet selection.
        if (selectedComponentWidget==null && selectedSRPWidget==null){
            isDragNDropToolActive = false;
            dragAndDropTool.deactive();
            rubberBandTool.mouseDown(e);
            isRubberBandToolActive = true;
            rubberBandTool.activate(this.activeShell);
        }
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void mouseUp(MouseEvent e) {
        this.isMouseDown = false;
        // Ending a rubber band selects every SRP intersecting it; the drag flag is then set so the
        // check below can run.
        if (this.isRubberBandToolActive) {
            rubberBandTool.mouseUp(e);
            this.isRubberBandToolActive = false;
            this.isDragNDropToolActive = true;
        }
        // The press point is null once the drag tool has been deactivated, as on a press that
        // started a rubber band, so drag handling is re-enabled only after a press that began on a
        // widget.
        if (this.isDragNDropToolActive && getDragAndDropDownPoint()!=null){
            dragAndDropTool.activate(this.activeShell);
        }
        workSheet.getCanvas().setCursor(SWTResourceManager.getCursor(SWT.CURSOR_ARROW));
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void mouseDoubleClick(MouseEvent e) {
        selectionTool.mouseDoubleClick(e);
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void mouseMove(MouseEvent e) {
        ComponentWiget selectedComponentWidget = this.workSheet.getComponentAtPoint(e.x, e.y, false);
        SRPWiget selectedSRPWidget = this.workSheet.getSRPAtPoint(e.x, e.y,false);
        
        
        
        // While the button is held, the mode chosen at press time wins; the hit test matters only
        // when neither flag is set.
        if (isMouseDown) {
            if (this.isDragNDropToolActive ){
                selectionTool.mouseMove(e);
                dragAndDropTool.activate(this.activeShell);
            }else if (this.isRubberBandToolActive) {
                rubberBandTool.mouseMove(e);
            } else {
                // No mode yet: a widget under the pointer starts a drag and cancels any rubber
                // band, while empty space starts a rubber band.
                if (selectedComponentWidget!=null || selectedSRPWidget!=null){
                    selectionTool.mouseMove(e);
                    this.getDragAndDropDownPoint();
                    this.isDragNDropToolActive = true;
                    this.dragAndDropTool.activate(this.activeShell);
                    this.selectionTool.mouseMove(e);
                    this.dragAndDropTool.mouseMove(e);
                    this.isRubberBandToolActive = false;
                    this.rubberBandTool.deactive();
                } else if (selectedComponentWidget==null && selectedSRPWidget==null){
                    this.isRubberBandToolActive = true;
                    this.rubberBandTool.activate(this.activeShell);
                    this.rubberBandTool.mouseMove(e);
                    this.isDragNDropToolActive = false;
                } else {
                    logger.logDebug("SRFTool.mouseMove() : This block should not be entered, unexpected event handling occurred [" + e + "]");
                }
            }
        } else {
            // With no button held, the cursor and drag handling follow what is under the pointer,
            // and the flags are cleared so the next press chooses its mode afresh.
            if (selectedComponentWidget==null && selectedSRPWidget ==null){
                workSheet.getCanvas().setCursor(SWTResourceManager.getCursor(SWT.CURSOR_ARROW));
                this.dragAndDropTool.deactive();
            } else {
                this.dragAndDropTool.activate(this.activeShell);
                workSheet.getCanvas().setCursor(workSheet.getHandCursor());
            }
            this.selectionTool.mouseMove(e);
            resetToolFlags();
        }
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void activate(Shell shell) {
        // Kept so that sub-tools activated during later mouse events receive the same shell.
        this.activeShell = shell;
        selectionTool.activate(shell);
        dragAndDropTool.activate(shell);
        this.workSheet.getCanvas().setCursor(
                SWTResourceManager.getCursor(SWT.CURSOR_ARROW));
        this.isMouseDown = false;
        resetToolFlags();
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void paint(GC gc) {
        // Only the rubber band draws anything, and only between its press and its release.
        if (isRubberBandToolActive) {
            rubberBandTool.paint(gc);
        }
    }


    /**
     * {@inheritDoc}
     */
    @Override
    public void deactive() {
        // Only the flags are cleared; the sub-tools keep their state, including the drag tool's
        // recorded press point.
        resetToolFlags();
    }


    /**
     * Retrieves the (x,y) coordinates of where the mouse <b>was last</b>
     * pressed down.
     * 
     * @return the down point or <code>null</code>.
     */
    public Point getDragAndDropDownPoint() {
        // The drag tool sets this point on every press and clears it whenever it is deactivated,
        // such as on hover over empty space.
        return dragAndDropTool.getDragAndDropDownPoint();
    }


    /**
     * Resets all flags that indicate active tool.
     */
    private void resetToolFlags() {
        this.isRubberBandToolActive = false;
        this.isDragNDropToolActive = false;
    }
}
