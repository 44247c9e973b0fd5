/*
 * Orders connections for the macro table by their input end only: first by the owning block's grid
 * X, then by its grid Y, then by the input's position on the block. MacroTableSerializer sorts
 * with it, so these rules fix the connection indices it writes.
 */
package com.dravera.ie.mpnoz.j.a.n.subtables.connector;

import com.dravera.ie.mpnoz.common.MPNOZUtil;
import com.dravera.ie.mpnoz.model2.ConnectionEnds;
import com.dravera.ie.mpnoz.model2.FunctionBlock;

import java.util.Comparator;

class ConnectionOrderComparator implements Comparator<ConnectionEnds> {
	@Override
	public int compare(ConnectionEnds c1, ConnectionEnds c2) {
		MacroTableSerializer.logger.trace("c1: " + MPNOZUtil.str2(c1) + ",   c2: " + MPNOZUtil.str2(c2));
		// Equal input ends return 0. With assertions enabled, the two connections must then be
		// equal as well.
		if (c1.getInput().equals(c2.getInput())) {
			assert c1.equals(c2);
			return 0;
		} else {
			FunctionBlock gb1 = (FunctionBlock) c1.getInput().eContainer();
			FunctionBlock gb2 = (FunctionBlock) c2.getInput().eContainer();
			MacroTableSerializer.logger.trace("b1: " + MPNOZUtil.str2(gb1) + ",   b2: " + MPNOZUtil.str2(gb2));
			// Inputs on the same block are ordered by position. For example, positions 2 and 0
			// give 2, so the second connection sorts first.
			if (gb1.equals(gb2)) {
				return c1.getInput().getPositionOnBlock() - c2.getInput().getPositionOnBlock();
			}
			int dx = gb1.getGridPosition().getXPosition() - gb2.getGridPosition().getXPosition();
			MacroTableSerializer.logger.trace("dx: " + dx);
			if (dx != 0) {
				return dx;
			} else {
				return gb1.getGridPosition().getYPosition() - gb2.getGridPosition().getYPosition();
			}
		}
	}
}
