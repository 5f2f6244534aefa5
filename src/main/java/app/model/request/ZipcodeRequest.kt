/*
 * Holds the zipcode in a one-key map. The secondary constructor sets that key even when called
 * without an argument.
 */
package app.model.request

class ZipcodeRequest(
        val map: HashMap<String, String>
) {

        var zipcode: String by map

        constructor(zipcode: String = "") : this(hashMapOf()) {
                this.zipcode = zipcode
        }

        }
