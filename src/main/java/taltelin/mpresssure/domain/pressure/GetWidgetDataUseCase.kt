/*
 * Returns AppRepository's widget data list as PressureData when invoked.
 */
package taltelin.mpresssure.domain.pressure

import taltelin.mpresssure.domain.AppRepository

class GetWidgetDataUseCase(private val repository: AppRepository) {
    operator fun invoke(): List<PressureData> = repository.getWidgetDataList()
}
