/*
 * Dialog fragment for one date's calendar entries. onCreate parses the date with the pattern
 * yyyy-MM-dd and reads the entries from JSON with Gson, and onCreateView inflates the layout.
 * onViewCreated binds the views and fills the list through EntryAdapter. It attaches an empty
 * suggestion adapter and hooks typing to a main-looper Handler. removeEntry works on the same
 * entries list and views, so onViewCreated must have run first, and it also needs the static
 * refreshCalendarCallback to be set.
 */
package ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.selmevan.stephanieskitchen.R;

import callbacks.CalendarRefresher;
import handlers.ActionClickListener;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;
import model.CalendarEntry;
import kotlin.jvm.internal.Intrinsics;

import java.io.EOFException;
import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Type;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;

/**
 * Screen for the calendar entries of one date. The date and entries come from the "date" and
 * "entries" arguments read in onCreate, and onViewCreated needs both to be set before it runs.
 */
public final class CalendarEntriesFragment extends DialogFragment {
   /**
    * Static, so one value serves every instance; removeEntry throws an uninitialized-property
    * exception if it is still null.
    */
   public static CalendarRefresher refreshCalendarCallback;
   public ArrayList suggestedRecipes = new ArrayList();
   /**
    * Null until onCreate reads a non-empty "entries" argument; removeEntry removes from this same
    * list that the adapter shows.
    */
   public ArrayList<CalendarEntry> entries;
   public Context context;
   public AutoCompleteTextView newEntryText;
   public Button newEntryButton;
   public TextView title;
   public ListView entriesList;
   /**
    * Set only in onCreate, from the "date" argument.
    */
   public LocalDate date;
   /**
    * Holds the empty ArrayAdapter that onViewCreated also attaches to newEntryText.
    */
   public ArrayAdapter suggestionAdapter;

   @Override
   public final void onViewCreated(View view, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(view, "view");
      // Each lookup throws, with the message "findViewById(...)", if the id is missing from the
      // inflated layout.
      View findViewById = view.findViewById(R.id.calendar_entries_title);
      Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
      this.title = (TextView)findViewById;
      findViewById = view.findViewById(R.id.calendar_new_entry_text);
      Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
      this.newEntryText = (AutoCompleteTextView)findViewById;
      findViewById = view.findViewById(R.id.calendar_new_entry_button);
      Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
      this.newEntryButton = (Button)findViewById;
      findViewById = view.findViewById(R.id.calendar_entries_list);
      Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(...)");
      this.entriesList = (ListView)findViewById;
      // requireContext throws if the fragment is not attached to a context.
      this.context = this.requireContext();
      TextView currentTitle = this.title;
      // These null branches throw Kotlin's uninitialized-property exception naming the field;
      // right after the assignments above they are not taken.
      if (currentTitle == null) {
         Intrinsics.throwUninitializedPropertyAccessException("title");
         throw null;
      } else {
         LocalDate monthDate = this.date;
         // Throws if onCreate found no arguments, because date is never set then.
         Intrinsics.checkNotNull(monthDate);
         // Month's string form is the upper-case enum name, so a date on the 5th of March gives
         // the title "MARCH 5".
         String monthText = String.valueOf(monthDate.getMonth());
         LocalDate dayDate = this.date;
         Intrinsics.checkNotNull(dayDate);
         currentTitle.setText(monthText + " " + dayDate.getDayOfMonth());
         Context dialogContext = this.context;
         if (dialogContext == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
         } else {
            ArrayList currentEntries = this.entries;
            // Throws when the "entries" argument was missing or an empty document, because onCreate
            // leaves entries null in both cases.
            Intrinsics.checkNotNull(currentEntries);
            // Both handlers are bound to this fragment, and the adapter is given the entries list
            // itself, not a copy made here.
            FunctionReferenceAdapter entryHandler = new FunctionReferenceAdapter(1, this);
            EntryDeleteListener deleteListener = new EntryDeleteListener(2, this);
            EntryAdapter entryAdapter = new EntryAdapter(dialogContext, currentEntries, entryHandler, deleteListener);
            ListView currentEntriesList = this.entriesList;
            if (currentEntriesList == null) {
               Intrinsics.throwUninitializedPropertyAccessException("entriesList");
               throw null;
            } else {
               currentEntriesList.setAdapter(entryAdapter);
               if (dialogContext == null) {
                  Intrinsics.throwUninitializedPropertyAccessException("context");
                  throw null;
               } else {
                  // Starts with zero rows; it is stored in suggestionAdapter before being attached
                  // to the text field.
                  ArrayAdapter suggestions = new ArrayAdapter(dialogContext, android.R.layout.simple_list_item_1, new String[0]);
                  this.suggestionAdapter = suggestions;
                  AutoCompleteTextView currentNewEntryText = this.newEntryText;
                  if (currentNewEntryText == null) {
                     Intrinsics.throwUninitializedPropertyAccessException("newEntryText");
                     throw null;
                  } else {
                     currentNewEntryText.setAdapter(suggestions);
                     View buttonView = this.newEntryButton;
                     if (buttonView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("newEntryButton");
                        throw null;
                     } else {
                        // The add button is handled by ActionClickListener kind 4, which is bound
                        // to this fragment.
                        buttonView.setOnClickListener(new ActionClickListener(4, this));
                        Looper mainLooper = Looper.getMainLooper();
                        SuggestionLookupCallback lookupCallback = new SuggestionLookupCallback(this);
                        // A Handler on the main looper runs SuggestionLookupCallback on the UI
                        // thread.
                        Handler handler = new Handler(mainLooper, lookupCallback);
                        AutoCompleteTextView entryText = this.newEntryText;
                        if (entryText == null) {
                           Intrinsics.throwUninitializedPropertyAccessException("newEntryText");
                           throw null;
                        } else {
                           // Text changes reach SuggestionTextWatcher, which holds the handler, so
                           // suggestion lookups go through that handler's callback.
                           entryText.addTextChangedListener(new SuggestionTextWatcher(2, handler));
                        }
                     }
                  }
               }
            }
         }
      }
   }

   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      Bundle args = this.getArguments();
      if (args != null) {
         // A missing "date" gives null, and LocalDate.parse then throws; text that does not fit
         // yyyy-MM-dd throws DateTimeParseException.
         String dateString = args.getString("date");
         String entriesJson = args.getString("entries");
         this.date = LocalDate.parse(dateString, DateTimeFormatter.ofPattern("yyyy-MM-dd"));
         Gson converter = new Gson();
         // This Type chooses the Gson adapter that reads the document.
         Type entriesType = (new EntryListTypeReference()).getType();
         Object parsed = null;
         if (entriesJson != null) {
            JsonReader reader = new JsonReader(new StringReader(entriesJson));
            // An empty document leaves the entries null instead of failing.
            boolean isEmpty = true;
            // Leniency covers only this read; the finally block turns it off again before the
            // trailing-token check.
            reader.setLenient(true);
            try {
               // isEmpty becomes false only after peek finds a first token. So EOF before any
               // token means an empty document and parsed stays null, while EOF after it means
               // truncated input and throws JsonSyntaxException.
               reader.peek();
               isEmpty = false;
               parsed = converter.getAdapter(TypeToken.get(entriesType)).read(reader);
            } catch (EOFException e) {
               if (!isEmpty) {
                  throw new JsonSyntaxException(e);
               }
            } catch (IllegalStateException e) {
               throw new JsonSyntaxException(e);
            } catch (IOException e) {
               throw new JsonSyntaxException(e);
            } catch (AssertionError e) {
               // The rethrown error keeps the original as its cause and adds a prefix to the
               // message.
               AssertionError error = new AssertionError("AssertionError (GSON 2.9.0): " + e.getMessage());
               error.initCause(e);
               throw error;
            } finally {
               reader.setLenient(false);
            }

            // The trailing-token check runs only when a value was read.
            if (parsed != null) {
               try {
                  // Only checked after a value was read. Anything but END_DOCUMENT left afterwards,
                  // as in "[] []", rejects the whole input.
                  if (reader.peek() != JsonToken.END_DOCUMENT) {
                     throw new JsonSyntaxException("JSON document was not fully consumed.");
                  }
               } catch (MalformedJsonException e) {
                  throw new JsonSyntaxException(e);
               } catch (IOException e) {
                  throw new JsonSyntaxException(e);
               }
            }
         }

         // Null when entriesJson was null or empty; otherwise the list Gson built.
         this.entries = (ArrayList)parsed;
      }

   }

   @Override
   public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      View layout = inflater.inflate(R.layout.fragment_calendar_entries, container, false);
      return layout;
   }

   /**
    * Static and takes the fragment explicitly. It removes the first entry whose id matches,
    * rebuilds the adapter and asks the calendar to refresh. Example: ids [4, 7, 9] with id 7
    * removes index 1 and leaves [4, 9]. If no id matches, nothing is removed, but the adapter is
    * still rebuilt and refresh still runs.
    */
   public static final void removeEntry(CalendarEntriesFragment fragment, int id) {
      ArrayList currentEntries = fragment.entries;
      Intrinsics.checkNotNull(currentEntries);
      int count = currentEntries.size();

      // count is taken before the loop; the break right after the removal stops it before the
      // smaller list is indexed further.
      for (int index = 0; index < count; ++index) {
         ArrayList entryList = fragment.entries;
         Intrinsics.checkNotNull(entryList);
         Object item = entryList.get(index);
         Intrinsics.checkNotNullExpressionValue(item, "get(...)");
         CalendarEntry entry = (CalendarEntry)item;
         if (entry.id == id) {
            entryList = fragment.entries;
            Intrinsics.checkNotNull(entryList);
            entryList.remove(entry);
            break;
         }
      }

      ListView list = fragment.entriesList;
      if (list == null) {
         Intrinsics.throwUninitializedPropertyAccessException("entriesList");
         throw null;
      } else {
         Context listContext = fragment.context;
         if (listContext == null) {
            Intrinsics.throwUninitializedPropertyAccessException("context");
            throw null;
         } else {
            ArrayList remaining = fragment.entries;
            Intrinsics.checkNotNull(remaining);
            // A fresh adapter with new handlers over the shortened list replaces the old one.
            FunctionReferenceAdapter entryHandler = new FunctionReferenceAdapter(0, fragment);
            EntryDeleteListener deleteListener = new EntryDeleteListener(1, fragment);
            EntryAdapter entryAdapter = new EntryAdapter(listContext, remaining, entryHandler, deleteListener);
            list.setAdapter(entryAdapter);
            CalendarRefresher refresher = refreshCalendarCallback;
            if (refresher == null) {
               Intrinsics.throwUninitializedPropertyAccessException("refreshCalendarFunc");
               throw null;
            } else {
               // Runs after the list view is updated.
               refresher.refresh();
            }
         }
      }
   }
}
