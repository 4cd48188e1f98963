/*
 * Tests DetailsActivity against the stub server started by Host.start. Helpers open the screen
 * with an id_<kind> extra, fetch the item's current JSON from the server, poll until asynchronous
 * loads fill the views, and collect texts from the guide's view tree. The tests cover the shown
 * fields and view counting, the no-id and unknown-id cases, sharing through a chooser, the
 * related-list search, and back navigation with its click counter. The last test turns the static
 * ads flag on, and tearDown resets it.
 */
package com.valrarel.bussid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valrarel.bussid.activity.DetailsActivity;
import com.valrarel.bussid.activity.MoreActivity;
import com.valrarel.bussid.ads.AdsUtils;
import com.valrarel.bussid.ads.SimpanKlik;
import com.valrarel.bussid.utils.ApiUtils;
import com.valrarel.bussid.utils.FileUtil;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stub.start.Host;
import stub.start.Start;

/** The details screen, share, related list, back and click counting. */
@RunWith(RobolectricTestRunner.class)
public class DetailsTest {

    @Before
    public void setUp() throws Exception {
        Host.start();
    }

    @After
    public void tearDown() {
        // Resetting here also covers the ads test failing partway, which would otherwise leave the
        // flag on.
        AdsUtils.MODE_ADS = false;
    }

    /** DetailsActivity for one item ("mod", "livery" or "maps"). */
    static DetailsActivity open(String kind, String id) {
        // The extra key is "id_" plus kind, so open("livery", "3") passes id_livery = "3".
        return Robolectric.buildActivity(DetailsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class).putExtra("id_" + kind, id))
                .setup().get();
    }

    /** The item as the server has it now. */
    static JSONObject item(String kind, String id) throws Exception {
        // Reads /api?<kind>&id=<id> and returns its "data" object. It is fetched anew each call,
        // so counts read before and after the screen opens can differ.
        try (InputStream in = new URL(Host.server.base() + "/api?" + kind + "&id=" + id).openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("data");
        }
    }

    static View.OnClickListener listener(View v) {
        // Null until the activity sets a listener, so the tests poll on it to know the data has
        // arrived.
        return shadowOf(v).getOnClickListener();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits until the server got a request ending with the given path+query. */
    static void awaitRequest(String end) {
        // Requests are matched by suffix, so the server base doesn't matter.
        assertTrue(end, Host.await(() -> Host.server.requests().stream().anyMatch(r -> r.endsWith(end))));
    }

    /**
     * Depth-first in child order, so out lists texts as they are laid out; views that are neither
     * TextView nor ViewGroup add nothing.
     */
    private static void texts(View v, List<String> out) {
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    private void checkDetails(String kind, String id, String nameKey, String dlKey, String sizeKey,
                              String category, int... steps) throws Exception {
        JSONObject before = item(kind, id);
        long views = before.getLong("dilihat_" + kind);
        DetailsActivity a = open(kind, id);
        // Returning null while the title is empty keeps Host.await polling; the awaited value is
        // then the title compared.
        assertEquals(before.getString(nameKey), Host.await(() -> text(a, R.id.judulDetail).isEmpty() ? null : text(a, R.id.judulDetail)));
        // A null category means this kind has no category label, and the view must be hidden, as
        // for maps.
        if (category != null) {
            assertEquals(category, text(a, R.id.text_kategori));
        } else {
            assertEquals(View.GONE, a.findViewById(R.id.text_kategori).getVisibility());
        }
        assertEquals(before.getString(dlKey), text(a, R.id.chip_download_mod));
        long shown = Long.parseLong(text(a, R.id.chip_views_mod));
        // The counter may be read before or after the server counted this view. For example, 10
        // views on the server allows 10 or 11 on screen.
        assertTrue("views shown " + shown, shown == views || shown == views + 1);
        // The size has to be formatted the same way FileUtil.bacaFileSize does it.
        assertEquals(FileUtil.bacaFileSize(before.getLong(sizeKey)), text(a, R.id.chip_views_size));
        List<String> want = new ArrayList<>();
        for (int s : steps) {
            want.add(a.getString(s));
        }
        List<String> got = new ArrayList<>();
        texts(a.findViewById(R.id.step_viewku), got);
        assertEquals(want, got);
        // The view is counted by a separate updateview request. Once that request has arrived, the
        // server's count is exactly one higher than before.
        awaitRequest("/api?" + kind + "&id=" + id + "&updateview");
        assertEquals(views + 1, item(kind, id).getLong("dilihat_" + kind));
    }

    /** Each kind of item shows its data and guide, and the server counts the view. */
    @Test
    public void detailsShowItemAndCountView() throws Exception {
        int[] support = {R.string.cara_device_support1, R.string.cara_device_support2,
                R.string.cara_device_support3, R.string.cara_device_support4};
        // Mods and maps share the device support guide, while liveries show the install guide.
        checkDetails("mod", "1", "nama_mod", "diunduh_mod", "size_mod", "Jetbus3", support);
        checkDetails("livery", "3", "nama_livery", "diunduh_livery", "size_livery", "AvanteH8",
                R.string.cara_pasang_livery1, R.string.cara_pasang_livery2,
                R.string.cara_pasang_livery3, R.string.cara_pasang_livery4);
        checkDetails("maps", "2", "nama_maps", "didownload_maps", "size_maps", null, support);
    }

    /** No id extra closes the screen; an unknown id ("success": false) leaves the laid-out screen. */
    @Test
    public void noIdFinishesAndUnknownIdKeepsLayout() {
        // Without an id extra the screen finishes during setup.
        assertTrue(Robolectric.buildActivity(DetailsActivity.class).setup().get().isFinishing());
        DetailsActivity a = open("mod", "999");
        awaitRequest("/api?mod&id=999");
        awaitRequest("/share?get_url=mod&id=999");
        // Waits half a second so any late response can still reach the screen before the checks.
        long end = System.currentTimeMillis() + 500;
        Host.await(() -> System.currentTimeMillis() > end);
        assertFalse(a.isFinishing());
        assertEquals("", text(a, R.id.judulDetail));
        assertEquals(a.getString(R.string.unduh_mods), text(a, R.id.modButton));
        // No click listeners are set, because the buttons are only wired once data arrives.
        assertNull(listener(a.findViewById(R.id.modButton)));
        assertNull(listener(a.findViewById(R.id.img_share)));
        assertEquals(View.VISIBLE, a.findViewById(R.id.img_search).getVisibility());
    }

    /** The share button sends the server's text and URL through a chooser. */
    @Test
    public void shareSendsTextAndUrlThroughChooser() {
        DetailsActivity a = open("livery", "2");
        View share = a.findViewById(R.id.img_share);
        assertTrue(Host.await(() -> listener(share) != null));
        share.performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        // The server's share sentence is followed by the base URL and /id_livery-2.
        assertEquals("Livery Sinar Jaya Jetbus 3 UHD keren banget, unduh di Bussid Premium: "
                + Host.server.base() + "/id_livery-2", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** A mod leads to its category's liveries, a livery to its category's mods. */
    @Test
    public void searchOpensRelatedList() {
        DetailsActivity mod = open("mod", "1");
        View search = mod.findViewById(R.id.img_search);
        assertTrue(Host.await(() -> listener(search) != null));
        search.performClick();
        // The search finishes the details screen while it opens the list.
        assertTrue(mod.isFinishing());
        Intent more = shadowOf(mod).getNextStartedActivity();
        assertEquals(MoreActivity.class.getName(), more.getComponent().getClassName());
        // The mod's category, Jetbus3, becomes the kategori_livery filter of the livery list.
        assertEquals(ApiUtils.urlApi + "?kategori_livery=Jetbus3", more.getStringExtra("url_livery"));
        Activity list = Robolectric.buildActivity(MoreActivity.class, more).setup().get();
        assertEquals(Arrays.asList("PO Haryanto Jetbus 3 SHD", "Sinar Jaya Jetbus 3 UHD", "Pahala Kencana Jetbus 3 SHD"),
                Start.names(list, R.id.recyclerViewMore, R.id.nama_mod));

        DetailsActivity livery = open("livery", "5");
        View search2 = livery.findViewById(R.id.img_search);
        assertTrue(Host.await(() -> listener(search2) != null));
        search2.performClick();
        assertTrue(livery.isFinishing());
        // In the other direction, the livery's category, Canter, becomes the kategori_mod filter.
        assertEquals(ApiUtils.urlApi + "?kategori_mod=Canter",
                shadowOf(livery).getNextStartedActivity().getStringExtra("url_mod"));

        DetailsActivity lone = open("mod", "5");
        // For mod 5 the search icon ends up hidden while the rest of the details still load.
        assertTrue(Host.await(() -> lone.findViewById(R.id.img_search).getVisibility() == View.GONE));
        assertFalse(text(lone, R.id.judulDetail).isEmpty());
    }

    /** Back/up count a click; livery and map details go back to their list. */
    @Test
    public void backCountsClickAndReturnsToList() {
        SimpanKlik klik = new SimpanKlik(RuntimeEnvironment.getApplication());
        // Reads the current count first, so the test works from whatever count storage already
        // holds.
        int start = klik.jukutTotalKlik();
        DetailsActivity mod = open("mod", "1");
        mod.onBackPressed();
        assertTrue(mod.isFinishing());
        // Back from a mod only finishes the screen; no list is started.
        assertNull(shadowOf(mod).getNextStartedActivity());
        assertEquals(start + 1, klik.jukutTotalKlik());

        DetailsActivity livery = open("livery", "1");
        livery.onBackPressed();
        Intent back = shadowOf(livery).getNextStartedActivity();
        assertEquals(MoreActivity.class.getName(), back.getComponent().getClassName());
        // A livery goes back to the whole list (empty url_livery) with CLEAR_TOP, which returns to
        // a list already on the back stack instead of adding another.
        assertEquals("", back.getStringExtra("url_livery"));
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(livery.isFinishing());

        DetailsActivity maps = open("maps", "1");
        // The action bar's up item is handled like back.
        shadowOf(maps).clickMenuItem(android.R.id.home);
        back = shadowOf(maps).getNextStartedActivity();
        assertEquals(MoreActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("maps", back.getStringExtra("maps"));
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(maps.isFinishing());
        // Three details screens were closed, so three clicks were counted.
        assertEquals(start + 3, klik.jukutTotalKlik());

        // With ads on, a count that is a multiple of 5 asks for an interstitial; none fills.
        AdsUtils.MODE_ADS = true;
        // Raises the count to the next multiple of 5, for example 13 to 15, then opens another
        // details screen. The only check is that its title still loads when no ad fills.
        while (klik.jukutTotalKlik() % 5 != 0) {
            klik.tambahKlik();
        }
        DetailsActivity ads = open("mod", "2");
        assertEquals("Jetbus 3 UHD Double Glass", Host.await(() -> text(ads, R.id.judulDetail).isEmpty() ? null : text(ads, R.id.judulDetail)));
    }
}
