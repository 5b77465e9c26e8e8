package offers

import ui.bime.fragments.BaseBimeFragment

/** A marketplace step that lists offers (the offers are the host's). */
abstract class BaseInsuranceOfferFragment : BaseBimeFragment()
