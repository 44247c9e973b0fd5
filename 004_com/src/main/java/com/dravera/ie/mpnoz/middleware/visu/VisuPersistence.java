package com.dravera.ie.mpnoz.middleware.visu;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.dravera.ie.mpnoz.middleware.ProjectInterface;

import java.io.File;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class serializes and deserializes Visu Hierarchy models to disk.
 * 
 * @param <T> the Visu Model class to persist to disk in JSON format
 */
public class VisuPersistence<T>
{
	private static final Logger	logger			= LoggerFactory.getLogger(VisuPersistence.class);

	/** Project configuration */
	private final ProjectInterface _project;
	
	/** Visu Hierarchy model information */
	private final T _visuModel;

	/**
	 * Create a VisuPersistence object for the project and visu model objects specified.
	 * 
	 * @param project The current compilation project
	 * @param model   The current visu model object
	 */
	public VisuPersistence(ProjectInterface project, T model)
	{
		_project = project;
		_visuModel = model;
	}

	/**
	 * Deserializes (imports) the Visu Hierarchy information from disk as a single JSON object.
	 * 
	 * @param visuFile Visu file to load into the model
	 * @return the visu model object (same class as the one instantiated for this persistence object)
	 */
	@SuppressWarnings("unchecked")
	public T load(File visuFile)
	{
		ObjectMapper mapper = new ObjectMapper();
		T loadedModel;
		try
		{
			// The target class comes from the model passed to the constructor, so the loaded
			// object has the same runtime class; the cast is unchecked because T is erased.
			loadedModel = (T) mapper.readValue(visuFile, _visuModel.getClass());
		}
		catch (IOException e)
		{
			logger.error("Failure in reading file:" + visuFile, e);
			// Read failures are logged with the file name and rethrown unchecked, so callers never
			// get null back from a failed read.
			throw new VisuPersistenceException("Failure in JSON persistence", e);
		}
		
		return loadedModel;
	}

	/**
	 * Serializes (exports) the Visu Hierarchy information to disk as a single JSON object.
	 * 
	 * @return JSON file visuModel.json
	 */
	public File save()
	{
		String pmimicroPath = _project.getProjectNameForPVISPath() + File.separator 
								+ "bin\\pmimicro\\visu\\";

		// Create the Visu directory if doesn't exist:
		File visuFolder = new File(pmimicroPath);
		// An existing folder is emptied first, so visuModel.json is the only file this save leaves
		// behind; a missing folder is created along with any missing parents.
		if (!visuFolder.exists())
		{
			visuFolder.mkdirs();
		} 
		else 
		{
			// Clean any pre-existing Visu files 
			cleanDirectory(pmimicroPath);
		}
		
		// Save the model to a new JSON file visuModel.json
		File visuFile = new File(visuFolder.getPath() + File.separator + "visuModel.json");
		logger.debug("Writing Visu Model to " + visuFile.getPath());
		
		ObjectMapper mapper = new ObjectMapper();
		try
		{
			// Writes indented JSON and replaces any file of the same name.
			mapper.writerWithDefaultPrettyPrinter().writeValue(visuFile, _visuModel);
		}
		catch (IOException e)
		{
			logger.error("Failure in JSON", e);
			throw new VisuPersistenceException("Failure in JSON persistence", e);
		}
		
		// The result is only logged; the file is returned whether it exists or not.
		boolean exists = visuFile.exists();
		logger.debug("Newly-written Visu file " + visuFile + " exists? " + (exists ? "YES" : "NO"));
		return visuFile;
	}
	
	private void cleanDirectory(String path)
	{
		File currentDir = new File(path);
        File[] files = currentDir.listFiles();                          
        for (File file : files)                                         
        {                                                               
            // Only direct entries are deleted; a subfolder that still holds files stays in place.
            file.delete();                                              
        }                                                               
	}
}
