// The start: the app is hosted code, so this launcher plays the host's part and no more. It starts the
// server stand-in, launches SplashActivity under Robolectric, follows it through OnBoarding to
// MainActivity's home and prints the names the home lists show. Run: mvn -q test -Dtest=Start
package stub.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.valrarel.bussid.R;
import com.valrarel.bussid.activity.MainActivity;
import com.valrarel.bussid.activity.OnBoarding;
import com.valrarel.bussid.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        Host.start();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent toOnBoarding = Host.await(() -> shadowOf(splash).getNextStartedActivity());
        Activity onBoarding = Robolectric.buildActivity(OnBoarding.class, toOnBoarding).setup().get();
        View action = onBoarding.findViewById(R.id.buttonOnboardingAction);
        Intent toMain = Host.await(() -> {
            action.performClick();
            return shadowOf(onBoarding).getNextStartedActivity();
        });
        Activity home = Robolectric.buildActivity(MainActivity.class, toMain).setup().get();
        System.out.println("Mods terbaru: " + names(home, R.id.recyclerViewPalingBanyak, R.id.nama_mod));
        System.out.println("Livery terbaru: " + names(home, R.id.livery_PalingBanyak, R.id.nama_Livery));
    }

    /** The texts of the given view in each row of the list, once the list has rows. */
    public static List<String> names(Activity activity, int list, int name) {
        RecyclerView recyclerView = activity.findViewById(list);
        return Host.await(() -> {
            recyclerView.measure(View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            recyclerView.layout(0, 0, 4000, 2000);
            List<String> names = new ArrayList<>();
            for (int i = 0; i < recyclerView.getChildCount(); i++) {
                names.add(((TextView) recyclerView.getChildAt(i).findViewById(name)).getText().toString());
            }
            return names.isEmpty() ? null : names;
        });
    }
}
