/*
 * Writes the value's JSON into preferences; apply() saves in the background, and a null value is
 * stored as "null".
 */
package extensions

import android.content.SharedPreferences
import com.google.gson.Gson

/** Stores [value] as JSON under [key] and applies the edit. */
fun Gson.saveJson(value: Any?, editor: SharedPreferences.Editor, key: String) {
    editor.putString(key, toJson(value))
    editor.apply()
}
