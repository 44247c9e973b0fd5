package com.dravera.ie.iec.gui.projectlanguage;

import com.dravera.ie.iec.gui.projectlanguage.utilities.exception.ProjectLanguageParsingException;

/**
 * 
 * Factory class for parser creation of parser toolkits.
 *
 */
public class ProjectLanguageParserFactory {

	/**
	 * Toolkit for creation of parsers utilised to parsed a particular type of data.
	 */
	private IProjectLanguageParserToolkit toolkit = null;
	
	/**
	 * Created eagerly when the class loads. The shared toolkit field is overwritten by each call,
	 * so concurrent callers share that field.
	 */
	private static ProjectLanguageParserFactory _instance = new ProjectLanguageParserFactory();
	
	/**
	 * Retruns an instace of the factory which produce toolkits containing
	 * the parser.
	 * @return The factory instance.
	 */
	public static ProjectLanguageParserFactory getInstance() {
		// Always the same instance.
		return _instance;
	}
	
	/**
	 * type defined constants for various data types.
	 */
	public static final int PTF = 0;

	/**
	 * Crteated a toolkit for a specfied type.
	 * 
	 * @param type Type of parser. Type are specfied using the constants in this class.
	 * @see ProjectLanguageParserFactory#PTF  
	 * @return The toolkit containing a pre-cast parser of specified type.
	 * @throws ProjectLanguageParsingException on illegal agreement.
	 */
	public IProjectLanguageParserToolkit createParser(int type) throws ProjectLanguageParsingException
	{
		// PTF is the only supported type; every other value throws.
		switch(type)
		{
		case PTF:
		{
			// Each call returns a new toolkit rather than reusing the previous one.
			toolkit	 = new PTFParserTypeToolkit();
			break;
		}
		default: throw new ProjectLanguageParsingException("Illegal parsing type");
		}
		
		return toolkit;
	}
}//ClassEnd
