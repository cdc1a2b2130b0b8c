/*
 * Immutable sort entry; the secondary constructor builds a new item holding another item's five
 * values.
 */
package taltelin.mpresssure.helpers.sort

class ListSortItem(
        val id: Int,
        val color: Int,
        val name: String,
        val t1: String,
        val t2: String
) {
    constructor(item: ListSortItem) : this(item.id, item.color, item.name, item.t1, item.t2)
}
