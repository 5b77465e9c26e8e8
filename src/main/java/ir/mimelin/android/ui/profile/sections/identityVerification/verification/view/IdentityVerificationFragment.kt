/*
 * Shows the user's identity details taken from navigation arguments, asks the user to accept the
 * terms and submits the details through the injected presenter. initViews attaches the presenter,
 * wires the buttons, checkbox and terms link, and fills the text fields and picture from the
 * argument's info. Submitting builds an IdentityVerificationRequest from that same info. The
 * presenter answers through showVerification, which opens the info screen with the response. The
 * presenter is detached in onDestroyView.
 */
package ir.mimelin.android.ui.profile.sections.identityVerification.verification.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.bumptech.glide.Glide
import ir.mimelin.android.R
import ir.mimelin.android.data.model.api.user.IdentityVerificationRequest
import ir.mimelin.android.data.model.api.user.IdentityVerificationResponse
import app.base.view.BaseFragment
import app.presenter7.PresenterProvider
import identity.IdentityVerificationFragmentDirections
import app.identity.IdentityVerificationView
import identity.IdentityVerificationViewModel
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_identity_verification.*

class IdentityVerificationFragment : BaseFragment(), IdentityVerificationView {

  @Inject
  lateinit var mPresenter: PresenterProvider<IdentityVerificationView>
  // Every read below goes through getState().data?.info, so when data or info is missing the
  // fields stay unset and submit sends empty strings.
  val viewModel: IdentityVerificationViewModel by navArgs()

  companion object {}

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    return inflater.inflate(R.layout.fragment_identity_verification, container, false)
  }

  override fun onDestroyView() {
    mPresenter.detachView()
    super.onDestroyView()
  }

  override fun initViews(view: View) {
    mPresenter.attachView(this)

    btnSubmit.setOnClickListener { onSubmitClicked(it) }
    btnEdit.setOnClickListener { onEditClicked(it) }
    // Submit is enabled only while the terms box is checked, and this listener reacts only to
    // changes of that box.
    cbTerms.setOnCheckedChangeListener { buttonView, isChecked ->  onTermsCheckedChanged(buttonView, isChecked) }
    tvTerms.setOnSpanClickListener {
      // Tapping the span in the terms text opens an alert for the terms address.
      showAlert("https://provider.example/terms", true)
    }

    viewModel.getState().data?.info?.let {
      txtName.text = it.firstName + " " + it.lastName
      txtNationalId.text = it.nationalCode
      txtSheba.text = it.bank?.sheba
      txtPhone.text = it.phone
      context?.getString(R.string.verification_terms)?.let { terms ->
        tvTerms.setMainText(terms)
      }

      it.picture?.let { url ->
        Glide.with(requireContext())
          .load(url)
          .placeholder(R.drawable.ic_account)
          .into(imgPicture)
      }
      // A non-empty avatar replaces the picture
      if (it.avatar.isEmpty()) return@let
      Glide.with(requireContext())
        .load(it.avatar)
        .placeholder(R.drawable.ic_account)
        .into(imgPicture)
    }
  }

  override fun showVerification(result: IdentityVerificationResponse?) {
    // A null response is ignored and the fragment stays on screen.
    if (result != null) {
      findNavController().let {
        val action = IdentityVerificationFragmentDirections.actionIdentityVerificationFragmentToIdentityInfoFragment(result)
        it.navigate(action)
      }
    }
  }

  private fun onTermsCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
    btnSubmit.isEnabled = isChecked
  }

  private fun onSubmitClicked(view: View) {
    // Missing text fields are sent as empty strings, while image stays null when there is no
    // picture.
    mPresenter.submit(
      IdentityVerificationRequest(
        firstName = viewModel.getState().data?.info?.firstName ?: "",
        lastName = viewModel.getState().data?.info?.lastName ?: "",
        nationalCode = viewModel.getState().data?.info?.nationalCode ?: "",
        shebaNumber = viewModel.getState().data?.info?.bank?.sheba ?: "",
        phone = viewModel.getState().data?.info?.phone ?: "",
        email = viewModel.getState().data?.info?.email ?: "",
        image = viewModel.getState().data?.info?.picture,
      ),
    )
  }

  private fun onEditClicked(view: View) {
    // Edit only goes back one destination and changes none of the data.
    findNavController().navigateUp()
  }
}
