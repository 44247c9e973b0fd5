package com.dravera.ie.mpnoz.gui.dialogs.application.importlist;

import com.dravera.ie.mpnoz.command.ImportException;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

/**
 * ImportModel class to keep variables needed for filling lists of data to be imported. There are two parallel lists,
 * one is populated with imported data and the other one with project data - to produce merge list - mapping two lists.
 */
@SuppressWarnings("unchecked")
public class ImportModel {

	/**
	 * Each entry stores its own list position as model index. The key tables map keys to the same
	 * positions, so lists and tables must change together.
	 */
	private List<ListEntry> _importableList;
	private List<ListEntry> _projectList;
	/**
	 * Created lazily and shared by every dialog. Its lists persist until they are rebuilt.
	 */
	private static ImportModel _instance;
	private Hashtable<String, Integer> _projectKeysAndIndicesHT;
	private Hashtable<String, Integer> _importableKeysAndIndicesHT;

	/**
	 * This marker is removed from the end of a text when present.
	 */
	public static final String END_OF_KEY = "<KEY_END>";
	public static final int THRESHOLD = 20;

	private ImportModel() {
	}

	public static ImportModel getInstance() {
		if (_instance == null) {
			_instance = new ImportModel();
		}
		return _instance;
	}

	/**
	 * Creates from read in data parallel lists of imported and project user texts
	 * and merges matching lines (with key matches and possibly full matches)
	 * @param importableLines data from imported file
	 * @param projectLines data from project
	 */
	public void createImportableAndProjectModels(String[] importableLines, String[] projectLines)
			throws ImportException {
		String key, text;
		String line;
		int count = importableLines.length, indexOfEqualSign;
		int countProjectList = projectLines.length;

		_importableList = new ArrayList(count);
		this._importableKeysAndIndicesHT = new Hashtable(count);

		for (int i = 0; i < count; i++) {
			line = importableLines[i];
			// Only the first '=' splits the line, so a text may contain '='. For example, "A=b=c"
			// gives key "A" and text "b=c".
			indexOfEqualSign = line.indexOf('=');
			// A line without '=' aborts the whole import. The message numbers lines from 1.
			if (indexOfEqualSign == -1) {
				// bad format => cancel import
				throw new ImportException(MessageFormat
						.format(MPNOZResourceManager.instance()
								.getResourceString("CANNOT_IMPORT_TEXTS_INVALID_KEY_FORMAT"), Integer.toString(i + 1)));
			}
			key = line.substring(0, indexOfEqualSign);
			// With a duplicate key, the later line's index replaces the earlier one.
			_importableKeysAndIndicesHT.put(key, new Integer(i));

			text = line.substring(indexOfEqualSign + 1);
			if (text.endsWith(END_OF_KEY)) {
				text = text.substring(0, text.length() - END_OF_KEY.length());
			} 

			_importableList.add(new ListEntry(key, text, false, false, i));
		}

		if (countProjectList > 0) {
			_projectList = new ArrayList(countProjectList);
			_projectKeysAndIndicesHT = new Hashtable(countProjectList);
		} else {
			_projectList = new ArrayList();
			_projectKeysAndIndicesHT = new Hashtable();
		}

		for (int i = 0; i < countProjectList; i++) {
			line = projectLines[i];
			indexOfEqualSign = line.indexOf('=');
			// Precondition: every project line contains '='.
			key = line.substring(0, indexOfEqualSign);
			text = line.substring(indexOfEqualSign + 1);

			_projectKeysAndIndicesHT.put(key, new Integer(i));

			if (text.endsWith(END_OF_KEY)) {
				text = text.substring(0, text.length() - END_OF_KEY.length());
			} 

			_projectList.add(new ListEntry(key, text, false, false, i));
		}

		ListEntry entry1;
		for (Iterator it = _importableList.iterator(); it.hasNext();) {
			entry1 = (ListEntry) it.next();
			key = entry1.getKey();
			text = entry1.getUserText();

			// Matching is by exact key, and an entire match also needs equal texts. For example,
			// import "K=a" against project "K=a" is an entire match, while "K=b" is only a key
			// match. The filter hides entire matches.
			if (_projectKeysAndIndicesHT.containsKey(key)) {
				int indexInListProjectTbEntry = _projectKeysAndIndicesHT.get(key).intValue();
				ListEntry entry2 = _projectList.get(indexInListProjectTbEntry);

				entry2.setKeyMatch(true);
				entry1.setKeyMatch(true);

				if (entry2.getUserText().equals(text)) {
					entry2.setEntireMatch(true);
					entry1.setEntireMatch(true);
				}
			}
		}
	}

	/**
	 * For cases where no modifications are wanted to the contents of the list, it can be filtered. Do that by making
	 * changes in the underlying model and then request the tables to redraw themselves.
	 * 
	 * @param toFilter
	 *           if true, filtered list returned, not the full one
	 * @return filtered list if asked, or the same list if view not filtered
	 */
	public synchronized List<ListEntry> getProjectList(boolean toFilter) {

		// The filtered result is a new list holding the same entry objects. Editing an entry
		// changes the model, while adding or removing does not. Unfiltered, the model's own list
		// is returned.
		if (toFilter) {
			List<ListEntry> filteredList = new ArrayList();
			ListEntry entry;
			for (int i = 0; i < _projectList.size(); i++) {
				entry = _projectList.get(i);
				if (!entry.isEntireMatch())
					filteredList.add(entry);
			}
			return filteredList;
		}

		return _projectList;
	}

	/**
	 * Filters out the entries from the Import List, if asked, and returns it
	 * 
	 * @param toFilter
	 *           = true when filtered view is asked
	 * @return filtered or full
	 */
	public synchronized List<ListEntry> getImportableList(boolean toFilter) {

		if (toFilter) {
			List<ListEntry> filteredList = new ArrayList();
			ListEntry entry;
			for (int i = 0; i < _importableList.size(); i++) {
				entry = _importableList.get(i);
				if (!entry.isEntireMatch())
					filteredList.add(entry);
			}
			return filteredList;
		}

		return _importableList;
	}

	/**
	 * Set the new project entry.
	 * 
	 * @param index
	 *           : to know which entry of project text list is to be updated
	 * @param newEntry
	 *           the new user text entry
	 */
	public void setProjectEntry(int index, ListEntry newEntry) {
		// index is the model index in the full list, not a visible row.
		_projectList.set(index, newEntry);
	}

	/**
	 * Set the new import entry
	 * 
	 * @param index
	 *           : to know which entry of imported text list is to be updated
	 * @param newEntry
	 *           the new user text entry
	 */
	public void setImportableEntry(int index, ListEntry newEntry) {
		_importableList.set(index, newEntry);
	}

	/**
	 * Retrieve project entry from the list of all project user texts
	 * 
	 * @param index
	 *           of the element which should be retrieved
	 * @return the user text entry
	 */
	public ListEntry getProjectEntry(int index) {
		return _projectList.get(index);
	}

	/**
	 * Retrieve import entry from the list of all imported user texts
	 * 
	 * @param index
	 *           of the element which should be retrieved
	 * @return the user text entry
	 */
	public ListEntry getImportableEntry(int index) {
		return _importableList.get(index);
	}


	/**
	 * @param list containing the importable data.
	 */
	public void setImportableList(List<ListEntry> list) {
		this._importableList = list;
	}

	/**
	 * @param list containing the project data.
	 */
	public void setProjectList(List<ListEntry> list) {
		this._projectList = list;
	}

	public Hashtable<String, Integer> getProjectKeysAndIndicesHT() {
		return _projectKeysAndIndicesHT;
	}

	public Hashtable<String, Integer> getImportableKeysAndIndicesHT() {
		return _importableKeysAndIndicesHT;
	}

	public int getProjectListSize() {
		return _projectList.size();
	}

	public int getImportableListSize() {
		return _importableList.size();
	}
}
