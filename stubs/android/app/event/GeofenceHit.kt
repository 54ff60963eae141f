// Stand-in for the geofence SDK's hit event (the SDK is not served by any registry here), written from the app's callers.
package app.event

import android.content.Intent
import model.AccountMeta

/** A geofence transition delivered to an account, with the Play services intent that carries it. */
class GeofenceHit(val accountMeta: AccountMeta, val intent: Intent)
