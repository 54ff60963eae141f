/*
 * Success carries the mute/unmute response, a status code and a position. The failure status code
 * defaults to 0.
 */
package app.callback

import `in`.weldalix.vitunes.model.apimodel.response.MuteUnMuteContactResponse

interface MuteUnMuteListener {
    fun onSuccessMuteUnMute(muteUnMuteContactResponse: MuteUnMuteContactResponse, statusCode: Int, position: Int)
    fun onFailureMuteUnMute(message: String, statusCode: Int = 0)
}
