// Stand-in for the push/analytics SDK's attribute typing (the SDK is not served by any registry here), written from the app's callers.
package com.moengage.core.internal.data

import app.options.AttributeType
import java.util.Date

/** Dates are timestamps; every other value is a general attribute. */
fun attributeType(value: Any): AttributeType =
    if (value is Date) AttributeType.TIMESTAMP else AttributeType.GENERAL
