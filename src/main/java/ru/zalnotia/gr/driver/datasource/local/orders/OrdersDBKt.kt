/*
 * Upgrades the orders database from schema 1 to 2 by adding four NOT NULL integer columns to
 * OrderLocalInfo, each defaulting to 0 so that existing rows get 0.
 */
package ru.zalnotia.gr.driver.datasource.local.orders

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

val MIGRATION_1_2 = object : Migration(1, 2) {
    override fun migrate(database: SupportSQLiteDatabase) {
        // SQLite accepts ADD COLUMN with NOT NULL only when a non-null default is given, so the
        // DEFAULT 0 here is required.
        database.execSQL("ALTER TABLE OrderLocalInfo ADD COLUMN pickupBarcodeVerified INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE OrderLocalInfo ADD COLUMN dropoffBarcodeVerified INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE OrderLocalInfo ADD COLUMN needSendPickupBarcodeVerifiedToServer INTEGER NOT NULL DEFAULT 0")
        database.execSQL("ALTER TABLE OrderLocalInfo ADD COLUMN needSendDropoffBarcodeVerifiedToServer INTEGER NOT NULL DEFAULT 0")
    }
}
