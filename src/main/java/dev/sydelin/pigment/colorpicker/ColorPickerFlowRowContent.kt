/*
 * Draws selectable color swatches inside ColorPickerFlowRow, in two variants: a list keyed by
 * color and a map keyed by arbitrary items. The list variant packs its arguments into a
 * ColorPickerFlowRowContent and calls it in the row's lambda; the map variant builds the same
 * layout inline. Each swatch is a padded, shape-clipped clickable box holding a second clipped box
 * of fixed indicator size, which draws ColorIndicator or ColorUnspecifiedIndicator. Nothing is
 * stored here: selection comes in as a parameter and clicks go out through callbacks.
 */
package dev.sydelin.pigment.colorpicker

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer

/**
 * Holds the list variant's arguments so the row content can be emitted by calling the instance
 * like a composable function.
 */
internal class ColorPickerFlowRowContent(
    private val colors: List<ColorPickerItem>,
    private val selectedColor: Color,
    private val shape: Shape,
    private val size: ColorPickerSize,
    private val colorIndicatorColors: ColorIndicatorColors,
    private val colorIndicatorBorderWidth: ColorIndicatorBorderWidth,
    private val onColorSelected: (Color) -> Unit
) {
    @Composable
    operator fun invoke(flowRowScope: FlowRowScope) {
        colors.forEach { colorPickerItem ->
            val isColorSelected = colorPickerItem.color == selectedColor
            Box(
                modifier = Modifier
                    .padding(size.itemSpacing)
                    .graphicsLayer {
                        // Inside graphicsLayer an unqualified shape would name the layer's own
                        // property, so the label picks the class's shape.
                        this.shape = this@ColorPickerFlowRowContent.shape
                        // Clipping keeps the ripple and the content inside the shape.
                        clip = true
                    }
                    .clickable(
                        interactionSource = null,
                        indication = ripple(),
                        enabled = colorPickerItem.enabled,
                        onClick = {
                            onColorSelected(colorPickerItem.color)
                        }
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                Box(
                    modifier = Modifier
                        .padding(ColorItemInnerPadding)
                        .graphicsLayer {
                            this.shape = this@ColorPickerFlowRowContent.shape
                            clip = true
                        }
                        .requiredSize(size.indicatorSize),
                    contentAlignment = Alignment.TopStart
                ) {
                    if (colorPickerItem.color != Color.Unspecified) {
                        // Arguments are positional, in the same order the map variant names them:
                        // color, selected, shape, indicatorSize, colors, border width.
                        ColorIndicator(
                            colorPickerItem.color,
                            isColorSelected,
                            shape,
                            size.indicatorSize,
                            colorIndicatorColors,
                            colorIndicatorBorderWidth
                        )
                    } else {
                        ColorUnspecifiedIndicator(isColorSelected)
                    }
                }
            }
        }
    }
}

object ColorPicker {

    @Composable
    fun FlowRow(
        colors: List<ColorPickerItem>,
        selectedColor: Color,
        shape: Shape,
        size: ColorPickerSize,
        colorIndicatorColors: ColorIndicatorColors,
        colorIndicatorBorderWidth: ColorIndicatorBorderWidth,
        arrangement: Arrangement.Horizontal,
        columns: ColorPickerColumns,
        onColorSelected: (Color) -> Unit,
    ) {
        // A new content object is built on each recomposition of this call.
        val content = ColorPickerFlowRowContent(
            colors = colors,
            selectedColor = selectedColor,
            shape = shape,
            size = size,
            colorIndicatorColors = colorIndicatorColors,
            colorIndicatorBorderWidth = colorIndicatorBorderWidth,
            onColorSelected = onColorSelected,
        )
        ColorPickerFlowRow(
            columns = columns,
            arrangement = arrangement,
        ) {
            // this is the FlowRowScope receiver the row lambda provides, which the content's
            // invoke takes.
            content(this)
        }
    }

    /**
     * Selection is by map key, so two keys with the same color are selected independently; keys
     * are non-null, so a null selectedItem selects nothing.
     */
    @Composable
    fun FlowRow(
        colorsMap: Map<Any, ColorPickerItem>,
        selectedItem: Any?,
        shape: Shape,
        size: ColorPickerSize,
        colorIndicatorColors: ColorIndicatorColors,
        colorIndicatorBorderWidth: ColorIndicatorBorderWidth,
        arrangement: Arrangement.Horizontal,
        columns: ColorPickerColumns,
        onItemSelected: (item: Any?) -> Unit,
    ) {
        ColorPickerFlowRow(
            columns = columns,
            arrangement = arrangement,
        ) {
            // Swatches follow the map's own iteration order.
            colorsMap.forEach { (item, colorPickerItem) ->
                val selected = item == selectedItem
                Box(
                    modifier = Modifier
                        .padding(size.itemSpacing)
                        .graphicsLayer {
                            // Here the unqualified shape on the right resolves to the function
                            // parameter, since parameters take precedence over receiver members.
                            this.shape = shape
                            clip = true
                        }
                        .clickable(
                            interactionSource = null,
                            indication = ripple(),
                            enabled = colorPickerItem.enabled,
                        ) {
                            // The callback gets the map key, not the swatch color.
                            onItemSelected(item)
                        },
                ) {
                    Box(
                        modifier = Modifier
                            .padding(ColorItemInnerPadding)
                            .graphicsLayer {
                                this.shape = shape
                                clip = true
                            }
                            .requiredSize(size.indicatorSize),
                    ) {
                        // An unspecified color gets its own indicator instead of a filled one.
                        if (colorPickerItem.color != Color.Unspecified) {
                            ColorIndicator(
                                color = colorPickerItem.color,
                                selected = selected,
                                shape = shape,
                                indicatorSize = size.indicatorSize,
                                colorIndicatorColors = colorIndicatorColors,
                                colorIndicatorBorderWidth = colorIndicatorBorderWidth,
                            )
                        } else {
                            ColorUnspecifiedIndicator(
                                selected = selected,
                            )
                        }
                    }
                }
            }
        }
    }
}
