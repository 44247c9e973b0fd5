package com.dravera.ie.mpnoz.middleware.equipment;

import com.google.common.base.MoreObjects;
import com.dravera.ie.mpnoz.pitmode.config.model.MasterConnection;

import java.util.Objects;

/**
 * Data object for storing fixed meta data for an equipment.
 *
 */
public class EquipmentConfig {

	private String equipmentId;
	private String locationDescription;
	private final MasterConnection connectionData;

	/**
	 * 
	 * @param equipmentId The id of the equipment/module
	 * @param locationDescription A human-readable location description of the equipment.
	 * @param connectionData Connection Data of the Equipment
	 */
	public EquipmentConfig(final String equipmentId, final String locationDescription, final MasterConnection connectionData) {
		Objects.requireNonNull(equipmentId, "equipmentId cannot be null");
		Objects.requireNonNull(locationDescription, "locationDescription cannot be null");
		Objects.requireNonNull(connectionData, "connectionData cannot be null");
		
		this.equipmentId= equipmentId;
		this.locationDescription= locationDescription;
		// Stores a new MasterConnection built from the argument, so this config does not hold the
		// caller's instance.
		this.connectionData= new MasterConnection(connectionData);
	}
	
	/**
	 * Copy Constructor which just does a shallow copy.
	 * @param another EquipmentConfig to be copied
	 */
	public EquipmentConfig(final EquipmentConfig another) {
		this.equipmentId= another.equipmentId;
		this.locationDescription= another.locationDescription;
		this.connectionData= another.connectionData;
	}

	public String getEquipmentId() {
		return equipmentId;
	}
	
	/**
	 * Unlike the constructor, the setters accept null.
	 */
	public void setEquipmentId(final String equipmentId) {
		this.equipmentId= equipmentId;
	}

	public String getLocationDescription() {
		return locationDescription;
	}
	
	public void setLocationDescription(final String locDescription) {
		this.locationDescription= locDescription;
	}

	public String getIPAddress() {
		return this.connectionData.getIpAddress();
	}

	/**
	 * connectionData is final, but the object is changed in place, and so is every config sharing
	 * it.
	 */
	public void setIPAddress(final String ipAddress) {
		this.connectionData.setIpAddress(ipAddress);
	}

	/**
	 * Returns the internal instance. The caller's changes alter this config.
	 */
	public MasterConnection getModbusMasterConnection() {
		return this.connectionData;
	}

	
	@Override
	public String toString() {
		return MoreObjects.toStringHelper(this)
				.add("equipmentId", equipmentId)
				.add("locationDescription", locationDescription)
				.add("connectionData", connectionData)
				.toString();
	}
}
