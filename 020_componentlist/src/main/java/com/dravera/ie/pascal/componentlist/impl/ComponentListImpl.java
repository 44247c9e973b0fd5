/*
 * Holds one named component list: descriptive text fields, creation and modification dates, a
 * format version, a risk assessment flag, and the contained list of entries. Setters store their
 * value and notify only when listeners are attached, and the format version setter maps null to
 * the default V163. The lookup methods scan the entries in order: getGroupByName and
 * getGroupsByName match group entries by exact name. containsListEntry detects an entry that is
 * already present, either the same object or a component entry naming the same component of the
 * same library. The reflective eGet, eSet, eUnset and eIsSet methods route feature IDs to the
 * typed accessors for generic EMF code such as XMI saving and loading.
 */
package com.dravera.ie.pascal.componentlist.impl;

import com.dravera.ie.pascal.componentlist.ComponentList;
import com.dravera.ie.pascal.componentlist.ComponentListEntry;
import com.dravera.ie.pascal.componentlist.ComponentListPackage;
import com.dravera.ie.pascal.componentlist.ComponentListVersion;
import com.dravera.ie.pascal.componentlist.Library;
import com.dravera.ie.pascal.componentlist.ListEntry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * An implementation of the model object '<em><b>Component List</b></em>'.
 */
public class ComponentListImpl extends EObjectImpl implements ComponentList {
	protected static final String NAME_EDEFAULT = null;

	protected String name = NAME_EDEFAULT;

	protected static final String DESCRIPTION_EDEFAULT = null;

	protected String description = DESCRIPTION_EDEFAULT;

	protected static final String VERSION_EDEFAULT = null;

	protected String version = VERSION_EDEFAULT;

	protected static final String AUTHOR_EDEFAULT = null;

	protected String author = AUTHOR_EDEFAULT;

	/**
	 * Created on first call to getListEntry. Entries added to it are contained by this list.
	 */
	protected EList<ListEntry> listEntry;

	protected static final Date CREATION_DATE_EDEFAULT = null;

	protected Date creationDate = CREATION_DATE_EDEFAULT;

	protected static final Date MODIFICATION_DATE_EDEFAULT = null;

	protected Date modificationDate = MODIFICATION_DATE_EDEFAULT;

	/**
	 * A list whose format version is never set reports V163, the oldest constant in
	 * ComponentListVersion.
	 */
	protected static final ComponentListVersion FORMAT_VERSION_EDEFAULT = ComponentListVersion.V163;

	protected ComponentListVersion formatVersion = FORMAT_VERSION_EDEFAULT;

	protected static final boolean RISK_ASSESSMENT_COMPONENT_LIST_EDEFAULT = false;

	protected boolean riskAssessmentComponentList = RISK_ASSESSMENT_COMPONENT_LIST_EDEFAULT;

	protected ComponentListImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return ComponentListPackage.Literals.COMPONENT_LIST;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String newName) {
		String oldName = name;
		name = newName;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ComponentListPackage.COMPONENT_LIST__NAME, oldName, name));
	}

	@Override
	public String getDescription() {
		return description;
	}

	@Override
	public void setDescription(String newDescription) {
		String oldDescription = description;
		description = newDescription;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ComponentListPackage.COMPONENT_LIST__DESCRIPTION, oldDescription, description));
	}

	@Override
	public String getVersion() {
		return version;
	}

	@Override
	public void setVersion(String newVersion) {
		String oldVersion = version;
		version = newVersion;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ComponentListPackage.COMPONENT_LIST__VERSION, oldVersion, version));
	}

	@Override
	public String getAuthor() {
		return author;
	}

	@Override
	public void setAuthor(String newAuthor) {
		String oldAuthor = author;
		author = newAuthor;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ComponentListPackage.COMPONENT_LIST__AUTHOR, oldAuthor, author));
	}

	@Override
	public EList<ListEntry> getListEntry() {
		if (listEntry == null) {
			// Creating the list only on demand lets eIsSet report an untouched list as unset
			// without allocating it.
			listEntry = new EObjectContainmentEList<ListEntry>(ListEntry.class, this, ComponentListPackage.COMPONENT_LIST__LIST_ENTRY);
		}
		return listEntry;
	}

	@Override
	public Date getCreationDate() {
		return creationDate;
	}

	@Override
	public void setCreationDate(Date newCreationDate) {
		Date oldCreationDate = creationDate;
		creationDate = newCreationDate;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ComponentListPackage.COMPONENT_LIST__CREATION_DATE, oldCreationDate, creationDate));
	}

	@Override
	public Date getModificationDate() {
		return modificationDate;
	}

	@Override
	public void setModificationDate(Date newModificationDate) {
		Date oldModificationDate = modificationDate;
		modificationDate = newModificationDate;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ComponentListPackage.COMPONENT_LIST__MODIFICATION_DATE, oldModificationDate, modificationDate));
	}

	@Override
	public ComponentListVersion getFormatVersion() {
		return formatVersion;
	}

	@Override
	public void setFormatVersion(ComponentListVersion newFormatVersion) {
		ComponentListVersion oldFormatVersion = formatVersion;
		// The field never holds null: setFormatVersion(null) stores V163. The notification carries
		// the stored value, not the argument.
		formatVersion = newFormatVersion == null ? FORMAT_VERSION_EDEFAULT : newFormatVersion;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ComponentListPackage.COMPONENT_LIST__FORMAT_VERSION, oldFormatVersion, formatVersion));
	}

	@Override
	public boolean isRiskAssessmentComponentList() {
		return riskAssessmentComponentList;
	}

	@Override
	public void setRiskAssessmentComponentList(boolean newRiskAssessmentComponentList) {
		boolean oldRiskAssessmentComponentList = riskAssessmentComponentList;
		riskAssessmentComponentList = newRiskAssessmentComponentList;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ComponentListPackage.COMPONENT_LIST__RISK_ASSESSMENT_COMPONENT_LIST, oldRiskAssessmentComponentList, riskAssessmentComponentList));
	}

	/**
	 * Returns the first group of this list with the given name, or null.
	 */
	@Override
	public ListEntry getGroupByName(String groupName) {
		// Only entries flagged as groups with a non-null name are compared. A null groupName
		// therefore never matches, and with two groups of the same name the earlier one wins.
		for (ListEntry entry : getListEntry()) {
			if (entry.isGroup() && entry.getName() != null && entry.getName().equals(groupName))
				return entry;
		}
		return null;
	}

	@Override
	public ArrayList<ListEntry> getGroupsByName(String groupName) {
		// A new list is built on each call, in entry order. It is empty when nothing matches,
		// never null.
		ArrayList<ListEntry> results = new ArrayList<ListEntry>();
		for (ListEntry entry : getListEntry())
			if (entry.isGroup() && entry.getName() != null && entry.getName().equals(groupName))
				results.add(entry);
		return results;
	}

	/**
	 * True if the entry itself is in this list or, for a component entry, if a component entry
	 * of this list holds the same component of the same library (compared by their first
	 * component, ignoring case).
	 */
	@Override
	public boolean containsListEntry(ListEntry entry) {
		// The identity check comes first, so an entry already in the list is found even when it is
		// a group or has no components.
		for (ListEntry other : getListEntry()) {
			if (other == entry)
				return true;
			// Groups on either side are skipped, and only the first component of each entry is
			// compared. For example, "RELAY" from library "devices.xml" 1.0 by "maker" matches a
			// stored "relay" with the same library fields, while library version "2.0" against
			// "1.0" does not. A null entry can only match by identity.
			if (entry != null && !entry.isGroup() && !other.isGroup() && !entry.getComponent().isEmpty()
					&& !other.getComponent().isEmpty()
					&& isSameComponent(entry.getComponent().get(0), other.getComponent().get(0)))
				return true;
		}
		return false;
	}

	private static boolean isSameComponent(ComponentListEntry first, ComponentListEntry second) {
		// Two components match only when both have a library. Equal names alone are not enough, so
		// two library-less components with the same name never match.
		Library firstLibrary = first.getLibrary();
		Library secondLibrary = second.getLibrary();
		return equalsIgnoreCase(first.getComponentName(), second.getComponentName())
				&& firstLibrary != null && secondLibrary != null
				&& equalsIgnoreCase(firstLibrary.getLibrary_name(), secondLibrary.getLibrary_name())
				&& equalsIgnoreCase(firstLibrary.getLibrary_version(), secondLibrary.getLibrary_version())
				&& equalsIgnoreCase(firstLibrary.getManufacturer_name(), secondLibrary.getManufacturer_name());
	}

	private static boolean equalsIgnoreCase(String first, String second) {
		// Null equals only null. Otherwise the strings are compared without regard to case.
		return first == null ? second == null : first.equalsIgnoreCase(second);
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case ComponentListPackage.COMPONENT_LIST__LIST_ENTRY:
				// Reached when a contained entry is removed from the other side. The entry is
				// taken out of the list without another inverse call.
				return ((InternalEList<?>)getListEntry()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case ComponentListPackage.COMPONENT_LIST__NAME:
				return getName();
			case ComponentListPackage.COMPONENT_LIST__DESCRIPTION:
				return getDescription();
			case ComponentListPackage.COMPONENT_LIST__VERSION:
				return getVersion();
			case ComponentListPackage.COMPONENT_LIST__AUTHOR:
				return getAuthor();
			case ComponentListPackage.COMPONENT_LIST__LIST_ENTRY:
				return getListEntry();
			case ComponentListPackage.COMPONENT_LIST__CREATION_DATE:
				return getCreationDate();
			case ComponentListPackage.COMPONENT_LIST__MODIFICATION_DATE:
				return getModificationDate();
			case ComponentListPackage.COMPONENT_LIST__FORMAT_VERSION:
				return getFormatVersion();
			case ComponentListPackage.COMPONENT_LIST__RISK_ASSESSMENT_COMPONENT_LIST:
				return isRiskAssessmentComponentList();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case ComponentListPackage.COMPONENT_LIST__NAME:
				setName((String)newValue);
				return;
			case ComponentListPackage.COMPONENT_LIST__DESCRIPTION:
				setDescription((String)newValue);
				return;
			case ComponentListPackage.COMPONENT_LIST__VERSION:
				setVersion((String)newValue);
				return;
			case ComponentListPackage.COMPONENT_LIST__AUTHOR:
				setAuthor((String)newValue);
				return;
			case ComponentListPackage.COMPONENT_LIST__LIST_ENTRY:
				// The entries are replaced as a whole: the list is cleared, then filled from the
				// given collection.
				getListEntry().clear();
				getListEntry().addAll((Collection<? extends ListEntry>)newValue);
				return;
			case ComponentListPackage.COMPONENT_LIST__CREATION_DATE:
				setCreationDate((Date)newValue);
				return;
			case ComponentListPackage.COMPONENT_LIST__MODIFICATION_DATE:
				setModificationDate((Date)newValue);
				return;
			case ComponentListPackage.COMPONENT_LIST__FORMAT_VERSION:
				setFormatVersion((ComponentListVersion)newValue);
				return;
			case ComponentListPackage.COMPONENT_LIST__RISK_ASSESSMENT_COMPONENT_LIST:
				setRiskAssessmentComponentList((Boolean)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case ComponentListPackage.COMPONENT_LIST__NAME:
				setName(NAME_EDEFAULT);
				return;
			case ComponentListPackage.COMPONENT_LIST__DESCRIPTION:
				setDescription(DESCRIPTION_EDEFAULT);
				return;
			case ComponentListPackage.COMPONENT_LIST__VERSION:
				setVersion(VERSION_EDEFAULT);
				return;
			case ComponentListPackage.COMPONENT_LIST__AUTHOR:
				setAuthor(AUTHOR_EDEFAULT);
				return;
			case ComponentListPackage.COMPONENT_LIST__LIST_ENTRY:
				getListEntry().clear();
				return;
			case ComponentListPackage.COMPONENT_LIST__CREATION_DATE:
				setCreationDate(CREATION_DATE_EDEFAULT);
				return;
			case ComponentListPackage.COMPONENT_LIST__MODIFICATION_DATE:
				setModificationDate(MODIFICATION_DATE_EDEFAULT);
				return;
			case ComponentListPackage.COMPONENT_LIST__FORMAT_VERSION:
				// Unsetting puts the format version back to V163, which eIsSet then reports as
				// unset.
				setFormatVersion(FORMAT_VERSION_EDEFAULT);
				return;
			case ComponentListPackage.COMPONENT_LIST__RISK_ASSESSMENT_COMPONENT_LIST:
				setRiskAssessmentComponentList(RISK_ASSESSMENT_COMPONENT_LIST_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case ComponentListPackage.COMPONENT_LIST__NAME:
				return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
			case ComponentListPackage.COMPONENT_LIST__DESCRIPTION:
				return DESCRIPTION_EDEFAULT == null ? description != null : !DESCRIPTION_EDEFAULT.equals(description);
			case ComponentListPackage.COMPONENT_LIST__VERSION:
				return VERSION_EDEFAULT == null ? version != null : !VERSION_EDEFAULT.equals(version);
			case ComponentListPackage.COMPONENT_LIST__AUTHOR:
				return AUTHOR_EDEFAULT == null ? author != null : !AUTHOR_EDEFAULT.equals(author);
			case ComponentListPackage.COMPONENT_LIST__LIST_ENTRY:
				return listEntry != null && !listEntry.isEmpty();
			case ComponentListPackage.COMPONENT_LIST__CREATION_DATE:
				return CREATION_DATE_EDEFAULT == null ? creationDate != null : !CREATION_DATE_EDEFAULT.equals(creationDate);
			case ComponentListPackage.COMPONENT_LIST__MODIFICATION_DATE:
				return MODIFICATION_DATE_EDEFAULT == null ? modificationDate != null : !MODIFICATION_DATE_EDEFAULT.equals(modificationDate);
			case ComponentListPackage.COMPONENT_LIST__FORMAT_VERSION:
				// The comparison is by identity with the default, so a list explicitly set to V163
				// still counts as unset.
				return formatVersion != FORMAT_VERSION_EDEFAULT;
			case ComponentListPackage.COMPONENT_LIST__RISK_ASSESSMENT_COMPONENT_LIST:
				return riskAssessmentComponentList != RISK_ASSESSMENT_COMPONENT_LIST_EDEFAULT;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		// A proxy shows only the base text. Otherwise the name, description, version, author and
		// format version are appended, but the dates, entries and risk assessment flag are not.
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (name: ");
		result.append(name);
		result.append(", description: ");
		result.append(description);
		result.append(", version: ");
		result.append(version);
		result.append(", author: ");
		result.append(author);
		result.append(", formatVersion: ");
		result.append(formatVersion);
		result.append(')');
		return result.toString();
	}

} //ComponentListImpl
