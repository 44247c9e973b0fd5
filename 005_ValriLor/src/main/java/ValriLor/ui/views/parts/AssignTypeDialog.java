/*
 * A JFace dialog for editing either the declared and instantiated types of an Acme element or the
 * supertypes of an element type, by moving type names between an available list and a checkable
 * current-types tree. The constructor used picks the mode by setting one target and nulling the
 * other. createDialogArea copies the target's types into the _declared and _instantiated vectors,
 * fills the available list filtered by element kind, and wires the >> and << buttons to
 * copyTypesInto and moveTypesOutOf. The >> button edits only the vectors, while << also removes
 * types from the target at once. okPressed then compares the vectors with the target and fills the
 * four public sets for the caller.
 */
package ValriLor.ui.views.parts;

import peltaZa.AcmeObject;
import peltaZa.AcmeType;
import peltaZa.core.container.AcmeEnumeration;
import peltaZa.core.filters.AcmeObjectFilter;
import peltaZa.core.filters.ComponentTypeEnumFilter;
import peltaZa.core.filters.ConnectorTypeEnumFilter;
import peltaZa.core.filters.PortTypeEnumFilter;
import peltaZa.core.filters.RoleTypeEnumFilter;
import peltaZa.elements.AcmeComponent;
import peltaZa.elements.AcmeComponentType;
import peltaZa.elements.AcmeConnector;
import peltaZa.elements.AcmeConnectorType;
import peltaZa.elements.AcmeElement;
import peltaZa.elements.AcmeElementType;
import peltaZa.elements.AcmePort;
import peltaZa.elements.AcmePortType;
import peltaZa.elements.AcmeRole;
import peltaZa.elements.AcmeRoleType;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.layout.RowLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeItem;

/**
 * Dialog for assigning types to elements or supertypes to element types
 */
public class AssignTypeDialog extends Dialog {

    // The element to which types are assigned
    AcmeElement _targetElement = null;
    /**
     * Element type whose supertypes are edited; the constructors set either this or _targetElement
     * and null the other, and most methods branch on which one is non-null.
     */
    AcmeElementType _targetElementType = null;
     
    /**
     * The scope whose available types are offered when assigning
     * types to an element
     */
    AcmeElement _scope;

    /**
     * List of available types 
     */
    List _availableTypeList;
    /**
     * The copy into button
     */
    Button _copyIntoButton;

    /**
     * The move out of button
     */
    Button _moveOutOfButton;

    /**
     * Tree of current types (on the target element)
     */
    Tree _currentTypeList;

    /**
     * The list of currently declared types
     */
    Vector _declared;
    /**
     * The list of currently instantiated types
     */
    Vector _instantiated;

    /**
     * Results filled only by okPressed, for the caller to read after the dialog returns; they hold
     * AcmeElementType objects to add to or remove from the target.
     */
    public Set /*<AcmeElementType>*/ declAdditions = new HashSet();
    public Set /*<AcmeElementType>*/ declDeletions = new HashSet();
    /**
     * Instantiated-type changes apply only in element mode; in supertype mode these two sets stay
     * empty.
     */
    public Set /*<AcmeElementType>*/ instAdditions = new HashSet();
    public Set /*<AcmeElementType>*/ instDeletions = new HashSet();

    /**
     * Add the available types. 
     */
    private void addAvailableTypes(AcmeElement element) {
        // Element-mode fill: the types come from _scope, which is the element itself unless
        // setScope replaced it.
        AcmeEnumeration types = null;

        types = _scope.getAvailableTypes();
        // Keep only types of the element's own kind; an element of any other class keeps the whole
        // unfiltered enumeration.
        if (element instanceof AcmeComponent) types = types.castToAcmeVector().enumerate(new ComponentTypeEnumFilter());
        else if (element instanceof AcmeConnector) types = types.castToAcmeVector().enumerate(new ConnectorTypeEnumFilter());
        else if (element instanceof AcmePort) types = types.castToAcmeVector().enumerate(new PortTypeEnumFilter());
        else if (element instanceof AcmeRole) types = types.castToAcmeVector().enumerate(new RoleTypeEnumFilter());

        // Each type is added by name, and the same name is the key under which the type object is
        // stored as list data, so copyTypesInto can map a selected string back to its type; a
        // later type with an equal name replaces the earlier one under that key.
        while (types.moreItems()) {
            AcmeElementType type = (AcmeElementType) types.getNextItem();
            _availableTypeList.add(((AcmeType)type).getTypeName());
            _availableTypeList.setData(((AcmeType)type).getTypeName(), type);
        }
    }

    /**
     * Supertype-mode fill: candidates come from the edited type's own available types, filtered to
     * the same kind.
     */
    private void addAvailableTypes(final AcmeElementType type) {
        AcmeEnumeration types = type.getAvailableTypes();
        if (type instanceof AcmeComponentType) types = types.castToAcmeVector().enumerate(new ComponentTypeEnumFilter());
        else if (type instanceof AcmeConnectorType) types = types.castToAcmeVector().enumerate(new ConnectorTypeEnumFilter());
        else if (type instanceof AcmePortType) types = types.castToAcmeVector().enumerate(new PortTypeEnumFilter());
        else if (type instanceof AcmeRoleType) types = types.castToAcmeVector().enumerate(new RoleTypeEnumFilter());

        // pare down to the actual list of available types
        types = types.castToAcmeVector().enumerate(new AcmeObjectFilter(){
            // Rejects the edited type itself and any type whose supertype collection contains it,
            // so a type is never offered as its own supertype or as a supertype of a type that
            // lists it as one.
            public boolean test(AcmeObject obj) {
                AcmeElementType t = (AcmeElementType) obj;
                if (t == type || t.getSuperTypes().contains(type)) return false;
                return true;
            }
        });
        while (types.moreItems()) {
            AcmeElementType t = (AcmeElementType) types.getNextItem();
            _availableTypeList.add(((AcmeType)t).getTypeName());
            _availableTypeList.setData(((AcmeType)t).getTypeName(), t);
        }
    }

    /**
     * Add the current types.
     */
    private void addCurrentTypes() {
        // Appends one tree item per declared type without clearing the tree first, so callers must
        // call removeAll on the tree before rebuilding.
        Iterator i = _declared.iterator();
        while (i.hasNext()) {
            AcmeElementType type = (AcmeElementType) i.next();    
            TreeItem item = new TreeItem(_currentTypeList,SWT.NONE);
            item.setText(((AcmeType)type).getTypeName());
            item.setData(type);
            // The check box mirrors membership in _instantiated.
            if (_instantiated.contains(type))
                item.setChecked(true);
            // Drops each current type's name from the available list, so a type cannot be copied
            // in twice; this relies on the available list being filled first.
            if (_availableTypeList.indexOf(((AcmeType)type).getTypeName()) != -1)
                _availableTypeList.remove(((AcmeType)type).getTypeName());
        }
    }

    /**
     * All types selected in the available type list are added to the list of
     * current types
     */
    final void copyTypesInto() {
        // getSelection returns names, which are mapped back to type objects through the data
        // stored under each name.
        String[] selection = _availableTypeList.getSelection();
        for (int i = 0; i < selection.length; i++) {
            // No duplicate check is needed here because names of current types were already pruned
            // from the available list.
            _declared.add(_availableTypeList.getData(selection[i]));
        }
        // Clearing and rebuilding the tree also prunes the newly copied names from the available
        // list through addCurrentTypes.
        _currentTypeList.removeAll();

        addCurrentTypes();
    }

    /**
     * The selected items in the current types list are removed from it
     * and from the target, and the type lists are rebuilt.
     */
    final void moveTypesOutOf() {
        // Unlike copying, removal updates the target object immediately rather than waiting for
        // okPressed.
        TreeItem selection[] = _currentTypeList.getSelection();
        for (int i = 0; i < selection.length; i++) {
            if (_targetElement != null) {
                _declared.remove(selection[i].getData());
                _instantiated.remove(selection[i].getData());
                _targetElement.removeDeclaredType((AcmeElementType)selection[i].getData());
                // A checked item was instantiated, so its instantiated type is removed from the
                // target too.
                if (selection[i].getChecked()) {
                    _targetElement.removeInstantiatedType((AcmeElementType)selection[i].getData());
                }
            }
            else if (_targetElementType != null) {
                // In supertype mode only the declared list and the type's supertypes change.
                _declared.remove(selection[i].getData());
                _targetElementType.removeSuperType((AcmeElementType)selection[i].getData());
            }
        }

        // rebuild the type list
        _availableTypeList.removeAll();
        _currentTypeList.removeAll();

        // The available list is refilled from scratch so removed types reappear there;
        // addCurrentTypes then prunes the names that are still current.
        if (_targetElement != null) {
            addAvailableTypes(_targetElement);
        } else if (_targetElementType != null) {
            addAvailableTypes(_targetElementType);
        }
        addCurrentTypes();
    }

    /**
     * Element mode: the scope defaults to the element itself and can be replaced through setScope
     * before the dialog is opened.
     */
    public AssignTypeDialog(Shell parentShell, AcmeElement element) {
        super(parentShell);
        _targetElementType = null;
        _targetElement = element;
        _scope = element;
    }

    /**
     * Supertype mode: _scope stays null and is never read, since available types come from the
     * type itself.
     */
    public AssignTypeDialog(Shell parentShell, AcmeElementType type) {
        super(parentShell);
        _targetElement = null;
        _targetElementType = type;
        _scope = null;
    }

    /**
     * Use the provided composite as the panel in this dialog.  
     */
    protected Control createDialogArea(Composite parent) {

        //build a dialog area which in turn holds a set of custom controls to manage the
        //layout of this dialog area.
        Composite _parent = (Composite)super.createDialogArea(parent);

        // Three-column grid holding the available list, a column of move buttons, and the
        // current-types tree.
        Composite ret = new Composite(_parent, SWT.NONE);

        // Working copies are rebuilt each time the dialog area is created, taken from the target's
        // current state.
        _declared = new Vector();
        _instantiated = new Vector();

        if (_targetElement != null) {
            AcmeEnumeration d = _targetElement.getDeclaredTypes();
            while (d.moreItems()) {
                _declared.add(d.getNextItem());
            }
            d = _targetElement.getInstantiatedTypes();
            while (d.moreItems()) {
                _instantiated.add(d.getNextItem());
            }
        } else if (_targetElementType != null) {
            // In supertype mode the supertypes play the role of declared types and _instantiated
            // stays empty.
            AcmeEnumeration d = _targetElementType.getSuperTypes().enumerate();
            while (d.moreItems()) {
                _declared.add(d.getNextItem());
            }
        }

        ret.setLayout(new GridLayout(3, false));
        Label label = new Label(ret, SWT.NONE);
        if (_targetElement != null) {
            label.setText(new StringBuffer("Assign type to ").append(_targetElement.getName()).toString());
        } else if (_targetElementType != null) {
            label.setText(new StringBuffer("Assign supertype to ").append(
                    ((AcmeType)_targetElementType).getTypeName()).toString());
        }
        // The heading spans all three columns so the labels below line up with the three controls.
        GridData lgd = new GridData();
        lgd.horizontalSpan = 3;
        label.setLayoutData(lgd);

        Label typeLabel = new Label(ret, SWT.NONE);
        typeLabel.setText("Available types:");
        // Empty placeholder label for the middle column above the buttons.
        new Label(ret,SWT.NONE);
        Label curTypeLabel = new Label(ret,SWT.NONE);
        curTypeLabel.setText("Current types:");

        int flags = SWT.MULTI | SWT.V_SCROLL | SWT.BORDER;
        if (_targetElement != null && _targetElementType == null) {
            flags |= SWT.CHECK;
        } 
        _availableTypeList = new List(ret, flags);

        GridData atgd = new GridData(GridData.FILL_BOTH);
        atgd.horizontalAlignment = SWT.FILL;
        atgd.verticalAlignment = SWT.FILL; 
        _availableTypeList.setLayoutData(atgd);
        
        // Must run after the list exists and before addCurrentTypes, which removes current names
        // from it.
        if (_targetElement != null) {
            addAvailableTypes(_targetElement);
        } else if (_targetElementType != null) {
            addAvailableTypes(_targetElementType);
        }
        Composite buttons = new Composite(ret, SWT.NONE);
        buttons.setLayout(new RowLayout(SWT.VERTICAL));
        _copyIntoButton = new Button(buttons, SWT.PUSH);
        _copyIntoButton.setText(">>");
        _copyIntoButton.addSelectionListener(new SelectionListener() {
            public void widgetSelected(SelectionEvent evt) {
                copyTypesInto();
            }
            public void widgetDefaultSelected(SelectionEvent evt) {
            }
        });

        _moveOutOfButton = new Button(buttons, SWT.PUSH);
        _moveOutOfButton.setText("<<");
        _moveOutOfButton.addSelectionListener(new SelectionListener() {
            public void widgetSelected(SelectionEvent evt) {
                moveTypesOutOf();
            }
            public void widgetDefaultSelected(SelectionEvent evt) {
            }
        });
        // The tree is created and filled after the available list so that addCurrentTypes can
        // prune that list.
        _currentTypeList = new Tree(ret, SWT.BORDER | SWT.CHECK | SWT.MULTI);
        addCurrentTypes();
        GridData vtgd = new GridData(GridData.FILL_BOTH);
        vtgd.horizontalAlignment = SWT.FILL;
        vtgd.verticalAlignment = SWT.FILL;
        _currentTypeList.setLayoutData(vtgd);
        // Any selection event, including a check-box toggle, syncs _instantiated with the item's
        // checked state; in supertype mode the tree still has check boxes, but okPressed ignores
        // _instantiated there.
        _currentTypeList.addSelectionListener(new SelectionListener() {
            public void widgetSelected(SelectionEvent evt) {
                if (evt.item instanceof TreeItem) {
                    if (((TreeItem)evt.item).getChecked()) {
                        // Guards against adding the same type twice when a checked item is
                        // selected again.
                        if (!_instantiated.contains(evt.item.getData())) {
                            _instantiated.add(evt.item.getData());
                        }
                    } else {
                        _instantiated.remove(evt.item.getData());
                    }
                }
            }
            public void widgetDefaultSelected(SelectionEvent evt) {
            }
        });

        // Returns the standard dialog area rather than the inner composite, which sits inside it.
        return _parent;
    }


    /**
     * What to do if the OK button is pressed. Records which declared and
     * instantiated types were added and removed.
     */
    protected void okPressed() {
        // Compares the working vectors with the target both ways: for example, if the target
        // instantiates {A} and the user unchecks A and checks B, instAdditions becomes {B} and
        // instDeletions becomes {A}.
        if (_targetElement != null) {
            Iterator d = _declared.iterator();
            while (d.hasNext()) {
                AcmeElementType type = (AcmeElementType) d.next();
                if (! _targetElement.declaresType(type))
                    declAdditions.add(type);
            }
            Iterator i = _instantiated.iterator();
            while (i.hasNext()) {
                AcmeElementType type = (AcmeElementType) i.next();
                if (! _targetElement.instantiatesType(type))
                    instAdditions.add(type);
            }
            // Types already removed through the << button are gone from the target, so this loop
            // only finds declarations that differ from _declared at this point.
            AcmeEnumeration de = _targetElement.getDeclaredTypes();
            while (de.moreItems()) {
                Object type = de.getNextItem();
                if (! _declared.contains(type)) {
                    declDeletions.add(type);
                }
            }
            AcmeEnumeration in = _targetElement.getInstantiatedTypes();
            while (in.moreItems()) {
                Object type = in.getNextItem();
                if (! _instantiated.contains(type)) {
                    instDeletions.add(type);
                }
            }
        } else if (_targetElementType != null) {
            // Same comparison against the supertypes: if the type has supertypes {S} and the user
            // copies in T, declAdditions becomes {T} and declDeletions stays empty.
            Iterator d = _declared.iterator();
            while (d.hasNext()) {
                AcmeElementType type = (AcmeElementType) d.next();
                if (! _targetElementType.getSuperTypes().contains(type))
                    declAdditions.add(type);
            }
            AcmeEnumeration de = _targetElementType.getSuperTypes().enumerate();
            while (de.moreItems()) {
                Object type = de.getNextItem();
                if (! _declared.contains(type)) {
                    declDeletions.add(type);
                }
            }
        }
        // Closes the dialog with the OK return code after the result sets are filled.
        super.okPressed();
    }

    /**
     * Set the scope in which selection is to be made
     * @param scope
     */
    public void setScope(AcmeElement scope) {
        // Only affects element mode; the available list is built from it in createDialogArea and
        // rebuilt from it by moveTypesOutOf, so it must be set before the dialog opens to take
        // effect.
        _scope = scope;
    }
}
