package com.quaderix.plugshare.mobile.feature.addlocation

import androidx.lifecycle.SavedStateHandle
import com.google.gson.JsonParser
import com.quaderix.plugshare.community.CommunityApp
import com.quaderix.plugshare.core.app.auth.CognitoUserController
import com.quaderix.plugshare.mobile.feature.addlocation.model.OutletVmo
import com.quaderix.plugshare.mobile.feature.addlocation.model.StationVmo
import com.quaderix.plugshare.mobile.feature.addlocation.ui.AddEditLocationEvent
import com.quaderix.plugshare.mobile.feature.addlocation.ui.AddEditLocationViewModelImpl
import com.quaderix.plugshare.mobile.feature.addlocation.ui.AddEditMode
import com.quaderix.plugshare.mobile.feature.addlocation.ui.ValidationError
import com.quaderix.plugshare.mobile.feature.addlocation.ui.stations.AddEditStationEvent
import com.quaderix.plugshare.mobile.feature.addlocation.ui.stations.AddEditStationViewModelImpl
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner

/**
 * The rules the add/edit flow rests on: which fields are required per mode, when a change goes to
 * the server as a suggestion instead, that an unchanged edit is not sent, and the station-list rules.
 */
@RunWith(RobolectricTestRunner::class)
class AddEditLocationRulesTest {

    private val j1772 = StationVmo(outlets = listOf(OutletVmo(connector = 1, power = 1)), networkId = null)

    @Before
    fun setUp() = AddLocationApp.start(signIn = false)

    @After
    fun tearDown() {
        try {
            if (GlobalContext.get().get<CognitoUserController>().isSignedIn) CommunityApp.signOut()
        } finally {
            stopKoin()
        }
    }

    private fun newViewModel() = with(GlobalContext.get()) {
        AddEditLocationViewModelImpl(get(), get(), get(), get(), get(), get(), get(), get(), SavedStateHandle())
    }

    private fun AddEditLocationViewModelImpl.events() = viewState.value.events.events

    @Test
    fun requiredFieldsDependOnTheMode() {
        val public = newViewModel().apply { initialize(AddEditMode.ADD_PUBLIC, null) }
        public.updateLocationName(" ")
        public.submitLocation()
        assertEquals(
            setOf(ValidationError.NAME_REQUIRED, ValidationError.ADDRESS_REQUIRED, ValidationError.STATIONS_REQUIRED),
            public.viewState.value.mainState.validationErrors,
        )
        assertTrue(public.events().single() is AddEditLocationEvent.ShowIncompleteDialog)

        // A home location needs no name; errors corrected since disappear.
        val home = newViewModel().apply { initialize(AddEditMode.ADD_PRIVATE, null) }
        home.updateLocationName("")
        home.addStation(j1772)
        home.submitLocation()
        assertEquals(setOf(ValidationError.ADDRESS_REQUIRED), home.viewState.value.mainState.validationErrors)
        assertEquals(3, home.viewState.value.mainState.location.access)
    }

    @Test
    fun stationsOnNetworksTheUserMayNotEditGoAsSuggestions() {
        CommunityApp.signIn("ada@example.com", "Charge2024")
        // BayCharge (network 1) may be suggested but not edited.
        val bayCharge = j1772.copy(networkId = 1)
        val add = newViewModel().apply { initialize(AddEditMode.ADD_PUBLIC, null) }
        add.updateLocationName("Suggested Lot")
        add.updateLocationAddress("5 Suggestion Ave")
        add.updateMapLocation(com.google.android.gms.maps.model.LatLng(37.70, -122.40))
        add.addStation(bayCharge)
        add.submitLocation()
        assertTrue(CommunityApp.awaitUntil { add.events().any { it is AddEditLocationEvent.FinishWithMessage } })
        assertEquals(
            R.string.feedback_pending_location_added,
            (add.events().last() as AddEditLocationEvent.FinishWithMessage).messageResId,
        )
        assertTrue(namesAround(37.70, -122.40).none { it == "Suggested Lot" })

        val edit = newViewModel().apply { initialize(AddEditMode.EDIT, AddLocationApp.load(1002)) }
        val stationsBefore = edit.viewState.value.mainState.location.stations.size
        edit.addStation(bayCharge)
        edit.submitLocationUpdate()
        assertTrue(CommunityApp.awaitUntil { edit.events().any { it is AddEditLocationEvent.FinishWithMessage } })
        assertEquals(
            R.string.feedback_pending_location_edited,
            (edit.events().last() as AddEditLocationEvent.FinishWithMessage).messageResId,
        )
        assertEquals(stationsBefore, AddLocationApp.load(1002).stations.size)
    }

    @Test
    fun anUnchangedEditIsNotSent() {
        val edit = newViewModel().apply { initialize(AddEditMode.EDIT, AddLocationApp.load(1001)) }
        edit.submitLocationUpdate()
        assertEquals(
            R.string.feedback_no_changes_detected,
            (edit.events().single() as AddEditLocationEvent.ShowSnackbar).messageResId,
        )
        assertTrue(!edit.viewState.value.mainState.isSaving)
    }

    @Test
    fun theLastStationStaysAndACopyFollowsItsSource() {
        val vm = newViewModel().apply { initialize(AddEditMode.ADD_PUBLIC, null) }
        vm.addStation(j1772.copy(id = 7))
        vm.deleteStation(0)
        assertEquals(R.string.error_stations, (vm.events().single() as AddEditLocationEvent.ShowSnackbar).messageResId)
        assertEquals(1, vm.viewState.value.mainState.location.stations.size)

        val ccs = StationVmo(outlets = listOf(OutletVmo(connector = 6, power = 1)), networkId = null)
        vm.addStation(ccs)
        vm.copyStation(0)
        val stations = vm.viewState.value.mainState.location.stations
        assertEquals(listOf(1, 1, 6), stations.map { it.outlets.single().connector })
        // The copy is a new, pending station.
        assertNull(stations[1].id)
        assertTrue(stations[1].isPendingStation)
        vm.deleteStation(0)
        assertEquals(listOf(1, 6), vm.viewState.value.mainState.location.stations.map { it.outlets.single().connector })
    }

    @Test
    fun anEditedStationWithoutANetworkStaysWithoutOne() {
        val dialog = with(GlobalContext.get()) { AddEditStationViewModelImpl(get(), get()) }
        // Not a home station, the first of the location, on no network.
        dialog.initialize(false, 0, j1772, "None")
        // Done without touching the pickers.
        val opened = dialog.viewState.value.mainState
        dialog.saveStation(opened.initialConnectorPosition, opened.initialNetworkPosition)
        val saved = dialog.viewState.value.events.events.filterIsInstance<AddEditStationEvent.StationSaved>().single()
        assertNull(saved.stationVmo.networkId)
    }

    private fun namesAround(latitude: Double, longitude: Double): List<String> {
        val url = CommunityApp.server.url() +
            "v3/locations/region?latitude=$latitude&longitude=$longitude&spanLat=0.05&spanLng=0.05&count=250"
        return JsonParser.parseString(URL(url).readText()).asJsonArray.map { id ->
            JsonParser.parseString(URL(CommunityApp.server.url() + "v3/locations/${id.asJsonObject["id"].asInt}").readText())
                .asJsonObject["name"].asString
        }
    }
}
