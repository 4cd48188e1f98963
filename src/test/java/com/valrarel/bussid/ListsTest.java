/*
 * Opens the mods-by-type, livery and maps lists from MainActivity's category buttons, follows the
 * intent into MoreActivity, and checks the row names and the id passed on to DetailsActivity.
 * setUp stores in mark how many requests the server had already seen, so sent counts only this
 * test's requests. rows waits for the list's request, waits a further 300 ms, then lays the
 * RecyclerView out by hand and reads its child rows. The fixed lists hold the names in the order
 * the screens show them.
 */
package com.valrarel.bussid;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrarel.bussid.activity.DetailsActivity;
import com.valrarel.bussid.activity.MainActivity;
import com.valrarel.bussid.activity.MoreActivity;
import com.valrarel.bussid.ads.AdsUtils;
import com.valrarel.bussid.dialog.DialogJenis;
import com.valrarel.bussid.utils.ApiUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stub.start.Host;

/** The mods-by-type, livery and maps lists opened from the home. */
@RunWith(RobolectricTestRunner.class)
public class ListsTest {
    /**
     * Names in the order the bus_besar list shows them. Row index 2, Avante H8 Sleeper, is the one
     * opened in modsByTypeFromHome.
     */
    static final List<String> BUS_BESAR = asList("Jetbus 3 SHD Voyager", "Jetbus 3 UHD Double Glass",
            "Avante H8 Sleeper", "Hino RK8 Legacy SR2 XHD");
    static final List<String> LIVERIES = asList("PO Haryanto Jetbus 3 SHD", "Sinar Jaya Jetbus 3 UHD",
            "Rosalia Indah Avante H8", "Sugeng Rahayu Legacy SR2", "Canter Oleng Mbois Kuning",
            "Pahala Kencana Jetbus 3 SHD");
    /**
     * Static so that sent can read it. It is set again in every setUp, because the server's
     * request list keeps growing across tests.
     */
    static int mark;

    @Before
    public void setUp() throws Exception {
        Host.start();
        mark = Host.server.requests().size();
    }

    @After
    public void tearDown() {
        AdsUtils.MODE_ADS = false;
    }

    /** Requests sent since the test began whose path and query end with q. */
    static long sent(String q) {
        // skip(mark) drops the requests made before this test. endsWith matches on the tail, so q
        // "?mod&jenis=bus_besar" matches a request for "/api?mod&jenis=bus_besar".
        return Host.server.requests().stream().skip(mark).filter(r -> r.endsWith(q)).count();
    }

    /** The rows of the screen's list, once `calls` requests ending with q were sent and answered. */
    static List<View> rows(Activity a, String q, int calls) {
        // Seeing the request does not mean the answer has reached the adapter, so the second wait
        // returns null until 300 ms have passed. After that it keeps polling until lay finds rows.
        Host.await(() -> sent(q) >= calls);
        long t = System.currentTimeMillis() + 300;
        return Host.await(() -> System.currentTimeMillis() > t ? lay(a.findViewById(R.id.recyclerViewMore)) : null);
    }

    static List<View> lay(RecyclerView rv) {
        // Measuring and laying out at a fixed 1080 by 40000 pixels makes the RecyclerView attach
        // child views for these short lists. Without a layout pass getChildCount stays zero.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(40000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 40000);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) rows.add(rv.getChildAt(i));
        // Returns null instead of an empty list so that Host.await keeps polling.
        return rows.isEmpty() ? null : rows;
    }

    /** The text of view id in the row, "ad" for a row without it (an ad slot). */
    static String text(View row, int id) {
        TextView t = row.findViewById(id);
        // A row without the view gives "ad", so an ad slot shows up as "ad" at its position in the
        // list.
        return t == null ? "ad" : t.getText().toString();
    }

    static List<String> texts(List<View> rows, int id) {
        List<String> out = new ArrayList<>();
        for (View r : rows) out.add(text(r, id));
        return out;
    }

    static Activity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static Activity open(Intent i) {
        return Robolectric.buildActivity(MoreActivity.class, i).setup().get();
    }

    /** The next activity a started, checked to be cls. */
    static Intent next(Activity a, Class<?> cls) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test
    public void modsByTypeFromHome() {
        Activity home = home();
        home.findViewById(R.id.kategori_mods).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d instanceof DialogJenis && d.isShowing());
        // Reuses AudioTest.icon to check which drawable the close button shows.
        assertEquals(R.drawable.ic_close, AudioTest.icon(d.findViewById(R.id.closeBtn)));
        // The dialog's list is laid out again on each poll until its rows appear.
        List<View> types = Host.await(() -> lay(d.findViewById(R.id.recyclerViewDialog)));
        assertEquals(asList("BUS BESAR", "BUS KECIL", "TRUK"), texts(types, R.id.buttonClick));
        types.get(0).findViewById(R.id.buttonClick).performClick();
        assertFalse(d.isShowing());
        Intent i = next(home, MoreActivity.class);
        // The intent carries the full API URL with the chosen type, and MoreActivity later
        // requests exactly that.
        assertEquals(ApiUtils.urlApi + "?mod&jenis=bus_besar", i.getStringExtra("url_mod"));

        Activity more = open(i);
        List<View> rows = rows(more, "?mod&jenis=bus_besar", 1);
        assertEquals(BUS_BESAR, texts(rows, R.id.nama_mod));
        // The third row, Avante H8 Sleeper, opens details with id_mod "3", and the list screen
        // finishes.
        rows.get(2).findViewById(R.id.buttonLihat).performClick();
        assertEquals("3", next(more, DetailsActivity.class).getStringExtra("id_mod"));
        assertTrue(more.isFinishing());
    }

    @Test
    public void liveryListFromHome() {
        Activity home = home();
        home.findViewById(R.id.kategori_livery).performClick();
        Intent i = next(home, MoreActivity.class);
        // The livery intent carries an empty url_livery, yet the list is still filled from the
        // /api?livery request.
        assertEquals("", i.getStringExtra("url_livery"));
        assertEquals(LIVERIES, texts(rows(open(i), "/api?livery", 1), R.id.nama_mod));
    }

    @Test
    public void mapsListFromHome() {
        Activity home = home();
        home.findViewById(R.id.kategori_maps).performClick();
        Activity more = open(next(home, MoreActivity.class));
        List<View> rows = rows(more, "/api?maps", 1);
        assertEquals(asList("Map Jalur Pantura Jawa", "Map Jalan Lintas Tengah Sumatra",
                "Map Tol Cipali dan Sitinjau Lauik"), texts(rows, R.id.nama_mod));
        // The second map row opens details with id_maps "2".
        rows.get(1).findViewById(R.id.buttonLihat).performClick();
        assertEquals("2", next(more, DetailsActivity.class).getStringExtra("id_maps"));
        assertTrue(more.isFinishing());
    }
}
