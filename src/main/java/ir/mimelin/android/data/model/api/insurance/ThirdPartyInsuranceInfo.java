package ir.mimelin.android.data.model.api.insurance;

import java.io.Serializable;
import java.util.Locale;

import app.insurance.model.CarConstructionYear;
import app.insurance3.CarTypes;
import app.insurance3.InsuranceCity;
import app.insurance3.InsuranceZone;
import app.insurance3.ThirdpartyInsuranceInvoice;

/**
 * What the user chose along the third-party insurance steps (car, former insurance, quote,
 * delivery), handed from step to step under "info" and read back by the payment sheet. Public
 * fields, as the callers read and set them.
 */
public class ThirdPartyInsuranceInfo implements Serializable {
    public Integer receiptId;
    public String name;
    public CarTypes.CarBrand carBrand;
    public CarTypes.CarModel carModel;
    public CarConstructionYear carConstructionYear;
    public DateInfo formerInsuranceStartDate;
    public DateInfo formerInsuranceEndDate;
    public InsuranceZone zone;
    public InsuranceCity city;
    public Boolean isExpress;
    public Boolean isInstallment;
    public ThirdpartyInsuranceInvoice selectedPartyInsuranceInvoice;

    /** A date the user picked: year, month and day as the picker gives them. */
    public static class DateInfo implements Serializable {
        public int year;
        public int month;
        public int day;

        public void setDate(int year, int month, int day) {
            this.year = year;
            this.month = month;
            this.day = day;
        }

        /** year-MM-dd, month and day zero-padded. */
        public String toDateString() {
            return String.format(Locale.US, "%d-%02d-%02d", year, month, day);
        }
    }
}
