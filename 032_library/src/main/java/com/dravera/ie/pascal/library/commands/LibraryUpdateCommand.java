package com.dravera.ie.pascal.library.commands;

import com.dravera.ie.pascal.library.DeviceLibrary;
import com.dravera.ie.pascal.library.exception.LibraryErrorType;
import com.dravera.ie.pascal.library.exception.LibraryException;
import com.dravera.ie.pascal.library.service.impl.LibraryService;

import java.io.IOException;
import java.util.HashMap;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.xmi.XMLResource;
import org.eclipse.emf.edit.command.ChangeCommand;
import org.eclipse.emf.transaction.TransactionalCommandStack;

/**
 * This command is using to update the library files
 */
public class LibraryUpdateCommand extends ChangeCommand
{
  private URI uriOfResourceToBeUpdated;

  private final DeviceLibrary currentLibrary;

  private  final DeviceLibrary newLibrary;

  private final ResourceSet resourceSet;

  private final LibraryService service;
  
  private Resource oldResource;

  /**
   * 
   * @param existingLibray    the existing library 
   * @param libraryToBeUpdated the newly created library 
   * @param resourceSet
   * @param libraryService    library service
   */
  public LibraryUpdateCommand( DeviceLibrary existingLibray, DeviceLibrary libraryToBeUpdated, ResourceSet resourceSet, LibraryService libraryService )
  {
    super( resourceSet );
    currentLibrary = existingLibray;
    newLibrary = libraryToBeUpdated;
    this.resourceSet = resourceSet;
    this.service = libraryService;
    // The URI is fixed here, in the constructor, so later changes to either library's resource are
    // not seen by executeCommand.
    setUriOfResourceToBeUpdated();

  }

  /*
   * (non-Javadoc)
   * @see org.eclipse.emf.edit.command.ChangeCommand#doExecute()
   */
  @Override
  protected void doExecute()
  {
    URI uri = getUriOfResourceToBeUpdated();
    /**
     * As target and challeger are same Eobject we are calling  oldresourceset.getresource()
     * to get the exact resource file to be replaced with the library
     */
    oldResource = resourceSet.getResource( uri, true );   
    // Clearing before adding leaves the new library as the only root object of the reused
    // resource.
    oldResource.getContents().clear();
    oldResource.getContents().add( newLibrary );
  }

  /**
   * This method will execute the command triggered by the application
   * @return true/false based on the successful update result.
   * @throws LibraryException when the execution of command is failed.
   */
  public boolean executeCommand() throws LibraryException
  {
    boolean isSuccess = false;
    try
    {
      URI uri = getUriOfResourceToBeUpdated();
      if ( uri == null )
      {
        throw new LibraryException( "URI of the resource to be update is NULL ", LibraryErrorType.UpdateFailed );
      }
      /*
       * TransactionalCommandStack  is implementing the interface  implements CommandStack.
       */
      TransactionalCommandStack tstack = (TransactionalCommandStack) service.getEditingDomain().getCommandStack();
      /*
       * we have to execute the command using the editing domain command stack.
       * Action takes place in doExectue()
       */
      tstack.execute( this );
      // Saving only happens after the stack has run doExecute; if the stack rejects the command
      // or undoes it after a failure, it is not the most recent command and the update is
      // reported as failed.
      if ( tstack.getMostRecentCommand() != this )
      {
        throw new LibraryException( "Update command was not executed ", LibraryErrorType.UpdateFailed );
      }
      saveLibrary(oldResource);

      isSuccess = true;
    }
    catch ( Exception exception )
    {
      isSuccess = false;
      exception.printStackTrace();
      // Rollback runs for any failure, including a failed save, and puts the existing library back
      // as the file's contents.
      rollBack(oldResource);
      // Only the message is kept, so callers lose the original exception type and cause.
      throw new LibraryException( exception.getMessage(), LibraryErrorType.UpdateFailed );
    }
    // This only ever returns true, because every failure path throws instead.
    return isSuccess;
  }

  private void rollBack(Resource oldrs)
  {
    // nothing to restore if the resource was never loaded
    if ( oldrs == null )
    {
      return;
    }
    // With no existing library, the contents are left empty.
    oldrs.getContents().clear();
    if ( currentLibrary != null )
    {
      oldrs.getContents().add(currentLibrary);
    }
    try
    {
      saveLibrary(oldrs);
    }
    catch ( IOException e )
    {
      // A failed rollback save is only printed, so the LibraryException from executeCommand still
      // reports the first error.
      e.printStackTrace();
    }
  }

  /*
   * saving resource after updating
   */
  public void saveLibrary(Resource resource) throws IOException
  {
    // A null resource is silently ignored, which is the case when the command never loaded
    // anything.
    if ( resource != null )
    {

      HashMap options = new HashMap();
      options.put( XMLResource.OPTION_ENCODING, "UTF-8" ); //$NON-NLS-1$
      resource.save( options );

      // The service is told about the resource only after the save succeeds; a save that throws
      // skips this.
      service.updateLibraries( resource );
    }
  }

  /**
   * This method will return URI of the library which needs to be updated.
   * @return URI of the library which needs to be updated
   */
  public URI getUriOfResourceToBeUpdated()
  {
    return uriOfResourceToBeUpdated;
  }

  /**
   * Sets the URI of the library which needs to be update, taken from the
   * existing library or, if there is none, from the new library.
   */
  public void setUriOfResourceToBeUpdated()
  {
    URI uri = null;
    if ( null != currentLibrary )
    {
      // The existing library wins when both are present, so the new contents are written into the
      // existing library's file; the chosen library must already belong to a resource or this
      // throws.
      uri = currentLibrary.eResource().getURI();
    }
    else
    {
      uri = newLibrary.eResource().getURI();
    }
    this.uriOfResourceToBeUpdated = uri;
  }
}
