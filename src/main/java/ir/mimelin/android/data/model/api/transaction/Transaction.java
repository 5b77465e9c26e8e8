/*
 * Maps one transaction from the server's JSON, through Gson, into common fields, server flags and
 * nested detail objects for top-ups, internet packages, bills, packages, shop products, flights
 * and insurance. Readers learn its kind from the is...() checks, which either compare the type
 * string or return a server flag. The list row comes from getIconRes, getTitleRes, getStatusIcon
 * and getSubtitleColor, which combine those checks with the pending flag and the nested Status.
 * Where the same data can arrive under two JSON keys, a getter picks one of them. Many fields are
 * read through two accessor names.
 */
package ir.mimelin.android.data.model.api.transaction;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import app.network.BaseResponse;
import ir.mimelin.android.R;
import app.withdrawal.NetPackageRequest;
import app.withdrawal.PackageRequest;
import bills.BillInfoRequest;

/**
 * One transaction of the user's history, as the transaction endpoints return it. Java, so that its
 * readers' getter calls (getStatus(), isPending(), ...) and property reads both resolve.
 * The kind of a transaction is its {@code type} ("topUp", "bill", "mobileInternetPackage",
 * "transfer", "addCredit", ... as the transaction screens compare it).
 */
public class Transaction extends BaseResponse {
    /**
     * Each field takes the JSON key named in its annotation. A string or object field stays null
     * when its key is missing from the response.
     */
    @SerializedName("id") private String id;
    @SerializedName("identifier") private String identifier;
    @SerializedName("title") private String title;
    @SerializedName("subtitle") private String subtitle;
    @SerializedName("description") private String description;
    /**
     * Null when the response has no status object. getStatusIcon and getSubtitleColor then fall
     * back to no mark and the default colour, unless the transaction is pending.
     */
    @SerializedName("status") private Status status;
    @SerializedName("amount") private String amount;
    @SerializedName("price") private String price;
    @SerializedName("priceRial") private String priceRial;
    @SerializedName("date") private String date;
    @SerializedName("trackingCode") private String trackingCode;
    @SerializedName("type") private String type;
    @SerializedName("referenceCode") private String referenceCode;
    @SerializedName("referenceId") private String referenceId;
    @SerializedName("referenceNumber") private String referenceNumber;
    @SerializedName("rrn") private String rrn;
    @SerializedName("transactionCode") private String transactionCode;
    @SerializedName("orderId") private String orderId;
    @SerializedName("note") private String note;
    @SerializedName("message") private String message;
    @SerializedName("paymentSystem") private String paymentSystem;
    @SerializedName("insuranceRights") private String insuranceRights;
    /**
     * The server's flags, each under an "is"-prefixed key. Every flag is false when its key is
     * missing, because a Java boolean field defaults to false.
     */
    @SerializedName("isPinned") private boolean pinned;
    @SerializedName("isPending") private boolean pending;
    @SerializedName("isDownloadOnly") private boolean downloadOnly;
    /**
     * This flag alone backs isPackage(). It is independent of the type string, so a transaction
     * can be both isPackage() and isInternetPackage().
     */
    @SerializedName("isPackage") private boolean packagePurchase;
    @SerializedName("isShop") private boolean shop;
    @SerializedName("isInvoice") private boolean invoice;
    @SerializedName("isSummary") private boolean summary;
    @SerializedName("isSummaryResult") private boolean summaryResult;
    @SerializedName("isDetail") private boolean detailed;
    @SerializedName("isDetailList") private boolean detailList;
    @SerializedName("isResultOnly") private boolean resultOnly;
    @SerializedName("isInQueue") private boolean inQueue;
    @SerializedName("isHeaderHidden") private boolean headerHidden;
    @SerializedName("isNew") private boolean newItem;
    /** A flight ticket that may still be refunded (the tickets tab opens only these). */
    @SerializedName("isCancellable") private boolean cancellable;
    /** The list row kind (1 a transaction, 2 the loading row); not sent by the server. */
    private transient int viewType = 1;
    @SerializedName("receipt") private Receipt receipt;
    /**
     * Two keys hold the same Details type. getDetails() and details() read this one, getDetail()
     * reads the other, and bill() looks only here.
     */
    @SerializedName("details") private Details details;
    @SerializedName("detail") private Details detail;
    @SerializedName("transactionDetail") private TransactionDetail transactionDetail;
    /** A shop purchase's code and the look of its action button (the purchases list). */
    @SerializedName("code") private String code;
    @SerializedName("buttonStyle") private ButtonStyle buttonStyle;

    public String getCode() { return code; }
    public ButtonStyle getButtonStyle() { return buttonStyle; }

    public String getId() { return id; }
    public String getIdentifier() { return identifier; }
    public void setIdentifier(String identifier) { this.identifier = identifier; }
    public String getTitle() { return title; }
    /**
     * title() and getTitle() return the same field; both exist so that either call form resolves.
     */
    public String title() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public Status getStatus() { return status; }
    public Status status() { return status; }
    public String getAmount() { return amount; }
    public void setAmount(String amount) { this.amount = amount; }
    public String getPrice() { return price; }
    public String getPriceRial() { return priceRial; }
    public String getDate() { return date; }
    public String getTrackingCode() { return trackingCode; }
    public String getType() { return type; }
    public String type() { return type; }
    public String getReferenceCode() { return referenceCode; }
    public String getReferenceId() { return referenceId; }
    public String getReferenceNumber() { return referenceNumber; }
    public String getRrn() { return rrn; }
    public String getTransactionCode() { return transactionCode; }
    public String getOrderId() { return orderId; }
    public String getNote() { return note; }
    public String getMessage() { return message; }
    public String getPaymentSystem() { return paymentSystem; }
    public String getInsuranceRights() { return insuranceRights; }
    public boolean isPinned() { return pinned; }
    public void setPinned(boolean pinned) { this.pinned = pinned; }
    public boolean isPending() { return pending; }
    public boolean isCancellable() { return cancellable; }
    public boolean isDownloadOnly() { return downloadOnly; }
    public Receipt getReceipt() { return receipt; }
    public Details getDetails() { return details; }
    public Details details() { return details; }
    /**
     * Returns null when the details object is missing, instead of throwing. It reads only the bill
     * key, never billDetails or the detail field.
     */
    public BillDetails bill() { return details == null ? null : details.bill(); }
    public Details getDetail() { return detail; }
    public TransactionDetail getTransactionDetail() { return transactionDetail; }

    /**
     * The literal comes first in the comparison, so a null type gives false rather than a
     * NullPointerException. The match is exact and case-sensitive: "TopUp" is not a top-up.
     */
    public boolean isTopUp() { return "topUp".equals(type); }
    public boolean isBill() { return "bill".equals(type); }
    public boolean isInternetPackage() { return "mobileInternetPackage".equals(type); }
    /**
     * The same as isInternetPackage(); it is a second name for callers that use it.
     */
    public boolean isMobileInternet() { return isInternetPackage(); }
    public boolean isTransfer() { return "transfer".equals(type); }
    public boolean isCredit() { return "addCredit".equals(type); }
    /**
     * Reads the isPackage flag, not the type string.
     */
    public boolean isPackage() { return packagePurchase; }
    public boolean isShop() { return shop; }
    public boolean isInvoice() { return invoice; }
    public boolean isSummary() { return summary; }
    public boolean isSummaryResult() { return summaryResult; }
    public boolean isDetail() { return detailed; }
    public boolean isDetailList() { return detailList; }
    public boolean isResultOnly() { return resultOnly; }
    public boolean isInQueue() { return inQueue; }
    public boolean isHeaderHidden() { return headerHidden; }
    public boolean isNew() { return newItem; }
    public void setNew(boolean newItem) { this.newItem = newItem; }
    public int getViewType() { return viewType; }
    public void setViewType(int viewType) { this.viewType = viewType; }
    public String id() { return id; }
    public String amount() { return amount; }
    public String date() { return date; }
    public String trackingCode() { return trackingCode; }
    public String description() { return description; }
    public String getSubtitle() { return subtitle; }

    // The shortcuts screen's names: its kinds, the number a shortcut is for, its row (an icon and a
    // title by kind, the transaction's own title below), and the support profile's number.
    public boolean isMobileTopUp() { return isTopUp(); }
    /**
     * These aliases only forward to the checks above, so changing a base check changes the
     * shortcut kinds too.
     */
    public boolean isBillPayment() { return isBill(); }
    public boolean isPackagePurchase() { return isPackage(); }
    public boolean isChargePurchase() { return isCredit(); }
    /**
     * getPhoneNumber() and getNumber() both return the identifier field, the number a shortcut is
     * for.
     */
    public String getPhoneNumber() { return identifier; }
    public String getNumber() { return identifier; }
    /**
     * The shortcut row's text is the transaction's title.
     */
    public String getInfo() { return title; }

    /**
     * Top-ups and credit additions get the SIM card icon; every other kind gets the generic one.
     * For example, type "bill" gives ic_more_24.
     */
    public int getIconRes() { return isTopUp() || isCredit() ? R.drawable.ic_simcard_24 : R.drawable.ic_more_24; }

    /**
     * The type checks run before the package flag. A top-up flagged isPackage still gets
     * topup_buy. A "transfer" flagged isPackage gets package_label, and an unflagged one gets
     * others_shortcuts.
     */
    public int getTitleRes() {
        if (isTopUp()) return R.string.topup_buy;
        if (isInternetPackage()) return R.string.buy_internet_package;
        if (isCredit()) return R.string.charge_amount;
        return isPackage() ? R.string.package_label : R.string.others_shortcuts;
    }

    /** No kind of transaction names its own icon: the row shows none. */
    public Integer getIcon() { return null; }

    /** The row's status mark: a clock while pending, else a tick or a cross; none without a status. */
    public Integer getStatusIcon() {
        // Pending is checked first, so a pending transaction shows the clock even when its status
        // already reports success.
        if (pending) return R.drawable.ic_circle_clock_outline_18;
        if (status == null) return null;
        // A status whose successful value is missing or null counts as unsuccessful and shows the
        // error cross.
        return status.isSuccessful() ? R.drawable.check_circle_success : R.drawable.check_circle_error;
    }

    /** The subtitle's colour by status, as the status mark; null (the row's grey) without a status. */
    public Integer getSubtitleColor() {
        // Follows the same order as getStatusIcon, so the colour and the mark always agree: orange
        // with the clock, success with the tick, error with the cross.
        if (pending) return R.color.orange;
        if (status == null) return null;
        return status.isSuccessful() ? R.color.success : R.color.error;
    }

    /** The state of a transaction: its texts and whether it went through. */
    public static class Status implements Serializable {
        @SerializedName("title") public String title;
        @SerializedName("label") public String label;
        @SerializedName("text") public String text;
        @SerializedName("statusText") public String statusText;
        @SerializedName("statusLabel") public String statusLabel;
        /**
         * A boxed Boolean, so an absent value stays null rather than false. isSuccessful() folds
         * that null into false.
         */
        @SerializedName("successful") public Boolean successful;
        @SerializedName("done") public Boolean done;
        @SerializedName("reason") public String reason;
        /** A shop purchase that is still in progress. */
        @SerializedName("isActive") public Boolean isActive;
        @SerializedName("trackId") public String trackId;

        /**
         * Boolean.TRUE.equals is true only for a non-null true. Both null and false give false.
         */
        public boolean isSuccessful() { return Boolean.TRUE.equals(successful); }
        /**
         * Null-safe in the same way: an absent done counts as not done.
         */
        public boolean isDone() { return Boolean.TRUE.equals(done); }
        public String statusText() { return statusText; }
        public String reason() { return reason; }
    }

    public static class Receipt implements Serializable {
        @SerializedName("hasDetails") public boolean hasDetails;
    }

    /** What a transaction of each kind carries beside its common fields. */
    public static class Details implements Serializable {
        /**
         * Several kinds arrive under two keys: topUp and topUpDetails, internetPackage and
         * mobileInternetDetails, bill and billDetails, packageInfo and packageDetails. The getters
         * below choose between the first, second and fourth pairs. For bills, bill() reads only
         * the bill key.
         */
        @SerializedName("topUp") public TopUpDetails topUp;
        @SerializedName("topUpDetails") public TopUpDetails topUpDetails;
        @SerializedName("internetPackage") public InternetDetails internetPackage;
        @SerializedName("mobileInternetDetails") public InternetDetails mobileInternetDetails;
        @SerializedName("bill") public BillDetails bill;
        @SerializedName("billDetails") public BillDetails billDetails;
        @SerializedName("packageInfo") public PackageDetails packageInfo;
        @SerializedName("packageDetails") public PackageDetails packageDetails;
        @SerializedName("product") public Product product;
        @SerializedName("flight") public Flight flight;
        @SerializedName("insurance") public Insurance insurance;
        /**
         * Two more internet-package keys. getInternetPackage() does not consult these; they are
         * reached only through mobileInternet() and mobileInternetPackage().
         */
        @SerializedName("mobileInternet") public InternetDetails mobileInternet;
        @SerializedName("mobileInternetPackage") public InternetDetails mobileInternetPackage;
        @SerializedName("itinerary") public Itinerary itinerary;
        /** A shop purchase: the product and how many were bought. */
        @SerializedName("productInfo") public ProductInfo productInfo;
        /** A credit transfer: the other side (its name, wallet address and phone). */
        @SerializedName("party") public Party party;

        public Flight getFlight() { return flight; }
        public Insurance getInsurance() { return insurance; }
        public BillDetails bill() { return bill; }
        public InternetDetails mobileInternet() { return mobileInternet; }
        public InternetDetails mobileInternetPackage() { return mobileInternetPackage; }
        public Itinerary itinerary() { return itinerary; }

        /**
         * Prefers topUpDetails and falls back to topUp. With both present it returns topUpDetails;
         * with only topUp, topUp; with neither, null.
         */
        public TopUpDetails getTopUp() { return topUpDetails != null ? topUpDetails : topUp; }
        /**
         * Prefers mobileInternetDetails over internetPackage, with the same fallback rule as
         * getTopUp.
         */
        public InternetDetails getInternetPackage() { return mobileInternetDetails != null ? mobileInternetDetails : internetPackage; }
        /**
         * Prefers packageDetails over packageInfo, returning null when both are missing.
         */
        public PackageDetails getPackagePurchase() { return packageDetails != null ? packageDetails : packageInfo; }
    }

    public static class Party implements Serializable {
        @SerializedName("name") public String name;
        @SerializedName("address") public String address;
        @SerializedName("phone") public String phone;
    }

    public static class ProductInfo implements Serializable {
        /**
         * This is the shop's Product class, not the nested Transaction.Product below, hence the
         * fully qualified name.
         */
        @SerializedName("product") public ir.mimelin.android.data.model.api.shop.Product product;
        /**
         * Boxed, so a missing count is null, not zero.
         */
        @SerializedName("count") public Integer count;
    }

    /** The colour ("#rrggbb") and text of a purchase's action button. */
    public static class ButtonStyle implements Serializable {
        @SerializedName("color") public String color;
        @SerializedName("text") public String text;
    }

    public static class TopUpDetails implements Serializable {
        /**
         * The top-up as it was requested, including its price and porting state; see
         * MobileTopUpTransactionRequest.
         */
        @SerializedName("request") public MobileTopUpTransactionRequest request;

        public MobileTopUpTransactionRequest getRequest() { return request; }
        @SerializedName("isPrepaid") public boolean isPrepaid;
        @SerializedName("mobile") public String mobile;
        @SerializedName("phoneNumber") public String phoneNumber;
        @SerializedName("operator") public String operator;
        @SerializedName("operatorCode") public String operatorCode;
        @SerializedName("cardNumber") public String cardNumber;
        @SerializedName("destinationCardNumber") public String destinationCardNumber;
        @SerializedName("amount") public String amount;
        @SerializedName("date") public String date;
    }

    public static class InternetDetails implements Serializable {
        /**
         * The internet package as it was requested.
         */
        @SerializedName("request") public NetPackageRequest request;

        public NetPackageRequest getRequest() { return request; }
        @SerializedName("phoneNumber") public String phoneNumber;
        @SerializedName("packageName") public String packageName;
        @SerializedName("phone") public String phone;
        @SerializedName("mobile") public String mobile;
        @SerializedName("isDirectCharge") public boolean isDirectCharge;
        @SerializedName("operatorType") public String operatorType;
        @SerializedName("pinCode") public String pinCode;

        public String packageName() { return packageName; }
    }

    public static class BillDetails implements Serializable {
        /**
         * The bill as it was requested.
         */
        @SerializedName("request") public BillInfoRequest request;
        @SerializedName("isPaid") public boolean isPaid;
        @SerializedName("type") public String type;
        @SerializedName("barcode") public String barcode;
        @SerializedName("billId") public String billId;
        @SerializedName("billAmount") public String billAmount;
        @SerializedName("phone") public String phone;
        @SerializedName("payeeName") public String payeeName;

        public String billId() { return billId; }
        public String payeeName() { return payeeName; }

        /** The bill's kind, from its type value; null for a type no BillType has. */
        public ir.mimelin.android.helper.BillType billType() {
            // Scans every BillType for the one whose value equals this type, exactly and
            // case-sensitively. A null or unknown type matches none and falls through to null.
            for (ir.mimelin.android.helper.BillType t : ir.mimelin.android.helper.BillType.values()) {
                if (t.getValue().equals(type)) return t;
            }
            return null;
        }
    }

    public static class PackageDetails implements Serializable {
        @SerializedName("request") public PackageRequest request;

        public PackageRequest getRequest() { return request; }
    }

    public static class Product implements Serializable {
        @SerializedName("id") public String id;
        /**
         * Boxed, so a missing value is null rather than zero.
         */
        @SerializedName("value") public Integer value;
        @SerializedName("codeInfo") public CodeInfo codeInfo;
        @SerializedName("items") public List<Item> items;
        @SerializedName("colors") public List<Color> colors;

        public static class CodeInfo implements Serializable {
            @SerializedName("code") public String code;
            @SerializedName("expireDate") public String expireDate;
        }

        public static class Item implements Serializable {
            @SerializedName("title") public String title;
            /**
             * Declared as Object, so Gson fills it with whatever the JSON holds there: a string, a
             * Double for a number, a list or a map. Readers must check its runtime type.
             */
            @SerializedName("result") public Object result;
        }

        public static class Color implements Serializable {
            @SerializedName("name") public String name;
        }
    }

    public static class Flight implements Serializable {
        /**
         * Flight.Leg, Named and the rest here are separate from the Itinerary types below. In
         * Flight, a leg's origin and destination are objects with a name and a logo URL; in
         * Itinerary they are plain strings.
         */
        @SerializedName("ticket") public Ticket ticket;
        @SerializedName("reservation") public Reservation reservation;

        public Reservation getReservation() { return reservation; }

        public static class Ticket implements Serializable {
            /**
             * Untyped like Item.result: Gson fills it with a string, number, list or map as the
             * JSON holds.
             */
            @SerializedName("departure") public Object departure;
        }

        public static class Reservation implements Serializable {
            @SerializedName("trip") public Trip trip;

            public Trip getTrip() { return trip; }
        }

        public static class Trip implements Serializable {
            @SerializedName("legs") public List<Leg> legs;

            /**
             * Null when the trip has no legs key.
             */
            public List<Leg> getLegs() { return legs; }
        }

        public static class Leg implements Serializable {
            @SerializedName("airline") public Named airline;
            @SerializedName("flightNumber") public String flightNumber;
            @SerializedName("origin") public Named origin;
            @SerializedName("destination") public Named destination;

            public Named getAirline() { return airline; }
            public String getFlightNumber() { return flightNumber; }
            public Named getOrigin() { return origin; }
            public Named getDestination() { return destination; }
        }

        public static class Named implements Serializable {
            @SerializedName("name") public String name;
            @SerializedName("logoUrl") public String logoUrl;

            public String getName() { return name; }
            public String getLogoUrl() { return logoUrl; }
        }
    }

    public static class Insurance implements Serializable {
        @SerializedName("title") public String title;
        @SerializedName("deliveryType") public String deliveryType;

        public String getTitle() { return title; }
    }

    /** A flight ticket's booking: ticket number, PNR, the routes flown and the passengers. */
    public static class Itinerary implements Serializable {
        @SerializedName("ticketNumber") public String ticketNumber;
        @SerializedName("pnr") public String pnr;
        /**
         * departureRoute is always present for a booking shown in the tickets tab, which reads it
         * through getRoute(); returnRoute is null for a one-way trip.
         */
        @SerializedName("journey") public Journey journey;
        @SerializedName("passengers") public List<Passenger> passengers;

        public String ticketNumber() { return ticketNumber; }
        public String pnr() { return pnr; }
        public Journey journey() { return journey; }
        public List<Passenger> passengers() { return passengers; }

        public static class Journey implements Serializable {
            @SerializedName("departureRoute") public Route departureRoute;
            @SerializedName("returnRoute") public Route returnRoute;

            public Route departureRoute() { return departureRoute; }
            /** The route the tickets tab shows: the way out. */
            public Route getRoute() { return departureRoute; }
            public Route returnRoute() { return returnRoute; }
        }

        public static class Route implements Serializable {
            @SerializedName("legs") public List<Leg> legs;
            /** The route as one line (origin to destination). */
            @SerializedName("name") public String name;

            public List<Leg> legs() { return legs; }
        }

        public static class Leg implements Serializable {
            @SerializedName("origin") public String origin;
            @SerializedName("destination") public String destination;
            @SerializedName("carrier") public Carrier carrier;
            /**
             * A second carrier for the leg, kept beside carrier.
             */
            @SerializedName("arrivalCarrier") public Carrier arrivalCarrier;
            @SerializedName("flightInfo") public FlightInfo flightInfo;

            public String origin() { return origin; }
            public String destination() { return destination; }
            public Carrier carrier() { return carrier; }
            public Carrier arrivalCarrier() { return arrivalCarrier; }
            public FlightInfo flightInfo() { return flightInfo; }
            /**
             * Returns null when flightInfo is missing, instead of throwing.
             */
            public String getFlightNumber() { return flightInfo == null ? null : flightInfo.flightNumber; }
        }

        public static class Carrier implements Serializable {
            @SerializedName("name") public String name;

            public String name() { return name; }
        }

        public static class FlightInfo implements Serializable {
            @SerializedName("departureDate") public String departureDate;
            @SerializedName("flightNumber") public String flightNumber;

            public String departureDate() { return departureDate; }
            public String flightNumber() { return flightNumber; }
        }

        public static class Passenger implements Serializable {
            @SerializedName("fullName") public String fullName;
            /** The age group: adult, child or infant. */
            @SerializedName("type") public String type;

            public String fullName() { return fullName; }
            /**
             * A second name for fullName(), for callers that ask for getName().
             */
            public String getName() { return fullName; }
        }
    }

    public static class TransactionDetail implements Serializable {
        @SerializedName("detailItem") public DetailItem detailItem;
        /**
         * Insurance data of a transaction's detail view. Its getter is named getInsurance but
         * returns an InsuranceDetails, unlike Details.getInsurance(), which returns an Insurance.
         */
        @SerializedName("insuranceDetails") public InsuranceDetails insuranceDetails;
        public InsuranceDetails getInsurance() { return insuranceDetails; }

        public static class DetailItem implements Serializable {
            @SerializedName("value") public String value;
        }

        public static class InsuranceDetails implements Serializable {
            @SerializedName("insuranceType") public String insuranceType;
            @SerializedName("priceText") public String priceText;
            @SerializedName("insuranceInfo") public InsuranceInfo insuranceInfo;
            @SerializedName("finalizeInfo") public FinalizeInfo finalizeInfo;
            /**
             * The same object as the insuranceInfo field.
             */
            public InsuranceInfo getInfo() { return insuranceInfo; }
        }

        public static class InsuranceInfo implements Serializable {
            @SerializedName("insuredDetail") public InsuredDetail insuredDetail;
            @SerializedName("company") public Company company;
            @SerializedName("driverName") public String driverName;
            @SerializedName("option") public Option option;
            /**
             * These numbers are boxed Integers, so each is null when the server omits it, never a
             * silent zero.
             */
            @SerializedName("modelYear") public Integer modelYear;
            @SerializedName("durationMonths") public Integer durationMonths;
            @SerializedName("installmentCount") public Integer installmentCount;
            @SerializedName("referenceId") public Integer referenceId;
            /**
             * Image fields of the insurance flow's initialize body type, reused here as they come
             * from the server.
             */
            @SerializedName("imageFields") public java.util.List<ir.mimelin.android.data.model.api.insurance.bime_bazaar.body.initialize.ImageField> imageFields;
            public Integer getReferenceId() { return referenceId; }
            public Company getCompany() { return company; }
        }

        public static class InsuredDetail implements Serializable {
            @SerializedName("insurerName") public String insurerName;
        }

        public static class Company implements Serializable {
            @SerializedName("name") public String name;
            public String getName() { return name; }
        }

        public static class Option implements Serializable {
            @SerializedName("vehicleSpecs") public String vehicleSpecs;
        }

        public static class FinalizeInfo implements Serializable {
            @SerializedName("issueDate") public String issueDate;
        }
    }
}
