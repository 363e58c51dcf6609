/*
 * A Runnable that prepares a Looper on its own thread, then starts the notification service with
 * AccountRegistrar's static context.
 */
package com.fenrinia.familysafety.base;

import android.os.Looper;

final class PostRegistrationTask implements Runnable {
    final AccountRegistrar owner;
    
    PostRegistrationTask(final AccountRegistrar owner) {
        this.owner = owner;
    }

    @Override public final void run() {
        Looper.prepare();
        com.brarinix.fenrinia.api.notifications.NotificationService.getInstance(AccountRegistrar.context).start();
    }
}
