/*
 * Keeps the data of one macro as an EMF object with sixteen features numbered 0 to 15, in the
 * order of the fields. Plain attributes use setters that store the value and send a SET
 * notification with old and new values. The description, blocks and connections lists are created
 * lazily as containment lists. access and minimumSupportedBaseModuleVersion are single contained
 * objects whose setters detach the old child, attach the new one and dispatch the gathered
 * notifications together. The reflective eGet, eSet, eUnset and eIsSet switch on the same IDs, and
 * eInverseRemove lets a contained child be taken out when it moves to another container.
 */
package com.dravera.ie.mpnoz.model.impl;

import com.dravera.ie.mpnoz.middleware.enumlibrary.ProductOrigin;
import com.dravera.ie.mpnoz.middleware.enumlibrary.SwitchState;
import com.dravera.ie.mpnoz.model2.ConnectionEnds;
import com.dravera.ie.mpnoz.model2.FunctionBlock;
import com.dravera.ie.mpnoz.model2.HardwareConfiguration;
import com.dravera.ie.mpnoz.model2.LocalisedText;
import com.dravera.ie.mpnoz.model2.MacroAccessType;
import com.dravera.ie.mpnoz.model2.MacroData;
import com.dravera.ie.mpnoz.model2.MacroPackageFields;
import java.util.Collection;
import java.util.Date;
import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * A macro: its name, author, type, descriptions, dates, version, paths, the minimum base module
 * version, its access protection, its blocks and connections, and its origin and error state.
 */
public class MacroDataImpl extends EObjectImpl implements MacroData {

	/**
	 * Every String and Date default in this class is null, so eIsSet treats any non-null value,
	 * even an empty string, as set.
	 */
	protected static final String NAME_EDEFAULT = null;

	protected String name = NAME_EDEFAULT;

	protected static final String AUTHOR_EDEFAULT = null;

	protected String author = AUTHOR_EDEFAULT;

	/**
	 * With a null default a new macro has no type until one is assigned, and eIsSet compares by
	 * identity against null.
	 */
	protected static final SwitchState MACRO_TYPE_EDEFAULT = null;

	protected SwitchState macroType = MACRO_TYPE_EDEFAULT;

	/**
	 * Created on the first call to getDescription and null before that; eIsSet treats a null list
	 * the same as an empty one.
	 */
	protected EList<LocalisedText> description;

	protected static final Date CREATED_EDEFAULT = null;

	protected Date created = CREATED_EDEFAULT;

	protected static final Date MODIFIED_EDEFAULT = null;

	protected Date modified = MODIFIED_EDEFAULT;

	protected static final String VERSION_EDEFAULT = null;

	protected String version = VERSION_EDEFAULT;

	protected static final String URL_PATH_EDEFAULT = null;

	protected String urlPath = URL_PATH_EDEFAULT;

	protected static final String CONFIGURATOR_VERSION_EDEFAULT = null;

	protected String configuratorVersion = CONFIGURATOR_VERSION_EDEFAULT;

	/**
	 * Contained object under feature ID 9; it must be changed through
	 * setMinimumSupportedBaseModuleVersion so that the child's container link stays in step with
	 * this field.
	 */
	protected HardwareConfiguration minimumSupportedBaseModuleVersion;

	/**
	 * Contained object under feature ID 10, kept in step with its child the same way as
	 * minimumSupportedBaseModuleVersion.
	 */
	protected MacroAccessType access;

	/**
	 * Both lists are built lazily in their getters, with feature IDs 11 and 12.
	 */
	protected EList<FunctionBlock> blocks;

	protected EList<ConnectionEnds> connections;

	/**
	 * Zero is the default, so eIsSet reports this feature unset whenever the stored number is 0,
	 * whether or not it was assigned.
	 */
	protected static final int MINIMUM_MACRO_VERSION_SUPPORTED_EDEFAULT = 0;

	protected int minimumMacroVersionSupported = MINIMUM_MACRO_VERSION_SUPPORTED_EDEFAULT;

	/**
	 * pilzMacro is the one attribute that starts at a non-null enum constant; eUnset resets it to
	 * that constant, not to null.
	 */
	protected static final ProductOrigin PILZ_MACRO_EDEFAULT = ProductOrigin.PILZ;

	protected ProductOrigin pilzMacro = PILZ_MACRO_EDEFAULT;

	protected static final boolean CONTAINS_ERRORS_EDEFAULT = false;

	protected boolean containsErrors = CONTAINS_ERRORS_EDEFAULT;


	protected MacroDataImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return MacroPackageFields.macroDataClass;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String newName) {
		final String oldName = name;
		name = newName;
		if (eNotificationRequired()) {
			// As with every plain setter in this class, listeners get a SET even when the new
			// value equals the old one.
			eNotify(new ENotificationImpl(this, Notification.SET, 0, oldName, name));
		}
	}

	@Override
	public String getAuthor() {
		return author;
	}

	@Override
	public void setAuthor(String newAuthor) {
		final String oldAuthor = author;
		author = newAuthor;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 1, oldAuthor, author));
		}
	}

	@Override
	public SwitchState getMacroType() {
		return macroType;
	}

	@Override
	public void setMacroType(SwitchState newMacroType) {
		final SwitchState oldMacroType = macroType;
		macroType = newMacroType;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 2, oldMacroType, macroType));
		}
	}

	@Override
	public EList<LocalisedText> getDescription() {
		if (description == null) {
			// The list owns its elements with feature ID 3: adding a text makes this macro its
			// container and takes it out of any previous container.
			description = new EObjectContainmentEList<LocalisedText>(LocalisedText.class, this, 3);
		}
		return description;
	}

	@Override
	public Date getCreated() {
		return created;
	}

	@Override
	public void setCreated(Date newCreated) {
		final Date oldCreated = created;
		created = newCreated;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 4, oldCreated, created));
		}
	}

	@Override
	public Date getModified() {
		return modified;
	}

	@Override
	public void setModified(Date newModified) {
		final Date oldModified = modified;
		modified = newModified;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 5, oldModified, modified));
		}
	}

	@Override
	public String getVersion() {
		return version;
	}

	@Override
	public void setVersion(String newVersion) {
		final String oldVersion = version;
		version = newVersion;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 6, oldVersion, version));
		}
	}

	@Override
	public String getUrlPath() {
		return urlPath;
	}

	@Override
	public void setUrlPath(String newUrlPath) {
		final String oldUrlPath = urlPath;
		urlPath = newUrlPath;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 7, oldUrlPath, urlPath));
		}
	}

	@Override
	public String getConfiguratorVersion() {
		return configuratorVersion;
	}

	@Override
	public void setConfiguratorVersion(String newConfiguratorVersion) {
		final String oldConfiguratorVersion = configuratorVersion;
		configuratorVersion = newConfiguratorVersion;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 8, oldConfiguratorVersion, configuratorVersion));
		}
	}

	@Override
	public HardwareConfiguration getMinimumSupportedBaseModuleVersion() {
		return minimumSupportedBaseModuleVersion;
	}

	/**
	 * Sets the contained minimumSupportedBaseModuleVersion and adds the notification to msgs.
	 */
	public NotificationChain basicSetMinimumSupportedBaseModuleVersion(HardwareConfiguration newMinimumSupportedBaseModuleVersion, NotificationChain msgs) {
		final HardwareConfiguration oldMinimumSupportedBaseModuleVersion = minimumSupportedBaseModuleVersion;
		minimumSupportedBaseModuleVersion = newMinimumSupportedBaseModuleVersion;
		if (eNotificationRequired()) {
			// The notification uses the value passed in; it is added to msgs rather than sent, so
			// the caller decides when to dispatch.
			final ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 9, oldMinimumSupportedBaseModuleVersion, newMinimumSupportedBaseModuleVersion);
			if (msgs == null) {
				// With no chain yet, the notification itself becomes the chain, since
				// ENotificationImpl implements NotificationChain.
				msgs = notification;
			} else {
				msgs.add(notification);
			}
		}
		return msgs;
	}

	@Override
	public void setMinimumSupportedBaseModuleVersion(HardwareConfiguration newMinimumSupportedBaseModuleVersion) {
		// Only a different object triggers the container bookkeeping; passing the object already
		// held just sends a SET with equal old and new values.
		if (newMinimumSupportedBaseModuleVersion != minimumSupportedBaseModuleVersion) {
			NotificationChain msgs = null;
			if (minimumSupportedBaseModuleVersion != null) {
				// EOPPOSITE_FEATURE_BASE - 9 tells the old child that it was held through feature
				// 9 with no opposite reference; the child clears its container and adds its own
				// notifications to msgs.
				msgs = ((InternalEObject) minimumSupportedBaseModuleVersion).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 9, null, msgs);
			}
			if (newMinimumSupportedBaseModuleVersion != null) {
				// The new child is attached to this macro; if it belonged to another container it
				// is removed there first, and that removal's notifications join msgs.
				msgs = ((InternalEObject) newMinimumSupportedBaseModuleVersion).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 9, null, msgs);
			}
			// The field is written only after both inverse calls, and then all gathered
			// notifications go out at once, so listeners see a finished state.
			msgs = basicSetMinimumSupportedBaseModuleVersion(newMinimumSupportedBaseModuleVersion, msgs);
			if (msgs != null) {
				msgs.dispatch();
			}
		} else if (eNotificationRequired()) {
			// Example: calling the setter twice with the same object X produces, on the second
			// call, one SET with old and new both X.
			eNotify(new ENotificationImpl(this, Notification.SET, 9, newMinimumSupportedBaseModuleVersion, newMinimumSupportedBaseModuleVersion));
		}
	}

	@Override
	public MacroAccessType getAccess() {
		return access;
	}

	/**
	 * Sets the contained access and adds the notification to msgs.
	 */
	public NotificationChain basicSetAccess(MacroAccessType newAccess, NotificationChain msgs) {
		final MacroAccessType oldAccess = access;
		access = newAccess;
		if (eNotificationRequired()) {
			final ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 10, oldAccess, newAccess);
			if (msgs == null) {
				msgs = notification;
			} else {
				msgs.add(notification);
			}
		}
		return msgs;
	}

	@Override
	public void setAccess(MacroAccessType newAccess) {
		// Same steps as setMinimumSupportedBaseModuleVersion, using feature ID 10 for the inverse
		// calls and the notification.
		if (newAccess != access) {
			NotificationChain msgs = null;
			if (access != null) {
				msgs = ((InternalEObject) access).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 10, null, msgs);
			}
			if (newAccess != null) {
				msgs = ((InternalEObject) newAccess).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 10, null, msgs);
			}
			msgs = basicSetAccess(newAccess, msgs);
			if (msgs != null) {
				msgs.dispatch();
			}
		} else if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 10, newAccess, newAccess));
		}
	}

	@Override
	public EList<FunctionBlock> getBlocks() {
		if (blocks == null) {
			// Feature ID 11 ties each added block's container to this macro, and adding a block
			// that sits in another macro moves it here.
			blocks = new EObjectContainmentEList<FunctionBlock>(FunctionBlock.class, this, 11);
		}
		return blocks;
	}

	@Override
	public EList<ConnectionEnds> getConnections() {
		if (connections == null) {
			// Feature ID 12 works the same way for connections as feature 11 does for blocks.
			connections = new EObjectContainmentEList<ConnectionEnds>(ConnectionEnds.class, this, 12);
		}
		return connections;
	}

	@Override
	public int getMinimumMacroVersionSupported() {
		return minimumMacroVersionSupported;
	}

	@Override
	public void setMinimumMacroVersionSupported(int newMinimumMacroVersionSupported) {
		final int oldMinimumMacroVersionSupported = minimumMacroVersionSupported;
		minimumMacroVersionSupported = newMinimumMacroVersionSupported;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 13, oldMinimumMacroVersionSupported, minimumMacroVersionSupported));
		}
	}

	@Override
	public ProductOrigin getPilzMacro() {
		return pilzMacro;
	}

	@Override
	public void setPilzMacro(ProductOrigin newPilzMacro) {
		final ProductOrigin oldPilzMacro = pilzMacro;
		pilzMacro = newPilzMacro;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 14, oldPilzMacro, pilzMacro));
		}
	}

	@Override
	public boolean isContainsErrors() {
		return containsErrors;
	}

	@Override
	public void setContainsErrors(boolean newContainsErrors) {
		final boolean oldContainsErrors = containsErrors;
		containsErrors = newContainsErrors;
		if (eNotificationRequired()) {
			eNotify(new ENotificationImpl(this, Notification.SET, 15, oldContainsErrors, containsErrors));
		}
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case 3:
				return ((InternalEList<?>) getDescription()).basicRemove(otherEnd, msgs);
			case 9:
				return basicSetMinimumSupportedBaseModuleVersion(null, msgs);
			case 10:
				return basicSetAccess(null, msgs);
			case 11:
				return ((InternalEList<?>) getBlocks()).basicRemove(otherEnd, msgs);
			case 12:
				return ((InternalEList<?>) getConnections()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 0:
				return getName();
			case 1:
				return getAuthor();
			case 2:
				return getMacroType();
			case 3:
				return getDescription();
			case 4:
				return getCreated();
			case 5:
				return getModified();
			case 6:
				return getVersion();
			case 7:
				return getUrlPath();
			case 8:
				return getConfiguratorVersion();
			case 9:
				return getMinimumSupportedBaseModuleVersion();
			case 10:
				return getAccess();
			case 11:
				return getBlocks();
			case 12:
				return getConnections();
			case 13:
				return getMinimumMacroVersionSupported();
			case 14:
				return getPilzMacro();
			case 15:
				return isContainsErrors();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 0:
				setName((String) newValue);
				return;
			case 1:
				setAuthor((String) newValue);
				return;
			case 2:
				setMacroType((SwitchState) newValue);
				return;
			case 3:
				// Replacing a list first clears it, which detaches every old child, then adds the
				// new ones in order; a null newValue makes addAll throw NullPointerException.
				getDescription().clear();
				getDescription().addAll((Collection<? extends LocalisedText>) newValue);
				return;
			case 4:
				setCreated((Date) newValue);
				return;
			case 5:
				setModified((Date) newValue);
				return;
			case 6:
				setVersion((String) newValue);
				return;
			case 7:
				setUrlPath((String) newValue);
				return;
			case 8:
				setConfiguratorVersion((String) newValue);
				return;
			case 9:
				// Goes through the full setter, so reflective writes keep the container links
				// intact just as typed writes do.
				setMinimumSupportedBaseModuleVersion((HardwareConfiguration) newValue);
				return;
			case 10:
				setAccess((MacroAccessType) newValue);
				return;
			case 11:
				getBlocks().clear();
				getBlocks().addAll((Collection<? extends FunctionBlock>) newValue);
				return;
			case 12:
				getConnections().clear();
				getConnections().addAll((Collection<? extends ConnectionEnds>) newValue);
				return;
			case 13:
				// The cast unboxes, so a null Integer here throws NullPointerException instead of
				// storing 0; the Boolean at ID 15 behaves the same.
				setMinimumMacroVersionSupported((Integer) newValue);
				return;
			case 14:
				setPilzMacro((ProductOrigin) newValue);
				return;
			case 15:
				setContainsErrors((Boolean) newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case 0:
				setName(NAME_EDEFAULT);
				return;
			case 1:
				setAuthor(AUTHOR_EDEFAULT);
				return;
			case 2:
				setMacroType(MACRO_TYPE_EDEFAULT);
				return;
			case 3:
				// Clearing detaches every contained text; the list object stays, so eIsSet reports
				// unset only because it is empty.
				getDescription().clear();
				return;
			case 4:
				setCreated(CREATED_EDEFAULT);
				return;
			case 5:
				setModified(MODIFIED_EDEFAULT);
				return;
			case 6:
				setVersion(VERSION_EDEFAULT);
				return;
			case 7:
				setUrlPath(URL_PATH_EDEFAULT);
				return;
			case 8:
				setConfiguratorVersion(CONFIGURATOR_VERSION_EDEFAULT);
				return;
			case 9:
				// Unsetting a contained object goes through the full setter, so the old child
				// loses its container link and listeners get a single SET to null.
				setMinimumSupportedBaseModuleVersion((HardwareConfiguration) null);
				return;
			case 10:
				setAccess((MacroAccessType) null);
				return;
			case 11:
				getBlocks().clear();
				return;
			case 12:
				getConnections().clear();
				return;
			case 13:
				setMinimumMacroVersionSupported(MINIMUM_MACRO_VERSION_SUPPORTED_EDEFAULT);
				return;
			case 14:
				// Restores the non-null default constant, after which eIsSet for ID 14 returns
				// false.
				setPilzMacro(PILZ_MACRO_EDEFAULT);
				return;
			case 15:
				setContainsErrors(CONTAINS_ERRORS_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 0:
				// With a null default this equals name != null; the same reduction holds for
				// author, created, modified, version, urlPath and configuratorVersion below.
				return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
			case 1:
				return AUTHOR_EDEFAULT == null ? author != null : !AUTHOR_EDEFAULT.equals(author);
			case 2:
				return macroType != MACRO_TYPE_EDEFAULT;
			case 3:
				// A list that exists but is empty counts as unset, the same as a list that was
				// never created.
				return description != null && !description.isEmpty();
			case 4:
				return CREATED_EDEFAULT == null ? created != null : !CREATED_EDEFAULT.equals(created);
			case 5:
				return MODIFIED_EDEFAULT == null ? modified != null : !MODIFIED_EDEFAULT.equals(modified);
			case 6:
				return VERSION_EDEFAULT == null ? version != null : !VERSION_EDEFAULT.equals(version);
			case 7:
				return URL_PATH_EDEFAULT == null ? urlPath != null : !URL_PATH_EDEFAULT.equals(urlPath);
			case 8:
				return CONFIGURATOR_VERSION_EDEFAULT == null ? configuratorVersion != null : !CONFIGURATOR_VERSION_EDEFAULT.equals(configuratorVersion);
			case 9:
				return minimumSupportedBaseModuleVersion != null;
			case 10:
				return access != null;
			case 11:
				return blocks != null && !blocks.isEmpty();
			case 12:
				return connections != null && !connections.isEmpty();
			case 13:
				// Example: setting 5 makes this true; setting 0 afterwards makes it false again.
				return minimumMacroVersionSupported != MINIMUM_MACRO_VERSION_SUPPORTED_EDEFAULT;
			case 14:
				return pilzMacro != PILZ_MACRO_EDEFAULT;
			case 15:
				// containsErrors is reported as set only while it is true, since false is the
				// default.
				return containsErrors != CONTAINS_ERRORS_EDEFAULT;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		// A proxy prints only the inherited form, without any attribute values.
		if (eIsProxy()) {
			return super.toString();
		}
		// Only the plain attributes are listed; description, blocks, connections, access and
		// minimumSupportedBaseModuleVersion are left out of the text.
		final StringBuilder result = new StringBuilder(super.toString());
		result.append(" (name: ");
		result.append(name);
		result.append(", author: ");
		result.append(author);
		result.append(", macroType: ");
		result.append(macroType);
		result.append(", created: ");
		result.append(created);
		result.append(", modified: ");
		result.append(modified);
		result.append(", version: ");
		result.append(version);
		result.append(", urlPath: ");
		result.append(urlPath);
		result.append(", configuratorVersion: ");
		result.append(configuratorVersion);
		result.append(", minimumMacroVersionSupported: ");
		result.append(minimumMacroVersionSupported);
		result.append(", pilzMacro: ");
		result.append(pilzMacro);
		result.append(", containsErrors: ");
		result.append(containsErrors);
		result.append(')');
		return result.toString();
	}

}
