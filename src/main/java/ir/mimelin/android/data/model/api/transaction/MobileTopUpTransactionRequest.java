package ir.mimelin.android.data.model.api.transaction;

import app.withdrawal.ActionData;

/** A mobile top-up to pay for; Java, so that callers' setPriceRial(...) and priceRial both resolve. */
public class MobileTopUpTransactionRequest extends ActionData {
    private String priceRial;

    public String getPriceRial() { return priceRial; }
    public void setPriceRial(String priceRial) { this.priceRial = priceRial; }
}
