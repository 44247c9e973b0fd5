/*
 * Builds the label for one component. The constructor wraps the model's name into lines and stacks
 * them 13 pixels apart, centred on the component holder, above channel 1 or below the channel. It
 * then records their union as the bounds. draw paints the lines with the current vertical shift,
 * plus a grey leader line once offSet has been called. offSet pushes the label further from its
 * channel and recomputes the bounds.
 */
package com.dravera.ie.pascal.srf.editor.widgets;

import com.dravera.ie.pascal.common.PAScalDisplay;
import com.dravera.ie.pascal.common.util.StringUtil;

import java.util.ArrayList;

import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;

/**
 * This class is responsible for the component name layout around each CMT in srp image
 *
 */
public class ComponentNameWiget {

    /**
     * One wrapped line; its size is the GC text extent and its position is the top-left corner
     * before the shared vertical shift.
     */
    class TextFragment {
        public TextFragment(String text) {
            _text = text;
        }

        String _text;
        Point _position;
        Point _size;
    }

    ArrayList<TextFragment> _textFrags = new ArrayList<TextFragment>();
    /**
     * Extra vertical shift, applied at draw and bounds time and kept apart from each fragment's
     * stored position; only offSet changes it.
     */
    int _y_channels_offset = 0;
    Rectangle bounds;
    ComponentWiget componentWiget;
    /**
     * Y distance from the channel's top to the first line: -30 for channel 1, and the channel 2
     * height plus 10 for any other channel.
     */
    int channelOffset;
    boolean drawLine = false;
    static final int NEWLINE_Y_OFFSET = 13;
    static final int CHANNEL1_Y_OFFSET = -30;
    private final String channel;

    public ComponentNameWiget(ComponentWiget componentWidget, GC gc) {

        componentWiget = componentWidget;
        channel = componentWiget.getChannel();

        int maxWidth = 12;

        // The channel must parse as an integer; it selects the channel bounds that give the
        // starting y.
        int iChannel = Integer.parseInt(channel);

        // configure the vertical alignement
        if (channel.equals("1")) {
            channelOffset = CHANNEL1_Y_OFFSET;
        } else {
            channelOffset = componentWidget.getParentSRP().getChannelBounds(2).height + 10;
        }

        // read component name
        String componentName = componentWidget.getModel().getName();

        // break the component name into phrase each of which not surpass the max width
        ArrayList<String> name = StringUtil.breakString(componentName, maxWidth);

        // add texts fragment
        for (String cur_name_line : name) {
            if (cur_name_line == null || cur_name_line.length() == 0) {
                continue;
            }

            _textFrags.add(new TextFragment(cur_name_line));
        }

        // compute each line size and relative position
        int current_y = componentWidget.getParentSRP().getChannelBounds(iChannel).y + channelOffset;

        // Long names on channel 1 start 13 pixels higher for each line beyond two, so the block
        // grows upward. With the channel 1 top at 50, four lines start at 50 - 30 - 26 = -6 and
        // sit at -6, 7, 20 and 33.
        if (_textFrags.size() > 2) {
            int headroom = (_textFrags.size() - 2) * NEWLINE_Y_OFFSET;

            // Channel 2 labels sit below the channel and grow downward, so they need no headroom.
            if (channel.equals("2")) headroom = 0;

            current_y -= headroom;
        } else if (channel.equals("1") && _textFrags.size() == 1) {
            // grow the name holder bound down to adjust the alignement of the CMT label
            current_y += NEWLINE_Y_OFFSET;
        }

        for (TextFragment cur_fragment : _textFrags) {
            cur_fragment._size = gc.textExtent(cur_fragment._text);
            // Each line is centred on the holder's horizontal middle by subtracting half its
            // measured width.
            cur_fragment._position = new Point(componentWidget.getComponenHolderBounds().x
                    + componentWidget.getComponenHolderBounds().width / 2 - cur_fragment._size.x / 2, current_y);
            current_y += NEWLINE_Y_OFFSET;

        }

        // If every wrapped line was empty, _textFrags is empty and updateBounds gives zero-size
        // bounds.
        updateBounds();
    }

    private void updateBounds() {
        // resize text controller component bounding rectange
        if (_textFrags.isEmpty()) {
            setBounds(new Rectangle(componentWiget.getComponenHolderBounds().x
                    + componentWiget.getComponenHolderBounds().width / 2,
                    componentWiget.getParentSRP().getChannelBounds(Integer.parseInt(channel)).y + channelOffset
                            + _y_channels_offset, 0, 0));
            return;
        }
        Point topLeftCorner = new Point(_textFrags.get(0)._position.x, _textFrags.get(0)._position.y
                + _y_channels_offset);
        int max_width = _textFrags.get(0)._size.x;
        // Height counts 13 pixels per line instead of the measured text height, so four lines give
        // 52.
        int max_height = NEWLINE_Y_OFFSET;

        for (int cur_line = 1; cur_line < _textFrags.size(); cur_line++) {
            TextFragment cur_frag = _textFrags.get(cur_line);

            // The left edge follows the leftmost line, because centring indents shorter lines
            // further.
            topLeftCorner.x = Math.min(topLeftCorner.x, cur_frag._position.x);

            max_width = Math.max(max_width, cur_frag._size.x);
            max_height += NEWLINE_Y_OFFSET;

        }

        setBounds(new Rectangle(topLeftCorner.x, topLeftCorner.y, max_width, max_height));
    }

    public void draw(GC gc) {
        for (TextFragment currentLine : _textFrags) {
            gc.drawString(currentLine._text, currentLine._position.x,
                    currentLine._position.y + _y_channels_offset, true);
        }

        if (drawLine) {

            // The previous foreground is restored and the temporary grey colour is disposed after
            // each draw.
            Color color = gc.getForeground();
            Color greyColor = new Color(PAScalDisplay.getDisplay(), 200, 200, 200);
            gc.setForeground(greyColor);

            // The leader line is 24 pixels long and runs toward the component: downward from just
            // below a channel 1 label, upward from just above any other label.
            gc.drawLine(getBounds().x + getBounds().width / 2, getBounds().y + (channel.equals("1") ? getBounds().height + 2 : -2),
                    getBounds().x + getBounds().width / 2, getBounds().y + (channel.equals("1") ? getBounds().height + 26 : -26));

            gc.setForeground(color);
            greyColor.dispose();

        }
    }

    public void setBounds(Rectangle rect) {
        bounds = rect;
    }

    public Rectangle getBounds() {
        return bounds;
    }

    /**
     * Each call moves the label another 30 pixels away from its channel, up for channel 1 and down
     * for channel 2, and turns on the leader line. Repeated calls add up.
     */
    public void offSet() {

        drawLine = true;

        if (channel.equals("1")) {
            _y_channels_offset -= Math.abs(CHANNEL1_Y_OFFSET);
        } else if (channel.equals("2")) {
            _y_channels_offset += Math.abs(CHANNEL1_Y_OFFSET);
        }

        updateBounds();
    }

    public boolean isOffset() {
        return drawLine;
    }
}
