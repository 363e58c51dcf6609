package com.fenrinia.familysafety.ui;

final class UpdateTasksRunnable implements Runnable {
    final Main mainActivity;

    UpdateTasksRunnable(Main main) {
        mainActivity = main;
    }

    @Override
    public final void run() {
        // Each update is followed by the same shared call at 380.
        Main.access$8100(this.mainActivity);
        Main.access$8200(this.mainActivity);
    }
}
