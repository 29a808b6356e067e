/*
 * Holds one shared four-thread pool, created on first use; tasks beyond four wait in the pool's
 * queue until a thread frees up.
 */
package com.obnolix.zhongchou.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The worker threads that run NetRequest.submitTask's requests.
 */
public class TaskExecutor {

	private static TaskExecutor instance;

	private final ExecutorService executor = Executors.newFixedThreadPool(4);

	/**
	 * Synchronized so two first callers cannot each create a pool.
	 */
	public static synchronized TaskExecutor getInstance() {
		if (instance == null) {
			instance = new TaskExecutor();
		}
		return instance;
	}

	public void execute(Runnable task) {
		executor.execute(task);
	}
}
