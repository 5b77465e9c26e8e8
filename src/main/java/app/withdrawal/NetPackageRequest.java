package app.withdrawal;

/** A mobile internet package to pay for; Java, so that callers' setPriceRial(...) and priceRial both resolve. */
public class NetPackageRequest extends ActionData {
    private String priceRial;

    public String getPriceRial() { return priceRial; }
    public void setPriceRial(String priceRial) { this.priceRial = priceRial; }
}
