package com.dravera.ie.pascal.macros.util;

import com.dravera.ie.pascal.macros.MacroFolder;
import com.dravera.ie.pascal.macros.MacroPackage;
import com.dravera.ie.pascal.macros.MacroRoot;
import com.dravera.ie.pascal.macros.MacroType;

import org.eclipse.emf.common.notify.Adapter;
import org.eclipse.emf.common.notify.Notifier;
import org.eclipse.emf.common.notify.impl.AdapterFactoryImpl;
import org.eclipse.emf.ecore.EObject;

/**
 * <!-- begin-user-doc --> The <b>Adapter Factory</b> for the model. It provides
 * an adapter <code>createXXX</code> method for each class of the model. <!--
 * end-user-doc -->
 * @see com.dravera.ie.pascal.macros.MacroPackage
 * @generated
 */
public class MacroAdapterFactory extends AdapterFactoryImpl {

	/**
	 * The cached model package. <!-- begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	protected static MacroPackage		modelPackage;

	/**
	 * Creates an instance of the adapter factory. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 * @generated
	 */
	public MacroAdapterFactory() {
		if (modelPackage == null) {
			modelPackage = MacroPackage.eINSTANCE;
		}
	}

	/**
	 * Returns whether this factory is applicable for the type of the object. <!--
	 * begin-user-doc --> This implementation returns <code>true</code> if the
	 * object is either the model's package or is an instance object of the model.
	 * <!-- end-user-doc -->
	 * @return whether this factory is applicable for the type of the object.
	 * @generated
	 */
	@Override
	public boolean isFactoryForType(Object object) {
		if (object == modelPackage) {
			return true;
		}
		if (object instanceof EObject) {
			return ((EObject) object).eClass().getEPackage() == modelPackage;
		}
		return false;
	}

	/**
	 * The switch that delegates to the <code>createXXX</code> methods. <!--
	 * begin-user-doc --> <!-- end-user-doc -->
	 * 
	 * @generated
	 */
	protected MacroSwitch<Adapter>	modelSwitch	= new MacroSwitch<Adapter>() {

													@Override
													public Adapter caseMacroRoot(MacroRoot object) {
														return createMacroRootAdapter();
													}

													@Override
													public Adapter caseMacroFolder(MacroFolder object) {
														return createMacroFolderAdapter();
													}

													@Override
													public Adapter caseMacroType(MacroType object) {
														return createMacroTypeAdapter();
													}

													@Override
													public Adapter defaultCase(EObject object) {
														return createEObjectAdapter();
													}
												};

	/**
	 * Creates an adapter for the <code>target</code>. <!-- begin-user-doc --> <!--
	 * end-user-doc -->
	 * 
	 * @param target
	 *          the object to adapt.
	 * @return the adapter for the <code>target</code>.
	 * @generated
	 */
	@Override
	public Adapter createAdapter(Notifier target) {
		return modelSwitch.doSwitch((EObject) target);
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.dravera.ie.pascal.macros.MacroRoot <em>Root</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore
	 * cases; it's useful to ignore a case when inheritance will catch all the
	 * cases anyway.
	 * <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see org.eclipse.emf.common.notify.Adapter
	 * @see com.dravera.ie.pascal.macros.MacroRoot
	 * @generated
	 */
	public Adapter createMacroRootAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.dravera.ie.pascal.macros.MacroFolder <em>Folder</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore
	 * cases; it's useful to ignore a case when inheritance will catch all the
	 * cases anyway.
	 * <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see org.eclipse.emf.common.notify.Adapter
	 * @see com.dravera.ie.pascal.macros.MacroFolder
	 * @generated
	 */
	public Adapter createMacroFolderAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for an object of class '{@link com.dravera.ie.pascal.macros.MacroType <em>Type</em>}'.
	 * <!-- begin-user-doc -->
	 * This default implementation returns null so that we can easily ignore
	 * cases; it's useful to ignore a case when inheritance will catch all the
	 * cases anyway.
	 * <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @see org.eclipse.emf.common.notify.Adapter
	 * @see com.dravera.ie.pascal.macros.MacroType
	 * @generated
	 */
	public Adapter createMacroTypeAdapter() {
		return null;
	}

	/**
	 * Creates a new adapter for the default case. <!-- begin-user-doc --> This
	 * default implementation returns null. <!-- end-user-doc -->
	 * 
	 * @return the new adapter.
	 * @generated
	 */
	public Adapter createEObjectAdapter() {
		return null;
	}

} //MacroAdapterFactory
