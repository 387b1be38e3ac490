/*
 * Declares Retrofit calls that fetch server info for a company and the list of servers. @Url gives
 * each call a full address that replaces the client's base URL, and a default address applies when
 * the caller passes none.
 */
package ru.zalnotia.gr.driver.datasource.remote

import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query
import retrofit2.http.Url
import ru.zalnotia.gr.driver.domain.entities.ServerInfoItem

interface BaseCartwheelApi {

    @Headers(value = ["Authorization: Bearer <API_TOKEN>"])
    @GET
    suspend fun getServerInfo(@Url url:String = "https://server-info.example/", @Query("company") company: String): ServerInfoItem

    @GET
    suspend fun getServerListInfo(@Url url:String = "https://server-list.example/"): List<ServerInfoItem>
}
