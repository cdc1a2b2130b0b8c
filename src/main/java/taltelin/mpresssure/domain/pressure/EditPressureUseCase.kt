/*
 * Hands a changed reading to the repository's edit call and returns its result.
 */
package taltelin.mpresssure.domain.pressure

import taltelin.mpresssure.domain.AppRepository

class EditPressureUseCase (private val repository: AppRepository){
    operator fun invoke(pressureData: PressureData) = repository.editPressure(pressureData)
}
