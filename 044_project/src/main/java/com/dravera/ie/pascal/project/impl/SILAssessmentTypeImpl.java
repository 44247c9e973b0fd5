package com.dravera.ie.pascal.project.impl;

import com.dravera.ie.pascal.project.ProjectPackage;
import com.dravera.ie.pascal.project.SILAssessmentType;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.impl.ENotificationImpl;

/**
 * <!-- begin-user-doc --> An implementation of the model object '
 * <em><b>SIL Assessment Type</b></em>'. <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 * <li>{@link com.dravera.ie.pascal.project.impl.SILAssessmentTypeImpl#getOccurence
 * <em>Occurence</em>}</li>
 * <li>
 * {@link com.dravera.ie.pascal.project.impl.SILAssessmentTypeImpl#getOccurenceComment
 * <em>Occurence Comment</em>}</li>
 * <li>
 * {@link com.dravera.ie.pascal.project.impl.SILAssessmentTypeImpl#isExposureDurationLessThan10mins
 * <em>Exposure Duration Less Than10mins</em>}</li>
 * </ul>
 * 
 * 
 */
public class SILAssessmentTypeImpl extends AssessmentTypeImpl
  implements SILAssessmentType
{
  /**
   * The default value of the '{@link #getOccurence() <em>Occurence</em>}'
   * attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
   * 
   * @see #getOccurence()
   * @generated
   * @ordered
   */
  protected static final int OCCURENCE_EDEFAULT = 0;

  /**
   * The cached value of the '{@link #getOccurence() <em>Occurence</em>}'
   * attribute. <!-- begin-user-doc --> <!-- end-user-doc -->
   * 
   * @see #getOccurence()
   * @generated
   * @ordered
   */
  protected int occurence = OCCURENCE_EDEFAULT;

  /**
   * The default value of the '{@link #getOccurenceComment()
   * <em>Occurence Comment</em>}' attribute. <!-- begin-user-doc --> <!--
   * end-user-doc -->
   * 
   * @see #getOccurenceComment()
   * @generated
   * @ordered
   */
  protected static final String OCCURENCE_COMMENT_EDEFAULT = "";

  /**
   * The cached value of the '{@link #getOccurenceComment()
   * <em>Occurence Comment</em>}' attribute. <!-- begin-user-doc --> <!--
   * end-user-doc -->
   * 
   * @see #getOccurenceComment()
   * @generated
   * @ordered
   */
  protected String occurenceComment = OCCURENCE_COMMENT_EDEFAULT;

  /**
   * The default value of the '{@link #isExposureDurationLessThan10mins()
   * <em>Exposure Duration Less Than10mins</em>}' attribute. <!--
   * begin-user-doc --> <!-- end-user-doc -->
   * 
   * @see #isExposureDurationLessThan10mins()
   * @generated
   * @ordered
   */
  protected static final boolean EXPOSURE_DURATION_LESS_THAN10MINS_EDEFAULT =
    false;

  /**
   * The cached value of the '{@link #isExposureDurationLessThan10mins()
   * <em>Exposure Duration Less Than10mins</em>}' attribute. <!--
   * begin-user-doc --> <!-- end-user-doc -->
   * 
   * @see #isExposureDurationLessThan10mins()
   * @generated
   * @ordered
   */
  protected boolean exposureDurationLessThan10mins =
    EXPOSURE_DURATION_LESS_THAN10MINS_EDEFAULT;

  protected SILAssessmentTypeImpl()
  {
    super();
  }

  @Override
  protected EClass eStaticClass()
  {
    return ProjectPackage.Literals.SIL_ASSESSMENT_TYPE;
  }

  @Override
  public int getOccurence()
  {
    return occurence;
  }

  @Override
  public void setOccurence(int newOccurence)
  {
    int oldOccurence = occurence;
    occurence = newOccurence;
    if (eNotificationRequired())
    {
      eNotify(new ENotificationImpl(this, Notification.SET,
        7, oldOccurence, occurence));
    }
  }

  @Override
  public String getOccurenceComment()
  {
    return occurenceComment;
  }

  @Override
  public void setOccurenceComment(String newOccurenceComment)
  {
    String oldOccurenceComment = occurenceComment;
    occurenceComment = newOccurenceComment;
    if (eNotificationRequired())
    {
      eNotify(new ENotificationImpl(this, Notification.SET,
        8, oldOccurenceComment,
        occurenceComment));
    }
  }

  @Override
  public boolean isExposureDurationLessThan10mins()
  {
    return exposureDurationLessThan10mins;
  }

  @Override
  public void setExposureDurationLessThan10mins(
    boolean newExposureDurationLessThan10mins)
  {
    boolean oldExposureDurationLessThan10mins = exposureDurationLessThan10mins;
    exposureDurationLessThan10mins = newExposureDurationLessThan10mins;
    if (eNotificationRequired())
    {
      eNotify(new ENotificationImpl(this, Notification.SET,
        9,
        oldExposureDurationLessThan10mins, exposureDurationLessThan10mins));
    }
  }

  @Override
  public Object eGet(int featureID, boolean resolve, boolean coreType)
  {
    switch (featureID)
    {
      case 7:
        return getOccurence();
      case 8:
        return getOccurenceComment();
      case 9:
        return isExposureDurationLessThan10mins();
    }
    return super.eGet(featureID, resolve, coreType);
  }

  @Override
  public void eSet(int featureID, Object newValue)
  {
    switch (featureID)
    {
      case 7:
        setOccurence((Integer) newValue);
        return;
      case 8:
        setOccurenceComment((String) newValue);
        return;
      case 9:
        setExposureDurationLessThan10mins((Boolean) newValue);
        return;
    }
    super.eSet(featureID, newValue);
  }

  @Override
  public void eUnset(int featureID)
  {
    switch (featureID)
    {
      case 7:
        setOccurence(OCCURENCE_EDEFAULT);
        return;
      case 8:
        setOccurenceComment(OCCURENCE_COMMENT_EDEFAULT);
        return;
      case 9:
        setExposureDurationLessThan10mins(EXPOSURE_DURATION_LESS_THAN10MINS_EDEFAULT);
        return;
    }
    super.eUnset(featureID);
  }

  @Override
  public boolean eIsSet(int featureID)
  {
    switch (featureID)
    {
      case 7:
        return occurence != OCCURENCE_EDEFAULT;
      case 8:
        return OCCURENCE_COMMENT_EDEFAULT == null
          ? occurenceComment != null
          : !OCCURENCE_COMMENT_EDEFAULT.equals(occurenceComment);
      case 9:
        return exposureDurationLessThan10mins != EXPOSURE_DURATION_LESS_THAN10MINS_EDEFAULT;
    }
    return super.eIsSet(featureID);
  }

  @Override
  public String toString()
  {
    if (eIsProxy())
      return super.toString();

    StringBuffer result = new StringBuffer(super.toString());
    result.append(" (occurence: ");
    result.append(occurence);
    result.append(", occurenceComment: ");
    result.append(occurenceComment);
    result.append(", exposureDurationLessThan10mins: ");
    result.append(exposureDurationLessThan10mins);
    result.append(')');
    return result.toString();
  }

} //SILAssessmentTypeImpl
