package com.dravera.ie.pascal.project.impl;

import com.dravera.ie.pascal.emf.shared.model.Attachment;
import com.dravera.ie.pascal.library.Device;
import com.dravera.ie.pascal.library.DeviceType;
import com.dravera.ie.pascal.library.UseCase;
import com.dravera.ie.pascal.project.Channel;
import com.dravera.ie.pascal.project.ConfiguredComponentType;
import com.dravera.ie.pascal.project.NumberOfOperations;
import com.dravera.ie.pascal.project.ProjComponentType;
import com.dravera.ie.pascal.project.ProjectPackage;
import com.dravera.ie.pascal.project.SRPType;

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

public class ConfiguredComponentTypeImpl extends EObjectImpl implements ConfiguredComponentType {


	protected ConfiguredComponentTypeImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return ProjectPackage.Literals.CONFIGURED_COMPONENT_TYPE;
	}


	/**
	 * The cached value of the '{@link #getProjComponent() <em>Proj Component</em>}' containment reference.
	 * @see #getProjComponent()
	 * @generated
	 * @ordered
	 */
	protected ProjComponentType projComponent;

	/**
	 * Returns the value of the '<em><b>Proj Component</b></em>' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Proj Component</em>' containment reference.
	 * @see #setProjComponent(ProjComponentType)
	 * @generated
	 */
	public ProjComponentType getProjComponent() {
		return projComponent;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public NotificationChain basicSetProjComponent(ProjComponentType newProjComponent, NotificationChain msgs) {
		ProjComponentType oldProjComponent = projComponent;
		projComponent = newProjComponent;
		if (eNotificationRequired())
		{
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, ProjectPackage.CONFIGURED_COMPONENT_TYPE__PROJ_COMPONENT, oldProjComponent, newProjComponent);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * Sets the value of the '{@link com.dravera.ie.pascal.project.ConfiguredComponentType#getProjComponent <em>Proj Component</em>}' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param newProjComponent the new value of the '<em>Proj Component</em>' containment reference.
	 * @see #getProjComponent()
	 * @generated
	 */
	public void setProjComponent(ProjComponentType newProjComponent) {
		if (newProjComponent != projComponent)
		{
			NotificationChain msgs = null;
			if (projComponent != null)
				msgs = ((InternalEObject)projComponent).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - ProjectPackage.CONFIGURED_COMPONENT_TYPE__PROJ_COMPONENT, null, msgs);
			if (newProjComponent != null)
				msgs = ((InternalEObject)newProjComponent).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - ProjectPackage.CONFIGURED_COMPONENT_TYPE__PROJ_COMPONENT, null, msgs);
			msgs = basicSetProjComponent(newProjComponent, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ProjectPackage.CONFIGURED_COMPONENT_TYPE__PROJ_COMPONENT, newProjComponent, newProjComponent));
	}

	/**
	 * The default value of the '{@link #getFailureRate() <em>Failure Rate</em>}' attribute.
	 * @see #getFailureRate()
	 * @generated
	 * @ordered
	 */
	protected static final double FAILURE_RATE_EDEFAULT = 0.0;

	/**
	 * The cached value of the '{@link #getFailureRate() <em>Failure Rate</em>}' attribute.
	 * @see #getFailureRate()
	 * @generated
	 * @ordered
	 */
	protected double failureRate = FAILURE_RATE_EDEFAULT;

	/**
	 * This is true if the Failure Rate attribute has been set.
	 * @generated
	 * @ordered
	 */
	protected boolean failureRateESet;

	/**
	 * Returns the value of the '<em><b>Failure Rate</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Failure Rate</em>' attribute.
	 * @see #isSetFailureRate()
	 * @see #unsetFailureRate()
	 * @see #setFailureRate(double)
	 * @generated
	 */
	public double getFailureRate() {
		return failureRate;
	}

	/**
	 * Sets the value of the '{@link com.dravera.ie.pascal.project.ConfiguredComponentType#getFailureRate <em>Failure Rate</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param newFailureRate the new value of the '<em>Failure Rate</em>' attribute.
	 * @see #isSetFailureRate()
	 * @see #unsetFailureRate()
	 * @see #getFailureRate()
	 * @generated
	 */
	public void setFailureRate(double newFailureRate) {
		double oldFailureRate = failureRate;
		failureRate = newFailureRate;
		boolean oldFailureRateESet = failureRateESet;
		failureRateESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ProjectPackage.CONFIGURED_COMPONENT_TYPE__FAILURE_RATE, oldFailureRate, failureRate, !oldFailureRateESet));
	}

	/**
	 * Unsets the value of the '{@link com.dravera.ie.pascal.project.ConfiguredComponentType#getFailureRate <em>Failure Rate</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isSetFailureRate()
	 * @see #getFailureRate()
	 * @see #setFailureRate(double)
	 * @generated
	 */
	public void unsetFailureRate() {
		double oldFailureRate = failureRate;
		boolean oldFailureRateESet = failureRateESet;
		failureRate = FAILURE_RATE_EDEFAULT;
		failureRateESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, ProjectPackage.CONFIGURED_COMPONENT_TYPE__FAILURE_RATE, oldFailureRate, FAILURE_RATE_EDEFAULT, oldFailureRateESet));
	}

	/**
	 * Returns whether the value of the '{@link com.dravera.ie.pascal.project.ConfiguredComponentType#getFailureRate <em>Failure Rate</em>}' attribute is set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return whether the value of the '<em>Failure Rate</em>' attribute is set.
	 * @see #unsetFailureRate()
	 * @see #getFailureRate()
	 * @see #setFailureRate(double)
	 * @generated
	 */
	public boolean isSetFailureRate() {
		return failureRateESet;
	}

	/**
	 * The default value of the '{@link #getArchName() <em>Arch Name</em>}' attribute.
	 * @see #getArchName()
	 * @generated
	 * @ordered
	 */
	protected static final String ARCH_NAME_EDEFAULT = "";

	/**
	 * The cached value of the '{@link #getArchName() <em>Arch Name</em>}' attribute.
	 * @see #getArchName()
	 * @generated
	 * @ordered
	 */
	protected String archName = ARCH_NAME_EDEFAULT;

	/**
	 * This is true if the Arch Name attribute has been set.
	 * @generated
	 * @ordered
	 */
	protected boolean archNameESet;

	/**
	 * Returns the value of the '<em><b>Arch Name</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Arch Name</em>' attribute.
	 * @see #isSetArchName()
	 * @see #unsetArchName()
	 * @see #setArchName(String)
	 * @generated
	 */
	public String getArchName() {
		return archName;
	}

	/**
	 * Sets the value of the '{@link com.dravera.ie.pascal.project.ConfiguredComponentType#getArchName <em>Arch Name</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param newArchName the new value of the '<em>Arch Name</em>' attribute.
	 * @see #isSetArchName()
	 * @see #unsetArchName()
	 * @see #getArchName()
	 * @generated
	 */
	public void setArchName(String newArchName) {
		String oldArchName = archName;
		archName = newArchName;
		boolean oldArchNameESet = archNameESet;
		archNameESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ProjectPackage.CONFIGURED_COMPONENT_TYPE__ARCH_NAME, oldArchName, archName, !oldArchNameESet));
	}

	/**
	 * Unsets the value of the '{@link com.dravera.ie.pascal.project.ConfiguredComponentType#getArchName <em>Arch Name</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isSetArchName()
	 * @see #getArchName()
	 * @see #setArchName(String)
	 * @generated
	 */
	public void unsetArchName() {
		String oldArchName = archName;
		boolean oldArchNameESet = archNameESet;
		archName = ARCH_NAME_EDEFAULT;
		archNameESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, ProjectPackage.CONFIGURED_COMPONENT_TYPE__ARCH_NAME, oldArchName, ARCH_NAME_EDEFAULT, oldArchNameESet));
	}

	/**
	 * Returns whether the value of the '{@link com.dravera.ie.pascal.project.ConfiguredComponentType#getArchName <em>Arch Name</em>}' attribute is set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return whether the value of the '<em>Arch Name</em>' attribute is set.
	 * @see #unsetArchName()
	 * @see #getArchName()
	 * @see #setArchName(String)
	 * @generated
	 */
	public boolean isSetArchName() {
		return archNameESet;
	}

	/**
	 * The cached value of the '{@link #getNumberOfOperations() <em>Number Of Operations</em>}' containment reference.
	 * @see #getNumberOfOperations()
	 * @generated
	 * @ordered
	 */
	protected NumberOfOperations numberOfOperations;

	/**
	 * Returns the value of the '<em><b>Number Of Operations</b></em>' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Number Of Operations</em>' containment reference.
	 * @see #setNumberOfOperations(NumberOfOperations)
	 * @generated
	 */
	public NumberOfOperations getNumberOfOperations() {
		return numberOfOperations;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public NotificationChain basicSetNumberOfOperations(
			NumberOfOperations newNumberOfOperations, NotificationChain msgs) {
		NumberOfOperations oldNumberOfOperations = numberOfOperations;
		numberOfOperations = newNumberOfOperations;
		if (eNotificationRequired())
		{
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, ProjectPackage.CONFIGURED_COMPONENT_TYPE__NUMBER_OF_OPERATIONS, oldNumberOfOperations, newNumberOfOperations);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	/**
	 * Sets the value of the '{@link com.dravera.ie.pascal.project.ConfiguredComponentType#getNumberOfOperations <em>Number Of Operations</em>}' containment reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param newNumberOfOperations the new value of the '<em>Number Of Operations</em>' containment reference.
	 * @see #getNumberOfOperations()
	 * @generated
	 */
	public void setNumberOfOperations(NumberOfOperations newNumberOfOperations) {
		if (newNumberOfOperations != numberOfOperations)
		{
			NotificationChain msgs = null;
			if (numberOfOperations != null)
				msgs = ((InternalEObject)numberOfOperations).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - ProjectPackage.CONFIGURED_COMPONENT_TYPE__NUMBER_OF_OPERATIONS, null, msgs);
			if (newNumberOfOperations != null)
				msgs = ((InternalEObject)newNumberOfOperations).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - ProjectPackage.CONFIGURED_COMPONENT_TYPE__NUMBER_OF_OPERATIONS, null, msgs);
			msgs = basicSetNumberOfOperations(newNumberOfOperations, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ProjectPackage.CONFIGURED_COMPONENT_TYPE__NUMBER_OF_OPERATIONS, newNumberOfOperations, newNumberOfOperations));
	}

	/**
	 * The default value of the '{@link #isElectroMechanicalSwitch() <em>Electro Mechanical Switch</em>}' attribute.
	 * @see #isElectroMechanicalSwitch()
	 * @generated
	 * @ordered
	 */
	protected static final boolean ELECTRO_MECHANICAL_SWITCH_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isElectroMechanicalSwitch() <em>Electro Mechanical Switch</em>}' attribute.
	 * @see #isElectroMechanicalSwitch()
	 * @generated
	 * @ordered
	 */
	protected boolean electroMechanicalSwitch = ELECTRO_MECHANICAL_SWITCH_EDEFAULT;

	/**
	 * Returns the value of the '<em><b>Electro Mechanical Switch</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Electro Mechanical Switch</em>' attribute.
	 * @see #setElectroMechanicalSwitch(boolean)
	 * @generated
	 */
	public boolean isElectroMechanicalSwitch() {
		return electroMechanicalSwitch;
	}

	/**
	 * Sets the value of the '{@link com.dravera.ie.pascal.project.ConfiguredComponentType#isElectroMechanicalSwitch <em>Electro Mechanical Switch</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param newElectroMechanicalSwitch the new value of the '<em>Electro Mechanical Switch</em>' attribute.
	 * @see #isElectroMechanicalSwitch()
	 * @generated
	 */
	public void setElectroMechanicalSwitch(boolean newElectroMechanicalSwitch) {
		boolean oldElectroMechanicalSwitch = electroMechanicalSwitch;
		electroMechanicalSwitch = newElectroMechanicalSwitch;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ProjectPackage.CONFIGURED_COMPONENT_TYPE__ELECTRO_MECHANICAL_SWITCH, oldElectroMechanicalSwitch, electroMechanicalSwitch));
	}

	/**
	 * The cached value of the '{@link #getOriginalComponent() <em>Original Component</em>}' reference.
	 * @see #getOriginalComponent()
	 * @generated
	 * @ordered
	 */
	protected ConfiguredComponentType originalComponent;

	/**
	 * Returns the value of the '<em><b>Original Component</b></em>' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Original Component</em>' reference.
	 * @see #setOriginalComponent(ConfiguredComponentType)
	 * @generated
	 */
	public ConfiguredComponentType getOriginalComponent() {
		if (originalComponent != null && originalComponent.eIsProxy())
		{
			InternalEObject oldOriginalComponent = (InternalEObject)originalComponent;
			originalComponent = (ConfiguredComponentType)eResolveProxy(oldOriginalComponent);
			if (originalComponent != oldOriginalComponent)
			{
				if (eNotificationRequired())
					eNotify(new ENotificationImpl(this, Notification.RESOLVE, ProjectPackage.CONFIGURED_COMPONENT_TYPE__ORIGINAL_COMPONENT, oldOriginalComponent, originalComponent));
			}
		}
		return originalComponent;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	public ConfiguredComponentType basicGetOriginalComponent() {
		return originalComponent;
	}

	/**
	 * Sets the value of the '{@link com.dravera.ie.pascal.project.ConfiguredComponentType#getOriginalComponent <em>Original Component</em>}' reference.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param newOriginalComponent the new value of the '<em>Original Component</em>' reference.
	 * @see #getOriginalComponent()
	 * @generated
	 */
	public void setOriginalComponent(ConfiguredComponentType newOriginalComponent) {
		ConfiguredComponentType oldOriginalComponent = originalComponent;
		originalComponent = newOriginalComponent;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ProjectPackage.CONFIGURED_COMPONENT_TYPE__ORIGINAL_COMPONENT, oldOriginalComponent, originalComponent));
	}

	/**
	 * The default value of the '{@link #getDemandMode() <em>Demand Mode</em>}' attribute.
	 * @see #getDemandMode()
	 * @generated
	 * @ordered
	 */
	protected static final String DEMAND_MODE_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getDemandMode() <em>Demand Mode</em>}' attribute.
	 * @see #getDemandMode()
	 * @generated
	 * @ordered
	 */
	protected String demandMode = DEMAND_MODE_EDEFAULT;

	/**
	 * Returns the value of the '<em><b>Demand Mode</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Demand Mode</em>' attribute.
	 * @see #setDemandMode(String)
	 * @generated
	 */
	public String getDemandMode() {
		return demandMode;
	}

	/**
	 * Sets the value of the '{@link com.dravera.ie.pascal.project.ConfiguredComponentType#getDemandMode <em>Demand Mode</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param newDemandMode the new value of the '<em>Demand Mode</em>' attribute.
	 * @see #getDemandMode()
	 * @generated
	 */
	public void setDemandMode(String newDemandMode) {
		String oldDemandMode = demandMode;
		demandMode = newDemandMode;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ProjectPackage.CONFIGURED_COMPONENT_TYPE__DEMAND_MODE, oldDemandMode, demandMode));
	}

	/**
	 * The default value of the '{@link #getDiagnosticCoverage() <em>Diagnostic Coverage</em>}' attribute.
	 * @see #getDiagnosticCoverage()
	 * @generated
	 * @ordered
	 */
	protected static final double DIAGNOSTIC_COVERAGE_EDEFAULT = 0.0;

	/**
	 * The cached value of the '{@link #getDiagnosticCoverage() <em>Diagnostic Coverage</em>}' attribute.
	 * @see #getDiagnosticCoverage()
	 * @generated
	 * @ordered
	 */
	protected double diagnosticCoverage = DIAGNOSTIC_COVERAGE_EDEFAULT;

	/**
	 * This is true if the Diagnostic Coverage attribute has been set.
	 * @generated
	 * @ordered
	 */
	protected boolean diagnosticCoverageESet;

	/**
	 * Returns the value of the '<em><b>Diagnostic Coverage</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Diagnostic Coverage</em>' attribute.
	 * @see #isSetDiagnosticCoverage()
	 * @see #unsetDiagnosticCoverage()
	 * @see #setDiagnosticCoverage(double)
	 * @generated
	 */
	public double getDiagnosticCoverage() {
		return diagnosticCoverage;
	}

	/**
	 * Sets the value of the '{@link com.dravera.ie.pascal.project.ConfiguredComponentType#getDiagnosticCoverage <em>Diagnostic Coverage</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param newDiagnosticCoverage the new value of the '<em>Diagnostic Coverage</em>' attribute.
	 * @see #isSetDiagnosticCoverage()
	 * @see #unsetDiagnosticCoverage()
	 * @see #getDiagnosticCoverage()
	 * @generated
	 */
	public void setDiagnosticCoverage(double newDiagnosticCoverage) {
		double oldDiagnosticCoverage = diagnosticCoverage;
		diagnosticCoverage = newDiagnosticCoverage;
		boolean oldDiagnosticCoverageESet = diagnosticCoverageESet;
		diagnosticCoverageESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ProjectPackage.CONFIGURED_COMPONENT_TYPE__DIAGNOSTIC_COVERAGE, oldDiagnosticCoverage, diagnosticCoverage, !oldDiagnosticCoverageESet));
	}

	/**
	 * Unsets the value of the '{@link com.dravera.ie.pascal.project.ConfiguredComponentType#getDiagnosticCoverage <em>Diagnostic Coverage</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isSetDiagnosticCoverage()
	 * @see #getDiagnosticCoverage()
	 * @see #setDiagnosticCoverage(double)
	 * @generated
	 */
	public void unsetDiagnosticCoverage() {
		double oldDiagnosticCoverage = diagnosticCoverage;
		boolean oldDiagnosticCoverageESet = diagnosticCoverageESet;
		diagnosticCoverage = DIAGNOSTIC_COVERAGE_EDEFAULT;
		diagnosticCoverageESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, ProjectPackage.CONFIGURED_COMPONENT_TYPE__DIAGNOSTIC_COVERAGE, oldDiagnosticCoverage, DIAGNOSTIC_COVERAGE_EDEFAULT, oldDiagnosticCoverageESet));
	}

	/**
	 * Returns whether the value of the '{@link com.dravera.ie.pascal.project.ConfiguredComponentType#getDiagnosticCoverage <em>Diagnostic Coverage</em>}' attribute is set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return whether the value of the '<em>Diagnostic Coverage</em>' attribute is set.
	 * @see #unsetDiagnosticCoverage()
	 * @see #getDiagnosticCoverage()
	 * @see #setDiagnosticCoverage(double)
	 * @generated
	 */
	public boolean isSetDiagnosticCoverage() {
		return diagnosticCoverageESet;
	}

	/**
	 * The default value of the '{@link #getSrpClassificationName() <em>Srp Classification Name</em>}' attribute.
	 * @see #getSrpClassificationName()
	 * @generated
	 * @ordered
	 */
	protected static final String SRP_CLASSIFICATION_NAME_EDEFAULT = "";

	/**
	 * The cached value of the '{@link #getSrpClassificationName() <em>Srp Classification Name</em>}' attribute.
	 * @see #getSrpClassificationName()
	 * @generated
	 * @ordered
	 */
	protected String srpClassificationName = SRP_CLASSIFICATION_NAME_EDEFAULT;

	/**
	 * This is true if the Srp Classification Name attribute has been set.
	 * @generated
	 * @ordered
	 */
	protected boolean srpClassificationNameESet;

	/**
	 * Returns the value of the '<em><b>Srp Classification Name</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Srp Classification Name</em>' attribute.
	 * @see #isSetSrpClassificationName()
	 * @see #unsetSrpClassificationName()
	 * @see #setSrpClassificationName(String)
	 * @generated
	 */
	public String getSrpClassificationName() {
		return srpClassificationName;
	}

	/**
	 * Sets the value of the '{@link com.dravera.ie.pascal.project.ConfiguredComponentType#getSrpClassificationName <em>Srp Classification Name</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param newSrpClassificationName the new value of the '<em>Srp Classification Name</em>' attribute.
	 * @see #isSetSrpClassificationName()
	 * @see #unsetSrpClassificationName()
	 * @see #getSrpClassificationName()
	 * @generated
	 */
	public void setSrpClassificationName(String newSrpClassificationName) {
		String oldSrpClassificationName = srpClassificationName;
		srpClassificationName = newSrpClassificationName;
		boolean oldSrpClassificationNameESet = srpClassificationNameESet;
		srpClassificationNameESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ProjectPackage.CONFIGURED_COMPONENT_TYPE__SRP_CLASSIFICATION_NAME, oldSrpClassificationName, srpClassificationName, !oldSrpClassificationNameESet));
	}

	/**
	 * Unsets the value of the '{@link com.dravera.ie.pascal.project.ConfiguredComponentType#getSrpClassificationName <em>Srp Classification Name</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isSetSrpClassificationName()
	 * @see #getSrpClassificationName()
	 * @see #setSrpClassificationName(String)
	 * @generated
	 */
	public void unsetSrpClassificationName() {
		String oldSrpClassificationName = srpClassificationName;
		boolean oldSrpClassificationNameESet = srpClassificationNameESet;
		srpClassificationName = SRP_CLASSIFICATION_NAME_EDEFAULT;
		srpClassificationNameESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, ProjectPackage.CONFIGURED_COMPONENT_TYPE__SRP_CLASSIFICATION_NAME, oldSrpClassificationName, SRP_CLASSIFICATION_NAME_EDEFAULT, oldSrpClassificationNameESet));
	}

	/**
	 * Returns whether the value of the '{@link com.dravera.ie.pascal.project.ConfiguredComponentType#getSrpClassificationName <em>Srp Classification Name</em>}' attribute is set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return whether the value of the '<em>Srp Classification Name</em>' attribute is set.
	 * @see #unsetSrpClassificationName()
	 * @see #getSrpClassificationName()
	 * @see #setSrpClassificationName(String)
	 * @generated
	 */
	public boolean isSetSrpClassificationName() {
		return srpClassificationNameESet;
	}

	/**
	 * The default value of the '{@link #getCalculatedMTTFd() <em>Calculated MTT Fd</em>}' attribute.
	 * @see #getCalculatedMTTFd()
	 * @generated
	 * @ordered
	 */
	protected static final double CALCULATED_MTT_FD_EDEFAULT = 0.0;

	/**
	 * The cached value of the '{@link #getCalculatedMTTFd() <em>Calculated MTT Fd</em>}' attribute.
	 * @see #getCalculatedMTTFd()
	 * @generated
	 * @ordered
	 */
	protected double calculatedMTTFd = CALCULATED_MTT_FD_EDEFAULT;

	/**
	 * Returns the value of the '<em><b>Calculated MTT Fd</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Calculated MTT Fd</em>' attribute.
	 * @see #setCalculatedMTTFd(double)
	 * @generated
	 */
	public double getCalculatedMTTFd() {
		return calculatedMTTFd;
	}

	/**
	 * Sets the value of the '{@link com.dravera.ie.pascal.project.ConfiguredComponentType#getCalculatedMTTFd <em>Calculated MTT Fd</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param newCalculatedMTTFd the new value of the '<em>Calculated MTT Fd</em>' attribute.
	 * @see #getCalculatedMTTFd()
	 * @generated
	 */
	public void setCalculatedMTTFd(double newCalculatedMTTFd) {
		double oldCalculatedMTTFd = calculatedMTTFd;
		calculatedMTTFd = newCalculatedMTTFd;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ProjectPackage.CONFIGURED_COMPONENT_TYPE__CALCULATED_MTT_FD, oldCalculatedMTTFd, calculatedMTTFd));
	}

	/**
	 * The default value of the '{@link #getChannelNo() <em>Channel No</em>}' attribute.
	 * @see #getChannelNo()
	 * @generated
	 * @ordered
	 */
	protected static final String CHANNEL_NO_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getChannelNo() <em>Channel No</em>}' attribute.
	 * @see #getChannelNo()
	 * @generated
	 * @ordered
	 */
	protected String channelNo = CHANNEL_NO_EDEFAULT;

	/**
	 * Returns the value of the '<em><b>Channel No</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Channel No</em>' attribute.
	 * @see #setChannelNo(String)
	 * @generated
	 */
	public String getChannelNo() {
		return channelNo;
	}

	/**
	 * Sets the value of the '{@link com.dravera.ie.pascal.project.ConfiguredComponentType#getChannelNo <em>Channel No</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param newChannelNo the new value of the '<em>Channel No</em>' attribute.
	 * @see #getChannelNo()
	 * @generated
	 */
	public void setChannelNo(String newChannelNo) {
		String oldChannelNo = channelNo;
		channelNo = newChannelNo;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ProjectPackage.CONFIGURED_COMPONENT_TYPE__CHANNEL_NO, oldChannelNo, channelNo));
	}

	/**
	 * The default value of the '{@link #isIsCategory2() <em>Is Category2</em>}' attribute.
	 * @see #isIsCategory2()
	 * @generated
	 * @ordered
	 */
	protected static final boolean IS_CATEGORY2_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isIsCategory2() <em>Is Category2</em>}' attribute.
	 * @see #isIsCategory2()
	 * @generated
	 * @ordered
	 */
	protected boolean isCategory2 = IS_CATEGORY2_EDEFAULT;

	/**
	 * Returns the value of the '<em><b>Is Category2</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Is Category2</em>' attribute.
	 * @see #setIsCategory2(boolean)
	 * @generated
	 */
	public boolean isIsCategory2() {
		return isCategory2;
	}

	/**
	 * Sets the value of the '{@link com.dravera.ie.pascal.project.ConfiguredComponentType#isIsCategory2 <em>Is Category2</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param newIsCategory2 the new value of the '<em>Is Category2</em>' attribute.
	 * @see #isIsCategory2()
	 * @generated
	 */
	public void setIsCategory2(boolean newIsCategory2) {
		boolean oldIsCategory2 = isCategory2;
		isCategory2 = newIsCategory2;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ProjectPackage.CONFIGURED_COMPONENT_TYPE__IS_CATEGORY2, oldIsCategory2, isCategory2));
	}

	/**
	 * The default value of the '{@link #getChannelMTTFd() <em>Channel MTT Fd</em>}' attribute.
	 * @see #getChannelMTTFd()
	 * @generated
	 * @ordered
	 */
	protected static final double CHANNEL_MTT_FD_EDEFAULT = 0.0;

	/**
	 * The cached value of the '{@link #getChannelMTTFd() <em>Channel MTT Fd</em>}' attribute.
	 * @see #getChannelMTTFd()
	 * @generated
	 * @ordered
	 */
	protected double channelMTTFd = CHANNEL_MTT_FD_EDEFAULT;

	/**
	 * Returns the value of the '<em><b>Channel MTT Fd</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Channel MTT Fd</em>' attribute.
	 * @see #setChannelMTTFd(double)
	 * @generated
	 */
	public double getChannelMTTFd() {
		return channelMTTFd;
	}

	/**
	 * Sets the value of the '{@link com.dravera.ie.pascal.project.ConfiguredComponentType#getChannelMTTFd <em>Channel MTT Fd</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param newChannelMTTFd the new value of the '<em>Channel MTT Fd</em>' attribute.
	 * @see #getChannelMTTFd()
	 * @generated
	 */
	public void setChannelMTTFd(double newChannelMTTFd) {
		double oldChannelMTTFd = channelMTTFd;
		channelMTTFd = newChannelMTTFd;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ProjectPackage.CONFIGURED_COMPONENT_TYPE__CHANNEL_MTT_FD, oldChannelMTTFd, channelMTTFd));
	}

	/**
	 * The default value of the '{@link #getProjectStandard() <em>Project Standard</em>}' attribute.
	 * @see #getProjectStandard()
	 * @generated
	 * @ordered
	 */
	protected static final String PROJECT_STANDARD_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getProjectStandard() <em>Project Standard</em>}' attribute.
	 * @see #getProjectStandard()
	 * @generated
	 * @ordered
	 */
	protected String projectStandard = PROJECT_STANDARD_EDEFAULT;

	/**
	 * Returns the value of the '<em><b>Project Standard</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Project Standard</em>' attribute.
	 * @see #setProjectStandard(String)
	 * @generated
	 */
	public String getProjectStandard() {
		return projectStandard;
	}

	/**
	 * Sets the value of the '{@link com.dravera.ie.pascal.project.ConfiguredComponentType#getProjectStandard <em>Project Standard</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param newProjectStandard the new value of the '<em>Project Standard</em>' attribute.
	 * @see #getProjectStandard()
	 * @generated
	 */
	public void setProjectStandard(String newProjectStandard) {
		String oldProjectStandard = projectStandard;
		projectStandard = newProjectStandard;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ProjectPackage.CONFIGURED_COMPONENT_TYPE__PROJECT_STANDARD, oldProjectStandard, projectStandard));
	}

	/**
	 * The default value of the '{@link #getPfhd() <em>Pfhd</em>}' attribute.
	 * @see #getPfhd()
	 * @generated
	 * @ordered
	 */
	protected static final double PFHD_EDEFAULT = 0.0;

	/**
	 * The cached value of the '{@link #getPfhd() <em>Pfhd</em>}' attribute.
	 * @see #getPfhd()
	 * @generated
	 * @ordered
	 */
	protected double pfhd = PFHD_EDEFAULT;

	/**
	 * Returns the value of the '<em><b>Pfhd</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Pfhd</em>' attribute.
	 * @see #setPfhd(double)
	 * @generated
	 */
	public double getPfhd() {
		return pfhd;
	}

	/**
	 * Sets the value of the '{@link com.dravera.ie.pascal.project.ConfiguredComponentType#getPfhd <em>Pfhd</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param newPfhd the new value of the '<em>Pfhd</em>' attribute.
	 * @see #getPfhd()
	 * @generated
	 */
	public void setPfhd(double newPfhd) {
		double oldPfhd = pfhd;
		pfhd = newPfhd;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ProjectPackage.CONFIGURED_COMPONENT_TYPE__PFHD, oldPfhd, pfhd));
	}

	/**
	 * The default value of the '{@link #isDisplayInGraph() <em>Display In Graph</em>}' attribute.
	 * @see #isDisplayInGraph()
	 * @generated
	 * @ordered
	 */
	protected static final boolean DISPLAY_IN_GRAPH_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isDisplayInGraph() <em>Display In Graph</em>}' attribute.
	 * @see #isDisplayInGraph()
	 * @generated
	 * @ordered
	 */
	protected boolean displayInGraph = DISPLAY_IN_GRAPH_EDEFAULT;

	/**
	 * Returns the value of the '<em><b>Display In Graph</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Display In Graph</em>' attribute.
	 * @see #setDisplayInGraph(boolean)
	 * @generated
	 */
	public boolean isDisplayInGraph() {
		return displayInGraph;
	}

	/**
	 * Sets the value of the '{@link com.dravera.ie.pascal.project.ConfiguredComponentType#isDisplayInGraph <em>Display In Graph</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param newDisplayInGraph the new value of the '<em>Display In Graph</em>' attribute.
	 * @see #isDisplayInGraph()
	 * @generated
	 */
	public void setDisplayInGraph(boolean newDisplayInGraph) {
		boolean oldDisplayInGraph = displayInGraph;
		displayInGraph = newDisplayInGraph;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ProjectPackage.CONFIGURED_COMPONENT_TYPE__DISPLAY_IN_GRAPH, oldDisplayInGraph, displayInGraph));
	}

	/**
	 * The default value of the '{@link #getDisplayNamesInGraph() <em>Display Names In Graph</em>}' attribute.
	 * @see #getDisplayNamesInGraph()
	 * @generated
	 * @ordered
	 */
	protected static final String DISPLAY_NAMES_IN_GRAPH_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getDisplayNamesInGraph() <em>Display Names In Graph</em>}' attribute.
	 * @see #getDisplayNamesInGraph()
	 * @generated
	 * @ordered
	 */
	protected String displayNamesInGraph = DISPLAY_NAMES_IN_GRAPH_EDEFAULT;

	/**
	 * Returns the value of the '<em><b>Display Names In Graph</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Display Names In Graph</em>' attribute.
	 * @see #setDisplayNamesInGraph(String)
	 * @generated
	 */
	public String getDisplayNamesInGraph() {
		return displayNamesInGraph;
	}

	/**
	 * Sets the value of the '{@link com.dravera.ie.pascal.project.ConfiguredComponentType#getDisplayNamesInGraph <em>Display Names In Graph</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param newDisplayNamesInGraph the new value of the '<em>Display Names In Graph</em>' attribute.
	 * @see #getDisplayNamesInGraph()
	 * @generated
	 */
	public void setDisplayNamesInGraph(String newDisplayNamesInGraph) {
		String oldDisplayNamesInGraph = displayNamesInGraph;
		displayNamesInGraph = newDisplayNamesInGraph;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ProjectPackage.CONFIGURED_COMPONENT_TYPE__DISPLAY_NAMES_IN_GRAPH, oldDisplayNamesInGraph, displayNamesInGraph));
	}

	/**
	 * The default value of the '{@link #isWiringFaultExclusion() <em>Wiring Fault Exclusion</em>}' attribute.
	 * @see #isWiringFaultExclusion()
	 * @generated
	 * @ordered
	 */
	protected static final boolean WIRING_FAULT_EXCLUSION_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isWiringFaultExclusion() <em>Wiring Fault Exclusion</em>}' attribute.
	 * @see #isWiringFaultExclusion()
	 * @generated
	 * @ordered
	 */
	protected boolean wiringFaultExclusion = WIRING_FAULT_EXCLUSION_EDEFAULT;

	/**
	 * This is true if the Wiring Fault Exclusion attribute has been set.
	 * @generated
	 * @ordered
	 */
	protected boolean wiringFaultExclusionESet;

	/**
	 * Returns the value of the '<em><b>Wiring Fault Exclusion</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Wiring Fault Exclusion</em>' attribute.
	 * @see #isSetWiringFaultExclusion()
	 * @see #unsetWiringFaultExclusion()
	 * @see #setWiringFaultExclusion(boolean)
	 * @generated
	 */
	public boolean isWiringFaultExclusion() {
		return wiringFaultExclusion;
	}

	/**
	 * Sets the value of the '{@link com.dravera.ie.pascal.project.ConfiguredComponentType#isWiringFaultExclusion <em>Wiring Fault Exclusion</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param newWiringFaultExclusion the new value of the '<em>Wiring Fault Exclusion</em>' attribute.
	 * @see #isSetWiringFaultExclusion()
	 * @see #unsetWiringFaultExclusion()
	 * @see #isWiringFaultExclusion()
	 * @generated
	 */
	public void setWiringFaultExclusion(boolean newWiringFaultExclusion) {
		boolean oldWiringFaultExclusion = wiringFaultExclusion;
		wiringFaultExclusion = newWiringFaultExclusion;
		boolean oldWiringFaultExclusionESet = wiringFaultExclusionESet;
		wiringFaultExclusionESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ProjectPackage.CONFIGURED_COMPONENT_TYPE__WIRING_FAULT_EXCLUSION, oldWiringFaultExclusion, wiringFaultExclusion, !oldWiringFaultExclusionESet));
	}

	/**
	 * Unsets the value of the '{@link com.dravera.ie.pascal.project.ConfiguredComponentType#isWiringFaultExclusion <em>Wiring Fault Exclusion</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isSetWiringFaultExclusion()
	 * @see #isWiringFaultExclusion()
	 * @see #setWiringFaultExclusion(boolean)
	 * @generated
	 */
	public void unsetWiringFaultExclusion() {
		boolean oldWiringFaultExclusion = wiringFaultExclusion;
		boolean oldWiringFaultExclusionESet = wiringFaultExclusionESet;
		wiringFaultExclusion = WIRING_FAULT_EXCLUSION_EDEFAULT;
		wiringFaultExclusionESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, ProjectPackage.CONFIGURED_COMPONENT_TYPE__WIRING_FAULT_EXCLUSION, oldWiringFaultExclusion, WIRING_FAULT_EXCLUSION_EDEFAULT, oldWiringFaultExclusionESet));
	}

	/**
	 * Returns whether the value of the '{@link com.dravera.ie.pascal.project.ConfiguredComponentType#isWiringFaultExclusion <em>Wiring Fault Exclusion</em>}' attribute is set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return whether the value of the '<em>Wiring Fault Exclusion</em>' attribute is set.
	 * @see #unsetWiringFaultExclusion()
	 * @see #isWiringFaultExclusion()
	 * @see #setWiringFaultExclusion(boolean)
	 * @generated
	 */
	public boolean isSetWiringFaultExclusion() {
		return wiringFaultExclusionESet;
	}

	/**
	 * The default value of the '{@link #isCrossShortDetection() <em>Cross Short Detection</em>}' attribute.
	 * @see #isCrossShortDetection()
	 * @generated
	 * @ordered
	 */
	protected static final boolean CROSS_SHORT_DETECTION_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isCrossShortDetection() <em>Cross Short Detection</em>}' attribute.
	 * @see #isCrossShortDetection()
	 * @generated
	 * @ordered
	 */
	protected boolean crossShortDetection = CROSS_SHORT_DETECTION_EDEFAULT;

	/**
	 * This is true if the Cross Short Detection attribute has been set.
	 * @generated
	 * @ordered
	 */
	protected boolean crossShortDetectionESet;

	/**
	 * Returns the value of the '<em><b>Cross Short Detection</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Cross Short Detection</em>' attribute.
	 * @see #isSetCrossShortDetection()
	 * @see #unsetCrossShortDetection()
	 * @see #setCrossShortDetection(boolean)
	 * @generated
	 */
	public boolean isCrossShortDetection() {
		return crossShortDetection;
	}

	/**
	 * Sets the value of the '{@link com.dravera.ie.pascal.project.ConfiguredComponentType#isCrossShortDetection <em>Cross Short Detection</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param newCrossShortDetection the new value of the '<em>Cross Short Detection</em>' attribute.
	 * @see #isSetCrossShortDetection()
	 * @see #unsetCrossShortDetection()
	 * @see #isCrossShortDetection()
	 * @generated
	 */
	public void setCrossShortDetection(boolean newCrossShortDetection) {
		boolean oldCrossShortDetection = crossShortDetection;
		crossShortDetection = newCrossShortDetection;
		boolean oldCrossShortDetectionESet = crossShortDetectionESet;
		crossShortDetectionESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ProjectPackage.CONFIGURED_COMPONENT_TYPE__CROSS_SHORT_DETECTION, oldCrossShortDetection, crossShortDetection, !oldCrossShortDetectionESet));
	}

	/**
	 * Unsets the value of the '{@link com.dravera.ie.pascal.project.ConfiguredComponentType#isCrossShortDetection <em>Cross Short Detection</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isSetCrossShortDetection()
	 * @see #isCrossShortDetection()
	 * @see #setCrossShortDetection(boolean)
	 * @generated
	 */
	public void unsetCrossShortDetection() {
		boolean oldCrossShortDetection = crossShortDetection;
		boolean oldCrossShortDetectionESet = crossShortDetectionESet;
		crossShortDetection = CROSS_SHORT_DETECTION_EDEFAULT;
		crossShortDetectionESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, ProjectPackage.CONFIGURED_COMPONENT_TYPE__CROSS_SHORT_DETECTION, oldCrossShortDetection, CROSS_SHORT_DETECTION_EDEFAULT, oldCrossShortDetectionESet));
	}

	/**
	 * Returns whether the value of the '{@link com.dravera.ie.pascal.project.ConfiguredComponentType#isCrossShortDetection <em>Cross Short Detection</em>}' attribute is set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return whether the value of the '<em>Cross Short Detection</em>' attribute is set.
	 * @see #unsetCrossShortDetection()
	 * @see #isCrossShortDetection()
	 * @see #setCrossShortDetection(boolean)
	 * @generated
	 */
	public boolean isSetCrossShortDetection() {
		return crossShortDetectionESet;
	}

	/**
	 * The default value of the '{@link #getDisplayNumber() <em>Display Number</em>}' attribute.
	 * @see #getDisplayNumber()
	 * @generated
	 * @ordered
	 */
	protected static final String DISPLAY_NUMBER_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getDisplayNumber() <em>Display Number</em>}' attribute.
	 * @see #getDisplayNumber()
	 * @generated
	 * @ordered
	 */
	protected String displayNumber = DISPLAY_NUMBER_EDEFAULT;

	/**
	 * Returns the value of the '<em><b>Display Number</b></em>' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Display Number</em>' attribute.
	 * @see #setDisplayNumber(String)
	 * @generated
	 */
	public String getDisplayNumber() {
		return displayNumber;
	}

	/**
	 * Sets the value of the '{@link com.dravera.ie.pascal.project.ConfiguredComponentType#getDisplayNumber <em>Display Number</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @param newDisplayNumber the new value of the '<em>Display Number</em>' attribute.
	 * @see #getDisplayNumber()
	 * @generated
	 */
	public void setDisplayNumber(String newDisplayNumber) {
		String oldDisplayNumber = displayNumber;
		displayNumber = newDisplayNumber;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ProjectPackage.CONFIGURED_COMPONENT_TYPE__DISPLAY_NUMBER, oldDisplayNumber, displayNumber));
	}

	/**
	 * The cached value of the '{@link #getAttachments() <em>Attachments</em>}' containment reference list.
	 * @see #getAttachments()
	 * @generated
	 * @ordered
	 */
	protected EList attachments;

	/**
	 * Returns the value of the '<em><b>Attachments</b></em>' containment reference list.
	 * The list contents are of type {@link com.dravera.ie.pascal.emf.shared.model.Attachment}.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @return the value of the '<em>Attachments</em>' containment reference list.
	 * @generated
	 */
	public EList getAttachments() {
		if (attachments == null)
		{
			attachments = new EObjectContainmentEList(Attachment.class, this, ProjectPackage.CONFIGURED_COMPONENT_TYPE__ATTACHMENTS);
		}
		return attachments;
	}

	@Override
	public SRPType getParentSRP() {
		if (this.eContainer() == null) {
			if (this.getOriginalComponent() != null)
				return this.getOriginalComponent().getParentSRP();
			else
				return null;
		}
		
		if (this.eContainer() instanceof Channel)
			return (SRPType)this.eContainer().eContainer();
		else
			return (SRPType)this.eContainer();
	}
	
	@Override
	public DeviceType getDeviceType() {
		UseCase uc = this.getUseCase();
		if (uc != null)
			return uc.getParameter().getDeviceType();
		else return null;
	}

	@Override
	public Device getBaseComponent() {
		if (this.getProjComponent() != null)
			return (this.getProjComponent()).getDevice();
		else return null;
	}
	
	@Override
	public String getName() {
		return this.getProjComponent().getName();
	}

	@Override
	public String getName(String language) {
		return this.getProjComponent().getName(language);
	}
	
	@Override
	public UseCase getUseCase() {
		for (Iterator it = this.getProjComponent().getDevice().getUseCases().getUseCase().iterator(); it.hasNext();) {
			UseCase uc = (UseCase) it.next();
			if (uc.isSameConstraints(this.getProjComponent().getLanguage(), this.getProjComponent().getSelectedConstraints()))
				return uc;
		}
		return null;
	}
	
	@Override
	public void setArchName(int archInt) {
		switch (archInt) {
		case 2:
			this.setArchName("Dual_Channel_(1oo2)");
			break;

		default:
			this.setArchName("Single_Channel_(1oo1)");
			break;
		}
	}
	
	@Override
	public int getInternalArchitecture(){
		if(this.getArchName().equals("Dual_Channel_(1oo2)"))
			return 2;
		else 
			return 1;
	}
	
	@Override
	public boolean isSingleChannelArchitecture() {
		return this.getArchName().equals("Single_Channel_(1oo1)");
	}
	
	@Override
	public boolean isDualChannelArchitecture() {
		return this.getArchName().equals("Dual_Channel_(1oo2)");
	}
	
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs)
	{
		switch (featureID)
		{
			case ProjectPackage.CONFIGURED_COMPONENT_TYPE__PROJ_COMPONENT:
				return basicSetProjComponent(null, msgs);
			case ProjectPackage.CONFIGURED_COMPONENT_TYPE__ATTACHMENTS:
				return ((InternalEList)getAttachments()).basicRemove(otherEnd, msgs);
			case ProjectPackage.CONFIGURED_COMPONENT_TYPE__NUMBER_OF_OPERATIONS:
				return basicSetNumberOfOperations(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType)
	{
		switch (featureID)
		{
			case ProjectPackage.CONFIGURED_COMPONENT_TYPE__PROJ_COMPONENT:
				return getProjComponent();
			case ProjectPackage.CONFIGURED_COMPONENT_TYPE__FAILURE_RATE:
				return new Double(getFailureRate());
			case ProjectPackage.CONFIGURED_COMPONENT_TYPE__ARCH_NAME:
				return getArchName();
			case ProjectPackage.CONFIGURED_COMPONENT_TYPE__DIAGNOSTIC_COVERAGE:
				return new Double(getDiagnosticCoverage());
			case ProjectPackage.CONFIGURED_COMPONENT_TYPE__SRP_CLASSIFICATION_NAME:
				return getSrpClassificationName();
			case ProjectPackage.CONFIGURED_COMPONENT_TYPE__CALCULATED_MTT_FD:
				return new Double(getCalculatedMTTFd());
			case ProjectPackage.CONFIGURED_COMPONENT_TYPE__CHANNEL_NO:
				return getChannelNo();
			case ProjectPackage.CONFIGURED_COMPONENT_TYPE__IS_CATEGORY2:
				return isIsCategory2() ? Boolean.TRUE : Boolean.FALSE;
			case ProjectPackage.CONFIGURED_COMPONENT_TYPE__CHANNEL_MTT_FD:
				return new Double(getChannelMTTFd());
			case ProjectPackage.CONFIGURED_COMPONENT_TYPE__PROJECT_STANDARD:
				return getProjectStandard();
			case ProjectPackage.CONFIGURED_COMPONENT_TYPE__PFHD:
				return new Double(getPfhd());
			case ProjectPackage.CONFIGURED_COMPONENT_TYPE__DISPLAY_IN_GRAPH:
				return isDisplayInGraph() ? Boolean.TRUE : Boolean.FALSE;
			case ProjectPackage.CONFIGURED_COMPONENT_TYPE__DISPLAY_NAMES_IN_GRAPH:
				return getDisplayNamesInGraph();
			case ProjectPackage.CONFIGURED_COMPONENT_TYPE__WIRING_FAULT_EXCLUSION:
				return isWiringFaultExclusion() ? Boolean.TRUE : Boolean.FALSE;
			case ProjectPackage.CONFIGURED_COMPONENT_TYPE__CROSS_SHORT_DETECTION:
				return isCrossShortDetection() ? Boolean.TRUE : Boolean.FALSE;
			case ProjectPackage.CONFIGURED_COMPONENT_TYPE__DISPLAY_NUMBER:
				return getDisplayNumber();
			case ProjectPackage.CONFIGURED_COMPONENT_TYPE__ATTACHMENTS:
				return getAttachments();
			case ProjectPackage.CONFIGURED_COMPONENT_TYPE__NUMBER_OF_OPERATIONS:
				return getNumberOfOperations();
			case ProjectPackage.CONFIGURED_COMPONENT_TYPE__ELECTRO_MECHANICAL_SWITCH:
				return isElectroMechanicalSwitch() ? Boolean.TRUE : Boolean.FALSE;
			case ProjectPackage.CONFIGURED_COMPONENT_TYPE__ORIGINAL_COMPONENT:
				if (resolve) return getOriginalComponent();
				return basicGetOriginalComponent();
			case ProjectPackage.CONFIGURED_COMPONENT_TYPE__DEMAND_MODE:
				return getDemandMode();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void eSet(int featureID, Object newValue)
	{
		switch (featureID)
		{
			case ProjectPackage.CONFIGURED_COMPONENT_TYPE__PROJ_COMPONENT:
				setProjComponent((ProjComponentType)newValue);
				return;
			case ProjectPackage.CONFIGURED_COMPONENT_TYPE__FAILURE_RATE:
				setFailureRate(((Double)newValue).doubleValue());
				return;
			case ProjectPackage.CONFIGURED_COMPONENT_TYPE__ARCH_NAME:
				setArchName((String)newValue);
				return;
			case ProjectPackage.CONFIGURED_COMPONENT_TYPE__DIAGNOSTIC_COVERAGE:
				setDiagnosticCoverage(((Double)newValue).doubleValue());
				return;
			case ProjectPackage.CONFIGURED_COMPONENT_TYPE__SRP_CLASSIFICATION_NAME:
				setSrpClassificationName((String)newValue);
				return;
			case ProjectPackage.CONFIGURED_COMPONENT_TYPE__CALCULATED_MTT_FD:
				setCalculatedMTTFd(((Double)newValue).doubleValue());
				return;
			case ProjectPackage.CONFIGURED_COMPONENT_TYPE__CHANNEL_NO:
				setChannelNo((String)newValue);
				return;
			case ProjectPackage.CONFIGURED_COMPONENT_TYPE__IS_CATEGORY2:
				setIsCategory2(((Boolean)newValue).booleanValue());
				return;
			case ProjectPackage.CONFIGURED_COMPONENT_TYPE__CHANNEL_MTT_FD:
				setChannelMTTFd(((Double)newValue).doubleValue());
				return;
			case ProjectPackage.CONFIGURED_COMPONENT_TYPE__PROJECT_STANDARD:
				setProjectStandard((String)newValue);
				return;
			case ProjectPackage.CONFIGURED_COMPONENT_TYPE__PFHD:
				setPfhd(((Double)newValue).doubleValue());
				return;
			case ProjectPackage.CONFIGURED_COMPONENT_TYPE__DISPLAY_IN_GRAPH:
				setDisplayInGraph(((Boolean)newValue).booleanValue());
				return;
			case ProjectPackage.CONFIGURED_COMPONENT_TYPE__DISPLAY_NAMES_IN_GRAPH:
				setDisplayNamesInGraph((String)newValue);
				return;
			case ProjectPackage.CONFIGURED_COMPONENT_TYPE__WIRING_FAULT_EXCLUSION:
				setWiringFaultExclusion(((Boolean)newValue).booleanValue());
				return;
			case ProjectPackage.CONFIGURED_COMPONENT_TYPE__CROSS_SHORT_DETECTION:
				setCrossShortDetection(((Boolean)newValue).booleanValue());
				return;
			case ProjectPackage.CONFIGURED_COMPONENT_TYPE__DISPLAY_NUMBER:
				setDisplayNumber((String)newValue);
				return;
			case ProjectPackage.CONFIGURED_COMPONENT_TYPE__ATTACHMENTS:
				getAttachments().clear();
				getAttachments().addAll((Collection)newValue);
				return;
			case ProjectPackage.CONFIGURED_COMPONENT_TYPE__NUMBER_OF_OPERATIONS:
				setNumberOfOperations((NumberOfOperations)newValue);
				return;
			case ProjectPackage.CONFIGURED_COMPONENT_TYPE__ELECTRO_MECHANICAL_SWITCH:
				setElectroMechanicalSwitch(((Boolean)newValue).booleanValue());
				return;
			case ProjectPackage.CONFIGURED_COMPONENT_TYPE__ORIGINAL_COMPONENT:
				setOriginalComponent((ConfiguredComponentType)newValue);
				return;
			case ProjectPackage.CONFIGURED_COMPONENT_TYPE__DEMAND_MODE:
				setDemandMode((String)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void eUnset(int featureID)
	{
		switch (featureID)
		{
			case ProjectPackage.CONFIGURED_COMPONENT_TYPE__PROJ_COMPONENT:
				setProjComponent((ProjComponentType)null);
				return;
			case ProjectPackage.CONFIGURED_COMPONENT_TYPE__FAILURE_RATE:
				unsetFailureRate();
				return;
			case ProjectPackage.CONFIGURED_COMPONENT_TYPE__ARCH_NAME:
				unsetArchName();
				return;
			case ProjectPackage.CONFIGURED_COMPONENT_TYPE__DIAGNOSTIC_COVERAGE:
				unsetDiagnosticCoverage();
				return;
			case ProjectPackage.CONFIGURED_COMPONENT_TYPE__SRP_CLASSIFICATION_NAME:
				unsetSrpClassificationName();
				return;
			case ProjectPackage.CONFIGURED_COMPONENT_TYPE__CALCULATED_MTT_FD:
				setCalculatedMTTFd(CALCULATED_MTT_FD_EDEFAULT);
				return;
			case ProjectPackage.CONFIGURED_COMPONENT_TYPE__CHANNEL_NO:
				setChannelNo(CHANNEL_NO_EDEFAULT);
				return;
			case ProjectPackage.CONFIGURED_COMPONENT_TYPE__IS_CATEGORY2:
				setIsCategory2(IS_CATEGORY2_EDEFAULT);
				return;
			case ProjectPackage.CONFIGURED_COMPONENT_TYPE__CHANNEL_MTT_FD:
				setChannelMTTFd(CHANNEL_MTT_FD_EDEFAULT);
				return;
			case ProjectPackage.CONFIGURED_COMPONENT_TYPE__PROJECT_STANDARD:
				setProjectStandard(PROJECT_STANDARD_EDEFAULT);
				return;
			case ProjectPackage.CONFIGURED_COMPONENT_TYPE__PFHD:
				setPfhd(PFHD_EDEFAULT);
				return;
			case ProjectPackage.CONFIGURED_COMPONENT_TYPE__DISPLAY_IN_GRAPH:
				setDisplayInGraph(DISPLAY_IN_GRAPH_EDEFAULT);
				return;
			case ProjectPackage.CONFIGURED_COMPONENT_TYPE__DISPLAY_NAMES_IN_GRAPH:
				setDisplayNamesInGraph(DISPLAY_NAMES_IN_GRAPH_EDEFAULT);
				return;
			case ProjectPackage.CONFIGURED_COMPONENT_TYPE__WIRING_FAULT_EXCLUSION:
				unsetWiringFaultExclusion();
				return;
			case ProjectPackage.CONFIGURED_COMPONENT_TYPE__CROSS_SHORT_DETECTION:
				unsetCrossShortDetection();
				return;
			case ProjectPackage.CONFIGURED_COMPONENT_TYPE__DISPLAY_NUMBER:
				setDisplayNumber(DISPLAY_NUMBER_EDEFAULT);
				return;
			case ProjectPackage.CONFIGURED_COMPONENT_TYPE__ATTACHMENTS:
				getAttachments().clear();
				return;
			case ProjectPackage.CONFIGURED_COMPONENT_TYPE__NUMBER_OF_OPERATIONS:
				setNumberOfOperations((NumberOfOperations)null);
				return;
			case ProjectPackage.CONFIGURED_COMPONENT_TYPE__ELECTRO_MECHANICAL_SWITCH:
				setElectroMechanicalSwitch(ELECTRO_MECHANICAL_SWITCH_EDEFAULT);
				return;
			case ProjectPackage.CONFIGURED_COMPONENT_TYPE__ORIGINAL_COMPONENT:
				setOriginalComponent((ConfiguredComponentType)null);
				return;
			case ProjectPackage.CONFIGURED_COMPONENT_TYPE__DEMAND_MODE:
				setDemandMode(DEMAND_MODE_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public boolean eIsSet(int featureID)
	{
		switch (featureID)
		{
			case ProjectPackage.CONFIGURED_COMPONENT_TYPE__PROJ_COMPONENT:
				return projComponent != null;
			case ProjectPackage.CONFIGURED_COMPONENT_TYPE__FAILURE_RATE:
				return isSetFailureRate();
			case ProjectPackage.CONFIGURED_COMPONENT_TYPE__ARCH_NAME:
				return isSetArchName();
			case ProjectPackage.CONFIGURED_COMPONENT_TYPE__DIAGNOSTIC_COVERAGE:
				return isSetDiagnosticCoverage();
			case ProjectPackage.CONFIGURED_COMPONENT_TYPE__SRP_CLASSIFICATION_NAME:
				return isSetSrpClassificationName();
			case ProjectPackage.CONFIGURED_COMPONENT_TYPE__CALCULATED_MTT_FD:
				return calculatedMTTFd != CALCULATED_MTT_FD_EDEFAULT;
			case ProjectPackage.CONFIGURED_COMPONENT_TYPE__CHANNEL_NO:
				return CHANNEL_NO_EDEFAULT == null ? channelNo != null : !CHANNEL_NO_EDEFAULT.equals(channelNo);
			case ProjectPackage.CONFIGURED_COMPONENT_TYPE__IS_CATEGORY2:
				return isCategory2 != IS_CATEGORY2_EDEFAULT;
			case ProjectPackage.CONFIGURED_COMPONENT_TYPE__CHANNEL_MTT_FD:
				return channelMTTFd != CHANNEL_MTT_FD_EDEFAULT;
			case ProjectPackage.CONFIGURED_COMPONENT_TYPE__PROJECT_STANDARD:
				return PROJECT_STANDARD_EDEFAULT == null ? projectStandard != null : !PROJECT_STANDARD_EDEFAULT.equals(projectStandard);
			case ProjectPackage.CONFIGURED_COMPONENT_TYPE__PFHD:
				return pfhd != PFHD_EDEFAULT;
			case ProjectPackage.CONFIGURED_COMPONENT_TYPE__DISPLAY_IN_GRAPH:
				return displayInGraph != DISPLAY_IN_GRAPH_EDEFAULT;
			case ProjectPackage.CONFIGURED_COMPONENT_TYPE__DISPLAY_NAMES_IN_GRAPH:
				return DISPLAY_NAMES_IN_GRAPH_EDEFAULT == null ? displayNamesInGraph != null : !DISPLAY_NAMES_IN_GRAPH_EDEFAULT.equals(displayNamesInGraph);
			case ProjectPackage.CONFIGURED_COMPONENT_TYPE__WIRING_FAULT_EXCLUSION:
				return isSetWiringFaultExclusion();
			case ProjectPackage.CONFIGURED_COMPONENT_TYPE__CROSS_SHORT_DETECTION:
				return isSetCrossShortDetection();
			case ProjectPackage.CONFIGURED_COMPONENT_TYPE__DISPLAY_NUMBER:
				return DISPLAY_NUMBER_EDEFAULT == null ? displayNumber != null : !DISPLAY_NUMBER_EDEFAULT.equals(displayNumber);
			case ProjectPackage.CONFIGURED_COMPONENT_TYPE__ATTACHMENTS:
				return attachments != null && !attachments.isEmpty();
			case ProjectPackage.CONFIGURED_COMPONENT_TYPE__NUMBER_OF_OPERATIONS:
				return numberOfOperations != null;
			case ProjectPackage.CONFIGURED_COMPONENT_TYPE__ELECTRO_MECHANICAL_SWITCH:
				return electroMechanicalSwitch != ELECTRO_MECHANICAL_SWITCH_EDEFAULT;
			case ProjectPackage.CONFIGURED_COMPONENT_TYPE__ORIGINAL_COMPONENT:
				return originalComponent != null;
			case ProjectPackage.CONFIGURED_COMPONENT_TYPE__DEMAND_MODE:
				return DEMAND_MODE_EDEFAULT == null ? demandMode != null : !DEMAND_MODE_EDEFAULT.equals(demandMode);
		}
		return super.eIsSet(featureID);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public String toString()
	{
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (failureRate: ");
		if (failureRateESet) result.append(failureRate); else result.append("<unset>");
		result.append(", archName: ");
		if (archNameESet) result.append(archName); else result.append("<unset>");
		result.append(", diagnosticCoverage: ");
		if (diagnosticCoverageESet) result.append(diagnosticCoverage); else result.append("<unset>");
		result.append(", srpClassificationName: ");
		if (srpClassificationNameESet) result.append(srpClassificationName); else result.append("<unset>");
		result.append(", calculatedMTTFd: ");
		result.append(calculatedMTTFd);
		result.append(", channelNo: ");
		result.append(channelNo);
		result.append(", isCategory2: ");
		result.append(isCategory2);
		result.append(", channelMTTFd: ");
		result.append(channelMTTFd);
		result.append(", projectStandard: ");
		result.append(projectStandard);
		result.append(", pfhd: ");
		result.append(pfhd);
		result.append(", displayInGraph: ");
		result.append(displayInGraph);
		result.append(", displayNamesInGraph: ");
		result.append(displayNamesInGraph);
		result.append(", wiringFaultExclusion: ");
		if (wiringFaultExclusionESet) result.append(wiringFaultExclusion); else result.append("<unset>");
		result.append(", crossShortDetection: ");
		if (crossShortDetectionESet) result.append(crossShortDetection); else result.append("<unset>");
		result.append(", displayNumber: ");
		result.append(displayNumber);
		result.append(", electroMechanicalSwitch: ");
		result.append(electroMechanicalSwitch);
		result.append(", demandMode: ");
		result.append(demandMode);
		result.append(')');
		return result.toString();
	}

}
