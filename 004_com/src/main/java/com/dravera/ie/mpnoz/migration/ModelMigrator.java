package com.dravera.ie.mpnoz.migration;

import com.dravera.ie.mpnoz.migration.macro.MacroLibraryBackwardMigrator;
import com.dravera.ie.mpnoz.migration.macro.MacroLibraryForwardMigrator;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import lombok.SneakyThrows;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.emf.ecore.xmi.impl.XMIResourceFactoryImpl;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Drives file migrations between model versions. Each version step is one migrateFile call, and
 * every call reloads the metamodel packages from scratch.
 */
public final class ModelMigrator {
    
    private final static Logger logger = LoggerFactory.getLogger(ModelMigrator.class);
    
    /**
     * Keyed by migrator class. initContexts replaces it on every migrateFile call.
     */
    private static Map<Class, MigratorContext> contexts;
	
	/**
	 * These paths are appended directly to the user.dir value, so each relative path must begin
	 * with a separator.
	 */
	public static final String MODEL_V0_RELATIVE = "\\EmfModelDefinition\\V0_Model\\PNOZMultiV1.0.0.ecore";
	public static final String MODEL_V1_RELATIVE = "\\EmfModelDefinition\\V1_Model\\PNOZMultiV3.0.0.ecore";
	
	public static final String COMMON_ENUM_MODEL_V0_RELATIVE = "\\EmfModelDefinition\\V0_Model\\commonEnumLibrary.ecore";
	public static final String COMMON_ENUM_MODEL_V1_RELATIVE = "\\EmfModelDefinition\\V1_Model\\commonEnumLibrary_V3.ecore";
	
	/**
	 * Replaced on every migrateFile call. loadResource passes it to every data load.
	 */
	private static Map<Object, Object> loadOptions; 
	
	/**
	 * Bound of the step loops in migrate. Forward steps run below it, and backward steps start at
	 * it.
	 */
	public static final int LATEST_MODEL_VERSION = 3;
	
	/**
	 * Migrate a file from one model version to another
	 * 
	 * @param fileFullName - the full path of the file to be migrated
	 * @param startVersion - the PNOZ Multi version from which the migration should be started
	 * @param forward - migrate up(true) or down(false) in versions
	 * @param targetFileFullName - the full path of the file the migrated model is written to
	 */
	@SneakyThrows
	private static void migrateFile(final String fileFullName, int startVersion, 
			boolean forward, final String targetFileFullName) {
				
		// loadResource only logs load failures, so a missing path is rejected here with a clear
		// message.
		if (!new File(fileFullName).exists()) {
			throw new MigrationException("Migration file not found at: " + fileFullName);
		}
		
		// Each step gets new resource sets and packages. Nothing loaded in an earlier step is
		// reused.
		initContexts();
		
		AbstractModelMigrator newMigrator = null;
		Resource oldResource = null;
		
		loadOptions = new HashMap<>();
		loadOptions.put(XMLResource.OPTION_ENCODING,  "UTF-16");
		
		// Versions 1 and 2 both use the forward migrator, and 3 uses the backward one. Any other
		// value fails before anything is loaded. The forward flag is passed on separately.
		switch (startVersion) {
		case 1:
			newMigrator = new MacroLibraryForwardMigrator(contexts.get(MacroLibraryForwardMigrator.class));
			break;
		case 2:
			newMigrator = new MacroLibraryForwardMigrator(contexts.get(MacroLibraryForwardMigrator.class));
			break;
		case 3:
			newMigrator = new MacroLibraryBackwardMigrator(contexts.get(MacroLibraryBackwardMigrator.class));
			break;
		default:
			throw new MigrationException("Cannot create Model Migrator - Unknown version!");
		}
		
		// The data is loaded into the migrator's resource set, whose package registry loadPackage
		// filled, so it resolves against those packages.
		oldResource = loadResource(fileFullName, newMigrator.getMigratorContext().getResourceSet());
		
		// A failed load leaves the resource empty instead of throwing, so emptiness is the failure
		// check.
		if (oldResource.getContents().isEmpty()) {
			throw new MigrationException("Failed to load file for migration: " + fileFullName);
		}		
		
		// Only the first root object is migrated.
		newMigrator.migrateModel(forward, oldResource.getContents().get(0), targetFileFullName);
	}	
	
	/**
	 * Migrate a file step by step through all model versions between the start version and the latest version
	 * 
	 * @param fileFullPathName - the full path of the file to be migrated
	 * @param startVersion - the PNOZ Multi version from which the migration should be started
	 * @param forward - migrate up(true) or down(false) in versions
	 * @param targetFileFullName - the full path of the file the migrated model is written to;
	 * every step after the first one migrates this file
	 */	
	public static void migrate(String fileFullPathName, int startVersion, boolean forward, final String targetFileFullName)
			throws MigrationException {
		
		// The first step reads the source file, and each later step reads and overwrites the
		// target. Forward from 1: step 1 reads the source and writes the target, then step 2
		// rewrites the target. Forward from 3 or higher runs no step and writes nothing. Backward
		// from 2 runs only step 3.
		boolean isOldMigrationFile = true;
		
		if (forward) {
			for (int i = startVersion; i < LATEST_MODEL_VERSION; ++i) {
				if (isOldMigrationFile) {
					migrateFile(fileFullPathName, i, forward, targetFileFullName);
					isOldMigrationFile = false;
				}
				else {
					migrateFile(targetFileFullName, i, forward, targetFileFullName);
				}			
			}			
		}
		else {
			for (int i = LATEST_MODEL_VERSION; i > startVersion; --i) {
				if (isOldMigrationFile) {
					migrateFile(fileFullPathName, i, forward, targetFileFullName);
					isOldMigrationFile = false;
				}
				else {
					migrateFile(targetFileFullName, i, forward, targetFileFullName);
				}
			}			
		}		
		
		// Clear the package registries of the migration resource sets
		clearPackageRegistries();	
	}

    /**
     * Clear the package registries of all resource sets
     */
    public static void clearPackageRegistries() {
        MigratorContext context = null;
        if (contexts == null) {
            return;
        }
        for (MigratorContext c : contexts.values()) {
            context = c;
            context.getResourceSet().getPackageRegistry().clear();
        }
    }	
	
	/**
	 * Loads the corresponding resource with the default options and catches possible exceptions
	 * @param fileFullPathName - the full path of the file to load
	 * @param resourceSet - the resource set in which the resource is created
	 * @return the loaded resource
	 */
	public static Resource loadResource(final String fileFullPathName, final ResourceSet resourceSet) {
		Resource resource = null;
				
		// The path is turned into a file URI, so it is taken as a local file path.
		resource = resourceSet.createResource(URI.createFileURI(fileFullPathName));
		// Load errors are logged, not rethrown. Callers get the resource back and must check its
		// contents.
		try {
			resource.load(loadOptions);
		} catch (final Exception e) {			
			logger.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), "Failed to load EMF Resource: " + fileFullPathName, e);
		}
		
		return resource;
	}
	
	/**
	 * Initializes the resource sets and migrator contexts used for migrations
	 */
	private static void initContexts() {
		
		contexts = new HashMap<Class, MigratorContext>();
		
		ResourceSet forwardResourceSet = null;
		EPackage forwardTemplate = null;
		EPackage forwardCommonEnumTemplate = null;
		
		ResourceSet backwardResourceSet = null;
		EPackage backwardTemplate = null;
		EPackage backwardCommonEnumTemplate = null;
		
		forwardResourceSet = new ResourceSetImpl();
		// "*" maps every file extension to the XMI factory, so .ecore files and data files both
		// parse as XMI.
		forwardResourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap().put("*", new XMIResourceFactoryImpl());
		
		String userDir = System.getProperty("user.dir");
		
		// V0 packages go into the forward set and V1 packages into the backward set. loadPackage
		// also registers each one in that set.
		forwardTemplate = loadPackage(forwardResourceSet, userDir + MODEL_V0_RELATIVE);
		forwardCommonEnumTemplate = loadPackage(forwardResourceSet, userDir + COMMON_ENUM_MODEL_V0_RELATIVE);
		
		backwardResourceSet = new ResourceSetImpl();
		backwardResourceSet.getResourceFactoryRegistry().getExtensionToFactoryMap().put("*", new XMIResourceFactoryImpl());
		
		backwardTemplate = loadPackage(backwardResourceSet, userDir + MODEL_V1_RELATIVE);
		backwardCommonEnumTemplate = loadPackage(backwardResourceSet, userDir + COMMON_ENUM_MODEL_V1_RELATIVE);
		
		// Both contexts are built from the same packages and resource sets with the argument
		// positions swapped. Each is stored under the migrator class that migrateFile looks up.
		MigratorContext forwardMigratorContext = new MigratorContext(null, forwardTemplate, backwardTemplate, 
				forwardResourceSet, backwardResourceSet, forwardCommonEnumTemplate, null, backwardCommonEnumTemplate);
		contexts.put(MacroLibraryForwardMigrator.class, forwardMigratorContext);
				
		MigratorContext backwardMigratorContext = new MigratorContext(forwardTemplate, backwardTemplate, null, 
				backwardResourceSet, forwardResourceSet, backwardCommonEnumTemplate, forwardCommonEnumTemplate, null);
		contexts.put(MacroLibraryBackwardMigrator.class, backwardMigratorContext);
	}

	/**
	 * Loads the package from the specified Ecore path into the resource set and registers it
	 * in the package registry of that resource set
	 * 
	 * @param resourceSet - the resource set to which to add the loaded package
	 * @param fileFullName - the full path of the Ecore file
	 * @return the loaded package
	 */
	protected static EPackage loadPackage(ResourceSet resourceSet, final String fileFullName) {
				
		final EPackage ep = loadPackageFromPath(fileFullName, resourceSet);
		// Registered under its namespace URI, so loaded data that names this namespace resolves to
		// this package.
		resourceSet.getPackageRegistry().put(ep.getNsURI(), ep);
		return ep;
    }
    
    /**
     * Loads an Ecore file representing an EMF Model into a ResourceSet
     * @param fullFileName - the full path of the Ecore file
     * @param resourceSet - the resource set to load into
     * @return the EPackage loaded from the Ecore file
     */
    protected static EPackage loadPackageFromPath(final String fullFileName, final ResourceSet resourceSet){
        final URI modelURI = URI.createFileURI(fullFileName);
        return loadPackageFromUri(modelURI, resourceSet);
    }

    /**
     * Loads an Ecore file representing an EMF Model into a ResourceSet
     * @param uri - the URI of the Ecore file
     * @param resourceSet - the resource set to load into
     * @return the EPackage loaded from the URI
     */
        protected static EPackage loadPackageFromUri(final URI uri, final ResourceSet resourceSet) {
                // Loads on demand. A failed load here throws, unlike loadResource, which only
                // logs.
                final Resource resource = resourceSet.getResource(uri, true);
                // The first root of the Ecore file is taken to be its EPackage.
                return (EPackage) resource.getContents().get(0);
        }

	
}
