/*
 * Registers Main's message tasks as the application's handlers for numbered messages. It then runs
 * device, profile, cursor and alert syncs in that order on the calling thread. It reads Main's
 * task fields and the static Main.context, so Main must have built its tasks before this runs.
 */
package com.fenrinia.familysafety.ui;

import android.os.Looper;

import com.brarinix.fenrinia.api.alert.AlertSync;
import com.brarinix.fenrinia.api.cursor.sync.CursorSync;
import com.brarinix.fenrinia.api.sync.SyncFactory;
import com.brarinix.fenrinia.api.profile.ProfileSync;

final class CacheInitRunnable implements Runnable {
    final Main mainActivity;

    CacheInitRunnable(Main main) {
        mainActivity = main;
    }

    @Override
    public final void run() {
        // Gives the current thread a Looper; Looper.prepare throws if the thread already has one,
        // so this must run on a thread without one, such as a newly started Thread.
        Looper.prepare();
        // All handlers are registered before the first sync call, so they are in place before any
        // sync begins.
        this.mainActivity.zmApplication.setOnMessage13(this.mainActivity.messageTask13);
        this.mainActivity.zmApplication.setOnMessage9(this.mainActivity.messageTask9);
        this.mainActivity.zmApplication.setOnMessage37(this.mainActivity.messageTask37);
        this.mainActivity.zmApplication.setOnMessage33(this.mainActivity.messageTask33);
        // setOnMessage5 is set here and again below, so messageTask5b replaces messageTask5a.
        this.mainActivity.zmApplication.setOnMessage5(this.mainActivity.messageTask5a);
        this.mainActivity.zmApplication.setOnMessage14(this.mainActivity.messageTask14);
        this.mainActivity.zmApplication.setOnMessage10(this.mainActivity.messageTask10);
        this.mainActivity.zmApplication.setOnMessage38(this.mainActivity.messageTask38);
        this.mainActivity.zmApplication.setOnMessage34(this.mainActivity.messageTask34);
        this.mainActivity.zmApplication.setOnMessage5(this.mainActivity.messageTask5b);
        SyncFactory.getDeviceSync(Main.context).performSync();
        ProfileSync.getInstance(Main.context).sync();
        CursorSync.getInstance(Main.context).sync();
        AlertSync.getInstance(Main.context).sync();
    }
}
