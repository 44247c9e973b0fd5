/*
 * Keeps level-3 fix values in a map from tag to byte array and tracks each registered tag in an
 * IdResourcePool that starts at 20001. Registering takes the pool's next free id, locks it and
 * stores the value. Unregistering frees the id and drops the entry. The parsing constructor fills
 * both the map and the pool through Level3FixValueTable.
 */
package com.dravera.ie.mpnoz.j.a.n.level3;

import com.google.common.collect.Lists;
import com.dravera.ie.mpnoz.project.IdResourcePool;
import com.dravera.ie.mpnoz.project.IdStatus;
import com.dravera.ie.mpnoz.project.ProgramTableManager;
import com.dravera.ie.mpnoz.j.a.n.subtables.program.Level3FixValueTable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Level3FixValueStore implements Level3FixValueAccess, Serializable
{
	private static final long serialVersionUID = 3711679665559281358L;
	private static final int ID_POOL_START = 20001;
	private IdResourcePool _level3FixedValueIdPool;

	/**
	 * A list holding only 0, passed to each new pool along with the start value.
	 */
	private List<Integer> _defaultReservedIds = Lists.newArrayList(0);

	// Key is the tag of the fix-value, the byte-array is the value
	private Map<Integer, byte[]> _level3FixValueMap = new HashMap<>();

	public static final byte[] MISSING_VALUE = { 0x00, 0x00, 0x00, (byte) 0xFF };
	public static final byte[] ZERO_VALUE = { 0x00, 0x00, 0x00, 0x00 };

	public Level3FixValueStore(ProgramTableManager tableMgr)
	{
		initialiseData();
	}

	/**
	 * Special constructor for parsing the byte-stream of the connector
	 * information
	 */
	public Level3FixValueStore(ProgramTableManager tableMgr, byte[] connectorInfoBS)
	{
		// Resets first so that parsed entries go into a fresh map and pool; a null stream leaves
		// the store empty.
		initialiseData();
		Level3FixValueTable l3FixValueTable = new Level3FixValueTable(tableMgr);
		if (connectorInfoBS != null)
		{
			l3FixValueTable.parseL3FixValueByteStream(this, connectorInfoBS);
		}
	}

	private void initialiseData()
	{
		// Replaces the map from the field initialiser, so each constructor begins with no entries.
		_level3FixValueMap = new HashMap<>();
		_level3FixedValueIdPool = new IdResourcePool(ID_POOL_START, _defaultReservedIds);
	}

	@Override
	public Map<Integer, byte[]> getLevel3FixValueMap()
	{
		return _level3FixValueMap;
	}

	@Override
	public int registerLevel3FixValue(byte[] value)
	{
		int tag;
		tag = getLevel3FixedValueIdPool().getNextFreeId();
		// The tag is locked before its value is stored, so the pool and the map agree on it.
		getLevel3FixedValueIdPool().lockId(tag);
		_level3FixValueMap.put(tag, value);
		return tag;
	}

	@Override
	public int registerLevel3FixValue()
	{
		int tag;
		tag = getLevel3FixedValueIdPool().getNextFreeId();
		getLevel3FixedValueIdPool().lockId(tag);
		// Stores the shared ZERO_VALUE array itself rather than a new array.
		_level3FixValueMap.put(tag, ZERO_VALUE);
		return tag;
	}

	@Override
	public boolean unRegisterLevel3FixValue(int tag)
	{
		// Frees the id only for tags present in the map; an unknown tag returns false and leaves
		// the pool as it was.
		if (_level3FixValueMap.containsKey(tag))
		{
			getLevel3FixedValueIdPool().freeId(tag);
			_level3FixValueMap.remove(tag);
			return true;
		}

		return false;
	}

	@Override
	public byte[] getLevel3FixValue(int tag)
	{
		if (_level3FixValueMap.containsKey(tag))
		{
			return _level3FixValueMap.get(tag);
		}
		// Return an invalid value
		return MISSING_VALUE;
	}

	@Override
	public List<Integer> getUsedLevel3Ids()
	{
		IdStatus idArray[] = getLevel3FixedValueIdPool().getAllIds();
		List<Integer> returnIdList = Lists.newArrayList();

		// Each position in the status array whose entry is USED is added, so the result lists
		// positions in getAllIds order.
		for (int count = 0; count < idArray.length; count++)
		{
			if (idArray[count] == IdStatus.USED)
			{
				returnIdList.add(count);
			}
		}
		return returnIdList;
	}

	@Override
	public int getCountEntries()
	{
		int value = 0;
		List<Integer> usedIds = getLevel3FixedValueIdPool().getUsedIds();
		if (usedIds.size() > 0)
		{
			// Uses the last element of getUsedIds as the count: used ids [3, 7] give 7, and an
			// empty pool gives 0.
			value = usedIds.get(usedIds.size() - 1);
		}
		return value;
	}

	@Override
	public void putLevel3FixEntry(int tag, byte[] valueBS)
	{
		// Tag 0 is skipped. Any other tag overwrites an existing value and is locked in the pool,
		// so parsed tags keep their numbers.
		if (tag != 0)
		{
			_level3FixValueMap.put(tag, valueBS);
			getLevel3FixedValueIdPool().lockId(tag);
		}
	}

	@Override
	public IdResourcePool getLevel3FixedValueIdPool()
	{
		return _level3FixedValueIdPool;
	}

}
