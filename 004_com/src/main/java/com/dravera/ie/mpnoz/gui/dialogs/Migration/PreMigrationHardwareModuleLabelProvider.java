/*
 * Supplies the cells of the pre-migration hardware table, where each row is a ModuleMigrationInfo.
 * Column 0 shows the migration-state icon and the hardware position, column 1 the source module
 * name, and column 2 a fixed localized label for the EQUIVALENT_CREATED, UNSUPPORTED and
 * LIMITED_SUPPORT states or otherwise the candidate module name. Those three states are also drawn
 * in an italic font built on first use from the frame shell, and UNSUPPORTED rows are red. The
 * italic font is owned by this provider and is released in dispose.
 */
package com.dravera.ie.mpnoz.gui.dialogs.Migration;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.framework.MPNOZFrame;
import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.middleware.migration.ModuleMigrationInfo;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import org.eclipse.jface.resource.FontDescriptor;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ITableFontProvider;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.Image;

/**
 * Combines the column-indexed table interfaces for text, images and fonts with the per-element
 * foreground color of ColumnLabelProvider.
 */
public class PreMigrationHardwareModuleLabelProvider extends ColumnLabelProvider
    implements
        ITableFontProvider,
        ITableLabelProvider
{
    private final IPilzResourceManager _resMgr = MPNOZResourceManager.instance();

    private final Image _modulesRemoved;

    private final Image _modulesMigrated_or_equivalent_created = IconManager.getInstance().getImageIcon("images/12-em-check.png"); //$NON-NLS-1$

    /**
     * Localized labels read once at construction and returned for the matching migration state in
     * column 2.
     */
    private final String _equivalent_created;

    private final String _notSupported;

    private final String _limitedSupport;

    /**
     * Null until the first getFont call; disposed and reset to null in dispose.
     */
    private Font _italicFont;

    public PreMigrationHardwareModuleLabelProvider()
    {
        super();
        _modulesRemoved = IconManager.getInstance().getImageIcon("images/12-em-cross.png"); //$NON-NLS-1$
        _equivalent_created = _resMgr.getResourceString("GRP_MIGRATION-HW-DLG_EQUIVALENT_CREATED");
        _notSupported = _resMgr.getResourceString("GRP_MIGRATION-HW-DLG_NOT_SUPPORTED");
        _limitedSupport = _resMgr.getResourceString("GRP_MIGRATION-HW-DLG_EQUIVALENT_CREATED");
    }

    /**
     * Shows the migration state icon in the first column.
     */
    @Override
    public Image getColumnImage(Object element, int columnIndex)
    {
        // Every element is cast to ModuleMigrationInfo; a row of any other type throws
        // ClassCastException.
        ModuleMigrationInfo moduleInformation = ((ModuleMigrationInfo) element);
        if (columnIndex == 0)
        {
            // The state's getImage value is used as the IconManager key, so each canMigrate state
            // supplies its own icon.
            return IconManager.getInstance().getImageIcon(moduleInformation.canMigrate.getImage());
        }
        else
        {
            return null;
        }
    }

    /**
     * Returns the hardware position, the source module name or the migration candidate, depending on the column.
     */
    @Override
    public String getColumnText(Object element, int columnIndex)
    {
        ModuleMigrationInfo moduleInformation = ((ModuleMigrationInfo) element);

        // Columns beyond 2 get an empty string rather than null.
        String text = "";
        switch (columnIndex)
        {

            case 0:
                text = moduleInformation.getHardwarePosition();
                break;

            case 1:
                text = moduleInformation.getSourceModuleName();
                break;

            case 2:
                text = getMigrationCandidateModuleName(moduleInformation);
                break;

            default:
                text = "";

        }
        return text;
    }

    private String getMigrationCandidateModuleName(ModuleMigrationInfo moduleInformation)
    {
        // Only the three flagged states get a fixed label; any other state shows the candidate
        // module's name.
        switch (moduleInformation.canMigrate)
        {

            case EQUIVALENT_CREATED:
            {
                return _equivalent_created;
            }


            case UNSUPPORTED:
            {
                return _notSupported;
            }

            case LIMITED_SUPPORT:
            {
                return _limitedSupport;
            }

            default:
                return moduleInformation.migrationCandidateModuleName;

        }
    }

    /**
     * Uses an italic font for modules that are not migrated one to one.
     */
    @Override
    public Font getFont(Object element, int columnIndex)
    {
        ModuleMigrationInfo moduleInformation = ((ModuleMigrationInfo) element);

        // Italic variant of the frame shell font, built once and kept until dispose.
        if (_italicFont == null)
        {
            _italicFont =
                FontDescriptor.createFrom(MPNOZFrame.getInstance().getShell().getFont()).setStyle(SWT.ITALIC).createFont(
                    MPNOZFrame.getInstance().getShell().getDisplay());
        }
        final Font font = _italicFont;

        // columnIndex is not used, so the italic font covers every column of a flagged row, not
        // only column 2.
        switch (moduleInformation.canMigrate)
        {
            case EQUIVALENT_CREATED:
            case UNSUPPORTED:
            case LIMITED_SUPPORT:
            {
                return font;
            }

            default:
                // Other states fall back to the ColumnLabelProvider default font for the element.
                return super.getFont(element);
        }
    }

    /**
     * Shows unsupported modules in red.
     */
    @Override
    public Color getForeground(Object element)
    {
        ModuleMigrationInfo moduleInformation = ((ModuleMigrationInfo) element);

        // Red applies to the whole row and only for UNSUPPORTED; LIMITED_SUPPORT and
        // EQUIVALENT_CREATED keep the default color.
        switch (moduleInformation.canMigrate)
        {
            case UNSUPPORTED:
            {
                return ColorFactory.RED();
            }

            default:
                return super.getForeground(element);
        }
    }

    @Override
    public void dispose()
    {
        // The font was created by this provider rather than borrowed from the shell, so it is
        // disposed here; resetting it to null lets a later getFont build a new one.
        if (_italicFont != null)
        {
            _italicFont.dispose();
            _italicFont = null;
        }
        super.dispose();
    }

}
