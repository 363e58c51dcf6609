package com.fenrinia.familysafety.ui;

final class UpdateOverlaysRunnable implements Runnable {
    final Main mainActivity;

    UpdateOverlaysRunnable(Main main) {
        mainActivity = main;
    }

    @Override
    public final void run() {
        // Finishes with the same call as the map, route and marker runnables.
        Main.access$2500(this.mainActivity);
        Main.access$2400(this.mainActivity);
    }
}
