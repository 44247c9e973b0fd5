/*
 * Holds the identifiers, names and port of one detected device. Three constructors fill different
 * subsets: the port-name form, the id-based form and the registry-path form. The USB flag is
 * computed once from the registry path at construction and never changes afterwards, whichever
 * setters are called later.
 */
package com.dravera.ie.mpnoz.middleware.connection;

import com.dravera.ie.mpnoz.model.connection.ConnectionType2;

/**
 * Class to hold communication-related data for a device
 *
 */
public class DeviceConnection {

	private String uid;
	private String pid;
	private String vid;
	private String guid;

	private ConnectionType2 connType;
	private final String keyName;
	private String humanFriendlyName;
	private String comPort;
	private final boolean isUSB;
	private final String registryPath;

	/**
	 * The single name serves as port, friendly name and key. The registry path is left empty, and
	 * the USB flag is derived from that empty path.
	 */
	DeviceConnection(String keyName) {
		this.comPort = keyName;
		this.humanFriendlyName = keyName;
		this.keyName = keyName;
		this.connType = ConnectionType2.SERIAL;
		this.registryPath = "";
		isUSB = isRegistryPathUSBDevice(registryPath);
	}

	/**
	 * The key name also becomes the initial friendly name. The port stays null until it is set.
	 */
	DeviceConnection(String uid, String pid, String vid, String guid, ConnectionType2 connType, String keyName) {
		this.uid = uid;
		this.pid = pid;
		this.vid = vid;
		this.guid = guid;
		this.connType = connType;
		this.keyName = keyName;
		this.humanFriendlyName = keyName;
		this.registryPath = "";
		isUSB = isRegistryPathUSBDevice(registryPath);
	}

	/**
	 * Gives true when the path contains either substring; the doubled backslash is one literal
	 * backslash.
	 */
	private boolean isRegistryPathUSBDevice(String rp) {
		return rp.contains("USB\\") || rp.contains("FTDIBUS\\VID_13EB");
	}

	/**
	 * The key name is the registry path itself, so callers that report getKeyName() pass the
	 * registry path. The port stays null until setComPort is called.
	 */
	public DeviceConnection(String registryPath, ConnectionType2 connType, String name) {
		this.registryPath = registryPath;
		this.connType = connType;
		this.humanFriendlyName = name;
		this.keyName = registryPath;
		isUSB = isRegistryPathUSBDevice(this.registryPath);
	}

	public String getRegistryPath() {
		return registryPath;
	}

	String getUid() {
		return uid;
	}

	String getPid() {
		return pid;
	}

	String getVid() {
		return vid;
	}

	String getComPort() {
		return comPort;
	}

	String getGuid() {
		return guid;
	}

	ConnectionType2 getConnType() {
		return connType;
	}

	String getKeyName() {
		return keyName;
	}

	String getFriendlyName() {
		return humanFriendlyName;
	}

	/**
	 * Writes the same field as setComPort.
	 */
	void setCommPort(String commPort) {
		this.comPort = commPort;
	}

	void setConnType(ConnectionType2 connType) {
		this.connType = connType;
	}

	public void setHumanFriendlyName(String name) {
		this.humanFriendlyName = name;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setPid(String pid) {
		this.pid = pid;
	}

	public void setVid(String vid) {
		this.vid = vid;
	}

	public void setComPort(String comPort) {
		this.comPort = comPort;
	}

	public void setGuid(String guid) {
		this.guid = guid;
	}

	public boolean isUSB() {
		return isUSB;
	}

}
