/*
 * Moves the highlighted entries of the selected list back to the available list, keeping the type
 * object stored under each name.
 */
package ValriLor.ui.views.parts;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Remove selected elements from the selected elements list.
 *
 */
final class RemoveSelectedAdapter extends SelectionAdapter {
    final TypeSelectionWidget widget;

    RemoveSelectedAdapter(TypeSelectionWidget widget) {
        this.widget = widget;
    }

    public void widgetSelected(SelectionEvent evt) {
        String[] selection = widget._lstSelectedTypes.getSelection();
        for(int i = 0; i<selection.length; i++) {
            widget._lstAvailableTypes.add(selection[i]);
            widget._lstAvailableTypes.setData(selection[i], widget._lstSelectedTypes.getData(selection[i]));
            widget._lstSelectedTypes.remove(selection[i]);
            // Called per entry, so the set reflects the selected list after the last removal; an
            // empty selection means no update.
            widget.updateTypes();
        }
    }
}
