package ValriLor.ui.views.parts.wizards.functions;

import peltaZa.AcmeObject;
import peltaZa.errorManagement.AcmeError;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.widgets.TreeItem;

/**
 * This class highlights the source of an error in the rule editor
 * when the error is selected from the list of errors.
 *
 */
final class ErrorSelectionAdapter extends SelectionAdapter {
    final NewFunctionRulePage page;
    

    ErrorSelectionAdapter(NewFunctionRulePage page) {
        this.page = page;
    }

    public void widgetSelected(SelectionEvent evt) {
        // Events without a tree item are ignored.
        if(evt.item instanceof TreeItem) {
            TreeItem item = (TreeItem)evt.item;
            // Each item's data must be an AcmeError whose source is an AcmeObject. Other data
            // throws ClassCastException, and null data throws NullPointerException.
            AcmeError e = (AcmeError)item.getData();
            Object source = e.getSource();
            page._designRuleEditor.setErrorHighlight((AcmeObject)source);
        }
    }
}
