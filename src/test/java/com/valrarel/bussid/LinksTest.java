/*
 * Launches MainActivity from ACTION_VIEW links and from a notification-open callback, then checks
 * which DetailsActivity intents it starts and whether it finishes. A path link of the form
 * /key-value carries the value as a string extra under that key. A query link whose value cannot
 * be used starts nothing and leaves the home open. started drains the shadow's queue of started
 * activities, so each call sees only the intents started since the previous drain.
 */
package com.valrarel.bussid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.onesignal.OSNotification;
import com.onesignal.OSNotificationOpenedResult;
import com.onesignal.OneSignal;
import com.valrarel.bussid.activity.DetailsActivity;
import com.valrarel.bussid.activity.MainActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import stub.start.Host;

@RunWith(RobolectricTestRunner.class)
public class LinksTest {
    /**
     * The three extra keys that name a details item, one per section. The path form uses the same
     * names as its prefix.
     */
    private static final String[] KEYS = {"id_mod", "id_livery", "id_maps"};

    @Before
    public void setUp() throws Exception {
        Host.start();
    }

    /** Every screen MainActivity started, newest (the one on top) first. */
    static List<Intent> started(Activity a) {
        List<Intent> all = new ArrayList<>();
        // getNextStartedActivity removes one intent per call and returns null once the queue is
        // empty, so the loop drains it and requires every entry to target DetailsActivity.
        for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null; ) {
            assertEquals(DetailsActivity.class.getName(), i.getComponent().getClassName());
            all.add(i);
        }
        return all;
    }

    static Activity open(String path) {
        // The link is built on the server's base URL. Only create() runs, so the test observes
        // what onCreate does with the intent.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(Host.server.base() + path));
        return Robolectric.buildActivity(MainActivity.class, link).create().get();
    }

    @Test
    public void pathLinkOpensDetailsWithItsId() {
        for (String key : KEYS) {
            Activity main = open("/" + key + "-42");
            List<Intent> shown = started(main);
            assertEquals(1, shown.size());
            // "/id_mod-42" gives the extra id_mod with the value "42".
            assertEquals("42", shown.get(0).getStringExtra(key));
            // MainActivity hands off to the details screen and finishes itself.
            assertTrue(main.isFinishing());
        }
    }

    @Test
    public void unknownKeyOrDashedValueOpensDetailsWithoutId_queryFormFailsWithPlaceholderKey() {
        // "/id_foo-7" has an unknown key and "/id_mod-4-2" has a value containing a dash. Both
        // still open one details screen, but with none of the three extras.
        for (String path : new String[]{"/id_foo-7", "/id_mod-4-2"}) {
            Activity main = open(path);
            List<Intent> shown = started(main);
            assertEquals(path, 1, shown.size());
            for (Intent i : shown) {
                for (String key : KEYS) assertNull(path, i.getStringExtra(key));
            }
            assertTrue(main.isFinishing());
        }
        // A value that does not decrypt keeps the home open instead of crashing it.
        for (String query : new String[]{"/?mod=abc", "/?livery=abc", "/?maps=abc"}) {
            Activity main = open(query);
            assertTrue(query, started(main).isEmpty());
            assertFalse(query, main.isFinishing());
        }
    }

    @Test
    public void notificationTapOpensDetailsWithItsId() throws Exception {
        // setup() runs the full lifecycle, and the test relies on that run having stored the
        // handler in the static field it reads next.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Field f = OneSignal.class.getDeclaredField("notificationOpenedHandler");
        f.setAccessible(true);
        OneSignal.OSNotificationOpenedHandler handler = (OneSignal.OSNotificationOpenedHandler) f.get(null);
        for (String key : KEYS) {
            JSONObject data = new JSONObject().put(key, "7");
            // Only getAdditionalData is overridden. The opened result carries that notification
            // and null as its second argument.
            handler.notificationOpened(new OSNotificationOpenedResult(new OSNotification() {
                @Override
                public JSONObject getAdditionalData() {
                    return data;
                }
            }, null));
            // The intent is read without waiting, so the handler must start the activity during
            // notificationOpened itself.
            Intent details = shadowOf(main).getNextStartedActivity();
            assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
            assertEquals("7", details.getStringExtra(key));
        }
    }
}
