package com.dravera.ie.mpnoz.model.language2;

import com.dravera.ie.mpnoz.model.translation.ptf.ProjectLanguageManager;
import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.mpnoz.model.projectlanguages.MpnozProject;
import com.dravera.ie.mpnoz.model.projectlanguages.TextEntry;
import com.dravera.ie.mpnoz.model.projectlanguages.TextEntryGroup;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * This class is responsible for storing TextEntry objects imported from a file.
 */
public class PtfImportParser {

    private static final Logger logger = LoggerFactory.getLogger(PtfImportParser.class);
    /** Static Constants. */
    private static final int HEADER_SIZE = 10;
    private int _numLines = 0;
    private String _ref_lang = "";
    private String _target_lang = "";
    private String _project_name = "";
    private String _application = "";
    private String _meta = "";
    private String _export_date_time = "";
    private String _crc = "";
    /** The list that holds the lines in the file */
    private List<String> _fileLines = null;
    private List<TextEntry> _ptfTextEntriesNoDuplicates = null;
    private List<TextEntry> _ptfTextEntriesWithDuplicates = null;
    private TextEntry curTextEntry;
    private final PtfImporter _manager;

    /**
     * Instantiates a new PTF import parser.
     * 
     * @param file_lines The lines of the file being imported
     * @param headerDAG The currently open project
     * @param manager The importer that started the import
     */
    public PtfImportParser(List<String> file_lines, MpnozProject headerDAG, PtfImporter manager) {

        _fileLines = file_lines;
        _numLines = _fileLines.size();
        _manager = manager;
        _ptfTextEntriesNoDuplicates = new ArrayList<TextEntry>(_numLines);
        _ptfTextEntriesWithDuplicates = new ArrayList<TextEntry>(_numLines);

    }

    /**
     * Parse the header and the text lines of the file.
     * 
     * @param languageManager the project language manager.
     * @return true, if the file was parsed, false if it is in the wrong format
     */
    public boolean parseContent(ProjectLanguageManager languageManager) {
        if (!parseHeader()) {
            AppController.getInstance().openErrorDialog(
                    MPNOZResourceManager.instance().getResourceString("PROJECT_LANGUAGE_IMPORT_INVALID_FILE"));
            return false;
        } else {
            return parseTextLines(languageManager);
        }

    }

    /**
     * Parse the header of the file.
     * 
     * @return true, if the header is valid, false if not
     */
    private boolean parseHeader() {
        String temp = "";

        // With ten or fewer lines no header check runs and the method returns true, so short files
        // are judged only by parseTextLines.
        if ((_fileLines != null) && (_numLines > HEADER_SIZE)) {

            // Skip the first line of the file
            for (int i = 1; i < HEADER_SIZE; i++) {

                temp = _fileLines.get(i);
                // Every value runs from just after the tag and a separator character up to the
                // last character, which is dropped.
                int length = temp.length() - 1; // Excludes the closing character

                switch (i) {
                case 1:
                    if (temp.startsWith("<APPLICATION")) {
                        // 13 is the length of "<APPLICATION" plus one separator, so "<APPLICATION
                        // MyApp>" gives "MyApp".
                        _application = temp.substring(13, length);
                    } else {
                        return false;
                    }

                    break;
                case 2:
                    if (temp.startsWith("<VERSION")) {
                        break;
                    }
                    return false;
                case 3:
                    if (temp.startsWith("<META_DATA")) {
                        _meta = temp.substring(11, length);
                    } else {
                        return false;
                    }
                    break;
                case 4:
                    if (temp.startsWith("<SRC_LANG")) {
                        _ref_lang = temp.substring(10, length);

                    } else {
                        return false;
                    }
                    break;
                case 5:
                    if (temp.startsWith("<TARGET_LANG")) {
                        _target_lang = temp.substring(13, length);

                    } else {
                        return false;
                    }
                    break;
                case 6:
                    if (temp.startsWith("<TIMESTAMP")) {
                        _export_date_time = temp.substring(11, length);
                    } else {
                        return false;
                    }
                    break;
                case 7:
                    if (temp.startsWith("<PROJECT_NAME")) {
                        _project_name = temp.substring(14, length);
                    } else {
                        return false;
                    }
                    break;
                case 8:
                    if (temp.startsWith("<TOTAL_SAFE_CRC")) {
                        _crc = temp.substring(16, length);
                    } else {
                        return false;
                    }
                    break;
                default:
                    break;
                }
            }
        }
        return true;
    }

    /**
     * Parse the main text lines of the file.
     * 
     * @param languageManager the project language manager.
     * @return true, if the file was parsed correctly, false if it was not
     */
    private boolean parseTextLines(ProjectLanguageManager languageManager) {
        String temp = "";
        String txt = "";
        String id;
        int lineCount = 0;
        // Applies to every following ID entry until a "#...#" line sets a new value.
        int limit = 256;
        // List to hold the indexes of identified invalid lines
        List<Integer> unreadableLines = new ArrayList<Integer>();
        int size = _fileLines.size();
        for (int i = HEADER_SIZE; i < size; i++) {
            temp = _fileLines.get(i);

            if (temp.startsWith("ID")) {

                id = "";
                int equalsIndex = temp.indexOf("=");
                if (equalsIndex == -1) {
                    unreadableLines.add(i);
                } else {
                    // Skips "ID" and one separator character, so "ID 42=Hello<END_KEY>" gives the
                    // id "42".
                    id = temp.substring(3, equalsIndex);
                    txt = "";
                    // Will only start allocating memory if it is a multi-line string
                    StringBuilder sb = null;
                    // As we have opened a string we need to check if it ends on this line
                    if (!temp.contains("<END_KEY>")) {
                        sb = new StringBuilder(temp.substring(equalsIndex + 1));
                        sb.append(TextFileConstants.getLineSeparator());

                        // Collects lines until one contains "<END_KEY>". Line separators go
                        // between lines but not after the last one.
                        while (true) {
                            if (i + 1 >= size) {
                                unreadableLines.add(i);
                                break;
                            }
                            i++;
                            temp = _fileLines.get(i);
                            // Checks for the case of a missing END KEY and a following ID on the next line
                            if (temp.startsWith("ID")) {
                                unreadableLines.add(i - 1);
                                break;
                            } else {
                                if (temp.contains("<END_KEY>")) {
                                    // 9 is the length of "<END_KEY>", so this only strips it
                                    // correctly when the tag ends the line.
                                    sb.append(temp.substring(0, temp.length() - 9));
                                } else {
                                    sb.append(temp);
                                    sb.append(TextFileConstants.getLineSeparator());
                                }
                                if (_fileLines.get(i).contains("<END_KEY>")) {
                                    break;
                                }
                            }
                        }

                        txt = sb.toString();
                    } else {

                        // For "ID 7=Stop<END_KEY>" the equals sign is at 4, so the text is
                        // substring(5, 9), which is "Stop".
                        txt = temp.substring(equalsIndex + 1, temp.length() - 9);

                    }
                    // Text longer than the limit is logged and truncated
                    if (txt.length() > limit) {
                        TextImportLog.addExceeding(txt);
                        // Cut the string to the limit before adding the text entry
                        txt = txt.substring(0, limit);
                    }
                    // Create the text entry
                    curTextEntry = new TextEntry();
                    curTextEntry.setId(id);
                    curTextEntry.setSrcText(ByteStreamUtils.stripControlChars(txt.trim()));
                    curTextEntry.setLimit(limit);
                    // Every ID line is appended in file order. Repeated IDs are not checked here.
                    _ptfTextEntriesNoDuplicates.add(curTextEntry);
                }
            } else if (temp.startsWith("#") && temp.endsWith("#")) {

                try {
                    // The number is read between the last "." and the final five characters, then
                    // trimmed. If parsing fails, the error is logged and the previous limit stays
                    // in force.
                    limit = Integer.parseInt(temp.substring(temp.lastIndexOf(".") + 1, temp.length() - 5).trim());
                } catch (NumberFormatException e) {
                    logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
                }
            }
        }

        // An empty result is reported first. Otherwise any unreadable line fails the whole import,
        // even though other entries were parsed.
        if (_ptfTextEntriesNoDuplicates.size() == 0) {
            String error = new MessageFormat(MPNOZResourceManager.instance().getResourceString(
                    "Import_ptffile_does_not_contain_data_2")).format(new String[] {_manager.getImportFileName()});
            error = MPNOZResourceManager.instance().getResourceString("Import_ptffile_does_not_contain_data_1") + "\n"
                    + error;
            AppController.getInstance().openErrorDialog(error);
            return false;
        } else if (unreadableLines.size() > 0) {
            TextImportLog.addUnreadableLines(unreadableLines);
            String message = MPNOZResourceManager.instance()
                    .getResourceString("PROJECT_LANGUAGE_IMPORT_INVALID_FILE");
            AppController.getInstance().openErrorDialog(message);
            return false;
        } else {
            return true;
        }
    }

    /**
     * This method adds duplicate PTF text entries to the list of PTF text entries.
     * 
     * @param headerDAG the currently open project
     */
    public void addDuplicatesStoredInMeta(MpnozProject headerDAG) {
        // Call this after parseContent. Each call appends again, so calling it twice repeats every
        // entry in this list.
        _ptfTextEntriesWithDuplicates.addAll(_ptfTextEntriesNoDuplicates);
        /** Collects all reference text entries of the project */
        List<TextEntry> refList = new ArrayList<TextEntry>();
        for (TextEntryGroup group : headerDAG.getTexts().getTextEntryGroup()) {
            for (int i = 0, length = group.getTextEntry().length; i < length; i++) {
                refList.add(group.getTextEntry()[i]);
            }
        }
        /** Cycles through all texts */
        int size = refList.size();
        for (int i = 0; i < size; i++) {
            TextEntry refEntry = refList.get(i);
            String duplicates = refEntry.getDuplicates();
            if (!ByteStreamUtils.isNullOrEmpty(duplicates)) {
                String id = refEntry.getId();
                /** Retrieves the list of comma seperated Ids of the duplicates */
                String[] idList = duplicates.split(",");
                /** Tries to fill all duplicates found with text stored in PTF */
                String textForDuplicate = getTranslatedTextForDuplicate(id);
                for (String duplicateId : idList) {
                    // Duplicate entries get only an id and text. No limit is set on them.
                    TextEntry textEntry = new TextEntry();
                    textEntry.setId(duplicateId);
                    textEntry.setSrcText(textForDuplicate);
                    _ptfTextEntriesWithDuplicates.add(textEntry);
                }
            }
        }
    }

    /**
     * Returns the text of the first parsed entry whose id matches, in file order, or null when
     * none match.
     */
    public String getTranslatedTextForDuplicate(String duplicateContainsId) {
        for (TextEntry textEntry : _ptfTextEntriesNoDuplicates) {
            String id = textEntry.getId();
            String text = textEntry.getSrcText();
            if (ByteStreamUtils.stringsEqual(duplicateContainsId, id)) {
                return text;
            }
        }
        return null;
    }

    public String getTarget_lang() {
        return _target_lang;
    }

    /**
     * @return the Text Entries
     */
    public List<TextEntry> getTextEntries() {
        // Empty until addDuplicatesStoredInMeta has run.
        return _ptfTextEntriesWithDuplicates;
    }

    /**
     * @return the _ptfTextEntries
     */
    public List<TextEntry> getPtfTextEntriesNoDuplicates() {
        return _ptfTextEntriesNoDuplicates;
    }

    /**
     * @return the _ref_lang
     */
    public String getRef_lang() {
        return _ref_lang;
    }

    /**
     * @param _ref_lang the _ref_lang to set
     */
    public void setRef_lang(String _ref_lang) {
        this._ref_lang = _ref_lang;
    }

    /**
     * @param _target_lang the _target_lang to set
     */
    public void setTarget_lang(String _target_lang) {
        this._target_lang = _target_lang;
    }

    /**
     * @return the _project_name
     */
    public String getProject_name() {
        return _project_name;
    }

    /**
     * @param _project_name the _project_name to set
     */
    public void setProject_name(String _project_name) {
        this._project_name = _project_name;
    }

    /**
     * @return the _application
     */
    public String getApplication() {
        return _application;
    }

    /**
     * @param _application the _application to set
     */
    public void setApplication(String _application) {
        this._application = _application;
    }

    /**
     * @return the _meta
     */
    public String getMeta() {
        return _meta;
    }

    /**
     * @param _meta the _meta to set
     */
    public void setMeta(String _meta) {
        this._meta = _meta;
    }

    /**
     * @return the _export_date_time
     */
    public String getExport_date_time() {
        return _export_date_time;
    }

    /**
     * @param _export_date_time the _export_date_time to set
     */
    public void setExport_date_time(String _export_date_time) {
        this._export_date_time = _export_date_time;
    }

    /**
     * @return the _crc
     */
    public String getCrc() {
        return _crc;
    }

    /**
     * @param _crc the _crc to set
     */
    public void setCrc(String _crc) {
        this._crc = _crc;
    }

    /**
     * @param lst the text entries without duplicates to set
     */
    public void setTextEntries(List<TextEntry> lst) {
        // Replaces only the list without duplicates. The list returned by getTextEntries changes
        // only on the next addDuplicatesStoredInMeta.
        this._ptfTextEntriesNoDuplicates = lst;
    }

}
