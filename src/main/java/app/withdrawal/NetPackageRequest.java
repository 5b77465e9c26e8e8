package app.withdrawal;

/**
 * A mobile internet package to pay for; Java, so that callers' setPriceRial(...) and priceRial
 * both resolve.
 */
public class NetPackageRequest extends ActionData {
    private String simType;
    private String operator;
    private String packageTitle;
    private String packageId;
    private String priceRial;
    private String description;

    public String getSimType() { return simType; }
    public void setSimType(String simType) { this.simType = simType; }
    public String getOperator() { return operator; }
    public void setOperator(String operator) { this.operator = operator; }
    public String getPackageTitle() { return packageTitle; }
    public void setPackageTitle(String packageTitle) { this.packageTitle = packageTitle; }
    public String getPackageId() { return packageId; }
    public void setPackageId(String packageId) { this.packageId = packageId; }
    public String getPriceRial() { return priceRial; }
    public void setPriceRial(String priceRial) { this.priceRial = priceRial; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }

    /** The number the purchase is for (a saved or typed phone number). */
    private user.InputEvent mobile;
    public user.InputEvent getMobile() { return mobile; }
    public void setMobile(user.InputEvent mobile) { this.mobile = mobile; }

    /** The price in toman (a tenth of the rial price), as the invoice shows it. */
    public String priceToman() {
        return priceRial == null ? null : String.valueOf(Long.parseLong(priceRial) / 10);
    }
}
