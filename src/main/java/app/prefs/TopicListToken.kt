/*
 * tokenType exposes the inherited type, ArrayList<String> with its element type kept, as a
 * property.
 */
package app.prefs

import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/**
 * The Gson type of the stored topic list (PREF_KEY_TOPIC, a JSON array of topic names).
 */
class TopicListToken : TypeToken<ArrayList<String>>() {
    val tokenType: Type
        get() = type
}
