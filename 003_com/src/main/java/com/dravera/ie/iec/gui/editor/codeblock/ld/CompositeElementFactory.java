package com.dravera.ie.iec.gui.editor.codeblock.ld;

import com.dravera.ie.iec.gui.editor.codeblock.ld.graphics.GraphicsFactory;
import com.dravera.ie.iec.gui.editor.codeblock.ld.graphics.IGraphicsObject;
import com.dravera.ie.iec.gui.middletiermodel.ICompositeLD;
import com.dravera.ie.iec.gui.middletiermodel.IElementLD;

import java.util.Vector;

/**
 * Factory that supplies CompositeElements on request using the
 * getCompositeElement() method, reusing released elements where available. <br>
 * 
 */
public class CompositeElementFactory {
	/**
	 * binary vector is where elements can be stored when no longer needed.
	 * <br>
	 */
	private static Vector _binaryElems = new Vector();
	/**
	 * timerElems vector is where elements can be stored when no longer needed
	 * <br>
	 */
	private static Vector _timerElems = new Vector();
	/**
	 * compareElems vector is where elements can be stored when no longer needed
	 * <br>
	 */
	private static Vector _compareElems = new Vector();
	/**
	 * compElems vector is where elements can be stored when no longer needed
	 * <br>
	 */
	private static Vector _compElems = new Vector();
	/**
	 * compElem is used to create new elements by means of cloning one. <br>
	 */
	private static CompositeElement _compElem = null;

	private static BinaryElement _binElem = null;

	/**
	 * Private Default constructor. There is no need to create an instance of
	 * this since the factory has static methods only. <br>
	 */
	private CompositeElementFactory() {
	}

	/**
	 * Create an appropriate CompositeElement, or take one from the cache if
	 * available. <br>
	 * 
	 * @param type
	 *            the type of the element to be returned. <br>
	 * @param container
	 *            the Container to which this element will belong. <br>
	 * @param compositeLd
	 *            the middle tier ILD program information. <br>
	 * @param elementLd
	 *            the middle tier ILD element object. <br>
	 * @param sm
	 *            the CompositeSelectionManager which will handle the selection
	 *            of this CompositeElement. <br>
	 * @return the newly created (or one retrieved from the cache) CompositeElement
	 *         based on the type and properties of the ILD element.<br>
	 */
	public static CompositeElement getCompositeElement(short type,
			LDContainer container, ICompositeLD compositeLd,
			IElementLD elementLd, CompositeSelectionManager sm) {
		IGraphicsObject io = null;
				
		BinaryElement ret;
		/*
		 * Binary element
		 */
		if (isStandardBinaryType(type)) {
			if (!_binaryElems.isEmpty()) {
				// Pooled elements are handed out from the front of the cache, so the earliest
				// released one is reused first.
				ret = (BinaryElement) _binaryElems.remove(0);
				IGraphicsObject ind = GraphicsFactory.getInstance()
						.createGraphic(type);				
				// The last flag is true unless the type is a single-element type, matching the
				// flag passed to the constructors below, so a reused element is set up the same
				// way as a new one.
				ret.resetValues(ind, container, compositeLd, elementLd, sm,
						!isSingleElementType(type));					
				return ret;
			} else {
				if (isSingleElementType(type)) {					
					ret = new BinaryElement(GraphicsFactory.getInstance()
							.createGraphic(type), container, compositeLd,
							elementLd, sm, false);					
					return ret;
				} else {
					ret = new BinaryElement(GraphicsFactory.getInstance()
							.createGraphic(type), container, compositeLd,
							elementLd, sm, true);					
					return ret;
				}
			}
			/* Call elements */
		} else if (type == 39) {
			io = GraphicsFactory.getInstance().createGraphic(type);
			return new CallElement(io, container, compositeLd, elementLd, sm,
					null);

		} else if (type == 42) {
			io = GraphicsFactory.getInstance().createGraphic(type);
			return new CallElement(io, container, compositeLd, elementLd, sm,
					null);

		} else if (type == 26) {
			io = GraphicsFactory.getInstance().createGraphic(type);
			return new TimerElement(io, container, compositeLd, elementLd, sm);
		} else if ( type == 32 
				|| type == 29
				|| type == 30
				|| type == 27
				|| type == 31
				|| type == 28) {
			
			// compare element types
			io = GraphicsFactory.getInstance().createGraphic(type);
			return new CompareElement(io, container, compositeLd, elementLd, sm);
		} else if (type == 10) {
			// Type 10 never gets an element; callers must handle a null return.
			return null;
		} else {		
			
			io = GraphicsFactory.getInstance().createGraphic(type);
			
			// A type with no graphic gives no element, and no cached element is used up for it.
			if (io == null) {
				return null;
			}
			
			if (!_compElems.isEmpty()) {
				CompositeElement ce = (CompositeElement) _compElems.remove(0);
				ce.resetValues(io, container, compositeLd, elementLd, sm);
				return ce;

			} else {

				// The first general element is created directly and kept as the clone prototype;
				// later ones are cloned from it unless the cache has one.
				if (_compElem == null) {
					_compElem = new CompositeElement(io, container, compositeLd,
							elementLd, sm);
					return _compElem;
				} else {

					try {
						CompositeElement ce = _compElem.cloneIt(io, container,
								compositeLd, elementLd, sm);
						// The clone may carry listeners from the prototype, so they are removed
						// before it is reset for its new owner.
						ce.removeAllListeners();
						ce.resetValues(io, container, compositeLd, elementLd, sm);
						return ce;
					} catch (CloneNotSupportedException c) {

						// If cloning fails, a newly built element is returned, so the caller still
						// gets a usable element.
						System.out.println("clone not supported");
						return new CompositeElement(io, container, compositeLd,
								elementLd, sm);
					}
				}
			}
		}
	}

	/**
	 * @param type
	 *            the type of LD element. <br>
	 * @return true if this type of ILD element can only have one attached
	 *         coil/contact.<br>
	 */
	private static boolean isSingleElementType(int type) {
		return (type == 41
				|| type == 39 
				|| type == 42
				|| type == 37
				|| type == 40);		 
		
	}

	/**
	 * @param type
	 *            the type of LD element to be checked. <br>
	 * @return true if this type of element is implemented and is a standard
	 *         BinaryElement. <br>
	 */
	private static boolean isStandardBinaryType(int type) {
		// Types 1 and 2 are listed twice; the result is the same either way.
		return (type == 1
				|| type == 2
				|| type == 1
				|| type == 2
				|| type == 4
				|| type == 37
				|| type == 5
				|| type == 36
				|| type == 35
				|| type == 34
				|| type == 33
				|| type == 40
				|| type == 41);		 
		
	}

	/**
	 * Release some Composites to the element caches. <br>
	 * @param composites the Composites to be released.
	 */
	public static void releaseElements(CompositeElement[] composites) {
		int size = composites.length;
		CompositeElement ce;
		for (int i = 0; i < size; i++) {
			ce = composites[i];
			// Only exact BinaryElement and CompositeElement instances are pooled, because the get
			// method rebuilds only those classes from the caches. Subclasses such as timer,
			// compare and call elements are dropped. A null entry in the array throws a
			// NullPointerException at the second check.
			if (ce instanceof BinaryElement && ce.getClass() == BinaryElement.class) {
				ce.removeReferences();
				_binaryElems.add(ce);
			} else if (ce.getClass() == CompositeElement.class ) {
				ce.removeReferences();
				_compElems.add(ce);
			}
		}
	}

	/**
	 * Release some Composites to the element caches. <br>
	 * @param composites the Composites to be released.
	 * @param maxSize the maximum size for the caches.
	 */
	public static void releaseElements(CompositeElement[] composites, int maxSize) {
		int size = composites.length;
		CompositeElement ce;
		for (int i = 0; i < size; i++) {
			ce = composites[i];
			// Elements beyond maxSize are not cached and are left for garbage collection. A
			// non-positive maxSize disables pooling.
			if (ce instanceof BinaryElement && ce.getClass() == BinaryElement.class && _binaryElems.size() < maxSize) {
				ce.removeReferences();
				_binaryElems.add(ce);
			} else if (ce.getClass() == CompositeElement.class 
					&& _compElems.size() < maxSize ) {
				ce.removeReferences();
				_compElems.add(ce);
			}
		}
	}
}
