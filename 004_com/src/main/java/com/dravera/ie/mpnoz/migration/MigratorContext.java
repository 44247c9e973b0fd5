package com.dravera.ie.mpnoz.migration;

import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.resource.ResourceSet;

/**
 * <p>Holds the packages and resource sets used by a migration.</p>
 */
public class MigratorContext {

	/**
	 * Immutable holder of three package variants, their enum packages and two resource sets. None
	 * are null-checked, so any getter can return null.
	 */
	private final EPackage _backwardPackage;
	private final EPackage _currentPackage;
	private final EPackage _forwardPackage;

	private final EPackage _currentCommonEnumPackage;
	private final EPackage _backwardCommonEnumPackage;
	private final EPackage _forwardCommonEnumPackage;

	private final ResourceSet _resourceSet;

	/**
	 * Kept separate from _resourceSet; each getter returns only what the constructor was given.
	 */
	private final ResourceSet _backwardResourceSet;

	/**
	 * 
	 * Constructor
	 * 
	 * @param backwardPackage
	 * @param currentPackage
	 * @param forwardPackage
	 * @param resourceSet
	 * @param backwardResourceSet
	 * @param currentCommonEnumPackage
	 * @param backwardCommonEnumPackage
	 * @param forwardCommonEnumPackage
	 */
	public MigratorContext(EPackage backwardPackage, EPackage currentPackage,
			EPackage forwardPackage, ResourceSet resourceSet,
			ResourceSet backwardResourceSet, EPackage currentCommonEnumPackage,
			EPackage backwardCommonEnumPackage, EPackage forwardCommonEnumPackage) {
		// The argument order differs from the field layout: both resource sets come before the
		// three enum packages. Swapping same-typed arguments still compiles.
		super();

		this._backwardPackage = backwardPackage;
		this._currentPackage = currentPackage;
		this._forwardPackage = forwardPackage;
		this._resourceSet = resourceSet;
		this._currentCommonEnumPackage = currentCommonEnumPackage;
		this._backwardCommonEnumPackage = backwardCommonEnumPackage;
		this._forwardCommonEnumPackage = forwardCommonEnumPackage;
		this._backwardResourceSet = backwardResourceSet;
	}

	/**
	 * @return the _backwardPackage
	 */
	public EPackage getBackwardPackage() {
		return _backwardPackage;
	}

	/**
	 * @return the _currentPackage
	 */
	public EPackage getCurrentPackage() {
		return _currentPackage;
	}

	/**
	 * @return the _forwardPackage
	 */
	public EPackage getForwardPackage() {
		return _forwardPackage;
	}

	/**
	 * @return the resourceSet
	 */
	public ResourceSet getResourceSet() {
		return _resourceSet;
	}

	/**
	 * @return the currentCommonEnumPackage
	 */
	public EPackage getCurrentCommonEnumPackage() {
		return _currentCommonEnumPackage;
	}

	/**
	 * @return the backwardCommonEnumPackage
	 */
	public EPackage getBackwardCommonEnumPackage() {
		return _backwardCommonEnumPackage;
	}

	/**
	 * @return the forwardCommonEnumPackage
	 */
	public EPackage getForwardCommonEnumPackage() {
		return _forwardCommonEnumPackage;
	}

	/**
	 * @return the backwardResourceSet
	 */
	public ResourceSet getBackwardResourceSet() {
		return _backwardResourceSet;
	}

}
