package ValriLor.ui.views.parts;

import ValriLor.util.Listeners;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Dialog which prompts the user for an identifier name that is Acme-compliant.
 */
public class EditNameDialog extends Dialog
{
	private Text _txtName;
	private String newName = "";
	public EditNameDialog (Shell parentShell) {
		super(parentShell);
	}

	/**
	 * Appends to the seed text shown in the field, so two calls seed two characters. Call it
	 * before open, because createDialogArea reads the seed once.
	 */
	public void setStartCharacter(char c) {
		this.newName += c;
	}
	
	//	 Overridden to lay out a name label and text field in 2 columns.
	protected Control createDialogArea(Composite parentComposite) {
		Composite parent = (Composite) super.createDialogArea(parentComposite);
		parent.setLayout(new GridLayout(2, false));
		
		Label label = new Label(parent, SWT.NONE);
		label.setText("Name:");
		
		_txtName = new Text(parent, SWT.BORDER);
		_txtName.setText(newName);
		// The caret goes after the seed so typing continues it.
		_txtName.setSelection(newName.length());
		GridData gd = new GridData();
		gd.horizontalAlignment = GridData.FILL;
		gd.grabExcessHorizontalSpace = true;
		_txtName.setLayoutData(gd);
		// Added after setText, so the seeded text does not pass through this verify listener.
		_txtName.addVerifyListener(Listeners.VERIFY_ACMEID);

		return parent;
	}

	/**
	 * Returns the seed, or "" without one, unless OK was pressed.
	 */
	public String getNewName() {
		return newName;
	}
	
	// Overridden to save the new name
	protected void okPressed() {
		newName = _txtName.getText();
		super.okPressed();
	}
}
