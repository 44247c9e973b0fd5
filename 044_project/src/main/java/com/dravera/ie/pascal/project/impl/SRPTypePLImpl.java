package com.dravera.ie.pascal.project.impl;

import com.dravera.ie.pascal.emf.shared.model.Attachment;
import com.dravera.ie.pascal.project.Channel;
import com.dravera.ie.pascal.project.ConfiguredComponentType;
import com.dravera.ie.pascal.project.ProjectFactory;
import com.dravera.ie.pascal.project.ProjectPackage;
import com.dravera.ie.pascal.project.SRPTypePL;
import com.dravera.ie.pascal.project.common.resources.ProjectMessages;

import java.util.Collection;
import java.util.Iterator;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * An implementation of the model object '<em><b>SRP Type PL</b></em>'.
 * <p>
 * The following features are implemented:
 * <ul>
 * <li>{@link com.dravera.ie.pascal.project.impl.SRPTypePLImpl#getTypeName <em>Type
 * Name</em>}</li>
 * <li>
 * {@link com.dravera.ie.pascal.project.impl.SRPTypePLImpl#getNumberOfcomponents
 * <em>Numberofcomponents</em>}</li>
 * <li>
 * {@link com.dravera.ie.pascal.project.impl.SRPTypePLImpl#getAcceptComponentType
 * <em>Accept Component Type</em>}</li>
 * <li>{@link com.dravera.ie.pascal.project.impl.SRPTypePLImpl#getIconPath <em>Icon
 * Path</em>}</li>
 * <li>{@link com.dravera.ie.pascal.project.impl.SRPTypePLImpl#isFaultExclusion
 * <em>Fault Exclusion</em>}</li>
 * <li>
 * {@link com.dravera.ie.pascal.project.impl.SRPTypePLImpl#isCrossShortDetection
 * <em>Cross Short Detection</em>}</li>
 * <li>{@link com.dravera.ie.pascal.project.impl.SRPTypePLImpl#getComments
 * <em>Comments</em>}</li>
 * <li>{@link com.dravera.ie.pascal.project.impl.SRPTypePLImpl#getName <em>Name</em>
 * }</li>
 * <li>{@link com.dravera.ie.pascal.project.impl.SRPTypePLImpl#getAuthor
 * <em>Author</em>}</li>
 * <li>
 * {@link com.dravera.ie.pascal.project.impl.SRPTypePLImpl#getSrpDiagnosticCoverage
 * <em>Srp Diagnostic Coverage</em>}</li>
 * <li>{@link com.dravera.ie.pascal.project.impl.SRPTypePLImpl#getCategory
 * <em>Category</em>}</li>
 * <li>
 * {@link com.dravera.ie.pascal.project.impl.SRPTypePLImpl#isAspectsOfCategoryMet
 * <em>Aspects Of Category Met</em>}</li>
 * <li>{@link com.dravera.ie.pascal.project.impl.SRPTypePLImpl#getChannel
 * <em>Channel</em>}</li>
 * <li>{@link com.dravera.ie.pascal.project.impl.SRPTypePLImpl#getAttachments
 * <em>Attachments</em>}</li>
 * </ul>
 * </p>
 */
public class SRPTypePLImpl extends EObjectImpl implements SRPTypePL {
	/**
	 * The default value of the '{@link #getTypeName() <em>Type Name</em>}' attribute.
	 * @see #getTypeName()
	 */
	protected static final String TYPE_NAME_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getTypeName() <em>Type Name</em>}' attribute.
	 * @see #getTypeName()
	 */
	protected String typeName = TYPE_NAME_EDEFAULT;

	/**
	 * The default value of the '{@link #getNumberOfcomponents() <em>Numberofcomponents</em>}' attribute.
	 * @see #getNumberOfcomponents()
	 */
	protected static final String NUMBER_OFCOMPONENTS_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getNumberOfcomponents() <em>Numberofcomponents</em>}' attribute.
	 * @see #getNumberOfcomponents()
	 */
	protected String numberOfcomponents = NUMBER_OFCOMPONENTS_EDEFAULT;

	/**
	 * The default value of the '{@link #getAcceptComponentType() <em>Accept Component Type</em>}' attribute.
	 * @see #getAcceptComponentType()
	 */
	protected static final int ACCEPT_COMPONENT_TYPE_EDEFAULT = 0;

	/**
	 * The cached value of the '{@link #getAcceptComponentType() <em>Accept Component Type</em>}' attribute.
	 * @see #getAcceptComponentType()
	 */
	protected int acceptComponentType = ACCEPT_COMPONENT_TYPE_EDEFAULT;

	/**
	 * The default value of the '{@link #getIconPath() <em>Icon Path</em>}' attribute.
	 * @see #getIconPath()
	 */
	protected static final String ICON_PATH_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getIconPath() <em>Icon Path</em>}' attribute.
	 * @see #getIconPath()
	 */
	protected String iconPath = ICON_PATH_EDEFAULT;

	/**
	 * The default value of the '{@link #isFaultExclusion() <em>Fault Exclusion</em>}' attribute.
	 * @see #isFaultExclusion()
	 */
	protected static final boolean FAULT_EXCLUSION_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isFaultExclusion() <em>Fault Exclusion</em>}' attribute.
	 * @see #isFaultExclusion()
	 */
	protected boolean faultExclusion = FAULT_EXCLUSION_EDEFAULT;

	/**
	 * This is true if the Fault Exclusion attribute has been set.
	 */
	protected boolean faultExclusionESet;

	/**
	 * The default value of the '{@link #isCrossShortDetection() <em>Cross Short Detection</em>}' attribute.
	 * @see #isCrossShortDetection()
	 */
	protected static final boolean CROSS_SHORT_DETECTION_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isCrossShortDetection() <em>Cross Short Detection</em>}' attribute.
	 * @see #isCrossShortDetection()
	 */
	protected boolean crossShortDetection = CROSS_SHORT_DETECTION_EDEFAULT;

	/**
	 * This is true if the Cross Short Detection attribute has been set.
	 */
	protected boolean crossShortDetectionESet;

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
	 * The default value of the '{@link #getName() <em>Name</em>}' attribute.
	 * @see #getName()
	 */
	protected static final String NAME_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getName() <em>Name</em>}' attribute.
	 * @see #getName()
	 */
	protected String name = NAME_EDEFAULT;

	/**
	 * This is true if the Name attribute has been set.
	 */
	protected boolean nameESet;

	/**
	 * The default value of the '{@link #getAuthor() <em>Author</em>}' attribute.
	 * @see #getAuthor()
	 */
	protected static final String AUTHOR_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getAuthor() <em>Author</em>}' attribute.
	 * @see #getAuthor()
	 */
	protected String author = AUTHOR_EDEFAULT;

	/**
	 * This is true if the Author attribute has been set.
	 */
	protected boolean authorESet;

	/**
	 * The default value of the '{@link #getSrpDiagnosticCoverage() <em>Srp Diagnostic Coverage</em>}' attribute.
	 * @see #getSrpDiagnosticCoverage()
	 */
	protected static final double SRP_DIAGNOSTIC_COVERAGE_EDEFAULT = 0.0;

	/**
	 * The cached value of the '{@link #getSrpDiagnosticCoverage() <em>Srp Diagnostic Coverage</em>}' attribute.
	 * @see #getSrpDiagnosticCoverage()
	 */
	protected double srpDiagnosticCoverage = SRP_DIAGNOSTIC_COVERAGE_EDEFAULT;

	/**
	 * This is true if the Srp Diagnostic Coverage attribute has been set.
	 */
	protected boolean srpDiagnosticCoverageESet;

	/**
	 * The default value of the '{@link #getCategory() <em>Category</em>}' attribute.
	 * @see #getCategory()
	 */
	protected static final String CATEGORY_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getCategory() <em>Category</em>}' attribute.
	 * @see #getCategory()
	 */
	protected String category = CATEGORY_EDEFAULT;

	/**
	 * This is true if the Category attribute has been set.
	 */
	protected boolean categoryESet;

	/**
	 * The default value of the '{@link #isAspectsOfCategoryMet() <em>Aspects Of Category Met</em>}' attribute.
	 * @see #isAspectsOfCategoryMet()
	 */
	protected static final boolean ASPECTS_OF_CATEGORY_MET_EDEFAULT = true;

	/**
	 * The cached value of the '{@link #isAspectsOfCategoryMet() <em>Aspects Of Category Met</em>}' attribute.
	 * @see #isAspectsOfCategoryMet()
	 */
	protected boolean aspectsOfCategoryMet = ASPECTS_OF_CATEGORY_MET_EDEFAULT;

	/**
	 * This is true if the Aspects Of Category Met attribute has been set.
	 */
	protected boolean aspectsOfCategoryMetESet;

	/**
	 * The cached value of the '{@link #getChannel() <em>Channel</em>}' containment reference list.
	 * @see #getChannel()
	 */
	protected EList channel;

	/**
	 * The cached value of the '{@link #getAttachments() <em>Attachments</em>}' containment reference list.
	 * @see #getAttachments()
	 */
	protected EList attachments;

	/**
	 * Instances are meant to be created through the project factory, which is why the constructor
	 * is protected.
	 */
	protected SRPTypePLImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return ProjectPackage.Literals.SRP_TYPE_PL;
	}

	@Override
	public String getTypeName() {
		return typeName;
	}

	@Override
	public void setTypeName(String newTypeName) {
		String oldTypeName = typeName;
		typeName = newTypeName;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 0, oldTypeName, typeName));
	}

	@Override
	public String getNumberOfcomponents() {
		return numberOfcomponents;
	}

	@Override
	public void setNumberOfcomponents(String newNumberOfcomponents) {
		String oldNumberOfcomponents = numberOfcomponents;
		numberOfcomponents = newNumberOfcomponents;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 1, oldNumberOfcomponents, numberOfcomponents));
	}

	@Override
	public int getAcceptComponentType() {
		return acceptComponentType;
	}

	@Override
	public void setAcceptComponentType(int newAcceptComponentType) {
		int oldAcceptComponentType = acceptComponentType;
		acceptComponentType = newAcceptComponentType;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 2, oldAcceptComponentType, acceptComponentType));
	}

	@Override
	public String getIconPath() {
		return iconPath;
	}

	@Override
	public void setIconPath(String newIconPath) {
		String oldIconPath = iconPath;
		iconPath = newIconPath;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 3, oldIconPath, iconPath));
	}

	@Override
	public boolean isFaultExclusion() {
		return faultExclusion;
	}

	@Override
	public void setFaultExclusion(boolean newFaultExclusion) {
		boolean oldFaultExclusion = faultExclusion;
		faultExclusion = newFaultExclusion;
		boolean oldFaultExclusionESet = faultExclusionESet;
		faultExclusionESet = true;
		// The last argument tells listeners whether this set changed the attribute from unset to
		// set, which is the case only on the first set after creation or an unset.
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 4, oldFaultExclusion, faultExclusion, !oldFaultExclusionESet));
	}

	@Override
	public void unsetFaultExclusion() {
		boolean oldFaultExclusion = faultExclusion;
		boolean oldFaultExclusionESet = faultExclusionESet;
		faultExclusion = FAULT_EXCLUSION_EDEFAULT;
		// The field is reset to its default before listeners hear of it, so they observe the unset
		// state. The notification carries the earlier set flag so an undo can restore it.
		faultExclusionESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 4, oldFaultExclusion,
							FAULT_EXCLUSION_EDEFAULT, oldFaultExclusionESet));
	}

	@Override
	public boolean isSetFaultExclusion() {
		return faultExclusionESet;
	}

	@Override
	public boolean isCrossShortDetection() {
		return crossShortDetection;
	}

	@Override
	public void setCrossShortDetection(boolean newCrossShortDetection) {
		boolean oldCrossShortDetection = crossShortDetection;
		crossShortDetection = newCrossShortDetection;
		boolean oldCrossShortDetectionESet = crossShortDetectionESet;
		crossShortDetectionESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 5, oldCrossShortDetection, crossShortDetection,
							!oldCrossShortDetectionESet));
	}

	@Override
	public void unsetCrossShortDetection() {
		boolean oldCrossShortDetection = crossShortDetection;
		boolean oldCrossShortDetectionESet = crossShortDetectionESet;
		crossShortDetection = CROSS_SHORT_DETECTION_EDEFAULT;
		crossShortDetectionESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 5, oldCrossShortDetection, CROSS_SHORT_DETECTION_EDEFAULT,
							oldCrossShortDetectionESet));
	}

	@Override
	public boolean isSetCrossShortDetection() {
		return crossShortDetectionESet;
	}

	@Override
	public String getComments() {
		return comments;
	}

	@Override
	public void setComments(String newComments) {
		String oldComments = comments;
		comments = newComments;
		boolean oldCommentsESet = commentsESet;
		commentsESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 6, oldComments, comments, !oldCommentsESet));
	}

	@Override
	public void unsetComments() {
		String oldComments = comments;
		boolean oldCommentsESet = commentsESet;
		comments = COMMENTS_EDEFAULT;
		commentsESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 6, oldComments, COMMENTS_EDEFAULT, oldCommentsESet));
	}

	@Override
	public boolean isSetComments() {
		return commentsESet;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String newName) {
		String oldName = name;
		name = newName;
		boolean oldNameESet = nameESet;
		nameESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 7, oldName, name, !oldNameESet));
	}

	@Override
	public void unsetName() {
		String oldName = name;
		boolean oldNameESet = nameESet;
		name = NAME_EDEFAULT;
		nameESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 7, oldName, NAME_EDEFAULT, oldNameESet));
	}

	@Override
	public boolean isSetName() {
		return nameESet;
	}

	@Override
	public String getAuthor() {
		return author;
	}

	@Override
	public void setAuthor(String newAuthor) {
		String oldAuthor = author;
		author = newAuthor;
		boolean oldAuthorESet = authorESet;
		authorESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 8, oldAuthor, author, !oldAuthorESet));
	}

	@Override
	public void unsetAuthor() {
		String oldAuthor = author;
		boolean oldAuthorESet = authorESet;
		author = AUTHOR_EDEFAULT;
		authorESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 8, oldAuthor, AUTHOR_EDEFAULT, oldAuthorESet));
	}

	@Override
	public boolean isSetAuthor() {
		return authorESet;
	}

	/**
	 * Returns the diagnostic coverage, or -1.0 while it has not been set.
	 */
	@Override
	public double getSrpDiagnosticCoverage() {
		// The -1.0 marks an unset value and is distinct from the stored default of 0.0, so callers
		// can tell "never set" apart from an explicit zero. eGet for feature 9 returns this value
		// too.
		return isSetSrpDiagnosticCoverage() ? srpDiagnosticCoverage : -1.0;
	}

	@Override
	public void setSrpDiagnosticCoverage(double newSrpDiagnosticCoverage) {
		double oldSrpDiagnosticCoverage = srpDiagnosticCoverage;
		srpDiagnosticCoverage = newSrpDiagnosticCoverage;
		boolean oldSrpDiagnosticCoverageESet = srpDiagnosticCoverageESet;
		srpDiagnosticCoverageESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 9, oldSrpDiagnosticCoverage, srpDiagnosticCoverage,
							!oldSrpDiagnosticCoverageESet));
	}

	@Override
	public void unsetSrpDiagnosticCoverage() {
		double oldSrpDiagnosticCoverage = srpDiagnosticCoverage;
		boolean oldSrpDiagnosticCoverageESet = srpDiagnosticCoverageESet;
		srpDiagnosticCoverage = SRP_DIAGNOSTIC_COVERAGE_EDEFAULT;
		srpDiagnosticCoverageESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 9, oldSrpDiagnosticCoverage,
							SRP_DIAGNOSTIC_COVERAGE_EDEFAULT, oldSrpDiagnosticCoverageESet));
	}

	@Override
	public boolean isSetSrpDiagnosticCoverage() {
		return srpDiagnosticCoverageESet;
	}

	/**
	 * Returns the category, or the localized default architecture text while it has not been set.
	 */
	@Override
	public String getCategory() {
		// An unset category never returns null from here, even though the stored default is null.
		// A category explicitly set to null is still returned as null.
		return isSetCategory() ? category : ProjectMessages.GenericSRPDialog_ArchitectureSelectedByPAScal;
	}

	@Override
	public void setCategory(String newCategory) {
		String oldCategory = category;
		category = newCategory;
		boolean oldCategoryESet = categoryESet;
		categoryESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 10, oldCategory, category, !oldCategoryESet));
	}

	@Override
	public void unsetCategory() {
		String oldCategory = category;
		boolean oldCategoryESet = categoryESet;
		category = CATEGORY_EDEFAULT;
		categoryESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 10, oldCategory, CATEGORY_EDEFAULT, oldCategoryESet));
	}

	@Override
	public boolean isSetCategory() {
		return categoryESet;
	}

	@Override
	public boolean isAspectsOfCategoryMet() {
		return aspectsOfCategoryMet;
	}

	@Override
	public void setAspectsOfCategoryMet(boolean newAspectsOfCategoryMet) {
		boolean oldAspectsOfCategoryMet = aspectsOfCategoryMet;
		aspectsOfCategoryMet = newAspectsOfCategoryMet;
		boolean oldAspectsOfCategoryMetESet = aspectsOfCategoryMetESet;
		aspectsOfCategoryMetESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 11, oldAspectsOfCategoryMet, aspectsOfCategoryMet,
							!oldAspectsOfCategoryMetESet));
	}

	@Override
	public void unsetAspectsOfCategoryMet() {
		boolean oldAspectsOfCategoryMet = aspectsOfCategoryMet;
		boolean oldAspectsOfCategoryMetESet = aspectsOfCategoryMetESet;
		aspectsOfCategoryMet = ASPECTS_OF_CATEGORY_MET_EDEFAULT;
		aspectsOfCategoryMetESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, 11, oldAspectsOfCategoryMet,
							ASPECTS_OF_CATEGORY_MET_EDEFAULT, oldAspectsOfCategoryMetESet));
	}

	@Override
	public boolean isSetAspectsOfCategoryMet() {
		return aspectsOfCategoryMetESet;
	}

	@Override
	public EList getChannel() {
		if (channel == null) {
			// The list is created lazily with this object as container and feature ID 12. Adding a
			// channel makes this object its owner and removes it from any earlier container.
			channel = new EObjectContainmentEList(Channel.class, this, 12);
		}
		return channel;
	}

	@Override
	public EList getAttachments() {
		if (attachments == null) {
			// The attachments list is created lazily in the same way under feature ID 13. It must
			// match the case in eInverseRemove.
			attachments = new EObjectContainmentEList(Attachment.class, this, 13);
		}
		return attachments;
	}

	@Override
	public Channel getChannel(String channelNo) {
		// The lookup is linear, and the first channel whose number equals the argument wins. A
		// channel with a null number throws NullPointerException here. A null argument never
		// matches, so the method returns null.
		for (Iterator i = getChannel().iterator(); i.hasNext();) {
			Channel channel = (Channel) i.next();
			if (channel.getChannelNo().equals(channelNo)) {
				return channel;
			}
		}
		return null;
	}

	/**
	 * Returns the common SRP classification of all configured components,
	 * "Mixed" if they differ, or "Undefined" if there is none.
	 */
	@Override
	public String deriveSRPType() {
		// The result starts empty so the first non-null component fixes the expected
		// classification; a component whose classification name is empty leaves it unfixed, so the
		// next component takes its place. Null entries are skipped. Example: classifications A, A,
		// B give "Mixed" and stop at B; no components at all give "Undefined".
		String result = "";
		for (Iterator iterEntry = getConfiguredComponent().iterator(); iterEntry.hasNext();) {
			ConfiguredComponentType device = (ConfiguredComponentType) iterEntry.next();
			if (device == null) {
				continue;
			}
			// A null classification name on the first component would fail here on the next pass,
			// because isEmpty is called on it.
			if (result.isEmpty()) {
				result = device.getSrpClassificationName();
			} else {
				// The comparison runs in one direction only, so a later component with a null
				// classification name yields "Mixed" rather than an exception.
				if (!result.equals(device.getSrpClassificationName())) {
					result = "Mixed";
					break;
				}
			}
		}
		if (result.isEmpty()) {
			result = "Undefined";
		}
		return result;
	}

	@Override
	public String getProjectStandard() {
		// This type always reports the PL standard.
		return "PL";
	}

	/**
	 * Collects the configured components of all channels into one list.
	 */
	@Override
	public EList getConfiguredComponent() {
		// A fresh list is built on every call, so adding to or removing from the result has no
		// effect on the channels. Each caller pays for a full pass over every channel.
		EList allDevices = new BasicEList();
		for (Iterator i = getChannel().iterator(); i.hasNext();) {
			Channel channel = (Channel) i.next();
			allDevices.addAll(channel.getConfiguredComponent());
		}
		return allDevices;
	}

	/**
	 * Adds the component to the channel named by its channel number, creating
	 * that channel if needed.
	 */
	@Override
	public void add(ConfiguredComponentType device) {
		// A device with a null or empty channel number is refused with
		// UnsupportedOperationException rather than being placed in an anonymous channel.
		if (device != null && device.getChannelNo() != null && !device.getChannelNo().isEmpty()) {
			// Channels are looked up by number, so repeated adds with the same number share one
			// channel and channel numbers stay unique.
			Channel channel = getChannel(device.getChannelNo());
			if (channel == null) {
				channel = ProjectFactory.eINSTANCE.createChannel();
				channel.setChannelNo(device.getChannelNo());
				// The new channel is added to the containment list before the device goes into it,
				// so the channel is owned by this object by the time the device arrives.
				getChannel().add(channel);
			}
			channel.add(device);
		} else {
			throw new UnsupportedOperationException("Channel Not Set");
		}
	}

	@Override
	public boolean allComponentsFaultExcluded() {
		// An SRP with no components at all counts as not fault excluded, even though the loop
		// below would trivially return true for it.
		if (getConfiguredComponent().size() == 0) {
			return false;
		}
		for (Iterator j = getChannel().iterator(); j.hasNext();) {
			Channel channel = (Channel) j.next();
			for (Iterator iterEntry = channel.getConfiguredComponent().iterator(); iterEntry.hasNext();) {
				ConfiguredComponentType configuredComponent = (ConfiguredComponentType) iterEntry.next();
				// Every component must have a device type; a null one throws NullPointerException
				// instead of counting as not excluded.
				if (!configuredComponent.getDeviceType().isFaultExclusion()) {
					return false;
				}
			}
		}
		return true;
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case 12:
				// Called when a contained channel moves to another container, so it is dropped
				// from this list without a second round of inverse notifications.
				return ((InternalEList) getChannel()).basicRemove(otherEnd, msgs);
			case 13:
				return ((InternalEList) getAttachments()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 0:
				return getTypeName();
			case 1:
				return getNumberOfcomponents();
			case 2:
				// Primitive values are boxed here, and the unset-aware getters apply, so feature 9
				// reads -1.0 and feature 10 reads the default text when they are unset.
				return getAcceptComponentType();
			case 3:
				return getIconPath();
			case 4:
				return isFaultExclusion();
			case 5:
				return isCrossShortDetection();
			case 6:
				return getComments();
			case 7:
				return getName();
			case 8:
				return getAuthor();
			case 9:
				return getSrpDiagnosticCoverage();
			case 10:
				return getCategory();
			case 11:
				return isAspectsOfCategoryMet();
			case 12:
				return getChannel();
			case 13:
				return getAttachments();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 0:
				setTypeName((String) newValue);
				return;
			case 1:
				setNumberOfcomponents((String) newValue);
				return;
			case 2:
				// The casts unbox, so a null value for an int, boolean or double feature throws
				// NullPointerException.
				setAcceptComponentType((Integer) newValue);
				return;
			case 3:
				setIconPath((String) newValue);
				return;
			case 4:
				setFaultExclusion((Boolean) newValue);
				return;
			case 5:
				setCrossShortDetection((Boolean) newValue);
				return;
			case 6:
				setComments((String) newValue);
				return;
			case 7:
				setName((String) newValue);
				return;
			case 8:
				setAuthor((String) newValue);
				return;
			case 9:
				setSrpDiagnosticCoverage((Double) newValue);
				return;
			case 10:
				setCategory((String) newValue);
				return;
			case 11:
				setAspectsOfCategoryMet((Boolean) newValue);
				return;
			case 12:
				// The list is replaced by clearing it and adding the new members, so each removal
				// and addition is notified separately and the new members move into this
				// container.
				getChannel().clear();
				getChannel().addAll((Collection) newValue);
				return;
			case 13:
				getAttachments().clear();
				getAttachments().addAll((Collection) newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case 0:
				// Features 0 to 3 keep no set flag, so unsetting them simply stores the default
				// through the setter and still sends a SET notification.
				setTypeName(TYPE_NAME_EDEFAULT);
				return;
			case 1:
				setNumberOfcomponents(NUMBER_OFCOMPONENTS_EDEFAULT);
				return;
			case 2:
				setAcceptComponentType(ACCEPT_COMPONENT_TYPE_EDEFAULT);
				return;
			case 3:
				setIconPath(ICON_PATH_EDEFAULT);
				return;
			case 4:
				unsetFaultExclusion();
				return;
			case 5:
				unsetCrossShortDetection();
				return;
			case 6:
				unsetComments();
				return;
			case 7:
				unsetName();
				return;
			case 8:
				unsetAuthor();
				return;
			case 9:
				unsetSrpDiagnosticCoverage();
				return;
			case 10:
				unsetCategory();
				return;
			case 11:
				unsetAspectsOfCategoryMet();
				return;
			case 12:
				getChannel().clear();
				return;
			case 13:
				getAttachments().clear();
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 0:
				// Without set flags, features 0 to 3 count as set only when they differ from their
				// default. Explicitly storing the default therefore reads as not set.
				return TYPE_NAME_EDEFAULT == null ? typeName != null : !TYPE_NAME_EDEFAULT.equals(typeName);
			case 1:
				return NUMBER_OFCOMPONENTS_EDEFAULT == null ? numberOfcomponents != null : !NUMBER_OFCOMPONENTS_EDEFAULT.equals(numberOfcomponents);
			case 2:
				return acceptComponentType != ACCEPT_COMPONENT_TYPE_EDEFAULT;
			case 3:
				return ICON_PATH_EDEFAULT == null ? iconPath != null : !ICON_PATH_EDEFAULT.equals(iconPath);
			case 4:
				return isSetFaultExclusion();
			case 5:
				return isSetCrossShortDetection();
			case 6:
				return isSetComments();
			case 7:
				return isSetName();
			case 8:
				return isSetAuthor();
			case 9:
				return isSetSrpDiagnosticCoverage();
			case 10:
				return isSetCategory();
			case 11:
				return isSetAspectsOfCategoryMet();
			case 12:
				// An empty or never-created list counts as not set, so reading the list through
				// getChannel alone never marks it as set.
				return channel != null && !channel.isEmpty();
			case 13:
				return attachments != null && !attachments.isEmpty();
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		if (eIsProxy())
			return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (typeName: ");
		result.append(typeName);
		result.append(", numberOfcomponents: ");
		result.append(numberOfcomponents);
		result.append(", acceptComponentType: ");
		result.append(acceptComponentType);
		result.append(", iconPath: ");
		result.append(iconPath);
		result.append(", faultExclusion: ");
		// Attributes with set flags print "<unset>" when unset, so an unset value is not confused
		// with a stored default such as false, 0.0 or the empty comments text.
		if (faultExclusionESet)
			result.append(faultExclusion);
		else
			result.append("<unset>");
		result.append(", crossShortDetection: ");
		if (crossShortDetectionESet)
			result.append(crossShortDetection);
		else
			result.append("<unset>");
		result.append(", comments: ");
		if (commentsESet)
			result.append(comments);
		else
			result.append("<unset>");
		result.append(", name: ");
		if (nameESet)
			result.append(name);
		else
			result.append("<unset>");
		result.append(", author: ");
		if (authorESet)
			result.append(author);
		else
			result.append("<unset>");
		result.append(", srpDiagnosticCoverage: ");
		if (srpDiagnosticCoverageESet)
			result.append(srpDiagnosticCoverage);
		else
			result.append("<unset>");
		result.append(", category: ");
		if (categoryESet)
			result.append(category);
		else
			result.append("<unset>");
		result.append(", aspectsOfCategoryMet: ");
		if (aspectsOfCategoryMetESet)
			result.append(aspectsOfCategoryMet);
		else
			result.append("<unset>");
		result.append(')');
		return result.toString();
	}

} // SRPTypePLImpl
