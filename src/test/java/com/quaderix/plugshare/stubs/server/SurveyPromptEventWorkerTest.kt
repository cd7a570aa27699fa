package com.quaderix.plugshare.stubs.server

import android.app.Application
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import androidx.test.core.app.ApplicationProvider
import com.quaderix.plugshare.community.CommunityApp
import com.quaderix.plugshare.core.data.api.PlugShareDataSource
import com.quaderix.plugshare.core.data.api.PlugShareRemoteDataSource
import com.quaderix.plugshare.core.data.GsonFactory
import com.quaderix.plugshare.services.fcm.SurveyEventType
import com.quaderix.plugshare.services.fcm.survey.SendSurveyPromptEventWorker
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.workmanager.dsl.worker
import org.koin.androidx.workmanager.koin.workManagerFactory
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * A survey prompt event queued with WorkManager is built by Koin's worker factory (the
 * worker needs the app's data source) and posted to `v3/survey_prompt_events`.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SurveyPromptEventWorkerTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var server: ApiServer

    @Before
    fun setUp() {
        // One server for the run (the app's data sources are process-wide singletons), as the
        // community tests use it.
        server = CommunityApp.server
        val retrofit = Retrofit.Builder()
            .baseUrl(server.url())
            .client(OkHttpClient())
            .addConverterFactory(GsonConverterFactory.create(GsonFactory.getGson()))
            .build()
        startKoin {
            androidContext(app)
            // As Koin's workManagerFactory() at app start does; WorkManager stays initialized for
            // the whole run once a test has started it.
            if (!WorkManager.isInitialized()) workManagerFactory()
            modules(module {
                single<PlugShareDataSource> { PlugShareRemoteDataSource.getInstance(OkHttpClient(), retrofit, false, null, null) }
                worker { SendSurveyPromptEventWorker(get(), get(), get()) }
            })
        }
    }

    @After
    fun tearDown() {
        stopKoin()
    }

    @Test
    fun queuedEventReachesTheServer() {
        // The host names this process as the package's own, as a device does.
        WorkManager.getInstance(app).let { (it as androidx.work.impl.WorkManagerImpl).applicationContext }
            .applicationInfo.processName = Application.getProcessName()
        val request = OneTimeWorkRequestBuilder<SendSurveyPromptEventWorker>()
            .setInputData(workDataOf("prompt_id" to 7, "event_type" to SurveyEventType.Received.value, "push_type" to "survey-prompt"))
            .build()
        WorkManager.getInstance(app).enqueue(request)

        val events = server.store().table("survey_prompt_events")
        val workManager = WorkManager.getInstance(app)
        CommunityApp.awaitUntil {
            synchronized(server.store()) { events.isNotEmpty() } && workManager.getWorkInfoById(request.id).get()!!.state.isFinished
        }

        assertEquals(WorkInfo.State.SUCCEEDED, workManager.getWorkInfoById(request.id).get()!!.state)
        val event = synchronized(server.store()) { events.values.last() }
        assertEquals(7, event.get("survey_prompt_id").asInt)
        assertEquals("received", event.get("event_type").asString)
    }
}
