/*
 * One call-log entry with caller, call type, duration, date and SIM details; only name is mutable.
 */
package `in`.weldalix.vitunes.model

data class CallLogs(
    val Id: String,
    var name: String,
    val displayName:String,
    val phoneNumber: String,
    val callType: Int = 0,
    val duration: Int = 0,
    val date: Long = 0,
    val slotIndex: Int = 0,
    val simName: String,
    val isDualSim:Boolean = false,
)
