/*
 * Shows editable grocery items in a ListView. Each product is copied into a GroceryListItemRow
 * when the adapter is built, and the rows are what later edits act on. getView binds one row in a
 * fixed order. It first detaches the text watchers and check listener left by the row view's
 * previous binding. It then sets text, recipe info and the checkbox, and finally attaches new
 * listeners tied to the current position. Each text watcher is kept in its EditText's tag, so the
 * next bind of that view can find it and remove it.
 */
package ui

import android.content.Context
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import models.GroceryListItem

class GroceryListItemsAdapter(
	private val context: Context,
	products: kotlin.collections.ArrayList<GroceryListItem>,
	val listener: (Int) -> Any?,
	): android.widget.BaseAdapter() {
	private val inflater: android.view.LayoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as android.view.LayoutInflater
	/**
	 * The adapter owns these copies, so later changes to the constructor's products list are not
	 * reflected here.
	 */
	private var items = ArrayList<GroceryListItemRow>()

	init {
		for (item in products) {
			items.add(GroceryListItemRow(
				item.id,
				item.amount,
				item.name,
				item.recipeId,
				item.recipeName,
				item.purchased
			))
		}
	}
	/**
	 * This returns the adapter's row copy, not the original GroceryListItem.
	 */
	override fun getItem(position: Int): GroceryListItemRow = items[position]

	override fun getCount() = items.size

	override fun getItemId(position: Int): Long {
		return position.toLong()
	}

	/**
	 * These fields are overwritten on every getView call, so they hold only the views of the most
	 * recently bound row.
	 */
	private lateinit var amountEditText: EditText
	private lateinit var nameEditText: EditText
	private lateinit var recipeNoneTextView: TextView
	private lateinit var recipeInfoImageView: ImageView
	private lateinit var purchasedCheckbox: CheckBox
	private lateinit var removeImageView: ImageView
	override fun getView(position: Int, convertView: android.view.View?, parent: android.view.ViewGroup): android.view.View {
		val view = convertView ?: inflater.inflate(com.selmevan.stephanieskitchen.R.layout.grocery_list_item_row, parent, false)
		val item = getItem(position)
		amountEditText = view.findViewById<EditText>(com.selmevan.stephanieskitchen.R.id.amount_edit_text)
		nameEditText = view.findViewById<EditText>(com.selmevan.stephanieskitchen.R.id.grocery_item_name_text_view)
		recipeNoneTextView = view.findViewById<TextView>(com.selmevan.stephanieskitchen.R.id.recipe_none_text_view)
		recipeInfoImageView = view.findViewById<ImageView>(com.selmevan.stephanieskitchen.R.id.recipe_info_image_view)
		purchasedCheckbox = view.findViewById<CheckBox>(com.selmevan.stephanieskitchen.R.id.purchased_checkbox)
		removeImageView = view.findViewById<ImageView>(com.selmevan.stephanieskitchen.R.id.remove_image_view)
		// a recycled row drops the watchers and check listener of the row it showed before
		amountEditText.removeTextChangedListener(amountEditText.tag as ItemTextWatcher?)
		// On a freshly inflated view the tag is still null, so there is no previous watcher to
		// look up.
		nameEditText.removeTextChangedListener(nameEditText.tag as ItemTextWatcher?)
		purchasedCheckbox.setOnCheckedChangeListener(null)
		// Text and check state are set only after the old listeners are gone. Otherwise the
		// previous position's watcher would record this item's values.
		amountEditText.setText(item.amount)
		nameEditText.setText(item.name)
		// An empty recipeName shows the "none" text and hides the info icon; otherwise the icon
		// shows the recipe name as its tooltip.
		if (item.recipeName != "") {
			recipeInfoImageView.visibility = android.view.View.VISIBLE
			recipeInfoImageView.tooltipText = item.recipeName
			recipeInfoImageView.setColorFilter(context.getColor(com.selmevan.stephanieskitchen.R.color.teal_700))
			recipeNoneTextView.visibility = android.view.View.GONE
		} else {
			recipeNoneTextView.visibility = android.view.View.VISIBLE
			recipeInfoImageView.visibility = android.view.View.GONE
		}
		purchasedCheckbox.isChecked = item.purchased
		removeImageView.setColorFilter(context.getColor(com.selmevan.stephanieskitchen.R.color.red))
		// Each listener captures the current position, which is why they are replaced on every
		// bind.
		removeImageView.setOnClickListener(RemoveItemClickListener(this, position, 0))
		// Mode 0 is attached to the amount field and mode 1 to the name field. The watcher is
		// stored in the tag before it is added, so the next bind can remove it.
		amountEditText.addTextChangedListener(ItemTextWatcher(this, position, 0).also { amountEditText.tag = it })
		nameEditText.addTextChangedListener(ItemTextWatcher(this, position, 1).also { nameEditText.tag = it })
		purchasedCheckbox.setOnCheckedChangeListener(PurchasedChangeListener(this, position))
		return view
	}
}
