/*
 * Popup menu action that opens the multi configurator for one named project. It locates the
 * project's .mpnoz file next to the currently open project and passes that path, or an empty
 * string, to the MenuActions launch handler. Enablement combines the inherited state with a local
 * flag that setEnabled keeps in step.
 */
package com.dravera.ie.mpnoz.gui.actions.popup;

import com.dravera.ie.mpnoz.gui.actions.MenuActions;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;

import java.io.File;

public class LaunchPNOZMultiConfiguratorInstance extends BlockAction
{

   /**
    * Local enable flag; isEnabled needs both it and the inherited state to be true.
    */
   private boolean _enabled = true;
   private String projectName = "";

   public LaunchPNOZMultiConfiguratorInstance(String projectName)
   {
      this.projectName = projectName;
   }

   @Override
   public void setEnabled(boolean enable)
   {
      super.setEnabled(enable);
      _enabled = enable;
   }

   @Override
   public String getDescription()
   {
      return projectName;
   }

   public String getText()
   {
      return projectName;
   }

   @Override
   public boolean isEnabled()
   {
      return super.isEnabled() && _enabled;
   }

   @Override
   public void run()
   {
      // The path may be empty when no matching file exists, so the handler receives either an
      // absolute path or "".
      MenuActions.handleLaunchPNOZMultiConfigurator(getRelevantProjectPath(this.projectName));

   }

   // Looks for the project's .mpnoz file in the folder named after the project,
   // next to the folder of the current project; returns "" if none is found.
   private String getRelevantProjectPath(String projectName)
   {
      File tempProject = new File(MiddlewareHolder.getMiddleware().getProject().getProjectName());
      File tempUserFolder = tempProject.getParentFile();
      // For a current project at /w/u/p, the folder searched is /w/<projectName>.
      File projFileInfo = tempUserFolder.getParentFile();
      File projFile = null;
      File[] projFiles;
      File dir = new File(projFileInfo + File.separator + projectName);
      // listFiles yields null for a missing or unreadable folder. Because the filter uses
      // contains, any name holding "<projectName>.mpnoz" matches.
      projFiles = dir.listFiles((file) ->
           {
              return file.getName().contains(projectName + ".mpnoz");
           });
      String projectPath;
      if (projFiles != null && projFiles.length != 0)
      {
         // If several files match, the one taken depends on the unspecified order of listFiles.
         projFile = projFiles[0];
         projectPath = projFile.getAbsolutePath();
      }
      else
      {
         projectPath = "";
      }
      return projectPath;
   }
}
