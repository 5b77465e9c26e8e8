/*
 * Holds the body insurance order as one mutable Serializable record that each step writes and the
 * later steps and the payment sheet read, so nothing here checks that a field was set. Text
 * fields, lists and maps start empty rather than null, while the picked objects stay null until
 * chosen. Serializing copies the whole record, so every object stored in a field must itself be
 * Serializable or the hand-off between steps throws NotSerializableException.
 */
package ir.mimelin.android.data.model.api.insurance;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import app.insurance.model.CarConstructionYear;
import app.insurance3.CarTypes;
import app.insurance3.InsuranceDayTimes;
import app.insurance3.InsuranceDeliveryDay;
import app.insurance3.InsuranceDistrict;
import app.insurance3.InsureCompany;
import app.insurance3.ThirdPartyDiscount;
import app.model.bodyrecipient.Bank;
import app.model.bodyrecipient.CarBodyDiscount;
import date.ExpiryDate;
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
    /**
     * isExpress starts false but isInstallment starts null, so reading isInstallment as a boolean
     * before a step sets it throws a NullPointerException.
     */
    public Boolean isExpress = false;
    public Boolean isInstallment;
    public BodyInsuranceInvoice selectedBodyInsuranceInvoice;
    /**
     * Prices are kept as the text entered, empty until filled in.
     */
    public String carPrice = "";
    public String accessoryPrice = "";
    /** The extra covers and the discounts chosen, by key ("glass_break", "have_body_discount", ...). */
    public HashMap<String, Boolean> mSelectedCovers = new HashMap<>();
    public HashMap<String, Boolean> mSelectedDiscounts = new HashMap<>();
    public CarBodyDiscount mSelectedCarBodyDiscount;
    public ExpiryDate mCarBodyInsuranceExpiryDate;
    public ThirdPartyDiscount mSelectedThirdPartyDiscount;
    public InsureCompany mSelectedCarThirdPartyInsureCompany;
    public InsureCompany mSelectedLifeInsureCompany;
    public Bank mSelectedLongTermBank;
    public ArrayList<Bank> bankList = new ArrayList<>();
    public ArrayList<InsureCompany> insuranceCompanyList = new ArrayList<>();
    public ArrayList<CarBodyDiscount> carBodyDiscountList = new ArrayList<>();
    public ArrayList<ThirdPartyDiscount> thirdPartyDiscountList = new ArrayList<>();
    /**
     * Document paths start empty and are kept apart from the isDocument...Uploaded flags below,
     * which start false, so a path can be set while its flag is still false.
     */
    public String documentCarCardFrontPath = "";
    public String documentCarCardBackPath = "";
    public String documentCarOwnership = "";
    public String documentCarBodyInsurance = "";
    public String documentCarThirdPartyInsurance = "";
    public boolean isDocumentCarCardFrontUploaded;
    public boolean isDocumentCarCardBackUploaded;
    public boolean isDocumentCarPolicyUploaded;
    public boolean isDocumentCarBodyInsuranceUploaded;
    public boolean isDocumentCarThirdPartyInsuranceUploaded;
    public String mobileNumber = "";
    public String landNumber = "";
    public String address = "";
    public String policyAddress = "";
    public String visitorAddress = "";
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
    public InsuranceDeliveryDay visitDay;
    public InsuranceDayTimes visitTime;

    /** The birthday the recipient form's day, month and year make, year/month/day. */
    public String getBirthdayStr() {
        // The parts are joined as stored, with no padding, so birthYear "1370", birthMonth "3" and
        // birthday "5" give "1370/3/5".
        return birthYear + "/" + birthMonth + "/" + birthday;
    }
}
