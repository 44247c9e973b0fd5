package com.dravera.ie.pssup.exportDevice;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.util.StackTraceUtil;
import com.dravera.ie.pssup.model.project.Unit;
import com.dravera.ie.pssup.xml.XMLManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import javax.xml.transform.TransformerConfigurationException;

/**
 * 
 * This class provides an interface to access the ExportTransformer's methods. 
 *
 */
public class ExportManager {
	
	/**
	 * Created eagerly when the class loads. If the transformer setup fails, the error is
	 * logged and _transformer stays null until an export tries to create it again.
	 */
	private static ExportManager _instance = new ExportManager();
	private ExportTransformer _transformer;
	
	private ExportManager(){
		try {
			_transformer = new ExportTransformer();
		} catch (TransformerConfigurationException e) {
			ILogger.Singleton.getInstance().logp(4,getClass().toString(),"ExportManager",StackTraceUtil.getStackTrace(e));
			e.printStackTrace();
		}
	}
	
	/**
	 * Gets an instance of ExportManager.
	 * @return An instance of ExportManager.
	 */
	public static ExportManager getInstance()
	{
		return _instance;
	}

	private synchronized ExportTransformer getTransformer() throws ExportException
	{
		if (_transformer == null) {
			try {
				_transformer = new ExportTransformer();
			} catch (TransformerConfigurationException e) {
				throw new ExportException(e.getMessage(), e);
			}
		}
		return _transformer;
	}

	/**
	 * Exports a Unit representation of a project file to a GSD file format. The default name of the file will be
	 * "C:\\Documents and Settings\\exportuser\\Desktop\\PILZ092f.gsd".
	 * @return true if the file was successfully created
	 */
	public boolean exportToGSD(Unit unit)
		throws ExportException
	{
		boolean success = false;
		ExportTransformer transformer = getTransformer();
		
		try
		{
			ByteArrayOutputStream baos = XMLManager.marshalUnit(unit);
			// The unit is marshalled into memory and fed to the XSL transform as a stream; the
			// file is written by the transformer, not here.
			success = transformer.exportGSD(new ByteArrayInputStream(baos.toByteArray()));
			
		}
		catch(Exception me){
			throw new ExportException(XMLManager.getMessage("VALIDATE_FAILED"), me);
		}
		
		// A false return means the transform raised a TransformerException that was logged and
		// swallowed rather than thrown.
		return success;
	}
	
	/**
	 * Exports a Unit representation of a project file to a EDS file format. The default name of the file will be
	 * "C:\\Documents and Settings\\exportuser\\Desktop\\PSSu.eds".
	 * @return true if the file was successfully created
	 */
	public boolean exportToEDS(Unit unit)
		throws ExportException
	{
		boolean success = false;
		ExportTransformer transformer = getTransformer();
		
		try
		{
			ByteArrayOutputStream baos = XMLManager.marshalUnit(unit);
			success = transformer.exportEDS(new ByteArrayInputStream(baos.toByteArray()));
			
		}
		catch(Exception me){
			throw new ExportException(XMLManager.getMessage("VALIDATE_FAILED"), me);
		}
		
		return success;
	}
	
	/**
	 * Exports a Unit representation of a project file to a CANopen file format. The default name of the file will be
	 * "C:\\Documents and Settings\\exportuser\\Desktop\\PSSu.dcf".
	 * @return true if the file was successfully created
	 */
	public boolean exportToCanOpenEDS(Unit unit)
		throws ExportException
	{
		boolean success = false;
		ExportTransformer transformer = getTransformer();
		
		try
		{
			ByteArrayOutputStream baos = XMLManager.marshalUnit(unit);
			success = transformer.exportCanOpenEDS(new ByteArrayInputStream(baos.toByteArray()));
			
		}
		catch(Exception me){
			throw new ExportException(XMLManager.getMessage("VALIDATE_FAILED"), me);
		}
		
		return success;
	}

}
