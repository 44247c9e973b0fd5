package com.dravera.ie.mpnoz.model2;

/**
 * Function block that adds a single name attribute.
 */
public interface NamedBlock extends FunctionBlock {
	/**
	 * @return Returns the name
	 */
	String getName();

	void setName(String value);
}
