package com.dravera.ie.pascal.project.impl;

import com.dravera.ie.pascal.common.util.StringUtil;
import com.dravera.ie.pascal.emf.shared.SharedFactory;
import com.dravera.ie.pascal.emf.shared.model.Attachment;
import com.dravera.ie.pascal.emf.shared.model.AttachmentDirectory;
import com.dravera.ie.pascal.project.ProjectPackage;
import com.dravera.ie.pascal.project.ProjectStandard;
import com.dravera.ie.pascal.project.ProjectType;
import com.dravera.ie.pascal.project.SRFType;
import com.dravera.ie.pascal.project.util.ProjectUtil;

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
 * An implementation of the model object
 * '<em><b>Project</b></em>'.
 * <p>
 * The following features are implemented:
 * <ul>
 * <li>{@link com.dravera.ie.pascal.project.impl.ProjectTypeImpl#getName
 * <em>Name</em>}</li>
 * <li>{@link com.dravera.ie.pascal.project.impl.ProjectTypeImpl#getSRF
 * <em>SRF</em>}</li>
 * <li>{@link com.dravera.ie.pascal.project.impl.ProjectTypeImpl#getDirectoryPath
 * <em>Directory Path</em>}</li>
 * <li>{@link com.dravera.ie.pascal.project.impl.ProjectTypeImpl#getIconPath
 * <em>Icon Path</em>}</li>
 * <li>{@link com.dravera.ie.pascal.project.impl.ProjectTypeImpl#getVersion
 * <em>Version</em>}</li>
 * <li>{@link com.dravera.ie.pascal.project.impl.ProjectTypeImpl#getCreationDate
 * <em>Creation Date</em>}</li>
 * <li>{@link com.dravera.ie.pascal.project.impl.ProjectTypeImpl#getAuthor
 * <em>Author</em>}</li>
 * <li>{@link com.dravera.ie.pascal.project.impl.ProjectTypeImpl#getModificationDate
 * <em>Modification Date</em>}</li>
 * <li>{@link com.dravera.ie.pascal.project.impl.ProjectTypeImpl#getComments
 * <em>Comments</em>}</li>
 * <li>{@link com.dravera.ie.pascal.project.impl.ProjectTypeImpl#getFileVersion
 * <em>File Version</em>}</li>
 * <li>{@link com.dravera.ie.pascal.project.impl.ProjectTypeImpl#isIsCCFEdited
 * <em>Is CCF Edited</em>}</li>
 * <li>{@link com.dravera.ie.pascal.project.impl.ProjectTypeImpl#isIsReportGenerated
 * <em>Is Report Generated</em>}</li>
 * <li>{@link com.dravera.ie.pascal.project.impl.ProjectTypeImpl#isIsUserSaved
 * <em>Is User Saved</em>}</li>
 * <li>{@link com.dravera.ie.pascal.project.impl.ProjectTypeImpl#getAttachments
 * <em>Attachments</em>}</li>
 * <li>
 * {@link com.dravera.ie.pascal.project.impl.ProjectTypeImpl#getAttachmentDirectory
 * <em>Attachment Directory</em>}</li>
 * <li>
 * {@link com.dravera.ie.pascal.project.impl.ProjectTypeImpl#getProjectStandard
 * <em>Project Standard</em>}</li>
 * <li>
 * {@link com.dravera.ie.pascal.project.impl.ProjectTypeImpl#isRiskAssessmentProject
 * <em>Risk Assessment Project</em>}</li>
 * </ul>
 * </p>
 */
public class ProjectTypeImpl extends EObjectImpl implements ProjectType {
	/**
	 * The default value of the '{@link #getName() <em>Name</em>}' attribute.
	 * 
	 * @see #getName()
	 */
	protected static final String NAME_EDEFAULT = "Untitled";

	/**
	 * The cached value of the '{@link #getName() <em>Name</em>}' attribute.
	 * 
	 * @see #getName()
	 */
	protected String name = NAME_EDEFAULT;

	/**
	 * This is true if the Name attribute has been set.
	 */
	protected boolean nameESet;

	/**
	 * The cached value of the '{@link #getSRF() <em>SRF</em>}' containment
	 * reference list.
	 * 
	 * @see #getSRF()
	 */
	protected EList sRF;

	/**
	 * The default value of the '{@link #getDirectoryPath() <em>Directory
	 * Path</em>}' attribute.
	 * 
	 * @see #getDirectoryPath()
	 */
	protected static final String DIRECTORY_PATH_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getDirectoryPath() <em>Directory
	 * Path</em>}' attribute.
	 * 
	 * @see #getDirectoryPath()
	 */
	protected String directoryPath = DIRECTORY_PATH_EDEFAULT;

	/**
	 * The default value of the '{@link #getIconPath() <em>Icon Path</em>}'
	 * attribute.
	 * 
	 * @see #getIconPath()
	 */
	protected static final String ICON_PATH_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getIconPath() <em>Icon Path</em>}'
	 * attribute.
	 * 
	 * @see #getIconPath()
	 */
	protected String iconPath = ICON_PATH_EDEFAULT;

	/**
	 * The default value of the '{@link #getVersion() <em>Version</em>}'
	 * attribute.
	 * 
	 * @see #getVersion()
	 */
	protected static final String VERSION_EDEFAULT = "0";

	/**
	 * The cached value of the '{@link #getVersion() <em>Version</em>}'
	 * attribute.
	 * 
	 * @see #getVersion()
	 */
	protected String version = VERSION_EDEFAULT;

	/**
	 * This is true if the Version attribute has been set.
	 */
	protected boolean versionESet;

	/**
	 * The default value of the '{@link #getCreationDate() <em>Creation
	 * Date</em>}' attribute.
	 * 
	 * @see #getCreationDate()
	 */
	protected static final Date CREATION_DATE_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getCreationDate() <em>Creation
	 * Date</em>}' attribute.
	 * 
	 * @see #getCreationDate()
	 */
	protected Date creationDate = CREATION_DATE_EDEFAULT;

	/**
	 * The default value of the '{@link #getAuthor() <em>Author</em>}'
	 * attribute.
	 * 
	 * @see #getAuthor()
	 */
	protected static final String AUTHOR_EDEFAULT = "";

	/**
	 * The cached value of the '{@link #getAuthor() <em>Author</em>}' attribute.
	 * 
	 * @see #getAuthor()
	 */
	protected String author = AUTHOR_EDEFAULT;

	/**
	 * This is true if the Author attribute has been set.
	 */
	protected boolean authorESet;

	/**
	 * The default value of the '{@link #getModificationDate() <em>Modification
	 * Date</em>}' attribute.
	 * 
	 * @see #getModificationDate()
	 */
	protected static final Date MODIFICATION_DATE_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getModificationDate() <em>Modification
	 * Date</em>}' attribute.
	 * 
	 * @see #getModificationDate()
	 */
	protected Date modificationDate = MODIFICATION_DATE_EDEFAULT;

	/**
	 * The default value of the '{@link #getComments() <em>Comments</em>}'
	 * attribute.
	 * 
	 * @see #getComments()
	 */
	protected static final String COMMENTS_EDEFAULT = "";

	/**
	 * The cached value of the '{@link #getComments() <em>Comments</em>}'
	 * attribute.
	 * 
	 * @see #getComments()
	 */
	protected String comments = COMMENTS_EDEFAULT;

	/**
	 * This is true if the Comments attribute has been set.
	 */
	protected boolean commentsESet;

	/**
	 * The default value of the '{@link #getFileVersion() <em>File Version</em>}
	 * ' attribute.
	 * 
	 * @see #getFileVersion()
	 */
	protected static final String FILE_VERSION_EDEFAULT = "";

	/**
	 * The cached value of the '{@link #getFileVersion() <em>File Version</em>}
	 * ' attribute.
	 * 
	 * @see #getFileVersion()
	 */
	protected String fileVersion = FILE_VERSION_EDEFAULT;

	/**
	 * The default value of the '{@link #isIsCCFEdited() <em>Is CCF Edited</em>}
	 * ' attribute.
	 * 
	 * @see #isIsCCFEdited()
	 */
	protected static final boolean IS_CCF_EDITED_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isIsCCFEdited() <em>Is CCF Edited</em>}
	 * ' attribute.
	 * 
	 * @see #isIsCCFEdited()
	 */
	protected boolean isCCFEdited = IS_CCF_EDITED_EDEFAULT;

	/**
	 * The default value of the '{@link #isIsReportGenerated() <em>Is Report
	 * Generated</em>}' attribute.
	 * 
	 * @see #isIsReportGenerated()
	 */
	protected static final boolean IS_REPORT_GENERATED_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isIsReportGenerated() <em>Is Report
	 * Generated</em>}' attribute.
	 * 
	 * @see #isIsReportGenerated()
	 */
	protected boolean isReportGenerated = IS_REPORT_GENERATED_EDEFAULT;

	/**
	 * The default value of the '{@link #isIsUserSaved() <em>Is User Saved</em>}
	 * ' attribute.
	 * 
	 * @see #isIsUserSaved()
	 */
	protected static final boolean IS_USER_SAVED_EDEFAULT = true;

	/**
	 * The cached value of the '{@link #isIsUserSaved() <em>Is User Saved</em>}
	 * ' attribute.
	 * 
	 * @see #isIsUserSaved()
	 */
	protected boolean isUserSaved = IS_USER_SAVED_EDEFAULT;

	/**
	 * The cached value of the '{@link #getAttachments() <em>Attachments</em>}'
	 * containment reference list.
	 * 
	 * @see #getAttachments()
	 */
	protected EList attachments;

	/**
	 * The cached value of the '{@link #getProjectStandard() <em>Project
	 * Standard</em>}' containment reference.
	 * 
	 * @see #getProjectStandard()
	 */
	protected ProjectStandard projectStandard;

	/**
	 * The default value of the '{@link #isRiskAssessmentProject() <em>Risk
	 * Assessment Project</em>}' attribute.
	 * 
	 * @see #isRiskAssessmentProject()
	 */
	protected static final boolean RISK_ASSESSMENT_PROJECT_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isRiskAssessmentProject() <em>Risk
	 * Assessment Project</em>}' attribute.
	 * 
	 * @see #isRiskAssessmentProject()
	 */
	protected boolean riskAssessmentProject = RISK_ASSESSMENT_PROJECT_EDEFAULT;

	/**
	 * Name, version, author and comments are unsettable: their ESet flag, not their value, decides
	 * isSet. Setting one to its default still counts as set. The other attributes count as set
	 * only while they differ from their default.
	 */
	protected ProjectTypeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		// The numeric feature IDs used below (0 name through 16 riskAssessmentProject) must match
		// the feature order of PROJECT_TYPE. Renumbering means updating every notification, switch
		// and inverse call.
		return ProjectPackage.Literals.PROJECT_TYPE;
	}

	public String getName() {
		return name;
	}

	public void setName(String newName) {
		String oldName = name;
		name = newName;
		// The old flag is kept so the notification can report an unset-to-set transition.
		boolean oldNameESet = nameESet;
		nameESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					0, oldName, name,
					!oldNameESet));
	}

	public void unsetName() {
		String oldName = name;
		boolean oldNameESet = nameESet;
		// The value returns to "Untitled" but the flag is cleared, so isSetName is false while
		// getName still returns a non-null name.
		name = NAME_EDEFAULT;
		nameESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET,
					0, oldName, NAME_EDEFAULT,
					oldNameESet));
	}

	public boolean isSetName() {
		return nameESet;
	}

	public EList getSRF() {
		// Created lazily, so a project whose SRF list is never touched has no list. eIsSet reads
		// the field directly so that checking does not create it.
		if (sRF == null) {
			// Adding an SRFType makes this project its container and removes it from any previous
			// container. 1 is the SRF feature ID.
			sRF = new EObjectContainmentEList(SRFType.class, this,
					1);
		}
		return sRF;
	}

	public String getDirectoryPath() {
		return directoryPath;
	}

	public void setDirectoryPath(String newDirectoryPath) {
		String oldDirectoryPath = directoryPath;
		directoryPath = newDirectoryPath;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					2,
					oldDirectoryPath, directoryPath));
	}

	public String getIconPath() {
		return iconPath;
	}

	public void setIconPath(String newIconPath) {
		String oldIconPath = iconPath;
		iconPath = newIconPath;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					3, oldIconPath,
					iconPath));
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String newVersion) {
		String oldVersion = version;
		version = newVersion;
		boolean oldVersionESet = versionESet;
		versionESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					4, oldVersion, version,
					!oldVersionESet));
	}

	public void unsetVersion() {
		String oldVersion = version;
		boolean oldVersionESet = versionESet;
		version = VERSION_EDEFAULT;
		versionESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET,
					4, oldVersion,
					VERSION_EDEFAULT, oldVersionESet));
	}

	public boolean isSetVersion() {
		return versionESet;
	}

	public Date getCreationDate() {
		return creationDate;
	}

	public void setCreationDate(Date newCreationDate) {
		Date oldCreationDate = creationDate;
		creationDate = newCreationDate;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					5,
					oldCreationDate, creationDate));
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String newAuthor) {
		String oldAuthor = author;
		author = newAuthor;
		boolean oldAuthorESet = authorESet;
		authorESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					6, oldAuthor, author,
					!oldAuthorESet));
	}

	public void unsetAuthor() {
		String oldAuthor = author;
		boolean oldAuthorESet = authorESet;
		author = AUTHOR_EDEFAULT;
		authorESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET,
					6, oldAuthor,
					AUTHOR_EDEFAULT, oldAuthorESet));
	}

	public boolean isSetAuthor() {
		return authorESet;
	}

	public Date getModificationDate() {
		return modificationDate;
	}

	public void setModificationDate(Date newModificationDate) {
		Date oldModificationDate = modificationDate;
		modificationDate = newModificationDate;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					7,
					oldModificationDate, modificationDate));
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
			eNotify(new ENotificationImpl(this, Notification.SET,
					8, oldComments,
					comments, !oldCommentsESet));
	}

	public void unsetComments() {
		String oldComments = comments;
		boolean oldCommentsESet = commentsESet;
		comments = COMMENTS_EDEFAULT;
		commentsESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET,
					8, oldComments,
					COMMENTS_EDEFAULT, oldCommentsESet));
	}

	public boolean isSetComments() {
		return commentsESet;
	}

	public String getFileVersion() {
		return fileVersion;
	}

	public void setFileVersion(String newFileVersion) {
		String oldFileVersion = fileVersion;
		fileVersion = newFileVersion;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					9, oldFileVersion,
					fileVersion));
	}

	public boolean isIsCCFEdited() {
		return isCCFEdited;
	}

	public void setIsCCFEdited(boolean newIsCCFEdited) {
		boolean oldIsCCFEdited = isCCFEdited;
		isCCFEdited = newIsCCFEdited;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					10,
					oldIsCCFEdited, isCCFEdited));
	}

	public boolean isIsReportGenerated() {
		return isReportGenerated;
	}

	public void setIsReportGenerated(boolean newIsReportGenerated) {
		boolean oldIsReportGenerated = isReportGenerated;
		isReportGenerated = newIsReportGenerated;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					11,
					oldIsReportGenerated, isReportGenerated));
	}

	public boolean isIsUserSaved() {
		return isUserSaved;
	}

	public void setIsUserSaved(boolean newIsUserSaved) {
		boolean oldIsUserSaved = isUserSaved;
		isUserSaved = newIsUserSaved;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					12,
					oldIsUserSaved, isUserSaved));
	}

	public EList getAttachments() {
		if (attachments == null) {
			// Same lazy containment list as SRF, under feature ID 13.
			attachments = new EObjectContainmentEList(Attachment.class, this,
					13);
		}
		return attachments;
	}

	public AttachmentDirectory getAttachmentDirectory() {
		AttachmentDirectory attachmentDirectory = basicGetAttachmentDirectory();
		return attachmentDirectory != null && attachmentDirectory.eIsProxy() ? (AttachmentDirectory) eResolveProxy((InternalEObject) attachmentDirectory)
				: attachmentDirectory;
	}

	/**
	 * Builds a new attachment directory pointing at the project's attachments
	 * folder. Requires a project name and either a resource or a directory
	 * path.
	 */
	public AttachmentDirectory basicGetAttachmentDirectory() {
		// Throws UnsupportedOperationException when the name is null or empty. It also throws when
		// the project is in no resource and has no directory path. One of those two must be
		// available.
		if (StringUtil.isStringNullOrEmpty(getName()) || (eResource() == null && StringUtil.isStringNullOrEmpty(getDirectoryPath())))
			throw new UnsupportedOperationException();
		// A new AttachmentDirectory is created on every call and never stored. Its path is
		// recomputed from the current name and location each time, so two calls return different
		// instances.
		AttachmentDirectory attachmentDirectory = SharedFactory.eINSTANCE.createAttachmentDirectory();
		attachmentDirectory.setPath(ProjectUtil.getProjectAttachmentsFolderPath(this));
		return attachmentDirectory;
	}

	public ProjectStandard getProjectStandard() {
		return projectStandard;
	}

	public NotificationChain basicSetProjectStandard(
			ProjectStandard newProjectStandard, NotificationChain msgs) {
		ProjectStandard oldProjectStandard = projectStandard;
		// Only assigns and queues a notification. Containment on the other end is handled by
		// setProjectStandard or by the inverse call that leads here.
		projectStandard = newProjectStandard;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this,
					Notification.SET,
					15,
					oldProjectStandard, newProjectStandard);
			// The notification is appended to the caller's chain so every change from one set is
			// dispatched together.
			if (msgs == null)
				msgs = notification;
			else
				msgs.add(notification);
		}
		return msgs;
	}

	public void setProjectStandard(ProjectStandard newProjectStandard) {
		// A different value detaches the old standard and attaches the new one before recording
		// it. All queued notifications are dispatched once at the end. Setting the same instance
		// still sends a SET with equal old and new values but changes no containment.
		if (newProjectStandard != projectStandard) {
			NotificationChain msgs = null;
			if (projectStandard != null)
				msgs = ((InternalEObject) projectStandard).eInverseRemove(this,
						EOPPOSITE_FEATURE_BASE
								- 15,
						null, msgs);
			if (newProjectStandard != null)
				msgs = ((InternalEObject) newProjectStandard).eInverseAdd(this,
						EOPPOSITE_FEATURE_BASE
								- 15,
						null, msgs);
			msgs = basicSetProjectStandard(newProjectStandard, msgs);
			if (msgs != null)
				msgs.dispatch();
		} else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					15,
					newProjectStandard, newProjectStandard));
	}

	public boolean isRiskAssessmentProject() {
		return riskAssessmentProject;
	}

	public void setRiskAssessmentProject(boolean newRiskAssessmentProject) {
		boolean oldRiskAssessmentProject = riskAssessmentProject;
		riskAssessmentProject = newRiskAssessmentProject;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET,
					16,
					oldRiskAssessmentProject, riskAssessmentProject));
	}

	public NotificationChain eInverseRemove(InternalEObject otherEnd,
			int featureID, NotificationChain msgs) {
		switch (featureID) {
		case 1: // SRF
			// Removes a contained object that has left this project, without re-notifying it of
			// its container change.
			return ((InternalEList) getSRF()).basicRemove(otherEnd, msgs);
		case 13: // attachments
			return ((InternalEList) getAttachments()).basicRemove(otherEnd,
					msgs);
		case 15: // projectStandard
			// Reached when the contained standard is moved to another container. It clears the
			// reference without touching the standard again.
			return basicSetProjectStandard(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
		case 0: // name
			return getName();
		case 1: // SRF
			return getSRF();
		case 2: // directoryPath
			return getDirectoryPath();
		case 3: // iconPath
			return getIconPath();
		case 4: // version
			return getVersion();
		case 5: // creationDate
			return getCreationDate();
		case 6: // author
			return getAuthor();
		case 7: // modificationDate
			return getModificationDate();
		case 8: // comments
			return getComments();
		case 9: // fileVersion
			return getFileVersion();
		case 10: // isCCFEdited
			// Primitive booleans are boxed because reflective access returns Object.
			return isIsCCFEdited() ? Boolean.TRUE : Boolean.FALSE;
		case 11: // isReportGenerated
			return isIsReportGenerated() ? Boolean.TRUE : Boolean.FALSE;
		case 12: // isUserSaved
			return isIsUserSaved() ? Boolean.TRUE : Boolean.FALSE;
		case 13: // attachments
			return getAttachments();
		case 14: // attachmentDirectory
			// Both branches build a new directory through basicGetAttachmentDirectory and share
			// its preconditions.
			if (resolve)
				return getAttachmentDirectory();
			return basicGetAttachmentDirectory();
		case 15: // projectStandard
			return getProjectStandard();
		case 16: // riskAssessmentProject
			return isRiskAssessmentProject() ? Boolean.TRUE : Boolean.FALSE;
		}
		return super.eGet(featureID, resolve, coreType);
	}

	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
		case 0: // name
			setName((String) newValue);
			return;
		case 1: // SRF
			// Replaces the whole list. newValue must be a Collection of SRFType; null is not
			// accepted by addAll.
			getSRF().clear();
			getSRF().addAll((Collection) newValue);
			return;
		case 2: // directoryPath
			setDirectoryPath((String) newValue);
			return;
		case 3: // iconPath
			setIconPath((String) newValue);
			return;
		case 4: // version
			setVersion((String) newValue);
			return;
		case 5: // creationDate
			setCreationDate((Date) newValue);
			return;
		case 6: // author
			setAuthor((String) newValue);
			return;
		case 7: // modificationDate
			setModificationDate((Date) newValue);
			return;
		case 8: // comments
			setComments((String) newValue);
			return;
		case 9: // fileVersion
			setFileVersion((String) newValue);
			return;
		case 10: // isCCFEdited
			// A null Boolean throws NullPointerException on unboxing. This applies to every
			// boolean case here.
			setIsCCFEdited(((Boolean) newValue).booleanValue());
			return;
		case 11: // isReportGenerated
			setIsReportGenerated(((Boolean) newValue).booleanValue());
			return;
		case 12: // isUserSaved
			setIsUserSaved(((Boolean) newValue).booleanValue());
			return;
		case 13: // attachments
			getAttachments().clear();
			getAttachments().addAll((Collection) newValue);
			return;
		case 15: // projectStandard
			setProjectStandard((ProjectStandard) newValue);
			return;
		case 16: // riskAssessmentProject
			setRiskAssessmentProject(((Boolean) newValue).booleanValue());
			return;
		}
		super.eSet(featureID, newValue);
	}

	public void eUnset(int featureID) {
		switch (featureID) {
		case 0: // name
			unsetName();
			return;
		// Clearing matches eIsSet, which treats an empty list as unset.
		case 1: // SRF
			getSRF().clear();
			return;
		case 2: // directoryPath
			setDirectoryPath(DIRECTORY_PATH_EDEFAULT);
			return;
		case 3: // iconPath
			setIconPath(ICON_PATH_EDEFAULT);
			return;
		case 4: // version
			unsetVersion();
			return;
		case 5: // creationDate
			setCreationDate(CREATION_DATE_EDEFAULT);
			return;
		case 6: // author
			unsetAuthor();
			return;
		case 7: // modificationDate
			setModificationDate(MODIFICATION_DATE_EDEFAULT);
			return;
		case 8: // comments
			unsetComments();
			return;
		case 9: // fileVersion
			setFileVersion(FILE_VERSION_EDEFAULT);
			return;
		case 10: // isCCFEdited
			setIsCCFEdited(IS_CCF_EDITED_EDEFAULT);
			return;
		case 11: // isReportGenerated
			setIsReportGenerated(IS_REPORT_GENERATED_EDEFAULT);
			return;
		case 12: // isUserSaved
			setIsUserSaved(IS_USER_SAVED_EDEFAULT);
			return;
		case 13: // attachments
			getAttachments().clear();
			return;
		case 15: // projectStandard
			// The cast selects the ProjectStandard overload. A null value detaches and releases
			// the current standard.
			setProjectStandard((ProjectStandard) null);
			return;
		case 16: // riskAssessmentProject
			setRiskAssessmentProject(RISK_ASSESSMENT_PROJECT_EDEFAULT);
			return;
		}
		super.eUnset(featureID);
	}

	public boolean eIsSet(int featureID) {
		switch (featureID) {
		case 0: // name
			return isSetName();
		case 1: // SRF
			return sRF != null && !sRF.isEmpty();
		case 2: // directoryPath
			return DIRECTORY_PATH_EDEFAULT == null ? directoryPath != null
					: !DIRECTORY_PATH_EDEFAULT.equals(directoryPath);
		case 3: // iconPath
			return ICON_PATH_EDEFAULT == null ? iconPath != null
					: !ICON_PATH_EDEFAULT.equals(iconPath);
		case 4: // version
			return isSetVersion();
		case 5: // creationDate
			return CREATION_DATE_EDEFAULT == null ? creationDate != null
					: !CREATION_DATE_EDEFAULT.equals(creationDate);
		case 6: // author
			return isSetAuthor();
		case 7: // modificationDate
			return MODIFICATION_DATE_EDEFAULT == null ? modificationDate != null
					: !MODIFICATION_DATE_EDEFAULT.equals(modificationDate);
		case 8: // comments
			return isSetComments();
		case 9: // fileVersion
			// The fileVersion default is "", so an empty string counts as unset while null counts
			// as set.
			return FILE_VERSION_EDEFAULT == null ? fileVersion != null
					: !FILE_VERSION_EDEFAULT.equals(fileVersion);
		case 10: // isCCFEdited
			return isCCFEdited != IS_CCF_EDITED_EDEFAULT;
		case 11: // isReportGenerated
			return isReportGenerated != IS_REPORT_GENERATED_EDEFAULT;
		case 12: // isUserSaved
			// isUserSaved defaults to true, so only false counts as set.
			return isUserSaved != IS_USER_SAVED_EDEFAULT;
		case 13: // attachments
			return attachments != null && !attachments.isEmpty();
		case 14: // attachmentDirectory
			return !StringUtil.isStringNullOrEmpty(getName()) && (eResource() != null || !StringUtil.isStringNullOrEmpty(getDirectoryPath()));
		case 15: // projectStandard
			return projectStandard != null;
		case 16: // riskAssessmentProject
			return riskAssessmentProject != RISK_ASSESSMENT_PROJECT_EDEFAULT;
		}
		return super.eIsSet(featureID);
	}

	public String toString() {
		if (eIsProxy())
			return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (name: ");
		// An unset unsettable attribute prints "<unset>" rather than its default. For example, a
		// fresh project shows name "<unset>", not "Untitled".
		if (nameESet)
			result.append(name);
		else
			result.append("<unset>");
		result.append(", directoryPath: ");
		result.append(directoryPath);
		result.append(", iconPath: ");
		result.append(iconPath);
		result.append(", version: ");
		if (versionESet)
			result.append(version);
		else
			result.append("<unset>");
		result.append(", creationDate: ");
		result.append(creationDate);
		result.append(", author: ");
		if (authorESet)
			result.append(author);
		else
			result.append("<unset>");
		result.append(", modificationDate: ");
		result.append(modificationDate);
		result.append(", comments: ");
		if (commentsESet)
			result.append(comments);
		else
			result.append("<unset>");
		result.append(", fileVersion: ");
		result.append(fileVersion);
		result.append(", isCCFEdited: ");
		result.append(isCCFEdited);
		result.append(", isReportGenerated: ");
		result.append(isReportGenerated);
		result.append(", isUserSaved: ");
		result.append(isUserSaved);
		result.append(", riskAssessmentProject: ");
		result.append(riskAssessmentProject);
		result.append(')');
		return result.toString();
	}

} // ProjectTypeImpl
