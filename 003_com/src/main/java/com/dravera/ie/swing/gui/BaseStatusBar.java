package com.dravera.ie.swing.gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * The BaseStatusBar is a simple JPanel that uses GridBagLayout and does
 * not yet modify the existing constraints or panel passed in.  If changes
 * are needed they will have to be added to the classes that extend
 * BaseStatusBar
 */
public class BaseStatusBar extends JPanel
{
	/**
	 * Not assigned anywhere in this class.
	 */
	private GridBagConstraints _constraints;

	/**
	 * Sets up the panel with a GridBagLayout. 
	 */
	public BaseStatusBar()
	{
		super();
      setLayout(new GridBagLayout());
	}
	
	/**
	 * Adds a component with a lowered bevel border to the status bar. 
	 */
	public void addElement(JComponent component, GridBagConstraints cons)
	{
		// Any existing border on the component is replaced by the lowered bevel.
		component.setBorder(BorderFactory.createLoweredBevelBorder());
		add(component,cons);
	}

}
