/*
 * Holds a Modbus server's input and output communication memory sizes and a list of working areas,
 * on top of the connection state handled by AbstractConnection. Instances come from the builder,
 * from the copy constructor, or empty. The builder and copy paths, add and addAll sort the areas
 * by number after inserting. add, addAll and setWorkingAreas enforce MAX_NUM_WORKING_AREAS before
 * changing anything, so a failed check leaves the list as it was.
 */
package com.dravera.ie.mpnoz.modbusserver.config;

import com.google.common.base.Preconditions;
import com.dravera.ie.mpnoz.records.WorkingArea;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

public class ModbusServerConfig extends AbstractConnection implements Connection, Serializable {

	private static final long serialVersionUID = -9156449203692178694L;

	private int comMemorySizeIn;
	private int comMemorySizeOut;
	/**
	 * Limit checked by add, addAll and setWorkingAreas; also the list's initial capacity.
	 */
	public static final int MAX_NUM_WORKING_AREAS = 10;

	/**
	 * Working areas, kept sorted by their number.
	 */
	private List<WorkingArea> workingAreas = new ArrayList<>(MAX_NUM_WORKING_AREAS);

	public static ModbusServerConfigBuilder newBuilder() {
		return new ModbusServerConfigBuilder();
	}

	/**
	 * Copies the builder's sizes and areas, then sorts by number so the order does not depend on
	 * the builder's insertion order.
	 */
	protected ModbusServerConfig(final ModbusServerConfigBuilder builder) {
		super(builder);
		this.comMemorySizeIn = builder.comMemorySizeIn;
		this.comMemorySizeOut = builder.comMemorySizeOut;
		this.workingAreas.addAll(builder.workingAreas);
		this.workingAreas.sort(Comparator.comparingInt(WorkingArea::getNumber));
	}

	public ModbusServerConfig() {
		super();
	}

	/**
	 * The new list holds the same WorkingArea objects as other's, but adding or removing on one
	 * list does not affect the other.
	 */
	protected ModbusServerConfig(final ModbusServerConfig other) {
		super(other);
		this.comMemorySizeIn = other.comMemorySizeIn;
		this.comMemorySizeOut = other.comMemorySizeOut;
		this.workingAreas.addAll(other.workingAreas);
		this.workingAreas.sort(Comparator.comparingInt(WorkingArea::getNumber));
	}

	public int getComMemorySizeIn() {
		return comMemorySizeIn;
	}

	public int getComMemorySizeOut() {
		return comMemorySizeOut;
	}

	public void add(final WorkingArea workingArea) {
		Preconditions.checkNotNull(workingArea, "Working Area cannot be null");
		// With 10 areas already present, the 11th add throws IllegalStateException before anything
		// is inserted.
		Preconditions.checkState(this.workingAreas.size() < MAX_NUM_WORKING_AREAS,
				"Max number of Working areas %s already added", MAX_NUM_WORKING_AREAS);
		this.workingAreas.add(workingArea);
		this.workingAreas.sort(Comparator.comparingInt(WorkingArea::getNumber));
	}

	public void addAll(final Collection<WorkingArea> workingAreaCollection) {
		Preconditions.checkNotNull(workingAreaCollection, "workingAreaCollection cannot be null");
		// The combined size is checked first: 7 present plus 4 offered gives 11 > 10, so none are
		// added; 7 plus 3 gives exactly 10 and all go in. Duplicates are not filtered and each one
		// counts.
		Preconditions.checkState(this.workingAreas.size() + workingAreaCollection.size() <= MAX_NUM_WORKING_AREAS,
				"Number of working areas after adding (%s) is larger than the max (%s)",
				this.workingAreas.size() + workingAreaCollection.size(), MAX_NUM_WORKING_AREAS);
		for (WorkingArea workingArea : workingAreaCollection) {
			this.workingAreas.add(workingArea);
		}
		// Sorting once after the loop suffices; List.sort is stable, so areas with equal numbers
		// keep their insertion order.
		this.workingAreas.sort(Comparator.comparingInt(WorkingArea::getNumber));
	}

	public void setWorkingAreas(final List<WorkingArea> workingAreas) {
		Preconditions.checkNotNull(workingAreas, "Working Areas cannot be null");
		Preconditions.checkState(workingAreas.size() <= MAX_NUM_WORKING_AREAS,
				"Number of working areas in the list (%s) is larger than the max (%s)", workingAreas.size(), MAX_NUM_WORKING_AREAS);
		// Keeps the caller's list object itself, in the caller's order, so later changes through
		// either reference show in both.
		this.workingAreas = workingAreas;
	}

	public List<WorkingArea> getWorkingAreas() {
		// Returns the internal list, not a copy.
		return workingAreas;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		result = prime * result + comMemorySizeIn;
		result = prime * result + comMemorySizeOut;
		result = prime * result + ((workingAreas == null) ? 0 : workingAreas.hashCode());
		return result;
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (!super.equals(obj)) {
			return false;
		}
		// Comparing classes means a subclass instance never equals a ModbusServerConfig, even when
		// all fields match.
		if (getClass() != obj.getClass()) {
			return false;
		}
		ModbusServerConfig other = (ModbusServerConfig) obj;

		if (comMemorySizeIn != other.comMemorySizeIn) {
			return false;
		}

		if (comMemorySizeOut != other.comMemorySizeOut) {
			return false;
		}

		// List equality is order-sensitive, so the same areas in a different order make the
		// configs unequal.
		if (workingAreas == null) {
			if (other.workingAreas != null) {
				return false;
			}
		} else if (!workingAreas.equals(other.workingAreas)) {
			return false;
		}

		return true;
	}

	@Override
	public String toString() {
		return String.format("PitTouchConnectedDevice [comMemorySizeIn=%s, comMemorySizeOut=%s, workingAreas=%s]",
				comMemorySizeIn, comMemorySizeOut, workingAreas);
	}
}
