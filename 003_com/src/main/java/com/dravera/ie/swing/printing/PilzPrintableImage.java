package com.dravera.ie.swing.printing;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.ImageObserver;

/**
 * PilzPrintableImage
 */
public class PilzPrintableImage
extends PilzPrintableObject
implements ImageObserver
{
  /**
   * The _image variable needs to be set to have any effect.
   * It is set by the constructor taking an Image.
   */
  protected Image _image;
  
  /**
   * PilzPrintableImage Constructor.
   * This constructor creates a new PilzPrintableImage
   * with no set PilzPrintablePage.
   *
   */
  public PilzPrintableImage() {
    super();
  }
  
  /**
   * PilzPrintableImage Constructor.
   * This constructor creates a new PilzPrintableImage
   * with the given PilzPrintablePage as its parent
   * PilzPrintablePage.
   *
   * @param parentPage The PilzPrintablePage to be set as the parent.
   */
  public PilzPrintableImage(PilzPrintablePage parentPage) {
    super(parentPage);
  }
  
  /**
   * PilzPrintableImage Constructor.
   * This constructor creates a new PilzPrintableImage
   * with the given PilzPrintableObject as its parent
   * PilzPrintableObject.
   *
   * @param parentObj The PilzPrintableObject to be set as the parent.
   */
  public PilzPrintableImage(PilzPrintableObject parentObj) {
    super(parentObj);
  }
    
  /**
   * PilzPrintableImage Constructor.
   * This constructor creates a new PilzPrintableImage
   * with no set PilzPrintablePage or PilzPrintableObject
   * and sets the wrapped Image
   *
   * @param image The image to be wrapped by this PilzPrintableImage
   */
  public PilzPrintableImage(Image image) {
    super();
    _image = image;
  }
  
  /**
   * This method draws the Image at the origin, with this object as the image observer.
   */
  @Override
  public void print(Graphics2D parG) {
    // Drawn at the local origin; a null image leaves nothing to draw.
    parG.drawImage(_image,0, 0, this);
  }
  
  /**
   * Image observer callback; always reports that no further updates are needed.
   */
  @Override
  public boolean imageUpdate(Image img,int infoflags,int x,int y, int width,int height) {
  	return false;
  }
  
  /**
   * Overridden dispose method.  This method calls the parent dispose method then flushes the Image
   * from the VM
   */
  @Override
  public void dispose()
  {
    super.dispose();
    // Flushing releases the image's cached pixel data; nulling it makes later prints draw nothing.
    if (_image != null)
    {
      _image.flush();
    }
    _image = null;
  }
}
