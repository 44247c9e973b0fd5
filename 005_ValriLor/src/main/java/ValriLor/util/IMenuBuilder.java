package ValriLor.util;

import org.eclipse.jface.action.IMenuManager;

/**
 * Builds a submenu anew, from the current selection, each time it is shown.
 */
public interface IMenuBuilder {

	IMenuManager buildMenu();
}
