/*
 * Manages priority globals as a single lazily created instance. parseXML reads the priority list
 * file and the priority text file, then pairs each list entry with the text whose id equals the
 * entry's idref. Each resulting PNOZPrio is registered through inherited methods: a clone goes to
 * each of two backup collections, and then the object goes into the live collection. getXMLObjects
 * runs the other way: it turns the inherited globals into one list object and one text object that
 * share each global's id as the link. writeGlobalTexts marshals those two objects as UTF-8 into
 * the project's PVIS directory.
 */
package com.dravera.ie.mpnoz.middleware.pvis.parsers;

import com.dravera.ie.mpnoz.common.xml.PilzDocumentBuilderFactory;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.middleware.pvis.PRIO_ENTRY;
import com.dravera.ie.mpnoz.middleware.pvis.PRIO_ENTRY_TEXT;
import com.dravera.ie.mpnoz.middleware.pvis.PRIO_LIST;
import com.dravera.ie.mpnoz.middleware.pvis.PRIO_TEXT;
import com.dravera.ie.mpnoz.middleware.pvis.TEXT;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.APNOZGlobal;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZPrio;
import com.dravera.ie.mpnoz.middleware.pvis.generators.SystemDiagGenerator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.List;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.ValidationException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

public class PrioFactory extends AGlobalFactory implements IPVISFactory {
	
	/**
	 * logger
	 */
	private static final Logger logger = LoggerFactory.getLogger(PrioFactory.class);

	/**
	 * Created on the first instance() call and returned by every later call. The private
	 * constructor leaves instance() as the only way to obtain one.
	 */
	private static PrioFactory _instance = null;

	public static IPVISFactory instance() {
		if (_instance == null)
			_instance = new PrioFactory();
		return _instance;
	}
	
	
	/**
	 * parses the complete xml file, fills all Priority elements
	 * and dependent data, e.g. TEXT elements of the complete xml file
	 */
	@Override
	public void parseXML() {

		// Both files are unmarshalled before the loop, so a missing or malformed file is logged
		// and no global is added.
		try {

			// Both files are opened by their bare name, relative to the working directory.
			// writeGlobalTexts instead prefixes getProjectDirectoryForPVIS(). The list file is
			// read as UTF-8, like the text file.
			PRIO_LIST prio_list;
			try (InputStreamReader listReader = ByteStreamUtils.newUtf8Reader(new FileInputStream(new File(
					IPVISFactory.PRIORITY_LIST_FILE)))) {
				prio_list = (PRIO_LIST) PilzDocumentBuilderFactory.unmarshallObject(PRIO_LIST.class, listReader);
			}
			PRIO_TEXT prio_Text;
			try (FileInputStream textContentStream = new FileInputStream(new File(IPVISFactory.PRIORITY_TEXT_FILE));
					InputStreamReader parametersTextReader = ByteStreamUtils.newUtf8Reader(textContentStream)) {
				prio_Text = (PRIO_TEXT) PilzDocumentBuilderFactory.unmarshallObject(PRIO_TEXT.class, parametersTextReader);
			}
			// For each entry the whole text list is scanned. An entry whose idref matches no TEXT
			// gets no texts copied and keeps those it was constructed with.
			TEXT[] textlist = prio_Text.getTEXT();

			for (PRIO_ENTRY entry: prio_list.getPRIO_ENTRY()) {
				PNOZPrio global = new PNOZPrio( true );
				global.setId( entry.getId() );
				// The narrowing cast keeps only the low 8 bits of the value: for example, 300
				// becomes 44, because 300 is 256 + 44.
				global.setValue( (byte) entry.getPRIO_ENTRY_VALUE() );
				String idref = entry.getPRIO_ENTRY_TEXT().getIdref();
				// parse texts
				for ( TEXT text: textlist  )
					if ( text.getId().equals(idref) )
						PNOZUnmarshaller.copyTextsFromTo(text, global);
				// The two backup clones are taken before the object is added to the live
				// collection.
				addPNOZGlobalBackup( global.getClone() );
				addTotalGlobalBackup( global.getClone() );
				addPNOZGlobal( global );
			}
		} catch (MarshalException e) {
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
		} catch (ValidationException e) {
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
		} catch (IOException e) {
			logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
		}
	}

	private PrioFactory() {
	}

	@Override
	byte getType() {
		// Returns 0, which matches IPVISFactory.PRIORITY.
		return 0;
	}
	
	@Override
	APNOZGlobal createNewGlobal( boolean defaultTexts ) {
		// The flag is passed unchanged to the PNOZPrio constructor.
		return new PNOZPrio( defaultTexts );
	}

	@Override
	String getTextString() {
		return "PRI0001_";
	}
	
	@Override
	public Object[] getXMLObjects(String exportVersion, String projectID, List<String> allLanguageIds){
		/**** parameter filling ****/
		PRIO_LIST prioList = new PRIO_LIST();
		// The list document and the text document receive the same export version, structure
		// version and project id.
		prioList.setFILE_EXPORT_VERSION(exportVersion);
		prioList.setFILE_STRUCT_VERSION(SystemDiagGenerator.FILE_STRUCT_VERSION);
		prioList.setPROJECT_ID(projectID);

		/**** parameter text filling ****/
		PRIO_TEXT prioTexts = new PRIO_TEXT();
		prioTexts.setFILE_EXPORT_VERSION( exportVersion );
		prioTexts.setFILE_STRUCT_VERSION( SystemDiagGenerator.FILE_STRUCT_VERSION );
		prioTexts.setPROJECT_ID( projectID );

		// Globals are written in collection order. Each global's id serves as both the entry id
		// and the entry's text idref, and also as the TEXT id, which is the pairing parseXML
		// matches on when reading back.
		int size = globals.size();
		for ( int i = 0; i < size; i++ ) {
			// The cast requires every element of globals to be a PNOZPrio; any other element
			// throws ClassCastException.
			PNOZPrio global = (PNOZPrio) globals.get(i);
			PRIO_ENTRY entry = new PRIO_ENTRY();
			entry.setId( global.getId() );
			entry.setPRIO_ENTRY_VALUE( global.getValue() );
			PRIO_ENTRY_TEXT idref = new PRIO_ENTRY_TEXT();
			idref.setIdref( global.getId() );
			entry.setPRIO_ENTRY_TEXT(idref);
			prioList.addPRIO_ENTRY(entry);

			TEXT text = new TEXT();
			text.setId( global.getId() );
			// The texts are copied from a getClone result for each language in allLanguageIds.
			copyProjectLanguageTextsFromTo( global.getClone(), text, allLanguageIds );
			prioTexts.addTEXT(text);
		}
		// Index 0 is the list and index 1 is the texts; writeGlobalTexts relies on this order.
		return new Object[] { prioList, prioTexts };
	}
	
	@Override
	public void writeGlobalTexts(String exportVersion, String projectID, List<String> allLanguageIds) throws IOException, MarshalException, ValidationException {
		Object[] objArray = getXMLObjects( exportVersion, projectID, allLanguageIds);
		PRIO_LIST ovrList = (PRIO_LIST) objArray[0];
		PRIO_TEXT ovrTextList = (PRIO_TEXT) objArray[1];
		// The path is getProjectDirectoryForPVIS() plus the file name with no separator in
		// between, so the directory string must end with one. Both output streams are opened,
		// which truncates both files, before either marshal runs. If the list marshal throws, the
		// text file is therefore left empty.
		try (FileOutputStream oListStream = new FileOutputStream(new File( getProjectDirectoryForPVIS() + IPVISFactory.PRIORITY_LIST_FILE));
				FileOutputStream oTextStream = new FileOutputStream(new File( getProjectDirectoryForPVIS() + IPVISFactory.PRIORITY_TEXT_FILE));
				OutputStreamWriter oListWriter = ByteStreamUtils.newUtf8Writer(oListStream);
				OutputStreamWriter oTextWriter = ByteStreamUtils.newUtf8Writer(oTextStream)) {
			PilzDocumentBuilderFactory.marshallObject(ovrList, oListWriter);
			PilzDocumentBuilderFactory.marshallObject(ovrTextList, oTextWriter);
			// Declared after their streams, the writers are closed first, so buffered output
			// reaches the files.
		}
	}
}
