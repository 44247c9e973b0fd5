package ValriLor.ui.editors.diagram.styles;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

final class EditVisualizationDialog$9 extends SelectionAdapter {
    final EditVisualizationDialog dialog;

    EditVisualizationDialog$9 ( EditVisualizationDialog dialog ) {
        this.dialog = dialog;
    }

    public void widgetSelected ( SelectionEvent evt ) {
        // Moves every selected type from the available list to the allowable one and re-sorts
        // after each add. Removing by string drops the first matching entry.
        String[] selections = dialog._availableTypeList.getSelection();
        for ( int i = 0; i < selections.length; i++ ) {
            String sel = selections[i];
            dialog._allowableTypeList.add ( sel );
            dialog._availableTypeList.remove ( sel );
            EditVisualizationDialog.sortList ( dialog._allowableTypeList );
        }
        // With restriction on, the route group's roles are refreshed after the move.
        if ( dialog._onlyButton.getSelection() ) {
            dialog.refreshRolesInRouteGroup ( false );
        }
    }
}
