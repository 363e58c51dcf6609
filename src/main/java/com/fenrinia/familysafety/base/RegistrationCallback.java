package com.fenrinia.familysafety.base;

final class RegistrationCallback implements Runnable {
    private int code;
    final AccountRegistrar owner;

    RegistrationCallback(final AccountRegistrar this$0, final int code) {
        this.owner = this$0;
        this.code = 0;
        this.code = code;
    }

    @Override
    public final void run() {
        // The code is kept in a static field, so the last callback to run wins. The strings built
        // below are thrown away.
        AccountRegistrar.successCode = this.code;
        this.getClass().getName();
        new StringBuilder("SIGN ERROR # ").append(this.code).toString();
    }
}
