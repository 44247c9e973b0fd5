package com.dravera.ie.iec.gui.projectlanguage;

import com.dravera.ie.iec.gui.projectlanguage.utilities.exception.ProjectLanguageParsingException;

/**
 * Factory class for validator toolkits. There are different type of validator tollkits for
 * each specfied type. The toolkits contain methods 
 * which return pre-cast validators of various types.
 *
 */
public class ProjectLanguageValidatorFactory {
	
	/**
	 * The toolkit most recently created by this factory.
	 */
	private IProjectLanguageValidatorToolkit toolkit = null;	
	/**
	 * Created eagerly when the class loads. The toolkit field is shared by all callers of this
	 * single instance.
	 */
	private static ProjectLanguageValidatorFactory _instance = new ProjectLanguageValidatorFactory();
	
	public static ProjectLanguageValidatorFactory getInstance() {
		return _instance;
	}
	
	/**
	 * Constants which represent the type of parsers that may exsits.
	 */
	public static final int PTF = 0;
	
	/**
	 * Creates a toolkit which contains a valdation parsers of this type requested.
	 * @param type The PTF constant for a validator parser.
	 * @return IProjectLanguageValidatorToolkit current toolkit of the requested type.
	 * @throws ProjectLanguageParsingException on illegal type request.
	 */
	public IProjectLanguageValidatorToolkit createValidator(int type) throws ProjectLanguageParsingException
	{
		// Only PTF is accepted; every other value throws ProjectLanguageParsingException.
		switch(type)
		{
		case PTF:
		{
			// Each call returns a new toolkit instance.
			toolkit	 = new PTFValidatorTypeToolkit();
			break;
		}
		default: throw new ProjectLanguageParsingException("Illegal parsing type");
		}
		
		return toolkit;
	}
	
}//class end
