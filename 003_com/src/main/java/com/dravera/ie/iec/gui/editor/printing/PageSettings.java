/*
 * Keeps the application's print page format in step with the stored project preferences, and tells
 * registered listeners when it changes. Construction first gives the shared print manager the
 * printer job's default page. It then applies the margins (stored in centimetres), paper size and
 * orientation from the preferences, and passes the result to setPageFormat. setPageFormat is the
 * common path for changes: it writes every value back and saves the preferences. It also replaces
 * the manager's format and sends listeners a copy whose printable area leaves room for a header
 * and footer. showPageDialog runs the system page dialog through a worker, and applies the user's
 * choice on the event thread only when it differs from the current format.
 */
package com.dravera.ie.iec.gui.editor.printing;

import com.dravera.ie.common.printing.PGPrintManager;
import com.dravera.ie.iec.gui.common.projectproperties.ProjectProperties;
import com.dravera.ie.iec.gui.common.util.ICommand;
import com.dravera.ie.iec.gui.common.util.UtilityThread;
import com.dravera.ie.swing.gui.framework.app.PilzMainFrame;
import com.dravera.ie.swing.printing.PilzGlassPaneDialog;

import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.PrinterJob;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

public class PageSettings
{
	/**
	 * Zero-sized placeholder window shown while the page dialog is open; the worker command hides
	 * it once the dialog returns.
	 */
	protected PilzGlassPaneDialog _waitDialog;
	/**
	 * Holds PageFormatChangeListener instances in registration order, without duplicates;
	 * notifyListeners casts each element.
	 */
	private List _pageFormatChangeListeners = new ArrayList();
	/**
	 * Header and footer bands, in Paper units, that getImageablePageFormat cuts from the printable
	 * area.
	 */
	public static final int FOOTER_HEIGHT = 45;
	public static final int HEADER_HEIGHT = 15;
	/**
	 * Preference store read at construction and rewritten by each setPageFormat call.
	 */
	private ProjectProperties _props;

	public PageSettings(ProjectProperties projectpropertiesIn)
	{
		init(projectpropertiesIn);
	}

	private void init(ProjectProperties projectpropertiesIn)
	{
		// Without given properties, a store rooted at the user's home directory is used.
		if (projectpropertiesIn == null)
		{
			projectpropertiesIn = new ProjectProperties(System.getProperty("user.home"));
		}
		
		((PGPrintManager)PGPrintManager.getInstance()).setPageFormat(PrinterJob.getPrinterJob().defaultPage());
		
		// The manager has just been given the printer job's default page, so the preferences only
		// override the size, orientation and margins they hold.
		initDefaultSettings(projectpropertiesIn);

		// Owned by the main frame, sized to nothing and kept hidden until showPageDialog.
		_waitDialog = new PilzGlassPaneDialog((JFrame)PilzMainFrame.instance());
		_waitDialog.setSize(0, 0);
		_waitDialog.setLocation(200, 200);
		_waitDialog.setVisible(false);
	}

	private void initDefaultSettings(ProjectProperties projectpropertiesIn)
	{
		_props = projectpropertiesIn;
		// Margins are required: they are parsed without the null or empty checks that size and
		// orientation get, so a missing margin value makes parseDouble throw here.
		double leftCm = Double.parseDouble(projectpropertiesIn.getPreferenceValue("winpro.pageformat.margin.left"));
		double topCm = Double.parseDouble(projectpropertiesIn.getPreferenceValue("winpro.pageformat.margin.top"));
		double rightCm = Double.parseDouble(projectpropertiesIn.getPreferenceValue("winpro.pageformat.margin.right"));
		double bottomCm = Double.parseDouble(projectpropertiesIn.getPreferenceValue("winpro.pageformat.margin.bottom"));
		String widthValue = projectpropertiesIn.getPreferenceValue("winpro.pageformat.size.width");
		String heightValue = projectpropertiesIn.getPreferenceValue("winpro.pageformat.size.height");
		String orientationValue = projectpropertiesIn.getPreferenceValue("winpro.pageformat.orientation");
		PageFormat pageformat = ((PGPrintManager)PGPrintManager.getInstance()).getPageFormat();
		Paper paper = pageformat.getPaper();
		// Size and orientation are optional; when they are absent, the default page's values stay.
		if (widthValue != null && heightValue != null && widthValue.length() > 0 && heightValue.length() > 0)
		{
			double height = Double.parseDouble(heightValue);
			paper.setSize(Double.parseDouble(widthValue), height);
		}
		if (orientationValue != null && orientationValue.length() > 0)
		{
			pageformat.setOrientation(Integer.parseInt(orientationValue));
		}
		// Margins go from centimetres to Paper units at about 28.35 per cm. For example, a paper
		// 595 units wide with a 2 cm left and a 1 cm right margin gets x ≈ 56.69 and width ≈ 595 −
		// 56.69 − 28.35 ≈ 509.96.
		double leftPixel = cmToPixel(leftCm);
		double topPixel = cmToPixel(topCm);
		paper.setImageableArea(leftPixel, topPixel, paper.getWidth() - leftPixel - cmToPixel(rightCm), paper.getHeight() - topPixel - cmToPixel(bottomCm));
		pageformat.setPaper(paper);
		// Writes the values just read back to the preferences and registers the format with the
		// manager; no listeners can exist yet during construction.
		setPageFormat(pageformat);
	}

	/**
	 * Multiplying by this factor turns Paper units into centimetres; cmToPixel divides by it, so
	 * the two invert each other.
	 */
	private static double pixelToCm(double d)
	{
		return d * 0.035277777777777776D;
	}

	private static double cmToPixel(double d)
	{
		return d / 0.035277777777777776D;
	}

	/**
	 * Paper does not store right and bottom margins, so they are derived as the space left after
	 * the imageable area. For example, width 595, imageable x 57 and imageable width 510 leave 28
	 * units, about 0.99 cm. Width and height are stored in Paper units, not centimetres, which
	 * matches how initDefaultSettings reads them back.
	 */
	public void setPageFormat(PageFormat pageformat)
	{
		Paper paper = pageformat.getPaper();
		double leftCm = pixelToCm(paper.getImageableX());
		double topCm = pixelToCm(paper.getImageableY());
		double rightCm = pixelToCm(paper.getWidth() - paper.getImageableWidth() - paper.getImageableX());
		double bottomCm = pixelToCm(paper.getHeight() - paper.getImageableHeight() - paper.getImageableY());
		double width = paper.getWidth();
		double height = paper.getHeight();
		int orientation = pageformat.getOrientation();
		_props.setPreferencesValue("winpro.pageformat.margin.left", Double.toString(leftCm));
		_props.setPreferencesValue("winpro.pageformat.margin.top", Double.toString(topCm));
		_props.setPreferencesValue("winpro.pageformat.margin.right", Double.toString(rightCm));
		_props.setPreferencesValue("winpro.pageformat.margin.bottom", Double.toString(bottomCm));
		_props.setPreferencesValue("winpro.pageformat.size.width", Double.toString(width));
		_props.setPreferencesValue("winpro.pageformat.size.height", Double.toString(height));
		_props.setPreferencesValue("winpro.pageformat.orientation", Integer.toString(orientation));
		// Preferences are saved before the manager and the listeners see the new format.
		_props.savePreferences();
		((PGPrintManager)PGPrintManager.getInstance()).setPageFormat(pageformat);
		// Listeners receive the copy reduced by the header and footer, not the format itself.
		notifyListeners(getImageablePageFormat(pageformat));
	}

	private PageFormat getPageFormat()
	{
		return ((PGPrintManager)PGPrintManager.getInstance()).getPageFormat();
	}

	/**
	 * Static access to the same manager format that getPageFormat returns, for callers without an
	 * instance.
	 */
	public static PageFormat getDefaultPageFormat()
	{
		return ((PGPrintManager)PGPrintManager.getInstance()).getPageFormat();
	}

	/**
	 * The current format with the header and footer bands removed, in the same shape that
	 * listeners are sent.
	 */
	public PageFormat getAdjustedPageFormat()
	{
		return getImageablePageFormat(getPageFormat());
	}

	/**
	 * The command is queued before the wait dialog is shown, so the worker can hide it when the
	 * page dialog closes.
	 */
	public void showPageDialog()
	{
		(new ShowPageDialogWorkerThread()).runThread();
		_waitDialog.setVisible(true);
	}

	/**
	 * Compares orientation, page size and imageable bounds with exact double equality; any one
	 * difference counts as a change. PrinterJob.pageDialog returns the original object when
	 * cancelled, so a cancel compares as unchanged.
	 */
	private static boolean isFormatChanged(PageFormat newFormat, PageFormat oldFormat)
	{
		if (oldFormat.getOrientation() != newFormat.getOrientation())
			return true;
		if (oldFormat.getWidth() != newFormat.getWidth())
			return true;
		if (oldFormat.getHeight() != newFormat.getHeight())
			return true;
		if (oldFormat.getImageableWidth() != newFormat.getImageableWidth())
			return true;
		if (oldFormat.getImageableHeight() != newFormat.getImageableHeight())
			return true;
		if (oldFormat.getImageableX() != newFormat.getImageableX())
			return true;
		if (oldFormat.getImageableY() != newFormat.getImageableY())
			return true;
		else
			return false;
	}

	/**
	 * The update call sits in the loop header, so it runs after the body has fetched each
	 * listener. Every listener gets the same PageFormat object, in registration order, and an
	 * empty list does nothing.
	 */
	private void notifyListeners(PageFormat pageformat)
	{
		PageFormatChangeListener pageformatchangelistener;
		for (Iterator iterator = _pageFormatChangeListeners.iterator(); iterator.hasNext(); pageformatchangelistener.updatePageDimensions(pageformat))
		{
			pageformatchangelistener = (PageFormatChangeListener)iterator.next();
		}

	}

	/**
	 * Duplicate registrations, judged by equals, are ignored, so each listener is notified once
	 * per change.
	 */
	public void addPageFormatChangeListener(PageFormatChangeListener pageformatchangelistener)
	{
		if (!_pageFormatChangeListeners.contains(pageformatchangelistener))
		{
			_pageFormatChangeListeners.add(pageformatchangelistener);
		}
	}

	public void removePageFormatChangeListener(PageFormatChangeListener pageformatchangelistener)
	{
		_pageFormatChangeListeners.remove(pageformatchangelistener);
	}

	public void clearPageFormatChangeListeners()
	{
		_pageFormatChangeListeners.clear();
	}

	/**
	 * Works on a clone, so the argument is left as it is. Width and height come from the
	 * orientation-aware page values: in portrait, an imageable area at (72, 72) sized 451 × 698
	 * becomes (72, 87) sized 451 × 638. In landscape the paper's axes are turned, so the reduced
	 * page height is passed as the paper width and the page width as the paper height.
	 */
	public static PageFormat getImageablePageFormat(PageFormat pageformat)
	{
		PageFormat pageformatcopy = (PageFormat)pageformat.clone();
		Paper paper = pageformatcopy.getPaper();
		double x = paper.getImageableX();
		double y = paper.getImageableY() + HEADER_HEIGHT;
		double w = pageformat.getImageableWidth();
		double h = pageformat.getImageableHeight() - (HEADER_HEIGHT + FOOTER_HEIGHT);

		if (pageformatcopy.getOrientation() == PageFormat.PORTRAIT)
			paper.setImageableArea(x, y, w, h);
		else
			// The page's top lies at the paper's left in landscape and at its right in reverse
			// landscape, so the paper's X moves past the header or the footer.
			paper.setImageableArea(x + (pageformatcopy.getOrientation() == PageFormat.LANDSCAPE ? HEADER_HEIGHT : FOOTER_HEIGHT), paper.getImageableY(), h, w);

		pageformatcopy.setPaper(paper);
		return pageformatcopy;
	}

	/**
	 * Hands the page dialog to UtilityThread as a queued command.
	 */
	class ShowPageDialogWorkerThread extends UtilityThread
	{

		public void runThread()
		{
			addCommand(new ICommand()
			{

				public void execute()
				{
					PageFormat oldFormat = getPageFormat();
					// pageDialog blocks until the user closes the dialog.
					final PageFormat newFormat = PrinterJob.getPrinterJob().pageDialog(oldFormat);
					_waitDialog.setVisible(false);
					((JFrame)PilzMainFrame.instance()).requestFocusInWindow();
					// setPageFormat is posted with invokeLater, so the preference saving and
					// listener updates run on the Swing event thread.
					if (PageSettings.isFormatChanged(newFormat, oldFormat))
					{
						SwingUtilities.invokeLater(new Runnable()
						{

							public void run()
							{
								setPageFormat(newFormat);
							}
						});
					}
					((JFrame)PilzMainFrame.instance()).requestFocusInWindow();
				}
			});
		}
		
	}

}
