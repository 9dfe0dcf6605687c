package ui

/** One row of the grocery list view: the item's id, its "amount name" label and its purchased box. */
class GroceryListRow(@JvmField val id: Int, @JvmField val name: String, @JvmField var complete: Boolean)
