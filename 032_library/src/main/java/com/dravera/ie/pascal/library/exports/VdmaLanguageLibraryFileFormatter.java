/*
 * Prepares an exported language library for translators. It places a comment with translation
 * steps ahead of the document's first node and swaps the root's default namespace declaration for
 * a no-namespace schema reference. It also strips the XMI version and namespace attributes, writes
 * the file, and then calls writeDefaultCRCValueToVDMAFile on the written file.
 */
package com.dravera.ie.pascal.library.exports;

import com.dravera.ie.pascal.common.util.FileExtension;
import com.dravera.ie.pascal.common.util.PAScalCommonUtil;
import com.dravera.ie.pascal.library.imports.util.LibraryFileFormatter;

import java.io.File;

import org.w3c.dom.Comment;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;

public class VdmaLanguageLibraryFileFormatter extends LibraryFileFormatter {

	/**
	 * Holds the file passed to the constructor; getFileToWrite returns it, so output goes to that
	 * same file.
	 */
	private final File newFile;

	public VdmaLanguageLibraryFileFormatter(File file) throws Exception {
		super(file);
		this.newFile = file;
	}
	
	/**
	 * Comment added to the exported language library.
	 */
	private static String COMMENT_LINE = "\n"
			+ "******** Instructions to Translator **********  \n"
			+ " 1.Save this exported file as "
			+ "<filename>_<xx>"
			+ " where xx is new target Language Key e.g. de\n"
			+ " 2.Edit the saved file to localise for the target language e.g. de \n"
			+ " 3. Set the Crc32 value in the file to 0x00000000 \n"
			+ " 4. Perform the edits below (text highlighted in bold below are editable) \n"
			+ "   a. Replace all Language Keys with the new key e.g. replace \"en\" with \"de\" i.e. LanguageKey=\"en\" \n"
			+ "   b. Edit the >Text< strings to the local language as required i.e. <Text LanguageKey=\"en\"> Enabling switch</Text> \n"
			+ " 5. Save the file and import it to PAScal \n";

	/**
	 * Returns the formatted file.
	 **/
	@Override
	public File getFormattedFile() {
		Element element = _libraryFileDocument.getDocumentElement();
		// The comment is inserted before the document's first child rather than inside the root,
		// so the instructions appear at document level ahead of whatever node comes first.
		Comment createComment = _libraryFileDocument.createComment(COMMENT_LINE);
		_libraryFileDocument.insertBefore(createComment, _libraryFileDocument.getFirstChild());
		// The map returned by getAttributes is live, so removals through attrs change the element
		// directly.
		NamedNodeMap attrs = element.getAttributes(); /* Get the attributes of the LanguageLibrary Tag */
		// Only a root that declares a default xmlns gets the xsi declaration and schema location;
		// a root without one gets no schema reference added.
		if (attrs.getNamedItem("xmlns") != null) {
			attrs.removeNamedItem("xmlns");
			element.setAttribute("xmlns:xsi",
					"http://www.w3.org/2001/XMLSchema-instance");
			element.setAttribute("xsi:noNamespaceSchemaLocation",
					"VDMA66413_2012-07_Language_XML-Schema.xsd");
		}
		// Checked first because removeNamedItem throws a DOMException for a name that is not
		// present.
		if (attrs.getNamedItem("xmi:version") != null) {
			attrs.removeNamedItem("xmi:version");
		}
		if (attrs.getNamedItem("xmlns:xmi") != null) {
			attrs.removeNamedItem("xmlns:xmi");
		}
		File updatedFile = updatedFile();
		// Runs after updatedFile, so it works on the written file rather than on the in-memory
		// document.
		writeDefaultCRCValueToVDMAFile(updatedFile);
		return updatedFile;
	}

	@Override
	protected File getDestinationDirectory() {
		return new File(PAScalCommonUtil.getLibrariesPath());
	}

	@Override
	protected File getFileToWrite() {
		return newFile;
	}

	@Override
	public FileExtension getDBFileExtension() {
		return null;
	}

	@Override
	public String getSchemaFileName() {
		return null;
	}

}
