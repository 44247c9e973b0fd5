/*
 * Text field whose text and device location are read from the object of the view that owns its
 * parent panel, provided the field sits directly in a DeviceNameEquipmentIdPanel.
 */
package com.dravera.ie.iec.gui.diagnostics.diagnosticeditor;

import com.dravera.ie.iec.gui.diagnostics.facade.IDeviceLocation;
import com.dravera.ie.iec.gui.projectlanguage.IProjectTextComponent;
import com.dravera.ie.swing.gui.framework.standard.Pilz_TextField;

/**
 * {@link com.dravera.ie.swing.gui.framework.standard.Pilz_TextField
 * Pilz_TextField} for Equipment.
 */
public class DiagnosticEquipmentLocationField extends Pilz_TextField implements IProjectTextComponent
{
    /**
     * Equipment
     */
    private IDeviceLocation _deviceLocn;

    /**
     * Pilz_TextField without label.
     */
    public DiagnosticEquipmentLocationField()
    {
        super();
    }
    
    public DiagnosticEquipmentLocationField(int columns, String id, String tableId)
    {
        super(columns, id, tableId);
    }

    public DiagnosticEquipmentLocationField(int labellayout, int columns, String id, String tableId)
    {
        super(labellayout, columns, id, tableId);
    }
        
    public String getPrimaryText()
    {
        // Outside such a panel there is no object to ask, so the primary text falls back to an
        // empty string. The cast assumes the view's object is an IDeviceLocation.
        if (this.getParent() instanceof DeviceNameEquipmentIdPanel)
        {           
            return ((IDeviceLocation)((DeviceNameEquipmentIdPanel) this.getParent()).getParentView().getPvisObject()).getLocationDescription();
        }
        return ""; //$NON-NLS-1$
    }

    public boolean isDiagnosticComponent()
    {
        return true;
    }
    
    public IDeviceLocation getDeviceLocation()
    {
    	// Same lookup as getPrimaryText, but a field outside such a panel yields null, so callers
    	// must check for it.
    	if (this.getParent() instanceof DeviceNameEquipmentIdPanel)
        {
    		IDeviceLocation deviceLocation;

            deviceLocation = (IDeviceLocation)((DeviceNameEquipmentIdPanel) this.getParent()).getParentView().getPvisObject();

            return deviceLocation;
        }

    	return null;
    }
}
