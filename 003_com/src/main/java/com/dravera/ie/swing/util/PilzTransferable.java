/*
 * Wraps any object for Swing/AWT data transfer and clipboard use, and advertises a flavor list
 * held in a static Vector shared by every instance. The static blocks run in textual order. The
 * first builds the component flavor, the array initializer captures it alongside an ImageIcon
 * flavor, and the second block copies the array into the list. addDataFlavor grows that list for
 * all instances at once, and getTransferData hands back the wrapped object whatever flavor is
 * asked for.
 */
package com.dravera.ie.swing.util;

import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComponent;

public class PilzTransferable implements ClipboardOwner, Transferable
{
  /****************************************************************************/
  /* Member-Variables                                                         */
  /****************************************************************************/
  protected JComponent _component;
  protected Object _transferableObject;
  
  static public DataFlavor _componentFlavor = null;
  static public DataFlavor _localComponentFlavor = null;
  
  /****************************************************************************/
  /* Static member-variables                                                  */
  /****************************************************************************/
  static
  {
    try
    {
      // If this constructor throws, the exception is only printed and _componentFlavor stays null,
      // so the array below then holds null in its first slot.
      _componentFlavor = new DataFlavor(JComponent.class, "Swing Component");
      DataFlavor testDataFlavor = new DataFlavor(ImageIcon.class, "ImageIcon");
    }
    catch (Exception e)
    {
      System.out.println("Exception in transferable");
      e.printStackTrace();
    }
  
  }
  static private DataFlavor[] allTheFlavors =
  {
    _componentFlavor,
    new DataFlavor(ImageIcon.class, "ImageIcon") };
    
  static private Vector flavorList = new Vector();
  
  static
  {
    for ( int i = 0; i < allTheFlavors.length; i++)
    {
      flavorList.add(allTheFlavors[i]);
    }
  }
  
  /****************************************************************************/
  /* Constructor                                                              */
  /****************************************************************************/
  public PilzTransferable(Object transferableObject)
  {
    super();
  
    _transferableObject = transferableObject;
  }
  
  /**
   * Empty: losing clipboard ownership needs no cleanup here.
   */
  public void lostOwnership(Clipboard clipBoard, Transferable contents)
  {}

  /****************************************************************************/
  /* Transferable interface                                                   */
  /****************************************************************************/
  public DataFlavor[] getTransferDataFlavors()
  {
    // Copies the current list into a fresh array, so callers get a snapshot that later
    // addDataFlavor calls do not change.
    DataFlavor[] flavor = new DataFlavor[flavorList.size()];
      for ( int i = 0; i < flavorList.size(); i++)
      {
          flavor[i] = (DataFlavor) flavorList.get(i);
      }
    return flavor;
  }
  
  public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException
  {
    return _transferableObject;
  }
  
  public boolean isDataFlavorSupported(DataFlavor flavor)
  {
    System.out.println("The number of flavors is " + flavorList.size());
    // Vector.contains compares with equals, so a flavor built separately with the same MIME type
    // and representation class matches.
    return flavorList.contains(flavor);
  }
  
  public static void addDataFlavor(DataFlavor flavor)
  {
    System.out.println("The number of flavors before is " + flavorList.size());
    // There is no duplicate check, so adding an equal flavor twice lists it twice.
    flavorList.add(flavor);
    System.out.println("The number of flavors is " + flavorList.size());
  }
    
  public static DataFlavor[] getPilzDataFlavors()
  {
      DataFlavor[] flavor = new DataFlavor[flavorList.size()];
      for ( int i = 0; i < flavorList.size(); i++)
      {
          flavor[i] = (DataFlavor) flavorList.get(i);
      }
      
      return flavor;
  }

}
