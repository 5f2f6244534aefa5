/*
 * Robolectric creates the manifest's application class and runs its onCreate before the test, so
 * the static instance, cache and location are checked exactly as onCreate leaves them.
 */
package br.com.renvavex.plataformamobc

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PlataformaMobcApplicationTest {
    @Test
    fun onCreateSetsInstanceCacheAndLocation() {
        val app = RuntimeEnvironment.getApplication() as PlataformaMobcApplication
        assertSame(app, PlataformaMobcApplication.instance)
        assertTrue(PlataformaMobcApplication.cache.isEmpty())
        // A delta of 0.0 requires both coordinates to be exactly zero.
        assertEquals(0.0, PlataformaMobcApplication.location.latitude, 0.0)
        assertEquals(0.0, PlataformaMobcApplication.location.longitude, 0.0)
    }
}
