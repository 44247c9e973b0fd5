/*
 * Turns one DeviceLibrary into the view-model tree used by the library UI. That tree is a
 * LibraryInformation carrying the manufacturer's DB file name, name, version, editable flag,
 * library type and localized description, wrapped in a ManufacturerElement, with the library and
 * that information passed to LibraryUIObjectHandler.buildFunctions. The public getters rebuild
 * this through buidLibraryComponents on every call, so each call yields new objects reflecting the
 * library's current state. getFunctionElements flattens the functions of all library information
 * entries, merging equal functions by combining their group lists. The library field is final, so
 * with a null library nothing is ever built and getManufacturerElement returns null.
 */
package com.dravera.ie.pascal.library.ui.core;

import com.dravera.ie.pascal.library.DeviceLibrary;
import com.dravera.ie.pascal.library.Manufacturer;
import com.dravera.ie.pascal.library.exception.LibraryException;
import com.dravera.ie.pascal.library.ui.models.view.FunctionElement;
import com.dravera.ie.pascal.library.ui.models.view.LibraryInformation;
import com.dravera.ie.pascal.library.ui.models.view.ManufacturerElement;
import com.dravera.ie.pascal.library.util.ManufacturerModelUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * LibraryUIObject is an actual object used to retrieve library specific
 * information for UI elements. User can get the FunctionElement or the complete
 * ManufacturerElement for the DeviceLibrary by using the getter methods of this
 * class.
 * 
 */
public class LibraryUIObject
{
    private final DeviceLibrary deviceLibrary;

    private ManufacturerElement manufacturerElement;

    private final LibraryUIObjectHandler libraryHandler;

    public LibraryUIObject(DeviceLibrary library)
    {
        this.deviceLibrary = library;
        this.libraryHandler = new LibraryUIObjectHandler();
    }

    /**
     * Order matters: the description is set on the LibraryInformation before the
     * ManufacturerElement is created with it, and the handler then builds functions using that
     * same information object. Each call replaces manufacturerElement with a new one.
     */
    public void buidLibraryComponents() throws LibraryException
    {
        if (deviceLibrary != null)
        {
            LibraryInformation libInformation = new LibraryInformation(
                    deviceLibrary.getManufacturer().getDBFileName(),
                    deviceLibrary.getManufacturer().getName(),
                    deviceLibrary.getManufacturer().getVersion(),
                    deviceLibrary.isEditable(),
                    deviceLibrary.getLibraryType());

            setLibraryDescription(libInformation,
                    deviceLibrary.getManufacturer());

            manufacturerElement = new ManufacturerElement(deviceLibrary
                    .getManufacturer().getName(), libInformation);

            libraryHandler.buildFunctions(deviceLibrary, libInformation);

        }
    }

    public ManufacturerElement getManufacturerElement()
            throws LibraryException
    {
        buidLibraryComponents();
        return manufacturerElement;
    }

    /**
     * Concatenates the function lists of all entries without merging, so functions that are equal
     * across entries appear once per entry.
     */
    private List<FunctionElement> getFunctionElementsDepricated()
            throws LibraryException
    {
        buidLibraryComponents();

        List<FunctionElement> tEList = new ArrayList<FunctionElement>();
        if (manufacturerElement != null)
        {
            List<LibraryInformation> libraryInfoList = manufacturerElement
                    .getLibraryInfoList();
            for (LibraryInformation libInfo : libraryInfoList)
            {
                tEList.addAll(libInfo.getFunctionList());
            }
        }
        return tEList;
    }

    public List<FunctionElement> getFunctionElements() throws LibraryException
    {
        buidLibraryComponents();

        List<FunctionElement> functionList = new ArrayList<FunctionElement>();
        if (manufacturerElement != null)
        {
            List<LibraryInformation> libraryInfoList = manufacturerElement
                    .getLibraryInfoList();
            for (LibraryInformation libInformation : libraryInfoList)
            {
                List<FunctionElement> funcList = libInformation
                        .getFunctionList();
                for (FunctionElement function : funcList)
                {
                    // Merge the groups of functions already collected
                    if (functionList.contains(function))
                    {
                        int index = functionList.indexOf(function);
                        FunctionElement existingfunction = functionList
                                .get(index);

                        existingfunction.addAllToGroupList(function
                                .getGroupList());
                    }
                    else
                    {
                        functionList.add(function);

                    }
                }
            }
        }
        return functionList;
    }

    private void setLibraryDescription(LibraryInformation libInformation,
            Manufacturer manufacturer)
    {
        // The description is read from the manufacturer's information, using the manufacturer's
        // own language.
        String librayDescription = ManufacturerModelUtil.getInformation(
                manufacturer.getLanguage(), manufacturer.getInformation());
        libInformation.setDescription(librayDescription);

    }
}
