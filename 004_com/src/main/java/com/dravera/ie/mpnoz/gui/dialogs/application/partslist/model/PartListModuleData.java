package com.dravera.ie.mpnoz.gui.dialogs.application.partslist.model;

import java.util.Map;

/**
 * A row of the parts list: a configured module (its name and equipment ID), the product codes it
 * can be ordered under with their descriptions, and the product code chosen for it.
 */
public class PartListModuleData {

	private final Map<Integer, String> _options;

	private final String _hardwareName;

	private final String _equipmentId;

	private int _productCode;

	private String _description;

	public PartListModuleData(Map<Integer, String> options, String hardwareName, String equipmentId) {
		_options = options;
		_hardwareName = hardwareName;
		_equipmentId = equipmentId;
	}

	public Map<Integer, String> getOptions() {
		return _options;
	}

	public String getHardwareName() {
		return _hardwareName;
	}

	public String getEquipmentId() {
		return _equipmentId;
	}

	public int getProductCode() {
		return _productCode;
	}

	public String getDescription() {
		return _description;
	}

	public void setProductCode(int productCode) {
		_productCode = productCode;
	}

	public void setDescription(String description) {
		_description = description;
	}
}
