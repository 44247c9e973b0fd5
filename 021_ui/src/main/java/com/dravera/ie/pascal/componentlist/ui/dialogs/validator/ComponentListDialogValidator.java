package com.dravera.ie.pascal.componentlist.ui.dialogs.validator;

import com.dravera.ie.pascal.componentlist.ComponentList;
import com.dravera.ie.pascal.componentlist.ComponentLists;
import com.dravera.ie.pascal.componentlist.ListEntry;
import com.dravera.ie.pascal.componentlist.ListFolder;

/**
 * Name uniqueness checks for lists, groups and folders, plus a duplicate check for imported
 * content.
 */
public class ComponentListDialogValidator {

  public static boolean validateListName(String name, ListFolder parentFolder) {
    return validateListName(name, null, parentFolder);
  }

  /**
   * Validate a component list name.
   * 
   * @param name
   *          The name to validate.
   * @param oldName
   *          <p>
   *          If the name is to be validated in an edit process, <code>oldName</code> enable the possibility to ignore the old name of the object for validation.
   *          </p>
   *          <p>
   *          If no edit process is used, set this parameter to <code>null</code>.
   *          </p>
   * @param parentFolder
   *          The folder whose component lists are checked.
   * @return <code>true</code> if the name is not already in use.
   */
  public static boolean validateListName(String name, String oldName, ListFolder parentFolder) {

    // Only direct child lists are checked; nested folders are not searched. Each list name must be
    // non-null since equals is called on it.
    for (ComponentList list : parentFolder.getComponentList()) {
      if (list.getName().equals(name)) {
        // Name already used and it is not the same as the old name at least.
        if (oldName == null || !name.equals(oldName)) {
          return false;
        }
      }
    }

    return true;
  }

  public boolean validateComponentGroupName(String name, ComponentList parentList) {
    return validateComponentGroupName(name, null, parentList);
  }

  /**
   * Validate the component group name.
   * 
   * @param name
   *          The name to validate.
   * @param oldName
   *          <p>
   *          If the name is to be validated in an edit process, <code>oldName</code> enable the possibility to ignore the old name of the object for validation.
   *          </p>
   *          <p>
   *          If no edit process is used, set this parameter to <code>null</code>.
   *          </p>
   * @param parentList
   *          The list whose group entries are checked.
   * @return <code>true</code> if the name is not already in use.
   */
  public static boolean validateComponentGroupName(String name, String oldName, ComponentList parentList) {
    for (ListEntry entry : parentList.getListEntry()) {
      // Only group entries count; non-group entries with the same name do not block it.
      if (entry.isGroup() && entry.getName().equals(name)) {
        // Name already used and it is not the same as the old name at least.
        if (oldName == null || !name.equals(oldName)) {
          return false;
        }
      }
    }

    return true;
  }

  public boolean validateFolderName(String name, ListFolder parentFolder) {
    return validateFolderName(name, null, parentFolder);
  }

  /**
   * Validate the folder name.
   * 
   * @param name
   *          The name to validate.
   * @param oldName
   *          <p>
   *          If the name is to be validated in an edit process, <code>oldName</code> enable the possibility to ignore the old name of the object for validation.
   *          </p>
   *          <p>
   *          If no edit process is used, set this parameter to <code>null</code>.
   *          </p>
   * @param parentFolder
   *          The folder whose sub folders are checked.
   * @return <code>true</code> if the name is not already in use.
   */
  public static boolean validateFolderName(String name, String oldName, ListFolder parentFolder) {

    // Only direct sub folders are checked, not deeper levels.
    for (ListFolder folder : parentFolder.getFolder()) {
      if (folder.getName().equals(name)) {
        // Name already used and it is not the same as the old name at least.
        if (oldName == null || !name.equals(oldName)) {
          return false;
        }
      }
    }

    return true;
  }

  /**
   * True if any imported top-level folder or list has a name already used in the model root, per
   * the root's lookup by name.
   */
  public static boolean doesImportFileAlreadyExist(Object importedObject, ListFolder modelRoot) {
    // A container is checked through its folders first, then its lists, stopping at the first
    // clash.
    if (importedObject instanceof ComponentLists) {
      ComponentLists comp = (ComponentLists) importedObject;

      for (ListFolder listFolder : comp.getFolder()) {
        if (doesImportFileAlreadyExist(listFolder, modelRoot)) {
          return true;
        }
      }

      for (ComponentList x : comp.getComponentList()) {
        if (doesImportFileAlreadyExist(x, modelRoot)) {
          return true;
        }
      }

      return false;
    } else if (importedObject instanceof ListFolder) {
      if (modelRoot.getFolderByName(((ListFolder) importedObject).getName()) != null) {
        return true;
      }
    } else if (importedObject instanceof ComponentList) {
      if (modelRoot.getListByName(((ComponentList) importedObject).getName()) != null) {
        return true;
      }
    }

    // Any other object type is never reported as a duplicate.
    return false;
  }

}
