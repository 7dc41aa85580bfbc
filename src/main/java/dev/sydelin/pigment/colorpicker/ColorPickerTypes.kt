package dev.sydelin.pigment.colorpicker

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class ColorPickerItem(
    val color: Color,
    val enabled: Boolean = true
)

data class ColorPickerSize(
    val indicatorSize: Dp,
    val itemSpacing: Dp
)

// The ring around an indicator, in one colour and width when unselected and another when selected.
data class ColorIndicatorColors(
    val borderColor: Color,
    val selectedBorderColor: Color
)

data class ColorIndicatorBorderWidth(
    val borderWidth: Dp,
    val selectedBorderWidth: Dp
)

// How many items one row holds.
@JvmInline
value class ColorPickerColumns(val count: Int)

internal val ColorItemInnerPadding = 4.dp
