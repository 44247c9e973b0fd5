package com.dravera.ie.pascal.project.impl;

import com.dravera.ie.pascal.common.util.SILTargetProvider;
import com.dravera.ie.pascal.emf.shared.model.Attachment;
import com.dravera.ie.pascal.project.AssessmentType;
import com.dravera.ie.pascal.project.CCFType;
import com.dravera.ie.pascal.project.ProjectPackage;
import com.dravera.ie.pascal.project.SRFTypeSIL;
import com.dravera.ie.pascal.project.SRPType;
import com.dravera.ie.pascal.project.TargetLevelMethodEnum;
import com.dravera.ie.pascal.project.Warning;

import java.util.Collection;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.EObjectResolvingEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * An implementation of the model object '<em><b>SRF Type SIL</b></em>'.
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.dravera.ie.pascal.project.impl.SRFTypeSILImpl#getName <em>Name</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.project.impl.SRFTypeSILImpl#getComments <em>Comments</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.project.impl.SRFTypeSILImpl#getSRP <em>SRP</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.project.impl.SRFTypeSILImpl#getCCF <em>CCF</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.project.impl.SRFTypeSILImpl#getAssesment <em>Assesment</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.project.impl.SRFTypeSILImpl#getSrfTargetLevelMethod <em>Srf Target Level Method</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.project.impl.SRFTypeSILImpl#getLog <em>Log</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.project.impl.SRFTypeSILImpl#getTarget <em>Target</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.project.impl.SRFTypeSILImpl#getSrfPFH <em>Srf PFH</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.project.impl.SRFTypeSILImpl#getWarning <em>Warning</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.project.impl.SRFTypeSILImpl#getSilCL <em>Sil CL</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.project.impl.SRFTypeSILImpl#getAttachments <em>Attachments</em>}</li>
 * </ul>
 * </p>
 */
public class SRFTypeSILImpl extends EObjectImpl implements SRFTypeSIL {
	/**
	 * The default value of the '{@link #getName() <em>Name</em>}' attribute.
	 * @see #getName()
	 */
	protected static final String NAME_EDEFAULT = "Untitled";

	/**
	 * The cached value of the '{@link #getName() <em>Name</em>}' attribute.
	 * @see #getName()
	 */
	protected String name = NAME_EDEFAULT;

	/**
	 * The default value of the '{@link #getComments() <em>Comments</em>}' attribute.
	 * @see #getComments()
	 */
	protected static final String COMMENTS_EDEFAULT = "";

	/**
	 * The cached value of the '{@link #getComments() <em>Comments</em>}' attribute.
	 * @see #getComments()
	 */
	protected String comments = COMMENTS_EDEFAULT;

	/**
	 * This is true if the Comments attribute has been set.
	 */
	protected boolean commentsESet;

	/**
	 * The cached value of the '{@link #getSRP() <em>SRP</em>}' containment reference list.
	 * @see #getSRP()
	 */
	protected EList srp;

	/**
	 * The cached value of the '{@link #getCCF() <em>CCF</em>}' containment reference.
	 * @see #getCCF()
	 */
	protected CCFType ccf;

	/**
	 * The cached value of the '{@link #getAssesment() <em>Assesment</em>}' containment reference.
	 * @see #getAssesment()
	 */
	protected AssessmentType assesment;

	/**
	 * The default value of the '{@link #getSrfTargetLevelMethod() <em>Srf Target Level Method</em>}' attribute.
	 * @see #getSrfTargetLevelMethod()
	 */
	protected static final TargetLevelMethodEnum SRF_TARGET_LEVEL_METHOD_EDEFAULT = TargetLevelMethodEnum.DEFAULT;

	/**
	 * The cached value of the '{@link #getSrfTargetLevelMethod() <em>Srf Target Level Method</em>}' attribute.
	 * @see #getSrfTargetLevelMethod()
	 */
	protected TargetLevelMethodEnum srfTargetLevelMethod = SRF_TARGET_LEVEL_METHOD_EDEFAULT;

	/**
	 * The default value of the '{@link #getLog() <em>Log</em>}' attribute.
	 * @see #getLog()
	 */
	protected static final int LOG_EDEFAULT = 0;

	/**
	 * The cached value of the '{@link #getLog() <em>Log</em>}' attribute.
	 * @see #getLog()
	 */
	protected int log = LOG_EDEFAULT;

	/**
	 * The default value of the '{@link #getTarget() <em>Target</em>}' attribute.
	 * @see #getTarget()
	 */
	protected static final int TARGET_EDEFAULT = 0;

	/**
	 * The cached value of the '{@link #getTarget() <em>Target</em>}' attribute.
	 * @see #getTarget()
	 */
	protected int target = TARGET_EDEFAULT;

	/**
	 * This is true if the Target attribute has been set.
	 */
	protected boolean targetESet;

	/**
	 * The default value of the '{@link #getSrfPFH() <em>Srf PFH</em>}' attribute.
	 * @see #getSrfPFH()
	 */
	protected static final double SRF_PFH_EDEFAULT = 0.0;

	/**
	 * The cached value of the '{@link #getSrfPFH() <em>Srf PFH</em>}' attribute.
	 * @see #getSrfPFH()
	 */
	protected double srfPFH = SRF_PFH_EDEFAULT;

	/**
	 * This is true if the Srf PFH attribute has been set.
	 */
	protected boolean srfPFHESet;

	/**
	 * The cached value of the '{@link #getWarning() <em>Warning</em>}' reference list.
	 * @see #getWarning()
	 */
	protected EList warning;

	/**
	 * The default value of the '{@link #getSilCL() <em>Sil CL</em>}' attribute.
	 * @see #getSilCL()
	 */
	protected static final int SIL_CL_EDEFAULT = 0;

	/**
	 * The cached value of the '{@link #getSilCL() <em>Sil CL</em>}' attribute.
	 * @see #getSilCL()
	 */
	protected int silCL = SIL_CL_EDEFAULT;

	/**
	 * The cached value of the '{@link #getAttachments() <em>Attachments</em>}' containment reference list.
	 * @see #getAttachments()
	 */
	protected EList attachments;

	protected SRFTypeSILImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return ProjectPackage.Literals.SRF_TYPE_SIL;
	}

	public String getName() {
		return name;
	}

	public void setName(String newName) {
		String oldName = name;
		name = newName;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 0, oldName, name));
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String newComments) {
		String oldComments = comments;
		comments = newComments;
		boolean oldCommentsESet = commentsESet;
		// Any call, even with the default empty string or null, marks Comments as set; only
		// unsetComments clears the flag, which eIsSet and toString rely on.
		commentsESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 1, oldComments, comments, !oldCommentsESet));
	}

	public void unsetComments() {
		String oldComments = comments;
		boolean oldCommentsESet = commentsESet;
		comments = COMMENTS_EDEFAULT;
		commentsESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 1, oldComments, COMMENTS_EDEFAULT, oldCommentsESet));
	}

	public boolean isSetComments() {
		return commentsESet;
	}

	public EList getSRP() {
		if (srp == null) {
			// Created on first access; feature ID 2 must match the SRP index used in eGet, eSet,
			// eUnset and eInverseRemove.
			srp = new EObjectContainmentEList(SRPType.class, this, 2);
		}
		return srp;
	}

	public CCFType getCCF() {
		return ccf;
	}

	public NotificationChain basicSetCCF(CCFType newCCF, NotificationChain msgs) {
		CCFType oldCCF = ccf;
		ccf = newCCF;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 3, oldCCF, newCCF);
			// When no chain was passed in, this notification starts one; the caller is responsible
			// for dispatching it.
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	public void setCCF(CCFType newCCF) {
		if (newCCF != ccf) {
			NotificationChain msgs = null;
			if (ccf != null)
				msgs = ((InternalEObject)ccf).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 3, null, msgs);
			if (newCCF != null)
				msgs = ((InternalEObject)newCCF).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 3, null, msgs);
			msgs = basicSetCCF(newCCF, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 3, newCCF, newCCF));
	}

	public AssessmentType getAssesment() {
		return assesment;
	}

	public NotificationChain basicSetAssesment(AssessmentType newAssesment, NotificationChain msgs) {
		AssessmentType oldAssesment = assesment;
		assesment = newAssesment;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 4, oldAssesment, newAssesment);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	public void setAssesment(AssessmentType newAssesment) {
		if (newAssesment != assesment) {
			NotificationChain msgs = null;
			if (assesment != null)
				msgs = ((InternalEObject)assesment).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 4, null, msgs);
			if (newAssesment != null)
				msgs = ((InternalEObject)newAssesment).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 4, null, msgs);
			msgs = basicSetAssesment(newAssesment, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 4, newAssesment, newAssesment));
	}

	public TargetLevelMethodEnum getSrfTargetLevelMethod() {
		return srfTargetLevelMethod;
	}

	public void setSrfTargetLevelMethod(TargetLevelMethodEnum newSrfTargetLevelMethod) {
		TargetLevelMethodEnum oldSrfTargetLevelMethod = srfTargetLevelMethod;
		// A null argument is replaced by the DEFAULT literal, so this attribute never holds null
		// and the notification never carries null as its new value.
		srfTargetLevelMethod = newSrfTargetLevelMethod == null ? SRF_TARGET_LEVEL_METHOD_EDEFAULT : newSrfTargetLevelMethod;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 5, oldSrfTargetLevelMethod, srfTargetLevelMethod));
	}

	public int getLog() {
		return log;
	}

	public void setLog(int newLog) {
		int oldLog = log;
		log = newLog;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 6, oldLog, log));
	}

	public int getTarget() {
		return target;
	}

	public void setTarget(int newTarget) {
		int oldTarget = target;
		target = newTarget;
		boolean oldTargetESet = targetESet;
		// Target keeps an explicit set flag because its default 0 is also a legal value; a target
		// explicitly set to 0 still counts as set.
		targetESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 7, oldTarget, target, !oldTargetESet));
	}

	public void unsetTarget() {
		int oldTarget = target;
		boolean oldTargetESet = targetESet;
		target = TARGET_EDEFAULT;
		targetESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 7, oldTarget, TARGET_EDEFAULT, oldTargetESet));
	}

	public boolean isSetTarget() {
		return targetESet;
	}

	public double getSrfPFH() {
		return srfPFH;
	}

	public void setSrfPFH(double newSrfPFH) {
		double oldSrfPFH = srfPFH;
		srfPFH = newSrfPFH;
		boolean oldSrfPFHESet = srfPFHESet;
		// As with Target, the flag separates an explicit 0.0 PFH from one never assigned.
		srfPFHESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 8, oldSrfPFH, srfPFH, !oldSrfPFHESet));
	}

	public void unsetSrfPFH() {
		double oldSrfPFH = srfPFH;
		boolean oldSrfPFHESet = srfPFHESet;
		srfPFH = SRF_PFH_EDEFAULT;
		srfPFHESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 8, oldSrfPFH, SRF_PFH_EDEFAULT, oldSrfPFHESet));
	}

	public boolean isSetSrfPFH() {
		return srfPFHESet;
	}

	public EList getWarning() {
		if (warning == null) {
			// A non-containment list: warnings added here stay owned by their own container and
			// proxies are resolved when read.
			warning = new EObjectResolvingEList(Warning.class, this, 9);
		}
		return warning;
	}

	public int getSilCL() {
		return silCL;
	}

	public void setSilCL(int newSilCL) {
		int oldSilCL = silCL;
		silCL = newSilCL;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 10, oldSilCL, silCL));
	}

	public EList getAttachments() {
		if (attachments == null) {
			// Attachments are contained, so adding one here removes it from any previous
			// container.
			attachments = new EObjectContainmentEList(Attachment.class, this, 11);
		}
		return attachments;
	}

	public boolean isTargetAchieved() {
		// Reads through the getters, so an override of getSrfPFH, getSilCL or getTarget changes
		// the result; the value getters below read the fields directly.
		String reachedSil = SILTargetProvider.getReachedSil(getSrfPFH(), getSilCL());
		int reachedSilIndex = SILTargetProvider.getSILindex(reachedSil);

		// A stored target above the index of the SIL reached from PFH and silCL means not
		// achieved; equal or lower counts as achieved. With target and the reached index both 2,
		// this returns true.
		if (getTarget() > reachedSilIndex) {
			return false;
		} else {
			return true;
		}

	}

	public String getTargetValue() {
		return SILTargetProvider.getSILValue(target);
	}

	public String getPotentialValue() {
		return SILTargetProvider.getPotentialSILValue(srfPFH);
	}

	public String getReachedValue() {
		return SILTargetProvider.getReachedSil(srfPFH, silCL);
	}

	public String getProjectStandard() {
		return "SIL";
	}

	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		// Called when a contained child is moved or removed elsewhere; only the containment
		// features 2, 3, 4 and 11 have an inverse to undo here.
		switch (featureID) {
			case 2:
				return ((InternalEList)getSRP()).basicRemove(otherEnd, msgs);
			case 3:
				// Uses basicSet rather than setCCF so the child is not asked to remove its inverse
				// a second time.
				return basicSetCCF(null, msgs);
			case 4:
				return basicSetAssesment(null, msgs);
			case 11:
				return ((InternalEList)getAttachments()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 0:
				return getName();
			case 1:
				return getComments();
			case 2:
				return getSRP();
			case 3:
				return getCCF();
			case 4:
				return getAssesment();
			case 5:
				return getSrfTargetLevelMethod();
			case 6:
				return getLog();
			case 7:
				return getTarget();
			case 8:
				return getSrfPFH();
			case 9:
				return getWarning();
			case 10:
				return getSilCL();
			case 11:
				return getAttachments();
		}
		return super.eGet(featureID, resolve, coreType);
	}

		@SuppressWarnings("unchecked")
		public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 0:
				setName((String)newValue);
				return;
			case 1:
				setComments((String)newValue);
				return;
			case 2:
				// List features are replaced wholesale: the list is cleared and then refilled,
				// firing a removal and then an add notification.
				getSRP().clear();
				getSRP().addAll((Collection)newValue);
				return;
			case 3:
				setCCF((CCFType)newValue);
				return;
			case 4:
				setAssesment((AssessmentType)newValue);
				return;
			case 5:
				setSrfTargetLevelMethod((TargetLevelMethodEnum)newValue);
				return;
			case 6:
				// Unboxing casts: a null or wrongly typed value for a primitive feature throws
				// here instead of being stored.
				setLog((Integer)newValue);
				return;
			case 7:
				setTarget((Integer)newValue);
				return;
			case 8:
				setSrfPFH((Double)newValue);
				return;
			case 9:
				getWarning().clear();
				getWarning().addAll((Collection)newValue);
				return;
			case 10:
				setSilCL((Integer)newValue);
				return;
			case 11:
				getAttachments().clear();
				getAttachments().addAll((Collection)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	public void eUnset(int featureID) {
		switch (featureID) {
			case 0:
				// Name has no set flag, so unsetting writes the default back and eIsSet then
				// reports it as not set.
				setName(NAME_EDEFAULT);
				return;
			case 1:
				unsetComments();
				return;
			case 2:
				getSRP().clear();
				return;
			case 3:
				setCCF((CCFType)null);
				return;
			case 4:
				setAssesment((AssessmentType)null);
				return;
			case 5:
				setSrfTargetLevelMethod(SRF_TARGET_LEVEL_METHOD_EDEFAULT);
				return;
			case 6:
				setLog(LOG_EDEFAULT);
				return;
			case 7:
				unsetTarget();
				return;
			case 8:
				unsetSrfPFH();
				return;
			case 9:
				getWarning().clear();
				return;
			case 10:
				setSilCL(SIL_CL_EDEFAULT);
				return;
			case 11:
				getAttachments().clear();
				return;
		}
		super.eUnset(featureID);
	}

	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 0:
				// Name counts as set only while it differs from the default "Untitled"; explicitly
				// setting it to "Untitled" still reads as unset.
				return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
			case 1:
				return isSetComments();
			case 2:
				// An empty list that was created but never filled counts as unset, the same as one
				// never accessed.
				return srp != null && !srp.isEmpty();
			case 3:
				return ccf != null;
			case 4:
				return assesment != null;
			case 5:
				// The default literal is compared by identity, as enum literals are single
				// instances.
				return srfTargetLevelMethod != SRF_TARGET_LEVEL_METHOD_EDEFAULT;
			case 6:
				return log != LOG_EDEFAULT;
			case 7:
				return isSetTarget();
			case 8:
				return isSetSrfPFH();
			case 9:
				return warning != null && !warning.isEmpty();
			case 10:
				return silCL != SIL_CL_EDEFAULT;
			case 11:
				return attachments != null && !attachments.isEmpty();
		}
		return super.eIsSet(featureID);
	}

	public String toString() {
		// A proxy has no loaded feature values, so only the base description is printed.
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (name: ");
		result.append(name);
		result.append(", comments: ");
		// Unset attributes print as <unset> rather than their default value, so an explicit 0 or
		// empty string stays distinguishable.
		if (commentsESet) result.append(comments); else result.append("<unset>");
		result.append(", srfTargetLevelMethod: ");
		result.append(srfTargetLevelMethod);
		result.append(", log: ");
		result.append(log);
		result.append(", target: ");
		if (targetESet) result.append(target); else result.append("<unset>");
		result.append(", srfPFH: ");
		if (srfPFHESet) result.append(srfPFH); else result.append("<unset>");
		result.append(", silCL: ");
		result.append(silCL);
		result.append(')');
		return result.toString();
	}

} //SRFTypeSILImpl
