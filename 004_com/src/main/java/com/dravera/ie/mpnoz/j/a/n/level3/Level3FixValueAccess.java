/*
 * Declares access to level-3 fix values, which are byte arrays stored under integer tags that are
 * handed out and released through an IdResourcePool.
 */
package com.dravera.ie.mpnoz.j.a.n.level3;

import com.dravera.ie.mpnoz.project.IdResourcePool;

import java.util.List;
import java.util.Map;

public interface Level3FixValueAccess
{
	public Map<Integer, byte[]> getLevel3FixValueMap();

	public IdResourcePool getLevel3FixedValueIdPool();

	public int getCountEntries();

	public int registerLevel3FixValue(byte[] connectorValue);

	public int registerLevel3FixValue();

	public boolean unRegisterLevel3FixValue(int tag);

	public byte[] getLevel3FixValue(int tag);

	public void putLevel3FixEntry(int tag, byte[] fixValue);

	public List<Integer> getUsedLevel3Ids();

}
