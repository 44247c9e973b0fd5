package com.dravera.ie.mpnoz.migration;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import lombok.SneakyThrows;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.impl.DynamicEObjectImpl;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.emf.ecore.xmi.impl.XMLResourceImpl;

/**
 * <p>Provides an abstract implementation of common functions of all migrating classes.</p>
 */
public abstract class AbstractModelMigrator {

    protected EObject _migrateData = null;

    protected static final String HARDWARE_SUPPORTED_TAG = "<hardwareSupported ";

    protected static final String XSI_TYPE_HARDWARE_CONFIG = "xsi:type=\"pnozmulti_library:HardwareConfiguration\"";

    protected MigratorContext _context;

    protected final Map<Object, Object> _options = new HashMap<Object, Object>();

    protected static final String NON_PILZ_VALUE = "NON_PILZ";

    public AbstractModelMigrator() {
        super();

        // Every save in persistModelData uses these options, so migrated files are always written
        // as UTF-16.
        _options.put(XMLResource.OPTION_ENCODING, "UTF-16");
        // Default content, such as attributes equal to their default value, is kept in the saved
        // file.
        _options.put(XMLResource.OPTION_KEEP_DEFAULT_CONTENT, Boolean.TRUE);
    }

    /**
     * Forward and Backward migration operations
     * 
     * @param autoMergeData
     *            : whether the data shall be merged automatically
     * @param data
     *            : the data to migrate
     * @param fileName
     *            : the filename where the migrated data shall be persisted
     * 
     * @throws MigrationException
     *             when something went wrong...
     */
    public abstract void migrateModel(final boolean autoMergeData,
            final EObject data, final String fileName)
            throws MigrationException;

    /**
     * Method to persist the migrated data to XMI.
     * 
     * @param filename
     *            : the filename where we would like to persist the migrated model data.
     * @param rootNode
     *            : the root node of the model data to migrate.
     */
    @SneakyThrows
    protected void persistModelData(final String filename, EObject rootNode) {
        // Get the model in the resource to return the data to.
        URI fileURI = URI.createFileURI(filename);
        // A fresh resource is created per call. Adding the root to its contents takes it out of
        // any resource that held it before.
        Resource resource = new XMLResourceImpl(fileURI);
        resource.getContents().add(rootNode);

        try {
            resource.save(_options);
        } catch (final Exception ex) {
            // MigrationException is checked but undeclared here; @SneakyThrows rethrows it
            // unchanged to the caller.
            throw new MigrationException(
                    "Failed to persist the migrated model data!: "
                            + ex.getLocalizedMessage(), ex);
        }
    }

    /**
     * @return the migrator context
     */
    public MigratorContext getMigratorContext() {
        return _context;
    }

    /**
     * Sets the copied value of a tracked feature on the copy of each of its owners.
     * 
     * @param migrationCopier
     *            the copier that tracked the feature
     * @param currentForwardFeature
     *            the tracked source feature
     * @param nextForwardFeature
     *            the feature to set on the copied owners
     */
    protected void migrateFeature(final ModelCopier migrationCopier,
            final EStructuralFeature currentForwardFeature,
            final EStructuralFeature nextForwardFeature) {
        // Null unless currentForwardFeature was passed to track() before copying, so tracking must
        // come first.
        final Collection<EObject> owners = migrationCopier
                .getTrackedOwners(currentForwardFeature);
        for (final EObject owner : owners) {
            final EObject transformedOwner = migrationCopier
                    .getCopiedObject(owner);
            // The cast requires a single-valued reference feature. The value is null when the
            // reference is unset or its target was never copied, and that null is then written.
            final EObject transformedValue = migrationCopier
                    .getCopiedObject((EObject) owner.eGet(currentForwardFeature));
            // Owners whose copy was never created, or is not dynamic, are skipped.
            if (transformedOwner == null
                    || !(transformedOwner instanceof DynamicEObjectImpl)) {
                // No dynamic copy exists for this owner
                continue;
            }
            transformedOwner.eSet(nextForwardFeature, transformedValue);
        }
    }

}
