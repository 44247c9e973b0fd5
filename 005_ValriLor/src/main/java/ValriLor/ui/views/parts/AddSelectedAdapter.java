/*
 * Moves only the highlighted entries of the available list to the selected list, copying the type
 * object stored under each entry's name.
 */
package ValriLor.ui.views.parts;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * This class moves the selected elements of the available list (right)
 * to the selected list.
 *
 */
final class AddSelectedAdapter extends SelectionAdapter {
    final TypeSelectionWidget widget;
    
    AddSelectedAdapter(TypeSelectionWidget widget) {
        this.widget = widget;
    }

    public void widgetSelected(SelectionEvent e) {
        String[] selection = widget._lstAvailableTypes.getSelection(); 
        for(int i = 0; i<selection.length; i++) {
            widget._lstSelectedTypes.add(selection[i]);
            widget._lstSelectedTypes.setData(selection[i], widget._lstAvailableTypes.getData(selection[i]));
            widget._lstAvailableTypes.remove(selection[i]);
            // Rebuilds the selected type set after each moved entry; an empty selection runs no
            // iteration and leaves the set as it was.
            widget.updateTypes();
        }
    }
}
