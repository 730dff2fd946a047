/*
 * Runs the whole start flow as one test. show idles the main looper and prints an activity's
 * visible texts. follow takes the next activity the previous one started and builds it from that
 * same intent. The steps must stay in order, because each follow reads the intent its predecessor
 * queued.
 */
package example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ram.swap.ram.expander.createram.virtualram.AdsIntegration.SplashActivity;
import ram.swap.ram.expander.createram.virtualram.R;

/**
 * The README's start: does the host's part under Robolectric. It starts the launcher with the
 * sample database, runs the main looper, follows each activity that is started and prints each
 * screen it reaches with the texts it shows. On the language screen it picks Français.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

    @Test
    public void start() throws Exception {
        Activity splash = show(Robolectric.buildActivity(SplashActivity.class).setup().get());
        Activity language = follow(splash);
        RecyclerView list = language.findViewById(R.id.rvLanguageList);
        // getChildAt counts only rows already attached, so at least four rows must be laid out.
        // The printed line below takes row 3 to be Français.
        list.getChildAt(3).findViewById(R.id.cardLanguage).performClick();
        System.out.println("-> picks Français, then Continue");
        language.findViewById(R.id.btnContinue).performClick();
        Activity premium = follow(language);
        System.out.println("-> Continue");
        premium.findViewById(R.id.btnContinue).performClick();
        Activity menu = follow(premium);
        // Each click queues one intent on the menu, and follow takes it. The opened tool is
        // finished before the next button is clicked.
        for (int entry : new int[]{R.id.btnCreateRam, R.id.btnCreatedRam, R.id.btnMemoryInfo, R.id.btnTestCpu}) {
            System.out.println("-> " + ((TextView) menu.findViewById(entry)).getText());
            menu.findViewById(entry).performClick();
            follow(menu).finish();
        }
    }

    private static Activity follow(Activity from) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null if nothing was started, and then the next line throws NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The component gives the class name; the class is built with the intent so its extras
        // reach onCreate.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return show(Robolectric.buildActivity(screen, intent).setup().get());
    }

    private static Activity show(Activity activity) {
        // Runs work posted during setup before the texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("== " + activity.getClass().getSimpleName() + " (language "
                + activity.getResources().getConfiguration().getLocales().get(0).getLanguage() + ")");
        StringBuilder texts = new StringBuilder();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println(texts);
        return activity;
    }

    private static void collect(View view, StringBuilder texts) {
        // An invisible or gone view hides its whole subtree, so none of its children are visited.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, and buttons print in brackets so they stand apart from labels.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            String text = ((TextView) view).getText().toString().trim();
            texts.append(view instanceof Button ? "   [" + text + "]\n" : "   " + text + "\n");
        }
        // Depth-first, in child order, so texts print in layout order.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
