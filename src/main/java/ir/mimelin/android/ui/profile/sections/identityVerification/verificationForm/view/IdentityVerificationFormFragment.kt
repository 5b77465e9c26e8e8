/*
 * The form fills its fields from the verification in the navigation arguments, asks the presenter
 * for the guide, and lets the user pick a picture. On continue it checks the fields, builds a new
 * Info and navigates on with a copy of that verification. The presenter is attached in initViews
 * and detached in onDestroyView. Every field read goes through field, so it is valid only while
 * the view exists.
 */
package ir.mimelin.android.ui.profile.sections.identityVerification.verificationForm.view

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.base.view.BaseFragment
import app.markup.MarkupResponse
import app.ui.ext.AppUtils
import app.ui.ext.toEnglishDigits
import com.bumptech.glide.Glide
import com.google.android.material.button.MaterialButton
import identityverification.navigation.IdentityVerificationFormFragmentArgs
import identityverification.navigation.IdentityVerificationFormFragmentDirections
import identityverification.navigation.RewardsView
import identityverification.presenter.Provider
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.user.IdentityVerificationResponse
import ir.mimelin.android.ui.useful.MarkupBottomSheet
import ir.mimelin.android.widget.CustomEditText

/**
 * The identity verification form (start or edit): the name, national code, IBAN, phone, email and a
 * picture from the image picker. It hands them to the review step as the verification's info, in
 * the verification it was opened with (its status and details stay as they were).
 */
class IdentityVerificationFormFragment : BaseFragment(), RewardsView {

    /**
     * Must be set before initViews runs. It is attached to this view there and detached when the
     * view is destroyed.
     */
    lateinit var presenterProvider: Provider<RewardsView>

    private val args: IdentityVerificationFormFragmentArgs by navArgs()

    /** The picture's file URI, or the one the server holds for an edit. */
    private var picture: String? = null

    /**
     * Filled only by showItems after loadGuide answers. The sheet copies the list when it opens,
     * so a tap before the guide arrives shows an empty sheet.
     */
    private val guide = arrayListOf<MarkupResponse.MarkupItem>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_identity_verification_form, container, false)

    /**
     * The presenter is detached before the view goes, so no later answer reaches a view that no
     * longer exists.
     */
    override fun onDestroyView() {
        presenterProvider.onDetach()
        super.onDestroyView()
    }

    /**
     * requireView throws when there is no view, so call this only between initViews and
     * onDestroyView.
     */
    private fun field(id: Int): CustomEditText = requireView().findViewById(id)

    override fun initViews(view: View) {
        presenterProvider.onViewAttached(this)
        // When the verification carries no data, every field starts empty except the phone.
        val info = args.identityVerificationResponse.data?.info
        picture = info?.picture
        field(R.id.etFirstName).setText(info?.firstName.orEmpty())
        field(R.id.etLastName).setText(info?.lastName.orEmpty())
        field(R.id.etNationalCode).setText(info?.nationalCode.orEmpty())
        field(R.id.etSheba).setText(info?.bank?.sheba.orEmpty())
        // The phone the verification holds comes first, then the wallet's mobile, then an empty
        // string.
        field(R.id.etPhone).setText(info?.phone ?: presenterProvider.getWalletInfo()?.mobile.orEmpty())
        field(R.id.etEmail).setText(info?.email.orEmpty())
        view.findViewById<ImageView>(R.id.imgPicture).setOnClickListener { pickPicture() }
        view.findViewById<View>(R.id.tvGuide).setOnClickListener {
            MarkupBottomSheet(requireContext()).setTitle(getString(R.string.identity_verification_title))
                .setItems(guide).show()
        }
        view.findViewById<MaterialButton>(R.id.btnContinue).setOnClickListener { onContinueClicked() }
        // The answer arrives through showItems.
        presenterProvider.loadGuide()
    }

    private fun pickPicture() {
        AppUtils.showImagePickerDialog(requireActivity()) { resultCode, data ->
            if (resultCode == Activity.RESULT_OK) data.data?.let {
                picture = it.toString()
                // Glide.with(this) ties the load to this fragment's lifecycle.
                Glide.with(this).load(it).into(requireView().findViewById(R.id.imgPicture))
            }
        }
    }

    /** Every field but the email is needed; the national code has 10 digits and the IBAN must check. */
    private fun onContinueClicked() {
        val required = listOf(R.id.etFirstName, R.id.etLastName, R.id.etNationalCode, R.id.etSheba, R.id.etPhone)
        // Only the first blank field in this order is marked. For example, with both the last name
        // and the phone blank, only the last name shows the error.
        val empty = required.firstOrNull { field(it).text.isBlank() }
        if (empty != null) return field(empty).setError(R.string.this_feild_required)
        // Persian digits are converted first so that the ten-digit check accepts them.
        val nationalCode = field(R.id.etNationalCode).text.toEnglishDigits()
        // The code must be exactly ten digits with nothing else, so "123456789" or "12345-67890"
        // is rejected.
        if (!Regex("\\d{10}").matches(nationalCode)) return field(R.id.etNationalCode).setError(R.string.error_enter_national_id)
        // The text is uppercased before the prefix check, so "ir12..." becomes "IR12..." and
        // "12..." becomes "IR12...".
        val sheba = field(R.id.etSheba).text.toEnglishDigits().uppercase().let { if (it.startsWith("IR")) it else "IR$it" }
        if (!AppUtils.isValidSheba(sheba)) return field(R.id.etSheba).setError(R.string.error_invalid_sheba)
        val verification = args.identityVerificationResponse
        val info = IdentityVerificationResponse.Info(
            firstName = field(R.id.etFirstName).text.trim(),
            lastName = field(R.id.etLastName).text.trim(),
            nationalCode = nationalCode,
            bank = IdentityVerificationResponse.Bank(sheba),
            phone = field(R.id.etPhone).text.toEnglishDigits(),
            email = field(R.id.etEmail).text.trim(),
            picture = picture,
        )
        // A fresh Data is used when the verification has none; copy replaces only info, so the
        // status and details go through unchanged.
        val data = (verification.data ?: IdentityVerificationResponse.Data()).copy(info = info)
        findNavController().navigate(
            IdentityVerificationFormFragmentDirections.actionToIdentityVerification(verification.copy(data = data))
        )
    }

    /**
     * The list is replaced rather than extended, so a second load does not duplicate the guide.
     */
    override fun showItems(items: ArrayList<MarkupResponse.MarkupItem>) {
        guide.clear()
        guide.addAll(items)
    }

    override fun showMessage(msg: String) = showToast(msg)
}
