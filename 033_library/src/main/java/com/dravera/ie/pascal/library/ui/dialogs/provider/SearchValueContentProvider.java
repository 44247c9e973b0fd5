/*
 * Maps a chosen search limitation label to the list of values a user can pick for it, kept in one
 * reusable list. checkLimitation drops the label's outer characters and compares the rest with the
 * yes/no labels and four named labels. On a match it calls the matching create method, which
 * clears the list and refills it. getSearchValueContent hands out that same list, so callers see
 * every later refill.
 */
package com.dravera.ie.pascal.library.ui.dialogs.provider;

import com.dravera.ie.pascal.common.resources.CommonMessages;

import java.util.ArrayList;

public class SearchValueContentProvider {

	/**
	 * The live value list; each create method empties it first, so values from an earlier
	 * limitation never remain.
	 */
	private ArrayList<String> _searchValueContent;
	/**
	 * Labels whose only values are yes and no; filled once in the constructor.
	 */
	private ArrayList<String> _booleanLimitation;

	public SearchValueContentProvider() {
		_searchValueContent = new ArrayList<String>();
		_booleanLimitation = new ArrayList<String>();

		_booleanLimitation.add(CommonMessages.LibrarySearch_Is_wear_out_part);
		_booleanLimitation.add(CommonMessages.LibrarySearch_Internal_diagnostics_available);
		_booleanLimitation.add(CommonMessages.LibrarySearch_Wiring_configuration_required);
		_booleanLimitation.add(CommonMessages.LibrarySearch_Has_mechanical_switch);
		_booleanLimitation.add(CommonMessages.LibrarySearch_Bus_connection_required);
	}

	/**
	 * Returns false when the label is known and the value list was replaced, and true when it is
	 * empty or unknown, leaving the list as it was. The label must not be null and, unless empty,
	 * must be at least two characters long, because substring(1, length - 1) needs that; for a
	 * ten-character label the eight inner characters are compared.
	 */
	public boolean checkLimitation(String p_limit) {
		if (p_limit.isEmpty())
			return true;
		String limit = p_limit.substring(1, p_limit.length() - 1);
		for (int i = 0; i < _booleanLimitation.size(); i++) {
			if (limit.equals(_booleanLimitation.get(i))) {
				createBooleanContent();
				return false;
			}
		}
		if (limit.equals(CommonMessages.LibrarySearch_Architectural_constraint)) {
			createArchitecturalConstraintContent();
			return false;
		}
		if (limit.equals(CommonMessages.LibrarySearch_Diagnostic_coverage)) {
			createDiagnosticCoverageContent();
			return false;
		}
		if (limit.equals(CommonMessages.LibrarySearch_SILCL)) {
			createSILCLContent();
			return false;
		}
		if (limit.equals(CommonMessages.LibrarySearch_PL)) {
			createPLContent();
			return false;
		}
		return true;
	}

	// create YES and NO content
	public void createBooleanContent() {
		deleteSearchContent();
		_searchValueContent.add(CommonMessages.LibrarySearch_Yes);
		_searchValueContent.add(CommonMessages.LibrarySearch_No);
	}

	// create Architectural Constraint content
	public void createArchitecturalConstraintContent() {
		deleteSearchContent();
		_searchValueContent.add(CommonMessages.LibrarySearch_Single);
		_searchValueContent.add(CommonMessages.LibrarySearch_Dual);
	}

	// create Diagnostic Coverage content
	public void createDiagnosticCoverageContent() {
		deleteSearchContent();
		_searchValueContent.add(CommonMessages.LibrarySearch_None);
		_searchValueContent.add(CommonMessages.LibrarySearch_Feasibility_check);
		_searchValueContent.add(CommonMessages.LibrarySearch_Position_monitoring);
		_searchValueContent.add(CommonMessages.LibrarySearch_Feedback_loop);
		_searchValueContent.add(CommonMessages.LibrarySearch_Manual);
	}

	// create SILCL content
	public void createSILCLContent() {
		deleteSearchContent();
		_searchValueContent.add(CommonMessages.LibrarySearch_No_Correspondence);
		_searchValueContent.add("1"); //$NON-NLS-1$
		_searchValueContent.add("2"); //$NON-NLS-1$
		_searchValueContent.add("3"); //$NON-NLS-1$
	}

	// create PL content
	public void createPLContent() {
		deleteSearchContent();
		_searchValueContent.add(CommonMessages.LibrarySearch_No_Correspondence);
		_searchValueContent.add("a"); //$NON-NLS-1$
		_searchValueContent.add("b"); //$NON-NLS-1$
		_searchValueContent.add("c"); //$NON-NLS-1$
		_searchValueContent.add("d"); //$NON-NLS-1$
		_searchValueContent.add("e"); //$NON-NLS-1$
	}

	public ArrayList<String> getSearchValueContent() {
		return _searchValueContent;
	}

	public void deleteSearchContent() {
		_searchValueContent.clear();
	}
}
