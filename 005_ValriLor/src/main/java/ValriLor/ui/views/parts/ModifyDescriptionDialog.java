/*
 * A modal dialog with a single multi-line text field, pre-filled with the element's name. OK stays
 * disabled until the text is edited. Pressing OK copies the text into a field, so getDescription
 * still answers after the dialog's widgets are gone.
 */
package ValriLor.ui.views.parts;

import peltaZa.elements.AcmeElement;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Provides a way to modify an element's description
 */

public class ModifyDescriptionDialog extends Dialog {

    private Composite _parent;
    private Text _descText;
    private String _description; //text captured when OK is pressed
    private AcmeElement _element; //the element currently being manipulated

    public ModifyDescriptionDialog(Shell parentShell, AcmeElement element) {
        super(parentShell);
        _element = element;
    }

    /**
     * Valid once createDialogArea has run; after OK closes the dialog, returns the text captured
     * at that moment.
     */
    public String getDescription() {
        // After a cancel, the text widget is disposed and _description was never set, so this
        // returns null.
        return _descText.isDisposed() ? _description : _descText.getText();
    }

    public void setDescription(String desc) {
        // Needs createDialogArea to have run. Setting the text fires the modify listener, so it
        // enables OK once the button bar exists.
        _descText.setText(desc);
    }

    protected Control createDialogArea(Composite parent) {
        _parent = (Composite)super.createDialogArea(parent);
        _parent.setSize(500, 500);
        GridLayout gl = new GridLayout(2, false);
        _parent.setLayout(gl);

        Label ruleLabel = new Label(_parent, SWT.LEFT);
        ruleLabel.setText("Description:");
        ruleLabel.setLayoutData(new GridData());

        _descText = new Text(_parent, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL);
        String str = _element.getName();
        // Set before the modify listener is attached, so the initial text does not count as an
        // edit.
        _descText.setText(str);
        GridData ruleData = new GridData(GridData.FILL_HORIZONTAL);
        ruleData.horizontalSpan = 2;
        ruleData.heightHint = 100;
        ruleData.widthHint = 300;
        _descText.setLayoutData(ruleData);
        _descText.addModifyListener(new ModifyListener() {

            public void modifyText(ModifyEvent e) {
                ModifyDescriptionDialog.this.getButton(IDialogConstants.OK_ID).setEnabled(true);
            }
        });
        return _parent;
    }

    protected Control createButtonBar(Composite parent) {
        Control buttonBar = super.createButtonBar(parent);
        // The button bar is built after the dialog area, so OK starts disabled despite the
        // pre-filled text. The first edit turns it on.
        this.getButton(IDialogConstants.OK_ID).setEnabled(false);
        return buttonBar;
    }

    protected void okPressed() {
        // Captured before super.okPressed closes the dialog and disposes the text widget.
        _description = _descText.getText();
        super.okPressed();
    }

}
