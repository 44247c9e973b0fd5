package com.dravera.ie.pascal.project.impl;

import com.dravera.ie.pascal.project.Channel;
import com.dravera.ie.pascal.project.ConfiguredComponentType;
import com.dravera.ie.pascal.project.ProjectPackage;

import java.util.Collection;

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
 * An implementation of the model object '<em><b>Channel</b></em>'.
 * <!-- end-user-doc -->
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.dravera.ie.pascal.project.impl.ChannelImpl#getChannelNo <em>Channel No</em>}</li>
 *   <li>{@link com.dravera.ie.pascal.project.impl.ChannelImpl#getConfiguredComponent <em>Configured Component</em>}</li>
 * </ul>
 * </p>
 *
 * @generated
 */
public class ChannelImpl extends EObjectImpl implements Channel {
	/**
	 * The default value of the '{@link #getChannelNo() <em>Channel No</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getChannelNo()
	 * @generated
	 * @ordered
	 */
	protected static final String CHANNEL_NO_EDEFAULT = "1";

	/**
	 * The cached value of the '{@link #getChannelNo() <em>Channel No</em>}' attribute.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getChannelNo()
	 * @generated
	 * @ordered
	 */
	protected String channelNo = CHANNEL_NO_EDEFAULT;

	/**
	 * The cached value of the '{@link #getConfiguredComponent() <em>Configured Component</em>}' containment reference list.
	 * <!-- begin-user-doc -->
	 * <!-- end-user-doc -->
	 * @see #getConfiguredComponent()
	 * @generated
	 * @ordered
	 */
	protected EList configuredComponent;

	protected ChannelImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		return ProjectPackage.Literals.CHANNEL;
	}

	public String getChannelNo() {
		return channelNo;
	}

	public void setChannelNo(String newChannelNo) {
		String oldChannelNo = channelNo;
		channelNo = newChannelNo;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 0, oldChannelNo, channelNo));
	}

	public EList getConfiguredComponent() {
		if (configuredComponent == null) {
			configuredComponent = new EObjectContainmentEList(ConfiguredComponentType.class, this, 1);
		}
		return configuredComponent;
	}

	/**
	 * Adds the given component to this channel; null is ignored.
	 */
	public void add(ConfiguredComponentType configuredComponent) {
		if(configuredComponent != null) {
			this.getConfiguredComponent().add(configuredComponent);
		}
	}

	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		switch (featureID) {
			case 1:
				return ((InternalEList)getConfiguredComponent()).basicRemove(otherEnd, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		switch (featureID) {
			case 0:
				return getChannelNo();
			case 1:
				return getConfiguredComponent();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	public void eSet(int featureID, Object newValue) {
		switch (featureID) {
			case 0:
				setChannelNo((String)newValue);
				return;
			case 1:
				getConfiguredComponent().clear();
				getConfiguredComponent().addAll((Collection)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	public void eUnset(int featureID) {
		switch (featureID) {
			case 0:
				setChannelNo(CHANNEL_NO_EDEFAULT);
				return;
			case 1:
				getConfiguredComponent().clear();
				return;
		}
		super.eUnset(featureID);
	}

	public boolean eIsSet(int featureID) {
		switch (featureID) {
			case 0:
				return CHANNEL_NO_EDEFAULT == null ? channelNo != null : !CHANNEL_NO_EDEFAULT.equals(channelNo);
			case 1:
				return configuredComponent != null && !configuredComponent.isEmpty();
		}
		return super.eIsSet(featureID);
	}

	public String toString() {
		if (eIsProxy()) return super.toString();

		StringBuffer result = new StringBuffer(super.toString());
		result.append(" (channelNo: ");
		result.append(channelNo);
		result.append(')');
		return result.toString();
	}

} //ChannelImpl
