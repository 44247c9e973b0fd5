/*
 * Declares a contract for objects that collect other IInheritable sources and report their
 * inheritance state.
 */
package peltaZa.typeManagement;

import peltaZa.core.container.AcmeEnumeration;

public interface IInheritable {

	void addInheritedSource(IInheritable type);
	
	boolean isSameAsInherited();

	boolean isInherited();
	
	AcmeEnumeration getInheritedSources();


}
