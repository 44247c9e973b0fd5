/*
 * Holds a format number and the connections, taken only from a builder (which caps them at eight)
 * or from another instance. Both constructors deep-copy the list, rebuilding each
 * PitReaderConnection or ModbusServerConfig with its copy constructor. Later changes to the
 * source's connections therefore do not reach this object. Connections of any other class are left
 * out. equals and hashCode compare the format and the list in order.
 */
package com.dravera.ie.mpnoz.modbusserver.config;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Handle PIT mode relevant communication memory area configurations. Describe
 * how many and which "abstract" devices are connected. A "abstract" device
 * comes with a size and frame description of the memory that it shares with
 * the controller.
 */
public class ConnectionsConfigData implements Serializable {

	private static final long serialVersionUID = -24638561338133687L;

	private static final int MAX_CONNECTIONS = 8;

	/**
	 * Defaults to 0x01, but both constructors overwrite it from their source.
	 */
	private int format = 0x01;

	private List<Connection> connections = new ArrayList<>(MAX_CONNECTIONS);

	public static ConnectionsConfigDataBuilder newBuilder() {
		return new ConnectionsConfigDataBuilder();
	}
	
	public ConnectionsConfigData(ConnectionsConfigDataBuilder builder) {
		this.format = builder.format;
		this.connections = new ArrayList<>(builder.connections.size());
		for (Connection c : builder.connections) {
			if ( c instanceof PitReaderConnection ) {
				PitReaderConnection conn = (PitReaderConnection)c;
				connections.add(new PitReaderConnection(conn) );
			}
			if ( c instanceof ModbusServerConfig ) {
				ModbusServerConfig conn = (ModbusServerConfig)c;
				connections.add(new ModbusServerConfig(conn) );
			}
		}
	}
	
	public ConnectionsConfigData(ConnectionsConfigData toClone) {
		this.format = toClone.format;
		this.connections = new ArrayList<>(toClone.connections.size());
		for (Connection c : toClone.connections) {
			if ( c instanceof PitReaderConnection ) {
				PitReaderConnection conn = (PitReaderConnection)c;
				connections.add(new PitReaderConnection(conn) );
			}
			if ( c instanceof ModbusServerConfig ) {
				ModbusServerConfig conn = (ModbusServerConfig)c;
				connections.add(new ModbusServerConfig(conn) );
			}
		}
	}
	
	public int getFormat() {
		return format;
	}

	/**
	 * The encoder writes this count as a single byte.
	 */
	public int getCountConnections() {
		return connections.size();
	}

	public List<Connection> getConnections() {
		// Returns the internal list itself, so callers that change it change this object and its
		// hashCode.
		return connections;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((connections == null) ? 0 : connections.hashCode());
		result = prime * result + format;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ConnectionsConfigData other = (ConnectionsConfigData) obj;
		if (connections == null) {
			if (other.connections != null)
				return false;
		} else if (!connections.equals(other.connections))
			return false;
		if (format != other.format)
			return false;
		return true;
	}

	@Override
	public String toString() {
		return String.format("ConnectionsConfigData [format=%s, connections=%s]", format, connections);
	}
	
}
