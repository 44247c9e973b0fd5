package com.dravera.ie.pascal.library;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;

/**
 * A representation of the model object '<em><b>Device Set</b></em>'.
 * 
 */
public interface DeviceSet extends EObject {

	/**
	 * Returns the value of the '<em><b>Device</b></em>' containment reference
	 * list. <p> If the meaning of the '<em>Device</em>' containment reference
	 * list isn't clear, there really should be more of a description here...
	 * </p>
	 * 
	 * 
	 * @return the value of the '<em>Device</em>' containment reference list.
	 */
	EList<Device> getDevice();

}
