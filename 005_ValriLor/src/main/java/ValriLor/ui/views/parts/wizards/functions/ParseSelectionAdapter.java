package ValriLor.ui.views.parts.wizards.functions;

import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;

/**
 * This class is just to parse the given expression, putting the 
 * adequated warning in the error window.
 *
 */
final class ParseSelectionAdapter extends SelectionAdapter {
    final NewFunctionRulePage page;

    
    ParseSelectionAdapter(NewFunctionRulePage page) {
        this.page = page;
    }

    //Parse the rule written.
    public void widgetSelected(SelectionEvent e) {
        page.parseRule();
    }
}
