package com.dravera.ie.pascal.emf.shared.presentation.dialog;

import com.dravera.ie.pascal.common.PAScalDisplay;
import com.dravera.ie.pascal.emf.shared.handler.AttachmentResult;
import com.dravera.ie.pascal.emf.shared.model.Attachment;
import com.dravera.ie.pascal.emf.shared.model.handler.AttachmentModelHandler;

import org.eclipse.jface.viewers.ITableColorProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;

/**
 * The AttachmentLabelProvider associates a label and colors with the actual attachment object fields and state value.
 * 
 * 
 */
class AttachmentLabelProvider extends LabelProvider implements ITableColorProvider, ITableLabelProvider {

    final AttachmentTableViewer viewer;

    AttachmentLabelProvider(AttachmentTableViewer viewer) {
      this.viewer = viewer;
    }

    public Image getColumnImage(Object element, int columnIndex) {
      return null;
    }

    public String getColumnText(Object element, int columnIndex) {
      Attachment attachment = (Attachment) element;
      switch (columnIndex) {
        case 0:
          return attachment.getName();
        case 1:
          return attachment.getComment();
        case 2:
          // Status is recomputed against the viewer's directory each time the cell is painted, so
          // a file deleted on disk shows up on the next refresh.
          AttachmentResult result = AttachmentResult.createAttachmentResult(attachment, viewer.directory);
          if (result.isValid()) {
            return AttachmentMessages.AttachmentsDialog_Attachment_OK;
          } else {
            // The message text is followed directly by the expected path of the missing file.
            return AttachmentMessages.AttachmentsDialog_Attachment_no_longer_exists_in_the_following_location
                   + AttachmentModelHandler.getAttachmentPath(attachment);
          }
        // Any unexpected column index falls back to showing the name.
        default:
          return attachment.getName();
      }
    }

    public Color getBackground(Object element, int columnIndex) {
      return null;
    }

    /**
     * Only the status column changes colour: red when the file is missing, black otherwise.
     */
    public Color getForeground(Object element, int columnIndex) {
      Attachment attachment = (Attachment) element;
      switch (columnIndex) {
        case 2:
          AttachmentResult result = AttachmentResult.createAttachmentResult(attachment, viewer.directory);
          if (result.isValid()) {
            return PAScalDisplay.getDisplay().getSystemColor(SWT.COLOR_BLACK);
          } else {
            return PAScalDisplay.getDisplay().getSystemColor(SWT.COLOR_RED);
          }
        default:
          return PAScalDisplay.getDisplay().getSystemColor(SWT.COLOR_BLACK);
      }
    }
}
