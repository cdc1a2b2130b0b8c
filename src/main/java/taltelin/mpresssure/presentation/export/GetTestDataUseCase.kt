/*
 * Builds a fixed series of fourteen sample PressureData readings when the class is constructed,
 * one reading per day. The dates start from the calendar that DateFormatter.getCalendar returns.
 * The three integer values and the float value of each reading are written out in fill. The flag,
 * mood, sugar, oxygen and temperature are drawn at random by the helper methods. Tag and drug are
 * drawn from the constructor lists, or left as an empty string when a list is empty. fill relies
 * on nextDate to move the shared Calendar forward one day before each reading, so the readings are
 * in ascending date order.
 */
package taltelin.mpresssure.presentation.export

import taltelin.mpresssure.domain.pressure.PressureData
import taltelin.mpresssure.helpers.DateFormatter
import java.util.Calendar

class GetTestDataUseCase(val tags:List<Int>, val drugs:List<Int>) {
    /**
     * Only this class writes to this list; data returns the same list typed as read-only, so a
     * further call to fill appends fourteen more readings rather than replacing them.
     */
    private val dataList: MutableList<PressureData> = mutableListOf()

    val data: List<PressureData>
        get() = dataList

    /**
     * Init blocks run in declaration order with property initializers, so dataList must stay
     * declared above this block or fill would run before the list exists.
     */
    init {
        fill()
    }
    /**
     * The standard no-argument random() throws on an empty list, hence the isNotEmpty guards here
     * and in getRandomTag.
     */
    private fun getRandomDrug():String = if (drugs.isNotEmpty()) drugs.random().toString() else ""
    private fun getRandomTag() :String = if (tags.isNotEmpty()) tags.random().toString() else ""

    fun fill() {
        val cal = DateFormatter.getCalendar("")
        // Going back 15 days and then advancing one day before each of the 14 readings puts the
        // first reading 14 days before the base date and the last one day before it.
        cal.add(Calendar.DAY_OF_MONTH,-15)
        nextDate(cal)
        dataList.add(PressureData(DateFormatter.getDateLine(cal, "--"), 135,96,70, gerRandomBool(),getRandomMood(), 88.5f,  getRandomSugar(), getRandomOxygen(), getRandomTemperature(), "",getRandomTag(),getRandomDrug()))
        nextDate(cal)
        dataList.add(PressureData(DateFormatter.getDateLine(cal, "--"), 132,92,74, gerRandomBool(),getRandomMood(), 88.4f, getRandomSugar(), getRandomOxygen(), getRandomTemperature(), "",getRandomTag(),getRandomDrug()))
        nextDate(cal)
        dataList.add(PressureData(DateFormatter.getDateLine(cal, "--"), 126,88,72, gerRandomBool(),getRandomMood(), 88.3f, getRandomSugar(), getRandomOxygen(), getRandomTemperature(), "",getRandomTag(),getRandomDrug()))
        nextDate(cal)
        dataList.add(PressureData(DateFormatter.getDateLine(cal, "--"), 138,92,71, gerRandomBool(),getRandomMood(), 88.2f, getRandomSugar(), getRandomOxygen(), getRandomTemperature(), "",getRandomTag(),getRandomDrug()))
        nextDate(cal)
        dataList.add(PressureData(DateFormatter.getDateLine(cal, "--"), 140,98,78, gerRandomBool(),getRandomMood(), 88.1f, getRandomSugar(), getRandomOxygen(), getRandomTemperature(), "",getRandomTag(),getRandomDrug()))
        nextDate(cal)
        dataList.add(PressureData(DateFormatter.getDateLine(cal, "--"), 122,78,66, gerRandomBool(),getRandomMood(), 88.2f, getRandomSugar(), getRandomOxygen(), getRandomTemperature(), "",getRandomTag(),getRandomDrug()))
        nextDate(cal)
        dataList.add(PressureData(DateFormatter.getDateLine(cal, "--"), 126,82,72, gerRandomBool(),getRandomMood(), 88.0f, getRandomSugar(), getRandomOxygen(), getRandomTemperature(), "",getRandomTag(),getRandomDrug()))
        nextDate(cal)
        dataList.add(PressureData(DateFormatter.getDateLine(cal, "--"), 129,87,76, gerRandomBool(),getRandomMood(), 87.7f, getRandomSugar(), getRandomOxygen(), getRandomTemperature(), "",getRandomTag(),getRandomDrug()))
        nextDate(cal)
        dataList.add(PressureData(DateFormatter.getDateLine(cal, "--"), 131,89,70, gerRandomBool(),getRandomMood(), 87.5f, getRandomSugar(), getRandomOxygen(), getRandomTemperature(), "",getRandomTag(),getRandomDrug()))
        nextDate(cal)
        dataList.add(PressureData(DateFormatter.getDateLine(cal, "--"), 137,94,77, gerRandomBool(),getRandomMood(), 87.3f, getRandomSugar(), getRandomOxygen(), getRandomTemperature(), "",getRandomTag(),getRandomDrug()))
        nextDate(cal)
        dataList.add(PressureData(DateFormatter.getDateLine(cal, "--"), 134,91,69, gerRandomBool(),getRandomMood(), 87.1f, getRandomSugar(), getRandomOxygen(), getRandomTemperature(), "",getRandomTag(),getRandomDrug()))
        nextDate(cal)
        dataList.add(PressureData(DateFormatter.getDateLine(cal, "--"), 130,90,71, gerRandomBool(),getRandomMood(), 87.0f, getRandomSugar(), getRandomOxygen(), getRandomTemperature(), "",getRandomTag(),getRandomDrug()))
        nextDate(cal)
        dataList.add(PressureData(DateFormatter.getDateLine(cal, "--"), 127,87,67, gerRandomBool(),getRandomMood(), 86.6f, getRandomSugar(), getRandomOxygen(), getRandomTemperature(), "",getRandomTag(),getRandomDrug()))
        nextDate(cal)
        dataList.add(PressureData(DateFormatter.getDateLine(cal, "--"), 120,80,60, gerRandomBool(),getRandomMood(), 86.5f, getRandomSugar(), getRandomOxygen(), getRandomTemperature(), "",getRandomTag(),getRandomDrug()))
    }

    /**
     * Exactly 50 of the values 1..100 are even, so true and false are equally likely.
     */
    fun gerRandomBool():Boolean{
        return (1..100).random().rem(2)  == 0
    }
    fun getRandomMood():Int{
        return (1..5).random()
    }
    fun getRandomOxygen():Float{
        // Whole numbers 96 to 99, returned as Float.
        return (96..99).random().toFloat()
    }
    fun getRandomSugar():Float{
        // Dividing by 10f gives 5.0 to 6.5 in steps of 0.1; for example, 57 becomes 5.7.
        return (50..65).random()/10f
    }

    fun getRandomTemperature() : Float {
        // Gives 36.4 to 37.2 in steps of 0.1.
        return (364..372).random()/10f
    }

    /**
     * Mutates the Calendar it is given: one day forward, then a random hour from 10 to 23 and a
     * random minute. Seconds and milliseconds are left as they were.
     */
    fun nextDate(cal: Calendar){
        cal.add(Calendar.DAY_OF_MONTH,1)
        cal.set(Calendar.HOUR_OF_DAY,  (10..23).random())
        cal.set(Calendar.MINUTE, (0..59).random())
    }


    /**
     * Returns null for an empty list instead of throwing; for a list of size 3, nextInt(3) picks
     * index 0, 1 or 2.
     */
    fun <E> List<E>.random(random: java.util.Random): E? {
        if (size > 0) return get(random.nextInt(size))
        return null
    }

}
