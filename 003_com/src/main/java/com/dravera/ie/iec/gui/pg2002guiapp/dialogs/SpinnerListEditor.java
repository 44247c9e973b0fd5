package com.dravera.ie.iec.gui.pg2002guiapp.dialogs;

import com.dravera.ie.iec.gui.imports.presentation.RenameImportBlockDialog;
import com.dravera.ie.swing.gui.BaseDialog;
import com.dravera.ie.swing.gui.framework.standard.Pilz_TextField;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.ParsePosition;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerListModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * This class is a Pilz-like spinner editor for non-numeric spinners. Only SpinnerListModel is supported as of now.
 */
public class SpinnerListEditor extends JPanel implements ChangeListener, PropertyChangeListener, LayoutManager {
	/**
	 * Panel editor for a JSpinner over a SpinnerListModel that shows values as three-digit,
	 * zero-padded numbers and also acts as its own layout manager.
	 */
	private static final long serialVersionUID = 1L;

	private static final Action DISABLED_ACTION = new DisabledAction();

	protected JSpinner _spinner = null;

	public Pilz_TextField _tf;
	
	private BaseDialog _dialog;
	
	private static final int MAX_NUM = 255;
	
	private static final int MIN_NUM = 1;
	
	public static final int MAX_SYS_DB = 10;

	/**
	 * Constructs a <code>SpinnerListEditor</code>, an editor for
	 * non-numeric types. This <code>ChangeListener</code> is added to
	 * the specified <code>JSpinner</code> with <code>JSpinner.addChangeListener</code>
	 * 
	 * @param spinner
	 *            the spinner whose model <code>this</code> can change to list
	 *            index, a <code>SpinnerListModel</code>
	 * @param dialog
	 *            baseDialog for accessing fields common to PGNewDialog and RenameBlockDialog
	 */
	public SpinnerListEditor(JSpinner spinner, BaseDialog dialog) {
		// Started without a layout because setLayout(this) is only valid after the text field
		// exists.
		super(null);
		_spinner = spinner;
		_dialog = dialog;
		this._tf = new Pilz_TextField();
		this._tf.setHelpLocation("");
		this._tf.setHelpTag("");
		
		this._tf.addPropertyChangeListener(this);
	
		this._tf.setEditable(true);

		// only up to three digit integers may be typed
		this._tf.setDocument(new IntegerDocument());

		add(this._tf);
		setLayout(this);

		_spinner.addChangeListener(this);

		ActionMap actionMap = this._tf.getActionMap();
		if (actionMap != null) {
			// Replacing the spinner's arrow-key actions with a disabled action makes arrow keys in
			// the field do nothing.
			actionMap.put("increment", DISABLED_ACTION);
			actionMap.put("decrement", DISABLED_ACTION);
		}
	}

	/**
	 * Constructs a <code>SpinnerListEditor</code>, an editor for
	 * non-numeric types. This <code>ChangeListener</code> is added to
	 * the specified <code>JSpinner</code> with <code>JSpinner.addChangeListener</code>
	 * 
	 * @param spinner
	 *            the spinner whose model <code>this</code> can change to list
	 *            index, a <code>SpinnerListModel</code>
	 */
	public SpinnerListEditor(JSpinner spinner) {
		this(spinner, null);
	}

	/**
	 * Removes this editor as change listener from the given spinner.
	 */
	public void dismiss(JSpinner spinner) {
		spinner.removeChangeListener(this);
	}

	/**
	 * Returns the <code>JTextField</code> used to display the value of our the
	 * <code>JSpinner</code> model.
	 * 
	 * @return the value of the <code>textField</code> property.
	 */
	public JTextField getTextField() {
		return this._tf;
	}

	/**
	 * Returns the model of the <code>SpinnerListEditor</code>'s <code>JSpinner</code>
	 * ancestor.
	 * 
	 * @return the <code>SpinnerListModel</code> of the ancestor spinner.
	 */
	public SpinnerListModel getModel() {
		return (SpinnerListModel) (this.getSpinner()).getModel();
	}

	/**
	 * Return our JSpinner ancestor. Note that the ancestor hierarchy is
	 * specified by the <code>Component</code>. That is, we depend here on
	 * the fact that <code>JSpinner</code> does not change the
	 * <code>parent</code> property of the editor when it places it inside
	 * the spinner.
	 */
	protected JSpinner getSpinner() {
		// Walks up from this editor and returns null when not yet inside a spinner, which
		// propertyChange treats as construction or disposal.
		for (Component c = this; c != null; c = c.getParent()) {
			if (c instanceof JSpinner)
				return (JSpinner) c;
		}
		return null;
	}

	private Dimension insetSize(Container container) {
		Insets insets = container.getInsets();
		int width = insets.left + insets.right;
		int height = insets.top + insets.bottom;
		return new Dimension(width, height);
	}

	public void stateChanged(ChangeEvent e) {
		JSpinner spinner = (JSpinner) e.getSource();
		String value = spinner.getModel().getValue().toString();
		// List values are shown with three digits, e.g. "7" becomes "007".
		if (value.length() != 3) {
			value = this.padZeros(value);
		}
		getTextField().setText(value);
	}

	public void propertyChange(PropertyChangeEvent e) {
		JSpinner spinner = getSpinner();
		if (spinner == null) {
			//
			// Indicates that this editor's being used
			// for a spinner that's being constructed
			// or disposed.
			//
			return;
		}
		Object source = e.getSource();
		String name = e.getPropertyName();
		if ((source instanceof JTextField) && "value".equals(name)) {
			//
			// When the text field's value is changed,
			// i.e. reaction to keystroke, set the
			// new value of the spinner's model.
			//
			Object lastValue = spinner.getValue();

			// Try to set the new value
			try {
				// The model accepts only values in its list; anything else throws
				// IllegalArgumentException and the old text is restored.
				spinner.setValue(getTextField().getText().trim());
			} catch (IllegalArgumentException iae) {
				// Bad user input, restore lastValue
				try {
					((JTextField) source).setText(lastValue.toString());
				} catch (IllegalArgumentException iae2) {
					// Ignore inability to reset to old value
				}
			}
		}
	}

	/*
	 * Layout Manager Implementation
	 */
	public void addLayoutComponent(String name, Component child) {
	}

	public void removeLayoutComponent(Component child) {
	}

	public Dimension preferredLayoutSize(Container container) {
		Dimension size = insetSize(container);
		if (container.getComponentCount() > 0) {
			Dimension childSize = getComponent(0).getPreferredSize();
			size.width += childSize.width;
			size.height += childSize.height;
		}
		return size;
	}

	public Dimension minimumLayoutSize(Container container) {
		Dimension size = insetSize(container);
		if (container.getComponentCount() > 0) {
			Dimension childSize = getComponent(0).getMinimumSize();
			size.width += childSize.width;
			size.height += childSize.height;
		}
		return size;
	}

	public void layoutContainer(Container container) {
		if (container.getComponentCount() > 0) {
			Insets insets = container.getInsets();
			int width = container.getWidth() - (insets.left + insets.right);
			int height = container.getHeight() - (insets.top + insets.bottom);
			getComponent(0).setBounds(insets.left, insets.top, width, height);
		}
	}

	/**
	 * Sets the raw text, not a padded one, so it must match a list entry exactly.
	 */
	public void commitEdit() throws ParseException {
		getModel().setValue(this.getTextField().getText());
	}

	/**
	 * With no dialog, or a dialog of another type, every number counts as valid.
	 */
	public boolean isBlockNumberValid(String blockNumber) {
		
		if (_dialog == null) {
			return true;
		} else if (_dialog instanceof PGNewBlock || _dialog instanceof PGRenameBlockDialog || _dialog instanceof RenameImportBlockDialog) {
			return this.validateBlockNameNumber(blockNumber); 
		} else {
			return true;
		}
	}
	
	/**
	 * Prepends 3 - length zeros: "7" gives "007", "42" gives "042"; values of three or more
	 * characters are unchanged.
	 */
	public String padZeros(String value) {
		int zeroNum = 0;
		int zerosAdded = 0;
		int valueLength = value.length();
		while (valueLength <= 3) {
			while (zerosAdded < zeroNum) {
				value = "0".concat(value);
				zerosAdded++;
			}
			zeroNum++;
			valueLength++;
		}
		
		return value;
	}

	private boolean validateBlockNameNumber(String blockNumber) {
		// Throws NumberFormatException for empty or non-numeric text.
		int num = new Integer(blockNumber);

		short blkType = this.getBlkType();
		if (blkType == -1) {
			// unknown block type: only numbers strictly between 1 and 255
			if (MAX_NUM <= num || num <= MIN_NUM) {
				return false;
			}
		} else if (blkType == MAX_SYS_DB) {
			if (num > MAX_NUM || num <MAX_SYS_DB) {
				return false;
			}
		} else {
			// we have a range of 1 to 255 for COB/DB
			if (num > MAX_NUM || num < MIN_NUM) {
				return false;
			}
		}

		return true;
	}

	private short getBlkType() {
		if (_dialog instanceof PGNewBlock) {
			return ((PGNewBlock) _dialog).getBlockType();
		} else if (_dialog instanceof PGRenameBlockDialog) {
			return ((PGRenameBlockDialog) _dialog).getBlkType();
		} else if(_dialog instanceof RenameImportBlockDialog) {
			RenameImportBlockDialog dialog = (RenameImportBlockDialog) _dialog;

			if (dialog.getBlockName() != null) {
				return dialog.getBlkType(dialog.getBlockName());
			} 
		}

		// -1 marks an unknown block type, including an import dialog without a block name.
		return -1;

	}
	
	class IntegerDocument extends PlainDocument {
		private NumberFormat  _format = NumberFormat.getIntegerInstance();
		
		public void insertString(int offset, String string, AttributeSet as) throws BadLocationException {
			if (string != null) {
				// The length check runs first, so a fourth character is dropped without the beep.
				if (this.getLength()+string.length() > 3) {
					return;
				}
				String            newValue;
				int                currentLength = this.getLength();
				if (currentLength == 0) {
					newValue = string;
				}
				else {
					String currentContent = this.getText(0, currentLength);
					StringBuffer    currentBuffer = new StringBuffer(currentContent);
					currentBuffer.insert(offset, string);
					newValue = currentBuffer.toString();
				}
				try {
					// Parsing decides acceptance; on failure the insert is refused with a beep.
					ParsePosition position = new ParsePosition(0);
					Object parsed = this._format.parseObject(newValue, position);
					if (parsed == null || position.getIndex() != newValue.length()) {
						throw new ParseException(newValue, position.getIndex());
					}
					super.insertString(offset, string, as);
				} catch (ParseException exception) {
					Toolkit.getDefaultToolkit().beep();
				}
			}
		}

		public void removeUpdate(AbstractDocument.DefaultDocumentEvent chng) {
			super.removeUpdate(chng);
			// The validity result is computed after each deletion but ignored.
			if( chng.getType() == DocumentEvent.EventType.REMOVE) {
				try {
					isBlockNumberValid(this.getText(0, this.getLength()));
				} catch (BadLocationException ble) {
					ble.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Action that is always disabled and does nothing, used to turn off key bindings.
	 */
	private static class DisabledAction implements Action {
		public Object getValue(String key) {
			return null;
		}

		public void putValue(String key, Object value) {
		}

		public void setEnabled(boolean b) {
		}

		public boolean isEnabled() {
			return false;
		}

		public void addPropertyChangeListener(
				PropertyChangeListener listener) {
		}

		public void removePropertyChangeListener(
				PropertyChangeListener listener) {
		}

		public void actionPerformed(ActionEvent ae) {
		}
	}
}
