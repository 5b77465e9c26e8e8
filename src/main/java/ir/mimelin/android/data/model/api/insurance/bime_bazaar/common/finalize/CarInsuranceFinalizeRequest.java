/*
 * Collects the completion fields through setters and flattens them into a string map with
 * toRequestMap, which leaves out every field still null. Each uploaded document adds one entry
 * keyed "image_" plus its field key, carrying its url. cityCode follows the city through setCity
 * and has no key in the map. The second driver's fields have no getters, so they reach the request
 * only through the map.
 */
package ir.mimelin.android.data.model.api.insurance.bime_bazaar.common.finalize;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ir.mimelin.android.data.model.api.insurance.bime_bazaar.body.initialize.ImageField;

/**
 * What completes a car insurance order (products/bime/car/complete): the second driver, the
 * uploaded documents, the address and the delivery chosen.
 */
public class CarInsuranceFinalizeRequest {
    private String transactionId;
    /**
     * Starts as an empty list that toRequestMap loops over without a null check, so it must stay
     * non-null.
     */
    private List<ImageField> imageFields = new ArrayList<>();
    private String address;
    private String postalCode;
    private String province;
    private String city;
    private String cityCode;
    private String deliveryDate;
    private String deliveryTime;
    private String secondDriverFirstName;
    private String secondDriverLastName;
    private String secondDriverPhoneNumber;
    private String secondDriverNationalCode;
    private String secondDriverBirthDate;

    public String getTransactionId() { return transactionId; }
    public void setTransactionId(String transactionId) { this.transactionId = transactionId; }
    public List<ImageField> getImageFields() { return imageFields; }
    public void setImageFields(List<ImageField> imageFields) { this.imageFields = imageFields; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getPostalCode() { return postalCode; }
    public void setPostalCode(String postalCode) { this.postalCode = postalCode; }
    public String getProvince() { return province; }
    public void setProvince(String province) { this.province = province; }
    public String getCity() { return city; }
    /** The city is known by its name, which is also its code. */
    public void setCity(String city) { this.city = city; this.cityCode = city; }
    public String getCityCode() { return cityCode; }
    public String getDeliveryDate() { return deliveryDate; }
    public void setDeliveryDate(String deliveryDate) { this.deliveryDate = deliveryDate; }
    public String getDeliveryTime() { return deliveryTime; }
    public void setDeliveryTime(String deliveryTime) { this.deliveryTime = deliveryTime; }
    public void setSecondDriverFirstName(String name) { this.secondDriverFirstName = name; }
    public void setSecondDriverLastName(String name) { this.secondDriverLastName = name; }
    public void setSecondDriverPhoneNumber(String phone) { this.secondDriverPhoneNumber = phone; }
    public void setSecondDriverNationalCode(String code) { this.secondDriverNationalCode = code; }
    public void setSecondDriverBirthDate(String date) { this.secondDriverBirthDate = date; }

    /** The entered values by their request keys; a document by its field key and url. */
    public Map<String, String> toRequestMap() {
        // HashMap keeps no order, so the request's fields come in no set order.
        Map<String, String> map = new HashMap<>();
        put(map, "transactionId", transactionId);
        put(map, "address", address);
        put(map, "postalCode", postalCode);
        put(map, "province", province);
        put(map, "city", city);
        put(map, "deliveryDate", deliveryDate);
        put(map, "deliveryTime", deliveryTime);
        put(map, "secondDriverFirstName", secondDriverFirstName);
        put(map, "secondDriverLastName", secondDriverLastName);
        put(map, "secondDriverPhoneNumber", secondDriverPhoneNumber);
        put(map, "secondDriverNationalCode", secondDriverNationalCode);
        put(map, "secondDriverBirthDate", secondDriverBirthDate);
        // A document with no url is dropped by put, and a null field key becomes "image_null". Two
        // documents with the same key share one entry, and the later one wins. For example, field
        // "carCard" with url "u" gives "image_carCard" to "u".
        for (ImageField field : imageFields) put(map, "image_" + field.getField(), field.getUrl());
        return map;
    }

    /**
     * Drops null values so an unset field is absent from the request rather than sent as null,
     * while an empty string still goes in.
     */
    private static void put(Map<String, String> map, String key, String value) {
        if (value != null) map.put(key, value);
    }
}
