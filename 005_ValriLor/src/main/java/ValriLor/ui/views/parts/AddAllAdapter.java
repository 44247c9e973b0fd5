/*
 * Moves every entry of the available list into the selected list, carrying over the type object
 * each list keeps under the entry's name, then rebuilds the widget's type set.
 */
package ValriLor.ui.views.parts;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * Class to move all available types to the used list.
 *
 */
final class AddAllAdapter extends SelectionAdapter{
    final TypeSelectionWidget widget; 

    AddAllAdapter(TypeSelectionWidget widget) {
        this.widget = widget;
    }

    public void widgetSelected(SelectionEvent e) {
        String[] items = widget._lstAvailableTypes.getItems();
        // An empty available list leaves both lists unchanged, but the type set is still rebuilt.
        for(int i = 0; i<items.length; i++) {
            widget._lstSelectedTypes.add(items[i]);
            widget._lstSelectedTypes.setData(items[i], widget._lstAvailableTypes.getData(items[i]));
        }
        widget._lstAvailableTypes.removeAll();
        widget.updateTypes();
    }
}
