package com.dravera.ie.mpnoz.gui.workspace.dialogs.observer;

import static org.junit.Assert.assertTrue;

import com.dravera.ie.mpnoz.gui.workspace.dialogs.observer.widget.LinkedWidget;

import org.eclipse.jface.dialogs.IDialogConstants;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CTabFolder;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Event;
import org.eclipse.swt.widgets.Shell;
import org.junit.Test;

/**
 * A new element's observer dialog (no messages on show, OK disabled) enables OK once the user's
 * changes are valid, also where each change of a check box repaints the tab folder under it.
 */
public class ObserverDialogTest {

    @Test
    public void okIsEnabledAfterChangesWhoseRedrawPaintsTheTabFolder() {
        Shell shell = new Shell(Display.getDefault());
        ObservableAttribute<Boolean> negate = ObservableAttribute.create(Boolean.class);
        negate.setValue(Boolean.FALSE);
        OneTabDialog dialog = new OneTabDialog(shell, negate);
        dialog.create();
        Rectangle whole = dialog.folder.getBounds();
        paint(dialog.folder, 0, 0, whole.width, whole.height);
        negate.setValue(Boolean.TRUE);
        Rectangle client = dialog.folder.getClientArea();
        paint(dialog.folder, client.x + 1, client.y + 1, 10, 10);
        negate.setValue(Boolean.FALSE);
        assertTrue(dialog.ok().isEnabled());
        shell.dispose();
    }

    private static void paint(Control control, int x, int y, int width, int height) {
        Event event = new Event();
        event.x = x;
        event.y = y;
        event.width = width;
        event.height = height;
        event.gc = new GC(control);
        control.notifyListeners(SWT.Paint, event);
        event.gc.dispose();
    }

    /** A widget bound to the attribute, as the dialogs' check boxes are. */
    private static class BoundBox extends Composite implements LinkedWidget {
        private final ObservableAttribute<Boolean> attribute;

        BoundBox(Composite parent, ObservableAttribute<Boolean> attribute) {
            super(parent, SWT.NONE);
            this.attribute = attribute;
        }

        @Override
        public ObservableAttribute<?> getLinkedAttribute() {
            return attribute;
        }

        @Override
        public void updateUI() {
        }
    }

    private static class OneTabDialog extends ObserverDialog {
        private final ObservableAttribute<Boolean> attribute;
        CTabFolder folder;

        OneTabDialog(Shell shell, ObservableAttribute<Boolean> attribute) {
            super(shell);
            this.attribute = attribute;
        }

        org.eclipse.swt.widgets.Button ok() {
            return getButton(IDialogConstants.OK_ID);
        }

        @Override
        protected Control createDialogArea(Composite parent) {
            folder = new CTabFolder((Composite) super.createDialogArea(parent), SWT.BORDER);
            new ObservableTab<Object>(folder, new Object()) {
                @Override
                protected void buildUI() {
                    Composite content = new Composite(folder, SWT.NONE);
                    content.setLayout(new GridLayout());
                    new BoundBox(content, attribute);
                    setControl(content);
                }

                @Override
                protected void updateUI() {
                }
            };
            folder.setSelection(0);
            registerTabFolder(folder);
            return folder;
        }

        @Override
        protected void processOKAction() {
        }

        @Override
        protected Image getTitleImage() {
            return null;
        }

        @Override
        protected String getDefaultTitleArea() {
            return "";
        }

        @Override
        protected String getTitle() {
            return "";
        }

        @Override
        protected StatusMessage getDefaultStatus() {
            return new StatusMessage(MessageType.INFO, "", 0);
        }

        @Override
        protected String getHelpTag() {
            return "";
        }
    }
}
