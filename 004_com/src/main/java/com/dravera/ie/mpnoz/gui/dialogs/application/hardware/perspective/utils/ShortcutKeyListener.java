package com.dravera.ie.mpnoz.gui.dialogs.application.hardware.perspective.utils;

import com.dravera.ie.mpnoz.gui.dialogs.application.hardware.perspective.ConfiguredModulesTableComposite;
import com.dravera.ie.mpnoz.gui.exportimport.assignmentlistimport.HardwarePage;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.KeyEvent;
import org.eclipse.swt.events.KeyListener;

/**
 * 
 * Listener to react on the user pressing the Del / Return key while an available or configured table has focus.
 * 
 */
public class ShortcutKeyListener implements KeyListener
{

    /**
     * Reference to ConfiguredModulesTableComposite so that we can call it if required.
     */
    private ConfiguredModulesTableComposite _configureModulesComposite;
    /**
     * Reference to HardwarePage so that we can call it if required.
     */
    private HardwarePage _hwPage;

    /**
     * Is it the import wizard table
     */
    private final boolean _isImportTable;

    /**
     * Constructor
     * 
     * @param isImportTable
     * @param target
     */
    public ShortcutKeyListener(boolean isImportTable, Object target)
    {
        _isImportTable = isImportTable;
        // Only one reference is ever set. A target of any other type leaves both null, so no key
        // has any effect.
        if (target instanceof ConfiguredModulesTableComposite)
        {
            _configureModulesComposite = (ConfiguredModulesTableComposite) target;
        }
        else if (target instanceof HardwarePage)
        {
            _hwPage = (HardwarePage) target;
        }
    }

    /**
     * @param e
     */
    public void keyPressed(final KeyEvent e)
    {
        // Not used
    }

    /**
     * @param e
     */
    public void keyReleased(final KeyEvent e)
    {
        // Acts on key release only; keyPressed does nothing.
        switch (e.keyCode)
        {

            // Backspace, Delete and keypad decimal all remove a module. The configured-modules
            // table wins if set.
            case SWT.BS:
            case SWT.DEL:
            case SWT.KEYPAD_DECIMAL:
                if (_configureModulesComposite != null)
                {
                    _configureModulesComposite.performRemoveModule();
                }
                else if (_hwPage != null)
                {
                    _hwPage.performRemoveModule();
                }
                break;
            case SWT.CR:
            case SWT.KEYPAD_CR:
                // Enter adds a module only for the import table with a HardwarePage. The
                // configured table ignores Enter.
                if (_isImportTable)
                {
                    if (_hwPage != null)
                    {
                        _hwPage.performAddModule();
                    }
                }
                break;

            default:
                // do nothing
        }

    }
}
