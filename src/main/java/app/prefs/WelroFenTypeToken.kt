package app.prefs

import br.com.renvavex.plataformamobc.data.models.WelroFen
import com.google.gson.reflect.TypeToken

/** The Gson type of the stored card billet list (PREF_KEY_CARD_BILLET), as ListTypes.kt's list types. */
class WelroFenTypeToken : TypeToken<ArrayList<WelroFen>>()
