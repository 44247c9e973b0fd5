package com.dravera.ie.pascal.emf.shared.impl;

import com.dravera.ie.pascal.emf.shared.SharedPackage;
import com.dravera.ie.pascal.emf.shared.model.Attachment;
import com.dravera.ie.pascal.emf.shared.model.handler.AttachmentModelHandler;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Attachment</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link AttachmentImpl#getName <em>Name</em>}</li>
 *   <li>{@link AttachmentImpl#getSourceDirectory <em>Source Directory</em>}</li>
 *   <li>{@link AttachmentImpl#getDestinationDirectory <em>Destination Directory</em>}</li>
 *   <li>{@link AttachmentImpl#getPath <em>Path</em>}</li>
 *   <li>{@link AttachmentImpl#getComment <em>Comment</em>}</li>
 *   <li>{@link AttachmentImpl#isStateIsAttached <em>State Is Attached</em>}</li>
 *   <li>{@link AttachmentImpl#isStateIsLink <em>State Is Link</em>}</li>
 *   <li>{@link AttachmentImpl#getTmpPath <em>Tmp Path</em>}</li>
 * </ul>
 *
 * @generated
 */
public class AttachmentImpl extends EObjectImpl implements Attachment {
	/**
	 * The default value of the '{@link #getName() <em>Name</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getName()
	 * @generated
	 * @ordered
	 */
	protected static final String NAME_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getName() <em>Name</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getName()
	 * @generated
	 * @ordered
	 */
	protected String name = NAME_EDEFAULT;

	/**
	 * The default value of the '{@link #getSourceDirectory() <em>Source Directory</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getSourceDirectory()
	 * @generated
	 * @ordered
	 */
	protected static final String SOURCE_DIRECTORY_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getSourceDirectory() <em>Source Directory</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getSourceDirectory()
	 * @generated
	 * @ordered
	 */
	protected String sourceDirectory = SOURCE_DIRECTORY_EDEFAULT;

	/**
	 * The default value of the '{@link #getDestinationDirectory() <em>Destination Directory</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDestinationDirectory()
	 * @generated
	 * @ordered
	 */
	protected static final String DESTINATION_DIRECTORY_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getDestinationDirectory() <em>Destination Directory</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDestinationDirectory()
	 * @generated
	 * @ordered
	 */
	protected String destinationDirectory = DESTINATION_DIRECTORY_EDEFAULT;

	/**
	 * The default value of the '{@link #getPath() <em>Path</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getPath()
	 * @generated
	 * @ordered
	 */
	protected static final String PATH_EDEFAULT = null;

	/**
	 * The default value of the '{@link #getComment() <em>Comment</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getComment()
	 * @generated
	 * @ordered
	 */
	protected static final String COMMENT_EDEFAULT = "";

	/**
	 * The cached value of the '{@link #getComment() <em>Comment</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getComment()
	 * @generated
	 * @ordered
	 */
	protected String comment = COMMENT_EDEFAULT;

	/**
	 * The default value of the '{@link #isStateIsAttached() <em>State Is Attached</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isStateIsAttached()
	 * @generated
	 * @ordered
	 */
	protected static final boolean STATE_IS_ATTACHED_EDEFAULT = true;

	/**
	 * The cached value of the '{@link #isStateIsAttached() <em>State Is Attached</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isStateIsAttached()
	 * @generated
	 * @ordered
	 */
	protected boolean stateIsAttached = STATE_IS_ATTACHED_EDEFAULT;

	/**
	 * The default value of the '{@link #isStateIsLink() <em>State Is Link</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isStateIsLink()
	 * @generated
	 * @ordered
	 */
	protected static final boolean STATE_IS_LINK_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isStateIsLink() <em>State Is Link</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isStateIsLink()
	 * @generated
	 * @ordered
	 */
	protected boolean stateIsLink = STATE_IS_LINK_EDEFAULT;

	/**
	 * The default value of the '{@link #getTmpPath() <em>Tmp Path</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getTmpPath()
	 * @generated
	 * @ordered
	 */
	protected static final String TMP_PATH_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getTmpPath() <em>Tmp Path</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getTmpPath()
	 * @generated
	 * @ordered
	 */
	protected String tmpPath = TMP_PATH_EDEFAULT;

	protected AttachmentImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return SharedPackage.Literals.ATTACHMENT;
	}

	public String getName() {
		return name;
	}

	public void setName(String newName) {
		String oldName = name;
		name = newName;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, SharedPackage.ATTACHMENT__NAME, oldName, name));
	}

	public String getSourceDirectory() {
		return sourceDirectory;
	}

	public void setSourceDirectory(String newSourceDirectory) {
		String oldSourceDirectory = sourceDirectory;
		sourceDirectory = newSourceDirectory;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, SharedPackage.ATTACHMENT__SOURCE_DIRECTORY, oldSourceDirectory, sourceDirectory));
	}

	public String getDestinationDirectory() {
		return destinationDirectory;
	}

	public void setDestinationDirectory(String newDestinationDirectory) {
		String oldDestinationDirectory = destinationDirectory;
		destinationDirectory = newDestinationDirectory;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, SharedPackage.ATTACHMENT__DESTINATION_DIRECTORY, oldDestinationDirectory, destinationDirectory));
	}

	public String getPathGen() {
		throw new UnsupportedOperationException();
	}

	/**
	 * The path is derived from the directory the attachment belongs to.
	 */
	public String getPath() {
		return AttachmentModelHandler.getObjectAttachmentDirectory(this);
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String newComment) {
		String oldComment = comment;
		comment = newComment;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, SharedPackage.ATTACHMENT__COMMENT, oldComment, comment));
	}

	public boolean isStateIsAttached() {
		return stateIsAttached;
	}

	public void setStateIsAttached(boolean newStateIsAttached) {
		boolean oldStateIsAttached = stateIsAttached;
		stateIsAttached = newStateIsAttached;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, SharedPackage.ATTACHMENT__STATE_IS_ATTACHED, oldStateIsAttached, stateIsAttached));
	}

	public boolean isStateIsLink() {
		return stateIsLink;
	}

	public void setStateIsLink(boolean newStateIsLink) {
		boolean oldStateIsLink = stateIsLink;
		stateIsLink = newStateIsLink;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, SharedPackage.ATTACHMENT__STATE_IS_LINK, oldStateIsLink, stateIsLink));
	}

	public String getTmpPath() {
		return tmpPath;
	}

	public void setTmpPath(String newTmpPath) {
		String oldTmpPath = tmpPath;
		tmpPath = newTmpPath;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, SharedPackage.ATTACHMENT__TMP_PATH, oldTmpPath, tmpPath));
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case SharedPackage.ATTACHMENT__NAME:
				return getName();
			case SharedPackage.ATTACHMENT__SOURCE_DIRECTORY:
				return getSourceDirectory();
			case SharedPackage.ATTACHMENT__DESTINATION_DIRECTORY:
				return getDestinationDirectory();
			case SharedPackage.ATTACHMENT__PATH:
				return getPath();
			case SharedPackage.ATTACHMENT__COMMENT:
				return getComment();
			case SharedPackage.ATTACHMENT__STATE_IS_ATTACHED:
				return isStateIsAttached() ? Boolean.TRUE : Boolean.FALSE;
			case SharedPackage.ATTACHMENT__STATE_IS_LINK:
				return isStateIsLink() ? Boolean.TRUE : Boolean.FALSE;
			case SharedPackage.ATTACHMENT__TMP_PATH:
				return getTmpPath();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case SharedPackage.ATTACHMENT__NAME:
				setName((String)newValue);
				return;
			case SharedPackage.ATTACHMENT__SOURCE_DIRECTORY:
				setSourceDirectory((String)newValue);
				return;
			case SharedPackage.ATTACHMENT__DESTINATION_DIRECTORY:
				setDestinationDirectory((String)newValue);
				return;
			case SharedPackage.ATTACHMENT__COMMENT:
				setComment((String)newValue);
				return;
			case SharedPackage.ATTACHMENT__STATE_IS_ATTACHED:
				setStateIsAttached((Boolean)newValue);
				return;
			case SharedPackage.ATTACHMENT__STATE_IS_LINK:
				setStateIsLink((Boolean)newValue);
				return;
			case SharedPackage.ATTACHMENT__TMP_PATH:
				setTmpPath((String)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case SharedPackage.ATTACHMENT__NAME:
				setName(NAME_EDEFAULT);
				return;
			case SharedPackage.ATTACHMENT__SOURCE_DIRECTORY:
				setSourceDirectory(SOURCE_DIRECTORY_EDEFAULT);
				return;
			case SharedPackage.ATTACHMENT__DESTINATION_DIRECTORY:
				setDestinationDirectory(DESTINATION_DIRECTORY_EDEFAULT);
				return;
			case SharedPackage.ATTACHMENT__COMMENT:
				setComment(COMMENT_EDEFAULT);
				return;
			case SharedPackage.ATTACHMENT__STATE_IS_ATTACHED:
				setStateIsAttached(STATE_IS_ATTACHED_EDEFAULT);
				return;
			case SharedPackage.ATTACHMENT__STATE_IS_LINK:
				setStateIsLink(STATE_IS_LINK_EDEFAULT);
				return;
			case SharedPackage.ATTACHMENT__TMP_PATH:
				setTmpPath(TMP_PATH_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case SharedPackage.ATTACHMENT__NAME:
				return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
			case SharedPackage.ATTACHMENT__SOURCE_DIRECTORY:
				return SOURCE_DIRECTORY_EDEFAULT == null ? sourceDirectory != null : !SOURCE_DIRECTORY_EDEFAULT.equals(sourceDirectory);
			case SharedPackage.ATTACHMENT__DESTINATION_DIRECTORY:
				return DESTINATION_DIRECTORY_EDEFAULT == null ? destinationDirectory != null : !DESTINATION_DIRECTORY_EDEFAULT.equals(destinationDirectory);
			case SharedPackage.ATTACHMENT__PATH:
				return PATH_EDEFAULT == null ? getPath() != null : !PATH_EDEFAULT.equals(getPath());
			case SharedPackage.ATTACHMENT__COMMENT:
				return COMMENT_EDEFAULT == null ? comment != null : !COMMENT_EDEFAULT.equals(comment);
			case SharedPackage.ATTACHMENT__STATE_IS_ATTACHED:
				return stateIsAttached != STATE_IS_ATTACHED_EDEFAULT;
			case SharedPackage.ATTACHMENT__STATE_IS_LINK:
				return stateIsLink != STATE_IS_LINK_EDEFAULT;
			case SharedPackage.ATTACHMENT__TMP_PATH:
				return TMP_PATH_EDEFAULT == null ? tmpPath != null : !TMP_PATH_EDEFAULT.equals(tmpPath);
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (name: ");
		result.append(name);
		result.append(", sourceDirectory: ");
		result.append(sourceDirectory);
		result.append(", destinationDirectory: ");
		result.append(destinationDirectory);
		result.append(", comment: ");
		result.append(comment);
		result.append(", stateIsAttached: ");
		result.append(stateIsAttached);
		result.append(", stateIsLink: ");
		result.append(stateIsLink);
		result.append(", tmpPath: ");
		result.append(tmpPath);
		result.append(')');
		return result.toString();
	}

} //AttachmentImpl
