package ui

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.selmevan.stephanieskitchen.GroceryListView
import io.socket.emitter.Emitter

/**
 * "purchased_emitted": another phone ticked an item. The payload is the JSON of a PurchasedStatus;
 * the matching row of [view] takes the new flag on the main thread.
 */
class PurchasedEmittedListener(private val view: GroceryListView) : Emitter.Listener {
    override fun call(vararg args: Any?) {
        val status = Gson().fromJson(args[0].toString(), PurchasedStatus::class.java)
        Handler(Looper.getMainLooper()).post {
            val adapter = view.itemsAdapter
            for (i in 0 until adapter.count) {
                val row = adapter.getItem(i) as GroceryListRow
                if (row.id == status.id) row.complete = status.purchased
            }
            adapter.notifyDataSetChanged()
        }
    }
}
