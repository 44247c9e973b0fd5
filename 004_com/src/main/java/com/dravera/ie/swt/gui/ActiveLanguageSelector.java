/*
 * Shows the project's languages in a small popup table at a given point and blocks until the user
 * picks one or dismisses it. The constructor builds the shell and adds one row per language tag,
 * marking and preselecting the active one. open() sizes the popup, runs its own event loop until
 * the shell is gone, then returns the chosen row's display text. Clicks, Enter, Escape and losing
 * focus all end the loop by closing the shell through popup().
 */
package com.dravera.ie.swt.gui;

import com.dravera.ie.mpnoz.common.languages.LanguageUtilities;
import com.dravera.ie.mpnoz.gui.diagnostics.configurator.DiagnosticsManager;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.model.translation.ptf.ProjectLanguageManager;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.Locale;
import java.util.Set;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyAdapter;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.swt.widgets.TableColumn;
import org.eclipse.swt.widgets.TableItem;

/**
 * Popup listing the project languages, from which the user can pick one.
 */
public class ActiveLanguageSelector extends KeyAdapter
{
    Shell _shell;
    Table _table;
    TableColumn _column;
    /**
     * Holds the display text of the chosen row, not its language tag, and stays null when the
     * popup is dismissed without a choice.
     */
    String _selected;
    private final Point _point;
    private final Set<String> _tags;

    /**
     * @param shell The parent shell
     * @param point The location of the shell
     */
    public ActiveLanguageSelector(Shell shell, Point point)
    {
        super();

        _point = point;
        createShell(shell);

        String primaryLanguageDenoter = ProjectLanguageManager.PRIMARY_LANGUAGE_STR;

        String activeLanguageTag = DiagnosticsManager.getInstance().getActiveProjectLanguageTag();
        _tags = LanguageDataManager.getInstance().getProjectLanguageSet();

        TableItem item = null, firstItem = null, activeFirmwareItem = null;
        for (String tag : _tags)
        {
            // Each tag is shown by its formatted locale name, and that same text is what open()
            // later returns.
            String language = LanguageUtilities.getInstance().formatLocaleForDisplay(new Locale(tag));

            item = new TableItem(_table, SWT.NONE);
            item.setText(language);
            item.setData("name", "TOOLBAR_LANGUAGE_ITEM_" + language);

            // Only the active language gets the primary marker appended and is preselected, so the
            // popup opens with it highlighted.
            if (tag.equals(activeLanguageTag))
            {
                item.setText(language.concat(" ").concat(primaryLanguageDenoter));
                _table.setSelection(item);
            }
        }

        _table.update();
        _table.pack();
    }

    public String open()
    {
        String primLangDenote = MPNOZResourceManager.instance().getResourceString("PRIMARY_LANGUAGE_DENOTER");
        Display display = Display.getCurrent();

        _shell.setLocation(_point);
        _shell.layout();

        _column.pack();
        _table.pack();
        _shell.pack();

        // Adds 15 pixels to the packed width of the widest name.
        _column.setWidth(_column.getWidth() + 15);

        // At most five rows are shown, and longer lists scroll. For example, 8 languages with an
        // item height of 20 give a height of (20 + 4) * 5 = 120, while a single language gives 20
        // + 6 = 26.
        int numberOfItems = 5;
        if (_table.getItemCount() < 5)
            numberOfItems = _table.getItemCount();

        if (numberOfItems == 1)
        {
            _shell.setSize(_shell.getSize().x, _table.getItemHeight() + 6);
        }
        else
        {
            _shell.setSize(_shell.getSize().x, (_table.getItemHeight() + 4) * numberOfItems);
        }

        _shell.open();

        // This nested event loop makes open() block until a click, a key or deactivation closes
        // the shell, which disposes it.
        while (!_shell.isDisposed())
        {
            if (!display.readAndDispatch())
                display.sleep();
        }

        // the entry marked as primary language yields no selection
        if (_selected != null && _selected.contains(primLangDenote))
        {
            // Picking the marked row is reported to callers as null, the same result as Escape or
            // losing focus.
            return null;
        }
        return _selected;
    }

    private void createShell(Shell shell)
    {
        _shell = new Shell(shell, SWT.BORDER);

        _shell.setLayout(PNOZGUIUtil.getDefaultMarginLessGridLayout());
        GridData tGridData = new GridData(GridData.FILL_BOTH);
        // The negative indent shifts the table 5 pixels left inside the margin-less layout.
        tGridData.horizontalIndent = -5;

        _table = new Table(_shell, SWT.NO_TRIM | SWT.FULL_SELECTION | SWT.V_SCROLL);
        _table.setLayoutData(tGridData);

        _column = new TableColumn(_table, SWT.NONE);

        // Clicking outside the popup deactivates it, and it closes without changing _selected.
        _shell.addListener(SWT.Deactivate, new Listener()
        {
            @Override
            public void handleEvent(Event e)
            {
                popup(false);
            }
        });

        _table.addListener(SWT.MouseDown, new Listener()
        {
            @Override
            public void handleEvent(Event event)
            {
                // Hit-tests the click position. A click below the last row finds no item and is
                // ignored, so the popup stays open.
                TableItem clickedItem = _table.getItem(new Point(event.x, event.y));
                if (clickedItem != null)
                {
                    _selected = clickedItem.getText();
                    popup(false);
                }
            }
        });

        _table.addListener(SWT.MouseMove, new Listener()
        {
            @Override
            public void handleEvent(Event event)
            {
                TableItem hoveredItem = _table.getItem(new Point(event.x, event.y));
                if (hoveredItem != null)
                {
                    // Hovering moves the selection, so a following Enter takes the row under the
                    // pointer.
                    _table.setSelection(hoveredItem);
                }
            }
        });

        // Key handling is registered on both the table and the shell, so keys work whichever has
        // focus.
        _table.addListener(SWT.KeyDown, new Listener()
        {
            @Override
            public void handleEvent(Event event)
            {
                keyPressed(new KeyEvent(event));
            }
        });

        _shell.addListener(SWT.KeyDown, new Listener()
        {
            @Override
            public void handleEvent(Event event)
            {
                keyPressed(new KeyEvent(event));
            }
        });
    }

    final void popup(boolean b)
    {
        // Several listeners can reach this after the shell is already closed, and SWT throws when
        // closing a disposed widget.
        if (!_shell.isDisposed())
        {
            _shell.close();
        }
    }

    @Override
    public void keyPressed(KeyEvent e)
    {
        // Only Escape, Enter and keypad Enter are acted on, and other keys do nothing here.
        if (e.keyCode == SWT.ESC)
        {
            // user has not selected an item
            _selected = null;
            popup(false);
        }
        else if (e.keyCode == SWT.CR || e.keyCode == SWT.KEYPAD_CR)
        {
            // user has selected an item
            if (_table.getSelection() != null && _table.getSelection().length > 0
                    && _table.getSelection()[0] != null)
            {
                // Only the first selected row counts. With nothing selected, _selected keeps its
                // earlier value and the popup still closes.
                _selected = _table.getSelection()[0].getText();
            }
            popup(false);
        }
    }
}
