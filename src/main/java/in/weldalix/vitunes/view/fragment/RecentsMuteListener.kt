/*
 * Permission callback that, on confirm, toggles the mute state of one story user through
 * ApiCallManager, passing the fragment and list position along; cancel does nothing.
 */
package `in`.weldalix.vitunes.view.fragment

import api.ApiCallManager
import app.callback.PermissionCallback
import `in`.weldalix.vitunes.model.apimodel.response.StoryUserListResponse

class RecentsMuteListener(private val data: StoryUserListResponse.UsersData, private val fragment: RecentsFragment, private val position: Int) : PermissionCallback {
    override fun onCancel() {}
    override fun onConfirm() {
        // An isMuted of 1 sends "unmute"; any other value sends "mute".
        if (data.isMuted == 1) {
            ApiCallManager.getInstance(fragment.requireActivity())!!
                .callMuteUnmuteContact("unmute", data.userCode!!, fragment, position)
        } else {
            ApiCallManager.getInstance(fragment.requireActivity())!!
                .callMuteUnmuteContact("mute", data.userCode!!, fragment, position)
        }
    }

}
