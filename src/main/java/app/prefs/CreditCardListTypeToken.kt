package app.prefs

import br.com.renvavex.plataformamobc.data.models.CreditCard
import com.google.gson.reflect.TypeToken

/** The Gson type of the stored credit card list (PREF_KEY_CREDIT_CARD, a JSON array of cards). */
class CreditCardListTypeToken : TypeToken<ArrayList<CreditCard>>()
