/*
 * Lets the user name a new element type and pick its supertypes, while keeping the wizard's
 * prototype type in step with those choices. Each edit to the name field and each list selection
 * runs validate, which rejects bad names and otherwise renames the prototype inside the family and
 * replaces its supertypes with the current selection. The prototype is fetched from the owning
 * NewElementTypeWizard, so this page only works inside that wizard. getNextPage hands the same
 * prototype to the structure page or the property page.
 */
package ValriLor.ui.views.parts.wizards.newTypes;

import ValriLor.util.Listeners;

import peltaZa.AcmeType;
import peltaZa.core.exceptions.AcmeIllegalNameException;
import peltaZa.core.globals.LanguageConfig;
import peltaZa.elements.AcmeComponentType;
import peltaZa.elements.AcmeConnectorType;
import peltaZa.elements.AcmeElement;
import peltaZa.elements.AcmeElementType;
import peltaZa.elements.AcmeFamily;

import java.util.Iterator;
import java.util.Set;

import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.List;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Text;

public class NameAndTypePage extends WizardPage implements Listener
{
	private AcmeFamily _family;
	/**
	 * Each element is cast to AcmeElementType, AcmeType and AcmeElement, so every entry must be
	 * all three.
	 */
	private Set _availableTypes;
	private Text _name;
	List _types;
	
	/**
	 * Chooses whether fillTypes shows getTypeName or getQualifiedName.
	 */
	boolean _qualifyTypeNames;
	
	public NameAndTypePage(String nameAndType, AcmeFamily fam, Class cat, Set availableTypes) {
		super("Enter name and supertypes");
		_family = fam;
		_availableTypes = availableTypes;
	}

	public void createControl(Composite parent) {
		Composite top = new Composite(parent,SWT.NONE);
		top.setLayout(new GridLayout(2,false));

		Label lblType = new Label(top,SWT.NONE);
		lblType.setText("Type Name:");
		
		_name = new Text(top,SWT.BORDER);
		// Modify events reach handleEvent, which revalidates on every keystroke.
		_name.addListener(SWT.Modify, this);
		_name.addVerifyListener(Listeners.VERIFY_ACMEID);
		GridData gd = new GridData();
		gd.horizontalAlignment = GridData.FILL;
		_name.setLayoutData(gd);

		Label lblSuperType = new Label(top,SWT.NONE);
		lblSuperType.setText("Select supertypes:");
		GridData gTypes = new GridData();
		gTypes.horizontalSpan = 4;
		lblSuperType.setLayoutData(gTypes);

		_types = new List(top, SWT.MULTI | SWT.V_SCROLL | SWT.BORDER);
	    gTypes = new GridData (GridData.GRAB_HORIZONTAL | GridData.GRAB_VERTICAL);
		gTypes.horizontalSpan = 4;
		gTypes.horizontalAlignment = GridData.FILL;
		gTypes.verticalAlignment = GridData.FILL;

		_types.setLayoutData(gTypes);
		_types.addSelectionListener(new SelectionAdapter () {
			public void widgetSelected(SelectionEvent e) {
				validate();
			}
		});
		final Button qualNames = new Button(top, SWT.CHECK);	
		qualNames.setText("Show qualified names in list");
		qualNames.addSelectionListener(new SelectionAdapter()	{
			public void widgetSelected(SelectionEvent evt)	{
				// removeAll is needed because fillTypes only appends. Refilling also drops the
				// current selection, so the following validate clears all supertypes.
				_qualifyTypeNames = qualNames.getSelection();
				_types.removeAll();
				fillTypes();
				validate();
			}
		});
		fillTypes();
		
		validate();
		
		setTitle("Enter the name and select super types of the new type");
		setControl(top);
	}

	/**
	 * Each list item's text doubles as the setData key that maps back to its type. If two types
	 * share a displayed name, the later setData replaces the earlier, so both rows resolve to the
	 * same type.
	 */
	final void fillTypes() {
		for (Iterator i = _availableTypes.iterator(); i.hasNext(); ) {
			AcmeElementType elementType = (AcmeElementType) i.next();
			String name = null;
			if (!_qualifyTypeNames)
				name = ((AcmeType) elementType).getTypeName();
			else
				name = ((AcmeElement) elementType).getQualifiedName();
			_types.add(name);
			_types.setData(name, elementType);
		}
	}
	public void handleEvent(Event event) {
		validate();
	}

	final void validate() {
		// The checks run in order and stop at the first failure, leaving the page incomplete and
		// the prototype untouched.
		if (_name.getText().equals("")) {
			setErrorMessage("Name cannot be empty");
			setPageComplete(false);
			return;
		}
		if (LanguageConfig.isArmaniKeyword(_name.getText())) {
			setErrorMessage("Name cannot be a keyword");
			setPageComplete(false);
			return;
		}
		Object exists = _family.lookupName(_name.getText(),false);
		// The prototype already sits in the family under its current name, so a lookup that finds
		// the prototype itself is not a clash.
		if (exists != null && exists != getPrototype()) {
			setErrorMessage("Name is already declared in this scope.");
			setPageComplete(false);
			return;
		}
		// Name has changed.  Reinsert new type name into scope...
		AcmeElementType proto = getPrototype();
		// Detaching before renaming and reattaching afterwards makes the family hold the type
		// under its new name rather than the old one.
		try {
			((AcmeElement) proto).setParent(null);
			((AcmeType) proto).setTypeName(_name.getText());
			((AcmeElement) proto).setParent(_family);			
		} catch (AcmeIllegalNameException e) {
			e.printStackTrace();
		}
		// Delete out any old super types...
		proto.getSuperTypes().removeAllItems();
		
		// Add selected types...
		AcmeElementType[] types = getTypes();
		// Supertypes were cleared just above, so after this loop they match exactly the current
		// selection.
		for (int i = 0; i < types.length; i++) {
			proto.addSuperType(types[i]);
		}
		setErrorMessage(null);
		setPageComplete(true);
	}
	
	public String getName() {
		return _name.getText();
	}
	
	public AcmeElementType[] getTypes() {
		// Selected strings are mapped back through the setData keys written by fillTypes.
		String[] selections = _types.getSelection();
		AcmeElementType[] types = new AcmeElementType[selections.length];
		for (int i = 0; i < selections.length; i++) {
			types[i] = (AcmeElementType) _types.getData(selections[i]);
		}
		return types;
	}
	public IWizardPage getNextPage() {
		AcmeElementType prototype = getPrototype();
		// Component and connector types go on to the structure page; every other kind goes to the
		// property page.
		if (prototype instanceof AcmeComponentType || prototype instanceof AcmeConnectorType) {
 			StructurePage next = ((NewElementTypeWizard)getWizard()).getStructurePage();
 			next.setProtoType(prototype);
 			return next;
 		}
 		PropertyPage pp = ((NewElementTypeWizard)getWizard()).getPropertyPage();
 		pp.setPrototype(getPrototype());
 		return pp;
	}
	private AcmeElementType getPrototype() {
		return ((NewElementTypeWizard)getWizard()).getNewType();
	}
}
