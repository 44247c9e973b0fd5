package com.dravera.ie.pascal.project.impl;

import com.dravera.ie.pascal.emf.shared.model.Attachment;
import com.dravera.ie.pascal.project.ConfiguredComponentType;
import com.dravera.ie.pascal.project.ProjectPackage;
import com.dravera.ie.pascal.project.SRPTypeSIL;
import com.dravera.ie.pascal.project.UnitValue;
import com.dravera.ie.pascal.project.common.resources.ProjectMessages;

import java.util.Collection;
import java.util.Iterator;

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
 * An implementation of the model object '<em><b>SRP Type SIL</b></em>'.
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.dravera.ie.pascal.project.impl.SRPTypeSILImpl#getTypeName <em>Type Name</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.project.impl.SRPTypeSILImpl#getNumberOfcomponents <em>Numberof components</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.project.impl.SRPTypeSILImpl#getAcceptComponentType <em>Accept Component Type</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.project.impl.SRPTypeSILImpl#getIconPath <em>Icon Path</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.project.impl.SRPTypeSILImpl#isFaultExclusion <em>Fault Exclusion</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.project.impl.SRPTypeSILImpl#isCrossShortDetection <em>Cross Short Detection</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.project.impl.SRPTypeSILImpl#getComments <em>Comments</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.project.impl.SRPTypeSILImpl#getName <em>Name</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.project.impl.SRPTypeSILImpl#getAuthor <em>Author</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.project.impl.SRPTypeSILImpl#getSrpDiagnosticCoverage <em>Srp Diagnostic Coverage</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.project.impl.SRPTypeSILImpl#getCategory <em>Category</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.project.impl.SRPTypeSILImpl#isAspectsOfCategoryMet <em>Aspects Of Category Met</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.project.impl.SRPTypeSILImpl#getSrpPFH <em>Srp PFH</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.project.impl.SRPTypeSILImpl#getT1ProofTestIntervalOrLifetime <em>T1 Proof Test Interval Or Lifetime</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.project.impl.SRPTypeSILImpl#getT2DiagnosticTestInterval <em>T2 Diagnostic Test Interval</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.project.impl.SRPTypeSILImpl#getSff <em>Sff</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.project.impl.SRPTypeSILImpl#getSilCL <em>Sil CL</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.project.impl.SRPTypeSILImpl#getT2InputType <em>T2 Input Type</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.project.impl.SRPTypeSILImpl#getConfiguredComponent <em>Configured Component</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.project.impl.SRPTypeSILImpl#getAttachments <em>Attachments</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.project.impl.SRPTypeSILImpl#getTestsPerTimeUnit <em>Tests Per Time Unit</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.project.impl.SRPTypeSILImpl#getTimeBetweenTests <em>Time Between Tests</em>}</li>
 * </ul>
 *
 */
public class SRPTypeSILImpl extends EObjectImpl implements SRPTypeSIL {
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
	 * The default value of the '{@link #getNumberOfcomponents() <em>Numberof components</em>}' attribute.
	 * @see #getNumberOfcomponents()
	 */
	protected static final String NUMBER_OFCOMPONENTS_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getNumberOfcomponents() <em>Numberof components</em>}' attribute.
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
	 * The default value of the '{@link #getSrpPFH() <em>Srp PFH</em>}' attribute.
	 * @see #getSrpPFH()
	 */
	protected static final double SRP_PFH_EDEFAULT = 0.0;

	/**
	 * The cached value of the '{@link #getSrpPFH() <em>Srp PFH</em>}' attribute.
	 * @see #getSrpPFH()
	 */
	protected double srpPFH = SRP_PFH_EDEFAULT;

	/**
	 * This is true if the Srp PFH attribute has been set.
	 */
	protected boolean srpPFHESet;

	/**
	 * The default value of the '{@link #getT1ProofTestIntervalOrLifetime() <em>T1 Proof Test Interval Or Lifetime</em>}' attribute.
	 * @see #getT1ProofTestIntervalOrLifetime()
	 */
	protected static final double T1_PROOF_TEST_INTERVAL_OR_LIFETIME_EDEFAULT = 0.0;

	/**
	 * The cached value of the '{@link #getT1ProofTestIntervalOrLifetime() <em>T1 Proof Test Interval Or Lifetime</em>}' attribute.
	 * @see #getT1ProofTestIntervalOrLifetime()
	 */
	protected double t1ProofTestIntervalOrLifetime = T1_PROOF_TEST_INTERVAL_OR_LIFETIME_EDEFAULT;

	/**
	 * This is true if the T1 Proof Test Interval Or Lifetime attribute has been set.
	 */
	protected boolean t1ProofTestIntervalOrLifetimeESet;

	/**
	 * The default value of the '{@link #getT2DiagnosticTestInterval() <em>T2 Diagnostic Test Interval</em>}' attribute.
	 * @see #getT2DiagnosticTestInterval()
	 */
	protected static final double T2_DIAGNOSTIC_TEST_INTERVAL_EDEFAULT = 0.0;

	/**
	 * The cached value of the '{@link #getT2DiagnosticTestInterval() <em>T2 Diagnostic Test Interval</em>}' attribute.
	 * @see #getT2DiagnosticTestInterval()
	 */
	protected double t2DiagnosticTestInterval = T2_DIAGNOSTIC_TEST_INTERVAL_EDEFAULT;

	/**
	 * This is true if the T2 Diagnostic Test Interval attribute has been set.
	 */
	protected boolean t2DiagnosticTestIntervalESet;

	/**
	 * The default value of the '{@link #getSff() <em>Sff</em>}' attribute.
	 * @see #getSff()
	 */
	protected static final double SFF_EDEFAULT = 0.0;

	/**
	 * The cached value of the '{@link #getSff() <em>Sff</em>}' attribute.
	 * @see #getSff()
	 */
	protected double sff = SFF_EDEFAULT;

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
	 * The default value of the '{@link #getT2InputType() <em>T2 Input Type</em>}' attribute.
	 * @see #getT2InputType()
	 */
	protected static final int T2_INPUT_TYPE_EDEFAULT = 0;

	/**
	 * The cached value of the '{@link #getT2InputType() <em>T2 Input Type</em>}' attribute.
	 * @see #getT2InputType()
	 */
	protected int t2InputType = T2_INPUT_TYPE_EDEFAULT;

	/**
	 * This is true if the T2 Input Type attribute has been set.
	 */
	protected boolean t2InputTypeESet;

	/**
	 * The cached value of the '{@link #getConfiguredComponent() <em>Configured Component</em>}' containment reference list.
	 * @see #getConfiguredComponent()
	 */
	protected EList configuredComponent;

	/**
	 * The cached value of the '{@link #getAttachments() <em>Attachments</em>}' containment reference list.
	 * @see #getAttachments()
	 */
	protected EList attachments;

	/**
	 * The cached value of the '{@link #getTestsPerTimeUnit() <em>Tests Per Time Unit</em>}' containment reference.
	 * @see #getTestsPerTimeUnit()
	 */
	protected UnitValue testsPerTimeUnit;

	/**
	 * The cached value of the '{@link #getTimeBetweenTests() <em>Time Between Tests</em>}' containment reference.
	 * @see #getTimeBetweenTests()
	 */
	protected UnitValue timeBetweenTests;

	protected SRPTypeSILImpl() {
		super();
	}

	/**
	 * This links the instance to its EClass, which gives the feature IDs 0 to 21 used throughout
	 * the class.
	 */
	@Override
	protected EClass eStaticClass() {
		return ProjectPackage.Literals.SRP_TYPE_SIL;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String newTypeName) {
		String oldTypeName = typeName;
		typeName = newTypeName;
		// Type name has no set flag, so this notification carries no first-set marker.
		if (eNotificationRequired()) 
			eNotify(new ENotificationImpl(this, Notification.SET, 0, oldTypeName, typeName));
	}

	public String getNumberOfcomponents() {
		return numberOfcomponents;
	}

	public void setNumberOfcomponents(String newNumberOfcomponents) {
		String oldNumberOfcomponents = numberOfcomponents;
		numberOfcomponents = newNumberOfcomponents;
		// The number of components is a String attribute and is stored without any parsing.
		if (eNotificationRequired()) 
			eNotify(new ENotificationImpl(this, Notification.SET, 1, oldNumberOfcomponents, numberOfcomponents));
	}

	public int getAcceptComponentType() {
		return acceptComponentType;
	}

	public void setAcceptComponentType(int newAcceptComponentType) {
		int oldAcceptComponentType = acceptComponentType;
		acceptComponentType = newAcceptComponentType;
		if (eNotificationRequired()) 
			eNotify(new ENotificationImpl(this, Notification.SET, 2, oldAcceptComponentType, acceptComponentType));
	}

	public String getIconPath() {
		return iconPath;
	}

	public void setIconPath(String newIconPath) {
		String oldIconPath = iconPath;
		iconPath = newIconPath;
		if (eNotificationRequired()) 
			eNotify(new ENotificationImpl(this, Notification.SET, 3, oldIconPath, iconPath));
	}

	public boolean isFaultExclusion() {
		return faultExclusion;
	}

	public void setFaultExclusion(boolean newFaultExclusion) {
		boolean oldFaultExclusion = faultExclusion;
		faultExclusion = newFaultExclusion;
		// The previous set flag is captured before it is overwritten. The notification's last
		// argument is then true only on the first set, which lets listeners tell an initial set
		// apart from a change of value.
		boolean oldFaultExclusionESet = faultExclusionESet;
		faultExclusionESet = true;
		if (eNotificationRequired()) 
			eNotify(new ENotificationImpl(this, Notification.SET, 4, oldFaultExclusion, faultExclusion, !oldFaultExclusionESet));
	}

	public void unsetFaultExclusion() {
		boolean oldFaultExclusion = faultExclusion;
		// Both the old value and the old set flag are captured before the reset, so the UNSET
		// notification reports what was there and whether it had actually been set.
		boolean oldFaultExclusionESet = faultExclusionESet;
		faultExclusion = FAULT_EXCLUSION_EDEFAULT;
		faultExclusionESet = false;
		if (eNotificationRequired()) 
			eNotify(new ENotificationImpl(this, Notification.UNSET, 4, oldFaultExclusion, FAULT_EXCLUSION_EDEFAULT, oldFaultExclusionESet));
	}

	public boolean isSetFaultExclusion() {
		return faultExclusionESet;
	}

	public boolean isCrossShortDetection() {
		return crossShortDetection;
	}

	public void setCrossShortDetection(boolean newCrossShortDetection) {
		boolean oldCrossShortDetection = crossShortDetection;
		crossShortDetection = newCrossShortDetection;
		boolean oldCrossShortDetectionESet = crossShortDetectionESet;
		crossShortDetectionESet = true;
		if (eNotificationRequired()) 
			eNotify(new ENotificationImpl(this, Notification.SET, 5, oldCrossShortDetection, crossShortDetection, !oldCrossShortDetectionESet));
	}

	public void unsetCrossShortDetection() {
		boolean oldCrossShortDetection = crossShortDetection;
		boolean oldCrossShortDetectionESet = crossShortDetectionESet;
		crossShortDetection = CROSS_SHORT_DETECTION_EDEFAULT;
		crossShortDetectionESet = false;
		if (eNotificationRequired()) 
			eNotify(new ENotificationImpl(this, Notification.UNSET, 5, oldCrossShortDetection, CROSS_SHORT_DETECTION_EDEFAULT, oldCrossShortDetectionESet));
	}

	public boolean isSetCrossShortDetection() {
		return crossShortDetectionESet;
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
			eNotify(new ENotificationImpl(this, Notification.SET, 6, oldComments, comments, !oldCommentsESet));
	}

	public void unsetComments() {
		String oldComments = comments;
		boolean oldCommentsESet = commentsESet;
		comments = COMMENTS_EDEFAULT;
		commentsESet = false;
		if (eNotificationRequired()) 
			eNotify(new ENotificationImpl(this, Notification.UNSET, 6, oldComments, COMMENTS_EDEFAULT, oldCommentsESet));
	}

	public boolean isSetComments() {
		return commentsESet;
	}

	public String getName() {
		return name;
	}

	public void setName(String newName) {
		String oldName = name;
		name = newName;
		boolean oldNameESet = nameESet;
		nameESet = true;
		if (eNotificationRequired()) 
			eNotify(new ENotificationImpl(this, Notification.SET, 7, oldName, name, !oldNameESet));
	}

	public void unsetName() {
		String oldName = name;
		boolean oldNameESet = nameESet;
		name = NAME_EDEFAULT;
		nameESet = false;
		if (eNotificationRequired()) 
			eNotify(new ENotificationImpl(this, Notification.UNSET, 7, oldName, NAME_EDEFAULT, oldNameESet));
	}

	public boolean isSetName() {
		return nameESet;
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
			eNotify(new ENotificationImpl(this, Notification.SET, 8, oldAuthor, author, !oldAuthorESet));
	}

	public void unsetAuthor() {
		String oldAuthor = author;
		boolean oldAuthorESet = authorESet;
		author = AUTHOR_EDEFAULT;
		authorESet = false;
		if (eNotificationRequired()) 
			eNotify(new ENotificationImpl(this, Notification.UNSET, 8, oldAuthor, AUTHOR_EDEFAULT, oldAuthorESet));
	}

	public boolean isSetAuthor() {
		return authorESet;
	}

	/**
	 * Returns -1 while the diagnostic coverage has not been set.
	 */
	public double getSrpDiagnosticCoverage() {
		// While the coverage is unset, this returns the sentinel -1 instead of the stored default
		// 0.0. Callers can therefore tell "never entered" apart from a real 0.0 coverage, and eGet
		// case 9 passes the same -1 on to reflective readers.
		if (isSetSrpDiagnosticCoverage()) {
			return srpDiagnosticCoverage;
		}
		return -1;		
	}

	public void setSrpDiagnosticCoverage(double newSrpDiagnosticCoverage) {
		double oldSrpDiagnosticCoverage = srpDiagnosticCoverage;
		srpDiagnosticCoverage = newSrpDiagnosticCoverage;
		boolean oldSrpDiagnosticCoverageESet = srpDiagnosticCoverageESet;
		srpDiagnosticCoverageESet = true;
		if (eNotificationRequired()) 
			eNotify(new ENotificationImpl(this, Notification.SET, 9, oldSrpDiagnosticCoverage, srpDiagnosticCoverage, !oldSrpDiagnosticCoverageESet));
	}

	public void unsetSrpDiagnosticCoverage() {
		double oldSrpDiagnosticCoverage = srpDiagnosticCoverage;
		boolean oldSrpDiagnosticCoverageESet = srpDiagnosticCoverageESet;
		srpDiagnosticCoverage = SRP_DIAGNOSTIC_COVERAGE_EDEFAULT;
		srpDiagnosticCoverageESet = false;
		if (eNotificationRequired()) 
			eNotify(new ENotificationImpl(this, Notification.UNSET, 9, oldSrpDiagnosticCoverage, SRP_DIAGNOSTIC_COVERAGE_EDEFAULT, oldSrpDiagnosticCoverageESet));
	}

	public boolean isSetSrpDiagnosticCoverage() {
		return srpDiagnosticCoverageESet;
	}

	public String getCategory() {
		// An unset category reads as a localized message and never as the null stored in the
		// field. This means getCategory() and eGet case 10 can return non-null even though
		// eIsSet(10) is false and toString prints "<unset>".
		if(isSetCategory()){
			return category;
		}
		else return ProjectMessages.GenericSRPDialog_ArchitectureSelectedByPAScal; // default for new SRP Type SILs
	}

	public void setCategory(String newCategory) {
		String oldCategory = category;
		category = newCategory;
		boolean oldCategoryESet = categoryESet;
		categoryESet = true;
		if (eNotificationRequired()) 
			eNotify(new ENotificationImpl(this, Notification.SET, 10, oldCategory, category, !oldCategoryESet));
	}

	public void unsetCategory() {
		String oldCategory = category;
		boolean oldCategoryESet = categoryESet;
		category = CATEGORY_EDEFAULT;
		categoryESet = false;
		if (eNotificationRequired()) 
			eNotify(new ENotificationImpl(this, Notification.UNSET, 10, oldCategory, CATEGORY_EDEFAULT, oldCategoryESet));
	}

	public boolean isSetCategory() {
		return categoryESet;
	}

	public boolean isAspectsOfCategoryMet() {
		return aspectsOfCategoryMet;
	}

	public void setAspectsOfCategoryMet(boolean newAspectsOfCategoryMet) {
		boolean oldAspectsOfCategoryMet = aspectsOfCategoryMet;
		aspectsOfCategoryMet = newAspectsOfCategoryMet;
		boolean oldAspectsOfCategoryMetESet = aspectsOfCategoryMetESet;
		aspectsOfCategoryMetESet = true;
		if (eNotificationRequired()) 
			eNotify(new ENotificationImpl(this, Notification.SET, 11, oldAspectsOfCategoryMet, aspectsOfCategoryMet, !oldAspectsOfCategoryMetESet));
	}

	public void unsetAspectsOfCategoryMet() {
		boolean oldAspectsOfCategoryMet = aspectsOfCategoryMet;
		boolean oldAspectsOfCategoryMetESet = aspectsOfCategoryMetESet;
		aspectsOfCategoryMet = ASPECTS_OF_CATEGORY_MET_EDEFAULT;
		aspectsOfCategoryMetESet = false;
		if (eNotificationRequired()) 
			eNotify(new ENotificationImpl(this, Notification.UNSET, 11, oldAspectsOfCategoryMet, ASPECTS_OF_CATEGORY_MET_EDEFAULT, oldAspectsOfCategoryMetESet));
	}

	public boolean isSetAspectsOfCategoryMet() {
		return aspectsOfCategoryMetESet;
	}

	public double getSrpPFH() {
		return srpPFH;
	}

	public void setSrpPFH(double newSrpPFH) {
		double oldSrpPFH = srpPFH;
		srpPFH = newSrpPFH;
		boolean oldSrpPFHESet = srpPFHESet;
		srpPFHESet = true;
		if (eNotificationRequired()) 
			eNotify(new ENotificationImpl(this, Notification.SET, 12, oldSrpPFH, srpPFH, !oldSrpPFHESet));
	}

	public void unsetSrpPFH() {
		double oldSrpPFH = srpPFH;
		boolean oldSrpPFHESet = srpPFHESet;
		srpPFH = SRP_PFH_EDEFAULT;
		srpPFHESet = false;
		if (eNotificationRequired()) 
			eNotify(new ENotificationImpl(this, Notification.UNSET, 12, oldSrpPFH, SRP_PFH_EDEFAULT, oldSrpPFHESet));
	}

	public boolean isSetSrpPFH() {
		return srpPFHESet;
	}

	public double getT1ProofTestIntervalOrLifetime() {
		return t1ProofTestIntervalOrLifetime;
	}

	public void setT1ProofTestIntervalOrLifetime(double newT1ProofTestIntervalOrLifetime) {
		double oldT1ProofTestIntervalOrLifetime = t1ProofTestIntervalOrLifetime;
		t1ProofTestIntervalOrLifetime = newT1ProofTestIntervalOrLifetime;
		boolean oldT1ProofTestIntervalOrLifetimeESet = t1ProofTestIntervalOrLifetimeESet;
		t1ProofTestIntervalOrLifetimeESet = true;
		if (eNotificationRequired()) 
			eNotify(new ENotificationImpl(this, Notification.SET, 13, oldT1ProofTestIntervalOrLifetime, t1ProofTestIntervalOrLifetime, !oldT1ProofTestIntervalOrLifetimeESet));
	}

	public void unsetT1ProofTestIntervalOrLifetime() {
		double oldT1ProofTestIntervalOrLifetime = t1ProofTestIntervalOrLifetime;
		boolean oldT1ProofTestIntervalOrLifetimeESet = t1ProofTestIntervalOrLifetimeESet;
		t1ProofTestIntervalOrLifetime = T1_PROOF_TEST_INTERVAL_OR_LIFETIME_EDEFAULT;
		t1ProofTestIntervalOrLifetimeESet = false;
		if (eNotificationRequired()) 
			eNotify(new ENotificationImpl(this, Notification.UNSET, 13, oldT1ProofTestIntervalOrLifetime, T1_PROOF_TEST_INTERVAL_OR_LIFETIME_EDEFAULT, oldT1ProofTestIntervalOrLifetimeESet));
	}

	public boolean isSetT1ProofTestIntervalOrLifetime() {
		return t1ProofTestIntervalOrLifetimeESet;
	}

	public double getT2DiagnosticTestInterval() {
		return t2DiagnosticTestInterval;
	}

	public void setT2DiagnosticTestInterval(double newT2DiagnosticTestInterval) {
		double oldT2DiagnosticTestInterval = t2DiagnosticTestInterval;
		t2DiagnosticTestInterval = newT2DiagnosticTestInterval;
		boolean oldT2DiagnosticTestIntervalESet = t2DiagnosticTestIntervalESet;
		t2DiagnosticTestIntervalESet = true;
		if (eNotificationRequired()) 
			eNotify(new ENotificationImpl(this, Notification.SET, 14, oldT2DiagnosticTestInterval, t2DiagnosticTestInterval, !oldT2DiagnosticTestIntervalESet));
	}

	public void unsetT2DiagnosticTestInterval() {
		double oldT2DiagnosticTestInterval = t2DiagnosticTestInterval;
		boolean oldT2DiagnosticTestIntervalESet = t2DiagnosticTestIntervalESet;
		t2DiagnosticTestInterval = T2_DIAGNOSTIC_TEST_INTERVAL_EDEFAULT;
		t2DiagnosticTestIntervalESet = false;
		if (eNotificationRequired()) 
			eNotify(new ENotificationImpl(this, Notification.UNSET, 14, oldT2DiagnosticTestInterval, T2_DIAGNOSTIC_TEST_INTERVAL_EDEFAULT, oldT2DiagnosticTestIntervalESet));
	}

	public boolean isSetT2DiagnosticTestInterval() {
		return t2DiagnosticTestIntervalESet;
	}

	public double getSff() {
		return sff;
	}

	public void setSff(double newSff) {
		double oldSff = sff;
		sff = newSff;
		// Sff has no set flag, so setting it never affects isSet tracking.
		if (eNotificationRequired()) 
			eNotify(new ENotificationImpl(this, Notification.SET, 15, oldSff, sff));
	}

	public int getSilCL() {
		return silCL;
	}

	public void setSilCL(int newSilCL) {
		int oldSilCL = silCL;
		silCL = newSilCL;
		// SilCL is likewise tracked only by comparison with its default of 0.
		if (eNotificationRequired()) 
			eNotify(new ENotificationImpl(this, Notification.SET, 16, oldSilCL, silCL));
	}

	public int getT2InputType() {
		return t2InputType;
	}

	public void setT2InputType(int newT2InputType) {
		int oldT2InputType = t2InputType;
		t2InputType = newT2InputType;
		boolean oldT2InputTypeESet = t2InputTypeESet;
		t2InputTypeESet = true;
		// T2 input type tracks a set flag, unlike the other int attributes.
		if (eNotificationRequired()) 
			eNotify(new ENotificationImpl(this, Notification.SET, 17, oldT2InputType, t2InputType, !oldT2InputTypeESet));
	}

	public void unsetT2InputType() {
		int oldT2InputType = t2InputType;
		boolean oldT2InputTypeESet = t2InputTypeESet;
		t2InputType = T2_INPUT_TYPE_EDEFAULT;
		t2InputTypeESet = false;
		if (eNotificationRequired()) 
			eNotify(new ENotificationImpl(this, Notification.UNSET, 17, oldT2InputType, T2_INPUT_TYPE_EDEFAULT, oldT2InputTypeESet));
	}

	public boolean isSetT2InputType() {
		return t2InputTypeESet;
	}

	public EList getConfiguredComponent() {
		// The list is created lazily on first access. Feature ID 18 ties its containment
		// notifications to the Configured Component feature.
		if (configuredComponent == null) {
			// The list accepts only ConfiguredComponentType elements, and adding one makes this
			// object its container.
			configuredComponent = new EObjectContainmentEList(ConfiguredComponentType.class, this, 18);
		}
		return configuredComponent;
	}

	public EList getAttachments() {
		// This list is also created lazily. Feature ID 19 and the Attachment element type define
		// the attachments containment.
		if (attachments == null) {
			attachments = new EObjectContainmentEList(Attachment.class, this, 19);
		}
		return attachments;
	}

	public UnitValue getTestsPerTimeUnit() {
		return testsPerTimeUnit;
	}

	/**
	 * Swaps the field without any inverse bookkeeping and appends the SET notification to msgs.
	 * This lets it run inside the set and inverse-remove paths without dispatching too early.
	 */
	public NotificationChain basicSetTestsPerTimeUnit(UnitValue newTestsPerTimeUnit, NotificationChain msgs) {
		UnitValue oldTestsPerTimeUnit = testsPerTimeUnit;
		testsPerTimeUnit = newTestsPerTimeUnit;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 20, oldTestsPerTimeUnit, newTestsPerTimeUnit);
			// When no chain exists yet, the single notification itself becomes the chain.
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	public void setTestsPerTimeUnit(UnitValue newTestsPerTimeUnit) {
		// The inverse remove and inverse add run only when the reference really changes.
		// Reassigning the same object just fires a SET notification whose old and new values are
		// equal.
		if (newTestsPerTimeUnit != testsPerTimeUnit) {
			NotificationChain msgs = null;
			// The old child is detached before the new child is attached, and both happen before
			// the field is written. All resulting notifications are collected in msgs and
			// dispatched together at the end, so listeners see a consistent state.
			if (testsPerTimeUnit != null)
				msgs = ((InternalEObject)testsPerTimeUnit).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 20, null, msgs);
			if (newTestsPerTimeUnit != null)
				msgs = ((InternalEObject)newTestsPerTimeUnit).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 20, null, msgs);
			msgs = basicSetTestsPerTimeUnit(newTestsPerTimeUnit, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 20, newTestsPerTimeUnit, newTestsPerTimeUnit));
	}

	public UnitValue getTimeBetweenTests() {
		return timeBetweenTests;
	}

	/**
	 * This is the chain-building counterpart for timeBetweenTests and behaves the same way as
	 * basicSetTestsPerTimeUnit.
	 */
	public NotificationChain basicSetTimeBetweenTests(UnitValue newTimeBetweenTests, NotificationChain msgs) {
		UnitValue oldTimeBetweenTests = timeBetweenTests;
		timeBetweenTests = newTimeBetweenTests;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 21, oldTimeBetweenTests, newTimeBetweenTests);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	public void setTimeBetweenTests(UnitValue newTimeBetweenTests) {
		// This follows the same remove-old, add-new, then dispatch order as setTestsPerTimeUnit,
		// here for feature 21.
		if (newTimeBetweenTests != timeBetweenTests) {
			NotificationChain msgs = null;
			if (timeBetweenTests != null)
				msgs = ((InternalEObject)timeBetweenTests).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 21, null, msgs);
			if (newTimeBetweenTests != null)
				msgs = ((InternalEObject)newTimeBetweenTests).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 21, null, msgs);
			msgs = basicSetTimeBetweenTests(newTimeBetweenTests, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 21, newTimeBetweenTests, newTimeBetweenTests));
	}

	/**
	 * A child that is moved away calls this method. The list features remove it with basicRemove,
	 * and the single references are nulled through their basic setters, so no further inverse call
	 * is made back to the child.
	 */
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case 18:
				return ((InternalEList)getConfiguredComponent()).basicRemove(otherEnd, msgs);
			case 19:
				return ((InternalEList)getAttachments()).basicRemove(otherEnd, msgs);
			case 20:
				return basicSetTestsPerTimeUnit(null, msgs);
			case 21:
				return basicSetTimeBetweenTests(null, msgs);
		}
		// Feature IDs outside 18 to 21 fall through to the superclass.
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		// feature IDs follow the declaration order of the features above
		switch (featureID) {
			case 0:
				return getTypeName();
			case 1:
				return getNumberOfcomponents();
			case 2:
				// Primitive attributes are returned boxed so that reflective callers always
				// receive an Object.
				return Integer.valueOf(getAcceptComponentType());
			case 3:
				return getIconPath();
			case 4:
				return isFaultExclusion() ? Boolean.TRUE : Boolean.FALSE;
			case 5:
				return isCrossShortDetection() ? Boolean.TRUE : Boolean.FALSE;
			case 6:
				return getComments();
			case 7:
				return getName();
			case 8:
				return getAuthor();
			case 9:
				// This goes through the getter, so reflective reads also see -1 while the coverage
				// is unset.
				return Double.valueOf(getSrpDiagnosticCoverage());
			case 10:
				return getCategory();
			case 11:
				return isAspectsOfCategoryMet() ? Boolean.TRUE : Boolean.FALSE;
			case 12:
				return Double.valueOf(getSrpPFH());
			case 13:
				return Double.valueOf(getT1ProofTestIntervalOrLifetime());
			case 14:
				return Double.valueOf(getT2DiagnosticTestInterval());
			case 15:
				return Double.valueOf(getSff());
			case 16:
				return Integer.valueOf(getSilCL());
			case 17:
				return Integer.valueOf(getT2InputType());
			case 18:
				return getConfiguredComponent();
			case 19:
				return getAttachments();
			case 20:
				return getTestsPerTimeUnit();
			case 21:
				return getTimeBetweenTests();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 0:
				setTypeName((String)newValue);
				return;
			case 1:
				setNumberOfcomponents((String)newValue);
				return;
			case 2:
				// Primitive features need a boxed value of exactly this type. Passing null throws
				// NullPointerException, and passing a different boxed type throws
				// ClassCastException.
				setAcceptComponentType(((Integer)newValue).intValue());
				return;
			case 3:
				setIconPath((String)newValue);
				return;
			case 4:
				setFaultExclusion(((Boolean)newValue).booleanValue());
				return;
			case 5:
				setCrossShortDetection(((Boolean)newValue).booleanValue());
				return;
			case 6:
				setComments((String)newValue);
				return;
			case 7:
				setName((String)newValue);
				return;
			case 8:
				setAuthor((String)newValue);
				return;
			case 9:
				// A Double is required here. The value then goes through the setter, so the set
				// flag becomes true.
				setSrpDiagnosticCoverage(((Double)newValue).doubleValue());
				return;
			case 10:
				setCategory((String)newValue);
				return;
			case 11:
				setAspectsOfCategoryMet(((Boolean)newValue).booleanValue());
				return;
			case 12:
				setSrpPFH(((Double)newValue).doubleValue());
				return;
			case 13:
				setT1ProofTestIntervalOrLifetime(((Double)newValue).doubleValue());
				return;
			case 14:
				setT2DiagnosticTestInterval(((Double)newValue).doubleValue());
				return;
			case 15:
				setSff(((Double)newValue).doubleValue());
				return;
			case 16:
				setSilCL(((Integer)newValue).intValue());
				return;
			case 17:
				setT2InputType(((Integer)newValue).intValue());
				return;
			case 18:
				// eSet replaces the whole list: it is cleared first, then every element of the
				// given collection is added. Passing an empty collection leaves the list empty.
				getConfiguredComponent().clear();
				// newValue must be a Collection, otherwise the cast throws ClassCastException.
				getConfiguredComponent().addAll((Collection)newValue);
				return;
			case 19:
				getAttachments().clear();
				getAttachments().addAll((Collection)newValue);
				return;
			case 20:
				setTestsPerTimeUnit((UnitValue)newValue);
				return;
			case 21:
				setTimeBetweenTests((UnitValue)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	public void eUnset(int featureID) {
		switch (featureID) {
			case 0:
				// These four attributes have no unset methods, so eUnset just writes the default
				// back. That notifies as a plain SET, not UNSET.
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
				unsetSrpPFH();
				return;
			case 13:
				unsetT1ProofTestIntervalOrLifetime();
				return;
			case 14:
				unsetT2DiagnosticTestInterval();
				return;
			case 15:
				// Sff and silCL are reset the same way, by writing the default back with a SET
				// notification.
				setSff(SFF_EDEFAULT);
				return;
			case 16:
				setSilCL(SIL_CL_EDEFAULT);
				return;
			case 17:
				unsetT2InputType();
				return;
			case 18:
				// Calling eUnset on a list empties it but keeps the list object in place. eIsSet
				// then reports false because the list is empty.
				getConfiguredComponent().clear();
				return;
			case 19:
				getAttachments().clear();
				return;
			case 20:
				// The cast to UnitValue picks the right overload for a null argument. Passing null
				// detaches the current child through the inverse-remove path.
				setTestsPerTimeUnit((UnitValue)null);
				return;
			case 21:
				setTimeBetweenTests((UnitValue)null);
				return;
		}
		super.eUnset(featureID);
	}

	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 0:
				// Type name, number of components and icon path have no set flag, so "set" here
				// means "differs from the null default". Setting one of them back to null
				// therefore makes it count as unset.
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
				return isSetSrpPFH();
			case 13:
				return isSetT1ProofTestIntervalOrLifetime();
			case 14:
				return isSetT2DiagnosticTestInterval();
			case 15:
				// Sff and silCL have no unset support, so they count as set only when they differ
				// from the default. Setting sff explicitly to 0.0, or silCL to 0, makes eIsSet
				// report false.
				return sff != SFF_EDEFAULT;
			case 16:
				return silCL != SIL_CL_EDEFAULT;
			case 17:
				return isSetT2InputType();
			case 18:
				// A list that was never created and a list that is empty both count as unset.
				return configuredComponent != null && !configuredComponent.isEmpty();
			case 19:
				return attachments != null && !attachments.isEmpty();
			case 20:
				// A single containment reference counts as set whenever it is non-null.
				return testsPerTimeUnit != null;
			case 21:
				return timeBetweenTests != null;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		// A proxy prints only its base form, because its attributes have not been loaded.
		if (eIsProxy()) return super.toString();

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
		// Attributes that track a set flag print "<unset>" until they are set, even though the
		// field holds its default.
		if (faultExclusionESet) result.append(faultExclusion); else result.append("<unset>");
		result.append(", crossShortDetection: ");
		if (crossShortDetectionESet) result.append(crossShortDetection); else result.append("<unset>");
		result.append(", comments: ");
		if (commentsESet) result.append(comments); else result.append("<unset>");
		result.append(", name: ");
		if (nameESet) result.append(name); else result.append("<unset>");
		result.append(", author: ");
		if (authorESet) result.append(author); else result.append("<unset>");
		result.append(", srpDiagnosticCoverage: ");
		// The raw field is printed here, not the getter, so an unset coverage shows "<unset>"
		// rather than -1.
		if (srpDiagnosticCoverageESet) result.append(srpDiagnosticCoverage); else result.append("<unset>");
		result.append(", category: ");
		// The raw field is used here too, so an unset category prints "<unset>" and not the
		// localized default.
		if (categoryESet) result.append(category); else result.append("<unset>");
		result.append(", aspectsOfCategoryMet: ");
		if (aspectsOfCategoryMetESet) result.append(aspectsOfCategoryMet); else result.append("<unset>");
		result.append(", srpPFH: ");
		if (srpPFHESet) result.append(srpPFH); else result.append("<unset>");
		result.append(", t1ProofTestIntervalOrLifetime: ");
		if (t1ProofTestIntervalOrLifetimeESet) result.append(t1ProofTestIntervalOrLifetime); else result.append("<unset>");
		result.append(", t2DiagnosticTestInterval: ");
		if (t2DiagnosticTestIntervalESet) result.append(t2DiagnosticTestInterval); else result.append("<unset>");
		result.append(", sff: ");
		// Sff and silCL have no set flag, so they are printed as they stand.
		result.append(sff);
		result.append(", silCL: ");
		result.append(silCL);
		result.append(", t2InputType: ");
		if (t2InputTypeESet) result.append(t2InputType); else result.append("<unset>");
		result.append(')');
		return result.toString();
	}

	@Override
	public String getProjectStandard() {
		// The standard is fixed for this type, regardless of any attribute value.
		return "SIL"; //$NON-NLS-1$
	}

	@Override
	public void add(ConfiguredComponentType cct) {
		// This adds through the lazily created containment list, so the component's container
		// becomes this object.
		getConfiguredComponent().add(cct);
	}

	@Override
	public boolean allComponentsFaultExcluded() {
		// Returns false, not true, for a null or empty component list, so an SRP with no
		// components never counts as fully fault excluded. The list field is read directly rather
		// than through getConfiguredComponent() so that this check never creates the list as a
		// side effect.
		if(this.configuredComponent == null || this.configuredComponent.size() == 0) {
			return false;
		}
		for (final Iterator iter = configuredComponent.iterator(); iter.hasNext();) {
			final ConfiguredComponentType componentType = (ConfiguredComponentType) iter.next();
			// One component whose device type is not fault excluded makes the whole result false.
			// This reads the device type's flag and ignores this object's own faultExclusion
			// attribute.
			if (!componentType.getDeviceType().isFaultExclusion()) {
				return false;
			}
		}
		return true;
	}

} // SRPTypeSILImpl
