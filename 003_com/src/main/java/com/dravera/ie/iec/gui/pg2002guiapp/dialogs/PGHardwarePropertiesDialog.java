/*
 * Shows hardware details of the PSS held by Application in a dialog with two tabs: CPU and runtime
 * figures on the first, and a read-only slot/module table on the second. createInputPane reads the
 * hardware info once into _info and _pss, and every later builder reads from those fields. It must
 * call initialiseLabels before createRuntime, and createCPUInfo (which fills _CPULabel) before
 * createRuntime, because HardWarePanel sizes its label column from the CPU labels. The text of
 * each label array is set before the arrays are measured, and the measured widths and heights are
 * then fed into TableLayout grids. The table model, renderer, tab listener and OK listener are
 * inner classes that read the dialog's fields directly.
 */
package com.dravera.ie.iec.gui.pg2002guiapp.dialogs;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.iec.gui.common.PGTabbedPane;
import com.dravera.ie.iec.gui.common.Pilz_Label;
import com.dravera.ie.iec.gui.common.TableUtility;
import com.dravera.ie.iec.gui.common.resources.IPGModelToViewMessageMap;
import com.dravera.ie.iec.gui.common.resources.ResUtils;
import com.dravera.ie.iec.gui.facade.Application;
import com.dravera.ie.iec.gui.middletiermodel.IHardwareInfo;
import com.dravera.ie.iec.gui.middletiermodel.IPSS;
import com.dravera.ie.iec.gui.pg2002guiapp.PGMainFrame;
import com.dravera.ie.swing.gui.BaseDialog;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JButton;
import com.dravera.ie.swing.gui.framework.standard.Pilz_JTextArea;
import com.dravera.ie.swing.gui.generictablemerge.ColumnDefinition;
import com.dravera.ie.swing.gui.generictablemerge.IPilzTableModelRow;
import com.dravera.ie.swing.gui.generictablemerge.PilzStringCellData;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

import layout.TableLayout;

public class PGHardwarePropertiesDialog extends BaseDialog
{
    /**
     * Hardware snapshot from the PSS; it is assigned only in createInputPane and stays null when
     * the PSS reports none, which both the constructor and createInputPane check.
     */
    private IHardwareInfo _info;
    private IPSS _pss;    
    /**
     * Runtime rows: index 0 is minimum scan time, 1 read attempts, 2 and 3 the FS and ST maximum
     * program runtimes, matched by index to _lValue.
     */
    private JLabel[] _lLabel;
    private JLabel[] _lValue;
    /**
     * CPU rows, parallel to _CPUValue by index; indices 1 to 3 (module version, part and serial
     * number) are only placed and filled for an extended CPU3.
     */
    private JLabel[] _CPULabel;
    private JLabel[] _CPUValue;    
    private double    _labelLength;
    private double    _valueLength;
    private Pilz_JTextArea textArea;
    private JScrollPane scrollPane;
    private JTable table;
    private Pilz_JButton _okBtn;
    private PGTabbedPane _tabPane;
    Object[][] dataForCPU3;
    Object[][] data;
    String helpLoc;
   
    /**
     * Tab indices must match the order of the addTab calls in createInputPane, because
     * setMnemonicAt and TabChangeListener address tabs by these positions.
     */
    final int BASICTAB = 0;
    final int REGISTRYTAB = 1;
    public PGHardwarePropertiesDialog()
    {        
        super( ( PGMainFrame ) PGMainFrame.instance(),
                     PilzResourceManager.instance().getResourceString( "PG_PSS_HW_INFO_TITLE" ), 
                     (short) 4,
                     true, PilzResourceManager.instance().getResourceString("HELPTAG_DIA_PSSHARDWARE_INFORMATION", false),ResUtils.getHelpLocation());
                 
        // pack must come before center, since center reads the packed size; before pack the size
        // would be zero and the dialog would be placed at the screen's middle point by its corner.
        pack();
        center();
        // _info is assigned only in createInputPane, so the dialog is shown only when that ran and
        // hardware info was found; otherwise it is built but never displayed.
        if (_info !=null)
        	show();  
        
    }

    public Component createInputPane()
    {    
        // The hardware info is fetched once here and everything else in the dialog reads this
        // snapshot; reopening the dialog is the only way to see newer values.
        _info = Application.instance().getPss().GetHardwareInfo();
        this._pss = Application.instance().getPss();
       
        JPanel masterPanel = new JPanel(new BorderLayout());
        // With no hardware info an empty panel is returned, so none of the builders below, which
        // all dereference _info, ever run.
        if (_info == null)
            return masterPanel;
        
               
        initialiseLabels();                          
        // The label arrays must exist before they are measured, hence initialiseLabels first.
        setMaximumLabelSize();
        setMaximumValueSize();   
        // createCPUInfo must run before createRuntime: HardWarePanel reads getMaximumCPULabelSize,
        // which walks _CPULabel, created only inside createCPUInfo.
        JPanel cPUPanel  = createCPUInfo();
        JPanel runtimePanel = createRuntime();
       
        /* hardware tab pane */       
        JPanel basicPanel = new JPanel();
        // Outer columns and rows are 6-pixel margins; the two content rows take the preferred
        // heights of the CPU and runtime panels so neither is squeezed.
        double basicSup [][] = {{6 , TableLayout.FILL, 6},//column 
                           {6 , cPUPanel.getPreferredSize().height, 6, runtimePanel.getPreferredSize().height, 6 }};//row
               
       
        basicPanel.setLayout( new TableLayout(basicSup));
        if (_info!=null)
        {
	        basicPanel.add(cPUPanel , "1,1");
	        basicPanel.add(createRuntime() , "1,3");
        }
        
       
        /* card tab pane */

        JPanel cardPanel = new JPanel();
        // The single content row is the sum of the two panel heights on the basic tab, which keeps
        // the registry tab roughly as tall as the basic tab.
        double sup [][] = {{6 , TableLayout.FILL, 6},//column 
                           {6 , cPUPanel.getPreferredSize().height+runtimePanel.getPreferredSize().height, 6}};//row      
       
        cardPanel.setLayout( new TableLayout(sup));
        cardPanel.add(createList() , "1,1");        
        _tabPane = new PGTabbedPane("","");
        // The listener is added before the tabs so the help tag is also set when the first tab is
        // added and becomes selected.
        _tabPane.addChangeListener(new TabChangeListener());
        
        _tabPane.addTab(getResStr("CMD_NAME_TAB_BASIC_SETTINGS"), basicPanel);
        _tabPane.setMnemonicAt(BASICTAB, ResUtils.getResChar("CMD_MNEMONIC_TAB_BASIC_SETTINGS"));
      
        _tabPane.addTab(getResStr("CMD_NAME_TAB_REGISTRY"),cardPanel);
        _tabPane.setMnemonicAt(REGISTRYTAB, ResUtils.getResChar("CMD_MNEMONIC_TAB_REGISTRY"));  
        
     
      
        masterPanel.add(_tabPane, BorderLayout.CENTER);
            
	    return masterPanel;
    }       
 
   
    private void initialiseLabels() {        
        // Four runtime rows; the values start empty and are filled by setRuntimeValues inside
        // createRuntime.
        _lLabel = new Pilz_Label[4];
        _lValue = new Pilz_Label[4];    
        
       _lLabel[0] = new Pilz_Label(getResStr("PG_PSS_HW_INFO_FS_SCAN"));
       _lValue[0] = new Pilz_Label ("");
       _lLabel[1] = new Pilz_Label(getResStr("PG_PSS_HW_INFO_READ"));
       _lValue[1] = new Pilz_Label ("");
       _lLabel[2] = new Pilz_Label(getResStr("PG_PSS_HW_INFO_FS_RUN"));
       _lValue[2] = new Pilz_Label ("");
       _lLabel[3] = new Pilz_Label(getResStr("PG_PSS_HW_INFO_ST_RUN"));
       _lValue[3] = new Pilz_Label ("");      
    }
    
    private void initialiseCpuInfo()
    {     
        // Ten CPU rows created with empty values; setValues fills them and createCPUInfo decides
        // which of them are placed.
        _CPULabel = new JLabel[10];
        _CPUValue = new JLabel[10];
        
        _CPULabel[0] = new Pilz_Label(getResStr("PG_PSS_HW_INFO_TYPE"));
        _CPUValue[0] = new  Pilz_Label(""); 
         
        _CPULabel[1] = new Pilz_Label(getResStr("PG_PSS_HW_MODULE_VER"));
        _CPUValue[1] = new Pilz_Label(""); 
         
        _CPULabel[2] = new Pilz_Label(getResStr("PG_PSS_HW_INFO_PART_NUM"));
        _CPUValue[2] = new Pilz_Label(""); 
            
        _CPULabel[3] = new Pilz_Label(getResStr("PG_PSS_HW_INFO_SER_NUM")); 
        _CPUValue[3] = new Pilz_Label(""); 
         
        _CPULabel[4] = new Pilz_Label(getResStr("PG_PSS_HW_INFO_VER")); 
        _CPUValue[4] = new Pilz_Label(""); 
         
        _CPULabel[5] = new Pilz_Label (getResStr("PG_PSS_HW_INFO_FS_VER"));        
        _CPUValue[5] = new Pilz_Label(""); 
        
        _CPULabel[6] = new Pilz_Label(getResStr("PG_PSS_HW_INFO_ST_VER"));
        _CPUValue[6] = new Pilz_Label(""); 
         
        _CPULabel[7] = new Pilz_Label(getResStr("PG_PSS_HW_INFO_SBUS_INTERFACE")); 
        _CPUValue[7] = new Pilz_Label(""); 
         
        _CPULabel[8] = new Pilz_Label(getResStr("PG_PSS_HW_INFO_FS_MEM")); 
        _CPUValue[8] = new Pilz_Label(""); 
        
        _CPULabel[9] = new Pilz_Label(getResStr("PG_PSS_HW_INFO_ST_MEM")); 
        _CPUValue[9] = new Pilz_Label("");         
          
    }
    

    public void processHelpAction() {
        launchHelp();
    }

    /**
     * Returns the widest preferred width among the CPU labels, or 0 for an empty array; the result
     * sets the label column width both here and in HardWarePanel so the two panels line up.
     */
    public double getMaximumCPULabelSize() 
    {
        double maxWidth = 0;

        for ( int i = 0; i < _CPULabel.length; ++i )
        {
            if ( ( _CPULabel[ i ].getPreferredSize().width ) > maxWidth )
            {
                maxWidth = ( _CPULabel[ i ].getPreferredSize().width );
            }
        }

        return maxWidth;
    }
     /**
      * Same scan over the value labels; it is only meaningful after setValues, since the values
      * are empty until then and would all measure near zero.
      */
     public double getMaximumCPUValueSize() 
     {

        double maxWidth = 0;

        for ( int i = 0; i < _CPUValue.length; ++i )
        {
            if ( ( _CPUValue[ i ].getPreferredSize().width ) > maxWidth )
            {
                maxWidth = ( _CPUValue[ i ].getPreferredSize().width );
            }
        }
        return maxWidth;
    }
     
    /**
     * Every CPU row uses the height of the first label, on the assumption that all rows are
     * single-line labels of one font.
     */
    public double getLabelHeight()
    {
        return this._CPULabel[0].getPreferredSize().height;    
    }
     
     private JPanel createCPUInfo()
     {        
        initialiseCpuInfo();  
        JPanel panel = new JPanel();
        panel.setAutoscrolls(true);
        panel.setBorder(BorderFactory.createTitledBorder(getResStr("HW_INFO_CPU_INFO")));

        // Values are filled before the widths below are measured, so the value column is wide
        // enough for the longest real text.
        this.setValues();
        
        double maximumCPULabelSize  =  getMaximumCPULabelSize();            
        double maximumCPUValueSize =  getMaximumCPUValueSize();
        double height = getLabelHeight();
        
        // A standard CPU gets seven rows (indices 0 and 4 to 9); the extended CPU3 branch adds
        // module version, part and serial number for ten rows.
        if (_info.getExtCPU3()!=true)
        {
            // Columns alternate a 6-pixel gap with content: column 1 holds labels, column 3
            // values. Rows follow the same pattern, so row n of content sits at layout row 2n-1;
            // seven rows need 15 entries.
            double basisA1[][] = {{6, maximumCPULabelSize, 6, maximumCPUValueSize, 6},
            		{6, height, 6, height, 6, height,6, height, 6,
            		 height,6, height,6,height,6}};                     	
            panel.setLayout(new TableLayout(basisA1));
            
            //first line
            panel.add(_CPULabel[0], "1,1");
            panel.add(_CPUValue[0], "3,1");
            
            //second line
            panel.add(_CPULabel[4], "1,3");
            panel.add(_CPUValue[4], "3,3");
                       
            //third line
            panel.add(_CPULabel[5], "1,5");
            panel.add(_CPUValue[5], "3,5");
                    
            // forth line
            panel.add(_CPULabel[6], "1,7");
            panel.add(_CPUValue[6], "3,7");
            
            //fifth line
            panel.add(_CPULabel[7], "1,9");
            panel.add(_CPUValue[7], "3,9");
            
            
            //sixth line
            panel.add(_CPULabel[8], "1,11");
            panel.add(_CPUValue[8], "3,11");
            
            // seventh line
            panel.add(_CPULabel[9], "1,13");
            panel.add(_CPUValue[9], "3,13");        
        }    
        else
        {
            // Ten content rows need 21 row entries: a 6-pixel gap before each row and one after
            // the last.
            double basisA1[][] = {{6, maximumCPULabelSize, 6, maximumCPUValueSize, 6},
            		{6, height, 6, height,6, height, 6,height,6,height,
            		 6,height,6,height,6,height,6,height,6,height,6}};  
        	
        	panel.setLayout(new TableLayout(basisA1));
        	//first line
            panel.add(_CPULabel[0], "1,1");
            panel.add(_CPUValue[0], "3,1");                 
              
            //second line
            panel.add(_CPULabel[1], "1,3");
            panel.add(_CPUValue[1], "3,3"); 
            
            // third line
            panel.add(_CPULabel[2], "1,5");
            panel.add(_CPUValue[2], "3,5");
            
            //fourth line
            panel.add(_CPULabel[3], "1,7");
            panel.add(_CPUValue[3], "3,7");
            
            //fifth line
            panel.add(_CPULabel[4], "1,9");
            panel.add(_CPUValue[4], "3,9");
            
            //sixth line
            panel.add(_CPULabel[5], "1,11");
            panel.add(_CPUValue[5], "3,11");
                    
            // seventh line
            panel.add(_CPULabel[6], "1,13");
            panel.add(_CPUValue[6], "3,13");
            
            
            //eigth line
            panel.add(_CPULabel[7], "1,15");
            panel.add(_CPUValue[7], "3,15");
            
            //nineth line
            panel.add(_CPULabel[8], "1,17");
            panel.add(_CPUValue[8], "3,17");
            
            // tenth line
            panel.add(_CPULabel[9], "1,19");
            panel.add(_CPUValue[9], "3,19");          
        }               
               
        return panel;        
    }
     
    private void setValues()
    {
        String pssName = this._info.getPSSName();
        // The long versions are narrowed to int before display, so a value outside the int range
        // would show as a wrapped number.
        Integer hardWareVersion = new Integer((int) this._info.getHardwareVersion());
        Integer oSversion = new Integer((int) this._info.getFSSoftwareVersion());
        Integer oSVersionST = new Integer((int) this._info.getSTSoftwareVersion());
        String FSMemorysize = getMemoryValue(_info.getFSMemorySize(), _info.getFSMemoryType());
        String STMemorySize = getMemoryValue(_info.getSTMemorySize(), _info.getSTMemoryType());
        
        String typeLable = " " + getResStr("HW_INFO_TYPE");
        String HWver = " " + getResStr("HW_INFO_HWVERSION");
        String OSver = " " + getResStr("HW_INFO_OSVERSION");
        String FSmem = " " + getResStr("HW_INFO_FS_MEM");
        String STmem = " " + getResStr("HW_INFO_ST_MEM");
        String vers = " " + getResStr("HW_INFO_VER");
        String serNr = " " + getResStr("HW_INFO_SER_NUM");
        String Sbus = " " + getResStr("HW_INFO_SBUS_VER");
        
        long sbusVersion = this._info.getSBUSVersion();
        String sbusString="";
        // -1 is the marker for an absent SBUS version and shows the not-available text instead of
        // the number.
        if (sbusVersion==-1)
        {
        	sbusString = ResUtils.getResString("PG_VW_NA");
        }
        else
        {
        	sbusString = String.valueOf(sbusVersion);
        }
        _CPUValue[0].setText( pssName);        
        _CPUValue[4].setText( String.valueOf(hardWareVersion));
        _CPUValue[5].setText(String.valueOf(oSversion));
        _CPUValue[6].setText(String.valueOf(oSVersionST));
        _CPUValue[7].setText(sbusString);
        /*show memory size and free memory*/
        byte freememFS = this._pss.GetFreeMemoryInPercent(true);
        byte freemem = this._pss.GetFreeMemoryInPercent(false);
                
        String memoryInfoFS = IPGModelToViewMessageMap.SingleTon.get().getArguementMessage("PSS_MEMORY_INFORMATION",new Object[]{FSMemorysize,
                new Byte(freememFS)});

        String memoryInfoST = IPGModelToViewMessageMap.SingleTon.get().getArguementMessage("PSS_MEMORY_INFORMATION",new Object[]{STMemorySize,
                new Byte(freemem)});

        
        _CPUValue[8].setText(memoryInfoFS);
        _CPUValue[9].setText(memoryInfoST);
        
        // Only the extended CPU3 reports module, part and serial numbers; for other CPUs these
        // labels keep their empty text and are not placed by createCPUInfo.
        if (this._info.getExtCPU3())
        {
            String moduleVer = this._info.getModuleVersion();            
            String serNumber = this._info.getSerialNr();
            String partNumber = this._info.getPartNr();             
            _CPUValue[1].setText(moduleVer);             
            _CPUValue[2].setText(partNumber); // part numer
            _CPUValue[3].setText(serNumber); // serial NR
        }                              
    }
    
    
    
    private void setTableProperties(JTable table)
    {
        table.setEnabled(false);
        table.setAutoscrolls(true);
        table.setFocusable(false);
        // The table is disabled and unfocusable, so it only displays; the reorder lock keeps the
        // slot column first.
        table.addMouseListener(null);
        table.getTableHeader().setFocusable(false);  
        table.getTableHeader().setReorderingAllowed(false); 
        table.setBackground(this.getBackground());
        table.setBorder(null);
        
    }
       
    private JPanel createRuntime()
    {           
       // setup UI components
        JPanel panel = new HardWarePanel( "PG_PSS_HW_INFO_TITLE_RUN" );  
        // The runtime labels are filled before being added; the grid positions match the four
        // PREFERRED rows laid out in HardWarePanel.
        setRuntimeValues();
        
        panel.add(_lLabel[0],"1 ,1");
        panel.add(_lValue[0],"3 ,1"); 
        
        panel.add(_lLabel[1],"1 ,3"); 
        panel.add(_lValue[1],"3 ,3"); 
        
        panel.add(_lLabel[2],"1 ,5"); 
        panel.add(_lValue[2],"3, 5"); 
        
        panel.add(_lLabel[3],"1 ,7");
        panel.add(_lValue[3],"3 ,7"); 
        return panel;   
     
    }

    public void setRuntimeValues() 
    {
        // Rows are filled out of order: index 1 read attempts, 2 and 3 the runtimes in ms, and
        // index 0 the minimum scan time last.
        long value = _info.getReadAttemptsFS();
        String Num = String.valueOf(""+value);
        _lValue[1].setText(Num);

        long valueCPU = _info.getMaxProgramRuntimeFS();
        String NumCPU = String.valueOf(valueCPU);
        _lValue[2].setText(NumCPU + " ms");

        valueCPU = _info.getMaxProgramRuntimeST();
        NumCPU = String.valueOf(valueCPU);
        _lValue[3].setText( NumCPU + " ms");

        long valueCPUi = _info.getMinScantime();
        String NumCPUi;

        // 65535 marks a minimum scan time that has no value and is shown as "--"; any other value,
        // 0 included, is shown in ms.
        if (valueCPUi == 65535)
        {
            NumCPUi = "--";
        }
        else
        {
            NumCPUi = String.valueOf(valueCPUi) + " ms";
        }

        _lValue[0].setText(NumCPUi);
    }
        
    private JPanel createList()
    {
        // setup panel
        double basicLayout [][] = {{6, TableLayout.FILL, 6}, // columns
                                 {6, TableLayout.FILL, 6}};  // rows
        // One cell with 6-pixel margins that fills the panel, so the scroll pane grows with the
        // tab.
        JPanel panelList = new JPanel(new TableLayout(basicLayout));               
        JLabel label = new Pilz_Label(getResStr("PG_PSS_HW_INFO_LIST"));
        JTable table = createTable();
        this.setTableProperties( table );
        table.setFocusable(false);               
       
         JScrollPane scrollPane = new JScrollPane(table, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        scrollPane.getVerticalScrollBar().setFocusable(false);
        scrollPane.getHorizontalScrollBar().setFocusable(false);      
        // The viewport takes the dialog background so the area below the last row matches the
        // table background set in setTableProperties.
        scrollPane.getViewport().setBackground(this.getBackground());
    
        panelList.add(scrollPane, "1,1");       
        return panelList;        
    }
    
    private JTable createTable()
    {
        HardWareModel model = new HardWareModel();
        return new HardwareTable(model);
    }
    
    
    
     private String getMemoryString(short memoryType)
    {
        String memStr = "";

        // Codes 0 to 4 map to undefined, flash, RAM, EPROM and adaptor; any other value, negatives
        // included, falls to the default string.
        switch (memoryType)
        {
            case (0):
                    memStr = PilzResourceManager.instance().getResourceString( "PG_PSS_HW_INFO_UNDEF" );
                    break;           
            case (1):
                    memStr = PilzResourceManager.instance().getResourceString( "PG_PSS_HW_INFO_FLASH" );
                    break;
            case (2):
                    memStr = PilzResourceManager.instance().getResourceString( "PG_PSS_HW_INFO_RAM" );
                    break;
            case (3):
                    memStr = PilzResourceManager.instance().getResourceString( "PG_PSS_HW_INFO_EPROM" );
                    break;
            case (4):
                    memStr = PilzResourceManager.instance().getResourceString( "PG_PSS_HW_INFO_ADAPTOR" );
                    break;
            default:
                    memStr = PilzResourceManager.instance().getResourceString( "PG_PSS_HW_INFO_CART" );
                    break;
        }

        return memStr;
    }

    /**
     * The size is taken as kilobytes: below 1024 it prints as is, for example 512 gives "512 KB".
     * Otherwise the whole megabytes go before the dot and value%1024 after it, for example 2048
     * gives "2.0 MB". The memory type text is then appended after a space.
     */
    private String getMemoryValue(long value, short memoryType) 
    {
        String memStr;
        String valueStr;
        int puffer;
        int base = 1024;


        if ( value < base)
        {
            memStr = " KB";
            valueStr = value + memStr;
        }
        else
        {
            memStr = " MB";
            puffer = (int)(value%base);
            valueStr = value/base +"." + puffer + memStr;
        }

        String typeStr = getMemoryString(memoryType);
        valueStr = valueStr + " " + typeStr;

        return valueStr;
    }

    private String getSystemString(short memoryType)
    {
        String sysStr;

        // Only type 1 maps to the PSS string; every other value gives the undefined string.
        if ( memoryType == 1 )
            sysStr = PilzResourceManager.instance().getResourceString( "PG_PSS_HW_INFO_PSS" );
        else
            sysStr = PilzResourceManager.instance().getResourceString( "PG_PSS_HW_INFO_UNDEF" );
        return sysStr;
    }
     
    /**
     * Stores the widest runtime label width in _labelLength, using the same scan as
     * getMaximumCPULabelSize; an empty array gives 0.
     */
    private void setMaximumLabelSize() 
    {
        double maxWidth = 0;

        for ( int i = 0; i < _lLabel.length; ++i )
        {
            if ( ( _lLabel[ i ].getPreferredSize().width ) > maxWidth )
            {
                maxWidth = ( _lLabel[ i ].getPreferredSize().width );
            }
        }
        
        _labelLength = maxWidth;
    }
    

    /**
     * The value width is measured from a label holding the flash memory text rather than from the
     * actual values.
     */
    private void setMaximumValueSize() {

        double maxWidth = 0;
        String name = getResStr( "PG_PSS_HW_INFO_FLASH" );
        Pilz_Label lable = new Pilz_Label(name, "", "");
        maxWidth = lable.getPreferredSize().width;        
        _valueLength = maxWidth;
    }
    

    
    public String getResStr(String key, boolean ignoreBundleError)
    {
        return PilzResourceManager.instance().getResourceString(key, ignoreBundleError);
    }

    public String getResStr(String key)
    {
        return PilzResourceManager.instance().getResourceString(key);
    }

    /**
     * A GridBag row with three cells: an empty label with weight 0.1 takes all spare width and
     * pushes the buttons to the right, then OK and help with 3-pixel insets that leave a 6-pixel
     * gap between them.
     */
    public Component createButtonPane() {
        JRootPane rootPane = this.getRootPane();
        JPanel btnPanel = new JPanel();
        String okName = getResStr("OK", true);

        _okBtn = new Pilz_JButton( okName, "", "");
        _okBtn.addActionListener(new buttonOKActionListener());
        // Making OK the default button lets Enter close the dialog through processOKAction.
        rootPane.setDefaultButton(_okBtn);

        btnPanel.setLayout(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.weightx =  0.1;
        
        JLabel label = new JLabel ("");
        btnPanel.add(label,gbc);
        gbc.gridx = 1;
        gbc.weightx =  0.0;
        gbc.insets = new Insets(0,0,0,3); 
        gbc.anchor = GridBagConstraints.WEST;
        btnPanel.add(_okBtn, gbc);
        gbc.gridx = 2;
        gbc.insets = new Insets(0,3,0,0);
        btnPanel.add(btnHelp, gbc);

        return btnPanel;
    }
    
    protected class buttonOKActionListener implements ActionListener
    {
         public void actionPerformed( ActionEvent ae )
         {          
           processOKAction();          
         }
     }

    /**
     * Hides the dialog and then releases its window resources; after dispose the dialog is not
     * reused.
     */
    public void processOKAction() 
    {
         hide();    
         dispose();      
    }

    /**
     * Places the dialog so its centre matches the screen's: for a 1920x1080 screen and a 600x400
     * dialog, x = (1920-600)/2 = 660 and y = (1080-400)/2 = 340.
     */
    private void center()
    {
        Dimension ds = Toolkit.getDefaultToolkit().getScreenSize();
        int frameWidth = this.getSize().width;
        int frameHeight = this.getSize().height;
        int x = ( ds.width - frameWidth ) / 2;
        int y = ( ds.height - frameHeight ) / 2;
        this.setLocation( x, y );        
    }
       
    /**
     * Cancel releases the window through the superclass without the explicit hide that the OK path
     * does.
     */
    public void processCancelAction()
    {
        super.dispose();
    }
    
    
    private class TabChangeListener implements ChangeListener 
    {
        /**
         * Any index other than BASICTAB, the registry tab included, gets the registry help tag.
         */
        public void stateChanged(ChangeEvent ce) 
        {    		
      	   
    	    if (_tabPane.getSelectedIndex()== BASICTAB)
    	    {
    	     		_tabPane.setHelpTag(ResUtils.getNonResStr("HELPTAG_TAB_HARDWAREINFO_BASICSETTINGS"));
    	   
    	    }    	   
    	    else
    	    {
    	     		_tabPane.setHelpTag(ResUtils.getNonResStr("HELPTAG_TAB_HARDWAREINFO_REGISTRY"));
    	 
    	    }  
       }        
    }
    
    /**
     * Read-only model over the card names returned by the hardware info; the array is read once
     * when the model is built, so later changes on the PSS are not reflected.
     */
    class HardWareModel extends AbstractTableModel
    {
    	String cards[];
    	
    	
    	
        public HardWareModel()
        {      
        	cards=_info.getCards();
        	
        }
        
        protected boolean delete(int row)
        {
            return false;
        }

        public Object getValueAt(int row, int column)
        {
        	PilzStringCellData cellData ;
        	String displayValue="";
        	// Column 0 shows the zero-based row index as the slot, for example row 2 gives " 2";
        	// column 1 shows cards[row]. Both get a leading space as padding.
        	if (column==0)
        	{
        		displayValue=" "+String.valueOf(row);
        	}
        	else
        	{
        		displayValue=" "+cards[row]; 	
        	}      	
        	cellData = new PilzStringCellData(displayValue);
        	// Each cell carries the dialog's background colour so the table blends with the
        	// surrounding panel.
        	cellData.setBackgroundColour(getBackground());
			return cellData;
        }

        public boolean insert(int row, IPilzTableModelRow data)
        {
            return false;
        }

        public boolean isEditable()
        {
            return false;
        }

        public boolean isModified()
        {
            return false;
        }

        public void setModified(boolean modified)
        {

        }


        /**
         * One row per card entry, two columns (slot, module); an empty array gives an empty table.
         */
        public int getRowCount()
        {
            return cards.length;
        }

      
        public boolean isCellEditable(int rowIndex, int columnIndex)
        { 
            return false;           
        }
       
       public int getColumnCount() 
       {
           return 2;
        }
       
    }
    
    class HardwareTable extends JTable 
    { 
        private HardWareModel _model;
        private TableUtility tableUtil = new TableUtility(this);         
     
        public HardwareTable(HardWareModel model)
        {
            super ( model );
                    
            this.addMouseListener(null);
            this.addFocusListener(null);
            
           this.setupCellEditorsAndRenderers();
        }  
        
        /**
         * The slot column is declared narrow (5) and the module column wide (75), both with
         * minimum 2 and black text on the table background; the last argument to setupStringEditor
         * is the model column index.
         */
        public void setupCellEditorsAndRenderers()
        {
            HWTableRenderer renderer = new HWTableRenderer( );
            
            String nameSlot = getResStr("HW_SLOT");
            String nameModule = getResStr("HW_MODULE");
           
	   int SLOTWIDTH = 5;
           int MINWIDTH=2;           
          ColumnDefinition slotDefinition = new ColumnDefinition( nameSlot, SLOTWIDTH,MINWIDTH, false, this.getBackground(), Color.BLACK);
          ColumnDefinition moduleDefinition = new ColumnDefinition( nameModule, 75,MINWIDTH, false, this.getBackground(), Color.BLACK);          
          tableUtil.setupStringEditor( moduleDefinition, renderer, null, true, 1 );
          tableUtil.setupStringEditor( slotDefinition, renderer, null, true, 0 );        
        }            
        
        /**
         * Returning null leaves the table without a context menu.
         */
        protected JPopupMenu createPopupMenu() 
        {
        	 return null;
        }
       
    }
    
    class HWTableRenderer extends DefaultTableCellRenderer 
    {     
    
        public HWTableRenderer() 
        {
           
        }

        
        /**
         * The text colour is forced to black before the default renderer runs, so cells are drawn
         * the same way whether or not they are selected.
         */
        public Component getTableCellRendererComponent( JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column )
        {
        	setBackground(getBackground());
        	setForeground(Color.BLACK);
        	
            return super.getTableCellRendererComponent( table, value, isSelected, hasFocus, row, column );
        }    
    }
    
    private class HardWarePanel extends JPanel {

        public HardWarePanel(String resourceKey) {
            // Column 1 takes the widest CPU label width so the runtime labels line up under the
            // CPU labels; this needs _CPULabel to exist, so the panel must be built after
            // createCPUInfo. The four PREFERRED rows at 1, 3, 5 and 7 hold the runtime rows.
            double layout [][] = {{6, PGHardwarePropertiesDialog.this.getMaximumCPULabelSize(),6, TableLayout.FILL, 6},
                    {6,TableLayout.PREFERRED, 6, TableLayout.PREFERRED, 6,  TableLayout.PREFERRED, 6, TableLayout.PREFERRED, 6}};
            setLayout(new TableLayout(layout));
           setBorder(BorderFactory.createTitledBorder(PilzResourceManager.instance().getResourceString( resourceKey )));

        }
       
    }
}
