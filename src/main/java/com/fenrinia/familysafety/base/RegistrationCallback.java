package com.fenrinia.familysafety.base;

final class RegistrationCallback implements Runnable {
    private int code;
    final AccountRegistrar owner;

    RegistrationCallback(final AccountRegistrar owner, final int code) {
        this.owner = owner;
        this.code = code;
    }

    @Override
    public final void run() {
        // The code is kept in a static field, so the last callback to run wins.
        AccountRegistrar.successCode = this.code;
    }
}
