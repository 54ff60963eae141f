/*
 * Forwards user attributes, device status and events to an analytics module. Each public method
 * first resolves an SdkInstance from SdkRegistry, either the default one or the one for an appId,
 * and returns silently when none is registered. The instance is then handed to
 * SdkModuleFactory.getModule, and the call goes to that module's matching send method. Attribute
 * setters wrap the value in an Attribute whose type comes from attributeType(value), and most of
 * them funnel through setUserAttribute with a fixed attribute name.
 */
package analytics.moengage

import android.content.Context

import com.moengage.core.internal.data.attributeType

import java.util.Date

import model.DeviceStatus
import model.Gender

import alrivik.EventAttributes

import app.options.Attribute
import app.options.SdkInstance

import evaluator.SdkModuleFactory
import evaluator.SdkRegistry

object MoEAnalyticsHelper {

    fun trackStatus(context: Context, deviceStatus: DeviceStatus) {
        val sdkInstance = SdkRegistry.defaultInstance() ?: return
        sendStatus(context, deviceStatus, sdkInstance)
    }

    private fun sendStatus(context: Context,
                           deviceStatus: DeviceStatus,
                           sdkInstance: SdkInstance) {
        SdkModuleFactory.getModule(sdkInstance)
            .sendStatus(context, deviceStatus)
    }

    fun setBirthDate(context: Context, birthdate:Date){
        setUserAttribute(context,"USER_ATTRIBUTE_USER_BDAY", birthdate)
    }

    fun setEmail(context: Context, email:String){
        setUserAttribute(context,"USER_ATTRIBUTE_USER_EMAIL", email)
    }

    fun setGender(context: Context, gender: Gender){
        // The value is sent as lowercased text, so a gender whose toString is MALE is stored as
        // male; Kotlin's lowercase() does not depend on the device locale.
        val gndr = gender.toString().lowercase()
        setUserAttribute(context,"USER_ATTRIBUTE_USER_GENDER", gndr)
    }

    fun setMobile(context: Context, mobile:String){
        // Blank input, such as a string of only spaces, sends nothing at all.
        if (mobile.isNotBlank()){
            setUserAttribute(context,"USER_ATTRIBUTE_USER_MOBILE", mobile)
        }
    }

    fun setUniqueId(context: Context, value:Any){
        val sdkInstance = SdkRegistry.defaultInstance() ?: return
        sendUniqueId(context, value,sdkInstance)
    }

    private fun sendUniqueId(context: Context,
                             value: Any,
                             sdkInstance: SdkInstance) {
        // The unique id goes through the module's sendUniqueId rather than sendAttribute, under
        // the fixed name USER_ATTRIBUTE_UNIQUE_ID.
        SdkModuleFactory.getModule(sdkInstance)
            .sendUniqueId(context,Attribute("USER_ATTRIBUTE_UNIQUE_ID",value,attributeType(value)))
    }


    fun setUserAttribute(context: Context, attributeName: String, attributeValue: Any) {
        val sdkInstance = SdkRegistry.defaultInstance() ?: return
        // Any exception from building or sending the attribute is logged at level 1 and swallowed
        // here, so it does not reach the caller.
        try {
            sendAttribute(context,Attribute(attributeName, attributeValue,attributeType(attributeValue)), sdkInstance)
        } catch (e: Exception) {
            sdkInstance.logger.log(1, e) {
                "Core_MoEAnalyticsHelper setUserAttribute() : "
            }
        }
    }

    fun setAppUserAttribute(context: Context, attributeName: String, attributeValue: Any,appId:String) {
        // Unlike setUserAttribute, this path has no try/catch, so exceptions from attributeType or
        // the module propagate to the caller.
        val sdkInstance = SdkRegistry.instanceFor(appId) ?: return
        sendAttribute(context,Attribute(attributeName, attributeValue,attributeType(attributeValue)), sdkInstance)
    }

    private fun sendAttribute(context: Context,attribute: Attribute, sdkInstance: SdkInstance) {
        SdkModuleFactory.getModule(sdkInstance).sendAttribute(context,attribute)
    }

    fun setName(context: Context, name:String){
        setUserAttribute(context,"USER_ATTRIBUTE_USER_NAME", name)
    }

    fun trackEvent(context: Context, eventName:String, attributes: EventAttributes){
        val sdkInstance = SdkRegistry.defaultInstance() ?: return
        sendEvent(context, eventName, attributes,sdkInstance)
    }


    fun trackEventForApp(context: Context, eventName:String, attributes: EventAttributes,appId:String){
        val sdkInstance = SdkRegistry.instanceFor(appId) ?: return
        sendEvent(context, eventName, attributes,sdkInstance)
    }

    private fun sendEvent(context: Context, eventName:String, attributes: EventAttributes,sdkInstance: SdkInstance){
        SdkModuleFactory.getModule(sdkInstance).sendEvent(context, eventName, attributes)
    }



}
