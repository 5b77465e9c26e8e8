package app.withdrawal;

import app.insurance3.MyInsuranceItem;
import app.insurance3.ReceiptInfo;

/**
 * The payment of an insurance order (third party) from the user's insurances: the order's
 * receipt id (its tracking code, which the payment endpoint takes), the item and its receipt.
 */
public class PaymentRequest extends ActionData {
    private int receiptId;
    private MyInsuranceItem insuranceItem;
    private ReceiptInfo receiptInfo;

    public int getReceiptId() { return receiptId; }
    public void setReceiptId(int receiptId) { this.receiptId = receiptId; }
    /** The tracking code the insurances screen sets is the receipt id the payment is made for. */
    public void setTrackingCode(int trackingCode) { this.receiptId = trackingCode; }
    public MyInsuranceItem getInsuranceItem() { return insuranceItem; }
    public void setInsuranceItem(MyInsuranceItem insuranceItem) { this.insuranceItem = insuranceItem; }
    public ReceiptInfo getReceiptInfo() { return receiptInfo; }
    public void setReceiptInfo(ReceiptInfo receiptInfo) { this.receiptInfo = receiptInfo; }

    /** The total the payment sheet shows as paid: the receipt's final price. */
    public long getTotalAmount() { return receiptInfo.getFinalPriceToman(); }
}
