/*
 * Supplies tree viewer text and icons for model objects. Text comes from the object's name, or
 * from its type name for AcmeType, and icons are looked up by ImageManager from the object itself.
 */
package ValriLor.ui.views.providers;

import ValriLor.util.ImageManager;

import peltaZa.AcmeType;
import peltaZa.designRules.DesignAnalysis;
import peltaZa.elements.AcmeElement;
import peltaZa.properties.AcmeProperty;
import peltaZa.representations.AcmeRepresentation;

import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

public class AcmeViewLabelProvider extends LabelProvider {

	public String getText(Object obj) {
		return getLabel(obj);
	}

	public static String getLabel(Object obj) {
		// The label stays empty for null or any type not matched below. AcmeElement is tested
		// first, so an object that matches several checks is labelled by its element name.
		String label = "";

		if (obj instanceof AcmeElement) {
			label = ((AcmeElement) obj).getName();
		} else if (obj instanceof AcmeType) {
			label = ((AcmeType) obj).getTypeName();
		} else if (obj instanceof AcmeProperty) {
			label = ((AcmeProperty) obj).getName();
		} else if (obj instanceof AcmeRepresentation) {
			label = ((AcmeRepresentation) obj).getName();
		} else if (obj instanceof DesignAnalysis) {
			label = ((DesignAnalysis) obj).getName();
		}

		return label;
	}

	public Image getImage(Object obj) {
		return ImageManager.getSmallImageByType(obj);
	}
}
