/*
 * Shows a dialog that asks for a name and a choice of types, then builds a new Acme element of the
 * kind given by the class argument. The constructor keeps the offered types in a sorted set, and
 * createDialogArea lays out the name field and a table that fillTypeList fills with one row per
 * type. validate runs on each name change and once when the buttons exist, enabling OK only for a
 * non-empty name not yet found in the scope. On OK, the selected rows are turned into the element,
 * which callers read through getNewElement.
 */
package ValriLor.ui.views.parts;

import ValriLor.util.Helper;
import ValriLor.util.Listeners;
import ValriLor.util.Utils;

import peltaZa.AcmeType;
import peltaZa.core.container.AcmeEnumeration;
import peltaZa.designRules.Scope;
import peltaZa.elements.AcmeComponent;
import peltaZa.elements.AcmeConnector;
import peltaZa.elements.AcmeElement;
import peltaZa.elements.AcmeElementType;
import peltaZa.elements.AcmeGroup;
import peltaZa.elements.AcmePort;
import peltaZa.elements.AcmeRole;
import peltaZa.elements.AcmeSystem;

import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;

import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.jface.viewers.ColumnWeightData;
import org.eclipse.jface.viewers.TableLayout;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

public class NewElementDialog extends TitleAreaDialog {

    AcmeElement _element;
    Table _addTypeList;
    Text _name;
    Composite _parent;
    /**
     * Stays null when no type enumeration is given, in which case the table is left empty.
     */
    SortedSet _types;
    Class _clazz;
	private Scope _scope;

    public NewElementDialog (Shell shell, AcmeEnumeration types, Class clazz, Scope scope) {
        super(shell);
        if (types != null) {
            // A TreeSet keeps only one of any types that the comparator reports as equal, and it
            // sets the row order of the table.
            _types = new TreeSet(new Utils.AcmeElementNameComparator());
            _types.addAll(Helper.convertAcmeEnumerationToList(types.castToAcmeSetVector().enumerate()));
        }
        _clazz = clazz;
        _scope = scope;
    }

    protected Control createDialogArea (Composite parent) {
        Composite top = (Composite) super.createDialogArea(parent);
        top.setLayout(new GridLayout(1,false));
        _parent = new Composite(top, SWT.NONE);
        _parent.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
        GridLayout gl = new GridLayout(2,false);
        _parent.setLayout(gl);
        Label l = new Label (_parent, SWT.NONE);
        l.setText("Name: ");
        _name = new Text (_parent, SWT.SINGLE | SWT.BORDER);
        GridData gd1 = new GridData(GridData.FILL_HORIZONTAL);
        _name.setLayoutData(gd1);
        _name.addVerifyListener(Listeners.VERIFY_ACMEID);
        _name.addModifyListener(new ModifyListener () {
            public void modifyText (ModifyEvent evt) {
                validate();
            }
        });
		Label l2 = new Label (_parent, SWT.NONE);
		l2.setText("Select types:");
        GridData gd3 = new GridData();
        gd3.horizontalSpan = 4;
        l2.setLayoutData(gd3);
        int style = SWT.MULTI | SWT.H_SCROLL | SWT.V_SCROLL | SWT.BORDER;
        style |= getCheck();

        _addTypeList = new Table (_parent, style);
        _addTypeList.setSize(300,100);
        _addTypeList.addMouseListener(new MouseListener () {
            public void mouseDoubleClick(MouseEvent e){}
            public void mouseDown(MouseEvent e){}
            public void mouseUp(MouseEvent e) {
                // Only selected rows reach constructNewElement, so a mouse release on a checked
                // row also selects it; checking a box alone would otherwise not include that type.
                if (e.widget == _addTypeList) {
                    TableItem item = _addTypeList.getItem(new Point(e.x, e.y));
                    if (item != null && item.getChecked()) {
                        _addTypeList.select(_addTypeList.indexOf(item));
                    }
                }
            }
        });
        new TableColumn(_addTypeList, SWT.LEFT, 0);
        TableLayout tl = new TableLayout();
        ColumnWeightData cwd = new ColumnWeightData(100);
        tl.addColumnData(cwd);
        _addTypeList.setLayout(tl);
        GridData gd2 = new GridData(GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL);
        gd2.horizontalAlignment = GridData.FILL;
        gd2.horizontalSpan = 4;
        gd2.verticalAlignment = GridData.FILL;
        gd2.heightHint = 100; // the height of the list's size set above, which the grid layout keeps
        _addTypeList.setLayoutData(gd2);
        fillTypeList();
        return _parent;
    }

    // Every element kind except systems gets check boxes in the type list
    private int getCheck() {
        Class c = _clazz;
        if ( c != AcmeSystem.class ) return SWT.CHECK;
        else return SWT.NONE;
    }

    private void fillTypeList() {
        if (_types == null) return;
        for (Iterator i = _types.iterator(); i.hasNext();) {
            AcmeElementType type = (AcmeElementType) i.next();
            TableItem item = new TableItem(_addTypeList, SWT.NONE);
            item.setText(((AcmeType)type).getTypeName());
            // Each row carries its type object so constructNewElement can read it back from the
            // selected item.
            item.setData(type);
        }
    }

    protected void okPressed() {
        String name = _name.getText();
        // In SWT these entries are the selected TableItem rows, which constructNewElement casts
        // back.
        Object[] selections = _addTypeList.getSelection();
        // The element is only built on OK, so getNewElement returns null when the dialog was
        // cancelled.
        _element = constructNewElement(name, selections);
        super.okPressed();
    }

    public AcmeElement getNewElement() {
        return _element;
    }

    /**
     * Every selected type becomes a declared type; only some also become instantiated. For
     * example, a component with row A selected and checked and row B selected but unchecked gets
     * declared A and B but instantiates only A.
     */
    private AcmeElement constructNewElement(String name, Object[] selections) {
        AcmeElement element = null;
        Class clazz = _clazz;
        if (clazz == AcmeSystem.class) element = new AcmeSystem(name);
        else if (clazz == AcmeComponent.class) element = new AcmeComponent(name);
        else if (clazz == AcmeConnector.class) element = new AcmeConnector(name);
        else if (clazz == AcmeRole.class) element = new AcmeRole(name);
        else if (clazz == AcmePort.class) element = new AcmePort(name);
        else if (clazz == AcmeGroup.class) element = new AcmeGroup(name);
        for (int i = 0; i < selections.length; i++) {
            TableItem item = (TableItem) selections[i];
            AcmeElementType type = (AcmeElementType) item.getData();
            element.addDeclaredType(type);
            // System tables have no check boxes, so getChecked is false there and every selected
            // type of a system is instantiated through this branch.
            if (!item.getChecked()) {
                Class c = _clazz;
                if ( c == AcmeSystem.class ) element.addInstantiatedType(type);
            }
            else element.addInstantiatedType(type);
            // This runs after each type is added, once per selected row, rather than once after
            // the loop.
            element.instantiateElements();
        }
        return element;
    }

    protected Control createButtonBar (Composite parent) {
        Control c = super.createButtonBar(parent);
        // The OK button exists only after the superclass builds the button bar, so the first
        // validation is done here and the dialog opens with OK disabled while the name is empty.
        validate();
        return c;
    }

    private void validate() {
        String name = _name.getText();
        if (name == null || name.equals("")) {
            getButton(OK).setEnabled(false);
            setErrorMessage("The name cannot be empty");
        }
        else if (_scope.lookupName(name, false) != null) {
        	setErrorMessage("There is a duplicate name already defined");
            getButton(OK).setEnabled(false);
        }
        else {
            setErrorMessage(null);
            // The name is known to be non-empty on this branch, so OK is enabled.
            getButton(OK).setEnabled(_name.getText().length() > 0);
        }
    }
}
