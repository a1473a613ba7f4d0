/*
 * Checks string extensions from this package. Placeholder texts count as empty while a zero amount
 * does not. The slug lowercases, maps the listed Turkish letters to ASCII, and drops spaces and
 * punctuation. HTML becomes its text without tags.
 */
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
        assertTrue((null as CharSequence?).isEmptyOrNullText())
        assertTrue(" - ".isEmptyOrNullText())
        assertTrue("NULL".isEmptyOrNullText())
        assertFalse("0,00".isEmptyOrNullText())
    }

    @Test
    fun slugMapsTurkishLettersAndDropsOthers() {
        assertEquals("altingram_24", "Altın Gram_24!".toAsciiSlug())
        assertEquals("cgosiu", "ÇĞÖŞİÜ".toAsciiSlug())
    }

    @Test
    fun htmlBecomesTrimmedText() {
        assertEquals("Borsa kapandı", "<p>Borsa <b>kapandı</b></p>".htmlToText().toString())
    }
}
