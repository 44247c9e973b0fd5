/*
 * Labels AcmeType items by their type name and anything else as "???"; only AcmeElementType items
 * get a small icon from ImageManager, and others get none.
 */
package ValriLor.ui.views.providers;

import ValriLor.util.ImageManager;

import peltaZa.AcmeType;
import peltaZa.elements.AcmeElementType;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

public class AcmeTypeLabelProvider extends LabelProvider {

  public Image getImage(Object element) {
    if (element instanceof AcmeElementType)
      return ImageManager.getSmallImageByType(element);
    return null;
  }

  public String getText(Object element) {
    if (element instanceof AcmeType) {
      return ((AcmeType)element).getTypeName();
    }
    return "???";
  }

}
