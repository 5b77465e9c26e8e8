/*
 * Collects a phone number and a name for a favourite number, checks them against the number type
 * taken from the launching intent, and passes the result to the presenter as an InputEvent to
 * save. The intent action picks the mode. Edit and add-recently modes prefill the fields from the
 * "param_object" extra, but only when a "page" extra is present. Edit mode also locks the phone
 * field. After the save, the presenter calls showShowCaseItems, which returns the saved event,
 * plus the page when one was given, to the calling screen and closes this one. onCreate attaches
 * the presenter before setupViews runs, because the submit handler calls it.
 */
package ir.mimelin.android.ui.profile.tabs.others.numbers.add.view

import android.content.Intent
import android.os.Bundle
import android.provider.ContactsContract
import android.view.View
import androidx.annotation.Keep
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson
import dagger.android.DispatchingAndroidInjector
import ir.mimelin.android.R
import ir.mimelin.android.helper.Operator
import ir.mimelin.android.ui.base.view.BaseActivity
import ir.mimelin.android.widget.CustomEditText
import ir.mimelin.android.widget.CustomToolbar
import javax.inject.Inject
import app.favorites.presenter.FavoriteNumberContract
import app.shop.view.ShopView
import app.ui.sheet.OperatorSheet
import vd.HasFragmentInjector
import app.ui.ext.AppUtils
import app.ui.ext.Logger
import app.ui.ext.getPrimaryColor
import user.InputEvent

class AddNumberActivity :BaseActivity(),ShopView,HasFragmentInjector {

    @Inject
    lateinit var mPresenter: FavoriteNumberContract<ShopView>

    @Inject
    lateinit var fragmentDispatchingAndroidInjector: DispatchingAndroidInjector<Fragment>
    /**
     * Set only in edit or add-recently mode when a page was passed, and used only to prefill the
     * phone and name fields.
     */
    var editedNumber: InputEvent? = null
    private var pendingPhone: String? = null
    /**
     * Stays -1 unless the caller passed a "page" extra. showShowCaseItems uses it to decide
     * whether to echo the page back.
     */
    private var position: Int = -1

    fun setupViews() {
        // A missing extra falls back to "mobile". fromType also maps any unknown string to MOBILE.
        val type = NumberType.fromType(intent?.getStringExtra("number_type") ?: "mobile")
        findViewById<CustomToolbar>(R.id.mToolbar).setIcon(R.drawable.ic_xcross_24)
        findViewById<CustomToolbar>(R.id.mToolbar).setTitle(getString(type.titleStringRes))
        findViewById<CustomToolbar>(R.id.mToolbar).setBackgroundColor(this.getPrimaryColor())
        findViewById<CustomToolbar>(R.id.mToolbar).setOnActionIconClickListener(object :
            CustomToolbar.OnActionIconClickListener {})
        findViewById<CustomEditText>(R.id.etPhone).setHint(getString(type.hint))
        if (type == NumberType.PHONE) {
            findViewById<CustomEditText>(R.id.etPhone).setTitle(applicationContext.getString(R.string.land_phone_number))
        }
        findViewById<MaterialButton>(R.id.btnSubmit).setOnClickListener {
            // Checks run in a fixed order: empty phone, then the phone format for the type, then
            // empty name. The first failure marks its field and stops the submit, so at most one
            // error shows per tap.
            if (findViewById<CustomEditText>(R.id.etPhone).text == "") {
                findViewById<CustomEditText>(R.id.etPhone).setError(R.string.error_enter_phone_number)
                return@setOnClickListener
            }
            when (type) {
                NumberType.PHONE -> {
                    if (!AppUtils.isLandline(findViewById<CustomEditText>(R.id.etPhone).text)) {
                        findViewById<CustomEditText>(R.id.etPhone).setError(R.string.error_invalid_phone_number)
                        return@setOnClickListener
                    }
                }
                NumberType.MOBILE -> {
                    if (!AppUtils.isMobilePhone(findViewById<CustomEditText>(R.id.etPhone).text)) {
                        findViewById<CustomEditText>(R.id.etPhone).setError(R.string.error_invalid_phone_number)
                        return@setOnClickListener
                    }
                }
                else -> {
                }
            }

            if (findViewById<CustomEditText>(R.id.etName).text == "") {
                findViewById<CustomEditText>(R.id.etName).setError(R.string.error_enter_number_name)
                return@setOnClickListener
            }

            val request = InputEvent().apply {
                name = findViewById<CustomEditText>(R.id.etName).text
                this.type = type.type
                phoneNumber = findViewById<CustomEditText>(R.id.etPhone).text
                // The operator comes from the number's prefix. A failed lookup becomes "", which
                // sends the flow to the operator sheet below.
                operatorValue = Operator.fromPhoneNumber(phoneNumber)?.value
                    ?: ""
            }

            // With no operator known, saving waits for the sheet's onOperatorSelected callback. If
            // the user never picks an operator, nothing is saved.
            if (request.operatorValue == null || request.operatorValue == "")
                OperatorSheet(this@AddNumberActivity).setListener(object :
                    OperatorSheet.OperatorListener {
                    override fun onOperatorSelected(operator: Operator) {
                        request.operatorValue = operator.value
                        // The second argument is true only in edit mode; add and add-recently both
                        // pass false.
                        mPresenter.saveFavoriteNumber(request, intent?.action == ACTION_EDIT)
                    }
                }).show()
            else
                mPresenter.saveFavoriteNumber(request, intent?.action == ACTION_EDIT)

            // This runs right after the branch above, before any sheet choice, so the logged
            // request can still carry an empty operatorValue.
            val log = Gson().toJson(request)
            Logger.log("AddNumberActivity request=$log")
        }

        if (ACTION_EDIT == intent?.action || ACTION_ADD_RECENTLY == intent?.action) {
            position = intent.getIntExtra("page", -1)
            if (position != -1) {
                val bundle = intent?.extras
                editedNumber = bundle?.getSerializable("param_object") as? InputEvent
            }
            if (editedNumber != null) {
                findViewById<CustomEditText>(R.id.etPhone).setText(
                    editedNumber?.phoneNumber
                        ?: ""
                )
                findViewById<CustomEditText>(R.id.etName).setText(editedNumber?.name ?: "")
            }
        }

        if (ACTION_EDIT == intent?.action) {
            // In edit mode the number cannot change, so the caller can keep treating the returned
            // entry as the same number at the same page.
            findViewById<CustomEditText>(R.id.etPhone).lockEditing()
            findViewById<MaterialButton>(R.id.btnSubmit).setText(R.string.add_number)
            findViewById<CustomToolbar>(R.id.mToolbar).setTitle(getString(R.string.edit_favorite_number))
        }


        findViewById<CustomEditText>(R.id.etPhone).setMListener(object :
            CustomEditText.NumberSelectionListener {
            override fun onNumberViewClick(view: View) {

            }

            override fun onNumberSelected(inputEvent: InputEvent?) {

            }

            override fun onContactPickClick(view: View) {
                // Only activities that can resolve this intent are started. Without a contacts app
                // the user sees an error, and the SELECT_CONTACT result never arrives.
                val pickContactIntent = Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI)
                if (pickContactIntent.resolveActivity(packageManager) != null)
                    startActivityForResult(pickContactIntent, SELECT_CONTACT)
                else
                    showErrorCode(R.string.error_no_contacts_app)

            }

        })

        findViewById<CustomEditText>(R.id.etPhone).setMTextChangeListener(object : CustomEditText.TextChangeListener {
            override fun onPhoneTextChanged(s: String?) {
            }

            override fun onRemovePhoneNumber() {
                Logger.log("AddNumberActivity onRemovePhoneNumber")
                pendingPhone = null
            }


        })
    }

    override fun onBackPressed() {
        super.onBackPressed()
        hideLoadingDialog()
        setResult(RESULT_CANCELED, null)
        finish()
    }

    override fun androidInjector(): DispatchingAndroidInjector<Fragment> =
        fragmentDispatchingAndroidInjector

    /**
     * Called by the presenter once the save succeeds. The "page" extra is added only when a
     * position was passed in. The caller reads it with a default of -1 and uses it to find which
     * row to update.
     */
    override fun showShowCaseItems(userPhoneNumber: InputEvent) {
        hideLoadingDialog()
        val intent = Intent()
        if (position == -1)
            intent.putExtra("param_object", userPhoneNumber)
        else {
            intent.putExtra("param_object", userPhoneNumber)
            intent.putExtra("page", position)
        }
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A picked contact fills both fields only when parseContactPhone returns a model whose
        // number passes isPhoneNumber. Any other OK result shows a toast instead.
        if (requestCode == SELECT_CONTACT && resultCode == RESULT_OK && data != null) {
            val model = parseContactPhone(data)
            if (model != null && AppUtils.isPhoneNumber(model.phoneNumber)) {
                findViewById<CustomEditText>(R.id.etPhone).setPhoneText(model)
                findViewById<CustomEditText>(R.id.etName).setText(model.name)
            } else {
                showToast(getString(R.string.incorrect_selected_number))
            }
        }
    }

    /**
     * type is the string that the request carries and that fromType maps back. titleStringRes and
     * hint choose the toolbar title and the field hint for that kind of number.
     */
    @Keep
    enum class NumberType(val type: String, @StringRes val titleStringRes: Int,var number:String="",@StringRes val hint:Int) {

        WIMAX(
            type = "wimax",
            titleStringRes = R.string.number_type_wimax,
            hint = R.string.number_hint
        ),
        PHONE(
            type = "phone",
            titleStringRes = R.string.number_type_landline,
            hint = R.string.number_hint
        ),
        MOBILE(
            type = "mobile",
            titleStringRes = R.string.number_type_mobile,
            hint = R.string.mobile_number_hint
        )
        ;

        companion object {
            /**
             * Matching is exact, so "phone" gives PHONE, while "Phone" or "landline" falls through
             * to MOBILE.
             */
            fun fromType(type: String): NumberType = when (type) {
                "wimax" -> WIMAX
                "phone" -> PHONE
                else -> MOBILE
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_add_number)
        mPresenter.onViewAttached(this)
        setupViews()
    }


    override fun onDestroy() {
        // The presenter gets onSubmit before the activity finishes being destroyed.
        mPresenter.onSubmit()
        super.onDestroy()
    }

    companion object {
        private const val ACTION_EDIT = "action_edit"
        private const val ACTION_ADD_RECENTLY = "action_add_recently"
        /**
         * Request code for the contact picker, matched again in onActivityResult.
         */
        private const val SELECT_CONTACT = 105
    }

}
