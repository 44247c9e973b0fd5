package com.dravera.ie.common.swt.printing.reports.generationUtils;

/**
 * One connection point (label) of the cross reference and assignment list reports: its id and
 * texts, the page of its input label and the pages of its output labels.
 */
public class ConnectionPointReport {

	private String _id;
	private String _description;
	private String _titleSource;
	private String _titleDestination;
	private String _equipmentID;
	private String _locationDescription;
	private String _pageSource;
	private int[] _destinationPages = new int[0];

	public String getId() {
		return _id;
	}

	public void setId(final String id) {
		_id = id;
	}

	public String getDescription() {
		return _description;
	}

	public void setDescription(final String description) {
		_description = description;
	}

	public void setTitleSource(final String titleSource) {
		_titleSource = titleSource;
	}

	public void setTitleDestination(final String titleDestination) {
		_titleDestination = titleDestination;
	}

	public String getEquipmentID() {
		return _equipmentID;
	}

	public void setEquipmentID(final String equipmentID) {
		_equipmentID = equipmentID;
	}

	public String getLocationDescription() {
		return _locationDescription;
	}

	public void setLocationDescription(final String locationDescription) {
		_locationDescription = locationDescription;
	}

	public String getPageSource() {
		return _pageSource;
	}

	public void setPageSource(final String pageSource) {
		_pageSource = pageSource;
	}

	public void setDestinationPages(final int[] destinationPages) {
		_destinationPages = destinationPages;
	}

	/**
	 * The destination pages in label order, separated by ", ".
	 */
	public String destinationPagesToString() {
		final StringBuilder pages = new StringBuilder();
		for (final int page : _destinationPages) {
			if (pages.length() > 0) {
				pages.append(", ");
			}
			pages.append(page);
		}
		return pages.toString();
	}
}
