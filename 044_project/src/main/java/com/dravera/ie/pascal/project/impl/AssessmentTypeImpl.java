package com.dravera.ie.pascal.project.impl;

import com.dravera.ie.pascal.project.AssessmentType;
import com.dravera.ie.pascal.project.ProjectPackage;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Assessment Type</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.dravera.ie.pascal.project.impl.AssessmentTypeImpl#getAvoidance <em>Avoidance</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.project.impl.AssessmentTypeImpl#getFrequency <em>Frequency</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.project.impl.AssessmentTypeImpl#getSeverity <em>Severity</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.project.impl.AssessmentTypeImpl#getAvoidanceComment <em>Avoidance Comment</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.project.impl.AssessmentTypeImpl#getFrequencyComment <em>Frequency Comment</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.project.impl.AssessmentTypeImpl#getSeverityComment <em>Severity Comment</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.project.impl.AssessmentTypeImpl#getOccurrence <em>Occurrence</em>}</li>
 * </ul>
 * </p>
 *
 * @generated
 */
public class AssessmentTypeImpl extends EObjectImpl implements AssessmentType {
	/**
	 * The default value of the '{@link #getAvoidance() <em>Avoidance</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getAvoidance()
	 * @generated
	 * @ordered
	 */
	protected static final int AVOIDANCE_EDEFAULT = 1;

	/**
	 * The cached value of the '{@link #getAvoidance() <em>Avoidance</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getAvoidance()
	 * @generated
	 * @ordered
	 */
	protected int avoidance = AVOIDANCE_EDEFAULT;

	/**
	 * The default value of the '{@link #getFrequency() <em>Frequency</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getFrequency()
	 * @generated
	 * @ordered
	 */
	protected static final int FREQUENCY_EDEFAULT = 1;

	/**
	 * The cached value of the '{@link #getFrequency() <em>Frequency</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getFrequency()
	 * @generated
	 * @ordered
	 */
	protected int frequency = FREQUENCY_EDEFAULT;

	/**
	 * The default value of the '{@link #getSeverity() <em>Severity</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getSeverity()
	 * @generated
	 * @ordered
	 */
	protected static final int SEVERITY_EDEFAULT = 1;

	/**
	 * The cached value of the '{@link #getSeverity() <em>Severity</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getSeverity()
	 * @generated
	 * @ordered
	 */
	protected int severity = SEVERITY_EDEFAULT;

	/**
	 * The default value of the '{@link #getAvoidanceComment() <em>Avoidance Comment</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getAvoidanceComment()
	 * @generated
	 * @ordered
	 */
	protected static final String AVOIDANCE_COMMENT_EDEFAULT = "";

	/**
	 * The cached value of the '{@link #getAvoidanceComment() <em>Avoidance Comment</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getAvoidanceComment()
	 * @generated
	 * @ordered
	 */
	protected String avoidanceComment = AVOIDANCE_COMMENT_EDEFAULT;

	/**
	 * The default value of the '{@link #getFrequencyComment() <em>Frequency Comment</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getFrequencyComment()
	 * @generated
	 * @ordered
	 */
	protected static final String FREQUENCY_COMMENT_EDEFAULT = "";

	/**
	 * The cached value of the '{@link #getFrequencyComment() <em>Frequency Comment</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getFrequencyComment()
	 * @generated
	 * @ordered
	 */
	protected String frequencyComment = FREQUENCY_COMMENT_EDEFAULT;

	/**
	 * The default value of the '{@link #getSeverityComment() <em>Severity Comment</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getSeverityComment()
	 * @generated
	 * @ordered
	 */
	protected static final String SEVERITY_COMMENT_EDEFAULT = "";

	/**
	 * The cached value of the '{@link #getSeverityComment() <em>Severity Comment</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getSeverityComment()
	 * @generated
	 * @ordered
	 */
	protected String severityComment = SEVERITY_COMMENT_EDEFAULT;

	/**
	 * The default value of the '{@link #getOccurrence() <em>Occurrence</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getOccurrence()
	 * @generated
	 * @ordered
	 */
	protected static final int OCCURRENCE_EDEFAULT = 0;

	/**
	 * The cached value of the '{@link #getOccurrence() <em>Occurrence</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getOccurrence()
	 * @generated
	 * @ordered
	 */
	protected int occurrence = OCCURRENCE_EDEFAULT;

	protected AssessmentTypeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return ProjectPackage.Literals.ASSESSMENT_TYPE;
	}

	public int getAvoidance() {
		return avoidance;
	}

	public void setAvoidance(int newAvoidance) {
		int oldAvoidance = avoidance;
		avoidance = newAvoidance;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 0, oldAvoidance, avoidance));
	}

	public int getFrequency() {
		return frequency;
	}

	public void setFrequency(int newFrequency) {
		int oldFrequency = frequency;
		frequency = newFrequency;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 1, oldFrequency, frequency));
	}

	public int getSeverity() {
		return severity;
	}

	public void setSeverity(int newSeverity) {
		int oldSeverity = severity;
		severity = newSeverity;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 2, oldSeverity, severity));
	}

	public String getAvoidanceComment() {
		return avoidanceComment;
	}

	public void setAvoidanceComment(String newAvoidanceComment) {
		String oldAvoidanceComment = avoidanceComment;
		avoidanceComment = newAvoidanceComment;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 3, oldAvoidanceComment, avoidanceComment));
	}

	public String getFrequencyComment() {
		return frequencyComment;
	}

	public void setFrequencyComment(String newFrequencyComment) {
		String oldFrequencyComment = frequencyComment;
		frequencyComment = newFrequencyComment;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 4, oldFrequencyComment, frequencyComment));
	}

	public String getSeverityComment() {
		return severityComment;
	}

	public void setSeverityComment(String newSeverityComment) {
		String oldSeverityComment = severityComment;
		severityComment = newSeverityComment;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 5, oldSeverityComment, severityComment));
	}

	public int getOccurrence() {
		return occurrence;
	}

	public void setOccurrence(int newOccurrence) {
		int oldOccurrence = occurrence;
		occurrence = newOccurrence;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 6, oldOccurrence, occurrence));
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 0:
				return getAvoidance();
			case 1:
				return getFrequency();
			case 2:
				return getSeverity();
			case 3:
				return getAvoidanceComment();
			case 4:
				return getFrequencyComment();
			case 5:
				return getSeverityComment();
			case 6:
				return getOccurrence();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 0:
				setAvoidance((Integer)newValue);
				return;
			case 1:
				setFrequency((Integer)newValue);
				return;
			case 2:
				setSeverity((Integer)newValue);
				return;
			case 3:
				setAvoidanceComment((String)newValue);
				return;
			case 4:
				setFrequencyComment((String)newValue);
				return;
			case 5:
				setSeverityComment((String)newValue);
				return;
			case 6:
				setOccurrence((Integer)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case 0:
				setAvoidance(AVOIDANCE_EDEFAULT);
				return;
			case 1:
				setFrequency(FREQUENCY_EDEFAULT);
				return;
			case 2:
				setSeverity(SEVERITY_EDEFAULT);
				return;
			case 3:
				setAvoidanceComment(AVOIDANCE_COMMENT_EDEFAULT);
				return;
			case 4:
				setFrequencyComment(FREQUENCY_COMMENT_EDEFAULT);
				return;
			case 5:
				setSeverityComment(SEVERITY_COMMENT_EDEFAULT);
				return;
			case 6:
				setOccurrence(OCCURRENCE_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 0:
				return avoidance != AVOIDANCE_EDEFAULT;
			case 1:
				return frequency != FREQUENCY_EDEFAULT;
			case 2:
				return severity != SEVERITY_EDEFAULT;
			case 3:
				return AVOIDANCE_COMMENT_EDEFAULT == null ? avoidanceComment != null : !AVOIDANCE_COMMENT_EDEFAULT.equals(avoidanceComment);
			case 4:
				return FREQUENCY_COMMENT_EDEFAULT == null ? frequencyComment != null : !FREQUENCY_COMMENT_EDEFAULT.equals(frequencyComment);
			case 5:
				return SEVERITY_COMMENT_EDEFAULT == null ? severityComment != null : !SEVERITY_COMMENT_EDEFAULT.equals(severityComment);
			case 6:
				return occurrence != OCCURRENCE_EDEFAULT;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (avoidance: ");
		result.append(avoidance);
		result.append(", frequency: ");
		result.append(frequency);
		result.append(", severity: ");
		result.append(severity);
		result.append(", avoidanceComment: ");
		result.append(avoidanceComment);
		result.append(", frequencyComment: ");
		result.append(frequencyComment);
		result.append(", severityComment: ");
		result.append(severityComment);
		result.append(", occurrence: ");
		result.append(occurrence);
		result.append(')');
		return result.toString();
	}

} //AssessmentTypeImpl
