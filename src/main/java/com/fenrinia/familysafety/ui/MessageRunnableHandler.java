/*
 * Turns message codes into calls on the static callbacks held by LocationCache, so work on other
 * threads can have them run on this handler's thread. The no-argument constructor binds the
 * handler to the Looper of the thread that creates it.
 */
package com.fenrinia.familysafety.ui;

import android.os.Handler;
import android.os.Message;

final class MessageRunnableHandler extends Handler {
    MessageRunnableHandler() {
    }

    /**
     * Code 0 runs onStart, 1 runs onDone, 2 runs onError and 3 runs onRetry. Any other code falls
     * back to onDone. A null message or an unset callback does nothing.
     */
    @Override
    public final void handleMessage(Message message) {
        if(message != null) {
            switch(message.what) {
                case 0:
                    if(LocationCache.onStart != null) {
                        LocationCache.onStart.run();
                    }
                    break;
                case 1:
                    if(LocationCache.onDone != null) {
                        LocationCache.onDone.run();
                    }
                    break;
                case 2:
                    if(LocationCache.onError != null) {
                        LocationCache.onError.run();
                    }
                    break;
                case 3:
                    if(LocationCache.onRetry != null) {
                        LocationCache.onRetry.run();
                    }
                    break;
                default:
                    if(LocationCache.onDone != null) {
                        LocationCache.onDone.run();
                    }
                    break;
            }
        }

    }
}
