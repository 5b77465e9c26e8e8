package ir.mimelin.android.data.model.api.transaction;

import app.withdrawal.ActionData;

/**
 * A mobile top-up to pay for; Java, so that callers' setPriceRial(...) and priceRial, and both
 * `direct` and `isDirect`, resolve.
 */
public class MobileTopUpTransactionRequest extends ActionData {
    public boolean direct;
    private String type;
    private String operator;
    private String priceRial;
    /** The operator a ported number moved to, empty when it was not ported. */
    private String transferredTo;

    public boolean isDirect() { return direct; }
    public void setDirect(boolean direct) { this.direct = direct; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getOperator() { return operator; }
    public void setOperator(String operator) { this.operator = operator; }
    public String getPriceRial() { return priceRial; }
    public void setPriceRial(String priceRial) { this.priceRial = priceRial; }
    public String getTransferredTo() { return transferredTo; }
    public void setTransferredTo(String transferredTo) { this.transferredTo = transferredTo; }

    /** The number the purchase is for (a saved or typed phone number). */
    private user.InputEvent mobile;
    public user.InputEvent getMobile() { return mobile; }
    public void setMobile(user.InputEvent mobile) { this.mobile = mobile; }

    /** The price in toman (a tenth of the rial price). */
    public String priceToman() {
        return priceRial == null ? null : String.valueOf(Long.parseLong(priceRial) / 10);
    }

    /** The number's porting (transport) state as the invoice shows it: the operator it moved to. */
    public String transportStatus() { return transferredTo; }
}
