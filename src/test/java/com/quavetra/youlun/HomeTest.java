/*
 * Checks the home screen against the JSON file at DATA: each test launches the launcher activity,
 * waits for its list adapter, and compares the rows with names read from that file. The static
 * helpers openHome, tap, tapAndWait, row, data and names are package-visible and are reused by the
 * other test classes. Tapping a row only starts an activity once a request answers, so the tests
 * poll for the started intent. The refresh test rewrites the file and puts the saved text back in
 * a finally block, so later readers of DATA see the original content.
 */
package com.quavetra.youlun;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quavetra.youlun.activity.PackageListActivity;
import com.quavetra.youlun.activity.SelectorActivity;
import com.quavetra.youlun.activity.SingleticketListActivity;
import com.quavetra.youlun.domain.Cruises;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home screen's rows, its refresh, and the lists that its rows open. */
public class HomeTest extends AppTest {
    /**
     * A relative path, resolved against the test run's working directory; data() reads it again on
     * every call, so a test that rewrites the file sees the change at once.
     */
    static final Path DATA = Path.of("stubs/data.json");

    /** Starts the launcher activity as the host does and waits for its rows. */
    static SelectorActivity openHome() {
        // getLaunchIntentForPackage returns the MAIN/LAUNCHER intent that the manifest declares,
        // so the activity starts with the same intent a device launcher would use.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        SelectorActivity home = Robolectric.buildActivity(SelectorActivity.class, launch).setup().get();
        ListView list = home.findViewById(R.id.lv_selector_activity);
        // The screen sets its adapter only after the rows have loaded, so a non-null adapter means
        // the rows are ready.
        waitUntil(() -> list.getAdapter() != null);
        return home;
    }

    /** Taps a row of a list. */
    static void tap(ListView list, int row) {
        // Passes the row index as both the position and the id, so a listener that reads either
        // one gets the same number.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
    }

    /** Taps a row and returns the intent that the activity starts once its request answers. */
    static Intent tapAndWait(Activity activity, ListView list, int row) {
        tap(list, row);
        // Peeking leaves the intent queued, so the following call can still return it and remove
        // it from the queue.
        waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    static String row(ListView list, int i) {
        // texts joins each TextView's text with a trailing space, so a row with a name and an
        // alternate name reads "name alternate " and is matched with startsWith(name + " ").
        return StartApp.texts(list.getAdapter().getView(i, null, list));
    }

    static JsonObject data() throws Exception {
        return JsonParser.parseString(Files.readString(DATA)).getAsJsonObject();
    }

    /** The names of the entries of a data.json array that match key=value, in order. */
    static List<String> names(String array, String key, String value) throws Exception {
        List<String> names = new ArrayList<>();
        for (JsonElement e : data().getAsJsonArray(array)) {
            JsonObject o = e.getAsJsonObject();
            // A null key selects every entry. Otherwise the member is compared as a string, so a
            // boolean true matches "true" and a number 3 matches "3". Every entry must have the
            // key, because o.get returns null for a missing member.
            if (key == null || o.get(key).getAsString().equals(value)) {
                names.add(o.get("name").getAsString());
            }
        }
        return names;
    }

    private static List<String> shownNames(Cruises cruises) {
        List<String> names = new ArrayList<>();
        for (Cruises.Cruise c : cruises.getResults()) {
            names.add(c.getName());
        }
        return names;
    }

    @Test
    public void homeShowsTwoFixedRowsThenTheRecommendedDestinations() throws Exception {
        ListView list = openHome().findViewById(R.id.lv_selector_activity);
        List<String> recommended = names("destinations", "recommended", "true");

        // Two fixed rows come before one row for each recommended destination; for example, three
        // recommended entries give a count of 5.
        assertEquals(2 + recommended.size(), list.getAdapter().getCount());
        assertTrue(row(list, 0).contains("邮轮单船票"));
        assertTrue(row(list, 1).contains("邮轮套餐"));
        for (int i = 0; i < recommended.size(); i++) {
            assertTrue(row(list, i + 2), row(list, i + 2).startsWith(recommended.get(i) + " "));
        }
    }

    @Test
    public void refreshShowsADestinationAddedOnTheServer() throws Exception {
        SelectorActivity home = openHome();
        ListView list = home.findViewById(R.id.lv_selector_activity);
        // The added destination is expected at index before, right after the existing rows.
        int before = list.getAdapter().getCount();
        // The original text is kept so the finally block can restore it even when an assertion
        // fails; other tests read the same file.
        String saved = Files.readString(DATA);
        try {
            JsonObject d = data();
            JsonObject added = new JsonObject();
            // The test expects no package to use this id as its dest, which is why the new row
            // opens an empty list at 121.
            added.addProperty("id", 99);
            added.addProperty("name", "北欧");
            added.addProperty("alternate_name", "Northern Europe");
            added.addProperty("image", "forest");
            added.addProperty("recommended", true);
            d.getAsJsonArray("destinations").add(added);
            // Overwrites the file with compact JSON. The test expects the app's next request to
            // return the added destination without a restart.
            Files.writeString(DATA, d.toString());

            // A pull down on the refresh layout; idle(1000) lets the refresh run before the count
            // is polled.
            pull(home.findViewById(R.id.pulltoRefresh), true);
            idle(1000);
            waitUntil(() -> list.getAdapter().getCount() == before + 1);
            assertTrue(row(list, before).startsWith("北欧 Northern Europe"));

            // the new row opens the packages of its destination (none)
            Intent opened = tapAndWait(home, list, before);
            // The extra is present with a count of 0, so even a destination without packages opens
            // the package list.
            assertEquals(0, ((Cruises) opened.getSerializableExtra("cruises")).getCount());
        } finally {
            Files.writeString(DATA, saved);
        }
    }

    @Test
    public void rowsOpenTheSingleTicketListThePackageListAndADestinationsPackages() throws Exception {
        SelectorActivity home = openHome();
        ListView list = home.findViewById(R.id.lv_selector_activity);

        Intent tickets = tapAndWait(home, list, 0);
        assertEquals(SingleticketListActivity.class.getName(), tickets.getComponent().getClassName());
        assertEquals("singleticket", tickets.getStringExtra("type"));
        Cruises cruises = (Cruises) tickets.getSerializableExtra("cruises");
        // getCount is the total number of cruises in the file, while the results hold only the
        // first page of 10. The file therefore needs at least 10 cruises, or subList throws.
        assertEquals(names("cruises", null, null).size(), cruises.getCount());
        assertEquals(names("cruises", null, null).subList(0, 10), shownNames(cruises));

        Intent packages = tapAndWait(home, list, 1);
        assertEquals(PackageListActivity.class.getName(), packages.getComponent().getClassName());
        assertEquals("package", packages.getStringExtra("type"));
        assertEquals(names("packages", "visible", "true").size(),
                ((Cruises) packages.getSerializableExtra("cruises")).getCount());

        // row 3 is the second recommended destination
        JsonArray destinations = data().getAsJsonArray("destinations");
        // Index 1 is the second recommended destination only if the first two array entries are
        // both recommended.
        String second = destinations.get(1).getAsJsonObject().get("id").getAsString();
        Intent destination = tapAndWait(home, list, 3);
        assertEquals(PackageListActivity.class.getName(), destination.getComponent().getClassName());
        assertEquals("package", destination.getStringExtra("type"));
        List<String> expected = names("packages", "dest", second);
        // Guards the data: the destination must have more than one package but not every package,
        // so a list that ignored the dest filter would fail the next assertion.
        assertTrue(expected.size() > 1 && expected.size() < names("packages", null, null).size());
        assertEquals(expected, shownNames((Cruises) destination.getSerializableExtra("cruises")));

        // the list screen shows what the extra holds
        ListView shown = Robolectric.buildActivity(PackageListActivity.class, destination).setup().get()
                .findViewById(R.id.lv_activity_single_ticket_ticketlist);
        // Building the list screen from the same intent shows exactly the extra's packages,
        // starting with the first expected name.
        assertEquals(expected.size(), shown.getAdapter().getCount());
        assertTrue(row(shown, 0).contains(expected.get(0)));
    }
}
