package com.dravera.ie.pssup.configuration;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.dravera.ie.pssup.ethernet.Connection;
import com.dravera.ie.pssup.model.project.Unit;

import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.log4j.Logger;

/****************************************************************************
 * Description: The Step7EthConnectionMerger class is used during TPF 
 *  translation to merge User Eth Connections defined in an ethconnections 
 *  file with the ones built from a TPF file
 */
public class Step7EthConnectionMerger {

	private ImmutableList<Unit> units;
	private List<Connection> step7ConnectionsList;
	private ImmutableList<Connection> ethFileConnectionsList;
	private final Logger logger = Logger.getLogger(Step7EthConnectionMerger.class);

	/**
	 * Unused private constructor; every instance is built through the three-argument constructor.
	 */
	private Step7EthConnectionMerger() {
	};

	/**
	 * Constructor
	 * 
	 * @param units
	 *            -- Units collection
	 * @param step7Connections
	 *            -- Connections built from the TPF file
	 * @param ethFileConnections
	 *            -- Connections populated from the ethconnections file
	 */
	public Step7EthConnectionMerger(Collection<Unit> units,
			Collection<Connection> step7Connections,
			Collection<Connection> ethFileConnections) {
		// Units and eth file connections are copied into immutable lists; the TPF connections go
		// into a mutable list because addUserConnections appends to it and that same list is
		// returned.
		this.units = ImmutableList.copyOf(units);
		this.step7ConnectionsList = Lists.newArrayList(step7Connections);
		this.ethFileConnectionsList = ImmutableList.copyOf(ethFileConnections);
	}

	/**
	 * Description: merge the TPF connections with the ethernet file connections
	 * and return the merged connections collection
	 * 
	 * @return merged ethernet connections collection
	 */
	public Collection<Connection> mergeConnections() {

		/*
		 * Copy connections list for adhoc use.
		 */
		List<Connection> remainingEthConnectionsList = Lists
				.newArrayList(ethFileConnectionsList);

		/*
		 * Do not merge when no ethconnections.xml file exists
		 */
		if (remainingEthConnectionsList.size() <= 0) {
			// With no eth file connections the TPF list is returned unchanged, with no ports or
			// PROFIsafe addresses copied in.
			return step7ConnectionsList;
		}

		logger.debug(remainingEthConnectionsList.size()
				+ " Ethernet Connections already exist within an existing "
				+ "ethconnections.xml file");
		// Copy the port and PROFIsafe address of matching ethernet file
		// connections into the TPF connections
		for (Connection step7Conn : step7ConnectionsList) {
			logger.debug("Connection from tpf: " + step7Conn.getName() + " - "
					+ step7Conn.getIpAddress() + " - "
					+ step7Conn.getStep7DeviceReferenceNumber());

			// These stay null unless a unit with exactly the same name as the connection exists; a
			// blank value counts as null.
			String mappedToName = null;
			String mappedToDeviceReference = null;
			for (Unit unit : units) {

				if (unit.getUnitName().equals(step7Conn.getName())) {
					mappedToName = unit.getMappedToUnitName();
					if (mappedToName != null
							&& mappedToName.trim().length() == 0) {
						mappedToName = null;
					}

					mappedToDeviceReference = unit
							.getMappedToUnitSTEP7DeviceReference();

					// Check for empty string
					if (mappedToDeviceReference != null
							&& mappedToDeviceReference.trim().length() == 0) {
						mappedToDeviceReference = null;
					}

					break;
				}
			}

			// Make sure there's a Device Reference available, it's need to tell
			// which entries to override
			if (step7Conn.getStep7DeviceReferenceNumber() == null
					|| step7Conn.getStep7DeviceReferenceNumber().length() == 0) {
				logger.warn("The Step7DeviceReferenceNumber is not available for "
						+ "the TPF Connection (" + step7Conn.getName() + " : " + step7Conn
						.getIpAddress() + ")");

					logger.trace("Skipping processing of TPF Connection ("
							+ step7Conn.getName() + " : " + step7Conn.getIpAddress() + ")");
				// A connection without a device reference is left untouched, and it matches no eth
				// file entry by name either.
				continue;

			} // if

			// Matching is tried in three passes: device reference, then the unit's mapped
			// reference or name, then the connection name. Each eth file connection that matches
			// is removed, so it can be claimed at most once.
			boolean found = false;

			Connection matchingConnection = findMatchingConnection(
					step7Conn, remainingEthConnectionsList, Connection.Compare.ByDeviceReference);

			if (matchingConnection != null) {
				logger.trace("step7Conn.getStep7DeviceReferenceNumber(): "
						+ step7Conn.getStep7DeviceReferenceNumber() + " equals "
						+ "ethFileConn.getStep7DeviceReferenceNumber(): "
						+ matchingConnection.getStep7DeviceReferenceNumber());
				step7Conn.setPort(matchingConnection.getPort());
				step7Conn.setPROFISafeAddress(matchingConnection
						.getPROFISafeAddress());

				remainingEthConnectionsList.remove(matchingConnection);

				found = true;
			}

			// Go to the next tpf connection if we've found a match
			if (found) {
				logger.trace("Matching connection has been found by Device Reference, "
						+ "continue to the next one...");
				continue;
			}

			if (mappedToName == null && mappedToDeviceReference == null) {
				logger.debug("Step7Translator: " + step7Conn.getName() + " is new");
			}

			// The mapped device reference is checked before the mapped name, but per eth
			// connection, so an earlier entry that matches by name wins over a later one that
			// matches by reference.
			for (Iterator<Connection> connectionIterator = remainingEthConnectionsList
					.iterator(); connectionIterator.hasNext()
					&& found == false;) {
				Connection ethFileConn = connectionIterator.next();

				// Nothing to map to
				if (mappedToName == null && mappedToDeviceReference == null) {
					logger.debug("Step7Translator: " + step7Conn.getName() + " is new");
				}
				// Use device references from TPF Translator for mapping
				else if (mappedToDeviceReference != null &&
						ethFileConn.getStep7DeviceReferenceNumber() != null
						&& ethFileConn.getStep7DeviceReferenceNumber()
								.length() != 0
						&& ethFileConn
								.getStep7DeviceReferenceNumber()
								.equalsIgnoreCase(mappedToDeviceReference)) {
					step7Conn.setPort(ethFileConn.getPort());
					step7Conn.setPROFISafeAddress(ethFileConn
							.getPROFISafeAddress());
					connectionIterator.remove();
					found = true;
					break;
				}
				// Use connection names from TPF Translator for mapping
				else if (mappedToName != null
						&& ethFileConn.getName() != null
						&& ethFileConn.getName().length() != 0
						&& ethFileConn.getName().equalsIgnoreCase(mappedToName)) {
					step7Conn.setPort(ethFileConn.getPort());
					step7Conn.setPROFISafeAddress(ethFileConn
							.getPROFISafeAddress());
					connectionIterator.remove();
					found = true;
					break;
				}
			}

			// Go to the next tpf connection if we've found a match
			if (found) {				
				continue;
			}

			// This last pass runs even for connections with no mapping at all.
			matchingConnection = findMatchingConnection(
					step7Conn, remainingEthConnectionsList, Connection.Compare.ByName);

			if (matchingConnection != null) {
				step7Conn.setPort(matchingConnection.getPort());
				step7Conn.setPROFISafeAddress(matchingConnection
						.getPROFISafeAddress());
				remainingEthConnectionsList.remove(matchingConnection);
			}
		}

		// Whatever eth file entries are left unclaimed become candidates for user connections.
		return addUserConnections(step7ConnectionsList,
				remainingEthConnectionsList);
	}

	/**
	 * Iterate through a collection of connections using the comparator
	 * specified in the third parameter to check whether there is a connection
	 * in the srcConnectionList collection that matches the parameter
	 * targetConnection
	 * 
	 * @param targetConnection
	 *            the connection to search on
	 * @param srcConnectionList
	 *            collection of connections to search through
	 * @param connectionComparator
	 *            the type of comparator to use to check if two connections are
	 *            the same
	 * @return the matching connection, or null if none matches
	 */
	private Connection findMatchingConnection(Connection targetConnection,
			Collection<Connection> srcConnectionList,
			Comparator<Connection> connectionComparator) {

		Connection matchingConnection = null;

		Iterator<Connection> connectionIterator = srcConnectionList.iterator();
		while (connectionIterator.hasNext()) {
			Connection ethFileConn = connectionIterator.next();

			// Returns the first element the comparator reports equal to the target, or null when
			// none does.
			if (connectionComparator.compare(ethFileConn, targetConnection) == 0) {
				matchingConnection = ethFileConn;
				break;
			}

		}

		return matchingConnection;
	}

	/**
	 * Add user connections remaining in an Ethernet Connections file
	 * 
	 * @param targetConnectionsList
	 *            -- list to add User Connections to
	 * @param userConnections
	 *            -- remaining Ethernet File Connections
	 * @return targetConnectionsList -- updated with User Connections
	 */
	private Collection<Connection> addUserConnections(
			Collection<Connection> targetConnectionsList,
			List<Connection> userConnections) {
		logger.trace("Adding remaining User Connections from Ethernet file");

		// Track the names used by both sets of connections to guarantee
		// uniqueness
		Set<String> connectionNames = new HashSet<String>(
				targetConnectionsList.size());
		// Names are taken from step7ConnectionsList, which is the same list that mergeConnections
		// passes in as targetConnectionsList.
		for (Iterator<Connection> iterator = step7ConnectionsList.iterator(); iterator
				.hasNext();) {
			Connection connection = iterator.next();
			connectionNames.add(connection.getName());
		}

		for (Iterator<Connection> iterator = userConnections.iterator(); iterator
				.hasNext();) {
			Connection ethFileConn = iterator.next();

			// Step 7 connections left over in the eth file are dropped; only user connections are
			// carried across.
			if (ethFileConn.isStep7Connection() == false) {

				if (connectionNames.contains(ethFileConn.getName())) {
					int count = 0;
					String connectionName = ethFileConn.getName();
					do {
						// Suffixes start at 0: if "Conn" and "Conn(0)" are both taken, the
						// connection becomes "Conn(1)".
						connectionName = ethFileConn.getName() + "("
								+ count++ + ")";
					} while (connectionNames.contains(connectionName));
					ethFileConn.setName(connectionName);
					connectionNames.add(connectionName);
				}

				connectionNames.add(ethFileConn.getName());
				targetConnectionsList.add(ethFileConn);
			}
		}
		return targetConnectionsList;
	}

} // class end
