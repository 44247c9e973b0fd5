package com.dravera.ie.mpnoz.gui.dialogs.application.importlist;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.mpnoz.command.ProjectDataService;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.middleware.Middleware;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.slf4j.MarkerFactory;

/**
 * This model is responsible for initializing the user text list with the
 * relevant initial data and for notifying the registered viewers when the user
 * text data of a particular list entry was modified by the user. The model is
 * also responsible for providing the user text data required by the viewer.
 */
public class UserTextDataList {
  private static final Logger logger = LoggerFactory.getLogger(UserTextDataList.class);

  private Set<IUserTextDataListViewer> _changeListeners;

  private List<ListEntry> _userTextDataList;

  /**
   * Constructor to initialize the user text list with the relevant initial
   * data.
   * 
   * @param moduleType
   * @param isImportable
   */
  public UserTextDataList(String moduleType, boolean isImportable) {
    _userTextDataList = new ArrayList<ListEntry>();

    _changeListeners = new HashSet<IUserTextDataListViewer>();

    // The list is filled here, before any viewer can register, so no viewer is ever notified about
    // the initial entries.
    initData(MPNOZFrame.getInstance().getMiddleInterface(), moduleType, isImportable);
  }

  /**
   * @return The user text data list.
   */
  public List<ListEntry> getUserTextDataList() {
    return _userTextDataList;
  }

  /**
   * add the appropriate Import Data based on the moduleType and the
   * isImportable parameters
   * 
   * @param middle
   * @param moduleType
   * @param isImportable
   */
  private void initData(final Middleware middle, final String moduleType,
      final boolean isImportable) {

    try {
      // The ImportModel lists are read only after this call, in the lines below.
      ProjectDataService.getInstance().populateLists(middle, moduleType);
      ImportModel model = ImportModel.getInstance();

      List<ListEntry> list = new ArrayList<ListEntry>();

      // Exactly one of the two branches runs, so the empty list created above is always replaced.
      if (isImportable) {
        list = model.getImportableList(false);
      }

      if (!isImportable) {
        list = model.getProjectList(false);
      }

      // The list is new, but each ListEntry is the same object held by the ImportModel list.
      int size = list.size();
      for (int i = 0; i < size; i++) {
        ListEntry str = list.get(i);
        _userTextDataList.add(str);
      }
    } catch (Exception e) {
      // A failure is only logged, and construction still succeeds. The model then keeps whatever
      // entries were copied before the failure, possibly none.
      logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
    }
  }

  /**
   * Replaces the list held by this model with the given one.
   * 
   * @param newList
   */
  public void updateUserTextDataList(List<ListEntry> newList) {
    // Stores the given list itself rather than a copy, so later changes by the caller show up
    // here. A null argument would be returned as is by getUserTextDataList.
    _userTextDataList = newList;
  }

  /**
   * Notification from the viewer to let us know that the user text data that
   * the user has just defined and also to let us know which Import Data User
   * Data is being modified.
   * 
   * @param oldListEntry
   * @param selectionIndex
   * @param newUserText
   */
  public void userTextDataChanged(final ListEntry oldListEntry, final int selectionIndex,
      final String newUserText) {

    // Check whether it's a new User Text that we're notified of:
    if (newUserText.equals(oldListEntry.getUserText())) {
      // Unchanged text returns before any viewer or the service is involved. newUserText must not
      // be null, because equals is called on it.
      return;
    }

    try {
      final ProjectDataService service = ProjectDataService.getInstance();
      service.editUserText(newUserText, selectionIndex);

    } catch (Exception e) {
      // A failing edit is logged and reported, and the entry gets back the previous text that
      // the caller passes as newUserText, so the viewers show what is stored.
      logger.error(MarkerFactory.getMarker("EXCEPTION_STACKTRACE"), e.getMessage(), e);
      oldListEntry.setUserText(newUserText);
      AppController.getInstance().openErrorDialog(e.getLocalizedMessage() != null ? e.getLocalizedMessage() : e.toString());
    }

    // Viewers get the entry after the service call, so they show its final text. The order across
    // viewers follows HashSet iteration and is unspecified.
    for (IUserTextDataListViewer viewer : _changeListeners) {
      viewer.updateUserTextData(oldListEntry);
    }
  }

  /**
   * Add a new viewer to the list of viewers interested in this model's changes
   * 
   * @param viewer
   */
  public void addChangeListener(IUserTextDataListViewer viewer) {
    // A Set, so registering the same viewer twice keeps a single registration.
    _changeListeners.add(viewer);
  }

  /**
   * Remove a viewer from the list of viewers interested in this model's
   * changes
   * 
   * @param viewer
   */
  public void removeChangeListener(IUserTextDataListViewer viewer) {
    _changeListeners.remove(viewer);
  }
}
