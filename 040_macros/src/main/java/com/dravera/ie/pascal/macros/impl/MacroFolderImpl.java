/*
 * An EMF model object for a folder that holds a name, a file version string, nested folders and
 * macros. The two strings live in plain fields, and their setters send a SET notification only
 * when someone is listening. The two child lists are created on first access as containment lists,
 * so adding an object to one makes this folder its container. The reflective eGet, eSet, eUnset
 * and eIsSet methods switch on MacroPackage feature IDs and route to the typed accessors, passing
 * unknown IDs to the superclass. The name lookups search direct children only, never nested
 * folders.
 */
package com.dravera.ie.pascal.macros.impl;

import com.dravera.ie.pascal.macros.MacroFolder;
import com.dravera.ie.pascal.macros.MacroPackage;
import com.dravera.ie.pascal.macros.MacroType;

import java.util.Collection;

import org.eclipse.emf.common.notify.Notification;
import org.eclipse.emf.common.notify.NotificationChain;
import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EClass;
import org.eclipse.emf.ecore.InternalEObject;
import org.eclipse.emf.ecore.impl.ENotificationImpl;
import org.eclipse.emf.ecore.impl.EObjectImpl;
import org.eclipse.emf.ecore.util.EObjectContainmentEList;
import org.eclipse.emf.ecore.util.InternalEList;

/**
 * An implementation of the model object '<em><b>Folder</b></em>'.
 * <p>
 * The following features are implemented:
 * </p>
 * <ul>
 *   <li>{@link com.dravera.ie.pascal.macros.impl.MacroFolderImpl#getName <em>Name</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.macros.impl.MacroFolderImpl#getFolders <em>Folders</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.macros.impl.MacroFolderImpl#getMacros <em>Macros</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.macros.impl.MacroFolderImpl#getFileVersion <em>File Version</em>}</li>
 * </ul>
 */
public class MacroFolderImpl extends EObjectImpl implements MacroFolder {
	/**
	 * The default value of the '{@link #getName() <em>Name</em>}' attribute.
	 * @see #getName()
	 */
	protected static final String NAME_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getName() <em>Name</em>}' attribute.
	 * @see #getName()
	 */
	protected String name = NAME_EDEFAULT;

	/**
	 * The cached value of the '{@link #getFolders() <em>Folders</em>}' containment reference list.
	 * @see #getFolders()
	 */
	protected EList<MacroFolder> folders;

	/**
	 * The cached value of the '{@link #getMacros() <em>Macros</em>}' containment reference list.
	 * @see #getMacros()
	 */
	protected EList<MacroType> macros;

	/**
	 * The default value of the '{@link #getFileVersion() <em>File Version</em>}' attribute.
	 * @see #getFileVersion()
	 */
	protected static final String FILE_VERSION_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getFileVersion() <em>File Version</em>}' attribute.
	 * @see #getFileVersion()
	 */
	protected String fileVersion = FILE_VERSION_EDEFAULT;

	/**
	 * Protected, so only this package and subclasses can construct a folder directly.
	 */
	protected MacroFolderImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		// The metaclass returned here is the one whose feature IDs the reflective switches below
		// use.
		return MacroPackage.Literals.MACRO_FOLDER;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void setName(String newName) {
		String oldName = name;
		name = newName;
		// The notification object is only built when adapters are attached and delivery is on. It
		// carries the old and new values even when they are equal.
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, MacroPackage.MACRO_FOLDER__NAME, oldName, name));
	}

	@Override
	public EList<MacroFolder> getFolders() {
		if (folders == null) {
			// Lazy creation means the folders feature reads as unset in eIsSet until something is
			// actually added.
			folders = new EObjectContainmentEList<MacroFolder>(MacroFolder.class, this, MacroPackage.MACRO_FOLDER__FOLDERS);
		}
		return folders;
	}

	@Override
	public EList<MacroType> getMacros() {
		if (macros == null) {
			macros = new EObjectContainmentEList<MacroType>(MacroType.class, this, MacroPackage.MACRO_FOLDER__MACROS);
		}
		return macros;
	}

	@Override
	public String getFileVersion() {
		return fileVersion;
	}

	@Override
	public void setFileVersion(String newFileVersion) {
		String oldFileVersion = fileVersion;
		fileVersion = newFileVersion;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, MacroPackage.MACRO_FOLDER__FILE_VERSION, oldFileVersion, fileVersion));
	}

	@Override
	public MacroFolder getFolderByName(String name) {
		for (MacroFolder folder : getFolders()) {
			if (name.equals(folder.getName())) {
				return folder;
			}
		}
		return null;
	}

	@Override
	public EList<MacroFolder> getFoldersByName(String name) {
		// This is a plain BasicEList, not a containment list, so the matches stay contained here.
		// Editing the returned list does not change this folder.
		EList<MacroFolder> folder = new BasicEList<MacroFolder>();
		for (MacroFolder macroFolder : getFolders()) {
			if (name.equals(macroFolder.getName())) {
				folder.add(macroFolder);
			}
		}
		return folder;
	}

	@Override
	public MacroType getMacroByName(String name) {
		for (MacroType macro : getMacros()) {
			// Calls equals on the macro's name; macros with a null name are skipped.
			if (macro.getName() != null && macro.getName().equals(name)) {
				return macro;
			}
		}
		return null;
	}

	@Override
	public EList<MacroType> getMacrosByName(String name) {
		EList<MacroType> macro = new BasicEList<MacroType>();
		for (MacroType macroType : getMacros()) {
			if (macroType.getName() != null && macroType.getName().equals(name)) {
				macro.add(macroType);
			}
		}
		return macro;
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case MacroPackage.MACRO_FOLDER__FOLDERS:
				return ((InternalEList<?>)getFolders()).basicRemove(otherEnd, msgs);
			case MacroPackage.MACRO_FOLDER__MACROS:
				return ((InternalEList<?>)getMacros()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case MacroPackage.MACRO_FOLDER__NAME:
				return getName();
			case MacroPackage.MACRO_FOLDER__FOLDERS:
				return getFolders();
			case MacroPackage.MACRO_FOLDER__MACROS:
				return getMacros();
			case MacroPackage.MACRO_FOLDER__FILE_VERSION:
				return getFileVersion();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case MacroPackage.MACRO_FOLDER__NAME:
				setName((String)newValue);
				return;
			case MacroPackage.MACRO_FOLDER__FOLDERS:
				// Replacing a list clears it first, which detaches the old children, and then adds
				// the new ones in the collection's order. newValue must be a Collection, or the
				// cast fails.
				getFolders().clear();
				getFolders().addAll((Collection<? extends MacroFolder>)newValue);
				return;
			case MacroPackage.MACRO_FOLDER__MACROS:
				getMacros().clear();
				getMacros().addAll((Collection<? extends MacroType>)newValue);
				return;
			case MacroPackage.MACRO_FOLDER__FILE_VERSION:
				setFileVersion((String)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case MacroPackage.MACRO_FOLDER__NAME:
				setName(NAME_EDEFAULT);
				return;
			case MacroPackage.MACRO_FOLDER__FOLDERS:
				getFolders().clear();
				return;
			case MacroPackage.MACRO_FOLDER__MACROS:
				getMacros().clear();
				return;
			case MacroPackage.MACRO_FOLDER__FILE_VERSION:
				setFileVersion(FILE_VERSION_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case MacroPackage.MACRO_FOLDER__NAME:
				// Since the default is null, the name counts as set exactly when it is non-null.
				// An empty string therefore counts as set.
				return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
			case MacroPackage.MACRO_FOLDER__FOLDERS:
				// A list counts as set only once it exists and is non-empty, so calling getFolders
				// alone does not mark it set.
				return folders != null && !folders.isEmpty();
			case MacroPackage.MACRO_FOLDER__MACROS:
				return macros != null && !macros.isEmpty();
			case MacroPackage.MACRO_FOLDER__FILE_VERSION:
				return FILE_VERSION_EDEFAULT == null ? fileVersion != null : !FILE_VERSION_EDEFAULT.equals(fileVersion);
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		// A proxy has no loaded state, so only the base description is returned.
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (name: ");
		// Null fields print as "null", for example "... (name: Tools, fileVersion: null)".
		result.append(name);
		result.append(", fileVersion: ");
		result.append(fileVersion);
		result.append(')');
		return result.toString();
	}

} //MacroFolderImpl
