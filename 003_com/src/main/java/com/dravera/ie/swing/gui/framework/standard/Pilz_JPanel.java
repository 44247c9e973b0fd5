package com.dravera.ie.swing.gui.framework.standard;

import javax.swing.JPanel;

/**
 * A JPanel with small default bounds.
 */
public class Pilz_JPanel extends JPanel {
    
    public Pilz_JPanel() {
        // Starts at 10 by 10 pixels at the origin until a layout resizes it.
        setBounds(0, 0, 10, 10);
    }
    
}
