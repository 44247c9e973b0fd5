/*
 * Collects a new function's name, return type, formal parameters and external flag in a wizard
 * page. The constructor builds `_availableTypes`, a sorted array of property types, namespace
 * types and base types. That array feeds the return-type combo, the parameter type editor and
 * every type lookup. Each Modify event on the name field, return combo or parameter table runs
 * `validate`, which writes the current values into a `DesignAnalysis` held in `_function` and asks
 * the parent wizard to refresh its page titles. `getNewFunction` then sets the scope and external
 * flag on that object.
 */
package ValriLor.ui.views.parts.wizards.functions;

import ValriLor.ui.views.parts.ModifyPropertyDialog;
import ValriLor.ui.views.providers.ParameterContentProvider;
import ValriLor.ui.views.providers.ParameterLabelProvider;
import ValriLor.util.Helper;
import ValriLor.util.Listeners;

import peltaZa.AcmeType;
import peltaZa.core.exceptions.AcmeIllegalNameException;
import peltaZa.core.globals.ConstantTypes;
import peltaZa.designRules.DesignAnalysis;
import peltaZa.designRules.DesignRuleParameter;
import peltaZa.elements.AcmeComponentType;
import peltaZa.elements.AcmeConnectorType;
import peltaZa.elements.AcmeElement;
import peltaZa.elements.AcmeFamily;
import peltaZa.elements.AcmePortType;
import peltaZa.elements.AcmeRoleType;
import peltaZa.properties.AcmePropertyType;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.Vector;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnLayoutData;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.ICellModifier;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CCombo;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

public class NewFunctionSignaturePage extends WizardPage implements Listener
{
	/**
	 * Scope used to look up names for duplicates and types, and set as the finished function's
	 * scope.
	 */
	private AcmeElement _namespace;

	private Text _txtName;
	private Combo _cmbRetType;
	TableViewer _vtblParameters;
	/**
	 * Created lazily by the first `validate` that passes, or by `getNewFunction`; later
	 * validations update the same object.
	 */
	private DesignAnalysis _function;
	/**
	 * Live parameter list: it is the table's input, the New/Remove buttons and cell modifier
	 * change it directly, and `validate` passes it as the formal parameters.
	 */
	Vector _params = new Vector();
	private Button _btnAddParam;
	private Button _btnRemoveParam;

	/**
	 * Order here matches the items of both type combos, so a combo index can be used directly as
	 * an index into this array.
	 */
	private Object[] _availableTypes;

	private static final int NAMECOL = 0;
	private static final int TYPECOL = 1;
	/**
	 * Used both as column header text and as the property keys the cell modifier receives, so the
	 * order must agree with `NAMECOL` and `TYPECOL`.
	 */
	private static final String[] PROPERTIES = { "Name", "Type"};

	/**
	 * Lower category values sort first, so component types precede connector types and so on, with
	 * unrecognised types last.
	 */
	private static int COMP_CAT = 1;
	private static int CONN_CAT = 2;
	private static int PORT_CAT = 3;
	private static int ROLE_CAT = 4;
	private static int SYS_CAT = 5;
	private static int PROP_CAT = 6;
	private static int OTHER_CAT = 7;

	private NewFunctionWizard _parent;
	private String _name;
	private AcmeType _returnType;
	/**
	 * Set by the checkbox and read only when `getNewFunction` builds the result.
	 */
	boolean _isExternal = false;

	public NewFunctionSignaturePage(NewFunctionWizard parentWizard, AcmeElement namespace)
	{
		super("Define function signature");
		_parent = parentWizard;
		_namespace = namespace;

		// Orders types by category first, then case-insensitively by name
		Comparator typeComparator = new Comparator()
		{
			protected int getCategory(AcmeType type)
			{
				int category = -1;
				if (type instanceof AcmeComponentType) category = COMP_CAT;
				else if (type instanceof AcmeConnectorType) category = CONN_CAT;
				else if (type instanceof AcmePortType) category = PORT_CAT;
				else if (type instanceof AcmeRoleType) category = ROLE_CAT;
				else if (type instanceof AcmeFamily) category = SYS_CAT;
				else if (type instanceof AcmePropertyType) category = PROP_CAT;
				else category = OTHER_CAT;
				return category;
			}

			// Returns 0 when either argument is not an `AcmeType`, or when both share a category
			// and names equal ignoring case. A `TreeSet` treats these as duplicates, so of two
			// same-category types named Foo and foo only the first added is kept.
			public int compare(Object first, Object second)
			{
				int result = 0;
				if (first instanceof AcmeType && second instanceof AcmeType)
				{
					// `t0` is the first argument, so a lower category on the first argument gives
					// -1 and sorts it earlier.
					AcmeType t1 = (AcmeType) second;
					AcmeType t0 = (AcmeType) first;
					int typeCategory0 = this.getCategory(t0);
					int typeCategory1 = this.getCategory(t1);
					if (typeCategory1 == typeCategory0)
						return String.CASE_INSENSITIVE_ORDER.compare(t0.getTypeName(), t1.getTypeName());
					else if (typeCategory0 < typeCategory1)
						return -1;
					else if (typeCategory0 > typeCategory1)
						return 1;
				}
				return result;
			}
		};

		// The set uses the comparator for equality, so later additions that compare equal to an
		// existing entry are skipped and earlier sources take precedence.
		SortedSet types = new TreeSet(typeComparator);
		types.addAll(Arrays.asList(ModifyPropertyDialog.getAvailablePropertyTypes(_namespace)));
		types.addAll(Helper.convertAcmeEnumerationToList(_namespace.getAvailableTypes()));
		types.add(ConstantTypes.ELEMENT_BASE_TYPE);
		types.add(ConstantTypes.COMPONENT_BASE_TYPE);
		types.add(ConstantTypes.CONNECTOR_BASE_TYPE);
		types.add(ConstantTypes.PORT_BASE_TYPE);
		types.add(ConstantTypes.SYSTEM_BASE_TYPE);
		types.add(ConstantTypes.ROLE_BASE_TYPE);
		types.add(ConstantTypes.TYPE_REFERENCE_TYPE);

		// Yields the types in comparator order, which fixes the index mapping used by both combos.
		_availableTypes = types.toArray();
	}

	public void createControl(Composite parent)
	{
		Composite top = new Composite(parent, SWT.NONE);
		top.setSize(500, 500);
		GridLayout topLayout = new GridLayout(2,false);
		top.setLayout(topLayout);

		Label nameLabel = new Label(top, SWT.NONE);
		nameLabel.setText("Name:");

		_txtName = new Text(top, SWT.BORDER);
		GridData nameData = new GridData(GridData.FILL_HORIZONTAL);
		_txtName.setLayoutData(nameData);
		// Re-validates on every keystroke so the error message and page completion track the
		// field.
		_txtName.addListener(SWT.Modify, this);
		_txtName.addVerifyListener(Listeners.VERIFY_ACMEID);

		Label retLabel = new Label(top, SWT.NONE);
		retLabel.setText("Returns:");

		_cmbRetType = new Combo(top, SWT.DROP_DOWN|SWT.BORDER);
		GridData returnData = new GridData(GridData.FILL_HORIZONTAL);
		_cmbRetType.setLayoutData(returnData);
		// Items are added in `_availableTypes` order, although `validate` matches the chosen
		// return type by its text rather than its index.
		for (int i = 0; i < _availableTypes.length; i++)
		{
			_cmbRetType.add(((AcmeType)_availableTypes[i]).getTypeName());
		}
		_cmbRetType.addListener(SWT.Modify, this);

		Group params = new Group(top, SWT.BORDER);
		params.setText("Parameters:");
		params.setLayout(new GridLayout(2, false));
		GridData paramsData = new GridData(GridData.GRAB_HORIZONTAL);
		paramsData.horizontalSpan = 4;
		paramsData.horizontalAlignment = GridData.FILL;
		params.setLayoutData(paramsData);

		_vtblParameters = new TableViewer(params,SWT.FULL_SELECTION|SWT.BORDER|SWT.H_SCROLL|SWT.V_SCROLL);

		ParameterContentProvider parameterContentProvider = new ParameterContentProvider();
		_vtblParameters.setContentProvider(parameterContentProvider);
		_vtblParameters.setLabelProvider(new ParameterLabelProvider());
		_vtblParameters.setColumnProperties(PROPERTIES);

		// The table reads the Vector itself, so changes to `_params` show only after a `refresh`.
		_vtblParameters.setInput(_params);

		paramsData = new GridData(GridData.FILL_HORIZONTAL|GridData.VERTICAL_ALIGN_FILL);
		paramsData.verticalSpan = 4;
		paramsData.grabExcessVerticalSpace = true;
		paramsData.grabExcessHorizontalSpace = true;
		final Table table = _vtblParameters.getTable();
		table.setLayoutData(paramsData);
		table.addListener(SWT.Modify, this);
		table.setHeaderVisible(true);
		table.setLinesVisible(true);

		TableColumn nameCol = new TableColumn(table, SWT.CENTER, NAMECOL);
		TableColumn typeCol = new TableColumn(table, SWT.CENTER, TYPECOL);
		nameCol.setText(PROPERTIES[NAMECOL]);
		typeCol.setText(PROPERTIES[TYPECOL]);
		ColumnLayoutData nameColumnData = new ColumnWeightData(50,true);
		ColumnLayoutData typeColumnData = new ColumnWeightData(50,true);
		TableLayout tableLayout = new TableLayout();
		tableLayout.addColumnData(nameColumnData);
		tableLayout.addColumnData(typeColumnData);
		table.setLayout(tableLayout);

		// The modifier is called with the strings from `setColumnProperties`, not column indices.
		_vtblParameters.setCellModifier(new ParameterCellModifier());

		CellEditor[] editors = getParamCellEditors(table);
		_vtblParameters.setCellEditors(editors);
							
		_btnAddParam = new Button(params, SWT.PUSH);
		_btnAddParam.setText("New");
		_btnAddParam.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent evt)
			{
				// New parameters all start with the same name and the explicit any type; no check
				// is made for duplicate names.
				DesignRuleParameter newParam = new DesignRuleParameter("newParam", ConstantTypes.EXPLICIT_ANY_TYPE);
				_params.add(newParam);
				_vtblParameters.refresh();
			}
		});
			
		_btnRemoveParam = new Button(params, SWT.PUSH);
		_btnRemoveParam.setText("Remove");
		_btnRemoveParam.addSelectionListener(new SelectionAdapter()
		{
			public void widgetSelected(SelectionEvent evt)
			{
				DesignRuleParameter param;
				ISelection selection = _vtblParameters.getSelection();
				if(selection instanceof IStructuredSelection)
				{
					IStructuredSelection structuredSelection = (IStructuredSelection)selection;
					// Each selected parameter is removed with `Vector.remove(Object)`, which drops
					// the first equal element.
					for(Iterator i = structuredSelection.iterator(); i.hasNext();)
					{
						param = (DesignRuleParameter)i.next();
						_params.remove(param);
					}
					_vtblParameters.refresh();
				}
			}
		});

		final Button externalButton = new Button(top, SWT.CHECK);
		externalButton.setText("Function is external reference.");
		externalButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e)
			{
				_isExternal = externalButton.getSelection();
			}
		});

		// Runs once before any input. The name is still empty at that point, so the page opens
		// incomplete and shows the prompt to enter a name.
		validate();
		setControl(top);
	}

	private CellEditor[] getParamCellEditors (Table table)
	{
		// Slot 0 edits the name and slot 1 the type, matching `NAMECOL` and `TYPECOL`.
		final CellEditor[] editors = new CellEditor[2];

		// Edits are applied as soon as an editor loses focus
		editors[0] = new AutoApplyTextCellEditor(this, table);
		// Applying on focus loss commits a typed value when the user clicks elsewhere, not only on
		// Enter.
		editors[0].getControl().addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				((AutoApplyTextCellEditor)editors[0]).fireApplyEditorValue();
			}
		});

		// Built in `_availableTypes` order so the combo editor's selection index maps straight
		// back into that array.
		String[] typeNames = new String[_availableTypes.length];
		for (int i = 0; i < _availableTypes.length; i++)
			typeNames[i] = ((AcmeType)_availableTypes[i]).getTypeName();

		editors[1] = new AutoApplyComboCellEditor(this, table, typeNames);
		editors[1].getControl().addFocusListener(new FocusAdapter() {
			public void focusLost(FocusEvent e) {
				((AutoApplyComboCellEditor)editors[1]).fireApplyEditorValue();
			}
		});

		return editors;
	}

	public void handleEvent(Event event)
	{
		validate();
	}

	/**
	 * Checks run in order and stop at the first failure, setting its message and marking the page
	 * incomplete. For example, with name f and return text Foo that matches no type name, the
	 * first two checks pass and the page shows "Foo is not defined as a type in this scope."
	 */
	private boolean validate()
	{
		_name = _txtName.getText();
		if (_name.equals(""))
		{
			setErrorMessage("Enter a name for the function.");
			setPageComplete(false);
			return false;
		}

		if (_namespace.lookupName(_name, false) != null)
		{
			setErrorMessage(_name + " is already defined in this scope.");
			setPageComplete(false);
			return false;
		}

		String type = _cmbRetType.getText();
		if (type.equals(""))
		{
			setErrorMessage("Enter a return type.");
			setPageComplete(false);
			return false;
		}

		Object exists = null;
		int index = 0;
		// Linear, case-sensitive search on type names; the first exact match becomes the return
		// type.
		while (index < _availableTypes.length && exists == null)
		{
			if (((AcmeType)_availableTypes[index]).getTypeName().equals(type))
				exists = _availableTypes[index];
			else
				index++;
		}

		if (exists == null)
		{
			setPageComplete(false);
			setErrorMessage(type + " is not defined as a type in this scope.");
			return false;
		}

		_returnType = (AcmeType)exists;

		setErrorMessage(null);
		setPageComplete(true);

		if (_function == null)
			_function = new DesignAnalysis();

		// A name rejected by `setName` is caught and ignored, so `validate` still returns true.
		try
		{
			_function.setName(_name);
		}
		catch (AcmeIllegalNameException e) { }

		_function.setReturnType(_returnType);
		_function.setFormalParams(_params);

		// The parent wizard updates its titles after each successful validation.
		_parent.setPageTitles();
		
		return true;
	}

	/**
	 * If `validate` never succeeded, the function is built from the last `_name` and `_returnType`
	 * seen, and the return type may still be null. Scope and external flag are set on every call.
	 */
	public DesignAnalysis getNewFunction()
	{
		if (_function == null)
		{
			_function = new DesignAnalysis();
			try
			{
				_function.setName(_name);
			}
			catch (AcmeIllegalNameException e) {}
			_function.setFormalParams(_params);
			_function.setReturnType(_returnType);
		}
		_function.setScope(_namespace);
		_function.setIsExternalAnalysis(_isExternal);
		return _function;
	}

	/**
	 * Connects table cell editing to the `DesignRuleParameter` objects in `_params`.
	 */
	private class ParameterCellModifier implements ICellModifier
	{
		ParameterCellModifier() { }

		/**
		 * Every parameter is editable in both columns.
		 */
		public boolean canModify(Object element, String property)
		{
			DesignRuleParameter parameter;
			if (element instanceof DesignRuleParameter)
			{
				parameter = (DesignRuleParameter)element;
				return true;
			}
			return false;
		}

		/**
		 * The name column yields a String for the text editor. The type column yields an Integer
		 * index into `_availableTypes`, or -1 when the parameter's type name is not in that array,
		 * for instance a type set through the fallback lookup in `modify`. It also re-validates
		 * the page each time a cell is opened.
		 */
		public Object getValue(Object element, String property)
		{
			DesignRuleParameter param;
			boolean foundType;
			int i;
			Object value = null;
			if (element instanceof DesignRuleParameter)
			{
				param = (DesignRuleParameter)element;
				if (property.equals(PROPERTIES[NAMECOL]))
					value = param.getName();
				else if (property.equals(PROPERTIES[TYPECOL]))
				{
					value = param.getType().getTypeName();
					foundType = false;
					i = 0;
					while (i < _availableTypes.length && !foundType)
					{
						if (((AcmeType)_availableTypes[i]).getTypeName().equals(param.getType().getTypeName()))
							foundType = true;
						else
							i++;
					}
		
					if (!foundType)
						value = new Integer(-1);
					else
						value = new Integer(i);
				}
				validate();
			}
			return value;
		}
		
		/**
		 * The viewer passes the `TableItem`, whose data is the `DesignRuleParameter` being edited.
		 */
		public void modify(Object element, String property, Object value)
		{
			DesignRuleParameter param;
			AcmeType type;
			TableItem item;
			int index;
			String val;
			if (element instanceof TableItem)
			{
				item = (TableItem)element;
				param = (DesignRuleParameter)item.getData();
				if (property.equals(PROPERTIES[NAMECOL]))
					param.setName((String)value);
				else if (property.equals(PROPERTIES[TYPECOL]))
				{
					// -1 means the combo has no matching entry; on that path the typed name is
					// looked up in the namespace, then property types, then falls back to any
					// type.
					index = ((Integer)value).intValue();
					if (index != -1)
						param.setType((AcmeType)_availableTypes[index]);
					else
					{
						// An index of -1 carries no name, so the text typed into the combo is read
						// from the editor's control instead.
						val = ((CCombo) _vtblParameters.getCellEditors()[TYPECOL].getControl()).getText();
						type = (AcmeType)_namespace.lookupName(val, true);
						if (type == null)
						{
							type = ModifyPropertyDialog.getPropertyType(val, _namespace);
						}
						if (type == null)
						{
							type = ConstantTypes.EXPLICIT_ANY_TYPE;
						}
						param.setType(type);
					}
				}
				// Refreshes the table so the edited name or type is shown in the row's labels.
				_vtblParameters.refresh();
			}
		}
	}
}
