/*
 * Shows the remedies that the firmware reports for one error stack row, in a table. The
 * constructor turns the current language into a numeric code, fetches and fills the table through
 * updateRemedyView, sets ForcingFrame._pausedForRemedy to true and then opens the dialog. Closing
 * through OK or dispose clears that flag again. Remedy action texts are rewritten for PROFINET
 * slot numbering only while the Ethernet connection state is set.
 */
package com.dravera.ie.pssup.force.viewers;

import com.dravera.ie.common.resources.PilzResourceManager;
import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.pssup.IPSSUP;
import com.dravera.ie.pssup.app.MainController;
import com.dravera.ie.pssup.failsafeConfiguration.exception.InvalidEthernetConnectionException;
import com.dravera.ie.pssup.firmware.FirmwareException;
import com.dravera.ie.pssup.firmware.FirmwareManager;
import com.dravera.ie.pssup.firmware.IRemedyRow;
import com.dravera.ie.pssup.firmware.IRemedyRowList;
import com.dravera.ie.pssup.force.errorStack.RemedyInfo;
import com.dravera.ie.pssup.force.errorStack.RemedyTableContentProvider;
import com.dravera.ie.pssup.force.errorStack.RemedyTableLabelProvider;
import com.dravera.ie.pssup.force.errorStack.RemedyTableViewer;
import com.dravera.ie.pssup.profinet.utils.ProfiNETUtils;
import com.dravera.ie.swt.gui.BaseDialog;

import java.util.List;
import java.util.Locale;
import java.util.Vector;

import org.eclipse.swt.events.ControlAdapter;
import org.eclipse.swt.events.ControlEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

/**
 * Dialog that shows the remedies for an entry of the error stack.
 * 
 */
public class RemedyView extends BaseDialog {

	private RemedyTableViewer _remedyTableViewer;
	private Composite _panel;

	/**
	 * Constructor.
	 * 
	 * @param parent
	 *            The parent shell.
	 * @param errorNumber
	 *            The row number of the error in the error stack.
	 * 
	 */
	public RemedyView (Shell parent, int errorNumber) {
		// The title comes from REMEDY_DIALOG_TITLE; the Point and the numeric arguments are passed
		// unchanged to BaseDialog.
		super (parent, 75888,
				PilzResourceManager.instance ().getResourceString ("REMEDY_DIALOG_TITLE"), (short) 1, new Point (700,
						200), true, "", "");
		// The only action button is relabelled Close; processOKAction disposes the dialog.
		_btnOK.setText (PilzResourceManager.instance ().getResourceString ("CLOSE"));
		_helpLocation = PilzResourceManager.instance ().getResourceString ("HELPLOCATION_LAUNCH_REMEDY_DIALOG", false);
		_helpTag = PilzResourceManager.instance ().getResourceString ("HELPTAG_LAUNCH_REMEDY_DIALOG", false);

		// The initial -1 is always overwritten: German 7, French 12, English 9, Italian 16, and 10
		// for any other language, the same codes the error stack read uses.
		int locale = -1;
		if (MainController.getInstance ().getCurrentLocale ().getLanguage ().equalsIgnoreCase (Locale.GERMAN.getLanguage ())) {
			locale = 7;
		} else if (MainController.getInstance ().getCurrentLocale ().getLanguage ().equalsIgnoreCase (Locale.FRENCH.getLanguage ())) {
			locale = 12;
		} else if (MainController.getInstance ().getCurrentLocale ().getLanguage ().equalsIgnoreCase (Locale.ENGLISH.getLanguage ())) {
			locale = 9;
		} else if (MainController.getInstance ().getCurrentLocale ().getLanguage ().equalsIgnoreCase (Locale.ITALIAN.getLanguage ())) {
			locale = 16;
		} else {
			locale = 10;
		}

		// The table is filled before open(), so it relies on the remedy table viewer already
		// existing at this point.
		this.updateRemedyView (locale, errorNumber, MainController.getInstance ().getCurrentLocale ().getLanguage ());
		// Set even when the fetch failed and the table is empty; it is cleared in dispose and
		// processOKAction.
		ForcingFrame._pausedForRemedy = true;

		open ();
	}

	/**
	 * Create the dialog input pane.
	 * 
	 * @return the control that represents the input pane.
	 */
	@Override
	public Composite createInputPane () {
		Composite _comp = new Composite (_dialog, 16);
		GridLayout gridLayout = new GridLayout ();
		gridLayout.numColumns = 1;
		gridLayout.marginWidth = 12;
		gridLayout.marginHeight = 12;
		gridLayout.verticalSpacing = 6;
		_comp.setLayout (gridLayout);

		createContents (_comp);

		return _comp;
	}

	/**
	 * Creates the contents of the input pane: the panel, the remedy table and
	 * its resize listener.
	 */

	private void createContents (Composite comp) {
		_dialog.getShell ().setImage (_parent.getShell ().getImage ());

		_panel = new Composite (comp, 16);
		GridLayout layout = new GridLayout ();
		layout.makeColumnsEqualWidth = true;
		layout.marginWidth = 0;
		layout.marginHeight = 0;
		layout.numColumns = 1;

		GridData data = new GridData (272);
		data.grabExcessHorizontalSpace = true;
		data.grabExcessVerticalSpace = true;
		data.widthHint = 575;
		data.heightHint = 250;
		_panel.setLayoutData (data);
		_panel.setLayout (layout);

		// The content and label providers must be installed before updateRemedyView calls
		// setInput.
		_remedyTableViewer = new RemedyTableViewer (_panel);
		RemedyTableContentProvider _remedyContentProvider = new RemedyTableContentProvider ();
		_remedyTableViewer.getTableViewer ().setContentProvider (_remedyContentProvider);

		RemedyTableLabelProvider _remedyTableLabelProvider = new RemedyTableLabelProvider ();
		_remedyTableViewer.getTableViewer ().setLabelProvider (_remedyTableLabelProvider);
		_remedyTableViewer.getTableViewer ().getTable ().setHeaderVisible (true);
		_remedyTableViewer.getTableViewer ().getTable ().setLinesVisible (true);
		_remedyTableViewer.getTableViewer ().getTable ().setFont (IPSSUP.PSSU_FONT);

		data = new GridData (272);
		data.grabExcessHorizontalSpace = true;
		data.grabExcessVerticalSpace = true;
		data.widthHint = 575;
		data.heightHint = 250;
		_remedyTableViewer.getTableViewer ().getTable ().setLayoutData (data);

		_panel.setLayoutData (data);
		_panel.redraw ();

		// On every resize the panel, its parent and the table are sized to the current dialog
		// size, and column 1 is repacked.
		_dialog.addControlListener (new ControlAdapter () {

			/**
			 * @see org.eclipse.swt.events.ControlAdapter#controlResized(org.eclipse.swt.events.ControlEvent)
			 */
			public void controlResized (ControlEvent e) {
				GridData data = new GridData (272);
				data.grabExcessHorizontalSpace = true;
				data.grabExcessVerticalSpace = true;
				data.widthHint = _dialog.getSize ().x;
				data.heightHint = _dialog.getSize ().y;
				_panel.setLayoutData (data);

				data = new GridData (272);
				data.grabExcessHorizontalSpace = true;
				data.grabExcessVerticalSpace = true;
				data.widthHint = _dialog.getSize ().x;
				data.heightHint = _dialog.getSize ().y;
				_panel.getParent ().setLayoutData (data);

				data = new GridData (272);
				data.grabExcessHorizontalSpace = true;
				data.grabExcessVerticalSpace = true;
				data.widthHint = _dialog.getSize ().x;
				data.heightHint = _dialog.getSize ().y;
				_remedyTableViewer.getTableViewer ().getTable ().setLayoutData (data);
				_remedyTableViewer.getTableViewer ().getTable ().getColumn (1).pack ();

				_panel.redraw ();
			}
		});
	}

	/**
	 * Updates the display of the remedy list.
	 * 
	 * @param locale
	 * @param errorRowNumber
	 * @param language
	 */
	public void updateRemedyView (int locale, int errorRowNumber, String language) {
		IRemedyRowList remedyList = null;
		try {
			// Remedies are fetched through FirmwareManager with the language code and the device
			// row index of the error.
			remedyList = FirmwareManager.getInstance ().getRemedy (locale, errorRowNumber);
		} catch (FirmwareException e) {
			e.printStackTrace ();
		} catch (InvalidEthernetConnectionException e) {
			e.printStackTrace();
		}
		// After a caught exception or a null result, the method returns without setting any input,
		// leaving the table empty.
		if (remedyList == null) {
			return;
		}
		// Rows are processed in the firmware's order.
		List<IRemedyRow> remedys = remedyList.getRemedyRowList ();
		int size = remedys.size ();

		Vector<RemedyInfo> remedyInfoList = new Vector<RemedyInfo> ();
		for (int i = 0; i < size; i++) {
			IRemedyRow remedy = remedys.get (i);

			// Remedies with null or empty action text are skipped and printed to the console
			// instead.
			if (remedy.getActionText () != null && !remedy.getActionText ().equals ("")) {
				
				String actionText = remedy.getActionText();
				// The slot-number conversion applies only when the Ethernet connection state is
				// true; otherwise the action text is shown as received.
				if(PilzStateManager.getSoleInstance ().getState ("IS_ETHERNET_CONNECTION_SELECTED").getState ()){
					//call PROFINET helper
					actionText = ProfiNETUtils.changeErrorStackSlotNumbersForPROFINET(actionText, language);
				}
				
				// The field order must match the RemedyInfo constructor: sequence number, action
				// text, responsibility, location, device name, then equipment ID.
				RemedyInfo obj = new RemedyInfo (
				remedy.getSequenceNumber (),
				actionText,
				remedy.getResponsibility (),
				remedy.getLocation (),
				remedy.getDeviceName (),
				remedy.getEquipmentID ()
				);
				remedyInfoList.add (obj);
			} else {
				System.out.println ("This one got away!!!!!!!!!!!");
				System.out.println ("Remedy Text: " + remedy.getActionText ());
			}
		}
		// After the input is set, columns 0 and 2 are sized to their content; column 1 is resized
		// in the resize listener.
		_remedyTableViewer.getTableViewer ().setInput (remedyInfoList);
		_remedyTableViewer.getTableViewer ().getTable ().getColumn (0).pack ();
		_remedyTableViewer.getTableViewer ().getTable ().getColumn (2).pack ();
	}

	/**
	 * @see com.dravera.ie.swt.gui.BaseDialog#dispose()
	 */
	public void dispose () {
		// The pause flag is cleared before the widgets are disposed, so any dispose path resets
		// it.
		ForcingFrame._pausedForRemedy = false;
		_remedyTableViewer.getTableViewer ().getTable ().dispose ();
		_remedyTableViewer = null;
		_panel.dispose ();
		_panel = null;
		_dialog.dispose ();
	}

	@Override
	public void processOKAction () {
		// Clears the pause flag and the cursor, then disposes the dialog, which clears the flag
		// again.
		ForcingFrame._pausedForRemedy = false;
		getShell ().setCursor (null);
		this.dispose ();
		
	}
}
