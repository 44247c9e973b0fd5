package com.dravera.ie.pssup.xml;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.pssup.model.project.Unit;
import com.dravera.ie.pssup.unit.PSSUException;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.Marshaller;
import org.exolab.castor.xml.ValidationException;

/**
 * The <code>XMLManager</code> class is responsible to marshal/unmarshal
 * xml using the Castor Framework for the Safety Configurator
 */
public class XMLManager {

	/**
	 * marshals the given unit object in order to validate all of the databinding
	 * 
	 * @return 	The byte array stream that will contain the valid output
	 */
	public static ByteArrayOutputStream marshalUnit(Unit unit) throws PSSUException{
		
		// Returns the marshalled XML for a unit, throwing PSSUException if the unit is null or
		// marshalling fails.
		ByteArrayOutputStream baos = null;
		
		if(unit != null){
			try{
				baos = new ByteArrayOutputStream();
				
				// The writer uses XMLConstants.ENCODING, the same charset the XML header declares.
				Writer writer = new BufferedWriter(new OutputStreamWriter(baos, XMLConstants.ENCODING));
				
				// Temp marshaller
				Marshaller marshaller = null;
				
				marshaller = new Marshaller(writer);
				
				marshaller.setEncoding(XMLConstants.ENCODING);
				marshaller.marshal(unit);
				// Validation is switched off only after marshal has already run, so it has no
				// effect on this call.
				marshaller.setValidation(false);
				
				// Closing the writer flushes the buffered text into baos; without it the stream
				// can be incomplete.
				writer.close();
			}
			catch(IOException e){
				// The IOException cause is not passed on, unlike the other two cases.
				throw new PSSUException(getMessage("CANNOT_READ_UNIT"));
			}catch(ValidationException ve){
				throw new PSSUException(getMessage("INVALID_UNIT"), ve);
			}catch(MarshalException me){
				throw new PSSUException(getMessage("INVALID_UNIT"), me);
			}
		}
		else{
			throw new PSSUException(getMessage("NULL_UNIT"));
		}
		
		return baos;
	}
	
	/**
	 * Retrieves a message from a resource bundle
	 * @param key	the resource key
	 * @return	the resource string for the key
	 */
	public static String getMessage(String key){
		return PilzResourceManager.instance().getResourceString(key);
	}
}
