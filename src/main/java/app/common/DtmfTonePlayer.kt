/*
 * Plays a DTMF tone for each dial-pad character pressed and stops it on release. playKeyTone
 * records the press time in lastKeyDownMs, and stopKeyTone reads it to keep each tone audible for
 * at least minToneLengthMs. No tone starts while the ringer is silent or on vibrate.
 */
package app.common

import android.content.Context
import android.media.AudioManager
import android.media.ToneGenerator
import android.os.Handler
import android.os.Looper

class DtmfTonePlayer (context: Context, private val minToneLengthMs: Long) {

    private val audioManager: AudioManager
    private val toneGenerator: ToneGenerator?
    private var lastKeyDownMs:Long = 0

    init {
        audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // If construction throws, toneGenerator stays null and every later start or stop becomes a
        // no-op.
        toneGenerator = try {
            // 80 is the tone volume on ToneGenerator's 0 to 100 scale.
            ToneGenerator(AudioManager.STREAM_DTMF, 80)
        } catch (e: Exception) {
            null
        }
    }

    private fun isSilentRinger(): Boolean {
        return listOf(AudioManager.RINGER_MODE_SILENT, AudioManager.RINGER_MODE_VIBRATE)
            .contains(audioManager.ringerMode)
    }

    fun playKeyTone(keychar: Char)  {
        lastKeyDownMs = System.currentTimeMillis()
        // Characters missing from toneCodes map to -1, which playTone ignores; the press time is
        // still recorded.
        playTone(toneCodes.get(keychar) ?: -1)
    }

    private fun playTone(tone: Int) {
        if (tone == -1 || isSilentRinger()) return
        toneGenerator?.startTone(tone)
    }

    fun stopKeyTone() {
        val diff = System.currentTimeMillis() - lastKeyDownMs
        // Keep the tone audible for at least minToneLengthMs
        if (diff < minToneLengthMs) {
            // Example: with a 100 ms minimum and release after 30 ms, stopTone runs 70 ms later on
            // the main thread.
            Handler(Looper.getMainLooper()).postDelayed({ toneGenerator?.stopTone() }, minToneLengthMs - diff)
        }
        else {
            toneGenerator?.stopTone()
        }
    }

    companion object {
        private val toneCodes = hashMapOf(
            '0' to ToneGenerator.TONE_DTMF_0,
            '1' to ToneGenerator.TONE_DTMF_1,
            '2' to ToneGenerator.TONE_DTMF_2,
            '3' to ToneGenerator.TONE_DTMF_3,
            '4' to ToneGenerator.TONE_DTMF_4,
            '5' to ToneGenerator.TONE_DTMF_5,
            '6' to ToneGenerator.TONE_DTMF_6,
            '7' to ToneGenerator.TONE_DTMF_7,
            '8' to ToneGenerator.TONE_DTMF_8,
            '9' to ToneGenerator.TONE_DTMF_9,
            '#' to ToneGenerator.TONE_DTMF_P,
            '*' to ToneGenerator.TONE_DTMF_S)
    }
}
