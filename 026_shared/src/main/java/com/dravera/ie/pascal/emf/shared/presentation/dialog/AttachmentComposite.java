/*
 * A composite that shows the attachments of an EMF object in a table, with an optional column of
 * add, remove, open and view-description buttons. The table and the edits work on a copy of the
 * object, so changes go into the list taken from that copy, and callers read it back through
 * getAttachments. The three buttons that act on a selection are enabled only while the table has a
 * selection. Listeners registered through addListener are called in order of registration when
 * attachmentChanged is invoked, which the add and link listeners do after a change.
 */
package com.dravera.ie.pascal.emf.shared.presentation.dialog;

import com.dravera.ie.application.log.ApplicationLogger;
import com.dravera.ie.pascal.emf.shared.handler.exception.AttachmentException;
import com.dravera.ie.pascal.emf.shared.model.handler.AttachmentModelHandler;
import com.dravera.ie.pascal.emf.shared.provider.IAttachmentChangedListener;
import com.dravera.ie.pascal.emf.shared.provider.IAttachmentChangedProvider;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.emf.common.util.EList;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.eclipse.jface.layout.GridDataFactory;
import org.eclipse.jface.layout.GridLayoutFactory;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

public class AttachmentComposite extends Composite
  implements IAttachmentChangedProvider, ISelectionChangedListener 
{
  static final ApplicationLogger LOGGER = ApplicationLogger
      .getLogger(AttachmentComposite.class);
  /**
   * Taken from objectCopy, not from object. It is package-visible because the button listeners add
   * to it and remove from it directly.
   */
  final EList attachments;

  /** Object Type */
  final String objectType;

  /** Copy of the object */
  private final EObject objectCopy;

  /** Object */
  final EObject object;

  /**
   * Passed on to the table viewer and read by the link dialog listener.
   */
  final EObject parentObject;

  private final boolean withButtons;

  private Button addButton;

  private Button removeButton;

  private Button openButton;

  /**
   * Throws AttachmentException when the object does not support attachments. The table and buttons
   * are built only after that check passes.
   */
  public AttachmentComposite(Composite parent,
                             int style,
                             EObject object,
                             EObject parentObject,
                             String objectType,
                             boolean withButtons,
                             boolean editable)
      throws AttachmentException 
  {
    super(parent, style);
    this.object = object;
    this.withButtons = withButtons;
    this.objectType = objectType;
    // The copy is taken before the support check, and the check is made on the original object.
    objectCopy = EcoreUtil.copy(this.object);
    if(!AttachmentModelHandler.supportsAttachment(this.object))
    {
      throw  new AttachmentException("Object does not support attachments");
    }
    attachments = AttachmentModelHandler.getAttachmentObjectList(objectCopy);
    this.parentObject = parentObject;
    createContents();
  }

  /**
   * Assigned in createContents. It is package-visible so the listeners can refresh it after
   * changing the list.
   */
  AttachmentTableViewer viewer;

  /**
   * Stays null until the first addListener call, so every method that reads it checks for null
   * first.
   */
  private List listeners;

  /**
   * Builds a single-column composite of four push buttons. Remove, open and view-description start
   * disabled until selectionChanged sees a selection.
   */
  public void addButtons() 
  {
    Composite buttonComp = new Composite(this, SWT.NONE);
    GridDataFactory.fillDefaults().applyTo(buttonComp);
    GridLayout layout = GridLayoutFactory.fillDefaults().create();
    layout.numColumns = 1;
    buttonComp.setLayout(layout);
    
    addButton = new Button(buttonComp, SWT.PUSH);
    addButton.setText(AttachmentMessages.AttachmentsDialog_Add_new);
    GridDataFactory.fillDefaults().applyTo(addButton);
    addButton.addSelectionListener(new AddNewAttachmentListener(this, this));

    removeButton = new Button(buttonComp, SWT.PUSH);
    removeButton.setText(AttachmentMessages.AttachmentsDialog_Remove);
    GridDataFactory.fillDefaults().applyTo(removeButton);
    removeButton.addSelectionListener(new RemoveAttachmentListener(this, this));

    openButton = new Button(buttonComp, SWT.PUSH);
    openButton.setText(AttachmentMessages.AttachmentsDialog_Open);
    GridDataFactory.fillDefaults().applyTo(openButton);
    openButton.addSelectionListener(new ViewAttachmentListener(this, this, object));

    viewStatusButton = new Button(buttonComp, SWT.PUSH);
    viewStatusButton.setText(AttachmentMessages.AttachmentsDialog_View_description);
    GridDataFactory.fillDefaults().applyTo(viewStatusButton);
    viewStatusButton.addSelectionListener(new ViewStatusListener(this, this));

    removeButton.setEnabled(false);
    openButton.setEnabled(false);
    viewStatusButton.setEnabled(false);
  }

  /** View Status Button */
  private Button viewStatusButton;

  private void createContents() 
  {
    GridDataFactory.fillDefaults().grab(true,true).applyTo(this);
    if (withButtons)
    {
      // Two columns of unequal width put the table and the button column side by side. Without
      // buttons the layout keeps its default single column.
      GridLayoutFactory.swtDefaults().numColumns(2).equalWidth(false)
                       .applyTo(this);
    }
    else
    {
      GridLayoutFactory.swtDefaults().applyTo(this);
    }
    viewer = new AttachmentTableViewer(this,objectCopy,parentObject,objectType, 
        withButtons,false,false);
    // The buttons are created after the viewer so that they fall into the second grid column.
    if(withButtons)
    {
      addButtons();
    }
    // When withButtons is false the button fields stay null, which is why selectionChanged checks
    // each one before using it.
    viewer.addSelectionChangedListener(this);
  }

  public EList getAttachments() 
  {
    LOGGER.logDebug("AttachmentComposite: getAttachments: "+attachments);
    return attachments;
  }

  @Override
  public void selectionChanged(SelectionChangedEvent event) 
  {
    LOGGER.logDebug("event: "+event);
    boolean enable = true;
    // Both a null and an empty selection disable the three buttons.
    if (viewer.getSelection() == null || viewer.getSelection().isEmpty())
    {
      enable = false;
    }
    if (viewStatusButton != null && ! viewStatusButton.isDisposed())
    {
      viewStatusButton.setEnabled(enable);
    }
    if (openButton != null && ! openButton.isDisposed())
    {
      openButton.setEnabled(enable);
    }
    if (removeButton != null && ! removeButton.isDisposed())
    {
      removeButton.setEnabled(enable);
    }
  }

  @Override
  public void addListener(IAttachmentChangedListener listener) 
  {
    if (listeners == null)
    {
      listeners = new ArrayList();
    }
    // A listener already in the list, as judged by equals, is not added a second time, so it is
    // notified only once.
    if (! listeners.contains(listener))
    {
      listeners.add(listener);
    }
  }

  @Override
  public void attachmentChanged() 
  {
   LOGGER.logDebug("AttachmentComposite: "+" attachmentChanged(): ");
    // Does nothing when no listener was ever registered or all have been removed.
    if (listeners != null && ! listeners.isEmpty())
    {
      LOGGER.logDebug("AttachmentComposite: "+" attachmentChanged(): listeners:");
      Iterator it  = listeners.iterator();
      while(it.hasNext())
      {
        IAttachmentChangedListener listener = (IAttachmentChangedListener)it.next();
        LOGGER.logDebug("AttachmentComposite: "+" attachmentChanged(): listener: "+listener);
        listener.attachmentChanged();
      }
    }
  }

  @Override
  public void removeListener(IAttachmentChangedListener listener) 
  {
    // Removing a listener that was never added is a no-op.
    if (listeners != null && ! listeners.isEmpty())
    {
      if (listeners.contains(listener))
      {
        listeners.remove(listener);
      }
    }
  }
}
