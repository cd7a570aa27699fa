/*
 * Bundles supported classes, runtime flags and amazonTamSrc into one value with a short string
 * form.
 */
package config

data class SdkConfig (
    val supportedClasses: List<Any>,
    val runtime: RuntimeFlags,
    val amazonTamSrc: List<Any>
){
    override fun toString(): String = "Sdk(supportedClasses=$supportedClasses, runtime=$runtime, amazonTamSrc=$amazonTamSrc)"
}
