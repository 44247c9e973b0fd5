/*
 * Fills a chooser's button texts, title and labels from the resource manager, using the
 * open-dialog title and open button text for every chooser.
 */
package com.dravera.ie.swing.gui.filechooser;

import com.dravera.ie.common.resources.PilzResourceManager;

public class PilzNativeFileChooserUI
{
  /**
   * Builds the default strings for this filechooser
   */
  public void installStrings( PilzNativeFileChooser chooser ) 
  {
    // setDialogType clears the approve text for open and save modes, so this must run after the
    // type is set or the open text is lost.
    chooser.setApproveButtonText( PilzResourceManager.instance().getResourceString( "NATIVEFILECHOOSER_OPEN_BUTTON_TEXT", true ) );
    chooser.setCancelButtonText( PilzResourceManager.instance().getResourceString( "NATIVEFILECHOOSER_CANCEL_BUTTON_TEXT", true ) );
    chooser.setHelpButtonText( PilzResourceManager.instance().getResourceString( "NATIVEFILECHOOSER_HELP_BUTTON_TEXT", true ) );
    chooser.setDialogTitle( PilzResourceManager.instance().getResourceString( "NATIVEFILECHOOSER_OPEN_DIALOG_TITLE_TEXT", true ) );
    chooser.setLookInLabelText( PilzResourceManager.instance().getResourceString( "NATIVEFILECHOOSER_LOOKIN_LABEL_TEXT", true ) );
    chooser.setFileNameLabelText( PilzResourceManager.instance().getResourceString( "NATIVEFILECHOOSER_FILENAME_LABEL_TEXT", true ) );
    chooser.setFilesOfTypeLabelText( PilzResourceManager.instance().getResourceString( "NATIVEFILECHOOSER_FILESOFTYPE_LABEL_TEXT", true ) );
    chooser.setReadOnlyLabelText( PilzResourceManager.instance().getResourceString( "NATIVEFILECHOOSER_READONLY_LABEL_TEXT", true ) );
  }
}
