/*
 * Loads responsibility entries and their language texts from two XML files, turns each entry into
 * a PNOZResponsibility held in the inherited global lists, and writes those globals back out as
 * the same pair of files. parseXML unmarshals the list and text documents and joins each entry to
 * its text through the entry's idref. getXMLObjects rebuilds both documents from the inherited
 * globals list. writeGlobalTexts marshals them into the project directory reported by PrioFactory.
 * One shared instance is handed out through instance().
 */
package com.dravera.ie.mpnoz.middleware.pvis.parsers;

import com.dravera.ie.mpnoz.common.xml.PilzDocumentBuilderFactory;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.middleware.pvis.RESPONSIBILITY_ENTRY;
import com.dravera.ie.mpnoz.middleware.pvis.RESPONSIBILITY_ENTRY_TEXT;
import com.dravera.ie.mpnoz.middleware.pvis.RESPONSIBILITY_LIST;
import com.dravera.ie.mpnoz.middleware.pvis.RESPONSIBILITY_TEXT;
import com.dravera.ie.mpnoz.middleware.pvis.TEXT;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.APNOZGlobal;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZResponsibility;
import com.dravera.ie.mpnoz.middleware.pvis.generators.SystemDiagGenerator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.List;

import lombok.SneakyThrows;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.ValidationException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

public class ResponsibilityFactory extends AGlobalFactory implements com.dravera.ie.mpnoz.middleware.pvis.parsers.IPVISFactory {

	private static final Logger logger = LoggerFactory.getLogger(ResponsibilityFactory.class);

	/**
	 * Created on the first call to instance() and reused afterwards; the private constructor makes
	 * instance() the only way to get one.
	 */
	private static com.dravera.ie.mpnoz.middleware.pvis.parsers.IPVISFactory _instance = null;

	public static com.dravera.ie.mpnoz.middleware.pvis.parsers.IPVISFactory instance() {
		if (_instance == null) {
			_instance = new ResponsibilityFactory();
		}
		return _instance;
	}

	@Override
	public void parseXML() {
		// Marshal, validation and I/O errors are only logged, so parseXML returns normally and
		// keeps whatever entries it registered before the failure.
		try {
			// Both files are read from the working directory, and both are read explicitly as
			// UTF-8.
			final RESPONSIBILITY_LIST responsibilityList;
			try (final InputStreamReader listReader = ByteStreamUtils.newUtf8Reader(new FileInputStream(new File("ResponsibilityList.xml")))) {
				responsibilityList = (RESPONSIBILITY_LIST) PilzDocumentBuilderFactory.unmarshallObject(RESPONSIBILITY_LIST.class, listReader);
			}
			final RESPONSIBILITY_TEXT responsibilityText;
			try (final FileInputStream inputStream = new FileInputStream(new File("ResponsibilityText.xml"));
					final InputStreamReader in = ByteStreamUtils.newUtf8Reader(inputStream)) {
				responsibilityText = (RESPONSIBILITY_TEXT) PilzDocumentBuilderFactory.unmarshallObject(RESPONSIBILITY_TEXT.class, in);
			}
			// Loaded once and searched linearly for every entry, so the join costs entries times
			// texts comparisons.
			final TEXT[] emgArr = responsibilityText.getTEXT();

			for (final RESPONSIBILITY_ENTRY responsibility : responsibilityList.getRESPONSIBILITY_ENTRY()) {
				final PNOZResponsibility PNOZResp = new PNOZResponsibility(true);
				PNOZResp.setId(responsibility.getId());
				// Only the low eight bits survive the cast, so a value of 200 is stored as -56.
				PNOZResp.setValue((byte) responsibility.getRESPONSIBILITY_ENTRY_VALUE());
				final String idref = responsibility.getRESPONSIBILITY_ENTRY_TEXT().getIdref();

				// There is no break, so every TEXT whose id matches is copied in order. An entry
				// whose idref matches nothing gets no copied texts.
				for (final TEXT valTxt : emgArr) {
					if (valTxt.getId().equals(idref)) {
						PNOZUnmarshaller.copyTextsFromTo(valTxt, PNOZResp);
					}
				}
				// Each backup list gets its own clone rather than the reference that goes into the
				// active globals.
				addPNOZGlobalBackup(PNOZResp.getClone());
				addTotalGlobalBackup(PNOZResp.getClone());
				addPNOZGlobal(PNOZResp);
			}
		} catch (final MarshalException e) {
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
		} catch (final ValidationException e) {
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
		} catch (final IOException e) {
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
		}
	}

	private ResponsibilityFactory() {
		super();
	}

	@Override
	public Object[] getXMLObjects(final String javaApplicationVersion, final String projectId, final List<String> langList) {
		final RESPONSIBILITY_LIST responsibilityList = new RESPONSIBILITY_LIST();

		responsibilityList.setFILE_EXPORT_VERSION(javaApplicationVersion);
		responsibilityList.setFILE_STRUCT_VERSION(SystemDiagGenerator.FILE_STRUCT_VERSION);
		responsibilityList.setPROJECT_ID(projectId);
		final RESPONSIBILITY_TEXT responsibilityText = new RESPONSIBILITY_TEXT();
		responsibilityText.setFILE_EXPORT_VERSION(javaApplicationVersion);
		responsibilityText.setFILE_STRUCT_VERSION(SystemDiagGenerator.FILE_STRUCT_VERSION);
		responsibilityText.setPROJECT_ID(projectId);

		// Every element of the inherited globals is cast to PNOZResponsibility, so the list must
		// hold only that type.
		final int size = globals.size();

		for (int i = 0; i < size; i++) {
			final PNOZResponsibility respVal = (PNOZResponsibility) globals.get(i);
			final RESPONSIBILITY_ENTRY responsibility = new RESPONSIBILITY_ENTRY();
			responsibility.setId(respVal.getId());
			responsibility.setRESPONSIBILITY_ENTRY_VALUE(respVal.getValue());
			final RESPONSIBILITY_ENTRY_TEXT txt = new RESPONSIBILITY_ENTRY_TEXT();
			// The idref is set to the entry's own id and the TEXT below uses the same id, which is
			// the pairing parseXML relies on when reading the files back.
			txt.setIdref(respVal.getId());
			responsibility.setRESPONSIBILITY_ENTRY_TEXT(txt);
			responsibilityList.addRESPONSIBILITY_ENTRY(responsibility);
			final TEXT text = new TEXT();
			text.setId(respVal.getId());
			// Only the languages in langList are copied, taken from a clone of the global.
			copyProjectLanguageTextsFromTo(respVal.getClone(), text, langList);
			responsibilityText.addTEXT(text);
		}
		// The list comes first and the text second, matching the indexes writeGlobalTexts casts.
		return new Object[] { responsibilityList, responsibilityText };
	}

	@Override
	@SneakyThrows
	public void writeGlobalTexts(final String javaApplicationVersion, final String projectId, final List<String> langList) {
		final Object[] writeObjs = getXMLObjects(javaApplicationVersion, projectId, langList);
		final RESPONSIBILITY_LIST responsibilityList = (RESPONSIBILITY_LIST) writeObjs[0];
		final RESPONSIBILITY_TEXT responsibilityText = (RESPONSIBILITY_TEXT) writeObjs[1];
		// The file names are appended directly, so this path must already end with a separator.
		final String path = PrioFactory.instance().getProjectDirectoryForPVIS();
		final File responsibilityListFile = new File(path + "ResponsibilityList.xml");
		logger.trace("About to write {}", responsibilityListFile.getAbsolutePath());
		try (final FileOutputStream responListOut = new FileOutputStream(responsibilityListFile);
				final FileOutputStream responTxtFile = new FileOutputStream(new File(path + "ResponsibilityText.xml"));
				final OutputStreamWriter responListWriter = ByteStreamUtils.newUtf8Writer(responListOut);
				final OutputStreamWriter responTxtWriter = ByteStreamUtils.newUtf8Writer(responTxtFile)) {
			PilzDocumentBuilderFactory.marshallObject(responsibilityList, responListWriter);
			PilzDocumentBuilderFactory.marshallObject(responsibilityText, responTxtWriter);
			// Declared after their streams, the writers are closed first, so buffered UTF-8 output
			// is flushed.
		}
	}

	@Override
	APNOZGlobal createNewGlobal(final boolean generateTexts) {
		// Creates an empty global of this factory's type for the inherited code, passing the text
		// flag through.
		return new PNOZResponsibility(generateTexts);
	}

	@Override
	String getTextString() {
		return "RES0001_";
	}

	@Override
	byte getType() {
		return 2;
	}

}
