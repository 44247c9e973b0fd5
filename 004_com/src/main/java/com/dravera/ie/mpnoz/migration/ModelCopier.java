package com.dravera.ie.mpnoz.migration;

import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import lombok.SneakyThrows;

import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.ecore.EAttribute;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.EClassifier;
import org.eclipse.emf.ecore.EDataType;
import org.eclipse.emf.ecore.EEnum;
import org.eclipse.emf.ecore.EFactory;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.EPackage;
import org.eclipse.emf.ecore.EReference;
import org.eclipse.emf.ecore.EStructuralFeature;
import org.eclipse.emf.ecore.EcorePackage;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.emf.ecore.util.ExtendedMetaData;
import org.eclipse.emf.ecore.util.FeatureMap;
import org.eclipse.emf.ecore.util.FeatureMapUtil;
import org.eclipse.emf.ecore.util.InternalEList;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * Copies model objects into the matching classes of the destination packages.
 */
@SuppressWarnings("all")
public class ModelCopier {
    /**
     * Copies one model into another. Call setDestinationPackages, then optionally track() and
     * setProxyHandler(), then copy() every root, and call copyReferences() last.
     */
    private static final Logger LOGGER = LoggerFactory.getLogger(ModelCopier.class);

    private Collection<EPackage> _destinationPackages;

    private static final long serialVersionUID = 1L;

    /**
     * Maps each tracked source feature to the source owners met during copy(), in copy order. Only
     * features registered through track() are keys.
     */
    private final Map<EStructuralFeature, List<EObject>> _trackedFeatures;

    /**
     * Source EClass to target EClass; the first registered target for a source is kept.
     */
    private final Map<EClass, EClass> _cachedClassMap;

    /**
     * Flag indicating whether proxies should be resolved during the copying process.
     */
    private final boolean _resolveProxies = true;

    private ProxyHandler _proxyHandler;

    /**
     * The copy map used by the copier to correlate originals to their copies.
     */
    private final Map<EObject, EObject> _copyMap = new HashMap<EObject, EObject>();

    public ModelCopier() {
        _trackedFeatures = new HashMap<EStructuralFeature, List<EObject>>();
        _cachedClassMap = new HashMap<EClass, EClass>();
    }

    /**
     * Copies all of the objects in the collection,
     * but only if the corresponding {@link #getCopiedObject(EObject) objects} haven't already been copied.
     * A collection is returned containing the corresponding copies,
     * where the iteration order is the same as the one for the original objects.
     * @param eObjects the collection of objects to be copied.
     * @return a collection of the copies.
     * @see #getCopiedObject(EObject)
     * @see #copy(EObject)
     */
    private <T> Collection<T> copyAll(final Collection<? extends T> eObjects) {
        // Null elements stay as null; a non-null element without a copy is left out, so the result
        // can be shorter than the input.
        final Collection<T> result = new ArrayList<T>(eObjects.size());
        for (final T eObject : eObjects) {
            @SuppressWarnings("unchecked")
            final T copyEObject = (T) copy((EObject) eObject);
            if (eObject != null && copyEObject == null) {
                continue;
            }
            result.add(copyEObject);
        }

        return result;
    }

    /**
     * Creates an instance of the appropriate class for the given
     * object.
     */
    protected EObject createCopy(final EObject eObject) {
        // Without a target class no copy is made. copy() still records the null, so the object is
        // not retried.
        EClass target = getTarget(eObject.eClass());
        final EObject eCopyObject;
        if (target == null) {
            eCopyObject = null;
        } else {
            eCopyObject = EcoreUtil.create(target);
        }
        return eCopyObject;
    }

    public void registerPotentialEClassTarget(final EClass source, final EClass target) {
        if (isTargetClassMatch(source, target)) {

            // First registration wins; later candidates for the same source are ignored.
            if (!_cachedClassMap.containsKey(source)) {
                _cachedClassMap.put(source, target);
            }
        }
    }

    /**
     * @param eClassSource
     *            EClass
     * @param eClassTarget
     *            EClass
     * @return true if the source EClass and the target EClass have the same Nsuri and name
     */
    protected boolean isTargetClassMatch(final EClass eClassSource,
            final EClass eClassTarget) {
        if (eClassSource == null || eClassTarget == null) {
            return false;
        }
        EPackage ePackageSource = eClassSource.getEPackage();
        EPackage ePackageTarget = eClassTarget.getEPackage();
        // A match needs both the same nsURI and the same class name. For example, "MacroLibrary"
        // only maps to a "MacroLibrary" in a package with the source's nsURI.
        return ePackageSource.getNsURI().equals(ePackageTarget.getNsURI())
                && eClassSource.getName().equals(eClassTarget.getName());
    }

    public EClass getTarget(final EClass eClassSource) {
        EClass eClassTarget = _cachedClassMap.get(eClassSource);
        if (eClassTarget == null) {

            // Requires setDestinationPackages; packages are searched in collection order, and the
            // first match is cached and returned.
            for (final EPackage ePackage : _destinationPackages) {
                final EClassifier eClassifier = ePackage
                        .getEClassifier(eClassSource.getName());
                if (eClassifier != null && eClassifier instanceof EClass) {
                    eClassTarget = (EClass) eClassifier;
                    if (isTargetClassMatch(eClassSource, eClassTarget)) {
                        registerPotentialEClassTarget(eClassSource, eClassTarget);
                        return eClassTarget;
                    }
                }
            }
            return null;
        }

        return eClassTarget;
    }

    protected void copyContainment(final EReference eReference, final EObject eObject,
            final EReference eFeatureCopy, final EObject eObjectCopy) {
        // With no target feature or no copy, children are still copied so they enter the copy map
        // and tracked lists, but nothing is attached.
        boolean resolve = (eFeatureCopy == null || eObjectCopy == null);
        if (eObject.eIsSet(eReference)) {
            if (eReference.isMany()) {
                @SuppressWarnings("unchecked")
                List<EObject> source = (List<EObject>) eObject.eGet(eReference);
                List<EObject> target = null;
                if (!resolve) {
                    @SuppressWarnings("unchecked")
                    List<EObject> value = (List<EObject>) eObjectCopy.eGet(eFeatureCopy);
                    target = value;
                }

                if (source.isEmpty()) {
                    if (!resolve) {
                        target.clear();
                    }
                } else {
                    // Children without a copy are dropped, so the target list can hold fewer items
                    // than the source.
                    Collection<EObject> copies = copyAll(source);
                    if (!resolve) {
                        if (target instanceof BasicEList<?>) {
                            @SuppressWarnings("unchecked")
                            BasicEList<EObject> basicEList = (BasicEList<EObject>) target;
                            // Each child appears once under one container, so its copy is unique.
                            // addAllUnique skips the per-element duplicate search.
                            basicEList.addAllUnique(copies);
                        } else {
                            target.addAll(copies);
                        }
                    }
                }
            } else {
                EObject value = (EObject) eObject.eGet(eReference);
                EObject eCopy = copy(value);
                // A null source value clears the target. A value that could not be copied leaves
                // the target as it was.
                if (!resolve && (value == null || eCopy != null)) {
                    eObjectCopy.eSet(eFeatureCopy, eCopy);
                }
            }
        }
    }

    public int myeDerivedStructuralFeatureID(final int featureID, final Class<?> baseClass) {
        return featureID;
    }

    protected int myeStaticFeatureCount() {
        return EcorePackage.eINSTANCE.getEObject().getFeatureCount();
    }

    /**
     * Returns whether the feature is set in the given instance.
     */
    public boolean myeOpenIsSet(EStructuralFeature eStructuralFeature, final EObject eObject) {
        // Only features affiliated with a feature-map group are supported; any other feature gets
        // IllegalArgumentException.
        final EClass eClass = eObject.eClass();
        EStructuralFeature eGroupFeature = ExtendedMetaData.INSTANCE
                .getAffiliation(eClass, eStructuralFeature);
        if (eGroupFeature != null) {
            if (!FeatureMapUtil.isFeatureMap(eGroupFeature)) {
                // An affiliation that is not itself a feature map is replaced by its group, which
                // holds the values.
                eGroupFeature = ExtendedMetaData.INSTANCE.getGroup(eGroupFeature);
            }
            FeatureMap.Internal eFeatureMap = (FeatureMap.Internal) eObject.eGet(eGroupFeature);
            return eFeatureMap.isSet(eStructuralFeature);
        }
        throw new IllegalArgumentException("The feature '"
                + (eStructuralFeature).getName() + "' is not a valid feature");
    }

    /**
     * Updates the eFeatureCopy attribute of eObjectCopy with the transformed value of the eAttribute
     * attribute of eObject.
     * 
     * @param eAttribute
     *            : the source attribute
     * @param eObject
     *            : the source feature object
     * @param eFeatureCopy
     *            : the target feature
     * @param eObjectCopy
     *            : the target copy
     */
    @SneakyThrows
    protected void copyAttribute(final EAttribute eAttribute, final EObject eObject,
            final EAttribute eFeatureCopy, final EObject eObjectCopy) {

        // Nothing to write when the target class lacks this attribute or no copy exists.
        if (eFeatureCopy == null || eObjectCopy == null) {
            return;
        }

        if (eObject.eIsSet(eAttribute)) {
            if (FeatureMapUtil.isFeatureMap(eAttribute)) {
                throw new MigrationException(
                        "FeatureMaps not supported by migration copier: " + eAttribute);
            } else if (eAttribute.isMany()) {
                @SuppressWarnings("unchecked")
                List<Object> source = (List<Object>) eObject.eGet(eAttribute);
                @SuppressWarnings("unchecked")
                List<Object> target = (List<Object>) eObjectCopy.eGet(eFeatureCopy);
                if (source.isEmpty()) {
                    target.clear();
                } else {
                    // Values are appended; a freshly created copy starts with an empty list.
                    for (Object object : source) {
                        object = transformValue(object, eAttribute, eFeatureCopy);
                        // An element the target list rejects is logged and skipped; the remaining
                        // elements are still copied.
                        try {
                            target.add(object);
                        } catch (ArrayStoreException ex) {
                            LOGGER.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),
                                    ex.getMessage(), ex);
                            LOGGER.warn(ex.getMessage());
                        }
                    }
                }
            } else {
                Object eGet = eObject.eGet(eAttribute);
                eGet = transformValue(eGet, eAttribute, eFeatureCopy);
                try {
                    eObjectCopy.eSet(eFeatureCopy, eGet);
                } catch (ClassCastException ex) {
                    // On a type mismatch the target falls back to its own default instead of
                    // failing the copy.
                    LOGGER.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),
                            ex.getMessage(), ex);
                    eObjectCopy.eUnset(eFeatureCopy);
                }
            }
        } else {
            // Unset source attributes still read as their default. If the defaults differ, for
            // example source "1" and target "0", the copy would otherwise read 0 where the source
            // read 1.
            if (!eAttribute.isMany() && !eFeatureCopy.isMany()
                    && !haveSameDefaultLiteral(eAttribute, eFeatureCopy)) {
                Object eGet = eObject.eGet(eAttribute);
                if (eGet != null) {
                    eGet = transformValue(eGet, eAttribute, eFeatureCopy);
                    // The default values differ, so the source default is copied explicitly
                    try {
                        eObjectCopy.eSet(eFeatureCopy, eGet);
                    } catch (ClassCastException ex) {
                        LOGGER.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),
                                ex.getMessage(), ex);
                        eObjectCopy.eUnset(eFeatureCopy);
                    }
                }
            }
        }
    }

    /**
     * @param eAttribute the source attribute
     * @param eFeatureCopy the target attribute
     * @return true if both attributes have the same default value literal
     */
    public static boolean haveSameDefaultLiteral(final EAttribute eAttribute,
            final EAttribute eFeatureCopy) {
        final String defaultValueLiteral = eAttribute.getDefaultValueLiteral();
        final String defaultValueLiteral2 = eFeatureCopy.getDefaultValueLiteral();
        // Two absent literals count as the same default.
        return (defaultValueLiteral == null) ? (defaultValueLiteral2 == null)
                : defaultValueLiteral
                .equals(defaultValueLiteral2);
    }

    /**
     * Iterates over the non contained {@link EReference EReferences} of each copied {@link EObject object}
     * and populates them in the copies.
     * 
     * @see #getTarget(EStructuralFeature, EClass)
     */
    @SneakyThrows
    public void copyReferences() {
        // Must run after every copy() call, because references can only point to copies that
        // already exist in the map.
        for (Map.Entry<EObject, EObject> entry : _copyMap.entrySet()) {
            EObject eObject = entry.getKey();
            EObject copyEObject = entry.getValue();
            EClass eClass = eObject.eClass();

            int size = eClass.getFeatureCount();
            for (int i = 0; i < size; ++i) {
                EStructuralFeature eFeature = eClass.getEStructuralFeature(i);
                if (eFeature.isChangeable() && !eFeature.isDerived()) {
                    if (eFeature instanceof EReference) {
                        EReference eReference = (EReference) eFeature;
                        // Entries whose copy is null have no target class, so this returns null
                        // and the reference is skipped.
                        EReference eReferenceCopy = (EReference) getTarget(eReference, eClass);
                        // Containments were filled in during copy(), and container references
                        // follow from that, so only plain cross-references are set here.
                        if (!eReference.isContainment()) {
                            if (!eReference.isContainer()) {
                                if (eReferenceCopy != null) {
                                    copyReference(eReference, eObject, eReferenceCopy,
                                            copyEObject);
                                }
                            }
                        }
                    } else if (FeatureMapUtil.isFeatureMap(eFeature)) {
                        // Thrown undeclared through @SneakyThrows.
                        throw new MigrationException(
                                "FeatureMaps not supported by migration copier: "
                                        + eFeature);
                    }
                }
            }
        }
    }

    /**
     * It uses the copy map to update the eFeatureCopy feature of eObjectCopy with the corresponding copies of the eFeatureOrigin eObject value from
     * eObject.
     * 
     * @param eFeatureOrigin
     *            : the source feature
     * @param eObject
     *            : the source feature object
     * @param eFeatureCopy
     *            : the target feature
     * @param eObjectCopy
     *            : the target copy
     */
    protected void copyReference(final EReference eFeatureOrigin, final EObject eObject,
            final EReference eFeatureCopy, final EObject eObjectCopy) {
        if ((eFeatureCopy == null) || (eObjectCopy == null)) {
            return;
        }
        if (eObject.eIsSet(eFeatureOrigin)) {
            if (eFeatureOrigin.isMany()) {
                @SuppressWarnings("unchecked")
                InternalEList<EObject> source = (InternalEList<EObject>) eObject.eGet(eFeatureOrigin);
                @SuppressWarnings("unchecked")
                InternalEList<EObject> target = (InternalEList<EObject>) eObjectCopy.eGet(eFeatureCopy);

                if (source.isEmpty()) {
                    target.clear();
                } else {
                    // On a bidirectional reference, adding an element updates the opposite end.
                    // Earlier steps can therefore have inserted the copy already, so it is moved
                    // into place instead of added again.
                    boolean isBiDirectional = eFeatureOrigin.getEOpposite() != null;
                    int index = 0;
                    for (Iterator<EObject> k = _resolveProxies ? source.iterator()
                            : source.basicIterator(); k.hasNext();) {
                        EObject referencedEObject = k.next();
                        EObject copyReferencedEObject = _copyMap.get(referencedEObject);
                        // Referenced objects without a copy are dropped. index only advances for
                        // kept ones, so their order is kept: source [a, b, c] with b uncopied
                        // gives [a', c'].
                        if (copyReferencedEObject != null) {
                            if (isBiDirectional) {
                                int position = target.indexOf(copyReferencedEObject);
                                if (position == -1) {
                                    target.addUnique(index, copyReferencedEObject);
                                } else if (index != position) {
                                    target.move(index, copyReferencedEObject);
                                }
                            } else {
                                target.addUnique(index, copyReferencedEObject);
                            }
                            ++index;
                        }
                    }
                }
            } else {
                // A null reference clears the target. A referenced object that was never copied
                // leaves the target unchanged.
                Object referencedEObject = eObject.eGet(eFeatureOrigin, _resolveProxies);
                if (referencedEObject == null) {
                    eObjectCopy.eSet(eFeatureCopy, null);
                } else {
                    Object copyReferencedEObject = _copyMap.get(referencedEObject);
                    if (copyReferencedEObject != null) {
                        eObjectCopy.eSet(eFeatureCopy, copyReferencedEObject);
                    }
                }
            }
        }
    }

    /**
     * For the given object all the changeable features are copied from one objects to the other:
     * <p>
     * Non-containment references are first copied without being populated and contained references are {@link #copyContainment copied}. Non-containment
     * references must be separately {@link #copyReferences populated} once all objects have been copied.
     * Therefore the {@link #copyReferences} must be called after copying all eobjects.
     * 
     * @see #getTarget(EStructuralFeature, EClass)
     */
    @SneakyThrows
    public EObject copy(EObject source) {
        // Thrown undeclared through @SneakyThrows, like every MigrationException in this class.
        if (this._destinationPackages == null) {
            throw new MigrationException("The destination package set is null");
        }

        if (source == null) {
            return null;
        }

        EObject eObjectTarget = _copyMap.get(source);
        // containsKey rather than a null check, because objects without a target class are stored
        // with a null copy and must not be processed again.
        if (_copyMap.containsKey(source)) {// Do not transform twice.
            return _copyMap.get(source);
        }
        EObject eCopy = createCopy(source);
        // Recorded before the features are walked, so a reference cycle back to this object
        // returns the pending copy instead of recursing endlessly.
        this._copyMap.put(source, eCopy);

        if (source.eIsProxy()) {
            // Features of a proxy are not copied. The handler gets the proxy and its copy, and
            // that copy may be null.
            handleProxy(source, eCopy);
            return eCopy;
        }

        EClass eClass = source.eClass();

        int size2 = eClass.getFeatureCount();
        for (int i2 = 0; i2 < size2; ++i2) {
            EStructuralFeature eFeature = eClass.getEStructuralFeature(i2);
            if (eFeature.isChangeable() && !eFeature.isDerived()) {
                // Found by name only; the casts below assume the same-named target feature is also
                // an attribute or a reference.
                EStructuralFeature eFeatureCopy = getTarget(eFeature, eClass);
                // The owner is recorded even when the target class has no such feature.
                handleTracked(eFeature, source);
                if (eFeature instanceof EAttribute) {
                    copyAttribute((EAttribute) eFeature, source,
                            (EAttribute) eFeatureCopy, eCopy);
                } else {
                    EReference eReference = (EReference) eFeature;
                    if (eFeatureCopy != null) {

                        EClass targetClass = ((EReference) eFeatureCopy)
                                .getEReferenceType();

                        // Seeds the class cache with the type the target reference expects, if it
                        // matches by nsURI and name. Later lookups for that source type then skip
                        // the package search.
                        registerPotentialEClassTarget(eReference.getEReferenceType(),
                                targetClass);

                    }
                    if (eReference.isContainment()) {
                        copyContainment(eReference, source,
                                (EReference) eFeatureCopy, eCopy);
                    } else {
                        // Cross-referenced objects are copied as well, so that copyReferences can
                        // find them in the map. Their copies are not attached to any container
                        // here.
                        copyNonContainment(eReference, source);
                    }
                }
            }
        }

        // Null when the source class has no target class.
        return eCopy;

    }

    private void handleProxy(EObject source, EObject eCopy) throws MigrationException {
        // A proxy can only be copied when a handler is set.
        if (this._proxyHandler == null) {
            throw new MigrationException(
                    "There was broken link in the project and no proxy handler was defind."
                            + source);
        }

        this._proxyHandler.handleProxy(source, eCopy);

    }

    /**
     * Returns the feature with the same name in the target class of the given class,
     * or null if there is no target class.
     */
    public EStructuralFeature getTarget(final EStructuralFeature eFeature,
            final EClass eClass) {
        Preconditions.checkNotNull(eFeature);
        Preconditions.checkNotNull(eClass);

        // Null when the class has no target class, or the target class has no feature of this
        // name.
        EClass eClassTarget = getTarget(eClass);
        EStructuralFeature res = null;
        if (eClassTarget != null) {

            res = eClassTarget.getEStructuralFeature(eFeature.getName());
        }
        return res;
    }

    protected void copyNonContainment(final EReference eFeature,
            final EObject eObject) {
        // Only puts the referenced objects into the copy map; the reference itself is set later by
        // copyReferences.
        if (eObject.eIsSet(eFeature)) {
            if (eFeature.isMany()) {
                @SuppressWarnings("unchecked")
                List<EObject> source = (List<EObject>) eObject.eGet(eFeature);
                if (!source.isEmpty()) {
                    copyAll(source);
                }
            } else {
                EObject value = (EObject) eObject.eGet(eFeature, _resolveProxies);
                copy(value);
            }
        }
    }

    /**
     * @param destinationPackages the packages to copy into
     */
    public void setDestinationPackages(Collection<EPackage> destinationPackages) {
        this._destinationPackages = destinationPackages;
    }

    /**
     * @param key the original object
     * @return the copy of the given object, or null
     */
    public EObject getCopiedObject(EObject key) {
        return _copyMap.get(key);
    }

    /**
     * It transforms the value of an enumeration type into the enumeration type of the target attribute.
     * If the value is not an enumeration, it simple returns the object.
     * 
     * @param enumValueObject
     *            The enumeration value to transform
     * @param sourceAttr
     *            The source feature to get the enumeration type
     * @param targetAttr
     *            The target feature to get the enumeration type
     * @return the transformed object.
     */
    @SneakyThrows
    protected Object transformValue(final Object enumValueObject,
            final EAttribute sourceAttr, final EAttribute targetAttr) {
        // Enum values cross packages by literal string. For example, the source literal "A"
        // becomes the target enum's literal "A".
        if (sourceAttr.getEType() instanceof EEnum) {
            String tag = sourceAttr.getEAttributeType().getEPackage()
                    .getEFactoryInstance()
                    .convertToString(sourceAttr.getEAttributeType(), enumValueObject);
            EDataType enumDataType = targetAttr.getEAttributeType();
            EPackage ePackage = enumDataType.getEPackage();
            EFactory factoryInstance = ePackage.getEFactoryInstance();
            try {
                Object createFromString = factoryInstance.createFromString(
                        (EDataType) targetAttr.getEType(), tag);
                return createFromString;
            } catch (IllegalArgumentException ex) {
                LOGGER.warn(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"),
                        ex.getMessage(), ex);
                LOGGER.warn(ex.getMessage());
                // A literal missing from the target enum stops the migration instead of silently
                // dropping the value.
                throw new MigrationException("Enumeration type: " + tag
                        + " doest exist in destination package: " + ePackage, ex);
            }
        } else {
            return enumValueObject;
        }

    }

    public Collection<EObject> getTrackedOwners(EStructuralFeature feature) {
        List<EObject> eObjs = _trackedFeatures.get(feature);
        // Null for an untracked feature. The list is a read-only view, so owners added by later
        // copies still show up in it.
        return eObjs == null ? null : Collections.unmodifiableList(eObjs);
    }

    public void track(EStructuralFeature feature) {
        assert feature != null;
        // Tracking a feature again keeps the owners already collected. The assert only runs with
        // assertions enabled.
        if (!_trackedFeatures.containsKey(feature)) {
            this._trackedFeatures.put(feature, new LinkedList<EObject>());
        }
    }

    /**
     * If the eFeature is in the Map, the owner is added to the list so that we can apply new value while copying references.
     *
     * @param eFeature : the source Feature
     * @param owner : the source EObject
     */
    protected void handleTracked(EStructuralFeature eFeature, EObject owner) {
        if (this._trackedFeatures.containsKey(eFeature)) {
            // copy() handles each source once, so an owner is added at most once per feature.
            this._trackedFeatures.get(eFeature).add(owner);
        }
    }

    /**
     * Returns an unmodifiable map of the objects that have already been copied.
     * @return an unmodifiable map of the objects that have already been copied.
     */
    public Map<EObject, EObject> getCopyMap() {
        // Read-only view that keeps reflecting later copies.
        return Collections.unmodifiableMap(_copyMap);
    }

    /**
     * Sets the proxy handler.
     * 
     * @param proxyHandler
     *            The _proxyHandler to set.
     */
    public void setProxyHandler(ProxyHandler proxyHandler) {
        this._proxyHandler = proxyHandler;
    }
}
