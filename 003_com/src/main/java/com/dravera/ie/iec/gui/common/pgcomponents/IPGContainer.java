/*
 * Contract for lightweight containers that hold an ordered set of child components. They lay the
 * children out through a PGLayoutManager, move focus via an IPGFocusTraversalPolicy, and reach the
 * Swing JComponent that hosts them.
 */
package com.dravera.ie.iec.gui.common.pgcomponents;

import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JComponent;

/**
 * The container for an normal (without layout) component. Should support nesting
 */
public interface IPGContainer extends IPGComponent
{
	public void add(IPGComponent comp);

	public void add(IPGComponent comp, int index);

	public void add(IPGComponent comp, Object cons);

	public void doLayout();

	public IPGComponent getPGComponent(int index);

	public IPGComponent getPGComponentAt(int x, int y);

	public int getPGComponentCount();

	public IPGComponent[] getPGComponents();

	public IPGFocusTraversalPolicy getPGFocusTraversalPolicy();

	public void setPGFocusTraversalPolicy(IPGFocusTraversalPolicy policy);

	public PGLayoutManager getPGLayoutManager();

	public void setPGLayoutManager(PGLayoutManager manager);

	public void invalidate();

	public void remove(IPGComponent comp);

	public void removeAll();

	public void focusNextComponent();

	public void focusPreviousComponent();

	/**
	 * Coordinates are relative to this container; DefaultContainer adds each level's offset until
	 * the root places the Swing component.
	 */
	public void addRealComponent(JComponent comp, int x, int y, int width, int height);

	public void repaintRealOwner();

	public Point getAbsolutePosition();
	public JComponent getRealOwner();

	public Rectangle getVisibleRect();

}
