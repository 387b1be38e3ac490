/*
 * Exposes the remote data source's internet-availability state and lets callers trigger a refresh
 * by requesting the server list. Any exception from that request is swallowed.
 */
package ru.zalnotia.gr.driver.domain.usecases

import javax.inject.Inject

import kotlinx.coroutines.flow.StateFlow

import ru.zalnotia.gr.driver.datasource.remote.RemoteDataSource

class InternetStateUseCase @Inject constructor(private val remoteDataSource: RemoteDataSource) {
    suspend fun refresh() {
        try {
            remoteDataSource.getServerListInfo()
        } catch (_: Exception) { }
    }

    val internetIsAvailable: StateFlow<Boolean> = remoteDataSource.internetIsAvailable

    val getInternetIsAvailable: Boolean
        get() = internetIsAvailable.value
}
