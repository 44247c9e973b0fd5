package ValriLor.ui.editors.style.parts;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;

/**
 * Asked when a type of a family without a visual style of its own is given a visualization:
 * whether the family gets a new style (selection 1) or the default style it shows now (selection 0).
 */
public class StyleEditPrefDialog extends Dialog {

	private Button _create;
	private int _selection = 0;

	public StyleEditPrefDialog(Shell parent) {
		super(parent);
	}

	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText("Visual style");
	}

	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		area.setLayout(new GridLayout(1, false));
		new Label(area, SWT.NONE).setText("This family does not have a visual style of its own.");
		_create = new Button(area, SWT.RADIO);
		_create.setText("Create a new style");
		_create.setSelection(true);
		new Button(area, SWT.RADIO).setText("Edit the default style");
		return area;
	}

	protected void okPressed() {
		_selection = _create.getSelection() ? 1 : 0;
		super.okPressed();
	}

	public int getSelection() {
		return _selection;
	}
}
