package com.peldetix.doctors;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldetix.doctors.views.activitys.LeaderActivity;

import doctorapi.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's start in its host, Robolectric (README: not a test, run only by name). The API stand-in
 * listens on 127.0.0.1 and the JVM's http.proxyHost/http.proxyPort send the app's http hosts to it;
 * then the launcher starts as on a phone, twice (first run with the guide pages, then a later run),
 * following each screen the app opens and printing what the user sees there.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        ApiServer server = ApiServer.start();
        // Set before the first screen starts, so the app's very first http requests already reach
        // the server on this port.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        try {
            Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                    .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            System.out.println("== 第一次启动");
            // The same launcher intent is followed twice. The second run sees whatever the first
            // run left behind, such as the guide pages already passed.
            follow(launcher);
            System.out.println("== 再次启动");
            follow(launcher);
        } finally {
            // Cleared in finally, so a failed run leaves no proxy behind for later tests in the
            // same JVM.
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
            server.stop();
        }
    }

    private static void follow(Intent intent) throws Exception {
        while (intent != null) {
            // settle only hands back intents that resolve, so resolveActivity is not null here.
            Class<? extends Activity> type = Class.forName(intent.resolveActivity(
                    RuntimeEnvironment.getApplication().getPackageManager()).getClassName()).asSubclass(Activity.class);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            // The screen settles before it is printed, so the texts include what the server's
            // answers filled in.
            intent = settle(activity);
            System.out.println(activity.getClass().getSimpleName() + ": " + texts(activity.getWindow().getDecorView()));
            // Only when the guide screen started nothing by itself within settle's window.
            if (intent == null && activity instanceof LeaderActivity) {
                // the guide pages: swipe to the last one and press its button
                ViewPager pager = (ViewPager) activity.findViewById(R.id.leader_img);
                // The last page is count - 1; with 3 pages that is item 2.
                pager.setCurrentItem(pager.getAdapter().getCount() - 1);
                activity.findViewById(R.id.go).performClick();
                intent = settle(activity);
            }
        }
    }

    /** Runs the main looper until the screen starts another one of the app, or nothing has happened for 3 s. */
    private static Intent settle(Activity activity) throws InterruptedException {
        long end = System.currentTimeMillis() + 3000;
        while (System.currentTimeMillis() < end) {
            // idleFor advances the looper's clock so delayed posts come due. The sleep below gives
            // worker threads real time to post their answers back.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                // An intent that nothing resolves, such as another app's screen, ends the walk
                // instead of failing later in follow.
                return next.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()) != null ? next : null;
            }
            Thread.sleep(20);
        }
        // On timeout, whatever is still queued runs before the screen counts as the last one.
        shadowOf(Looper.getMainLooper()).idle();
        return null;
    }

    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Only shown, non-empty texts are collected, depth first in child order.
        if (view.isShown() && view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }
}
