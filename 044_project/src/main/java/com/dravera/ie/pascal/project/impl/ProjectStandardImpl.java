package com.dravera.ie.pascal.project.impl;

import com.dravera.ie.pascal.project.ProjectPackage;
import com.dravera.ie.pascal.project.ProjectStandard;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * An implementation of the model object '
 * <em><b>Project Standard</b></em>'.
 * <p>
 * The following features are implemented:
 * <ul>
 * <li>{@link com.dravera.ie.pascal.project.impl.ProjectStandardImpl
 * #getClassificationType <em>Classification Type</em>}</li>
 * <li>
 * {@link com.dravera.ie.pascal.project.impl.ProjectStandardImpl#getStandard <em>
 * Standard</em>}</li>
 * </ul>
 * </p>
 */
public class ProjectStandardImpl extends EObjectImpl implements
		ProjectStandard {
	/**
	 * The default value of the '{@link #getClassificationType()
	 * <em>Classification Type</em>}' attribute.
	 * 
	 * @see #getClassificationType()
	 */
	protected static final String CLASSIFICATION_TYPE_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getClassificationType()
	 * <em>Classification Type</em>}' attribute.
	 * 
	 * @see #getClassificationType()
	 */
	protected String classificationType = CLASSIFICATION_TYPE_EDEFAULT;

	/**
	 * The default value of the '{@link #getStandard() <em>Standard</em>}'
	 * attribute.
	 * 
	 * @see #getStandard()
	 */
	protected static final String STANDARD_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getStandard() <em>Standard</em>}'
	 * attribute.
	 * 
	 * @see #getStandard()
	 */
	protected String standard = STANDARD_EDEFAULT;

	/**
	 * Both attributes default to null and have no set flags, so a feature counts as set exactly
	 * when its value is non-null. Setting null is the same as unsetting.
	 */
	protected ProjectStandardImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return ProjectPackage.Literals.PROJECT_STANDARD;
	}

	public String getClassificationType() {
		return classificationType;
	}

	public void setClassificationType(String newClassificationType) {
		String oldClassificationType = classificationType;
		classificationType = newClassificationType;
		// The old value is captured before assignment so listeners receive both values. The
		// notification is only built when adapters are attached.
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					0,
					oldClassificationType, classificationType));
	}

	public String getStandard() {
		return standard;
	}

	public void setStandard(String newStandard) {
		String oldStandard = standard;
		standard = newStandard;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					1, oldStandard,
					standard));
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		// IDs 0 and 1 must match the feature order of PROJECT_STANDARD and the IDs passed in the
		// setters' notifications. Any other ID goes to the superclass.
		switch (featureID) {
		case 0: // classificationType
			return getClassificationType();
		case 1: // standard
			return getStandard();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
		case 0: // classificationType
			setClassificationType((String) newValue);
			return;
		case 1: // standard
			setStandard((String) newValue);
			return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
		case 0: // classificationType
			setClassificationType(CLASSIFICATION_TYPE_EDEFAULT);
			return;
		case 1: // standard
			setStandard(STANDARD_EDEFAULT);
			return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		// With a null default this reduces to a non-null check. The equals branch only runs if a
		// default is made non-null.
		switch (featureID) {
		case 0: // classificationType
			return CLASSIFICATION_TYPE_EDEFAULT == null ? classificationType != null
					: !CLASSIFICATION_TYPE_EDEFAULT.equals(classificationType);
		case 1: // standard
			return STANDARD_EDEFAULT == null ? standard != null : !STANDARD_EDEFAULT
					.equals(standard);
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		// A proxy prints only the superclass form, which includes its URI, not the unloaded field
		// values.
		if (eIsProxy())
			return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (classificationType: ");
		result.append(classificationType);
		result.append(", standard: ");
		result.append(standard);
		result.append(')');
		return result.toString();
	}

} // ProjectStandardImpl
