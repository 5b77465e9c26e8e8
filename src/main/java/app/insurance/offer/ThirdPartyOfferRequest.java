/*
 * Collects the third-party offer inputs in nullable fields, one setter per field, and turns them
 * into a string map for the query. Each chosen object adds one identifying string to the map: a
 * ValueName adds its value, the brand and model add their item ids, and the previous company adds
 * its URL name. Dates and counts are strings and go into the map as they are. A field stays null
 * until its setter runs, so callers can fill the query in any order and call toRequestMap at any
 * step.
 */
package app.insurance.offer;

import java.util.HashMap;
import java.util.Map;

import app.network.BaseResponse;
import common.InsuranceOption;
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.Company;
import ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.ValueName;
import options.ChoiceOption;

/**
 * The third-party insurance offer query: the car and the history the user entered, step by step
 * (the offer row's and the review's "settings"). toRequestMap sends what was entered.
 */
public class ThirdPartyOfferRequest extends BaseResponse {
    /**
     * ValueName fields (usage, year, insuranceStatus, noDamageFactor, driverNoDamageFactor,
     * policyTerm) each contribute getValue() to the map.
     */
    private ValueName usage;
    /**
     * Sent by getItemId(), not by title.
     */
    private ChoiceOption brand;
    /**
     * Also sent by getItemId(), through the InsuranceOption type.
     */
    private InsuranceOption model;
    private ValueName year;
    private ValueName insuranceStatus;
    /**
     * The date strings are passed through unparsed, so their format is whatever the setter was
     * given.
     */
    private String releaseDate;
    /**
     * Sent by getUrlName(), not by a numeric id.
     */
    private Company previousCompany;
    private String lastStartDate;
    private String expireDate;
    private ValueName noDamageFactor;
    private ValueName driverNoDamageFactor;
    /**
     * Sent under the key propertyDamageCount, not propertyCount.
     */
    private String propertyCount;
    /**
     * Sent under the key lifeDamageCount.
     */
    private String lifeCount;
    /**
     * Sent under the key driverDamageCount.
     */
    private String driverCount;
    private ValueName policyTerm;
    /**
     * A separate value from propertyCount, sent under its own name propertyDamage.
     */
    private String propertyDamage;

    public ValueName getUsage() { return usage; }
    public void setUsage(ValueName usage) { this.usage = usage; }
    public ChoiceOption getBrand() { return brand; }
    public void setBrand(ChoiceOption brand) { this.brand = brand; }
    public InsuranceOption getModel() { return model; }
    public void setModel(InsuranceOption model) { this.model = model; }
    public ValueName getYear() { return year; }
    public void setYear(ValueName year) { this.year = year; }
    public ValueName getInsuranceStatus() { return insuranceStatus; }
    public void setInsuranceStatus(ValueName insuranceStatus) { this.insuranceStatus = insuranceStatus; }
    public String getReleaseDate() { return releaseDate; }
    public void setReleaseDate(String releaseDate) { this.releaseDate = releaseDate; }
    public Company getPreviousCompany() { return previousCompany; }
    public void setPreviousCompany(Company previousCompany) { this.previousCompany = previousCompany; }
    public String getLastStartDate() { return lastStartDate; }
    public void setLastStartDate(String lastStartDate) { this.lastStartDate = lastStartDate; }
    public String getExpireDate() { return expireDate; }
    public void setExpireDate(String expireDate) { this.expireDate = expireDate; }
    public ValueName getNoDamageFactor() { return noDamageFactor; }
    public void setNoDamageFactor(ValueName noDamageFactor) { this.noDamageFactor = noDamageFactor; }
    public ValueName getDriverNoDamageFactor() { return driverNoDamageFactor; }
    public void setDriverNoDamageFactor(ValueName driverNoDamageFactor) { this.driverNoDamageFactor = driverNoDamageFactor; }
    public String getPropertyCount() { return propertyCount; }
    public void setPropertyCount(String propertyCount) { this.propertyCount = propertyCount; }
    public String getLifeCount() { return lifeCount; }
    public void setLifeCount(String lifeCount) { this.lifeCount = lifeCount; }
    public String getDriverCount() { return driverCount; }
    public void setDriverCount(String driverCount) { this.driverCount = driverCount; }
    public ValueName getPolicyTerm() { return policyTerm; }
    public void setPolicyTerm(ValueName policyTerm) { this.policyTerm = policyTerm; }
    public String getPropertyDamage() { return propertyDamage; }
    public void setPropertyDamage(String propertyDamage) { this.propertyDamage = propertyDamage; }

    /** The entered values by their request keys; what was not entered is left out. */
    public Map<String, String> toRequestMap() {
        // Each field maps to its own key, so no entry overwrites another. HashMap keeps no key
        // order and accepts null values.
        Map<String, String> map = new HashMap<>();
        // The null check covers only the object: a set ValueName whose getValue() is null still
        // adds the key "usage" with a null value.
        if (usage != null) map.put("usage", usage.getValue());
        if (brand != null) map.put("brand", brand.getItemId());
        if (model != null) map.put("model", model.getItemId());
        if (year != null) map.put("year", year.getValue());
        // The field is named insuranceStatus, but the request key is policyStatus.
        if (insuranceStatus != null) map.put("policyStatus", insuranceStatus.getValue());
        if (releaseDate != null) map.put("releaseDate", releaseDate);
        if (previousCompany != null) map.put("previousCompany", previousCompany.getUrlName());
        if (lastStartDate != null) map.put("lastStartDate", lastStartDate);
        if (expireDate != null) map.put("expireDate", expireDate);
        if (noDamageFactor != null) map.put("noDamageFactor", noDamageFactor.getValue());
        if (driverNoDamageFactor != null) map.put("driverNoDamageFactor", driverNoDamageFactor.getValue());
        // Example: with only usage, year and propertyCount set, the map holds three entries:
        // usage, year and propertyDamageCount.
        if (propertyCount != null) map.put("propertyDamageCount", propertyCount);
        if (lifeCount != null) map.put("lifeDamageCount", lifeCount);
        if (driverCount != null) map.put("driverDamageCount", driverCount);
        if (policyTerm != null) map.put("policyTerm", policyTerm.getValue());
        if (propertyDamage != null) map.put("propertyDamage", propertyDamage);
        return map;
    }
}
