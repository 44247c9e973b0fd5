/*
 * Converts an XML input stream into three device-description file formats with XSLT. The
 * constructor builds one Transformer per format, once. Each export method wraps the stream as a
 * source and sets the "language" parameter. It then transforms into a fixed output file and
 * returns true, or logs a TransformerException and returns false. Calls that share one Transformer
 * must not run at the same time, because JAXP Transformer objects are not thread-safe.
 */
package com.dravera.ie.pssup.exportDevice;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.util.StackTraceUtil;
import com.dravera.ie.pssup.xml.XSLTransform;

import java.io.File;
import java.io.InputStream;

import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerException;
import javax.xml.transform.stream.StreamResult;
import javax.xml.transform.stream.StreamSource;

public class ExportTransformer {
	
	private Transformer _exportGSD;
	private Transformer _exportEDS;
	private Transformer _exportCanOpenEDS;
	
	/**
	 * If any of the three stylesheets fails to load, the TransformerConfigurationException leaves
	 * this constructor and no instance is created.
	 */
	protected ExportTransformer() throws TransformerConfigurationException{

	 	_exportGSD = XSLTransform.createTranslator("modules/xsl/exportGSD.xsl");
	 	_exportEDS = XSLTransform.createTranslator("modules/xsl/exportEDS.xsl");
	 	_exportCanOpenEDS = XSLTransform.createTranslator("modules/xsl/exportCanOpenEDS.xsl");
	 	
	}
	
	protected boolean exportGSD(InputStream xmlStream) {
		boolean success = false;
		
		// The stream is read by transform and is not closed by this method.
		Source source = new StreamSource(xmlStream);
		
		
		try {
			//TODO change hard coded practice
			File f = new File("C:\\Documents and Settings\\exportuser\\Desktop\\PILZ092f.gsd");
			// The parameter stays set on the shared Transformer for later calls as well.
			_exportGSD.setParameter("language", "english");
			// convert xml to gsd
			_exportGSD.transform(source, new StreamResult(f.toURI().toString()));
			
			// Reached only when transform returns normally. Runtime exceptions are not caught and
			// pass to the caller.
			success = true;
		}
		catch(TransformerException te){
			// On a TransformerException the stack trace is logged and printed, and false is
			// returned.
			ILogger.Singleton.getInstance().logp(4,getClass().toString(),"exportGSD",StackTraceUtil.getStackTrace(te));
			te.printStackTrace();
		}
		
		return success;
		
	}
	
	/**
	 * Same flow as exportGSD, but with the EDS stylesheet and its own output file.
	 */
	protected boolean exportEDS(InputStream xmlStream) {
		boolean success = false;
		
		Source source = new StreamSource(xmlStream);
		
		
		try {
			//TODO change hard coded practice
			File f = new File("C:\\Documents and Settings\\exportuser\\Desktop\\PSSu.eds");
			_exportEDS.setParameter("language", "english");
			// convert xml to eds
			_exportEDS.transform(source, new StreamResult(f.toURI().toString()));
			
			success = true;
		}
		catch(TransformerException te){
			ILogger.Singleton.getInstance().logp(4,getClass().toString(),"exportEDS",StackTraceUtil.getStackTrace(te));
			te.printStackTrace();
		}
		
		return success;
		
	}
	/**
	 * Same flow again, with the CANopen stylesheet and a ".dcf" output file.
	 */
	protected boolean exportCanOpenEDS(InputStream xmlStream) {
		boolean success = false;
		
		Source source = new StreamSource(xmlStream);
		
		
		try {
			//TODO change hard coded practice
			File f = new File("C:\\Documents and Settings\\exportuser\\Desktop\\PSSu.dcf");
			_exportCanOpenEDS.setParameter("language", "english");
			// convert xml to CANopen dcf
			_exportCanOpenEDS.transform(source, new StreamResult(f.toURI().toString()));
			
			success = true;
		}
		catch(TransformerException te){
			ILogger.Singleton.getInstance().logp(4,getClass().toString(),"exportCAnOpenEDS",StackTraceUtil.getStackTrace(te));
			te.printStackTrace();
		}
		
		return success;
		
	}

}
