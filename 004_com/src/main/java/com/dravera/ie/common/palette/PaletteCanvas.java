/*
 * Builds one palette tab as a canvas holding a single shelf, filling it from a DOM node whose
 * "contents" children become shelf sections and whose "element" entries become palette buttons.
 * The constructor creates the shelf, parses the tab node into sections, then sizes everything
 * through updateSize, which also pushes the width and scroll position to the shared
 * PaletteBuilder. The widest caption or button seen so far is kept in a static field, so every
 * canvas sizes to the widest item across all canvases. The collected buttons are later switched
 * between the four icon sets or disposed by destruct.
 */
package com.dravera.ie.common.palette;

import com.dravera.ie.common.gui.ColorFactory;
import com.dravera.ie.common.resources.IPilzResourceManager;
import com.dravera.ie.mpnoz.gui.framework.FontHelper;
import com.dravera.ie.mpnoz.gui.util.PNOZGUIUtil;
import com.dravera.ie.mpnoz.resources.MPNOZResourceManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.nebula.widgets.pshelf.PShelf;
import org.eclipse.nebula.widgets.pshelf.PShelfItem;
import org.eclipse.nebula.widgets.pshelf.RedmondShelfRenderer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class PaletteCanvas extends Canvas {

    /**
     * Only buttons that report a correct configuration and an undisposed composite are kept here,
     * so icon switching and destruct act on these alone.
     */
    private final List<PaletteButton> _paletteButtons;

    final PaletteBuilder _paletteBuilder;

    /**
     * Static and only ever raised within this class, by caption widths and button text extents, so
     * one wide entry in any tab widens all tabs.
     */
    private static int _maxItemWidth = 0;

    /**
     * Set from the builder whenever a shelf section is selected, or through
     * updateLastScrollPosition, and passed back to the builder by updateSize.
     */
    static int _lastScrollPosition = 0;

    private static final int DEFAULT_SCROLL_BAR_WIDTH = 28;

    public static int getMaxItemWidth() {

        // Adds room for a scroll bar; with a widest item of 150 this returns 178.
        return _maxItemWidth + DEFAULT_SCROLL_BAR_WIDTH;

    }

    public PaletteCanvas(final PaletteBuilder paletteBuilder, final Composite parent,
        final int style, final Node tabNode) {

        super(parent, style);

        _paletteBuilder = paletteBuilder;

        _paletteButtons = new ArrayList<PaletteButton>();

        setLayout(PNOZGUIUtil.getDefaultMarginLessGridLayout());

        setLayoutData(new GridData(GridData.FILL_HORIZONTAL | GridData.VERTICAL_ALIGN_BEGINNING));

        PShelf canvasInnerComp = new PShelf(this, SWT.DOUBLE_BUFFERED);
        canvasInnerComp.setBackground(ColorFactory.WHITE());
        canvasInnerComp.setLayoutData(new GridData(GridData.FILL_BOTH));
        canvasInnerComp.setRenderer(new RedmondShelfRenderer());
        // Selecting a section changes the shelf height, so the canvas is resized while redraw is
        // off and repainted once afterwards to avoid flicker.
        canvasInnerComp.addSelectionListener(new SelectionListener() {

            @Override
            public void widgetDefaultSelected(SelectionEvent e) {

                widgetSelected(e);

            }

            @Override
            public void widgetSelected(SelectionEvent e) {

                PaletteCanvas.this.setRedraw(false);
                // Reads the builder's current scroll position first so that updateSize hands the
                // same value back and the view does not jump.
                _lastScrollPosition = PaletteCanvas.this._paletteBuilder
                    .getLastScrollPosition();
                PShelf shelfBar = (PShelf)e.widget;
                updateSize(shelfBar);
                PaletteCanvas.this.setRedraw(true);
                PaletteCanvas.this.redraw(getBounds().x, getBounds().y, getBounds().width,
                    getBounds().height, true);

            }

        });
        // Sections must exist before updateSize, because the shelf's computed height depends on
        // its items.
        createComps(tabNode, canvasInnerComp);
        updateSize(canvasInnerComp);
    }

    public static int getLastScrollPosition() {

        return _lastScrollPosition;
    }

    final void updateSize(PShelf canvasInnerComp) {

        // Uses the shared width as the width hint and lets the shelf pick its height, then matches
        // the canvas to the shelf.
        canvasInnerComp.setSize(canvasInnerComp.computeSize(_maxItemWidth, SWT.DEFAULT));
        this.setSize(canvasInnerComp.getSize());
        this.layout();
        _paletteBuilder.updateScroll(_maxItemWidth,_lastScrollPosition);

    }

    private void createComps(Node tabNode, PShelf canvasInnerComp) {

        // Child nodes include whitespace text nodes, so g counts every child node, not just
        // "contents" entries.
        NodeList innerNodes = tabNode.getChildNodes();
        Node inner = null;
        Node innermost = null;

        int innerLength = innerNodes.getLength();
        for (int g = 0; g < innerLength; g++) {

            inner = innerNodes.item(g);

            if (inner.getNodeName().equals("contents")) {
                // createInnerComp adds items to the same shelf and returns it, so all "contents"
                // sections share one shelf and the "name" data is overwritten by the last one; a
                // "contents" node at child index 1 gives the suffix 2.
                canvasInnerComp = createInnerComp(inner, canvasInnerComp);
                canvasInnerComp.setData("name", "GWT_paletteInputElements" + (g + 1));
            }

        }

    }

    public void showUSIcons() {

        // The four show methods differ only in the button call; each relayouts afterwards because
        // icon size changes button size.
        final int MAX_ELEMENT = _paletteButtons.size();
        PaletteButton currentButton = null;
        for (int j = 0; j < MAX_ELEMENT; j++) {
            currentButton = _paletteButtons.get(j);
            currentButton.showUSImages();

        }
        this.layout();

    }

    public void showEUIcons() {

        final int MAX_ELEMENT = _paletteButtons.size();
        PaletteButton currentButton = null;
        for (int j = 0; j < MAX_ELEMENT; j++) {
            currentButton = _paletteButtons.get(j);
            currentButton.showEUImages();

        }
        this.layout();

    }

    public void showSmallUSIcons() {

        final int MAX_ELEMENT = _paletteButtons.size();
        PaletteButton currentButton = null;
        for (int j = 0; j < MAX_ELEMENT; j++) {
            currentButton = _paletteButtons.get(j);

            currentButton.showSmallUSImages();

        }
        this.layout();

    }

    public void showSmallEUIcons() {

        final int MAX_ELEMENT = _paletteButtons.size();
        PaletteButton currentButton = null;
        for (int j = 0; j < MAX_ELEMENT; j++) {
            currentButton = _paletteButtons.get(j);
            currentButton.showSmallEUImages();

        }
        this.layout();

    }

    private PShelf createInnerComp(Node innerNode, PShelf canvasInnerComp) {

        IPilzResourceManager rManager = MPNOZResourceManager.instance();
        // Create new shelf items to hold elements
        NodeList paletteElements = innerNode.getChildNodes();
        String softLogicName = "";
        // A fresh bold font used only to measure caption widths; it is disposed at the end of this
        // method.
        final Font boldFont = FontHelper.getPaletteBOLDSWTFont();

        int idxLength = paletteElements.getLength();
        Node paletteIndex = null;
        PShelfItem bar = null;
        Node paletteNode = null;
        String nodeName = null;
        Element paletteProperty = null;
        String innerLabel = null;
        String paletteElementName = null;
        String paletteElementType = null;
        String paletteElementId = null;
        String paletteElementIconEUPath = "";
        String paletteElementIconUSPath = "";
        String paletteElementIconEUSmallPath = "";
        String paletteElementIconUSSmallPath = "";
        String smallUSPath = null;
        // Nothing increments idxCount, so the check below is true for every label and each
        // ContentsName opens a new shelf item.
        int idxCount = 0;
        boolean sectionNameDetected = false;
        for (int i = 0; i < idxLength; i++) {
            paletteIndex = paletteElements.item(i);
            nodeName = paletteIndex.getNodeName();

            if (nodeName.equals("ContentsName")) {
                // The label is used as a resource key when one exists with a non-null value;
                // otherwise the raw label is shown as the caption.
                innerLabel = paletteIndex.getFirstChild().getNodeValue();
                String buttonCaption = "";
                if (rManager.containsResourceString(innerLabel)
                        && rManager.getResourceString(innerLabel) != null)
                    buttonCaption = rManager.getResourceString(innerLabel);
                else
                    buttonCaption = innerLabel;
                if (innerLabel.equals("PALETTE_LOGIC_ELEMENTS")
                        | innerLabel.equals("GRP_SMART-SPEED-MONITOR-BLOCK_PALETTE")) {
                    sectionNameDetected = true;
                } else if (idxCount == 0) {
                    sectionNameDetected = true;
                } else {
                    sectionNameDetected = false;

                }
                if (sectionNameDetected) {
                    bar = new PShelfItem(canvasInnerComp, SWT.NONE);
                    // Caption width in bold plus 28; a caption 120 pixels wide gives 148 if that
                    // is larger than the current maximum.
                    _maxItemWidth = (Math.max(PNOZGUIUtil.getStringSize(buttonCaption,
                        boldFont).x + DEFAULT_SCROLL_BAR_WIDTH, _maxItemWidth));
                    bar.setText(buttonCaption);
                    bar.setData("name", "GWT_paletteSection_" + buttonCaption);

                }
            } else if ((nodeName.equals("element")) & sectionNameDetected) {

                paletteProperty = (Element)paletteIndex;

                // Each of these tags must be present with text content; a missing tag or empty
                // element ends in an exception while building the palette.
                paletteElementName = paletteProperty.getElementsByTagName("name").item(0)
                    .getFirstChild().getNodeValue();
                paletteElementType = paletteProperty.getElementsByTagName("type").item(0)
                    .getFirstChild().getNodeValue();
                paletteElementId = paletteProperty.getElementsByTagName("id").item(0)
                    .getFirstChild().getNodeValue();
                paletteElementIconEUPath = paletteProperty.getElementsByTagName("eu_icon")
                    .item(0).getFirstChild().getNodeValue();
                paletteElementIconUSPath = paletteProperty.getElementsByTagName("us_icon")
                    .item(0).getFirstChild().getNodeValue();

                // Small icons are derived from the large paths: "and_32.gif" becomes "and_24.png",
                // and any "_32" left, as in "x_32.png", becomes "_24".
                paletteElementIconEUSmallPath = paletteProperty.getElementsByTagName("eu_icon")
                    .item(0).getFirstChild().getNodeValue().replace("_32.gif", "_24.png");
                paletteElementIconUSSmallPath = paletteProperty.getElementsByTagName("us_icon")
                    .item(0).getFirstChild().getNodeValue().replace("_32.gif", "_24.png");
                paletteElementIconEUSmallPath = paletteElementIconEUSmallPath.replace("_32",
                    "_24");
                paletteElementIconUSSmallPath = paletteElementIconUSSmallPath.replace("_32",
                    "_24");

                bar.getBody().setBackground(ColorFactory.WHITE());
                bar.getBody().setLayout(PNOZGUIUtil.getDefaultMarginLessGridLayout());
                PaletteButton b1 = new PaletteButton(bar.getBody(), SWT.DOUBLE_BUFFERED | SWT.BORDER,
                    paletteElementName, paletteElementType, paletteElementId,
                    paletteElementIconEUPath, paletteElementIconUSPath,
                    paletteElementIconEUSmallPath, paletteElementIconUSSmallPath);
                // Disabled icons are optional; valueOf returns null when the tag is absent.
                b1.setEuDisabledIcon(valueOf(paletteProperty,"eu_icon_disabled"));
                b1.setUsDisabledIcon(valueOf(paletteProperty,"us_icon_disabled"));

                // A button whose text needs more room than the current maximum widens every
                // section.
                int maxElementSize = b1.getMinimumExtentNeededForText();
                if (_maxItemWidth < maxElementSize) {
                    _maxItemWidth = maxElementSize;
                }

                if (b1.isConfiguredCorrectly() && !b1.getButtonComposite().isDisposed()) {
                    _paletteButtons.add(b1);
                }

            }

        }
        // Only the last section's body is packed here; the shelf lays out the others itself.
        if(bar != null){
            bar.getBody().pack();
        }
        
        canvasInnerComp.computeSize(_maxItemWidth, SWT.DEFAULT);
        boldFont.dispose();

        return canvasInnerComp;

    }
    
    /**
     * Returns the text of the first descendant with the given tag, or null if there is no such
     * tag.
     */
    private String valueOf(final Element paletteProperty, final String searchKey){
        String result = null;
        
        if(paletteProperty.getElementsByTagName(searchKey).getLength()==0){
            return result;
        }else{
            result = paletteProperty.getElementsByTagName(searchKey)
                .item(0).getFirstChild().getNodeValue();    
        }
        
        return result;
    }

    public List<PaletteButton> getPaletteButtons() {

        return _paletteButtons;

    }

    private PaletteCanvas getThis() {

        return this;
    }

    /**
     * Disposes the composite of each tracked button that is still alive, then the canvas itself,
     * which also disposes the shelf and its children.
     */
    public void destruct() {

        PaletteButton paletteButtonElement = null;
        Iterator<PaletteButton> elementBarIterator = _paletteButtons.iterator();
        while (elementBarIterator.hasNext()) {
            paletteButtonElement = elementBarIterator.next();
            if (!paletteButtonElement.getButtonComposite().isDisposed()) {
                paletteButtonElement.getButtonComposite().dispose();
            }

        }

        this.dispose();

    }

    /**
     * Overwritten again by the builder's value on the next section selection.
     */
    public static void updateLastScrollPosition(int maxLengthToLeft) {
        _lastScrollPosition = maxLengthToLeft;
        
    }

}
