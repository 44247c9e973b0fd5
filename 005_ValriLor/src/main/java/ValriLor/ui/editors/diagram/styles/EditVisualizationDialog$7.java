package ValriLor.ui.editors.diagram.styles;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

final class EditVisualizationDialog$7 extends SelectionAdapter {
    final EditVisualizationDialog dialog;

    private final Button      onButton;

    EditVisualizationDialog$7 ( EditVisualizationDialog dialog, Button button ) {
        this.dialog = dialog;
        onButton = button;
    }

    public void widgetSelected ( SelectionEvent evt ) {
        // Reads the captured button, not evt.widget. The dialog's style must be a
        // ComponentVisualization, or the cast below fails.
        boolean selection = onButton.getSelection();
        ( (ComponentVisualization)dialog._style ).setRestrictPortTypes ( selection );
        dialog.setRestrictionGroupEnabled ( selection );
        // Ports are refreshed with the inverse of the restriction flag.
        dialog.refreshPortsInAlignmentGroup ( ! selection );
        dialog.updatePreview();
    }
}
