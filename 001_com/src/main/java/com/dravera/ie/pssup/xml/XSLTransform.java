package com.dravera.ie.pssup.xml;

import java.io.File;

import javax.xml.transform.OutputKeys;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.URIResolver;
import javax.xml.transform.stream.StreamSource;

import net.sf.saxon.TransformerFactoryImpl;

/**
 * The <code>XSLTransform</code> class is a utility class used to
 * create an XSLT Transformation so a style sheet can be applied to our 
 * XML Documents.
 */
public class XSLTransform {

	/**
     * Creates the appropriate Translator with the given parameters
     * for <code>Transformation</code>.
     * @param xslt	the path to the XSLT File
     * @return the transformer for the style sheet
     * @throws javax.xml.transform.TransformerConfigurationException
     */
    public static Transformer createTranslator(String xslt) throws TransformerConfigurationException{
    	
    	// XSL file Transformer
    	Source source = null;
    	TransformerFactory factory = null;
    	
    	    	
    	// Create the Saxon transformer factory
    	factory = new TransformerFactoryImpl();
    	// Spaces in the path are escaped as %20 because StreamSource treats the string as a system
    	// id URI.
    	source = new StreamSource(xslt.replaceAll(" ", "%20"));	
    	
    	// Create and implement URIResolver.resolve()
    	// so referenced files are resolved from the local file system
        URIResolver resolver = new URIResolver(){

			@Override
			public Source resolve(String href, String base) {
			      
				// href is taken as a plain file path, relative to the working directory, and base
				// is ignored.
				File file = new File(href);
				
				// Returning null lets the processor fall back to its default resolution for files
				// not found locally.
				if (file.exists())
					return new StreamSource(file);
				else
					return null;
			}

			
        };
        
        // Set URIResolver
        factory.setURIResolver(resolver);
        	
    	// Creating the XSLT Templates and setting the output encoding for the end result 
    	Transformer t = factory.newTransformer(source);
    	// Transformation output uses the same encoding as the Castor marshalling.
    	t.setOutputProperty(OutputKeys.ENCODING, XMLConstants.ENCODING);

		
		return t;
    }
	
}
