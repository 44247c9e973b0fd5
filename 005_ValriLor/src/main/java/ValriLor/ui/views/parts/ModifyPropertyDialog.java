package ValriLor.ui.views.parts;

import peltaZa.armaniParser.DesignParser;
import peltaZa.armaniParser.ParseException;
import peltaZa.core.container.AcmeEnumeration;
import peltaZa.designRules.Scope;
import peltaZa.elements.AcmeElement;
import peltaZa.properties.AcmeProperty;
import peltaZa.properties.AcmePropertyType;
import peltaZa.properties.AcmePropertyValue;
import peltaZa.properties.StringType;
import peltaZa.typeManagement.AcmeTypeManager;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * Edits a property: its name and type (when the details may be changed) and its value (when the
 * value may be changed). The value is read as in a design and must fit the type.
 */
public class ModifyPropertyDialog extends Dialog {

	public static final int MODIFY_DETAILS = 1;
	public static final int MODIFY_VALUE = 2;

	private static final String[] BASIC_TYPES = { "int", "float", "boolean", "string", "set{}", "sequence<>", "record[]" };

	private final AcmeProperty _property;
	private final int _flags;
	private Text _txtName;
	private Combo _cmbType;
	private Text _txtValue;

	public String _propertyName;
	public AcmePropertyType _propertyType;
	public AcmePropertyValue _propertyValue;

	public ModifyPropertyDialog(Shell parent, AcmeProperty property, int flags) {
		super(parent);
		_property = property;
		_flags = flags;
		_propertyName = property.getName();
		_propertyType = property.getType();
		_propertyValue = property.getValue();
	}

	/** The scope the property's types are looked up in. */
	private Scope scope() {
		Object scope = _property.getScope();
		return scope instanceof Scope ? (Scope) scope : null;
	}

	/** The property types usable in the scope: the basic ones, then the declared ones. */
	public static AcmePropertyType[] getAvailablePropertyTypes(Scope scope) {
		String[] names = getAvailablePropertyTypeNames(scope);
		List types = new ArrayList();
		for (int i = 0; i < names.length; i++) {
			AcmePropertyType type = getPropertyType(names[i], scope);
			if (type != null)
				types.add(type);
		}
		return (AcmePropertyType[]) types.toArray(new AcmePropertyType[types.size()]);
	}

	/** The names of the property types usable in the scope: the basic ones, then the declared ones. */
	public static String[] getAvailablePropertyTypeNames(Scope scope) {
		List names = new ArrayList();
		for (int i = 0; i < BASIC_TYPES.length; i++)
			names.add(BASIC_TYPES[i]);
		if (scope instanceof AcmeElement) {
			AcmeEnumeration e = ((AcmeElement) scope).getAvailableTypes();
			while (e.moreItems()) {
				Object type = e.getNextItem();
				if (type instanceof AcmePropertyType && !names.contains(((AcmePropertyType) type).getTypeName()))
					names.add(((AcmePropertyType) type).getTypeName());
			}
		}
		return (String[]) names.toArray(new String[names.size()]);
	}

	/** The property type of that name (or written form) in the scope, or null when it cannot be read. */
	public static AcmePropertyType getPropertyType(String name, Scope scope) {
		try {
			return DesignParser.parsePropertyType(name, scope);
		} catch (ParseException e) {
			return null;
		}
	}

	/** The meta-properties of the property, unchanged by the dialog. */
	public List getMetaProperties() {
		List meta = new ArrayList();
		AcmeEnumeration e = _property.getProperties();
		while (e.moreItems())
			meta.add(((AcmeProperty) e.getNextItem()).copy());
		return meta;
	}

	protected void configureShell(Shell shell) {
		super.configureShell(shell);
		shell.setText("Property " + (_property.getName() == null ? "" : _property.getName()));
	}

	protected Control createDialogArea(Composite parent) {
		Composite area = (Composite) super.createDialogArea(parent);
		area.setLayout(new GridLayout(2, false));
		new Label(area, SWT.NONE).setText("Name:");
		_txtName = new Text(area, SWT.BORDER);
		_txtName.setText(_propertyName == null ? "" : _propertyName);
		_txtName.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		_txtName.setEnabled((_flags & MODIFY_DETAILS) != 0);
		new Label(area, SWT.NONE).setText("Type:");
		_cmbType = new Combo(area, SWT.DROP_DOWN);
		_cmbType.setItems(getAvailablePropertyTypeNames(scope()));
		_cmbType.setText(_propertyType == null ? "" : _propertyType.getTypeName());
		_cmbType.setEnabled((_flags & MODIFY_DETAILS) != 0);
		new Label(area, SWT.NONE).setText("Value:");
		_txtValue = new Text(area, SWT.BORDER);
		_txtValue.setText(_propertyValue == null ? "" : _propertyValue.toString());
		_txtValue.setLayoutData(new GridData(300, SWT.DEFAULT));
		_txtValue.setEnabled((_flags & MODIFY_VALUE) != 0);
		return area;
	}

	protected void okPressed() {
		String name = _txtName.getText().trim();
		// the property list shows and edits a property's type: a property always has one
		AcmePropertyType type = getPropertyType(_cmbType.getText().trim(), scope());
		if (type == null) {
			MessageDialog.openError(getShell(), "Property", _cmbType.getText().trim().length() == 0 ? "Enter a type."
					: "Unknown type " + _cmbType.getText());
			return;
		}
		AcmePropertyValue value = null;
		String text = _txtValue.getText().trim();
		if (text.length() > 0) {
			if (type instanceof StringType && !text.startsWith("\""))
				text = "\"" + text + "\"";
			try {
				value = PropertyValueInspector.getPropertyValue(text);
			} catch (ParseException e) {
				MessageDialog.openError(getShell(), "Property", "The value cannot be read: " + e.getMessage());
				return;
			}
			if (!AcmeTypeManager.typecheckProperty(type, value)) {
				MessageDialog.openError(getShell(), "Property", "The value " + text + " is not of type " + type.getTypeName());
				return;
			}
		}
		_propertyName = name;
		_propertyType = type;
		_propertyValue = value;
		super.okPressed();
	}
}
