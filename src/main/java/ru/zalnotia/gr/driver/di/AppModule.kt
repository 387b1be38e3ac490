/*
 * Hilt module in the singleton component that builds the app's shared dependencies: three Room
 * databases, the DAOs they hand out, and managers assembled from repositories and use cases. Each
 * DAO is taken from its database's provider, which is a singleton, so every DAO of one database
 * shares that single database instance. Providers without @Singleton (ConnectivityManager and
 * DriverHelperManager) run again on every injection and return a new object each time.
 * SendbirdFMSMessageProcessor receives the same singleton SendbirdChatManager as every other
 * consumer.
 */
package ru.zalnotia.gr.driver.di

import android.content.Context

import androidx.room.Room

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

import ru.zalnotia.gr.driver.datasource.local.orders.OrdersDB
import ru.zalnotia.gr.driver.datasource.local.orders.OrdersDao
import ru.zalnotia.gr.driver.datasource.remote.RemoteDataSource
import ru.zalnotia.gr.driver.datasources.local.driverhelper.DriverHelperDB
import ru.zalnotia.gr.driver.datasources.local.driverhelper.DriverHelperDao
import ru.zalnotia.gr.driver.datasources.local.nearby.NearbyDropoffsDao
import ru.zalnotia.gr.driver.datasources.local.nearby.NearbyPickupsDao
import ru.zalnotia.gr.driver.datasources.local.nearby.NearbyPointsDB
import ru.zalnotia.gr.driver.datasources.local.orders.OrderItemsDao
import ru.zalnotia.gr.driver.domain.usecases.GetSettingsUseCase
import ru.zalnotia.gr.driver.domain.usecases.SortChatsUseCase
import ru.zalnotia.gr.driver.fms.SendbirdFMSMessageProcessor
import ru.zalnotia.gr.driver.managers.ConnectivityManager
import ru.zalnotia.gr.driver.managers.DriverHelperManager
import ru.zalnotia.gr.driver.managers.SendbirdChatManager
import ru.zalnotia.gr.driver.managers.VisibilityManager
import ru.zalnotia.gr.driver.repositories.NearbyPointsRepository
import ru.zalnotia.gr.driver.repositories.OrdersRepository
import ru.zalnotia.gr.driver.repositories.UserInfoRepository

@Module
@InstallIn(SingletonComponent::class)
class AppModule {

    @Provides
    @Singleton
    fun provideUserPreferences(@ApplicationContext context: Context): UserInfoRepository {
        return UserInfoRepository(context)
    }

    /**
     * Unscoped: each injection site gets its own instance of the project's ConnectivityManager
     * class, not android.net.ConnectivityManager.
     */
    @Provides
    fun provideConnectivityManager(@ApplicationContext context: Context): ConnectivityManager {
        return ConnectivityManager(context)
    }

    @Provides
    @Singleton
    fun provideOrdersDb(@ApplicationContext context: Context): OrdersDB {
        // With fallbackToDestructiveMigration, Room drops and recreates the "orders" tables when
        // the schema version changes and no migration exists, so stored orders are lost instead of
        // the app failing on open.
        return Room.databaseBuilder(
            context,
            OrdersDB::class.java,
            "orders",
        ).fallbackToDestructiveMigration().build()
    }

    /**
     * Both order DAOs come from the one singleton OrdersDB, so they read and write the same
     * database file.
     */
    @Provides
    @Singleton
    fun provideOrdersDao(ordersDB: OrdersDB): OrdersDao {
        return ordersDB.ordersDao()
    }

    @Provides
    @Singleton
    fun provideOrderItemsDao(ordersDB: OrdersDB): OrderItemsDao {
        return ordersDB.orderItemsDao()
    }

    @Provides
    @Singleton
    fun provideNearbyPointsDb(@ApplicationContext context: Context): NearbyPointsDB {
        // No fallback and no migrations are added here, so a schema version change without a
        // migration makes Room throw when "nearby_points" is opened.
        return Room.databaseBuilder(
            context,
            NearbyPointsDB::class.java,
            "nearby_points",
        ).build()
    }

    @Provides
    @Singleton
    fun provideNearbyPickupsDao(nearbyPointsDB: NearbyPointsDB): NearbyPickupsDao {
        return nearbyPointsDB.nearbyPickupsDao()
    }

    @Provides
    @Singleton
    fun provideNearbyDropoffsDao(nearbyPointsDB: NearbyPointsDB): NearbyDropoffsDao {
        return nearbyPointsDB.nearbyDropoffsDao()
    }

    @Provides
    @Singleton
    fun provideDriverHelperDb(@ApplicationContext context: Context): DriverHelperDB {
        return Room.databaseBuilder(
            context,
            DriverHelperDB::class.java,
            "driver_helper",
        ).build()
    }

    @Provides
    @Singleton
    fun provideDriverHelperDao(driverHelperDB: DriverHelperDB): DriverHelperDao {
        return driverHelperDB.driverHelperDao()
    }

    /**
     * Unscoped, so every injection creates a new DriverHelperManager, while the singleton
     * dependencies passed in, such as DriverHelperDao and UserInfoRepository, are still shared.
     */
    @Provides
    fun provideDriverHelperManager(
        @ApplicationContext context: Context,
        userInfoRepository: UserInfoRepository,
        ordersRepository: OrdersRepository,
        pointsRepository: NearbyPointsRepository,
        visibilityManager: VisibilityManager,
        driverHelperDao: DriverHelperDao
    ): DriverHelperManager {
        return DriverHelperManager(
            context,
            userInfoRepository,
            ordersRepository,
            pointsRepository,
            visibilityManager,
            driverHelperDao,
        )
    }

    @Provides
    @Singleton
    fun provideSendbirdChatManager(
        @ApplicationContext context: Context,
        userInfoRepository: UserInfoRepository,
        getSettingsUseCase: GetSettingsUseCase,
        remoteDataSource: RemoteDataSource,
        ordersRepository: OrdersRepository,
        sortChatsUseCase: SortChatsUseCase,
    ): SendbirdChatManager {
        // The constructor takes userInfoRepository before context, the reverse of this method's
        // parameter order.
        return SendbirdChatManager(
            userInfoRepository,
            context,
            getSettingsUseCase,
            remoteDataSource,
            ordersRepository,
            sortChatsUseCase,
        )
    }

    @Provides
    @Singleton
    fun provideSendbirdFMSMessageProcessor(
        @ApplicationContext context: Context,
        sendbirdChatManager: SendbirdChatManager,
        userInfoRepository: UserInfoRepository,
    ): SendbirdFMSMessageProcessor {
        // The SendbirdChatManager passed here is the singleton built above.
        return SendbirdFMSMessageProcessor(context, sendbirdChatManager, userInfoRepository)
    }

}
