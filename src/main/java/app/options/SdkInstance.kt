package app.options

import features.FeatureHandler
import initconfig.InitConfig
import kotlin.jvm.JvmField
import logger.Logger
import logger.SdkDependency
import remoteconfig.RemoteConfig

/**
 * This class defines an SDK instance.
 * @property  instanceMeta [InstanceMeta] for the SDK instance.
 * @property  initConfig [InitConfig] to initialize the SDK.
 * @property  config [RemoteConfig] configuration of the SDK.
 */
class SdkInstance(val instanceMeta: InstanceMeta, val initConfig: InitConfig, var config: RemoteConfig) {
    /**
     * Must stay above featureHandler, because initializers run in declaration order and
     * featureHandler reads this value.
     */
    @JvmField
    val logger = Logger.d(
        "MoEngage",
        instanceMeta.a(),
        setOf(
            SdkDependency(initConfig.e())
        )
    )

    /**
     * Built once, so reassigning config does not rebuild it.
     */
    val featureHandler: FeatureHandler = FeatureHandler(logger)
}
