/*
 * Wraps one Amplitude analytics client behind the shared ampli object and gives each analytics
 * event its own typed method. Startup code must call load once with a Context and LoadOptions.
 * load picks or builds the client, attaches defaultObservePlan when the client has no plan, and
 * registers SetAmpliExtrasPlugin. Every event method builds its event object and passes it to
 * track. track, like flush and identify, checks the shared client and the disabled flag before
 * forwarding to the SDK. Calls before a successful load are dropped with a message on standard
 * error, and calls after a load with disabled set are dropped silently.
 */
package com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli

import android.annotation.SuppressLint
import android.content.Context
import com.amplitude.android.Amplitude
import com.amplitude.android.Configuration
import com.amplitude.android.events.Plan
import com.amplitude.android.events.BaseEvent
import com.amplitude.android.events.EventOptions

/**
 * Default observation plan
 */
val defaultObservePlan: Plan = Plan(
    "main",
    "android",
    "10",
    "00000000-0000-0000-0000-000000000000"
)

/**
 * Every caller shares this one instance, so any setup done on it applies everywhere.
 */
val ampli = Ampli()

/**
 * The client configuration load() builds when the caller supplies none: the API key and the
 * application context, with the SDK's defaults for the rest.
 */
open class DefaultConfiguration(apiKey: String, appContext: Context) {
    // Built as soon as DefaultConfiguration is constructed, and load reads it straight away. Only
    // the key and context are set here, so anything else a caller needs, such as a plan, must come
    // through options.client.configuration instead.
    val config: Configuration = Configuration(apiKey = apiKey, context = appContext)
}

/**
 * The class and its core methods are open, so a subclass can replace them. Every typed event
 * method below ends in a call to track, so overriding track alone intercepts every event these
 * methods build.
 */
open class Ampli {
    /**
     * Only used by load: when LoadOptions names an environment, load looks the key up in API_KEY
     * under that value.
     */
    enum class Environment {
        PRODUCTION, DEVELOPMENT
    }

    /**
     * The lint suppression covers holding the client in a field: load builds the client from a
     * Configuration that carries the application context.
     */
    @SuppressLint("StaticFieldLeak")
    var client: Amplitude? = null
        private set
    /**
     * Written at the start of every load call, including repeated ones that return early, so it
     * can be toggled after the client exists.
     */
    private var disabled = false

    /**
     * Shared gate for track, flush and identify. With no client it prints a reminder to standard
     * error and returns false. With a client it returns the inverse of disabled. Example: after
     * load with disabled = true, client is set and disabled is true, so this returns false without
     * printing anything and the caller skips the SDK call.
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
     * No buffering happens before load: an event sent while client is null is lost, not queued.
     * eventOptions defaults to null and is handed to the SDK unchanged.
     */
    open fun track(event: BaseEvent, eventOptions: EventOptions? = null) {
        if (isInitializedAndEnabled) {
            // The ?. is still required because client is a mutable property, and the compiler
            // cannot carry the non-null check from the getter over to this read.
            client?.track(event, eventOptions)
        }
    }

    /**
     * Forwards to the SDK's flush only when loaded and enabled. When disabled it does nothing, so
     * anything the SDK already holds is not pushed by this call.
     */
    open fun flush() {
        if (isInitializedAndEnabled) {
            client?.flush()
        }
    }

    /**
     * Sends an identify call carrying the properties from the Identify argument. The user id is
     * resolved from up to three sources before the call, and the whole call is skipped when the
     * gate is closed.
     */
    open fun identify(
        userId: String?,
        identify: com.quaderix.plugshare.core.app.monitoring.provider.amplitude.ampli.Identify? = null,
        eventOptions: EventOptions? = null
    ) {
        if (isInitializedAndEnabled) {
            // When the caller passes eventOptions, options is that same object, so the userId
            // assignment below changes the caller's EventOptions. Only a missing eventOptions gets
            // a fresh instance.
            val options: EventOptions = eventOptions ?: EventOptions()
            // Precedence is explicit userId, then identify.userId, then eventOptions.userId.
            // Example: userId = null, identify.userId = "u1", eventOptions.userId = "u2" gives
            // "u1", and that value is written onto the eventOptions object.
            val finalUserId: String? = userId ?: identify?.userId ?: eventOptions?.userId
            // When all three sources are null, options.userId is left as it was instead of being
            // overwritten with null.
            if (finalUserId != null) {
                options.userId = finalUserId
            }
            // With no Identify argument the first argument is null, and only the user id in
            // options goes to the SDK.
            client?.identify(identify?.eventProperties, options)
        }
    }

    /**
     * The order of steps matters. First disabled is recorded, then a second call is refused. Next
     * the key is chosen, and the client is adopted or built. Last, the plan and plugin are
     * attached. A return before the client is assigned leaves client null, so a later load can
     * still try again.
     */
    open fun load(appContext: Context, options: LoadOptions) {
        // This is set before the already-initialized check, so a repeat call still changes it.
        // Example: load(disabled = false) builds the client, and a later load(disabled = true)
        // returns at the warning yet turns tracking off for every later call.
        disabled = options.disabled ?: false
        // A second call keeps the first client and does not re-add the plugin or re-check the
        // plan, so options such as a new key or instance are ignored.
        if (client != null) {
            System.err.println("Warning: Ampli is already initialized. ampli.load() should be called once at application start up.")
            return
        }
        // The starting key is the caller's client.apiKey, or "" when no client options or no key
        // were given.
        var apiKey = if (options.client?.apiKey != null) options.client?.apiKey else ""
        // An environment overrides any client.apiKey. Example: options with environment =
        // PRODUCTION and client.apiKey = "k" take the key from API_KEY[PRODUCTION], not "k".
        if (options.environment != null) {
            apiKey = API_KEY[options.environment].toString()
        }
        // A ready-made instance takes priority over every key and configuration source, and the
        // key computed above is then unused.
        client = if (options.client?.instance != null) {
            options.client?.instance
        } else {
            // This check only runs when no instance was supplied. On return, disabled has already
            // been updated while client stays null, so later track, flush and identify calls print
            // the not-initialized message.
            if (apiKey == "") {
                System.err.println("ampli.load() requires 'environment', 'client.apiKey', or 'client.instance'")
                return
            }
            // A caller-supplied configuration is used as given, and apiKey and appContext are then
            // not passed to it. The !! cannot fail here, because both ways of setting apiKey above
            // yield a non-null string.
            val configuration = options.client?.configuration ?: DefaultConfiguration(apiKey!!, appContext).config
            Amplitude(configuration)
        }
        // A plan already set on the client's configuration is kept. Only a missing one is replaced
        // with defaultObservePlan. This applies whether the client was passed in or built here.
        val plan = client?.configuration?.plan
        if (plan == null) {
            client?.configuration?.plan = defaultObservePlan
        }
        // Runs once per successful load, because repeat calls return before reaching this line.
        client?.add(SetAmpliExtrasPlugin())
    }

    /**
     * Like every typed method below, this builds the event from its arguments and routes it
     * through track, so the load and disabled checks apply to it too.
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

    /**
     * Events with no arguments carry no properties of their own, so the event class alone
     * identifies what happened.
     */
    fun addChargingLocationTapped() {
        track(AddChargingLocationTapped())
    }

    /**
     * The shared location-context set is amenityTypes, cpoNetwork, locationAccessType, locationId,
     * locationLatLong, plugTypes, plugscoreExists and pwpsExists. Callers must supply all of them, and
     * most location events take this same set.
     */
    fun addPhotoTapped(
        addPhotoSource: AddPhotoTapped.AddPhotoSource,
        amenityTypes: Array<Double>,
        cpoNetwork: Array<String>,
        locationAccessType: AddPhotoTapped.LocationAccessType,
        locationId: Int,
        locationLatLong: String,
        plugTypes: Array<String>,
        plugscoreExists: Boolean,
        pwpsExists: Boolean
    ) {
        // Arguments are passed by name, so reordering the parameter list does not mix up the
        // fields. addPhotoSource is the one field beyond the location-context set.
        track(
            AddPhotoTapped(
                addPhotoSource = addPhotoSource,
                amenityTypes = amenityTypes,
                cpoNetwork = cpoNetwork,
                locationAccessType = locationAccessType,
                locationId = locationId,
                locationLatLong = locationLatLong,
                plugTypes = plugTypes,
                plugscoreExists = plugscoreExists,
                pwpsExists = pwpsExists
            )
        )
    }

    /**
     * Takes exactly the location-context set and adds nothing to it.
     */
    fun alertTapped(
        amenityTypes: Array<Double>,
        cpoNetwork: Array<String>,
        locationAccessType: AlertTapped.LocationAccessType,
        locationId: Int,
        locationLatLong: String,
        plugTypes: Array<String>,
        plugscoreExists: Boolean,
        pwpsExists: Boolean
    ) {
        track(
            AlertTapped(
                amenityTypes = amenityTypes,
                cpoNetwork = cpoNetwork,
                locationAccessType = locationAccessType,
                locationId = locationId,
                locationLatLong = locationLatLong,
                plugTypes = plugTypes,
                plugscoreExists = plugscoreExists,
                pwpsExists = pwpsExists
            )
        )
    }

    /**
     * addOrRemove is the only field beyond the location-context set, and it must come from
     * BookmarkTapped's own enum.
     */
    fun bookmarkTapped(
        addOrRemove: BookmarkTapped.AddOrRemove,
        amenityTypes: Array<Double>,
        cpoNetwork: Array<String>,
        locationAccessType: BookmarkTapped.LocationAccessType,
        locationId: Int,
        locationLatLong: String,
        plugTypes: Array<String>,
        plugscoreExists: Boolean,
        pwpsExists: Boolean
    ) {
        track(
            BookmarkTapped(
                addOrRemove = addOrRemove,
                amenityTypes = amenityTypes,
                cpoNetwork = cpoNetwork,
                locationAccessType = locationAccessType,
                locationId = locationId,
                locationLatLong = locationLatLong,
                plugTypes = plugTypes,
                plugscoreExists = plugscoreExists,
                pwpsExists = pwpsExists
            )
        )
    }

    /**
     * These payment-drawer events carry only cpoNetwork and plugscoreExists, with no location
     * context.
     */
    fun cancelPlugTappedForPwps(
        cpoNetwork: Array<String>,
        plugscoreExists: Boolean
    ) {
        // Both arguments are required. Only the event class tells this event apart from the other
        // payment-drawer and request events with the same two fields.
        track(
            CancelPlugTappedForPwps(
                cpoNetwork = cpoNetwork,
                plugscoreExists = plugscoreExists
            )
        )
    }

    /**
     * Each review-flow event has its own nested LocationAccessType enum, so a value from one event
     * class cannot be passed to another.
     */
    fun cancelTappedFromReviewFlow(
        amenityTypes: Array<Double>,
        cpoNetwork: Array<String>,
        locationAccessType: CancelTappedFromReviewFlow.LocationAccessType,
        locationId: Int,
        locationLatLong: String,
        plugTypes: Array<String>,
        plugscoreExists: Boolean,
        pwpsExists: Boolean
    ) {
        track(
            CancelTappedFromReviewFlow(
                amenityTypes = amenityTypes,
                cpoNetwork = cpoNetwork,
                locationAccessType = locationAccessType,
                locationId = locationId,
                locationLatLong = locationLatLong,
                plugTypes = plugTypes,
                plugscoreExists = plugscoreExists,
                pwpsExists = pwpsExists
            )
        )
    }

    /**
     * RegisterPlacement here is CancelTappedFromSignUp's own enum, a different type from
     * AccountRegistration.RegisterPlacement, so values are not interchangeable between the two
     * methods.
     */
    fun cancelTappedFromSignUp(registerPlacement: CancelTappedFromSignUp.RegisterPlacement) {
        track(CancelTappedFromSignUp(registerPlacement = registerPlacement))
    }

    fun cancelTappedOnPaymentDrawer(
        cpoNetwork: Array<String>,
        plugscoreExists: Boolean
    ) {
        // Same two fields as the other drawer events. Only the event class records that the drawer
        // was cancelled.
        track(
            CancelTappedOnPaymentDrawer(
                cpoNetwork = cpoNetwork,
                plugscoreExists = plugscoreExists
            )
        )
    }

    fun chargingNowTappedFromReviewFlow(
        amenityTypes: Array<Double>,
        cpoNetwork: Array<String>,
        locationAccessType: ChargingNowTappedFromReviewFlow.LocationAccessType,
        locationId: Int,
        locationLatLong: String,
        plugTypes: Array<String>,
        plugscoreExists: Boolean,
        pwpsExists: Boolean
    ) {
        // Takes the location-context set unchanged, and only the event class distinguishes it from
        // the sibling review-flow events.
        track(
            ChargingNowTappedFromReviewFlow(
                amenityTypes = amenityTypes,
                cpoNetwork = cpoNetwork,
                locationAccessType = locationAccessType,
                locationId = locationId,
                locationLatLong = locationLatLong,
                plugTypes = plugTypes,
                plugscoreExists = plugscoreExists,
                pwpsExists = pwpsExists
            )
        )
    }

    /**
     * Carries no properties, so nothing identifies which location the submission concerned.
     */
    fun checkInSubmitTapped() {
        track(CheckInSubmitTapped())
    }

    /**
     * userEmail is typed Any? and defaults to null. It is handed to the event as is, with no type
     * or format check here.
     */
    fun checkInTapped(
        amenityTypes: Array<Double>,
        checkinButtonPlacement: CheckInTapped.CheckinButtonPlacement,
        cpoNetwork: Array<String>,
        locationAccessType: CheckInTapped.LocationAccessType,
        locationId: Int,
        locationLatLong: String,
        plugTypes: Array<String>,
        plugscoreExists: Boolean,
        pwpsExists: Boolean,
        userEmail: Any? = null
    ) {
        // checkinButtonPlacement must come from CheckInTapped's own enum, separate from the
        // review-flow events' enum of the same name.
        track(
            CheckInTapped(
                amenityTypes = amenityTypes,
                checkinButtonPlacement = checkinButtonPlacement,
                cpoNetwork = cpoNetwork,
                locationAccessType = locationAccessType,
                locationId = locationId,
                locationLatLong = locationLatLong,
                plugTypes = plugTypes,
                plugscoreExists = plugscoreExists,
                pwpsExists = pwpsExists,
                userEmail = userEmail
            )
        )
    }

    fun checkInViewAllTapped(
        amenityTypes: Array<Double>,
        cpoNetwork: Array<String>,
        locationAccessType: CheckInViewAllTapped.LocationAccessType,
        locationId: Int,
        locationLatLong: String,
        plugTypes: Array<String>,
        plugscoreExists: Boolean,
        pwpsExists: Boolean
    ) {
        // Takes the location-context set with no additional fields.
        track(
            CheckInViewAllTapped(
                amenityTypes = amenityTypes,
                cpoNetwork = cpoNetwork,
                locationAccessType = locationAccessType,
                locationId = locationId,
                locationLatLong = locationLatLong,
                plugTypes = plugTypes,
                plugscoreExists = plugscoreExists,
                pwpsExists = pwpsExists
            )
        )
    }

    fun commentTappedFromReviewFlow(
        amenityTypes: Array<Double>,
        cpoNetwork: Array<String>,
        locationAccessType: CommentTappedFromReviewFlow.LocationAccessType,
        locationId: Int,
        locationLatLong: String,
        plugTypes: Array<String>,
        plugscoreExists: Boolean,
        pwpsExists: Boolean
    ) {
        // Takes the location-context set with no additional fields, like the other review-flow
        // button events.
        track(
            CommentTappedFromReviewFlow(
                amenityTypes = amenityTypes,
                cpoNetwork = cpoNetwork,
                locationAccessType = locationAccessType,
                locationId = locationId,
                locationLatLong = locationLatLong,
                plugTypes = plugTypes,
                plugscoreExists = plugscoreExists,
                pwpsExists = pwpsExists
            )
        )
    }

    fun couldChargeTappedFromReviewFlow(
        amenityTypes: Array<Double>,
        cpoNetwork: Array<String>,
        locationAccessType: CouldChargeTappedFromReviewFlow.LocationAccessType,
        locationId: Int,
        locationLatLong: String,
        plugTypes: Array<String>,
        plugscoreExists: Boolean,
        pwpsExists: Boolean
    ) {
        // Takes the same fields as couldNotChargeTappedFromReviewFlow. Only the event class
        // separates the two outcomes.
        track(
            CouldChargeTappedFromReviewFlow(
                amenityTypes = amenityTypes,
                cpoNetwork = cpoNetwork,
                locationAccessType = locationAccessType,
                locationId = locationId,
                locationLatLong = locationLatLong,
                plugTypes = plugTypes,
                plugscoreExists = plugscoreExists,
                pwpsExists = pwpsExists
            )
        )
    }

    fun couldNotChargeTappedFromReviewFlow(
        amenityTypes: Array<Double>,
        cpoNetwork: Array<String>,
        locationAccessType: CouldNotChargeTappedFromReviewFlow.LocationAccessType,
        locationId: Int,
        locationLatLong: String,
        plugTypes: Array<String>,
        plugscoreExists: Boolean,
        pwpsExists: Boolean
    ) {
        // Takes the same fields as couldChargeTappedFromReviewFlow, with its own nested
        // LocationAccessType enum.
        track(
            CouldNotChargeTappedFromReviewFlow(
                amenityTypes = amenityTypes,
                cpoNetwork = cpoNetwork,
                locationAccessType = locationAccessType,
                locationId = locationId,
                locationLatLong = locationLatLong,
                plugTypes = plugTypes,
                plugscoreExists = plugscoreExists,
                pwpsExists = pwpsExists
            )
        )
    }

    fun directionsTapped(
        amenityTypes: Array<Double>,
        chosenDirectionsProvider: DirectionsTapped.ChosenDirectionsProvider,
        cpoNetwork: Array<String>,
        locationAccessType: DirectionsTapped.LocationAccessType,
        locationId: Int,
        locationLatLong: String,
        plugTypes: Array<String>,
        plugscoreExists: Boolean,
        pwpsExists: Boolean
    ) {
        // chosenDirectionsProvider is required and sits between amenityTypes and cpoNetwork in the
        // parameter list.
        track(
            DirectionsTapped(
                amenityTypes = amenityTypes,
                chosenDirectionsProvider = chosenDirectionsProvider,
                cpoNetwork = cpoNetwork,
                locationAccessType = locationAccessType,
                locationId = locationId,
                locationLatLong = locationLatLong,
                plugTypes = plugTypes,
                plugscoreExists = plugscoreExists,
                pwpsExists = pwpsExists
            )
        )
    }

    fun editLocationTapped(
        amenityTypes: Array<Double>,
        cpoNetwork: Array<String>,
        locationAccessType: EditLocationTapped.LocationAccessType,
        locationId: Int,
        locationLatLong: String,
        plugTypes: Array<String>,
        plugscoreExists: Boolean,
        pwpsExists: Boolean
    ) {
        // Takes the location-context set with no additional fields.
        track(
            EditLocationTapped(
                amenityTypes = amenityTypes,
                cpoNetwork = cpoNetwork,
                locationAccessType = locationAccessType,
                locationId = locationId,
                locationLatLong = locationLatLong,
                plugTypes = plugTypes,
                plugscoreExists = plugscoreExists,
                pwpsExists = pwpsExists
            )
        )
    }

    fun filtersTapped() {
        // No properties. Filter choices made afterwards are not recorded by this event.
        track(FiltersTapped())
    }

    fun getStartedTapped() {
        track(GetStartedTapped())
    }

    fun listViewTapped() {
        track(ListViewTapped())
    }

    /**
     * The response must be a LocationAccuracySubmitted.LocationAccuracyResponse value, and it is
     * the event's only field.
     */
    fun locationAccuracySubmitted(locationAccuracyResponse: LocationAccuracySubmitted.LocationAccuracyResponse) {
        track(LocationAccuracySubmitted(locationAccuracyResponse = locationAccuracyResponse))
    }

    /**
     * Differs from the other location events in two ways. cpoNetwork is Array<Any> rather than
     * Array<String>. It also has three optional trailing fields: chargerCount as Double, and
     * plugAvailable and plugCount as String. All three default to null.
     */
    fun locationDetailScreenViewed(
        amenityTypes: Array<Double>,
        cpoNetwork: Array<Any>,
        locationAccessType: LocationDetailScreenViewed.LocationAccessType,
        locationId: Int,
        locationLatLong: String,
        plugTypes: Array<String>,
        plugscoreExists: Boolean,
        pwpsExists: Boolean,
        chargerCount: Double? = null,
        plugAvailable: String? = null,
        plugCount: String? = null
    ) {
        // Optional fields left out are passed to the event as null.
        track(
            LocationDetailScreenViewed(
                amenityTypes = amenityTypes,
                cpoNetwork = cpoNetwork,
                locationAccessType = locationAccessType,
                locationId = locationId,
                locationLatLong = locationLatLong,
                plugTypes = plugTypes,
                plugscoreExists = plugscoreExists,
                pwpsExists = pwpsExists,
                chargerCount = chargerCount,
                plugAvailable = plugAvailable,
                plugCount = plugCount
            )
        )
    }

    /**
     * The seven locationTappedFrom methods carry no properties. Each entry point is recorded only
     * by which event class is sent.
     */
    fun locationTappedFromActivityFeed() {
        track(LocationTappedFromActivityFeed())
    }

    /**
     * Same as the other entry-point events: no properties, only the class name differs.
     */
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

    /**
     * Recentlyviewed keeps this exact spelling in both the method and the event class, so renaming
     * one means renaming the other.
     */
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
        locationId: Int,
        locationLatLong: String,
        plugTypes: Array<String>,
        plugscoreExists: Boolean,
        pwpsExists: Boolean
    ) {
        // Takes the location-context set with no additional fields.
        track(
            MapNearbyTapped(
                amenityTypes = amenityTypes,
                cpoNetwork = cpoNetwork,
                locationAccessType = locationAccessType,
                locationId = locationId,
                locationLatLong = locationLatLong,
                plugTypes = plugTypes,
                plugscoreExists = plugscoreExists,
                pwpsExists = pwpsExists
            )
        )
    }

    /**
     * platform may be omitted, in which case the event is built with null.
     */
    fun mapScreenViewed(
        platform: MapScreenViewed.AppSubPlatform? = null
    ) {
        // The single optional field is passed straight through.
        track(MapScreenViewed(platform = platform))
    }

    fun mapSettingTapped() {
        // No properties.
        track(MapSettingTapped())
    }

    fun mapTappedFromListView() {
        track(MapTappedFromListView())
    }

    fun myLocationTapped() {
        track(MyLocationTapped())
    }

    /**
     * Unlike the other location events, this one takes no locationId, locationLatLong or
     * plugTypes. paymentType is optional.
     */
    fun payWithPlugshareTapped(
        amenityTypes: kotlin.Array<kotlin.Double>,
        cpoNetwork: kotlin.Array<kotlin.String>,
        locationAccessType: PayWithPlugshareTapped.LocationAccessType,
        plugscoreExists: kotlin.Boolean,
        pwpsExists: kotlin.Boolean,
        paymentType: PayWithPlugshareTapped.PaymentType? = null
    ) {
        // Arguments are forwarded by name. An omitted paymentType is passed as null.
        track(
            PayWithPlugshareTapped(
                amenityTypes = amenityTypes,
                cpoNetwork = cpoNetwork,
                locationAccessType = locationAccessType,
                plugscoreExists = plugscoreExists,
                pwpsExists = pwpsExists,
                paymentType = paymentType
            )
        )
    }

    /**
     * Unlike the drawer events, paymentType is required here and has no default.
     */
    fun paymentMethodChangedOnPaymentMethodsScreen(paymentType: PaymentMethodChangedOnPaymentMethodsScreen.PaymentType) {
        track(PaymentMethodChangedOnPaymentMethodsScreen(paymentType = paymentType))
    }

    fun paymentMethodTappedOnPaymentDrawer(
        cpoNetwork: kotlin.Array<kotlin.String>,
        plugscoreExists: kotlin.Boolean,
        paymentType: PaymentMethodTappedOnPaymentDrawer.PaymentType? = null
    ) {
        // paymentType is optional here, while the other two fields are required.
        track(
            PaymentMethodTappedOnPaymentDrawer(
                cpoNetwork = cpoNetwork,
                plugscoreExists = plugscoreExists,
                paymentType = paymentType
            )
        )
    }

    fun paymentProceedTappedOnPaymentDrawer(
        cpoNetwork: kotlin.Array<kotlin.String>,
        plugscoreExists: kotlin.Boolean,
        paymentType: PaymentProceedTappedOnPaymentDrawer.PaymentType? = null
    ) {
        // Same field set as paymentMethodTappedOnPaymentDrawer, with its own nested PaymentType
        // enum.
        track(
            PaymentProceedTappedOnPaymentDrawer(
                cpoNetwork = cpoNetwork,
                plugscoreExists = plugscoreExists,
                paymentType = paymentType
            )
        )
    }

    fun photoTapped(
        amenityTypes: kotlin.Array<kotlin.Double>,
        cpoNetwork: kotlin.Array<kotlin.String>,
        locationAccessType: PhotoTapped.LocationAccessType,
        locationId: kotlin.Int,
        locationLatLong: kotlin.String,
        photoTapSource: PhotoTapped.PhotoTapSource,
        plugTypes: kotlin.Array<kotlin.String>,
        plugscoreExists: kotlin.Boolean,
        pwpsExists: kotlin.Boolean
    ) {
        // photoTapSource is required, and its enum belongs to PhotoTapped, separate from
        // ShowPhotoGalleryTapped.PhotoTapSource.
        track(
            PhotoTapped(
                amenityTypes = amenityTypes,
                cpoNetwork = cpoNetwork,
                locationAccessType = locationAccessType,
                locationId = locationId,
                locationLatLong = locationLatLong,
                photoTapSource = photoTapSource,
                plugTypes = plugTypes,
                plugscoreExists = plugscoreExists,
                pwpsExists = pwpsExists
            )
        )
    }

    fun plugTappedForPwps(
        cpoNetwork: kotlin.Array<kotlin.String>,
        plugscoreExists: kotlin.Boolean
    ) {
        // Same two required fields as the other PWPS events.
        track(
            PlugTappedForPwps(
                cpoNetwork = cpoNetwork,
                plugscoreExists = plugscoreExists
            )
        )
    }

    fun plugscoreTapped(
        amenityTypes: kotlin.Array<kotlin.Double>,
        cpoNetwork: kotlin.Array<kotlin.String>,
        locationAccessType: PlugscoreTapped.LocationAccessType,
        locationId: kotlin.Int,
        locationLatLong: kotlin.String,
        plugTypes: kotlin.Array<kotlin.String>,
        plugscoreExists: kotlin.Boolean,
        pwpsExists: kotlin.Boolean
    ) {
        // Takes the location-context set with no additional fields.
        track(
            PlugscoreTapped(
                amenityTypes = amenityTypes,
                cpoNetwork = cpoNetwork,
                locationAccessType = locationAccessType,
                locationId = locationId,
                locationLatLong = locationLatLong,
                plugTypes = plugTypes,
                plugscoreExists = plugscoreExists,
                pwpsExists = pwpsExists
            )
        )
    }

    fun quickFiltersAddLocationTapped() {
        // The eight quickFilters methods carry no properties. Each filter is told apart only by
        // its event class, so adding a filter means adding a class and a method.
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
        // The last quick-filter event, again with no properties.
        track(QuickFiltersTwoPlusTapped())
    }

    fun reportSubmitted(
        amenityTypes: kotlin.Array<kotlin.Double>,
        cpoNetwork: kotlin.Array<kotlin.String>,
        locationAccessType: ReportSubmitted.LocationAccessType,
        locationId: kotlin.Int,
        locationLatLong: kotlin.String,
        plugTypes: kotlin.Array<kotlin.String>,
        plugscoreExists: kotlin.Boolean,
        pwpsExists: kotlin.Boolean
    ) {
        // Same fields as reportTapped. Only the event class tells a submitted report from a tapped
        // one.
        track(
            ReportSubmitted(
                amenityTypes = amenityTypes,
                cpoNetwork = cpoNetwork,
                locationAccessType = locationAccessType,
                locationId = locationId,
                locationLatLong = locationLatLong,
                plugTypes = plugTypes,
                plugscoreExists = plugscoreExists,
                pwpsExists = pwpsExists
            )
        )
    }

    fun reportTapped(
        amenityTypes: kotlin.Array<kotlin.Double>,
        cpoNetwork: kotlin.Array<kotlin.String>,
        locationAccessType: ReportTapped.LocationAccessType,
        locationId: kotlin.Int,
        locationLatLong: kotlin.String,
        plugTypes: kotlin.Array<kotlin.String>,
        plugscoreExists: kotlin.Boolean,
        pwpsExists: kotlin.Boolean
    ) {
        // Takes the location-context set with no additional fields.
        track(
            ReportTapped(
                amenityTypes = amenityTypes,
                cpoNetwork = cpoNetwork,
                locationAccessType = locationAccessType,
                locationId = locationId,
                locationLatLong = locationLatLong,
                plugTypes = plugTypes,
                plugscoreExists = plugscoreExists,
                pwpsExists = pwpsExists
            )
        )
    }

    fun requestPwpsCancelTapped(
        cpoNetwork: kotlin.Array<kotlin.String>,
        plugscoreExists: kotlin.Boolean
    ) {
        // Same two required fields as requestPwpsTapped.
        track(
            RequestPwpsCancelTapped(
                cpoNetwork = cpoNetwork,
                plugscoreExists = plugscoreExists
            )
        )
    }

    fun requestPwpsTapped(
        cpoNetwork: kotlin.Array<kotlin.String>,
        plugscoreExists: kotlin.Boolean
    ) {
        // Both fields are required and are forwarded by name.
        track(
            RequestPwpsTapped(
                cpoNetwork = cpoNetwork,
                plugscoreExists = plugscoreExists
            )
        )
    }

    /**
     * Review-flow submission adds checkinButtonPlacement, checkinType and firstReview to
     * the location context. userEmail is optional and typed Any?.
     */
    fun reviewSubmittedFromReviewFlow(
        amenityTypes: Array<Double>,
        checkinButtonPlacement: ReviewSubmittedFromReviewFlow.CheckinButtonPlacement,
        checkinType: ReviewSubmittedFromReviewFlow.CheckinType,
        cpoNetwork: Array<String>,
        firstReview: Boolean,
        locationAccessType: ReviewSubmittedFromReviewFlow.LocationAccessType,
        locationId: Int,
        locationLatLong: String,
        plugTypes: Array<String>,
        plugscoreExists: Boolean,
        pwpsExists: Boolean,
        userEmail: Any? = null
    ) {
        // Every nested enum used here belongs to ReviewSubmittedFromReviewFlow, so values from
        // CheckInTapped or ShowMoreFromReviewFlow do not type-check.
        track(
            ReviewSubmittedFromReviewFlow(
                amenityTypes = amenityTypes,
                checkinButtonPlacement = checkinButtonPlacement,
                checkinType = checkinType,
                cpoNetwork = cpoNetwork,
                firstReview = firstReview,
                locationAccessType = locationAccessType,
                locationId = locationId,
                locationLatLong = locationLatLong,
                plugTypes = plugTypes,
                plugscoreExists = plugscoreExists,
                pwpsExists = pwpsExists,
                userEmail = userEmail
            )
        )
    }

    fun routeSearchTapped() {
        // No properties.
        track(RouteSearchTapped())
    }

    fun rsaiFlagSubmitted(
        rsaiComponent: RsaiFlagSubmitted.RsaiComponent,
        rsaiFlagType: RsaiFlagSubmitted.RsaiFlagType
    ) {
        // Both enums are nested in RsaiFlagSubmitted and are required.
        track(
            RsaiFlagSubmitted(
                rsaiComponent = rsaiComponent,
                rsaiFlagType = rsaiFlagType
            )
        )
    }

    fun rsaiFlagTapped(rsaiComponent: RsaiFlagTapped.RsaiComponent) {
        // RsaiComponent here is RsaiFlagTapped's own enum, separate from the one in
        // RsaiFlagSubmitted and RsaiShowMore.
        track(RsaiFlagTapped(rsaiComponent = rsaiComponent))
    }

    fun rsaiShowMore(rsaiComponent: RsaiShowMore.RsaiComponent) {
        // The single required field uses RsaiShowMore's own enum.
        track(RsaiShowMore(rsaiComponent = rsaiComponent))
    }

    fun searchTapped() {
        track(SearchTapped())
    }

    fun searchTappedFromRouteSearch() {
        // No properties. Only the class tells it apart from searchTapped.
        track(SearchTappedFromRouteSearch())
    }

    fun shareLocationTapped(
        amenityTypes: Array<Double>,
        cpoNetwork: Array<String>,
        locationAccessType: ShareLocationTapped.LocationAccessType,
        locationId: Int,
        locationLatLong: String,
        plugTypes: Array<String>,
        plugscoreExists: Boolean,
        pwpsExists: Boolean
    ) {
        // Takes the location-context set with no additional fields.
        track(
            ShareLocationTapped(
                amenityTypes = amenityTypes,
                cpoNetwork = cpoNetwork,
                locationAccessType = locationAccessType,
                locationId = locationId,
                locationLatLong = locationLatLong,
                plugTypes = plugTypes,
                plugscoreExists = plugscoreExists,
                pwpsExists = pwpsExists
            )
        )
    }

    fun showMoreFromReviewFlow(
        amenityTypes: Array<Double>,
        checkinButtonPlacement: ShowMoreFromReviewFlow.CheckinButtonPlacement,
        checkinType: ShowMoreFromReviewFlow.CheckinType,
        cpoNetwork: Array<String>,
        firstReview: Boolean,
        locationAccessType: ShowMoreFromReviewFlow.LocationAccessType,
        locationId: Int,
        locationLatLong: String,
        plugTypes: Array<String>,
        plugscoreExists: Boolean,
        pwpsExists: Boolean,
        userEmail: Any? = null
    ) {
        // Same parameter list as reviewSubmittedFromReviewFlow, but every enum type comes from
        // ShowMoreFromReviewFlow.
        track(
            ShowMoreFromReviewFlow(
                amenityTypes = amenityTypes,
                checkinButtonPlacement = checkinButtonPlacement,
                checkinType = checkinType,
                cpoNetwork = cpoNetwork,
                firstReview = firstReview,
                locationAccessType = locationAccessType,
                locationId = locationId,
                locationLatLong = locationLatLong,
                plugTypes = plugTypes,
                plugscoreExists = plugscoreExists,
                pwpsExists = pwpsExists,
                userEmail = userEmail
            )
        )
    }

    fun showPhotoGalleryTapped(photoTapSource: ShowPhotoGalleryTapped.PhotoTapSource) {
        // The single required field is forwarded by name.
        track(ShowPhotoGalleryTapped(photoTapSource = photoTapSource))
    }

    fun signUpTapped(registerType: SignUpTapped.RegisterType) {
        // RegisterType here belongs to SignUpTapped, separate from
        // AccountRegistration.RegisterType.
        track(SignUpTapped(registerType = registerType))
    }

    /**
     * The sponsored events use locationId and locationName instead of the location-context set.
     * Only locationCity and sponsoredCampaignName are optional.
     */
    fun sponsoredLdvMessageTapped(
        locationId: Int,
        locationName: String,
        locationCity: String? = null,
        sponsoredCampaignName: String? = null
    ) {
        track(
            SponsoredLdvMessageTapped(
                locationId = locationId,
                locationName = locationName,
                locationCity = locationCity,
                sponsoredCampaignName = sponsoredCampaignName
            )
        )
    }

    fun sponsoredLdvViewed(
        locationId: Int,
        locationName: String,
        locationCity: String? = null,
        sponsoredCampaignName: String? = null
    ) {
        // Same four fields as the other sponsored methods. Omitted optional values reach the event
        // as null.
        track(
            SponsoredLdvViewed(
                locationId = locationId,
                locationName = locationName,
                locationCity = locationCity,
                sponsoredCampaignName = sponsoredCampaignName
            )
        )
    }

    fun sponsoredMapCardTapped(
        locationId: Int,
        locationName: String,
        locationCity: String? = null,
        sponsoredCampaignName: String? = null
    ) {
        // Forwards all four sponsored fields by name.
        track(
            SponsoredMapCardTapped(
                locationId = locationId,
                locationName = locationName,
                locationCity = locationCity,
                sponsoredCampaignName = sponsoredCampaignName
            )
        )
    }

    fun sponsoredMapCardViewed(
        locationId: Int,
        locationName: String,
        locationCity: String? = null,
        sponsoredCampaignName: String? = null
    ) {
        // Same fields as sponsoredMapCardTapped. Only the class separates viewing from tapping.
        track(
            SponsoredMapCardViewed(
                locationId = locationId,
                locationName = locationName,
                locationCity = locationCity,
                sponsoredCampaignName = sponsoredCampaignName
            )
        )
    }

    fun sponsoredMapListEntryTapped(
        locationId: Int,
        locationName: String,
        locationCity: String? = null,
        sponsoredCampaignName: String? = null
    ) {
        // Forwards the four sponsored fields, with null for omitted optional ones.
        track(
            SponsoredMapListEntryTapped(
                locationId = locationId,
                locationName = locationName,
                locationCity = locationCity,
                sponsoredCampaignName = sponsoredCampaignName
            )
        )
    }

    fun sponsoredMapListEntryViewed(
        locationId: Int,
        locationName: String,
        locationCity: String? = null,
        sponsoredCampaignName: String? = null
    ) {
        // Same shape as sponsoredMapListEntryTapped.
        track(
            SponsoredMapListEntryViewed(
                locationId = locationId,
                locationName = locationName,
                locationCity = locationCity,
                sponsoredCampaignName = sponsoredCampaignName
            )
        )
    }

    fun sponsoredMapPinTapped(
        locationId: Int,
        locationName: String,
        locationCity: String? = null,
        sponsoredCampaignName: String? = null
    ) {
        // Forwards the four sponsored fields by name.
        track(
            SponsoredMapPinTapped(
                locationId = locationId,
                locationName = locationName,
                locationCity = locationCity,
                sponsoredCampaignName = sponsoredCampaignName
            )
        )
    }

    fun sponsoredMapPinViewed(
        locationId: Int,
        locationName: String,
        locationCity: String? = null,
        sponsoredCampaignName: String? = null
    ) {
        // Same fields as sponsoredMapPinTapped.
        track(
            SponsoredMapPinViewed(
                locationId = locationId,
                locationName = locationName,
                locationCity = locationCity,
                sponsoredCampaignName = sponsoredCampaignName
            )
        )
    }

    fun stationDetailsTapped(
        amenityTypes: Array<Double>,
        cpoNetwork: Array<String>,
        locationAccessType: StationDetailsTapped.LocationAccessType,
        locationId: Int,
        locationLatLong: String,
        plugTypes: Array<String>,
        plugscoreExists: Boolean,
        pwpsExists: Boolean
    ) {
        // Takes the location-context set with no additional fields.
        track(
            StationDetailsTapped(
                amenityTypes = amenityTypes,
                cpoNetwork = cpoNetwork,
                locationAccessType = locationAccessType,
                locationId = locationId,
                locationLatLong = locationLatLong,
                plugTypes = plugTypes,
                plugscoreExists = plugscoreExists,
                pwpsExists = pwpsExists
            )
        )
    }

    /**
     * Only the entry point and variant are required. The other five fields default to null. The
     * manufacturer and model fields here are named manufacturerSelected and modelSelected, unlike
     * the manufacturer and model of the other vehicle-flow events.
     */
    fun vehicleAddCompleted(
        vehicleFlowEntryPoint: VehicleAddCompleted.VehicleFlowEntryPoint,
        vehicleFlowVariant: VehicleAddCompleted.VehicleFlowVariant,
        manufacturerSelected: String? = null,
        modelSelected: String? = null,
        screenName: VehicleAddCompleted.VehicleFlowScreenName? = null,
        searchQuery: String? = null,
        trimSelected: String? = null
    ) {
        // Each optional argument is forwarded by name, and null when omitted.
        track(
            VehicleAddCompleted(
                vehicleFlowEntryPoint = vehicleFlowEntryPoint,
                vehicleFlowVariant = vehicleFlowVariant,
                manufacturerSelected = manufacturerSelected,
                modelSelected = modelSelected,
                screenName = screenName,
                searchQuery = searchQuery,
                trimSelected = trimSelected
            )
        )
    }

    /**
     * selectionMade is required. searchResultCount is optional and is passed through as given,
     * with no range check.
     */
    fun vehicleAddExited(
        vehicleFlowEntryPoint: VehicleAddExited.VehicleFlowEntryPoint,
        selectionMade: Boolean,
        vehicleFlowVariant: VehicleAddExited.VehicleFlowVariant,
        manufacturer: String? = null,
        model: String? = null,
        screenName: VehicleAddExited.VehicleFlowScreenName? = null,
        searchQuery: String? = null,
        searchResultCount: Int? = null,
        trimSelected: String? = null
    ) {
        // All nine fields are forwarded by name, so the order of parameters and constructor
        // arguments need not match.
        track(
            VehicleAddExited(
                vehicleFlowEntryPoint = vehicleFlowEntryPoint,
                selectionMade = selectionMade,
                vehicleFlowVariant = vehicleFlowVariant,
                manufacturer = manufacturer,
                model = model,
                screenName = screenName,
                searchQuery = searchQuery,
                searchResultCount = searchResultCount,
                trimSelected = trimSelected
            )
        )
    }

    /**
     * screen and screenName come from different nested enums of the same
     * event class.
     */
    fun vehicleAddScreenViewed(
        vehicleFlowEntryPoint: VehicleAddScreenViewed.VehicleFlowEntryPoint,
        vehicleFlowVariant: VehicleAddScreenViewed.VehicleFlowVariant,
        manufacturer: String? = null,
        model: String? = null,
        screen: VehicleAddScreenViewed.VehicleFlowOriginScreen? = null,
        screenName: VehicleAddScreenViewed.VehicleFlowScreenName? = null,
        searchQuery: String? = null,
        trimSelected: String? = null
    ) {
        // Both screen fields are optional and independent of each other, so either, both or
        // neither can be set.
        track(
            VehicleAddScreenViewed(
                vehicleFlowEntryPoint = vehicleFlowEntryPoint,
                vehicleFlowVariant = vehicleFlowVariant,
                manufacturer = manufacturer,
                model = model,
                screen = screen,
                screenName = screenName,
                searchQuery = searchQuery,
                trimSelected = trimSelected
            )
        )
    }

    /**
     * Here screen uses VehicleFlowOriginScreen, while the tapped variant below uses
     * VehicleFlowScreenName.
     */
    fun vehicleCantFindSubmitted(
        vehicleFlowEntryPoint: VehicleCantFindSubmitted.VehicleFlowEntryPoint,
        vehicleFlowVariant: VehicleCantFindSubmitted.VehicleFlowVariant,
        manufacturer: String? = null,
        model: String? = null,
        screen: VehicleCantFindSubmitted.VehicleFlowOriginScreen? = null,
        searchQuery: String? = null
    ) {
        // Only entry point and variant are required. The other four fields default to null.
        track(
            VehicleCantFindSubmitted(
                vehicleFlowEntryPoint = vehicleFlowEntryPoint,
                vehicleFlowVariant = vehicleFlowVariant,
                manufacturer = manufacturer,
                model = model,
                screen = screen,
                searchQuery = searchQuery
            )
        )
    }

    /**
     * Takes the same fields as vehicleCantFindSubmitted, except for the type of its screen field.
     */
    fun vehicleCantFindTapped(
        vehicleFlowEntryPoint: VehicleCantFindTapped.VehicleFlowEntryPoint,
        vehicleFlowVariant: VehicleCantFindTapped.VehicleFlowVariant,
        manufacturer: String? = null,
        model: String? = null,
        screenName: VehicleCantFindTapped.VehicleFlowScreenName? = null,
        searchQuery: String? = null
    ) {
        track(
            VehicleCantFindTapped(
                vehicleFlowEntryPoint = vehicleFlowEntryPoint,
                vehicleFlowVariant = vehicleFlowVariant,
                manufacturer = manufacturer,
                model = model,
                screenName = screenName,
                searchQuery = searchQuery
            )
        )
    }

    /**
     * result_count is optional and unchecked, so any Int, including a negative one, is
     * forwarded.
     */
    fun vehicleSearchResultSelected(
        vehicleFlowEntryPoint: VehicleSearchResultSelected.VehicleFlowEntryPoint,
        vehicleFlowVariant: VehicleSearchResultSelected.VehicleFlowVariant,
        manufacturer: String? = null,
        model: String? = null,
        screen_name: VehicleSearchResultSelected.VehicleFlowScreenName? = null,
        search_query: String? = null,
        result_count: Int? = null
    ) {
        // The snake_case parameter names must match the event constructor's names exactly, because
        // they are passed as named arguments.
        track(
            VehicleSearchResultSelected(
                vehicleFlowEntryPoint = vehicleFlowEntryPoint,
                vehicleFlowVariant = vehicleFlowVariant,
                manufacturer = manufacturer,
                model = model,
                screen_name = screen_name,
                search_query = search_query,
                result_count = result_count
            )
        )
    }

    /**
     * Holds class-level lookup data shared by every Ampli instance.
     */
    companion object {
        /**
         * load reads this map only when LoadOptions names an environment. There is one entry per
         * Environment value, so adding a value to the enum needs a matching entry here.
         */
        val API_KEY: Map<Environment, String> = mapOf(
            Environment.PRODUCTION to "",
            Environment.DEVELOPMENT to ""
        )
    }
}
