/*
 * Prebuilt EventBus subscriber index that maps three subscriber classes to their handler method
 * names, event types and thread modes. EventBus can then read handlers from this table instead of
 * scanning classes. The static block fills the map once when the class loads, and
 * getSubscriberInfo only reads from it afterwards.
 */
package com.quaderix.plugshare;

import com.quaderix.plugshare.billing.NewPurchaseProcessedEvent;
import com.quaderix.plugshare.billing.PurchaseProcessedEvent;
import com.quaderix.plugshare.data.source.ActiveChargingSessionMonitor;
import com.quaderix.plugshare.ui.activity.ActivityFilterTypesDialogFragment;
import com.quaderix.plugshare.ui.activity.ActivityFragment;
import com.quaderix.plugshare.ui.pspayment.sessionstatus.PWPSSessionStatusFragment;
import com.quaderix.plugshare.ui.subscription.SubscribeActivity;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.meta.SimpleSubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfo;
import org.greenrobot.eventbus.meta.SubscriberInfoIndex;
import org.greenrobot.eventbus.meta.SubscriberMethodInfo;

public class EventBusIndex implements SubscriberInfoIndex {
    private static final Map<Class<?>, SubscriberInfo> SUBSCRIBER_INDEX;

    static {
        SUBSCRIBER_INDEX = new HashMap<Class<?>, SubscriberInfo>();

        // The true flag asks EventBus to check superclasses as well. These two handlers give no
        // thread mode, so they use the library default, POSTING.
        putIndex(new SimpleSubscriberInfo(SubscribeActivity.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onNewPurchase", NewPurchaseProcessedEvent.class),
            new SubscriberMethodInfo("onPurchase", PurchaseProcessedEvent.class),
        }));

        // MAIN delivers session updates on the Android main thread, so the fragment can change its
        // views directly.
        putIndex(new SimpleSubscriberInfo(PWPSSessionStatusFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onChargingSessionUpdate", ActiveChargingSessionMonitor.ChargingSessionUpdateEvent.class, ThreadMode.MAIN),
        }));

        putIndex(new SimpleSubscriberInfo(ActivityFragment.class, true, new SubscriberMethodInfo[] {
            new SubscriberMethodInfo("onFilterTypesChanged", ActivityFilterTypesDialogFragment.ActivityFilterTypesChangedEvent.class, ThreadMode.MAIN),
        }));

    }

    private static void putIndex(SubscriberInfo info) {
        // Entries are keyed by subscriber class; indexing the same class twice would replace the
        // earlier entry.
        SUBSCRIBER_INDEX.put(info.getSubscriberClass(), info);
    }

    @Override
    public SubscriberInfo getSubscriberInfo(Class<?> subscriberClass) {
        // A class that is not indexed gets null, which tells EventBus the index holds no entry for
        // it.
        SubscriberInfo info = SUBSCRIBER_INDEX.get(subscriberClass);
        if (info != null) {
            return info;
        } else {
            return null;
        }
    }
}
