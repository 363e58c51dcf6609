package com.fenrinia.familysafety.ui;

final class UpdateTasksRunnable implements Runnable {
    final Main mainActivity;

    UpdateTasksRunnable(Main main) {
        mainActivity = main;
    }

    @Override
    public final void run() {
        // Each update is followed by the same redraw.
        Main.updateTasks(this.mainActivity);
        Main.redraw(this.mainActivity);
    }
}
