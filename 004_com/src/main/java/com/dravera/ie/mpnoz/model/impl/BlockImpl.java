package com.dravera.ie.mpnoz.model.impl;

import com.dravera.ie.mpnoz.model2.BlockGridPosition;
import com.dravera.ie.mpnoz.model2.FunctionBlock;
import com.dravera.ie.mpnoz.model2.InputConnector2;
import com.dravera.ie.mpnoz.model2.LocalisedText;
import com.dravera.ie.mpnoz.model2.MacroPackageFields;
import com.dravera.ie.mpnoz.model2.OutputConnector2;
import com.dravera.ie.mpnoz.model2.PhysicalIoSettings;
import com.dravera.ie.mpnoz.model2.ResetBehaviour;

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
 * An implementation of the model object '<em><b>Block</b></em>'.
 * <p>
 * The following features are implemented:
 * <ul>
 *   <li>{@link com.dravera.ie.mpnoz.model.impl.BlockImpl#getModuleId <em>Module Id</em>}</li>
 *   <li>{@link com.dravera.ie.mpnoz.model.impl.BlockImpl#getBlockName <em>Block Name</em>}</li>
 *   <li>{@link com.dravera.ie.mpnoz.model.impl.BlockImpl#getEquipmentId <em>Equipment Id</em>}</li>
 *   <li>{@link com.dravera.ie.mpnoz.model.impl.BlockImpl#getLocationDescription <em>Location Description</em>}</li>
 *   <li>{@link com.dravera.ie.mpnoz.model.impl.BlockImpl#isDiagnosticsEnabled <em>Diagnostics Enabled</em>}</li>
 *   <li>{@link com.dravera.ie.mpnoz.model.impl.BlockImpl#isPVISActivated <em>PVIS Activated</em>}</li>
 *   <li>{@link com.dravera.ie.mpnoz.model.impl.BlockImpl#getElementId <em>Element Id</em>}</li>
 *   <li>{@link com.dravera.ie.mpnoz.model.impl.BlockImpl#getPhysicalInputs <em>Physical Inputs</em>}</li>
 *   <li>{@link com.dravera.ie.mpnoz.model.impl.BlockImpl#getPhysicalOuputs <em>Physical Ouputs</em>}</li>
 *   <li>{@link com.dravera.ie.mpnoz.model.impl.BlockImpl#getInputConnectorList <em>Input Connector List</em>}</li>
 *   <li>{@link com.dravera.ie.mpnoz.model.impl.BlockImpl#getOutputConnectorList <em>Output Connector List</em>}</li>
 *   <li>{@link com.dravera.ie.mpnoz.model.impl.BlockImpl#getGridPosition <em>Grid Position</em>}</li>
 *   <li>{@link com.dravera.ie.mpnoz.model.impl.BlockImpl#getResetBehaviour <em>Reset Behaviour</em>}</li>
 *   <li>{@link com.dravera.ie.mpnoz.model.impl.BlockImpl#isBlockSafe <em>Block Safe</em>}</li>
 *   <li>{@link com.dravera.ie.mpnoz.model.impl.BlockImpl#getBlockType <em>Block Type</em>}</li>
 * </ul>
 */
public abstract class BlockImpl extends EObjectImpl implements FunctionBlock {
	/**
	 * The default value of the '{@link #getModuleId() <em>Module Id</em>}' attribute.
	 * @see #getModuleId()
	 */
	protected static final short MODULE_ID_DEFAULT = 0;

	/**
	 * The cached value of the '{@link #getModuleId() <em>Module Id</em>}' attribute.
	 * @see #getModuleId()
	 */
	protected short moduleId = MODULE_ID_DEFAULT;

	/**
	 * The default value of the '{@link #getBlockName() <em>Block Name</em>}' attribute.
	 * @see #getBlockName()
	 */
	protected static final String BLOCK_NAME_DEFAULT = null;

	/**
	 * The cached value of the '{@link #getBlockName() <em>Block Name</em>}' attribute.
	 * @see #getBlockName()
	 */
	protected String blockName = BLOCK_NAME_DEFAULT;

	/**
	 * The cached value of the '{@link #getEquipmentId() <em>Equipment Id</em>}' containment reference list.
	 * @see #getEquipmentId()
	 */
	protected EList<LocalisedText> equipmentId;

	/**
	 * The cached value of the '{@link #getLocationDescription() <em>Location Description</em>}' containment reference list.
	 * @see #getLocationDescription()
	 */
	protected EList<LocalisedText> locationDescription;

	/**
	 * The default value of the '{@link #isDiagnosticsEnabled() <em>Diagnostics Enabled</em>}' attribute.
	 * @see #isDiagnosticsEnabled()
	 */
	protected static final boolean DIAGNOSTICS_ENABLED_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isDiagnosticsEnabled() <em>Diagnostics Enabled</em>}' attribute.
	 * @see #isDiagnosticsEnabled()
	 */
	protected boolean diagnosticsEnabled = DIAGNOSTICS_ENABLED_EDEFAULT;

	/**
	 * The default value of the '{@link #isPVISActivated() <em>PVIS Activated</em>}' attribute.
	 * @see #isPVISActivated()
	 */
	protected static final boolean PVIS_ACTIVATED_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isPVISActivated() <em>PVIS Activated</em>}' attribute.
	 * @see #isPVISActivated()
	 */
	protected boolean pvisActivated = PVIS_ACTIVATED_EDEFAULT;

	/**
	 * The default value of the '{@link #getElementId() <em>Element Id</em>}' attribute.
	 * @see #getElementId()
	 */
	protected static final int ELEMENT_ID_EDEFAULT = 0;

	/**
	 * The cached value of the '{@link #getElementId() <em>Element Id</em>}' attribute.
	 * @see #getElementId()
	 */
	protected int elementId = ELEMENT_ID_EDEFAULT;

	/**
	 * The cached value of the '{@link #getPhysicalInputs() <em>Physical Inputs</em>}' containment reference list.
	 * @see #getPhysicalInputs()
	 */
	protected EList<PhysicalIoSettings> physicalInputs;

	/**
	 * The cached value of the '{@link #getPhysicalOuputs() <em>Physical Ouputs</em>}' containment reference list.
	 * @see #getPhysicalOuputs()
	 */
	protected EList<PhysicalIoSettings> physicalOuputs;

	/**
	 * The cached value of the '{@link #getInputConnectorList() <em>Input Connector List</em>}' containment reference list.
	 * @see #getInputConnectorList()
	 */
	protected EList<InputConnector2> inputConnectorList;

	/**
	 * The cached value of the '{@link #getOutputConnectorList() <em>Output Connector List</em>}' containment reference list.
	 * @see #getOutputConnectorList()
	 */
	protected EList<OutputConnector2> outputConnectorList;

	/**
	 * The cached value of the '{@link #getGridPosition() <em>Grid Position</em>}' containment reference.
	 * @see #getGridPosition()
	 */
	protected BlockGridPosition gridPosition;

	/**
	 * The cached value of the '{@link #getResetBehaviour() <em>Reset Behaviour</em>}' containment reference.
	 * @see #getResetBehaviour()
	 */
	protected ResetBehaviour resetBehaviour;

	/**
	 * The default value of the '{@link #isBlockSafe() <em>Block Safe</em>}' attribute.
	 * @see #isBlockSafe()
	 */
	protected static final boolean BLOCK_SAFE_EDEFAULT = false;

	/**
	 * The cached value of the '{@link #isBlockSafe() <em>Block Safe</em>}' attribute.
	 * @see #isBlockSafe()
	 */
	protected boolean blockSafe = BLOCK_SAFE_EDEFAULT;

	/**
	 * The default value of the '{@link #getBlockType() <em>Block Type</em>}' attribute.
	 * @see #getBlockType()
	 */
	protected static final byte BLOCK_TYPE_EDEFAULT = 0;

	/**
	 * The cached value of the '{@link #getBlockType() <em>Block Type</em>}' attribute.
	 * @see #getBlockType()
	 */
	protected byte blockType = BLOCK_TYPE_EDEFAULT;

	/**
	 * Protected on an abstract class, so a block exists only as an instance of a concrete subclass
	 * such as IoPortImpl.
	 */
	protected BlockImpl() {
		super();
	}

	@Override
	protected EClass eStaticClass() {
		// The feature IDs 0 to 14 used in this class's switches and notifications are the
		// positions of features in this EClass. Reordering the model's features without
		// renumbering every case here breaks reflective access and listeners. Subclasses number
		// their own features from 15.
		return MacroPackageFields.impnozBlockClass;
	}

	@Override
	public short getModuleId() {
		return moduleId;
	}

	@Override
	public void setModuleId(short newModuleId) {
		// The old value is read before the write so listeners receive both values. A notification
		// is built only when an adapter listens. The ID 0 must stay equal to case 0 in eGet, eSet,
		// eUnset and eIsSet. The other simple setters follow the same rule with their own IDs.
		short oldModuleId = moduleId;
		moduleId = newModuleId;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 0, oldModuleId, moduleId));
	}

	@Override
	public String getBlockName() {
		return blockName;
	}

	@Override
	public void setBlockName(String newBlockName) {
		// Null is allowed and is the default, so eIsSet reports unset after storing null.
		String oldBlockName = blockName;
		blockName = newBlockName;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 1, oldBlockName, blockName));
	}

	@Override
	public EList<LocalisedText> getEquipmentId() {
		// Containment lists are created on first access, so an untouched block holds null here.
		// The 2 passed to the list is the feature ID it reports in notifications, and it must
		// match case 2 in eInverseRemove.
		if (equipmentId == null) {
			equipmentId = new EObjectContainmentEList<LocalisedText>(LocalisedText.class, this, 2);
		}
		return equipmentId;
	}

	@Override
	public EList<LocalisedText> getLocationDescription() {
		if (locationDescription == null) {
			// Created lazily like equipmentId, with feature ID 3.
			locationDescription = new EObjectContainmentEList<LocalisedText>(LocalisedText.class, this, 3);
		}
		return locationDescription;
	}

	@Override
	public boolean isDiagnosticsEnabled() {
		return diagnosticsEnabled;
	}

	@Override
	public void setDiagnosticsEnabled(boolean newDiagnosticsEnabled) {
		boolean oldDiagnosticsEnabled = diagnosticsEnabled;
		diagnosticsEnabled = newDiagnosticsEnabled;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 4, oldDiagnosticsEnabled, diagnosticsEnabled));
	}

	@Override
	public boolean isPVISActivated() {
		return pvisActivated;
	}

	@Override
	public void setPVISActivated(boolean newPVISActivated) {
		boolean oldPVISActivated = pvisActivated;
		pvisActivated = newPVISActivated;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 5, oldPVISActivated, pvisActivated));
	}

	@Override
	public int getElementId() {
		return elementId;
	}

	@Override
	public void setElementId(int newElementId) {
		int oldElementId = elementId;
		elementId = newElementId;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 6, oldElementId, elementId));
	}

	@Override
	public EList<PhysicalIoSettings> getPhysicalInputs() {
		if (physicalInputs == null) {
			// Created lazily with feature ID 7, which must match the eInverseRemove case.
			physicalInputs = new EObjectContainmentEList<PhysicalIoSettings>(PhysicalIoSettings.class, this, 7);
		}
		return physicalInputs;
	}

	@Override
	public EList<PhysicalIoSettings> getPhysicalOuputs() {
		if (physicalOuputs == null) {
			physicalOuputs = new EObjectContainmentEList<PhysicalIoSettings>(PhysicalIoSettings.class, this, 8);
		}
		return physicalOuputs;
	}

	@Override
	public EList<InputConnector2> getInputConnectorList() {
		if (inputConnectorList == null) {
			// Created lazily with feature ID 9. Children added here become owned by this block and
			// leave any previous container.
			inputConnectorList = new EObjectContainmentEList<InputConnector2>(InputConnector2.class, this, 9);
		}
		return inputConnectorList;
	}

	@Override
	public EList<OutputConnector2> getOutputConnectorList() {
		if (outputConnectorList == null) {
			outputConnectorList = new EObjectContainmentEList<OutputConnector2>(OutputConnector2.class, this, 10);
		}
		return outputConnectorList;
	}

	@Override
	public BlockGridPosition getGridPosition() {
		return gridPosition;
	}

	/**
	 * Stores the field without touching the child's container link. The caller has either already
	 * updated that link (setGridPosition) or the child is leaving for another owner
	 * (eInverseRemove). The notification is appended to msgs rather than sent. The chain is
	 * returned, and stays null when nobody listens.
	 */
	public NotificationChain basicSetGridPosition(BlockGridPosition newGridPosition, NotificationChain msgs) {
		BlockGridPosition oldGridPosition = gridPosition;
		gridPosition = newGridPosition;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 11, oldGridPosition, newGridPosition);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	@Override
	public void setGridPosition(BlockGridPosition newGridPosition) {
		// The order matters: detach the old child, attach the new one, store the field, then
		// dispatch one chain. Listeners never see a half-moved containment. Attaching a child that
		// already has a container removes it from there first, and those notifications join the
		// same chain. Setting the same instance again, including null over null, skips all
		// relinking. It still sends a SET whose old and new values are equal.
		if (newGridPosition != gridPosition) {
			NotificationChain msgs = null;
			if (gridPosition != null)
				msgs = ((InternalEObject)gridPosition).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 11, null, msgs);
			if (newGridPosition != null)
				msgs = ((InternalEObject)newGridPosition).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 11, null, msgs);
			msgs = basicSetGridPosition(newGridPosition, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 11, newGridPosition, newGridPosition));
	}

	@Override
	public ResetBehaviour getResetBehaviour() {
		return resetBehaviour;
	}

	/**
	 * Same contract as basicSetGridPosition, for feature 12.
	 */
	public NotificationChain basicSetResetBehaviour(ResetBehaviour newResetBehaviour, NotificationChain msgs) {
		ResetBehaviour oldResetBehaviour = resetBehaviour;
		resetBehaviour = newResetBehaviour;
		if (eNotificationRequired()) {
			ENotificationImpl notification = new ENotificationImpl(this, Notification.SET, 12, oldResetBehaviour, newResetBehaviour);
			if (msgs == null) msgs = notification; else msgs.add(notification);
		}
		return msgs;
	}

	@Override
	public void setResetBehaviour(ResetBehaviour newResetBehaviour) {
		// Same detach, attach, store and dispatch order as setGridPosition, using feature 12.
		if (newResetBehaviour != resetBehaviour) {
			NotificationChain msgs = null;
			if (resetBehaviour != null)
				msgs = ((InternalEObject)resetBehaviour).eInverseRemove(this, EOPPOSITE_FEATURE_BASE - 12, null, msgs);
			if (newResetBehaviour != null)
				msgs = ((InternalEObject)newResetBehaviour).eInverseAdd(this, EOPPOSITE_FEATURE_BASE - 12, null, msgs);
			msgs = basicSetResetBehaviour(newResetBehaviour, msgs);
			if (msgs != null) msgs.dispatch();
		}
		else if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 12, newResetBehaviour, newResetBehaviour));
	}

	@Override
	public boolean isBlockSafe() {
		return blockSafe;
	}

	@Override
	public void setBlockSafe(boolean newBlockSafe) {
		boolean oldBlockSafe = blockSafe;
		blockSafe = newBlockSafe;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 13, oldBlockSafe, blockSafe));
	}

	@Override
	public byte getBlockType() {
		return blockType;
	}

	@Override
	public void setBlockType(byte newBlockType) {
		byte oldBlockType = blockType;
		blockType = newBlockType;
		if (eNotificationRequired())
			eNotify(new ENotificationImpl(this, Notification.SET, 14, oldBlockType, blockType));
	}

	@Override
	public NotificationChain eInverseRemove(InternalEObject otherEnd, int featureID, NotificationChain msgs) {
		// Called when a contained child is removed through its container link, for example when it
		// is added elsewhere. Lists drop the child without touching its link again, and single
		// containments are cleared to null. IDs without references go to the superclass.
		switch (featureID) {
			case 2:
				return ((InternalEList<?>)getEquipmentId()).basicRemove(otherEnd, msgs);
			case 3:
				return ((InternalEList<?>)getLocationDescription()).basicRemove(otherEnd, msgs);
			case 7:
				return ((InternalEList<?>)getPhysicalInputs()).basicRemove(otherEnd, msgs);
			case 8:
				return ((InternalEList<?>)getPhysicalOuputs()).basicRemove(otherEnd, msgs);
			case 9:
				return ((InternalEList<?>)getInputConnectorList()).basicRemove(otherEnd, msgs);
			case 10:
				return ((InternalEList<?>)getOutputConnectorList()).basicRemove(otherEnd, msgs);
			case 11:
				return basicSetGridPosition(null, msgs);
			case 12:
				return basicSetResetBehaviour(null, msgs);
		}
		return super.eInverseRemove(otherEnd, featureID, msgs);
	}

	@Override
	public Object eGet(int featureID, boolean resolve, boolean coreType) {
		// Primitives come back boxed as Short, Boolean, Integer and Byte. Lists come back live,
		// and reading one creates it, yet eIsSet stays false while it is empty.
		switch (featureID) {
			case 0:
				return getModuleId();
			case 1:
				return getBlockName();
			case 2:
				return getEquipmentId();
			case 3:
				return getLocationDescription();
			case 4:
				return isDiagnosticsEnabled();
			case 5:
				return isPVISActivated();
			case 6:
				return getElementId();
			case 7:
				return getPhysicalInputs();
			case 8:
				return getPhysicalOuputs();
			case 9:
				return getInputConnectorList();
			case 10:
				return getOutputConnectorList();
			case 11:
				return getGridPosition();
			case 12:
				return getResetBehaviour();
			case 13:
				return isBlockSafe();
			case 14:
				return getBlockType();
		}
		return super.eGet(featureID, resolve, coreType);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void eSet(int featureID, Object newValue) {
		// Casts must match the boxed types from eGet. A null or other boxed type for features 0,
		// 4, 5, 6, 13 or 14 throws NullPointerException or ClassCastException. List features are
		// replaced by clearing and then adding. Passing the same feature's live list therefore
		// leaves it empty.
		switch (featureID) {
			case 0:
				setModuleId((Short)newValue);
				return;
			case 1:
				setBlockName((String)newValue);
				return;
			case 2:
				getEquipmentId().clear();
				getEquipmentId().addAll((Collection<? extends LocalisedText>)newValue);
				return;
			case 3:
				getLocationDescription().clear();
				getLocationDescription().addAll((Collection<? extends LocalisedText>)newValue);
				return;
			case 4:
				setDiagnosticsEnabled((Boolean)newValue);
				return;
			case 5:
				setPVISActivated((Boolean)newValue);
				return;
			case 6:
				setElementId((Integer)newValue);
				return;
			case 7:
				getPhysicalInputs().clear();
				getPhysicalInputs().addAll((Collection<? extends PhysicalIoSettings>)newValue);
				return;
			case 8:
				getPhysicalOuputs().clear();
				getPhysicalOuputs().addAll((Collection<? extends PhysicalIoSettings>)newValue);
				return;
			case 9:
				getInputConnectorList().clear();
				getInputConnectorList().addAll((Collection<? extends InputConnector2>)newValue);
				return;
			case 10:
				getOutputConnectorList().clear();
				getOutputConnectorList().addAll((Collection<? extends OutputConnector2>)newValue);
				return;
			case 11:
				setGridPosition((BlockGridPosition)newValue);
				return;
			case 12:
				setResetBehaviour((ResetBehaviour)newValue);
				return;
			case 13:
				setBlockSafe((Boolean)newValue);
				return;
			case 14:
				setBlockType((Byte)newValue);
				return;
		}
		super.eSet(featureID, newValue);
	}

	@Override
	public void eUnset(int featureID) {
		// Defaults are restored through the normal setters, so listeners are notified. Lists are
		// cleared, but the list objects remain. Single containments detach their children.
		switch (featureID) {
			case 0:
				setModuleId(MODULE_ID_DEFAULT);
				return;
			case 1:
				setBlockName(BLOCK_NAME_DEFAULT);
				return;
			case 2:
				getEquipmentId().clear();
				return;
			case 3:
				getLocationDescription().clear();
				return;
			case 4:
				setDiagnosticsEnabled(DIAGNOSTICS_ENABLED_EDEFAULT);
				return;
			case 5:
				setPVISActivated(PVIS_ACTIVATED_EDEFAULT);
				return;
			case 6:
				setElementId(ELEMENT_ID_EDEFAULT);
				return;
			case 7:
				getPhysicalInputs().clear();
				return;
			case 8:
				getPhysicalOuputs().clear();
				return;
			case 9:
				getInputConnectorList().clear();
				return;
			case 10:
				getOutputConnectorList().clear();
				return;
			case 11:
				setGridPosition((BlockGridPosition)null);
				return;
			case 12:
				setResetBehaviour((ResetBehaviour)null);
				return;
			case 13:
				setBlockSafe(BLOCK_SAFE_EDEFAULT);
				return;
			case 14:
				setBlockType(BLOCK_TYPE_EDEFAULT);
				return;
		}
		super.eUnset(featureID);
	}

	@Override
	public boolean eIsSet(int featureID) {
		// Set means different from the default. For lists that means non-null and non-empty, so a
		// list emptied explicitly counts as unset. For blockName the default is null, so any
		// non-null name, even an empty one, counts as set.
		switch (featureID) {
			case 0:
				return moduleId != MODULE_ID_DEFAULT;
			case 1:
				return BLOCK_NAME_DEFAULT == null ? blockName != null : !BLOCK_NAME_DEFAULT.equals(blockName);
			case 2:
				return equipmentId != null && !equipmentId.isEmpty();
			case 3:
				return locationDescription != null && !locationDescription.isEmpty();
			case 4:
				return diagnosticsEnabled != DIAGNOSTICS_ENABLED_EDEFAULT;
			case 5:
				return pvisActivated != PVIS_ACTIVATED_EDEFAULT;
			case 6:
				return elementId != ELEMENT_ID_EDEFAULT;
			case 7:
				return physicalInputs != null && !physicalInputs.isEmpty();
			case 8:
				return physicalOuputs != null && !physicalOuputs.isEmpty();
			case 9:
				return inputConnectorList != null && !inputConnectorList.isEmpty();
			case 10:
				return outputConnectorList != null && !outputConnectorList.isEmpty();
			case 11:
				return gridPosition != null;
			case 12:
				return resetBehaviour != null;
			case 13:
				return blockSafe != BLOCK_SAFE_EDEFAULT;
			case 14:
				return blockType != BLOCK_TYPE_EDEFAULT;
		}
		return super.eIsSet(featureID);
	}

	@Override
	public String toString() {
		// A proxy prints only the base form. Otherwise only attributes are listed, and lists and
		// containments are left out.
		if (eIsProxy()) return super.toString();

		StringBuilder result = new StringBuilder(super.toString());
		result.append(" (moduleId: ");
		result.append(moduleId);
		result.append(", blockName: ");
		result.append(blockName);
		result.append(", diagnosticsEnabled: ");
		result.append(diagnosticsEnabled);
		result.append(", PVISActivated: ");
		result.append(pvisActivated);
		result.append(", elementId: ");
		result.append(elementId);
		result.append(", blockSafe: ");
		result.append(blockSafe);
		result.append(", blockType: ");
		result.append(blockType);
		result.append(')');
		return result.toString();
	}

} //BlockImpl
