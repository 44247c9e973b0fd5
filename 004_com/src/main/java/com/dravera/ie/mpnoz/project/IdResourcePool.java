package com.dravera.ie.mpnoz.project;

import com.google.common.collect.Lists;

import java.io.Serializable;
import java.util.List;

/**
 * Pool of ids with their free/used status
 */
public class IdResourcePool implements Serializable
{

	
	//######## VARIABLES ###############
	
	private static final long	serialVersionUID	= -789198139125007962L;

	//Id status list. Index is at the same time the id
	private IdStatus[]		_idResourcePool;
	/**
	 * Reserved ids are set USED by every freeAllIds call and are never freed by freeId. getUsedIds
	 * leaves them out, and isIdUsed reports false for them.
	 */
	private List<Integer> _reservedIds;
	private int						_maxNumOfIds;

	public IdResourcePool(int maxNumIds, List<Integer> reservedIds)
	{
		_maxNumOfIds = maxNumIds;
		_reservedIds = reservedIds;
		// The array length fixes the id range at 0 to maxNumIds-1. lockId and freeId ignore ids
		// outside it.
		_idResourcePool = new IdStatus[maxNumIds];
		// Without this every slot stays null, and getNextFreeId would always return -1.
		freeAllIds();
	}

	//######## GETTER + SETTER ###############

	public IdStatus[] getAllIds() {
		// Returns the internal array itself, so writes by the caller change the pool.
		return _idResourcePool;
	}

	public int getMaxNumIds() {
		return _maxNumOfIds;
	}
	
	private boolean isIdReserved(int id)
	{
		return _reservedIds.contains(id);
	}

	//######## METHODS ###############

	//free all ids at once
	public boolean freeAllIds()
	{
		for(int i=0;i<_idResourcePool.length;i++)
		{
			this._idResourcePool[i] = isIdReserved(i) ? IdStatus.USED : IdStatus.FREE;
		}
		return true;
	}
	
	/**
	 * Returns the next available free id in the pool
	 * @return Integer next free id or -1 if all ids are used
	 */
	public int getNextFreeId()
	{
		
		// Lowest free index first: with max 4 and reserved {0}, the first call returns 1.
		for (int i=0;i<_idResourcePool.length;i++)
		{
			if(this._idResourcePool[i] == IdStatus.FREE)
			{
				return i;
			}
		}
		// Also returned when maxNumIds is 0.
		return -1;
	}
	
	/**
	 * Sets the status of the given id to used
	 * @param id
	 */
	public void lockId(int id)
	{
		if(id >= 0 && id<_idResourcePool.length)
		{
			this._idResourcePool[id]= IdStatus.USED;
		}
	}
	
	/**
	 * Frees the given id unless it is reserved
	 * @param id
	 */
	public void freeId(int id)
	{
		if(!isIdReserved(id) && id>=0 && id < _idResourcePool.length)
		{
			this._idResourcePool[id] = IdStatus.FREE;
		}
	}
	
	/**
	 * Returns a list of all used ids
	 * @return List<Integer> all used ids
	 */
	public List<Integer> getUsedIds()
	{
		List<Integer> usedIds = Lists.newArrayList();
		for(int i = 0; i < _idResourcePool.length; i++)
		{
			if(!isIdReserved(i) && _idResourcePool[i] == IdStatus.USED)
			{
				usedIds.add(i);
			}
		}
		return usedIds;
	}
	
	/**
	 * 
	 * @return List<Integer> all free ids
	 */
	public List<Integer> getAllFreeIds()
	{
		List<Integer> freeIds = Lists.newArrayList();
		for(int i = 0; i < _idResourcePool.length; i++)
		{
			if(_idResourcePool[i] == IdStatus.FREE)
			{
				freeIds.add(i);
			}
		}
		return freeIds;
	}
	
	/**
	 * Checks if the give id is used;
	 * @param id
	 * @return boolean
	 */
	public boolean isIdUsed(int id)
	{
		if (isIdReserved(id) || id < 0 || id >= _idResourcePool.length)
			return false;
		
		return this._idResourcePool[id] == IdStatus.USED;
	}
	
	/**
	 * Prints a list with all used and free ids
	 */
	public void printAllIdStatus()
	{
		for(int i=0;i<_idResourcePool.length;i++)
		{
			System.out.println(i + ": " + _idResourcePool[i]);
		}
	}
	
}
