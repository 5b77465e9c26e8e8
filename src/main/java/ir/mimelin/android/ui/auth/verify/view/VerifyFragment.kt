/*
 * Drives the screen where the user enters a one-time code sent to args.phoneNumber. The injected
 * presenter is attached in onViewCreated and detached in onDestroyView, and it calls back through
 * the SectionView methods to switch the timer, resend and send-SMS widgets. A three-minute
 * CountDownTimer shows the remaining time. Its first expiry offers a resend, and the second swaps
 * in the send-SMS option. The flags secondTime, finished and isDestroyed are shared between the
 * lifecycle callbacks, the timer and the delayed resend handler.
 */
package ir.mimelin.android.ui.auth.verify.view

import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.transition.Slide
import androidx.transition.TransitionManager
import app.base.view.BaseFragment
import com.google.android.material.button.MaterialButton
import ir.mimelin.android.R
import ir.mimelin.android.ui.auth.self.view.AuthActivity
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_verify.*
import messaging.sendSms
import app.login.LoginView
import app.ui.ext.Logger
import app.ui.ext.setGone
import app.ui.base.SectionView
import verify.VerifyArgs

class VerifyFragment : BaseFragment(), SectionView {

    val args: VerifyArgs by navArgs()

    /**
     * Must be injected before onViewCreated, because onViewAttached is called on it there.
     */
    @Inject
    lateinit var presenter: LoginView<SectionView>

    /**
     * Set only in onDestroy and read by each timer tick, so a tick arriving after destruction
     * cancels the timer instead of touching views.
     */
    private var isDestroyed = false

    /**
     * When false, the submit label reads "next" and showResendState does not schedule the return
     * to the timer.
     */
    private var autoResend = true

    /**
     * 3 * 60 * 1000 = 180000 ms, counted down in 1000 ms steps, so about 180 ticks per run.
     */
    val totalTime = 3 * 60 * 1000L
    val tickInterval = 1000L
    /**
     * Holds the last millisUntilFinished from a tick and is reset to totalTime on the first
     * expiry.
     */
    private var timeLeft = 0L
    /**
     * Becomes true on the first expiry, so the next expiry takes the send-SMS branch and sets
     * finished.
     */
    private var secondTime = false
    private var finished = false
    private var timer: CountDownTimer? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_verify, container, false)
    }

    override fun onDestroy() {
        isDestroyed = true
        super.onDestroy()
    }

    override fun onDestroyView() {
        // The timer is cancelled before the presenter is detached, so no tick or finish callback
        // runs against a view the presenter no longer owns.
        timer?.cancel()
        presenter.detachView()
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        presenter.onViewAttached(this)
        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * Listeners are wired before showTimerState and loadData, so the buttons already have handlers
     * when the presenter starts calling back.
     */
    override fun initViews(view: View) {
        if (!autoResend) {
            btnSubmit.text = getString(R.string.lbl_next)
        }
        setupListeners()
        showTimerState()
        presenter.loadData()
        tvExplains.setMainText(getString(R.string.verify_explain, args.phoneNumber))

        // Tapping the code field hides the phone image.
        etCode.setOnClickListener {
            imgPhone.setGone()
        }

        tvChangePhone.setOnClickListener(::onChangePhoneClick)

        // The back button is built in code as a 32 dp square icon-only button at the end,
        // vertically centred. At a density of 2.0 that gives 64 px on each side.
        flIconBack.addView(
                MaterialButton(
                    flIconBack.context,
                    null,
                    com.google.android.material.R.style.Widget_MaterialComponents_Button_UnelevatedButton
                ).also { button ->
                    button.setCornerRadiusResource(R.dimen.corner_radius_button_edittext_10)
                    button.backgroundTintList = ContextCompat.getColorStateList(
                        button.context,
                        R.color.white
                    )
                    button.setRippleColorResource(R.color.colorDivider)
                    button.insetTop = 0
                    button.insetBottom = 0
                    button.insetTop = 0
                    button.insetBottom = 0
                    button.iconPadding = 0
                    button.iconGravity = MaterialButton.ICON_GRAVITY_TEXT_END
                    button.text = ""
                    button.setIconResource(R.drawable.ic_arrow_back_24dp)
                    button.setIconTintResource(R.color.accent)
                    button.setOnClickListener(::onBackClick)
                },
                FrameLayout.LayoutParams(
                    (flIconBack.context.resources.displayMetrics.density * 32F).toInt(),
                    (32F * flIconBack.context.resources.displayMetrics.density).toInt()
                ).also {
                    it.gravity = -1
                    it.gravity = Gravity.END or Gravity.CENTER_VERTICAL
                }
        )
    }

    fun setupListeners() {
        // Once the code field reports it is complete, submit is enabled and clicked
        // programmatically, which routes through onSubmitClick's length check.
        etCode.setOnCompleteListener {
            getWalletInfo()
            btnSubmit.isEnabled = true
            btnSubmit.requestFocus()
            btnSubmit.performClick()
        }
        btnSubmit.setOnClickListener(::onSubmitClick)
        btnResendSMS.setOnClickListener(::onResendClick)
        btnSendSMS.setOnClickListener(::onSendSmsClick)
    }

    override fun showLoading() {
        (baseActivity as AuthActivity).showLoading()
    }

    private fun onSendSmsClick(view: View) {
        sendSms("", "")
    }

    /**
     * Also used as the final timeout state: the timer and resend button are hidden, and the
     * "didn't receive" text and send-SMS button are shown.
     */
    override fun showLoading2() {
        TransitionManager.beginDelayedTransition(llTimerContainer, Slide(Gravity.BOTTOM))
        btnResendSMS.visibility = View.GONE
        btnTimer.visibility = View.GONE

        tvDontReceiveSMS.visibility = View.VISIBLE
        btnSendSMS.visibility = View.VISIBLE
    }

    private fun onChangePhoneClick(view: View) {
        // Pops back to authFragment, keeping it on the stack (inclusive is false) and saving the
        // popped entries' state.
        findNavController().popBackStack(R.id.authFragment, false, true)
    }

    private fun onBackClick(view: View) {
        findNavController().navigateUp()
    }

    private fun onSubmitClick(view: View) {
        // Only a code of exactly 5 characters is sent. For example, "1234" shows the hint error,
        // while "12345" goes to verifyOtp with the phone number.
        if (etCode.text.length != 5) {
            showErrorCode(R.string.lbl_code_sent_hint)
        } else {
            presenter.verifyOtp(phoneNumber = args.phoneNumber, verifyCode = etCode.text)
        }
    }

    private fun onResendClick(view: View) {
        // Submit is re-enabled before a new code is requested for the same number.
        btnSubmit.isEnabled = true
        presenter.requestOtp(phoneNumber = args.phoneNumber)
    }

    /**
     * Shows the "sent again" notice. With autoResend, onResendDelayEnd runs 3000 ms later and puts
     * the screen back into the timer state with a fresh countdown.
     */
    override fun showResendState() {
        TransitionManager.beginDelayedTransition(llTimerContainer, Slide(Gravity.BOTTOM))
        tvSMSSentAgain.visibility = View.VISIBLE
        btnResendSMS.visibility = View.GONE
        if (autoResend) {
            Handler().postDelayed({ onResendDelayEnd() }, 3000)
        }
    }

    /**
     * Resets the block so that only the timer is visible. The timer start is posted to the current
     * looper instead of being run inline.
     */
    override fun showTimerState() {
        TransitionManager.beginDelayedTransition(llTimerContainer, Slide(Gravity.BOTTOM))
        btnTimer.visibility = View.VISIBLE
        tvSMSSentAgain.visibility = View.GONE
        btnResendSMS.visibility = View.GONE
        tvDontReceiveSMS.visibility = View.GONE
        btnSendSMS.visibility = View.GONE

        Handler().post(::startTimer)
    }

    private fun startTimer() {
        timer = object : CountDownTimer(
            totalTime,
            tickInterval
        ) {
            override fun onTick(millisUntilFinished: Long) {
                if (isDestroyed) {
                    cancel()
                    return
                }
                // The synthetic btnTimer lookup gives null once the view is gone, so the tick is
                // skipped then.
                if (btnTimer == null) return
                // For example, 125400 ms gives 125 s, which becomes minutes 2 and seconds 5,
                // formatted as "02" and "05".
                var seconds = (millisUntilFinished / 1000).toInt()
                val minutes = seconds / 60
                seconds %= 60
                btnTimer.text =
                    getString(
                        R.string.lbl_update_remain_time,
                        if (minutes < 10) "0$minutes" else minutes.toString(),
                        if (seconds < 10) "0$seconds" else seconds.toString()
                    )
                timeLeft = millisUntilFinished
            }

            override fun onFinish() {
                // There is no view after onDestroyView, so the expiry leaves the UI untouched.
                if (view == null) return
                Logger.log("BaseFragment, onFinish. isSecondTime=$secondTime, isFinish=$finished")
                // The first expiry offers a resend, the second one offers sending an SMS instead
                if (secondTime) {
                    finished = true
                    showLoading2()
                } else {
                    // First expiry: the state is marked for the second run, and only the resend
                    // button is shown.
                    secondTime = true
                    timeLeft = totalTime
                    TransitionManager.beginDelayedTransition(llTimerContainer, Slide(Gravity.BOTTOM))
                    btnResendSMS.visibility = View.VISIBLE
                    btnTimer.visibility = View.GONE
                    tvSMSSentAgain.visibility = View.GONE
                    tvDontReceiveSMS.visibility = View.GONE
                    btnSendSMS.visibility = View.GONE
                }
            }
        }.start()
    }

    private fun onResendDelayEnd() {
        // This runs 3 s after showResendState, so the view may already be destroyed by then.
        if (view == null) return
        TransitionManager.beginDelayedTransition(llTimerContainer, Slide(Gravity.BOTTOM))
        tvSMSSentAgain.visibility = View.GONE
        showTimerState()
    }

    /** Signed in with the code: the host goes on to the app. */
    override fun onRetry() {
        (requireActivity() as AuthActivity).onRefresh()
    }

    companion object
}
