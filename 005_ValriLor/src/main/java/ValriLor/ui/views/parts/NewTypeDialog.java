/*
 * Asks for a new type's name and its supertypes, then builds the type by reflection from the class
 * given, which must have a public constructor taking a String. The candidate supertypes are kept
 * sorted by name and shown in a multi-select table whose rows carry the type objects. Each change
 * to the name revalidates it against emptiness and against names already in the scope, which
 * updates the error message and the OK button. OK constructs the type and adds the selected
 * supertypes, and getNewType then returns it.
 */
package ValriLor.ui.views.parts;

import ValriLor.util.Listeners;
import ValriLor.util.Utils;

import peltaZa.AcmeType;
import peltaZa.designRules.Scope;
import peltaZa.elements.AcmeElementType;

import java.util.Iterator;
import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

/**
 * Dialog that asks for a name and the super types of a new type, then builds a type of the kind
 * given by the class passed in (a class with a constructor taking the name).
 */
public class NewTypeDialog extends TitleAreaDialog {

	/**
	 * The set is ordered by the name comparator from Utils, so the table lists supertypes in that
	 * order, and entries that compare as equal are kept only once.
	 */
	private final SortedSet _supers = new TreeSet(new Utils.AcmeElementNameComparator());

	private final Class _clazz;

	private final Scope _scope;

	private Text _name;

	private Table _superList;

	private AcmeElementType _type;

	/**
	 * A null supers list leaves the table empty, and a null scope skips the duplicate-name check.
	 */
	public NewTypeDialog(Shell shell, List supers, Class clazz, Scope scope) throws ClassNotFoundException {
		super(shell);
		if (supers != null) {
			_supers.addAll(supers);
		}
		_clazz = clazz;
		_scope = scope;
	}

	protected Control createDialogArea(Composite parent) {
		Composite top = (Composite) super.createDialogArea(parent);
		Composite body = new Composite(top, SWT.NONE);
		body.setLayoutData(new GridData(GridData.FILL_BOTH));
		body.setLayout(new GridLayout(2, false));
		new Label(body, SWT.NONE).setText("Name: ");
		_name = new Text(body, SWT.SINGLE | SWT.BORDER);
		_name.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
		// The verify listener filters what may be typed into the name, and the modify listener
		// then rechecks the whole name after every change.
		_name.addVerifyListener(Listeners.VERIFY_ACMEID);
		_name.addModifyListener(e -> validate());
		Label supers = new Label(body, SWT.NONE);
		supers.setText("Select super types:");
		GridData span = new GridData();
		span.horizontalSpan = 2;
		supers.setLayoutData(span);
		_superList = new Table(body, SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER);
		GridData fill = new GridData(GridData.FILL_BOTH);
		fill.horizontalSpan = 2;
		fill.heightHint = 100;
		_superList.setLayoutData(fill);
		for (Iterator i = _supers.iterator(); i.hasNext();) {
			AcmeType type = (AcmeType) i.next();
			TableItem item = new TableItem(_superList, SWT.NONE);
			item.setText(type.getTypeName());
			item.setData(type);
		}
		return body;
	}

	protected Control createButtonBar(Composite parent) {
		Control bar = super.createButtonBar(parent);
		// the OK button exists only now: it stays disabled until a valid name is typed
		validate();
		return bar;
	}

	private void validate() {
		String name = _name.getText();
		String error = null;
		if (name.length() == 0) {
			error = "The name cannot be empty";
		} else if (_scope != null && _scope.lookupName(name, false) != null) {
			error = "There is a duplicate name already defined";
		}
		setErrorMessage(error);
		// OK is enabled exactly when no error message is set.
		getButton(OK).setEnabled(error == null);
	}

	protected void okPressed() {
		try {
			// Any failure in finding or calling the constructor, including an exception thrown by
			// the constructor itself, keeps the dialog open with the error shown in the title
			// area.
			_type = (AcmeElementType) _clazz.getConstructor(new Class[] { String.class }).newInstance(new Object[] { _name.getText() });
		} catch (Exception e) {
			setErrorMessage("Cannot make a " + _clazz.getName() + ": " + e);
			return;
		}
		TableItem[] selection = _superList.getSelection();
		for (int i = 0; i < selection.length; i++) {
			// Each row's data is the type object stored in createDialogArea, so no lookup by name
			// is needed.
			_type.addSuperType((AcmeElementType) selection[i].getData());
		}
		super.okPressed();
	}

	/** The new type, null until OK has been pressed. */
	public AcmeElementType getNewType() {
		return _type;
	}
}
