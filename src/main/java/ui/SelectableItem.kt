package ui

/** A row of a multi-select list (a tag of the recipe search) and whether it is ticked. */
class SelectableItem(val id: Int, val name: String) {
    var selected: Boolean = false
}
