package dana

import location.City

/** services/geoData/cities/{provinceId}: the province's cities. */
class ProvinceCitiesResponse : ItemsResponse<City>()
