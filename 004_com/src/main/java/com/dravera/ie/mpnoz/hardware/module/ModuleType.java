package com.dravera.ie.mpnoz.hardware.module;

/**
 * Only the product code can be changed here. Names and image paths are read-only through this
 * interface.
 */
public interface ModuleType {

	/**
	 * @return The hardware type.
	 */
	public String getHardwareType();

	/**
	 * @return The full name of the module.
	 */
	public String getModuleTypeFullName();

	/**
	 * @return The large image path for the module type.
	 */
	public String getLargeImage();

	/**
	 * @return The icon image path for the module type.
	 */
	String getIconImage();

	/**
	 * @return the product code.
	 */
	int getProductCode();

	/**
	 * @param productCode the product code to set.
	 */
	void setProductCode(int productCode);

}
