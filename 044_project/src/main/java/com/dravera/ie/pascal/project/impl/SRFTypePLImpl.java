package com.dravera.ie.pascal.project.impl;

import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.common.util.PLTargetProvider;
import com.dravera.ie.pascal.emf.shared.model.Attachment;
import com.dravera.ie.pascal.project.AssessmentType;
import com.dravera.ie.pascal.project.CCFType;
import com.dravera.ie.pascal.project.ProjectPackage;
import com.dravera.ie.pascal.project.SRFTypePL;
import com.dravera.ie.pascal.project.SRPType;
import com.dravera.ie.pascal.project.TargetLevelMethodEnum;
import com.dravera.ie.pascal.project.VirtualChannel;
import com.dravera.ie.pascal.project.Warning;
import com.dravera.ie.pascal.project.util.PLCategoryUtil;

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
 *
 * <!-- begin-user-doc --> An implementation of the model object '
 * <em><b>SRF Type</b></em>'. <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 * <li>{@link com.dravera.ie.pascal.project.impl.SRFTypePLImpl#getName
 * <em>Name</em>}</li>
 * <li>{@link com.dravera.ie.pascal.project.impl.SRFTypePLImpl#getComments
 * <em>Comments</em>}</li>
 * <li>{@link com.dravera.ie.pascal.project.impl.SRFTypePLImpl#getSRP <em>SRP</em>}
 * </li>
 * <li>{@link com.dravera.ie.pascal.project.impl.SRFTypePLImpl#getCCF <em>CCF</em>}
 * </li>
 * <li>
 * {@link com.dravera.ie.pascal.project.impl.SRFTypePLImpl#getAssesment
 * <em>Assesment</em>}</li>
 * <li>
 * {@link com.dravera.ie.pascal.project.impl.SRFTypePLImpl#getSrfTargetLevelMethod
 * <em>Srf Target Level Method</em>}</li>
 * <li>{@link com.dravera.ie.pascal.project.impl.SRFTypePLImpl#getLog
 * <em>Log</em>}</li>
 * <li>{@link com.dravera.ie.pascal.project.impl.SRFTypePLImpl#getTarget
 * <em>Target</em>}</li>
 * <li>{@link com.dravera.ie.pascal.project.impl.SRFTypePLImpl#getSrfPFH
 * <em>Srf PFH</em>}</li>
 * <li>{@link com.dravera.ie.pascal.project.impl.SRFTypePLImpl#getWarning
 * <em>Warning</em>}</li>
 * <li>{@link com.dravera.ie.pascal.project.impl.SRFTypePLImpl#getPL <em>PL</em>}
 * </li>
 * <li>
 * {@link com.dravera.ie.pascal.project.impl.SRFTypePLImpl#getVirtualChannels
 * <em>Virtual Channels</em>}</li>
 * <li>
 * {@link com.dravera.ie.pascal.project.impl.SRFTypePLImpl#getAttachments
 * <em>Attachments</em>}</li>
 * </ul>
 * </p>
 *
 *
 */
public class SRFTypePLImpl extends EObjectImpl implements SRFTypePL {
  /**
   * The default value of the '{@link #getName() <em>Name</em>}' attribute.
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   *
   * @see #getName()
   * @generated
   * @ordered
   */
  protected static final String NAME_EDEFAULT = "Untitled";
  /**
   * The cached value of the '{@link #getName() <em>Name</em>}' attribute.
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   *
   * @see #getName()
   * @generated
   * @ordered
   */
  protected String name = SRFTypePLImpl.NAME_EDEFAULT;

  /**
   * The default value of the '{@link #getComments() <em>Comments</em>}'
   * attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
   *
   * @see #getComments()
   * @generated
   * @ordered
   */
  protected static final String COMMENTS_EDEFAULT = "";
  /**
   * The cached value of the '{@link #getComments() <em>Comments</em>}'
   * attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
   *
   * @see #getComments()
   * @generated
   * @ordered
   */
  protected String comments = SRFTypePLImpl.COMMENTS_EDEFAULT;
  /**
   * True if the Comments attribute has been set. <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   *
   * @generated
   */
  protected boolean commentsESet;
  /**
   * The cached value of the '{@link #getSRP() <em>SRP</em>}' containment
   * reference list. <!-- begin-user-doc --> <!-- end-user-doc -->
   *
   * @see #getSRP()
   * @generated
   * @ordered
   */
  protected EList srp;

  /**
   * The cached value of the '{@link #getCCF() <em>CCF</em>}' containment
   * reference. <!-- begin-user-doc --> <!-- end-user-doc -->
   *
   * @see #getCCF()
   * @generated
   * @ordered
   */
  protected CCFType ccf;

  /**
   * The cached value of the '{@link #getAssesment() <em>Assesment</em>}'
   * containment reference. <!-- begin-user-doc --> <!-- end-user-doc -->
   *
   * @see #getAssesment()
   * @generated
   * @ordered
   */
  protected AssessmentType assesment;

  /**
   * The default value of the '{@link #getSrfTargetLevelMethod()
   * <em>Srf Target Level Method</em>}' attribute. <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   *
   * @see #getSrfTargetLevelMethod()
   * @generated
   * @ordered
   */
  protected static final TargetLevelMethodEnum SRF_TARGET_LEVEL_METHOD_EDEFAULT = TargetLevelMethodEnum.DEFAULT;
  /**
   * The cached value of the '{@link #getSrfTargetLevelMethod()
   * <em>Srf Target Level Method</em>}' attribute. <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   *
   * @see #getSrfTargetLevelMethod()
   * @generated
   * @ordered
   */
  protected TargetLevelMethodEnum srfTargetLevelMethod = SRFTypePLImpl.SRF_TARGET_LEVEL_METHOD_EDEFAULT;

  /**
   * The default value of the '{@link #getLog() <em>Log</em>}' attribute.
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   *
   * @see #getLog()
   * @generated
   * @ordered
   */
  protected static final int LOG_EDEFAULT = 0;
  /**
   * The cached value of the '{@link #getLog() <em>Log</em>}' attribute.
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   *
   * @see #getLog()
   * @generated
   * @ordered
   */
  protected int log = SRFTypePLImpl.LOG_EDEFAULT;

  /**
   * The default value of the '{@link #getTarget() <em>Target</em>}' attribute.
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   *
   * @see #getTarget()
   * @generated
   * @ordered
   */
  protected static final int TARGET_EDEFAULT = 0;
  /**
   * The cached value of the '{@link #getTarget() <em>Target</em>}' attribute.
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   *
   * @see #getTarget()
   * @generated
   * @ordered
   */
  protected int target = SRFTypePLImpl.TARGET_EDEFAULT;
  /**
   * True if the Target attribute has been set. <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   *
   * @generated
   */
  protected boolean targetESet;
  /**
   * The default value of the '{@link #getSrfPFH() <em>Srf PFH</em>}' attribute.
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   *
   * @see #getSrfPFH()
   * @generated
   * @ordered
   */
  protected static final double SRF_PFH_EDEFAULT = 0.0;
  /**
   * The cached value of the '{@link #getSrfPFH() <em>Srf PFH</em>}' attribute.
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   *
   * @see #getSrfPFH()
   * @generated
   * @ordered
   */
  protected double srfPFH = SRFTypePLImpl.SRF_PFH_EDEFAULT;

  /**
   * True if the Srf PFH attribute has been set. <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   *
   * @generated
   */
  protected boolean srfPFHESet;
  /**
   * The cached value of the '{@link #getWarning() <em>Warning</em>}'
   * reference list. <!-- begin-user-doc --> <!-- end-user-doc -->
   *
   * @see #getWarning()
   * @generated
   * @ordered
   */
  protected EList warning;

  /**
   * The default value of the '{@link #getPL() <em>PL</em>}' attribute.
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   *
   * @see #getPL()
   * @generated
   * @ordered
   */
  protected static final String PL_EDEFAULT = null;
  /**
   * The cached value of the '{@link #getPL() <em>PL</em>}' attribute.
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   *
   * @see #getPL()
   * @generated
   * @ordered
   */
  protected String pl = SRFTypePLImpl.PL_EDEFAULT;

  /**
   * The cached value of the '{@link #getVirtualChannels() <em>Virtual
   * Channels</em>}' containment reference list. <!-- begin-user-doc -->
   * <!-- end-user-doc -->
   *
   * @see #getVirtualChannels()
   * @generated
   * @ordered
   */
  protected EList virtualChannels;

  /**
   * The cached value of the '{@link #getAttachments() <em>Attachments</em>}'
   * containment reference list. <!-- begin-user-doc --> <!-- end-user-doc -->
   *
   * @see #getAttachments()
   * @generated
   * @ordered
   */
  protected EList attachments;

  protected SRFTypePLImpl() {
    super();
  }

  @Override
  protected EClass eStaticClass() {
    return ProjectPackage.Literals.SRF_TYPE_PL;
  }

  @Override
  public String getName() {
    return this.name;
  }

  @Override
  public void setName(final String newName) {
    final String oldName = this.name;
    this.name = newName;
    if (eNotificationRequired()) {
      eNotify(new ENotificationImpl(this, Notification.SET,
        0, oldName, this.name));
    }
  }

  @Override
  public String getComments() {
    return this.comments;
  }

  @Override
  public void setComments(final String newComments) {
    final String oldComments = this.comments;
    this.comments = newComments;
    final boolean oldCommentsESet = this.commentsESet;
    this.commentsESet = true;
    if (eNotificationRequired()) {
      eNotify(new ENotificationImpl(this, Notification.SET,
        1, oldComments, this.comments,
        !oldCommentsESet));
    }
  }

  @Override
  public void unsetComments() {
    final String oldComments = this.comments;
    final boolean oldCommentsESet = this.commentsESet;
    this.comments = SRFTypePLImpl.COMMENTS_EDEFAULT;
    this.commentsESet = false;
    if (eNotificationRequired()) {
      eNotify(new ENotificationImpl(this, Notification.UNSET,
        1, oldComments, SRFTypePLImpl.COMMENTS_EDEFAULT,
        oldCommentsESet));
    }
  }

  @Override
  public boolean isSetComments() {
    return this.commentsESet;
  }

  @Override
  public EList getSRP() {
    if (this.srp == null) {
      this.srp = new EObjectContainmentEList(SRPType.class, this,
        2);
    }
    return this.srp;
  }

  @Override
  public CCFType getCCF() {
    return this.ccf;
  }

  public NotificationChain basicSetCCF(final CCFType newCCF,
      NotificationChain msgs) {
    final CCFType oldCCF = this.ccf;
    this.ccf = newCCF;
    if (eNotificationRequired()) {
      final ENotificationImpl notification =
        new ENotificationImpl(this, Notification.SET,
          3, oldCCF, newCCF);
      if (msgs == null) {
        msgs = notification;
      } else {
        msgs.add(notification);
      }
    }
    return msgs;
  }

  @Override
  public void setCCF(final CCFType newCCF) {
    if (newCCF != this.ccf) {
      NotificationChain msgs = null;
      if (this.ccf != null) {
        msgs =
          ((InternalEObject)this.ccf).eInverseRemove(this, EOPPOSITE_FEATURE_BASE
            - 3, null, msgs);
      }
      if (newCCF != null) {
        msgs =
          ((InternalEObject)newCCF).eInverseAdd(this, EOPPOSITE_FEATURE_BASE
            - 3, null, msgs);
      }
      msgs = basicSetCCF(newCCF, msgs);
      if (msgs != null) {
        msgs.dispatch();
      }
    } else if (eNotificationRequired()) {
      eNotify(new ENotificationImpl(this, Notification.SET,
        3, newCCF, newCCF));
    }
  }

  @Override
  public AssessmentType getAssesment() {
    return this.assesment;
  }

  public NotificationChain basicSetAssesment(final AssessmentType newAssesment,
      NotificationChain msgs) {
    final AssessmentType oldAssesment = this.assesment;
    this.assesment = newAssesment;
    if (eNotificationRequired()) {
      final ENotificationImpl notification =
        new ENotificationImpl(this, Notification.SET,
          4, oldAssesment, newAssesment);
      if (msgs == null) {
        msgs = notification;
      } else {
        msgs.add(notification);

      }
    }
    return msgs;
  }

  @Override
  public void setAssesment(final AssessmentType newAssesment) {
    if (newAssesment != this.assesment) {
      NotificationChain msgs = null;
      if (this.assesment != null) {
        msgs =
          ((InternalEObject)this.assesment).eInverseRemove(this, EOPPOSITE_FEATURE_BASE
            - 4, null, msgs);
      }
      if (newAssesment != null) {
        msgs =
          ((InternalEObject)newAssesment).eInverseAdd(this, EOPPOSITE_FEATURE_BASE
            - 4, null, msgs);
      }
      msgs = basicSetAssesment(newAssesment, msgs);
      if (msgs != null) {
        msgs.dispatch();
      }
    } else if (eNotificationRequired()) {
      eNotify(new ENotificationImpl(this, Notification.SET,
        4, newAssesment, newAssesment));
    }
  }

  @Override
  public TargetLevelMethodEnum getSrfTargetLevelMethod() {
    return this.srfTargetLevelMethod;
  }

  @Override
  public void setSrfTargetLevelMethod(final TargetLevelMethodEnum newSrfTargetLevelMethod) {
    final TargetLevelMethodEnum oldSrfTargetLevelMethod = this.srfTargetLevelMethod;
    this.srfTargetLevelMethod =
      newSrfTargetLevelMethod == null ? SRFTypePLImpl.SRF_TARGET_LEVEL_METHOD_EDEFAULT
        : newSrfTargetLevelMethod;
    if (eNotificationRequired()) {
      eNotify(new ENotificationImpl(this, Notification.SET,
        5,
        oldSrfTargetLevelMethod, this.srfTargetLevelMethod));
    }
  }

  @Override
  public int getLog() {
    return this.log;
  }

  @Override
  public void setLog(final int newLog) {
    final int oldLog = this.log;
    this.log = newLog;
    if (eNotificationRequired()) {
      eNotify(new ENotificationImpl(this, Notification.SET,
        6, oldLog, this.log));
    }
  }

  @Override
  public int getTarget() {
    return this.target;
  }

  @Override
  public void setTarget(final int newTarget) {
    final int oldTarget = this.target;
    this.target = newTarget;
    final boolean oldTargetESet = this.targetESet;
    this.targetESet = true;
    if (eNotificationRequired()) {
      eNotify(new ENotificationImpl(this, Notification.SET,
        7, oldTarget, this.target, !oldTargetESet));
    }
  }

  @Override
  public void unsetTarget() {
    final int oldTarget = this.target;
    final boolean oldTargetESet = this.targetESet;
    this.target = SRFTypePLImpl.TARGET_EDEFAULT;
    this.targetESet = false;
    if (eNotificationRequired()) {
      eNotify(new ENotificationImpl(this, Notification.UNSET,
        7, oldTarget, SRFTypePLImpl.TARGET_EDEFAULT,
        oldTargetESet));
    }
  }

  @Override
  public boolean isSetTarget() {
    return this.targetESet;
  }

  @Override
  public double getSrfPFH() {
    return this.srfPFH;
  }

  @Override
  public void setSrfPFH(final double newSrfPFH) {
    final double oldSrfPFH = this.srfPFH;
    this.srfPFH = newSrfPFH;
    final boolean oldSrfPFHESet = this.srfPFHESet;
    this.srfPFHESet = true;
    if (eNotificationRequired()) {
      eNotify(new ENotificationImpl(this, Notification.SET,
        8, oldSrfPFH, this.srfPFH, !oldSrfPFHESet));
    }
  }

  @Override
  public void unsetSrfPFH() {
    final double oldSrfPFH = this.srfPFH;
    final boolean oldSrfPFHESet = this.srfPFHESet;
    this.srfPFH = SRFTypePLImpl.SRF_PFH_EDEFAULT;
    this.srfPFHESet = false;
    if (eNotificationRequired()) {
      eNotify(new ENotificationImpl(this, Notification.UNSET,
        8, oldSrfPFH, SRFTypePLImpl.SRF_PFH_EDEFAULT,
        oldSrfPFHESet));
    }
  }

  @Override
  public boolean isSetSrfPFH() {
    return this.srfPFHESet;
  }

  @Override
  public EList getWarning() {
    if (this.warning == null) {
      this.warning = new EObjectResolvingEList(Warning.class, this,
        9);
    }
    return this.warning;
  }

  @Override
  public String getPL() {
    return this.pl;
  }

  @Override
  public void setPL(final String newPL) {
    final String oldPL = this.pl;
    this.pl = newPL;
    if (eNotificationRequired()) {
      eNotify(new ENotificationImpl(this, Notification.SET,
        10, oldPL, this.pl));
    }
  }

  @Override
  public EList getVirtualChannels() {
    if (this.virtualChannels == null) {
      this.virtualChannels = new EObjectContainmentEList(VirtualChannel.class,
        this, 11);
    }
    return this.virtualChannels;
  }

  @Override
  public EList getAttachments() {
    if (this.attachments == null) {
      this.attachments = new EObjectContainmentEList(Attachment.class, this,
        12);
    }
    return this.attachments;
  }

  @Override
  public boolean isTargetAchieved() {
    // Ccf not achieved -> Target no achieved
        if (!PLCategoryUtil.isCCFAchieved(this)) {
          return false;
        }

        final String potentialPL = getReachedValue();

        // Reached is no correspondence
        // -> Target no achieved
        if (potentialPL
          .equalsIgnoreCase(CommonMessages.TargetProvider_No_correspondence)) {
          return false;
        }

        // Target index not above the reached PL index
        // -> Target achieved
        if (getTarget() <= PLTargetProvider.getTableIndex(potentialPL)) {
          return true;
        }

        // Target index above the reached PL index
        // -> Target not achieved
        return false;
  }

  @Override
  public String getTargetValue() {
    return PLTargetProvider.getPLValue(target);
  }

  @Override
  public String getPotentialValue() {
    return PLTargetProvider.getPotentialPLValue(srfPFH);
  }

  @Override
  public String getReachedValue() {

        if (pl == null || pl.isEmpty()) {
          return getPotentialValue();
        } else {
          return PLTargetProvider.getReachedPL(srfPFH, pl);
        }
  }

  @Override
  public String getProjectStandard() {

        return "PL"; //$NON-NLS-1$
  }

  @Override
  public NotificationChain eInverseRemove(final InternalEObject otherEnd,
      final int featureID, final NotificationChain msgs) {
    switch (featureID) {
    case 2:
      return ((InternalEList)getSRP()).basicRemove(otherEnd, msgs);
    case 3:
      return basicSetCCF(null, msgs);
    case 4:
      return basicSetAssesment(null, msgs);
    case 11:
      return ((InternalEList)getVirtualChannels()).basicRemove(otherEnd, msgs);
    case 12:
      return ((InternalEList)getAttachments()).basicRemove(otherEnd, msgs);
    }
    return super.eInverseRemove(otherEnd, featureID, msgs);
  }

  @Override
  public Object eGet(final int featureID, final boolean resolve,
      final boolean coreType) {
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
      return getPL();
    case 11:
      return getVirtualChannels();
    case 12:
      return getAttachments();
    }
    return super.eGet(featureID, resolve, coreType);
  }

  @Override
  public void eSet(final int featureID, final Object newValue) {
    switch (featureID) {
    case 0:
      setName((String)newValue);
      return;
    case 1:
      setComments((String)newValue);
      return;
    case 2:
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
      setPL((String)newValue);
      return;
    case 11:
      getVirtualChannels().clear();
      getVirtualChannels().addAll((Collection)newValue);
      return;
    case 12:
      getAttachments().clear();
      getAttachments().addAll((Collection)newValue);
      return;
    }
    super.eSet(featureID, newValue);
  }

  @Override
  public void eUnset(final int featureID) {
    switch (featureID) {
    case 0:
      setName(SRFTypePLImpl.NAME_EDEFAULT);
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
      setSrfTargetLevelMethod(SRFTypePLImpl.SRF_TARGET_LEVEL_METHOD_EDEFAULT);
      return;
    case 6:
      setLog(SRFTypePLImpl.LOG_EDEFAULT);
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
      setPL(SRFTypePLImpl.PL_EDEFAULT);
      return;
    case 11:
      getVirtualChannels().clear();
      return;
    case 12:
      getAttachments().clear();
      return;
    }
    super.eUnset(featureID);
  }

  @Override
  public boolean eIsSet(final int featureID) {
    switch (featureID) {
    case 0:
      return SRFTypePLImpl.NAME_EDEFAULT == null ? this.name != null : !SRFTypePLImpl.NAME_EDEFAULT
        .equals(this.name);
    case 1:
      return isSetComments();
    case 2:
      return this.srp != null && !this.srp.isEmpty();
    case 3:
      return this.ccf != null;
    case 4:
      return this.assesment != null;
    case 5:
      return this.srfTargetLevelMethod != SRFTypePLImpl.SRF_TARGET_LEVEL_METHOD_EDEFAULT;
    case 6:
      return this.log != SRFTypePLImpl.LOG_EDEFAULT;
    case 7:
      return isSetTarget();
    case 8:
      return isSetSrfPFH();
    case 9:
      return this.warning != null && !this.warning.isEmpty();
    case 10:
      return SRFTypePLImpl.PL_EDEFAULT == null ? this.pl != null : !SRFTypePLImpl.PL_EDEFAULT
        .equals(this.pl);
    case 11:
      return this.virtualChannels != null && !this.virtualChannels.isEmpty();
    case 12:
      return this.attachments != null && !this.attachments.isEmpty();
    }
    return super.eIsSet(featureID);
  }

  @Override
  public String toString() {
    if (eIsProxy()) {
      return super.toString();
    }

    final StringBuffer result = new StringBuffer(super.toString());
    result.append(" (name: ");
    result.append(this.name);
    result.append(", comments: ");
    if (this.commentsESet) {
      result.append(this.comments);
    } else {
      result.append("<unset>");
    }
    result.append(", srfTargetLevelMethod: ");
    result.append(this.srfTargetLevelMethod);
    result.append(", log: ");
    result.append(this.log);
    result.append(", target: ");
    if (this.targetESet) {
      result.append(this.target);
    } else {
      result.append("<unset>");
    }
    result.append(", srfPFH: ");
    if (this.srfPFHESet) {
      result.append(this.srfPFH);
    } else {
      result.append("<unset>");
    }
    result.append(", PL: ");
    result.append(this.pl);
    result.append(')');
    return result.toString();
  }

} //SRFTypePLImpl
