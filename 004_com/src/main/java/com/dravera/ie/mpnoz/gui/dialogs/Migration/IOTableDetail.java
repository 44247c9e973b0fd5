package com.dravera.ie.mpnoz.gui.dialogs.Migration;

import com.dravera.ie.mpnoz.middleware.migration.DefaultIoPoint;

/**
 * A table row holding an IO together with its messages and selection state.
 * 
 *
 */
public class IOTableDetail
{
    /**
     * The IO shown in this row.  
     */
    private DefaultIoPoint io;
    
    /**
     * The error message for this IO, empty if there is none.
     */
    private String errorMessage;
    
    /**
     * The warning message for this IO, empty if there is none.
     */
    private String warningMessage;
    
    /**
     * If the IO is selected.
     */
    private boolean isSelected;
    
    /**
     * The row index of the IO in the table.
     */
    private int rowIndex;
    
    public IOTableDetail(int rowIndex, DefaultIoPoint io)
    {
        this.io = io;
        // Messages start as empty strings rather than null, so callers can test them with
        // isEmpty() directly.
        this.errorMessage = "";
        this.warningMessage = "";
        this.rowIndex = rowIndex;
        isSelected = false;
    }

    public DefaultIoPoint getIO()
    {
        return io;
    }

    public void setIO(DefaultIoPoint io)
    {
        this.io = io;
    }

    public String getErrorMessage()
    {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage)
    {
        this.errorMessage = errorMessage;
    }
    
    public void setWarningMessage(String warningMessage)
    {
        this.warningMessage = warningMessage;
    }
    
    public String getWarningMessage()
    {
        return warningMessage;
    }

    public void setRowIndex(int rowIndex)
    {
        this.rowIndex = rowIndex;
    }

    public int getRowIndex()
    {
        return rowIndex;
    }

    public boolean isSelected()
    {
        return isSelected;
    }

    public void setSelected(boolean isSelected)
    {
        this.isSelected = isSelected;
    }


    @Override
    public String toString()
    {
        // With an equipment id the text is "io.equipId", for example IO "I1" with id "3" gives
        // "I1.3"; otherwise only the IO is shown. A null equipment id throws here.
        if (!io.getEquipId().isEmpty()) { return io.getIo() + "." + io.getEquipId();}

        return io.getIo();
    } 
}
