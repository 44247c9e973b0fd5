/*
 * Keeps the result of the last SafetyNet import in one process-wide instance. It holds per-file
 * checksums and project interface CRCs keyed by the project map's keys, the imported project name
 * and project CRC, and a multimap from IO names to mapping items. writeImportStore clears
 * everything and refills it from a SafetyNetConfigData. Readers then query mappings, compare
 * mapped IO names against the project's IO lists and format the stored interface checksum for
 * display, while hasImport tells whether a project name was loaded.
 */
package com.dravera.ie.mpnoz.model.safetynet;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.ImmutableListMultimap;
import com.google.common.collect.Multimap;
import com.google.common.collect.Sets;
import com.dravera.common.engtoolexport.logic.safetynetconfig.SafetyNetConfigData;
import com.dravera.common.engtoolexport.pneexport.PneExport;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SafetyNetImportStore {

	private final static Logger logger = LoggerFactory.getLogger(SafetyNetImportStore.class);
	/**
	 * Both resource strings are resolved once, when the class is initialised.
	 */
	public static final String NO_MAPPING_AVAILABLE = MPNOZResourceManager.instance()
			.getResourceString("GRP_SAFETYNET_IMPORT_STATUS_NO_MAPPING_AVAILABLE");
	public static final String MAPPING_INFORMATION_NOT_VISIBLE = MPNOZResourceManager.instance()
			.getResourceString("GRP_SAFETYNET_IMPORT_STATUS_MAPPING_INFORMATION_NOT_VISIBLE");

	/**
	 * ArrayListMultimap keeps duplicate values and insertion order per key, and its get returns a
	 * List, which the cast in getItemMapping relies on.
	 */
	private Multimap<String, SafetyNetConfigData.MapItem> itemStore = ArrayListMultimap.create();

	private Map<String, String> fileCRCs = new HashMap<String, String>();

	/**
	 * Looked up by short project name in getFormattedInterfaceChecksum, so the import's map keys
	 * must use that name for a checksum to be found.
	 */
	private Map<String, String> projectInterfaceCRCs = new HashMap<String, String>();

	private String pneProjectName = "";

	private String pnmeProjectCRC = "";

	/**
	 * @return the pneProjectName
	 */
	public String getPneProjectName() {
		return pneProjectName;
	}

	/**
	 * @param pneProjectName the pneProjectName to set
	 */
	public void setPneProjectName(String pneProjectName) {
		this.pneProjectName = pneProjectName;
	}

	private static SafetyNetImportStore instance = null;

	/** This class is made a Singleton by using a protected constructor */
	protected SafetyNetImportStore() {

	}

	/**
	 * Created lazily on the first call; every later call returns the same object.
	 */
	public static SafetyNetImportStore getInstance() {
		if (instance == null) {
			instance = new SafetyNetImportStore();
		}
		return instance;
	}

	public void clearMap() {
		itemStore.clear();
	}

	public void addMapping(String io, SafetyNetConfigData.MapItem item) {
		itemStore.put(io, item);
	}

	public Collection<SafetyNetConfigData.MapItem> getItemMapping(String key) {
		// Sorts the stored list for this key in place, so the order persists for later reads; for
		// an unknown key the list is empty and nothing changes.
		Collections.sort((List<SafetyNetConfigData.MapItem>) itemStore.get(key), new MapItemComparator());
		return itemStore.get(key);
	}

	public boolean hasImport() {
		// This is false for a null name and for the "" that clearData sets.
		return pneProjectName != null && !pneProjectName.isEmpty();
	}

	public void clearChecksums() {
		fileCRCs.clear();
		projectInterfaceCRCs.clear();
	}

	/**
	 * Leaves the store in the state that hasImport reports as no import.
	 */
	public void clearData() {
		setPneProjectName("");
		setPnmeProjectCRC("");
		clearChecksums();
		clearMap();
	}

	public void addFileChecksum(String name, String filePneCrc) {
		fileCRCs.put(name, filePneCrc);
	}

	public void addProjectInterfaceChecksum(String key, String newProjectInterface) {
		projectInterfaceCRCs.put(key, newProjectInterface);
	}

	public Map<String, String> getFileCRCs() {
		return fileCRCs;
	}

	public Map<String, String> getProjectInterfaceCRCs() {
		return projectInterfaceCRCs;
	}

	/**
	 * Returns the given IO names that are not exact keys of the mapping, sorted, with duplicates
	 * in the input collapsed. Example: inputs [B, A, C] with mapped keys {A} give [B, C].
	 */
	public List<String> getUnusedIO(List<String> inputsPMI) {
		Set<String> mappings = getMappedIOs();
		Set<String> inputs = Sets.newHashSet(inputsPMI);
		Set<String> delta = Sets.difference(inputs, mappings);
		List<String> unusedIO = delta.stream().sorted().collect(Collectors.toList());
		return unusedIO;
	}

	/**
	 * Works the other way from getUnusedIO: it returns mapped keys that do not start with any
	 * given name, using a prefix match instead of an exact one. Example: mapped keys {IN1.x,
	 * OUT2.y} with inputs [IN1] give {OUT2.y}.
	 */
	public Set<String> getMissingIO(List<String> inputsPMI) {
		// The key set is copied so that removing the matches below does not alter the live
		// multimap.
		Set<String> mappings = new HashSet<>();
		mappings.addAll(getMappedIOs());
		Set<String> matchedMappings = new HashSet<>();
		for (String inputPMI : inputsPMI) {
			for (String mapping : mappings) {
				if (mapping.startsWith(inputPMI)) {
					matchedMappings.add(mapping);
				}
			}
		}
		mappings.removeAll(matchedMappings);
		Set<String> unmappedIO = mappings;
		return unmappedIO;
	}

	private Set<String> getMappedIOs() {
		// This is the multimap's live key set view, not a copy.
		return itemStore.keySet();
	}

	public String getPnmeProjectCRC() {
		return pnmeProjectCRC;
	}

	public void setPnmeProjectCRC(String pnmeProjectCRC) {
		this.pnmeProjectCRC = pnmeProjectCRC;
	}

	public void writeImportStore(SafetyNetConfigData safetyNetData) {
		// Writes into the shared instance, not necessarily this object, and clears it first so
		// nothing from an earlier import remains.
		SafetyNetImportStore importStore = SafetyNetImportStore.getInstance();
		importStore.clearData();

		for (Map.Entry<String, PneExport> export : safetyNetData.getProjectMap().entrySet()) {
			logger.debug(export.getKey() + " : " + export.getValue().getFileChecksum());

			importStore.addFileChecksum(export.getKey(), export.getValue().getFileChecksum());

			importStore.addProjectInterfaceChecksum(export.getKey(),
					export.getValue().getOriginalToolInfo().getProjectInterfaceCrc());

			// The project CRC and name are single values, so each entry overwrites them and the
			// last entry in the map's iteration order wins.
			importStore.setPnmeProjectCRC(export.getValue().getPmneFileChecksum());
			importStore.setPneProjectName(export.getValue().getPneProject().getName());
		}

		// entries() yields one pair per mapped item, so a key with several items receives all of
		// them.
		for (Map.Entry<String, SafetyNetConfigData.MapItem> item : safetyNetData.getItemMappings().entries()) {
			importStore.addMapping(item.getKey(), item.getValue());
		}
	}

	public Multimap<String, SafetyNetConfigData.MapItem> getImmutableMappingStore() {
		// Returns a snapshot; later changes to the store do not show up in it.
		return ImmutableListMultimap.copyOf(itemStore);
	}

	public String getFormattedInterfaceChecksum(ProjectInterface projectInterface) {
		String interfaceChecksum = getProjectInterfaceCRCs()
				.get(projectInterface.getShortProjectName());
		return formatInterfaceChecksum(interfaceChecksum);
	}

	private String formatInterfaceChecksum(String interfaceChecksum) {
		if ((interfaceChecksum != null) && !interfaceChecksum.isEmpty()) {
			StringBuilder sb = new StringBuilder(interfaceChecksum);
			int length = sb.length();
			// A checksum longer than eight characters keeps only its last eight, split four and
			// four. Example: 1a2b3c4d5e becomes 2B3C_4D5E; a checksum of eight or fewer characters
			// is only upper-cased.
			if (length > 8) {
				String left = sb.substring(length - 8, length - 4);
				String right = sb.substring(length - 4, length);
				interfaceChecksum = left + "_" + right;
			}
			return interfaceChecksum.toUpperCase();
		} else {
			return "";
		}
	}

}
