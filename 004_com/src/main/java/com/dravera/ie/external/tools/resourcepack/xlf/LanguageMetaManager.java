/*
 * Writes and reads a Castor-mapped XML meta file that records a base/target language pair for a
 * resource pack. generateLanguageMetaFile copies each translation unit's key, max width and source
 * text into a ToolLanguage, adds the language tags, creation time and XLF version, resolves the
 * output file from the pack root and language pair, and marshals it as UTF-8.
 * unmarshallLanguageMeta validates a file and reads it back into a ToolLanguage. Only the
 * three-argument constructor sets the fields that generation dereferences, so the no-argument
 * constructor fits reading only.
 */
package com.dravera.ie.external.tools.resourcepack.xlf;

import com.dravera.ie.external.tools.resourcepack.ResourcePackData;
import com.dravera.ie.external.tools.resourcepack.castor.language.LangResource;
import com.dravera.ie.external.tools.resourcepack.castor.language.ToolLanguage;
import com.dravera.ie.external.tools.resourcepack.castor.xlf.TransUnit;
import com.dravera.ie.external.tools.resourcepack.utils.ResourcePackImportExportLogger;
import com.dravera.ie.external.tools.resourcepack.utils.ResourcePackUtilities;
import com.dravera.ie.mpnoz.common.xml.PilzDocumentBuilderFactory;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;

import org.exolab.castor.types.Date;
import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.Unmarshaller;
import org.exolab.castor.xml.ValidationException;
import org.exolab.castor.xml.XMLContext;
import org.xml.sax.SAXException;

/**
 * This class handles the IO for the LanguageMeta File 
 *
 */
public class LanguageMetaManager
{
	private ATranslationData _translationData;
	/**
	 * Maps resource key to its translation unit; each entry becomes one LangResource, in the map's
	 * iteration order.
	 */
	private Map<String, TransUnit> _resources;
	private ResourcePackData _resourcePackDescriptor;
	
	public LanguageMetaManager(ATranslationData translationData, Map<String, TransUnit> resources, ResourcePackData resourcePackDescriptor)
	{
		_translationData 				= translationData;
		_resources 						= resources;
		_resourcePackDescriptor			= resourcePackDescriptor;
	}
	
	public LanguageMetaManager(){}
	
	/**
	 * The crc set on the ToolLanguage is therefore always null.
	 */
	private String calculateCRC()
	{		
		return null;  // CRC generation is disabled
	}
	
	/**
	 * Creates a Meta-File containing all Language-Data. 
	 *
	 * @param errorMessages A list to which error messages are added
	 * @param warningMessages A list to which warning messages are added
	 * @return The created Meta-File
	 * @throws XLFConversionException
	 */
	public File generateLanguageMetaFile(List<String> errorMessages, List<String> warningMessages ) throws XLFConversionException
	{
		ToolLanguage toolLanguage = new ToolLanguage();
		toolLanguage.setBaseLanguage(ResourcePackUtilities.getLanguageTagForMetaFile(_translationData.getBaseLanguage()));
		toolLanguage.setTargetLanguage(ResourcePackUtilities.getLanguageTagForMetaFile(_translationData.getTargetLangage()));
		// Stamped with the current time at generation, wrapped in Castor's Date type.
		toolLanguage.setCreationDate(new Date(new java.util.Date()));
		toolLanguage.setVersion(_translationData.getXLFDataWrapper().getXlfFileVersion().toString());
		
		List<LangResource> langResources = new ArrayList<LangResource>();
		// An empty map gives an empty LangResource array, not an error; the stored value is the
		// source text, not any target text.
		for(Map.Entry<String, TransUnit> entry: _resources.entrySet())
		{
			LangResource langResource = new LangResource();
			langResource.setMaxLength(entry.getValue().getMaxwidth());
			langResource.setResourceKey(entry.getKey());
			langResource.setResourceValue(entry.getValue().getSource().getContent());
			langResources.add(langResource);
		}		
		
		toolLanguage.setLangResource(langResources.toArray(new LangResource[0]));
		
		toolLanguage.setCrc(calculateCRC());
		
		// A null result is reported through errorMessages and the method returns null instead of
		// throwing, so callers must handle both outcomes.
		File metaFile = ResourcePackUtilities.getLanguageMetaFile(_resourcePackDescriptor.getResourcePackRootPath(), _translationData.getBaseLanguage(), _translationData.getTargetLangage());
		
		if(metaFile == null)
		{
			errorMessages.add("Failed to create Meta File for locales: " + _translationData.getBaseLanguage() + " - " + _translationData.getTargetLangage());
			return null;
		}
		
		// Opening the FileOutputStream truncates any existing meta file; try-with-resources closes
		// the writer, so the content is flushed before the file is returned.
		try (OutputStreamWriter out = new OutputStreamWriter(new FileOutputStream(metaFile), StandardCharsets.UTF_8)) 
		{
  	        XMLContext ctx = PilzDocumentBuilderFactory.getXMLContext();
	        
		    Marshaller marshaller;
		
		   	marshaller = ctx.createMarshaller();
		   	marshaller.setWriter(out);
		   	// Matches the writer's UTF-8 charset so the XML declaration agrees with the bytes
		   	// written.
		   	marshaller.setEncoding("UTF-8");
	        marshaller.setValidation(false);
	        // Leaves xsi:type attributes out of the output, keeping elements plain for the mapped
	        // classes.
	        marshaller.setSuppressXSIType(true);
	        marshaller.marshal(toolLanguage);
			
		} 
		catch (IOException | ValidationException | MarshalException e)
		{
			// Removes the partly written file first, with deletion problems going to
			// warningMessages. Callers then get a complete file, null, or an
			// XLFConversionException, never a truncated file.
			ResourcePackUtilities.deleteFiles(metaFile.getAbsolutePath(), warningMessages);
			
			String errMsg = "Failed to create the Language Meta File: " + metaFile.getName() + "(" + e.getMessage() + ")";
		    ResourcePackImportExportLogger.addErrorMessage(errMsg);
			throw new XLFConversionException(errMsg);
		}

		return metaFile;
	}
	
	/**
	 * Retrieve the unmarshalled MetaLanguage Data for a LanguageMetaFile.
	 * 
	 * @param langMetaFile The Meta-File to be read
	 * @return The unmarshalled MetaLanguage Data for a LanguageMetaFile.
	 */
	public ToolLanguage unmarshallLanguageMeta(File langMetaFile)
	{
		// Stays null on any failure below, because every exception is only logged; callers must
		// check for null.
		ToolLanguage toolLanguage = null;
		
		XMLContext ctx = PilzDocumentBuilderFactory.getXMLContext();
		
		Unmarshaller unMarshaller = ctx.createUnmarshaller();
		unMarshaller.setClass(ToolLanguage.class);
		// Attributes and elements unknown to the mapping are skipped instead of failing the read.
		unMarshaller.setIgnoreExtraAttributes(true);
		unMarshaller.setIgnoreExtraElements(true);
		// Keeps spaces inside resource values as written.
		unMarshaller.setWhitespacePreserve(true);
		
	    FileInputStream fis = null;
	    InputStreamReader inputStreamReader = null;
		
		try 
		{
		    // Runs before the file is opened; its ParserConfigurationException, SAXException or
		    // IOException falls into the last catch, and no stream is left open.
		    PilzDocumentBuilderFactory.secureValidation(langMetaFile);
		    fis = new FileInputStream(langMetaFile);
			inputStreamReader = new InputStreamReader(fis, "UTF-8"); 				
			toolLanguage = (ToolLanguage)unMarshaller.unmarshal(inputStreamReader);
		} 
		catch(MarshalException e)
		{
			ResourcePackImportExportLogger.addErrorMessage("unmarshallLanguageMeta,  MarshalException: " + e.getMessage());
		}
		catch(ValidationException e)
		{
			ResourcePackImportExportLogger.addErrorMessage("unmarshallLanguageMeta, ValidationException: " + e.getMessage());
		}
		catch (FileNotFoundException e)
		{
			ResourcePackImportExportLogger.addErrorMessage("unmarshallLanguageMeta,  FileNotFoundException: " + e.getMessage());
		}
		catch (UnsupportedEncodingException e)
		{
			ResourcePackImportExportLogger.addErrorMessage("unmarshallLanguageMeta,  UnsupportedEncodingException: " + e.getMessage());
		} 
		catch (ParserConfigurationException | SAXException | IOException e) 
		{
			ResourcePackImportExportLogger.addErrorMessage(e.getMessage());
		}
		finally
		{
			// The reader wraps fis, so closing fis first and then the reader is harmless; a close
			// failure is only logged and does not change the returned value.
			try 
	        {
				if (fis != null) 
				{
					fis.close();
				}
				if (inputStreamReader != null) 
				{
					inputStreamReader.close();
				}
	        } 
			catch (IOException e) 
	        {
				ResourcePackImportExportLogger.addErrorMessage("unmarshallLanguageMeta,  Failed to close InputStream for Language Meta File: " + e.getMessage());
	        }
		}

		return toolLanguage;
	}
}
