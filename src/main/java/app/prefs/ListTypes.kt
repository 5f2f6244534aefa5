/*
 * Each class subclasses TypeToken with a concrete generic argument, so the element type survives
 * erasure: Gson reads it from the superclass signature, and getType on an instance gives the full
 * type, such as ArrayList<Country>, for deserializing a list or map.
 */
package app.prefs

import app.config.LicensePlateEntry
import br.com.renvavex.plataformamobc.data.models.Country
import br.com.renvavex.plataformamobc.data.models.Gender
import br.com.renvavex.plataformamobc.data.models.HeatMap
import br.com.renvavex.plataformamobc.data.models.InboxMessage
import br.com.renvavex.plataformamobc.data.models.PaymentOption
import br.com.renvavex.plataformamobc.data.models.ScreenLanguages
import br.com.renvavex.plataformamobc.data.models.Ticket
import br.com.renvavex.plataformamobc.data.models.Vehicle
import com.google.gson.reflect.TypeToken

/** The Gson types of the lists and maps that PreferenceStore keeps as JSON. */
class AlarmMapType : TypeToken<HashMap<String, LicensePlateEntry>>()

/**
 * An empty subclass is enough; TypeToken's constructor is protected, so the type cannot be
 * captured without subclassing.
 */
class CountriesListType : TypeToken<ArrayList<Country>>()

class GendersListType : TypeToken<ArrayList<Gender>>()

class HeatMapListType : TypeToken<ArrayList<HeatMap>>()

class InboxListType : TypeToken<ArrayList<InboxMessage>>()

class PayOptionListType : TypeToken<ArrayList<PaymentOption>>()

class ScreenLanguageListType : TypeToken<ArrayList<ScreenLanguages>>()

class TicketListType : TypeToken<ArrayList<Ticket>>()

class VehicleListType : TypeToken<ArrayList<Vehicle>>()
