/*
 * Runs a four-digit OTP check for either a mobile number or an email address, picked by the
 * isForMobileVerification intent extra. onCreate binds the layout and maps the submit button and
 * resend link to view-model states 32 and 33. It then reads the extras to fill in the screen and
 * starts a 46-second countdown before resend is offered. Server replies come back through the
 * EmailOtpCallback and OtpListener methods. A confirmed code ends the screen with RESULT_OK and
 * the mode flag.
 */
package `in`.weldalix.vitunes.view.activity

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.os.CountDownTimer
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import api.ApiCallManager
import databinding.ActivityUserOtpVerificationBinding
import app.callback.ConfirmDialogListener
import app.callback.EmailOtpCallback
import app.callback.OtpListener
import app.common.AppDialogUtils
import app.prefs.AppSettings
import `in`.weldalix.vitunes.R
import `in`.weldalix.vitunes.model.apimodel.response.SendOTPResponse
import `in`.weldalix.vitunes.util.AppUtils
import `in`.weldalix.vitunes.view.viewmodel.ContentActionViewModel

class UserOtpVerificationActivity : AppCompatActivity(), EmailOtpCallback, OtpListener {
    private lateinit var binding: ActivityUserOtpVerificationBinding
    private lateinit var viewModel: ContentActionViewModel
    private var otpHelper: AppSettings? = null
    private var isForMobileVerification: Boolean = false
    private lateinit var emailId: String
    private lateinit var mobNoWithoutCountryCode: String
    private lateinit var mobNo: String
    private lateinit var countryCode: String
    private lateinit var userName: String
    private var countDownTimer: CountDownTimer? = null

    /**
     * The mobNo and countryCode extras must both be present or the !! throws. Missing emailId or
     * userName extras become the text "null" through toString. mobNo is the display form, country
     * code, a space, then the number, e.g. "+91" and "9876543210" give "+91 9876543210".
     */
    private fun readIntentExtras() {
        intent?.let { verificationIntent ->
            mobNo =
                verificationIntent.getStringExtra("countryCode") + " " + verificationIntent.getStringExtra(
                    "mobNo"
                )
            mobNoWithoutCountryCode = verificationIntent.getStringExtra("mobNo")!!
            countryCode = verificationIntent.getStringExtra("countryCode")!!
            emailId = verificationIntent.getStringExtra("emailId").toString()
            isForMobileVerification =
                verificationIntent.getBooleanExtra("isForMobileVerification", false)
            userName = verificationIntent.getStringExtra("userName").toString()
            // This has to come after emailId is assigned, because configureVerificationView copies
            // emailId into emailText.
            configureVerificationView(isForMobileVerification, mobNo)
        }
    }

    private fun observeViewModel() {
        // The submit button is enabled only at exactly four characters. With three it stays at
        // half opacity and cannot be tapped.
        binding.otpInput.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: android.text.Editable?) {
                val isOtpComplete =
                    if (s != null && s.length == 4) true else false
                if (isOtpComplete) {
                    applySubmitState(1.0f, true)
                } else {
                    applySubmitState(0.5F, false)
                }
            }
        })

        // State 32 comes from the submit button and 33 from the resend link, both set in onCreate.
        // State 20 closes the screen.
        viewModel.getContentState().observe(this) {
            it?.let { holder ->
                val state = holder.value
                when (state) {
                    32 -> {
                        if (isForMobileVerification) {
                            // This repeats the length check because the state can change without a
                            // tap, and only a complete four-digit code goes on.
                            if (binding.otpInput.length() == 4) {
                                AppUtils.hideKeyboard(this)
                                // The flag is only read here; no request is sent for mobile numbers
                                otpHelper?.isCwufFlag!!
                            }
                        } else {
                            // call API Email OTP
                            if (binding.otpInput.length() == 4) {
                                AppUtils.hideKeyboard(this)
                                // This activity is passed as the callback, so the server's answer
                                // comes back to the override methods below.
                                ApiCallManager.getInstance(this)!!.callVerifyEmailOtp(
                                    emailId, binding.otpInput.text.toString(), 1, this
                                )
                            }
                        }
                    }

                    20 -> {
                        finish()
                    }

                    // A new code is requested for the current mode. The resend link is swapped for
                    // the timer, and the countdown starts again.
                    33 -> {
                        if (isForMobileVerification) {
                            ApiCallManager.getInstance(this)!!
                                .callSendOtp(mobNoWithoutCountryCode, 3, this)
                        } else {
                            ApiCallManager.getInstance(this)!!.callEmailOtp(
                                emailId, userName, 3, this
                            )
                        }
                        binding.timerText.visibility = View.VISIBLE
                        binding.resendLayout.visibility = View.GONE
                        startCountDown()
                    }
                }
            }
        }
    }

    private fun initOtpHelper() {
        otpHelper = AppSettings(this)
    }

    /**
     * Only the animation, title and subtitle depend on the mode. Both modes show emailId, and
     * tapping the right-hand drawable of emailText acts as a back press.
     */
    private fun configureVerificationView(
        isForMobileVerification: Boolean,
        fullMobileNumber: String
    ) {
        if (isForMobileVerification) {
            binding.animationView.setAnimation("send_sms_animation.json")
            binding.titleText.text = resources.getString(R.string.otp_sent_sms_mobile_number)
            binding.subtitleText.text =
                resources.getString(R.string.otp_sent_sms) + " " + fullMobileNumber
        } else {
            binding.animationView.setAnimation("send_emailotp_animation.json")
            binding.titleText.text = resources.getString(R.string.otp_sent_email_mobile_number)
            binding.subtitleText.text = resources.getString(R.string.enter_received_otp)
        }
        binding.emailText.text = emailId
        binding.animationView.playAnimation()
        binding.emailText.setDrawableClickListener {
            onBackPressed()
        }
    }


    /**
     * Callers pass 1.0 with true or 0.5 with false, so opacity shows whether the button works.
     * Both isEnabled and isClickable are set, so a disabled button ignores taps.
     */
    private fun applySubmitState(alpha: Float, clickable: Boolean) {
        binding.submitButton.alpha = alpha
        binding.submitButton.isEnabled = clickable
        binding.submitButton.isClickable = clickable
    }

    private fun startCountDown() {
        // This runs 46 seconds with a tick every second. Integer division drops the remainder and
        // adds no zero padding, so 5400 ms left shows "00:5s".
        countDownTimer = object : CountDownTimer(46000, 1000) {
            @SuppressLint("SetTextI18n")
            override fun onTick(millisUntilFinished: Long) {
                binding.timerText.text = "00:" + millisUntilFinished / 1000 + "s"
            }

            @SuppressLint("SetTextI18n")
            override fun onFinish() {
                // When the time is up, the timer text is replaced by the resend link.
                binding.timerText.visibility = View.GONE
                binding.resendLayout.visibility = View.VISIBLE
            }
        }.start()
    }

    override fun onOtpFailure(message: String?) {
        AppUtils.showToast(this, message)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before observeViewModel adds the text watcher and before
        // readIntentExtras writes the views, so this runs first.
        binding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_user_otp_verification
        )

        binding.lifecycleOwner = this
        // The provider is scoped to this activity, so the same ContentActionViewModel lasts across
        // configuration changes.
        viewModel = ViewModelProvider(this)[ContentActionViewModel::class.java]
        binding.viewModel = viewModel
        binding.submitButton.setOnClickListener { viewModel.setState32() }
        binding.resendLayout.setOnClickListener { viewModel.setState33() }
        observeViewModel()
        initOtpHelper()
        readIntentExtras()
        startCountDown()
    }

    override fun onFailure(message: String?) {
        AppUtils.showToast(this, message)
    }

    override fun onSuccess(response: SendOTPResponse?) {
        // Any exception is swallowed here, including the one from a null response, so no toast is
        // shown in that case.
        try {
            AppUtils.showToast(this, response!!.message)
        } catch (ex: Exception) {
        }
    }

    override fun onOtpSent(message: SendOTPResponse?) {
        // Mobile mode reports success with a toast and returns the result right away. Email mode
        // waits for the dialog.
        if (isForMobileVerification){
            AppUtils.showToast(this, resources.getString(R.string.number_verified))
            val intent = Intent().apply {
                putExtra("isForMobileVerification", isForMobileVerification)
            }
            setResult(RESULT_OK, intent)
            finish()
        }else {

            AppDialogUtils.showSimpleDialog(
                this,
                resources.getString(R.string.email_verified_description),
                getString(R.string.verification_successful),
                resources.getString(R.string.okay),
                object : ConfirmDialogListener {
                    // Both dialog buttons return the same RESULT_OK intent, so dismissing the
                    // dialog counts as accepting it.
                    override fun onPositiveClick() {
                        val intent = Intent().apply {
                            putExtra("isForMobileVerification", isForMobileVerification)
                        }
                        setResult(RESULT_OK, intent)
                        finish()
                    }

                    override fun onNegativeClick() {
                        val intent = Intent().apply {
                            putExtra("isForMobileVerification", isForMobileVerification)
                        }
                        setResult(RESULT_OK, intent)
                        finish()
                    }
                }
            )
        }
    }
}

/** Calls [onClick] when a tap ends on the TextView's right compound drawable. */
@SuppressLint("ClickableViewAccessibility")
private fun TextView.setDrawableClickListener(onClick: () -> Unit) {
    // compoundDrawables is ordered left, top, right, bottom, so index 2 is the right drawable. A
    // touch counts when it lifts inside that drawable's strip: with width 300, paddingRight 16 and
    // a 24-pixel drawable, x must be at least 260. Returning false lets all other touches reach
    // the normal TextView handling.
    setOnTouchListener { _, event ->
        val drawable = compoundDrawables[2]
        if (event.action == MotionEvent.ACTION_UP && drawable != null &&
            event.x >= width - paddingRight - drawable.bounds.width()
        ) {
            onClick()
            true
        } else false
    }
}
