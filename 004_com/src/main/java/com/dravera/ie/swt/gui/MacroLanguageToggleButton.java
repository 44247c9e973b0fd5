package com.dravera.ie.swt.gui;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.mpnoz.common.languages.LanguageUtilities;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.model.block.SetActiveMacroCommand;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.Locale;

import org.eclipse.swt.events.DisposeEvent;
import org.eclipse.swt.events.DisposeListener;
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
 * Represents the active language in a separate toolbar.
 */
public class MacroLanguageToggleButton {

    /** Represents the active language in the toolbar. */
    private final ToolItem _activeLanguageToolItem;

    /** Image that represents the active project language. */
    private Image _activeLanguageImage;

    /** Image shown when the button is disabled. */
    private Image _activeLanguageDisabledImage;


    /**
     * Creates a new button.
     * 
     * @param toolBar the tool bar in which the button is placed
     * @param style the style of the simple text button
     */
    public MacroLanguageToggleButton(final ToolBar toolBar, final int style) {

        // create the SWT tool item
        _activeLanguageToolItem = new ToolItem(toolBar, style);

        // The tool item must exist before init() runs, because init() sets the tooltip and
        // listener on it.
        this.init();
    }

    /**
     * Initializes the button.
     */
    private void init() {

        // set tool tip
        _activeLanguageToolItem.setToolTipText(MPNOZResourceManager.instance().getResourceString(
                "CMD_NAME_CHANGE_MACRO_ACTIVE_LANGUAGE"));

        // add selection listener to react on selection
        _activeLanguageToolItem.addSelectionListener(new SelectionListener() {
            // Default selection is handled the same way as a normal click.
            public void widgetDefaultSelected(final SelectionEvent event) {
                widgetSelected(event);
            }


            public void widgetSelected(final SelectionEvent event) {
                handleChangeActiveLanguage();
            }
        });

        // free the images when the tool item goes away
        _activeLanguageToolItem.addDisposeListener(new DisposeListener() {
            public void widgetDisposed(final DisposeEvent event) {
                if (_activeLanguageImage != null && !_activeLanguageImage.isDisposed()) {
                    _activeLanguageImage.dispose();
                }
                if (_activeLanguageDisabledImage != null && !_activeLanguageDisabledImage.isDisposed()) {
                    _activeLanguageDisabledImage.dispose();
                }
            }
        });
    }


    /**
     * Updates the button's images with the current active project's language.
     */
    public void refreshActiveLanguageButton() {

        // remember the old images
        Image oldImage = _activeLanguageImage;
        // The old images are kept until the new ones are set on the item, so the item never holds
        // a disposed image. They are disposed at the end.
        Image oldDisabledImage = _activeLanguageDisabledImage;

        // create the new image using the active project's language
        _activeLanguageImage = new Image(Display.getCurrent(), new Rectangle(0, 0, 16, 16));
        GC gc = new GC(_activeLanguageImage);
        gc.setBackground(ColorFactory.BLUE());
        gc.setForeground(ColorFactory.BLACK());
        gc.fillRectangle(0, 0, 16, 16);
        // A width of 15 outlines pixels 0 to 15, which is the full 16x16 image.
        gc.drawRectangle(0, 0, 15, 15);
        gc.setForeground(ColorFactory.WHITE());
        // The tag is drawn in upper case at (1,1), inside the border; e.g. "de" shows as "DE".
        gc.drawText(DiagnosticsManager.getInstance().getActiveProjectLanguageTag()
                .toUpperCase(), 1, 1);
        // Each GC must be disposed before its image is handed to the tool item.
        gc.dispose();

        _activeLanguageToolItem.setImage(_activeLanguageImage);

        // create the disabled image
        _activeLanguageDisabledImage = new Image(Display.getCurrent(), new Rectangle(0, 0, 16, 16));
        gc = new GC(_activeLanguageDisabledImage);
        // The disabled image is filled with the toolbar background so it blends in when the item
        // is disabled.
        gc.setBackground(_activeLanguageToolItem.getParent().getBackground());
        gc.fillRectangle(0, 0, 16, 16);
        gc.setForeground(ColorFactory.DARK_GRAY());
        gc.drawText(DiagnosticsManager.getInstance().getActiveProjectLanguageTag()
                .toUpperCase(), 1, 1);
        gc.drawRectangle(0, 0, 15, 15);
        gc.dispose();

        _activeLanguageToolItem.setDisabledImage(_activeLanguageDisabledImage);

        // dispose of the old images
        if (oldImage != null && !oldImage.isDisposed()) {
            oldImage.dispose();
        }
        if (oldDisabledImage != null && !oldDisabledImage.isDisposed()) {
            oldDisabledImage.dispose();
        }
    }


    /**
     * Change the current active language.
     */
    protected void handleChangeActiveLanguage() {

        // display the language selector popup
        Rectangle itemRect = _activeLanguageToolItem.getBounds();
        // The popup is placed 20 pixels right of the item's left edge, just below its bottom edge.
        // Item bounds are relative to the toolbar, so the point is converted to display
        // coordinates.
        Point shellPoint = new Point(itemRect.x + 20, itemRect.y + itemRect.height);
        Point newLangDisplayPoint = _activeLanguageToolItem.getParent().toDisplay(shellPoint);
        ActiveLanguageSelector languageSelector = new ActiveLanguageSelector(
                _activeLanguageToolItem.getParent().getShell(), newLangDisplayPoint);

        // open() returns null when nothing was chosen, and then no command runs.
        String selectedLanguage = languageSelector.open();
        if (selectedLanguage != null) {

            // get the locale and change the active language
            Locale newLocale = new Locale(selectedLanguage.substring(selectedLanguage.length() - 2));
            // The last two characters of the selection become the language code; e.g. a value
            // ending in "de" gives Locale "de". The selection must be at least two characters
            // long, or substring throws.
            new SetActiveMacroCommand(LanguageUtilities.getInstance().formatLocaleForDisplay(
                    newLocale), false).execute();
        }

    }


    /**
     * @return the bit mask describing the style of the wrapped ToolItem, this must not be redefined
     *         in derived classes
     */
    public int getStyle() {
        return _activeLanguageToolItem.getStyle();
    }


    /**
     * Set the selection state of the button.
     * 
     * @see org.eclipse.swt.widgets.ToolItem#setSelection(boolean)
     */
    public void setSelection(final boolean selected) {
        _activeLanguageToolItem.setSelection(selected);
    }


    /**
     * Must not be redefined in derived class.
     * 
     * @see org.eclipse.swt.widgets.ToolItem#setEnabled(boolean)
     */
    public void setEnabled(final boolean enable) {
        _activeLanguageToolItem.setEnabled(enable);
    }


    /**
     * @return <code>true</code> if the underlying ToolItem is disposed
     */
    public boolean isDisposed() {
        // A null item counts as disposed.
        return (_activeLanguageToolItem == null) || _activeLanguageToolItem.isDisposed();
    }
}
