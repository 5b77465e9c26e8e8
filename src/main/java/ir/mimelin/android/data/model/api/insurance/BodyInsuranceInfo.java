package ir.mimelin.android.data.model.api.insurance;

import java.io.Serializable;

import app.insurance.model.CarConstructionYear;
import app.insurance3.CarTypes;
import app.insurance3.InsuranceCity;
import app.insurance3.InsuranceZone;
import app.model.bodyrecipient.BodyInsuranceInvoice;

/**
 * What the user chose along the body insurance steps (car, quote, delivery), handed from step to
 * step under "info" and read back by the payment sheet. Public fields, as the callers read and set
 * them.
 */
public class BodyInsuranceInfo implements Serializable {
    public Integer receiptId;
    public String name;
    public CarTypes carTypes;
    public CarTypes.CarBrand carBrand;
    public CarTypes.CarModel carModel;
    public CarConstructionYear carConstructionYear;
    public InsuranceZone zone;
    public InsuranceCity city;
    public Boolean isExpress;
    public Boolean isInstallment;
    public BodyInsuranceInvoice selectedBodyInsuranceInvoice;
}
