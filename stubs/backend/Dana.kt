/*
 * Part of the backend stand-in (see Backend.kt): Dana's "Mehr-e Dana" insurance and the traffic police
 * inquiries of the car services (CarServices.kt). Its first data is seed/dana.json: the provinces and
 * their cities, the national IDs already insured, and the driving licences and vehicles.
 */
package backend

import com.google.gson.Gson
import java.io.File

class Province(val id: Int = 0, val name: String = "", val cities: List<City> = emptyList())

class City(val id: Int = 0, val name: String = "")

/** Dana's state: the seed's geography, licences and vehicles, and the registrations made since. */
class Dana(val provinces: List<Province> = emptyList(), val insured: List<String> = emptyList(),
           val licences: List<Licence> = emptyList(), val vehicles: List<Car> = emptyList()) {

    companion object {
        fun load(files: File?): Dana = File(files?.parentFile, "dana.json").takeIf { it.isFile }
            ?.let { Gson().fromJson(it.readText(), Dana::class.java) } ?: Dana()
    }
}

fun Routes.dana() {
}
