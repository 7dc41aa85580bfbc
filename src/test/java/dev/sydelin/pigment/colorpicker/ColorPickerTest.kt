/*
 * Each test renders one picker through a helper that calls setContent. It finds the items as
 * clickable nodes in layout order, then clicks them or samples pixels from captured images. Clicks
 * land in picked, which starts null in each new test instance. Rings are green when unselected and
 * red when selected, so a pixel's colour shows the selection state.
 */
package dev.sydelin.pigment.colorpicker

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.v2.createComposeRule
import androidx.compose.ui.test.performClick
import androidx.compose.ui.unit.dp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test

class ColorPickerTest {
    @get:Rule
    val rule = createComposeRule()

    private var picked: Any? = null

    private val size = ColorPickerSize(indicatorSize = 20.dp, itemSpacing = 2.dp)
    private val ringColors = ColorIndicatorColors(borderColor = Color.Green, selectedBorderColor = Color.Red)
    private val ringWidths = ColorIndicatorBorderWidth(borderWidth = 2.dp, selectedBorderWidth = 4.dp)

    private fun show(colorsMap: Map<Any, ColorPickerItem>, selectedItem: Any? = null, columns: Int = 5) {
        rule.setContent {
            ColorPicker.FlowRow(
                colorsMap = colorsMap,
                selectedItem = selectedItem,
                shape = RectangleShape,
                size = size,
                colorIndicatorColors = ringColors,
                colorIndicatorBorderWidth = ringWidths,
                arrangement = Arrangement.Start,
                columns = ColorPickerColumns(columns),
                onItemSelected = { picked = it }
            )
        }
    }

    private fun showColors(selectedColor: Color = Color.Unspecified) {
        rule.setContent {
            ColorPicker.FlowRow(
                listOf(ColorPickerItem(Color.Red), ColorPickerItem(Color.Blue)), selectedColor, RectangleShape,
                size, ringColors, ringWidths, Arrangement.Start, ColorPickerColumns(5)
            ) { picked = it }
        }
    }

    /**
     * The null key sits in the middle, and all three items are blue, so only their rings can
     * differ.
     */
    private fun showLazyRow(selectedItem: String?) {
        rule.setContent {
            ColorPicker.LazyRow(
                mapOf("a" to ColorPickerItem(Color.Blue), null to ColorPickerItem(Color.Blue), "c" to ColorPickerItem(Color.Blue)),
                selectedItem, RectangleShape, size, ringColors, ringWidths, Arrangement.Start
            ) { picked = it }
        }
    }

    /**
     * The index follows item order. The disabled test depends on a disabled item still carrying a
     * click action; otherwise index 0 would be the enabled blue item.
     */
    private fun item(index: Int) = rule.onAllNodes(hasClickAction())[index]

    // The colour of item [index] at (x, y) dp from its top-left corner; the indicator starts 4 dp in.
    private fun pixel(index: Int, x: Int, y: Int): Color {
        val density = rule.density.density
        // The pixel map is indexed in pixels, so dp values are scaled by density and truncated;
        // for example, 5 dp at density 2.625 becomes pixel 13.
        return item(index).captureToImage().toPixelMap()[(x * density).toInt(), (y * density).toInt()]
    }

    @Test
    fun clickHandsBackTheKey() {
        show(mapOf("red" to ColorPickerItem(Color.Red), "blue" to ColorPickerItem(Color.Blue), "green" to ColorPickerItem(Color.Green)))
        item(1).performClick()
        assertEquals("blue", picked)
    }

    @Test
    fun disabledItemHandsBackNothing() {
        show(mapOf(1 to ColorPickerItem(Color.Red, enabled = false), 2 to ColorPickerItem(Color.Blue)))
        item(0).performClick()
        assertNull(picked)
    }

    @Test
    fun selectedItemHasTheSelectedRing() {
        show(mapOf(1 to ColorPickerItem(Color.Blue), 2 to ColorPickerItem(Color.Blue)), selectedItem = 2)
        // The 20 dp swatch begins at 4 dp. So x=5 lies within even the 2 dp green ring, while x=7
        // lies in the blue fill. The 4 dp red ring covers 4 to 8 dp, so both samples of the
        // selected item are red.
        assertEquals(Color.Green, pixel(0, 5, 14))
        assertEquals(Color.Blue, pixel(0, 7, 14))
        assertEquals(Color.Red, pixel(1, 5, 14))
        assertEquals(Color.Red, pixel(1, 7, 14))
    }

    @Test
    fun unspecifiedColorShowsTheMarkAndNoFill() {
        show(mapOf(1 to ColorPickerItem(Color.Unspecified), 2 to ColorPickerItem(Color.Unspecified)), selectedItem = 2)
        // The point (13, 14) is about 0.7 dp from the swatch's diagonal x + y = 28 dp, which is
        // inside half of the thin 2 dp stroke.
        assertEquals(Color.Gray, pixel(0, 13, 14))
        assertEquals(Color.Red, pixel(1, 13, 14))
        // Where a ring or a fill would be, the item is as bare as its padding.
        assertEquals(pixel(0, 1, 1), pixel(0, 5, 14))
        // Shows that (13, 14) really hits the mark, so the equal samples above are not both plain
        // background.
        assertNotEquals(pixel(0, 1, 1), pixel(0, 13, 14))
    }

    @Test
    fun columnsStartANewRow() {
        // With two columns, the third item has to start a second row below the first two.
        show(mapOf(1 to ColorPickerItem(Color.Red), 2 to ColorPickerItem(Color.Green), 3 to ColorPickerItem(Color.Blue)), columns = 2)
        val tops = (0..2).map { item(it).fetchSemanticsNode().boundsInRoot.top }
        assertEquals(tops[0], tops[1])
        assertNotEquals(tops[0], tops[2])
    }

    @Test
    fun colorListClickHandsBackTheColor() {
        showColors()
        item(1).performClick()
        assertEquals(Color.Blue, picked)
    }

    @Test
    fun colorListMarksTheEqualColor() {
        // This is a separately built pure blue, so marking the second item depends on comparing
        // colour values.
        showColors(selectedColor = Color(red = 0f, green = 0f, blue = 1f))
        assertEquals(Color.Green, pixel(0, 5, 14))
        assertEquals(Color.Red, pixel(1, 5, 14))
    }

    @Test
    fun lazyRowClickHandsBackTheKey() {
        showLazyRow(selectedItem = "a")
        // Index 2 is key "c" in map order, and the earlier selection of "a" does not change what a
        // click returns.
        item(2).performClick()
        assertEquals("c", picked)
    }

    @Test
    fun lazyRowNullSelectionMarksOnlyTheNullKey() {
        showLazyRow(selectedItem = null)
        // A null selection is matched against the null key like any other key, so only the middle
        // item gets the red ring.
        assertEquals(Color.Green, pixel(0, 5, 14))
        assertEquals(Color.Red, pixel(1, 5, 14))
        assertEquals(Color.Green, pixel(2, 5, 14))
    }
}
