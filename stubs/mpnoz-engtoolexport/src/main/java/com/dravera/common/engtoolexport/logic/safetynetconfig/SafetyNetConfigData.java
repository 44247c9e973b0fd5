/*
 * Stand-in for the engineering tool export library: a project's SafetyNET configuration as the
 * network tool's exports give it: the exports by project name, the project's mappings (its
 * variable's user namespace to the remote variable) and the device configuration worked out from
 * them.
 */
package com.dravera.common.engtoolexport.logic.safetynetconfig;

import com.dravera.common.engtoolexport.common.DataDirection;
import com.dravera.common.engtoolexport.pneexport.Mapping;
import com.dravera.common.engtoolexport.pneexport.PneExport;
import com.dravera.common.engtoolexport.pneexport.PneProject;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.TreeMap;
import java.util.TreeSet;

public class SafetyNetConfigData {

	/** A remote variable a project's variable is mapped to: its user namespace (io), name and equipment ID. */
	public static class MapItem {
		public final String io;
		public final String name;
		public final String equipId;

		public MapItem(String io, String name, String equipId) {
			this.io = io;
			this.name = name;
			this.equipId = equipId;
		}

		public String io() {
			return io;
		}

		public String name() {
			return name;
		}

		public String equipId() {
			return equipId;
		}
	}

	public static class Builder {
		private final Map<String, PneExport> projectMap;
		private final String projectName;
		private final String description;

		Builder(Map<String, PneExport> projectMap, String projectName, String description) {
			this.projectMap = projectMap;
			this.projectName = projectName;
			this.description = description;
		}

		public SafetyNetConfigData build() {
			return new SafetyNetConfigData(this);
		}
	}

	private final Map<String, PneExport> projectMap;
	private final String projectName;
	private final String description;
	private final Multimap<String, MapItem> itemMappings = ArrayListMultimap.create();

	public static Builder builder(Map<String, PneExport> projectMap, String projectName, String description) {
		return new Builder(projectMap, projectName, description);
	}

	private SafetyNetConfigData(Builder builder) {
		projectMap = builder.projectMap;
		projectName = builder.projectName;
		description = builder.description;
		PneExport own = projectMap.get(projectName);
		if (own != null) {
			for (Mapping mapping : own.getPneProject().getMappingList()) {
				String remote = mapping.getRemoteVariable().getUserNamespace();
				itemMappings.put(mapping.getLocalVariable().getUserNamespace(), new MapItem(remote,
						projectOf(remote) + "." + mapping.getRemoteVariable().getName(),
						mapping.getRemoteVariable().getEquipId()));
			}
		}
	}

	public String getProjectName() {
		return projectName;
	}

	public Map<String, PneExport> getProjectMap() {
		return projectMap;
	}

	public Multimap<String, MapItem> getItemMappings() {
		return itemMappings;
	}

	/**
	 * The device's configuration. Version 1 firmware takes no bus master configuration from the
	 * network tool and keeps the default one (the configurator's default configuration bytes).
	 *
	 * @throws NoSuchElementException when the project or a project it reads from has no export
	 */
	public SNETConfigDataDTO toSNETConfigDataDTO(boolean version2Firmware) {
		PneExport own = export(projectName);
		PneProject network = own.getPneProject();
		Map<Integer, byte[]> pdoSignatures = new TreeMap<>();
		Map<Integer, Collection<Integer>> connectionMap = new TreeMap<>();
		for (int sid = 1; sid <= 16; sid++) {
			connectionMap.put(sid, new TreeSet<>());
		}
		for (PneExport export : projectMap.values()) {
			long crc = Long.parseLong(export.getOriginalToolInfo().getProjectInterfaceCrc(), 16);
			pdoSignatures.put(export.getSid(), new byte[] { (byte) (crc >>> 24), (byte) (crc >>> 16) });
			for (Mapping mapping : export.getPneProject().getMappingList()) {
				if (mapping.getLocalVariable().getDataDirection() == DataDirection.INPUT) {
					connectionMap.get(export.getSid()).add(remoteSid(mapping));
				}
			}
		}
		Map<Integer, DeviceOutputInfo> remoteIOMapping = new TreeMap<>();
		for (Mapping mapping : network.getMappingList()) {
			if (mapping.getLocalVariable().getDataDirection() == DataDirection.INPUT) {
				remoteIOMapping.put(number(mapping.getLocalVariable().getName()),
						new DeviceOutputInfo(remoteSid(mapping), number(mapping.getRemoteVariable().getName())));
			}
		}
		BusMasterConfig busMasterConfig = version2Firmware
				? new BusMasterConfig(network.getSetting("busCycleTime"), (short) network.getSetting("mscSize"),
						(short) network.getSetting("mscMaxSegmentSize"), (short) network.getSetting("cdcSize"),
						(short) network.getSetting("cdcFrames"))
				: new BusMasterConfig(250000, (short) 300, (short) 150, (short) 1000, (short) 1);
		return new SNETConfigDataDTO(projectMap.size(), pdoSignatures, network.getSetting("busMaster"),
				network.getSetting("cycleTime"), busMasterConfig, new ArrayList<>(pdoSignatures.keySet()),
				connectionMap, remoteIOMapping, own.getSid());
	}

	@Override
	public String toString() {
		return "SafetyNetConfigData[" + projectName + " " + description + ", " + itemMappings.size() + " mappings]";
	}

	private PneExport export(String project) {
		PneExport export = projectMap.get(project);
		if (export == null) {
			throw new NoSuchElementException("no SafetyNET export for project " + project);
		}
		return export;
	}

	private int remoteSid(Mapping mapping) {
		return export(projectOf(mapping.getRemoteVariable().getUserNamespace())).getSid();
	}

	/** A user namespace starts with its project's name. */
	private static String projectOf(String userNamespace) {
		return userNamespace.substring(0, userNamespace.indexOf('.'));
	}

	/** The number of an input or output variable, e.g. 5 for "i5". */
	private static int number(String variableName) {
		return Integer.parseInt(variableName.replaceAll("\\D", ""));
	}
}
