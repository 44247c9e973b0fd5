package com.dravera.ie.mpnoz.gui.workspace.dialogs.controllers;

/**
 * Utility class for categorized IO
 */
public class CategorizedIOHelper {

	/**
	 * The arrays are stored as passed, without copying, so changes made by the caller show through
	 * the getters.
	 */
	private String[] _centralisedIOs;
	private String[] _decentralisedIOs;
	private String[] _programConnectors;
	private String[] _cascadingInputs;

	/**
	 * constructor to create an instance with initializations
	 *
	 * @param centralized centralised IO
	 * @param dbt decentralised IO
	 * @param programs program connectors
	 */
	public CategorizedIOHelper(String[] centralized, String[] dbt, String[] programs){
		// This constructor leaves _cascadingInputs null, so getCascadingInputs returns null for
		// instances built this way.
		_centralisedIOs = centralized ;
		_decentralisedIOs = dbt ;
		_programConnectors = programs ;
	}

	/**
	 * constructor to create an instance with initializations
	 *
	 * @param centralized centralised IO
	 * @param dbt decentralised IO
	 * @param programs program connectors
	 * @param cascadingInput cascading input
	 */
	public CategorizedIOHelper(String[] centralized, String[] dbt, String[] programs, String[] cascadingInput){
		_centralisedIOs = centralized ;
		_decentralisedIOs = dbt ;
		_programConnectors = programs ;
		_cascadingInputs = cascadingInput;
	}

	/**
	 * return the decentralised IO list
	 * @return String array of decentralised IO
	 */
	public String[] getDecentralisedIOs(){
		return _decentralisedIOs;
	}
	/**
	 * return the centralised IO list
	 * @return String array of centralised IO
	 */
	public String[] getCentralisedIOs(){
		return _centralisedIOs;
	}
	/**
	 * return the program connector list
	 * @return String array of program connectors
	 */
	public String[] getprogramConnectors(){
		return _programConnectors;
	}

	/**
	 * return the cascading input list
	 *
	 * @return String array of cascading inputs
	 */
	public String[] getCascadingInputs() {
		// Returns null when the three-argument constructor was used.
		return _cascadingInputs;
	}

}
