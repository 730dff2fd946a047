// Stand-in for the Play Billing client: a store where this user owns only what a test puts
// in `owned`; a purchase flow is always cancelled by the user unless the item is owned.
package m2;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import g2.BillingLogger;
import l2.BillingParams;

public class StoreBillingClient {
    /** What the store holds for this user: empty unless a test adds a purchase. */
    public static final List<Purchase> owned = new ArrayList<>();

    public final BillingLogger logger = new BillingLogger();
    public boolean acknowledgeSupported;

    private final PurchaseUpdateListener purchaseUpdateListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService executor = Executors.newSingleThreadExecutor(task -> {
        Thread thread = new Thread(task, "billing");
        thread.setDaemon(true);
        return thread;
    });
    private volatile boolean ready;

    /**
     * The context is ignored.
     */
    public StoreBillingClient(Context context, PurchaseUpdateListener purchaseUpdateListener) {
        this.purchaseUpdateListener = purchaseUpdateListener;
    }

    /**
     * Always connects at once with OK, where Play Billing binds to the Play Store service and may
     * report failure.
     */
    public void startConnection(BillingStateListener listener) {
        ready = true;
        acknowledgeSupported = true;
        mainHandler.post(() -> listener.onBillingSetupFinished(BillingResponses.OK));
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Ignores params and returns every owned purchase, where Play Billing returns only those of
     * the requested product type.
     */
    public void queryPurchases(BillingParams params, PurchasesResponseListener listener) {
        if (!ready) {
            mainHandler.post(() -> listener.onQueryPurchasesResponse(
                    BillingResponses.SERVICE_DISCONNECTED, new ArrayList<Purchase>()));
            return;
        }
        List<Purchase> purchases;
        synchronized (owned) {
            purchases = new ArrayList<>(owned);
        }
        mainHandler.post(() -> listener.onQueryPurchasesResponse(BillingResponses.OK, purchases));
    }

    /**
     * Shows no purchase screen: the user counts as cancelling unless the item is owned, and
     * listeners get null purchases.
     */
    public BillingOutcome launchPurchaseFlow(Activity activity, String productId) {
        BillingOutcome outcome;
        if (!ready) {
            outcome = BillingResponses.SERVICE_DISCONNECTED;
        } else if (owns(productId)) {
            outcome = BillingResponses.ITEM_ALREADY_OWNED;
        } else {
            outcome = BillingResponses.USER_CANCELED;
        }
        mainHandler.post(() -> purchaseUpdateListener.onPurchasesUpdated(outcome, null));
        return outcome;
    }

    public Handler callbackHandler() {
        return mainHandler;
    }

    public Future<?> executeAsync(Callable<?> task, long timeoutMillis, Runnable onTimeout, Handler handler) {
        Future<?> future = executor.submit(task);
        handler.postDelayed(() -> {
            if (!future.isDone()) {
                future.cancel(true);
                onTimeout.run();
            }
        }, timeoutMillis);
        return future;
    }

    public BillingOutcome failureResult() {
        return ready ? new BillingOutcome(6, "An internal error occurred.") : BillingResponses.SERVICE_DISCONNECTED;
    }

    private static boolean owns(String productId) {
        synchronized (owned) {
            for (Purchase purchase : owned) {
                if (purchase.a().contains(productId)) {
                    return true;
                }
            }
        }
        return false;
    }
}
