/*
 * Loads a classpath properties file only after its checksum checks out. startup resolves the
 * subclass's resource name, buffers and marks the stream, and lets the CRC checker read it. It
 * then rewinds the stream and loads all of it into props. Subclasses supply getResourceName, and
 * stringPropertyNames is empty until startup has run. A CRC mismatch or an I/O error is caught and
 * logged inside startup, so startup returns normally with props left empty.
 */
package com.dravera.ie.s30.server.common.crc.meta;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.Resource;
import org.springframework.core.io.ResourceLoader;
import org.springframework.stereotype.Component;

@Component
public abstract class MetaCRCProperties {

	private static final Logger logger = LoggerFactory.getLogger(MetaCRCProperties.class);
	public static final String CLASSPATH = "classpath:";
	
	/**
	 * Filled only by startup. Subclasses read it directly.
	 */
	protected Properties props = new Properties();
	@Autowired
	S30MetaFileCRCChecker crcChecker;		 		
	
	@Autowired
    private ResourceLoader resourceLoader;
	private String resourceName ;
	
	public void startup() {
		String resourcePath = null ;
		InputStream metaStream = null;
		try {

			resourcePath = CLASSPATH + getResourceName();
			logger.info("resource path of resource name [" + getResourceName() + "] is [" + resourcePath + "]");
		    // With a resource name of meta.properties, the path becomes classpath:meta.properties,
		    // which the ResourceLoader resolves on the classpath.
		    Resource resource = resourceLoader.getResource(resourcePath );
		    // If the resource cannot be opened, the IOException goes to the handler below and
		    // nothing is loaded.
		    InputStream inputStream = resource.getInputStream();
		    metaStream = new BufferedInputStream(inputStream);
		    
		    //Mark the InputStream so the whole content can be read again after the CRC check
			metaStream.mark(Integer.MAX_VALUE);

            // The checker reads from this same stream, so it must run before the reset.
            int result = crcChecker.verifyMetaFileCRC(metaStream);
            if(result != IS30MetaFileErrorCodes.CRCS_MATCH)
            {
                // Report error.                
            	String errorMessage = "Stored CRC (" + crcChecker.getStoredCRC() 
                        + ") of " + getResourceName() + " does not match calculated CRC (" + crcChecker.getCalculatedFileCRC() +")";
                logger.error(errorMessage);
                // This is caught by the RuntimeException handler of this same method, so it never
                // leaves startup.
                throw new RuntimeException(errorMessage);
            }

            //Reset the InputStream for later use
            if (metaStream.markSupported())
            {
            	// BufferedInputStream supports mark, so this always rewinds to the start.
            	// props.load then also sees the stored-CRC first line, which it treats as a
            	// comment when the line starts with # or !.
            	metaStream.reset();
            }

            // Continue loading metadata, since the CRC matched.
            props.load(metaStream);
		} catch (IOException ex) {
			logger.error("error accessing the file " + getResourceName() + ex.getMessage(),ex);
		}catch(RuntimeException r){
			// Catches the mismatch thrown above and any other unchecked error, then only logs it.
			logger.error("Server shutting down due to CRC error in meta properties file" + r.getMessage(),r);
		}
        finally
        {
            // Closing the buffered stream also closes the resource stream it wraps.
            if (metaStream != null)
                try {
					metaStream.close();
				} catch (IOException e) {
					logger.error("Server shutting down due to CRC error in meta properties file " + e.getMessage(),e);
				}
        }		
	}
	
	public Set<String> stringPropertyNames(){
		return props.stringPropertyNames() ;
	}
	
	public abstract String getResourceName();

}
