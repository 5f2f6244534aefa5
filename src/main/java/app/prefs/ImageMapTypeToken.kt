package app.prefs

import android.graphics.Bitmap
import com.google.gson.reflect.TypeToken

/**
 * The Gson type of the stored images (PREF_KEY_IMAGES, a JSON object of bitmaps by name).
 */
class ImageMapTypeToken : TypeToken<HashMap<String, Bitmap>>()
