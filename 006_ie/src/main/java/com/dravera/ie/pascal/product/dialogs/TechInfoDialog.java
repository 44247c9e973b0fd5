/*
 * Shows a dialog in which the user picks one third-party component from a read-only combo and sees
 * its version, license link, site link and logo. Callers register entries with addThirdParty
 * before the dialog area is built, because createDialogArea copies their names into the combo only
 * once. Choosing an entry runs onChooseModule, which finds the entry with a matching name and
 * rewrites the shared label and hyperlink fields. Activating a hyperlink opens its href through
 * the platform program launcher.
 */
package com.dravera.ie.pascal.product.dialogs;

import com.dravera.ie.pascal.common.PAScalDisplay;
import com.dravera.ie.pascal.common.PilzCommonPlugin;
import com.dravera.ie.pascal.common.resources.CommonMessages;
import com.dravera.ie.pascal.product.dialogs.model.ThirdPartyDetails;

import java.util.ArrayList;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.program.Program;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.forms.events.HyperlinkAdapter;
import org.eclipse.ui.forms.events.HyperlinkEvent;
import org.eclipse.ui.forms.widgets.FormToolkit;
import org.eclipse.ui.forms.widgets.Hyperlink;

/**
 * Dialog which displays technical information (version, license and site) about the third-party
 * software used by PAScal.
 */
public class TechInfoDialog extends Dialog {
	/**
	 * Entries in insertion order; the combo lists their names in the same order, so combo index i
	 * shows entry i.
	 */
	ArrayList<ThirdPartyDetails>	_thirdPartySoftware	= new ArrayList<ThirdPartyDetails>();
	private Combo					_cmbSelectModule	= null;
	Label							_versionNumber		= null;
	Label							_lblLibraryLogo		= null;
	Hyperlink						_urlLicense			= null;
	Hyperlink						_urlSite			= null;
	/**
	 * Shared by makeHyperlink to create every hyperlink of this dialog.
	 */
	final FormToolkit				_toolkit			= new FormToolkit(PAScalDisplay.getDisplay());
	
	public static final String	IMG_FIREBIRD_80					= "/icons/app/firebird-logo-80.png";
	public static final String	IMG_PLACEHOLDER					= "/icons/app/place_holder.png";
	/**
	 * Placeholder image created in createDialogArea; onChooseModule compares the logo label's
	 * image against this exact reference so that it disposes only logos it created from a logo
	 * path.
	 */
	Image _placeHolder;


	public TechInfoDialog(Shell parentShell) {
		super(parentShell);
	}

	/**
	 * Entries added after createDialogArea has run never reach the combo, so all calls belong
	 * before open.
	 */
	public void addThirdParty(ThirdPartyDetails thirdPartyLicenseDetails) {
		_thirdPartySoftware.add(thirdPartyLicenseDetails);
	}


	@Override
	protected Control createDialogArea(Composite parent) {

		GridLayout gridLayout = new GridLayout();
		gridLayout.makeColumnsEqualWidth = false;
		// Three columns: a caption, its value, and a logo cell that spans three rows on the right.
		gridLayout.numColumns = 3;
		gridLayout.horizontalSpacing = 10;
		gridLayout.verticalSpacing = 3;
		gridLayout.marginHeight = 5;
		gridLayout.marginWidth = 10;
		gridLayout.marginRight = 10;

		GridData gridData = new GridData(GridData.VERTICAL_ALIGN_FILL);
		Composite mainPanel = new Composite(parent, SWT.NONE);
		mainPanel.setLayout(gridLayout);
		mainPanel.setLayoutData(gridData);

		_cmbSelectModule = new Combo(mainPanel, SWT.READ_ONLY);
		GridData comboData = new GridData(GridData.FILL_HORIZONTAL);
		comboData.horizontalSpan = 3;
		comboData.verticalSpan = 1;
		_cmbSelectModule.setLayoutData(comboData);
		_cmbSelectModule.addSelectionListener(new SelectionListener() {

			@Override
			public void widgetDefaultSelected(SelectionEvent e) {

			}

			@Override
			public void widgetSelected(SelectionEvent e) {
				onChooseModule();
			}
		});
		
		// Fills the combo once from the registered entries; an empty list leaves the combo empty.
		for (ThirdPartyDetails thirdPartyDetails : _thirdPartySoftware) {
			_cmbSelectModule.add(thirdPartyDetails.getName());
		}

		Label lblSpacer = new Label(mainPanel, SWT.NONE);
		GridData spacerData = new GridData();
		spacerData.horizontalSpan = 3;
		lblSpacer.setLayoutData(spacerData);

		Label lblVersion = new Label(mainPanel, SWT.NONE);
		lblVersion.setText(CommonMessages.ImportLibraryDialog_Version);

		_versionNumber = new Label(mainPanel, SWT.NONE);
		_versionNumber.setText("");

		_lblLibraryLogo = new Label(mainPanel, SWT.BORDER);

		_placeHolder = PilzCommonPlugin.getImageDescriptor(IMG_PLACEHOLDER).createImage();
		_lblLibraryLogo.setImage(_placeHolder);
		_lblLibraryLogo.setBackground(PAScalDisplay.getDisplay().getSystemColor(SWT.COLOR_WHITE));
		GridData gdBird = new GridData(GridData.VERTICAL_ALIGN_FILL);
		// Spanning three rows puts the logo beside the version, license and site rows.
		gdBird.verticalSpan = 3;
		_lblLibraryLogo.setLayoutData(gdBird);

		Label lblLicense = new Label(mainPanel, SWT.NONE);
		lblLicense.setText(CommonMessages.TechnicalInfoDialog_License + ": ");
		
		GridData licenseData = new GridData(SWT.NONE);
		// Fixed width, because the link text is empty at creation and only later becomes a URL.
		licenseData.widthHint = 300;
		_urlLicense = makeHyperlink(mainPanel, "", "", licenseData);
		_urlLicense.setEnabled(false);

		Label lblSite = new Label(mainPanel, SWT.NONE);
		lblSite.setText(CommonMessages.TechnicalInfoDialog_Site + ": ");
		GridData urlData = new GridData(SWT.NONE);
		urlData.widthHint = 300;
		_urlSite = makeHyperlink(mainPanel, "", "", urlData);
		_urlSite.setEnabled(false);



		getShell().setText(CommonMessages.TechnicalInfoDialog_Title);

		// Preselects the first entry so the fields are filled on opening; with no entries the
		// version stays blank and both links stay disabled.
		if (_cmbSelectModule.getItemCount() != 0) {
			_cmbSelectModule.select(0);
			onChooseModule();
		}
		return mainPanel;
	}
	
	@Override
	protected void createButtonsForButtonBar(Composite parent) {
		// The dialog's only button; its listener sets the return code to SWT.OK and closes the
		// dialog.
		Button btnOk = createButton(parent,SWT.NONE,CommonMessages.AboutDialog_OK,true);
		btnOk.addSelectionListener(new SelectionListener() {
			
			@Override
			public void widgetSelected(SelectionEvent e) {
				setReturnCode(SWT.OK);
				close();
				
			}
			
			@Override
			public void widgetDefaultSelected(SelectionEvent e) {
				
			}
		});
	}

	/**
	 * Uses the shell background so the form hyperlink matches the plain SWT labels around it;
	 * activation passes the href text to Program.launch.
	 */
	protected Hyperlink makeHyperlink(Composite parent, String text,
			String url, GridData gridData) {
		final Hyperlink link = _toolkit.createHyperlink(parent, text, SWT.NONE);
		link.setBackground(getShell().getBackground());
		link.setLayoutData(gridData);
		link.setHref(url);
		link.addHyperlinkListener(new HyperlinkAdapter() {
			@Override
			public void linkActivated(HyperlinkEvent e) {
				Program.launch(e.getHref().toString());
			}
		});
		return link;
	}

	private void onChooseModule() {
		assert (_thirdPartySoftware.size() == _cmbSelectModule
				.getVisibleItemCount());

		// A blank combo text clears the version, empties and disables both links and shows a
		// placeholder logo.
		if (_cmbSelectModule.getText().trim().isEmpty()) {
			_versionNumber.setText("");
			_urlSite.setHref("");
			_urlSite.setEnabled(false);
			_urlLicense.setHref("");
			_urlLicense.setEnabled(false);
			_lblLibraryLogo.setImage(PilzCommonPlugin.getImageDescriptor(IMG_PLACEHOLDER).createImage());
			return;
		}

		// Linear search with case-insensitive comparison, so combo text "firebird" matches an
		// entry named "Firebird"; the first match wins, and if none matches every field keeps its
		// previous value.
		for (ThirdPartyDetails chosenParty : _thirdPartySoftware) {
			if (chosenParty.getName().compareToIgnoreCase(
					_cmbSelectModule.getText()) == 0) {
				_versionNumber.setText(chosenParty.getVersion());
				_urlSite.setText(chosenParty.getSiteURL());
				_urlSite.setHref(chosenParty.getSiteURL());
				_urlSite.setEnabled(true);
				
				_urlLicense.setText(chosenParty.getLicenseURL());
				_urlLicense.setHref(chosenParty.getLicenseURL());
				_urlLicense.setEnabled(true);
				
				
					// With a logo path, the previous logo is disposed unless it is the shared
					// placeholder, then a new image is created from the path; without one, the
					// placeholder is shown and the label is disabled.
					if (chosenParty.getLogoPath() !=null) {
						if(_lblLibraryLogo.getImage() != _placeHolder)
						{
							_lblLibraryLogo.getImage().dispose();
						}
						ImageDescriptor imageDesc = PilzCommonPlugin
								.getImageDescriptor(chosenParty.getLogoPath());
						_lblLibraryLogo.setImage(imageDesc.createImage());
						_lblLibraryLogo.setEnabled(true);
					} else {
						_lblLibraryLogo.setImage(_placeHolder);
						_lblLibraryLogo.setEnabled(false);
					}
				
				return;
			}
		}
	}
}
