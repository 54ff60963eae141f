/*
 * Builds and shows anchored PopupWindow menus for a contact details panel, a keypad text field,
 * dialing, photo choice and text or action lists, and also does clipboard copy and paste and phone
 * number formatting. Each popup method inflates its own view binding and wraps the root in a
 * focusable PopupWindow. It then shows the window as a drop-down from the anchor and dims what
 * lies behind it. Most item clicks dismiss the popup first and then hand the clicked view to the
 * caller's PopupClickListener. A touch that reaches the popup root also dismisses it. The class
 * keeps no state between calls.
 */
package app.common

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.telephony.PhoneNumberUtils
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast

import app.binding.ActionMenuBinding
import app.binding.DetailsPanelBinding
import app.binding.PhotoPickerBinding
import app.binding.TextActionBinding
import app.binding.TitleSubtitleBinding
import app.binding.TwoLineItemBinding

/**
 * Has no fields, so one instance can serve any number of popups; each popup keeps its binding
 * alive only through its own listeners.
 */
class ContactPopups {

    /**
     * Receives the clicked child view itself, so one handler can serve every item by switching on
     * the view's id.
     */
    interface PopupClickListener {
        fun onViewClick(clickedView: View)
    }

    /**
     * Removes only plain space characters, not tabs or other whitespace. Null or empty input gives
     * "" rather than null. For example, "98 765 43210" becomes "9876543210".
     */
    fun stripSpaces(str: String?): String {
        return if (TextUtils.isEmpty(str)) "" else str!!.replace(" ", "")
    }

    // ---------------------------------------------------------
    // CONTACT POPUP
    // ---------------------------------------------------------

    fun createContactPopup(
        anchor: View,
        isNewContact: Boolean,
        isFromKeyPad: Boolean,
        isFromContact: Boolean,
        isContactBlocked: Boolean,
        onMenuItemClick: PopupClickListener
    ): PopupWindow {

        val inflater = anchor.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val binding = DetailsPanelBinding.inflate(inflater)

        // sectionTwo is shown only for a new contact.
        if (isNewContact) binding.sectionTwo.visibility = View.VISIBLE
        else binding.sectionTwo.visibility = View.GONE

        // When opened from the keypad, sectionThree is hidden. valueOne is set here as well, but
        // the blocked check below overrides it.
        if (isFromKeyPad) {
            binding.sectionThree.visibility = View.GONE
            binding.valueOne.visibility = View.GONE
        } else {
            binding.sectionThree.visibility = View.VISIBLE
            binding.valueOne.visibility = View.VISIBLE
        }

        // Opening from a contact relabels valueTwo as "Copy" and reveals sectionOne.
        if (isFromContact) {
            binding.valueTwo.text = "Copy"
            binding.sectionOne.visibility = View.VISIBLE
            binding.valueOne.visibility = View.GONE
        } else {
            binding.sectionOne.visibility = View.GONE
            if (isFromKeyPad) binding.valueOne.visibility = View.GONE else binding.valueOne.visibility = View.VISIBLE
        }

        // This check runs last, so valueOne's final visibility depends on isContactBlocked alone.
        // When blocked, valueOne is hidden and valueFive is shown. Otherwise valueOne is visible
        // and valueFive hidden, whatever the keypad and contact flags set above.
        if (isContactBlocked) {
            binding.valueFive.visibility = View.VISIBLE
            binding.valueOne.visibility = View.GONE
        } else {
            binding.valueFive.visibility = View.GONE
            binding.valueOne.visibility = View.VISIBLE
        }

        // The last argument makes the window focusable, so it takes input focus while it is open.
        val popupMenuWindow = PopupWindow(
            binding.root,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        )

        // getLocationInWindow fills the array with x and y in window pixels; only y is used.
        val location = IntArray(2)
        anchor.getLocationInWindow(location)
        val anchorY = location[1]

        System.out.println("Position Y:$anchorY")

        val metrics = anchor.context.resources.displayMetrics
        // Integer math gives two thirds of the display height, for example 1920 * 2 / 3 = 1280.
        val height = metrics.heightPixels * 2 / 3
        System.out.println("Height:$height")

        // An anchor in the bottom third gets a fixed upward pixel offset. Its size is picked in
        // order: new contact first, then from-contact, otherwise the smallest. For example, with a
        // threshold of 1280 and an anchor at y 1400, a new-contact popup is drawn 850 px above a
        // plain drop-down.
        if (anchorY > height) {
            if (isNewContact)
                popupMenuWindow.showAsDropDown(anchor, 0, -850)
            else if (isFromContact)
                popupMenuWindow.showAsDropDown(anchor, 0, -690)
            else
                popupMenuWindow.showAsDropDown(anchor, 0, -580)
        } else {
            // An anchor in the upper two thirds gets a plain drop-down directly below it.
            popupMenuWindow.showAsDropDown(anchor, 0, 0)
        }

        // This must come after showAsDropDown, because the dimming reads the shown popup's window
        // layout params.
        popupMenuWindow.applyDimBackground()

        // Dismissing before the callback means the popup is already closed when the caller's
        // handler runs.
        val clickHandler = View.OnClickListener { view ->
            popupMenuWindow.dismiss()
            onMenuItemClick.onViewClick(view)
        }

        // Every item shares one handler, including items hidden above, so the caller tells them
        // apart by view id.
        binding.valueTwo.setOnClickListener(clickHandler)
        binding.titleTwo.setOnClickListener(clickHandler)
        binding.titleFour.setOnClickListener(clickHandler)
        binding.titleThree.setOnClickListener(clickHandler)
        binding.titleOne.setOnClickListener(clickHandler)
        binding.valueFour.setOnClickListener(clickHandler)
        binding.valueThree.setOnClickListener(clickHandler)
        binding.valueOne.setOnClickListener(clickHandler)
        binding.valueFive.setOnClickListener(clickHandler)

        // A touch that reaches the root itself, because no clickable child took it, closes the
        // popup. Returning true consumes the event.
        binding.root.setOnTouchListener { _, _ ->
            popupMenuWindow.dismiss()
            true
        }

        // The window is already showing when returned; callers may keep it so they can dismiss it
        // later.
        return popupMenuWindow
    }

    fun showContactPopup(
        anchor: View,
        isNewContact: Boolean,
        isFromKeyPad: Boolean,
        onMenuItemClick: PopupClickListener
    ) {
        // Treats the anchor as not coming from a contact.
        showContactPopupFromContact(anchor, isNewContact, isFromKeyPad, false, onMenuItemClick)
    }

    fun showContactPopupFromContact(
        anchor: View,
        isNewContact: Boolean,
        isFromKeyPad: Boolean,
        isFromContact: Boolean,
        onMenuItemClick: PopupClickListener
    ) {
        // Always passes isContactBlocked as false, so valueOne ends visible and valueFive hidden.
        // The returned window is dropped.
        createContactPopup(
            anchor,
            isNewContact,
            isFromKeyPad,
            isFromContact,
            false,
            onMenuItemClick
        )
    }

    // ---------------------------------------------------------
    // KEYPAD POPUP
    // ---------------------------------------------------------

    fun showKeypadPopup(context: Context, anchor: TextView) {

        val inflater = anchor.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val binding = TwoLineItemBinding.inflate(inflater)

        val popupMenuWindow = PopupWindow(
            binding.root,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        )

        val location = IntArray(2)
        anchor.getLocationInWindow(location)
        // In this popup the location and height are only printed; placement does not use them.
        System.out.println("Position Y:" + location[1])

        val metrics = anchor.context.resources.displayMetrics
        val height = metrics.heightPixels * 2 / 3
        System.out.println("Height:$height")

        // The copy row and its divider appear only when the anchor holds non-blank text. The paste
        // row is always shown.
        if (anchor.text.toString().trim().length > 0) {
            binding.titleText.visibility = View.VISIBLE
            binding.divider.visibility = View.VISIBLE
        } else {
            binding.titleText.visibility = View.GONE
            binding.divider.visibility = View.GONE
        }

        // An x offset of half the anchor width starts the popup at the anchor's horizontal middle.
        popupMenuWindow.showAsDropDown(anchor, anchor.getWidth() / 2, 0)
        popupMenuWindow.applyDimBackground()

        binding.titleText.setOnClickListener {
            popupMenuWindow.dismiss()
            // The anchor text is read again at click time, so the trimmed text as it is at that
            // moment gets copied. Blank text copies nothing.
            if (anchor.text.toString().trim().length > 0) {
                copyToClipboard(context, anchor.text.toString().trim())
            }
        }

        binding.subtitleText.setOnClickListener {
            popupMenuWindow.dismiss()
            // Paste changes the anchor only when the clipboard holds a phone number; see
            // pasteFromClipboard.
            pasteFromClipboard(context, anchor)
        }

        binding.root.setOnTouchListener { _, _ ->
            popupMenuWindow.dismiss()
            true
        }
    }

    // ---------------------------------------------------------
    // DIAL POPUP
    // ---------------------------------------------------------

    fun createDialPopup(anchor: View, onMenuItemClick: PopupClickListener): PopupWindow {

        val inflater = anchor.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val binding = TitleSubtitleBinding.inflate(inflater)

        val popupMenuWindow = PopupWindow(
            binding.root,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        )

        val location = IntArray(2)
        anchor.getLocationInWindow(location)
        // As in the keypad popup, the position and height values here are only printed.
        System.out.println("Position Y:" + location[1])

        val metrics = anchor.context.resources.displayMetrics
        val screenHeight = metrics.heightPixels
        System.out.println("Height:" + screenHeight * 2 / 3)

        // The offset is fixed: 420 px to the left and 20 px down from the anchor's bottom-left
        // corner, whatever the anchor's place on screen.
        popupMenuWindow.showAsDropDown(anchor, -420, 20)
        popupMenuWindow.applyDimBackground()

        val listener = View.OnClickListener {
            popupMenuWindow.dismiss()
            onMenuItemClick.onViewClick(it)
        }

        binding.titleText.setOnClickListener(listener)
        binding.subtitleText.setOnClickListener(listener)

        binding.root.setOnTouchListener{ _, _ ->
            popupMenuWindow.dismiss()
            true
        }

        return popupMenuWindow
    }

    // ---------------------------------------------------------
    // PHOTO PICKER POPUP
    // ---------------------------------------------------------

    fun createPhotoPickerPopup(
        context: Context,
        selectedIndex: Int,
        anchor: ImageView,
        onMenuItemClick: PopupClickListener
    ): PopupWindow {

        val inflater = anchor.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val binding = PhotoPickerBinding.inflate(inflater)

        val popupMenuWindow = PopupWindow(
            binding.root,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        )

        val location = IntArray(2)
        anchor.getLocationInWindow(location)
        System.out.println("Position Y:" + location[1])

        val metrics = anchor.context.resources.displayMetrics
        System.out.println("Height:" + metrics.heightPixels * 2 / 3)

        popupMenuWindow.showAsDropDown(anchor, anchor.getWidth() / 2, 0)
        popupMenuWindow.applyDimBackground()

        // Rings the photo at selectedIndex before any click. An index outside 0..4 leaves every
        // photo unringed.
        highlightSelectedPhoto(binding, selectedIndex)

        binding.photo1.setOnClickListener {
            popupMenuWindow.dismiss()
            highlightSelectedPhoto(binding, 0)
            // The callback gets the photo view rather than the listener's argument. photo1 to
            // photo5 match indices 0 to 4, as in highlightSelectedPhoto.
            onMenuItemClick.onViewClick(binding.photo1)
        }

        binding.photo2.setOnClickListener {
            popupMenuWindow.dismiss()
            highlightSelectedPhoto(binding, 1)
            onMenuItemClick.onViewClick(binding.photo2)
        }

        binding.photo3.setOnClickListener {
            popupMenuWindow.dismiss()
            highlightSelectedPhoto(binding, 2)
            onMenuItemClick.onViewClick(binding.photo3)
        }

        binding.photo4.setOnClickListener {
            popupMenuWindow.dismiss()
            highlightSelectedPhoto(binding, 3)
            onMenuItemClick.onViewClick(binding.photo4)
        }

        binding.photo5.setOnClickListener {
            popupMenuWindow.dismiss()
            highlightSelectedPhoto(binding, 4)
            onMenuItemClick.onViewClick(binding.photo5)
        }

        binding.root.setOnTouchListener { _, _ ->
            popupMenuWindow.dismiss()
            true
        }

        return popupMenuWindow
    }

    /**
     * Clears all five backgrounds first, so at most one ring remains: one for types 0 to 4, none
     * for any other value.
     */
    private fun highlightSelectedPhoto(binding: PhotoPickerBinding, type: Int) {
        binding.photo1.setBackgroundResource(R.drawable.bo_full_trans_borderless)
        binding.photo2.setBackgroundResource(R.drawable.bo_full_trans_borderless)
        binding.photo3.setBackgroundResource(R.drawable.bo_full_trans_borderless)
        binding.photo4.setBackgroundResource(R.drawable.bo_full_trans_borderless)
        binding.photo5.setBackgroundResource(R.drawable.bo_full_trans_borderless)

        when (type) {
            0 -> binding.photo1.setBackgroundResource(R.drawable.bo_full_periccent_light_gray_ring)
            1 -> binding.photo2.setBackgroundResource(R.drawable.bo_full_periccent_light_gray_ring)
            2 -> binding.photo3.setBackgroundResource(R.drawable.bo_full_periccent_light_gray_ring)
            3 -> binding.photo4.setBackgroundResource(R.drawable.bo_full_periccent_light_gray_ring)
            4 -> binding.photo5.setBackgroundResource(R.drawable.bo_full_periccent_light_gray_ring)
        }
    }

    // ---------------------------------------------------------
    // TEXT MENU POPUP
    // ---------------------------------------------------------

    fun createTextMenuPopup(
        context: Context,
        drawableId: Int,
        label: String,
        anchor: ImageView,
        userCode: String,
        onMenuItemClick: PopupClickListener
    ): PopupWindow {

        val inflater = anchor.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val binding = TextActionBinding.inflate(inflater)

        // The width is a fixed 550 pixels; only the height wraps its content.
        val popupMenuWindow = PopupWindow(
            binding.root,
            550,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        )

        val location = IntArray(2)
        anchor.getLocationInWindow(location)
        System.out.println("Position Y:" + location[1])

        val metrics = anchor.context.resources.displayMetrics
        System.out.println("Height:" + metrics.heightPixels * 2 / 3)

        popupMenuWindow.showAsDropDown(anchor, anchor.getWidth() / 2, 0)
        popupMenuWindow.applyDimBackground()

        // The text and icon are set after the popup is shown. drawableId goes on the left side,
        // and 0 leaves the top, right and bottom without a drawable.
        binding.labelText.text = label
        binding.labelText.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0)

        // Each action dismisses and then forwards the clicked view, just like the contact popup's
        // shared handler.
        binding.labelText.setOnClickListener { v: View ->
            popupMenuWindow.dismiss()
            onMenuItemClick.onViewClick(v)
        }

        binding.secondAction.setOnClickListener { v: View ->
            popupMenuWindow.dismiss()
            onMenuItemClick.onViewClick(v)
        }

        binding.secondAction.setOnClickListener { v: View ->
            popupMenuWindow.dismiss()
            onMenuItemClick.onViewClick(v)
        }

        binding.fourthAction.setOnClickListener { v: View ->
            popupMenuWindow.dismiss()
            onMenuItemClick.onViewClick(v)
        }

        binding.root.setOnTouchListener { _, _ ->
            popupMenuWindow.dismiss()
            true
        }

        // fourthAction is hidden only when userCode exactly equals this fixed string. The String
        // == comparison is case-sensitive.
        if (userCode == "xxxx-xxxxxxxxx") {
            binding.fourthAction.visibility = View.GONE
        }

        return popupMenuWindow
    }

    // ---------------------------------------------------------
    // ACTION MENU POPUP
    // ---------------------------------------------------------

    fun createActionMenuPopup(
        context: Context,
        anchor: ImageView,
        onMenuItemClick: PopupClickListener
    ): PopupWindow {

        val inflater = anchor.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val binding = ActionMenuBinding.inflate(inflater)

        // Same fixed 550 pixel width as the text menu, with a wrapped height.
        val popupMenuWindow = PopupWindow(
            binding.root,
            550,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            true
        )

        val location = IntArray(2)
        anchor.getLocationInWindow(location)
        System.out.println("Position Y:" + location[1])

        val metrics = anchor.context.resources.displayMetrics
        System.out.println("Height:" + metrics.heightPixels * 2 / 3)

        popupMenuWindow.showAsDropDown(anchor, anchor.getWidth() / 2, 0)
        popupMenuWindow.applyDimBackground()

        // FIRST
        binding.firstAction.setOnClickListener { v: View ->
            popupMenuWindow.dismiss()
            onMenuItemClick.onViewClick(v)
        }

        // SECOND
        binding.secondAction.setOnClickListener { v: View ->
            popupMenuWindow.dismiss()
            onMenuItemClick.onViewClick(v)
        }

        // THIRD
        binding.thirdAction.setOnClickListener { v: View ->
            popupMenuWindow.dismiss()
            onMenuItemClick.onViewClick(v)
        }

        // FOURTH
        binding.fourthAction.setOnClickListener { v: View ->
            popupMenuWindow.dismiss()
            onMenuItemClick.onViewClick(v)
        }

        // A touch that no action consumes closes the menu.
        binding.root.setOnTouchListener { _, _ ->
            popupMenuWindow.dismiss()
            true
        }

        return popupMenuWindow
    }

    // ---------------------------------------------------------
    // CLIPBOARD UTILS
    // ---------------------------------------------------------

    fun copyToClipboard(context: Context, text: String?) {
        // Any failure is swallowed. The toast appears only when setPrimaryClip returned without
        // throwing.
        try {
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // "label" is the clip's description, not the copied content.
            val clip = ClipData.newPlainText("label", text)
            clipboard.setPrimaryClip(clip)

            Toast.makeText(context, context.getString(R.string.information_clipboard_copy), Toast.LENGTH_SHORT).show()
        } catch (_: Exception) {}
    }

    fun pasteFromClipboard(context: Context, textView: TextView) {
        try {
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // If the clipboard is empty, primaryClip is null and !! throws. The catch below
            // swallows it, so paste silently does nothing. Only the first item of a clip is read.
            val item = clipboard.primaryClip!!.getItemAt(0)
            // Spaces are stripped before validation, so "98765 43210" is checked as "9876543210".
            val pasteValue = stripSpaces(item.text.toString())

            // Text that is not a phone number leaves textView unchanged. A valid number is written
            // back in the grouped form from formatPhoneNumber.
            if (PhoneNumberUtils.isGlobalPhoneNumber(pasteValue)) {
                textView.text = formatPhoneNumber(pasteValue)
            }
        } catch (_: Exception) {}
    }

    // ---------------------------------------------------------
    // UTILITIES
    // ---------------------------------------------------------

    fun PopupWindow.applyDimBackground() {
        // Once the popup is showing, the content view's rootView is the popup window's own root.
        // Its params are WindowManager.LayoutParams, which is why the cast works.
        val container = contentView.rootView
        val wm = contentView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val p = container.layoutParams as WindowManager.LayoutParams

        // The OR keeps existing flags while adding FLAG_DIM_BEHIND. A dimAmount of 0.3 darkens the
        // content behind the popup by 30 percent.
        p.flags = p.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
        p.dimAmount = 0.3f

        // updateViewLayout pushes the changed params to the live popup window.
        wm.updateViewLayout(container, p)
    }

    fun formatPhoneNumber(number: String?): String {
        // Null or empty input returns "", as in stripSpaces.
        if (TextUtils.isEmpty(number)) return ""

        val formatted = StringBuilder()
        var remaining = stripSpaces(number)
        var count = remaining.length

        // Three characters or fewer come back unchanged after space stripping, for example "1 23"
        // gives "123".
        if (count <= 3) {
            formatted.append(remaining)
            return formatted.toString()
        }

        // Only one prefix is split off, tested in this order. For example, "+919876543210" yields
        // "+91 " with "9876543210" remaining, count 10.
        if (count > 3 && remaining.startsWith("+91", true)) {
            formatted.append("+91 ")
            remaining = remaining.substring(3)
            count = remaining.length
        }
        else if (count > 2 && remaining.startsWith("00", true)) {
            formatted.append("00 ")
            remaining = remaining.substring(2)
            count = remaining.length
        }
        else if (count > 1 && remaining.startsWith("0", true) &&
            !remaining.startsWith("00", true)) {
            formatted.append("0 ")
            remaining = remaining.substring(1)
            count = remaining.length
        }

        // More than ten characters after the prefix are appended ungrouped, so "00441234567890"
        // gives "00 441234567890".
        if (count > 10) {
            formatted.append(remaining)
        }
        else if (count > 5) {
            val s1 = remaining.substring(0, 5)
            formatted.append("$s1 ")

            val s2 = remaining.substring(5)
            formatted.append(s2)
        }
        else {
            formatted.append(remaining)
        }

        return formatted.toString()
    }
}
