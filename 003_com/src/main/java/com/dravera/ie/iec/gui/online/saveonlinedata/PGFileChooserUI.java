package com.dravera.ie.iec.gui.online.saveonlinedata;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.common.resources.IPGModelToViewMessageMap;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.swing.gui.filechooser.PilzFileChooser;
import com.dravera.ie.swing.gui.filechooser.PilzFileChooserUI;
import com.dravera.ie.swing.gui.framework.app.PilzMainFrame;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JOptionPane;

import java.awt.event.ActionEvent;
import java.io.File;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileSystemView;

/**
 * Chooser UI that forces a ".txt" extension and only accepts names of files that do not exist yet,
 * creating them on approval.
 */
public class PGFileChooserUI extends PilzFileChooserUI {
     /**
      * True only when the last approval created the file; public, so it can also be read or reset
      * directly.
      */
     public boolean fileCreated = false;
     PGApproveSelectionAction pgApproveAction = new PGApproveSelectionAction();
     private IPGModelToViewMessageMap _resource;

     public PGFileChooserUI(PGFileChooser fc) {
          super(fc);
          _resource = IPGModelToViewMessageMap.SingleTon.get();
     }
	 public PGFileChooserUI(PGFileChooser fc, boolean saveDialog, boolean openDialog) {
          super(fc,saveDialog,openDialog);
          _resource = IPGModelToViewMessageMap.SingleTon.get();
     }
     /**
      * Replaces the default approve action so every approval runs through
      * PGApproveSelectionAction.
      */
     public Action getApproveSelectionAction() {
          return pgApproveAction;

     }
     protected class PGApproveSelectionAction extends AbstractAction {

          protected PGApproveSelectionAction() {
               super("approveSelection");
          }
          public void actionPerformed(ActionEvent e) {
               if (isDirectorySelected()) {
                    File dir = getDirectory();
                    if (dir != null) {
                         try {
                              dir = dir.getCanonicalFile();
                         }
                         catch(IOException ex) {
                              // fall back to the non-canonical path
                         }
                         getFileChooser().setCurrentDirectory(dir);
                         return;
                    }
               }

               PilzFileChooser fc = getFileChooser();
               String filename = getFileName();
               // Runs before any null or empty check, so getFileName must return a non-null name
               // here; an empty name becomes ".txt" and is then created as a file of that name.
               if(!filename.endsWith(".txt")) {
                    filename = filename + ".txt";
               }
               FileSystemView fsv = fc.getFileSystemView();

               File currentDirectory = fc.getCurrentDirectory();
               File selectedFile = null;
               File[] selectedFiles = null;
               if (filename != null) {
                    filename = filename.trim();
               }
               if (filename != null && !filename.equals("")) {
                    if (filename != null && !filename.equals("")) {

                         // Unix: expand the home directory shortcut
                         if (File.separatorChar == '/') {
                              // "~/log.txt" turns into the home directory plus "/log.txt".
                              if (filename.startsWith("~/")) {
                                   filename = System.getProperty("user.home") + filename.substring(1);
                              }
                              else if (filename.equals("~")) {
                                   filename = System.getProperty("user.home");
                              }
                         }
                         selectedFile = fsv.createFileObject(filename);
                         if (!selectedFile.isAbsolute()) {
                              selectedFile = fsv.getChild(currentDirectory, filename);
                         }
                         fc.getFileFilter();
                         boolean fileFound = (selectedFile != null &&
                                               selectedFile.exists());
                         // Existing files are refused outright, so this chooser never overwrites;
                         // the dialog stays open for another name.
                         if(fileFound) {
                              Pilz_JOptionPane.showMessageDialog(
                                   (PilzMainFrame) PilzMainFrame.instance(), getResString("ALREADY_EXISTS"),
                                   Application.instance().getDialogTitle(), JOptionPane.ERROR_MESSAGE);
                              return;
                         }
                         else {
                              // The file is created on disk before approval, so the approved name
                              // exists once the dialog closes.
                              try {
                                   boolean filecreated = selectedFile.createNewFile();
                                   if (filecreated) {
                                        fileCreated = true;

                                   }
                                   else {
                                     fileCreated = false;
                                     Pilz_JOptionPane.showMessageDialog(
                                          (PilzMainFrame) PilzMainFrame.instance(), getResString("ERROR_CRETAE_FILE"),
                                          Application.instance().getDialogTitle(), JOptionPane.ERROR_MESSAGE);
                                   }
                              }catch (IOException ef) {
                                   fileCreated = false;
                                   Pilz_JOptionPane.showMessageDialog(
                                        (PilzMainFrame) PilzMainFrame.instance(), getResString("ERROR_CRETAE_FILE"),
                                        Application.instance().getDialogTitle(), JOptionPane.ERROR_MESSAGE);
                                   return;
                              }
                         }
                    }

          // Check for directory change action
          boolean isDirectory = (selectedFile != null && selectedFile.isDirectory());
          boolean isTraversable = (selectedFile != null && fc.isTraversable(selectedFile));
          boolean isDirectorySelectionEnabled = fc.isDirectorySelectionEnabled();
          boolean isFileSelectionEnabled = fc.isFileSelectionEnabled();

          // A name that resolves to a directory navigates into it unless directories themselves
          // may be selected.
          if(isDirectory && isTraversable && !isDirectorySelectionEnabled) {
          fc.setCurrentDirectory(selectedFile);
          return;
         }
         else if ((!isDirectory && isFileSelectionEnabled)
             || (isDirectory && isDirectorySelectionEnabled)
             || (isDirectorySelectionEnabled && !selectedFile.exists())) {
             // keep the selection
         }
         else {
             // neither a selectable file nor a selectable directory
             selectedFile = null;
         }
     }
     	// Nothing selectable cancels the dialog and clears the selection.
     	if (selectedFiles != null || selectedFile != null) {
          if (selectedFiles != null) {
              fc.setSelectedFiles(selectedFiles);
          }
          else {
     	      	if (fc.isMultiSelectionEnabled()) {
     	      		fc.setSelectedFiles(new File[] {selectedFile});
     	      	}
     	      	else {
          		fc.setSelectedFile(selectedFile);
     	      	}
     	}
     	      fc.approveSelection();
     	}
     	else {
     	      	if (fc.isMultiSelectionEnabled()) {
     	      		fc.setSelectedFiles(null);
     	      	}
     	      	else {
     	      		fc.setSelectedFile(null);
     	      	}
     	      fc.cancelSelection();
     	}
            }
     }

     public boolean isFileCreated() {
          return this.fileCreated;
     }
     private String getArgString(String id) {
          return PilzResourceManager.instance().getResourceString(id);
     }
     private char getResChar(String id) {
          return PilzResourceManager.instance().getResourceChar(id);
     }
     private String getResString(String id) {
          return PilzResourceManager.instance().getResourceString(id);
     }
}
