package com.example.splan.coustom.view.shortcutbadger;

/**
 * Badge exception was caused by badge not supported or the badge operation failed
 */
public class ShortcutBadgeException extends Exception {

    public ShortcutBadgeException(String message) {
        super(message);
    }

    /**
     * Keeps the underlying exception as the cause so its stack trace is preserved.
     */
    public ShortcutBadgeException(String message, Exception e) {
        super(message, e);
    }

}
