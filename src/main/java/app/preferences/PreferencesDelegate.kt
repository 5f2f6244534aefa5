/*
 * Lazily builds one DataStore per delegate, stored in a datastore file called name. The first
 * getValue creates it under a lock from the serializer, migrations and scope; later reads return
 * the cached instance.
 */
package app.preferences

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.dataStoreFile
import kotlinx.coroutines.CoroutineScope
import androidx.datastore.core.DataStore
import androidx.datastore.core.Serializer
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class PreferencesDelegate<T>(
    val name: String,
    private val serializer: Serializer<T>?,
    private val produceMigrations: (Context) -> List<Any?>,
    private val scope: CoroutineScope
) : ReadOnlyProperty<Context, DataStore<T>> {
    /**
     * Volatile so a store published inside the lock is seen by threads reading it without the
     * lock.
     */
    @Volatile
    private var cachedStore: DataStore<T>? = null
    private val lock = Any()

    override fun getValue(thisRef: Context, property: KProperty<*>): DataStore<T> {
        var store = cachedStore
        return store?.let { store } ?: run {
            // Double-checked locking so the store is created only once
            synchronized(lock) {
                // Checked again because another thread may have created the store while this one
                // waited.
                if (cachedStore == null) {
                    val context = thisRef.applicationContext
                    @Suppress("UNCHECKED_CAST")
                    cachedStore = DataStoreFactory.create(
                        serializer = serializer!!,
                        migrations = produceMigrations(context) as List<DataMigration<T>>,
                        scope = scope
                    ) { context.dataStoreFile(name) }
                }
                store = cachedStore
            }
            store as DataStore<T>
        }
    }

}
