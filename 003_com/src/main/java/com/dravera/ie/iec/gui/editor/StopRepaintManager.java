package com.dravera.ie.iec.gui.editor;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JInternalFrame;
import javax.swing.RepaintManager;

/**
 * This class manages repaint requests for revalidate components of JInternal frame. It is used to disable
 * refresh of the background frame when the internal frame is brought on top.
 * Usage: RepaintManager.setCurrentManager which  takes manager instance of this class as parameter.
 */
public class StopRepaintManager extends RepaintManager {
    private Image _img = null;

    public StopRepaintManager(Image img) {
        _img = img;
    }

    /** 
     * Adds a region to be painted.
     * This method will adds a region to be painted.
     * See the description of the superclass for more information on this method.
     * As we wanted to ignore the all repaint request of component inside the internalframe we just ignore them.
     * This work well with internal frame only because we are not conflating the dirty region for the specific region of this component.
     * 	 
     * @param c      component that is dirty.
     * @param x      x coordinate of the rectangle to be invalidated.
     * @param y      y coordinate of the rectangle to be invalidated.
     * @param w      w coordinate of the rectangle to be invalidated.
     * @param h      h coordinate of the rectangle to be invalidated.
     * 
     */
    public synchronized void addDirtyRegion(JComponent c, int x, int y, int w, int h) {
        // Requests for any component inside a JInternalFrame are dropped, so those components do
        // not repaint while this manager is installed.
        if (!isRelatedToInternalFrame(c)) {
            super.addDirtyRegion(c, x, y, w, h);
        }
    }

    /**
     * Adds a component to this <code>RepaintManager</code>'s internal
     * list of components to be validated.
     *
     * @param c  component to become invalid
     */
    public synchronized void addInvalidComponent(JComponent c) {
        if (!isRelatedToInternalFrame(c)) {
            super.addInvalidComponent(c);
        }
    }

    /**
     * Returns a rectangle which will be repaint the next time
     * paintDirtyRegions() is called.
     * This method will return an empty rectangle if no region
     * has been designated as needing to be repainted.
     */
    public Rectangle getDirtyRegion(JComponent c) {
        if (!isRelatedToInternalFrame(c)) {
            return super.getDirtyRegion(c);
        } else {
            // An empty rectangle tells callers there is nothing to repaint for internal frame
            // content.
            return new Rectangle(0, 0, 0, 0);
        }
    }

    public Dimension getDoubleBufferMaximumSize() {
        return super.getDoubleBufferMaximumSize();
    }

    public Image getOffscreenBuffer(Component c, int proposedWidth, int proposedHeight) {
        return super.getOffscreenBuffer(c, proposedWidth, proposedHeight);
    }

    public Image getVolatileOffscreenBuffer(Component c, int width, int height) {
        return super.getVolatileOffscreenBuffer(c, width, height);
    }

    public boolean isCompletelyDirty(JComponent c) {
        if (!isRelatedToInternalFrame(c)) {
            return super.isCompletelyDirty(c);
        } else {
            // Internal frame content is never reported as completely dirty.
            return false;
        }
    }

    public boolean isDoubleBufferingEnabled() {
        return super.isDoubleBufferingEnabled();
    }

    public void markCompletelyClean(JComponent c) {
        if (!isRelatedToInternalFrame(c)) {
            super.markCompletelyClean(c);
        }
    }

    public void markCompletelyDirty(JComponent c) {
        if (!isRelatedToInternalFrame(c)) {
            super.markCompletelyDirty(c);
        }
    }

    public void paintDirtyRegions() {
        super.paintDirtyRegions();
    }

    public synchronized void removeInvalidComponent(JComponent c) {
        if (!isRelatedToInternalFrame(c)) {
            super.removeInvalidComponent(c);
        }
    }

    public void setDoubleBufferingEnabled(boolean aFlag) {
        super.setDoubleBufferingEnabled(aFlag);
    }

    public void setDoubleBufferMaximumSize(Dimension d) {
        super.setDoubleBufferMaximumSize(d);
    }

    public void validateInvalidComponents() {
        super.validateInvalidComponents();
    }

    /**
     * This method will traverse through the ancestor chain and checks whether the passed in component belongs to JInternalFrame ancestor chain.
     * @param c
     * @return true, if the passed in componenet belongs to JInternalFrame otherwise false.
     */
    private boolean isRelatedToInternalFrame(Component c) {
        // Walks up the parent chain; a component with no internal frame ancestor ends at a null
        // parent and returns false.
        while (c != null) {
            if (c instanceof JInternalFrame) {
                return true;
            }
            c = c.getParent();
        }
        return false;
    }
}
