/*
 * Orders workspace tree elements by the name of their MacroData, case-sensitively via
 * String.compareTo; every element compared must carry MacroData as its data, or the cast fails.
 */
package com.dravera.ie.mpnoz.gui.workspace.tree.pageElements;

import com.dravera.ie.mpnoz.model2.MacroData;
import com.dravera.ie.mpnoz.gui.workspace.tree.generic.IWorkspaceTreeElement;

import java.util.Comparator;

public class ProjectMacroComparator implements Comparator<IWorkspaceTreeElement> {

    @Override
    public int  compare(final IWorkspaceTreeElement macro1, final IWorkspaceTreeElement macro2) {
        final MacroData data1 = (MacroData) macro1.getData();

        final MacroData data2 = (MacroData) macro2.getData();


        return data1.getName().compareTo(data2.getName());

    }

}
