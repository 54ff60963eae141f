/*
 * Turns a request to call a number into an outgoing call. callNumber checks the dialer role and
 * permissions and, when something is missing, asks the hosting activity to deal with it; otherwise
 * it hands off to placeCall. placeCall logs an analytics event and uses the calls tracked by
 * CallManager to decide whether to dial directly or to go through showSimPicker. showSimPicker
 * dials at once when there is a single account or a remembered choice, and otherwise shows a
 * two-button dialog whose choice goes to dialNumber and may be saved. dialNumber writes the chosen
 * slot to the shared lastSimSlot and starts the call intent.
 */
package app.common

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.telecom.TelecomManager
import android.telephony.SubscriptionInfo
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.LinearLayout

import androidx.annotation.RequiresApi
import androidx.core.content.ContextCompat

import app.callback.PermissionCallback
import app.binding.SimSelectBinding
import app.prefs.AppSettings
import app.prefs.SimChoiceStore

import `in`.weldalix.vitunes.base.BasePermissionActivity
import `in`.weldalix.vitunes.dialer.CallActivity
import `in`.weldalix.vitunes.dialer.CallManager
import `in`.weldalix.vitunes.util.AppUtils
import `in`.weldalix.vitunes.view.activity.MainActivity
import `in`.weldalix.vitunes.view.activity.MainDialerActivity

import java.util.Locale

import kotlin.jvm.internal.Ref

/**
 * The context is used for system services, permission checks and starting activities, and many
 * branches test or cast it to specific activity types, so the kind of context passed in decides
 * which paths run.
 */
class CallUtils(val context: Context, private val prefs: AppSettings) {
    /**
     * Permission callback whose cancel and confirm do nothing, used when the rationale dialog only
     * needs to inform.
     */
    class NoOpCallback : PermissionCallback {
        override fun onCancel() { }
        override fun onConfirm() { }
    }

    private val tag: String = "CallUtils"

    /**
     * Logs the button event, then picks how to dial. On API 23+, a foreground call together with
     * more than one tracked call returns without dialing, any other tracked call dials on slot 0
     * without asking, and no tracked calls leads to the SIM picker. Below API 23 it always dials
     * slot 0. A null number, or a null name on the picker path, throws at the !!, and the
     * exception is only logged.
     */
    private fun placeCall(phoneNumber: String?, name: String?) {
        // Analytics failures are caught on their own so they never stop the call from being
        // placed.
        try {
            AppUtils.callWithDetails(
                context,
                "Page Visit",
                "Call_Button",
                "",
                "",
                "",
                "",
                "SCR_Contacts",
                "",
                "Call Action via button",
                "",
                "",
                "",
                "",
                "",
                prefs.segmentId,
                "241"
            )
        } catch (e: Exception) {
            AppLogger.error(tag, "onBindViewHolder: ", e)
        }

        try {
            if (Build.VERSION.SDK_INT >= 23) {
                if (CallManager.getInstance().foregroundCall != null) {
                    if (CallManager.getInstance().calls != null) {
                        if (CallManager.getInstance().calls.size > 1) {
                            return
                        }
                    }
                }
                // For example, one ongoing call (size 1) means the next call goes out on slot 0
                // without showing the picker.
                if (CallManager.getInstance().calls != null && CallManager.getInstance().calls.size > 0) {
                    dialNumber(phoneNumber!!, 0)
                } else {
                    showSimPicker(phoneNumber!!, name!!);
                }
            } else {
                dialNumber(phoneNumber!!, 0)
            }
        } catch (e: Exception) {
            AppLogger.error(tag, "holder.btn_call", e)
        }
    }

    /**
     * Needs an Activity context and READ_PHONE_STATE; without either it falls back to dialing on
     * slot 0.
     */
    @RequiresApi(23)
    private fun showSimPicker(phoneNumber: String, name: String) {
        var subscription: List<SubscriptionInfo>?
        try {
            if (context !is Activity) {
                dialNumber(phoneNumber, 0)
                return
            }
            val telecomManager =
                (context as Activity).getSystemService(Context.TELECOM_SERVICE) as TelecomManager
            val readPhoneState = Manifest.permission.READ_PHONE_STATE
            val permissionGranted = ContextCompat.checkSelfPermission(
                context,
                readPhoneState
            )

            if (permissionGranted != PackageManager.PERMISSION_GRANTED) {
                dialNumber(phoneNumber, 0)
                return
            }
            // Exactly two call-capable accounts continue on to the picker, and exactly one dials
            // on slot 0.
            val phoneAccountHandleList = telecomManager.callCapablePhoneAccounts
            val subscriptionManager = SubscriptionManager.from(context)
            // The active subscriptions supply the carrier names and numbers for the two buttons;
            // entries 0 and 1 are read further down.
            subscription = subscriptionManager.activeSubscriptionInfoList


            AppLogger.debug(tag, "updateUI: phoneAccountHandleList: $phoneAccountHandleList")
            if (phoneAccountHandleList != null && phoneAccountHandleList.size == 2) {

            } else if (phoneAccountHandleList != null && phoneAccountHandleList.size == 1) {
                dialNumber(phoneNumber, 0)
                return
            } else {
                return
            }
        } catch (e: Exception) {
            AppLogger.error(tag, "showDialogAppUpdate STATE_SELECT_PHONE_ACCOUNT: ", e)
            return
        }

        // Check saved remembered choice for this number; if present, auto-dial.
        try {
            // A negative stored value means no remembered choice, so the code falls through to the
            // dialog. Any exception here, including a null result hitting the !!, is swallowed and
            // the dialog is shown.
            if (SimChoiceStore.getSimChoice(context, phoneNumber)!! >= 0) {
                dialNumber(phoneNumber, SimChoiceStore.getSimChoice(context, phoneNumber)!!);
                return
            }
        } catch (_: Exception) {
        }

        try {
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = wm.defaultDisplay
            val width: Int = display.width
            val height: Int = display.height
            // With orientation fixed at 6, row is the full width in portrait (6/6) and two thirds
            // of it in landscape (6/9). For example, a width of 1080 gives 1080 in portrait and
            // 720 in landscape.
            val orientation = 6
            var row: Int
            if (height > width) {
                row = (width * orientation) / 6
            } else {
                row = (width * orientation) / 9
                val column = (height * 4) / 5
            }

            // Show the two SIM buttons in a dialog.
            val callSim1: Ref.ObjectRef<Dialog> = Ref.ObjectRef<Dialog>()
            callSim1.element = Dialog(context)
            callSim1.element!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
            val binding = SimSelectBinding.inflate((context as Activity).getLayoutInflater());
            val dialogView = binding.getRoot();
            callSim1.element!!.setContentView(dialogView);
            callSim1.element!!.setCanceledOnTouchOutside(true)
            // Indices 0 and 1 are read directly; if either entry is missing, the throw lands in
            // the outer catch and no dialog appears.
            var number1: String? = subscription!!.get(0).number
            var number2: String? = subscription.get(1).number
            // When the first subscription has no number, the device line number is used instead;
            // if that lookup fails, the empty value is kept.
            try {
                if (TextUtils.isEmpty(number1)) {
                    val tMgr =
                        context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                    number1 = tMgr.line1Number
                }
                if (TextUtils.isEmpty(number2)) {
                }
            } catch (e: Exception) {
            }
            // The filled-in numbers are used only when the first subscription sits in slot index
            // 0; otherwise the raw subscription numbers are shown.
            if (subscription.get(0).simSlotIndex == 0) {
                // Layout primary SIM button
                binding.sim0Button.text = subscription.get(0).carrierName
                    .toString() + "\n" + number1
                // Layout secondary SIM button
                binding.sim1Button.text = subscription.get(1).carrierName
                    .toString() + "\n" + number2
            } else {
                // Layout primary SIM button
                binding.sim0Button.text = subscription.get(0).carrierName
                    .toString() + "\n" + subscription.get(0).number
                // Layout secondary SIM button
                binding.sim1Button.text = subscription.get(1).carrierName
                    .toString() + "\n" + subscription.get(1).number
            }

            binding.bottomBar.setText("Call " + name)
            // Dials slot 0. The choice is saved only when the number differs from the name and the
            // checkbox is ticked, and then the dialog is dismissed and its reference cleared.
            binding.sim0Button.setOnClickListener {
                dialNumber(phoneNumber, 0);
                if (phoneNumber != name && binding.rememberChoice.isChecked) {
                    SimChoiceStore.setSimChoice(context, phoneNumber, 0);
                }
                if (callSim1.element != null && callSim1.element!!.isShowing) {
                    callSim1.element!!.dismiss()
                }
                callSim1.element = null
            }
            // Same as the first button, but for slot 1.
            binding.sim1Button.setOnClickListener {
                dialNumber(phoneNumber, 1);
                if (phoneNumber != name && binding.rememberChoice.isChecked) {
                    SimChoiceStore.setSimChoice(context, phoneNumber, 1);
                }
                if (callSim1.element != null && callSim1.element!!.isShowing) {
                    callSim1.element!!.dismiss()
                }
                callSim1.element = null
            }
            // The remember checkbox is hidden when the name equals the number, which matches the
            // save condition in both listeners.
            if (phoneNumber != name) {
                binding.rememberChoice.visibility = View.VISIBLE;
            } else {
                binding.rememberChoice.visibility = View.GONE;
            }

            // Key code 4 dismisses the dialog and clears the reference. The listener returns true
            // for every key, so all key events count as consumed.
            callSim1.element!!.setOnKeyListener { di: DialogInterface, keyCode: Int, keyEvent: KeyEvent? ->
                var dialog: Dialog?
                if (keyCode == 4) {
                    dialog = callSim1.element
                    if (dialog != null && dialog.isShowing) {
                        dialog.dismiss()
                    }
                    callSim1.element = null
                }
                true

            }
            // The dialog width is six sevenths of row, so a row of 1080 gives 925 pixels with
            // integer division, and the height wraps its content.
            val window = callSim1.element!!.window
            window!!.setGravity(Gravity.CENTER)
            window.setLayout(
                (row * 6) / 7,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            callSim1.element!!.show()

        } catch (e: Exception) {
            try {
                AppLogger.error(tag, "showDialogAppUpdate STATE_SELECT_PHONE_ACCOUNT: ", e)
            } catch (e: Exception) {
                AppLogger.error(tag, "showDialogAppUpdate STATE_SELECT_PHONE_ACCOUNT: ", e)
            }
        }
    }

    /**
     * Public entry point. On API 23+, if the app is not the default dialer, the hosting activity
     * is asked to act and nothing is dialed: MainActivity through onTuneRefresh,
     * MainDialerActivity through showLoginDialog, and any other context is cast to
     * BasePermissionActivity and shown an informational rationale. All exceptions, including
     * failed casts, are swallowed.
     */
    public fun callNumber(phoneNumber: String?, name: String?) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (!AppUtils.isDefaultDialer(context)) {
                    if (context is MainActivity) {
                        (context as MainActivity).onTuneRefresh()
                    } else if (context is MainDialerActivity) {
                        (context as MainDialerActivity).showLoginDialog()
                    } else {
                        BasePermissionActivity.showRationaleDialog(
                            context as BasePermissionActivity<*, *>, NoOpCallback(), "",
                            (context as BasePermissionActivity<*, *>).overlayMessage,
                            "Got it"
                        )
                    }

                    return
                }
                // With the dialer role held, CALL_PHONE must also be granted; when it is missing,
                // only MainDialerActivity asks for it.
                if (ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.CALL_PHONE
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    placeCall(phoneNumber, name)
                } else {
                    if (context is MainDialerActivity) {
                        (context as MainDialerActivity).requestCallPhonePermission()
                    }
                }
            } else {
                // Below API 23 the stored overlay flag decides; when it is off, confirming the
                // rationale makes MainDialerActivity request overlay permission.
                if (prefs.overlayPermissionEnabled) {
                    placeCall(phoneNumber, name)
                } else {
                    BasePermissionActivity.showRationaleDialog(
                        context as MainDialerActivity,
                        object : PermissionCallback {
                            override fun onCancel() {

                            }

                            override fun onConfirm() {
                                (context as MainDialerActivity).requestOverlayPermission()

                            }
                        }, "",
                        (context as MainDialerActivity).overlayMessage,
                        "Got it"
                    )
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Runs only when the app is the default dialer, and otherwise defers to the hosting activity
     * the same way callNumber does. Each '#' is percent-encoded so it survives in the tel: URI;
     * for example, *123# becomes *123%23.
     */
    private fun dialNumber(phoneNumber: String, simSlot: Int) {
        if (AppUtils.isDefaultDialer(context)) {
            val stringBuffer = StringBuffer()
            for (c in phoneNumber.toCharArray()) {
                if (c == '#') {
                    stringBuffer.append(Uri.encode("#"))
                } else {
                    stringBuffer.append(c)
                }
            }
            val str = stringBuffer.toString()
            // Written to the shared companion field on every dial, including the slot 0 fallbacks.
            lastSimSlot = simSlot
            var intent: Intent
            // The intent first targets CallActivity with the tel: data, and the activities that
            // match it are then resolved.
            intent = Intent(context, CallActivity::class.java)
            intent.data = Uri.parse("tel:$str")
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            try {
                val packageManager = context.packageManager
                val queryIntentActivities = packageManager.queryIntentActivities(intent, 65536)
                var pkg = false
                // Scans the resolved activities in order and pins the intent to the first one
                // whose description contains a listed package name; the first match ends the loop.
                for (size in queryIntentActivities.indices) {
                    if (queryIntentActivities[size].toString().lowercase(Locale.getDefault())
                            .contains("com.android.phone/")
                    ) {
                        intent.setPackage("com.android.phone")
                        pkg = true
                    } else if (queryIntentActivities[size].toString()
                            .lowercase(Locale.getDefault()).contains("com.google.android.dialer/")
                    ) {
                        intent.setPackage("com.google.android.dialer")
                        pkg = true
                    } else if (queryIntentActivities[size].toString()
                            .lowercase(Locale.getDefault())
                            .contains("com.samsung.android.contacts/")
                    ) {
                        intent.setPackage("com.samsung.android.contacts")
                        pkg = true
                    } else if (queryIntentActivities[size].toString()
                            .lowercase(Locale.getDefault())
                            .contains("com.android.contacts/")
                    ) {
                        intent.setPackage("com.android.contacts")
                        pkg = true
                    } else if (queryIntentActivities[size].toString()
                            .lowercase(Locale.getDefault())
                            .contains("com.android.dialer/")
                    ) {
                        intent.setPackage("com.android.dialer")
                        pkg = true
                    }
                    if (pkg) {
                        break
                    }
                }
                // If no package was pinned, the intent is replaced by a plain ACTION_CALL for the
                // same URI, which drops the CallActivity target.
                if (intent.getPackage() == null) {
                    intent =
                        Intent(Intent.ACTION_CALL, Uri.parse(StringBuilder().append("tel:").append(
                            str
                        ).toString()))
                }
            } catch (e: Exception) {
                // If resolving fails, ACTION_DIAL is used instead, which opens the dialer rather
                // than placing the call.
                intent =
                    Intent(Intent.ACTION_DIAL, Uri.parse(StringBuilder().append("tel:").append(
                        str
                    ).toString()))
            }
            // FLAG_ACTIVITY_NEW_TASK is required when starting from a non-Activity context; the
            // CallActivity intent already had it set.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        } else {
            if (context is MainActivity) {
                (context as MainActivity).onTuneRefresh()
            } else if (context is MainDialerActivity) {
                (context as MainDialerActivity).showLoginDialog()
            }
        }
    }

    /**
     * lastSimSlot is shared by all instances and stays at -1 until the first dial.
     */
    companion object {
        @JvmStatic
        var lastSimSlot: Int = -1
    }
}
