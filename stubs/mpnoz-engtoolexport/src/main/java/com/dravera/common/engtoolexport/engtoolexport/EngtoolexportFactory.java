/*
 * Stand-in for the engineering tool export library: the factory of its model objects, also used by
 * EMF when it reads an export file.
 */
package com.dravera.common.engtoolexport.engtoolexport;

import com.dravera.common.engtoolexport.common.FileSource;
import com.dravera.common.engtoolexport.common.Variable;
import com.dravera.common.engtoolexport.pneexport.Mapping;
import com.dravera.common.engtoolexport.pneexport.OriginalToolInfo;
import com.dravera.common.engtoolexport.pneexport.PneExport;
import com.dravera.common.engtoolexport.pneexport.PneProject;

import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.impl.EFactoryImpl;

public class EngtoolexportFactory extends EFactoryImpl {

	public static final EngtoolexportFactory eINSTANCE = new EngtoolexportFactory();

	@Override
	public EObject create(EClass eClass) {
		switch (eClass.getName()) {
		case "EngToolExport":
			return createEngToolExport();
		case "EngToolProject":
			return createEngToolProject();
		case "Device":
			return createDevice();
		case "FileSource":
			return new FileSource();
		case "Variable":
			return new Variable();
		case "Mapping":
			return new Mapping();
		case "PneProject":
			return new PneProject();
		case "OriginalToolInfo":
			return new OriginalToolInfo();
		case "PneExport":
			return new PneExport();
		default:
			return super.create(eClass);
		}
	}

	public EngToolExport createEngToolExport() {
		return new EngToolExport();
	}

	public EngToolProject createEngToolProject() {
		return new EngToolProject();
	}

	public Device createDevice() {
		return new Device();
	}
}
