package com.dravera.ie.mpnoz.middleware.pvis.networkconnection;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.ValidationException;

/**
 * Class Project_connection: the project's Ethernet connection settings (name, address and port)
 * that the PVIS controller writes next to the project.
 */
@SuppressWarnings("all")
public class Project_connection implements java.io.Serializable {

	private String _name;

	private String _address;

	private String _port;

	public Project_connection() {
		super();
	}

	public String getName() {
		return this._name;
	}

	public void setName(final String name) {
		this._name = name;
	}

	public String getAddress() {
		return this._address;
	}

	public void setAddress(final String address) {
		this._address = address;
	}

	public String getPort() {
		return this._port;
	}

	public void setPort(final String port) {
		this._port = port;
	}

	public void marshal(final java.io.Writer out) throws MarshalException, ValidationException {
		Marshaller.marshal(this, out);
	}
}
