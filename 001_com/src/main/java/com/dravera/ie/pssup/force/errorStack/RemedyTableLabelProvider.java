package com.dravera.ie.pssup.force.errorStack;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

/**
 * The texts of the remedy table: for each {@link RemedyInfo} its action, description and
 * responsibility, in the column order of the RemedyTableViewer.
 */
public class RemedyTableLabelProvider extends LabelProvider implements ITableLabelProvider {

    public String getColumnText(Object element, int columnIndex) {
        RemedyInfo remedy = (RemedyInfo) element;
        switch (columnIndex) {
        case 0:
            return "" + remedy.getAction();
        case 1:
            return "" + remedy.getDescription();
        case 2:
            return "" + remedy.getResponsibility();
        default:
            return "";
        }
    }

    public Image getColumnImage(Object element, int columnIndex) {
        return null;
    }
}
