/*
 * Displays the user's identity-verification state and routes them to the start or edit flow.
 * initViews first takes the verification data from the navigation arguments and draws it with
 * refreshViews. It then has the presenter check verification again, and a result delivered through
 * showVerification replaces the data and redraws. The Start and Edit buttons each pass the current
 * data forward, wrapped in a new IdentityVerificationResponse. Guide items arrive through
 * showItems and are cached in markupItems, so later "more info" taps reopen them without asking
 * the presenter again.
 */
package ir.mimelin.android.ui.profile.sections.identityVerification.verificationStatus.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.base.view.BaseFragment
import com.google.android.material.button.MaterialButton
import app.ui.ext.setGone
import app.ui.ext.setVisible
import app.model.identity.IdentityView
import identity.VerificationStatusFragmentArgs
import identity.VerificationStatusFragmentDirections
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.user.IdentityVerificationResponse
import ir.mimelin.android.ui.useful.MarkupBottomSheet
import app.markup.MarkupResponse
import java.util.Locale
import verification.VerificationMvpPresenter

class VerificationStatusFragment : BaseFragment(), IdentityView {
    val args: VerificationStatusFragmentArgs by navArgs()

    lateinit var mPresenter: VerificationMvpPresenter<IdentityView>
    private var verificationData: IdentityVerificationResponse.Data? = null
    /**
     * Stays empty until showItems receives a non-null list. Both "more info" controls use its
     * emptiness to choose between reopening the sheet and loading the guide.
     */
    private var markupItems = arrayListOf<MarkupResponse.MarkupItem>()


    /**
     * A null list changes nothing and opens no sheet. A non-null list replaces the cache and opens
     * a bottom sheet. When called from the cache, it reassigns the same list.
     */
    override fun showItems(items: ArrayList<MarkupResponse.MarkupItem>?) {
        items?.let {
            markupItems = it
            MarkupBottomSheet(requireContext())
                .setTitle(getString(R.string.identity_verification_title))
                .setButtonText(getString(R.string.ok))
                .setItems(it)
                .show()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_verification_status, container, false)
    }

    override fun onDestroyView() {
        // The presenter is notified before the superclass tears down the view.
        mPresenter.onSubmit()
        super.onDestroyView()
    }

    override fun initViews(view: View) {
        // If reading the arguments throws, the exception is swallowed and the data becomes null.
        // refreshViews then falls back to the pre-verification panel.
        verificationData = try {
            args.response.data
        } catch (e: Exception) {
            null
        }

        // Draws the argument data before the presenter is involved. Any later showVerification
        // call redraws over it.
        refreshViews()
        mPresenter.onViewAttached(this)
        getWalletInfo()
        mPresenter.checkIdentityVerification()

        mPresenter.detachView()

        requireView().findViewById<MaterialButton>(R.id.btnContactSupport).setOnClickListener {
            showAlert("https://company.example/support", true)
        }

        // Forwards whatever data is current at tap time, which may already have been replaced by
        // showVerification.
        requireView().findViewById<MaterialButton>(R.id.btnEdit).setOnClickListener {
            findNavController().navigate(
                VerificationStatusFragmentDirections.actionVerificationStatusToEditVerification(
                    IdentityVerificationResponse(true, verificationData)
                )
            )
        }

        requireView().findViewById<MaterialButton>(R.id.btnStart).setOnClickListener {
            // Already verified users continue to the edit screen instead of starting over
            if (verificationData?.status?.isVerified() == true) {
                findNavController().navigate(
                    VerificationStatusFragmentDirections.actionVerificationStatusToEditVerification(
                        IdentityVerificationResponse(true, verificationData)
                    )
                )
            } else {
                findNavController().navigate(
                    VerificationStatusFragmentDirections.actionVerificationStatusToStartVerification(
                        IdentityVerificationResponse(true, verificationData)
                    )
                )
            }
        }

        requireView().findViewById<MaterialButton>(R.id.btnMoreInfo).setOnClickListener {
            // Shares its logic with the tvMoreInfo listener below, so both controls behave the
            // same.
            if (markupItems.isNotEmpty()) {
                showItems(markupItems)
            } else {
                mPresenter.loadAuthenticationGuide()
            }
        }

        requireView().findViewById<TextView>(R.id.tvMoreInfo).setOnClickListener {
            if (markupItems.isNotEmpty()) {
                showItems(markupItems)
            } else {
                mPresenter.loadAuthenticationGuide()
            }
        }
    }

    /**
     * Changes only the icon, texts and header colour. Panel visibility is set by the caller. The
     * colour resource is resolved against the current context.
     */
    fun showStatus(iconRes: Int, title: String, subtitle: String, colorRes: Int) {
        requireView().findViewById<ImageView>(R.id.ivStatus).setImageResource(iconRes)
        requireView().findViewById<TextView>(R.id.tvStatusHeader).text = title
        requireView().findViewById<TextView>(R.id.tvStatusSubTitle).text = subtitle
        requireView().findViewById<TextView>(R.id.tvStatusHeader).setTextColor(
            ContextCompat.getColor(requireContext(), colorRes)
        )
    }

    /**
     * A null response clears the data, so the redraw shows the pre-verification panel.
     */
    override fun showVerification(v: IdentityVerificationResponse?) {
        verificationData = v?.data
        refreshViews()
    }

    /**
     * Requires a created view, because requireView throws otherwise. Both panels are hidden first,
     * so at most one is visible afterwards. btnEdit and btnContactSupport are only ever made
     * visible here, never hidden again.
     */
    fun refreshViews() {
        requireView().findViewById<View>(R.id.layoutVerificationStatus).setGone()
        requireView().findViewById<View>(R.id.layoutPreVerification).setGone()

        if (verificationData?.status?.isVerified() == true) {
            requireView().findViewById<View>(R.id.btnEdit).setVisible()
        }

        // The detail status is lowercased with Locale.ROOT before lookup, so device locale rules
        // do not alter it: "VERIFYING" always becomes "verifying". Missing details or a missing
        // status give "" instead of a null.
        when (
            IdentityVerificationResponse.VerificationState.fromValue(
                verificationData?.details?.status?.lowercase(Locale.ROOT) ?: ""
            )
        ) {
            // An unrecognised value that fromValue maps to null is treated the same as Unverified.
            null, IdentityVerificationResponse.VerificationState.Unverified -> {
                requireView().findViewById<View>(R.id.layoutPreVerification).setVisible()
            }

            IdentityVerificationResponse.VerificationState.Verifying -> {
                requireView().findViewById<View>(R.id.layoutVerificationStatus).setVisible()
                showStatus(
                    R.drawable.ic_info,
                    getString(R.string.label_verifying),
                    verificationData?.details?.message ?: "",
                    R.color.infoColor
                )
            }

            IdentityVerificationResponse.VerificationState.Verified -> {
                requireView().findViewById<View>(R.id.layoutVerificationStatus).setVisible()
                showStatus(
                    R.drawable.ic_info_success,
                    getString(R.string.label_verified),
                    verificationData?.details?.message ?: "",
                    R.color.successColor
                )
            }

            IdentityVerificationResponse.VerificationState.Rejected -> {
                requireView().findViewById<View>(R.id.layoutVerificationStatus).setVisible()
                showStatus(
                    R.drawable.ic_info_error,
                    getString(R.string.label_rejected),
                    verificationData?.details?.message ?: "",
                    R.color.errorColor
                )
                // Only the Rejected state reveals the support button.
                requireView().findViewById<View>(R.id.btnContactSupport).setVisible()
            }

            // Reuses the rejected label and error colour but uses its own icon. Unlike Rejected,
            // it does not show the support button.
            IdentityVerificationResponse.VerificationState.MissingDocuments -> {
                requireView().findViewById<View>(R.id.layoutVerificationStatus).setVisible()
                showStatus(
                    R.drawable.ic_missing_documents,
                    getString(R.string.label_rejected),
                    verificationData?.details?.message ?: "",
                    R.color.errorColor
                )
            }
            else -> {}
        }
    }

    companion object
}
