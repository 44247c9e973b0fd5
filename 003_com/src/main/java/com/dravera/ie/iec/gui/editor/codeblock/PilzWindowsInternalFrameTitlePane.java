/*
 * Windows-look title pane for internal frames that is never focusable, draws its buttons without a
 * filled background and has a one-pixel border in the active border color. When the desktop
 * reports caption gradients as on, it paints a horizontal gradient behind the title.
 * installDefaults reads the gradient end colors that paintTitleBackground uses.
 */
package com.dravera.ie.iec.gui.editor.codeblock;

import com.sun.java.swing.plaf.windows.WindowsInternalFrameTitlePane;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;

import javax.swing.BorderFactory;
import javax.swing.JInternalFrame;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.border.Border;

public class PilzWindowsInternalFrameTitlePane extends WindowsInternalFrameTitlePane {

	private static final long serialVersionUID = -4850954159079604712L;

	private Color selectedTitleGradientColor;
	private Color notSelectedTitleGradientColor;
	
	PilzWindowsInternalFrameTitlePane(JInternalFrame b) {
		super(b);
		setFocusable(false);
	}

	@Override
	protected void installDefaults() {
		super.installDefaults();
	      // These are the gradient end colors; the start colors are the inherited selected and
	      // unselected title colors.
	      selectedTitleGradientColor = UIManager.getColor("InternalFrame.activeTitleGradient");
	      notSelectedTitleGradientColor = UIManager.getColor("InternalFrame.inactiveTitleGradient");
	      
	      Border border = BorderFactory.createLineBorder(UIManager.getColor("InternalFrame.activeBorderColor"), 1);
	      setBorder(border);
	   }
	
	@Override
	protected void createButtons() {
		super.createButtons();
		iconButton.setContentAreaFilled(false);
	    maxButton.setContentAreaFilled(false);
	    closeButton.setContentAreaFilled(false);

	}
	
	@Override
	protected void uninstallListeners() {
		super.uninstallListeners();
	}
	
	@Override
	protected void paintTitleBackground(Graphics g) {
		// Falls back to the inherited painting when the property is off or absent (default false)
		// or the graphics is not a Graphics2D.
		if(((Boolean)LookAndFeel.getDesktopPropertyValue("win.frame.captionGradientsOn",false)).booleanValue() 
				&& g instanceof Graphics2D){
			Graphics2D g2d = (Graphics2D)g;
	        Paint storedPaint = g2d.getPaint();
	        boolean selected = frame.isSelected();

	        int w = getWidth();

	        if (selected) {
	        	// The gradient runs from x = 0 to three quarters of the width and keeps the end
	        	// color beyond that; for a 400-pixel pane it ends at x = 300.
	        	g2d.setPaint(new GradientPaint(0, 0, selectedTitleColor,(int)(w*.75), 0, selectedTitleGradientColor));
	        }
	        else {
	        	g2d.setPaint(new GradientPaint(0, 0, notSelectedTitleColor,(int)(w*.75), 0, notSelectedTitleGradientColor));
	        }
	        g2d.fillRect(0, 0, getWidth(), getHeight());

	        // The stored paint is restored so that later drawing on the same graphics is
	        // unaffected.
	        g2d.setPaint(storedPaint);
		}
		else 
			super.paintTitleBackground(g);
	}
}
