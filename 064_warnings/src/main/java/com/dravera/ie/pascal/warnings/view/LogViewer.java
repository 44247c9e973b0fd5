/*
 * Shows a two-column tree of warnings (description and resource) built from the current project's
 * SRF entries and, optionally, from macro warnings. propertyChanged is the single rebuild path. It
 * clears the shared _warnings list and refills it from PAScalSRCFwarningManager and
 * PAScalMacroWarningManager according to two boolean preferences. It then hands the list to the
 * TreeViewer and repacks the columns. ViewContentProvider and ViewLabelProvider supply the rows,
 * and LogViewerTreeListener draws them.
 */
package com.dravera.ie.pascal.warnings.view;

import com.dravera.ie.pascal.common.PilzCommonPlugin;
import com.dravera.ie.pascal.common.listener.IPropertyChangedListner;
import com.dravera.ie.pascal.common.obsfication.INoObsficatable;
import com.dravera.ie.pascal.common.presentaion.layout.PilzGridLayoutFactory;
import com.dravera.ie.pascal.events.PAScalEventManager;
import com.dravera.ie.pascal.project.ProjectType;
import com.dravera.ie.pascal.project.SRFType;
import com.dravera.ie.pascal.project.Warning;
import com.dravera.ie.pascal.warnings.resources.WarningsMessages;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.preference.IPreferenceStore;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Tree;
import org.eclipse.swt.widgets.TreeColumn;
import org.eclipse.ui.part.ViewPart;

public class LogViewer extends ViewPart implements IPropertyChangedListner, INoObsficatable
{

    public static final String ID = "com.dravera.ie.pascal.warnings.logviewer";

    public LogViewer()
    {
        // Registration happens before any controls exist; the null check on _tableViewer in
        // propertyChanged covers events that arrive that early.
        PAScalEventManager.getSingleton().addPropertyChangedListener(this);
        _warnings = new ArrayList();
    }

    private TreeViewer _tableViewer;
    public static final String COLUMN_NAMES[] = { WarningsMessages.LogViewer_Description, WarningsMessages.LogViewer_Resource };
    public static final int DESCRIPTION_COLUMN_INDEX = 0;
    public static final int RESOURCE_COLUMN_INDEX = 1;
    /**
     * ViewLabelProvider casts every element to the service's Warning type, so macro entries must
     * be of that type as well.
     */
    private final List _warnings;
    private Composite _parent;

    @Override
    public void createPartControl(Composite parent)
    {
        Composite composite = new Composite(parent, SWT.NONE);
        composite.setLayout(PilzGridLayoutFactory.getGridLayoutZero());
        // Nothing has children, so the tree behaves as a flat table that allows multiple
        // selection.
        _tableViewer = new TreeViewer(composite, SWT.MULTI | SWT.FULL_SELECTION);
        Tree table = _tableViewer.getTree();
        table.setLayoutData(new GridData(GridData.FILL_BOTH));
        table.setLinesVisible(true);
        table.setHeaderVisible(true);
        String[] columnNames = COLUMN_NAMES;
        int columnCount = columnNames.length;
        for (int index = 0; index < columnCount; index++)
        {
            String column = columnNames[index];
            // Each column reuses the tree's own style bits.
            TreeColumn textColumn = new TreeColumn(table, table.getStyle());
            textColumn.setText(column);
            textColumn.setAlignment(SWT.LEFT);
        }

        _tableViewer.setContentProvider(new ViewContentProvider(this));
        _tableViewer.setLabelProvider(new ViewLabelProvider(this));
        // One listener instance handles all three drawing events for every cell.
        LogViewerTreeListener listener = new LogViewerTreeListener(this);
        // owner-drawn items: measure, paint and erase
        table.addListener(41, listener);
        table.addListener(42, listener);
        table.addListener(40, listener);
        // No items exist yet, so this fits the columns to their headers; propertyChanged repacks
        // them after filling.
        for (int i = 0; i < table.getColumnCount(); i++)
        {
            table.getColumn(i).pack();
        }

        _parent = parent;
        _parent.addHelpListener(new LogViewerHelpListener(this));
        // Fills the view straight away from the current preferences and manager state.
        propertyChanged();
    }

    public void setFocus()
    {
        if (_parent != null)
        {
            _parent.setFocus();
        }
    }

    public void propertyChanged()
    {
        // Before createPartControl there is no viewer to fill, so earlier calls do nothing.
        if (_tableViewer == null)
        {
            return;
        }
        _warnings.clear();
        // With no current project, or a project without an SRF list, only macro warnings (if
        // enabled) are shown.
        ProjectType project = PAScalSRCFwarningManager.getSingleton().getCurrentProject();
        IPreferenceStore store = PilzCommonPlugin.getDefault().getPreferenceStore();
        boolean showCurrentSRCF = store.getBoolean("showCurrentSRCFWarningsOnly");
        if ((project != null) && (project.getSRF() != null))
        {
            for (Iterator iterator = project.getSRF().iterator(); iterator.hasNext();)
            {
                SRFType srcf = (SRFType) iterator.next();
                // The SRFs are compared by identity. For example, with SRFs A and B, A current and
                // the flag on, only A's warnings are added; with no current SRF, every SRF is
                // skipped.
                boolean skipSRCF = showCurrentSRCF && (srcf != PAScalSRCFwarningManager.getSingleton().getCurrentSRF());
                if (skipSRCF)
                {
                    continue;
                }
                for (Iterator iterator1 = srcf.getWarning().iterator(); iterator1.hasNext();)
                {
                    Warning w = (Warning) iterator1.next();
                    String text = PAScalSRCFwarningManager.getSingleton().getWarningText(w);
                    // Each project warning becomes a service Warning that pairs its resolved text
                    // with the SRF name; the name fills the Resource column.
                    _warnings.add(new com.dravera.ie.pascal.warnings.service.Warning(text, srcf.getName()));
                }

            }

        }
        boolean showMacroWarnings = store.getBoolean("showMacroWarnings");
        if (showMacroWarnings)
        {
            // The list is null until the manager receives its first update.
            List macros = PAScalMacroWarningManager.getInstance().getMacroWarnings();
            if (macros != null)
            {
                // Macro entries go after all SRF entries, so they appear at the end.
                _warnings.addAll(macros);
            }
        }
        // Handing over the refilled list makes the viewer fetch its elements again from the
        // content provider.
        _tableViewer.setInput(_warnings);
        Tree table = _tableViewer.getTree();
        if (table != null)
        {
            // The columns are refitted to the widths of the new content.
            for (int i = 0; i < table.getColumnCount(); i++)
            {
                table.getColumn(i).pack();
            }

        }
    }

    @Override
    public void dispose()
    {
        // Unregistering stops the event manager from calling into a disposed view.
        PAScalEventManager.getSingleton().removePropertyChangedListener(this);
        super.dispose();
    }


}
