package ValriLor.util;

import peltaZa.AcmeType;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * Names a family or type in the details of a family file, with the icon of its kind.
 */
public class FamilyDetailLabelProvider extends LabelProvider {

	public String getText(Object element) {
		return element instanceof AcmeType ? ((AcmeType) element).getTypeName() : String.valueOf(element);
	}

	public Image getImage(Object element) {
		return ImageManager.getSmallImageByType(element);
	}
}
