/*
 * Holds the third-party insurance order as one mutable Serializable record that the steps write
 * and later steps and the payment sheet read. Picked dates are DateInfo values that format
 * themselves for requests. Text fields and lists start empty, while isExpress, isInstallment and
 * the picked objects stay null until a step sets them.
 */
package ir.mimelin.android.data.model.api.insurance;

import java.io.Serializable;
import java.util.Locale;

import java.util.ArrayList;

import app.insurance.model.CarConstructionYear;
import app.insurance3.CarTypes;
import app.insurance3.Damage;
import app.insurance3.InsuranceCity;
import app.insurance3.InsuranceDayTimes;
import app.insurance3.InsuranceDeliveryDay;
import app.insurance3.InsuranceDistrict;
import app.insurance3.InsuranceValidityDuration;
import app.insurance3.InsuranceZone;
import app.insurance3.InsureCompany;
import app.insurance3.ThirdPartyCover;
import app.insurance3.ThirdPartyDiscount;
import app.insurance3.ThirdpartyInquiry;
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
    /**
     * Both flags start null, so unboxing either before a step sets it throws a
     * NullPointerException.
     */
    public Boolean isExpress;
    public Boolean isInstallment;
    public ThirdpartyInsuranceInvoice selectedPartyInsuranceInvoice;
    public CarTypes carTypes;
    public InsureCompany carOldInsureCompany;
    public DateInfo carReleaseDate;
    public boolean hasFormerInsuranceUse;
    public ThirdPartyDiscount thirdPartyDiscount;
    public ThirdPartyDiscount thirdPartyDriverDiscount;
    public Damage thirdPartyFinancialDamage;
    public Damage thirdPartyLifeDamage;
    public Damage driverLifeDamage;
    public ArrayList<InsuranceValidityDuration> validityDuration = new ArrayList<>();
    public ArrayList<ThirdPartyCover> thirdPartyCover = new ArrayList<>();
    /**
     * partyInvoice and filteredPartyInvoice are separate lists, so filling one leaves the other
     * unchanged.
     */
    public ArrayList<ThirdpartyInsuranceInvoice> partyInvoice = new ArrayList<>();
    public ArrayList<ThirdpartyInsuranceInvoice> filteredPartyInvoice = new ArrayList<>();
    public ThirdpartyInquiry inquiry;
    public String priceId;
    /**
     * Each document path starts empty and is tracked apart from its uploaded flag below.
     */
    public String documentCarCardFrontPath = "";
    public String documentCarCardBackPath = "";
    public String documentCarPolicyPath = "";
    public boolean isDocumentCarCardFrontUploaded;
    public boolean isDocumentCarCardBackUploaded;
    public boolean isDocumentCarPolicyUploaded;
    public String mobileNumber = "";
    public String landNumber = "";
    public String address = "";
    public String policyAddress = "";
    public String postalCode = "";
    public String gender = "";
    public String birthday = "";
    public String birthMonth = "";
    public String birthYear = "";
    public String userEmail = "";
    public String userDescription = "";
    public InsuranceDistrict district;
    public InsuranceDeliveryDay deliveryDay;
    public InsuranceDayTimes dayTime;

    /** The birthday the recipient form's day, month and year make, year/month/day. */
    public String getBirthdayStr() {
        // Parts are joined as entered with no padding, so "1370", "3" and "5" give "1370/3/5".
        // DateInfo.toDateString, by contrast, pads.
        return birthYear + "/" + birthMonth + "/" + birthday;
    }

    /** A date the user picked: year, month and day as the picker gives them. */
    public static class DateInfo implements Serializable {
        /**
         * The fields start at 0 and are written through setDate or directly, with no range check,
         * so whatever the picker gives passes through unchanged.
         */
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
            // Locale.US keeps the digits ASCII whatever the device locale. Year 1399, month 7 and
            // day 3 give "1399-07-03", and a year below 1000 is not padded.
            return String.format(Locale.US, "%d-%02d-%02d", year, month, day);
        }
    }
}
