/*
 * Stores a user profile as a string-to-string HashMap that every property reads and writes through
 * Kotlin map delegation, and writes that map to an Android Parcel. The field-list constructor
 * seeds 21 keys from its arguments and then blanks seven address keys, which leaves 28 entries.
 * The map constructor keeps whatever keys it is given. Only the address fields and street are
 * public; the rest are reached through map or addInfoValues.
 */
package app.model.request

import android.os.Parcel
import android.os.Parcelable
import parcel.ModelCreator

/**
 * Uses the given map as it is. A missing key makes reading the matching property throw
 * NoSuchElementException, and extra keys are kept and parceled.
 */
class UserProfile (
    val map : HashMap<String, String>
) : Parcelable {

        @JvmOverloads
    constructor(name      : String = "",
                email     : String = "",
                cellphone : String = "",
                cpf       : String = "",
                cnpj      : String = "",
                elderly   : String = "",
                password  : String = "",
                dob       : String = "",
                advertiseAgreement       : String = "",
                enterpriseToken       : String = "",
                street       : String = "" ,
                block       : String = "" ,
                lot       : String = "" ,
                picture       : String = "" ,
                iscnpj       : String = "" ,
                gender       : String = "",
                countryCode  : String = "",
                passaport    : String = "",
                safetynetToken  : String = "",
                firebaseToken   : String = "",
                cellphoneToken   : String = "") : this(map = hashMapOf(
        UserProfile::name.name                to name ,
        UserProfile::email.name               to email ,
        UserProfile::cellphone.name           to cellphone ,
        UserProfile::cpf.name                 to cpf ,
        UserProfile::cnpj.name                to cnpj ,
        UserProfile::password.name            to password ,
        UserProfile::dob.name                 to dob ,
        UserProfile::elderly.name             to elderly ,
        UserProfile::advertiseAgreement.name  to advertiseAgreement ,
        UserProfile::enterpriseToken.name     to enterpriseToken ,
        UserProfile::street.name              to street ,
        UserProfile::block.name               to block ,
        UserProfile::lot.name                 to lot ,
        UserProfile::picture.name             to picture ,
        UserProfile::iscnpj.name              to iscnpj ,
        UserProfile::gender.name              to gender ,
        UserProfile::safetynetToken.name      to safetynetToken ,
        UserProfile::passaport.name           to passaport ,
        UserProfile::countryCode.name         to countryCode,
        UserProfile::firebaseToken.name       to firebaseToken,
        UserProfile::cellphoneToken.name       to cellphoneToken
    )){
        // These writes go through the delegates and add the seven address keys the argument list
        // lacks; without them, reading zipcode or its siblings would throw.
        zipcode = ""
        address = ""
        district = ""
        city = ""
        state = ""
        number = ""
        addInfo = ""
    }

    /**
     * Each getter returns map[name] and each setter puts into map, so the properties and the map
     * stay in step.
     */
    private var name : String by map
    private var email : String by map
    private var cellphone : String by map
    private var cpf : String by map
    private var cnpj : String by map
    private var password : String by map
    private var dob : String by map
    private var elderly : String by map
    private var countryCode : String by map

    private var enterpriseToken : String by map
    private var iscnpj : String by map
    private var firebaseToken : String by map
    private var cellphoneToken : String by map

    var zipcode : String by map

    var address : String by map

    var district : String by map

    var city : String by map

    var state : String by map

    var number : String by map

    private var addInfo : String by map
    private var advertiseAgreement : String by map

    private var safetynetToken : String by map
    private var passaport : String by map
    /**
     * Neither constructor sets imei, so with the field-list constructor it has no key until it is
     * assigned, and reading it before then throws.
     */
    private var imei : String by map
    private var gender : String by map
    var street : String by map
    private var block: String by map
    private var lot: String by map
    private var picture: String by map
    /** The map itself, for keys with no field of their own (RegisterAddressActivity's complement). */
    val addInfoValues: HashMap<String, String>
        get() = map

    /**
     * Returns 0 because the parcel holds only strings and no file descriptors.
     */
    override fun describeContents(): Int = 0

    /**
     * Writes the entry count and then each key followed by its value. HashMap iteration order is
     * not declaration order, so a reader must rebuild the map by key, not by position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(map.size)
        map.forEach {
            dest.writeString(it.key)
            dest.writeString(it.value)
        }
    }
    /**
     * PROPERTIES lists 29 references, imei included, which is one more than the 28 keys the
     * field-list constructor leaves in the map.
     */
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserProfile> = ModelCreator(28)

        /** The map-backed properties in the order they are declared above (Kotlin's delegated-property table). */
        @JvmField
        val PROPERTIES: Array<kotlin.reflect.KProperty1<UserProfile, String>> = arrayOf(
            UserProfile::name,
            UserProfile::email,
            UserProfile::cellphone,
            UserProfile::cpf,
            UserProfile::cnpj,
            UserProfile::password,
            UserProfile::dob,
            UserProfile::elderly,
            UserProfile::countryCode,
            UserProfile::enterpriseToken,
            UserProfile::iscnpj,
            UserProfile::firebaseToken,
            UserProfile::cellphoneToken,
            UserProfile::zipcode,
            UserProfile::address,
            UserProfile::district,
            UserProfile::city,
            UserProfile::state,
            UserProfile::number,
            UserProfile::addInfo,
            UserProfile::advertiseAgreement,
            UserProfile::safetynetToken,
            UserProfile::passaport,
            UserProfile::imei,
            UserProfile::gender,
            UserProfile::street,
            UserProfile::block,
            UserProfile::lot,
            UserProfile::picture
        )
    }
}
