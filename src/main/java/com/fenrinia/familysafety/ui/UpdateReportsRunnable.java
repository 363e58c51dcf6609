package com.fenrinia.familysafety.ui;

final class UpdateReportsRunnable implements Runnable {
    final Main mainActivity;

    UpdateReportsRunnable(Main main) {
        mainActivity = main;
    }

    @Override
    public final void run() {
        // Uses the same second step as the other update runnables.
        Main.access$8300(this.mainActivity);
        Main.access$8200(this.mainActivity);
    }
}
