package com.dravera.ie.pascal.componentlist.impl;

import com.dravera.ie.pascal.componentlist.ComponentListEntry;
import com.dravera.ie.pascal.componentlist.ComponentListPackage;
import com.dravera.ie.pascal.componentlist.ListEntry;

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
 * <!-- begin-user-doc -->
 * An implementation of the model object '<em><b>List Entry</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.dravera.ie.pascal.componentlist.impl.ListEntryImpl#getComponent <em>Component</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.componentlist.impl.ListEntryImpl#getName <em>Name</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.componentlist.impl.ListEntryImpl#isGroup <em>Group</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.componentlist.impl.ListEntryImpl#getComponentName <em>Component Name</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.componentlist.impl.ListEntryImpl#getModifiedDate <em>Modified Date</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.componentlist.impl.ListEntryImpl#isExistInLibrary <em>Exist In Library</em>}</li>
 * </ul>
 *
 * @generated
 */
public class ListEntryImpl extends EObjectImpl implements ListEntry {
	/**
	 * The cached value of the '{@link #getComponent() <em>Component</em>}' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getComponent()
	 * @generated
	 * @ordered
	 */
	protected EList<ComponentListEntry> component;

	/**
	 * The default value of the '{@link #getName() <em>Name</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getName()
	 * @generated
	 * @ordered
	 */
	protected static final String NAME_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getName() <em>Name</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getName()
	 * @generated
	 * @ordered
	 */
	protected String name = NAME_EDEFAULT;

	/**
	 * The default value of the '{@link #isGroup() <em>Group</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isGroup()
	 * @generated
	 * @ordered
	 */
	protected static final boolean GROUP_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isGroup() <em>Group</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isGroup()
	 * @generated
	 * @ordered
	 */
	protected boolean group = GROUP_EDEFAULT;

	/**
	 * The default value of the '{@link #getComponentName() <em>Component Name</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getComponentName()
	 * @generated
	 * @ordered
	 */
	protected static final String COMPONENT_NAME_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getComponentName() <em>Component Name</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getComponentName()
	 * @generated
	 * @ordered
	 */
	protected String componentName = COMPONENT_NAME_EDEFAULT;

	/**
	 * The default value of the '{@link #getModifiedDate() <em>Modified Date</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getModifiedDate()
	 * @generated
	 * @ordered
	 */
	protected static final Date MODIFIED_DATE_EDEFAULT = null;

	/**
	 * The cached value of the '{@link #getModifiedDate() <em>Modified Date</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getModifiedDate()
	 * @generated
	 * @ordered
	 */
	protected Date modifiedDate = MODIFIED_DATE_EDEFAULT;

	/**
	 * The default value of the '{@link #isExistInLibrary() <em>Exist In Library</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isExistInLibrary()
	 * @generated
	 * @ordered
	 */
	protected static final boolean EXIST_IN_LIBRARY_EDEFAULT = true;

	/**
	 * The cached value of the '{@link #isExistInLibrary() <em>Exist In Library</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isExistInLibrary()
	 * @generated
	 * @ordered
	 */
	protected boolean existInLibrary = EXIST_IN_LIBRARY_EDEFAULT;

	/**
	 * This is true if the Exist In Library attribute has been set.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 * @ordered
	 */
	protected boolean existInLibraryESet;

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected ListEntryImpl() {
		super();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	protected EClass eStaticClass() {
		return ComponentListPackage.Literals.LIST_ENTRY;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public EList<ComponentListEntry> getComponent() {
		if (component == null) {
			component = new EObjectContainmentEList<ComponentListEntry>(ComponentListEntry.class, this, ComponentListPackage.LIST_ENTRY__COMPONENT);
		}
		return component;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public String getName() {
		return name;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void setName(String newName) {
		String oldName = name;
		name = newName;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ComponentListPackage.LIST_ENTRY__NAME, oldName, name));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public boolean isGroup() {
		return group;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void setGroup(boolean newGroup) {
		boolean oldGroup = group;
		group = newGroup;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ComponentListPackage.LIST_ENTRY__GROUP, oldGroup, group));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public String getComponentName() {
		return componentName;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void setComponentName(String newComponentName) {
		String oldComponentName = componentName;
		componentName = newComponentName;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ComponentListPackage.LIST_ENTRY__COMPONENT_NAME, oldComponentName, componentName));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public Date getModifiedDate() {
		return modifiedDate;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void setModifiedDate(Date newModifiedDate) {
		Date oldModifiedDate = modifiedDate;
		modifiedDate = newModifiedDate;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ComponentListPackage.LIST_ENTRY__MODIFIED_DATE, oldModifiedDate, modifiedDate));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public boolean isExistInLibrary() {
		return existInLibrary;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void setExistInLibrary(boolean newExistInLibrary) {
		boolean oldExistInLibrary = existInLibrary;
		existInLibrary = newExistInLibrary;
		boolean oldExistInLibraryESet = existInLibraryESet;
		existInLibraryESet = true;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ComponentListPackage.LIST_ENTRY__EXIST_IN_LIBRARY, oldExistInLibrary, existInLibrary, !oldExistInLibraryESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void unsetExistInLibrary() {
		boolean oldExistInLibrary = existInLibrary;
		boolean oldExistInLibraryESet = existInLibraryESet;
		existInLibrary = EXIST_IN_LIBRARY_EDEFAULT;
		existInLibraryESet = false;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.UNSET, ComponentListPackage.LIST_ENTRY__EXIST_IN_LIBRARY, oldExistInLibrary, EXIST_IN_LIBRARY_EDEFAULT, oldExistInLibraryESet));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public boolean isSetExistInLibrary() {
		return existInLibraryESet;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case ComponentListPackage.LIST_ENTRY__COMPONENT:
				return ((InternalEList<?>)getComponent()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case ComponentListPackage.LIST_ENTRY__COMPONENT:
				return getComponent();
			case ComponentListPackage.LIST_ENTRY__NAME:
				return getName();
			case ComponentListPackage.LIST_ENTRY__GROUP:
				return isGroup();
			case ComponentListPackage.LIST_ENTRY__COMPONENT_NAME:
				return getComponentName();
			case ComponentListPackage.LIST_ENTRY__MODIFIED_DATE:
				return getModifiedDate();
			case ComponentListPackage.LIST_ENTRY__EXIST_IN_LIBRARY:
				return isExistInLibrary();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case ComponentListPackage.LIST_ENTRY__COMPONENT:
				getComponent().clear();
				getComponent().addAll((Collection<? extends ComponentListEntry>)newValue);
				return;
			case ComponentListPackage.LIST_ENTRY__NAME:
				setName((String)newValue);
				return;
			case ComponentListPackage.LIST_ENTRY__GROUP:
				setGroup((Boolean)newValue);
				return;
			case ComponentListPackage.LIST_ENTRY__COMPONENT_NAME:
				setComponentName((String)newValue);
				return;
			case ComponentListPackage.LIST_ENTRY__MODIFIED_DATE:
				setModifiedDate((Date)newValue);
				return;
			case ComponentListPackage.LIST_ENTRY__EXIST_IN_LIBRARY:
				setExistInLibrary((Boolean)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void eUnset(int featureID) {
		switch (featureID) {
			case ComponentListPackage.LIST_ENTRY__COMPONENT:
				getComponent().clear();
				return;
			case ComponentListPackage.LIST_ENTRY__NAME:
				setName(NAME_EDEFAULT);
				return;
			case ComponentListPackage.LIST_ENTRY__GROUP:
				setGroup(GROUP_EDEFAULT);
				return;
			case ComponentListPackage.LIST_ENTRY__COMPONENT_NAME:
				setComponentName(COMPONENT_NAME_EDEFAULT);
				return;
			case ComponentListPackage.LIST_ENTRY__MODIFIED_DATE:
				setModifiedDate(MODIFIED_DATE_EDEFAULT);
				return;
			case ComponentListPackage.LIST_ENTRY__EXIST_IN_LIBRARY:
				unsetExistInLibrary();
				return;
		}
		super.eUnset(featureID);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case ComponentListPackage.LIST_ENTRY__COMPONENT:
				return component != null && !component.isEmpty();
			case ComponentListPackage.LIST_ENTRY__NAME:
				return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
			case ComponentListPackage.LIST_ENTRY__GROUP:
				return group != GROUP_EDEFAULT;
			case ComponentListPackage.LIST_ENTRY__COMPONENT_NAME:
				return COMPONENT_NAME_EDEFAULT == null ? componentName != null : !COMPONENT_NAME_EDEFAULT.equals(componentName);
			case ComponentListPackage.LIST_ENTRY__MODIFIED_DATE:
				return MODIFIED_DATE_EDEFAULT == null ? modifiedDate != null : !MODIFIED_DATE_EDEFAULT.equals(modifiedDate);
			case ComponentListPackage.LIST_ENTRY__EXIST_IN_LIBRARY:
				return isSetExistInLibrary();
		}
		return super.eIsSet(featureID);
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (name: ");
		result.append(name);
		result.append(", group: ");
		result.append(group);
		result.append(", componentName: ");
		result.append(componentName);
		result.append(", modifiedDate: ");
		result.append(modifiedDate);
		result.append(", existInLibrary: ");
		if (existInLibraryESet) result.append(existInLibrary); else result.append("<unset>");
		result.append(')');
		return result.toString();
	}

} //ListEntryImpl
