/*
 * Shows the active project language tag as a 16x16 toolbar icon, drawn in an enabled and a
 * disabled variant. refreshActiveLanguageButton() draws the icons, and the constructor only sets
 * the tooltip, the name tag and the click listener. A click opens an ActiveLanguageSelector just
 * below the button. A chosen entry is applied through SetActiveProjectLanguageCommand, and the
 * undo/redo tables are reset when the language actually changed.
 */
package com.dravera.ie.swt.gui;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.mpnoz.common.languages.LanguageUtilities;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.model.language.SetActiveProjectLanguageCommand;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.Locale;

import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

/**
 * A toolbar button with which the user can set the active project language.
 */
public class LanguageToggleButton
{

	/**
	 * Only this item is created per instance; the two images it shows come from the shared static
	 * images below.
	 */
	private final ToolItem _activeLanguageToolItem;
	private Image _activeLanguageImage;
	private Image _activeLanguageDisabledImage;

	/**
	 * Both images are static and created on the display of the thread that loads the class. Every
	 * instance repaints the same two images, so each button shows the tag drawn last.
	 */
	private static final Image enabledImage = new Image(Display.getCurrent(), new Rectangle(0, 0, 16, 16));
	private static final Image disabledImage = new Image(Display.getCurrent(), new Rectangle(0, 0, 16, 16));

	public LanguageToggleButton(ToolBar toolbar, int style)
	{
		_activeLanguageToolItem = new ToolItem(toolbar, style);
		init();
	}

	private void init()
	{
		_activeLanguageToolItem
				.setToolTipText(MPNOZResourceManager.instance().getResourceString("CMD_NAME_CHANGE_ACTIVE_LANGUAGE"));
		_activeLanguageToolItem.setData("name", "TOOLBAR_LANGUAGE_DROP_DOWN");

		_activeLanguageToolItem.addSelectionListener(new SelectionListener()
		{
			@Override
			public void widgetDefaultSelected(SelectionEvent e)
			{
				widgetSelected(e);
			}

			@Override
			public void widgetSelected(SelectionEvent e)
			{
				handleChangeActiveLanguage();
			}
		});
	}

	/**
	 * Repaints the shared images on each call: blue fill, a black border whose 15-pixel extent
	 * covers pixels 0 to 15, and the tag in uppercase white text at (1,1). For example, a tag "de"
	 * is drawn as "DE".
	 */
	public void refreshActiveLanguageButton()
	{

		/*
		 * refresh active language "button": the icon must reflect the language
		 */
		_activeLanguageImage = enabledImage;
		GC gc = new GC(_activeLanguageImage);
		gc.setBackground(ColorFactory.BLUE());
		gc.setForeground(ColorFactory.BLACK());
		gc.fillRectangle(0, 0, 16, 16);
		gc.drawRectangle(0, 0, 15, 15);
		gc.setForeground(ColorFactory.WHITE());
		gc.drawText(DiagnosticsManager.getInstance().getActiveProjectLanguageTag().toUpperCase(), 1, 1);
		gc.dispose();

		// set image on tool button
		_activeLanguageToolItem.setImage(_activeLanguageImage);

		// create disabled image
		_activeLanguageDisabledImage = disabledImage;
		GC gc2 = new GC(_activeLanguageDisabledImage);
		// The disabled variant takes the toolbar background, with the text and border in dark
		// gray.
		gc2.setBackground(_activeLanguageToolItem.getParent().getBackground());
		gc2.fillRectangle(0, 0, 16, 16); // fill with the tool bar background
		gc2.setForeground(ColorFactory.DARK_GRAY());
		gc2.drawText(DiagnosticsManager.getInstance().getActiveProjectLanguageTag().toUpperCase(), 1, 1);
		gc2.drawRectangle(0, 0, 15, 15);
		gc2.dispose();

		// set grey-out image on disabled tool button
		_activeLanguageToolItem.setDisabledImage(_activeLanguageDisabledImage);
   }

	/**
	 * The popup is anchored 20 pixels right of the button's left edge at its bottom edge,
	 * converted to display coordinates.
	 */
	protected void handleChangeActiveLanguage()
	{
		Rectangle bounds = _activeLanguageToolItem.getBounds();
		Point displayPoint = new Point(bounds.x + 20, bounds.y + bounds.height);
		displayPoint = _activeLanguageToolItem.getParent().toDisplay(displayPoint);
		String originalLanguage = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();
		ActiveLanguageSelector selector = new ActiveLanguageSelector(_activeLanguageToolItem.getParent().getShell(),
				displayPoint);
		String result = selector.open();
		if (result != null)
		{
			SetActiveProjectLanguageCommand cmd = new SetActiveProjectLanguageCommand(LanguageUtilities.getInstance()
					.formatLocaleForDisplay(new Locale(result.substring(result.length() - 2))));
			cmd.execute();
		}
		else
		{
			// A null result means the selector was closed without a choice, so nothing changes.
			return;
		}

		// The same two characters are compared, case-sensitively, with the tag read before the
		// popup opened. The undo/redo tables are reset only after the command has run and only
		// when the tag differs.
		if (originalLanguage.equals(result.substring(result.length() - 2)) == false)
		{
			MPNOZFrame.getInstance().getMiddleInterface().getProject().resetUndoRedoTables();
		}
	}

	public int getStyle()
	{
		return _activeLanguageToolItem.getStyle();
	}

	public void setSelection(boolean b)
	{
		_activeLanguageToolItem.setSelection(b);
	}

	public void setEnabled(boolean b)
	{
		_activeLanguageToolItem.setEnabled(b);
	}

	public boolean isDisposed()
	{
		// Also reports true when the tool item is null.
		return _activeLanguageToolItem == null || _activeLanguageToolItem.isDisposed();
	}
}
