package com.dravera.ie.pascal.emf.shared.presentation.dialog;

import org.eclipse.swt.widgets.Shell;

/**
 * The AttachmentErrorDialog class provides a one-stop interface for any and all messages that appear during processing
 * of attachments like linking,copying etc.
 * 
 */
public class AttachmentErrorDialog {

  /**
   * These codes are the only values the switch tells apart; any other code falls back to the
   * general processing message.
   */
  public static final int PROCESS_ERROR = 0;
  public static final int CLEANUP_ERROR = 1;
  public static final int OPEN_ERROR = 2;

  /**
   * Opens a particular Attachment Error dialog
   * 
   * @param parentShell The shell to add this dialog to
   * @param errorCode The error dialog type code
   */
  public static void open(Shell parentShell, int errorCode) {
    switch (errorCode) {
      case PROCESS_ERROR:
        PilzMessageDialog.openPilzErrorDialog(parentShell,
                                              AttachmentMessages.AttachmentErrorDialog_Attachment_Error,
                                              AttachmentMessages.AttachmentErrorDialog_Could_not_process_attachments);
        break;
      case CLEANUP_ERROR:
        PilzMessageDialog.openPilzErrorDialog(parentShell,
                                              AttachmentMessages.AttachmentErrorDialog_Attachment_Error,
                                              AttachmentMessages.AttachmentErrorDialog_Attachments_could_not_be_cleaned);
        break;
      case OPEN_ERROR:
        PilzMessageDialog.openPilzErrorDialog(parentShell,
                                              AttachmentMessages.AttachmentErrorDialog_Attachment_Error,
                                              AttachmentMessages.AttachmentErrorDialog_Attachment_could_not_be_opened);
        break;
      // Unknown codes show the same text as PROCESS_ERROR, so callers never get a silent failure.
      default:
        PilzMessageDialog.openPilzErrorDialog(parentShell,
                                              AttachmentMessages.AttachmentErrorDialog_Attachment_Error,
                                              AttachmentMessages.AttachmentErrorDialog_Could_not_process_attachments);
    }
  }
}
