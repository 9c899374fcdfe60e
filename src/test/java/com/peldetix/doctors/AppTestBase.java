package com.peldetix.doctors;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peldetix.doctors.lzy.apiserver.HttpService;
import com.peldetix.doctors.lzy.util.LogOutUtil;
import com.peldetix.doctors.lzy.xutils.MyCallBack;
import com.peldetix.doctors.views.activitys.LoginActivity;
import com.peldetix.doctors.views.activitys.MainActivity;

import com.sun.net.httpserver.HttpServer;

import doctorapi.ApiServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

/**
 * What every job test shares: the API stand-in on 127.0.0.1 with the app's http hosts pointed at it
 * (http.proxyHost/http.proxyPort, as the start does), screens started as the app starts them, and waits
 * that run the main looper until xUtils' answers have arrived.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ApiServer server;
    private HttpServer other;

    @Before
    public void startServer() {
        // A fresh server for each test, so accounts and catalogue changes never carry over between
        // tests.
        server = ApiServer.start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    @After
    public void stopServer() {
        // Logout and its posted tasks run while the proxy still points at the server, so the next
        // test starts signed out.
        LogOutUtil.logout();
        idle();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
        server.stop();
        // other exists only if answer() was called.
        if (other != null) {
            other.stop(0);
        }
    }

    /** The network fails: the app's http hosts point at a closed port. */
    protected static void offline() throws IOException {
        // Port 0 picks a free port. Closing the socket at the end of the try leaves that port with
        // no listener, so the app's connections are refused.
        try (ServerSocket closed = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            // Only the port changes; proxyHost stays 127.0.0.1.
            System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
        }
    }

    /** The app's http hosts point at the API stand-in again. */
    protected void online() {
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
    }

    /**
     * The app's http hosts point at another server: it answers each path given with the body after it and every
     * other path with {}, and sets the session cookie sid=other-sid and a cookie lang=zh (which the app's cookie
     * store then holds first).
     */
    protected void answer(final String... pathsAndBodies) throws IOException {
        // A second answer() replaces the first server.
        if (other != null) {
            other.stop(0);
        }
        other = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        other.createContext("/", ex -> {
            String body = "{}";
            // Paths sit at even indexes and bodies at odd ones, so the count must be even; a lone
            // last path makes the handler throw on every request. If two pairs share a path, the
            // later one wins. Only the path is compared, so a query string is ignored.
            for (int i = 0; i < pathsAndBodies.length; i += 2) {
                body = ex.getRequestURI().getPath().equals(pathsAndBodies[i]) ? pathsAndBodies[i + 1] : body;
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            // add, not set, so both Set-Cookie headers are sent.
            ex.getResponseHeaders().add("Set-Cookie", "sid=other-sid; Path=/");
            ex.getResponseHeaders().add("Set-Cookie", "lang=zh; Path=/");
            ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            // The length is the UTF-8 byte count, not the char count: "李" is 1 char but 3 bytes.
            ex.sendResponseHeaders(200, bytes.length);
            ex.getResponseBody().write(bytes);
            ex.close();
        });
        other.start();
        // The real port is known only after binding to port 0.
        System.setProperty("http.proxyPort", String.valueOf(other.getAddress().getPort()));
    }

    protected static <T extends Activity> T launch(Class<T> type) {
        return launch(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // setup() runs the screen through create, start and resume; idle then runs what those
        // posted.
        idle();
        return activity;
    }

    /** Starts the screen another one asked for, with its Intent (an implicit one as the package manager resolves it). */
    protected static Activity follow(Intent intent) {
        try {
            // Throws NullPointerException when no activity resolves the intent.
            String type = intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()).getClassName();
            return launch(Class.forName(type).asSubclass(Activity.class), intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper (and its clock) until the condition holds, for at most 10 s. */
    protected static void waitFor(Callable<Boolean> condition) {
        // The deadline is wall-clock time. idleFor moves the looper's clock 10 ms per round so
        // delayed posts come due, and the sleep lets xUtils' threads deliver.
        long end = System.currentTimeMillis() + 10000;
        try {
            // A null result counts as not yet.
            while (!Boolean.TRUE.equals(condition.call())) {
                if (System.currentTimeMillis() > end) {
                    // fail throws an AssertionError, which is not an Exception, so it passes the
                    // catch below unwrapped.
                    fail("timed out waiting");
                }
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
                Thread.sleep(10);
            }
        } catch (Exception e) {
            // Exceptions from the condition and InterruptedException surface as test failures.
            throw new AssertionError(e);
        }
    }

    /** The next screen the activity started (waiting for it). */
    protected static Intent nextStarted(final Activity activity) {
        final AtomicReference<Intent> next = new AtomicReference<>();
        waitFor(() -> {
            // Each call takes the intent off the activity's queue, so a later nextStarted waits
            // for a newer one.
            next.set(shadowOf(activity).getNextStartedActivity());
            return next.get() != null;
        });
        return next.get();
    }

    /** The user pulls the list down: the layout spins and tells its listener, as a pull does. */
    protected static void pull(SwipeRefreshLayout layout) throws Exception {
        // getDeclaredField throws NoSuchFieldException if SwipeRefreshLayout has no field of this
        // name.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // setRefreshing only shows the spinner and does not notify the listener, hence the direct
        // onRefresh call.
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        idle();
    }

    /** Grows the stand-in's catalogue list of this name ("sections", "products") by a copy of its first entry. */
    @SuppressWarnings("unchecked")
    protected void addToCatalogue(String name, String id) throws Exception {
        // name must be a field of ApiServer holding a non-empty list of fastjson JSONObjects.
        Field field = ApiServer.class.getDeclaredField(name);
        field.setAccessible(true);
        List<com.alibaba.fastjson.JSONObject> list = (List<com.alibaba.fastjson.JSONObject>) field.get(server);
        com.alibaba.fastjson.JSONObject copy = new com.alibaba.fastjson.JSONObject(list.get(0));
        copy.put("id", id);
        list.add(copy);
    }

    /** Waits for a toast with this text. */
    protected static void awaitToast(final String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    protected static void click(View view) {
        assertNotNull(view);
        view.performClick();
        idle(); // ButterKnife re-enables its clicks on the next loop
    }

    /** The first view under root that shows this text (null if none). */
    protected static View withText(View root, String text) {
        // The root itself is checked before its children, and only the whole text matches.
        View found = root instanceof TextView && text.equals(((TextView) root).getText().toString()) ? root : null;
        for (int i = 0; found == null && root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found = withText(((ViewGroup) root).getChildAt(i), text);
        }
        return found;
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Calls the server through the app's HttpService and waits for the answer. */
    protected static JSONObject call(Callable<Void> request, final AtomicReference<JSONObject> answer) {
        try {
            request.call();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // answer is set only by onSuccess in into(), so an error answer ends in the 10 s timeout.
        waitFor(() -> answer.get() != null);
        return answer.get();
    }

    protected static MyCallBack<JSONObject> into(final AtomicReference<JSONObject> answer) {
        return new MyCallBack<JSONObject>() {
            @Override
            public void onSuccess(JSONObject result) {
                answer.set(result);
            }
        };
    }

    /** A new account on the stand-in, made through the app's own calls; returns its user id. */
    protected String signUp(final String mobile, final String password) throws Exception {
        final AtomicReference<JSONObject> sent = new AtomicReference<>();
        call(() -> { HttpService.getSignUpCode(mobile, into(sent)); return null; }, sent);
        final AtomicReference<JSONObject> made = new AtomicReference<>();
        call(() -> {
            // The code is read only after the first call's answer arrived, so the server has
            // already issued it.
            HttpService.signUp(mobile, password, server.lastCode("signup", mobile), into(made));
            return null;
        }, made);
        // The "success" field of the sign-up answer carries the new user's id.
        return made.get().getString("success");
    }

    /** Signs up and logs in through the login screen; returns the main screen it opens. */
    protected MainActivity logIn(String mobile, String password) throws Exception {
        signUp(mobile, password);
        LoginActivity login = launch(LoginActivity.class);
        type(login, R.id.register_phone, mobile);
        type(login, R.id.register_pass, password);
        click(login, R.id.login_btn);
        Intent main = nextStarted(login);
        return (MainActivity) follow(main);
    }
}
