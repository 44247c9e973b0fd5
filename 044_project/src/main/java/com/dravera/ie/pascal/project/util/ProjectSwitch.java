package com.dravera.ie.pascal.project.util;

import com.dravera.ie.pascal.project.AssessmentType;
import com.dravera.ie.pascal.project.CCFType;
import com.dravera.ie.pascal.project.Channel;
import com.dravera.ie.pascal.project.ConfiguredComponentType;
import com.dravera.ie.pascal.project.ItemType;
import com.dravera.ie.pascal.project.NumberOfOperations;
import com.dravera.ie.pascal.project.ProjComponentType;
import com.dravera.ie.pascal.project.ProjectPackage;
import com.dravera.ie.pascal.project.ProjectStandard;
import com.dravera.ie.pascal.project.ProjectType;
import com.dravera.ie.pascal.project.SILAssessmentType;
import com.dravera.ie.pascal.project.SRFType;
import com.dravera.ie.pascal.project.SRFTypePL;
import com.dravera.ie.pascal.project.SRFTypeSIL;
import com.dravera.ie.pascal.project.SRPType;
import com.dravera.ie.pascal.project.SRPTypePL;
import com.dravera.ie.pascal.project.SRPTypeSIL;
import com.dravera.ie.pascal.project.UnitValue;
import com.dravera.ie.pascal.project.VirtualChannel;
import com.dravera.ie.pascal.project.Warning;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.util.Switch;

/**
 * <!-- begin-user-doc -->
 * The Switch for the model's inheritance hierarchy. It supports the
 * call {@link #doSwitch(EObject) doSwitch(object)}
 * to invoke the <code>caseXXX</code> method for each class of the model,
 * starting with the actual class of the object
 * and proceeding up the inheritance hierarchy
 * until a non-null result is returned,
 * which is the result of the switch.
 * <!-- end-user-doc -->
 * @generated
 */
public class ProjectSwitch extends Switch
{
   /**
    * The cached model package
    * <!-- begin-user-doc -->
    * <!-- end-user-doc -->
    * @generated
    */
   protected static ProjectPackage projectPackage;

   /**
    * Creates an instance of the switch.
    * <!-- begin-user-doc -->
    * <!-- end-user-doc -->
    * @generated
    */
   public ProjectSwitch()
   {
      if (projectPackage == null)
      {
         projectPackage = ProjectPackage.eINSTANCE;
      }
   }

   /**
    * Checks whether this is a switch for the given package.
    * <!-- begin-user-doc -->
    * <!-- end-user-doc -->
    * @return whether this is a switch for the given package.
    * @generated
    */
   protected boolean isSwitchFor(EPackage ePackage)
   {
      if (ePackage == projectPackage)
      {
         return true;
      }
      else
      {
         return false;
      }
   }

   /**
    * Calls <code>caseXXX</code> for each class of the model until one returns a non null value;
    * it yields that value.
    * <!-- begin-user-doc -->
    * <!-- end-user-doc -->
    * @return the first non-null result returned by a <code>caseXXX</code> call.
    * @generated
    */
   protected Object doSwitch(int classifierID, EObject theEObject)
   {
      switch (classifierID)
      {
         case 0:
         {
            AssessmentType assessmentType = (AssessmentType)theEObject;
            Object result = caseAssessmentType(assessmentType);
            if (result == null) result = defaultCase(theEObject);
            return result;
         }
         case 1:
         {
            CCFType ccfType = (CCFType)theEObject;
            Object result = caseCCFType(ccfType);
            if (result == null) result = defaultCase(theEObject);
            return result;
         }
         case 2:
         {
            Channel channel = (Channel)theEObject;
            Object result = caseChannel(channel);
            if (result == null) result = defaultCase(theEObject);
            return result;
         }
         case 3:
         {
            ConfiguredComponentType configuredComponentType = (ConfiguredComponentType)theEObject;
            Object result = caseConfiguredComponentType(configuredComponentType);
            if (result == null) result = defaultCase(theEObject);
            return result;
         }
         case 4:
         {
            ItemType itemType = (ItemType)theEObject;
            Object result = caseItemType(itemType);
            if (result == null) result = defaultCase(theEObject);
            return result;
         }
         case 5:
         {
            NumberOfOperations numberOfOperations = (NumberOfOperations)theEObject;
            Object result = caseNumberOfOperations(numberOfOperations);
            if (result == null) result = defaultCase(theEObject);
            return result;
         }
         case 6:
         {
            ProjComponentType projComponentType = (ProjComponentType)theEObject;
            Object result = caseProjComponentType(projComponentType);
            if (result == null) result = defaultCase(theEObject);
            return result;
         }
         case 7:
         {
            ProjectStandard projectStandard = (ProjectStandard)theEObject;
            Object result = caseProjectStandard(projectStandard);
            if (result == null) result = defaultCase(theEObject);
            return result;
         }
         case 8:
         {
            ProjectType projectType = (ProjectType)theEObject;
            Object result = caseProjectType(projectType);
            if (result == null) result = defaultCase(theEObject);
            return result;
         }
         case 9:
         {
            SILAssessmentType silAssessmentType = (SILAssessmentType)theEObject;
            Object result = caseSILAssessmentType(silAssessmentType);
            if (result == null) result = caseAssessmentType(silAssessmentType);
            if (result == null) result = defaultCase(theEObject);
            return result;
         }
         case 10:
         {
            SRFType srfType = (SRFType)theEObject;
            Object result = caseSRFType(srfType);
            if (result == null) result = defaultCase(theEObject);
            return result;
         }
         case 11:
         {
            SRFTypePL srfTypePL = (SRFTypePL)theEObject;
            Object result = caseSRFTypePL(srfTypePL);
            if (result == null) result = caseSRFType(srfTypePL);
            if (result == null) result = defaultCase(theEObject);
            return result;
         }
         case 12:
         {
            SRFTypeSIL srfTypeSIL = (SRFTypeSIL)theEObject;
            Object result = caseSRFTypeSIL(srfTypeSIL);
            if (result == null) result = caseSRFType(srfTypeSIL);
            if (result == null) result = defaultCase(theEObject);
            return result;
         }
         case 13:
         {
            SRPType srpType = (SRPType)theEObject;
            Object result = caseSRPType(srpType);
            if (result == null) result = defaultCase(theEObject);
            return result;
         }
         case 14:
         {
            SRPTypePL srpTypePL = (SRPTypePL)theEObject;
            Object result = caseSRPTypePL(srpTypePL);
            if (result == null) result = caseSRPType(srpTypePL);
            if (result == null) result = defaultCase(theEObject);
            return result;
         }
         case 15:
         {
            SRPTypeSIL srpTypeSIL = (SRPTypeSIL)theEObject;
            Object result = caseSRPTypeSIL(srpTypeSIL);
            if (result == null) result = caseSRPType(srpTypeSIL);
            if (result == null) result = defaultCase(theEObject);
            return result;
         }
         case 16:
         {
            UnitValue unitValue = (UnitValue)theEObject;
            Object result = caseUnitValue(unitValue);
            if (result == null) result = defaultCase(theEObject);
            return result;
         }
         case 17:
         {
            VirtualChannel virtualChannel = (VirtualChannel)theEObject;
            Object result = caseVirtualChannel(virtualChannel);
            if (result == null) result = defaultCase(theEObject);
            return result;
         }
         case 18:
         {
            Warning warning = (Warning)theEObject;
            Object result = caseWarning(warning);
            if (result == null) result = defaultCase(theEObject);
            return result;
         }
         default: return defaultCase(theEObject);
      }
   }

   /**
    * Returns the result of interpreting the object as an instance of '<em>CCF Type</em>'.
    * <!-- begin-user-doc -->
    * This implementation returns null;
    * returning a non-null result will terminate the switch.
    * <!-- end-user-doc -->
    * @param object the target of the switch.
    * @return the result of interpreting the object as an instance of '<em>CCF Type</em>'.
    * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
    * @generated
    */
   public Object caseCCFType(CCFType object)
   {
      return null;
   }

   /**
    * Returns the result of interpreting the object as an instance of '<em>Configured Component Type</em>'.
    * <!-- begin-user-doc -->
    * This implementation returns null;
    * returning a non-null result will terminate the switch.
    * <!-- end-user-doc -->
    * @param object the target of the switch.
    * @return the result of interpreting the object as an instance of '<em>Configured Component Type</em>'.
    * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
    * @generated
    */
   public Object caseConfiguredComponentType(ConfiguredComponentType object)
   {
      return null;
   }

   /**
    * Returns the result of interpreting the object as an instance of '<em>Item Type</em>'.
    * <!-- begin-user-doc -->
    * This implementation returns null;
    * returning a non-null result will terminate the switch.
    * <!-- end-user-doc -->
    * @param object the target of the switch.
    * @return the result of interpreting the object as an instance of '<em>Item Type</em>'.
    * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
    * @generated
    */
   public Object caseItemType(ItemType object)
   {
      return null;
   }

   /**
    * Returns the result of interpreting the object as an instance of '<em>Project Type</em>'.
    * <!-- begin-user-doc -->
    * This implementation returns null;
    * returning a non-null result will terminate the switch.
    * <!-- end-user-doc -->
    * @param object the target of the switch.
    * @return the result of interpreting the object as an instance of '<em>Project Type</em>'.
    * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
    * @generated
    */
   public Object caseProjectType(ProjectType object)
   {
      return null;
   }

   /**
    * Returns the result of interpreting the object as an instance of '<em>SRF Type</em>'.
    * <!-- begin-user-doc -->
    * This implementation returns null;
    * returning a non-null result will terminate the switch.
    * <!-- end-user-doc -->
    * @param object the target of the switch.
    * @return the result of interpreting the object as an instance of '<em>SRF Type</em>'.
    * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
    * @generated
    */
   public Object caseSRFType(SRFType object)
   {
      return null;
   }

   /**
    * Returns the result of interpreting the object as an instance of '<em>SRP Type</em>'.
    * <!-- begin-user-doc -->
    * This implementation returns null;
    * returning a non-null result will terminate the switch.
    * <!-- end-user-doc -->
    * @param object the target of the switch.
    * @return the result of interpreting the object as an instance of '<em>SRP Type</em>'.
    * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
    * @generated
    */
   public Object caseSRPType(SRPType object)
   {
      return null;
   }

   /**
    * Returns the result of interpreting the object as an instance of '<em>SIL Assessment Type</em>'.
    * <!-- begin-user-doc -->
    * This implementation returns null;
    * returning a non-null result will terminate the switch.
    * <!-- end-user-doc -->
    * @param object the target of the switch.
    * @return the result of interpreting the object as an instance of '<em>SIL Assessment Type</em>'.
    * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
    * @generated
    */
   public Object caseSILAssessmentType(SILAssessmentType object)
   {
      return null;
   }

   /**
    * Returns the result of interpreting the object as an instance of '<em>Proj Component Type</em>'.
    * <!-- begin-user-doc -->
    * This implementation returns null;
    * returning a non-null result will terminate the switch.
    * <!-- end-user-doc -->
    * @param object the target of the switch.
    * @return the result of interpreting the object as an instance of '<em>Proj Component Type</em>'.
    * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
    * @generated
    */
   public Object caseProjComponentType(ProjComponentType object)
   {
      return null;
   }

   /**
    * Returns the result of interpreting the object as an instance of '<em>Assessment Type</em>'.
    * <!-- begin-user-doc -->
    * This implementation returns null;
    * returning a non-null result will terminate the switch.
    * <!-- end-user-doc -->
    * @param object the target of the switch.
    * @return the result of interpreting the object as an instance of '<em>Assessment Type</em>'.
    * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
    * @generated
    */
   public Object caseAssessmentType(AssessmentType object)
   {
      return null;
   }

   /**
    * Returns the result of interpreting the object as an instance of '<em>SRF Type SIL</em>'.
    * <!-- begin-user-doc -->
    * This implementation returns null;
    * returning a non-null result will terminate the switch.
    * <!-- end-user-doc -->
    * @param object the target of the switch.
    * @return the result of interpreting the object as an instance of '<em>SRF Type SIL</em>'.
    * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
    * @generated
    */
   public Object caseSRFTypeSIL(SRFTypeSIL object)
   {
      return null;
   }

   /**
    * Returns the result of interpreting the object as an instance of '<em>SRF Type PL</em>'.
    * <!-- begin-user-doc -->
    * This implementation returns null;
    * returning a non-null result will terminate the switch.
    * <!-- end-user-doc -->
    * @param object the target of the switch.
    * @return the result of interpreting the object as an instance of '<em>SRF Type PL</em>'.
    * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
    * @generated
    */
   public Object caseSRFTypePL(SRFTypePL object)
   {
      return null;
   }

   /**
    * Returns the result of interpreting the object as an instance of '<em>SRP Type SIL</em>'.
    * <!-- begin-user-doc -->
    * This implementation returns null;
    * returning a non-null result will terminate the switch.
    * <!-- end-user-doc -->
    * @param object the target of the switch.
    * @return the result of interpreting the object as an instance of '<em>SRP Type SIL</em>'.
    * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
    * @generated
    */
   public Object caseSRPTypeSIL(SRPTypeSIL object)
   {
      return null;
   }

   /**
    * Returns the result of interpreting the object as an instance of '<em>SRP Type PL</em>'.
    * <!-- begin-user-doc -->
    * This implementation returns null;
    * returning a non-null result will terminate the switch.
    * <!-- end-user-doc -->
    * @param object the target of the switch.
    * @return the result of interpreting the object as an instance of '<em>SRP Type PL</em>'.
    * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
    * @generated
    */
   public Object caseSRPTypePL(SRPTypePL object)
   {
      return null;
   }

   /**
    * Returns the result of interpreting the object as an instance of '<em>Virtual Channel</em>'.
    * <!-- begin-user-doc -->
    * This implementation returns null;
    * returning a non-null result will terminate the switch.
    * <!-- end-user-doc -->
    * @param object the target of the switch.
    * @return the result of interpreting the object as an instance of '<em>Virtual Channel</em>'.
    * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
    * @generated
    */
   public Object caseVirtualChannel(VirtualChannel object)
   {
      return null;
   }

   /**
    * Returns the result of interpreting the object as an instance of '<em>Channel</em>'.
    * <!-- begin-user-doc -->
    * This implementation returns null;
    * returning a non-null result will terminate the switch.
    * <!-- end-user-doc -->
    * @param object the target of the switch.
    * @return the result of interpreting the object as an instance of '<em>Channel</em>'.
    * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
    * @generated
    */
   public Object caseChannel(Channel object)
   {
      return null;
   }

   /**
    * Returns the result of interpreting the object as an instance of '<em>Warning</em>'.
    * <!-- begin-user-doc -->
    * This implementation returns null;
    * returning a non-null result will terminate the switch.
    * <!-- end-user-doc -->
    * @param object the target of the switch.
    * @return the result of interpreting the object as an instance of '<em>Warning</em>'.
    * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
    * @generated
    */
   public Object caseWarning(Warning object)
   {
      return null;
   }

   /**
    * Returns the result of interpreting the object as an instance of '<em>Project Standard</em>'.
    * <!-- begin-user-doc -->
    * This implementation returns null;
    * returning a non-null result will terminate the switch.
    * <!-- end-user-doc -->
    * @param object the target of the switch.
    * @return the result of interpreting the object as an instance of '<em>Project Standard</em>'.
    * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
    * @generated
    */
   public Object caseProjectStandard(ProjectStandard object)
   {
      return null;
   }

   /**
    * Returns the result of interpreting the object as an instance of '<em>Number Of Operations</em>'.
    * <!-- begin-user-doc -->
    * This implementation returns null;
    * returning a non-null result will terminate the switch.
    * <!-- end-user-doc -->
    * @param object the target of the switch.
    * @return the result of interpreting the object as an instance of '<em>Number Of Operations</em>'.
    * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
    * @generated
    */
   public Object caseNumberOfOperations(NumberOfOperations object)
   {
      return null;
   }

   /**
    * Returns the result of interpreting the object as an instance of '<em>Unit Value</em>'.
    * <!-- begin-user-doc -->
    * This implementation returns null;
    * returning a non-null result will terminate the switch.
    * <!-- end-user-doc -->
    * @param object the target of the switch.
    * @return the result of interpreting the object as an instance of '<em>Unit Value</em>'.
    * @see #doSwitch(org.eclipse.emf.ecore.EObject) doSwitch(EObject)
    * @generated
    */
   public Object caseUnitValue(UnitValue object)
   {
      return null;
   }

   /**
    * Returns the result of interpreting the object as an instance of '<em>EObject</em>'.
    * <!-- begin-user-doc -->
    * This implementation returns null;
    * returning a non-null result will terminate the switch, but this is the last case anyway.
    * <!-- end-user-doc -->
    * @param object the target of the switch.
    * @return the result of interpreting the object as an instance of '<em>EObject</em>'.
    * @see #doSwitch(org.eclipse.emf.ecore.EObject)
    * @generated
    */
   public Object defaultCase(EObject object)
   {
      return null;
   }

} //ProjectSwitch
