/*
 * Builds the header row of a docked window in one grid row: a title label that takes the spare
 * width, an optional toolbar made from a toolbar name, and a 16-pixel close button. Pressing the
 * button flips the docked window's visibility through the window passed in. Painting outlines the
 * bar and adds a two-tone bottom edge.
 */
package com.dravera.ie.swt.docking;

import com.dravera.ie.swt.gui.PilzToolBar;

import images.ImageGetter;

import org.eclipse.swt.SWT;
import org.eclipse.swt.events.PaintEvent;
import org.eclipse.swt.events.PaintListener;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ToolBar;

public class TitleBar extends Canvas implements PaintListener, SelectionListener
{
    protected String _text;
    protected DockedWindow _dockable;
    /**
     * The four-argument constructor sets this and _showToolbar together, so the column count
     * chosen in layoutTitleBar matches the children actually created.
     */
    protected String _toolbar=null;
    protected boolean _showToolbar = false;
    protected ToolBar _bar;
    
    public TitleBar(Composite parent, DockedWindow dockable, String text)
    {
        super(parent, SWT.NONE);
        addPaintListener(this);
        _text = text;
        _dockable = dockable;
        layoutTitleBar(); 
    }

    public TitleBar(Composite parent, DockedWindow dockable, String toolbar, String text)
    {
        super(parent, SWT.NONE);
        addPaintListener(this);
        _text = text;
        _dockable = dockable;
        _toolbar = toolbar;
        _showToolbar = true;
        layoutTitleBar(); 
    
    }
    
    /**
     * Called once from each constructor. The label is created first, and setText relies on that
     * when it casts child zero to a Label.
     */
    public void layoutTitleBar()
    {
        GridLayout gridLayout = new GridLayout();
        gridLayout.marginHeight = 2;
        gridLayout.marginWidth = 4;
        gridLayout.horizontalSpacing = 2;
        gridLayout.verticalSpacing = 0;
        // Two columns hold the label and the close button; the third holds the toolbar, which is
        // created between them.
        if (_toolbar == null)
            gridLayout.numColumns = 2;
        else
            gridLayout.numColumns = 3;
            
        setLayout(gridLayout);
    
        
        Label title = new Label (this, SWT.NONE);
        title.setText(_text);
        GridData data = new GridData();
        data.horizontalAlignment = GridData.FILL;
        data.verticalAlignment = GridData.CENTER;
        data.grabExcessHorizontalSpace = true;
        title.setLayoutData(data);
        
        if (_showToolbar)
        {
            _bar = new PilzToolBar(this, _toolbar).getToolBar();
            data = new GridData();
            data.horizontalAlignment = GridData.END;
            // The toolbar sits at the right end of its cell and at the top rather than centred.
            data.verticalAlignment = GridData.BEGINNING;
            _bar.setLayoutData(data);
        }
        
        
        // close button
        Button closeButton = new Button(this, SWT.PUSH);       
        data = new GridData();
        data.widthHint = 16;
        data.heightHint = 16;        
        data.horizontalAlignment = GridData.CENTER;
        data.verticalAlignment = GridData.CENTER;
        closeButton.setLayoutData(data);     

        closeButton.addSelectionListener(this);        
        ImageGetter getter = new ImageGetter();
        Image closeImage = getter.getImage("close_docking.gif");       
        closeButton.setImage(closeImage);
    }

    public void paintControl(PaintEvent e)
    {
        GC gc = e.gc;
        int x = 0;
        int y = 0;
        // The size is read at each paint, so after a resize the edge follows the new height: for a
        // bar 20 pixels high, dark gray goes on row 18 and gray on row 19.
        int x1 = getSize().x;
        int y1 = getSize().y;
        
        
        gc.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_WIDGET_BACKGROUND));
        gc.drawRectangle(x, y,x1,y1);
        gc.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_DARK_GRAY));
        gc.drawLine(0,y1 - 2, x1, y1 - 2);
        gc.setForeground(Display.getCurrent().getSystemColor(SWT.COLOR_GRAY));
        gc.drawLine(0,y1 - 1, x1, y1 - 1);
    }
    
    public String getText()
    {
        return _text;
    }
    
    public void setText(String text)
    {
        // Both the stored text and the shown label are updated, so getText and the screen agree.
        _text = text;   
        ((Label) getChildren()[0]).setText(text);
    }

    public void widgetSelected(SelectionEvent e)
    {
        // The button toggles: a shown window is hidden, and a hidden one would be shown again.
        _dockable.setVisible(!_dockable.isShown());
    }

    public void widgetDefaultSelected(SelectionEvent e)
    {
    }
}
