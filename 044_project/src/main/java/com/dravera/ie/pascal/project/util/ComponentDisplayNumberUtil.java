/*
 * Assigns hierarchical display numbers to configured components in PL projects and finds
 * components by those numbers. updateComponentNumbering must run first, because
 * getComponentByNumber only compares stored numbers.
 */
package com.dravera.ie.pascal.project.util;

import com.dravera.ie.pascal.project.Channel;
import com.dravera.ie.pascal.project.ConfiguredComponentType;
import com.dravera.ie.pascal.project.ProjectType;
import com.dravera.ie.pascal.project.SRFType;
import com.dravera.ie.pascal.project.SRPType;

import org.eclipse.emf.common.util.TreeIterator;

public class ComponentDisplayNumberUtil {
	private static final String DOT = "."; //$NON-NLS-1$
	private static final String EMPTY = ""; //$NON-NLS-1$

	/**
	 * Walks the project tree in containment order. SRFs are counted across the whole project, and
	 * each lower counter resets when its parent level advances. For example, the third component
	 * in the second channel of the first SRP of the second SRF gets 2.1.2.3.
	 */
	public static void updateComponentNumbering(ProjectType project) {
		if (project == null) {
			return;
		}

		if (!project.getProjectStandard().getClassificationType()
				.equals("PL")) { //$NON-NLS-1$
			return;
		}
		int srf = 0;
		int srp = 0;
		int ch = 0;
		int comp = 0;

		TreeIterator iterator = project.eAllContents();
		while (iterator.hasNext()) {
			Object element = iterator.next();
			if (element instanceof SRFType) {
				srf++;
				srp = 0;
			} else if (element instanceof SRPType) {
				srp++;
				ch = 0;
			} else if (element instanceof Channel) {
				ch++;
				comp = 0;
			} else if (element instanceof ConfiguredComponentType) {
				// Skips the component's own contents, so components nested inside one are neither
				// counted nor numbered.
				iterator.prune();
				comp++;
				((ConfiguredComponentType) element)
						.setDisplayNumber(srf + DOT + srp + DOT + ch + DOT + comp);
			}
		}
	}

	public static ConfiguredComponentType getComponentByNumber(String id, SRFType srf) {
		if (srf == null) {
			return null;
		}
		if (id == null || id.equals(EMPTY)) {
			return null;
		}
		if (!srf.getProjectStandard().equals("PL")) { //$NON-NLS-1$
			return null;
		}

		TreeIterator iterator = srf.eAllContents();
		while (iterator.hasNext()) {
			Object element = iterator.next();
			if (!(element instanceof ConfiguredComponentType)) {
				continue;
			}
			// Pruning mirrors the numbering walk, so nested components are never compared; the
			// first match wins.
			iterator.prune();
			ConfiguredComponentType comp = (ConfiguredComponentType) element;
			if (comp.getDisplayNumber() == null) {
				continue;
			} else if (comp.getDisplayNumber().equals(id)) {
				return comp;
			}
		}
		return null;
	}

}
