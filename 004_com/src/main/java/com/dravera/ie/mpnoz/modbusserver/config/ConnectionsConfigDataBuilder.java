/*
 * Collects a format and connections for ConnectionsConfigData, which copies them in build(), so
 * one builder can produce several independent instances.
 */
package com.dravera.ie.mpnoz.modbusserver.config;

import com.google.common.base.Preconditions;

import java.util.ArrayList;
import java.util.List;

public class ConnectionsConfigDataBuilder {

	/**
	 * Stays 1 unless format() is called; the parser always sets it from the input's first byte.
	 */
	int format = 0x01;
	final List<Connection> connections = new ArrayList<>(8);
	
	ConnectionsConfigDataBuilder() {
		// package-private; obtained via ConnectionsConfigData.newBuilder()
		super();
	}
	public ConnectionsConfigDataBuilder format(int format) {
		this.format = format;
		return this;
	}
	
	public ConnectionsConfigDataBuilder addConnection(Connection connection) {
		Preconditions.checkNotNull(connection, "connection cannot be null");
		// A ninth connection fails here with IllegalStateException; a null one has already failed
		// with NullPointerException.
		Preconditions.checkState(connections.size() < 8,"Maximum number of connections %s already added", 8);
		connections.add(connection);
		return this;
	}
	public ConnectionsConfigData build() {
		return new ConnectionsConfigData(this);
	}
}
