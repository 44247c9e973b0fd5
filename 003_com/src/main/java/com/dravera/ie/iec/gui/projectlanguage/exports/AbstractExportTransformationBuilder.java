package com.dravera.ie.iec.gui.projectlanguage.exports;

import com.dravera.ie.iec.gui.projectlanguage.AbstractTransformationBuilder;
import com.dravera.ie.iec.gui.projectlanguage.IProjectLanguageTransformer;
import com.dravera.ie.iec.gui.projectlanguage.ProjectLanguageTransformationException;

/**
 * Export builder whose setters pass values on to an export transformer.
 */
public abstract class AbstractExportTransformationBuilder 
	extends AbstractTransformationBuilder {

	private ExportToPTFFormat _xmlTransformer = null;
	
	/**
	 * Only format 2 (PTF) is accepted; any other value raises
	 * ProjectLanguageTransformationException.
	 */
	public  static AbstractExportTransformationBuilder getInstance(int aFileFormat) 
		throws ProjectLanguageTransformationException { 
		AbstractExportTransformationBuilder xmlTransformer = null;
		switch (aFileFormat) {
			// PTF format
			case 2 :
				xmlTransformer = new ExportToPTFFormat();
				break;
			default:
			//shouldn't reach here
				throw new ProjectLanguageTransformationException("Illegal transformation format");
					
		}
		return xmlTransformer;
	} 
	
	/**
	 * method to set the reference language
	 * @param aRefLang the reference language
	 */
	@Override
	public void setRefLang(String aRefLang) {
		// Delegates to _xmlTransformer, which this class never assigns; subclasses that do not
		// override the setter will get a NullPointerException here.
		_xmlTransformer.setRefLang(aRefLang);
	}
	
	/**
	 * method to set the project name 
	 * @param aProjName the project name
	 */
	@Override
	public void setProjectName(String aProjName) {
		_xmlTransformer.setProjectName(aProjName);
	}
	
	/**
	 * method to set the location to be added by the user
	 *@param aLocation the location 
	 */
	public void setLocation(String aLocation) {
		if (_xmlTransformer != null) {
			_xmlTransformer.setLocation(aLocation);
		}
	}
	
	/**
	 * method to set the target language to which the reference language is to be converted
	 * @param aTargetLang the target language
	 */
	@Override
	public void setTargetLang(String aTargetLang) {
		_xmlTransformer.setTargetLang(aTargetLang);
	}
	
	/**
	 * method to set the project path in the system
	 * @param aProjectPath the path of the project
	 */
	public void setProjectPath(String aProjectPath) {
		if (_xmlTransformer != null) {
			_xmlTransformer.setProjectPath(aProjectPath);
		}
	}
	
	/**
	 * method to set the time stamp
	 * @param aDateStamp the current date 
	 * @param aTimeStamp the current time
	 */
	@Override
	public void setTimeStamp(String aDateStamp, String aTimeStamp) {
		_xmlTransformer.setTimeStamp(aDateStamp, aTimeStamp);
	}
	
	/**
	 * method to set the path of the file
	 * @param aFilePath the path of the file
	 */
	@Override
	public void setFilePath(String aFilePath) {
		_xmlTransformer.setFilePath(aFilePath);
	}

	/**
	 * method to return the transformer: the export builder itself, which holds the values set on it
	 */
	@Override
	public IProjectLanguageTransformer getTransformer() {
		return (IProjectLanguageTransformer) this;
	}

	/**
	 * Export reads its input from the metadata file, so XML and PTF sources are ignored.
	 */
	@Override
	public void setXMLFileSource(String anXMLFileSource) {
	}

	@Override
	public void setPTFFileSource(String anXMLFileSource) {}
	
	@Override
	public void setApplicationVersion(String appVersion) {
		_xmlTransformer.setApplicationVersion(appVersion);
	}
}
