package ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

/**
 * Holds the views of one row. Each is looked up once in the constructor so binding does not search
 * the view tree again.
 */
public final class RecipeViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public final TextView titleView;
    public final ImageView imageView;
    public final Spinner unitSpinner;
    public final ImageView editButton;
    public final ImageView deleteButton;
    public final ImageView moveUpButton;
    public final ImageView moveDownButton;
    public final ImageView duplicateButton;
    public final ImageView photoButton;
    public final ImageView addPhotoButton;
    public final ImageView removePhotoButton;
    public final ImageView clearPhotoButton;

    public RecipeViewHolder(View view) {
        super(view);
        
        // Each id is tied to the field assigned below it. Swapping two ids swaps which view each
        // field controls. An id that points to a view of another class fails the cast with a
        // ClassCastException.
        View viewFindViewById = view.findViewById(2131296801);
        o3.f_2.h("findViewById(...)", viewFindViewById);
        this.titleView = (TextView) viewFindViewById;
        View viewFindViewById2 = view.findViewById(2131296789);
        o3.f_2.h("findViewById(...)", viewFindViewById2);
        this.imageView = (ImageView) viewFindViewById2;
        View viewFindViewById3 = view.findViewById(2131296369);
        o3.f_2.h("findViewById(...)", viewFindViewById3);
        // This is the only field cast to Spinner. The view behind 2131296369 must be a Spinner or
        // a subclass of it.
        this.unitSpinner = (Spinner) viewFindViewById3;
        View viewFindViewById4 = view.findViewById(2131296793);
        o3.f_2.h("findViewById(...)", viewFindViewById4);
        this.editButton = (ImageView) viewFindViewById4;
        View viewFindViewById5 = view.findViewById(2131296794);
        o3.f_2.h("findViewById(...)", viewFindViewById5);
        this.deleteButton = (ImageView) viewFindViewById5;
        View viewFindViewById6 = view.findViewById(2131296795);
        o3.f_2.h("findViewById(...)", viewFindViewById6);
        this.moveUpButton = (ImageView) viewFindViewById6;
        View viewFindViewById7 = view.findViewById(2131296796);
        o3.f_2.h("findViewById(...)", viewFindViewById7);
        this.moveDownButton = (ImageView) viewFindViewById7;
        View viewFindViewById8 = view.findViewById(2131296797);
        o3.f_2.h("findViewById(...)", viewFindViewById8);
        this.duplicateButton = (ImageView) viewFindViewById8;
        // The four photo controls use consecutive ids from 2131296758 to 2131296761, assigned in
        // that order to photo, add, remove and clear.
        View viewFindViewById9 = view.findViewById(2131296758);
        o3.f_2.h("findViewById(...)", viewFindViewById9);
        this.photoButton = (ImageView) viewFindViewById9;
        View viewFindViewById10 = view.findViewById(2131296759);
        o3.f_2.h("findViewById(...)", viewFindViewById10);
        this.addPhotoButton = (ImageView) viewFindViewById10;
        View viewFindViewById11 = view.findViewById(2131296760);
        o3.f_2.h("findViewById(...)", viewFindViewById11);
        this.removePhotoButton = (ImageView) viewFindViewById11;
        View viewFindViewById12 = view.findViewById(2131296761);
        o3.f_2.h("findViewById(...)", viewFindViewById12);
        this.clearPhotoButton = (ImageView) viewFindViewById12;
    }
}
