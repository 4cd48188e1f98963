// The host's part of the start and the tests, not app code: the server stand-in on a free loopback port,
// the app's URL settings pointed at it, the documents provider stand-in registered, and a wait that lets
// the main looper run until the app has done what is awaited.
package stub.start;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.valrarel.bussid.ads.AdsUtils;
import com.valrarel.bussid.utils.ApiUtils;

import java.util.function.Supplier;

import stub.server.ApiServer;
import stub.storage.ExternalStorageProvider;

public final class Host {
    public static ApiServer server;

    private Host() {
    }

    public static ApiServer start() throws Exception {
        if (server == null) {
            server = ApiServer.start(0);
        }
        String base = server.base();
        ApiUtils.urlApi = base + "/api";
        ApiUtils.URL_JSON_UPDATE = base + "/api-update.php";
        ApiUtils.GET_URL_MOD = base + "/share?get_url=mod&id=";
        ApiUtils.GET_URL_LIVERY = base + "/share?get_url=livery&id=";
        ApiUtils.GET_URL_MAPS = base + "/share?get_url=maps&id=";
        AdsUtils.URL_JSON = base + "/api-ads.php";
        ExternalStorageProvider.register();
        return server;
    }

    /** Runs the main looper until the supplier gives a non-null, non-false value; null after 10 s. */
    public static <T> T await(Supplier<T> until) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = until.get();
            if ((value != null && !Boolean.FALSE.equals(value)) || System.currentTimeMillis() > end) {
                return value;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return value;
            }
        }
    }
}
