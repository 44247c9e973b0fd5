/*
 * Virtual IO type: an EMF object with no members of its own.
 */
package com.dravera.ie.mpnoz.model2;

import org.eclipse.emf.ecore.EObject;

public interface VirtualIo extends EObject {
}
