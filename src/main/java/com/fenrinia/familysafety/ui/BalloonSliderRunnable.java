/*
 * Polls the balloon slider and, only when its progress differs from the static
 * Main.lastSliderValue, applies it, refreshes labels and map, then records it.
 */
package com.fenrinia.familysafety.ui;

final class BalloonSliderRunnable implements Runnable {
    final Main mainActivity;

    BalloonSliderRunnable(Main main) {
        mainActivity = main;
    }

    @Override
    public final void run() {
        float progress = ZmSliderBalloon.getProgress();
        if (progress != Main.lastSliderValue) {
            this.mainActivity.setBalloonValue(progress);
            this.mainActivity.updateSliderLabels();
            this.mainActivity.updateMapDisplay();
            Main.lastSliderValue = progress;
        }
    }
}
