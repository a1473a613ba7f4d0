package app.ui.extensions

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

// plain rules: no need for the app's Application here
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StringExtTest {

    @Test
    fun placeholdersCountAsEmptyText() {
        assertTrue(isEmptyOrNullText(null))
        assertTrue(isEmptyOrNullText(" - "))
        assertTrue(isEmptyOrNullText("NULL"))
        assertFalse(isEmptyOrNullText("0,00"))
    }

    @Test
    fun slugMapsTurkishLettersAndDropsOthers() {
        assertEquals("altingram_24", toAsciiSlug("Altın Gram_24!"))
        assertEquals("cgosiu", toAsciiSlug("ÇĞÖŞİÜ"))
    }

    @Test
    fun htmlBecomesTrimmedText() {
        assertEquals("Borsa kapandı", "<p>Borsa <b>kapandı</b></p>".toHtml().toString())
    }
}
