package com.dravera.ie.pascal.project.ui.editor.tools;

import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.widgets.Shell;

/**
 * Interface definition for tools. A tool has an impact on what actions to take
 * when the user presses different mouse buttons.
 */
public interface IMouseTool {
    /**
     * Activates the tool.
     * 
     * @param shell
     *            the active view's windowing shell.
     */
    void activate(Shell shell);


    /**
     * Deactivates the tool.
     */
    void deactive();


    /**
     * Handles mouse button press events.
     * 
     * @param e
     *            mouse event.
     */
    void mouseDown(MouseEvent e);


    /**
     * Handles mouse button release events.
     * 
     * @param e
     *            mouse event.
     */
    void mouseUp(MouseEvent e);


    /**
     * Handles mouse button double-click events.
     * 
     * @param e
     *            mouse event.
     */
    void mouseDoubleClick(MouseEvent e);


    /**
     * Handles mouse move events.
     * 
     * @param e
     *            mouse event.
     */
    void mouseMove(MouseEvent e);


    /**
     * Paints extra GUI connected to the tool.
     * 
     * @param gc
     *            the graphics context.
     */
    void paint(GC gc);
}
