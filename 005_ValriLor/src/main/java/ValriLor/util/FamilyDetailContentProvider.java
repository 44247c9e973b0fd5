/*
 * Supplies tree content for a family file viewer. The roots are the families declared in the
 * design of an ASFamily input, and each family's children are its types. An input of another kind,
 * or one with no design, gives no roots. The provider keeps no state, so input changes and
 * disposal need no work, and no parent is ever reported.
 */
package ValriLor.util;

import ValriLor.core.resource.ASFamily;

import peltaZa.core.container.AcmeEnumeration;
import peltaZa.elements.AcmeDesign;
import peltaZa.elements.AcmeFamily;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

/**
 * The details of a family file: the families it declares, and the types of each.
 */
public class FamilyDetailContentProvider implements ITreeContentProvider {

	public Object[] getElements(Object input) {
		List families = new ArrayList();
		AcmeDesign design = input instanceof ASFamily ? ((ASFamily) input).getDesign() : null;
		if (design != null) {
			AcmeEnumeration e = design.getFamilies();
			while (e.moreItems())
				families.add(e.getNextItem());
		}
		return families.toArray();
	}

	public Object[] getChildren(Object parent) {
		List types = new ArrayList();
		if (parent instanceof AcmeFamily) {
			AcmeEnumeration e = ((AcmeFamily) parent).getTypes();
			while (e.moreItems())
				types.add(e.getNextItem());
		}
		return types.toArray();
	}

	public Object getParent(Object element) {
		return null;
	}

	public boolean hasChildren(Object element) {
		// Asks only whether the enumeration has a first item, without building the array that
		// getChildren makes.
		return element instanceof AcmeFamily && ((AcmeFamily) element).getTypes().moreItems();
	}

	public void dispose() {
	}

	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}
}
