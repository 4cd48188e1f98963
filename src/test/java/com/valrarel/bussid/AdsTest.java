/*
 * Reruns the list screens with the ads flag on and reuses ListsTest's setup and helpers. setUp
 * turns on the static AdsUtils.MODE_ADS after ListsTest.setUp, and tearDown turns it off again.
 * One test walks the home, livery, mod and three audio screens, using ShadowLog entry counts to
 * see how far each AppLovin step got. The other test builds every list adapter directly for
 * several sizes and checks where the ad slots fall and that items stay in order.
 */
package com.valrarel.bussid;

import static com.valrarel.bussid.ListsTest.BUS_BESAR;
import static com.valrarel.bussid.ListsTest.LIVERIES;
import static com.valrarel.bussid.ListsTest.open;
import static com.valrarel.bussid.ListsTest.rows;
import static com.valrarel.bussid.ListsTest.text;
import static com.valrarel.bussid.ListsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.valrarel.bussid.activity.LaguActivity;
import com.valrarel.bussid.activity.RadioActivity;
import com.valrarel.bussid.activity.TeloletActivity;
import com.valrarel.bussid.adapter.LaguAdapter;
import com.valrarel.bussid.adapter.MapsAdapter;
import com.valrarel.bussid.adapter.MoreLiveryAdapter;
import com.valrarel.bussid.adapter.MoreModsAdapter;
import com.valrarel.bussid.adapter.RadioAdapter;
import com.valrarel.bussid.adapter.TeloletAdapter;
import com.valrarel.bussid.ads.AdsUtils;
import com.valrarel.bussid.model.LaguModel;
import com.valrarel.bussid.model.LiveryModel;
import com.valrarel.bussid.model.MapsModel;
import com.valrarel.bussid.model.ModsModel;
import com.valrarel.bussid.model.RadioModel;
import com.valrarel.bussid.model.TeloletModel;
import com.valrarel.bussid.utils.ApiUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import stub.start.Host;
import stub.start.Start;

/** With ads on, every screen still works and the lists carry their ad slots. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Before
    public void setUp() throws Exception {
        // Takes ListsTest's preparation as is, then turns ads on for every test in this class.
        new ListsTest().setUp();
        AdsUtils.MODE_ADS = true;
    }

    @After
    public void tearDown() {
        // MODE_ADS is static and outlives the test, so it is reset here for test classes that
        // expect ads off.
        AdsUtils.MODE_ADS = false;
    }

    /**
     * Number of log lines under tag; the AppLovin tags serve as counters of how many ad chains
     * reached that step.
     */
    static int logs(String tag) {
        return ShadowLog.getLogsForTag(tag).size();
    }

    /** Lets the main looper run for a while, so that callbacks still due arrive. */
    static void settle() {
        // The condition only looks at wall time, so this polls through Host.await for about 300 ms
        // whatever else happens.
        long end = System.currentTimeMillis() + 300;
        Host.await(() -> System.currentTimeMillis() > end);
    }

    @Test
    public void screensWorkWithAdsOn() {
        Activity home = ListsTest.home();
        assertEquals(3, Start.names(home, R.id.recyclerViewPalingBanyak, R.id.nama_mod).size());
        // Both AdMob loads of the home (onCreateView, onResume) fail; the second Facebook ad
        // destroys the first, so one waterfall reaches AppLovin.
        assertTrue(Host.await(() -> logs("appLovinNative") >= 1));
        settle();
        // Checked again after settling, so a late second chain from the destroyed ad would show up
        // as an extra log.
        assertEquals(1, logs("appLovinNative"));

        List<String> want = new ArrayList<>(LIVERIES);
        // Position 4 is the first ad slot under the rule slots() checks, (p + 1) % (ITEM_NATIVE +
        // 1) == 0.
        want.add(4, "ad");
        assertEquals(want, texts(rows(open(new Intent().putExtra("url_livery", "")), "/api?livery", 1), R.id.nama_mod));
        want = new ArrayList<>(BUS_BESAR);
        // The bus list ends with its single ad, so its item count fills whole groups of
        // ITEM_NATIVE items.
        want.add("ad");
        String mods = "?mod&jenis=bus_besar";
        assertEquals(want, texts(rows(open(new Intent().putExtra("url_mod", ApiUtils.urlApi + mods)), mods, 1), R.id.nama_mod));
        // Each ad row's native waterfall, after the home's one, reaches its last step.
        assertTrue(Host.await(() -> logs("appLovinNative") >= 3));

        Class<?>[] audio = {LaguActivity.class, TeloletActivity.class, RadioActivity.class};
        String[] query = {"?lagu", "?telolet", "?radio"};
        int[] name = {R.id.textMusic, R.id.textMusic, R.id.textRadio};
        for (int i = 0; i < 3; i++) {
            Activity a = Robolectric.buildActivity((Class<? extends Activity>) audio[i]).setup().get();
            assertEquals(3, texts(rows(a, query[i], 1), name[i]).size());
            // Banner logs add up across the loop. Screen i (counting from 0) brings the total to i
            // + 1, so RadioActivity brings it to 3.
            int banners = i + 1;
            assertTrue(Host.await(() -> logs("appLovinBanner") >= banners));
            // onResume's banner destroys onCreate's, so one chain runs per screen.
            settle();
            // Checked after settling, so a second chain on the same screen would show as one log
            // too many.
            assertEquals(banners, logs("appLovinBanner"));
        }
    }

    @Test
    public void adSlotsEveryItemNativeItems() {
        Activity a = open(new Intent().putExtra("maps", "maps"));
        RecyclerView rv = a.findViewById(R.id.recyclerViewMore);
        // Each size is run through all six adapters, covering lists short of a full group as well
        // as lists with one or more ad slots.
        for (int n : new int[]{3, 4, 5, 8, 9}) {
            List<MapsModel> maps = new ArrayList<>();
            List<ModsModel> mods = new ArrayList<>();
            List<LiveryModel> liveries = new ArrayList<>();
            List<LaguModel> songs = new ArrayList<>();
            List<TeloletModel> horns = new ArrayList<>();
            List<RadioModel> radios = new ArrayList<>();
            for (int i = 0; i < n; i++) {
                // Every bound text gets "n" + i, so slots() can check order by name.
                String s = "n" + i;
                MapsModel m = new MapsModel();
                m.setNamaMaps(s);
                m.setSizeMaps("1");
                maps.add(m);
                ModsModel o = new ModsModel();
                o.setNamaMod(s);
                o.setJenis_mod(s);
                mods.add(o);
                LiveryModel l = new LiveryModel();
                l.setNamaLivery(s);
                l.setKategoriLivery(s);
                liveries.add(l);
                LaguModel g = new LaguModel();
                g.setJudulLagu(s);
                g.setSizeLagu("1");
                g.setUrlLagu(s);
                songs.add(g);
                TeloletModel t = new TeloletModel();
                t.setJudulTelolet(s);
                t.setSizeTelolet("1");
                t.setUrlTelolet(s);
                horns.add(t);
                RadioModel r = new RadioModel();
                r.setNamaRadio(s);
                radios.add(r);
            }
            slots(new MapsAdapter(a, maps), rv, n, R.id.nama_mod);
            slots(new MoreModsAdapter(a, mods), rv, n, R.id.nama_mod);
            slots(new MoreLiveryAdapter(a, liveries), rv, n, R.id.nama_mod);
            slots(new LaguAdapter(a, songs, rv), rv, n, R.id.textMusic);
            slots(new TeloletAdapter(a, horns, rv), rv, n, R.id.textMusic);
            slots(new RadioAdapter(a, radios, rv), rv, n, R.id.textRadio);
        }
    }

    /** n items give n + n / ITEM_NATIVE rows, an ad at every (ITEM_NATIVE + 1)th, items in order. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    static void slots(RecyclerView.Adapter ad, RecyclerView rv, int n, int name) {
        // Example with k = 4 and n = 9: 9 + 2 = 11 rows, ads at p = 4 and 9, and n0 to n8 at the
        // other nine positions.
        int k = AdsUtils.ITEM_NATIVE;
        assertEquals(n + n / k, ad.getItemCount());
        int item = 0;
        for (int p = 0; p < ad.getItemCount(); p++) {
            // Holders are created and bound directly rather than through layout, so every position
            // is checked, not only the visible ones.
            RecyclerView.ViewHolder h = ad.createViewHolder(rv, ad.getItemViewType(p));
            ad.bindViewHolder(h, p);
            boolean slot = (p + 1) % (k + 1) == 0;
            assertEquals(ad.getClass().getSimpleName() + " n=" + n + " p=" + p, slot, h instanceof AdsUtils.AdViewHolder);
            if (!slot) assertEquals("n" + item++, text(h.itemView, name));
        }
        // Every item appeared exactly once, so no item was lost to an ad slot.
        assertEquals(n, item);
    }
}
