/*
 * Drives MainActivity the way a user does, under Robolectric: it clicks rows of the section list,
 * then checks the fragment shown or the activity whose intent was started, and what that screen
 * loads over HTTP. Two loopback servers run for the whole class: CatalogServer over the products
 * file, and a server that answers every request with the static answer. The JVM proxy properties
 * pick which of the two the app's requests reach. Before each test the proxy points at the
 * catalog, and the error tests repoint it. The screens fill in after asynchronous loads, filters
 * and picture fetches, so the checks poll through waitFor, which also runs the main looper.
 */
package com.cyrador.web90.Eleganttechnologies;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import Model.Configuration_details;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import catalog.CatalogServer;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Each job from the start screen, as a user goes, against the catalog stand-in of stubs/ reached
 * through the proxy setting; then the error paths against a server that gives a fixed answer.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static HttpServer catalog;
    private static HttpServer fixed;
    /**
     * This is the body the fixed server sends on every request; it stays set between tests, so
     * each test that uses that server sets it first.
     */
    private static String answer;

    @BeforeClass
    public static void startServers() throws IOException {
        // Port 0 lets the system choose a free port, which is read back through getAddress() when
        // the proxy is set.
        catalog = CatalogServer.start(0, CatalogServer.DATA);
        fixed = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        // Every path, image URLs included, gets the same 200 answer.
        fixed.createContext("/", exchange -> {
            byte[] body = answer.getBytes(UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        fixed.start();
    }

    @AfterClass
    public static void stopServers() {
        catalog.stop(0);
        fixed.stop(0);
    }

    @Before
    public void useCatalog() {
        // Each test starts on the catalog, since the error tests leave the proxy on another port.
        proxyTo(catalog.getAddress().getPort());
    }

    /** Section position in the start screen's list: its query's meta_title, first model, names. */
    private static final String[][] LISTS = {
            {"dell computer", "DC-3650", "Dell Inspiron 3650 Desktop", "Dell OptiPlex 7050 Tower", "HP ProDesk 400 G4"},
            {"dell computer", "DC-3650", "Dell Inspiron 3650 Desktop", "Dell OptiPlex 7050 Tower"},
            {"dell laptop", "DL-5570", "Dell Inspiron 15 5570", "Dell XPS 13"},
            {"dell tablet", "DT-V8P", "Dell Venue 8 Pro", "Dell Latitude 7 Tablet"},
            {"apple tablet", "AT-IPAD9", "Apple iPad 9th Generation", "Apple iPad mini 6"},
            {"samsung laptop", "SL-NB9", "Samsung Notebook 9 Pro", "Samsung Galaxy Book3"},
            {"samsung tablet", "ST-TABA8", "Samsung Galaxy Tab A8", "Samsung Galaxy Tab S9"}};
    /**
     * These are in SECTIONS order: entry i is start-screen section i and pairs with LISTS[i].
     */
    private static final Class<?>[] FRAGMENTS = {Fragment3.class, Dellfrg.class, DellLaptops.class,
            DellTabs.class, AppleTabs.class, SamsungLaptops.class, SamsungTabs.class};
    /**
     * These are sections 7 to 10 of the start screen, hence the 7 + i below.
     */
    private static final Class<?>[] GRIDS = {Cpu_activity.class, Ram_activity.class, HardDisks.class,
            Keyboard_activity.class};
    /** The latest, special and top rated screens, sections 12 to 14, and their lists' ids. */
    private static final Class<?>[] PICKS = {LatestProducts.class, SpecialProduct.class, TopRatedProducts.class};
    private static final int[] PICK_LISTS = {R.id.listView_latest, R.id.listView_Special, R.id.listView_Toprated};

    @Test
    public void eachListSectionShowsItsProductsAndItsSearchNarrowsThem() throws Exception {
        // One start screen serves all seven list sections, with each pick replacing the fragment
        // in the container.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int section = 0; section < LISTS.length; section++) {
            String[] expected = LISTS[section];
            ListView list = openFragment(main, section, FRAGMENTS[section]);
            // Skips the meta_title and the model, so LISTS[2], for example, leaves Dell Inspiron
            // 15 5570 and Dell XPS 13.
            List<String> all = Arrays.asList(expected).subList(2, expected.length);
            assertEquals(all, names(list));

            // Rows exist only after layout, and the picture arrives later from Picasso, so the
            // first row is checked once both are there.
            waitFor(() -> list.getChildCount() > 0
                    && ((ImageView) list.getChildAt(0).findViewById(R.id.image)).getDrawable() != null);
            View row = list.getChildAt(0);
            assertEquals(expected[1], ((TextView) row.findViewById(R.id.model)).getText().toString());
            assertEquals(expected[2], ((TextView) row.findViewById(R.id.name)).getText().toString());
            assertEquals(expected[0], ((TextView) row.findViewById(R.id.meta_title)).getText().toString());

            // The last word of the first name, typed in lower case, matches that product alone.
            String word = expected[2].substring(expected[2].lastIndexOf(' ') + 1).toLowerCase();
            EditText search = main.findViewById(R.id.search);
            // For LISTS[0] the word is desktop, taken from Dell Inspiron 3650 Desktop.
            search.setText(word);
            // ArrayAdapter's filter publishes its result on a later main-looper pass, so the count
            // is polled.
            waitFor(() -> list.getAdapter().getCount() == 1);
            assertEquals(Arrays.asList(expected[2]), names(list));
            search.setText("");
            // Clearing the text must bring back every row before the next section is picked.
            waitFor(() -> list.getAdapter().getCount() == all.size());
        }
    }

    @Test
    public void eachGridSectionShowsOneCellPerProductAndItsUpArrowClosesIt() throws Exception {
        // Cell names for each entry of GRIDS, in the catalog's order.
        String[][] cells = {{"Intel Core i5-12400", "AMD Ryzen 5 5600X"},
                {"Kingston 8GB DDR4 RAM", "Corsair Vengeance 16GB DDR4"},
                {"Seagate Barracuda 1TB Hard Disk", "WD Blue 2TB Hard Disk"},
                {"Logitech MK270 Keyboard and Mouse", "Dell KM636 Wireless Keyboard and Mouse"}};
        for (int i = 0; i < GRIDS.length; i++) {
            Activity screen = openActivity(7 + i, GRIDS[i]);
            GridView grid = screen.findViewById(R.id.gridView1);
            // The adapter is set only when the load ends, and the first cell must also show its
            // picture.
            waitFor(() -> grid.getAdapter() != null && grid.getChildCount() > 0
                    && ((ImageView) grid.getChildAt(0).findViewById(R.id.image)).getDrawable() != null);
            assertEquals(Arrays.asList(cells[i]), names(grid));
            assertEquals(cells[i][0], ((TextView) grid.getChildAt(0).findViewById(R.id.name)).getText().toString());
            // Robolectric delivers the up arrow as the home menu item, and the screen must finish
            // in answer.
            shadowOf(screen).clickMenuItem(android.R.id.home);
            assertTrue(screen.isFinishing());
        }
        // Section 11 is checked only for its grid and its up arrow, not for content.
        Activity gallery = openActivity(11, GalleryActivity.class);
        assertNotNull(gallery.findViewById(R.id.gridView1));
        shadowOf(gallery).clickMenuItem(android.R.id.home);
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void latestSpecialAndTopRatedShowTheCatalogsRowsInItsOrder() throws Exception {
        // Latest holds the six with the greatest added value, special holds the special products
        // in file order, and top rated holds the six highest ratings, as CatalogServer sorts and
        // filters them.
        String[][] rows = {
                {"Dell P2419H Monitor", "Samsung Galaxy Book3", "Apple iPad mini 6", "Dell XPS 13",
                        "Dell KM636 Wireless Keyboard and Mouse", "Dell Inspiron 15 5570"},
                {"Dell OptiPlex 7050 Tower", "Dell XPS 13", "Apple iPad mini 6", "Samsung Galaxy Tab A8",
                        "AMD Ryzen 5 5600X", "WD Blue 2TB Hard Disk", "APC Back-UPS 650VA"},
                {"Samsung Galaxy Tab S9", "Dell XPS 13", "Apple iPad 9th Generation", "AMD Ryzen 5 5600X",
                        "Dell OptiPlex 7050 Tower", "Intel Core i5-12400"}};
        for (int i = 0; i < PICKS.length; i++) {
            assertEquals(Arrays.asList(rows[i]), names(openPick(i)));
        }
    }

    @Test
    public void newInstanceGivesThatFragmentWithItsTwoArguments() {
        Fragment[] made = {Fragment3.newInstance("a", "b"), Dellfrg.newInstance("a", "b"),
                DellLaptops.newInstance("a", "b"), DellTabs.newInstance("a", "b"),
                AppleTabs.newInstance("a", "b"), SamsungLaptops.newInstance("a", "b"),
                SamsungTabs.newInstance("a", "b")};
        for (int i = 0; i < made.length; i++) {
            // Each newInstance must give its own class, matching FRAGMENTS by index, with the two
            // strings stored under param1 and param2.
            assertEquals(FRAGMENTS[i], made[i].getClass());
            assertEquals("a", made[i].getArguments().getString("param1"));
            assertEquals("b", made[i].getArguments().getString("param2"));
        }
    }

    @Test
    public void unreachableCatalogOrAnswerWithoutDataLeavesTheScreensEmpty() throws Exception {
        int closed;
        // Binding port 0 and then closing the socket leaves a port with nothing listening, so the
        // first run has its connection refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closed = socket.getLocalPort();
        }
        // This is valid JSON without a data array, served by the fixed server in the second run.
        answer = "{\"error\":\"no such page\"}";
        for (int port : new int[] {closed, fixed.getAddress().getPort()}) {
            proxyTo(port);
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // A failed load still sets the list's adapter, with no rows.
            assertEquals(0, openFragment(main, 0, Fragment3.class).getAdapter().getCount());

            Cpu_activity grid = (Cpu_activity) openActivity(7, Cpu_activity.class);
            // Unlike the lists, the grid screen is expected to end with no adapter at all.
            waitFor(() -> grid.gv != null);
            assertNull(grid.gv.getAdapter());

            assertEquals(0, openPick(0).getAdapter().getCount());
        }
    }

    @Test
    public void aProductMissingAKeyEndsTheLoadAndTheRowsBeforeItStay() throws Exception {
        String first = "{\"model\":\"A1\",\"name\":\"First\",\"meta_title\":\"cpu\","
                + "\"image\":\"http://www.catalog.example/store/images/X.png\"}";
        // The second product has a model and a name but no picture, so every screen stops there.
        answer = "{\"data\":[" + first + ",{\"model\":\"B2\",\"name\":\"No picture\",\"meta_title\":\"cpu\"},"
                + first.replace("First", "Last") + "]}";
        proxyTo(fixed.getAddress().getPort());
        // Only the row before the incomplete product shows; Last, which comes after it, is dropped
        // too.
        List<String> shown = Arrays.asList("First");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (int section = 0; section < FRAGMENTS.length; section++) {
            assertEquals(shown, names(openFragment(main, section, FRAGMENTS[section])));
        }
        for (int i = 0; i < GRIDS.length; i++) {
            GridView grid = openActivity(7 + i, GRIDS[i]).findViewById(R.id.gridView1);
            // There is no wait for a picture here: the image URL goes through the proxy to the
            // fixed server, which answers with JSON, not a PNG.
            waitFor(() -> grid.getAdapter() != null && grid.getChildCount() > 0);
            assertEquals(shown, names(grid));
        }
        for (int i = 0; i < PICKS.length; i++) {
            assertEquals(shown, names(openPick(i)));
        }
    }

    private static void proxyTo(int port) {
        // Java's default proxy selector reads these properties for http URLs at each connection,
        // so later requests go to this loopback port whatever host they name.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    /** Picks a list section in the start screen and returns its list once its load is done. */
    private static ListView openFragment(MainActivity main, int section, Class<?> expected)
            throws InterruptedException {
        pick(main, section);
        // Runs the pending fragment commit so that findFragmentById sees the new fragment.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment shown = main.getSupportFragmentManager().findFragmentById(R.id.container);
        assertEquals(expected, shown.getClass());
        ListView list = shown.getView().findViewById(R.id.listview);
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    /** Picks a section in a new start screen and starts the activity that it asks for. */
    @SuppressWarnings("unchecked")
    private static Activity openActivity(int section, Class<?> expected) {
        // A fresh start screen is used, so getNextStartedActivity returns only the intent of this
        // pick.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        pick(main, section);
        // Robolectric records started intents instead of launching them; the activity is then
        // built from that intent.
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(expected.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity((Class<Activity>) expected, started).setup().get();
    }

    /** Opens the i-th of PICKS from a new start screen and returns its list once it is loaded. */
    private static ListView openPick(int i) throws InterruptedException {
        ListView list = openActivity(12 + i, PICKS[i]).findViewById(PICK_LISTS[i]);
        waitFor(() -> list.getAdapter() != null);
        return list;
    }

    private static void pick(MainActivity main, int section) {
        ListView sections = main.findViewById(R.id.sections);
        // No row view is passed; MainActivity's listener reads only the position.
        sections.performItemClick(null, section, section);
    }

    private static List<String> names(AdapterView<?> view) {
        Adapter adapter = view.getAdapter();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            // List adapters hold Configuration_details, which are read by name;
            // GridviewCustomAdapter's items are the name strings themselves.
            names.add(item instanceof Configuration_details ? ((Configuration_details) item).getName() : (String) item);
        }
        return names;
    }

    /** Runs the main looper, and lets the loads, filters and pictures work, until done holds. */
    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // The deadline is ten seconds, after which the assertion below fails with timed out.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < deadline);
            // The sleep gives other threads time to work; idleFor then advances Robolectric's
            // clock by 50 ms and runs the main-looper tasks that fall due, such as posted load
            // results.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }
}
