package ir.mimelin.android.ui.main.sections.profile

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.base.view.BaseFragment
import channel.MainViewModel
import com.google.android.material.button.MaterialButton
import events.ChannelEvents.Logout
import events.ChannelEvents.OpenUrl
import events.ChannelEvents.Refresh
import events.ChannelEvents.ShowMarkup
import ir.mimelin.android.R
import ir.mimelin.android.ui.main.sections.profile.appSetting.AppSettingActivity
import ir.mimelin.android.ui.profile.sections.identityVerification.self.view.IdentityVerificationActivity
import ir.mimelin.android.ui.profile.tabs.others.edituser.view.EditUserInfoActivity
import ir.mimelin.android.ui.profile.tabs.others.identifier_code.view.IdentifierCodeActivity
import ir.mimelin.android.ui.useful.MarkupBottomSheet
import kotlinx.coroutines.flow.collectLatest
import profile.CancelConfirmBottomSheet
import profile.ProfileView
import profile.ProfileViewState
import profile.createProfileView
import app.viewmodel.ViewModelFactory

class ProfileFragment : BaseFragment() {

    lateinit var ui: ProfileView

    lateinit var viewModelFactory: ViewModelFactory

    lateinit var mViewModel: ProfileViewState

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Taps are routed by the view type and the row's title string resource, so a row's title
        // resource also serves as its action key.
        ui = createProfileView(requireContext()) { view, rowModel ->
            if (view is MaterialButton && rowModel.title == R.string.update) {
                openUpdateUrl()
            }

            if (view is ConstraintLayout) {
                when (rowModel.title) {
                    R.string.codeIdentity -> {
                        startActivity(Intent(activity, IdentifierCodeActivity::class.java))
                    }
                    R.string.exit -> {
                        // Confirming sends Logout to the shared view model; cancelling only
                        // dismisses the sheet.
                        val sheet = CancelConfirmBottomSheet()
                        sheet
                            .setListeners(
                                { lifecycleScope.launchWhenCreated { mViewModel.requests.send(Logout) } },
                                { sheet.dismiss() })
                            .show(childFragmentManager, "logout bottomsheet")
                    }

                    R.string.user_role_guide -> {
                        // The "userRolesGuide" key must match the key the pairs collector below
                        // checks, or the guide sheet never opens.
                        lifecycleScope.launchWhenCreated {
                            getWalletInfo()
                            mViewModel.requests.send(ShowMarkup("userRolesGuide"))
                        }
                    }

                    R.string.accountAuthentication -> {
                        startActivity(Intent(activity, IdentityVerificationActivity::class.java))
                    }
                    R.string.profile -> {
                        startActivity(Intent(activity, EditUserInfoActivity::class.java))
                    }
                    R.string.settings -> {
                        startActivity(Intent(activity, AppSettingActivity::class.java))
                    }
                    R.string.rulesTitle -> {
                        lifecycleScope.launchWhenCreated {
                            mViewModel.requests.send(
                                OpenUrl("https://company.example/terms")
                            )
                        }
                    }
                    R.string.questions -> {
                        lifecycleScope.launchWhenCreated { mViewModel.requests.send(OpenUrl("https://company.example/faq")) }
                    }
                    R.string.aboutUs -> {
                        lifecycleScope.launchWhenCreated { mViewModel.requests.send(OpenUrl("https://company.example/about")) }
                    }
                    R.string.aboutUsApp -> {
                        lifecycleScope.launchWhenCreated { mViewModel.requests.send(OpenUrl("https://company.example/contact")) }
                    }
                    R.string.aboutUsSupport -> {
                        lifecycleScope.launchWhenCreated { mViewModel.requests.send(OpenUrl("https://company.example/support")) }
                    }
                    R.string.update -> openUpdateUrl()
                    R.string.action_transactions -> findNavController().navigate(R.id.transactions)
                }
            }
        }

        // The view is built in code and has no layout params from a parent, so it is set to fill
        // the container.
        ui.view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        return ui.view
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Does nothing when the theme has no update URL.
     */
    fun openUpdateUrl() {
        lifecycleScope.launchWhenCreated {
            mViewModel.theme.updateUrl?.let {
                mViewModel.requests.send(OpenUrl(it))
            }
        }
    }

    override fun initViews(view: View) {

        // The view model is scoped to the activity, so its state is shared with other fragments.
        // The cast throws at runtime unless the MainViewModel instance is a ProfileViewState.
        mViewModel = ViewModelProvider(requireActivity(), viewModelFactory)[MainViewModel::class.java] as ProfileViewState

        ui.setRefreshing(mViewModel.isExpanded)
        ui.setOnToggleListener { visibility -> mViewModel.setVisible(visibility) }

        // Restore the saved scroll offset and keep it updated while scrolling
        ui.view.findViewById<RecyclerView>(R.id.profileRecycler).run {
            // Posting waits for the first layout so scrollBy takes effect. The listener is added
            // only after the restore, so the restore scroll is not added to the stored offset
            // again (300 would become 600).
            post {
                scrollBy(0, mViewModel.alpha.toInt())
                addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        // dy is positive when scrolling down and negative when scrolling up, so
                        // this keeps the net offset from the top.
                        mViewModel.alpha = mViewModel.alpha + dy;
                    }
                })
            }
        }

        lifecycleScope.launchWhenCreated { mViewModel.requests.send(Refresh()) }

        // Sections are applied only while the fragment is started. Null events or sections are
        // skipped.
        lifecycleScope.launchWhenStarted {
            mViewModel.selections
                .collectLatest { event ->
                    event?.section?.let {
                        ui.showSection(it)
                    }
                }
        }

        lifecycleScope.launchWhenCreated {
            mViewModel.pairs
                .collectLatest {
                    showLoading()
                    // Only a non-empty result for the "userRolesGuide" key opens the sheet. Other
                    // keys are ignored, and both buttons call retry.
                    if (it.second.isNotEmpty() && it.first == "userRolesGuide") {
                        showLoading()
                        MarkupBottomSheet(requireContext())
                            .setTitle(getString(R.string.user_role_guide))
                            .setPositiveButton(getString(R.string.ok))
                            .setOnOkClick { mViewModel.retry() }
                            .setOnCancelClick { mViewModel.retry() }
                            .setItems(it.second)
                            .show()
                    }
                }
        }

        lifecycleScope.launchWhenCreated {
            // A null click handler leaves the current listener in place.
            mViewModel.getClickEvents().collectLatest {
                if (it != null)
                    ui.setOnRowClickListener(it)

            }
        }
        lifecycleScope.launchWhenCreated {
            // Rows appear in this order. The update row shows its update marker only when an
            // update URL exists.
            val list = arrayOf(
                ProfileRowModel(icon = R.drawable.ic_update, title = R.string.update, subTitle = "4.0.0", hasButton = mViewModel.theme.updateUrl != null),
                ProfileRowModel(icon = R.drawable.ic_user, title = R.string.profile),
                ProfileRowModel(icon = R.drawable.ic_history_24, title = R.string.action_transactions),
                ProfileRowModel(icon = R.drawable.ic_shield_person, title = R.string.accountAuthentication, showBadge = mViewModel.isSelected),
                ProfileRowModel(icon = R.drawable.ic_fingerprint, title = R.string.codeIdentity),
                ProfileRowModel(icon = R.drawable.ic_settings, title = R.string.settings),
                ProfileRowModel(icon = R.drawable.ic_question_circle, title = R.string.aboutUs),
                ProfileRowModel(icon = R.drawable.ic_question_circle, title = R.string.rulesTitle),
                ProfileRowModel(icon = R.drawable.ic_headset, title = R.string.questions),
                ProfileRowModel(icon = R.drawable.ic_contact, title = R.string.aboutUsApp),
                ProfileRowModel(
                    icon = R.drawable.ic_exit,
                    title = R.string.exit,
                    titleAndIconColor = R.color.RedColorDeep10
                )
            ).toList()

            ui.setRows(list)
        }

    }
}
