/*
 * Holds one component of a list: its library, its contained devices, its name, a modified date, a
 * flag for whether it exists in its library, and a localized name. Each setter stores the new
 * value and, only when listeners are attached, sends a SET notification with the old and new
 * values. The reflective eGet, eSet, eUnset and eIsSet methods route each feature ID to these
 * typed accessors, which is how generic EMF code such as XMI saving and loading reaches the
 * fields. setLibrary works with basicSetLibrary and eInverseRemove so that replacing the library
 * updates both sides before any notification goes out.
 */
package com.dravera.ie.pascal.componentlist.impl;

import com.dravera.ie.pascal.componentlist.ComponentListEntry;
import com.dravera.ie.pascal.componentlist.ComponentListPackage;
import com.dravera.ie.pascal.componentlist.Device;
import com.dravera.ie.pascal.componentlist.Library;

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
 * An implementation of the model object '<em><b>Component List Entry</b></em>'.
 */
public class ComponentListEntryImpl extends EObjectImpl implements ComponentListEntry {
	/**
	 * Held as a contained child. setLibrary uses the containment form of the inverse calls
	 * (EOPPOSITE_FEATURE_BASE minus the feature ID), so the library has no opposite feature
	 * pointing back.
	 */
	protected Library library;

	/**
	 * Created on first call to getDevice. While it is null, eIsSet reports the feature unset
	 * without creating the list.
	 */
	protected EList<Device> device;

	protected static final String COMPONENT_NAME_EDEFAULT = null;

	protected String componentName = COMPONENT_NAME_EDEFAULT;

	protected static final Date MODIFIED_DATE_EDEFAULT = null;

	protected Date modifiedDate = MODIFIED_DATE_EDEFAULT;

	protected static final boolean EXIST_IN_LIBRARY_EDEFAULT = true;

	protected boolean existInLibrary = EXIST_IN_LIBRARY_EDEFAULT;

	/**
	 * Records whether existInLibrary was set explicitly, separately from its value. Because eIsSet
	 * reports this flag, setting true (the default) still counts as set until unsetExistInLibrary
	 * clears it.
	 */
	protected boolean existInLibraryESet;

	protected static final String LOCALIZED_NAME_EDEFAULT = "";

	protected String localizedName = LOCALIZED_NAME_EDEFAULT;

	protected ComponentListEntryImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return ComponentListPackage.Literals.COMPONENT_LIST_ENTRY;
	}

	@Override
	public Library getLibrary() {
		return library;
	}

	/**
	 * Stores the reference and, when listeners are attached, adds the SET notification to the
	 * given chain instead of sending it. Callers own the returned chain and must dispatch it, as
	 * setLibrary does.
	 */
	public NotificationChain basicSetLibrary(Library newLibrary, NotificationChain msgs) {
		Library oldLibrary = library;
		library = newLibrary;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, ComponentListPackage.COMPONENT_LIST_ENTRY__LIBRARY, oldLibrary, newLibrary);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	@Override
	public void setLibrary(Library newLibrary) {
		// For a new library, the old one is first detached from this container and the new one
		// attached, then the field is stored. All notifications collected in msgs are dispatched
		// once at the end. Passing the same instance changes nothing and only sends a SET
		// notification whose old and new values are equal.
		if (newLibrary != library) {
			NotificationChain msgs = null;
			if (library != null)
				msgs = ((InternalEObject)library).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - ComponentListPackage.COMPONENT_LIST_ENTRY__LIBRARY, null, msgs);
			if (newLibrary != null)
				msgs = ((InternalEObject)newLibrary).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - ComponentListPackage.COMPONENT_LIST_ENTRY__LIBRARY, null, msgs);
			msgs = basicSetLibrary(newLibrary, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ComponentListPackage.COMPONENT_LIST_ENTRY__LIBRARY, newLibrary, newLibrary));
	}

	@Override
	public EList<Device> getDevice() {
		// Creating the containment list here ties every device added to it to this entry as its
		// container.
		if (device == null) {
			device = new EObjectContainmentEList<Device>(Device.class, this, ComponentListPackage.COMPONENT_LIST_ENTRY__DEVICE);
		}
		return device;
	}

	@Override
	public String getComponentName() {
		return componentName;
	}

	@Override
	public void setComponentName(String newComponentName) {
		String oldComponentName = componentName;
		componentName = newComponentName;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ComponentListPackage.COMPONENT_LIST_ENTRY__COMPONENT_NAME, oldComponentName, componentName));
	}

	@Override
	public Date getModifiedDate() {
		return modifiedDate;
	}

	@Override
	public void setModifiedDate(Date newModifiedDate) {
		Date oldModifiedDate = modifiedDate;
		modifiedDate = newModifiedDate;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ComponentListPackage.COMPONENT_LIST_ENTRY__MODIFIED_DATE, oldModifiedDate, modifiedDate));
	}

	@Override
	public boolean isExistInLibrary() {
		return existInLibrary;
	}

	@Override
	public void setExistInLibrary(boolean newExistInLibrary) {
		boolean oldExistInLibrary = existInLibrary;
		existInLibrary = newExistInLibrary;
		// The earlier set state is kept so the notification can tell listeners whether this call
		// turned an unset feature into a set one.
		boolean oldExistInLibraryESet = existInLibraryESet;
		existInLibraryESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ComponentListPackage.COMPONENT_LIST_ENTRY__EXIST_IN_LIBRARY, oldExistInLibrary, existInLibrary, !oldExistInLibraryESet));
	}

	@Override
	public void unsetExistInLibrary() {
		boolean oldExistInLibrary = existInLibrary;
		boolean oldExistInLibraryESet = existInLibraryESet;
		// Restores the default value true and clears the explicit-set flag, so eIsSet reports
		// false afterwards.
		existInLibrary = EXIST_IN_LIBRARY_EDEFAULT;
		existInLibraryESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, ComponentListPackage.COMPONENT_LIST_ENTRY__EXIST_IN_LIBRARY, oldExistInLibrary, EXIST_IN_LIBRARY_EDEFAULT, oldExistInLibraryESet));
	}

	@Override
	public boolean isSetExistInLibrary() {
		return existInLibraryESet;
	}

	@Override
	public String getLocalizedName() {
		return localizedName;
	}

	@Override
	public void setLocalizedName(String newLocalizedName) {
		String oldLocalizedName = localizedName;
		localizedName = newLocalizedName;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ComponentListPackage.COMPONENT_LIST_ENTRY__LOCALIZED_NAME, oldLocalizedName, localizedName));
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case ComponentListPackage.COMPONENT_LIST_ENTRY__LIBRARY:
				// Reached when the contained library is removed from the other side. Only the
				// field is cleared, with no further inverse calls, and any notification joins the
				// caller's chain.
				return basicSetLibrary(null, msgs);
			case ComponentListPackage.COMPONENT_LIST_ENTRY__DEVICE:
				return ((InternalEList<?>)getDevice()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		// Each feature ID maps to its typed getter. IDs not handled here go to the superclass.
		switch (featureID) {
			case ComponentListPackage.COMPONENT_LIST_ENTRY__LIBRARY:
				return getLibrary();
			case ComponentListPackage.COMPONENT_LIST_ENTRY__DEVICE:
				return getDevice();
			case ComponentListPackage.COMPONENT_LIST_ENTRY__COMPONENT_NAME:
				return getComponentName();
			case ComponentListPackage.COMPONENT_LIST_ENTRY__MODIFIED_DATE:
				return getModifiedDate();
			case ComponentListPackage.COMPONENT_LIST_ENTRY__EXIST_IN_LIBRARY:
				return isExistInLibrary();
			case ComponentListPackage.COMPONENT_LIST_ENTRY__LOCALIZED_NAME:
				return getLocalizedName();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case ComponentListPackage.COMPONENT_LIST_ENTRY__LIBRARY:
				setLibrary((Library)newValue);
				return;
			// The whole device list is replaced: it is cleared first, then filled with the given
			// collection.
			case ComponentListPackage.COMPONENT_LIST_ENTRY__DEVICE:
				getDevice().clear();
				getDevice().addAll((Collection<? extends Device>)newValue);
				return;
			case ComponentListPackage.COMPONENT_LIST_ENTRY__COMPONENT_NAME:
				setComponentName((String)newValue);
				return;
			case ComponentListPackage.COMPONENT_LIST_ENTRY__MODIFIED_DATE:
				setModifiedDate((Date)newValue);
				return;
			case ComponentListPackage.COMPONENT_LIST_ENTRY__EXIST_IN_LIBRARY:
				setExistInLibrary((Boolean)newValue);
				return;
			case ComponentListPackage.COMPONENT_LIST_ENTRY__LOCALIZED_NAME:
				setLocalizedName((String)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case ComponentListPackage.COMPONENT_LIST_ENTRY__LIBRARY:
				// Goes through setLibrary, so the old library is detached through the inverse
				// remove as well.
				setLibrary((Library)null);
				return;
			case ComponentListPackage.COMPONENT_LIST_ENTRY__DEVICE:
				getDevice().clear();
				return;
			case ComponentListPackage.COMPONENT_LIST_ENTRY__COMPONENT_NAME:
				setComponentName(COMPONENT_NAME_EDEFAULT);
				return;
			case ComponentListPackage.COMPONENT_LIST_ENTRY__MODIFIED_DATE:
				setModifiedDate(MODIFIED_DATE_EDEFAULT);
				return;
			case ComponentListPackage.COMPONENT_LIST_ENTRY__EXIST_IN_LIBRARY:
				// Unlike setting the value true, this also clears the explicit-set flag.
				unsetExistInLibrary();
				return;
			case ComponentListPackage.COMPONENT_LIST_ENTRY__LOCALIZED_NAME:
				setLocalizedName(LOCALIZED_NAME_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case ComponentListPackage.COMPONENT_LIST_ENTRY__LIBRARY:
				return library != null;
			case ComponentListPackage.COMPONENT_LIST_ENTRY__DEVICE:
				// An empty but created device list counts as unset, the same as one never created.
				return device != null && !device.isEmpty();
			case ComponentListPackage.COMPONENT_LIST_ENTRY__COMPONENT_NAME:
				return COMPONENT_NAME_EDEFAULT == null ? componentName != null : !COMPONENT_NAME_EDEFAULT.equals(componentName);
			case ComponentListPackage.COMPONENT_LIST_ENTRY__MODIFIED_DATE:
				return MODIFIED_DATE_EDEFAULT == null ? modifiedDate != null : !MODIFIED_DATE_EDEFAULT.equals(modifiedDate);
			case ComponentListPackage.COMPONENT_LIST_ENTRY__EXIST_IN_LIBRARY:
				return isSetExistInLibrary();
			case ComponentListPackage.COMPONENT_LIST_ENTRY__LOCALIZED_NAME:
				// Any value that is not equal to the default counts as set, and this includes
				// null.
				return LOCALIZED_NAME_EDEFAULT == null ? localizedName != null : !LOCALIZED_NAME_EDEFAULT.equals(localizedName);
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		// A proxy shows only the base text. Otherwise only the name, modified date and localized
		// name are appended; the library, devices and the existInLibrary flag are not shown.
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (componentName: ");
		result.append(componentName);
		result.append(", modifiedDate: ");
		result.append(modifiedDate);
		result.append(", localizedName: ");
		result.append(localizedName);
		result.append(')');
		return result.toString();
	}

} //ComponentListEntryImpl
