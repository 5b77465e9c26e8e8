/*
 * Drives the screen where the user types an SMS code for identity verification, with a countdown
 * that gates the resend option. A presenter is attached in onViewCreated and detached in
 * onDestroyView; it loads data and calls back through the MessageView methods. initViews fills the
 * explanation text, wires the buttons, starts the timer and only then calls load. The first time a
 * countdown ends the resend button appears, and a later end hides the resend controls. showContent
 * shows a sent-again note and later restarts the countdown, while showMessage navigates onward
 * with a response built from the message.
 */
package ir.mimelin.android.ui.profile.sections.identityVerification.verifyIdentityInfo.view

import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.transition.Slide
import androidx.transition.TransitionManager

import ir.mimelin.android.R

import app.base.view.BaseFragment
import app.ui.ext.Logger
import presenters.MessageContract
import views.IdentityVerificationViewModel
import views.MessageView
import views.VerifyIdentityInfoFragmentDirections

import ir.mimelin.android.data.model.api.user.IdentityVerificationResponse

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_verify_identity_info.*

class VerifyIdentityInfoFragment : BaseFragment(), MessageView {

    // Read from this destination's navigation arguments; initViews takes the mobile number from it
    // for the explanation text.
    val viewModel: IdentityVerificationViewModel by navArgs()

    @Inject
    lateinit var mPresenter: MessageContract<MessageView>

    private var autoResend = true
    // 3 * 60 * 1000 = 180000 ms per countdown run, with one tick every tickInterval ms.
    val timerDuration = 3 * 60 * 1000L //3min
    val tickInterval = 1000L
    // Set in onDestroy so that a timer still running cancels itself at its next tick.
    private var destroyed = false
    private var finished = false
    // Tells onFinish whether the countdown has already run out once before.
    private var secondTime = false
    private var lastTick = 0L

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_verify_identity_info, container, false)
    }

    override fun onDestroy() {
        destroyed = true
        super.onDestroy()
    }

    // Pairs with the attachView in onViewCreated so the presenter lets go of the view when the
    // view is torn down.
    override fun onDestroyView() {
        mPresenter.detach()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mPresenter.attachView(this)
        super.onViewCreated(view, savedInstanceState)
    }

    override fun initViews(view: View) {
        // Uses the mobile number when the identity result carries one, otherwise the generic
        // explanation.
        viewModel.identityResult().data?.info?.mobile?.let {
            tvExplains.setMainText(getString(R.string.verify_explain, it))
        } ?: tvExplains.setMainText(getString(R.string.verify_simple_explain))

        if (!autoResend) {
            btnSubmit.text = getString(R.string.action_submit)
        }

        setupButtons()
        showTimer()
        mPresenter.load()
    }

    fun setupButtons() {
        btnSubmit.setOnClickListener {
            onSubmitClicked(it)
        }
        btnResendSMS.setOnClickListener {
            onResendClicked(it)
        }
    }

    override fun hideResendControls() {
        // Slide animates the visibility changes that follow inside llTimerContainer.
        TransitionManager.beginDelayedTransition(llTimerContainer, Slide(Gravity.BOTTOM))
        btnResendSMS.visibility = View.GONE
        tvTimer.visibility = View.GONE
    }

    // Runs 3000 ms after showContent and swaps the sent-again note for a fresh countdown.
    private fun onResendDelayElapsed() {
        // The view may already be gone when the delayed callback runs
        if (view == null) return
        TransitionManager.beginDelayedTransition(llTimerContainer, Slide(Gravity.BOTTOM))
        tvSMSSentAgain.visibility = View.GONE
        showTimer()
    }

    override fun showTimer() {
        TransitionManager.beginDelayedTransition(llTimerContainer, Slide(Gravity.BOTTOM))
        tvTimer.visibility = View.VISIBLE
        tvSMSSentAgain.visibility = View.GONE
        btnResendSMS.visibility = View.GONE
        // Posting defers the timer start until the current main-thread message has finished, after
        // these visibility changes.
        Handler().post {
            startResendTimer()
        }
    }

    private fun startResendTimer() {
        object : CountDownTimer(timerDuration, tickInterval) {
            override fun onFinish() {
                // The view can be gone by the time the countdown ends, and the synthetic views
                // would then be null.
                if (view == null) return
                Logger.log("BaseFragment, onFinish. isSecondTime=" + secondTime + ", isFinish=" + finished)
                // On the first finish the resend button replaces the timer; on any later finish
                // the resend controls are hidden.
                if (secondTime) {
                    finished = true
                    hideResendControls()
                } else {
                    secondTime = true
                    lastTick = timerDuration
                    TransitionManager.beginDelayedTransition(llTimerContainer, Slide(Gravity.BOTTOM))
                    btnResendSMS.visibility = View.VISIBLE
                    tvTimer.visibility = View.GONE
                    tvSMSSentAgain.visibility = View.GONE
                }
            }

            override fun onTick(millisUntilFinished: Long) {
                if (destroyed) {
                    cancel()
                } else {
                    if (tvTimer == null) return
                    // For example, 125000 ms gives totalSeconds 125, minutes 2 and seconds 5,
                    // which are padded to "02" and "05".
                    val totalSeconds = (millisUntilFinished / 1000).toInt()
                    val seconds = totalSeconds % 60
                    val minutes = totalSeconds / 60
                    tvTimer.text = getString(
                        R.string.verify_timer_format,
                        if (minutes < 10) "0" + minutes else minutes.toString(),
                        if (seconds < 10) "0" + seconds else seconds.toString()
                    )
                    lastTick = millisUntilFinished
                }
            }
        }.start()
    }

    override fun showContent() {
        TransitionManager.beginDelayedTransition(llTimerContainer, Slide(Gravity.BOTTOM))
        tvSMSSentAgain.visibility = View.VISIBLE
        btnResendSMS.visibility = View.GONE
        // With autoResend set, the countdown returns three seconds later through
        // onResendDelayElapsed.
        if (autoResend) Handler().postDelayed({ onResendDelayElapsed() }, 3 * 1000L)
    }

    override fun showMessage(message: String?) {
        // A null message is passed on as an empty string.
        findNavController().navigate(VerifyIdentityInfoFragmentDirections.actionVerifyIdentityInfo(
            IdentityVerificationResponse(true, null, message
                ?: "")
        ))
    }

    private fun onSubmitClicked(v: View) {
        if (!autoResend) return
        // A code that is not exactly 5 characters long gets an error and never reaches the
        // presenter.
        if (etCode.text.length != 5) {
            showErrorCode(R.string.code_length_5)
            return
        }
        mPresenter.submitCode(etCode.text)
    }

    private fun onResendClicked(v: View) {
        mPresenter.resendCode()
    }
}
