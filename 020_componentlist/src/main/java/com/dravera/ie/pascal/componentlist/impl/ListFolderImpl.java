package com.dravera.ie.pascal.componentlist.impl;

import com.dravera.ie.pascal.componentlist.ComponentList;
import com.dravera.ie.pascal.componentlist.ComponentListPackage;
import com.dravera.ie.pascal.componentlist.ComponentListVersion;
import com.dravera.ie.pascal.componentlist.ListFolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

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
 * An implementation of the model object '<em><b>List Folder</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.dravera.ie.pascal.componentlist.impl.ListFolderImpl#getName <em>Name</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.componentlist.impl.ListFolderImpl#getFolder <em>Folder</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.componentlist.impl.ListFolderImpl#getComponentList <em>Component List</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.componentlist.impl.ListFolderImpl#getFormatVersion <em>Format Version</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.componentlist.impl.ListFolderImpl#isRiskAssessmentListFolder <em>Risk Assessment List Folder</em>}</li>
 * </ul>
 *
 * @generated
 */
public class ListFolderImpl extends EObjectImpl implements ListFolder {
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
	 * The cached value of the '{@link #getFolder() <em>Folder</em>}' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getFolder()
	 * @generated
	 * @ordered
	 */
	protected EList<ListFolder> folder;

	/**
	 * The cached value of the '{@link #getComponentList() <em>Component List</em>}' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getComponentList()
	 * @generated
	 * @ordered
	 */
	protected EList<ComponentList> componentList;

	/**
	 * The default value of the '{@link #getFormatVersion() <em>Format Version</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getFormatVersion()
	 * @generated
	 * @ordered
	 */
	protected static final ComponentListVersion FORMAT_VERSION_EDEFAULT = ComponentListVersion.V163;

	/**
	 * The cached value of the '{@link #getFormatVersion() <em>Format Version</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getFormatVersion()
	 * @generated
	 * @ordered
	 */
	protected ComponentListVersion formatVersion = FORMAT_VERSION_EDEFAULT;

	/**
	 * The default value of the '{@link #isRiskAssessmentListFolder() <em>Risk Assessment List Folder</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isRiskAssessmentListFolder()
	 * @generated
	 * @ordered
	 */
	protected static final boolean RISK_ASSESSMENT_LIST_FOLDER_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isRiskAssessmentListFolder() <em>Risk Assessment List Folder</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #isRiskAssessmentListFolder()
	 * @generated
	 * @ordered
	 */
	protected boolean riskAssessmentListFolder = RISK_ASSESSMENT_LIST_FOLDER_EDEFAULT;

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	protected ListFolderImpl() {
		super();
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	protected EClass eStaticClass() {
		return ComponentListPackage.Literals.LIST_FOLDER;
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
			eNotify(new ENotificationImpl(this, Notification.SET, ComponentListPackage.LIST_FOLDER__NAME, oldName, name));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public EList<ListFolder> getFolder() {
		if (folder == null) {
			folder = new EObjectContainmentEList<ListFolder>(ListFolder.class, this, ComponentListPackage.LIST_FOLDER__FOLDER);
		}
		return folder;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public EList<ComponentList> getComponentList() {
		if (componentList == null) {
			componentList = new EObjectContainmentEList<ComponentList>(ComponentList.class, this, ComponentListPackage.LIST_FOLDER__COMPONENT_LIST);
		}
		return componentList;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public ComponentListVersion getFormatVersion() {
		return formatVersion;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void setFormatVersion(ComponentListVersion newFormatVersion) {
		ComponentListVersion oldFormatVersion = formatVersion;
		formatVersion = newFormatVersion == null ? FORMAT_VERSION_EDEFAULT : newFormatVersion;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ComponentListPackage.LIST_FOLDER__FORMAT_VERSION, oldFormatVersion, formatVersion));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public boolean isRiskAssessmentListFolder() {
		return riskAssessmentListFolder;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public void setRiskAssessmentListFolder(boolean newRiskAssessmentListFolder) {
		boolean oldRiskAssessmentListFolder = riskAssessmentListFolder;
		riskAssessmentListFolder = newRiskAssessmentListFolder;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, ComponentListPackage.LIST_FOLDER__RISK_ASSESSMENT_LIST_FOLDER, oldRiskAssessmentListFolder, riskAssessmentListFolder));
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	@Override
	public ListFolder getFolderByName(String folderName) {
		Iterator<ListFolder> it = getFolder().iterator();
		while(it.hasNext())
		{
			ListFolder fd = it.next();
			if (fd.getName().equals(folderName))
				return fd;
		}
		return null;
	}
	
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	@Override
	public ListFolder getRAFolderByName(String folderName) {
		Iterator<ListFolder> it = getFolder().iterator();
		while(it.hasNext())
		{
			ListFolder fd = it.next();
			if (fd.isRiskAssessmentListFolder() && fd.getName().equals(folderName))
				return fd;
		}
		return null;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	@Override
	public ArrayList<ListFolder> getFoldersByName(String folderName) {
		ArrayList<ListFolder> results = new ArrayList<ListFolder>();
		for(ListFolder sf : getFolder())
			if (sf.getName().equals(folderName))
				results.add(sf);
		return results;
	}
	
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public ComponentList getListByName(String listName) {
		Iterator<ComponentList> it = getComponentList().iterator();
		while(it.hasNext())
		{
			ComponentList l = it.next();
			if (l.getName().equals(listName))
				return l;
		}
		return null;
	}
	
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public ComponentList getRAListByName(String listName) {
		Iterator<ComponentList> it = getComponentList().iterator();
		while(it.hasNext())
		{
			ComponentList l = it.next();
			if (l.isRiskAssessmentComponentList() && l.getName().equals(listName))
				return l;
		}
		return null;
	}

	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated NOT
	 */
	@Override
	public ArrayList<ComponentList> getListsByName(String listName) {
		ArrayList<ComponentList> results = new ArrayList<ComponentList>();
		for(ComponentList l : getComponentList())
			if (l.getName().equals(listName))
				results.add(l);
		return results;
	}
	
	/**
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @generated
	 */
	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case ComponentListPackage.LIST_FOLDER__FOLDER:
				return ((InternalEList<?>)getFolder()).basicRemove(otherEnd, msgs);
			case ComponentListPackage.LIST_FOLDER__COMPONENT_LIST:
				return ((InternalEList<?>)getComponentList()).basicRemove(otherEnd, msgs);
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
			case ComponentListPackage.LIST_FOLDER__NAME:
				return getName();
			case ComponentListPackage.LIST_FOLDER__FOLDER:
				return getFolder();
			case ComponentListPackage.LIST_FOLDER__COMPONENT_LIST:
				return getComponentList();
			case ComponentListPackage.LIST_FOLDER__FORMAT_VERSION:
				return getFormatVersion();
			case ComponentListPackage.LIST_FOLDER__RISK_ASSESSMENT_LIST_FOLDER:
				return isRiskAssessmentListFolder();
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
			case ComponentListPackage.LIST_FOLDER__NAME:
				setName((String)newValue);
				return;
			case ComponentListPackage.LIST_FOLDER__FOLDER:
				getFolder().clear();
				getFolder().addAll((Collection<? extends ListFolder>)newValue);
				return;
			case ComponentListPackage.LIST_FOLDER__COMPONENT_LIST:
				getComponentList().clear();
				getComponentList().addAll((Collection<? extends ComponentList>)newValue);
				return;
			case ComponentListPackage.LIST_FOLDER__FORMAT_VERSION:
				setFormatVersion((ComponentListVersion)newValue);
				return;
			case ComponentListPackage.LIST_FOLDER__RISK_ASSESSMENT_LIST_FOLDER:
				setRiskAssessmentListFolder((Boolean)newValue);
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
			case ComponentListPackage.LIST_FOLDER__NAME:
				setName(NAME_EDEFAULT);
				return;
			case ComponentListPackage.LIST_FOLDER__FOLDER:
				getFolder().clear();
				return;
			case ComponentListPackage.LIST_FOLDER__COMPONENT_LIST:
				getComponentList().clear();
				return;
			case ComponentListPackage.LIST_FOLDER__FORMAT_VERSION:
				setFormatVersion(FORMAT_VERSION_EDEFAULT);
				return;
			case ComponentListPackage.LIST_FOLDER__RISK_ASSESSMENT_LIST_FOLDER:
				setRiskAssessmentListFolder(RISK_ASSESSMENT_LIST_FOLDER_EDEFAULT);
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
			case ComponentListPackage.LIST_FOLDER__NAME:
				return NAME_EDEFAULT == null ? name != null : !NAME_EDEFAULT.equals(name);
			case ComponentListPackage.LIST_FOLDER__FOLDER:
				return folder != null && !folder.isEmpty();
			case ComponentListPackage.LIST_FOLDER__COMPONENT_LIST:
				return componentList != null && !componentList.isEmpty();
			case ComponentListPackage.LIST_FOLDER__FORMAT_VERSION:
				return formatVersion != FORMAT_VERSION_EDEFAULT;
			case ComponentListPackage.LIST_FOLDER__RISK_ASSESSMENT_LIST_FOLDER:
				return riskAssessmentListFolder != RISK_ASSESSMENT_LIST_FOLDER_EDEFAULT;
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
		result.append(", formatVersion: ");
		result.append(formatVersion);
		result.append(", riskAssessmentListFolder: ");
		result.append(riskAssessmentListFolder);
		result.append(')');
		return result.toString();
	}
} //ListFolderImpl
