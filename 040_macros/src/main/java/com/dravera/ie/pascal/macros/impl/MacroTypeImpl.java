/*
 * Holds a macro's metadata (name, description, author, two dates, a file version and a
 * completeness flag) in plain fields, plus one containment reference to an SRFType safety
 * function. Each setter keeps the old value and, only when eNotificationRequired() is true, sends
 * an EMF SET notification with old and new values; none checks for equality, so setting the same
 * value still notifies. The reflective eGet, eSet, eUnset and eIsSet map MacroPackage feature IDs
 * onto these typed accessors and pass any other ID to EObjectImpl. The standard has no field and
 * is derived from the runtime type of srf.
 */
package com.dravera.ie.pascal.macros.impl;

import com.dravera.ie.pascal.macros.MacroPackage;
import com.dravera.ie.pascal.macros.MacroType;
import com.dravera.ie.pascal.project.SRFType;
import com.dravera.ie.pascal.project.SRFTypePL;
import com.dravera.ie.pascal.project.SRFTypeSIL;

import java.util.Date;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * An implementation of the model object '<em><b>Macro Type</b></em>'.
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.dravera.ie.pascal.macros.impl.MacroTypeImpl#getName <em>Name</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.macros.impl.MacroTypeImpl#getDescription <em>Description</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.macros.impl.MacroTypeImpl#getAuthor <em>Author</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.macros.impl.MacroTypeImpl#getCreationDate <em>Creation Date</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.macros.impl.MacroTypeImpl#getModificationDate <em>Modification Date</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.macros.impl.MacroTypeImpl#getFileVersion <em>File Version</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.macros.impl.MacroTypeImpl#isComplete <em>Complete</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.macros.impl.MacroTypeImpl#getSrf <em>Srf</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.macros.impl.MacroTypeImpl#getStandard <em>Standard</em>}</li>
 * </ul>
 */
public class MacroTypeImpl extends EObjectImpl implements MacroType {
	/**
	 * eUnset restores this null default and eIsSet counts the name as set whenever it is non-null;
	 * the other _EDEFAULT constants play the same role for their features.
	 */
	protected static final String NAME_EDEFAULT = null;
	protected String name = NAME_EDEFAULT;

	protected static final String DESCRIPTION_EDEFAULT = null;
	protected String description = DESCRIPTION_EDEFAULT;

	protected static final String AUTHOR_EDEFAULT = null;
	protected String author = AUTHOR_EDEFAULT;

	protected static final Date CREATION_DATE_EDEFAULT = null;
	protected Date creationDate = CREATION_DATE_EDEFAULT;

	protected static final Date MODIFICATION_DATE_EDEFAULT = null;
	protected Date modificationDate = MODIFICATION_DATE_EDEFAULT;

	/**
	 * Not null, unlike the other string defaults, so a new macro starts with this value and eIsSet
	 * compares against it with equals.
	 */
	protected static final String FILE_VERSION_EDEFAULT = "";
	protected String fileVersion = FILE_VERSION_EDEFAULT;

	protected static final boolean COMPLETE_EDEFAULT = false;
	protected boolean complete = COMPLETE_EDEFAULT;

	/**
	 * The '{@link #getSrf() <em>Srf</em>}' containment reference.
	 */
	protected SRFType srf;

	/**
	 * No field backs the standard; getStandard returns this when srf is null or neither an
	 * SRFTypePL nor an SRFTypeSIL.
	 */
	protected static final String STANDARD_EDEFAULT = null;

	/**
	 * Protected, so objects are created from this package or a subclass.
	 */
	protected MacroTypeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		// Identifies the MACRO_TYPE EClass whose feature IDs the reflective methods below switch
		// on.
		return MacroPackage.Literals.MACRO_TYPE;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String newName) {
		// The old value is taken before assignment so the notification can report both; listeners
		// are told only after the field holds the new value.
		String oldName = name;
		name = newName;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, MacroPackage.MACRO_TYPE__NAME, oldName, name));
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
			eNotify(new ENotificationImpl(this, Notification.SET, MacroPackage.MACRO_TYPE__DESCRIPTION, oldDescription, description));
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
			eNotify(new ENotificationImpl(this, Notification.SET, MacroPackage.MACRO_TYPE__AUTHOR, oldAuthor, author));
	}

	@Override
	public Date getCreationDate() {
		return creationDate;
	}

	/**
	 * The Date is stored as passed, so the caller and this macro share the same object.
	 */
	@Override
	public void setCreationDate(Date newCreationDate) {
		Date oldCreationDate = creationDate;
		creationDate = newCreationDate;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, MacroPackage.MACRO_TYPE__CREATION_DATE, oldCreationDate, creationDate));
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
			eNotify(new ENotificationImpl(this, Notification.SET, MacroPackage.MACRO_TYPE__MODIFICATION_DATE, oldModificationDate, modificationDate));
	}

	@Override
	public String getFileVersion() {
		return fileVersion;
	}

	@Override
	public void setFileVersion(String newFileVersion) {
		String oldFileVersion = fileVersion;
		fileVersion = newFileVersion;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, MacroPackage.MACRO_TYPE__FILE_VERSION, oldFileVersion, fileVersion));
	}

	@Override
	public boolean isComplete() {
		return complete;
	}

	@Override
	public void setComplete(boolean newComplete) {
		boolean oldComplete = complete;
		complete = newComplete;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, MacroPackage.MACRO_TYPE__COMPLETE, oldComplete, complete));
	}

	@Override
	public SRFType getSrf() {
		return srf;
	}

	/**
	 * Sets the field without touching the other end and, when notification is required, appends a
	 * SET notification to msgs or starts a chain with it; the caller must dispatch the returned
	 * chain. setSrf and eInverseRemove both use it.
	 */
	public NotificationChain basicSetSrf(SRFType newSrf, NotificationChain msgs) {
		SRFType oldSrf = srf;
		srf = newSrf;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, MacroPackage.MACRO_TYPE__SRF, oldSrf, newSrf);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	@Override
	public void setSrf(SRFType newSrf) {
		// Identity comparison: passing the current object again skips detach and attach and only
		// sends a notification whose old and new values are the same.
		if (newSrf != srf) {
			NotificationChain msgs = null;
			// The old srf is detached first; EOPPOSITE_FEATURE_BASE minus the feature ID marks a
			// containment that has no opposite feature on the SRFType side.
			if (srf != null)
				msgs = ((InternalEObject)srf).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - MacroPackage.MACRO_TYPE__SRF, null, msgs);
			if (newSrf != null)
				msgs = ((InternalEObject)newSrf).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - MacroPackage.MACRO_TYPE__SRF, null, msgs);
			// The field changes only after both ends are updated, and every notification collected
			// in msgs goes out in one dispatch.
			msgs = basicSetSrf(newSrf, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, MacroPackage.MACRO_TYPE__SRF, newSrf, newSrf));
	}

	/**
	 * The standard is derived from the kind of the macro's safety function: PL or SIL.
	 */
	@Override
	public String getStandard() {
		// Example: an SRFTypePL srf gives "PL", an SRFTypeSIL gives "SIL", and a null srf fails
		// both instanceof checks and gets the null default.
		if (srf instanceof SRFTypePL) {
			return "PL"; //$NON-NLS-1$
		}
		if (srf instanceof SRFTypeSIL) {
			return "SIL"; //$NON-NLS-1$
		}
		return STANDARD_EDEFAULT;
	}

	/**
	 * The standard follows the safety function (see {@link #getStandard()}), so a value set
	 * here is not kept.
	 */
	@Override
	public void setStandard(String newStandard) {
	}

	/**
	 * Called on this container when its contained srf is removed from it by the other end; it only
	 * clears the field through basicSetSrf, since the caller is already changing that end.
	 */
	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case MacroPackage.MACRO_TYPE__SRF:
				return basicSetSrf(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	/**
	 * resolve and coreType are not used for these features; an unknown feature ID goes to
	 * EObjectImpl.
	 */
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case MacroPackage.MACRO_TYPE__NAME:
				return getName();
			case MacroPackage.MACRO_TYPE__DESCRIPTION:
				return getDescription();
			case MacroPackage.MACRO_TYPE__AUTHOR:
				return getAuthor();
			case MacroPackage.MACRO_TYPE__CREATION_DATE:
				return getCreationDate();
			case MacroPackage.MACRO_TYPE__MODIFICATION_DATE:
				return getModificationDate();
			case MacroPackage.MACRO_TYPE__FILE_VERSION:
				return getFileVersion();
			case MacroPackage.MACRO_TYPE__COMPLETE:
				return isComplete();
			case MacroPackage.MACRO_TYPE__SRF:
				return getSrf();
			case MacroPackage.MACRO_TYPE__STANDARD:
				return getStandard();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * Values are cast to the feature's type, so a value of the wrong type throws
	 * ClassCastException, and a null for the complete flag throws NullPointerException when
	 * unboxed.
	 */
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case MacroPackage.MACRO_TYPE__NAME:
				setName((String)newValue);
				return;
			case MacroPackage.MACRO_TYPE__DESCRIPTION:
				setDescription((String)newValue);
				return;
			case MacroPackage.MACRO_TYPE__AUTHOR:
				setAuthor((String)newValue);
				return;
			case MacroPackage.MACRO_TYPE__CREATION_DATE:
				setCreationDate((Date)newValue);
				return;
			case MacroPackage.MACRO_TYPE__MODIFICATION_DATE:
				setModificationDate((Date)newValue);
				return;
			case MacroPackage.MACRO_TYPE__FILE_VERSION:
				setFileVersion((String)newValue);
				return;
			case MacroPackage.MACRO_TYPE__COMPLETE:
				setComplete((Boolean)newValue);
				return;
			case MacroPackage.MACRO_TYPE__SRF:
				setSrf((SRFType)newValue);
				return;
			// Accepted for the reflective API, but setStandard keeps nothing, so a later eGet
			// still returns the value derived from srf.
			case MacroPackage.MACRO_TYPE__STANDARD:
				setStandard((String)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	/**
	 * Defaults go back through the setters so listeners are notified; for srf, setSrf(null) also
	 * detaches the contained object.
	 */
	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case MacroPackage.MACRO_TYPE__NAME:
				setName(NAME_EDEFAULT);
				return;
			case MacroPackage.MACRO_TYPE__DESCRIPTION:
				setDescription(DESCRIPTION_EDEFAULT);
				return;
			case MacroPackage.MACRO_TYPE__AUTHOR:
				setAuthor(AUTHOR_EDEFAULT);
				return;
			case MacroPackage.MACRO_TYPE__CREATION_DATE:
				setCreationDate(CREATION_DATE_EDEFAULT);
				return;
			case MacroPackage.MACRO_TYPE__MODIFICATION_DATE:
				setModificationDate(MODIFICATION_DATE_EDEFAULT);
				return;
			case MacroPackage.MACRO_TYPE__FILE_VERSION:
				setFileVersion(FILE_VERSION_EDEFAULT);
				return;
			case MacroPackage.MACRO_TYPE__COMPLETE:
				setComplete(COMPLETE_EDEFAULT);
				return;
			case MacroPackage.MACRO_TYPE__SRF:
				setSrf((SRFType)null);
				return;
			case MacroPackage.MACRO_TYPE__STANDARD:
				setStandard(STANDARD_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		// With a null default, set means non-null; otherwise set means not equal to the default;
		// the boolean flag compares with != directly.
		switch (featureID) {
			case MacroPackage.MACRO_TYPE__NAME:
				return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
			case MacroPackage.MACRO_TYPE__DESCRIPTION:
				return DESCRIPTION_EDEFAULT == null ? description != null : !DESCRIPTION_EDEFAULT.equals(description);
			case MacroPackage.MACRO_TYPE__AUTHOR:
				return AUTHOR_EDEFAULT == null ? author != null : !AUTHOR_EDEFAULT.equals(author);
			case MacroPackage.MACRO_TYPE__CREATION_DATE:
				return CREATION_DATE_EDEFAULT == null ? creationDate != null : !CREATION_DATE_EDEFAULT.equals(creationDate);
			case MacroPackage.MACRO_TYPE__MODIFICATION_DATE:
				return MODIFICATION_DATE_EDEFAULT == null ? modificationDate != null : !MODIFICATION_DATE_EDEFAULT.equals(modificationDate);
			case MacroPackage.MACRO_TYPE__FILE_VERSION:
				return FILE_VERSION_EDEFAULT == null ? fileVersion != null : !FILE_VERSION_EDEFAULT.equals(fileVersion);
			case MacroPackage.MACRO_TYPE__COMPLETE:
				return complete != COMPLETE_EDEFAULT;
			case MacroPackage.MACRO_TYPE__SRF:
				return srf != null;
			case MacroPackage.MACRO_TYPE__STANDARD:
				// The standard counts as set exactly when srf is an SRFTypePL or SRFTypeSIL, since
				// only then getStandard returns non-null.
				return STANDARD_EDEFAULT == null ? getStandard() != null : !STANDARD_EDEFAULT.equals(getStandard());
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		// srf and the derived standard are left out of this text.
		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (name: ");
		result.append(name);
		result.append(", description: ");
		result.append(description);
		result.append(", author: ");
		result.append(author);
		result.append(", creationDate: ");
		result.append(creationDate);
		result.append(", modificationDate: ");
		result.append(modificationDate);
		result.append(", fileVersion: ");
		result.append(fileVersion);
		result.append(", complete: ");
		result.append(complete);
		result.append(')');
		return result.toString();
	}

} //MacroTypeImpl
