package app.model.bodyrecipient;

import java.io.Serializable;
import java.util.List;

import app.insurance3.Installment;

/**
 * One body insurance quote the user can pick: its id (sent back with the order), the invoice
 * number, the price, and the installments when paid in parts.
 */
public class BodyInsuranceInvoice implements Serializable {
    public Integer id;
    public String invoiceNumber;
    public Long price;
    public Integer installmentCount;
    public List<Installment> installments = new java.util.ArrayList<>();
    public String iconUrl;
    public String companyName;
    public String subtitle = "";
    public long priceToman;
    public long originalPriceToman;
    public int discountPercent;
    public int basePrice;
    /** The insurer's ranks the quote list sorts by. */
    public Integer satisfaction;
    public Integer portion;
    public Integer branch;
    public Integer complain;

    public int basePrice() { return basePrice; }
    public List<Installment> installments() { return installments; }
    public String logoUrl() { return iconUrl; }
    public String insuranceName() { return companyName; }
    public long insurancePrice() { return priceToman; }
}
