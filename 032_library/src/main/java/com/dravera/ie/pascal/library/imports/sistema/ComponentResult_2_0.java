/*
 * Builds the Device for one component read by the SISTEMA 2.0 converter, setting part number, a
 * versioned identifier, revision, localized name and description and a placeholder group. The raw
 * id, the category and two DeterminationType values from PAScalLibFromSISTEMA_2_0 are kept next to
 * it.
 */
package com.dravera.ie.pascal.library.imports.sistema;

import com.dravera.ie.pascal.library.Device;
import com.dravera.ie.pascal.library.Language;
import com.dravera.ie.pascal.library.common.resources.LibraryMessages;
import com.dravera.ie.pascal.library.util.DeviceModelUtil;

public class ComponentResult_2_0
{
    private Device device = null;
    PAScalLibFromSISTEMA_2_0.DeterminationType mttfdDet = PAScalLibFromSISTEMA_2_0.DeterminationType.detDirect; //specifies how the mttfd value was determined by the user
    PAScalLibFromSISTEMA_2_0.DeterminationType dcDet = PAScalLibFromSISTEMA_2_0.DeterminationType.detDirect;
    protected static String DEFAULT_VERSION = "1.0.0";
    String id = null;
    private int category = -1;
    
    public ComponentResult_2_0(String id, String name, String description, String partNumber, String revision, final Language language, int category)
    {
        this.id = id;
        device = DeviceModelUtil.createDevice();
        device.setArchive(false);
        // Runs before the id gets its version suffix, so a missing part number falls back to the
        // plain id: id "X7" with an empty part number yields part number "X7" and identifier "X7
        // V1.0.0".
        setPartNumber(device, partNumber, id);
        id += " V" + DEFAULT_VERSION;
        device.setIdentifier(id);
        device.setRevision(revision);
        DeviceModelUtil.setName(language, device, name);
        DeviceModelUtil.setDescription(language, device, description);
        DeviceModelUtil.setGroup(language, device, LibraryMessages.Sistema_Undefined);
        this.category = category;
    }

    private void setPartNumber(Device device, String partNumber, String identifier)
    {
        // Null and empty count the same; with both part number and id missing, the part number
        // becomes the Sistema_Undefined message.
        if(partNumber == null || partNumber.isEmpty())
        {
            if(identifier == null || identifier.isEmpty())
            {
                device.setPartNumber(LibraryMessages.Sistema_Undefined);
            }
            else
            {
                device.setPartNumber(identifier);
            }
        }
        else
        {
            device.setPartNumber(partNumber);
        }
    }

    public Device getDevice()
    {
        return device;
    }

    public int getCategory()
    {
        return category;
    }
}
