/*
 * Declares backup operations on card data, split by category: long comments, page comments, short
 * cell and IO user text, symbolic data, diagnostic text, user messages, macro properties and
 * multiple languages. Most categories have a clear, a restore and an int statistics length method,
 * and several also have a setup method. Card size queries and an initialise/cleanupAndClose pair
 * sit beside them. Return values are booleans or numbers whose meaning is set by the
 * implementation.
 */
package com.dravera.ie.mpnoz.middleware;

public interface CardBackupManager {
    
    public boolean clearStatisticsLongComments();
    public boolean clearStatisticsPageComments();
    public boolean clearStatisticsShortCellUserText();
    public boolean clearStatisticsShortIOUserText();
    public boolean clearStatisticsSymbData();
    public boolean clearDiagnosticText();
        
    public int getStatisticsLongCommentLength();
    public int getStatisticsPageCommentByteStreamLength();
    public int getStatisticsShortCellUserTextByteStreamLength();
    public int getStatisticsShortIOUserTextByteStreamLength();
    public int getStatisticsTableSymbolicDataByteStreamLength();
    public int getStatisticsTotalTableLength();
    public int getStatisticsDiagnosticTextByteStreamLength();

    /**
     * restoreData and setupDataBackup stand beside the per-category restore and setup methods and
     * belong to no single category.
     */
    public boolean restoreData();
    public boolean restoreStatisticsLongComments();
    public boolean restoreStatisticsPageComments();
    public boolean restoreStatisticsShortCellUserText();
    public boolean restoreStatisticsShortIOUserText();
    public boolean restoreStatisticsSymbData();
    public boolean restoreDiagnosticText();
    
    public boolean setupDataBackup();
    public boolean setupLongCommentsBackup();
    public boolean setupSymbDataBackup();
    public boolean setupDiagnosticTextBackup();
    public boolean setupMultiLanguagesBackup();
    
    public double getCardSize();
    public int getPNOZMultiChipCardSize();
    public boolean initialise();
    public boolean cleanupAndClose();
    
    public boolean setupUserMessagesBackup();
    public boolean clearUserMessages();
    public boolean restoreUserMessages();
    public int getStatisticsUserMessagesLength();
    
    public boolean setupMacroPropertiesDataBackup();
    public boolean clearMacroPropertiesData();
    public boolean restoreMacroPropertiesData();
    public int getStatisticsMacroPropertiesDataLength();
  
}
