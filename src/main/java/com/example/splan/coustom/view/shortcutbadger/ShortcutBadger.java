package com.example.splan.coustom.view.shortcutbadger;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Build;

import com.example.splan.coustom.view.shortcutbadger.impl.IntentConstants;

import java.util.Collections;
import java.util.List;

/**
 * Sets the unread count on the app's launcher icon through the badge broadcast of IntentConstants,
 * which launchers with badge support receive. A launcher that receives none of those broadcasts
 * supports no badge, and the count can't be shown.
 */
public final class ShortcutBadger {

    private static final Badger BROADCAST_BADGER = new Badger() {
        @Override
        public void executeBadge(Context context, ComponentName componentName, int badgeCount) throws ShortcutBadgeException {
            boolean sent = false;
            for (String action : Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                    ? new String[]{IntentConstants.DEFAULT_INTENT_ACTION, IntentConstants.DEFAULT_OREO_INTENT_ACTION}
                    : new String[]{IntentConstants.DEFAULT_INTENT_ACTION}) {
                Intent intent = new Intent(action);
                intent.putExtra("badge_count", badgeCount);
                intent.putExtra("badge_count_package_name", componentName.getPackageName());
                intent.putExtra("badge_count_class_name", componentName.getClassName());
                List<ResolveInfo> receivers = context.getPackageManager().queryBroadcastReceivers(intent, 0);
                for (ResolveInfo receiver : receivers) {
                    // From Android O an implicit broadcast no longer reaches manifest receivers,
                    // so each one is addressed by package.
                    intent.setPackage(receiver.activityInfo.packageName);
                    context.sendBroadcast(intent);
                    sent = true;
                }
            }
            if (!sent) {
                throw new ShortcutBadgeException("the launcher receives no badge broadcast");
            }
        }

        @Override
        public List<String> getSupportLaunchers() {
            return Collections.emptyList();
        }
    };

    private ShortcutBadger() {
    }

    /**
     * @param badgeCount the count to show; 0 clears the badge
     * @throws ShortcutBadgeException when the app has no launcher activity or the launcher
     *                                supports no badge
     */
    public static void applyCountOrThrow(Context context, int badgeCount) throws ShortcutBadgeException {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch == null || launch.getComponent() == null) {
            throw new ShortcutBadgeException("no launcher activity in " + context.getPackageName());
        }
        BROADCAST_BADGER.executeBadge(context, launch.getComponent(), badgeCount);
    }
}
