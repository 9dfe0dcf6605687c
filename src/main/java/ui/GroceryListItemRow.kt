package ui

/** One editable row of the grocery list edit screen; its watchers write amount, name and purchased back. */
class GroceryListItemRow(
    @JvmField val id: Int,
    @JvmField var amount: String,
    @JvmField var name: String,
    @JvmField val recipeId: Int,
    @JvmField val recipeName: String,
    @JvmField var purchased: Boolean,
)
