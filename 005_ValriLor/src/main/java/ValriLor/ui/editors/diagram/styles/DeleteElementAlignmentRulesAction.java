/*
 * Runs an alignment list's selected-rule deletion as a JFace action, fired by its Delete key or
 * context menu.
 */
package ValriLor.ui.editors.diagram.styles;

import org.eclipse.jface.action.Action;

final class DeleteElementAlignmentRulesAction extends Action {
    final ElementAlignmentList list;

    DeleteElementAlignmentRulesAction ( ElementAlignmentList list ) {
        this.list = list;
    }

    public void run() {
        // The list of deleted rule types that this returns is ignored here.
        list.deleteSelectedRules();
    }
}
