/*
 * A vertical form that keeps one Passenger as its live state. Each text field's watcher writes its
 * value into that object and then hands the same object to the listener, and the gender group does
 * the same with its radio tags. The two date fields only ask the listener to pick a date, and the
 * host answers through setBirthDate or setPassportExpDate. setInputs decides which optional fields
 * show and which of them isValid checks. Set the listener before setPassengerData if the prefill
 * should be reported, since filling the fields fires the same watchers.
 */
package ir.mimelin.android.widget

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import booking.Passenger
import df.ChargeTypeHelper
import ir.mimelin.android.R
import ir.mimelin.android.utils.dpToPxInt

/**
 * A passenger's details as the booking asks them of the passenger's age group: name, national
 * code and gender always; birth date, passport number and expiry when [setInputs] requires them.
 * The dates are picked by the screen (the click callbacks), which hands them back as text. Every
 * edit reports the passenger as it now stands.
 */
class PassengerInformationView(context: Context) : LinearLayout(context) {

    /**
     * The two click callbacks expect the host to answer with setBirthDate or setPassportExpDate;
     * until it does, the date stays empty in the field and in the passenger.
     */
    interface OnPassengerInformationChangeListener {
        fun onPassengerChanged(passenger: Passenger)
        fun onBirthDateClick()
        fun onPassportExpDateClick()
    }

    /**
     * The only Passenger this view ever holds; every report passes this same instance, so a
     * listener that keeps it sees later edits too.
     */
    private val passenger = Passenger()
    /**
     * Until setInputs runs, isValid reads the required flags of a default ChargeTypeItem.
     */
    private var inputs = ChargeTypeHelper.ChargeTypeItem()
    /**
     * While this is null, edits still change the passenger but nothing is reported.
     */
    private var listener: OnPassengerInformationChangeListener? = null

    private val firstName = field(R.string.passenger_first_name) { passenger.firstName = it }
    private val lastName = field(R.string.passenger_last_name) { passenger.lastName = it }
    private val nationalCode = field(R.string.passenger_national_code) { passenger.nationalCode = it }
    /**
     * The checked button's tag (MALE or FEMALE) becomes passenger.gender; when no button is
     * checked the lookup finds nothing, so gender becomes null.
     */
    private val gender = RadioGroup(context).apply {
        orientation = HORIZONTAL
        // RadioGroup tracks the checked button by id, and views built in code have none until one
        // is generated.
        addView(RadioButton(context).apply { id = generateViewId(); setText(R.string.male); tag = MALE })
        addView(RadioButton(context).apply { id = generateViewId(); setText(R.string.female); tag = FEMALE })
        setOnCheckedChangeListener { group, checkedId ->
            passenger.gender = group.findViewById<RadioButton>(checkedId)?.tag as? String
            listener?.onPassengerChanged(passenger)
        }
    }
    /**
     * Picked rather than typed: its text and the passenger's birth date change only through
     * setBirthDate.
     */
    private val birthDate = picked(R.string.passenger_birth_date) { listener?.onBirthDateClick() }
    private val passportNumber = field(R.string.passenger_passport_number) { passenger.passportNumber = it }
    private val passportExpDate = picked(R.string.passenger_passport_expire_date) { listener?.onPassportExpDateClick() }

    init {
        orientation = VERTICAL
        val margin = dpToPxInt(16)
        // The list order is the on-screen order; 8 dp above and below each field leaves 16 dp
        // between neighbours.
        listOf(firstName, lastName, nationalCode, gender, birthDate, passportNumber, passportExpDate).forEach {
            addView(it, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
                setMargins(margin, margin / 2, margin, margin / 2)
            })
        }
    }

    /**
     * afterTextChanged runs for every change, including setText from setPassengerData, so a null
     * name arrives in the passenger as an empty string.
     */
    private fun field(title: Int, onEdit: (String) -> Unit) = CustomEditText(context).apply {
        setTitle(title)
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                onEdit(s.toString())
                listener?.onPassengerChanged(passenger)
            }
        })
    }

    private fun picked(title: Int, onClick: () -> Unit) = CustomEditText(context).apply {
        setTitle(title)
        // Not focusable, so a tap opens no keyboard and only runs the click callback.
        input.isFocusable = false
        input.setOnClickListener { onClick() }
    }

    fun setOnPassengerInformationChangeListener(listener: OnPassengerInformationChangeListener) {
        this.listener = listener
    }

    /** Shows the fields [inputs] asks of the passenger's age group. */
    fun setInputs(inputs: ChargeTypeHelper.ChargeTypeItem, passengerPosition: Int) {
        this.inputs = inputs
        // Hiding a field does not clear a value it already put in the passenger.
        birthDate.visibility = if (inputs.dateOfBirthRequired) VISIBLE else GONE
        passportNumber.visibility = if (inputs.passportNumberRequired) VISIBLE else GONE
        passportExpDate.visibility = if (inputs.passportExpireDateRequired) VISIBLE else GONE
    }

    /** Fills the fields from [data]; the edits then report a passenger that keeps its other details. */
    fun setPassengerData(data: Passenger) {
        // These details have no field here; copying them lets later reports carry them unchanged.
        passenger.nationality = data.nationality
        passenger.title = data.title
        passenger.mobile = data.mobile
        firstName.setText(data.firstName ?: "")
        lastName.setText(data.lastName ?: "")
        nationalCode.setText(data.nationalCode ?: "")
        // A gender other than MALE or FEMALE finds no button and leaves the group as it was; a
        // match fires the group's listener, which sets passenger.gender.
        gender.findViewWithTag<RadioButton>(data.gender)?.isChecked = true
        // Dates go through the setters so that the passenger gets them as well; a null date leaves
        // the earlier one in place.
        data.birthDate?.let { setBirthDate(it) }
        passportNumber.setText(data.passportNumber ?: "")
        data.passportExpDate?.let { setPassportExpDate(it) }
    }

    fun setBirthDate(date: String) {
        // The picked field has no watcher, so the passenger is set here and this is the only
        // report for the change.
        passenger.birthDate = date
        birthDate.setText(date)
        listener?.onPassengerChanged(passenger)
    }

    fun setPassportExpDate(date: String) {
        passenger.passportExpDate = date
        passportExpDate.setText(date)
        listener?.onPassengerChanged(passenger)
    }

    /** Whether every field asked is filled; the first empty one shows that it is required. */
    fun isValid(): Boolean {
        // For example, with only the birth date required, the list is first name, last name,
        // national code and birth date.
        val fields = listOf(firstName, lastName, nationalCode) +
            listOfNotNull(birthDate.takeIf { inputs.dateOfBirthRequired },
                passportNumber.takeIf { inputs.passportNumberRequired },
                passportExpDate.takeIf { inputs.passportExpireDateRequired })
        // isBlank counts whitespace as empty, and only the first empty field gets the error; the
        // others show theirs once it is filled.
        val empty = fields.firstOrNull { it.text.isBlank() }
        empty?.setError(R.string.passenger_field_required)
        // Gender is checked apart from the fields and shows no error of its own.
        return empty == null && passenger.gender != null
    }

    companion object {
        /**
         * The tags of the two radio buttons and the values that passenger.gender takes.
         */
        const val MALE = "male"
        const val FEMALE = "female"
    }
}
