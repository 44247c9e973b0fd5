/*
 * Builds three-column comparison rows (label, library value, project value) for a library device
 * and an optional project device, and fills an SWT table with them. createTableItems clears the
 * table and asks createDeviceItems for every row. It replaces empty version-number and
 * operating-mode cells with hint text and, when a project device is given, paints rows whose two
 * value cells differ yellow. createDeviceItems emits device-level rows, then one block per library
 * use case, matched to a project use case by its constraints key. It delegates the device-type
 * part of each block to createDeviceTypeItems. Rows of three empty strings serve as visual
 * separators, and formatNumber turns the value -1 into a not-applicable text.
 */
package com.dravera.ie.pascal.project.ui.editor.pages.impl;

import com.dravera.ie.pascal.common.PAScalDisplay;
import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.common.util.InternationalFormat;
import com.dravera.ie.pascal.common.util.StringUtil;
import com.dravera.ie.pascal.library.Device;
import com.dravera.ie.pascal.library.DeviceType;
import com.dravera.ie.pascal.library.DeviceTypeEnum;
import com.dravera.ie.pascal.library.Function;
import com.dravera.ie.pascal.library.Language;
import com.dravera.ie.pascal.library.UseCase;
import com.dravera.ie.pascal.library.util.DeviceModelUtil;
import com.dravera.ie.pascal.library.util.UseCaseModelUtil;
import com.dravera.ie.pascal.project.common.resources.ProjectMessages;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableItem;

/**
 * Holds only static helpers and no state; everything a call needs comes from the table and model
 * objects passed in.
 */
public class ComponentDifferencesTableItemProvider {

    /**
     * Diese Methode erzeugt aus zwei Geräten eine Table mit den entsprechenden Unterschieden.
     * 
     * @param table
     *            Die Table des Geräts.
     * @param libraryDevice
     *            Das Device aus der Bibliothek
     * @param libraryLanguage
     *            Die Sprache aus der Bibliothek
     * @param projectDevice
     *            Ein Device eines Projektes.
     * @param projectLanguage
     *            Eine Sprache eines Projektes.
     */
    public static void createTableItems(Table table, Device libraryDevice, Language libraryLanguage,
            Device projectDevice, Language projectLanguage) {
        // Used only at the end to decide whether differences are highlighted; a missing library
        // device does not set it.
        boolean onlyOneComponent = false;

        // Falls kein Device angegeben wurde, dann wird es als Bibliotheksgerät angezeigt.
        if (projectDevice == null) {
            onlyOneComponent = true;
        }

        // Clearing first lets the same table be refilled on every selection without rows from the
        // previous comparison piling up.
        table.removeAll();
        // showAllProperties is true here, so rows with equal values are kept too, and the
        // highlighting below is what marks the differences.
        List<String[]> descriptionItems = createDeviceItems(libraryDevice, libraryLanguage, projectDevice, projectLanguage,
                true);
        for (int i = 0; i < descriptionItems.size(); i++) {
            TableItem item = new TableItem(table, SWT.NONE);
            String[] descriptions = descriptionItems.get(i);
            // Every row built by createDeviceItems has three cells, with the label at index 0
            // deciding which substitution applies to cells 1 and 2.
            if (descriptions.length != 0) {
                // Erstelle neue Beschreibung.
                String[] tableText = new String[descriptions.length];
                // The label cell is copied unchanged; only the value cells are candidates for the
                // hint texts.
                tableText[0] = descriptions[0];
                for (int y = 1; y < descriptions.length; y++) {
                    // Ersetze fehlende Versionsnummern und Betriebsartnamen durch einen Hinweistext.
                    if (descriptions[0].equals(CommonMessages.UpdateDialog_Version_Number)
                            && StringUtil.isStringNullOrEmpty(descriptions[y])) {
                        tableText[y] = CommonMessages.UpdateDialog_Version_Not_Present;
                    } // if
                    else if (descriptions[0].equals(CommonMessages.UpdateDialog_Operating_Mode_Name)
                            && StringUtil.isStringNullOrEmpty(descriptions[y])) {
                        tableText[y] = CommonMessages.UpdateDialog_Operating_Mode_Not_Present;
                    } // if
                    else {
                        tableText[y] = descriptions[y];
                    } // else
                } // for
                item.setText(tableText);
            } // if
            else {
                item.setText(descriptions);
            } // else
        } // for

        // Falls nötig, markiere Einträge, die sich bei beiden Devices unterscheiden.
        if (!onlyOneComponent) {
            // Compares the displayed texts after substitution. Separator rows ("" against "") stay
            // white, and two missing version numbers both show the same hint and also stay white.
            // A library use case without a project match shows its id against "----" and is
            // marked.
            for (int i = 0; i < table.getItemCount(); i++) {
                TableItem item = table.getItem(i);
                if (!item.getText(1).equals(item.getText(2))) {
                    // System colors belong to the display, so this color is not created or
                    // disposed here.
                    item.setBackground(PAScalDisplay.getDisplay().getSystemColor(SWT.COLOR_YELLOW));
                } // if
            } // for
        } // if
    }

    /**
     * 
     * Gibt die Beschreibung eines Devices zurueck.
     * 
     * @param libraryDevice
     *            Das Device aus der Bibliothek
     * @param libraryLanguage
     *            Die Sprache aus der Bibliothek
     * @param projectDevice
     *            Ein Device eines Projektes.
     * @param projectLanguage
     *            Eine Sprache eines Projektes.
     * @param showAllProperties
     *            Sollen auch übereinstimmende Eigenschaften (true) oder nur abweichende (false) angezeigt werden?
     * @return Die Beschreibung eines Devices.
     */
    public static List<String[]> createDeviceItems(Device libraryDevice, Language libraryLanguage, Device projectDevice,
            Language projectLanguage, boolean showAllProperties) {
        // These flags drive every cell below: an absent side contributes "" instead of a value, so
        // rows keep three cells.
        boolean libraryDeviceVorhanden = libraryDevice == null ? false : true;
        boolean projectDeviceVorhanden = projectDevice == null ? false : true;

        List<String[]> mapDevices = new ArrayList<String[]>();

        // With neither device there is nothing to compare, and the caller ends up with an empty
        // table.
        if (!(libraryDeviceVorhanden || projectDeviceVorhanden)) {
            return mapDevices;
        }

        // Short-circuiting means getGroup().equals is reached only when both devices exist and
        // only differences are wanted. In that case the library device's group must not be null.
        // The same rule guards the description row below.
        if (showAllProperties || !libraryDeviceVorhanden || !projectDeviceVorhanden
                || !libraryDevice.getGroup().equals(projectDevice.getGroup())) {
            mapDevices.add(new String[] { CommonMessages.VDMA_Device_Group,
                    (libraryDeviceVorhanden ? DeviceModelUtil.getGroup(libraryLanguage, libraryDevice.getGroup()) : ""),
                    (projectDeviceVorhanden ? DeviceModelUtil.getGroup(projectLanguage, projectDevice.getGroup()) : ""), });
        } // if

        // Name, part number and revision rows are added whatever showAllProperties says, so they
        // appear even when equal.
        mapDevices.add(new String[] { CommonMessages.UpdateDialog_Component_name,
                (libraryDeviceVorhanden ? DeviceModelUtil.getDeviceName(libraryLanguage, libraryDevice.getName()) : ""),
                (projectDeviceVorhanden ? DeviceModelUtil.getDeviceName(projectLanguage, projectDevice.getName()) : ""), });

        mapDevices.add(new String[] { CommonMessages.VDMA_Device_PartNumber,
                (libraryDeviceVorhanden ? libraryDevice.getPartNumber() : ""),
                (projectDeviceVorhanden ? projectDevice.getPartNumber() : ""), });

        mapDevices.add(new String[] { CommonMessages.VDMA_Device_Revision,
                (libraryDeviceVorhanden ? libraryDevice.getRevision() : ""),
                (projectDeviceVorhanden ? projectDevice.getRevision() : ""), });

        // Compares the raw description values, but the row shows the language-resolved text for
        // each side.
        if (showAllProperties || !libraryDeviceVorhanden || !projectDeviceVorhanden
                || !libraryDevice.getDescription().equals(projectDevice.getDescription())) {
            mapDevices.add(new String[] {
                    CommonMessages.UpdateDialog_Description,
                    (libraryDeviceVorhanden ? DeviceModelUtil.getDescription(libraryLanguage, libraryDevice.getDescription()) : ""),
                    (projectDeviceVorhanden ? DeviceModelUtil.getDescription(projectLanguage, projectDevice.getDescription()) : ""), });
        } // if

        // The archive flag becomes yes/no text so that the highlighting's string comparison can
        // see a difference.
        mapDevices.add(new String[] {
                CommonMessages.VDMA_Device_Archive,
                (libraryDeviceVorhanden ? (libraryDevice.isArchive() ? CommonMessages.YES : CommonMessages.NO) : ""),
                (projectDeviceVorhanden ? (projectDevice.isArchive() ? CommonMessages.YES : CommonMessages.NO) : ""), });

        // Counts are compared as text; for example, 3 library use cases against 2 project use
        // cases gives "3" and "2", which createTableItems marks.
        mapDevices.add(new String[] { ProjectMessages.ComponentDifferencesTableItemProvider_NumberOfUseCases,
                (libraryDeviceVorhanden ? Integer.toString(libraryDevice.getUseCases().getUseCase().size()) : ""),
                (projectDeviceVorhanden ? Integer.toString(projectDevice.getUseCases().getUseCase().size()) : ""), });

        // Separates the device header rows from the first use case block.
        mapDevices.add(new String[] { "", "", "" });

        // Only library use cases are walked, so use cases that exist only in the project device
        // get no rows. Without a library device the loop runs over an empty list and only the
        // header rows remain.
        for (UseCase libraryUseCase : (libraryDeviceVorhanden ? libraryDevice.getUseCases().getUseCase()
                : new ArrayList<UseCase>())) {
            UseCase projectUseCase = null;
            if (projectDeviceVorhanden) {
                // The project use case is looked up by the library use case's constraints key in
                // the project language. With no project device projectUseCase stays null.
                projectUseCase = projectDevice.getUseCase(projectLanguage, libraryUseCase.getConstraintsKeyAsList());
            } // if

            // An unmatched use case gets just an id row with "----" on the project side plus a
            // separator. Without a project device every use case ends here. So past this point the
            // project device and project use case exist, and inside the loop the library device
            // always does.
            if (projectUseCase == null) {
                mapDevices.add(new String[] { CommonMessages.VDMA_Usecase,
                        (libraryDeviceVorhanden ? libraryUseCase.getId(libraryLanguage) : ""), "----", });
                mapDevices.add(new String[] { "", "", "" });
                continue;
            }

            // Usecase
            mapDevices.add(new String[] { CommonMessages.VDMA_Usecase,
                    (libraryDeviceVorhanden ? libraryUseCase.getId(libraryLanguage) : ""),
                    (projectDeviceVorhanden ? projectUseCase.getId(projectLanguage) : ""), });

            // Function
            Function libraryFunction = libraryUseCase.getFunction();
            // Joins the set function flags with a trailing space each. For example, input and
            // output set gives the input text, a space, the output text and a space. A function
            // with no flag set gives "".
            String libraryFunctionDescription = (libraryFunction.isInputFunction() ? CommonMessages.VDMA_Function_Input + " "
                    : "")
                    + (libraryFunction.isLogicFunction() ? CommonMessages.VDMA_Function_Logic + " " : "")
                    + (libraryFunction.isOutputFunction() ? CommonMessages.VDMA_Function_Output + " " : "");
            Function projectFunction = (projectDeviceVorhanden ? projectUseCase.getFunction() : null);
            // Built the same way as the library text, so equal flags give identical strings and no
            // highlight.
            String projectFunctionDescription = (projectDeviceVorhanden ? ((projectFunction.isInputFunction() ? CommonMessages.VDMA_Function_Input
                    + " " : ""))
                    + (projectFunction.isLogicFunction() ? CommonMessages.VDMA_Function_Logic + " " : "")
                    + (projectFunction.isOutputFunction() ? CommonMessages.VDMA_Function_Output + " " : "") : "");
            // Comparing these strings compares the flag combination, since the order input, logic,
            // output is fixed.
            mapDevices.add(new String[] { CommonMessages.VDMA_Function,
                    (libraryDeviceVorhanden ? libraryFunctionDescription : ""),
                    (projectDeviceVorhanden ? projectFunctionDescription : "") });

            // InfoConfig
            mapDevices.add(new String[] {
                    CommonMessages.VDMA_Device_InfoConfig,
                    (libraryDeviceVorhanden ? libraryUseCase.getInfoConfig().getStringValue().toUpperCase() : ""),
                    (projectDeviceVorhanden ? projectUseCase.getInfoConfig().getStringValue().toUpperCase() : "") });

            // Info
            mapDevices.add(new String[] {
                    CommonMessages.VDMA_Device_Info,
                    (libraryDeviceVorhanden ? UseCaseModelUtil.getLanguageInfo(libraryLanguage, libraryUseCase.getInfo()) : ""),
                    (projectDeviceVorhanden ? UseCaseModelUtil.getLanguageInfo(projectLanguage, projectUseCase.getInfo()) : ""), });

            // DeviceType
            DeviceType libraryDeviceType = libraryUseCase.getParameter().getDeviceType();
            // The project side is null only when no project device exists, and
            // createDeviceTypeItems accepts null for either side.
            DeviceType projectDeviceType = (projectDeviceVorhanden ? projectUseCase.getParameter().getDeviceType() : null);
            // The device-type rows, ending with their own separator, close this use case block.
            mapDevices.addAll(createDeviceTypeItems(libraryDeviceType, projectDeviceType, showAllProperties));
        } // for
        // The list holds rows in display order; createTableItems adds one table item per entry
        // without sorting.
        return mapDevices;
    }

    /**
     * 
     * Gibt die Beschreibung eines DeviceTypes zurueck.
     * 
     * @param libraryDeviceType
     *            Der DeviceTyp des Devices aus der Bibliothek
     * @param projectDeviceType
     *            Der DeviceTyp des Devices aus dem Projekt
     * @param showAllProperties
     *            Sollen auch übereinstimmende Eigenschaften (true) oder nur abweichende (false) angezeigt werden?
     * @return Die Beschreibung eines DeviceTypes.
     */
    private static List<String[]> createDeviceTypeItems(DeviceType libraryDeviceType, DeviceType projectDeviceType,
            boolean showAllProperties) {
        // Returns an empty list, without even a separator, when neither device type exists.
        List<String[]> mapDeviceTypes = new ArrayList<String[]>();

        boolean libraryDeviceTypeVorhanden = libraryDeviceType == null ? false : true;
        boolean projectDeviceTypeVorhanden = projectDeviceType == null ? false : true;

        if (!(libraryDeviceTypeVorhanden || projectDeviceTypeVorhanden)) {
            return mapDeviceTypes;
        }

        // The enum chooses which parameter rows follow; null stands for an absent side.
        DeviceTypeEnum libraryDeviceTypeEnum = (libraryDeviceTypeVorhanden ? libraryDeviceType.getDeviceType() : null);
        DeviceTypeEnum projectDeviceTypeEnum = (projectDeviceTypeVorhanden ? projectDeviceType.getDeviceType() : null);

        // DeviceType
        mapDeviceTypes.add(new String[] { CommonMessages.VDMA_DeviceType,
                (libraryDeviceTypeVorhanden ? libraryDeviceTypeEnum.getLiteral() : ""),
                (projectDeviceTypeVorhanden ? projectDeviceTypeEnum.getLiteral() : "") });

        // Die übrigen DeviceType-Eigenschaften werden nur bei
        // Übereinstimmung des DeviceType angezeigt.
        if ((projectDeviceTypeEnum == null) || !projectDeviceTypeEnum.equals(libraryDeviceTypeEnum)) {
            // Reached when the project type is missing or its enum differs, including a missing
            // library type, because equals(null) is false. Beyond this return both types exist and
            // share the same enum. So the presence flags in the conditions below always hold, and
            // only showAllProperties or a value difference decides each row.
            mapDeviceTypes.add(new String[] { "", "", "" });
            return mapDeviceTypes;
        }

        // Typ 1 und Typ 4
        if (libraryDeviceTypeEnum.equals(DeviceTypeEnum.DEVICE_TYPE1)
                || libraryDeviceTypeEnum.equals(DeviceTypeEnum.DEVICE_TYPE4)) {
            // PL
            if (showAllProperties || !libraryDeviceTypeVorhanden || !projectDeviceTypeVorhanden
                    || !libraryDeviceType.getPL().equals(projectDeviceType.getPL())) {
                // PL is compared with equals on the value objects but shown through their string
                // values.
                mapDeviceTypes.add(new String[] { CommonMessages.UpdateDialog_PL,
                        (libraryDeviceTypeVorhanden ? libraryDeviceType.getPL().getStringValue() : ""),
                        (projectDeviceTypeVorhanden ? projectDeviceType.getPL().getStringValue() : ""), });
            } // if

            // SILCL
            if (showAllProperties || !libraryDeviceTypeVorhanden || !projectDeviceTypeVorhanden
                    || !(libraryDeviceType.getSILCL() == projectDeviceType.getSILCL())) {
                // SILCL is compared with == rather than equals, so a row appears when
                // showAllProperties is set or the two returned references differ.
                mapDeviceTypes.add(new String[] {
                        CommonMessages.UpdateDialog_SILCL,
                        (libraryDeviceTypeVorhanden ? libraryDeviceType.getSILCL().getStringValue() : ""),
                        (projectDeviceTypeVorhanden ? projectDeviceType.getSILCL().getStringValue() : ""), });
            } // if

            // PFHD
            if (libraryDeviceTypeEnum.equals(DeviceTypeEnum.DEVICE_TYPE1)) {
                // PFHD exists only for type 1 and is the one value given an explicit pattern,
                // "0.00E00". A value of -1 still yields the not-applicable text.
                if (showAllProperties || !libraryDeviceTypeVorhanden || !projectDeviceTypeVorhanden
                        || !(libraryDeviceType.getPFHD() == projectDeviceType.getPFHD())) {
                    mapDeviceTypes.add(new String[] {
                            CommonMessages.UpdateDialog_PFH,
                            (libraryDeviceTypeVorhanden ? formatNumber(libraryDeviceType.getPFHD(), "0.00E00") : ""),
                            (projectDeviceTypeVorhanden ? formatNumber(projectDeviceType.getPFHD(), "0.00E00") : ""), });
                }
            }
        } // Typ 2 und Typ 3
        else if (libraryDeviceTypeEnum.equals(DeviceTypeEnum.DEVICE_TYPE2)
                || libraryDeviceTypeEnum.equals(DeviceTypeEnum.DEVICE_TYPE3)) {
            // MTTFD
            if (libraryDeviceTypeEnum.equals(DeviceTypeEnum.DEVICE_TYPE2)) {
                // Type 2 lists MTTFD, LambdaD, MTTF and MTBF. Each is an exact == comparison of
                // doubles, so any difference in the stored values shows a row when only
                // differences are wanted.
                if (showAllProperties || !libraryDeviceTypeVorhanden || !projectDeviceTypeVorhanden
                        || !(libraryDeviceType.getMTTFD() == projectDeviceType.getMTTFD())) {
                    mapDeviceTypes.add(new String[] {
                            CommonMessages.VDMA_DeviceType_MTTFd,
                            (libraryDeviceTypeVorhanden ? formatNumber(libraryDeviceType.getMTTFD()) : ""),
                            (projectDeviceTypeVorhanden ? formatNumber(projectDeviceType.getMTTFD()) : ""), });
                } // if

                // LambdaD
                if (showAllProperties || !libraryDeviceTypeVorhanden || !projectDeviceTypeVorhanden
                        || !(libraryDeviceType.getLambdaD() == projectDeviceType.getLambdaD())) {
                    mapDeviceTypes.add(new String[] { CommonMessages.VDMA_DeviceType_LambdaD,
                            (libraryDeviceTypeVorhanden ? formatNumber(libraryDeviceType.getLambdaD()) : ""),
                            (projectDeviceTypeVorhanden ? formatNumber(projectDeviceType.getLambdaD()) : ""), });
                } // if

                // MTTF
                if (showAllProperties || !libraryDeviceTypeVorhanden || !projectDeviceTypeVorhanden
                        || !(libraryDeviceType.getMTTF() == projectDeviceType.getMTTF())) {
                    mapDeviceTypes.add(new String[] {
                            CommonMessages.VDMA_DeviceType_MTTF,
                            (libraryDeviceTypeVorhanden ? formatNumber(libraryDeviceType.getMTTF()) : ""),
                            (projectDeviceTypeVorhanden ? formatNumber(projectDeviceType.getMTTF()) : ""), });
                } // if

                // MTBF
                if (showAllProperties || !libraryDeviceTypeVorhanden || !projectDeviceTypeVorhanden
                        || !(libraryDeviceType.getMTBF() == projectDeviceType.getMTBF())) {
                    mapDeviceTypes.add(new String[] {
                            CommonMessages.VDMA_DeviceType_MTBF,
                            (libraryDeviceTypeVorhanden ? formatNumber(libraryDeviceType.getMTBF()) : ""),
                            (projectDeviceTypeVorhanden ? formatNumber(projectDeviceType.getMTBF()) : ""), });
                } // if
            } else {
                // B10
                if (showAllProperties || !libraryDeviceTypeVorhanden || !projectDeviceTypeVorhanden
                        || !(libraryDeviceType.getB10() == projectDeviceType.getB10())) {
                    // Type 3 lists B10 and B10d instead of the type 2 reliability values, using
                    // the same row rule.
                    mapDeviceTypes.add(new String[] {
                            CommonMessages.VDMA_DeviceType_B10,
                            (libraryDeviceTypeVorhanden ? formatNumber(libraryDeviceType.getB10()) : ""),
                            (projectDeviceTypeVorhanden ? formatNumber(projectDeviceType.getB10()) : ""), });
                }

                // B10d
                if (showAllProperties || !libraryDeviceTypeVorhanden || !projectDeviceTypeVorhanden
                        || !(libraryDeviceType.getB10D() == projectDeviceType.getB10D())) {
                    mapDeviceTypes.add(new String[] {
                            CommonMessages.VDMA_DeviceType_B10d,
                            (libraryDeviceTypeVorhanden ? formatNumber(libraryDeviceType.getB10D()) : ""),
                            (projectDeviceTypeVorhanden ? formatNumber(projectDeviceType.getB10D()) : ""), });
                } // if
            }

            // RDF
            if (showAllProperties || !libraryDeviceTypeVorhanden || !projectDeviceTypeVorhanden
                    || !(libraryDeviceType.getRDF() == projectDeviceType.getRDF())) {
                // The RDF row is shared by types 2 and 3 and follows whichever inner branch ran.
                mapDeviceTypes.add(new String[] { CommonMessages.UpdateDialog_Failure_mode_ratio,
                        (libraryDeviceTypeVorhanden ? formatNumber(libraryDeviceType.getRDF()) : ""),
                        (projectDeviceTypeVorhanden ? formatNumber(projectDeviceType.getRDF()) : ""), });
            } // if
        } // else

        // TMT1
        if (showAllProperties || !libraryDeviceTypeVorhanden || !projectDeviceTypeVorhanden
                || !(libraryDeviceType.getTMT1() == projectDeviceType.getTMT1())) {
            // The mission time row is added for every matching device type, whichever of the
            // branches above ran.
            mapDeviceTypes.add(new String[] { CommonMessages.UpdateDialog_Mission_time,
                    (libraryDeviceTypeVorhanden ? formatNumber(libraryDeviceType.getTMT1()) : ""),
                    (projectDeviceTypeVorhanden ? formatNumber(projectDeviceType.getTMT1()) : ""), });
        } // if

        // Closes the device-type part, and with it the use case block, with a separator row.
        mapDeviceTypes.add(new String[] { "", "", "" });
        return mapDeviceTypes;
    }

    /**
     * Formatiert eine Zahl.
     * 
     * @param number
     *            Die Zahl.
     * @param decimalPlaces
     *            Das Zahlenformat oder null für die Standardformatierung.
     * @return Die formatierte Zahl.
     */
    private static String formatNumber(double number, String decimalPlaces) {
        // Only exactly -1 counts as a missing value; for example, -1.0 gives the not-applicable
        // text, while -2 or 0 are formatted as numbers.
        if (number == -1) { // Fehlender Wert
            return CommonMessages.Properties_not_applicable;
        } else {
            // A non-null pattern is passed straight to InternationalFormat; only the PFHD row
            // supplies one.
            if (decimalPlaces != null) {
                return InternationalFormat.valueOf(number, decimalPlaces);
            } else {
                // Without a pattern the overload taking an integer is used with 20.
                return InternationalFormat.valueOf(number, 20);
            }
        }
    }

    /**
     * 
     * Formatiert eine Zahl.
     * 
     * @param number
     *            Die Zahl.
     * @return Die formatierte Zahl.
     */
    private static String formatNumber(double number) {
        // Passing null selects the integer-argument formatting in the method above, which every
        // numeric row except PFHD uses.
        return formatNumber(number, null);
    }
}
