/*
 * Loads scope definitions and their translated texts from two XML files into the factory's global
 * lists, and turns the current globals back into the same pair of XML documents. parseXML pairs
 * each SCOPE_ENTRY with the TEXT elements that share its id, then registers the resulting
 * PNOZScope three times: two clones as backups and the instance itself as a live global.
 * getXMLObjects walks the live globals in order to rebuild both documents, and writeGlobalTexts
 * marshals them into the project directory. The remaining overrides supply the base class with a
 * type code, a text prefix and new scope objects.
 */
package com.dravera.ie.mpnoz.middleware.pvis.parsers;

import com.dravera.ie.mpnoz.common.xml.PilzDocumentBuilderFactory;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;
import com.dravera.ie.mpnoz.middleware.pvis.SCOPE_ENTRY;
import com.dravera.ie.mpnoz.middleware.pvis.SCOPE_ENTRY_TEXT;
import com.dravera.ie.mpnoz.middleware.pvis.SCOPE_LIST;
import com.dravera.ie.mpnoz.middleware.pvis.SCOPE_TEXT;
import com.dravera.ie.mpnoz.middleware.pvis.TEXT;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.APNOZGlobal;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.PNOZScope;
import com.dravera.ie.mpnoz.middleware.pvis.generators.SystemDiagGenerator;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.nio.charset.Charset;
import java.util.List;

import org.exolab.castor.xml.MarshalException;
import org.exolab.castor.xml.ValidationException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

public class ScopeFactory extends AGlobalFactory implements IPVISFactory {
    private static final Logger logger = LoggerFactory.getLogger(ScopeFactory.class);

    private static ScopeFactory _instance = null;

    /**
     * Creates the single instance on the first call and returns that same object on every later
     * call.
     */
    public static IPVISFactory instance() {
        if(_instance == null) _instance = new ScopeFactory();
        return _instance;
    }

    private ScopeFactory() {
        super();
    }

    @Override
    public void parseXML() {
        // Both inputs are opened relative to the working directory and decoded as UTF-8, and
        // try-with-resources closes all three readers even when unmarshalling fails.
        try(InputStreamReader   isrScope     = new InputStreamReader(new FileInputStream(new File("ScopeList.xml")), Charset.forName("UTF-8"));
            FileInputStream     istScope     = new FileInputStream(new File("ScopeText.xml"));
            InputStreamReader   isrScopeText = new InputStreamReader(istScope, "UTF-8"))
        {
            SCOPE_LIST scopeList = (SCOPE_LIST) PilzDocumentBuilderFactory.unmarshallObject(SCOPE_LIST.class, isrScope);
            SCOPE_TEXT scopeText = (SCOPE_TEXT) PilzDocumentBuilderFactory.unmarshallObject(SCOPE_TEXT.class, isrScopeText);

            TEXT[] texts = scopeText.getTEXT();

            for(SCOPE_ENTRY scopeEntry : scopeList.getSCOPE_ENTRY()) {
                PNOZScope pnozScope = new PNOZScope(true);
                pnozScope.setId(scopeEntry.getId());
                // The cast keeps only the low 8 bits of an integral value, so 200 would be stored
                // as -56.
                pnozScope.setValue((byte) scopeEntry.getSCOPE_ENTRY_VALUE());

                // The loop does not stop at the first match, so every TEXT carrying this id is
                // copied in turn, and an entry whose idref matches none gets no texts at all.
                String idref = scopeEntry.getSCOPE_ENTRY_TEXT().getIdref();
                for(TEXT text : texts) {
                    if(text.getId().equals(idref)) PNOZUnmarshaller.copyTextsFromTo(text, pnozScope);
                }

                // Each backup list gets its own getClone() result, while the original instance
                // goes into the live list.
                addPNOZGlobalBackup(pnozScope.getClone());
                addTotalGlobalBackup(pnozScope.getClone());
                addPNOZGlobal(pnozScope);
            }
        } catch(MarshalException | ValidationException e) {
            logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
        } catch (IOException e) {
            logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
        }
    }

    @Override
    public Object[] getXMLObjects(final String fileExportVersion, final String projectId, final List<String> selectedLangs) {
        SCOPE_LIST scopeList = new SCOPE_LIST();
        scopeList.setFILE_EXPORT_VERSION(fileExportVersion);
        scopeList.setFILE_STRUCT_VERSION(SystemDiagGenerator.FILE_STRUCT_VERSION);
        scopeList.setPROJECT_ID(projectId);

        SCOPE_TEXT scopeText = new SCOPE_TEXT();
        scopeText.setFILE_EXPORT_VERSION(fileExportVersion);
        scopeText.setFILE_STRUCT_VERSION(SystemDiagGenerator.FILE_STRUCT_VERSION);
        scopeText.setPROJECT_ID(projectId);

        // Each global is cast to PNOZScope, so the list must hold only scopes, and entries keep
        // their list order in both documents.
        int globalsSize = globals.size();
        for(int i = 0; i < globalsSize; ++i) {
            PNOZScope pnozScope = (PNOZScope) globals.get(i);

            SCOPE_ENTRY scopeEntry = new SCOPE_ENTRY();
            scopeEntry.setId(pnozScope.getId());
            scopeEntry.setSCOPE_ENTRY_VALUE(pnozScope.getValue());

            SCOPE_ENTRY_TEXT scopeEntryText = new SCOPE_ENTRY_TEXT();
            // The text reference reuses the scope's own id, and the TEXT built below gets that
            // same id, so parseXML can pair them again when these files are read back.
            scopeEntryText.setIdref(pnozScope.getId());
            scopeEntry.setSCOPE_ENTRY_TEXT(scopeEntryText);

            scopeList.addSCOPE_ENTRY(scopeEntry);

            TEXT text = new TEXT();
            text.setId(pnozScope.getId());

            // Only the languages named in selectedLangs are copied into the TEXT, taken from a
            // clone of the scope.
            copyProjectLanguageTextsFromTo(pnozScope.getClone(), text, selectedLangs);

            scopeText.addTEXT(text);
        }
        // The list document is always at index 0 and the text document at index 1;
        // writeGlobalTexts depends on these positions.
        return new Object[]{scopeList, scopeText};
    }

    @Override
    public void writeGlobalTexts(final String fileExportVersion, final String projectId,  final List<String> selectedLangs) throws IOException, MarshalException, ValidationException {
        Object[] xmlObjects = getXMLObjects(fileExportVersion, projectId, selectedLangs);
        SCOPE_LIST scopeList = (SCOPE_LIST) xmlObjects[0];
        SCOPE_TEXT scopeText = (SCOPE_TEXT) xmlObjects[1];

        // The directory string is joined to the file names without a separator, so it must already
        // end with one.
        String projectDir = PrioFactory.instance().getProjectDirectoryForPVIS();

        // Unlike parseXML, failures here propagate to the caller, and both files are written
        // through UTF-8 writers that are closed before their streams.
        try(FileOutputStream fos = new FileOutputStream(new File(projectDir + "ScopeList.xml"));
            FileOutputStream fosText = new FileOutputStream(new File(projectDir + "ScopeText.xml"));
            OutputStreamWriter osw = ByteStreamUtils.newUtf8Writer(fos);
            OutputStreamWriter oswText = ByteStreamUtils.newUtf8Writer(fosText)) {
            PilzDocumentBuilderFactory.marshallObject(scopeList, osw);
            PilzDocumentBuilderFactory.marshallObject(scopeText, oswText);
        }
    }

    @Override
    byte getType() {
        return 1;
    }

    @Override
    APNOZGlobal createNewGlobal(boolean shouldAppend) {
        return new PNOZScope(shouldAppend);
    }

    @Override
    String getTextString() {
        return "RAN0001_";
    }
}
