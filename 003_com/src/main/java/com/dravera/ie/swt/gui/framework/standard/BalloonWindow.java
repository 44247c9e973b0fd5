package com.dravera.ie.swt.gui.framework.standard;

import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Listener;
import org.eclipse.swt.widgets.Shell;

/**
 * A balloon: a small window without trim in the tooltip colours, with a title, a close button
 * (style SWT.CLOSE) and a contents area that the caller fills. Clicking a control given to
 * addSelectionControl closes it. Its location is the point the balloon points at; it opens below
 * and to the right of it.
 */
public class BalloonWindow {

    private final Shell shell;

    private final Label title;

    private final Composite contents;

    /** Shows the image before the title; made on the first setImage. */
    private Label image;

    public BalloonWindow(Display display, int style) {
        this(new Shell(display, SWT.NO_TRIM | SWT.TOOL | (style & SWT.ON_TOP)), style, true);
    }

    public BalloonWindow(Shell parent, int style) {
        this(new Shell(parent, SWT.NO_TRIM | SWT.TOOL | (style & SWT.ON_TOP)), style, true);
    }

    private BalloonWindow(Shell balloonShell, int style, boolean ownShell) {
        shell = balloonShell;
        Display display = shell.getDisplay();
        shell.setBackground(display.getSystemColor(SWT.COLOR_INFO_BACKGROUND));
        shell.setForeground(display.getSystemColor(SWT.COLOR_INFO_FOREGROUND));
        GridLayout layout = new GridLayout(2, false);
        layout.marginWidth = 6;
        layout.marginHeight = 6;
        shell.setLayout(layout);
        title = new Label(shell, SWT.NONE);
        title.setBackground(shell.getBackground());
        title.setForeground(shell.getForeground());
        title.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false, (style & SWT.CLOSE) != 0 ? 1 : 2, 1));
        if ((style & SWT.CLOSE) != 0) {
            Button close = new Button(shell, SWT.PUSH | SWT.FLAT);
            close.setText("x");
            close.addListener(SWT.Selection, e -> close());
        }
        contents = new Composite(shell, SWT.NONE);
        contents.setBackground(shell.getBackground());
        contents.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, true, 2, 1));
    }

    public Shell getShell() {
        return shell;
    }

    /** The area that holds the balloon's controls. */
    public Composite getContents() {
        return contents;
    }

    public void setText(String text) {
        title.setText(text == null ? "" : text);
    }

    /** Shows the image before the title. The image stays its owner's: the balloon never disposes it. */
    public void setImage(Image picture) {
        if (image == null || image.isDisposed()) {
            image = new Label(shell, SWT.NONE);
            image.setBackground(shell.getBackground());
            image.moveAbove(title);
            ((GridLayout) shell.getLayout()).numColumns++;
            ((GridData) contents.getLayoutData()).horizontalSpan++;
        }
        image.setImage(picture);
    }

    /** Takes the image out of the balloon again. */
    public void disposeImage() {
        if (image != null && !image.isDisposed()) {
            image.dispose();
            ((GridLayout) shell.getLayout()).numColumns--;
            ((GridData) contents.getLayoutData()).horizontalSpan--;
        }
        image = null;
    }

    /** A click on the control closes the balloon. */
    public void addSelectionControl(Control control) {
        Listener closer = e -> close();
        control.addListener(SWT.MouseDown, closer);
    }

    /** The point the balloon points at. */
    public void setLocation(Point point) {
        shell.setLocation(point.x, point.y);
    }

    public void setVisible(boolean visible) {
        if (visible) {
            shell.pack();
            shell.setVisible(true);
        } else if (!shell.isDisposed()) {
            shell.setVisible(false);
        }
    }

    public void close() {
        if (!shell.isDisposed()) {
            shell.dispose();
        }
    }
}
