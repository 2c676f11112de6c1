/*
 * Does nothing but clear LoginManager.launchingLogin when run, so the length of the delay is set
 * by whoever schedules this task.
 */
package com.ld.sdk;

/**
 * Lets LoginManager launch the store app's login again two seconds after a launch.
 */
class LaunchDelayTask implements Runnable {
    final LoginManager manager;

    LaunchDelayTask(LoginManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.launchingLogin = false;
    }
}
