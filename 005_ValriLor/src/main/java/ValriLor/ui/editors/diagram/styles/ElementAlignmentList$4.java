/*
 * Action that, when run, has its owning ElementAlignmentList delete the rules currently selected
 * in its table.
 */
package ValriLor.ui.editors.diagram.styles;

import org.eclipse.jface.action.Action;

final class ElementAlignmentList$4 extends Action {
    final ElementAlignmentList list;

    ElementAlignmentList$4 ( ElementAlignmentList list ) {
        this.list = list;
    }

    public void run() {
        // Removes the selected rules from the list's input and rebuilds the table; the returned
        // type names are ignored here.
        list.deleteSelectedRules();
    }
}
