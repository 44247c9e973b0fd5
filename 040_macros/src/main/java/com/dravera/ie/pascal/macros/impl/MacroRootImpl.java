package com.dravera.ie.pascal.macros.impl;

import com.dravera.ie.pascal.macros.MacroPackage;
import com.dravera.ie.pascal.macros.MacroRoot;

import org.eclipse.emf.ecore.EClass;

/**
 * <!-- begin-user-doc --> An implementation of the model object '
 * <em><b>Macro Root</b></em>'. <!-- end-user-doc -->
 * 
 * @generated
 */
public class MacroRootImpl extends MacroFolderImpl implements MacroRoot
{
  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated NOT
   */
  protected MacroRootImpl()
  {
  }

  /**
   * <!-- begin-user-doc --> <!-- end-user-doc -->
   * @generated
   */
  @Override
  protected EClass eStaticClass()
  {
    return MacroPackage.Literals.MACRO_ROOT;
  }

} //MacroRootImpl
