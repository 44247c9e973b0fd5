/*
 * Stand-in for the engineering tool export library: the EMF package of its model, the export a
 * configurator writes for the network tool (EngToolExport, its project, devices and variables) and
 * the export the network tool hands back per project (PneExport with its mappings). XMI files of
 * this package are read and written by ResourceUtils and SafetyNet_Import_XMI.
 */
package com.dravera.common.engtoolexport.engtoolexport;

import com.dravera.common.engtoolexport.common.DataDirection;
import com.dravera.common.engtoolexport.common.DataType;
import com.dravera.common.engtoolexport.common.SafetyType;
import com.dravera.common.engtoolexport.common.ToolType;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EcoreFactory;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.impl.EPackageImpl;

public class EngtoolexportPackage extends EPackageImpl {

	public static final String eNS_URI = "http://www.dravera.com/common/engtoolexport/1.0.0";

	public static final EngtoolexportPackage eINSTANCE = new EngtoolexportPackage();

	private EngtoolexportPackage() {
		setName("engtoolexport");
		setNsPrefix("engtoolexport");
		setNsURI(eNS_URI);
		EClassifier string = EcorePackage.Literals.ESTRING;
		EClass fileSource = addClass("FileSource");
		addAttribute(fileSource, "toolType", addEnumType(ToolType.class));
		addAttribute(fileSource, "toolVersion", string);
		EClass variable = addClass("Variable");
		for (String name : new String[] { "name", "equipId", "execNamespace", "userNamespace" }) {
			addAttribute(variable, name, string);
		}
		addAttribute(variable, "dataDirection", addEnumType(DataDirection.class));
		addAttribute(variable, "safetyType", addEnumType(SafetyType.class));
		addAttribute(variable, "dataType", addEnumType(DataType.class));
		addAttribute(variable, "cycleTime", EcorePackage.Literals.ELONG);
		EClass device = addClass("Device");
		for (String name : new String[] { "name", "firmwareVersion", "productType", "orderNumber", "comment",
				"ipAddress" }) {
			addAttribute(device, name, string);
		}
		addAttribute(device, "snpDeviceCycleTime", EcorePackage.Literals.ELONG);
		addContainment(device, "variableList", variable, true);
		EClass project = addClass("EngToolProject");
		for (String name : new String[] { "name", "comment", "projectInterfaceCrc" }) {
			addAttribute(project, name, string);
		}
		addContainment(project, "deviceList", device, true);
		EClass export = addClass("EngToolExport");
		addAttribute(export, "exportDate", string);
		addAttribute(export, "fileChecksum", string);
		addContainment(export, "fileSource", fileSource, false);
		addContainment(export, "engToolProject", project, false);

		// what the network tool hands back for one project of the network
		EClass mapping = addClass("Mapping");
		addContainment(mapping, "localVariable", variable, false);
		addContainment(mapping, "remoteVariable", variable, false);
		EClass pneProject = addClass("PneProject");
		addAttribute(pneProject, "name", string);
		for (String name : new String[] { "busMaster", "cycleTime", "busCycleTime", "mscSize", "mscMaxSegmentSize",
				"cdcSize", "cdcFrames" }) {
			addAttribute(pneProject, name, EcorePackage.Literals.EINT);
		}
		addContainment(pneProject, "mappingList", mapping, true);
		EClass originalToolInfo = addClass("OriginalToolInfo");
		addAttribute(originalToolInfo, "projectInterfaceCrc", string);
		addContainment(originalToolInfo, "fileSource", fileSource, false);
		EClass pneExport = addClass("PneExport");
		addAttribute(pneExport, "sid", EcorePackage.Literals.EINT);
		addAttribute(pneExport, "fileChecksum", string);
		addAttribute(pneExport, "pmneFileChecksum", string);
		addContainment(pneExport, "fileSource", fileSource, false);
		addContainment(pneExport, "originalToolInfo", originalToolInfo, false);
		addContainment(pneExport, "pneProject", pneProject, false);
		setEFactoryInstance(EngtoolexportFactory.eINSTANCE);
		Registry.INSTANCE.put(eNS_URI, this);
	}

	private EClass addClass(String name) {
		EClass eClass = EcoreFactory.eINSTANCE.createEClass();
		eClass.setName(name);
		getEClassifiers().add(eClass);
		return eClass;
	}

	/** A Java enum as a data type: EMF writes its constant's name and reads it back with valueOf. */
	private EDataType addEnumType(Class<?> enumClass) {
		EDataType type = EcoreFactory.eINSTANCE.createEDataType();
		type.setName(enumClass.getSimpleName());
		type.setInstanceClass(enumClass);
		getEClassifiers().add(type);
		return type;
	}

	private static void addAttribute(EClass owner, String name, EClassifier type) {
		EAttribute attribute = EcoreFactory.eINSTANCE.createEAttribute();
		attribute.setName(name);
		attribute.setEType(type);
		owner.getEStructuralFeatures().add(attribute);
	}

	private static void addContainment(EClass owner, String name, EClass type, boolean many) {
		EReference reference = EcoreFactory.eINSTANCE.createEReference();
		reference.setName(name);
		reference.setEType(type);
		reference.setContainment(true);
		reference.setUpperBound(many ? -1 : 1);
		owner.getEStructuralFeatures().add(reference);
	}
}
