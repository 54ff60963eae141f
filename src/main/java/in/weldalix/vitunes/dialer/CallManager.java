/*
 * Process-wide call state holder: getInstance lazily creates one shared CallManager, whose fields
 * keep the ringing and ongoing telecom Call objects, call flags and last-call strings. answerCall,
 * rejectCall, rejectCallWithMessage and endCall act on those Call objects, log an analytics
 * interaction through AppUtils.callWithDetails and, except answerCall, set the static callStatus.
 * Four PublishSubjects carry calls, events, statuses and action strings; the emit methods push
 * into them and the getters hand them out as Observables for subscribers. The reject and end
 * methods touch a call only when ringingCall or ongoingCall is non-null.
 */
package in.weldalix.vitunes.dialer;

import android.content.Context;
import android.media.AudioManager;
import android.telecom.Call;
import android.text.TextUtils;

import com.google.android.exoplayer2.SimpleExoPlayer;

import app.prefs.AppSettings;
import in.weldalix.vitunes.util.AppUtils;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.subjects.PublishSubject;

public class  CallManager {
    /**
     * Static, so these values are shared process-wide rather than held per instance; callStatus
     * becomes "Declined" or "Ended" in the reject and end methods below.
     */
    public static String callStatus = "", lastNumber = "", lastName = "", lastMessage = "";
    public static String lastAction = "";
    public static long lastEventTime;
    private static CallManager instance;
    public SimpleExoPlayer primaryPlayer, secondaryPlayer;

    public List<Call> calls = new ArrayList<>();
    public List<Call> pendingCalls = new ArrayList<>();
    public List<Call> heldCalls = new ArrayList<>();

    /**
     * PublishSubjects do not replay: a subscriber sees only items emitted after it subscribes, so
     * anything emitted while nobody listens is dropped.
     */
    public PublishSubject<Call> callSubject = PublishSubject.create();
    public PublishSubject<String> eventSubject = PublishSubject.create();
    public PublishSubject<String> statusSubject = PublishSubject.create();
    public PublishSubject<String> actionSubject = PublishSubject.create();
    public CallService callService = null;

    /**
     * ringingCall is the target of answerCall and both reject paths; ongoingCall is what endCall
     * disconnects.
     */
    public Call ringingCall, ongoingCall;
    public Call foregroundCall;

    public String currentNumber;

    public boolean isOnHold;
    public boolean isMuted, isSpeakerOn, isRecording, isVideoCall;
    public AudioManager audioManager;

    public int retryCount = 0;
    public int connectCount = 0;
    public int state = 0;
    public Disposable configStore;

    /**
     * Creates the single instance on first use; later calls return that same object.
     */
    public static CallManager getInstance() {
        if (instance == null) {
            instance = new CallManager();
        }
        return instance;
    }

    /**
     * The analytics call has its own try block, so a failure there still lets the call be
     * answered. answer(0) uses video state 0, which the telecom API defines as audio-only;
     * ringingCall stays set after answering.
     */
    public void answerCall(Context mContext) {
        try {
            AppUtils.callWithDetails(mContext, "Interaction", "Call Accepted", "", "", "", "", "SCR_CALL_ACTIVITY", "", "Call Accepted",
                    new AppSettings(mContext).getUtmSource(), "", "", "", "", new AppSettings(mContext).getSegmentId(), String.valueOf(241));

        } catch (Exception e) {
        }
        try {
            if (ringingCall != null)
                ringingCall.answer(0);
        } catch (Exception ignored) {
        }
    }

    /**
     * Does nothing unless ongoingCall is set. When the call belongs to a conference, getParent
     * returns the conference, and disconnecting that ends the whole conference rather than only
     * this leg.
     */
    public void endCall(Context mContext) {
        try {
            if (ongoingCall != null) {
                callStatus = "Ended";
                AppUtils.callWithDetails(mContext, "Interaction", "Call Ended", "", "", "", "", "SCR_CALL_ACTIVITY", "", "Call Ended",
                        new AppSettings(mContext).getUtmSource(), "", "", "", "", new AppSettings(mContext).getSegmentId(), String.valueOf(241));

                if (getInstance().ongoingCall.getParent()==null){
                    ongoingCall.disconnect();
                }
                else {
                    ongoingCall.getParent().disconnect();
                }
            }
        } catch (Exception e) {
        }
    }

    public List<Call> getCalls() {
        return calls;
    }

    public Observable<String> getActionSubject() {
        return actionSubject;
    }

    public Observable<String> getEventSubject() {
        return eventSubject;
    }

    public Observable<String> getStatusSubject() {
        return statusSubject;
    }

    public Observable<Call> getCallSubject() {
        return callSubject;
    }

    /**
     * Rejects only while the call is still in STATE_RINGING; reject(false, "") declines without a
     * text reply. Clearing ringingCall afterwards turns a later answerCall or a repeated reject
     * into a no-op.
     */
    public void rejectCall(Context mContext) {
        try {
            if (ringingCall != null) {
                if (ringingCall.getState() == Call.STATE_RINGING) {
                    ringingCall.reject(false, "");
                    ringingCall = null;
                    callStatus = "Declined";
                    AppUtils.callWithDetails(mContext, "Interaction", "Call Declined", "", "", "", "", "SCR_CALL_ACTIVITY", "", "Call Declined",
                            new AppSettings(mContext).getUtmSource(), "", "", "", "", new AppSettings(mContext).getSegmentId(), String.valueOf(241));

                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Same as rejectCall, except reject(true, msg) asks the platform to send msg as a text reply
     * to the caller.
     */
    public void rejectCallWithMessage(Context mContext, String msg) {
        try {
            if (ringingCall != null) {
                if (ringingCall.getState() == Call.STATE_RINGING) {
                    ringingCall.reject(true, msg);
                    ringingCall = null;
                    callStatus = "Declined";
                    AppUtils.callWithDetails(mContext, "Interaction", "Call Declined", "", "", "", "", "SCR_CALL_ACTIVITY", "", "Call Declined",
                            new AppSettings(mContext).getUtmSource(), "", "", "", "", new AppSettings(mContext).getSegmentId(), String.valueOf(241));

                }
            }
        } catch (Exception ignored) {

        }
    }

    /**
     * A null call is dropped, since RxJava 2 subjects throw NullPointerException on null items.
     */
    public void emitCall(Call call) {
        if (call != null)
            callSubject.onNext(call);
    }

    /**
     * Unlike the other emitters this has no check, so a null string reaches onNext and throws.
     */
    public void emitEvent(String s) {
        eventSubject.onNext(s);
    }

    /**
     * TextUtils.isEmpty filters out both null and empty strings before emitting.
     */
    public void emitAction(String s) {
        if (!TextUtils.isEmpty(s))
            actionSubject.onNext(s);
    }

    public void emitStatus(String s) {
        if (!TextUtils.isEmpty(s))
            statusSubject.onNext(s);
    }
}
