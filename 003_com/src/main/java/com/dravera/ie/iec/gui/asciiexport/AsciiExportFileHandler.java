package com.dravera.ie.iec.gui.asciiexport;

import com.dravera.ie.common.logger.ILogger;
import com.dravera.ie.common.util.CRC32;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.pg2002guiapp.PGApplicationDefaults;
import com.dravera.ie.iec.gui.symboltableeditor.csv.CSVImportExportHandler;
import com.dravera.ie.iec.gui.symboltableeditor.csv.IMessageRouter;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.Iterator;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.xerces.jaxp.DocumentBuilderFactoryImpl;
import org.apache.xml.serialize.OutputFormat;
import org.apache.xml.serialize.XMLSerializer;
import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * File handler class to write to the XML ASCII text file. 
 *
 */
public class AsciiExportFileHandler {
	private String _asciiExportFilename = null;
	private Document _asciiExportDoc = null;
	private File _asciiExportFile = null;
	private int _blockCount = 0;
	private boolean _isFS = false;
	private String _projectLang = "en";
	private DocumentBuilder docBuilder = null;
		
	private Element rootNode;	
	private Element rootBlockNode;
	private Element inputParamsNode;
	private Element outputParamsNode;
	
	/**
	 * This router is shared, so file errors appear in the same message list as CSV import and
	 * export errors.
	 */
	private IMessageRouter _msgRouter = CSVImportExportHandler.instance().getMsgRouter();
	
	private CRC32 _crc;
	/**
	 * The running CRC over block texts starts at -1 and is set back to -1 after each block's CRC
	 * is added.
	 */
	private int _crcVal = -1;
	
	/**
	 * Constructor.
	 * @param filename Filename of the text file to create/write to all paths within are expected to exist
	 * @param blockCount Total number of blocks to be exported
	 * @param isFS Indicates whether the Project is FS or ST. If FS, true, if ST, false
	 * @param projectLang Project Language modifier (if any)
	 */
	public AsciiExportFileHandler(String filename, int blockCount, boolean isFS, String projectLang) {
		_asciiExportFilename = filename;
		_blockCount = blockCount;
		_isFS = isFS;
		_projectLang = projectLang;		
		_crc = new CRC32();
	}

	/**
	 * String contains category and filename for use w/logging.
	 */
	public String toString(){
    	return "AsciiExportFileHandler: " + _asciiExportFilename;
    }
	
	/**
	 * Creates a new document builder and calls the private method createNewDocument().
	 */
	public void createXMLAsciiExportDoc() {		
		try {
			// If this fails, no document exists and later add methods will throw
			// NullPointerException.
			docBuilder = new DocumentBuilderFactoryImpl().newDocumentBuilder();
			createNewDocument();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
			ILogger.Singleton.getInstance().logp(4, getClass().toString(), "createXMLAsciiExportDoc", e.getMessage());
			Application.instance().getLogger(AsciiExportFileHandler.class.getName()).error(e.getMessage());
		}
	}
	
	/**
	 * Creates a new xml ASCII export file, replacing an existing one.
	 * @return true if the file was created, false otherwise
	 */
	public boolean createXMLAsciiExportFile() {	

		try {			
			_asciiExportFile = new File(_asciiExportFilename);
			if (!_asciiExportFile.exists())
				_asciiExportFile.createNewFile(); 			
			else {
				// An existing file is deleted and created again so that the export starts from an
				// empty file.
				_asciiExportFile.delete();
				_asciiExportFile.createNewFile();
			}			
			return true;
		} catch (FileNotFoundException e){
			ILogger.Singleton.getInstance().logp(4, getClass().toString(), "createXMLAsciiExportFile", e.getMessage() );
			Application.instance().getLogger(AsciiExportFileHandler.class.getName()).error(e.getMessage());
			e.printStackTrace();
			return false;
		}catch (IOException e) {			

			// Errors are classified by matching exact message texts; any other text gets the
			// general message.
			if (e.getMessage().compareTo("Access is denied") == 0) {
				_msgRouter.addMessage(ResUtils.getArgString("ASCII_EXPORT_CANNOT_USE_EXPORT_DIR_WP", new Object[] {_asciiExportFilename}),  (long) Integer.MIN_VALUE);			
			} else if (e.getMessage().compareTo("The device is not ready") == 0) {
				_msgRouter.addMessage(ResUtils.getArgString("ASCII_EXPORT_CANNOT_USE_EXPORT_DIR_NR", new Object[] {_asciiExportFilename}),  (long) Integer.MIN_VALUE);				
			}else  {
				_msgRouter.addMessage(ResUtils.getArgString("ASCII_EXPORT_CANNOT_USE_EXPORT_DIR_DS", new Object[] {_asciiExportFilename}),  (long) Integer.MIN_VALUE);				
			} 

			ILogger.Singleton.getInstance().logp(4, getClass().toString(), "createXMLAsciiExportFile", e.getMessage());
			Application.instance().getLogger(AsciiExportFileHandler.class.getName()).error(e.getMessage());
			return false;
		}
	}
			
	/**
	 * Adds the XML text file text to the XML file.
	 * @return true if the document was written, false otherwise
	 */
	public boolean addXMLDocToFile(){
						
		// The root is attached only when writing, so all blocks and the count must be added before
		// this call. Calling this twice on one document is not supported.
		_asciiExportDoc.appendChild(rootNode);
		
		// Locks on the File object, so createXMLAsciiExportFile must have been called first or a
		// NullPointerException occurs.
		synchronized (_asciiExportFile)
		{
			OutputStreamWriter writer = null;
			
			try{
				OutputFormat format = new OutputFormat(_asciiExportDoc);
				// CRLF line separators and a line width of 0, which disables wrapping, keep the
				// written text the same as the CDATA content.
				format.setLineSeparator("\r\n");
		        format.setLineWidth(0);
				// The encoding sets the XML declaration; the writer uses the same charset.
				format.setEncoding("ISO-8859-1");
				format.setPreserveSpace(true);
				
				writer = new OutputStreamWriter(new FileOutputStream(_asciiExportFile), "ISO-8859-1");
				XMLSerializer serializer = new XMLSerializer(writer, format);
				serializer.asDOMSerializer();
				serializer.serialize(_asciiExportDoc);
				writer.flush();
				writer.close();
				return true;
			} catch (IOException e){
				if (e.getMessage().compareTo("Access is denied") == 0) {
					_msgRouter.addMessage(ResUtils.getArgString("ASCII_EXPORT_CANNOT_USE_EXPORT_DIR_WP", new Object[] {_asciiExportFile}),  (long) Integer.MIN_VALUE);				
				} else if (e.getMessage().compareTo("The device is not ready") == 0) {
					_msgRouter.addMessage(ResUtils.getArgString("ASCII_EXPORT_CANNOT_USE_EXPORT_DIR_NR", new Object[] {_asciiExportFile}),  (long) Integer.MIN_VALUE);				
				}else  {
					_msgRouter.addMessage(ResUtils.getArgString("ASCII_EXPORT_CANNOT_USE_EXPORT_DIR_DS", new Object[] {_asciiExportFile}),  (long) Integer.MIN_VALUE);				
				}
				
				if (writer != null) {
					try {						
						writer.flush();
						writer.close();
					} catch (Exception e2){
						ILogger.Singleton.getInstance().logp(4, getClass().toString(), "addXMLDocToFile nexted try/catch statement", e2.getMessage());
						Application.instance().getLogger(AsciiExportFileHandler.class.getName()).error(e2.getMessage());
					}
				}
				
				ILogger.Singleton.getInstance().logp(4, getClass().toString(), "addXMLDocToFile", e.getMessage());
				Application.instance().getLogger(AsciiExportFileHandler.class.getName()).error(e.getMessage());			
				return false;
			}	
		}
	}
		
	/**
	 * Adds a element 'block' to the XML document.
	 * @param blockTypeStr Block type
	 * @param logicalNumStr Block number
	 * @param blockCRCStr Block CRC
	 * @param blockRefStr Block reference string, written as short tag
	 * @param timeStampStr Date/time string
	 * @param languageModifierString Project Language modifier (if any)
	 * @param blockAccess Access of a data block
	 */
	public void addBlockToDoc(String blockTypeStr, String logicalNumStr, String blockCRCStr, String blockRefStr, String timeStampStr, String languageModifierString, String blockAccess) {
		        
		// This element becomes the current block; later block text, parameter and CRC calls affect
		// it until the next call here.
		rootBlockNode = _asciiExportDoc.createElement("block");
		
		Attr newAttrib = _asciiExportDoc.createAttribute("type");		
		newAttrib.setNodeValue(blockTypeStr);
		rootBlockNode.getAttributes().setNamedItem(newAttrib);
		
		Attr newAttrib0 = _asciiExportDoc.createAttribute("number");		
		newAttrib0.setNodeValue(logicalNumStr);
		rootBlockNode.getAttributes().setNamedItem(newAttrib0);

		//only create access attribute when data block
		if (blockTypeStr.equalsIgnoreCase("DB")) {
			Attr newAttrib1 = _asciiExportDoc.createAttribute("access");		
			newAttrib1.setNodeValue(blockAccess);
			rootBlockNode.getAttributes().setNamedItem(newAttrib1);
		}
		
		Attr newAttrib2 = _asciiExportDoc.createAttribute("crc");		
		newAttrib2.setNodeValue(blockCRCStr);
		rootBlockNode.getAttributes().setNamedItem(newAttrib2);	
		
		Attr newAttrib3 = _asciiExportDoc.createAttribute("datetime");		
		newAttrib3.setNodeValue(timeStampStr);
		rootBlockNode.getAttributes().setNamedItem(newAttrib3);	
		
		Attr newAttrib4 = _asciiExportDoc.createAttribute("language");		
		newAttrib4.setNodeValue(languageModifierString);		
		rootBlockNode.getAttributes().setNamedItem(newAttrib4);
		
		//add in the short tag text to the element
		rootBlockNode.appendChild(_asciiExportDoc.createTextNode("\n"));
		Element shorttagNode = _asciiExportDoc.createElement("short_tag");
		// The reference string is put in CDATA so that its characters are written without
		// escaping.
		shorttagNode.appendChild(_asciiExportDoc.createCDATASection(blockRefStr));		
		rootBlockNode.appendChild(shorttagNode);		
	}
	
	/**
	 * Adds a block's text node to the XML document.
	 * @param blockTextStr Text of code block
	 */
	public void addBlockTextToDoc(String blockTextStr){
		rootBlockNode.appendChild(_asciiExportDoc.createTextNode("\n"));
		rootBlockNode.appendChild(_asciiExportDoc.createCDATASection("\n" + blockTextStr));
		rootBlockNode.appendChild(_asciiExportDoc.createTextNode("\n"));
		
		// The running CRC covers the block text only and does not include the added newlines.
		_crcVal = _crc.crc32(blockTextStr, _crcVal);
		
		//similarly, add the block at this time also
		rootNode.appendChild(rootBlockNode);
	}
	
	/**
	 * Adds the block's parameters to the XML document.
	 * @param compundedInputParameters Input parameters
	 * @param compoundedOutputParameters Output parameters
	 */
	public void addBlockParamsToDoc(Vector compundedInputParameters, Vector compoundedOutputParameters){	
		
		inputParamsNode = _asciiExportDoc.createElement("input_parameters");		
		outputParamsNode = _asciiExportDoc.createElement("output_parameters");		
		
		Iterator ipItr = compundedInputParameters.iterator();
				
		inputParamsNode.appendChild(_asciiExportDoc.createTextNode("\n"));
		
		while(ipItr.hasNext()){
			String cur_param = ipItr.next().toString();			
			inputParamsNode.appendChild(_asciiExportDoc.createCDATASection(cur_param));
		}	
		
		// An empty CDATA section keeps the element in the same shape when there are no parameters.
		if(compundedInputParameters.size() == 0) {
			inputParamsNode.appendChild(_asciiExportDoc.createCDATASection(""));
		}		
				
		Iterator opItr = compoundedOutputParameters.iterator();
				
		// This newline closes the input parameter list.
		inputParamsNode.appendChild(_asciiExportDoc.createTextNode("\n"));
		
		outputParamsNode.appendChild(_asciiExportDoc.createTextNode("\n"));
		
		while(opItr.hasNext()){
			String cur_param = opItr.next().toString();			
			outputParamsNode.appendChild(_asciiExportDoc.createCDATASection(cur_param));
		}
		
		if(compoundedOutputParameters.size() == 0) {
			outputParamsNode.appendChild(_asciiExportDoc.createCDATASection(""));
		}
		
		outputParamsNode.appendChild(_asciiExportDoc.createTextNode("\n"));
		
		rootBlockNode.appendChild(_asciiExportDoc.createTextNode("\n"));
		rootBlockNode.appendChild(inputParamsNode);
		rootBlockNode.appendChild(_asciiExportDoc.createTextNode("\n"));
		rootBlockNode.appendChild(outputParamsNode);
	}
	
	/**
	 * Adds the block count to the document belonging to this file (a total of blocks being exported from Project).
	 */
	public void addBlockCountToDoc(){
		Attr newAttrib = _asciiExportDoc.createAttribute("count");			
		newAttrib.setNodeValue(Integer.toString(_blockCount));
		rootNode.getAttributes().setNamedItem(newAttrib);
	}

	/**
	 * Creates a new default document with an element node: 'blocks'.
	 */
	private void createNewDocument() {
		_asciiExportDoc = docBuilder.newDocument();
		rootNode = _asciiExportDoc.createElement("blocks");				
		
		Attr newAttrib = _asciiExportDoc.createAttribute("project_section");
		if(_isFS){
			newAttrib.setNodeValue("FS");			
		} else{
			newAttrib.setNodeValue("ST");
		}

		rootNode.getAttributes().setNamedItem(newAttrib);
		
		// The project_crc attribute is written only when the project CRC is not zero.
		short projectCRC = Application.instance().getProject().GetFsStPrjProperties().get_usCRC();
		
		if(projectCRC != (short)0x0000) {
			Attr newAttrib2 = _asciiExportDoc.createAttribute("project_crc");			
			// The value is written in hex form, as produced by the application defaults.
			newAttrib2.setNodeValue(PGApplicationDefaults.getSoleInstance().getHexRepresentation(projectCRC));
			rootNode.getAttributes().setNamedItem(newAttrib2);
		}
		
		Attr newAttrib3 = _asciiExportDoc.createAttribute("project_language");
		
		newAttrib3.setNodeValue(_projectLang);
		
		rootNode.getAttributes().setNamedItem(newAttrib3);
		
		//add PAF version to document
		Attr newAttrib4 = _asciiExportDoc.createAttribute("paf_version");
		// The format version is fixed at "1.0".
		newAttrib4.setNodeValue("1.0");
		rootNode.getAttributes().setNamedItem(newAttrib4);		
				
		rootNode.appendChild(_asciiExportDoc.createTextNode("\n"));
	}
	
	/**
	 * Deletes the text file.
	 */
	public void deleteExportFile() {		
		if (_asciiExportFile != null){			
			_asciiExportFile.delete(); 
		}
	}

	/**
	 * Updates the block count.
	 * @param blockCount Total number of blocks to be exported
	 */
	public void setBlockCount(int blockCount) {
		this._blockCount = blockCount;
	}
	
	/**
	 * Adds the given CRC to the current block Element node in the document. 
	 * @param blockCRC CRC of the block
	 */
	public void addBlockCRCToDoc(String blockCRC){
		Attr newAttrib = _asciiExportDoc.createAttribute("paf_block_crc");			
		newAttrib.setNodeValue(blockCRC);
		
		rootBlockNode.getAttributes().setNamedItem(newAttrib);
		
		//reset/re-use CRC.
		_crcVal = -1;
		// The CRC object is replaced so that the next block starts from a new state.
		_crc = null;
		_crc = new CRC32();
	}
	
}
