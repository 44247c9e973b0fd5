package com.dravera.ie.iec.gui.projectlanguage;

/**
 * 
 * Interface describes an file transformation tool that should be able to export a
 * project language model to specific file formats (e.g. pilz transfer file
 * format, xml etc) and import from specific file formats
 */
public interface IProjectLanguageTransformer
{
	/**
	 * Transform
	 * 
	 * @throws ProjectLanguageTransformationException
	 *             {@link ProjectLanguageTransformationException}
	 */
	public void transform() throws ProjectLanguageTransformationException;
}
