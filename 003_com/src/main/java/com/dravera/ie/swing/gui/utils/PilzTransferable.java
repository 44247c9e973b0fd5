/*
 * Wraps any object for Swing data transfer and advertises one flavor list shared by every
 * instance. The list is held in static fields, so a flavor added through addDataFlavor is reported
 * and accepted by all transferables, including ones already created. getTransferData hands back
 * the wrapped object whatever flavor is asked for. The ownership callback does nothing.
 */
package com.dravera.ie.swing.gui.utils;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

/**
 * Transferable wrapping an arbitrary object, supporting a shared, extensible
 * list of data flavors.
 */
public class PilzTransferable implements ClipboardOwner, Transferable {

	protected JComponent _component;

	public static DataFlavor _componentFlavor = null;

	public static DataFlavor _localComponentFlavor = null;

	static {
		try {
			// Static initializers run in textual order, so this block finishes before
			// allTheFlavors below is built. If the constructor throws, the field stays null and
			// the array gets a null entry.
			_componentFlavor = new DataFlavor(JComponent.class, "Swing Component");
			@SuppressWarnings("unused")
			DataFlavor imageFlavor = new DataFlavor(ImageIcon.class, "ImageIcon");
		} catch (Exception e) {
			System.out.println("Exception in transferable");
			e.printStackTrace();
		}
	}

	protected Object _transferableObject;

	/**
	 * Starts with two flavors. The ImageIcon entry is its own new instance, not the local one made
	 * in the static block above.
	 */
	private static DataFlavor[] allTheFlavors = { _componentFlavor, new DataFlavor(ImageIcon.class, "ImageIcon") };

	/**
	 * Static, so one list serves all instances and both static accessors.
	 */
	private static Vector flavorList = new Vector();

	static {
		for (int i = 0; i < allTheFlavors.length; i++) {
			flavorList.add(allTheFlavors[i]);
		}
	}

	public PilzTransferable(Object obj) {
		_transferableObject = obj;
	}

	public void lostOwnership(Clipboard clipBoard, Transferable contents) {

	}

	/**
	 * Copies into a new array on each call, so callers cannot change the shared list through the
	 * result.
	 */
	public DataFlavor[] getTransferDataFlavors() {

		DataFlavor[] flavor = new DataFlavor[flavorList.size()];
		for (int i = 0; i < flavorList.size(); i++) {
			flavor[i] = (DataFlavor) flavorList.get(i);
		}
		return (flavor);
	}

	/**
	 * Returns the wrapped object for any flavor, without checking it against the list.
	 */
	public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {

		return (_transferableObject);
	}

	public boolean isDataFlavorSupported(DataFlavor flavor) {
		System.out.println("The number of flavors is " + flavorList.size());
		// Vector.contains matches with DataFlavor.equals, not identity, so an equal flavor built
		// elsewhere is accepted.
		return flavorList.contains(flavor);
	}

	static public void addDataFlavor(DataFlavor flavor) {
		System.out.println("The number of flavors before is " + flavorList.size());
		// Duplicates are not rejected, so the same flavor can appear twice in later arrays.
		flavorList.add(flavor);
		System.out.println("The number of flavors is " + flavorList.size());
	}

	static public DataFlavor[] getPilzDataFlavors() {
		DataFlavor[] flavor = new DataFlavor[flavorList.size()];
		for (int i = 0; i < flavorList.size(); i++) {
			flavor[i] = (DataFlavor) flavorList.get(i);
		}
		return (flavor);
	}
};
