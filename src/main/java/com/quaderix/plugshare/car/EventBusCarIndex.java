/*
 * Gives EventBus a prebuilt table of subscriber methods, so BaseCarAppSession can be registered
 * without a reflective scan. A static block fills one map at class load, keyed by subscriber
 * class. getSubscriberInfo then answers each registration with a plain lookup.
 */
package com.quaderix.plugshare.car;

import com.quaderix.plugshare.core.feature.autoui.BaseCarAppSession;
import com.quaderix.plugshare.core.feature.autoui.eventbus.CarAppPermissionEvent;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class EventBusCarIndex implements SubscriberInfoIndex {
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // BaseCarAppSession receives CarAppPermissionEvent in onCarAppPermissionEvent, always on
        // the main thread. The true flag lets EventBus also inspect its superclasses.
        putIndex(new SimpleSubscriberInfo(BaseCarAppSession.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onCarAppPermissionEvent", CarAppPermissionEvent.class, ThreadMode.MAIN),
        }));

    }

    private static void putIndex(SubscriberInfo info) {
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // A class missing from the map yields null, which leaves EventBus to find that class's
        // subscribers by other means.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
