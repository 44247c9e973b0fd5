package com.dravera.ie.iec.gui.online.errorstack;

import com.dravera.ie.iec.gui.common.TableUtility;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.pg2002guiapp.PGApplicationDefaults;
import com.dravera.ie.swing.gui.generictablemerge.ColumnDefinition;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;

import javax.swing.JTable;
import javax.swing.table.TableColumnModel;

/**
 * Table displaying the remedy information of an error.
 *
 */
   
public class RemedyInformationTable extends JTable implements FocusListener
{
    
    private RemedyInformationModel _model;
    private RemedyInformationDialog _dialog;
    
    
    /** 
     * Utility class for setting up TableColumn editors.
     */
    private TableUtility tableUtil;
    /**
     * Sets up the six columns; only the action text column uses ErrorTextRenderer, so only its
     * text wraps and resizes rows.
     */
    public RemedyInformationTable(RemedyInformationDialog dialog, RemedyInformationModel model)
    {
        super(model);
        tableUtil = new TableUtility (this);
        _dialog = dialog;
        setFont(PGApplicationDefaults.getSoleInstance().getDefaultTextFont());
        _model = model;
       
        // create the number column
        ColumnDefinition numberColumn = new ColumnDefinition(getResStr("REMEDY_INFORMATION_TABLE_NO_COLUMN"),20);
        
        // create the actiontext column
        ErrorTextRenderer actiontextRenderer = new ErrorTextRenderer();
        ColumnDefinition actionTextColumn = new ColumnDefinition(getResStr("REMEDY_INFORMATION_TABLE_ACTIONTEXT_COLUMN"), 20);
        
        // create the responsibility column
        ColumnDefinition responsibilityColumn = new ColumnDefinition(getResStr("REMEDY_INFORMATION_TABLE_RESPONSIBILITY_COLUMN"), 20);   
        
        // create the location column
        ColumnDefinition locationColumn = new ColumnDefinition(getResStr("REMEDY_INFORMATION_TABLE_LOCATION_COLUMN"), 10);
        
        // create the device name column
        ColumnDefinition deviceNameColumn = new ColumnDefinition(getResStr("REMEDY_INFORMATION_TABLE_DEVICENAME_COLUMN"), 10);
        
        // create the equipment id column
        ColumnDefinition equipmentIdColumn = new ColumnDefinition(getResStr("REMEDY_INFORMATION_TABLE_EQUIPMENTID_COLUMN"), 10);
        
         // create number column editor
         tableUtil.setupStringEditor(numberColumn, null, null, true, RemedyInformationModel.NumberId);
                  
         // create  action text column  editor
         tableUtil.setupColumnAt(actionTextColumn, null, actiontextRenderer,  RemedyInformationModel.ActionTextId);
         
         // create responsibility column editor
         tableUtil.setupStringEditor(responsibilityColumn, null, null, true, RemedyInformationModel.ResponsibilityId); 
         
         // create location column editor
         tableUtil.setupStringEditor(locationColumn, null, null, true,  RemedyInformationModel.LocationId); 
         
         // create device name column editor
         tableUtil.setupStringEditor(deviceNameColumn, null, null, true, RemedyInformationModel.DeviceNameId);
         
         // create equipment id column editor
         tableUtil.setupStringEditor(equipmentIdColumn, null, null, true, RemedyInformationModel.EquipentId);
         
         TableColumnModel tableColModel = getColumnModel();
         // Preferred widths total 1600 px, wider than the 550 px content area, so the scroll pane
         // scrolls horizontally.
         tableColModel.getColumn(RemedyInformationModel.NumberId).setPreferredWidth(100);
         tableColModel.getColumn(RemedyInformationModel.ActionTextId).setPreferredWidth(650);
         tableColModel.getColumn(RemedyInformationModel.ResponsibilityId).setPreferredWidth(250);
         tableColModel.getColumn(RemedyInformationModel.LocationId).setPreferredWidth(200);
         tableColModel.getColumn(RemedyInformationModel.DeviceNameId).setPreferredWidth(200);
         tableColModel.getColumn(RemedyInformationModel.EquipentId).setPreferredWidth(200);
         
        // Font and colour are set again after the column setup so they apply to the table as
        // finally configured.
        this.setFont(PGApplicationDefaults.getSoleInstance().getDefaultTextFont());     
        this.setForeground(PGApplicationDefaults.getSoleInstance().getFontColor());
        this.addFocusListener(this);
        
     }
    
    /**
     * FocusListener Interface Function. This function is called when the table loses
     * focus and clears the selection unless the focus loss is temporary.
     * @param fe the focus event
     */
    public void focusLost(FocusEvent fe)
    {
        // Temporary loss such as opening a menu keeps the selection; moving focus elsewhere clears
        // it.
        if (!fe.isTemporary())
        {
            this.clearSelection();
        }
    } 
    
    /**
     * get messages from ResUtils class
     * @return String 
     */
    public String getResStr(String key)
    {
        return ResUtils.getResString(key);
    }
  
    public void focusGained(FocusEvent fe){}
    
    /**
     * Escape closes the dialog and consumes the event; returning false reports that it was not
     * dispatched.
     */
    public boolean dispatchKeyEvent(KeyEvent ke)
    {
        if (ke.getKeyCode() == KeyEvent.VK_ESCAPE)
        {
            _dialog.processCancelAction();
            ke.consume();
        }
        return false;
    }

    
}  // RemedyInformationTable
