package com.dravera.ie.mpnoz.middleware;

/**
 * A task that can be executed.
 *
 * @param <T>
 *            the return type of the task.
 */
public interface Task<T> {

	/**
	 * No checked exceptions are declared, so an implementation can only fail with unchecked
	 * exceptions.
	 */
	T execute();

}
