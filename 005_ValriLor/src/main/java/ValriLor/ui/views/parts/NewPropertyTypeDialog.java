/*
 * A JFace dialog in which the user names a property type, picks its kind (int, float, string,
 * boolean, enum, record, set, sequence or other) and fills in its details, then builds a new
 * AcmePropertyType when OK is pressed. Each radio button stores its kind in _currentSelection and
 * switches a PageBook to that kind's definition page. Enum values come from a comma list, record
 * fields are edited in a table backed by the placeholder RecordType, and set and sequence types
 * take their contained type from a combo. Given an existing type, the dialog preselects its kind
 * and locks the name. setEditable must be called before the dialog area is built, and getNewType
 * is read after OK.
 */
package ValriLor.ui.views.parts;

import ValriLor.util.Utils.AutoApplyComboCellEditor;
import ValriLor.util.Utils.AutoApplyTextCellEditor;

import peltaZa.core.container.AcmeEnumeration;
import peltaZa.core.exceptions.AcmeIllegalNameException;
import peltaZa.elements.AcmeElement;
import peltaZa.properties.AcmePropertyType;
import peltaZa.properties.AcmeRecordField;
import peltaZa.properties.BooleanType;
import peltaZa.properties.EnumType;
import peltaZa.properties.FloatType;
import peltaZa.properties.IntType;
import peltaZa.properties.RecordType;
import peltaZa.properties.SequenceType;
import peltaZa.properties.SetType;
import peltaZa.properties.StringType;

import java.util.StringTokenizer;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.part.PageBook;

/**
 * Class for creating new Acme properties
 */
public class NewPropertyTypeDialog extends Dialog {
	
	// TODO: Add sequence, set, and record type property definition listing dialogs.
	// TODO: Add a property type to table for enum values.  Store them in the entities properties list

	
	private PageBook _fldDefinitions;
	/**
	 * One of the INT..OTHER indexes, read by createNewType. It starts at 0, so with no radio
	 * clicked the dialog builds an IntType.
	 */
	protected int _currentSelection;
	/**
	 * Scope passed to ModifyPropertyDialog both to list type names and to resolve a chosen name
	 * back to a type.
	 */
	protected AcmeElement _scope;
	/**
	 * Set only by the second constructor; when non-null, fillFromOrigType preselects its kind and
	 * disables the name field.
	 */
	protected AcmePropertyType _origPropertyType = null;
	/**
	 * Filled in by createNewType during okPressed and handed out by getNewType.
	 */
	protected AcmePropertyType _newPropertyType = null;
	/**
	 * Record the field table edits. It starts empty under a dummy name and is replaced by the
	 * copy() of the original when an existing record type is shown. createNewType copies its valid
	 * fields into the real type.
	 */
	protected RecordType _recordPlaceholder = new RecordType("__dummy__");
	
	// Dialog widgets
	protected Text _txtName;
	protected Button _btnNewIntType;
	protected Button _btnNewFloatType;
	protected Button _btnNewStringType;
	protected Button _btnNewBooleanType;
	protected Button _btnNewEnumType;
	protected Button _btnNewRecordType;
	protected Button _btnNewSequenceType;
	protected Button _btnNewSetType;
	protected Button _btnNewOtherType;
	/**
	 * A single combo shared by the set, sequence and other pages, because all three map to the
	 * same typeChooser composite.
	 */
	protected Combo _cmbContainedType;
	/**
	 * Table of record fields whose input is _recordPlaceholder.
	 */
	protected TableViewer _recordFields;
	protected Text _txtEnumValues;
	
	// Names used in internal "image" array
	protected static final int INT = 0;
	protected static final int FLOAT = 1;
	protected static final int STRING = 2;
	protected static final int BOOL = 3;
	protected static final int ENUM = 4;
	protected static final int RECORD = 5;
    protected static final int SEQ = 6;
    protected static final int SET = 7;
    /**
     * These constants index both TYPEIMAGE and _pages, so their values must stay in step with the
     * order of TYPEIMAGE.
     */
    protected static final int OTHER = 8;;
	/**
	 * Radio button labels, indexed by the kind constants above.
	 */
	protected static final String[] TYPEIMAGE = {"int",
												"float",
												"string",
												"boolean",
												"enum",
												"record",
												"sequence",
												"set",
												"other"};
	
	// Record editing
	private static final String[] REC_PROPERTIES = { "name", "type"};
	
	/**
	 * Type names from the scope. getValue and modify convert combo indexes through this array, so
	 * it must hold the same names, in the same order, as the type column's combo editor.
	 */
	private String[] _availablePropertyTypes;
	/**
	 * Controls whether the radios, enum text and contained-type combo are enabled, whether record
	 * cells can be edited, and whether the table shows an extra blank row.
	 */
	private boolean _editable = true;
	
	// Pages
	protected Composite[] _pages;

	/**
	 * Records the kind and brings its page to the front; page must be a valid index into _pages.
	 */
	protected void showPage(int page) {
		_currentSelection = page;
		_fldDefinitions.showPage(_pages[page]);
	}
	/**
	 * Generate a new radio button for a list, firing the "showPage" method 
	 * @param radioGroup
	 * @param kind
	 * @return the button
	 */
	protected Button createRadioButton(Group radioGroup,
									 final int kind)
	{
		// The final kind parameter is captured by the listener, so each button switches to its own
		// page.
		Button button =  new Button(radioGroup, SWT.RADIO);
		button.setText(TYPEIMAGE[kind]);
		button.addSelectionListener(
				new SelectionListener() {
					public void widgetSelected(SelectionEvent e) {
						_currentSelection = kind;
						showPage(kind);
					}
					public void widgetDefaultSelected(SelectionEvent e) {}
				}
		);
		return button;
	}
	
	/**
	 * Create the dialog
	 * @param parentShell
	 */
	public NewPropertyTypeDialog(Shell parentShell, AcmeElement scope) {
		super(parentShell);
		_scope = scope;
	}
	
	/**
	 * Create the dialog for modifying a property type.  (We can't *really* modify properties types, but we can create a new one with the same name)
	 * @param parentShell
	 * @param type
	 */
	public NewPropertyTypeDialog(Shell parentShell, AcmeElement scope, AcmePropertyType type) {
		super(parentShell);
		_scope = scope;
		_origPropertyType = type;
	}
	
	
	public AcmePropertyType getNewType() {
		return _newPropertyType;
	}


	protected Control createDialogArea(Composite parent) {
		// Adds the name field, the radio group and the page group to the composite that Dialog
		// provides.
		Composite top =  (Composite)super.createDialogArea(parent);
		GridLayout tgl = new GridLayout(2,false);
		top.setLayout(tgl);
	
		
		Label nameLabel =  new Label(top, SWT.NONE);
		nameLabel.setText("Type Name:");
		_txtName = new Text(top,SWT.BORDER);
		GridData ngd = new GridData(GridData.FILL_HORIZONTAL);
		_txtName.setLayoutData(ngd);	
		
	
		Group radioGroup =  new Group(top, SWT.NONE);
		radioGroup.setText("Type:");
		GridData rgtd = new GridData(GridData.FILL_HORIZONTAL);
		rgtd.horizontalSpan = 4;
		radioGroup.setLayoutData(rgtd);
		radioGroup.setLayout(new RowLayout(SWT.HORIZONTAL));
		_btnNewIntType = createRadioButton(radioGroup, INT);
		_btnNewFloatType = createRadioButton(radioGroup, FLOAT);
		_btnNewStringType = createRadioButton(radioGroup, STRING);
		_btnNewBooleanType = createRadioButton(radioGroup, BOOL);
		_btnNewEnumType = createRadioButton(radioGroup, ENUM);
		_btnNewRecordType = createRadioButton(radioGroup, RECORD);
       	_btnNewSetType = createRadioButton(radioGroup, SET);
		_btnNewSequenceType = createRadioButton(radioGroup, SEQ);
		_btnNewOtherType = createRadioButton(radioGroup, OTHER);
		




		Group pageGroup =  new Group(top, SWT.NONE);
		pageGroup.setText("Definition:");
		pageGroup.setLayout(new FillLayout());
		GridData pggd = new GridData(GridData.FILL_BOTH);
		pggd.horizontalSpan = 4;
		pageGroup.setLayoutData(pggd);
		
		
		// One slot per kind constant, nine in all; several slots share the same composite.
		_pages = new Composite[9];
		
		_fldDefinitions =  new PageBook(pageGroup, SWT.NONE);
		pageGroup.setSize(100,300);
		pggd.heightHint = 300; // the grid layout keeps only the height of the size set here
		
		// Page shared by int, float, string and boolean, which need no further details.
		Composite empty =  new Composite(_fldDefinitions, SWT.NONE);
		empty.setLayout(new FillLayout());
		
		Label mtL = new Label(empty,SWT.NONE);
		mtL.setText("No further details.");
		
		empty.setSize(100,300);
		
		// The type chooser and the enum and record pages must be built before the setEnabled calls
		// below, because those pages create _cmbContainedType, _txtEnumValues and _recordFields.
		Composite typeChooser = createTypeChooser(_fldDefinitions);
		empty.setVisible(false);
		
		_pages[INT] = empty;
		_pages[FLOAT] = empty;
		_pages[STRING] = empty;
		_pages[BOOL] = empty;
		_pages[ENUM] = createEnumPage(_fldDefinitions);
		_pages[RECORD] = createRecordPage(_fldDefinitions);
		_pages[SET] = typeChooser;
		_pages[SEQ] = typeChooser;
		_pages[OTHER] = typeChooser;
		
		// _editable is read once here, so setEditable() must be called before the dialog area is
		// created: an inspected type's dialog is read-only, a new type's is editable.
		_btnNewBooleanType.setEnabled(_editable);;
		_btnNewEnumType.setEnabled(_editable);;
		_btnNewFloatType.setEnabled(_editable);;
		_btnNewIntType.setEnabled(_editable);;
		_btnNewOtherType.setEnabled(_editable);;
		_btnNewRecordType.setEnabled(_editable);;
		_btnNewSequenceType.setEnabled(_editable);;
		_btnNewSetType.setEnabled(_editable);;
		_btnNewStringType.setEnabled(_editable);;
		_txtEnumValues.setEditable(_editable);;
		_cmbContainedType.setEnabled(_editable);;

		
		// Runs last, because it selects buttons and sets the record table's input, which must all
		// exist by now.
		fillFromOrigType();
		return top;
	}

	
	
	/**
	 * Builds the enum page, whose only input is _txtEnumValues; createNewType splits that text on
	 * commas.
	 */
	private Composite createEnumPage(Composite parent) {
		Composite evPage = new Composite(parent,SWT.NONE);
		evPage.setLayout(new GridLayout(2,false));
		Label l =  new Label(evPage, SWT.NONE);
		l.setText("Values:");
		_txtEnumValues = new Text(evPage,SWT.BORDER);
		_txtEnumValues.setToolTipText("Enter a comma separated list of values for the enum");
		_txtEnumValues.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		return evPage;
	}
	
	/**
	 * Shows an existing type. The instanceof checks run from the specific kinds down to the
	 * general AcmePropertyType, so any type not matched earlier lands on the "other" page. A
	 * record type's fields are copied into the placeholder so the table can show them. With no
	 * original, the name defaults to "PropT" and no radio is selected.
	 */
	private void fillFromOrigType() {
		if (_origPropertyType != null) {
			_txtName.setText(_origPropertyType.getTypeName());
			_txtName.setEnabled(false);
			
			// TODO: What about CustomTypes???
			
			// figure out the type
			if (_origPropertyType instanceof IntType) {
				_btnNewIntType.setSelection(true);
				showPage(INT);
			}
			else if (_origPropertyType instanceof FloatType) {
				_btnNewFloatType.setSelection(true);
				showPage(FLOAT);
			}
			else if (_origPropertyType instanceof StringType) {
				_btnNewStringType.setSelection(true);
				showPage(STRING);
			}
			else if (_origPropertyType instanceof BooleanType) {
				_btnNewBooleanType.setSelection(true);
				showPage(BOOL);
			}
			else if (_origPropertyType instanceof RecordType) {
				_btnNewRecordType.setSelection(true);
				_recordPlaceholder = (RecordType)((RecordType)_origPropertyType).copy();
				_recordFields.setInput(_recordPlaceholder);
				showPage(RECORD);
			}
			else if (_origPropertyType instanceof SetType) {
				_btnNewSetType.setSelection(true);
				showPage(SET);
			}
			else if (_origPropertyType instanceof SequenceType) {
				_btnNewSequenceType.setSelection(true);
				showPage(SEQ);
			}
			else if (_origPropertyType instanceof EnumType) {
				_btnNewEnumType.setSelection(true);
				showPage(ENUM);
			}
			else if (_origPropertyType instanceof AcmePropertyType) {
				_btnNewOtherType.setSelection(true);
				showPage(OTHER);
			}
			else
				showPage(INT);		
		}
		else
			_txtName.setText("PropT");
	}
	
	/**
	 * Builds the two-column field editor; column weights of 50 and 50 split the width evenly.
	 */
	private Composite createRecordPage(Composite parent) {
		// Create the list editor widget
		final Composite rgPage = new Composite(parent, SWT.NONE);
		
		rgPage.setLayout(new FillLayout());
		_recordFields = new TableViewer(rgPage,SWT.FULL_SELECTION | SWT.V_SCROLL | SWT.H_SCROLL);
		Table table = _recordFields.getTable();
		table.setHeaderVisible(true);
		table.setLinesVisible(true);
		
		TableColumn nameCol = new TableColumn(table, SWT.LEFT, 0);
		TableColumn typeCol = new TableColumn(table, SWT.LEFT, 1);
		nameCol.setText("Field name");
		typeCol.setText("Field type");
		TableLayout layout = new TableLayout();
		layout.addColumnData(new ColumnWeightData(50, false));
		layout.addColumnData(new ColumnWeightData(50, false));
		table.setLayout(layout);
		
		// The content provider reads fields from the RecordType input. The cell modifier receives
		// the property names set by setColumnProperties, which map column 0 to "name" and column 1
		// to "type".
		_recordFields.setContentProvider(new RecordFieldContentProvider());
		_recordFields.setLabelProvider(new RecordFieldLabelProvider(this));
		_recordFields.setCellModifier(new RecordCellModifier());
		_recordFields.setCellEditors(getCellEditors(_recordFields.getTable()));
		_recordFields.setInput(_recordPlaceholder);
		_recordFields.setColumnProperties(REC_PROPERTIES);

		return rgPage;

	}
	

	/**
	 * Get an array of all the editors, and configure editor listeners.
	 * @param table
	 * @return an array of cell editors
	 */
	private CellEditor[] getCellEditors(final Table table) {
		// Editor 0 edits field names as text; editor 1 picks a type name from a combo whose value
		// is an index. Each focus listener calls fireApplyEditorValue, so an edit is handed to the
		// cell modifier when focus leaves the cell as well as on Enter.
		final CellEditor[] editors =  new CellEditor[2];
		editors[0] = new AutoApplyTextCellEditor(table);
		editors[0].getControl().addFocusListener(
				new FocusAdapter() {
					public void focusLost(FocusEvent e) {
						((AutoApplyTextCellEditor)editors[0]).fireApplyEditorValue();
					}
				}
		);
		
		// Reassigns the shared name array so that the combo items and the index lookups in
		// RecordCellModifier come from the same array.
		_availablePropertyTypes = ModifyPropertyDialog.getAvailablePropertyTypeNames(_scope);
		editors[1] = new AutoApplyComboCellEditor(table,
												  _availablePropertyTypes);
		editors[1].getControl().addFocusListener(
				new FocusAdapter() {
					public void focusLost(FocusEvent e) {
						((AutoApplyComboCellEditor)editors[1]).fireApplyEditorValue();
					}
				}
		);
		return editors;
	}
	
	/**
	 * Builds the contained-type page shared by set, sequence and other.
	 */
	private Composite createTypeChooser(Composite parent) {
		_availablePropertyTypes = ModifyPropertyDialog.getAvailablePropertyTypeNames(_scope);
		Composite tcPage = new Composite(parent,SWT.NONE);
		tcPage.setLayout(new GridLayout(2,false));
		Label l =  new Label(tcPage, SWT.NONE);
		l.setText("Contained type");
		// With READ_ONLY, getText returns only one of the listed names, or an empty string if
		// nothing was picked.
		_cmbContainedType = new Combo(tcPage,SWT.DROP_DOWN | SWT.READ_ONLY);
		_cmbContainedType.setItems(_availablePropertyTypes);
		GridData ctgd = new GridData(GridData.GRAB_HORIZONTAL);
		ctgd.grabExcessHorizontalSpace = true;
		ctgd.horizontalAlignment = SWT.FILL;
		_cmbContainedType.setLayoutData(ctgd);
		return tcPage;
	}
	
	/**
	 * @see org.eclipse.jface.dialogs.Dialog#okPressed()
	 */
	protected void okPressed() {
		// The type is built while the widgets still exist, before super.okPressed closes the
		// dialog.
		createNewType();
		super.okPressed();
	}
	
	/**
	 * Builds _newPropertyType from the selected kind and the name text.
	 */
	private void createNewType() {
		switch (_currentSelection) {
		case INT:
			_newPropertyType = new IntType(_txtName.getText());
			break;
		case FLOAT:
			_newPropertyType = new FloatType(_txtName.getText());
			break;
		case STRING:
			_newPropertyType = new StringType(_txtName.getText());
			break;
		case BOOL:
			_newPropertyType = new BooleanType(_txtName.getText());
			break;
		case ENUM:
		 {
			_newPropertyType = new EnumType(_txtName.getText());
			// StringTokenizer skips empty tokens but keeps spaces, so "a,,b" yields "a" and "b",
			// and "a, b" yields "a" and " b".
			StringTokenizer tokens = new StringTokenizer(_txtEnumValues.getText(), ",");
			while (tokens.hasMoreTokens()) {
				((EnumType)_newPropertyType).addValue(tokens.nextToken());
			}
		 }
		 break;
		case RECORD:
		{
			_newPropertyType = new RecordType(_txtName.getText());
			// Walks the table rows until getElementAt returns null past the end. Rows lacking a
			// name or a type are skipped, which leaves out the editable blank row, since its type
			// is null.
			int index = 0;
			while (_recordFields.getElementAt(index) != null) {
				AcmeRecordField f = (AcmeRecordField)_recordFields.getElementAt(index++);
				if ((f.getName() != null) && (f.getType() != null))
					((RecordType)_newPropertyType).addField(f);
			}
		}
		 break;
		case SEQ:
			// The contained type is resolved from the combo's text through the scope.
			_newPropertyType = new SequenceType(_txtName.getText());
			((SequenceType)_newPropertyType).setSequenceType(ModifyPropertyDialog.getPropertyType(_cmbContainedType.getText(),_scope));
			break;
		case SET:
			_newPropertyType = new SetType(_txtName.getText());
			((SetType)_newPropertyType).setSetType(ModifyPropertyDialog.getPropertyType(_cmbContainedType.getText(),_scope));
			break;
		case OTHER:
			break;
		}
	}
	
	
	/**
	 * Applies table edits to _recordPlaceholder. In editable mode, a field with an empty name and
	 * a null type marks the blank "new field" row.
	 */
	private class RecordCellModifier implements ICellModifier {

		public RecordCellModifier() {
		}

		/**
		 * Every cell is editable exactly when the dialog is editable.
		 */
		public boolean canModify(Object element, String property) {
            return _editable;
		}

		/**
		 * Returns the value a cell editor starts from: the name for the name column, or, for the
		 * type column, the position of the field's type name in _availablePropertyTypes, or -1
		 * when the type is null. For example, with names {int, float} and a field of type float,
		 * it returns 1.
		 */
		public Object getValue(Object element, String property) {
			Object value = "";
			
			if (element instanceof AcmeRecordField) {

				AcmeRecordField f = (AcmeRecordField)element;
				
				if (property.equals(REC_PROPERTIES[0]))
					return f.getName();
				else if (property.equals(REC_PROPERTIES[1])) {
					boolean foundType = false;
					int index = 0;
					if (f.getType() == null) {
						index=-1;				
					}
					else {
						while ((index < _availablePropertyTypes.length) && (!foundType)) {
							if (_availablePropertyTypes[index].equals(f.getType().getTypeName()))
								foundType = true;
							else
								index++;
						}
					}
					value = new Integer(index);
				}
				
			}
			else {
				// We're adding a new field???
				if (property.equals(REC_PROPERTIES[0])) {
					value = "";
				}
				else if (property.equals(REC_PROPERTIES[1])) {
					value = new Integer(-1);	
				}
			}
			
			return value;
		}

		/**
		 * JFace passes the TableItem, whose data is the row's field. Editing the blank row adds a
		 * new field carrying only the entered name or type. Editing an existing name removes the
		 * field by its old name, renames it and adds it back; if the rename is refused, the
		 * unchanged field is added back.
		 */
		public void modify(Object element, String property, Object value) {
			if (element instanceof TableItem) {
				TableItem item = (TableItem)element;
				AcmeRecordField f = (AcmeRecordField)item.getData();
				if (property.equals(REC_PROPERTIES[0])) {
					// set the name
					if (f.getName().equals("") && (f.getType() == null)) {
						AcmeRecordField newF = new AcmeRecordField((String)value,null,null);
						_recordPlaceholder.addField(newF);
					}
					else {
						try {
							_recordPlaceholder.removeField(f.getName());
							f.setName((String)value);
							_recordPlaceholder.addField(f);
						} catch (AcmeIllegalNameException e) {
							_recordPlaceholder.addField(f);
							e.printStackTrace();
						}
	                    
					}
					
				}
				else if (property.equals(REC_PROPERTIES[1])) {
					// set the type
					int index = (Integer)value;
					AcmePropertyType type = null;
					if (index != -1) {
						// The combo's index is turned into a name and then into a type through the
						// scope; -1 leaves the type null.
						String val = _availablePropertyTypes[((Integer)value).intValue()];
						type = ModifyPropertyDialog.getPropertyType(val, _scope);
					}
					if (f.getName().equals("") && (f.getType() == null)) {
						AcmeRecordField newF = new AcmeRecordField("",type,null);
						_recordPlaceholder.addField(newF);
						_recordFields.refresh(true);
					}
					else
						f.setType(type);
					
				}
				// A field left with an empty name and no type is taken out of the record, so
				// clearing both removes that row.
				if (f.getName().equals("") && (f.getType() == null)) {
					_recordPlaceholder.removeField(f);
				}
			}
		
			// The refresh calls getElements again, which rebuilds the rows and appends a fresh
			// blank row.
			_recordFields.refresh(true);
			
			
		}
		

	}
	
    /**
     * Shared zero-length array; getElements always replaces it with a sized array.
     */
    private static final Object[] emptyElements = new Object[0];
    
	private class RecordFieldContentProvider implements IStructuredContentProvider {

		RecordFieldContentProvider() {
			// nothing to do
		}
		
		/**
		 * Lists the input's fields, plus one new blank field when editable, as the row for adding
		 * a field. For example, a record with 2 fields gives 3 rows when editable and 2 when not.
		 */
		public Object[] getElements(Object inputElement) {
			Object[] elements = emptyElements;
			RecordType rt = (RecordType)inputElement;
			AcmeEnumeration fields = rt.getFields();
			int additional = _editable ? 1 : 0;
			elements = new Object[fields.getSize()+additional];
			
			int index = 0;
			while (fields.moreItems()) {
				elements[index++] = fields.getNextItem();
			}
			if (_editable)
			   elements[index]=new AcmeRecordField("",null,null);
			return elements;
		}

		public void dispose() {
			// Nothing to do
		}

		public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
			// Nothing to do
		}

	}
	
	/**
	 * Shows placeholder prompts for a blank name or a null type; no column has an image.
	 */
	private static class RecordFieldLabelProvider extends LabelProvider implements ITableLabelProvider {
		final NewPropertyTypeDialog dialog;
		
		RecordFieldLabelProvider(NewPropertyTypeDialog dialog) {
			this.dialog = dialog;
		}

		public Image getColumnImage(Object element, int columnIndex) {
			return null;
		}

		/**
		 * Columns past index 1 get an empty string.
		 */
		public String getColumnText(Object element, int columnIndex) {
			if (columnIndex == 0) {
                String name = ((AcmeRecordField)element).getName();
                if (name.equals(""))
                	return "<Enter field name>";
                return ((AcmeRecordField)element).getName();
			}
			else if (columnIndex == 1) {
				AcmePropertyType t = ((AcmeRecordField)element).getType();
				if (t != null)
					return t.getTypeName();
				return "<Enter field type>";
			}
			else 
				return "";
		}
		
	}
	
	/**
	 * Must be called before the dialog opens, because createDialogArea reads the flag once.
	 * canModify and getElements read it again on every call.
	 */
	public void setEditable(boolean editable) {
		_editable = editable;
	}


}
