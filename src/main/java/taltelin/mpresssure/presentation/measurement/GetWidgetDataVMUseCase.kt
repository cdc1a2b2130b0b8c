/*
 * Builds the widget list in one call. GetWidgetDataUseCase reads pressure data through a
 * repository made from the given context, and Mapper turns that domain data into WidgetListData
 * items.
 */
package taltelin.mpresssure.presentation.measurement

import android.content.Context

import taltelin.mpresssure.data.AppRepositoryImpl
import taltelin.mpresssure.domain.AppRepository
import taltelin.mpresssure.domain.Mapper
import taltelin.mpresssure.domain.pressure.GetWidgetDataUseCase
import taltelin.mpresssure.presentation.widgets.WidgetListData

class GetWidgetDataVMUseCase {

    companion object {
        fun get(context: Context): List<WidgetListData> {
            // A new repository is built on every call, so nothing is kept between calls.
            val repository: AppRepository = AppRepositoryImpl(context)

            return Mapper().mapPressureDomainToWidget(
                context,
                GetWidgetDataUseCase(repository).invoke()
            )
        }

    }

}
