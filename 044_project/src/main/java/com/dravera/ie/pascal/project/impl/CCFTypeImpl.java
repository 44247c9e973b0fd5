package com.dravera.ie.pascal.project.impl;

import com.dravera.ie.pascal.emf.shared.model.Attachment;
import com.dravera.ie.pascal.project.CCFType;
import com.dravera.ie.pascal.project.ItemType;
import com.dravera.ie.pascal.project.ProjectPackage;

import java.util.Collection;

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
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>CCF Type</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.dravera.ie.pascal.project.impl.CCFTypeImpl#getItem <em>Item</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.project.impl.CCFTypeImpl#getCFFScore <em>CFF Score</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.project.impl.CCFTypeImpl#getComments <em>Comments</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.project.impl.CCFTypeImpl#getAttachments <em>Attachments</em>}</li>
 * </ul>
 * </p>
 *
 * @generated
 */
public class CCFTypeImpl extends EObjectImpl implements CCFType {
	/**
	 * The cached value of the '{@link #getItem() <em>Item</em>}' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getItem()
	 * @generated
	 * @ordered
	 */
	protected EList item;

	/**
	 * The default value of the '{@link #getCFFScore() <em>CFF Score</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getCFFScore()
	 * @generated
	 * @ordered
	 */
	protected static final double CFF_SCORE_EDEFAULT = 0.0;

	/**
	 * The cached value of the '{@link #getCFFScore() <em>CFF Score</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getCFFScore()
	 * @generated
	 * @ordered
	 */
	protected double cFFScore = CFF_SCORE_EDEFAULT;

	/**
	 * This is true if the CFF Score attribute has been set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	protected boolean cFFScoreESet;

	/**
	 * The default value of the '{@link #getComments() <em>Comments</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getComments()
	 * @generated
	 * @ordered
	 */
	protected static final String COMMENTS_EDEFAULT = "";

	/**
	 * The cached value of the '{@link #getComments() <em>Comments</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getComments()
	 * @generated
	 * @ordered
	 */
	protected String comments = COMMENTS_EDEFAULT;

	/**
	 * This is true if the Comments attribute has been set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	protected boolean commentsESet;

	/**
	 * The cached value of the '{@link #getAttachments() <em>Attachments</em>}' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getAttachments()
	 * @generated
	 * @ordered
	 */
	protected EList attachments;

	protected CCFTypeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return ProjectPackage.Literals.CCF_TYPE;
	}

	public EList getItem() {
		if (item == null) {
			item = new EObjectContainmentEList(ItemType.class, this, 0);
		}
		return item;
	}

	public double getCFFScore() {
		return cFFScore;
	}

	public void setCFFScore(double newCFFScore) {
		double oldCFFScore = cFFScore;
		cFFScore = newCFFScore;
		boolean oldCFFScoreESet = cFFScoreESet;
		cFFScoreESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 1, oldCFFScore, cFFScore, !oldCFFScoreESet));
	}

	public void unsetCFFScore() {
		double oldCFFScore = cFFScore;
		boolean oldCFFScoreESet = cFFScoreESet;
		cFFScore = CFF_SCORE_EDEFAULT;
		cFFScoreESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 1, oldCFFScore, CFF_SCORE_EDEFAULT, oldCFFScoreESet));
	}

	public boolean isSetCFFScore() {
		return cFFScoreESet;
	}

	public String getComments() {
		return comments;
	}

	public void setComments(String newComments) {
		String oldComments = comments;
		comments = newComments;
		boolean oldCommentsESet = commentsESet;
		commentsESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 2, oldComments, comments, !oldCommentsESet));
	}

	public void unsetComments() {
		String oldComments = comments;
		boolean oldCommentsESet = commentsESet;
		comments = COMMENTS_EDEFAULT;
		commentsESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 2, oldComments, COMMENTS_EDEFAULT, oldCommentsESet));
	}

	public boolean isSetComments() {
		return commentsESet;
	}

	public EList getAttachments() {
		if (attachments == null) {
			attachments = new EObjectContainmentEList(Attachment.class, this, 3);
		}
		return attachments;
	}

	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case 0:
				return ((InternalEList)getItem()).basicRemove(otherEnd, msgs);
			case 3:
				return ((InternalEList)getAttachments()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 0:
				return getItem();
			case 1:
				return getCFFScore();
			case 2:
				return getComments();
			case 3:
				return getAttachments();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 0:
				getItem().clear();
				getItem().addAll((Collection)newValue);
				return;
			case 1:
				setCFFScore((Double)newValue);
				return;
			case 2:
				setComments((String)newValue);
				return;
			case 3:
				getAttachments().clear();
				getAttachments().addAll((Collection)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	public void eUnset(int featureID) {
		switch (featureID) {
			case 0:
				getItem().clear();
				return;
			case 1:
				unsetCFFScore();
				return;
			case 2:
				unsetComments();
				return;
			case 3:
				getAttachments().clear();
				return;
		}
		super.eUnset(featureID);
	}

	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 0:
				return item != null && !item.isEmpty();
			case 1:
				return isSetCFFScore();
			case 2:
				return isSetComments();
			case 3:
				return attachments != null && !attachments.isEmpty();
		}
		return super.eIsSet(featureID);
	}

	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (cFFScore: ");
		if (cFFScoreESet) result.append(cFFScore);
		else result.append("<unset>");
		result.append(", comments: ");
		if (commentsESet) result.append(comments);
		else result.append("<unset>");
		result.append(')');
		return result.toString();
	}

} //CCFTypeImpl
