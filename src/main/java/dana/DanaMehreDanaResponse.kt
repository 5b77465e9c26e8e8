package dana

import insurancemodel.RequestIdentifier

/** products/insurance/dana/mehreDana: the registrations an entrance, a details update or the list answers. */
class DanaMehreDanaResponse : ItemsResponse<RequestIdentifier>()
