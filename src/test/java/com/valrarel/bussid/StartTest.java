/*
 * Covers the start flow: SplashActivity's ads-config fetch and update ping, its choice between
 * OnBoarding and MainActivity, the onboarding pager, MainActivity's newest lists and its
 * back-press rating dialog. Expected values are read from the data.json resource packaged with
 * ApiServer. count filters the server's recorded requests by path prefix. launch sets up an
 * activity and waits for the first activity it starts. setUp empties admobBanner so that a value
 * filled by the config fetch can be told apart. tearDown turns ads off.
 */
package com.valrarel.bussid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.valrarel.bussid.activity.DetailsActivity;
import com.valrarel.bussid.activity.MainActivity;
import com.valrarel.bussid.activity.OnBoarding;
import com.valrarel.bussid.activity.SplashActivity;
import com.valrarel.bussid.ads.AdsUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import stub.server.ApiServer;
import stub.start.Host;
import stub.start.Start;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() throws Exception {
        Host.start();
        // admobBanner is static, so it is emptied before each test. That way the first test proves
        // the fetch filled it, and the offline test proves it stayed empty.
        AdsUtils.admobBanner = "";
    }

    @After
    public void tearDown() {
        AdsUtils.MODE_ADS = false;
    }

    static JSONObject data() throws Exception {
        return new JSONObject(new String(ApiServer.class.getResourceAsStream("/stub/server/data.json").readAllBytes(), "UTF-8"));
    }

    static long count(String path) {
        // This is a prefix match, so "/api-update.php" also counts the ping sent with its
        // package_name query.
        return Host.server.requests().stream().filter(r -> r.startsWith(path)).count();
    }

    static Intent launch(Class<? extends Activity> cls) {
        Activity a = Robolectric.buildActivity(cls).setup().get();
        // The splash may start the next screen only after a delay or a network answer, so the
        // intent is awaited.
        return Host.await(() -> shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void firstLaunchFetchesAdsConfigPingsAndOnboards_laterLaunchGoesHome() throws Exception {
        // Requests pile up across tests, so the ping count is taken before the launch and compared
        // relatively.
        long pings = count("/api-update.php");
        Intent next = launch(SplashActivity.class);
        assertEquals(OnBoarding.class.getName(), next.getComponent().getClassName());
        assertEquals(data().getJSONObject("ads").getString("admob_banner"), AdsUtils.admobBanner);
        // The first launch sends exactly one ping.
        assertTrue(Host.await(() -> count("/api-update.php") == pings + 1));
        assertTrue(Host.server.requests().contains("/api-update.php?package_name=com.valrarel.bussid"));

        next = launch(SplashActivity.class);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The sleep gives a late ping time to arrive. The count must still be one more than
        // before, so the second launch sends no ping of its own.
        Thread.sleep(300);
        assertEquals(pings + 1, count("/api-update.php"));
    }

    @Test
    public void offlineOrFailedConfigStillMovesOnWithDefaults() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The BussidPremium flag goes into the "pref" file before these launches, and every one of
        // them is expected to end in MainActivity.
        app.getSharedPreferences("pref", Context.MODE_PRIVATE).edit().putBoolean("BussidPremium", true).commit();
        String base = Host.server.base();
        long fetches = count("/api-ads.php");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network, the splash sends no request to /api-ads.php and admobBanner
        // stays empty, yet it still moves on.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(MainActivity.class.getName(), launch(SplashActivity.class).getComponent().getClassName());
        assertEquals(fetches, count("/api-ads.php"));
        assertEquals("", AdsUtils.admobBanner);
        // The network is restored so the launches below reach the server.
        shadowOf(cm).setActiveNetworkInfo(online);
        // 404 (onError) and an answer without "data" (JSONException) both keep the defaults.
        for (String url : new String[]{base + "/nothing", base + "/api"}) {
            // The splash reads its config from this URL. The growing request count shows the URL
            // was actually asked before the defaults were kept.
            AdsUtils.URL_JSON = url;
            long asked = Host.server.requests().size();
            assertEquals(MainActivity.class.getName(), launch(SplashActivity.class).getComponent().getClassName());
            assertTrue(Host.server.requests().size() > asked);
            assertEquals("", AdsUtils.admobBanner);
        }
    }

    @Test
    public void onboardingPagesIndicatorsAndActionButton() {
        Activity a = Robolectric.buildActivity(OnBoarding.class).setup().get();
        ViewPager2 pager = a.findViewById(R.id.onboardingViewPager);
        LinearLayout dots = a.findViewById(R.id.layoutOnboardingIndicators);
        TextView action = a.findViewById(R.id.buttonOnboardingAction);
        int pages = pager.getAdapter().getItemCount();
        assertTrue(pages > 1);
        assertEquals(pages, dots.getChildCount());
        for (int page = 0; page < pages; page++) {
            // For each page, the dot at the current index uses the active drawable and every other
            // dot the inactive one. The button reads Lanjut except on the last page, so three
            // pages read Lanjut, Lanjut, Mulai.
            assertEquals(page, pager.getCurrentItem());
            for (int i = 0; i < pages; i++) {
                ImageView dot = (ImageView) dots.getChildAt(i);
                assertEquals(i == page ? R.drawable.onboarding_active : R.drawable.onboarding_inactive,
                        shadowOf(dot.getDrawable()).getCreatedFromResId());
            }
            assertEquals(page == pages - 1 ? "Mulai" : "Lanjut", action.getText().toString());
            // No screen starts before the last page's button is tapped.
            assertNull(shadowOf(a).getNextStartedActivity());
            action.performClick();
            Host.await(() -> true);
        }
        // The tap on the last page starts MainActivity and finishes onboarding.
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    /** The 3 items with the highest ids, newest first, as the server's "terbaru" list has them. */
    static List<JSONObject> newest(String section) throws Exception {
        JSONArray items = data().getJSONArray(section);
        List<JSONObject> all = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) all.add(items.getJSONObject(i));
        // Sorts by the id_<section> value in descending order, with optLong treating a missing id
        // as 0. subList needs at least three items; ids 1 to 6 give 6, 5, 4.
        all.sort((x, y) -> Long.compare(y.optLong("id_" + section), x.optLong("id_" + section)));
        return all.subList(0, 3);
    }

    @Test
    public void homeShowsNewestModsAndLiveriesAndOpensDetails() throws Exception {
        Activity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        String[] sections = {"mod", "livery"};
        // For each section, the list's view id and the id of the name view inside its rows.
        int[][] views = {{R.id.recyclerViewPalingBanyak, R.id.nama_mod}, {R.id.livery_PalingBanyak, R.id.nama_Livery}};
        for (int i = 0; i < 2; i++) {
            String s = sections[i];
            List<String> names = new ArrayList<>();
            for (JSONObject o : newest(s)) names.add(o.getString("nama_" + s));
            assertEquals(names, Start.names(home, views[i][0], views[i][1]));
            RecyclerView list = home.findViewById(views[i][0]);
            // Tapping the first row opens details for the newest item, under the id_<section>
            // extra.
            list.getChildAt(0).findViewById(R.id.linearLayout).performClick();
            Intent details = shadowOf(home).getNextStartedActivity();
            assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
            assertEquals(newest(s).get(0).getString("id_" + s), details.getStringExtra("id_" + s));
        }
    }

    @Test
    public void backShowsRatingThatRatesOrLeaves() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The back press shows the rating dialog instead of finishing.
        main.onBackPressed();
        AlertDialog rating = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(rating.isShowing());
        assertFalse(main.isFinishing());
        // The positive button starts a VIEW intent whose URI ends with id= and the app's package,
        // and the home stays open.
        rating.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        Intent store = Host.await(() -> shadowOf(main).getNextStartedActivity());
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getData().toString().endsWith("id=" + main.getPackageName()));
        assertFalse(main.isFinishing());
        main.onBackPressed();
        // On the next back press, the negative button lets the activity finish, which is awaited.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertTrue(Host.await(main::isFinishing));
    }
}
