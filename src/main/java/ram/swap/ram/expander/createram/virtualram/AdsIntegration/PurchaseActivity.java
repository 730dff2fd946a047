/*
 * Premium purchase screen: it connects a StoreBillingClient, queries existing in-app purchases and
 * reacts to purchase updates by acknowledging purchases that need it or granting premium.
 * grantPremium persists a flag in the "isPremium_const" preferences, clears the AdsConfig ad
 * switches and hides the buy layout. The two buttons hand their clicks to ButtonClickListener with
 * indexes 0 and 1. Back opens ExitScreen rather than leaving the screen.
 */
package ram.swap.ram.expander.createram.virtualram.AdsIntegration;

import a9.BillingResultListener;
import a9.ButtonClickListener;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.widget.j_2;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.play_billing.zzb;

import util.AdHelper;

import g2.BillingLogger;

import java.util.List;

import l2.BillingParams;

import m2.BillingOutcome;
import m2.BillingResponses;
import m2.BillingTask;
import m2.PurchaseUpdateListener;
import m2.StoreBillingClient;

import org.json.JSONObject;

import config.AdsConfig;

import ram.swap.ram.expander.createram.virtualram.R;

import y3.BillingEventFactory;

import app.cpu.LanguageBaseActivity;

public class PurchaseActivity extends LanguageBaseActivity implements PurchaseUpdateListener {
    /**
     * A purchase grants premium only when the result of its a() contains this string.
     */
    public final String premiumPackage = "ram.swap.ram.expander.shsholu";
    public Button continueButton, buyNowButton;
    public LinearLayout buyLayout;
    public StoreBillingClient billingClient;

    @Override
    public final void onBackPressed() {
        startActivity(new Intent(this, ExitScreen.class));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_purchase);
        this.continueButton = this.findViewById(R.id.btnContinue);
        this.buyNowButton = this.findViewById(R.id.btnBuyNow);
        this.buyLayout = findViewById(R.id.llBuy);


        StoreBillingClient bClient = new StoreBillingClient(this, this);
        this.billingClient = bClient;

        // Connection and purchase query are both issued here in a row, each reporting to its own
        // BillingResultListener.
        bClient.startConnection(new BillingResultListener(this));

        // Query parameters for in-app products
        BillingParams paramBuilder = new BillingParams(5);
        paramBuilder.value = "inapp";
        // The query receives this second instance, which is built from the configured builder, not
        // the builder itself.
        BillingParams param = new BillingParams(paramBuilder);

        StoreBillingClient purchaseClient = this.billingClient;
        BillingResultListener listener = new BillingResultListener(this);
        purchaseClient.queryPurchases(param, listener);

        // Same view changes grantPremium makes, so a returning premium user sees the screen
        // already in its premium state.
        if (AdHelper.isPremium(this)) {
            buyLayout.setVisibility(View.INVISIBLE);

            continueButton.setText("Get Start");
        }
        this.buyNowButton.setOnClickListener((new ButtonClickListener(this, 0)));

        this.continueButton.setOnClickListener((new ButtonClickListener(this, 1)));
    }


    @Override
    public final void onPurchasesUpdated(BillingOutcome billingResult, List purchases) {
        int responseCode = billingResult.responseCode;
        if (responseCode == 0 && purchases != null) {
            for (Purchase purchase : (List<Purchase>) purchases) {
                // A missing purchaseState defaults to 1; state 4 maps to i = 2 and the purchase is
                // skipped, every other state maps to i = 1 and is handled.
                int purchaseState = purchase.c.optInt("purchaseState", 1);
                int i;
                if (purchaseState != 4) {
                    i = 1;
                } else {
                    i = 2;
                }

                if (i == 1) {
                    BillingResultListener billingResultListener = new BillingResultListener(this);
                    JSONObject originalJson = purchase.c;
                    // A missing acknowledged key counts as acknowledged, so such a purchase goes
                    // straight to the premium check.
                    boolean acknowledged = originalJson.optBoolean("acknowledged", true);
                    // This branch never calls grantPremium itself; premium comes from the else
                    // branch once a purchase arrives already acknowledged.
                    if (!acknowledged) {
                        StoreBillingClient client = this.billingClient;
                        // The token is read from "token", falling back to "purchaseToken";
                        // optString gives an empty string rather than null when both are absent,
                        // which the isEmpty branch below handles.
                        String purchaseToken = originalJson.optString("token", originalJson.optString("purchaseToken"));
                        if (purchaseToken == null) {
                            throw new IllegalArgumentException("Purchase token must be set");
                        }

                        BillingParams acknowledgePurchaseParams = new BillingParams(2);
                        acknowledgePurchaseParams.value = purchaseToken;
                        final String TAG = "BillingClient";

                        // Exactly one of four failure outcomes is reported to the listener: client
                        // not ready, empty token, acknowledge not supported, or the async
                        // submission returning null; each is also logged through the client's
                        // logger.
                        if (!client.isReady()) {
                            BillingLogger logger = client.logger;
                            BillingOutcome disconnected = BillingResponses.SERVICE_DISCONNECTED;
                            logger.log(BillingEventFactory.buildEvent(2, 3, disconnected));
                            billingResultListener.onResult(disconnected);
                        } else if (TextUtils.isEmpty(acknowledgePurchaseParams.value)) {
                            zzb.zzj(TAG, "Please provide a valid purchase token.");
                            BillingLogger logger = client.logger;
                            BillingOutcome errRes = BillingResponses.INVALID_PURCHASE_TOKEN;
                            logger.log(BillingEventFactory.buildEvent(26, 3, errRes));
                            billingResultListener.onResult(errRes);
                        } else if (!client.acknowledgeSupported) {
                            BillingLogger logger = client.logger;
                            BillingOutcome errRes = BillingResponses.BILLING_UNAVAILABLE;
                            logger.log(BillingEventFactory.buildEvent(27, 3, errRes));
                            billingResultListener.onResult(errRes);
                        } else if (client.executeAsync(new BillingTask(client, acknowledgePurchaseParams, billingResultListener, 1), 30000L,
                                new j_2(client, billingResultListener, 15), client.callbackHandler()) == null) {
                            BillingOutcome totalResult = client.failureResult();
                            client.logger.log(BillingEventFactory.buildEvent(25, 3, totalResult));
                            billingResultListener.onResult(totalResult);
                        }
                    } else if (purchase.a().contains(premiumPackage)) {
                        this.grantPremium();
                    }
                }
            }
        } else if (responseCode != 1) {
            if (responseCode == 7) {
                this.grantPremium();
            }
        }
    }

    /**
     * Touches views, so it must run on the main thread; apply updates the stored preference in
     * memory at once and writes to disk later.
     */
    public final void grantPremium() {
        SharedPreferences isPremiumConst = this.getApplicationContext().getSharedPreferences("isPremium_const", 0);

        SharedPreferences.Editor editor = isPremiumConst.edit();
        editor.putBoolean("isPremium", true);
        editor.apply();
        // Clearing the static switches turns ads off for the rest of the process without waiting
        // for the stored flag to be read again.
        AdsConfig.showInterstitial = false;
        AdsConfig.showBanner = false;
        AdsConfig.showNative = false;
        buyLayout.setVisibility(View.INVISIBLE);
        continueButton.setText("Get Start");
    }
}
