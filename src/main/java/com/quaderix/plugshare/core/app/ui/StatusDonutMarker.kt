/*
 * Draws a charging-station map pin as an Android Drawable: a teardrop shape with a black rim, then
 * either a repair disc with a wrench or a status disc with a station count, and optionally a
 * fast-charging badge. Geometry comes from a lazily built Specs object, produced by
 * StatusDonutHelper from this drawable on first use; donutRect is derived from it in turn. Every
 * colour lives in one Paints instance, which draw, setAlpha and setColorFilter all share. draw
 * sets up the text paint first and then paints layers back to front, so the order of its calls
 * decides what covers what.
 */
package com.quaderix.plugshare.core.app.ui

import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import androidx.annotation.FloatRange
import androidx.core.graphics.PathParser
import com.quaderix.plugshare.core.app.R
import com.quaderix.plugshare.core.app.model.MarkerStats

/**
 * Sizes are in dp: the intrinsic size multiplies them by display density, e.g. density 2 gives 62
 * × 80 px.
 */
const val MARKER_WIDTH = 31

const val MARKER_HEIGHT = 40

/**
 * Parsed into a fresh Path on every badge draw and scaled by the Specs svg scales.
 */
private const val PATH_DATA_LIGHTNING_BOLT =
  "M 3.08341 8.72436L 7.62375 0.620557C7.6804 0.519445 7.8349 0.579553 7.80832 0.692365L 6.45753 6.42637C 6.44274 6.48914 6.49037 6.5493 6.55487 6.5493H 8.82515C8.90249 6.5493 8.95056 6.63334 8.91134 6.7L 4.32543 14.4954C 4.26839 14.5923 4.11948 14.5359 4.1411 14.4255L 5.20522 8.99246C 5.21732 8.93069 5.17003 8.87324 5.10709 8.87324H 3.17065C 3.09425 8.87324 3.04607 8.79102 3.08341 8.72436Z"

private const val PATH_DATA_WRENCH =
  "M 10.326,0.001C 9.748,0.001 9.179,0.135 8.663,0.394C 8.148,0.652 7.702,1.028 7.361,1.489C 7.02,1.95 6.793,2.485 6.7,3.049C 6.607,3.613 6.649,4.191 6.824,4.736L 0.48,11.23C 0.326,11.382 0.204,11.564 0.122,11.763C 0.04,11.962 -0.002,12.176 0,12.391C 0.002,12.607 0.047,12.819 0.133,13.017C 0.219,13.215 0.344,13.394 0.5,13.544C 0.657,13.694 0.842,13.811 1.044,13.889C 1.247,13.967 1.464,14.005 1.681,14C 1.899,13.994 2.113,13.946 2.311,13.858C 2.51,13.769 2.689,13.643 2.838,13.486L 9.108,7.066C 9.745,7.288 10.43,7.331 11.09,7.193C 11.75,7.054 12.358,6.738 12.849,6.28C 13.339,5.822 13.692,5.239 13.87,4.595C 14.048,3.951 14.043,3.272 13.856,2.63C 13.831,2.543 13.783,2.465 13.718,2.402C 13.653,2.339 13.572,2.294 13.483,2.271C 13.395,2.249 13.302,2.249 13.214,2.273C 13.126,2.297 13.046,2.343 12.981,2.407L 10.753,4.611L9.312,3.185L 11.523,0.996C 11.588,0.931 11.635,0.851 11.659,0.763C 11.682,0.676 11.683,0.583 11.659,0.495C 11.635,0.407 11.589,0.327 11.524,0.262C 11.459,0.198 11.379,0.151 11.29,0.127C 10.976,0.043 10.651,0 10.326,0V 0.001Z"

const val WRENCH_WIDTH = 14
const val WRENCH_HEIGHT = 14

/**
 * Pin outline, parsed anew on each generateBottomArcPath call, so callers can transform the result
 * freely.
 */
private const val PATH_DATA_MARKER_SHAPE =
  "M 25.839,26.368C 28.71,23.636 30.5,19.777 30.5,15.5C 30.5,7.216 23.784,0.5 15.5,0.5C 7.216,0.5 0.5,7.216 0.5,15.5C 0.5,19.776 2.289,23.635 5.16,26.367L 15.5,39.5L 25.839,26.368Z"

/**
 * isColorBlindMode is only passed on to Paints; hasShadow only gates the blurred shadow layer.
 */
class StatusDonutMarker(
  context: Context,
  internal val markerStats: MarkerStats,
  isColorBlindMode: Boolean = false,
  private val hasShadow: Boolean = false
) : Drawable() {

  //region Display Density Scale
  private val displayDensityScale = context.resources.displayMetrics.density
  //endregion

  //region Figure Spec Calculations
  data class Specs(
    var width: Float = 0F,
    var height: Float = 0F,

    var centerX: Float = 0F,
    var centerY: Float = 0F,

    var radius: Float = 0F,
    var singleSegmentAngle: Float = 0F,

    @FloatRange(0.0, 1.0)
    var svgScaleX: Float = 1F,
    @FloatRange(0.0, 1.0)
    var svgScaleY: Float = 1F,

    var wrenchX: Float = 0F,
    var wrenchY: Float = 0F,

    var textSize: Float = 0F,

    var total: Int = 0,

    /**
     * Ratio of the inner fill to the outer outline.
     */
    @FloatRange(0.0, 1.0)
    val outlineRatio: Float = 0.96f,
  )

  /**
   * Computed on first access, normally the first draw, and then cached for the drawable's
   * lifetime.
   */
  private val specs: Specs by lazy { StatusDonutHelper.generateSpecs(this) }
  /**
   * Built from specs once; later edits to the mutable Specs fields do not reach this cached rect.
   */
  private val donutRect: RectF by lazy { StatusDonutHelper.generateRect(specs) }
  //endregion

  //region Pins & Outlines
  private fun drawOutline(canvas: Canvas) {
    // Full-radius black disc; fills drawn after it use radius × outlineRatio or × 0.96, leaving a
    // thin black rim.
    canvas.drawCircle(specs.centerX, specs.centerY, specs.radius, paints.outlineColor)
  }

  private fun drawBottomArcPath(canvas: Canvas) {
    canvas.drawPath(generateBottomArcPath(), paints.outlineColor)
  }

  /**
   * Shrinks the pin by outlineRatio and re-centres it, e.g. width 62, height 80 at 0.96 shift by
   * 1.24 and 1.6, half of each size loss.
   */
  private fun drawBottomArcPathButSlightlySmaller(canvas: Canvas) {
    val ratio = specs.outlineRatio
    val width = (specs.width - (specs.width * ratio))
    val height = (specs.height - (specs.height * ratio)) / 2f
    val translate = Matrix().apply { setTranslate(width / 2f, height) }

    val path = generateBottomArcPath(scale = ratio)
      .apply { transform(translate) }

    canvas.drawPath(path, paints.pinFillColor)
  }

  /**
   * Drawn first, under the pin; the 10 px blur spreads the black fill past the pin edges.
   */
  private fun drawBottomShadowArcPath(canvas: Canvas) {
    if (hasShadow) canvas.drawPath(generateBottomArcPath(), paints.shadowColor)
  }

  /**
   * Scaling is about the origin, so a scale below 1 also pulls the shape toward the top-left,
   * which callers must offset.
   */
  private fun generateBottomArcPath(@FloatRange(0.0, 1.0) scale: Float = 1f): Path {
    val scaleMatrix = Matrix().apply {
      setScale(specs.svgScaleX * scale, specs.svgScaleY * scale)
    }

    val path = PathParser.createPathFromPathData(PATH_DATA_MARKER_SHAPE)
    path.transform(scaleMatrix)

    return path
  }
  //endregion

  //region Foreground Circle
  private fun drawForegroundCircle(canvas: Canvas) {
    // Drawn after the 0.6-radius outline disc, leaving a 0.04 × radius ring, e.g. radius 30 gives
    // 18 and 16.8, a 1.2 px ring.
    canvas.drawCircle(specs.centerX, specs.centerY, specs.radius * 0.56f, paints.pinFillColor)
  }

  private fun drawForegroundCircleOutline(canvas: Canvas) {
    canvas.drawCircle(
      specs.centerX,
      specs.centerY,
      specs.radius * 0.6f,
      paints.innerOutlineColor
    )
  }
  //endregion

  //region Statuses (Donut)
  private fun drawStatusArcs(canvas: Canvas, radius: Float = specs.radius) {
    // With no stations, no arcs are drawn and the whole inner disc takes the out-of-service
    // colour.
    if (specs.total == 0) {
      canvas.drawCircle(specs.centerX, specs.centerY, radius * specs.outlineRatio, paints.outOfServiceColor)
      return
    }

    // Canvas angles run clockwise from 3 o'clock, so 180 starts at 9 o'clock and segments follow
    // clockwise: available, out of service, busy.
    var startAngle = 180f
    // E.g. singleSegmentAngle 45 and 3 available give 135°, so the next segment starts at 315°.
    val availableAngle = (specs.singleSegmentAngle * markerStats.available)

    // useCenter true draws pie wedges; the foreground circle drawn later covers the centre,
    // turning them into a donut.
    canvas.drawArc(donutRect, startAngle, availableAngle, true, paints.availableColor)
    startAngle += availableAngle

    val outOfServiceAngle = (specs.singleSegmentAngle * markerStats.outOfService)

    canvas.drawArc(donutRect, startAngle, outOfServiceAngle, true, paints.outOfServiceColor)
    startAngle += outOfServiceAngle

    val busyAngle = (specs.singleSegmentAngle * markerStats.busy)
    canvas.drawArc(donutRect, startAngle, busyAngle, true, paints.busyColor)
  }

  private fun drawNoRealtimeStatusCircle(canvas: Canvas) {
    // 0.96 is hard-coded and does not follow a changed outlineRatio.
    canvas.drawCircle(specs.centerX, specs.centerY, specs.radius * 0.96f, paints.noStatusColor)
  }
  //endregion

  //region Fast Charging Logo
  private fun drawFastChargingBadge(canvas: Canvas) {
    if (!markerStats.isFast) return

    // Badge radius is 20% of width and its centre x equals that radius, so the circle touches the
    // left edge; e.g. width 62, height 80 give radius 12.4 and centre y 65.104.
    val badgeRadius = specs.width * 0.2f

    val badgeOffsetY = specs.height * 0.61f
    canvas.drawCircle(
      badgeRadius,
      (badgeOffsetY * 1.08f) + badgeRadius,
      badgeRadius,
      paints.blackColor
    )

    // Scale first, then translate, so the offset is in pixels and is not itself scaled.
    val boltMatrix = Matrix().apply {
      setScale(specs.svgScaleX, specs.svgScaleY)
      postTranslate(0F, badgeOffsetY)
    }

    val boltPath = PathParser.createPathFromPathData(PATH_DATA_LIGHTNING_BOLT)
    boltPath.transform(boltMatrix)

    canvas.drawPath(boltPath, paints.whiteColor)
  }
  //endregion

  //region Under Repair Logo
  private fun drawUnderRepairCircle(canvas: Canvas) {
    // Repair state replaces the status disc with a solid out-of-service fill at the same radius as
    // the outline ratio.
    canvas.drawCircle(
      specs.centerX, specs.centerY,
      specs.radius * specs.outlineRatio,
      paints.outOfServiceColor
    )

    val wrenchMatrix = Matrix().apply {
      setScale(specs.svgScaleX, specs.svgScaleY)
      postTranslate(specs.wrenchX, specs.wrenchY)
    }

    val wrenchPath = PathParser.createPathFromPathData(PATH_DATA_WRENCH)
    wrenchPath.transform(wrenchMatrix)

    canvas.drawPath(wrenchPath, paints.blackColor)
  }
  //endregion

  //region Text Content
  private fun drawTotalNumberOfStationsText(canvas: Canvas) {
    // The y value is the text baseline, not its centre; e.g. centerY 31 puts the baseline at 40.3,
    // with horizontal centring from setUpPaint.
    canvas.drawText(
      specs.total.toString(), specs.centerX, specs.centerY * 1.3f,
      paints.textColor
    )
  }
  //endregion

  //region Text Paint
  private fun setUpPaint() {
    // Must run before the text is drawn, because textSize comes from specs, which is only
    // available lazily.
    paints.textColor.apply {
      textSize = specs.textSize
      textAlign = Paint.Align.CENTER
      style = Paint.Style.FILL
      typeface = Typeface.DEFAULT_BOLD
    }
  }
  //endregion

  //region Draw Method
  override fun draw(canvas: Canvas) {
    setUpPaint()

    // Layer order is back to front: shadow, black pin, inset pin fill, black rim disc.
    drawBottomShadowArcPath(canvas)
    drawBottomArcPath(canvas)
    drawBottomArcPathButSlightlySmaller(canvas)
    drawOutline(canvas)

    // Repair takes precedence over status, and it also hides the inner circle and the station
    // count.
    if (markerStats.isUnderRepair) {
      drawUnderRepairCircle(canvas)
    } else {
      if (markerStats.hasRealtimeStatus) {
        drawStatusArcs(canvas)
      } else {
        drawNoRealtimeStatusCircle(canvas)
      }

      // Outline first, then the smaller fill, so only a ring of the outline stays visible.
      drawForegroundCircleOutline(canvas)
      drawForegroundCircle(canvas)
      drawTotalNumberOfStationsText(canvas)
    }

    // Drawn last so the badge sits above every other layer.
    drawFastChargingBadge(canvas)
  }
  //endregion

  //region Paints

  /**
   * All paints used by the marker, set up once per marker.
   * The text paint's size, alignment and typeface are set in `draw`.
   */
  class Paints(val context: Context, private val isColorBlindMode: Boolean) {
    val blackColor: Paint = Paint().apply {
      color = Color.BLACK
      isAntiAlias = true
    }

    val whiteColor: Paint = Paint().apply {
      color = Color.WHITE
      isAntiAlias = true
    }

    val pinFillColor: Paint = Paint().apply {
      // Colour-blind mode swaps in the alternative colour resources for the pin fill, available,
      // busy and inner outline paints.
      color = if (isColorBlindMode)
        context.resources.getColor(R.color.map_marker_pin_fill_alt, context.theme)
      else
        context.resources.getColor(R.color.map_marker_pin_fill, context.theme)

      isAntiAlias = true
    }

    val availableColor: Paint = Paint().apply {
      color = if (isColorBlindMode)
        context.resources.getColor(R.color.map_marker_available_alt, context.theme)
      else
        context.resources.getColor(R.color.map_marker_available, context.theme)

      isAntiAlias = true
    }

    val busyColor: Paint = Paint().apply {
      color = if (isColorBlindMode)
        context.resources.getColor(R.color.map_marker_busy_alt, context.theme)
      else
        context.resources.getColor(R.color.map_marker_busy, context.theme)

      isAntiAlias = true
    }

    /**
     * Unlike the status colours, this one and the no-data colour do not change with colour-blind
     * mode.
     */
    val outOfServiceColor: Paint = Paint().apply {
      color = context.resources.getColor(R.color.map_marker_under_repair, context.theme)
      isAntiAlias = true
    }

    val noStatusColor: Paint = Paint().apply {
      color = context.resources.getColor(R.color.map_marker_no_data, context.theme)
      isAntiAlias = true
    }

    val textColor: Paint = Paint().apply {
      // Text is black in colour-blind mode and white otherwise, to contrast with the pin fill.
      color = if (isColorBlindMode) Color.BLACK else Color.WHITE
      isAntiAlias = true
    }

    val outlineColor: Paint = Paint().apply {
      color = Color.BLACK
      isAntiAlias = true
    }

    val innerOutlineColor: Paint = Paint().apply {
      color = if (isColorBlindMode) {
        context.resources.getColor(R.color.map_marker_inner_outline_alt, context.theme)
      } else {
        Color.BLACK
      }

      isAntiAlias = true
    }

    val shadowColor: Paint = Paint().apply {
      color = Color.BLACK
      style = Paint.Style.FILL
      // The blur radius is in raw pixels and is not scaled by display density.
      maskFilter = BlurMaskFilter(10f, BlurMaskFilter.Blur.NORMAL)
      isAntiAlias = true
    }
  }

  /**
   * Created with the drawable, so every later alpha or filter change mutates these same Paint
   * objects.
   */
  private val paints = Paints(context, isColorBlindMode)
  //endregion

  // region Drawable Overrides
  override fun getIntrinsicHeight(): Int {
    // toInt truncates, e.g. density 2.625 × 40 = 105 and × 31 = 81.375 → 81.
    return (displayDensityScale * MARKER_HEIGHT).toInt()
  }

  override fun getIntrinsicWidth(): Int {
    return (displayDensityScale * MARKER_WIDTH).toInt()
  }

  @Deprecated("Deprecated in Java")
  override fun getOpacity(): Int {
    // Translucent because the teardrop leaves transparent corners in the bounds.
    return PixelFormat.TRANSLUCENT
  }

  override fun setAlpha(alpha: Int) {
    // Setting alpha overrides the alpha channel of each paint's colour, including the shadow.
    paints.apply {
      blackColor.alpha = alpha
      whiteColor.alpha = alpha
      pinFillColor.alpha = alpha
      busyColor.alpha = alpha
      availableColor.alpha = alpha
      outOfServiceColor.alpha = alpha
      noStatusColor.alpha = alpha

      textColor.alpha = alpha
      outlineColor.alpha = alpha
      innerOutlineColor.alpha = alpha
      shadowColor.alpha = alpha
    }
  }

  override fun setColorFilter(colorFilter: ColorFilter?) {
    // A null filter clears any filter previously set on each paint.
    paints.apply {
      blackColor.colorFilter = colorFilter
      whiteColor.colorFilter = colorFilter
      pinFillColor.colorFilter = colorFilter
      busyColor.colorFilter = colorFilter
      availableColor.colorFilter = colorFilter
      outOfServiceColor.colorFilter = colorFilter
      noStatusColor.colorFilter = colorFilter

      textColor.colorFilter = colorFilter
      shadowColor.colorFilter = colorFilter
      outlineColor.colorFilter = colorFilter
      innerOutlineColor.colorFilter = colorFilter
    }
  }
  // endregion
}
