/*
 * Shows a balloon window with license details while the pointer is over the status-bar license
 * icon, and removes it when the pointer leaves. The window lives in the launcher's static field,
 * which the double-click listener also clears. mouseEnter builds a window only when that field is
 * null, and mouseExit closes the window and sets the field back to null.
 */
package com.dravera.ie.swt.licensing;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;
import com.dravera.ie.swt.gui.framework.standard.BalloonWindow;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.StyleRange;
import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.events.MouseEvent;
import org.eclipse.swt.events.MouseTrackListener;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.widgets.Display;

class LicenseIconListener implements MouseTrackListener
{

	final LicenseWizardStatusBarLauncher launcher;

	LicenseIconListener(LicenseWizardStatusBarLauncher licenseWizardStatusBarLauncher)
	{
		this.launcher = licenseWizardStatusBarLauncher;
	}

	public void mouseEnter(MouseEvent arg0)
	{

		// Skipping when a window already exists avoids stacking a second balloon if enter fires
		// again before exit.
		if (LicenseWizardStatusBarLauncher.get_bw() == null)
		{
			int style = SWT.ON_TOP | SWT.CLOSE | SWT.TITLE;
			LicenseWizardStatusBarLauncher.set_bw(new BalloonWindow(Display.getCurrent(),
					style));

			LicenseWizardStatusBarLauncher.get_bw().setText(MPNOZResourceManager.instance()
					.getResourceString("LICENSE_DETAILS_CAPTION"));

			StyledText stText = new StyledText(LicenseWizardStatusBarLauncher.get_bw().getContents(),
					SWT.WRAP);
			stText.setEditable(false);
			// Reads the license file before the key check and text building below, which take
			// their values from SWTLicenseUserInfo.
			SWTLicenseUserInfo.readDataFromFile();
			if (SWTLicenseUserInfo.getLicenseKey() == null)
			{
				stText.setText(MPNOZResourceManager.instance().getResourceString("LICENSE_NONE"));
			}
			else
			{
				stText.setText(launcher.setLicenseText());
			}
			if (SWTLicenseUserInfo.isTimeLimited())
			{
				String myStatusText = stText.getText();

				String typeLabel = SWTLicenseUserInfo.getType();
				// The bold range starts right after the type label, where the launcher's text puts
				// a space, the days left and a 'd'; e.g. 12 days gives "12" plus 2, a length of 4,
				// covering " 12d".
				int startDuration = myStatusText.indexOf(typeLabel) + typeLabel.length();
				String duration = "" + SWTLicenseUserInfo.getTimeToGo();
				int durationLength = duration.length() + 1 + 1;
				StyleRange myStyle = new StyleRange();
				myStyle.start = startDuration;
				myStyle.length = durationLength;
				myStyle.fontStyle = SWT.BOLD;
				// Fewer than 32 days left also turns the range red.
				if (SWTLicenseUserInfo.getTimeToGo() < 32)
				{
					myStyle.foreground = ColorFactory.RED();
				}

				stText.setStyleRange(myStyle);
			}
			stText.setSize(stText.computeSize(300, -1));
			stText.setBackground(LicenseWizardStatusBarLauncher.get_bw().getShell()
					.getBackground());
			LicenseWizardStatusBarLauncher.get_bw().getContents().setSize(stText.getSize());
			LicenseWizardStatusBarLauncher.get_bw().addSelectionControl(stText);

			Point position = null;
			// SWT.LEFT anchors the balloon at the label's top-left corner; SWT.RIGHT and any other
			// value anchor it at the top-right corner, in display coordinates.
			switch (launcher.getPositionBalloonWindow())
			{
				case SWT.LEFT:
				{
					position = launcher._label.toDisplay(0, 0);

					break;
				}
				case SWT.RIGHT:
				{
					position = launcher._label.toDisplay(launcher._label.getBounds().width, 0);

					break;
				}
				default:
				{
					position = launcher._label.toDisplay(launcher._label.getBounds().width, 0);
					break;
				}
			}

			LicenseWizardStatusBarLauncher.get_bw().setLocation(position);
			LicenseWizardStatusBarLauncher.get_bw().setVisible(true);

		}
	}

	public void mouseExit(MouseEvent e)
	{

		// The disposed check skips a window whose shell is already gone; such a window is left in
		// the field.
		if (LicenseWizardStatusBarLauncher.get_bw() != null
				&& !LicenseWizardStatusBarLauncher.get_bw().getShell().isDisposed())
		{
			LicenseWizardStatusBarLauncher.get_bw().setVisible(false);
			LicenseWizardStatusBarLauncher.get_bw().close();
			LicenseWizardStatusBarLauncher.set_bw(null);

		}

	}

	public void mouseHover(MouseEvent arg0)
	{

	}

}
