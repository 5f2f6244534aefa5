/*
 * Holds the app's remote settings as one flat record: links, contact details, colour strings, API
 * keys, login options, map position and zoom, and feature flags. The data arrives from JSON
 * through Gson, which matches each field to the key in its SerializedName annotation. Parcelize
 * writes and reads the same fields, so the object can be passed between Android components. Almost
 * every field is nullable, so readers must handle null. Only urlWebsite, imeiActivated, mapZoom,
 * latitude and longitude have non-null defaults.
 */
package br.com.renvavex.plataformamobc.data.models

import com.google.gson.annotations.SerializedName
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor. Gson
 * can build the object through it, and keys missing from the JSON keep these defaults: for
 * example, a payload without "mapZoom" leaves the zoom at 18f, and one without coordinates leaves
 * the map at 0.0, 0.0. A key sent with an explicit JSON null still overwrites its default with
 * null. Parcelize only handles the primary-constructor properties, so Layout and LoginTypeOptions
 * must be types it can write. Because all properties are var, the data-class equals and hashCode
 * change whenever a field is changed. copy() is shallow, so copies share the same loginTypeOptions
 * list.
 */
@Parcelize
data class Configuration(
    @SerializedName("urlWebsite")
    var urlWebsite: String? = "",
    @SerializedName("layout")
    var layout: Layout? = null,
    @SerializedName("urlTwitter")
    var urlTwitter: String? = null,
    @SerializedName("urlInstagram")
    var urlInstagram: String? = null,
    @SerializedName("email")
    var email: String? = null,
    @SerializedName("imeiActivated")
    var imeiActivated: Boolean? = true,
    @SerializedName("callCenter")
    var callCenter: String? = null,
    @SerializedName("initialCellphone")
    var initialCellphone: String? = null,
    @SerializedName("mapZoom")
    var mapZoom: Float? = 18f,
    @SerializedName("urlTerm")
    var urlTerm: String? = null,
    @SerializedName("style")
    var style: String? = null,
    @SerializedName("urlRule")
    var urlRule: String? = null,
    @SerializedName("urlImageProject")
    var urlImageProject: String? = null,
    @SerializedName("projectImage")
    var projectImage: String? = null,
    @SerializedName("urlImageProjectLogin")
    var urlImageProjectLogin: String? = null,
    @SerializedName("imageAbout")
    var imageAbout: String? = null,
    @SerializedName("urlImageAbout")
    var urlImageAbout: String? = null,
    @SerializedName("urlImageAboutProject")
    var urlImageAboutProject: String? = null,
    @SerializedName("urlTermProject")
    var urlTermProject: String? = null,
    @SerializedName("urlFacebookProject")
    var urlFacebookProject: String? = null,
    @SerializedName("urlTwitterProject")
    var urlTwitterProject: String? = null,
    @SerializedName("urlInstagramProject")
    var urlInstagramProject: String? = null,
    @SerializedName("urlWebsiteProject")
    var urlWebsiteProject: String? = null,
    @SerializedName("callCenterProject")
    var callCenterProject: String? = null,
    @SerializedName("emailProject")
    var emailProject: String? = null,
    @SerializedName("imageAboutProject")
    var imageAboutProject: String? = null,
    @SerializedName("boletoExpirationDate")
    var boletoExpirationDate: String? = null,
    @SerializedName("urlFacebook")
    var urlFacebook: String? = null,
    @SerializedName("urlDebit")
    var urlDebit: String? = null,
    @SerializedName("longitude")
    var longitude: Double? = 0.0,
    @SerializedName("latitude")
    var latitude: Double? = 0.0,
    @SerializedName("urlProblems")
    var urlProblems: String? = null,
    @SerializedName("urlFAQ")
    var urlFAQ: String? = null,
    @SerializedName("urlBoleto")
    var urlBoleto: String? = null,
    @SerializedName("advertiseText")
    var advertiseText: String? = null,
    @SerializedName("colorBackground")
    var colorBackground: String? = null,
    @SerializedName("colorBlue")
    var colorBlue: String? = null,
    @SerializedName("colorDark")
    var colorDark: String? = null,
    @SerializedName("colorPrimary")
    var colorPrimary: String? = null,
    @SerializedName("colorContrastPrimary")
    var colorContrastPrimary: String? = null,
    @SerializedName("projectWebsite")
    var projectWebsite: String? = null,
    @SerializedName("whatsapp")
    var whatsapp: String? = null,
    @SerializedName("safetynetKey")
    var safetynetKey: String? = null,
    @SerializedName("selfieTokenKey")
    var selfieTokenKey: String? = null,
    @SerializedName("placesApiKey")
    var placesApiKey: String? = null,
    @SerializedName("loginTypeOptions")
    var loginTypeOptions: ArrayList<LoginTypeOptions>? = null,
    @SerializedName("loginType")
    var loginType: String? = null,
    @SerializedName("selectLoginType")
    var selectLoginType: Boolean? = null,
    @SerializedName("rateObs")
    var rateObs: String? = null,
    @SerializedName("urlImageLogoMenu")
    var urlImageLogoMenu: String? = null,
    @SerializedName("colorImageLogoMenu")
    var colorImageLogoMenu: String? = null,
    @SerializedName("hasBikeEletrical")
    var hasBikeEletrical: Boolean? = null,
    @SerializedName("needAddress")
    var needAddress: Boolean? = null,
    @SerializedName("hasRecharge")
    var hasRecharge: Boolean? = null,
    @SerializedName("logoUrl")
    var logoUrl: String? = null,
    @SerializedName("phone")
    var phone: String? = null,
    @SerializedName("facebook")
    var facebook: String? = null,
    @SerializedName("twitter")
    var twitter: String? = null,
    @SerializedName("instagram")
    var instagram: String? = null,
    @SerializedName("url")
    var url: String? = null,
    @SerializedName("website")
    var website: String? = null,
    @SerializedName("deviceIdentifier")
    var deviceIdentifier: String? = null,
    @SerializedName("anonymousTouchTrackingGroupIdentifier")
    var anonymousTouchTrackingGroupIdentifier: String? = null,
    @SerializedName("facebookUrl")
    var facebookUrl: String? = null,
    @SerializedName("twitterUrl")
    var twitterUrl: String? = null,
    @SerializedName("instagramUrl")
    var instagramUrl: String? = null,
    @SerializedName("websiteUrl")
    var websiteUrl: String? = null,
    @SerializedName("siteUrl")
    var siteUrl: String? = null,
    @SerializedName("supportUrl")
    var supportUrl: String? = null,
    @SerializedName("secondaryInstagramUrl")
    var secondaryInstagramUrl: String? = null,
    @SerializedName("secondaryWebsiteUrl")
    var secondaryWebsiteUrl: String? = null,
    @SerializedName("secondaryYoutubeUrl")
    var secondaryYoutubeUrl: String? = null,
    @SerializedName("secondaryTiktokUrl")
    var secondaryTiktokUrl: String? = null,
    @SerializedName("secondaryPhone")
    var secondaryPhone: String? = null,
    @SerializedName("secondaryEmail")
    var secondaryEmail: String? = null,
    @SerializedName("secondarySiteUrl")
    var secondarySiteUrl: String? = null,
    /** Whether the map's filter button shows its filter icon. */
    @SerializedName("filterIconEnabled")
    var filterIconEnabled: Boolean? = null,
    /** Whether the bike map offers the electric-bike filter. */
    @SerializedName("electricBikeEnabled")
    var electricBikeEnabled: Boolean? = null,
    @SerializedName("googleApiKey")
    var googleApiKey: String? = null,
    @SerializedName("validateUser")
    var validateUser: Boolean? = null,
    @SerializedName("registerNotice")
    var registerNotice: String? = null,
    @SerializedName("imageUrl")
    var imageUrl: String? = null,
    @SerializedName("iconColor")
    var iconColor: String? = null,
    @SerializedName("faqUrl")
    var faqUrl: String? = null,
    @SerializedName("savedEmail")
    var savedEmail: String? = null,
    @SerializedName("userName")
    var userName: String? = null,
    /** Whether the menu's credits screen is offered. */
    @SerializedName("creditsEnabled")
    var creditsOn: Boolean? = null,
) : Parcelable {
    // Returns creditsOn as it is, with null kept as null. The property's JSON key is
    // "creditsEnabled" while its Kotlin name is creditsOn, and this accessor exposes it under the
    // key's name. Null means the key was missing or sent as null, so each caller must choose
    // whether the credits screen is treated as on or off in that case.
    fun getCreditsEnabled(): Boolean? = creditsOn
}
