package navigation

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ir.mimelin.android.R

// Car-body steps' directions, written by hand in place of the generated classes.

object ProductionYearDirections {
    fun action(): NavDirections = ActionOnlyNavDirections(R.id.carBodyProductionYearFragment)
}

object ProductionMonthDirections {
    fun action(): NavDirections = ActionOnlyNavDirections(R.id.carProductionMonthFragment)
}

object AccessoriesValueDirections {
    fun action(): NavDirections = ActionOnlyNavDirections(R.id.carAccessoriesValueFragment)
}
