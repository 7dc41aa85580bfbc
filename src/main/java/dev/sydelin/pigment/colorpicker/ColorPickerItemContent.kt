/*
 * Renders a horizontally scrolling row of selectable color swatches from a map of keys to picker
 * items. ColorPicker.LazyRow turns the map's entries into lazy list items and, for each one,
 * builds a ColorPickerItemContent from the entry, the current selection and the styling, then
 * invokes it inside the item scope. Each item is a clickable outer box clipped to the shape,
 * wrapping an inner clipped box that draws either a color indicator or an indicator for an
 * unspecified color. Selection is not stored here: a click hands the entry's key to the caller's
 * callback, and the highlight follows whatever selectedItem is passed back in.
 */
package dev.sydelin.pigment.colorpicker

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer

/**
 * Per-item renderer that is built anew each time its lazy item composes; it holds no state of its
 * own.
 */
private class ColorPickerItemContent<T>(
    private val entry: Map.Entry<T, ColorPickerItem>,
    private val selectedItem: T?,
    private val shape: Shape,
    private val size: ColorPickerSize,
    private val colorIndicatorColors: ColorIndicatorColors,
    private val colorIndicatorBorderWidth: ColorIndicatorBorderWidth,
    private val onItemSelected: (T?) -> Unit
) {

    @Composable
    operator fun invoke(
        lazyItemScope: LazyItemScope
    ) {
        val colorPickerItem = entry.value
        // Keys are matched by equality, so a null selectedItem highlights only an entry whose key
        // is null.
        val isSelected = entry.key == selectedItem
        // Padding comes before the layer and the click handler, so the item spacing stays outside
        // both the clipped area and the touch target.
        Box(
            modifier = Modifier
                .padding(size.itemSpacing)
                // Layer block is cached per shape.
                .graphicsLayer(
                    remember<GraphicsLayerScope.() -> Unit>(shape) {
                        {
                            // The qualified receiver is needed because inside GraphicsLayerScope a
                            // bare shape would refer to the layer's own property.
                            this.shape = this@ColorPickerItemContent.shape
                            // Without clip the layer shape only shapes shadows; with it, both the
                            // content and the ripple drawn by clickable are cut to the shape.
                            clip = true
                        }
                    }
                )
                .clickable(
                    interactionSource = null,
                    indication = ripple(),
                    enabled = colorPickerItem.enabled,
                    onClick = { onItemSelected(entry.key) }
                )
        ) {
            // The inner box is inset and clipped again, then fixed at indicatorSize regardless of
            // the constraints it receives.
            Box(
                modifier = Modifier
                    .padding(ColorItemInnerPadding)
                    .graphicsLayer(
                        remember<GraphicsLayerScope.() -> Unit>(shape) {
                            {
                                this.shape = this@ColorPickerItemContent.shape
                                clip = true
                            }
                        }
                    )
                    .requiredSize(size.indicatorSize)
            ) {
                // An item whose color is Color.Unspecified gets a separate indicator that only
                // receives the selected state.
                if (colorPickerItem.color != Color.Unspecified) {
                    ColorIndicator(
                        color = colorPickerItem.color,
                        selected = isSelected,
                        shape = shape,
                        indicatorSize = size.indicatorSize,
                        colorIndicatorColors = colorIndicatorColors,
                        colorIndicatorBorderWidth = colorIndicatorBorderWidth
                    )
                } else {
                    ColorUnspecifiedIndicator(
                        selected = isSelected
                    )
                }
            }
        }
    }
}

@Composable
fun <T> ColorPicker.LazyRow(
    colorsMap: Map<T, ColorPickerItem>,
    selectedItem: T?,
    shape: Shape,
    size: ColorPickerSize,
    colorIndicatorColors: ColorIndicatorColors,
    colorIndicatorBorderWidth: ColorIndicatorBorderWidth,
    arrangement: Arrangement.Horizontal,
    onItemSelected: (T?) -> Unit
) {
    LazyRow(horizontalArrangement = arrangement) {
        // Without keys, items are identified by their position in the map's iteration order.
        items(colorsMap.entries.toList()) { entry ->
            ColorPickerItemContent(
                entry,
                selectedItem,
                shape,
                size,
                colorIndicatorColors,
                colorIndicatorBorderWidth,
                onItemSelected
            )(this)
        }
    }
}
