/*
 * Collects a name and a set of families in a title-area dialog and, on OK, builds a new
 * representation whose system carries those families. createDialogArea builds the name field and
 * the family list and fills the list through setValues. createButtonBar runs validate once the OK
 * button exists, and every edit of the name runs it again to enable or disable OK. okPressed
 * builds the result, and getRepresentation returns it afterwards.
 */
package ValriLor.ui.views.parts;

import ValriLor.util.Listeners;

import peltaZa.AcmeObject;
import peltaZa.core.container.AcmeEnumeration;
import peltaZa.core.exceptions.AcmeIllegalNameException;
import peltaZa.core.filters.AcmeObjectFilter;
import peltaZa.elements.AcmeElement;
import peltaZa.elements.AcmeFamily;
import peltaZa.elements.AcmeSystem;
import peltaZa.representations.AcmeRepresentation;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.dialogs.TitleAreaDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * An add representation dialog should have a name for the representation and a
 * list of family names which may be selected.
 *
 */
public class AddRepresentationDialog extends TitleAreaDialog {
    /**
     * Supplies the offered families, the parent whose first declared type is preselected, the
     * design for the new system and the names checked for duplicates.
     */
    protected AcmeElement _target;
    protected Text _name;
    protected List _families;
    protected AcmeRepresentation _rep;

    /**
     * @param shell
     * @param target
     */
    public AddRepresentationDialog(Shell shell, AcmeElement target) {
        super(shell);
        _target = target;
        setTitle("Add representation");
    }


    protected Control createDialogArea(Composite parent) {
        Composite top = (Composite)super.createDialogArea(parent);
        top.setLayout( new GridLayout( 1, false ) );
        
        Composite area = new Composite(top, SWT.NONE);
        area.setLayoutData( new GridData( GridData.HORIZONTAL_ALIGN_FILL ) );
        GridLayout ag = new GridLayout( 2, false );
        area.setLayout( ag );

        // create a label for the name
        Label nameLabel = new Label(area, SWT.NONE);
        nameLabel.setText("Name:");
        _name = new Text(area, SWT.SINGLE | SWT.BORDER );
        // Keystrokes pass through the shared verify listener, and each accepted change revalidates
        // the name.
        _name.addVerifyListener( Listeners.VERIFY_ACMEID );
        _name.addModifyListener( new ModifyListener() {
            public void modifyText(ModifyEvent evt) {
                validate();
            }
        });
        _name.setLayoutData(new GridData(GridData.FILL_HORIZONTAL) );
        
        Label familiesLabel = new Label(area, SWT.NONE);
        familiesLabel.setText("Select families for the system:");
        GridData lld = new GridData(GridData.GRAB_HORIZONTAL);
        lld.horizontalSpan = 256;
        familiesLabel.setLayoutData(lld);
        // Multi-select list of family type names; each name is also the widget data key for its
        // family object, which okPressed uses to map selections back.
        _families = new List(area, SWT.MULTI | SWT.V_SCROLL | SWT.BORDER);
        GridData fld = new GridData(GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL);
        fld.horizontalSpan = 4;
        fld.horizontalAlignment = SWT.FILL;
        fld.verticalAlignment = SWT.FILL;
        fld.heightHint = 200;
        _families.setLayoutData(fld);

        setValues();
        
        return area;
    }
    
    /**
     * Rejects an empty name and a name the target already resolves through lookupName, and
     * disables OK in both cases; otherwise it clears the error and enables OK. It needs the button
     * bar, because getButton returns the OK button only after that button is created.
     */
    private void validate() {
        String name = _name.getText();
        if (name == null || name.equals("")) {
            setErrorMessage("The representation name cannot be empty");
            getButton(Dialog.OK).setEnabled( false );
            return;
        } 
        if (_target.lookupName(name, false) != null) {
            setErrorMessage("There is a duplicate name already defined");
            getButton(Dialog.OK).setEnabled(false);
            return;
        } 
        setErrorMessage(null);
        setMessage("Enter the name and type of the new representation");
        getButton(Dialog.OK).setEnabled(true);
    }
    
    protected void setValues()
    {
        AcmeEnumeration types = _target.getAvailableTypes();
        // Keeps only the families among the target's available types.
        types = types.castToAcmeSetVector().enumerate(new AcmeObjectFilter(
        ) {
            public boolean test(AcmeObject obj) {
                return (obj instanceof AcmeFamily);
            }    
        });
        while (types.moreItems()) {
            AcmeFamily fam = (AcmeFamily)types.getNextItem();
            _families.add(fam.getTypeName());
            // Two families with the same type name share one data key, so the later family is the
            // one kept.
            _families.setData(fam.getTypeName(), fam);
        }
        AcmeEnumeration parentFams = _target.getParent().getDeclaredTypes();
        // Only the first declared type of the target's parent is preselected. indexOf returns -1
        // when that name is not listed, and SWT ignores an out-of-range index.
        if (parentFams.moreItems()) {
            AcmeFamily fam = (AcmeFamily)parentFams.getNextItem();
            _families.select(_families.indexOf(((AcmeElement)fam).getName()));
        }
    }
    
    protected void okPressed() {
        _rep = new AcmeRepresentation();
        String name = _name.getText();
        try {
            _rep.setName(name);
        } catch (AcmeIllegalNameException e) {
            // shouldn't happen
        }
        // The system takes the representation's name and is placed in the target's design.
        _rep.setSystem(new AcmeSystem(name));
        ((AcmeElement)_rep.getSystem()).setParentDesign(_target.getParentDesign());
        String[] selections = _families.getSelection();
        for (int i = 0; i < selections.length; i++) {
            // Each selected family is added to the new system as both a declared type and an
            // instantiated type.
            AcmeFamily fam = (AcmeFamily)_families.getData(selections[i]);
            ((AcmeElement)_rep.getSystem()).addDeclaredType(fam);
            ((AcmeElement)_rep.getSystem()).addInstantiatedType(fam);
        }
        // Closes the dialog with the OK code once the representation is built.
        super.okPressed();   
    }
    
    /**
     * Null until OK has been pressed, so a cancelled dialog yields null.
     */
    public AcmeRepresentation getRepresentation() {
        return _rep;
    }
    
    protected Control createButtonBar(Composite parent) {
        Control c = super.createButtonBar(parent);
        // Earliest point at which the OK button exists, because the dialog area is created before
        // the button bar. With the name still empty, this sets the initial error and disables OK.
        validate();
        return c;
    }
    
}
