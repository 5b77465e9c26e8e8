package app.withdrawal;

import ir.mimelin.android.data.model.api.insurance.BodyInsuranceInfo;
import ir.mimelin.android.data.model.api.insurance.ThirdPartyInsuranceInfo;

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

    private BodyInsuranceInfo bodyInsuranceInfo;
    private ThirdPartyInsuranceInfo thirdPartyInsuranceInfo;

    /** The body insurance steps hand their choices in here; the payment sheet reads them back. */
    public void setInsuranceInfo(BodyInsuranceInfo info) { this.bodyInsuranceInfo = info; }
    public BodyInsuranceInfo getBodyInsuranceInfo() { return bodyInsuranceInfo; }
    /** The third-party insurance steps hand their choices in here; the payment sheet reads them back. */
    public void setInfo(ThirdPartyInsuranceInfo info) { this.thirdPartyInsuranceInfo = info; }
    public ThirdPartyInsuranceInfo getInsuranceInfo() { return thirdPartyInsuranceInfo; }

    /**
     * The body insurance total the sheet shows: the chosen quote's price, plus the express
     * delivery amount when express delivery was chosen.
     */
    public long getTotalPrice() {
        BodyInsuranceInfo info = bodyInsuranceInfo;
        if (info == null) return 0;
        long total = info.selectedBodyInsuranceInvoice != null && info.selectedBodyInsuranceInvoice.price != null
                ? info.selectedBodyInsuranceInvoice.price : 0;
        if (Boolean.TRUE.equals(info.isExpress) && info.city != null)
            total += info.city.getDeliveryTimeResponse().getExpressAmountToman();
        return total;
    }
}
