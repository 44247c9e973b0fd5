/*
 * Builds the report worksheet for an SRFType model. Construction stores the model and picks a
 * layout handler by model type. It then runs update, which rebuilds one SRPWiget per SRPType in
 * model order and has the handler lay them out. The bounds methods read that shared widget list
 * and return one rectangle for a run of up to eleven components, merged with the text layer's
 * bounds when a text layout manager is set.
 */
package com.dravera.ie.pascal.report.impl;

import com.dravera.ie.pascal.project.SRFType;
import com.dravera.ie.pascal.project.SRFTypePL;
import com.dravera.ie.pascal.project.SRPType;
import com.dravera.ie.pascal.report.handler.ReportLayoutHandler;
import com.dravera.ie.pascal.report.handler.ReportLayoutHandler13849;
import com.dravera.ie.pascal.srf.editor.WorkSheet;
import com.dravera.ie.pascal.srf.editor.widgets.SRPWiget;
import com.dravera.ie.pascal.srf.editor.widgets.TextLayoutManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.graphics.Transform;
import org.eclipse.swt.widgets.Canvas;
import org.eclipse.swt.widgets.Composite;

public final class ReportWorkSheet implements WorkSheet {

	public Composite parent;
	public Canvas swtContainer;
	public SRFType srf_model;

	public List<SRPWiget> srpWigets;
	private TextLayoutManager _componentNameLayoutManager;
	public ReportLayoutHandler _layoutManager;

	/**
	 * The model is assigned before init because init reads it to choose the handler and to build
	 * the widgets.
	 */
	public ReportWorkSheet(SRFType pModel) {
		this.srf_model = pModel;
		init();
	}

	public SRFType getSRFModel() {
		return this.srf_model;
	}

	@Override
	public List<SRPWiget> getSRPWigets() {
		return this.srpWigets;
	}

	public void setSRPWigets(ArrayList<SRPWiget> wigets) {
		this.srpWigets = wigets;
	}

	/**
	 * Uses List.indexOf, so an absent widget gives -1.
	 */
	public int getSRPWigetIndex(SRPWiget srpWiget) {
		return this.srpWigets.indexOf(srpWiget);
	}

	public Canvas getCanvas() {
		return swtContainer;
	}

	/**
	 * SRFTypePL models get the ReportLayoutHandler13849 subclass. The handler is created before
	 * update, so at that moment the widget list is not yet rebuilt.
	 */
	public void init() {
		if (srf_model instanceof SRFTypePL) {
			_layoutManager = new ReportLayoutHandler13849(this);
		} else {
			_layoutManager = new ReportLayoutHandler(this);
		}
		update();
	}

	public void update() {
		reSyncWithModel();
		refresh();
	}

	/**
	 * Always replaces the list rather than clearing it, so a list passed to setSRPWigets is
	 * dropped on the next update. Each widget is appended before its own reSyncWithModel call, so
	 * list order follows the model's SRP order.
	 */
	private void reSyncWithModel() {
		srpWigets = new ArrayList<SRPWiget>();
		Iterator<SRPType> srps = srf_model.getSRP().iterator();
		while (srps.hasNext()) {
			SRPType srpModel = srps.next();
			SRPWiget srpW = new SRPWiget(srpModel, this);
			srpWigets.add(srpW);
			srpW.reSyncWithModel();
		}
	}

	public void refresh() {
		_layoutManager.doLayout();
	}

	public float getZoom() {
		return 0;
	}

	public void setZoom(float zoomFactor) {
	}

	@Override
	public void setTextLayoutManager(TextLayoutManager textLayoutManager) {
		_componentNameLayoutManager = textLayoutManager;
	}

	public void applyZoomTransformation(Transform startingTransform) {
	}

	@Override
	public TextLayoutManager getTextLayoutManager() {
		return _componentNameLayoutManager;
	}

	/**
	 * Unions the text bounds of layer componentIndex / 11 with widgets componentIndex through
	 * componentIndex + 10, clamped to the list size. For example, index 22 with 30 widgets gives
	 * layer 2 and widgets 22 to 29. An empty list returns a zero rectangle, and the text bounds
	 * are discarded.
	 */
	public Rectangle getImageBounds(int componentIndex) {
		Rectangle bounds = null;

		if (getTextBounds(componentIndex) != null) {
			bounds = getTextBounds(componentIndex);
		}

		if (getSRPWigets().size() > 0) {

			int upperLimit = componentIndex + 11;
			upperLimit = Math.min(upperLimit, getSRPWigets().size());

			for (int i = componentIndex; i < upperLimit; i++) {
				if (bounds == null) {
					bounds = getSRPWigets().get(i).getSRPBounds();
				} else {
					bounds = bounds.union(getSRPWigets().get(i).getSRPBounds());
				}
			}

			return bounds;
		} else {
			bounds = new Rectangle(0, 0, 0, 0);
		}

		return bounds;
	}

	/**
	 * Null when no text layout manager is set. Otherwise eleven components share one text layer,
	 * so indexes 0 to 10 map to layer 0.
	 */
	public Rectangle getTextBounds(int componentIndex) {
		if (_componentNameLayoutManager != null) {
			int textLayerIndex = componentIndex / 11;
			return _componentNameLayoutManager.getBounds(textLayerIndex);
		}

		return null;
	}

	/**
	 * Walks the widgets from the start, adding each one's max channel size to a running component
	 * count. A widget is included only if its starting count is at least componentIndex and below
	 * componentIndex + 11. With channel sizes 4, 4, 4, 4 and index 4, the widgets starting at 4, 8
	 * and 12 are included. A widget that starts before the index is left out even if it covers
	 * that index.
	 */
	public Rectangle getImageBoundsByComponent(int componentIndex) {
		Rectangle bounds = null;
		if (getTextBounds(componentIndex) != null) {
			bounds = getTextBounds(componentIndex);
		}

		if (getSRPWigets().size() > 0) {
			int upperLimit = componentIndex + 11;
			int srpIndex = 0;
			SRPWiget srp = null;
			int componentCount = 0;

			while (componentCount < upperLimit && srpIndex <= getSRPWigets().size() - 1) {
				srp = getSRPWigets().get(srpIndex);
				srpIndex++;

				if (componentCount >= componentIndex) {
					if (bounds == null) {
						bounds = srp.getSRPBounds();
					} else {
						bounds = bounds.union(srp.getSRPBounds());
					}
				}

				componentCount = componentCount + srp.getMaxChannelSize();
			}

			return bounds;
		} else {
			bounds = new Rectangle(0, 0, 0, 0);
		}

		return bounds;
	}

}
