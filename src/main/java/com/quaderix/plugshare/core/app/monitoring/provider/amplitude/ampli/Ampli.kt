package com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli

import android.annotation.SuppressLint
import android.content.Context
import com.amplitude.android.Amplitude
import com.amplitude.android.events.BaseEvent
import com.amplitude.android.events.EventOptions

/**
 * Typed front end over one Amplitude client. Every event method below builds its event and goes
 * through track(), so nothing is sent until load() has set a client, and nothing is sent while
 * disabled is true.
 */
open class Ampli {
    /**
     * Used as the key into API_KEY when load() picks an API key from LoadOptions.environment.
     */
    enum class Environment {
        PRODUCTION, DEVELOPMENT
    }

    /**
     * The client is built from the Context passed to load(), which callers pass as the application
     * context; the lint suppression rests on that. The private setter means load() is the only
     * place the client is assigned.
     */
    @SuppressLint("StaticFieldLeak")
    var client: Amplitude? = null
        private set
    /**
     * Reassigned on every load() call, including calls that return early because a client already
     * exists. A later load() can therefore switch sending on or off without rebuilding the client.
     */
    private var disabled = false

    /**
     * Gate shared by track, flush and identify. Before load() it prints a warning on every call
     * and returns false, so early events are dropped, not queued. After load() it simply reflects
     * disabled.
     */
    private val isInitializedAndEnabled: Boolean
        get() {
            if (client == null) {
                System.err.println("Ampli is not yet initialized. Have you called `ampli.load()` on app start?")
                return false
            }
            return !disabled
        }

    /**
     * Open so a subclass or test double can capture events instead of sending them. eventOptions
     * may be null and is handed to the client unchanged.
     */
    open fun track(event: BaseEvent, eventOptions: EventOptions? = null) {
        if (isInitializedAndEnabled) {
            client?.track(event, eventOptions)
        }
    }

    /**
     * Same gate as track(). Before load() or while disabled, this is a no-op apart from the
     * warning.
     */
    open fun flush() {
        if (isInitializedAndEnabled) {
            client?.flush()
        }
    }

    /**
     * Sends an identify call. The user id is resolved from three optional sources, and all three
     * may be null.
     */
    open fun identify(
        userId: String?,
        identify: com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.Identify? = null,
        eventOptions: EventOptions? = null
    ) {
        if (isInitializedAndEnabled) {
            // If the caller passed eventOptions, this is the same object, not a copy, so the
            // userId assignment below writes into the caller's instance.
            val options: EventOptions = eventOptions ?: EventOptions()
            // Precedence is userId, then identify.userId, then eventOptions.userId. For example,
            // (null, Identify with userId "a", options with userId "b") resolves to "a", and
            // (null, null, options with "b") resolves to "b".
            val finalUserId: String? = userId ?: identify?.userId ?: eventOptions?.userId
            // When every source is null, options.userId is left as it was rather than being set to
            // null.
            if (finalUserId != null) {
                options.userId = finalUserId
            }
            // A null identify passes null event properties, so only the options reach the client.
            client?.identify(identify?.eventProperties, options)
        }
    }

    /**
     * Call once at application start. The order of steps matters: the disabled flag first, then
     * the one-time guard, then key selection, then the client, the plan and the plugin.
     */
    open fun load(appContext: Context, options: LoadOptions) {
        // Set before the already-initialized check so that a repeated load() still applies the new
        // disabled value.
        disabled = options.disabled ?: false
        // A second load() keeps the first client and ignores the new key, instance and
        // configuration.
        if (client != null) {
            System.err.println("Warning: Ampli is already initialized. ampli.load() should be called once at application start up.")
            return
        }
        // Starts from client.apiKey when present.
        var apiKey = if (options.client?.apiKey != null) options.client?.apiKey else ""
        // When an environment is given, its API_KEY entry replaces any client.apiKey.
        if (options.environment != null) {
            apiKey = API_KEY[options.environment].toString()
        }
        // A supplied instance wins over any key or configuration. In that case no key is needed
        // and the empty-key check below is skipped.
        client = if (options.client?.instance != null) {
            options.client?.instance
        } else {
            // Returning here leaves client null, so a later load() with a usable key or instance
            // can still initialize.
            if (apiKey == "") {
                System.err.println("ampli.load() requires 'environment', 'client.apiKey', or 'client.instance'")
                return
            }
            val configuration = options.client?.configuration ?: DefaultConfiguration(apiKey!!, appContext).config
            Amplitude(configuration)
        }
        // An existing plan, including one on a caller-supplied instance, is kept.
        // defaultObservePlan is written only when none is set.
        val plan = client?.configuration?.plan
        if (plan == null) {
            client?.configuration?.plan = defaultObservePlan
        }
        // Runs only on the first successful load(), because later calls return at the guard above.
        // A caller-supplied instance receives the plugin too.
        client?.add(SetAmpliExtrasPlugin())
    }

    /**
     * The event methods from here on only forward their arguments into the matching event class.
     * Each one inherits the load/disabled gate from track(), and parameters with defaults are sent
     * as null when omitted.
     */
    fun accountRegistration(
        registerPlacement: AccountRegistration.RegisterPlacement,
        registerType: AccountRegistration.RegisterType
    ) {
        track(
            AccountRegistration(
                registerPlacement = registerPlacement,
                registerType = registerType
            )
        )
    }

    fun addChargingLocationTapped() {
        track(AddChargingLocationTapped())
    }

    /**
     * The shared location-context set is amenityTypes, cpoNetwork, locationAccessType, idLocation,
     * locationLatLong, plugTypes, locationOpen and verified. Callers must supply all of them, and
     * most location events take this same set.
     */
    fun addPhotoTapped(
        addPhotoSource: AddPhotoTapped.AddPhotoSource,
        amenityTypes: Array<Double>,
        cpoNetwork: Array<String>,
        locationAccessType: AddPhotoTapped.LocationAccessType,
        idLocation: Int,
        locationLatLong: String,
        plugTypes: Array<String>,
        locationOpen: Boolean,
        verified: Boolean
    ) {
        track(
            AddPhotoTapped(
                addPhotoSource = addPhotoSource,
                amenityTypes = amenityTypes,
                cpoNetwork = cpoNetwork,
                locationAccessType = locationAccessType,
                idLocation = idLocation,
                locationLatLong = locationLatLong,
                plugTypes = plugTypes,
                locationOpen = locationOpen,
                verified = verified
            )
        )
    }

    fun alertTapped(
        amenityTypes: Array<Double>,
        cpoNetwork: Array<String>,
        locationAccessType: AlertTapped.LocationAccessType,
        idLocation: Int,
        locationLatLong: String,
        plugTypes: Array<String>,
        locationOpen: Boolean,
        verified: Boolean
    ) {
        track(
            AlertTapped(
                amenityTypes = amenityTypes,
                cpoNetwork = cpoNetwork,
                locationAccessType = locationAccessType,
                idLocation = idLocation,
                locationLatLong = locationLatLong,
                plugTypes = plugTypes,
                locationOpen = locationOpen,
                verified = verified
            )
        )
    }

    fun bookmarkTapped(
        addOrRemove: BookmarkTapped.AddOrRemove,
        amenityTypes: Array<Double>,
        cpoNetwork: Array<String>,
        locationAccessType: BookmarkTapped.LocationAccessType,
        idLocation: Int,
        locationLatLong: String,
        plugTypes: Array<String>,
        locationOpen: Boolean,
        verified: Boolean
    ) {
        track(
            BookmarkTapped(
                addOrRemove = addOrRemove,
                amenityTypes = amenityTypes,
                cpoNetwork = cpoNetwork,
                locationAccessType = locationAccessType,
                idLocation = idLocation,
                locationLatLong = locationLatLong,
                plugTypes = plugTypes,
                locationOpen = locationOpen,
                verified = verified
            )
        )
    }

    /**
     * These payment-drawer events carry only cpoNetwork and pwpsTermsChecked, with no location
     * context.
     */
    fun cancelPlugTappedForPwps(cpoNetwork: Array<String>, pwpsTermsChecked: Boolean) {
        track(
            CancelPlugTappedForPwps(
                cpoNetwork = cpoNetwork,
                pwpsTermsChecked = pwpsTermsChecked
            )
        )
    }

    fun cancelTappedFromReviewFlow(
        amenityTypes: Array<Double>,
        cpoNetwork: Array<String>,
        locationAccessType: CancelTappedFromReviewFlow.LocationAccessType,
        idLocation: Int,
        locationLatLong: String,
        plugTypes: Array<String>,
        locationOpen: Boolean,
        verified: Boolean
    ) {
        track(
            CancelTappedFromReviewFlow(
                amenityTypes = amenityTypes,
                cpoNetwork = cpoNetwork,
                locationAccessType = locationAccessType,
                idLocation = idLocation,
                locationLatLong = locationLatLong,
                plugTypes = plugTypes,
                locationOpen = locationOpen,
                verified = verified
            )
        )
    }

    fun cancelTappedFromSignUp(registerPlacement: CancelTappedFromSignUp.RegisterPlacement) {
        track(CancelTappedFromSignUp(registerPlacement = registerPlacement))
    }

    fun cancelTappedOnPaymentDrawer(cpoNetwork: Array<String>, pwpsTermsChecked: Boolean) {
        track(
            CancelTappedOnPaymentDrawer(
                cpoNetwork = cpoNetwork,
                pwpsTermsChecked = pwpsTermsChecked
            )
        )
    }

    fun chargingNowTappedFromReviewFlow(
        amenityTypes: Array<Double>,
        cpoNetwork: Array<String>,
        locationAccessType: ChargingNowTappedFromReviewFlow.LocationAccessType,
        idLocation: Int,
        locationLatLong: String,
        plugTypes: Array<String>,
        locationOpen: Boolean,
        verified: Boolean
    ) {
        track(
            ChargingNowTappedFromReviewFlow(
                amenityTypes = amenityTypes,
                cpoNetwork = cpoNetwork,
                locationAccessType = locationAccessType,
                idLocation = idLocation,
                locationLatLong = locationLatLong,
                plugTypes = plugTypes,
                locationOpen = locationOpen,
                verified = verified
            )
        )
    }

    fun checkInSubmitTapped() {
        track(CheckInSubmitTapped())
    }

    /**
     * vehicle is typed Any? and defaults to null, so the event accepts whatever value the caller
     * supplies.
     */
    fun checkInTapped(
        amenityTypes: Array<Double>,
        checkinButtonPlacement: CheckInTapped.CheckinButtonPlacement,
        cpoNetwork: Array<String>,
        locationAccessType: CheckInTapped.LocationAccessType,
        idLocation: Int,
        locationLatLong: String,
        plugTypes: Array<String>,
        locationOpen: Boolean,
        verified: Boolean,
        vehicle: Any? = null
    ) {
        track(
            CheckInTapped(
                amenityTypes = amenityTypes,
                checkinButtonPlacement = checkinButtonPlacement,
                cpoNetwork = cpoNetwork,
                locationAccessType = locationAccessType,
                idLocation = idLocation,
                locationLatLong = locationLatLong,
                plugTypes = plugTypes,
                locationOpen = locationOpen,
                verified = verified,
                vehicle = vehicle
            )
        )
    }

    fun checkInViewAllTapped(
        amenityTypes: Array<Double>,
        cpoNetwork: Array<String>,
        locationAccessType: CheckInViewAllTapped.LocationAccessType,
        idLocation: Int,
        locationLatLong: String,
        plugTypes: Array<String>,
        locationOpen: Boolean,
        verified: Boolean
    ) {
        track(
            CheckInViewAllTapped(
                amenityTypes = amenityTypes,
                cpoNetwork = cpoNetwork,
                locationAccessType = locationAccessType,
                idLocation = idLocation,
                locationLatLong = locationLatLong,
                plugTypes = plugTypes,
                locationOpen = locationOpen,
                verified = verified
            )
        )
    }

    fun commentTappedFromReviewFlow(
        amenityTypes: Array<Double>,
        cpoNetwork: Array<String>,
        locationAccessType: CommentTappedFromReviewFlow.LocationAccessType,
        idLocation: Int,
        locationLatLong: String,
        plugTypes: Array<String>,
        locationOpen: Boolean,
        verified: Boolean
    ) {
        track(
            CommentTappedFromReviewFlow(
                amenityTypes = amenityTypes,
                cpoNetwork = cpoNetwork,
                locationAccessType = locationAccessType,
                idLocation = idLocation,
                locationLatLong = locationLatLong,
                plugTypes = plugTypes,
                locationOpen = locationOpen,
                verified = verified
            )
        )
    }

    fun couldChargeTappedFromReviewFlow(
        amenityTypes: Array<Double>,
        cpoNetwork: Array<String>,
        locationAccessType: CouldChargeTappedFromReviewFlow.LocationAccessType,
        idLocation: Int,
        locationLatLong: String,
        plugTypes: Array<String>,
        locationOpen: Boolean,
        verified: Boolean
    ) {
        track(
            CouldChargeTappedFromReviewFlow(
                amenityTypes = amenityTypes,
                cpoNetwork = cpoNetwork,
                locationAccessType = locationAccessType,
                idLocation = idLocation,
                locationLatLong = locationLatLong,
                plugTypes = plugTypes,
                locationOpen = locationOpen,
                verified = verified
            )
        )
    }

    fun couldNotChargeTappedFromReviewFlow(
        amenityTypes: Array<Double>,
        cpoNetwork: Array<String>,
        locationAccessType: CouldNotChargeTappedFromReviewFlow.LocationAccessType,
        idLocation: Int,
        locationLatLong: String,
        plugTypes: Array<String>,
        locationOpen: Boolean,
        verified: Boolean
    ) {
        track(
            CouldNotChargeTappedFromReviewFlow(
                amenityTypes = amenityTypes,
                cpoNetwork = cpoNetwork,
                locationAccessType = locationAccessType,
                idLocation = idLocation,
                locationLatLong = locationLatLong,
                plugTypes = plugTypes,
                locationOpen = locationOpen,
                verified = verified
            )
        )
    }

    fun directionsTapped(
        amenityTypes: Array<Double>,
        chosenDirectionsProvider: DirectionsTapped.ChosenDirectionsProvider,
        cpoNetwork: Array<String>,
        locationAccessType: DirectionsTapped.LocationAccessType,
        idLocation: Int,
        locationLatLong: String,
        plugTypes: Array<String>,
        locationOpen: Boolean,
        verified: Boolean
    ) {
        track(
            DirectionsTapped(
                amenityTypes = amenityTypes,
                chosenDirectionsProvider = chosenDirectionsProvider,
                cpoNetwork = cpoNetwork,
                locationAccessType = locationAccessType,
                idLocation = idLocation,
                locationLatLong = locationLatLong,
                plugTypes = plugTypes,
                locationOpen = locationOpen,
                verified = verified
            )
        )
    }

    fun editLocationTapped(
        amenityTypes: Array<Double>,
        cpoNetwork: Array<String>,
        locationAccessType: EditLocationTapped.LocationAccessType,
        idLocation: Int,
        locationLatLong: String,
        plugTypes: Array<String>,
        locationOpen: Boolean,
        verified: Boolean
    ) {
        track(
            EditLocationTapped(
                amenityTypes = amenityTypes,
                cpoNetwork = cpoNetwork,
                locationAccessType = locationAccessType,
                idLocation = idLocation,
                locationLatLong = locationLatLong,
                plugTypes = plugTypes,
                locationOpen = locationOpen,
                verified = verified
            )
        )
    }

    fun filtersTapped() {
        track(FiltersTapped())
    }

    fun getStartedTapped() {
        track(GetStartedTapped())
    }

    fun listViewTapped() {
        track(ListViewTapped())
    }

    fun locationAccuracySubmitted(locationAccuracyResponse: LocationAccuracySubmitted.LocationAccuracyResponse) {
        track(LocationAccuracySubmitted(locationAccuracyResponse = locationAccuracyResponse))
    }

    /**
     * This event's cpoNetwork is Array<Any>, while the other location events use Array<String>.
     * distance, locationSource and viewAtDestination are optional and default to null.
     */
    fun locationDetailScreenViewed(
        amenityTypes: Array<Double>,
        cpoNetwork: Array<Any>,
        locationAccessType: LocationDetailScreenViewed.LocationAccessType,
        idLocation: Int,
        locationLatLong: String,
        plugTypes: Array<String>,
        locationOpen: Boolean,
        verified: Boolean,
        distance: Double? = null,
        locationSource: String? = null,
        viewAtDestination: String? = null
    ) {
        track(
            LocationDetailScreenViewed(
                amenityTypes = amenityTypes,
                cpoNetwork = cpoNetwork,
                locationAccessType = locationAccessType,
                idLocation = idLocation,
                locationLatLong = locationLatLong,
                plugTypes = plugTypes,
                locationOpen = locationOpen,
                verified = verified,
                distance = distance,
                locationSource = locationSource,
                viewAtDestination = viewAtDestination
            )
        )
    }

    fun locationTappedFromActivityFeed() {
        track(LocationTappedFromActivityFeed())
    }

    fun locationTappedFromBookmarks() {
        track(LocationTappedFromBookmarks())
    }

    fun locationTappedFromListView() {
        track(LocationTappedFromListView())
    }

    fun locationTappedFromMap() {
        track(LocationTappedFromMap())
    }

    fun locationTappedFromMyActivity() {
        track(LocationTappedFromMyActivity())
    }

    fun locationTappedFromRecentlyviewed() {
        track(LocationTappedFromRecentlyviewed())
    }

    fun locationTappedFromSearchResults() {
        track(LocationTappedFromSearchResults())
    }

    fun mapNearbyTapped(
        amenityTypes: Array<Double>,
        cpoNetwork: Array<String>,
        locationAccessType: MapNearbyTapped.LocationAccessType,
        idLocation: Int,
        locationLatLong: String,
        plugTypes: Array<String>,
        locationOpen: Boolean,
        verified: Boolean
    ) {
        track(
            MapNearbyTapped(
                amenityTypes = amenityTypes,
                cpoNetwork = cpoNetwork,
                locationAccessType = locationAccessType,
                idLocation = idLocation,
                locationLatLong = locationLatLong,
                plugTypes = plugTypes,
                locationOpen = locationOpen,
                verified = verified
            )
        )
    }

    /**
     * appSubPlatform may be omitted, in which case the event is built with null.
     */
    fun mapScreenViewed(appSubPlatform: MapScreenViewed.AppSubPlatform? = null) {
        track(MapScreenViewed(appSubPlatform = appSubPlatform))
    }

    fun mapSettingTapped() {
        track(MapSettingTapped())
    }

    fun mapTappedFromListView() {
        track(MapTappedFromListView())
    }

    fun myLocationTapped() {
        track(MyLocationTapped())
    }

    /**
     * Unlike the other location events, this one takes no idLocation, locationLatLong or
     * plugTypes. paymentType is optional.
     */
    fun payWithPlugshareTapped(
        amenityTypes: Array<Double>,
        cpoNetwork: Array<String>,
        locationAccessType: PayWithPlugshareTapped.LocationAccessType,
        locationOpen: Boolean,
        verified: Boolean,
        paymentType: PayWithPlugshareTapped.PaymentType? = null
    ) {
        track(
            PayWithPlugshareTapped(
                amenityTypes = amenityTypes,
                cpoNetwork = cpoNetwork,
                locationAccessType = locationAccessType,
                locationOpen = locationOpen,
                verified = verified,
                paymentType = paymentType
            )
        )
    }

    fun paymentMethodChangedOnPaymentMethodsScreen(paymentType: PaymentMethodChangedOnPaymentMethodsScreen.PaymentType) {
        track(PaymentMethodChangedOnPaymentMethodsScreen(paymentType = paymentType))
    }

    /**
     * paymentType is optional here, whereas paymentMethodChangedOnPaymentMethodsScreen requires
     * it.
     */
    fun paymentMethodTappedOnPaymentDrawer(
        cpoNetwork: Array<String>,
        pwpsTermsChecked: Boolean,
        paymentType: PaymentMethodTappedOnPaymentDrawer.PaymentType? = null
    ) {
        track(
            PaymentMethodTappedOnPaymentDrawer(
                cpoNetwork = cpoNetwork,
                pwpsTermsChecked = pwpsTermsChecked,
                paymentType = paymentType
            )
        )
    }

    fun paymentProceedTappedOnPaymentDrawer(
        cpoNetwork: Array<String>,
        pwpsTermsChecked: Boolean,
        paymentType: PaymentProceedTappedOnPaymentDrawer.PaymentType? = null
    ) {
        track(
            PaymentProceedTappedOnPaymentDrawer(
                cpoNetwork = cpoNetwork,
                pwpsTermsChecked = pwpsTermsChecked,
                paymentType = paymentType
            )
        )
    }

    fun photoTapped(
        amenityTypes: Array<Double>,
        cpoNetwork: Array<String>,
        locationAccessType: PhotoTapped.LocationAccessType,
        idLocation: Int,
        locationLatLong: String,
        photoTapSource: PhotoTapped.PhotoTapSource,
        plugTypes: Array<String>,
        locationOpen: Boolean,
        verified: Boolean
    ) {
        track(
            PhotoTapped(
                amenityTypes = amenityTypes,
                cpoNetwork = cpoNetwork,
                locationAccessType = locationAccessType,
                idLocation = idLocation,
                locationLatLong = locationLatLong,
                photoTapSource = photoTapSource,
                plugTypes = plugTypes,
                locationOpen = locationOpen,
                verified = verified
            )
        )
    }

    fun plugTappedForPwps(cpoNetwork: Array<String>, pwpsTermsChecked: Boolean) {
        track(
            PlugTappedForPwps(
                cpoNetwork = cpoNetwork,
                pwpsTermsChecked = pwpsTermsChecked
            )
        )
    }

    fun plugscoreTapped(
        amenityTypes: Array<Double>,
        cpoNetwork: Array<String>,
        locationAccessType: PlugscoreTapped.LocationAccessType,
        idLocation: Int,
        locationLatLong: String,
        plugTypes: Array<String>,
        locationOpen: Boolean,
        verified: Boolean
    ) {
        track(
            PlugscoreTapped(
                amenityTypes = amenityTypes,
                cpoNetwork = cpoNetwork,
                locationAccessType = locationAccessType,
                idLocation = idLocation,
                locationLatLong = locationLatLong,
                plugTypes = plugTypes,
                locationOpen = locationOpen,
                verified = verified
            )
        )
    }

    fun quickFiltersAddLocationTapped() {
        track(QuickFiltersAddLocationTapped())
    }

    fun quickFiltersAvailableTapped() {
        track(QuickFiltersAvailableTapped())
    }

    fun quickFiltersDiningTapped() {
        track(QuickFiltersDiningTapped())
    }

    fun quickFiltersFastTapped() {
        track(QuickFiltersFastTapped())
    }

    fun quickFiltersFreeTapped() {
        track(QuickFiltersFreeTapped())
    }

    fun quickFiltersLodgingTapped() {
        track(QuickFiltersLodgingTapped())
    }

    fun quickFiltersRestroomTapped() {
        track(QuickFiltersRestroomTapped())
    }

    fun quickFiltersTwoPlusTapped() {
        track(QuickFiltersTwoPlusTapped())
    }

    fun reportSubmitted(
        amenityTypes: Array<Double>,
        cpoNetwork: Array<String>,
        locationAccessType: ReportSubmitted.LocationAccessType,
        idLocation: Int,
        locationLatLong: String,
        plugTypes: Array<String>,
        locationOpen: Boolean,
        verified: Boolean
    ) {
        track(
            ReportSubmitted(
                amenityTypes = amenityTypes,
                cpoNetwork = cpoNetwork,
                locationAccessType = locationAccessType,
                idLocation = idLocation,
                locationLatLong = locationLatLong,
                plugTypes = plugTypes,
                locationOpen = locationOpen,
                verified = verified
            )
        )
    }

    fun reportTapped(
        amenityTypes: Array<Double>,
        cpoNetwork: Array<String>,
        locationAccessType: ReportTapped.LocationAccessType,
        idLocation: Int,
        locationLatLong: String,
        plugTypes: Array<String>,
        locationOpen: Boolean,
        verified: Boolean
    ) {
        track(
            ReportTapped(
                amenityTypes = amenityTypes,
                cpoNetwork = cpoNetwork,
                locationAccessType = locationAccessType,
                idLocation = idLocation,
                locationLatLong = locationLatLong,
                plugTypes = plugTypes,
                locationOpen = locationOpen,
                verified = verified
            )
        )
    }

    fun requestPwpsCancelTapped(cpoNetwork: Array<String>, pwpsTermsChecked: Boolean) {
        track(
            RequestPwpsCancelTapped(
                cpoNetwork = cpoNetwork,
                pwpsTermsChecked = pwpsTermsChecked
            )
        )
    }

    fun requestPwpsTapped(cpoNetwork: Array<String>, pwpsTermsChecked: Boolean) {
        track(
            RequestPwpsTapped(
                cpoNetwork = cpoNetwork,
                pwpsTermsChecked = pwpsTermsChecked
            )
        )
    }

    /**
     * Review-flow submission adds checkinButtonPlacement, checkinType and dataOfferingChecked to
     * the location context. vehicle is optional and typed Any?.
     */
    fun reviewSubmittedFromReviewFlow(
        amenityTypes: Array<Double>,
        checkinButtonPlacement: ReviewSubmittedFromReviewFlow.CheckinButtonPlacement,
        checkinType: ReviewSubmittedFromReviewFlow.CheckinType,
        cpoNetwork: Array<String>,
        dataOfferingChecked: Boolean,
        locationAccessType: ReviewSubmittedFromReviewFlow.LocationAccessType,
        idLocation: Int,
        locationLatLong: String,
        plugTypes: Array<String>,
        locationOpen: Boolean,
        verified: Boolean,
        vehicle: Any? = null
    ) {
        track(
            ReviewSubmittedFromReviewFlow(
                amenityTypes = amenityTypes,
                checkinButtonPlacement = checkinButtonPlacement,
                checkinType = checkinType,
                cpoNetwork = cpoNetwork,
                dataOfferingChecked = dataOfferingChecked,
                locationAccessType = locationAccessType,
                idLocation = idLocation,
                locationLatLong = locationLatLong,
                plugTypes = plugTypes,
                locationOpen = locationOpen,
                verified = verified,
                vehicle = vehicle
            )
        )
    }

    fun routeSearchTapped() {
        track(RouteSearchTapped())
    }

    /**
     * Both rsaiComponent and rsaiFlagType are required. The related tap and show-more events take
     * only the component.
     */
    fun rsaiFlagSubmitted(
        rsaiComponent: RsaiFlagSubmitted.RsaiComponent,
        rsaiFlagType: RsaiFlagSubmitted.RsaiFlagType
    ) {
        track(
            RsaiFlagSubmitted(
                rsaiComponent = rsaiComponent,
                rsaiFlagType = rsaiFlagType
            )
        )
    }

    fun rsaiFlagTapped(rsaiComponent: RsaiFlagTapped.RsaiComponent) {
        track(RsaiFlagTapped(rsaiComponent = rsaiComponent))
    }

    fun rsaiShowMore(rsaiComponent: RsaiShowMore.RsaiComponent) {
        track(RsaiShowMore(rsaiComponent = rsaiComponent))
    }

    fun searchTapped() {
        track(SearchTapped())
    }

    fun searchTappedFromRouteSearch() {
        track(SearchTappedFromRouteSearch())
    }

    fun shareLocationTapped(
        amenityTypes: Array<Double>,
        cpoNetwork: Array<String>,
        locationAccessType: ShareLocationTapped.LocationAccessType,
        idLocation: Int,
        locationLatLong: String,
        plugTypes: Array<String>,
        locationOpen: Boolean,
        verified: Boolean
    ) {
        track(
            ShareLocationTapped(
                amenityTypes = amenityTypes,
                cpoNetwork = cpoNetwork,
                locationAccessType = locationAccessType,
                idLocation = idLocation,
                locationLatLong = locationLatLong,
                plugTypes = plugTypes,
                locationOpen = locationOpen,
                verified = verified
            )
        )
    }

    fun showMoreFromReviewFlow(
        amenityTypes: Array<Double>,
        checkinButtonPlacement: ShowMoreFromReviewFlow.CheckinButtonPlacement,
        checkinType: ShowMoreFromReviewFlow.CheckinType,
        cpoNetwork: Array<String>,
        dataOfferingChecked: Boolean,
        locationAccessType: ShowMoreFromReviewFlow.LocationAccessType,
        idLocation: Int,
        locationLatLong: String,
        plugTypes: Array<String>,
        locationOpen: Boolean,
        verified: Boolean,
        vehicle: Any? = null
    ) {
        track(
            ShowMoreFromReviewFlow(
                amenityTypes = amenityTypes,
                checkinButtonPlacement = checkinButtonPlacement,
                checkinType = checkinType,
                cpoNetwork = cpoNetwork,
                dataOfferingChecked = dataOfferingChecked,
                locationAccessType = locationAccessType,
                idLocation = idLocation,
                locationLatLong = locationLatLong,
                plugTypes = plugTypes,
                locationOpen = locationOpen,
                verified = verified,
                vehicle = vehicle
            )
        )
    }

    fun showPhotoGalleryTapped(photoTapSource: ShowPhotoGalleryTapped.PhotoTapSource) {
        track(ShowPhotoGalleryTapped(photoTapSource = photoTapSource))
    }

    fun signUpTapped(registerType: SignUpTapped.RegisterType) {
        track(SignUpTapped(registerType = registerType))
    }

    /**
     * The sponsored events use locationId and locationName instead of the location-context set.
     * Only partnerId and partnerName are optional.
     */
    fun sponsoredLdvMessageTapped(
        locationId: Int,
        locationName: String,
        partnerId: String? = null,
        partnerName: String? = null
    ) {
        track(
            SponsoredLdvMessageTapped(
                locationId = locationId,
                locationName = locationName,
                partnerId = partnerId,
                partnerName = partnerName
            )
        )
    }

    fun sponsoredLdvViewed(
        locationId: Int,
        locationName: String,
        partnerId: String? = null,
        partnerName: String? = null
    ) {
        track(
            SponsoredLdvViewed(
                locationId = locationId,
                locationName = locationName,
                partnerId = partnerId,
                partnerName = partnerName
            )
        )
    }

    fun sponsoredMapCardTapped(
        locationId: Int,
        locationName: String,
        partnerId: String? = null,
        partnerName: String? = null
    ) {
        track(
            SponsoredMapCardTapped(
                locationId = locationId,
                locationName = locationName,
                partnerId = partnerId,
                partnerName = partnerName
            )
        )
    }

    fun sponsoredMapCardViewed(
        locationId: Int,
        locationName: String,
        partnerId: String? = null,
        partnerName: String? = null
    ) {
        track(
            SponsoredMapCardViewed(
                locationId = locationId,
                locationName = locationName,
                partnerId = partnerId,
                partnerName = partnerName
            )
        )
    }

    fun sponsoredMapListEntryTapped(
        locationId: Int,
        locationName: String,
        partnerId: String? = null,
        partnerName: String? = null
    ) {
        track(
            SponsoredMapListEntryTapped(
                locationId = locationId,
                locationName = locationName,
                partnerId = partnerId,
                partnerName = partnerName
            )
        )
    }

    fun sponsoredMapListEntryViewed(
        locationId: Int,
        locationName: String,
        partnerId: String? = null,
        partnerName: String? = null
    ) {
        track(
            SponsoredMapListEntryViewed(
                locationId = locationId,
                locationName = locationName,
                partnerId = partnerId,
                partnerName = partnerName
            )
        )
    }

    fun sponsoredMapPinTapped(
        locationId: Int,
        locationName: String,
        partnerId: String? = null,
        partnerName: String? = null
    ) {
        track(
            SponsoredMapPinTapped(
                locationId = locationId,
                locationName = locationName,
                partnerId = partnerId,
                partnerName = partnerName
            )
        )
    }

    fun sponsoredMapPinViewed(
        locationId: Int,
        locationName: String,
        partnerId: String? = null,
        partnerName: String? = null
    ) {
        track(
            SponsoredMapPinViewed(
                locationId = locationId,
                locationName = locationName,
                partnerId = partnerId,
                partnerName = partnerName
            )
        )
    }

    fun stationDetailsTapped(
        amenityTypes: Array<Double>,
        cpoNetwork: Array<String>,
        locationAccessType: StationDetailsTapped.LocationAccessType,
        idLocation: Int,
        locationLatLong: String,
        plugTypes: Array<String>,
        locationOpen: Boolean,
        verified: Boolean
    ) {
        track(
            StationDetailsTapped(
                amenityTypes = amenityTypes,
                cpoNetwork = cpoNetwork,
                locationAccessType = locationAccessType,
                idLocation = idLocation,
                locationLatLong = locationLatLong,
                plugTypes = plugTypes,
                locationOpen = locationOpen,
                verified = verified
            )
        )
    }

    /**
     * The vehicle flow events all require an entry point and a variant. The EV identifiers and the
     * screen name default to null.
     */
    fun vehicleAddCompleted(
        vehicleFlowEntryPoint: VehicleAddCompleted.VehicleFlowEntryPoint,
        vehicleFlowVariant: VehicleAddCompleted.VehicleFlowVariant,
        idEv: String? = null,
        evName: String? = null,
        clickOriginScreenName: VehicleAddCompleted.VehicleFlowScreenName? = null,
        evMake: String? = null,
        evModel: String? = null
    ) {
        track(
            VehicleAddCompleted(
                vehicleFlowEntryPoint = vehicleFlowEntryPoint,
                vehicleFlowVariant = vehicleFlowVariant,
                idEv = idEv,
                evName = evName,
                clickOriginScreenName = clickOriginScreenName,
                evMake = evMake,
                evModel = evModel
            )
        )
    }

    /**
     * exitSuccessState is required. currentInputCount is optional and is passed through as given,
     * with no range check.
     */
    fun vehicleAddExited(
        vehicleFlowEntryPoint: VehicleAddExited.VehicleFlowEntryPoint,
        exitSuccessState: Boolean,
        vehicleFlowVariant: VehicleAddExited.VehicleFlowVariant,
        idEv: String? = null,
        evName: String? = null,
        finalScreenViewedBeforeExit: VehicleAddExited.VehicleFlowScreenName? = null,
        evMake: String? = null,
        currentInputCount: Int? = null,
        evModel: String? = null
    ) {
        track(
            VehicleAddExited(
                vehicleFlowEntryPoint = vehicleFlowEntryPoint,
                exitSuccessState = exitSuccessState,
                vehicleFlowVariant = vehicleFlowVariant,
                idEv = idEv,
                evName = evName,
                finalScreenViewedBeforeExit = finalScreenViewedBeforeExit,
                evMake = evMake,
                currentInputCount = currentInputCount,
                evModel = evModel
            )
        )
    }

    /**
     * previousScreenViewed and clickOriginScreenName come from different nested enums of the same
     * event class.
     */
    fun vehicleAddScreenViewed(
        vehicleFlowEntryPoint: VehicleAddScreenViewed.VehicleFlowEntryPoint,
        vehicleFlowVariant: VehicleAddScreenViewed.VehicleFlowVariant,
        idEv: String? = null,
        evName: String? = null,
        previousScreenViewed: VehicleAddScreenViewed.VehicleFlowOriginScreen? = null,
        clickOriginScreenName: VehicleAddScreenViewed.VehicleFlowScreenName? = null,
        evMake: String? = null,
        evModel: String? = null
    ) {
        track(
            VehicleAddScreenViewed(
                vehicleFlowEntryPoint = vehicleFlowEntryPoint,
                vehicleFlowVariant = vehicleFlowVariant,
                idEv = idEv,
                evName = evName,
                previousScreenViewed = previousScreenViewed,
                clickOriginScreenName = clickOriginScreenName,
                evMake = evMake,
                evModel = evModel
            )
        )
    }

    /**
     * Here clickOriginScreenName uses VehicleFlowOriginScreen, while the tapped variant below uses
     * VehicleFlowScreenName.
     */
    fun vehicleCantFindSubmitted(
        vehicleFlowEntryPoint: VehicleCantFindSubmitted.VehicleFlowEntryPoint,
        vehicleFlowVariant: VehicleCantFindSubmitted.VehicleFlowVariant,
        idEv: String? = null,
        evName: String? = null,
        clickOriginScreenName: VehicleCantFindSubmitted.VehicleFlowOriginScreen? = null,
        evMake: String? = null
    ) {
        track(
            VehicleCantFindSubmitted(
                vehicleFlowEntryPoint = vehicleFlowEntryPoint,
                vehicleFlowVariant = vehicleFlowVariant,
                idEv = idEv,
                evName = evName,
                clickOriginScreenName = clickOriginScreenName,
                evMake = evMake
            )
        )
    }

    fun vehicleCantFindTapped(
        vehicleFlowEntryPoint: VehicleCantFindTapped.VehicleFlowEntryPoint,
        vehicleFlowVariant: VehicleCantFindTapped.VehicleFlowVariant,
        idEv: String? = null,
        evName: String? = null,
        clickOriginScreenName: VehicleCantFindTapped.VehicleFlowScreenName? = null,
        evMake: String? = null
    ) {
        track(
            VehicleCantFindTapped(
                vehicleFlowEntryPoint = vehicleFlowEntryPoint,
                vehicleFlowVariant = vehicleFlowVariant,
                idEv = idEv,
                evName = evName,
                clickOriginScreenName = clickOriginScreenName,
                evMake = evMake
            )
        )
    }

    /**
     * listIndexPosition is optional and unchecked, so any Int, including a negative one, is
     * forwarded.
     */
    fun vehicleSearchResultSelected(
        vehicleFlowEntryPoint: VehicleSearchResultSelected.VehicleFlowEntryPoint,
        vehicleFlowVariant: VehicleSearchResultSelected.VehicleFlowVariant,
        idEv: String? = null,
        evName: String? = null,
        clickOriginScreenName: VehicleSearchResultSelected.VehicleFlowScreenName? = null,
        evMake: String? = null,
        listIndexPosition: Int? = null
    ) {
        track(
            VehicleSearchResultSelected(
                vehicleFlowEntryPoint = vehicleFlowEntryPoint,
                vehicleFlowVariant = vehicleFlowVariant,
                idEv = idEv,
                evName = evName,
                clickOriginScreenName = clickOriginScreenName,
                evMake = evMake,
                listIndexPosition = listIndexPosition
            )
        )
    }

    /**
     * Shared by every Ampli instance.
     */
    companion object {
        /**
         * Read only by load() when LoadOptions.environment is set. The looked-up value replaces
         * any client.apiKey before the empty-key check runs.
         */
        val API_KEY: Map<Environment, String> = mapOf(
            Environment.PRODUCTION to "",
            Environment.DEVELOPMENT to ""
        )
    }
}
