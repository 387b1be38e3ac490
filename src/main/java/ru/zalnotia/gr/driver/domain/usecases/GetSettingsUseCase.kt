/*
 * Serves the cached server settings and driver checklist as flows from UserInfoRepository, and
 * refreshes that cache from RemoteDataSource. refreshAllSettings starts background coroutines that
 * fetch remote values and write them to the repository, and readers see whatever the repository
 * holds at that moment. Nothing makes a refresh finish before a read.
 */
package ru.zalnotia.gr.driver.domain.usecases

import javax.inject.Inject
import javax.inject.Singleton

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

import ru.zalnotia.gr.driver.crashlitics.Crashlytics
import ru.zalnotia.gr.driver.data.ChecklistForDrivers
import ru.zalnotia.gr.driver.data.ServerSettings
import ru.zalnotia.gr.driver.datasource.remote.RemoteDataSource
import ru.zalnotia.gr.driver.repositories.UserInfoRepository

@Singleton
class GetSettingsUseCase @Inject constructor(
    private val remoteDataSource: RemoteDataSource,
    private val userInfoRepository: UserInfoRepository
) {
    /**
     * SupervisorJob keeps one failed launch from cancelling the other refresh coroutines or the
     * scope. The scope is never cancelled here, so it lives as long as the singleton.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    fun getServerSettings(): Flow<ServerSettings?> = userInfoRepository.getServerSettings()
    val checklistForDrivers: Flow<ChecklistForDrivers?> = userInfoRepository.getChecklistForDrivers()

    /**
     * Возвращает текущие настройки из локального кэша (синхронно).
     * Если за секунду настройки не получены, возвращает null.
     */
    fun getServerSettingsSync(): ServerSettings? {
        return runBlocking {
            // first() waits only for the first emission and does not wait for later updates. If
            // nothing arrives within 1000 ms the result is null, which looks the same as a cached
            // null.
            withTimeoutOrNull(1000) { getServerSettings().first() }
        }
    }

    /**
     * Асинхронно загружает актуальные настройки с сервера и обновляет локальный кэш.
     * Вызывает обновления в фоне и не блокирует UI.
     */
    fun refreshAllSettings() {
        // The three launches run independently, so one remote failure does not stop the other
        // saves. A caught exception is reported and leaves that cached value as it was.
        scope.launch {
            try {
                val settings = remoteDataSource.getServerSettings()
                userInfoRepository.saveServerSettings(settings)
            } catch (e: Exception) {
                Crashlytics.recordException(e)
            }
        }
        scope.launch {
            try {
                val checklist = remoteDataSource.getChecklistForDrivers()
                userInfoRepository.saveChecklistForDrivers(checklist)
            } catch (e: Exception) {
                Crashlytics.recordException(e)
            }
        }
        scope.launch {
            userInfoRepository.saveBatchUpdatesOrdersIsAvailable(
                remoteDataSource.isBatchUpdatesOrdersAvailable()
            )
        }
    }
}
