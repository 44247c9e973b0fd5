/*
 * Runs the new-type wizard over four pages and owns the single prototype type that every page
 * edits. The prototype is created lazily, by getNewType or performFinish, from the name page's
 * current text and selection, as the element type matching the category class. The new type is
 * parented to the family while the wizard runs. Pages obtain it through getNewType and pass it
 * along, and performFinish detaches it from the family before returning true.
 */
package ValriLor.ui.views.parts.wizards.newTypes;

import ValriLor.util.Utils;

import peltaZa.elements.AcmeComponentType;
import peltaZa.elements.AcmeConnectorType;
import peltaZa.elements.AcmeElement;
import peltaZa.elements.AcmeElementType;
import peltaZa.elements.AcmeFamily;
import peltaZa.elements.AcmeGroupType;
import peltaZa.elements.AcmePortType;
import peltaZa.elements.AcmeRoleType;

import java.util.List;
import java.util.SortedSet;
import java.util.TreeSet;

import org.eclipse.jface.wizard.Wizard;

public class NewElementTypeWizard extends Wizard {

	private AcmeFamily _family;
	/**
	 * Compared by identity in constructNewType to choose which element type to instantiate.
	 */
	private Class _category;
	
	/**
	 * Sorted by element name so the name page lists candidates alphabetically; remains null when
	 * the constructor receives no list.
	 */
	private SortedSet _availableTypes;

	private NameAndTypePage _nameTypePage;
	/**
	 * Built once and then reused, so every page works on this one object.
	 */
	private AcmeElementType _newType;
	private PropertyPage _propertyPage;
	private RulesPage _rulesPage;
	private StructurePage _structurePage;

	public NewElementTypeWizard(
		AcmeFamily fam,
		Class clazz,
		List availableTypes) {
		super();
		_family = fam;
		_category = clazz;
		
		if (availableTypes != null) {
			_availableTypes = new TreeSet (new Utils.AcmeElementNameComparator());
			_availableTypes.addAll(availableTypes);
		}
	}

	public boolean performFinish() {
		// Builds the type here when no page has requested it yet.
		if (_newType == null) {
			constructNewType();				
		}
		((AcmeElement) _newType).setParent(null);
		return true;
	}

	private void constructNewType() {
		String typeName = _nameTypePage.getName();
		// The category must be one of these six classes for a type to be created.
		if (_category == AcmeComponentType.class)
			_newType = new AcmeComponentType (typeName);
		else if (_category == AcmeConnectorType.class)
			_newType = new AcmeConnectorType (typeName);
		else if (_category == AcmePortType.class)
			_newType = new AcmePortType (typeName);
		else if (_category == AcmeRoleType.class)
			_newType = new AcmeRoleType (typeName);
		else if (_category == AcmeGroupType.class)
			_newType = new AcmeGroupType (typeName);
		else if (_category == AcmeFamily.class)
			_newType = new AcmeFamily (typeName);
		
		// Supertypes are taken from whatever the name page has selected at this moment.
		AcmeElementType[] types = _nameTypePage.getTypes();
		for (int i = 0; i < types.length; i++) {
			_newType.addSuperType(types[i]);
		}
		((AcmeElement) _newType).setParent(_family);
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.wizard.IWizard#addPages()
	 */
	public void addPages() {
		// The add order fixes the default page order that PropertyPage and StructurePage reach
		// through super.getNextPage: name, structure, property, rules.
		_nameTypePage =
			new NameAndTypePage("Enter name and type", _family, _category, _availableTypes);
		addPage(_nameTypePage);
		_structurePage = new StructurePage(_family);				
		addPage(_structurePage);
		_propertyPage = new PropertyPage(_family);	
		addPage(_propertyPage);
		_rulesPage = new RulesPage(_family);	
		addPage(_rulesPage);
	}

	public AcmeElementType getNewType() {
		if (_newType == null)
			constructNewType();		
		return _newType;
	}

	public PropertyPage getPropertyPage() {
		return _propertyPage;
	}

	public StructurePage getStructurePage() {
		return _structurePage;
	}

}
