package app.withdrawal;

/**
 * The payment of a vehicle insurance order: the order's receipt id (its tracking code, which the
 * payment endpoints take). Java, so that callers' setReceiptId(...) and receiptId both resolve.
 */
public class InsuranceRequest extends ActionData {
    private int receiptId;

    public int getReceiptId() { return receiptId; }
    public void setReceiptId(int receiptId) { this.receiptId = receiptId; }
    /** The insurances screen sets the order's tracking code: the receipt id the payment is made for. */
    public int getTrackingCode() { return receiptId; }
    public void setTrackingCode(int trackingCode) { this.receiptId = trackingCode; }
}
