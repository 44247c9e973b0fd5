package com.dravera.ie.iec.gui.projectlanguage;

import com.dravera.ie.iec.gui.projectlanguage.utilities.exception.ProjectLanguageParsingException;

/**
 * 
 * Manager providing access to the parsing and validation of various types.
 *
 */
public class ProjectLanguageParserManager {

	/**
	 * Factory responsible for creation of the toolkit containin
	 * a parser for that specified type
	 */
	private ProjectLanguageParserFactory _parserFactory = null;
	
	/**
	 * Private constructor, so the only instance is the one in _instance.
	 */
	private ProjectLanguageParserManager() {
	}
	
	/**
	 * Toolkit in response to the parser factory.
	 */
	private IProjectLanguageParserToolkit _ptfParserToolkit = null;

	/**
	 * Factory used for the creation of the validation toolkit
	 * which aid the validation of certain types of data.
	 * 
	 */
	private ProjectLanguageValidatorFactory _validatorFactory = null;
	
	/**
	 * Toolkit in response to the validator factory responsible for
	 * the validation of a specfied type of data. 
	 */
	private IProjectLanguageValidatorToolkit _ptfValidatorToolkit = null;
	
	/**
	 * singleton declaration.
	 */
	public static ProjectLanguageParserManager _instance = new ProjectLanguageParserManager();
	
	/**
	 * Retrieve instance of the parser manager.
	 * @return An instance of the parser manager.
	 */
	public static ProjectLanguageParserManager getInstance() {
		return _instance;
	}
	
	/**
	 * Obtain the parser containing tool kit.
	 * 
	 * @param type The type of parser parameter retuned from this call.
	 * @return Toolkit which contains parser.
	 * @throws ProjectLanguageParsingException On illegal type parameter passed.
	 */
	public IProjectLanguageParserToolkit getParserToolkit(int type) throws ProjectLanguageParsingException {
		// Both the factory and the toolkit are stored in fields, so each call replaces the toolkit
		// held from an earlier call.
		_parserFactory = ProjectLanguageParserFactory.getInstance();
		_ptfParserToolkit = _parserFactory.createParser(type);
		
		return _ptfParserToolkit;
	}

	/**
	 * Obtain the validator containing tool kit. See {@link #getParserToolkit(int)}
	 */
	public IProjectLanguageValidatorToolkit getValidatorToolkit(int type) throws ProjectLanguageParsingException {
		// Same pattern as getParserToolkit, but built from the validator factory.
		_validatorFactory = ProjectLanguageValidatorFactory.getInstance();
		_ptfValidatorToolkit = _validatorFactory.createValidator(type);
		return _ptfValidatorToolkit;
	}
	
}
