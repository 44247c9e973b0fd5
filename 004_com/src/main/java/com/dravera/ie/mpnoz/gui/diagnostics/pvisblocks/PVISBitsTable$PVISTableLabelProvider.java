/*
 * Supplies the cell texts, icons and text colours for the five-column diagnostic bits table. Each
 * row element is cast to Diagnostic, and the column index picks what is shown. Column 0 is the bit
 * number taken from the mask, column 1 an edge or check icon, 2 and 3 the priority and scope text,
 * and 4 the error description. Icons are dimmed while the owner's table is disabled. The dimmed
 * copies are cached here and freed in dispose.
 */
package com.dravera.ie.mpnoz.gui.diagnostics.pvisblocks;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.middleware.Middleware;
import com.dravera.ie.mpnoz.middleware.MiddlewareHolder;
import com.dravera.ie.mpnoz.middleware.PvisGlobalsManager;
import com.dravera.ie.mpnoz.middleware.action.Diagnostic;
import com.dravera.ie.mpnoz.middleware.action.DiagnosticError;
import com.dravera.ie.mpnoz.middleware.pvis.fascades.APNOZGlobal;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.util.ByteStreamUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ITableColorProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;

/**
 * The Class PVISTableLabelProvider.
 */
public class PVISBitsTable$PVISTableLabelProvider implements ITableColorProvider,
	ITableLabelProvider
{

	/**
	 * Diagnostic interface used to turn raw priority and scope bytes into objects that carry text
	 * for each language.
	 */
	private final PvisGlobalsManager _lnkDiag;

	/**
	 * Language tag read once in the constructor. It is final, so all texts and colours use the
	 * language that was active when the provider was created.
	 */
	private final String _activeLanguageTag;
	/**
	 * Holds every image this provider created, so that dispose can free it. Images fetched from
	 * IconManager are never added.
	 */
	private final List<Image> _imageList;
	/**
	 * Maps an icon path to its dimmed copy, so each path gets at most one disabled image.
	 */
	private final Map<String, Image> _disabledImages = new HashMap<String, Image>();
	final PVISBitsTable owner;

	public PVISBitsTable$PVISTableLabelProvider(PVISBitsTable owner)
	{
		super();
		this.owner = owner;
		Middleware mw = MiddlewareHolder.getMiddleware();
		_lnkDiag = mw.getDiagnosticInterface();
		_activeLanguageTag =
				mw.getProject().getLanguageInterface().
					getActiveProjectLanguageTag();
		_imageList = new ArrayList<Image>();

	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ITableLabelProvider#getColumnImage(java.lang.Object, int)
	 */
	@Override
	public Image getColumnImage(Object element, int columnIndex)
	{
		Image ret = null;
		Diagnostic diag = (Diagnostic) element;
		switch (columnIndex) {
			// Column 1 only. Each other index falls through and returns null, so those cells show
			// no image.
			case PVISBitsTable.COLUMN_INDEX_ACTIVATE: {
				String icon = null;
				// When the parent diagnostic has a rising-edge setting, the icon shows the edge
				// direction. Otherwise a check mark appears only for enabled bits, and disabled
				// bits show no icon.
				if (diag.getParentDiagnostic().doesRisingEdgeExist()) {
					if (diag.isRisingEdge()) {
						icon = "images/RisingEdge.gif";
					} else if (!diag.isRisingEdge()) {
						icon = "images/FallingEdge.gif";
					}
				} else {
					icon =
							diag.isBitNumberEnabled()
									? "images/12-em-check.png" : null;
				}
				if (icon != null) {
					// Reads the owner's table directly, so PVISBitsTable.setEnabled must refresh
					// the viewer for the icons to switch.
					if (!owner._bitsTable.isEnabled()) {            // create a dimmed version to use as the 'disabled' image
						// One dimmed image is made per icon and reused. Each one
						// is kept in _imageList until dispose.
						Image imgForDisable = _disabledImages.get(icon);
						if (imgForDisable == null) {
							imgForDisable =
								new Image(null, IconManager.getInstance()
										.getImageIcon(icon), SWT.IMAGE_DISABLE);
							_imageList.add(imgForDisable);
							_disabledImages.put(icon, imgForDisable);
						}
						ret = imgForDisable;
					} else {
						ret = IconManager.getInstance().getImageIcon(icon);
					}
				}
				break;
			}
		}
		return ret;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ITableLabelProvider#getColumnText(java.lang.Object, int)
	 */
	@Override
	public String getColumnText(Object element, int columnIndex)
	{
		String ret = "";
		Diagnostic diag = (Diagnostic) element;
		switch (columnIndex) {
			// A zero mask has no base-2 logarithm, so it is shown as bit 0. Any other mask goes
			// through log2Short.
			case 0: {
				short mask = diag.getMask();
				int bitNumber = -1;
				if (mask == (short) 0) {
					bitNumber = 0;
				} else {
					bitNumber = ByteStreamUtils.log2Short(mask);
				}
				ret = Integer.toString(bitNumber);
				break;
			}
			case 2:
				final byte priorityValue = diag.getPriorityValue();
				final APNOZGlobal priorityText =
					_lnkDiag.getPriorityFromValue(priorityValue);
				// Column 1 has no case here and keeps the empty string, because its content is the
				// icon.
				ret = priorityText.getText(_activeLanguageTag);
				break;
			case 3:
				byte scopeValue = diag.getScopeValue();
				final APNOZGlobal scopeText =
					_lnkDiag.getScopeFromValue(scopeValue);
				ret = scopeText.getText(_activeLanguageTag);
				break;
			case 4:
				DiagnosticError error = diag.getError();
				ret = error.getErrorText(_activeLanguageTag);
				// An error with no text in the active language falls back to the text for the
				// diagnostics manager's language tag.
				if (ret.equals("")) {
					String fallbackLang =
						DiagnosticsManager.getInstance()
							.getPilzDiagnosticLanguageTag();
					ret = LanguageDataManager.getInstance().getFallbackTextStringToPopulateTextField(fallbackLang, error.getErrorTexts());
				}
				// Removes CRLF pairs and tabs so the description stays on one line in its cell.
				ret = ret.replace("\r\n", "").replace("\t", "");
				break;
		}
		return ret;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.IBaseLabelProvider#addListener(org.eclipse.jface.viewers.ILabelProviderListener)
	 */
	public void addListener(ILabelProviderListener listener)
	{
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.IBaseLabelProvider#dispose()
	 */
	public void dispose()
	{
		// Frees only the dimmed images created in getColumnImage. The cache map is not cleared, so
		// the provider should not be used after this call.
		for (Image img : _imageList) {
			img.dispose();
		}
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.IBaseLabelProvider#isLabelProperty(java.lang.Object, java.lang.String)
	 */
	public boolean isLabelProperty(Object element, String property)
	{
		// Returning false means property updates never trigger a relabel, so callers refresh the
		// whole viewer instead.
		return false;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.IBaseLabelProvider#removeListener(org.eclipse.jface.viewers.ILabelProviderListener)
	 */
	public void removeListener(ILabelProviderListener listener)
	{
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ITableColorProvider#getBackground(java.lang.Object, int)
	 */
	public Color getBackground(Object element, int columnIndex)
	{
		return null;
	}

	/* (non-Javadoc)
	 * @see org.eclipse.jface.viewers.ITableColorProvider#getForeground(java.lang.Object, int)
	 */
	public Color getForeground(Object element, int columnIndex)
	{
		String ret = "";
		Diagnostic diag = (Diagnostic) element;
		// Priority, scope and error cells turn red when the active language has no text or only an
		// empty string. Every other cell is black.
		switch (columnIndex) {
			case 1:
				return ColorFactory.BLACK();
			case 2:
				final byte priorityValue = diag.getPriorityValue();
				final APNOZGlobal priorityText =
					_lnkDiag.getPriorityFromValue(priorityValue);
				ret = priorityText.getText(_activeLanguageTag);
				if (priorityText.getMap().get(_activeLanguageTag) == null ||
					priorityText.getMap().get(_activeLanguageTag)
						.equals("")) {
					// From this point the active-language text is known to be present and
					// non-empty, so the check below yields black.
					return ColorFactory.RED();
				}
				if (priorityText.isDefault() ||
					priorityText.getMap().get(_activeLanguageTag) != null
						&& !priorityText.getMap().get(_activeLanguageTag)
							.equals("")) {
					return ColorFactory.BLACK();
				} else {
					return ColorFactory.RED();
				}
			case 3:
				byte scopeValue = diag.getScopeValue();
				final APNOZGlobal scopeText =
					_lnkDiag.getScopeFromValue(scopeValue);
				ret = scopeText.getText(_activeLanguageTag);
				if (scopeText.getMap().get(_activeLanguageTag) == null ||
					scopeText.getMap().get(_activeLanguageTag).equals("")) {
					return ColorFactory.RED();
				}
				if (scopeText.isDefault() ||
					scopeText.getMap().get(_activeLanguageTag) != null &&
						!scopeText.getMap().get(_activeLanguageTag)
							.equals("")) {
					return ColorFactory.BLACK();
				} else {
					return ColorFactory.RED();
				}
			case 4:
				DiagnosticError error = diag.getError();
				String errorText = error.getErrorText(_activeLanguageTag);
				if (errorText.equals("")) {
					return ColorFactory.RED();
				}
				return ColorFactory.BLACK();
			default:
				break;
		}
		return ColorFactory.BLACK();
	}

}
