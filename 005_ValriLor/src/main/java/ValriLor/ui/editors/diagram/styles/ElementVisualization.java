package ValriLor.ui.editors.diagram.styles;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.draw2d.Graphics;
import org.eclipse.draw2d.PositionConstants;
import org.eclipse.draw2d.SWTGraphics;
import org.eclipse.draw2d.geometry.Dimension;
import org.eclipse.draw2d.geometry.Point;
import org.eclipse.draw2d.geometry.PointList;
import org.eclipse.draw2d.geometry.Rectangle;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;
import org.eclipse.swt.graphics.GC;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Display;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import peltaZa.AcmeType;
import peltaZa.core.container.AcmeEnumeration;
import peltaZa.elements.AcmeElement;
import peltaZa.elements.AcmeElementType;
import peltaZa.properties.AcmeProperty;
import peltaZa.properties.AcmeString;

/**
 * How the elements of a type are drawn: shape and its direction, size and whether it may
 * change, outline, colours, font, the label (its source, alignment, margin), decorations of the
 * regions of a 3 x 3 grid, and variants that apply to elements meeting a condition. It is stored
 * as a <code>visualization</code> XML element of a visual style.
 */
public class ElementVisualization extends Visualization {

	/** The kinds of element a visualization is for. */
	public static final int COMPONENT = 1;
	public static final int CONNECTOR = 2;
	public static final int PORT = 3;
	public static final int ROLE = 4;

	/** The shapes, numbered from 1; triangles and arrows can be turned (direction). */
	public static class Shape {
		public static final int RECTANGLE = 1;
		public static final int ROUNDED_RECTANGLE = 2;
		public static final int TRIANGLE = 3;
		public static final int ELLIPSE = 4;
		public static final int DIAMOND = 5;
		public static final int HEXAGON = 6;
		public static final int ARROW = 7;
		public static final String[] LABELS = { "Rectangle", "Rounded rectangle", "Triangle", "Ellipse", "Diamond", "Hexagon", "Arrow" };
	}

	public static class HorizontalTextAlignmentOptions {
		public static final int LEFT = 0;
		public static final int CENTER = 1;
		public static final int RIGHT = 2;
		public static final String[] LABELS = { "Left", "Center", "Right" };
	}

	public static class VerticalTextAlignmentOptions {
		public static final int TOP = 0;
		public static final int MIDDLE = 1;
		public static final int BOTTOM = 2;
		public static final String[] LABELS = { "Top", "Middle", "Bottom" };
	}

	/** Label sources. */
	public static final int NO_LABEL = 1;
	public static final int LABEL_NAME = 2;
	public static final int LABEL_NAME_AND_TYPE = 3;
	public static final int LABEL_PROPERTY = 4;
	public static final int LABEL_TYPE = 5;
	public static final int LABEL_STATIC = 6;

	private final int _kind;

	private int _shape = Shape.RECTANGLE;

	private int _direction = PositionConstants.EAST;

	private boolean _replicateShape;

	private Dimension _size;

	private int _outlineWidth = 1;

	private int _outlineStyle = SWT.LINE_SOLID;

	private Color _outlineColor = new Color(null, 0, 0, 0);

	private Color _fillColor = new Color(null, 255, 255, 255);

	private Color _textColor = new Color(null, 0, 0, 0);

	private Font _font;

	private int _labelHorizontalAlignment = HorizontalTextAlignmentOptions.CENTER;

	private int _labelVerticalAlignment = VerticalTextAlignmentOptions.MIDDLE;

	private int _labelMargin = 2;

	private boolean _wordwrap;

	private int _labelSource = LABEL_NAME;

	private String _labelProperty;

	private String _labelValue;

	private boolean _preserveAspectRatio;

	private boolean _widthResizeable = true;

	private boolean _heightResizeable = true;

	private boolean _hiddenFromPalette;

	private boolean _dirty;

	/** Decorations of the 3 x 3 regions: an Image, or a String of text. */
	private final Object[] _decorations = new Object[9];

	/** Variants (VisVariant) tried in order by getVariantToApply. */
	protected final List _variants = new ArrayList();

	/** Set while copyInto runs, so the setters it calls fire one change at its end. */
	protected boolean _copying;

	public ElementVisualization(int kind) {
		_kind = kind;
		_size = kind == PORT || kind == ROLE ? new Dimension(10, 10) : new Dimension(60, 40);
		if (kind == CONNECTOR) {
			_shape = Shape.ELLIPSE;
			_size = new Dimension(12, 12);
			_labelSource = NO_LABEL;
		}
	}

	public int getKind() {
		return _kind;
	}

	private void changed() {
		_dirty = true;
		if (!_copying) {
			firePropertyChange("$VisChanged$", this);
		}
	}

	// shape

	public int getShape() {
		return _shape;
	}

	public void setShape(int shape) {
		_shape = shape;
		changed();
	}

	/** A PositionConstants direction: EAST (unturned), SOUTH, WEST or NORTH. */
	public int getDirection() {
		return _direction;
	}

	public void setDirection(int direction) {
		_direction = direction;
		changed();
	}

	public boolean getReplicateShape() {
		return _replicateShape;
	}

	public void setReplicateShape(boolean replicate) {
		_replicateShape = replicate;
		changed();
	}

	public Dimension getSize() {
		return _size;
	}

	public void setSize(Dimension size) {
		_size = size.getCopy();
		changed();
	}

	public boolean canResizeWidth() {
		return _widthResizeable;
	}

	public void setWidthResizeable(boolean resizeable) {
		_widthResizeable = resizeable;
		changed();
	}

	public boolean canResizeHeight() {
		return _heightResizeable;
	}

	public void setHeightResizeable(boolean resizeable) {
		_heightResizeable = resizeable;
		changed();
	}

	public boolean mustPreserveAspectRatio() {
		return _preserveAspectRatio;
	}

	public void setPreserveAspectRatio(boolean preserve) {
		_preserveAspectRatio = preserve;
		changed();
	}

	// outline and colours

	public int getOutlineWidth() {
		return _outlineWidth;
	}

	public void setOutlineWidth(int width) {
		_outlineWidth = width;
		changed();
	}

	/** 0 for no outline, else an SWT line style (SWT.LINE_SOLID ... SWT.LINE_DASHDOTDOT). */
	public int getOutlineStyle() {
		return _outlineStyle;
	}

	public void setOutlineStyle(int style) {
		_outlineStyle = style;
		changed();
	}

	public Color getOutlineColor() {
		return _outlineColor;
	}

	public void setOutlineColor(Color color) {
		_outlineColor = color;
		changed();
	}

	public Color getFillColor() {
		return _fillColor;
	}

	public void setFillColor(Color color) {
		_fillColor = color;
		changed();
	}

	public Color getTextColor() {
		return _textColor;
	}

	public void setTextColor(Color color) {
		_textColor = color;
		changed();
	}

	/** The label font; the workbench's default font until one is set. */
	public Font getFont() {
		if (_font == null)
			_font = org.eclipse.jface.resource.JFaceResources.getDefaultFont();
		return _font;
	}

	public void setFont(Font font) {
		_font = font;
		changed();
	}

	// label

	public int getLabelHorizontalAlignment() {
		return _labelHorizontalAlignment;
	}

	public void setLabelHorizontalAlignment(int alignment) {
		_labelHorizontalAlignment = alignment;
		changed();
	}

	public int getLabelVerticalAlignment() {
		return _labelVerticalAlignment;
	}

	public void setLabelVerticalAlignment(int alignment) {
		_labelVerticalAlignment = alignment;
		changed();
	}

	public int getLabelMargin() {
		return _labelMargin;
	}

	public void setLabelMargin(int margin) {
		_labelMargin = margin;
		changed();
	}

	public boolean getWordwrap() {
		return _wordwrap;
	}

	public void setWordwrap(boolean wordwrap) {
		_wordwrap = wordwrap;
		changed();
	}

	/** One of NO_LABEL, LABEL_NAME, LABEL_NAME_AND_TYPE, LABEL_PROPERTY, LABEL_TYPE, LABEL_STATIC. */
	public int getLabelSource() {
		return _labelSource;
	}

	public void setLabelSource(int source) {
		_labelSource = source;
		changed();
	}

	/** The property whose value is the label, for LABEL_PROPERTY. */
	public String getLabelProperty() {
		return _labelProperty;
	}

	public void setLabelProperty(String property) {
		_labelProperty = property;
		changed();
	}

	/** The label text, for LABEL_STATIC. */
	public String getLabelValue() {
		return _labelValue;
	}

	public void setLabelValue(String value) {
		_labelValue = value;
		changed();
	}

	/** The label of an element (or, with a type, of an element of that type) by the label source. */
	public String getLabel(AcmeElement element, AcmeType type) {
		String name = element != null ? element.getName() : type != null ? type.getTypeName() : "";
		String typeName = type != null ? type.getTypeName() : "";
		if (element != null && type == null) {
			AcmeEnumeration types = element.getDeclaredTypes();
			typeName = types.moreItems() ? ((AcmeType) types.getNextItem()).getTypeName() : "";
		}
		switch (_labelSource) {
		case LABEL_NAME:
			return name;
		case LABEL_NAME_AND_TYPE:
			return typeName.length() == 0 ? name : name + " : " + typeName;
		case LABEL_TYPE:
			return typeName;
		case LABEL_STATIC:
			return _labelValue == null ? "" : _labelValue;
		case LABEL_PROPERTY:
			AcmeProperty property = element == null || _labelProperty == null ? null : element.getProperty(_labelProperty);
			if (property == null || property.getValue() == null) {
				return "";
			}
			return property.getValue() instanceof AcmeString ? ((AcmeString) property.getValue()).getValue() : property.getValue().toString();
		default:
			return "";
		}
	}

	// palette, dirty flag, decorations, variants

	public boolean isHiddenFromPalette() {
		return _hiddenFromPalette;
	}

	public void setHiddenFromPalette(boolean hidden) {
		_hiddenFromPalette = hidden;
		changed();
	}

	public boolean isDirty() {
		return _dirty;
	}

	public void setDirty(boolean dirty) {
		_dirty = dirty;
	}

	/** The image of a region of the 3 x 3 grid (x, y from 0 to 2), or null. */
	public Image getDecoration(int x, int y) {
		Object decoration = _decorations[y * 3 + x];
		return decoration instanceof Image ? (Image) decoration : null;
	}

	public void setDecoration(Image image, int x, int y) {
		_decorations[y * 3 + x] = image;
		changed();
	}

	/** Decorates a region with the image of a file. */
	public void setDecoration(String filename, int x, int y) {
		setDecoration(new Image(Display.getCurrent(), filename), x, y);
	}

	/** Decorates a region with a text. */
	public void setDecoration(int x, int y, String text) {
		_decorations[y * 3 + x] = text;
		changed();
	}

	public List getVariants() {
		return _variants;
	}

	/** The style of the first variant that applies to the element, else this visualization. */
	public ElementVisualization getVariantToApply(AcmeElement element) {
		for (Iterator it = _variants.iterator(); it.hasNext();) {
			VisVariant variant = (VisVariant) it.next();
			if (variant._style != null && variant.appliesTo(element)) {
				return variant._style;
			}
		}
		return this;
	}

	// copies

	/** Takes every setting of the other visualization, then tells the listeners once. */
	public void copyInto(ElementVisualization from) {
		_copying = true;
		setShape(from._shape);
		setDirection(from._direction);
		setReplicateShape(from._replicateShape);
		setSize(from._size);
		setOutlineWidth(from._outlineWidth);
		setOutlineStyle(from._outlineStyle);
		setOutlineColor(from._outlineColor);
		setFillColor(from._fillColor);
		setTextColor(from._textColor);
		setFont(from._font);
		setLabelHorizontalAlignment(from._labelHorizontalAlignment);
		setLabelVerticalAlignment(from._labelVerticalAlignment);
		setLabelMargin(from._labelMargin);
		setWordwrap(from._wordwrap);
		setLabelSource(from._labelSource);
		setLabelProperty(from._labelProperty);
		setLabelValue(from._labelValue);
		setPreserveAspectRatio(from._preserveAspectRatio);
		setWidthResizeable(from._widthResizeable);
		setHeightResizeable(from._heightResizeable);
		setHiddenFromPalette(from._hiddenFromPalette);
		System.arraycopy(from._decorations, 0, _decorations, 0, _decorations.length);
		_variants.clear();
		_variants.addAll(from._variants);
		_copying = false;
		changed();
	}

	public ElementVisualization copy() {
		ElementVisualization vis = new ElementVisualization(_kind);
		vis.copyInto(this);
		return vis;
	}

	/** A copy of the visualization as it applies to the element: of its variant, if one applies. */
	public ElementVisualization copy(AcmeElement element) {
		ElementVisualization applied = getVariantToApply(element);
		return (applied == null ? this : applied).copy();
	}

	/** A visualization with the settings of the other one, of this one's kind. */
	public ElementVisualization unify(ElementVisualization from) {
		ElementVisualization vis = copy();
		vis.copyInto(from);
		return vis;
	}

	/** Frees the images of the decorations. */
	public void dispose() {
		for (int i = 0; i < _decorations.length; i++) {
			if (_decorations[i] instanceof Image) {
				((Image) _decorations[i]).dispose();
			}
			_decorations[i] = null;
		}
	}

	// drawing

	/** The outline of the shape in the rectangle, turned to the direction. */
	protected PointList getShapePoints(Rectangle r) {
		PointList points = new PointList();
		switch (_shape) {
		case Shape.TRIANGLE:
			points.addPoint(r.x, r.y);
			points.addPoint(r.right() - 1, r.y + r.height / 2);
			points.addPoint(r.x, r.bottom() - 1);
			break;
		case Shape.DIAMOND:
			points.addPoint(r.x + r.width / 2, r.y);
			points.addPoint(r.right() - 1, r.y + r.height / 2);
			points.addPoint(r.x + r.width / 2, r.bottom() - 1);
			points.addPoint(r.x, r.y + r.height / 2);
			break;
		case Shape.HEXAGON:
			points.addPoint(r.x + r.width / 4, r.y);
			points.addPoint(r.right() - 1 - r.width / 4, r.y);
			points.addPoint(r.right() - 1, r.y + r.height / 2);
			points.addPoint(r.right() - 1 - r.width / 4, r.bottom() - 1);
			points.addPoint(r.x + r.width / 4, r.bottom() - 1);
			points.addPoint(r.x, r.y + r.height / 2);
			break;
		case Shape.ARROW:
			points.addPoint(r.x, r.y + r.height / 4);
			points.addPoint(r.x + r.width * 2 / 3, r.y + r.height / 4);
			points.addPoint(r.x + r.width * 2 / 3, r.y);
			points.addPoint(r.right() - 1, r.y + r.height / 2);
			points.addPoint(r.x + r.width * 2 / 3, r.bottom() - 1);
			points.addPoint(r.x + r.width * 2 / 3, r.bottom() - 1 - r.height / 4);
			points.addPoint(r.x, r.bottom() - 1 - r.height / 4);
			break;
		default:
			return null;
		}
		return turn(points, r);
	}

	/** Turns the points about the rectangle's centre from EAST to the direction. */
	private PointList turn(PointList points, Rectangle r) {
		int quarters = _direction == PositionConstants.SOUTH ? 1 : _direction == PositionConstants.WEST ? 2
				: _direction == PositionConstants.NORTH ? 3 : 0;
		Point centre = r.getCenter();
		for (int q = 0; q < quarters; q++) {
			for (int i = 0; i < points.size(); i++) {
				Point p = points.getPoint(i);
				int dx = p.x - centre.x, dy = p.y - centre.y;
				// scale to keep the shape inside a rectangle that is not square
				int x = centre.x - dy * r.width / Math.max(1, r.height);
				int y = centre.y + dx * r.height / Math.max(1, r.width);
				points.setPoint(new Point(x, y), i);
			}
		}
		return points;
	}

	/**
	 * Fills the shape in the rectangle; with an inner size, a replicated shape is drawn a second
	 * time behind it, offset. The rotation (degrees) is added to the direction.
	 */
	public void fillShape(Graphics graphics, Rectangle rect, Dimension innerSize, double rotation) {
		graphics.setBackgroundColor(_fillColor);
		if (_replicateShape) {
			Rectangle behind = rect.getCopy().translate(3, 3).resize(-3, -3);
			fillHollowShape(graphics, behind);
			rect = rect.getCopy().resize(-3, -3);
		}
		fillHollowShape(graphics, rect);
	}

	/** Fills the shape in the rectangle with the fill colour. */
	public void fillHollowShape(Graphics graphics, Rectangle r) {
		graphics.setBackgroundColor(_fillColor);
		switch (_shape) {
		case Shape.ELLIPSE:
			graphics.fillOval(r);
			break;
		case Shape.ROUNDED_RECTANGLE:
			graphics.fillRoundRectangle(r, 8, 8);
			break;
		case Shape.RECTANGLE:
			graphics.fillRectangle(r);
			break;
		default:
			PointList points = getShapePoints(r);
			if (points == null)
				graphics.fillRectangle(r);
			else
				graphics.fillPolygon(points);
		}
	}

	/** Draws the outline of the shape in the rectangle, unless the outline style is none. */
	public void outlineShape(Graphics graphics, Rectangle rect) {
		if (_outlineStyle == 0) {
			return;
		}
		graphics.setForegroundColor(_outlineColor);
		graphics.setLineStyle(_outlineStyle);
		graphics.setLineWidth(_outlineWidth);
		Rectangle r = rect.getCopy().resize(-_outlineWidth, -_outlineWidth);
		if (_replicateShape) {
			r.resize(-3, -3);
		}
		switch (_shape) {
		case Shape.ELLIPSE:
			graphics.drawOval(r);
			break;
		case Shape.ROUNDED_RECTANGLE:
			graphics.drawRoundRectangle(r, 8, 8);
			break;
		case Shape.RECTANGLE:
			graphics.drawRectangle(r);
			break;
		default:
			PointList points = getShapePoints(r);
			if (points == null)
				graphics.drawRectangle(r);
			else
				graphics.drawPolygon(points);
		}
	}

	public void drawLabel(Graphics graphics, AcmeElement element, Point location, Dimension size) {
		drawLabel(graphics, element, location, size, 255);
	}

	/** Draws the element's label in the area by the alignments and margin, with the alpha given. */
	public void drawLabel(Graphics graphics, AcmeElement element, Point location, Dimension size, int alpha) {
		drawText(graphics, getLabel(element, null), new Rectangle(location, size), alpha);
	}

	private void drawText(Graphics graphics, String text, Rectangle area, int alpha) {
		if (_labelSource == NO_LABEL || text == null || text.length() == 0) {
			return;
		}
		if (_font != null) {
			graphics.setFont(_font);
		}
		graphics.setForegroundColor(_textColor);
		graphics.setAlpha(alpha);
		Rectangle inner = area.getCopy().shrink(_labelMargin, _labelMargin);
		org.eclipse.draw2d.geometry.Dimension extent = org.eclipse.draw2d.FigureUtilities.getTextExtents(text,
				_font != null ? _font : graphics.getFont());
		int x = _labelHorizontalAlignment == HorizontalTextAlignmentOptions.LEFT ? inner.x
				: _labelHorizontalAlignment == HorizontalTextAlignmentOptions.RIGHT ? inner.right() - extent.width
						: inner.x + (inner.width - extent.width) / 2;
		int y = _labelVerticalAlignment == VerticalTextAlignmentOptions.TOP ? inner.y
				: _labelVerticalAlignment == VerticalTextAlignmentOptions.BOTTOM ? inner.bottom() - extent.height
						: inner.y + (inner.height - extent.height) / 2;
		graphics.drawText(text, x, y);
		graphics.setAlpha(255);
	}

	/** An image of an element of the type drawn in this visualization, labelled; type may be null. */
	public Image getPreviewImage(AcmeElementType type) {
		return preview(type, true);
	}

	public Image getLabellessPreviewImage(AcmeElementType type) {
		return preview(type, false);
	}

	/** A 16 pixel high image of an element of the type, for palettes and lists. */
	public Image getSmallImage(AcmeElementType type) {
		Image preview = getLabellessPreviewImage(type);
		int height = 16;
		int width = Math.max(1, preview.getBounds().width * height / Math.max(1, preview.getBounds().height));
		Image small = new Image(Display.getCurrent(), preview.getImageData().scaledTo(Math.min(width, 24), height));
		preview.dispose();
		return small;
	}

	private Image preview(AcmeElementType type, boolean label) {
		Image image = new Image(Display.getCurrent(), Math.max(1, _size.width + 1), Math.max(1, _size.height + 1));
		GC gc = new GC(image);
		SWTGraphics graphics = new SWTGraphics(gc);
		Rectangle r = new Rectangle(0, 0, _size.width, _size.height);
		fillShape(graphics, r, null, 0);
		outlineShape(graphics, r);
		if (label) {
			drawText(graphics, getLabel(null, type), r, 255);
		}
		graphics.dispose();
		gc.dispose();
		return image;
	}

	// XML

	/** The <code>visualization</code> element of this visualization. */
	public Element export(Document doc) {
		Element root = doc.createElement("visualization");
		root.setAttribute("kind", Integer.toString(_kind));
		root.setAttribute("shape", Integer.toString(_shape));
		root.setAttribute("direction", Integer.toString(_direction));
		root.setAttribute("replicate", Boolean.toString(_replicateShape));
		root.setAttribute("width", Integer.toString(_size.width));
		root.setAttribute("height", Integer.toString(_size.height));
		root.setAttribute("widthResizeable", Boolean.toString(_widthResizeable));
		root.setAttribute("heightResizeable", Boolean.toString(_heightResizeable));
		root.setAttribute("preserveAspectRatio", Boolean.toString(_preserveAspectRatio));
		root.setAttribute("outlineWidth", Integer.toString(_outlineWidth));
		root.setAttribute("outlineStyle", Integer.toString(_outlineStyle));
		root.setAttribute("outlineColor", rgb(_outlineColor));
		root.setAttribute("fillColor", rgb(_fillColor));
		root.setAttribute("textColor", rgb(_textColor));
		if (_font != null) {
			root.setAttribute("font", _font.getFontData()[0].toString());
		}
		root.setAttribute("labelSource", Integer.toString(_labelSource));
		root.setAttribute("labelHorizontalAlignment", Integer.toString(_labelHorizontalAlignment));
		root.setAttribute("labelVerticalAlignment", Integer.toString(_labelVerticalAlignment));
		root.setAttribute("labelMargin", Integer.toString(_labelMargin));
		root.setAttribute("wordwrap", Boolean.toString(_wordwrap));
		if (_labelProperty != null) {
			root.setAttribute("labelProperty", _labelProperty);
		}
		if (_labelValue != null) {
			root.setAttribute("labelValue", _labelValue);
		}
		root.setAttribute("hiddenFromPalette", Boolean.toString(_hiddenFromPalette));
		exportTypeSpecificVisualization(doc, root);
		return root;
	}

	/** Writes what a kind of visualization adds; nothing here. */
	public void exportTypeSpecificVisualization(Document doc, Element root) {
	}

	/** Reads what a kind of visualization adds; nothing here. */
	public void importTypeSpecificVisualization(Element visElement) {
	}

	/** The visualization of a <code>visualization</code> element, of the kind it names. */
	public static ElementVisualization importVisualization(Element el) {
		String type = el.getAttribute("type");
		int kind = el.getAttribute("kind").length() > 0 ? Integer.parseInt(el.getAttribute("kind"))
				: "PORT".equals(type) ? PORT : "ROLE".equals(type) ? ROLE : "CONNECTOR".equals(type) ? CONNECTOR : COMPONENT;
		ElementVisualization vis = kind == PORT ? new PortVisualization() : kind == ROLE ? new RoleVisualization()
				: kind == CONNECTOR ? (ElementVisualization) new ConnectorVisualization() : new ComponentVisualization();
		vis._copying = true;
		vis.setShape(intOf(el, "shape", vis._shape));
		vis.setDirection(intOf(el, "direction", vis._direction));
		vis.setReplicateShape(Boolean.parseBoolean(el.getAttribute("replicate")));
		vis.setSize(new Dimension(intOf(el, "width", vis._size.width), intOf(el, "height", vis._size.height)));
		vis.setWidthResizeable(!"false".equals(el.getAttribute("widthResizeable")));
		vis.setHeightResizeable(!"false".equals(el.getAttribute("heightResizeable")));
		vis.setPreserveAspectRatio(Boolean.parseBoolean(el.getAttribute("preserveAspectRatio")));
		vis.setOutlineWidth(intOf(el, "outlineWidth", vis._outlineWidth));
		vis.setOutlineStyle(intOf(el, "outlineStyle", vis._outlineStyle));
		vis.setOutlineColor(colorOf(el, "outlineColor", vis._outlineColor));
		vis.setFillColor(colorOf(el, "fillColor", vis._fillColor));
		vis.setTextColor(colorOf(el, "textColor", vis._textColor));
		if (el.getAttribute("font").length() > 0) {
			vis.setFont(new Font(Display.getCurrent(), new FontData(el.getAttribute("font"))));
		}
		vis.setLabelSource(intOf(el, "labelSource", vis._labelSource));
		vis.setLabelHorizontalAlignment(intOf(el, "labelHorizontalAlignment", vis._labelHorizontalAlignment));
		vis.setLabelVerticalAlignment(intOf(el, "labelVerticalAlignment", vis._labelVerticalAlignment));
		vis.setLabelMargin(intOf(el, "labelMargin", vis._labelMargin));
		vis.setWordwrap(Boolean.parseBoolean(el.getAttribute("wordwrap")));
		vis.setLabelProperty(el.hasAttribute("labelProperty") ? el.getAttribute("labelProperty") : null);
		vis.setLabelValue(el.hasAttribute("labelValue") ? el.getAttribute("labelValue") : null);
		vis.setHiddenFromPalette(Boolean.parseBoolean(el.getAttribute("hiddenFromPalette")));
		vis.importTypeSpecificVisualization(el);
		vis._copying = false;
		vis.setDirty(false);
		return vis;
	}

	/** Whether an element's "on" attribute is "true"; no element is false. */
	public static boolean importOn(Element el) {
		return el != null && "true".equals(el.getAttribute("on"));
	}

	/** The index of an element's "orientation" in Orientation.ORIENTATIONNAMES; -1 for none. */
	public static int importOrientation(Element el) {
		return el == null ? -1 : Orientation.ORIENTATIONNAMES.indexOf(el.getAttribute("orientation"));
	}

	private static int intOf(Element el, String attribute, int otherwise) {
		String value = el.getAttribute(attribute);
		return value.length() == 0 ? otherwise : Integer.parseInt(value);
	}

	private static String rgb(Color color) {
		return color.getRed() + "," + color.getGreen() + "," + color.getBlue();
	}

	private static Color colorOf(Element el, String attribute, Color otherwise) {
		String[] parts = el.getAttribute(attribute).split(",");
		if (parts.length != 3) {
			return otherwise;
		}
		return new Color(null, Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()), Integer.parseInt(parts[2].trim()));
	}
}
