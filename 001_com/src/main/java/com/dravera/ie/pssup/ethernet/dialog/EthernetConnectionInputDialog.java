/*
 * Collects the name, head module, PROFIsafe address, IP address and port of one Ethernet
 * connection, then either creates a new Connection or changes an existing one in place. The
 * constructors choose add or edit mode, set the help keys, fill the fields in edit mode and then
 * open the dialog. On OK, isInformationValid runs its checks in a fixed order and warns about the
 * first failure. Only when all checks pass does processOKAction store the values, set the updated
 * flag and dispose the dialog. The head-module combo and _orderNumber share indices, and choosing
 * module 3 of PROFINET_HEAD_MODULES turns off the PROFIsafe address field; both numeric text
 * fields use one verify listener that lets only digits through.
 */
package com.dravera.ie.pssup.ethernet.dialog;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.common.util.IPAddressStringUtil;
import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.app.MainController;
import com.dravera.ie.pssup.ethernet.Connection;
import com.dravera.ie.pssup.ethernet.ConnectionManager;
import com.dravera.ie.swt.gui.BaseDialog;
import com.dravera.ie.swt.gui.framework.standard.PilzCombo;
import com.dravera.ie.swt.gui.framework.standard.PilzText;

import java.text.DecimalFormat;
import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Group;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Text;

/**
 * For entering the connection information of a new or an edited Ethernet connection
 * 
 */
public class EthernetConnectionInputDialog extends BaseDialog implements VerifyListener, SelectionListener {

	private PilzText _name; //name
	private Combo _headModuleCombo; //head module combo
	private PilzText _profiSafeAddr; //profisafe address
	private IPAddress _ipAddressWidget; //ip address
	private PilzText _port; //port
	private Label _profiSafeAddrLbl; //profisafe address label

	/**
	 * Filled only on a successful OK and set back to null on cancel.
	 */
	private String[] _connectionInfo = null; //connection configure info
	private boolean _editMode = false; //edit mode flag, 'false' means in add mode
	private Vector<String> _currentConnectionNames = null; //connection names
	private Connection _connectionToEdit = null; //connection to edit
	private int[] _orderNumber; //order no.
	private boolean _connectionsUpdated = false; //the connections are updated or not

	
	/**
	 * constructor for add mode
	 * @param parent - the composite owns the dialog
	 * @param currentConnectionNames - string vector of existing names of configured connection          
	 *          
	 */
	public EthernetConnectionInputDialog(Shell parent, Vector<String> currentConnectionNames) { 
		
	  // Add mode leaves _connectionToEdit null and _editMode false; processOKAction uses the first
	  // to create a new Connection, and isInformationValid uses the second to check for duplicate
	  // names.
	  super(parent, 43104, PilzResourceManager.instance().getResourceString("ETHERNET_CONNECTION_INFO_DIALOG_TITLE"),
	        (short) 0, true, "", "");	 
	  _currentConnectionNames = currentConnectionNames;
	  addHelpLocationAndTag();
	  open();
 }
 	 

	 /**
	 * contructor for edit mode
	 * @param parent the composite owns the dialog
	 * @param connectionToEdit the connection to edit
	 * @param currentConnectionNames string vector of existing names of configured connection
	 */	
	 public EthernetConnectionInputDialog(Shell parent, Connection connectionToEdit, Vector<String> currentConnectionNames) { 
		    
		 super(parent, 43104, PilzResourceManager.instance().getResourceString("ETHERNET_CONNECTION_INFO_DIALOG_TITLE"),
			      (short) 0, true, "", "");	   
		 // Edit mode keeps the caller's Connection object itself, so processOKAction writes the
		 // new values into that same object.
		 _connectionToEdit = connectionToEdit;	 
		 _currentConnectionNames = currentConnectionNames;
		 _editMode = true;
		 addHelpLocationAndTag();
		 // Filling the fields reads widget fields such as _name and _headModuleCombo, so it must
		 // run after they are created and before open() shows the dialog.
		 displayInformationToEdit();
		 open();		
	 }
	 
	  /**
	   * set help location and help tag for the dialog
	   *
	   */
 	 public void addHelpLocationAndTag()	 
	 {
	  
		 // The help keys depend on the active application state: SETUP is checked first, then
		 // CONFIG, and any other state gets the ASSIST keys.
		 if (PilzStateManager.getSoleInstance().getState("SETUP").getState())
		 {	  
			 _helpLocation = PilzResourceManager.instance().getResourceString("HELPLOCATION_NEW_EDIT_ETHERNET_CONNECTIONS_DIALOG_STARTUP",false);
			 _helpTag = PilzResourceManager.instance().getResourceString("HELPTAG_NEW_EDIT_ETHERNET_CONNECTIONS_DIALOG_STARTUP",false);	  
		 }
		 else if (PilzStateManager.getSoleInstance().getState("CONFIG").getState())
		 {	  
			 _helpLocation = PilzResourceManager.instance().getResourceString("HELPLOCATION_NEW_EDIT_ETHERNET_CONNECTIONS_DIALOG_CONFIG",false);
			 _helpTag = PilzResourceManager.instance().getResourceString("HELPTAG_NEW_EDIT_ETHERNET_CONNECTIONS_DIALOG_CONFIG",false);	  
		 }
		 else
		 {
			 _helpLocation = PilzResourceManager.instance().getResourceString("HELPLOCATION_NEW_EDIT_ETHERNET_CONNECTIONS_DIALOG_ASSIST",false);
			 _helpTag = PilzResourceManager.instance().getResourceString("HELPTAG_NEW_EDIT_ETHERNET_CONNECTIONS_DIALOG_ASSIST",false);
		 }
	}
	
 	/**
 	 * display basic information when in edit mode in the respective input fields
 	 */
	 private void displayInformationToEdit()
	 {		
		_name.setText(_connectionToEdit.getName());				
		int index = 0;
		// The stored order number is mapped back to a combo index by comparing it with each head
		// module's part number; this works because createConnectionInfoPanel filled the combo in
		// the same order. If nothing matches, index stays 0 and the PROFIsafe field is left empty.
		if (_connectionToEdit.getOrderNumber() == EthernetConnectionsDialog.PROFINET_HEAD_MODULES[3].getPartNumber() )
		{
			// Module 3 has no PROFIsafe address, so the field is cleared and disabled together
			// with its label, as widgetSelected does when the user picks it.
			_profiSafeAddr.setText("");
			_profiSafeAddr.getControl().setEnabled(false);
			_profiSafeAddrLbl.setEnabled(false);
			index = 3;
			
		}
		else if (_connectionToEdit.getOrderNumber() == EthernetConnectionsDialog.PROFINET_HEAD_MODULES[0].getPartNumber() )
		{
			index = 0;
			_profiSafeAddr.setText(""+_connectionToEdit.getPROFISafeAddress());
		}
		else if (_connectionToEdit.getOrderNumber() == EthernetConnectionsDialog.PROFINET_HEAD_MODULES[1].getPartNumber() )
		{
			index = 1;
			_profiSafeAddr.setText(""+_connectionToEdit.getPROFISafeAddress());
		}
		else if (_connectionToEdit.getOrderNumber() == EthernetConnectionsDialog.PROFINET_HEAD_MODULES[2].getPartNumber() )
		{
			index = 2;
			_profiSafeAddr.setText(""+_connectionToEdit.getPROFISafeAddress());
		}	
		_headModuleCombo.select(index);
		
		// A null or blank IP address leaves the four byte fields untouched.
		if (_connectionToEdit.getIpAddress() != null  && _connectionToEdit.getIpAddress().trim().length() != 0)
		{
			StringTokenizer st = new StringTokenizer(_connectionToEdit.getIpAddress(),".");
			int count = 0;
			while( st.hasMoreTokens())
			{
				if ( count == 0 )
					_ipAddressWidget.setFirstByteValue(st.nextToken());
				else
					if ( count == 1 )
						_ipAddressWidget.setSecondByteValue(st.nextToken());
					else
						if ( count == 2 )
							_ipAddressWidget.setThirdByteValue(st.nextToken());
						else
							if ( count == 3 )
								_ipAddressWidget.setFourthByteValue(st.nextToken());
				count ++;
			}			
		}		
		// The port is always written, which replaces the default 18080 set when the field was
		// built.
		_port.setText(""+_connectionToEdit.getPort());
		// For a STEP7 connection name, head module and IP address can not be edited.
		if (_connectionToEdit.isStep7Connection())
		{
			((Text)_name.getControl()).setEditable(false);
			_headModuleCombo.setEnabled(false);
			_ipAddressWidget.setEditable(false);
		}
	 }
	 
	 /**
	  * method initially called to create the contents of dialog
	  *@return 
	  *			Composite for the complete input panel for the dialog
	  */
	 @Override
	 public  Composite createInputPane()
	 {	 
		 // A one-column grid with 12-pixel margins fills the dialog area; all input widgets sit in
		 // the group built by createConnectionInfoPanel.
		 Composite inputPane = new Composite(_dialog,SWT.NONE);
		 GridLayout gridLayout = new GridLayout();
		 gridLayout.numColumns = 1;
		 gridLayout.marginHeight = 12;
		 gridLayout.marginWidth = 12;
		 inputPane.setLayout(gridLayout);	 
		 GridData gridData = new GridData(GridData.FILL_BOTH);
		 inputPane.setLayoutData(gridData);	 
		 createConnectionInfoPanel(inputPane); 
		 
		 return inputPane;
	 }

	 /**
	  * creates the connection parameters in the dialog.
	  * 
	  * @param inputPane -
	  *            Composite of the dialog
	  */
	 public void createConnectionInfoPanel(Composite inputPane) {
		 
		 
	     // create the group for the information
	     Group connectInfoPanel = new Group(inputPane, SWT.SHADOW_ETCHED_IN);
	     connectInfoPanel.setFont(IPSSUP.PSSU_FONT);
	     connectInfoPanel.setText(PilzResourceManager.instance().getResourceString("ETHERNET_CONNECTION_INFO_DIALOG_TITLE"));
	     GridData gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
	     gridData.grabExcessHorizontalSpace = true;
	     gridData.grabExcessVerticalSpace = true;
	     gridData.heightHint = 158;
	     gridData.horizontalSpan = 2;
	     connectInfoPanel.setLayoutData(gridData);

	     // SetLayout for the group
	     GridLayout groupGridLayout = new GridLayout();
	     // Two columns give each row a label on the left and its input on the right, so widgets
	     // must be created in label-then-input order.
	     connectInfoPanel.setLayout(groupGridLayout);
	     groupGridLayout.horizontalSpacing = 6;
	     groupGridLayout.verticalSpacing = 6;
	     groupGridLayout.marginHeight = 12;
	     groupGridLayout.marginWidth = 12;
	     groupGridLayout.numColumns = 2;
	     
	     //Label
	     // Create the first row, which is name
	     Label name = new Label(connectInfoPanel, SWT.NONE);
	     name.setFont(IPSSUP.PSSU_FONT);
	     name.setText(PilzResourceManager.instance().getResourceString("ETHERNET_CONNECTION_DIALOG_CONNECTIONS_TABLE_COL_NAME") + ":");
	     
	     //Text field
	     _name = new PilzText(getShell(), connectInfoPanel, SWT.BORDER, null, null);
	     _name.setTextLimit(25);
	     gridData = new GridData(GridData.VERTICAL_ALIGN_FILL);
	     gridData.horizontalSpan = 1;
	     gridData.widthHint = 275;	     
	     ((Text)_name.getControl()).setLayoutData( gridData );    
	     ((Text)_name.getControl()).setFont(IPSSUP.PSSU_FONT);	     	     
	     
	     Label headModule = new Label(connectInfoPanel, SWT.NONE);
	     headModule.setFont(IPSSUP.PSSU_FONT);
	     headModule.setText(PilzResourceManager.instance().getResourceString("ETHERNET_CONNECTION_DIALOG_CONNECTIONS_TABLE_COL_HEAD_MODULE") + ":");
	     
	     PilzCombo cmb = new PilzCombo(getShell(), connectInfoPanel, SWT.READ_ONLY | SWT.BORDER, null, null);
	     // Combo box that holds the selectable head modules
	     _headModuleCombo = (Combo)cmb.getControl();
	     _headModuleCombo.setFont(IPSSUP.PSSU_FONT);        
	     gridData = new GridData(GridData.VERTICAL_ALIGN_FILL);
	     gridData.horizontalSpan = 1;
	     _headModuleCombo.setLayoutData(gridData);
	  
	     // Fill the head modules in a combo box
	     _orderNumber = new int[EthernetConnectionsDialog.PROFINET_HEAD_MODULES.length];
	     // _orderNumber[i] holds the part number of the item added at combo index i, so
	     // processOKAction and isPROFIsafeAddressValid can use getSelectionIndex() directly as an
	     // index into it.
	     for ( int i = 0; i < EthernetConnectionsDialog.PROFINET_HEAD_MODULES.length; i ++)
	     {
	    	 String  text = EthernetConnectionsDialog.PROFINET_HEAD_MODULES[i].getName();
	    	 
	    	 // For the two device ids tested, the part number is added to the item text in
	    	 // parentheses; widgetSelected compares item text with module 3's plain name, so that
	    	 // match only works if module 3 is not one of these.
	    	 if (EthernetConnectionsDialog.PROFINET_HEAD_MODULES[i].getDeviceId() == 0x229 || EthernetConnectionsDialog.PROFINET_HEAD_MODULES[i].getDeviceId() == 0x226) 	    		 
	    		 text +=" (" +EthernetConnectionsDialog.PROFINET_HEAD_MODULES[i].getPartNumber()+")";
	 
	    	 _headModuleCombo.add(text);	    	  
		    _orderNumber[ i ] = EthernetConnectionsDialog.PROFINET_HEAD_MODULES[i].getPartNumber();
	     }
	     _headModuleCombo.pack();
	     // Registering the dialog sends combo changes to widgetSelected, which turns the PROFIsafe
	     // field on or off.
	     _headModuleCombo.addSelectionListener(this);
  	     
	     _profiSafeAddrLbl = new Label(connectInfoPanel, SWT.NONE);
         _profiSafeAddrLbl.setFont(IPSSUP.PSSU_FONT);
         _profiSafeAddrLbl.setText(PilzResourceManager.instance().getResourceString("ETHERNET_CONNECTION_DIALOG_CONNECTIONS_TABLE_COL_PROFISAFE_ADDRESS") + ":");
	     _profiSafeAddr = new PilzText(getShell(), connectInfoPanel, SWT.BORDER, null, null);
	     // Three digits allow values up to 999 to be typed; isPROFIsafeAddressValid then limits
	     // them to 0..511.
	     _profiSafeAddr.setTextLimit(3);	     
	     gridData = new GridData(GridData.VERTICAL_ALIGN_FILL);
	     gridData.horizontalSpan = 1;
	     gridData.widthHint = 70;	     
	     ((Text)_profiSafeAddr.getControl()).setFont(IPSSUP.PSSU_FONT); 
	     ((Text)_profiSafeAddr.getControl()).setLayoutData( gridData );
	     ((Text)_profiSafeAddr.getControl()).addVerifyListener(this);	     
 	     	     
	     Label ipAddress = new Label(connectInfoPanel, SWT.NONE);
	     ipAddress.setFont(IPSSUP.PSSU_FONT);
	     ipAddress.setText(PilzResourceManager.instance().getResourceString("ETHERNET_CONNECTION_DIALOG_CONNECTIONS_TABLE_COL_IP_ADDRESS") + ":");	     
	     _ipAddressWidget = new IPAddress(connectInfoPanel);
	     	     
	     Label port = new Label(connectInfoPanel, SWT.NONE);
	     port.setFont(IPSSUP.PSSU_FONT);
	     port.setText(PilzResourceManager.instance().getResourceString("ETHERNET_CONNECTION_DIALOG_CONNECTIONS_TABLE_COL_PORT_NUM") + ":");
    	   
	     
	     _port = new PilzText(getShell(), connectInfoPanel, SWT.BORDER, null, null);
	     // Five digits allow up to 99999; isPortValid accepts only 1025..65535, and 18080 is what
	     // add mode shows at first.
	     _port.setTextLimit(5);	     
	     _port.setText("18080");
	     gridData = new GridData(GridData.VERTICAL_ALIGN_FILL);
	     gridData.horizontalSpan = 1;
	     gridData.widthHint = 60;	     
	     ((Text)_port.getControl()).setLayoutData( gridData );	
	     ((Text)_port.getControl()).addVerifyListener(this);
	     ((Text)_port.getControl()).setFont(IPSSUP.PSSU_FONT);	                 
		
	     connectInfoPanel.pack();
		
	 }
	
	@Override
	public void processCancelAction() {
		// Leaving _connectionsUpdated false and clearing the result tells the caller that nothing
		// was stored.
		_connectionInfo = null;
		_dialog.dispose();       
    }    

 	 
	 @Override
	 public void processOKAction() 
	 {
		 // When a check fails, nothing is stored and the dialog stays open; the failing check has
		 // already shown its warning.
		 if (isInformationValid())
		 {
			 // name, PROFIsafe address, IP address and port; index 1 stays unused
			_connectionInfo = new String[5]; 			
			_connectionInfo[0] = _name.getText().trim(); 
			// Parsing and reformatting drops leading zeros: "007" becomes 7.0 and is written as
			// "7". An empty field, which is the module-3 case, stays empty.
			DecimalFormat decf=new DecimalFormat( "##0" );
			 
			if (_profiSafeAddr.getText().trim().length() == 0)		
				_connectionInfo[2] = "";									
			else
				_connectionInfo[2] = decf.format(Double.parseDouble(_profiSafeAddr.getText().trim()));	
			
			
			// The widget's IP text goes through IPAddressStringUtil.fomaliseIPAddress, and the
			// result is used both in the array and on the Connection.
			String tempStr = IPAddressStringUtil.fomaliseIPAddress(_ipAddressWidget.getIPAddress());
			_connectionInfo[3] = tempStr;
			_connectionInfo[4] = _port.getText().trim();
			//saving the entered values to the data structure holding the connection information 
			if (_connectionToEdit != null)
			{
				// in edit connection mode
				_connectionToEdit.setName(_name.getText().trim());
				// The combo index picks the part number from _orderNumber; isInformationValid has
				// already made sure the index is not negative.
				_connectionToEdit.setOrderNumber( _orderNumber[ _headModuleCombo.getSelectionIndex() ]);
				// When the address field is empty (module 3), the connection keeps the PROFIsafe
				// address it already had.
				if (_connectionInfo[2].length() != 0)
					_connectionToEdit.setPROFISafeAddress(Integer.parseInt(_profiSafeAddr.getText().trim()));
				_connectionToEdit.setIpAddress(_connectionInfo[3]);
				// This parse succeeds because isPortValid already parsed the same trimmed text.
				_connectionToEdit.setPort(Integer.parseInt(_connectionInfo[4]));
						
			}
			else
			{
				//in add connection mode
				Connection connection = new Connection();
				connection.setName(_connectionInfo[0]);
				connection.setOrderNumber( _orderNumber[ _headModuleCombo.getSelectionIndex() ]);
				if (_connectionInfo[2].length() != 0)
					connection.setPROFISafeAddress(Integer.parseInt(_profiSafeAddr.getText().trim()));
				connection.setIpAddress(_connectionInfo[3]);
				connection.setPort(Integer.parseInt(_connectionInfo[4]));
				
				// A new connection is added straight to ConnectionManager's list; edit mode needs
				// no add because it changed the shared object.
				ConnectionManager.getInstance().getConnections().add(connection);	//update the connections information for new connection
			}
			
			// Set only on this path, after every value has been stored.
			_connectionsUpdated = true;		
			_dialog.dispose();
		 }
	 }
	 
		 
	 /**
	  * @return true when connections are updated in the dialog else false
	  */
	 public boolean isConnectionsUpdated()
	 {
		 // True only after processOKAction has stored valid input; cancel never sets it.
		 return _connectionsUpdated;
	 }
		 
	 /**
	  * Method that validates the information submitted on the dialog.
	  * 
	  * @return true if information is valid false if not.
	  */
	 public boolean isInformationValid() {

	     // Informations are not valid if name is empty
	     if ( _name.getText().trim().length() == 0 ) {
	         // The checks stop at the first failure, so the user sees one warning at a time and
	         // focus moves to the field at fault.
	         displayMessage("ETHERNET_CONNECTION_INFO_DIALOG_NO_NAME_ENTERED");
	         ((Text)_name.getControl()).setFocus();
	         
	         return false;
	     }
	     
	     //Name is not valid if connection with the name already exists
	     //so (edit mode) || (Add mode && new name) is valid
	     else if(!_editMode && _currentConnectionNames.contains(_name.getText().trim().toLowerCase())){		    
	    	 // The entered name is lowercased before the lookup, so a match needs lowercase names
	    	 // in _currentConnectionNames; for example "Plant" is found only when "plant" is in
	    	 // the list.
	    	 displayMessage("ETHERNET_CONNECTION_INFO_DIALOG_NAME_EXISTS");
	    	 ((Text)_name.getControl()).setFocus();
	    	 ((Text)_name.getControl()).selectAll();
	    	 
	    	 return false;
	     }
	     
	     //No head module selected 
	     else if ( _headModuleCombo.getSelectionIndex() < 0 ) {
	          // The selection is checked before the field checks because isPROFIsafeAddressValid
	          // uses it to index _orderNumber, and -1 would fall outside the array.
	          displayMessage("ETHERNET_CONNECTION_INFO_DIALOG_NO_HEAD_MODULE_SELECTED");
	          _headModuleCombo.setFocus();

	          return false;
	     }
	     else if ( !isPROFIsafeAddressValid() || !isIPAddressValid() || !isPortValid() ) {
	          // Short-circuit evaluation stops at the first failing field check, and each check
	          // shows its own warning.
	          return false;
	     }

	     else {
	          return true;
	     }
	 }
	     
	 public boolean isIPAddressValid()
	 {	    
		 String ipAddress = _ipAddressWidget.getIPAddress();
		 
		 // A null from the widget fails without any message, unlike an empty address.
		 if (ipAddress == null)
			 return false;
		 
		 if ( ipAddress.trim().length() == 0 )
		 {			
			 displayMessage("ETHERNET_CONNECTION_INFO_DIALOG_NO_IPADDRESS_ENTERED");
	         _ipAddressWidget.setFocus(0, false);
	         return false;
		 }
		 
		 // Not a valid IP address
		 if (!IPAddress.isIPAddressValid(ipAddress))
		 {	
	         displayMessage("ETHERNET_CONNECTION_INFO_DIALOG_INVALID_IPADDRESS");
	         _ipAddressWidget.setFocus(0, true);
	        
	         return false;
	     }
	     
	     return true;
	 }  
	 
	 public static boolean isPortValid(int portNumber)
	 {
		 // The range 1025..65535 is inclusive: 1024 is rejected and 18080 accepted.
		 return !(portNumber < 1025 || portNumber > 65535);
	 }
	 
	 public boolean isPortValid()
	 {
	     // Port need to be valid
	     String port = _port.getText().trim();
	     
	     int portInt = 0;
	     
	     if ( port.trim().length() == 0 ) {
	    	 displayMessage("ETHERNET_CONNECTION_INFO_DIALOG_NO_PORT_NUM_ENTERED");
	         ((Text)_port.getControl()).setFocus();
	        
	         return false;
	     }
	     
	     // A parse failure gets the same warning as an out-of-range value.
	     try
	     {
	    	 portInt = Integer.parseInt(port);	    	 
	     }
	     catch(Exception e)
	     {
	    	 displayMessage("ETHERNET_CONNECTION_INFO_DIALOG_INVALID_PORT_NUMBER");
	         ((Text)_port.getControl()).setFocus();
	         ((Text)_port.getControl()).selectAll();
	         return false;
	     }
	    
	     // A value such as 99999 parses but is outside the allowed range.
	     if (!isPortValid(portInt))
	     {	    	
	    	 displayMessage("ETHERNET_CONNECTION_INFO_DIALOG_INVALID_PORT_NUMBER");
	         ((Text)_port.getControl()).setFocus();
	         ((Text)_port.getControl()).selectAll();
	         
	         return false;
	     }
	     
	     return true;
	}

   public static boolean isPROFIsafeAddressValid(int PROFIsafeAddress)
   {
	   // The range 0..511 is inclusive: 511 is accepted, 512 rejected.
	   return !(PROFIsafeAddress < 0 || PROFIsafeAddress > 511);
   }
	 
   public boolean isPROFIsafeAddressValid()
   {
	 
	  // The selection index must not be negative here; isInformationValid checks it first.
	  int partNumber = _orderNumber[ _headModuleCombo.getSelectionIndex() ];
	  // If the ST PROFIsafe device without an address is selected
	  if (partNumber == EthernetConnectionsDialog.PROFINET_HEAD_MODULES[3].getPartNumber())
		  return true;
	  
      // An empty field is rejected for every module except module 3, which has already returned
      // above.
      String decText = _profiSafeAddr.getText();

      //the decimal text not zero-length
	  if (decText.length() > 0)
	  {
		int decTextInt = 0;
		try
		{
			decTextInt = Integer.parseInt(decText);
		}
		catch(Exception e)
		{
			displayMessage("ETHERNET_CONNECTION_INFO_DIALOG_INVALID_PROFISAFE_ADDR");
    		((Text)_profiSafeAddr.getControl()).setFocus();
    		((Text)_profiSafeAddr.getControl()).selectAll();
    		
    		return false;
		}
		// Three typed digits allow up to 999, so 512..999 fail here.
		if (!isPROFIsafeAddressValid(decTextInt))
		{
        	displayMessage("ETHERNET_CONNECTION_INFO_DIALOG_INVALID_PROFISAFE_ADDR");
			((Text)_profiSafeAddr.getControl()).setFocus();
			((Text)_profiSafeAddr.getControl()).selectAll();
			
        	return false;
		}
	  }
	  else
	  {
      	displayMessage("ETHERNET_CONNECTION_INFO_DIALOG_NO_PROFISAFE_ADDRESS_ENTERED");
   		((Text)_profiSafeAddr.getControl()).setFocus();
   		((Text)_profiSafeAddr.getControl()).selectAll();
   		
   		return false;
	  }
      
      return true;   
   }
   

	public void verifyText(VerifyEvent evt) 
	{
	 // allow only the digits 0..9 in the text field
	       String texts = evt.text;
	
	       // The event text holds only the inserted characters, so a deletion has empty text, the
	       // loop does not run and the edit goes through.
	       char[] chars = new char[texts.length()];       		       		       
			texts.getChars(0, chars.length, chars, 0);
			for (int i = 0; i < chars.length; i++) {
				// One non-digit anywhere rejects the whole insertion, so pasting "12a" inserts
				// nothing.
				if (!('0' <= chars[i] && chars[i] <= '9')) {
		  	   		evt.doit = false;
		  	   		 return;
		  	   	    }
			}  
	}   
	 
	 
	 /**
	  * a message box should be created for Bad input
	  * @param message the resource string id
	  */
	 public void displayMessage(String message)
	 {
	     // The warning uses the application's dialog title and looks up the given key as a
	     // resource string; open() returns once the user closes the box.
	     MessageBox msgDialog = new MessageBox( getShell(), SWT.ICON_WARNING | SWT.OK | SWT.PRIMARY_MODAL );
	     msgDialog.setText(MainController.getDialogTitle());
	     msgDialog.setMessage(PilzResourceManager.instance().getResourceString(message));
	     msgDialog.open();
	 }
	
	//SelectionListener implements
	public void widgetDefaultSelected(SelectionEvent e) {
		
	}
	public void widgetSelected(SelectionEvent e) {
		
		if (e.getSource().equals(_headModuleCombo))
		{
			String name = _headModuleCombo.getItem(_headModuleCombo.getSelectionIndex());
			
			// Choosing module 3 clears and disables the address field; choosing any other module
			// enables it again but does not bring back an address that was cleared.
			if (name.equals( EthernetConnectionsDialog.PROFINET_HEAD_MODULES[3].getName() ))
			{
				_profiSafeAddrLbl.setEnabled(false);
				((Text)_profiSafeAddr.getControl()).setText("");
				_profiSafeAddr.getControl().setEnabled(false);
			}
			else
			{
				_profiSafeAddrLbl.setEnabled(true);
				_profiSafeAddr.getControl().setEnabled(true);
			}
		}
	}
}
