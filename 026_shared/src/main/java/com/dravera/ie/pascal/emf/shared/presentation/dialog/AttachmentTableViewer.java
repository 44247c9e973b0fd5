package com.dravera.ie.pascal.emf.shared.presentation.dialog;

import com.dravera.ie.pascal.common.PAScalDisplay;
import com.dravera.ie.pascal.emf.shared.SharedFactory;
import com.dravera.ie.pascal.emf.shared.handler.AttachmentFileIOHandler;
import com.dravera.ie.pascal.emf.shared.handler.AttachmentResult;
import com.dravera.ie.pascal.emf.shared.model.Attachment;
import com.dravera.ie.pascal.emf.shared.model.handler.AttachmentModelHandler;
import com.dravera.ie.pascal.emf.shared.presentation.dialog.edit.AttachmentEditSupport;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.ecore.EObject;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.ISelectionProvider;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.ITableColorProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;

/**
 * An AttachmentTableViewer wraps a TableViewer for Attachment viewing or editing. It implements ISelectionProvider so
 * that other listeners can be attached to it.
 * 
 */
public class AttachmentTableViewer implements ISelectionProvider {

  private TableViewer tableViewer;
  EObject object;
  EObject rootObject;
  private Composite composite;
  private boolean editable;
  String directory;
  private ITableLabelProvider labelProvider;

  /**
   * Creates an Table-viewer with a list of attachments for attachment view/edit. The attachment may either be element
   * based or project based depending on the showFileState flag and may be viewed either grouped by directory or
   * regular based on the directoryMode flag.
   * 
   * @param composite The composite to add this TableViewer control to.
   * @param object The object whose Attachment List will be displayed
   * @param rootObject The rootObject from which to fetch the delete listener of
   * @param directory The attachment directory
   * @param editable A flag denoting whether the viewer is editable(status and description) or not
   * @param showFileState A flag denoting whether all attachments instead of only the object's attachments are shown
   * @param directoryMode A flag denoting whether a directory based view is selected.
   */
  public AttachmentTableViewer(Composite composite, EObject object, EObject rootObject, String directory,
                               boolean editable, boolean showFileState, boolean directoryMode) {
    this.object = object;
    this.rootObject = rootObject;
    this.composite = composite;
    this.editable = editable;
    this.directory = directory;

    // SINGLE allows at most one selected row, and FULL_SELECTION highlights the whole row.
    tableViewer = new TableViewer(this.composite, SWT.V_SCROLL | SWT.H_SCROLL | SWT.SINGLE | SWT.FULL_SELECTION
                                                  | SWT.BORDER);
    GridDataFactory.fillDefaults().grab(true, true).applyTo(tableViewer.getControl());

    // Columns must exist before the providers and input are set, because the label provider
    // addresses them by index 0 to 2.
    createColumns(tableViewer);
    // The directory-mode flag only matters when showFileState is true; otherwise only the object's
    // own attachments are listed.
    if (showFileState) {
      if (directoryMode) {
        tableViewer.setContentProvider(new AttachmentDirectoryContentProvider(this));
      } else {
        tableViewer.setContentProvider(new AllAttachmentContentProvider(this));
      }
    } else {
      tableViewer.setContentProvider(new ObjectAttachmentContentProvider());
    }
    labelProvider = new AttachmentLabelProvider(this);
    tableViewer.setLabelProvider(labelProvider);

    // The input is the object; only the object-only provider reads it, while the other providers
    // use fields of this viewer instead.
    tableViewer.setInput(this.object);

    tableViewer.getTable().setLinesVisible(true);
    tableViewer.getTable().setHeaderVisible(true);

    // Zero width hides the status and description columns without removing them, so column indices
    // stay the same for the label provider.
    if (tableViewer.getContentProvider() instanceof AttachmentDirectoryContentProvider) {
      // Status and description columns are hidden for directory view
      tableViewer.getTable().getColumn(1).setWidth(0);
      tableViewer.getTable().getColumn(2).setWidth(0);
      tableViewer.getTable().getColumn(0).setWidth(200);
    }

    if (!(this.editable)) {
      // A read-only viewer disables the whole table, which also blocks row selection.
      tableViewer.getTable().setEnabled(false);
    }

  }

  /**
   * A method for building the columns of the table.
   */

  private void createColumns(TableViewer viewer) {
    // Define column titles and widths
    String[] titles =
                    { AttachmentMessages.AttachmentsDialog_Attachment_name,
                     AttachmentMessages.AttachmentsDialog_Attachment_Description,
                     AttachmentMessages.AttachmentsDialog_Status };
    // Widths in pixels, matched by position to the titles: name, description, status.
    int[] bounds = { 140, 140, 60 };

    for (int i = 0; i < titles.length; i++) {
      TableViewerColumn tableViewerColumn = new TableViewerColumn(viewer, SWT.NONE);
      tableViewerColumn.getColumn().setText(titles[i]);
      tableViewerColumn.getColumn().setWidth(bounds[i]);
      if (editable) {
        // The column index tells the edit support which field the column edits.
        tableViewerColumn.setEditingSupport(new AttachmentEditSupport(viewer, i));

      }
    }

  }

  // All the listener methods
  /**
   * Adds a Selection changed listener to the Table Viewer
   */
  public void addSelectionChangedListener(ISelectionChangedListener listener) {
    tableViewer.addSelectionChangedListener(listener);

  }

  /**
   * Obtain the Structured selection from this ISelection provider to work on it.
   */
  public ISelection getSelection() {
    return tableViewer.getSelection();
  }

  /**
   * Remove the selection changed listener if there is one
   */
  public void removeSelectionChangedListener(ISelectionChangedListener listener) {
    tableViewer.removeSelectionChangedListener(listener);

  }

  /**
   * Sets the structured selection of this selection provider see ISelectionProvider for more details
   */
  public void setSelection(ISelection selection) {
    tableViewer.setSelection(selection);
  }

  /**
   * refreshes the attachment viewer to keep with the current attachment list.
   */
  public void refresh() {
    tableViewer.refresh();

  }

  /**
   * Gets the associated label provider
   * 
   * @return the tableLabelProvider
   */
  public ITableLabelProvider getLabelProvider() {
    return labelProvider;
  }

	/**
	 * The AllAttachmentContentProvider returns an array of attachments fetched for the object and root object of the
	 * viewer.
	 * 
	 */

	static class AllAttachmentContentProvider implements IStructuredContentProvider {

	    final AttachmentTableViewer viewer;

	    AllAttachmentContentProvider(AttachmentTableViewer viewer) {
	      this.viewer = viewer;
	    }

	    public Object[] getElements(Object inputElement) {
	      // The input element is ignored; the list is always rebuilt from the viewer's object and root
	      // object on every refresh.
	      return AttachmentModelHandler.getAllAttachmentObjects(viewer.object, viewer.rootObject, true).toArray();
	    }

	    public void dispose() {

	    }

	    public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {

	    }
	}

	/**
	 * The AttachmentDirectoryContentProvider returns a list of attachment files on a directory.
	 * 
	 * 
	 */
	static class AttachmentDirectoryContentProvider implements IStructuredContentProvider {

	    final AttachmentTableViewer viewer;

	    AttachmentDirectoryContentProvider(AttachmentTableViewer viewer) {
	      this.viewer = viewer;
	    }

	    public Object[] getElements(Object inputElement) {
	      // Each file name in the viewer's directory becomes a new, unsaved Attachment marked as
	      // attached and as a link, so the shared label provider can render it.
	      List<String> linkNameList = AttachmentFileIOHandler.getAllAttachmentFiles(viewer.directory);
	      List<Attachment> attachmentList = new ArrayList<Attachment>();
	      Attachment attachment;
	      for (String linkName : linkNameList) {
	        attachment = SharedFactory.eINSTANCE.createAttachment();
	        attachment.setName(linkName);
	        attachment.setStateIsAttached(true);
	        attachment.setStateIsLink(true);
	        attachmentList.add(attachment);
	      }
	      // An empty directory listing produces an empty table, not an error.
	      return attachmentList.toArray();
	    }

	    public void dispose() {
	    }

	    public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {

	    }
	}

	/**
	 * The AttachmentLabelProvider associates a label and colors with the actual attachment object fields and state value.
	 * 
	 * 
	 */
	static class AttachmentLabelProvider extends LabelProvider implements ITableColorProvider, ITableLabelProvider {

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

	/**
	 * The ObjectAttachmentContentProvider returns an array of attachments associated with the object.
	 * 
	 * 
	 */

	static class ObjectAttachmentContentProvider implements IStructuredContentProvider {

	    public Object[] getElements(Object inputElement) {
	      // The input must be an EObject; any other input fails the cast.
	      return AttachmentModelHandler.getAttachmentObjectList((EObject) inputElement).toArray();
	    }

	    public void dispose() {
	    }

	    public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {

	    }
	}
}
