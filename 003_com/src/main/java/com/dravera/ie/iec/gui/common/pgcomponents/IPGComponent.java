package com.dravera.ie.iec.gui.common.pgcomponents;

import com.dravera.ie.common.printing.IPrintPrimitive;
import com.dravera.ie.iec.gui.common.pgcomponents.event.ISelectable;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JToolTip;

/**
 * Component Interface for CodeEditor internals The components shall be usable
 * next to JComponents (this has to be tested)
 */
public interface IPGComponent extends IPrintPrimitive, ISelectable
{
	public void revalidate();

	public void addNotify();

	public void removeNotify();

	public boolean isDisplayable();

	public void repaint();

	public void setFocusable(boolean focusable);

	public boolean hasFocus();

	public boolean isFocusable();

	public void requestFocus();

	//TODO paint not necessary for Printer /PDF-Export
	public void paint(Graphics g);

	public void setKeyListener(IPGKeyListener listener);

	public void setX(int x);

	public void setY(int y);

	public void setLocation(int x, int y);

	public void setLocation(Point point);

	public int getX();

	public int getY();

	public Point getLocation();

	/**
	 * Setting this values influcences the widths of codeBlock elements
	 * 
	 * @param width
	 */
	public void setWidth(int width);

	public void setHeight(int height);

	/**
	 * Setting this value influences the size of the codeBlock elements
	 * 
	 * @param dimension
	 *            size to set
	 */
	public void setSize(Dimension dimension);

	public Dimension getSize();

	public int getWidth();

	public int getHeight();

	public void setBounds(int x, int y, int width, int height);

	public void setBounds(Rectangle rect);

	public Rectangle getBounds();

	public Rectangle getAbsoluteBounds();


	/**
	 * Null for a root component, which then renders through its real owner.
	 */
	public IPGContainer getParent();

	public void doMouseEvent(MouseEvent ev);

	public void doKeyEvent( KeyEvent e );
	/**
	 * Is called to find out if the point of the mouse event is contained in this component.
	 * The correct logic is, that only the topmost component should return true to this call
	 * @param p the mouse event whose point is tested
	 * @return true if we are searching the topmost element which contains this point. false otherwise
	 */
	public boolean containsMouseEvent(MouseEvent p);

	public void mouseEntered(MouseEvent ev);

	public void mouseExited(MouseEvent ev);

	public void addPGMouseEventListener(PGMouseEventListener l);

	public void removePGMouseEventListener(PGMouseEventListener l);

	public String getToolTipText();

	public String getToolTipText(MouseEvent event);

	public JToolTip createToolTip();

	/**
	 * Position within the real owner, found by adding up the offsets of the parent chain.
	 */
	public Point getAbsolutePosition();

	/**
	 * The Swing component everything is drawn into; for nested components it is found through the
	 * root.
	 */
	public JComponent getRealOwner();

	public JComponent getRealComponent();

	public JComponent getRealFocusComponent();

	/**
	 * calls in this method all the methods to initialiseRealComponent all
	 * subcomponents
	 */
	public void initialiseRealComponent();

	public void setBorder(IBorder border);

	public IBorder getBorder();

	public void setMinimumSize(Dimension size);

	public Dimension getMinimumSize();

	public void addFocusChangeListener(FocusChangeListener l);

	public void removeFocusChangeListener(FocusChangeListener l);

	public Cursor getCursor(Point p);

	public FocusChangeListener[] getFocusChangeListeners();

	/**
	 * Used for overlap checks between sibling components.
	 */
	boolean isOverlapping(IPGComponent comp2);
}
