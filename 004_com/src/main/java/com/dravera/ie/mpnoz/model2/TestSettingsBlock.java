package com.dravera.ie.mpnoz.model2;

/**
 * A representation of the model object '<em><b>Test Settings Block</b></em>'.
 *
 * <p>
 * The following features are supported:
 * </p>
 * <ul>
 *   <li>{@link com.dravera.ie.mpnoz.model2.TestSettingsBlock#isStartUpTest <em>Start Up Test</em>}</li>
 *   <li>{@link com.dravera.ie.mpnoz.model2.TestSettingsBlock#isFilterTime <em>Filter Time</em>}</li>
 * </ul>
 */
public interface TestSettingsBlock extends FunctionBlock {
	/**
	 * Returns the value of the '<em><b>Start Up Test</b></em>' attribute.
	 * @return the value of the '<em>Start Up Test</em>' attribute.
	 * @see #setStartUpTest(boolean)
	 */
	boolean isStartUpTest();

	/**
	 * Sets the value of the '{@link com.dravera.ie.mpnoz.model.macro.TestSettingsBlock#isStartUpTest <em>Start Up Test</em>}' attribute.
	 * @param value the new value of the '<em>Start Up Test</em>' attribute.
	 * @see #isStartUpTest()
	 */
	void setStartUpTest(boolean value);

	/**
	 * Returns the value of the '<em><b>Filter Time</b></em>' attribute.
	 * @return the value of the '<em>Filter Time</em>' attribute.
	 * @see #setFilterTime(boolean)
	 */
	boolean isFilterTime();

	/**
	 * Sets the value of the '{@link com.dravera.ie.mpnoz.model.macro.TestSettingsBlock#isFilterTime <em>Filter Time</em>}' attribute.
	 * @param value the new value of the '<em>Filter Time</em>' attribute.
	 * @see #isFilterTime()
	 */
	void setFilterTime(boolean value);

} // TestSettingsBlock
