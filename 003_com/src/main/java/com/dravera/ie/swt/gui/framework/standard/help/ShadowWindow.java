/*
 * A plain grey, borderless child shell of a given size that callers place and show behind another
 * window. It creates its own Color and releases both the shell and the color in dispose.
 */
package com.dravera.ie.swt.gui.framework.standard.help;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Shell;

public class ShadowWindow {

    private Shell _win; 
    private Color _grey;

	public ShadowWindow(Shell parent, int width, int height) {

        _win = new Shell(parent, SWT.NO_TRIM | SWT.NO_REDRAW_RESIZE);
        _win.setSize(width, height);
        // This Color is kept and released in dispose().
        _grey = new Color( _win.getDisplay(), 128,128,128);
        _win.setBackground(_grey);
		_win.setToolTipText("This is the shadow window");
       _win.open();
	}

    public void setSize(int width , int height) {

        System.out.println("Shadow width :" +width +"height :"+ height);
        _win.setSize(width, height);
    }

    public void setVisible(boolean isVisible) {

        _win.setVisible(isVisible);
    }

	public void setLocation(int x , int y) {

	    _win.setLocation(x,y);
	}

    /**
     * After this call the shell is gone, so the other methods can no longer be used.
     */
    public void dispose() {

        _win.dispose();
        _grey.dispose();
    }
}
