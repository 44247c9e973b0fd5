package com.dravera.ie.pascal.library.impl;

import com.dravera.ie.pascal.library.Device;
import com.dravera.ie.pascal.library.Language;
import com.dravera.ie.pascal.library.LanguageDescription;
import com.dravera.ie.pascal.library.LanguageDocFileName;
import com.dravera.ie.pascal.library.LanguageGroup;
import com.dravera.ie.pascal.library.LanguageName;
import com.dravera.ie.pascal.library.LibraryPackage;
import com.dravera.ie.pascal.library.UseCase;
import com.dravera.ie.pascal.library.UseCases;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;

/**
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>Device</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.dravera.ie.pascal.library.impl.DeviceImpl#getIdentifier <em>Identifier</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.library.impl.DeviceImpl#getGroup <em>Group</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.library.impl.DeviceImpl#getName <em>Name</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.library.impl.DeviceImpl#getPartNumber <em>Part Number</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.library.impl.DeviceImpl#getRevision <em>Revision</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.library.impl.DeviceImpl#getDescription <em>Description</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.library.impl.DeviceImpl#getIconFileName <em>Icon File Name</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.library.impl.DeviceImpl#getDocFileName <em>Doc File Name</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.library.impl.DeviceImpl#isArchive <em>Archive</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.library.impl.DeviceImpl#getUseCases <em>Use Cases</em>}</li>
 * </ul>
 *
 * @generated
 */
public class DeviceImpl extends EObjectImpl implements Device {
	/**
	 * The default value of the '{@link #getIdentifier() <em>Identifier</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getIdentifier()
	 * @generated
	 * @ordered
	 */
	protected static final String IDENTIFIER_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getIdentifier() <em>Identifier</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getIdentifier()
	 * @generated
	 * @ordered
	 */
	protected String identifier = IDENTIFIER_EDEFAULT;

	/**
	 * The cached value of the '{@link #getGroup() <em>Group</em>}' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getGroup()
	 * @generated
	 * @ordered
	 */
	protected LanguageGroup group;

	/**
	 * The cached value of the '{@link #getName() <em>Name</em>}' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getName()
	 * @generated
	 * @ordered
	 */
	protected LanguageName name;

	/**
	 * The default value of the '{@link #getPartNumber() <em>Part Number</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getPartNumber()
	 * @generated
	 * @ordered
	 */
	protected static final String PART_NUMBER_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getPartNumber() <em>Part Number</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getPartNumber()
	 * @generated
	 * @ordered
	 */
	protected String partNumber = PART_NUMBER_EDEFAULT;

	/**
	 * The default value of the '{@link #getRevision() <em>Revision</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getRevision()
	 * @generated
	 * @ordered
	 */
	protected static final String REVISION_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getRevision() <em>Revision</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getRevision()
	 * @generated
	 * @ordered
	 */
	protected String revision = REVISION_EDEFAULT;

	/**
	 * The cached value of the '{@link #getDescription() <em>Description</em>}' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDescription()
	 * @generated
	 * @ordered
	 */
	protected LanguageDescription description;

	/**
	 * The default value of the '{@link #getIconFileName() <em>Icon File Name</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getIconFileName()
	 * @generated
	 * @ordered
	 */
	protected static final String ICON_FILE_NAME_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getIconFileName() <em>Icon File Name</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getIconFileName()
	 * @generated
	 * @ordered
	 */
	protected String iconFileName = ICON_FILE_NAME_EDEFAULT;

	/**
	 * The cached value of the '{@link #getDocFileName() <em>Doc File Name</em>}' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getDocFileName()
	 * @generated
	 * @ordered
	 */
	protected LanguageDocFileName docFileName;

	/**
	 * The default value of the '{@link #isArchive() <em>Archive</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isArchive()
	 * @generated
	 * @ordered
	 */
	protected static final boolean ARCHIVE_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isArchive() <em>Archive</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isArchive()
	 * @generated
	 * @ordered
	 */
	protected boolean archive = ARCHIVE_EDEFAULT;

	/**
	 * This is true if the Archive attribute has been set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	protected boolean archiveESet;

	/**
	 * The cached value of the '{@link #getUseCases() <em>Use Cases</em>}' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getUseCases()
	 * @generated
	 * @ordered
	 */
	protected UseCases useCases;

	protected DeviceImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return LibraryPackage.Literals.DEVICE;
	}

	@Override
	public String getIdentifier() {
		return identifier;
	}

	@Override
	public void setIdentifier(String newIdentifier) {
		String oldIdentifier = identifier;
		identifier = newIdentifier;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, LibraryPackage.DEVICE__IDENTIFIER, oldIdentifier, identifier));
	}

	@Override
	public String getPartNumber() {
		return partNumber;
	}

	@Override
	public void setPartNumber(String newPartNumber) {
		String oldPartNumber = partNumber;
		partNumber = newPartNumber;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, LibraryPackage.DEVICE__PART_NUMBER, oldPartNumber, partNumber));
	}

	@Override
	public String getRevision() {
		return revision;
	}

	@Override
	public void setRevision(String newRevision) {
		String oldRevision = revision;
		revision = newRevision;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, LibraryPackage.DEVICE__REVISION, oldRevision, revision));
	}

	@Override
	public String getIconFileName() {
		return iconFileName;
	}

	@Override
	public void setIconFileName(String newIconFileName) {
		String oldIconFileName = iconFileName;
		iconFileName = newIconFileName;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, LibraryPackage.DEVICE__ICON_FILE_NAME, oldIconFileName, iconFileName));
	}

	@Override
	public boolean isArchive() {
		return archive;
	}

	@Override
	public void setArchive(boolean newArchive) {
		boolean oldArchive = archive;
		archive = newArchive;
		boolean oldArchiveESet = archiveESet;
		archiveESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, LibraryPackage.DEVICE__ARCHIVE, oldArchive, archive, !oldArchiveESet));
	}

	@Override
	public void unsetArchive() {
		boolean oldArchive = archive;
		boolean oldArchiveESet = archiveESet;
		archive = ARCHIVE_EDEFAULT;
		archiveESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, LibraryPackage.DEVICE__ARCHIVE, oldArchive, ARCHIVE_EDEFAULT, oldArchiveESet));
	}

	@Override
	public boolean isSetArchive() {
		return archiveESet;
	}

	@Override
	public LanguageGroup getGroup() {
		return group;
	}

	public NotificationChain basicSetGroup(LanguageGroup newGroup, NotificationChain msgs) {
		LanguageGroup oldGroup = group;
		group = newGroup;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, LibraryPackage.DEVICE__GROUP, oldGroup, newGroup);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	@Override
	public void setGroup(LanguageGroup newGroup) {
		if (newGroup != group) {
			NotificationChain msgs = null;
			if (group != null)
				msgs = ((InternalEObject)group).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - LibraryPackage.DEVICE__GROUP, null, msgs);
			if (newGroup != null)
				msgs = ((InternalEObject)newGroup).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - LibraryPackage.DEVICE__GROUP, null, msgs);
			msgs = basicSetGroup(newGroup, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, LibraryPackage.DEVICE__GROUP, newGroup, newGroup));
	}

	@Override
	public LanguageName getName() {
		return name;
	}

	public NotificationChain basicSetName(LanguageName newName, NotificationChain msgs) {
		LanguageName oldName = name;
		name = newName;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, LibraryPackage.DEVICE__NAME, oldName, newName);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	@Override
	public void setName(LanguageName newName) {
		if (newName != name) {
			NotificationChain msgs = null;
			if (name != null)
				msgs = ((InternalEObject)name).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - LibraryPackage.DEVICE__NAME, null, msgs);
			if (newName != null)
				msgs = ((InternalEObject)newName).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - LibraryPackage.DEVICE__NAME, null, msgs);
			msgs = basicSetName(newName, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, LibraryPackage.DEVICE__NAME, newName, newName));
	}

	@Override
	public LanguageDescription getDescription() {
		return description;
	}

	public NotificationChain basicSetDescription(LanguageDescription newDescription, NotificationChain msgs) {
		LanguageDescription oldDescription = description;
		description = newDescription;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, LibraryPackage.DEVICE__DESCRIPTION, oldDescription, newDescription);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	@Override
	public void setDescription(LanguageDescription newDescription) {
		if (newDescription != description) {
			NotificationChain msgs = null;
			if (description != null)
				msgs = ((InternalEObject)description).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - LibraryPackage.DEVICE__DESCRIPTION, null, msgs);
			if (newDescription != null)
				msgs = ((InternalEObject)newDescription).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - LibraryPackage.DEVICE__DESCRIPTION, null, msgs);
			msgs = basicSetDescription(newDescription, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, LibraryPackage.DEVICE__DESCRIPTION, newDescription, newDescription));
	}

	@Override
	public LanguageDocFileName getDocFileName() {
		return docFileName;
	}

	public NotificationChain basicSetDocFileName(LanguageDocFileName newDocFileName, NotificationChain msgs) {
		LanguageDocFileName oldDocFileName = docFileName;
		docFileName = newDocFileName;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, LibraryPackage.DEVICE__DOC_FILE_NAME, oldDocFileName, newDocFileName);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	@Override
	public void setDocFileName(LanguageDocFileName newDocFileName) {
		if (newDocFileName != docFileName) {
			NotificationChain msgs = null;
			if (docFileName != null)
				msgs = ((InternalEObject)docFileName).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - LibraryPackage.DEVICE__DOC_FILE_NAME, null, msgs);
			if (newDocFileName != null)
				msgs = ((InternalEObject)newDocFileName).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - LibraryPackage.DEVICE__DOC_FILE_NAME, null, msgs);
			msgs = basicSetDocFileName(newDocFileName, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, LibraryPackage.DEVICE__DOC_FILE_NAME, newDocFileName, newDocFileName));
	}

	@Override
	public UseCases getUseCases() {
		return useCases;
	}

	public NotificationChain basicSetUseCases(UseCases newUseCases, NotificationChain msgs) {
		UseCases oldUseCases = useCases;
		useCases = newUseCases;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, LibraryPackage.DEVICE__USE_CASES, oldUseCases, newUseCases);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	@Override
	public void setUseCases(UseCases newUseCases) {
		if (newUseCases != useCases) {
			NotificationChain msgs = null;
			if (useCases != null)
				msgs = ((InternalEObject)useCases).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - LibraryPackage.DEVICE__USE_CASES, null, msgs);
			if (newUseCases != null)
				msgs = ((InternalEObject)newUseCases).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - LibraryPackage.DEVICE__USE_CASES, null, msgs);
			msgs = basicSetUseCases(newUseCases, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, LibraryPackage.DEVICE__USE_CASES, newUseCases, newUseCases));
	}

	/**
	 * Returns the first use case whose constraints match the given language and constraints, or null if none does.
	 */
	@Override
	public UseCase getUseCase(Language language, EList<String> constraints) {
		if (getUseCases() == null) {
			return null;
		}
		for (UseCase useCase : getUseCases().getUseCase()) {
			if (useCase.isSameConstraints(language, constraints)) {
				return useCase;
			}
		}
		return null;
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case LibraryPackage.DEVICE__GROUP:
				return basicSetGroup(null, msgs);
			case LibraryPackage.DEVICE__NAME:
				return basicSetName(null, msgs);
			case LibraryPackage.DEVICE__DESCRIPTION:
				return basicSetDescription(null, msgs);
			case LibraryPackage.DEVICE__DOC_FILE_NAME:
				return basicSetDocFileName(null, msgs);
			case LibraryPackage.DEVICE__USE_CASES:
				return basicSetUseCases(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case LibraryPackage.DEVICE__IDENTIFIER:
				return getIdentifier();
			case LibraryPackage.DEVICE__GROUP:
				return getGroup();
			case LibraryPackage.DEVICE__NAME:
				return getName();
			case LibraryPackage.DEVICE__PART_NUMBER:
				return getPartNumber();
			case LibraryPackage.DEVICE__REVISION:
				return getRevision();
			case LibraryPackage.DEVICE__DESCRIPTION:
				return getDescription();
			case LibraryPackage.DEVICE__ICON_FILE_NAME:
				return getIconFileName();
			case LibraryPackage.DEVICE__DOC_FILE_NAME:
				return getDocFileName();
			case LibraryPackage.DEVICE__ARCHIVE:
				return isArchive();
			case LibraryPackage.DEVICE__USE_CASES:
				return getUseCases();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case LibraryPackage.DEVICE__IDENTIFIER:
				setIdentifier((String)newValue);
				return;
			case LibraryPackage.DEVICE__GROUP:
				setGroup((LanguageGroup)newValue);
				return;
			case LibraryPackage.DEVICE__NAME:
				setName((LanguageName)newValue);
				return;
			case LibraryPackage.DEVICE__PART_NUMBER:
				setPartNumber((String)newValue);
				return;
			case LibraryPackage.DEVICE__REVISION:
				setRevision((String)newValue);
				return;
			case LibraryPackage.DEVICE__DESCRIPTION:
				setDescription((LanguageDescription)newValue);
				return;
			case LibraryPackage.DEVICE__ICON_FILE_NAME:
				setIconFileName((String)newValue);
				return;
			case LibraryPackage.DEVICE__DOC_FILE_NAME:
				setDocFileName((LanguageDocFileName)newValue);
				return;
			case LibraryPackage.DEVICE__ARCHIVE:
				setArchive((Boolean)newValue);
				return;
			case LibraryPackage.DEVICE__USE_CASES:
				setUseCases((UseCases)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case LibraryPackage.DEVICE__IDENTIFIER:
				setIdentifier(IDENTIFIER_EDEFAULT);
				return;
			case LibraryPackage.DEVICE__GROUP:
				setGroup((LanguageGroup)null);
				return;
			case LibraryPackage.DEVICE__NAME:
				setName((LanguageName)null);
				return;
			case LibraryPackage.DEVICE__PART_NUMBER:
				setPartNumber(PART_NUMBER_EDEFAULT);
				return;
			case LibraryPackage.DEVICE__REVISION:
				setRevision(REVISION_EDEFAULT);
				return;
			case LibraryPackage.DEVICE__DESCRIPTION:
				setDescription((LanguageDescription)null);
				return;
			case LibraryPackage.DEVICE__ICON_FILE_NAME:
				setIconFileName(ICON_FILE_NAME_EDEFAULT);
				return;
			case LibraryPackage.DEVICE__DOC_FILE_NAME:
				setDocFileName((LanguageDocFileName)null);
				return;
			case LibraryPackage.DEVICE__ARCHIVE:
				unsetArchive();
				return;
			case LibraryPackage.DEVICE__USE_CASES:
				setUseCases((UseCases)null);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case LibraryPackage.DEVICE__IDENTIFIER:
				return IDENTIFIER_EDEFAULT == null ? identifier != null : !IDENTIFIER_EDEFAULT.equals(identifier);
			case LibraryPackage.DEVICE__GROUP:
				return group != null;
			case LibraryPackage.DEVICE__NAME:
				return name != null;
			case LibraryPackage.DEVICE__PART_NUMBER:
				return PART_NUMBER_EDEFAULT == null ? partNumber != null : !PART_NUMBER_EDEFAULT.equals(partNumber);
			case LibraryPackage.DEVICE__REVISION:
				return REVISION_EDEFAULT == null ? revision != null : !REVISION_EDEFAULT.equals(revision);
			case LibraryPackage.DEVICE__DESCRIPTION:
				return description != null;
			case LibraryPackage.DEVICE__ICON_FILE_NAME:
				return ICON_FILE_NAME_EDEFAULT == null ? iconFileName != null : !ICON_FILE_NAME_EDEFAULT.equals(iconFileName);
			case LibraryPackage.DEVICE__DOC_FILE_NAME:
				return docFileName != null;
			case LibraryPackage.DEVICE__ARCHIVE:
				return isSetArchive();
			case LibraryPackage.DEVICE__USE_CASES:
				return useCases != null;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (identifier: ");
		result.append(identifier);
		result.append(", partNumber: ");
		result.append(partNumber);
		result.append(", revision: ");
		result.append(revision);
		result.append(", iconFileName: ");
		result.append(iconFileName);
		result.append(", archive: ");
		if (archiveESet) result.append(archive); else result.append("<unset>");
		result.append(')');
		return result.toString();
	}

} //DeviceImpl
