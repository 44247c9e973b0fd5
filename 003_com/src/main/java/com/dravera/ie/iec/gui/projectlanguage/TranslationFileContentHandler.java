/*
 * Scans a translation XML file with SAX and records two kinds of facts that callers query
 * afterwards. startElement sets a flag for each known section element it meets and opens a capture
 * for ref-text or locale-text. characters appends text to whichever capture is open. endElement
 * closes the captures and, at the end of each locale-text, compares the target with the last
 * captured reference. The section flags and the translation flag only ever turn on, so one handler
 * instance describes one parse, and the getters are meaningful once parsing has finished.
 */
package com.dravera.ie.iec.gui.projectlanguage;

import org.xml.sax.Attributes;
import org.xml.sax.ContentHandler;
import org.xml.sax.Locator;
import org.xml.sax.SAXException;

public class TranslationFileContentHandler implements ContentHandler {
	/**
	 * True between the start and end of a ref-text element; while it is true, characters appends
	 * each chunk to _referenceText.
	 */
	private boolean _ref_locale_started = false;
	/**
	 * Holds the text of the most recent ref-text element. It is reset at the element's start, not
	 * at its end, so a following locale-text is compared against it.
	 */
	private String _referenceText = "";
	/**
	 * True between the start and end of a locale-text element; while it is true, characters
	 * appends each chunk to _targetText.
	 */
	private boolean _locale_started = false;
	private String _targetText = "";
	private boolean _containsDiagnosticComment = false;
	private boolean _containsCodeComment = false;
	private boolean _containsDataWordComment = false;
	private boolean _containsAllocTableComment = false;
	private boolean _containsProjDescComment = false;
	private boolean _containsBlockComment = false;
	private boolean _containsParamComment = false;
	private boolean _containsSafetyBusInformation = false;
	/**
	 * Set by the first locale-text that is non-empty and differs from its reference. It is never
	 * cleared, and once it is set, later entries are no longer compared.
	 */
	private boolean _foundTranslation = false;

	private static final String CODE_COMMENT = "code-comments";
	private static final String DIAGNOSTIC_TEXT = "diagnostics";
	private static final String COMPOSITE_COMMENT = "composite-comment";
	private static final String PARAMETER_COMMENT = "param-comments";
	private static final String PROJ_DESC_COMMENT = "project-desc";
	private static final String DATABLOCK_COMMENT = "dataWord-comments";
	private static final String ALLOCATION_TABLE_COMMENT = "symbol-comments";
	private static final String SAFETYBUS_INFORMATION = "SafetyBusDevice";
	private static final String TARGET_TEXT = "locale-text";
	private static final String REF_TEXT = "ref-text";

	/**
	 * _debug traces every SAX event to standard output; _debug_ne prints only differing reference
	 * and target pairs and the pss-app header.
	 */
	private boolean _debug = false;
	private boolean _debug_ne = false;

	/**
	 * Final Tag End element
	 */
	@Override
	public void endElement(String uri, String localName, String qName)
			throws SAXException {
		if (_debug)
			System.out.println("TranslationFileContentHandler.java - endElement: "
					+ qName);

		// Closing ref-text stops the capture but keeps the text, so the next locale-text can be
		// compared with it.
		if (qName.equalsIgnoreCase(REF_TEXT)) {
			_ref_locale_started = false;
		}
		if (qName.equalsIgnoreCase(TARGET_TEXT)) {
			if (null != _referenceText && null != _targetText && _foundTranslation == false) {
				// The comparison ignores case, so reference Start and target start count as
				// untranslated. The length test is on the raw text, so a target of one space
				// against Start counts as a translation.
				if (_referenceText.equalsIgnoreCase(_targetText) == false && _targetText.length() != 0) {
					if (_debug_ne) {
						System.out.println("NE TranslationFileContentHandler.java - endElement:\n REF : "+ _referenceText + "\n TARGET " + _targetText);
						System.out.println("NE TranslationFileContentHandler.java - endElement: " + _referenceText.length() + " target " + _targetText.length());
					}
					_foundTranslation = true;
				} else {
					if (_debug) {
						System.out.println("EQ TranslationFileContentHandler.java - endElement: " + _referenceText);
					}
				}
			}
			_locale_started = false;
		}
	}

	/**
	 * Tag start
	 */
	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) throws SAXException {
		// A null element name aborts the whole parse with a SAXException; the getters then report
		// only what was seen before it.
		if (qName == null) {
			System.out.println("TranslationFileContentHandler.java - startElement: NULL ELEMENT FOUND");
			throw new SAXException("NULL ELEM");
		}

		/** Checks which tags are present in translation file */
		if (qName.equalsIgnoreCase(CODE_COMMENT))
			_containsCodeComment = true;
		if (qName.equalsIgnoreCase(COMPOSITE_COMMENT))
			_containsBlockComment = true;
		if (qName.equalsIgnoreCase(PARAMETER_COMMENT))
			_containsParamComment = true;
		if (qName.equalsIgnoreCase(PROJ_DESC_COMMENT))
			_containsProjDescComment = true;
		if (qName.equalsIgnoreCase(ALLOCATION_TABLE_COMMENT))
			_containsAllocTableComment = true;
		if (qName.equalsIgnoreCase(DATABLOCK_COMMENT))
			_containsDataWordComment = true;
		if (qName.equalsIgnoreCase(DIAGNOSTIC_TEXT))
			_containsDiagnosticComment = true;
		// Unlike the other section names, SafetyBusDevice is matched case-sensitively.
		if (qName.equals(SAFETYBUS_INFORMATION))
			_containsSafetyBusInformation = true;

		if (qName.equalsIgnoreCase(REF_TEXT)) {
			_ref_locale_started = true;
			// Resetting at the start keeps text from the previous entry from prefixing the new
			// one.
			_referenceText = "";
		}
		if (qName.equalsIgnoreCase(TARGET_TEXT)) {
			_locale_started = true;
			_targetText = "";
		}
		if (_debug)
			System.out.println("TranslationFileContentHandler.java - startElement: "
					+ qName + " Seq=" + attributes.getValue("seq"));

		// Debug-only header built from the project-name, export-date and export-time attributes of
		// the pss-app element.
		if ((_debug || _debug_ne) && qName.equalsIgnoreCase("pss-app")) {
			System.out.println("--------------------------------------------------------- ");
			System.out.println("devuser - TranslationFileContentHandler.java - Project: "
					+ attributes.getValue("project-name"));
			System.out.println("devuser - TranslationFileContentHandler.java - DateTime: "
					+ attributes.getValue("export-date")
					+ "  " + attributes.getValue("export-time"));
		}

	}

	/**
	 * Tag value / content
	 */
	@Override
	public void characters(char[] chars, int start, int length)
			throws SAXException {
		// A SAX parser may split one element's text across several calls, which is why captured
		// text is appended rather than replaced.
		String text = new String(chars, start, length);
		if (!text.equals("")) {
			// Both captures can be open at once if one text element is nested in the other; each
			// chunk then goes to both.
			if (_ref_locale_started) {
				_referenceText += text;
				if (_debug)
					System.out.println("devuser - TranslationFileContentHandler.java - REF characters: "
							+ _referenceText.length());
			}
			if (_locale_started) {
				_targetText += text;
				if (_debug)
					System.out.println("devuser - TranslationFileContentHandler.java - TAR characters: "
							+ _targetText.length());
			}
		}
		if (_debug)
			System.out.println("TranslationFileContentHandler.java - characters: " + text);
	}

	/**
	 * True only after a parse in which some locale-text was non-empty and differed, ignoring case,
	 * from its reference.
	 */
	public boolean areThereTranslations() {
		return _foundTranslation;
	}

	public boolean areCodeCommentsInTranslation() {
		return _containsCodeComment;
	}

	public boolean areDiagnosticCommentsInTranslation() {
		return _containsDiagnosticComment;
	}

	public boolean areAllocTableCommentsInTranslation() {
		return _containsAllocTableComment;
	}

	public boolean areProjectDescsInTranslation() {
		return _containsProjDescComment;
	}

	public boolean isSafetyBusInformationInTranslation() {
		return _containsSafetyBusInformation;
	}

	public boolean areDataWordCommentsInTranslation() {
		return _containsDataWordComment;
	}

	public boolean areBlockCommentsInTranslation() {
		return _containsBlockComment;
	}

	public boolean areParamCommentsInTranslation() {
		return _containsParamComment;
	}

	/**
	 * Rest unused
	 */
	@Override
	public void endDocument() throws SAXException {
	}

	@Override
	public void startDocument() throws SAXException {
	}

	/**
	 * Whitespace reported through this callback is not captured, unlike whitespace passed to
	 * characters.
	 */
	@Override
	public void ignorableWhitespace(char[] chars, int start, int length)
			throws SAXException {
	}

	@Override
	public void endPrefixMapping(String prefix) throws SAXException {
	}

	@Override
	public void skippedEntity(String name) throws SAXException {
	}

	@Override
	public void setDocumentLocator(Locator locator) {
	}

	@Override
	public void processingInstruction(String target, String data)
			throws SAXException {
	}

	@Override
	public void startPrefixMapping(String prefix, String uri)
			throws SAXException {
	}
}
