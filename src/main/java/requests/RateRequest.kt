/*
 * Wraps a form payload built by one of three public constructors, chosen by how many String
 * arguments are passed: three, four or five.
 */
package requests

/**
 * The rates request of the purchase screens. Its fields go into [payload] under the names the
 * presenter posts: a bike project's rates (pass purchase), a sector's parking rates for a vehicle
 * (map purchase), or the parking rates for a plate at the user's position.
 */
class RateRequest private constructor(@JvmField val payload: MutableMap<String, Any?>) {

    /**
     * Stores user_id under globalId and project_id under projectId: RateRequest("u", "p", "t")
     * gives {globalId=u, projectId=p, userToken=t}.
     */
    constructor(user_id: String, project_id: String, token: String) : this(
        hashMapOf("globalId" to user_id, "projectId" to project_id, "userToken" to token)
    )

    constructor(userToken: String, email: String, sectorToken: String, vehicleToken: String) : this(
        hashMapOf("userToken" to userToken, "email" to email, "sectorToken" to sectorToken, "vehicleToken" to vehicleToken)
    )

    /**
     * The position travels as latitude and longitude strings beside the plate and cpf.
     */
    constructor(userToken: String, cpf: String, licensePlate: String, latitude: String, longitude: String) : this(
        hashMapOf(
            "userToken" to userToken,
            "cpf" to cpf,
            "licensePlate" to licensePlate,
            "latitude" to latitude,
            "longitude" to longitude
        )
    )
}
