/*
 * RecyclerView holder for one recipe row. Each child view is looked up once in the constructor and
 * kept in a final field, so binding a row does not repeat findViewById. Every lookup is
 * null-checked. A layout that lacks any of the twelve ids makes the constructor throw
 * NullPointerException, and a view of the wrong class makes the cast throw ClassCastException.
 */
package ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.selmevan.stephanieskitchen.R;

import kotlin.jvm.internal.Intrinsics;

public final class RecipeViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    /**
     * The row's title text, from R.id.row_title.
     */
    public final TextView titleView;
    public final ImageView imageView;
    public final Spinner addToListSpinner;
    /**
     * The star icons star1 to star5 map in order to R.id.row_star1 to R.id.row_star5.
     */
    public final ImageView star1;
    public final ImageView star2;
    public final ImageView star3;
    public final ImageView star4;
    public final ImageView star5;
    /**
     * Only four cost icons exist, against five star icons.
     */
    public final ImageView cost1;
    public final ImageView cost2;
    public final ImageView cost3;
    public final ImageView cost4;

    public RecipeViewHolder(View view) {
        // The superclass keeps the row view as itemView, and all lookups below search within it.
        super(view);
        
        // Each lookup is checked before its cast, so a missing id fails with NullPointerException
        // rather than being stored as null.
        View viewFindViewById = view.findViewById(R.id.row_title);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById, "findViewById(...)");
        this.titleView = (TextView) viewFindViewById;
        View viewFindViewById2 = view.findViewById(R.id.row_image);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById2, "findViewById(...)");
        this.imageView = (ImageView) viewFindViewById2;
        View viewFindViewById3 = view.findViewById(R.id.row_add_to_list_spinner);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById3, "findViewById(...)");
        // This is the only field cast to Spinner. The view behind R.id.row_add_to_list_spinner must be
        // a Spinner or a subclass of it.
        this.addToListSpinner = (Spinner) viewFindViewById3;
        // The stars are looked up in order from R.id.row_star1 to R.id.row_star5.
        View viewFindViewById4 = view.findViewById(R.id.row_star1);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById4, "findViewById(...)");
        this.star1 = (ImageView) viewFindViewById4;
        View viewFindViewById5 = view.findViewById(R.id.row_star2);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById5, "findViewById(...)");
        this.star2 = (ImageView) viewFindViewById5;
        View viewFindViewById6 = view.findViewById(R.id.row_star3);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById6, "findViewById(...)");
        this.star3 = (ImageView) viewFindViewById6;
        View viewFindViewById7 = view.findViewById(R.id.row_star4);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById7, "findViewById(...)");
        this.star4 = (ImageView) viewFindViewById7;
        View viewFindViewById8 = view.findViewById(R.id.row_star5);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById8, "findViewById(...)");
        this.star5 = (ImageView) viewFindViewById8;
        // The four cost icons use consecutive ids from R.id.row_cost1 to R.id.row_cost4, assigned in
        // that order to cost1 to cost4.
        View viewFindViewById9 = view.findViewById(R.id.row_cost1);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById9, "findViewById(...)");
        this.cost1 = (ImageView) viewFindViewById9;
        View viewFindViewById10 = view.findViewById(R.id.row_cost2);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById10, "findViewById(...)");
        this.cost2 = (ImageView) viewFindViewById10;
        View viewFindViewById11 = view.findViewById(R.id.row_cost3);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById11, "findViewById(...)");
        this.cost3 = (ImageView) viewFindViewById11;
        View viewFindViewById12 = view.findViewById(R.id.row_cost4);
        Intrinsics.checkNotNullExpressionValue(viewFindViewById12, "findViewById(...)");
        this.cost4 = (ImageView) viewFindViewById12;
    }
}
