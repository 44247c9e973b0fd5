/*
 * Shows a dialog that lists bundled components, with each row's name, version and URL read from
 * the resource manager, and shows the license text of the selected row below the table. The
 * constructor sets a state-dependent window icon, sizes the dialog, fills the table and opens it.
 * populateTable and the selection listener use _table and _licenseInfo from createInputPane, so
 * that method must run before populateTable. Each row's URL becomes a clickable Link placed over
 * the third column by a TableEditor. dispose releases the icon and widgets, and processOKAction
 * calls it.
 */
package com.dravera.ie.swt.gui.framework.about;

import com.dravera.ie.common.resources.PCFResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.swt.gui.BaseDialog;

import images.ImageGetter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.TableEditor;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Link;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;

import thirdPartyJars.TextFileGetter;

public class TechInfoDialog extends BaseDialog
{
	private Table _table;
	/**
	 * Read-only text area that shows the license of the selected row; it is refilled on each
	 * selection.
	 */
	private Text _licenseInfo;
	/**
	 * Window icon created in the constructor; it is released in dispose.
	 */
	private Image _appImage;
	/**
	 * Holds one entry per table row, in row order, with null where a row has no URL, so a Link's
	 * index here equals its row index.
	 */
	private Vector<Link> _links;
	
	public TechInfoDialog(Shell parent)
	{
		super(parent, 
			  43120,
			  PCFResourceManager.instance().getResourceString("TECHNICAL_INFO_DIALOG_TITLE"),
			  (short) 1,
			  false,
			  "",
			  "");
		
		// The icon image is chosen by the SETUP state, and the stream is closed in the finally
		// block even when Image creation throws.
		if(_appImage == null)
		{
			InputStream stream;
			
		  // Take into account the software state
		  if(PilzStateManager.getSoleInstance().getState("SETUP").getState())
			stream = ImageGetter.class.getResourceAsStream("G-Soft-PSSu-Startup-32-32.gif");
		  else
			stream = ImageGetter.class.getResourceAsStream("G-Icon-PNOZuni-32-32.gif");
		  
		  try
		  {
			_appImage = new Image(Display.getCurrent(), stream);
		  }
		  finally
		  {
			if(stream != null)
			{
				try
				{
					stream.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		  }
		}
		
		_dialog.getShell().setImage(_appImage);
		_dialog.setSize(560, 500);
		// populateTable fills _table and _licenseInfo, which createInputPane builds.
		populateTable();
		open();
	}

	@Override
	public Composite createInputPane()
	{
		final Composite inputPane = new Composite(_dialog, SWT.NONE);
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.marginHeight = 6;
		gridLayout.marginWidth = 6;
		inputPane.setLayout(gridLayout);
		_table = new Table(inputPane, SWT.BORDER|SWT.SINGLE|SWT.FULL_SELECTION);
		_table.setFont(IPSSUP.PSSU_FONT);
		_table.setHeaderVisible(true);
		_table.setLinesVisible(true);
		
		GridData data = new GridData(GridData.FILL_BOTH);
		data.grabExcessHorizontalSpace = true;
		data.grabExcessVerticalSpace = true;
		data.heightHint = 250;
		_table.setLayoutData(data);
		_table.addSelectionListener(new SelectionAdapter()
		{
			@Override
			public void widgetSelected(SelectionEvent e)
			{
				// The name in column 0 is upper-cased to form the license key, e.g. "Zip" gives
				// "ZIP_FILE", whose resource value names the license file to read.
				String selected =_table.getItem(_table.getSelectionIndex()).getText(0).toUpperCase();
				_licenseInfo.setText(readLicenseAgreement(PCFResourceManager.instance().getResourceString(selected.concat("_FILE"), false, true)));
				
			}
		});
		
		TableColumn column = new TableColumn(_table, SWT.NONE);
		column.setText("Name");
		column.setWidth(100);
		
		column = new TableColumn(_table, SWT.NONE);
		// The colon is stripped from the shared label, so "Version:" becomes the header "Version".
		column.setText(PCFResourceManager.instance().getResourceString("VERSION_LABEL").replaceAll(":", ""));
		
		column = new TableColumn(_table, SWT.NONE);
		column.setText(PCFResourceManager.instance().getResourceString("URL_LABEL").replaceAll(":", ""));
		
	    // On each resize the pane, its parent and the table get new layout data sized to the
	    // dialog; the table's height stays at 250.
	    _dialog.addControlListener(new ControlAdapter(){

		     public void controlResized(ControlEvent e)
		     {
		    	 GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
			     data.grabExcessHorizontalSpace = true;
			     data.grabExcessVerticalSpace = true;
			     data.widthHint = _dialog.getSize().x;
			     data.heightHint = _dialog.getSize().y;
			     inputPane.setLayoutData(data);

			     data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
			     data.grabExcessHorizontalSpace = true;
			     data.grabExcessVerticalSpace = true;
			     data.widthHint = _dialog.getSize().x;
			     data.heightHint = _dialog.getSize().y;
			     inputPane.getParent().setLayoutData(data);
			     
			     data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
			     data.grabExcessHorizontalSpace = true;
			     data.grabExcessVerticalSpace = true;
			     data.widthHint = _dialog.getSize().x;
			     data.heightHint = 250;
			     _table.setLayoutData(data);
			     
			     inputPane.redraw();
		     }
	    });
	    
	    _licenseInfo = new Text(inputPane, SWT.BORDER | SWT.V_SCROLL | SWT.WRAP);
	    _licenseInfo.setEditable(false);
	    _licenseInfo.setBackground(Display.getCurrent().getSystemColor(SWT.COLOR_WHITE));
	    
	    data = new GridData(GridData.FILL_BOTH);
		data.grabExcessHorizontalSpace = true;
		data.grabExcessVerticalSpace = true;
		data.heightHint = 200;
		data.widthHint = 300;
		_licenseInfo.setLayoutData(data);

		return inputPane;
	}
	
	/**
	 * Populates the table. The table information is parsed from the "JAR_KEYWORD" key
	 * in the resourcemanager. This must have a string of keywords eg. "PCF ZIP".
	 * For each of these keywords there must be the entries KEYWORD_NAME, KEYWORD_VERSION
	 * and KEYWORD_URL in the resource manager. The license file of a row is looked up
	 * with the upper-case name followed by "_FILE".
	 */
	public void populateTable()
	{		
		// JAR_KEYWORD holds whitespace-separated keywords; each one names a group of _NAME,
		// _VERSION and _URL entries.
		StringTokenizer tokeniser = new StringTokenizer(PCFResourceManager.instance().getResourceString("JAR_KEYWORD", false, true));
		Hashtable<String, String[]> tableInformation = new Hashtable<String, String[]>();

		while(tokeniser.hasMoreTokens())
		{
			String currentToken = tokeniser.nextToken();

				// Rows are keyed by the lower-cased name, so a later keyword whose name differs
				// only in case overwrites an earlier row. The stored array is {name, version,
				// url}, which matches the three columns.
				tableInformation.put(PCFResourceManager.instance().
											getResourceString(currentToken.concat("_NAME"), false, true).toLowerCase(), 
											new String[] {PCFResourceManager.instance().
																getResourceString(currentToken.concat("_NAME"), false, true), 
														  PCFResourceManager.instance().
																getResourceString(currentToken.concat("_VERSION"), false, true), 
														  PCFResourceManager.instance().
																getResourceString(currentToken.concat("_URL"), false, true)});
		}
		
		String[] keys = tableInformation.keySet().toArray(new String[tableInformation.keySet().size()]);
		// Sorting the lower-cased keys gives a case-insensitive order, e.g. names "Zip" and "PCF"
		// become keys "pcf" and "zip", so PCF is shown first.
		Arrays.sort(keys);
		
		for (int i = 0; i < keys.length; i++)
		{
			final TableItem item = new TableItem(_table, SWT.NONE);
			item.setText(tableInformation.get(keys[i]));
			
			if(_links == null)
			{
				_links = new Vector<>();
			}
			
			// The last element is the URL. When it is null, a null placeholder is added to _links
			// so later links keep their row index.
			if(tableInformation.get(keys[i])[tableInformation.get(keys[i]).length-1] != null)
			{
		
				// Create a new link
				Link link = new Link(_table, SWT.NONE);
				link.setFont(IPSSUP.PSSU_FONT);
				link.setBackground(IPSSUP.WHITE);
				
				link.addSelectionListener(new SelectionAdapter() 
				{
					public void widgetSelected(SelectionEvent e)
					{
						final Link link = (Link) e.widget;	
						// The URL stored in the link's data is handed to the Windows url.dll file
						// protocol handler, which opens it in the default program. A launch
						// failure is only printed.
						String[] cmd = new String[]{"rundll32" ,  "url.dll,FileProtocolHandler" , (String) link.getData()};
					    try
					    {
						  Runtime.getRuntime().exec(cmd);
					    } 
					    catch (IOException ex)
					    {
					      ex.printStackTrace();
					    }
					}
				});
				link.addFocusListener(new FocusAdapter() 
				{
					public void focusGained(FocusEvent e)
					{
						// Focusing a link selects its row. This works because _links indices match
						// row indices.
						int index = _links.indexOf(link);
						_table.select(index);
					}
				});
				
				_links.add(link);
				
				String linkStr = tableInformation.get(keys[i])[tableInformation.get(keys[i]).length-1];
				
				if(!linkStr.endsWith("/"))
				{
					linkStr+="/";
				}  
				
				// Set the link
				link.setText("<a href=\"" + linkStr + "\">" + linkStr + "</a>");
				link.setData(linkStr);
				link.pack();
			
				// Create the editor
				TableEditor editor = new TableEditor(_table);
				editor.grabHorizontal = true;
				editor.horizontalAlignment = SWT.LEFT;
			
				// Assign the editor to the row.
				editor.setEditor(link, item, 2);
			}
			else
			{
				_links.add(null);
			}
		}
		
			// Column 0 keeps its fixed width of 100, while the version and URL columns are sized
			// to their content.
			for (int i = 1; i < _table.getColumnCount(); i++)
			{
				_table.getColumn(i).pack();
			}
				
		 // The first row is selected and its license loaded, because a programmatic select does
		 // not fire the selection listener.
		 if(_table.getItemCount()>0)
		 {
			 _table.select(0);
		
			 String selected = _table.getItem(0).getText(0).toUpperCase();
			 _licenseInfo.setText(readLicenseAgreement(PCFResourceManager.instance().getResourceString(selected.concat("_FILE"), false, true)));
		 }      
	}
	
	/**
	 * Reads the license agreement text file with the given resource name.
	 * @param licenseAgreementName String giving the resource name of the License Agreement text file.
	 * @return returns the contents of the file, or whatever was read before an error was encountered.
	 */
	public String readLicenseAgreement(String licenseAgreementName)
	{
		// Each line is re-joined with "\n", so the original line endings are not kept.
		StringBuffer buff = new StringBuffer();
		try {
			InputStream in = TextFileGetter.class.getResourceAsStream(licenseAgreementName);
			BufferedReader br = new BufferedReader(new InputStreamReader(in));
			String currentLine = null;
			
			// Any exception, such as a missing resource (which makes the reader construction
			// throw), is printed, and whatever text was read before it is returned.
			while((currentLine = br.readLine())!= null)
			{
				buff.append(currentLine + "\n" );
			}
			br.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return buff.toString();
	}
	
	public void dispose()
	{
		// Each widget is checked for null and isDisposed before it is disposed, so calling dispose
		// again is harmless up to the final shell call.
		if(_appImage != null && ! _appImage.isDisposed())
		{
			_appImage.dispose();
			_appImage = null;
		}
		
		if(_licenseInfo != null && !_licenseInfo.isDisposed())
		{
			_licenseInfo.dispose();
			_licenseInfo = null;
		}
		
		if(_links != null)
		{
			// Null placeholders in _links are skipped; only real links are disposed.
			for(int i = 0; i < _links.size(); i++)
			{
				if(_links.get(i) !=null && !_links.get(i).isDisposed())
				{
					_links.get(i).dispose();
				}
			}
			_links.removeAllElements();
			_links = null;
		}
		
		if(_table != null && !_table.isDisposed())
		{
			_table.clearAll();
			_table.dispose();
			_table = null;
		}
		// Disposing the shell closes the dialog after its children are released.
		getShell().dispose();
	}
	
	@Override
	public void processOKAction()
	{
		// OK only closes the dialog; nothing is saved.
		dispose();
	}
}
