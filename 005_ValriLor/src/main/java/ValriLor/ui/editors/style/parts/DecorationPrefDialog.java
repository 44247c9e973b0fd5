/*
 * Asks whether a shape's decoration is an image or a text, and for that text. The choices are
 * copied into fields only in okPressed, so before the dialog is opened, or after Cancel,
 * getSelection and getText return 0 and the empty string.
 */
package ValriLor.ui.editors.style.parts;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Asks whether a decoration of a shape is an image (selection 1) or a text (selection 0), and
 * the text.
 */
public class DecorationPrefDialog extends Dialog {

	private Button _image;
	private Text _text;
	private int _selection = 0;
	private String _value = "";

	public DecorationPrefDialog(Shell parent) {
		super(parent);
	}

	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText("Decoration");
	}

	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		area.setLayout(new GridLayout(2, false));
		_image = new Button(area, SWT.RADIO);
		_image.setText("Image");
		_image.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, 2, 1));
		final Button text = new Button(area, SWT.RADIO);
		text.setText("Text:");
		// Text starts selected, so the text field starts enabled.
		text.setSelection(true);
		_text = new Text(area, SWT.BORDER);
		_text.setLayoutData(new GridData(200, SWT.DEFAULT));
		text.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				// SWT sends a selection event to a radio button when it becomes unselected as
				// well, so choosing Image disables the field and choosing Text enables it again.
				_text.setEnabled(text.getSelection());
			}
		});
		return area;
	}

	protected void okPressed() {
		_selection = _image.getSelection() ? 1 : 0;
		// The field's text is read even when Image was chosen.
		_value = _text.getText();
		super.okPressed();
	}

	public int getSelection() {
		return _selection;
	}

	public String getText() {
		return _value;
	}
}
