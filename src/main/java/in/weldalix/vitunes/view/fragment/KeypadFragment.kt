/*
 * Runs the dial-pad screen: touches on the digit keys append characters to the number field, play
 * a key tone through DtmfTonePlayer and give haptic feedback, and every edit rewrites the whole
 * field through formatPhoneNumber. Each change to the field goes to onNumberChanged, which either
 * routes a `*#*#…#*#*` code or asks KeypadViewModel to look the number up; the answer returns
 * through the observed UI state to onUiStateChanged, which shows the matched name or the
 * add-contact link. The key listeners share the pressedKeys set, which decides which tone plays,
 * and one main-thread handler that times long presses. The call button places the call through
 * CallUtils; when the field is empty it fills in the last outgoing number instead. The binding,
 * view model and tone player must exist before any listener fires, which onViewCreated ensures by
 * creating them before attaching listeners.
 */
package `in`.weldalix.vitunes.view.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity.RESULT_OK
import android.app.role.RoleManager
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.ContactsContract
import android.telecom.TelecomManager
import android.telephony.TelephonyManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.lifecycle.ViewModelProvider
import app.binding.KeypadFragmentBinding
import app.common.AppLogger
import app.common.CallUtils
import app.common.ContactPopups
import app.common.DtmfTonePlayer
import app.contacts.ContactEntity
import analytics2.CallEventLogger
import analytics2.DialerPageEvents
import `in`.weldalix.vitunes.R
import `in`.weldalix.vitunes.application.ViTunesApplication
import `in`.weldalix.vitunes.base.BaseFragment
import `in`.weldalix.vitunes.base.Result
import `in`.weldalix.vitunes.base.ViewModelFactory
import `in`.weldalix.vitunes.room.AppDatabase
import `in`.weldalix.vitunes.view.activity.MainDialerActivity
import `in`.weldalix.vitunes.view.viewmodel.KeypadViewModel
import app.data.ContactRepository
import app.data.DatabaseProvider

/**
 * Fragment bound to KeypadFragmentBinding and KeypadViewModel; mBinding, mViewModel and mPrefs
 * come from BaseFragment, and mPrefs is dereferenced with `!!` wherever it is used.
 */
class KeypadFragment : BaseFragment<KeypadFragmentBinding, KeypadViewModel>() {
    /**
     * Created in onViewCreated; pressKey and releaseKey dereference it with `!!`, so key touches
     * must not be handled before the view is created.
     */
    private var toneGenerator: DtmfTonePlayer? = null
    /**
     * Last contact delivered by the view model, or null when the lookup found nothing.
     */
    private var lookupResult: ContactEntity? = null
    private val logTag = "KeypadFragment"
    private val toneDuration = 150L
    /**
     * Keys currently held down. Because it is a set of chars, two touches on the same key count as
     * one entry.
     */
    private val pressedKeys = mutableSetOf<Char>()
    /**
     * One handler shared by all keys, so `removeCallbacksAndMessages(null)` drops any pending hold
     * from every key and only the latest pressed key can fire repeatKeyHold.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * System long-press delay in milliseconds; a key held this long triggers repeatKeyHold.
     */
    private val longPressTimeout = android.view.ViewConfiguration.getLongPressTimeout().toLong()
    private var numberHint = "+91 ##### #####"
    /**
     * Registered as a property initializer, so it exists before the fragment is created, as the
     * Activity Result API requires; a RESULT_OK answer re-runs the number check.
     */
    private val defaultDialerLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            onDialerSettingsResult(result)
        }
    /**
     * The callback only forwards the grant flag to onPermissionResult.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            onPermissionResult(isGranted)
        }

    override fun getViewBinding(): KeypadFragmentBinding {
        return KeypadFragmentBinding.inflate(layoutInflater)
    }

    override fun bindVariable() {
    }

    override fun getLayout(): Int {
        return R.layout.keypad_fragment
    }

    /**
     * Builds the repository over the app database and hands it to the factory; ViewModelProvider
     * scoped to this fragment returns the existing KeypadViewModel if one was already made for it.
     */
    override fun getViewModel(): KeypadViewModel {
        val database: AppDatabase =
            DatabaseProvider.getDatabase(ViTunesApplication.getInstance().applicationContext)
        val repository = ContactRepository(database)
        val factory = ViewModelFactory(repository)
        return ViewModelProvider(this, factory).get(KeypadViewModel::class.java)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        AppLogger.info(logTag,logTag+" ANR onAttach")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLogger.info(logTag,logTag+" ANR onCreate")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        AppLogger.info(logTag,logTag+" ANR onCreateView")
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        AppLogger.info(logTag,logTag+" ANR onDestroy")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        AppLogger.info(logTag,logTag+" ANR onDestroyView")
    }

    override fun onDetach() {
        super.onDetach()
        AppLogger.info(logTag,logTag+" ANR onDetach")
    }

    override fun onResume() {
        super.onResume()
        AppLogger.info(logTag,logTag+" ANR onResume")
    }

    override fun onStart() {
        super.onStart()
        AppLogger.info(logTag,logTag+" ANR onStart")
        try{
            // Logs a page visit; a null mPrefs throws here and the exception is caught and logged
            // instead.
            DialerPageEvents.dialerKeypadPageVisit(requireActivity(), mPrefs!!.userCode)
        }catch (ex: Exception){
            AppLogger.error(logTag,ex)
        }
    }

    override fun onStop() {
        super.onStop()
        AppLogger.info(logTag,logTag+" ANR onStop")
        try{
            // Exit counterpart of the visit event in onStart.
            DialerPageEvents.dialerKeypadPageExit(requireActivity(), mPrefs!!.userCode)
        }catch (ex: Exception){
            AppLogger.error(logTag,ex)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AppLogger.info(logTag,logTag+" ANR onViewCreated")
        // Created before the key listeners below, so pressKey never sees a null player.
        toneGenerator = DtmfTonePlayer(requireActivity(), toneDuration)
        // Observing with viewLifecycleOwner stops updates once the view is destroyed, so
        // onUiStateChanged never touches a dead binding.
        mViewModel.getUiState().observe(viewLifecycleOwner) { uiState: Result<*> ->
            this.onUiStateChanged(
                uiState
            )
        }
        try {
            // Long-press is enabled for all ten digits, but repeatKeyHold only acts on '0'; '*'
            // and '#' never schedule a hold.
            setupKeyTouchListener(mBinding.llOne, '1', true)
            setupKeyTouchListener(mBinding.llTwo, '2', true)
            setupKeyTouchListener(mBinding.llThree, '3', true)
            setupKeyTouchListener(mBinding.llFour, '4', true)
            setupKeyTouchListener(mBinding.llFive, '5', true)
            setupKeyTouchListener(mBinding.llSix, '6', true)
            setupKeyTouchListener(mBinding.llSeven, '7', true)
            setupKeyTouchListener(mBinding.llEight, '8', true)
            setupKeyTouchListener(mBinding.llNine, '9', true)
            setupKeyTouchListener(mBinding.llZero, '0', true)
            setupKeyTouchListener(mBinding.llStar, '*', false)
            setupKeyTouchListener(mBinding.llHash, '#', false)
            mBinding.btnDelete.setOnClickListener { view: View? ->
                this.onDeleteClicked(
                    view!!
                )
            }
            mBinding.btnDelete.setOnLongClickListener { view: View? ->
                this.onDeleteLongClicked(
                    view!!
                )
            }
            mBinding.btnCall.setOnClickListener { view: View? ->
                this.onCallButtonClicked(
                    view!!
                )
            }
            mBinding.tvNumber.setOnLongClickListener { view: View? ->
                this.onNumberFieldLongClicked(
                    view!!
                )
            }
            mBinding.tvNumber.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                    // ignored
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // ignored
                }

                override fun afterTextChanged(s: Editable) {
                    // Keeps the cursor after the last character, so the field reads like it is
                    // typed left to right even though each key press rewrites the whole text.
                    mBinding.tvNumber.setSelection(mBinding.tvNumber.text.length)
                    this@KeypadFragment.onNumberChanged(
                        mBinding.tvNumber.text.toString()
                    )
                }
            })
            mBinding.tvNumber.requestFocus()
            // The field keeps focus and a visible cursor, but the system keyboard stays hidden;
            // input comes only from the on-screen keys and the popup.
            mBinding.tvNumber.showSoftInputOnFocus = false
            mBinding.tvAddNumber.setOnClickListener { view: View? ->
                this.onAddContactClicked(
                    view!!
                )
            }
            // Prefills the field from an ACTION_DIAL intent. Example: "tel:%2B911234567890" gives
            // "%2B911234567890" after the first 4 chars, then "+911234567890", shown as "+91 12345
            // 67890".
            if (requireActivity().intent != null && requireActivity().intent.action == Intent.ACTION_DIAL
                && java.lang.String.valueOf(requireActivity().intent.data).contains("tel:")
            ) {
                var number = java.lang.String.valueOf(requireActivity().intent.data).substring(4)
                if (number.contains("%2B")) {
                    number = "+" + number.substring(3)
                }
                mBinding.tvNumber.setText(formatPhoneNumber(number))
            }
        } catch (e: Exception) {
            AppLogger.error(this.logTag, "initView: ", e)
        }
    }

    private fun onUiStateChanged(listUiState: Result<*>) {
        // Updates arrive only while the fragment is visible, and only Success results are handled;
        // other Result types leave the screen unchanged.
        if (isVisible) {
            if (listUiState is Result.Success<*>) {
                try {
                    AppLogger.info(logTag, "onPostExecute:")
                    // Null data means no contact matched the number.
                    lookupResult = listUiState.data as ContactEntity?
                    if (lookupResult != null && mBinding.tvNumber.text.length > 0) {
                        mBinding.tvName.text = lookupResult!!.userName
                        mBinding.tvNumberType.text = lookupResult!!.numberType
                        mBinding.contactInfo.visibility = View.VISIBLE
                        mBinding.tvAddNumber.visibility = View.GONE
                    } else {
                        mBinding.contactInfo.visibility = View.GONE
                        mBinding.tvName.text = ""
                        if (mBinding.tvNumber.text.toString().isNotEmpty()) {
                            mBinding.tvAddNumber.visibility = View.VISIBLE
                        } else {
                            mBinding.tvAddNumber.visibility = View.GONE
                        }
                    }
                } catch (ex: Exception) {
                    AppLogger.error(logTag, "onPostExecute: ", ex)
                }
            }
        }
    }

    private fun setupKeyTouchListener(key: View, digit: Char, enableLongPress: Boolean) {
        key.isLongClickable = true;

        key.isLongClickable = true
        // The digit is appended on ACTION_DOWN rather than on click, so it appears the moment the
        // key is touched; returning false leaves the event to the view's own pressed-state
        // handling.
        key.setOnTouchListener { v, event ->
            when (event.action) {
                android.view.MotionEvent.ACTION_DOWN -> {
                    appendDigitWithFeedback(digit, v)
                    pressKey(digit)
                    if (enableLongPress) {
                        // Cancels any hold still pending from an earlier key before scheduling
                        // this one.
                        handler.removeCallbacksAndMessages(null)
                        handler.postDelayed({
                            repeatKeyHold(v, digit)
                        }, longPressTimeout)
                    }
                }

                android.view.MotionEvent.ACTION_CANCEL,
                android.view.MotionEvent.ACTION_UP -> {
                    // Stops or switches the tone; cancelling the hold here means a release before
                    // the timeout adds nothing more.
                    releaseKey(digit)
                    if (enableLongPress) {
                        handler.removeCallbacksAndMessages(null)
                    }
                }

                // Sliding the finger off the key counts as a release. Raw screen coordinates are
                // used because the rectangle is global, and releaseKey ignores the repeat MOVE
                // events that follow.
                android.view.MotionEvent.ACTION_MOVE -> {
                    val r = Rect()
                    v.getGlobalVisibleRect(r)
                    val x = event.rawX.toInt()
                    val y = event.rawY.toInt()
                    if (!r.contains(x, y)) {
                        releaseKey(digit)
                        if (enableLongPress) {
                            handler.removeCallbacksAndMessages(null)
                        }
                    }
                }
            }
            false
        }
    }

    // Holding '0' replaces the digit just typed with '+'
    private fun repeatKeyHold(v: View, digit: Char) {
        // Other digits match no branch, so holding them does nothing. Example: with "98", touching
        // '0' gives "980", and holding it gives "98" and then "98+".
        when (digit) {
            '0' -> {
                deleteLastDigit(v)
                appendDigitWithFeedback('+', v)
            }
        }
    }

    private fun pressKey(digit: Char) {
        // Also called by releaseKey to bring back the tone of a key that is still held.
        pressedKeys.add(digit)
        toneGenerator!!.playKeyTone(digit)
    }

    private fun releaseKey(digit: Char) {
        // Returns when the key was already released, for example an ACTION_UP after the finger
        // slid off the key.
        if (!pressedKeys.remove(digit)) return
        if (pressedKeys.isEmpty()) {
            toneGenerator!!.stopKeyTone()
        } else {
            try {
                // mutableSetOf keeps insertion order, so last() is the most recently pressed key
                // still held. Example: hold '1', then '2', release '2', and the tone for '1' plays
                // again.
                val last = pressedKeys.last()
                pressKey(last)
            } catch (e: Exception) {
            }
        }
    }

    private fun appendDigit(digit: Char) {
        // The whole string is reformatted after appending; formatPhoneNumber strips spaces first,
        // so the separators it inserts never build up.
        mBinding.tvNumber.setText(formatPhoneNumber(mBinding.tvNumber.text.toString() + digit))
    }

    private fun addNumberToContact(phone: String) {
        // ACTION_INSERT_OR_EDIT lets the user choose an existing contact to receive the number.
        // The analytics event below is logged even when the activity could not be started.
        val addContactIntent = Intent()
        addContactIntent.setAction(Intent.ACTION_INSERT_OR_EDIT)
        addContactIntent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE)
        addContactIntent.putExtra(ContactsContract.Intents.Insert.PHONE, phone)
        try {
            startActivity(addContactIntent)
        } catch (e: Exception) {
            Toast.makeText(
                context,
                R.string.unable_to_open_contact_list_please_try_again,
                Toast.LENGTH_LONG
            ).show()
        }
        try {
            DialerPageEvents.clickAddToExistingContact(
                requireContext(),
                mPrefs!!.userCode,
                "Keypad",
                ""
            )
        }catch (ex: Exception){
            AppLogger.error(logTag,ex)
        }
    }

    private fun showAddContactMenu() {
        // The popup is anchored to the add-number link; both actions read the field at click time,
        // spaces included, and any exception from them is swallowed.
        val contactPopups = ContactPopups()
        contactPopups.showContactPopup(
            mBinding.tvAddNumber,
            true,
            true,
            object : ContactPopups.PopupClickListener {
                override fun onViewClick(v: View) {
                    try {
                        when (v.id) {
                            R.id.tv_add_existing_contact -> {
                                addNumberToContact(mBinding.tvNumber.text.toString())
                            }

                            R.id.tv_create_new_contact -> {
                                createNewContact(mBinding.tvNumber.text.toString())
                            }
                        }
                    } catch (e: Exception) {
                    }
                }
            })
    }

    @SuppressLint("ServiceCast")
    @RequiresApi(Build.VERSION_CODES.M)
    private fun isDefaultDialer(): Boolean {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val roleManager = requireActivity().getSystemService(
                RoleManager::class.java
            )
            (roleManager.isRoleAvailable(RoleManager.ROLE_DIALER)
                    && roleManager.isRoleHeld(RoleManager.ROLE_DIALER))
        } else {
            val telecomManager = requireActivity().getSystemService(Context.TELECOM_SERVICE) as TelecomManager
            telecomManager.defaultDialerPackage == requireActivity().packageName
        }
    }

    private fun createNewContact(number: String) {
        // Opens the new-contact editor with the number stored as a home phone; the analytics event
        // is logged only if startActivity did not throw.
        try {
            val addContactIntent = Intent(ContactsContract.Intents.Insert.ACTION)
            addContactIntent.setType(ContactsContract.RawContacts.CONTENT_TYPE)
            addContactIntent.putExtra(
                ContactsContract.Intents.Insert.PHONE,
                number
            ) //Inserts Number to the new contact
            addContactIntent.putExtra(
                ContactsContract.Intents.Insert.PHONE_TYPE,
                ContactsContract.CommonDataKinds.Phone.TYPE_HOME
            )
            startActivity(addContactIntent)
            try {
                DialerPageEvents.clickCreateNewContact(
                    requireContext(),
                    mPrefs!!.userCode,
                    "Keypad",
                    ""
                )
            }catch (ex: Exception){
                AppLogger.error(logTag, ex)
            }
        } catch (e: Exception) {
            Toast.makeText(
                context,
                R.string.unable_to_open_contact_list_please_try_again,
                Toast.LENGTH_LONG
            ).show()
        }
    }

    private fun onDeleteClicked(v: View) {
        deleteLastDigit(v)
    }

    private fun onDeleteLongClicked(v: View): Boolean {
        // Returning true consumes the long click, so the single-digit delete click does not also
        // run.
        clearNumber()
        return true
    }

    private fun onCallButtonClicked(v: View) {
        // A number is present: the call button is disabled for 1000 ms to absorb repeated taps,
        // and the call gets the number with spaces removed plus the shown name, which is empty
        // when no contact matched.
        if (mBinding.tvNumber.text.toString().trim().isNotEmpty()) {
            mBinding.btnCall.isEnabled = false
            // A separate handler is used so that the key-hold cancellation on the shared handler
            // cannot drop this reset.
            Handler(Looper.getMainLooper()).postDelayed(
                { resetCallButton() }, 1000
            )
            CallUtils(requireActivity(), mPrefs!!).callNumber(
                stripSpaces(
                    mBinding.tvNumber.text.toString()
                ), mBinding.tvName.text.toString()
            )
            CallEventLogger.logClickCall(
                requireContext(),
                mPrefs!!.userCode,
                "Keypad",
                ""
            )
        } else {
            // An empty field instead recalls the last outgoing number, but only when call-log
            // permission is granted; failures are ignored.
            if (isPermissionGranted(
                    requireContext(),
                    Manifest.permission.READ_CALL_LOG
                )
            ) {
                try {
                    val lastNumber = mViewModel.getLastOutgoingNumber()
                    mBinding.tvNumber.setText(formatPhoneNumber(lastNumber))
                } catch (e: Exception) {
                }
            }
        }
    }

    private fun resetCallButton() {
        // Clearing the field here makes the watcher hide the contact info and the delete and add
        // buttons.
        mBinding.btnCall.isEnabled = true
        mBinding.tvNumber.setText("")
    }

    private fun onNumberFieldLongClicked(v: View): Boolean {
        // Returning true consumes the long press; the popup is attached to the number field.
        ContactPopups().showKeypadPopup(requireContext(), mBinding.tvNumber)
        return true
    }

    private fun onAddContactClicked(v: View) {
        if (mBinding.tvNumber.text.toString().trim().isNotEmpty()) {
            showAddContactMenu()
        }
    }

    private fun appendDigitWithFeedback(digit: Char, v: View) {
        appendDigit(digit)
        performKeyHaptic(v)
    }

    private fun performKeyHaptic(v: View) {
        v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY, HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING)
    }

    private fun deleteLastDigit(v: View) {
        // Drops the last character and reformats the rest. Example: "+91 12345 6" becomes "+91
        // 12345 ", which is reformatted to "+91 12345". On an empty field the result stays "" and
        // the haptic still plays.
        val num = mBinding.tvNumber.text.toString().trim()
        val update = if (num.isNotEmpty()) num.substring(0, num.length - 1) else ""
        mBinding.tvNumber.setText(formatPhoneNumber(update))
        performKeyHaptic(v)
    }

    private fun clearNumber() {
        mBinding.tvNumber.setText("")
    }


    private fun onNumberChanged(numberText: String) {
        // Requiring more than 8 characters leaves at least one character between the markers; for
        // example "*#*#1#*#*" gives the code "1".
        if (numberText.length > 8 && numberText.startsWith("*#*#") && numberText.endsWith("#*#*")) {
            val secretCode = numberText.substring(4, numberText.length - 4)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From Android O the code is sent through TelephonyManager only when this app is
                // the default dialer; otherwise MainDialerActivity is asked to show its login
                // dialog.
                if (isDefaultDialer()) {
                    val manager = requireActivity().getSystemService(
                        TelephonyManager::class.java
                    )
                    manager.sendDialerSpecialCode(secretCode)
                } else {
                    if (activity is MainDialerActivity) {
                        (activity as MainDialerActivity).showLoginDialog()
                    }
                }
            } else {
                // Before Android O the code is broadcast as a SECRET_CODE intent with an
                // android_secret_code URI.
                val intent = Intent(
                    "android.provider.Telephony.SECRET_CODE",
                    Uri.parse("android_secret_code://$secretCode")
                )
                requireActivity().sendBroadcast(intent)
            }
            // A code skips the contact lookup and leaves the button visibility unchanged.
            return
        }
        if (numberText.isNotEmpty()) {
            mBinding.tvAddNumber.visibility = View.VISIBLE
            mBinding.btnDelete.visibility = View.VISIBLE
            // The lookup runs with the formatted text, spaces included; its answer comes back
            // through onUiStateChanged.
            mViewModel.lookupContact(numberText)
        } else {
            mBinding.tvAddNumber.visibility = View.GONE
            mBinding.btnDelete.visibility = View.GONE
            mBinding.contactInfo.visibility = View.GONE
            mBinding.tvName.text = ""
        }
    }

    private fun onDialerSettingsResult(result: ActivityResult) {
        // After the dialer-role screen returns OK, the current text is checked again, so a pending
        // code can be sent now that isDefaultDialer may hold.
        if (result.resultCode == RESULT_OK) {
            onNumberChanged(mBinding.tvNumber.text.toString())
        }
    }

    private fun onPermissionResult(isGranted: Boolean) { // the result is not used
    }

    /**
     * Up to 3 characters are kept as typed. Otherwise a leading "+91", "00" or single "0" is split
     * off with a space; a rest of 6 to 10 characters becomes 5 plus the remainder, and a longer or
     * shorter rest stays whole. Example: "0123456789" becomes "0 12345 6789".
     */
    fun formatPhoneNumber(number: String?): String {
        if (TextUtils.isEmpty(number)) {
            return ""
        }
        val number = stripSpaces(number)
        val formatted = StringBuilder()
        var length = number.length
        if (length <= 3) {
            formatted.append(number)
        } else {
            var number = number
            if (length > 3 && number.startsWith("+91", true)) {
                formatted.append("+91 ")
                number = number.substring(3)
                length = number.length
            } else if (length > 2 && number.startsWith("00", true)) {
                formatted.append("00 ")
                number = number.substring(2)
                length = number.length
            } else if (length > 1 && number.startsWith("0", true)) {
                if (!number.startsWith("00", true)) {
                    formatted.append("0 ")
                    number = number.substring(1)
                    length = number.length
                }
            }
            // More than 10 digits stay unsplit; for example "00441234567890" becomes "00
            // 441234567890".
            if (length > 10) {
                formatted.append(number)
            } else if (length > 5) {
                val left = number.substring(0, 5)
                formatted.append(left).append(" ")
                var right = number.substring(5)
                formatted.append(right)
            } else {
                formatted.append(number)
            }
        }
        return formatted.toString()
    }

    fun stripSpaces(number: String?): String {
        // Only space characters are removed, and null or empty input gives "".
        if (TextUtils.isEmpty(number)) return ""
        return number!!.replace(" ", "")
    }
}
