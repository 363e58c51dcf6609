package com.fenrinia.familysafety.ui;

final class UpdateSettingsRunnable implements Runnable {
    final Main mainActivity;

    UpdateSettingsRunnable(Main main) {
        mainActivity = main;
    }

    @Override
    public final void run() {
        // Uses the same second step as the other update runnables.
        Main.access$8400(this.mainActivity);
        Main.access$8200(this.mainActivity);
    }
}
