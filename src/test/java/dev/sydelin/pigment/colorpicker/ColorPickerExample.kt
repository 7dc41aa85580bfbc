/*
 * Builds a demo window with two flow-row pickers and one lazy-row picker over the same five items.
 * All three are bound to one selection state, which the text at the bottom prints.
 */
package dev.sydelin.pigment.colorpicker

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.singleWindowApplication

// Shows the three pickers in one window; a click on a swatch marks it and names it below.
fun main() = singleWindowApplication(title = "Colour pickers") {
    // Holds a map key from the first and third pickers or a Color from the second, which is why it
    // is typed Any?.
    var selection by remember { mutableStateOf<Any?>(null) }
    val colorsMap = mapOf<Any, ColorPickerItem>(
        "red" to ColorPickerItem(Color.Red),
        "green" to ColorPickerItem(Color.Green),
        "blue (disabled)" to ColorPickerItem(Color.Blue, enabled = false),
        "yellow" to ColorPickerItem(Color.Yellow),
        "no colour" to ColorPickerItem(Color.Unspecified)
    )
    val size = ColorPickerSize(indicatorSize = 32.dp, itemSpacing = 4.dp)
    val ringColors = ColorIndicatorColors(borderColor = Color.LightGray, selectedBorderColor = Color.Black)
    val ringWidths = ColorIndicatorBorderWidth(borderWidth = 1.dp, selectedBorderWidth = 4.dp)
    Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
        // Three columns put the five items in rows of 3 and 2, and a click stores the item's map
        // key.
        ColorPicker.FlowRow(
            colorsMap, selection, CircleShape, size, ringColors, ringWidths, Arrangement.Start, ColorPickerColumns(3)
        ) { selection = it }
        // This version takes and hands back a Color. After a key has been picked, the cast fails
        // and Transparent is passed instead, which equals none of the item colours.
        ColorPicker.FlowRow(
            colorsMap.values.toList(), selection as? Color ?: Color.Transparent, CircleShape, size, ringColors,
            ringWidths, Arrangement.Start, ColorPickerColumns(5)
        ) { selection = it }
        // Takes no column count, so all five items sit in a single row.
        ColorPicker.LazyRow(colorsMap, selection, CircleShape, size, ringColors, ringWidths, Arrangement.Start) {
            selection = it
        }
        Text("Selected: ${selection ?: "nothing"}")
    }
}
