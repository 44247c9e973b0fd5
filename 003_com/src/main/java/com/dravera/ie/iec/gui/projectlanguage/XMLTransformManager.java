/*
 * Runs a project-language import or export through one shared manager. Each call picks a builder
 * from the file format, passes it every setting, and then calls transform, so all setters must run
 * before transform reads their values.
 */
package com.dravera.ie.iec.gui.projectlanguage;

public class XMLTransformManager {

	/**
	 * Created eagerly and returned by getInstance.
	 */
	private static XMLTransformManager _manager = new XMLTransformManager();

	/**
	 * Static and replaced on each import or export call.
	 */
	private static AbstractTransformationBuilder  _builder = null;

	public static XMLTransformManager getInstance() {
		return _manager ;
	}

	public void importTranslationFile(int aFileFormat, String aFilePath, String aPTFFileName, String anXMLFileName,
			String aRefLang, String aTargetLang, String aProjName, String aTimeStamp, String aDateStamp, String appVersion)
		throws ProjectLanguageTransformationException {
		// 1 selects an import builder
		_builder = AbstractTransformationBuilder.getInstance(1, aFileFormat);
		_builder.setFilePath(aFilePath);
		_builder.setRefLang(aRefLang);
		_builder.setTargetLang(aTargetLang);
		_builder.setProjectName(aProjName);
		_builder.setTimeStamp(aDateStamp, aTimeStamp);
		_builder.setXMLFileSource(anXMLFileName);
		_builder.setPTFFileSource(aPTFFileName);
		// After the last setting, the builder is cast to IProjectLanguageTransformer and run, so
		// the format must select a builder that implements it.
		_builder.setApplicationVersion(appVersion);
		((IProjectLanguageTransformer)_builder).transform();

	}

	public void exportTranslationFile(int aFileFormat, String aFilePath, String aRefLang, String aTargetLang,
			String aProjName, String aTimeStamp, String aDateStamp, String aMetaDataFile, String appVersion) throws ProjectLanguageTransformationException {
		// 0 selects an export builder
		_builder = AbstractTransformationBuilder.getInstance(0, aFileFormat);
		_builder.setFilePath(aFilePath);
		_builder.setRefLang(aRefLang);
		_builder.setTargetLang(aTargetLang);
		_builder.setProjectName(aProjName);
		_builder.setTimeStamp(aDateStamp, aTimeStamp);
		// Export takes a metadata file name in place of the XML and PTF sources that import sets.
		_builder.setMetaData(aMetaDataFile);
		_builder.setApplicationVersion(appVersion);
		((IProjectLanguageTransformer)_builder).transform();
	}
}
