/*
 * Turns KML style markup read from a pull parser into lookup data. Both methods read the id
 * attribute before looping, so the parser must sit on the element's start tag when called. Both
 * return with the parser on the matching end tag, and the caller steps past it.
 */
package app.styles

import app.kml.KmlStyle
import org.xmlpull.v1.XmlPullParser

/** Parses KML Style and StyleMap elements. */
object StyleParser {
    /** Reads a Style element; its id is kept with a leading '#', as styleUrl references name it. */
    @JvmStatic
    fun parseStyle(parser: XmlPullParser): KmlStyle {
        val id = "#" + parser.getAttributeValue(null, "id")
        val values = HashMap<String, String>()
        var tag = ""
        var eventType = parser.eventType
        // Each non-blank text goes under the name of the most recent start tag, which flattens
        // nesting: a LineStyle color followed by a PolyStyle color leaves only the PolyStyle value
        // under "color".
        while (!(eventType == XmlPullParser.END_TAG && parser.name == "Style")) {
            if (eventType == XmlPullParser.START_TAG) tag = parser.name
            if (eventType == XmlPullParser.TEXT && parser.text.isNotBlank()) values[tag] = parser.text.trim()
            eventType = parser.next()
        }
        return KmlStyle(id, values)
    }

    /** Reads a StyleMap element: its "#id" maps to the styleUrl of its "normal" pair. */
    @JvmStatic
    fun parseStyleMap(parser: XmlPullParser): HashMap<String, String> {
        val styleMaps = HashMap<String, String>()
        var isNormalStyleMapValue = false
        val styleId = "#" + parser.getAttributeValue(null, "id")
        var eventType = parser.eventType
        while (!(eventType == XmlPullParser.END_TAG && parser.name == "StyleMap")) {
            if (eventType == XmlPullParser.START_TAG) {
                // Because of the &&, nextText runs only on key elements, and it leaves the parser
                // on the key's end tag. Example: in StyleMap id m, the pairs normal to #a and
                // highlight to #b give {"#m": "#a"}.
                if (parser.name == "key" && parser.nextText() == "normal") {
                    isNormalStyleMapValue = true
                } else if (parser.name == "styleUrl" && isNormalStyleMapValue) {
                    styleMaps[styleId] = parser.nextText()
                    isNormalStyleMapValue = false
                }
            }
            eventType = parser.next()
        }
        return styleMaps
    }

}
