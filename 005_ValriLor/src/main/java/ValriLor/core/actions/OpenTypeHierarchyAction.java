/*
 * Builds the hierarchy text recursively and shows it in an information dialog of the active
 * window.
 */
package ValriLor.core.actions;

import ValriLor.ValriLorPlugin;

import peltaZa.AcmeType;
import peltaZa.core.container.AcmeEnumeration;
import peltaZa.elements.AcmeElement;
import peltaZa.elements.AcmeElementType;

import org.eclipse.jface.action.Action;
import org.eclipse.jface.dialogs.MessageDialog;

/**
 * Shows the type hierarchy of an element: the types it declares, each with the super types it
 * inherits from, indented by level.
 */
public class OpenTypeHierarchyAction extends Action {

	private AcmeElement _element = null;

	public OpenTypeHierarchyAction() {
		super("Open Type Hierarchy");
		setToolTipText("Show the type hierarchy of the element");
	}

	public void setElement(AcmeElement element) {
		_element = element;
	}

	/** The hierarchy as text, one type a line. */
	public static String hierarchy(AcmeElement element) {
		StringBuffer text = new StringBuffer();
		// A type is its own root at level 0; any other element prints its name first, then its
		// declared types at level 1.
		if (element instanceof AcmeElementType) {
			append(text, (AcmeElementType) element, 0);
		} else {
			// For an element "C" declaring type T, whose super type is S, the text is "C", then T
			// indented once, then S indented twice.
			text.append(element.getName()).append('\n');
			AcmeEnumeration types = element.getDeclaredTypes();
			while (types.moreItems())
				append(text, (AcmeElementType) types.getNextItem(), 1);
		}
		return text.toString();
	}

	private static void append(StringBuffer text, AcmeElementType type, int level) {
		// Each level adds four spaces of indent.
		for (int i = 0; i < level; i++)
			text.append("    ");
		text.append(((AcmeType) type).getTypeName()).append('\n');
		AcmeEnumeration supers = type.getSuperTypes().enumerate();
		// A type reached through two super types is printed under each of them.
		while (supers.moreItems())
			append(text, (AcmeElementType) supers.getNextItem(), level + 1);
	}

	public void run() {
		// Nothing is shown until setElement has given an element.
		if (_element == null)
			return;
		MessageDialog.openInformation(ValriLorPlugin.getActiveWindow().getShell(), "Type hierarchy of " + _element.getName(),
				hierarchy(_element));
	}
}
