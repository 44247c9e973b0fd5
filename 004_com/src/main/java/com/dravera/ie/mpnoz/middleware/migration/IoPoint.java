/*
 * Describes an IO point: its IO string, type, equipment id, location description and clock, with
 * their translation keys. Each key has two setters. One resolves the key from an IO string through
 * a ProgramTableManager's hardware configuration, and the other stores the given key unchanged.
 */
package com.dravera.ie.mpnoz.middleware.migration;
import com.dravera.ie.mpnoz.project.ProgramTableManager;

public interface IoPoint extends Comparable<IoPoint> {
    public String getIo();

    public IoType getIoType();

    public void setIoType(IoType type);

    public String getEquipId();

    public String getEquipIdKey();

    public void setEquipId(String equipId);

	public void setEquipIdKey(String equipIdKey, ProgramTableManager tableManager);

    public String getLocDescription();

    public String getLocDescriptionKey();

	public void setLocDescription(String locDescription);

	public void setLocDescriptionKey(String locDescriptionKey, ProgramTableManager tableManager);

	public int getClock();

	public void setClock(int clock);

	public void setEquipIdKey(String equipIdKey);

	public void setLocDescriptionKey(String myLocDescriptionKey);
}
