/*
 * JFace action that, when run, deletes the rules currently selected in the RoleRouteList it was
 * given.
 */
package ValriLor.ui.editors.diagram.styles;

import org.eclipse.jface.action.Action;

final class DeleteRulesAction extends Action {
	final RoleRouteList roleRouteList;

	DeleteRulesAction(RoleRouteList list) {
		roleRouteList = list;
	}

	public void run()
	{
		roleRouteList.deleteSelectedRules();
	}
}
