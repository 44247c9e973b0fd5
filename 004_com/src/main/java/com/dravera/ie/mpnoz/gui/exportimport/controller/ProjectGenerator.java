package com.dravera.ie.mpnoz.gui.exportimport.controller;

import com.dravera.ie.mpnoz.gui.exportimport.project.HardwareModule;
import com.dravera.ie.mpnoz.gui.exportimport.project.Project;
import com.dravera.ie.mpnoz.middleware.HardwareConfiguration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Class to convert a list of HardwareModules to a Project which can be used in marshalling.
 *
 */
public class ProjectGenerator
{

   /** Reference to the hardware interface for getting extra hardware data from. */
   final HardwareConfiguration _hardwareInterface;
   /** The regular expression pattern to check for a digit. */
   static final Pattern DIGIT_PATTERN = Pattern.compile("[0-9]+");
   /** Logger instance. */
   static final Logger logger = LoggerFactory.getLogger(ProjectGenerator.class);

   /**
    * Constructor establishes the connection to the HardwareInterface for reading out hardware data.
    *
    * @param pHardwareConfiguration
    *           A reference to the {@code HardwareInterface} for extracting hardware data from.
    */
   public ProjectGenerator(final HardwareConfiguration pHardwareConfiguration)
   {
      _hardwareInterface = pHardwareConfiguration;
   }

   /**
    * Method to generate the Project from the passed in List of HardwareModules.
    *
    * @param pHardwareModules
    *           A list of HardwareModules to create a project for.
    * @param pFileName
    *           The name to use for the Project.
    * @param pDateSaved
    *           The last date the project was modified when it was saved.
    * @return The newly generated and filled out Project object.
    */
   public Project generateProject(final List<HardwareModule> pHardwareModules, final String pFileName, final String pDateSaved)
   {
      final Project project = new Project();
      project.setName(pFileName);
      project.setDateSaved(pDateSaved);

      // Sort the basic equip modules by position and insert the slot modules next to the basic equip module they are attached to.
      final List<HardwareModule> basicEquipModules = new ArrayList<>();
      final List<HardwareModule> basicEquipSlotModules = new ArrayList<>();

      // Determine the basic equips
      for (final HardwareModule module : pHardwareModules)
      {
         // Only the exact strings "1" to "4" mark slot modules; every other position, such as "01"
         // or "L1", counts as basic equip.
         if (module.getPosition().compareTo("1") == 0 || module.getPosition().compareTo("2") == 0 || module.getPosition().compareTo("3") == 0
            || module.getPosition().compareTo("4") == 0)
         {
            basicEquipSlotModules.add(module);
         }
         else
         {
            basicEquipModules.add(module);
         }
      }

      // Basic equip modules are ordered by CSVHardwareSortComparator; for example L2 (-2) comes
      // before R1 (1).
      Collections.sort(basicEquipModules, new CSVHardwareSortComparator(this));

      // Create a List to hold the sorted list of basic eqip and slotted modules rather than just the basic equip
      final List<HardwareModule> sortedModuleList = new ArrayList<>();
      // Add the basic equip list so that we can then just add the sorted slotted modules into the sorted list
      sortedModuleList.addAll(basicEquipModules);

      for (final HardwareModule module : basicEquipModules)
      {
         int numAdded = 0;
         for (final HardwareModule module2 : basicEquipSlotModules)
         {
            // Matching needs equal parent and equip id strings. A slot module whose parent id
            // matches no basic equip module is never inserted.
            if (module2.getParentId().compareTo(module.getEquipId()) == 0) // If this slot module is attached to that basic equip module
            {
               // indexOf returns the parent's current index, which already reflects earlier
               // insertions.
               sortedModuleList.add(sortedModuleList.indexOf(module) + 1 + numAdded, module2);
               numAdded++;
            }
         }
      }

      // Now all of the modules are sorted

      final int numberOfHardwareModules = sortedModuleList.size();
      // Adds every module of sortedModuleList, whose size may differ from the input list.
      for (int i = 0; i < numberOfHardwareModules; ++i)
      {
         project.addHardwareModule(sortedModuleList.get(i));
      }
      return project;
   }

}
