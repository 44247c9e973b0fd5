/*
 * Renders each problem row: column 0 shows the problem's image and column 1 its text; any other
 * column gets no image and empty text.
 */
package com.dravera.ie.swt.gui.framework.standard.output;

import com.dravera.ie.swt.gui.framework.standard.output.items.IProblem;

import org.eclipse.jface.viewers.ILabelProviderListener;
import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.swt.graphics.Image;

public class TableLabelProvider implements ITableLabelProvider {

    public TableLabelProvider() {	}

    public Image getColumnImage(Object problem, int index) {

        Image image = null;
        // Every element is cast to IProblem, so the viewer must only be given problems.
        IProblem aproblem = (IProblem) problem;
        if (index == 0) {
            image = aproblem.getImage();
        }
        return image;
    }

    public String getColumnText(Object problem, int columnIndex) {

        String result = "";
        IProblem aproblem = (IProblem) problem;
        switch(columnIndex) {

            case 1: result = aproblem.getText();
                    break;

        }

        return result;
    }

    public void addListener(ILabelProviderListener listener){}

    public void dispose() {}

    /**
     * Returning false means property changes on an element do not by themselves trigger a label
     * update; a refresh is needed.
     */
    public boolean isLabelProperty(Object element, String property) {

        return false;
    }

    public void removeListener(ILabelProviderListener listener){}
}
