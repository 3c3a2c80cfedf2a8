package com.example.splan.coustom.view.shortcutbadger;

import android.content.ComponentName;
import android.content.Context;

import java.util.List;

/**
 * <p>The base interface for specific badge implementation</p>
 */
public interface Badger {

    /**
     * execute badge update
     *
     * @param context        context
     * @param componentName  Activity component name info, className usually is launch activity.
     * @param badgeCount     the count waits to display.
     * @throws ShortcutBadgeException badge exception
     */
    void executeBadge(Context context, ComponentName componentName, int badgeCount) throws ShortcutBadgeException;

    /**
     * The launchers that support badge increment in the specific Badger.
     * <br>
     * Developers can use this method to determine whether the launcher supports badge.
     * If it returns {@code null} or empty list, means there is not specific launchers
     * in this Badger.
     *
     * @return launcher names
     */
    List<String> getSupportLaunchers();
}
