// Stand-in for the Play Billing purchase: the parsed purchase JSON and its product ids.
package com.android.billingclient.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class Purchase {
    /** The purchase as JSON: purchaseState, acknowledged, purchaseToken, productIds. */
    public final JSONObject c;

    public Purchase(String json) throws JSONException {
        this.c = new JSONObject(json);
    }

    /** The product ids of this purchase. */
    public List<String> a() {
        List<String> productIds = new ArrayList<>();
        // Reads only productIds, whereas Play Billing also falls back to a single productId field.
        JSONArray ids = c.optJSONArray("productIds");
        if (ids != null) {
            for (int i = 0; i < ids.length(); i++) {
                productIds.add(ids.optString(i));
            }
        }
        return productIds;
    }
}
