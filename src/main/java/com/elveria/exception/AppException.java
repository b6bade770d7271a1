/*
 * A checked exception that can carry an AppError and a wrapped cause. Its message falls back to
 * the AppError's text when none was given, and its stack traces and toString append the cause
 * after its own output.
 */
package com.elveria.exception;

import java.io.PrintStream;
import java.io.PrintWriter;

public class AppException extends Exception {

    private static final long serialVersionUID = 6881651633890968625L;

    /**
     * Stays null unless a constructor taking an AppError sets it; getMessage and toString both
     * read it.
     */
    private AppError error = null;

    public AppException() {
        super();
    }

    public AppException(String message) {
        super(message);
    }

    public AppException(String message, AppError error) {
        super(message);
        this.error = error;
    }

    public AppException(String message, AppError error, Throwable wrappedThrowable) {
        super(message);
        this.error = error;
        // initCause works here because super(message) leaves the cause unset; it throws if the
        // cause is set twice.
        initCause(wrappedThrowable);
    }

    public AppException(String message, Throwable wrappedThrowable) {
        super(message);
        initCause(wrappedThrowable);
    }

    public AppException(Throwable wrappedThrowable) {
        super();
        initCause(wrappedThrowable);
    }

    public AppError getAppError() {
        return this.error;
    }

    @Override
    public void printStackTrace() {
        printStackTrace(System.err);
    }

    @Override
    public void printStackTrace(PrintStream out) {
        // After this exception's own trace, the cause's full trace follows under a Nested
        // Exception header.
        super.printStackTrace(out);
        if (getCause() != null) {
            out.println("Nested Exception: ");
            getCause().printStackTrace(out);
        }
    }

    @Override
    public void printStackTrace(PrintWriter out) {
        super.printStackTrace(out);
        if (getCause() != null) {
            out.println("Nested Exception: ");
            getCause().printStackTrace(out);
        }
    }

    @Override
    public String getMessage() {
        // The AppError's toString stands in only when no message was given; a given message always
        // wins.
        String msg = super.getMessage();
        if ((msg == null) && (error != null)) {
            msg = error.toString();
        }
        return msg;
    }

    @Override
    public String toString() {
        StringBuilder buf = new StringBuilder();
        // Reads the raw message, not the overridden getMessage, so a missing message does not
        // repeat the AppError text; message "load" with no error or cause yields "load: ".
        String message = super.getMessage();
        if (message != null) {
            buf.append(message).append(": ");
        }
        if (this.error != null) {
            buf.append(this.error);
        }
        if (getCause() != null) {
            buf.append("\n  -- caused by: ").append(getCause());
        }
        return buf.toString();
    }
}
