// The server stand-in: an error reply of the app servers (agent ret "0"/"-1", user code/10504).
package com.bratetra.standin;

/** Thrown by a handler for an error reply; {@link #expired()} for "session expired". */
public final class Fail extends RuntimeException {
    final int code;
    final boolean expired;

    public Fail(String msg) {
        this(10500, msg);
    }

    public Fail(int code, String msg) {
        super(msg);
        this.code = code;
        this.expired = false;
    }

    private Fail() {
        super("登录已失效，请重新登录");
        this.code = 10504;
        this.expired = true;
    }

    public static Fail expired() {
        return new Fail();
    }
}
