/*
 * Moves every selected entry back to the available list with its keyed type object, empties the
 * selected list and refreshes the type set, mirroring the add-all handler.
 */
package ValriLor.ui.views.parts;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Removes all selected elements.
 *
 */
final class RemoveAllAdapter extends SelectionAdapter {
    final TypeSelectionWidget widget;
    

    RemoveAllAdapter(TypeSelectionWidget widget) {
        this.widget = widget;
    }

    public void widgetSelected(SelectionEvent e) {
        String[] items = widget._lstSelectedTypes.getItems();
        for(int i = 0; i<items.length; i++) {
            widget._lstAvailableTypes.add(items[i]);
            widget._lstAvailableTypes.setData(items[i], widget._lstSelectedTypes.getData(items[i]));
        }
        widget._lstSelectedTypes.removeAll();
        // With the selected list now empty, this leaves the type set empty.
        widget.updateTypes();
    }
}
