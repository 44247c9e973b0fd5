package com.dravera.ie.pascal.library.ui.util;

import com.dravera.ie.pascal.library.Device;
import com.dravera.ie.pascal.library.DeviceLibrary;
import com.dravera.ie.pascal.library.Language;
import com.dravera.ie.pascal.library.exception.LibraryException;
import com.dravera.ie.pascal.library.service.ElementType;
import com.dravera.ie.pascal.library.service.ILibraryService;
import com.dravera.ie.pascal.library.ui.core.LibraryViewManager;
import com.dravera.ie.pascal.library.ui.models.dialogs.Manufacturer;
import com.dravera.ie.pascal.library.ui.models.view.DeviceSetElement;
import com.dravera.ie.pascal.library.ui.models.view.LibraryElement;
import com.dravera.ie.pascal.library.ui.models.view.LibraryInformation;
import com.dravera.ie.pascal.library.ui.models.view.PartNumber;
import com.dravera.ie.pascal.library.util.DeviceModelUtil;

import java.util.List;

import org.eclipse.core.runtime.Assert;
import org.eclipse.emf.common.util.BasicEList;
import org.eclipse.emf.common.util.EList;

/**
 * This class provides the necessary utilities for {@link LibraryElement}
 * such as checking whether 2 library elements are the same, finding out other
 * devices in the library from the current one etc.<br>
 *
 *         {@link LibraryElement}のために，2つのライブラリ要素が同じか否かを調べ，
 *         今の1つよりライブラリ内の他デバイスを見つけるなどの
 *         必要なユーティリティーを用意してあります．
 *
 */
public class LibraryElementUtil {

    /**
     * Checks whether the 2 given library elements are same or not. This checks
     * by comparing if the name, version and the manufacturers name are same
     *
     * ２つのライブラリ要素が同じか否かをチェックする．名前，バージョン，ライブラリ製作会社名でに一致
     * することをチェックします．
     *
     * @param libraryInfoOne　ライブラリ要素1 the first library element
     * @param libraryInfoTwo　ライブラリ要素2 the second library element
     *
     * @return 一致する場合True True if two libraries are same else False
     *         一致しない場合False
     */
    public static boolean isSameLibrary(LibraryElement libraryInfoOne, LibraryElement libraryInfoTwo) {
        // Check if elements are same
        if (libraryInfoOne == libraryInfoTwo) {
            // Identical references match at once, so a null compared with itself returns true
            // without any field access.
            return true;
        } else if (getLibraryName(libraryInfoOne).equals(getLibraryName(libraryInfoTwo))
                && libraryInfoOne.getLibraryVersion().equals(libraryInfoTwo.getLibraryVersion())
                && libraryInfoOne.getManufacturerName().equals(libraryInfoTwo.getManufacturerName())) {
            return true;
        }
        return false;
    }

    /**
     * ライブラリ要素の名前とマニファクトラー名と同じ場合，true, それ以外の場合はfalseを返します．
     * Checks if the library information and the the manufactuerer is same
     *
     * @param libraryElement  ライブラリ要素
     * @param manufacturer the manufacturer　ライブラリ要素の製作会社
     * @return 製作会社が同じ場合True returns true if manufacturer are same else false
     */
    public static boolean isSameLibrary(LibraryElement libraryElement, Manufacturer manufacturer) {
        // The library name is matched against the manufacturer's database file name, so both sides
        // must use the same naming form.
        if (libraryElement.getManufacturerName().equals(manufacturer.getManufacturerName())
                && getLibraryName(libraryElement).equals(manufacturer.getDbFileName())
                && libraryElement.getLibraryVersion().equals(manufacturer.getVersion())) {
            // All three fields must be equal, and each comparison is case sensitive.
            return true;
        }
        return false;
    }

    /**
     * Finds the library name for the library element
     *
     * ライブラリエレメントのためのライブラリ名を見つけます
     *
     * @param libraryElement　ライブラリ要素   the library Element
     * @return ライブラリ名　the library name
     */
    private static String getLibraryName(LibraryElement libraryElement) {
        String libraryName;
        if (libraryElement instanceof LibraryInformation) {
            // The return value of getName is discarded, so LibraryInformation and every other
            // element both resolve through getLibraryName below.
            libraryElement.getName();
        }
        libraryName = libraryElement.getLibraryName();
        return libraryName;
    }

    /**
     * Method for getting other devices in the library from the current device,
     * it gets the device set from the library and it checks if the current device
     * is equal to it else it adds it to the list and this is returned
     *
     * @param deviceLibrary　デバイスライブラリ　the device library
     * @param currentDeviceName 現在のデバイス名 the name of the current device
     * @return ライブラリ内の他のデバイスのリスト　list of other devices in library
     *
     */
    public static EList<Device> getOtherDevicesFromLibrary(DeviceLibrary deviceLibrary, String currentDeviceName) {
        // A new list is returned every time, so callers may change it without touching the library
        // model.
        EList<Device> otherDevices = new BasicEList<Device>();
        com.dravera.ie.pascal.library.DeviceSet deviceSet = deviceLibrary.getManufacturer().getDevices();
        String deviceName;
        for (Device device : deviceSet.getDevice()) {
            // Names are resolved in the manufacturer's language before comparing, so the current
            // name must be given in that same resolved form.
            deviceName = DeviceModelUtil.getDeviceName(deviceLibrary.getManufacturer().getLanguage(), device.getName());
            // The match ignores case, so every device whose name differs only in case is also left
            // out of the result.
            if (!deviceName.equalsIgnoreCase(currentDeviceName)) {
                otherDevices.add(device);
            }
        }
        return otherDevices;
    }

    /**
     * Gets the devices from the device set. Gets the library using the name,
     * version and the manufacturer of the library, then collects all the
     * devices in the library whose name is the same as the given name
     *
     * @param manufacturerName the name of the manufacturer 製作会社名
     * @param libraryName the name of the library ライブラリ名
     * @param version the version of the library
     * @param currentName the name of the current device
     * @return devices having the same name as the current one
     *            現在のものと同じ名前を持つデバイス
     *
     */
    public static EList<Device> getDevicesFromDeviceSet(String manufacturerName, String libraryName, String version, String currentName) {
        EList<Device> currentDevices = new BasicEList<Device>();
        try {
            ILibraryService libraryService = LibraryViewManager.getInstance().getLibraryService();
            // The last argument is null because a whole library is requested rather than a single
            // device.
            Object library = libraryService.getLibraryElement(manufacturerName, libraryName, version, ElementType.LIBRARY, null);
            // A missing library fails this assertion instead of producing an empty list, since
            // only LibraryException is caught below.
            Assert.isNotNull(library, "Library is null");
            Assert.isTrue(library instanceof DeviceLibrary);
            DeviceLibrary deviceLibrary = (DeviceLibrary) library;
            com.dravera.ie.pascal.library.DeviceSet deviceSet = deviceLibrary.getManufacturer().getDevices();
            Language language = deviceLibrary.getManufacturer().getLanguage();

            Assert.isNotNull(deviceSet);
            String deviceName;
            for (Device device : deviceSet.getDevice()) {
                deviceName = DeviceModelUtil.getDeviceName(language, device.getName());
                // Several devices can share a name, so every match is collected, not just the
                // first.
                if (deviceName.equalsIgnoreCase(currentName)) {
                    currentDevices.add(device);
                }
            }
        } catch (LibraryException e) {
            // A lookup failure is only printed, and the caller receives an empty list that looks
            // the same as having no matches.
            e.printStackTrace();
        }
        return currentDevices;
    }

    /**
     * This method returns the device that matches the device id in the library
     * given by manufacturer name, library name and version
     *
     * @param manufacturerName the manufacturer name マニュファクチャラー名
     * @param libraryName name of the library ライブラリ名
     * @param version the version of the library
     * @param deviceID device ID 装置ID
     * @return the device that matches the device id 装置, or null
     *
     */
    public static Device getDevice(String manufacturerName, String libraryName, String version, String deviceID) {
        Device device = null;

        try {
            ILibraryService libraryService = LibraryViewManager.getInstance().getLibraryService();
            // If the lookup returns anything other than a Device, including null, the method
            // returns null.
            Object deviceObject = libraryService.getLibraryElement(manufacturerName, libraryName, version, ElementType.DEVICE, deviceID);
            if (deviceObject instanceof Device) {
                device = (Device) deviceObject;
            }
        } catch (LibraryException exc) {
            // A lookup failure also returns null, so callers cannot tell it apart from a device
            // that was not found.
            exc.printStackTrace();
        }
        return device;
    }

    /**
     * Helper method to find if the deviceSetElement exists or not in the given
     * list デバイスセット要素が与えられたリストに存在するかを見つけるヘルパー方法
     *
     * @param deviceSetElement  装置要素　the device set element
     * @param existingList a list　リスト
     *
     * @return the corresponding deviceSetElement対応する装置要素 or NULL
     */
    public static DeviceSetElement getDeviceSet(DeviceSetElement deviceSetElement, List<DeviceSetElement> existingList) {
        if (deviceSetElement != null && existingList != null && !existingList.isEmpty()) {
            for (DeviceSetElement existingDS : existingList) {
                // checks using the equals method.
                if (deviceSetElement.equals(existingDS)) {
                    return existingDS;
                }
            }
        }
        // Also returned for a null element, a null list or an empty list.
        return null;
    }

    /**
     * Helper method to find if the partNumber Element exists or not in the list
     * パート番号要素がリストに存在するかを見つけるヘルパー方法
     *
     * @param partNumberElement PartNumber要素
     * @param existingList a list　リスト
     * @return the corresponding PartNumberElement or NULL それに対応するPartNumberElement
     */
    public static PartNumber getPartNumber(PartNumber partNumberElement, List<PartNumber> existingList) {
        if (partNumberElement != null && existingList != null && !existingList.isEmpty()) {
            for (PartNumber existingPN : existingList) {
                // The first PartNumber that is equal by equals wins, and later duplicates are
                // never reached.
                if (partNumberElement.equals(existingPN)) {
                    return existingPN;
                }
            }
        }
        return null;
    }

}
