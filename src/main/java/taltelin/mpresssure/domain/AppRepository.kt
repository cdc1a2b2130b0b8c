/*
 * Declares the data-access contract the domain layer uses for pressure readings, drugs, tags and
 * notifications, covering counts, filtered lists, analytics, edits and list ordering. Several
 * queries take a raw SQL filter fragment that the caller builds and the implementation applies, so
 * callers are responsible for its syntax.
 */
package taltelin.mpresssure.domain

import taltelin.mpresssure.data.models.PressureAnalyticsData
import taltelin.mpresssure.domain.drugs.DrugData
import taltelin.mpresssure.domain.pressure.PressureData
import taltelin.mpresssure.domain.tags.TagData

interface AppRepository {
    /**
     * Callers that omit id pass -1.
     */
    fun getPressure(id: Int = -1): PressureData
    fun getStatListData(filterSql: String): List<PressureData>
    /**
     * Callers that omit limit request at most 1000 rows.
     */
    fun getPressureListData(filterSql: String, limit: Int = 1000): List<PressureData>
    fun getEntriesCount(): Int
    fun getEntriesCountFilter(filterSql: String): Int
    fun getDrugsCount(): Int
    fun getTagsCount(): Int
    fun getPressureAnalytics(filterSql: String, isDescending: Boolean): List<PressureAnalyticsData>
    fun getTagUsageCounts(): Map<Int, Int>

    fun editDrug(drug: DrugData)
    fun getDrugList(): List<DrugData>
    fun getDrugListWithDeleted(): List<DrugData>
    fun deleteDrug(drugId: Int)
    fun getLastDrugAddedId(): Int
    /**
     * Takes the whole reordered list rather than single position changes.
     */
    fun updateDrugListOrder(list: List<DrugData>)

    fun addListPressureData(pressure: List<PressureData>)
    /**
     * Returns a Long, unlike the other edit methods, which return nothing.
     */
    fun editPressure(pressure: PressureData): Long
    fun deletePressure(id: Int)
    fun deletePressureRange(fromDate: String, toDate: String)
    fun getExistingPressureKeys(): Set<String>
    fun getPreviousPressureData(): PressureData
    fun getFirstMeasurementDate(): String
    fun getAveragePressureData(dateFrom: String): PressureData
    /**
     * Nullable, unlike getPreviousPressureData, so callers must handle a null result.
     */
    fun getLastPressureMeasurement(): PressureData?
    fun getWidgetDataList(): List<PressureData>

    fun editTag(tag: TagData)
    fun getTagList(): List<TagData>
    fun deleteTag(tagId: Int)
    fun restoreTag(tagId: Int)
    fun getLastTagAddedId(): Int
    fun updateTagListOrder(list: List<TagData>)

    fun getNotification(notificationId: Int): NotificationData
    fun getNotificationsCount(): Int
    fun getNotificationsList(): List<NotificationData>
    fun deleteNotification(notificationId: Int)
    fun editNotification(notification: NotificationData)
}
