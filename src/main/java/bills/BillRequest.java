package bills;

import app.withdrawal.ActionData;
import billing.BillPaymentInfo;

/**
 * A bill to inquire about or pay: the number it is looked up by, the id field its type takes
 * (phone, subscriptionId, code or billId), and the payment details once known.
 */
public class BillRequest extends ActionData {
    private String number;
    private BillPaymentInfo paymentInfo;
    private String priceRial;
    /** The operator a ported number moved to, empty when it was not ported. */
    private String transferredTo;
    private String type;
    private String subType;
    private String phone;
    private String subscriptionId;
    private String code;
    private String billId;
    private String title;

    public BillRequest() {
    }

    public BillRequest(String number, BillPaymentInfo paymentInfo, String priceRial, String transferredTo) {
        this.number = number;
        this.paymentInfo = paymentInfo;
        this.priceRial = priceRial;
        this.transferredTo = transferredTo;
    }

    public String getNumber() { return number; }
    public void setNumber(String number) { this.number = number; }
    public String getPhoneNumber() { return number; }
    public BillPaymentInfo getPaymentInfo() { return paymentInfo; }
    public void setPaymentInfo(BillPaymentInfo paymentInfo) { this.paymentInfo = paymentInfo; }
    public String getPriceRial() { return priceRial; }
    public void setPriceRial(String priceRial) { this.priceRial = priceRial; }
    public String getTransferredTo() { return transferredTo; }
    public void setTransferredTo(String transferredTo) { this.transferredTo = transferredTo; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getSubType() { return subType; }
    public void setSubType(String subType) { this.subType = subType; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getSubscriptionId() { return subscriptionId; }
    public void setSubscriptionId(String subscriptionId) { this.subscriptionId = subscriptionId; }
    public String getCode() { return code; }
    public void setCode(String code) { this.code = code; }
    public String getBillId() { return billId; }
    public void setBillId(String billId) { this.billId = billId; }
    @Override public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }

    /** The number's porting (transport) state as the invoice shows it: the operator it moved to. */
    public String transportStatus() { return transferredTo; }
}
