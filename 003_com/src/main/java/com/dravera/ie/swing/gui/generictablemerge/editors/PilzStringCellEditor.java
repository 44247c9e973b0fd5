/*
 * Edits string cells with a bordered text field. The text given to setValue is stored as a
 * baseline, so later checks can mark the table model modified when the text differs. A second
 * constructor swaps in a supplied document and registers this editor for that document's undoable
 * edits. shouldNotify reports whether document notifications are wanted: the flag is off after
 * construction and turned on each time an editing component is requested.
 */
package com.dravera.ie.swing.gui.generictablemerge.editors;

import com.dravera.ie.iec.gui.pg2002guiapp.PGApplicationDefaults;
import com.dravera.ie.iec.gui.symboltableeditor.IPilzModifiedStateListener;
import com.dravera.ie.iec.gui.undo.TableFieldEditListener;
import com.dravera.ie.swing.gui.generictablemerge.IPilzCellData;
import com.dravera.ie.swing.gui.generictablemerge.IPilzTableModel;
import com.dravera.ie.swing.gui.generictablemerge.PilzGenericTable;
import com.dravera.ie.swing.gui.generictablemerge.PilzResourceStringAdapter;
import com.dravera.ie.swing.gui.generictablemerge.PilzStringCellData;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.KeyEvent;
import java.util.EventObject;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.border.LineBorder;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.JTextComponent;

public class PilzStringCellEditor extends PilzCellEditor implements IPilzModifiedStateListener {
	private PilzStringCellData _oldValue;
	private IPilzTableModel _model;
	private CellEditorTextField textField;

	private String _modelValue;

	/**
	 * Public and static, so every editor shares these borders; PilzImageLocationEditor also uses
	 * cellBorder.
	 */
	public static LineBorder cellBorder = new LineBorder(Color.BLACK, 1);
	/**
	 * Empty insets of 2 top, 2 left, 1 bottom and 9 right.
	 */
	public static Border innerBorder = new EmptyBorder(2, 2, 1, 9);

	/**
	 * Read through shouldNotify.
	 */
	private boolean _useDocumentListener;

	public boolean shouldNotify()
	{
		return getUseDocumentListener();
	}

	public PilzStringCellEditor(PilzGenericTable table)
	{
		super(table, new CellEditorTextField(cellBorder, innerBorder));
		textField = (CellEditorTextField) getComponent();
		// Editing starts on a double click.
		setClickCountToStart(2);
		textField.addActionListener(this);
		initialise();
	}

	public PilzStringCellEditor(PilzGenericTable table, Document doc)
	{
		// this(table) already calls initialise; the second call below resets the flag again after
		// the document is swapped.
		this(table);
		if (doc != null)
		{
			// The supplied document replaces the field's own, so the field shows and edits
			// whatever text that document holds.
			textField.setDocument(doc);
			textField.setFont(PGApplicationDefaults.getSoleInstance()
					.getDefaultTextFont());
			Document document = textField.getDocument();
			if (document != null)
			{
				//listen for undoable edits
				TableFieldEditListener listener = new TableFieldEditListener(
						(JTextField) textField);
				// Registers this editor for undoable edits of the supplied document.
				document.addUndoableEditListener(this);
			}
		}
		initialise();
	}

  /**
   * update the modified status if required
   */
  public void updateModifedStatus()
  {
    // Nothing happens while _modelValue or _model is unset.
    if (_modelValue != null && _model != null &&
        !_modelValue.equals( (String) getCellEditorValue()))
    {
      // Only ever sets the flag; matching text never clears an earlier modification.
      _model.setModified(true);
    }
  }

	//==========================================================================
	//implementation of Table Cell Editor
	//==========================================================================

	public Component getPilzTableCellEditorComponent(JTable table, Object value,
			boolean isSelected, int row, int column)
	{
		this.setUseDocumentListener(true);

		Object objValue = value;
		IPilzCellData data = null;

		if (value instanceof IPilzCellData)
		{
			data = (IPilzCellData) value;
			objValue = data.getValue();
		}

		if (table instanceof PilzGenericTable)
		{
			// _table and _model are replaced only when the types match; otherwise the previous
			// ones stay.
			_table = (PilzGenericTable) table;
		}

		//update the model
		if (table.getModel() instanceof IPilzTableModel)
		{
			_model = (IPilzTableModel) table.getModel();
		}

		setValue(value);
		// The caret moves to the start only when the value came as IPilzCellData; after setValue,
		// which leaves it at the end of the new text.
		if (data != null)
		{
			((JTextComponent) getComponent()).setCaretPosition(0);
		}
		// The border is reset on every call.
		textField.setBorder(PilzStringCellEditor.cellBorder);

		return getComponent();
	}

	public Object getCellEditorValue()
	{
		return textField.getText();
	}

	protected void setUseDocumentListener(boolean useID)
	{
		this._useDocumentListener = useID;
	}

	protected void initialise()
	{
		this._useDocumentListener = false;
	}

	public void setValue(Object value)
	{
    ( (JTextField)getComponent()).
        setText( (value != null) ? value.toString() : "");
    // null becomes an empty baseline, matching the empty text shown.
    _modelValue = (value != null) ? value.toString() : "";
	}

	protected boolean getUseDocumentListener()
	{
		return _useDocumentListener;
	}

	public boolean shouldSelectCell(EventObject event)
	{
		return true;
	}

	public boolean isKeyStrokeOK(KeyEvent event)
	{
    	String validChars = "";

		String displayString = PilzResourceStringAdapter.getResourceString(
      "GENERIC_TABLE_VALID_STRING_CHARACTERS");

    validChars = displayString;

		// A key passes only if its character is in the GENERIC_TABLE_VALID_STRING_CHARACTERS
		// resource.
		if (validChars.indexOf(event.getKeyChar()) != -1)
		{
			return true;
		}
		else
		{
			return false;
		}

	}

	public void handlePossibleChange(IPilzTableModel model, Document document)
	{
		String value = null;

		try
		{
			value = document.getText(0, document.getLength());
		} catch (BadLocationException ex)
		{
		}

		// A failed read leaves value null, which counts as a change. The baseline comes from
		// getModelValueAsString, which subclasses may override; equal text rewrites the model's
		// current flag.
		String modelValue = getModelValueAsString();
		if (modelValue != null)
		{
			if (modelValue.equals(value))
			{
				model.setModified(model.isModified());
			} else
			{
				model.setModified(true);
			}
		}
	}

	/**
	 * The text stored by the last setValue call, or null before any call.
	 */
	protected String getModelValueAsString()
	{
		return this._modelValue;
	}
}
