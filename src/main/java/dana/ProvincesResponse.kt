package dana

import location.Province

/** services/geoData/provinces. */
class ProvincesResponse : ItemsResponse<Province>()
