/*
 * Holds, as one lazily created shared instance, the diagnostic type being edited, a flat list of
 * its non-null safety diagnostics (the editable bits), and the viewers to notify.
 * setDiagnosticType empties the bit list, and getSafetyDiagList rebuilds it on demand from the
 * type. rebuildDiagnostic writes the bits back into the type as clones. Action edits work directly
 * on each bit's action list. diagnosticUpdated, diagnosticTypeAdded and diagnosticTypeChanged push
 * the current list or type out to the registered IDiagnosticTypeViewer listeners.
 */
package com.dravera.ie.mpnoz.gui.diagnostics.pvisblocks;

import com.dravera.ie.common.gui.AppController;
import com.dravera.ie.mpnoz.translation.LanguageDataManager;
import com.dravera.ie.mpnoz.middleware.action.Diagnostic;
import com.dravera.ie.mpnoz.middleware.action.Action2;
import com.dravera.ie.mpnoz.middleware.diagnostic.DiagnosticInstance2;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.swt.SWT;

public class DiagnosticTypeInfo
{
    /**
     * Non-null safety diagnostics of _diagType in array order; an empty list is treated as not yet
     * built.
     */
    private final List<Diagnostic> _diagBits;
    private static DiagnosticTypeInfo _diagInfo;
    /**
     * Always set together with _diagType by setDiagnosticType, so both refer to the same object.
     */
    private DiagnosticInstance2 _origDiag;
    private DiagnosticInstance2 _diagType;
    private final List<IDiagnosticTypeViewer> _changeListeners = new ArrayList();

    private DiagnosticTypeInfo()
    {
        _diagBits = new ArrayList();
    }

    public static DiagnosticTypeInfo getInstance()
    {
        // Created on first call and kept until clearDiagInfo drops it.
        if (_diagInfo == null)
        {
            _diagInfo = new DiagnosticTypeInfo();
        }
        return _diagInfo;
    }

    public void setDiagnosticType(DiagnosticInstance2 diag)
    {
        _diagType = diag;
        // Clearing is required because createSafetyDiagnosticList only appends.
        _diagBits.clear();
        // hold on to the original
        _origDiag = diag;
    }

    /**
     * Appends without clearing and leaves the list untouched when no type is set, so callers rely
     * on setDiagnosticType having emptied it first.
     */
    public void createSafetyDiagnosticList()
    {
        if (_diagType != null)
        {
            Diagnostic[] safetyBits = _diagType.getSafetyDiagnostics();
            for (Diagnostic d : safetyBits)
            {
                if (d != null)
                    _diagBits.add(d);
            }
        }
    }

    public List<Diagnostic> getSafetyDiagList()
    {
        // A type with no non-null bits leaves the list empty, so every call rescans it.
        if (_diagBits.size() == 0)
        {
            createSafetyDiagnosticList();
        }
        return _diagBits;
    }

    /**
     * Example: original slots [A, null, B] give bits [A', B'], the type is emptied, and clones of
     * A' and B' are added in that order.
     */
    public void rebuildDiagnostic()
    {
        if (_origDiag == null)
            return;

        // get all safety diagnostics of the original
        Diagnostic[] safeDiags = _origDiag.getSafetyDiagnostics();
        int index = 0;

        // make sure the edited bits are built before the type is cleared
        getSafetyDiagList();

        // clear the current safety diagnostic instance
        _diagType.removeAllSafetyDiagnostics();

        // add a clone of the edited bit for every non-null bit of the original
        for (Diagnostic d : safeDiags)
        {
            if (d != null)
            {
                if (_diagType != null)
                {
                    _diagType.addClonedSafetyDiagnostic(_diagBits.get(index));
                    // The index advances only on non-null slots, so it tracks the position in
                    // _diagBits rather than in the original array.
                    index += 1;
                }
            }
        }
    }

    /**
     * Returns the first bit whose action list contains the action, using equals, or null. Only
     * bits already built into the list are searched.
     */
    public Diagnostic getParentEvent(Action2 action)
    {
        Diagnostic parent = null;

        for (int i = 0; i < _diagBits.size(); i++)
        {
            Diagnostic child = _diagBits.get(i);

            List<Action2> actionlist = child.getActions();

            if (actionlist.contains(action))
            {
                parent = child;
                break;
            }
        }
        return parent;
    }

    public DiagnosticInstance2 getDiagnosticType()
    {
        return _diagType;
    }

    public void addChangeListener(IDiagnosticTypeViewer viewer)
    {
        _changeListeners.add(viewer);
    }

    public void removeChangeListener(IDiagnosticTypeViewer viewer)
    {
        _changeListeners.remove(viewer);
    }

    public void addAction(Diagnostic safetyDiagBit, Action2 action)
    {
        // Adds to the list object the bit returns, so the bit itself is changed.
        List<Action2> actionlist = safetyDiagBit.getActions();
        actionlist.add(action);
    }

    public void removeAction(Diagnostic safetyDiagBit, Action2 action, TreeViewer viewer)
    {
        List<Action2> actionlist = safetyDiagBit.getActions();
        if (actionlist.contains(action))
        {
            int selectionIndex = actionlist.indexOf(action);

            if (selectionIndex != -1)
            {
                MPNOZResourceManager resMan = MPNOZResourceManager.instance();

                String parentName = resMan.getResourceString("DIAGNOSTIC_ACTION_TREE_NODE_LABEL");
                String warningMessage = resMan.getResourceString("ARE_YOU_SURE_YOU_WANT_TO_DELETE");
                MessageFormat mf = new MessageFormat(warningMessage);
                Object[] args =
                    {parentName};

                String messageToDisplay = mf.format(args);
                // Nothing is removed unless the warning dialog returns SWT.YES.
                int response = AppController.getInstance().openWarningDialog(messageToDisplay, SWT.YES);

                if (response == SWT.YES)
                {
                    String ActionTextTranslationKey = actionlist.get(selectionIndex).getActionTextTranslationKey();
                    String DeviceNameTranslationKey = actionlist.get(selectionIndex).getDeviceNameTranslationKey();
                    String EquipmentIdTranslationKey = actionlist.get(selectionIndex).getEquipmentIdTranslationKey();
                    String LocationDescTranslationKey = actionlist.get(selectionIndex).getLocationDescTranslationKey();
                    // All four translation keys of the action have their use counts lowered before
                    // it leaves the list.
                    LanguageDataManager.getInstance().reduceNoOfTimesStringIsUsed(ActionTextTranslationKey );
                    LanguageDataManager.getInstance().reduceNoOfTimesStringIsUsed(DeviceNameTranslationKey );
                    LanguageDataManager.getInstance().reduceNoOfTimesStringIsUsed(EquipmentIdTranslationKey);
                    LanguageDataManager.getInstance().reduceNoOfTimesStringIsUsed(LocationDescTranslationKey );
                    actionlist.remove(selectionIndex);
                    viewer.refresh(true);

                    // Select the preceding element.
                    if (selectionIndex == actionlist.size())
                    {
                        selectionIndex--;
                    }
                    if (!actionlist.isEmpty())
                    {
                        viewer.setSelection(new StructuredSelection(actionlist.get(selectionIndex)));
                    }
                    viewer.getTree().setFocus();
                }
            }
        }
    }

    public void diagnosticUpdated()
    {
        for (IDiagnosticTypeViewer viewer : _changeListeners)
            viewer.diagnosticInfoChanged(_diagBits);
    }

    /**
     * Listeners hear of the new type first; the bit list is then built and sent to them through
     * diagnosticUpdated.
     */
    public void diagnosticTypeAdded(DiagnosticInstance2 diag)
    {
        Iterator<?> iterator = _changeListeners.iterator();
        setDiagnosticType(diag);
        while (iterator.hasNext())
        {
            ((IDiagnosticTypeViewer) iterator.next()).diagnosticTypeAdded(diag);
        }
        createSafetyDiagnosticList();
        diagnosticUpdated();
    }

    public void diagnosticTypeChanged(DiagnosticInstance2 diag)
    {
        Iterator<?> iterator = _changeListeners.iterator();
        setDiagnosticType(diag);
        createSafetyDiagnosticList();
        while (iterator.hasNext())
        {
            ((IDiagnosticTypeViewer) iterator.next()).diagnosticInfoChanged(getSafetyDiagList());
        }
    }

    /**
     * The next getInstance creates a fresh empty instance, while code already holding the old one
     * keeps using it.
     */
    public void clearDiagInfo()
    {
        _diagInfo = null;
    }
}
