package androidx.compose.ui.graphics

import androidx.compose.ui.unit.Density

/**
 * Receiver scope holding the properties of a graphics layer.
 */
public interface GraphicsLayerScope : Density {
    /**
     * Defines the scale of the content on the x-axis.
     */
    public var scaleX: Float

    /**
     * Defines the scale of the content on the y-axis.
     */
    public var scaleY: Float

    /**
     * Defines the alpha of the content.
     */
    public var alpha: Float

    /**
     * Defines the translation of the content on the x-axis.
     */
    public var translationX: Float

    /**
     * Defines the translation of the content on the y-axis.
     */
    public var translationY: Float

    /**
     * Defines the elevation for the shadow.
     */
    public var shadowElevation: Float

    /**
     * Defines the color of the ambient shadow.
     *
     * By default, this is Black.
     */
    public var ambientShadowColor: Color
        get() = Color.Black
        set(_) {}

    /**
     * Defines the color of the spot shadow.
     *
     * By default, this is Black.
     */
    public var spotShadowColor: Color
        get() = Color.Black
        set(_) {}

    /**
     * Defines the rotation, in degrees, of the content around the x-axis.
     */
    public var rotationX: Float

    /**
     * Defines the rotation, in degrees, of the content around the y-axis.
     */
    public var rotationY: Float

    /**
     * Defines the rotation, in degrees, of the content around the z-axis.
     */
    public var rotationZ: Float

    /**
     * Sets the distance along the Z axis (orthogonal to the X/Y plane on which layers are drawn)
     * to the camera.
     */
    public var cameraDistance: Float

    /**
     * Sets the pivot point that this layer will be transformed around. The position of the
     * pivot coordinates is relative to the size of the layer.
     */
    public var transformOrigin: TransformOrigin

    /**
     * Specifies the shape to use for the graphics layer.
     */
    public var shape: Shape

    /**
     * If true, the content will be clipped to the boundaries defined by the provided [shape].
     */
    public var clip: Boolean

    /**
     * Applies an effect to the graphics layer. This parameter can be set to `null`, to clear the
     * [RenderEffect] at the graphics layer.
     *
     * By default, this is `null`.
     */
    public var renderEffect: RenderEffect?
        get() = null
        set(_) {}
}
