package ValriLor.ui.editors.diagram.styles;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.Button;

/**
 * When a source of the label is selected, applies it to the style and enables the controls that this source needs.
 */
final class EditVisualizationDialog$41 extends SelectionAdapter {
    final EditVisualizationDialog dialog;

    EditVisualizationDialog$41 ( EditVisualizationDialog dialog ) {
        this.dialog = dialog;
    }

    public void widgetSelected ( SelectionEvent evt ) {
        // Acts only when the button is now selected and carries an Integer source; events from a
        // button turning off are ignored.
        if ( ( (Button)evt.widget ).getSelection() && evt.widget.getData() instanceof Integer ) {
            Integer source = (Integer)evt.widget.getData();
            // The style is set before the preview is redrawn, so the preview shows the new source.
            dialog._style.setLabelSource ( source );
            dialog.updatePreview();

            // Source 4 takes the label from a property
            if ( source.intValue() == 4 ) {
                dialog._propertyCombo.setEnabled ( true );
            }
            else {
                dialog._propertyCombo.setEnabled ( false );
            }

            // Source 6 takes the label from the entered text
            if ( source.intValue() == 6 ) {
                dialog._labelText.setEnabled ( true );
            }
            else {
                dialog._labelText.setEnabled ( false );
            }
        }
    }
}
