/*
 * Shows a dialog with a title label above a two-column table, filling one table row from each
 * string array in the caller's vector. createInputPane builds the label and table, populateDialog
 * fills them, and processOKAction disposes them together with the icon image. The constructor logs
 * the data, sets the icon and minimum size, installs a resize handler, fills the widgets and then
 * opens the dialog. populateDialog relies on createInputPane having already set the label and
 * table fields.
 */
package com.dravera.ie.pssup.profinet.dialogs.moduleConfigurationMapping;

import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.app.MainController;
import com.dravera.ie.swt.gui.BaseDialog;

import images.ImageGetter;

import java.util.Vector;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

public class ModuleConfigurationDialog extends BaseDialog
{
	/** log4j component */
	private static final Logger logger = Logger.getLogger(ModuleConfigurationDialog.class);

	private Label       _titleLabel;
	private Table       _configuration;
	/**
	 * Created in the constructor and owned by this dialog; it is disposed in processOKAction.
	 */
	private Image       _appImage;

	/**
	 * @wbp.parser.constructor
	 */
	public ModuleConfigurationDialog(Shell parent, String moduleLabelText, Vector<String[]> configuration)
	{
		
		super(parent, 43120,
				MainController.getDialogTitle() + " ", (short) 1,
				false, ("") , (""));

		// For analyze purposes
		String configString = new String ();
		// Each element is followed by a comma and each row ends with "|". For example, rows
		// {"a","b"} and {"c","d"} give "a,b,|c,d,|", and an empty vector gives an empty string.
		for (String[] row : configuration)
		{
			for (String element : row)
			{
				configString = configString + element;
				configString = configString + ",";
			}
			configString = configString + "|";
		}
		logger.debug("ModuleConfigurationDialog(" + moduleLabelText + ": configuration=" + configString);

		_appImage = new ImageGetter().getImage("G-Icon-PNOZuni-32-32.gif");
		_dialog.getShell().setImage(_appImage);
		_dialog.setMinimumSize(500, 400);

		// On each resize, the table and its parent both get width and height hints equal to the
		// whole dialog size. The parent is then redrawn so the new layout data takes effect.
		_dialog.addControlListener(new ControlAdapter ()
		{
			public void controlResized(ControlEvent e)
			{
		    		GridData data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		    		data.grabExcessHorizontalSpace = true;
		    		data.grabExcessVerticalSpace = true;
		    		data.widthHint = _dialog.getSize().x;
		    		data.heightHint = _dialog.getSize().y;
		    		_configuration.getParent().setLayoutData(data);

		    		data = new GridData(GridData.HORIZONTAL_ALIGN_FILL | GridData.VERTICAL_ALIGN_FILL);
		    		data.grabExcessHorizontalSpace = true;
		    		data.grabExcessVerticalSpace = true;
		    		data.widthHint = _dialog.getSize().x;
		    		data.heightHint = _dialog.getSize().y;
		    		_configuration.setLayoutData(data);

		    		_configuration.getParent().redraw();
		    }			
		});

		// The widgets are filled before open(), so the dialog shows its data when it first
		// appears.
		populateDialog(moduleLabelText, configuration);
		open();
	}

	@Override
	public Composite createInputPane()
	{
		Composite mainPanel = new Composite(_dialog, SWT.NONE);
		GridLayout gridLayout = new GridLayout();
		gridLayout.numColumns = 1;
		gridLayout.marginHeight = 12;
		gridLayout.marginWidth = 12;
		gridLayout.horizontalSpacing = 6;
		gridLayout.verticalSpacing = 6;
		mainPanel.setLayout(gridLayout);
		GridData data = new GridData(GridData.FILL_BOTH);
		mainPanel.setLayoutData(data);

		// create a label for the module identification
		/**
		 * Safe Design Principle:<br>
		 * Label is used as output device only, 
		 * allowing the user to replicate the features of the GUI visualization
		 */
		_titleLabel = new Label(mainPanel, SWT.NONE);
		_titleLabel.setFont(IPSSUP.PSSU_FONT);
		data = new GridData ();
		data.grabExcessHorizontalSpace = true;
		_titleLabel.setLayoutData(data);

		// create the configuration table
		_configuration = new Table(mainPanel, SWT.FULL_SELECTION | SWT.BORDER);
		_configuration.setLinesVisible(true);
		_configuration.setFont(IPSSUP.PSSU_FONT);
		data = new GridData(GridData.FILL_BOTH);
		// These hints set the table's starting size; the resize handler replaces them later.
		data.widthHint = 450;
		data.heightHint = 350;
		_configuration.setLayoutData(data);
		
		// Two columns are created, and populateDialog later sizes both of them with pack().
		TableColumn column = new TableColumn(_configuration, SWT.NONE);
		column.setWidth(200);
		column = new TableColumn(_configuration, SWT.NONE);
		column.setWidth(200);
		
		
		return mainPanel;
	}

	@Override
	public void processOKAction()
	{ 
		// Releases the widgets, the icon image created in the constructor and then the dialog
		// itself.
		_titleLabel.dispose();
		_configuration.dispose();
		_appImage.dispose();
		_dialog.dispose();
	}

	/**
	 * after creating of GUI populate the GUI with default data (from caller)
	 */
	public void populateDialog (String moduleLabelText, Vector<String[]> configuration)
	{
		_titleLabel.setText(moduleLabelText);
		// Adds one TableItem per array, in vector order, and each array's strings fill that row's
		// cells from left to right.
		for (int padNumber=0;padNumber<configuration.size();padNumber++)
		{
			TableItem item = new TableItem(_configuration, SWT.NONE);
			item.setText(configuration.get(padNumber));
		}
		// Packing after all rows are added fits each column to its widest text, replacing the
		// 200-pixel starting width.
		_configuration.getColumn(0).pack();
		_configuration.getColumn(1).pack();
	}
}
