package app.di.cities

/** The module CitiesListProvidesFactory names: it hands the city picker's presenter on as its contract. */
class CitiesListModule {
    fun provideCitiesListFactory(presenter: ApiClient<CitiesListView>): CitiesListFactory<CitiesListView> = presenter
}
