/*
 * One row of table data: its cells as an enumeration, plus a row number and an icon.
 */
package com.dravera.ie.swing.gui.generictablemerge;

import java.util.Enumeration;

import javax.swing.ImageIcon;

public interface IPilzTableModelRow
{

	public abstract ImageIcon getRowIcon();

	public abstract int getRowNumber();

	public abstract void setRowIcon(ImageIcon ii);

	public abstract void setRowNumber(int i);

	public abstract Enumeration elements();

}
