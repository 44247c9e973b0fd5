package com.dravera.ie.mpnoz.gui.dialogs.application;

import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.options.PNOZOptions;
import com.dravera.ie.mpnoz.middleware.CardBackupManager;

/**
 * Contains the controlling information specific to interactions with the StatSelectiveDownloadDialog
 * dialog, thereby serving as a backend to these relationships.
 * 
 *
 */
public class StatSelectiveDownloadDialogController {
    /**
     * Download flags are stored as strings. The getters accept only the exact string "true", and
     * the setters write String.valueOf, which gives "true" or "false". Each getter and setter pair
     * must use the same key.
     */
    private final PNOZOptions _pnozPreferences;

    private final CardBackupManager _statisticsInterface;

    /**
     * Class constructor, instantiates a statistics interface, initialises it, and retrieves
     * application preferences object.
     */
    StatSelectiveDownloadDialogController() {
        final MPNOZFrame instance = MPNOZFrame.getInstance();
        // The project must be a CardBackupManager, otherwise this cast throws at construction.
        // initialise runs once per controller.
        _statisticsInterface = (CardBackupManager) instance.getMiddleInterface()
                .getProject();
        _statisticsInterface.initialise();
        _pnozPreferences = instance.getPNOZProperties();
    }

    /**
     * Returns the value of isDownLoadSymbolicData.
     * @return The value of isDownLoadSymbolicData.
     */
    boolean isDownloadSymbolicData() {
        // equals is case sensitive, so a stored "TRUE" reads as false.
        return _pnozPreferences.getPreferenceValue("hwSymbolicData").equals("true");
    }

    /**
     * Sets the value of isDownloadSymbolicData.
     * @param val The isDownloadSymbolicData value to be set.
     */
    void setDownloadSymbolicData(final boolean val) {
        _pnozPreferences.setPreferencesValue("hwSymbolicData", String
                .valueOf(val));
    }

    /**
     * Returns the value of isDownloadCellText.
     * @return The value of isDownloadCellText.
     */

    boolean isDownloadCellText() {
        return _pnozPreferences.getPreferenceValue("blockUserText").equals("true");
    }

    /**
     * Sets the value of isDownloadCellText.
     * @param val The isDownloadCellText value to be set.
     */
    void setDownloadCellText(final boolean val) {
        _pnozPreferences.setPreferencesValue("blockUserText", String
                .valueOf(val));
    }

    /**
     * Returns the value of isDownloadShortIOUserText.
     * @return The value of isDownloadShortIOUserText.
     */

    boolean isDownloadShortIOUserText() {
        return _pnozPreferences.getPreferenceValue("ioFlagsUserText").equals("true");
    }

    /**
     * Sets the value of isDownloadShortIOUserText.
     * @param val The isDownloadShortIOUserText value to be set.
     */
    void setDownloadShortIOUserText(final boolean val) {
        _pnozPreferences.setPreferencesValue("ioFlagsUserText", String
                .valueOf(val));
    }

    /**
     * Returns the value of isDownloadPageText.
     * @return The value of isDownloadPageText.
     */
    boolean isDownloadPageText() {
        return _pnozPreferences.getPreferenceValue("pageCommentary").equals("true");
    }

    /**
     * Sets the value of isDownloadPageText.
     * @param val The isDownloadPageText value to be set.
     */
    void setDownloadPageText(final boolean val) {
        _pnozPreferences.setPreferencesValue("pageCommentary", String.valueOf(val));
    }

    /**
     * Returns the value of isDownloadLongIOUserText.
     * @return The value of isDownloadLongIOUserText.
     */
    boolean isDownloadLongIOUserText() {
        return _pnozPreferences.getPreferenceValue("longUserText").equals("true");
    }

    /**
     * Sets the value of isDownloadLongIOUserText.
     * @param val The isDownloadLongIOUserText value to be set.
     */
    void setDownloadLongIOUserText(final boolean val) {
        _pnozPreferences.setPreferencesValue("longUserText", String.valueOf(val));
    }

    /**
     * Returns the value of isDownloadUserMessagesText.
     * @return The value of isDownloadUserMessagesText.
     */
    boolean isDownloadUserMessagesText() {
        return _pnozPreferences.getPreferenceValue("userMessages").equals("true");
    }

    /**
     * Sets the value of isDownloadUserMessagesText.
     * @param val The isDownloadUserMessagesText value to be set.
     */
    void setDownloadUserMessagesText(final boolean val) {
        _pnozPreferences.setPreferencesValue("userMessages", String.valueOf(val));
    }

    /**
     * Returns the value of isDownloadMacroPropertiesData.
     * @return The value of isDownloadMacroPropertiesData.
     */
    boolean isDownloadMacroPropertiesData() {
        return _pnozPreferences.getPreferenceValue("macroProperties").equals("true");
    }

    /**
     * Sets the value of isDownloadMacroPropertiesData.
     * @param val The value of isDownloadMacroPropertiesData to be set.
     */
    void setDownloadMacroPropertiesData(final boolean val) {
        _pnozPreferences.setPreferencesValue("macroProperties", String
                .valueOf(val));
    }
    
    /**
     * Returns the value of isDownloadDiagnosticText, which is always false.
     * @return The value of isDownloadDiagnosticText.
     */
    boolean isDownloadDiagnosticText() {
        return false;
    }

    /**
     * Sets the value of isDownloadDiagnosticText; the stored value is always false.
     * @param val Ignored.
     */
    void setDownloadDiagnosticText(final boolean val) {
        // Writes "false" whatever is passed, which keeps the stored key consistent with
        // isDownloadDiagnosticText.
        _pnozPreferences.setPreferencesValue("diagnosticTextData", String
                .valueOf(false));
    }

    /**
     * Returns the value of the symbolic data text size.
     * @return The value of the symbolic data text size.
     */
    int getSymbolicDataTextSize() {
        // The size getters below delegate directly to the stats interface on each call and cache
        // nothing here.
        return _statisticsInterface.getStatisticsTableSymbolicDataByteStreamLength();
    }

    /**
     * Returns the value of the cell user text size.
     * @return The value of the cell user text size.
     */
    int getCellUserTextSize() {
        return _statisticsInterface.getStatisticsShortCellUserTextByteStreamLength();
    }

    /**
     * Returns the value of the short Input/Ouput user text size.
     * @return The value of the short Input/Ouput user text size.
     */
    int getShortIOUserTextSize() {
        return _statisticsInterface.getStatisticsShortIOUserTextByteStreamLength();
    }

    /**
     * Returns the value of the long Input/Ouput user text size.
     * @return The value of the long Input/Ouput user text size.
     */
    int getLongIOUserTextSize() {
        // Uses getStatisticsLongCommentLength, not a ByteStream length like its neighbours.
        return _statisticsInterface.getStatisticsLongCommentLength();
    }

    /**
     * Returns the value of the page user text size.
     * @return The value of the page user text size.
     */
    int getPageTextSize() {
        return _statisticsInterface.getStatisticsPageCommentByteStreamLength();
    }
    
    /**
     * Returns the value of the diagnostic text size.
     * @return The value of the diagnostic text size.
     */
    
    int getDiagnosticTextSize() {
        return _statisticsInterface.getStatisticsDiagnosticTextByteStreamLength();
    }

    /**
     * Returns the total size of the statistics table length.
     * @return The total size of the statistics table length.
     */
    int getTotalStatisticsTableSize() {
        return _statisticsInterface.getStatisticsTotalTableLength();
    }

    /**
     * Returns the maximum Hardware size.
     * @return Returns the maximum Hardware size.
     */
    int getMaxHardwareSize() {
        // Looked up through the frame on every call rather than through the cached
        // _statisticsInterface.
        return MPNOZFrame.getInstance().getMiddleInterface().getProject()
                .getMainProgram().getMaxSafeUserProgramSize();
    }

    /**
     * Restores the backed up data.
     */
    void restoreData() {
        // Pairs with backupData, which sets up the backup that restoreData restores.
        _statisticsInterface.restoreData();
    }

    /**
     * Sets up the data backup.
     */
    void backupData() {
        _statisticsInterface.setupDataBackup();
    }

    /**
     * Closes the Statistics Interface.
     */
    void closeStatsInterface() {
        _statisticsInterface.cleanupAndClose();
    }

    /**
     * Restores the symbolic user text back to the hardware.
     */
    void restoreSymbolicUserText() {
        _statisticsInterface.restoreStatisticsSymbData();
    }
    
    /**
     * Restores the diagnostic text back to the hardware.
     */
    void restoreDiagnosticText() {
        _statisticsInterface.restoreDiagnosticText();
    }

    /**
     * Removes the symbolic user text from the stats interface, thus preventing it from being
     * restored to the hardware.
     */
    void clearSymbolicUserText() {
        // Each clear method below drops one data section so it is not restored. The matching
        // restore method puts it back.
        _statisticsInterface.clearStatisticsSymbData();
    }
    
    /**
     * Removes the Diagnostic text from the stats interface, thus preventing it from being
     * restored to the hardware.
     */
    void clearDiagnosticText() {
        _statisticsInterface.clearDiagnosticText();
    }

    /**
     * Adds the Cell User text back to the hardware.
     */
    void restoreCellUserText() {
        _statisticsInterface.restoreStatisticsShortCellUserText();
    }

    /**
     * Removes the Cell User text from the stats interface, thus preventing it from being
     * restored to the hardware.
     */
    void clearCellUserText() {
        _statisticsInterface.clearStatisticsShortCellUserText();
    }

    /**
     * Adds the short input output user text to the hardware.
     */
    void restoreShortIOUserText() {
        _statisticsInterface.restoreStatisticsShortIOUserText();
    }

    /**
     * Removes the short input output user text from the stats interface, thus preventing it from being
     * restored to the hardware.
     */
    void clearShortIOUserText() {
        _statisticsInterface.clearStatisticsShortIOUserText();
    }

    /**
     * Adds the long input output user text to the hardware.
     */
    void restoreLongIOUserText() {
        _statisticsInterface.restoreStatisticsLongComments();
    }

    /**
     * Removes the long input output user text from the stats interface, thus preventing it from being
     * restored to the hardware.
     */
    void clearLongIOUserText() {
        _statisticsInterface.clearStatisticsLongComments();
    }

    /**
     * Adds the page user text to the hardware.
     */
    void restorePageUserText() {
        _statisticsInterface.restoreStatisticsPageComments();
    }

    /**
     * Removes the page user text from the stats interface, thus preventing it from being
     * restored to the hardware.
     */
    void clearPageUserText() {
        _statisticsInterface.clearStatisticsPageComments();
    }

    /**
     * Returns the chip card size.
     * @return The chip card size.
     */
    double getChipCardCapacity() {
        // The capacities are returned as double, unlike the int section sizes.
        return _statisticsInterface.getCardSize();
    }

    /**
     * Returns the PNOZ multi chip card size.
     * @return The PNOZ multi chip card size.
     */
    double getPNOZMultiChipCardCapacity() {
        return _statisticsInterface.getPNOZMultiChipCardSize();
    }

    /**
     * Sets the value of the do not display again flag.
     * @param val The do not display again value to be set.
     */
    protected void setDoNotDisplayAgain(final boolean val) {
        _pnozPreferences.setPreferencesValue("OPTIONS_dispDownloadProjectProperties",
            String.valueOf(val));
    }

    /**
     * Returns the value of the do not display again flag.
     * @return The value of the do not display again flag.
     */
    protected boolean isDoNotDisplayAgain() {
        System.out.println(Boolean.TRUE.toString());
        // Boolean.TRUE.toString() is "true", the same string setDoNotDisplayAgain writes for true.
        return _pnozPreferences.getPreferenceValue(
            "OPTIONS_dispDownloadProjectProperties").equals(Boolean.TRUE.toString());
    }

    public void printStats() {
    }
    
    /**
     * Removes the user messages data from the stats interface.
     */
    public void clearUserMessages() {
        _statisticsInterface.clearUserMessages();
    }
    
    /**
     * Restores the user messages data.
     */
    public void restoreUserMessages() {
     _statisticsInterface.restoreUserMessages();   
    }
    
    /**
     * Returns the user messages data size.
     * @return The user messages data size.
     */
    int getUserMessagesSizeForDownload() {
        return _statisticsInterface.getStatisticsUserMessagesLength();
    }
    
    /**
     * Removes the macro properties data from the stats interface.
     */
    public void clearMacroPropertiesData() {
        _statisticsInterface.clearMacroPropertiesData();
    }
    
    /**
     * Counterpart of clearMacroPropertiesData. It delegates to the stats interface.
     */
    public void restoreMacroPropertiesData() {
        _statisticsInterface.restoreMacroPropertiesData();   
    }
    
    /**
     * Returns the macro properties data size.
     * @return The macro properties data size.
     */
    int getMacroPropertiesDataSizeForDownload() {
        return _statisticsInterface.getStatisticsMacroPropertiesDataLength();
    }

}
