package ValriLor.ui.editors.diagram.styles;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

final class EditVisualizationDialog$8 extends SelectionAdapter {
    final EditVisualizationDialog dialog;

    private final Button      onButton;

    EditVisualizationDialog$8 ( EditVisualizationDialog dialog, Button button ) {
        this.dialog = dialog;
        onButton = button;
    }

    public void widgetSelected ( SelectionEvent evt ) {
        // The dialog's style must be a ConnectorVisualization, or the cast below fails. Roles are
        // refreshed with the inverse of the restriction flag.
        boolean selection = onButton.getSelection();
        ( (ConnectorVisualization)dialog._style ).setRestrictRoleTypes ( selection );
        dialog.refreshRolesInRouteGroup ( ! selection );
        dialog.setRestrictionGroupEnabled ( selection );
    }
}
