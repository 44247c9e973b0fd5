/*
 * Builds the lines of the online info text at construction, in a fixed order. First come the
 * current date and time, then the configuration print buffer of the application's project. Twelve
 * hardware lines follow, then one line per error stack entry. Hardware lines read label : value,
 * with each label looked up as a resource string. Callers read the lines by index or take the
 * whole Vector through getData.
 */
package com.dravera.ie.iec.gui.online.saveonlinedata;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.IErrorStackRow;
import com.dravera.ie.iec.gui.middletiermodel.IHardwareInfo;
import com.dravera.ie.iec.gui.online.errorstack.ErrorStack;

import java.io.Serializable;
import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.Vector;

/*
 *  Gets the online info, which is displayed in the Online Info dialog
 */
class OnlineValues 
{
    /**
     * Filled only by the constructor; with an empty error stack it holds 14 lines: the date, the
     * configuration and 12 hardware lines.
     */
    private Vector _lines = new Vector();
    private List _esItems;

    public OnlineValues()
    {
       // The call order sets the line order of the saved output.
       addDateInfo();
       addConfigData();
       addHardwareInfo();
       addErrorStackData();  
    }

    public int getSize()
    {
        return _lines.size();
    }

    public Object getElementAt(int ix)
    {
        return _lines.get(ix);
    }

    /**
    * Adds the current system date and time.
    */
    private void addDateInfo()
    {
        long timeInMillis = System.currentTimeMillis();
        Date date = new Date(timeInMillis);
        // Uses the default locale's date and time style, so the layout of this line depends on the
        // platform locale.
        String dateAndTime = DateFormat.getDateTimeInstance().format(date);
        _lines.add(dateAndTime);
    }

    /**
    * Adds the PSS configuration info.
    **/
    private void addConfigData()
    {
        Application application = Application.instance();
        String pssBffer = application.getProject().GetPssConfigPrintBuffer();
        // The whole buffer is stored as one element, whatever line breaks it contains.
        _lines.add(pssBffer);
    }

    /**
    * Adds the hardware information shown in the Online Info dialog.
    **/
    private void addHardwareInfo()
    {
        IHardwareInfo hwInfo = Application.instance().getApp().GetPssInstance().GetHardwareInfo();
        // Four lines each for memory, version and basic data, in this order.
        addMemoryData(hwInfo);
        addVersionData(hwInfo);
        addBasicData(hwInfo);
    }

    public void addMemoryData(IHardwareInfo hwInfo)
    {
        String headerBody = getResString("PG_PSS_HW_INFO_FS_MEM");
        // Joins the resource label and the value with " : ", so a label Size with a value of 512
        // gives Size : 512.
        String fsMem = headerBody + " : " + String.valueOf(hwInfo.getFSMemoryType());
        _lines.add(fsMem);

        headerBody = getResString("PG_PSS_HW_INFO_FS_SIZE");
        fsMem = headerBody + " : " + String.valueOf(hwInfo.getFSMemorySize());
        _lines.add(fsMem);

        headerBody = getResString("PG_PSS_HW_INFO_ST_MEM");
        fsMem = headerBody + " : " + String.valueOf(hwInfo.getSTMemoryType());
        _lines.add(fsMem);

        headerBody = getResString("PG_PSS_HW_INFO_ST_SIZE");
        fsMem = headerBody + " : " + String.valueOf(hwInfo.getSTMemorySize());
        _lines.add(fsMem);
    }

    public void addVersionData(IHardwareInfo hwInfo)
    {
        String headerTemp,headerBody = getResString("PG_PSS_HW_INFO_TYPE");
        headerTemp = headerBody + " : " + String.valueOf(hwInfo.getSysType());
        _lines.add(headerTemp);

        headerBody = getResString("PG_PSS_HW_INFO_VER");
        headerTemp = headerBody + " : " + String.valueOf(hwInfo.getHardwareVersion());
        _lines.add(headerTemp);

        headerBody = getResString("PG_PSS_HW_INFO_FS_VER");
        headerTemp = headerBody + " : " + String.valueOf(hwInfo.getFSSoftwareVersion());
        _lines.add(headerTemp);

        headerBody = getResString("PG_PSS_HW_INFO_ST_VER");
        headerTemp = headerBody + " : " + String.valueOf(hwInfo.getSTSoftwareVersion());
        _lines.add(headerTemp);
    }

    public void addBasicData(IHardwareInfo hwInfo)
    {
        String headerTemp,headerBody = getResString("PG_PSS_HW_INFO_FS_SCAN");
        headerTemp = headerBody + " : " + String.valueOf(hwInfo.getMinScantime());
        _lines.add(headerTemp);

        headerBody = getResString("PG_PSS_HW_INFO_READ");
        headerTemp = headerBody + " : " + String.valueOf(hwInfo.getReadAttemptsFS());
        _lines.add(headerTemp);

        headerBody = getResString("PG_PSS_HW_INFO_FS_RUN");
        headerTemp = headerBody + " : " + String.valueOf(hwInfo.getMaxProgramRuntimeFS());
        _lines.add(headerTemp);

        headerBody = getResString("PG_PSS_HW_INFO_ST_RUN");
        headerTemp = headerBody + " : " + String.valueOf(hwInfo.getMaxProgramRuntimeST());
        _lines.add(headerTemp);
    }

    private String getResString(String str)
    {
        return PilzResourceManager.instance().getResourceString(str);
    }

    private void addErrorStackData()
    {
        _esItems = ErrorStack.get().getErrorStack();
        // Each row becomes one line of seven fields, separated first by two spaces and then by
        // three; a null field appears as the text null through string concatenation.
        for (int i = 0; i < _esItems.size(); i++)
        {
            IErrorStackRow row = (IErrorStackRow) _esItems.get(i);
            String timeStamp  = row.getTimeStamp();
            String priority   = row.getPriority();
            String range      = row.getRange();
            String errorText  = row.getErrorText();
            String deviceName = row.getDeviceName();
            String equipID    = row.getEquipID();
            String parameter  = row.getParameter();
            String txt = timeStamp + "  " + priority + "   " + range + "   " + errorText
                            + "   " + deviceName + "   " + equipID + "   " + parameter;
            _lines.add(txt);
        }
    }

    public Vector getData()
    {
       // Returns the internal Vector itself, so changes made by a caller show up in later reads.
       return _lines;
    }

    /**
     * Adds Serializable to IErrorStackRow without members of its own.
     */
    class ErrorStackRow extends IErrorStackRow implements Serializable
    {
        public ErrorStackRow()
        {
        }
    }
}
