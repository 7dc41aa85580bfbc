/*
 * Lays out picker swatches in a flow row that caps the number of items per row. Each swatch is
 * filled with its colour and takes its ring colour and width from the two holder types, chosen by
 * the selected flag alone. A diagonal mark stands for no colour and sizes itself to whatever box
 * contains it.
 */
package dev.sydelin.pigment.colorpicker

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.FlowRowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/**
 * Places items left to right and starts a new row once a row holds columns.count items, so with 2
 * columns, three items fall into rows of 2 and 1.
 */
@Composable
internal fun ColorPickerFlowRow(
    columns: ColorPickerColumns,
    arrangement: Arrangement.Horizontal,
    content: @Composable FlowRowScope.() -> Unit
) {
    FlowRow(
        horizontalArrangement = arrangement,
        maxItemsInEachRow = columns.count,
        content = content
    )
}

// Fills the indicator with its colour and draws the ring in the selected or unselected colour and width.
@Composable
internal fun ColorIndicator(
    color: Color,
    selected: Boolean,
    shape: Shape,
    indicatorSize: Dp,
    colorIndicatorColors: ColorIndicatorColors,
    colorIndicatorBorderWidth: ColorIndicatorBorderWidth
) {
    // The background comes before the border, so the ring is painted over the edge of the fill.
    // With a 20 dp swatch and a 4 dp selected ring, only the inner 12 dp square keeps the fill
    // colour.
    Box(
        modifier = Modifier
            .size(indicatorSize)
            .background(color, shape)
            .border(
                width = if (selected) colorIndicatorBorderWidth.selectedBorderWidth else colorIndicatorBorderWidth.borderWidth,
                color = if (selected) colorIndicatorColors.selectedBorderColor else colorIndicatorColors.borderColor,
                shape = shape
            )
    )
}

// The no-colour mark: a diagonal line, thin and grey when unselected, thicker and red when selected.
@Composable
internal fun ColorUnspecifiedIndicator(selected: Boolean) {
    Canvas(modifier = Modifier.fillMaxSize()) {
        drawLine(
            color = if (selected) Color.Red else Color.Gray,
            start = Offset(size.width, 0f),
            end = Offset(0f, size.height),
            strokeWidth = (if (selected) 4.dp else 2.dp).toPx()
        )
    }
}
