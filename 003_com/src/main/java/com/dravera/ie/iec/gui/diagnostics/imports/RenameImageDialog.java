package com.dravera.ie.iec.gui.diagnostics.imports;

import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.swing.gui.BaseDialog;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JOptionPane;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

import layout.TableLayout;

@SuppressWarnings({"serial"})
public class RenameImageDialog extends BaseDialog {


	// attributes


	// Dialog state


	protected JLabel _promptLabel;
	protected JTextField _newNameField;

	protected String _renamedImageName;
	protected String _originalImageName;

	protected Vector _currentFilenames;


	// Characters rejected as they are typed or pasted; checked by substring search, so each entry
	// must stay a one-character String.
	protected static Vector ILLEGAL_FILENAME_CHARS = new Vector();

	private static final long serialVersionUID = 1L;

	static {
		ILLEGAL_FILENAME_CHARS.add("*");
		ILLEGAL_FILENAME_CHARS.add("\\");
		ILLEGAL_FILENAME_CHARS.add("/");
		ILLEGAL_FILENAME_CHARS.add(":");
		ILLEGAL_FILENAME_CHARS.add("?");
		ILLEGAL_FILENAME_CHARS.add("\"");
		ILLEGAL_FILENAME_CHARS.add("|");
		ILLEGAL_FILENAME_CHARS.add("<");
		ILLEGAL_FILENAME_CHARS.add(">");
	}



	// constructors


	public RenameImageDialog(Dialog parent) {
		// The fourth argument true is passed on to BaseDialog; processOKAction and
		// processCancelAction both close the dialog themselves.
		super(parent, ResUtils.getResString("IMPORT_DIAG_IMAGE_FILE_RENAME"), (short) 0, true, ResUtils.getNonResStr("HELPTAG_DIA_RENAME_IMAGE_FILE"), ResUtils.getHelpLocation());
	}




	// public methods


	public Component createInputPane() {

		_promptLabel = new JLabel();

		// The field builds its own document so that illegal characters never reach the text,
		// whether typed or pasted.
		_newNameField = new JTextField() {

			private static final long serialVersionUID = 0L;

			protected Document createDefaultModel() {
				return new FilenameDocument();
			}

			final class FilenameDocument extends PlainDocument {

				private static final long serialVersionUID = 0L;

				/**
				 * @see javax.swing.text.PlainDocument#insertString(int, java.lang.String, javax.swing.text.AttributeSet)
				 */
				public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {

					if (str == null) {
						return;
					}

					// Check that the string to insert doesn't contain ANY invalid characters
					// This also verifies that if only one invalid character is given (i.e. no
					// text was already in the field) the character is not entered
					for (int i = 0; i < ILLEGAL_FILENAME_CHARS.size(); i++) {
						// A pasted string holding any illegal character is dropped whole, not
						// filtered, so "ab*c" inserts nothing.
						if (str.indexOf((String) ILLEGAL_FILENAME_CHARS.get(i)) >= 0) {
							return;
						}
					}
					super.insertString(offs, str, a);

				}

			}

		};

		// add a focus listener
		_newNameField.addFocusListener(
				new FocusListener() {

					// Setting the selection start on focus puts the caret at offset 0, so typing
					// begins before the preset name.
					public void focusGained(FocusEvent e) {
						// move the cursor to the beginning of the text in the field
						_newNameField.setSelectionStart(0);
					}

					public void focusLost(FocusEvent e) {
					}

				}
		);

		// One column padded by 6 on each side; rows are 6 top padding, 24 for the label, 2 spacer,
		// 24 for the text field, addressed below as "1,1" and "1,3".
		double[][] sizes = {{6, TableLayout.FILL, 6}, {6,
				24, // Prompt label
				2, // Spacer
				24  // Imagefile name prompt
		}};

		JPanel pnInputPane = new JPanel(new TableLayout(sizes));

		pnInputPane.add(_promptLabel, "1,1");
		pnInputPane.add(_newNameField, "1,3");

		return pnInputPane;

	}



	// Every rejected name resets the field to the original base name, selects it all and returns
	// without closing; only an accepted name sets _renamedImageName.
	public void processOKAction() {

		if (_currentFilenames != null) {

			// set all the strings in _currentFilenames to lower case
			for (int i = 0; i < _currentFilenames.size(); i ++) {
				// The caller's Vector is lower-cased in place, so the caller sees the changed
				// names afterwards.
				_currentFilenames.set(
						i,
						((String) _currentFilenames.get(i)).toLowerCase()
				);
			}
		}

		// Note, the model should already prevent illegal characters from being entered!

		String origSelectedText = _newNameField.getText().trim();

		// test that a name of some sort has been entered
		if (origSelectedText.length() == 0) {

			// display message to the user
			Pilz_JOptionPane.showMessageDialog(
					this,
					ResUtils.getArgString(
						"IMPORT_DIAGS_NO_RENAME_IMAGE_NAME_ENTERED",
						new Object[] {_originalImageName}
					),
					Application.instance().getDialogTitle(),
					JOptionPane.WARNING_MESSAGE
			);

			// reset the field to the original name without its extension
			_newNameField.setText(
					_originalImageName.substring(
							0,
							_originalImageName.indexOf('.')
					)
			);

			// for help and facilitate overwrite in case of multiple fails,
			// move the cursor to the beginning of the text in the field and highlight the text
			_newNameField.setSelectionStart(0);
			// Selecting the whole text lets the next keystroke replace it after a failed attempt.
			_newNameField.setSelectionEnd(_newNameField.getText().length());

			// return immediately, so the dialog does not close
			return;
		}

		// get the copy down to lower case to check against the files in the set
		String newName = origSelectedText.toLowerCase();

		// Add the extension of the initial file onto the end of the newly chosen name
		String imgExt = _originalImageName.substring(
				_originalImageName.lastIndexOf('.')
		).toLowerCase();
		// The extension is taken from the last '.' of the original and lower-cased, so "a.b.PNG"
		// gives ".png"; a typed name already ending with it is not extended again.
		if (!newName.endsWith(imgExt)) {
			newName += imgExt;
			// The user's original casing plus extension is kept only for the "name exists"
			// message.
			origSelectedText += imgExt;
		}

		// test that the name contains at most one "."
		// also, "." may not be at the start of the name
		if (newName.indexOf('.') >= 0 &&
				(newName.indexOf('.') != newName.lastIndexOf('.') ||
				newName.indexOf('.') == 0)) {

			// display message to the user
			Pilz_JOptionPane.showMessageDialog(
					this,
					ResUtils.getArgString(
						"IMPORT_DIAGS_RENAME_IMAGE_INVALID_NAME",
						new Object[] {newName}
					),
					Application.instance().getDialogTitle(),
					JOptionPane.WARNING_MESSAGE
			);

			// reset the field to the original name without its extension
			_newNameField.setText(
					_originalImageName.substring(
							0,
							_originalImageName.indexOf('.')
					)
			);

			// for help and facilitate overwrite in case of multiple fails,
			// move the cursor to the beginning of the text in the field and highlight the text
			_newNameField.setSelectionStart(0);
			// Names with more than one '.', or starting with '.', end up here, such as "x.y"
			// becoming "x.y.png".
			_newNameField.setSelectionEnd(_newNameField.getText().length());

			// return immediately, so the dialog does not close
			return;
		}

		// test that the name entered does not conflict with an existing file
		if (_currentFilenames.contains(newName)) {

			// display message to the user
			Pilz_JOptionPane.showMessageDialog(
					this,
					ResUtils.getArgString(
						"IMPORT_DIAGS_RENAME_IMAGE_NAME_EXISTS",
						new Object[] {origSelectedText}
					),
					Application.instance().getDialogTitle(),
					JOptionPane.WARNING_MESSAGE
			);

			// reset the field to the original name without its extension
			_newNameField.setText(
					_originalImageName.substring(
							0,
							_originalImageName.indexOf('.')
					)
			);

			// for help and facilitate overwrite in case of multiple fails,
			// move the cursor to the beginning of the text in the field and highlight the text
			_newNameField.setSelectionStart(0);
			// A name that matches an existing one, ignoring case, is rejected the same way as an
			// invalid one.
			_newNameField.setSelectionEnd(_newNameField.getText().length());

			// return immediately, so the dialog does not close
			return;
		}
		else {

			// well, name entered is OK - close the dialog
			this._renamedImageName = newName;
			// The stored name is the lower-case one, extension included, such as "Logo" with
			// original "pic.PNG" giving "logo.png".
			setVisible(false);
			dispose();

		}

	}


	/**
	 * @see com.dravera.ie.swing.gui.BaseDialog#processCancelAction()
	 */
	public void processCancelAction() {

		// just quit the modal dialog (nothing entered in case of renaming)
		setVisible(false);
		dispose();
	}



	// originalImageName must contain a '.', otherwise indexOf returns -1 and substring throws;
	// createInputPane must already have run, because the label and field are used here.
	public void showDialog(String originalImageName, Vector currentFilenames) {

		this._currentFilenames = currentFilenames;

		// set the invite description on top of the name input field
		_promptLabel.setText(
				ResUtils.getArgString(
						"IMPORT_PROJECT_IMAGE_ENTER_DIFFERENT_FILENAME",
						new Object[] {originalImageName}
				)
		);

		// preset the name field with the name of the original item
		// (minus file extension)
		_newNameField.setText(
				originalImageName.substring(
						0,
						originalImageName.indexOf('.')
				)
		);

		// move the cursor to the beginning of the text in the field
		_newNameField.setSelectionStart(0);

		// Stored after the field is preset; processOKAction relies on it for the extension and for
		// resets.
		_originalImageName = originalImageName;

		// show the dialog
		pack();
		// ensure the dialog fits on the screen
		Dimension ds = Toolkit.getDefaultToolkit().getScreenSize();
		// Only the width is capped, at 95% of the screen; the height is left as packed.
		if (getSize().width > ds.width) {
			this.setSize(
					(int) (((double) ds.width) * 0.95), // use max 95% of width for dialog
					getSize().height
			);
		}
		this.setLocation(
				(ds.width - getSize().width) / 2, // center horizontally
				(ds.height - getSize().height) / 2 // center vertically
		);
		// setVisible blocks on a modal dialog until OK or Cancel hides it.
		setVisible(true);
	}



	/**
	 * Returns the new image name, or null if no valid name was confirmed
	 */
	public String getRenamedImageName() {
		// Stays null after Cancel, and also if OK never accepted a name.
		return this._renamedImageName;
	}


}
