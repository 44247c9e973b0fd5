package com.dravera.ie.iec.gui.opcsupport;

import com.dravera.ie.common.util.TimeDateUtils;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.diagnostics.DiagnosticManager;
import com.dravera.ie.iec.gui.facade.Application;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Transformation of PSSSymbolSafetyUserOPC.xml into various destination files in the pmimicro/visu directory of the
 * opened project. Destination file names are OPCBrowseText.xml, OPCItemsDeviceText.xml, OPCItemsLocationText.xml,
 * OPCItemsSymbolicText.xml, OPCItemsTypeText.xml, VersionInfo.xml and OPCNamespace.xml.
 * The DEV and languages configured in the project are taken as languages for the transformation.
 */
public class OPCLinkManager implements OPCSupportConstants.UserParam, OPCSupportConstants.XMLFileNames {

        private static final String VERSION = "1";
        public static OPCLinkManager _manager = new OPCLinkManager();

        /**
         * This Class is a Singleton
         */
        private OPCLinkManager() {
        }

        /**
         * Method to get the instance
         * 
         * @return the singleton instance
         */
        public static OPCLinkManager getInstance() {
                // The instance is created eagerly when the class loads, so every caller shares the
                // same manager and there is no lazy-initialisation race.
                return _manager;
        }

        /**
         * Method to generate the OPC files from PSSSymbolSafetyUserOPC.xml
         * 
         * @param selectedLanguages
         *                languages to export, or null for all languages of the language set
         * @param errors
         *                receives the transformation error on failure
         * @param warnings
         *                receives the link warnings
         * @return true if the transformation succeeded
         */
        public boolean generateExport(Locale[] selectedLanguages, Map errors, List warnings) {

                // default all the current language
                if (selectedLanguages == null) {

                        // A null argument means every locale of the language set is exported; an
                        // explicit empty array exports no user languages at all.
                        selectedLanguages = DiagnosticManager.instance().getPvisAdapter().getLanguageSetLocales();
                }

                // Only OPCTransformationException is caught here, so runtime failures from the
                // project lookup or the transformer setters still propagate to the caller.
                try {

                        /*
                         * Generate LinkDate & time local to the pilz traceability files
                         */
                        OPCTransformer transformer = OPCTransformer.getInstance();

                        // set the project path
                        transformer.setProjectPath(Application.instance().getProject().GetPath());

                        // set the selected languages
                        transformer.setUserLinkLocales(selectedLanguages);

                        // TODO: info's need to be set by WB
                        transformer.setDeviceProjectName("");
                        // The device project name, project name and OPC project ID are passed to
                        // the XSL as empty strings, never null.
                        transformer.setProjectName("");
                        transformer.setOPCProjectID("");
                        // The timestamp is taken once per export, so every generated file of one
                        // run carries the same link time.
                        transformer.setLinkDateTime(TimeDateUtils.getISO8601TimeStamp());
                        // set the version
                        transformer.setStructVersion(VERSION);
                        // Currently file version is hardcoded
                        transformer.transform(warnings);

                        return true;
                } catch (OPCTransformationException e) {

                        // The exception object itself is the map key, so each failed export adds a
                        // new entry instead of overwriting an earlier one.
                        errors.put(e, ResUtils.getResString("ERROR_TRANSFORMATION_LINK_DIAGNOSTIC_FOR_VISUALISATION"));
                        return false;
                }

        }

        /**
         * Method to check for existence of PSSSymbolSafetyUserOPC.xml & PSSDeviceSBusModules.xml
         * 
         * @return PSSSymbolSafetyUserOPC.xml & PSSDeviceSBusModules.xml files exist -> true else false
         */
        public boolean isSourceFilesExists() {
                // The result is true only when both source files exist; a missing symbol file
                // alone also returns false.
                boolean value = false;
                String projectPath = Application.instance().getProject().GetPath();
                File file = new File(projectPath + OPCSupportConstants.UserParam.SOURCE_FILES_DIRECTORY
                        + OPCSupportConstants.XMLFileNames.PSS_SYMBOL_SAFETY);
                File file2 = new File(projectPath + OPCSupportConstants.UserParam.SOURCE_FILES_DIRECTORY
                        + OPCSupportConstants.XMLFileNames.PSS_DEVICE_SBUS);
                // If only the symbol file is missing, the existing device file is kept
                // and no placeholder is written.
                if (file.exists() && file2.exists()) {
                        value = true;
                }
                // if PssDevicesSbusModule is not generated then create a empty file
                // since the transfomer fails to generate a file if this file is not found.
                else if (!file2.exists()) {

                        // The stub gives the XSL a readable, well-formed document for the device
                        // file, because the transformation fails when that file is missing.
                        file2 = new File(projectPath + OPCSupportConstants.UserParam.SOURCE_FILES_DIRECTORY
                                + OPCSupportConstants.XMLFileNames.PSS_DEVICE_SBUS);

                        try (FileWriter fileWrite = new FileWriter(file2)) {
                                // If write or flush throws, the writer is still closed; the
                                // IOException is only printed and false is still returned.

                                // File with sample string
                                fileWrite.write("<OverviewInformation/>");
                                fileWrite.flush();
                                fileWrite.close();

                        } catch (IOException e) {
                                e.printStackTrace();
                        }
                }
                return value;
        }

        /*
         * Deletes the PSSDeviceSBusModules file from the source files directory if it exists
         */
        public void deletePssDeviceFile() {
                // Called after transformation to remove the placeholder, so the project keeps no
                // fake device file.
                String projectPath = Application.instance().getProject().GetPath();
                File file2 = new File(projectPath + OPCSupportConstants.UserParam.SOURCE_FILES_DIRECTORY
                        + OPCSupportConstants.XMLFileNames.PSS_DEVICE_SBUS);

                if (file2.exists()) {
                        // The result of delete is ignored; a file that cannot be removed stays in
                        // place without any warning.
                        file2.delete();
                }

        }

}
