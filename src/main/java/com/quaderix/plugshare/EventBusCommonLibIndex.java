/*
 * Gives greenrobot EventBus a prebuilt table of subscriber classes and their event methods. The
 * bus can then look these up instead of scanning each class. The static block fills the table
 * once, when the class loads, and getSubscriberInfo only reads it afterward.
 */
package com.quaderix.Plugshare;

import com.brarator.plugshare.common.BaseApplication;
import com.brarator.plugshare.common.auto.BaseCarAppSession;
import com.brarator.plugshare.common.eventbus.CarAppPermissionEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class EventBusCommonLibIndex implements SubscriberInfoIndex {
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // onCarAppPermissionEvent receives CarAppPermissionEvent on the main thread; the true flag
        // also has superclasses checked.
        putIndex(new SimpleSubscriberInfo(BaseCarAppSession.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCarAppPermissionEvent", CarAppPermissionEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(BaseApplication.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("minApi19EventBusNoOp", CarAppPermissionEvent.class),
        }));

    }

    private static void putIndex(SubscriberInfo info) {
        // Keyed by subscriber class, so a second entry for the same class replaces the first.
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // Any class not in the table yields null.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
