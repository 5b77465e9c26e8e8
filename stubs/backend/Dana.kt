/*
 * Part of the backend stand-in (see Backend.kt): the state of Dana's group, first read from
 * seed/dana.json. It holds the traffic police's driving licences and vehicles that the car services'
 * inquiries answer from (CarServices.kt); Dana's "Mehr-e Dana" registrations come with its screens.
 */
package backend

import com.google.gson.Gson
import java.io.File

class Dana(val licences: List<Licence> = emptyList(), val vehicles: List<Car> = emptyList()) {

    companion object {
        fun load(files: File?): Dana = File(files?.parentFile, "dana.json").takeIf { it.isFile }
            ?.let { Gson().fromJson(it.readText(), Dana::class.java) } ?: Dana()
    }
}
