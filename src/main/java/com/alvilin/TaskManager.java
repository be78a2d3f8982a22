package com.alvilin;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the analytics tasks. Actions go to every task, which picks the ones it knows; a start by
 * key goes to the tasks whose key matches.
 */
public class TaskManager {
    private static volatile TaskManager instance;

    /**
     * Copy-on-write, so register may run while startAll, start or onAction iterate; each loop sees
     * the tasks present when it began.
     */
    private final List<Task> tasks = new CopyOnWriteArrayList<>();

    public interface Task {
        /**
         * Uploads what the task has stored.
         */
        void start();

        /**
         * Handles an action and its data, such as event JSON.
         */
        void onAction(String action, String data);

        boolean matchesKey(String key);
    }

    public static TaskManager getInstance() {
        if (instance == null) {
            synchronized (TaskManager.class) {
                if (instance == null) {
                    instance = new TaskManager();
                }
            }
        }
        return instance;
    }

    public void register(Task task) {
        tasks.add(task);
    }

    public void startAll() {
        for (Task task : tasks) {
            task.start();
        }
    }

    /**
     * Several tasks may share a key and all start; a key that matches none starts nothing.
     */
    public void start(String key) {
        for (Task task : tasks) {
            if (task.matchesKey(key)) {
                task.start();
            }
        }
    }

    /**
     * Events come from any thread; one action at a time, so a task's check and store of the
     * day's marker are not interleaved.
     */
    public synchronized void onAction(String action, String data) {
        for (Task task : tasks) {
            task.onAction(action, data);
        }
    }
}
