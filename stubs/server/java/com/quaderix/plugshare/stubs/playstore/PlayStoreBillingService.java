// Stand-in for the Play Store's billing service (a host program: on a phone the Play Store serves the in-app billing
// service, com.android.vending.billing.IInAppBillingService, that the Play Billing library binds to; this host has no
// Play Store, so the library answered "billing unavailable"). Robolectric applies this shadow to every test
// (robolectric.properties: shadows): when the app builds a BillingClient, it puts the service on the device (the
// package manager resolves the library's bind intent and the bind hands over this binder), then runs the library's
// own build(); the library, unchanged, binds and makes the service's binder calls, answered here:
// - set-up: billing is supported (every API version);
// - product details: the products the app asks for that stub-play-billing.json (stubs/server/data) lists, as the
//   Play Store's JSON (title, name, description, a subscription offer with its token and recurring price); no others;
// - a purchase flow: the user cancels (USER_CANCELED, no purchase), so nothing is paid;
// - owned purchases: none, unless a test holds one (below); an acknowledgement answers OK.
// Test use: PlayStoreBillingService.holdPurchase("plugshare.subscription.adfree.annual") (or the monthly
// "com.quaderix.plugshare.subscription.adfree"), called before the app starts, makes the store hold that subscription
// as bought: purchased, token "token-<product id>", unacknowledged until the app acknowledges it. The main screen's
// purchase query at start then finds it, acknowledges it and stores the ad-free token (BillingPreferences). Only a
// test's call makes the store hold one; it is dropped before each test (Resets below, a test-environment plugin
// named in src/test/resources/META-INF/services, as the other stand-ins' plugins are).
package com.quaderix.plugshare.stubs.playstore;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Binder;
import android.os.Bundle;
import android.os.Parcel;

import com.android.billingclient.api.BillingClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;

@Implements(BillingClient.Builder.class)
public final class PlayStoreBillingService {

    private static final String PRODUCTS = "stub-play-billing.json";
    private static final String PLAY_STORE = "com.android.vending";
    private static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";
    // The service's binder calls, by their transaction codes.
    private static final int IS_BILLING_SUPPORTED = 1, GET_BUY_INTENT_EXTRA_PARAMS = 8,
            IS_BILLING_SUPPORTED_EXTRA_PARAMS = 10, GET_PURCHASES_EXTRA_PARAMS = 11, GET_SKU_DETAILS_EXTRA_PARAMS = 901,
            ACKNOWLEDGE_PURCHASE_EXTRA_PARAMS = 902;
    private static final int OK = 0, USER_CANCELED = 1;

    private static volatile String heldProductId;
    private static volatile boolean heldAcknowledged;

    @RealObject private BillingClient.Builder builder;

    /** Test-only: the store holds a bought subscription to productId (dropped after the test). */
    public static void holdPurchase(String productId) {
        heldProductId = productId;
        heldAcknowledged = false;
    }

    public static void reset() {
        heldProductId = null;
    }

    @Implementation
    protected BillingClient build() {
        Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage(PLAY_STORE);
        ResolveInfo resolved = new ResolveInfo();
        resolved.serviceInfo = new ServiceInfo();
        resolved.serviceInfo.packageName = PLAY_STORE;
        resolved.serviceInfo.name = "com.android.vending.billing.InAppBillingService";
        ComponentName service = new ComponentName(PLAY_STORE, resolved.serviceInfo.name);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .setResolveInfosForIntent(bind, Collections.singletonList(resolved));
        shadowOf(RuntimeEnvironment.getApplication())
                .setComponentNameAndServiceForBindServiceForIntent(new Intent(bind).setComponent(service), service, new Service());
        return reflector(BuilderReflector.class, builder).build();
    }

    @ForType(BillingClient.Builder.class)
    interface BuilderReflector {
        @Direct
        BillingClient build();
    }

    /** The service's side of the library's binder calls. */
    private static final class Service extends Binder {

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            Bundle answer = new Bundle();
            answer.putInt("RESPONSE_CODE", OK);
            data.enforceInterface(DESCRIPTOR);
            data.readInt(); // API version
            String packageName = data.readString();
            switch (code) {
                case IS_BILLING_SUPPORTED:
                case IS_BILLING_SUPPORTED_EXTRA_PARAMS:
                    reply.writeNoException();
                    reply.writeInt(OK);
                    return true;
                case GET_SKU_DETAILS_EXTRA_PARAMS:
                    data.readString(); // product type
                    data.readInt(); // a bundle follows
                    Bundle asked = Bundle.CREATOR.createFromParcel(data);
                    answer.putStringArrayList("DETAILS_LIST", productDetails(asked.getStringArrayList("ITEM_ID_LIST")));
                    break;
                case GET_PURCHASES_EXTRA_PARAMS:
                    ArrayList<String> ids = new ArrayList<>(), purchases = new ArrayList<>(), signatures = new ArrayList<>();
                    String held = heldProductId;
                    if (held != null) {
                        ids.add(held);
                        purchases.add(purchase(packageName, held));
                        signatures.add("");
                    }
                    answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", ids);
                    answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", purchases);
                    answer.putStringArrayList("INAPP_DATA_SIGNATURE_LIST", signatures);
                    break;
                case ACKNOWLEDGE_PURCHASE_EXTRA_PARAMS:
                    heldAcknowledged |= ("token-" + heldProductId).equals(data.readString());
                    break;
                case GET_BUY_INTENT_EXTRA_PARAMS:
                    // No purchase dialog: the user cancels at once.
                    answer.putInt("RESPONSE_CODE", USER_CANCELED);
                    break;
                default:
                    return false;
            }
            reply.writeNoException();
            reply.writeInt(1);
            answer.writeToParcel(reply, 0);
            return true;
        }
    }

    private static ArrayList<String> productDetails(ArrayList<String> asked) {
        ArrayList<String> details = new ArrayList<>();
        try (InputStream in = PlayStoreBillingService.class.getClassLoader().getResourceAsStream(PRODUCTS)) {
            JSONArray products = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("products");
            for (int i = 0; i < products.length(); i++) {
                JSONObject product = products.getJSONObject(i);
                if (asked.contains(product.getString("productId"))) {
                    details.add(product.toString());
                }
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException(PRODUCTS, e);
        }
        return details;
    }

    private static String purchase(String packageName, String productId) {
        try {
            return new JSONObject().put("orderId", "GPA.0000-0000-0000-00001").put("packageName", packageName)
                    .put("productId", productId).put("purchaseTime", System.currentTimeMillis()).put("purchaseState", 0)
                    .put("purchaseToken", "token-" + productId).put("quantity", 1).put("autoRenewing", true)
                    .put("acknowledged", heldAcknowledged).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Before each test's application is set up: the store holds no purchase again. */
    public static final class Resets implements TestEnvironmentLifecyclePlugin {
        @Override
        public void onSetupApplicationState() {
            PlayStoreBillingService.reset();
        }
    }
}
