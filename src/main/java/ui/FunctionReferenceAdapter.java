/*
 * Wraps one of several callbacks in a single Kotlin Function1, chosen by caseIndex and bound to
 * the receiver given at construction. The constructor reports an owner class, name and JVM
 * signature for the chosen index to FunctionReferenceImpl. invoke switches on caseIndex. Number
 * arguments go through invokeItemRemoved to a static removal helper. GroceryItem arguments go to
 * onGroceryListDeleted. Index 11 takes a Uri, shows it in a RecipeForm's photo and stores a Base64
 * JPEG thumbnail in photoBase64. Each case casts receiver to its own type, so an index must be
 * paired with a receiver of the matching class, or a ClassCastException follows.
 */
package ui;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.Size;
import android.widget.ImageView;

import com.selmevan.stephanieskitchen.GroceryListEdit;
import com.selmevan.stephanieskitchen.GroceryListView;
import com.selmevan.stephanieskitchen.R;
import com.selmevan.stephanieskitchen.RecipeForm;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;

import androidx.navigation.Navigation;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

import models.GroceryItem;

public final class FunctionReferenceAdapter extends FunctionReferenceImpl implements Function1 {
    
    /**
     * Fixed at construction and read by invoke, invokeItemRemoved and onGroceryListDeleted. An
     * index outside 0 to 12 reaches the default branch of invoke, which casts the argument to
     * Number and ends in RecipeForm.removeIngredient.
     */
    public final int caseIndex;

    /**
     * The leading 1 is the arity passed to FunctionReferenceImpl, matching the single argument of
     * invoke.
     */
    public FunctionReferenceAdapter(int caseIndex, Object receiver) {
        // ownerOf, nameOf and signatureOf must stay in step with the cases in invoke. Index 0 and any
        // index without its own case are described as CalendarEntriesFragment.itemRemoved(I)V.
        super(1, receiver, ownerOf(caseIndex), nameOf(caseIndex), signatureOf(caseIndex), 0);
        this.caseIndex = caseIndex;
    }

    /**
     * Gives the class reported as declaring the referenced function. For example, index 7 gives
     * GroceryListsAdapter, and 0 or 13 fall to the default, CalendarEntriesFragment.
     */
    private static Class<?> ownerOf(int i) {
        switch (i) {
            case 1:
                return CalendarEntriesFragment.class;
            case 2:
                return CalendarEntriesFragment.class;
            case 3:
                return GroceryListEdit.class;
            case 4:
                return GroceryListEdit.class;
            case 5:
                return GroceryListEdit.class;
            case 6:
                return GroceryListView.class;
            case 7:
                return GroceryListsAdapter.class;
            case 8:
                return RecipeForm.class;
            case 9:
                return RecipeForm.class;
            case 10:
                return RecipeForm.class;
            case 11:
                return RecipeForm.class;
            case 12:
                return RecipeForm.class;
            default:
                return CalendarEntriesFragment.class;
        }
    }

    /**
     * Gives the reported function name. For example, 11 gives "imageUriCallback", 7 gives
     * "afterDeleteGroceryList", and the default gives "itemRemoved".
     */
    private static String nameOf(int i) {
        switch (i) {
            case 1:
                return "itemRemoved";
            case 2:
                return "itemRemoved";
            case 3:
                return "removeItem";
            case 4:
                return "removeItem";
            case 5:
                return "removeItem";
            case 6:
                return "afterDelete";
            case 7:
                return "afterDeleteGroceryList";
            case 8:
                return "removeIngredient";
            case 9:
                return "removeIngredient";
            case 10:
                return "removeIngredient";
            case 11:
                return "imageUriCallback";
            case 12:
                return "removeIngredient";
            default:
                return "itemRemoved";
        }
    }

    /**
     * Gives a JVM method descriptor for the index: "(I)V" is one int parameter and a void return,
     * and "(Landroid/net/Uri;)V" is one Uri parameter.
     */
    private static String signatureOf(int i) {
        switch (i) {
            case 1:
                return "itemRemoved(I)V";
            case 2:
                return "itemRemoved(I)V";
            case 3:
                return "removeItem(I)V";
            case 4:
                return "removeItem(I)V";
            case 5:
                return "removeItem(I)V";
            case 6:
                return "afterDelete(Ldata/GroceryList;)V";
            case 7:
                return "afterDeleteGroceryList(Ldata/GroceryList;)V";
            case 8:
                return "removeIngredient(I)V";
            case 9:
                return "removeIngredient(I)V";
            case 10:
                return "removeIngredient(I)V";
            case 11:
                return "imageUriCallback(Landroid/net/Uri;)V";
            case 12:
                return "removeIngredient(I)V";
            default:
                return "itemRemoved(I)V";
        }
    }

    /**
     * Indices 0 to 2 call CalendarEntriesFragment.removeEntry and 3 to 5 call
     * GroceryListEdit.removeItem. Indices 8 to 10, and every other index through the default, call
     * RecipeForm.removeIngredient. invoke reaches the default here only for index 12 or an index
     * outside 0 to 12, so each of those gets the RecipeForm path.
     */
    public final void invokeItemRemoved(int index) {
        switch (this.caseIndex) {
            case 0:
                CalendarEntriesFragment.removeEntry((CalendarEntriesFragment) receiver, index);
                break;
            case 1:
                CalendarEntriesFragment.removeEntry((CalendarEntriesFragment) receiver, index);
                break;
            case 2:
                CalendarEntriesFragment.removeEntry((CalendarEntriesFragment) receiver, index);
                break;
            case 3:
                GroceryListEdit.removeItem((GroceryListEdit) receiver, index);
                break;
            case 4:
                GroceryListEdit.removeItem((GroceryListEdit) receiver, index);
                break;
            case 5:
                GroceryListEdit.removeItem((GroceryListEdit) receiver, index);
                break;
            case 8:
                RecipeForm.removeIngredient((RecipeForm) receiver, index);
                break;
            case 9:
                RecipeForm.removeIngredient((RecipeForm) receiver, index);
                break;
            case 10:
                RecipeForm.removeIngredient((RecipeForm) receiver, index);
                break;
            default:
                RecipeForm.removeIngredient((RecipeForm) receiver, index);
                break;
        }
    }

    /**
     * Index 6 sends GroceryListView to R.id.groceryListsFragment once a list is deleted. Any other
     * index drops the deleted list from a GroceryListsAdapter.
     */
    public final void onGroceryListDeleted(GroceryItem deletedList) {
        switch (this.caseIndex) {
            case 6:
                // The deleted list is only null-checked on this path. Nothing in it is read before
                // navigating.
                Intrinsics.checkNotNullParameter(deletedList, "p0");
                GroceryListView groceryListView = (GroceryListView) receiver;
                // The NavController is looked up through the activity's R.id.nav_host_fragment
                // rather than through a view.
                Navigation.findNavController(groceryListView.requireActivity(), R.id.nav_host_fragment).navigate(R.id.groceryListsFragment);
                break;
            default:
                Intrinsics.checkNotNullParameter(deletedList, "p0");
                GroceryListsAdapter adapter = (GroceryListsAdapter) receiver;
                ArrayList currentItems = adapter.items;
                // Matching is by id, not by identity, so every entry with the deleted list's id is
                // removed. The adapter's own list is trimmed in place, so the add button, which
                // shares it, doesn't bring the deleted list back.
                ArrayList remaining = new ArrayList();
                for (Object obj : currentItems) {
                    if (((GroceryItem) obj).id != deletedList.id) {
                        remaining.add(obj);
                    }
                }
                // Example: ids [1, 2, 2, 3] with a deleted id of 2 leave remaining as [1, 3], and
                // the shared list becomes [1, 3].
                currentItems.retainAll(remaining);
                // The whole list is redrawn, because the removed positions are not reported one by
                // one.
                adapter.notifyDataSetChanged();
                break;
        }
    }

    @Override
    public final Object invoke(Object obj) {
        try {
            Bitmap fullBitmap;
            int thumbWidth;
            int thumbHeight;
            Object argument = obj;
            switch (this.caseIndex) {
                case 0:
                    // The argument arrives boxed, so any Number is accepted and narrowed with
                    // intValue. A null or non-Number argument throws here.
                    invokeItemRemoved(((Number) argument).intValue());
                    break;
                case 1:
                    invokeItemRemoved(((Number) argument).intValue());
                    break;
                case 2:
                    invokeItemRemoved(((Number) argument).intValue());
                    break;
                case 3:
                    invokeItemRemoved(((Number) argument).intValue());
                    break;
                case 4:
                    invokeItemRemoved(((Number) argument).intValue());
                    break;
                case 5:
                    invokeItemRemoved(((Number) argument).intValue());
                    break;
                case 6:
                    // A null passes this cast and is then rejected by the null check inside
                    // onGroceryListDeleted.
                    onGroceryListDeleted((GroceryItem) obj);
                    break;
                case 7:
                    onGroceryListDeleted((GroceryItem) obj);
                    break;
                case 8:
                    invokeItemRemoved(((Number) argument).intValue());
                    break;
                case 9:
                    invokeItemRemoved(((Number) argument).intValue());
                    break;
                case 10:
                    invokeItemRemoved(((Number) argument).intValue());
                    break;
                case 11:
                    Uri uri = (Uri) obj;
                    Intrinsics.checkNotNullParameter(uri, "p0");
                    RecipeForm recipeForm = (RecipeForm) receiver;
                    ImageView photo = recipeForm.photo;
                    if (photo == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("photo");
                        throw null;
                    }
                    // The ImageView shows the picked image before any decoding, so it keeps
                    // showing that image even if a later step throws.
                    photo.setImageURI(uri);
                    Context context = recipeForm.context;
                    if (context == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("context");
                        throw null;
                    }
                    // Opens the content in read-only mode. checkNotNull on the next line throws if
                    // the resolver returns null.
                    ParcelFileDescriptor pfd = context.getContentResolver().openFileDescriptor(uri, "r");
                    Intrinsics.checkNotNull(pfd);
                    fullBitmap = BitmapFactory.decodeFileDescriptor(pfd.getFileDescriptor());
                    pfd.close();
                    // decodeFileDescriptor returns null for data it cannot decode, and this check
                    // then throws.
                    Intrinsics.checkNotNullExpressionValue(fullBitmap, "decodeFileDescriptor(...)");
                    // scale the longer side to 600 px, keeping the aspect ratio
                    int width = fullBitmap.getWidth();
                    int height = fullBitmap.getHeight();
                    float targetWidth = 600.0F;
                    float targetHeight;
                    // Example: 1200x800 takes this branch and gives 800/1200*600 = 400, so the
                    // target is 600x400. A portrait 800x1200 gives 400x600 in the else branch, and
                    // a square 900x900 gives 600x600.
                    if (width > height) {
                        targetHeight = (float) fullBitmap.getHeight() / fullBitmap.getWidth() * 600.0F;
                    } else {
                        targetWidth = (float) fullBitmap.getWidth() / fullBitmap.getHeight() * 600.0F;
                        targetHeight = 600.0F;
                    }
                    Context context2 = recipeForm.context;
                    if (context2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("context");
                        throw null;
                    }
                    ContentResolver contentResolver = context2.getContentResolver();
                    // Math.round would turn NaN into 0 without complaint, so NaN is rejected here
                    // instead.
                    if (Float.isNaN(targetWidth)) {
                        throw new IllegalArgumentException("Cannot round NaN value.");
                    }
                    thumbWidth = Math.round(targetWidth);
                    if (Float.isNaN(targetHeight)) {
                        throw new IllegalArgumentException("Cannot round NaN value.");
                    }
                    thumbHeight = Math.round(targetHeight);
                    // The requested size is the rounded target, for example 600x400 for a 1200x800
                    // picture.
                    Bitmap thumbnail = contentResolver.loadThumbnail(uri, new Size(thumbWidth, thumbHeight), null);
                    Intrinsics.checkNotNullExpressionValue(thumbnail, "loadThumbnail(...)");
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // The thumbnail is compressed as JPEG at quality 100, and the Base64 bytes are
                    // turned into a String as UTF-8. As a result, photoBase64 holds the encoded
                    // image itself rather than a path.
                    thumbnail.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                    byte[] byteArray = stream.toByteArray();
                    byte[] encoded = Base64.getEncoder().encode(byteArray);
                    Intrinsics.checkNotNull(encoded);
                    Charset utf8 = StandardCharsets.UTF_8;
                    recipeForm.photoBase64 = new String(encoded, utf8);
                    break;
                default:
                    invokeItemRemoved(((Number) argument).intValue());
                    break;
            }
            // Every case, including the image case, returns Unit.INSTANCE.
            return Unit.INSTANCE;
        } catch (Throwable thrown) {
            // Every throwable, including the checked IOException from openFileDescriptor, goes
            // through rethrow, so invoke does not have to declare it.
            throw rethrow(thrown);
        }
    }

    // passes checked exceptions from the content resolver on unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the same throwable object is thrown. The RuntimeException
        // return type only lets callers write "throw rethrow(...)"; the method never returns
        // normally.
        throw (T) thrown;
    }
}
