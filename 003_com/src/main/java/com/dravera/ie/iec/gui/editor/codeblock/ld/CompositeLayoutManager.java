package com.dravera.ie.iec.gui.editor.codeblock.ld;

import com.dravera.ie.common.states.PilzStateManager;
import com.dravera.ie.iec.gui.common.pgcomponents.IPGComponent;
import com.dravera.ie.iec.gui.common.pgcomponents.PGLayoutManager;
import com.dravera.ie.iec.gui.editor.codeblock.EditorComposite;
import com.dravera.ie.iec.gui.editor.codeblock.ld.graphics.GraphicsFactory;

import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * This Layout Manager manages the static positioning of Components within a
 * Composite Area in a grid, with control over page-splitting. The Layout
 * Manager manages the absolute co-ordinates of the Elements, and only resizes
 * them when their pages will be split. <br>
 * 
 */
public class CompositeLayoutManager implements PGLayoutManager {
	/**
	 * The Components to be laid out. <br>
	 */
	private Vector _components = new Vector();
	/**
	 * CompositeConstraints for all of the Components. <br>
	 */
	private Vector _constraints = new Vector();

	/**
	 * The Components that have been physically expanded due to page-splitting
	 * and need to be replaced to their original widths at the next layout
	 * arrangement. Important: This is a hashtable which contains the component
	 * as the KEY and its width as an <code>Integer</code> as the VALUE. <br>
	 */
	private Hashtable _extendedComponents = new Hashtable();

	/**
	 * The Components that have been physically expanded due to page-splitting
	 * and need to be replaced to their original heights at the next layout
	 * arrangement. Important: This is a hashtable which contains the component
	 * as the KEY and its height as an <code>Integer</code> as the VALUE. <br>
	 */
	private Hashtable _extendedComponentsHeight = new Hashtable();

	/**
	 * Within this context, a "2D Vector" simulating a two-dimensional array is
	 * used as a data structure which contains all the elements of the
	 * composite. <br>
	 */
	private Vector _componentHolders = new Vector();

	/**
	 * The extra pixels added when a component is extended up to a page split.
	 * <br>
	 */
	public static final int BLOCK_SPLIT_MODIFIER = 10;

	/**
	 * The width of the layout. <br>
	 */
	private int bigX = 0;
	/**
	 * The height of the layout. <br>
	 */
	private int bigY = 0;

	/**
	 * Current width of scalable print page. <br>
	 */
	private int _pageWidth;

	/**
	 * Current height of scalable print page. <br>
	 */
	private int _pageHeight;

	/**
	 * The current horizontal page during horizontal page-splitting. <br>
	 */
	private static int _pageCount = 1;

	/**
	 * The current vertical page during vertical page-splitting. <br>
	 */
	private static int _verticalPageCount = 1;

	/**
	 * The basic number of pixels between top and bottom of composites, used for
	 * page splitting. <br>
	 */
	private static final int BASIC_COMPOSITE_TOP_BOTTOM_GAP = 10;

	/**
	 * Has the layout been reorganised at all owing to page-splitting? <br>
	 */
	boolean _layoutChanged = false;
	/**
	 * Has the Layout been reorganised at all owing to page-splitting in the
	 * vertical direction? <br>
	 */
	boolean _verticalLayoutChanged = false;

	/**
	 * Has the page-splitting for horizontal running out-of-page Elements been
	 * performed? <br>
	 */
	private boolean _horizontalPageSplitPerformed = false;

	/**
	 * Has the page-splitting for vertically running out-of-page Elements been
	 * performed? <br>
	 */
	boolean _verticalPageSplitPerformed = false;

	/**
	 * The EditorComposite which is the parent to this Layout Manager. <br>
	 */
	private EditorComposite _composite;

	/**
	 * The basic offset from top of the Design Editor Composite that will be
	 * used. This value can be modified for splitting, then returned to basic
	 * easily. With a basic initial value of 10 pixels. <br>
	 */
	private int _basicYOffset = BASIC_COMPOSITE_TOP_BOTTOM_GAP;

	/**
	 * The last known Y position of the container on the printout; a change
	 * resets the vertical page-splitting flags. <br>
	 */
	private int _stY = -1;

	/**
	 * Has a CompareElement been encountered yet during vertical
	 * page-splitting? This flag should be reset when page splitting changes
	 * for whatever reason. <br>
	 */
	private boolean _compareFound = false;

	/**
	 * A grid of Composite Elements and NullElements displayed with the Design
	 * Editor Composite. <br>
	 */
	IPGComponent[][] _componentGrid;

	/**
	 * Constructor. <br>
	 * 
	 * @param ldComposite
	 *            the parent Composite to this Layout Manager. <br>
	 */
	public CompositeLayoutManager(EditorComposite ldComposite) {
		_composite = ldComposite;
	}

	/**
	 * Remove a Component from the layout. <br>
	 * 
	 * @see
	 * IPGComponent
	 */
	@Override
	public void removeComponent(IPGComponent c) {
		// NB this will not work properly when you try to add elements WITHOUT
		// constraints!
		int ind = _components.indexOf(c);
		if (ind > -1) {
			_components.remove(ind);
			CompositeConstraints cc = (CompositeConstraints) _constraints
					.remove(ind);
			// Constraints are stored at the same index as the component, so removing both by the
			// same index keeps the two lists aligned.
			Object tmp = _componentHolders.get(cc.get_logicalY());
			if (tmp != null) {
				Vector tmpv = (Vector) tmp;
				try {
					// Removing from the row vector shifts later cells one column left.
					tmpv.remove(cc.get_logicalX());
				} catch (Exception ex) {
					// Shouldn't happen
				}
			}
		}
	}

	/**
	 * Get the total size of this Layout. <br>
	 * 
	 * @return the size of the Design Editor Composite. <br>
	 * 
	 * @see
	 * Dimension
	 */
	@Override
	public Dimension getTotalSize() {
		// the height includes an extra 41 scaled pixels
		return new Dimension(bigX, bigY + (int) (41
				* GraphicsFactory.getInstance()
						.getCurrentScaleValue()));
	}

	/**
	 * Do layout on the Design Editor Composite Components. <br>
	 * 
	 * @see
	 * PGLayoutManager#doLayout()
	 */
	@Override
	public void doLayout() {
		boolean isPrinting = PilzStateManager.getSoleInstance().getState(
				"IS_PRINTING").getState();

		// check here whether the composite has changed - if so reset all
		// our flags!
		if (_composite.getContainer().getYPosOnPrintout() != _stY) {
			// A new printout position invalidates the vertical split, which depends on where the
			// container starts on the page.
			_stY = _composite.getContainer().getYPosOnPrintout();
			_verticalPageSplitPerformed = false;
			_compareFound = false;
		}
		int layoutX;
		int layoutY;
		bigY = 0;
		layoutX = 0;
		// the basic offset is generally 10.
		layoutY = _basicYOffset;

		// this value keeps track of the actual row increment necessary for the
		// row
		int actualHeightToAdd = 0;
		int iterationHeight = 0;
		int itererationWidth = 0;
		int maxColumns = 0;
		int maxRows = _componentHolders.size();

		// Attain the total number of columns, given that each column should be
		// the same length
		for (int z = 0; z < maxRows; z++) {
			Object tmp = _componentHolders.get(z);
			if (tmp != null) {
				if (tmp instanceof Vector) {
					maxColumns = Math.max(maxColumns, ((Vector) tmp).size());
				}
			}
		}

		// numberOfColumns[i] keeps track of the cell height of the last
		// ComponentHolder laid out in column i
		int[] numberOfColumns = new int[maxColumns];

		// componentGrid is therefore a 2-dimensional grid to be laid out for
		// the final output
		// of the design editor program.
		ComponentHolder[][] componentGrid = new ComponentHolder[maxRows][maxColumns];
		_componentGrid = new IPGComponent[maxRows][maxColumns];

		for (int z = 0; z < maxRows; z++) {
			Object tmp = _componentHolders.get(z);
			if (tmp != null) {
				if (tmp instanceof Vector) {
					Vector tmpv = (Vector) tmp;
					int s2 = tmpv.size();
					for (int y = 0; y < s2; y++) {
						Object t2 = tmpv.get(y);
						if (t2 != null) {
							if (t2 instanceof ComponentHolder) {
								componentGrid[z][y] = (ComponentHolder) t2;
								_componentGrid[z][y] = componentGrid[z][y]
										.getComponent();
							}
						}
					}
				}
			}
		}

		for (int row = 0; row < componentGrid.length; row++) {
			itererationWidth = 0;
			for (int column = 0; column < componentGrid[row].length; column++) {

				// A column whose last cell spanned more than one row adds its per-row height share
				// to this row's offset. row-1 is safe here because numberOfColumns is still zero
				// while row 0 is processed.
				if (numberOfColumns[column] > 1) {
					if (componentGrid[row][column] != null
							&& componentGrid[row - 1][column] != null) {
						actualHeightToAdd = Math
								.max(
										actualHeightToAdd,
										componentGrid[row - 1][column]
												.getComponent().getHeight()
												/ componentGrid[row - 1][column]
														.getConstraints()
														.getCellHeight());
					}
				}
			}
			// The row offset is the tallest single-row cell of the previous row plus any spanning
			// share. For example, cells 40 and 60 high move this row down 60.
			layoutY += actualHeightToAdd;
			actualHeightToAdd = 0;
			iterationHeight = 0;
			layoutX = 0;
			// the X position for the column should be layoutX
			for (int column = 0; column < componentGrid[row].length; column++) {

				ComponentHolder holder = componentGrid[row][column];

				// no component here, shift horizontally by the width of the
				// nearest component in the same column, if any
				if (holder == null) {
					// check above first
					boolean found = false;
					// An empty cell still takes up its column's width, taken from the nearest
					// occupied cell above, or else below, so later cells stay aligned in columns.
					for (int row2 = row - 1; row2 > -1; row2--) {
						holder = componentGrid[row2][column];
						if (holder != null) {
							layoutX += holder.getComponent().getWidth();
							found = true;
						}
						if (found) {
							break;
						}
					}
					if (!found) {
						// check below
						for (int row2 = row + 1; row2 < componentGrid.length; row2++) {
							holder = componentGrid[row2][column];
							if (holder != null) {
								layoutX += holder.getComponent().getWidth();
								found = true;
							}
							if (found) {
								break;
							}
						}
					}
				} else {

					IPGComponent comp = holder.getComponent();
					// set the height row here if comp column space is 1
					int cHeight = holder.getConstraints().getCellHeight();

					// Only cells one row high set the row pitch; taller cells are accounted for by
					// the spanning check on the next row.
					if (cHeight == 1) {
						actualHeightToAdd = Math.max(actualHeightToAdd, comp
								.getHeight()
								/ cHeight);
					}
					// this is getting the height.
					iterationHeight = Math.max(iterationHeight, comp
							.getHeight());

					numberOfColumns[column] = cHeight;

					comp.setX(layoutX);
					comp.setY(layoutY);

					layoutX += comp.getWidth();
				}

			}

			itererationWidth = Math.max(itererationWidth, layoutX);
			// bigX should be the width of the widest ROW
			bigX = Math.max(bigX, itererationWidth);
			// The layout height covers the tallest cell in any row, measured from that row's top.
			bigY = Math.max(bigY, layoutY + iterationHeight);

		}
		if (!_horizontalPageSplitPerformed) {
			// Horizontal splitting runs once until the page size changes or a component is added.
			// It calls doLayout again itself, and this flag stops that from recursing.
			preventHorizontalPageSplitting(componentGrid);
		}

		if (isPrinting) {
			preventVerticalPageSplitting(componentGrid);
		}
	}

	/**
	 * Restore all of the width for each Component which was adjusted due to
	 * page-splitting during horizontal operations. <br>
	 */
	private void reinitialiseComponentWidths() {
		Enumeration en = _extendedComponents.keys();
		while (en.hasMoreElements()) {
			IPGComponent c = (IPGComponent) en.nextElement();
			c.setWidth(((Integer) _extendedComponents.get(c)).intValue());
		}
		_extendedComponents.clear();
	}

	/**
	 * Restore all of the height for each Component which was adjusted due to
	 * page-splitting during vertical operations. CompareElements also have
	 * their line break reset. <br>
	 */
	private void reinitialiseComponentHeights() {
		Enumeration en = _extendedComponentsHeight.keys();
		while (en.hasMoreElements()) {
			IPGComponent c = (IPGComponent) en.nextElement();
			if (c instanceof CompareElement) {
				((CompareElement) c).resetLineBreak();
			}
			c.setHeight(((Integer) _extendedComponentsHeight.get(c))
					.intValue());
		}
		_extendedComponentsHeight.clear();
	}

	/**
	 * This method should be called during startup and whenever the paper size
	 * is changed in a PageFormat Object. Component widths and heights are
	 * restored before the layout is redone with the new dimensions. <br>
	 * 
	 * @param pageWidth
	 *            the width of the page, usually in pixels. <br>
	 * @param pageHeight
	 *            the height of the page, usually in pixels. <br>
	 */
	public void setPageDimensions(int pageWidth, int pageHeight) {

		// Non-positive page sizes are ignored; the page size only changes here.
		if (pageWidth > 0 && pageHeight > 0) {

			if (_pageWidth != pageWidth || _pageHeight != pageHeight) {
				_pageWidth = pageWidth;
				// Each instance keeps its own page height.
				_pageHeight = pageHeight;

				_basicYOffset = BASIC_COMPOSITE_TOP_BOTTOM_GAP;
				_horizontalPageSplitPerformed = false;
				_verticalPageSplitPerformed = false;
				_compareFound = false;

				// Rollback to original state i.e. all width and height values
				// back where they belong
				reinitialiseComponentWidths();
				reinitialiseComponentHeights();
				if (((LDComposite) _composite).getCompositeLD() != null) {

					_composite.setYPosOnPrintout(_composite.getY());
					_composite.getJComponent().doLayout();

					_composite.getJComponent().invalidate();

					if (PilzStateManager.getSoleInstance().getState(
							"IS_PRINTING").getState()) {
						((LDContainer) (_composite.getContainer()))
								.refreshData(((LDComposite) _composite)
										.getCompositeLD());
					}
				}
			}
		}
	}

	/**
	 * This method prevents the splitting of Components across horizontal page
	 * boundaries by widening the leftmost suitable components up to each page
	 * boundary. <br>
	 * 
	 * @param components
	 *            all of the ComponentHolders that relate to this Composite.
	 * <br>
	 */

	private void preventHorizontalPageSplitting(ComponentHolder[][] components) {
		int width = getTotalSize().width;

		int x = 0;

		if (_pageWidth <= 0) {
			return;
		}

		// x is the first page boundary not yet handled. For example, with page width 500 and
		// _pageCount 1, the boundary is x=500.
		x = _pageWidth * _pageCount;

		while (x < width) {
			if (_horizontalPageSplitPerformed) {
				break;
			}

			// identify the components to the left of those running across
			// the page boundary
			Collection c = getSuitableComponentsPriorToHorizontalSplit(
					components, x);
			if (c == null || c.size() == 0) {
				break;
			}

			// find the smallest x position among these components
			Integer xPos = new Integer(0);
			Iterator i = c.iterator();
			IPGComponent p;
			Collection positions = new Vector();
			while (i.hasNext()) {
				p = (IPGComponent) i.next();
				if (p != null) {
					Integer tmpInt = new Integer(p.getX());
					positions.add(tmpInt);
					// The collection order is arbitrary, so a minimum is found over all positions
					// below.
					xPos = tmpInt;
				}
			}

			Iterator i4 = positions.iterator();
			while (i4.hasNext()) {
				Integer i2 = (Integer) i4.next();
				if (xPos.compareTo(i2) > 0) {
					xPos = i2;
				}
			}

			List l = getAllComponentsAtXPosition(xPos.intValue(),
					components);

			for (int z = 0; z < l.size(); z++) {
				p = (IPGComponent) l.get(z);
				if (p instanceof NullElement) {
					continue;
				}
				if (!_extendedComponents.containsKey(p)) {
					// The original width is stored only once, so repeated widening can still be
					// undone to the true size.
					_extendedComponents.put(p, new Integer(p.getWidth()));
				}
				// Each component starting at the leftmost x is widened to reach the boundary plus
				// BLOCK_SPLIT_MODIFIER. For example, at x=500 a component at 420 becomes 90 wide,
				// which pushes the straddling element onto the next page.
				p.setWidth((x - p.getX()) + BLOCK_SPLIT_MODIFIER);
				_layoutChanged = true;
			}
			// move on to the next page.
			_pageCount++;
			// do layout again if the layout changed within this call
			if (_layoutChanged) {

				// This doLayout call re-enters this method while _horizontalPageSplitPerformed is
				// still false. The static _pageCount, already advanced, lets the nested call start
				// at the next boundary.
				doLayout();

			}

			x += _pageWidth;
		}

		// _pageCount is static and reset here, so it is shared between instances and only valid
		// during one split pass.
		_horizontalPageSplitPerformed = true;
		// reset the pageCount for future iterations.
		_pageCount = 1;
	}

	/**
	 * Performs vertical page-splitting by extending the heights of the
	 * components before each vertical page boundary. <br>
	 * 
	 * @param components
	 *            all of the ComponentHolders that relate to this Composite.
	 * <br>
	 */
	private void preventVerticalPageSplitting(ComponentHolder[][] components) {
		// the y position of the container on the printout
		int stY = _composite.getContainer().getYPosOnPrintout();
		int height = getTotalSize().height;

		int stHeightDiff;

		int x = 0;

		if (_pageHeight <= 0) {
			return;
		}

		if (_verticalPageCount == 1) {
			int basicHeightDifference = 1;
			// stHeightDiff is the distance from the container top down to the next page boundary
			// at or below it. For example, with page height 1000 and stY 2300, it is 700.
			stHeightDiff = (_pageHeight * basicHeightDifference) - stY;
			while (stHeightDiff < 0) {
				basicHeightDifference++;
				stHeightDiff = (_pageHeight * basicHeightDifference) - stY;
			}
			int safeBreakLine = GraphicsFactory.getInstance()
					.getOriginalHeight()
					+ (BASIC_COMPOSITE_TOP_BOTTOM_GAP * 2);
			// If the gap to the boundary is smaller than one scaled element plus two gaps, the
			// whole composite is pushed below the break by laying it out with that offset.
			if (stHeightDiff > 0
					&& stHeightDiff < safeBreakLine
							* GraphicsFactory.getInstance()
									.getCurrentScaleValue()) {
				_basicYOffset = stHeightDiff;
				_verticalPageCount++;
				doLayout();
				return;
			}
		}

		// The boundary is taken relative to the container, since component y values are local to
		// it.
		x = (_pageHeight * _verticalPageCount) - stY;

		while (x < height) {
			if (_verticalPageSplitPerformed) {
				break;
			}

			// identify all the components which run across the page boundary

			Collection c = getSuitableComponentsPriorToVerticalSplit(
					components, x);
			if (c == null || c.size() == 0) {
				// A boundary that crosses no component is skipped, and the next page is tried.
				_verticalPageCount++;
				x += _pageHeight;
				continue;
			}

			IPGComponent p;
			Iterator i;

			i = c.iterator();
			while (i.hasNext()) {
				p = (IPGComponent) i.next();
				if (p instanceof TimerElement) {
					if (!_extendedComponentsHeight.containsKey(p)) {
						_extendedComponentsHeight.put(p, new Integer(p
								.getHeight()));
					}

					((TimerElement) p).resizeForLineBreak(x);
					((TimerElement) p).doLayout();

				} else if (p instanceof CompareElement) {
					if (!_extendedComponentsHeight.containsKey(p)) {
						_extendedComponentsHeight.put(p, new Integer(p
								.getHeight()));
					}

					CompareElement cElem = (CompareElement) p;
					// Only the first CompareElement of a split pass has its line break reset, so
					// breaks from later pages in the same pass are kept.
					if (!_compareFound) {
						cElem.resetLineBreak();
						_compareFound = true;
					}
					cElem.resizeForLineBreak(x);
					cElem.doLayout();

				} else {
					if (!_extendedComponentsHeight.containsKey(p)) {
						_extendedComponentsHeight.put(p, new Integer(p
								.getHeight()));
					}

					// The component is stretched to the boundary plus BLOCK_SPLIT_MODIFIER, so the
					// next row starts on the next page.
					p.setHeight((x - p.getY()) + BLOCK_SPLIT_MODIFIER);

					if (p instanceof BinaryElement) {
						((BinaryElement) p).doLayout();
					} else if (p instanceof TimerElement) {
						((TimerElement) p).doLayout();
					}
				}

				_verticalLayoutChanged = true;
			}

			// move on to the next vertical page.
			_verticalPageCount++;
			// do layout again if the layout changed within this call
			if (_verticalLayoutChanged) {
				doLayout();
			}

			x += _pageHeight;
		}

		_verticalPageSplitPerformed = true;
		// reset the pageCount for future iterations.
		_verticalPageCount = 1;
		// The offset used to push the composite below a page break is reset after the pass, so
		// later layouts start again from the basic gap.
		_basicYOffset = BASIC_COMPOSITE_TOP_BOTTOM_GAP;
	}

	/**
	 * Identifies all the components prior to a horizontal split which should
	 * be extended to the end of the page. <br>
	 */
	private Collection getSuitableComponentsPriorToHorizontalSplit(
			ComponentHolder[][] components, int x) {
		Collection ret = new Vector();
		int leftTest = 0;
		for (int row = 0; row < components.length; row++) {
			for (int column = 0; column < components[row].length; column++) {
				ComponentHolder tmp = components[row][column];
				if (tmp != null) {
					IPGComponent p = tmp.getComponent();
					// does the component run across the split position
					int layoutX = p.getX();
					boolean isSplittable = (layoutX <= x && ((layoutX + p
							.getWidth()) > x));

					if (isSplittable) {
						leftTest = 1;
						Object leftP = null;
						// found a component we can split
						// check the components to the left, skipping
						// NullElements and TextHolderElements
						boolean foundExtendableLeftElement = false;

						while (!foundExtendableLeftElement) {
							IPGComponent p2 = null;
							// The search stops at column 0 or at the first empty cell.
							if (column - leftTest < 0) {
								break;
							}
							leftP = components[row][column - leftTest];
							if (leftP == null) {
								break;
							}
							p2 = ((ComponentHolder) leftP).getComponent();
							if (p2 instanceof NullElement
									|| p2 instanceof TextHolderElement) {
								leftTest++;
								continue;
							}
							foundExtendableLeftElement = true;
							ret.add(p2);

						}
					}
				}
			}

		}

		return ret;
	}

	/**
	 * Identifies the components that need to be extended before a vertical
	 * split. The counterpart of
	 * {@link #getSuitableComponentsPriorToHorizontalSplit(ComponentHolder[][], int)}.
	 * <br>
	 */
	private Collection getSuitableComponentsPriorToVerticalSplit(
			ComponentHolder[][] components, int y) {
		Collection ret = new Vector();
		IPGComponent p = null;
		boolean isSplittable = false;
		// Only column 0 is checked for straddling, and rows start at 1 so that row i-1 always
		// exists. Row i-2 is read when a cell in row i-1 is empty and i is above 1.
		for (int i = 1; i < components.length; i++) {
			ComponentHolder o = components[i][0];
			if (o != null) {
				p = o.getComponent();
				int topY = p.getY();
				isSplittable = (topY <= y && ((topY + p.getHeight()) > y));
				if (isSplittable) {
					for (int k = 0; k < components[i - 1].length; k++) {
						o = components[i - 1][k];
						if (o != null) {
							ret.add(o.getComponent());
						} else {

							o = i > 1 ? components[i - 2][k] : null;
							if (o != null
									&& o.getComponent() instanceof CompareElement) {
								ret.add(o.getComponent());
							}

						}
					}
				}
			}
		}
		// if nothing suitable was found, look for CompareElements whose
		// segments straddle y
		if (ret.size() == 0 && y > 0) {
			int segment = -1;
			for (int row = 0; row < components.length; row++) {
				for (int column = 0; column < components[row].length; column++) {
					ComponentHolder o = components[row][column];
					if (o != null) {
						ComponentHolder comp = o;
						if (comp != null) {
							IPGComponent pc = comp.getComponent();
							if (pc instanceof CompareElement) {
								CompareElement cp = (CompareElement) pc;
								int cc1 = cp.getSeg1();
								int cc2 = cp.getSeg2();
								int cc3 = cp.getSeg3();
								if ((pc.getY() + pc.getHeight()) > y) {
									if (y > pc.getY()
											&& y < (pc.getY() + cc1)) {
										segment = -1; // shouldn't be split till
														// further up
									} else if (y > (pc.getY() + cc1)
											&& y < (pc.getY() + cc2)) {
										segment = 1; // should be split above
										// segment 2
									} else if (y > pc.getY() + cc2
											&& y < pc.getY() + cc3) {
										segment = 2; // should be split above
										// segment 3
									}
									if (segment == -1) {
										continue;
									}
									// The segment number is 1 or 2 here, and is used to pick grid
									// row segment-1.
									if (components.length < segment) {
										ret.add(pc);
									} else if (components.length >= segment) {
										// go through the segment-1 components
										for (int j = 0; j < components[segment - 1].length; j++) {
											ComponentHolder c = components[segment - 1][j];
											if (c != null) {
												ret.add(c.getComponent());
											}
										}
										if (!ret.contains(pc)) {
											// the compare element itself
											// should still be expanded.
											ret.add(pc);
										}
									}
								}
							}
						}
					}
				}
			}
		}
		return ret;
	}

	/**
	 * Attains all of the IPGComponent objects at this X position. <br>
	 * 
	 * @param x
	 *            the X position on the grid. <br>
	 * @param components
	 *            the array of ComponentHolder objects. <br>
	 * @return all of the IPGComponent objects at this X position. <br>
	 */
	private List getAllComponentsAtXPosition(int x, ComponentHolder[][] components) {
		List ret = new ArrayList();
		for (int z = 0; z < components.length; z++) {
			for (int y = 0; y < components[z].length; y++) {
				ComponentHolder o = components[z][y];
				if (o != null) {
					ComponentHolder comp = o;
					IPGComponent p = comp.getComponent();
					if (p.getX() == x) {
						ret.add(p);
					}
				}
			}
		}
		return ret;
	}

	/**
	 * Attains all the IPGComponent objects in the rows whose first component
	 * is at this Y position. <br>
	 */
	private List getAllComponentsAtYPosition(int y, ComponentHolder[][] components) {
		List ret = new ArrayList();
		boolean isSplittable = false;
		for (int z = 0; z < components.length; z++) {
			ComponentHolder tmp2 = components[z][0];
			if (tmp2 == null) {
				continue;
			}
			isSplittable = (tmp2.getComponent().getY() == y);
			if (isSplittable) {
				for (int y2 = 0; y2 < components[z].length; y2++) {
					tmp2 = components[z][y2];
					if (tmp2 != null) {
						ret.add(tmp2.getComponent());
					}

				}
			}
		}
		return ret;
	}

	/**
	 * Add a component to the grid position given by its CompositeConstraints.
	 * This does not set the width of the component. <br>
	 * 
	 * @see
	 * PGLayoutManager#addComponent(com.dravera.ie.iec.gui.common.pgcomponents.IPGComponent,
	 *      java.lang.Object)
	 */
	@Override
	public void addComponent(IPGComponent c, Object constraints) {

		// invalidate the horizontal split
		_horizontalPageSplitPerformed = false;
		// Any added component invalidates stretched sizes, so all widths and heights are restored
		// before the grid changes.
		reinitialiseComponentWidths();
		reinitialiseComponentHeights();

		CompositeConstraints cons = null;
		if (constraints instanceof CompositeConstraints) {
			try {
				cons = (CompositeConstraints) ((CompositeConstraints) constraints)
						.clone();
			} catch (CloneNotSupportedException ex) {
				// it should be cloneable.
				System.out.println("Composite cloone not supported");
			}
		}

		_components.add(c);
		_constraints.add(cons);
		// set the component in the right place
		int y = cons.get_logicalY();

		// Vector.add(index, ...) throws when y is greater than the current size, so rows must be
		// added in order with no gaps.
		if (y >= _componentHolders.size()) {
			_componentHolders.add(y, new Vector());
		}
		Object tmp = _componentHolders.get(y);

		// This new vector is not stored in _componentHolders, so a component placed in a null row
		// is lost.
		if (tmp == null) {
			tmp = new Vector();

		}
		Vector v = (Vector) tmp;
		int sz = v.size();
		int x = cons.get_logicalX();
		if (x >= sz) {
			// Padding with nulls up to x lets the holder be inserted at its logical column.
			// Inserting into an occupied cell shifts the later cells right.
			v.setSize(x);
		}
		v.add(x, new ComponentHolder(c, cons));

	}

	/**
	 * Remove all the components from the Layout Manager. <br>
	 * 
	 * @see
	 * PGLayoutManager#removeAll()
	 */
	@Override
	public void removeAll() {
		_components = new Vector();
		_constraints = new Vector();
		// Stretched sizes and split flags are kept here; they are only cleared on the next
		// addComponent or page change.
		_componentHolders.clear();
	}

	/**
	 * Return the Grid of Components. <br>
	 * 
	 * @return the Grid of components. <br>
	 */
	public IPGComponent[][] getComponentGrid() {
		return _componentGrid;
	}

	/**
	 * This inner class contains two objects, the actual component and the
	 * relevant Constraints, and is a way of making future processing simpler.
	 * <br>
	 */
	private class ComponentHolder {
		/**
		 * The component being held. <br>
		 */
		private IPGComponent _comp;
		/**
		 * The CompositeConstraints giving info to represent position on the
		 * grid. <br>
		 */
		private CompositeConstraints _cons;

		/**
		 * Constructor. <br>
		 * 
		 * @param comp
		 *            the component being held. <br>
		 * @param cons
		 *            the relevant position information. <br>
		 */
		public ComponentHolder(IPGComponent comp, CompositeConstraints cons) {
			_comp = comp;
			_cons = cons;
		}

		/**
		 * Return the component being actually held in the grid (for the purpose
		 * of layout). <br>
		 * 
		 * @return the component at the required position. <br>
		 * 
		 * @see
		 * IPGComponent
		 */
		public IPGComponent getComponent() {
			return _comp;
		}

		/**
		 * Return the constraints of the component held in the grid. <br>
		 * 
		 * @return the constraints of the component. <br>
		 * 
		 * @see
		 * CompositeConstraints
		 */
		public CompositeConstraints getConstraints() {
			return _cons;
		}
	}
}
