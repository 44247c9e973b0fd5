/*
 * Migrates a MacroLibrary model from its current (V0) metamodel to the forward metamodel held in
 * the migrator context. migrateModel sets the forward packages as the copier's destinations,
 * registers the V0 features to track, copies the whole model and its references, then applies the
 * rules in migrateForward to the copies, and finally writes the copied root to the output file.
 * Each rule walks the tracked owners of a V0 feature, looks up each owner's copy through the same
 * ModelCopier, and writes a value derived from the V0 object onto that copy. A backward request is
 * rejected before anything is copied.
 */
package com.dravera.ie.mpnoz.migration.macro;

import com.dravera.ie.mpnoz.hardware.module.BaseModuleType;
import com.dravera.ie.mpnoz.migration.AbstractModelMigrator;
import com.dravera.ie.mpnoz.migration.MigrationException;
import com.dravera.ie.mpnoz.migration.MigratorContext;
import com.dravera.ie.mpnoz.migration.ModelCopier;

import java.util.ArrayList;
import java.util.Collection;

import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;

/**
 * This class handles forward migrations of the MacroLibrary model from V0.
 */
public class MacroLibraryForwardMigrator extends AbstractModelMigrator {	
	
	
	public MacroLibraryForwardMigrator(MigratorContext context) {
		// The context supplies both the current (V0) packages and the forward packages;
		// migrateModel reads both sides from it.
		_context = context;
	}	
	
	@Override
	public void migrateModel(boolean forward, EObject oldMigrateData, final String outputFileFullName) throws MigrationException {
		
		EObject migrateData = null;
		_migrateData = oldMigrateData;
		ModelCopier copier = new ModelCopier();
		EPackage copierDestinationPackage;
		EPackage ruleSetDestinationPackage;
		Collection<EPackage> destinationPackages = null;		
		
		// Both the common enum package and the MacroLibrary package are destinations, so copied
		// objects can be created from either forward package.
		if (forward) {
			ruleSetDestinationPackage = _context.getForwardPackage();
			copierDestinationPackage = _context.getForwardCommonEnumPackage();
			destinationPackages = new ArrayList<>();
			destinationPackages.add(copierDestinationPackage);
			destinationPackages.add(ruleSetDestinationPackage);
			copier.setDestinationPackages(destinationPackages);			
		}
		else {
			// V0 is the oldest version, so there is nothing to migrate down to, and nothing has
			// been copied or written yet when this is thrown.
			throw new MigrationException("Cannot perform a reverse migration from V0!");
		}
		
		EPackage currentMacroLibraryPackage = _context.getCurrentPackage();
		// The track calls come before copy, and the rules read getTrackedOwners only after copy,
		// so this order must be kept.
		preMigrateForward(currentMacroLibraryPackage, _context.getCurrentCommonEnumPackage(), copier);
		
		// The returned copy is the root written out at the end; the V0 model itself stays as it
		// was.
		migrateData = copier.copy(_migrateData);
		
		// Copy the references between the copied objects
		copier.copyReferences();			
		// The rules run after copyReferences because they read and change copied objects, such as
		// the copy's access object.
		migrateForward(currentMacroLibraryPackage, ruleSetDestinationPackage, copier);
		
		persistModelData(outputFileFullName, migrateData);
	}

	/**
	 * Registers the V0 features whose owners the migration rules later look up; all of them are
	 * resolved by name from the V0 MacroLibrary package.
	 */
	private void preMigrateForward(EPackage currentMacroLibraryPackage, EPackage commonEnumLibraryPackage, 
			ModelCopier copier) {
		
		EClass macroLibraryClass = (EClass) currentMacroLibraryPackage.getEClassifier("MacroLibrary");
		EClass macroDataClass = (EClass) currentMacroLibraryPackage.getEClassifier("MacroData");
				
		EStructuralFeature modifiedFeature = macroDataClass.getEStructuralFeature("modified");
		EStructuralFeature accessFeature = macroDataClass.getEStructuralFeature("access");
		EStructuralFeature hardwareSupportedFeature = macroDataClass.getEStructuralFeature("hardwareSupported");
		EStructuralFeature crcFeature = macroLibraryClass.getEStructuralFeature("crc");
		EStructuralFeature createdFeature = macroDataClass.getEStructuralFeature("created");
		EStructuralFeature minimumMacroVersionSupportedFeature = macroDataClass.getEStructuralFeature("minimumMacroVersionSupported");		
		EStructuralFeature hardwareTypeFeature = 
				((EClass) currentMacroLibraryPackage.getEClassifier("HardwareConfiguration")).getEStructuralFeature("hardwareType");
		
		copier.track(modifiedFeature);
		copier.track(hardwareSupportedFeature);
		copier.track(accessFeature);
		copier.track(crcFeature);
		copier.track(createdFeature);
		copier.track(minimumMacroVersionSupportedFeature);
		copier.track(hardwareTypeFeature);			
	}

	/**
	 * The actual migration rules, performed using the already created copier
	 * 
	 * @param currentMacroLibraryPackage
	 * @param forwardPackage
	 * @param copier
	 */
	private void migrateForward(EPackage currentMacroLibraryPackage, EPackage forwardPackage, ModelCopier copier) {
		
		// Get classes of current metamodel
		EClass currentMacroDataClass = (EClass) currentMacroLibraryPackage.getEClassifier("MacroData");
				
		// Get classes of target metamodel
		EClass forwardMacroDataClass = (EClass) forwardPackage.getEClassifier("MacroData");	
		EClass forwardMacroAccessTypeClass = (EClass) forwardPackage.getEClassifier("MacroAccessType");
		
		EStructuralFeature createdFeature = currentMacroDataClass.getEStructuralFeature("created");
		
		// The V0 created value becomes the forward modified value, e.g. a MacroData created with
		// value X gets modified X in its copy.
		insertFeature(copier, createdFeature, forwardMacroDataClass.getEStructuralFeature("modified"));
		// The owners of created serve as the set of MacroData copies that receive the default
		// pilzMacro literal.
		insertPilzMacroValue(copier, createdFeature, forwardMacroDataClass.getEStructuralFeature("pilzMacro"));
		
		// hardwareSupported is carried over into minimumSupportedBaseModuleVersion through the
		// inherited migrateFeature.
		migrateFeature(copier, currentMacroDataClass.getEStructuralFeature("hardwareSupported"), 
				forwardMacroDataClass.getEStructuralFeature("minimumSupportedBaseModuleVersion"));
		
		EStructuralFeature hardwareTypeFeature = 
				((EClass) currentMacroLibraryPackage.getEClassifier("HardwareConfiguration")).getEStructuralFeature("hardwareType");
		migrateHardwareType(copier, hardwareTypeFeature);		
		
		EStructuralFeature oldAccessFeature = currentMacroDataClass.getEStructuralFeature("access");
		
		EStructuralFeature newAccessFeature = forwardMacroDataClass.getEStructuralFeature("access");
		
		// The access rule runs last, after the other MacroData rules.
		migrateFeatureForMacroAccessType(copier, oldAccessFeature, newAccessFeature, forwardMacroAccessTypeClass);
	}	

	/**
	 * Converts the V0 string hardware type into a byte code on each copied owner.
	 */
	private void migrateHardwareType(ModelCopier copier, EStructuralFeature hardwareTypeFeature) {
		EObject originalTrackedObject = null;
		BaseModuleType newEnumValue = null;
		EObject migratedTrackedObject = null;
		Byte newByteEnumValue = null;
		
		for (Object ao : copier.getTrackedOwners(hardwareTypeFeature)) {
			originalTrackedObject = (EObject) ao;
			migratedTrackedObject = copier.getCopiedObject(originalTrackedObject);
			// The V0 value is a full module type name, mapped to a BaseModuleType; a name with no
			// match yields null.
			newEnumValue = BaseModuleType.fromModuleTypeFullName((String) originalTrackedObject.eGet(hardwareTypeFeature));
			newByteEnumValue = null;
			if (newEnumValue != null) {
				// The base value is narrowed to a byte, so a value above 127 wraps, e.g. 200
				// becomes -56.
				newByteEnumValue = (byte) newEnumValue.getBaseValue();
			}			
			// The feature is looked up by name on the copy's own class, because the copy belongs
			// to the forward metamodel; an unmatched name stores null.
			migratedTrackedObject.eSet(migratedTrackedObject.eClass().getEStructuralFeature("hardwareType"), newByteEnumValue);
		}
		
	}

	/**
	 * Copy the value of the old feature of each tracked owner to a new feature of its copy
	 * @param copier - with this copier we have the copies of the old and new objects
	 * @param oldFeature - the tracked feature of the old model
	 * @param newFeature - the new feature
	 */
	private void insertFeature(final ModelCopier copier, final EStructuralFeature oldFeature, final EStructuralFeature newFeature) {
		EObject trackedObject;
		EObject newTrackedObject;
		// Only owners of the tracked old feature are visited, and owners without a copy are
		// skipped.
		for (final Object ao : copier.getTrackedOwners(oldFeature)) {
			trackedObject = (EObject) ao;
			newTrackedObject = copier.getCopiedObject(trackedObject);
			
			if (newTrackedObject != null) {
				// The raw V0 value is stored unchanged, so the old and new feature types must
				// accept the same value.
				newTrackedObject.eSet(newFeature, trackedObject.eGet(oldFeature));
			}				
		}
	}
	
	/**
	 * Set the copy of the object referenced by the old feature on the new feature of the copied owner
	 * @param copier - with this copier we have the copies of the old and new objects
	 * @param oldFeature - the tracked reference of the old model
	 * @param newFeature - the new feature
	 */
	private void migrateHardwareConfigurationAttribute(final ModelCopier copier, final EStructuralFeature oldFeature, final EStructuralFeature newFeature) {
		
		EObject trackedObject;
		EObject newTrackedObject;
		EObject newHardwareConfigurationObject;
		for (final Object ao : copier.getTrackedOwners(oldFeature)) {
			trackedObject = (EObject) ao;
			newTrackedObject = copier.getCopiedObject(trackedObject);
			newHardwareConfigurationObject = copier.getCopiedObject((EObject) trackedObject.eGet(oldFeature));
			
			if (newTrackedObject != null && newTrackedObject instanceof DynamicEObjectImpl) {
				newTrackedObject.eSet(newFeature, newHardwareConfigurationObject);
			}			
		}		
	}	
	
	/**
	 * Set the pilzMacro feature of each copied owner to NON_PILZ
	 * @param copier - with this copier we have the copies of the old and new objects
	 * @param createdFeature - the tracked feature whose owners are migrated
	 * @param pilzMacroFeature - the new feature
	 */
	private void insertPilzMacroValue(final ModelCopier copier, final EStructuralFeature createdFeature, 
			final EStructuralFeature pilzMacroFeature) {
		
		EObject trackedObject;
		EObject newTrackedObject;
		// Every copied owner gets the same value, whatever its V0 data.
		for (final Object ao : copier.getTrackedOwners(createdFeature)) {
			trackedObject = (EObject) ao;
			newTrackedObject = copier.getCopiedObject(trackedObject);
			
			if (newTrackedObject != null) {				
				// The value is built from the literal NON_PILZ by the factory of the package that
				// defines the attribute's data type, so that literal must exist in the forward
				// type.
				newTrackedObject.eSet(pilzMacroFeature,
						((EAttribute)pilzMacroFeature)
							.getEAttributeType().getEPackage().getEFactoryInstance()
							.createFromString((EDataType)pilzMacroFeature.getEType(), "NON_PILZ"));
			}				
		}
	}
	
	
	private void migrateFeatureForMacroAccessType(ModelCopier copier, EStructuralFeature oldFeature, EStructuralFeature newFeature,
			EClass forwardMacroAccessTypeClass) {
		
		EObject trackedObject;
		EObject newTrackedObject;
		for (final Object ao : copier.getTrackedOwners(oldFeature)) {
			trackedObject = (EObject) ao;
			newTrackedObject = copier.getCopiedObject(trackedObject);
			
			Object oldAccessObject = trackedObject.eGet(oldFeature);
			EStructuralFeature oldCrcFeature = ((DynamicEObjectImpl)oldAccessObject).eClass().getEStructuralFeature("crc");
			Object oldCRCValue = ((DynamicEObjectImpl)oldAccessObject).eGet(oldCrcFeature);
			
			EStructuralFeature oldCopyrightFeature = ((DynamicEObjectImpl)oldAccessObject).eClass().getEStructuralFeature("copyright");
			Object oldCopyrightValue = ((DynamicEObjectImpl)oldAccessObject).eGet(oldCopyrightFeature);
						
			// The single V0 crc is written both as the last-modified and as the creation safe CRC,
			// so after migration both hold the same value.
			EStructuralFeature newLastModifiedCRCFeature = forwardMacroAccessTypeClass.getEStructuralFeature("lastModifiedSafeCRC");
			EStructuralFeature newCreationCRCFeature = forwardMacroAccessTypeClass.getEStructuralFeature("creationSafeCRC");
			EStructuralFeature newCopyrightFeature = forwardMacroAccessTypeClass.getEStructuralFeature("copyright");
						
			// The new access object comes from the copy made by copier.copy, so this rule depends
			// on copying having happened first.
			Object newAccessObject = newTrackedObject.eGet(newFeature);
			
				((DynamicEObjectImpl)newAccessObject).eSet(newLastModifiedCRCFeature, oldCRCValue);
				((DynamicEObjectImpl)newAccessObject).eSet(newCreationCRCFeature, oldCRCValue);
				((DynamicEObjectImpl)newAccessObject).eSet(newCopyrightFeature, oldCopyrightValue);
				
			// The same access object is set back on its owner after its fields have been filled
			// in.
			newTrackedObject.eSet(newFeature, newAccessObject);
		}		
		
	}
}
