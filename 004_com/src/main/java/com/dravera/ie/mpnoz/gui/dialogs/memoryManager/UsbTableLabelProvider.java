/*
 * Supplies icons and text for the columns of a table of USB file entries, each expected to be a
 * FileInformationDescriptor. Column 0 gets an icon and the file name, column 1 the formatted date,
 * and column 2 a read-only flag for files, while the single-column getText and getImage return
 * null.
 */
package com.dravera.ie.mpnoz.gui.dialogs.memoryManager;

import com.dravera.ie.mpnoz.gui.util.images.IconManager;
import com.dravera.ie.mpnoz.middleware.FileInformationDescriptor;

import org.eclipse.jface.viewers.ITableLabelProvider;
import org.eclipse.jface.viewers.LabelProvider;
import org.eclipse.swt.graphics.Image;

public class UsbTableLabelProvider extends LabelProvider implements ITableLabelProvider {

    @Override
    public String getText(final Object element) {
        return null;
    }

    @Override
    public Image getImage(final Object element) {
        return null;
    }

    @Override
    public Image getColumnImage(final Object element, final int columnIndex) {
        // Only column 0 has an icon. Directories get the folder icon, names ending in ".mpnoz2"
        // get the application icon, and everything else, including elements that are not
        // descriptors, gets the plain file icon; the suffix check is case-sensitive, so "a.MPNOZ2"
        // shows the plain file icon.
        if (columnIndex == 0) {
            if (element instanceof FileInformationDescriptor) {
                if (((FileInformationDescriptor) element).isDirectory()) {
                    return IconManager.getInstance().getImageIcon("images/usb_folder.gif");
                } else if (((FileInformationDescriptor) element).getFileName().endsWith(".mpnoz2")) {
                    return IconManager.getInstance().getImageIcon("images/Application_Icon_16x16.jpg");
                } else {
                    return IconManager.getInstance().getImageIcon("images/usb_file.gif");
                }
            } else {
                return IconManager.getInstance().getImageIcon("images/usb_file.gif");
            }
        }
        return null;
    }

    @Override
    public String getColumnText(final Object element, final int columnIndex) {
        // The element is cast without a type check, so any element other than a
        // FileInformationDescriptor throws ClassCastException; columns beyond 2 give an empty
        // string.
        String text = "";
        switch (columnIndex) {
            case 0:
                text = ((FileInformationDescriptor) element).getFileName();
                break;
            case 1:
                text = ((FileInformationDescriptor) element).getFormattedDate();
                break;
            case 2:
                // Directories leave this column empty; files show "true" or "false" from their
                // read-only flag.
                if (!((FileInformationDescriptor) element).isDirectory()) {
                    text = "false";
                    if (((FileInformationDescriptor) element).getIsReadOnly()) {
                        text = "true";
                    }
                }
                break;
            default:
                break;
        }
        return text;
    }

}
