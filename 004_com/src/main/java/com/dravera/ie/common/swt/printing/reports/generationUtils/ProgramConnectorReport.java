package com.dravera.ie.common.swt.printing.reports.generationUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the program connector table of the cross reference report: the connector, the page
 * it stands on in the main program and the pages of the programs that use it.
 */
public class ProgramConnectorReport {

	private String _description;
	private String _equipmentID;
	private String _sourcePage;
	private List<Integer> _destinationsPages = new ArrayList<Integer>();

	public String getDescription() {
		return _description;
	}

	public void setDescription(final String description) {
		_description = description;
	}

	public String getEquipmentID() {
		return _equipmentID;
	}

	public void setEquipmentID(final String equipmentID) {
		_equipmentID = equipmentID;
	}

	public String getSourcePage() {
		return _sourcePage;
	}

	public void setSourcePage(final String sourcePage) {
		_sourcePage = sourcePage;
	}

	public void setDestinationsPages(final List<Integer> destinationsPages) {
		_destinationsPages = destinationsPages;
	}

	/**
	 * The destination pages in the order they were found, separated by ", ".
	 */
	public String destinationsToString() {
		final StringBuilder pages = new StringBuilder();
		for (final Integer page : _destinationsPages) {
			if (pages.length() > 0) {
				pages.append(", ");
			}
			pages.append(page);
		}
		return pages.toString();
	}
}
